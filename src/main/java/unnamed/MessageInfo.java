package unnamed;

/** What is known of a chat message, as ChatMessageAdapter.OnInfoUpdateListener hears it change. */
public class MessageInfo {
}
