/*
 * Thin static wrappers over the utilcode PhoneUtils and NetworkUtils helpers for calling, dialing
 * and sending SMS, and for mapping the operator name and network type to small integer codes.
 */
package com.dalbeto.smsshare.algorithm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;

//客户端系统控制器
public class SMSSystem
{
    //开启拨打电话
    public static void CallPhone(String tNumber,
                                 Context context)
    {
        // Calling directly needs CALL_PHONE, so without that permission only a short toast is
        // shown and no call starts.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            ToastUtils.showShort("未开启电话权限！");
            return;
        }
        PhoneUtils.call(tNumber);
    }
    //开启编辑电话页面
    public static void EditPhone(String tNumber)
    {
        // Only opens the dialer with the number filled in, so no permission check comes before it.
        PhoneUtils.dial(tNumber);
    }
    //发送短信
    public static void EditSMS(String tNumber, String tContent)
    {
        PhoneUtils.sendSms(tNumber, tContent);
    }
    //获得运营商
    public static int GetProvidersName()
    {
        String providerName = PhoneUtils.getSimOperatorByMnc();
        // The three operator names listed map to 0, 1 and 2 in that order; any other name gives
        // -1.
        switch (providerName)
        {
            case "中国移动":
                return 0;
            case "中国联通":
                return 1;
            case "中国电信":
                return 2;
            default:
                break;
        }

        return -1;
    }
    //获得网络状况
    public static int GetNetStatus()
    {
        // 2G, 3G and 4G map to 1, 2 and 3; Wi-Fi, unknown, no network and any other type all give
        // 0.
        switch (NetworkUtils.getNetworkType())
        {
            case NETWORK_3G:
                return 2;
            case NETWORK_4G:
                return 3;
            case NETWORK_2G:
                return 1;
            case NETWORK_WIFI:
            case NETWORK_UNKNOWN:
            case NETWORK_NO:
                return 0;
            default:
                return 0;
        }
    }
}
