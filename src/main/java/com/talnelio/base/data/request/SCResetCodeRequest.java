/*
 * Minimal holder pairing a cellphone number with a device string. It extends no base request, and
 * both fields are null until their setters run.
 */
package com.talnelio.base.data.request;

public class SCResetCodeRequest {
    private String Cellphone;
    private String Device;
    
    public String getCellphone() {
        return Cellphone;
    }
    
    public void setCellphone(String Cellphone) {
        this.Cellphone = Cellphone;
    }
    
    public String getDevice() {
        return Device;
    }
    
    public void setDevice(String Device) {
        this.Device = Device;
    }
}
