/*
 * Payload under "Data"; the markets sit under "list", not "content", as SyncReachableMarketDto
 * entries.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.SyncReachableMarketDto;

import java.util.List;

public class ReachableMarketsListResponseData {
    private List<SyncReachableMarketDto> list;

    public List<SyncReachableMarketDto> getList() {
        return list;
    }
}
