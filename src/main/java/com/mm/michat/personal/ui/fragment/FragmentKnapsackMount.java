/*
 * Lists the user's owned mounts vertically and lets each row be bought, worn or taken off, or
 * deleted. initView sets up the adapter and the empty view, then calls getData at once. getData
 * merges the guard, level and product mounts from one response into the shared mounts list, which
 * the adapter reads directly. Row button clicks look up the entity by adapter position, call
 * ApiClient, then patch that same list and notify the adapter. Guard mounts are told apart by a
 * non-empty anchor_id, and both the buy and the wear paths rely on this.
 */
package com.mm.michat.personal.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.AllMineMountsEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.MineMountsAdapter;
import unnamed.BaseFragment2;
import unnamed.ActionResult;
import unnamed.LiveUtils;
import unnamed.ApiClient;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/**
 * 座驾背包
 */
public class FragmentKnapsackMount extends BaseFragment2 {

    public Unbinder unbinder;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    private MineMountsAdapter adapter;
    /**
     * This same list instance is handed to MineMountsAdapter. getData therefore refills it in place
     * with clear and add, and never replaces it.
     */
    private List<AllMineMountsEntity> mounts = new ArrayList<>();

    private void initRecycle() {

        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        adapter = new MineMountsAdapter(R.layout.item_mine_mounts,mounts);

        // Restyles the recycler view's empty view: the image is hidden and the text gets the
        // coloured prompt below, which appears when getData finds no mounts.
        View view = recycler_view.getEmptyView();
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        SpannableString spannableString = new SpannableString("你还没有自己的专属座驾\n赶紧去购买吧");
        // Span 14 to 17 covers the three characters 去购买 (indices 14, 15 and 16, with the newline
        // at index 11), so only that phrase is coloured; changing the text means recounting these
        // offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D30F0D")),14,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_empty.setText(spannableString);

        // Tapping the empty-state text opens the mounts shop.
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveUtils.openMountsShop(getContext());
            }
        });
        // Attached here so the adapter already exists when initView calls getData.
        recycler_view.setAdapterWithProgress(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // position comes from the adapter and indexes mounts directly, which works because
                // the adapter was built on this same list. The final position and mount are
                // captured by the dialog and HTTP callbacks below.
                final AllMineMountsEntity mount = mounts.get(position);
                switch (view.getId()){
                    case R.id.rb_buy://购买，只有守护座驾才跳转守护页面
                        String anchor_id = mount.getAnchor_id();
                        // In getData only guard mounts get a non-empty anchor_id, the "guard"
                        // marker. Those open OpenGuardActivity with the anchor id and head image,
                        // and every other mount goes to the purchase page with its product_id.
                        if(!TextUtils.isEmpty(anchor_id)){//说明是守护座驾
                            Intent intent = new Intent(getContext(), OpenGuardActivity.class);
                            intent.putExtra("anchor_id",anchor_id);
                            intent.putExtra("anchor_head",mount.getAnchor_head());
                            startActivity(intent);
                        }else {
                            LiveUtils.openBuyMountsProduct(getContext(),mount.getProduct_id(),"");
                        }
                        break;

                    case R.id.ll_wear://佩戴
                        // Toggles the state: a current is_wear of "0" sends "1", and any other
                        // value, null included, sends "0". For example, is_wear "1" gives swithch
                        // "0".
                        String swithch = "0";
                        if("0".equals(mount.getIs_wear())){
                            swithch = "1";
                        }
                        changeWearState(position,mount.getMount_id(),swithch,mount.getMount_type());
                        break;

                    case R.id.rb_delete://删除

                        ((MichatBaseActivity) getActivity()).showTipsDialog("温馨提示", "确认删除该坐骑?", true, "确认", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                deleteMount(position,mount.getMount_id(),mount.getMount_type());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mine_mounts;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRecycle();
        getData();
    }

    /**
     * Empty because this fragment already loads from initView.
     */
    @Override
    public void lazyFetchData() {

    }

    /**
     * Left empty, so the visibility hint is not passed to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * 删除接口
     */
    private void deleteMount(final int position, String mount_id,String type){
        ApiClient.getInstance().deleteMount(mount_id,type, new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                if(result.getCode() == 0){
                    ToastUtils.show("删除成功");
                    mounts.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 佩戴状态改变
     * @param switchButton  1 开启，0 关闭
     */
    private void changeWearState(final int position,String mount_id, final String switchButton,String type){
        ApiClient.getInstance().wearMount(mount_id, switchButton,type, new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                if(result.getCode() == 0){
                    String msg = "0".equals(switchButton)?"取消成功":"佩戴成功";
                    ToastUtils.show(msg);
                    AllMineMountsEntity entity = mounts.get(position);
                    entity.setIs_wear(switchButton);
                    adapter.notifyItemChanged(position);
                    int wearPosition = adapter.getWearPosition();
                    if(wearPosition != -1  && wearPosition != position){//佩戴发生改变的时候更新另外一个
                        if(TextUtils.isEmpty(entity.getAnchor_id())){//不是守护座驾时，取消之前佩戴的座驾
                            AllMineMountsEntity mountsEntity= mounts.get(wearPosition);
                            mountsEntity.setIs_wear("0");
                            adapter.notifyItemChanged(wearPosition);
                        }
                    }
                }else{
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Clears mounts and rebuilds it in a fixed order of guard, then level, then product mounts, so
     * adapter positions follow that order. A null or empty group is skipped. If all three groups
     * are empty the empty view with the shop prompt appears; otherwise the adapter is notified. On
     * failure only the loading state ends, and the list is unchanged.
     */
    public void getData() {

        recycler_view.showProgress();
        ApiClient.getInstance().getMineMounts(new HttpCallback<MineMountsEntity>() {
            @Override
            public void onSuccess(MineMountsEntity result) {

                recycler_view.showRecycler();
                // A null result, or an adapter not yet built, leaves the previous list untouched;
                // mounts is cleared only inside this check.
                if(result != null && adapter != null) {
                    mounts.clear();
                    List<MineMountsEntity.GuardMountsBean> guard_mounts = result.getGuard_mounts();
                    List<MineMountsEntity.LevelMountsBean> level_mounts = result.getLevel_mounts();
                    List<MineMountsEntity.ProductsBean> products = result.getProducts();
                    if(guard_mounts != null && guard_mounts.size()>0){
                        for(MineMountsEntity.GuardMountsBean mount:guard_mounts){
                            AllMineMountsEntity entity = new AllMineMountsEntity();
                            entity.setProduct_id(mount.getProduct_id());
                            entity.setMount_id(mount.getId());
                            entity.setMount_type(mount.getType());
                            entity.setMount_img(mount.getLogo_url());
                            entity.setMount_name(mount.getName());
                            entity.setMount_time(mount.getValidity_day());
                            entity.setIs_wear(mount.getStatus());
                            // "guard" is only a marker: the buy and wear handlers test anchor_id
                            // for emptiness, not for this value. Only guard entries get user_num
                            // and anchor_head.
                            entity.setAnchor_id("guard");//守护座驾标记，为空时是购买的座驾
                            entity.setUser_num(mount.getUser_num());
                            entity.setAnchor_head(mount.getHeadpho());//守护时候才有
                            entity.setRenew_button(mount.getRenew_button());
                            mounts.add(entity);
                        }
                    }
                    // Level and product mounts leave anchor_id unset, so they count as non-guard
                    // mounts in the click and wear handlers.
                    if(level_mounts != null && level_mounts.size()>0){

                        for(MineMountsEntity.LevelMountsBean mount:level_mounts){
                            AllMineMountsEntity entity = new AllMineMountsEntity();
                            entity.setProduct_id(mount.getProduct_id());
                            entity.setMount_id(mount.getId());
                            entity.setMount_type(mount.getType());
                            entity.setMount_img(mount.getLogo_url());
                            entity.setMount_name(mount.getName());
                            entity.setMount_time(mount.getValidity_day());
                            entity.setIs_wear(mount.getStatus());
                            entity.setRenew_button(mount.getRenew_button());

                            mounts.add(entity);
                        }
                    }

                    if(products != null && products.size()>0){

                        for(MineMountsEntity.ProductsBean mount:products){
                            AllMineMountsEntity entity = new AllMineMountsEntity();
                            entity.setProduct_id(mount.getProduct_id());
                            entity.setMount_id(mount.getId());
                            entity.setMount_type(mount.getType());
                            entity.setMount_img(mount.getLogo_url());
                            entity.setMount_name(mount.getName());
                            entity.setMount_time(mount.getValidity_day());
                            entity.setIs_wear(mount.getStatus());
                            entity.setRenew_button(mount.getRenew_button());
                            mounts.add(entity);
                        }
                    }

                    if(mounts.size()>0){
                        adapter.notifyDataSetChanged();
                    }else {
                        recycler_view.showEmpty();
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                recycler_view.showRecycler();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is made after the base class inflates the layout. onDestroy releases it
        // inside a try so that a failing unbind, such as a null unbinder, does not escape.
        unbinder = ButterKnife.bind(FragmentKnapsackMount.this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            unbinder.unbind();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
