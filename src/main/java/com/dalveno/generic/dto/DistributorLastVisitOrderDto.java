package com.dalveno.generic.dto;

/** One order of a distributor's last visit. */
public class DistributorLastVisitOrderDto {
}
