/*
 * Defines one result tag, hashed from the class name plus a suffix so that it differs from a plain
 * class-name tag.
 */
package leave;

/**
 * The leave-details requests. Only the tag of the leave-balance update is named here: its result
 * (a Boolean, true when the balance changed) raises the app's update alert.
 */
public class LeaveDetailsApi {
    public static Integer UPDATE_BALANCE_TAG = (LeaveDetailsApi.class.getName() + ".UPDATE_BALANCE").hashCode();
}
