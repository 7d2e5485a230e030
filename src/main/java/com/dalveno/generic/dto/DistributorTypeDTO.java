/*
 * Keeps a distributor type's id and name in private fields without accessors.
 */
package com.dalveno.generic.dto;

/** A type of distributor. */
public class DistributorTypeDTO {
    private Long id;
    private String name;
}
