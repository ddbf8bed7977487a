// Stand-in for jiguang IMUI's VoiceViewHolder: a voice row showing the length in seconds; a tap tells the app's
// listener and plays the message's sound file (one at a time). The rest of the row is as in TxtViewHolder.
package cn.jiguang.imui.messages;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;

import java.io.IOException;

public class VoiceViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    protected final boolean mIsSender;
    protected final TextView mLengthTv;
    private static MediaPlayer sPlayer;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mLengthTv = (TextView) itemView.findViewById(R.id.aurora_tv_voice_length);
    }

    @Override
    public void onBind(final MESSAGE message) {
        mLengthTv.setText(message.getDuration() + "″");
        View bubble = itemView.findViewById(R.id.aurora_ll_msgitem_voice);
        TxtViewHolder.bindRow(itemView, bubble, mIsSender, message, this);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
                play(message.getMediaFilePath());
            }
        });
    }

    private static void play(String path) {
        if (sPlayer != null) {
            sPlayer.release();
        }
        sPlayer = new MediaPlayer();
        try {
            sPlayer.setDataSource(path);
            sPlayer.prepare();
            sPlayer.start();
        } catch (IOException e) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
