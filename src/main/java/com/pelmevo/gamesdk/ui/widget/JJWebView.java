/*
 * A WebView subclass that sets its own settings on construction, reloads every navigation itself
 * with optional extra headers, and passes page file-upload requests to an Activity chooser. Its
 * context must be an Activity, because choosers start with startActivityForResult and request code
 * 100. The host must forward results to onActivityResult. Both the newer onShowFileChooser and the
 * older openFileChooser forms leave a pending callback in filePathCallback, and onActivityResult
 * delivers to it once and then clears it. Progress updates go on to an optional client set with
 * setMyWebChromeClient, while this view keeps its own chrome client installed.
 */
package com.pelmevo.gamesdk.ui.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmevo.gamesdk.utils.LogUtils;

import java.util.HashMap;

public class JJWebView extends WebView {

    /**
     * Pending upload callback; it is non-null only between a chooser launch and its result.
     */
    ValueCallback<Uri[]> filePathCallback;

    private Context context;
    /**
     * Extra request headers sent with every intercepted navigation; null until setMapHead is
     * called.
     */
    private HashMap<String, String> headers;
    private WebChromeClient customChromeClient;

    /**
     * 配置webview
     */
    public JJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        context = getContext();
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认为true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);//支持缩放

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件层绘制

        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug("shouldOverrideUrlLoading", url);
            if (url.startsWith("weixin")) {
                // goBack runs before the app check, so the history steps back one entry whether or
                // not WeChat is installed.
                goBack();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.show("请先安装微信客户端");
                }
            } else {
                // Loading the URL again with headers lets each followed link carry them. Returning
                // true stops the WebView's own load, which would have no headers.
                view.loadUrl(url, headers);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((Activity) context).startActivityForResult(fileChooserParams.createIntent(), 100);
            }
            // Stored so that onActivityResult with request code 100 can deliver to it. Returning
            // true tells the WebView the callback will be called.
            JJWebView.this.filePathCallback = filePathCallback;

            return true;
        }

        // The undocumented magic method override
        // Eclipse will swear at you if you try to put @Override here
        @SuppressWarnings({"EmptyMethod", "unused"})
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            // All three openFileChooser forms end up here; acceptType and capture are ignored.
            launchImagePicker(uploadFile);
        }

        //The undocumented magic method override
        // Eclipse will swear at you if you try to put @Override here
        @SuppressWarnings({"EmptyMethod", "unused"})
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            launchImagePicker(uploadFile);
        }

        // The undocumented magic method override
        // Eclipse will swear at you if you try to put @Override here
        @SuppressWarnings({"EmptyMethod", "unused"})
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            launchImagePicker(uploadFile);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (customChromeClient != null) {
                // Forwards progress only; every other chrome event stays with this client.
                customChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };

    /**
     * The old-style chooser's callback takes one Uri; it waits as filePathCallback like the new one.
     */
    private void launchImagePicker(final ValueCallback<Uri> uploadFile) {
        // Wraps the single-Uri callback so onActivityResult can deliver through one field. Only
        // the first Uri is passed on, so picking three images hands over the first one.
        filePathCallback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] uris) {
                uploadFile.onReceiveValue(uris == null ? null : uris[0]);
            }
        };
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // Multiple selection is allowed, although the wrapper above keeps only the first Uri.
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Limits the chooser to images.
        i.setType("image/*");

        ((Activity) context).startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult", resultCode + "");
        // Only the chooser's own result is taken, once, by the callback still waiting for it.
        if (requestCode != 100 || filePathCallback == null) {
            return;
        }
        // The field is cleared before delivery, so a repeated or late result cannot call the same
        // callback twice.
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        Uri[] results;
        // Check that the response is a good one
        if (Activity.RESULT_OK == resultCode) {
            // get the selected image data from the intent; several images come as ClipData
            ClipData clip = data.getClipData();
            // Several picks arrive as ClipData with n items, giving an array of n. A single pick
            // without ClipData uses getData and gives an array of length 1.
            results = new Uri[clip == null ? 1 : clip.getItemCount()];
            for (int i = 0; i < results.length; i++) {
                results[i] = clip == null ? data.getData() : clip.getItemAt(i).getUri();
            }
            callback.onReceiveValue(results);
            return;
        }
        // A cancelled or failed pick delivers null, which tells the WebView the upload was
        // dismissed.
        callback.onReceiveValue(null);
    }

    public void setMapHead(HashMap<String, String> headMap) {
        // The map is kept by reference, so later changes to it affect the navigations that follow.
        headers = headMap;
    }

    public void setMyWebChromeClient(WebChromeClient webChromeClient) {
        // Replaces the previous client; passing null stops the forwarding.
        this.customChromeClient = webChromeClient;
    }
}
