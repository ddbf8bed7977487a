package com.talnelio.base.data.event;

//私有子频道成员
public class SCSubmitPrivateChildGroupEvent {
}
