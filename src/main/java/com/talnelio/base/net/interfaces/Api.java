package com.talnelio.base.net.interfaces;

//网络请求api（文件上传，下载，单文件；单文件，多文件）
public interface Api {

}
