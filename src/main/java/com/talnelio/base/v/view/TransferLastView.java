/*
 * Renders one conversation row from a Conversation: the date, the other party's head image and
 * name, and a one-line preview of the last message. Head and name come first from a local ImgData
 * cache looked up by id. On a miss, the conversation's own fields are shown and a new cache entry
 * is written with the name and head URL encoded by DesUtils, so a later Update for the same id
 * finds it. bLoadOnMenu is only passed on to the head loaders used when no cached URL exists, and
 * InitData does nothing.
 */
package com.talnelio.base.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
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

public class TransferLastView extends LinearLayout {
    LinearLayout vlRoot;

    TextView jktvContent;
    JKTextView jktvName;
    JKTextView jktvDate;
    JKImageView jkivHead;

    public TransferLastView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_talkholder, this);
        jktvContent=(TextView)findViewById(R.id.jktvContent);
        jktvName=(JKTextView)findViewById(R.id.jktvName);
        jkivHead=(JKImageView)findViewById(R.id.jkivHead);
        jktvDate=(JKTextView)findViewById(R.id.jktvDate);
        vlRoot=(LinearLayout)findViewById(R.id.vlRoot);
        InitData();
    }

    void InitData()
    {
    }

    /**
     * A field that no branch handles, such as the preview for an unknown message type, keeps the
     * text set by an earlier call.
     */
    public void Update(Conversation scmbData, boolean bLoadOnMenu)
    {
        jktvDate.setText(scmbData.getUpdateOn());
        // For type 0 the peer is chosen by comparing the signed-in identity with the sender. If
        // they differ, the sender is shown; otherwise the target is shown. Example: identity "a"
        // and fromId "b" show b, while identity "a" and fromId "a" show the target.
        if(scmbData.getType() == 0) {
            if (!SCAccountManager.GetInstance().GetIdentityID().equals(scmbData.getFromId())) {
                ImgData data = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getFromId());
                if (data != null) {
                    String localpath = data.getUrl();
                    if (localpath != null && localpath.length() != 0) {
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);
                        if (localpath.startsWith("/")) {
                            jkivHead.SetCircleImageHttp("file://" + localpath);
                        } else {
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(localpath));
                        }
                    } else {
                        // An empty cached URL falls back to the dynamic head path built from the
                        // id and the conversation type.
                        jkivHead.SetCircleHeadImageHttp(bLoadOnMenu, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getFromId(), scmbData.getType()));
                    }
                    String name = data.getName();
                    if (name != null && name.length() > 0) {
                        jktvName.setText(name);
                    } else {
                        // Optional.fromNullable(...).or("") turns a null conversation name into an
                        // empty label.
                        jktvName.setText(Optional.fromNullable(scmbData.getFromName()).or(""));
                    }
                } else {
                    jkivHead.SetCircleHeadImageHttp(bLoadOnMenu, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getFromId(), scmbData.getType()));
                    jktvName.setText(Optional.fromNullable(scmbData.getFromName()).or(""));
                    // The cache entry stores values encoded with the key from getZXX under the
                    // peer id, while this call shows the raw values.
                    String ZXX= SCBaseActivity.getZXX();
                    data = new ImgData();
                    data.setId(scmbData.getFromId());
                    data.setName(DesUtils.encode(scmbData.getFromName(),ZXX));
                    data.setUrl(DesUtils.encode(scmbData.getFromHeadImg(),ZXX));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            } else {
                // These are the same steps as in the sender branch, keyed by the target instead.
                ImgData data = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getTargetId());
                if (data != null) {
                    String localpath = data.getUrl();
                    if (localpath != null && localpath.length() != 0) {
                        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                        jkivHead.SetFailImage(R.drawable.btn_user_small);
                        if (localpath.startsWith("/")) {
                            jkivHead.SetCircleImageHttp("file://" + localpath);
                        } else {
                            jkivHead.SetCircleImageHttp(SCAlgorithm.GetFullPath(localpath));
                        }
                    } else {
                        jkivHead.SetCircleHeadImageHttp(bLoadOnMenu, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                    }
                    String name = data.getName();
                    if (name != null && name.length() > 0) {
                        jktvName.setText(name);
                    } else {
                        jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                    }
                } else {
                    jkivHead.SetCircleHeadImageHttp(bLoadOnMenu, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                    jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                    String ZXX= SCBaseActivity.getZXX();
                    data = new ImgData();
                    data.setId(scmbData.getTargetId());
                    data.setName(DesUtils.encode(scmbData.getTargetName(),ZXX));
                    data.setUrl(DesUtils.encode(scmbData.getTargetHeadImg(),ZXX));
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            }
        }
        else {
            ImgData data = DBUtils.getUserImfo(jkivHead.getContext(), scmbData.getTargetId());
            if (data != null) {
                String localpath = data.getUrl();
                if (localpath != null && localpath.length() != 0) {
                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if (localpath.startsWith("/")) {
                        jkivHead.SetImageAsync(localpath);
                    } else {
                        jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(localpath));
                    }
                } else {
                    jkivHead.SetImageHttp2(bLoadOnMenu, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                }
                String name = data.getName();
                if (name != null && name.length() > 0) {
                    jktvName.setText(name);
                } else {
                    jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                }
            } else {
                jkivHead.SetImageHttp2(bLoadOnMenu, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
                String ZXX= SCBaseActivity.getZXX();
                data = new ImgData();
                data.setId(scmbData.getTargetId());
                data.setName(DesUtils.encode(scmbData.getTargetName(),ZXX));
                data.setUrl(DesUtils.encode(scmbData.getTargetHeadImg(),ZXX));
                // In this branch the insert is skipped when the target id is null.
                if(data.getId() != null) {
                    ImgDatabase.getInstance(jkivHead.getContext()).getImgDao().insert(data);
                }
            }
        }
        // Message type 0 has a JSON body, and its "content" node is shown. Types 1 to 6 show fixed
        // placeholder labels, with 4 and 5 sharing one label. A null message type or a value
        // outside 0 to 6 leaves the preview unchanged, while a missing last message clears it.
        if(scmbData.getLastMsg()!=null) {
            if(scmbData.getLastMsg().getMessageType()!=null) {
                if (scmbData.getLastMsg().getMessageType() == 0) {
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
        else {
            jktvContent.setText("");
        }
    }
}
