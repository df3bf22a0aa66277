package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

/**
 * A cell of the video chat's list mode: the user's picture, name, age and price, and the video
 * view that plays their stream while the cell is one of the two playing. Tapping the cell calls
 * the user (action 1), tapping the avatar opens their page (action 5).
 */
public class LiveTakeTwoListHolder extends BaseViewHolder2<LiveTakeTwoEntity> {
    private final Context context;
    private final ActionListener listener;

    public LiveTakeTwoListHolder(ViewGroup parent, Context context, ActionListener listener) {
        super(parent, R.layout.item_live_take_two_list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setData(final LiveTakeTwoEntity entity) {
        TextView nickname = $(R.id.txt_nickname);
        nickname.setText(entity.getNickname());
        TextView age = $(R.id.txt_age);
        age.setText(entity.getAge());
        TextView price = $(R.id.txt_price);
        price.setText(entity.getPrice());
        TextView state = $(R.id.txt_state);
        boolean taken = TextUtils.equals("1", entity.getState());
        state.setText(taken ? "已被抢呼" : "等待呼叫");
        state.setBackgroundResource(taken ? R.drawable.bg_videochat_state_red : R.drawable.bg_videochat_state_green);
        ImageView cover = $(R.id.img_cover);
        Glide.with(context).load(entity.headpho).placeholder(R.drawable.shanlian_default_woman).into(cover);
        // A cell that is not playing shows its cover instead of the video.
        $(R.id.video_view).setVisibility(entity.playstate == 0 ? View.INVISIBLE : View.VISIBLE);
        ImageView avatar = $(R.id.img_head);
        Glide.with(context).load(entity.headpho).placeholder(R.drawable.head_default).into(avatar);
        avatar.setOnClickListener(v -> listener.onAction(5, entity, null, null));
        itemView.setOnClickListener(v -> listener.onAction(1, entity, null, null));
    }
}
