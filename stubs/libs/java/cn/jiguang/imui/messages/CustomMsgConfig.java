// Stand-in for jiguang IMUI's CustomMsgConfig: the layout and holder class of a row type that the app adds.
package cn.jiguang.imui.messages;

public class CustomMsgConfig {
    final int viewType;
    final int resourceId;
    final boolean isSender;
    final Class<? extends BaseMessageViewHolder> clazz;

    public CustomMsgConfig(int viewType, int resourceId, boolean isSender, Class<? extends BaseMessageViewHolder> clazz) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.clazz = clazz;
    }
}
