/*
 * Adapts an Activity to ICaller: getTarget returns the wrapped Activity, and startForResult
 * launches the intent through that Activity's startActivityForResult with the given request code.
 */
package com.calvitia.resultlib.caller;

import android.app.Activity;
import android.content.Intent;

class ActivityCaller implements ICaller {
    private Activity mActivity;

    ActivityCaller(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Object getTarget() {
        return mActivity;
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }
}
