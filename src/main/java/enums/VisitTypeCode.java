/*
 * Holds visit type codes; ORDER is the only one, and getValue returns its name.
 */
package enums;

/**
 * The code of a visit type; getValue() is the code stored with assets and sent as the type's name.
 */
public enum VisitTypeCode {
    ORDER;

    public String getValue() {
        return name();
    }
}
