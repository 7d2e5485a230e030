/*
 * Holds a snapshot of device state at one event as a plain object, not a Room entity. It records
 * an id, the event text, when it happened, and flags for GPS, battery saver, sign-in, sign-out,
 * mobile data, Wi-Fi and foreground state. Callers fill it through the setters.
 */
package entity;

import java.util.Calendar;

/**
 * The device's state when an event happened: GPS, battery saver, sign-in, mobile data, Wi-Fi and
 * whether the app was in front.
 */
public class DeviceEventRecord {
    /**
     * A String id, unlike the numeric keys of the Room entities.
     */
    private String id;
    private String event;
    /**
     * The getter and setter pass the same Calendar object, so a change the caller makes to it
     * later shows up here too.
     */
    private Calendar timeOfEvent;
    /**
     * Every flag is a primitive boolean, so a record whose flags were never set reports false for
     * each.
     */
    private boolean gpsOn;
    private boolean batterySaverOn;
    /**
     * Sign-in and sign-out are separate flags; nothing here keeps them from both being true or
     * both being false.
     */
    private boolean login;
    private boolean logOut;
    private boolean mobileDataOn;
    private boolean wifiOn;
    private boolean appForeground;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Calendar getTimeOfEvent() {
        return timeOfEvent;
    }

    public void setTimeOfEvent(Calendar timeOfEvent) {
        this.timeOfEvent = timeOfEvent;
    }

    public boolean isGpsOn() {
        return gpsOn;
    }

    public void setGpsOn(boolean gpsOn) {
        this.gpsOn = gpsOn;
    }

    public boolean isBatterySaverOn() {
        return batterySaverOn;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }

    public boolean isMobileDataOn() {
        return mobileDataOn;
    }

    public void setMobileDataOn(boolean mobileDataOn) {
        this.mobileDataOn = mobileDataOn;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public void setWifiOn(boolean wifiOn) {
        this.wifiOn = wifiOn;
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }
}
