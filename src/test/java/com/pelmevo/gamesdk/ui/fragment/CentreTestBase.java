package com.pelmevo.gamesdk.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melmetor.mergedemo.DemoTestBase;
import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.utils.CryptoUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Logs in through the SDK's real dialogs and walks the account centre's pages as a user would.
 */
public abstract class CentreTestBase extends DemoTestBase {

    /** A page started for a result, with the activity that waits for it. */
    protected static class Page {
        Activity parent;
        int requestCode;
        ContainerActivity activity;
    }

    /** Posts a form to the server stand-in, as the logged-in user when token is set; returns the answer. */
    protected String post(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Registers a username account on the server stand-in. */
    protected String register(String name, String pass) throws Exception {
        return post("/oauth2/accountReg", "username=" + name + "&passwd=" + CryptoUtils.hashPassword(pass), null);
    }

    /** Logs in with account and password through the demo's login button and the login dialog. */
    protected void login(String name, String pass) {
        submitLogin(name, pass);
        skipRealName();
    }

    /** Fills and sends the login dialog that the demo's login button opens. */
    protected void submitLogin(String name, String pass) {
        click(R.id.bt_login);
        type("et_login_name_trl", name);
        type("et_login_passwrod_trl", pass);
        agree();
        tap("bt_login_gologin_trl");
    }

    /** Taps a page's get-code button and waits for the new SMS code the stand-in sent. */
    protected String sendCode(Activity page, String button, final String mobile) {
        final String old = server.getLastCode(mobile);
        final View label = view(page, button);
        tap(page, button);
        // The server keeps the code before its answer reaches the page and starts the countdown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = server.getLastCode(mobile);
                return code != null && !code.equals(old) && !label.isEnabled();
            }
        });
        return server.getLastCode(mobile);
    }

    protected String token() {
        return GameSdkCore.getInstance().getUser().getToken();
    }

    /** Opens the account centre from the demo's button and waits for its data. */
    protected ContainerActivity openCentre() {
        click(R.id.bt_person);
        final ContainerActivity centre = nextContainer(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu(centre).getAdapter() != null;
            }
        });
        return centre;
    }

    protected static ListView menu(Activity centre) {
        return (ListView) view(centre, "trl_personer_layout_list");
    }

    private static int rowIndex(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((PublicBean<?>) list.getAdapter().getItem(i)).getGroupName())) {
                return i;
            }
        }
        return -1;
    }

    /** The centre's menu row with that title, or null. */
    protected static PublicBean<?> row(Activity centre, String title) {
        int i = rowIndex(menu(centre), title);
        return i < 0 ? null : (PublicBean<?>) menu(centre).getAdapter().getItem(i);
    }

    /** Clicks the centre's menu row with that title. */
    protected static void clickMenu(Activity centre, String title) {
        ListView list = menu(centre);
        int i = rowIndex(list, title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /** Builds the page that from started for a result (taking it off both started lists). */
    protected static Page nextForResult(final Activity from) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        Page page = new Page();
        page.parent = from;
        page.requestCode = started.requestCode;
        page.activity = Robolectric.buildActivity(ContainerActivity.class, started.intent).setup().get();
        idle();
        return page;
    }

    /** Hands the finished page's result back to the activity that started it. */
    protected static void returnResult(Page page) {
        shadowOf(page.parent).callOnActivityResult(page.requestCode, shadowOf(page.activity).getResultCode(),
                shadowOf(page.activity).getResultIntent());
        idle();
    }

    protected static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
