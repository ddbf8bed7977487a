/*
 * Response carrying one FileBean in File, rather than in the Result field that most responses here
 * use.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.FileBean;

public class EAUploadJsonFilesResponse extends SCBaseResponse
{
    FileBean File;

    public FileBean getFile() {
        return File;
    }

    public void setFile(FileBean file) {
        File = file;
    }
}
