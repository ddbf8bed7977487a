/*
 * Standalone holder for a phone number, a device string and registration-source fields. Unlike
 * most request types here it extends nothing, so it carries no SCBaseRequest fields.
 */
package com.talnelio.base.data.request;

public class SCRequestCodeRequest {
    private String Cellphone;
    private String Device;
    private String RegisterFrom;
    private String PlatformName;
    /**
     * This is a primitive int, so it reads 0 when never set rather than null. The string fields
     * stay null until assigned.
     */
    private int RegisterFromType;

    public int getRegisterFromType() {
        return RegisterFromType;
    }

    public void setRegisterFromType(int registerFromType) {
        RegisterFromType = registerFromType;
    }

    public String getRegisterFrom() {
        return RegisterFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        RegisterFrom = registerFrom;
    }

    public String getPlatformName() {
        return PlatformName;
    }

    public void setPlatformName(String platformName) {
        PlatformName = platformName;
    }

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
