/*
 * OnResultBus.call matches these on requestCode alone, so each Observable takes only the result of
 * its own launch.
 */
package com.calvitia.resultlib.entity;

import android.content.Intent;

/**
 * One onActivityResult delivery.
 */
public class Result {

    public int requestCode;
    public int resultCode;
    public Intent data;

    public Result(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
