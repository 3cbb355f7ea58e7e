/*
 * Walks account deletion page by page. Each page is a new container taken from the demo activity,
 * and nextStep ticks the page's checkbox, taps next and builds the following page. The first test
 * deletes a username account and checks that the done page ignores Back. It then expects a showing
 * LoginDialog and a name the server accepts again. The second test shows that a phone user must
 * send and enter an SMS code on the confirm page, and that a wrong code is refused first.
 */
package com.pelmevo.gamesdk.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * Account deletion: notice (type 20 step 0), conditions (step 1), confirmation with SMS code
 * (type 21), done (step 3), then the SDK logs out and tells the game.
 */
public class DelAccountTest extends CentreTestBase {

    @Test
    public void deleteAccountStepByStep() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        ContainerActivity centre = openCentre();
        clickMenu(centre, "账号注销");
        ContainerActivity notice = nextContainer(activity);
        assertTrue(text(notice, "trl_fragment_del_account_layout_content").startsWith("账号注销须知"));
        // Next stays disabled until the checkbox is ticked, which nextStep does.
        assertFalse(view(notice, "trl_fragment_del_account_layout_next").isEnabled());
        ContainerActivity conditions = nextStep(notice);
        assertTrue(text(conditions, "trl_fragment_del_account_layout_content").startsWith("申请注销需满足以下条件"));
        assertFalse(view(conditions, "trl_fragment_del_account_layout_next").isEnabled());
        ContainerActivity confirm = nextStep(conditions);
        // For a username account the SMS-code block is hidden and the content names the account.
        assertFalse(view(confirm, "trl_fragment_del_account_layout_confirm_layout").isShown());
        assertTrue(text(confirm, "trl_fragment_del_account_layout_content").contains("player01"));
        tap(confirm, "trl_fragment_del_account_layout_next");
        waitForToast("注销成功");
        final ContainerActivity done = nextContainer(activity);
        // The last page cannot be left by Back, only by its button.
        assertTrue(text(done, "trl_fragment_del_account_layout_content").startsWith("账号注销成功"));
        // Back on the done page must not finish it. Only the next button closes it, with the
        // "用户点击注销" toast.
        done.onBackPressed();
        assertFalse(done.isFinishing());
        tap(done, "trl_fragment_del_account_layout_next");
        waitForToast("用户点击注销");
        assertTrue(done.isFinishing());
        // The game asks for a new login, and the deleted account is gone from the server.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The LoginDialog must be both the latest dialog and showing.
                return latestDialog() instanceof LoginDialog && latestDialog().isShowing();
            }
        });
        // The name is free again.
        assertTrue(register("player01", "secret1").startsWith("{\"code\":0"));
    }

    @Test
    public void phoneUsersConfirmWithAnSmsCode() throws Exception {
        startDemo();
        loginByPhone("13800000003");
        ContainerActivity centre = openCentre();
        clickMenu(centre, "账号注销");
        // The notice and conditions pages are passed with nextStep. For a phone user the confirm
        // page shows the SMS-code block.
        ContainerActivity confirm = nextStep(nextStep(nextContainer(activity)));
        assertTrue(view(confirm, "trl_fragment_del_account_layout_confirm_layout").isShown());
        tap(confirm, "trl_fragment_del_account_layout_next");
        // Confirming with an empty code is refused before any code is sent.
        waitForToast("请输入验证码");
        String code = sendCode(confirm, "trl_fragment_del_account_confirm_layout_get_code", "13800000003");
        // After sending, the get-code button stays disabled while its countdown runs.
        assertFalse(view(confirm, "trl_fragment_del_account_confirm_layout_get_code").isEnabled());
        type(confirm, "trl_fragment_del_account_confirm_layout_et_code", "000000");
        tap(confirm, "trl_fragment_del_account_layout_next");
        waitForToast("验证码错误");
        type(confirm, "trl_fragment_del_account_confirm_layout_et_code", code);
        tap(confirm, "trl_fragment_del_account_layout_next");
        waitForToast("注销成功");
        assertTrue(text(nextContainer(activity), "trl_fragment_del_account_layout_content").startsWith("账号注销成功"));
    }

    /** Ticks the page's checkbox and goes to the next page. */
    private ContainerActivity nextStep(ContainerActivity page) {
        ((CheckBox) view(page, "trl_fragment_del_account_layout_checkbox")).setChecked(true);
        // Tapping next starts a new container from the demo activity, which nextContainer builds.
        tap(page, "trl_fragment_del_account_layout_next");
        return nextContainer(activity);
    }
}
