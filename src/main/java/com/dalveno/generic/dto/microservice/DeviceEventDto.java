/*
 * Groups the device-state record Event inside an otherwise empty outer class. Each Event captures
 * what the device reported at one moment: an event label, its time, and on or off flags for GPS,
 * battery saver, mobile data, Wi-Fi, app foreground, login and logout.
 */
package com.dalveno.generic.dto.microservice;

/**
 * Device events as the server takes them.
 */
public class DeviceEventDto {
    /** The device's state when something happened. */
    public static class Event {
        /**
         * The id is a String rather than a Long, so any caller-made text can serve as the key.
         */
        private String id;
        private String event;
        /**
         * The flags are primitive boolean, so an Event whose setter is never called reports false,
         * and that cannot be told apart from a reported off state.
         */
        private boolean gpsOn;
        /**
         * Kept as text; its format is whatever the setter's caller gives, and nothing here parses
         * it.
         */
        private String timeOfEvent;
        private boolean batterySaverOn;
        /**
         * login and logOut are separate flags, so nothing stops both from being true, or both
         * false, in one Event.
         */
        private boolean login;
        private boolean logOut;
        private boolean mobileDataON;
        private boolean wifiON;
        private boolean appForeground;

        public void setId(String id) {
            this.id = id;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setGpsOn(boolean gpsOn) {
            this.gpsOn = gpsOn;
        }

        public void setTimeOfEvent(String timeOfEvent) {
            this.timeOfEvent = timeOfEvent;
        }

        public void setBatterySaverOn(boolean batterySaverOn) {
            this.batterySaverOn = batterySaverOn;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public void setLogOut(boolean logOut) {
            this.logOut = logOut;
        }

        public void setMobileDataON(boolean mobileDataON) {
            this.mobileDataON = mobileDataON;
        }

        public void setWifiON(boolean wifiON) {
            this.wifiON = wifiON;
        }

        public void setAppForeground(boolean appForeground) {
            this.appForeground = appForeground;
        }
    }
}
