/*
 * Checks against the default screen device that the service pushes that device's context on
 * registration and on moves of registered awares only, and pushes the default context for an
 * unknown ID.
 */
package com.calnolio.ui_scaling.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.dto.UIScaleContext;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Runs under Xvfb at 192 DPI, where the screen device's factor is 2.
 */
class UIScalingManagerServiceTest
{
    private final String deviceId = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getIDstring();
    private final UIScalingManagerService service = UIScalingManagerService.create();
    private final List<UIScaleContext> received = new ArrayList<>();
    /**
     * Records every context it is handed, in order.
     */
    private final UIScaleContextAware aware = received::add;

    @Test
    void registerHandsTheDeviceContextAtOnce()
    {
        service.registerUIScaleContextAware(aware, deviceId);

        assertEquals(1, received.size());
        // Factor 2 doubles 10 to 20.
        assertEquals(20, received.get(0).scaleValue(10));
    }

    @Test
    void unknownDeviceGetsTheDefaultAndWindowMovedHandsTheNewDevice()
    {
        service.registerUIScaleContextAware(aware, "no such device");
        service.windowMoved(aware, deviceId);

        // The first entry comes from registering under the unknown ID, the second from the move.
        assertSame(UIScalingManagerService.getDefaultUIScaleContext(), received.get(0));
        assertEquals(20, received.get(1).scaleValue(10));
    }

    @Test
    void windowMovedIgnoresAwaresNeverRegisteredOrRemoved()
    {
        service.windowMoved(aware, deviceId);
        service.registerUIScaleContextAware(aware, deviceId);
        service.removeUIScaleContextAware(aware);
        service.windowMoved(aware, deviceId);

        // Only the registration counts: the move before it and the one after removal push nothing.
        assertEquals(1, received.size());
    }
}
