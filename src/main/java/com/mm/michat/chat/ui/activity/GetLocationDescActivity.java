/*
 * Lets the user pick a nearby place and hands it back to the caller. A location fix from
 * LocationManager supplies the city and a centre point. Each search then builds a fresh AMap
 * PoiSearch for the current keyword, limited to 3000 m around that point and fetched 20 results
 * per page, and onPoiSearched fills or extends the list. The text watcher, the two paging triggers
 * and both callbacks share the fields keyword, city, centerPoint, pageIndex, loadingMore and
 * hasLocation. Tapping a row returns its PoiItem under EXTRA_POI_ITEM with result code
 * POI_RESULT_CODE and closes the screen.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.DeepLinkRouter;
import unnamed.BaseViewHolder2;
import unnamed.LocationServiceUtils;
import unnamed.RecyclerAdapter;
import unnamed.DividerDecoration;
import unnamed.PermissionUtil;
import unnamed.DensityUtil;
import unnamed.LocationManager;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.ToastUtils;

public class GetLocationDescActivity extends MichatBaseActivity implements LocationManager.LocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Passed to setResult as the result code, not a request code, so the caller must compare
     * resultCode with 8885 to find the picked place under EXTRA_POI_ITEM.
     */
    public static final int POI_RESULT_CODE=8885;
    public static final String EXTRA_POI_ITEM="poiItem";


    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.cet_location)
    public ClearEditText cetLocation;
    @BindView(R.id.tv_hint)
    public AppCompatTextView tvHint;
    @BindView(R.id.pb_loading)
    public ProgressBar pbLading;
    @BindView(R.id.rv_locationresult)
    public EasyRecyclerView rvLocationresult;

    public RecyclerAdapter<PoiItem> poiAdapter;
    /**
     * Kept in step with the adapter: cleared and refilled on page 1, and appended to on later
     * pages.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    public PoiSearch poiSearch;
    public PoiSearch.Query query;
    /**
     * 1-based page number that buildQuery copies into the next query. onLoadMore raises it, and a
     * new keyword or a new fix resets it to 1.
     */
    public int pageIndex = 1; //当前的页数
    /**
     * Page size for each query, and also the limit below which a page counts as the last one in
     * onPoiSearched.
     */
    public int pageSize = 20;
    public String city = "";
    public String keyword = "";
    /**
     * Stays null until the first successful fix. createPoiSearch uses it as the centre of the 3000
     * m search circle.
     */
    public LatLonPoint centerPoint = null;
    /**
     * Gates the text watcher, so typing before a fix only stores the keyword, and the search
     * starts when the fix arrives.
     */
    public boolean hasLocation = false;
    /**
     * Set while a next-page search is in flight so that the footer trigger and the scroll trigger
     * do not request the same page twice.
     */
    public boolean loadingMore = false;
    public View emptyView;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public AppCompatTextView emptyText;
    public View errorView;
    public AppCompatTextView errorText;
    public RoundButton errorRetryButton;
    public LinearLayout noLocationPermissionLayout;
    public RoundButton openLocationPermissionButton;
    public AppCompatTextView openLocationText;
    public AppCompatTextView openLocationHintText;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_locationdesclist;
    }

    @Override
    public void initView() {

        setImmersive(getResources().getColor(R.color.transparent0),false);
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);// 从底部进入的效果
        // Registers for location callbacks. onDestroy removes this listener again.
        LocationManager.getInstance().addListener(this);
        cetLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field, trimmed, rather than the callback arguments. The value is
                // stored even without a fix so that the first search after the fix uses it.
                keyword = cetLocation.getText().toString().trim();
                if (hasLocation) {
                    // Each keystroke starts a new page-1 search. Answers for older text are
                    // dropped in onPoiSearched by comparing their query string with keyword.
                    pageIndex = 1;
                    loadingMore = false;
                    query = buildQuery(keyword, city);
                    poiSearch = getPoiSearch(GetLocationDescActivity.this);
                    poiSearch.searchPOIAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        poiAdapter = new RecyclerAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };
        poiAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row position indexes the adapter's own data, which holds the same items as
                // poiItems.
                PoiItem data = (PoiItem) poiAdapter.getAllData().get(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_POI_ITEM, data);
                setResult(POI_RESULT_CODE, intent);
                finish();
            }
        });
        // The load-more footer calls onLoadMore when it becomes visible. The scroll listener below
        // is a second trigger, and the loadingMore flag keeps the two from overlapping.
        poiAdapter.setMore(R.layout.view_locationmore, new RecyclerAdapter.MoreListener() {
            @Override
            public void onMoreShow() {
                onLoadMore();
            }

            @Override
            public void onMoreClick() {
            }
        });

        // The empty view holds two alternative layouts, the plain empty message and the
        // no-permission prompt. The permission check at the end of initView shows one of them.
        emptyView = rvLocationresult.getEmptyView();
        emptyLayout = emptyView.findViewById(R.id.layout_empty);
        emptyIcon = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        noLocationPermissionLayout = emptyView.findViewById(R.id.layout_nolocationpermission);
        openLocationText = emptyView.findViewById(R.id.tv_openlocation);
        openLocationHintText = emptyView.findViewById(R.id.tv_openlocationhint);
        openLocationPermissionButton = emptyView.findViewById(R.id.rb_openlocationpermission);
        openLocationPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1005 is the code that onPermissionsDenied and onPermissionsGranted
                // react to.
                PermissionUtil.requestPermissions(GetLocationDescActivity.this, "需要开启位置权限，才能看到附近的位置。",
                        1005, LocationPerms);
            }
        });
        errorView = rvLocationresult.getErrorView();
        errorText = errorView.findViewById(R.id.tv_errorgetloc);
        errorRetryButton = errorView.findViewById(R.id.rb_errorgetloc);
        errorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry asks for a new fix with this class's simple name as tag, the tag that
                // the error-12 branch of onAMapLocationResult checks.
                LocationManager.getInstance().startLocation(false, false, GetLocationDescActivity.class.getSimpleName());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GetLocationDescActivity.this, RecyclerView.VERTICAL, false);
        rvLocationresult.setAdapter(poiAdapter);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dip2px(this, 0.3f), DensityUtil.dip2px(this, 12.0f), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        rvLocationresult.addItemDecoration(itemDecoration);
        rvLocationresult.setLayoutManager(linearLayoutManager);
        rvLocationresult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads ahead when the last visible position comes within 4 of the item count
                // while scrolling down. For example, with 20 items and last visible position 16,
                // 16 >= 20 - 4 holds, so the next page is fetched. A dy of 0 or less never
                // triggers it.
                if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 4 && dy > 0) {
                    if (!loadingMore) {
                        onLoadMore();
                    }
                }
            }
        });
        openLocationText.setText("开启定位功能");
        // With permission held, the spinner shows while the fix is pending. Without it, the
        // no-permission prompt shows, and a grant later starts location through
        // onPermissionsGranted.
        if (PermissionUtil.hasPermissions(this, LocationPerms)) {
            LocationManager.getInstance().startLocation(false, false, GetLocationDescActivity.class.getSimpleName());
            pbLading.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            noLocationPermissionLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            noLocationPermissionLayout.setVisibility(View.VISIBLE);
            PermissionUtil.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。",
                    1005, LocationPerms);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_topback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 位置定位回调
     *
     * @param aMapLocation 位置信息
     * @param tag          对应的类名
     */
    @Override
    public void onAMapLocationResult(AMapLocation aMapLocation, String tag) {
        // Every location callback ends the initial spinner, whatever its error code.
        pbLading.setVisibility(View.GONE);
        // 如果定位成功
        if (aMapLocation.getErrorCode() == 0) {
            // Error code 0 is success. The fix replaces city and centre, restarts at page 1 and
            // searches with whatever keyword is already typed. The recycler shows progress until
            // onPoiSearched calls showRecycler.
            hasLocation = true;
            //获取定位信息
            city = aMapLocation.getCity();
            centerPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            pageIndex = 1;
            loadingMore = false;
            //keyword表示搜索字符串，第二个参数表示城市
            query = buildQuery(keyword, city);
            poiSearch = getPoiSearch(GetLocationDescActivity.this);
            poiSearch.searchPOIAsyn();
            rvLocationresult.showProgress();
        } else if (aMapLocation.getErrorCode() == 12) {
            if (!TextUtils.equals(GetLocationDescActivity.class.getSimpleName(), tag)) {
                return;
            }
            rvLocationresult.showError();
            hasLocation = false;
            // With permission held, a disabled system location switch gets a dialog that links to
            // that switch. Otherwise AMap's detail text is shown without a link. With no
            // permission, the permission is requested again.
            if (PermissionUtil.hasPermissions(GetLocationDescActivity.this, MichatBaseActivity.LocationPerms)) {
                if (!LocationServiceUtils.isLocationEnabled(GetLocationDescActivity.this)) {
                    showLocationErrorDialog("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                } else {
                    showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
                }
            } else {
                PermissionUtil.requestPermissions(this, "需要开启位置权限，才能看到附近的位置。",
                        1005, MichatBaseActivity.LocationPerms);
            }
        } else {
            // Any other nonzero code shows the error view and AMap's detail text, or a generic
            // retry message when that text is empty.
            rvLocationresult.showError();
            hasLocation = false;
            if (!StringUtils2.isEmpty(aMapLocation.getLocationDetail())) {
                showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
            } else {
                showLocationErrorDialog("获取位置信息失败，请重试", "");
            }
        }
    }

    public void onSystemLocationResult(Location aMapLocation, String tag) {

    }

    public void onLocationError(int code, String msg, String param) {

    }


    /**
     * Relies on the fields of the last search. Only the page number changes, and the flag set here
     * is cleared in onPoiSearched once a result for the current keyword arrives.
     */
    public void onLoadMore() {

        if (loadingMore) {
            return;
        }
        loadingMore = true;
        pageIndex++;
        query = buildQuery(keyword, city);
        poiSearch = getPoiSearch(GetLocationDescActivity.this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Also stores the new query in the field query, which createPoiSearch reads. So this must run
     * before getPoiSearch, and after pageIndex has been set for the wanted page. The category
     * argument is left empty.
     */
    public PoiSearch.Query buildQuery(String keyword, String cityCode) {

        query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(pageSize);
        query.setPageNum(pageIndex);
        return query;
    }

    /**
     * Static entry point that only delegates to the instance's createPoiSearch.
     */
    public static PoiSearch getPoiSearch(GetLocationDescActivity myLocationActivity) {

        return myLocationActivity.createPoiSearch();
    }

    /**
     * Builds a PoiSearch from the field query, with this activity as result listener, bounded to
     * 3000 m around centerPoint. If the constructor throws AMapException, the trace is printed and
     * the previous poiSearch, null on the first call, is returned unchanged.
     */
    private PoiSearch createPoiSearch() {
        try {
            // 构造 PoiSearch 对象
            poiSearch = new PoiSearch(GetLocationDescActivity.this, query);
            // 设置监听类用于异步处理查询结果实现 PoiSearch.OnPoiSearchListener 接口
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3 * 1000));
            // 设置搜索区域为以 centerPoint 为圆心，其周围 3000 米范围
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return poiSearch;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Drops answers whose query text differs from the current keyword. For example, a late
        // reply for "ca" after the field reads "caf" is ignored and leaves loadingMore as it was.
        // A null result or null query passes this check.
        if (poiResult != null && poiResult.getQuery() != null
                && !TextUtils.equals(poiResult.getQuery().getQueryString(), keyword)) {
            return;
        }
        loadingMore = false;
        // 1000 is AMap's success code. Any other code only shows a toast with the code appended
        // and leaves the list as it is.
        if (code == 1000) {
            rvLocationresult.showRecycler();
            if (poiResult != null && poiResult.getPois() != null) {
                //当前页码
                int currentPage = poiResult.getQuery().getPageNum();
                // currentPage comes from the answered query, not from pageIndex, so a late page-1
                // answer still resets the list.
                int listSize = poiResult.getPois().size();//数据数量
                if (listSize > 0) {
                    tvHint.setVisibility(View.VISIBLE);
                    // Page 1 replaces the whole list. A later page is appended only when it equals
                    // pageIndex, the newest page asked for.
                    if (currentPage == 1) {
                        poiItems.clear();//1页从头查询
                        poiAdapter.clear();
                        poiItems.addAll(poiResult.getPois());
                        poiAdapter.addAll(poiItems);
                    } else if (pageIndex == currentPage) {
                        loadingMore = false;
                        poiItems.addAll(poiResult.getPois());
                        poiAdapter.addAll(poiResult.getPois());
                    }
                    poiAdapter.stopMore();
                    // A short page marks the end. With pageSize 20, a page of 13 shows the no-more
                    // footer. A full final page of 20 is followed by one more query that returns 0
                    // items, and the branch below then sets the footer.
                    if (listSize < pageSize) {
                        poiAdapter.setNoMore(R.layout.view_locationnomore);
                    }
                } else {
                    // Zero results on page 1 hide the hint and show the empty view with no more
                    // paging.
                    if (currentPage == 1) {
                        Logger2.debug("MAPTEST", "getPois == 0");
                        tvHint.setVisibility(View.GONE);
                        rvLocationresult.showEmpty();
                        poiAdapter.stopMore();
                        poiAdapter.setNoMore(R.layout.view_locationnomore);
                    } else {
                        poiAdapter.stopMore();
                        if (listSize < pageSize) {
                            poiAdapter.setNoMore(R.layout.view_locationnomore);
                        }
                    }
                }
            }
        } else {
            ToastUtils.showToast("获取附近位置失败，请稍后重试" + code);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * Row for one PoiItem, inflated from item_place. The constructor looks up the views itself
     * with $, and setData fills only the name and the address.
     */
    public class PlaceInfoViewHolder extends BaseViewHolder2<PoiItem> {

        @BindView(R.id.place_name)
        public AppCompatTextView placeName;
        @BindView(R.id.place_adress)
        public AppCompatTextView placeAdress;
        @BindView(R.id.place_select)
        public ImageView placeSelect;

        public PlaceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_place);
            placeName = $(R.id.place_name);
            placeAdress = $(R.id.place_adress);
            placeSelect = $(R.id.place_select);
        }

        @Override
        public void setData(PoiItem data) {
            super.setData(data);
            this.placeName.setText(data.getTitle());
            placeAdress.setText(data.getSnippet());
        }

    }


    /**
     * Plays the slide-down exit after finishing. This matches the slide-up entry started in
     * initView and also runs when a row is picked.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    /**
     * Non-cancelable error dialog. Confirm opens url through DeepLinkRouter only when it is
     * non-empty, then dismisses. Any exception while building or showing the dialog is only
     * logged.
     */
    public void showLocationErrorDialog(String error, String url) {
        try {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置失败");
            dialog.setMessage(error);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(url)) {
                        DeepLinkRouter.open(url, GetLocationDescActivity.this);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * Both buttons end the screen. The positive one first opens the location permission settings
     * link. Exceptions are only logged, as in showLocationErrorDialog.
     */
    public void showLocationPermissionDialog() {
        try {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置信息失败");
            dialog.setMessage("使用附近位置功能需要开启位置权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.open("in://power?type=location", GetLocationDescActivity.this);
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }


    /**
     * A refused location request with code 1005 leads to the dialog that closes this screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        super.onPermissionsDenied(requestCode, deniedPermissions);
        if (requestCode == 1005) {
            showLocationPermissionDialog();
        }
    }

    /**
     * A granted request with code 1005 starts location, and the fix arrives in
     * onAMapLocationResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> granterPermissions) {
        super.onPermissionsGranted(requestCode, granterPermissions);
        if (requestCode == 1005) {
            LocationManager.getInstance().startLocation(false, false, GetLocationDescActivity.class.getSimpleName());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the listener added in initView so that no location callback reaches this
        // activity after it is destroyed.
        LocationManager.getInstance().removeListener(this);
    }

}
