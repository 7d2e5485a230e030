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

    private String fullName;
    private String designation;
    private String userCode;
    private List<MarketDTO> marketList;

    public String getFullName() {
        return fullName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getUserCode() {
        return userCode;
    }

    /** The markets the user works in. */
    public List<MarketDTO> getMarketList() {
        return marketList;
    }
}
