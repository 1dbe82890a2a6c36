/*
 * Checks a URL with a plain GET on a background thread, reading and discarding the body. It
 * reports status, length and client time to the callback on the main thread. A pooled reader is
 * borrowed only for its buffer and returned in onPostExecute.
 */
package com.pelvono.requestexecutor;

import android.os.AsyncTask;
import android.util.Log;

import com.pelvono.requestexecutor.models.DataRequest;
import com.pelvono.requestexecutor.models.DataResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PingRequest extends AsyncTask<DataRequest, Integer, DataResponse> {

    private IResultCallback _callback;
    private final ResponseReaderPool pool;
    private final ResponseReader reader;

    PingRequest(ResponseReaderPool pool, IResultCallback callback) {
        this.pool = pool;
        this.reader = pool.acquire();
        this._callback = callback;
    }

    @Override
    protected DataResponse doInBackground(DataRequest... requests) {
        DataRequest request = requests[0];
        final DataResponse response = new DataResponse(request);
        HttpURLConnection urlConnection = null;
        long start = System.currentTimeMillis();
        try {
            URL url = new URL(request.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            // A shorter connect timeout than regular requests, so an unreachable host fails within
            // four seconds.
            urlConnection.setConnectTimeout(4000);
            response.http_status = urlConnection.getResponseCode();
            response.bytes_count = urlConnection.getContentLength();
            // Error statuses are drained from the error stream, since getInputStream throws for
            // them.
            if (response.http_status < 400) {
                reader.readStream(urlConnection.getInputStream());
            } else {
                reader.readStream(urlConnection.getErrorStream());
            }
            // Measured after the body is drained, so the time includes the full download.
            response.client_response_time_in_ms = "" + (System.currentTimeMillis() - start);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            response.client_response_time_in_ms = "" + (System.currentTimeMillis() - start);
        } catch (IOException e) {
            e.printStackTrace();
            response.client_response_time_in_ms = "" + (System.currentTimeMillis() - start);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        Log.d("Unity", "ping-resp: " + response.url
                + "  status: " + response.http_status
                + "  cl_resp_ms: " + response.client_response_time_in_ms);

        return response;
    }

    @Override
    protected void onPostExecute(DataResponse result) {
        // The reader is returned before the callback; this response carries no server time.
        pool.release(reader);
        _callback.response(result);
    }
}
