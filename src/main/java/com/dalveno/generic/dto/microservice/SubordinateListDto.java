/*
 * Holds a subordinate's id, user code and full name, with no accessors.
 */
package com.dalveno.generic.dto.microservice;

public class SubordinateListDto {
    private Long id;
    private String userCode;
    private String fullName;
}
