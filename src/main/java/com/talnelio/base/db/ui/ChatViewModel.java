/*
 * An Android ViewModel that keeps the chat data source it is given at construction, plus a list
 * field for messages.
 */
package com.talnelio.base.db.ui;

import androidx.lifecycle.ViewModel;

import com.talnelio.base.db.ChatDataSource;
import com.talnelio.base.db.entity.Message;

import java.util.List;

public class ChatViewModel   extends ViewModel {
    private final ChatDataSource mDataSource;
    private List<Message> mMessages;


    public ChatViewModel(ChatDataSource dataSource) {
        mDataSource = dataSource;
    }
}
