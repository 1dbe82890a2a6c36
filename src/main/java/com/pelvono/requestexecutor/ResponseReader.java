package com.pelvono.requestexecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResponseReader {

    private byte[] byteBuffer;

    public ResponseReader() {
        this.byteBuffer = new byte[4096];
    }

    // A null stream, as getErrorStream gives for an error status with no body, leaves the file empty.
    public void copyStream(InputStream inputStream, String filepath) throws IOException {
        File file = new File(filepath);

        try (OutputStream outputStream = new FileOutputStream(file)) {
            int len;
            while (inputStream != null) {
                len = inputStream.read(byteBuffer, 0, byteBuffer.length);
                if (-1 != len) {
                    outputStream.write(byteBuffer, 0, len);
                } else {
                    break;
                }
            }
        }
    }

    // Reads the stream to its end, discarding the data. A null stream reads as empty.
    public void readStream(InputStream inputStream) throws IOException {
        while (inputStream != null && -1 != inputStream.read(byteBuffer, 0, byteBuffer.length)) {
        }
    }
}
