package com.dalbeto.control;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

// JKMessagebox选择框
public class JKMessagebox
{
    /**
     * Same list dialog with no title; the listener gets the index of the picked item.
     */
    public static MaterialDialog Selectbox(Context context, String[] a_tItems, MaterialDialog.ListCallback listener)
    {
        return Selectbox(context, null, a_tItems, listener);
    }

    /**
     * Shows a list of items, with the title when it is not null; picking one calls the listener
     * with its index.
     */
    public static MaterialDialog Selectbox(Context context, String tTitle, String[] a_tItems, MaterialDialog.ListCallback listener)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).items(a_tItems).itemsCallback(listener);
        if(tTitle != null)
            builder.title(tTitle);
        // show() builds and displays the dialog in one step; the caller can keep it to dismiss it.
        return builder.show();
    }
}
