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
import com.mm.michat.chat.ui.activity.ImagePreviewActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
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
 * preview by a tap) and a gift, all stored
 * by the server's message route and listed per user. The seed holds one letter from 10002.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** The chat as a user's profile opens it with its "私聊" button. */
    private static MiChatActivity chatWith(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userid", userId);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        profile.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(MiChatActivity.class, chat).setup().get();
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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

        more.getAdapter().getView(0, null, more).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        File photo = new File(chat.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(photo.getPath(), "image/png"));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor(() -> rows(chat) == 6);
        assertTrue(row(chat.msgListview, 0).findViewById(R.id.iv_image).isShown());
        row(chat.msgListview, 0).findViewById(R.id.iv_image).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertTrue(open.getStringExtra("url").matches("http://.*/photos/m\\d+\\.png"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().visible().get();
        waitFor(() -> preview.imageView.getDrawable() != null);
        preview.onBackPressed();
        waitFor(preview::isFinishing);

        chat.keyboard.getSendGiftBtn().performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment gifts = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("message_new");
        View sheet = gifts.getDialog().getWindow().getDecorView();
        waitFor(() -> {
            sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
            sheet.layout(0, 0, 1080, 1400);
            return firstGrid(sheet) != null;
        });
        firstGrid(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.btn_gift_send).performClick();
        waitFor(() -> rows(chat) == 7);
        assertTrue(((TextView) row(chat.msgListview, 0).findViewById(R.id.tv_content)).getText().toString().startsWith("[礼物]"));

        MiChatActivity other = chatWith("10003");
        send(other, "你好");
        waitFor(() -> rows(other) == 2);
        assertEquals(7, onServer("10002").size());
        assertEquals(2, onServer("10003").size());
    }

    /** A message the server refuses shows its reason and is not listed. */
    @Test
    public void aRefusedMessageShowsTheServersReasonAndIsNotListed() throws Exception {
        MiChatActivity chat = chatWith("10001");
        send(chat, "给自己");
        waitFor(() -> "不能给自己发消息".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(chat));
    }

    /** Speed dating (in://quick_speed) matches someone online and opens the chat with them. */
    @Test
    public void speedDatingOpensTheChatWithSomeoneOnline() throws Exception {
        new unnamed.PreferenceStore("usersession").putString2("usersex", "1");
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
}
