/*
 * Runs one-time migration steps when the app's version code has risen since the last recorded one.
 * UpdateOldVersion compares JKVersion's last version with the current code. It calls every step
 * whose threshold is above the old version and at or below the current one, in ascending order.
 * Each step either rewrites the saved base URL or deletes the cached message count file.
 */
package com.talnelio.base.config;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKPreferences;
import com.dalbeto.config.JKSystem;
import com.dalbeto.config.JKVersion;
import com.talnelio.shared.util.NetUtilKt;

public class SCVersion {

    public static void UpdateOldVersion() {

        int nVersion = JKVersion.GetLastVersion();
        int nCurVersion = JKSystem.GetVersionCode();

        if (nVersion == 0) {
            Update_1_0_0_7();
        } else {
            if (nVersion < 10000006 && nCurVersion >= 10000006) {
                Update_1_0_0_6();
            }

            if (nVersion < 10000007 && nCurVersion >= 10000007) {
                Update_1_0_0_7();
            }


            if (nVersion < 10000009 && nCurVersion >= 10000009) {
                Update_1_0_0_9();
            }

            if (nVersion < 10000010 && nCurVersion >= 10000010) {
                Update_1_0_0_10();
            }

            if (nVersion < 10000011 && nCurVersion >= 10000011) {
                Update_1_0_0_11();
            }
        }

    }

    private static void Update_1_0_0_6() {
        //  修改服务器地址

        JKPreferences.SaveSharePersistent(SCConfig.SUNGOCAR_BASEURL, NetUtilKt.INSTANCE.getUrlKt() + ":9000/");
    }

    private static void Update_1_0_0_7() {
        //  修改服务器地址

        JKPreferences.SaveSharePersistent(SCConfig.SUNGOCAR_BASEURL,NetUtilKt.INSTANCE.getUrlKt()  + ":9000/zim/");
    }

    /**
     * Steps 9, 10 and 11 all delete the same file, so an upgrade that spans them deletes it
     * repeatedly, which has no further effect.
     */
    private static void Update_1_0_0_9() {
        // 清除消息计数缓存
        JKFile.DeleteFile(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

    private static void Update_1_0_0_10() {
        // 清除消息计数缓存
        JKFile.DeleteFile(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

    private static void Update_1_0_0_11() {
        // 清除消息计数缓存
        JKFile.DeleteFile(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

}
