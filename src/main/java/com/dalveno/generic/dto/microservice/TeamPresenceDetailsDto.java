package com.dalveno.generic.dto.microservice;

/** A team member's presence on the dashboard. */
public class TeamPresenceDetailsDto {
}
