/*
 * Loads one group with its child groups into a sectioned list and opens a chat with a chosen
 * group. Init fetches the group by id and rebuilds two lists kept in the model: the parent list
 * holding just that group, and the display list holding a header row, a copy of the group as a
 * normal row, then its children. The view receives both list instances once, through LoadModel,
 * and each rebuild ends with UpdateList. Talk looks up the conversation between the current
 * identity and the group and passes the view the id of the other side.
 */
package com.talnelio.base.present;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.model.SCChildGroupModel;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IChildGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/*
子公司列表基本功能实现
 */
public class SCChildGroupPresent
{
    private IChildGroupView mView;//view接口
    private SCChildGroupModel mModel;//模型

    public SCChildGroupPresent(IChildGroupView inlvView)
    {
        mView=inlvView;
        // Starts with empty lists until LoadModel supplies a saved model.
        mModel=new SCChildGroupModel();
    }

    /*
    加载model
     */
    public void LoadModel(SCChildGroupModel sccModel)
    {
        mModel=sccModel;
        // The view keeps these exact list instances, so Init must clear and refill them rather
        // than replace them.
        mView.SetList(mModel.getParentList(),mModel.getList());
    }

    /*
    保存Model
     */
    public SCChildGroupModel SaveModel()
    {
        return mModel;
    }

    /*
    加载公司及其子公司：公司一行标题、一行本身，然后是子公司
     */
    public void Init(String tID)
    {
        // Locked before the request; both callbacks unlock before doing anything else.
        mView.LockScreen("获取子公司...");
        SCNetSend.GetTargetGroupInfo(tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scgResponse)
            {
                mView.UnlockScreen();
                // A response marked successful but carrying no result falls through to the message
                // toast.
                if (scgResponse.getSucceed() && scgResponse.getResult() != null)
                {
                    SCGroupBean sgbData=scgResponse.getResult();
                    // The parent list always ends up with exactly one entry, the fetched group.
                    mModel.getParentList().clear();
                    mModel.getParentList().add(sgbData);
                    mModel.getList().clear();
                    // The flag is set on the fetched object itself, so the entry in the parent
                    // list is marked as a header too.
                    sgbData.isHeader=true;
                    mModel.getList().add(sgbData);
                    try
                    {
                        // A clone is needed so the plain row can have isHeader false without
                        // clearing the flag on the header row.
                        SectionEntity sectionEntity=sgbData.clone();
                        sectionEntity.isHeader=false;
                        ((ArrayList) mModel.getList()).add(sectionEntity);
                    } catch (CloneNotSupportedException e)
                    {
                        // If cloning fails the plain row is skipped and the list goes header, then
                        // children.
                        e.printStackTrace();
                    }
                    // Null children become an empty list, so a group with no children yields just
                    // the header and the plain row.
                    mModel.getList().addAll(Optional.fromNullable(sgbData.getChildren()).or(new ArrayList<SCGroupBean>()));
                    mView.UpdateList();
                }else
                {
                    JKToast.Show(scgResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                mView.UnlockScreen();
                JKToast.Show("网络异常",1);
            }
        });
    }

    public ArrayList<SCGroupBean> GetList()
    {
        // Live model list; changes made through it are what the view displays.
        return mModel.getList();
    }

    public ArrayList<SCGroupBean> GetParentList()
    {
        return mModel.getParentList();
    }

    /*
    创建子公司
     */
    public void CreateChildGroup(SCGroupBean scgbData)
    {
        // Creation itself is left to the view; nothing is fetched here.
        mView.AddChildGroup(scgbData);
    }

    /*
    进入聊天界面
     */
    public void Talk(final SCGroupBean scgbData)
    {
        mView.LockScreen("获取会话信息...");
        // Asks for the conversation between the signed-in identity and this group id.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),scgbData.getId(),1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(SCFindConversationResponse scguiResponse)
            {
                if (scguiResponse.getSucceed())
                {
                    // The conversation record may have been stored from either side; if the
                    // current identity is its target, the peer is fromId, otherwise it is
                    // targetId.
                    if (scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                    {
                        mView.Talk(scguiResponse.getResult().getId(),scguiResponse.getResult().getFromId(),scgbData.getGroupName());
                    }else
                    {
                        mView.Talk(scguiResponse.getResult().getId(),scguiResponse.getResult().getTargetId(),scgbData.getGroupName());
                    }
                }else
                {
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
                // Unlocked only after the view has been told to open the chat or the error has
                // been shown.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e)
            {
                mView.UnlockScreen();
                JKToast.Show("网络异常",1);
            }
        });
    }
}
