package model;

/**
 * A user permission; granted ones are stored as preference booleans under getName().
 */
public enum Permission {
    ;

    public String getName() {
        return name();
    }
}
