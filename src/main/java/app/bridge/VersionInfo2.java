/*
 * Holds three version numbers set once in the constructor and never changed; toString renders (1,
 * 2, 3) as VersionInfo{major=1, minor=2, micro=3}.
 */
package app.bridge;

public class VersionInfo2 {

    private final int major;

    private final int minor;

    private final int micro;

    public VersionInfo2(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    public int getMinor() {
        return minor;
    }

    public int getMajor() {
        return major;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "major=" + major +
                ", minor=" + minor +
                ", micro=" + micro +
                '}';
    }

    public int getMicro() {
        return micro;
    }

}
