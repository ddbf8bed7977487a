/*
 * Switches the device torch on and off through one shared instance that is created the first time
 * GetInstance is called. The constructor checks once for camera hardware and flash support, and
 * both public methods return early unless both checks passed. On API 23 and above, torch mode is
 * toggled through the camera service on the first listed camera id. Below that, a legacy Camera is
 * opened and put in torch flash mode with preview running, and closing stops the preview and
 * releases it. On API 23 and above, closing needs an earlier OpenFlashLight, because only that
 * call creates the camera service handle.
 */
package com.dalbeto.hardware;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.dalbeto.config.JKSystem;
import com.dalbeto.debug.JKApplication;

public class JKCamera {
    public JKCamera(){
        // bHardware starts true and is only ever cleared here, so the instance keeps whatever this
        // single check found.
        boolean isHasHardWare= JKApplication.GetInstance().getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (!isHasHardWare){
            bHardware=false;
        }
        // The flash check scans every available feature for a matching name; if none matches,
        // bFlashLight stays false and both torch methods do nothing.
        FeatureInfo[] info= JKApplication.GetInstance().getApplicationContext().getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo feature:info){
            if(PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)){
                bFlashLight=true;
            }
        }
    }
    private Camera cmCamera=null;
    private CameraManager cameraManager=null;
    private boolean bHardware =true;
    private boolean bFlashLight=false;
    private static JKCamera jkcCamera;
    public static JKCamera GetInstance(){
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each building one.
        if(jkcCamera==null){
            synchronized(JKCamera.class) {
                if (jkcCamera==null) {
                    jkcCamera=new JKCamera();
                }
            }
        }
        return jkcCamera;
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void OpenFlashLight(){
        if(!bHardware){
            return;
        }
        if (!bFlashLight){
            return;
        }
        //打开闪光灯
        InitCamera();
        if(JKSystem.GetSDKVersion()>=Build.VERSION_CODES.M){
            try {
                // The torch is set only on the first id the service lists; if there are no ids,
                // nothing happens.
                if(cameraManager.getCameraIdList().length>0){//android 6.0 特性
                    if(JKSystem.GetSDKVersion()>=Build.VERSION_CODES.M){
                        cameraManager.setTorchMode(cameraManager.getCameraIdList()[0],true);
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }else{
            // Applies torch flash mode to the opened camera and then starts preview; the camera
            // stays held until CloseFlashLight releases it.
            Camera.Parameters cmParameters = cmCamera.getParameters();
            cmParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cmCamera.setParameters(cmParameters);
            cmCamera.startPreview();
            // The callback is empty, so the autofocus result is ignored.
            cmCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }

    }
    @TargetApi(Build.VERSION_CODES.M)
    public void CloseFlashLight(){
        if(!bHardware){
            return;
        }
        if (!bFlashLight){
            return;
        }
        if(JKSystem.GetSDKVersion()>=Build.VERSION_CODES.M){
            if (JKSystem.GetSDKVersion()>=Build.VERSION_CODES.M){
                try {
                    if(cameraManager.getCameraIdList().length>0){//android 6.0 特性
                        if(JKSystem.GetSDKVersion()>=Build.VERSION_CODES.M){
                            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0],false);
                        }
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // Releasing the camera and clearing the field makes the next OpenFlashLight reopen it
            // through InitCamera.
            if(cmCamera!=null){
                cmCamera.stopPreview();
                cmCamera.release();
                cmCamera=null;
            }
        }

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void InitCamera(){
        // Exactly one of the two handles is created, based on the SDK level, and each is reused
        // once it is set.
        if(JKSystem.GetSDKVersion()<Build.VERSION_CODES.M){
            if(cmCamera==null){
                cmCamera=Camera.open();
            }
        }else{
            if(cameraManager==null){
                cameraManager=(CameraManager) JKApplication.GetInstance().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            }
        }
    }
}
