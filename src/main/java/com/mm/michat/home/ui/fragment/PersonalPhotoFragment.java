/*
 * Shows one user's photos as a three-column grid that does not scroll itself, with progress, empty
 * and error states. newInstance stores the user id in the arguments. initView builds the grid and
 * its state views, and lazyFetchData triggers getData, which asks TrendsApi for the photos and
 * then shows either the empty view or the filled adapter. Each OtherPhotoViewHolder loads its
 * thumbnail with Glide and, on tap, opens the image viewer over photoList at the tapped position,
 * so photoList and the adapter must hold the same items in the same order. View binding is made in
 * onCreateView and released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment2;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageViewerLauncher;
import unnamed.ListTypeEvent;
import unnamed.Logger2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback;
import unnamed.BaseViewHolder2;
import androidx.annotation.Nullable;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendsApi;

public class PersonalPhotoFragment extends BaseFragment2 {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    public Unbinder unbinder;
    /**
     * Stays "" when the fragment has no arguments, and becomes null if the bundle lacks the
     * "userid" key.
     */
    private String userId = "";

    public static final String TITLE_ARG = "title";

    public TrendsApi userApi = new TrendsApi();

    /**
     * Created in initView; refreshAdapter checks it for null because it may be called before that.
     */
    private RecyclerAdapter<PhotoModel> adapter;

    /**
     * Replaced as a whole by getData on success; the image viewer indexes into it by adapter
     * position.
     */
    private List<PhotoModel> photoList = new ArrayList<>();

    /**
     * The "userid" key written here must match the key initView reads.
     */
    public static PersonalPhotoFragment newInstance(String user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", user_id);
        PersonalPhotoFragment fragment = new PersonalPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal_photo;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userid");
        }
        // Three spans per row; vertical scrolling is turned off, so the recycler never consumes
        // vertical drags itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(layoutManager);

        // The column count of 3 matches the layout's span count, and the 10dp spacing is converted
        // to pixels for the current screen density.
        GridSpacingItemDecoration d = new GridSpacingItemDecoration(3, DensityUtil.dp2px(getActivity(), 10), true);
        easyrectclerview.addItemDecoration(d);

        // Every row uses the same holder, so viewType is ignored.
        adapter = new RecyclerAdapter<PhotoModel>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };
        // The reload button inside the error view reruns getData, which shows progress again
        // before re-requesting.
        RoundButton rbreload = (RoundButton) easyrectclerview.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = easyrectclerview.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.rectcleview_homeenpty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Sets the empty-state text shown when the request returns no photos.
        tv_empty.setText("该用户还未上传照片");
        rbreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        easyrectclerview.setAdapter(adapter);

        // A click on the error footer only resumes the adapter's load-more; this fragment sets no
        // load-more listener of its own.
        adapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // Attaches the adapter in the progress state; getData's callback later switches to the
        // list, the empty view or the error view.
        easyrectclerview.setAdapterWithProgress(adapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {
        getData();
    }

    /**
     * Shows progress, then fetches all photos for userId in one request; the callback decides
     * between the empty view, the list and the error view.
     */
    private void getData() {
        easyrectclerview.showProgress();
        userApi.getUserPhotos(userId, new HttpCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> model) {
                try {
                    // A null list and an empty list are treated the same: no photos, so the empty
                    // view replaces the grid.
                    if (model == null || model.size() == 0) {
                        easyrectclerview.showEmpty();
                    } else {
                        // The same list goes to the adapter, so adapter position equals photoList
                        // index: tapping the third cell passes index 2 to the viewer.
                        photoList = model;
                        adapter.addAll(photoList);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                try {
                    // The error view carries the reload button wired in initView.
                    easyrectclerview.showError();
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * An inner class, so it reads the fragment's userId and photoList when it opens the viewer.
     */
    public class OtherPhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
            ivPhoto = $(R.id.iv_photo);
        }

        @Override
        public void setData(final PhotoModel data) {
            super.setData(data);

            // Loads the cover URL with memory and full disk caching at high priority, showing a
            // gray color until the image arrives.
            Glide.with(getContext())
                    .load(data.converurl)                 //缓存的URL
                    .skipMemoryCache(false)               //是否缓存到内存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)                 //缓存等级
                    .priority(Priority.HIGH)              //优先级
                    .placeholder(R.color.background_gray2) //加载时显示的图片（普通）
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the viewer opens at the row's
                    // current position within photoList.
                    ImageViewerLauncher.launchPhotoViewer(getActivity(), userId, photoList, getLayoutPosition(), false);
                }
            });
        }
    }

    /**
     * Redraws all rows; does nothing before initView has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ListTypeEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());
        // The host must be OtherUserInfoActivityK1 or null; any other activity makes this cast
        // throw.
        OtherUserInfoActivityK1 otherUserInfoActivityK1 = (OtherUserInfoActivityK1) getActivity();
        if (otherUserInfoActivityK1 != null && otherUserInfoActivityK1.getViewPager() != null) {
            // Registers this page's root view with the host pager at position 1; the trends
            // fragment uses position 2.
            otherUserInfoActivityK1.getViewPager().setObjectForPosition(view, 1);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger2.e("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired by simple class name: started in onResume, ended in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
