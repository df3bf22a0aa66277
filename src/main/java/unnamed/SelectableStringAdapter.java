package unnamed;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;

import java.util.List;

/**
 * A row of texts of which one is selected: the selected row's text is drawn in its selected
 * state. The caller moves the selection and notifies the rows.
 */
public class SelectableStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition;

    public SelectableStringAdapter(int layoutResId, @NonNull List<String> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.getView(R.id.tv_name).setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
