package com.pelmevo.gamesdk.ui.widget.loadsir;

import com.pelmevo.gamesdk.ui.widget.loadsir.callback.Callback;

/**
 * The state pages the SDK registers with LoadSir.
 */
public class LoadState {

    /** Load failed; its root view (trl_loadsir_err_root) asks for a reload when tapped. */
    public static class LoadStateError extends Callback {
        @Override
        protected String getLayoutName() {
            return "trl_loadsir_err";
        }
    }

    /** Loading in progress. */
    public static class LoadStateLoading extends Callback {
        @Override
        protected String getLayoutName() {
            return "trl_loadsir_loading";
        }
    }
}
