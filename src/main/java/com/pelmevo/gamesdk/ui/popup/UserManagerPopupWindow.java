/*
 * Lists the users kept by UserStore in a popup, in the reverse of the store's order, with an icon
 * chosen by each user's type. loadUsers reads the store once, from the constructor, so the list is
 * a snapshot. Tapping a row dismisses the popup and passes that User to the callback. Tapping a
 * row's delete icon removes the user from UserStore and dismisses without calling the callback.
 */
package com.pelmevo.gamesdk.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.manager.UserStore;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonAdapter;
import com.pelmevo.gamesdk.ui.widget.adapter.CommonViewHolder;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class UserManagerPopupWindow extends PopupWindow {
    Context context;
    /** 载入布局 */
    View contentView;
    /** 用户集 */
    ListView listView;
    /** 回调选择 */
    PublicBean<User> callback;

    public UserManagerPopupWindow(Context c, PublicBean<User> callback) {
        context = c;
        this.callback = callback;

        setOutsideTouchable(true);
        // Being focusable lets the popup take focus from the widget that held it while the popup
        // shows.
        setFocusable(true);

        // 初始化视图
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 获取载入布局
        contentView = View.inflate(c, ResUtils.getLayoutId(context, "trl_user_manager_popupwindow"), null);
        setContentView(contentView);

        // 获取组件
        listView = contentView.findViewById(ResUtils.getViewId(context, "listv_login_userlist_trl"));

        // 加载用户
        loadUsers();
    }

    /**
     * 加载用户到视图中
     */
    private void loadUsers() {
        List<User> users = UserStore.getInstance().getUsers();
        // 反转过来
        List<User> reversedUsers = new ArrayList<>();
        for (User user : users) {
            // Inserting each user at index 0 reverses the order into a new list, leaving the
            // store's list untouched. For example, stored [a, b, c] is shown as c, b, a.
            reversedUsers.add(0, user);
        }
        // 重新加载适配器
        listView.setAdapter(new CommonAdapter<User>(context, ResUtils.getLayoutId(context, "trl_item_usermeanagerpopupwindow_layout"), reversedUsers) {
            @Override
            protected void convert(CommonViewHolder holder, final User user, int position) {
                holder.setText(ResUtils.getViewId(mContext, "tv_name_itemusermanager_trl"), user.getUsername());
                ImageView select = holder.getView(ResUtils.getViewId(mContext, "image_usertype_itemusermanager_trl"));
                // 应用用户类型
                int type = user.getType();
                Resources resources = null;
                // Type 0 gets the guest icon and type 1 gets an icon named by template type. Any
                // other value falls to the phone icon.
                if (type == 0) { // 游客
                    resources = mContext.getResources();
                    select.setImageDrawable(resources.getDrawable(ResUtils.getDrawableId(mContext, "ic_usertype_youke_trl")));
                } else if (type == 1) { // 普通用户
                    resources = mContext.getResources();
                    // The drawable name is built at bind time. For example, a template type of 2
                    // looks up ic_float_no_transparent_trl_2, so each template type in use needs a
                    // drawable with that suffix.
                    select.setImageDrawable(resources.getDrawable(ResUtils.getDrawableId(mContext, "ic_float_no_transparent_trl_" + GameSdkCore.getInstance().getInitBean().getTplType())));
                } else { // 手机号登陆用户或者 其他默认
                    resources = mContext.getResources();
                    select.setImageDrawable(resources.getDrawable(ResUtils.getDrawableId(mContext, "ic_usertype_phone_trl")));
                }
                // The icon is forced fully opaque, whatever alpha its drawable last carried.
                select.getDrawable().setAlpha(255);
                // 注册选择用户的事件
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first means the callback runs with the popup already closed.
                        UserManagerPopupWindow.this.dismiss();
                        callback.onCallback(user);
                    }
                });

                holder.setOnClickListener(ResUtils.getViewId(mContext, "image_de_itemusermanager_trl"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup closes instead of redrawing its list, so a new popup is needed
                        // to see the shorter list.
                        UserStore.getInstance().removeUser(user);
                        UserManagerPopupWindow.this.dismiss();
                    }
                });
            }
        });
    }
}
