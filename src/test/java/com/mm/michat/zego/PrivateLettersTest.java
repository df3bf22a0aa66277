/*
 * Drives the private-letter screens through ChatLauncher, with the StubBackend rule supplying the
 * server's data. The first test opens the conversation list from a bare activity and checks the
 * seeded conversation's row. It then taps that row to open the send dialog, sends three texts, and
 * reopens the list to find the last stored text. The second test checks that a send dialog left
 * open in a destroyed activity is not the one a new activity gets. Each list read goes through
 * waitFor, because rows arrive only after the backend answers.
 */
package com.mm.michat.zego;

import static com.mm.michat.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.StubBackend;
import com.mm.michat.zego.dialog.LiveSendPrivateMsgDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ChatLauncher;

/**
 * The private letters: the entry to all of them lists the conversations that the server holds
 * (the seed's unread letter from 10002), and a conversation's send box sends several letters,
 * each stored by the server; an empty one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLettersTest {

    /**
     * The rule is public and annotated so JUnit runs its setup and teardown around each test.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void theLettersListOpensAConversationWhoseLettersTheServerStores() throws Exception {
        // A bare activity serves as the room that hosts the letters dialog.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLauncher.openPrivateMessages(room);
        Dialog letters = ShadowDialog.getLatestDialog();
        RecyclerView conversations = ((EasyRecyclerView) letters.findViewById(R.id.recyclerView)).getRecyclerView();
        // The adapter fills only after the backend answers, so the count is polled rather than
        // read once; the one row is the seeded conversation.
        waitFor(() -> conversations.getAdapter().getItemCount() == 1);
        // The list must be laid out before a view holder exists at position 0.
        View row = StubBackend.layOut(conversations, 1200).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("安安", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The badge shows one for the seeded unread letter.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        row.performClick();
        LiveSendPrivateMsgDialog send = (LiveSendPrivateMsgDialog) ShadowDialog.getLatestDialog();
        RecyclerView messages = send.findViewById(R.id.msg_listview);
        // The dialog first lists the one stored letter, and the sent letters are counted from
        // there.
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        String[] texts = {"", "在的", "晚上聊"};
        for (int i = 0; i < texts.length; i++) {
            send.send_edit.setText(texts[i]);
            send.findViewById(R.id.txt_send_msg).performClick();
            // Advances the main looper by two seconds, so work that the send posted with a delay
            // runs before the count is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // Traced: at i = 0 the empty text is not sent, so the list still holds 1; at i = 1 it
            // holds 2, and at i = 2 it holds 3, which is max(1, i + 1) each time.
            final int listed = Math.max(1, i + 1);
            waitFor(() -> messages.getAdapter().getItemCount() == listed);
        }
        send.dismiss();

        // The reopened list is read anew; its single row must show the last letter sent, which
        // shows the server stored it.
        letters.dismiss();
        ChatLauncher.openPrivateMessages(room);
        RecyclerView again = ((EasyRecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getRecyclerView();
        // The layout is repeated inside the poll because the row's text can change after the list
        // first fills.
        waitFor(() -> again.getAdapter().getItemCount() == 1
                && "晚上聊".equals(((TextView) StubBackend.layOut(again, 1200).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString()));
    }

    /** A room that ends with a conversation open leaves it behind: the next room's tap opens its own. */
    @Test
    public void aConversationLeftOpenInAnEndedRoomIsNotTheNextRoomsConversation() throws Exception {
        // The controller is kept so this activity can later be driven through to destruction.
        ActivityController<Activity> ended = Robolectric.buildActivity(Activity.class).setup();
        LiveSendPrivateMsgDialog left = openTheConversation(ended.get());
        // Ends the first room while its conversation dialog is still open.
        ended.pause().stop().destroy();
        // Identity, not equality, is checked: the new room's tap must yield a different dialog
        // object.
        assertNotSame(left, openTheConversation(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    /**
     * Opens the list in the given room, waits for its single conversation, taps it, and returns
     * the send dialog that the tap showed as the latest dialog.
     */
    private static LiveSendPrivateMsgDialog openTheConversation(Activity room) throws InterruptedException {
        ChatLauncher.openPrivateMessages(room);
        RecyclerView conversations = ((EasyRecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> conversations.getAdapter().getItemCount() == 1);
        StubBackend.layOut(conversations, 1200).findViewHolderForAdapterPosition(0).itemView.performClick();
        return (LiveSendPrivateMsgDialog) ShadowDialog.getLatestDialog();
    }
}
