package com.dalveno.generic.dto.microservice;

/** A distributor as the sync downloads it. */
public class DistributorDto {
}
