/*
 * Keeps unscaled insets plus either a matte color or a tile icon, and rebuilds a Swing MatteBorder
 * whenever the scale context changes, scaling only positive insets. The factories fill in the
 * missing pieces: color variants pass no icon, icon variants pass black as a fallback color, and
 * the icon-only variant passes -1 on every side. Rebuilding from the stored originals keeps
 * scaling from compounding across context changes. Painting, insets and opacity are delegated to
 * the current MatteBorder.
 */
package com.calnolio.ui_util.border;

import com.calnolio.ui_scaling.dto.UIScaleContext;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.border.MatteBorder;

/**
 * A {@link ScalableMatteBorder} is a {@link ScaleContextAwareBorder} variant of {@link MatteBorder}. This border is painted either with a matte color or with a tile icon.
 * Positive insets are scaled with the current {@link UIScaleContext}.
 */
public final class ScalableMatteBorder implements ScaleContextAwareBorder
{
    /**
     * Original, unscaled insets; zero and negative values such as -1 come through the rebuild
     * unchanged.
     */
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;
    /**
     * When present, the icon takes precedence over the color in buildMatteBorder.
     */
    private final Icon tileIcon;
    private final Color matteColor;
    private MatteBorder matteBorder;
    private UIScaleContext uiScaleContext = UIScalingManagerService.getDefaultUIScaleContext();

    private ScalableMatteBorder(int top, int left, int bottom, int right, Color color, Icon tileIcon)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.matteColor = color;
        this.tileIcon = tileIcon;
        this.matteBorder = buildMatteBorder(top, left, bottom, right, color, tileIcon, uiScaleContext);
    }

    public static ScalableMatteBorder create(int top, int left, int bottom, int right)
    {
        return new ScalableMatteBorder(top, left, bottom, right, null, null);
    }

    public static ScalableMatteBorder create(int top, int left, int bottom, int right, Color matteColor, Icon tileIcon)
    {
        return new ScalableMatteBorder(top, left, bottom, right, matteColor, tileIcon);
    }

    public static ScalableMatteBorder create(Insets borderInsets, Color matteColor)
    {
        return new ScalableMatteBorder(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right,
                matteColor, null);
    }

    public static ScalableMatteBorder create(int top, int left, int bottom, int right, Icon tileIcon)
    {
        // With a non-null icon the black color is never handed to Swing; it is used only if the
        // icon is null.
        return new ScalableMatteBorder(top, left, bottom, right, Color.BLACK, tileIcon);
    }

    public static ScalableMatteBorder create(int top, int left, int bottom, int right, Color matteColor)
    {
        return new ScalableMatteBorder(top, left, bottom, right, matteColor, null);
    }

    public static ScalableMatteBorder create(Insets borderInsets, Icon tileIcon)
    {
        return new ScalableMatteBorder(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right,
                Color.BLACK, tileIcon);
    }

    public static ScalableMatteBorder create(Icon tileIcon)
    {
        // All sides -1 stay unscaled; Swing's MatteBorder with a tile icon and -1 on every side
        // sizes its insets from the icon's width and height.
        return new ScalableMatteBorder(-1, -1, -1, -1,
                Color.BLACK, tileIcon);
    }

    public static ScalableMatteBorder create(MatteBorder matteBorder)
    {
        // getBorderInsets() returns the insets Swing computes for the border, and these become the
        // copy's unscaled originals.
        Insets borderInsets = matteBorder.getBorderInsets();
        return new ScalableMatteBorder(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right,
                matteBorder.getMatteColor(), matteBorder.getTileIcon());
    }

    @Override
    public void uiScaleContextChanged(UIScaleContext uiScaleContext)
    {
        this.uiScaleContext = uiScaleContext;
        this.matteBorder = buildMatteBorder(top, left, bottom, right, matteColor, tileIcon, uiScaleContext);
    }

    public UIScaleContext getUIScaleContext()
    {
        return uiScaleContext;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        matteBorder.paintBorder(c, g, x, y, width, height);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return matteBorder.getBorderInsets(c);
    }

    @Override
    public boolean isBorderOpaque()
    {
        return matteBorder.isBorderOpaque();
    }

    private MatteBorder buildMatteBorder(int top, int left, int bottom, int right, Color color, Icon tileIcon, UIScaleContext uiScaleContext)
    {
        // Only positive sides are scaled, so -1 and 0 survive; e.g. (2, -1, 2, -1) with scaleValue
        // mapping 2 to 3 gives (3, -1, 3, -1).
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
        Insets insets = new Insets(top, left, bottom, right);
        // A null icon falls back to the color, which reaches Swing as stored, null included.
        if (tileIcon != null)
        {
            return new MatteBorder(insets, tileIcon);
        }
        else
        {
            return new MatteBorder(insets, color);
        }
    }
}
