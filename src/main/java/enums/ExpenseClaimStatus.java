/*
 * Lists expense claim states; PENDING is the only one, and getName returns it.
 */
package enums;

/**
 * Where an expense claim stands.
 */
public enum ExpenseClaimStatus {
    PENDING;

    public String getName() {
        return name();
    }
}
