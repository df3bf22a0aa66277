/*
 * Shows a centered dialog where the user picks a guard validity period from the product's price
 * list, then opens PayGuardDialog for the chosen price. onCreate reads the anchor, source and
 * product data from the arguments. onViewCreated loads both avatars, sets the headline and builds
 * the list through initPayType. The selection lives in payMonth as a validity string: initPayType
 * preselects a default, item clicks replace it, and each row's checkbox is derived from it on
 * bind. The guard button hands off through gotoPayGuardDialog, which then dismisses this dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.LiveUtils;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;

public class PayGuardMonthDialog extends BaseDialogFragment {

    /**
     * Holds the product's prices in the same order as the adapter, so a click position indexes
     * straight into it; initPayType fills it, and the click listener and gotoPayGuardDialog read
     * it.
     */
    private List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> prices_list = new ArrayList<>();
    @BindView(R.id.cir_head_man)
    public CircleImageView cir_head_man;
    @BindView(R.id.cir_head_woman)
    public CircleImageView cir_head_woman;
    @BindView(R.id.tv_open_type)
    public TextView tv_open_type;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;

    @BindView(R.id.rv_pay_type)
    public EasyRecyclerView rv_pay_type;

    /**
     * Holds the validity of the selected price, or null. It is null until initPayType preselects a
     * price or a row is clicked. With a single price nothing is preselected, so pressing the guard
     * button without tapping a row only dismisses.
     */
    private String payMonth;
    private RecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> payTypeAdapter;
    private String anchor_id;
    private String anchor_head;
    /**
     * Comes from the arguments. When it is absent, show_text becomes empty and initPayType builds
     * no list.
     */
    private OpenGuardEntity.DataBean.ProductGuardInfoBean productGuardInfoBean;
    private String show_text;
    private String source;

    public PayGuardMonthDialog() {
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle != null){
            anchor_id = bundle.getString("anchor_id");
            anchor_head = bundle.getString("anchor_head");
            source = bundle.getString("source");
            productGuardInfoBean = bundle.getParcelable("productGuardInfoBean");
            // The empty fallback makes onViewCreated show the default headline instead.
            show_text = productGuardInfoBean != null ? productGuardInfoBean.getName_next() : "";
        }


    }

    @OnClick({R.id.iv_close, R.id.rb_guard})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_guard:
                gotoPayGuardDialog();
                break;
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // The window is sized to fixed dp values converted to pixels, e.g. 374 dp wide, so the
        // dialog keeps the same physical size on any screen density; the transparent background
        // leaves only the inflated layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dpToPx(getContext(), 374.0F);
            params.height = DensityUtil.dpToPx(getContext(), 499.0F);
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        // The content view itself is inflated by the base class from getContentLayOut.
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The left avatar is the logged-in user's small head photo; the right one is the
        // anchor_head argument.
        LiveUtils.loadCachedOrUrl(UserSession.getInstance().getSelfSmallHeadpho(), cir_head_man);
        LiveUtils.loadCachedOrUrl(anchor_head, cir_head_woman);
        if(TextUtils.isEmpty(show_text)){
            tv_open_type.setText("开通守护，尊享特权");
        }else{
            tv_open_type.setText(show_text);
        }
        initPayType();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_pay_month;
    }


    /**
     * Resolves payMonth to its price entry and passes the anchor, product, price and source data
     * to PayGuardDialog. open_type joins the product name, "*", the validity and "天"; e.g. a name
     * "X" with validity "30" gives "X*30天".
     */
    private void gotoPayGuardDialog() {
        if(!TextUtils.isEmpty(payMonth)){
            OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean target_pricesBean = null;
            // 未匹配时沿用最后遍历到的一项
            for(int i =0;i<prices_list.size();i++){
                target_pricesBean = prices_list.get(i);
               if(target_pricesBean != null && TextUtils.equals(payMonth,target_pricesBean.getValidity())){
                   break;
               }
            }
            // Failures such as missing product data or no attached activity are only logged, so
            // the dismiss below still runs.
            try {
                if(target_pricesBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("anchor_id",anchor_id);
                    bundle.putString("anchor_head", anchor_head);
                    bundle.putString("product_id", productGuardInfoBean.getProductid());
                    bundle.putString("prices_id", target_pricesBean.getPriceid());
                    bundle.putParcelable("prices_bean", target_pricesBean);
                    bundle.putString("open_type", productGuardInfoBean.getName() + "*" + target_pricesBean.getValidity() +"天");
                    bundle.putString("guard_days", target_pricesBean.getValidity());
                    bundle.putString("price",target_pricesBean.getMoney());
                    bundle.putString("source",source);

                    PayGuardDialog payGuardDialog = new PayGuardDialog();
                    payGuardDialog.setArguments(bundle);
                    // It is shown on the activity's fragment manager, not this fragment's child
                    // manager, so dismissing this dialog at the end does not remove it.
                    payGuardDialog.show(getActivity().getSupportFragmentManager(),"pay_guard");
                }else{
                    ToastUtils.showToast("数据错误");
                }
            } catch (Exception e) {
                Logger2.log("gotoPayGuardDialog,e:" + e.getMessage());
            }

        }

        Logger2.log("gotoPayGuardDialog,  payMonth:" + payMonth);
        dismiss();
    }

    /**
     * Row holder for one price. Its views are looked up in field initializers, which run after the
     * super constructor has inflated the row layout.
     */
    public class PayType extends BaseViewHolder2<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean> {
        private TextView tvDay = $(R.id.tv_pay_day);
        private TextView tvType = $(R.id.tv_pay_type);
        private SmoothHookCheckBox check_box = $(R.id.check_box);

        public PayType(ViewGroup parent) {
            super(parent, R.layout.item_pay_type_guard_month);
        }


        @Override
        public void setData(OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean data) {
            super.setData(data);
            // E.g. validity "30" and money "68" display as "30天" and "68元".
            tvDay.setText(data.getValidity() +"天");
            tvType.setText(data.getMoney()+"元");
            // The check state is recomputed from payMonth on every bind, so recycled rows never
            // keep a stale check.
            if(TextUtils.equals(payMonth,data.getValidity())){
                check_box.setChecked(true,false);
            }else{
                check_box.setChecked(false,false);
            }
        }
    }

    private void initPayType() {
        try {
            if(productGuardInfoBean != null){
                // Clearing first keeps repeated calls from duplicating entries.
                prices_list.clear();
                // Without prices no adapter is created and the list stays empty.
                if(productGuardInfoBean.getPrices() != null && productGuardInfoBean.getPrices().size() > 0){
                    prices_list.addAll(productGuardInfoBean.getPrices());
                    payTypeAdapter = new RecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean>(mContext) {    // 设定adapter
                        @Override
                        public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                            return new PayType(parent);
                        }
                    };
                    if(prices_list.size() > 1){   // 默认选中第二项
                        payMonth = prices_list.get(1).getValidity();
                    }

                    payTypeAdapter.addAll(prices_list);
                    payTypeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Clicking the already selected row returns early. Any other click
                            // stores the new validity, and a full refresh rebinds every row, so
                            // the old check turns off and the new one turns on.
                            String target = prices_list.get(position).getValidity();
                            if(TextUtils.equals(payMonth,target))
                                return;
                            payMonth = target;
                            payTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    rv_pay_type.setAdapter(payTypeAdapter);
                    // With the animator removed, the full refresh on each selection change redraws
                    // rows without change animations.
                    rv_pay_type.setItemAnimator(null);
                    rv_pay_type.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
                    // Draws a 0.3 dp light grey line between rows only, never above the first row
                    // or below the last.
                    DividerDecoration decor = new DividerDecoration(Color.parseColor("#eeeeee"), DensityUtil.dpToPx(mContext, 0.3f),0,0);
                    decor.setDrawFirst(false);
                    decor.setDrawLast(false);
                    rv_pay_type.addItemDecoration(decor);

                }

            }
        } catch (Exception e) {
            // Errors while building the list are printed and swallowed; the dialog stays open with
            // whatever was set up.
            e.printStackTrace();
        }

    }
}
