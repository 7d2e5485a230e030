package entity;

/**
 * The owner picked in an OwnerDialog.
 */
public class Owner {
}
