// Stand-in for the ByteDance AppLog analytics SDK's AppLog (not served by any registry): it
// stores the configuration and header and sends nothing.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

public class AppLog {

    private static InitConfig config;
    private static HashMap<String, Object> headerInfo;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        headerInfo = header;
    }
}
