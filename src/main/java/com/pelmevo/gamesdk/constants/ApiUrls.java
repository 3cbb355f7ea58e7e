/*
 * Central table of server endpoint paths and the methods that turn them into full URLs. One static
 * ServerConfig supplies the host; most Url methods simply append a path to getHost, while
 * privacyUrl and agreementUrl format an http URL from host, port, path and the appid read from
 * GameSdkCore's config. The paths are public non-final statics, so reassigning one changes every
 * URL built from it afterwards. The class also keeps static timestamps and a device id that are
 * shared across the whole process.
 */
package com.pelmevo.gamesdk.constants;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.net.ServerConfig;

public class ApiUrls {
    /**
     * Created once when the class loads and used by every URL method; getServer hands out this
     * same instance, so changes made through it affect all later URLs.
     */
    private static final ServerConfig server = new ServerConfig();
    /**
     * These timestamps start at 0 and nothing in this class writes them; being static, each has
     * one value shared by all callers.
     */
    public static long loginCodeSentTime = 0;
    public static long loginTime = 0;
    public static long bindCodeSentTime = 0;
    public static long accountCodeSentTime = 0;
    public static String deviceId = "";
    // ASCII bytes of the domain suffix
    public static byte[] domainBytes = {46 , 115 , 100 , 107 , 104 , 111 , 115 , 116 , 46 , 101 , 120 , 97 , 109 , 112 , 108 , 101};

    /**
     * Each path begins with a slash because the Url methods append it straight after the host with
     * no separator of their own.
     */
    public static String activePath = "/scada/active";
    // 重新初始化
    public static String reInitPath = "/user/reInit";
    // 发送验证码
    public static String sendCodePath = "/code/sendcode";
    // 游客注册
    public static String visitorRegPath = "/oauth2/visitorReg";
    public static String sendReqPath = "/oauth2/sendReq";
    // 登录
    public static String loginPath = "/oauth2/login";
    // 手机验证码登录
    public static String mobileLoginPath = "/oauth2/mobile_login";
    // 账号注册
    public static String accountRegPath = "/oauth2/accountReg";
    // 手机注册
    public static String newMobileRegPath = "/oauth2/new_mobileReg";
    // 刷新token
    public static String refreshTokenPath = "/oauth2/refresh_token";
    // 验证验证码
    public static String checkCodePath = "/code/checkcode";
    public static String commonServicePath = "/Common/service";
    public static String retUpPath = "/user/retUp";
    // 账号绑定
    public static String accountBindPath = "/oauth2/accountBind";
    // 手机绑定
    public static String mobileBindPath = "/oauth2/mobileBind";
    // 解除手机绑定
    public static String mobileUnbindPath = "/oauth2/mobileUnbind";
    // 创建订单
    public static String paymentCreatePath = "/payment/create";
    // 发起支付
    public static String paymentPayPath = "/payment/pay";
    // 获取用户信息接口
    public static String userCenterPath = "/user/userCenter";
    // 代金券列表接口
    public static String myVoucherPath = "/voucher/myVoucher";
    // 订单列表接口
    public static String myOrderPath = "/payment/myOrder";
    // 修改个人信息
    public static String userModPath = "/user/mod";
    // 用户验证接口
    public static String verificationPath = "/user/verification";
    // 账号登出接口
    public static String logoutPath = "/oauth2/logout";
    // 与mobileBindPath相同的路径
    public static String mobileBindAltPath = "/oauth2/mobileBind";
    public static String mobileBindExtPath = "/oauth2/mobileBindExt";
    // 崩溃信息提交bugData
    public static String bugDataPath = "/scada/bugData";
    // 游戏数据上报gameDatav2
    public static String gameDataPath = "/scada/gameDatav2";
    // 订单状态查询接口
    public static String orderQueryPath = "/payment/orderQuery";
    public static String userDescPath = "/common/userDesc";
    // 添加账号接口
    public static String addAccountPath = "/oauth2/addSacount";
    public static String actCancelPath = "/user/actCannel";
    public static String retUserPath = "/user/retUser";
    // 隐私政策接口
    public static String privacyPath = "/common/privacy";
    // 用户协议接口
    public static String agreementPath = "/common/agreement";

