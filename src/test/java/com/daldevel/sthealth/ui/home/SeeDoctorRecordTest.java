/*
 * Checks consultation records against visits seeded on the test server. The records screen splits
 * unfinished and finished visits into two lists and loads the finished ones page by page, and a
 * row from the second page opens its message. A finished record's detail reopens the inquiry only
 * for a member, filling the static AppConfig choices. Server state is changed through
 * VisitTestState and PayTestState before logging in, so each screen built afterwards reads it.
 */
package com.daldevel.sthealth.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.ui.home.activity.InquiryActivity;
import com.daldevel.sthealth.ui.home.activity.SeeDoctorRecordActivity;
import com.daldevel.sthealth.ui.home.activity.SeeDrDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.MessageDetailActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.PayTestState;
import backend.VisitTestState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consultation records: unfinished and finished visits page by page, a record's detail and the
 * re-inquiry from it.
 */
public class SeeDoctorRecordTest extends ServerTest {
    private static final String PHONE = "13800000000";

    @Test
    public void unfinishedAndFinishedVisitsPageByPage() throws Exception {
        // Adds 15 finished visits and one unfinished one for this user, on top of the seed's
        // visits.
        VisitTestState.visits(server, PHONE, 15, true);
        VisitTestState.visits(server, PHONE, 1, false);
        logIn(PHONE, "abc123");
        SeeDoctorRecordActivity records = Robolectric.buildActivity(SeeDoctorRecordActivity.class).setup().get();
        RecyclerView doing = records.findViewById(R.id.ry_doing);
        RecyclerView done = records.findViewById(R.id.ry_done);
        // 17 finished (the seed's two and 15 more): a full first page with the loading footer, then the rest.
        assertTrue(Screen.settle(() -> done.getAdapter().getItemCount() >= 16 && doing.getAdapter().getItemCount() == 1, 5000));
        // Scrolling to the footer's position makes the list load the rest; the count then reaches
        // 18.
        done.scrollToPosition(15);
        assertTrue(Screen.settle(() -> done.getAdapter().getItemCount() == 18, 5000));
        // Position 16 exists only after the second page has loaded, so its click checks that a row
        // from that page opens its message with a positive id.
        done.findViewHolderForAdapterPosition(16).itemView.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getIntExtra("id", 0) > 0);
    }

    @Test
    public void aRecordReopensTheInquiryForAMemberOnly() throws Exception {
        logIn(PHONE, "abc123");
        SeeDrDetailActivity detail = detail();
        click(detail, R.id.btn_confirm);
        // Without membership the confirm button shows a dialog whose confirm leads to
        // MyVipActivity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(MyVipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        PayTestState.giveMembership(server, PHONE, 2);
        // After the membership is granted on the server, logging in again and rebuilding the
        // detail screen lets the same button start InquiryActivity.
        logIn(PHONE, "abc123");
        detail = detail();
        click(detail, R.id.btn_confirm);
        assertEquals(InquiryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The reopened inquiry starts from the record's choices: one part, one symptom and dosage
        // form id 1 are put into AppConfig.
        assertEquals(1, AppConfig.illnessParts.size());
        assertEquals(1, AppConfig.fourSymptom.size());
        assertEquals(1, AppConfig.process.id);
    }

    /** The seed's finished visit 3, as its message's link opens it. */
    private static SeeDrDetailActivity detail() throws Exception {
        SeeDrDetailActivity detail = Robolectric.buildActivity(SeeDrDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        TextView desc = detail.findViewById(R.id.tv_desc);
        // Waiting for the record's description makes sure the detail has come from the server
        // before its button is used.
        assertTrue(Screen.settle(() -> desc.getText().toString().equals("乏力，怕冷"), 5000));
        return detail;
    }
}
