/*
 * Shows a centred dialog where the user picks one amount from a grid of price options and sends a
 * red envelope to a room. onCreate reads the envelope info and room id from the arguments and
 * builds the two popup animations. onCreateView inflates and binds the views and styles the
 * window, and onViewCreated builds the three-column adapter, whose getData fills mData from the
 * price options with the first one selected. The send button posts the selected amount through
 * ApiClient and branches on the result code, while the tips icon toggles a popup listing the
 * description FAQs. mData and mCurrentSelect are shared by the item click handler and
 * sendEnvelopes.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.widget.QuickPopup;

import razerdp.basepopup.AnimationConfig;
import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
import androidx.annotation.NonNull;
import razerdp.widget.PopupBuilder;
import unnamed.RecyclerAdapter;
import unnamed.SimpleDialogFragment;
import unnamed.ToastUtils;

/**
 * 发送红包Dialog
 */
public class SendRedEnvelopesDialog extends SimpleDialogFragment implements View.OnClickListener {

    /**
     * The views below are assigned by SendRedEnvelopesDialog_ViewBinding when onCreateView binds
     * contentView, and set back to null by unbind in onDestroyView, so they are only usable
     * between those two calls.
     */
    @BindView(R.id.rl_base)
    public RelativeLayout rl_base;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.rb_send)
    public RoundButton rb_send;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private Unbinder unbinder;

    /**
     * One entity per price option, in display order; the item click handler and sendEnvelopes
     * index it by adapter position.
     */
    private List<RedEnvelopesPriceEntity> mData = new ArrayList<>();
    /**
     * Index into mData of the chosen option; it starts at 0 to match the entry getData marks
     * selected, and onClick only lets sendEnvelopes read it when mData is non-empty.
     */
    private int mCurrentSelect = 0;
    private RecyclerAdapter<RedEnvelopesPriceEntity> sendRedAdapter;
    //红包信息
    private LiveActivityEntity.EnvelopesInfo redEnvelopesEntity;
    //房间号
    private String room_id;
    /**
     * Request object reused for every send: getData sets the room and user id once, and
     * sendEnvelopes overwrites the amount fields on each send.
     */
    private SendRedEnvelopesEntity sendEnvelopesEntity;

    private View contentView;
    //提示信息框
    private QuickPopup popWindow;

    /**
     * Both are built once in onCreate and handed to every tips popup; the show set slides in from
     * one parent height above while fading in, and the hide set does the reverse.
     */
    private AnimationSet showPopAnimation;
    private AnimationSet hidePopAnimation;
    //描述信息
    private List<LiveActivityEntity.EnvelopesInfo.Description> description_faqs;
    private String description_title;
    /**
     * Replaced on each showEnvelopesTips call, so the FAQ text is not appended a second time when
     * the popup is reopened.
     */
    private StringBuilder stringBuilder;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveUtils.resetCheckTime();

        // Created unconditionally, so sendEnvelopes and getData never see a null request object.
        sendEnvelopesEntity = new SendRedEnvelopesEntity();
        Bundle arguments = getArguments();
        // Without arguments both fields stay null, and getData then shows the error layout instead
        // of options.
        if (arguments != null) {
            redEnvelopesEntity = arguments.getParcelable("envelopes_info");
            room_id = arguments.getString("room_id");
        }

        // With RELATIVE_TO_PARENT, fromY -1.0 starts the popup one full parent height above its
        // final place, and alpha 0 to 1 fades it in over the 300 ms set in createAnimate.
        showPopAnimation = createAnimate(-1.0f, 0.0f, 0.0f, 1.0f);
        hidePopAnimation = createAnimate(0.0f, -1.0f, 1.0f, 0.0f);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Inflated without a parent; the window layout params set below decide the dialog size
        // instead.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_send_envelopes_dialog, null);
        unbinder = ButterKnife.bind(this, contentView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // This transparent drawable is the one that stays set, so only the layout's own
            // background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never created, so unbind is only called after a bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycle();
    }

    /**
     * 设置显示和隐藏动画
     */
    private AnimationSet createAnimate(float fromY, float toY, float fromAlpha, float toAlpha) {
        // true makes the children share the set's interpolator, and the 300 ms duration applies to
        // both the slide and the fade.
        AnimationSet animationSet = new AnimationSet(true);
        //位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        return animationSet;
    }

    /**
     * 初始化
     */
    private void initRecycle() {
        sendRedAdapter = new RecyclerAdapter<RedEnvelopesPriceEntity>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each grid cell is a ChooseMoneyViewHolder showing one RedEnvelopesPriceEntity.
                return new ChooseMoneyViewHolder(parent);
            }
        };
        sendRedAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears the old flag, sets the new one and refreshes only those two rows.
                // Example: with 0 selected, tapping 2 updates rows 0 and 2 and sets mCurrentSelect
                // to 2. Tapping the already selected row clears and then sets the same entry, so
                // it stays selected.
                mData.get(mCurrentSelect).setSelect(false);
                mData.get(position).setSelect(true);
                sendRedAdapter.notifyItemChanged(mCurrentSelect);
                sendRedAdapter.notifyItemChanged(position);
                mCurrentSelect = position;
            }
        });

        View emptyView = recycler_view.getEmptyView();
        // The empty state shows only the text; its icon is hidden.
        emptyView.findViewById(R.id.iv_empty).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无数据");

        // Tapping the error view resumes loading.
        sendRedAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                sendRedAdapter.resumeMore();
            }
        });


        // The adapter is set with the progress view showing, and the grid has three columns.
        recycler_view.setAdapterWithProgress(sendRedAdapter);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        iv_tips.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rb_send.setOnClickListener(this);

        // Runs last because it writes into sendRedAdapter and recycler_view, which must already
        // exist.
        getData();
    }

    /**
     * 根据传入的红包信息填充金额选项
     */
    private void getData() {
        // Missing envelope info or room id stops loading and shows the error layout; mData stays
        // empty, so the send click does nothing.
        if (redEnvelopesEntity == null || TextUtils.isEmpty(room_id)) {
            sendRedAdapter.stopMore();
            sendRedAdapter.setError(R.layout.view_adaptererror);
            return;
        }
        sendEnvelopesEntity.setRoom_id(room_id);
        // The user id is taken from the current session when the options load, not at send time.
        sendEnvelopesEntity.setUser_id(UserSession.getInstance().getUserid());
        List<Integer> price_option = redEnvelopesEntity.getPrice_option();
        // With no options the empty view is shown, but the description fields below are still
        // read, so the tips popup works.
        if (price_option == null || price_option.size() == 0) {
            if (recycler_view != null) {
                recycler_view.showEmpty();
            }
        } else {
            recycler_view.showRecycler();
            // Both lists are cleared before refilling, so calling getData again does not duplicate
            // the options.
            sendRedAdapter.clear();
            mData.clear();
            for (int i = 0; i < price_option.size(); i++) {
                RedEnvelopesPriceEntity redEnvelopesPriceEntity = new RedEnvelopesPriceEntity();
                // Only the first option starts selected, matching mCurrentSelect = 0. Example:
                // options [10, 50, 100] give three entities with 10 selected.
                if (i == 0) {
                    redEnvelopesPriceEntity.setSelect(true);
                }
                redEnvelopesPriceEntity.setPrice(price_option.get(i));
                mData.add(redEnvelopesPriceEntity);
            }
            sendRedAdapter.addAll(mData);
        }
        // Kept for showEnvelopesTips, which reads them when the popup is opened.
        description_title = redEnvelopesEntity.getDescription_title();
        description_faqs = redEnvelopesEntity.getDescription_faqs();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tips:
                //点击显示提示信息
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    showEnvelopesTips();
                }
                break;
            case R.id.rb_send:
                //发送红包
                if (LiveUtils.isDialogAllowed()){
                    if (redEnvelopesEntity != null && mData.size() != 0) {
                        sendEnvelopes();
                    }
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showEnvelopesTips() {
        stringBuilder = new StringBuilder();
        // The popup is the dialog root's width minus 10 dp, a fixed 200 dp tall and shifted 13 dp
        // upward, with a transparent background, and is anchored to the tips icon. rl_base already
        // has a measured width because this only runs from a click.
        popWindow = PopupBuilder.create(this)
                .setContentView(R.layout.popup_envelopes_tips)
                .setWidth(rl_base.getWidth()-DensityUtil.dipToPx(getContext(),10.0f))
                .setHeight(DensityUtil.dipToPx(getContext(),200.0f))
                .build(new AnimationConfig().setShowAnimation(showPopAnimation).setHideAnimation(hidePopAnimation).setOffsetX(0).setOffsetY(-DensityUtil.dipToPx(getContext(),13.0f)).setBackgroundColor(Color.parseColor("#00000000")))
                .anchorTo(iv_tips);
        popWindow.setPopupFadeEnable(true);
        // Places the popup below the anchor icon.
        popWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);

        final TextView tv_title = (TextView) popWindow.findViewById(R.id.tv_title);
        final TextView tv_tips = (TextView) popWindow.findViewById(R.id.tv_tips);
        // An empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(description_title)) {
            tv_title.setText(description_title);
        }
        if (description_faqs != null && description_faqs.size() != 0) {
            // Each FAQ becomes a numbered question line followed by its answer line; two FAQs give
            // "1.Q1\nA1\n2.Q2\nA2\n". With no FAQs, tv_tips keeps its layout text.
            for (int i = 0; i < description_faqs.size(); i++) {
                LiveActivityEntity.EnvelopesInfo.Description description = description_faqs.get(i);
                stringBuilder.append((i + 1) + ".").append(description.getQuestion()).append("\n");
                stringBuilder.append(description.getContent()).append("\n");
            }
            tv_tips.setText(stringBuilder);
        }
    }

    /**
     * 发送红包
     */
    private void sendEnvelopes() {
        // The chosen entry's price is sent as a decimal string for total; num is fixed at "10",
        // count_down is empty and send_type is "1".
        final RedEnvelopesPriceEntity redEnvelopesPriceEntity = mData.get(mCurrentSelect);
        sendEnvelopesEntity.setTotal(redEnvelopesPriceEntity.getPrice() + "");
        sendEnvelopesEntity.setNum("10");
        sendEnvelopesEntity.setCount_down("");
        sendEnvelopesEntity.setSend_type("1");
        ApiClient.getInstance().sendRedEnvelopes(sendEnvelopesEntity, new HttpCallback<SendRedEnvelopesEntity>() {
            @Override
            public void onSuccess(SendRedEnvelopesEntity result) {
                // The callback can arrive after the dialog has left its activity; the getActivity
                // check skips all UI work then.
                if (result != null) {
                    if (getActivity() == null) {
                        return;
                    }
                    int errno = result.getErrno();
                    // Code 0 shows a toast, posts a "send_envelopes_success" BusEvent carrying the
                    // price to EventBus subscribers, and closes the dialog. Code 502 shows the
                    // server message and opens the gotourl from the result data. Any other code
                    // shows the message only and keeps the dialog open.
                    if (errno == 0) {
                        ToastUtils.show("发送成功");
                        EventBus.getDefault().post(new BusEvent("send_envelopes_success", redEnvelopesPriceEntity.getPrice()));
                        dismissSelf();
                    } else if (errno == 502) {
                        ToastUtils.show(result.getContent());
                        DeepLinkRouter.openUrl(result.getData().getGotourl(), getActivity());
                    } else {
                        ToastUtils.show(result.getContent());
                    }
                }
            }

            @Override
            public void onFail(int errno, String message) {
                if (getActivity() == null) {
                    return;
                }
                // A null message leaves the dialog open with nothing shown. Otherwise, 502 treats
                // the message as a link and opens it with the fragment context, or with the
                // application context when that is gone. -999 shows nothing, and any other code
                // shows a toast. Every non-null case then closes the dialog.
                if (message != null) {
                    if (errno == 502) {
                        if (getContext() != null) {
                            DeepLinkRouter.openUrl(message, getContext());
                        } else {
                            DeepLinkRouter.openUrl(message, MiChatApplication.getAppContext());
                        }
                    } else if (errno != -999) {
                        ToastUtils.show(message);
                    }
                    dismiss();
                }
            }
        });
    }

    private void dismissSelf() {
        dismiss();
    }

}
