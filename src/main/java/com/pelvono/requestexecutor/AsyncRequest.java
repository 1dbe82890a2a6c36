/*
 * Runs one HTTP/1.x request on a background thread with HttpURLConnection and streams the response
 * body into the file named by the request. It then hands a DataResponse holding status, length and
 * timings to the callback on the main thread. A reader is taken from the shared pool at
 * construction and returned in onPostExecute, so the task keeps its buffer for its whole run.
 * Failures are logged and still produce a response carrying the elapsed client time.
 */
package com.pelvono.requestexecutor;

import android.os.AsyncTask;
import android.util.Log;

import com.pelvono.requestexecutor.models.DataHeader;
import com.pelvono.requestexecutor.models.DataRequest;
import com.pelvono.requestexecutor.models.DataResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AsyncRequest extends AsyncTask<DataRequest, Integer, DataResponse> {

    private IResultCallback _callback;
    private final ResponseReaderPool pool;
    private final ResponseReader reader;

    AsyncRequest(ResponseReaderPool pool, IResultCallback callback) {
        this.pool = pool;
        this.reader = pool.acquire();
        this._callback = callback;
    }

    @Override
    protected DataResponse doInBackground(DataRequest... requests) {
        // Only the first request is used; the executor passes one per task.
        DataRequest request = requests[0];
        final DataResponse response = new DataResponse(request);
        HttpURLConnection urlConnection = null;
        long start = System.currentTimeMillis();
        try {
            URL url = new URL(request.url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(10000);
            if (request.headers != null) {
                for (int i = 0; i < request.headers.length; i++) {
                    DataHeader header = request.headers[i];
                    urlConnection.setRequestProperty(header.name, header.value);
                }
            }
            // A non-empty body switches the method to POST and sends it in fixed-length mode, so
            // it is not buffered first; a null or empty body leaves the default GET.
            if (request.body != null && request.body.length > 0) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setFixedLengthStreamingMode(request.body.length);
                OutputStream out = urlConnection.getOutputStream();
                out.write(request.body);
                out.close();
            }
            response.http_status = urlConnection.getResponseCode();
            // getContentLength gives -1 when the server sends no length.
            response.bytes_count = urlConnection.getContentLength();
            // Statuses of 400 and above carry their body on the error stream, since getInputStream
            // throws for them; either way the body lands in the file.
            if (response.http_status < 400) {
                reader.copyStream(urlConnection.getInputStream(), request.respFilePath);
            } else {
                reader.copyStream(urlConnection.getErrorStream(), request.respFilePath);
            }
            // Client time spans connect, upload and the full body download.
            response.client_response_time_in_ms = "" + (System.currentTimeMillis() - start);
            response.server_response_time_in_ms = urlConnection.getHeaderField("X-Request-Time");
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

        Log.d("Unity", "native-resp: " + response.url
                + "  status: " + response.http_status
                + "  cl_resp_ms: " + response.client_response_time_in_ms
                + " sr_resp_ms: " + response.server_response_time_in_ms);

        return response;
    }

    @Override
    protected void onPostExecute(DataResponse result) {
        // Runs on the main thread; the reader goes back to the pool before the callback sees the
        // result.
        pool.release(reader);
        _callback.response(result);
    }
}
