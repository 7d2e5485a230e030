/*
 * Unlike most list responses here, Data is the asset list itself rather than an object holding a
 * content list, so the JSON Data value must be an array.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.AssetListDTO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetListResponse extends BaseResponse {
    @SerializedName("Data")
    private List<AssetListDTO> data;

    public List<AssetListDTO> getData() {
        return data;
    }
}
