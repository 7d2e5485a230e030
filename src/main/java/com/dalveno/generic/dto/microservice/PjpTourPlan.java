package com.dalveno.generic.dto.microservice;

/**
 * An officer's tour plan of one month.
 */
public class PjpTourPlan {
}
