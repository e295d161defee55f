package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;
import com.braderen.glycomics.utility.ScreenImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Scroll pane for several glycans drawn on one peptide. It displays a MultipleGlycansCanvas and
 * can render single glycans to rotated images.
 */
public class GalmetiaPeptidePanel extends JScrollPane
{
	public Galmetia itsGalmetiaObj;
	public GalmetiaCanvas itsGalmetiaCanvasObj;
	public JScrollBar itsHScrollBar;
	public JScrollBar itsVScrollBar;
	int itsWidth;
	int itsHeight;
	int itsFrameMargin;
	int itsScrollWidth;
	Font itsNodeFont;
	Font itsBFont;
	protected DrawGalmetiaPeptideDlg itsDrawGalmetiaDlg;
	String itsTitle;
	boolean itsFinishedFlag;
	
	public FragmentInfoDetail itsFragmentInfoDetailObj;
	private StructureInfoDetail itsStructureInfoDetailObj;
	private StructureInfoDetail[] itsStructureInfoDetailObjArr;
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributes;
	private int itsSelFragNo;
	private int [] itsSiteOfGlycosylationArr = null;
	private String itsPeptideSeq;
	/**
	 * Starts at 0 and grows in generateGalmetiaImage as init renders each structure. init then
	 * passes it to the canvas by value, so later increases never reach that canvas.
	 */
	private int itsMaxHeightOfGalmetia = 0;
	
	public GalmetiaPeptidePanel(	DrawGalmetiaPeptideDlg theGalmetiaDlg,
						FragmentInfoDetail theFragmentInfoDetailObj,
						StructureInfoDetail[] theStructureInfoDetailObj,
						int theSelFragNo,
						GalmetiaDrawingAttributes theDrawingAttrbts,
						int theisShowFragVal,
						int [] theSiteOfGlycoSylation,
						String thePeptideSeq) throws UnmatchedChemConteiner, IllegalFormatException
	{
		itsFragmentInfoDetailObj 		= theFragmentInfoDetailObj;
		itsStructureInfoDetailObjArr 	= theStructureInfoDetailObj;
		itsGalmetiaDrawingAttributes 		= theDrawingAttrbts;
		itsSelFragNo					= theSelFragNo;
		
		itsWidth 						= 800;
		itsHeight 						= 550;
		itsFrameMargin 					= 3;
		itsScrollWidth 					= 20;
		itsTitle 						= "";
		itsFinishedFlag 				= false;
		
		itsDrawGalmetiaDlg 				= theGalmetiaDlg;
		itsSiteOfGlycosylationArr 		= theSiteOfGlycoSylation;
		itsPeptideSeq					= thePeptideSeq;
		init(theisShowFragVal);
	}

	private synchronized void doEdit() throws UnmatchedChemConteiner, IllegalFormatException{}

	public void init(int theisShowFragmentVal) throws UnmatchedChemConteiner, IllegalFormatException
	{
		Dimension aDimension 	= size();
		itsWidth 				= aDimension.width;
		itsHeight 				= aDimension.height;
		itsScrollWidth 			= 20;
		JPanel aObject;
		setBackground(Color.white);
		aObject = new JPanel(new BorderLayout());
		aObject.setBackground(Color.white);
		itsHScrollBar 			= new JScrollBar(JScrollBar.HORIZONTAL);
	    itsHScrollBar.addMouseListener( new MouseAdapter()
	    {
	      	public void mouseReleased( MouseEvent e)
					{ 
			}
	    });
	    itsVScrollBar 			= new JScrollBar(JScrollBar.VERTICAL);
	    itsVScrollBar.addMouseListener( new MouseAdapter()
	    {
	      	public void mouseReleased( MouseEvent e)
					{ 
			}
	    });
	    setHorizontalScrollBar(   itsHScrollBar);
	    setVerticalScrollBar(     itsVScrollBar);
	    setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    setVerticalScrollBarPolicy(  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

	    ArrayList aListOfImages = new ArrayList();
	    ArrayList aReducingTerminalYList = new ArrayList();
	    // Each given structure is drawn on its own canvas and rendered to an upright image, whose
	    // reducing end lies at its first unit's y. A structure that is missing, has no stored nodes
	    // or fails to render adds no image, and the canvas then shows a labelled placeholder for
	    // every site.
	    for(int aI = 0; aI < itsStructureInfoDetailObjArr.length; aI++)
	    {
	    	itsStructureInfoDetailObj = itsStructureInfoDetailObjArr[aI];
	    	if(itsStructureInfoDetailObj == null || itsStructureInfoDetailObj.getNodeInfoList().isEmpty()) continue;
	    	itsGalmetiaCanvasObj = new GalmetiaCanvas(itsDrawGalmetiaDlg.itsTopFrame, itsFragmentInfoDetailObj, itsStructureInfoDetailObj, itsGalmetiaDrawingAttributes, itsSelFragNo, theisShowFragmentVal);
	    	itsGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetailObj);
	    	itsGalmetiaCanvasObj.setConteiner(itsGalmetiaObj);
	    	itsGalmetiaCanvasObj.setDispScale( itsGalmetiaDrawingAttributes.itsGrid_Spacing);
	    	BufferedImage aImage = generateGalmetiaImage(aI);
	    	if(aImage == null) continue;
	    	aListOfImages.add(aImage);
	    	aReducingTerminalYList.add(new Integer(itsGalmetiaCanvasObj.getFirstUnitsYCoord()));
	    }
	    // The canvas gets the images and their reducing-terminal y values, a 0 argument, and the
	    // height of the tallest image.
	    MultipleGlycansCanvas itsMultiGalmetiaObj = new MultipleGlycansCanvas(this, itsPeptideSeq, aListOfImages, itsSiteOfGlycosylationArr, 0, aReducingTerminalYList, itsMaxHeightOfGalmetia);
		add(itsMultiGalmetiaObj);
		setViewportView(itsMultiGalmetiaObj);
		// initialize the fonts
		String aFontName = itsGalmetiaDrawingAttributes.itsNodeFont;
		int i = itsGalmetiaDrawingAttributes.itsNodeSize;
		int j = itsGalmetiaDrawingAttributes.itsNodeStyle;
		itsNodeFont = new Font(aFontName, j, i);
	}

