/*
 * Turns any Swing Border into a ScaleContextAwareBorder and applies a scale context to it. Known
 * Swing types are copied into matching scalable wrappers, borders that already handle contexts are
 * updated in place and returned, other AbstractBorders get a pass-through wrapper, and anything
 * else gets UnscaledBorderWrapper. A null border maps to null, and a null context leaves the
 * border with the context it already has.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScaleFeatureToggle;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public final class ScaleBorderTransformer
{
    /**
     * Captured once when the class is initialized; every later transform(Border) call uses this
     * value.
     */
    private static UIScaleContext defaultUIScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    public static ScaleContextAwareBorder transform(Border border)
    {

        return transform(border, defaultUIScaleContext);
    }

    public static ScaleContextAwareBorder transform(Border border, UIScaleContext scaleContext)
    {
        if (border == null)
        {
            return null;
        }
        // An already scale-aware border is returned as the same instance, not copied, so its other
        // owners see the new context too.
        if (border instanceof ScaleContextAwareBorder)
        {
            return updateBorder((ScaleContextAwareBorder) border, scaleContext);
        }
        if (border instanceof LineBorder)
        {
            return updateBorder(ScalableLineBorder.create((LineBorder) border), scaleContext);
        }
        if (border instanceof EtchedBorder)
        {
            return updateBorder(ScalableEtchedBorder.create((EtchedBorder) border), scaleContext);
        }
        // Compound borders recurse: ScalableCompoundBorder.create transforms both parts, and the
        // update then rescales them with this context.
        if (border instanceof CompoundBorder)
        {
            return updateBorder(ScalableCompoundBorder.create((CompoundBorder) border), scaleContext);
        }
        // MatteBorder extends EmptyBorder in Swing, so this check must come before the EmptyBorder
        // one or matte borders would lose their color and icon.
        if (border instanceof MatteBorder)
        {
            return updateBorder(ScalableMatteBorder.create((MatteBorder) border), scaleContext);
        }
        if (border instanceof EmptyBorder)
        {
            return updateBorder(ScalableEmptyBorder.create((EmptyBorder) border), scaleContext);
        }
        // Reached only by AbstractBorder subclasses other than the types checked above; the
        // wrapper delegates without scaling.
        if (border instanceof AbstractBorder)
        {
            if (UIScaleFeatureToggle.isDebugEnabled())
            {
                System.out.println("the provided borderType AbstractBorder " + border.getClass().getSimpleName()
                        + " cannot be wrapped fully, because the properties are not accessible. An unscaled wrapper is used!");
            }
            // The wrapper does not go through updateBorder, so it keeps the default context
            // whatever context was passed.
            return ScalableAbstractBorder.create((AbstractBorder) border);
        }
        if (UIScaleFeatureToggle.isDebugEnabled())
        {
            System.out.println("the provided borderType " + border.getClass().getSimpleName()
                    + " cannot be wrapped. An unscaled wrapper is used!");
        }
        //unscaled wrapper for unknown borderType Border
        return new UnscaledBorderWrapper(border);
    }

    /**
     * Returns the object it was given, after notifying it of the context unless the context is
     * null.
     */
    public static ScaleContextAwareBorder updateBorder(ScaleContextAwareBorder scaleContextAwareBorder, UIScaleContext scaleContext)
    {
        if (scaleContextAwareBorder == null)
        {
            return null;
        }
        if (scaleContext == null)
        {
            return scaleContextAwareBorder;
        }
        scaleContextAwareBorder.uiScaleContextChanged(scaleContext);
        return scaleContextAwareBorder;
    }

    /**
     * Delegates painting, insets and opacity to the wrapped border unchanged; the stored context
     * only serves getUIScaleContext.
     */
    private static class UnscaledBorderWrapper implements ScaleContextAwareBorder
    {
        private Border wrappedBorder;
        private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

        private UnscaledBorderWrapper(Border wrappedBorder)
        {
            this.wrappedBorder = wrappedBorder;
        }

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
            wrappedBorder.paintBorder(c, g, x, y, width, height);
        }

        @Override
        public Insets getBorderInsets(Component c)
        {
            return wrappedBorder.getBorderInsets(c);
        }

        @Override
        public boolean isBorderOpaque()
        {
            return wrappedBorder.isBorderOpaque();
        }
    }
}
