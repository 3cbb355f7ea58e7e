package com.pelmevo.gamesdk.net;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.AddSacountBean;
import com.pelmevo.gamesdk.bean.AuthCodeBean;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.bean.InitBean;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.OrderStatusQueryBean;
import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.RetUserBean;
import com.pelmevo.gamesdk.bean.SignUrl;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.open.bean.GameRoleData;
import com.pelmevo.gamesdk.ui.dialog.OnlineServiceDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The channel server's API. Every call is a POST through ApiClient; the head map is always null so
 * that HttpRequest reads the current token again when ApiClient retries after a token refresh.
 */
public class GameApi {
    private static final String POST = "POST";
    private static final Type LOGIN_TYPE = new TypeToken<BaseResponse<LoginBean>>() {}.getType();
    private static final Type OBJECT_TYPE = new TypeToken<BaseResponse<Object>>() {}.getType();

    private static GameApi instance;

    public static synchronized GameApi getInstance() {
        if (instance == null) instance = new GameApi();
        return instance;
    }

    private GameApi() {
    }

    private <T> Observable<BaseResponse<T>> post(String url, Map<String, String> params, Type type) {
        return ApiClient.getInstance().requestObject(POST, url, null, params, type);
    }

    /**
     * Turns a LoginBean answer into its User: a failed answer becomes an error with the server
     * message; on success the LoginBean becomes the session's one.
     */
    private Observable<User> login(String url, Map<String, String> params) {
        Observable<BaseResponse<LoginBean>> request = post(url, params, LOGIN_TYPE);
        return request.map(new Function<BaseResponse<LoginBean>, User>() {
            @Override
            public User apply(BaseResponse<LoginBean> response) throws Exception {
                if (!response.isSuccess()) {
                    throw new Exception(response.getMessage());
                }
                LoginBean bean = response.getResult();
                User user = JsonUtils.instance.fromJson(CryptoUtils.decrypt(bean.getUser(), bean.getSecrect()), User.class);
                user.setSecrect(bean.getSecrect());
                GameSdkCore.getInstance().setLoginBean(bean);
                return user;
            }
        });
    }

