package com.talnelio.base.data.event;

//公开频道
public class SCSubmitPublicGroupEvent {
}
