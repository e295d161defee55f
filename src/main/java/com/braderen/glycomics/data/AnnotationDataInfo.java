/*
 * Holds one annotation image placed on a plot, along with the plot point it links to and the m/z
 * value it labels. Callers move it with updateAnnotationRectangleLocation or the restore methods,
 * resize it in steps with zoomAnnotationRectangle, and paint it with drawAnnotations and
 * drawAnnotationConnectingLine. All of these read and replace the same current rectangle and
 * image. The constructor keeps the first rectangle and image as originals so that zooming can be
 * undone. The zoom limits read zoomInLevel and zoomOutLevel, which only their setters change.
 */
package com.braderen.glycomics.data;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

public class AnnotationDataInfo
{
	/**
	 * The m/z value this annotation labels; it is set once and only read afterwards.
	 */
	private double mByZ;
	
	//the annotation location
	private Rectangle annotationRectangle;
	
	//the annotation image
	private BufferedImage annotationImage;
	
	/**
	 * Plot point where the dashed connecting line starts; the line ends at the bottom centre of
	 * the annotation rectangle.
	 */
	private double connectedPlotXCoordinate;
	
	private double connectedPlotYCoordinate;
	
	private boolean isDisplayAnnotationHighlighted = false;
	
	/**
	 * Fragment type code; drawAnnotationConnectingLine compares it against a fixed set of values.
	 * The constructor always overwrites the -1 default.
	 */
	private int fragType = -1;

	private String fragName;
	
	private boolean isGlycopeptideOrGpQA = false;
	
	/**
	 * Starts as the very object passed to the constructor, not a copy, so
	 * updateAnnotationRectangleLocation moves it too until zooming or rotation replaces
	 * annotationRectangle.
	 */
	private Rectangle originalAnnotationRectangle;

	private BufferedImage originalAnnotationImage;

	/**
	 * Angle in degrees; drawAnnotations turns the image by this angle about the rectangle centre.
	 */
	private int rotationAngle;
	
	/**
	 * zoomAnnotationRectangle allows zooming in only while this is at most 4; nothing in this
	 * class increments it.
	 */
	private int zoomInLevel = 0;
	
	private int zoomOutLevel = 0;
	
	public AnnotationDataInfo (double mByZ, Rectangle annotationRectangle, BufferedImage annotationImage, 
			double connectedPlotXCoordinate, double connectedPlotYCoordinate, int fragType, 
			String fragName, boolean isGlycopeptideOrGpQA, int rotationAngle)
	{
		this.mByZ = mByZ;
		this.annotationRectangle = annotationRectangle;
		this.annotationImage = annotationImage;
		this.connectedPlotXCoordinate = connectedPlotXCoordinate;
		this.connectedPlotYCoordinate = connectedPlotYCoordinate;
		this.fragType = fragType;
		this.fragName = fragName;
		this.isGlycopeptideOrGpQA = isGlycopeptideOrGpQA;
		this.originalAnnotationRectangle = annotationRectangle;
		this.originalAnnotationImage = annotationImage;
		this.rotationAngle=rotationAngle;
	}


	public double getMByZ() 
	{
		return mByZ;
	}
	
	public Rectangle getAnnotationRectangle()
	{
		return annotationRectangle;
	}

	public void setAnnotationRectangle(Rectangle annotationRectangle) 
	{
		this.annotationRectangle = annotationRectangle;
	}

	public BufferedImage getAnnotataionImage() 
	{
		return annotationImage;
	}

	public void drawAnnotations(Graphics2D Graphics2D)
	{
		// Rotation is applied to a copy so the caller's transform stays as it was; the highlight
		// border below is drawn unrotated on the caller's graphics.
		Graphics2D rotatedGraphics2D = (Graphics2D) Graphics2D.create(); // Create a copy of Graphics2D to handle rotation

		// Resizes the rectangle to fit the image before its centre is read. At 90 degrees a 40x20
		// image gives a 20x40 rectangle with the same top-left corner.
		rotateAnnotationRectangle(rotationAngle);
		rotatedGraphics2D.rotate(Math.toRadians(rotationAngle), annotationRectangle.getBounds2D().getCenterX(),annotationRectangle.getBounds2D().getCenterY());
		// Places the image so that its centre sits on the rectangle centre; the rotation set above
		// then turns it in place.
		rotatedGraphics2D.drawImage(annotationImage, (int) (annotationRectangle.getBounds2D().getCenterX()-annotationImage.getWidth()/2.0),(int) (annotationRectangle.getBounds2D().getCenterY()-annotationImage.getHeight()/2.0),null);
		Graphics2D.setColor(Color.BLUE);
		
		if (isDisplayAnnotationHighlighted)
		{
			Graphics2D.draw(annotationRectangle);
		}
		
	}
	
