package com.mm.michat.personal;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.ui.activity.BindPhoneActivity3;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeepLinkRouter;

/**
 * Binding a phone (in://bindmobile): the prompt leads to the form, the country list picks a code,
 * the server refuses an empty number and a wrong code, and binds with the code it sent; the link
 * then shows the bound number.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static void tap(BindPhoneActivity3 form, int id) {
        form.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void aPhoneIsBoundWithTheCodeTheServerSent() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // While no phone is bound, the link shows an AlertDialog prompt rather than opening the
        // form.
        DeepLinkRouter.openUrl("in://bindmobile", home);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        BindPhoneActivity3 form = Robolectric.buildActivity(BindPhoneActivity3.class, intent).setup().get();

        // Asking for a code with the phone field still empty is refused with a toast.
        tap(form, R.id.rb_getcode);
        waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));

        tap(form, R.id.tv_countrycode);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        CountryCodeActivity countries = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.city_list);
        // Position 12 of the country list is the entry the form then shows as +852; the same
        // number is passed as both position and id.
        list.performItemClick(null, 12, 12);
        // Results are not passed between activities built by hand, so the picker's result code and
        // intent are delivered to the form here.
        shadowOf(form).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", form.tvCountrycode.getText().toString());

        form.etPhone.setText("91234567");
        tap(form, R.id.rb_getcode);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送："));
        String code = ShadowToast.getTextOfLatestToast().toString().replace("验证码已发送：", "");
        // Any code but the sent one must be refused; picking 1001 when the server sent 1000 and
        // 1000 otherwise keeps the guess different, e.g. a sent 4821 gives 1000.
        form.etCode.setText(code.equals("1000") ? "1001" : "1000");
        tap(form, R.id.rb_bind);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        form.etCode.setText(code);
        tap(form, R.id.rb_bind);
        // The form finishes only on a successful bind, after which UserSession holds the number.
        waitFor(form::isFinishing);
        assertEquals("91234567", UserSession.getInstance().getBindPhonenumber());

        // With a number now bound, the same link starts the status screen directly, with no
        // prompt.
        DeepLinkRouter.openUrl("in://bindmobile", home);
        Intent status = shadowOf(home).getNextStartedActivity();
        BindPhoneStatusActivity bound = Robolectric.buildActivity(BindPhoneStatusActivity.class, status).setup().get();
        assertTrue(((TextView) bound.findViewById(R.id.bindedphonenumber)).getText().toString().contains("91234567"));
    }
}
