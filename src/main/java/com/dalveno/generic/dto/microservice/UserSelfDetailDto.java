/*
 * Only the nested RoleModelDto has members here. Its hasSubordinates is a Boolean, so null must be
 * handled apart from false.
 */
package com.dalveno.generic.dto.microservice;

/** The signed-in user's details. */
public class UserSelfDetailDto {
    /** The user's role: whether other users report to it. */
    public static class RoleModelDto {
        private Boolean hasSubordinates;

        public Boolean getHasSubordinates() {
            return hasSubordinates;
        }
    }
}
