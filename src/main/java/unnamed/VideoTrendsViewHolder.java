package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

/**
 * A cell of the two-column trends grid: the trend's cover (a video's cover, or the first
 * picture), its text and the author's nickname. The list opens the trend on a tap.
 */
public class VideoTrendsViewHolder extends BaseViewHolder2<TrendsModel> {

    public ImageView coverImage = $(R.id.iv_cover);
    public TextView contentText = $(R.id.tv_content);
    public TextView nameText = $(R.id.tv_nickname);

    public VideoTrendsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_video_trends);
    }

    @Override
    public void setData(TrendsModel model) {
        String cover = null;
        if (model.pictures != null && !model.pictures.isEmpty()) {
            cover = "1".equals(model.isvideo) ? model.pictures.get(0).converurl : model.pictures.get(0).url;
        }
        Glide.with(coverImage.getContext()).load(cover).into(coverImage);
        contentText.setText(model.content);
        nameText.setText(model.nickname);
    }
}
