/*
 * Names what a visit is for, a customer or a project; getName returns the constant name.
 */
package enums;

/**
 * What a visit is made for.
 */
public enum VisitFor {
    VISIT_FOR_CUSTOMER,
    VISIT_FOR_PROJECT;

    public String getName() {
        return name();
    }
}
