/*
 * getName returns the constant's exact name, which serves as the preference key. getDisplayName
 * turns that name into capitalised words for display.
 */
package model;

import java.util.Locale;

/**
 * A module of the app; enabled ones are stored as preference booleans under getName().
 */
public enum FeatureFlag {
    CAMPAIGN,
    CUSTOMER,
    DAILY_TA_DA,
    DEALER,
    DELIVERY,
    DISTRIBUTOR,
    ENGAGEMENT,
    EXPENSE_CLAIM,
    INVOICE,
    KPI,
    LEAVE,
    ORDER,
    PAYMENT,
    PRODUCT,
    PROJECT,
    RETURN,
    SAMPLE_REQUISITION,
    TARGET_ACHIEVEMENT,
    TOUR_PLAN,
    USER_ATTENDANCE;

    public String getName() {
        return name();
    }

    /** The name in words, e.g. "Sample Requisition". */
    public String getDisplayName() {
        StringBuilder text = new StringBuilder();
        // Each underscore-separated word keeps its first letter and lowercases the rest, so
        // DAILY_TA_DA becomes Daily Ta Da. The US locale stops the device language from changing
        // letters such as I.
        for (String word : name().split("_")) {
            if (text.length() > 0) text.append(' ');
            text.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return text.toString();
    }
}
