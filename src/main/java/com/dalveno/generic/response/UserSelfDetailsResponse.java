/*
 * Gson envelope for the signed-in user's own details, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class UserSelfDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private UserSelfDetailsResponseData data;

    public UserSelfDetailsResponseData getData() {
        return data;
    }
}
