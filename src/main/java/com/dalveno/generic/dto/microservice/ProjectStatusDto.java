/*
 * Holds a project status's id and name; there are no accessors, so the fields are reached only
 * through reflection.
 */
package com.dalveno.generic.dto.microservice;

public class ProjectStatusDto {
    private Long id;
    private String name;
}
