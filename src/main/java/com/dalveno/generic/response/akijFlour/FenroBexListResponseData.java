package com.dalveno.generic.response.akijFlour;

import com.dalveno.generic.dto.microservice.FenroBexListDto;

import java.util.List;

public class FenroBexListResponseData {
    private List<FenroBexListDto> list;

    public List<FenroBexListDto> getList() {
        return list;
    }
}
