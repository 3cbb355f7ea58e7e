package com.pelmevo.gamesdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * Year-month picker. It is seeded like the system DatePickerDialog (0-based month) and reports
 * the picked month 1-based (1-12), as shown to the user. "清除" reports that the filter is cleared.
 */
public class DatePickerDialog extends AlertDialog {

    public interface DateSelectListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);

        void onClear();
    }

    public DatePickerDialog(Context context, int theme, final DateSelectListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);
        final DatePicker picker = (DatePicker) View.inflate(getContext(),
                ResUtils.getLayoutId(context, "trl_dialog_date_picker"), null);
        picker.init(year, monthOfYear, dayOfMonth, null);
        // Only year and month are picked: the day column of the spinners is hidden.
        View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        setView(picker);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(picker, picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEUTRAL, "清除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClear();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
