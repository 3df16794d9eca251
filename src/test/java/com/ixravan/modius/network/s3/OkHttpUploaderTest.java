/*
 * Checks that a multi-file upload puts every image into one multipart form, along with the signed
 * fields parsed from JSON. A local HTTP server receives the form, queues its body as text and
 * answers 204 with a Location header. The test then reads the queue instead of the upload
 * callbacks, which do nothing. The server is stopped in finally, so a failed assertion does not
 * leave it listening.
 */
package com.ixravan.modius.network.s3;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Image uploads to the S3 bucket, as a form with the signed fields the server hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpUploaderTest {

    @Test
    public void multiUploadSendsEveryFileInTheOneForm() throws Exception {
        BlockingQueue<String> forms = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back to build the upload URL.
        HttpServer bucket = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bucket.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to exactly one char, so the file parts can be searched as
            // text.
            forms.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/bucket/42photos");
            // Length -1 sends the 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        bucket.start();
        try {
            File dir = Files.createTempDirectory("images").toFile();
            File first = new File(dir, "first.jpg");
            File second = new File(dir, "second.png");
            Files.write(first.toPath(), "FIRST-IMAGE".getBytes(StandardCharsets.ISO_8859_1));
            Files.write(second.toPath(), "SECOND-IMAGE".getBytes(StandardCharsets.ISO_8859_1));
            S3Data data = new Gson().fromJson("{\"key\": \"42photos\", \"AWSAccessKeyId\": \"id\", \"acl\": \"public-read\","
                    + " \"policy\": \"p\", \"signature\": \"s\"}", S3Data.class);
            new OkHttpUploader("http://127.0.0.1:" + bucket.getAddress().getPort() + "/", data, new OkHttpUploader.ResponseCallback() {
                // The callbacks are left empty because the form is checked from the queue.
                @Override public void onSuccess(JSONObject responseJson) {}
                @Override public void onFailure(String error) {}
                @Override public void onError(String error) {}
            }).multiUpload(Arrays.asList(first.getPath(), second.getPath()));

            // Only the first request is taken, so both files passing below means a single form
            // carried them. A null after ten seconds means nothing arrived.
            String form = forms.poll(10, TimeUnit.SECONDS);
            assertNotNull(form);
            assertTrue(form, form.contains("filename=\"first.jpg\"") && form.contains("FIRST-IMAGE"));
            assertTrue(form, form.contains("filename=\"second.png\"") && form.contains("SECOND-IMAGE"));
            // The signature field has to come before the first file part in the body.
            assertTrue(form, form.indexOf("name=\"signature\"") < form.indexOf("filename=\"first.jpg\""));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            bucket.stop(0);
        }
    }
}
