package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

/**
 * One row of a PK rank list: the place of the entry, counted from 1.
 */
public class RankGuardViewHolder extends BaseViewHolder2<LiveOnlineMemberEntityReqParam.RankGuardBean> {
    private final TextView tv_ranking = $(R.id.tv_ranking);

    public RankGuardViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_rank_guard);
    }

    @Override
    public void setData(LiveOnlineMemberEntityReqParam.RankGuardBean data) {
        tv_ranking.setText(String.valueOf(data.position + 1));
    }
}
