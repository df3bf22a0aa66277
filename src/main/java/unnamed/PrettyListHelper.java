/*
 * Builds a new adapter over the given URLs on each call, one square image per entry loaded with
 * Glide, and shows or hides the strip by whether any URL is present.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Fills a rank row's sideways strip with the user's pretty-number badges, one small image per
 * URL; an empty list hides the strip.
 */
public class PrettyListHelper {

    public static void fillPrettyList(Context context, RecyclerView list, final List<String> urls) {
        // Returns before any adapter is set, so a hidden strip keeps whatever adapter an earlier
        // call gave it.
        if (urls == null || urls.isEmpty()) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        // Icon side in pixels for 16 dp, used for width, height and, at a quarter, the gap to the
        // next icon.
        final int size = DensityUtil.dip2px(context, 16);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
                // Gap of a quarter side: a side of 48 px gives a 12 px gap.
                params.rightMargin = size / 4;
                image.setLayoutParams(params);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // image.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Position indexes straight into urls, which the adapter reads live rather than
                // copying.
                Glide.with(holder.itemView.getContext()).load(urls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
    }
}
