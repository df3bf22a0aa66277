package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * One page of the gift panel: the ten gifts of a page of the shared gift list, each with its
 * picture, name and price (its count on the backpack tab), the selected one highlighted. It serves
 * a RecyclerView page as well as a GridView page. A backpack gift whose count is used up is handed
 * to the remove listener with its index in the whole list.
 */
public class GiftGridAdapter extends BaseQuickAdapter<GiftsListsInfo.GiftBean, BaseViewHolder> implements ListAdapter {

    public static final int PAGE_SIZE = 10;
    private static final String KNAPSACK = "背包";

    /** Told to remove a gift, by id and by its index in the whole list. */
    public interface OnGiftRemoveListener {
        void removeItem(String giftId, int giftPosition);
    }

    private final Context context;
    private final List<GiftsListsInfo.GiftBean> gifts;
    private final int page;
    private final String key;
    private final OnGiftRemoveListener listener;
    private final DataSetObservable gridObservers = new DataSetObservable();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int page, String key,
                           int fromIndex, String fromMode, OnGiftRemoveListener listener) {
        this(context, page, R.layout.item_gift_gridview, gifts, key, fromMode, listener);
    }

    public GiftGridAdapter(Context context, int page, int layoutResId, List<GiftsListsInfo.GiftBean> gifts,
                           String key, String fromMode, OnGiftRemoveListener listener) {
        super(layoutResId, gifts);
        this.context = context;
        this.gifts = gifts;
        this.page = page;
        this.key = key;
        this.listener = listener;
        // A GridView hears of changes through its DataSetObservers.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                gridObservers.notifyChanged();
            }
        });
    }

    /** The page position of the selected gift on this page, or -1. */
    public int getSelectedIndex() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    /** Drops the removals that are still waiting to be handed on. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getDefItemCount() {
        int start = page * PAGE_SIZE;
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - start));
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        return gifts.get(page * PAGE_SIZE + position);
    }

    /** The index of the gift in the whole list. */
    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftsListsInfo.GiftBean gift) {
        show(holder.itemView, gift, holder.getAdapterPosition());
    }

    private void show(View view, final GiftsListsInfo.GiftBean gift, int position) {
        Glide.with(context).load(gift.url).into((ImageView) view.findViewById(R.id.iv_gift));
        ((TextView) view.findViewById(R.id.tv_giftname)).setText(gift.name);
        TextView price = view.findViewById(R.id.tv_giftprice);
        view.setBackgroundColor(gift.isSelected ? Color.parseColor("#FFE8E0FF") : Color.WHITE);
        if (!KNAPSACK.equals(key)) {
            price.setText(gift.price);
            return;
        }
        price.setText("x" + gift.num);
        if (listener != null && StringUtils2.parseIntOrDefault(gift.num, 0) <= 0) {
            final int index = page * PAGE_SIZE + position;
            // Handed on after this bind, as the list must not change while it is laid out.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.removeItem(gift.id, index);
                }
            });
        }
    }

    @Override
    public int getCount() {
        return getDefItemCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_gift_gridview, parent, false);
        show(view, getItem(position), position);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        gridObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        gridObservers.unregisterObserver(observer);
    }
}
