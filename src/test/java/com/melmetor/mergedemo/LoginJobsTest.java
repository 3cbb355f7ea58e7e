/*
 * Drives the SDK login screens end to end from the demo's login button, with each test starting
 * the demo, creating accounts through the real dialogs and then checking button enable rules,
 * refusal toasts, the saved-account store and the resulting session. Server replies arrive on
 * other threads, so each step waits with waitFor, waitForToast or waitForTop before asserting.
 * Timed behaviour, the quick-login delay and the SMS resend countdown, is advanced with the main
 * looper's idleFor instead of real sleeps. waitForCode ties a get-code tap to the code the server
 * recorded for PHONE, which the registration, code-login and find-password tests all share.
 */
package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.ui.dialog.FindPasswordDialog;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.ui.dialog.PhoneLoginDialog;
import com.pelmevo.gamesdk.ui.dialog.QuickLoginDialog;
import com.pelmevo.gamesdk.ui.dialog.RegisterDialog;
import com.pelmevo.gamesdk.ui.dialog.ResetPasswordDialog;
import com.pelmevo.gamesdk.ui.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The login screens, opened from the demo's 登录 button, against the channel-server stand-in.
 */
public class LoginJobsTest extends LoginSteps {

    /**
     * Every SMS step types this number and then asks the server for the last code it recorded for
     * it, so all phone flows here act on the same account.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void accountLoginWithTheSavedAccountsDropdown() {
        startDemo();
        registerAccount("player01", "secret01");
        // Kept so the final assertion can prove that choosing player01 from the dropdown logs back
        // into the first account and not into a new one.
        String first = GameSdkCore.getInstance().getUser().getUid();
        logout();
        registerAccount("player02", "secret02");
        logout();

        // After two registrations with a logout after each, the store holds two saved accounts and
        // player02 is the last one.
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        assertEquals("player02", text("et_login_name_trl"));
        // The dropdown lists the newest first; its delete icon removes player02 from the store.
        tap("image_login_showlist_trl");
        ListView list = popupList();
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, whose child views carry the
        // real click handlers.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player02", ((TextView) row.findViewById(id("tv_name_itemusermanager_trl"))).getText().toString());
        row.findViewById(id("image_de_itemusermanager_trl")).performClick();
        // The deletion is checked in UserStore itself, so it must have left the store and not only
        // the visible list.
        assertEquals(1, UserStore.getInstance().getUsers().size());
        // Picking player01 fills its name and saved password.
        tap("image_login_showlist_trl");
        list = popupList();
        assertEquals(1, list.getAdapter().getCount());
        // One row is left, player01, and clicking it is what fills the name and the saved
        // password.
        list.getAdapter().getView(0, null, list).performClick();
        idle();
        assertEquals("player01", text("et_login_name_trl"));
        assertEquals("secret01", text("et_login_passwrod_trl"));
        agree();
        tap("bt_login_gologin_trl");
        // Logging in as an unverified account shows the real-name prompt again, so it has to be
        // closed before the new token arrives.
        skipRealName();
        assertEquals(first, assertLoggedIn().getUid());
    }

    @Test
    public void loginButtonRuleEmptyAccountAndWrongPassword() {
        startDemo();
        registerAccount("player01", "secret01");
        logout();
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        View go = find("bt_login_gologin_trl");
        assertFalse("agreement not ticked", go.isEnabled());
        agree();
        // The fields start filled with the saved player01 account and its password, so ticking the
        // agreement alone is enough to enable the button.
        assertTrue(go.isEnabled());
        type("et_login_name_trl", "abcd");
        assertFalse("account under 5", go.isEnabled());
        type("et_login_name_trl", "player01");
        type("et_login_passwrod_trl", "12345");
        assertFalse("password under 6", go.isEnabled());
        type("et_login_passwrod_trl", "wrong01");
        // The password wrong01 is left in place, so only the cleared account field can be what
        // disables the button.
        tap("image_login_user_clear_trl");
        assertEquals("", text("et_login_name_trl"));
        assertFalse("empty account", go.isEnabled());

        // A wrong password: the spinner closes on the server's refusal and nobody is logged in.
        type("et_login_name_trl", "player01");
        // The account is typed again while the password is still wrong01, so this attempt reaches
        // the server with a wrong password.
        tap("bt_login_gologin_trl");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // latestDialog comes from Robolectric's record of shown dialogs and not from
                // BaseDialog's registry, so it sees the spinner, which the registry does not
                // return.
                return !latestDialog().isShowing();
            }
        });
        assertTrue(top() instanceof LoginDialog);
        assertNull(GameSdkCore.getInstance().getUser());
        // After logout the game keeps an empty token and not null, so a failed login has to leave
        // it empty.
        assertEquals("", activity.token);
    }

    @Test
    public void quickLoginForTheLastUserAndSwitchAccount() throws InterruptedException {
        startDemo();
        registerAccount("player01", "secret01");
        // The game asks to log in again: the last user is logged in after 2 s with a fresh token.
        String oldToken = activity.token;
        click(R.id.bt_login);
        // With a saved last user the login button opens QuickLoginDialog and not the account
        // login.
        waitForTop(QuickLoginDialog.class);
        assertEquals("player01", text("tv_quicklogin_name_trl"));
        // idleFor moves the main looper clock forward 2 s, which runs the delayed quick login
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        skipRealName();
        assertFalse(oldToken.equals(assertLoggedIn().getToken()));

        // 切换账号 stops the quick login and opens the account login.
        oldToken = activity.token;
        click(R.id.bt_login);
        waitForTop(QuickLoginDialog.class);
        tap("tv_quicklogin_swicth_trl");
        assertTrue(top() instanceof LoginDialog);
        // Moving 3 s forward passes the 2 s delay, so a quick-login timer that was still pending
        // would already have sent its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A quick login that was not stopped would answer within this second.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
            assertTrue(top() instanceof LoginDialog);
        }
        // An unchanged token confirms that no login ran after the switch.
        assertEquals(oldToken, activity.token);
        assertEquals("player01", text("et_login_name_trl"));
        agree();
        tap("bt_login_gologin_trl");
        skipRealName();
        assertLoggedIn();
    }

    @Test
    public void accountRegistrationAndItsRules() {
        startDemo();
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        tap("bt_login_regiter_trl");
        tap("tv_phoneregiter_jjregiter_trl");
        assertTrue(top() instanceof RegisterDialog);
        // An all-digit name still leaves the button enabled; the rule is only applied on tap and
        // is reported by a toast.
        type("et_regiter_name_trl", "12345678");
        type("et_regiter_passwrod_trl", "secret01");
        assertFalse("agreement not ticked", find("bt_regiter_go_trl").isEnabled());
        agree();
        tap("bt_regiter_go_trl");
        waitForToast("账号不能纯数字");
        type("et_regiter_name_trl", "player01");
        // A password with a space is refused in the same way, on tap with a toast.
        type("et_regiter_passwrod_trl", "sec ret01");
        tap("bt_regiter_go_trl");
        waitForToast("密码不可含空格");
        type("et_regiter_passwrod_trl", "secret01");
        tap("bt_regiter_go_trl");
        skipRealName();
        User user = assertLoggedIn();
        assertEquals("player01", user.getUsername());
        // The new account becomes the store's last user, which is the account the login dialog
        // prefills next time.
        assertEquals(user.getUid(), UserStore.getInstance().getLastUser().getUid());
    }

    @Test
    public void phoneRegistrationWithAnSmsCode() {
        startDemo();
        registerPhone();
        assertEquals(PHONE, assertLoggedIn().getMobile());
    }

    /** 登录 → 注册 with PHONE, an SMS code and a password; the game logs in as the new account. */
    private void registerPhone() {
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        tap("bt_login_regiter_trl");
        type("et_phoneregiter_phone_trl", PHONE);
        tap("tv_phoneregiter_getcode_trl");
        // waitForCode returns only after the label has turned into the countdown, so the server
        // already holds the code.
        type("et_phoneregiter_code_trl", waitForCode("tv_phoneregiter_getcode_trl"));
        type("trl_phoneregiter_layout_pass", "secret01");
        agree();
        tap("bt_phoneregiter_go_trl");
        skipRealName();
    }

