package com.calnolio.ui_scaling.api;

import com.calnolio.ui_scaling.dto.UIScaleContext;

/**
 * Implemented by everything that has to follow the {@link UIScaleContext} of the screen device it
 * is shown on.
 */
public interface UIScaleContextAware
{
    /**
     * Called whenever a new context applies, with the context to scale by from now on.
     */
    void uiScaleContextChanged(UIScaleContext uiScaleContext);
}
