/*
 * Shows FastModel products with one selected row, position 0 at first. Binding sets name, price
 * and selected state; tapping a regular product moves the selection and redraws both rows, while
 * every tap, on "more" too, goes to the listener with its position. getItemCount hides a trailing
 * "more" entry while moreCount is 0 or less. setData replaces the list and redraws all rows
 * without resetting the selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.home.entity.FastModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of the quick pay dialog, the first one selected. The last entry, of productType
 * "more", is shown only while moreCount is above 0, and tapping it leaves the selection as it is.
 */
public class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final Context context;
    private final int moreCount;
    private List<FastModel> data = new ArrayList<>();
    /**
     * Since setData keeps it, after a shorter list it can point past the end, and then no row
     * shows selected.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;

    public CommodityAdapter(Context context, int moreCount) {
        this.context = context;
        this.moreCount = moreCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<FastModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private static boolean isMore(FastModel model) {
        return "more".equals(model.productType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FastModel model = data.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(isMore(model) ? "更多" : model.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_money)).setText(isMore(model) ? "" : model.money + "元");
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than using the bound position, since rows may have moved
            // since binding; NO_POSITION means the holder is being removed.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) return;
            if (!isMore(data.get(clicked)) && clicked != selectedPosition) {
                int old = selectedPosition;
                selectedPosition = clicked;
                // The old and new rows are both redrawn so only one shows selected.
                notifyItemChanged(old);
                notifyItemChanged(clicked);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = data == null ? 0 : data.size();
        // Only the last entry is checked. Example: five items ending in "more" give 4 with
        // moreCount 0 and 5 with moreCount 3; a null list gives 0.
        if (count > 0 && moreCount <= 0 && isMore(data.get(count - 1))) {
            count--;
        }
        return count;
    }
}
