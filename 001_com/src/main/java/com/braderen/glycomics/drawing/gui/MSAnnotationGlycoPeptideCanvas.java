/*
 * Renders a peptide sequence as a row of letters with one or two rotated glycan pictures, captured
 * from an offscreen GalmetiaCanvas, hung over the glycosylation-site residues, and marks the
 * selected peptide fragment with a red bracket. The constructor reads the selected fragment and
 * structures from a ProductMSAnnotationPanel and builds each site's image through initImage, which
 * also records itsFirstUnitYCoord. Painting then calls drawPeptideString first, which fills
 * itsXCordArray, and uses those x positions to place the images and connector lines. Unless
 * exporting, paintNow also sizes the owning DrawGlycoPeptideDlg and rebuilds its button panel,
 * whose toggle flips cartoon view and regenerates the images.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.ProductMSAnnotationPanel;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * <p>Title: MSAnnotationGlycoPeptideCanvas.java</p>
 *
 * <p>Description:
 * This class is responsible for drawing galmetia on screen and generate image for 
 * export to excel operation from MSAnnotationPanel of MS/MS search result
 * </p>
 */ 
public class MSAnnotationGlycoPeptideCanvas extends JPanel
{
	/**
	 * Structures indexed by site order: entry 0 feeds the first glycan image and entry 1 the
	 * second; initImage reads them directly.
	 */
	protected StructureInfoDetail[] structureInfoDetailArray;
  /**
   * Extra horizontal gap added to the font size between consecutive residue letters.
   */
  private static final int DISTANCE_BETWEEN_AMINO_ACID = 10;
  private String itsFragmentName ;
  /**
   * Fragment kind code: 1 and 3 select from the glycosidic drawing vector, 2 and 4 from the
   * cross-ring vector, and other values fall to the cross-ring search.
   */
  private int itsFragType;
  /******************** Drawing Variables  and Attributes*********************/
  private ProductMSAnnotationPanel itsMSAnnotationPanel;
  private String itsPeptideSequence;
  private Color itsAcceptedColor = new Color(101,203,52);
  private Color itsRejectedColor = Color.black;
  private Color itsForegroundColor;
  private Color itsLineColor;
  private Color itsBackgroundColor;
  private Font itsFont;
  private Font itsFontSUP;
  /**
   * Font type for Font Name, Font Style and Font Size
   */
  public  Font itsNodeFont;
  public  Font itsNodeFont1;
  public Font itsNodeFont2;
  private Color itsBackColor;
  private int itsRedValue;
  private int itsGreenValue;
  private int itsBlueValue;
  private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
  private String itsFontName;
  private int  itsFontSize;
  private int itsFontStyle;
  private String itsNodeFontName;
  private int  itsNodeFontSize;
  private int itsNodeFontStyle;
  private DrawGlycoPeptideDlg itsDrawPeptideDlg;
  /**
   * One-based residue position of the first site, used as itsXCordArray[site - 1]; stays -1 when
   * no sites are given.
   */
  private int itsSiteofGlycosylation = -1;
  private ProductTopFrame itsTopFrame = null;
  private Image itsGalmetiaImage = null;
  /**
   * Distance reported by GalmetiaCanvas for the first unit of the first image, captured before the
   * quarter-turn, so after rotation it acts as a horizontal offset within the image.
   */
  private int itsFirstUnitYCoord = 0;
  private FragmentInfoDetail itsFragmentInfoDetail=null;
  private StructureInfoDetail itsStructureInfoDetail = null;
  /**
   * True when no dialog was supplied; paintNow then skips dialog sizing and button creation, which
   * both need itsDrawPeptideDlg.
   */
  private boolean itsIsExport = false;
  private  int itsMaxImageHeight;
  /**
   * Image width minus itsFirstUnitYCoord, the part of the first image that lies left of its
   * connector; it also shifts every residue right, and is 120 when there is no image and fewer
   * than two sites.
   */
  private int itsMinimumDistance;
  /**
   * X position of each residue letter, rebuilt by drawPeptideString on every paint; getMaxX and
   * the image placement read it, so a paint must happen before they are used.
   */
  private int[] itsXCordArray ;
  /**
   * One-based residue positions of the sites; only the first two get glycan images here, and it
   * must not be null because its length is read unguarded.
   */
  private int[] itsSiteofGlycosylationArr;
  /**
   * Label images built by createOtherImages, one per site and parallel to
   * itsSiteofGlycosylationArr.
   */
  private ArrayList itsListOfImages;
  /**
   * Half the width of each rotated label, boxed as Integer, parallel to itsListOfImages;
   * drawOtherImage subtracts it when placing the connector line.
   */
  private ArrayList itsReducingYCordList;
  //boolean for peptide only fragement
  private boolean isOnlyPeptideFragment= false;
  /**
   * Buttons indexed like itsSiteofGlycosylationArr; drawOtherImage positions them when not
   * exporting.
   */
  private PButton[] itsPBttnArr;
  //boolean for Galmetia Only fragment
  private boolean itsIsForGalmetiaOnly= false;
  //galmetia Fragement name to be drawn highlited
  private int itsSelectedFragNo;
  //Second glycosylation site
  private int itsSecondSiteofGlycosylation = -1;
	private boolean itsIsTwoGsite = false;
	private Image itsSecondGalmetiaImage = null;
	private int itsMaxSecondImageHeight;
	private int itsMinimumDistanceForSecondImage;
	private int itsFirstUnitYCoordForSecondImage;
  private boolean itsIsSelFragment_IncludesReducingEnd = true;

  private boolean itsIsCartoonView =false;


  private PButton itsToggleButton;
  private PButton itsInfoButton;
  private ClassLoader itsImageLoader;

  /**
   * Constructor
   */

