package com.talnelio.base.volley;

/**
 * Base of the server's beans: every bean carries its Id (the JSON key "Id").
 */
public class BaseBean {
    /**
     * Stays null until the server or setId fills it.
     */
    public String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
