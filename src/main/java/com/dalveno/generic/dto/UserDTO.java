package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class UserDTO implements Serializable {
    private Long id;
    private Long orgId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    private String userType;
    private List<MarketDTO> marketList;
    /** The names of the permissions the user's role grants. */
    private List<String> permissions;
    /** The names of the modules enabled for the user. */
    private List<String> modules;

    public String getUserType() {
        return userType;
    }

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getModules() {
        return modules;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    private String orgCode;

    public String getOrgCode() {
        return orgCode;
    }

    private Long userRoleId;

    public Long getUserRoleId() {
        return userRoleId;
    }
}
