/*
 * Shows the news page URL from the login data inside a WebView, sending the user's token and the
 * app id as request headers. Navigation stays inside the WebView. The headers go along only to
 * links whose scheme and host match the news URL; other links load without them. A progress bar
 * follows page loading. The back control steps through page history before closing the dialog,
 * while the close control dismisses it at once.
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

public class NoticeDialog extends BaseDialog implements View.OnClickListener {


    ProgressBar progressBar;
    WebView webView;
    View backButton;
    View closeButton;
    /**
     * Read from the login data when the dialog is created, so login data must exist by then. Field
     * initializers run after super() and before the constructor body.
     */
    String newsUrl = GameSdkCore.getInstance().getLoginBean().getOpennews();
    Map<String, String> extraHeaders;

    public NoticeDialog(Context context) {
        // The dialog attaches to the activity held by GameSdkCore, while the passed context is
        // still used to look up the layout.
        super(GameSdkCore.getInstance().getActivity());
        setContentView(inflater.inflate(ResUtils.getLayoutId(context, "trl_notice_layout"), null));
        progressBar = dialogView.findViewById(ResUtils.getViewId(this.context, "pro_progressBar"));
        webView = dialogView.findViewById(ResUtils.getViewId(this.context, "web_webview"));
        backButton = dialogView.findViewById(ResUtils.getViewId(this.context, "rl_back_jjyx"));
        closeButton = dialogView.findViewById(ResUtils.getViewId(this.context, "rl_guanbi_jjyx"));
        extraHeaders = new HashMap<>();

        loadNotice();
    }

    private void loadNotice() {
        if (newsUrl.length() == 0) {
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
                // Returning true means this client loads every link itself. For example, a link on
                // the same host as the news URL but over http instead of https fails the scheme
                // check and loads without the headers; host and scheme case is ignored.
                if (isSameOrigin(url)) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // The header map is filled after the client is installed but before any load. The client
        // reads this same map, so later same-origin requests carry both values.
        extraHeaders.put("token", GameSdkCore.getInstance().getUser().getToken());
        extraHeaders.put("appid", GameSdkCore.getInstance().getSdkConfig().getAppid());
        webView.loadUrl(newsUrl, extraHeaders);

    }

    private boolean isSameOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(newsUrl);
        Uri target = Uri.parse(url);
        // If the news URL has no host or no scheme, no link matches, and none receives the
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
            // Progress of 99 or more hides the bar. Below that, the bar is shown if hidden and set
            // to the current value.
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
            // Back steps through history while possible and falls through to dismiss only when no
            // history is left. Ids other than back and close are ignored.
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