	public String getTitleString(){return "Galmetia "+itsTitle;}
	public void setTitle(String theString){itsTitle=theString;}
	public boolean isFinished(){return itsFinishedFlag==true;}
	public void finish(){}
	public GalmetiaCanvas getGalmetiaCanvasObj() {
		return itsGalmetiaCanvasObj;
	}

	/**
	 * Renders the galmetia canvas twice. The first pass at 800 x 600 lets the canvas compute its
	 * extents; the second uses getMaxX() by getMaxY() + 15 as the exact size. Any exception is
	 * printed and null is returned.
	 */
	public BufferedImage generateGalmetiaImage(int theIndex){
		BufferedImage aBufferedImage = null;
		JPanel aGalmetiaCanvasPanel = itsGalmetiaCanvasObj;
		aGalmetiaCanvasPanel.setLocation(0, 0);
		
		try{
			// The output folder is joined with no separator, so it must already end in one. For
			// example, index 3 gives "<folder>Gly_3.jpeg".
			String aFilePath = itsDrawGalmetiaDlg.itsTopFrame.getOutputFolder()+"Gly_"+theIndex+".jpeg";
			
			int h = 600;
		    int w = 800;
			aGalmetiaCanvasPanel.setSize(w, h);
			ScreenImage.createImage(aGalmetiaCanvasPanel, aFilePath, w, h);
			
			w = ((GalmetiaCanvas)aGalmetiaCanvasPanel).getMaxX();
			h = ((GalmetiaCanvas)aGalmetiaCanvasPanel).getMaxY() + 15;
			
			// Turning by -270 degrees equals a quarter turn clockwise on screen, so the galmetia's
			// width w becomes the image height.
			aBufferedImage = rotateImage(ScreenImage.createImage(aGalmetiaCanvasPanel, aFilePath, w, h), -270);
			 
			File aFileToBeDel = new File(aFilePath);
			// The JPEG is only scratch output of ScreenImage; the returned image is kept in memory
			// instead.
			aFileToBeDel.delete();
			
			// This compares w, not h, because after the quarter turn the width is the vertical
			// size. It keeps the tallest rotated galmetia seen so far.
			if(itsMaxHeightOfGalmetia < w)itsMaxHeightOfGalmetia = w;
		}
		catch(Exception e){e.printStackTrace();}
		return aBufferedImage;
	}
	
	/**
	 * Copies the input into an ARGB image, rotates it about its centre, then shifts the result so
	 * its bounds start at (0,0). theDegree is in degrees.
	 */
	public BufferedImage rotateImage(BufferedImage theImage, double theDegree) {
    	Image itsInputImage					= theImage;
    	BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage.getWidth(null), itsInputImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        BufferedImage itsDestinationBI;
    	Graphics2D g						= (Graphics2D)itsInputBufferedImage.getGraphics();
        g.drawImage(itsInputImage, 0, 0 ,null);
        AffineTransform aAffineTransform	= new AffineTransform();
        // Radians = PI * degrees / 180; -270 gives -3PI/2, which has the same matrix as +PI/2.
        aAffineTransform.rotate(Math.PI*(theDegree)/(180), itsInputBufferedImage.getWidth()/2.0, itsInputBufferedImage.getHeight()/2.0);
        AffineTransform translationTransform = findTranslation(aAffineTransform, itsInputBufferedImage);
        aAffineTransform.preConcatenate(translationTransform);
        BufferedImageOp aBIOp 				= new AffineTransformOp(aAffineTransform ,AffineTransformOp.TYPE_BILINEAR);
        // With a null destination, filter creates an image sized to the transformed bounds.
        itsDestinationBI					= aBIOp.filter(itsInputBufferedImage, null);
        return itsDestinationBI;
	}
	
    // shift that moves the rotated image back to the origin
    private AffineTransform findTranslation(AffineTransform theAffineTransform, BufferedImage theBI) {
    	Point2D aP2dIn    					= new Point2D.Double(0, 0);
    	Point2D aP2dOut   					= theAffineTransform.transform(aP2dIn, null);
    	double aYTrans    					= aP2dOut.getY();
    	aP2dIn            					= new Point2D.Double(0, theBI.getHeight());
    	aP2dOut           					= theAffineTransform.transform(aP2dIn, null);
    	double aXTrans    					= aP2dOut.getX();
    	AffineTransform aAffineTransform 	= new AffineTransform();
    	aAffineTransform.translate(-aXTrans, -aYTrans);
    	return aAffineTransform;
	 }    
}
