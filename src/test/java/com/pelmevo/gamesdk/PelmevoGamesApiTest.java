/*
 * Drives PelmevoGamesApi's float-ball, user-centre and real-name calls from the demo activity.
 * Before any login, each call answers with the "请先登录" toast and starts nothing; the calls are then
 * repeated after registerAccount. The float view is read by reflection from FloatManager's private
 * floatView field. Its visibility follows the hide and show calls. A tap on it and openUserCenter
 * each start a container with action 8. One listener collects real-name results into a list across
 * calls, so the list records each outcome in order.
 */
package com.pelmevo.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melmetor.elvatix.views.FloatManager;
import com.melmetor.mergedemo.DemoTestBase;
import com.pelmevo.gamesdk.open.interfaces.OnFcmListener;
import com.pelmevo.gamesdk.ui.dialog.RealNameDialog;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The channel SDK's public calls that the plugin leaves to the game: the float ball, the user
 * centre and the real-name (fcm) check.
 */
public class PelmevoGamesApiTest extends DemoTestBase {

    /**
     * fcmListener fills this in call order, and the test compares its toString. For example, one
     * backed-out form and one completed form give "[fail, success]".
     */
    private final List<String> fcm = new ArrayList<>();

    private final OnFcmListener fcmListener = new OnFcmListener() {
        @Override
        public void success() {
            fcm.add("success");
        }

        @Override
        public void fail() {
            fcm.add("fail");
        }
    };

    /**
     * Reads the private floatView field of the FloatManager instance bound to the activity. If the
     * field is renamed, getDeclaredField throws NoSuchFieldException.
     */
    private View ball() throws Exception {
        Field f = FloatManager.class.getDeclaredField("floatView");
        f.setAccessible(true);
        return (View) f.get(FloatManager.getInstance(activity));
    }

    @Test
    public void floatBallFollowsShowAndHideAndOpensTheUserCentre() throws Exception {
        startDemo();
        PelmevoGamesApi.getInstance().showFloatball(activity);
        idle();
        assertEquals("请先登录", latestToast());
        PelmevoGamesApi.getInstance().openUserCenter(activity);
        idle();
        // Before login, openUserCenter must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        registerAccount("player01", "secret1");
        // The ball is read only after registerAccount, because the test expects it to be attached
        // and visible only once a user exists.
        View ball = ball();
        assertSame(activity, ball.getContext());
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.getVisibility());
        PelmevoGamesApi.getInstance().hideFloatball(activity);
        idle();
        assertEquals(View.GONE, ball.getVisibility());
        PelmevoGamesApi.getInstance().showFloatball(activity);
        idle();
        assertEquals(View.VISIBLE, ball.getVisibility());

        // A tap on the ball opens the user centre, as openUserCenter does.
        shadowOf(activity).clearNextStartedActivities();
        // DOWN and UP share the same point and are 50 ms apart, so the pair reads as a tap rather
        // than a move.
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // The ball's tap and openUserCenter must both start the container with action 8.
        assertEquals(8, nextContainer(activity).getIntent().getIntExtra("action", 0));
        PelmevoGamesApi.getInstance().openUserCenter(activity);
        idle();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("action", 0));
    }

    @Test
    public void fcmVerifiesTheLoggedInUser() {
        startDemo();
        PelmevoGamesApi.getInstance().openFcm(activity, fcmListener);
        idle();
        assertEquals("请先登录", latestToast());

        registerAccount("player01", "secret1");
        PelmevoGamesApi.getInstance().openFcm(activity, fcmListener);
        idle();
        assertTrue(latestDialog() instanceof RealNameDialog);
        // Backing out of the real-name dialog reports fail to the listener.
        find("rl_back_jjyx").performClick();
        idle();
        assertEquals("[fail]", fcm.toString());

        PelmevoGamesApi.getInstance().openFcm(activity, fcmListener);
        idle();
        type("et_name", "张三");
        // An 18-digit number. AccountPagesTest shows that the same number cut to 17 digits is
        // refused.
        type("et_identi", "110101199001011234");
        find("bt_commit_trl").performClick();
        // The commit goes through the server, so the test polls until the second callback arrives
        // rather than idling once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fcm.size() == 2;
            }
        });
        assertEquals("[fail, success]", fcm.toString());
        // After success the user's fcm is 1, so the next openFcm answers with a toast instead of
        // opening the form.
        assertEquals(1, GameSdkCore.getInstance().getUser().getFcm());

        PelmevoGamesApi.getInstance().openFcm(activity, fcmListener);
        idle();
        assertEquals("您已完成实名认证了", latestToast());
    }
}
