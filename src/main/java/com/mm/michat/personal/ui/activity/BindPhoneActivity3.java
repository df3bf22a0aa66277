/*
 * Gathers a country code, a number and a texted code, then sends them with type to the bind call.
 * Picking a code is a round trip: the label starts CountryCodeActivity with REQUEST_COUNTRY, and
 * onActivityResult writes the returned "code" back into the label that both server calls read.
 * Asking for a code and binding are independent taps; the server decides whether the code matches.
 * On a successful bind the session is updated before the event is posted and the screen closes.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionResult;
import unnamed.HttpCallback;
import unnamed.RoomEvent;
import unnamed.ToastUtils;
import unnamed.UserApi;

/**
 * Binds a phone number to the signed-in account: the country code (picked in
 * CountryCodeActivity), the number, and the code that the server sends to it; the server checks
 * both. A bound number is kept in UserSession and told to BindPhoneStatusActivity (RoomEvent).
 */
public class BindPhoneActivity3 extends MichatBaseActivity {

    /**
     * Request code for the country picker; onActivityResult acts only on results carrying this
     * value.
     */
    public static final int REQUEST_COUNTRY = 12;

    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.rb_getcode)
    public RoundButton rbGetcode;
    @BindView(R.id.rb_bind)
    public RoundButton rbBind;

    /** "bind", or "change" for a number that replaces the bound one. */
    public String type = "bind";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    public void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        // The title is chosen from type when initView runs, so a new value for type must be set
        // before then to change it.
        titleBar.setCenterText("change".equals(type) ? "更换手机号" : "绑定手机号", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
    }

    @OnClick({R.id.tv_countrycode, R.id.rb_getcode, R.id.rb_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_countrycode:
                startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY);
                break;
            case R.id.rb_getcode:
                // The country code is sent exactly as the label shows it; the server's message is
                // shown whether the code was sent or refused.
                new UserApi().sendPhoneCode(tvCountrycode.getText().toString(), etPhone.getText().toString().trim(), new HttpCallback<ActionResult>() {
                    @Override
                    public void onSuccess(ActionResult result) {
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtils.show(message);
                    }
                });
                break;
            case R.id.rb_bind:
                // Held final so the success callback stores and posts the same trimmed number that
                // was sent, even if the field is edited while the request runs.
                final String phone = etPhone.getText().toString().trim();
                new UserApi().bindPhone(tvCountrycode.getText().toString(), phone, etCode.getText().toString().trim(), type, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String bound) {
                        // The session takes the new number first, then a RoomEvent with an empty
                        // first value and the number goes out on the default EventBus.
                        UserSession.getInstance().setBindPhonenumber(phone);
                        EventBus.getDefault().post(new RoomEvent("", phone));
                        ToastUtils.show("绑定成功");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtils.show(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no Intent, leaves the shown country code as it was.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null) {
            tvCountrycode.setText(data.getStringExtra("code"));
        }
    }
}
