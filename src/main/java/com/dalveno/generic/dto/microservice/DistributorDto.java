/*
 * Holds a distributor's id and name, as listed by DistributorSyncToAppListResponseData; only the
 * id has a getter.
 */
package com.dalveno.generic.dto.microservice;

/** A distributor as the sync downloads it. */
public class DistributorDto {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }
}
