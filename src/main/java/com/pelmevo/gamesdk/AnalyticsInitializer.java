/*
 * Starts the AppLog analytics library for the game only when its classes are present on the
 * classpath. It builds an InitConfig with the given appid and channel, sends library log messages
 * to LogUtils.error, and turns on auto-start. It then initializes AppLog against the activity held
 * by the GameSdkCore singleton and attaches a fixed header map. GameSdkCore extends this class and
 * calls initAnalytics from its init success handler.
 */
package com.pelmevo.gamesdk;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.pelmevo.gamesdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

class AnalyticsInitializer {
    public static final String CONFIG_FILE = "jjyx_sdk_config.properties";

    public void initAnalytics(String appid, String channel) {
        //检查是否存在
        try{
            // Class.forName throws when the library is missing, so the method returns before any
            // AppLog call that could not be loaded.
            Class.forName("com.bytedance.applog.GameReportHelper");
        }catch (Exception e){
            LogUtils.debug("数据统计SDK不存在 不进行初始化",e.getMessage());
            return;
        }

        InitConfig config ;
        // 初始化SDK配置
        config = new InitConfig(appid, channel);
        //设置上传数据的url
        config.setUriConfig(0);
        //设置SDK log的输出
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable throwable) {
                LogUtils.error(msg);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);

        //设置initialize后自动开启采集
        config.setAutoStart(true);
        //设置初始化配置
        AppLog.init(GameSdkCore.getInstance().getActivity(), config);
        //自定义header数据用于数据分发
        Map<String, Object> header = new HashMap<>();
        //示例等级
        header.put("level", 8);
        //示例性别
        header.put("gender", "female");
        //设置header
        AppLog.setHeaderInfo((HashMap<String, Object>) header);
        LogUtils.debug("initDatarangers");
    }
}
