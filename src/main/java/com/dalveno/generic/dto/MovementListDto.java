package com.dalveno.generic.dto;

/** One movement of a movement list. */
public class MovementListDto {
}
