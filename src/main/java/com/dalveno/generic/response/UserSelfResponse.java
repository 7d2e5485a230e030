/*
 * Gson envelope for the signed-in user's record, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class UserSelfResponse extends BaseResponse {
    @SerializedName("Data")
    private UserSelfResponseData data;

    public UserSelfResponseData getData() {
        return data;
    }
}
