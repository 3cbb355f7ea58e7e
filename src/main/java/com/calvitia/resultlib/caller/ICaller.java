package com.calvitia.resultlib.caller;

import android.content.Intent;

/**
 * Something that can start an activity for a result: an Activity or a support Fragment.
 */
public interface ICaller {

    Object getTarget();

    void startForResult(Intent intent, int requestCode);
}
