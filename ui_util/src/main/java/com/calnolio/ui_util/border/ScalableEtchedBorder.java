/*
 * Wraps a Swing EtchedBorder with a fixed etch type and optional colors so it can take part in
 * scale-context updates. A context change records the context and rebuilds the EtchedBorder from
 * the same three values, none of which depend on the context, so the rebuilt border matches the
 * previous one. Painting, insets and opacity are delegated to the current EtchedBorder.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

/**
 * A {@link ScalableEtchedBorder} is a {@link ScaleContextAwareBorder} variant of {@link javax.swing.border.EtchedBorder}.
 */
public final class ScalableEtchedBorder implements ScaleContextAwareBorder
{
    /**
     * Etch type as understood by EtchedBorder; the convenience factories choose
     * EtchedBorder.LOWERED.
     */
    private final int etchType;
    /**
     * Null colors are allowed; Swing's EtchedBorder then derives them from the painted component's
     * background.
     */
    private final Color shadowColor;
    private final Color highlightColor;
    private EtchedBorder etchedBorder;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    private ScalableEtchedBorder(int etchType, Color highlightColor, Color shadowColor)
    {
        this.etchType = etchType;
        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
        this.etchedBorder = buildEtchedBorder(etchType, highlightColor, shadowColor);
    }

    public static ScalableEtchedBorder create(int etchType)
    {
        return new ScalableEtchedBorder(etchType, null, null);
    }

    public static ScalableEtchedBorder create(Color highlightColor, Color shadowColor)
    {
        return new ScalableEtchedBorder(EtchedBorder.LOWERED, highlightColor, shadowColor);
    }

    public static ScalableEtchedBorder create()
    {
        return new ScalableEtchedBorder(EtchedBorder.LOWERED, null, null);
    }

    public static ScalableEtchedBorder create(EtchedBorder etchedBorder)
    {
        // Copies all three settings, null colors included, so the copy paints like the original.
        return new ScalableEtchedBorder(etchedBorder.getEtchType(), etchedBorder.getHighlightColor(), etchedBorder.getShadowColor());
    }

    public static ScalableEtchedBorder create(int etchType, Color highlightColor, Color shadowColor)
    {
        return new ScalableEtchedBorder(etchType, highlightColor, shadowColor);
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
        // The context argument takes no part in the rebuild; only the stored field changes what
        // getUIScaleContext returns.
        this.etchedBorder = buildEtchedBorder(etchType, highlightColor, shadowColor);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        etchedBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return etchedBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return etchedBorder.isBorderOpaque();
    }

    private EtchedBorder buildEtchedBorder(int etchType, Color highlightColor, Color shadowColor)
    {
        return new EtchedBorder(etchType, highlightColor, shadowColor);
    }
}
