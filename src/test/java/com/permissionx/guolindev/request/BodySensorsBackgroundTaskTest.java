/*
 * Checks both outcomes of RequestBodySensorsBackgroundPermission under Robolectric. When
 * BODY_SENSORS is already granted, the background permission is passed to explainReasonCallback.
 * When it is not granted, the chain ends with the background permission in requestCallback's
 * denied list. builder creates a PermissionBuilder for the activity, with an empty first set and a
 * last set that holds only the background permission.
 */
package com.permissionx.guolindev.request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BodySensorsBackgroundTaskTest {

    private PermissionBuilder builder(FragmentActivity activity) {
        return new PermissionBuilder(activity, null, new HashSet<>(),
                new HashSet<>(Collections.singleton(RequestBodySensorsBackgroundPermission.BODY_SENSORS_BACKGROUND)));
    }

    @Test
    public void asksForTheReasonOnceBodySensorsIsGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Grants the foreground permission through Robolectric's shadow application, so the task
        // sees BODY_SENSORS as held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BODY_SENSORS);
        PermissionBuilder pb = builder(activity);
        List<String> explained = new ArrayList<>();
        // Collects the permissions the task asks to explain. The test expects exactly the
        // background permission.
        pb.explainReasonCallback = (scope, denied) -> explained.addAll(denied);

        new RequestBodySensorsBackgroundPermission(pb).request();

        assertEquals(Collections.singletonList(RequestBodySensorsBackgroundPermission.BODY_SENSORS_BACKGROUND), explained);
    }

    @Test
    public void endsTheChainWithoutBodySensors() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionBuilder pb = builder(activity);
        List<String> deniedAtEnd = new ArrayList<>();
        // With no permission granted, the chain must end at once and report the background
        // permission as denied.
        pb.requestCallback = (allGranted, granted, denied) -> deniedAtEnd.addAll(denied);

        new RequestBodySensorsBackgroundPermission(pb).request();

        assertEquals(Collections.singletonList(RequestBodySensorsBackgroundPermission.BODY_SENSORS_BACKGROUND), deniedAtEnd);
    }
}
