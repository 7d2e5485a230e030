package com.dalveno.generic.dto.microservice;

public class SyncJalmeRelDto {
    private Long id;
    private Long marketId;
    private String marketName;
}
