/*
 * Holds a result object, which is null until SetResult is called, and an int type fixed at
 * construction that GetSuccess returns unchanged.
 */
package com.dalbeto.bean;

public class JKReflectData {
    private Object oObject = null;
    private int nType;

    public JKReflectData(int nType) {
        this.nType = nType;
    }
    public void SetResult(Object oObject){
        this.oObject = oObject;
    }
    public Object GetObject() {
        return oObject;
    }
    public int GetSuccess(){
        return nType;
    }
}
