/*
 * Holds the id the update returns; boxed, so a missing id reads null.
 */
package com.dalveno.generic.response;

public class UpdateRoutePlanForForOneDateResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
