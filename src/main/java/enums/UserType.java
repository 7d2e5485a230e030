/*
 * Names the two kinds of user account; getName returns the constant's name.
 */
package enums;

/**
 * The kind of user account.
 */
public enum UserType {
    ORGANIZATION_USER,
    DISTRIBUTOR_USER;

    public String getName() {
        return name();
    }
}
