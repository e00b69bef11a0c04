/*
 * Drives the message screens in Robolectric tests against the server set up by ServerTest: each
 * test seeds visits or memberships through VisitTestState or PayTestState, logs in, and builds
 * MessageActivity. Screen.settle then polls until the list's adapter reports an expected count.
 * The helpers are meant to be used in order: tap runs a click and idles the main looper so its
 * posted work lands, row scrolls a position into view before reading its holder, and open builds
 * MessageDetailActivity from the intent the tap started. messages and open are package-visible, so
 * MyOrderTest reuses them to reach a visit's thread.
 */
package com.daldevel.sthealth.ui.zone;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.ui.home.activity.SeeDrDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.ConfirmOrderActivity;
import com.daldevel.sthealth.ui.zone.activity.FeedBackActivity;
import com.daldevel.sthealth.ui.zone.activity.InviteMemberActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.PayTestState;
import backend.VisitTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the tabs and their pages, edit mode and deletes, a visit's thread and an invitation.
 */
public class MessageTest extends ServerTest {
    /**
     * The account every test logs in as; in the invitation test it is the member who invites and
     * whose combo count is checked at the end.
     */
    private static final String PHONE = "13800000000";

    /**
     * Builds a fresh screen each call and waits up to 5000 ms for an exact item count, so a list
     * that loads too few or too many rows fails here rather than in a later lookup.
     */
    static MessageActivity messages(int expected) throws Exception {
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(Screen.settle(() -> list(m).getAdapter().getItemCount() == expected, 5000));
        return m;
    }

    private static RecyclerView list(MessageActivity m) {
        return m.findViewById(R.id.recycler_view);
    }

    /**
     * A holder is null for a position that isn't laid out, so the list scrolls there and idles 100
     * ms to let layout bind it; if it is still absent, the second lookup throws
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Idling after the click runs whatever the click handler posted, such as adapter changes or
     * request callbacks, before the caller asserts.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent the row tap started, so no other activity may be
     * started between the tap and this build.
     */
    static MessageDetailActivity open(MessageActivity m, int position, int bubbles) throws Exception {
        tap(row(list(m), position, R.id.contentlayout));
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView thread = d.findViewById(R.id.recycler_view);
        assertTrue(Screen.settle(() -> thread.getAdapter().getItemCount() == bubbles, 5000));
        return d;
    }

