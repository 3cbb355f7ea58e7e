package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.dialog.AutonymDialog;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Steps the login tests share: the open SDK dialogs, typing and tapping in the newest one, and
 * registering an account through the real screens.
 */
abstract class LoginSteps extends DemoTestBase {

    /** The SMS cooldowns are static and would outlive a test. */
    @Before
    public void clearCooldowns() {
        ApiUrls.initTime = 0;
        ApiUrls.reportTime = 0;
    }

    /** The newest open SDK dialog, from BaseDialog's registry. */
    static BaseDialog top() {
        try {
            Field f = BaseDialog.class.getDeclaredField("DIALOGS");
            f.setAccessible(true);
            List<?> open = (List<?>) f.get(null);
            return open.isEmpty() ? null : (BaseDialog) open.get(open.size() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static View find(String name) {
        BaseDialog d = top();
        return d.findViewById(ResUtils.getId(d.getContext(), name));
    }

    static void type(String name, String text) {
        ((TextView) find(name)).setText(text);
        idle();
    }

    /** Taps a view of the newest dialog as a finger would: only when it is enabled. */
    static void tap(String name) {
        View v = find(name);
        assertTrue(name + " enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    static void agree() {
        tap("trl_agreement_check_layout_check_layout");
    }

    static String text(String name) {
        return ((TextView) find(name)).getText().toString();
    }

    static void waitForTop(final Class<? extends BaseDialog> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(top());
            }
        });
    }

    /** Waits until the game holds a login token other than the given one. */
    void waitForLogin(final String before) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.token != null && !activity.token.isEmpty() && !activity.token.equals(before);
            }
        });
    }

    /** Closes the real-name prompt of an unverified user (init realname 0 allows a trial). */
    void skipRealName() {
        waitForTop(AutonymDialog.class);
        String before = activity.token;
        tap("image_updatesucceedhint_close_jjyx");
        waitForLogin(before);
    }

    /** 登录 → 注册 (phone registration) → 账号注册 → the game logs in as the new account. */
    void registerAccount(String name, String password) {
        submitRegistration(name, password);
        skipRealName();
    }

    /** Registers the account up to the real-name prompt of its first login. */
    void submitRegistration(String name, String password) {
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

    /** The game got the SDK session's sub-account id and token, and toasted them. */
    User assertLoggedIn() {
        User user = GameSdkCore.getInstance().getUser();
        assertEquals(user.getSuserBean().getSuid(), activity.userId);
        assertEquals(user.getToken(), activity.token);
        assertTrue(ShadowToast.showedToast("登录成功  userId==" + activity.userId + "   token==" + activity.token
                + "    channelid==" + activity.channelid));
        return user;
    }

    void logout() {
        click(R.id.bt_logout);
        waitForToast("退出成功");
    }
}
