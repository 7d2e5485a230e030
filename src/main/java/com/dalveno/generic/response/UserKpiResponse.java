package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserKpiResponse extends BaseResponse {
    @SerializedName("Data")
    private List<PlanVisitOrderInvoiceKpiDto> data;

    public List<PlanVisitOrderInvoiceKpiDto> getData() {
        return data;
    }
}
