/*
 * Shows a user's photos in a three-column grid and opens a photo viewer when one is tapped.
 * initView reads the user id and builds the grid and its adapter. initData then asks TrendsApi for
 * the photos, and on success stores the list and adds it to the adapter. Each cell holder passes
 * that same stored list and its own position to the viewer, so the list order must match the
 * adapter order.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageViewerLauncher;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.HttpCallback;
import unnamed.GridSpacingItemDecoration;
import unnamed.TrendsApi;

public class UserPhotoItemFragment extends BaseFragment2 {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    private RecyclerAdapter<PhotoModel> photoAdapter;
    private String userId;
    public TrendsApi requestHelper = new TrendsApi();


    /**
     * Replaced by the response list on success and shared with every cell's click handler. It
     * stays empty until then.
     */
    private List<PhotoModel> photos = new ArrayList<>();

    public static UserPhotoItemFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("USERID", param1);
        UserPhotoItemFragment fragment = new UserPhotoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_userphotoitem;
    }

    @Override
    public void initData() {
        // A null response is ignored and onFail does nothing, so on failure the grid simply stays
        // empty. onSuccess appends with addAll, which relies on the adapter being created in
        // initView.
        requestHelper.getUserPhotos(userId, new HttpCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoModels) {
                if (photoModels != null) {
                    photos = photoModels;
                    photoAdapter.addAll(photos);
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    @Override
    public void lazyFetchData() {
    }


    @Override
    public void initView() {
        userId = getArguments().getString("USERID");
        // Three columns, with GridSpacingItemDecoration given the same column count of 3.
        easyrectclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        easyrectclerview.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        photoAdapter = new RecyclerAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(photoAdapter);
        // BaseFragment2 runs initData next, after the adapter exists, as onSuccess needs.
    }


    public class OtherPhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
            ivPhoto = $(R.id.iv_photo);
        }

        @SuppressLint("CheckResult")
        @Override
        public void setData(PhotoModel data) {
            super.setData(data);
            // Unlike the profile row holders, photos may use Glide's memory cache as well as the
            // disk cache, and a gray color is shown while loading.
            Glide.with(getContext())
                    .load(data.converurl)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .into(ivPhoto);
            // The listener is set again on every bind, so getPosition refers to the row this
            // holder currently shows. That row index selects the photo within photos.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerLauncher.openPhotoViewer(getContext(), userId,
                            photos, getPosition(), false);
                }
            });


        }
    }

}
