/*
 * Keeps one lazily created, process-wide store holding an in-memory parameter map and an "open app
 * info" string. parseIntent fills that string from the launching intent. It reads the msg query
 * value of a "comopen" URI, or otherwise the "OpenAppInfo" extra. saveToPrefs writes the map's
 * text and number values as strings to the "GPARAM_DATA" preferences. loadFromPrefs merges those
 * strings back into the map. The map and the stored file are cleared separately, by clear2 and
 * clearPrefs.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

import java.util.HashMap;
import java.util.Map;

public class GameParamStore {

    private static GameParamStore instance=null;

    private static String prefName ="GPARAM_DATA";

    private GameParamStore(){
        params =new HashMap<>();
        openAppInfo="";
    }

    public static GameParamStore getInstance() {
        if(instance ==null){
            instance =new GameParamStore();
        }
        return instance;
    }

    private Map<String, Object> params;



    private String openAppInfo;


    public Map<String, Object> getParams() {
        return params;
    }

    public String getOpenAppInfo() {
        return openAppInfo;
    }

    public void setOpenAppInfo(String openAppInfo) {
        this.openAppInfo = openAppInfo;
    }

    public String getString(String key){
        return PriceUtil.toStringValue(params.get(key));
    }

    /**
     * 传值时，将intent传入
     * @param intent
     */
    public void parseIntent(Intent intent){

        // The value is reset before the null check, so a null intent or an intent without the data
        // clears whatever an earlier intent set.
        this.openAppInfo ="";

        if(intent == null){
            return;
        }

        if("comopen".equals(intent.getScheme())){
            try {
                // This local map shadows the field; scheme parameters are never merged into the
                // stored params.
                Map<String, Object> params =parseSchemeParams(intent.getDataString());
                if(params.containsKey("msg")) {
                    setOpenAppInfo(PriceUtil.toStringValue(params.get("msg")));
                }
            }catch (Exception e){
                // A parse failure, such as a null data string, is only printed, and openAppInfo
                // stays empty.
                e.printStackTrace();
            }
        }else{
            if (intent.hasExtra("OpenAppInfo")) {
                setOpenAppInfo(intent.getStringExtra("OpenAppInfo"));
            }
        }

    }

    public Map<String, Object>  parseSchemeParams(String scheme){
        // With no '?', indexOf returns -1 and the +1 makes this the whole string.
        String params=scheme.substring(scheme.indexOf("?")+1,scheme.length());
        UserAppHelper.LogD("scheme param:"+params);

        Map<String, Object> map=new HashMap<>();

        String [] paramArr=params.split("&");
        for (int i = 0; i < paramArr.length; i++) {
            String [] keyValue=paramArr[i].split("=");
            // Only pairs with exactly one '=' and a non-empty value are kept: "a=b=c" splits into
            // three parts and "a=" into one, because trailing empty strings are dropped, so both
            // are skipped.
            if(keyValue.length==2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        if(paramArr.length==0){
            String [] keyValue=params.split("=");
            if(keyValue.length==2) {
                map.put(keyValue[0], keyValue[1]);
            }

        }

        return map;
    }


    public void put(String key, Object value){
        params.put(key,value);
    }

    public void remove(String key){
        params.remove(key);
    }

    public Object get(String key){
        return params.get(key);
    }

    /**
     * 保存键值对到本地
     * @param context
     */
    public void saveToPrefs(Context context){
        SharedPreferences.Editor editor=context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        for(String key: params.keySet()){
            Object obj=params.get(key);
            // Only text-like and numeric values are persisted; Booleans, collections and other
            // objects are skipped silently.
            if(obj instanceof String
                || obj instanceof Character
                || obj instanceof StringBuffer
                    ||obj instanceof Number
            ){
                String  value=PriceUtil.toStringValue(obj);
                // A null conversion is stored as an empty string, so the key still exists after
                // reloading.
                if(value==null) value="";
                editor.putString(key,value);
            }
        }
        // apply commits in memory at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * 获取本地数据
     * @param context
     */
    public void loadFromPrefs(Context context){
        SharedPreferences prefs=context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
        Map<String,Object> cache=new HashMap<>();
        // Everything comes back as a String. For example, put("lv", 3), then save and load, yields
        // "3" rather than the Integer 3.
        for(String key:prefs.getAll().keySet()){
            String value=prefs.getString(key,"");
            cache.put(key,value);
        }
        // Merges rather than replaces: stored keys overwrite same-named in-memory entries, and
        // other in-memory keys survive.
        params.putAll(cache);
    }

    /**
     * 清除本地数据
     * @param context
     */
    public void clearPrefs(Context context){
        // Touches only the stored file; the in-memory map is kept.
        context.getSharedPreferences(prefName,Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void clear2(){
        // Clears only the in-memory map; saved preferences remain.
        params.clear();
    }
}
