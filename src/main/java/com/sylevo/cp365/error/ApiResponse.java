package com.sylevo.cp365.error;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * A binary reply of the lottery calls: a big-endian short message id (3000 = error), then the
 * fields of that message, which the caipiaodata parsers read with parse(stream, id).
 * <p>
 * The screens name the two halves differently (header/body, first/second, head/body, code/content,
 * code/data); each pair holds the same stream, positioned after the id, and the same id.
 */
public class ApiResponse {
    public final DataInputStream header;
    public final DataInputStream first;
    public final DataInputStream head;
    public final DataInputStream code;

    public final short body;
    public final short second;
    public final short content;
    public final short data;

    public ApiResponse(byte[] reply) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply));
        short id = in.readShort();
        header = first = head = code = in;
        body = second = content = data = id;
    }
}
