package com.dalbeto.bean;

/**
 * 图片文件夹(JKFolderData)中的一张图片
 */
public class JKImageData {

}
