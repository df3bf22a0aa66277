package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The follow page's two-column list of followed users as live cells: each shows the user's
 * cover, nickname and title, and whether they are live now. A tap on a live user's cell enters
 * the room; every tap goes to the listener with the cell's position and room. offset is how many
 * cells the follow list has filled so far.
 */
public class LiveListAdapter extends RecyclerAdapter<LiveListInfo> {

    /**
     * Hears a tap on a cell: its view, its position among the cells and the cell's room.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, String historyId);
    }

    private OnItemClickListener cellClickListener;
    public int offset;

    public LiveListAdapter(Context context) {
        super(context);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        cellClickListener = listener;
    }

    @Override
    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveCellViewHolder(parent);
    }

    /**
     * One followed user's cell.
     */
    public class LiveCellViewHolder extends BaseViewHolder2<LiveListInfo> {
        public ImageView coverImage = $(R.id.img_cover);
        public TextView titleText = $(R.id.tv_title);
        public TextView nameText = $(R.id.tv_name);
        public TextView livingText = $(R.id.tv_living);

        public LiveCellViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void setData(final LiveListInfo info) {
            Glide.with(getContext()).load(info.cover_img)
                    .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(info.sex)).into(coverImage);
            titleText.setText(info.title);
            nameText.setText(info.nick_name);
            livingText.setVisibility(info.is_live ? View.VISIBLE : View.GONE);
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.is_live && getContext() instanceof Activity) {
                        LiveRoomJumper.enterRoom((Activity) getContext(), info, false);
                    }
                    if (cellClickListener != null) {
                        cellClickListener.onItemClick(v, getDataPosition(), info.room_id);
                    }
                }
            });
        }
    }
}
