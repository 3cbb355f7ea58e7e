package com.pelmevo.gamesdk.ui.widget.loadsir.core;

import android.view.View;

import com.pelmevo.gamesdk.ui.widget.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state pages set up once through beginBuilder() and wraps views in a LoadService.
 */
public class LoadSir {

    private static LoadSir loadSir;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = builder.callbacks;
        defaultCallback = builder.defaultCallback;
    }

    /**
     * The configuration committed last; an empty one if none was committed.
     */
    public static LoadSir getDefault() {
        if (loadSir == null) {
            loadSir = new LoadSir(new Builder());
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts target inside a LoadService, which starts on the default page if one is set.
     */
    public LoadService register(View target, Callback.OnReloadListener listener) {
        LoadService service = new LoadService(target, callbacks, listener);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        }
        return service;
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /**
         * Makes this configuration the one getDefault() returns.
         */
        public void commit() {
            loadSir = new LoadSir(this);
        }
    }
}
