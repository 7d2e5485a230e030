/*
 * Gson envelope for a user list, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class UserListResponse extends BaseResponse {
    @SerializedName("Data")
    private UserListResponseData data;

    public UserListResponseData getData() {
        return data;
    }
}
