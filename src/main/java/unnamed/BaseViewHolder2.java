package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a {@link RecyclerAdapter}: inflates its row layout, finds views with $(id) and
 * shows one entry in setData. getDataPosition counts entries only, leaving the adapter's headers
 * out.
 */
public class BaseViewHolder2<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public BaseViewHolder2(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Shows one entry; the adapter calls it on each bind. Rows that show nothing keep this no-op.
     */
    public void setData(T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V $(int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position in the adapter's entries (header rows not counted), or -1 while unbound.
     */
    public int getDataPosition() {
        int position = getBindingAdapterPosition();
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        if (position != RecyclerView.NO_POSITION && adapter instanceof RecyclerAdapter) {
            return position - ((RecyclerAdapter<?>) adapter).getHeaderCount();
        }
        return position;
    }
}
