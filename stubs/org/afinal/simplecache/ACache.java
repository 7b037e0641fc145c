// Small replacement for the ASimpleCache file cache ACache (not served): serializable values kept
// one file per key under the app's cache folder, so they outlive the process.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ACache {

    private static final Object LOCK = new Object();

    private final File dir;

    protected ACache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        synchronized (LOCK) {
            dir.mkdirs();
            File tmp = new File(dir, fileOf(key).getName() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(value);
            } catch (IOException e) {
                tmp.delete();
                return;
            }
            tmp.renameTo(fileOf(key));
        }
    }

    /** The value stored under key, or null when there is none or it can no longer be read. */
    public Object getAsObject(String key) {
        synchronized (LOCK) {
            File file = fileOf(key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return null;
            }
        }
    }

    public boolean remove(String key) {
        synchronized (LOCK) {
            return fileOf(key).delete();
        }
    }
}
