/*
 * Shows the user's level privileges in a three-column grid and promotion entries in a two-column
 * grid, both filled from one ApiClient.getGradeInfo response. onAttach stores the context,
 * onCreateView reads "position" and registers the view with the host MyGradeActivity's pager, and
 * initView builds both adapters before initData requests the data. A success replaces each
 * adapter's contents, and a failure shows the error view of both lists, whose reload buttons call
 * getData again. Only the page at position 0 also passes the response to the host's initUserInfo.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;
import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback;
import unnamed.RecyclerAdapter;

public class MyGradeFragment extends BaseFragment2 {

    /**
     * Page index from the arguments, read in onCreateView; 0 is the page that also updates the
     * host's user info.
     */
    private int position;
    /**
     * Set in onAttach and used for the inflater and layout managers, so initView relies on
     * onAttach having run.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    private RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean> mPrivilegeAdapter;
    private RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> mCourseAdapter;

    @BindView(R.id.recycler_view_privilege)
    public EasyRecyclerView recycler_view_privilege;

    @BindView(R.id.recycler_view_course)
    public EasyRecyclerView recycler_view_course;

    @BindView(R.id.tv_promote)
    public TextView tv_promote;

    /**
     * Two-column grid whose layout manager refuses vertical scrolling. View holders are inflated
     * with mInflater, which initView sets before calling this.
     */
    private void initCourseRecycle() {
        recycler_view_course.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCourseAdapter = new RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyGradeCourseViewHolder(mInflater.inflate(R.layout.item_my_grade_course, parent, false));
            }
        };

        // The error view's reload button refetches everything through getData, and the empty view
        // gets an image and a "no data" text.
        RoundButton btn_reloading = recycler_view_course.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_course.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");


        btn_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        // Tapping the error view calls resumeMore.
        mCourseAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mCourseAdapter.resumeMore();
            }
        });

        recycler_view_course.setAdapter(mCourseAdapter);

        mCourseAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Clears before adding, so each response replaces the privileges instead of appending to them.
     */
    private void initGradePrivilege(List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> data) {
        mPrivilegeAdapter.clear();
        mPrivilegeAdapter.addAll(data);
    }

    private void initGradePromote(List<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> promote) {
        mCourseAdapter.clear();
        mCourseAdapter.addAll(promote);
    }

    /**
     * Three-column, non-scrolling grid for privileges, with the same error and empty setup as the
     * course grid.
     */
    private void initPrivilegeRecycle() {
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mPrivilegeAdapter = new RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean>(mContext) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyGradePrivilegeViewHolder(mInflater.inflate(R.layout.item_my_grade_privilege, parent, false));
            }
        };

        RoundButton btn_reloading = recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view_privilege.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");


        btn_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        mPrivilegeAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mPrivilegeAdapter.resumeMore();
            }
        });

        recycler_view_privilege.setAdapter(mPrivilegeAdapter);

        mPrivilegeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            // Reads the row at position from the adapter's own data, returning on an empty list.
            // It hands the image, level and explanation to a PrivilegeDetailDialog under the keys
            // "url", "level" and "explain".
            @Override
            public void onItemClick(int position) {
                List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> data = mPrivilegeAdapter.getAllData();
                if (data == null || data.size() == 0)
                    return;

                MineGradeEntity.DataBeanX.LevelPrivilegeBean bean = data.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getImg());
                bundle.putString("level", bean.getLevel());
                bundle.putString("explain", bean.getPrivilege_explain());

                PrivilegeDetailDialog mDialog = new PrivilegeDetailDialog();
                mDialog.setArguments(bundle);
                mDialog.show(getActivity().getSupportFragmentManager(), "privilege_detail");

            }
        });
    }

    public static MyGradeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MyGradeFragment fragment = new MyGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callbacks return early when the activity is gone or finishing, so a late response does
     * not touch views. At position 0 the activity is cast to MyGradeActivity, so that page must be
     * hosted there. The response's level_promote is dereferenced without a null check.
     */
    public void getData(){
        ApiClient.getInstance().getGradeInfo(new HttpCallback<MineGradeEntity>() {
            @Override
            public void onSuccess(MineGradeEntity data) {
                if (getActivity() == null || getActivity().isFinishing() || data == null)
                    return;
                MineGradeEntity.DataBeanX temp = data.getData();
                if (0 == position)
                    ((MyGradeActivity)getActivity()).initUserInfo(temp);
                initGradePrivilege(temp.getLevel_privilege());

                initGradePromote(temp.getLevel_promote().getData());

                tv_promote.setText(temp.getLevel_promote().getExplain());

            }

            @Override
            public void onFail(int errno, String message) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // Both grids show their error view, because both are filled from this one request.
                recycler_view_privilege.showError();
                recycler_view_course.showError();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_garde;
    }

    @Override
    public void initData() {
       getData();
    }

    /**
     * The inflater must exist before the adapters create view holders, and initData runs last so
     * the adapters exist when the response arrives. lazyFetchData is empty, so loading starts
     * here.
     */
    @Override
    public void initView() {
        mInflater = LayoutInflater.from(mContext);
        initPrivilegeRecycle();
        initCourseRecycle();
        initData();
    }

    @Override
    public void lazyFetchData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Registers the created view with the host's pager under this page's position, but only when
     * the host is a MyGradeActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        position = getArguments().getInt("position");
        if (mContext instanceof MyGradeActivity) {
            ((MyGradeActivity) mContext).getViewPager().setObjectForPosition(mView, position);
        }
        return mView;
    }
}
