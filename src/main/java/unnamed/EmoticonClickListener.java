package unnamed;

/**
 * Told of each tap in an emoticon page: the tapped EmoticonEntity with its EmoticonClickType, or
 * the delete key (isDelBtn true, no item).
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
