package com.pelmevo.gamesdk.ui.widget.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmevo.gamesdk.ui.widget.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows either the wrapped content view or one state page in its place. The content is moved
 * into a FrameLayout that takes its place (and layout params) in the parent; the pages are
 * inflated into that frame the first time they are shown.
 */
public class LoadService {

    private final View content;
    private final FrameLayout frame;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(View content, Map<Class<? extends Callback>, Callback> callbacks, Callback.OnReloadListener listener) {
        this.content = content;
        this.callbacks = callbacks;
        this.listener = listener;
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        frame = new FrameLayout(content.getContext());
        // Sibling rules that point at the content's id keep working.
        frame.setId(content.getId());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
    }

    public void showSuccess() {
        show(null);
    }

    public void showCallback(Class<? extends Callback> callback) {
        if (!pages.containsKey(callback)) {
            View page = callbacks.get(callback).createView(frame.getContext(), listener);
            frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.put(callback, page);
        }
        show(callback);
    }

    /**
     * Shows the page of the given class, or the content for null, and hides the rest.
     */
    private void show(Class<? extends Callback> callback) {
        content.setVisibility(callback == null ? View.VISIBLE : View.GONE);
        for (Map.Entry<Class<? extends Callback>, View> page : pages.entrySet()) {
            page.getValue().setVisibility(page.getKey() == callback ? View.VISIBLE : View.GONE);
        }
    }
}