    /**
     * Plain concatenation: if getHost returns H the result is H followed by /oauth2/mobileBindExt;
     * no port is added here, unlike privacyUrl.
     */
    public static String mobileBindExtUrl() {
        return server.getHost() + mobileBindExtPath;
    }
    public static String bugDataUrl() {
        return server.getHost() + bugDataPath;
    }
    public static String gameDataUrl() {
        return server.getHost() + gameDataPath;
    }
    public static String orderQueryUrl() {
        return server.getHost() + orderQueryPath;
    }
    public static String userDescUrl() {
        return server.getHost() + userDescPath;
    }
    public static String addAccountUrl() {
        return server.getHost() + addAccountPath;
    }
    public static String actCancelUrl() {
        return server.getHost() + actCancelPath;
    }
    public static String retUserUrl() {
        return server.getHost() + retUserPath;
    }

    public static String privacyUrl() {
        return String.format("http://%s:%s%s?appid=%s",server.getHost(),server.getPort(),privacyPath,GameSdkCore.getInstance().getSdkConfig().getAppid());
    }
    public static String agreementUrl() {
        return String.format("http://%s:%s%s?appid=%s",server.getHost(),server.getPort(),agreementPath,GameSdkCore.getInstance().getSdkConfig().getAppid());
    }

    /**
     * Returns the shared instance itself, not a copy.
     */
    public static ServerConfig getServer() {
        return server;
    }

    public static String activeUrl() {
        return server.getHost() + activePath;
    }

    public static String reInitUrl() {
        return server.getHost() + reInitPath;
    }

    public static String sendCodeUrl() {
        return server.getHost() + sendCodePath;
    }

    public static String visitorRegUrl() {
        return server.getHost() + visitorRegPath;
    }

    public static String sendReqUrl() {
        return server.getHost() + sendReqPath;
    }

    public static String loginUrl() {
        return server.getHost() + loginPath;
    }

    public static String mobileLoginUrl() {
        return server.getHost() + mobileLoginPath;
    }

    public static String accountRegUrl() {
        return server.getHost() + accountRegPath;
    }

    public static String newMobileRegUrl() {
        return server.getHost() + newMobileRegPath;
    }

    public static String refreshTokenUrl() {
        return server.getHost() + refreshTokenPath;
    }

    public static String checkCodeUrl() {
        return server.getHost() + checkCodePath;
    }

    public static String commonServiceUrl() {
        return server.getHost() + commonServicePath;
    }

    public static String retUpUrl() {
        return server.getHost() + retUpPath;
    }

    public static String accountBindUrl() {
        return server.getHost() + accountBindPath;
    }

    public static String mobileBindUrl() {
        return server.getHost() + mobileBindPath;
    }

    public static String mobileUnbindUrl() {
        return server.getHost() + mobileUnbindPath;
    }

    public static String paymentCreateUrl() {
        return server.getHost() + paymentCreatePath;
    }

    public static String paymentPayUrl() {
        return server.getHost() + paymentPayPath;
    }

    public static String userCenterUrl() {
        return server.getHost() + userCenterPath;
    }

    public static String myVoucherUrl() {
        return server.getHost() + myVoucherPath;
    }

    public static String myOrderUrl() {
        return server.getHost() + myOrderPath;
    }

    public static String userModUrl() {
        return server.getHost() + userModPath;
    }

    public static String verificationUrl() {
        return server.getHost() + verificationPath;
    }

    public static String logoutUrl() {
        return server.getHost() + logoutPath;
    }

    /**
     * Gives the same URL as mobileBindUrl unless one of the two path fields is reassigned.
     */
    public static String mobileBindAltUrl() {
        return server.getHost() + mobileBindAltPath;
    }
}
