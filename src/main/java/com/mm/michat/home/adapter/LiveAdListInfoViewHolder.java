/*
 * Holds a carousel of ad pages. The constructor records the banner's starting height and top
 * margin. bindBanner shrinks the banner to zero height when the bean has no pages, and otherwise
 * restores those values and loads the pages. Looping and a 3-second auto-scroll are switched on
 * only when there is more than one page. Tapping a page opens that page's shortlink.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.AdBaseBean;

import java.util.List;

import unnamed.AdBannerViewHolder;
import com.mm.michat.common.widget.MZbanner.holder.BannerHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.BannerViewHolder;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkRouter;

public class LiveAdListInfoViewHolder extends BaseViewHolder2<AdBaseBean> {

    @BindView(R.id.adbanner)
    public MZBannerView adBanner;

    /**
     * Recorded once from the inflated layout so a reused holder can grow back after being shrunk
     * for an empty bean; both stay 0 if the params have no margins.
     */
    private int originalHeight;
    private int originalTopMargin;


    public LiveAdListInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.blinddate_ad_live_list);
        adBanner = (MZBannerView) $(R.id.adbanner);
        ViewGroup.LayoutParams lp = adBanner.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            originalHeight = lp.height;
            originalTopMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
        }
    }

    private void bindBanner(final AdBaseBean bean, final MZBannerView banner) {
        if (getContext() != null && banner !=null) {
            banner.setVisibility(View.VISIBLE);
            banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Reads bean.content when the page is tapped, indexing it by the tapped page
                    // position.
                    DeepLinkRouter.openUrl(bean.content.get(position).shortlink, getContext());
                }
            });
            List<AdBaseBean.AdContent> content = bean.content;
            // With no pages the banner is hidden by setting its height to 0 and top margin to 1,
            // using the params type of whichever parent holds it, and nothing is loaded.
            if (content == null || content.size() == 0) {
                if (banner.getParent() instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                    params.height = 0;
                    params.topMargin=1;
                    banner.setLayoutParams(params);
                }
                if (banner.getParent() instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    params.height = 0;
                    params.topMargin=1;
                    banner.setLayoutParams(params);
                }
                return;
            }

            // Undoes any earlier shrink so a holder reused from an empty bean shows at full size.
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                lp.height = originalHeight;
                ((ViewGroup.MarginLayoutParams) lp).topMargin = originalTopMargin;
                banner.setLayoutParams(lp);
            }

            // Looping is switched off before the pages are set, so a single page neither loops nor
            // scrolls.
            banner.setmIsCanLoop(false);
            banner.setPages(content, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new AdBannerViewHolder();
                }
            });
            // One page stays still; three pages loop and move on every 3000 ms.
            if (content.size() > 1) {
                banner.setmIsCanLoop(true);
                if (banner != null) {
                    banner.setDelayedTime(3 * 1000);//after 3s auto roll
                    banner.start();
                }
            }
        }
    }

    @Override
    public void setData(AdBaseBean bean) {
        super.setData(bean);
        bindBanner(bean, adBanner);
    }
}
