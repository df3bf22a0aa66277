package com.mm.michat.home;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.OnlineFragment;
import com.mm.michat.personal.model.LoveRankModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerAdapter;

/** The home tab's filter and its online tab, driven by taps against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFilterTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The shown list's adapter. */
    private static RecyclerAdapter<?> rows(android.app.Activity home) {
        EasyRecyclerView list = shownList(home.getWindow().getDecorView());
        return list == null ? null : (RecyclerAdapter<?>) list.getAdapter();
    }

    /** The rows of a rank tab's page. */
    private static RecyclerAdapter<?> tabRows(com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1 tabs, int tab) {
        return (RecyclerAdapter<?>) ((com.mm.michat.home.ui.fragment.LoveRankListFragmentK1)
                ((androidx.fragment.app.FragmentPagerAdapter) tabs.viewPager.getAdapter()).getItem(tab)).recyclerView.getAdapter();
    }

    private static EasyRecyclerView shownList(View view) {
        if (!view.isShown()) return null;
        if (view instanceof EasyRecyclerView && view.getId() == R.id.recyclerView) return (EasyRecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EasyRecyclerView found = shownList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> names(HomeActivity home) {
        List<String> out = new ArrayList<>();
        for (Object row : rows(home).getAllData()) {
            out.add(((UserlistInfo) row).nickname);
        }
        return out;
    }

    /** Taps the filter, picks the labels named, and confirms (or clears when none are named). */
    private static void filter(HomeActivity home, String... labels) throws InterruptedException {
        home.findViewById(R.id.tv_filter).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (String label : labels) {
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                    items.performItemClick(items.getChildAt(i), i, i);
                }
            }
        }
        dialog.getButton(labels.length == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void filterNarrowsTheRecommendedListAndClearingRestoresIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 6 other users, headed by the ad banner of an unfiltered first page.
        waitFor(() -> rows(home) != null && rows(home).getCount() == 7);

        filter(home, "18-24岁", "已认证");
        waitFor(() -> rows(home).getCount() == 2);
        assertEquals(List.of("安安", "夏至"), names(home));

        // The picked labels stay checked: one more tap adds the order.
        filter(home, "年龄从小到大");
        waitFor(() -> names(home).equals(List.of("夏至", "安安")));

        filter(home);
        waitFor(() -> rows(home).getCount() == 7);

        // No member lives in Beijing: the list is empty and says so.
        filter(home, "北京", "会员");
        waitFor(() -> rows(home).getCount() == 0);
        assertTrue(shownList(home.getWindow().getDecorView()).getEmptyView().isShown());
    }

    @Test
    public void onlineTabListsTheUsersOnline() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(home) != null && rows(home).getCount() == 7);
        home.findViewById(R.id.tv_tab_online).performClick();
        MainFragment main = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) main = (MainFragment) f;
        }
        assertTrue(main.getChildFragmentManager().findFragmentByTag("online") instanceof OnlineFragment);
        waitFor(() -> rows(home).getCount() == 4);
        // The next page (after the 4 shown, by lasttime) is empty: no row comes twice.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("安安", "晴天", "米粒", "老周"), names(home));
    }

    /**
     * The ad banner heading the list opens its link: here the goddess rank (in://ranking), on a
     * screen of its own at its week tab, listing the users by the gifts they received that week;
     * its day tab lists them by today's gifts.
     */
    @Test
    public void adBannerOpensItsLink() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> rows(home) != null && rows(home).getCount() == 7);
        assertEquals("2", ((UserlistInfo) rows(home).getItem(0)).itemtype);
        EasyRecyclerView list = shownList(home.getWindow().getDecorView());
        waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View row = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        MZBannerView<?> banner = row.findViewById(R.id.adbanner);
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) banner.getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        waitFor(() -> HomeActivity.sysParam().rankmenu != null);
        pages.getChildAt(0).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(RankActivityK1.class.getName(), sent.getComponent().getClassName());
        RankActivityK1 rank = Robolectric.buildActivity(RankActivityK1.class, sent).setup().get();
        waitFor(() -> "week".equals(rank.tabType) && rows(rank) != null && rows(rank).getCount() > 1);
        LoveRankModel first = (LoveRankModel) rows(rank).getItem(0);
        LoveRankModel second = (LoveRankModel) rows(rank).getItem(1);
        assertTrue(Long.parseLong(first.num) > Long.parseLong(second.num));
        // The week counts the seed's gift to 晴天 three days ago; the day tab counts today's only.
        com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1 tabs =
                (com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1) rank.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("晴天", ((LoveRankModel) tabRows(tabs, 1).getItem(0)).nickname);
        tabs.commonTabLayout.getChildAt(0).performClick();
        waitFor(() -> "day".equals(rank.tabType) && tabRows(tabs, 0) != null && tabRows(tabs, 0).getCount() > 1);
        assertEquals("安安", ((LoveRankModel) tabRows(tabs, 0).getItem(0)).nickname);
        assertEquals("0", ((LoveRankModel) tabRows(tabs, 0).getItem(2)).num);
    }
}
