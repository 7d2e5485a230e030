/*
 * Gson maps Data into EngagementDetailsResponseData; getData is null when Data is absent.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class EngagementDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private EngagementDetailsResponseData data;

    public EngagementDetailsResponseData getData() {
        return data;
    }
}
