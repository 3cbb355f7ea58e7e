/*
 * Voucher page with three tabs (unused, used, expired), each backed by a VoucherListFragment page
 * in a ViewPager. The counts come from a serialized PersonCentre in the fragment arguments;
 * without it the page shows no counts, binds no listeners and sets no adapter. Tab clicks and page
 * swipes both write selectedTab and call updateTabs, which keeps the highlighted label and the
 * pager page in step.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.PersonCentre;
import com.pelmevo.gamesdk.ui.adapter.FragmentListAdapter;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券
 */

public class CouponFragment extends BaseFragment implements View.OnClickListener {
    public ViewPager viewPager;
    List<Fragment> fragments;
    private PersonCentre personCentre;
    private TextView tvUnused;
    private TextView tvUsed;
    private TextView tvExpired;
    /**
     * Tab index from 0 to 2, in the same order as the labels and the pages; it starts at 0.
     */
    private int selectedTab;

    /**
     * Clears all three highlights before setting one, so at most one label is selected. An index
     * outside 0..2 leaves no label selected and the page unchanged.
     */
    private void updateTabs() {
        tvUnused.setSelected(false);
        tvUsed.setSelected(false);
        tvExpired.setSelected(false);

        switch (selectedTab) {
            case 0:
                tvUnused.setSelected(true);
                // Moving the pager also fires onPageSelected, which calls this method again with
                // the same index; that second pass changes nothing.
                viewPager.setCurrentItem(0);
                break;

            case 1:
                tvUsed.setSelected(true);
                viewPager.setCurrentItem(1);
                break;

            case 2:
                tvExpired.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public String getLayoutName() {
        return "trl_personcoupon_layout";
    }

    @Override
    public void initView() {
        setTitle("我的代金券");

        TextView tvAccount = rootView.findViewById(ResUtils.getId(context, "tv_account"));
        tvUnused = rootView.findViewById(ResUtils.getId(context, "tv_cannum"));
        tvUsed = rootView.findViewById(ResUtils.getId(context, "tv_hadnum"));
        tvExpired = rootView.findViewById(ResUtils.getId(context, "tv_overnum"));
        viewPager = rootView.findViewById(ResUtils.getId(context, "trl_personcoupon_layout_pager"));

        personCentre = (PersonCentre) getArguments().getSerializable("PersonCentre");

        if (personCentre == null) return;

        tvAccount.setText(GameSdkCore.getInstance().getUser().getUsername());
        tvUnused.setText("可使用(" + personCentre.getVoucher_unused() + ")");
        tvUsed.setText("已使用(" + personCentre.getVoucher_used() + ")");
        tvExpired.setText("已过期(" + personCentre.getVoucher_expire() + ")");

        tvUnused.setOnClickListener(this);
        tvUsed.setOnClickListener(this);
        tvExpired.setOnClickListener(this);

        //add the fragments
        fragments = new ArrayList<>();
        // Each page is created with its tab index, which matches the cases in updateTabs.
        fragments.add(VoucherListFragment.newInstance(0));
        fragments.add(VoucherListFragment.newInstance(1));
        fragments.add(VoucherListFragment.newInstance(2));
        viewPager.setAdapter(new FragmentListAdapter(getFragmentManager(), fragments));
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Highlights the first tab directly, because the pager starts at page 0 and no selection
        // event reaches the listener for that page.
        tvUnused.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvUnused.getId()) {
            selectedTab = 0;
        } else if (v.getId() == tvUsed.getId()) {
            selectedTab = 1;
        } else if (v.getId() == tvExpired.getId()) {
            selectedTab = 2;
        }

        updateTabs();
    }
}
