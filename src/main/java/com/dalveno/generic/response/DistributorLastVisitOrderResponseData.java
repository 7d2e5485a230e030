/*
 * Holds the rows under the key content, each one a DistributorLastVisitOrderDto from the generic
 * dto package.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.DistributorLastVisitOrderDto;

import java.util.List;

public class DistributorLastVisitOrderResponseData {
    private List<DistributorLastVisitOrderDto> content;

    public List<DistributorLastVisitOrderDto> getContent() {
        return content;
    }
}
