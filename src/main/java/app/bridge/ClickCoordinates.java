/*
 * A mutable holder with public fields and no logic; every field is 0 until something sets it.
 */
package app.bridge;

/**
 * Where a click went down and up: view coordinates as floats, and the same points relative to the
 * ad view (the R_ placeholders) as whole pixels.
 */
public class ClickCoordinates {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int rDownX;
    public int rDownY;
    public int rUpX;
    public int rUpY;
}
