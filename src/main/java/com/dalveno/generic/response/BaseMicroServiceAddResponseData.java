/*
 * Holds the new record's id from Data, or null if the data has none.
 */
package com.dalveno.generic.response;

public class BaseMicroServiceAddResponseData {
    private Long id;

    public Long getId() {
        return id;
    }
}
