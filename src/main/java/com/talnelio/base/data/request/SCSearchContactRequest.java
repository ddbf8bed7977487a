/*
 * Contact search filter that adds a contact type, a user type and a From string to the inherited
 * search and paging fields.
 */
package com.talnelio.base.data.request;

public class SCSearchContactRequest extends SCSearchParamRequest {

    /**
     * Both type fields are Integer, so null means not set rather than 0.
     */
    private Integer ContactType;

    private Integer UserType;

    private String From;

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public Integer getUserType() {
        return UserType;
    }

    public void setUserType(Integer userType) {
        UserType = userType;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }
}
