/*
 * Records one request's result: its status code, two timings as text, and a byte count.
 */
package com.pelvono.requestexecutor.models;

public class DataResponse {
    public String id;
    public String url;
    public int http_status;
    public String client_response_time_in_ms;
    public String server_response_time_in_ms;
    public int bytes_count;

    public DataResponse(){

    }

    /**
     * Copies only id and URL from req, which must not be null; the timing strings stay null and
     * bytes_count stays 0.
     */
    public DataResponse(DataRequest req){
        this.id = req.id;
        this.url = req.url;
        this.http_status = 0;
    }
}
