/*
 * Carries one request's id, URL, headers, body bytes and two file paths as public fields.
 */
package com.pelvono.requestexecutor.models;

public class DataRequest {
    public String id;
    public String url;
    public DataHeader[] headers;
    public byte[] body;
    public String respFilePath;
    public String bodyFilePath;

}
