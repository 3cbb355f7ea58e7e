/*
 * Logs in through the real SDK dialogs, opens the account centre and follows its menu rows into
 * the password, phone-binding, account-binding and real-name pages. Each test checks the page's
 * validation toasts and what the page leaves behind: the saved password, the user's type and the
 * centre's row labels. Pages started for a result are built with nextForResult, and returnResult
 * hands their result back by hand, since Robolectric does not pass results between activities.
 * Other pages come from nextContainer. Each test registers its own account on the server first.
 */
package com.pelmevo.gamesdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import org.junit.Test;

import java.util.concurrent.Callable;

/**
 * The account centre's account pages: password, phone binding, guest binding, real name.
 */
public class AccountPagesTest extends CentreTestBase {

    /**
     * Registers and logs in player01, opens the centre and clicks the row. The page is then taken
     * from the demo activity's started list, not the centre's.
     */
    private ContainerActivity loginAndOpen(String menuRow) throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        ContainerActivity centre = openCentre();
        clickMenu(centre, menuRow);
        return nextContainer(activity);
    }

    @Test
    public void changePassword() throws Exception {
        ContainerActivity page = loginAndOpen("登录密码");
        assertEquals("修改密码", text(page, "tv_title_trl"));
        type(page, "et_old_trl", "secret1");
        type(page, "et_new_trl", "secret2");
        tap(page, "bt_commit_trl");
        waitForToast("修改密码成功");
        // On success the page finishes itself.
        assertTrue(page.isFinishing());
        // The saved account carries the new password, which the login dialog fills in next time.
        assertEquals("secret2", CryptoUtils.decrypt(UserStore.getInstance().getLastUser().getPasswd()));
    }

    @Test
    public void passwordRules() throws Exception {
        ContainerActivity page = loginAndOpen("登录密码");
        // Each row holds the old password, the new password and the expected toast. All seven
        // cases run against one page, retyping both fields each time. The page must still be open
        // afterwards.
        String[][] cases = {{"secret1", "new pass", "密码不可含空格"}, {"", "secret2", "请输入旧密码"},
                {"12345", "secret2", "旧密码长度不能小于6位"}, {"secret1", "", "请输入新密码"},
                {"secret1", "12345", "新密码长度不能小于6位"}, {"secret1", "secret1", "密码不能重复"},
                {"wrong11", "secret2", "原密码错误"}};
        for (String[] c : cases) {
            type(page, "et_old_trl", c[0]);
            type(page, "et_new_trl", c[1]);
            tap(page, "bt_commit_trl");
            waitForToast(c[2]);
        }
        assertFalse(page.isFinishing());
    }

    @Test
    public void bindThenUnbindPhone() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        final ContainerActivity centre = openCentre();
        assertEquals("未绑定", row(centre, "绑定手机").getName());
        clickMenu(centre, "绑定手机");
        // The bind page is started for a result, so it is built with nextForResult and its result
        // is later passed back to the centre.
        Page bind = nextForResult(centre);
        type(bind.activity, "et_phone_trl", "13800000001");
        // sendCode waits until the server holds a new code and returns it, so the typed code is
        // always the current one.
        type(bind.activity, "et_identi1_trl", sendCode(bind.activity, "tv_send_identi1_trl", "13800000001"));
        tap(bind.activity, "bt_bund_commit1_trl");
        waitForToast("绑定成功");
        waitFinishing(bind.activity);
        assertEquals(Activity.RESULT_OK, shadowOf(bind.activity).getResultCode());
        // Without this step the centre never learns of the bind. After it, the user's type is 3.
        returnResult(bind);
        assertEquals(3, GameSdkCore.getInstance().getUser().getType());
        // The centre reloads and now offers to unbind.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "解绑".equals(row(centre, "绑定手机").getName());
            }
        });

        clickMenu(centre, "绑定手机");
        ContainerActivity unbind = nextContainer(centre);
        // The phone is masked to its first three and last four digits: 13800000001 shows as
        // 138******0001.
        assertEquals("138******0001", text(unbind, "tv_bund_phone_trl"));
        assertFalse(view(unbind, "bt_bund_commit2_trl").isEnabled());
        // Binding and unbinding share one resend wait, so the code just received is used.
        assertFalse(view(unbind, "tv_bund_getcode_trl").isEnabled());
        assertTrue(text(unbind, "tv_bund_getcode_trl").startsWith("重发验证码("));
        // A three-digit code keeps commit disabled. Only the full code that was just received
        // enables it.
        type(unbind, "et_bund_trl", "123");
        assertFalse(view(unbind, "bt_bund_commit2_trl").isEnabled());
        type(unbind, "et_bund_trl", server.getLastCode("13800000001"));
        assertTrue(view(unbind, "bt_bund_commit2_trl").isEnabled());
        tap(unbind, "bt_bund_commit2_trl");
        waitForToast("解绑成功");
        waitFinishing(unbind);
        assertEquals(1, GameSdkCore.getInstance().getUser().getType());
    }

    @Test
    public void bindPhoneRules() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        ContainerActivity centre = openCentre();
        clickMenu(centre, "绑定手机");
        ContainerActivity page = nextForResult(centre).activity;
        tap(page, "tv_send_identi1_trl");
        waitForToast("请输入手机号码");
        type(page, "et_phone_trl", "13800000001");
        tap(page, "bt_bund_commit1_trl");
        waitForToast("验证码不能为空");
        // The issued code must differ from 000000, so typing 000000 is always a wrong code.
        assertNotEquals("000000", sendCode(page, "tv_send_identi1_trl", "13800000001"));
        type(page, "et_identi1_trl", "000000");
        tap(page, "bt_bund_commit1_trl");
        waitForToast("验证码错误");
        assertFalse(page.isFinishing());
        // A failed bind leaves the page open and the user's type at 1.
        assertEquals(1, GameSdkCore.getInstance().getUser().getType());
    }

    @Test
    public void bindAnAccountToAPhoneUser() throws Exception {
        startDemo();
        // taken01 exists only so that the later bind attempt hits an existing name.
        register("taken01", "secret1");
        loginByPhone("13800000002");
        ContainerActivity centre = openCentre();
        assertEquals("已绑定", row(centre, "绑定手机").getName());
        assertTrue(row(centre, "绑定账号") != null);
        // A phone-only account cannot unbind its phone: it is sent to bind an account first.
        clickMenu(centre, "绑定手机");
        waitForToast("解绑手机请先绑定账号");
        ContainerActivity page = nextContainer(activity);
        assertEquals("绑定账号", text(page, "tv_title_trl"));
        tap(page, "bt_bind_user_commit_jjyx");
        // An empty name is refused through the EditText's error with no request, so no toast has
        // to be waited for.
        assertEquals("用户名不能为空", ((EditText) view(page, "et_bind_user_name_jjyx")).getError().toString());
        type(page, "et_bind_user_name_jjyx", "taken01");
        type(page, "et_bind_user_pass_jjyx", "secret2");
        tap(page, "bt_bind_user_commit_jjyx");
        waitForToast("用户名已存在");
        type(page, "et_bind_user_name_jjyx", "player02");
        tap(page, "bt_bind_user_commit_jjyx");
        waitForToast("绑定成功");
        waitFinishing(page);
        // After binding, the phone user carries the new username and type 3.
        assertEquals("player02", GameSdkCore.getInstance().getUser().getUsername());
        assertEquals(3, GameSdkCore.getInstance().getUser().getType());
    }

    @Test
    public void realName() throws Exception {
        ContainerActivity page = loginAndOpen("实名认证");
        type(page, "et_name", "张三");
        // These 17 digits are refused. The 18-digit number typed next is accepted.
        type(page, "et_identi", "11010119900101123");
        tap(page, "bt_commit_trl");
        waitForToast("身份证号码不正确");
        type(page, "et_identi", "110101199001011234");
        tap(page, "bt_commit_trl");
        waitFinishing(page);
        // Reopened, the page shows the verified identity instead of the form.
        ContainerActivity centre = openCentre();
        assertEquals("已认证", row(centre, "实名认证").getName());
        clickMenu(centre, "实名认证");
        page = nextContainer(activity);
        assertFalse(view(page, "ll_identi1").isShown());
        assertEquals("张三", text(page, "tv_name_trl"));
        // The ID number is masked to its first and last four digits: 110101199001011234 shows as
        // 1101**********1234.
        assertEquals("1101**********1234", text(page, "tv_identi_trl"));
    }

    /**
     * Finishing follows a server answer, so it is polled with waitFor instead of being checked
     * once.
     */
    private static void waitFinishing(final Activity a) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }
}
