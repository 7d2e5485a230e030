/*
 * Holds its own id apart from marketId, so the two must not be confused; no accessors are
 * declared.
 */
package com.dalveno.generic.dto.microservice;

public class SyncReachableMarketDto {
    private Long id;
    private Long marketId;
    private String marketName;
}
