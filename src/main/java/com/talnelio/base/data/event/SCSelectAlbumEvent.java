package com.talnelio.base.data.event;

//选择相册
public class SCSelectAlbumEvent {
}
