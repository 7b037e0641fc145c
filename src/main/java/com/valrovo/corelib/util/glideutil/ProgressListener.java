package com.valrovo.corelib.util.glideutil;

/**
 * Progress of a download: bytes read so far, the full length (-1 when unknown) and whether the
 * body is read to its end.
 */
public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength, boolean done);
}
