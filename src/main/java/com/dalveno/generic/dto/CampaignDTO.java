package com.dalveno.generic.dto;

/**
 * A campaign that applies to an order.
 */
public class CampaignDTO {
}
