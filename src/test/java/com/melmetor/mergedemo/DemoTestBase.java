package com.melmetor.mergedemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.views.FloatManager;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.concurrent.Callable;

import channel.server.ChannelServer;

/**
 * Starts the demo as Android would, against the channel-server stand-in on the port the assets
 * config names. Every SDK singleton is reset first, because Robolectric keeps static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoTestBase {

    protected static final int PORT = 18765;

    protected ChannelServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        resetStatics(JJYXSDK.class, JJYOUSDK.class, PelmevoGamesApi.class, GameSdkCore.class, FloatManager.class,
                com.pelmevo.gamesdk.manager.UserStore.class, com.pelmevo.gamesdk.manager.UnreadMessageManager.class,
                com.pelmevo.gamesdk.ui.base.BaseDialog.class, ContainerActivity.class,
                com.pelmevo.gamesdk.ui.dialog.floatball.FloatBall.class);
        server = ChannelServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Nulls every static singleton field and empties every static registry of these classes. */
    private static void resetStatics(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getType() == c && !Modifier.isFinal(f.getModifiers())) {
                    f.set(null, null);
                } else if (Collection.class.isAssignableFrom(f.getType()) && f.get(null) != null) {
                    ((Collection<?>) f.get(null)).clear();
                }
            }
        }
    }

    /** Starts MainActivity and waits for init to report. */
    protected MainActivity startDemo() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForToast("初始化成功");
        return activity;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void waitForToast(final String prefix) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CharSequence t = ShadowToast.getTextOfLatestToast();
                return t != null && t.toString().startsWith(prefix);
            }
        });
    }

    protected static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the latest dialog, by its resource name. */
    protected static View dialogView(String name) {
        Dialog d = latestDialog();
        return d.findViewById(ResUtils.getId(d.getContext(), name));
    }

    /** Builds the ContainerActivity that the given activity started last. */
    protected static ContainerActivity nextContainer(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ContainerActivity c = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        idle();
        return c;
    }

    /** A listener that records the last results, for tests that call the framework directly. */
    protected static class Recorder extends DefaultJJYSDKListener {
        public UToken login;
        public int sdkLogouts;

        @Override
        public void onLoginResult(UToken uToken) {
            login = uToken;
        }

        @Override
        public void sdkLogout() {
            sdkLogouts++;
        }
    }
}
