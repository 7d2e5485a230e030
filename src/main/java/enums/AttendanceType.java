/*
 * Names the two attendance record kinds, each with a label for display. findByName maps stored
 * text back to a constant.
 */
package enums;

/**
 * The kind of an attendance record: a check-in or a check-out.
 */
public enum AttendanceType {
    /**
     * The label is for display only; lookups go by the constant name, IN or OUT.
     */
    IN("Check In"),
    OUT("Check Out");

    private final String displayName;

    AttendanceType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The type with this name, or null when there is none. */
    public static AttendanceType findByName(String name) {
        // Matches name() exactly and case-sensitively, never the label: "OUT" gives OUT, but
        // "Check Out" or "out" give null, and so does a null name.
        for (AttendanceType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
