/*
 * Shows a full-width, bottom-anchored privacy-agreement dialog that cannot be dismissed by back
 * press or outside touch, and reports the user's choice through a listener. onCreate reads the
 * HTML body and the decline-button text from the fragment arguments. onCreateView styles the
 * window, and onViewCreated then calls initView. initView renders the HTML with its links rerouted
 * to DeepLinkRouter and wires both buttons. Each button calls the listener before dismissing, so
 * setListener has to be called before the user can tap either one.
 */
package com.mm.michat.app.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import unnamed.DeepLinkRouter;
import androidx.core.content.ContextCompat;
import unnamed.Logger2;
import androidx.annotation.NonNull;

public class PrivacyAlertDialog2 extends BaseDialogFragment {


    @BindView(R.id.tv_welcome)
    public TextView tv_welcome;

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.tv_browse)
    public TextView tv_browse;

    @BindView(R.id.rb_agree)
    public RoundButton rb_agree;

    private String contentText;
    private String buttonText;
    private PrivacyAgreementListener listener;


    /**
     * Parses htmlText with Html.fromHtml and copies it into a mutable builder so spans can be
     * swapped. Each URLSpan found across the whole text is then replaced by a custom
     * ClickableSpan.
     */
    private CharSequence buildClickableText(Context context, String htmlText)  {
        Spanned styledText = Html.fromHtml(htmlText);
        SpannableStringBuilder result = new SpannableStringBuilder(styledText);

        URLSpan[] urlSpans = result.getSpans(0, styledText.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            applyUrlClick(context, result, span);
        }
        return result;
    }

    /**
     * Places a ClickableSpan over the exact start/end range of the URLSpan, then removes the
     * URLSpan. A tap therefore runs only the DeepLinkRouter handler, not the default link action.
     * The span parameter is final so the anonymous class can read its URL on click.
     */
    private void applyUrlClick(final Context context, SpannableStringBuilder result, final URLSpan span) {
        int start = result.getSpanStart(span);
        int end = result.getSpanEnd(span);
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DeepLinkRouter.openUrl(span.getURL(), context);
                Logger2.log("URL-click:" + span.getURL());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.removeSpan(span);
    }

    public void initView() {

        String welcomeText = "欢迎使用" + this.getContext().getResources().getString(R.string.app_name);
        tv_welcome.setText(welcomeText);
        tv_content.setText(buildClickableText(this.getContext(), contentText));
        // The ClickableSpans in a TextView only receive taps when LinkMovementMethod is set.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every long press, so no text selection or context menu appears
        // on the agreement text.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        tv_browse.setText(buttonText);
        tv_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The browse button reports false (not agreed) before the dialog closes.
                listener.onAgreementResult(false);
                PrivacyAlertDialog2.this.dismiss();
            }
        });

        rb_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agree button reports true, and it also dismisses the dialog.
                listener.onAgreementResult(true);
                PrivacyAlertDialog2.this.dismiss();
            }
        });

    }

    public void setListener(PrivacyAgreementListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, contentText and buttonText stay null when initView uses them.
        if (bundle != null) {
            contentText = bundle.getString("contenttext");
            buttonText = bundle.getString("buttontext");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Window styling happens before super.onCreateView returns the content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Zeroed decor padding plus MATCH_PARENT width lets the dialog span the full screen
            // width. It is pinned to the bottom with a height that wraps its content.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog2_Animation;
            window.setAttributes(lp);
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with setCanceledOnTouchOutside(false), this leaves the two buttons as the only
        // way to close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_privacyalert2;
    }

    /**
     * Receives true from the agree button and false from the browse button, once per tap.
     */
    public interface PrivacyAgreementListener {
        void onAgreementResult(boolean result);
    }

}
