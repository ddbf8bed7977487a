// Stand-in for jiguang IMUI's MsgListAdapter: the message list's rows, newest first (MessageList shows index 0
// at the bottom). Each row's getType picks a holder class and layout from HoldersConfig or from a custom type;
// a type with neither shows as an event row. Holders are built through their (View, boolean isSender)
// constructor and get the image loader and the listeners.
package cn.jiguang.imui.messages;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<BaseMessageViewHolder<MESSAGE>> {

    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /** Holder class and layout for each built-in row type. */
    public static class HoldersConfig {
        /**
         * This map starts empty in this stub, so the only types with a holder are those set
         * through the setters below or added with addCustomMsgType. The library's HoldersConfig
         * starts with its own default holder class and layout for each built-in type, and a setter
         * there only replaces one of them.
         */
        private final SparseArray<CustomMsgConfig> configs = new SparseArray<>();

        private void put(IMessage.MessageType type, Class<? extends BaseMessageViewHolder> holder, int layout, boolean isSender) {
            configs.put(type.ordinal(), new CustomMsgConfig(type.ordinal(), layout, isSender, holder));
        }

        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.SEND_TEXT, holder, layout, true);
        }

        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.RECEIVE_TEXT, holder, layout, false);
        }

        public void setSenderVoiceMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.SEND_VOICE, holder, layout, true);
        }

        public void setReceiverVoiceMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.RECEIVE_VOICE, holder, layout, false);
        }

        public void setSendPhotoMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.SEND_IMAGE, holder, layout, true);
        }

        public void setReceivePhotoMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.RECEIVE_IMAGE, holder, layout, false);
        }

        public void setSendLocationMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.SEND_LOCATION, holder, layout, true);
        }

        public void setReceiveLocationMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.RECEIVE_LOCATION, holder, layout, false);
        }

        public void setEventMessage(Class<? extends BaseMessageViewHolder> holder, int layout) {
            put(IMessage.MessageType.EVENT, holder, layout, false);
        }
    }

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final SparseArray<CustomMsgConfig> mCustomMsgList = new SparseArray<>();
    private MessageListStyle mStyle;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    void setStyle(MessageListStyle style, RecyclerView.LayoutManager layoutManager) {
        mStyle = style;
        mLayoutManager = layoutManager;
    }

    public void addCustomMsgType(int viewType, CustomMsgConfig config) {
        mCustomMsgList.put(viewType, config);
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    private CustomMsgConfig configOf(int viewType) {
        CustomMsgConfig config = mCustomMsgList.get(viewType);
        if (config == null) {
            config = mHolders.configs.get(viewType);
        }
        return config != null ? config : mHolders.configs.get(IMessage.MessageType.EVENT.ordinal());
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseMessageViewHolder<MESSAGE> onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomMsgConfig config = configOf(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(config.resourceId, parent, false);
        BaseMessageViewHolder<MESSAGE> holder;
        try {
            holder = config.clazz.getDeclaredConstructor(View.class, boolean.class).newInstance(view, config.isSender);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + config.clazz, e);
        }
        holder.mImageLoader = mImageLoader;
        holder.mMsgClickListener = mMsgClickListener;
        holder.mMsgLongClickListener = mMsgLongClickListener;
        holder.mAvatarClickListener = mAvatarClickListener;
        holder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        if (holder instanceof DefaultMessageViewHolder && mStyle != null) {
            ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder<MESSAGE> holder, int position) {
        holder.onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** The rows themselves, newest first. */
    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages, given oldest first, after the ones shown. */
    public void addToEndChronologically(List<MESSAGE> messages) {
        int start = mItems.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            mItems.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getMsgId() != null && mItems.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /** Replaces the row whose id is oldId; false when there is none. */
    public boolean updateMessage(String oldId, MESSAGE message) {
        int index = indexOf(oldId);
        if (index < 0) {
            return false;
        }
        mItems.set(index, message);
        notifyItemChanged(index);
        return true;
    }

    public void updateMessage(MESSAGE message) {
        updateMessage(message.getMsgId(), message);
    }

    /** Replaces the row whose id is oldId, or adds the message as the newest. */
    public void updateOrAddMessage(String oldId, MESSAGE message, boolean scroll) {
        if (!updateMessage(oldId, message)) {
            addToStart(message, scroll);
        }
    }

    public void delete(MESSAGE message) {
        int index = mItems.indexOf(message);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
