package unnamed;

import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.personal.model.TrendsModel;

/**
 * The banner row of a trends list (item type 3). The list runs the banner while the row is on
 * screen when autoPlay is set.
 */
public class BannerViewHolder extends BaseViewHolder2<TrendsModel> {

    public MZBannerView bannerView;
    public boolean autoPlay;

    public BannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_trend_banner);
        bannerView = $(R.id.banner);
    }
}
