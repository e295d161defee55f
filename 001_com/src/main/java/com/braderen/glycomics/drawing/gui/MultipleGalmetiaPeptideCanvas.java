package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.app.ProductPApplication;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class MultipleGalmetiaPeptideCanvas extends JPanel {
    private static final int DISTANCE_BETWEEN_AMINO_ACID = 10;

    // Peptide sequence
    private String itsPeptideSequence;

    // Colours
    private Color itsAcceptedColor = new Color(101, 203, 52);
    private Color itsRejectedColor = Color.black;
    private Color itsForegroundColor; // To set default foreground colour
    private Color itsLineColor; // To set default line colour
    private Color itsBackgroundColor; // To set default back ground colour.
    private Font itsFont;
    private Font itsFontSUP;
    public Font itsNodeFont;
    public Font itsNodeFont1;
    public Font itsNodeFont2;
    private Color itsBackColor;
    private int itsRedValue;
    private int itsGreenValue;
    private int itsBlueValue;

    private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
    private String itsFontName;
    private int itsFontSize;
    private int itsFontStyle;
    private String itsNodeFontName;
    private int itsNodeFontSize;
    private int itsNodeFontStyle;

    private DrawGlycoPeptideDlg itsDrawPeptideDlg; // canvas dialog object.
    private int itsSiteofGlycosylation = -1; // contains the site of first
                                             // Glycosylation.
    private int itsSecondSiteofGlycosylation = -1; // contains the second site of Glycosylation.
    private ProductTopFrame itsTopFrame = null; // TOP frame object.
    private Image itsGalmetiaImage = null; // original galmetia image which is drawn
                                         // in horizontal direction.
    private Image itsSecondGalmetiaImage = null;
    private int itsFirstUnitYCoord = 0; // y coordinate of first unit of galmetia
                                        // for first image
    private int itsFirstUnitYCoordForSecondImage = 0; // y coordinate of first unit of galmetia for second image
    //For Fragment enhancement
    private FragmentInfoDetail itsFragmentInfoDetail = null;
    private StructureInfoDetail itsStructureInfoDetail = new StructureInfoDetail();
    private StructureInfoDetail[] itsStructureInfoDetailObjArr;
    private boolean itsIsTwoGsite = false; // set this variable to true only
                                           // when two Sites are there.

    private int itsMaxImageHeight; // maximum height of first image
    private int itsMaxSecondImageHeight;

    private int itsMinimumDistance = 40; // distance between galmetia and peptide
                                         // chain.
    private int itsMinimumDistanceForSecondImage; // Distance between first
                                                  // galmetia to second galmetia

    private int[] itsXCordArray; // contains x coordinates of the amino acids
                                 // on the peptide.
    private int[] itsSiteofGlycosylationArr;
    private ArrayList itsListOfImages;// It contains
                                                               // number of
                                                      // images to be drawn
    private ArrayList itsReducingYCordList;// It will contain y
                                                                        // coordinate
                                            // of reducing ends of glycans

    private boolean isOnlyPeptideFragment = false;// If it is true then no galmetia fragments will be shown for corresponding galmetia

    /** To store galmetia arrows to display for all galmetia structures.  */
    private PButton[] itsPBttnArr;

    private boolean itsIsForGalmetiaOnly = false; //If it is for galmetia only then set true

    private int itsSelectedFragNo;
    private boolean itsIsCartoonView = false;

    private PButton itsToggleButton;
    private PButton itsInfoButton;
    private boolean isAdded = false;
    private PButton itsGalmetiaSequenceButton;
    private ClassLoader itsImageLoader;

    /** contains all sequence in linearized form */
    private String[] itsSequenceArr;
    private boolean itsIsExport = false;
    private boolean itsIsWithAnomaricLinkage = true;

    private PButton itsZoomInButton;
    private PButton itsRestoreButton;
    private PButton itsZoomOutButton;
    private int itsIsZoomOutAllowed = 0;
    private int itsIsZoomInAllowed = 0;

    private double itsScalingFactor = 1.00; //default scaling factor is 1.00
    private double itsZoomValue = 0.04;
    private int itsDisplacementLevel = 4; // Max Click till you can go.
    private PButton itsRotateLeftButton;
    private PButton itsRotateRightButton;

    private JCheckBox itsAnomericLinkageCheckBox;
    private JRadioButton itsSmallSizeRadioButton, itsMediumSizeRadioButton, itsLargeSizeRadioButton;
    private PButton itsExportButton;

    private double itsRotateAngle = 0;

    private GalmetiaCanvas aGalmetiaCanvasObj1 = null;

    //For Fragment enhancement
    private int isShowFrag; // This will be used to check if ABC / XYZ ions to be displayed.
    private int itsSelFragNo; // This will be used to display selected ABC / XYZ ions.
    private static int itsShowImage = 1;
    
    /**height and width of the top GalmetiaCanvas frame**/
    private int itsImgHeightVal;
    private int itsImgWidthVal;
    private int itsPeptideWidth;
    /**points to starting point of peptide**/
    private int itsPeptideXCoordinate;
    private int itsPeptideYCoordinate;
    private int itsSiteOfGlycosylationXCoordinate;
    private int itsOriginalImageXCoordinate;
    private boolean isMSAnnotationFragment = false;
    
    /**STores X Coordinates of GSites**/
    private List itsGSiteList = new ArrayList();
    private int itsSecondImageXCoordinate;
    private String itsFragmentName = "";
    
    private boolean isGlycoPeptideViewStructure = false;
    
    private boolean isShowImageInsteadOfG1_G2 = false;
    
    /**This variable shows the GSite1 is at right or at left of GSite2**/
    private boolean isGSite1_GreaterTo_GSite2 = false;
    
    private static int FRAGMENT_TYPE_A_B_C = 1;
    
    private static int FRAGMENT_TYPE_X_Y_Z = 2;
    
    /**Stores y coordinate of first units of all glycans**/
    private List<Integer> itsFirstUnitYCorrdinateList = new ArrayList<Integer>();

    
    /**
     * Constructor.
     * 
     * @param  theTopFrame        TOP frame object.
     * @param  thePeptideSequence peptide sequence.
     * @param  theDrawPeptideDlg  canvas dialog object.
     * @param  theSitesOfGlycosylations site of glycosylation.
     * @param  theStructureInfoDetail         structure details of the glycans.
     * @param  theSequenceArr     CARBO sequence in linearized form
     * @param  theIsCartoonView   the cartoon view setting
     * @param  theGalmetiaDrawingAttributes         galmetia drawing attribute object.
     * @param  theIsWithAnomaricLinkage Anomeric Linkage info should be shown or not
     */
    public MultipleGalmetiaPeptideCanvas(ProductTopFrame theTopFrame, String thePeptideSequence,
                                    GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, DrawGlycoPeptideDlg theDrawPeptideDlg,
                                    int[] theSitesOfGlycosylations, StructureInfoDetail[] theStructureInfoDetail,
                                    String[] theSequenceArr, boolean theIsCartoonView,
                                    boolean theIsWithAnomaricLinkage) {
        this.itsTopFrame = theTopFrame;
        this.itsStructureInfoDetailObjArr = theStructureInfoDetail;
        this.itsSequenceArr = theSequenceArr;
        this.itsPeptideSequence = thePeptideSequence;
        this.itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
        this.itsDrawPeptideDlg = theDrawPeptideDlg;
        this.itsForegroundColor = Color.black;
        this.itsLineColor = Color.black;
        this.itsBackgroundColor = Color.white;
        this.itsIsCartoonView = theIsCartoonView;
        this.isGlycoPeptideViewStructure = true;
        
        initParam();// to get all parameters states.
        itsSiteofGlycosylationArr = theSitesOfGlycosylations;
        // An empty site array leaves the first site at -1, and no galmetia image is built.
        if (itsSiteofGlycosylationArr.length > 0) {
            itsSiteofGlycosylation = itsSiteofGlycosylationArr[0];
        }
        setLayout(null);

        itsGalmetiaImage = null;// remove galmetia image 
        this.itsIsWithAnomaricLinkage = theIsWithAnomaricLinkage;
        if (itsSiteofGlycosylationArr.length > 0) {
            // initImage also sets the first-unit y coordinate as a side effect, so it must run
            // before the distance below is computed.
            itsGalmetiaImage = initImage(0);
            if (itsGalmetiaImage != null) {
                itsMaxImageHeight = itsGalmetiaImage.getHeight(this); // get galmetia
                                                                    // image
                                                                    // height
                itsMinimumDistance = itsGalmetiaImage.getWidth(this) - itsFirstUnitYCoord; // get
                                                                                         // galmetia
                                                                                         // image
                                                                                         // width
            }
        }
        //When there are two galmetia on a peptide
        if (itsSiteofGlycosylationArr.length > 1) {
            // Raised only while the second image is built, then cleared at the end of
            // construction. paintNow skips drawing the peptide, and with it the filling of the
            // x-coordinate array, while this flag is true.
            itsIsTwoGsite = true;
            itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1];
            itsSecondGalmetiaImage = initImage(1); // set the second galmetia
                                                  // image.
            if (itsSecondGalmetiaImage != null) {
                itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this); // get
                                                                                // galmetia
                                                                                // image
                                                                                // height
                itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this)
                                                - itsFirstUnitYCoordForSecondImage;
            }
        } else if (itsGalmetiaImage == null) {
            // Without a first image, a fixed gap of 120 stands in for the computed one.
            itsMinimumDistance = 120;
        }
        // Must be false before the first paint; otherwise itsXCordArray is never filled and
        // paintNow fails when it indexes it.
        itsIsTwoGsite = false;
        setFocusable(true); // set Object Focusable

        // With no dialog, the canvas is used only for image export, and paintNow builds no
        // buttons.
        if (itsDrawPeptideDlg == null) {
            itsIsExport = true;
        }
    }
    
    /**
     * Constructor.
     * 
     * @param  theTopFrame        TOP frame object.
     * @param  thePeptideSequence peptide sequence.
     * @param  theDrawPeptideDlg  canvas dialog object.
     * @param  theSitesOfGlycosylations site of glycosylation.
     * @param  theStructureInfoDetail         structure details of the glycans.
     * @param  theSequenceArr     CARBO sequence in linearized form
     * @param  theIsCartoonView   the cartoon view setting
     * @param  theGalmetiaDrawingAttributes         galmetia drawing attribute object.
     */
    public MultipleGalmetiaPeptideCanvas(ProductTopFrame theTopFrame, String thePeptideSequence,
                                    GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, DrawGlycoPeptideDlg theDrawPeptideDlg,
                                    int[] theSitesOfGlycosylations, StructureInfoDetail[] theStructureInfoDetail,
                                    String[] theSequenceArr, boolean theIsCartoonView) {
        // Shows anomeric linkage by default.
        this(theTopFrame, thePeptideSequence, theGalmetiaDrawingAttributes, theDrawPeptideDlg, theSitesOfGlycosylations,
             theStructureInfoDetail, theSequenceArr, theIsCartoonView, true);
    }

    /**
     * Constructor for fragment drawing.
     * 
     * @param  theTopFrame        TOP frame object.
     * @param  thePeptideSequence peptide sequence.
     * @param  theDrawPeptideDlg  canvas dialog object.
     * @param  theSitesOfGlycosylations site of glycosylation.
     * @param  theStructureInfoDetail         structure details of the glycans.
     * @param  theSequenceArr     CARBO sequence in linearized form
     * @param  theIsCartoonView   the cartoon view setting
     * @param  theGalmetiaDrawingAttributes         galmetia drawing attribute object.
     * @param  theIsWithAnomaricLinkage Anomeric Linkage info should be shown or not
     */
    public MultipleGalmetiaPeptideCanvas(ProductTopFrame theTopFrame, String thePeptideSequence,
                                    GalmetiaDrawingAttributes theGalmetiaDrawingAttributes, DrawGlycoPeptideDlg theDrawPeptideDlg,
                                    int[] theSitesOfGlycosylations, StructureInfoDetail[] theStructureInfoDetail, String[] theSequenceArr,
                                    boolean theIsCartoonView, boolean theIsWithAnomaricLinkage,
                                    FragmentInfoDetail theFragmentInfoDetail, int theFragType, int theFragNumber, boolean theIsForMSAnnotationPlots, 
                                    String theFragName, double theScalingFactor, boolean theGSite1_GreaterTo_GSite2) {
        // Must be set before initImage runs, because it chooses the galmetia-canvas constructor and
        // the cropping path.
        this.isMSAnnotationFragment = theIsForMSAnnotationPlots;
        this.itsTopFrame = theTopFrame;
        this.itsFragmentInfoDetail = theFragmentInfoDetail; // For Fragmentation
        this.isShowFrag = theFragType;
        this.itsSelFragNo = theFragNumber;
        this.itsStructureInfoDetailObjArr = theStructureInfoDetail;
        this.itsSequenceArr = theSequenceArr;
        this.itsPeptideSequence = thePeptideSequence;
        this.itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
        this.itsDrawPeptideDlg = theDrawPeptideDlg;
        this.itsForegroundColor = Color.black;
        this.itsLineColor = Color.black;
        this.itsBackgroundColor = Color.white;
        this.itsIsCartoonView = theIsCartoonView;
        // Unlike the other constructors, the caller's zoom is applied from the start.
        this.itsScalingFactor = theScalingFactor;
        initParam();// to get all parameters states.
        itsSiteofGlycosylationArr = theSitesOfGlycosylations;
        if (itsSiteofGlycosylationArr.length > 0) {
            itsSiteofGlycosylation = itsSiteofGlycosylationArr[0];
        }
        setLayout(null);

        itsGalmetiaImage = null;// remove galmetia image 
        this.itsIsWithAnomaricLinkage = theIsWithAnomaricLinkage;
        if (itsSiteofGlycosylationArr.length > 0) {
            itsGalmetiaImage = initImage(0); // get first galmetia image.
            // In the fragment path initImage stores each first-unit coordinate in the list; this
            // copies the value for the first site into the field used for layout.
            if (!itsFirstUnitYCorrdinateList.isEmpty() && itsFirstUnitYCorrdinateList.size() > 0) {
                itsFirstUnitYCoord = itsFirstUnitYCorrdinateList.get(0);
            }
            if (itsGalmetiaImage != null) {
                itsMaxImageHeight = itsGalmetiaImage.getHeight(this); // get galmetia
                                                                    // image
                                                                    // height
                itsMinimumDistance = itsGalmetiaImage.getWidth(this) - itsFirstUnitYCoord; // get
                                                                                         // galmetia
                                                                                         // image
                                                                                         // width
            }
        }
        //When there are two galmetia on a peptide
        if (itsSiteofGlycosylationArr.length > 1) {
            itsIsTwoGsite = true;
            itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1];
            itsSecondGalmetiaImage = initImage(1); // set the second galmetia
                                                  // image.
            if (!itsFirstUnitYCorrdinateList.isEmpty() && itsFirstUnitYCorrdinateList.size() > 1) {
                itsFirstUnitYCoordForSecondImage = itsFirstUnitYCorrdinateList.get(1);
            }
            if (itsSecondGalmetiaImage != null) {
                itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this); // get
                                                                                // galmetia
                                                                                // image
                                                                                // height
                itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this)
                                                - itsFirstUnitYCoordForSecondImage;
            }
        } else if (itsGalmetiaImage == null) {
            itsMinimumDistance = 120;
        }
        itsIsTwoGsite = false;
        setFocusable(true); // set Object Focusable

        if (itsDrawPeptideDlg == null) {
            itsIsExport = true;
        }
        // Set last; neither field is read while the images are built.
        this.isGSite1_GreaterTo_GSite2 = theGSite1_GreaterTo_GSite2;
        this.itsFragmentName = theFragName;
    }
    
    /**
     * Creates the galmetia image for one glycosylation site.
     * 
     * @param theFirstOrSecondGalmetiaImage If 0 then get the fisrt galmetia image else get the second one
     * @return Image galmetia image object, or null on failure.
     */
    public BufferedImage initImage(int theFirstOrSecondGalmetiaImage) {
        int h=0,w=0;// width & height
        
        String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
        BufferedImage aRotatedImage = null;
        Galmetia aGalmetiaObj = null;
        try {
        	// Picks the structure for site 0 or 1; an index past the end of the structure array is
        	// caught below and yields null. A null entry also returns null, so the caller keeps no
        	// image for that site.
        	itsStructureInfoDetail = itsStructureInfoDetailObjArr[theFirstOrSecondGalmetiaImage];
        	if(itsStructureInfoDetail == null ){ // no structure for this galmetia
        		return aRotatedImage;
        	}

            aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
            
            if (isMSAnnotationFragment) {
                aGalmetiaCanvasObj1 = new GalmetiaCanvas(-2, itsFragmentInfoDetail, itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj,
                                                  itsSelFragNo, isShowFrag, itsTopFrame, "", null, null);
            } else {
                aGalmetiaCanvasObj1 = new GalmetiaCanvas(itsTopFrame, itsFragmentInfoDetail, itsStructureInfoDetail,
                                                  itsGalmetiaDrawingAttributesObj, 0, 0);
            }
            aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
            aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
            aGalmetiaCanvasObj1.setWithAnomericLinkageInfo(itsIsWithAnomaricLinkage);
            aGalmetiaCanvasObj1.setDispScale(itsGalmetiaDrawingAttributesObj.gridSpacing);
            // The shared field is only a scratch slot for this call; it is cleared once the galmetia
            // canvas holds the structure.
            itsStructureInfoDetail = null;

            aGalmetiaCanvasObj1.repaint();
            JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj1;
            aFragDrawDlgPanel.setLocation(0, 0);
            // First render on a fixed 1600x1200 panel so the galmetia canvas can lay itself out and
            // report its extent through getMaxX/getMaxY.
            h = 1200;
            w = 1600;
            aFragDrawDlgPanel.setSize(w, h);
            ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
           
            // Second pass size: the measured extent plus a margin of 70 across and 100 down. For
            // example, maxX 330 and maxY 200 give a 400x300 capture.
            w = aGalmetiaCanvasObj1.getMaxX() + 70;
            h = aGalmetiaCanvasObj1.getMaxY() + 100;
            //Rotate the image
            new RotateImage();
        
            BufferedImage aOriginalImage = null;
            if (isMSAnnotationFragment) {
                // Read before clipping, because the stored first-unit coordinate must be relative
                // to the clipped image, not to the full capture.
                int aOrigFirstUnitYCoord_unclipped = aGalmetiaCanvasObj1.getFirstUnitsYCoord();
                BufferedImage aImg = ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
                // Equals w minus the clipping x. For example, w 400 and clip x 50 give a width of
                // 350, so the crop ends at the right edge of the capture.
                int aWidth = (w / 2) - (aGalmetiaCanvasObj1.getClippingXCoordinate() - (w / 2));
                try {
                    // Crop from the clipping origin, leaving 20 pixels off the bottom. getSubimage
                    // throws if the rectangle leaves the image, which sends control to the
                    // fallback below.
                    aImg = aImg.getSubimage(aGalmetiaCanvasObj1.getClippingXCoordinate(), 
                        	   			    aGalmetiaCanvasObj1.getClippingYCoordinate(), 
                                            aWidth, h - 20);
                    int aY1 = aGalmetiaCanvasObj1.getClippingYCoordinate();
                    if (theFirstOrSecondGalmetiaImage == 0) {
                        // The first-unit y is shifted by the crop: 180 in the full capture with a
                        // clip y of 40 becomes 140.
                        itsFirstUnitYCoord = aOrigFirstUnitYCoord_unclipped - aY1;
                        // The list is indexed by site order (0 then 1). The fragment constructor
                        // reads it back by that index.
                        itsFirstUnitYCorrdinateList.add(itsFirstUnitYCoord);
                    } else {
                        itsFirstUnitYCoordForSecondImage = aOrigFirstUnitYCoord_unclipped - aY1;
                        itsFirstUnitYCorrdinateList.add(itsFirstUnitYCoordForSecondImage);
                    }
                } catch (Exception e) {
                	// Fallback height when the first crop overran the capture: what lies below the
                	// clip y, less 20, with 10 added back when cropping. For example, h 300 and
                	// clip y 40 give 240, cropped as 250.
                	int aHgt = h - aGalmetiaCanvasObj1.getClippingYCoordinate() - 20;
                	if (aHgt < 0) {
                	    aHgt = h - aGalmetiaCanvasObj1.getClippingYCoordinate() - 20;
                    }
                	aImg = aImg.getSubimage(aGalmetiaCanvasObj1.getClippingXCoordinate(), 
                			                aGalmetiaCanvasObj1.getClippingYCoordinate(), 
                			                aWidth, aHgt + 10);
                	int aY1 = aGalmetiaCanvasObj1.getClippingYCoordinate();
                	if (theFirstOrSecondGalmetiaImage == 0) {
                        itsFirstUnitYCoord = aOrigFirstUnitYCoord_unclipped - aY1;
                        itsFirstUnitYCorrdinateList.add(itsFirstUnitYCoord);
                	} else {
            	        itsFirstUnitYCoordForSecondImage = aOrigFirstUnitYCoord_unclipped - aY1;
            	        itsFirstUnitYCorrdinateList.add(itsFirstUnitYCoordForSecondImage);
            	    }
                }
                // Turning by -270 degrees is the same as a quarter turn by +90. It stands the
                // horizontally drawn galmetia upright so it can hang above or below a peptide
                // residue.
                aOriginalImage = rotateImage(aImg, -270);
            } else {
                aOriginalImage = rotateImage(ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h), -270);
            }
            
            // The second galmetia gets an extra half turn, so it points away from the first one,
            // which sits on the other side of the peptide.
            GraphicsConfiguration gc = RotateImage.getDefaultConfiguration();
            aRotatedImage = RotateImage.tilt(aOriginalImage, Math.PI, gc);
            if (theFirstOrSecondGalmetiaImage == 1) {
                if (!isMSAnnotationFragment) {
                    // Outside the fragment path, the first-unit coordinate comes straight from the
                    // galmetia canvas, since nothing was cropped.
                    itsFirstUnitYCoordForSecondImage = aGalmetiaCanvasObj1.getFirstUnitsYCoord();
                }
                return aRotatedImage;
            } else {
                if (!isMSAnnotationFragment) {
                    itsFirstUnitYCoord = aGalmetiaCanvasObj1.getFirstUnitsYCoord();
                }
            }
            // For site 0 only the quarter-turned image is returned; the tilted one is built but
            // used only for site 1.
            return aOriginalImage;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Paints the component.
     * 
     * @param g1 graphics object.
     */
    protected void paintComponent(Graphics g1) {
        super.paintComponent(g1); // Call JPanel's paintComponent method
                                    // to paint the background
        paintNow(g1);
    }

    /**
     * Paints the canvas on the given graphics object.
     */
    public void myPaint(Graphics g1) {
        paintNow(g1);
    }

    /**
 * Paints the Canvas.
 * It initializes the font color, background color & draws the line.
 * Also adds the Buttons for GlycoPeptide View, including the Info button for the Cartoons View.
 * 
 * @param g graphics object.
 */
    private void paintNow(Graphics g) {
        // Works on a copy of the graphics, so the scale and rotation below do not leak into
        // Swing's painting of other components.
        Graphics2D g1 = (Graphics2D) g.create();

        g1.setFont(new Font("Arial", Font.BOLD, 12));
        itsFont = g1.getFont();
        setForeground(itsForegroundColor); // Set Color.
        setBackground(Color.pink); // Set background color.
        Dimension aDimension = (Dimension) this.getSize();// get the size of Dimension
        g1.setColor((Color) itsBackgroundColor); // draw the background color
        g1.fillRect(0, 0, aDimension.width, aDimension.height);
        g1.setPaintMode();
        if (g1 instanceof Graphics2D) {
            g1.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        // Zoom is applied before rotation, so every coordinate below is in unscaled canvas units.
        g1.scale((double) itsScalingFactor, (double) itsScalingFactor);
        double cx = 0;
        double cy = 0;
        cx = getSize().width / 2;
        cy = getSize().height / 2;
        // For a quarter or three-quarter turn, the pivot moves to (cx, cx). On a square canvas,
        // which setPreferredSize below aims for, this keeps the rotated drawing inside the panel.
        if (itsRotateAngle % 180 != 0) {
            cy = cx;
        }
        /* applying rotation to the image */
        g1.rotate(Math.toRadians(itsRotateAngle), cx, cy);
        if (!itsIsTwoGsite) {
            // This fills itsXCordArray and itsGSiteList, which the code below indexes. It must run
            // before any site coordinate is read.
            drawPeptideString(g1);// draw peptide sequence on canvas.
        }
        int x = 0, aLastCharYCoord = 20, aY = 0, aImgHeight = itsMaxImageHeight, aSecondImgHeight = 0;

        aSecondImgHeight = itsMaxSecondImageHeight;
        g1.setColor(itsLineColor); // set line color
        g1.setFont(new Font("Arial", Font.BOLD, 12)); // Set the font
        aY = aLastCharYCoord;
        // Galmetia images are drawn from the top edge; the peptide text sits below them at the image
        // height plus 40.
        aY = 0;
        x = 0;
        int aX = 0, aXSecondImage = 0;
        if (itsSiteofGlycosylationArr.length > 0){
            if (itsGalmetiaImage != null){ // draw original galmetia image
                x = itsGalmetiaImage.getWidth(this);
            }
            // Sites are 1-based residue numbers. The image is shifted left so its attachment
            // point, image width minus first-unit coordinate, lands on the residue. For example,
            // residue x 264, width 300 and first-unit 120 give 84.
            aX = itsXCordArray[itsSiteofGlycosylation - 1] - (x - itsFirstUnitYCoord);
        }
        if (itsSiteofGlycosylationArr.length > 1){
            // The second image is placed by its first-unit coordinate alone, because after the
            // half turn the attachment point is measured from the left edge.
            aXSecondImage = itsXCordArray[itsSecondSiteofGlycosylation - 1] - itsFirstUnitYCoordForSecondImage;
        }
        if (itsIsCartoonView) {
            if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
            	// In the glycopeptide view both images are always drawn. Otherwise, a second site
            	// lying left of the first may be shown as a red text placeholder.
            	if(isShowImageInsteadOfG1_G2 || isGlycoPeptideViewStructure) { 
                    if (isGlycoPeptideViewStructure) {
                    	/**Draw the second galmetia below the peptide sequence**/
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 50, this);
                    } else {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 15, this);
                    }
            	} else if(isGSite1_GreaterTo_GSite2) {
                    if (isGlycoPeptideViewStructure) {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 50, this);
                    } else {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 15, this);
                    }
            	} else {
            		g1.setColor(Color.RED);
        			g1.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"), 
        					      (Integer)itsGSiteList.get(1), aImgHeight + 70);
            	}
                itsSecondImageXCoordinate = aXSecondImage;
            }
            if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
            	if (isShowImageInsteadOfG1_G2 || isGlycoPeptideViewStructure){
                    g1.drawImage(itsGalmetiaImage, aX + 15, aY, this);
            	} else if(isGSite1_GreaterTo_GSite2 && (itsSiteofGlycosylationArr.length > 1)) {
            	    g1.setColor(Color.RED);
        			g1.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"), 
        					      itsSiteOfGlycosylationXCoordinate, aImgHeight - 70);
            	} else {
            		g1.drawImage(itsGalmetiaImage, aX + 15, aY, this);
            	}
            	// Stored for callers that composite this canvas; the first image is drawn 15
            	// pixels right of aX in every branch except the glycopeptide descriptor view.
            	itsOriginalImageXCoordinate = aX + 15;
            }
        } else {
            if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
            	if(isShowImageInsteadOfG1_G2 || isGlycoPeptideViewStructure) { 
                    if (isGlycoPeptideViewStructure) {
                    	/**Draw the second galmetia below the peptide sequence**/
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage + 10, itsMaxImageHeight + 60, this);
                    } else {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 15, this);
                    }
            	} else if(isGSite1_GreaterTo_GSite2) {
                    if (isGlycoPeptideViewStructure) {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 50, this);
                    } else {
                        g1.drawImage(itsSecondGalmetiaImage, aXSecondImage, itsMaxImageHeight + 15, this);
                    }
            	} else {
            		g1.setColor(Color.RED);
        			g1.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"), 
        					      (Integer)itsGSiteList.get(1), aImgHeight + 70);
            	}
                itsSecondImageXCoordinate = aXSecondImage;
            }
            if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
            	if (isShowImageInsteadOfG1_G2 || isGlycoPeptideViewStructure){
            	    if (isGlycoPeptideViewStructure) {
                        g1.drawImage(itsGalmetiaImage, aX, aY, this);
            	    } else {
            	        g1.drawImage(itsGalmetiaImage, aX + 15, aY, this);
            	    }
            	} else if(isGSite1_GreaterTo_GSite2 && (itsSiteofGlycosylationArr.length > 1)) {
            	    g1.setColor(Color.RED);
        			g1.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"), 
        					      itsSiteOfGlycosylationXCoordinate, aImgHeight - 70);
            	} else {
            		g1.drawImage(itsGalmetiaImage, aX + 15, aY, this);
            	}
            	itsOriginalImageXCoordinate = aX + 15;
            }
        }
        
        // Draw the lines on the peptide corresponding to glycosylation sites.
        g1.setColor(Color.darkGray);
        if (!isMSAnnotationFragment) {
            if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
                // Bond line from the peptide down to the second galmetia, at its attachment x plus 3
                // so it meets the middle of the residue letter.
                g1.drawLine(aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 50,
                        aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 85);
            }
            if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
                // aX + x - first-unit equals the residue x, so the line drops from just above the
                // residue into the galmetia above it.
                g1.drawLine(aX + x - itsFirstUnitYCoord + 3, aImgHeight - 15, aX + x - itsFirstUnitYCoord + 3, aImgHeight + 20);
            }
        } else {
        	if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
        		if (isGlycoPeptideViewStructure) {
        		    g1.drawLine(aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 50,
        				                                                              aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 85);
        		} else {
        			g1.drawLine((Integer)itsGSiteList.get(1) + 3, aImgHeight + 25, (Integer)itsGSiteList.get(1) + 3, aImgHeight + 55);
        		}
        	}
            if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
                g1.drawLine(itsSiteOfGlycosylationXCoordinate + 3, aImgHeight - 50, itsSiteOfGlycosylationXCoordinate + 3, aImgHeight - 15);
            }
        }
        // The canvas width is the last residue's x plus the same gap that was kept on the left of
        // the peptide.
        x = itsMinimumDistance + itsXCordArray[itsPeptideSequence.length() - 1]; // define
                                                                                 // the
                                                                                 // width
                                                                                 // of
                                                                                 // canvas
        int aDlgY = aLastCharYCoord + aImgHeight + 100; // define the height of canvas
        if (itsSiteofGlycosylationArr.length > 1) {
            aDlgY += aSecondImgHeight;
        }
        aImgHeight = aY + aImgHeight; // define the height of canvas
        // The lower bound for height is 20 + 50 + 20 = 90, even with no galmetia image.
        int aPanelHeight = aLastCharYCoord + 50 + aLastCharYCoord;
        if (aPanelHeight < aImgHeight) {
            aPanelHeight = aImgHeight;
        }
        if (itsSiteofGlycosylationArr.length > 1) {
            aPanelHeight += aSecondImgHeight;
        }
        // The preferred size is kept square, using the larger of the width and the padded height,
        // so a quarter-turn rotation still fits.
        if (itsSiteofGlycosylationArr.length > 1) { // set width and of canvas
            if (x > aPanelHeight + aSecondImgHeight + 100)
                setPreferredSize(new Dimension(x, x));
            else {
                setPreferredSize(new Dimension(aPanelHeight + aSecondImgHeight + 100, aPanelHeight + aSecondImgHeight + 100));
            }
        } else {
            if (x > aPanelHeight + 100) // set width and of canvas
                setPreferredSize(new Dimension(x, x));
            else {
                setPreferredSize(new Dimension(aPanelHeight + 100, aPanelHeight + 100));
            }
        }
        itsImgWidthVal = x;
        // A reduced height, 40% of the padded total, is exposed through getImgHeight.
        itsImgHeightVal =  (int)((aPanelHeight + aSecondImgHeight + 100) * 0.4);
        
        // The dialog height is capped at 100 pixels less than the main frame; the canvas then gets
        // 70 extra pixels of padding for scrolling.
        if (aDlgY >= itsTopFrame.getHeight() - 100) { // set the size of canvas
            aDlgY = itsTopFrame.getHeight() - 100;
            if (itsSiteofGlycosylationArr.length > 1) {
                if (x > aPanelHeight + aSecondImgHeight + 170) {
                    setPreferredSize(new Dimension(x, x));
                } else {
                    setPreferredSize(new Dimension(aPanelHeight + aSecondImgHeight + 170, aPanelHeight + aSecondImgHeight + 170));
                }
            } else {
                if (x > aPanelHeight + 170) {
                    setPreferredSize(new Dimension(x, x));
                } else {
                    setPreferredSize(new Dimension(aPanelHeight + 170, aPanelHeight + 170));
                }
            }
        }
        // The button panel is rebuilt and put back into the dialog on every paint, so the button
        // states set below reflect the current zoom counters.
        if (!itsIsExport) {
            // The dialog is widened by 30 for its border when that still fits inside the frame.
            // Otherwise it is clamped to the frame width.
            if (x + 30 < itsTopFrame.getWidth())
                itsDrawPeptideDlg.setSize(new Dimension(x + 30, aDlgY + 70));
            else if (x < itsTopFrame.getWidth()) {
                itsDrawPeptideDlg.setSize(new Dimension(x, aDlgY + 70));
            } else {
                itsDrawPeptideDlg.setSize(new Dimension(itsTopFrame.getWidth(), aDlgY + 70));
            }
            itsImageLoader = getClass().getClassLoader();
            itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/symbolclick.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/symbolroll.gif")));
            itsToggleButton.setPreferredSize(new Dimension(125, 25));

            PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/carbopress.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/carboroll.gif")));
            aToggleButton1.setPreferredSize(new Dimension(125, 25));

            itsGalmetiaSequenceButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ViewSequences.gif")),
                                    new ImageIcon(itsImageLoader.getResource("images/ViewSequencesClick.gif")), new ImageIcon(
                                                            itsImageLoader.getResource("images/ViewSequencesRollover.gif")));
            itsGalmetiaSequenceButton.setPreferredSize(new Dimension(125, 25));
            
            itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")), new ImageIcon(
                    itsImageLoader.getResource("images/info_2.png")), new ImageIcon(
                    itsImageLoader.getResource("images/info_1.png")));
            itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
            itsInfoButton.setPreferredSize(new Dimension(25, 25));
            itsInfoButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent theActionEvent) {
                    HelpDialog aHelpDialog=new HelpDialog(itsTopFrame,"Cartoons.html","");
                	aHelpDialog.showHelp();
                }
            });
            ActionListener aToggleListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Toggles the view and regenerates only images that already exist; a site
                    // whose image failed stays empty.
                    itsIsCartoonView = !itsIsCartoonView;
                    itsIsTwoGsite = false;
                    if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
                        itsGalmetiaImage = initImage(0);
                        if (itsGalmetiaImage != null) {
                            itsMaxImageHeight = itsGalmetiaImage.getHeight(MultipleGalmetiaPeptideCanvas.this);
                            itsMinimumDistance = itsGalmetiaImage.getWidth(MultipleGalmetiaPeptideCanvas.this) - itsFirstUnitYCoord;
                        }
                    }
                    if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
                        // initImage(1) runs with the flag raised. It is lowered again after
                        // repaint, so the next paint redraws the peptide.
                        itsIsTwoGsite = true;
                        itsSecondGalmetiaImage = initImage(1);
                        if (itsSecondGalmetiaImage != null) {
                            itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(MultipleGalmetiaPeptideCanvas.this);
                            itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(MultipleGalmetiaPeptideCanvas.this)
                                                            - itsFirstUnitYCoordForSecondImage;
                        }
                    }
                    revalidate();
                    repaint(); // call repaint method.
                    itsIsTwoGsite = false;
                }
            };
            itsToggleButton.addActionListener(aToggleListener);
            aToggleButton1.addActionListener(aToggleListener);
            itsGalmetiaSequenceButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    EscapeDialog aEscapeDialog = new EscapeDialog(itsDrawPeptideDlg, MenuBundle.getValue("SEQUENCE_INFO"));
                    JPanel aGalmetiaSequenceInfoPanel = showSequences();
                    aGalmetiaSequenceInfoPanel.setBackground(Color.white);
                    aEscapeDialog.getContentPane().add(aGalmetiaSequenceInfoPanel);
                    Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
                    aEscapeDialog.setSize(new Dimension((int) (aDim.getWidth() / 2), (int) (aDim.getHeight() / 3)));
                    aEscapeDialog.setLocation(125, 200);
                    aEscapeDialog.setModal(true);
                    aEscapeDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                    aEscapeDialog.setVisible(true);
                }
            });

            itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ZoomInPressed.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ZoomInRollover.gif")));
            itsZoomInButton.setPreferredSize(new Dimension(25, 25));
            itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
            itsZoomInButton.setDefaultCapable(false);
            // Zoom is limited to 4 steps of 0.04 either way, so the scale ranges from 0.84 to
            // 1.16.
            if (itsIsZoomInAllowed == itsDisplacementLevel)
                itsZoomInButton.setEnabled(false);
            itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ZoomOutPressed.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ZoomOutRollover.gif")));
            itsZoomOutButton.setPreferredSize(new Dimension(25, 25));
            itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
            itsZoomOutButton.setDefaultCapable(false);
            if (itsIsZoomOutAllowed == -itsDisplacementLevel)
                itsZoomOutButton.setEnabled(false);
            itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/RestorePressed.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/RestoreRollover.gif")));
            itsRestoreButton.setPreferredSize(new Dimension(25, 25));
            itsRestoreButton.setMnemonic(KeyEvent.VK_R);
            itsRestoreButton.setDefaultCapable(false);
            itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));

            itsZoomInButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Both counters always move together. Past the limit of 4, the counters are
                    // stepped back and the button is disabled.
                    itsIsZoomInAllowed++;
                    itsIsZoomOutAllowed++;
                    itsScalingFactor = itsScalingFactor + itsZoomValue;
                    revalidate();
                    repaint();
                    itsZoomInButton.setEnabled(true);
                    if (itsIsZoomInAllowed > itsDisplacementLevel) {
                        itsZoomInButton.setEnabled(false);
                        itsIsZoomOutAllowed--;
                        itsIsZoomInAllowed--;
                        return;
                    }
                }
            });

            itsZoomOutButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itsIsZoomOutAllowed--;
                    itsIsZoomInAllowed--;
                    itsScalingFactor = itsScalingFactor + -itsZoomValue;
                    revalidate();
                    repaint();
                    itsZoomOutButton.setEnabled(true);
                    if (itsIsZoomOutAllowed < -itsDisplacementLevel) {
                        itsZoomOutButton.setEnabled(false);
                        itsIsZoomOutAllowed++;
                        itsIsZoomInAllowed++;
                        return;
                    }
                }
            });

            itsRestoreButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itsIsZoomOutAllowed = 0;
                    itsIsZoomInAllowed = 0;
                    itsScalingFactor = 1.0;
                    // Selecting the medium button also fires its listener, which resets the same
                    // values again.
                    itsMediumSizeRadioButton.setSelected(true); //When user restore then move to the medium size radio button
                    revalidate();
                    repaint();
                }
            });
            
            itsAnomericLinkageCheckBox = new JCheckBox(MenuBundle.getValue("WITH_ANOMERIC_LINKAGE_INFO"));
            itsAnomericLinkageCheckBox.setMnemonic(KeyEvent.VK_L);
            itsAnomericLinkageCheckBox.setBackground(Color.white);
            itsAnomericLinkageCheckBox.setSelected(itsIsWithAnomaricLinkage);
            itsAnomericLinkageCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if(itsAnomericLinkageCheckBox.isSelected()) {
                        itsIsWithAnomaricLinkage = true;
                    } else {
                        itsIsWithAnomaricLinkage = false;
                    }
                    // A change of anomeric display needs fresh galmetia images; the peptide itself
                    // is unchanged.
                    itsIsTwoGsite = false;
                    if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
                        itsGalmetiaImage = initImage(0);
                    }
                    if (itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null) {
                        itsIsTwoGsite = true;
                        itsSecondGalmetiaImage = initImage(1);
                    }
                    revalidate();
                    repaint(); // call repaint method.
                    itsIsTwoGsite = false;
                }
            });

            itsRotateLeftButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/RotateL-n.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/RotateL-p.gif")), new ImageIcon(itsImageLoader
                                                            .getResource("images/RotateL-o.gif")));
            itsRotateLeftButton.setPreferredSize(new Dimension(25, 25));
            itsRotateLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Turns in 90-degree steps. The angle is not wrapped, so only its remainder
                    // modulo 180 matters for the pivot.
                    itsRotateAngle -= 90;
                    revalidate();
                    repaint();
                }
            });

            itsRotateRightButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/RotateR-n.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/RotateR-p.gif")), new ImageIcon(itsImageLoader
                                                            .getResource("images/RotateR-o.gif")));
            itsRotateRightButton.setPreferredSize(new Dimension(25, 25));
            itsRotateRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itsRotateAngle += 90.00;
                    revalidate();
                    repaint();
                }
            });

            // The radio buttons are created in initParam. If that step failed, this line throws.
            itsSmallSizeRadioButton.setBackground(Color.WHITE);
            if (!isAdded) {
            isAdded = true;
            itsSmallSizeRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent paramItemEvent) {
                    itsIsZoomOutAllowed = -4;
                    itsIsZoomInAllowed = -4;
                    // Small size equals four zoom-out steps: 1.0 + (-4 x 0.04) = 0.84.
                    itsScalingFactor = 1.0 + (itsIsZoomOutAllowed * itsZoomValue);
                    revalidate();
                    repaint();
                    itsZoomOutButton.setEnabled(false); //Zoom Out should get disabled
                    itsZoomInButton.setEnabled(true); //Zoom In should get enabled
                }
            });
            
            itsMediumSizeRadioButton.setBackground(Color.WHITE);
            itsMediumSizeRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent paramItemEvent) {
                    itsIsZoomOutAllowed = 0;
                    itsIsZoomInAllowed = 0;
                    itsScalingFactor = 1.0;
                    revalidate();
                    repaint();
                    itsZoomOutButton.setEnabled(true); //Zoom Out should be enabled
                    itsZoomInButton.setEnabled(true); //Zoom In should be enabled
                }
            });
            
            itsLargeSizeRadioButton.setBackground(Color.WHITE);
            itsLargeSizeRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent paramItemEvent) {
                    itsIsZoomOutAllowed = 4;
                    itsIsZoomInAllowed = 4;
                    // Large size equals four zoom-in steps: 1.0 + 4 x 0.04 = 1.16.
                    itsScalingFactor = 1.0 + (itsIsZoomOutAllowed * itsZoomValue);
                    revalidate();
                    repaint();
                    itsZoomOutButton.setEnabled(true); //Zoom Out should be enabled
                    itsZoomInButton.setEnabled(false); //Zoom In should get disabled
                }
            });
            }
            
            //The three size radio buttons belong to one group
            ButtonGroup aGroup = new ButtonGroup();
            aGroup.add(itsSmallSizeRadioButton);
            aGroup.add(itsMediumSizeRadioButton);
            aGroup.add(itsLargeSizeRadioButton);

            /* Export Button */
            itsExportButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ExportPressed.gif")), new ImageIcon(
                                    itsImageLoader.getResource("images/ExportRollover.gif")));
            itsExportButton.setPreferredSize(new Dimension(25, 25));
            itsExportButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent arg0) {
                    try {
                        doSaveAs();
                    } catch (IOException theEx) {
                        theEx.printStackTrace();
                    }
                }
            });

            JPanel aPanel = new JPanel();
            aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
            aPanel.setBackground(Color.white);

            // Both layouts have the same three rows. Only the toggle button differs, carrying the
            // image set for the view that is not currently shown.
            if (itsIsCartoonView) {// if cartoons are to set as default /
                                    // cartoons are visible
                /* adding first row of Cartoon panel */
                JPanel aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsGalmetiaSequenceButton, BorderLayout.CENTER);
                aPanel.add(aNewPanel);
                aPanel.add(new JSeparator());
                /*
                 * adding second row of the Cartoon panel i.e Rotate/Zoom Panel
                 * with the toggle and info buttons
                 */
                aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(getRotateZoomPanel(), BorderLayout.WEST);
                JPanel aMainPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aMainPanel.setBackground(Color.white);
                aMainPanel.add(aToggleButton1);
                aNewPanel.remove(itsToggleButton);
                aMainPanel.add(itsInfoButton);
                aNewPanel.add(aMainPanel, BorderLayout.EAST);
                aPanel.add(aNewPanel);
                aPanel.add(new JSeparator());
                /* adding third row of Cartoon Panel */
                aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(getStructureTypePanel(), BorderLayout.WEST);
                aPanel.add(aNewPanel);
            } else {//if DESCRIPTOR is set as Default
                /* adding first row of descriptor panel */
                JPanel aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsGalmetiaSequenceButton, BorderLayout.CENTER);
                aPanel.add(aNewPanel);
                aPanel.add(new JSeparator());
                /* adding second row of descriptor panel */
                aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(getRotateZoomPanel(), BorderLayout.WEST);
                JPanel aMainPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aMainPanel.setBackground(Color.white);
                aMainPanel.add(itsToggleButton);
                aNewPanel.remove(aToggleButton1);
                aMainPanel.add(itsInfoButton);
                aNewPanel.add(aMainPanel, BorderLayout.EAST);
                aPanel.add(aNewPanel);
                aPanel.add(new JSeparator());
                /* adding third row of descriptor panel */
                aNewPanel = new JPanel(new BorderLayout());
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(getStructureTypePanel(), BorderLayout.WEST);
                aPanel.add(aNewPanel);
            }

            // The dialog's button panel belongs to this canvas; anything already in it is removed.
            itsDrawPeptideDlg.getButtonPanel().removeAll(); // remove all
                                                             // components
                                                             // from canvas
                                                             // dialogs panel.
            itsDrawPeptideDlg.getButtonPanel().add(aPanel); // add
            // panel
            itsDrawPeptideDlg.getButtonPanel().setBorder(BorderFactory.createEtchedBorder()); // Add
                                                                                              // etchedBorder
                                                                                              // around
                                                                                              // the
                                                                                              // button panel.
            itsDrawPeptideDlg.validate();
        }
    }

    /**
     * Get the X-coordinates.
     * 
     * @return maximum x-coordinates of original galmetia image.
     */
    public int getMaxX() {
        // Same value as the canvas width computed in paintNow. It needs itsXCordArray, so it is
        // valid only after a paint and with a non-empty peptide.
        return itsMinimumDistance + itsXCordArray[itsPeptideSequence.length() - 1];
    }

    /**
     * Get the Y-coordinates.
     * 
     * @return maximum y-coordinates of original galmetia and glycosylated image.
     */
    public int getMaxY() {
        // Both heights are summed with a 5-pixel margin. An absent image counts as 0.
        if (itsGalmetiaImage != null && itsSecondGalmetiaImage != null)
            return itsGalmetiaImage.getHeight(this) + itsSecondGalmetiaImage.getHeight(this) + 5;
        else if (itsGalmetiaImage != null) {
            return itsGalmetiaImage.getHeight(this) + 5;
        }
        return 5;
    }

 // initialize all parameters for Structure view mode.
    private void initParam() {
        try {
            itsRedValue = itsGalmetiaDrawingAttributesObj.nodeColorRed;
            itsGreenValue = itsGalmetiaDrawingAttributesObj.nodeColorGreen;
            itsBlueValue = itsGalmetiaDrawingAttributesObj.nodeColorBlue;
            itsForegroundColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);

            itsRedValue = itsGalmetiaDrawingAttributesObj.edgeColorRed;
            itsGreenValue = itsGalmetiaDrawingAttributesObj.edgeColorGreen;
            itsBlueValue = itsGalmetiaDrawingAttributesObj.edgeColorBlue;
            itsLineColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);
            itsFontName = itsGalmetiaDrawingAttributesObj.edgeFont;
            itsFontSize = itsGalmetiaDrawingAttributesObj.edgeSize;
            itsFontStyle = itsGalmetiaDrawingAttributesObj.edgeStyle;
            itsFontSUP = new Font(itsFontName, Font.PLAIN, itsFontSize);
            itsNodeFontName = itsGalmetiaDrawingAttributesObj.nodeFont;
            itsNodeFontSize = itsGalmetiaDrawingAttributesObj.nodeSize;
            itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.nodeStyle;
            itsNodeFont = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
            itsNodeFont1 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
            itsNodeFont2 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize + 5);
            
            itsSmallSizeRadioButton = new JRadioButton(MenuBundle.getValue("SMALL_GALMETIA_IMAGE"));
            itsMediumSizeRadioButton = new JRadioButton(MenuBundle.getValue("MEDIUM_GALMETIA_IMAGE"));
            itsLargeSizeRadioButton = new JRadioButton(MenuBundle.getValue("LARGE_GALMETIA_IMAGE"));
            //Set the medium radio button selected by default
            itsMediumSizeRadioButton.setSelected(true);
            
        } catch (Exception e) {
        }
    }

    /**
     * Rotates image by given degree.
     * 
     * @param theImage  original image object
     * @param theDegree rotation degree.
     * @return BufferedImage rotated image.
     */
    public BufferedImage rotateImage(BufferedImage theImage, double theDegree) {

        Image itsInputImage = null; // source image
        BufferedImage itsDestinationBI = null; // destination image
        itsInputImage = theImage; // assign image to input image
        BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage.getWidth(null), itsInputImage.getHeight(null),
                                        BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) itsInputBufferedImage.getGraphics();
        g.drawImage(itsInputImage, 0, 0, null);
        // Let the created BufferedImage be rotated
        BufferedImageOp aBIOp;
        // rotation information
        AffineTransform aAffineTransform = new AffineTransform();
        // Degrees are converted to radians; -270 becomes 3π/2.
        aAffineTransform.rotate(theDegree * Math.PI / 180, itsInputBufferedImage.getWidth() / 2.0, itsInputBufferedImage
                                        .getHeight() / 2.0);

        AffineTransform translationTransform = findTranslation(aAffineTransform, itsInputBufferedImage);
        aAffineTransform.preConcatenate(translationTransform);
        aBIOp = new AffineTransformOp(aAffineTransform, AffineTransformOp.TYPE_BILINEAR);
        itsDestinationBI = aBIOp.filter(itsInputBufferedImage, null);
        return itsDestinationBI;
    }

    /**
     * To find the translation object used due to rotation.
     */
    private AffineTransform findTranslation(AffineTransform theAffineTransform, BufferedImage theBI) {

        Point2D aP2dIn, aP2dOut;
        aP2dIn = new Point2D.Double(0.0, 0.0);
        aP2dOut = theAffineTransform.transform(aP2dIn, null);
        double aYTrans = aP2dOut.getY();
        aP2dIn = new Point2D.Double(0.0, theBI.getHeight());
        aP2dOut = theAffineTransform.transform(aP2dIn, null);
        double aXTrans = aP2dOut.getX();
        AffineTransform aAffineTransform = new AffineTransform();
        aAffineTransform.translate(-aXTrans, -aYTrans);
        return aAffineTransform;
    }

    /**
     * draw peptide sequence on canvas as well as in memory.
     * 
     * @param theG1 graphics object.
     */
    public void drawPeptideString(Graphics2D theG1) {
        int aGalmetiaImageWidth = 0;
        // Reallocated on every paint, so the positions follow the current font size.
        itsXCordArray = new int[itsPeptideSequence.length()];
        if (itsGalmetiaImage != null) {
            aGalmetiaImageWidth = itsGalmetiaImage.getWidth(this) / 3;
        }
        for (int i = 0; i < itsPeptideSequence.length(); i++) {
        	//The space between two amino acid depends on the size of the font
            itsXCordArray[i] = i * (theG1.getFont().getSize() + DISTANCE_BETWEEN_AMINO_ACID) + itsMinimumDistance + aGalmetiaImageWidth;
            theG1.setColor(Color.BLACK);
            for (int j = 0; j < itsSiteofGlycosylationArr.length; j++) {
                if (i + 1 == itsSiteofGlycosylationArr[j]) { 
                    theG1.setColor(Color.RED); // draw glycosylation site in red color.
                    itsSiteOfGlycosylationXCoordinate = itsXCordArray[i];
                    // Collected in residue order here; rebuilt in site order after the loop.
                    itsGSiteList.add(itsXCordArray[i]);
                }
            }
            if (!isMSAnnotationFragment) {
                // In the fragment view, the peptide sits 30 pixels higher because the galmetia image
                // there is cropped.
                theG1.drawString("" + itsPeptideSequence.charAt(i), itsXCordArray[i], itsMaxImageHeight + 40); //Draw amino acid
            } else {
                theG1.drawString("" + itsPeptideSequence.charAt(i), itsXCordArray[i], itsMaxImageHeight + 10); //Draw amino acid
            }
            itsPeptideWidth = itsXCordArray[i];
            if (itsFragmentName != null && !itsFragmentName.isEmpty()) {
                // Runs once per residue and draws the same mark each time, using the array filled
                // so far. The marked index must therefore already have been laid out.
                drawPeptideFragmentCleavage(theG1);
            }
        }
        itsGSiteList.clear();
        for (int j = 0; j < itsSiteofGlycosylationArr.length; j++) {
            int aSite = itsSiteofGlycosylationArr[j];
            if (aSite >= 1 && aSite <= itsPeptideSequence.length()) {
                itsGSiteList.add(itsXCordArray[aSite - 1]);
            }
        }
        // At least one site must match a residue; an empty list makes get(0) throw.
        itsSiteOfGlycosylationXCoordinate = (Integer)itsGSiteList.get(0);
        itsPeptideXCoordinate = itsMinimumDistance + aGalmetiaImageWidth;
        itsPeptideYCoordinate = itsMaxImageHeight + 10;
        // The width runs from the peptide start to the last residue plus 25 for the final letter.
        itsPeptideWidth = itsPeptideWidth - itsPeptideXCoordinate+25;
    }

    /**
     * Builds the read-only text shown by the sequence button. Two or more sites get a taller box
     * (80 rather than 55) for the extra line.
     */
    private JPanel showSequences() {
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
        aPanel.setBackground(Color.white);
        JScrollPane aJScrollPane = new JScrollPane();
        aJScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        aJScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel aPeptideTextPanel = new JPanel(new BorderLayout());
        aPeptideTextPanel.setBackground(Color.white);
        JTextArea aPeptideTextArea = new JTextArea(getSequences());
        aPeptideTextArea.setEnabled(false);
        aPeptideTextArea.setLineWrap(true);
        aPeptideTextArea.setWrapStyleWord(true);
        aPeptideTextArea.setDisabledTextColor(Color.black);
        aPeptideTextArea.setEditable(false);
        aJScrollPane.add(aPeptideTextArea);
        aJScrollPane.setViewportView(aPeptideTextArea);
        if (itsSiteofGlycosylationArr.length > 1) {
            aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea.getWidth() - 100, 80));
        } else {
            aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea.getWidth() - 100, 55));
        }
        aPeptideTextPanel.add(aJScrollPane);
        aPanel.add(aPeptideTextPanel);
        return aPanel;
    }

    /**
     * One line for the peptide, then one line per galmetia sequence, numbered from 1.
     */
    private String getSequences() {
        String[] aGlySeqArr = itsSequenceArr;
        StringBuffer aSB = new StringBuffer();
        aSB.append("Peptide Sequence: " + itsPeptideSequence);
        for (int i = 0; i < aGlySeqArr.length; i++) {
            aSB.append("\nGalmetia " + (i + 1) + MenuBundle.getValue("SEQUENCE") + ": " + aGlySeqArr[i]);
        }
        return aSB.toString();
    }
    
    /**
     * Exports the canvas as a JPEG or PNG image chosen by the user and opens it.
     * 
     * @throws IOException
     *             throw exception.
     */
    public void doSaveAs() throws IOException {
        String aPath = System.getProperty("user.dir");
        PFileChooser aNewFileChooser = itsTopFrame.createFileChooser(1009, aPath);
        aNewFileChooser.setDialogTitle("Export Image");
        aNewFileChooser.setMultiSelectionEnabled(false);
        PCustomFileFilter aFileFilter = new PCustomFileFilter("jpeg", "JPEG Image Files");
        aNewFileChooser.addChoosableFileFilter(aFileFilter);
        aFileFilter = new PCustomFileFilter("png", "PNG Image Files");
        aNewFileChooser.addChoosableFileFilter(aFileFilter);
        int aOption = aNewFileChooser.showSaveDialog(itsTopFrame);
        if (aOption == JFileChooser.APPROVE_OPTION){
            String aFolderPath = "";
            File aSelectedFolder = aNewFileChooser.getSelectedFile();
            try {
                if (aSelectedFolder != null) {
                    aFolderPath = aSelectedFolder.getCanonicalPath();
                }

            } catch (Exception theEx) {
                theEx.printStackTrace();
            }
            // The extension is decided by the filter description, not by the typed name; "shot"
            // with the PNG filter becomes "shot.png".
            if (aNewFileChooser.getFileFilter().getDescription().contains("PNG Image Files")) {
                if (!aFolderPath.endsWith(".png")) {
                    aFolderPath += ".png";
                }
            } else if (aNewFileChooser.getFileFilter().getDescription().contains("JPEG Image Files")) {
                if (!aFolderPath.endsWith(".jpeg")) {
                    aFolderPath += ".jpeg";
                }
            }

            if (new File(aFolderPath).exists()) {
                String aMessage = aFolderPath + " already exists.\nDo you want to replace it?";
                aOption = JOptionPane.showConfirmDialog(this, aMessage, ProductPApplication.APP_TITLE,
                                                        JOptionPane.YES_NO_OPTION);
                // Declining the overwrite opens the chooser again, recursively, and nothing is
                // written on this pass.
                if (aOption != JOptionPane.OK_OPTION) {
                    doSaveAs();
                    return;
                } else {
                    // The existing file is deleted before ScreenImage writes the new one.
                    new File(aFolderPath).delete();
                }
            }
            int h = 1024;
            int w = 1200;
            this.setSize(w,h);
            // Export always uses the actual size with no rotation, whatever the on-screen zoom.
            itsScalingFactor = 1.00;
            itsIsZoomOutAllowed = 0;
            itsIsZoomInAllowed = 0;
            this.itsRotateAngle = 0;
            itsMediumSizeRadioButton.setSelected(true);
            // A first render on a large panel lets paintNow rebuild the layout, so getMaxX/getMaxY
            // are current for the final capture.
            ScreenImage.createImage(this, aFolderPath, w, h);
            w = getMaxX()+150;
            h = getMaxY()+75;
            ScreenImage.createImage(this, aFolderPath, w, h);
            SiteLauncher.displaySite(new File(aFolderPath).getAbsolutePath());
        }
    }

    /**
     * These delegates act on the galmetia canvas created by the most recent initImage call. It is
     * null until an image has been built.
     */
    public void restoreFACTORS() {
        aGalmetiaCanvasObj1.restoreFACTORS();
    }

    public Rectangle getClipRectangle() {
        return aGalmetiaCanvasObj1.getClipRectangle();
    }

    public int getYDistance() {
        return aGalmetiaCanvasObj1.getYDistance();
    }

    public double getX_FACTOR() {
        return aGalmetiaCanvasObj1.getX_FACTOR();
    }

    public void setX_FACTOR(double theX_FACTOR) {
        aGalmetiaCanvasObj1.setX_FACTOR(theX_FACTOR);
    }

    public double getY_FACTOR() {
        return aGalmetiaCanvasObj1.getY_FACTOR();
    }

    public void setY_FACTOR(double theY_FACTOR) {
        aGalmetiaCanvasObj1.setY_FACTOR(theY_FACTOR);
    }

    public void setDispScale(int theDispscale) {
        aGalmetiaCanvasObj1.setDispScale(theDispscale);
    }
    
    /**
     * It sets the rotate-zoom panel for the GalmetiaCanvas. 
     * @return rotate-zoom panel.
     * */
    private JPanel getRotateZoomPanel() {
        JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNewPanel.setBackground(Color.WHITE);
        aNewPanel.add(itsZoomInButton);
        aNewPanel.add(itsRestoreButton);
        aNewPanel.add(itsZoomOutButton);
        aNewPanel.add(itsExportButton);

        return aNewPanel;
    }
    
    private JPanel getStructureTypePanel() {
        JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aNewPanel.setBackground(Color.WHITE);
        
        aNewPanel.add(new JLabel("Size: "));
        aNewPanel.add(itsSmallSizeRadioButton);
	    aNewPanel.add(itsMediumSizeRadioButton);
	    aNewPanel.add(itsLargeSizeRadioButton);
	    aNewPanel.add(itsAnomericLinkageCheckBox);
	    
        return aNewPanel;
	}
    
	public Image getOrignalImage() {
		return itsGalmetiaImage;
	}
    
	public int getImgHeight() {
		return itsImgHeightVal;
	}
	
	public int getImgWidth() {
		return itsImgWidthVal;
	}
	
	public int getPeptideWidth() {
		return itsPeptideWidth;
	}
	
	public int getPeptideXCoordinate() {
		return itsPeptideXCoordinate;
	}

	public int getPeptideYCoordinate() {
		return itsPeptideYCoordinate;
	}

	public int getOriginalImageXCoordinate() {
		return itsOriginalImageXCoordinate;
	}
	
	public int getSecondImageXCoordinate() {
		return itsSecondImageXCoordinate;
	}
	
	public Image getSecondGalmetiaImage() {
		return itsSecondGalmetiaImage;
	}

	/**
	 * Draw a red line on the current peptide which represents the
	 * cleavage site of this ion type (A-B-C or X-Y-Z). Step 1) Get
	 * the type from the character before the subscript. Step 2) Get the
	 * subscript number. Step 3) Draw the mark at the matching amino acid.
	 * 
	 * @param theG1 graphics object.
	 */
	private void drawPeptideFragmentCleavage(Graphics theG1) {
		//The character before the subscript gives the ion type
		char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>")-1);
		int aFragType = 0;
		if (aPeptideChar == 'a' || aPeptideChar == 'b' ||aPeptideChar == 'c') {
			aFragType = FRAGMENT_TYPE_A_B_C;
		}
		if (aPeptideChar == 'x' || aPeptideChar == 'y' ||aPeptideChar == 'z') {
			aFragType = FRAGMENT_TYPE_X_Y_Z;
		}

		// Five is the length of "<sub>", so this keeps just the digits between the tags.
		String aFragSub = itsFragmentName.substring(
				itsFragmentName.lastIndexOf("<sub>") + 5,
				itsFragmentName.lastIndexOf("</sub>"));
		theG1.setColor(Color.RED);
		if (aFragType == FRAGMENT_TYPE_A_B_C) {
			// An a/b/c number counts residues from the N-terminus. The mark is drawn just right of
			// residue n, so b3 marks index 2.
			int i = Integer.parseInt(aFragSub) - 1;
			theG1.drawLine(itsXCordArray[i] + 10, itsMaxImageHeight + 25,
					itsXCordArray[i] + 10, itsMaxImageHeight - 5);
			theG1.drawLine(itsXCordArray[i] + 10, itsMaxImageHeight + 25,
					itsXCordArray[i] + 5, itsMaxImageHeight + 25);
		} else {
			// An x/y/z number counts from the C-terminus. For example, with length 10, y3 gives
			// index 7, and the mark is drawn just left of that residue.
			int j = itsPeptideSequence.length() - Integer.parseInt(aFragSub);
			theG1.drawLine(itsXCordArray[j] - 5, itsMaxImageHeight + 25,
					itsXCordArray[j] - 5, itsMaxImageHeight - 5);
			theG1.drawLine(itsXCordArray[j] - 5, itsMaxImageHeight + 25,
					itsXCordArray[j], itsMaxImageHeight + 25);
		}
	}

	public boolean isShowSecondImageInsteadOfG1_G2() {
		return isShowImageInsteadOfG1_G2;
	}

	public boolean getGSitePosition() {
		return isGSite1_GreaterTo_GSite2;
	}
	
	public int[] getSiteofGlycosylationArr() {
		return itsSiteofGlycosylationArr;
	}

	public boolean getIsCartoonView() {
		return itsIsCartoonView;
	}

	public boolean getIsWithAnomaricLinkage() {
		return itsIsWithAnomaricLinkage;
	}

	public double getScalingFactor() {
		return itsScalingFactor;
	}
}
