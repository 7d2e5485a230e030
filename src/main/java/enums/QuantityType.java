/*
 * Names the three ways an ordered quantity is counted, each with a display label. findByName maps
 * stored text back to a constant.
 */
package enums;

/**
 * How an ordered quantity is counted: by volume, by unit or by pack.
 */
public enum QuantityType {
    VOLUME("Volume"),
    UNIT("Unit"),
    PACK("Pack");

    private final String displayName;

    QuantityType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The type with this name, or null when there is none. */
    public static QuantityType findByName(String name) {
        // Matches the exact constant name, so "PACK" gives PACK while "Pack", the display label,
        // gives null.
        for (QuantityType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
