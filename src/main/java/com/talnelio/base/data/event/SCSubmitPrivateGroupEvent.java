package com.talnelio.base.data.event;

//私有频道成员
public class SCSubmitPrivateGroupEvent {
}