	public void drawAnnotationConnectingLine(Graphics2D Graphics2D)
	{
		// Dash pattern with one length, so the line alternates 2 units drawn and 2 units skipped.
		float dash[] = { 2 };

		Stroke dashed = new BasicStroke(1, BasicStroke.CAP_BUTT,
			            BasicStroke.JOIN_MITER, 50, dash, 0);
		
		// Runs from the plot point to the bottom edge of the rectangle (y plus height) at its
		// horizontal centre.
		Line2D line = new Line2D.Double(connectedPlotXCoordinate,
				connectedPlotYCoordinate, 
				(annotationRectangle.getBounds2D().getCenterX()),
				(annotationRectangle.getBounds2D().getY()
						+ annotationRectangle.getBounds2D().getHeight()));
		
		if (isGlycopeptideOrGpQA 
				&& (getFragType() == 1 
						|| getFragType() == 4 
						|| getFragType() == 60 
						|| getFragType() == 85 
						|| getFragType() == 84 
						|| getFragType() == 61
						|| getFragType() == 87 
						|| getFragType() == 86  
						|| getFragType() == 62 
						|| getFragType() == 63 
						|| getFragType() == 64
						|| getFragType() == 89 
						|| getFragType() == 88
						|| getFragType() == 65 
						|| getFragType() == 66 
						|| getFragType() == 91
						|| getFragType() == 90 
						|| getFragType() == 67 
						|| getFragType() == 93
						|| getFragType() == 92  
						|| getFragType() == 68 
						|| getFragType() == 69 
						|| getFragType() == 70
						|| getFragType() == 95 
						|| getFragType() == 94 
						|| getFragType() == 71)
				) 
		{
			line = new Line2D.Double(connectedPlotXCoordinate,
					connectedPlotYCoordinate, 
					(annotationRectangle.getBounds2D().getCenterX()), 
					(annotationRectangle.getBounds2D().getY()
							+ annotationRectangle.getBounds2D().getHeight()));
		}

		Graphics2D.setColor(Color.BLACK);
		
		Graphics2D.setStroke(dashed);
		Graphics2D.draw(line);
	}
	
	public void setDisplayAnnotationHighlighted(boolean isDisplayAnnotationHighlighted) 
	{
		this.isDisplayAnnotationHighlighted = isDisplayAnnotationHighlighted;
	}
	
	public boolean isDisplayAnnotationHighlighted() 
	{
		return isDisplayAnnotationHighlighted;
	}
	
	/**
	 * Centres the rectangle on the point using the image size. Only the location changes, and the
	 * Rectangle object is changed in place.
	 */
	public void updateAnnotationRectangleLocation (Point point)
	{
		annotationRectangle.setLocation(
				(int) (point.getX() - annotationImage.getWidth()/2.0), 
				(int) (point.getY() - annotationImage.getHeight()/2.0));
	}
	
	@Override
	public String toString() 
	{
		return "AnnotationDataInfo [AnnotationRectangle=" 
				+ annotationRectangle + ", AnnotataionImage=" 
				+ annotationImage + "]";
	}

	/*
	 * 5 - zoom In
	 * -5 - zoom Out
	 */
	public void zoomAnnotationRectangle(int zoomSign)
	{
		
		//out limit check for zoom in and zoom out
		if((zoomSign==5 && getZoomInLevel()<= 4) || (zoomSign==-5 && getZoomOutLevel()>= -4) )
		{
			// Each step adds zoomSign pixels to the width and height and keeps the centre. For
			// example, a 40x20 rectangle centred at (50,30), zoomed in, becomes 45x25 with its
			// top-left at (27,17) after int truncation.
			double currWidth = annotationRectangle.getWidth();
			double currHeight = annotationRectangle.getHeight();
	
			double newWidth = currWidth + zoomSign;
			double newHeight = currHeight + zoomSign;

			double prevCenterX = annotationRectangle.getCenterX();
			double prevCenterY = annotationRectangle.getCenterY();
			
			Rectangle zoomedRectangle = new Rectangle(
					(int) (prevCenterX - newWidth / 2), 
					(int) (prevCenterY - newHeight / 2), 
					(int) newWidth, 
					(int) newHeight);
			annotationRectangle = zoomedRectangle;
			
			//scale the image only while the rectangle keeps a positive size
			if(newWidth > 0 && newHeight > 0)
			{
				// The image grows or shrinks by the same 5 pixels per side and is resampled from
				// the current image, not the original. Repeated steps therefore compound the
				// resampling.
				annotationImage = getScaledImage(
						annotationImage, 
						annotationImage.getWidth() + zoomSign, 
						annotationImage.getHeight() + zoomSign);
			}
			
		}
	}

