/*
 * Builds a frame of three stacked panels, each with a different kind of border, and ties the
 * frame's component tree to a scaling service through a UITreeObserver. Each context the service
 * hands out reaches every aware panel, which swaps or updates its border, and reaches the frame
 * itself, which then repacks. All Swing work, from building to printing, runs on the event thread
 * that main hands it to.
 */
package com.calnolio.example;

import com.calnolio.ui_scaling.api.UIScaleContextAware;
import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;
import com.calnolio.ui_util.UITreeObserver;
import com.calnolio.ui_util.border.ScaleBorderTransformer;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Shows a window whose bordered panels follow the scale of the screen device the window is on,
 * and prints each panel's border once the device's context has arrived. Closing the window ends
 * the observer and the program.
 */
public final class ScalingExample extends JFrame implements UIScaleContextAware
{
    /**
     * Line and compound borders get scalable wrappers; the titled one keeps its unscaled insets,
     * as the border tests expect for borders without a wrapper.
     */
    private final ScalingPanel[] panels = {
            new ScalingPanel("line", new LineBorder(Color.BLUE, 2)),
            new ScalingPanel("compound", new CompoundBorder(new MatteBorder(2, 2, 2, 2, Color.RED), new EmptyBorder(4, 4, 4, 4))),
            new ScalingPanel("titled", BorderFactory.createTitledBorder("titled"))};

    private ScalingExample()
    {
        super("ui_util example");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Zero rows and one column stack the panels vertically.
        setLayout(new GridLayout(0, 1));
        for (ScalingPanel panel : panels)
        {
            add(panel);
        }
        // This first size uses the unscaled borders; every context change packs again.
        pack();
    }

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() ->
        {
            ScalingExample frame = new ScalingExample();
            // The service hands the observer the context of the frame's screen device at once.
            UITreeObserver.createUITreeObserver(frame, UIScalingManagerService.create());
            // Shown only after the observer has pushed the first context, so the first paint
            // already has scaled borders.
            frame.setVisible(true);
            for (ScalingPanel panel : frame.panels)
            {
                // Prints the border's class, a wrapper once the transformer has run, and the
                // insets it now yields.
                System.out.println(panel.getName() + ": " + panel.getBorder().getClass().getSimpleName()
                        + " " + panel.getInsets());
            }
        });
    }

    /**
     * Lays the window out again for the rescaled borders.
     */
    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        // Packing is queued on the event thread instead of running inside the notification, so it
        // happens after the current call has returned.
        SwingUtilities.invokeLater(this::pack);
    }

    /**
     * A panel that re-sets its border for each new context.
     */
    private static final class ScalingPanel extends JPanel implements UIScaleContextAware
    {
        private ScalingPanel(String name, Border border)
        {
            setName(name);
            setBorder(border);
            add(new JLabel(name));
        }

        @Override
        public void uiScaleContextChanged(UIScaleContext uiScaleContext)
        {
            // The first call swaps the plain border for its scalable wrapper; later calls get that
            // wrapper back from getBorder, and the transformer returns that same instance with the
            // new context applied.
            setBorder(ScaleBorderTransformer.transform(getBorder(), uiScaleContext));
        }
    }
}
