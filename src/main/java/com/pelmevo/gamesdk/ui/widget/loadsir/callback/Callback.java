package com.pelmevo.gamesdk.ui.widget.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmevo.gamesdk.utils.ResUtils;

/**
 * One state page (error, loading, ...) that a LoadService can show in place of its content.
 */
public abstract class Callback {

    public interface OnReloadListener {
        /** Called with the page's root view when the page is tapped. */
        void onReload(View v);
    }

    /**
     * Name of the layout the page is inflated from.
     */
    protected abstract String getLayoutName();

    /**
     * Inflates a new page; tapping it reports its root view to listener.
     */
    public View createView(Context context, final OnReloadListener listener) {
        View view = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, getLayoutName()), null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReload(v);
            }
        });
        return view;
    }
}
