/*
 * Gson envelope for the organization settings list, read from the JSON "Data" object.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

public class OrganizationSettingsListResponse extends BaseResponse {
    @SerializedName("Data")
    private OrganizationSettingsListResponseData data;

    public OrganizationSettingsListResponseData getData() {
        return data;
    }
}
