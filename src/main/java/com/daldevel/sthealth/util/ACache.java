/*
 * Keeps serializable objects on disk until a chosen lifetime runs out, with one file per key in an
 * ACache folder of the cache directory. Each file holds the expiry time in epoch milliseconds
 * followed by the object, and getAsObject reads them back in that same order.
 */
package com.daldevel.sthealth.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 带有效期的对象缓存，存于缓存目录 ACache 下，一个键一个文件
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, Serializable value, int saveTimeSec) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            // Expiry comes first so a read can check it before the object is deserialized;
            // saveTimeSec 3600 stores now plus 3600000 ms, and 1000L keeps the product in long.
            out.writeLong(System.currentTimeMillis() + saveTimeSec * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无缓存或已过期返回 null
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // An expired entry is deleted as it is read, so the next call finds no file and
            // returns null without opening one.
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key, which may carry a minus sign, so any
        // key string turns into a plain file name.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
