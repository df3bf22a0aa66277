package com.mm.michat;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.home.ui.activity.FollowerActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.home.ui.fragment.TrendsListFragment;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.NewTrendsActivity;
import com.mm.michat.personal.ui.activity.SystemSettingItemActivity;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.quasalio.aiye.fragment.PlpInfoTrendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import unnamed.ActivityRouter;
import unnamed.DeepLinkRouter;
import unnamed.LiveUtils;
import unnamed.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that rest on the shared lists, the signed-in user and the shared layouts, reached from
 * the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private static View tabNamed(HomeActivity home, String title) {
        ViewGroup bar = home.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.contentEquals(((TextView) bar.getChildAt(i)).getText())) return bar.getChildAt(i);
        }
        throw new AssertionError("no tab " + title);
    }

    private static EasyRecyclerView listIn(View view) {
        if (view instanceof EasyRecyclerView && view.isShown()) return (EasyRecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EasyRecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The trends tab, under its topic header, leaves its progress view for the server's first page
     * of trends; scrolled on a phone's screen, where a row shows whole, it reports the trends seen
     * on the step where the tenth shows whole, and the server stores that report: those ten, as
     * trends (kind 6) of its tab.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @SuppressWarnings("unchecked")
    public void trendsTabShowsItsRowsAndReportsThoseSeen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabNamed(home, "动态").performClick();
        View content = home.findViewById(R.id.home_content);
        waitFor(() -> {
            EasyRecyclerView list = listIn(content);
            return list != null && ((RecyclerAdapter<?>) list.getAdapter()).getCount() == 10
                    && list.getRecyclerView().isShown();
        });
        RecyclerAdapter<TrendsModel> trends = (RecyclerAdapter<TrendsModel>) listIn(content).getAdapter();
        androidx.recyclerview.widget.RecyclerView rows = listIn(content).getRecyclerView();
        androidx.recyclerview.widget.LinearLayoutManager layout = (androidx.recyclerview.widget.LinearLayoutManager) rows.getLayoutManager();
        org.robolectric.shadows.ShadowLog.clear();
        List<String> reports = new ArrayList<>();
        int seenBefore = -1;
        for (int step = 0; step < 100 && reports.isEmpty(); step++) {
            seenBefore = layout.findLastCompletelyVisibleItemPosition() - trends.getHeaderCount();
            rows.scrollBy(0, 100);
            StubBackend.allAnswered();
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
                if (item.msg.startsWith("upjson  index: 4 data: ")) reports.add(item.msg.substring(23));
            }
        }
        assertEquals(1, reports.size());
        assertTrue(seenBefore < 9 && layout.findLastCompletelyVisibleItemPosition() - trends.getHeaderCount() >= 9);
        // The stand-in answers a report with the report as it stores it.
        com.google.gson.JsonObject stored = com.google.gson.JsonParser.parseString(reports.get(0)).getAsJsonObject();
        java.util.Set<String> firstTen = new java.util.TreeSet<>(), reported = new java.util.TreeSet<>();
        for (int i = 0; i < 10; i++) firstTen.add(trends.getItem(i).trendid);
        for (com.google.gson.JsonElement id : stored.getAsJsonArray("data")) reported.add(id.getAsString());
        assertEquals("6 trends " + firstTen, stored.get("kind").getAsString() + " " + stored.get("tab").getAsString() + " " + reported);
    }

    /**
     * A profile opened from the first tab shows the user's photos in round frames, the pager as
     * tall as their rows; the photo album's host, whose trends page sets the margins of the shared
     * empty view, opens too.
     */
    @Test
    public void profileWithPhotosOpens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EasyRecyclerView users = home.findViewById(R.id.recyclerView);
        RecyclerAdapter<?> rows = (RecyclerAdapter<?>) users.getAdapter();
        // The first row is the ad banner, the second the first user.
        waitFor(() -> rows.getCount() == 7 && users.getRecyclerView().getChildCount() > 1);
        users.getRecyclerView().getChildAt(1).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, sent).setup().get();
        waitFor(() -> profile.viewPager.getAdapter() != null);
        assertEquals("10002", profile.reqParam.userid);
        profile.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        EasyRecyclerView photos = profile.findViewById(R.id.easyrectclerview_photo);
        assertEquals(2, ((RecyclerAdapter<?>) photos.getAdapter()).getCount());
        View screen = profile.getWindow().getDecorView();
        StubBackend.layOut(screen, 1920);
        assertTrue(photos.getHeight() > 0);
        assertTrue(photos.getRecyclerView().getChildAt(0).findViewById(R.id.roundimageview) instanceof RoundImageView);

        ActivityRouter.openPhotoAlbum(home, "10002");
        OtherUserInfoActivityK1 album = Robolectric.buildActivity(OtherUserInfoActivityK1.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            for (Fragment page : album.getSupportFragmentManager().getFragments()) {
                if (page instanceof PersonalPhotoFragment) {
                    return ((RecyclerAdapter<?>) ((PersonalPhotoFragment) page).easyrectclerview.getAdapter()).getCount() == 2;
                }
            }
            return false;
        });
    }

    /** Following a fan back from the fans list toasts what the server answers. */
    @Test
    public void followToastsTheServersMessage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabNamed(home, "我的").performClick();
        home.findViewById(R.id.ll_fans).performClick();
        ShadowLooper.idleMainLooper();
        FollowerActivity fans = Robolectric.buildActivity(FollowerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EasyRecyclerView list = fans.findViewById(R.id.recyclerView);
        RecyclerAdapter<?> rows = (RecyclerAdapter<?>) list.getAdapter();
        waitFor(() -> rows.getCount() == 4);
        androidx.recyclerview.widget.RecyclerView recycler = list.getRecyclerView();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        View notFollowed = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView state = recycler.getChildAt(i).findViewById(R.id.tv_follow);
            if ("关注".contentEquals(state.getText())) notFollowed = recycler.getChildAt(i);
        }
        notFollowed.findViewById(R.id.ll_follow).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Unfollowing someone who is no fan leaves every row of the fans list in place.
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("type", "follow")).setup().get();
        follows.unfollow("10006");
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows.getCount());
        assertTrue(!rows.getAllData().contains(null));
    }

    private static String textsOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(textsOf(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * The live room's menus, the gift dialog of a blind date, a web page in a dialog and the tip
     * dialog open over the home screen with the views and words that their code looks for.
     */
    @Test
    public void sharedDialogsOpenWithTheirViews() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();
        LiveUtils.resetCheckTime();
        LiveUtils.showLiveMenu(fm, true);
        ShadowLooper.idleMainLooper();
        assertTrue(textsOf(((DialogFragment) fm.findFragmentByTag("live_menu")).getView()).contains("美化"));
        LiveUtils.showLiveUserMenu(fm, true, true);
        ShadowLooper.idleMainLooper();
        assertTrue(textsOf(((DialogFragment) fm.findFragmentByTag("live_user_menu")).getView()).contains("私信"));

        GivingGifDialogK1 gifts = new GivingGifDialogK1();
        gifts.show(fm, "gifts");
        ShadowLooper.idleMainLooper();
        assertTrue(gifts.getView().findViewById(R.id.ll_charge_total).hasOnClickListeners());

        LiveUtils.resetCheckTime();
        String page = backend.url + "/page";
        DeepLinkRouter.openUrlWithMode(page, home, 1);
        ShadowLooper.idleMainLooper();
        android.webkit.WebView web = ((DialogFragment) fm.findFragmentByTag(page)).getView().findViewById(R.id.web_view);
        assertTrue(web.isShown());
        // The account's headers go to the server's own pages alone.
        assertEquals("10001", shadowOf(web).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        LiveUtils.resetCheckTime();
        String elsewhere = "https://elsewhere.example/page";
        DeepLinkRouter.openUrlWithMode(elsewhere, home, 1);
        ShadowLooper.idleMainLooper();
        android.webkit.WebView other = ((DialogFragment) fm.findFragmentByTag(elsewhere)).getView().findViewById(R.id.web_view);
        assertEquals(null, shadowOf(other).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));

        SystemTipDialog tip = new SystemTipDialog(home);
        tip.show();
        assertEquals("提示|知道了|", textsOf(tip.findViewById(R.id.tv_title)) + textsOf(tip.findViewById(R.id.tv_cancel)));
    }

    /**
     * Pages whose code looks up views of the shared empty and error layouts open with them, and
     * the about page shows the app's version and the newer one that the server offers.
     */
    @Test
    public void pagesFindTheViewsTheyLookUp() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TrendsListFragment trends = TrendsListFragment.newInstance("follow");
        PlpInfoTrendFragment userTrends = PlpInfoTrendFragment.newInstance("10002");
        home.getSupportFragmentManager().beginTransaction().add(trends, null).add(userTrends, null).commitNow();
        assertTrue(textsOf(trends.getView()).contains("还没有关注的用户的动态哦"));
        assertTrue(userTrends.getView() != null);

        DeepLinkRouter.openUrl("in://about", home);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("版本: 1.0", about.tvVersionname.getText().toString());

        // The server offers 1.1 to this 1.0: checking the version shows it, and its button starts the upgrade.
        waitFor(() -> about.upgrade != null);
        about.stvCheckversion.performClick();
        android.app.AlertDialog upgrade = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(upgrade).getTitle().toString());
        upgrade.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(about.getString(R.string.router_page_not_in_app), ShadowToast.getTextOfLatestToast());
    }

    /** A settings sub-page lists the rows that it is handed, each once. */
    @Test
    public void settingsSubPageShowsItsRows() {
        UserConfigInfo.TwoListparamBean page = new Gson().fromJson("{\"name\":\"隐私\",\"lists\":["
                + "{\"type\":2,\"name\":\"通知\"},{\"type\":1,\"name\":\"黑名单\",\"url\":\"in://blacklist\"}]}",
                UserConfigInfo.TwoListparamBean.class);
        SystemSettingItemActivity screen = Robolectric.buildActivity(SystemSettingItemActivity.class,
                new Intent().putExtra("lists", page)).setup().get();
        EasyRecyclerView list = listIn(screen.getWindow().getDecorView());
        assertEquals(2, ((RecyclerAdapter<?>) list.getAdapter()).getCount());
        assertTrue(list.getRecyclerView().isShown());
    }

    /** The start signs the app in as the server's own user, whose own trends in://mytrends lists; a like there counts once. */
    @Test
    public void myTrendsAreTheSignedInUsers() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeepLinkRouter.openUrl("in://mytrends", home);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewTrendsActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(StubServer.me(), sent.getStringExtra("userid"));
        NewTrendsActivity screen = Robolectric.buildActivity(NewTrendsActivity.class, sent).setup().get();
        EasyRecyclerView list = listIn(screen.getWindow().getDecorView());
        RecyclerAdapter<?> trends = (RecyclerAdapter<?>) list.getAdapter();
        waitFor(() -> trends.getCount() == 1 && list.getRecyclerView().isShown());
        TrendsModel mine = (TrendsModel) trends.getItem(0);
        assertEquals(StubServer.me(), mine.userid);

        // A like is counted once: one other user's like and this one make 2, as on the server.
        StubBackend.layOut(list.getRecyclerView(), 1920).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "1".equals(mine.is_up));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("2", mine.evaluationok);
    }
}
