/*
 * Shows one backpack gift in a list row: the constructor looks up the picture, name and count
 * views once, and setData fills them from a GiftBean on each bind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * A gift of the user's backpack: its picture, name and how many are left.
 */
public class KnapsackGiftViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
    private final ImageView giftImage;
    private final TextView nameText;
    private final TextView numText;

    public KnapsackGiftViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        giftImage = $(R.id.iv_gift);
        nameText = $(R.id.tv_giftname);
        numText = $(R.id.tv_giftnum);
        // The head area is hidden when the layout has one; the null check lets layouts without it
        // use this holder too.
        View heads = $(R.id.layout_head);
        if (heads != null) {
            heads.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(GiftsListsInfo.GiftBean gift) {
        Glide.with(getContext()).load(gift.url).into(giftImage);
        nameText.setText(gift.name);
        // A missing count shows as x0, and a count of 3 shows as x3.
        numText.setText("x" + (gift.num == null ? "0" : gift.num));
    }
}
