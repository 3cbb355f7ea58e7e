/*
 * Drives the demo through the account centre and the login dialog, and checks what each screen
 * shows. Every test starts the demo. Most then register and log in one player and seed the server
 * (vouchers, sub-accounts, a one-off failure) before opening the page, because the centre reads
 * that data when it opens. Sub-account pages are started for a result, so a test hands each page's
 * result back to the page that started it, innermost first, before the caller can react. The two
 * private helpers fill in the add-sub-account page and find a sub-account row by its label.
 */
package com.pelmevo.gamesdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.ui.dialog.ServicePhoneDialog;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The account centre from the demo's 会员中心 button: the user's data and its load error page,
 * logout, sub-accounts; and the service phones and agreement pages of the login dialog.
 */
public class PersonCentreTest extends CentreTestBase {

    @Test
    public void centreShowsTheUsersDataAndMenu() throws Exception {
        startDemo();
        // Before anyone logs in, the person button answers with a toast asking the user to log in,
        // and opens no centre.
        click(R.id.bt_person);
        waitForToast("请先登录");
        register("player01", "secret1");
        login("player01", "secret1");
        // The voucher is added before openCentre because the centre loads the user's data when it
        // opens.
        server.addVoucher("player01", "新手券", 5, 0);
        ContainerActivity centre = openCentre();
        assertEquals("个人中心", text(centre, "tv_title_trl"));
        assertEquals("player01", text(centre, "tv_account_trl"));
        // The phone and QQ rows show the entries of the server's service list.
        assertEquals("客服电话:", text(centre, "tv_phone_name_trl"));
        assertEquals("400-000-0000", text(centre, "tv_phone_content_trl"));
        assertEquals("800000000", text(centre, "tv_qq_content_trl"));
        // Collects the menu's group names in adapter order, each followed by a comma. The expected
        // string therefore ends with a comma, and a reordered, added or missing row fails the
        // test.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < menu(centre).getAdapter().getCount(); i++) {
            rows.append(((PublicBean<?>) menu(centre).getAdapter().getItem(i)).getGroupName()).append(',');
        }
        assertEquals("查看代金券,充值记录,实名认证,登录密码,绑定手机,账号注销,在线客服,", rows.toString());
    }

    @Test
    public void logoutFromTheCentreReachesTheGame() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        ContainerActivity centre = openCentre();
        // Logout first opens a confirmation dialog. The game's toast and the centre closing are
        // expected only after that dialog's OK is clicked.
        tap(centre, "tv_personer_logout_trl");
        view(latestDialog(), "tv_logout_ok_trl").performClick();
        waitForToast("用户点击注销");
        assertTrue(centre.isFinishing());
    }

    @Test
    public void switchingToANewSubAccountReachesTheGame() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        ContainerActivity centre = openCentre();
        tap(centre, "bt_personer_child_mananger");
        // A freshly registered account already has one sub-account, so the list opened for a
        // result starts with one row.
        Page subs = nextForResult(centre);
        assertEquals(1, ((LinearLayout) view(subs.activity, "ll_big_user_succeed_container")).getChildCount());
        tap(subs.activity, "bt_big_user_succeed_add");
        Page add = nextForResult(subs.activity);
        // An empty name is refused with a toast, and the add page stays open for the real
        // submission.
        tap(add.activity, "bt_add_child_jjyx");
        waitForToast("用户名不能为空");
        submitSubAccount(add, "小号2");
        // Once the add page's result is returned, the still-open sub-account page lists the new
        // row alongside the first.
        assertEquals(2, ((LinearLayout) view(subs.activity, "ll_big_user_succeed_container")).getChildCount());
        // Choosing a row finishes the sub-account page at once. The game is told of the switch
        // only when that result reaches the centre through returnResult.
        subAccountRow(subs.activity, "小号2").performClick();
        assertTrue(subs.activity.isFinishing());
        returnResult(subs);
        waitForToast("SDK要求切换登录");
        assertTrue(centre.isFinishing());
        // The toast must name the sub-account now current in GameSdkCore and the session token.
        // startsWith tolerates anything written after the token.
        String suid = GameSdkCore.getInstance().getUser().getSuserBean().getSuid();
        assertTrue(latestToast(), latestToast().startsWith("SDK要求切换登录  userId==" + suid + "   token==" + token()));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndATapReloads() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        // Makes the centre's user-data request fail one time, so the first load fails and the
        // retry succeeds.
        server.setFailOnce("/user/userCenter");
        // The centre is opened by a plain click here, not openCentre, so the test can watch the
        // error page appear.
        click(R.id.bt_person);
        final ContainerActivity centre = nextContainer(activity);
        // The load finishes asynchronously, so this polls until the error layout exists and is
        // visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View err = view(centre, "trl_loadsir_err_root");
                return err != null && err.getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(view(centre, "trl_personer_layout_list").isShown());
        // Tapping the error page reloads. The menu adapter being set marks the data as arrived,
        // after which the list must show and the error page hide.
        tap(centre, "trl_loadsir_err_root");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu(centre).getAdapter() != null;
            }
        });
        assertFalse(view(centre, "trl_loadsir_err_root").isShown());
        assertTrue(view(centre, "trl_personer_layout_list").isShown());
    }

    @Test
    public void servicePhonesFromTheLoginDialog() {
        startDemo();
        click(R.id.bt_login);
        // The find-password link is in the login dialog. idle lets the page it opens settle before
        // its phone link is tapped.
        find("tv_login_findview_trl").performClick();
        idle();
        find("tv_findpass_calls_trl").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestDialog() instanceof ServicePhoneDialog;
            }
        });
        // One row per service entry, two in all; the second row holds the QQ entry.
        LinearLayout rows = (LinearLayout) find("niear_service_container_trl");
        assertEquals(2, rows.getChildCount());
        assertEquals("客服QQ", ((TextView) rows.getChildAt(1).findViewById(
                id("tv_itemservice_name_trl"))).getText().toString());
        assertEquals("800000000", ((TextView) rows.getChildAt(1).findViewById(
                id("tv_itemservice_content_trl"))).getText().toString());
    }

    @Test
    public void agreementAndPrivacyPagesFromTheLoginDialog() throws Exception {
        startDemo();
        click(R.id.bt_login);
        find("tv_login_agreement_trl").performClick();
        ContainerActivity page = nextContainer(activity);
        assertEquals("用户协议", text(page, "tv_title_trl"));
        // Only the URL prefix is compared, because the appid value follows it.
        assertTrue(shadowOf((WebView) view(page, "web_webview")).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:" + PORT + "/common/agreement?appid="));
        find("tv_login_userprivacy_trl").performClick();
        page = nextContainer(activity);
        assertEquals("隐私协议", text(page, "tv_title_trl"));
        assertTrue(shadowOf((WebView) view(page, "web_webview")).getLastLoadedUrl()
                .startsWith("http://127.0.0.1:" + PORT + "/common/privacy?appid="));

        // The page's file chooser takes its own result once, and no other result.
        Object chrome = shadowOf((WebView) view(page, "web_webview")).getWebChromeClient();
        // Records every Uri the chooser's callback receives, so the test can count deliveries.
        final List<Uri> chosen = new ArrayList<>();
        // The client is held only as an Object, so openFileChooser(ValueCallback) is looked up
        // reflectively on its runtime class.
        Method openFileChooser = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        openFileChooser.setAccessible(true);
        openFileChooser.invoke(chrome, new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                chosen.add(uri);
            }
        });
        Fragment web = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A result with request code 7 is not the chooser's and must deliver nothing.
        web.onActivityResult(7, Activity.RESULT_OK, null);
        // Code 100 with RESULT_OK and data is the result the chooser answers to, so this Uri
        // should reach the callback.
        web.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/1")));
        // A second result for the same code arrives after the callback has been used, and must not
        // reach it again.
        web.onActivityResult(100, Activity.RESULT_CANCELED, null);
        // A list of exactly one Uri proves both the filtering by code and the single delivery.
        assertEquals(Arrays.asList(Uri.parse("content://images/1")), chosen);
    }

    @Test
    public void aFirstSubAccountForAUserWithoutAListAndChangeAccount() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        // The user's suser is set to null before the centre opens, which is the case this test
        // covers.
        GameSdkCore.getInstance().getUser().setSuser(null);
        ContainerActivity centre = openCentre();
        tap(centre, "bt_personer_child_mananger");
        Page subs = nextForResult(centre);
        tap(subs.activity, "bt_big_user_succeed_add");
        Page add = nextForResult(subs.activity);
        submitSubAccount(add, "小号2");
        // Here one row follows the add, where the previous test, which kept the user's sub-account
        // data, ended with two.
        assertEquals(1, ((LinearLayout) view(subs.activity, "ll_big_user_succeed_container")).getChildCount());
        // 切换账号 leaves the sub-accounts for the login dialog.
        tap(subs.activity, "bt_big_user_succeed_change");
        assertTrue(subs.activity.isFinishing());
        // 切换账号 must bring the login dialog to the top.
        waitForTop(LoginDialog.class);
    }

    @Test
    public void bannedAndOnSaleSubAccountsCannotBeChosen() throws Exception {
        startDemo();
        register("player01", "secret1");
        // Statuses 0 and 2 give the banned and on-sale rows that the toasts below refer to. With
        // 小号1, which the account already has, this makes three sub-accounts.
        server.addSubAccount("player01", "封号", 0);
        server.addSubAccount("player01", "出售", 2);
        // Login is only submitted here, because the sub-account picker it opens is handled by hand
        // below.
        submitLogin("player01", "secret1");
        // With several sub-accounts and none saved, login asks for one.
        final Page picker = nextForResult(activity);
        assertEquals("选择子账号", text(picker.activity, "tv_title_trl"));
        subAccountRow(picker.activity, "封号").performClick();
        waitForToast("该小号禁号中！请联系客服");
        subAccountRow(picker.activity, "出售").performClick();
        waitForToast("该小号出售中！如需登录请先取消出售");
        // Rows that are refused leave the picker open, so another row can still be chosen.
        assertFalse(picker.activity.isFinishing());
        subAccountRow(picker.activity, "小号1").performClick();
        // 小号1 becomes current only after the picker's result is returned and the real-name step is
        // skipped.
        returnResult(picker);
        skipRealName();
        assertEquals("小号1", GameSdkCore.getInstance().getUser().getSuserBean().getSname());
    }

    /** Names a sub-account on the add page, waits for it to close and hands its result back. */
    private static void submitSubAccount(final Page add, String name) {
        type(add.activity, "et_bt_add_child_jjyx", name);
        tap(add.activity, "bt_add_child_jjyx");
        // Waits for the add page to finish, so its result is in place before returnResult hands it
        // back.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.activity.isFinishing();
            }
        });
        returnResult(add);
    }

    /**
     * Returns the first row of the sub-account list whose tv_item_big_user_succeed text equals
     * name. When no row matches, it fails the test with an AssertionError instead of returning
     * null.
     */
    private static View subAccountRow(ContainerActivity page, String name) {
        LinearLayout rows = (LinearLayout) view(page, "ll_big_user_succeed_container");
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = (TextView) rows.getChildAt(i).findViewById(id("tv_item_big_user_succeed"));
            if (name.equals(t.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
