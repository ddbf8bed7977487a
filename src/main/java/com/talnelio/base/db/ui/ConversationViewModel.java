/*
 * An Android ViewModel that keeps the conversation data source passed at construction, with a list
 * field for conversations.
 */
package com.talnelio.base.db.ui;

import androidx.lifecycle.ViewModel;

import com.talnelio.base.db.ConversationDataSource;
import com.talnelio.base.db.entity.Conversation;

import java.util.List;

public class ConversationViewModel extends ViewModel {

    private final ConversationDataSource mDataSource;
    private List<Conversation> mConversations;


    public ConversationViewModel(ConversationDataSource dataSource) {
        mDataSource = dataSource;
    }
}
