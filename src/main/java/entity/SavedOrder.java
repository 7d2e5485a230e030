package entity;

/**
 * An order kept on the device until it is sent.
 */
public class SavedOrder {
    private Long id;
}
