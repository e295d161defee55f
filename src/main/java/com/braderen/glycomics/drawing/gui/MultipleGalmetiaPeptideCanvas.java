/*
 * Draws a peptide sequence as a row of letters, with the glycosylation sites in red, and hangs one
 * or two rendered galmetia structure images from the residues at those sites. The constructor
 * renders the images through initImage. initImage lays out a GalmetiaCanvas, snapshots it and
 * rotates the result, recording where the structure's first unit lands. Each paint first computes
 * every residue's x position in drawPeptideString, then places the images and their connecting
 * stems relative to those positions. When a DrawGlycoPeptideDlg is supplied, painting also sizes
 * that dialog and refills its button panel, whose toggle re-renders the images in the other view.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.glycomics.utility.ScreenImage;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class MultipleGalmetiaPeptideCanvas extends JPanel {
	/**
	 * Added to the font size to give the step between residues; with the 12 pt font that paintNow
	 * sets, residues are 22 px apart.
	 */
	private static final int DISTANCE_BETWEEN_AMINO_ACID = 10;

	private String itsPeptideSequence;

	// Data attributes.

	private Color itsAcceptedColor = new Color(101, 203, 52);

	private Color itsRejectedColor = Color.black;

	private Color itsForegroundColor;

	private Color itsLineColor;

	private Color itsBackgroundColor;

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

	private DrawGlycoPeptideDlg itsDrawPeptideDlg;

	private int itsSiteofGlycosylation = -1;

	private int itsSecondSiteofGlycosylation = -1;

	private TopFrame itsTopFrame = null;

	private Image itsGalmetiaImage = null;

	private Image itsSecondGalmetiaImage = null;

	/**
	 * Offset reported by the canvas for the first image; that image's first unit sits (image width
	 * minus this value) px from its left edge, which is where its stem is drawn.
	 */
	private int itsFirstUnitYCoord = 0;

	/**
	 * For the second, half-turned image, the first unit sits this many px from the image's left
	 * edge.
	 */
	private int itsFirstUnitYCoordForSecondImage = 0;

	private FragmentInfoDetail itsFragmentInfoDetail = null;

	private StructureInfoDetail itsStructureInfoDetail = new StructureInfoDetail();

	private StructureInfoDetail[] itsStructureInfoDetailObjArr;

	/**
	 * True only while the second image is being rendered, so that initImage returns the tilted
	 * version; the constructor and the toggle listener reset it to false afterwards, so painting
	 * draws the peptide row.
	 */
	private boolean itsIsTwoGsite = false;

	/**
	 * Height of the first image. It also sets the peptide baseline (height + 40) and the top of
	 * the second image (height + 50).
	 */
	private int itsMaxImageHeight;

	private int itsMaxSecondImageHeight;

	/**
	 * Right margin past the last residue, and part of each residue's x position; the default of 40
	 * is replaced once an image is rendered.
	 */
	private int itsMinimumDistance = 40;

	private int itsMinimumDistanceForSecondImage;

	/**
	 * Baseline x of each residue, rebuilt by drawPeptideString on every paint and indexed from 0,
	 * so site n reads entry n - 1.
	 */
	private int[] itsXCordArray;

	/**
	 * Residue positions counted from 1; only the first two entries get images.
	 */
	private int[] itsSiteofGlycosylationArr;

	private ArrayList itsListOfImages;

	private ArrayList itsReducingYCordList;

	private boolean isOnlyPeptideFragment = false;

	private PButton[] itsPBttnArr;

	private boolean itsIsForGalmetiaOnly = false;

	private int itsSelectedFragNo;

	private boolean itsIsCartoonView = false;

	private PButton itsToggleButton;

	private PButton itsInfoButton;

	private boolean isAdded = false;

	private PButton itsGalmetiaSequenceButton;

	private ClassLoader itsImageLoader;

	private String[] itsSequenceArr;

	/**
	 * Set when no dialog is given; painting then skips resizing the dialog and building its
	 * buttons.
	 */
	private boolean itsIsExport = false;

	private boolean itsIsWithAnomaricLinkage = true;

	public MultipleGalmetiaPeptideCanvas(TopFrame theTopFrame,
			String thePeptideSequence, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,
			DrawGlycoPeptideDlg theDrawPeptideDlg, int[] theSitesOfGlycosylations,
			StructureInfoDetail[] theStructureInfoDetail, String[] theSequenceArr, boolean theIsCartoonView,boolean theIsWithAnomaricLinkage) {
		itsTopFrame = theTopFrame;
		itsStructureInfoDetailObjArr = theStructureInfoDetail;
		itsSequenceArr = theSequenceArr;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		itsDrawPeptideDlg = theDrawPeptideDlg;
		itsForegroundColor = Color.black;
		itsLineColor = Color.black;
		itsBackgroundColor = Color.white;
		itsIsCartoonView = theIsCartoonView;
		initParam();
		itsSiteofGlycosylationArr = theSitesOfGlycosylations;
		// An empty site array leaves the site at -1 and skips all image rendering.
		if (itsSiteofGlycosylationArr.length > 0) {
			itsSiteofGlycosylation = itsSiteofGlycosylationArr[0];
		}
		// A null layout leaves painting as the only thing that places content on this panel.
		setLayout(null);
		itsGalmetiaImage = null;
		itsIsWithAnomaricLinkage = theIsWithAnomaricLinkage;
		if (itsSiteofGlycosylationArr.length > 0) {
			itsGalmetiaImage = initImage(0);
			if (itsGalmetiaImage != null) {
				itsMaxImageHeight = itsGalmetiaImage.getHeight(this);
				// The margin past the last residue is the image width left after its first unit's
				// offset, so a wide galmetia tree is not clipped at the right.
				itsMinimumDistance = itsGalmetiaImage.getWidth(this)
						- itsFirstUnitYCoord;
			}
		}
		if (itsSiteofGlycosylationArr.length > 1) {
			itsIsTwoGsite = true;
			itsSecondSiteofGlycosylation = itsSiteofGlycosylationArr[1];
			itsSecondGalmetiaImage = initImage(1);
			if (itsSecondGalmetiaImage != null) {
				itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(this);
				itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage
						.getWidth(this)
						- itsFirstUnitYCoordForSecondImage;
			}
		}
		else if (itsGalmetiaImage == null) {
			// Without a first image the right margin past the last residue is fixed at 120.
			itsMinimumDistance = 120;
		}
		// Cleared so every paint draws the peptide row and later initImage(0) calls return the
		// untilted image.
		itsIsTwoGsite = false;
		setFocusable(true);
		if (itsDrawPeptideDlg == null) {
			itsIsExport = true;
		}
	}

	public MultipleGalmetiaPeptideCanvas(TopFrame theTopFrame,
			String thePeptideSequence,GalmetiaDrawingAttributes theGalmetiaDrawingAttributes,
			DrawGlycoPeptideDlg theDrawPeptideDlg, int[] theSitesOfGlycosylations,
			StructureInfoDetail[] theStructureInfoDetail, String[] theSequenceArr,
			boolean theIsCartoonView) {
		// Delegates with anomeric linkage shown by default.
		this(theTopFrame, thePeptideSequence, theGalmetiaDrawingAttributes, theDrawPeptideDlg,
				theSitesOfGlycosylations, theStructureInfoDetail, theSequenceArr, theIsCartoonView, true);
	}

	/**
	 * Renders one galmetia into an image by laying out a GalmetiaCanvas at 800x600, snapshotting it
	 * once so getMaxX/getMaxY are known, then snapshotting again at the fitted size. Index 0
	 * yields the rotated image and records itsFirstUnitYCoord; with itsIsTwoGsite set it yields
	 * the further tilted image and records the second image's offset instead. Returns null when
	 * the structure entry is null or rendering throws.
	 */
	public BufferedImage initImage(int theFirstOrSecondGalmetiaImage) {
		int h = 0;
		int w = 0;
		// Both snapshots below write to this one file in the output folder, so each render
		// overwrites the last.
		String aFilePath = itsTopFrame.getOutputFolder() + "TempImg.jpeg";
		BufferedImage aRotatedImage = null;
		Galmetia aGalmetiaObj = null;
		try {
			// An index past the end of the structure array is caught like any other exception
			// below and yields null.
			itsStructureInfoDetail = itsStructureInfoDetailObjArr[theFirstOrSecondGalmetiaImage];
			if (itsStructureInfoDetail == null) {
				return aRotatedImage;
			}
			aGalmetiaObj = GalmetiaInterpreter
					.interpretGalmetia(itsStructureInfoDetail);
			GalmetiaCanvas aGalmetiaCanvasObj1 = null;
			aGalmetiaCanvasObj1 = new GalmetiaCanvas(itsTopFrame,
					itsFragmentInfoDetail, itsStructureInfoDetail,
					itsGalmetiaDrawingAttributesObj, 0, 0);
			aGalmetiaCanvasObj1.setConteiner(aGalmetiaObj);
			aGalmetiaCanvasObj1.setIsCartoonView(itsIsCartoonView);
			aGalmetiaCanvasObj1.setWithAnomericLinkageInfo(itsIsWithAnomaricLinkage);
			aGalmetiaCanvasObj1
					.setDispScale(itsGalmetiaDrawingAttributesObj.itsGrid_Spacing);

			// The canvas already holds the structure, so the shared field is cleared before
			// rendering.
			itsStructureInfoDetail = null;
			aGalmetiaCanvasObj1.repaint();
			JPanel aFragDrawDlgPanel = aGalmetiaCanvasObj1;
			aFragDrawDlgPanel.setLocation(0, 0);
			// The first snapshot at 800x600 only lets the canvas compute its extents, so getMaxX
			// and getMaxY are valid afterwards.
			h = 600;
			w = 800;
			aFragDrawDlgPanel.setSize(w, h);
			ScreenImage.createImage(aFragDrawDlgPanel, aFilePath, w, h);
			// The second snapshot is sized to the drawn extents plus margins, e.g. maxX 410 and
			// maxY 220 give 480x295.
			w = ((GalmetiaCanvas) aFragDrawDlgPanel).getMaxX() + 70;
			h = ((GalmetiaCanvas) aFragDrawDlgPanel).getMaxY() + 75;
			RotateImage aRotImgObj = new RotateImage();
			// A -270 degree turn is a quarter turn, so width and height swap in the result.
			BufferedImage aOriginalImage = rotateImage(ScreenImage
					.createImage(aFragDrawDlgPanel, aFilePath, w, h), -270.0);
			GraphicsConfiguration gc = RotateImage.getDefaultConfiguration();
			aRotatedImage = RotateImage.tilt(aOriginalImage, Math.PI, gc);
			// Which image is returned depends on this flag, not on the index argument.
			if (itsIsTwoGsite) {
				itsFirstUnitYCoordForSecondImage = ((GalmetiaCanvas) aFragDrawDlgPanel)
						.getFirstUnitsYCoord();
				return aRotatedImage;
			}
			itsFirstUnitYCoord = ((GalmetiaCanvas) aFragDrawDlgPanel)
					.getFirstUnitsYCoord();
			return aOriginalImage;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void paintComponent(java.awt.Graphics theGraphics) {
		super.paintComponent(theGraphics);
		paintNow(theGraphics);
	}

	public void myPaint(java.awt.Graphics theGraphics) {
		paintNow(theGraphics);
	}

	private void paintNow(java.awt.Graphics theGraphics) {
		// A fixed Arial bold 12 overrides the attribute fonts for the sequence, so residue spacing
		// does not follow the drawing attributes.
		theGraphics.setFont(new Font("Arial", Font.BOLD, 12));
		itsFont = theGraphics.getFont();
		setForeground(itsForegroundColor);
		setBackground(Color.pink);
		Dimension aDimension = getSize();
		theGraphics.setColor(itsBackgroundColor);
		theGraphics.fillRect(0, 0, aDimension.width, aDimension.height);
		theGraphics.setPaintMode();

		if (theGraphics instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) theGraphics;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// Draw the peptide sequence, highlighting the glycosylation sites.
		if(!itsIsTwoGsite)
		   drawPeptideString(theGraphics);
		
		int aPeptideStringYCoord = 20;
		int x = 0;
		int aLastCharYCoord = 20;
		int aY = 0;
		int aImgHeight = itsMaxImageHeight;
		// The base x is the site's column minus the part of the galmetia image left of its first
		// unit, so that unit's stem lands over the highlighted residue.
		int aDlgY = 0;
		int aSY = 0;
		int aSecondImgHeight = 0;
		aSecondImgHeight = itsMaxSecondImageHeight;
		theGraphics.setColor(itsLineColor);
		theGraphics.setFont(new Font("Arial", Font.BOLD, 12));
		aY = aLastCharYCoord;
		aY = 0;
		x = 0; 
		int aX = 0;
		int aXSecondImage = 0;
		
		if (itsSiteofGlycosylationArr.length > 0) {
			if (itsGalmetiaImage != null) {
				x = itsGalmetiaImage.getWidth(this);
			}
			// Site positions are counted from 1, hence the - 1. E.g. xCord 184, image width 300
			// and offset 120 place the image at x = 4.
			aX = itsXCordArray[itsSiteofGlycosylation - 1]
					- (x - itsFirstUnitYCoord);
		}
		if (itsSiteofGlycosylationArr.length > 1) {
			// The second image's left edge sits its offset left of the residue, so its first unit
			// lands on that residue's column.
			aXSecondImage = itsXCordArray[itsSecondSiteofGlycosylation - 1]
					- itsFirstUnitYCoordForSecondImage;
		}
		if (itsIsCartoonView) {
			if (itsSiteofGlycosylationArr.length > 1
					&& itsSecondGalmetiaImage != null) {
				theGraphics.drawImage(itsSecondGalmetiaImage, aXSecondImage,
						itsMaxImageHeight + 50, this);
			}
			if (itsSiteofGlycosylationArr.length > 0
					&& itsGalmetiaImage != null) {
				// The cartoon view shifts the first image 15 px right of its place in the other
				// view.
				theGraphics.drawImage(itsGalmetiaImage, aX + 15, aY, this);
			}
		} else {
			if (itsSiteofGlycosylationArr.length > 1
					&& itsSecondGalmetiaImage != null) {
				theGraphics.drawImage(itsSecondGalmetiaImage, aXSecondImage + 10,
						itsMaxImageHeight + 50, this);
			}
			if (itsSiteofGlycosylationArr.length > 0
					&& itsGalmetiaImage != null) {
				theGraphics.drawImage(itsGalmetiaImage, aX, aY, this);
			}
		}
		theGraphics.setColor(Color.darkGray);
		if (itsSiteofGlycosylationArr.length > 1
				&& itsSecondGalmetiaImage != null) {
			// The second stem runs 35 px down from the second image's top edge, 3 px right of the
			// residue's x.
			theGraphics.drawLine(aXSecondImage
					+ itsFirstUnitYCoordForSecondImage + 3, aImgHeight + 50,
					aXSecondImage + itsFirstUnitYCoordForSecondImage + 3,
					aImgHeight + 85);
		}
		if (itsSiteofGlycosylationArr.length > 0 && itsGalmetiaImage != null) {
			// (aX + x) - itsFirstUnitYCoord reduces to the residue's x, so the stem stands 3 px
			// right of it. It runs from 15 px above to 20 px below the image bottom, ending short
			// of the baseline at height + 40.
			theGraphics.drawLine((aX + x) - itsFirstUnitYCoord + 3,
					aImgHeight - 15, (aX + x) - itsFirstUnitYCoord + 3,
					aImgHeight + 20);
		}
		// Panel width is the last residue's x plus the right margin, the same value getMaxX
		// returns.
		x = itsMinimumDistance + itsXCordArray[itsPeptideSequence.length() - 1];
		// Dialog height starts from image height plus 120 and grows by the second image's height
		// when there are two sites.
		aDlgY = aLastCharYCoord + aImgHeight + 100;
		if (itsSiteofGlycosylationArr.length > 1) {
			aDlgY += aSecondImgHeight;
		}
		aSY = aPeptideStringYCoord + 50;
		int aImgHeightLocal = aImgHeight;
		aImgHeight = aY + aImgHeightLocal;
		// The area is 90 px tall or the image height, whichever is larger. E.g. a 250 px image
		// gives 250 and a preferred height of 350.
		int aPanelAreaHeight = aSY + aPeptideStringYCoord;
		if (aPanelAreaHeight < aImgHeight) {
			aPanelAreaHeight = aImgHeight;
		}
		if (itsSiteofGlycosylationArr.length > 1) {
			aPanelAreaHeight += aSecondImgHeight;
		}
		
		if (itsSiteofGlycosylationArr.length > 1) {
			this.setPreferredSize(new Dimension(x, aPanelAreaHeight
					+ aSecondImgHeight + 100));
		} else {
			this.setPreferredSize(new Dimension(x, aPanelAreaHeight + 100));
		}
		// A dialog that would come within 100 px of the frame's height is capped there, and the
		// panel gets 170 px of slack instead of 100 so the scroll area can still reach the bottom.
		if (aDlgY >= (itsTopFrame.getHeight() - 100)) {
			aDlgY = itsTopFrame.getHeight() - 100;
			if (itsSiteofGlycosylationArr.length > 1) {
				this.setPreferredSize(new Dimension(x, aPanelAreaHeight
						+ aSecondImgHeight + 170));
			} else {
				this.setPreferredSize(new Dimension(x, aPanelAreaHeight + 170));
			}
		}
		if (!itsIsExport) {
			// Width is x + 30 if that fits in the frame, else x, else the frame width.
			if ((x + 30) < itsTopFrame.getWidth())
				itsDrawPeptideDlg.setSize(new Dimension(x + 30, aDlgY + 70));
			else if (x < itsTopFrame.getWidth())
				itsDrawPeptideDlg.setSize(new Dimension(x, aDlgY + 70));
			else
				itsDrawPeptideDlg.setSize(new Dimension(itsTopFrame.getWidth(),
						aDlgY + 70));
			// The buttons and their listeners are built anew on every paint, and the dialog's
			// button panel is replaced each time.
			itsImageLoader = getClass().getClassLoader();
			itsToggleButton = new PButton(new ImageIcon(itsImageLoader
					.getResource("images/symbol.gif")),
					new ImageIcon(itsImageLoader
							.getResource("images/symbolclick.gif")),
					new ImageIcon(itsImageLoader
							.getResource("images/symbolroll.gif")));
			PButton aToggleButton = new PButton(new ImageIcon(itsImageLoader
					.getResource("images/carbo.gif")), new ImageIcon(
					itsImageLoader.getResource("images/carbopress.gif")),
					new ImageIcon(itsImageLoader
							.getResource("images/carboroll.gif")));
			itsGalmetiaSequenceButton = new PButton(new ImageIcon(itsImageLoader
					.getResource("images/ViewSequences.gif")), new ImageIcon(
					itsImageLoader.getResource("images/ViewSequencesClick.gif")),
					new ImageIcon(itsImageLoader.getResource("images/ViewSequencesRollover.gif")));
			itsInfoButton = new PButton(new ImageIcon(itsImageLoader
					.getResource("images/info_0.png")), new ImageIcon(
					itsImageLoader.getResource("images/info_2.png")),
					new ImageIcon(itsImageLoader
							.getResource("images/info_1.png")));
			itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
			itsInfoButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					HelpDialog aHelpDialog = new HelpDialog(itsTopFrame,
							"Cartoons.htm", "");
					aHelpDialog.showHelp();
				}
			});
			// One listener serves both toggle buttons. It flips the view and re-renders only the
			// images that already exist.
			ActionListener aToggleListener = new ActionListener() {

				public void actionPerformed(ActionEvent ae) {
					itsIsCartoonView = !itsIsCartoonView;
					itsIsTwoGsite = false;
					if (itsSiteofGlycosylationArr.length > 0
							&& itsGalmetiaImage != null) {
						itsGalmetiaImage = initImage(0);
						if (itsGalmetiaImage != null) {
							itsMaxImageHeight = itsGalmetiaImage.getHeight(MultipleGalmetiaPeptideCanvas.this);
							itsMinimumDistance = itsGalmetiaImage.getWidth(MultipleGalmetiaPeptideCanvas.this)
									- itsFirstUnitYCoord;
						}
					}
					if (itsSiteofGlycosylationArr.length > 1
							&& itsSecondGalmetiaImage != null) {
						// Set so initImage(1) returns the tilted image and records the second
						// offset.
						itsIsTwoGsite = true;
						itsSecondGalmetiaImage = initImage(1);
						if (itsSecondGalmetiaImage != null) {
							itsMaxSecondImageHeight = itsSecondGalmetiaImage.getHeight(MultipleGalmetiaPeptideCanvas.this);
							itsMinimumDistanceForSecondImage = itsSecondGalmetiaImage.getWidth(MultipleGalmetiaPeptideCanvas.this)
									- itsFirstUnitYCoordForSecondImage;
						}
					}
					revalidate();
					repaint();
					// Reset right after the repaint request, before the repaint runs, so that
					// repaint draws the peptide row.
					itsIsTwoGsite = false;
				}
			};
			itsToggleButton.addActionListener(aToggleListener);
			aToggleButton.addActionListener(aToggleListener);
			itsGalmetiaSequenceButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Opens a modal dialog half the screen wide and a third as tall that lists the
					// sequences.
					EscapeDialog aEscapeDialog = new EscapeDialog(itsDrawPeptideDlg, MenuBundle.getValue("SEQUENCE_INFO"));
					JPanel aGalmetiaSequenceInfoPanel = showSequences();
					aGalmetiaSequenceInfoPanel.setBackground(Color.white);
					aEscapeDialog.getContentPane().add(aGalmetiaSequenceInfoPanel);
					Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
					aEscapeDialog.setSize(
							new Dimension((int)(aDim.getWidth()/2), (int)(aDim.getHeight()/3)));
					aEscapeDialog.setLocation(125, 200);
					aEscapeDialog.setModal(true);
					aEscapeDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					aEscapeDialog.setVisible(true);
				}
			});
			JPanel aPanel = new JPanel(new BorderLayout());
			aPanel.setBackground(Color.white);
			// The cartoon view shows the carbohydrate toggle and the other view shows the symbol
			// toggle; both run the same listener.
			if (itsIsCartoonView) {
				JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aNewPanel.setBackground(Color.white);
				aNewPanel.add(itsGalmetiaSequenceButton);
				aNewPanel.add(aToggleButton);
				aPanel.remove(itsToggleButton);
				aNewPanel.add(itsInfoButton);
				aPanel.add(aNewPanel, BorderLayout.CENTER);
			} else {
				JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
				aNewPanel.setBackground(Color.white);
				aNewPanel.add(itsGalmetiaSequenceButton);
				aNewPanel.add(itsToggleButton);
				aPanel.remove(aToggleButton);
				aNewPanel.add(itsInfoButton);
				aPanel.add(aNewPanel, BorderLayout.CENTER);
			}
			// Replaces whatever the dialog's button panel held with this row of buttons.
			itsDrawPeptideDlg.getButtonPanel().removeAll();
			itsDrawPeptideDlg.getButtonPanel().add(aPanel);
			itsDrawPeptideDlg.validate();
		}
	}
    public int getMaxX(){
    	return  (itsMinimumDistance +itsXCordArray[itsPeptideSequence.length() - 1]);
    }
    /**
     * Sum of the image heights plus 5, or 5 when there is no first image.
     */
    public int getMaxY(){
		if(itsGalmetiaImage!=null&&itsSecondGalmetiaImage!=null)
		  return (itsGalmetiaImage.getHeight(this)+ itsSecondGalmetiaImage.getHeight(this)+5);
		else if(itsGalmetiaImage!=null)
		  return  ( itsGalmetiaImage.getHeight(this)+5);
		else
		  return 5;
    }
	/**
	 * Node color becomes the text foreground and edge color the line color; fonts come from the
	 * edge and node attributes. If reading the attributes throws, the values assigned before the
	 * failure stay in place, including the black defaults the constructor set.
	 */
	private void initParam() {
		try {
			itsRedValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_R;
			itsGreenValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_G;
			itsBlueValue = itsGalmetiaDrawingAttributesObj.itsNode_Color_B;
			itsForegroundColor = new Color(itsRedValue, itsGreenValue,
					itsBlueValue);

			itsRedValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_R;
			itsGreenValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_G;
			itsBlueValue = itsGalmetiaDrawingAttributesObj.itsEdge_Color_B;
			itsLineColor = new Color(itsRedValue, itsGreenValue, itsBlueValue);

			itsFontName = itsGalmetiaDrawingAttributesObj.itsEdgeFont;
			itsFontSize = itsGalmetiaDrawingAttributesObj.itsEdgeSize;
			itsFontStyle = itsGalmetiaDrawingAttributesObj.itsEdgeStyle;
			itsFontSUP = new Font(itsFontName, Font.PLAIN, itsFontSize);

			itsNodeFontName = itsGalmetiaDrawingAttributesObj.itsNodeFont;
			itsNodeFontSize = itsGalmetiaDrawingAttributesObj.itsNodeSize;
			itsNodeFontStyle = itsGalmetiaDrawingAttributesObj.itsNodeStyle;
			itsNodeFont = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
			itsNodeFont1 = new Font(itsNodeFontName, Font.BOLD, itsNodeFontSize);
			itsNodeFont2 = new Font(itsNodeFontName, Font.BOLD, (itsNodeFontSize + 5));
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the image into an ARGB buffer so any Image can be filtered, rotates it about its
	 * center, then shifts the result so its corner lands at the origin.
	 */
	public BufferedImage rotateImage(BufferedImage theImage, double theDegree) {
		Image itsInputImage = theImage;
		BufferedImage itsInputBufferedImage = new BufferedImage(itsInputImage
				.getWidth(null), itsInputImage.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = (Graphics2D) itsInputBufferedImage.getGraphics();
		g.drawImage(itsInputImage, 0, 0, null);
		AffineTransform aAffineTransform = new AffineTransform();
		// Degrees are converted to radians; -270 becomes -3π/2.
		aAffineTransform.rotate(((theDegree * Math.PI) / 180), itsInputBufferedImage
				.getWidth()/ 2.0, itsInputBufferedImage.getHeight() / 2.0);
		AffineTransform translationTransform;
		translationTransform = findTranslation(aAffineTransform,
				itsInputBufferedImage);
		// preConcatenate applies the shift after the rotation, moving the rotated picture back
		// into view.
		aAffineTransform.preConcatenate(translationTransform);
		BufferedImageOp aBIOp = new AffineTransformOp(aAffineTransform,
				AffineTransformOp.TYPE_BILINEAR);
		return aBIOp.filter(itsInputBufferedImage, null);
	}

	/**
	 * Uses the rotated positions of two corners: the y of (0,0) and the x of (0, height). For the
	 * quarter turn used here these are the topmost and leftmost corners. E.g. a 200x100 image maps
	 * (0,0) to (150,-50) and (0,100) to (50,-50), giving a shift of (-50, +50).
	 */
	private AffineTransform findTranslation(AffineTransform theAffineTransform,
			BufferedImage theBI) {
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

	public void drawPeptideString(Graphics theG1) {

		// A new array sized to the peptide is built on each call.
		itsXCordArray = new int[itsPeptideSequence.length()];
		int aGalmetiaImageWidth = 0;
		if (itsGalmetiaImage != null)
			aGalmetiaImageWidth = itsGalmetiaImage.getWidth(this) / 3;
		for (int i = 0; i < itsPeptideSequence.length(); i++) {
			// E.g. font 12, margin 40 and image width 300: residue 2 (index 2) sits at 22*2 + 40 +
			// 100 = 184.
			itsXCordArray[i] = ((theG1.getFont().getSize() + DISTANCE_BETWEEN_AMINO_ACID)
					* i + itsMinimumDistance + aGalmetiaImageWidth);
			theG1.setColor(Color.BLACK);
			// The residue turns red if its 1-based position matches any site; duplicate sites
			// change nothing.
			for (int j = 0; j < itsSiteofGlycosylationArr.length; j++) {
				if ((i + 1) == itsSiteofGlycosylationArr[j]) {
					theG1.setColor(Color.RED);
				}
			}
			// Letters share one baseline 40 px below the first image's height.
			theG1.drawString(new StringBuilder().append(
					itsPeptideSequence.charAt(i)).toString(),
					itsXCordArray[i], itsMaxImageHeight + 40);
		}
	}
	private JPanel showSequences() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.setBackground(Color.white);
		JScrollPane aJScrollPane = new JScrollPane();
		aJScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Only horizontal scrolling is offered; long lines wrap instead.
		aJScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		JPanel aPeptideTextPanel = new JPanel(new BorderLayout());
		aPeptideTextPanel.setBackground(Color.white);
		JTextArea aPeptideTextArea = new JTextArea(getSequences());
		// Disabled and non-editable, but the disabled text color is set to black so the text stays
		// readable.
		aPeptideTextArea.setEnabled(false);
		aPeptideTextArea.setLineWrap(true);
		aPeptideTextArea.setWrapStyleWord(true);
		aPeptideTextArea.setDisabledTextColor(Color.black);
		aPeptideTextArea.setEditable(false);
		aJScrollPane.add(aPeptideTextArea);
		aJScrollPane.setViewportView(aPeptideTextArea);
		// Two sites give two galmetia lines of text, so the box is taller.
		if (itsSiteofGlycosylationArr.length > 1) {
			aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea
					.getWidth() - 100, 80));
		} else {
			aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea
					.getWidth() - 100, 55));
		}
		aPeptideTextPanel.add(aJScrollPane);
		aPanel.add(aPeptideTextPanel);
		return aPanel;
	}
	/**
	 * Lists the peptide first, then one numbered line per galmetia sequence, numbered from 1.
	 */
	private String getSequences() {
		String[] aGlySeqArr = itsSequenceArr;
		StringBuffer aSB = new StringBuffer();
		aSB.append("Peptide Sequence: " + itsPeptideSequence);
		// An empty sequence array yields only the peptide line.
		for (int i = 0; i < aGlySeqArr.length; i++) {
			aSB.append("\nGalmetia " + (i+1) + MenuBundle.getValue("SEQUENCE") + ": " + aGlySeqArr[i]);
		}
		return aSB.toString();
	}

}
