/*
 * Runs the steps of account deletion inside ContainerActivity, chosen by the "index" argument: 0
 * shows the agreement, 1 the conditions, and 3 the completion notice, while any other index leaves
 * the layout as inflated. On steps 0 and 1 the next button stays disabled until the checkbox is
 * ticked, and next then opens this page again at step 1 (action 20) or the deletion page (action
 * 21), passing the same arguments along. Step 3 hides the back row and blocks Back, and its button
 * finishes every SDK page, logs out and reports the user id to the game's logout listener.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvp.presenter.AccountCancelPresenter;
import com.pelmevo.gamesdk.open.interfaces.OnLogoutListener;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * 账号注销页面
 */
public class DelAccountNoticeFragment extends BaseFragment implements View.OnClickListener {

	private int index ;
	private CheckBox checkBox;
	private TextView contentText;
	private TextView nextButton;

	private AccountCancelPresenter presenter;

	@Override
	public String getLayoutName() {
		return "trl_fragment_del_account_layout";
	}

	@Override
	public void initView() {

		setTitle("");
		presenter = new AccountCancelPresenter();
		// A missing argument reads as 0, which selects the agreement step.
		index = getArguments().getInt("index");
		contentText = rootView.findViewById(ResUtils.getId(context, "trl_fragment_del_account_layout_content"));
		checkBox = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_layout_checkbox"));
		nextButton = rootView.findViewById(ResUtils.getId(context,"trl_fragment_del_account_layout_next"));

		nextButton.setOnClickListener(this);

		GameSdkCore.getInstance().getUser();

		if(index == 0){

			contentText.setText(getString(ResUtils.getStringId(context,"zhuxiao_xieyi")));
			nextButton.setEnabled(false);

		}else if(index == 1){

			contentText.setText(getString(ResUtils.getStringId(context,"zhuxiao_tiaojian")));
			nextButton.setEnabled(false);

		}else if(index == 3){

			rootView.findViewById(ResUtils.getId(context,"rl_back_jjyx")).setVisibility(View.INVISIBLE);
			contentText.setText(getString(ResUtils.getStringId(context,"zhuxiao_ok")));
			nextButton.setText("");
			checkBox.setVisibility(View.GONE);
			// Back is ignored on the final notice, so the button is the only way to leave it.
			activity.setBackEnabled(false);
		}

		// Ticking enables next and unticking disables it again; on step 3 the checkbox is hidden,
		// so nothing here disables the button.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				nextButton.setEnabled(isChecked);

			}
		});
	}


	@Override
	public void onClick(View v) {

		if(v.getId() == nextButton.getId()){

			Bundle bundle ;
			if(index == 0){

				// The fragment's own arguments bundle is modified in place, so it also holds index
				// 1 after this; the new page reads index 1.
				bundle = getArguments();
				bundle.putInt("index",index+1);
				ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 20, bundle);


			}else if(index == 1){

				bundle = getArguments();
				// Action 21 opens the deletion page with the same arguments, index still 1.
				ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 21, bundle);


			}else if(index == 3){
				// Every SDK page, this one included, is finished before logout runs.
				ContainerActivity.finishAll();

                User user = GameSdkCore.getInstance().getUser();
                // The ternary binds as suid or ("" + uid), so the main uid is turned into text
                // only when there is no sub account.
                String cpUid = user.getSuserBean() != null ? user.getSuserBean().getSuid() : "" + user.getUid();
                GameSdkCore.getInstance().setQuickLoginEnabled(false);
                PelmevoGamesApi.getInstance().logout();
                OnLogoutListener listener = GameSdkCore.getInstance().getLogoutListener();
                // With no listener registered, the game gets no logout callback.
                if (null != listener) {
                    listener.logout(cpUid);
                }
			}
		}
	}

}
