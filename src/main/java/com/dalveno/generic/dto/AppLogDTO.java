/*
 * Built with setters alone; without getters, its fields are read by reflection, as a JSON
 * serializer does, under their field names.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * One upload of app logs with the device and user they come from.
 */
public class AppLogDTO {
    private Long userId;
    private String osVersion;
    private Long orgId;
    private String imei;
    private String deviceName;
    private List<String> logs;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show in the upload.
     */
    public void setLogs(List<String> logs) {
        this.logs = logs;
    }
}
