// Stand-in for MMKV (com.tencent:mmkv; its native libmmkv.so can't load on a desktop JVM): only the members this app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * A key-value store kept in a properties file, <filesDir>/mmkv/mmkv.default, rewritten on every
 * change. Each value is stored with its type, so decoding a key as another type gives the default.
 * In multi-process mode the file is read again whenever another process has changed it.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final boolean multiProcess;
    private final Properties values = new Properties();
    private long loadedStamp = -1;

    private MMKV(File file, boolean multiProcess) {
        this.file = file;
        this.multiProcess = multiProcess;
        load();
    }

    /** Sets up the store directory under the app's files dir and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        synchronized (MMKV.class) {
            if (!dir.getAbsolutePath().equals(rootDir)) defaultInstance = null;
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    /** The default store; cryptKey is not used (values are stored in plain text). */
    public static synchronized MMKV defaultMMKV(int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            // The library encrypts the store with cryptKey. Here the key never reaches the
            // instance, so data written with a key reads back the same without one.
            defaultInstance = new MMKV(new File(rootDir, DEFAULT_ID), mode == MULTI_PROCESS_MODE);
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return put(key, value == null ? null : "s:" + value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "l:" + value);
    }

    public boolean encode(String key, Set<String> value) {
        if (value == null) return put(key, null);
        StringBuilder encoded = new StringBuilder("S:");
        for (String item : value) {
            // each item as <length>:<text>
            encoded.append(item.length()).append(':').append(item);
        }
        return put(key, encoded.toString());
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        String value = get(key, "s:");
        return value != null ? value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = get(key, "b:");
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        String value = get(key, "i:");
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = get(key, "l:");
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    /** The stored set, or null when the key holds none. */
    public Set<String> decodeStringSet(String key) {
        String value = get(key, "S:");
        if (value == null) return null;
        Set<String> result = new HashSet<>();
        int at = 0;
        while (at < value.length()) {
            int colon = value.indexOf(':', at);
            int length = Integer.parseInt(value.substring(at, colon));
            result.add(value.substring(colon + 1, colon + 1 + length));
            at = colon + 1 + length;
        }
        return result;
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public MMKV remove(String key) {
        put(key, null);
        return this;
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, String typedValue) {
        reloadIfChanged();
        if (typedValue == null) {
            if (values.remove(key) == null) return true;
        } else {
            values.setProperty(key, typedValue);
        }
        return save();
    }

    private synchronized String get(String key, String typePrefix) {
        reloadIfChanged();
        String typedValue = values.getProperty(key);
        if (typedValue == null || !typedValue.startsWith(typePrefix)) return null;
        return typedValue.substring(typePrefix.length());
    }

    private long stamp() {
        return file.exists() ? file.lastModified() * 31 + file.length() : 0;
    }

    private void reloadIfChanged() {
        // The library keeps processes in step through file locks on its memory-mapped file. This
        // stub rereads the whole file only when the stamp differs from the one taken at the last
        // load or save; the stamp is built from the modification time and the length.
        if (multiProcess && stamp() != loadedStamp) load();
    }

    private void load() {
        values.clear();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        loadedStamp = stamp();
    }

    private boolean save() {
        File temp = new File(file.getPath() + ".tmp");
        // The library writes values into a memory-mapped file in its own binary format. This stub
        // writes the whole table as a text properties file and then renames a temporary file over
        // it, so the library cannot read these files and this stub cannot read the library's.
        try (OutputStream out = new FileOutputStream(temp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        if (!temp.renameTo(file)) return false;
        loadedStamp = stamp();
        return true;
    }
}
