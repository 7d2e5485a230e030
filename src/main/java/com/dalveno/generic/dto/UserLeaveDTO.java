/*
 * Read-only leave record: the user, the date range as unparsed strings, a nested LeaveType holding
 * only a name, and a status string. Dates in that pattern compare correctly as plain strings, so
 * ordering them needs no parsing.
 */
package com.dalveno.generic.dto;

/** A user's leave: who, from and to which date (yyyy-MM-dd), its type and its approval status. */
public class UserLeaveDTO {
    private UserDTO user;
    private String fromDate;
    private String toDate;
    private LeaveType leaveType;
    private String status;

    public UserDTO getUser() {
        return user;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public LeaveType getLeaveType() {
        return leaveType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Leave type known only by its name; static nested, so it needs no UserLeaveDTO instance.
     */
    public static class LeaveType {
        private String name;

        public String getName() {
            return name;
        }
    }
}
