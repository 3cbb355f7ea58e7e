/*
 * Adapts a support-library Fragment to ICaller, so startForResult goes through the Fragment's own
 * startActivityForResult and getTarget hands back that Fragment.
 */
package com.calvitia.resultlib.caller;

import android.content.Intent;
import android.support.v4.app.Fragment;

class FragmentCaller implements ICaller {
    private Fragment mFragment;

    FragmentCaller(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Object getTarget() {
        return mFragment;
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }
}
