/*
 * Uploads image files to a bucket URL as one multipart POST, with the S3 policy fields from S3Data
 * at the start of the body, and reports the outcome through ResponseCallback. upload and
 * multiUpload build the body and hand it to makeMultipartS3RequestHelper. That method sends the
 * body asynchronously with OkHttp and resends it once after a first transport failure. Successful
 * responses are read for their Location header, and HTTP error statuses take a separate path. When
 * the starting thread has a Looper, the retry and every callback are posted back to that thread;
 * otherwise they run on OkHttp's callback thread.
 */
package com.ixravan.modius.network.s3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUploader extends BaseUploader {

    private static final String TAG = OkHttpUploader.class.getSimpleName();

    public OkHttpUploader(String bucketUrl, S3Data data, ResponseCallback callback) {
        super(bucketUrl, data, callback);
    }

    @Override
    public void upload(String filePath) {
        // The media type is chosen by suffix alone: a path ending in "png" is sent as image/png,
        // and anything else as image/jpeg.
        final MediaType MEDIA_TYPE = filePath.endsWith("png") ?
                MediaType.parse("image/png") :
                MediaType.parse("image/jpeg");

        File file = new File(filePath);
        // The part's filename is the text after the last slash, so "/sdcard/a/b.jpg" gives
        // "b.jpg"; a path without slashes is used whole.
        String[] parts = filePath.split("/");
        // The file part follows the key, AWSAccessKeyId, acl, policy and signature fields that
        // getS3RequestBody adds.
        RequestBody requestBody = getS3RequestBody(mData)
                .addFormDataPart("file", parts[parts.length - 1],
                        RequestBody.create(MEDIA_TYPE, file)).build();
        // Starts at attempt 0, which leaves room for exactly one retry on transport failure.
        makeMultipartS3RequestHelper(requestBody, 0);
    }

    @Override
    public void multiUpload(List<String> filePathList) {
        // All files share one body and one request, so a single callback reports the whole batch.
        // An empty list sends only the policy fields.
        MultipartBody.Builder requestBody = getS3RequestBody(mData);
        for (String filePath : filePathList) {
            File file = new File(filePath);
            String[] parts = filePath.split("/");
            final MediaType MEDIA_TYPE = filePath.endsWith("png") ?
                    MediaType.parse("image/png") :
                    MediaType.parse("image/jpeg");

            requestBody.addFormDataPart("file", parts[parts.length - 1],
                    RequestBody.create(MEDIA_TYPE, file));
        }
        makeMultipartS3RequestHelper(requestBody.build(), 0);
    }

    /**
     * Returns an unbuilt builder so callers can append file parts after these fields.
     */
    private MultipartBody.Builder getS3RequestBody(S3Data data) {
        return new MultipartBody.Builder()
                .addFormDataPart("key", data.getKey())
                .addFormDataPart("AWSAccessKeyId", data.getAWSAccessKeyId())
                .addFormDataPart("acl", data.getAcl())
                .addFormDataPart("policy", data.getPolicy())
                .addFormDataPart("signature", data.getSignature());
    }

    /**
     * currentAttempt is 0 on the first send and 1 on the retry.
     */
    private void makeMultipartS3RequestHelper(final RequestBody requestBody, final int currentAttempt) {
        Request request = new Request.Builder().url(mBucketUrl).post(requestBody).build();
        Handler handler;
        // A thread without a Looper leaves the handler null, and callbacks then run on OkHttp's
        // worker thread.
        if (Looper.myLooper() != null) {
            handler = new Handler(Looper.myLooper());
        } else {
            handler = null;
        }
        final Handler threadHandler = handler;
        OkHttpClient client = new OkHttpClient();
        client.retryOnConnectionFailure();
        // enqueue returns at once; the outcome arrives later on an OkHttp thread through this
        // Callback.
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.d(TAG, "Failure doing multipart request" + request.url().toString());

                        // Trace: a first failure has currentAttempt 0, so the same body is resent
                        // with 1. A second failure has 1 and goes to parseS3FailureResponse.
                        if (currentAttempt >= 1) {
                            parseS3FailureResponse(request, threadHandler);
                        } else {
                            Log.d(TAG, "retrying s3 upload " + mBucketUrl);
                            // Posting the retry to the original thread lets the new call capture
                            // the same Looper again.
                            if (threadHandler != null) {
                                threadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        makeMultipartS3RequestHelper(requestBody, currentAttempt + 1);
                                    }
                                });
                            } else {
                                makeMultipartS3RequestHelper(requestBody, currentAttempt + 1);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            parseS3Response(response, threadHandler);
                        } finally {
                            // Closing in finally releases the response even if parsing throws.
                            response.body().close();
                        }
                    }
                }
        );
    }

    /**
     * Only the posted path adds the request headers to the message; without a Looper the text is
     * just "Network Error".
     */
    private void parseS3FailureResponse(final Request request, final Handler threadHandler) {
        if (threadHandler != null) {
            threadHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailure("Network Error: " + " headers: " + request.headers().toString());
                        }
                    }
            );
        } else {
            mCallback.onFailure("Network Error");
        }
    }

    private void parseS3Response(final Response response, final Handler handler) {
        try {
            // Any 2xx status counts as success. Other statuses go to onResponseError, which does
            // not read the response.
            if (response.isSuccessful()) {
                onResponseSuccess(response, handler);
            } else {
                onResponseError(response, handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the headers case-insensitively for the first Location header, URL-decodes it and
     * delivers it as {"url": value}; the break stops after the first match.
     */
    private void onResponseSuccess(final Response response, final Handler handler)
            throws JSONException {
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            if ("Location".equalsIgnoreCase(headers.name(i))) {
                String responseUrl = headers.value(i);
                try {
                    // If the decoding throws, the raw header value is kept.
                    responseUrl = URLDecoder.decode(responseUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "unsupported encoding exception");
                }
                Log.d(TAG, "Uploaded: url=" + responseUrl);
                final JSONObject responseJson = new JSONObject();
                responseJson.put("url", responseUrl);
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            mCallback.onSuccess(responseJson);
                        }
                    });
                } else {
                    mCallback.onSuccess(responseJson);
                }
                break;
            }
        }
    }
    /**
     * Reports the same fixed message whatever the status code.
     */
    private void onResponseError(final Response response, final Handler handler) {
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    mCallback.onError("Upload Failed!");
                }
            });
        } else {
            mCallback.onError("Upload Failed!");
        }
    }

    /**
     * onFailure reports transport failure after the retry, onError an HTTP error status, and
     * onSuccess the uploaded URL.
     */
    public interface ResponseCallback {
        public abstract void onSuccess(JSONObject responseJson);

        public abstract void onFailure(String error);

        public abstract void onError(String error);
    }
}
