/*
 * Tests of the binary reply parsers, each fed a byte stream built by stream(). The second
 * argument, a short, changes the outcome: with 3000 and an empty stream the parsers give an empty
 * page, a returnId of -1 or null instead of throwing. A stream cut short either gives -1 or throws
 * IOException, depending on the parser.
 */
package com.sylevo.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sylevo.lottery.model.BetRecordDetail;
import com.sylevo.service.data.RefreshListener;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The binary replies of the account API read by this part's parsers.
 */
public class BinaryRepliesTest {

    /**
     * Strings are written as DataOutputStream UTF, shorts and bytes as they are, and byte arrays
     * as an int length followed by their bytes. Any other type is skipped, so the argument order
     * is the read order.
     */
    private static DataInputStream stream(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object field : fields) {
            if (field instanceof String) {
                out.writeUTF((String) field);
            } else if (field instanceof Short) {
                out.writeShort((Short) field);
            } else if (field instanceof Byte) {
                out.writeByte((Byte) field);
            } else if (field instanceof byte[]) {
                out.writeInt(((byte[]) field).length);
                out.write((byte[]) field);
            }
        }
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void cashFlowPageReadsItsItemsInOrder() throws IOException {
        // A count of 1 and one item of fourteen strings: the time first, the balance 120 fifth and
        // the type name 账户充值 eighth.
        DataInputStream in = stream((short) 1, "2018-03-01 10:00:00", "20", "0", "0", "120", "1", "10",
                "账户充值", "desc", "0", "no1", "", "", "");

        FlowPageResponse page = FlowPageResponse.parse(in, (short) 2025);

        assertEquals(1, page.items.size());
        assertEquals("2018-03-01 10:00:00", page.items.get(0).time);
        assertEquals("120", page.items.get(0).balance);
        assertEquals("账户充值", page.items.get(0).typeName);
        // With 3000, an empty stream gives a page with no items.
        assertEquals(0, FlowPageResponse.parse(stream(), (short) 3000).items.size());
    }

    @Test
    public void followBetAnswerAndItsFailures() throws IOException {
        // Byte 0, then six strings; returnId is 0 and the project id comes from the third string.
        RefreshListener placed = RefreshListener.parse(stream((byte) 0, "", "0", "p1", "", "", ""), (short) 1);
        assertEquals(0, placed.returnId);
        assertEquals("p1", placed.prjId);

        assertEquals(-1, RefreshListener.parse(stream(), (short) 3000).returnId);
        // Both a 3000 answer and a stream that ends after two fields give returnId -1.
        assertEquals(-1, RefreshListener.parse(stream((byte) 0, "cut"), (short) 1).returnId);
    }

    @Test
    public void betRecordDetailReadsContentsAndRejectsACutStream() throws IOException {
        // 26 strings, a short count of 2, then two length-prefixed byte arrays with the bet
        // contents.
        Object[] fields = new Object[26 + 3];
        for (int i = 0; i < 26; i++) {
            fields[i] = "f" + i;
        }
        fields[26] = (short) 2;
        fields[27] = "01,02|03".getBytes("UTF-8");
        fields[28] = "04".getBytes("UTF-8");

        BetRecordDetail detail = BetRecordDetail.parse(stream(fields), (short) 1);

        assertEquals("f0", detail.orderId);
        // The 26th string lands in singleUpload, so the field order alone fixes which string goes
        // where.
        assertEquals("f25", detail.singleUpload);
        assertEquals("01,02|03", detail.betContents.get(0));
        // 3000 with nothing gives null, but a stream that ends after one string must throw
        // IOException.
        assertNull(BetRecordDetail.parse(stream(), (short) 3000));
        try {
            BetRecordDetail.parse(stream("f0"), (short) 1);
            fail("a cut-off detail must not pass");
        } catch (IOException expected) {
        }
    }
}
