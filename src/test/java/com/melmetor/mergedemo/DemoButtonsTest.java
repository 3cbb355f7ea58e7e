/*
 * Drives the demo MainActivity under Robolectric, using clicks and key events, and checks the
 * toasts, dialogs, started activities, WebView loads and ShadowLog lines that follow. It also
 * checks the role reports kept by server. Most tests start with startDemo; one builds the activity
 * itself so that init can fail first. Several press a button once before registerAccount and once
 * after, so both sides of each login check are covered.
 */
package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.calvitia.resultlib.OnResultBus;
import com.calvitia.resultlib.manager.CallbackManager;
import com.calvitia.resultlib.entity.Result;
import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.GameExitDialog;
import com.pelmevo.gamesdk.ui.dialog.OnlineServiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The demo's buttons other than login, logout and pay, and the lifecycle it forwards, through the
 * framework, the plugin and the channel SDK to the server stand-in.
 */
public class DemoButtonsTest extends DemoTestBase {

    @Test
    public void exitButtonAndBackKeyAskTheUser() {
        startDemo();
        click(R.id.bt_exit);
        Dialog exit = latestDialog();
        assertTrue(exit instanceof GameExitDialog);
        find("bt_gameexit_ok_trl").performClick();
        idle();
        assertEquals("退出游戏", latestToast());
        assertFalse(exit.isShowing());

        // The back key must open a new GameExitDialog rather than reshow the one just dismissed,
        // and closing it with the close image must not finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(latestDialog() instanceof GameExitDialog);
        assertTrue(latestDialog() != exit && latestDialog().isShowing());
        find("image_gameexit_close_trl").performClick();
        idle();
        assertEquals("取消", latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void welfareCentreNeedsLoginThenOpensTheGiftPage() {
        startDemo();
        click(R.id.bt_openWelfareCentre);
        assertEquals("请先登录", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        registerAccount("player01", "secret1");
        // Drops any activity started during registerAccount, so nextContainer reads the one this
        // click starts.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.bt_openWelfareCentre);
        ContainerActivity page = nextContainer(activity);
        // The gift page opens in ContainerActivity with action 1. Its URL is built from the local
        // PORT, and the logged-in user's token is sent as the "token" header.
        assertEquals(1, page.getIntent().getIntExtra("action", 0));
        WebView web = (WebView) view(page, "web_webview");
        assertEquals("http://127.0.0.1:" + PORT + "/common/gift", shadowOf(web).getLastLoadedUrl());
        assertEquals(GameSdkCore.getInstance().getUser().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void welfareCentreAfterAFailedInitAsksForInit() {
        // Init is made to fail with code 5, so the activity is built here instead of through
        // startDemo. waitForToast holds the click until the failure has been shown.
        server.setInitFailure(5, "维护中");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForToast("初始化失败");
        click(R.id.bt_openWelfareCentre);
        assertEquals("请先初始化", latestToast());
    }

    @Test
    public void roleInfoOpensCustomerServiceForTheRole() {
        startDemo();
        click(R.id.bt_open_service);
        assertEquals("请先登录", latestToast());

        registerAccount("player01", "secret1");
        click(R.id.bt_open_service);
        assertTrue(latestDialog() instanceof OnlineServiceDialog);
        WebView web = (WebView) find("web_webview");
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        User user = GameSdkCore.getInstance().getUser();
        // Each query parameter must equal the role values the demo passes, e.g. role_level "12"
        // and role_id "u154251234".
        assertEquals("/Common/service", url.getPath());
        assertEquals(user.getUid(), url.getQueryParameter("uid"));
        assertEquals("王者服", url.getQueryParameter("sname"));
        assertEquals("u154251234", url.getQueryParameter("role_id"));
        assertEquals("死神方便", url.getQueryParameter("role_name"));
        assertEquals("12", url.getQueryParameter("role_level"));
        assertEquals(user.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void roleDataIsSyncedAfterLoginAndRefusalIsReported() {
        startDemo();
        click(R.id.bt_submit);
        // Before login the button only gives the init toast; the single report counted below shows
        // that this click sent none.
        assertEquals("初始化成功", latestToast());

        registerAccount("player01", "secret1");
        click(R.id.bt_submit);
        waitForToast("同步数据成功");
        List<Map<String, String>> reports = server.getRoleReports();
        assertEquals(1, reports.size());
        assertEquals(activity.userId, reports.get(0).get("role_id"));
        assertEquals("王者服", reports.get(0).get("sname"));
        assertEquals("12", reports.get(0).get("role_level"));

        // Once server refuses role data, the same click must give the failure toast instead of the
        // success one.
        server.setRoleDataRefused(true);
        click(R.id.bt_submit);
        waitForToast("同步数据失败");
    }

    @Test
    public void realNameAndRedPacketButtonsReachThePlugin() {
        startDemo();
        click(R.id.bt_openrealname);
        assertEquals("打开实名认证窗口", latestToast());
        // The channel layer's call is seen as the first log line under tag "MergeDemo".
        assertEquals("打开渠道实名认证窗口", ShadowLog.getLogsForTag("MergeDemo").get(0).msg);
        click(R.id.bt_realname);
        assertEquals("获取实名认证信息失败", latestToast());
        // Without login, the red-packet and share buttons must open no new dialog and leave the
        // last toast as it was, which assertSame and the toast check confirm.
        Dialog before = latestDialog();
        click(R.id.bt_redpacket);
        click(R.id.bt_redshare);
        assertEquals("获取实名认证信息失败", latestToast());
        assertSame(before, latestDialog());

        registerAccount("player01", "secret1");
        click(R.id.bt_realname);
        // After login the toast carries the channel's real-name fields: the demo's userId, age 99,
        // realName 1, resumeGame 1 and the extra "RealExt".
        assertEquals("获取渠道实名认证信息  userId==" + activity.userId + "   age==99    realName==1    resumeGame==1"
                + "    other==RealExt", latestToast());
    }

    @Test
    public void lifecycleAndResultsReachTheChannelSdk() throws Exception {
        startDemo();
        assertTrue(ShadowLog.getLogsForTag("新消息通知").isEmpty());
        registerAccount("player01", "secret1");
        ShadowLog.clear();
        // One full background and foreground cycle; the core must log onRestart, then onStart, in
        // the order the activity received them.
        controller.pause().stop().restart().resume();
        idle();
        assertEquals("[onPause, onStop, onRestart, onStart, onResume]", coreLifecycleLog().toString());
        // The resume hands the unread count to the game.
        assertEquals("0", ShadowLog.getLogsForTag("新消息通知").get(0).msg);

        // A result that comes before the SDK ever asked for one is dropped.
        Field callbacks = CallbackManager.class.getDeclaredField("CALLBACK_ARRAY");
        // Setting the private static CALLBACK_ARRAY to null by reflection leaves CallbackManager
        // with no pending request, so a result with request code 7 must be ignored without
        // throwing.
        callbacks.setAccessible(true);
        callbacks.set(null, null);
        activity.onActivityResult(7, Activity.RESULT_OK, null);

        // A request the SDK started gets its result through MainActivity.onActivityResult.
        final List<Result> results = new ArrayList<>();
        Intent request = new Intent(activity, ContainerActivity.class);
        // receiveResult below passes through the activity's onActivityResult, and results is read
        // straight after it, so the subscriber must be called synchronously.
        OnResultBus.start(activity).call(request).subscribe(new Consumer<Result>() {
            @Override
            public void accept(Result r) {
                results.add(r);
            }
        });
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        assertEquals(Activity.RESULT_OK, results.get(0).resultCode);
        assertEquals("v", results.get(0).data.getStringExtra("k"));

        activity.onRequestPermissionsResult(1, new String[]{"p"}, new int[]{0});
        assertTrue(apiLog().contains("onRequestPermissionsResult"));
        ShadowLog.clear();
        // ShadowLog was cleared just before, so the list holds only the three calls of this
        // teardown.
        controller.pause().stop().destroy();
        assertEquals("[onPause, onStop, onDestroy]", coreLifecycleLog().toString());
    }

    /** GameSdkCore's own lifecycle lines (debug level; PelmevoGamesApi logs at info level). */
    private static List<String> coreLifecycleLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PelmevoSdk")) {
            // Keeping only debug lines that start with "on" leaves out info lines under the same
            // tag and other debug output.
            if (item.type == android.util.Log.DEBUG && item.msg.startsWith("on")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    private static List<String> apiLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PelmevoSdk")) {
            // Every level is kept, unlike coreLifecycleLog, so a contains check finds the call
            // name at whatever level it was logged.
            out.add(item.msg);
        }
        return out;
    }
}
