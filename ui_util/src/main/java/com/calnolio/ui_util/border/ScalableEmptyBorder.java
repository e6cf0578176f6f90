/*
 * Keeps the requested insets unscaled and rebuilds a Swing EmptyBorder from them whenever the
 * scale context changes, scaling only positive sides. Because each rebuild starts from the stored
 * originals, repeated context changes do not compound: a side of 4 is always scaled from 4, never
 * from the previous result. Painting, insets and opacity are delegated to the current EmptyBorder.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * A {@link ScalableEmptyBorder} is a {@link ScaleContextAwareBorder} variant of {@link javax.swing.border.EmptyBorder}.
 * Positive insets are scaled with the current {@link UIScaleContext}.
 */
public final class ScalableEmptyBorder implements ScaleContextAwareBorder
{
    /**
     * Original, unscaled values; never overwritten, so they stay the source for every rebuild.
     */
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    private EmptyBorder emptyBorder;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    private ScalableEmptyBorder(int top, int left, int bottom, int right)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.emptyBorder = buildEmptyBorder(top, left, bottom, right, uiScaleContext);
    }

    public static ScalableEmptyBorder create(EmptyBorder emptyBorder)
    {
        // The Swing border's insets are taken as the unscaled originals.
        return create(emptyBorder.getBorderInsets());
    }

    public static ScalableEmptyBorder create()
    {
        return new ScalableEmptyBorder(0, 0, 0, 0);
    }

    public static ScalableEmptyBorder create(int top, int left, int bottom, int right)
    {
        return new ScalableEmptyBorder(top, left, bottom, right);
    }

    public static ScalableEmptyBorder create(Insets insets)
    {
        return new ScalableEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
        this.emptyBorder = buildEmptyBorder(top, left, bottom, right, uiScaleContext);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        emptyBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return emptyBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return emptyBorder.isBorderOpaque();
    }

    /**
     * The parameters shadow the fields, so reassigning them leaves the stored originals untouched.
     */
    private EmptyBorder buildEmptyBorder(int top, int left, int bottom, int right, UIScaleContext uiScaleContext)
    {
        // Zero and negative sides pass through unchanged; e.g. insets (4, 0, 4, 0) with a context
        // whose scaleValue maps 4 to 6 give (6, 0, 6, 0).
        if (top > 0)
        {
            top = uiScaleContext.scaleValue(top);
        }
        if (left > 0)
        {
            left = uiScaleContext.scaleValue(left);
        }
        if (bottom > 0)
        {
            bottom = uiScaleContext.scaleValue(bottom);
        }
        if (right > 0)
        {
            right = uiScaleContext.scaleValue(right);
        }
        return new EmptyBorder(top, left, bottom, right);
    }
}
