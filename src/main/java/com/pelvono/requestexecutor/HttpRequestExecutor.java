/*
 * Turns JSON request descriptions into HTTP calls and queues their results for polling. execute
 * picks the OkHttp path or the HttpURLConnection path. Each task reports back through response(),
 * which appends to a locked queue, and peekResponse removes the oldest result and returns it as
 * JSON. All tasks share one reader pool and one main-thread Handler.
 */
package com.pelvono.requestexecutor;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvono.requestexecutor.models.DataRequest;
import com.pelvono.requestexecutor.models.DataResponse;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpRequestExecutor implements IResultCallback {

    private final Gson gson;
    private final ResponseReaderPool pool;
    private final Handler mainThread;
    private final LinkedList<DataResponse> responseQueue;
    private final OkHttpClient okHttpClient;

    public HttpRequestExecutor() {

        Log.d("Unity", "HttpRequestExecutor() called");

        gson = new GsonBuilder().create();
        // Caps how many idle readers are kept; when more requests run at once, new readers are
        // allocated.
        pool = new ResponseReaderPool(10);
        mainThread = new Handler(Looper.getMainLooper());
        responseQueue = new LinkedList<>();

        // Below API 21 no OkHttp client is built, which sends every request down the HTTP/1.x
        // path.
        if (Build.VERSION.SDK_INT >= 21) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        } else {
            okHttpClient = null;
        }
    }

    public void executePing(final String url) {

        DataRequest request = new DataRequest();
        request.id = "ping-request";
        request.url = url;

        Log.d("Unity", "ping-req: " + request.url);

        PingRequest task = new PingRequest(pool, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    public void execute(final String json, final byte[] body, boolean _useHttp2) {
        // For example, _useHttp2 set to true on an API 19 device still goes to execute_http1x,
        // because the client is null there.
        if (okHttpClient != null && _useHttp2) {
            // HTTP/2 request
            execute_http2(json, body);
        } else {
            // HTTP/1.x request
            execute_http1x(json, body);
        }
    }

    public void execute_http1x(final String json, final byte[] body) {

        DataRequest request = prepareRequest(json, body);

        Log.d("Unity", "native-req: " + request.url);

        AsyncRequest task = new AsyncRequest(pool, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    public void execute_http2(final String json, final byte[] body) {

        DataRequest request = prepareRequest(json, body);

        Log.d("Unity", "native-req2: " + request.url);

        Http2Request task = new Http2Request(okHttpClient, mainThread, pool, this);
        task.execute(request);
    }

    /**
     * Returns null when nothing is queued; each call removes one response, so results are drained
     * one per call in completion order.
     */
    public String peekResponse() {
        DataResponse response = null;
        synchronized (this.responseQueue) {
            if (this.responseQueue.size() > 0) {
                response = this.responseQueue.removeFirst();
            }
        }
        return response != null ? gson.toJson(response) : null;
    }

    @Override
    public void response(DataResponse response) {
        // The queue is touched only while holding its lock, both here and in peekResponse.
        synchronized (this.responseQueue) {
            this.responseQueue.addLast(response);
        }
    }

    /**
     * The body bytes travel separately from the JSON and are attached after parsing.
     */
    private DataRequest prepareRequest(final String json, final byte[] body) {
        DataRequest request = gson.fromJson(json, DataRequest.class);
        request.body = body;
        return request;
    }
}
