/*
 * Fills the server with vouchers or paid orders, opens a list page from the account centre's menu,
 * and checks paging through the list footer. Pages hold ten rows, so the lists grow to 10, to 20,
 * then to the remainder, and the footer hides when paging ends. The month picker on the records
 * page refilters the list and restarts its paging. The private helpers reach views inside a
 * voucher tab, count data rows without the footer, find the footer's hint text, and wait for an
 * exact row count.
 */
package com.pelmevo.gamesdk.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.ui.activity.ContainerActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The account centre's list pages: vouchers (three tabs, paged) and recharge records (paged,
 * filtered by month).
 */
public class RecordPagesTest extends CentreTestBase {

    @Test
    public void vouchersByTabWithPaging() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        // Twelve usable vouchers span two pages, and one expired voucher fills the third tab.
        for (int i = 0; i < 12; i++) {
            server.addVoucher("player01", "券" + i, 5, 0);
        }
        server.addVoucher("player01", "旧券", 10, 2);
        ContainerActivity centre = openCentre();
        clickMenu(centre, "查看代金券");
        ContainerActivity page = nextContainer(activity);
        // The tab counts arrive with the page: 12 usable, 0 used, 1 expired.
        assertEquals("可使用(12)", text(page, "tv_cannum"));
        assertEquals("已使用(0)", text(page, "tv_hadnum"));
        assertEquals("已过期(1)", text(page, "tv_overnum"));
        final CouponFragment coupon = (CouponFragment) page.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // Tabs 0 and 2 use the same list id inside separate fragments, so views are looked up per
        // tab fragment, not in the activity.
        final ListView usable = tabView(coupon, 0, "lv_canuse_trl");
        final ListView expired = tabView(coupon, 2, "lv_canuse_trl");
        waitRows(usable, 10);
        waitRows(expired, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The used tab has no vouchers, so its no-data view must become visible.
                View empty = tabView(coupon, 1, "trl_fragment_canuse_common_suceessview_layout_tv_no_data");
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        // After the second page all 12 rows show, yet the footer is still visible. Only the next
        // request, which returns nothing, hides it.
        loadMore(usable);
        waitRows(usable, 12);
        loadMore(usable);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return footer(usable).getVisibility() == View.GONE;
            }
        });
        assertEquals(12, rows(usable));
        tap(page, "tv_overnum");
        // Tapping the expired count moves the pager to tab index 2.
        assertEquals(2, coupon.viewPager.getCurrentItem());
    }

    @Test
    public void rechargeRecordsPagedAndByMonth() throws Exception {
        startDemo();
        register("player01", "secret1");
        login("player01", "secret1");
        // Each order is created through the payment API with the user's token and marked paid at
        // once. The 22 orders give pages of 10, 10 and 2.
        for (int i = 0; i < 22; i++) {
            post("/payment/create", "amount=600&cporder=c" + i + "&item_id=1&item_name=" + enc("钻石"), token());
            server.setOrderPaid(server.getLastOrderId());
        }
        ContainerActivity centre = openCentre();
        clickMenu(centre, "充值记录");
        final ContainerActivity page = nextContainer(activity);
        final ListView records = (ListView) view(page, "lv_record");
        waitRows(records, 10);
        loadMore(records);
        waitRows(records, 20);
        // After a full second page the footer still offers to load more.
        assertEquals("加载更多", ((TextView) footer(records)).getText().toString());
        loadMore(records);
        waitRows(records, 22);
        // The short third page ends paging, so the footer is hidden.
        assertEquals(View.GONE, footer(records).getVisibility());

        tap(page, "tv_chose");
        // picker is kept and used again after the second tap on tv_chose below.
        AlertDialog picker = (AlertDialog) latestDialog();
        ((DatePicker) view(picker, "datePickerStart")).updateDate(2020, 4, 1);
        // DatePicker months are zero-based, so (2020, 4, 1) picks May 2020, shown as 2020-5. No
        // order falls in that month, so tv_none shows and the list is empty.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(page, "tv_none").getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("2020-5", text(page, "tv_chose"));
        assertEquals(0, rows(records));

        tap(page, "tv_chose");
        // Every order was made in the current month, so picking it refills the list from its first
        // page.
        Calendar now = Calendar.getInstance();
        ((DatePicker) view(picker, "datePickerStart")).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitRows(records, 10);
        // A new month pages again from its first page.
        loadMore(records);
        waitRows(records, 20);
    }

    /** A view of the voucher list page of that tab. */
    private static <T extends View> T tabView(CouponFragment coupon, int tab, String name) {
        // Searches the tab fragment's rootView, so that fragment must already have created its
        // view.
        VoucherListFragment f = (VoucherListFragment) coupon.fragments.get(tab);
        return f.rootView.findViewById(id(name));
    }

    private static int rows(ListView list) {
        // The adapter count includes footer views; subtracting them leaves only data rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View footer(ListView list) {
        // This hint text view is both what loadMore clicks and what hides when paging ends.
        return list.findViewById(id("xlistview_footer_hint_textview_trl"));
    }

    /** Taps the list's "加载更多" footer, which must be showing. */
    private static void loadMore(ListView list) {
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        footer(list).performClick();
    }

    /**
     * Waits for exactly n rows; a list that jumps past n never matches.
     */
    private static void waitRows(final ListView list, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }
}
