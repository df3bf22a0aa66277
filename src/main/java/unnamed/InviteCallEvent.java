package unnamed;

/**
 * Posted when the user is invited to a call.
 */
public class InviteCallEvent {
}
