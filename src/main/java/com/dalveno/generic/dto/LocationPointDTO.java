/*
 * Wraps a batch of location points in one list for sending. Each PointDTO holds its coordinates as
 * primitive doubles, so they default to 0.0 rather than null, while accuracy is a boxed Double
 * that can be null. Address, battery status and location time are text; the device id and device
 * name have setters but no getters. The list setter keeps the caller's list itself, so later
 * changes to that list show in the wrapper.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * Location points as the server takes them.
 */
public class LocationPointDTO {
    private List<PointDTO> points;

    public void setPoints(List<PointDTO> points) {
        this.points = points;
    }

    /** One point: where, how accurately, when, and the battery at that moment. */
    public static class PointDTO {
        /**
         * Primitive, so an unset point reads 0.0, 0.0, which is also a real position; set and
         * unset coordinates cannot be told apart here.
         */
        private double latitude;
        private double longitude;
        /**
         * Boxed, so a missing accuracy stays null instead of passing as 0.
         */
        private Double accuracy;
        private String address;
        private String batteryStatus;
        /**
         * Time kept as text in whatever format the caller supplied; nothing here parses it.
         */
        private String locationTime;
        private String imei;
        private String deviceName;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(String batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
