/*
 * Payload under "Data": visited customer ids as a content list of Long.
 */
package com.dalveno.generic.response;

import java.util.List;

public class VisitedCustomerIdListResponseData {
    private List<Long> content;

    public List<Long> getContent() {
        return content;
    }
}
