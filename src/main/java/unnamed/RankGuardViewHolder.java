package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

/**
 * One row of a PK rank list: the place of the entry, counted from 1, the giver and what they gave.
 */
public class RankGuardViewHolder extends BaseViewHolder2<LiveOnlineMemberEntityReqParam.RankGuardBean> {
    private final TextView tv_ranking = $(R.id.tv_ranking);
    private final TextView tv_nickname = $(R.id.tv_nickname);
    private final TextView tv_value = $(R.id.tv_value);

    public RankGuardViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_rank_guard);
    }

    @Override
    public void setData(LiveOnlineMemberEntityReqParam.RankGuardBean data) {
        tv_ranking.setText(String.valueOf(data.position + 1));
        tv_nickname.setText(data.nickname);
        tv_value.setText(data.num);
    }
}
