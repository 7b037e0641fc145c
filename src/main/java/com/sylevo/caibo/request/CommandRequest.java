package com.sylevo.caibo.request;

import android.util.Base64;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Commands to the service desk: uploads, messages to a service account, deleting a notice.
 */
public class CommandRequest extends BaseProtocol {

    public CommandRequest(RequestManager connection, int code) {
        super(connection, code);
    }

    CommandRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /** Delete a notice by its topic id (290). */
    public static CommandRequest buildText(RequestManager connection, String topicId) {
        return new CommandRequest(connection, 290, topicId);
    }

    /**
     * Upload the file at this path (788): the file name and its bytes in Base64; the reply is the
     * URL the server keeps it under. A file that can't be read goes out with empty bytes.
     */
    public static CommandRequest createText(RequestManager connection, String filepath) {
        File file = new File(filepath);
        return new CommandRequest(connection, 788, file.getName(), Base64.encodeToString(readFile(file), Base64.NO_WRAP));
    }

    private static byte[] readFile(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes;
    }

    /** A message to a service account: account id, text, then up to four attachments (787). */
    public static CommandRequest createTextSextet(RequestManager connection, String first, String second,
                                                  String third, String fourth, String fifth, String sixth) {
        return new CommandRequest(connection, 787, first, second, third, fourth, fifth, sixth);
    }

    public static CommandRequest createTextPair(RequestManager connection, String first, String second) {
        return new CommandRequest(connection, 256, first, second);
    }

    public static CommandRequest createTextMap(RequestManager connection, String name, HashMap<String, String> map) {
        return new CommandRequest(connection, 258, name, map);
    }

    public static CommandRequest createSevenTexts(RequestManager connection, String first, String second,
                                                  String third, String fourth, String fifth, String sixth,
                                                  String seventh) {
        return new CommandRequest(connection, 259, first, second, third, fourth, fifth, sixth, seventh);
    }

    public static CommandRequest createTextTriple(RequestManager connection, String first, String second,
                                                  String third) {
        return new CommandRequest(connection, 260, first, second, third);
    }
}
