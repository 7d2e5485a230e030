/*
 * Gson envelope for the date-wise PJP tour plan details, read from the "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class PjpDateWiseTourPlanDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    private PjpDateWiseTourPlanDetailsResponseData data;

    public PjpDateWiseTourPlanDetailsResponseData getData() {
        return data;
    }
}
