package enums;

/** The kind of a user account, as the server names it. */
public enum UserType {
    DISTRIBUTOR_USER;

    public String getName() {
        return name();
    }
}
