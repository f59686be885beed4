/*
 * Robolectric tests that start from Home with a saved city and walk into the secondary screens and
 * dialogs, with a local HTTP server answering every request. Each test clicks or posts an event,
 * then asserts on started intents, toasts, fragments found by tag and view text. setUp routes the
 * app's HTTP calls to the server through a system property, resets the client singleton, sets two
 * feature flags, opens the databases and saves one city. tearDown undoes the property and the
 * static update state so one test's answers don't leak into the next. Almost every wait goes
 * through MainLooper.await, which idles the main looper in 100 ms steps, up to 300 tries, until a
 * lambda yields something neither null nor FALSE.
 */
package com.lorbevio.brise.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorbevio.brise.activitys.MainLooper.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.SeekBar;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.elvedex.city.City;
import com.elvedex.update.dialogs.CalendarGuideDialog;
import com.lorbevio.brise.activitys.tests.AnimSelectFragment;
import com.lorbevio.brise.activitys.tests.AnimsActivity;
import com.lorbevio.brise.events.LocationClickEvent;
import org.greenrobot.eventbus.EventBus;
import static org.junit.Assert.assertNull;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.widget.ImageView;
import android.widget.Switch;
import com.lorbevio.brise.widgets.services.NotificationService;
import com.lorbevio.brise.dialogs.NotificationDialog;
import com.lorbevio.brise.dialogs.WeatherAlertDialog;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.widgets.AppWidgetConfigure;
import com.lorbevio.brise.widgets.WeatherWidgetProvider;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.CityItem;
import com.elvedex.common.DbManager;
import com.elvedex.WebActivity;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.update.UpdateStatus;
import com.elvedex.update.dialogs.UpdateDialog;
import com.elvedex.update.dialogs.noob.NoobUpdateDialog;
import com.elvedex.models.FeedBackModel;
import com.lorbevio.brise.R;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.LocalServer;

