/*
 * Drives the share manager inside a Robolectric activity and checks the intents it starts and the
 * dialogs it shows. Each test reads started intents from the activity's shadow, which queues them.
 * chooseApp registers a fake app for ACTION_SEND of a MIME type so the chooser has an entry. It
 * then runs the given opener, drains the main looper, clicks the first entry and returns the
 * intent that was started. The share test recreates the activity inside the opener, so the field
 * must point at the live instance before chooseApp reads it.
 */
package com.norvizo.android.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.norvizo.android.TestSupport;
import com.vervewireless.capi.ContentItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show dialogs; the controller is kept so a test can recreate the activity later.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void dialerSmsAndBrowserStartTheirIntentsOrShowAnError() {
        ShareManager.getInstance().openDialer("tel:5551234", activity);
        ShareManager.getInstance().openSMSApp("sms:5551234", activity);
        ShareManager.getInstance().openBrowser("https://news.example.com/", activity);
        // The newest start comes first.
        for (String action : new String[]{Intent.ACTION_VIEW, Intent.ACTION_SENDTO, Intent.ACTION_DIAL}) {
            // Each call pops one intent, so the three iterations consume all three starts and
            // would fail if one were missing.
            assertEquals(action, shadowOf(activity).getNextStartedActivity().getAction());
        }
        // With activity checking on and no browser installed, the start cannot resolve, so the
        // share manager must show its error dialog instead of launching.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShareManager.getInstance().openBrowser("https://news.example.com/", activity);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("There are no apps configured to open a web page.",
                shadowOf(error).getMessage().toString());
    }

    /** Installs an app that takes ACTION_SEND of the type, opens the dialog and chooses the app. */
    private Intent chooseApp(String type, Runnable openDialog) {
        ComponentName app = new ComponentName("com.example.app", "com.example.app.Send");
        // Only adds the activity when absent, so repeated calls within a test do not register it
        // twice.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        try {
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app,
                    new IntentFilter(Intent.ACTION_SEND, type));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // Turns the checked exception into a test failure so callers need not declare it.
            throw new AssertionError(e);
        }
        openDialog.run();
        // Runs posted work so the dialog exists before its item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the first entry, expected to be the app just added; the component check below
        // fails if the chooser picked anything else.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(app, started.getComponent());
        return started;
    }

    @Test
    public void emailGoesToEveryRecipient() {
        Intent email = chooseApp("message/rfc822", () -> ShareManager.getInstance().sendEmail(
                activity.getSupportFragmentManager(), "a@x;b@y", "Hello", "Text", null, "Send"));
        assertArrayEquals(new String[]{"a@x", "b@y"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareSurvivesATurnThenSendsTheLinkAndReportsIt() {
        // Each recorded report is a list holding the method name, then its arguments.
        List<List<Object>> reports = TestSupport.recordReports();
        ContentItem item = TestSupport.item(2, 0);
        // The activity is reassigned inside the opener, so chooseApp's later reads use the
        // recreated instance, whose restored dialog must still work.
        Intent share = chooseApp("text/plain", () -> {
            ShareManager.getInstance().share(activity.getSupportFragmentManager(), TestSupport.block(2), item);
            shadowOf(Looper.getMainLooper()).idle();
            // The activity is recreated, as on a rotation, and the dialog with it.
            activity = controller.recreate().get();
        });
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(item.getLink()));
        // The report carries the block, the item and the class name of the activity chosen in the
        // dialog.
        assertEquals(Arrays.asList("reportShare", TestSupport.block(2), item, "com.example.app.Send"), reports.get(0));
    }
}
