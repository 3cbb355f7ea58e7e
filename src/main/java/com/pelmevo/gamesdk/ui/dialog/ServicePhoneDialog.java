/*
 * Shows the customer-service contacts in a dialog. The constructor inflates the layout, finds the
 * row container and wires the OK button; showPhones then appends one row per entry and shows the
 * dialog, and OK only dismisses it. Rows accumulate, so each call to showPhones adds to the rows
 * already there.
 */
package com.pelmevo.gamesdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.ui.base.BaseDialog;
import com.pelmevo.gamesdk.utils.ResUtils;

import java.util.List;

/**
 * Lists the customer-service phone numbers, one row per "name_content" entry.
 */
public class ServicePhoneDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout container;
    private View okButton;

    public ServicePhoneDialog(Activity activity) {
        super(activity);
        setContentView(inflater.inflate(ResUtils.getLayoutId(context, "trl_serviceview_layout"), null));
        container = rootView.findViewById(ResUtils.getId(context, "niear_service_container_trl"));
        okButton = rootView.findViewById(ResUtils.getId(context, "bt_service_ok_trl"));
        okButton.setOnClickListener(this);
    }

    /**
     * Adds one row per entry, split at the last "_" into name and number, and shows the dialog.
     */
    public void showPhones(List<String> entries) {
        for (String entry : entries) {
            // For "Hotline_12345" split is 7, giving name "Hotline" and number "12345"; an entry
            // without "_" gives -1, and substring(0, -1) throws.
            int split = entry.lastIndexOf('_');
            // Inflated against the container so the row's layout params apply, but not attached
            // until addView below.
            View row = inflater.inflate(ResUtils.getLayoutId(context, "trl_item_secviceview_layout"), container, false);
            ((TextView) row.findViewById(ResUtils.getId(context, "tv_itemservice_name_trl"))).setText(entry.substring(0, split));
            ((TextView) row.findViewById(ResUtils.getId(context, "tv_itemservice_content_trl"))).setText(entry.substring(split + 1));
            container.addView(row);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // Only the OK button has this listener, so this check decides between dismissing and doing
        // nothing.
        if (v.getId() == okButton.getId()) {
            dismiss();
        }
    }
}
