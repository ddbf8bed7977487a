/*
 * Fills one member row from an IM user bean: it picks the name, the placeholder images and the
 * avatar shape by the user's type, and shows or hides an admin badge. The constructor inflates the
 * layout and looks up the three child views before Update can use them. Each Update call sets the
 * avatar, the name and the badge again. A null bean returns at once and leaves the row as it was.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;

public class SCMemberManagerView extends LinearLayout {

    JKImageView jkivAdmin;
    JKTextView jktvName;
    JKImageView jkivHead;

    public SCMemberManagerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_membermanagerholder, this);
        jkivAdmin = (JKImageView) findViewById(R.id.jkivAdmin);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);

        InitData();
    }

    void InitData() {
    }

    public void Update(SCIMUserBean sccbData, boolean bAdmin) {

        if (sccbData == null) {
            return;
        }

        // The display name wins; only when it is null does the name fall back to the company name
        // (groups) or the nickname (users) from the IM info, and it stays null when that info is
        // missing.
        String strName = sccbData.getDisplayName();
        // type 1 is a group/company, anything else a single user
        if (sccbData.getType() != null && sccbData.getType().intValue() == 1) {

            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if (sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null) {

                if (strName == null) {
                    strName = sccbData.getBusiness().getIMInfo().getCompanyName();
                }
                // Groups get a plain image here while single users get a circular one below; both
                // load the thumbnail path derived from the head image URL, and an empty string is
                // passed when the business or IM info is missing.
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetImageHttp("");
            }
        } else {

            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if (sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null) {

                if (strName == null) {
                    strName = sccbData.getBusiness().getIMInfo().getNickName();
                }
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetCircleImageHttp("");
            }
        }

        jktvName.setText(strName);

        // GONE rather than INVISIBLE, so a non-admin row does not keep space for the badge.
        if (bAdmin) {
            jkivAdmin.setVisibility(VISIBLE);
        } else {
            jkivAdmin.setVisibility(GONE);
        }
    }
}
