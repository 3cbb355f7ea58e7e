/*
 * Runs the demo's pay flow from login to the game's pay result. A phone login by SMS code, with or
 * without the real-name form, opens the pay screen. The web-page, Alipay and
 * voucher/platform-money paths each end in a toast the game shows and, where a query runs, a tip
 * dialog. The server's recorded order id and pay params are compared with what the screen shows
 * and sends, with amounts in fen. PayTask's static nextResult sets Alipay's answer and is reset
 * after each test. waitForPayScreen sets payScreen, and every payView and payText lookup goes
 * through it, so openPayScreen or pay must run first.
 */
package com.pelmevo.gamesdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.mergedemo.DemoTestBase;
import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.AutonymDialog;
import com.pelmevo.gamesdk.ui.widget.H5PayWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The demo's 支付 button through the channel's checks and pay screen to the game's onPayResult:
 * 103 with the order id when the channel reports complete, 104 on cancel.
 */
public class PayDialogTest extends DemoTestBase {

    /**
     * One number serves both as the login phone and as the key for the server's platform money and
     * vouchers.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Set by waitForPayScreen and null until openPayScreen or pay has run.
     */
    private ContainerActivity payScreen;

    @After
    public void resetAlipay() {
        // nextResult is static, so a paid result set by one test would otherwise carry into the
        // next.
        PayTask.nextResult = PayTask.CANCELLED;
    }

    @Test
    public void webPayCompletesWhenThePageReachesTheCallback() throws Exception {
        loginByPhoneCode(true);
        // 40 fen against the demo's 100-fen price. Platform money covers only part of it, so the
        // web page is still needed.
        server.setPlatmoney(MOBILE, 40);
        openPayScreen();
        assertEquals(server.getLastOrderId(), payText("tv_order_num_trl"));
        // Platform money short of the price pays all it has (fen); the page takes the rest.
        payView("platmoney_imageview_trl").performClick();
        payView("rl_pay_trl").performClick();
        WebView web = loadedPayPage();
        // All 40 fen of platform money are sent, which leaves 60 fen for the page.
        assertEquals("40.0", paySent("platmoney"));
        String page = shadowOf(web).getLastLoadedUrl();
        // The page must load from the server's /payment/h5 path for this order. The URL is passed
        // as the message so a failure prints it.
        assertTrue(page, page.startsWith("http://127.0.0.1:" + PORT + "/payment/h5?orderid=" + server.getLastOrderId()));
        // Failed images leave the loaded page as it is.
        for (int i = 0; i < 6; i++) {
            // Six image errors in a row still must not make the client reload or replace the page.
            shadowOf(web).getWebViewClient().onReceivedError(web, imageRequest(), brokenImage());
        }
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The page's open-in-browser call finds a browser though the stock one is missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        ((H5PayWebView) shadowOf(web).getJavascriptInterface("js")).sys_webview();
        idle();
        assertEquals(page, shadowOf(payScreen).getNextStartedActivity().getDataString());
        // The payment channel tells the server the order is paid; the page then returns to the callback URL.
        server.setOrderPaid(server.getLastOrderId());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://127.0.0.1:" + PORT + "/payment/return?orderid=" + server.getLastOrderId());
        // The game's toast carries the game's own cp order id, not the server's order id.
        waitForShown("支付完成  orderID==" + order().getCpOrder());
        assertEquals("支付成功", tipMessage());
        assertTrue(payScreen.isFinishing());
    }

    @Test
    public void leavingAnUnpaidPayPageReportsCancel() {
        loginByPhoneCode(true);
        openPayScreen();
        payView("rl_pay_trl").performClick();
        loadedPayPage();
        // Back on a page whose order is not paid reports cancel, and the tip says the order is
        // unpaid.
        payScreen.onBackPressed();
        waitForShown("支付取消  orderID==" + order().getCpOrder());
        assertEquals("订单未支付", tipMessage());
        assertTrue(payScreen.isFinishing());
    }

