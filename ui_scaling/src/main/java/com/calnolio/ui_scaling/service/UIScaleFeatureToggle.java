/*
 * Reads feature switches from system properties on every call, so a switch set while the program
 * runs takes effect at once.
 */
package com.calnolio.ui_scaling.service;

/**
 * Feature toggles of the scaling modules, read from system properties.
 */
public final class UIScaleFeatureToggle
{
    /**
     * Set to true to print notes about borders that cannot be scaled.
     */
    private static final String DEBUG_PROPERTY = "com.calnolio.ui_scaling.debug";

    private UIScaleFeatureToggle()
    {
    }

    public static boolean isDebugEnabled()
    {
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }
}
