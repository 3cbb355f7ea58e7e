// Stand-in for the ByteDance AppLog analytics SDK's ILogger (not served by any registry).
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable throwable);
}
