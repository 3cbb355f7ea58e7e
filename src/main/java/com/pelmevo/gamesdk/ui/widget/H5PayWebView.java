/*
 * Hosts a payment page in a WebView with a progress bar, shown inside a PayDialog. loadUrl records
 * the page URL, and the retry logic, the JavaScript reload call and sys_webview all reuse it.
 * shouldOverrideUrlLoading screens each navigation: a URL containing a registered callback
 * fragment closes the page and asks PayDialog to query the order, while payment-app schemes and
 * .apk links go to outside apps. On API 23 and up, a failed main-frame load is retried up to five
 * times, 200 ms apart, and then a bundled error page is loaded and given the error through its
 * errMsg function. setPayDialog must be called before any callback match, error or killPage, since
 * those paths call the dialog.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelmevo.gamesdk.ui.fragment.PayDialog;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5PayWebView extends FrameLayout {

    private Context context;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Bundled asset shown once retries run out; onPageFinished compares loaded URLs against this
     * exact string.
     */
    String errorPageUrl = "file:///android_asset/error.html";
    /**
     * Set only when retries are used up, just before the error page loads.
     */
    private WebResourceError loadError;
    /**
     * Substrings tested against every navigation; setCallbackUrls appends, so repeated calls add
     * to the list.
     */
    private List<String> callbackUrls = new ArrayList<>();
    /**
     * Last URL given to loadUrl. Retries, reload and sys_webview all load this one, not the URL
     * that failed.
     */
    private String url;
    private PayDialog payDialog;
    /**
     * Counts automatic retries of failed main-frame loads. A successful load does not reset it;
     * only the JavaScript reload call does.
     */
    private int reloadCount = 0;

    public H5PayWebView(Context context) {
        this(context, null);
    }

    public H5PayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(this.context, ResUtils.getLayoutId(this.context, "trl_h5_pay_layout"), this);
        webView = findViewById(ResUtils.getViewId(this.context, "trl_h5_pay_layout_webview"));
        progressBar = findViewById(ResUtils.getViewId(this.context, "trl_h5_pay_layout_progressBar"));

        initWebView();
    }

    public void initWebView() {
        final WebSettings settings = webView.getSettings();
        // Clearing cache and history during setup makes each instance start with no earlier state.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setNeedInitialFocus(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setBackgroundColor(Color.WHITE);

        settings.setUseWideViewPort(true);

        settings.setSupportZoom(false);
        //settings参数设置
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        // Exposes this object's @JavascriptInterface methods to page script under the name js, so
        // the page can call js.reload(), js.killPage() or js.sys_webview().
        webView.addJavascriptInterface(this, "js");
        webView.setWebChromeClient(chromeClient);

    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.e("newProgress", newProgress + "");
            progressBar.setProgress(newProgress);
            // Hides the bar once progress reaches 100 and shows it for any lower value.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    };


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);
            LogUtils.debug("onPageFinished", url);
            //手动调用页面方法
            if (errorPageUrl.equals(url) && loadError != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the error page gets this call, and only on API 23 and up, where
                // WebResourceError's getters exist. It passes the error code, the description and
                // the original page URL into the page's errMsg function.
                webView.loadUrl(String.format("javascript:errMsg('%s %s %s')", loadError.getErrorCode(), loadError.getDescription(), H5PayWebView.this.url));
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 6.0以下执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // Below API 23 a failure is final: there are no retries, the WebView is destroyed and
            // the dialog is closed.
            ToastUtils.show("页面加载错误 请重试!");
            LogUtils.error(errorCode + " " + description + " " + failingUrl);
            webView.destroy();
            payDialog.dismissDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page itself loaded.
            if (!request.isForMainFrame()) {
                return;
            }
            //加载失败的错误处理代码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.error("加载错误", request.getUrl(), error.getErrorCode(), error.getDescription());
            }
            // Failures of sub-resources such as images have already returned above, so only
            // main-page failures reach the retry logic.
            progressBar.setVisibility(GONE);

            // The post-increment means the check sees 0 through 4, so five retries are scheduled.
            // The sixth failure loads the error page instead.
            if (reloadCount++ < 5) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Here url is the field set by loadUrl, since this overload has no url
                        // parameter.
                        webView.loadUrl(url);
                    }
                }, 200);
            } else {
                loadError = error;
                // Loading the asset later triggers onPageFinished, which injects the stored error
                // into it.
                webView.loadUrl(errorPageUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("H5PayWebView", url);
            //callbackurl回调地址
            for (String callbackUrl : callbackUrls) {
                if (url.contains(callbackUrl)) {
                    payDialog.queryOrderStatus();
                    webView.destroy();
                    return true;
                }
            }
            // In the three payment-scheme branches, a toast is shown when no app resolves the
            // intent, and true keeps the WebView from loading the URL. Otherwise the branch falls
            // through to start the intent after the chain.
            if (url.startsWith("upwrp://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    ToastUtils.show("请先安装云闪付客户端");
                    return true;
                }
            } else if (url.startsWith("weixin")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    ToastUtils.show("请先安装微信客户端");
                    return true;
                }
            } else if (url.startsWith("alipays")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    ToastUtils.show("请先安装支付宝客户端");
                    return true;
                }
            } else if (url.endsWith(".apk")) {
                // .apk links go straight to the system as a VIEW intent, without a resolve check.
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(url));
                context.startActivity(intent1);
                return true;
            } else {
                // Any other URL gets default handling, which lets the WebView load it.
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Reached only from the payment-scheme branches, once an app is known to handle the
            // intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;
        }
    };

    public void loadUrl(String url) {
        this.url = url;
        // Must run before reload, the retries or sys_webview, since all three read this field.
        webView.loadUrl(this.url);
    }

    public void releaseView() {
        progressBar.setVisibility(GONE);
        // Destroys the WebView, so this widget cannot load pages afterwards.
        webView.destroy();
    }


    @JavascriptInterface
    public void killPage() {
        // JavaScript bridge calls arrive on a WebView background thread, so work on the view and
        // dialog is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
                payDialog.dismissDialog();
            }
        });

    }

    @JavascriptInterface
    public void reload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Resets the retry budget so the reloaded page again gets five automatic retries.
                reloadCount = 0;
                webView.loadUrl(url);
            }
        });
    }

    public void setPayDialog(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    public void setCallbackUrls(String[] urls) {
        // Duplicates are kept.
        List<String> strings = Arrays.asList(urls);
        callbackUrls.addAll(strings);
        LogUtils.debug(callbackUrls.toString());
    }

    @JavascriptInterface
    public void sys_webview() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Aims first at the stock browser activity by naming its component.
                intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                // Without the stock browser any browser may open it (an explicit component is
                // looked up in the package manager, which Intent.resolveActivity would skip).
                if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                    intent.setComponent(null);
                }
                context.startActivity(intent);
            }
        });
    }
}
