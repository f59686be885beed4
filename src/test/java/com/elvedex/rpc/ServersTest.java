/*
 * Runs the app's view models and API clients against a local HTTP server. `@Before` starts the
 * server and points `HttpConfig.SERVER_PROPERTY` at it, and `@After` clears the property and stops
 * the server. Results come back on worker threads, so each check goes through `await`, which polls
 * a callable or live data while running the main looper. The server can fail chosen paths with
 * `failNext`, and it records sign checks and push tags for the tests to read back. Static state
 * such as `CaiyunClient`, `FeatureSwitch` and `UpdateStatus` persists across calls in a test.
 */
package com.elvedex.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.elvedex.addata.AdConfigModel;
import com.elvedex.addata.AppKeyModel;
import com.elvedex.addata.RadarModel;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.city.CityInfo;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.models.FeedBackModel;
import com.elvedex.models.VideoModel;
import com.elvedex.models.WeatherApiCalls;
import com.elvedex.models.WeatherViewModel;
import com.elvedex.qt.lunar.LunarInfoCache;
import com.elvedex.rpc.callback.RpcCallback;
import com.elvedex.update.UpdateChecker;
import com.elvedex.update.UpdateStatus;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.signing.SecretRegistry;
import entity.LunarInfoResponse;
import server.LocalServer;

