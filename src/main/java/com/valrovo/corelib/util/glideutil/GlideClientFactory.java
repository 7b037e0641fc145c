package com.valrovo.corelib.util.glideutil;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client Glide loads through: the one of {@link GlideProgressManager}, which reports
 * download progress.
 */
public class GlideClientFactory {

    public static OkHttpClient createClient() {
        return GlideProgressManager.getClient();
    }
}
