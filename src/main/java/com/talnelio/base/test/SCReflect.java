/*
 * Exposes one-shot app actions as static methods that each return a status text: logging out,
 * listing the activity stack, checking for an application context, opening the main screen, and
 * reading or changing the stored server base URL. The methods keep no state of their own; getip
 * and setip share the base URL through one persistent preference key.
 */
package com.talnelio.base.test;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKPreferences;
import com.dalbeto.config.JKSystem;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.manager.JKActivityManager;
import com.dalbeto.net.JKHttpRetrofit;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.activity.SCMainActivity;

public class SCReflect {

    //重置登陆
    public static String resetlogin() {
        SCAccountManager.GetInstance().Logout();
        return "重置登录成功";
    }

    /*
    * 获取栈中所有页面
    * */
    public static String getactivity() {
        StringBuilder tStr = new StringBuilder();
        for (int i = 0; i < JKActivityManager.getAllActivity().size(); i++) {
            JKBaseActivity tActivity = JKActivityManager.getAllActivity().get(i);
            // Line breaks are written only between names, so an empty stack yields an empty string
            // and one activity yields just its name.
            if (i != 0) {
                tStr.append("\r\n");
            }
            tStr.append(tActivity.getClass().getSimpleName());
        }
        return tStr.toString();
    }

    public static String hascontext() {
        if (JKApplication.GetInstance().getApplicationContext() != null) {
            return "有Context对象";
        } else {
            return "无Context对象";
        }
    }

    public static String in() {
        JKBaseActivity tActivity = JKSystem.GetCurrentActivity();
        // With no current activity nothing is started, yet the same success text is still
        // returned.
        if (tActivity != null) {
            tActivity.StartActivity(SCMainActivity.class);
        }
        return "进入主页面";
    }

    public static String getip() {
        return JKPreferences.GetSharePersistentString("SUNGOCAR_BASEURL");
    }

    public static String setip(String tText) {
        try{
            // The text is checked by building a Retrofit instance with it as base URL; Retrofit
            // throws IllegalArgumentException for a malformed URL, so an invalid value returns the
            // error text and is never saved.
            JKHttpRetrofit.GetRetrofitBuilder().baseUrl(tText).build();
        }catch (IllegalArgumentException e){
            return "IP地址不合理";
        }
        JKPreferences.SaveSharePersistent("SUNGOCAR_BASEURL", tText);
        return "设置成功";
    }
}
