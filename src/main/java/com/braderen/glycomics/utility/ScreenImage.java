package com.braderen.glycomics.utility;

import com.braderen.glycomics.drawing.gui.DrawPepFragPanel;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.GlycoPeptideCanvas;
import com.braderen.glycomics.drawing.gui.MSAnnotationGlycoPeptideCanvas;
import com.braderen.glycomics.drawing.gui.MultipleGalmetiaPeptideCanvas;
import com.braderen.glycomics.drawing.gui.PeptideCanvas;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Renders Swing components or screen regions into images, optionally writing them as JPEG files.
 */
public class ScreenImage 
{
    /**
     * Static scratch size shared by all calls, so concurrent captures can overwrite each other's
     * size.
     */
    private static int itsHeight = 0;
    private static int itsWidth =0;

    public  static BufferedImage createImage(JComponent component, String theFileName, int theWidth, int theHeight) throws IOException 
    {
    	Dimension d = component.getSize();
    	// Pads the component size used for the second paint: 20% taller and 40% wider, so 500x300
    	// becomes 700x360, using integer division.
    	itsHeight = theHeight + theHeight * 20/100;
    	itsWidth  = theWidth + theWidth * 40/100;

    	// A component never laid out has width 0; giving it its preferred size keeps painting from
    	// producing an empty picture.
    	if (d.width == 0) {
    		d = component.getPreferredSize();
    		component.setSize(d);
    	}

    	// The image itself stays at the requested size; only the component is enlarged, so content
    	// past the region is clipped.
    	Rectangle region = new Rectangle(0, 0, theWidth, theHeight);
    	return createImage(component, region, theFileName);
    }
    
