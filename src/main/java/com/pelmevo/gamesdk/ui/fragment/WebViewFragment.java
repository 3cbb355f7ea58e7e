/*
 * Shows a web page whose title and URL come from the "Title" and "Url" arguments in a JJWebView,
 * sending the SDK version, and the user's uid, token and appid when a user exists, as request
 * headers. A chrome client drives the progress bar while the page loads. Back first steps through
 * the web history, the right title button finishes the host activity, and activity results are
 * passed on to the web view.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.ui.widget.JJWebView;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.HashMap;


public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    JJWebView webView;
    ProgressBar progressBar;
    View titleRightButton;

    private String url;
    private String title;


    @Override
    public String getLayoutName() {
        return "trl_webview_layout";
    }

    @Override
    public void initView() {
        webView = rootView.findViewById(ResUtils.getId(context, "web_webview"));
        progressBar = rootView.findViewById(ResUtils.getId(context, "pro_progressBar"));
        titleRightButton = rootView.findViewById(ResUtils.getId(context, "trl_include_title_right_but"));
        titleRightButton.setVisibility(View.VISIBLE);
        //注册点击事件
        titleRightButton.setOnClickListener(this);
        // Arguments must be present; callers such as the account centre menu put both "Title" and
        // "Url".
        Bundle bundle = getArguments();
        title = bundle.getString("Title");
        url = bundle.getString("Url");

        LogUtils.log(url);

        setTitle(title);

        // Identity headers are added only when a user exists, while version is always sent; the
        // same map is handed to the view and to loadUrl.
        HashMap<String, String> mapHead = new HashMap<>();
        User user = GameSdkCore.getInstance().getUser();
        if (null != user) {
            mapHead.put("uid", user.getUid() + "");
            mapHead.put("token", user.getToken());
            mapHead.put("appid", GameSdkCore.getInstance().getSdkConfig().getAppid());
        }
        mapHead.put("version", GameSdkCore.VERSION);
        webView.setMapHead(mapHead);
        webView.setMyWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 99 or above the bar is hidden; below that it is shown and set, so 40 shows
                // the bar at 40.
                if (newProgress >= 99) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);

                }

            }
        });
        webView.loadUrl(url, mapHead);
    }

    @Override
    public boolean handleBack() {
        // While the page has history, back goes to the previous page and returns false; otherwise
        // the base class handles it.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }

        return super.handleBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded so the web view can act on results from activities it started.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == titleRightButton.getId()) {
            activity.finish();
        }
    }


}
