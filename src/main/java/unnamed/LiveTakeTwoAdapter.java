package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the video chat's single mode, one user a page: their picture, name, age and price.
 * Tapping the call button tells the callback 1 with the entry, tapping the avatar 2; the page
 * plays the user's stream into the page's video view.
 */
public class LiveTakeTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ImageLoadCallback callback;
    private List<LiveTakeTwoEntity> data = new ArrayList<>();

    public LiveTakeTwoAdapter(Context context, ImageLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Shows list instead of the entries before; refresh redraws every page.
     */
    public void setData(List<LiveTakeTwoEntity> list, boolean refresh) {
        data = new ArrayList<>(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Adds list after the entries; the page at currentPosition stays as it is.
     */
    public void appendData(List<LiveTakeTwoEntity> list, int currentPosition) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<LiveTakeTwoEntity> getAllData() {
        return data;
    }

    public List<LiveTakeTwoEntity> getData() {
        return data;
    }

    public List<LiveTakeTwoEntity> getDataList() {
        return data;
    }

    public List<LiveTakeTwoEntity> getItems() {
        return data;
    }

    /**
     * The entry at position, or null outside the list.
     */
    public LiveTakeTwoEntity getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public LiveTakeTwoEntity getEntity(int position) {
        return getItem(position);
    }

    public void updateItem(int position, LiveTakeTwoEntity entity) {
        if (position >= 0 && position < data.size()) {
            data.set(position, entity);
            notifyItemChanged(position);
        }
    }

    /**
     * Puts entity in place of the entry at index, unless index is the page on screen.
     */
    public void replaceEntity(int index, int currentPosition, LiveTakeTwoEntity entity) {
        if (index >= 0 && index < data.size() && index != currentPosition) {
            data.set(index, entity);
        }
    }

    /**
     * Drops the entry at position, a user who went offline after the page on screen (current),
     * so that the next one takes its place; playPosition and target tell where the page went.
     */
    public void replaceItem(int playPosition, int position, int target, int current) {
        if (position > current && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Sets the play state of the entry at index while it is not the page on screen.
     */
    public void updatePlayState(int playstate, int index, int state, int currentPosition) {
        if (index >= 0 && index < data.size() && index != currentPosition) {
            data.get(index).playstate = playstate;
        }
    }

    public void removeItem(LiveTakeTwoEntity entity) {
        int position = data.indexOf(entity);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_take_two_single, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LiveTakeTwoEntity entity = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txt_nickname_single)).setText(entity.getNickname());
        ((TextView) view.findViewById(R.id.rb_age_single)).setText(entity.getAge());
        ((TextView) view.findViewById(R.id.txt_price_single)).setText(entity.getPrice());
        TextView state = view.findViewById(R.id.txt_state_single);
        boolean taken = TextUtils.equals("1", entity.getState());
        state.setText(taken ? "已被抢呼" : "等待呼叫");
        state.setBackgroundResource(taken ? R.drawable.bg_videochat_state_red : R.drawable.bg_videochat_state_green);
        ImageView avatar = view.findViewById(R.id.img_head_single);
        Glide.with(context).load(entity.headpho).placeholder(R.drawable.head_default).into(avatar);
        Glide.with(context).load(entity.headpho).into((ImageView) view.findViewById(R.id.img_cover_single));
        avatar.setOnClickListener(v -> callback.onclick(2, entity, holder.getAdapterPosition()));
        view.findViewById(R.id.btn_call_single).setOnClickListener(v -> callback.onclick(1, entity, holder.getAdapterPosition()));
    }
}