    @Test
    public void phoneCodeLoginWithTheResendCountdown() {
        startDemo();
        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        tap("trl_login_layout_tv_phonecode_login");
        assertTrue(top() instanceof PhoneLoginDialog);
        // Deleting a separator takes the digit before it; a number set afterwards stays whole.
        type("et_phonelogin_phone_trl", "1381");
        ((TextView) find("et_phonelogin_phone_trl")).getEditableText().delete(3, 4);
        // 131 is 1381 without its 8, the digit just before the separator at index 3.
        assertEquals("131", text("et_phonelogin_phone_trl"));
        type("et_phonelogin_phone_trl", PHONE);
        tap("tv_phonelogin_getcode_trl");
        String code = waitForCode("tv_phonelogin_getcode_trl");
        // The countdown starts at 60 at once when the code is sent.
        assertEquals("重发验证码(60)", text("tv_phonelogin_getcode_trl"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The pattern accepts 30 to 39, so a tick landing just either side of the 30 s step still
        // passes.
        assertTrue(text("tv_phonelogin_getcode_trl").matches("重发验证码\\(3\\d\\)"));
        assertFalse(find("tv_phonelogin_getcode_trl").isEnabled());
        // 30 s plus 31 s makes 61 s, past the 60 s countdown, so the label is reset and enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text("tv_phonelogin_getcode_trl"));
        assertTrue(find("tv_phonelogin_getcode_trl").isEnabled());

        agree();
        // The wrong code can never equal the sent one: if the server sent 000000, then 111111 is
        // typed instead.
        type("et_phonelogin_code_trl", "000000".equals(code) ? "111111" : "000000");
        tap("bt_phonelogin_go_trl");
        waitForToast("验证码错误");
        // The right code still works after a failed try, so a wrong entry does not use the code
        // up.
        type("et_phonelogin_code_trl", code);
        tap("bt_phonelogin_go_trl");
        skipRealName();
        assertEquals(PHONE, assertLoggedIn().getMobile());
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        startDemo();
        registerPhone();
        // Kept to prove at the end that the reset password belongs to the same account.
        String uid = GameSdkCore.getInstance().getUser().getUid();
        logout();

        click(R.id.bt_login);
        waitForTop(LoginDialog.class);
        tap("tv_login_findview_trl");
        assertTrue(top() instanceof FindPasswordDialog);
        type("et_findpass_phone_trl", PHONE);
        tap("tv_findpass_getcode_trl");
        type("et_findpass_code_trl", waitForCode("tv_findpass_getcode_trl"));
        tap("bt_findpass_ok_trl");
        waitForTop(ResetPasswordDialog.class);
        // The account to reset is picked from the ones the server lists for the phone.
        tap("trl_resetpasswrod_layout_tv_user");
        // The account picker reuses the login dropdown's list id and shows as the latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(id("listv_login_userlist_trl"));
        // Only the one phone-registered account exists for PHONE, so the server lists one account.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        idle();
        assertEquals(PHONE, text("trl_resetpasswrod_layout_tv_user"));
        type("et_resetpassword_password_trl", "new pass");
        tap("bt_resetpassword_ok_trl");
        waitForToast("密码不可含空格");
        // The space check runs before any request, so no loading dialog is left open.
        assertFalse(latestDialog() instanceof LoadingDialog && latestDialog().isShowing());
        type("et_resetpassword_password_trl", "newpass01");
        tap("bt_resetpassword_ok_trl");
        waitForToast("重置成功");
        waitForTop(LoginDialog.class);

        // After the reset the login dialog comes back with the phone already in the account field.
        assertEquals(PHONE, text("et_login_name_trl"));
        type("et_login_passwrod_trl", "newpass01");
        agree();
        tap("bt_login_gologin_trl");
        skipRealName();
        assertEquals(uid, assertLoggedIn().getUid());
    }

    /** Waits for the sent code: its get-code label turns into the resend countdown. */
    private String waitForCode(final String getCode) {
        // The label is looked up once, and that same view is polled while the dialog stays open.
        final View label = find(getCode);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A disabled label is taken as the sign that the code was sent and the countdown
                // is running.
                return !label.isEnabled();
            }
        });
        // The code is read for PHONE whichever get-code label was passed.
        return server.getLastCode(PHONE);
    }

    private static ListView popupList() {
        // The latest popup window is taken application-wide and must still be showing, so a
        // dropdown that closed itself fails here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(id("listv_login_userlist_trl"));
    }
}
