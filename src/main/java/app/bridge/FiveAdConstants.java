/*
 * Adapter version constants: sdkVersion joins the major, minor and micro parts of versionInfo with
 * dots, giving "1.6.0".
 */
package app.bridge;

import com.google.android.gms.ads.mediation.VersionInfo;

public class FiveAdConstants {
    public static VersionInfo versionInfo = new VersionInfo(1, 6, 0);

    /**
     * versionInfo must stay declared above this field, because static fields initialize in order.
     */
    public static String sdkVersion = versionInfo.getMajorVersion()
            + "." + versionInfo.getMinorVersion()
            + "." + versionInfo.getMicroVersion();

    public static String videoWidthExtra = "com.five_corp.googleads.FIVE_VIDEO_VIEW_WIDTH";
    public static String packageName = "com.five_corp.googleads";
}
