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
    private String userCode;

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }
}
