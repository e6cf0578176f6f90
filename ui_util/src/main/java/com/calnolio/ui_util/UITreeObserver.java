/*
 * Keeps every UIScaleContextAware component in one window's component tree in step with the scale
 * context of the screen the window is on. Construction registers the observer with the scaling
 * service under the window's device ID, attaches a WindowChangedListener for screen changes, and
 * walks the tree adding one shared container listener. That listener registers containers added
 * later and unregisters removed ones. When the service delivers a new context, the whole tree is
 * invalidated and notified. Closing the window removes the listener from the tree, detaches from
 * the service and clears the window field, so an observer serves one window only.
 */
package com.calnolio.ui_util;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * This class observes all changes to the ui components belonging to a window, in order to scale ui components that implement {@link UIScaleContextAware}
 */
public class UITreeObserver implements UIScaleContextAware
{

    private final WindowAdapter windowListener;
    private final WindowChangedListener windowChangedListener;
    /**
     * Until the service delivers a context, components reached by the walk or by componentAdded
     * receive this default.
     */
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();
    /**
     * Only containers reported by componentAdded are added here; the window and the tree present
     * at construction are registered without being added, so deregisterContainer does not touch
     * them.
     */
    private final Set<Container> containers = new HashSet<>();
    private final UIScalingManagerService scalingManagerService;
    private final ContainerListener containerListener
            = new ContainerAdapter()
    {
        @Override
        public void componentAdded(ContainerEvent e)
        {
            // A container is walked recursively so its whole subtree gets the listener and the
            // context; a leaf only needs the context.
            if (e.getChild() instanceof Container)
            {
                Container container = (Container) e.getChild();
                registerContainer(container);
                containers.add(container);
            }
            else
            {
                // Non-container children have nothing to watch, so they only receive the current
                // context.
                applyScaleContext(e.getChild());
            }
        }

        @Override
        public void componentRemoved(ContainerEvent e)
        {
            super.componentRemoved(e);
            if (e.getChild() instanceof Container)
            {
                Container container = (Container) e.getChild();
                // The removed subtree loses the listener first, so later changes inside it are no
                // longer observed.
                unregisterContainer(container);
                containers.remove(container);
            }
        }

    };
    private Window window;

    private UITreeObserver(Window window, UIScalingManagerService scalingManagerService)
    {
        this.window = window;
        this.scalingManagerService = scalingManagerService;

        // Tracks moves of the window to another screen device.
        windowChangedListener = WindowChangedListener.create(scalingManagerService, window, this);

        // The device ID is read from the window's graphics configuration at construction; later
        // screen changes reach the service through the WindowChangedListener.
        scalingManagerService.registerUIScaleContextAware(
                this, window.getGraphicsConfiguration().getDevice().getIDstring());
        registerContainer(window);
        windowListener = new WindowAdapter()
        {

            @Override
            public void windowClosed(WindowEvent e)
            {
                // The anonymous class reads the constructor parameter, not the field, so this
                // still works even though unregisterContainer sets the field to null.
                window.removeWindowListener(windowListener);
                unregisterContainer(window);
                super.windowClosed(e);
            }
        };
        window.addWindowListener(windowListener);
    }

    /**
     * Creates a new UITreeObserver for the given window
     *
     * @param window                 window
     * @param uiScalingManagerService scaling service used to get the current {@link UIScaleContext}
     * @return a new instance of {@link UITreeObserver}
     */
    public static UITreeObserver createUITreeObserver(Window window, UIScalingManagerService uiScalingManagerService)
    {
        return new UITreeObserver(window, uiScalingManagerService);
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        // The field is set before the refresh because applyScaleContext and refreshComponent both
        // read it.
        this.uiScaleContext = uiScaleContext;
        refreshComponent(window);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    /**
     * Deregister all containers which were originally registered by the observer.
     */
    public void deregisterContainer()
    {
        containers.forEach(container -> container.removeContainerListener(containerListener));
        containers.clear();
    }

    private void registerContainer(Container container)
    {
        // Removing first keeps a single copy of the listener, because AWT keeps duplicates when
        // the same listener is added twice, e.g. when a removed panel is added again.
        container.removeContainerListener(containerListener);
        container.addContainerListener(containerListener);
        applyScaleContext(container);
        // Only Container children are visited, so applyScaleContext is called on each container in
        // the subtree.
        for (Component component : container.getComponents())
        {
            if (component instanceof Container)
            {
                registerContainer((Container) component);
            }
        }
    }

    private void unregisterContainer(Container container)
    {
        container.removeContainerListener(containerListener);
        for (Component component : container.getComponents())
        {
            if (component instanceof Container)
            {
                unregisterContainer((Container) component);
            }
        }

        // Only the call for the window itself tears down the service registration, the screen
        // listener and the window listener; nested containers stop after losing their listener.
        if (container == window)
        {
            windowChangedListener.detach();
            scalingManagerService.removeUIScaleContextAware(this);
            window.removeWindowListener(windowListener);
            window = null;
        }
    }


    private void applyScaleContext(Component component)
    {
        if (component instanceof UIScaleContextAware)
        {
            ((UIScaleContextAware) component).uiScaleContextChanged(uiScaleContext);
        }
    }

    private void refreshComponent(Component component)
    {
        // Invalidation marks the layout stale so the next validation recomputes sizes from the
        // newly scaled values.
        component.invalidate();

        if (component instanceof UIScaleContextAware)
        {
            ((UIScaleContextAware) component).uiScaleContextChanged(uiScaleContext);
        }

        if (component instanceof Container)
        {
            // Unlike registerContainer, this recursion visits every child, leaf components
            // included.
            for (Component c : ((Container) component).getComponents())
            {
                refreshComponent(c);
            }
        }

    }


}
