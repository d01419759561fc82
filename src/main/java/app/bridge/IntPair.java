/*
 * Immutable pair of ints, fixed at construction and returned unchanged by getFirst and getSecond.
 */
package app.bridge;

/**
 * IntPair 类用于表示一对整数值。
 */
public class IntPair {

    private final int second;
    private final int first;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
