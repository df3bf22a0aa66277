package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.AllMineMountsEntity;

import java.util.List;

/**
 * The user's own mounts: picture, name, time left, a wear switch, delete and renew buttons whose
 * taps reach the screen's child-click listener. The selected position is the last bound row
 * that is worn and is not a guard mount (a guard mount has an anchor), or -1.
 */
public class MineMountsAdapter extends BaseQuickAdapter<AllMineMountsEntity, BaseViewHolder> {
    private int selectedPosition = -1;

    public MineMountsAdapter(int layoutResId, @NonNull List<AllMineMountsEntity> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.ll_wear, R.id.rb_delete, R.id.rb_buy);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** FragmentKnapsackMount's name for getSelectedPosition. */
    public int getWearPosition() {
        return getSelectedPosition();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllMineMountsEntity item) {
        boolean worn = "1".equals(item.getIs_wear());
        LiveUtils.loadImageDataCache(item.getMount_img(), helper.getView(R.id.iv_mount));
        helper.setText(R.id.tv_name, item.getMount_name());
        helper.setText(R.id.tv_time, item.getMount_time());
        helper.setText(R.id.tv_wear, worn ? "取消佩戴" : "佩戴");
        helper.getView(R.id.ll_wear).setSelected(worn);
        helper.setText(R.id.rb_buy, TextUtils.isEmpty(item.getRenew_button()) ? "续费" : item.getRenew_button());
        if (worn && TextUtils.isEmpty(item.getAnchor_id())) {
            selectedPosition = helper.getAdapterPosition();
        } else if (selectedPosition == helper.getAdapterPosition()) {
            selectedPosition = -1;
        }
    }
}
