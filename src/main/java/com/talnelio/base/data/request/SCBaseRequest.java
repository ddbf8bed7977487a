/*
 * Common base for most request classes here, exposing accessors for identity and device fields
 * that it inherits rather than declares. Id, MemberID, DeviceToken, CertificateId, UserID,
 * ClientId and Device are not declared in this class, so they come from BaseRequest or its
 * supertypes and must be accessible from this package. Each getter returns its field as is, and
 * each setter overwrites it.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.volley.BaseRequest;

public class SCBaseRequest extends BaseRequest {

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public void setId(String id) {
        Id = id;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getCertificateId() {
        return CertificateId;
    }

    public void setCertificateId(String certificateId) {
        CertificateId = certificateId;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
    }
}