/**
 * Jobs 15–22 reached from the app's start: Home with a saved city, then the left menu or Home's
 * own entries (feedback, about, widgets, notification, push click, typhoon/radar, animations,
 * calendar guide and download dialogs).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensJobsTest {

    /**
     * PUDONG is saved in every setUp. HUANGPU is added only in the push test, whose first push
     * names its id 310101.
     */
    private static final CityItem HUANGPU = new CityItem("310101", "上海市", "上海市", "黄浦区", "121.490317", "31.222771");
    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");

    /**
     * Started fresh in each setUp and stopped in tearDown. Its url() is both the app's HTTP base
     * and the host the about test queries directly.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        // Sets the property before any screen is built, so every request the app makes in this
        // test goes to the local server.
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        // Clears the singleton by reflection, so getInstance below builds a new client without
        // cities kept from an earlier test.
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        // Opens the databases named by the two arguments. The assert fails here, at the cause,
        // instead of later inside a screen.
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
        // Home starts with this saved city. The message-board check in the about test expects its
        // district name in the text that is sent.
        CaiyunClient.getInstance().addCity(PUDONG);
    }

    @After
    public void tearDown() {
        // Cleared so that a later test doesn't send requests to a server this run has already
        // stopped.
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        // The update state is static: later tests start without this run's answer.
        UpdateStatus.hasNewVersion = false;
        UpdateStatus.latest.setValue(null);
        // Stopped last, after the state that refers to it has been cleared.
        server.stop();
    }

    /**
     * Waits until the activity has started another one and returns that intent.
     * getNextStartedActivity takes the intent off the shadow's queue, so two calls in a row return
     * two different starts.
     */
    private static Intent next(Activity from) throws Exception {
        return await(() -> shadowOf(from).getNextStartedActivity());
    }

    /**
     * A fresh Home; setup() runs it through create, start, resume and visible.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps a left-menu entry of Home and starts the screen it opens. */
    private <A extends Activity> A fromMenu(int entry, Class<A> screen) throws Exception {
        return fromMenu(home(), entry, screen);
    }

    /**
     * Fails if the entry has no click listener, or if the next started screen isn't the expected
     * class. The new screen is built from the intent Home sent, so that intent's extras reach it.
     */
    private <A extends Activity> A fromMenu(HomeActivity home, int entry, Class<A> screen) throws Exception {
        assertTrue(home.findViewById(entry).performClick());
        Intent intent = next(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String asset(String url) throws Exception {
        try (java.io.InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A TextView under root with that id (0: any) whose text contains the given text. */
    private static TextView findText(View root, int id, String contains) {
        // Depth-first, the root before its children, so the first match in child order wins. null
        // means nothing in the whole tree matched.
        if ((id == 0 || root.getId() == id) && root instanceof TextView && ((TextView) root).getText().toString().contains(contains)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), id, contains);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackRefusesEmptyTextThenSendsTextContactAndImageAndListsTheReply() throws Exception {
        FeedBackActivity feedback = fromMenu(R.id.tv_feedback, FeedBackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.feedback_main_recycler_view);
        // The submit button sits inside a recycler view row, so it exists only once the list has
        // bound that row.
        await(() -> list.findViewById(R.id.btn_feedback_submit));

        // Empty text: refused, nothing is sent.
        list.findViewById(R.id.btn_feedback_submit).performClick();
        // The toast is read right after the click, with no wait, so the refusal has to happen
        // within the click itself.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // Not allowed yet: the utility library's permission screen, declared by the app, asks.
        list.findViewById(R.id.tv_feedback_add_image).performClick();
        Intent ask = next(feedback);
        assertEquals("com.blankj.utilcode.util.UtilsTransActivity", ask.getComponent().getClassName());
        // resolveActivity returns non-null only if the merged manifest declares that activity.
        assertNotNull(app.getPackageManager().resolveActivity(ask, 0));

        // A gallery image through the photo helper, uploaded at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permission granted, the same tap goes straight to the picker.
        list.findViewById(R.id.tv_feedback_add_image).performClick();
        Intent pick = next(feedback);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 4×4 PNG in the cache dir, so the picked uri points at a file that can be read and
        // uploaded.
        File image = new File(app.getCacheDir(), "shot.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
        // Hands the picker's answer back to the screen as if the user had chosen that file.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ViewGroup images = list.findViewById(R.id.ll_feedback_images);
        // The wait ends when the image row has two children and the first is fully opaque. That
        // opacity is the condition this test uses to mean the upload has finished.
        await(() -> images.getChildCount() == 2 && images.getChildAt(0).getAlpha() == 1f);

        ((EditText) list.findViewById(R.id.ed_feedback_content)).setText("雷达图多久更新");
        ((EditText) list.findViewById(R.id.ed_feedback_contact)).setText("13800000000");
        // Text and contact are filled in first, since an empty text is refused as shown above.
        list.findViewById(R.id.btn_feedback_submit).performClick();

        // The list comes back from the server with the reply picked for the text.
        TextView reply = await(() -> findText(list, R.id.tv_feedback_reply, "六分钟"));
        // The reply's parent is its row, which also holds the sent text and the image count. The
        // count 1 matches the single image picked.
        View row = (View) reply.getParent();
        assertEquals("雷达图多久更新", ((TextView) row.findViewById(R.id.tv_feedback_content)).getText().toString());
        assertEquals("附图 1 张", ((TextView) row.findViewById(R.id.tv_feedback_images)).getText().toString());

        // An image taken off while its upload runs (the thumbnail's long press) stays off when the
        // upload answers.
        FeedBackModel model = new androidx.lifecycle.ViewModelProvider(feedback).get(FeedBackModel.class);
        // The image is removed right after it is added, while its upload can still be running. The
        // wait below lets every running HTTP call finish, so a late answer would show in the list
        // before the check.
        model.addImage(Uri.fromFile(image));
        model.removeImage(Uri.fromFile(image));
        await(() -> com.qt.common.http.RetrofitClient.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertTrue(model.imageUrlsData.getValue().isEmpty());
    }

    @Test
    public void aboutShowsVersionChecksUpdateOpensPagesCopiesMailAndRevealsBuildOnSevenTaps() throws Exception {
        // Home's automatic check finds 2.1.0 on the local server: NoobUpdateDialog with its heading.
        HomeActivity home = home();
        // Home checks for updates by itself on start. The dialog is found under tag "update" once
        // the server answers, and its view is awaited before the title is read.
        NoobUpdateDialog noob = await(() -> (NoobUpdateDialog) home.getSupportFragmentManager().findFragmentByTag("update"));
        await(() -> noob.getView());
        assertEquals("发现新版本 2.1.0", ((TextView) noob.requireView().findViewById(R.id.update_dialog_content_title_content)).getText().toString());
        noob.dismissAllowingStateLoss();

        AboutUsActivity about = fromMenu(home, R.id.tv_about, AboutUsActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tvCurrentVersion)).getText().toString());
        // The update state is static, and Home's check above has already found the newer version
        // when About opens.
        assertEquals(View.VISIBLE, about.findViewById(R.id.tvNewVersion).getVisibility());

        // The local server has 2.1.0 (210) newer than the running 1 → UpdateDialog with its notes.
        about.findViewById(R.id.rlVersion).performClick();
        // Same "update" tag, but in About's own fragment manager. The notes text comes from the
        // server's release entry.
        UpdateDialog update = await(() -> (UpdateDialog) about.getSupportFragmentManager().findFragmentByTag("update"));
        assertTrue(((TextView) update.requireView().findViewById(R.id.update_dialog_content_message_content))
                .getText().toString().contains("新增雷达图"));
        update.dismissAllowingStateLoss();

        about.findViewById(R.id.rlUserProtocal).performClick();
        // Each row opens WebActivity with the page in the "url" extra. Since next() takes one
        // started intent per click, the second check sees the privacy page.
        Intent user = next(about);
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(CommonUtils.getUserProtocolUrl(), user.getStringExtra("url"));
        about.findViewById(R.id.rlSecretProtocal).performClick();
        assertEquals(CommonUtils.getPrivacyProtocolUrl(), next(about).getStringExtra("url"));
        // Both pages ship with the app.
        assertTrue(asset(CommonUtils.getUserProtocolUrl()).contains("<title>用户协议</title>"));
        assertTrue(asset(CommonUtils.getPrivacyProtocolUrl()).contains("<title>隐私政策</title>"));
        // The message board sends the typed message with the app's state through MsgReportModel.
        about.findViewById(R.id.rlMsgBoard).performClick();
        // The board is a platform AlertDialog whose custom view is the EditText itself, hence the
        // direct cast.
        android.app.AlertDialog board = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(board).getView()).setText("希望增加空气质量提醒");
        board.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the app has stored a user id under MSG_UPDATE_UID, then fetches the server's
        // feedback list for this app version and user. It returns the list only once it holds the
        // typed message, so a null keeps await looping. Each poll opens a new connection from the
        // test thread.
        String sent = await(() -> {
            String uid = FeatureSwitch.getString("MSG_UPDATE_UID", null);
            String list = uid == null ? "" : new String(new java.net.URL(server.url() + "feedback/list?appId="
                    + Uri.encode(CommonUtils.getAppVersion(app)) + "&userId=" + Uri.encode(uid)).openStream().readAllBytes(), "UTF-8");
            return list.contains("希望增加空气质量提醒") ? list : null;
        });
        // The sent text carries the app's state, here the saved city list with PUDONG. Passing
        // sent as the message prints it if the check fails.
        assertTrue(sent, sent.contains("城市列表：") && sent.contains("浦东新区"));

        about.findViewById(R.id.rl_mail).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the mail row puts the address on the clipboard, and the first item of the
        // primary clip is compared.
        assertEquals("support@mail.example", cm.getPrimaryClip().getItemAt(0).getText().toString());

        View title = about.findViewById(R.id.title_view);
        // The tap counter runs on the wall clock: a first tap over a second after the last one starts at 0.
        Thread.sleep(1100);
        // Six quick taps stay under the reveal, which is checked after the looper idles. The
        // seventh shows a snackbar whose text starts with "1.0-" followed by the channel.
        for (int i = 0; i < 6; i++) {
            title.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // findText returns null here because no snackbar text exists yet.
        assertEquals(null, findText(about.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, "1.0-"));
        title.performClick();
        TextView snack = await(() -> findText(about.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, "1.0-"));
        assertTrue(snack.getText().toString().startsWith("1.0-" + CommonUtils.getChannel()));
    }

    @Test
    public void widgetProviderConfiguresWithResultOkAndMenuOpensWidgetHelp() throws Exception {
        // The provider's info XML names AppWidgetConfigure; it answers RESULT_OK with the widget id.
        ActivityInfo provider = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, WeatherWidgetProvider.class), PackageManager.GET_META_DATA);
        // The receiver's meta-data holds the resource id of the widget info XML. The loop stops at
        // the first start tag that carries android:configure, or at the end of the document with
        // configure still null, which fails the assert below.
        XmlResourceParser info = app.getResources().getXml(provider.metaData.getInt("android.appwidget.provider"));
        String configure = null;
        while (configure == null && info.next() != XmlResourceParser.END_DOCUMENT) {
            if (info.getEventType() == XmlResourceParser.START_TAG) {
                configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
            }
        }
        assertEquals(AppWidgetConfigure.class.getName(), configure);
        // Only create() runs: the configure screen must already be finishing after onCreate. It
        // must return RESULT_OK together with the id it was given, here 42. The default 0 makes a
        // missing extra fail.
        ActivityController<AppWidgetConfigure> cfg = Robolectric.buildActivity(AppWidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)).create();
        assertTrue(cfg.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cfg.get()).getResultCode());
        assertEquals(42, shadowOf(cfg.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // The help screen comes from Home's menu. The heading is searched only inside its title
        // view, and the back button must finish it.
        WidgetHelperActivity help = fromMenu(R.id.tv_widget_help, WidgetHelperActivity.class);
        assertNotNull(findText(help.findViewById(R.id.title_view), 0, "如何添加桌面组件"));
        assertNotNull(((ImageView) help.findViewById(R.id.iv_6)).getDrawable());
        help.findViewById(R.id.btn_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void notificationDialogAsksForPostNotificationsAndMenuSwitchTurnsItOnAndOff() throws Exception {
        HomeActivity home = home();
        // The menu switch: on starts the notification service, off turns it off.
        Switch sw = home.findViewById(R.id.switch_notification);
        // setChecked fires the switch listener just like a tap. Before
        // setNotificationsEnabled(false) below, the shadow manager reports notifications as
        // allowed, so turning the switch on goes straight to the service.
        sw.setChecked(true);
        Intent service = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertTrue(NotificationHelper.isNotificationOpen(app));
        sw.setChecked(false);
        assertFalse(NotificationHelper.isNotificationOpen(app));

        // With notifications not allowed, the switch opens NotificationDialog. Ignore: it closes,
        // the notification and the switch stay off.
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        // From here the system reports notifications as off, and that is what sends the switch to
        // the dialog.
        shadowOf(nm).setNotificationsEnabled(false);
        sw.setChecked(true);
        NotificationDialog dialog = await(() -> (NotificationDialog) home.getSupportFragmentManager().findFragmentByTag("notification"));
        // Finding the fragment and seeing its static visible flag are awaited in turn before the
        // buttons are used.
        await(() -> NotificationDialog.visible);
        dialog.requireView().findViewById(R.id.tvIgnore).performClick();
        // Ignore counts as done once the static flag drops. The switch must then be unchecked
        // again.
        await(() -> !NotificationDialog.visible);
        assertFalse(NotificationHelper.isNotificationOpen(app));
        assertFalse(sw.isChecked());

        // Open: PermissionX asks for POST_NOTIFICATIONS; granted → the dialog closes, the notification shows.
        sw.setChecked(true);
        NotificationDialog again = await(() -> (NotificationDialog) home.getSupportFragmentManager().findFragmentByTag("notification"));
        await(() -> NotificationDialog.visible);
        again.requireView().findViewById(R.id.tvOpen).performClick();
        // The code and permissions are taken from the shadow's last recorded request and handed
        // back to Home with PERMISSION_GRANTED, as the system would after the user allows.
        ShadowActivity.PermissionsRequest ask = await(() -> shadowOf(home).getLastRequestedPermission());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, ask.requestedPermissions[0]);
        // Both the grant and the enabled state are set before the result arrives, so the code
        // reacting to it sees notifications allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(nm).setNotificationsEnabled(true);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> !NotificationDialog.visible);
        assertTrue(sw.isChecked());
        // A second start is expected, because the first was already taken by the earlier
        // getNextStartedService.
        service = await(() -> shadowOf(app).getNextStartedService());
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void pushClickOpensHomeOnThePushCityWithTheAlertDialog() throws Exception {
        CaiyunClient.getInstance().addCity(HUANGPU);
        // A push-style intent aimed at the splash. It names city 310101 (HUANGPU, added above) and
        // carries the alert fields as string extras, with isAlert "1".
        Intent push = new Intent("com.coloros.push.haiyan.internal").setClass(app, SplashActivity.class)
                .putExtra("cityid", "310101").putExtra("isAlert", "1").putExtra("alertColor", "黄色")
                .putExtra("alertTitle", "大风黄色预警").putExtra("alertMessage", "预计今天有8级大风。");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        // Splash forwards to Home, and the Home built from that intent receives the push data.
        Intent next = next(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The alert dialog lives in the main fragment's child fragment manager, under the tag
        // WeatherAlertDialog.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        WeatherAlertDialog alert = await(() -> (WeatherAlertDialog) main.getChildFragmentManager().findFragmentByTag("WeatherAlertDialog"));
        await(() -> alert.getView());
        assertEquals("大风黄色预警", ((TextView) alert.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("预计今天有8级大风。", ((TextView) alert.requireView().findViewById(R.id.tv_txt)).getText().toString());
        assertEquals("310101", main.getCurrentCity().getCityId());

        // A push tapped while the app runs reaches the running Home the same way.
        alert.dismiss();
        // Copies the first push and overrides the city and texts, keeping the alert flag and
        // color. The splash is marked as not the task root before setup runs. The new alert must
        // appear in the Home built earlier, which switches to 310115.
        ActivityController<SplashActivity> warm = Robolectric.buildActivity(SplashActivity.class, new Intent(push)
                .putExtra("cityid", "310115").putExtra("alertTitle", "暴雨蓝色预警").putExtra("alertMessage", "预计今晚有暴雨。"));
        shadowOf(warm.get()).setIsTaskRoot(false);
        warm.setup();
        // The first alert was dismissed above, so this tag now finds the second one.
        WeatherAlertDialog second = await(() -> (WeatherAlertDialog) main.getChildFragmentManager().findFragmentByTag("WeatherAlertDialog"));
        await(() -> second.getView());
        assertEquals("暴雨蓝色预警", ((TextView) second.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("310115", main.getCurrentCity().getCityId());

        // Recreated (a rotation) while it shows, an alert keeps its title and text.
        ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        WeatherAlertDialog shown = new WeatherAlertDialog();
        shown.setData("暴雨蓝色预警", R.drawable.screens_alert, "预计今晚有暴雨。");
        shown.show(host.get().getSupportFragmentManager(), "WeatherAlertDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys the activity and rebuilds it from saved state. The dialog found
        // again by its tag must still show the texts given to setData.
        WeatherAlertDialog restored = (WeatherAlertDialog) host.recreate().get().getSupportFragmentManager().findFragmentByTag("WeatherAlertDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暴雨蓝色预警", ((TextView) restored.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("预计今晚有暴雨。", ((TextView) restored.requireView().findViewById(R.id.tv_txt)).getText().toString());
    }

    @Test
    public void radarFromTheRainTextListsTheServersFramesAndTyphoonPageOpens() throws Exception {
        HomeActivity home = home();
        // The event carries the rain text and the current city. Home answers it by starting the
        // radar screen.
        City city = CaiyunClient.getInstance().getCurrentCity();
        // The main card's rain text tap posts this event.
        EventBus.getDefault().post(new LocationClickEvent("未来两小时不会下雨", city));
        Intent intent = next(home);
        assertEquals(RadarMapActivity.class.getName(), intent.getComponent().getClassName());
        RadarMapActivity radar = Robolectric.buildActivity(RadarMapActivity.class, intent).setup().get();
        assertEquals("未来两小时不会下雨", ((TextView) radar.findViewById(R.id.tv_radar_type)).getText().toString());

        SeekBar bar = radar.findViewById(R.id.sb_radar);
        // The server's frames set the seek bar range. Max 2 gives three positions, 0 to 2.
        await(() -> bar.getMax() == 2);
        TextView time = radar.findViewById(R.id.tv_radar_time);
        // The frames play one after another.
        await(() -> "2025-06-01 10:06".equals(time.getText().toString()));
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2, true);
        assertEquals("2025-06-01 10:12", time.getText().toString());

        // The typhoon page is built directly, and only its content view is checked.
        TyphoonActivity typhoon = Robolectric.buildActivity(TyphoonActivity.class).setup().get();
        assertNotNull(typhoon.findViewById(R.id.content_view));
    }

    @Test
    public void animationScreenPlaysTheNamedAnimationPickedFromTheLocalServer() throws Exception {
        AnimsActivity anims = Robolectric.buildActivity(AnimsActivity.class).setup().get();
        LottieAnimationView lottie = anims.findViewById(R.id.lottie_view);
        // The default animation (fog/haze), fetched through the server setting.
        LottieComposition haze = await(() -> lottie.getComposition());
        assertEquals(60f, haze.getEndFrame(), 0.1f);

        TextView label = anims.findViewById(R.id.tv_selected);
        label.performClick();
        // Tapping the label shows the picker under tag "dialog". Its list is awaited until the
        // fragment has a view.
        AnimSelectFragment picker = await(() -> (AnimSelectFragment) anims.getSupportFragmentManager().findFragmentByTag("dialog"));
        RecyclerView rows = await(() -> picker.getView() == null ? null : picker.requireView().findViewById(R.id.rcy_view));
        // Only rows on screen are bound, so each position is scrolled to before searching. If no
        // bound row matches after the last position, await retries the whole scan.
        TextView row = await(() -> {
            // Rows scroll into view one by one until the name is shown.
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                TextView t = findText(rows, R.id.tv_item, "5日-多云");
                if (t != null) {
                    return t;
                }
            }
            return null;
        });
        row.performClick();
        assertEquals("5日-多云", label.getText().toString());
        // Compared by reference: the wait ends once a different composition object has been set.
        await(() -> lottie.getComposition() != haze);
        assertEquals(90f, lottie.getComposition().getEndFrame(), 0.1f);
    }

    @Test
    public void calendarGuideShowsProgressAndCloses() throws Exception {
        HomeActivity home = home();
        CalendarGuideDialog guide = CalendarGuideDialog.newInstance();
        // Idling the looper commits the show transaction, so requireView works afterwards.
        guide.show(home.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        // The progress value 42 is shown with a percent sign, "42%", in the progress view.
        guide.setProgress(42);
        assertEquals("42%", ((TextView) guide.requireView().findViewById(R.id.calendar_guide_dialog_progress_view)).getText().toString());
        // Close removes the dialog fragment, so after idling its tag finds nothing.
        guide.requireView().findViewById(R.id.calendar_guide_dialog_close_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("guide"));

    }
}
