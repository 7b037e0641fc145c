/*
 * Writes three fields with DataOutputStream and reads them back in order with StreamUtils and
 * DataReader, so each reader must consume exactly its own field's bytes.
 */
package com.zentarex.common.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The text fields of the binary replies: short-length strings and int-length texts. */
public class DataReaderTest {

    @Test
    public void readsEachFieldInItsWireForm() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("2017-05-03 12:00:00");
        // The int prefix is the UTF-8 byte count, not the character count; the two differ for
        // these Chinese characters.
        byte[] text = "球队列表|主队".getBytes("UTF-8");
        out.writeInt(text.length);
        out.write(text);
        out.writeUTF("末尾");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));

        // Each read must stop right after its field, or the next read would start in the middle of
        // a field.
        assertEquals("2017-05-03 12:00:00", StreamUtils.readString(in));
        assertEquals("球队列表|主队", DataReader.readText(in));
        assertEquals("末尾", DataReader.readString(in));
    }
}
