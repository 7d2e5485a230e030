/*
 * One Boolean onMove flag, which reads as null when the data omits it.
 */
package com.dalveno.generic.response;

public class IsOnMoveResponseData {
    private Boolean onMove;

    public Boolean getOnMove() {
        return onMove;
    }
}
