/*
 * Extends BaseEntityDTO, adding a role name that can be set and a market level that is read-only.
 * Being Serializable, it can be written with Java serialization.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * A user's role: its name and the market level it works at.
 */
public class UserRoleDTO extends BaseEntityDTO implements Serializable {
    private String userRoleName;
    private MarketLevelDTO marketLevel;

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }
}
