/*
 * Sends one request through a shared OkHttpClient asynchronously and writes the response body into
 * the request's file. execute builds the call and stores the in-flight state. OkHttp then invokes
 * onFailure or onResponse on its own thread, and either one posts this object to the main-thread
 * Handler. run() then returns the pooled reader and delivers the DataResponse there. Because that
 * state lives in fields, each instance serves a single request.
 */
package com.pelvono.requestexecutor;

import android.os.Handler;
import android.util.Log;

import com.pelvono.requestexecutor.models.DataHeader;
import com.pelvono.requestexecutor.models.DataRequest;
import com.pelvono.requestexecutor.models.DataResponse;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Http2Request implements Callback, Runnable {

    private final OkHttpClient okHttpClient;
    private final Handler mainThread;
    private final ResponseReaderPool pool;
    private final ResponseReader reader;
    private final IResultCallback callback;
    private final String kContentType = "Content-Type";
    private final String kDefaultContentType = "application/x-www-form-urlencoded";

    // State of the request in flight, set by execute().
    private DataResponse dataResponse;
    private String fileName;
    private long startTime;

    Http2Request(OkHttpClient client, Handler handler, ResponseReaderPool pool, IResultCallback callback) {
        this.okHttpClient = client;
        this.mainThread = handler;
        this.pool = pool;
        this.reader = pool.acquire();
        this.callback = callback;
    }

    public void execute(DataRequest request) {
        startTime = System.currentTimeMillis();
        fileName = request.respFilePath;
        dataResponse = new DataResponse(request);

        // FORCE_NETWORK skips any cached response, so each call reaches the server.
        Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(request.url);

        // A header named exactly Content-Type sets the body's media type; without one the body is
        // sent as form-urlencoded. If the header repeats, the last value wins, both here and in
        // builder.header, which replaces earlier values of the same name.
        String contentType = kDefaultContentType;
        if (request.headers != null) {
            for (int i = 0; i < request.headers.length; i++) {
                final DataHeader header = request.headers[i];
                builder = builder.header(header.name, header.value);
                if (kContentType.equals(header.name)) {
                    contentType = header.value;
                }
            }
        }

        // Only a non-empty body makes this a POST; otherwise the builder's default GET is used.
        if (request.body != null && request.body.length > 0) {
            final RequestBody body = RequestBody.create(MediaType.parse(contentType), request.body);
            builder = builder.post(body);
        }

        final Call call = this.okHttpClient.newCall(builder.build());
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // No response exists here, so only the client time is filled in and no status is set.
        addResponseTimes(null);
        mainThread.post(this);
    }

    @Override
    public void onResponse(Call call, Response httpResponse) {
        try {
            dataResponse.http_status = httpResponse.code();

            // Take bytes_count from the Content-Length header when it is present.
            String contentLength = httpResponse.header("Content-Length");
            if (contentLength != null) {
                dataResponse.bytes_count = Integer.parseInt(contentLength);
            }

            // try-with-resources closes the body, and with it the connection, even when copying
            // fails.
            try (ResponseBody body = httpResponse.body()) {
                if (body != null) {
                    reader.copyStream(body.byteStream(), fileName);
                }
                addResponseTimes(httpResponse);
            }
            mainThread.post(this);
        } catch (IOException ex) {
            ex.printStackTrace();
            addResponseTimes(httpResponse);
            mainThread.post(this);
        }
    }

    @Override
    public void run() {
        pool.release(reader);
        callback.response(dataResponse);
    }

    /**
     * Server time comes from the X-Request-Time header and is null when that header is absent;
     * client time runs from execute to this point.
     */
    private void addResponseTimes(Response httpResponse) {
        if (httpResponse != null) {
            dataResponse.server_response_time_in_ms = httpResponse.header("X-Request-Time");
        }
        dataResponse.client_response_time_in_ms = "" + (System.currentTimeMillis() - startTime);
        Log.d("Unity", "native-resp2: " + dataResponse.url
                + "  status: " + dataResponse.http_status
                + "  cl_resp_ms: " + dataResponse.client_response_time_in_ms
                + " sr_resp_ms: " + dataResponse.server_response_time_in_ms);
    }
}
