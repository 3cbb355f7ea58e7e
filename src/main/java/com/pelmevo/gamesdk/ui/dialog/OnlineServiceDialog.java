/*
 * Opens a caller-supplied customer service URL in a WebView, adding the user's token and the app
 * id as request headers. Every link is loaded inside the WebView; the headers accompany only links
 * sharing the service URL's scheme and host. A progress bar tracks loading. The back control walks
 * back through history before closing the dialog, and the close control dismisses it directly.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

public class OnlineServiceDialog extends BaseDialog implements View.OnClickListener {


    ProgressBar progressBar;
    WebView webView;
    View backButton;
    View closeButton;
    /**
     * Set from the constructor argument before loadPage runs, since loadPage and isSameOrigin both
     * read it.
     */
    String serviceUrl;
    Map<String, String> extraHeaders;


    public OnlineServiceDialog(Context context, String serviceUrl) {
        // The dialog is built on the activity held by GameSdkCore rather than on the passed
        // context, which is used only to resolve the layout id.
        super(GameSdkCore.getInstance().getActivity());
        this.serviceUrl = serviceUrl;
        setContentView(inflater.inflate(ResUtils.getLayoutId(context, "trl_online_service_layout"), null));
        progressBar = dialogView.findViewById(ResUtils.getViewId(this.context, "pro_progressBar"));
        webView = dialogView.findViewById(ResUtils.getViewId(this.context, "web_webview"));
        backButton = dialogView.findViewById(ResUtils.getViewId(this.context, "rl_back_jjyx"));
        closeButton = dialogView.findViewById(ResUtils.getViewId(this.context, "rl_guanbi_jjyx"));
        extraHeaders = new HashMap<>();
        loadPage();
    }

    private void loadPage() {
        if (serviceUrl.length() == 0) {
            webView.goBack();
        }
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every navigation in this WebView. For example, a link to
                // the same host but over a different scheme than serviceUrl fails the origin check
                // and is loaded without the token and appid headers. Host and scheme are compared
                // case-insensitively.
                if (isSameOrigin(url)) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // The client installed above holds a reference to this map, so filling it here, before the
        // first load, gives every later same-origin request both headers.
        extraHeaders.put("token", GameSdkCore.getInstance().getUser().getToken());
        extraHeaders.put("appid", GameSdkCore.getInstance().getSdkConfig().getAppid());
        webView.loadUrl(serviceUrl, extraHeaders);
    }

    private boolean isSameOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(serviceUrl);
        Uri target = Uri.parse(url);
        // A service URL lacking a host or scheme matches nothing, so no link then gets the
        // headers.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 99 or above the bar is hidden. Otherwise it is made visible if needed and updated
            // to the new value.
            if (progress >= 99) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    };



      @Override
      public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            // Back navigates the page history when it can and dismisses only once history is
            // exhausted. Clicks from any view other than back or close are ignored.
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } else if(id!=closeButton.getId()){
            return;
        }
          dismiss();

    }



}
