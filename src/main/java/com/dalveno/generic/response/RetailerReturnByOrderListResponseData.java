/*
 * Payload under "Data"; the returns sit under "list", not "content", as
 * RetailerReturnByOrderListDTO rows.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.retailerReturnByOrder.RetailerReturnByOrderListDTO;

import java.util.List;

public class RetailerReturnByOrderListResponseData {
    private List<RetailerReturnByOrderListDTO> list;

    public List<RetailerReturnByOrderListDTO> getList() {
        return list;
    }
}
