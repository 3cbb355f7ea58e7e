/*
 * Creates a sub-account from a typed name and returns it to the calling activity. initView finds
 * the button and the input by resource name and attaches the click listener. onClick checks the
 * name, then calls GameApi.addSubAccount with retries and a loading indicator tied to this
 * fragment. On a successful response it puts the returned Suser into a result Intent and finishes
 * the activity with RESULT_OK. A failed response only shows its message and leaves the screen open
 * for another try.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.AddSacountBean;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

/**
 * 添加小号
 */

public class AddChildFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both views stay null until initView runs, so onClick depends on initView having been called
     * first.
     */
    View addButton;
    EditText nameInput;

    private void setListeners() {
        addButton.setOnClickListener(this);
    }

    @Override
    public String getLayoutName() {
        return "trl_add_child_layout";
    }

    @Override
    public void initView() {
        setTitle("添加小号");
        addButton = rootView.findViewById(ResUtils.getId(context,"bt_add_child_jjyx"));
        nameInput = rootView.findViewById(ResUtils.getId(context,"et_bt_add_child_jjyx"));
        setListeners();
    }

    @Override
    public void onClick(View v) {
        // setListeners attaches this listener only to the add button, and the id check limits the
        // request to that button.
        if(v.getId() == addButton.getId()){
            String name = nameInput.getText().toString();
            if(TextUtils.isEmpty(name)){
                ToastUtils.showMessage("用户名不能为空");
            }else if(name.length() > 10){
                ToastUtils.showMessage("用户名字符不能大于10位");
            }else{
                GameApi.getInstance().addSubAccount(name)
                        .retryWhen(new RetryPolicy(4L, 500L))
                        .compose(new LoadingTransformer().forView(this))
                        .subscribe(new ResponseObserver<BaseResponse<AddSacountBean>>(){

                            @Override
                            public void onNext(BaseResponse<AddSacountBean> result) {
                                if(result.isSuccess()){
                                    AddSacountBean bean = result.getResult();
                                    Intent intent = new Intent();
                                    // The caller reads the new sub-account from the extra with the
                                    // key SuserBean in the result Intent.
                                    intent.putExtra("SuserBean", bean.getSuser());
                                    activity.setResult(Activity.RESULT_OK,intent);
                                    activity.finish();
                                }else{
                                    ToastUtils.showMessage(result.getMessage());
                                }
                            }
                        });
            }

        }
    }
}
