/*
 * Holds a dealer's id and name in private fields with no accessors.
 */
package com.dalveno.generic.dto;

/** A dealer the user's customers buy from. */
public class DealerDTO {
    private Long id;
    private String name;
}
