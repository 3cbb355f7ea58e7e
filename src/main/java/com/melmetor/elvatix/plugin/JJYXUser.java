package com.melmetor.elvatix.plugin;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;

/**
 * The game's user calls, passed to the channel plugin with the activity given to JJYXSDK.init.
 * Results come back through the JJYXSDK listener or the callback passed in.
 */
public class JJYXUser {

    private static JJYXUser instance;

    private JJYXUser() {
    }

    public static JJYXUser getInstance() {
        if (instance == null) {
            instance = new JJYXUser();
        }
        return instance;
    }

    public void login() {
        JJYOUSDK.getInstance().onLogin(JJYXSDK.getInstance().getActivity());
    }

    /**
     * Reported as cpLogout when the plugin confirms it. Without a current login the channel only
     * asks the user to log in, so no report is expected and the flag stays clear.
     */
    public void logout() {
        JJYXSDK.getInstance().setCpLogout(JJYXSDK.getInstance().getUToken() != null);
        JJYOUSDK.getInstance().onLogout();
    }

    public void exit(IexitCallback callback) {
        JJYOUSDK.getInstance().onExit(JJYXSDK.getInstance().getActivity(), callback);
    }

    public void showAccountCenter() {
        JJYOUSDK.getInstance().showAccountCenter(JJYXSDK.getInstance().getActivity());
    }

    public void openWelfareCentre() {
        JJYOUSDK.getInstance().openWelfareCentre();
    }

    public void redPacket(IRedPacketCallback callback) {
        JJYOUSDK.getInstance().onRedPacket(JJYXSDK.getInstance().getActivity(), callback);
    }

    public void redShare() {
        JJYOUSDK.getInstance().onRedShare(JJYXSDK.getInstance().getActivity());
    }

    /**
     * The channel user of the current login is filled in as sdkUserId.
     */
    public void submitExtraData(UserExtraData data, IUserExtraCallback callback) {
        data.setSdkUserId(JJYXSDK.getInstance().getSDKUserID());
        JJYOUSDK.getInstance().onSubmitExtraData(JJYXSDK.getInstance().getActivity(), data, callback);
    }

    public void openService(RoleData data) {
        JJYOUSDK.getInstance().openService(data);
    }

    public void openRealName() {
        JJYOUSDK.getInstance().onOpenRealName(JJYXSDK.getInstance().getActivity());
    }

    public void realName(IRealNameCallback callback) {
        JJYOUSDK.getInstance().onRealName(JJYXSDK.getInstance().getActivity(), callback);
    }
}
