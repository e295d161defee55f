/*
 * Draws a peptide sequence as a row of residue letters, with up to two galmetia structures drawn
 * as rotated images above and below it and joined to their glycosylation residues by short lines.
 * The constructors render each galmetia through GalmetiaCanvas and ScreenImage into an image,
 * rotate it, and record its first-unit coordinate; those coordinates and image sizes then fix the
 * left margin of the peptide row. Each paint rebuilds the residue x coordinates first, positions
 * the images from them, marks the selected peptide fragment with a red bracket and sets the
 * panel's preferred size. Outside export mode each paint also resizes the owning dialog within the
 * top frame and rebuilds its toggle and info buttons; the toggle flips the cartoon view flag and
 * re-renders the images. A fragment name holding an ion letter followed by <sub>number</sub>
 * decides both the bracket position and whether a galmetia counts as part of the fragment.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Extends JPanel so Swing paints it through paintComponent; the same drawing can also be driven
 * directly through myPaint.
 */
public class GlycoPeptideCanvas extends JPanel{
	/**
	 * Also serves as a vertical offset: the connector to the first galmetia starts 15 pixels (this
	 * plus 5) above that image's bottom edge.
	 */
	private static final int DISTANCE_BETWEEN_AMINO_ACID = 10 ;// 1 character break if Font size is 12
	/**
	 * Parsed by drawPeptideFragmentLine and isGalmetiaTobeIncluded outside galmetia-only mode, so
	 * it must then hold "<sub>" preceded by an ion letter and a number before "</sub>"; otherwise
	 * charAt, substring or parseInt throw. getSelectedFragNo also searches for drawing-vector
	 * names inside it.
	 */
	private String itsFragmentName;
	/**
	 * Type code read by getIsSelFragment_IncludesReducingEnd: 1 glycosidic, 2 cross-ring, 3
	 * glycosidic-glycosidic, 4 cross-ring-glycosidic. Types 1 and 3 are looked up in the
	 * glycosidic drawing vector, the rest in the cross-ring vector.
	 */
	private int itsFragType;
	private PAbstractDlg itsPAbstractDlg;
	private String itsPeptideSequence;
	private Color itsAcceptedColor = new Color( 101, 203, 52 );

	/** this field stores reference to Color object for rejected atom */
	private Color itsRejectedColor = Color.black;


	private Color itsForegroundColor,itsLineColor,itsBackgroundColor; 

	private Font itsFont;
	private Font itsFontSUP;
	public Font itsNodeFont;
	public Font itsNodeFont1;
	public Font itsNodeFont2;
	private Color itsBackColor;

	/** this field stores red value of text color and background color put by
	user in GUI */
	private int itsRedValue;
	/** this field stores green value of text color and background color put by
	user in GUI */
	private int itsGreenValue;
	/** this field stores blue value of text color and background color put by
	user in GUI */
	private int itsBlueValue;
	/** this field stores reference to GalmetiaDrawingAttributes object */
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	/** this field stores fontName for bond symbol put by user in GUI */
	private String itsFontName;
	/** this field stores size for bond symbol's font put by user in GUI */
	private int itsFontSize;
	/** this field stores style for bond symbol's font put by user in GUI */
	private int itsFontStyle;
	/** this field stores fontName for node symbol put by user in GUI */
	private String itsNodeFontName;
	/** this field stores size for node symbol's font put by user in GUI */
	private int itsNodeFontSize;
	/** this field stores style for node symbol's font put by user in GUI */
	private int itsNodeFontStyle;
	private DrawGlycoPeptideDlg itsDrawPeptideDlg;
	
	/**
	 * 1-based residue position of the first glycosylation site, taken from the sites array, or -1
	 * when the array is empty.
	 */
	private int itsSiteofGlycosylation = -1;
	/**
	 * 1-based residue position of the second glycosylation site, or -1 when fewer than two sites
	 * are given.
	 */
	private int itsSecondSiteofGlycosylation = -1;
	
	private boolean itsIsTwoGsite = false;
	/**
	 * Drawn below the residue row; null when there is no second site or rendering failed.
	 */
	private Image itsSecondGalmetiaImage = null;
	private int itsMaxSecondImageHeight;
	private int itsMinimumDistanceForSecondImage;
	private ProductTopFrame itsTopFrame = null;
	/**
	 * Drawn above the residue row; null when there is no site or rendering failed, in which case
	 * no connector is drawn either.
	 */
	private Image itsGalmetiaImage = null;
	/**
	 * Set by initImage(0) from the galmetia canvas. After the quarter turn it decides how far the
	 * attachment unit sits from the image's left edge.
	 */
	private int itsFirstUnitYCoord = 0;
	private int itsFirstUnitYCoordForSecondImage;
	private FragmentInfoDetail itsFragmentInfoDetail = null;
	/**
	 * Working slot for the structure being rendered; initImage overwrites it on each call and
	 * clears it after use.
	 */
	private StructureInfoDetail itsStructureInfoDetail = new StructureInfoDetail();
	/**
	 * True only when the second constructor gets a null dialog; data then comes from constructor
	 * arguments, and painting leaves dialog sizing and buttons alone.
	 */
	private boolean itsIsExport = false;
	private int itsMaxImageHeight ;
	
	/**
	 * Left margin of the residue row: the first image's width minus its first-unit coordinate,
	 * which is the part of the image lying left of the attachment point. It is 120 when there is
	 * neither a first image nor a second site, and 0 without a first image otherwise.
	 */
	private int itsMinimumDistance;
	/**
	 * x of each residue letter, index i for residue i + 1; rebuilt by drawPeptideString on every
	 * paint and null until the first paint.
	 */
	private int[] itsXCordArray;
	private int[] itsSiteofGlycosylationArr;
	private ArrayList itsListOfImages;
	private ArrayList itsReducingYCordList;
	/**
	 * When true, no galmetia is drawn with a fragment highlighted and the panel gets 100 extra
	 * pixels of height.
	 */
	private boolean isOnlyPeptideFragment = false;
	private PButton[] itsPBttnArr;
	/**
	 * When true, the peptide fragment bracket and the per-site inclusion test are skipped, and
	 * initImage uses itsSelectedFragNo directly instead of searching by name.
	 */
	private boolean itsIsForGalmetiaOnly = false;
	/**
	 * Index into the glycosidic or cross-ring drawing vector, or -1 for none.
	 */
	private int itsSelectedFragNo;
	private boolean itsIsCartoonView = false;
	private PButton itsToggleButton;
	private PButton itsInfoButton;
	private boolean isAdded = false;
	/**
	 * Locates the button icons as class-path resources; refreshed on each paint.
	 */
	private ClassLoader itsImageLoader;
	
