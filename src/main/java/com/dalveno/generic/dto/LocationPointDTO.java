package com.dalveno.generic.dto;

import java.util.List;

/** The location points the device has gathered, sent to the server in one request. */
public class LocationPointDTO {
    private List<PointDTO> points;

    public void setPoints(List<PointDTO> points) {
        this.points = points;
    }

    /** One gathered point, stamped with the device that took it. */
    public static class PointDTO {
        private String imei;
        private String deviceName;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
