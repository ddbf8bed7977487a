/*
 * Search filter that adds sender, target and message-type criteria to the paging and keyword
 * fields inherited from SCSearchParamRequest. It declares the same six filter fields as
 * SCSearchChatMsgRequest but is a separate type.
 */
package com.talnelio.base.data.request;

public class SCSeachLastMsgRequest extends SCSearchParamRequest {
    /**
     * Every field here is a reference type and no setter checks its argument, so any of them may
     * be null or empty when the request is built.
     */
    private String FromId;
    private String FromEnterpriseId;
    private String TargetEnterpriseId;
    /**
     * TargetType and MessageType are Integer, not int, so each can be left null to mark it as
     * unset instead of defaulting to 0.
     */
    private Integer TargetType;
    private String Target;
    private Integer MessageType;


    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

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
}
