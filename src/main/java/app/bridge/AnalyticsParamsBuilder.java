/*
 * Assembles the map of common analytics parameters (package, device, install, channel, locale and
 * app fields) that buildParams returns, and keeps it in cachedParams so later calls patch the same
 * map instead of rebuilding it. The first build reads each value from the app helpers, Build,
 * ChannelInfoManager, PrivacyHelper and StatisticHelper. It then layers the user-defined
 * properties and the uatt properties from the remote config on top. clearCache drops the map so
 * the next buildParams call rebuilds everything, which is the only way changed device or config
 * values get picked up.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class AnalyticsParamsBuilder {
   /**
    * Holds the map that buildParams returns; callers receive this same object, so changes they
    * make to it stay in the cache. Null until the first build, after clearCache, or when a build
    * failed before the map was created.
    */
   private Map<String, Object> cachedParams = null;

   private boolean isNewUser() {
      long launchCount = LaunchCounter.getInstance().getLaunchCount(UserAppHelper.curApp());
      // Fewer than two recorded launches counts as new, so a count of 0 or 1 gives true and 2
      // gives false.
      return launchCount < 2L;
   }

   public void clearCache() {
      this.cachedParams = null;
   }

   // Builds the common parameters once and caches them; later calls only refresh cache_code and the user properties.
   public Map<String, Object> buildParams(Context context, String cacheCode) {
      if (this.cachedParams != null) {
         // A null cacheCode keeps whatever cache_code an earlier call stored.
         if (cacheCode != null) {
            this.cachedParams.put("cache_code", cacheCode);
         }

         Map userProps = StatisticHelper.getUserDefinedProps();
         if (userProps != null) {
            // putAll overwrites keys already in the map with the current user values; keys dropped
            // from the user props since the last call stay in the map, and uatt values are not
            // re-read on this path.
            this.cachedParams.putAll(userProps);
         }
         return this.cachedParams;
      } else {
         // Stays null if an exception is thrown before the map is created; null is then cached and
         // returned, so the next call attempts the full build again. An exception after creation
         // leaves a partly filled map that is cached as it is.
         Map<String, Object> params = null;
         try {
            String appKey = UserAppHelper.getUmengAppKey();
            String version_name = UserAppHelper.getVersionName(context);
            String channel = UserAppHelper.getAppChannelStatic();
            AppType appType = AppType.SDK;
            // For SDK-type apps the key comes from SdkAppInfo instead of the Umeng key, and the
            // same check adds proxy = 1 further down.
            if (appType.equals(UserAppHelper.getAppType())) {
               appKey = SdkAppInfo.getAppKey(UserAppHelper.curApp());
            }

            TimeZone shanghaiTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long installTimeStamp = UserAppHelper.getFirstInstallTime();
            // Install time is formatted in Asia/Shanghai whatever the device zone is: a timestamp
            // of 0 becomes 1970-01-01 08:00:00, since that zone is UTC+8.
            sdf.setTimeZone(shanghaiTimeZone);
            String first_install_time = sdf.format(new Date(installTimeStamp));
            boolean isTestApp = BaseActivityHelper.getAppDebugStatic() != 0;
            params = new HashMap<>();
            params.put("_pkg", UserAppHelper.getAppPkgName(context));
            String manufacturer = Build.MANUFACTURER;
            // Each Build field falls back to UNKNOWN when null.
            params.put("_manufacturer", manufacturer != null ? manufacturer : "UNKNOWN");
            String brand = Build.BRAND;
            params.put("_brand", brand != null ? brand : "UNKNOWN");
            params.put("zone", UserAppHelper.getOsTimeZone(context));
            params.put("_ad_id", BaseActivityHelper.getAdzConfigAppId());
            String model = Build.MODEL;
            params.put("_dev_model", model != null ? model : "UNKNOWN");
            params.put("_inst_time", first_install_time);
            params.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
            params.put("_ori_chnl", UserAppHelper.getUmengChannel());
            params.put("_os_version", Build.VERSION.SDK_INT);
            params.put("_chnl_flag", ChannelInfoManager.getInstance().getChannelFlag());
            params.put("_chnl2_flag", ChannelInfoManager.getInstance().getChannel2Flag());
            params.put("_chnl_country", ChannelInfoManager.getInstance().getChannelCountry());
            params.put("_chnl_azb", ChannelInfoManager.getInstance().getChannelAzb());
            params.put("_chnl_ab", ChannelInfoManager.getInstance().getChannelAb());
            params.put("aid", appKey);
            String device_id = "";
            // The device id is sent as an empty string unless the privacy check allows collecting
            // user info.
            if (PrivacyHelper.allowCollectUserInfo()) {
               device_id = UserAppHelper.getDeviceId(false);
            }

            params.put("_dev_id", device_id);
            params.put("_chnl", channel);
            params.put("lang", LocaleUtils.getInstance().getLanguage(context));
            params.put("_app_version", version_name);
            params.put("is_new", isNewUser());
            params.put("_region", DevicesUtils.getRegion(context));
            params.put("client_callback", true);
            if (cacheCode != null) {
               params.put("cache_code", cacheCode);
            }

            // When the debug flag is 0 the is_test key is left out rather than set to false.
            if (isTestApp) {
               params.put("is_test", true);
            }

            if (appType.equals(UserAppHelper.getAppType())) {
               params.put("proxy", "1");
            }

            if (!TextUtils.isEmpty(SdkAppInfo.getCompanyName())) {
               params.put("_company_name", SdkAppInfo.getCompanyName());
            }

            params.put("api_ver", 1.2D);
            // User-defined properties are copied after the built-in keys, so a user property with
            // the same name replaces the built-in value.
            Map uattParams = StatisticHelper.getUserDefinedProps();
            if (uattParams == null) {
               StatisticUtils.log("注意，用户设置的用户属性获取不到");
            } else {
               StatisticUtils.log("用户设置的用户属性为 = " + uattParams.toString());
               for (String key : (Set<String>) uattParams.keySet()) {
                  params.put(key, uattParams.get(key));
               }
            }

            Map<String, Object> uattValues = StatisticUtils.getUattProps(ConfigFacade.getConfigValue());
            if (uattValues != null && !uattValues.isEmpty()) {
               // uatt values go in last and override both built-in and user-defined keys of the
               // same name.
               params.putAll(uattValues);
            } else {
               StatisticUtils.log("注意，uatt属性获取不到");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.cachedParams = params;
         return params;
      }
   }
}
