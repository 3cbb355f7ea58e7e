/*
 * Payment screen for an SDK order. initView reads the Order from the fragment arguments, splits
 * its pay methods into visible and hidden lists, preselects the first visible one and shows the
 * amounts. Picking vouchers or ticking the platform-money box reruns updateAmounts, which derives
 * the voucher total, the platform money used and the amount still due. The pay button sends these
 * with the selected method to PayPresenter, and a returned pay URL is loaded in an embedded web
 * view. PayPresenter reports back through the PayView callbacks, which notify the game's
 * OnPayListener, log the purchase and close the host activity.
 */
package com.pelmevo.gamesdk.ui.fragment;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PublicBean;
import com.pelmevo.gamesdk.bean.SignUrl;
import com.pelmevo.gamesdk.net.HttpRequest;
import com.pelmevo.gamesdk.manager.AppLogReporter;
import com.pelmevo.gamesdk.manager.TurboAgentManager;
import com.pelmevo.gamesdk.mvp.presenter.PayPresenter;
import com.pelmevo.gamesdk.mvp.view.PayView;
import com.pelmevo.gamesdk.open.interfaces.OnPayListener;
import com.pelmevo.gamesdk.ui.dialog.VoucherDialog;
import com.pelmevo.gamesdk.ui.widget.H5PayWebView;
import com.pelmevo.gamesdk.ui.widget.ToastUtils;
import com.pelmevo.gamesdk.utils.LogUtils;
import com.pelmevo.gamesdk.utils.MoneyUtils;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDialog extends BaseFragment implements View.OnClickListener, PayView {

    TextView orderNumText;
    TextView orderNameText;

    TextView orderAmountText;
    View voucherLayout;
    View platMoneyLayout;

    TextView voucherText;
    TextView totalAmountText;
    TextView platMoneyYesNoText;
    TextView platMoneyTotalText;
    CompoundButton platMoneyCheckBox;

    RelativeLayout payButton;

    private LinearLayout payMethodContainer;
    private View showAllPayMethodView;


    PayPresenter presenter;

    private Order order;
    private SignUrl signUrl;
    private Order.PayMethod selectedMethod;

    private TextView payHintText;
    /**
     * These three values are in display units (order values divided by 100) and are rewritten on
     * every updateAmounts call. The pay button sends voucherTotal and platMoneyUsed as they were
     * last computed.
     */
    private double voucherTotal;
    private double platMoneyUsed;
    private double amountDue;
    private View titleLayout;
    private H5PayWebView webView;
    private TextView portTitleText;

    private boolean submitting;

    /**
     * payMethods holds the rows currently rendered. hiddenPayMethods holds methods with a non-zero
     * hide flag until the show-all view appends them.
     */
    private List<Order.VoucherItem> selectedVouchers = new ArrayList<>();
    private final List<Order.PayMethod> payMethods = new ArrayList<>();
    private final List<Order.PayMethod> hiddenPayMethods = new ArrayList<>();

    /**
     * Rebuilds every row from payMethods, so calling it again after a selection change, or after
     * hidden methods are appended, keeps the list in step with the data.
     */
    private void renderPayMethods() {

        payMethodContainer.removeAllViews();

        for (int i = 0; i < payMethods.size(); i++) {

            Order.PayMethod method = payMethods.get(i);

            LogUtils.log("PayMethod", method.getName());

            View layout = inflater.inflate(ResUtils.getLayoutId(context, "trl_item_pay_method"), null);

            layout.setTag(method);

            ImageView logoImage = layout.findViewById(ResUtils.getId(context, "trl_item_pay_method_icon"));
            ImageView selectImageView = layout.findViewById(ResUtils.getId(context, "iv_check_trl"));
            TextView methodNameText = layout.findViewById(ResUtils.getId(context, "tv_name_trl"));
            TextView recommendText = layout.findViewById(ResUtils.getId(context, "trl_item_pay_method_tuijian"));
            TextView payMethodDes = layout.findViewById(ResUtils.getId(context,"trl_item_pay_method_tv_des_trl"));
            View divider = layout.findViewById(ResUtils.getId(context,"view_devide1"));

            if (TextUtils.isEmpty(method.getNote())) {
                payMethodDes.setVisibility(View.GONE);
            } else {
                payMethodDes.setText(method.getNote());
                payMethodDes.setVisibility(View.VISIBLE);
            }

            // This check runs before the row is added, so the child count is zero only for the
            // first row, which alone gets the recommend label.
            recommendText.setVisibility(payMethodContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);

            if(i == payMethods.size()-1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }

            methodNameText.setText(method.getName());

            selectImageView.setVisibility(method.isSelect() ? View.VISIBLE : View.GONE);

            LogUtils.log(method.getKey()+"************");

            // Picks a bundled icon from the key prefix. Keys that match no prefix keep the
            // layout's own image unless an icon string follows.
            if (method.getKey().startsWith("wx")) {

                logoImage.setImageResource(ResUtils.getDrawableId(context, "ic_weixin_trl"));

            } else if (method.getKey().startsWith("ali")) {

                logoImage.setImageResource(ResUtils.getDrawableId(context, "ic_zhifubao_trl"));

            } else if (method.getKey().startsWith("bank")) {

                logoImage.setImageResource(ResUtils.getDrawableId(context, "ic_yinlian_trl"));

            }

            // A non-empty icon string is decoded as Base64 and overrides the prefix icon. If
            // decoding throws, the default pay icon is shown instead.
            if (!TextUtils.isEmpty(method.getIcon())) {
                try{
                    byte[] bytes = Base64.decode(method.getIcon(), Base64.NO_PADDING | Base64.NO_WRAP);
                    logoImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }catch (Exception e){
                    e.printStackTrace();
                    logoImage.setImageResource(ResUtils.getDrawableId(context, "jjy_icon_def_pay_icon"));
                }
            }

            payMethodContainer.addView(layout);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag before setting the tapped one keeps at most one method
                    // selected. The tag set on the row supplies the tapped method.
                    for (Order.PayMethod payMethod : payMethods) {
                        payMethod.setSelect(false);
                    }

                    Order.PayMethod method = (Order.PayMethod) v.getTag();

                    method.setSelect(true);

                    renderPayMethods();

                }
            });

        }
    }

    /**
     * Releases the web view before finishing the host activity, which also tears down this
     * fragment.
     */
    public void dismissDialog() {
        LogUtils.log("PayDialog onDismiss");
        webView.releaseView();
        activity.finish();
    }

    @Override
    public void onPayComplete(Order order) {
        // The listener is optional; when present, the game is given the cp order of the completed
        // order.
        OnPayListener listener = GameSdkCore.getInstance().getPayListener();
        if (null != listener) {
            listener.complete(order.getCpOrder());
        }
        // selectedMethod is set when the pay button is pressed, so these reports rely on a payment
        // having been started from this screen.
        AppLogReporter.reportPurchase("", order.getItem_name(), order.getItem_id(), 1, selectedMethod.getName(),
                "", true, order.getAmount());
        // The amount is divided by 100.0 for the agent, e.g. 1999 becomes 19.99.
        TurboAgentManager.onPay(order.getAmount()/100.0);
        dismissDialog();
    }

    @Override
    public void onPayMessage(String msg) {
        // Any pay message just closes the screen; its text is not shown here.
        dismissDialog();
    }

    @Override
    public void onPayResult(String payUrl, String callbackUrl) {

    	// Without a network connection the URL is not loaded and the web view stays as it was.
    	if (!HttpRequest.isNetworkAvailable(context)) {
    		ToastUtils.show("");
    		return;
    	}

        webView.setVisibility(View.VISIBLE);
        LogUtils.log("PAYLoadUrl", payUrl);
        webView.loadUrl(payUrl);
    }

    @Override
    public void onPayCancel(Order order) {

        OnPayListener listener = GameSdkCore.getInstance().getPayListener();

        if (null != listener) {
            listener.cancel(order.getCpOrder());
        }

        AppLogReporter.reportPurchase("", order.getItem_name(), order.getItem_id(), 1, selectedMethod.getName(),
                "", false, order.getAmount());

        dismissDialog();
    }

    @Override
    public String getLayoutName() {
        return "trl_pay_layout";
    }

    @Override
    public void initView() {

        setTitle( "");

        // The fragment must be created with a serializable Order under the "Order" key. The
        // presenter is built from that order before any view work.
        order = (Order) getArguments().getSerializable("Order");

        presenter = new PayPresenter(activity, order, this);

        voucherLayout = rootView.findViewById(ResUtils.getId(context, "rl_coupon_trl"));

        orderNumText = rootView.findViewById(ResUtils.getId(context, "tv_order_num_trl"));
        orderNameText = rootView.findViewById(ResUtils.getId(context, "tv_order_name_trl"));

        orderAmountText = rootView.findViewById(ResUtils.getId(context, "tv_order_amount_trl"));
        platMoneyLayout = rootView.findViewById(ResUtils.getId(context, "rl_platmoney_trl"));

        platMoneyYesNoText = rootView.findViewById(ResUtils.getId(context, "tv_platmoney_yes_no_trl"));
        platMoneyTotalText = rootView.findViewById(ResUtils.getId(context, "tv_platmoney_total_trl"));
        platMoneyCheckBox = rootView.findViewById(ResUtils.getId(context, "platmoney_imageview_trl"));

        voucherText = rootView.findViewById(ResUtils.getId(context, "tv_coupon_amount_trl"));

        totalAmountText = rootView.findViewById(ResUtils.getId(context, "tv_total_amount_trl"));
        payButton = rootView.findViewById(ResUtils.getId(context, "rl_pay_trl"));

        payHintText = rootView.findViewById(ResUtils.getId(context, "tv_pay_pay_platform_seletor_hint"));

        payMethodContainer = rootView.findViewById(ResUtils.getId(context, "trl_item_pay_method_land"));
        showAllPayMethodView = rootView.findViewById(ResUtils.getId(context, "trl_pay_port_layout_show_all_paymethod"));
        webView = rootView.findViewById(ResUtils.getId(context, "web_webview_trl"));
        webView.setPayDialog(this);
        titleLayout = rootView.findViewById(ResUtils.getId(context, "ll_title_trl"));

        payButton.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        showAllPayMethodView.setOnClickListener(this);

        // Toggling platform money changes only the split of the amount, so the whole summary is
        // recomputed.
        platMoneyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAmounts();
            }
        });

        // Methods whose hide value is 0 are shown at once; any other value defers the method to
        // the show-all list.
        for (Order.PayMethod payMethod : order.getMyPayList()) {
            if (payMethod.getHide() == 0) {
                payMethods.add(payMethod);
            } else {
                hiddenPayMethods.add(payMethod);
            }
        }

        // With an empty visible list nothing is preselected, and pressing pay falls into the
        // no-method toast.
        if (payMethods.size() > 0) {
            payMethods.get(0).setSelect(true);
        }

        showAllPayMethodView.setVisibility(hiddenPayMethods.size() > 0 ? View.VISIBLE : View.GONE);
        renderPayMethods();
        updateAmounts();
    }

    /**
     * Recomputes the summary from the order and the current selections in a fixed order: vouchers
     * first, then platform money on what remains. Example: an amount of 1000 and platmoney of 500
     * give 10.00 and 5.00. Vouchers of 3.00 leave 7.00, and with the box checked 5.00 of platform
     * money is used, leaving 2.00 due.
     */
    public void updateAmounts() {
        platMoneyLayout.setVisibility(order.getPlatmoney() > 0 ? View.VISIBLE : View.GONE);
        platMoneyYesNoText.setText("");
        orderNameText.setText(order.getItem_name());
        orderNumText.setText(order.getOrderid());
        orderAmountText.setText(String.format("", MoneyUtils.format(MoneyUtils.divide(order.getAmount(), 100, 2))));
        platMoneyTotalText.setText(String.format("", MoneyUtils.divide(order.getPlatmoney(), 100, 2)));

        amountDue = MoneyUtils.divide(order.getAmount(), 100, 2);
        voucherTotal = 0;
        platMoneyUsed = 0;

        // With no vouchers chosen the label shows how many the order offers; otherwise it shows
        // their summed value.
        if (selectedVouchers.size() == 0) {
            voucherText.setText(String.format("有%s张可用代金券", order.getVoucher().getVoucherlist().size()));
        } else {
            for (Order.VoucherItem item : selectedVouchers) {
                voucherTotal = MoneyUtils.add(voucherTotal, item.getMoney());
            }
            voucherText.setText("已选代金券￥" + MoneyUtils.format(voucherTotal));
        }

        amountDue = MoneyUtils.subtract(amountDue, voucherTotal);
        // Vouchers worth more than the order clamp the due amount to 0 rather than letting it go
        // negative, which also makes the platform money used 0 below.
        amountDue = amountDue < 0 ? 0 : amountDue;

        if (platMoneyCheckBox.isChecked()) {
            // Platform money covers at most what is still due. For example, 7.00 due and 5.00
            // available uses 5.00, while 3.00 due uses only 3.00.
            platMoneyUsed = Math.min(amountDue, MoneyUtils.divide(order.getPlatmoney(), 100, 2));
            platMoneyYesNoText.setText(String.format("", MoneyUtils.format(platMoneyUsed)));
        }
        Log.d("需要支付的平台币", platMoneyUsed + "");
        amountDue -= platMoneyUsed;

        totalAmountText.setText(String.format("", MoneyUtils.format(amountDue)));
    }

    /**
     * Releases the web view, then asks the presenter for the status of this order and its cp
     * order.
     */
    public void queryOrderStatus() {
        webView.releaseView();
        presenter.queryOrderStatus(order, order.getCpOrder());
    }

    @Override
    public boolean handleBack() {

        // Once a pay URL has come back, a back press starts a status query and returns false
        // instead of the base true. Before that, the base answer is kept.
        if (signUrl != null) {
            queryOrderStatus();
            return false;
        } else {
            return super.handleBack();
        }

    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == voucherLayout.getId()) {
            final VoucherDialog dialog = new VoucherDialog(context, order, new PublicBean() {
                @Override
                public void onCallback(Object arg) {

                    List<Order.VoucherItem> list = (List<Order.VoucherItem>) arg;

                    // The new voucher list replaces the old one. Platform money is unticked
                    // because its share was computed against the previous remainder; unticking
                    // fires the check listener only if the box was checked, and the amounts are
                    // recomputed afterwards either way.
                    selectedVouchers.clear();
                    selectedVouchers.addAll(list);

                    platMoneyCheckBox.setChecked(false);

                    updateAmounts();
                }
            });
            dialog.show();
        } else if (id == payButton.getId()) {


            if (order == null) {
                return;
            }
            order.getAmount();
            selectedMethod = null;

            // The first selected method in payMethods wins. With none selected, a toast is shown
            // and no request is made.
            for (Order.PayMethod method : payMethods) {
                if (method.isSelect() ) {
                    selectedMethod = method;
                    break;
                }
            }

            if (selectedMethod == null) {
                ToastUtils.show("请选择支付方式");
                return;
            }

            StringBuilder selectedVouchersBuilder = new StringBuilder();

            // Voucher ids are joined with underscores and the trailing one is removed, e.g. ids 12
            // and 34 give "12_34". With no vouchers the value is empty.
            for (Order.VoucherItem item : selectedVouchers) {
                selectedVouchersBuilder.append(item.getVoucherid()).append("_");
            }

            if (selectedVouchersBuilder.length() > 0) {
                selectedVouchersBuilder.deleteCharAt(selectedVouchersBuilder.length() - 1);
            }

            Log.d("", order.getOrderid());
            Log.d("需要支付的代金券金额:", voucherTotal + "");
            Log.d("", selectedVouchersBuilder.toString());
            Log.d("需要支付的平台币金额:", platMoneyUsed + "");
            Log.d("", selectedMethod.getPayid());

            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("orderid", order.getOrderid());
            // Voucher and platform-money amounts are multiplied back by 100 into the order's units
            // before sending.
            requestParams.put("cost", String.valueOf(MoneyUtils.multiply(voucherTotal, 100, 2)));
            requestParams.put("voucher", selectedVouchersBuilder.toString());
            requestParams.put("platmoney", String.valueOf(MoneyUtils.multiply(platMoneyUsed, 100, 2)));
            requestParams.put("payid", selectedMethod.getPayid());

            presenter.requestPayUrl(requestParams, new PublicBean() {
                @Override
                public void onCallback(Object arg) {

                    try {

                        // Storing signUrl switches handleBack to status querying. The callback
                        // string may hold several URLs separated by "|", which is escaped because
                        // split takes a regex. Any failure here is only logged, so handleSignUrl
                        // still runs.
                        signUrl = (SignUrl) arg;
                        webView.setCallbackUrls(signUrl.getPay().getCallbackurl().split("\\|") );

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    presenter.handleSignUrl((SignUrl) arg);
                }
            });

        } else if (id == showAllPayMethodView.getId()) {

            // The show-all view is hidden first, so the hidden methods can be appended only once.
            showAllPayMethodView.setVisibility(View.GONE);
            payMethods.addAll(hiddenPayMethods);
            renderPayMethods();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        int configuration = newConfig.orientation;
        // The top title block is hidden in landscape and shown in any other orientation.
        if (Configuration.ORIENTATION_LANDSCAPE == configuration) {
            rootView.findViewById(ResUtils.getId(context, "trl_pay_port_layout_title_top")).setVisibility(View.GONE);
        } else {
            rootView.findViewById(ResUtils.getId(context, "trl_pay_port_layout_title_top")).setVisibility(View.VISIBLE);
        }
    }

}
