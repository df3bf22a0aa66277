package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

/**
 * The things an online box holds, shown side by side; only the first maxShowCount of them are
 * shown. An entry carries nothing to show yet, so each cell is its row layout as it stands.
 */
public class OnlineBoxAdapter extends BaseQuickAdapter<OnlineBoxContentEntity, BaseViewHolder> {
    private int maxShowCount = Integer.MAX_VALUE;

    public OnlineBoxAdapter(int layoutResId, @NonNull List<OnlineBoxContentEntity> data) {
        super(layoutResId, data);
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    @Override
    protected int getDefItemCount() {
        return Math.min(super.getDefItemCount(), maxShowCount);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OnlineBoxContentEntity item) {
    }
}
