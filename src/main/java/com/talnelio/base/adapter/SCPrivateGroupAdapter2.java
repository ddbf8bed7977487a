/*
 * Shows private groups in sections through a quick section adapter: header items are drawn by
 * convertHead and ordinary items by convert, each from its own layout. A header offers an add
 * button that checks whether the current user owns the group or is one of its admins before
 * posting a create-child event, and an edit button that always posts an edit event. An ordinary
 * item shows its number, name, optional contact cellphone and the user's role, loads a head image,
 * and posts a talk event when tapped. All clicks go through a 500 ms throttle, and the results
 * leave the adapter as EventBus events.
 */
package com.talnelio.base.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Optional;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCCreatePrivateChildGroupEvent;
import com.talnelio.base.data.event.SCEditPrivateGroupEvent;
import com.talnelio.base.data.event.SCPrivateGroupTalkEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：私有群分组列表适配器
 * <p>
 */
public class SCPrivateGroupAdapter2 extends BaseSectionQuickAdapter<SCGroupBean, BaseViewHolder> {

    /**************************************************************
     * 函数名称 : SCPrivateGroupAdapter2
     * 功能描述 : 创建一个私有群分组列表对象
     * 参数说明 : a_scgbParentList 父群列表, data 数据列表
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCPrivateGroupAdapter2(ArrayList<SCGroupBean> a_scgbParentList, List<SCGroupBean> data) {
        // Passes the row layout, the section header layout and the data to the base adapter; the
        // parent-group list passed in is not read.
        super(R.layout.sungocar_publicgroupholder, R.layout.sungocar_privategroupheaderholder, data);
    }

    /**************************************************************
     * 函数名称 : Update
     * 功能描述 : 更新数据
     * 输入参数 : a_scgbList 数据列表
     * 返回结果 : 无
     **************************************************************/
    public void Update(ArrayList<SCGroupBean> a_scgbParentList, ArrayList<SCGroupBean> a_scgbList) {
        // The base adapter's setNewData replaces the data and redraws; only the second list is
        // used.
        setNewData(a_scgbList);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final SCGroupBean item) {
        // The header title is the parent group's name.
        helper.setText(R.id.jktvTitle, item.getGroupName());

        JKTextView jktvAdd = helper.getView(R.id.jktvAdd);

        JKTextView jktvEdit = helper.getView(R.id.jktvEdit);

        // throttleFirst lets the first tap through and drops further taps for the next 500 ms, so
        // a double tap posts at most one event.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //首先判断是不是管理员
                boolean bAdmin = false;

                // The admin check matches the current user ID against each admin ID and then
                // against the owner ID; either match is enough.
                if (item.getAdminUserIds() != null) {
                    for (String strTemp : item.getAdminUserIds()) {
                        if (strTemp.equals(SCAccountManager.GetInstance().GetUserID())) {
                            bAdmin = true;
                            break;
                        }
                    }
                }

                if (item.getOwnerId() != null && item.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID())) {
                    bAdmin = true;
                }

                if (bAdmin) {
                    // Only an owner or admin reaches this post; anyone else gets a toast and
                    // nothing is posted.
                    EventBus.getDefault().post(new SCCreatePrivateChildGroupEvent(item));
                } else {
                    JKToast.Show("您还不是管理员不能进行新增操作",1);
                }

            }
        });


        RxView.clicks(jktvEdit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Edit posts for any user; any permission check is left to whoever handles the
                // event.
                EventBus.getDefault().post(new SCEditPrivateGroupEvent(item));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final SCGroupBean item) {
        // Builds the label "number name [cellphone ](role)". Example: number 12, name Ops, no
        // enterprise info, group type 0, part true and the current user as owner give "12 Ops
        // (子公司+管理员)".
        StringBuilder sbTemp = new StringBuilder();

        //编号
        sbTemp.append(item.getNumberString());
        sbTemp.append(" ");

        //群名
        sbTemp.append(item.getGroupName());

        sbTemp.append(" ");

        //联系人手机号
        if(item.getEnterpriseInfo() != null)
        {
            // A missing contact cellphone becomes an empty string, which still adds a separating
            // space.
            String strTemp = Optional.fromNullable(item.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");

            sbTemp.append(strTemp);

            sbTemp.append(" ");
        }

        //两边的括号
        sbTemp.append("(");

        //身份信息
        if (item.getGroupType().intValue() != -1) {
            //子公司或全员
            if (item.getPart()) {
                sbTemp.append("子公司");
            } else {
                sbTemp.append("全员");
            }

            //首先判断是不是管理员
            boolean bAdmin = false;

            //判断是不是群主，群主就是管理员
            if(item.getOwnerId() != null && item.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID()))
            {
                bAdmin = true;
            }

            //判断是不是管理员
            if(!bAdmin && item.getAdminUserIds() != null)
            {
                for (String strTemp : item.getAdminUserIds())
                {
                    if(strTemp.equals(SCAccountManager.GetInstance().GetUserID()))
                    {
                        bAdmin = true;
                        break;
                    }
                }
            }

            if(bAdmin)
            {
                sbTemp.append("+管理员");
            }
            else
            {
                sbTemp.append("+参与");
            }
        } else {
            sbTemp.append("本人");
        }

        //两边的括号
        sbTemp.append(")");

        helper.setText(R.id.jktvName, sbTemp.toString());

        JKImageView jkivHead = helper.getView(R.id.jkivHead);

        // The same group icon is used while loading and when loading fails.
        jkivHead.SetLoadingImage(R.drawable.btn_group);

        jkivHead.SetFailImage(R.drawable.btn_group);

        LinearLayout vlParent = helper.getView(R.id.vlParent);

        // When enterprise info exists its head image is loaded; otherwise the group's own head
        // image is loaded. Both URLs first go through GetThumbPath.
        if(item.getEnterpriseInfo() != null)
        {
            jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(item.getEnterpriseInfo().getHeadImgUrl()));
        }
        else
        {
            jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(item.getGroupHeadImg()));
        }

        // Taps on the row's parent layout are throttled the same way as the header buttons and
        // post a talk event with this group.
        RxView.clicks(vlParent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new SCPrivateGroupTalkEvent(item));
            }
        });
    }
}
