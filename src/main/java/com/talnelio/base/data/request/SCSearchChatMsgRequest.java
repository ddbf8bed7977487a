/*
 * Chat-message search criteria layered on SCSearchParamRequest. A caller sets the keyword, date
 * range and paging on the parent, and the enterprise, target, type and sender filters here.
 */
package com.talnelio.base.data.request;

public class SCSearchChatMsgRequest extends SCSearchParamRequest {
    private String FromEnterpriseId;
    private String TargetEnterpriseId;
    /**
     * The Integer wrappers let TargetType and MessageType stay null when a caller does not narrow
     * by them. Unboxing a null getter result into an int throws NullPointerException.
     */
    private Integer TargetType;
    private String Target;
    private Integer MessageType;
    private String FromId;

    public String getFromEnterpriseId() {
        return FromEnterpriseId;
    }

    public void setFromEnterpriseId(String fromEnterpriseId) {
        FromEnterpriseId = fromEnterpriseId;
    }

    public String getTargetEnterpriseId() {
        return TargetEnterpriseId;
    }

    public void setTargetEnterpriseId(String targetEnterpriseId) {
        TargetEnterpriseId = targetEnterpriseId;
    }

    public Integer getTargetType() {
        return TargetType;
    }

    public void setTargetType(Integer targetType) {
        TargetType = targetType;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public Integer getMessageType() {
        return MessageType;
    }

    public void setMessageType(Integer messageType) {
        MessageType = messageType;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }
}
