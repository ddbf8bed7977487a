/*
 * Room converters that store an ArrayList<String> as Gson JSON text. A null list is written as an
 * empty string, and null or blank text reads back as an empty list, so a stored null comes back
 * empty.
 */
package com.talnelio.base.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IdentityListConverter {

    @TypeConverter
    public static ArrayList<String> revertAdminUserIds(String value) {
        if (value == null || value.trim().length() <= 0) {
            return new ArrayList<String>();
        }
        return new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    @TypeConverter
    public static String converterAdminUserIds(ArrayList<String> adminUserIds) {
        if (adminUserIds == null) {
            return "";
        }
        return new Gson().toJson(adminUserIds);
    }
}
