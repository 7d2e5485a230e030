/*
 * Both values are set but have no getters, so they are read by reflection when serialized.
 */
package com.dalveno.generic.dto;

/** A decision on one record: approved or not. */
public class ApproveDisapproveDTO {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
