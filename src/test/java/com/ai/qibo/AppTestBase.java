package com.ai.qibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.LoginTask;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import qiboserver.QiboServer;

/**
 * What the tests share: one replacement server on a free loopback port, the setting that points
 * the app at it (read by LBApplication when the host creates it), and a wait that runs the main
 * looper until the app's background requests have answered.
 */
public abstract class AppTestBase {
    protected static QiboServer server;

    /** Runs before the host creates the application, so LBApplication reads the setting. */
    @BeforeClass
    public static void pointAppAtServer() {
        if (server == null) {
            server = QiboServer.start(0);
            System.setProperty("qibo.server", server.url());
        }
    }

    /** The platform always lists the app's own task as running; Robolectric's list starts empty. */
    @Before
    public void listOwnTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.ai.qibo", MainActivity.class.getName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** Logs in through the app's own LoginTask, as LoginActivity does, and waits for the stored user. */
    protected static void logIn(BaseAppCompatActivity activity, String phone, String password) throws Exception {
        new LoginTask(activity, 0, phone, password).requestLogin(0);
        waitUntil(() -> AppConfig.currentUser != null && phone.equals(AppConfig.currentUser.getPhone()));
    }

    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
