/*
 * Keeps a line color, an unscaled thickness and a rounded-corner flag, and rebuilds a Swing
 * LineBorder with the thickness scaled whenever the scale context changes. The stored thickness is
 * never overwritten, so each rebuild starts from the original value rather than the last scaled
 * one. Painting, insets and opacity are delegated to the current LineBorder.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 * A {@link ScalableLineBorder} is a {@link ScaleContextAwareBorder} variant of {@link javax.swing.border.LineBorder}.
 * The thickness is scaled with the current {@link UIScaleContext}.
 */
public final class ScalableLineBorder implements ScaleContextAwareBorder
{
    private Color lineColor;
    /**
     * Unscaled thickness; the LineBorder gets scaleValue(thickness), and its insets equal that
     * scaled thickness on every side.
     */
    private int thickness;
    private boolean roundedCorners;
    private LineBorder lineBorder;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    private ScalableLineBorder(Color lineColor, int thickness, boolean roundedCorners)
    {
        this.lineColor = lineColor;
        this.thickness = thickness;
        this.roundedCorners = roundedCorners;
        this.lineBorder = buildLineBorder(lineColor, thickness, roundedCorners, uiScaleContext);
    }

    public static ScalableLineBorder create(Color lineColor, int thickness)
    {
        return new ScalableLineBorder(lineColor, thickness, false);
    }

    public static ScalableLineBorder create(Color lineColor)
    {
        // A one-pixel line before scaling, matching the single-argument LineBorder constructor.
        return new ScalableLineBorder(lineColor, 1, false);
    }

    public static ScalableLineBorder create(LineBorder lineBorder)
    {
        // The Swing border's current thickness becomes the unscaled original.
        return new ScalableLineBorder(lineBorder.getLineColor(), lineBorder.getThickness(), lineBorder.getRoundedCorners());
    }

    public static ScalableLineBorder create(Color lineColor, int thickness, boolean roundedCorners)
    {
        return new ScalableLineBorder(lineColor, thickness, roundedCorners);
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
        this.lineBorder = buildLineBorder(lineColor, thickness, roundedCorners, uiScaleContext);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        lineBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return lineBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return lineBorder.isBorderOpaque();
    }

    private LineBorder buildLineBorder(Color lineColor, int thickness, boolean roundedCorners, UIScaleContext uiScaleContext)
    {
        // Unlike the empty and matte borders, the thickness is scaled whatever its sign; e.g.
        // thickness 2 with a context mapping 2 to 3 gives a 3-pixel line.
        return new LineBorder(lineColor, uiScaleContext.scaleValue(thickness), roundedCorners);
    }
}
