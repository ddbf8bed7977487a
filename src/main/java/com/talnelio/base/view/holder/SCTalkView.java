/*
 * One row of the conversation list. Update fills four things in order: the unread badge, the date,
 * the head image and name, and the last-message preview. The badge count comes from a file-backed
 * JKConfig keyed by account and conversation. The head and name come from a cached ImgData row
 * looked up through DBUtils. If no row exists, the conversation's own fields are shown and a new
 * row is inserted, so later binds find it in the cache. Single chats (type 0) show the other
 * party. Other types show the conversation target with group icons.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.serialization.JKJson;
import com.talnelio.base.R;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

//message list ui
public class SCTalkView extends LinearLayout{
    TextView jktvContent;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvDate;
    LinearLayout vlRoot;
    private Badge badge;
    /**
     * Each view opens the same count file under the public cache directory, so counts written
     * there by other code show up on the next Update.
     */
    private JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");

    public SCTalkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_talkholder, this);
        jktvContent = (TextView)findViewById(R.id.jktvContent);
        jktvName = (JKTextView)findViewById(R.id.jktvName);
        jkivHead = (JKImageView)findViewById(R.id.jkivHead);
        jktvDate = (JKTextView)findViewById(R.id.jktvDate);
        vlRoot = (LinearLayout)findViewById(R.id.vlRoot);
        InitData();
    }

    void InitData(){
        // The badge is bound to vlRoot and pinned to its bottom end, 15 units in from the edge,
        // with no shadow.
        badge = new QBadgeView(getContext()).bindTarget(vlRoot);
        badge.setBadgeGravity(Gravity.END|Gravity.BOTTOM);
        badge.setGravityOffset(15, 0,true);
        badge.setShowShadow(false);
    }

    public void Update(Conversation scmbData, boolean cacheImg){
        // The key is the identity ID, an underscore and the conversation ID. For example, identity
        // "A1" and conversation 42 give "A1_42". A missing or empty value counts as 0.
        String count = messageCache.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + scmbData.getId());
        if(StringUtils.isEmpty(count)){
            count = "0";
        }

        badge.setBadgeNumber(JKConvert.toInt(count));
        jktvDate.setText(scmbData.getUpdateOn());

        // Type 0 is the single-chat path. Any other type takes the group-style path below, with
        // square images and btn_group placeholders.
        if(scmbData.getType() == 0){
            // The identity who sent the conversation's record is not the one to show. If the
            // current identity is not the sender, the sender's ID is used. Otherwise the target's
            // ID is used.
            if(SCAccountManager.GetInstance().GetIdentityID().equals(scmbData.getFromId()) == false){
                // The cached row, if any, decides the image and name. cacheImg is only passed
                // through to the image loader calls.
                ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getFromId());
                if(imgData != null) {
                    String path = imgData.getUrl();
                    // With no cached URL, the head is loaded from the path
                    // SCAlgorithm.GetDynamicHeadPath builds from the ID and conversation type.
                    if(path == null || path.length() == 0){
                        jkivHead.SetCircleHeadImageHttp(cacheImg, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getFromId(), scmbData.getType()));
                    }
                    else{
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);

                        if(path.startsWith("/")){
                            jkivHead.SetCircleImageHttp("file://" + path);
                        }
                        else{
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(path));;
                        }
                    }

                    // The cached name wins when it is non-empty. Otherwise the conversation's name
                    // is used, and a null name shows as an empty string through Optional.
                    if(imgData.getName() != null && imgData.getName().length() > 0){
                        jktvName.setText(imgData.getName());
                    }
                    else{
                        jktvName.setText(Optional.fromNullable(scmbData.getFromName()).or(""));
                    }
                }
                else{
                    jkivHead.SetCircleHeadImageHttp(cacheImg, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getFromId(), scmbData.getType()));
                    jktvName.setText(Optional.fromNullable(scmbData.getFromName()).or(""));

                    // The name and URL are stored encoded with DesUtils.encode under the key from
                    // SCBaseActivity.getZXX(). The insert makes the next Update for this ID take
                    // the cached branch.
                    String desc = SCBaseActivity.getZXX();
                    ImgData data = new ImgData();
                    data.setId(scmbData.getFromId());
                    data.setName(DesUtils.encode(scmbData.getFromName(),desc));
                    data.setUrl(DesUtils.encode(scmbData.getFromHeadImg(),desc));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            }
            else{
                // Mirror of the branch above for the target when the current identity is the
                // sender. It uses the target's ID, name and head image throughout.
                ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getTargetId());
                if(imgData != null) {
                    String path = imgData.getUrl();
                    if(path == null || path.length() == 0){
                        jkivHead.SetCircleHeadImageHttp(cacheImg, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                    }
                    else{
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);
                        if(path.startsWith("/")){
                            jkivHead.SetCircleImageHttp("file://" + path);
                        }
                        else{
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(path));;
                        }
                    }

                    if(imgData.getName() != null && imgData.getName().length() > 0){
                        jktvName.setText(imgData.getName());
                    }
                    else{
                        jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                    }
                }
                else{
                    jkivHead.SetCircleHeadImageHttp(cacheImg, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                    jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));

                    String desc = SCBaseActivity.getZXX();
                    ImgData data = new ImgData();
                    data.setId(scmbData.getTargetId());
                    data.setName(DesUtils.encode(scmbData.getTargetName(),desc));
                    data.setUrl(DesUtils.encode(scmbData.getTargetHeadImg(),desc));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            }
        }
        else{
            // Group-style path: the same cache lookup, but keyed only by the target ID.
            ImgData imgData = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getTargetId());
            if(imgData != null) {
                String path = imgData.getUrl();
                if(path == null || path.length() == 0){
                    jkivHead.SetImageHttp2(cacheImg, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                }
                else{
                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if(path.startsWith("/")){
                        // Unlike the single-chat path, a local path goes to SetImageAsync as it
                        // is, with no file scheme added.
                        jkivHead.SetImageAsync(path);
                    }
                    else{
                        jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(path));;
                    }
                }

                if(imgData.getName() != null && imgData.getName().length() > 0){
                    jktvName.setText(imgData.getName());
                }
                else{
                    jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                }
            }
            else{
                jkivHead.SetImageHttp2(cacheImg, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));

                String desc = SCBaseActivity.getZXX();
                ImgData data = new ImgData();
                data.setId(scmbData.getTargetId());
                data.setName(DesUtils.encode(scmbData.getTargetName(),desc));
                data.setUrl(DesUtils.encode(scmbData.getTargetHeadImg(),desc));
                // Only this path guards the insert, so a conversation with no target ID adds no
                // cache row.
                if (data.getId() != null) {
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            }
        }

        // With no last message the preview is cleared. With a last message but a null type, the
        // preview text is left as it was.
        if(scmbData.getLastMsg() != null){
            if(scmbData.getLastMsg().getMessageType() != null) {
                // Types 0 and 7 keep their text in the "content" node of a JSON body. Types 1 to 6
                // show fixed labels, and 4 and 5 share the same label. Any other type leaves the
                // preview unchanged.
                if (scmbData.getLastMsg().getMessageType() == 0 ||
                        scmbData.getLastMsg().getMessageType() == 7) {
                    JKJson json = new JKJson();
                    json.LoadString(scmbData.getLastMsg().getBody());
                    jktvContent.setText(json.GetNodeText("content"));
                } else if (scmbData.getLastMsg().getMessageType() == 1) {
                    jktvContent.setText("[图片]");
                } else if (scmbData.getLastMsg().getMessageType() == 3) {
                    jktvContent.setText("[音频]");
                } else if (scmbData.getLastMsg().getMessageType() == 2) {
                    jktvContent.setText("[文件]");
                } else if (scmbData.getLastMsg().getMessageType() == 4) {
                    jktvContent.setText("[位置]");
                } else if (scmbData.getLastMsg().getMessageType() == 5) {
                    jktvContent.setText("[位置]");
                } else if (scmbData.getLastMsg().getMessageType() == 6) {
                    jktvContent.setText("撤销了一条消息");
                }
            }
        }
        else{
            jktvContent.setText("");
        }
    }
}
