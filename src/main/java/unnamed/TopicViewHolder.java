/*
 * A row for choosing a topic, inflated from item_choose_topic. The constructor looks up the
 * picture, name and description views once. setData fills them from a topic and loads the picture
 * with Glide.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.personal.entity.TopicListBean;

/**
 * A row of the topics to choose from: the topic's picture, name and description.
 */
public class TopicViewHolder extends BaseViewHolder2<TopicListBean.DataDTO> {
    private final ImageView topicImage;
    private final TextView nameText;
    private final TextView descText;

    public TopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_choose_topic);
        // The views are cached in fields, so each rebind only sets text and starts an image load,
        // without repeating the lookups.
        topicImage = $(R.id.iv_topic);
        nameText = $(R.id.tv_topic_name);
        descText = $(R.id.tv_topic_desc);
    }

    @Override
    public void setData(TopicListBean.DataDTO topic) {
        nameText.setText(topic.getName());
        descText.setText(topic.getDescribe());
        Glide.with(getContext()).load(topic.getImage()).into(topicImage);
    }
}
