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
    private String designation;
    private String userType;
    private UserRoleDTO userRole;
    private Boolean fieldForce;
    private Boolean userAttendanceEnabled;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUserType() {
        return userType;
    }

    public UserRoleDTO getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleDTO userRole) {
        this.userRole = userRole;
    }

    /** Whether the user leads a field force (has subordinates whose work they review). */
    public Boolean getFieldForce() {
        return fieldForce;
    }

    /** Whether the organisation keeps attendance for this user. */
    public Boolean getUserAttendanceEnabled() {
        return userAttendanceEnabled;
    }
}
