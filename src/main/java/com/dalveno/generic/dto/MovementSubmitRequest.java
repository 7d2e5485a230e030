package com.dalveno.generic.dto;

/** A new movement of the signed-in user; the server dates and stores it. */
public class MovementSubmitRequest {
}
