/*
 * Lists the user's sub-accounts and lets the player pick one to enter the game, add a new one,
 * read an explanation fetched from the server, or switch to another account. The constructor puts
 * the username in the header, renders one row per sub-account and shows itself. Each row's view id
 * is its index in the user's sub-account list, and the item click listener uses it to look the
 * entry up again. Adding a sub-account appends to that list and re-renders every row, so ids and
 * list stay in step. A chosen sub-account is passed to the callback after the dialog closes.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.popup.MessageDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.rx.LoadingTransformer;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;
import com.pelmevo.gamesdk.utils.rx.RetryPolicy;
import com.pelmevo.gamesdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseSubAccountDialog extends BaseDialog implements View.OnClickListener, BaseView {
    TextView nameText;
    View changeButton;
    View addButton;
    LinearLayout container;
    LinearLayout explainLayout;
    PublicBean<User.SuserBean> callback;
    User user;

    public ChooseSubAccountDialog(Context context, User user, PublicBean<User.SuserBean> callback) {
        super(context);
        this.user = user;
        this.callback = callback;
        this.setContentView(this.inflater.inflate(ResUtils.getLayoutId(context, "trl_big_user_succeed_layout"), null));
        this.setTitle("选择子账号");
        this.nameText = this.rootView.findViewById(ResUtils.getResId(this.context, "tv_big_user_succeed_name"));
        this.changeButton = this.rootView.findViewById(ResUtils.getResId(this.context, "bt_big_user_succeed_change"));
        this.addButton = this.rootView.findViewById(ResUtils.getResId(this.context, "bt_big_user_succeed_add"));
        this.container = this.rootView.findViewById(ResUtils.getResId(this.context, "ll_big_user_succeed_container"));
        this.explainLayout = this.rootView.findViewById(ResUtils.getResId(this.context, "ll_big_user_succeed_explain"));
        this.nameText.setText(user.getUsername());
        this.changeButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        this.explainLayout.setOnClickListener(this);
        this.renderSubAccounts();
        this.show();
    }

    /**
     * Rows are rebuilt from scratch on each call; a null or empty list leaves the container as it
     * was.
     */
    private void renderSubAccounts() {
        List<User.SuserBean> suser = user.getSuser();
        if (suser != null && suser.size() > 0) {
            Log.d("小号数量", "" + suser.size());
            container.removeAllViews();

            for (int i = 0; i < suser.size(); ++i) {
                User.SuserBean bean = suser.get(i);
                View itemView = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "trl_item_big_user_succeed_layout"), null);
                // the view id is the index into the sub account list
                itemView.setId(i);
                itemView.setOnClickListener(itemClickListener);
                TextView nameLabel = itemView.findViewById(ResUtils.getResId(context, "tv_item_big_user_succeed"));
                TextView statusLabel = itemView.findViewById(ResUtils.getResId(context, "tv_item_big_user_succeed_sture"));
                nameLabel.setText(bean.getSname());
                User.SuserBean currentSuser;
                // The row of the sub-account the SDK currently uses is drawn orange and the others
                // dark grey; if no sub-account is active, the colour from the layout stays.
                if ((currentSuser = GameSdkCore.getInstance().getUser().getSuserBean()) != null) {
                    if (bean.getSuid().equals(currentSuser.getSuid())) {
                        nameLabel.setTextColor(Color.parseColor("#FF661A"));
                    } else {
                        nameLabel.setTextColor(Color.parseColor("#333333"));
                        itemView.setOnClickListener(itemClickListener);
                    }
                }

                String statusText;
                // Status 0 and 2 disable both labels and show a blocked or on-sale text, and
                // status 1 enables them with the enter-game text. Any other value keeps the
                // layout's default text and enabled state.
                switch (bean.getStatus()) {
                    case 0:
                        nameLabel.setEnabled(false);
                        statusLabel.setEnabled(false);
                        statusText = "禁号中";
                        statusLabel.setText(statusText);
                        break;
                    case 1:
                        nameLabel.setEnabled(true);
                        statusLabel.setEnabled(true);
                        statusText = "进入游戏>>";
                        statusLabel.setText(statusText);
                        break;
                    case 2:
                        nameLabel.setEnabled(false);
                        statusLabel.setEnabled(false);
                        statusText = "出售中";
                        statusLabel.setText(statusText);
                        break;
                    default:
                        break;
                }

                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(context, 330), ScreenUtil.dpToPx(context, 45));
                params.topMargin = ScreenUtil.dpToPx(context, 16);
                // Inserting at index 0 puts each new row on top, so sub-accounts A, B, C show as
                // C, B, A. Each row is 330 by 45 dp with a 16 dp top margin.
                this.container.addView(itemView, 0, params);
            }
        }

    }

    public void addSubAccount(User.SuserBean bean) {
        // A user without a list yet gets one with this first sub-account.
        if (this.user.getSuser() == null) {
            this.user.setSuser(new ArrayList<User.SuserBean>());
        }
        this.user.getSuser().add(bean);
        this.renderSubAccounts();

    }

    /**
     * This is a field initializer, which runs before the constructor body, so the listener already
     * exists when the constructor calls renderSubAccounts.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            User.SuserBean bean = ChooseSubAccountDialog.this.user.getSuser().get(view.getId());
            String message = null;
            // Status 0 and 2 only show a toast and keep the dialog open. Status 1 and any unlisted
            // status dismiss the dialog and then pass the entry to the callback; with no callback
            // nothing happens.
            switch (bean.getStatus()) {
                case 0:
                    message = "该小号禁号中！请联系客服";
                    break;
                case 1:
                default:
                    if (ChooseSubAccountDialog.this.callback != null) {
                        ChooseSubAccountDialog.this.dismiss();
                        ChooseSubAccountDialog.this.callback.onCallback(bean);
                    }

                    return;
                case 2:
                    message = "该小号出售中！如需登录请先取消出售";
            }

            ToastUtils.showToast(message);
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == this.explainLayout.getId()) {
            GameApi.getInstance().getSubAccountDesc().retryWhen(new RetryPolicy(1L, 500L)).compose(new LoadingTransformer().forView(this)).subscribe(new ResponseObserver<String>() {
                public void handleResponse(String response) {
                    try {
                        // The response is parsed as JSON: its name becomes the title and its
                        // content the body. Any parse or display exception is printed and
                        // swallowed, so no dialog appears.
                        JSONObject json = new JSONObject(response);
                        String content = json.optString("content");
                        // Each backslash followed by n in the content is turned into a real line
                        // break, so text sent as those two characters shows on two lines. Empty
                        // content is passed through unchanged.
                        String info = TextUtils.isEmpty(content) ? content : (content.indexOf("\\n") >= 0 ? content.replace("\\n", "\n") : content);
                        MessageDialog dialog;
                        (dialog = new MessageDialog(ChooseSubAccountDialog.this.context)).setTitle(json.optString("name"));
                        dialog.setInfo(info);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(String response) {
                    handleResponse(response);
                }
            });
        } else if (id == this.addButton.getId()) {
            // The new dialog shows itself and this one stays open underneath; the returned
            // sub-account is appended here and the rows are re-rendered.
            new AddSubAccountDialog(this.context, this.user, new PublicBean<User.SuserBean>() {
                public void handleAdded(User.SuserBean bean) {
                    ChooseSubAccountDialog.this.addSubAccount(bean);
                }

                @Override
                public void onCallback(User.SuserBean bean) {
                    handleAdded(bean);
                }
            });

        } else if (id == this.changeButton.getId()) {
            // Back to the login dialog for another account, as the quick login's switch does.
            GameSdkCore.getInstance().setQuickLoginEnabled(false);
            this.dismiss();
            new LoginDialog(GameSdkCore.getInstance().getActivity()).show();
        }
    }
}
