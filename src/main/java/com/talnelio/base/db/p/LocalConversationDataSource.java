/*
 * Backs ConversationDataSource with a ConversationDao fixed at construction, handing each
 * conversation to the DAO's insert.
 */
package com.talnelio.base.db.p;

import com.talnelio.base.db.ConversationDao;
import com.talnelio.base.db.ConversationDataSource;
import com.talnelio.base.db.entity.Conversation;

public class LocalConversationDataSource  implements ConversationDataSource{

    private final ConversationDao mConversationDao;

    public LocalConversationDataSource(ConversationDao conversationDao) {

        mConversationDao = conversationDao;
    }
    @Override
    public void insertOrUpdateUser(Conversation user) {
        mConversationDao.insert(user);
    }


    @Override
    public void deleteAllUsers() {

    }
}
