/*
 * Shop screen that lists mount products in a two-column grid and previews each mount's SVGA
 * animation in iv_svg. Animation files are cached under FileUtil.downloadDir, named by the last
 * segment of their URL. Tapping an item plays the cached file or downloads it first. A
 * "buy_mounts" event opens purchase only once the file is cached. onCreate binds views and
 * registers on EventBus; onDestroy unregisters, unbinds and clears SvgUtils. The isPause flag, set
 * in onPause and cleared in onResume, lets the animation listener stop playback that starts while
 * the screen is paused.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.service.LiveMountsService;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.utils.SvgUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import unnamed.PreferenceStore;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class MountsShopActivity extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_svg)
    public SVGAImageView iv_svg;
    @BindView(R.id.rb_mine)
    public RoundButton rb_mine;
    private ProgressBar progress_bar;
    /**
     * True from onPause until onResume; onEnter reads it to stop an animation that begins while
     * paused.
     */
    private boolean isPause = false;
    private RecyclerAdapter<MountShopEntity.ProductsBean> mAdapter;

    /**
     * Taken from the "index" intent extra; 1 hides the button that opens MineMountsActivity.
     */
    private int index = 0;
    /**
     * The "JIFENSHOP" value from the "common" preferences (default "0"), handed to each item view
     * holder.
     */
    private String jifenshop;

    private Unbinder unbinder;
    /**
     * Last tapped grid position; onError uses it to find which cached file to delete.
     */
    private int currentPosition;
    private SvgUtils mSvgUtil;
    private LayoutInflater mInflater;

    /**
     * Downloads an animation file to downloadDir plus the text after the URL's last "/". Example:
     * ".../x/car.svga" is saved as downloadDir + "car.svga". When the download finishes, a
     * non-empty product_id opens purchase for that product. An empty product_id plays the saved
     * file instead.
     */
    private void downLoadMounts(final String mountUrl, final String product_id) {
        String downloadUrl = FileUtil.downloadDir + mountUrl.substring(mountUrl.lastIndexOf("/") + 1);
        final File tempFile = new File(downloadUrl);
        try {
            FileDownloader fileDownloader = new FileDownloader(mountUrl, new FileDownloader.DownloadListener() {
                @Override
                public void downloading(int progress) {

                }

                @Override
                public void downloadComplete(String url) {
                    if (!TextUtils.isEmpty(product_id)) {
                        LiveUtils.openBuyMountsProduct(MountsShopActivity.this, product_id, "");
                    } else {
                        mSvgUtil.startAnimator("", downloadUrl, new SvgBean("", mountUrl, "1"));
                    }
                }

                @Override
                public void downloadFailed(int reason) {
                    // Removing the partial file keeps later fileExists checks from treating a
                    // failed download as cached.
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }, true);
            fileDownloader.setSavePath(downloadUrl);
            fileDownloader.start();
        } catch (Exception e) {
            // Setup errors are swallowed after the partial file is deleted, so the user gets no
            // message.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * Builds the two-column grid with 15dp spacing, the error and empty views, item-tap playback
     * and tap-to-stop on the animation view.
     */
    private void initRecycle() {
        recycler_view.setLayoutManager(new GridLayoutManager(MountsShopActivity.this, 2));
        mAdapter = new RecyclerAdapter<MountShopEntity.ProductsBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Uses mInflater, which initView assigns before calling this method.
                return new MountsShopViewHolder(mInflater.inflate(R.layout.item_mounts_shop, parent, false), jifenshop);
            }
        };
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(this, 15.0F), true));
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        // The error view's reload button simply repeats the shop fetch.
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {

            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Recorded before anything else so onError can match a failing animation to its
                // item.
                currentPosition = pos;
                // While an animation plays, a tap only stops it; the next tap starts a new one.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                } else {
                    List<MountShopEntity.ProductsBean> productsBeans = mAdapter.getAllData();
                    if (productsBeans == null || productsBeans.size() == 0) return;
                    String url = productsBeans.get(pos).getSvga_url();
                    // Items without an animation URL do nothing. A cached file plays at once.
                    // Otherwise a toast is shown and the file is downloaded with an empty product
                    // id, so it plays on completion.
                    if (!TextUtils.isEmpty(url)) {
                        String downloadUrl = FileUtil.downloadDir + url.substring(url.lastIndexOf("/") + 1);
                        boolean fileExists = FileUtil.fileExists(downloadUrl);
                        if (fileExists) {
                            mSvgUtil.startAnimator("", url);
                        } else {
                            ToastUtils.show("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                            downLoadMounts(url, "");
                        }
                    }
                }
            }
        });
        iv_svg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only while iv_svg is animating; otherwise it passes on.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Fetches the shop list. With errno "0", a non-empty product list replaces the adapter
     * contents and an empty one shows the empty view. Null data or another errno leaves the screen
     * unchanged. A request failure shows the error view, whose reload button calls this again.
     */
    public void getData() {
        ApiClient.getInstance().getMountShop("", new HttpCallback<MountShopEntity>() {
            @Override
            public void onSuccess(MountShopEntity data) {
                if (data == null) return;
                if ("0".equals(data.getErrno())) {
                    List<MountShopEntity.ProductsBean> products = data.getProducts();
                    if (products == null || products.size() == 0) {
                        recycler_view.showEmpty();
                        return;
                    }
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mAdapter.addAll(products);
                }
            }

            @Override
            public void onFail(int errno, String message) {
                recycler_view.showError();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mounts_shop;
    }

    @Override
    public void initData() {
        //动画初始化
        mSvgUtil = new SvgUtils(this, iv_svg);
        mSvgUtil.initAnimator();
        // onEnter stops playback if the activity is paused by then. onError deletes the cached
        // file for the last tapped item, so the next tap downloads it again, and shows the waiting
        // toast. Any exception there, such as no item at currentPosition, is swallowed.
        mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
            @Override
            public void onEnter(SvgBean svgBean) {
                if (isPause && iv_svg != null && iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                }
            }

            @Override
            public void onError(SvgBean svgBean) {
                try {
                    List<MountShopEntity.ProductsBean> productsBeans = mAdapter.getAllData();
                    String svga_url = productsBeans.get(currentPosition).getSvga_url();
                    String downloadUrl = FileUtil.downloadDir + svga_url.substring(svga_url.lastIndexOf("/") + 1);
                    File file_mount = new File(downloadUrl);
                    if (file_mount.exists()) {
                        file_mount.delete();
                    }
                    ToastUtils.show("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                } catch (Exception e) {
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            if (index == 1 && rb_mine != null) {
                rb_mine.setVisibility(View.GONE);
            }
        }
        // The first shop fetch happens here, after the animation helper and intent extras are set
        // up.
        getData();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("直播商城", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // Created before initRecycle because the adapter's view holders inflate with it.
        mInflater = LayoutInflater.from(this);
        PreferenceStore preferenceStore = new PreferenceStore("common");
        jifenshop = preferenceStore.getStringWithDefault("JIFENSHOP", "0");
        initRecycle();
    }

    @Override
    public void left_1_click(boolean dbClick) {
        super.left_1_click(dbClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // View bindings made here are released through unbinder in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Registers onEventBus; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
        if (mSvgUtil != null)
            mSvgUtil.clearSvgUtil();
    }

    /**
     * Runs on the main thread and handles two event types; exceptions from either branch are
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BusEvent event) {
        if (event != null) {
            try {
                if ("down_effects_progress".equals(event.getType())) {
                    if (progress_bar != null) {
                        progress_bar.setProgress(event.getProgress());
                    }
                    // At 100 the sticky progress event is removed, so it is not delivered again,
                    // and the title bar's right-side progress is hidden.
                    if (event.getProgress() == 100) {
                        EventBus.getDefault().removeStickyEvent(event);
                        if (titleBar != null) {
                            titleBar.hideRightProgress();
                        }
                    }
                } else if ("buy_mounts".equals(event.getType())) {
                    String mountUrl = event.getUrl();
                    if (TextUtils.isEmpty(mountUrl)) return;
                    // Same cache naming as downLoadMounts: purchase opens at once when the file
                    // exists, otherwise after downloading it.
                    String downloadUrl = FileUtil.downloadDir + mountUrl.substring(mountUrl.lastIndexOf("/") + 1);
                    if (FileUtil.fileExists(downloadUrl)) {
                        LiveUtils.openBuyMountsProduct(this, event.getProductId(), "");
                    } else {
                        downLoadMounts(mountUrl, event.getProductId());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // Playback is stopped when leaving the screen; isPause then covers animations that start
        // later.
        if (iv_svg.isAnimating()) {
            iv_svg.stopAnimation();
        }
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        isPause = false;
    }

    @OnClick({R.id.rb_mine})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_mine:
                // MineMountsActivity opens only when LiveUtils.isDialogAllowed returns true.
                if (LiveUtils.isDialogAllowed()) {
                    startActivity(new Intent(this, MineMountsActivity.class));
                }
                break;
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        if (LiveUtils.isDialogAllowed()) {
            // When LiveMountsService is already running only a toast is shown; otherwise an
            // "update_effects" event is posted.
            boolean isRunning = LiveUtils.isServiceRunning(this, LiveMountsService.class.getName());
            if (isRunning) {
                ToastUtils.show("特效更新中");
            } else {
                EventBus.getDefault().post(new BusEvent("update_effects"));
            }
        }
    }

    @Override
    public void initTopTitleBar() {

    }
}
