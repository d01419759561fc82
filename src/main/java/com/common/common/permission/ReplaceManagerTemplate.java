/*
 * Lazily created singleton that asks the package manager for the app's own package and its
 * permissions on every call, copying them into an insertion-ordered set.
 */
package com.common.common.permission;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.common.UserApp;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The permissions the app asks for in its manifest.
 */
public class ReplaceManagerTemplate {
    private static ReplaceManagerTemplate instance;

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ReplaceManagerTemplate getInstance() {
        if (instance == null) {
            instance = new ReplaceManagerTemplate();
        }
        return instance;
    }

    /**
     * In manifest order; empty when the package cannot be read.
     */
    public Set<String> getPermissions() {
        // LinkedHashSet keeps manifest order and drops repeated entries.
        Set<String> permissions = new LinkedHashSet<>();
        try {
            // Needs UserApp.onCreate to have run; only NameNotFoundException is caught below.
            UserApp app = UserApp.curApp();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, and the set then stays
            // empty.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    permissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissions;
    }
}
