package com.talnelio.base.volley;

/**
 * Base of every reply: the fields that the server sends with each answer (the JSON keys).
 */
public class BaseResponse {
    public String Timestamp;
    /**
     * This is boxed, so it is null when the key is absent. Callers check for null before unboxing.
     */
    public Boolean Succeed;
    public Boolean Kicked;
    public String UserID;
    public String Message;
    public String ClientId;
}
