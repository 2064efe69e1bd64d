/*
 * Builds a Qiniu Auth once from the configured access and secret keys, then signs upload tokens
 * for the configured bucket.
 */
package com.lanlania.fastboot.autoconfigure.qiniu;

import com.qiniu.util.Auth;

public class QiNiu {

    private QiNiuProperties qiNiuProperties;

    private Auth auth;

    public QiNiu(QiNiuProperties qiNiuProperties){
        this.qiNiuProperties = qiNiuProperties;
        this.auth = Auth.create(qiNiuProperties.getAccessKey(), qiNiuProperties.getSecretKey());
    }

    public String getUploadToken(){

        // The bucket name is read again on each call.
        return auth.uploadToken(qiNiuProperties.getBucketName());

    }
}
