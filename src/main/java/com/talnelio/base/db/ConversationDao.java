/*
 * Room data-access methods for the conversations table. Inserts replace rows with a matching key,
 * and lookups are by Id, by Id with IdentityID, and as lists for one IdentityID or for all rows.
 */
package com.talnelio.base.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talnelio.base.db.entity.Conversation;

import java.util.List;

@Dao
public  interface ConversationDao  {
    /**
     * REPLACE makes an insert of an existing conversation overwrite it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Conversation... userEntities);

    @Update
    void update(Conversation... userEntity);

    @Delete
    void delete(Conversation... userEntity);

    /**
     * Filters on Id only, so it can match a conversation stored under any IdentityID. Room returns
     * the first matching row, or null when none match.
     */
    @Query("Select * FROM conversations WHERE Id=:Id ")
    Conversation getConversation(String Id);//根据会话Id查询会话

    /**
     * Adds IdentityID to the filter, so the same Id stored under another identity is not returned.
     */
    @Query("Select * FROM conversations WHERE Id=:Id AND  IdentityID = :IdentityID")
    Conversation getConversation(String Id,String IdentityID);//根据会话Id和IdentityID查询会话

    /**
     * Newest first by UpdateOn. This ordering is as text, so it is only chronological if the
     * strings sort that way.
     */
    @Query("SELECT * FROM conversations WHERE IdentityID = :IdentityID  ORDER BY UpdateOn DESC ")
    List<Conversation> getAllConversations(String IdentityID);

    //所有的会话列表,查询所有
    @Query("SELECT * FROM conversations  ")
    List<Conversation>  getAllConversations();






}
