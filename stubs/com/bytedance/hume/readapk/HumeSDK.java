// Stand-in for the ByteDance HUME channel-reading SDK (not served by any registry). It reads the
// channel block that packaging writes into the apk; this apk has none, so both answers are null.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return null;
    }
}
