/*
 * Holds secondary orders under "list", not "content", as SecondaryOrderListDto rows, null when
 * absent.
 */
package com.dalveno.generic.response.akijFlour;

import com.dalveno.generic.dto.microservice.SecondaryOrderListDto;

import java.util.List;

public class SecondaryOrderListResponseData {
    private List<SecondaryOrderListDto> list;

    public List<SecondaryOrderListDto> getList() {
        return list;
    }
}
