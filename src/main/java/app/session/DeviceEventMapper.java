/*
 * Converts stored device event records into transport DTOs, and captures a new record from the
 * device's current state. The conversion copies each flag field by field and formats the event
 * time as text through DateUtils.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.microservice.DeviceEventDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import entity.DeviceEventRecord;
import util.DateUtils;
import util.DeviceInfo;

public class DeviceEventMapper {
    /**
     * Returns null for a null record; otherwise it copies each record field to its DTO
     * counterpart.
     */
    public static DeviceEventDto.Event toDeviceEventDto(DeviceEventRecord entity){
        DeviceEventDto.Event dto = null;
        if(entity!=null){
            dto = new DeviceEventDto.Event();

            dto.setId(entity.getId());
           dto.setEvent(entity.getEvent());
           dto.setGpsOn(entity.isGpsOn());
           dto.setTimeOfEvent(DateUtils.formatDateTime(entity.getTimeOfEvent()));
           dto.setBatterySaverOn(entity.isBatterySaverOn());
           dto.setLogin(entity.isLogin());
           dto.setLogOut(entity.isLogOut());
           dto.setMobileDataON(entity.isMobileDataOn());
           dto.setWifiON(entity.isWifiOn());
           dto.setAppForeground(entity.isAppForeground());
        }

        return dto;
    }

    /**
     * A null list gives null, not an empty list. A null element becomes a null entry, so the
     * output keeps the input's size and order.
     */
    public static List<DeviceEventDto.Event> toDeviceEventDtos(List<DeviceEventRecord> entities){
        List<DeviceEventDto.Event> dtos = null;
        if (entities != null) {
            dtos = new ArrayList<>();
            for(DeviceEventRecord entity:entities){
                dtos.add(toDeviceEventDto(entity));
            }
        }
        return dtos;
    }

    public static DeviceEventRecord captureDeviceEvent(Context context, String event){
        DeviceEventRecord deviceEvent = new DeviceEventRecord();

        deviceEvent.setEvent(event);
        // The record id is the device UUID rather than a per-event value, so every event captured
        // on one device carries the same id.
        deviceEvent.setId(DeviceInfo.getDeviceUuid(context));
        deviceEvent.setTimeOfEvent(Calendar.getInstance());
        deviceEvent.setGpsOn(DeviceInfo.isGpsEnabled(context));

        boolean isLogin = AppPrefs.isLoggedIn(context);

        // Login and logout are always opposites, both taken from a single read of the logged-in
        // preference.
        deviceEvent.setLogin(isLogin);
        deviceEvent.setLogOut(!isLogin);

        deviceEvent.setMobileDataOn(DeviceInfo.isMobileDataEnabled(context));

        deviceEvent.setWifiOn(DeviceInfo.isWifiEnabled(context));

        deviceEvent.setAppForeground(AppPrefs.isAppInForeground(context));

        return deviceEvent;
    }

}