	/**
	 The partial galmetia may be frg, glycosidic, x cross ring, gl-gl or there might be a chance that galmetia fragment less than x cross ring is 
	 not selected then this flag is used false for drawing a free reducing end for last unit.
	 **/
	private boolean itsIsSelFragment_IncludesReducingEnd = true;

	/**
	 * Galmetia slot that gets fragment highlighting in export mode.
	 */
	private int itsSelectedTabIndex;
	/**
	 * Structure details used in export mode, indexed by galmetia slot 0 or 1.
	 */
	private StructureInfoDetail[] itsStructureInfoDetailsArr;
	
	private PeptideParameter peptideParameter;
	private XMLParameter xmlParameter;

	/**
	 * Builds a canvas tied to a dialog, reading fragment details from it and rendering the
	 * galmetia images at once. The sites array must not be null, and each site must be a valid
	 * 1-based residue position, since painting indexes the residue coordinates with it.
	 */
	public GlycoPeptideCanvas(String theFragmentName,int theFragType,PAbstractDlg thePAbstractDlg, String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,DrawGlycoPeptideDlg theDrawPeptideDlg,boolean theIsForPeptideOnly,boolean theIsForGalmetiaOnly,int theSelectedFragNo,int[] theSitesOfGlycosylations) {
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsPAbstractDlg = thePAbstractDlg;
		// The dialog's owner must be a ProductTopFrame; initImage needs it for the output folder
		// and paintNow for size limits.
		itsTopFrame = (ProductTopFrame)itsPAbstractDlg.getOwner();
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		itsDrawPeptideDlg = theDrawPeptideDlg;
		itsForegroundColor = Color.black;
		itsLineColor = Color.black;
		itsBackgroundColor = Color.white;
		itsIsForGalmetiaOnly = theIsForGalmetiaOnly ;
		itsSelectedFragNo = theSelectedFragNo;
		initParam();
		itsSiteofGlycosylationArr = theSitesOfGlycosylations ;;
		
		isOnlyPeptideFragment = theIsForPeptideOnly ;
		itsFragmentInfoDetail = itsPAbstractDlg.getFragmentInfoDetail();
		// The constructor takes a fragment number of -1 to mean no galmetia fragment is selected,
		// and the flag then keeps its default of true.
		if( itsSelectedFragNo != -1 )
			itsIsSelFragment_IncludesReducingEnd = getIsSelFragment_IncludesReducingEnd() ;
		
		setLayout(null);
		// The first galmetia is handled before the second because itsMinimumDistance depends on
		// itsFirstUnitYCoord, which initImage(0) sets.
		if(itsSiteofGlycosylationArr.length > 0){
			itsGalmetiaImage = null ;
			itsSiteofGlycosylation = itsSiteofGlycosylationArr[0] ; 
			// The inclusion flag is set just before each initImage call because initImage reads it
			// when no fragment is highlighted; the second site's call overwrites it, so afterwards
			// the field holds the second site's answer.
			if( ! itsIsForGalmetiaOnly )
				itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSiteofGlycosylation ) ;
			
			itsGalmetiaImage = initImage(0);
			if(itsGalmetiaImage != null){
				// The vertical layout is keyed to this height: residue letters sit at
				// itsMaxImageHeight + 40 and the second image at + 50.
				itsMaxImageHeight = itsGalmetiaImage.getHeight(this) ;
				itsMinimumDistance = itsGalmetiaImage.getWidth(this) - itsFirstUnitYCoord ;
			}
		}	
		
