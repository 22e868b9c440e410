/*
 * Stores string key/value settings in a properties file named config inside the app's private
 * config directory. Every read loads the whole file again. Each set or remove reads the file,
 * edits the in-memory Properties and rewrites the whole file. Nothing is cached between calls
 * except the Context.
 */
package com.app.pheducation.base;

import android.content.Context;

import com.caltezo.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AppConfig {
    private Context mContext;
    private static AppConfig appConfig;

    private static final String APP_CONFIG = "config";

    /**
     * Creates the single instance lazily; only the Context from the first call is kept, and
     * contexts passed in later calls are ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {

            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fis);
        }
        return props;
    }

    /**
     * 设置属性值
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            // Properties.store writes a timestamp comment line first, then one line per entry.
            p.store(fos, null);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fos);
        }
    }

    /**
     * 修改属性值
     */
    public void set(String key, String value) {
        Properties prop = get();
        prop.setProperty(key, value);
        setProps(prop);
    }

    /**
     * 移除属性值
     */
    public void remove(String... key) {
        Properties prop = get();
        for (String k : key)
            prop.remove(k);
        setProps(prop);
    }

}
