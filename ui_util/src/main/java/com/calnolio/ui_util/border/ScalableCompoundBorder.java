/*
 * Wraps a CompoundBorder whose outside and inside parts are scale-aware borders, so a context
 * change rescales both parts and rebuilds the compound around them. Plain Swing borders are
 * converted through ScaleBorderTransformer, and the parts are held by reference and changed in
 * place. Painting, insets and opacity are delegated to the current CompoundBorder.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A {@link ScalableCompoundBorder} is a {@link ScaleContextAwareBorder} variant of {@link javax.swing.border.CompoundBorder}.
 * <p>
 * Changing the {@link UIScaleContext} of this border also passes it on to the outside and inside borders.
 */
public final class ScalableCompoundBorder implements ScaleContextAwareBorder
{
    /**
     * The same instances go into every rebuilt CompoundBorder, so a part also used elsewhere is
     * rescaled there as well.
     */
    private ScaleContextAwareBorder outsideBorder;
    private ScaleContextAwareBorder insideBorder;
    private CompoundBorder compoundBorder;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    private ScalableCompoundBorder(ScaleContextAwareBorder outsideBorder, ScaleContextAwareBorder insideBorder)
    {
        this.outsideBorder = outsideBorder;
        this.insideBorder = insideBorder;
        // Field initializers run before this body, so the parts start with the default context.
        this.compoundBorder = buildCompoundBorder(outsideBorder, insideBorder, uiScaleContext);
    }

    public static ScalableCompoundBorder create(CompoundBorder compoundBorder)
    {
        // Each part is converted with the transformer's default context; the constructor then
        // applies this border's own context.
        return new ScalableCompoundBorder(
                ScaleBorderTransformer.transform(compoundBorder.getOutsideBorder()),
                ScaleBorderTransformer.transform(compoundBorder.getInsideBorder()));
    }

    public static ScalableCompoundBorder create()
    {
        // With both parts null, buildCompoundBorder skips the context step and builds a compound
        // with no outside or inside border.
        return new ScalableCompoundBorder(null, null);
    }

    public static ScalableCompoundBorder create(Border outsideBorder, Border insideBorder)
    {
        return new ScalableCompoundBorder(ScaleBorderTransformer.transform(outsideBorder),
                ScaleBorderTransformer.transform(insideBorder));
    }

    public static ScalableCompoundBorder create(ScaleContextAwareBorder outsideBorder, ScaleContextAwareBorder insideBorder)
    {
        return new ScalableCompoundBorder(outsideBorder, insideBorder);
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
        // Rebuilding pushes the context into both parts first, so the new CompoundBorder sums
        // their rescaled insets.
        this.compoundBorder = buildCompoundBorder(outsideBorder, insideBorder, uiScaleContext);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        compoundBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return compoundBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return compoundBorder.isBorderOpaque();
    }

    private CompoundBorder buildCompoundBorder(ScaleContextAwareBorder outsideBorder, ScaleContextAwareBorder insideBorder, UIScaleContext uiScaleContext)
    {
        if (outsideBorder != null)
        {
            outsideBorder.uiScaleContextChanged(uiScaleContext);
        }
        if (insideBorder != null)
        {
            insideBorder.uiScaleContextChanged(uiScaleContext);
        }
        // Swing's CompoundBorder accepts null for either side and treats it as absent.
        return new CompoundBorder(outsideBorder, insideBorder);
    }
}
