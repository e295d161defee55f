package com.braderen.glycomics.data;

import com.braderen.glycomics.drawing.gui.DrawPepFragPanel;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.utility.ScreenImage;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * This class will maintain data structure for 'Cartoon' for one Spectrum.
 */
public class Cartoon
{
    /**
     * To hold the GalmetiaCanvas having Cartoon.
     */
    private GalmetiaCanvas itsGalmetiaCanvas;

    /**
     * To hold the DrawPepFragPanel having Cartoon.
     */
    private DrawPepFragPanel itsDrawPepFragPanel;

    /**
     * Component Text in Vertical view or Horizontal view.
     * 
     */
    private boolean isVerticalView = true;

    /**
     * X-Axis Default resize scaling factor
     */
    public final static double DEFAULT_XFACTOR = 1;

    /**
     * Y-Axis Default resize scaling factor
     */
    public final static double DEFAULT_YFACTOR = 1;

    /**
     * Real Time X-Axis resize scaling factor
     */
    private double itsX_FACTOR = DEFAULT_XFACTOR;

    /**
     * Real Time Y-Axis resize scaling factor
     */
    private double itsY_FACTOR = DEFAULT_YFACTOR;

    /**
     * Store the Image of Cartoon in itsCartoonImg.
     * 
     */
    private BufferedImage itsCartoonImg;

    /**
     * Minimum Display Scale
     */
    private int itsDispScale = 3;

    /**
     * true if Canvas needs to be scaled.
     */
    private boolean itsIsToBeScaled;

    /**
     * it will give the Y-Axis position in table, for which cartoon is built.
     */
    private int itsYDistance;

    /**
     * itsMbyZ is to holds frag m/z
     */
    private Double itsMbyZ = new Double(0);

    /**
     * itsIsToBeDrawn is to holds whether frag needs to be drawn.
     */
    private boolean isToBeDrawn = true;

    /**
     * Default Constructor.
     * 
     */
    public Cartoon()
    {
        itsDispScale = 3;
        itsIsToBeScaled = false;
        itsX_FACTOR = DEFAULT_XFACTOR;
        itsY_FACTOR = DEFAULT_YFACTOR;
        itsYDistance = 0;
        itsMbyZ = new Double(0);
        isVerticalView = true;
        isToBeDrawn = true;
    }

    /**
     * This constructor will be called, when from GalmetiaCanvas.
     * 
     */
    public Cartoon(GalmetiaCanvas theGalmetiaCanvas, boolean theIsVerticalView)
    {
        itsGalmetiaCanvas = theGalmetiaCanvas;
        itsIsToBeScaled = false;
        itsX_FACTOR = DEFAULT_XFACTOR;
        itsY_FACTOR = DEFAULT_YFACTOR;
        isVerticalView = theIsVerticalView;

        /* To create BufferedImage of Cartoon */
        itsCartoonImg = clipCartoon();

        // The image is captured before rotation, so getSubimage cropping in clipCartoon applies to
        // the unrotated canvas layout.
        if (isVerticalView)
        {
            /* Rotate BufferedImage */
            itsCartoonImg = rotateImage(itsCartoonImg, 90);
        }
    }

    /**
     * This constructor will be called, when from Pep Peak Cartoon.
     * 
     * @param theIsVerticalView
     */
    public Cartoon(DrawPepFragPanel theDrawPepFragPanel,
            boolean theIsVerticalView)
    {
        itsIsToBeScaled = false;
        itsX_FACTOR = DEFAULT_XFACTOR;
        itsY_FACTOR = DEFAULT_YFACTOR;
        itsDrawPepFragPanel = theDrawPepFragPanel;
        isVerticalView = theIsVerticalView;

        /* To create BufferedImage of Pep Cartoon */
        itsCartoonImg = clipPepCartoon();
    }

    /**
     * @return the itsGalmetiaCanvas
     */
    public GalmetiaCanvas getGalmetiaCanvas()
    {
        return itsGalmetiaCanvas;
    }

    /**
     * @param theGalmetiaCanvas
     *            the theGalmetiaCanvas to set
     */
    public void setGalmetiaCanvas(GalmetiaCanvas theGalmetiaCanvas)
    {
        this.itsGalmetiaCanvas = theGalmetiaCanvas;
    }

    /**
     * @return the itsX_FACTOR
     */
    public double getX_FACTOR()
    {
        return itsX_FACTOR;
    }

    /**
     * @param theX_FACTOR
     *            the amount to add to itsX_FACTOR
     */
    public void setX_FACTOR(double theX_FACTOR)
    {
        // Adds to the factor rather than replacing it, so calls accumulate: starting at 1,
        // setX_FACTOR(0.5) then setX_FACTOR(-0.2) leaves 1.3. Use restore() to return to 1.
        this.itsX_FACTOR += theX_FACTOR;
    }

