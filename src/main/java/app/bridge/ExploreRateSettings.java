/*
 * Plain holder for an explore count, a ratio and an enabled flag, all starting at zero or false.
 */
package app.bridge;

public class ExploreRateSettings {

    private int count;
    private double ratio;
    private boolean enabled;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Negative ratios are ignored and the previous value is kept; for example, setRatio(-0.5)
     * after setRatio(0.3) leaves 0.3.
     */
    public void setRatio(double ratio) {
        if (ratio >= 0) {
            this.ratio = ratio;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
