package com.dalveno.generic.dto;

import java.io.Serializable;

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
