// Stand-in for jiguang IMUI's EventViewHolder: a centred notice row (aurora_tv_msgitem_event) showing the
// message's text.
package cn.jiguang.imui.messages;

import android.view.View;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.view.RoundTextView;

public class EventViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {
    private final RoundTextView mEvent;

    public EventViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mEvent = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_event);
    }

    @Override
    public void onBind(MESSAGE message) {
        mEvent.setText(message.getText());
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mEvent.setTextColor(style.getDateTextColor());
        mEvent.setBgColor(style.getDateBgColor());
        mEvent.setBgCornerRadius(style.getDateBgCornerRadius());
        mEvent.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
    }
}
