/*
 * Told when a permission check completes; it carries no result.
 */
package app.core.bridge;

public interface PermissionCheckCallback {
    void onComplete();
}
