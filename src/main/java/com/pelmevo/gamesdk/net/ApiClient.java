/*
 * Wraps blocking HttpRequest calls in RxJava Observables, emitting either the raw body string or a
 * BaseResponse parsed through JsonUtils. For typed requests the response code steers the stream.
 * Code 100 becomes an error that retryWhen turns into a token refresh through GameApi, after which
 * the whole request is subscribed again. Code 101 forces the SDK offline and completes with no
 * item, and any other code is emitted. The shared instance also builds and caches the TLS socket
 * factory that HttpRequest applies to HTTPS connections.
 */
package com.pelmevo.gamesdk.net;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.LoginBean;
import com.pelmevo.gamesdk.bean.User;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import com.pelmevo.gamesdk.utils.JsonUtils;
import com.pelmevo.gamesdk.utils.LogUtils;

import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ApiClient {

    private static final int TOKEN_EXPIRED_CODE = 100; //token 过期 可以刷新 token
    private static final int LOGIN_CONFLICT_CODE = 101; //token 被其他设备登录  需要重新登录

    private static ApiClient instance;

    /**
     * Creates the single instance on first call. Its constructor builds the socket factory up
     * front so later HTTPS requests reuse it.
     */
    public static ApiClient getInstance() {
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    private SSLSocketFactory sslSocketFactory;

    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(6);

    /**
     * Checked exceptions from building the TLS context are only printed. The field then stays
     * null, and the next call to getSslSocketFactory tries again.
     */
    private ApiClient() {
        try {
            getSslSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public Observable<String> requestRaw(final String method, final String url, final Map<String, String> head, final Map<String, String> params) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Blocks on the subscribing thread. Anything sendRequest throws is caught by
                // Observable.create and delivered to onError.
                String str = HttpRequest.sendRequest(method, url, head, params);
                emitter.onNext(str);
                emitter.onComplete();
            }
        });
    }

    public <T> Observable<BaseResponse<T>> requestObject(final String method, final String url, final Map<String, String> head, final Map<String, String> params, final Type type) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<T>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<T>> emitter) {
                String str = HttpRequest.sendRequest(method, url, head, params);
                BaseResponse<T> response = JsonUtils.instance.fromJson(str, type);
                // The request may run a long time, so nothing is emitted if the subscriber
                // disposed meanwhile.
                if(emitter.isDisposed()) return;
                if (response.getCode() == TOKEN_EXPIRED_CODE) {
                    //token过期，可刷新
                    LogUtils.warn("Token过期，可刷新");
                    // The message "100" is the exact marker the retryWhen handler below matches
                    // on.
                    emitter.onError(new Exception("100"));
                } else if (response.getCode() == LOGIN_CONFLICT_CODE) {
                    //该用户被其登录，需要重新登录
                    GameSdkCore.getInstance().forcedOffline("您可能在其他设备登录过此账号，导致登录已经失效，您需要重新登录");
                    // Completes without an item, so subscribers see an empty stream rather than an
                    // error.
                    emitter.onComplete();
                } else {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<BaseResponse<LoginBean>>>() {
            @Override
            public ObservableSource<BaseResponse<LoginBean>> apply(Observable<Throwable> observable) {
                return observable.flatMap(new Function<Throwable, ObservableSource<BaseResponse<LoginBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<LoginBean>> apply(final Throwable throwable) {
                        if ("100".equals(throwable.getMessage())) {
                            User user = GameSdkCore.getInstance().getUser();
                            return GameApi.getInstance().refreshTokenOnly(user);
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        });
    }

    /**
     * Creates the TLS context once and keeps its socket factory in the field, so later calls
     * return the same factory.
     */
    public SSLSocketFactory getSslSocketFactory()
            throws KeyManagementException, NoSuchAlgorithmException {
        if (sslSocketFactory == null) {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslcontext.init(null, null, new SecureRandom());
            sslSocketFactory = sslcontext.getSocketFactory();
        }
        return sslSocketFactory;
    }
}
