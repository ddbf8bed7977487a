/*
 * Searches the user's private groups by keyword page by page and flattens each parent group and
 * its children into one sectioned list for an IPrivateGroupView. The model keeps two lists: the
 * parent groups as returned, and a flat display list. In that flat list each parent appears as a
 * header row, then as a clone marked as an ordinary row, then is followed by its children.
 * LoadList resets the page to 1 and rebuilds both lists, LoadNextPage appends only the new page's
 * rows, and both advance the page only on success. Talk looks up a group's conversation and opens
 * it with the peer id that is not the current identity.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.model.SCPrivateGroupModel;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IPrivateGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/*
私有小组列表基本功能实现
 */
public class SCPrivateGroupPresent
{
    /**
     * Receives both lists, paging state, navigation requests and lock/unlock calls.
     */
    private IPrivateGroupView mView;//view接口
    /**
     * Holds the parent list, the flattened display list and the next page number.
     */
    private SCPrivateGroupModel mModel;//模型
    public SCPrivateGroupPresent(IPrivateGroupView inlvView)
    {
        mView=inlvView;
        mModel=new SCPrivateGroupModel();
    }

    /*
    加载model
     */
    public void LoadModel(SCPrivateGroupModel sccModel)
    {
        // Both list objects go to the view, which then sees later in-place changes to them.
        mModel=sccModel;
        mView.SetList(mModel.getParentList(),mModel.getList());
    }

    /*
    保存Model
     */
    public SCPrivateGroupModel SaveModel()
    {
        return mModel;
    }

    /*
   首次加载小组列表
    */
    public void LoadList()
    {
        // Resetting first makes this call always fetch page 1; the request reads the value
        // straight back.
        mModel.setPage(1);
        SCNetSend.SearchMyPrivateGroup(mView.GetKeyword(),mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCMyGroupsResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCMyGroupsResponse scscrResponse)
            {
                if (scscrResponse.getSucceed())
                {
                    mModel.getParentList().clear();
                    // A null result counts as an empty list, so a successful empty response clears
                    // both lists.
                    mModel.getParentList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>()));
                    mModel.getList().clear();
                    // Parent A with children a1 and a2 yields the rows A (header), a copy of A
                    // (ordinary row), a1, a2.
                    for(SCGroupBean sgbData:mModel.getParentList())
                    {
                        // The flag is set on the bean the parent list also holds, so the parent
                        // list's objects are header-flagged too.
                        sgbData.isHeader=true;
                        mModel.getList().add(sgbData);
                        try
                        {
                            // A clone is used because one object cannot be both a header and an
                            // ordinary row; the raw cast lets the clone, typed as SectionEntity,
                            // go into the SCGroupBean list.
                            SectionEntity sectionEntity=sgbData.clone();
                            sectionEntity.isHeader=false;
                            ((ArrayList) mModel.getList()).add(sectionEntity);
                        } catch (CloneNotSupportedException e)
                        {
                            // If cloning fails, that group's ordinary row is skipped but its
                            // children are still added.
                            e.printStackTrace();
                        }
                        // A group with null children adds no child rows.
                        mModel.getList().addAll(Optional.fromNullable(sgbData.getChildren()).or(new ArrayList<SCGroupBean>()));
                    }
                    mView.UpdateList();
                    // Advances from 1 to 2 only after both lists were rebuilt successfully.
                    mModel.setPage(mModel.getPage()+1);
                    // The size-50 test counts parent groups, not flattened rows: 50 parents pass
                    // true even though the flat list grew by far more.
                    if (Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>()).size()<50)
                    {
                        mView.LoadMoreComplete(false);
                    }else
                    {
                        mView.LoadMoreComplete(true);
                    }
                }else
                {
                    // On an unsuccessful response both lists and the page stay as they were.
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                }
                else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                }else if (e instanceof CancellationException) {

                }
                else {
                    JKToast.Show("数据异常",1);
                }
                mView.RefreshComplate();
            }
        });
    }
    /*
   显示下一页数据
    */
    public void LoadNextPage()
    {
        // Requests the stored page without resetting it; a failure leaves the page unchanged, so a
        // retry repeats it.
        SCNetSend.SearchMyPrivateGroup(mView.GetKeyword(),mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCMyGroupsResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCMyGroupsResponse scscrResponse)
            {
                if (scscrResponse.getSucceed())
                {
                    Collection<SCGroupBean> newGroups=Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>());
                    // Only this page's parents are appended and expanded below, so rows built from
                    // earlier pages are not duplicated.
                    mModel.getParentList().addAll(newGroups);
                    // 只展开本页新增的小组
                    for(SCGroupBean sgbData:newGroups)
                    {
                        sgbData.isHeader=true;
                        mModel.getList().add(sgbData);
                        try
                        {
                            SectionEntity sectionEntity=sgbData.clone();
                            sectionEntity.isHeader=false;
                            ((ArrayList) mModel.getList()).add(sectionEntity);
                        } catch (CloneNotSupportedException e)
                        {
                            e.printStackTrace();
                        }
                        mModel.getList().addAll(Optional.fromNullable(sgbData.getChildren()).or(new ArrayList<SCGroupBean>()));
                    }
                    mView.UpdateList();
                    mModel.setPage(mModel.getPage()+1);
                    if (Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCGroupBean>()).size()<50)
                    {
                        mView.LoadMoreComplete(false);
                    }else
                    {
                        mView.LoadMoreComplete(true);
                    }
                }else {
                    // Errors go to the view's load-more error state; unlike LoadList, a
                    // cancellation is reported too.
                    mView.LoadMoreError(scscrResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    mView.LoadMoreError("网络异常");
                }
                else if (e instanceof UnknownHostException) {
                    mView.LoadMoreError("网络异常");
                }else if (e instanceof CancellationException) {
                    mView.LoadMoreError("未知错误");
                }
                else {
                    mView.LoadMoreError("数据异常");
                }
            }
        });
    }
    /*
   获取小组列表
    */
    public ArrayList<SCGroupBean> GetList()
    {
        // Returns the flattened display list with header and clone rows, not the parent groups.
        return mModel.getList();
    }
    /*
   获取父级小组列表
    */
    public ArrayList<SCGroupBean> GetParentList()
    {
        // Holds the parent groups without their children or duplicate rows.
        return mModel.getParentList();
    }
    /*
     刷新列表
      */
    public void Refresh()
    {
        // Delegates to the view; this presenter does not reload anything itself.
        mView.AutoRefresh();
    }

    /*
    添加小组
     */
    public void AddGroup()
    {
        mView.AddGroup();
    }

    /*
    创建子级小组
     */
    public void CreateChildGroup(SCGroupBean scgbData)
    {
        mView.AddChildGroup(scgbData);
    }

    /*
    编辑小组
     */
    public void EditGroup(SCGroupBean scgbData)
    {
        mView.EditGroup(scgbData);
    }

    /*
    进入聊天界面
     */
    public void Talk(final SCGroupBean scgbData)
    {
        mView.LockScreen("获取会话信息...");
        // Looks up the conversation between the current identity and this group's id.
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
                    // The current identity may sit on either side: with own id X, target X and
                    // fromId G give peer G, while target G and fromId X also give peer G.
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
                // Unlocks after opening the chat or showing the message; the error path unlocks
                // before its message instead.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e)
            {
                mView.UnlockScreen();
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                }
                else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                }else if (e instanceof CancellationException) {

                }
                else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }
}
