package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 기본 List Adapter
 */
public abstract class ListAdapterBase<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final AsyncListDiffer<T> differ;

    /**
     * Kept in a field so the one listener instance registered in either constructor forwards every
     * committed list to the overridable hook below.
     */
    private final AsyncListDiffer.ListListener<T> differCallback = new AsyncListDiffer.ListListener<T>() {
        @Override
        public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
            ListAdapterBase.this.onCurrentListChanged(previousList, currentList);
        }
    };

    public ListAdapterBase(@NonNull DiffUtil.ItemCallback<T> differ) {
        // AdapterListUpdateCallback(this) turns the differ's computed changes into this adapter's
        // notify calls, so items animate instead of fully rebinding.
        this.differ = new AsyncListDiffer<>(
                new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(differ).build()
        );
        this.differ.addListListener(differCallback);
    }

    public ListAdapterBase(@NonNull AsyncDifferConfig<T> config) {
        this.differ = new AsyncListDiffer<>(
                new AdapterListUpdateCallback(this),
                config
        );
        this.differ.addListListener(differCallback);
    }

    /**
     * Empty by default; subclasses override to react after a submitted list has been committed.
     */
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
    }

    /**
     * Position must be within the current list, or get throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @NonNull
    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    /**
     * Submits a new list to be diffed, and displayed.
     *
     * @param list The new list.
     */
    public void submitList(@Nullable List<T> list) {
        this.differ.submitList(list);
    }

    /**
     * Submits a new list to be diffed, and displayed.
     *
     * @param list           The new list to be displayed.
     * @param commitCallback Optional runnable that is executed when the List is committed.
     */
    public void submitList(@Nullable List<T> list, @Nullable Runnable commitCallback) {
        this.differ.submitList(list, commitCallback);
    }

}
