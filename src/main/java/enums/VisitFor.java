package enums;

/**
 * What a visit is made for; sent with the visit under getName().
 */
public enum VisitFor {
    VISIT_FOR_CUSTOMER;

    public String getName() {
        return name();
    }
}
