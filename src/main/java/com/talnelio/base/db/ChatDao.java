/*
 * Room data-access methods for the messages table. Inserts replace rows with the same key, and
 * update and delete work on entities. Other queries delete or fetch by Id, stream the newest 20
 * messages of a conversation for a CertifyId as a Flowable, and fetch 20 messages older than a
 * given CreateOn. CreateOn is a TEXT column, so ordering and the less-than test compare strings.
 */
package com.talnelio.base.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.talnelio.base.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public  interface ChatDao  {
    /**
     * Rows are keyed by (Id, ConversationId). When an inserted message matches an existing pair,
     * the old row is removed and the new one takes its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Message... message);

    @Update
    void update(Message... message);

    @Delete
    void delete(Message... message);

    /**
     * Matches on Id alone, so it removes that Id from every conversation that holds it.
     */
    @Query("Delete  FROM messages where Id=:Id")
    void deleteForId(String Id);

    /**
     * Filters on id only, although the key also includes ConversationId. When several rows match,
     * Room returns the first one, and it returns null when none match.
     */
    @Query("Select * FROM messages WHERE id=:id")
    Message getUser(String id);

    //查询某个会话的消息（最多20条）
    @Query("Select * FROM messages WHERE ConversationId = :ConversationId AND CertifyId=:CertifyId Order BY CreateOn DESC LIMIT 20 ")
    Flowable<List<Message>> getMessages(String ConversationId, String CertifyId);




    //根据创建时间 查询 某个会话的消息

    @Query("Select * FROM messages WHERE ConversationId = :ConversationId AND CreateOn < :endtime  Order BY CreateOn DESC  LIMIT 20 ")
    List<Message> getMoreMessages(String ConversationId, String endtime);








}
