/*
 * Describes a user: ids of the user and organization, name, code, designation, type, role,
 * field-force flag, assigned markets, and the names of granted permissions and enabled modules. It
 * implements Serializable, so it can be written with Java serialization. Id, name, code,
 * designation and role have setters; orgId, userType, fieldForce, the markets, permissions,
 * modules and orgCode have getters only.
 */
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

    private String userName;
    private String userCode;

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }
    private String designation;
    private String userType;
    private UserRoleDTO userRole;
    /**
     * Boxed Boolean, so null means not stated; test it with Boolean.TRUE.equals(getFieldForce()).
     */
    private Boolean fieldForce;

    public void setUserName(String userName) {
        this.userName = userName;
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
    /**
     * Markets assigned to the user; each MarketDTO may carry its own level and parent chain.
     */
    private List<MarketDTO> marketList;
    /** The names of the permissions the user's role grants. */
    private List<String> permissions;
    /** The names of the modules enabled for the user. */
    private List<String> modules;

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this user's permissions
     * too.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getModules() {
        return modules;
    }

    /**
     * The organization's code, kept beside the numeric orgId.
     */
    private String orgCode;

    public String getOrgCode() {
        return orgCode;
    }
}
