package com.dalveno.generic.dto;

public class DistributionCenterDTO {
    private Long id;
    private String name;
}
