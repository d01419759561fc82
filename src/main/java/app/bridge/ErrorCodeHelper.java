/*
 * Supplies a fixed error code; the a_2 argument is never read.
 */
package app.bridge;

public final class ErrorCodeHelper {

    /**
     * Always returns -1.
     *
     * @param error The ad error.
     * @return -1.
     */
    public static int getErrorCode(com.zmaticoo.sdk.base.common.view.a_2 error) {
        return -1;
    }
}
