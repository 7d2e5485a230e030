/*
 * Gson reads the route list under the key list, not content as the other list payloads do; each
 * element is a MyCurrentSecRoutPlanWithCountDto.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import java.util.List;

public class CurrentRouteWithRetailerCountResponseData {
    private List<MyCurrentSecRoutPlanWithCountDto> list;

    public List<MyCurrentSecRoutPlanWithCountDto> getList() {
        return list;
    }
}