    /**
     * To reset itsX_FACTOR and itsY_FACTOR
     */
    public void restore()
    {
        this.itsX_FACTOR = DEFAULT_XFACTOR;
        this.itsY_FACTOR = DEFAULT_YFACTOR;
    }

    /**
     * @return the itsY_FACTOR
     */
    public double getY_FACTOR()
    {
        return itsY_FACTOR;
    }

    /**
     * @param theY_FACTOR
     *            the amount to add to itsY_FACTOR
     */
    public void setY_FACTOR(double theY_FACTOR)
    {
        // Adds to the factor like setX_FACTOR; repeated calls accumulate until restore() is
        // called.
        this.itsY_FACTOR += theY_FACTOR;
    }

    /**
     * this method will clip Pep Cartoon BufferedImage.
     * 
     * @return
     */
    public BufferedImage clipPepCartoon()
    {
        Rectangle aRect = null;
        BufferedImage aBImage = null;

        try
        {
            // The panel is moved to the origin so the captured image starts at its top-left
            // corner.
            itsDrawPepFragPanel.setLocation(0, 0);
            itsDrawPepFragPanel.setX_FACTOR(itsX_FACTOR);
            itsDrawPepFragPanel.setY_FACTOR(itsY_FACTOR);
            itsDrawPepFragPanel.setIsToBeScaled(itsIsToBeScaled);

            /**
             * Get Canvas final Height
             */
            int aHeight = 600;

            /**
             * Get Canvas final Width
             */
            int aWidth = 800;
            try
            {
                // A first capture at 800 by 600 forces layout and painting so getClipRectangle
                // reports the drawn extent.
                itsDrawPepFragPanel.setSize(aWidth, aHeight);

                /* To get Minimum possible BufferedImage */
                aBImage = ScreenImage.createImage(itsDrawPepFragPanel, aWidth,
                        aHeight);
                // The pause gives painting time to finish before the clip rectangle is read;
                // shortening it may yield a stale or empty rectangle.
                Thread.sleep(500);

                /* To fit Canvas Image Tightly within its JScrollPane */
                aRect = itsDrawPepFragPanel.getClipRectangle();

                // The clip rectangle replaces the fixed 800 by 600 size, so the second capture is
                // only as large as the drawn content.
                aWidth = (int) aRect.getWidth();
                aHeight = (int) aRect.getHeight();

                /* 5 FOR axis graph text and influence */
                if (itsIsToBeScaled == true)
                {
                    aHeight += 5;
                }

                /* To Create BufferedImage of given Clipping Area */
                aBImage = ScreenImage.createImage(itsDrawPepFragPanel, aWidth,
                        aHeight);

                /* Getting current carton rectangle if changed by cartoon. */
                aRect = itsDrawPepFragPanel.getClipRectangle();

                // Unlike clipCartoon, the Y distance here is half the clip width rather than a
                // value read from the panel.
                itsYDistance = (int) aRect.getWidth() / 2;

                if (itsIsToBeScaled == true)
                {
                    // Each edge is pulled toward zero by the unused fraction of the factor: x 100
                    // with factor 0.8 becomes 100 - 20 = 80. Factors above 1 enlarge the value,
                    // and negative results are clamped to 0.
                    aRect.x -= (int) (aRect.x * (1 - itsX_FACTOR));

                    if (aRect.x < 0)
                    {
                        aRect.x = 0;
                    }

                    aRect.y -= (int) (aRect.y * (1 - itsY_FACTOR));

                    if (aRect.y < 0)
                    {
                        aRect.y = 0;
                    }

                    aRect.width -= (int) (aRect.width * (1 - itsX_FACTOR));

                    if (aRect.width < 0)
                    {
                        aRect.width = 0;
                    }

                    aRect.height -= (int) (aRect.height * (1 - itsY_FACTOR));

                    if (aRect.height < 0)
                    {
                        aRect.height = 0;
                    }
                }

                // Panel factors are reset after capture so later painting of the shared panel is
                // not left scaled.
                itsDrawPepFragPanel.restoreFACTORS();
                System.gc();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returns null if an exception occurs before the first capture; the scaled rectangle is
        // computed but the returned image is not cropped to it.
        return (aBImage);
    }

    /**
     * this method will clip Cartoon BufferedImage.
     * 
     * @return
     */
    public BufferedImage clipCartoon()
    {
        Rectangle aRect = null;
        BufferedImage aBImage = null;

        try
        {
            /**
             * Setting appropriate values to GalmetiaCanvas controls,
             * before getting Cartoon Image
             */
            itsGalmetiaCanvas.setLocation(0, 0);
            itsGalmetiaCanvas.setX_FACTOR(itsX_FACTOR);
            itsGalmetiaCanvas.setY_FACTOR(itsY_FACTOR);
            // Passes the display scale, which setDispScale keeps at 3 or more.
            itsGalmetiaCanvas.setDispScale(itsDispScale);
            itsGalmetiaCanvas.setIsToBeScaled(itsIsToBeScaled);

            /**
             * Get Canvas final Height
             */
            int aHeight = 600;

            /**
             * Get Canvas final Width
             */
            int aWidth = 800;
            try
            {
                itsGalmetiaCanvas.setSize(aWidth, aHeight);

                /* To get Minimum possible BufferedImage */
                aBImage = ScreenImage.createImage(itsGalmetiaCanvas, aWidth,
                        aHeight);
                // The pause gives painting time to finish so getMaxX and getMaxY reflect the drawn
                // galmetia.
                Thread.sleep(500);

                /* To fit Canvas Image Tightly: add scaled margins to the canvas extent */
                aWidth = itsGalmetiaCanvas.getMaxX() + (int) (155 * itsX_FACTOR);

                aHeight = itsGalmetiaCanvas.getMaxY() + (int) (85 * itsY_FACTOR);

                /* To Create BufferedImage of given Clipping Area */
                aBImage = ScreenImage.createImage(itsGalmetiaCanvas, aWidth,
                        aHeight);

                /* Getting current carton rectangle if changed by cartoon. */
                aRect = itsGalmetiaCanvas.getClipRectangle();
                itsYDistance = itsGalmetiaCanvas.getYDistance();

                // Same edge scaling as in clipPepCartoon: x 100 with factor 0.8 becomes 80, with
                // negative results clamped to 0.
                if (itsIsToBeScaled == true)
                {
                    aRect.x -= (int) (aRect.x * (1 - itsX_FACTOR));

                    if (aRect.x < 0)
                    {
                        aRect.x = 0;
                    }

                    aRect.y -= (int) (aRect.y * (1 - itsY_FACTOR));

                    if (aRect.y < 0)
                    {
                        aRect.y = 0;
                    }

                    aRect.width -= (int) (aRect.width * (1 - itsX_FACTOR));

                    if (aRect.width < 0)
                    {
                        aRect.width = 0;
                    }

                    aRect.height -= (int) (aRect.height * (1 - itsY_FACTOR));

                    if (aRect.height < 0)
                    {
                        aRect.height = 0;
                    }
                }

                // getSubimage throws if the rectangle reaches outside the captured image or has
                // zero width or height; the exception is caught and the uncropped capture is
                // returned.
                aBImage = aBImage.getSubimage(aRect.x, aRect.y, aRect.width,
                        aRect.height);

                // Canvas factors are reset after capture so the shared canvas is not left scaled
                // for later painting.
                itsGalmetiaCanvas.restoreFACTORS();
                System.gc();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return (aBImage);
    }

    /**
     * this method will rotate Cartoon BufferedImage at given angle.
     * 
     * @param theImage
     * @param theDegree
     * @return
     */
    public BufferedImage rotateImage(BufferedImage theImage, double theDegree)
    {
        // The input is redrawn into a new ARGB image so the transform operates on a known pixel
        // type with transparency.
        Image itsInputImage = theImage;

        // extract source pixel data into buffered image
        BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage
                .getWidth(null), itsInputImage.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = (Graphics2D) itsInputBufferedImage.getGraphics();
        g.drawImage(itsInputImage, 0, 0, null);

        // Define structure to state the transformation.
        AffineTransform aAffineTransform = new AffineTransform();

        // Degrees are converted to radians and the rotation is about the image centre, which can
        // push corners to negative coordinates.
        aAffineTransform.rotate(theDegree * Math.PI / 180, itsInputBufferedImage
                .getWidth() / 2.0, itsInputBufferedImage.getHeight() / 2.0
                );

        // Find out how we should translate the destination image in
        // order that it is not mapped to negative co-ordinates.
        AffineTransform translationTransform;
        translationTransform = findTranslation(aAffineTransform,
                itsInputBufferedImage);

        // Build the complete transformation valid for translation and
        // rotation
        aAffineTransform.preConcatenate(translationTransform);

        // Define a BufferedImageOp suitable for completing
        // the transformation and interpolation.
        BufferedImageOp aBIOp;

        // Create a BufferedImageOp to create a modified BufferedImage due
        // to applying an Affine Transformation to each pixel in the source.
        // We want bilinear interpolation.
        aBIOp = new AffineTransformOp(aAffineTransform,
                AffineTransformOp.TYPE_BILINEAR);

        // Buffered Image to store the modified pixel data.
        // The size of the modified image will be different to the original
        // because
        // when a bitmap image is rotated the corners overlap the original
        // bitmaps
        // boundaries.
        BufferedImage itsDestinationBI;
        // Passing null lets the op create a destination sized to the transformed bounds.
        itsDestinationBI = aBIOp.filter(itsInputBufferedImage, null);

        return (itsDestinationBI);
    }

    /**
     * To find out the translation required to be applied to the destination
     * image before mapping.
     * 
     * @param theAffineTransform
     * @param theBI
     * @return
     */
    private AffineTransform findTranslation(
            AffineTransform theAffineTransform, BufferedImage theBI)
    {
        Point2D aP2dIn;
        Point2D aP2dOut;

        // Determine the X,Y position of the transformed
        // co-ordinate (0,0)
        aP2dIn = new Point2D.Double(0, 0);
        // For a 90 degree turn, the transformed (0,0) gives the smallest y of the result, so its y
        // is used as the vertical shift.
        aP2dOut = theAffineTransform.transform(aP2dIn, null);
        double aYTrans = aP2dOut.getY();

        // Determine the X,Y position of the transformed
        // co-ordinate (0,height)

        aP2dIn = new Point2D.Double(0, theBI.getHeight());
        // For a 90 degree turn, the transformed (0,height) gives the smallest x, so its x is used
        // as the horizontal shift. Other angles may not be fully corrected.
        aP2dOut = theAffineTransform.transform(aP2dIn, null);
        double aXTrans = aP2dOut.getX();

        AffineTransform aAffineTransform = new AffineTransform();
        aAffineTransform.translate(-aXTrans,-aYTrans);

        return (aAffineTransform);
    }

    /**
     * @return the itsCartoonImg
     */
    public BufferedImage getCartoonImg()
    {
        return itsCartoonImg;
    }

    /**
     * @param theCartoonImg
     *            the theCartoonImg to set
     */
    public void setCartoonImg(BufferedImage theCartoonImg)
    {
        this.itsCartoonImg = theCartoonImg;
    }

    /**
     * @return the isVerticalView
     */
    public boolean isVerticalView()
    {
        return isVerticalView;
    }

    /**
     * @param theIsVerticalView
     *            the theIsVerticalView to set
     */
    public void setIsVerticalView(boolean theIsVerticalView)
    {
        this.isVerticalView = theIsVerticalView;
    }

    /**
     * @return the itsDispScale
     */
    public int getDispScale()
    {
        return itsDispScale;
    }

    /**
     * @param theDispScale
     *            the theDispScale to set
     */
    public void setDispScale(int theDispScale)
    {
        itsDispScale = theDispScale;

        // The display scale never goes below 3; smaller values are raised to 3.
        if (itsDispScale < 3)
        {
            itsDispScale = 3;
        }
    }

    /**
     * @return the itsIsToBeScaled
     */
    public boolean isToBeScaled()
    {
        return itsIsToBeScaled;
    }

    /**
     * @param theIsToBeScaled
     *            the theIsToBeScaled to set
     */
    public void setIsToBeScaled(boolean theIsToBeScaled)
    {
        this.itsIsToBeScaled = theIsToBeScaled;
    }

    /**
     * @return the itsYDistance
     */
    public int getYDistance()
    {
        return itsYDistance;
    }

    /**
     * @param theYDistance
     *            the theYDistance to set
     */
    public void setYDistance(int theYDistance)
    {
        this.itsYDistance = theYDistance;
    }

    /**
     * @return the itsDrawPepFragPanel
     */
    public DrawPepFragPanel getDrawPepFragPanel()
    {
        return itsDrawPepFragPanel;
    }

    /**
     * @param theDrawPepFragPanel
     *            the theDrawPepFragPanel to set
     */
    public void setDrawPepFragPanel(DrawPepFragPanel theDrawPepFragPanel)
    {
        this.itsDrawPepFragPanel = theDrawPepFragPanel;
    }

    /**
     * @return the itsMbyZ
     */
    public Double getMbyZ()
    {
        return itsMbyZ;
    }

    /**
     * @param theMbyZ
     *            the theMbyZ to set
     */
    public void setMbyZ(Double theMbyZ)
    {
        this.itsMbyZ = theMbyZ;
    }

    /**
     * @return the isToBeDrawn
     */
    public boolean isToBeDrawn()
    {
        return isToBeDrawn;
    }

    /**
     * @param theIsToBeDrawn
     *            the theIsToBeDrawn to set
     */
    public void setToBeDrawn(boolean theIsToBeDrawn)
    {
        this.isToBeDrawn = theIsToBeDrawn;
    }

    @Override
    public String toString()
    {
        // Only m/z and the draw flag are printed, for logging fragment lists.
        return "Frag itsMbyZ : " + itsMbyZ + "\t" + this.isToBeDrawn;
    }

}
