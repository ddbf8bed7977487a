/*
 * Handles the result of a permission request. Subclasses supply agree for the granted case, while
 * disagree shows a dialog listing the refused permissions with Chinese labels. Its positive button
 * opens a permission screen chosen by the lowercased device brand: Xiaomi/Redmi, Meizu and
 * Huawei/Honor each get a vendor screen, and any other brand gets the standard app-details
 * settings page. Each vendor helper catches launch failures and falls back to that app-details
 * intent, and the negative button can also finish the activity when close is true.
 */
package com.talnelio.base.util

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.talnelio.base.R
import com.talnelio.configutilkt.ConfigUtilAndroidKt
import java.util.Locale

abstract class PermissionsCallBack {
    abstract fun agree()
    /**
     * Builds the message with one line per permission, each ending in a newline. Both storage
     * permissions map to the same label, so requesting both shows it twice. An unmapped permission
     * shows its raw manifest string, e.g. android.permission.RECORD_AUDIO.
     */
    fun disagree(context: Activity, close: Boolean, vararg permissions: String) {
        var permissionNames = ""
        for (permission in permissions) {
            val permissionName = when (permission) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> "读写手机存储权限"
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "读写手机存储权限"
                Manifest.permission.CALL_PHONE -> "拨打手机权限"
                Manifest.permission.CAMERA -> "相机权限"
                Manifest.permission.ACCESS_FINE_LOCATION -> "定位权限"
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "后台定位权限"
                else -> permission
            }
            permissionNames += permissionName + "\n"
        }

        // setCancelable(false) stops back presses and outside touches from dismissing the dialog,
        // so the user must pick one of the two buttons.
        AlertDialog.Builder(context)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle("请求开启以下权限")
            .setMessage(permissionNames)
            .setNegativeButton("取消") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // close comes from PermissionsUtil.check and lets a screen that cannot work
                // without the permission close itself on cancel.
                if (close) {
                    context.finish()
                }
            }
            .setPositiveButton("确定") { dialog: DialogInterface, _: Int ->
                val version = Build.VERSION.SDK
                val model = Build.MODEL
                val release = Build.VERSION.RELEASE
                val brand = Build.BRAND
                // The brand is lowercased with the default locale before each comparison, so
                // "Xiaomi" and "XIAOMI" both match "xiaomi".
                when {
                    TextUtils.equals(brand.lowercase(Locale.getDefault()), "redmi") -> {
                        gotoMiuiPermission(context)
                    }
                    TextUtils.equals(brand.lowercase(Locale.getDefault()), "xiaomi") -> {
                        gotoMiuiPermission(context)
                    }
                    TextUtils.equals(brand.lowercase(Locale.getDefault()), "meizu") -> {
                        gotoMeizuPermission(context)
                    }
                    TextUtils.equals(brand.lowercase(Locale.getDefault()), "huawei") -> {
                        gotoHuaweiPermission(context)
                    }
                    TextUtils.equals(brand.lowercase(Locale.getDefault()), "honor") -> {
                        gotoHuaweiPermission(context)
                    }
                    else -> {
                        // Any brand not matched above goes straight to this app's details page in
                        // system settings.
                        context.startActivity(getAppDetailSettingIntent(context))
                    }
                }
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * 跳转到miui的权限管理页面
     */
    fun gotoMiuiPermission(context: Activity) {
        try {
            // Tries one security-center editor class first. If startActivity throws, the catch
            // retries with a second class name, and if that also throws, it opens the app-details
            // page.
            val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
            localIntent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            localIntent.putExtra("extra_pkgname", context.packageName)
            context.startActivity(localIntent)
        } catch (e: Exception) {
            try {
                val localIntent = Intent("miui.intent.action.APP_PERM_EDITOR")
                localIntent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                localIntent.putExtra("extra_pkgname", context.packageName)
                context.startActivity(localIntent)
            } catch (e1: Exception) { // 否则跳转到应用详情
                context.startActivity(getAppDetailSettingIntent(context))
            }
        }
    }

    /**
     * 跳转到魅族的权限管理系统
     */
    fun gotoMeizuPermission(context: Activity) {
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Unlike the other helpers, the package extra comes from
            // ConfigUtilAndroidKt.androidAppIdKt(), which depends on ConfigUtilKt.type, not from
            // context.packageName.
            intent.putExtra("packageName", ConfigUtilAndroidKt.androidAppIdKt())
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            context.startActivity(getAppDetailSettingIntent(context))
        }
    }

    /**
     * 华为的权限管理页面
     */
    fun gotoHuaweiPermission(context: Activity) {
        try {
            val intent = Intent()
            // Opens the manager's main activity by explicit component and does not name this app.
            // A failed launch falls back to app details.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            val comp = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.component = comp
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            context.startActivity(getAppDetailSettingIntent(context))
        }
    }

    /**
     * 获取应用详情页面intent
     */
    fun getAppDetailSettingIntent(context: Activity): Intent {
        val localIntent = Intent()
        // The action plus a URI from Uri.fromParts gives "package:<packageName>", which selects
        // this app's entry in system settings.
        localIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", context.packageName, null)
        return localIntent
    }
}
