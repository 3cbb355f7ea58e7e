package com.melmetor.mergedemo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.views.FloatManager;
import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.dialog.AutonymDialog;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import channel.server.ChannelServer;

/**
 * Starts the demo as Android would, against the channel-server stand-in on the port the assets
 * config names. Every SDK singleton is reset first, because Robolectric keeps static state.
 * Also the steps many tests share: views by resource name, and logging in through the real dialogs.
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
        // The SMS resend cooldowns are static too.
        ApiUrls.loginCodeSentTime = 0;
        ApiUrls.accountCodeSentTime = 0;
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

    /** The newest open SDK dialog, from BaseDialog's registry. */
    protected static BaseDialog top() {
        try {
            Field f = BaseDialog.class.getDeclaredField("DIALOGS");
            f.setAccessible(true);
            List<?> open = (List<?>) f.get(null);
            return open.isEmpty() ? null : (BaseDialog) open.get(open.size() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForTop(final Class<? extends BaseDialog> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(top());
            }
        });
    }

    protected static int id(String name) {
        return ResUtils.getId(RuntimeEnvironment.getApplication(), name);
    }

    protected static View view(Activity a, String name) {
        return a.findViewById(id(name));
    }

    protected static View view(Dialog d, String name) {
        return d.findViewById(id(name));
    }

    protected static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    protected static void type(Activity a, String name, String text) {
        ((TextView) view(a, name)).setText(text);
    }

    protected static void tap(Activity a, String name) {
        view(a, name).performClick();
        idle();
    }

    /** A view of the newest SDK dialog, by its resource name. */
    protected static View find(String name) {
        return view(top(), name);
    }

    protected static String text(String name) {
        return ((TextView) find(name)).getText().toString();
    }

    protected static void type(String name, String text) {
        ((TextView) find(name)).setText(text);
        idle();
    }

    /** Taps a view of the newest dialog as a finger would: only when it is enabled. */
    protected static void tap(String name) {
        View v = find(name);
        assertTrue(name + " enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    protected static void agree() {
        tap("trl_agreement_check_layout_check_layout");
    }

    /** Builds the ContainerActivity that the given activity started last. */
    protected static ContainerActivity nextContainer(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ContainerActivity c = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        idle();
        return c;
    }

    /** Waits until the game holds a login token other than the given one. */
    protected void waitForLogin(final String before) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.token != null && !activity.token.isEmpty() && !activity.token.equals(before);
            }
        });
    }

    /** Closes the real-name prompt of an unverified user (init realname 0 allows a trial). */
    protected void skipRealName() {
        waitForTop(AutonymDialog.class);
        String before = activity.token;
        tap("image_updatesucceedhint_close_jjyx");
        waitForLogin(before);
    }

    /** 登录 → 注册 (phone registration) → 账号注册 → the game logs in as the new account. */
    protected void registerAccount(String name, String password) {
        submitRegistration(name, password);
        skipRealName();
    }

    /** Registers the account up to the real-name prompt of its first login. */
    protected void submitRegistration(String name, String password) {
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        tap("bt_login_regiter_trl");
        tap("tv_phoneregiter_jjregiter_trl");
        type("et_regiter_name_trl", name);
        type("et_regiter_passwrod_trl", password);
        agree();
        tap("bt_regiter_go_trl");
        waitForTop(AutonymDialog.class);
    }

    /** Logs in with an SMS code through the login dialog's phone-code entry; the prompt is closed. */
    protected void loginByPhone(String mobile) {
        submitPhoneLogin(mobile);
        skipRealName();
    }

    /** Logs in with an SMS code up to the real-name prompt of a new login. */
    protected void submitPhoneLogin(final String mobile) {
        click(R.id.bt_login);
        tap("trl_login_layout_tv_phonecode_login");
        type("et_phonelogin_phone_trl", mobile);
        tap("tv_phonelogin_getcode_trl");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getLastCode(mobile) != null;
            }
        });
        type("et_phonelogin_code_trl", server.getLastCode(mobile));
        agree();
        tap("bt_phonelogin_go_trl");
    }
}
