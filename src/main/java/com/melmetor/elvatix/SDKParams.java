package com.melmetor.elvatix;

import com.pelmevo.gamesdk.ParamMap;

import java.util.Properties;

/**
 * Plugin parameters, read from the SDK's properties file and handed to the channel plugin.
 */
public class SDKParams extends ParamMap {

    public SDKParams(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            put(key, properties.getProperty(key));
        }
    }
}
