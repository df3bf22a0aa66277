/*
 * Lists a user's trend posts as a paged feed with pull-to-refresh, load-more, empty and error
 * states, and automatic video playback. initView reads the user id from the arguments, builds the
 * adapter and the recycler decorations, then calls onRefresh for page 0. onLoadMore fetches the
 * following pages through TrendsApi. The trends list and the adapter always receive the same items
 * in the same order, because item clicks index into trends. Playback, keyed by listTag in
 * TrendsWatchManager, resumes in onResume and pauses in onPause or when the playing item scrolls
 * away; it is released in onDestroy.
 */
package com.quasalio.aiye.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.HttpCallback;
import unnamed.Logger2;
import unnamed.RecyclerAdapter;
import unnamed.TrendsApi;
import unnamed.TrendsWatchManager;
import unnamed.ActivityRouter;
import unnamed.VideoPlayManager;

/**
 * @ClassName: PlpInfoTrendFragment
 * @Description: 动态
 */
public class PlpInfoTrendFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Despite its name, the argument stored under this key is the user id whose trends are listed.
     */
    public static final String ARG_TITLE = "title";
    public TrendsWatchManager trendsPresenter;

    /**
     * Key shared by the TrendsWatchManager instance and every view holder, so all playback calls
     * target the same list.
     */
    private String listTag = "trendlist";

    public VideoPlayManager videoPlayHelper;
    public TrendsApi trendsApi = new TrendsApi();
    private RecyclerAdapter<TrendsModel> adapter;

    public View errorView;
    public RelativeLayout errorLayout;
    public RoundButton reloadButton;

    public View emptyView;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;

    //默认第0页
    private int pageIndex;

    public String trendUserId;

    /**
     * Mirror of the adapter's items; it is created in the constructor so the adapter never
     * receives null.
     */
    private List<TrendsModel> trends;

    public Unbinder unbinder;

    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;

    public static PlpInfoTrendFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        PlpInfoTrendFragment fragment = new PlpInfoTrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PlpInfoTrendFragment() {
        trends = new ArrayList<>();
    }

    /**
     * Does nothing until initView has obtained the presenter, and also when initView returned
     * early for lack of a user id.
     */
    private void pauseTrendPlayback() {
        if (trendsPresenter != null) {
            trendsPresenter.setPlayEnabled(true);
            trendsPresenter.pausePlayback(listTag);
        }
    }

    private void releaseTrendsList() {
        if (trendsPresenter != null) {
            trendsPresenter.releasePlayback(listTag);
        }
    }

    private void resumeTrendPlayback() {
        if (trendsPresenter != null) {
            trendsPresenter.setPlayEnabled(true);
            trendsPresenter.resumePlayback(listTag);
        }
    }

    @Override
    public void initView() {
        trendUserId = getArguments().getString(ARG_TITLE);
        // Without a user id nothing is built: the adapter, videoPlayHelper and trendsPresenter
        // stay null.
        if (null == trendUserId) {
            return;
        }

        // getViewType maps each item's isvideo value to the photo or video type, or to 0 for
        // anything else. OnCreateViewHolder creates the matching holder and returns null for any
        // other type. Both holders get listTag so their playback belongs to this list.
        adapter = new RecyclerAdapter<TrendsModel>(getContext(), trends) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == new Integer(UserTrendsPhotoViewHolder2.TYPE)) {
                    return new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), "", listTag);
                } else if (viewType == new Integer(UserTrendsVideoViewHolder2.TYPE)) {
                    return new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), "", listTag);
                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder2.TYPE)) {
                    return new Integer(UserTrendsPhotoViewHolder2.TYPE);
                } else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder2.TYPE)) {
                    return new Integer(UserTrendsVideoViewHolder2.TYPE);
                } else {
                    return 0;
                }
            }
        };
        // The more footer drives onLoadMore, and clicking the error footer resumes it.
        adapter.setMore(R.layout.view_more, this);
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
                // Tapping the error footer resumes loading more, which retries the failed page.
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // trends.get(position) relies on trends matching the adapter's order.
                ActivityRouter.openTrend(getActivity(), trends.get(position), trends.get(position).trendid, position);
            }
        });

        // The error and empty views come from the recycler widget and are restyled here with white
        // backgrounds, the empty icon and black text.
        errorView = easyrecyclerview.getErrorView();
        errorLayout = errorView.findViewById(R.id.layout_error);
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrecyclerview.getEmptyView();
        emptyLayout = emptyView.findViewById(R.id.layout_empty);
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.drawable.ic_empty_people);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setTextColor(Color.BLACK);
        emptyText.setLineSpacing(0f, 1.0f);

        errorLayout.setBackgroundColor(Color.WHITE);
        emptyLayout.setBackgroundColor(Color.WHITE);
        // Reload from the error view restarts at page 0 through onRefresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Built with the video view id and two pixel bounds: 150dp, and the screen height minus
        // 180dp.
        videoPlayHelper = new VideoPlayManager(R.id.trendvideo_view,
                DensityUtil.dp2px(getContext(), 150.0f),
                DensityUtil.getScreenHeight(getContext()) - DensityUtil.dp2px(getContext(), 180.0f));

        //根据视频播放状态
        trendsPresenter = TrendsWatchManager.getInstance(listTag);
        trendsPresenter.setPlayEnabled(true);

        easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoPlayHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // firstPosition actually holds the last visible item position and is used with
                // that meaning below; these casts need the layout manager to be a
                // LinearLayoutManager.
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int lastPosition = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                videoPlayHelper.onScrolled(recyclerView, firstVisibleItemPosition, firstPosition, firstPosition - firstVisibleItemPosition);

                //当前播放项已滑出可见范围
                if (trendsPresenter != null) {
                    int activeVideoPosition = trendsPresenter.getPlayingPosition();
                    if (activeVideoPosition >= 0) {
                        // Pauses once the playing item is more than one position outside the
                        // visible range. E.g. with items 3 to 6 visible, playing item 1 or 8 is
                        // paused but 2 or 7 is not; a negative position means nothing is playing.
                        if ((activeVideoPosition < firstVisibleItemPosition - 1) || (activeVideoPosition > firstPosition + 1)) {
                            pauseTrendPlayback();
                        }
                    }
                }
            }
        });

        emptyText.setText("暂无动态");
        easyrecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#EBEBEB"), DensityUtil.dp2px(getContext(), 0.5f),
                DensityUtil.dp2px(getActivity(), 12), DensityUtil.dp2px(getActivity(), 12));//color & height & padding
        // No divider is drawn below the last item.
        itemDecoration.setDrawLastItem(false);
        easyrecyclerview.addItemDecoration(itemDecoration);
        // The adapter is attached with the progress view showing, then the refresh listener is
        // registered, then the first page is requested.
        easyrecyclerview.setAdapterWithProgress(adapter);
        easyrecyclerview.setRefreshListener(PlpInfoTrendFragment.this);
        onRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.plp_fragment_info_trend;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and onFail steps it back so a retry asks for the
        // same page. E.g. at pageIndex 1, load more requests 2; a failure returns it to 1, and the
        // retry requests 2 again.
        pageIndex = pageIndex + 1;
        trendsApi.getUserTrends(trendUserId, pageIndex, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                // Callbacks that arrive after the activity is gone are dropped, so no views are
                // touched.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // A null or empty page ends paging; otherwise the items go into both trends and
                // the adapter to keep them aligned.
                if (models != null && models.size() != 0) {
                    trends.addAll(models);
                    adapter.addAll(models);
                } else {
                    adapter.stopMore();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                pageIndex = pageIndex - 1;
                // Stopping more and setting the error footer leaves onErrorClick as the way to
                // retry.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void lazyFetchData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this list's playback once the fragment itself is destroyed.
        releaseTrendsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();

        Logger2.e("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses this list's playback while the fragment is not in the foreground; onResume
        // resumes it.
        pauseTrendPlayback();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0 and shows the progress view while loading.
        pageIndex = 0;
        easyrecyclerview.showProgress();
        trendsApi.getUserTrends(trendUserId, pageIndex, new HttpCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || easyrecyclerview == null) {
                    return;
                }
                // Both lists are cleared only on success, so a failed refresh does not clear the
                // existing items.
                adapter.clear();
                trends.clear();
                easyrecyclerview.showRecycler();
                if (models != null && models.size() != 0) {
                    trends.addAll(models);
                    // The adapter receives the freshly filled trends, so both hold the same items.
                    adapter.addAll(trends);
                } else {
                    easyrecyclerview.showEmpty();
                }
                // Runs playVisibleVideo 100 ms later, after this callback returns, and skips it if
                // easyrecyclerview has become null by then.
                easyrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (easyrecyclerview == null) {
                            return;
                        }
                        videoPlayHelper.playVisibleVideo(easyrecyclerview.getRecyclerView());
                    }
                }, 100);
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || easyrecyclerview == null) {
                    return;
                }
                // Shows the error view, whose reload button calls onRefresh again.
                easyrecyclerview.showError();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTrendPlayback();
    }
}
