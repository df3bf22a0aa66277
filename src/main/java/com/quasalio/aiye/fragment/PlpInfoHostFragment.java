/*
 * Shows another user's profile summary (area, birthday, work, signature and up to three photo
 * thumbnails), hiding each row whose data is missing. The user parameter travels in the fragment
 * arguments from newInstance and is read back in initView. lazyFetchData then fills the views that
 * ButterKnife bound in onCreateView, so both earlier steps must have run. Tapping a photo opens a
 * viewer at the matching index, and the more-photos row opens the user's album. Analytics page
 * tracking starts in onResume and ends in onPause under the class's simple name.
 */
package com.quasalio.aiye.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.BaseFragment2;
import unnamed.BitmapLoader;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.StringUtils2;

public class PlpInfoHostFragment extends BaseFragment2 {

    public Unbinder unbinder;
    /**
     * Bundle key for the parcelable user parameter, written by newInstance and read back by
     * initView.
     */
    public static final String ARG_TITLE = "title";

    /**
     * True from onViewCreated until onDestroyView; it is set before super.onViewCreated so
     * anything reached from the super call already sees true.
     */
    public boolean viewCreated = false;

    public OtherUserInfoReqParam userParam;

    /**
     * Each ll_* row wraps one field and is shown or hidden as a whole by lazyFetchData, while the
     * tv_* views below hold the text; every bound view stays null until ButterKnife.bind runs in
     * onCreateView.
     */
    @BindView(R.id.ll_lock)
    public LinearLayout ll_lock;
    @BindView(R.id.ll_birthday)
    public LinearLayout ll_birthday;
    @BindView(R.id.ll_work)
    public LinearLayout ll_work;
    @BindView(R.id.ll_want)
    public LinearLayout ll_want;
    @BindView(R.id.ll_sign)
    public LinearLayout ll_sign;
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;

    @BindView(R.id.ll_pic_more)
    public LinearLayout ll_pic_more;
    /**
     * Three thumbnail slots; only as many as the photo list fills are made visible.
     */
    @BindView(R.id.iv_p1)
    public ImageView iv_p1;
    @BindView(R.id.iv_p2)
    public ImageView iv_p2;
    @BindView(R.id.iv_p3)
    public ImageView iv_p3;

    @BindView(R.id.tv_lock)
    public TextView tv_lock;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tv_work)
    public TextView tv_work;
    @BindView(R.id.tv_want)
    public TextView tv_want;
    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    /**
     * Same list reference as userParam.photosList, used to index the thumbnails.
     */
    private List<PhotoModel> photos;

    /**
     * The model goes into the arguments as a Parcelable, so it is restored with them when the
     * fragment is re-created.
     */
    public static PlpInfoHostFragment newInstance(OtherUserInfoReqParam plpUserInfoModel) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, plpUserInfoModel);
        PlpInfoHostFragment fragment = new PlpInfoHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.plp_fragment_info_host;
    }

    @Override
    public void initView() {
        // Expects the arguments set by newInstance; if the key is absent this yields null, and
        // lazyFetchData then shows nothing.
        userParam = getArguments().getParcelable(ARG_TITLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {

        // With no user parameter, every row keeps its layout default.
        if (userParam == null) {
            return;
        }

        // The area is cut after the first 市 so only that part shows, e.g. "A市B区" becomes "A市"; an
        // area without 市 is shown whole.
        if (!StringUtils2.isEmpty(userParam.area)) {
            String currentCity = null;
            if (userParam.area.contains("市")) {
                int endIndex = userParam.area.indexOf("市");
                // endIndex + 1 keeps the 市 character itself in the substring.
                currentCity = userParam.area.substring(0, endIndex + 1);
            }
            if (!StringUtils2.isEmpty(currentCity)) {
                tv_lock.setText(currentCity);
            } else {
                tv_lock.setText(userParam.area);
            }
            ll_lock.setVisibility(View.VISIBLE);
        } else {
            ll_lock.setVisibility(View.GONE);
        }

        // Birthday, work and signature follow the same rule: non-empty text fills the view and
        // shows the row, otherwise the row is gone.
        if (userParam.birthday != null && !StringUtils2.isEmpty(userParam.birthday)) {
            tv_birthday.setText(userParam.birthday);
            ll_birthday.setVisibility(View.VISIBLE);
        } else {
            ll_birthday.setVisibility(View.GONE);
        }

        if (userParam.work != null && !StringUtils2.isEmpty(userParam.work)) {
            tv_work.setText(userParam.work);
            ll_work.setVisibility(View.VISIBLE);
        } else {
            ll_work.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(userParam.memotext)) {
            ll_sign.setVisibility(View.VISIBLE);
            tv_sign.setText("" + userParam.memotext);
        } else {
            ll_sign.setVisibility(View.GONE);
        }

        // The photo row is hidden when the list is null or the count field is the string "0".
        // Otherwise slots are filled by list size: one, two, or three-or-more, and photos past the
        // third are not shown here.
        photos = userParam.photosList;
        if (userParam.photosList == null || userParam.photoscount.equals("0")) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
            if (photos.size() == 1) {
                iv_p1.setVisibility(View.VISIBLE);
                iv_p2.setVisibility(View.GONE);
                iv_p3.setVisibility(View.GONE);

                BitmapLoader.loadRoundImage(getContext(), photos.get(0).converurl, iv_p1, 5);
            } else if (photos.size() == 2) {
                iv_p1.setVisibility(View.VISIBLE);
                iv_p2.setVisibility(View.VISIBLE);
                iv_p3.setVisibility(View.GONE);
                BitmapLoader.loadRoundImage(getContext(), photos.get(0).converurl, iv_p1, 5);
                BitmapLoader.loadRoundImage(getContext(), photos.get(1).converurl, iv_p2, 5);
            } else {
                iv_p1.setVisibility(View.VISIBLE);
                iv_p2.setVisibility(View.VISIBLE);
                iv_p3.setVisibility(View.VISIBLE);
                BitmapLoader.loadRoundImage(getContext(), photos.get(0).converurl, iv_p1, 5);
                BitmapLoader.loadRoundImage(getContext(), photos.get(1).converurl, iv_p2, 5);
                BitmapLoader.loadRoundImage(getContext(), photos.get(2).converurl, iv_p3, 5);
            }

            // Each click passes the whole list and a start index to the viewer; the index falls
            // back to 0 when the list is shorter than the slot, e.g. a one-photo list opens at 0
            // even from slot 2.
            iv_p1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerLauncher.openPhotoViewer(getActivity(), userParam.userid, userParam.photosList, 0, false);
                }
            });
            iv_p2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerLauncher.openPhotoViewer(getActivity(), userParam.userid, userParam.photosList, userParam.photosList.size() <= 1 ? 0 : 1, false);
                }
            });
            iv_p3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerLauncher.openPhotoViewer(getActivity(), userParam.userid, userParam.photosList, userParam.photosList.size() <= 2 ? 0 : 2, false);
                }
            });
            // The more row opens the full album by user id rather than the photo viewer.
            ll_pic_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityRouter.openPhotoAlbum(getActivity(), userParam.userid);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields; the unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so it needs onCreateView to have run and set
        // unbinder.
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span begun in onResume; both calls use the same simple class name so the
        // analytics library can pair them.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }
}
