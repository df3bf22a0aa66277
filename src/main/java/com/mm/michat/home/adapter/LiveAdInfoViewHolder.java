/*
 * Holds a single ad in a NewAdLayout. setData passes the bean's URL and mode to the layout, makes
 * it visible, and registers this holder for window visibility changes. Each change is passed on to
 * the AdVisibilityListener given to the constructor, through onVisibilityChanged only.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.home.entity.AdBaseBean;

import unnamed.BaseViewHolder2;
import unnamed.StringUtils2;

public class LiveAdInfoViewHolder extends BaseViewHolder2<AdBaseBean> implements NewAdLayout.OnWindowVisibilityChangedListener {

    @BindView(R.id.newAdLayout)
    public NewAdLayout adLayout;

    public AdVisibilityListener listener;

    public LiveAdInfoViewHolder(ViewGroup parent, AdVisibilityListener listener) {
        super(parent, R.layout.blinddate_header_live_list);
        this.listener = listener;
        // The layout is looked up directly, so adLayout is filled even without ButterKnife binding
        // it.
        adLayout = (NewAdLayout) $(R.id.newAdLayout);
    }

    public NewAdLayout getAdLayout() {
        return adLayout;
    }

    @Override
    public void setData(AdBaseBean bean) {
        super.setData(bean);
        if (adLayout != null) {
            // An empty URL or mode leaves the layout's earlier value in place, which matters when
            // the holder is reused.
            if (!StringUtils2.isEmpty(bean.url)) {
                adLayout.setUrl(bean.url);
            }
            if (!StringUtils2.isEmpty(bean.mode)) {
                // Integer.valueOf throws NumberFormatException for a mode that is not a number,
                // and nothing here catches it.
                adLayout.setMode(Integer.valueOf(bean.mode));
            }
            adLayout.setVisibility(View.VISIBLE);
            adLayout.setWindowVisibilityChangedListener(this);
        }
    }

    public interface AdVisibilityListener {
        void onVisibilityChanged(NewAdLayout view, boolean isVisible);

        /** RecommendFragment's name for it, which its onVisibilityChanged calls. */
        void onAdLayoutVisibilityChanged(NewAdLayout view, boolean isVisible);
    }

    @Override
    public void onWindowVisibilityChanged(boolean isVisibility) {
        // The listener may be null; then visibility changes are dropped.
        if (listener != null) {
            listener.onVisibilityChanged(adLayout, isVisibility);
        }
    }
}
