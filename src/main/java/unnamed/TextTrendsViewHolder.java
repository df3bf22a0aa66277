/*
 * Fills one row of a trends list from a TrendsModel. The constructor finds every view once.
 * setData loads the avatar and first picture with Glide, fills the text and counts, sets the
 * heart's frame, fills the greeting view, and wires each tap to the TrendsItemListener. Several
 * public fields point to one view, so callers using different names reach the same widget.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.personal.model.TrendsModel;

/**
 * A trend row of a trends list: the author's avatar and nickname, the trend's text and first picture, its
 * like and comment counts, the like heart (frame 17 liked, 0 not), the greeting button and the
 * share button. Each tap goes to the list's TrendsItemListener; the greeting button to its
 * HelloCallback.
 */
public class TextTrendsViewHolder extends BaseViewHolder2<TrendsModel> {

    public UserHellowView hellowView;
    public TextView likeText;
    public TextView commentText;
    public LottieAnimationView likeAnimation;
    // The same views under the names that NewTrendsActivity (likeCountText, commentCountText,
    // likeAnimView) and TopicTrendListActivity (helloView, likeCountView, commentCountView) use.
    public UserHellowView helloView;
    public TextView likeCountText;
    public TextView likeCountView;
    public TextView commentCountText;
    public TextView commentCountView;
    public LottieAnimationView likeAnimView;
    private final ImageView headImage;
    private final TextView nameText;
    private final TextView contentText;
    private final ImageView pictureImage;
    private final TextView liveText;
    private final TextView shareText;
    private final TrendsItemListener listener;
    /**
     * The topic whose list shows the row, or null in other lists.
     */
    public String topicId;

    /**
     * The row always takes item_trend_text; the protected constructor lets a subclass give another
     * layout.
     */
    public TextTrendsViewHolder(ViewGroup parent, TrendsItemListener listener, UserHellowView.HelloCallback callback, String type) {
        this(parent, R.layout.item_trend_text, listener, callback);
    }

    protected TextTrendsViewHolder(ViewGroup parent, int layoutRes, TrendsItemListener listener, UserHellowView.HelloCallback callback) {
        super(parent, layoutRes);
        this.listener = listener;
        headImage = $(R.id.iv_head);
        nameText = $(R.id.tv_nickname);
        contentText = $(R.id.tv_content);
        pictureImage = $(R.id.iv_picture);
        liveText = $(R.id.tv_live);
        shareText = $(R.id.tv_share);
        // The chained assignment makes all three names refer to one TextView.
        likeText = likeCountText = likeCountView = $(R.id.tv_like);
        commentText = commentCountText = commentCountView = $(R.id.tv_comment);
        likeAnimation = likeAnimView = $(R.id.lav_like);
        hellowView = helloView = $(R.id.hellow_view);
        // The greeting callback is set once here, not in setData, so it serves every trend the row
        // later shows.
        hellowView.setHelloCallback(callback);
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void setData(final TrendsModel model) {
        super.setData(model);
        // Read once and captured by the comment, content and greeting handlers, so a tap reports
        // the position from bind time until setData runs again.
        final int position = getDataPosition();
        Glide.with(headImage.getContext()).load(model.smallheadpho)
                .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(model.gender)).into(headImage);
        nameText.setText(model.nickname);
        contentText.setText(model.content);
        // When isvideo is "1", the row shows the first picture's cover (converurl) instead of its
        // url, and the picture tap reports it as a video.
        final boolean isVideo = "1".equals(model.isvideo);
        if (model.pictures != null && !model.pictures.isEmpty()) {
            pictureImage.setVisibility(View.VISIBLE);
            String picture = isVideo ? model.pictures.get(0).converurl : model.pictures.get(0).url;
            Glide.with(pictureImage.getContext()).load(picture).into(pictureImage);
        } else {
            pictureImage.setVisibility(View.GONE);
        }
        // A count of exactly "0" shows the label instead of a number; any other value, empty or
        // null included, is shown as it is.
        likeText.setText(TextUtils.equals(model.evaluationok, "0") ? "点赞" : model.evaluationok);
        commentText.setText(TextUtils.equals(model.comments, "0") ? "评论" : model.comments);
        // setFrame jumps straight to the liked (17) or unliked (0) frame, so a rebind does not
        // play the animation.
        likeAnimation.setFrame("1".equals(model.is_up) ? 17 : 0);
        // Either a non-empty go_to_live or isshow "4" is enough to show the live label.
        liveText.setVisibility(!TextUtils.isEmpty(model.go_to_live) || TextUtils.equals(model.isshow, "4") ? View.VISIBLE : View.GONE);
        hellowView.setHellowInfo("trendlist", position, model.hellowStyle, model.hellowMode, model.isClicked, model.userid, model.nickname,
                model.smallheadpho, model.gender, model.hellowTxtmsg, model.beforeStr, model.afterStr);

        // Every bind replaces the listeners with ones capturing this model, so a recycled row
        // never reports its earlier trend.
        headImage.setOnClickListener(v -> listener.onAvatarClick(model));
        liveText.setOnClickListener(v -> listener.onLiveClick(model));
        pictureImage.setOnClickListener(v -> listener.onPictureClick(model, isVideo, true, 0));
        shareText.setOnClickListener(v -> listener.onShareClick(model));
        commentText.setOnClickListener(v -> listener.onCommentClick(model, position));
        contentText.setOnClickListener(v -> listener.onContentClick(model, position));
        // A trend whose is_up is "1" ignores taps, so the row cannot unlike. The holder changes
        // neither the model nor the frame; both stay as they are until the model changes and the
        // row is bound again.
        View.OnClickListener like = v -> {
            if (!"1".equals(model.is_up)) listener.onLikeClick(model);
        };
        likeText.setOnClickListener(like);
        likeAnimation.setOnClickListener(like);
    }
}
