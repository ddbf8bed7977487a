/*
 * Mutable progress record for a multi-file upload. It holds a current count, a total count and two
 * paths, all set and read through plain accessors.
 */
package com.dalbeto.bean;

public class JKCompressData {
    /**
     * The setters accept any int, so no check keeps CurrentNum between 0 and TotalNum.
     */
    private int CurrentNum;
    /**
     * Both counts start at 0, and the paths start at null, until they are set.
     */
    private int TotalNum;
    /**
     * 上传地址路径
     * */
    private String CompressPath;
    /**
     * 返回上传文件路径
     * */
    private String FilePath;

    /**
     * 当前上传数量
     * */
    public int getCurrentNum() {
        return CurrentNum;
    }

    public void setCurrentNum(int currentNum) {
        CurrentNum = currentNum;
    }

    /**
     * 总上传数量
     * */
    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    /**
     * 当前上传地址路径
     * */
    public String getCompressPath() {
        return CompressPath;
    }

    public void setCompressPath(String compressPath) {
        CompressPath = compressPath;
    }

    /**
     * 刚刚已经上传的文件
     * */
    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
