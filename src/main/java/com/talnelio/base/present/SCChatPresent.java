/*
 * Drives a chat screen. It keeps the input-panel state and the message list in SCChatModel,
 * forwards user actions to IChatView, and sends messages through SCNetSend as RxJava Singles that
 * run on the io scheduler and report back on the Android main thread. Each send method first
 * builds a local row with getSCRowDataBean, marks it pending and shows it through AddPushMessage,
 * then waits for the server. On success the server's row replaces the local row in the view and is
 * written to the conversation and message stores through DBUtils. On failure the local row is
 * marked failed, refreshed through ChangeMessage and saved together with a request object holding
 * what was sent; LoadModel and SaveModel let the view restore and keep this state.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.model.SCChatModel;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCLBSMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.request.SCVcMsgRequest;
import com.talnelio.base.data.response.SCConversationMsgsResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IChatView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCChatPresent {
    /**
     * Receives every UI update from this class; all network callbacks reach it on the main thread
     * because each Single is observed on AndroidSchedulers.mainThread().
     */
    private IChatView mView;
    /**
     * Holds the extra-input mode, voice mode, page, type, draft text, image-pick mode and the list
     * of rows shown; LoadModel replaces it as a whole.
     */
    private SCChatModel mModel;

    /**
     * Starts with a fresh model so the click handlers and send methods work even if LoadModel is
     * never called.
     */
    public SCChatPresent(IChatView mView) {
        this.mView = mView;
        mModel = new SCChatModel();
    }

    /**
     * Replays a saved model onto the view. Extra mode 0 selects the text panel, 1 the voice panel
     * and any other value the more panel; inside voice mode, voice mode 0 opens the recorder and
     * any other value closes it. The draft text and the saved rows are pushed last, so the view
     * must already be able to accept rows when this runs.
     */
    public void LoadModel(SCChatModel mModel) {
        this.mModel = mModel;
        if(mModel.getExtraMode() == 0) {
            mView.ChangeTextInput();
        }else if(mModel.getExtraMode() == 1) {
            mView.ChangeVoiceInput();
            if(mModel.getVoiceMode() == 0) {
                mView.OpenVoiceInput();
            }else {
                mView.CloseVoiceInput();
            }
        }else {
            mView.ChangeMoreInput();
        }
        mView.SetChat(mModel.getMessage());
        mView.AddListToEnd(mModel.getList());
    }

    /**
     * Copies the current input text into the model before returning it, so a draft typed since
     * LoadModel is kept; the returned object is the live model field itself, so later edits
     * through this presenter also change it.
     */
    public SCChatModel SaveModel(){
        mModel.setMessage(mView.GetChat(null));
        return mModel;
    }

    /**
     * Resets paging to page 1 and stores the conversation type before asking the server for the
     * first page of the conversation, using a fixed end-time string as the upper bound instead of
     * a caller-supplied one.
     */
    public void LoadList(int nType,String tConversationId) {
        mModel.setPage(1);
        mModel.setType(nType);
        // 请求网络
        SCNetSend.SearchChatList(mModel.getPage(),tConversationId,"2030-01-01 00:00:00").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationMsgsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationMsgsResponse scscrResponse) {
                // A null succeed flag is treated the same as false, so the server's message is
                // shown and the handler stops there.
                if(scscrResponse.getSucceed() == null || scscrResponse.getSucceed() == false){
                    JKToast.Show(scscrResponse.getMessage(),1);
                    return;
                }

                int nSize = 0;
                // A null result list is counted as zero rows.
                if(scscrResponse.getResult() != null){
                    nSize = scscrResponse.getResult().size();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // HTTP errors and unknown-host errors show the same toast text, a cancelled
                // request shows nothing, and every other throwable shows a second text; the same
                // three-way mapping is repeated in each request handler below.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Requests the page number currently stored in the model, bounded by the endtime argument; the
     * model's page is read here but not changed.
     */
    public void LoadNextPage(int nType,String tConversationId,String endtime) {
        if (mModel.getList().size()!=0){
            // Element 0 is the oldest row in the model list, because AddPushMessage always appends
            // at the end.
            SCExtraBean scExtraBean  = mModel.getList().get(0).getExtra();
            // A null or empty msgTime skips the trimming step below.
            if (scExtraBean.getMsgTime()!=null&&!StringUtils.isEmpty(scExtraBean.getMsgTime())){
                String msgTime = scExtraBean.getMsgTime();
                // Passes the part of msgTime before its first dot to JKAnalysis.ReplaceAll with
                // "T" and " " as arguments. A row built by getSCRowDataBean ends in "T.", so
                // "yyyy-MM-dd HH:mm:ssT." is cut to "yyyy-MM-dd HH:mm:ssT"; a value with no dot
                // makes indexOf return -1 and substring throw.
                JKAnalysis.ReplaceAll(msgTime.substring(0, msgTime.indexOf(".")),"T"," ");
            }
        }

        // 请求网络
        SCNetSend.SearchChatList(mModel.getPage(),tConversationId,endtime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationMsgsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCConversationMsgsResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    int nSize = 0;
                    if(scscrResponse.getResult() != null){
                        nSize = scscrResponse.getResult().size();
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
                // RefreshComplate runs after both the success and the refusal branch, and onError
                // calls it as well, so the view's refresh indicator is ended on every outcome.
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.RefreshComplate();
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Hides the keyboard, switches to voice input with extra mode 1 and opens the recorder with
     * voice mode 0, the same pairing LoadModel replays for those values.
     */
    public void ClickVoice(){
        JKSystem.CloseKeyboard();
        mModel.setExtraMode(1);
        mModel.setVoiceMode(0);
        mView.ChangeVoiceInput();
        mView.OpenVoiceInput();
    }

    /**
     * Only the extra mode changes; the stored voice mode is kept, so a later LoadModel in voice
     * mode restores the last recorder state.
     */
    public void ClickText(){
        mModel.setExtraMode(0);
        mView.ChangeTextInput();
    }

    public void ToggleVoice() {
        // One minus the current value flips between the two modes: 0 becomes 1 (recorder closed)
        // and 1 becomes 0 (open). A stored value outside 0 and 1 would leave that range, for
        // example 2 becomes -1 and is then treated as closed.
        mModel.setVoiceMode(1-mModel.getVoiceMode());
        if(mModel.getVoiceMode() == 0) {
            mView.OpenVoiceInput();
        }else {
            mView.CloseVoiceInput();
        }
    }

    /**
     * Extra mode 2 selects the third panel; LoadModel maps every value other than 0 and 1 to that
     * same panel.
     */
    public void ClickMore(){
        JKSystem.CloseKeyboard();
        mModel.setExtraMode(2);
        mView.ChangeMoreInput();
    }

    /**
     * Locks the screen and asks the server what the target ID belongs to. Type 0 opens the user
     * detail page; any other type starts a second request for group info, which opens either the
     * group editor or the read-only group page depending on the current user's role.
     */
    public void GotoDetail(final String tTargetID,int nUserType) {
        mView.LockScreen("正在获取...");
        SCNetSend.GetStuffById(tTargetID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetStuffByIdResponse scguiResponse) {
                if(scguiResponse.getSucceed()){
                    // Type 0 unlocks before navigating; other types re-lock with a new message
                    // while the group request runs.
                    if(scguiResponse.getType() == 0) {
                        mView.UnlockScreen();
                        mView.GotoUserDetail(tTargetID);
                    }else {
                        mView.LockScreen("正在获取群组信息...");
                        SCNetSend.GetTargetGroupInfo(tTargetID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                                if(scguiResponse.getSucceed()) {
                                    if(scguiResponse.getResult() != null) {
                                        // nType is the value handed to the group pages: group type
                                        // 2 gives 0; any other group type gives 2 when the part
                                        // flag is true and 1 when it is false. For example group
                                        // type 1 with part false yields 1.
                                        int nType = 0;
                                        if(scguiResponse.getResult().getGroupType() == 2){
                                            nType = 0;
                                        }else {
                                            if(scguiResponse.getResult().getPart()){
                                                nType = 2;
                                            }else {
                                                nType = 1;
                                            }
                                        }

                                        boolean bAdmin =false;
                                        // A null admin list is replaced with an empty one through
                                        // Guava Optional, so the loop simply finds no admin
                                        // instead of failing.
                                        ArrayList<SCIMUserBean> al_dmins = Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList());
                                        for (SCIMUserBean scimUserBean:al_dmins) {
                                            // Each admin is compared by ID with the current
                                            // identity ID, and the loop stops at the first match.
                                            if(scimUserBean.getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                bAdmin =true;
                                                break;
                                            }
                                        }

                                        // The user may manage the group when they are its owner or
                                        // one of its admins; either case opens the editor,
                                        // otherwise the read-only page opens.
                                        boolean bManage = false;
                                        if(scguiResponse.getResult().getOwnerId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            bManage = true;
                                        }else if(bAdmin){
                                            bManage = true;
                                        }

                                        if(bManage) {
                                            mView.GotoEditGroup(nType,tTargetID);
                                        }else {
                                            mView.GotoShowGroup(nType,tTargetID);
                                        }
                                    }
                                }else {
                                    JKToast.Show(scguiResponse.getMessage(),1);
                                }
                                // The group request unlocks the screen after both its success and
                                // its refusal branch, and its onError does the same.
                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.UnlockScreen();
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常",1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常",1);
                                } else if (e instanceof CancellationException) {

                                } else {
                                    JKToast.Show("数据异常",1);
                                }
                            }
                        });
                    }
                }else {
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
                // Unlocks after the first request's success and refusal branches; onError below
                // covers network failure.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Sends the text currently in the input box. The content is captured first because the input
     * is cleared at the end of this method, right after subscribing and before any reply arrives,
     * and the callbacks need the original text for the failure record.
     */
    public void SendTalk(final int nType,final String tTargetID,final String conversationId,String tTitle){
        final String content  = mView.GetChat(null);
        // A random UUID identifies the local pending row until the server's row replaces it in the
        // view.
        UUID uuid = UUID.randomUUID();
        // Message type 0 marks the row as text.
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(content, conversationId, tTargetID, nType, tTitle,0);

        scRowDataBean.getExtra().setId(uuid.toString());
        // Status 1 marks the row as pending; the success path changes it to 0 on the server's row
        // and both failure paths change it to 2.
        scRowDataBean.getExtra().setSendStatus(1);
        // Added to the model and view before the network call so the message appears immediately,
        // independent of the server's response time.
        AddPushMessage(scRowDataBean);

        SCNetSend.SendMessage(nType,tTargetID,conversationId,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();
                    if(scMessage != null) {
                        // The server message carries its row as JSON, and that row's extra field
                        // is itself a JSON string, so it is parsed in two steps: the row first,
                        // then the extra bean.
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        // When the server's extra carries a certified head image, it overrides the
                        // row's own head image before display and storage.
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(extraBean);
                        scRowDataBean1.getExtra().setSendStatus(0);

                        // The view swaps the local row, found by its msgId, for the server row.
                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        // Text and transfer messages update the conversation through
                        // saveSendConversation keyed by the server's conversation ID, while the
                        // voice, location and image sends use saveConversation with the
                        // certificate ID and target ID.
                        DBUtils.saveSendConversation(mView.getmContext(),scMessage.getConversationId(),
                                tTargetID,
                                SCAccountManager.getCertificateId(),
                                scRowDataBean1
                                );
                        // Re-serializes the edited row into the message so the stored JSON carries
                        // status 0 and the chosen head image, not the server's original row.
                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }

                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    // A refused send sets status 2 and copies the extra bean as JSON into extra1
                    // before the view and the conversation are updated.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                     ChangeMessage(scRowDataBean,tTargetID);

                    // The request object records the text that was sent so the failed message is
                    // stored with its payload.
                    SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                    scTxtMsgRequest.setContent(content);
                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scTxtMsgRequest);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A network failure records the failure exactly as a server refusal does, then
                // ends the refresh and shows the error toast.
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                scTxtMsgRequest.setContent(content);
                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scTxtMsgRequest);
                mView.RefreshComplate();

                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
        mView.SetChat("");
    }

    /**
     * Same flow as SendTalk, except the content is passed in rather than read from the input box,
     * message type 7 is used, and the request goes through SCNetSend.SendTransferMessage.
     */
    public void SendTransfer(final String content,final int nType,final String tTargetID,final String conversationId,String tTitle){
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(content, conversationId, tTargetID, nType, tTitle, 7);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        AddPushMessage(scRowDataBean);

        SCNetSend.SendTransferMessage(nType,tTargetID,conversationId,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();

                    if(scMessage != null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);

                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(extraBean);

                        scRowDataBean1.getExtra().setSendStatus(0);
                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        DBUtils.saveSendConversation(mView.getmContext(),scMessage.getConversationId(),
                                tTargetID,
                                SCAccountManager.getCertificateId(),
                                scRowDataBean1
                        );

                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);

                    SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                    scTxtMsgRequest.setContent(content);
                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scTxtMsgRequest);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                scTxtMsgRequest.setContent(content);
                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scTxtMsgRequest);
                mView.RefreshComplate();
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
        // Clears the input box here too, even though the transferred content came from the caller.
        mView.SetChat("");
    }

    /**
     * Null messages are skipped; any other message goes to DBUtils.saveDB with the view's context.
     */
    private void SaveDB(SCMessage scMessage){
        if(scMessage == null)
            return;
        DBUtils.saveDB(mView.getmContext(),scMessage);
    }

    /**
     * Sets image-pick mode 0 while the picker opened by JKFile.ChoicePicture(0) is showing and
     * resets it to -1 when the choice returns. A null path sends nothing; otherwise the picture is
     * compressed by SCAlgorithm.ZipPicture and the compressed path is sent.
     */
    public void SelectImage(final int nType,final String tTargetID,final String tTargetEnterpriseId,final String title){
        mModel.setSelectImage(0);
        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
            @Override
            public void FinishChoice(String tPath) {
                mModel.setSelectImage(-1);
                if(tPath != null) {
                    //压缩图片
                    tPath = SCAlgorithm.ZipPicture(tPath);
                    // tTargetEnterpriseId fills SendImage's conversationId parameter and title
                    // fills its tTitle parameter.
                    SendImage(tPath,nType,tTargetID,tTargetEnterpriseId,title);
                }
            }
        });
    }

    /**
     * Uses the same picker flow with mode 1 and JKFile.ChoicePicture(1), resetting the mode to -1
     * afterwards; a non-null returned path is compressed.
     */
    public void ShotImage(final int nType,final String tTargetID, final String tTargetEnterpriseId){
        mModel.setSelectImage(1);
        JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
            @Override
            public void FinishChoice(String tPath) {
                mModel.setSelectImage(-1);
                if(tPath != null) {
                    //压缩图片
                    tPath = SCAlgorithm.ZipPicture(tPath);
                }
            }
        });
    }

    /**
     * Sends a recorded voice file as message type 3; the local row's content is the local file
     * path.
     */
    public void SendVoice(final String tPath,final int nType,final String tTargetID ,long lDuration,String conversationId,String tTitle) {
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(tPath, conversationId, tTargetID, nType, tTitle, 3);

        // 时长换算为秒
        long lSeconds = lDuration/1000;

        // The duration arrives in milliseconds and is truncated to whole seconds for the row and
        // the stored request, so 2500 ms becomes 2; the network call below still receives the
        // original millisecond value.
        scRowDataBean.setDuration(lSeconds);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        scRowDataBean.setContent(tPath);

        AddPushMessage(scRowDataBean);

        // Built before the request so both failure paths store the same voice payload.
        final SCVcMsgRequest scvmrVc = new SCVcMsgRequest();
        scvmrVc.setContent(tPath);
        scvmrVc.setDuration(""+lSeconds);

        // This call receives no conversation ID, unlike the text, transfer and location sends.
        SCNetSend.SendVoice(nType, tTargetID, tPath, lDuration).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();
                    if(scMessage != null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }

                        scRowDataBean1.setExtra(JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class));
                        scRowDataBean1.getExtra().setSendStatus(0);

                        // The server's content is kept aside and the local path put in its place,
                        // so the replacement row in the view plays the local file.
                        String tConetent = scRowDataBean1.getContent();
                        scRowDataBean1.setContent(tPath);

                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        // The server's content is restored before saving, so the conversation and
                        // message stores keep the server's value rather than the local path.
                        scRowDataBean1.setContent(tConetent);
                        DBUtils.saveConversation(mView.getmContext(),
                                SCAccountManager.getCertificateId(),
                                tTargetID,
                                scRowDataBean1
                        );

                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);

                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scvmrVc);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Here the refresh is ended before the failure is recorded, while the success
                // callback ends it last.
                mView.RefreshComplate();
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scvmrVc);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });

    }

    /**
     * Location message of type 5 with a point-of-interest name. The row content is longitude and
     * latitude joined by an underscore, so 120.5 and 30.25 give "120.5_30.25".
     */
    public void SendLocation1(double dLongitude, double dLatitude, String poi,final int nType, final String tTargetID,final String conversationId,String tTitle) {
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(dLongitude + "_" + dLatitude, conversationId, tTargetID, nType, tTitle, 5);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        // Coordinates go on the row as strings through concatenation with "", while the request
        // object keeps them as doubles.
        scRowDataBean.setLatitude(dLatitude + "");
        scRowDataBean.setLongitude(dLongitude + "");
        scRowDataBean.setPoi(poi);

        AddPushMessage(scRowDataBean);

        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(dLongitude);
        sclmrLBS.setLatitude(dLatitude);
        sclmrLBS.setPoi(poi);

        SCNetSend.SendLocation1(nType, tTargetID, conversationId, dLongitude, dLatitude,poi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();
                    if(scMessage != null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class));
                        scRowDataBean1.getExtra().setSendStatus(0);

                        // Location rows are swapped in unchanged; unlike voice and image, no local
                        // value is substituted for display.
                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        DBUtils.saveConversation(mView.getmContext(),
                                SCAccountManager.getCertificateId(),
                                tTargetID,
                                scRowDataBean1
                        );

                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);

                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {

                mView.RefreshComplate();
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Same flow as SendLocation1 but with message type 4, sent through SCNetSend.SendLocation, and
     * the row gets no poi; tAddress only goes into the request object used for the failure record.
     */
    public void SendLocation(double dLongitude, double dLatitude,String tAddress, final int nType, final String tTargetID,final String conversationId,String tTitle) {
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(dLongitude + "_" + dLatitude, conversationId, tTargetID, nType, tTitle, 4);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        scRowDataBean.setLatitude(dLatitude + "");
        scRowDataBean.setLongitude(dLongitude + "");
        AddPushMessage(scRowDataBean);

        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(dLongitude);
        sclmrLBS.setLatitude(dLatitude);
        sclmrLBS.setPoi(tAddress);

        SCNetSend.SendLocation(nType, tTargetID, conversationId, dLongitude, dLatitude,tAddress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();
                    if(scMessage != null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class));
                        scRowDataBean1.getExtra().setSendStatus(0);

                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        DBUtils.saveConversation(mView.getmContext(),
                                SCAccountManager.getCertificateId(),
                                tTargetID,
                                scRowDataBean1
                        );

                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);

                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {

                mView.RefreshComplate();
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Builds the same type-5 row as SendLocation1, with poi taken from adress, but sends it
     * through SCNetSend.SendGPS.
     */
    public void SendGPS(double dLongitude, double dLatitude,String adress,final int nType, final String tTargetID,final String conversationId,String tTitle) {
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(dLongitude + "_" + dLatitude, conversationId, tTargetID, nType, tTitle,5);

        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        scRowDataBean.setLatitude(dLatitude + "");
        scRowDataBean.setLongitude(dLongitude + "");
        scRowDataBean.setPoi(adress);

        AddPushMessage(scRowDataBean);

        final SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(dLongitude);
        sclmrLBS.setLatitude(dLatitude);
        sclmrLBS.setPoi(adress);

        SCNetSend.SendGPS(nType, tTargetID, conversationId, dLongitude, dLatitude,adress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if(scscrResponse.getSucceed()){
                    SCMessage scMessage = scscrResponse.getResult();
                    if(scMessage != null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                        SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                        if (extraBean.getFromCertifyHeadImg()!=null){
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class));
                        scRowDataBean1.getExtra().setSendStatus(0);

                        mView.DeleteMessage(scRowDataBean.getMsgId(),scRowDataBean1);

                        DBUtils.saveConversation(mView.getmContext(),
                                SCAccountManager.getCertificateId(),
                                tTargetID,
                                scRowDataBean1
                        );

                        scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage);
                    }
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);

                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                }
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {

                mView.RefreshComplate();
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);

                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,sclmrLBS);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Image sending takes two requests: the file at tPath is uploaded first, and only when the
     * upload succeeds is the image message sent with the saved file name returned by the server.
     * The row uses message type 1 and shows the local path until then.
     */
    public void SendImage(final String tPath,final int nType, final String tTargetID,final String conversationId,String tTitle) {
        UUID uuid = UUID.randomUUID();
        final  SCRowDataBean scRowDataBean  = getSCRowDataBean(tPath, conversationId, tTargetID, nType, tTitle,1);

        scRowDataBean.setImageUri(tPath);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        AddPushMessage(scRowDataBean);

        // The upload listener's three callbacks do nothing, so progress and status are not
        // forwarded to the view.
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String tBody, byte[] a_byBody) {

            }

            @Override
            public void ReceiveProgress(long lCurrentSize, long lTotalSize) {

            }

            @Override
            public void ReceiveStatus(int nCode) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCUploadFileResponse scufrResponse) {
                if(scufrResponse.getSucceed()){
                    // The second request is nested inside the upload callback; its failures are
                    // handled in its own callbacks, separately from upload failures.
                    SCNetSend.SendImage(nType, tTargetID, conversationId, scufrResponse.getSavedFileName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                            if (scscrResponse.getSucceed()) {
                                SCMessage scMessage = scscrResponse.getResult();
                                if (scMessage != null) {

                                    SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage.getRowData(),SCRowDataBean.class);
                                    SCExtraBean extraBean  = JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class);
                                    if (extraBean.getFromCertifyHeadImg()!=null){
                                        scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                                    }
                                    scRowDataBean1.setExtra(JKJsonSerialization.LoadString(scRowDataBean1.extra,SCExtraBean.class));

                                    // The server's image URI is kept aside and the local path is
                                    // given to the view, so the replacement bubble shows the local
                                    // file.
                                    String tUri = scRowDataBean1.getImageUri();

                                    scRowDataBean1.setImageUri(tPath);
                                    scRowDataBean1.getExtra().setSendStatus(0);

                                    mView.DeleteMessage(scRowDataBean.getMsgId(), scRowDataBean1);

                                    // The server URI is put back before the conversation and
                                    // message are saved, so storage keeps the uploaded location.
                                    scRowDataBean1.setImageUri(tUri);
                                    DBUtils.saveConversation(mView.getmContext(),
                                            SCAccountManager.getCertificateId(),
                                            tTargetID,
                                            scRowDataBean1
                                    );

                                    scMessage.setRowData(new Gson().toJson(scRowDataBean1));
                                    SaveDB(scMessage);
                                }
                            } else {
                                JKToast.Show(scscrResponse.getMessage(), 1);
                                // A refused image message stores status 2 and an SCImgMsgRequest
                                // holding the local path, the same record the upload failure paths
                                // write.
                                scRowDataBean.getExtra().setSendStatus(2);
                                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                ChangeMessage(scRowDataBean, tTargetID);
                                SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                                scImgMsgRequest.setImageUri(tPath);
                                DBUtils.saveMessage(mView.getmContext(), scRowDataBean, scImgMsgRequest);
                            }
                            mView.RefreshComplate();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            scRowDataBean.getExtra().setSendStatus(2);
                            scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                            ChangeMessage(scRowDataBean, tTargetID);
                            SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                            scImgMsgRequest.setImageUri(tPath);
                            DBUtils.saveMessage(mView.getmContext(), scRowDataBean, scImgMsgRequest);
                            mView.RefreshComplate();

                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {

                            } else {
                                JKToast.Show("数据异常", 1);
                            }

                        }
                    });
                }else {
                    // The upload itself was refused, so no image message is sent; the row is
                    // marked failed and stored with its local path.
                    JKToast.Show(scufrResponse.getMessage(),1);
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean,tTargetID);
                    SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                    scImgMsgRequest.setImageUri(tPath);
                    DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scImgMsgRequest);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An upload network error unlocks the screen before marking the row failed and
                // storing it.
                mView.UnlockScreen();
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean,tTargetID);
                SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                scImgMsgRequest.setImageUri(tPath);
                DBUtils.saveMessage(mView.getmContext(),scRowDataBean,scImgMsgRequest);
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Location picking is left entirely to the view, which later calls one of the location send
     * methods.
     */
    public void SelectGPS() {
        mView.SelectGPS();
    }

    /**
     * Refreshes the row already shown in the view and passes it to DBUtils.saveConversation under
     * the certificate ID and target ID; every failure path uses it.
     */
    private void ChangeMessage(SCRowDataBean scrdbData,String tTargetID){
        mView.ChangeMessage(scrdbData);
        DBUtils.saveConversation(mView.getmContext(),SCAccountManager.getCertificateId(),tTargetID,scrdbData);
    }

    /**
     * Appends the row to the model list, which SaveModel returns and LoadModel replays, and then
     * asks the view to show it.
     */
    public void AddPushMessage(SCRowDataBean scrdbData){
        mModel.getList().add(scrdbData);
        mView.SendMessage(scrdbData);
    }

    /**
     * Builds a local row whose extra bean carries the conversation and target, the sender's
     * identity and head images from SCAccountManager, the content again as keywords, a fixed IM
     * key string, the target title and the message type code. The send methods pass 0 for text, 1
     * for image, 3 for voice, 4 and 5 for location and 7 for transfer.
     */
    private SCRowDataBean getSCRowDataBean(String content, String conversationId, String tTargetID, int nType, String tTitle,int MessageType) {
        SCRowDataBean scRowDataBean = new SCRowDataBean();
        scRowDataBean.setContent(content);

        SCExtraBean scExtraBean = new SCExtraBean();
        scExtraBean.setConversationId(conversationId);
        scExtraBean.setTargetId(tTargetID);
        scExtraBean.setTargetType(nType);
        scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
        scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        scExtraBean.setKeywords(content);
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(tTitle);
        // A new SimpleDateFormat is made on each call, and the formatted local time gets "T."
        // appended, giving "yyyy-MM-dd HH:mm:ssT."; that trailing dot is where LoadNextPage cuts
        // msgTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        scExtraBean.setMsgTime(simpleDateFormat.format(new Date())+"T.");
        scExtraBean.setMessageType(MessageType);

        scRowDataBean.setExtra(scExtraBean);
        return scRowDataBean;
    }

}