		if(itsSiteofGlycosylationArr.length > 1){
			itsIsTwoGsite = true;
			itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1] ;
			if( ! itsIsForGalmetiaOnly )
				itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSecondSiteofGlycosylation ) ;
			
			itsSecondGalmetiaImage = initImage(1);
			if(itsSecondGalmetiaImage != null){
				itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this) ;
				itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this) - itsFirstUnitYCoordForSecondImage ;
			} 
		}else if(itsGalmetiaImage == null){
			// Without a first image, a fixed left offset stands in for the width-based value.
			itsMinimumDistance = 120 ;
		}
		setFocusable( true ) ;
	}
	
	/**
	 * Works with or without a dialog: with a null dialog it runs in export mode, taking the top
	 * frame, structure details, fragment details and selected tab from its arguments. With a
	 * dialog it behaves like the first constructor, except that the cartoon flag is set before the
	 * images are rendered.
	 */
	public GlycoPeptideCanvas(ProductTopFrame theTopFrame,String theFragmentName,int theFragType,PAbstractDlg thePAbstractDlg, String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,DrawGlycoPeptideDlg theDrawPeptideDlg,boolean theIsForPeptideOnly,boolean theIsForGalmetiaOnly,int theSelectedFragNo,int[] theSitesOfGlycosylations,StructureInfoDetail[] theStructureInfoDetailsArr,FragmentInfoDetail theFragmentInfoDetail,int theSelectedTabIndex,boolean theIsCartoonView) {
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsPAbstractDlg = thePAbstractDlg;
		if( itsPAbstractDlg == null ){
			itsIsExport = true;
			itsTopFrame = theTopFrame;
		}else{
			itsTopFrame = (ProductTopFrame)itsPAbstractDlg.getOwner();
		}
		itsIsCartoonView = theIsCartoonView;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		itsDrawPeptideDlg = theDrawPeptideDlg;
		itsForegroundColor = Color.black;
		itsLineColor = Color.black;
		itsBackgroundColor = Color.white;
		itsIsForGalmetiaOnly = theIsForGalmetiaOnly ;
		itsSelectedFragNo = theSelectedFragNo;
		initParam();
		itsSiteofGlycosylationArr = theSitesOfGlycosylations ;
		
		isOnlyPeptideFragment = theIsForPeptideOnly ;
		
		// Export mode takes fragment details from the argument because there is no dialog to ask.
		if( ! itsIsExport )
			itsFragmentInfoDetail = itsPAbstractDlg.getFragmentInfoDetail();
		else
			itsFragmentInfoDetail = theFragmentInfoDetail;

		itsStructureInfoDetailsArr = theStructureInfoDetailsArr;
		itsSelectedTabIndex = theSelectedTabIndex;
		
		// itsFragmentInfoDetail must already be assigned here, since the reducing-end check reads
		// its drawing vectors at itsSelectedFragNo.
		if( itsSelectedFragNo != -1 )
			itsIsSelFragment_IncludesReducingEnd = getIsSelFragment_IncludesReducingEnd() ;
		
		setLayout(null);
		if(itsSiteofGlycosylationArr.length > 0){
			itsGalmetiaImage = null ;
			itsSiteofGlycosylation = itsSiteofGlycosylationArr[0] ; 
			if( ! itsIsForGalmetiaOnly )
				itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSiteofGlycosylation ) ;
			
			itsGalmetiaImage = initImage(0);
			if(itsGalmetiaImage != null){
				itsMaxImageHeight = itsGalmetiaImage.getHeight(this) ;
				itsMinimumDistance = itsGalmetiaImage.getWidth(this) - itsFirstUnitYCoord ;
			}
		}	
		
		if(itsSiteofGlycosylationArr.length > 1){
			itsIsTwoGsite = true;
			itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1] ;
			if( ! itsIsForGalmetiaOnly )
				itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSecondSiteofGlycosylation ) ;
			
			itsSecondGalmetiaImage = initImage(1);
			if(itsSecondGalmetiaImage != null){
				itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this) ;
				itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(this) - itsFirstUnitYCoordForSecondImage ;
			} 
		}else if(itsGalmetiaImage == null){
			itsMinimumDistance = 120 ;
		}
		setFocusable( true ) ;
	}
	
	/**
	 * Returns the index of the first drawing-vector entry whose trimmed name occurs in the
	 * selected fragment name. Types 1 and 3 search glycosidic entries and every other type searches
	 * cross-ring entries. If nothing matches, it returns 0, the first entry.
	 */
	private int getSelectedFragNo(){
		Vector aGlycosidicVector = itsFragmentInfoDetail.getGlycosidicDrawingVector() ;
		Vector aCrossRingVector = itsFragmentInfoDetail.getCrossRingDrawingVector() ;
		int aSelectedFragNo = 0 ;
		String aFragName = "none";
		if(itsFragType != 1 && itsFragType != 3) {
			for(int i=0;i<aCrossRingVector.size();i++){
				if( aCrossRingVector.elementAt(i) instanceof CrossRingFragmentInfo ){
					aFragName = ((CrossRingFragmentInfo)aCrossRingVector.elementAt(i)).getFragmentName().trim();
					// The match is a substring test on the full fragment name, so the first entry
					// whose trimmed name appears anywhere in it is chosen.
					if( itsFragmentName.indexOf(aFragName) != -1 ){
						aSelectedFragNo = i ;
						break;
					}
				}
			}
		}else{
			for(int i=0;i<aGlycosidicVector.size();i++){
				// Type 3 entries are GlycosidicGlycosidicFragmentInfo objects in the same vector.
				Object aFrag = aGlycosidicVector.elementAt(i);
				// Type 1 accepts only GlycosidicFragmentInfo entries and type 3 only
				// GlycosidicGlycosidicFragmentInfo, so a matched index points at the class that
				// getIsSelFragment_IncludesReducingEnd casts to.
				if( itsFragType == 1 ? aFrag instanceof GlycosidicFragmentInfo : aFrag instanceof GlycosidicGlycosidicFragmentInfo ){
					aFragName = ((FragmentInfo)aFrag).getFragmentName().trim();
					if( itsFragmentName.indexOf(aFragName) != -1 ){
						aSelectedFragNo = i ;
						break;
					}
				}
			}
			
		}
		return aSelectedFragNo; 
	}
	/**
	 * Paints onto any Graphics without the JPanel background pass, so the same drawing can be
	 * rendered outside Swing's paint cycle.
	 */
	public void myPaint(Graphics g1){
	
		paintNow(g1);
	}
	
	/**
	 * paintNow fills the whole panel with the background colour after the default pass.
	 */
	protected void paintComponent(Graphics g1) {
		super.paintComponent(g1);
		paintNow(g1);
	}
	
	/**
	 * Drawing the peptide string must come first, because it rebuilds itsXCordArray, which the
	 * galmetia positions and the width below read.
	 */
	private void paintNow(Graphics g1){
		
		// The font is fixed before drawPeptideString because residue spacing uses the current font
		// size: 12 points gives 22 pixels per residue.
		g1.setFont(new Font("Arial",Font.BOLD,12));
		
		itsFont = g1.getFont();

	
		setForeground( itsForegroundColor );
		setBackground( Color.WHITE );

		Dimension aDimension = getSize();
		g1.setColor( itsBackgroundColor );
		g1.fillRect( 0, 0, aDimension.width, aDimension.height );
		g1.setPaintMode();
		
		if (g1 instanceof Graphics2D) {
			((Graphics2D) g1).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
	
		drawPeptideString(g1);

		// y is a 20-pixel top margin used only in size calculations; aY is the top of the first
		// image.
		int x = 0,y=20;
		int aY = 0;
		int aImgHeight = itsMaxImageHeight;
		int aSecondImgHeight = itsMaxSecondImageHeight;
		
		g1.setColor(itsLineColor);
		g1.setFont(new Font("Arial",Font.BOLD,12));
		
		// x holds the first image's width for positioning here and is later reused as the panel
		// width.
		if(itsGalmetiaImage != null)
			x =itsGalmetiaImage.getWidth(this);
			
		int aX=0 ,aXSecondImage =0;
		// A 90-degree turn maps a canvas y coordinate c to image x = width - c, so subtracting
		// (width - itsFirstUnitYCoord) puts the first unit over the residue. Example: residue at
		// 164, image 200 wide, unit at 60 gives aX = 164 - 140 = 24.
		if(itsSiteofGlycosylationArr.length > 0)
			aX = itsXCordArray[itsSiteofGlycosylation-1]  - (x-itsFirstUnitYCoord);
		
		// For the second image the first unit is taken to lie itsFirstUnitYCoordForSecondImage
		// from the left edge, so subtracting it aligns the unit with the residue.
		if(itsSiteofGlycosylationArr.length > 1)
			aXSecondImage = itsXCordArray[itsSecondSiteofGlycosylation-1]  - itsFirstUnitYCoordForSecondImage;
		
		// Cartoon view shifts the first image 15 pixels right; symbol view shifts the second image
		// 10 pixels right instead. The second image goes at itsMaxImageHeight + 50, just below the
		// residue letters at + 40.
		if(itsIsCartoonView){
			if(itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null)
				g1.drawImage(itsSecondGalmetiaImage,aXSecondImage,itsMaxImageHeight + 50,this);
			
			if(itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null)
				g1.drawImage(itsGalmetiaImage,aX+15,aY,this);
				
		}else{
			if(itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null)
				g1.drawImage(itsSecondGalmetiaImage,aXSecondImage+10,itsMaxImageHeight + 50,this);
			
			if(itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null)
				g1.drawImage(itsGalmetiaImage,aX,aY,this);

		}
		// Each connector runs at the residue's x plus 3. The first goes from 15 pixels above the
		// first image's bottom to 20 below it; the second goes from 50 to 85 below that bottom,
		// starting at the second image's top.
		g1.setColor(Color.darkGray);

		if(itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null)
			g1.drawLine(aXSecondImage + itsFirstUnitYCoordForSecondImage+3,aImgHeight + 50,aXSecondImage + itsFirstUnitYCoordForSecondImage+3,aImgHeight + 85);
		if(itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null)
			g1.drawLine(aX + x - itsFirstUnitYCoord+3,aImgHeight - DISTANCE_BETWEEN_AMINO_ACID-5,aX + x - itsFirstUnitYCoord+3,aImgHeight + 20);
		

		// The width reaches the last residue's x plus the same margin again. Example: margin 120,
		// no image and 8 residues spaced 22 from 120 give 120 + 274 = 394.
		x = itsMinimumDistance +itsXCordArray[itsPeptideSequence.length()-1];
		// Estimated dialog height: 120 pixels plus the first image's height, plus the second's
		// when there are two sites.
		int aDlgY = y + aImgHeight+ 100 ;
		if(itsSiteofGlycosylationArr.length > 1)
			aDlgY = aDlgY + aSecondImgHeight ;
		
		aImgHeight = aY + aImgHeight;
		
		// The panel height is at least 90 (20 + 50 + 20), or the first image's height if larger; a
		// 150-pixel image gives 150. With two sites the second image's height is added here and
		// again in the preferred size.
		int aPanelHeight = y + 50 + y;
		if(aPanelHeight < aImgHeight)
			aPanelHeight = aImgHeight;
		
		if(itsSiteofGlycosylationArr.length > 1)
			aPanelHeight += aSecondImgHeight ;
		
		if(isOnlyPeptideFragment)
			aPanelHeight +=  100;
		
		if(itsSiteofGlycosylationArr.length > 1)		
			setPreferredSize(new Dimension(x,aPanelHeight + aSecondImgHeight));
		else
			setPreferredSize(new Dimension(x,aPanelHeight));
		
		// Dialog sizing and buttons need the owning dialog, so export mode stops here.
		if( ! itsIsExport ){
			// A dialog taller than the top frame is capped 100 pixels short of it, and the canvas
			// gains 70 extra pixels of preferred height.
			if(aDlgY >= ((ProductTopFrame)itsPAbstractDlg.getOwner()).getHeight() ){
				aDlgY = ((ProductTopFrame)itsPAbstractDlg.getOwner()).getHeight() - 100 ;
				if(itsSiteofGlycosylationArr.length > 1)		
					setPreferredSize(new Dimension(x,aPanelHeight + 70 + aSecondImgHeight));
				else
					setPreferredSize(new Dimension(x,aPanelHeight + 70));
					
			}
			// The width prefers the panel width plus 30, then the bare panel width, then the frame
			// width; the height is the estimate plus 70.
			if( x + 30 < ((ProductTopFrame)itsPAbstractDlg.getOwner()).getWidth() )
				itsDrawPeptideDlg.setSize(new Dimension(x + 30 ,aDlgY + 70));
			else if (x < ((ProductTopFrame)itsPAbstractDlg.getOwner()).getWidth() )
				itsDrawPeptideDlg.setSize(new Dimension(x,aDlgY+ 70));
			else
				itsDrawPeptideDlg.setSize(new Dimension(((ProductTopFrame)itsPAbstractDlg.getOwner()).getWidth() , aDlgY+ 70));
			// The buttons and their panel are rebuilt on every paint; clearing the dialog's button
			// panel first keeps only one set shown.
			itsImageLoader = getClass().getClassLoader();
			
			// Each PButton takes three state icons loaded from the class path under images/.
			itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),
					new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),
					new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif"))
					);
			PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),
					new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),
					new ImageIcon(itsImageLoader.getResource("images/carboroll.gif"))
					);
			itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
					new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
					new ImageIcon(itsImageLoader.getResource("images/info_1.png"))
					);
			itsInfoButton.setToolTipText( MenuBundle.getValue( "VIEW_DETAIL" ) );
			itsInfoButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent theActionEvent) {
					HelpDialog aHelpDialog = new HelpDialog( itsTopFrame, "Cartoons.html", "" );
					aHelpDialog.showHelp();
				}
					});
			// One listener serves both toggle buttons: it flips the cartoon flag, re-renders only
			// the images that already exist, then revalidates and repaints so paintNow lays
			// everything out again and shows the other button.
			ActionListener aToggleListener = new ActionListener() {
				
				public void actionPerformed(ActionEvent ae) {
					itsIsCartoonView = ! itsIsCartoonView;
					// itsIsTwoGsite is cleared, set again only when the second image is
					// re-rendered, and cleared again after the repaint request.
					itsIsTwoGsite = false;
					if(itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null){
						if( ! itsIsForGalmetiaOnly )
							itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSiteofGlycosylation ) ;
						// Re-rendering picks up the new flag, since initImage passes
						// itsIsCartoonView to GalmetiaCanvas.
						itsGalmetiaImage = initImage(0);
						if(itsGalmetiaImage != null){
							itsMaxImageHeight = itsGalmetiaImage.getHeight(GlycoPeptideCanvas.this) ;
							itsMinimumDistance = itsGalmetiaImage.getWidth(GlycoPeptideCanvas.this) - itsFirstUnitYCoord ;
						}
					}
					if(itsSiteofGlycosylationArr.length > 1 && itsSecondGalmetiaImage != null){
						itsIsTwoGsite = true;
						if( ! itsIsForGalmetiaOnly )
							itsIsSelFragment_IncludesReducingEnd = isGalmetiaTobeIncluded( itsSecondSiteofGlycosylation ) ;
						itsSecondGalmetiaImage = initImage(1);
						if(itsSecondGalmetiaImage != null){
							itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(GlycoPeptideCanvas.this) ;
							itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(GlycoPeptideCanvas.this) - itsFirstUnitYCoordForSecondImage ;
						}
					}
					revalidate();
					repaint();
					itsIsTwoGsite = false;
					
				}
			};
			itsToggleButton.addActionListener(aToggleListener);

			aToggleButton1.addActionListener(aToggleListener);

			JPanel aPanel = new JPanel(new BorderLayout());
			aPanel.setBackground(Color.white);
			// Cartoon view shows the carbo button and symbol view the symbol button; both carry
			// the same listener.
			if( itsIsCartoonView ){
				JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aNewPanel.setBackground(Color.white);
				aNewPanel.add(aToggleButton1);
				aNewPanel.add(itsInfoButton);
				aPanel.remove(itsToggleButton);
				aPanel.add(aNewPanel,BorderLayout.CENTER);
			}else{
				JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aNewPanel.setBackground(Color.white);
				aNewPanel.add(itsToggleButton);
				aNewPanel.add(itsInfoButton);
				aPanel.remove(aToggleButton1);
				aPanel.add(aNewPanel,BorderLayout.CENTER);
			}
			itsDrawPeptideDlg.getButtonPanel().removeAll();
			itsDrawPeptideDlg.getButtonPanel().add(aPanel);
			itsDrawPeptideDlg.validate();
		}

	}
	/**
	 * Renders the galmetia for structure slot 0 or 1 into an image. It also records that galmetia's
	 * first-unit coordinate in the matching field. Returns null when the structure detail is
	 * missing or rendering throws.
	 */
	public BufferedImage initImage(int theFirstOrSecondGalmetiaImage) {
		int h = 0;
		int w = 0;
		// Both renderings in this call write to the same temporary file in the top frame's output
		// folder.
		String aFilePath = itsTopFrame.getOutputFolder()+"TempImg1.jpeg";
		Galmetia aGalmetiaObj = null; 
		BufferedImage aRotatedImage = null;

		FragmentInfoDetail aFragmentInfoDetail = itsFragmentInfoDetail;

		try {

			// The slot index selects the structure; an index past the array throws, is caught
			// below, and yields null.
			if( ! itsIsExport )
				itsStructureInfoDetail = itsPAbstractDlg.getStructureInfoDetails()[theFirstOrSecondGalmetiaImage];
			else
				itsStructureInfoDetail = itsStructureInfoDetailsArr[ theFirstOrSecondGalmetiaImage ] ;
			
			if( itsStructureInfoDetail == null )
				return aRotatedImage ;
			if( ! itsIsExport ){
				// Fragment highlighting applies only to the galmetia on the selected tab. The other
				// galmetia, and every galmetia in peptide-only mode, is drawn without a fragment.
				if( theFirstOrSecondGalmetiaImage == itsPAbstractDlg.getSelectedTabIndex() )
					aFragmentInfoDetail = itsPAbstractDlg.getFragmentInfoDetail();
				else
					aFragmentInfoDetail = null ;
			}else{
				if( theFirstOrSecondGalmetiaImage != itsSelectedTabIndex )
					aFragmentInfoDetail = null ;
			}
			// Peptide-only mode never highlights a fragment, whatever the tab.
			if(isOnlyPeptideFragment)
				aFragmentInfoDetail = null ;
			aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(itsStructureInfoDetail);
		
			GalmetiaCanvas aGalmetiaCanvasObj1 = null ;
			// With a fragment, GalmetiaCanvas gets the selected fragment index and type; without
			// one it gets the reducing-end flag instead, which the constructors and the toggle set
			// per site just before calling here.
			if( aFragmentInfoDetail != null ){
				int aSelectedFragNo ;
				if( ! itsIsForGalmetiaOnly)
					aSelectedFragNo = getSelectedFragNo() ;
				else
					aSelectedFragNo = itsSelectedFragNo ;
				aGalmetiaCanvasObj1 = new GalmetiaCanvas(-1,aFragmentInfoDetail, itsStructureInfoDetail,itsGalmetiaDrawingAttributesObj, aSelectedFragNo,itsFragType,itsTopFrame,"",getPeptideParameter(),getXmlParameter());
			}else{
				aGalmetiaCanvasObj1 = new GalmetiaCanvas(itsTopFrame,aFragmentInfoDetail, itsStructureInfoDetail,itsGalmetiaDrawingAttributesObj ,0,0);
				aGalmetiaCanvasObj1.setIsSelFragment_IncludesReducingEnd( itsIsSelFragment_IncludesReducingEnd );
			}
				
			aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
			aGalmetiaCanvasObj1.setDispScale( itsGalmetiaDrawingAttributesObj.gridSpacing );
			// The structure field is cleared once it is handed to the canvas; each call reloads
			// it.
			itsStructureInfoDetail = null;
			aGalmetiaCanvasObj1.repaint();
			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj1;
			aFragDrawDlgPanel.setLocation(0,0);
			// The first render at 800 by 600 comes before getMaxX and getMaxY are read; the second
			// render uses those extents plus 70 and 75 pixels of margin, so extents 330 and 125
			// give a 400 by 200 image.
			h = 600  ;
			w = 800  ;
			aFragDrawDlgPanel.setSize(w, h);
			ScreenImage.createImage(aFragDrawDlgPanel, aFilePath,w,h);
			w = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxX()+70;
			h = ((GalmetiaCanvas)aFragDrawDlgPanel).getMaxY()+75;
			
			// The instance serves only to supply the graphics configuration for tilt.
			RotateImage aRotateImageObj = new RotateImage();
			// A -270 degree rotation equals +90. The first galmetia is returned in this orientation,
			// and the second is additionally tilted by pi.
			BufferedImage aOriginalImage = rotateImage(ScreenImage.createImage(aFragDrawDlgPanel, aFilePath,w,h),-270.0);
			GraphicsConfiguration gc = aRotateImageObj.getDefaultConfiguration();
			aRotatedImage = RotateImage.tilt(aOriginalImage,Math.PI,gc);
			
			// Any index other than 0 is treated as the second galmetia.
			if(theFirstOrSecondGalmetiaImage != 0){
				// The second galmetia's coordinate goes to its own field so it does not disturb
				// the first image's alignment.
				itsFirstUnitYCoordForSecondImage = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord() ;
				return aRotatedImage ;
			}else{
				itsFirstUnitYCoord = ((GalmetiaCanvas)aFragDrawDlgPanel).getFirstUnitsYCoord() ;
				return aOriginalImage ;
			}
			
		} catch (Exception e) {
			// Any failure is printed and returned as a null image, which callers treat as no
			// galmetia: nothing is drawn and the sizes stay unchanged.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Matches the preferred width set in paintNow; itsXCordArray must already be filled by a
	 * paint, and the sequence must not be empty.
	 */
	public int getMaxX(){
		return itsMinimumDistance +itsXCordArray[itsPeptideSequence.length()-1];
	}
	/**
	 * Stacks the two galmetia heights with a 5-pixel margin. The second height counts only when the
	 * first image exists.
	 */
	public int getMaxY(){
		
		// Example: heights 150 and 120 give 275; a lone first image of 150 gives 155.
		if(itsGalmetiaImage != null && itsSecondGalmetiaImage != null)
			return itsGalmetiaImage.getHeight(this) + itsSecondGalmetiaImage.getHeight(this) + 5 ;
		else if(itsGalmetiaImage != null)
			return itsGalmetiaImage.getHeight(this) + 5 ;
		else
			return 5;
	}
	/**
	 * Copies node and edge colours and fonts from the drawing attributes. An exception is
	 * swallowed and leaves the remaining fields as they were, so the colours keep the black
	 * defaults that the constructors assign just before.
	 */
	private void initParam(){
		try{
			//Set the node colour and edge colour value
			itsRedValue = itsGalmetiaDrawingAttributesObj.nodeColorRed;
			itsGreenValue = itsGalmetiaDrawingAttributesObj.nodeColorGreen;
			itsBlueValue = itsGalmetiaDrawingAttributesObj.nodeColorBlue;
			itsForegroundColor = new Color(itsRedValue,itsGreenValue,itsBlueValue);

			itsRedValue = itsGalmetiaDrawingAttributesObj.edgeColorRed;
			itsGreenValue = itsGalmetiaDrawingAttributesObj.edgeColorGreen;
			itsBlueValue = itsGalmetiaDrawingAttributesObj.edgeColorBlue;
			itsLineColor = new Color(itsRedValue,itsGreenValue,itsBlueValue);

			itsFontName = itsGalmetiaDrawingAttributesObj.edgeFont;
			itsFontSize = itsGalmetiaDrawingAttributesObj.edgeSize;
			itsFontStyle = itsGalmetiaDrawingAttributesObj.edgeStyle;
			itsFontSUP = new Font(itsFontName,Font.PLAIN,itsFontSize);

			itsNodeFontName = itsGalmetiaDrawingAttributesObj.nodeFont;
			itsNodeFontSize = itsGalmetiaDrawingAttributesObj.nodeSize;
			itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.nodeStyle;
			itsNodeFont = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize);
			itsNodeFont1 = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize );
			// itsNodeFont2 is five points larger than the other two node fonts, which are alike.
			itsNodeFont2 = new Font(itsNodeFontName,Font.BOLD,itsNodeFontSize+5 );
		}
		catch(Exception e){};



	}
	/**
	 * Rotates an image by the given degrees about its centre and shifts the result so it starts at
	 * the origin. The input is first copied into an ARGB buffer so the transform works on a known
	 * pixel type.
	 */
	public BufferedImage rotateImage(BufferedImage theImage, double theDegree) {
		// ********** Get the BufferedImage to be rotated 
		Image itsInputImage = theImage;
		BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage.getWidth(null),itsInputImage.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = (Graphics2D)itsInputBufferedImage.getGraphics();

		g.drawImage(itsInputImage,0,0,null);

		// ********** Create an AffineTransform
		AffineTransform aAffineTransform = new AffineTransform();
		aAffineTransform.rotate((theDegree*Math.PI)/180,itsInputBufferedImage.getWidth()/2.0,itsInputBufferedImage.getHeight()/2.0);

		// ********** Create an AffineTransformOp, and then use it to rotate the image
		AffineTransform translationTransform = findTranslation(aAffineTransform, itsInputBufferedImage);
		// preConcatenate applies the translation after the rotation, so it moves the already
		// rotated picture.
		aAffineTransform.preConcatenate(translationTransform);
		BufferedImageOp aBIOp = new AffineTransformOp(aAffineTransform,
				AffineTransformOp.TYPE_BILINEAR);

		// So now we have the "rotation" matrix, and the translation matrix. 
		// Here is where we apply them to the image.
		BufferedImage itsDestinationBI = aBIOp.filter(itsInputBufferedImage, null);

		return itsDestinationBI;
	}

	/**
	 * For a quarter turn such as -270 degrees, the top-left corner becomes the topmost point and
	 * the bottom-left the leftmost, so their transformed y and x give the shift. Example: a 100 by
	 * 50 image turned about (50, 25) sends (0,0) to (75,-25) and (0,50) to (25,-25), giving a
	 * translation of (-25, 25).
	 */
	private AffineTransform findTranslation(AffineTransform theAffineTransform, BufferedImage theBI) {

		Point2D aP2dIn = new Point2D.Double(0.0, 0.0);
		Point2D aP2dOut = theAffineTransform.transform(aP2dIn, null);
		double aYTrans = aP2dOut.getY();

		aP2dIn = new Point2D.Double(0.0, theBI.getHeight());
		aP2dOut = theAffineTransform.transform(aP2dIn, null);
		double aXTrans = aP2dOut.getX();

		AffineTransform aAffineTransform = new AffineTransform();
		aAffineTransform.translate(-aXTrans,-aYTrans);

		return aAffineTransform;

	}
	
	/**
	 * Lays out residue letters left to right on one baseline at itsMaxImageHeight + 40, colours
	 * glycosylation-site residues red, and stores each x for paintNow, getMaxX and the fragment
	 * bracket.
	 */
	public void drawPeptideString(Graphics theG1){
		itsXCordArray = new int[itsPeptideSequence.length()];
		int aGalmetiaImageWidth = 0;
		// Uses the first image's width as it is at this call, so a re-rendered image shifts the
		// row on the next paint.
		if( itsGalmetiaImage != null )
			aGalmetiaImageWidth = itsGalmetiaImage.getWidth(this)/3;
		
		for(int i=0; i<itsPeptideSequence.length();i++){
			// Residues are spaced font size plus 10 pixels apart, which is 22 pixels at 12 pt. The
			// row is offset by the minimum distance plus one third of the first galmetia's width.
			itsXCordArray[i] = ((theG1.getFont().getSize()+10)*i)+itsMinimumDistance + aGalmetiaImageWidth;
			theG1.setColor(Color.BLACK);
			// Sites are 1-based, hence the comparison with i + 1; the colour is reset to black for
			// each residue.
			for(int j=0;j<itsSiteofGlycosylationArr.length;j++){
				if((i+1) == itsSiteofGlycosylationArr[j]){
					theG1.setColor(Color.RED);
				}
			}
			theG1.drawString(new Character(itsPeptideSequence.charAt(i)).toString(),itsXCordArray[i],itsMaxImageHeight + 40);
		}
		if( ! itsIsForGalmetiaOnly  )
			drawPeptideFragmentLine( theG1 ) ;
	}
	/**
	 * Draws a red bracket where the selected peptide fragment ends: a vertical line from 20 to 50
	 * pixels below the image bottom, with a 5-pixel foot at its lower end.
	 */
	private void drawPeptideFragmentLine(Graphics theG1){
		
		// The ion letter is the character just before the last "<sub>", and the residue count lies
		// between that tag and the last "</sub>"; a name ending in y<sub>3</sub> gives letter y
		// and count 3.
		char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>")-1);
		int aFragType = 0;
		if(aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c' )
				aFragType = 1;
		if(aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
				aFragType = 2;
		
		String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>")+5,itsFragmentName.lastIndexOf("</sub>"));
		theG1.setColor(Color.RED);
		// a, b and c count from the start: count n brackets residue n on its right, 10 pixels past
		// its x, with the foot pointing left.
		if(aFragType == 1 ) {// for a , b and c ion 
			int i = Integer.parseInt(aFragSub) -1  ;
			theG1.drawLine(itsXCordArray[i]+10,itsMaxImageHeight + 50,itsXCordArray[i]+10,itsMaxImageHeight+20);
			theG1.drawLine(itsXCordArray[i]+10,itsMaxImageHeight + 50,itsXCordArray[i]+5,itsMaxImageHeight + 50);
		}else{ // for x , y and z ion 
			int j = itsPeptideSequence.length() - Integer.parseInt(aFragSub);
			theG1.drawLine(itsXCordArray[j]-10,itsMaxImageHeight + 50,itsXCordArray[j]-10,itsMaxImageHeight+20);
			theG1.drawLine(itsXCordArray[j]-10,itsMaxImageHeight + 50,itsXCordArray[j]-5,itsMaxImageHeight + 50);
		}
	
	}
	
	/**
	 * Decides whether a glycosylation site falls inside the selected peptide fragment, parsing the
	 * name as drawPeptideFragmentLine does. For a, b and c with count n, sites 1 to n are inside:
	 * b4 includes site 4 but not site 5. Otherwise the fragment covers the last n residues: with 8
	 * residues and y3 the cut is at 5, so sites 6 to 8 are inside.
	 */
	private boolean isGalmetiaTobeIncluded( int theSiteOfGlycosilation ){
		boolean aIsGalmetiaTobeIncluded = false ;
		char aPeptideChar = itsFragmentName.charAt(itsFragmentName.lastIndexOf("<sub>")-1);
		int aFragType = 0;
		if(aPeptideChar == 'a' || aPeptideChar == 'b' || aPeptideChar == 'c' )
			aFragType = 1;
		if(aPeptideChar == 'x' || aPeptideChar == 'y' || aPeptideChar == 'z')
			aFragType = 2;

		String aFragSub = itsFragmentName.substring(itsFragmentName.lastIndexOf("<sub>")+5,itsFragmentName.lastIndexOf("</sub>"));
		
		int aPositionOfPepFragment = -1;
		if(aFragType == 1 ) {// for a , b and c ion 
			aPositionOfPepFragment =  Integer.parseInt(aFragSub);
			if( theSiteOfGlycosilation <= aPositionOfPepFragment )
				aIsGalmetiaTobeIncluded = true ;
		}else{
			aPositionOfPepFragment =  itsPeptideSequence.length() - Integer.parseInt(aFragSub);
			if( theSiteOfGlycosilation > aPositionOfPepFragment )
				aIsGalmetiaTobeIncluded = true ;
		}
		
	return aIsGalmetiaTobeIncluded	;
	}
	
	/**
	 * Builds one rotated "Galmetia n" label per site and stores half its width as the y coordinate
	 * of the reducing end. In peptide-only mode the label height becomes the maximum image height.
	 */
	private void createOtherImages(){
		// Both lists are replaced on each call, with one entry per glycosylation site in site
		// order.
		itsListOfImages = new ArrayList() ;
		itsReducingYCordList = new ArrayList();
		for(int i=0 ;i<itsSiteofGlycosylationArr.length;i++){
			BufferedImage aBufferedImage = new BufferedImage(85,20,BufferedImage.TYPE_INT_RGB);
			Graphics g = aBufferedImage.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, aBufferedImage.getWidth(),aBufferedImage.getHeight());
			g.setColor(Color.BLUE);
			g.setFont(new Font("Arial",Font.BOLD,12));
			g.drawString("Galmetia "+(i+1),20,15);
			
			// A quarter turn of the 85 by 20 label gives an image about 20 wide and 85 tall, so in
			// peptide-only mode the height becomes 85 and each stored reducing y is about 10.
			aBufferedImage = rotateImage(aBufferedImage,-270.0);
		
		
			
			itsListOfImages.add(aBufferedImage);
			if(isOnlyPeptideFragment)
				itsMaxImageHeight = aBufferedImage.getHeight() ;
			itsReducingYCordList.add( new Integer(aBufferedImage.getWidth()/2) );
		}
	}
	
	// function to decide that selected fragment includes reducing end or not.
	public boolean getIsSelFragment_IncludesReducingEnd(){
		boolean isSelFragment_IncludesReducingEnd = false ;
		
		// Types 1 and 2 test a single cleavage type, while the combined types 3 and 4 need both
		// cleavages to be reducing types; any other type code yields false. The entry at
		// itsSelectedFragNo must exist and be of the class cast to, or the lookup throws.
		switch (itsFragType){
			case 1 :
				GlycosidicFragmentInfo aGlycosidicFragmentInfo = (GlycosidicFragmentInfo) itsFragmentInfoDetail
					.getGlycosidicDrawingVector().elementAt(itsSelectedFragNo);
				boolean isReducing_Glycosidic_Fragments = Utility
					.isReducingTypeFragment(aGlycosidicFragmentInfo.getClvgeType());
				isSelFragment_IncludesReducingEnd = isReducing_Glycosidic_Fragments;
				break;
			case 2 :
				CrossRingFragmentInfo aCrossRingFragmentInfo = (CrossRingFragmentInfo) itsFragmentInfoDetail
					.getCrossRingDrawingVector().elementAt(itsSelectedFragNo);
				boolean isReducing_CrossRing_Fragments = Utility
					.isReducingTypeFragment(aCrossRingFragmentInfo.getClvgeType());
				isSelFragment_IncludesReducingEnd = isReducing_CrossRing_Fragments;
				break;
				
			case 3 :
				GlycosidicGlycosidicFragmentInfo aGlycosidicGlycosidicFragmentInfo = (GlycosidicGlycosidicFragmentInfo) itsFragmentInfoDetail
				.getGlycosidicDrawingVector().elementAt(itsSelectedFragNo);
				boolean isGlyFrag1_Red = Utility
					.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getLeftFragmentClvgeType());
				boolean isGlyFrag2_Red = Utility
					.isReducingTypeFragment(aGlycosidicGlycosidicFragmentInfo.getRightFragmentClvgeType());
				isSelFragment_IncludesReducingEnd = isGlyFrag1_Red && isGlyFrag2_Red ;
				
				break;
			
			case 4 :
				CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfo = (CrossRingGlycosidicFragmentInfo) itsFragmentInfoDetail
				.getCrossRingDrawingVector().elementAt(itsSelectedFragNo);
				boolean isCrossRingFrag_Red = Utility
					.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getCRClvgeType());
				boolean isGlyFrag_Red = Utility
					.isReducingTypeFragment(aCrossRingGlycosidicFragmentInfo.getGlycosidicClvgeType());
				isSelFragment_IncludesReducingEnd = isCrossRingFrag_Red && isGlyFrag_Red ;
				break;

		}
		
		return isSelFragment_IncludesReducingEnd ;
	}

	public PeptideParameter getPeptideParameter() {
		return peptideParameter;
	}
	/**
	 * Passed to GalmetiaCanvas only when a fragment is highlighted. The constructors already call
	 * initImage, so values set here take effect on later renders, such as after a view toggle.
	 */
	public void setPeptideParameter(PeptideParameter aPeptideParameter) {
		this.peptideParameter = aPeptideParameter;
	}
	
	public XMLParameter getXmlParameter() {
		return xmlParameter;
	}
	/**
	 * The same timing as for setPeptideParameter applies: the constructors' renders see no value
	 * from here.
	 */
	public void setXmlParameter(XMLParameter aXmlParameter) {
		this.xmlParameter = aXmlParameter;
	}
}
