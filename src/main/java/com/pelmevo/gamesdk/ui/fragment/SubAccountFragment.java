/*
 * Sub-account picker for the logged-in user. It lists the user's sub-accounts as rows, and tapping
 * an allowed row returns that sub-account to the calling activity as RESULT_OK with a SuserBean
 * extra, then finishes. populateSubAccounts rebuilds the rows from the user's list on start and
 * after each added sub-account. The add button opens ContainerActivity for a result and appends
 * what comes back; the explain area fetches a text and shows it in a MessageDialog; the change
 * button leaves for the login dialog. Each row's view id doubles as its index into the user's
 * list, which ties the row listener to the build loop.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.resultlib.OnResultBus;
import com.calvitia.resultlib.entity.Result;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.net.GameApi;
import io.reactivex.Observable;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.dialog.LoginDialog;
import com.pelmevo.gamesdk.ui.popup.MessageDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 展示子账号
 */
public class SubAccountFragment extends BaseFragment implements View.OnClickListener {

    TextView nameText;
    View changeButton;
    View addButton;
    LinearLayout container;
    LinearLayout explainLayout;

    /**
     * Taken from GameSdkCore in initView; the list shown and extended is this user's own
     * sub-account list.
     */
    User user;
    PublicBean<User.SuserBean> suserBeans;

