package com.talnelio.base.volley;

/**
 * Base of every request body: the session fields that the server reads from the body (the JSON keys).
 */
public class BaseRequest {
    public String Id;
    /**
     * These fields have no accessors and are set directly.
     */
    public String MemberID;
    public String DeviceToken;
    public String CertificateId;
    public String UserID;
    public String ClientId;
    public String Device;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
