/*
 * Immutable scale factor of one screen device, made through create and applied to int sizes by
 * scaleValue.
 */
package com.calnolio.ui_scaling.dto;

/**
 * Holds the scale factor of a screen device. A factor of 1 leaves every value as it is.
 */
public final class UIScaleContext
{
    private final double scaleFactor;

    private UIScaleContext(double scaleFactor)
    {
        this.scaleFactor = scaleFactor;
    }

    public static UIScaleContext create(double scaleFactor)
    {
        return new UIScaleContext(scaleFactor);
    }

    /**
     * Scales the value by the factor, rounded to the nearest int. Example: at factor 1.5, 2 becomes
     * 3.
     */
    public int scaleValue(int value)
    {
        // Math.round rounds halves up: at factor 1.25, 2 gives 2.5 and so 3, while -2 gives -2.5
        // and so -2.
        return (int) Math.round(value * scaleFactor);
    }
}
