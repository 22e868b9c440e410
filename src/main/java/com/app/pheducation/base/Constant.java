/*
 * Holds shared numeric limits and a shared-prefs path string used across the app.
 */
package com.app.pheducation.base;

/**
 * 常量值描述、接口描述
 */
public interface Constant {


    /**
     * Built when the interface is first initialised, so App.getAppContext() must already return a
     * context at that point.
     */
    String SP_PATH = "/list/list/" + App.getAppContext().getPackageName() + "/shared_prefs";


    long NUM_2000 = 2000L;

    int NUM_12 = 12;

    int NUM_6 = 6;

    int NUM_60 = 60;


    int PASSWORD_MIN_NUM = 6;

    int PASSWORD_MAX_NUM = 16;

    int NUM_10 = 10;

    int NUM_100 = 100;
    int NUM_1024 = 1024;

    int NUM_15 = 15;

    int NUM_FF = 255;

    int NUM_200 = 200;

    int NUM_1000 = 1000;

    int NUM_5 = 5;

    int NUM_3 = 3;
    int NUM_10001 = 10001;

}
