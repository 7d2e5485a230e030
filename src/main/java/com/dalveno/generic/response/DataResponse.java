/*
 * D is the payload type. Gson fills Data as a D only when parsing is given the full parameterized
 * type; with the raw class, JSON objects arrive as maps.
 */
package com.dalveno.generic.response;

import com.google.gson.annotations.SerializedName;

/** An answer whose Data is the downloaded record or list itself. */
public class DataResponse<D> extends BaseResponse {
    @SerializedName("Data")
    private D data;

    public D getData() {
        return data;
    }
}
