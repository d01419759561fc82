/*
 * A lock-guarded singleton. Each call to defaultVersion builds a new VersionInfo2 of 1, 0 and 6,
 * parsed from string literals.
 */
package app.bridge;

public class VersionConfig {

    private static VersionConfig ins;
    private static final Object lock = new Object();

    public static VersionConfig getInstance() {
        synchronized (lock) {
            if (ins == null) {
                ins = new VersionConfig();
            }
        }
        return ins;
    }

    public VersionInfo2 defaultVersion() {
        return new VersionInfo2(
                Integer.parseInt("1"),
                Integer.parseInt("0"),
                Integer.parseInt("6")
        );
    }

}