  public MSAnnotationGlycoPeptideCanvas(String theFragmentName ,int theFragType,
      ProductMSAnnotationPanel theMSAnnotationPanel, String thePeptideSequence,
      GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,
      DrawGlycoPeptideDlg theDrawPeptideDlg,boolean theIsForPeptideOnly,
      boolean theIsForGalmetiaOnly, int theSelectedFragNo,
      int[] theSitesOfGlycosylations,boolean theIsCartoonView,StructureInfoDetail[] structureInfoDetailArray)
  {
    // Fields are assigned in dependency order: itsTopFrame comes from the panel before initImage
    // needs its output folder, and the color defaults are set before initParam so they survive if
    // initParam fails part-way.
    itsFragmentName = theFragmentName;
	  this.setStructureInfoDetailArray(structureInfoDetailArray);
    itsFragType = theFragType;
    itsMSAnnotationPanel = theMSAnnotationPanel;
    itsTopFrame=itsMSAnnotationPanel.getOwner();
    itsPeptideSequence = thePeptideSequence;
    itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
    itsDrawPeptideDlg = theDrawPeptideDlg;
    itsForegroundColor = Color.black;
    itsLineColor = Color.black;
    itsBackgroundColor = Color.white;
    itsIsForGalmetiaOnly = theIsForGalmetiaOnly;
    itsSelectedFragNo = theSelectedFragNo;
    itsIsCartoonView = theIsCartoonView;

    initParam();
    // Read before getIsSelFragment_IncludesReducingEnd, which indexes this detail's drawing
    // vectors with itsSelectedFragNo.
    itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
    // For -1 or 0 the flag keeps its initial true; any other index must be valid in the vector
    // matching itsFragType, or elementAt throws.
    if(itsSelectedFragNo!=-1 && itsSelectedFragNo!=0)
      itsIsSelFragment_IncludesReducingEnd = getIsSelFragment_IncludesReducingEnd();
    itsSiteofGlycosylationArr = theSitesOfGlycosylations;
    isOnlyPeptideFragment = theIsForPeptideOnly;
    setLayout(null);
    if(itsSiteofGlycosylationArr.length >0)
    {
    	itsGalmetiaImage = null;
    	itsSiteofGlycosylation = itsSiteofGlycosylationArr[0];
    	// With two sites this is overwritten by the second site's result before initImage(1)
    	// renders the second image.
    	if(!itsIsForGalmetiaOnly)
    		itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSiteofGlycosylation);
    	
    	itsGalmetiaImage = initImage(0);
      if(itsGalmetiaImage != null)
      {
        itsMaxImageHeight = itsGalmetiaImage.getHeight(this);
        // Width minus the first-unit offset gives the space left of the connector that the residue
        // row must leave free.
        itsMinimumDistance = itsGalmetiaImage.getWidth(this) - itsFirstUnitYCoord;
      }
    }
    
    if(itsSiteofGlycosylationArr.length >1)
    {
    	itsIsTwoGsite= true;
    	itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1];
    	if(!itsIsForGalmetiaOnly)
    		itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
				
