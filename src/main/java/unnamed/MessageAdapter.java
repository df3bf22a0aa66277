package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.adapter.UserinfoCardViewHolder;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.activity.ImagePreviewActivity;
import com.mm.michat.chat.ui.emoticons.EmojiAsyncLoadTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of one conversation for a MessageListView, newest first (the list stacks them
 * from the bottom): the time above a message where setTimeRange shows it, and this user's
 * messages on the right. A message saved to MessageStore for this user joins the list at once.
 * Reaching the oldest message asks the OnLoadMoreListener for the next page while there may
 * be more; onDataLoaded ends that load. A "system" message is a notice whose click goes to the
 * OnSystemNoticeClickListener. Texts draw their emoji codes as pictures; a photo shows as one,
 * whose tap opens it in ImagePreviewActivity; a place as its name and address over its map picture;
 * a "card" is the other user's card (UserinfoCardViewHolder), whose tap opens its link.
 */
public class MessageAdapter<T extends ChatMessage> extends ChatMessageAdapter<T>
        implements MessageStore.OnMessageListener {

    /** How the list looks; the defaults are the only look. */
    public static class Config {
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    public interface OnSystemNoticeClickListener<T> {
        void onClickSystemNotice(T message);
    }

    private final String userId;
    private final List<T> messages = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;
    private OnSystemNoticeClickListener<T> systemNoticeClickListener;
    private boolean hasMore = true;
    private boolean loading;
    private int page;

    public MessageAdapter(String userId, List<T> messages, Config config, OnSystemNoticeClickListener<T> listener) {
        this.userId = userId;
        if (messages != null) this.messages.addAll(messages);
        this.systemNoticeClickListener = listener;
        MessageStore.addListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setSystemNoticeClickListener(OnSystemNoticeClickListener<T> listener) {
        this.systemNoticeClickListener = listener;
    }

    /** Puts the messages in place of those shown. */
    public void setMessages(List<T> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /** Adds a page of older messages above those shown. */
    public void addMessages(List<T> list) {
        int start = messages.size();
        messages.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** LivePrivateLetterActivity's name for addMessages. */
    public void addData(List<T> list) {
        addMessages(list);
    }

    /** A page has loaded; first is the first page of the chat. */
    public void onDataLoaded(boolean first) {
        loading = false;
        page = first ? 1 : page + 1;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Empties the list and stops hearing new messages. */
    public void clear() {
        MessageStore.removeListener(this);
        messages.clear();
        notifyDataSetChanged();
    }

    /** The chat records were deleted: the list empties and keeps hearing new messages. */
    public void onRecordsCleared() {
        messages.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessageSaved(ChatMessage message) {
        if (userId != null && userId.equals(message.getMessage().getUserID())) {
            if (!messages.isEmpty()) {
                message.setTimeRange(message.getTime(), messages.get(0).getTime());
            } else {
                message.setTimeRange(0, -400);
            }
            messages.add(0, (T) message);
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** A "card" message is a user's card (1); every other kind is a bubble (0). */
    @Override
    public int getItemViewType(int position) {
        return "card".equals(messages.get(position).getType()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            UserinfoCardViewHolder<T> card = new UserinfoCardViewHolder<>(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_userinfo_card, parent, false), true);
            final android.content.Context context = parent.getContext();
            card.onMessageClickListener = new OnMessageClickListener<T>() {
                @Override
                public void onMessageClick(T message) {
                    DeepLinkRouter.openUrl(message.getLinkData(), context);
                }
            };
            return card;
        }
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
        final T message = messages.get(position);
        if (row instanceof UserinfoCardViewHolder) {
            ((UserinfoCardViewHolder<T>) row).bindData(message);
            loadMoreAt(position);
            return;
        }
        MessageHolder holder = (MessageHolder) row;
        holder.time.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
        holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getTime() * 1000)));
        boolean image = "image".equals(message.getType());
        String picture = image ? message.getContent()
                : "location".equals(message.getType()) ? new Gson().fromJson(message.getContent(), LocationInfoBean.class).mapUrl : null;
        holder.content.setVisibility(image ? View.GONE : View.VISIBLE);
        holder.image.setVisibility(picture != null ? View.VISIBLE : View.GONE);
        if (picture != null) {
            Glide.with(holder.image).load(picture).into(holder.image);
            ((LinearLayout.LayoutParams) holder.image.getLayoutParams()).gravity = message.isSelf() ? Gravity.END : Gravity.START;
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] at = new int[2];
                    v.getLocationOnScreen(at);
                    v.getContext().startActivity(new Intent(v.getContext(), ImagePreviewActivity.class).putExtra("url", picture)
                            .putExtra("left", at[0]).putExtra("top", at[1]).putExtra("width", v.getWidth()).putExtra("height", v.getHeight()));
                }
            });
        }
        TextViewHelper.setText(holder.content, describe(message));
        ((LinearLayout.LayoutParams) holder.content.getLayoutParams()).gravity = message.isSelf() ? Gravity.END : Gravity.START;
        holder.content.setOnClickListener("system".equals(message.getType()) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (systemNoticeClickListener != null) systemNoticeClickListener.onClickSystemNotice(message);
            }
        } : null);
        loadMoreAt(position);
    }

    private void loadMoreAt(int position) {
        if (position == messages.size() - 1 && hasMore && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore(page, messages.size());
        }
    }

    /**
     * What a message shows: a text as it is (its emoji codes drawn), a gift its name and count,
     * a guess-fist its hand, a dice its points and a place its name and address.
     */
    static String describe(ChatMessage message) {
        String content = message.getContent();
        switch (message.getType()) {
            case "gift":
                JsonObject gift = JsonParser.parseString(content).getAsJsonObject();
                return "[礼物] " + gift.get("name").getAsString() + " ×" + gift.get("count").getAsInt();
            case "caiquan":
                return "猜拳：" + new String[]{"石头", "剪刀", "布"}[Integer.parseInt(content) - 1];
            case "touzi":
                return "骰子：" + content + "点";
            case "location":
                LocationInfoBean place = new Gson().fromJson(content, LocationInfoBean.class);
                return "[位置] " + place.title + "\n" + place.address;
            default:
                return content;
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final EmojiAsyncLoadTextView content;
        final ImageView image;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
