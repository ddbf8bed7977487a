/*
 * Converts between objects and JSON text through one shared Gson instance, reading the text from
 * absolute file paths, assets or plain strings and writing it back to files or strings.
 */
package com.dalbeto.serialization;

import com.google.gson.Gson;
import com.dalbeto.algorithm.JKFile;

public class JKJsonSerialization {
    /**
     * Gson instances are thread-safe, so every static method reuses this one.
     */
    private static final Gson gson = new Gson();

    public static <T> T LoadFile(String tPath, String tListName, Class<T> tClass) {
        String text;
        // 绝对路径读文件系统，否则读assets
        if (tPath.startsWith("/")) {
            text = JKFile.ReadFile(tPath, tListName);
        } else {
            text = JKFile.ReadAssetsFile(tPath, tListName);
        }
        // Gson returns null for null or empty text instead of throwing.
        return gson.fromJson(text, tClass);
    }

    /**
     * 将Json生成为对象。
     *
     * @param tMessage 要处理的文本。
     * @return 生成的对象。
     */
    public static <T> T LoadString(String tMessage, Class<T> tClass) {
        return gson.fromJson(tMessage, tClass);
    }

    /**
     * 保存文件。
     *
     * @param tPath     路径。
     * @param tListName 列表名称。
     */
    public static void SaveFile(String tPath, String tListName, Object tObject) {
        // Any exception from serialising or writing is caught and not rethrown, so callers cannot
        // tell whether the file was saved.
        try {
            JKFile.WriteFile(tPath, gson.toJson(tObject), tListName);
        } catch (Exception e) {

        }
    }

    public static String GetString(Object tObject){
        return gson.toJson(tObject);
    }
}