    private Map<String, String> tokenParams(User user) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        return params;
    }

    /**
     * Points ApiUrls at the server (requests go through it as a proxy) and activates the device.
     */
    public Observable<BaseResponse<InitBean>> initialize(String serverUrl, int serverPort, Map<String, String> params) {
        ServerConfig server = ApiUrls.getServer();
        server.setHost(serverUrl);
        server.setPort(serverPort);
        server.setProxyHost(serverUrl);
        server.setProxyPort(serverPort);
        return post(ApiUrls.activeUrl(), params, new TypeToken<BaseResponse<InitBean>>() {}.getType());
    }

    /**
     * Logs the account out on the server.
     */
    public Observable<BaseResponse<Object>> logout(Map<String, String> params) {
        return post(ApiUrls.logoutUrl(), params, OBJECT_TYPE);
    }

    /**
     * Opens the online service page in a dialog, with the role data (may be null) as query
     * parameters.
     */
    public void openCustomerService(final Activity activity, GameRoleData roleData) {
        final User user = GameSdkCore.getInstance().getUser();
        if (user == null) {
            ToastUtils.show("请先登录");
            return;
        }
        Uri.Builder builder = Uri.parse(ApiUrls.getServer().activeUrl() + ApiUrls.commonServicePath).buildUpon()
                .appendQueryParameter("appid", GameSdkCore.getInstance().getSdkConfig().getAppid())
                .appendQueryParameter("uid", user.getUid());
        if (roleData != null) {
            builder.appendQueryParameter("sid", roleData.getServer_id())
                    .appendQueryParameter("sname", roleData.getServer_name())
                    .appendQueryParameter("role_id", roleData.getRole_id())
                    .appendQueryParameter("role_name", roleData.getRole_name())
                    .appendQueryParameter("role_level", String.valueOf(roleData.getRole_level()));
        }
        final String url = builder.build().toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new OnlineServiceDialog(activity, url).show();
            }
        });
    }

    public Observable<BaseResponse<Order>> createOrder(Map<String, String> params) {
        return post(ApiUrls.paymentCreateUrl(), params, new TypeToken<BaseResponse<Order>>() {}.getType());
    }

    /**
     * Reports the game role data.
     */
    public Observable<BaseResponse<Object>> reportGameData(Map<String, String> params) {
        return post(ApiUrls.gameDataUrl(), params, OBJECT_TYPE);
    }

    /**
     * Gets a new token for the user and puts it, with the new LoginBean, into the session and the
     * store. A failed answer becomes an error, so ApiClient's retry stops.
     */
    public Observable<BaseResponse<LoginBean>> refreshTokenOnly(final User user) {
        Observable<BaseResponse<LoginBean>> request = post(ApiUrls.refreshTokenUrl(), tokenParams(user), LOGIN_TYPE);
        return request.map(new Function<BaseResponse<LoginBean>, BaseResponse<LoginBean>>() {
            @Override
            public BaseResponse<LoginBean> apply(BaseResponse<LoginBean> response) throws Exception {
                if (!response.isSuccess()) {
                    throw new Exception(response.getMessage());
                }
                LoginBean bean = response.getResult();
                User fresh = JsonUtils.instance.fromJson(CryptoUtils.decrypt(bean.getUser(), bean.getSecrect()), User.class);
                user.setToken(fresh.getToken());
                user.setSecrect(bean.getSecrect());
                GameSdkCore.getInstance().setLoginBean(bean);
                UserStore.getInstance().saveUser(user);
                return response;
            }
        });
    }

    /**
     * Logs a stored user in again with its token.
     */
    public Observable<User> refreshToken(User user) {
        return login(ApiUrls.refreshTokenUrl(), tokenParams(user));
    }

    /**
     * One-time code that the next login request must carry.
     */
    public Observable<BaseResponse<AuthCodeBean>> getAuthCode() {
        return post(ApiUrls.sendReqUrl(), null, new TypeToken<BaseResponse<AuthCodeBean>>() {}.getType());
    }

    public Observable<User> loginByUsername(String username, String password, AuthCodeBean authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("passwd", CryptoUtils.hashPassword(password));
        params.put("authcode", authCode.getCode());
        return login(ApiUrls.loginUrl(), params);
    }

    /**
     * Registers a phone account with a password and an SMS code, and logs it in.
     */
    public Observable<User> registerByMobile(String phone, String password, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("passwd", CryptoUtils.hashPassword(password));
        params.put("code", smsCode);
        return login(ApiUrls.newMobileRegUrl(), params);
    }

    public Observable<User> loginByMobileCode(String mobile, String smsCode, AuthCodeBean authCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", smsCode);
        params.put("authcode", authCode.getCode());
        return login(ApiUrls.mobileLoginUrl(), params);
    }

    public Observable<User> registerAccount(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("passwd", CryptoUtils.hashPassword(password));
        return login(ApiUrls.accountRegUrl(), params);
    }

    /**
     * Changes the password (oldpw, newpw, type "mod").
     */
    public Observable<BaseResponse<LoginBean>> updateUserInfo(Map<String, String> params) {
        return post(ApiUrls.userModUrl(), params, LOGIN_TYPE);
    }

    /**
     * Unbinds the phone (mobile encrypted with the session secret, code).
     */
    public Observable<BaseResponse<LoginBean>> unbindPhone(Map<String, String> params) {
        return post(ApiUrls.mobileUnbindUrl(), params, LOGIN_TYPE);
    }

    /**
     * Binds a phone (mobile encrypted with the session secret, code).
     */
    public Observable<BaseResponse<LoginBean>> bindPhone(Map<String, String> params) {
        return post(ApiUrls.mobileBindUrl(), params, LOGIN_TYPE);
    }

    /**
     * Lists the accounts of a mobile, proven by an SMS code.
     */
    public Observable<BaseResponse<RetUserBean>> retrieveAccount(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        return post(ApiUrls.retUserUrl(), params, new TypeToken<BaseResponse<RetUserBean>>() {}.getType());
    }

    /**
     * Service phones as a raw JSON array of {name, content}.
     */
    public Observable<String> getServicePhones() {
        return ApiClient.getInstance().requestRaw(POST, ApiUrls.commonServiceUrl(), null, null);
    }

    /**
     * One page of the user's vouchers of a kind (0 usable, 1 used, 2 expired).
     */
    public Observable<BaseResponse<CanuseCommonBean>> getVouchers(String type, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        return post(ApiUrls.myVoucherUrl(), params, new TypeToken<BaseResponse<CanuseCommonBean>>() {}.getType());
    }

    /**
     * One page of paid orders; empty year/month means all months.
     */
    public Observable<BaseResponse<PayRecord>> getPayRecords(int page, String year, String month) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("year", year);
        params.put("month", month);
        return post(ApiUrls.myOrderUrl(), params, new TypeToken<BaseResponse<PayRecord>>() {}.getType());
    }

    public Observable<BaseResponse<PersonCentre>> getPersonCentre() {
        return post(ApiUrls.userCenterUrl(), null, new TypeToken<BaseResponse<PersonCentre>>() {}.getType());
    }

    public Observable<BaseResponse<OrderStatusQueryBean>> queryOrderStatus(Map<String, String> params) {
        return post(ApiUrls.orderQueryUrl(), params, new TypeToken<BaseResponse<OrderStatusQueryBean>>() {}.getType());
    }

    public Observable<BaseResponse<SignUrl>> getSignUrl(Map<String, String> params) {
        return post(ApiUrls.paymentPayUrl(), params, new TypeToken<BaseResponse<SignUrl>>() {}.getType());
    }

    public Observable<BaseResponse<HashMap<String, Integer>>> verifyRealName(String name, String idnum) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("cardid", idnum);
        return post(ApiUrls.verificationUrl(), params, new TypeToken<BaseResponse<HashMap<String, Integer>>>() {}.getType());
    }

    /**
     * Cancels (deletes) the account.
     */
    public Observable<BaseResponse<Object>> cancelAccount(Map<String, String> params) {
        return post(ApiUrls.actCancelUrl(), params, OBJECT_TYPE);
    }

    /**
     * Asks the server to send an SMS code; emits the answer code (0) on success, and an error with
     * the server message otherwise.
     */
    public Observable<Integer> sendSmsCode(String mobile, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        Observable<BaseResponse<Object>> request = post(ApiUrls.sendCodeUrl(), params, OBJECT_TYPE);
        return request.map(new Function<BaseResponse<Object>, Integer>() {
            @Override
            public Integer apply(BaseResponse<Object> response) throws Exception {
                if (!response.isSuccess()) {
                    throw new Exception(response.getMessage());
                }
                return response.getCode();
            }
        });
    }

    /**
     * Sub-account explanation as a raw JSON object {name, content}.
     */
    public Observable<String> getSubAccountDesc() {
        return ApiClient.getInstance().requestRaw(POST, ApiUrls.userDescUrl(), null, null);
    }

    public Observable<BaseResponse<Object>> resetPassword(String mobile, String username, String password, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("username", username);
        params.put("passwd", CryptoUtils.hashPassword(password));
        params.put("code", code);
        return post(ApiUrls.retUpUrl(), params, OBJECT_TYPE);
    }

    public Observable<BaseResponse<AddSacountBean>> addSubAccount(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("sname", name);
        return post(ApiUrls.addAccountUrl(), params, new TypeToken<BaseResponse<AddSacountBean>>() {}.getType());
    }

    /**
     * Binds a username and password (passwd already hashed) to the logged-in account.
     */
    public Observable<BaseResponse<LoginBean>> bindAccount(Map<String, String> params) {
        return post(ApiUrls.accountBindUrl(), params, LOGIN_TYPE);
    }
}
