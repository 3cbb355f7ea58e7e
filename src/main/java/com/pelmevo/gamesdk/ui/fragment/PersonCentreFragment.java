/*
 * Shows the account centre screen: initView binds the views, registers a LoadSir load service over
 * the container and asks PersonCentrePresenter for data, which answers through
 * onPersonCentreLoaded or onPersonCentreError. refreshMenu rebuilds the menu rows from the cached
 * personCentre and the current user type, and its click listener routes each row by numeric id to
 * a ContainerActivity action or another handler. onResume rebuilds the menu from the cache.
 * onClick handles the sub-account button, which awaits a result, switches the sub-account and
 * notifies the game, and the logout text, which asks for confirmation first.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.resultlib.OnResultBus;
import com.calvitia.resultlib.entity.Result;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.net.GameApi;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.StorageKeys;
import com.pelmevo.gamesdk.mvp.presenter.PersonCentrePresenter;
import com.pelmevo.gamesdk.mvp.view.PersonCentreView;
import com.pelmevo.gamesdk.open.interfaces.OnAccountSwitchEventListener;
import com.pelmevo.gamesdk.ui.activity.ContainerActivity;
import com.pelmevo.gamesdk.ui.adapter.PublicMenuAdapter;
import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.ui.dialog.builder.DialogBuilder;
import com.pelmevo.gamesdk.ui.dialog.builder.DialogClickListener;
import com.pelmevo.gamesdk.ui.widget.MyListView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.ui.widget.loadsir.LoadState;
import com.pelmevo.gamesdk.ui.widget.loadsir.callback.Callback;
import com.pelmevo.gamesdk.ui.widget.loadsir.core.LoadService;
import com.pelmevo.gamesdk.ui.widget.loadsir.core.LoadSir;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.SpUtils;
import com.pelmevo.gamesdk.utils.rx.ResponseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCentreFragment extends BaseFragment implements View.OnClickListener, PersonCentreView {


    @Override
    public void onPersonCentreLoaded(PersonCentre personCentre) {
        // Stops here if the host activity is closing, so no views or load state are touched after
        // the screen is gone.
        if (activity.isFinishing()) {
            return;
        }
        // Cache the data before refreshMenu, because refreshMenu builds the rows only when
        // personCentre is non-null.
        this.personCentre = personCentre;
        refreshMenu();
        loadService.showSuccess();
    }

    @Override
    public void onPersonCentreError(String error) {
        // Shows the error layout; a click on its root triggers the reload listener registered in
        // initView.
        loadService.showCallback(LoadState.LoadStateError.class);
    }

    private MyListView serviceList;
    TextView qqNameText;
    TextView qqContentText;
    TextView phoneNameText;
    TextView phoneContentText;
    private Button childManageButton;
    private PersonCentre personCentre;
    private TextView accountText;
    private TextView logoutText;
    private LoadService loadService;
    PersonCentrePresenter presenter;

    private RelativeLayout loadSirContainer;

    @Override
    public String getLayoutName() {
        return "trl_personer_layout";
    }

    @Override
    public void initView() {
        // Build the presenter before the first load request, since both the reload listener and
        // the final call use it.
        setTitle("个人中心");
        presenter = new PersonCentrePresenter(this);

        loadSirContainer = rootView.findViewById(ResUtils.getId(context, "trl_personer_layout_loadsirview"));
        serviceList = rootView.findViewById(ResUtils.getId(context, "trl_personer_layout_list"));
        accountText = rootView.findViewById(ResUtils.getId(context, "tv_account_trl"));
        logoutText = rootView.findViewById(ResUtils.getId(context, "tv_personer_logout_trl"));
        childManageButton = rootView.findViewById(ResUtils.getId(context, "bt_personer_child_mananger"));
        phoneNameText = rootView.findViewById(ResUtils.getId(context, "tv_phone_name_trl"));
        phoneContentText = rootView.findViewById(ResUtils.getId(context, "tv_phone_content_trl"));
        qqNameText = rootView.findViewById(ResUtils.getId(context, "tv_qq_name_trl"));
        qqContentText = rootView.findViewById(ResUtils.getId(context, "tv_qq_content_trl"));
        logoutText.setOnClickListener(this);
        childManageButton.setOnClickListener(this);
        // personCentre is still null on this first call, so only the account name is filled; the
        // menu appears after onPersonCentreLoaded.
        refreshMenu();

        // Reloads only when the clicked view is the error layout's root; it shows the loading
        // state and then fetches again.
        loadService = LoadSir.getDefault().register(loadSirContainer, new Callback.OnReloadListener() {

            @Override
            public void onReload(View v) {
                if (v.getId() == ResUtils.getViewId(GameSdkCore.getInstance().getActivity(), "trl_loadsir_err_root")) {
                    loadService.showCallback(LoadState.LoadStateLoading.class);
                    presenter.loadPersonCentre();
                }
            }

        });

        presenter.loadPersonCentre();

    }

    public void refreshMenu() {
        List<PublicBean<String>> items = new ArrayList<>();
        // The user type is read before the null check, so this relies on getUser() returning a
        // user even when no data has loaded.
        int type = GameSdkCore.getInstance().getUser().getType();
        if (personCentre != null) {
            // The first two service entries fill the phone and QQ rows; a list with one entry
            // fills the phone row, throws on get(1), and leaves the QQ row with its old text.
            try {
                phoneNameText.setText(personCentre.getService().get(0).getName() + ":");
                phoneContentText.setText(personCentre.getService().get(0).getContent());

                qqNameText.setText(personCentre.getService().get(1).getName() + ":");
                qqContentText.setText(personCentre.getService().get(1).getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each row gets a fixed id that the click handler dispatches on, so rows can be
            // reordered without breaking navigation; the unused voucher count fills the %s inside
            // the HTML font tag.
            items.add(new PublicBean().setId(1).setGroupName("查看代金券").setName(String.format("有<font color=\"#ff7800\">%s</font>张可用代金券", personCentre.getVoucher_unused())).setItemType(1));
            items.add(new PublicBean().setId(2).setGroupName("充值记录").setItemType(1));
            items.add(new PublicBean().setId(3).setGroupName("实名认证").setName(personCentre.getIsadult() == 1 ? "已认证" : "未认证").setItemType(1));
            items.add(new PublicBean().setId(4).setGroupName("登录密码").setName("<font color=\"#ff7800\">修改</font>").setItemType(1));
            // The user type picks the phone rows: 1 adds id 6 (unbound), 2 adds id 5 (bind
            // account) plus id 9 (bound), 3 adds id 8 (unbind), and any other type adds none.
            if (type == 1) {
                items.add(new PublicBean().setId(6).setGroupName("绑定手机")
                        .setName("未绑定").setItemType(1));

            } else if (type == 2) {

                items.add(new PublicBean().setId(5).setGroupName("绑定账号").setItemType(1));
                items.add(new PublicBean().setId(9).setGroupName("绑定手机")
                        .setName("已绑定").setItemType(1));
            } else if (type == 3) {
                items.add(new PublicBean().setId(8).setGroupName("绑定手机")
                        .setName("解绑").setItemType(1));

            }
            items.add(new PublicBean().setId(7).setGroupName("账号注销").setItemType(1));
            
            // Server-defined entries all get id -1 and carry their ServiceBean as the tag, so the
            // click handler can open each one's URL as a web page.
            List<PersonCentre.ServiceBean> menuItem = personCentre.getMenuItem();
            if (menuItem != null && menuItem.size() > 0) {
                for (PersonCentre.ServiceBean item : menuItem) {
                    items.add(new PublicBean().setId(-1).setGroupName(item.getTitle()).setTag(item).setItemType(1));
                }
            }
            // The online service row is added only when the init config flag equals 1.
            if (GameSdkCore.getInstance().getInitBean().getEnableOnlineService() == 1) {
                items.add(new PublicBean().setId(12).setGroupName("在线客服").setItemType(1));

            }

            // Each call sets a new adapter and listener; the listener captures this call's items
            // list, so clicked positions match the rows just shown.
            serviceList.setAdapter(new PublicMenuAdapter(context, ResUtils.getLayout(context, "trl_item_user_center_menu"), items));
            serviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PublicBean menuBean = items.get(position);
                    // Rows marked as disabled ignore clicks, and id 0 is ignored as well.
                    if (!menuBean.isEnableClick()) return;//不可用禁止
                    int menuId = menuBean.getId();
                    if (menuId == 0) return;
                    if (menuId == -1) {
                        // Opens action 1 with the "Title" and "Url" keys that WebViewFragment
                        // reads from its arguments.
                        PersonCentre.ServiceBean bean = (PersonCentre.ServiceBean) menuBean.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", bean.getTitle());
                        bundle.putString("Url", bean.getUrl());
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 1, bundle);
                    } else if (menuId == 1) {
                        Bundle bundle = new Bundle();
                        // Actions 13, 14, 23, 15 and 20 each receive the whole cached PersonCentre
                        // serialized under the same key.
                        bundle.putSerializable("PersonCentre", personCentre);
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 13, bundle);
                    } else if (menuId == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PersonCentre", personCentre);
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 14, bundle);
                    } else if (menuId == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PersonCentre", personCentre);
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 23, bundle);
                    } else if (menuId == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PersonCentre", personCentre);
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 15, bundle);
                    } else if (menuId == 5) {
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 17, null);

                    } else if (menuId == 6) {
                        // Binding a phone runs action 9 through OnResultBus so its result can be
                        // awaited; on RESULT_OK the data is reloaded with the loading state shown,
                        // so the changed rows appear.
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", 9);
                        Intent intent = new Intent(activity, ContainerActivity.class);
                        intent.putExtras(bundle);
                        OnResultBus.start(activity).call(intent).subscribe(new ResponseObserver() {
                            public void onResult(Result result) {
                                if (Activity.RESULT_OK == result.resultCode) {
                                    loadService.showCallback(LoadState.LoadStateLoading.class);
                                    presenter.loadPersonCentre();
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // Results arrive through onNext as Object and are cast to Result.
                                onResult((Result) o);
                            }
                        });
                    } else if (menuId == 7) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PersonCentre", personCentre);
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 20, bundle);
                    } else if (menuId == 8) {
                        Bundle bundle = new Bundle();
                        // Unbinding passes only the mobile number, and it starts from this
                        // fragment's activity rather than the SDK core's activity.
                        bundle.putString("mobile", personCentre.getMobile());
                        ContainerActivity.start(activity, 10, bundle);
                    } else if (menuId == 9) {
                        // A bound phone on type 2 cannot be unbound directly, so the toast is
                        // shown and the same account-binding screen as id 5 (action 17) opens.
                        ToastUtils.show("解绑手机请先绑定账号");
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 17, null);
                    } else if (menuId == 12) {
                        GameApi.getInstance().openCustomerService(GameSdkCore.getInstance().getActivity(), null);
                    } else if (menuId == 10) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", "微信客服");
                        bundle.putString("Url", "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER");
                        ContainerActivity.start(GameSdkCore.getInstance().getActivity(), 1, bundle);
                    }
                }
            });

        }

        User user = GameSdkCore.getInstance().getUser();
        // The account name is set on every call, whether or not the centre data has loaded.
        accountText.setText(user.getUsername());
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Sub-account management runs action 24 and waits for the chosen sub-account through
        // OnResultBus.
        if (vid == childManageButton.getId()) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, ContainerActivity.class);
            bundle.putInt("action", 24);
            intent.putExtras(bundle);
            OnResultBus.start(activity).call(intent).subscribe(new ResponseObserver() {
                public void onResult(Result result) {
                    if (Activity.RESULT_OK == result.resultCode) {
                        // oldUser is taken before setSuserBean, and the token, fcm flag and extra
                        // sent to the game are read from it.
                        User oldUser = GameSdkCore.getInstance().getUser();
                        User.SuserBean subAccount = (User.SuserBean) result.data.getSerializableExtra("SuserBean");
                        GameSdkCore.getInstance().getUser().setSuserBean(subAccount);
                        // Persists the chosen sub-account's suid in the jjyxUserKey store under
                        // "suserUser1".
                        SpUtils.getInstance(StorageKeys.jjyxUserKey).putString("suserUser1", subAccount.getSuid());
                        //增加账户切换通知
                        OnAccountSwitchEventListener onAccountSwitchEventListener = GameSdkCore.getInstance().getAccountSwitchListener();
                        if (onAccountSwitchEventListener != null) {
                            // The listener receives two notifications: accountSwitch with the
                            // suid, token and an fcm == 1 flag, then onAccountSwitch with a map
                            // whose "extra" entry is included only when non-empty.
                            onAccountSwitchEventListener.accountSwitch(subAccount.getSuid(), oldUser.getToken(), oldUser.getFcm() == 1);
                            Map<String, Object> data = new HashMap<>();
                            data.put("userId", subAccount.getSuid());
                            data.put("userToken", oldUser.getToken());
                            if (!TextUtils.isEmpty(oldUser.getExtra())) {
                                data.put("extra", oldUser.getExtra());
                            }
                            onAccountSwitchEventListener.onAccountSwitch(data);
                        }

                        // All SDK dialogs and container activities are closed after a switch,
                        // whether or not a listener was set.
                        BaseDialog.dismissAll();
                        ContainerActivity.finishAll();
                    }
                }

                @Override
                public void onNext(Object o) {
                    onResult((Result) o);
                }
            });
        } else if (vid == logoutText.getId()) {
            DialogBuilder builder = new DialogBuilder(context, ResUtils.getStyle(context, "trl_dialog_style"));
            builder.setContentView(ResUtils.getLayout(context, "trl_logout_layout"));
            // Cancel uses the builder's dismiss listener; confirm dismisses the dialog before
            // calling logout.
            builder.setOnClickListener(ResUtils.getId(context, "tv_logout_cancel_trl"), builder.getDismissListener());
            builder.setOnClickListener(ResUtils.getId(context, "tv_logout_ok_trl"), new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    GameSdkCore.getInstance().logout();
                }
            });
            builder.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (GameSdkCore.getInstance().getUser().getType() == 1) {
        }
        // Rebuilds from the cached data so that changes from other screens, such as the user type,
        // show on return; it does not fetch again.
        refreshMenu();

    }

}
