/*
 * Reads and writes the last attendance records, which are kept in app preferences as
 * comma-separated strings, and turns them into display labels and same-day checks.
 * saveAttendanceRecord writes millis, type display name, shift name and approval text into the
 * in-time or out-time slot, chosen by attendance type. saveAttendanceType writes millis and the
 * type name into the last-time slot. The readers split these strings on commas, take the first
 * field as the timestamp and the second as the name, and fall back to default text when a value is
 * missing or cannot be parsed.
 */
package app.session;

import android.content.Context;

import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.redmin.R;

import java.util.Calendar;
import java.util.List;

import enums.AttendanceType;
import util.DateUtils;
import util.DialogUtils;
import util.StringUtils;

public class AttendanceHelper {
    public static String getInTimeLabel(Context context) {
        // Takes the name from the second field of the last-time value. With no second field, the
        // generic attendance string is used.
        String lastTime = AppPrefs.getLastAttendanceTime(context);
        String name = context.getString(R.string.attendance);
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    if (timeList.length > 1) name = timeList[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format(context.getString(R.string.attendance_in_time), name);
    }

    public static String getLastAttendanceLabel(Context context) {
        String lastTime = AppPrefs.getLastAttendanceTime(context);
        String time = context.getString(R.string.dummy_string);
        String name = context.getString(R.string.attendance);
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    // If formatting the timestamp throws, the name line is skipped as well, so
                    // both time and name keep their default text.
                    if (timeList.length > 0) time = DateUtils.formatDateTime(timeList[0]);
                    if (timeList.length > 1) name = timeList[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format(
                context.getString(R.string.user_attendance_last_time),
                name, time
        );
    }

    public static String getLastCheckIn(Context context) {
        String lastTime = AppPrefs.getLastAttendanceTime(context);
        String time = context.getString(R.string.dummy_string);
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    if (timeList.length > 0) time = DateUtils.formatDateTime(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return String.format("%s", time);
    }


    public static String getLastCheckOut(Context context) {
        // Reads the in-time slot and shows only the time of day of its timestamp.
        String lastTime = AppPrefs.getLastAttendanceInTime(context);
        String time = context.getString(R.string.dummy_string);
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    if (timeList.length > 0)
                        time = DateUtils.formatTime(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static String getLastTime(Context context) {
        // Reads the out-time slot and returns an empty string when nothing is stored, where the
        // other labels use the dummy string.
        String lastTime = AppPrefs.getLastAttendanceOutTime(context);
        String time = "";
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    if (timeList.length > 0) time = DateUtils.formatTime(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static boolean isCheckOutToday(Context context) {
        String lastTime = AppPrefs.getLastAttendanceInTime(context);
        // A missing or unparsable timestamp leaves time at 0, so the check compares today with the
        // calendar for millis 0.
        long time = 0L;
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    // Long.valueOf throws NumberFormatException on a non-numeric first field; the
                    // exception is caught and time stays 0.
                    time = Long.valueOf(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Calendar attendanceTime = DateUtils.toCalendar(time);
        Calendar today = Calendar.getInstance();
        return DateUtils.isSameDay(today, attendanceTime);
    }

    /**
     * Runs the same same-day check as the methods around it, but on a value passed in rather than
     * one read from preferences.
     */
    public static boolean isTodayRecord(String lastTime) {
        long time = 0L;
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    time = Long.valueOf(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Calendar attendanceTime = DateUtils.toCalendar(time);
        Calendar today = Calendar.getInstance();
        return DateUtils.isSameDay(today, attendanceTime);
    }

    public static boolean isCheckInToday(Context context) {
        // Takes its timestamp from the out-time slot.
        String lastTime = AppPrefs.getLastAttendanceOutTime(context);
        long time = 0L;
        if (lastTime != null) {
            try {
                String[] timeList = lastTime.split(",");
                try {
                    time = Long.valueOf(timeList[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Calendar attendanceTime = DateUtils.toCalendar(time);
        Calendar today = Calendar.getInstance();
        return DateUtils.isSameDay(today, attendanceTime);
    }

    public static void clearCheckIn(Context context) {
        AppPrefs.clearAttendanceInTimes(context);
    }

    public static void clearCheckOut(Context context) {
        AppPrefs.clearLastAttendanceOutTime(context);
    }


    public static void saveLastTime(Context context, String time) {
        AppPrefs.setCurrentAttendanceData(context, time);
    }


    /**
     * Converts the server's creation time string to millis, then records the attendance with its
     * type, its shift name (null when there is no shift) and its approval flag.
     */
    private static void saveFromDto(Context context, UserAttendanceDTO dto) {
        if (dto != null) {
            String timeWithMillis = dto.getCreatedAt();
            long timeInMillis = DateUtils.getTimeInMillis(DateUtils.parseDate(timeWithMillis));
            String shiftName = null;
            DailyShiftDTO shift = dto.getShift();
            if (shift != null) shiftName = shift.getName();
            saveAttendanceRecord(context, timeInMillis, dto.getAttendanceType(), shiftName, dto.getIsApproved());
        }
    }

    public static void saveAttendanceType(Context context, long timeInMillis, String attendanceType) {
        // Stores millis and the type's display name; for example, millis 1000 with type IN becomes
        // 1000, a comma, then IN's display name.
        String infoValue = timeInMillis + "," + AttendanceType.findByName(attendanceType).getDisplayName();
        AppPrefs.setLastAttendanceTime(context, infoValue);
    }

    public static void saveAttendanceRecord(Context context, long timeInMillis, String attendanceType, String shiftName, Boolean isApproved) {
        String approvalText = DialogUtils.getApprovalStatusText(context, isApproved);
        // String concatenation writes a null shift name as the text null, and the readers rely on
        // field positions between the commas.
        String infoValue = timeInMillis + "," + AttendanceType.findByName(attendanceType).getDisplayName() + "," + shiftName + "," + approvalText;
        // Only the IN and OUT types write anything. A rejected record, with isApproved false,
        // clears its slot instead of storing. A null approval is not treated as a rejection, so
        // that record is stored.
        if (StringUtils.isEqual(attendanceType, AttendanceType.IN.getName())) {
            if (isApproved != null && !isApproved) {
                clearCheckIn(context);
            } else {
                AppPrefs.setLastAttendanceInTime(context, infoValue);
            }
        }
        if (StringUtils.isEqual(attendanceType, AttendanceType.OUT.getName())) {
            if (isApproved != null && !isApproved) {
                clearCheckOut(context);
            } else {
                AppPrefs.setLastAttendanceOutTime(context, infoValue);
            }
        }
    }

    /**
     * Saves the last two entries in list order, second-to-last first. When both have the same
     * type, the last entry's values win; an IN followed by an OUT fills both slots. A list with
     * one entry saves only that entry.
     */
    public static void saveLatestAttendance(Context context, List<UserAttendanceDTO> list) {
        if (StringUtils.isNotEmpty(list)) {
            if (list.size() > 1) {
                UserAttendanceDTO dto1 = list.get(list.size() - 2);
                if (dto1 != null) {
                    saveFromDto(context, dto1);
                }
            }
            UserAttendanceDTO dto2 = list.get(list.size() - 1);
            if (dto2 != null) {
                saveFromDto(context, dto2);
            }
        }
    }
}