    @Test
    public void tabsPagesAndPullToRefresh() throws Exception {
        VisitTestState.visits(server, PHONE, 16, true);
        logIn(PHONE, "abc123");
        // The first page holds 15 rows out of the 16 seeded visits.
        MessageActivity m = messages(15);
        // Scrolling to the last row and idling two seconds lets the list ask for its next page,
        // after which the count reaches 18.
        list(m).smoothScrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screen.settle(() -> list(m).getAdapter().getItemCount() == 18, 5000));
        // A refresh reloads from the first page, so the count falls back to 15.
        m.onRefresh();
        assertTrue(Screen.settle(() -> list(m).getAdapter().getItemCount() == 15, 5000));
        ViewGroup tabs = m.findViewById(R.id.switchButton);
        tap(tabs.getChildAt(0));
        // The first tab has nothing for this user, so the empty image shows; the third tab hides
        // it and lists the same 15 rows.
        assertTrue(Screen.settle(() -> m.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE, 5000));
        tap(tabs.getChildAt(2));
        assertTrue(Screen.settle(() -> m.findViewById(R.id.img_empty).getVisibility() == View.GONE
                && list(m).getAdapter().getItemCount() == 15, 5000));
    }

    @Test
    public void swipeDeleteAndSelectAllDelete() throws Exception {
        VisitTestState.visits(server, PHONE, 1, false);
        logIn(PHONE, "abc123");
        MessageActivity m = messages(3);
        // The swipe delete removes the row from the adapter at once, so no settle is needed before
        // counting.
        tap(row(list(m), 0, R.id.tv_delete));
        assertEquals(2, list(m).getAdapter().getItemCount());
        // Reopening shows 2, which proves the delete reached the server and not just the adapter.
        m = messages(2);
        // The right title button enters edit mode, which shows the select-all bar.
        click(m, R.id.tv_right);
        View bar = m.findViewById(R.id.selectall);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap(bar.findViewById(R.id.checkbox));
        // Checking select-all switches the state label to its cancel text.
        assertEquals("取消", ((TextView) m.findViewById(R.id.tv_state)).getText().toString());
        tap(bar.findViewById(R.id.tv_delete));
        assertEquals(0, list(m).getAdapter().getItemCount());
        // A new screen finds nothing on the server, so the empty image shows.
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(Screen.settle(() -> again.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aVisitThreadLinksToTheVisitThePrescriptionAndTheFeedback() throws Exception {
        // Nothing is seeded; both messages come from the server's seed data.
        logIn(PHONE, "abc123");
        // The seed's visit 3, answered in two parts, is the older of the two messages.
        MessageDetailActivity d = open(messages(2), 1, 4);
        RecyclerView thread = d.findViewById(R.id.recycler_view);
        // Position 3 is the last bubble, the second part of the answer, whose text keeps its line
        // break.
        assertEquals("方药已开出\n请按时服用", ((TextView) row(thread, 3, R.id.tv_content)).getText().toString());
        // The first bubble links to the visit itself, the third to ordering prescription 7, and
        // the feedback button carries that same prescription with beOrder set.
        tap(row(thread, 0, R.id.tv_detail));
        Intent visit = shadowOf(d).getNextStartedActivity();
        assertEquals(SeeDrDetailActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(3, visit.getIntExtra("id", 0));
        tap(row(thread, 2, R.id.tv_buy));
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getIntExtra("id", 0));
        click(d, R.id.btn_feedback);
        Intent feedback = shadowOf(d).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(7, feedback.getIntExtra("useid", 0));
        assertTrue(feedback.getBooleanExtra("beOrder", false));
    }

    @Test
    public void anInvitationAcceptedJoinsTheComboAndOneDeclinedDoesNot() throws Exception {
        PayTestState.giveMembership(server, PHONE, 3);
        PayTestState.addUser(server, "13900000001", "Friend", null);
        PayTestState.addUser(server, "13900000002", "Other", null);
        logIn(PHONE, "abc123");
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class,
                new Intent().putExtra("caninvite", true)).setup().get();
        // Each phone is searched, its nickname is awaited, and the invite is sent; the loop then
        // waits for the server log line addressed to that user's id.
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            type(invite, R.id.et_search, phone);
            click(invite, R.id.tv_confirm);
            String nick = phone.endsWith("1") ? "Friend" : "Other";
            Screen.settle(() -> text(invite, R.id.tv_name).contains(nick), 5000);
            click(invite, R.id.btn_invite);
            Screen.settle(() -> logged("to " + PayTestState.get(server, phone, "userId")), 5000);
        }
        // Each invitee logs in in turn and sees exactly one message whose thread is the single
        // invitation bubble.
        for (String phone : new String[]{"13900000001", "13900000002"}) {
            boolean accept = phone.endsWith("1");
            logIn(phone, "abc123");
            MessageDetailActivity d = open(messages(1), 0, 1);
            RecyclerView thread = d.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, row(thread, 0, R.id.tv_accept).getVisibility());
            // The first phone accepts and the second refuses; either answer hides the buttons.
            tap(row(thread, 0, accept ? R.id.tv_accept : R.id.tv_refuse));
            assertTrue(Screen.settle(() -> row(thread, 0, R.id.tv_accept).getVisibility() == View.GONE, 5000));
            // Accepting makes the invitee a shared member, while refusing leaves the member type
            // at "0".
            assertEquals(accept ? "share_vip" : "0", PayTestState.get(server, phone, "memberType"));
        }
        // Only the accepted invitation shows in the inviting member's combo count.
        assertEquals("2", PayTestState.get(server, PHONE, "comboMemberCount"));
    }
}
