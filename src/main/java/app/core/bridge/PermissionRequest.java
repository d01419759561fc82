/*
 * Receives an array of permission names after a request.
 */
package app.core.bridge;

public interface PermissionRequest {
    void onRequestResult(String[] permissions);
}
