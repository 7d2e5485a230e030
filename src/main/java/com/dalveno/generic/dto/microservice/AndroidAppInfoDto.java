/*
 * Holds a version name and a download URL with no accessors, so only reflection, as a JSON mapper
 * uses, reads them.
 */
package com.dalveno.generic.dto.microservice;

/** The latest release of the app. */
public class AndroidAppInfoDto {
    private String versionName;
    private String downloadUrl;
}
