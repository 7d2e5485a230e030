/*
 * Holds the id given to the added record, or null if none is returned.
 */
package com.dalveno.generic.response;

public class BaseAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
