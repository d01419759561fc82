/*
 * Keeps analytics records in one SQLite table whose rows carry a queue name, so several senders
 * share the store yet read, count and delete only their own rows. Producers call addRecord, which
 * caps the queue right away. An uploader then reads the oldest rows with getRecords and, once they
 * are sent, deletes them with removeRecords, passing the last row id it saw. Every database method
 * is synchronized on the one instance per application context, so inserts, reads and deletes from
 * different threads never interleave. Device and network values are read separately and are never
 * written to the table.
 */
package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.bridge.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local store of the analytics package: queued records (events and user info payloads) in a
 * SQLite table, oldest first, per queue name; plus the device values the payloads carry.
 */
public class LocalStorage {
    private static final String TAG = "NDStatistic.LocalStorage";
    private static final String DB_NAME = "ndstatistic.db";
    private static final String TABLE = "records";
    /**
     * One store per application context, created lazily under this map's lock, so concurrent first
     * calls share a single helper and database.
     */
    private static final Map<Context, LocalStorage> instances = new HashMap<>();
    private final Context context;
    private final SQLiteOpenHelper helper;
    /**
     * Filled on the first getDeviceInfo call and reused afterwards.
     */
    private Map<String, Object> deviceInfo;

    private LocalStorage(Context context) {
        this.context = context;
        this.helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The AUTOINCREMENT id only grows, so ordering by _id gives insertion order; the
                // oldest-first reads and the id cut-offs below depend on this.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, queue TEXT NOT NULL, data TEXT NOT NULL, created_at INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LocalStorage getInstance(Context context) {
        // Falls back to the given context when it has no application context, so every component
        // of one app maps to the same key.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            LocalStorage storage = instances.get(app);
            if (storage == null) {
                storage = new LocalStorage(app);
                instances.put(app, storage);
            }
            return storage;
        }
    }

    /**
     * Adds a record at the end of the queue and returns how many the queue holds then. Past
     * SdkConfig's maximum the oldest records of the queue are dropped.
     */
    synchronized int addRecord(String queue, JSONObject data) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("queue", queue);
        values.put("data", data.toString());
        values.put("created_at", System.currentTimeMillis());
        db.insert(TABLE, null, values);
        // Counts after the insert so the new row is included. For example, with a maximum of 100
        // and 100 rows already queued, the count is 101, trim keeps the newest 100 ids, and 100 is
        // returned; callers compare that number with their flush threshold.
        int count = countRecords(queue);
        int max = SdkConfig.getInstance(context).getMaxEvents();
        if (count > max) {
            trim(db, queue, max);
            count = max;
        }
        return count;
    }

    synchronized int countRecords(String queue) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE queue = ?", new String[]{queue});
        try {
            // COUNT(*) yields one row even for an empty queue; the 0 fallback covers a cursor with
            // no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The oldest records of the queue, at most limit of them, with their row ids.
     */
    synchronized List<Record> getRecords(String queue, int limit) {
        List<Record> records = new ArrayList<>();
        // Ascending _id with LIMIT gives the oldest rows first; limit is bound as text because
        // rawQuery only takes string arguments.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT _id, data FROM " + TABLE + " WHERE queue = ? ORDER BY _id LIMIT ?", new String[]{queue, String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                try {
                    // The row id travels with the payload so the caller can later pass the last
                    // one to removeRecords.
                    records.add(new Record(cursor.getLong(0), new JSONObject(cursor.getString(1))));
                } catch (JSONException e) {
                    // The bad row is skipped but not deleted here; it goes only when a later
                    // removeRecords cut-off is at or above its id.
                    LogUtil.warn(TAG, "Dropping a stored record that is not JSON");
                }
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Removes the records of the queue up to and including the given row id.
     */
    synchronized void removeRecords(String queue, long lastId) {
        // Ids are table-wide and growing, so rows added after the caller's getRecords have larger
        // ids and survive this delete.
        helper.getWritableDatabase().delete(TABLE, "queue = ? AND _id <= ?", new String[]{queue, String.valueOf(lastId)});
    }

    /**
     * Keeps the store within SdkConfig's limits: every queue is cut to the maximum record count,
     * and a database file larger than the maximum cache size is emptied.
     */
    synchronized void clearOverflow() {
        SdkConfig sdkConfig = SdkConfig.getInstance(context);
        File file = context.getDatabasePath(DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The size check comes first: an oversized file is emptied for all queues, and the
        // per-queue trim is skipped.
        if (file.exists() && file.length() > sdkConfig.getMaxCacheBytes()) {
            db.delete(TABLE, null, null);
            // Deleting rows alone leaves the file size unchanged; VACUUM rebuilds the file, so the
            // next size check sees the smaller file.
            db.execSQL("VACUUM");
            return;
        }
        // Queue names are collected and the cursor closed before any delete, so no trim runs while
        // a read over the same table is still open.
        Cursor cursor = db.rawQuery("SELECT DISTINCT queue FROM " + TABLE, null);
        List<String> queues = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                queues.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String queue : queues) {
            trim(db, queue, sdkConfig.getMaxEvents());
        }
    }

    private void trim(SQLiteDatabase db, String queue, int max) {
        // Keeps the max rows with the highest ids in that queue and deletes the rest. With max 3
        // and ids 1 to 5 in the queue, ids 1 and 2 go. Rows of other queues are untouched because
        // both the outer and the inner clause filter on queue.
        db.execSQL("DELETE FROM " + TABLE + " WHERE queue = ? AND _id NOT IN (SELECT _id FROM " + TABLE + " WHERE queue = ? ORDER BY _id DESC LIMIT ?)", new Object[]{queue, queue, max});
    }

    /**
     * Device values read once: _mfr, _brand, _dev_model, _os_ver, _scr_width, _scr_height and
     * _carrier.
     */
    public synchronized Map<String, Object> getDeviceInfo() {
        if (deviceInfo == null) {
            Map<String, Object> info = new HashMap<>();
            // A null Build value becomes UNKNOWN, so the payload always carries the key.
            info.put("_mfr", Build.MANUFACTURER != null ? Build.MANUFACTURER : "UNKNOWN");
            info.put("_brand", Build.BRAND != null ? Build.BRAND : "UNKNOWN");
            info.put("_dev_model", Build.MODEL != null ? Build.MODEL : "UNKNOWN");
            info.put("_os_ver", Build.VERSION.RELEASE);
            // Screen size is read once with the rest, so it reflects the display metrics at the
            // first call.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.put("_scr_width", metrics.widthPixels);
            info.put("_scr_height", metrics.heightPixels);
            String carrier = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                carrier = tm == null ? null : tm.getSimOperatorName();
            } catch (Exception e) {
                LogUtil.warn(TAG, "Carrier not readable: " + e.getMessage());
            }
            info.put("_carrier", carrier == null || carrier.length() == 0 ? "UNKNOWN" : carrier);
            deviceInfo = info;
        }
        return deviceInfo;
    }

    /**
     * WIFI, 2G, 3G, 4G, 5G, NULL (no connection) or UNKNOWN.
     */
    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service, no active network, or a network not yet connected
            // all report NULL.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NULL";
            }
            // Wi-Fi is decided from the network type before the mobile subtype is looked at.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Any mobile subtype not listed, including unknown ones, maps to UNKNOWN.
                default:
                    return "UNKNOWN";
            }
        } catch (Exception e) {
            // Any exception while querying connectivity is reported as UNKNOWN instead of being
            // thrown into the event path.
            return "UNKNOWN";
        }
    }

    /**
     * One stored row as returned by getRecords: id is the cut-off that removeRecords uses, and
     * data is the parsed payload.
     */
    static class Record {
        final long id;
        final JSONObject data;

        Record(long id, JSONObject data) {
            this.id = id;
            this.data = data;
        }
    }
}
