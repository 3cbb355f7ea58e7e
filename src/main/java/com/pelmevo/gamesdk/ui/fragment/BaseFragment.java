/*
 * Base fragment for SDK screens hosted in ContainerActivity. onCreateView caches the host, context
 * and inflater, creates the loading dialog and inflates the layout named by the subclass.
 * onActivityCreated then calls the subclass's initView, so the views and helpers are ready when it
 * runs.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.mvp.view.BaseView;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.widget.LoadingDialog;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

public abstract class BaseFragment extends Fragment implements BaseView {

    public ContainerActivity activity;
    public Context context;
    public LayoutInflater inflater;

	LoadingDialog loadingDialog;

    /**
     * loadingDialog is created in onCreateView, so the loading helpers work only after the view
     * exists. The isShowing check keeps repeated calls from showing the dialog twice.
     */
    @Override
    public void onShowLoading() {
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
    }

	public void setLoadingMessage(String msg){
		loadingDialog.setMessage(msg);
	}

    @Override
    public void onHideLoading() {
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 返回布局
     */
    public abstract String getLayoutName();

    public abstract void initView();

    public View rootView;

    /**
     * The base answer is true; PayDialog overrides it to return false after starting its own
     * order-status query.
     */
    public boolean handleBack() {
        return true;
    }

    /**
     * Both views are optional and found by resource name, but rootView must exist, so this needs a
     * subclass that inflated a layout.
     */
    public void setTitle(String title) {
        RelativeLayout backLayout = rootView.findViewById(ResUtils.getId(context, "rl_back_jjyx"));
        TextView titleText = rootView.findViewById(ResUtils.getId(context,"tv_title_trl"));
        if (null != titleText) {
            titleText.setText(title);
        }
        if (null != backLayout) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast requires a ContainerActivity host; any other activity throws ClassCastException
        // here.
        activity = (ContainerActivity) getActivity();
        context = getActivity();
        this.inflater = LayoutInflater.from(context);
		loadingDialog = new LoadingDialog(context);

        String layoutName = getLayoutName();
        // With an empty layout name the default Fragment view is returned and rootView stays null.
        if (TextUtils.isEmpty(layoutName)) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(ResUtils.getLayoutId(context, layoutName), container,false);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }
}
