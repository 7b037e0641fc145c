package com.zentarex.common.util;

import com.zentarex.common.io.DataReader;

/**
 * The reply readers under the name the session service uses ({@link DataReader}).
 */
public class StreamUtil extends DataReader {
}
