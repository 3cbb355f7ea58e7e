/*
 * A read-only screen that shows the real name and ID card number of the PersonCentre passed in the
 * fragment arguments. initView reads that argument before bindViews fills the two text views.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.content.Context;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.utils.ResUtils;

public class AuthInfoFragment extends BaseFragment {

    private PersonCentre person;
    private TextView nameText;
    private TextView idText;

    private void bindViews(Context context){
        nameText = rootView.findViewById(ResUtils.getId(context,"trl_authentication_info_fragment_name"));
        idText = rootView.findViewById(ResUtils.getId(context,"trl_authentication_info_fragment_id"));
        // Without a PersonCentre argument the two text views keep the text their layout gives
        // them.
        if(person != null){
            nameText.setText(person.getName());
            idText.setText(person.getCardid());
        }
    }

    @Override
    public String getLayoutName() {
        return "trl_authentication_info_fragment";
    }

    @Override
    public void initView() {
        setTitle("绑定账号");
        person = (PersonCentre) getArguments().getSerializable("PersonCentre");
        bindViews(context);
    }

}
