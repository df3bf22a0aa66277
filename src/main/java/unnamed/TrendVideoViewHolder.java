package unnamed;

import android.view.ViewGroup;
import android.widget.VideoView;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.UserHellowView;
import com.mm.michat.personal.model.TrendsModel;

/**
 * A video trend row: a trend row whose picture is the video's cover, with the video's view
 * (R.id.trendvideo_view) carrying the video's url for the list's VideoPlayManager to play.
 */
public class TrendVideoViewHolder extends TextTrendsViewHolder {

    private final VideoView videoView;

    public TrendVideoViewHolder(ViewGroup parent, TrendsItemListener listener, UserHellowView.HelloCallback callback, String type) {
        super(parent, R.layout.item_trend_video, listener, callback);
        videoView = $(R.id.trendvideo_view);
    }

    @Override
    public void setData(TrendsModel model) {
        super.setData(model);
        videoView.setTag(model.pictures != null && !model.pictures.isEmpty() ? model.pictures.get(0).url : null);
    }
}
