/*
 * Wraps SharedPreferences in a lazily created singleton that uses two separate files. The typed
 * session values (token, user id, role, check status, remembered login name and password, splash
 * ad path) go through a SharedPreferences and Editor captured when the instance is built. The
 * generic get/set/remove methods instead open the file named by DEFAULT_FILE_NAME from whatever
 * Context is passed in. getInstance(Context) must run before getInstance() or any typed accessor
 * is used. Typed setters save with commit; generic setters save with apply.
 */
package com.caltezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static final String BINDSELECTACTIVITY = "BindSelectActivity";
    private static final String preName = "phjysoftsp.info";
    /**
     * Holds the single instance. The Context from the first getInstance(Context) call builds it,
     * and later Contexts are ignored.
     */
    private static SPUtils instance;
    private SharedPreferences settings;
    /**
     * One Editor is shared by all typed setters, and each commit saves every change pending on it
     * so far.
     */
    private SharedPreferences.Editor editor;

    private SPUtils(Context mContext) {
        settings = mContext.getSharedPreferences(preName,
                Context.MODE_PRIVATE);
        editor = settings.edit();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static SPUtils getInstance(Context mContext) {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run.
     */
    public synchronized static SPUtils getInstance() {
        return instance;
    }

    private SPUtils() {
    }

    /**
     * Names the file behind the Context-taking accessors. It is separate from the file behind the
     * typed accessors, so a key written through one set is invisible to the other.
     */
    public static final String DEFAULT_FILE_NAME = "preferences";

    /**
     * Missing keys read as "", 0 or false in these getters, so a stored empty or zero value cannot
     * be told apart from an absent key.
     */
    public String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        // apply saves to disk asynchronously: the new value is readable in memory at once, but the
        // caller gets no failure result.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public void setInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }


    public static final String INSTITUTIONALCERTIFICATIONENTITY_JSON = "InstitutionalCertificationEntity_json";
    public static final String SEARCH_JSON = "search_json";
    private static final String SPLASHAD_LOCALPATH = "SPLASHAD_LOCALPATH";
    public static final String SHOWREDDOT = "showreddot";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_ID = "USER_ID";
    private static final String USER_ROLE = "USER_ROLE";
    private static final String CHECK_STATUS = "CHECK_STATUS";
    private static final String REMEMBER_USER_PWD = "REMEMBER_USER_PWD";
    private static final String USER_LOGIN_NAME = "USER_LOGIN_NAME";
    private static final String USER_LOGIN_PWD = "USER_LOGIN_PWD";

    public static final String CITY = "city";
    public static final String USE_INFO_JSON = "use_info_json";
    public static final String IM_TOKEN = "im_token";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public void setSplashAdLocalPath(String localPath) {
        editor.putString(SPLASHAD_LOCALPATH, localPath);
        // commit saves synchronously and returns whether it succeeded; that result is ignored here
        // and in every other typed setter.
        editor.commit();
    }

    public String getSplashAdLocalPath() {
        return settings.getString(SPLASHAD_LOCALPATH, "");
    }

    public void setUserToken(String token) {
        editor.putString(USER_TOKEN, token);
        editor.commit();
    }

    public String getUserToken() {
        return settings.getString(USER_TOKEN, "");
    }

    public void setUserID(int id) {
        editor.putInt(USER_ID, id);
        editor.commit();
    }

    public int getUserID() {
        // A missing id reads as 0.
        return settings.getInt(USER_ID, 0);
    }

    public void setUserRole(int mUserRole) {
        editor.putInt(USER_ROLE, mUserRole);
        editor.commit();
    }

    public int getUserRole() {
        return settings.getInt(USER_ROLE, 0);
    }

    public void setCheckStatus(int token) {
        editor.putInt(CHECK_STATUS, token);
        editor.commit();
    }

    public int getCheckStatus() {
        return settings.getInt(CHECK_STATUS, 0);
    }

    public void setRememberUserPwd(boolean rememberUserPwd) {
        editor.putBoolean(REMEMBER_USER_PWD, rememberUserPwd);
        editor.commit();
    }

    public boolean getRememberUserPwd() {
        return settings.getBoolean(REMEMBER_USER_PWD, false);
    }

    public void setUserLoginName(String loginName) {
        editor.putString(USER_LOGIN_NAME, loginName);
        editor.commit();
    }

    public String getUserLoginName() {
        return settings.getString(USER_LOGIN_NAME, "");
    }

    public void setUserLoginPwd(String loginPwd) {
        editor.putString(USER_LOGIN_PWD, loginPwd);
        editor.commit();
    }

    public String getUserLoginPwd() {
        return settings.getString(USER_LOGIN_PWD, "");
    }

}
