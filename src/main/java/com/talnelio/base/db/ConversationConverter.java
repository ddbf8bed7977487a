/*
 * Room type converters that store an SCMessage as a JSON string through Gson and read it back.
 */
package com.talnelio.base.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.talnelio.base.db.entity.SCMessage;

public class ConversationConverter {

    @TypeConverter
    public static SCMessage revertLastMsg(String value) {//字符串转对象
        // A null, empty or all-blank string turns into a new empty SCMessage rather than null.
        if(value==null || value.trim().length()<=0){
            return new SCMessage();
        }
        return new Gson().fromJson(value, SCMessage.class);
    }

    @TypeConverter
    public static String converterLastMsg(SCMessage lastMsg) {//对象转字符串
        // null is stored as an empty string, which the reverse method turns into an empty
        // SCMessage, so a null message does not come back as null.
        if(lastMsg==null){
           return "";
        }
        return new Gson().toJson(lastMsg);

    }

}
