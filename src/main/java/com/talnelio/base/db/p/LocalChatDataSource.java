/*
 * Implements ChatDataSource by passing calls to a ChatDao: reads return the DAO's Flowable stream
 * of messages for a conversation and certify ID, and inserts go straight to the DAO.
 */
package com.talnelio.base.db.p;

import com.talnelio.base.db.ChatDao;
import com.talnelio.base.db.ChatDataSource;
import com.talnelio.base.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

public class LocalChatDataSource implements ChatDataSource {
    private final ChatDao mChatDao;

    public LocalChatDataSource(ChatDao chatDao) {

        mChatDao = chatDao;
    }
    @Override
    public Flowable<List<Message>> getMessages(String conversationId,String CertifyId) {
        return mChatDao.getMessages(conversationId,CertifyId);
    }

    @Override
    public void insertOrUpdateUser(Message user) {
        mChatDao.insert(user);
    }


    @Override
    public void deleteAllUsers() {

    }
}
