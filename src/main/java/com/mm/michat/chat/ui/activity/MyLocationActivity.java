/*
 * Lets the user pick a nearby place on an AMap map and hands it back to the caller as a
 * LocationInfoBean result. initView sets up the map, the POI list and its two empty-state layouts,
 * then either starts a location request through LocationManager or asks for location permission. A
 * successful location callback centers the camera and fires an asynchronous POI search around the
 * fix, and onPoiSearched fills poiItems and the adapter and resets selectedIndex to 0. Tapping a
 * row, or getting a place back from the search screen, moves the camera and replaces the single
 * marker. The right title button returns the selected item, and the map view's lifecycle is driven
 * from the activity callbacks.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.Logger2;
import unnamed.LocationManager;
import unnamed.LocationServiceUtils;
import unnamed.DescriptionTipsView;
import unnamed.PermissionUtil;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class MyLocationActivity extends MichatBaseActivity
        implements LocationManager.LocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    public static final int REQUEST_CODE = 1111;


    @BindView(R.id.ll_map)
    public LinearLayout llMap;

    @BindView(R.id.rl_locationdetaillist)
    public RelativeLayout rlLocationdetaillist;
    @BindView(R.id.rvPOI)
    public EasyRecyclerView mRvPOI;
    @BindView(R.id.tv_right)
    public AppCompatTextView tvRight;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.iv_openserach)
    public ImageView ivOpenserach;
    @BindView(R.id.pb)
    public ProgressBar mPb;
    @BindView(R.id.rl_normaltitle)
    public RelativeLayout rlNormaltitle;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;

    @BindView(R.id.map)
    public MapView mMapView;

    @BindView(R.id.rlMap)
    public RelativeLayout mRlMap;


    /**
     * The one marker for the chosen place; updateMarker removes the old marker before adding a new
     * one, so at most one is on the map.
     */
    public Marker locationMarker;

    /**
     * Zoom used when centering on a fresh location fix; before moving to a chosen place it is
     * re-read from the camera, so the user's own zoom is kept.
     */
    public float zoomLevel = 17;
    /**
     * Page index passed to every POI query; nothing in this class changes it, so only the first
     * page of up to 30 results is fetched.
     */
    public int pageNum = 0;

    /**
     * Mirrors the adapter's contents; the confirm button reads the chosen item from here by
     * selectedIndex.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Rebuilt on each successful fix; createPoiSearch reads this field, so createPoiQuery has to
     * run first.
     */
    public PoiSearch.Query poiQuery;
    public PoiSearch poiSearch;


    public AMap aMap;
    public MyLocationStyle myLocationStyle;
    public UiSettings uiSettings;

    public RecyclerAdapter<PoiItem> poiAdapter;

    public MarkerOptions markerOptions;

    public LinearLayoutManager poiLayoutManager;
    public LinearLayoutManager detailLayoutManager;

    public LinearLayout emptyUserLayout;
    public View emptyView;                                     //空视图
    public AppCompatTextView emptyUserText, emptyUserHint;
    public RoundButton refreshButton;

    public LinearLayout noPermissionLayout;                                                  //无定位权限视图
    public AppCompatTextView openLocationText, openLocationHint;
    public RoundButton openPermissionButton;

    /**
     * Index of the highlighted row in poiItems; reset to 0 whenever the list is replaced, so the
     * first result starts out selected.
     */
    private int selectedIndex = 0;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mylocation;
    }

    public void finish() {
        super.finish();
        // activity返回上一层的动画
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    @Override
    public void initData() {

    }

    /**
     * Explanation dialog shown next to the system permission prompt; onRequestPermissionsResult
     * dismisses it.
     */
    public DescriptionTipsView descDialog = null;


    /**
     * Type 1 gives the location text and type 2 the camera text; any other type shows a dialog
     * with an empty title and message. Any exception is logged and dropped.
     */
    private void showDescriptionDialog(int permissionType, Activity activity) {
        try {
            String permissionDesc = "";
            String permissionTitle = "";
            String appName = activity.getResources().getString(R.string.app_name);//应用的名字
            if (permissionType == 1) {
                permissionTitle = appName + "申请获取位置信息权限";
                permissionDesc = "在下方弹窗中选择允许后，您可以在发送信息时，附上您的位置信息。";
            } else if (permissionType == 2) {
                permissionTitle = appName + "申请获取相机权限";
                permissionDesc = "在下方弹窗中选择允许后，通过Uri获取媒体文件 你可以拍照以方便为您提供发布或保存您拍摄的图片，视频等内容。";
            }
            descDialog = new DescriptionTipsView(activity).init();
            descDialog.setCancelable(false);
            descDialog.setTitle(permissionTitle);
            descDialog.setMessage(permissionDesc);
            descDialog.show();

        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
    }

    /**
     * Binds a new search to the current poiQuery field with this activity as listener and a
     * circular bound of radius 3000 around the point. If the constructor throws, the trace is
     * printed and whatever poiSearch already held is returned, which can be null.
     */
    private PoiSearch createPoiSearch(Double lat, Double lon) {
        LatLonPoint searchLatlonPoint = new LatLonPoint(lat, lon);

        try {
            poiSearch = new PoiSearch(MyLocationActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(MyLocationActivity.this);
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 3000));

        } catch (AMapException e) {
            e.printStackTrace();
        }
        return poiSearch;
    }

    @Override
    public void initView() {
        // activity进入下一层的动画
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);

        // Only a toast; setup goes on while offline, and the location result later reports the
        // failure.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.show("网络不给力，请检查网络设置。");
        }

        initMap();

        // Registered before any startLocation call below, so the first result reaches
        // onLocationResult.
        LocationManager.getInstance().addListener(this);


        poiLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        detailLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);

        // Every row is a PlaceInfoViewHolder, which reads selectedIndex to decide whether to show
        // its check icon.
        poiAdapter = new RecyclerAdapter<PoiItem>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PlaceInfoViewHolder(parent);
            }
        };

        poiAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every row is rebound after the index changes, so the check icon moves from the
                // old row to the tapped one.
                selectedIndex = position;
                poiAdapter.notifyDataSetChanged();
                PoiItem poiItem = poiAdapter.getAllData().get(position);
                // Reads the current zoom so the move keeps what the user set instead of going back
                // to 17.
                zoomLevel = aMap.getCameraPosition().zoom;
                moveCamera(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), zoomLevel);
                updateMarker(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            }
        });


        // The empty view holds two alternative layouts: a failed-location message with a refresh
        // button, and a no-permission message with an open-permission button; only one is shown at
        // a time.
        emptyView = mRvPOI.getEmptyView();                                                                                 //空列表
        emptyUserLayout = (LinearLayout) emptyView.findViewById(R.id.layout_emptyuser);
        emptyUserText = emptyView.findViewById(R.id.tv_emptyuser);
        emptyUserHint = emptyView.findViewById(R.id.tv_emptyuserhint);
        refreshButton = emptyView.findViewById(R.id.rb_emptyuserrefre);

        noPermissionLayout = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);                                                                       //无定位权限
        openLocationText = emptyView.findViewById(R.id.tv_openlocation);
        openLocationHint = emptyView.findViewById(R.id.tv_openlocationhint);
        openPermissionButton = emptyView.findViewById(R.id.rb_openlocationpermission);

        // Both buttons are handled by onClick below.
        refreshButton.setOnClickListener(this);
        openPermissionButton.setOnClickListener(this);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DensityUtil.dp2px(this, 0.3f), DensityUtil.dp2px(this, 12.0f), 10);
        itemDecoration.setDrawFirstLine(true);
        itemDecoration.setDrawLastLine(false);
        mRvPOI.addItemDecoration(itemDecoration);

        mRvPOI.setAdapter(poiAdapter);
        mRvPOI.setLayoutManager(poiLayoutManager);


        // Text for the failed-location state; the extra hint is hidden.
        emptyUserHint.setVisibility(View.GONE);
        emptyUserText.setText("获取定位失败，请稍后重试");
        openLocationText.setText("开启定位功能");


        // The tag passed to startLocation is this class's simple name, which onLocationResult
        // compares for one error branch; the permission request uses 1005, which
        // onPermissionsGranted and onPermissionsDenied match.
        if (PermissionUtil.hasPermissions(this, LocationPerms)) {
            LocationManager.getInstance().startLocation(false, false, MyLocationActivity.class.getSimpleName());
            emptyUserLayout.setVisibility(View.VISIBLE);
            noPermissionLayout.setVisibility(View.GONE);
        } else {

            // Without permission the list shows the no-permission layout straight away, and the
            // explanation dialog appears alongside the system request.
            mRvPOI.showEmpty();
            emptyUserLayout.setVisibility(View.GONE);
            noPermissionLayout.setVisibility(View.VISIBLE);

            showDescriptionDialog(1, this);
            PermissionUtil.requestPermissionsWithRationale(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
        }

    }

    /**
     * Animates to the point and only moves the camera; the marker is updated separately by
     * updateMarker.
     */
    public void moveCamera(double lat, double lon, float zoom) {
        // 设置中心点和缩放比例
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        aMap.animateCamera(update);
    }

    @OnClick({R.id.tv_right, R.id.iv_topback, R.id.iv_openserach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_openserach:
                // 8885 is the request code matched in onActivityResult to take the picked place
                // back.
                Intent intent = new Intent(MyLocationActivity.this, GetLocationDescActivity.class);
                startActivityForResult(intent, 8885);
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_right:

                // A result is returned only when selectedIndex points inside poiItems; with
                // selectedIndex 0 and an empty list both checks fail and the failed-location toast
                // is shown.
                if (poiItems != null && poiItems.size() > selectedIndex) {
                    PoiItem poiItem = poiItems.get(selectedIndex);
                    Intent intentData = new Intent();
                    // The bean carries latitude, longitude, title, address snippet and a static
                    // map image URL for the same point.
                    intentData.putExtra("location", new LocationInfoBean(poiItem.getLatLonPoint().getLatitude(),
                            poiItem.getLatLonPoint().getLongitude(),
                            poiItem.getTitle(),
                            poiItem.getSnippet(),
                            buildStaticMapUrl(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
                    setResult(RESULT_OK, intentData);
                    finish();
                } else if (poiItems != null && poiItems.size() > 0) {
                    ToastUtils.showLong("请先选择位置信息");

                } else {
                    ToastUtils.showLong("获取定位失败，请尝试重新定位");

                }
                break;
        }
    }

    /**
     * The static map API takes longitude before latitude, e.g. lat 39.9 and lon 116.4 give
     * location=116.4,39.9 and a marker labelled A at that point, at zoom 16 and 750*300 size.
     */
    private String buildStaticMapUrl(double lat, double lon) {
        String url = "https://restapi.amap.com/v3/staticmap?location=" + lon + "," + lat + "&zoom=16&size=750*300&markers=mid,,A:" + lon + "," + lat;
        // 日志中不输出key
        Logger2.d("MAPTEST", url);
        return url + "&key=YOUR_AMAP_WEB_API_KEY";
    }

    /**
     * Static accessor used by PlaceInfoViewHolder.setData to compare a row position with the
     * selection.
     */
    public static int getSelectedIndex(MyLocationActivity activity) {
        return activity.selectedIndex;
    }

    /**
     * Assigns and returns the new index.
     */
    public static int setSelectedIndex(MyLocationActivity activity, int selectedIndex) {
        return activity.selectedIndex = selectedIndex;
    }


    /**
     * Replaces rather than moves the marker: the old one is removed, then a new non-draggable one
     * with the location icon is added at the given point.
     */
    public void updateMarker(double lat, double lon) {
        if (locationMarker != null) {
            locationMarker.remove();
        }
        markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lon));
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_location)));

        locationMarker = aMap.addMarker(markerOptions);

    }

    /**
     * Must run before anything touches aMap; initView calls it first, ahead of the row click
     * listener and location callbacks that read the camera. An existing aMap is reused.
     */
    public void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(3000); //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.myLocationType(2);//设置定位模式
        myLocationStyle.showMyLocation(true);
        //设置定位蓝点的Style
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); //设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.bg_locationicon));// 设置自定义定位蓝点图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        // 不显示放大缩小按钮
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        // 设置地图可以显示我的位置按钮
        uiSettings.setMyLocationButtonEnabled(true);
        // 设置地图可任意拖动
        uiSettings.setScrollGesturesEnabled(true);
    }

    @Override
    public void left_1_click(boolean checkDoubleClick) {
        finish();
    }

    /**
     * Only the search screen's request code is handled, and resultCode is not checked; a non-null
     * poiItem extra is enough.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8885
                && data != null) {
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            if (poiItem != null) {
                // The list is cut down to the one picked place, selected at index 0, so the
                // confirm button returns exactly that place.
                poiItems.clear();
                poiAdapter.clear();
                poiItems.add(poiItem);
                selectedIndex = 0;
                poiAdapter.addAll(poiItems);
                zoomLevel = aMap.getCameraPosition().zoom;
                moveCamera(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), zoomLevel);
                updateMarker(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            }
        }

    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationResult(AMapLocation aMapLocation, String distinguish) {
        // On success the camera moves at the current zoomLevel (17 on the first fix), then a
        // city-limited query and a bounded search are built from the fix and run asynchronously;
        // the list shows progress until onPoiSearched answers.
        if (aMapLocation.getErrorCode() == 0) {
            Logger2.d("MAPTEST", " AMapLocation.getLatitude()= " + aMapLocation.getLatitude()
                    + "" + "-- location.getLongitude()= " + aMapLocation.getLongitude());

            moveCamera(aMapLocation.getLatitude(), aMapLocation.getLongitude(), zoomLevel);
            // Order matters: createPoiSearch builds the search from the poiQuery field this call
            // sets.
            poiQuery = createPoiQuery(aMapLocation.getCity());
            poiSearch = createPoiSearch(aMapLocation.getLatitude(), aMapLocation.getLongitude());


            if (poiSearch != null) {
                poiSearch.searchPOIAsyn();
            }

            mRvPOI.showProgress();

        } else if (aMapLocation.getErrorCode() == 12) {
            if (!TextUtils.equals(MyLocationActivity.class.getSimpleName(), distinguish)) {
                return;
            }

            mRvPOI.showEmpty();

            // With permission held, a switched-off location service gets a dialog whose button
            // opens the location-switch link; otherwise the SDK's detail text is shown. Without
            // permission the request is made again.
            if (PermissionUtil.hasPermissions(this, LocationPerms)) {
                if (!LocationServiceUtils.isLocationEnabled(this)) {
                    showLocationErrorDialog("您现在无法使用定位功能，请在设置中开启定位服务开关。", "in://power?type=locationswitch");
                } else {
                    showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
                }

            } else {
                PermissionUtil.requestPermissionsWithRationale(this, "需要开启位置权限，才能看到附近的位置。", 1005, LocationPerms);
            }
        } else {
            // Any other error empties the list and shows the SDK detail text, or a generic message
            // when that text is empty.
            mRvPOI.showEmpty();
            if (!StringUtils2.isEmpty(aMapLocation.getLocationDetail())) {
                showLocationErrorDialog(aMapLocation.getLocationDetail(), "");
            } else {
                showLocationErrorDialog("定位失败，请检查网络或权限后重试", "");
            }
        }
    }

    /**
     * Non-cancelable; the confirm button opens deeplinkPath only when it is non-empty and then
     * always dismisses. Exceptions while building the dialog are logged and dropped.
     */
    public void showLocationErrorDialog(String message, String deeplinkPath) {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this).init();
            dialog.setCancelable(false);
            dialog.setTitle("获取位置失败");
            dialog.setMessage(message);

            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(deeplinkPath)) {
                        DeepLinkRouter.openUrl(deeplinkPath, MyLocationActivity.this);
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
    }

    /**
     * The settings button opens the permission link but leaves the dialog open; cancel dismisses
     * and closes the activity.
     */
    public void showLocationPermissionDialog() {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this).init();
            dialog.setCancelable(false);
            dialog.setTitle("地理位置需要定位权限");
            dialog.setMessage("使用地理位置功能需要定位权限，请前往系统设置设置");

            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl("in://power?type=location", MyLocationActivity.this);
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
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        }
    }

    /**
     * Empty keyword and type, so the search is limited only by city, the page size of 30, pageNum
     * and the radius set in createPoiSearch. The query is also stored in poiQuery.
     */
    public PoiSearch.Query createPoiQuery(String city) {
        poiQuery = new PoiSearch.Query("", "", city);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);
        return poiQuery;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog goes away whatever the user answered.
        if (descDialog != null) {
            descDialog.dismiss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the location request code 1005 restarts location; the result comes back through
        // onLocationResult.
        if (requestCode == 1005) {
            LocationManager.getInstance().startLocation(false, false, MyLocationActivity.class.getSimpleName());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denied location request leads to the dialog that points the user to system settings.
        if (requestCode == 1005) {
            showLocationPermissionDialog();
        }
    }

    /**
     * Left empty; this activity uses only onLocationResult from the listener.
     */
    public void onLocationChanged(Location location, String distinguish) {

    }

    public void onLocationError(int code, String distinguish, String desc) {

    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // The list is switched to the recycler first; each failure case below swaps it back to the
        // empty view.
        mRvPOI.showRecycler();

        // Only rcode 1000 with a non-empty POI list counts as success; everything else shows the
        // empty view.
        if (rcode == 1000) {
            if (result != null && result.getPois() != null) {
                if (result.getPois().size() > 0) {
                    mPb.setVisibility(View.GONE);

                    // Both the backing list and the adapter are replaced, and the selection goes
                    // back to the first result.
                    poiItems.clear();
                    poiAdapter.clear();
                    poiItems.addAll(result.getPois());
                    selectedIndex = 0;
                    poiAdapter.addAll(poiItems);
                } else {
                    Logger2.d("MAPTEST", "getPois == 0");
                    mRvPOI.showEmpty();
                }
            } else {
                mRvPOI.showEmpty();
            }
        } else {
            mRvPOI.showEmpty();
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is driven from the activity lifecycle, and each callback is forwarded after
        // the super call.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared LocationManager so no results are delivered to this
        // destroyed activity.
        LocationManager.getInstance().removeListener(MyLocationActivity.this);
        mMapView.onDestroy();
    }

    /**
     * mMapView is used right after super.onCreate, so it has to be bound by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Handles the two empty-view buttons: refresh starts location again with this class's tag, and
     * the permission button calls the platform requestPermissions directly with 1005, which needs
     * API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_emptyuserrefre:
                LocationManager.getInstance().startLocation(false, false, MyLocationActivity.class.getSimpleName());
                break;
            case R.id.rb_openlocationpermission:
                requestPermissions(LocationPerms, 1005);
                break;
        }
    }

    /**
     * Non-static inner class so it can read the activity's selectedIndex; the fields are looked up
     * with $ in the constructor.
     */
    public class PlaceInfoViewHolder extends BaseViewHolder2<PoiItem> {

        @BindView(R.id.place_name)
        public AppCompatTextView placeName;
        @BindView(R.id.place_adress)
        public AppCompatTextView placeAdress;
        @BindView(R.id.place_select)
        public ImageView placeSelect;

        public PlaceInfoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_place);

            placeName = $(R.id.place_name);
            placeAdress = $(R.id.place_adress);
            placeSelect = $(R.id.place_select);
        }

        @Override
        public void setData(PoiItem data) {
            super.setData(data);

            placeName.setText(data.getTitle());
            placeAdress.setText(data.getSnippet());

            // Only the row whose adapter position equals selectedIndex shows the check icon; the
            // rest hide it.
            if (getSelectedIndex(MyLocationActivity.this) == getPosition()) {
                placeSelect.setVisibility(View.VISIBLE);
            } else {
                placeSelect.setVisibility(View.GONE);
            }
        }
    }


}
