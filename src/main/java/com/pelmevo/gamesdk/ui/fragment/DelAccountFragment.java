/*
 * Account cancellation screen. initView reads a PersonCentre and an index from the arguments and
 * renders an HTML notice that names the account. For user types 2 and 3 the notice also carries
 * the formatted mobile, and the SMS-code area is shown. The code button sends an SMS with the
 * purpose "cancel" and starts a 60-second countdown. The next button builds the parameters and
 * calls AccountCancelPresenter.cancelAccount, which opens a follow-up page on success. onDestroy
 * cancels the countdown.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.ApiUrls;
import com.pelmevo.gamesdk.mvp.presenter.AccountCancelPresenter;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.CountDownTimer;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.MobileUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;

import java.util.HashMap;

public class DelAccountFragment extends BaseFragment implements View.OnClickListener, CountDownTimer.CountDownListener{

    private AccountCancelPresenter presenter;
    private TextView contentText;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView nextButton;
    private LinearLayout confirmLayout;
    private CountDownTimer countDown;
    private PersonCentre person;
    private User user;
    private int index;
    @Override
    public String getLayoutName() {
        return "trl_fragment_del_account_confirm_layout";
    }

    @Override
    public void initView() {
        setTitle("账号注销");
        // person supplies the mobile for the type 2 and 3 notice, the SMS request and the
        // encrypted cancel parameter.
        person = (PersonCentre) getArguments().getSerializable("PersonCentre");
        presenter = new AccountCancelPresenter();
        index = getArguments().getInt("index");
        contentText = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_layout_content"));
        codeInput = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_confirm_layout_et_code"));
        getCodeButton = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_confirm_layout_get_code"));
        nextButton = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_layout_next"));
        confirmLayout = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_layout_confirm_layout"));
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        user = GameSdkCore.getInstance().getUser();
        StringBuffer sb = new StringBuffer();
        sb.append("<br><br><h1>确认注销的游戏账号</h1>");
        sb.append("当前将注销的游戏账号为");
        sb.append(String.format("<br><br>账号：<font color=\"#FF0000\">%s</font>",user.getUsername()));
        LogUtils.log(user.toString());
        // The area is hidden by default, and only types 2 and 3 show it again, so type 1 and every
        // other type keep it hidden.
        confirmLayout.setVisibility(View.GONE);
        // Types 2 and 3 give the same visibility and the same mobile heading; type 1 and any other
        // value add neither.
        if(user.getType() != 1) {
            if (user.getType() == 2) {
                confirmLayout.setVisibility(View.VISIBLE);
                sb.append(String.format("<h1>%s</h1>", MobileUtils.format(person.getMobile())));
            } else if (user.getType() == 3) {
                confirmLayout.setVisibility(View.VISIBLE);
                sb.append(String.format("<h1>%s</h1>",MobileUtils.format(person.getMobile())));
            }
        }
        // Html.fromHtml renders the h1 and font tags, so the username shows in red and the
        // formatted mobile shows as a heading.
        contentText.setText(Html.fromHtml(sb.toString()));
        // This is the same 60000 ms timer with 1000 ms ticks as on the bind-phone screen, and it
        // is reused if already built.
        if (countDown == null) {
            countDown = new CountDownTimer(60 * 1000, 1000, this);
        }
        // The countdown continues from ApiUrls.accountCodeSentTime, which is separate from bindCodeSentTime on the
        // bind-phone screen, so the two waits do not share a clock.
        countDown.resume(ApiUrls.accountCodeSentTime);
    }

    @Override
    public void disableGetCode() {
        getCodeButton.setEnabled(false);
    }

    @Override
    public void enableGetCode() {
        getCodeButton.setText("获取验证码");
        getCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millis) {
        getCodeButton.setText(String.format("重发验证码(%s)",ScreenUtil.toSeconds(millis)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == getCodeButton.getId()){
            GameApi.getInstance().sendSmsCode(person.getMobile(), "cancel")
                    .compose(new LoadingTransformer().forView(this))
                    .subscribe(new ResponseObserver<Integer>() {
                        @Override
                        public void onNext(Integer errorCode) {
                            // The emitted Integer is unboxed here, and the countdown starts only
                            // when it equals 0; any other value does not start it.
                            if (errorCode == 0) {
                                countDown.start();
                            }
                        }
                    });
        }else if(id == nextButton.getId()){
            HashMap<String,String> param = new HashMap<>();
            // Types above 1 must supply the code and an encrypted mobile, while type 1 sends an
            // empty map.
            if(user.getType() > 1){
                String code = codeInput.getText().toString();
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showMessage("请输入验证码");
                    return;
                }
                // The mobile is encrypted with the login secret held by GameSdkCore and sent next
                // to the plain code.
                param.put("mobile",CryptoUtils.encrypt(person.getMobile(), GameSdkCore.getInstance().getLoginBean().getSecrect()));
                param.put("cancel",code);
            }
            // On success this opens ContainerActivity with page 20 and index 3, started from the
            // SDK's activity rather than activity.
            presenter.cancelAccount(activity, param, new PublicBean<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index",3);
                    ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 20, bundle);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps the timer from calling back into the views after the fragment is
        // destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
