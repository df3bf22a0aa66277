package com.mm.michat.common.widget.MZbanner.holder;

/**
 * Makes a new BannerViewHolder for each banner page.
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {

    VH createViewHolder();
}
