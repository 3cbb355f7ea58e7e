package com.pelmevo.gamesdk.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * ListView with a "加载更多" footer: when load-more is enabled, tapping the footer asks the
 * listener for the next page, and stopLoadMore() resets the footer when the page is in.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView footerHint;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = View.inflate(context, ResUtils.getLayoutId(context, "trl_xlistview_footer"), null);
        footerHint = footer.findViewById(ResUtils.getId(context, "xlistview_footer_hint_textview_trl"));
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    footerHint.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
    }

    /**
     * This list has no pull-down header, so refresh is never offered whatever the flag.
     */
    public void setPullRefreshEnable(boolean enable) {
    }

    /**
     * Shows (with its "加载更多" text) or hides the footer.
     */
    public void setPullLoadEnable(boolean enable) {
        footerHint.setText("加载更多");
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a load started from the footer.
     */
    public void stopLoadMore() {
        footerHint.setText("加载更多");
    }
}
