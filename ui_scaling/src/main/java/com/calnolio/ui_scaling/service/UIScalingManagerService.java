/*
 * Keeps a map from each registered aware to the ID of its screen device, and pushes that device's
 * context when the aware registers or its window moves. Contexts are worked out afresh on each
 * push from the device's resolution, so only the device IDs are stored. Removal drops the map
 * entry, after which moves of that aware are ignored.
 */
package com.calnolio.ui_scaling.service;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.dto.UIScaleContext;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

/**
 * Records on which screen device each registered {@link UIScaleContextAware} is shown, and hands it
 * the {@link UIScaleContext} of that device.
 */
public class UIScalingManagerService
{
    /**
     * The resolution at which the scale factor is 1.
     */
    private static final int DEFAULT_DPI = 96;
    /**
     * One shared instance: the service tests check by identity that an unknown device gets exactly
     * this object.
     */
    private static final UIScaleContext DEFAULT_UI_SCALE_CONTEXT = UIScaleContext.create(1);

    /**
     * Keyed by the aware object itself; registering it again replaces its device instead of adding
     * a second entry.
     */
    private final Map<UIScaleContextAware, String> deviceIds = new HashMap<>();

    private UIScalingManagerService()
    {
    }

    public static UIScalingManagerService create()
    {
        return new UIScalingManagerService();
    }

    /**
     * The unscaled context, with factor 1.
     */
    public static UIScaleContext getDefaultUIScaleContext()
    {
        return DEFAULT_UI_SCALE_CONTEXT;
    }

    /**
     * Records the aware under the given screen device and at once hands it that device's context.
     */
    public void registerUIScaleContextAware(UIScaleContextAware uiScaleContextAware, String deviceId)
    {
        deviceIds.put(uiScaleContextAware, deviceId);
        // Pushed after the put, so the aware is already on record when its callback runs.
        uiScaleContextAware.uiScaleContextChanged(getUIScaleContext(deviceId));
    }

    /**
     * Forgets the aware. It is handed no context anymore.
     */
    public void removeUIScaleContextAware(UIScaleContextAware uiScaleContextAware)
    {
        deviceIds.remove(uiScaleContextAware);
    }

    /**
     * Records the new screen device of a registered aware and hands it that device's context. An
     * aware that is not registered, or null, is ignored.
     */
    public void windowMoved(UIScaleContextAware uiScaleContextAware, String deviceId)
    {
        // The check keeps a move from registering anything: a never registered or removed aware
        // gets no entry and no call.
        if (deviceIds.containsKey(uiScaleContextAware))
        {
            deviceIds.put(uiScaleContextAware, deviceId);
            uiScaleContextAware.uiScaleContextChanged(getUIScaleContext(deviceId));
        }
    }

    /**
     * The context of the screen device with the given ID, from its resolution in DPI divided by 96.
     * An ID that names no device gets the default context.
     */
    private UIScaleContext getUIScaleContext(String deviceId)
    {
        // Nothing is cached; the screen devices are listed again on every push.
        for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
        {
            // A null ID never equals a device's ID, so it falls through to the default.
            if (device.getIDstring().equals(deviceId))
            {
                // The normalizing transform maps 72 user units to one inch of the device.
                long dpi = Math.round(device.getDefaultConfiguration().getNormalizingTransform().getScaleX() * 72);
                // The DPI is rounded before dividing: a normalizing scale of 2.0 gives 144 DPI and
                // factor 1.5, and 192 DPI gives factor 2.
                return UIScaleContext.create((double) dpi / DEFAULT_DPI);
            }
        }
        return DEFAULT_UI_SCALE_CONTEXT;
    }
}
