/*
 * Hosts profile fragments in a plain FragmentActivity, adding each to its content view with
 * commitNow, and checks what they show for user 10002. userInfo fetches the user through
 * TrendsApi.getOtherUserInfo and returns once the success callback has filled its one-element
 * array. That user is passed to PlpInfoHostFragment.newInstance and, as an OtherUserInfoEvent on
 * the default EventBus, to UserInfoItemFragment. Each page is then detached and attached so that
 * its view is built again, and the same values must show.
 */
package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.michat.StubBackend;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.UserInfoItemFragment;
import com.mm.michat.home.ui.fragment.UserPhotoItemFragment;
import com.quasalio.aiye.fragment.PlpInfoHostFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HttpCallback;
import unnamed.OtherUserInfoEvent;
import unnamed.TrendsApi;

/** Profile pages that no screen of this app hosts, hosted as a host would, show the server's user. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static <F extends Fragment> F host(F page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before it returns, so the fragment's view exists when
        // host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static OtherUserInfoReqParam userInfo(String id) throws Exception {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = id;
        OtherUserInfoReqParam[] out = new OtherUserInfoReqParam[1];
        // onFail does nothing, so on a failure out[0] stays null and waitFor keeps waiting.
        new TrendsApi().getOtherUserInfo(param, "test", new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam answer) {
                out[0] = answer;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** The photo grid asks user/photos once and shows each photo once. */
    @Test
    public void photoPageShowsTheUsersPhotosOnce() throws Exception {
        UserPhotoItemFragment photos = host(UserPhotoItemFragment.newInstance("10002"));
        waitFor(() -> photos.easyrectclerview.getAdapter().getItemCount() >= 2);
        // After the first two photos arrive, the sleep and the looper idle give any late or
        // repeated load time to land, so exactly 2 shows that no photo was added twice.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, photos.easyrectclerview.getAdapter().getItemCount());
    }

    /** Each page shows the user again when its view is made anew, as a pager does. */
    @Test
    public void infoPagesShowTheUsersDetails() throws Exception {
        OtherUserInfoReqParam user = userInfo("10002");
        PlpInfoHostFragment plp = host(PlpInfoHostFragment.newInstance(user));
        assertEquals(View.VISIBLE, plp.ll_phone.getVisibility());
        assertEquals("设计师", plp.tv_work.getText().toString());
        assertEquals("周末一起看展吗", plp.tv_sign.getText().toString());
        UserInfoItemFragment info = host(UserInfoItemFragment.newInstance("10002"));
        // The event is posted only after the fragment has been hosted.
        EventBus.getDefault().post(new OtherUserInfoEvent(user));
        assertEquals(View.VISIBLE, info.layoutGifts.getVisibility());
        assertEquals("设计师", info.tvWork.getText().toString());
        assertEquals(1, info.giftsAdapter.getCount());
        for (Fragment f : new Fragment[]{plp, info}) {
            // Detaching and attaching again destroys and rebuilds each fragment's view while
            // keeping the same instance, so the values must be shown again from what the fragment
            // kept.
            f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
            f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        }
        assertEquals("设计师", plp.tv_work.getText().toString());
        assertEquals("设计师", info.tvWork.getText().toString());
        assertEquals(1, info.giftsAdapter.getCount());
    }
}
