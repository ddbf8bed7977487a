/*
 * Converts the `LatestMsgs` column between JSON text and a list of `SCMessage` using Gson. A null
 * list is stored as an empty string, which reads back as an empty list rather than null.
 */
package com.talnelio.base.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelio.base.db.entity.SCMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListConverter {

    @TypeConverter
    public static ArrayList<SCMessage> revertLatestMsgs(String scMessagesStr) {
        // Null, empty or whitespace-only text such as "  " yields a new empty list without calling
        // Gson.
        if (scMessagesStr == null || scMessagesStr.trim().length() <= 0)
            return new ArrayList<SCMessage>();
        ArrayList<SCMessage> scMessages = null;
        try {
            Gson gson = new Gson();
            scMessages = gson.fromJson(scMessagesStr, new TypeToken<List<SCMessage>>() {
            }.getType());
        } catch (Exception e) {
            // unparsable JSON yields null
        }
        // Still null here when parsing threw.
        return scMessages;
    }

    @TypeConverter
    public static String converterLatestMsgs(ArrayList<SCMessage> scMessages) {
        if (scMessages == null)
            return "";
        Gson gson = new Gson();
        return gson.toJson(scMessages);
    }


}
