/*
 * Holds the profile image URL returned after the update, null when absent.
 */
package com.dalveno.generic.response;

public class UserUpdateProfilePictureResponseData {
    private String profileImageUrl;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
