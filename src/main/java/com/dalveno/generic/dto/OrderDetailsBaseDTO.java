package com.dalveno.generic.dto;

/**
 * A line of an order's details.
 */
public class OrderDetailsBaseDTO {
}
