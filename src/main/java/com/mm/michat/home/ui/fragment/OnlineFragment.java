/*
 * Shows a paged two-column list of users for one tab, topped by a WebView ad whose height, URL and
 * tab key come from the NearlistBean given to newInstance. initView reads those arguments, builds
 * the adapter and RecyclerView, then starts onRefresh, which resets reqParam.lasttime to 0,
 * replaces the adapter contents and reloads the ad when the result is non-empty. Scrolling near
 * the end, or the adapter's more-view, calls onLoadMore, and the isLoadingMore flag keeps a single
 * page request in flight at a time. ButterKnife binds wvAd and recyclerView in onCreateView, and
 * the WebView is paused, resumed and destroyed along with the fragment.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.NearlistBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AllListApi;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.DataLoader;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.UserlistViewHolder;
import unnamed.ApiClient;

public class OnlineFragment extends BaseFragment2 implements RecyclerAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.wv_ad)
    public WebView wvAd;

    public @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private AllListApi userlistRequester = new AllListApi();
    /**
     * Shared by the refresh and load-more requests: tab is set once from the arguments, and
     * lasttime is reset to 0 on every refresh.
     */
    private UserlistReqParam reqParam = new UserlistReqParam();

    public RecyclerAdapter<UserlistInfo> adapter;
    private DataLoader requestHelper;
    private String adUrl;
    /**
     * Set while a load-more request is in flight and cleared in both callbacks, so scroll events
     * during a request do nothing.
     */
    private boolean isLoadingMore;




    public View errorView;
    public View emptyView;  
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton reloadButton;


    public Unbinder unbinder;

    private NearlistBean nearlistBean = new NearlistBean();
    public static final String TITLE_ARG_KEY = "title";

    /**
     * The bean is stored under TITLE_ARG_KEY and read back in initView, so the fragment must be
     * built through this method or getArguments() is null there.
     */
    public static OnlineFragment newInstance(NearlistBean downloadInfo) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_ARG_KEY, downloadInfo);
        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    public void lazyFetchData() {

    }

    @Override
    public void initData() {

        onRefresh();
    }


    @Override
    public void initView() {

        // The parcelable may be null; then no ad is loaded, adUrl stays null and reqParam.tab
        // keeps its default.
        nearlistBean = getArguments().getParcelable(TITLE_ARG_KEY);

        if(nearlistBean != null){

            // adheight is a dp value held as a string; for example "120" is parsed to 120 and
            // converted to pixels for the ad height. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), Integer.valueOf(nearlistBean.adheight).intValue()));
            wvAd.setLayoutParams(lp);

            adUrl = nearlistBean.mainadurl;

            loadAd(adUrl);

            reqParam.tab = nearlistBean.key;

        }


        // The adapter only supplies the holder type, and every row uses UserlistViewHolder
        // whatever the viewType.
        adapter  = new RecyclerAdapter<UserlistInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent,int viewType) {
                return new UserlistViewHolder(parent);
            }
        };

        // Registering this fragment as the LoadMoreListener gives a second way into onLoadMore,
        // besides the scroll listener.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

        adapter.setError(R.layout.view_error, new RecyclerAdapter.ErrorListener(){
            @Override
            public void onErrorShow(){
            }
            @Override
            public void onErrorClick(){
                // Tapping the error footer makes the adapter show its more-view again instead of
                // refetching directly.
                adapter.resumeMore();

            }
        });

        // These views come from EasyRecyclerView's own error and empty layouts, which must contain
        // the ids looked up below.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.rectcleview_homeenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Empty-state hint shown when a refresh returns no users, prompting a pull-to-refresh.
        emptyText.setText("还没有人哦，请下拉刷新~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button on the full-screen error view restarts from the first page.
                onRefresh();
            }
        });


        recyclerView.setAdapterWithProgress(adapter);

        recyclerView.setLayoutManager( new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The adapter supplies span sizes for two columns, so it decides which rows take the full
        // width.
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(layoutManager);


        // A 5dp gap, also applied at the outer edges, at the start and around header and footer
        // rows.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dp2px(getActivity(), 5.0F));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through initData, which only calls onRefresh.
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the GridLayoutManager set above extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // load the next page once the last two items come into view while scrolling down
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // For example, with 20 items, reaching position 18 while dy > 0 calls this,
                    // and the isLoadingMore guard absorbs the repeated calls from later scroll
                    // events.
                    onLoadMore();

                }
            }
        });

        // The first page is requested as soon as the views are set up.
        initData();

    }



    /**
     * Loads the ad page with JavaScript on, adding the session's user id and password headers only
     * when ApiClient.isOwnPage accepts the URL.
     */
    public void loadAd(String adUrl){

        Map<String, String> header = new HashMap<>();
        if (ApiClient.isOwnPage(adUrl)) {
            header.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            header.put("X-API-USERID", UserSession.getInstance().getUserid());
        }

        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.loadUrl(adUrl, header);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
                // Any load error hides the ad strip. A later refresh that returns data calls
                // loadAd again, which makes it visible again.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(webview, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https navigations stay inside the ad WebView, without the extra
                // headers, and any other scheme goes to DeepLinkRouter. Returning true in both
                // branches means the WebView never navigates on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    if (wvAd != null) {
                        wvAd.loadUrl(url);
                    }

                    return true;
                }

                DeepLinkRouter.openUrl(url, getContext());
                return true;

            }
        });


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        // wvAd and recyclerView stay null until this binding, and initView and the lifecycle
        // methods rely on them.
        unbinder = ButterKnife.bind(this, superView);

        return superView;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wvAd != null) {
            // The WebView is destroyed before unbinding releases the bound views.
            wvAd.destroy();
        }
        unbinder.unbind();

    }


    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;

        userlistRequester.loadUserList(reqParam, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam userlistInfos) {
                isLoadingMore = false;
                List<UserlistInfo> listUserlistInfos = userlistInfos.dataList;
                if (listUserlistInfos == null || listUserlistInfos.size() == 0) {
                    // A null or empty page switches the footer to the no-more view, and reqParam
                    // is reused unchanged for the next request.
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    adapter.addAll(userlistInfos.dataList);
                }
            }

            @Override
            public void onFail(int errorno, String message) {
                isLoadingMore = false;
                // On failure the footer shows the error view, whose click calls resumeMore.
                adapter.setError(R.layout.view_error);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one.
        wvAd.onPause();
        wvAd.pauseTimers();
    }

    @Override
    public void onRefresh() {
        // A lasttime of 0 asks for the first page.
        reqParam.lasttime = 0L;
        recyclerView.showProgress();
        userlistRequester.loadUserList(reqParam, new HttpCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam userlistInfos) {
                // The response may arrive after onDestroyView has unbound the views. recyclerView
                // is then null and the result is dropped.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Clearing before adding makes a refresh replace the list rather than append to
                // it.
                adapter.clear();

                List<UserlistInfo> listUserlistInfos = userlistInfos.dataList;
                if (listUserlistInfos == null || listUserlistInfos.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(userlistInfos.dataList);
                    // The ad is reloaded only when the refresh returned users.
                    loadAd(adUrl);

                }
            }

            @Override
            public void onFail(int errorno, String message) {
                if (recyclerView == null) {
                    return;
                }
                recyclerView.showError();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        wvAd.onResume();
        // Undoes the process-wide timer pause from onPause.
        wvAd.resumeTimers();
    }


}
