/*
 * Holds one write-only boxed id, which stays null unless set.
 */
package com.dalveno.generic.dto;

/** Names the movement to approve. */
public class MovementApproveRequest {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
