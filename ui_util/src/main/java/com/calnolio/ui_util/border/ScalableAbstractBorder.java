package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A {@link ScalableAbstractBorder} is a {@link ScaleContextAwareBorder} variant of {@link AbstractBorder}. Any {@link javax.swing.border.AbstractBorder}, which are
 * not one of {@link LineBorder}, {@link MatteBorder}, {@link EmptyBorder}, {@link EtchedBorder} or {@link CompoundBorder}, is wrapped by this class. This {@link Border} cannot necessarily
 * be scaled correctly, as there is no intel about the properties and configuration of the {@link Border}. Please consider to write a wrapper explicitly to support
 * scaling of your implemented {@link Border}.
 *
 * @see {@link ScaleBorderTransformer#transform(Border)}
 *
 * @see LineBorder
 * @see EmptyBorder
 * @see MatteBorder
 * @see EtchedBorder
 * @see CompoundBorder
 */
public final class ScalableAbstractBorder implements ScaleContextAwareBorder
{
    /**
     * The delegate is used as is. Its insets and painting are never scaled.
     */
    private AbstractBorder border;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    public static ScalableAbstractBorder create(AbstractBorder border)
    {
        return new ScalableAbstractBorder(border);
    }

    private ScalableAbstractBorder(AbstractBorder border)
    {
        this.border = border;
    }

    /**
     * Only stores the context, because the wrapped border exposes no scalable properties this
     * class can reach.
     */
    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        border.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        // Insets come straight from the wrapped border, so they keep their unscaled size at any
        // factor.
        return border.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return border.isBorderOpaque();
    }
}
