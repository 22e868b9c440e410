/*
 * Stores two entities on the device as JSON text through SPUtils, and each entity has its own get,
 * save and remove method. Gson turns an object into a string on save and back into an object on
 * get. The singleton instance holds no state, and every method is static. Reading an empty slot
 * returns a new empty entity instead of null. Saving null does nothing, so only remove clears
 * stored data.
 */
package com.app.pheducation.entity;

import android.content.Context;
import android.text.TextUtils;

import com.caltezo.utils.SPUtils;
import com.google.gson.Gson;

/**
 * 用户信息管理类
 */

public class UserManger {
    /**
     * Created eagerly when the class loads; the private constructor blocks other instances.
     */
    private static final UserManger ourInstance = new UserManger();

    public static UserManger getInstance() {
        return ourInstance;
    }

    private UserManger() {
    }

    public static SearchEntity getSearchEntity(Context context) {
        String json = SPUtils.getInstance().getString(context, "search_json");
        if (TextUtils.isEmpty(json)) {
            return new SearchEntity();
        }
        Gson gson = new Gson();
        // Gson throws a JsonSyntaxException if the stored text is malformed, and nothing here
        // catches it.
        return gson.fromJson(json, SearchEntity.class);
    }

    public static void saveSearchEntity(Context context, SearchEntity searchEntity) {
        if (searchEntity == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(searchEntity);
        SPUtils.getInstance().setString(context, "search_json", json);
    }

    public static void removeSearchEntity(Context context) {
        SPUtils.getInstance().remove(context, "search_json");

    }


    public static InstitutionalCertificationEntity getInstitutionalCertificationhEntity(Context context) {
        // This key string is repeated in the save and remove methods below, and all three must
        // stay identical or saved data will not be found.
        String json = SPUtils.getInstance().getString(context, "InstitutionalCertificationEntity_json");
        if (TextUtils.isEmpty(json)) {
            return new InstitutionalCertificationEntity();
        }
        Gson gson = new Gson();
        return gson.fromJson(json, InstitutionalCertificationEntity.class);
    }

    public static void saveInstitutionalCertificationEntity(Context context,InstitutionalCertificationEntity entity) {
        if (entity == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        SPUtils.getInstance().setString(context, "InstitutionalCertificationEntity_json", json);
    }

    public static void removeInstitutionalCertificationEntity(Context context) {
        SPUtils.getInstance().remove(context, "InstitutionalCertificationEntity_json");

    }
}