/** The app's models and API clients against the local server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Each round runs the main looper, reads the value, and sleeps 20 ms, for at most 250 rounds
     * or about 5 s. It returns null on timeout, so the caller's assert reports the failure.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Wraps the live data in a callable so it gets the same polling; a null value counts as not
     * there yet.
     */
    private static <T> T await(final LiveData<T> data) throws Exception {
        return await(new Callable<T>() {
            @Override
            public T call() {
                return data.getValue();
            }
        });
    }

    private static City city(String district, String lon, String lat) {
        CityInfo info = new CityInfo();
        info.setDistrict(district);
        info.setLongitude(lon);
        info.setLatitude(lat);
        // Builds a non-located city from a name and coordinates only. The server answers for the
        // nearest place, not for the name given.
        return City.create(info, false);
    }

    @Test
    public void weatherOfTheNearestPlaceAndErrors() throws Exception {
        WeatherViewModel model = new WeatherViewModel();
        model.loadWeather(city("浦东", "121.5", "31.2"));
        WeatherResponse weather = await(model.weatherData);
        assertNotNull(weather);
        // For the point 121.5, 31.2 the nearest place is 黄浦区, not the 浦东 passed in.
        assertEquals("黄浦区", weather.getLocation().getDistrict());
        assertNotNull(weather.getRealtime());
        assertEquals(5, weather.getForecast().getDayCount());
        // The update time is set when the response arrives, so it must lie within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - weather.getUpdateTime()) < 60_000);

        WeatherViewModel north = new WeatherViewModel();
        north.loadWeather(city("朝阳", "116.4", "39.9"));
        assertEquals("东城区", await(north.weatherData).getLocation().getDistrict());

        // `failNext` makes one request to the path fail with the given status and body. A 500 and
        // an empty 200 both end in `ERROR_NET`, and the empty answer leaves `weatherData` unset.
        server.failNext("/weather", 1, 500, null);
        WeatherViewModel failing = new WeatherViewModel();
        failing.loadWeather(city("浦东", "121.5", "31.2"));
        assertEquals(Integer.valueOf(WeatherViewModel.ERROR_NET), await(failing.errorData));

        server.failNext("/weather", 1, 200, null);
        WeatherViewModel empty = new WeatherViewModel();
        empty.loadWeather(city("浦东", "121.5", "31.2"));
        assertEquals(Integer.valueOf(WeatherViewModel.ERROR_NET), await(empty.errorData));
        assertNull(empty.weatherData.getValue());

        // Port 1 on the local host has no listener, so the connection fails. `@After` clears this
        // property.
        System.setProperty(HttpConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        WeatherViewModel offline = new WeatherViewModel();
        offline.loadWeather(city("浦东", "121.5", "31.2"));
        assertEquals(Integer.valueOf(WeatherViewModel.ERROR_NET), await(offline.errorData));
    }

    @Test
    public void feedbackWithImageAddedThenListed() throws Exception {
        final FeedBackModel model = new FeedBackModel();
        // The temporary file begins with the PNG signature bytes and carries a short body.
        File image = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        final Uri uri = Uri.fromFile(image);
        model.addImage(uri);
        String url = await(new Callable<String>() {
            @Override
            public String call() {
                // The model maps each picked Uri to its uploaded URL. The map may still be null
                // while the upload runs.
                Map<Uri, String> urls = model.imageUrlsData.getValue();
                return urls == null ? null : urls.get(uri);
            }
        });
        assertNotNull(url);
        assertTrue(url.startsWith(server.url() + "files/feedback-YOUR_APP_ID/pictures/"));

        model.submitFeedback("mail@example.org", "雷达图打不开");
        assertEquals(Boolean.TRUE, await(model.submitResult));

        model.loadFeedbacks();
        List<FeedbackInfo> list = await(model.feedbackList);
        assertNotNull(list);
        // The first entry is the feedback just sent, with the uploaded image URL and a reply.
        FeedbackInfo first = list.get(0);
        assertEquals("雷达图打不开", first.getContent());
        assertEquals(url, first.getImgurl());
        assertNotNull(first.getReply());

        server.failNext("/feedback/list", 1, 500, null);
        FeedBackModel failing = new FeedBackModel();
        // The list is set to an empty list first, so that a null value afterwards can only come
        // from the failed load clearing it.
        failing.feedbackList.setValue(new ArrayList<FeedbackInfo>());
        failing.loadFeedbacks();
        assertEquals(Boolean.TRUE, await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failing.feedbackList.getValue() == null ? Boolean.TRUE : null;
            }
        }));
    }

    @Test
    public void configFilesAndSignedRequests() throws Exception {
        new AdConfigModel().loadFbConfig();
        assertEquals("open", await(new Callable<String>() {
            @Override
            public String call() {
                return CaiyunClient.getInstance().getAdConfig() == null ? null : CaiyunClient.getInstance().getAdConfig().getStatus();
            }
        }));

        RadarModel radar = new RadarModel();
        radar.loadRadar();
        assertEquals(3, await(radar.radarLiveData).getList().size());

        // Clearing the stored token first lets the next read show whether the load wrote a new
        // one.
        FeatureSwitch.putString("caiyun_app_token", null);
        new AppKeyModel().loadAppKey();
        assertEquals("local-weather-token-0001", await(new Callable<String>() {
            @Override
            public String call() {
                return FeatureSwitch.getString("caiyun_app_token", null);
            }
        }));
        // The server records how each request was signed. The last check for the token path must
        // name the expected host and be signed with a valid signature.
        LocalServer.SignCheck check = lastCheck("/caiyun-key/app_token.json");
        assertEquals("config.example", check.host);
        assertTrue(check.signed && check.valid);

        // A wrong secret: the server refuses and the token stays as it was.
        SecretRegistry.INSTANCE.putSecrets(Collections.singletonMap("config.example", "wrong"));
        try {
            FeatureSwitch.putString("caiyun_app_token", null);
            new AppKeyModel().loadAppKey();
            assertNotNull(await(new Callable<LocalServer.SignCheck>() {
                @Override
                public LocalServer.SignCheck call() {
                    LocalServer.SignCheck c = lastCheck("/caiyun-key/app_token.json");
                    return c != null && !c.valid ? c : null;
                }
            }));
            // After the server refuses the request, the test waits briefly and runs the looper so
            // any late write would show. The token must still be null.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(FeatureSwitch.getString("caiyun_app_token", null));
        } finally {
            // The registry is shared, so the usual secret is put back even when an assert fails.
            SecretRegistry.INSTANCE.putSecrets(Collections.singletonMap("config.example", "asdfadfadf"));
        }
    }

    /**
     * Returns the most recent sign check for the path, or null if there is none.
     */
    private LocalServer.SignCheck lastCheck(String path) {
        LocalServer.SignCheck last = null;
        for (LocalServer.SignCheck c : server.signChecks()) {
            if (c.path.equals(path)) {
                last = c;
            }
        }
        return last;
    }

    @Test
    public void lunarInfoForDates() throws Exception {
        // The day is parsed in the default time zone. `getDate` must return this same millisecond
        // value.
        final long time = new SimpleDateFormat("yyyy-MM-dd").parse("2025-01-29").getTime();
        final AtomicReference<LunarInfoResponse.LunarInfo> result = new AtomicReference<>();
        LunarInfoCache.INSTANCE.loadLunarInfo(time, new LunarInfoCache.LunarInfoCallback() {
            @Override
            public void onResult(int key, LunarInfoResponse.LunarInfo info) {
                result.set(info);
            }
        });
        LunarInfoResponse.LunarInfo info = await(new Callable<LunarInfoResponse.LunarInfo>() {
            @Override
            public LunarInfoResponse.LunarInfo call() {
                return result.get();
            }
        });
        assertEquals(time, info.getDate());
        assertEquals("正月初一", info.getLunarDate());

        final AtomicReference<Boolean> done = new AtomicReference<>();
        // Requests three days starting at that day and reports success once they are cached.
        LunarInfoCache.INSTANCE.requestLunarInfos(time, 3, new LunarInfoCache.CompletionCallback() {
            @Override
            public void onComplete(boolean success) {
                done.set(success);
            }
        });
        assertEquals(Boolean.TRUE, await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.get();
            }
        }));
        // Two days later is `time + 2 * 86,400,000` ms, which must be in the cache.
        assertEquals("正月初三", LunarInfoCache.INSTANCE.getCachedInfo(time + 2 * 86_400_000L).getLunarDate());
    }

    @Test
    public void updateCheckAndVideo() throws Exception {
        // The update status is static and outlives earlier tests, so it is reset before the check.
        UpdateStatus.hasNewVersion = false;
        UpdateStatus.latest.setValue(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker.check(true, activity);
        assertEquals("2.1.0", await(UpdateStatus.latest).getVersion());
        assertTrue(UpdateStatus.hasNewVersion);
        // The download URL points at the local server, as does the video URL below. The client
        // keeps that same URL.
        assertTrue(UpdateStatus.latest.getValue().getUrl().startsWith(server.url()));

        VideoModel video = new VideoModel();
        video.loadVideo();
        assertEquals(server.url() + "video/files/weather-forecast.mp4", await(video.videoData).getData().getVideoUrl());
        assertEquals(server.url() + "video/files/weather-forecast.mp4", CaiyunClient.getInstance().getVideoUrl());
    }

    @Test
    public void pushTagsRecordedPerToken() throws Exception {
        final AtomicReference<PushResponse<String>> answer = new AtomicReference<>();
        // Only the first call from the list is enqueued, with the device id, flags and city code
        // shown.
        WeatherApiCalls.createHuaWeiImportTagCalls("hw-token-1", "device-9", true, false, "101020100").get(0)
                .enqueue(new RpcCallback<PushResponse<String>>() {
                    @Override
                    public void onResponse(PushResponse<String> rsp) {
                        answer.set(rsp);
                    }
                });
        assertEquals("200", await(new Callable<PushResponse<String>>() {
            @Override
            public PushResponse<String> call() {
                return answer.get();
            }
        }).getCode());
        // The server keeps the tags for each token. The recorded ones hold the city code and
        // "false" for tomorrow, and another token has no such entry.
        Map<String, String> tags = server.pushTags("hw-token-1").get("hw/import");
        assertEquals("101020100", tags.get("city"));
        assertEquals("false", tags.get("tomorrow"));
        assertFalse(server.pushTags("other-token").containsKey("hw/import"));
    }
}
