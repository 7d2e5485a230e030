/*
 * Holds a role's id and name; only the id has a getter.
 */
package com.dalveno.generic.dto.microservice;

/** A role whose users' attendance the signed-in user sees. */
public class UserRoleDto {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }
}
