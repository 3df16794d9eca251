package com.ixravan.modius.network.s3;

import com.google.gson.annotations.SerializedName;

/**
 * The signed form fields of an S3 upload, as the sign_upload response gives them.
 */
public class S3Data {
    private String key;

    @SerializedName("AWSAccessKeyId")
    private String awsAccessKeyId;

    private String acl;

    private String policy;

    private String signature;

    public String getKey() {
        return key;
    }

    public String getAWSAccessKeyId() {
        return awsAccessKeyId;
    }

    public String getAcl() {
        return acl;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
