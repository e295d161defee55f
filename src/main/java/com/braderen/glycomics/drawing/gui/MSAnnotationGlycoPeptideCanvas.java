/*
 * Draws a peptide as a row of residue letters and places rendered glycan structure images at its
 * glycosylation sites, the first above the row and the second turned over below it. The
 * constructor renders each image off-screen through GalmetiaCanvas and ScreenImage and rotates it.
 * It then derives layout values from the image: its height, the attachment offset inside it and
 * the left margin of the row. Each paint first calls drawPeptideString, which rebuilds
 * itsXCordArray, and only then positions the images from that array, so that order must hold. When
 * a dialog is attached, painting also sizes the dialog and rebuilds its toggle and info buttons;
 * the toggle listener flips itsIsCartoonView, re-renders the images and repaints. The peptide ion
 * is read from the subscript markup in itsFragmentName, both for the cut mark and for deciding
 * whether each site's glycan stays in the fragment.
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
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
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
 * Draws a peptide sequence as a row of letters with the galmetia images of up to two glycosylation
 * sites: the first above the row, the second turned over below it. Sites are 1-based positions in
 * the peptide sequence.
 */
public class MSAnnotationGlycoPeptideCanvas extends JPanel
{
	
	/**
	 * Gap in pixels added to the font size to give the step between residues;
	 * drawPeptideFragmentLine also uses it to place the cut mark just beside a residue.
	 */
	private static final int DISTANCE_BETWEEN_AMINO_ACID = 10;
	/**
	 * The letter before the last <sub> tag and the number inside it drive the cut mark and the
	 * site inclusion test, and getSelectedFragNo searches this label for glycan fragment names.
	 */
	private String itsFragmentName;
	/**
	 * getIsSelFragment_IncludesReducingEnd reads 1 and 3 from the glycosidic vector and 2 and 4
	 * from the cross-ring vector; getSelectedFragNo treats every value but 1 and 3 as cross-ring.
	 */
	private int itsFragType;
	private MSAnnotationPanel itsMSAnnotationPanel ;
	private String itsPeptideSequence ;                          // Peptide sequence
	private Color itsAcceptedColor = new Color(101, 203, 52) ;
	private Color itsRejectedColor = Color.black ;
	private Color itsForegroundColor ;                           // Storing of fore-ground color
	/**
	 * Set from the edge colour in initParam; stays black if initParam fails before that point.
	 */
	private Color itsLineColor ;
	private Color itsBackgroundColor ;                           // Storing of back-ground color
	/**
	 * Replaced with the Graphics font on each paint; drawOtherImage uses its size to centre labels
	 * on residues.
	 */
	private Font itsFont ;
	private Font itsFontSUP;
	
     /**
      * Built in initParam from the node font name and size, in bold; itsNodeFont2 is five points
      * larger.
      */
     public Font itsNodeFont;
	
     public Font itsNodeFont1;
     public Font itsNodeFont2;
	
	private Color itsBackColor ;
	private int itsRedValue ;             				 // Storing of color Red component value
	private int itsGreenValue ;           				 // Storing of color Green component value
	private int itsBlueValue ;            				 // Storing of color Blue component value
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	private String itsFontName;
	private int itsFontSize;
	private int itsFontStyle;
	private String itsNodeFontName;
	private int itsNodeFontSize;
	private int itsNodeFontStyle;
	private DrawGlycoPeptideDlg itsDrawPeptideDlg ;
	/**
	 * 1-based residue position of the first site, taken from element 0 of the site array; -1 until
	 * then.
	 */
	private int itsSiteofGlycosylation = -1;
	private TopFrame itsTopFrame = null;
	private Image itsGalmetiaImage = null;
	/**
	 * Offset of the glycan's first unit in the unrotated rendering, set by initImage; after the
	 * quarter turn the attachment point sits image width minus this value from the image's left
	 * edge.
	 */
	private int itsFirstUnitYCoord = 0;
	private FragmentInfoDetail itsFragmentInfoDetail = null;
	private StructureInfoDetail itsStructureInfoDetail = null;
	
	private boolean itsIsExport = false;
	/**
	 * Height of the first image; the residue baseline is 40 pixels below it and the second image
	 * starts 50 below it. In peptide-only mode createOtherImages overwrites it with the label
	 * height.
	 */
	private int itsMaxImageHeight;
	/**
	 * Left margin of the residue row: the distance from the first image's left edge to its
	 * attachment point, or 120 when there is no first image and fewer than two sites.
	 */
	private int itsMinimumDistance;
	/**
	 * Left x of each residue letter, index 0 for position 1; rebuilt by every drawPeptideString
	 * call and read by each positioning step after it.
	 */
	private int[] itsXCordArray;

	private int[] itsSiteofGlycosylationArr;
	/**
	 * Rotated "Galmetia n" labels and, in the next list, half their widths, both filled by
	 * createOtherImages with one entry per site in site-array order.
	 */
	private ArrayList itsListOfImages ;
	private ArrayList itsReducingYCordList;
	private boolean isOnlyPeptideFragment = false;
	/**
	 * One info button per site, created by createButtons and placed by drawOtherImage.
	 */
	private PButton[] itsPBttnArr;
	private boolean itsIsForGalmetiaOnly = false;
	private int itsSelectedFragNo ;
	private int itsSecondSiteofGlycosylation = -1;
	/**
	 * Set when a second site exists; the toggle listener clears it again after requesting a
	 * repaint.
	 */
	private boolean itsIsTwoGsite = false;
	private Image itsSecondGalmetiaImage = null;
	private int itsMaxSecondImageHeight;
	private int itsMinimumDistanceForSecondImage;
	private int itsFirstUnitYCoordForSecondImage;
	/**
	 * Passed to GalmetiaCanvas when no fragment detail is used; the constructor overwrites it per
	 * site, so after construction it holds the result for the last site checked.
	 */
	private boolean itsIsSelFragment_IncludesReducingEnd = true;
	
	/**
	 * Starting view from the caller; the toggle listener flips it and re-renders the images with
	 * the new setting.
	 */
	private boolean itsIsCartoonView = false;
	private PButton itsToggleButton;
	private PButton itsInfoButton;
	private ClassLoader itsImageLoader;
	
