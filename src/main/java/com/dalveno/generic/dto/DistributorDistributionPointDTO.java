package com.dalveno.generic.dto;

/**
 * A distribution point of a distributor, chosen for a primary order.
 */
public class DistributorDistributionPointDTO {
}