    @Test
    public void failedOrderQueryClosesThePayScreenWithAHint() {
        loginByPhoneCode(true);
        openPayScreen();
        payView("rl_pay_trl").performClick();
        loadedPayPage();
        // With the server stopped, the query made on Back fails. The screen still closes and
        // leaves a hint to check in the game.
        server.stop();
        payScreen.onBackPressed();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return payScreen.isFinishing();
            }
        });
        assertEquals("查询失败 请返回游戏查看!", tipMessage());
    }

    @Test
    public void cancelledAlipayReportsCancelWithoutAQuery() {
        loginByPhoneCode(true);
        openPayScreen();
        // Selects row 1 of the method list; the check mark then moves from row 0 to row 1.
        choosePayMethod(1);
        ViewGroup methods = (ViewGroup) payView("trl_item_pay_method_land");
        assertEquals(View.GONE, methods.getChildAt(0).findViewById(id("iv_check_trl")).getVisibility());
        assertEquals(View.VISIBLE, methods.getChildAt(1).findViewById(id("iv_check_trl")).getVisibility());
        payView("rl_pay_trl").performClick();
        // With no app for the alipays scheme, the screen refuses with a toast and stays open.
        waitForToast("请先安装支付宝客户端");
        assertFalse(payScreen.isFinishing());
        installAlipay();
        payView("rl_pay_trl").performClick();
        waitForShown("支付取消  orderID==" + order().getCpOrder());
        // A cancelled Alipay result reports cancel without an order query, so no tip dialog
        // appears.
        assertFalse(latestDialog() instanceof AlertDialog);
        assertTrue(payScreen.isFinishing());
    }

    @Test
    public void paidAlipayIsConfirmedByTheOrderQuery() {
        loginByPhoneCode(true);
        openPayScreen();
        choosePayMethod(1);
        installAlipay();
        // 9000 is Alipay's success status, and the server also reports the order as paid, so the
        // query confirms completion.
        PayTask.nextResult = "resultStatus={9000};memo={};result={paid}";
        server.setAlipayPaid(true);
        payView("rl_pay_trl").performClick();
        waitForShown("支付完成  orderID==" + order().getCpOrder());
        assertEquals("支付成功", tipMessage());
    }

    @Test
    public void voucherCoveringTheOrderCompletesWithoutAPaymentChannel() {
        loginByPhoneCode(true);
        // A 1-yuan voucher covers the whole ￥1.00 order, so no payment channel is opened.
        server.addVoucher(MOBILE, "满1元可用", 1, 0);
        openPayScreen();
        assertEquals("有1张可用代金券", payText("tv_coupon_amount_trl"));
        chooseVouchers(0);
        assertEquals("已选代金券￥1.00", payText("tv_coupon_amount_trl"));
        payView("rl_pay_trl").performClick();
        waitForShown("支付完成  orderID==" + order().getCpOrder());
        assertEquals("支付完成", tipMessage());
        // The voucher goes in cost, in fen: 1 yuan is sent as 100.0.
        assertEquals("100.0", paySent("cost"));
    }

    @Test
    public void vouchersAndPlatformMoneyTogetherCoverTheOrder() {
        loginByPhoneCode(true);
        server.addVoucher(MOBILE, "满3元可用", 3, 0);
        server.setPlatmoney(MOBILE, 900);
        // A 1000-fen order. The 3-yuan voucher covers 300, so only 700 of the 900 fen of platform
        // money is needed.
        pay(1000);
        CompoundButton platmoney = (CompoundButton) payView("platmoney_imageview_trl");
        platmoney.performClick();
        // Choosing vouchers drops the platform money, which then covers only what they leave.
        chooseVouchers(0);
        // Choosing vouchers unchecks platform money, so it must be ticked again to apply against
        // the remainder.
        assertFalse(platmoney.isChecked());
        platmoney.performClick();
        payView("rl_pay_trl").performClick();
        waitForShown("支付完成  orderID==cp1000");
        // 3 yuan of voucher and 700 of the 900 fen, so nothing is left for a channel.
        assertEquals("300.0", paySent("cost"));
        assertEquals("700.0", paySent("platmoney"));
    }

    @Test
    public void voucherChoiceStopsAtTheOrderAmount() {
        loginByPhoneCode(true);
        server.addVoucher(MOBILE, "a", 1, 0);
        server.addVoucher(MOBILE, "b", 1, 0);
        server.addVoucher(MOBILE, "c", 2, 0);
        // A 150-fen order, ￥1.50, against vouchers worth 1, 1 and 2 yuan.
        pay(150);
        payView("rl_coupon_trl").performClick();
        idle();
        Dialog vouchers = latestDialog();
        // Two 1-yuan vouchers fit under ￥1.50; nothing more once the order is covered.
        clickRow(vouchers, 0);
        clickRow(vouchers, 1);
        assertEquals("￥2.00", voucherTotal(vouchers));
        clickRow(vouchers, 2);
        assertEquals("已经超过订单金额，不能再选择了", latestToast());
        // A voucher worth the whole order does not join others.
        clickRow(vouchers, 1);
        clickRow(vouchers, 2);
        assertEquals("有单张超过订单金额，请重新选择", latestToast());
        assertEquals("￥1.00", voucherTotal(vouchers));
        // "不使用代金券" clears the choice.
        clickRow(vouchers, 3);
        assertEquals("￥0.00", voucherTotal(vouchers));
        view(vouchers, "tv_ok_trl").performClick();
        idle();
        // With nothing chosen, the label again counts the three usable vouchers and cost is sent
        // as 0.0.
        assertEquals("有3张可用代金券", payText("tv_coupon_amount_trl"));
        payView("rl_pay_trl").performClick();
        assertEquals("0.0", paySent("cost"));
    }

    @Test
    public void unverifiedUserPassesRealNameBeforeAnOrder() {
        loginByPhoneCode(false);
        click(R.id.bt_pay);
        waitForDialogWith("tv_autonym_card");
        passRealName();
        waitForShown("实名认证完成");
        // The prompt closes, and the first tap creates no order.
        assertFalse(latestDialog().isShowing());
        assertNull(server.getLastOrderId());
        // The order is made on the next tap.
        openPayScreen();
        assertEquals(server.getLastOrderId(), order().getOrderid());
    }

    @Test
    public void accountWithoutPhoneIsSentToBindOne() {
        // Set before startDemo so the init already carries it. The account then registers with a
        // username and has no phone.
        server.setInitValue("openmobilereg", 0);
        startDemo();
        click(R.id.bt_login);
        tap("bt_login_regiter_trl");
        type("et_regiter_name_trl", "player01");
        type("et_regiter_passwrod_trl", "secret123");
        agree();
        tap("bt_regiter_go_trl");
        finishLogin(true);
        click(R.id.bt_pay);
        waitForDialogWith("tv_autonym_card");
        // The prompt offers binding instead of the real-name form, and its tap starts action 9
        // showing BindPhoneFragment.
        assertEquals("开始绑定", text("tv_autonym_card"));
        tap("tv_autonym_card");
        assertFalse(latestDialog().isShowing());
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(9, next.getIntExtra("action", 0));
        assertTrue(nextContainer(activity).getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BindPhoneFragment);
        // No order is created while the account has no phone.
        assertNull(server.getLastOrderId());
    }

    // ---- helpers ----

    /** Logs in by SMS code as a phone user (type 2); verified passes the real-name form (fcm 1). */
    private void loginByPhoneCode(boolean verified) {
        startDemo();
        submitPhoneLogin(MOBILE);
        finishLogin(verified);
    }

    /** Answers the real-name prompt that a new login gets, then waits for the game's login. */
    private void finishLogin(boolean verified) {
        // When verified, waits for AutonymDialog on top, passes the form and waits for the game's
        // login. Otherwise the real-name step is skipped.
        if (verified) {
            waitForTop(AutonymDialog.class);
            passRealName();
            waitForLogin(null);
        } else {
            skipRealName();
        }
    }

    /** Fills and sends the real-name form that the Autonym dialog opens. */
    private void passRealName() {
        tap("tv_autonym_card");
        type("et_name", "张三");
        // The same 18-digit number that other tests use as valid.
        type("et_identi", "110101199001011234");
        find("bt_commit_trl").performClick();
    }

    /** The demo's 支付 button (￥1.00). */
    private void openPayScreen() {
        click(R.id.bt_pay);
        waitForPayScreen();
    }

    /** The game's pay call with its own price in fen. */
    private void pay(int price) {
        PayParams p = new PayParams();
        // The cp order id is built from the price: pay(1000) gives cp1000, which the pay toast
        // then carries.
        p.setCporderID("cp" + price);
        // The price is in fen: 150 is ￥1.50.
        p.setPrice(price);
        p.setProductId("8081");
        p.setProductName("阮月弯刀");
        p.setRoleId("u1");
        p.setRoleName("r1");
        p.setServerId("1");
        p.setExtension("x");
        JJYXPay.getInstance().pay(p);
        waitForPayScreen();
    }

    private void waitForPayScreen() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay screen starts only after the order request returns, so the started list
                // is polled.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        payScreen = nextContainer(activity);
    }

    private void choosePayMethod(int index) {
        ((ViewGroup) payView("trl_item_pay_method_land")).getChildAt(index).performClick();
        idle();
    }

    /** Checks the given voucher rows in the voucher dialog and confirms. */
    private void chooseVouchers(int... rows) {
        payView("rl_coupon_trl").performClick();
        idle();
        Dialog d = latestDialog();
        for (int row : rows) {
            clickRow(d, row);
        }
        view(d, "tv_ok_trl").performClick();
        idle();
    }

    private static String voucherTotal(Dialog d) {
        return ((TextView) view(d, "tv_total_amount_trl")).getText().toString();
    }

    private static void clickRow(Dialog d, int row) {
        ((ViewGroup) view(d, "lv_chose_trl")).getChildAt(row).performClick();
        idle();
    }

    private void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.alipay.client";
        info.activityInfo.name = "com.alipay.client.Main";
        // Registers an app for the alipays scheme so the pay screen finds an Alipay client.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private static WebResourceRequest imageRequest() {
        return new WebResourceRequest() {
            // An image sub-resource rather than the main frame, so the error concerns only that
            // image.
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:" + PORT + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static WebResourceError brokenImage() {
        return new WebResourceError() {
            // A not-found error paired with the image request.
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };
    }

    private WebView loadedPayPage() {
        final WebView web = (WebView) payView("trl_h5_pay_layout_webview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the WebView's first load; null means nothing has been loaded yet.
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        return web;
    }

    /** A param of the /payment/pay request that the 支付 tap sent (amounts in fen). */
    private String paySent(String name) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getLastPayParams() != null;
            }
        });
        // Reads one param of the last pay request. Amounts come back as strings in fen, such as
        // "40.0".
        return server.getLastPayParams().get(name);
    }

    private View payView(String name) {
        return view(payScreen, name);
    }

    private String payText(String name) {
        return text(payScreen, name);
    }

    private Order order() {
        // The order the pay screen was started with, stored as a Serializable extra under "Order".
        return (Order) payScreen.getIntent().getSerializableExtra("Order");
    }

    /** The message of the TipDialog the pay result leaves on the game screen. */
    private static String tipMessage() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestDialog() instanceof AlertDialog && latestDialog().isShowing();
            }
        });
        // Returns the message of the latest showing AlertDialog.
        return shadowOf((AlertDialog) latestDialog()).getMessage().toString();
    }

    /** Waits until a toast with exactly this text was shown. */
    private static void waitForShown(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast matches any toast shown so far, not only the latest, so a later
                // toast does not hide it.
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static void waitForDialogWith(final String viewName) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = latestDialog();
                // Waits for a showing dialog that contains the named view, such as the real-name
                // prompt's card.
                return d != null && d.isShowing() && view(d, viewName) != null;
            }
        });
    }
}
