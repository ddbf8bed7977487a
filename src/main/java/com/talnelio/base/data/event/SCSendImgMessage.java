/*
 * Bundles five values for sending an image: a path, an int type, a target id, a conversation id
 * and a title. The single constructor sets all five at once, and each setter can change one later.
 */
package com.talnelio.base.data.event;

public class SCSendImgMessage {

    /**
     * These fields have package access, so code in the same package can read or change them
     * without using the accessors.
     */
    String conversationId;
    String tTitle;
    int nType;
    String tPath;
    String tTargetID;

    public String gettPath() {
        return tPath;
    }

    public void settPath(String tPath) {
        this.tPath = tPath;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public String gettTargetID() {
        return tTargetID;
    }

    public void settTargetID(String tTargetID) {
        this.tTargetID = tTargetID;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    /**
     * The parameter order is path, type, target id, conversation id, title, which is not the field
     * order. Passing the four String arguments in the wrong order still compiles and silently
     * mixes up the values.
     */
    public SCSendImgMessage(String tPath,int nType,String tTargetID,String conversationId,String tTitle){
        this.tPath = tPath;
        this.nType = nType;
        this.tTargetID = tTargetID;
        this.conversationId = conversationId;
        this.tTitle = tTitle;
    }
}
