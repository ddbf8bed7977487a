/*
 * Declares no fields, so an instance carries only its type.
 */
package com.talnelio.base.data.event;

public class SCOtherLoginEvent {

    public SCOtherLoginEvent() {
    }

}
