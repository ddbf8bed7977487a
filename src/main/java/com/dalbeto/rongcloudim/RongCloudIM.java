/*
 * Wraps a RongCloud IM client behind one lazily created shared instance. Init stores the app key
 * and secret and starts the SDK. Login then fetches a user token over a signed HTTP request and
 * connects with it, while Connect uses a token the caller already holds. Every outcome reaches the
 * caller through BaseIMListener as a success flag plus a message. Init must run before Login,
 * because the request headers and signature are built from the stored key and secret.
 */
package com.dalbeto.rongcloudim;

import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKDate;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.callback.JKSocketListener;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.net.JKHttpClient;
import com.dalbeto.serialization.JKJson;

import io.rong.imlib.RongIMClient;

import java.util.Map;

public class RongCloudIM {
    private static RongCloudIM rcMain = null;
    private String tAppKey;
    private String tAppSecret;

    /**
     * The first null check avoids locking once the instance exists. The second, inside the lock,
     * makes sure two threads that both passed the first check still create only one instance.
     */
    public static RongCloudIM GetInstance() {
        if (rcMain == null) {
            synchronized (RongCloudIM.class) {
                if (rcMain == null) {
                    rcMain = new RongCloudIM();
                }
            }
        }
        return rcMain;
    }

    private RongCloudIM() {
    }

    /**
     * Calling Init again replaces the key and secret used by every later signed request.
     */
    public void Init(String pAppKey, String pAppSecret) {
        tAppKey = pAppKey;
        tAppSecret = pAppSecret;
        RongIMClient.init(JKApplication.GetInstance().getApplicationContext(), tAppKey);
    }

    public void Login(String userId, String name, String portraitUri, final BaseIMListener listener) {
        JKHttpClient jkHttpClient = BuildHttpClient("post", "https://api.cn.ronghub.com/user/getToken.json");
        jkHttpClient.SetParameterUrl("userId", userId);
        jkHttpClient.SetParameterUrl("name", name);
        jkHttpClient.SetParameterUrl("portraitUri", portraitUri);
        jkHttpClient.SendAsync(new JKSocketListener() {
            @Override
            public void ReceiveOK(Map<String, String> tHead, String tMessage, byte[] tBuffer) {
                JKJson j = new JKJson();
                j.LoadString(tMessage);
                // Only code 200 goes on to connect, using the token from the same reply. Any other
                // code, and any HTTP failure, gives the same failure message as a connection
                // error, so the listener cannot tell them apart.
                int code = JKConvert.toInt(j.GetNodeText("code"));
                if (code == 200) {
                    RongIMClient.connect(j.GetNodeText("token"), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            listener.Receive(false, "融云Token无效");
                        }

                        @Override
                        public void onSuccess(String s) {
                            listener.Receive(true, "连接融云服务器成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            listener.Receive(false, "连接融云服务器失败");
                        }
                    });
                } else {
                    listener.Receive(false, "连接融云服务器失败");
                }
            }

            @Override
            public void ReceiveFaild(int tStatusCode) {
                listener.Receive(false, "连接融云服务器失败");
            }
        });
    }


    /**
     * This is the same connect step as in Login, without the token request.
     */
    public void Connect(String token, final BaseIMListener listener) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                listener.Receive(false, "融云Token无效");
            }

            @Override
            public void onSuccess(String s) {
                listener.Receive(true, "连接融云服务器成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.Receive(false, "连接融云服务器失败");
            }
        });
    }


    public void Logout() {
        RongIMClient.getInstance().logout();
    }

    private JKHttpClient BuildHttpClient(String pType, String pUrl) {
        // A fresh nonce and timestamp are made for each request. The signature is the lowercased
        // SHA-1 of the secret, nonce and timestamp joined in that order. Only the nonce and
        // timestamp are sent as headers beside it.
        String nonce = JKRandom.MakeGUID();
        String timestamp = JKConvert.toString(JKDate.GetCalendarTime());
        String signature = JKAnalysis.toLower(JKEncryption.SHA1_40(tAppSecret + nonce + timestamp));
        JKHttpClient jkHttpClient = new JKHttpClient();
        jkHttpClient.InitType(pType, pUrl);
        jkHttpClient.SetHead("App-Key", tAppKey);
        jkHttpClient.SetHead("Nonce", nonce);
        jkHttpClient.SetHead("Timestamp", timestamp);
        jkHttpClient.SetHead("Signature", signature);
        return jkHttpClient;
    }

}
