/*
 * Percent-encodes strings for URLs. encode works one character at a time with the platform default
 * charset. encodeWithCharset collects runs of characters that need escaping and passes each run to
 * appendPercentEncoded with the given charset. The two methods keep slightly different character
 * sets unescaped.
 */
package com.sylevo.cp365.lottery;

public class UrlEncoder {
    /**
     * To encode string with the platform's default charset.
     */
    public static String encode(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Kept as-is: ASCII letters, digits and . - * _; a space becomes %20 rather than +.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ".-*_".indexOf(c) > -1) {
                sb.append(c);
            } else if (c == ' ') {
                sb.append("%20");
            } else {
                // A high surrogate followed by a low one is encoded together as one code point,
                // and the index skips the second half; a lone surrogate is encoded alone.
                int n = (Character.isHighSurrogate(c) && i + 1 < str.length()
                        && Character.isLowSurrogate(str.charAt(i + 1))) ? 2 : 1;
                char[] ch = new char[n];
                str.getChars(i, i + n, ch, 0);
                i += n - 1;
                byte[] b = new String(ch).getBytes();
                for (int j = 0; j < b.length; j++) {
                    sb.append('%');
                    // Masking with 0xf0 before the shift removes the sign extension of negative
                    // bytes, so each byte yields two hex digits; in UTF-8, 'é' gives %C3%A9.
                    sb.append("0123456789ABCDEF".charAt((b[j] & 0xf0) >> 4));
                    sb.append("0123456789ABCDEF".charAt(b[j] & 0xf));
                }
            }
        }
        return sb.toString();
    }

    /**
     * To encode string with a special charset.
     * 对字符串进行特定编码的编码。
     */
    public static String encodeWithCharset(String str, String charset) {
        // Returns null if either argument is null.
        if (str != null && charset != null) {
            try {
                "".getBytes(charset);
            } catch (Exception _ex) {
            }
            StringBuffer sb = new StringBuffer();
            // Start index of the open run of characters to escape, or -1 when no run is open.
            int notEncodeChar = -1;
            // Unlike encode, this loop keeps '~' unescaped and escapes '*'.
            for (int i = 0; i < str.length(); i++) {
                final char c = str.charAt(i);
                // ALPHA   = %41-%5A / %61-%7A   ; A-Z / a-z
                // DIGIT   = %30-%39             ; 0-9
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                        || " .-_~".indexOf(c) > -1) {
                    // The pending run is flushed before the kept character is appended, which
                    // preserves output order. Encoding the whole run at once keeps surrogate pairs
                    // together.
                    if (notEncodeChar >= 0) {
                        appendPercentEncoded(str.substring(notEncodeChar, i), sb, charset);
                        notEncodeChar = -1;
                    }
                    if (c != ' ') {
                        sb.append(c);
                    } else {
                        sb.append("%20");
                    }
                } else {
                    if (notEncodeChar < 0) {
                        notEncodeChar = i;
                    }
                }
            }
            // Flushes a run that reaches the end of the string.
            if (notEncodeChar >= 0) {
                appendPercentEncoded(str.substring(notEncodeChar, str.length()), sb, charset);
            }
            return sb.toString();
        }
        return null;
    }

    private static void appendPercentEncoded(String str, StringBuffer sb, String charset) {
        // If the charset is unsupported, the exception is swallowed and this run adds nothing to
        // the output.
        try {
            final byte[] bytes = str.getBytes(charset);
            for (int j = 0; j < bytes.length; j++) {
                sb.append("%");
                final char highDigit = "0123456789ABCDEF".charAt((bytes[j] & 0xf0) >> 4);
                final char lowDigit = "0123456789ABCDEF".charAt(bytes[j] & 0xf);
                sb.append(highDigit);
                sb.append(lowDigit);
            }
        } catch (Exception _ex) {
        }
    }
}
