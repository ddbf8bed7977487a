// Stand-in for jiguang IMUI's MessageList: a RecyclerView laid out from the bottom (its adapter's index 0, the
// newest message, is the lowest row) that hands its style to the adapter's rows. It has no pull-to-refresh of its
// own, so forbidding one changes nothing.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.models.IMessage;

public class MessageList extends RecyclerView {
    private final MessageListStyle style;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new MessageListStyle(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        adapter.setStyle(style, getLayoutManager());
        super.setAdapter(adapter);
    }

    public void setShowSenderDisplayName(boolean show) {
        style.setShowSenderDisplayName(show);
    }

    public void setShowReceiverDisplayName(boolean show) {
        style.setShowReceiverDisplayName(show);
    }

    public void forbidScrollToRefresh(boolean forbid) {
    }
}
