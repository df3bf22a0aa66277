package com.mm.michat.chat;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.chat.ui.activity.ImagePreviewActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatSender;
import unnamed.EmojiDrawable;
import unnamed.HttpCallback;

/**
 * The chat with a user, opened from the user's profile: the user's card first, texts (an empty
 * one is not sent), an
 * emoji drawn as a picture, a dice whose points the server draws, a photo (opened in the
 * preview by a tap), a gift and a place found near the user, all stored by the server's message
 * route and listed per user. The seed holds one letter from 10002.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The screens a test opened, closed after it: an open chat would hear the next test's gifts. */
    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The chat as a user's profile opens it with its "私聊" button. */
    private static MiChatActivity chatWith(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userid", userId);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        profile.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        return open(MiChatActivity.class, chat);
    }

    private static void send(MiChatActivity chat, String text) {
        chat.keyboard.getEtChat().setText(text);
        chat.keyboard.getBtnSend().performClick();
    }

    private static int rows(MiChatActivity chat) {
        return chat.msgListview.getAdapter().getItemCount();
    }

    /** The list's row at a position (0 is the newest). */
    private static View row(RecyclerView list, int position) {
        StubBackend.layOut(list, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<ChatMessage> onServer(String userId) throws Exception {
        List<ChatMessage> out = new ArrayList<>();
        boolean[] done = {false};
        ChatSender.load(userId, new HttpCallback<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                out.addAll(messages);
                done[0] = true;
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
        waitFor(() -> done[0]);
        return out;
    }

    private static RecyclerView firstGrid(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0
                && ((RecyclerView) view).getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the chat's gift sheet (礼物) and waits until its first page of gifts is laid out. */
    private static DialogFragment openGiftSheet(MiChatActivity chat) throws Exception {
        chat.keyboard.getSendGiftBtn().performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment gifts = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("message_new");
        View sheet = gifts.getDialog().getWindow().getDecorView();
        waitFor(() -> {
            StubBackend.layOut(sheet, 1400);
            return firstGrid(sheet) != null;
        });
        return gifts;
    }

    @Test
    public void textsEmojiDicePhotoAndGiftReachTheServer() throws Exception {
        MiChatActivity chat = chatWith("10002");
        waitFor(() -> rows(chat) == 2);
        View card = row(chat.msgListview, 1);
        assertEquals("已实名", ((TextView) card.findViewById(R.id.tv_userrealnamestatus)).getText().toString());
        assertTrue(card.findViewById(R.id.tv_infoone).isShown());

        send(chat, "");
        send(chat, "你好[微笑]");
        waitFor(() -> rows(chat) == 3);
        send(chat, "周末见");
        waitFor(() -> rows(chat) == 4);
        TextView text = row(chat.msgListview, 1).findViewById(R.id.tv_content);
        ImageSpan[] emoji = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, emoji.length);
        assertTrue(emoji[0].getDrawable() instanceof EmojiDrawable);

        chat.findViewById(R.id.btn_plug).performClick();
        GridView more = chat.findViewById(R.id.gv_functions);
        more.getAdapter().getView(2, null, more).performClick();
        waitFor(() -> rows(chat) == 5);
        String dice = ((TextView) row(chat.msgListview, 0).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(dice, dice.matches("骰子：[1-6]点"));

        // The picker takes no tap in the first 600 ms of the device's clock: a moment passes.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        more.getAdapter().getView(0, null, more).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).clearNextStartedActivities(); // the picker stands on the started list too
        File photo = new File(chat.getCacheDir(), "photo.png");
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        picture.setRGB(0, 0, 0xFF0000);
        javax.imageio.ImageIO.write(picture, "png", photo);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> rows(chat) == 6);
        assertTrue(row(chat.msgListview, 0).findViewById(R.id.iv_image).isShown());
        row(chat.msgListview, 0).findViewById(R.id.iv_image).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertTrue(open.getStringExtra("url").matches("http://.*/photos/m\\d+\\.png"));
        try (java.io.InputStream served = new java.net.URL(open.getStringExtra("url")).openStream()) {
            org.junit.Assert.assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().visible().get();
        waitFor(() -> preview.imageView.getDrawable() != null);
        preview.onBackPressed();
        waitFor(preview::isFinishing);

        DialogFragment gifts = openGiftSheet(chat);
        View sheet = gifts.getDialog().getWindow().getDecorView();
        firstGrid(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.btn_gift_send).performClick();
        waitFor(() -> rows(chat) == 7);
        assertTrue(((TextView) row(chat.msgListview, 0).findViewById(R.id.tv_content)).getText().toString().startsWith("[礼物]"));
        // 城堡 (1000, the second of the sheet's second page) is dearer than the balance: quick pay opens.
        androidx.viewpager.widget.ViewPager pages = ((com.mm.michat.home.ui.fragment.CommonBottomGiftDialog) gifts).viewPager;
        pages.setCurrentItem(1);
        androidx.fragment.app.Fragment dear = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        waitFor(() -> {
            StubBackend.layOut(sheet, 1400);
            return dear.getView() != null && firstGrid(dear.getView()) != null && firstGrid(dear.getView()).getChildCount() == 2;
        });
        firstGrid(dear.getView()).getChildAt(1).performClick();
        sheet.findViewById(R.id.btn_gift_send).performClick();
        com.mm.michat.pay.RechargeTest.quickPayStaysUnpaid(chat);

        MiChatActivity other = chatWith("10003");
        send(other, "你好");
        waitFor(() -> rows(other) == 2);
        assertEquals(7, onServer("10002").size());
        assertEquals(2, onServer("10003").size());
    }

    /** With two chats open, a gift sent from the top one's sheet is sent to that chat's user alone. */
    @Test
    public void aGiftGoesOnlyToTheChatWhoseSheetSentIt() throws Exception {
        MiChatActivity below = chatWith("10002");
        waitFor(() -> rows(below) == 2);
        int stored = onServer("10002").size();
        MiChatActivity top = chatWith("10003");
        waitFor(() -> rows(top) == 1);
        View sheet = openGiftSheet(top).getDialog().getWindow().getDecorView();
        firstGrid(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.btn_gift_send).performClick();
        waitFor(() -> rows(top) == 2);
        StubBackend.allAnswered();
        assertEquals(2, rows(below));
        assertEquals(stored, onServer("10002").size());
    }

    /** The count 全部 sends as many of the chosen gift as the balance buys: 500 buys 50 roses of 10. */
    @Test
    public void allOfAGiftIsWhatTheBalanceBuys() throws Exception {
        // The home screen keeps the server's gift counts, which the sheet offers.
        Robolectric.buildActivity(com.mm.michat.home.ui.activity.HomeActivity.class).setup();
        waitFor(() -> !new unnamed.PreferenceStore(unnamed.StoreConfig.DEFAULT_STORE_NAME)
                .getStringWithDefault(unnamed.ApiParams.ConfigKeys.sysParamKey, "").isEmpty());
        MiChatActivity chat = chatWith("10002");
        waitFor(() -> rows(chat) == 2);
        View sheet = openGiftSheet(chat).getDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.ll_choose_count).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the sheet's buttons take one click at a time
        View counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(counts.findViewById(R.id.rv_gift_count), 3).performClick();
        firstGrid(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.btn_gift_send).performClick();
        waitFor(() -> rows(chat) == 3);
        assertEquals("[礼物] 玫瑰 ×50", ((TextView) row(chat.msgListview, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The gift sheet's 背包 offers the bag not yet opened; opened, what it gives joins the open sheet's bag. */
    @Test
    public void theGiftSheetsBagOffersItsBagAndTakesWhatItGives() throws Exception {
        MiChatActivity chat = chatWith("10002");
        chat.keyboard.getSendGiftBtn().performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.mm.michat.home.ui.fragment.CommonBottomGiftDialog sheet =
                (com.mm.michat.home.ui.fragment.CommonBottomGiftDialog) chat.getSupportFragmentManager().findFragmentByTag("message_new");
        waitFor(() -> sheet.viewPager.getAdapter() != null && sheet.viewPager.getAdapter().getCount() > 1);
        int last = sheet.viewPager.getAdapter().getCount() - 1;
        sheet.viewPager.setCurrentItem(last);
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("prop_bag") instanceof DialogFragment
                && ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("prop_bag")).getDialog() != null);
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("prop_bag")).getDialog().findViewById(R.id.rb_sure).performClick();
        com.mm.michat.chat.ui.fragment.GiftFragment bag = (com.mm.michat.chat.ui.fragment.GiftFragment)
                ((androidx.fragment.app.FragmentPagerAdapter) sheet.viewPager.getAdapter()).getItem(last);
        waitFor(() -> bag.gifts.size() == 2 && "棒棒糖".equals(bag.gifts.get(1).name));
    }

    /**
     * Tells the input bar that the keyboard rose to height, or fell (0), as its layout listener
     * does on a device; Robolectric's window keeps its size.
     */
    private static void keyboard(com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard bar, int height) throws Exception {
        java.lang.reflect.Field pop = com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout.class.getDeclaredField("softKeyboardPop");
        pop.setAccessible(true);
        pop.setBoolean(bar, height > 0);
        if (height > 0) bar.OnSoftPop(height); else bar.OnSoftClose();
    }

    /** 表情 tapped with the keyboard up shows its panel, which stays as the keyboard falls; with no panel, no empty area stays. */
    @Test
    public void theEmojiPanelChosenWithTheKeyboardUpStays() throws Exception {
        MiChatActivity chat = chatWith("10002");
        keyboard(chat.keyboard, 700);
        chat.keyboard.findViewById(R.id.btn_emoticon).performClick();
        // Lets the click's debounce end, so that later clicks are taken.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        keyboard(chat.keyboard, 0);
        assertTrue(chat.keyboard.lyKvml.isShown() && chat.keyboard.lyKvml.isFuncShowing());

        chat.keyboard.reset();
        keyboard(chat.keyboard, 700);
        keyboard(chat.keyboard, 0);
        assertEquals(View.GONE, chat.keyboard.lyKvml.getVisibility());
    }

    /** A message the server refuses shows its reason and is not listed. */
    @Test
    public void aRefusedMessageShowsTheServersReasonAndIsNotListed() throws Exception {
        MiChatActivity chat = chatWith("10001");
        waitFor(() -> rows(chat) == 1);
        send(chat, "给自己");
        waitFor(() -> "不能给自己发消息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(chat));
    }

    /** A quick reply (one of the user's greeting texts) is sent to the user chatted with, also after a rotation. */
    @Test
    public void aQuickReplyReachesTheUserChattedWithAfterARotation() throws Exception {
        chatWith("10002").keyboard.findViewById(R.id.btn_quickreply).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        MiChatActivity chat = (MiChatActivity) opened.get(opened.size() - 1).recreate().get();
        android.widget.ListView replies = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("quickreply")).getView().findViewById(R.id.lv_quickreply);
        waitFor(() -> replies.getCount() == 2);
        int stored = onServer("10002").size();
        replies.performItemClick(null, 1, 1);
        waitFor(() -> rows(chat) == 3);
        List<ChatMessage> messages = onServer("10002");
        assertEquals(stored + 1, messages.size());
        assertEquals("周末有空吗", messages.get(messages.size() - 1).getContent());
    }

    /** Speed dating (in://quick_speed) matches someone online and opens the chat with them. */
    @Test
    public void speedDatingOpensTheChatWithSomeoneOnline() throws Exception {
        com.mm.michat.home.ui.activity.HomeActivity home = Robolectric.buildActivity(com.mm.michat.home.ui.activity.HomeActivity.class).setup().get();
        unnamed.DeepLinkRouter.openUrl("in://quick_speed", home);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment speed = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("speed_dating");
        speed.getDialog().findViewById(R.id.tv_speed_start).performClick();
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = shadowOf(home).getNextStartedActivity()) != null
                && MiChatActivity.class.getName().equals(chat[0].getComponent().getClassName()));
        assertTrue(java.util.Arrays.asList("10002", "10003", "10005", "10007").contains(chat[0].getStringExtra("userid")));
    }

    /**
     * The place page that the chat's more panel opens with its "位置" (the server's chat menu),
     * the device located at Tiananmen's gate and location allowed.
     */
    private static MyLocationActivity openPlaces(MiChatActivity chat) throws Exception {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        org.robolectric.shadows.ShadowLocationManager gps = shadowOf((android.location.LocationManager) chat.getSystemService(android.content.Context.LOCATION_SERVICE));
        gps.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);

        chat.findViewById(R.id.btn_plug).performClick();
        GridView more = chat.findViewById(R.id.gv_functions);
        waitFor(() -> more.getAdapter().getCount() == 4);
        View place = more.getAdapter().getView(3, null, more);
        assertEquals("位置", ((TextView) place.findViewById(R.id.tv_function)).getText().toString());
        place.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MyLocationActivity.REQUEST_CODE, opened.requestCode);
        return open(MyLocationActivity.class, opened.intent);
    }

    private static List<String> titles(RecyclerView list) {
        row(list, 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.place_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    /** A place picked from those near the user is sent: the server stores it and the chat shows its name, address and map. */
    @Test
    public void aPlacePickedNearbyIsSentAsALocation() throws Exception {
        MiChatActivity chat = chatWith("10002");
        waitFor(() -> rows(chat) == 2);
        MyLocationActivity places = openPlaces(chat);
        RecyclerView nearby = places.mRvPOI.getRecyclerView();
        waitFor(() -> places.mRvPOI.getAdapter().getItemCount() > 0);
        assertEquals(java.util.Arrays.asList("天安门广场", "故宫博物院", "国家大剧院", "王府井百货大楼", "前门大街", "景山公园", "北海公园", "北京站"), titles(nearby));

        row(nearby, 1).performClick();
        places.tvRight.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        shadowOf(chat).receiveResult(places.getIntent(), Activity.RESULT_OK, shadowOf(places).getResultIntent());
        waitFor(() -> rows(chat) == 3);
        View bubble = row(chat.msgListview, 0);
        assertEquals("[位置] 故宫博物院\n北京市东城区景山前街4号", ((TextView) bubble.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(bubble.findViewById(R.id.iv_image).isShown());
        bubble.findViewById(R.id.iv_image).performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").contains("location=116.3972,39.9163"));
        ChatMessage stored = onServer("10002").get(2);
        assertEquals("location", stored.getType());
        assertTrue(new com.google.gson.Gson().fromJson(stored.getContent(), com.mm.michat.chat.bean.LocationInfoBean.class).mapUrl.contains("location=116.3972,39.9163"));
    }

    /**
     * The place search lists the places near the user whose name or address holds the keyword,
     * nearest first; one that matches nothing shows the empty view; a found place becomes the
     * place page's only choice.
     */
    @Test
    public void thePlaceSearchFindsNearbyPlacesByKeyword() throws Exception {
        MiChatActivity chat = chatWith("10002");
        MyLocationActivity places = openPlaces(chat);
        places.ivOpenserach.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(places).getNextStartedActivityForResult();
        GetLocationDescActivity search = open(GetLocationDescActivity.class, opened.intent);
        RecyclerView found = search.rvLocationresult.getRecyclerView();

        search.cetLocation.setText("公园");
        waitFor(() -> titles(found).equals(java.util.Arrays.asList("景山公园", "北海公园")));
        search.cetLocation.setText("东城区");
        waitFor(() -> titles(found).equals(java.util.Arrays.asList("天安门广场", "故宫博物院", "王府井百货大楼", "前门大街", "北京站")));
        search.cetLocation.setText("机场");
        waitFor(() -> search.rvLocationresult.getEmptyView().isShown());
        assertEquals(View.GONE, search.tvHint.getVisibility());

        search.cetLocation.setText("公园");
        waitFor(() -> titles(found).size() == 2);
        row(found, 1).performClick();
        assertEquals(GetLocationDescActivity.POI_RESULT_CODE, shadowOf(search).getResultCode());
        shadowOf(places).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(java.util.Arrays.asList("北海公园"), titles(places.mRvPOI.getRecyclerView()));
    }
}
