// Stand-in for jiguang IMUI's VoiceViewHolder: a voice row showing the length in seconds (no playback); the rest
// of the row is as in TxtViewHolder.
package cn.jiguang.imui.messages;

import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;

public class VoiceViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    protected final boolean mIsSender;
    protected final TextView mLengthTv;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mLengthTv = (TextView) itemView.findViewById(R.id.aurora_tv_voice_length);
    }

    @Override
    public void onBind(MESSAGE message) {
        mLengthTv.setText(message.getDuration() + "″");
        TxtViewHolder.bindRow(itemView, itemView.findViewById(R.id.aurora_ll_msgitem_voice), mIsSender, message, this);
    }
}
