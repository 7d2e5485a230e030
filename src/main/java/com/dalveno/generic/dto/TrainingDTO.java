/*
 * Keeps a training's id, title and seen flag in fields without accessors.
 */
package com.dalveno.generic.dto;

public class TrainingDTO {
    private Long id;
    private String title;
    private Boolean seen;
}
