/*
 * A row for a selectable contact list. The constructor inflates the layout and binds the controls,
 * and Update fills the head image, name and ID/phone line from an SCContactBean. Update also wires
 * the row's checkbox to the FriendListAdapter listener.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.adapter.FriendListAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.util.SCAlgorithm;

public class FriendView extends LinearLayout {
    /**
     * The contact bound by the latest Update.
     */
    private SCContactBean sccbData;

    public FriendView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_contactholder, this);

        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);
        vlBottom = findViewById(R.id.vlBottom);
        cb = findViewById(R.id.cb);


        InitData();
    }

    void InitData() {

    }

    CheckBox cb;
    /**
     * Called on each bind. The click listener is replaced every time, so a recycled row reports
     * its current contact and not an earlier one.
     */
    public void Update(final SCContactBean data,  final FriendListAdapter.onItemClickListener onItemClickListener) {
        sccbData = data;
        // The checkbox state comes from the bean's select flag.
        cb.setChecked(data.isSelect());
        cb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null) {
                    // A true result from the listener unticks the box again, which reverts the tap
                    // that just checked it.
                    if (onItemClickListener.onItemClick(FriendView.this, data)) {
                        cb.setChecked(false);
                    }
                }
            }
        });

        // When there is no IM user, the head image, name and phone are cleared, so a recycled
        // row does not keep its previous values.
        if(data.getIMUser()!=null) {
            // User type 0 gets a circular head with the user placeholder. Any other type gets a
            // plain image with the group placeholder.
            if(data.getUserType() == 0) {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                // If the business or its IM info is missing, an empty path is passed so the
                // previous row's image is not kept.
                if(data.getIMUser()!=null && data.getIMUser().getBusiness()!=null && data.getIMUser().getBusiness().getIMInfo()!=null) {
                    jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else
                {
                    jkivHead.SetCircleImageHttp("");
                }
            }
            else
            {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if(data.getIMUser().getBusiness()!=null && data.getIMUser().getBusiness().getIMInfo()!=null) {
                    jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else {
                    jkivHead.SetImageHttp("");
                }

            }

            jktvName.setText(data.getIMUser().getDisplayName());
            // Produces text such as "ID:123  TEL:555", with two spaces before TEL.
            jktvCellPhone.setText("ID:"+data.getNumberString() + "  TEL:"+data.getIMUser().getDisplayTel());
        }
        else {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            jkivHead.SetCircleImageHttp("");
            jktvName.setText("");
            jktvCellPhone.setText("");
        }
    }

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlBottom;
}
