/*
 * Starts MainActivity under Robolectric, either through startDemo or by building it directly. It
 * then checks three things: the buttons are present, the framework singleton holds the activity as
 * both its activity and its context, and the init toast is right for success and for a failure set
 * on the server. The first test also feeds a failing InitResult straight into the framework, which
 * proves the listener wiring. The third test sets the failure before building the activity, so the
 * init that runs during setup already meets it.
 */
package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.rh.jhrm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The demo starts in its host: its layout and buttons, the framework it hands itself to, and the
 * channel init against the server stand-in.
 */
public class MainActivityTest extends DemoTestBase {

    /**
     * Each id must resolve to a Button with non-empty text. A button added to the layout but not
     * listed here goes unchecked.
     */
    private static final int[] BUTTONS = {R.id.bt_login, R.id.bt_exit, R.id.bt_openWelfareCentre, R.id.bt_logout,
            R.id.bt_switch, R.id.bt_person, R.id.bt_redpacket, R.id.bt_redshare, R.id.bt_submit, R.id.bt_pay,
            R.id.bt_open_service, R.id.bt_openrealname, R.id.bt_realname};

    @Test
    public void startsWithItsButtonsAndHandsItselfToTheFramework() {
        startDemo();
        for (int id : BUTTONS) {
            Button b = (Button) activity.findViewById(id);
            assertNotNull(b);
            assertFalse(b.getText().toString().isEmpty());
        }
        assertSame(activity, JJYXSDK.getInstance().getActivity());
        assertSame(activity, JJYXSDK.getInstance().getContext());
        // The listener MainActivity gave is the one the framework reports to.
        JJYXSDK.getInstance().onInitResult(new InitResult(3, "x"));
        idle();
        // Code 3 and message "x" appear in the toast as mag first, then code, so this asserts the
        // listener's exact format.
        assertEquals("初始化失败  mag=x   code==3", latestToast());
    }

    @Test
    public void initSucceedsAgainstTheChannelServer() {
        startDemo();
        assertEquals("初始化成功", latestToast());
    }

    @Test
    public void initFailureIsReportedAndBlocksWithADialog() {
        // This is set before the activity is built so that the init request made during setup
        // already sees the failure.
        server.setInitFailure(5, "维护中");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("初始化失败");
        // The toast's mag is the listener's own failure text, not the server's "维护中". Only the
        // code 5 comes from the server.
        assertEquals("初始化失败  mag=初始化失败   code==5", latestToast());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be cancelable, so Back or an outside tap cannot dismiss it.
        assertFalse(shadowCancelable(dialog));
    }

    private static boolean shadowCancelable(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).isCancelable();
    }
}