    /**
     * Reads the tapped row's id as a list index. Status 0 (banned) and 2 (on sale) only show a
     * toast. Any other status, 1 included, is sent back to the activity as the result, and the
     * activity finishes.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            User.SuserBean suserBean = user.getSuser().get(v.getId());
            switch (suserBean.getStatus()) {
                case 0:
                    ToastUtils.show("该小号禁号中！请联系客服");
                    break;

                default:
                    Intent intent = new Intent();
                    intent.putExtra("SuserBean", suserBean);

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;

                case 2:
                    ToastUtils.show("该小号出售中！如需登录请先取消出售");
                    break;
            }
        }
    };

    /**
     * Does nothing for a null or empty list, so old rows stay in that case. Each row is inserted
     * at position 0, so the list shows in reverse: with three entries the last ends on top and the
     * first at the bottom, while each row's id still equals its list index.
     */
    private void populateSubAccounts() {
        List<User.SuserBean> list = user.getSuser();
        if (null == list || list.size() <= 0) return;
        Log.d("小号数量", "" + list.size());
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            User.SuserBean suserBean = list.get(i);
            View v = LayoutInflater.from(context).inflate(ResUtils.getLayout(context, "trl_item_big_user_succeed_layout"), null);
            v.setId(i);
            v.setOnClickListener(itemClickListener);
            TextView tvName = v.findViewById(ResUtils.getId(context, "tv_item_big_user_succeed"));
            TextView status = v.findViewById(ResUtils.getId(context, "tv_item_big_user_succeed_sture"));

            tvName.setText(suserBean.getSname());

            // The current sub-account's name is orange and the others are dark grey. When no
            // current sub-account is set, the colour is left at the layout's default.
            User.SuserBean currentSuser = GameSdkCore.getInstance().getUser().getSuserBean();
            if (null != currentSuser) {
                if (suserBean.getSuid().equals(currentSuser.getSuid())) {
                    tvName.setTextColor(Color.parseColor("#FF661A"));
                } else {
                    tvName.setTextColor(Color.parseColor("#333333"));
                    v.setOnClickListener(itemClickListener);
                }
            }

            // Status 0 and 2 disable the name and label, status 1 enables them, and other values
            // keep the layout defaults. Taps still go to itemClickListener in every case, and it
            // decides what happens.
            switch (suserBean.getStatus()) {
                case 0:
                    tvName.setEnabled(false);
                    status.setEnabled(false);
                    status.setText("禁号中");
                    break;

                case 1:
                    tvName.setEnabled(true);
                    status.setEnabled(true);
                    status.setText("进入游戏>>");
                    break;
                case 2:
                    tvName.setEnabled(false);
                    status.setEnabled(false);
                    status.setText("出售中");
                    break;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(context, 330), ScreenUtil.dpToPx(context, 45));
            params.topMargin = ScreenUtil.dpToPx(context, 16);
            container.addView(v, 0, params);
        }
    }

    /**
     * Appends to the user's list and rebuilds all rows, so the new entry appears at the top with
     * an id equal to its new last index.
     */
    public void addSubAccount(User.SuserBean suserBean) {
        // A user without a list yet gets one with this first sub-account.
        if (user.getSuser() == null) {
            user.setSuser(new ArrayList<User.SuserBean>());
        }
        user.getSuser().add(suserBean);
        populateSubAccounts();
    }

    @Override
    public String getLayoutName() {
        return "trl_big_user_succeed_layout";
    }

    @Override
    public void initView() {
        setTitle("选择子账号");
        user = GameSdkCore.getInstance().getUser();

        nameText = rootView.findViewById(ResUtils.getId(context, "tv_big_user_succeed_name"));
        changeButton = rootView.findViewById(ResUtils.getId(context, "bt_big_user_succeed_change"));
        addButton = rootView.findViewById(ResUtils.getId(context, "bt_big_user_succeed_add"));
        container = rootView.findViewById(ResUtils.getId(context, "ll_big_user_succeed_container"));
        explainLayout = rootView.findViewById(ResUtils.getId(context, "ll_big_user_succeed_explain"));

        nameText.setText(user.getUsername());

        changeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        explainLayout.setOnClickListener(this);

        populateSubAccounts();
    }

    @Override
    public void onClick(View v) {
        // Each branch only prepares an observable and its observer, and the single subscribe at
        // the end runs the chosen one. The change button and clicks on any other view leave both
        // null.
        Observable<?> observable = null;
        ResponseObserver responseObserver = null;
        if (v.getId() == explainLayout.getId()) {
            observable = GameApi.getInstance().getSubAccountDesc()
                    .retryWhen(new RetryPolicy(1, 500))
                    .compose(new LoadingTransformer().forView(this));

            responseObserver = new ResponseObserver() {
                @Override
                public void onNext(Object response) {
                    try {
                        JSONObject object = new JSONObject((String) response);
                        String content = object.optString("content");
                        // The text arrives with backslash-n pairs as literal characters; they are
                        // turned into real line breaks for the dialog.
                        if (!TextUtils.isEmpty(content) && content.indexOf("\\n") >= 0) {
                            content = content.replace("\\n", "\n");
                        }

                        MessageDialog dialog = new MessageDialog(context);
                        dialog.setTitle(object.optString("name"));
                        dialog.setInfo(content);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } else if (v.getId() == addButton.getId()) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, ContainerActivity.class);
            // ContainerActivity reads the action extra, and its result comes back through
            // OnResultBus below.
            bundle.putInt("action", 25);
            intent.putExtras(bundle);

            observable = OnResultBus.start(activity).call(intent);
            responseObserver = new ResponseObserver() {
                @Override
                public void onNext(Object response) {
                    Result result = (Result) response;
                    // Only RESULT_OK adds a row, using the SuserBean extra from the returned
                    // intent; other result codes are ignored.
                    if (Activity.RESULT_OK == result.resultCode) {
                        User.SuserBean suserBean = (User.SuserBean) result.data.getSerializableExtra("SuserBean");
                        addSubAccount(suserBean);
                    }
                }
            };
        } else if (v.getId() == changeButton.getId()) {
            // Back to the login dialog for another account, as the quick login's switch does.
            GameSdkCore.getInstance().setQuickLoginEnabled(false);
            activity.finish();
            // The dialog is shown on the SDK's stored activity, since this one is finishing.
            new LoginDialog(GameSdkCore.getInstance().getActivity()).show();
        }

        if (null != observable) {
            observable.subscribe(responseObserver);
        }
    }
}
