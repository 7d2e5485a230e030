package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;

import java.util.List;

public class ReachableMarketsListResponseData {
    private List<SyncJalmeRelDto> list;

    public List<SyncJalmeRelDto> getList() {
        return list;
    }
}
