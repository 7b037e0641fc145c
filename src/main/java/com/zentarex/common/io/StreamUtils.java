package com.zentarex.common.io;

/**
 * The reply readers under the name the account and bet parsers use ({@link DataReader}).
 */
public class StreamUtils extends DataReader {
}
