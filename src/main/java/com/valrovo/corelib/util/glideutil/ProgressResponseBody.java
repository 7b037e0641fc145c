/*
 * Wraps an OkHttp response body so that each read from its stream reports the running byte total,
 * the declared length and whether the end was reached to a ProgressListener; type and length pass
 * through from the wrapped body.
 */
package com.valrovo.corelib.util.glideutil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * 重写ResponseBody ,使用BufferedSource 返回的时候，封装Progress和InputSteam
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built once and cached, so repeated source() calls share one stream and one running
            // total.
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // The final read returns -1 and adds nothing but still reports, with done true.
                // Example: reads of 4096 and 2000 then -1 report 4096, 6096, and 6096 with done;
                // contentLength() is -1 when unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);

                return bytesRead;
            }
        };
    }
}