	//--------------------------------------------------------------------------------------------------------------

		/**
		 * Creates the canvas that draws the peptide of the given fragment together with the images
		 * of the glycans attached at its glycosylation sites.
		 */

		public MSAnnotationGlycoPeptideCanvas( String theFragmentName, int theFragType, MSAnnotationPanel theMSAnnotationPanel, 
				String thePeptideSequence,
				GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,
				DrawGlycoPeptideDlg theDrawPeptideDlg,
				boolean theIsForPeptideOnly, boolean theIsForGalmetiaOnly, int theSelectedFragNo, int[] theSitesOfGlycosylations,
				boolean theIsCartoonView )
		{
			itsFragmentName = theFragmentName;
			itsFragType = theFragType;
			itsMSAnnotationPanel = theMSAnnotationPanel;
			// The owner frame supplies the output folder and the galmetia module that initImage
			// uses, so the panel must be non-null here.
			itsTopFrame = itsMSAnnotationPanel.getOwner();
			itsPeptideSequence = thePeptideSequence;
			itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
			itsDrawPeptideDlg = theDrawPeptideDlg;
			itsForegroundColor = Color.black;
			itsLineColor = Color.black;
			itsBackgroundColor = Color.white;
			itsIsForGalmetiaOnly = theIsForGalmetiaOnly;
			itsSelectedFragNo = theSelectedFragNo;
			itsIsCartoonView = theIsCartoonView;
			// Must follow the store of the drawing attributes; it overwrites the black and white
			// defaults set just above, which remain if it fails before the colour lines.
			initParam();
			// Loaded before the reducing-end check below, which indexes this detail's drawing
			// vectors.
			itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
			// Fragment numbers -1 and 0 leave the flag at true; any other number is used as an
			// index into the vector chosen by itsFragType.
			if( itsSelectedFragNo == -1 || itsSelectedFragNo == 0 )
				;
			else
				itsIsSelFragment_IncludesReducingEnd = getIsSelFragment_IncludesReducingEnd();
			// Only the first two entries of the site array are drawn as galmetia images; any further
			// entries only colour their residues red.
			itsSiteofGlycosylationArr = theSitesOfGlycosylations;
			// Must be set before initImage, which drops fragment highlighting in peptide-only
			// mode.
			isOnlyPeptideFragment = theIsForPeptideOnly;
			// Absolute layout, because drawOtherImage places the info buttons with setBounds.
			setLayout(null);
			if (itsSiteofGlycosylationArr.length > 0){
				itsGalmetiaImage = null;
				itsSiteofGlycosylation = itsSiteofGlycosylationArr[0];
				if( !itsIsForGalmetiaOnly )	// whether the peptide fragment contains this glycosylation site
					itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSiteofGlycosylation);
				// initImage(0) also sets itsFirstUnitYCoord, which the next lines read, so the
				// call must come first.
				itsGalmetiaImage = initImage(0);
				if(itsGalmetiaImage != null){
					itsMaxImageHeight  = itsGalmetiaImage.getHeight(this);
					// Example: a rotated image 180 wide with itsFirstUnitYCoord 40 gives a margin
					// of 140.
					itsMinimumDistance = itsGalmetiaImage.getWidth(this)- itsFirstUnitYCoord;
				}
			}
			if (itsSiteofGlycosylationArr.length > 1){
				itsIsTwoGsite = true;
				itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1];
				if( !itsIsForGalmetiaOnly )	// whether the peptide fragment contains this glycosylation site
					itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
				// initImage(1) sets itsFirstUnitYCoordForSecondImage before the line below reads
				// it.
				itsSecondGalmetiaImage = initImage(1);
				if(itsSecondGalmetiaImage != null){
					itsMaxSecondImageHeight  = itsSecondGalmetiaImage.getHeight(this);
					itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this) - itsFirstUnitYCoordForSecondImage;
				}
			}else if(itsGalmetiaImage == null)
			{
				// Without a first image the left margin is fixed at 120.
				itsMinimumDistance = 120;				
			}
			
			setFocusable(true);
			// Without a dialog the canvas is treated as an export target: paintNow then skips
			// dialog sizing and button set-up, and drawOtherImage skips button placement.
			if (itsDrawPeptideDlg == null )
				itsIsExport = true;
			
		}

		
		/**
		 * Renders the panel's current structure with fragment highlighting, captures it and
		 * returns it turned a quarter turn clockwise, or null if any step throws. The first
		 * capture at 800 by 600 is discarded; the sizes then read from the canvas set the second
		 * capture, and itsFirstUnitYCoord is recorded from it. The fragment number comes from
		 * getSelectedFragNo unless the canvas is for the galmetia only.
		 */
		public BufferedImage initImage(){
			int h=0,w=0;
			// Path handed to ScreenImage for both captures.
			String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
			GalmetiaCanvas aGalmetiaCanvasObj = null;
			
			Galmetia aGalmetiaObj = null;
			try{
				itsStructureInfoDetail = itsMSAnnotationPanel.getStructureInfoDetail();
				itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
				aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
				int aSelectedFragNo = -1;
				
				if (!itsIsForGalmetiaOnly){
					aSelectedFragNo = getSelectedFragNo();
				}else
				{
					aSelectedFragNo = itsSelectedFragNo;
				}
				
				aGalmetiaCanvasObj = new GalmetiaCanvas( -1, itsFragmentInfoDetail, itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj, aSelectedFragNo, itsFragType, itsTopFrame,"");	
			
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setDispScale(itsGalmetiaDrawingAttributesObj.itsGrid_Spacing);
				// Only a scratch holder here; both initImage variants reload it before use.
				itsStructureInfoDetail = null;
				aGalmetiaCanvasObj.repaint();
				h = 600;
				w = 800;
				JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
				aFragDrawDlgPanel.setLocation(0,0);
				aFragDrawDlgPanel.setSize(w, h);
						
				// The image from this capture is discarded; only the extents read from the canvas
				// afterwards are used.
				ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);		
				
				// Example: getMaxX 410 and getMaxY 225 give a second capture of 480 by 300.
				w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 70;
				h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 75;
				itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
			
				BufferedImage aOriginalImage = ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
				BufferedImage aRotateImage = rotateImage(aOriginalImage,-270); 
				
				return aRotateImage;
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
			
		}
		/**
		 * Builds the galmetia image for site 0 or 1 from the search result list at the same index.
		 * Returns null when the list is empty, the structure is missing, or rendering throws.
		 * Fragment highlighting is used only for the galmetia selected in the annotation panel and
		 * never when only the peptide fragment is shown.
		 */
		public BufferedImage initImage(int theFirstOrSecondGalmetiaImage){
			int h=0,w=0;
			String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
			GalmetiaCanvas aGalmetiaCanvasObj = null;
			
			Galmetia aGalmetiaObj = null;
			BufferedImage aRotatedImg = null;
			try{
				// The list index equals the site index, so site 1 needs at least two results; a
				// shorter list makes get throw, which the catch turns into null.
				List aProfileGalmetiaIDList = itsMSAnnotationPanel.getSearchResultItemIDList();
				if( aProfileGalmetiaIDList.size() < 1)
					return aRotatedImg;
				itsStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo( ((Integer)itsMSAnnotationPanel.getSearchResultItemIDList().get( theFirstOrSecondGalmetiaImage)).intValue());
				if( itsStructureInfoDetail == null )
					return aRotatedImg;
				
				if(  theFirstOrSecondGalmetiaImage == itsMSAnnotationPanel.getSelectedGalmetiaIndex() )
				{
					itsFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
					
				}
				else
				{
					itsFragmentInfoDetail = null;
				}
				
				if( isOnlyPeptideFragment ) 
				{
					itsFragmentInfoDetail = null;
				}
					
				aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
				
				int aSelectedFragNo = -1;
				
				// With fragment detail the canvas highlights the selected fragment; without it the
				// other constructor is used and receives itsIsSelFragment_IncludesReducingEnd, set
				// for this site by the caller just before.
				if( itsFragmentInfoDetail != null )
				{
					if (!itsIsForGalmetiaOnly){
						aSelectedFragNo = getSelectedFragNo();
					}else
					{
						aSelectedFragNo = itsSelectedFragNo;
					}
					aGalmetiaCanvasObj = new GalmetiaCanvas( -1, itsFragmentInfoDetail, itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj, aSelectedFragNo, itsFragType, itsTopFrame,"");
				}else
				{
					aGalmetiaCanvasObj = new GalmetiaCanvas( itsTopFrame, itsFragmentInfoDetail, itsStructureInfoDetail, itsGalmetiaDrawingAttributesObj, 0, 0);
					aGalmetiaCanvasObj.setIsSelFragment_IncludesReducingEnd(itsIsSelFragment_IncludesReducingEnd);
				}
	
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setIsCartoonView(itsIsCartoonView);
				aGalmetiaCanvasObj.setDispScale(itsGalmetiaDrawingAttributesObj.itsGrid_Spacing);
				itsStructureInfoDetail = null;
				aGalmetiaCanvasObj.repaint();
				h = 600;
				w = 800;
				JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj;
				aFragDrawDlgPanel.setLocation(0,0);
				aFragDrawDlgPanel.setSize(w, h);
						
				ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);		
				w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX() + 70;
				h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY() + 75;
				RotateImage rotateImageObj = new RotateImage();
				// Quarter turn clockwise, the orientation used above the peptide.
				BufferedImage aOriginalImage = rotateImage(ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h),-270); 
	          
	            GraphicsConfiguration gc = rotateImageObj.getDefaultConfiguration();
	           
	             // the second galmetia is drawn turned upside down below the peptide
	             aRotatedImg = rotateImageObj.tilt(aOriginalImage, 2 * Math.PI / 2, gc);
	            
			  // The half-turned image is built for both indexes but returned only for index 1;
			  // index 0 returns the quarter-turned image. Each index records the first-unit offset
			  // into its own field, which the caller reads right after.
			  if (theFirstOrSecondGalmetiaImage != 0){
				itsFirstUnitYCoordForSecondImage = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
				return  aRotatedImg;
			}else{
				itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord();
			}
			
		   return aOriginalImage;
			
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
			
		}
		/**
		 * Returns the index of the first fragment whose name, without any parenthesised suffix,
		 * occurs in itsFragmentName. Example: "B2 (ox)" is matched as "B2". Falls back to 0 when
		 * nothing matches. Fragment types 1 and 3 search the glycosidic vector; every other type
		 * searches the cross-ring vector.
		 */
		private int getSelectedFragNo(){
			int aSelectedFragNo = 0;
			String aFagName = "none";
			// Only the vector chosen by itsFragType is searched, and itsFragmentInfoDetail must be
			// non-null.
			Vector aGlycosidicVector = itsFragmentInfoDetail.itsGlycosidicDrawingVector ;
			Vector aCrossRingVector = itsFragmentInfoDetail.itsCrossRingDrawingVector ;
			switch ( itsFragType ) {
			//--------------------------------------- 
			case 1 : // edge
			case 3 : // edge-edge
				for (int i = 0 ; i < aGlycosidicVector.size();i++ ){
					Object aFrag = aGlycosidicVector.elementAt(i);
					// Type 1 accepts only single glycosidic entries and type 3 only double ones;
					// skipped entries still count in the returned index.
					if (itsFragType == 1 ? aFrag instanceof GlycosidicFragmentInfo : aFrag instanceof GlycosidicGlycosidicFragmentInfo) {
						aFagName = ((FragmentInfo) aFrag).itsFragmentName.trim();
						if (aFagName.indexOf('(') != -1){
							aFagName = aFagName.substring(0, aFagName.indexOf('(')).trim();
						}
						// Containment test: the first entry in vector order whose name appears
						// anywhere in the label wins, so order matters when one name is contained
						// in another, such as B1 and B12.
						if ( itsFragmentName.indexOf(aFagName) !=-1 ){
							aSelectedFragNo = i;
							break;
						}
					}
				}
			    break ;
				//---------------------------------------
			default: // crossring
				for (int i = 0 ; i < aCrossRingVector.size();i++ ){
					// Entries of other types are skipped but still count in the returned index.
					if (aCrossRingVector.elementAt(i) instanceof CrossRingFragmentInfo) {
						aFagName = ((CrossRingFragmentInfo)aCrossRingVector.elementAt(i)).itsFragmentName.trim();
						if (aFagName.indexOf('(') != -1){
							aFagName = aFagName.substring(0,aFagName.indexOf('(')).trim() ;
						}
						if ( itsFragmentName.indexOf(aFagName) !=-1 ){
							aSelectedFragNo = i;
							break;
						}
					}	
				}
				break;
			}
			return aSelectedFragNo;
		}
	
	
	//---------------------------------------------------------------------------------------

		/**
		 * Paints the peptide and its galmetia images.
		 */

		public void paintComponent( Graphics g1 )
		{
			super.paintComponent( g1 );
			paintNow( g1 );

		}


		/**
		 * Paints the peptide and its galmetia images.
		 */

		public void myPaint( Graphics g1 )
		{
			// Unlike paintComponent it skips super.paintComponent; paintNow fills its own
			// background, so any Graphics, such as one from an image, can be painted directly.
			paintNow( g1 );
		}
		


		/**
		 * Paints the peptide and its galmetia images, sizes the dialog and sets up its buttons.
		 */

		private void paintNow( Graphics g1 )
		{
			 // A fixed Arial bold 12 font is used whatever the drawing attributes say; its size
			 // gives a residue step of 22 pixels in drawPeptideString, and itsFont keeps it for
			 // drawOtherImage.
			 g1.setFont( new Font("Arial", Font.BOLD, 12));
			 itsFont = g1.getFont(); 
			setForeground( itsForegroundColor );
			setBackground( Color.white);
			
			Dimension aDimension = getSize();
			g1.setColor( itsBackgroundColor );
			// Fills the whole panel with the background colour so no earlier frame shows through.
			g1.fillRect( 0, 0, aDimension.width, aDimension.height);
			g1.setPaintMode();
			if( g1 instanceof Graphics2D )
				((Graphics2D)g1).setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

			int x=0;
			// Must come before any x position below, since it rebuilds itsXCordArray for the
			// current margin and image width.
			drawPeptideString( g1 );
			
			int aLastCharYCoord  = 20;
			int aImgHeight = 0;
			aImgHeight = itsMaxImageHeight;
			int aSecondImgHeight = itsMaxSecondImageHeight;
			g1.setColor(itsLineColor);
			
			
			g1.setFont( new Font("Arial", Font.BOLD, 12));
			int aWidth = 0;
			int aX = 0;
			int aY = 0;
			int aXSecondImage = 0;
			if( itsGalmetiaImage != null )
			{
				aWidth = itsGalmetiaImage.getWidth(this);
			}
	
			
			if (itsSiteofGlycosylationArr.length > 0)
			{
				// Places the image so its attachment point lands on the site residue. Example:
				// residue x 200, width 180 and itsFirstUnitYCoord 40 give aX 60, and 60 plus 140
				// is 200. The array is 1-based, so a site of 0 or past the sequence end throws
				// here.
				aX = itsXCordArray[itsSiteofGlycosylation-1] -  (aWidth-itsFirstUnitYCoord);
			}
			
			if (itsSiteofGlycosylationArr.length > 1)
			{
				// The half-turned second image subtracts its own first-unit offset directly.
				aXSecondImage = itsXCordArray[itsSecondSiteofGlycosylation-1] - itsFirstUnitYCoordForSecondImage;
			}
			
			// Cartoon view shifts the first image 15 pixels right and leaves the second in place;
			// the other view shifts the second 10 pixels right.
			if (itsIsCartoonView){
				// The second image starts 50 pixels below the first image's height, 10 below the
				// residue baseline.
				if (itsSiteofGlycosylationArr.length > 1){
					if( itsSecondGalmetiaImage != null )
						g1.drawImage(itsSecondGalmetiaImage,aXSecondImage,itsMaxImageHeight+50,this);
	
				}
				if (itsSiteofGlycosylationArr.length > 0)
				{
					if( itsGalmetiaImage != null )
					{
						g1.drawImage(itsGalmetiaImage,aX + 15,aY,this);
					}
				}
			}else{
				if (itsSiteofGlycosylationArr.length > 1){
					if( itsSecondGalmetiaImage != null )
						g1.drawImage(itsSecondGalmetiaImage,aXSecondImage + 10,itsMaxImageHeight + 50,this);
	
				}
				if (itsSiteofGlycosylationArr.length > 0)
				{
					if( itsGalmetiaImage != null )
					{
						g1.drawImage(itsGalmetiaImage,aX,aY,this);
					}
				}
			}
			// Connectors ignore the view shifts, so each stays at its residue x plus 3.
			g1.setColor(Color.darkGray);
			if (itsSiteofGlycosylationArr.length > 1)
			{
				// Vertical connector from 50 to 85 pixels below the first image's height, from the
				// row down into the second image.
				if( itsSecondGalmetiaImage != null )
					g1.drawLine(aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 50, aXSecondImage + itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 85);
			}
		
			if (itsSiteofGlycosylationArr.length > 0)
			{
				// Runs from 15 above to 20 below the first image's bottom edge, towards the
				// letters drawn at that height plus 40.
				if( itsGalmetiaImage != null )
					g1.drawLine(aX + aWidth - itsFirstUnitYCoord + 3,aImgHeight - 15,aX+ aWidth-itsFirstUnitYCoord + 3, aImgHeight + 20);
			}
			
			// Same value as getMaxX: the margin plus the last residue's x, which already includes
			// the margin once.
			x = itsMinimumDistance  + itsXCordArray[itsPeptideSequence.length()-1];
			// Dialog height estimate: 20 plus the first image height plus 100, plus the second
			// image's height when there are two sites.
			int aDlgY = aLastCharYCoord + aImgHeight + 100;
			if (itsSiteofGlycosylationArr.length > 1)
			{
				aDlgY = aDlgY + aSecondImgHeight;
			}
				
			// Starts at 90 and is raised to the first image height when larger. Example: a
			// 300-pixel image gives 300, and a second 250-pixel image adds 250 here and 250 again
			// in setPreferredSize, for 800.
			int aPreferredY=aLastCharYCoord+50+aLastCharYCoord;
			aImgHeight = aY+aImgHeight;
				
			 if(aPreferredY<aImgHeight)
			 {
					aPreferredY=aImgHeight;
			 }
			if (itsSiteofGlycosylationArr.length > 1)
			{
				aPreferredY = aPreferredY + aSecondImgHeight;
			}
			
			if(isOnlyPeptideFragment)
			{
				aPreferredY = aPreferredY+100;
			}
			
			if(itsSiteofGlycosylationArr.length > 1)
			{	
				setPreferredSize(new Dimension(x, aPreferredY + aSecondImgHeight ));
			}
			else
			{	
				setPreferredSize(new Dimension( x,aPreferredY));
			}
			// Only with a dialog: the following steps size it and rebuild its button bar.
			if (! itsIsExport){
				// When the estimate exceeds the owner frame, the dialog height is capped at the
				// owner height minus 100 and the preferred height gains 70.
				if (aDlgY > itsMSAnnotationPanel.getOwner().getHeight()){
					aDlgY = itsMSAnnotationPanel.getOwner().getHeight()-100;
					if (itsSiteofGlycosylationArr.length > 1)
					{
						setPreferredSize(new Dimension(x, aPreferredY + 70 + aSecondImgHeight));
					}else
					{					
						setPreferredSize(new Dimension(x, aPreferredY + 70));
					}
				}
				// Width is x plus 30 if that fits in the owner, else x if that fits, else the
				// owner width; the dialog height always gets 70 added.
				if ((x + 30) < itsMSAnnotationPanel.getOwner().getWidth() ){
					itsDrawPeptideDlg.setSize(new Dimension(x + 30 , aDlgY + 70));
				}else{
					if ( x <  itsMSAnnotationPanel.getOwner().getWidth() ){
						itsDrawPeptideDlg.setSize(new Dimension(x   , aDlgY + 70));
					}else{
						itsDrawPeptideDlg.setSize(new Dimension(itsMSAnnotationPanel.getOwner().getWidth() , aDlgY + 70));						
					}
				}
				
				// New buttons, icons and listeners are created on every paint and replace the
				// contents of the dialog's button bar.
				itsImageLoader = getClass().getClassLoader();
				itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif")));
				PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),new ImageIcon(itsImageLoader.getResource("images/carboroll.gif")));
				itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),new ImageIcon(itsImageLoader.getResource("images/info_2.png")),new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
				
				itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
				itsInfoButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent theActionEvent)
					{
						HelpDialog aHelpDialog = new HelpDialog(itsTopFrame,"Cartoons.htm","");
						aHelpDialog.showHelp();
					}	
				});
				
				// Flips the view and re-renders only images that already exist, so a site whose
				// image failed stays empty. The reducing-end flag is recomputed per site before
				// each render, as in the constructor.
				ActionListener aToggleListener = new ActionListener(){
					public void actionPerformed(ActionEvent ae) {
							itsIsCartoonView = !itsIsCartoonView;
				
							itsIsTwoGsite = false;
							if (itsSiteofGlycosylationArr.length > 0)
							{
								if( !itsIsForGalmetiaOnly )
									itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSiteofGlycosylation);
								if( itsGalmetiaImage != null )
									itsGalmetiaImage = initImage(0);
								if( itsGalmetiaImage != null ){
									itsMaxImageHeight  = itsGalmetiaImage.getHeight(MSAnnotationGlycoPeptideCanvas.this);
									itsMinimumDistance = itsGalmetiaImage.getWidth(MSAnnotationGlycoPeptideCanvas.this)- itsFirstUnitYCoord;
								}
							}
							if (itsSiteofGlycosylationArr.length > 1){
								if( itsSecondGalmetiaImage != null ){
									itsIsTwoGsite = true;
									if( !itsIsForGalmetiaOnly )
										itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded(itsSecondSiteofGlycosylation);
									itsSecondGalmetiaImage = initImage(1);
									if( itsSecondGalmetiaImage != null ){
										itsMaxSecondImageHeight  = itsSecondGalmetiaImage.getHeight(MSAnnotationGlycoPeptideCanvas.this);
										itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(MSAnnotationGlycoPeptideCanvas.this) - itsFirstUnitYCoordForSecondImage;
									}
								}		
							}
							
							revalidate();
							repaint();
							// Cleared once the repaint has been requested; repaint itself runs
							// later on the event thread.
							itsIsTwoGsite = false;
						} 
					};
				itsToggleButton.addActionListener(aToggleListener);
				
								
				// Both toggle buttons share one listener; only one of them is shown, depending on
				// the current view.
				aToggleButton1.addActionListener(aToggleListener);
				JPanel aPanel = new JPanel(new BorderLayout());	
				aPanel.setBackground(Color.white);
				// Cartoon view shows the carbo-icon button and the other view the symbol-icon
				// button, each beside the info button.
				if (itsIsCartoonView){
					JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));				
					aNewPanel.setBackground(Color.white);
					aNewPanel.add(aToggleButton1);
					aNewPanel.add(itsInfoButton);
					aPanel.remove(itsToggleButton);
				
					aPanel.add(aNewPanel, BorderLayout.CENTER);
				}else{
					JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));				
					aNewPanel.setBackground(Color.white);
					aNewPanel.add(itsToggleButton);
					aNewPanel.add(itsInfoButton);
					aPanel.remove(aToggleButton1);
				
					aPanel.add(aNewPanel, BorderLayout.CENTER);
				}
				
				// Emptied first so repeated paints do not pile up panels in the bar.
				itsDrawPeptideDlg.getButtonPanel().removeAll();
				itsDrawPeptideDlg.getButtonPanel().add(aPanel);
				itsDrawPeptideDlg.validate();
			}
			
		}

		/**
		 * Draws a rotated "Galmetia n" label image per site with a short connector line and
		 * positions its info button. In peptide-only mode every site is labelled; otherwise only
		 * sites other than the first are. Requires createOtherImages, and createButtons unless
		 * exporting, to have run first.
		 */
		private void drawOtherImage( Graphics g1 )
		{
			
			// Indexes itsListOfImages, itsReducingYCordList and itsPBttnArr by site index, so each
			// needs one entry per site.
			for( int i=0; i<itsSiteofGlycosylationArr.length; i++ )
			{
				// Peptide-only mode labels every site; createOtherImages has then set
				// itsMaxImageHeight to the label height, so the label top lands at y 20.
				if (isOnlyPeptideFragment && !itsIsForGalmetiaOnly){
					BufferedImage aImg = (BufferedImage)itsListOfImages.get( i );
					int aHight = aImg.getHeight();
				
					// Centres the connector on the label: a rotated 85 by 20 label is 20 wide with
					// a stored half of 10, so with font size 12 the offset is 20 minus 6 minus 10,
					// which is 4, and the line at residue x plus 4 falls 10 pixels into a label
					// drawn at residue x minus 6.
					int aOffset = aImg.getWidth()-itsFont.getSize()/2 - ((Integer)itsReducingYCordList.get( i )).intValue();
					
					g1.drawImage( aImg, itsXCordArray[itsSiteofGlycosylationArr[i]-1] - itsFont.getSize()/2, itsMaxImageHeight-aHight+20, this );
					// Connector from 5 to 20 pixels below the label height.
					g1.drawLine( itsXCordArray[itsSiteofGlycosylationArr[i]-1]+aOffset, aHight+5, itsXCordArray[itsSiteofGlycosylationArr[i]-1]+aOffset, aHight+20);
					if( !itsIsExport )
						itsPBttnArr[i].setBounds( itsXCordArray[itsSiteofGlycosylationArr[i]-1] - itsFont.getSize()/2, itsMaxImageHeight-aHight+10,
												(int)itsPBttnArr[i].getPreferredSize().getWidth(),(int)itsPBttnArr[i].getPreferredSize().getHeight()+5 );
				}else if( itsSiteofGlycosylationArr[i] != itsSiteofGlycosylation ){
					BufferedImage aImg = (BufferedImage)itsListOfImages.get( i );

					int aHight = aImg.getHeight();
				
					int aOffset = aImg.getWidth()-itsFont.getSize()/2 - ((Integer)itsReducingYCordList.get( i )).intValue();
					
					g1.drawImage( aImg, itsXCordArray[itsSiteofGlycosylationArr[i]-1] - itsFont.getSize()/2, itsMaxImageHeight-aHight+25, this );
					g1.drawLine( itsXCordArray[itsSiteofGlycosylationArr[i]-1]+aOffset, itsMaxImageHeight+10, itsXCordArray[itsSiteofGlycosylationArr[i]-1]+aOffset, itsMaxImageHeight+20);
					if( !itsIsExport )
						itsPBttnArr[i].setBounds( itsXCordArray[itsSiteofGlycosylationArr[i]-1] - itsFont.getSize()/2, itsMaxImageHeight-aHight+20,
												(int)itsPBttnArr[i].getPreferredSize().getWidth(),(int)itsPBttnArr[i].getPreferredSize().getHeight()+5 );
				}
			}
		}
		/**
		 * Returns the width of the canvas: the x coordinate of the last amino acid plus the minimum distance.
		 */
	
		public int getMaxX()
		{		
			return itsMinimumDistance  + itsXCordArray[itsPeptideSequence.length()-1];
		}

		/**
		 * Returns the height of the canvas
		 * on CALL : 1. if galmetia images are displayed, returns the sum of their heights + 5 ;
		 * 			 2. else returns 5 ;
		 */
	
		public int getMaxY()
		{
			// The second image is counted only together with the first; with the first missing the
			// result is 5.
			if( itsGalmetiaImage != null && itsSecondGalmetiaImage != null)
			{
				return itsGalmetiaImage.getHeight(this) + itsSecondGalmetiaImage.getHeight(this) + 5;

			}
			else if( itsGalmetiaImage != null )
			{
				return itsGalmetiaImage.getHeight(this) + 5;
			}
			
			return 5;
		}
		//-------------------------------------------------------------------------------------
		private void initParam(){ 
			// Any failure, such as null attributes, is swallowed and leaves the colours and fonts
			// set before the failing line.
			try{
				// The three colour fields are scratch space, reused for the node colour and then
				// the edge colour.
				itsRedValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
				itsGreenValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
				itsBlueValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_B ;
				itsForegroundColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);

			
				itsRedValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
				itsGreenValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
				itsBlueValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_B ;
				itsLineColor =  new Color(itsRedValue, itsGreenValue, itsBlueValue);

				itsFontName = itsGalmetiaDrawingAttributesObj.itsEdgeFont;
				itsFontSize = itsGalmetiaDrawingAttributesObj.itsEdgeSize;
				itsFontStyle = itsGalmetiaDrawingAttributesObj.itsEdgeStyle;
				itsFontSUP = new Font(itsFontName, Font.PLAIN, itsFontSize);


				itsNodeFontName = itsGalmetiaDrawingAttributesObj.itsNodeFont;
				itsNodeFontSize = itsGalmetiaDrawingAttributesObj.itsNodeSize;
				itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.itsNodeStyle;
				itsNodeFont = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);

				 itsNodeFont1 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
				 // Five points larger than the node font.
				 itsNodeFont2 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize+5);
			 }catch(Exception e){
			 }

		}
		
		/**
		 * Rotates theImage by theDegree degrees about its centre and shifts the result back to the
		 * origin. Copying into an ARGB buffer first leaves areas outside the turned image
		 * transparent. With -270, a quarter turn clockwise, a point (x, y) of an image H pixels
		 * high ends at (H minus y, x), so width and height swap.
		 */
		public BufferedImage rotateImage(BufferedImage theImage,double theDegree){
			
			Image itsInputImage = theImage;
			BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage.getWidth(null), itsInputImage.getHeight(null),BufferedImage.TYPE_INT_ARGB);
			
	        Graphics2D g = (Graphics2D)itsInputBufferedImage.getGraphics();
			
	        g.drawImage(itsInputImage, 0, 0, null);
			
			AffineTransform aAffineTransform = AffineTransform.getRotateInstance (theDegree * Math.PI / 180, itsInputBufferedImage.getWidth() / 2.0, itsInputBufferedImage.getHeight() / 2.0);
			AffineTransform translationTransform = findTranslation(aAffineTransform, itsInputBufferedImage);
			aAffineTransform.preConcatenate(translationTransform);
			BufferedImageOp aBIOp = new AffineTransformOp(aAffineTransform, AffineTransformOp.TYPE_BILINEAR);
			
			
			return aBIOp.filter(itsInputBufferedImage, null);
		}
			
		/**
		 * Builds the shift back to the origin from the rotated y of corner (0, 0) and the rotated
		 * x of corner (0, height). For a 100 by 40 image turned a quarter clockwise, these corners
		 * map to (70, -30) and (30, -30), giving a shift of (-30, 30). For other angles these
		 * corners need not be the extremes.
		 */
		private AffineTransform findTranslation(AffineTransform at, BufferedImage bi) {
			Point2D aP2dIn = new Point2D.Double( 0, 0 );
			Point2D aP2dOut = at.transform(aP2dIn, null);
		    double aYTrans = aP2dOut.getY();
		
		    aP2dIn = new Point2D.Double( 0, bi.getHeight() );
		    aP2dOut = at.transform(aP2dIn, null);
		    double aXTrans = aP2dOut.getX();
		    
		    AffineTransform aAffineTransform = new AffineTransform();
		    aAffineTransform.translate( -aXTrans, -aYTrans );
		    
		    return aAffineTransform;
		}
		/**
		 * Draws each residue letter on a baseline 40 pixels below itsMaxImageHeight, red at any
		 * listed site and black otherwise, and stores the positions in itsXCordArray. The step is
		 * the font size plus 10, and the row starts at itsMinimumDistance plus a third of the
		 * first image's width. Example: font 12, margin 140 and image width 180 give x 200 for the
		 * first residue and 222 for the second. The cut mark is added unless the canvas is for the
		 * galmetia only.
		 */
		public void drawPeptideString(Graphics theG1){
			itsXCordArray = new int[itsPeptideSequence.length()];
			
				int aGalmetiaImageWidth = 0;
				if(itsGalmetiaImage != null){
					aGalmetiaImageWidth = itsGalmetiaImage.getWidth(this)/3;
				}
				for(int i = 0; i <  itsPeptideSequence.length();i++){
					itsXCordArray[i] = (theG1.getFont().getSize() + DISTANCE_BETWEEN_AMINO_ACID)*i + itsMinimumDistance + aGalmetiaImageWidth;
					theG1.setColor(Color.BLACK);
					for (int j = 0; j<itsSiteofGlycosylationArr.length;j++){
						if (i + 1== itsSiteofGlycosylationArr[j]){
							theG1.setColor(Color.RED);
						}
					}	
					theG1.drawString(itsPeptideSequence.charAt(i)+"", itsXCordArray[i], itsMaxImageHeight+40);
				}
				if(!itsIsForGalmetiaOnly)
				drawPeptideFragmentLine(theG1);
		}

		/**
		 * Draws a red cut mark for the peptide ion in itsFragmentName: the letter before the last
		 * <sub> gives the series and the subscript number its length. a, b and c ions mark just
		 * right of residue n with a foot pointing left; any other letter is treated as x, y or z
		 * and marks just left of index length minus n with a foot pointing right. Example: y3 on a
		 * 10-residue peptide marks 10 pixels left of index 7, before the last three residues. A
		 * name without <sub>, or a number outside the sequence, makes this throw.
		 */
		private void drawPeptideFragmentLine(Graphics theG1){
			char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>")-1);
			int aFragType = 0;
			if (aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c'){
				aFragType = 1;
			}
			if (aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z' ){
				aFragType = 2;
			}
			String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>")+5,itsFragmentName.lastIndexOf("</sub>"));
			theG1.setColor(Color.RED);
			if (aFragType == 1){
				int i = Integer.parseInt(aFragSub) - 1;
				theG1.drawLine(itsXCordArray[i] + DISTANCE_BETWEEN_AMINO_ACID,itsMaxImageHeight + 50,itsXCordArray[i] + DISTANCE_BETWEEN_AMINO_ACID,itsMaxImageHeight + 20);
				theG1.drawLine(itsXCordArray[i] + DISTANCE_BETWEEN_AMINO_ACID,itsMaxImageHeight+50,itsXCordArray[i]+DISTANCE_BETWEEN_AMINO_ACID - 5,itsMaxImageHeight + 50);
			}else{
				int j = itsPeptideSequence.length() - Integer.parseInt(aFragSub);
				theG1.drawLine(itsXCordArray[j]- DISTANCE_BETWEEN_AMINO_ACID, itsMaxImageHeight+50,itsXCordArray[j] - DISTANCE_BETWEEN_AMINO_ACID, itsMaxImageHeight + 20);
				theG1.drawLine(itsXCordArray[j]- DISTANCE_BETWEEN_AMINO_ACID,itsMaxImageHeight+50,itsXCordArray[j] - DISTANCE_BETWEEN_AMINO_ACID + 5,itsMaxImageHeight+50);
			}
		}
	
	 
		/**
		 * Builds one 85x20 "Galmetia n" label per site turned a quarter turn, and records half its
		 * rotated width as the connector offset. In peptide-only mode the label height becomes the
		 * image height used for vertical layout.
		 */
		private void createOtherImages(){
			itsListOfImages = new ArrayList();
			itsReducingYCordList =  new ArrayList();
			BufferedImage aBufferedImage = null;
			for( int i=0; i<itsSiteofGlycosylationArr.length; i++ )
			{
				// A fresh image per site so each list entry is its own label.
				aBufferedImage = new BufferedImage( 85, 20, BufferedImage.TYPE_INT_RGB );
				Graphics g = aBufferedImage.getGraphics();
				g.setColor( Color.WHITE );
				g.fillRect( 0, 0, aBufferedImage.getWidth(), aBufferedImage.getHeight());
				g.setColor( Color.BLUE );
				g.setFont( new Font("Arial", Font.BOLD, 12));
				g.drawString("Galmetia " + (i+1), 20, 15 );
				
				// After the quarter turn the label is 20 wide and 85 high.
				aBufferedImage = rotateImage(aBufferedImage,-270);
				
				itsListOfImages.add( aBufferedImage );
				if(isOnlyPeptideFragment)
				{
					// Every site gives the same height, so the last assignment equals the first.
					itsMaxImageHeight = aBufferedImage.getHeight();
				}
				
				// Half the rotated width, 10, which drawOtherImage uses to centre its connector.
				itsReducingYCordList.add( new Integer( aBufferedImage.getWidth()/2 ) );
			}
		}
		
		/**
		 * Creates one info button per site opening that galmetia alone. The search result list,
		 * sequence array and ID array are read at the same index, so each needs at least as many
		 * entries as there are sites.
		 */
		private void createButtons(){
			ClassLoader aImageLoader = getClass().getClassLoader();
			itsPBttnArr = new PButton[itsSiteofGlycosylationArr.length];
			final List aSearchResultItemID = itsMSAnnotationPanel.getSearchResultItemIDList();
			final String[] aGalmetiaSequences = itsMSAnnotationPanel.getGalmetiaSequences();
			final String[] aGalmetiaIDs = itsMSAnnotationPanel.getGalmetiaIDArray();
			for( int i=0; i<itsSiteofGlycosylationArr.length; i++ )
			{
				itsPBttnArr[i] = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),new ImageIcon(aImageLoader.getResource("images/info_2.png")),new ImageIcon(aImageLoader.getResource("images/info_1.png")));
				itsPBttnArr[i].setPreferredSize( new Dimension(20, 20));
				itsPBttnArr[i].setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
				// Copied into finals per index so each listener opens its own galmetia.
				final int aItem = ((Integer)aSearchResultItemID.get(i)).intValue();
				final String aSeq = aGalmetiaSequences[i];
				final String aGalmetiaId = aGalmetiaIDs[i];
				itsPBttnArr[i].addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent ae) {
						itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aItem, aSeq, aGalmetiaId);
					}
				});
				
				// Added straight to the canvas; with the null layout each stays at zero size until
				// drawOtherImage sets its bounds.
				add( itsPBttnArr[i] );
			}
		}
		/**
		 * Reports whether a 1-based site lies inside the peptide ion named in itsFragmentName. An
		 * a, b or c ion of length n keeps residues 1 to n, so the site must be at most n; any
		 * other letter is treated as x, y or z and keeps the last n residues, so the site must
		 * exceed length minus n. Example: b4 includes site 4 but not 5, and y3 on a 10-residue
		 * peptide includes sites 8 to 10. Parsing matches drawPeptideFragmentLine and throws the
		 * same way.
		 */
		private boolean isGalmetiaTobeIncluded(int theSiteOfGlycosilation){
			boolean aIsGalmetiaTobeIncluded = false;
			char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>")-1);
			int aFragType = 0;
			if (aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c'){
				aFragType = 1;
			}
			if (aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z' ){
				aFragType = 2;
			}
			String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>")+5,itsFragmentName.lastIndexOf("</sub>"));
			int aPositionOfPepFragment = -1;
			if (aFragType == 1){
				// Fragments of type a,b or c are detected
				aPositionOfPepFragment = Integer.parseInt(aFragSub);
				if (theSiteOfGlycosilation <= aPositionOfPepFragment ){
					aIsGalmetiaTobeIncluded = true;
				}
			}else{
				// Fragments of type x,y or z are detected
				aPositionOfPepFragment = itsPeptideSequence.length() - Integer.parseInt(aFragSub);
				if (theSiteOfGlycosilation > aPositionOfPepFragment ){
					aIsGalmetiaTobeIncluded = true;
					
				}	
				
			}
			
			return aIsGalmetiaTobeIncluded;
		}
		
		/**
		 * Reports whether the selected galmetia fragment holds the reducing end. Double-cleavage
		 * types 3 and 4 need both cleavages to be of reducing type. Other types return false.
		 * itsSelectedFragNo must be a valid index into the vector for that type.
		 */
		public boolean getIsSelFragment_IncludesReducingEnd()
		{
			boolean isSelFragment_IncludesReducingEnd = false;
			boolean isGlycosidicFrag;
			boolean isCrossRingFrag;
			switch ( itsFragType )
			{
			case 1:
				// The casts assume the entry at this index has the class matching itsFragType; an
				// entry of another class makes the cast throw.
				GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo)itsFragmentInfoDetail.itsGlycosidicDrawingVector.elementAt( itsSelectedFragNo );
				isGlycosidicFrag = Utility.isReducingTypeFragment( aGlycosidicFragmentInfo.getClvgeType() );
				isSelFragment_IncludesReducingEnd = isGlycosidicFrag;
				break;
			case 2:
				CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo)itsFragmentInfoDetail.itsCrossRingDrawingVector.elementAt( itsSelectedFragNo );
				isCrossRingFrag = Utility.isReducingTypeFragment( aCrossRingFragmentInfo.getClvgeType() );
				isSelFragment_IncludesReducingEnd = isCrossRingFrag;
				break;
			case 3:
				GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo)itsFragmentInfoDetail.itsGlycosidicDrawingVector.elementAt( itsSelectedFragNo );
				boolean isGlyFrag1_Red = Utility.isReducingTypeFragment( aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType() );
				boolean isGlyFrag2_Red = Utility.isReducingTypeFragment( aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType() );
				// Both cleavages must be reducing; a single non-reducing cleavage gives false.
				isSelFragment_IncludesReducingEnd = isGlyFrag1_Red && isGlyFrag2_Red;
				break;
			case 4:
				CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo)itsFragmentInfoDetail.itsCrossRingDrawingVector.elementAt( itsSelectedFragNo );
				boolean isCrossRingFrag_Red = Utility.isReducingTypeFragment( aCrossRingGlycosidicFragmentInfo.getCRClvgeType() );
				boolean isGlyFrag_Red = Utility.isReducingTypeFragment( aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType() );
				isSelFragment_IncludesReducingEnd = isCrossRingFrag_Red && isGlyFrag_Red;
				break;
			default:
				break;		
			
			}
			
			return isSelFragment_IncludesReducingEnd;
		}
	
}
