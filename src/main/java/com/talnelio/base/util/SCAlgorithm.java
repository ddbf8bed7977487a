/*
 * Prepares media for upload and display: ZipPicture scales wide images down to 1080 pixels wide
 * and writes a copy to the public cache, and the path helpers turn stored file names or IDs into
 * server URLs. File names map to a sharded folder layout built from their first three characters.
 */
package com.talnelio.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.algorithm.JKRandom;
import com.talnelio.base.config.SCConfig;
import com.talnelio.base.net.SCNetSend;

public class SCAlgorithm {

    /*
     * 压缩图片路径
	 */
    public static String ZipPicture(String file_src) {
        if (file_src != null) {
            Point original = JKPicture.GetBitmapSizeOnly(file_src);
            // Images up to 1080 pixels wide are returned as the original path without being
            // copied.
            if (original.x > 1080) {
                // One factor is used for both axes to keep the aspect ratio: a 2160-pixel-wide
                // image gets 0.5, so 2160x1440 becomes 1080x720.
                float originalScale = 1080f / original.x;
                // A random GUID name avoids overwriting earlier outputs, and the original
                // extension is kept.
                String dest_path = JKFile.GetPublicCachePath() + "/Picture/" + JKRandom.MakeGUID() + "." + JKFile.GetFileExtension(file_src);
                Bitmap maxBitmap = BitmapFactory.decodeFile(file_src);
                Bitmap bitmap = JKPicture.Scale(maxBitmap, originalScale, originalScale, true);
                byte[] tBytes = JKConvert.toByteArray(bitmap, 60);
                JKFile.WriteFile(dest_path, tBytes);
                return dest_path;
            } else {
                return file_src;
            }
        }
        // A null path yields null, whereas the URL helpers below return an empty string for
        // unusable input.
        return null;
    }

    public static String GetFullPath(String ImageName) {
        // Names shorter than 4 characters return "", which also keeps substring(1, 3) in range.
        if (ImageName == null || ImageName.length() < 4) {
            return "";
        }
        // First character, then characters two and three, form the folders: abcdef.jpg becomes
        // base + a/bc/abcdef.jpg.
        return SCConfig.SUNGOCAR_IMAGEBASEURL + ImageName.substring(0, 1) + "/" + ImageName.substring(1, 3) + "/" + ImageName;
    }

    public static String GetThumbPath(String ImageName) {
        if (ImageName == null || ImageName.length() < 4) {
            return "";
        }
        // Same layout as GetFullPath with a tb200 folder before the name, e.g.
        // a/bc/tb200/abcdef.jpg.
        return SCConfig.SUNGOCAR_IMAGEBASEURL + ImageName.substring(0, 1) + "/" + ImageName.substring(1, 3) + "/tb200/" + ImageName;
    }

    public static String GetThumbPath(String ImageName, String tHost) {
        if (ImageName == null || ImageName.length() < 4) {
            return "";
        }
        // tHost is prefixed as given, so it needs a trailing slash for the path to join correctly.
        return tHost + ImageName.substring(0, 1) + "/" + ImageName.substring(1, 3) + "/tb200/" + ImageName;
    }

    public static String GetAudioPath(String AudioName) {
        if (AudioName == null || AudioName.length() < 4) {
            return "";
        }
        return SCConfig.SUNGOCAR_AUDIOBASEURL + AudioName.substring(0, 1) + "/" + AudioName.substring(1, 3) + "/" + AudioName;
    }

    public static String GetDynamicHeadPath(String ID, int type) {
        if (ID == null || ID.equals("")) {
            return "";
        }
        return SCNetSend.GetHost() + "GetImg?Id=" + ID + "&Type=" + type;
    }

    public static String GetDynamicHeadPath(String tID) {
        if (tID == null || tID.equals("")) {
            return "";
        }
        // Type 0 makes this the same as GetDynamicHeadPath(tID, 0).
        int type = 0;
        return SCNetSend.GetHost() + "GetImg?Id=" + tID + "&Type=" + type;
    }
}
