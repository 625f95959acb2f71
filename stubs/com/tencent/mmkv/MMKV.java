// Stand-in for Tencent MMKV, whose native library does not load on the JVM: the members the app calls
// (real names and the shortened ones its code uses), keeping values for real in one file per id
// under the app's files dir (mmkv/<id>).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MMKV implements SharedPreferences {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;
    private final File file;
    private final Properties data = new Properties();

    private MMKV(String id) {
        file = new File(root(), id);
        try (FileInputStream in = new FileInputStream(file)) {
            data.load(in);
        } catch (Exception ignored) {
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    private static String root() {
        if (rootDir == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) return initialize(app);
            } catch (Throwable ignored) {
            }
            rootDir = new File(System.getProperty("java.io.tmpdir"), "mmkv").getAbsolutePath();
        }
        return rootDir;
    }

    public static synchronized MMKV mmkvWithID(String id, int mode) {
        MMKV kv = instances.get(root() + "/" + id);
        if (kv == null) instances.put(root() + "/" + id, kv = new MMKV(id));
        return kv;
    }

    /** Copies every store file to dstDir; returns how many were copied. */
    public static synchronized long backupAllToDirectory(String dstDir) {
        long n = 0;
        File[] fs = new File(root()).listFiles();
        if (fs != null) for (File f : fs) {
            try { java.nio.file.Files.copy(f.toPath(), new File(dstDir, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING); n++; } catch (Exception ignored) { }
        }
        return n;
    }

    /** Replaces the stores by the files in srcDir and reloads the open ones; returns how many were restored. */
    public static synchronized long restoreAllFromDirectory(String srcDir) {
        long n = 0;
        File[] fs = new File(srcDir).listFiles();
        if (fs != null) for (File f : fs) {
            MMKV kv = mmkvWithID(f.getName());
            synchronized (kv) {
                kv.data.clear();
                try (FileInputStream in = new FileInputStream(f)) { kv.data.load(in); } catch (Exception e) { continue; }
                if (kv.save()) n++;
            }
        }
        return n;
    }

    public static MMKV mmkvWithID(String id) { return mmkvWithID(id, SINGLE_PROCESS_MODE); }

    public static MMKV o(String id) { return mmkvWithID(id, MULTI_PROCESS_MODE); }

    public static MMKV defaultMMKV() { return mmkvWithID("mmkv.default"); }

    private synchronized boolean store(String key, String value) {
        if (value == null) data.remove(key); else data.setProperty(key, value);
        return save();
    }

    private synchronized boolean save() {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            data.store(out, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized String raw(String key) { return data.getProperty(key); }

    public boolean encode(String key, String value) { return store(key, value == null ? null : "s" + value); }
    public boolean encode(String key, boolean value) { return store(key, "b" + value); }
    public boolean encode(String key, int value) { return store(key, "i" + value); }
    public boolean encode(String key, long value) { return store(key, "l" + value); }
    public boolean encode(String key, float value) { return store(key, "f" + value); }
    public boolean encode(String key, Set<String> value) {
        return store(key, value == null ? null : "S" + new com.google.gson.Gson().toJson(value));
    }

    public String decodeString(String key, String def) {
        String v = raw(key);
        return v == null || v.charAt(0) != 's' ? def : v.substring(1);
    }
    public String decodeString(String key) { return decodeString(key, null); }
    public boolean decodeBool(String key, boolean def) {
        String v = raw(key);
        return v == null ? def : Boolean.parseBoolean(v.substring(1));
    }
    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public long decodeLong(String key, long def) {
        try { String v = raw(key); return v == null ? def : (long) Double.parseDouble(v.substring(1)); } catch (NumberFormatException e) { return def; }
    }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public int decodeInt(String key, int def) { return (int) decodeLong(key, def); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public float decodeFloat(String key, float def) {
        try { String v = raw(key); return v == null ? def : Float.parseFloat(v.substring(1)); } catch (NumberFormatException e) { return def; }
    }
    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> def) {
        String v = raw(key);
        return v == null || v.charAt(0) != 'S' ? def : new HashSet<String>(new com.google.gson.Gson().fromJson(v.substring(1), java.util.List.class));
    }
    public Set<String> decodeStringSet(String key) { return decodeStringSet(key, null); }

    public boolean containsKey(String key) { return raw(key) != null; }
    public void removeValueForKey(String key) { store(key, null); }
    public void removeValuesForKeys(String[] keys) { for (String k : keys) data.remove(k); save(); }
    public synchronized String[] allKeys() { return data.stringPropertyNames().toArray(new String[0]); }
    public synchronized long count() { return data.size(); }
    public synchronized void clearAll() { data.clear(); save(); }
    public void sync() { save(); }
    public void async() { save(); }

    // shortened names used by the app's code
    public boolean b(String key) { return containsKey(key); }
    public boolean d(String key, boolean def) { return decodeBool(key, def); }
    public long e(long def, String key) { return decodeLong(key, def); }
    public String g(String key) { return decodeString(key); }
    public String h(String key, String def) { return decodeString(key, def); }
    public boolean j(long value, String key) { return encode(key, value); }
    public boolean k(String key, String value) { return encode(key, value); }
    public boolean m(String key, boolean value) { return encode(key, value); }
    public void p(String key) { removeValueForKey(key); }
    public void r() { sync(); }

    // SharedPreferences
    @Override public Map<String, ?> getAll() {
        Map<String, Object> m = new HashMap<>();
        for (String k : allKeys()) m.put(k, raw(k).substring(1));
        return m;
    }
    @Override public String getString(String key, String def) { return decodeString(key, def); }
    public String getString(String key) { return decodeString(key); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return decodeStringSet(key, def); }
    @Override public int getInt(String key, int def) { return decodeInt(key, def); }
    @Override public long getLong(String key, long def) { return decodeLong(key, def); }
    public long getLong(long def, String key) { return decodeLong(key, def); }
    @Override public float getFloat(String key, float def) { return decodeFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return decodeBool(key, def); }
    @Override public boolean contains(String key) { return containsKey(key); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { }

    @Override public Editor edit() {
        return new Editor() {
            @Override public Editor putString(String k, String v) { encode(k, v); return this; }
            @Override public Editor putStringSet(String k, Set<String> v) { encode(k, v); return this; }
            @Override public Editor putInt(String k, int v) { encode(k, v); return this; }
            @Override public Editor putLong(String k, long v) { encode(k, v); return this; }
            @Override public Editor putFloat(String k, float v) { encode(k, v); return this; }
            @Override public Editor putBoolean(String k, boolean v) { encode(k, v); return this; }
            @Override public Editor remove(String k) { removeValueForKey(k); return this; }
            @Override public Editor clear() { clearAll(); return this; }
            @Override public boolean commit() { return save(); }
            @Override public void apply() { save(); }
        };
    }

    // writers the app's code calls on the store itself
    public boolean putString(String key, String value) { return encode(key, value); }
    public boolean putBoolean(String key, boolean value) { return encode(key, value); }
    public boolean putLong(String key, long value) { return encode(key, value); }
    public boolean putLong(long value, String key) { return encode(key, value); }
    public boolean putInt(String key, int value) { return encode(key, value); }
    public boolean putStringSet(String key, Set<String> value) { return encode(key, value); }
    public boolean encode(long value, String key) { return encode(key, value); }
    public boolean encodeString(String key, String value) { return encode(key, value); }
    public boolean put(String key, String value) { return encode(key, value); }
    public boolean set(String key, String value) { return encode(key, value); }
    public String get(String key) { return decodeString(key); }
    public String getStringOrDefault(String key, String def) { return decodeString(key, def); }
    public boolean remove(String key) { removeValueForKey(key); return true; }
    public String[] a() { return allKeys(); }
}
