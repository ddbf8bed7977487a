// Stand-in for jiguang IMUI's MessageListStyle: the look that the list hands to each row's applyStyle (date,
// display names, photo bubbles, avatars), with plain defaults; MessageList turns the display names on or off.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Every getter here returns a fixed value, and the two display-name flags change only through
 * MessageList's setters. The library's MessageListStyle instead takes these values from the
 * MessageList's XML attributes, such as avatar size, date text size and whether display names are
 * shown.
 */
public class MessageListStyle {
    private final float density;
    private final float scaledDensity;
    private boolean showSenderDisplayName;
    private boolean showReceiverDisplayName;

    public MessageListStyle(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    public float getDateTextSize() {
        return 12;
    }

    public int getDateTextColor() {
        return 0xFFFFFFFF;
    }

    public int getDatePaddingLeft() {
        return dp(6);
    }

    public int getDatePaddingTop() {
        return dp(2);
    }

    public int getDatePaddingRight() {
        return dp(6);
    }

    public int getDatePaddingBottom() {
        return dp(2);
    }

    public int getDateBgCornerRadius() {
        return dp(4);
    }

    public int getDateBgColor() {
        return 0xFFBDBDBD;
    }

    public Drawable getSendPhotoMsgBg() {
        return new ColorDrawable(0xFFC8E6C9);
    }

    public Drawable getReceivePhotoMsgBg() {
        return new ColorDrawable(0xFFE0E0E0);
    }

    public Drawable getSendingProgressDrawable() {
        return null;
    }

    public Drawable getSendingIndeterminateDrawable() {
        return null;
    }

    public boolean getShowSenderDisplayName() {
        return showSenderDisplayName;
    }

    void setShowSenderDisplayName(boolean show) {
        showSenderDisplayName = show;
    }

    public boolean getShowReceiverDisplayName() {
        return showReceiverDisplayName;
    }

    void setShowReceiverDisplayName(boolean show) {
        showReceiverDisplayName = show;
    }

    public float getDisplayNameTextSize() {
        return 12;
    }

    public int getDisplayNameTextColor() {
        return 0xFF757575;
    }

    public int getDisplayNamePaddingLeft() {
        return 0;
    }

    public int getDisplayNamePaddingTop() {
        return 0;
    }

    public int getDisplayNamePaddingRight() {
        return 0;
    }

    public int getDisplayNamePaddingBottom() {
        return dp(2);
    }

    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }

    public int getAvatarRadius() {
        return dp(4);
    }
}
