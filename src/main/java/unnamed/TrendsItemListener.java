package unnamed;

import com.mm.michat.personal.model.TrendsModel;

/**
 * What a trend row's parts do when tapped: the list that shows the rows decides.
 */
public interface TrendsItemListener {
    void onAvatarClick(TrendsModel model);

    void onShareClick(TrendsModel model);

    /**
     * index is the picture's place among the trend's pictures.
     */
    void onPictureClick(TrendsModel model, boolean isVideo, boolean showUserInfo, int index);

    void onCommentClick(TrendsModel model, int index);

    void onLikeClick(TrendsModel model);

    void onContentClick(TrendsModel model, int index);

    void onLiveClick(TrendsModel model);

    void onMoreClick(TrendsModel model);
}
