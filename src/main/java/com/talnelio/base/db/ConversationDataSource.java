/*
 * A data source for conversations that adds a store-or-update call to the shared delete operation.
 */
package com.talnelio.base.db;

import com.talnelio.base.db.entity.Conversation;

public interface ConversationDataSource extends BaseDataSource {
    void insertOrUpdateUser(Conversation userEntity);

}
