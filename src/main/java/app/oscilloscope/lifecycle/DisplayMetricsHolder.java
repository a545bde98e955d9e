package app.oscilloscope.lifecycle;

/*
 * DisplayMetricsHolder - Stores display density and pixel information
 * This class holds metrics needed for proper UI scaling and sizing
 */
public class DisplayMetricsHolder {
    /* Display width in pixels */
    public int widthPx;

    /* Display height in pixels */
    public int heightPx;

    /* Current density scale factor */
    public float density;

    /* Scale factor for fonts and text */
    public float scaledDensity;

}
