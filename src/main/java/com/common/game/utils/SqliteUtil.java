/*
 * Reads string values from the key-value table data in the local SQLite file jsb.sqlite, either
 * one key at a time or as a batch of keys serialized to a JSON object. Both readers share one
 * lazily opened static database handle and reopen it when it is missing or closed. Both return
 * null when opening or querying fails. DBOpenHelper creates the table, with key as the primary
 * key, when the file is new.
 */
package com.common.game.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 通过sqlite获取存在本地中的部分配置
 */
public class SqliteUtil {

    private static final String TAG = "COM-SqliteUtil";
    private static final String DATABASE_NAME = "jsb.sqlite";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "data";
    /**
     * Shared by both readers and never closed here; it is reopened on demand.
     */
    private static SQLiteDatabase mDatabase;
    private static Gson gson;
    /** 通过key在本地查询value */
    public static String getItemValue(Context context, String key){
        // Stays null when no row matches or the query fails.
        String value = null;
        try{
            if(mDatabase == null || !mDatabase.isOpen()){
                // getWritableDatabase creates the file and runs onCreate when it does not exist;
                // it throws on failure, and the outer catch turns that into a null result.
                mDatabase = new DBOpenHelper(context).getWritableDatabase();
                if(mDatabase == null || !mDatabase.isOpen()){
                    Logger.LogD(TAG, "getItemValue，打开数据库失败，mDatabase = "+mDatabase);
                    return null;
                }
                Logger.LogD(TAG, "getItemValue，成功打开数据库，mDatabase = "+mDatabase);
            }

            // The key is bound as a parameter, and try-with-resources closes the cursor on every
            // path.
            try(Cursor cursor = mDatabase.rawQuery("SELECT value FROM "+ TABLE_NAME + " WHERE key=?", new String[] { key });){
                // 遍历结果集
                while (cursor.moveToNext()) {
                    // Takes the first non-null value: with rows null, "a", "b" the second row sets
                    // "a" and the third row breaks the loop.
                    if(value == null){
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }else {
                        Logger.LogD(TAG,"这个key对应的value有多个，只取非空的第一个");
                        break;
                    }
                }
                if(value == null) {Logger.LogD(TAG, "getItemValue，key不存在或者value为空，key = "+key);}
            }
        }catch (Exception e){
            Logger.LogD(TAG, "获取Sqlite数据异常，异常原因："+e.getMessage());
        }
        return value;
    }

    /**  通过数组查询key对应的数据，并返回JSON格式 */
    public static String getItemValueArray(Context context, String[] keys){
        String json = null;
        try {
            // 创建或打开数据库
            if(mDatabase == null || !mDatabase.isOpen()){
                mDatabase = new DBOpenHelper(context).getWritableDatabase();
                if(mDatabase == null || !mDatabase.isOpen()){
                    Logger.LogD(TAG, "getItemValue，打开数据库失败");
                    return null;
                }
                Logger.LogD(TAG, "getItemValue，成功打开数据库 ");
            }

            if (gson == null) {
                gson = new Gson();
            }
            HashMap<String, String> map = new HashMap<>();
            // 构建查询语句
            StringBuilder queryBuilder = new StringBuilder("SELECT key,value FROM ").append(TABLE_NAME).append(" WHERE key IN (");
            for (int i=0;i< keys.length;i++) {
                queryBuilder.append("?").append(",");
            }
            // Drops the trailing comma; with an empty keys array it drops the opening parenthesis
            // instead, the query fails, and the catch returns null.
            queryBuilder.deleteCharAt(queryBuilder.length() - 1).append(")");

            // keys double as the bind arguments, in the same order as the placeholders.
            try (Cursor cursor = mDatabase.rawQuery(queryBuilder.toString(), keys)){
                // 遍历结果集
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String query_key = cursor.getString(cursor.getColumnIndex("key"));
                        String query_value = cursor.getString(cursor.getColumnIndex("value"));
                        // Rows with an empty key are skipped, while empty values are still put in
                        // the map.
                        if(TextUtils.isEmpty(query_key)){
                            Logger.LogD(TAG,"getItemValueArray，key有误，key = "+ query_key);
                            continue;
                        }
                        if(TextUtils.isEmpty(query_value)){
                            Logger.LogD(TAG,"getItemValueArray，查询value为空，当前key = "+ query_key);
                        }
                        map.put(query_key, query_value);
                    }
                }
                // Keys with no matching row are absent from the result, and no matches at all
                // gives {}.
                json = gson.toJson(map);
            }


        } catch (Exception e) {
            Logger.LogD(TAG, "获取Sqlite数据异常，异常原因："+e.getMessage());
        }
        return json;
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file is newly created; an existing file is used as it is.
            String SQL_CREATE = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +"(key TEXT PRIMARY KEY,value TEXT);";
            db.execSQL(SQL_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.LogD(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
        }
    }

}
