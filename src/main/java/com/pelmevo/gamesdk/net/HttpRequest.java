/*
 * Performs one blocking HTTP request and returns the response body as UTF-8 text, after adding the
 * SDK's common headers and parameters. Values from GameSdkCore and ApiUrls fill in appid, token,
 * timestamp, secrect, device, simulator, version, channel and user ids. Each is added only where
 * the caller left that key absent, except the HUME channel id, which overwrites. Every request
 * goes through the HTTP proxy from ApiUrls.getServer(), with ApiClient's cached TLS factory on
 * HTTPS. The method is synchronized, so concurrent callers run one at a time.
 */
package com.pelmevo.gamesdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.open.bean.SDKConfig;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.RequestLogBuilder;
import com.pelmevo.gamesdk.utils.ScreenUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http请求
 */
public class HttpRequest {

    /**
     * A non-null head or params map is modified in place, so the added keys stay in the caller's
     * map afterwards. Null maps are replaced by new ones. Any status other than 200 becomes an
     * exception whose message is the code. Every throwable leaves through rethrow unwrapped.
     */
    public static synchronized String sendRequest(String method, String url, Map<String, String> head, Map<String, String> params) {
        try {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            LoginBean bean = GameSdkCore.getInstance().getLoginBean();
            User user = GameSdkCore.getInstance().getUser();
            SDKConfig sdkConfig = GameSdkCore.getInstance().getSdkConfig();
            if (head == null) {
                head = new HashMap<>();
            }
            if (sdkConfig != null && !head.containsKey("appid")) {
                head.put("appid", sdkConfig.getAppid());
            }
            if (user != null) {
                LogUtils.debug("请求的token=="+maskSecret("token", user.getToken()));
                if(!head.containsKey("token")) {
                    head.put("token", user.getToken());
                }
            }
            if (params == null) {
                params = new HashMap<>();
            }
            // Whole seconds since the epoch, truncated, so 5999 ms gives "5".
            if(!params.containsKey("tts")) params.put("tts", String.valueOf(System.currentTimeMillis() / 1000L));
            if (bean != null) {
                if(!params.containsKey("secrect")) params.put("secrect", bean.getSecrect());
            }
            if (sdkConfig != null) {
                if(!params.containsKey("appid")) params.put("appid", sdkConfig.getAppid());
            }
            if(!params.containsKey("devid")) params.put("devid", ApiUrls.deviceId);
            if(!params.containsKey("simulator")) params.put("simulator", String.valueOf(ScreenUtil.isSimulator(GameSdkCore.getInstance().getActivity())));
            if(!params.containsKey("version")) params.put("version", GameSdkCore.VERSION);
            // With HUME enabled, the HumeSDK channel replaces any channelid the caller set.
            // Otherwise a caller's value is kept, and only a missing one is read through
            // ScreenUtil. An empty channel becomes "0" in both branches.
            if(sdkConfig != null && sdkConfig.isEnableHUME()){
            	String channelId = HumeSDK.getChannel(GameSdkCore.getInstance().getActivity());
            	HumeSDK.getVersion();
            	if(TextUtils.isEmpty(channelId)){
            		channelId = "0";
            	}
            	params.put("channelid", channelId);
            }else{
               if(!params.containsKey("channelid")) {
                   String channelId = ScreenUtil.getChannel(GameSdkCore.getInstance().getActivity());
                   if(TextUtils.isEmpty(channelId)){
                       channelId = "0";
                   }
                   params.put("channelid", channelId);
               }
            }
            // uid is added only when a user is logged in. suid additionally needs a SuserBean.
            User currentUser = GameSdkCore.getInstance().getUser();
            if (currentUser != null) {
                if(!params.containsKey("uid")) params.put("uid", String.valueOf(currentUser.getUid()));
                if (currentUser.getSuserBean() != null) {
                    if(!params.containsKey("suid")) params.put("suid", currentUser.getSuserBean().getSuid());
                }
            }

            LogUtils.debug("请求地址=="+ url);

            // The log shows url:proxyPort and lists both maps, with token and secrect values
            // masked by maskSecret.
            RequestLogBuilder log = new RequestLogBuilder(method);
            log.addLine("Request", String.format("%s:%s", url, ApiUrls.getServer().getProxyPort()));
            log.addLine("", "---------Head-----------");
            for (String key : head.keySet()) {
                log.addLine("" + key, "" + maskSecret(key, head.get(key)));
            }
            log.addLine("", "");
            log.addLine("", "---------Data-----------");
            for (String p : params.keySet()) {
                log.addLine("" + p, "" + maskSecret(p, params.get(p)));
            }
            LogUtils.log("PelmeVo", log.build());
            if ("GET".equals(method)) {
                String query = buildQueryString(params);
                if (url.contains("?")) {
                    url = String.format("%s&%s", url, query);
                } else {
                    if (params.size() > 0) {
                        url = String.format("%s?%s", url, query);
                    }
                }
            }

            // The proxy host and port come from ApiUrls.getServer(), the same server whose port
            // the log above prints.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ApiUrls.getServer().getProxyHost(), ApiUrls.getServer().getProxyPort()));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(ApiClient.getInstance().getSslSocketFactory());
            }
            connection.setRequestMethod(method);
            // Seven seconds each for connecting and for reading.
            connection.setConnectTimeout(7 * 1000);
            connection.setReadTimeout(7 * 1000);
            // Only POST writes a body; output on a GET would turn it into a POST.
            connection.setDoOutput("POST".equals(method));
            connection.setDoInput(true);

            // Every header, including the added appid and token, is sent as a request property.
            if (head.size() > 0) {
                for (String key : head.keySet()) {
                    connection.setRequestProperty(key, head.get(key));
                }
            }
            // The POST body uses the same url-encoded form as the GET query string.
            if ("POST".equals(method)) {
                String data = buildQueryString(params);
                if (!TextUtils.isEmpty(data)) {
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());
                    writer.write(data);
                    writer.flush();
                }
            }

