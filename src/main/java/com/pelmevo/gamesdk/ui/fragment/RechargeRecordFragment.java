/*
 * Recharge-record list with an optional year-month filter. initView loads the first page with an
 * empty year and month. Scrolling to the end calls onLoadMore for the next page with the same
 * filter, and onPayRecordLoaded appends each result to the records list the adapter shows. Picking
 * a date or clearing the filter empties that list, re-enables load-more and reloads from the first
 * page. Pull-to-refresh is off and onRefresh does nothing.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.mvp.presenter.PayRecordPresenter;
import com.pelmevo.gamesdk.mvp.view.PayRecordView;
import com.pelmevo.gamesdk.ui.adapter.PayRecordAdapter;
import com.pelmevo.gamesdk.ui.widget.DatePickerDialog;
import com.pelmevo.gamesdk.ui.widget.xlistview.XListView;
import com.pelmevo.gamesdk.utils.ResUtils;
import com.pelmevo.gamesdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 充值记录
 */

public class RechargeRecordFragment extends BaseFragment implements View.OnClickListener, PayRecordView, XListView.IXListViewListener {
    private TextView tvNone;
    private TextView tvChose;
    private XListView listRecord;
    /**
     * The adapter is handed this list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PayRecord.OrderItem> records = new ArrayList<>();
    private PayRecordAdapter adapter;
    private PayRecordPresenter presenter;
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the current filter as strings, and both are empty when there is no date filter. Every
     * load call receives them.
     */
    String year = "";
    String month = "";

    @Override
    public String getLayoutName() {
        return "trl_record_layout";
    }

    @Override
    public void initView() {
        setTitle("充值记录");
        tvNone = rootView.findViewById(ResUtils.getId(context, "tv_none"));
        tvChose = rootView.findViewById(ResUtils.getId(context, "tv_chose"));
        listRecord = rootView.findViewById(ResUtils.getId(context, "lv_record"));

        tvChose.setOnClickListener(this);
        listRecord.setPullRefreshEnable(false);
        listRecord.setPullLoadEnable(true);
        listRecord.setXListViewListener(this);

        adapter = new PayRecordAdapter(context, records);
        listRecord.setAdapter(adapter);

        presenter = new PayRecordPresenter(this);
        presenter.loadPayRecords(true, year, month);
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // The dialog is built once and then reused. Its initial date is today, with Calendar's
        // zero-based month.
        if (null == datePickerDialog) {

            datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            // The callback's year parameter hides the field, so the fields are
                            // reached through the outer instance here.
                            RechargeRecordFragment.this.year = String.valueOf(year);
                            RechargeRecordFragment.this.month = String.valueOf(monthOfYear);

                            tvChose.setText(String.format("%d-%d", year, monthOfYear));
                            records.clear();
                            adapter.notifyDataSetChanged();
                            listRecord.setPullLoadEnable(true);
                            presenter.loadPayRecords(true, RechargeRecordFragment.this.year, RechargeRecordFragment.this.month);
                        }

                        @Override
                        public void onClear() {
                            tvChose.setText("筛选");

                            // No parameter hides the fields in this callback, so these assignments
                            // set the fragment's filter.
                            year = "";
                            month = "";

                            records.clear();
                            adapter.notifyDataSetChanged();
                            listRecord.setPullLoadEnable(true);
                            presenter.loadPayRecords(true, year, month);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        //显示年月选择
        datePickerDialog.show();
        WindowManager.LayoutParams layoutParams = datePickerDialog.getWindow().getAttributes();
        // Width is fixed to 330dp and the current height is kept; this runs after show.
        datePickerDialog.getWindow().setLayout(ScreenUtil.dpToPx(context, 330), layoutParams.height);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvChose.getId()) {
            showDatePicker();
        }
    }

    @Override
    public void onPayRecordLoaded(PayRecord payRecord) {
        // Results that arrive after the activity starts finishing are dropped.
        if (activity.isFinishing()) return;

        listRecord.stopLoadMore();
        // Load-more is decided from this page alone: its order count is compared with the total
        // the server reports.
        if (payRecord.getOrder().size() < payRecord.getTotal()) {
            listRecord.setPullLoadEnable(false);
        }
        records.addAll(payRecord.getOrder());
        adapter.notifyDataSetChanged();

        // The empty-state label shows only when no records have built up across all loaded pages.
        if (records.size() > 0) {
            tvNone.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Passes false, whereas the first load and each filter change pass true.
        presenter.loadPayRecords(false, year, month);
    }
}
