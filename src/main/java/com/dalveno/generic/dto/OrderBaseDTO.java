package com.dalveno.generic.dto;

/**
 * An order of any kind, as listed and selected on the order screens.
 */
public class OrderBaseDTO {
}