    	itsSecondGalmetiaImage = initImage(1);
      if(itsSecondGalmetiaImage != null)
      {
      	itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this);
      	itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this) - itsFirstUnitYCoordForSecondImage;
      }
    }
    else if(itsGalmetiaImage == null)
      itsMinimumDistance = 120;
    this.setFocusable(true);

    // A null dialog is taken to mean rendering for export rather than for display.
    if(itsDrawPeptideDlg==null)
      itsIsExport= true;

  }


  /**
   * initImage
   * This will create image from panel of galmetia drawing
   * parameter void
   */
  public BufferedImage initImage()
  {
    // Builds the image from whatever structure and fragment the annotation panel currently holds,
    // not from structureInfoDetailArray, and always with fragment highlighting; any exception is
    // printed and null returned.
    int h = 0, w = 0;
    String aFilePath = itsTopFrame.getOutputFolder() +"TempImg.jpeg";;
    JPanel aFragDrawDlgPanel;
    Galmetia aGalmetiaObj = null;
    try
    {

      itsStructureInfoDetail = itsMSAnnotationPanel.getStructureInfoDetail();
      itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
      aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia
          (itsStructureInfoDetail);
      GalmetiaCanvas aGalmetiaCanvasObj1 = null;
      int aSelectedFragNo;
      if(!itsIsForGalmetiaOnly)
        aSelectedFragNo = getSelectedFragNo();
      else
        aSelectedFragNo = itsSelectedFragNo;

      aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1,
                                           itsFragmentInfoDetail,
                                           itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj,
                                           aSelectedFragNo, itsFragType, itsTopFrame,
                                           "", null, null);

      aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
      aGalmetiaCanvasObj1. setDispScale(itsGalmetiaDrawingAttributesObj.gridSpacing);
      // Cleared once the canvas holds the structure, so the field does not keep a reference
      // between calls.
      itsStructureInfoDetail = null;
      aGalmetiaCanvasObj1.repaint();
      aFragDrawDlgPanel = aGalmetiaCanvasObj1;
      aFragDrawDlgPanel.setLocation(0, 0);
      h = 600; // 300 * 2
      w = 800; // 400 * 2
      aFragDrawDlgPanel.setSize(w, h);

      ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
      // After the first capture the canvas knows its drawn extents; the second capture is cropped
      // to them plus margins, e.g. maxX 310 and maxY 180 give a 380 x 255 capture.
      w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 70;
      h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 75;

      itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();

      // The canvas is rendered twice. The first pass at 800x600 lets GalmetiaCanvas work out its
      // extents. The second pass crops to maxX+70 by maxY+75 and is then rotated by -270 degrees,
      // which is a quarter turn.
      return rotateImage(ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h),-270);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }
   //Creates the image for the first (0) or second (1) glycosylation site
  public BufferedImage initImage(int theFirstOrSecondGalmetiaImage)
  {
    // Returns null when the annotation panel has no search result IDs, when the structure entry is
    // null, or on any exception, which is printed; callers keep the previous layout values when
    // null comes back.
    int h = 0, w = 0;
    String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
    JPanel aFragDrawDlgPanel;
    Galmetia aGalmetiaObj = null;
    BufferedImage aRotatedImage = null;
    try
    {
    	// With an empty result list no image is made, so neither site is drawn.
    	List aProfileGalmetiaIDList = itsMSAnnotationPanel.getSearchResultItemIDList();
    	if(aProfileGalmetiaIDList.size() < 1)
    		return aRotatedImage;
    	// Index 0 or 1 must exist in structureInfoDetailArray, otherwise the exception is caught
    	// below and null is returned.
    	itsStructureInfoDetail = structureInfoDetailArray[theFirstOrSecondGalmetiaImage];
    	if(itsStructureInfoDetail == null)
    		return aRotatedImage;
    	// Fragment highlighting applies only to the galmetia currently selected in the annotation
    	// panel. Other glycans are drawn without fragment detail.
    	if(theFirstOrSecondGalmetiaImage == itsMSAnnotationPanel.getSelectedGalmetiaIndex())
    		itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
    	else
    		itsFragmentInfoDetail = null;
    	
    	// In peptide-only mode, no galmetia fragment is highlighted on either image.
    	if(isOnlyPeptideFragment)
    		itsFragmentInfoDetail = null;
      aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
      
      GalmetiaCanvas aGalmetiaCanvasObj1 = null;
      // With fragment detail, the canvas is built with a selected fragment number so that fragment
      // can be highlighted; without it, the other constructor is used and told whether the
      // reducing end belongs to the selected fragment.
      if(itsFragmentInfoDetail != null)
      {
        int aSelectedFragNo;
        // In glycan-only mode the number passed in is used; otherwise it is found by name matching
        // in getSelectedFragNo.
        if(!itsIsForGalmetiaOnly)
          aSelectedFragNo = getSelectedFragNo();
        else
          aSelectedFragNo = itsSelectedFragNo;

        aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1,
					                                           itsFragmentInfoDetail,
					                                           itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj,
					                                           aSelectedFragNo, itsFragType, itsTopFrame,
					                                           "", null, null);
      }
    else
    {
      aGalmetiaCanvasObj1 = new GalmetiaCanvas(itsTopFrame, itsFragmentInfoDetail,
			                                          itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj, 0, 0);
      aGalmetiaCanvasObj1.setIsSelFragment_IncludesReducingEnd(itsIsSelFragment_IncludesReducingEnd);
    }
      aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
      aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
      aGalmetiaCanvasObj1.setDispScale(itsGalmetiaDrawingAttributesObj.gridSpacing);
      itsStructureInfoDetail = null;
      aGalmetiaCanvasObj1.repaint();
      aFragDrawDlgPanel = aGalmetiaCanvasObj1;
      aFragDrawDlgPanel.setLocation(0, 0);
      h = 600; // 300 * 2
      w = 800; // 400 * 2
      aFragDrawDlgPanel.setSize(w, h);

      // First capture at a fixed 800 x 600 only lets the canvas compute getMaxX and getMaxY; its
      // result is discarded.
      ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
      w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 70;
      h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 75;
      RotateImage aRotateImage = new RotateImage();
      // The cropped capture is rotated a quarter turn by rotateImage, so its width becomes the
      // cropped height and the reverse.
      BufferedImage aOriginalImage = rotateImage(ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h),-270);

      // Only the second site's image uses the tilted copy; the first site gets aOriginalImage
      // unchanged.
      GraphicsConfiguration gc = RotateImage.getDefaultConfiguration();
      aRotatedImage = RotateImage.tilt(aOriginalImage,  Math.PI, gc);
  		// Each branch stores the first-unit offset in the field that paintNow and the constructor
  		// use for that site.
  		if(theFirstOrSecondGalmetiaImage != 0)
      {
       	itsFirstUnitYCoordForSecondImage = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
       	return aRotatedImage;
      }
    	else
      {
      	itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
      	return aOriginalImage;
      }

    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

    return null;
  }

  /**
   * getSelectedFragNo
   *  This will return the fragment no of selected fragment
   * @return int
   */
  private int getSelectedFragNo()
  {
    // Returns the index within the whole drawing vector of the first fragment whose name, minus
    // any "(...)" suffix, occurs inside itsFragmentName; with no match it returns 0. Example:
    // entry name "B2 (Na)" becomes "B2", which matches a selected name containing "B2".
    Vector aGlycosidicVector;
    Vector aCrossRingVector;
    aGlycosidicVector = itsFragmentInfoDetail.getGlycosidicDrawingVector();
    aCrossRingVector = itsFragmentInfoDetail.getCrossRingDrawingVector();
    int aSelectedFragNo = 0;
    // The index counts every vector entry, including ones skipped by the type check, so it lines
    // up with elementAt in getIsSelFragment_IncludesReducingEnd.
    String aFragName = "none";
    // Types 1 and 3 search the glycosidic list. Every other type searches the cross-ring list.
    if(itsFragType == 1 || itsFragType == 3)
    {
      for (int i = 0; i < aGlycosidicVector.size(); i++)
      {
        // Type 3 entries are GlycosidicGlycosidicFragmentInfo objects in the same list.
        Object aFrag = aGlycosidicVector.elementAt(i);
        if (itsFragType == 1 ? aFrag instanceof GlycosidicFragmentInfo : aFrag instanceof GlycosidicGlycosidicFragmentInfo)
        {
          aFragName = ( (FragmentInfo) aFrag).getFragmentName().trim();
          if (aFragName.indexOf('(') != -1)
            aFragName = aFragName.substring(0, aFragName.indexOf('(')).trim();
          // Substring containment, so a short name such as "B1" also matches a selected name such
          // as "B12"; the first such entry wins.
          if (itsFragmentName.indexOf(aFragName) != -1)
          {
            aSelectedFragNo = i;
            break;
          }
        }

      }
    }
    else
    {
      // All other fragment types search only CrossRingFragmentInfo entries of the cross-ring
      // vector.
      for (int i = 0; i < aCrossRingVector.size(); i++)
      {
        if (aCrossRingVector.elementAt(i) instanceof CrossRingFragmentInfo)
        {
          aFragName = ( (CrossRingFragmentInfo) aCrossRingVector.elementAt(i)).
              getFragmentName().trim();
          if (aFragName.indexOf('(') != -1)
            aFragName = aFragName.substring(0, aFragName.indexOf('(')).trim();
          if (itsFragmentName.indexOf(aFragName) != -1)
          {
            aSelectedFragNo = i;
            return aSelectedFragNo;
          }
        }
      }

    }
    return aSelectedFragNo;
  }

  /** PaintComponent()
   *  protected void paintComponent(Graphics g): Method of Component Class.
   *  This Method Draws Different type of shapes like Glycosides on Panel
   *
   *  @param g1 : Graphics class object.
   *
   *  @return void
   */
  protected void paintComponent(Graphics g1)
  {
    // Clears the panel through the superclass before paintNow draws over it.
    super.paintComponent(g1);
    paintNow(g1);
  }

  /**
   * paintNow
   * @param g1 Graphics Object
   * VOID
   */
  private void paintNow(Graphics g1)
  {
    // The font set here is the one drawPeptideString reads for its spacing, so with 12 pt Arial
    // the residue pitch is 12 + 10 = 22 px.
    g1.setFont(new Font("Arial",Font.BOLD,12));
    itsFont =g1.getFont();
    setForeground(itsForegroundColor);
    setBackground(Color.white);
    Dimension aDimension = this.getSize();
    g1.setColor(itsBackgroundColor);
    // Fills the whole current size with the background color, so nothing from the previous layout
    // remains.
    g1.fillRect(0, 0, aDimension.width, aDimension.height);
    g1.setPaintMode();
    if (g1 instanceof Graphics2D) {
      ((Graphics2D)g1).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                        RenderingHints.VALUE_ANTIALIAS_ON);
    }


    // Must come before any placement below, since it rebuilds itsXCordArray, which the image and
    // dialog positions read.
    drawPeptideString(g1);
    int x = 0;
    int aLastCharYCoord = 20;
    int aY = 0;
    int aImgHeight = itsMaxImageHeight;
  	int aSecondImgHeight = itsMaxSecondImageHeight;
    g1.setColor(this.itsLineColor);
    g1.setFont(new Font("Arial",Font.BOLD,12));
    aY = aLastCharYCoord;
    // The galmetia image is always drawn from the top edge. The earlier assignment is superseded.
    aY= 0;
    if(itsGalmetiaImage != null)
      x = itsGalmetiaImage.getWidth(this);

    int aX = 0;
    int aXSecondImage =0;
    // Since itsMinimumDistance is width minus itsFirstUnitYCoord, aX is the residue x minus that
    // distance. Example: residue x 194, width 90, offset 20 gives aX = 194 - 70 = 124.
    if(itsSiteofGlycosylationArr.length > 0)
      aX = itsXCordArray[itsSiteofGlycosylation - 1] - (x - itsFirstUnitYCoord);

    if(itsSiteofGlycosylationArr.length > 1)
      aXSecondImage = itsXCordArray[itsSecondSiteofGlycosylation - 1] - itsFirstUnitYCoordForSecondImage;
    if(itsIsCartoonView)
    {
      if(itsSiteofGlycosylationArr.length >1 && itsSecondGalmetiaImage != null)
      {
        // The second galmetia is drawn below the first, starting at the first image's height plus
        // 50.
        g1.drawImage(itsSecondGalmetiaImage,aXSecondImage,itsMaxImageHeight +50,this);
      }
      if(itsSiteofGlycosylationArr.length >0 && itsGalmetiaImage != null)
      {
        // In cartoon view the first image moves 15 px right of the non-cartoon position.
        g1.drawImage(itsGalmetiaImage,aX +15,aY,this);
      }
    }
    else
    {

      if(itsSiteofGlycosylationArr.length >1 && itsSecondGalmetiaImage != null)
      {
        g1.drawImage(itsSecondGalmetiaImage,aXSecondImage +10,itsMaxImageHeight +50,this);
      }
      if(itsSiteofGlycosylationArr.length >0 && itsGalmetiaImage != null)
      {
        g1.drawImage(itsGalmetiaImage,aX,aY,this);
      }
    }

    g1.setColor(Color.darkGray);

    if(itsSiteofGlycosylationArr.length >1 && itsSecondGalmetiaImage != null)
    {
      g1.drawLine(aXSecondImage + itsFirstUnitYCoordForSecondImage + 3,
                  aImgHeight + 50, aXSecondImage + itsFirstUnitYCoordForSecondImage + 3,	aImgHeight + 85);
    }
    if(itsSiteofGlycosylationArr.length >0 && itsGalmetiaImage != null)
    {
      // The connector lands at aX + width - offset + 3, which is the site residue x plus 3; with
      // the example above, 124 + 70 + 3 = 197. It runs from 15 above the image bottom to 20 below,
      // just over the letters drawn at height + 40.
      g1.drawLine(aX + x - itsFirstUnitYCoord + 3,aImgHeight - 15,
                  aX + x - itsFirstUnitYCoord + 3,aImgHeight + 20);
    }

    // Preferred width is the last residue's x plus the left margin.
    x = itsMinimumDistance + itsXCordArray[itsPeptideSequence.length() - 1];
    int aDlgY =aLastCharYCoord +aImgHeight + 100;
    if(itsSiteofGlycosylationArr.length >1)
    aDlgY += aSecondImgHeight;
    aImgHeight = aY + aImgHeight;
    // Minimum panel height is 20 + 50 + 20 = 90 px before the images are considered.
    int aPanelHeight = aLastCharYCoord + 50 + aLastCharYCoord;

    if(aPanelHeight <  aImgHeight)
      aPanelHeight = aImgHeight;
    // With two sites the second image height is added here and again in the setPreferredSize call
    // below.
    if(itsSiteofGlycosylationArr.length >1)
    aPanelHeight += aSecondImgHeight;

    // Peptide-only layouts get 100 px more height.
    if(this.isOnlyPeptideFragment)
      aPanelHeight +=100;

    if(itsSiteofGlycosylationArr.length >1)
    setPreferredSize(new Dimension(x,aPanelHeight +aSecondImgHeight ));
    else
      setPreferredSize(new Dimension(x,aPanelHeight  ));

    if(!itsIsExport)
    {
      // When the wanted dialog height exceeds the owner window height, it is clamped to 100 px
      // less than the owner and the panel grows by 70 px.
      if(aDlgY > itsMSAnnotationPanel.getOwner().getHeight())
      {
        aDlgY = itsMSAnnotationPanel.getOwner().getHeight() - 100;
        if(itsSiteofGlycosylationArr.length >1)
        setPreferredSize(new Dimension(x,aPanelHeight+70 +aSecondImgHeight));
        else
        setPreferredSize(new Dimension(x,aPanelHeight+70 ));
      }

      // Dialog width is x + 30 when that fits inside the owner, else x when that fits, else the
      // owner's width; height is always aDlgY + 70.
      if(x + 30 < itsMSAnnotationPanel.getOwner().getWidth())
      {
        itsDrawPeptideDlg. setSize(new Dimension(x + 30,
                                                 aDlgY + 70));

      }
      else
        if(x < itsMSAnnotationPanel.getOwner().getWidth())
        itsDrawPeptideDlg. setSize(new Dimension(x,
                                                 aDlgY + 70));
        else
          itsDrawPeptideDlg. setSize(new Dimension(itsMSAnnotationPanel.getOwner().getWidth(),
                                                   aDlgY + 70));

    // Each paint creates new buttons and replaces the contents of the dialog's button panel, so
    // only the latest pair is shown.
    itsImageLoader = this.getClass().getClassLoader();

    itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource(
      "images/symbol.gif")),new ImageIcon(itsImageLoader.getResource(
        "images/symbolclick.gif")),
        new ImageIcon(itsImageLoader.getResource(
      "images/symbolroll.gif")));

    PButton aToggleButton1 = new PButton (new ImageIcon(itsImageLoader.getResource(
      "images/carbo.gif")),new ImageIcon(itsImageLoader.getResource(
        "images/carbopress.gif")),new ImageIcon(itsImageLoader.getResource(
      "images/carboroll.gif")));

    itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png"))
      ,new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
          new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
    itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
    itsInfoButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent theActionEvent)
      {
        HelpDialog aHelpDialog = new HelpDialog(itsTopFrame,
          "Cartoons.html", "");
        aHelpDialog.showHelp();
      }
    });

    ActionListener aToggleListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        // Flips the view and regenerates only the images that already exist; a site whose image
        // was null stays undrawn.
        itsIsCartoonView =!itsIsCartoonView;
        itsIsTwoGsite = false;
        if(itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null)
        {
          if(!itsIsForGalmetiaOnly)
            itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSiteofGlycosylation);
          itsGalmetiaImage = initImage(0);
          if(itsGalmetiaImage != null)
          {
            itsMaxImageHeight = itsGalmetiaImage.getHeight(MSAnnotationGlycoPeptideCanvas.this);
            itsMinimumDistance = itsGalmetiaImage.getWidth(MSAnnotationGlycoPeptideCanvas.this) - itsFirstUnitYCoord;
          }
        }

        if(itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null)
        {
        	itsIsTwoGsite= true;
        	if(!itsIsForGalmetiaOnly)
        		itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
        	itsSecondGalmetiaImage = initImage(1);
        	if(itsSecondGalmetiaImage != null)
        	{
        		itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(MSAnnotationGlycoPeptideCanvas.this);
        		itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(MSAnnotationGlycoPeptideCanvas.this) - itsFirstUnitYCoordForSecondImage;
        	}
        }
        // revalidate and repaint make paintNow run again with the new images and recompute the
        // layout and dialog size.
        revalidate();
        repaint();
        itsIsTwoGsite= false;
      }
    };
    itsToggleButton.addActionListener(aToggleListener);

    aToggleButton1.addActionListener(aToggleListener);

    JPanel aPanel = new JPanel(new BorderLayout());
    aPanel.setBackground(Color.white);

    // Cartoon view shows the carbo toggle and the info button, the other view shows the symbol
    // toggle and the info button; both toggles share one listener.
    if(itsIsCartoonView)
    {
      JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      aNewPanel.setBackground(Color.white);
      aNewPanel.add(aToggleButton1);
      aNewPanel.add(itsInfoButton);

      aPanel.remove(itsToggleButton);
      aPanel.add(aNewPanel, BorderLayout.CENTER);
    }
    else
    {
      JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      aNewPanel.setBackground(Color.white);
      aNewPanel.add(itsToggleButton);
      aNewPanel.add(itsInfoButton);

      aPanel.remove(aToggleButton1);
      aPanel.add(aNewPanel, BorderLayout.CENTER);
    }

    itsDrawPeptideDlg.getButtonPanel().removeAll();
    itsDrawPeptideDlg.getButtonPanel().add(aPanel);
    itsDrawPeptideDlg.validate();

  }
}

  private void drawOtherImage(Graphics g1)
  {
    // Places each site's rotated label image, connector line and button using itsXCordArray; it
    // needs createOtherImages to have filled both lists, itsFont set by paintNow, and itsPBttnArr
    // when not exporting.
    BufferedImage aImg;
    int aHight;
    int aOffset;
    for(int i=0; i < itsSiteofGlycosylationArr.length;i++)
    {
      // In peptide-only mode every site gets a label image. Otherwise the primary site is skipped,
      // since its galmetia is drawn separately.
      if(isOnlyPeptideFragment && !itsIsForGalmetiaOnly)
      {
        aImg = (BufferedImage)itsListOfImages.get(i);
        aHight = aImg.getHeight();
        // Offset from the label's left edge to its connector: width minus half the font size minus
        // the stored half-width. A 20 px wide label with a 12 pt font gives 20 - 6 - 10 = 4.
        aOffset = aImg.getWidth() -itsFont.getSize()/2 -
            ((Integer)itsReducingYCordList.get(i)).intValue();
        g1.drawImage(aImg,itsXCordArray[itsSiteofGlycosylationArr[i] - 1] -
                     itsFont.getSize()/2,itsMaxImageHeight - aHight +20,this);
        g1.drawLine(itsXCordArray[itsSiteofGlycosylationArr[i] - 1] + aOffset,
                    aHight +5,itsXCordArray[itsSiteofGlycosylationArr[i] -
                    1] +
                    aOffset,aHight +20);

        if(!itsIsExport)
          itsPBttnArr[i].setBounds(itsXCordArray[itsSiteofGlycosylationArr[i] -
                                   1] -itsFont.getSize()/2,itsMaxImageHeight -
                                   aHight + 10,
                                   (int)itsPBttnArr[i].getPreferredSize().getWidth(),
                                   (int)itsPBttnArr[i].getPreferredSize().getHeight() +
                                   5);
      }
      else
        if
        (itsSiteofGlycosylationArr[i] != itsSiteofGlycosylation)
      {
        aImg = (BufferedImage)itsListOfImages.get(i);
        aHight = aImg.getHeight();
        aOffset = aImg.getWidth() - itsFont.getSize()/2 -
            ((Integer)itsReducingYCordList.get(i)).intValue();
        g1.drawImage(aImg,itsXCordArray[itsSiteofGlycosylationArr[i] - 1] -
                     itsFont.getSize()/2,itsMaxImageHeight - aHight +25,this);
        g1.drawLine(itsXCordArray[itsSiteofGlycosylationArr[i] - 1] + aOffset,
                    itsMaxImageHeight + 10,itsXCordArray[itsSiteofGlycosylationArr[i] -
                    1] +
                    aOffset,itsMaxImageHeight + 20);

        if(!itsIsExport)
          itsPBttnArr[i].setBounds(itsXCordArray[itsSiteofGlycosylationArr[i] -
                                   1] -itsFont.getSize()/2,itsMaxImageHeight -
                                   aHight + 20,
                                   (int)itsPBttnArr[i].getPreferredSize().getWidth(),
                                   (int)itsPBttnArr[i].getPreferredSize().getHeight() +
                                   5);
      }
    }
  }

  /**
   * GetMaxX
   *
   * @return int : Return X maximum value
   */
  public int getMaxX()
  {
		// Same value as the preferred width in paintNow; itsXCordArray must already exist, so a
		// paint has to happen first.
		return (itsMinimumDistance + itsXCordArray[ itsPeptideSequence.length() -1 ]);
  }

  /**
   * GetMaxY
   *
   * @return int : Return Y maximum value
   */
  public int getMaxY()
  {
    
    // Sums the heights of the images that exist plus a 5 px margin; with no first image it returns
    // 5 even if a second image exists.
    if(itsGalmetiaImage != null && itsSecondGalmetiaImage!=null )
      return itsGalmetiaImage.getHeight(this) +itsSecondGalmetiaImage.getHeight(this)+5;
		else if(itsGalmetiaImage != null)
			return itsGalmetiaImage.getHeight(this) + 5;
		return 5;
  }

  /**
   * initParam
   * Intialise various parameters
   * @return void
   */
  private void initParam()
  {
    // Builds node and edge colors and fonts from the drawing attributes; an exception is swallowed
    // and leaves whatever was set so far, with the constructor defaults otherwise.
    try
    {
    //Setting the values
    itsRedValue = itsGalmetiaDrawingAttributesObj. nodeColorRed;
    itsGreenValue = itsGalmetiaDrawingAttributesObj. nodeColorGreen;
    itsBlueValue = itsGalmetiaDrawingAttributesObj. nodeColorBlue;
    itsForegroundColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);
    itsRedValue = itsGalmetiaDrawingAttributesObj. edgeColorRed;
    itsGreenValue = itsGalmetiaDrawingAttributesObj. edgeColorGreen;
    itsBlueValue = itsGalmetiaDrawingAttributesObj. edgeColorBlue;
    itsLineColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);
    //Line properties
    itsFontName = itsGalmetiaDrawingAttributesObj.edgeFont;
    itsFontSize = itsGalmetiaDrawingAttributesObj.edgeSize;
    itsFontStyle = itsGalmetiaDrawingAttributesObj.edgeStyle;
    itsFontSUP = new Font(itsFontName,Font.PLAIN,itsFontSize);
    //Node Font
    itsNodeFontName = itsGalmetiaDrawingAttributesObj.nodeFont;
    itsNodeFontSize = itsGalmetiaDrawingAttributesObj.nodeSize;
    itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.nodeStyle;
    itsNodeFont = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
    itsNodeFont1 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
    // Same font as itsNodeFont, 5 points larger.
    itsNodeFont2 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize +5);
    } catch(Exception ex) {}
  }

  /**
   * rotateImage
   * This will rotate imagew by angle given
   * @param theImage BufferedImage to be rotated
   * @param theDegree double rotation angle in degrees
   * @return BufferedImage
   */
  public BufferedImage rotateImage(BufferedImage theImage, double theDegree)
  {
    // Draws the input into an ARGB copy, rotates it about its center by theDegree degrees, then
    // shifts it with findTranslation so the rotated picture starts at the origin. With -270, an 85
    // x 20 label comes out 20 wide and 85 tall.
    Image itsInputImage = theImage;
    BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage.getWidth(null),itsInputImage.getHeight(null),
					BufferedImage.TYPE_INT_ARGB);

    BufferedImage itsDestinationBI;

    // Paint the image onto the buffered image
    Graphics2D g = (Graphics2D)itsInputBufferedImage.getGraphics();
    g.drawImage(itsInputImage, 0,0, null);

    AffineTransform aAffineTransform = new AffineTransform();
    // Degrees are converted to radians; -270 equals a 90 degree turn, which in screen coordinates
    // moves the top-left corner to the top-right.
    aAffineTransform.rotate(theDegree*Math.PI/180,itsInputBufferedImage.getWidth()/2.0, itsInputBufferedImage.getHeight()/2.0);
    AffineTransform translationTransform;
    translationTransform = findTranslation(aAffineTransform,itsInputBufferedImage);
    aAffineTransform.preConcatenate(translationTransform);
    BufferedImageOp aBIOp
      = new AffineTransformOp(aAffineTransform,
							AffineTransformOp.TYPE_BILINEAR);
    // A null destination lets AffineTransformOp create a compatible image sized from the
    // transformed bounds.
    itsDestinationBI =  aBIOp.filter(itsInputBufferedImage, null);
    return itsDestinationBI;
  }

  /**
   * findTranslation
   *
   * @param theAffineTransform AffineTransform
   * @param theBI BufferedImage
   * @return AffineTransform
   */
  private AffineTransform findTranslation(AffineTransform theAffineTransform,
                                          BufferedImage theBI) {
    // Takes the y of the transformed top-left corner and the x of the transformed bottom-left
    // corner and translates by their negatives. For 100 x 40 turned 90 degrees, (0,0) maps to
    // (70,-30) and (0,40) to (30,-30), so the shift is (-30, 30) and the extreme corners land on x
    // = 0 and y = 0.
    Point2D aP2dIn = new Point2D.Double(0, 0);
    Point2D aP2dOut = theAffineTransform.transform(aP2dIn, null);
    double aYTrans = aP2dOut.getY();
    aP2dIn = new Point2D.Double(0, theBI.getHeight());
    aP2dOut = theAffineTransform.transform(aP2dIn, null);

    double aXTrans = aP2dOut.getX();
    AffineTransform aAffineTransform = new AffineTransform();
    aAffineTransform.translate(-aXTrans, -aYTrans);
    return aAffineTransform;
  }

  /**
   * drawPeptideString
   * This will drraw peptide string
   * @param theG1 Graphics object
   * @return void
   */
	public void drawPeptideString(Graphics theG1)
	{
	  // Recomputed on every paint: x of residue i = (fontSize + 10) * i + itsMinimumDistance +
	  // galmetiaWidth/3. Example with a 12pt font, distance 120 and a 90px galmetia: residue 2 sits at
	  // 22*2 + 120 + 30 = 194.
	  itsXCordArray = new int[itsPeptideSequence.length()];
		int aGalmetiaImageWidth = 0;
		if(itsGalmetiaImage != null)
			aGalmetiaImageWidth = (itsGalmetiaImage.getWidth(this)/3);
		for(int i = 0; i < itsPeptideSequence.length(); i++)
		{
			itsXCordArray[i] = 	( (int)theG1.getFont().getSize() + DISTANCE_BETWEEN_AMINO_ACID) * i
					+ itsMinimumDistance + aGalmetiaImageWidth;

			theG1.setColor(Color.BLACK);
			// Residues whose one-based position appears in the site list are drawn red; the others
			// stay black.
			for(int j = 0; j< itsSiteofGlycosylationArr.length; j++)
			{
				if(i + 1 == itsSiteofGlycosylationArr[j])
					theG1.setColor(Color.RED);
			}
			// Letters share a baseline 40 px below the tallest first image, leaving room for the
			// connector line.
			theG1.drawString(  itsPeptideSequence.charAt(i) +"", itsXCordArray[i], itsMaxImageHeight +40 );
		}

    // In glycan-only mode no peptide fragment bracket is drawn.
    if(!itsIsForGalmetiaOnly)
    drawPeptideFragmentLine(theG1);
  }

  /**
   * drawPeptideFragmentLine
   * this will draw Peptide fragment line
   * @param theG1 Graphics object
   * @return void
   */
  private void drawPeptideFragmentLine(Graphics theG1)
  {
    // The name must contain "<sub>n</sub>" with an integer n, and the letter just before the last
    // "<sub>" picks the side: a, b or c count from the N-terminus; any other letter is handled as
    // counted from the C-terminus.
    char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf(
        "<sub>") - 1);
      int aFragType=0;
      if(aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c')
        aFragType =1;
      if(aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
        aFragType =2;
    String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf(
        "<sub>") + 5, itsFragmentName.lastIndexOf("</sub>"));
    theG1.setColor(Color.RED);
      if(aFragType==1)
      {
        // N-terminal fragment n ends at residue n, so the bracket sits 10 px right of that
        // residue's letter, with a 5 px foot pointing back toward the fragment.
        int i = Integer.parseInt(aFragSub) -1;

        theG1.drawLine(itsXCordArray[ i ] +10 , itsMaxImageHeight +50,
            itsXCordArray[i ] +10, itsMaxImageHeight +20);

        theG1.drawLine(itsXCordArray[ i ] +10 , itsMaxImageHeight +50,
            itsXCordArray[i ] +5, itsMaxImageHeight +50);
      }
      else
      {
        // C-terminal fragment n starts at index length - n; for length 8 and y3 that is index 5,
        // so the bracket goes 10 px left of the sixth letter with its foot pointing right.
        int j = itsPeptideSequence.length() - Integer.parseInt(aFragSub);
        theG1.drawLine(itsXCordArray[ j ] -10 , itsMaxImageHeight +50,
            itsXCordArray[j ] -10, itsMaxImageHeight +20);

        theG1.drawLine(itsXCordArray[j ] -10 , itsMaxImageHeight +50,
            itsXCordArray[j ] -5, itsMaxImageHeight +50);

      }

  }

  /**
   * createOtherImages
   * This will create other images
   * @return void
   */
  private void createOtherImages()
  {
    // Replaces both lists on every call, so they always match the current site array in length and
    // order.
    itsListOfImages = new ArrayList();
    itsReducingYCordList = new ArrayList();

    for(int i=0; i < itsSiteofGlycosylationArr.length;i++)
    {
      BufferedImage aBufferedImage;
      // Each site gets an 85x20 label, "Galmetia n", rotated to stand upright. Its half-width is
      // stored as the connector offset.
      aBufferedImage = new BufferedImage(85,20,BufferedImage.TYPE_INT_RGB);

      Graphics g = aBufferedImage.getGraphics();
        g.setColor(Color.WHITE);
      g.fillRect(0,0,aBufferedImage.getWidth(),aBufferedImage.getHeight());
      g.setColor(Color.BLUE);
      g.setFont(new Font("Arial",Font.BOLD,12));
      g.drawString("Galmetia "+ (i+1),20,15);

      aBufferedImage = rotateImage(aBufferedImage ,-270);
      itsListOfImages.add(aBufferedImage);
      // In peptide-only mode itsMaxImageHeight becomes the rotated label height, 85 px, so the
      // letters sit below the labels.
      if(isOnlyPeptideFragment)
        itsMaxImageHeight = aBufferedImage.getHeight();
      itsReducingYCordList.add(new Integer(aBufferedImage.getWidth()/2));
    }
   }

  /**
   * isGalmetiaTobeIncluded
   * This will decide wheather to incluse galmetia or not in the
   * glycopeptide fragement drawing
   * @param theSiteOfGlycosilation int
   * @return boolean
   */
  private boolean isGalmetiaTobeIncluded(int theSiteOfGlycosilation)
  {
    // Parses the fragment name the same way as drawPeptideFragmentLine and reports whether the
    // site residue lies inside the peptide fragment. For bN, sites 1 to N are inside; for a
    // C-terminal fragment of a 10-residue peptide, y4 gives position 6, so site 7 is inside and
    // site 6 is not.
    boolean aIsGalmetiaTobeIncluded =false;

    char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf(
        "<sub>") - 1);
    int aFragType = 0;
    if (aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c')
      aFragType = 1;
    if (aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
      aFragType = 2;

    String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf(
        "<sub>") + 5, itsFragmentName.lastIndexOf("</sub>"));
    int aPositionOfPepFragment =-1;
    if(aFragType==1)
    {
      aPositionOfPepFragment =Integer.parseInt(aFragSub);
      if(theSiteOfGlycosilation<=aPositionOfPepFragment)
        aIsGalmetiaTobeIncluded = true;
    }
    else
    {
      aPositionOfPepFragment = itsPeptideSequence.length() -Integer.parseInt(aFragSub);
      if(theSiteOfGlycosilation > aPositionOfPepFragment)
        aIsGalmetiaTobeIncluded = true;
    }
    return aIsGalmetiaTobeIncluded;
  }


  public boolean getIsSelFragment_IncludesReducingEnd()
  {
    // Reads the entry at itsSelectedFragNo from the vector matching itsFragType and asks
    // Utility.isReducingTypeFragment about its cleavage types; the cast must match the entry's
    // class. Types outside 1 to 4 return false.
    boolean isSelFragment_IncludesReducingEnd = false;
    switch(itsFragType)
    {
      //Glycosidic Fragment
      case 1: GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo)itsFragmentInfoDetail.getGlycosidicDrawingVector().
                  elementAt(itsSelectedFragNo);

              boolean isReducing_Glycosidic_Fragments = Utility.isReducingTypeFragment(aGlycosidicFragmentInfo.
                  getClvgeType());
              isSelFragment_IncludesReducingEnd = isReducing_Glycosidic_Fragments;
              break;

      //Cross ring Fragment
      case 2: CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo)itsFragmentInfoDetail.getCrossRingDrawingVector().
                  elementAt(itsSelectedFragNo);

              boolean isReducing_CrossRing_Fragments = Utility.isReducingTypeFragment(aCrossRingFragmentInfo.getClvgeType());
              isSelFragment_IncludesReducingEnd = isReducing_CrossRing_Fragments;
              break;

      //Glycosidic-Glycosidic Fragment
      case 3: GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo)
          itsFragmentInfoDetail.getGlycosidicDrawingVector().elementAt(itsSelectedFragNo);

              boolean isGlyFrag1_Red = Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType());
              boolean isGlyFrag2_Red = Utility.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType());
              // A double-cleavage fragment counts as reducing only when both cleavage types are
              // reducing.
              isSelFragment_IncludesReducingEnd = (isGlyFrag1_Red && isGlyFrag2_Red);
              break;

      //CrossRing-Glycosidic Fragment
      case 4: CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo)itsFragmentInfoDetail.
                  getCrossRingDrawingVector().elementAt(itsSelectedFragNo);

              boolean isCrossRingFrag_Red = Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getCRClvgeType());
              boolean isGlyFrag_Red = Utility.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType());

              isSelFragment_IncludesReducingEnd = (isCrossRingFrag_Red && isGlyFrag_Red);
              break;

    }
    return isSelFragment_IncludesReducingEnd;
  }
public StructureInfoDetail[] getStructureInfoDetailArray()
{
	// Returns the array reference the canvas itself uses.
	return structureInfoDetailArray;
}
public void setStructureInfoDetailArray(
		StructureInfoDetail[] itsStructureInfoDetailArray)
{
	// Stores the reference; images already built are not regenerated.
	this.structureInfoDetailArray = itsStructureInfoDetailArray;
}

public void myPaint(Graphics g1) 
{
	// Paints onto a supplied Graphics without the superclass clear, then lays out exactly as a
	// normal repaint, including dialog sizing when not exporting.
	paintNow(g1);
	
}
}
