/*
 * BaseQuickAdapter whose rows come from the layout passed in; convert sets each topic's name and
 * loads its image URL into the image view with Glide.
 */
package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.personal.entity.TopicListBean;

import java.util.List;

/**
 * The topics above a trends list: each topic's picture and name.
 */
public class TopicAdapter extends BaseQuickAdapter<TopicListBean.DataDTO, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicListBean.DataDTO> topics) {
        super(layoutResId, topics);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicListBean.DataDTO topic) {
        // The row layout must contain both R.id.tv_topic_name and R.id.iv_topic, because each bind
        // looks them up by id.
        holder.setText(R.id.tv_topic_name, topic.getName());
        ImageView image = holder.getView(R.id.iv_topic);
        Glide.with(image.getContext()).load(topic.getImage()).into(image);
    }
}
