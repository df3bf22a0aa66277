package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.List;

/**
 * The grid of stickers an anchor can put on the live picture. A sticker entry carries nothing to
 * show yet, so each cell is its row layout as it stands.
 */
public class StickersAdapter extends BaseQuickAdapter<LiveStickersEntity, BaseViewHolder> {

    public StickersAdapter(int layoutResId, @NonNull List<LiveStickersEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveStickersEntity item) {
    }
}
