/*
 * A single-method interface, so a lambda can implement it.
 */
package app.bridge;

/**
 * Told each time the online config has been loaded.
 */
public interface ConfigSuccessListener {
    void onConfigSuccess();
}
