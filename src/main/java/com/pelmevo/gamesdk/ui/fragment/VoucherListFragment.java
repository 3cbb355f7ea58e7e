/*
 * One tab of a voucher list, chosen by FRAGMENT_INDEX and filled page by page through
 * CanusePresenter. initView builds the adapter over the vouchers list and asks for the first load
 * with loadPage(index, true); each load-more calls loadPage with false. onCanuseLoaded appends the
 * results, turns load-more off when a page comes back empty, and shows the empty view while
 * nothing has been loaded.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.mvp.presenter.CanusePresenter;
import com.pelmevo.gamesdk.mvp.view.CanuseView;
import com.pelmevo.gamesdk.ui.adapter.VoucherAdapter;
import com.pelmevo.gamesdk.ui.widget.xlistview.XListView;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;

public class VoucherListFragment extends BaseFragment implements CanuseView, XListView.IXListViewListener {

    private int fragmentIndex;
    private CanusePresenter presenter;

    private XListView listView;
    private TextView emptyView;

    private VoucherAdapter adapter;
    /**
     * The adapter holds this same list, so appending to it and calling notifyDataSetChanged
     * updates the rows.
     */
    private ArrayList<CanuseCommonBean.VoucherItem> vouchers;

    /**
     * Stores the index in the arguments, where initView reads it back under the same key.
     */
    public static VoucherListFragment newInstance(int index) {
        VoucherListFragment f = new VoucherListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_INDEX", index);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCanuseLoaded(CanuseCommonBean result) {
        listView.stopLoadMore();
        ArrayList<CanuseCommonBean.VoucherItem> datas = result.getVoucher();
        // A null or empty page ends paging: after two full pages, an empty third page turns
        // pull-load off and keeps the rows already loaded.
        if (null == datas || 0 == datas.size()) {
            listView.setPullLoadEnable(false);
            Log.d("getTotal", "" + result.getTotal());
        } else {
            vouchers.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        // This is true only when no page has added any item, for example when the very first
        // response is empty.
        if (vouchers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getLayoutName() {
        return "trl_fragment_canuse_common_suceessview_layout";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        presenter.loadPage(fragmentIndex, false);
    }

    @Override
    public void initView() {
        presenter = new CanusePresenter(context, this);
        fragmentIndex = getArguments().getInt("FRAGMENT_INDEX");
        listView = rootView.findViewById(ResUtils.getId(context,"lv_canuse_trl"));
        emptyView = rootView.findViewById(ResUtils.getId(context,"trl_fragment_canuse_common_suceessview_layout_tv_no_data"));
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        vouchers = new ArrayList<>();
        adapter = new VoucherAdapter(context, fragmentIndex, vouchers);
        listView.setAdapter(adapter);
        // true marks the first load; onLoadMore passes false for each later page.
        presenter.loadPage(fragmentIndex, true);
    }
}
