package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.api.UIScaleContextAware;

import javax.swing.border.Border;

/**
 * A {@link javax.swing.border.Border} that is informed about changes of the {@link com.calnolio.ui_scaling.dto.UIScaleContext},
 * so its resolution dependent properties can be rebuilt for the new scaling factor.
 */
public interface ScaleContextAwareBorder extends Border, UIScaleContextAware
{
}
