/*
 * Write-only token and user; the user is held as a full UserDTO, not just an id.
 */
package com.dalveno.generic.dto;

/** A push token and the user it belongs to. */
public class UserFirebaseInfoDTO {
    private String token;
    private UserDTO user;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
