/*
 * Drives UserAgreementDialog and UserAgreementSpanDialog under Robolectric, with listeners
 * attached after construction, and checks where each button leads. showAgreement builds the first
 * dialog. Its no listener calls showSecondDialog, and the yes listeners of both dialogs call
 * agreed, which sets the two FeatureSwitch flags and adds one to flowStarts. Each test starts from
 * a fresh activity and a zero count, clicks views by id, and then reads dialog visibility, the
 * activity's finishing flag, the flags and the count. The second dialog is never returned, so
 * tests fetch it as the latest dialog shown.
 */
package com.lorbevio.brise.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvedex.WebActivity;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.utils.CommonUtils;
import com.lorbevio.brise.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The agreement dialogs wired the way the start screen wires them: agree goes on with the flow,
 * decline asks again in a second dialog, where decline closes the screen and agree goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogsTest {

    /**
     * Built fresh in setUp for each test, so isFinishing starts false and a finish in one test
     * does not carry into the next.
     */
    private Activity activity;
    /**
     * Counts calls to agreed. Tests expect 1 after either agree path and 0 after declining twice.
     */
    private int flowStarts;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        flowStarts = 0;
    }

    private void agreed() {
        // Sets both agreement flags. The tests read yonghuxieyi back with a default of false, so
        // it reads false until agreed has run.
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        flowStarts++;
    }

    private UserAgreementDialog showAgreement() {
        final UserAgreementDialog dialog = new UserAgreementDialog(activity);
        // Listeners are set after construction, as the start screen does.
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the next step runs, so a test can assert isShowing is false
                // right after the click.
                dialog.dismiss();
                agreed();
            }
        });
        dialog.setNoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the second dialog only after the first is dismissed.
                // decliningTwiceClosesTheScreen expects the first dialog hidden and the second
                // showing.
                showSecondDialog();
            }
        });
        dialog.show();
        return dialog;
    }

    private void showSecondDialog() {
        final UserAgreementSpanDialog dialog = new UserAgreementSpanDialog(activity);
        dialog.setNoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing the activity is the only effect of declining twice. agreed is not
                // called, so the flags stay false and flowStarts stays 0.
                activity.finish();
            }
        });
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                agreed();
            }
        });
        dialog.show();
    }

    private static void click(Dialog dialog, int id) {
        // performClick returns true only when the view has a click listener, so this also fails
        // the test when the view under that id was never wired.
        assertTrue(dialog.findViewById(id).performClick());
    }

    @Test
    public void agreeingGoesOn() {
        UserAgreementDialog dialog = showAgreement();
        TextView title = dialog.findViewById(R.id.title);
        // The title must name the app through CommonUtils.getAppName followed by APP, and must not
        // hold the fixed wording checked here.
        assertFalse(title.getText().toString().contains("我们的APP"));
        assertTrue(title.getText().toString().contains(CommonUtils.getAppName(activity) + "APP"));
        // Checked before the click, so the true value read afterwards can only come from the yes
        // listener.
        assertFalse(FeatureSwitch.getBoolean("yonghuxieyi", false));

        click(dialog, R.id.yes);
        assertFalse(dialog.isShowing());
        assertEquals(1, flowStarts);
        assertTrue(FeatureSwitch.getBoolean("yonghuxieyi", false));
        assertTrue(FeatureSwitch.getBoolean("yonghuxieyi2", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void decliningTwiceClosesTheScreen() {
        UserAgreementDialog first = showAgreement();
        click(first, R.id.no);
        assertFalse(first.isShowing());
        // The second dialog is created inside the no listener and is not returned, so it is found
        // as the last dialog Robolectric recorded as shown.
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof UserAgreementSpanDialog);
        assertTrue(second.isShowing());
        assertFalse(activity.isFinishing());

        click(second, R.id.no);
        assertFalse(second.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, flowStarts);
        assertFalse(FeatureSwitch.getBoolean("yonghuxieyi", false));
    }

    @Test
    public void agreeingInTheSecondDialogGoesOn() {
        click(showAgreement(), R.id.no);
        Dialog second = ShadowDialog.getLatestDialog();
        click(second, R.id.yes);
        assertFalse(second.isShowing());
        assertEquals(1, flowStarts);
        assertTrue(FeatureSwitch.getBoolean("yonghuxieyi", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theProtocolLinksOpenTheirPages() {
        UserAgreementDialog first = showAgreement();
        click(first, R.id.tv_user_privacy_protocol);
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // hands back the next recorded intent, here the one from the privacy link.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CommonUtils.getPrivacyProtocolUrl(), page.getStringExtra("url"));

        click(first, R.id.no);
        Dialog second = ShadowDialog.getLatestDialog();
        TextView content = second.findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // The searched title is 6 characters long, so the span range runs from start to start + 6.
        // If the title were absent, indexOf would give -1 and the range would be -1 to 5.
        int start = text.toString().indexOf("《用户协议》");
        ClickableSpan[] spans = text.getSpans(start, start + 6, ClickableSpan.class);
        assertEquals(1, spans.length);
        // Calls the span's onClick directly with the TextView that holds it. It must start one
        // more activity, this time for the user agreement page.
        spans[0].onClick(content);
        page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(CommonUtils.getUserProtocolUrl(), page.getStringExtra("url"));
    }
}
