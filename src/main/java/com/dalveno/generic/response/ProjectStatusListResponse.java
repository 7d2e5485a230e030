/*
 * Gson envelope for the project status list, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class ProjectStatusListResponse extends BaseResponse {
    @SerializedName("Data")
    private ProjectStatusListResponseData data;

    public ProjectStatusListResponseData getData() {
        return data;
    }
}
