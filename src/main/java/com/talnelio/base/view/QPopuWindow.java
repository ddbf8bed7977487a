/*
 * Each getInstance call makes a new popup with its own Builder. The setters only store values.
 * show then builds a horizontal row of text items, installs it as the content and shows it at the
 * given coordinates. Tapping an item dismisses the popup and reports the anchor view, the anchor's
 * position and the tapped index to the listener.
 */
package com.talnelio.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按气泡菜单：一排带图标的文字，点击后回调所点的序号
 */
public class QPopuWindow extends PopupWindow {

    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int clickedPosition);
    }

    public final Builder builder;

    private QPopuWindow(Context context) {
        super(context);
        builder = new Builder(context);
    }

    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    /**
     * Inner rather than static, so show can call the enclosing window's setContentView, dismiss
     * and showAtLocation and return that window.
     */
    public class Builder {
        private final Context context;
        private View anchorView;
        private int anchorViewPosition;
        /**
         * Starts empty, so show with no list set still opens an empty row.
         */
        private String[] items = new String[0];
        private Integer[] drawables;
        /**
         * Only the exact string "top" puts icons above the text; any other value, null included,
         * puts them at the start.
         */
        private String drawablePosition;
        /**
         * Colors left unset stay 0, which as an ARGB color is fully transparent.
         */
        private int textColor;
        private int backgroundColor;
        private int x;
        private int y;
        private OnPopuListItemClickListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder bindView(View view, int position) {
            anchorView = view;
            anchorViewPosition = position;
            return this;
        }

        public Builder setPopupItemList(String[] list) {
            items = list;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setTextDrawableRes(Integer[] resIds, String position) {
            drawables = resIds;
            drawablePosition = position;
            return this;
        }

        public Builder setNormalBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setPointers(int rawX, int rawY) {
            x = rawX;
            y = rawY;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener l) {
            listener = l;
            return this;
        }

        public QPopuWindow show() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setBackgroundColor(backgroundColor);
            for (int i = 0; i < items.length; i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setTextColor(textColor);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 16, 24, 16);
                // Icons pair with items by index; with three items and two icons, the third item
                // gets none.
                if (drawables != null && i < drawables.length) {
                    int res = drawables[i];
                    if ("top".equals(drawablePosition)) {
                        item.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
                    } else {
                        item.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
                    }
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first and then reports the click, so the listener sees the
                        // popup already closed.
                        dismiss();
                        if (listener != null) {
                            listener.onPopuListItemClick(anchorView, anchorViewPosition, position);
                        }
                    }
                });
                root.addView(item);
            }
            setContentView(root);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable together with outside-touchable makes a touch outside the popup close it.
            setFocusable(true);
            setOutsideTouchable(true);
            // bindView must run before show, because the anchor view supplies the window the popup
            // attaches to.
            showAtLocation(anchorView, Gravity.TOP | Gravity.START, x, y);
            return QPopuWindow.this;
        }
    }
}
