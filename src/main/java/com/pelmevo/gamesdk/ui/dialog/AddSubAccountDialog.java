/*
 * Collects a name for a new sub-account, sends it to the server and hands the created sub-account
 * back through a callback. The constructor inflates the layout, finds the confirm button and the
 * name field, wires the click listener and shows the dialog at once, so callers need not call
 * show(). A confirm click checks the name length, then runs the request through a retry policy and
 * a loading transformer bound to this dialog. On success the callback receives the new sub-account
 * and the dialog closes.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.bean.AddSacountBean;
import com.pelmevo.gamesdk.bean.BaseResponse;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;

public class AddSubAccountDialog extends BaseDialog implements View.OnClickListener, BaseView {
    private PublicBean<User.SuserBean> callback;
    private User user;
    View confirmButton;
    EditText nameInput;

    public AddSubAccountDialog(Context context, User user, PublicBean<User.SuserBean> callback) {
        super(context);
        this.setCancelable(false);
        this.context = context;
        this.user = user;
        this.callback = callback;
        this.setContentView(this.inflater.inflate(ResUtils.getLayoutId(context, "trl_add_child_layout"), null));
        this.setTitle("添加小号");
        this.confirmButton = this.rootView.findViewById(ResUtils.getResId(this.context, "bt_add_child_jjyx"));
        this.nameInput = this.rootView.findViewById(ResUtils.getResId(this.context, "et_bt_add_child_jjyx"));
        this.bindListeners();
        this.show();
    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is wired to this listener, so no other view reaches the branches
        // below.
        if (view.getId() == this.confirmButton.getId()) {
            String nameStr = this.nameInput.getText().toString();
            // The name is checked untrimmed: "" shows the empty-name toast, a 10-character name is
            // sent, and an 11-character one gets the too-long toast.
            if (TextUtils.isEmpty(nameStr)) {
                ToastUtils.showToast("用户名不能为空");
            }else if (nameStr.length() <= 10) {
                GameApi.getInstance().addSubAccount(nameStr).retryWhen(new RetryPolicy(4L, 500L)).compose(new LoadingTransformer().forView(this)).subscribe(new ResponseObserver<BaseResponse<AddSacountBean>>() {
                    public void handleResponse(BaseResponse<AddSacountBean> response) {
                        // The callback fires before dismiss, so the owner (for example
                        // ChooseSubAccountDialog) can add the new entry while this dialog is still
                        // up. A failed response leaves the dialog open and shows the server
                        // message.
                        if (response.isSuccess()) {
                            AddSacountBean result = response.getResult();
                            callback.onCallback(result.getSuser());
                            dismiss();
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<AddSacountBean> response) {
                        handleResponse(response);
                    }
                });
            } else {
                ToastUtils.showToast("用户名字符不能大于10位");
            }
        }

    }
}
