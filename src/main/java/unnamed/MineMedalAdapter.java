package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.List;

/**
 * The user's fans medals: each medal's name and a button that wears it, or takes it off when it
 * is worn (the button's taps go to the screen as child clicks).
 */
public class MineMedalAdapter extends BaseQuickAdapter<MineMedalEntity.DataBean.WatchmanBean, BaseViewHolder> {

    public MineMedalAdapter(int layoutResId, List<MineMedalEntity.DataBean.WatchmanBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.ll_state);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineMedalEntity.DataBean.WatchmanBean medal) {
        holder.setText(R.id.tv_medal_name, medal.getMedal_name() == null ? "" : medal.getMedal_name());
        holder.setText(R.id.tv_wear_state, "1".equals(medal.getWear_medal()) ? "取消佩戴" : "佩戴");
    }
}
