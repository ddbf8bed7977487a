package com.talnelio.base.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;
import com.talnelio.base.adapter.rvadapter.BaseViewHolder;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMInfoBaseBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.util.SCAlgorithm;

import org.greenrobot.eventbus.EventBus;

/**
 *      选择成员列表项目
 */
public class SelectMemberViewHolder extends BaseViewHolder<SCIMUserBean> {

    public SelectMemberViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_select_member_holder);

    }

    /**
     * Field initializers run right after super(...) returns, so these lookups see the layout
     * passed to the base constructor.
     */
    JKImageView jkiv_head = (JKImageView)findViewById(R.id.jkiv_head);
    JKCheckBox jkcbCheck = (JKCheckBox)findViewById(R.id.jkcbCheck);
    TextView tv_cell_phone = (TextView)findViewById(R.id.tv_cell_phone);
    TextView tv_name = (TextView)findViewById(R.id.tv_name);

    @Override
    public void setData(final SCIMUserBean scimUserBean) {

        // A null item leaves every view as the previous bind set it.
        if(scimUserBean==null)return;


        jkcbCheck.setChecked(scimUserBean.select);
        // A new listener on each bind makes the click toggle the item bound now, not one from
        // before recycling. The checkbox isn't touched here; it shows the new flag on the next
        // setData.
        itemView.setOnClickListener(new ClickListener(itemView){

            @Override
            public void onClick(View v) {

                //修改状态
                scimUserBean.select= !scimUserBean.select;

                //通知
                EventBus.getDefault().post(scimUserBean);


            }
        });

        // The head image is set only when both business and IM info exist.
        SCBusinessInfoWrapBean departmentResult = scimUserBean.getBusiness();
        if(departmentResult != null){
            SCIMInfoBaseBean baseBean = departmentResult.getIMInfo();
            if(baseBean != null){

                String url = SCAlgorithm.GetFullPath(baseBean.getHeadImgUrl());

                // Type 0 gets a round user head, any other type a square group image.
                if(scimUserBean.getType() == 0)
                {
                    jkiv_head.SetLoadingImage(R.drawable.btn_user_small);
                    jkiv_head.SetFailImage(R.drawable.btn_user_small);

                    jkiv_head.SetCircleImageHttp(url);

                }
                else
                {
                    jkiv_head.SetLoadingImage(R.drawable.btn_group);
                    jkiv_head.SetFailImage(R.drawable.btn_group);

                    jkiv_head.SetImageHttp(url);
                }



            }
        }

        tv_name.setText(scimUserBean.getDisplayName());

        tv_cell_phone.setText("ID:"+scimUserBean.getNumberString()+"  TEL:"+scimUserBean.getDisplayTel());



    }
}
