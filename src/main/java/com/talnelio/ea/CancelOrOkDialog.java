/*
 * Shows a confirmation dialog with the given message that only its two buttons can close: Cancel
 * dismisses it through Dialog.cancel(), and OK calls the ok() hook.
 */
package com.talnelio.ea;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CancelOrOkDialog extends Dialog {
    public CancelOrOkDialog(Context context,String message) {
        super(context, com.talnelio.base.R.style.custom_dialog);
        setContentView(com.talnelio.base.R.layout.dialog_cancel_or_ok);
        // With this off, the back key and touches outside do not dismiss the dialog, so a choice
        // must be made.
        setCancelable(false);
        ((TextView)findViewById(com.talnelio.base.R.id.dialog_title_tv)).setText(message);
        findViewById(com.talnelio.base.R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(com.talnelio.base.R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ok();
            }
        });
    }

    /**
     * The body is empty here, so tapping OK does nothing and leaves the dialog open unless a
     * subclass overrides this method.
     */
    public void ok(){

    }

}
