package unnamed;

/**
 * A live room notice: content to show, or the phone number that was bound.
 */
public class RoomEvent {
    private final String content;
    private final String phoneNumber;

    public RoomEvent(String content, String phoneNumber) {
        this.content = content;
        this.phoneNumber = phoneNumber;
    }

    public String getContent() {
        return content;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
