/*
 * Provides one shared OkHttpClient whose interceptor wraps each response body in a
 * ProgressResponseBody, so reading a download reports byte counts to internalListener.
 * internalListener forwards each report to every registered ProgressListener, held only weakly,
 * and drops entries whose listener was collected. Registration is not tied to a request, so each
 * listener hears progress from all downloads made through this client.
 */
package com.valrovo.corelib.util.glideutil;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GlideProgressManager 生成带有Progress的OkHttpClient, 提供统一的监听器 所有的监听者都是弱引用，并且可以手动释放
 */
public class GlideProgressManager {

    private GlideProgressManager() {
    }

    private static OkHttpClient okHttpClient;

    /**
     * Weak references let a listener be collected without removeListener; its dead entry is pruned
     * during the next progress delivery.
     */
    private static final List<WeakReference<ProgressListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<ProgressListener>>());
    private static final ProgressListener internalListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            synchronized (listeners) {
                int s = listeners.size();
                // The whole loop holds the list's lock, so no other thread can change it meanwhile.
                for (int i = 0; i < s; i++) {
                    WeakReference<ProgressListener> ref = listeners.get(i);
                    ProgressListener listener = ref.get();
                    if (listener == null) {
                        // the listener has been cleared
                        listeners.remove(i);
                        i--;
                        s--;
                    } else {
                        // Callbacks run on the thread reading the body while the list's lock is
                        // held, so other threads calling addListener or removeListener wait until
                        // they return.
                        listener.onProgress(bytesRead, contentLength, done);
                    }
                }
            }
        }
    };

    public static OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The body is only wrapped here; progress is reported later, as the
                            // caller consumes the stream.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), internalListener))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    public static void addListener(ProgressListener listener) {
        if (listener == null) return;
        WeakReference<ProgressListener> ref = findListenerReference(listener);
        // A listener already registered, compared by identity, is not added twice.
        if (ref == null) {
            listeners.add(new WeakReference<>(listener));
            Log.d(GlideProgressManager.class.getSimpleName(), "Glide download listener add");
        }

    }

    public static void removeListener(ProgressListener listener) {
        if (listener == null) return;
        WeakReference<ProgressListener> ref = findListenerReference(listener);
        if (ref != null) {
            listeners.remove(ref);
            Log.d(GlideProgressManager.class.getSimpleName(), "Glide download listener remove");
        }
    }

    private static WeakReference<ProgressListener> findListenerReference(ProgressListener listener) {
        // This is the same shared list, not a snapshot, so the loop holds its lock. Matching is by
        // identity, not equals().
        synchronized (listeners) {
            List<WeakReference<ProgressListener>> copy = listeners;
            int size = copy.size();
            for (int i = 0; i < size; i++) {
                WeakReference<ProgressListener> ref = copy.get(i);
                if (ref.get() == listener) {
                    return ref;
                }
            }
            return null;
        }
    }
}
