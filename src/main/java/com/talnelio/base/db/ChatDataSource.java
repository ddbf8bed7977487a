/*
 * A data source for messages that adds a store-or-update call and a Flowable stream of a
 * conversation's messages to the shared delete operation.
 */
package com.talnelio.base.db;

import com.talnelio.base.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

public interface ChatDataSource extends BaseDataSource {
    void insertOrUpdateUser(Message message);

    Flowable<List<Message>> getMessages(String ConversationId, String CertifyId);

}
