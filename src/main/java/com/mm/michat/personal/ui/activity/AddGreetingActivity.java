/*
 * Reads one phrase from the input and sends it to the greeting API; only after the server accepts
 * it is the screen closed with the typed text as its result, so the caller's list and the server
 * stay in step.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.GreetInfoBean;

import java.util.List;

import unnamed.GreetApi;
import unnamed.HttpCallback;
import unnamed.ToastUtils;

/**
 * Adds one greeting phrase: the text is stored on the server ("add"), and GreetingActivity hears
 * it as result 87 with the "message" it reloads for. An empty phrase is refused.
 */
public class AddGreetingActivity extends MichatBaseActivity {

    private EditText etGreet;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_greeting;
    }

    @Override
    public void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("添加招呼语", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        etGreet = findViewById(R.id.et_greet);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means a phrase of only spaces counts as empty and is refused below; the
        // trimmed form is both sent and returned.
        final String message = etGreet.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show("请输入招呼语");
            return;
        }
        new GreetApi().operateGreeting("add", message, null, new HttpCallback<List<GreetInfoBean>>() {
            @Override
            public void onSuccess(List<GreetInfoBean> greetings) {
                // The greeting list the server returns is not used here; the caller receives only
                // the text typed.
                setResult(87, new Intent().putExtra("message", message));
                finish();
            }

            @Override
            public void onFail(int code, String error) {
                // The screen stays open on failure, so the user can edit the phrase and try again.
                ToastUtils.show(error);
            }
        });
    }
}
