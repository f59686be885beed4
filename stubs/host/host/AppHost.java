// Stand-in for the Android device that hosts the app: runs it under Robolectric as a launcher would.
// It builds the Application and the manifest's launcher activity, follows each activity an activity starts,
// runs the main looper for the given number of seconds, prints each activity shown and saves a PNG of its
// window under target/screens/. Start: mvn -B -q test-compile exec:exec@start -Dseconds=N
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static int seconds = 15;
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    private int screens;

    public static void main(String[] args) {
        if (args.length > 0) {
            seconds = Integer.parseInt(args[0]);
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        server.LocalServer.startForApp();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String launcher = launch.getComponent().getClassName();
        try {
            Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(launcher + " is not in the build yet");
        }
        show(launch);
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (ActivityController<? extends Activity> controller : new ArrayList<>(shown)) {
                Activity activity = controller.get();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    // The starting activity stays resumed here, while on a device it would be
                    // paused and stopped when the new one covers it and resumed again when that
                    // one finishes.
                    show(next);
                }
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                    shown.remove(controller);
                    System.out.println("closed: " + activity.getClass().getName());
                }
            }
        }
        if (!shown.isEmpty()) {
            save(shown.get(shown.size() - 1).get());
        }
    }

    private void show(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("no activity here handles: " + intent);
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        System.out.println("shown: " + type.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(controller.get());
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
