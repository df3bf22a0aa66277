/*
 * Supplies the view for one page of an ad banner and loads the ad's image into it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.common.widget.MZbanner.holder.BannerViewHolder;
import com.mm.michat.home.entity.AdBaseBean;

/**
 * One page of an ad banner in a home list: the page's picture.
 */
public class AdBannerViewHolder implements BannerViewHolder<AdBaseBean.AdContent> {

    /**
     * createView sets this and onBind uses it, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, AdBaseBean.AdContent data) {
        // Glide loads the ad content's image URL into the view made by createView.
        Glide.with(context).load(data.imgurl).into(imageView);
    }
}
