/*
 * Keeps Data as an untyped Gson JsonElement, so callers inspect its shape themselves; it is null
 * when Data is missing.
 */
package com.dalveno.generic.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/** A dashboard card's summary, kept as the JSON the server sends. */
public class DashboardCardResponse extends BaseResponse {
    @SerializedName("Data")
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
