/*
 * A request body made only of setters. setDate turns the Calendar into a string through DateUtils
 * at the moment it is called, so later changes to that Calendar are not picked up.
 */
package request;

import java.util.Calendar;

import util.DateUtils;

/** The expense claims to list: whose, in which status, as of which day. */
public class ExpenseClaimRequest {
    private Long userId;
    private String status;
    private String date;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** Sent as yyyy-MM-dd. */
    public void setDate(Calendar date) {
        this.date = DateUtils.formatDate(date);
    }
}
