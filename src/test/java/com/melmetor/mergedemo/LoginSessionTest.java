/*
 * Covers what follows a passed account check and the ways a session ends. The tests set up
 * ChannelServer first, with an extra sub-account, an init value, a notice URL or a one-time
 * conflict, then drive the demo through the shared login steps and check the SDK's singleton
 * state. That state is GameSdkCore's user and login bean, JJYXSDK's token and the float ball's
 * showing flag, which is read by reflection. Activities started for a result, the sub-account
 * picker and its add screen, are built by hand from the started intents, and their results are
 * delivered by hand.
 */
package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.views.FloatManager;
import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.ForcedOfflineDialog;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.ui.dialog.NoticeDialog;
import com.pelmevo.gamesdk.ui.dialog.RealNameDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What follows the account check at login (sub-account choice, real name, notice, float ball)
 * and how a session ends (the game's logout, the SDK's own logout, a forced offline).
 */
public class LoginSessionTest extends LoginSteps {

    @Test
    public void subAccountPickerAddsAndRemembersTheChoice() {
        startDemo();
        registerAccount("player01", "secret01");
        // One usable sub-account is entered without asking.
        assertEquals("小号1", GameSdkCore.getInstance().getUser().getSuserBean().getSname());
        logout();
        // This added sub-account is the banned row that later sits on top of the picker; with two
        // sub-accounts the next login has to ask which one to use.
        server.addSubAccount("player01", "小号2", 0);

        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        agree();
        tap("bt_login_gologin_trl");
        // The same shadow is checked at the end, where no new start-for-result may appear.
        final ShadowActivity game = shadowOf(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the get call below still receives it together
                // with its request code.
                return game.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult pick = game.getNextStartedActivityForResult();
        // Robolectric does not launch started activities, so the picker is built from the captured
        // intent.
        ContainerActivity picker = Robolectric.buildActivity(ContainerActivity.class, pick.intent).setup().get();
        ViewGroup rows = (ViewGroup) view(picker, "ll_big_user_succeed_container");
        assertEquals(2, rows.getChildCount());
        // A banned sub-account (the newest, on top) cannot be entered.
        rows.getChildAt(0).performClick();
        waitForToast("该小号禁号中");
        assertFalse(picker.isFinishing());

        // 添加小号 opens AddChildFragment; its new sub-account comes back as a row on top.
        view(picker, "bt_big_user_succeed_add").performClick();
        Intent add = shadowOf(picker).getNextStartedActivityForResult().intent;
        final ContainerActivity adder = Robolectric.buildActivity(ContainerActivity.class, add).setup().get();
        type(adder, "et_bt_add_child_jjyx", "小号3");
        view(adder, "bt_add_child_jjyx").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adder.isFinishing();
            }
        });
        // The adder's result is handed to the picker by hand; the row count then grows from 2 to
        // 3.
        shadowOf(picker).receiveResult(add, shadowOf(adder).getResultCode(), shadowOf(adder).getResultIntent());
        idle();
        assertEquals(3, rows.getChildCount());
        View newest = rows.getChildAt(0);
        assertEquals("小号3", ((TextView) newest.findViewById(id("tv_item_big_user_succeed"))).getText().toString());

        // The chosen row goes back to the game activity, whose forwarded result finishes login.
        // (Delivered by request code: Robolectric's receiveResult mixes up intents differing by
        // extras only.)
        newest.performClick();
        assertTrue(picker.isFinishing());
        activity.onActivityResult(pick.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        skipRealName();
        String suid = assertLoggedIn().getSuserBean().getSuid();
        assertEquals("小号3", GameSdkCore.getInstance().getUser().getSuserBean().getSname());

        // The next login takes the remembered sub-account without the picker.
        logout();
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        agree();
        tap("bt_login_gologin_trl");
        skipRealName();
        // The earlier get consumed the first picker intent, so null here means the second login
        // started no picker.
        assertNull(game.getNextStartedActivityForResult());
        // The game's userId holds the sub-account id that the remembered choice logged into.
        assertEquals(suid, activity.userId);
    }

    @Test
    public void realNameAtLoginThenNoticePromptAndFloatBall() {
        // The notice URL points at the local server's own port, so the later URL check compares
        // against exactly this string.
        String notice = "http://127.0.0.1:" + PORT + "/common/gift";
        server.setOpennews(notice);
        startDemo();
        submitRegistration("player01", "secret01");
        tap("tv_autonym_card");
        assertTrue(top() instanceof RealNameDialog);
        type("et_name", "张三");
        type("et_identi", "1101011990");
        // Ten digits are under the 11 needed, so the button stays disabled.
        assertFalse("id under 11", find("bt_commit_trl").isEnabled());
        // Seventeen digits enable the button, but the commit is refused with a toast.
        type("et_identi", "11010119900307123");
        tap("bt_commit_trl");
        waitForToast("身份证号码不正确");
        // A name of spaces only counts as an empty name.
        type("et_name", "  ");
        tap("bt_commit_trl");
        waitForToast("请输入姓名");
        assertTrue(top() instanceof RealNameDialog);

        type("et_name", "张三");
        type("et_identi", "110101199003071234");
        tap("bt_commit_trl");
        // A null before means any non-empty token counts, since no login existed yet.
        waitForLogin(null);
        User user = assertLoggedIn();
        assertEquals(1, user.getFcm());
        assertTrue(ShadowToast.showedToast("player01 登录成功"));
        assertTrue(floatBallShowing());
        // The login notice opens on the URL the server sent, with the session token.
        assertTrue(top() instanceof NoticeDialog);
        ShadowWebView web = shadowOf((WebView) find("web_webview"));
        assertEquals(notice, web.getLastLoadedUrl());
        // The web view sends the session token as a header as well as loading the URL.
        assertEquals(user.getToken(), web.getLastAdditionalHttpHeaders().get("token"));
        tap("rl_guanbi_jjyx");
        assertNull(top());
    }

    @Test
    public void gameLogoutEndsTheSession() {
        startDemo();
        registerAccount("player01", "secret01");
        logout();
        // After logout the game's userId is empty and not null.
        assertEquals("", activity.userId);
        assertSessionCleared();

        // 游戏注销 makes the same call; without a login it only asks to log in.
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        agree();
        tap("bt_login_gologin_trl");
        skipRealName();
        click(R.id.bt_switch);
        waitForToast("退出成功");
        assertSessionCleared();
        click(R.id.bt_switch);
        waitForToast("请先登录");
    }

    @Test
    public void sdkLogoutWhenRealNameIsRequiredAndRefused() {
        // Unlike the default 0, realname 1 gives no trial, so closing the prompt logs the user out
        // instead of logging in.
        server.setInitValue("realname", 1);
        startDemo();
        submitRegistration("player01", "secret01");
        tap("image_updatesucceedhint_close_jjyx");
        waitForToast("用户点击注销");
        // MainActivity logs in again at once: the full login dialog, no quick login.
        waitForTop(LoginDialog.class);
        assertEquals("", activity.userId);
        assertSessionCleared();
    }

    @Test
    public void loggedInElsewhereForcesOffline() {
        startDemo();
        registerAccount("player01", "secret01");
        // The next request gets a conflict once; the submit button makes that request.
        server.setConflictOnce(true);
        click(R.id.bt_submit);
        waitForTop(ForcedOfflineDialog.class);
        assertEquals("您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录", text("tv_message"));
        // The user is already cleared while the offline dialog is still showing.
        assertNull(GameSdkCore.getInstance().getUser());
        tap("tv_ok_trl");
        waitForToast("用户点击注销");
        waitForTop(LoginDialog.class);
        assertEquals("", activity.userId);
        assertNull(JJYXSDK.getInstance().getUToken());
    }

    private void assertSessionCleared() {
        assertNull(GameSdkCore.getInstance().getUser());
        assertNull(GameSdkCore.getInstance().getLoginBean());
        assertNull(JJYXSDK.getInstance().getUToken());
        assertFalse(floatBallShowing());
    }

    private static boolean floatBallShowing() {
        try {
            Field instance = FloatManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object manager = instance.get(null);
            // resetStatics nulls this instance before each test, so no instance means the ball was
            // never created and cannot be showing.
            if (manager == null) {
                return false;
            }
            Field showing = FloatManager.class.getDeclaredField("isShowing");
            showing.setAccessible(true);
            return (Boolean) showing.get(manager);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
