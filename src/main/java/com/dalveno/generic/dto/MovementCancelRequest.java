/*
 * Carries a single write-only boxed id, null until setId is called.
 */
package com.dalveno.generic.dto;

/** Names the movement to cancel. */
public class MovementCancelRequest {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