            // getResponseCode sends the request and waits for the status. Only 200 continues; any
            // other code, such as 302 or 500, is thrown with the code as its message.
            int statusCode = connection.getResponseCode();

            LogUtils.debug("请求响应码==="+statusCode);
            LogUtils.debug("ResponseMessage==="+connection.getResponseMessage());

            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception(String.valueOf(statusCode));
            }

            // Copies the body in 1024-byte chunks until read returns -1. It is decoded as UTF-8
            // only once at the end, so multibyte characters split across chunks stay intact.
            BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
            outputStream.close();
            String result = outputStream.toString("utf-8");

            // Each log attempt is guarded. The body is logged raw, then pretty-printed with a
            // 4-space indent, first as an object and then as an array. A parse that fails is
            // silently skipped, so a JSON object or array body is printed once.
            try {
                Log.i("PelmeVo", result);
            } catch (Exception err) {
            }
            try {
                LogUtils.log(url, new JSONObject(result).toString(4));

            } catch (Exception err) {
            }
            try {
                LogUtils.log(url, new JSONArray(result).toString(4));

            } catch (Exception err) {
            }

            return result;
        } catch (Throwable thrown) {
            // checked exceptions are passed on unchanged without being declared
            throw rethrow(thrown);
        }
    }

    // keeps credential values out of the logs
    private static String maskSecret(String key, String value) {
        if ("token".equals(key) || "secrect".equals(key)) {
            return "***";
        }
        return value;
    }

    /**
     * Joins url-encoded key=value pairs with &, in the map's iteration order, then drops the
     * trailing &. For example, {"a":"x y"} gives "a=x+y". Callers here always pass params holding
     * at least tts, so there is a trailing & to remove.
     */
    private static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"))
                        .append('&');
            }
            return builder.deleteCharAt(builder.length() - 1).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported as an unsupported encoding.
        return "";
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns that
     * network's isAvailable flag.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null)
                return netInfo.isAvailable();
            return false;
        }
        return false;
    }

    /**
     * The cast to the type parameter is unchecked, so the throwable is thrown unchanged. The
     * RuntimeException return type lets callers write "throw rethrow(t)" as a statement that ends
     * the method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
