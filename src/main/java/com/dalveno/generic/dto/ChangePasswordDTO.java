/*
 * Carries the old and new password as write-only fields: a caller sets both, and nothing in this
 * class reads them back.
 */
package com.dalveno.generic.dto;

/**
 * The password change the user asks for: the server checks the old password before it takes the new one.
 */
public class ChangePasswordDTO {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
