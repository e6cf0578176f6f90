/*
 * Checks ScaleBorderTransformer and the scalable borders it produces: which wrapper each border
 * type gets and how each scales its insets at factor 2. It also checks that an already scalable
 * border comes back as the same instance and how the matte border paints. Borders with no wrapper
 * must keep their unscaled insets and print a debug note while the debug property is on.
 */
package com.calnolio.ui_util.border;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.ui_scaling.dto.UIScaleContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;

import org.junit.jupiter.api.Test;

class ScaleBorderTransformerTest
{
    private static final UIScaleContext DOUBLE = UIScaleContext.create(2);
    /**
     * Any component serves; insets are asked for against it.
     */
    private final JPanel component = new JPanel();

    @Test
    void wrappersScaleByTheirRules()
    {
        // Only positive insets are scaled, 0 and -1 pass through.
        assertEquals(new Insets(0, 8, -1, 6), insets(ScaleBorderTransformer.transform(new EmptyBorder(0, 4, -1, 3), DOUBLE)));
        // Matte sides: -1 and 0 are kept, 3 becomes 6 and 1 becomes 2.
        assertEquals(new Insets(-1, 6, 0, 2), insets(ScaleBorderTransformer.transform(new MatteBorder(-1, 3, 0, 1, Color.RED), DOUBLE)));
        // A line thickness of 2 becomes 4 on every side.
        assertEquals(new Insets(4, 4, 4, 4), insets(ScaleBorderTransformer.transform(new LineBorder(Color.BLUE, 2), DOUBLE)));
        // Etched insets of 2 stay at 2 at factor 2.
        assertEquals(new Insets(2, 2, 2, 2), insets(ScaleBorderTransformer.transform(new EtchedBorder(), DOUBLE)));
        // The context reaches both sides of a compound border: 2 + 6.
        assertEquals(new Insets(8, 8, 8, 8), insets(ScaleBorderTransformer.transform(
                new CompoundBorder(new LineBorder(Color.BLACK, 1), new EmptyBorder(3, 3, 3, 3)), DOUBLE)));
    }

    @Test
    void matteBorderPaintsTheTileIconBeforeTheColour()
    {
        // A 2 by 2 all-blue tile, so any pixel the tile covers reads blue.
        BufferedImage tile = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D tileGraphics = tile.createGraphics();
        tileGraphics.setColor(Color.BLUE);
        tileGraphics.fillRect(0, 0, 2, 2);
        tileGraphics.dispose();
        ScalableMatteBorder border = ScalableMatteBorder.create(1, 1, 1, 1, Color.RED, new ImageIcon(tile));
        // The 1-pixel sides become 2 pixels wide.
        border.uiScaleContextChanged(DOUBLE);

        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.createGraphics();
        border.paintBorder(component, graphics, 0, 0, 10, 10);
        graphics.dispose();

        // (1,1) lies inside the 2-pixel band and shows the tile's blue, not the red colour.
        assertEquals(Color.BLUE.getRGB(), image.getRGB(1, 1));
        // (2,2) lies just past the band and keeps the new image's black, so the band is no wider
        // than 2.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(2, 2));
    }

    @Test
    void transformPicksTheWrapperByType()
    {
        // Without a context the transformer still picks the wrapper by the border's type.
        assertInstanceOf(ScalableMatteBorder.class, ScaleBorderTransformer.transform(new MatteBorder(1, 1, 1, 1, Color.RED)));
        assertInstanceOf(ScalableEmptyBorder.class, ScaleBorderTransformer.transform(new EmptyBorder(1, 1, 1, 1)));
        assertInstanceOf(ScalableCompoundBorder.class, ScaleBorderTransformer.transform(new CompoundBorder()));
        // Null in, null out.
        assertNull(ScaleBorderTransformer.transform(null));

        ScalableLineBorder aware = ScalableLineBorder.create(Color.BLUE, 2);
        // An already scalable border is handed back as is, with the context applied to it.
        assertSame(aware, ScaleBorderTransformer.transform(aware, DOUBLE));
        assertEquals(new Insets(4, 4, 4, 4), insets(aware));
        // A null context leaves the border on the context it had.
        assertSame(aware, ScaleBorderTransformer.updateBorder(aware, null));
        assertEquals(new Insets(4, 4, 4, 4), insets(aware));
    }

    @Test
    void otherBordersAreWrappedUnscaledWithADebugNote()
    {
        TitledBorder titled = new TitledBorder("title");
        // Not an AbstractBorder.
        Border plain = new BorderUIResource(new EmptyBorder(3, 3, 3, 3));
        // System.out is captured so the debug notes can be counted.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream systemOut = System.out;
        System.setOut(new PrintStream(out, true));
        // The toggle reads the property on every call, so setting it here switches the notes on at
        // once.
        System.setProperty("com.calnolio.ui_scaling.debug", "true");
        try
        {
            assertEquals(titled.getBorderInsets(component), insets(ScaleBorderTransformer.transform(titled, DOUBLE)));
            assertEquals(new Insets(3, 3, 3, 3), insets(ScaleBorderTransformer.transform(plain, DOUBLE)));
        }
        finally
        {
            // Restored in finally so that a failed assertion does not leave debug on, or output
            // captured, for later tests.
            System.clearProperty("com.calnolio.ui_scaling.debug");
            System.setOut(systemOut);
        }
        assertTrue(out.toString().contains("TitledBorder"));
        // One note for each border that has no wrapper.
        assertEquals(2, out.toString().lines().count());
    }

    private Insets insets(Border border)
    {
        return border.getBorderInsets(component);
    }
}