    /**
     * Create a BufferedImage for Swing components. The given region of the
     * component will be captured to an image and written to the file.
     * 
     * @param component Swing component to create image from
     * @param region The region of the component to be captured to an image
     * @return The image for the given region
     * @exception IOException if an error occurs during writing
     */
    public static BufferedImage createImage(JComponent component, Rectangle region, String theFileName)
            throws IOException
    {
        component.validate();

        boolean opaqueValue = component.isOpaque();
        // Painted as non-opaque so the component does not fill its own background; the old value
        // is restored after painting.
        component.setOpaque(false);
        BufferedImage image = new BufferedImage(region.width, region.height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();

        // No background is filled here, so untouched pixels of the RGB image stay black.
        g2d.setClip( region );
        // Subclasses are listed before their parents where order matters, since instanceof picks
        // the first match; other components are not painted at all.
        if ( component instanceof GalmetiaCanvas )
        {
        	GalmetiaCanvas aTemp = (GalmetiaCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof PeptideCanvas )
        {
        	PeptideCanvas aTemp = (PeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof DrawPepFragPanel )
        {
        	DrawPepFragPanel aTemp = (DrawPepFragPanel) component;
        	aTemp.paintComponent(g2d);
        }else if ( component instanceof MSAnnotationGlycoPeptideCanvas )
        {
        	MSAnnotationGlycoPeptideCanvas aTemp = (MSAnnotationGlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof MultipleGalmetiaPeptideCanvas )
        {
        	MultipleGalmetiaPeptideCanvas aTemp = (MultipleGalmetiaPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        
        else if ( component instanceof GlycoPeptideCanvas )
        {
        	GlycoPeptideCanvas aTemp = (GlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        
        // Paints a second time after resizing so content that depends on the component size is
        // drawn at the enlarged size over the first pass.
        component.setSize(itsWidth,itsHeight);
        if ( component instanceof GalmetiaCanvas )
        {
        	GalmetiaCanvas aTemp = (GalmetiaCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof PeptideCanvas )
        {
        	PeptideCanvas aTemp = (PeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof DrawPepFragPanel )
        {
        	DrawPepFragPanel aTemp = (DrawPepFragPanel) component;
        	aTemp.paintComponent(g2d);
        }else if ( component instanceof MSAnnotationGlycoPeptideCanvas )
        {
        	MSAnnotationGlycoPeptideCanvas aTemp = (MSAnnotationGlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof MultipleGalmetiaPeptideCanvas )
        {
        	MultipleGalmetiaPeptideCanvas aTemp = (MultipleGalmetiaPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        
        else if ( component instanceof GlycoPeptideCanvas )
        {
        	GlycoPeptideCanvas aTemp = (GlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        
        g2d.dispose();
        component.setOpaque(opaqueValue);
        writeImage(image,theFileName);
        return image;
    }
    
    public  static BufferedImage createImage(JComponent component, int theWidth, int theHeight) throws IOException 
    {
    	Dimension d = component.getSize();
    	itsHeight = theHeight ;
    	itsWidth  = theWidth;

    	if (d.width == 0) {
    		d = component.getPreferredSize();
    		component.setSize(d);
    	}

    	Rectangle region = new Rectangle(0, 0, theWidth, theHeight);
    	// This overload does not write a file; it only returns the image.
    	return createImage(component, region);
    }
    
    /**
     * Create a BufferedImage for Swing components. The given region of the
     * component will be captured to an image.
     * 
     * @param component Swing component to create image from
     * @param region The region of the component to be captured to an image
     * @return The image for the given region
     */
    public static BufferedImage createImage(JComponent component, Rectangle region )
            throws IOException
    {
        component.validate();

        boolean opaqueValue = component.isOpaque();
        component.setOpaque(false);
        BufferedImage image = new BufferedImage(region.width, region.height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = image.createGraphics();

        // Paint a background for non-opaque components,
        // otherwise the background will be black

        g2d.setColor(Color.white);
        // The white fill must come before painting, or transparent areas come out black in the RGB
        // image.
        g2d.fill( region );
        g2d.setClip( region );
        // The first pass has no MultipleGalmetiaPeptideCanvas or GlycoPeptideCanvas branch, so those
        // get painted only after resizing.
        if ( component instanceof GalmetiaCanvas )
        {
        	GalmetiaCanvas aTemp = (GalmetiaCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof PeptideCanvas )
        {
        	PeptideCanvas aTemp = (PeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof DrawPepFragPanel )
        {
        	DrawPepFragPanel aTemp = (DrawPepFragPanel) component;
        	aTemp.paintComponent(g2d);
        }else if ( component instanceof MSAnnotationGlycoPeptideCanvas )
        {
        	MSAnnotationGlycoPeptideCanvas aTemp = (MSAnnotationGlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        
        // Resizes to the region itself, not padded, unlike the file-writing overload.
        component.setSize(region.width,region.height);
        if ( component instanceof GalmetiaCanvas )
        {
        	GalmetiaCanvas aTemp = (GalmetiaCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof PeptideCanvas )
        {
        	PeptideCanvas aTemp = (PeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof DrawPepFragPanel )
        {
        	DrawPepFragPanel aTemp = (DrawPepFragPanel) component;
        	aTemp.paintComponent(g2d);
        }else if ( component instanceof MSAnnotationGlycoPeptideCanvas )
        {
        	MSAnnotationGlycoPeptideCanvas aTemp = (MSAnnotationGlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof MultipleGalmetiaPeptideCanvas )
        {
        	MultipleGalmetiaPeptideCanvas aTemp = (MultipleGalmetiaPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        else if ( component instanceof GlycoPeptideCanvas )
        {
        	GlycoPeptideCanvas aTemp = (GlycoPeptideCanvas) component;
        	aTemp.myPaint(g2d);
        }
        g2d.dispose();
        component.setOpaque(opaqueValue);
         
        return image;
    }

    /**
     *  Get the BufferedImage for a Component
     *
     *@param  component Any Swing component
     *@return buffered image
     *@exception  AWTException if the robot doesn't have proper permissions to
     *      create the screen capture
     *@exception  IOException if an error occurs during writing
     */
    public static BufferedImage createImage(Component component, String theFileName)
            throws AWTException, IOException
    {
        // Bounds are relative to the parent, so the origin is converted to screen coordinates for
        // the robot capture.
        Point p = new Point(0, 0);
        SwingUtilities.convertPointToScreen(p, component);
        Rectangle region = component.getBounds();
        region.x = p.x;
        region.y = p.y;
        return createImage(region, theFileName);
    }

    /**
     *  Get a BufferedImage of the Desktop
     *
     *@return image
     *@exception  AWTException if the robot doesn't have proper permissions to
     *      create the screen capture
     *@exception  IOException if an error occurs during writing
     */
    public static BufferedImage createDesktopImage(String theFileName)
            throws AWTException, IOException
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle region = new Rectangle(0, 0, d.width, d.height);
        return createImage(region, theFileName);
    }

    /** Capture a region of the screen to a BufferedImage.
     *
     *@param  region The region of the screen to be captured to an image
     *@return image
     *@exception  AWTException if the robot doesn't have proper permissions to
     *      create the screen capture
     *@exception  IOException if an error occurs during writing
     */
    public static BufferedImage createImage(Rectangle region, String theFileName )
            throws AWTException, IOException
    {
        // Captures actual screen pixels, so anything covering the region appears in the image.
        BufferedImage image = new Robot().createScreenCapture(region);
        writeImage(image,theFileName);

        return image;
    }

    /**
     *  Write a BufferedImage to a File.
     *
     *@param  image BufferedImage to be written
     *@exception  IOException if an error occurs during writing
     */
    public static void writeImage(BufferedImage image, String theFileName) throws IOException {
		// IO errors are printed and then rethrown to callers as the declared IOException.
		try {
			// for encoding a image in a JPEG format
			FileOutputStream out = new FileOutputStream(theFileName);
			BufferedImage image1 = null;
			image1 = image;
			if (image1 != null) {
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image1);
				// Quality 0.5 trades image detail for file size; the true flag forces baseline
				// encoding.
				param.setQuality(0.5f, true);
				encoder.encode(image1, param);
				out.flush();
				out.close();

			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
}
