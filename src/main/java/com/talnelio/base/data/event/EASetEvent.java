/*
 * Has no data; the empty constructor leaves the instance's type as its only signal.
 */
package com.talnelio.base.data.event;

public class EASetEvent {

    public EASetEvent(){


    }
}
