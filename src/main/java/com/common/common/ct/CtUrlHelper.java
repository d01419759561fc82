package com.common.common.ct;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Keep;

import app.bridge.NetworkUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;

/**
 * url 内容的基础解析
 */
@Keep
public class CtUrlHelper {
    private static final String TAG = "COM-" + CtUrlHelper.class.getSimpleName();
    /**
     * Cached by initRes; stays null while no current application exists, which makes every URL
     * lookup return 0.
     */
    private static Resources ress;
    /**
     * Default package for resource URLs without an explicit one; empty until initRes succeeds.
     */
    private static String pkgName = "";
    public static final String CLICK_TARGET_URL="Click_Target_Url";

    /**
     * 获取资源id
     */
    public static int getAndroidResourceIdOfURL(String url) {
        if (url!=null&& url.length() != 0) {
            url = url.trim();
            if (url != null&& url.length() != 0) {
                if (ress==null) {
                    initRes();
                }
                if (ress==null) {
                    return 0;
                }
                if (url.startsWith("res://")==false) {
                    return  0;
                }else {
                    url = url.substring(6);
                    int indx = url.indexOf(':');
                    String defPackage = pkgName;
                    String defType = null;
                    // Only a colon after at least one character counts as a package separator;
                    // otherwise the cached application package is used.
                    if (indx > 0) {
                        defPackage = url.substring(0,indx);
                        url = url.substring(indx+1);
                    }
                    indx=url.indexOf('/');
                    // For string/app_name this gives type string and name app_name; without a
                    // slash after the first character the type passed to getIdentifier stays null.
                    if (indx > 0) {
                        defType = url.substring(0,indx);
                        url = url.substring(indx+1);
                    }
                    return ress.getIdentifier(url, defType, defPackage);
                }
            }
            else {
                return 0;
            }
        }
        else {
            return 0;
        }
    }


    public static String getAndroidResourceString(Context ctx, String key) {
        // Looks up key as a string resource; a missing resource yields id 0 and therefore an empty
        // string rather than null.
        int resId = getAndroidResourceIdOfURL("res://string/" + key);
        String str=null;
        if (resId>0) {
            if (ctx==null) {
                // A null Context falls back to the current application.
                ctx=UserAppHelper.curApp();
            }
            str=ctx.getResources().getString(resId);
        }
        return str==null?"":str;
    }

    public static int getIdByName(String className, String fieldName) {
        int ret = -1;
        Class[] rRClsArray;
        Class rClass = null;
        String pkgName = UserAppHelper.curApp().getPackageName();
        try {
            // Class.forName fails when the application package has no R class of that name; that
            // is caught and logged, giving -1.
            rRClsArray = Class.forName(pkgName + ".R").getClasses();

            for (int i = 0; i < rRClsArray.length; i++) {
                // Nested R classes are named like com.example.R$drawable; the part after $ is
                // compared, so className is a resource type such as drawable.
                if (!rRClsArray[i].getName().split("\\$")[1].equals(className)) {
                    continue;
                }
                rClass = rRClsArray[i];
                break;
            }
            if (rClass != null) {
                // Reads the static field's value; a missing field throws and ends in the -1
                // default.
                return rClass.getField(fieldName).getInt(rClass);
            }

        } catch (Exception e) {
            Logger.LogD(TAG, "getIdByName error:" + e.getLocalizedMessage());
        }
        return ret;
    }

    /**
     * Same lookup as getIdByName but returns the field's value as an Object, e.g. an int array for
     * a styleable entry, and null on any failure, without logging.
     */
    public static Object getIdsByName(String className, String fieldName) {
        Object ret = null;
        Class[] rRClsArray;
        Class rClass = null;
        String pkgName = UserAppHelper.curApp().getPackageName();
        try {
            rRClsArray = Class.forName(pkgName + ".R").getClasses();

            for (int i = 0; i < rRClsArray.length; i++) {
                if (!rRClsArray[i].getName().split("\\$")[1].equals(className)) {
                    continue;
                }
                rClass = rRClsArray[i];
                break;
            }
            if (rClass != null) {
                return rClass.getField(fieldName).get(rClass);
            }

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取URL中的参数
     */
    public static String getUrlParamValue(String url,String paramName) {
        if (url == null) {
            return null;
        }

        int pos = -1;
        // The bracketed form name=[[value]] lets a value contain & because it ends only at ]]&.
        String tm = "?" + paramName + "=[[";//双方括号，开始标记

        pos = url.indexOf(tm);
        if (pos < 0) {
            tm="&" + paramName + "=[[";
            pos=url.indexOf(tm);
        }

        if (pos >= 0) {
            // Appending & lets a closing ]] at the very end of the URL match: for x?a=[[p&q]] the
            // value is p&q.
            tm=url.substring(pos+tm.length())+"&";
            pos=tm.indexOf("]]&");
            if (pos>= 0) {
                tm=tm.substring(0,pos);
                return NetworkUtils.decodeUrlUtf8(tm);
            }
        }

        // Plain form, also reached when [[ was opened but never closed; the leading ? or & keeps a
        // search for b from matching ab=, so in ?ab=1&b=2 the result is 2.
        tm = "?" + paramName + "=";

        pos = url.indexOf(tm);
        if (pos < 0) {
            tm="&" + paramName + "=";
            pos=url.indexOf(tm);
        }

        if (pos < 0) return null;

        tm=url.substring(pos+tm.length());
        // The value runs to the next &, or to the end of the URL when none follows.
        pos=tm.indexOf('&');
        if (pos>=0) {
            tm = tm.substring(0,pos);
        }

        return NetworkUtils.decodeUrlUtf8(tm);
    }

    //初始化资源
    public static void initRes() {
        // Caches only when an application is available and nothing is cached yet, so an early call
        // leaves the fields unset and a later call can still fill them.
        if (ress == null && UserAppHelper.curApp() != null) {
            ress = UserAppHelper.curApp().getResources();
            pkgName = UserAppHelper.curApp().getPackageName();
        }
    }
}
