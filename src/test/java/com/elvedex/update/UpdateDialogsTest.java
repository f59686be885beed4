/*
 * Drives the update flow under Robolectric against a local HTTP server whose URL is published
 * through a system property before each test builds its activity. Each test runs main-looper work
 * in short sleep rounds until the update dialog, the download result or a started intent appears.
 * It then taps buttons by view id and checks the dialog state, the saved "not_install" value and
 * the intents fired. Build.BRAND is overwritten per test because the confirm button picks between
 * a store page and a download by brand, and the FileProvider cache is cleared in setUp.
 */
package com.elvedex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.update.dialogs.UpdateDialog;
import com.lorbevio.brise.R;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import download.DownloadTask;
import model.UpdateResponse;
import server.LocalServer;

/** About's update check against the local server: the dialog it opens and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {
    /**
     * Started fresh in setUp and stopped in tearDown; its url() is both the property value and the
     * base of every download URL used here.
     */
    private LocalServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        // Set before the activity is built so HTTP configuration read from this property points at
        // this test's server; tearDown clears it again.
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        // setup() runs create, start and resume, so the fragment manager can show dialogs right
        // away.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // FileProvider keeps the roots it resolved in the first test; each test has its own folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 250 rounds 20 ms apart, about 5 s, and returns the "update" fragment only once
     * its view exists; on timeout it returns null, so the caller's next call on the fragment fails
     * the test.
     */
    private Fragment idleUntilShown() throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("update");
            if (shown != null && shown.getView() != null) {
                return shown;
            }
            // The sleep gives background threads, such as the server reply, time to post their
            // results before the next idle.
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Throws NullPointerException when the id is not in the dialog's view; the idle afterwards
     * runs the click's posted work, such as dismissal and saved values, before any assert.
     */
    private void click(Fragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterIsRememberedAndConfirmDownloadsAndInstalls() throws Exception {
        // This brand is not in any market list here, so confirm is expected to download and
        // install rather than open a store.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "google");
        // Starts a real check against the local server; the dialog must appear under the "update"
        // tag for idleUntilShown to find it.
        UpdateChecker.check(true, activity);
        Fragment dialog = idleUntilShown();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本 2.1.0", ((android.widget.TextView) dialog.getView()
                .findViewById(R.id.update_dialog_content_title_content)).getText().toString());

        // Cancel must store a positive "not_install" value and dismiss the dialog, which leaves
        // getDialog() null.
        click(dialog, R.id.update_dialog_button_cancel);
        assertTrue(FeatureSwitch.getLong("not_install", 0) > 0);
        assertNull(((DialogFragment) dialog).getDialog());

        // The same check must show the dialog again right after cancel, or click below fails on a
        // null fragment.
        UpdateChecker.check(true, activity);
        dialog = idleUntilShown();
        click(dialog, R.id.update_dialog_button_confirm);
        // The download runs in the background, so the started install intent is polled with the
        // same 250 × 20 ms budget.
        Intent install = null;
        for (int i = 0; i < 250 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateIgnoresLaterAndListedBrandsGoToTheMarket() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "OPPO");
        // The response is built locally with Gson instead of fetched: forceUpdate is true and
        // marketBrands holds one brand in upper case.
        UpdateResponse forced = new com.google.gson.Gson().fromJson(
                "{\"version\":\"9.0\",\"versionCode\":900,\"forceUpdate\":true,\"url\":\"" + server.url()
                        + "none.apk\",\"descriptions\":[\"x\"],\"marketBrands\":[\"XIAOMI\"]}", UpdateResponse.class);
        // Shown directly with a fresh DownloadTask, so no update check or server reply is
        // involved.
        UpdateDialog dialog = UpdateDialog.newInstance(forced, new DownloadTask());
        dialog.show(activity.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        // A forced update hides cancel as INVISIBLE; performClick still fires on an invisible
        // view, so the next click checks that the dialog ignores it.
        assertEquals(View.INVISIBLE, dialog.getView().findViewById(R.id.update_dialog_button_cancel).getVisibility());
        click(dialog, R.id.update_dialog_button_cancel);
        assertNotNull(dialog.getDialog());

        // This brand differs from the listed entry only in letter case, so confirm going to the
        // store shows the match ignores case.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorbevio.brise"))
                .setPackage("com.xiaomi.market").addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.xiaomi.market";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);
        click(dialog, R.id.update_dialog_button_confirm);
        // Confirm must start the store intent and also dismiss the forced dialog.
        assertEquals("com.xiaomi.market", shadowOf(activity).getNextStartedActivity().getPackage());
        assertNull(dialog.getDialog());
    }

    @Test
    public void downloadDialogInstallsTheDownloadedFileOrClosesOnError() throws Exception {
        // Downloads an APK the server serves and expects an install intent whose data URI ends
        // with the file name, then the dialog closed.
        com.elvedex.qt.home.dialog.DownloadDialog download = new com.elvedex.qt.home.dialog.DownloadDialog();
        download.setDownloadUrl(server.url() + "apk/brise-2.1.0.apk");
        download.show(activity.getSupportFragmentManager(), "download");
        Intent install = null;
        for (int i = 0; i < 250 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("brise-2.1.0.apk"));
        assertNull(download.getDialog());

        // A URL the server does not serve must close the dialog and show the error toast.
        com.elvedex.qt.home.dialog.DownloadDialog missing = new com.elvedex.qt.home.dialog.DownloadDialog();
        missing.setDownloadUrl(server.url() + "apk/none.apk");
        missing.show(activity.getSupportFragmentManager(), "missing");
        // First waits for the dialog to exist, then for the failure to dismiss it; without the
        // first loop the second could end before show() has taken effect.
        for (int i = 0; i < 250 && missing.getDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 250 && missing.getDialog() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(missing.getDialog());
        assertEquals("下载出错，请稍后重试！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
