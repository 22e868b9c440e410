/*
 * Keeps login state in SPUtils in two forms: the whole UserEntity as Gson JSON under the key
 * use_info_json, and the token, user id, role and audit status through dedicated setters. Being
 * logged in means only that the stored token is non-empty. Saving an entity also points RongIM's
 * user-info provider at that user. Logging out clears the four separate values but not the JSON
 * entity.
 */
package com.caltezo.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caltezo.base.BaseApp;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.utils.SPUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class LoginManger {

    /**
     * Created eagerly, but every method is static, so callers can skip getInstance entirely.
     */
    private static final LoginManger ourInstance = new LoginManger();

    public static LoginManger getInstance() {
        return ourInstance;
    }

    private LoginManger() {
    }

    public static UserEntity getUserEntity(Context context) {
        String userTempJson = SPUtils.getInstance().getString(context, "use_info_json");
        Log.i("我的用户对象get", userTempJson);
        // No saved entity, or an empty string, yields null rather than a parse attempt.
        if (TextUtils.isEmpty(userTempJson)) {
            return null;
        }
        return new Gson().fromJson(userTempJson, UserEntity.class);
    }

    /**
     * 存储用户信息
     *
     * @param context
     * @param userEntity
     */
    public static void saveUserEntity(final Context context, final UserEntity userEntity) {
        // A null entity returns before the provider or storage is touched, leaving any earlier
        // saved user in place.
        if (userEntity == null) {
            return;
        }
        // The provider ignores the requested userId and always answers with this saved user; the
        // true argument asks RongIM to cache the returned info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() { //设置用户信息提供者。
            @Override
            public UserInfo getUserInfo(String userId) {
                // A null avatar is passed to RongIM as a null portrait Uri.
                return new UserInfo(userEntity.getUid(), userEntity.getUsername(),
                        userEntity.getAvatar() == null ? null : Uri.parse(userEntity.getAvatar()));
            }
        }, true);
        String userTempJson = new Gson().toJson(userEntity);
        Log.i("我的用户对象set", userTempJson);
        SPUtils.getInstance().setString(context, "use_info_json", userTempJson);
    }

    /**
     * 删除用户信息
     *
     * @param context
     */
    public static void removeUserEntity(Context context) {
        // Removes only the JSON entity; the token, id, role and audit values stay, so checkOnLine
        // is unaffected.
        SPUtils.getInstance().remove(context, "use_info_json");
    }


    /**
     * 存储用户信息
     *
     * @param token
     * @param uid
     * @param role
     * @param audit
     */
    public static void saveUserInfo(String token, int uid, int role, int audit) {
        // Four separate writes to SPUtils; the token alone decides checkOnLine.
        SPUtils.getInstance(BaseApp.getAppContext()).setUserToken(token);
        SPUtils.getInstance(BaseApp.getAppContext()).setUserID(uid);
        SPUtils.getInstance(BaseApp.getAppContext()).setUserRole(role);
        SPUtils.getInstance(BaseApp.getAppContext()).setCheckStatus(audit);
    }

    /**
     * 判断是否以登录
     *
     * @return
     */
    public static boolean checkOnLine() {
        boolean line = TextUtils.isEmpty(SPUtils.getInstance(BaseApp.getAppContext()).getUserToken()) ? false : true;
        return line;
    }

    /**
     * 如果未登录就跳转登录页
     *
     * @return
     */
    public static boolean checkOnLogin(Context context) {
        boolean line = TextUtils.isEmpty(SPUtils.getInstance(BaseApp.getAppContext()).getUserToken()) ? false : true;
        // When no token is stored, the ARouter path /app/LoginActivity is opened and false is
        // returned; with a token nothing navigates and true comes back.
        if (!line) {
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
        return line;
    }


    /**
     * 获取用户token
     *
     * @return
     */
    public static String getUserToken() {
        return SPUtils.getInstance(BaseApp.getAppContext()).getUserToken();
    }

    /**
     * 获取用户编号
     *
     * @return
     */
    public static int getUserId() {
        return SPUtils.getInstance(BaseApp.getAppContext()).getUserID();
    }

    /**
     * 获取用户角色
     *
     * @return
     */
    public static int getUserRole() {
        return SPUtils.getInstance(BaseApp.getAppContext()).getUserRole();
    }


    /**
     * 获取用户身份认证审核状态
     *
     * @return
     */
    public static int getCheckStatus() {
        return SPUtils.getInstance(BaseApp.getAppContext()).getCheckStatus();
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void loginOut(Context context) {
        // The empty token makes checkOnLine return false; the JSON entity remains, so
        // getUserEntity still returns the previous user until removeUserEntity runs.
        SPUtils.getInstance(BaseApp.getAppContext()).setUserToken("");
        SPUtils.getInstance(BaseApp.getAppContext()).setUserID(0);
        SPUtils.getInstance(BaseApp.getAppContext()).setUserRole(0);
        SPUtils.getInstance(BaseApp.getAppContext()).setCheckStatus(0);
    }


}
