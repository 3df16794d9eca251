/*
 * Abstract base for uploaders that send files to a bucket URL. It stores the URL, the S3 form data
 * and the callback that subclasses use to report results.
 */
package com.ixravan.modius.network.s3;

import java.util.List;

public abstract class BaseUploader {

    protected final String mBucketUrl;
    protected final S3Data mData;
    protected final OkHttpUploader.ResponseCallback mCallback;

    public BaseUploader(String bucketUrl, S3Data data,
                        OkHttpUploader.ResponseCallback callback) {
        mBucketUrl = bucketUrl;
        mData = data;
        mCallback = callback;
    }

    public abstract void upload(String filePath);

    public abstract void multiUpload(List<String> filePathList);
}
