package unnamed;

/**
 * Posted when a user setting changed.
 */
public class SettingChangedEvent {
}
