/*
 * Plays voice clips through the animation framework, fetching remote clips into a local Music
 * folder first. A path starting with "/" is played directly. Any other name is resolved by
 * SCAlgorithm.GetAudioPath, and a copy already in the public Music folder is played without
 * downloading. New downloads land in the cache path and are moved to the public path only when
 * they report status 1, so the existence check finds only finished files. The singleton shares one
 * downloader and one animation controller, so each new clip and StopVoice stop any download in
 * progress.
 */
package com.talnelio.base.manager;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.animation.JKAnimation;
import com.dalbeto.animation.JKAnimationGroup;
import com.dalbeto.animation.action.JKAnimationAsyncMusic;
import com.dalbeto.callback.JKDownloadListener;
import com.dalbeto.control.JKToast;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.net.JKHttpDownload;
import com.talnelio.base.util.SCAlgorithm;

/**
 * 语音播放管理
 *
 */
public class SCVoiceManager {
    /**
     * 动画控制器
     */
    private JKAnimation jkaAnimation = new JKAnimation(null);

    /**
     * 下载控制器
     */
    private JKHttpDownload jkhdDownload = new JKHttpDownload();

    /**
     * 语音管理实例
     */
    private static SCVoiceManager dyvmInstance;

    /**
     * 获取语音管理
     * @return 语音管理
     */
    public static SCVoiceManager GetInstance() {
        if(dyvmInstance == null) {
            dyvmInstance = new SCVoiceManager();
        }

        return dyvmInstance;
    }

    /**
     * 播放语音
     * @param tName 以/开头则直接播放本地文件，否则下载到本地后播放
     */
    public void PlayVoice(final String tName) {
        // tName must be non-null, since a null would throw here.
        if(tName.startsWith("/")) {
            JKAnimationGroup jkagItemGroup = new JKAnimationGroup();
            jkagItemGroup.AddAnimation(new JKAnimationAsyncMusic(JKApplication.GetInstance().getApplicationContext(), tName, 0, true, true, 1));
            jkaAnimation.StartAnimation(jkagItemGroup);
            return;
        }

        // 拼接文件路径
        String s = SCAlgorithm.GetAudioPath(tName);
        // Both paths use the text after the last "/". For example, ".../a/b.mp3" gives "b.mp3",
        // and a string with no "/" is used whole because lastIndexOf returns -1.
        final String tDownloadPath = JKFile.GetPublicCachePath() + "/Music/" + s.substring(s.lastIndexOf("/") + 1);
        final String tSavePath = JKFile.GetPublicPath() + "/Music/" + s.substring(s.lastIndexOf("/") + 1);
        if(JKFile.IsExists(tSavePath)) {
            JKAnimationGroup jkagItemGroup = new JKAnimationGroup();
            jkagItemGroup.AddAnimation(new JKAnimationAsyncMusic(JKApplication.GetInstance().getApplicationContext(), tSavePath, 0, true, true, 1));
            jkaAnimation.StartAnimation(jkagItemGroup);
            return;
        }

        // Stops any earlier download before the shared downloader is re-initialised for this clip.
        jkhdDownload.StopSend();
        jkhdDownload.InitType(s);
        jkhdDownload.DownLoad(new JKDownloadListener() {
            @Override
            public void ReceiveProgress(int nCurrentSize, int nTotalSize) {

            }

            @Override
            public void ReceiveStatus(int nCode) {
                // Status 1 moves the file and plays it, status 0 does nothing, and any other value
                // shows the failure toast.
                if(nCode == 1) {
                    JKFile.CutFile(tDownloadPath, tSavePath);
                    JKAnimationGroup jkagItemGroup = new JKAnimationGroup();
                    jkagItemGroup.AddAnimation(new JKAnimationAsyncMusic(JKApplication.GetInstance().getApplicationContext(), tSavePath, 0, true, true, 1));
                    jkaAnimation.StartAnimation(jkagItemGroup);
                } else if(nCode != 0) {
                    JKToast.Show("播放音频失败", 1);
                }
            }
        }, tDownloadPath, false);
    }

    /**
     * 停止语音播放
     */
    public void StopVoice() {
        jkhdDownload.StopSend();
        if(jkaAnimation != null) {
            jkaAnimation.StopAnimation();
        }
    }
}
