package com.sylevo.cp365.network;

import com.sylevo.cp365.error.ApiResponse;

import java.io.IOException;

/**
 * The binary reply under the name the recharge screen uses (code = the stream, data = the id).
 */
public class ResponseData extends ApiResponse {
    public ResponseData(byte[] reply) throws IOException {
        super(reply);
    }
}
