/*
 * Holds the plan id and the decision; isApproved is boxed, so left unset it reads null, which is
 * neither decision.
 */
package com.dalveno.generic.dto;

/**
 * An approve (isApproved true) or disapprove decision on one tour plan.
 */
public class TourPlanApproveDisapproveDTO {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
