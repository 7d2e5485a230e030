/*
 * Gson envelope for a profile picture update; the new image URL sits inside "Data".
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class UserUpdateProfilePictureResponse extends BaseResponse {
    @SerializedName("Data")
    private UserUpdateProfilePictureResponseData data;

    public UserUpdateProfilePictureResponseData getData() {
        return data;
    }
}
