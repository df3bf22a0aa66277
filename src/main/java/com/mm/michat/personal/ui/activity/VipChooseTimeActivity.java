/*
 * Shows one VIP product with its hint lines and its price options, and each price row offers an
 * open or a renew button that starts payment. The product either arrives as a parcelable extra and
 * is bound at once in initView, or comes from a vipId extra, in which case initData fetches the
 * VIP list and binds the entry whose productid matches. bindProduct fills the header, splits the
 * hint into rows for the hint list and adds the product's prices to priceAdapter, which initView
 * must already have created. Price rows read the activity's product field to pick their button, so
 * it must be set before they bind.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.VipListModel;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageViewerLauncher;
import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.DensityUtil;
import unnamed.SpaceItemDecoration;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.ApiRequest;
import unnamed.ToastUtils;

public class VipChooseTimeActivity extends MichatBaseActivity {
    /**
     * The product on show, set from the intent in initView or from the fetched list in initData,
     * and read by price rows and the title bar's right action.
     */
    private VipProductsBean product;
    /**
     * Intent key under which the parcelable product is passed.
     */
    public static String PRODUCT_EXTRA ="vipproducts";
    @BindView(R.id.iv_vipimg)
    public ImageView ivVipimg;
    @BindView(R.id.tv_vipname)
    public TextView tvVipname;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    public RecyclerAdapter<VipPricesBean> priceAdapter;
    /**
     * Hint lines split from product.hint; bindProduct inserts each line at its own index, so a
     * second run puts the new lines ahead of the old ones, e.g. [a, b] becomes [a, b, a, b]. The
     * hint adapter receives this list only when it is first created.
     */
    private List<String> hints = new ArrayList<String>();
    @BindView(R.id.easyrectclerview_viphint)
    public EasyRecyclerView easyrectclerviewViphint;
    public RecyclerAdapter<String> hintAdapter;
    private String hint;
    /**
     * Empty means no lookup, since initData only sends a request when vipId is non-empty.
     */
    private String vipId = ""; //从其他页面获取的vipid
    public ApiRequest request = new ApiRequest();

    /**
     * Static accessors the request callback uses to read vipId and to read or replace product.
     */
    public static String getVipId(VipChooseTimeActivity activity) {
        return activity.vipId;
    }

    public static VipProductsBean getProduct(VipChooseTimeActivity activity) {
        return activity.product;
    }

    public static VipProductsBean setProduct(VipChooseTimeActivity activity,VipProductsBean product) {
        activity.product = product;
        return activity.product;
    }

    public static void applyProduct(VipChooseTimeActivity activity) {
        activity.bindProduct();
    }
    /**
     * Needs a non-null product with a non-null hint, or the field reads and split throw;
     * priceAdapter is appended to and never cleared here, so each call adds the product's prices
     * again.
     */
    private void bindProduct(){
        titleBar.setRightText(product.right_name, R.color.TitleBarTextColorPrimary);
        Glide.with(this).load(product.lager_url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivVipimg);
        tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        tvVipname.setText(product.name_next);
        hint = product.hint;
        // One row per line, e.g. "a\nb" gives rows "a" and "b"; split drops trailing empty
        // strings, so a final newline adds no blank row.
        String[] arr = hint.split("\n");
        for (int i = 0; i < arr.length; i++) {
            hints.add(i, arr[i]);
        }
        // Tests validity for null only, while VipPriceViewHolder tests the same field with
        // StringUtils2.isEmpty; when present it is shown in bold, and when null the label is
        // hidden.
        if (product.validity != null) {
            tvValidity.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tvValidity.setText(product.validity);
        } else {
            tvValidity.setVisibility(View.GONE);
        }
        // The hint adapter is built only on the first call; later calls do not change its rows.
        if (hintAdapter == null) {
            hintAdapter = new RecyclerAdapter<String>(this) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new VipHintViewHolder(parent);
                }
            };
            hintAdapter.addAll(hints);
            easyrectclerviewViphint.setAdapter(hintAdapter);
        }

        priceAdapter.addAll(product.vipPricesBeen);
        priceAdapter.notifyDataSetChanged();
    }
    @Override
    public void initData() {
        // Runs only when a vipId came with the intent: it fetches the whole VIP list and binds the
        // product whose productid equals vipId.
        super.initData();
        // vipId comes from the calling page
        if (!TextUtils.isEmpty(vipId)){
            request.getVipList(new HttpCallback<VipListModel>() {
                @Override
                public void onSuccess(VipListModel model) {
                      // A null model or no match leaves the page unbound with no message; each
                      // matching entry is bound, so duplicate productids bind more than once.
                      if (model!=null){
                          //遍历model的vipproductsbean找到相应的vipid
                          for (int i = 0; i < model.vipProductsBean.size(); i++) {
                              if (getVipId(VipChooseTimeActivity.this).equals(model.vipProductsBean.get(i).productid)){
                                  setProduct(VipChooseTimeActivity.this,model.vipProductsBean.get(i));
                                  applyProduct(VipChooseTimeActivity.this);
                              }
                          }
                      }
                }

                @Override
                public void onFail(int error, String msg) {
                    // On failure the server's message is only shown as a toast.
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * Hint row with two styled buttons, where even positions use rb_bai and odd positions use
     * rb_hui, so rows alternate; e.g. positions 0 and 2 show rb_bai and position 1 shows rb_hui.
     */
    public class VipHintViewHolder extends BaseViewHolder2<String> {
        @BindView(R.id.rb_bai)
        public RoundButton rbBai = (RoundButton) $(R.id.rb_bai);
        @BindView(R.id.rb_hui)
        public RoundButton rbHui = (RoundButton) $(R.id.rb_hui);

        public VipHintViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_viphint);
        }


        @Override
        public void setData(final String data) {
            int position = getPosition();
            if (position % 2 == 0) {
                rbBai.setVisibility(View.VISIBLE);
                rbHui.setVisibility(View.GONE);
                rbBai.setGravity(Gravity.LEFT);
                rbBai.setText(data);

            } else {
                rbBai.setVisibility(View.GONE);
                rbHui.setVisibility(View.VISIBLE);
                rbHui.setGravity(Gravity.LEFT);
                rbHui.setText(data);
            }

        }
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Reads a parcelable product under PRODUCT_EXTRA and a vipId string, and either of them
        // may be absent.
        product = getIntent().getParcelableExtra(PRODUCT_EXTRA);
        vipId = getIntent().getStringExtra("vipId");
        // Price rows are spaced by the dip2px value for 5.0 without edge spacing, and hint rows by
        // the value for 4.0.
        easyrectclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(this, 5.0f));
        spaceItemDecoration.setEdgeSpacing(false);
        easyrectclerview.addItemDecoration(spaceItemDecoration);
        easyrectclerviewViphint.setLayoutManager(new LinearLayoutManagerWrapper(this));
        SpaceItemDecoration spaceItemDecoration2 = new SpaceItemDecoration(DensityUtil.dip2px(this, 4.0f));
        easyrectclerviewViphint.addItemDecoration(spaceItemDecoration2);
        // priceAdapter is created before the bindProduct call below, because bindProduct adds to
        // it.
        priceAdapter=new RecyclerAdapter<VipPricesBean>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VipPriceViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(priceAdapter);
        // 该页面数据已经在上一界面获得
        if (product!=null){
            bindProduct();
        }
    }

    /**
     * One price option: a name label whose border and text take the price's name_color, an HTML
     * title, an image, and an open or a renew button that starts payment for the activity's
     * product at this price.
     */
    public class VipPriceViewHolder extends BaseViewHolder2<VipPricesBean> {
        @BindView(R.id.iv_price)
        public ImageView ivPrice = (ImageView) $(R.id.iv_price);
        @BindView(R.id.tv_title)
        public TextView tvTitle = (TextView) $(R.id.tv_title);

        @BindView(R.id.rb_kaitong)
        public RoundButton rbtiemKaitong = (RoundButton) $(R.id.rb_timekaitong);
        @BindView(R.id.rb_xufei)
        public RoundButton rbtimeXufei = (RoundButton) $(R.id.rb_timexufei);
        @BindView(R.id.tv_name)
        public TextView tvName = (TextView) $(R.id.tv_name);

        public VipPriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipprice);
        }

        public static Context holderContext(VipPriceViewHolder holder) {
            return holder.getContext();
        }

        public static Context holderContextRenew(VipPriceViewHolder holder) {
            return holder.getContext();
        }

        @Override
        public void setData(final VipPricesBean price) {
            tvName.setText(price.name);
            GradientDrawable drawable = (GradientDrawable)tvName.getBackground();
            // The cast needs tvName's background to be a GradientDrawable, and Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse; the 1 px stroke
            // and the text share that colour.
            drawable.setStroke(1,Color.parseColor(price.name_color));
            tvName.setTextColor(Color.parseColor(price.name_color));
            // The title is parsed as HTML, so markup in price.title styles the text.
            tvTitle.setText(Html.fromHtml(price.title));
            Glide.with(getContext()).load(price.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivPrice);

            // Open versus renew depends on the activity's product validity, not on the price, so
            // every row on the page shows the same kind of button.
            if (!StringUtils2.isEmpty(product.validity)) {
                rbtimeXufei.setVisibility(View.VISIBLE);
                rbtiemKaitong.setVisibility(View.GONE);
                rbtimeXufei.setText("充值续费");
            } else {
                rbtiemKaitong.setVisibility(View.VISIBLE);
                rbtimeXufei.setVisibility(View.GONE);
                rbtiemKaitong.setText("开通");
            }

            // Both buttons call openVipPayment with 3, the product's id, this row's price and the
            // holder's context.
            rbtiemKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerLauncher.openVipPayment(3,product.productid,price, holderContext(VipPriceViewHolder.this));
                }
            });
            rbtimeXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewerLauncher.openVipPayment(3,product.productid,price, holderContextRenew(VipPriceViewHolder.this));
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields from this activity's views; they stay null until this returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The title bar's right-hand click opens product.right_url through openWebPage, so product
     * must be set by then or this throws.
     */
    @Override
    public void right_1_click() {
        ImageViewerLauncher.openWebPage("","帮助",product.right_url,this,"");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chooseviptime;
    }
}
