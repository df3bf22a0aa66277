package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;

import java.util.List;

/**
 * The row of a home list that embeds a sideways list of recommended users (itemtype "3"). The
 * embedded list loads its own users of the list's tab; the home list asks it to reload.
 */
public class RecommendListViewHolder extends BaseViewHolder2<UserlistInfo> {

    public RecommendListView recommListView;

    public RecommendListViewHolder(ViewGroup parent, String tab) {
        super(new RecommendListView(parent.getContext(), tab));
        recommListView = (RecommendListView) itemView;
    }

    /**
     * A sideways list of user cells, loaded from the server a page at a time.
     */
    public static class RecommendListView extends RecyclerView {

        private final String tab;
        private final RecyclerAdapter<UserlistInfo> adapter;
        private final AllListApi api = new AllListApi();

        public RecommendListView(Context context, final String tab) {
            super(context);
            this.tab = tab;
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new RecyclerAdapter<UserlistInfo>(context) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new UserItemViewHolder(parent, tab);
                }
            };
            setAdapter(adapter);
        }

        /**
         * Replaces the users shown with the given page of the tab's users.
         */
        public void refreshList(int page) {
            UserlistReqParam param = new UserlistReqParam();
            param.tab = tab;
            param.pagenum = String.valueOf(page);
            api.getUserList(param, new HttpCallback<UserlistReqParam>() {
                @Override
                public void onSuccess(UserlistReqParam data) {
                    adapter.clear();
                    if (data.dataList != null) adapter.addAll(data.dataList);
                }

                @Override
                public void onFail(int code, String message) {
                    Logger2.warn("recommend list: " + message);
                }
            });
        }

        public List<UserlistInfo> getList() {
            return adapter.getAllData();
        }
    }
}