	/**
	 * To get the scaled image for a given image
	 * @param srcImg
	 * @param width
	 * @param height
	 * @return
	 */
	private BufferedImage getScaledImage(
			BufferedImage srcImg, int width, int height) 
	{
		
		// ARGB keeps the transparency of the source. BufferedImage throws IllegalArgumentException
		// if width or height is not positive.
		BufferedImage resizedImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D resizedGraphics2D = resizedImg.createGraphics();
		// Bilinear interpolation smooths the pixel resampling when drawImage stretches or shrinks
		// the source.
		resizedGraphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		resizedGraphics2D.drawImage(srcImg, 0, 0, width, height, null);


		
		resizedGraphics2D.dispose();

		return resizedImg;
	}
	public int getFragType()
	{
		return fragType;
	}
	
	public String getFragName()
	{
		return fragName;
	}
	
	public boolean isGlycopeptideOrGpQA()
	{
		return this.isGlycopeptideOrGpQA;
	}



	/**
	 * Undoes all zooming by going back to the constructor's rectangle and image objects. This
	 * includes any in-place moves made on that rectangle.
	 */
	public void RestoreAnnotationRectAndImage() 
	{
		this.annotationRectangle = this.originalAnnotationRectangle;

		this.annotationImage = this.originalAnnotationImage;

	}
	
	/**
	 * Keeps the original size but places the top-left corner at (x, y). The image is reset to the
	 * original as well.
	 */
	public void restoreAnnotationRectAndImage(int x , int y) 
	{
		
		
		this.annotationRectangle = new Rectangle(
				x, 
				y, 
				(int) originalAnnotationRectangle.getWidth(), 
				(int) originalAnnotationRectangle.getHeight());

		this.annotationImage = this.originalAnnotationImage;

	}



	public int getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(int rotationAngle)
	{
		this.rotationAngle = rotationAngle;
	}
	
	public void rotateAnnotationRectangle(int rotationAngle)
	{
		int height = 0,width = 0;
		Rectangle zoomedRectangle;

		// Multiples of 180 keep the image's width and height. Any other angle, including 45, swaps
		// them. The current top-left corner is kept in both cases.
		if(rotationAngle == 0 || rotationAngle % 180 == 0)
		{
			zoomedRectangle = new Rectangle(
					(int) annotationRectangle.getX(), 
					(int) annotationRectangle.getY(), 
					annotationImage.getWidth(), 
					annotationImage.getHeight());			
		}
		else
		{
			height = annotationImage.getHeight();
			width = annotationImage.getWidth();
			zoomedRectangle = new Rectangle(
					(int) annotationRectangle.getX(),
					(int) annotationRectangle.getY(), 
					height, 
					width); 
		}
		annotationRectangle = zoomedRectangle;
	}

	public int getZoomInLevel()
	{
		return zoomInLevel;
	}
	
	public void setZoomInLevel(int zoomInLevel) 
	{
		this.zoomInLevel = zoomInLevel;
	}
	
	public int getZoomOutLevel() 
	{
		return zoomOutLevel;
	}
	
	public void setZoomOutLevel(int zoomOutLevel)
	{
		this.zoomOutLevel = zoomOutLevel;
	}
	
	public Rectangle getItsOriginalAnnotationRectangle ()
	{
		return originalAnnotationRectangle;
	}
	
	public double getConnectedPlotXCoordinate() 
	{
		return connectedPlotXCoordinate;
	}
	
	public void setConnectedPlotXCoordinate(double connectedPlotXCoordinate) 
	{
		this.connectedPlotXCoordinate = connectedPlotXCoordinate;
	}
	
	public double getConnectedPlotYCoordinate() 
	{
		return connectedPlotYCoordinate;
	}
	
	public void setConnectedPlotYCoordinate(double connectedPlotYCoordinate) 
	{
		this.connectedPlotYCoordinate = connectedPlotYCoordinate;
	}
	
}
