/*
 * Drives UITreeObserver on real frames to check that contexts reach aware components anywhere in a
 * window's tree. It also checks that components added later are reached and removed ones dropped,
 * that a closed window leaves the service, and that resizing a window pushes its device's context
 * again.
 */
package com.calnolio.ui_util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;
import com.calnolio.ui_util.border.ScaleBorderTransformer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

/**
 * Runs under Xvfb at 192 DPI, where the screen device's factor is 2. Swing work runs on the event
 * thread.
 */
class UITreeObserverTest
{
    /**
     * JUnit makes a new instance for each test, so each test has its own service and
     * registrations.
     */
    private final UIScalingManagerService service = UIScalingManagerService.create();

    @Test
    void observerHandsTheDeviceContextToAwarePanels() throws Exception
    {
        // invokeAndWait rethrows failures wrapped in InvocationTargetException, so a failed
        // assertion on the event thread still fails the test.
        SwingUtilities.invokeAndWait(() ->
        {
            JFrame frame = new JFrame();
            AwarePanel panel = new AwarePanel();
            frame.add(panel);
            UITreeObserver.createUITreeObserver(frame, service);

            // The observer pushes the device's factor 2 while it is being created, so the 2-pixel
            // line border gives insets of 4.
            assertEquals(new Insets(4, 4, 4, 4), panel.getInsets());
        });
    }

    @Test
    void newContextReachesLeavesDeepInTheTree() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JFrame frame = new JFrame();
            JPanel outer = new JPanel();
            JPanel inner = new JPanel();
            AwareLeaf leaf = new AwareLeaf();
            inner.add(leaf);
            outer.add(inner);
            frame.add(outer);
            // Packed first so the tree is valid, and the invalid state checked below can only come
            // from the new context.
            frame.pack();
            UITreeObserver observer = UITreeObserver.createUITreeObserver(frame, service);
            UIScaleContext context = UIScaleContext.create(3);
            // The observer is itself an aware; calling it directly stands for the service pushing
            // factor 3.
            observer.uiScaleContextChanged(context);

            // The same context passes through the two plain panels to the leaf, which is then left
            // invalid so the next layout uses it.
            assertSame(context, leaf.context);
            assertFalse(leaf.isValid());
        });
    }

    @Test
    void observerFollowsAddedAndRemovedComponents() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JFrame frame = new JFrame();
            // Created on an empty frame, so every aware below arrives through the add path.
            UITreeObserver observer = UITreeObserver.createUITreeObserver(frame, service);
            AwarePanel added = new AwarePanel();
            AwarePanel child = new AwarePanel();
            // The child joins its parent before the parent joins the frame, so the added subtree
            // must be walked as a whole.
            added.add(child);
            frame.add(added);
            AwareLeaf leaf = new AwareLeaf();
            frame.add(leaf);

            assertSame(observer.getUIScaleContext(), added.context);
            assertSame(observer.getUIScaleContext(), child.context);
            assertSame(observer.getUIScaleContext(), leaf.context);

            // A removed subtree is no longer followed: additions to it get nothing.
            frame.remove(added);
            AwareLeaf addedToRemoved = new AwareLeaf();
            added.add(addedToRemoved);
            assertNull(addedToRemoved.context);

            AwarePanel later = new AwarePanel();
            frame.add(later);
            // After deregisterContainer, containers inside the window stop passing on their
            // additions.
            observer.deregisterContainer();
            AwareLeaf addedToDeregistered = new AwareLeaf();
            later.add(addedToDeregistered);
            assertNull(addedToDeregistered.context);
            // The window's own tree keeps its listener.
            AwareLeaf addedToWindow = new AwareLeaf();
            frame.add(addedToWindow);
            assertSame(observer.getUIScaleContext(), addedToWindow.context);
        });
    }

    @Test
    void closedWindowLeavesTheService() throws Exception
    {
        JFrame frame = new JFrame();
        AwarePanel panel = new AwarePanel();
        UITreeObserver[] observer = new UITreeObserver[1];
        SwingUtilities.invokeAndWait(() ->
        {
            frame.add(panel);
            frame.pack();
            observer[0] = UITreeObserver.createUITreeObserver(frame, service);
            frame.dispose();
        });
        // windowClosed is dispatched after the dispose call has returned.
        SwingUtilities.invokeAndWait(() ->
        {
            // Cleared so that any later push would show up as non-null.
            panel.context = null;
            // A move of the closed window's observer must be ignored, as for a removed aware, and
            // additions after closing are not followed either.
            service.windowMoved(observer[0], frame.getGraphicsConfiguration().getDevice().getIDstring());
            AwareLeaf addedAfterClose = new AwareLeaf();
            panel.add(addedAfterClose);

            assertNull(panel.context);
            assertNull(addedAfterClose.context);
        });
    }

    @Test
    void resizeReportsTheDevice() throws Exception
    {
        AwareFrame frame = new AwareFrame();
        JFrame plainFrame = new JFrame();
        AwarePanel panel = new AwarePanel();
        SwingUtilities.invokeAndWait(() ->
        {
            UITreeObserver observer = UITreeObserver.createUITreeObserver(frame, service);
            // The count check at the end expects the frame to carry just one such listener after
            // this call.
            WindowChangedListener.create(service, frame, observer);
            // Factor 3 first, so a factor of 2 seen below can only come from the resize.
            observer.uiScaleContextChanged(UIScaleContext.create(3));
            frame.pack();
            frame.setSize(300, 200);
            // A window that is not aware itself is followed as well.
            plainFrame.add(panel);
            UITreeObserver.createUITreeObserver(plainFrame, service).uiScaleContextChanged(UIScaleContext.create(3));
            plainFrame.setSize(300, 200);
        });
        // Component events arrive later; each round drains the event queue and waits 20 ms, for up
        // to 50 rounds or about a second.
        for (int i = 0; i < 50 && (frame.context.scaleValue(1) != 2 || panel.context.scaleValue(1) != 2); i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
            Thread.sleep(20);
        }

        assertEquals(2, frame.context.scaleValue(1));
        assertEquals(2, panel.context.scaleValue(1));
        assertEquals(1, Arrays.stream(frame.getComponentListeners()).filter(WindowChangedListener.class::isInstance).count());
        // Disposed so the windows do not outlive the test.
        frame.dispose();
        plainFrame.dispose();
    }

    /**
     * A panel that re-sets its border for each context, as a calling program's panel does.
     */
    private static final class AwarePanel extends JPanel implements UIScaleContextAware
    {
        /**
         * Last context handed in, null until the observer reaches this panel.
         */
        private UIScaleContext context;

        private AwarePanel()
        {
            setBorder(new LineBorder(Color.BLUE, 2));
        }

        @Override
        public void uiScaleContextChanged(UIScaleContext uiScaleContext)
        {
            context = uiScaleContext;
            setBorder(ScaleBorderTransformer.transform(getBorder(), uiScaleContext));
        }
    }

    /**
     * An aware component that is no container.
     */
    private static final class AwareLeaf extends Component implements UIScaleContextAware
    {
        /**
         * Last context handed in; the tests read null as no push having arrived.
         */
        private UIScaleContext context;

        @Override
        public void uiScaleContextChanged(UIScaleContext uiScaleContext)
        {
            context = uiScaleContext;
        }
    }

    private static final class AwareFrame extends JFrame implements UIScaleContextAware
    {
        /**
         * Volatile because the polling loop reads it on the test thread while the event thread
         * writes it.
         */
        private volatile UIScaleContext context;

        @Override
        public void uiScaleContextChanged(UIScaleContext uiScaleContext)
        {
            context = uiScaleContext;
        }
    }
}
