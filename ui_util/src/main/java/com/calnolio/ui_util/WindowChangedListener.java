/*
 * Watches one window's component events and, when a resize shows the window on a different screen
 * device, tells the scaling service on the Event Dispatch Thread. attach adds the listener only if
 * the window has no WindowChangedListener yet, and detach clears the service and the notified
 * object and removes the listener.
 */
package com.calnolio.ui_util;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class WindowChangedListener extends ComponentAdapter
{
    private UIScaleContextAware aware;
    /**
     * Compared with the device ID read on each resize; the placeholder means the first resize
     * normally reports the device.
     */
    private String currentDeviceId = "NOT_SET";
    private UIScalingManagerService scalingManagerService;
    private final Window window;

    private WindowChangedListener(@NotNull UIScalingManagerService scalingManagerService, @NotNull Window window, UIScaleContextAware aware)
    {
        this.aware = aware;
        this.window = window;
        attach(scalingManagerService);
    }

    public static WindowChangedListener create(UIScalingManagerService scalingManagerService, @NotNull Window window, UIScaleContextAware aware)
    {
        return new WindowChangedListener(scalingManagerService, window, aware);
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        // The device is taken from the graphics configuration the window has when the event
        // arrives.
        String deviceId = e.getComponent().getGraphicsConfiguration().getDevice().getIDstring();

        if (!currentDeviceId.equals(deviceId))
        {
            currentDeviceId = deviceId;
            scheduleWindowMoved(scalingManagerService, currentDeviceId);
        }
    }

    @Override
    public void componentMoved(ComponentEvent e)
    {
        super.componentMoved(e);
    }

    void detach()
    {
        this.scalingManagerService = null;
        this.aware = null;
        window.removeComponentListener(this);
    }

    private void attach(UIScalingManagerService scalingManagerService)
    {
        // If another WindowChangedListener is already on the window, this one is never added and
        // its service stays null, so it receives no events.
        for (ComponentListener componentListener : window.getComponentListeners())
        {
            if (componentListener instanceof WindowChangedListener)
            {
                return;
            }
        }

        this.scalingManagerService = scalingManagerService;
        window.addComponentListener(this);
    }

    private void scheduleWindowMoved(UIScalingManagerService scalingManagerService, String deviceId)
    {
        // Deferred with invokeLater so the service runs after the current event is handled; the
        // service is the captured argument, while aware is read when the task runs.
        SwingUtilities.invokeLater(() ->
        {
            scalingManagerService.windowMoved(aware, deviceId);
        });
    }
}
