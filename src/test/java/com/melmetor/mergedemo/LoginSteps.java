package com.melmetor.mergedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetor.rh.jhrm.R;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;

import org.robolectric.shadows.ShadowToast;

/**
 * Steps the login tests share: checking the game's login and logging out.
 */
abstract class LoginSteps extends DemoTestBase {

    /** The game got the SDK session's sub-account id and token, and toasted them. */
    User assertLoggedIn() {
        User user = GameSdkCore.getInstance().getUser();
        assertEquals(user.getSuserBean().getSuid(), activity.userId);
        assertEquals(user.getToken(), activity.token);
        assertTrue(ShadowToast.showedToast("登录成功  userId==" + activity.userId + "   token==" + activity.token
                + "    channelid==" + activity.channelid));
        return user;
    }

    void logout() {
        click(R.id.bt_logout);
        waitForToast("退出成功");
    }
}
