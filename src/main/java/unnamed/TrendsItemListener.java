package unnamed;

import com.mm.michat.personal.model.TrendsModel;

/**
 * What a trend row's parts do when tapped: the list that shows the rows decides.
 */
public interface TrendsItemListener {
    /**
     * Lists that name it otherwise hear it under their own name below.
     */
    default void onAvatarClick(TrendsModel model) {
        onUserClick(model);
        onHeadClick(model);
    }

    /** NewTrendsActivity's name for onAvatarClick. */
    default void onUserClick(TrendsModel model) {
    }

    /** TopicTrendListActivity's name for onAvatarClick. */
    default void onHeadClick(TrendsModel model) {
    }

    void onShareClick(TrendsModel model);

    /**
     * index is the picture's place among the trend's pictures.
     */
    default void onPictureClick(TrendsModel model, boolean isVideo, boolean showUserInfo, int index) {
        onMediaClick(model, isVideo, showUserInfo, index);
    }

    /** TopicTrendListActivity's name for onPictureClick. */
    default void onMediaClick(TrendsModel model, boolean isVideo, boolean showUserInfo, int index) {
    }

    void onCommentClick(TrendsModel model, int index);

    void onLikeClick(TrendsModel model);

    void onContentClick(TrendsModel model, int index);

    void onLiveClick(TrendsModel model);

    void onMoreClick(TrendsModel model);
}
