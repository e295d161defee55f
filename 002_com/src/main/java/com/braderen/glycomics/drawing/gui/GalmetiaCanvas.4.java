package com.braderen.glycomics.drawing.gui;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChangedCoordinates;
import com.braderen.glycomics.drawing.data.ChangedUnitCoordinates;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GalmetiaCanvas extends JPanel implements WindowListener {

    GalmetiaPanel itsGalmetiaPanelObj;
    Galmetia itsGalmetiaObj;
    public Color itsAcceptedColor = new Color(101, 203, 52);
    public Color itsRejectedColor = Color.black;
    int itsDispscale;
    int itsCount = 0;
    Vector itsChangedCoordinatesVector;
    Vector itsChangedUnitsCoordinatesVector;
    Map itsChangedUnitsCoordinatesMap;
    ChangedCoordinates[] aDrawChanged;
    ChangedUnitCoordinates[] aDrawChangedUnit;
    private boolean[] itsIsInterchangedArray;
    public int itsIsShowFragment = 0;
    int aClvgNodeNo = -1;
    int aIntraLnkClvgOne = -1;
    int aIntraLnkClvgTwo = -1;
    boolean aTopBranchFlag = false;
    int aBottomBranchFlag = 0;
    public Vector itsConnectedEdgeVector = new Vector<>();
    public Vector itsPairingNodeVector = new Vector<>();

    /** Detail of the fragmented structure. */
    public FragmentInfoDetail itsFragmentInfoDetailObj;
    /** Reference of class that hold structure information. */
    StructureInfoDetail itsStructureInfoDetailObj;

    /** Extent of the drawn structure, used for sizing the dialog. */
    public int itsMaxX = 0;
    public int itsMaxY = 0;

    /** Index of the fragment to be drawn selected by user. */
    private int itsSelFragNo;
    private int isShowFrag;
    /** 
     * Temporary variable used to decide if GalmetiaView is extracted from GUI.
     * For internal use.
     */
    private int itsIsExport = 0;
    /** Reducing terminal to be drawn on canvas. */
    private String itsReducingTerminal = null;
    /** Color of reducing terminal to be drawn on canvas. */
    private Color itsReducingTerminalColor;
    /** Peptide sequence. */
    private String itsGlycoPeptideSeq = "";
    /** Flag that decides if the reducing terminal is shown as red or blue. */
    private boolean itsIsSiteOfGlycosylation = false;

    /** Handle to top frame. */
    private TopFrame itsTopFrame = null;
    /** Button shown for glycopeptide structures. */
    private PButton itsPepFragBttn;
    /** Flag that decides if this galmetia structre is tested for glycopeptide fragmentation. */
    private boolean itsIsGlycoPepSearch = false;

    private ClassLoader itsImageLoader;

    /** X scale factor applied when drawing. */
    private double itsX_FACTOR = 1.0;
    /** Y scale factor applied when drawing. */
    private double itsY_FACTOR = 1.0;
    /** Flag that decides if X, Y factor has to be used or not. */
    private boolean itsIsToBeScaled = false;

    private List itsTempNGOCLossList;

    /** Flag that decides if viewed fragment is interchanged or not. */
    private boolean itsIsInterchanged;

    private boolean itsIsCartoonView = false;

    /** Button used to toggle from linear view to cartoon view. */
    private PButton itsToggleButton;
    private PButton itsInfoButton;

    private boolean isAdded = false;


    private JPanel itsPepBttnPanel;

    private PButton itsZoomInButton;
    private PButton itsRestoreButton;
    private PButton itsZoomOutButton;

      private boolean itsIsZoomInOrOutClick = false;

	  public int itsTextAreaWidth = 0;

     private int itsIsZoomOutAllowed = 0;
     private int itsIsZoomInAllowed = 0;

     private int itsGlcanCanvasXSize = 0;
     private int itsGlcanCanvasYSize = 0;

     private int itsDefaultGlcanCanvasXSize = 0;
     private int itsDefaultGlcanCanvasYSize = 0;
     private int itsDisplacementLevel = 4;
     private boolean itsIsSelFragment_IncludesReducingEnd = true;

    /**
     * Paints all units and connections of the galmetia, marks the cleavages of the selected
     * fragment and rebuilds the button panel of the drawing dialog.
     * 
     * @param theg1  a variable of type Graphics which holds the reference to graphic object into which 
     *              the galmetia's visual representation is drawn.    
     * @param theGalmetiaObj  a variable of type Galmetia which represents an instance of the galmetia that 
     *                      is to be drawn. 
     * 
     * @see #paintUnit(Graphics, Unit, Color)
     * @see #paintStructureUnit(Graphics, Unit, Color)
     */
    public void paintGalmetia(Graphics theg1, Galmetia theGalmetiaObj) {

        // Recreated on every paint so only fragment mode 4 fills it; in the other modes the
        // neutral-loss loops below see an empty list.
        itsTempNGOCLossList = new ArrayList();
        if (!itsIsCartoonView && itsIsExport == -2) {
            // When itsIsExport is -2 in linear view, the display scale is forced to 3 before any
            // coordinate is computed, so the bounds check and drawing below use that scale.
            itsDispscale = 3;
        }

        Graphics2D g1 = (Graphics2D) theg1;
        // Clearing happens before scaling, so the whole component area is wiped in unscaled
        // coordinates.
        g1.clearRect(0, 0, this.getWidth(), this.getHeight());

        if (itsIsToBeScaled) g1.scale(itsX_FACTOR, itsY_FACTOR);

        itsGalmetiaObj = theGalmetiaObj;

        //check if we are going out of bounds, and compensate if needed,
        //by moving into the in-bounds area
        {
            // Starting from the extreme int values lets the first unit set every bound. With no
            // units the bounds stay at these extremes, but the shift loop below then has nothing
            // to move.
            int minX = java.lang.Integer.MAX_VALUE;
            int maxX = java.lang.Integer.MIN_VALUE;
            int minY = java.lang.Integer.MAX_VALUE;
            int maxY = java.lang.Integer.MIN_VALUE;
            for (int unitIdx = 0; unitIdx < theGalmetiaObj.getUnitNum(); unitIdx++) {
                // Units are numbered from 1, so index unitIdx maps to unit unitIdx + 1.
                Unit aUnitObj = theGalmetiaObj.getUnit(unitIdx + 1);
                int dx = aUnitObj.DX(itsDispscale), dy = aUnitObj.DY(itsDispscale);

                minX = java.lang.Math.min(minX, dx);
                maxX = java.lang.Math.max(maxX, dx);
                minY = java.lang.Math.min(minY, dy);
                maxY = java.lang.Math.max(maxY, dy);
            }
            Dimension aDimension = getVirtualScreen();

            int shiftX = 0;
            int shiftY = 0;
            int margin = 10;

            // Example for X: with minX = 4 and margin 10, shiftX becomes 6, so the leftmost unit
            // lands at 10. If the structure is too wide on both sides, both corrections add up.
            if (minX < margin) shiftX -= (minX - margin);
            if (maxX > aDimension.width - margin) shiftX -= (maxX - aDimension.width + margin);
            // The Y correction is computed with the opposite sign from the X one, and the result
            // is passed to moveInternal unchanged.
            if (minY < margin) shiftY += (minY - margin);
            if (maxY > aDimension.height - margin) shiftY += (maxY - aDimension.height + margin);

            //move all the units by these found values
            for (int shiftIdx = 0; shiftIdx < theGalmetiaObj.getUnitNum(); shiftIdx++) {
                Unit aUnitObj = theGalmetiaObj.getUnit(shiftIdx + 1);
                // Units are moved in place, so the shift stays on the Galmetia object and carries
                // into later paints.
                aUnitObj.moveInternal(shiftX, shiftY, itsDispscale);

            }
        }

        itsChangedCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesVector = new Vector();
        itsChangedUnitsCoordinatesMap = new HashMap();
        Color aTempColor1 = null;
        // Node 0 of the structure info is the first unit. The literal text "null" as its type
        // marks that it has no monomer, and drawing then starts from node 2.
        String aNodeType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(0)).getMonomerType();
        int aStartDrawNodeVal = 0;

        if (aNodeType.equals("null")) {
            aStartDrawNodeVal = 2;
        } else {
            aStartDrawNodeVal = 1;
        }
        for (int l2 = theGalmetiaObj.getFirst_UnitNo(); l2 <= theGalmetiaObj.getLast_UnitNo(); l2++) {
            // Fragment modes 1 to 4 paint units with paintUnit. In a glycopeptide search where the
            // first node has no monomer, unit 1 is also painted this way.
            if (isShowFrag == 1 || isShowFrag == 2 || isShowFrag == 3 || isShowFrag == 4 || (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 && l2 == 1)) {
                paintUnit(g1, theGalmetiaObj.getUnit(l2), itsAcceptedColor);
            }
            else if (isShowFrag == 0) {
                if (itsIsSelFragment_IncludesReducingEnd) {
                    paintStructureUnit(g1, theGalmetiaObj.getUnit(l2), itsAcceptedColor);
                } else {
                    paintStructureUnit(g1, theGalmetiaObj.getUnit(l2), itsRejectedColor);
                }
            }

        }

        // This local shadows the field of the same name. Calls below that pass this.aClvgNodeNo
        // use the field, not this value.
        int aClvgNodeNo = 0;
        if (isShowFrag == 2 || isShowFrag == 4) {
            // One slot per unit. The array is replaced again before the fragment drawing below, so
            // these entries only decide the cleavage node number passed to paintConnection.
            aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
            if (isShowFrag == 2) {
                itsIsShowFragment = 2;
                searchCrossRingCleavageCoordinates(g1, theGalmetiaObj);
                // Slot 0 stays null when no cross-ring cleavage was found, and the node number
                // then stays 0.
                if (aDrawChangedUnit[0] != null) {
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            } else if (isShowFrag == 4) {
                itsIsShowFragment = 4;
                CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (CrossRingGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.itsCRMonos_Name, aCrossRingGlycosidicFragmentInfoObj.itsCRXcord, aCrossRingGlycosidicFragmentInfoObj.itsCRYcord);

                // A negative search result means the unit was not found; no cleavage unit is
                // recorded.
                if (aSearch >= 0) {
                    aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);
                    aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());
                }
            }
        }
        for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
            Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
            if (isShowFrag == 1 || isShowFrag == 2 || isShowFrag == 3 || isShowFrag == 4 || (itsIsGlycoPepSearch && aStartDrawNodeVal == 2 && k2 == 1)) {
                // Connections are drawn after the units and before the second unit pass, so
                // structure view can put unit shapes over the lines.
                paintConnection(g1, aConnectionObj, Color.black, Color.black, aClvgNodeNo);
            } else if (isShowFrag == 0) {
                paintStructureConnection(g1, aConnectionObj, Color.black, Color.black);
            }

        }

        // Structure view paints units a second time so they sit on top of the connection lines
        // drawn just above.
        if (isShowFrag == 0) {
            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                Unit aUnitObj = theGalmetiaObj.getUnit(l2);
                int aUnitObjNo = itsGalmetiaObj.getUnitNo(aUnitObj);
                // Node info is indexed from 0 while unit numbers start at 1, so the list must have
                // at least as many entries as there are units.
                String aUnitObjType = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(aUnitObjNo - 1)).getMonomerType();
                boolean aIsToDraw = true;
                // In a glycopeptide search, units whose type is the text "null" are left out of
                // this pass.
                if (itsIsGlycoPepSearch && aUnitObjType.equals("null")) {
                    aIsToDraw = false;
                }
                if (aIsToDraw) {
                    if (itsIsSelFragment_IncludesReducingEnd) {
                        paintStructureUnit(g1, aUnitObj, itsAcceptedColor);
                    } else {
                        paintStructureUnit(g1, aUnitObj, itsRejectedColor);
                    }
                }
            }
        }

        FontMetrics aFontMetrics = g1.getFontMetrics();
        // Requires at least one unit; its label width widens the dialog in structure view.
        int aFirstMonomerLength = aFontMetrics.stringWidth(theGalmetiaObj.getUnit(1).getLabel());

        JTextArea aTextArea;
        int aDlgX = 0;
        int aDlgY = 0;
        itsImageLoader = getClass().getClassLoader();
        // All buttons and their listeners are rebuilt on every paint. The old ones go away when
        // the dialog's button panel is cleared below.
        itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),
                new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),
                new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif")));
        itsToggleButton.setPreferredSize(new Dimension(130, 30));


        itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
        itsZoomInButton.setPreferredSize(new Dimension(30, 30));
        itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
        itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
        itsZoomInButton.setDefaultCapable(false);

          // Zoom steps stay within plus or minus itsDisplacementLevel (4). At either end the
          // matching button is disabled.
          if(itsIsZoomInAllowed == itsDisplacementLevel){
          	itsZoomInButton.setEnabled(false);
          }

        itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
        itsZoomOutButton.setPreferredSize(new Dimension(30, 30));
        itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
        itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
        itsZoomOutButton.setDefaultCapable(false);

          if(itsIsZoomOutAllowed == -itsDisplacementLevel){
			 itsZoomOutButton.setEnabled(false);
		  }

        itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
                new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
        itsRestoreButton.setPreferredSize(new Dimension(30, 30));
        itsRestoreButton.setMnemonic(KeyEvent.VK_R);
        itsRestoreButton.setDefaultCapable(false);
        itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));

        PButton aToggleButton1 = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),
                new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),
                new ImageIcon(itsImageLoader.getResource("images/carboroll.gif")));
        aToggleButton1.setPreferredSize(new Dimension(130, 30));

        itsInfoButton = new PButton(new ImageIcon(
                itsImageLoader.getResource("images/info_0.png")),
                new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
                new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
        itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        itsInfoButton.setPreferredSize(new Dimension(30, 30));

        itsInfoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent theActionEvent) {
                HelpDialog aHelpDialog = new HelpDialog(itsTopFrame, "Cartoons.htm", "");
                aHelpDialog.showHelp();
            }
        });


          itsZoomInButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(true,true);
          		}
          });

          itsZoomOutButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(false,true);
          		}
          });

          itsRestoreButton.addActionListener(new ActionListener() {
          		public void actionPerformed(ActionEvent e) {
          			itsIsZoomInOrOutClick = true;
          			customGalmetiaViewZoomInOut(false,false);
          		}
          });

        // Both toggle buttons flip between linear and cartoon view and repaint, which rebuilds
        // this panel with the other toggle button.
        itsToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIsCartoonView = !itsIsCartoonView;
                GalmetiaCanvas.this.revalidate();
                GalmetiaCanvas.this.repaint();

            }
        });


        aToggleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                itsIsCartoonView = !itsIsCartoonView;
                GalmetiaCanvas.this.revalidate();
                GalmetiaCanvas.this.repaint();
            }
        });


        if (itsGalmetiaPanelObj != null) {
            aTextArea = new JTextArea("Sequence: " + itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSequence());
        } else {
            aTextArea = new JTextArea("Sequence: Test");
        }
        int aTextAreaWidth = 0;
        // itsTopFrame must be set before painting; its size limits the dialog and the text area.
        int aTopFrameWidth = itsTopFrame.getWidth();

        if (isShowFrag == 0) {
                    // Structure view dialog width is the drawing extent plus the first label's
                    // width; the height adds 50 for the button row.
                    aDlgX = itsMaxX + aFirstMonomerLength;
                    aDlgY = itsMaxY + 50;
                if (itsIsGlycoPepSearch) {
                    // Glycopeptide structures get 100 extra pixels of width and 10 of height for
                    // the peptide part.
                    aDlgX = aDlgX + 100;
                    aDlgY = aDlgY + 10;
                }
            // Width never goes below 400 in structure view; fragment views use 350 further down.
            if (aDlgX < 400) aDlgX = 400;

            // Example: with a 900 wide frame, aDlgX 1000 gives a text width of 880, while aDlgX
            // 500 gives 530.
            if (aDlgX >= aTopFrameWidth) {
                aTextAreaWidth = aTopFrameWidth - 20;
            } else {
                aTextAreaWidth = aDlgX + 30;
            }

			// The text area width is fixed only on a plain linear paint. Zoom clicks and cartoon
			// view keep the width stored earlier.
			if (!itsIsZoomInOrOutClick && !itsIsCartoonView) {
				setTextAreaWidth(aTextAreaWidth);
			}
            JPanel aPanel = new JPanel(new BorderLayout());
            aPanel.setBackground(Color.white);
            JPanel aSeqPanel = new JPanel(new FlowLayout());
            aSeqPanel.setBackground(Color.white);

			aTextArea.setSize(new Dimension(itsTextAreaWidth,15));
            aTextArea.setLineWrap(true);
            aTextArea.setWrapStyleWord(true);
            aTextArea.setEnabled(false);
            aTextArea.setDisabledTextColor(Color.black);
            aTextArea.setEditable(false);


            aSeqPanel.setEnabled(false);
            aSeqPanel.add(aTextArea, 0);
            aPanel.add(aSeqPanel, BorderLayout.NORTH);

            if (itsIsGlycoPepSearch) {
                if ((itsGlycoPeptideSeq.length()) > 0) {
                    // The peptide fragment button is added only when not exporting (itsIsExport
                    // not 1 or -1) and isAdded is still false.
                    if ((itsIsExport != 1) && (itsIsExport != -1) && !isAdded) {
                        itsPepBttnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                        itsPepBttnPanel.setBackground(Color.white);
                        itsPepBttnPanel.add(itsPepFragBttn);
                        aPanel.add(itsPepBttnPanel, BorderLayout.CENTER);

                    }
                }
            }
            if (itsIsCartoonView) {
                JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);

                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);

                aNewPanel.add(itsRestoreButton);

                aPanel.add(aNewPanel, BorderLayout.WEST);
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(aToggleButton1);

                aPanel.remove(itsToggleButton);
                aNewPanel.add(itsInfoButton);
                aPanel.add(aNewPanel, BorderLayout.EAST);

            } else {
                JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);


                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);

                aPanel.add(aNewPanel, BorderLayout.WEST);
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsToggleButton);
                aPanel.remove(aToggleButton1);
                aNewPanel.add(itsInfoButton);
                aPanel.add(aNewPanel, BorderLayout.EAST);
            }

            // In structure view the panel holder may be missing; the fragment branch below
            // dereferences it without a check, so fragment views need it set.
            if (itsGalmetiaPanelObj != null) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().removeAll();
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().add(aPanel);
            }
        } else {
            if (isShowFrag == 2 || isShowFrag == 4) {

                // itsReducingTerminal must be non-null in the fragment views, because its text
                // width is measured here.
                aDlgX = itsMaxX + 20 + aFontMetrics.stringWidth(itsReducingTerminal);

                if (itsIsGlycoPepSearch) {
                    aDlgX = aDlgX + 70;
                }
                // Cross-ring views (modes 2 and 4) reserve 20 pixels of margin; glycosidic views
                // reserve 2.
                aDlgY = itsMaxY + 20 + 50;
            } else {
                aDlgX = itsMaxX + 2 + aFontMetrics.stringWidth(itsReducingTerminal);

                if (itsIsGlycoPepSearch) {
                    aDlgX = aDlgX + 70;
                }

                aDlgY = itsMaxY + 2 + 50;
            }

            JPanel aTempPanel = new JPanel(new BorderLayout());
            aTempPanel.setBackground(Color.white);

            JPanel aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

            if (itsIsGlycoPepSearch) {
                if ((itsGlycoPeptideSeq.length()) > 0) {
                    if ((itsIsExport != 1) && (itsIsExport != -1) && !isAdded) {
                        itsPepBttnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
                        itsPepBttnPanel.setBackground(Color.white);
                        itsPepBttnPanel.add(itsPepFragBttn);
                        aTempPanel.add(itsPepFragBttn, BorderLayout.CENTER);

                    }
                }
            }
            aNewPanel.setBackground(Color.white);
            if (aDlgX < 350) aDlgX = 350;

            if (itsIsCartoonView) {
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);
                aTempPanel.add(aNewPanel, BorderLayout.WEST);

                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(aToggleButton1);
                aNewPanel.add(itsInfoButton);
                aTempPanel.add(aNewPanel, BorderLayout.EAST);


            } else {
                aNewPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsZoomInButton);
                aNewPanel.add(itsZoomOutButton);
                aNewPanel.add(itsRestoreButton);
                aTempPanel.add(aNewPanel, BorderLayout.WEST);

                aNewPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                aNewPanel.setBackground(Color.white);
                aNewPanel.add(itsToggleButton);
                aNewPanel.add(itsInfoButton);
                aTempPanel.add(aNewPanel, BorderLayout.EAST);
            }

            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().removeAll();
            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getButtonPanel().add(aTempPanel);


        }

		// The canvas size, and the default that restore goes back to, are recorded only on a paint
		// not caused by zoom. Example: aDlgX 400 and aDlgY 120 give a 500 by 220 canvas.
		if(!itsIsZoomInOrOutClick){
			itsGlcanCanvasXSize = aDlgX + 100;
			itsGlcanCanvasYSize = aDlgY + 100;

			itsDefaultGlcanCanvasXSize = itsGlcanCanvasXSize;
			itsDefaultGlcanCanvasYSize = itsGlcanCanvasYSize;
		}

		setPreferredSize(new Dimension(itsGlcanCanvasXSize,itsGlcanCanvasYSize));
		
        int aTopFrameHeight = itsTopFrame.getHeight();
        if (itsGalmetiaPanelObj != null) {
            // The dialog is clipped to the top frame on the side that overflows. When neither side
            // overflows, it is resized only on a plain linear paint. If a size exactly equals the
            // frame's, the last case applies.
            if ((aTopFrameWidth < aDlgX) && (aTopFrameHeight > aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aTopFrameWidth, aDlgY + 150);
            } else if ((aTopFrameWidth < aDlgX) && (aTopFrameHeight < aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aTopFrameWidth, aTopFrameHeight);
            } else if ((aTopFrameWidth > aDlgX) && (aTopFrameHeight < aDlgY)) {
                itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aDlgX + 50, aTopFrameHeight);
            } else {
				if (!itsIsZoomInOrOutClick && !itsIsCartoonView){
                    itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(aDlgX + 50, aDlgY + 150);
                }
            }
            itsGalmetiaPanelObj.itsDrawGalmetiaDlg.validate();
        }


        // Cleavage records are reset here, after layout. Everything below fills them anew for this
        // paint.
        aDrawChanged = new ChangedCoordinates[theGalmetiaObj.getConnectionNum()];

        aDrawChangedUnit = new ChangedUnitCoordinates[theGalmetiaObj.getUnitNum()];
        // Holds two entries; mode 3 reads it by connection index.
        itsIsInterchangedArray = new boolean[2];

        // The reducing terminal color is set only when a peptide sequence exists: red for the site
        // of glycosylation, blue otherwise. Without a sequence it keeps its earlier value.
        if (!itsGlycoPeptideSeq.equals("")) {
            if (itsIsSiteOfGlycosylation) {
                itsReducingTerminalColor = Color.red;

            } else {
                itsReducingTerminalColor = Color.blue;
            }
        }
        // Mode 1, a single glycosidic cleavage: mark the cut bond in red, then color the retained
        // side accepted and the rest rejected.
        if (isShowFrag == 1) {
            itsIsShowFragment = 1;
            int aClvgeType = searchCleavageCoordinates(g1, theGalmetiaObj);
            Color oldColor = g1.getColor();

            g1.setColor(Color.red);
            for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                if (aDrawChanged[m] != null) {
                    // An interchanged bond that is not vertical gets a vertical tick at its
                    // midpoint, shifted 3 right. Example: x1 40 and x2 80 give x 63, spanning 20
                    // pixels around the mid y. Other bonds get a 20 pixel horizontal tick.
                    if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                        g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                    } else {
                        g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                    }
                    // Types 11 and 12 keep the side of itsUnitObj1, with the hook drawn one way.
                    // Types 13 and 14 keep the side of itsUnitObj2, with the hook mirrored.
                    if ((aClvgeType == 11) || (aClvgeType == 12)) {
                        if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                              g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                      
                        }

                       

                        // Flood fill: the vector grows while it is walked, and each unit reached
                        // is marked accepted. The cut partner is never added, which stops the fill
                        // at the cleaved bond, and contains() stops revisits around rings.
                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            aUnit.setColor(itsAcceptedColor);
                            if(!itsIsCartoonView) paintUnit(g1, aUnit,itsAcceptedColor);
                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);
                                    }
                                }
                            }
                        }

                        for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++) {
                            Unit aUnit1 = theGalmetiaObj.getUnit(g);
                            // Colors are compared by reference. Only units given this exact Color
                            // object by setColor count as accepted.
                            if (aUnit1.getColor() != itsAcceptedColor)
                            {
                                if(!itsIsCartoonView) paintUnit(g1, aUnit1, itsRejectedColor);
                            }
                        }
                    }

                    else if ((aClvgeType == 13) || (aClvgeType == 14)) {
                             if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                                g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3+7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                   
                        }
                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            aUnit.setColor(itsAcceptedColor);
                            if(!itsIsCartoonView) paintUnit(g1, aUnit,itsAcceptedColor);


                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if ((aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) && (aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                    itsPairingNodeVector.addElement(aUnit1);
                                }
                            }
                        }

                        for (int g = 1; g <= theGalmetiaObj.getUnitNum(); g++) {
                            Unit aUnit1 = theGalmetiaObj.getUnit(g);
                            if (aUnit1.getColor() != itsAcceptedColor) {
                                if(!itsIsCartoonView) paintUnit(g1, aUnit1,itsRejectedColor);
                            }
                        }
                    }

                }
            }
            if (itsIsCartoonView) {
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    // Units in the neutral-loss list are skipped in cartoon view; they are painted
                    // rejected only in linear view at the end.
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        // Cartoon view draws a green link only when both ends were kept.
                        if ((aUnit.getColor() == itsAcceptedColor) && aUnit1.getColor() == itsAcceptedColor) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            // An empty reducing terminal string means nothing is drawn; a null one would throw
            // here.
            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
            }
        } else if (isShowFrag == 2) {

            itsIsShowFragment = 2;

            aTopBranchFlag = false;
            aBottomBranchFlag = 0;
            boolean aDrawPentoseRingFlag = false;
            boolean aDrawRingFlag = false;
            int aIsLinear = 0;

            int aClvgeType = searchCrossRingCleavageCoordinates(g1, theGalmetiaObj);

            // Every unit is set to magenta first, so accepted colors left from an earlier paint do
            // not survive into this one.
            for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                Unit aUnit = theGalmetiaObj.getUnit(m + 1);
                aUnit.setColor(Color.magenta);
            }

            for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                if (aDrawChangedUnit[m] != null) {

                    // The selected fragment entry must be a CrossRingFragmentInfo in mode 2; the
                    // cast fails otherwise.
                    CrossRingFragmentInfo aCrossRingFragmentInfoObj = (CrossRingFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                    aIntraLnkClvgOne = aCrossRingFragmentInfoObj.getIntraRingLnkOne();
                    aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.getIntraRingLnkTwo();
                    aIsLinear = aCrossRingFragmentInfoObj.getIsLinear();

                    // Slot 0 holds the cleaved unit whatever m is. The field is set here so later
                    // calls see the cleaved node.
                    this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                    String aUnitName = aDrawChangedUnit[0].itsUnitObj.getLabel();

                    String aMonomerGroupName = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(this.aClvgNodeNo - 1)).getMonomerType();

                    int aIsMonomer = 0;

                    // The lowercased group name must be in the branch-count map, and its value
                    // must be a numeric string, or the parse and equals calls below fail.
                    String aNoOfCarbonVal = (String) MonomerInfoDataModule.getGroupName_BranchCountMap().get((aMonomerGroupName).toLowerCase());

                    // Type 21 keeps the units on the cleaved ring's other side whose linkage
                    // carbon falls in the removed range. Type 22 keeps the complementary range.
                    if (aClvgeType == 21) {
                        int aLastTraversedUnitNo = 1;
                        for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                            Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aUnitX = aChangedUnitObj.getChangedX();
                                int aUnitY = aChangedUnitObj.getChangedY();
                                aTempColor1 = g1.getColor();

                                // Collects every neighbour unit of the cleaved unit through this
                                // connection, together with the connection itself, at matching
                                // indexes.
                                if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                    itsConnectedEdgeVector.add(aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);
                                }
                            }

                            for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                    if (!(aStr == "")) {
                                        int aElementLength = aStr.length();
                                        // A two-character text keeps only its second character.
                                        // Example: "a3" gives 3; any other length is parsed whole
                                        // and must be all digits.
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr);
                                        }
                                    }
                                    // The carbon number is capped at the ring size minus one.
                                    // Example: ring size 6 caps 6 to 5.
                                    if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                        aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                    }
                                } else {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                    if (!(aStr == "")) {
                                        // An anomeric prefix a or b is stripped before parsing.
                                        // Example: "b4" gives 4.
                                        if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                        }
                                    }
                                    // Outside linear cleavages, carbon numbers above 5 are capped
                                    // to 5.
                                    if ((aConnectedCarbonNo >= 5) && (aIsLinear != 1)) {
                                        aConnectedCarbonNo = 5;
                                    }
                                }

                                aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                boolean aIsNodeAccepted = false;
                                // With cut position one at 0, carbons above position two are
                                // accepted. Example: one 0, two 2, carbon 4 is accepted. Otherwise
                                // linear cuts accept carbons above position one, and ring cuts
                                // accept one < carbon ≤ two.
                                if (aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                } else {
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne)
                                            aIsNodeAccepted = true;
                                    } else {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne) {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }
                                }
                                if (aIsNodeAccepted) {
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(aConnectedUnit);

                                    for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                        Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g1, aUnit, itsAcceptedColor);

                                        for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                            Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                            if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                // The fill never passes back through the cleaved
                                                // unit, so only the branch beyond this linkage is
                                                // accepted.
                                                if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                    itsPairingNodeVector.addElement(aUnit1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                Unit aUnit = theGalmetiaObj.getUnit(c1);
                                if (aUnit.getColor() != itsAcceptedColor) {
                                    // The cleaved unit itself is not painted rejected; its ring
                                    // drawing below stands in for it.
                                    if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);

                                }
                            }
                        }
                    } else if (aClvgeType == 22) {
                        this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                        aCrossRingFragmentInfoObj = (CrossRingFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
                        aIntraLnkClvgOne = aCrossRingFragmentInfoObj.getIntraRingLnkOne();
                        aIntraLnkClvgTwo = aCrossRingFragmentInfoObj.getIntraRingLnkTwo();

                        int aLastTraversedUnitNo = 1;
                        for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                            Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                            int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                            itsConnectedEdgeVector = new Vector();
                            itsPairingNodeVector = new Vector();

                            for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aUnitX = aChangedUnitObj.getChangedX();
                                int aUnitY = aChangedUnitObj.getChangedY();
                                aTempColor1 = g1.getColor();

                                if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                    itsConnectedEdgeVector.add(aConnectionObj);
                                    itsPairingNodeVector.add(aConnectedUnit);

                                }
                            }

                            for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                int aConnectedCarbonNo = 0;
                                String aStr = "";

                                if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                    if (!(aStr == "")) {
                                        int aElementLength = aStr.length();
                                        if (aElementLength == 2) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr);
                                        }
                                    }
                                } else {
                                    aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                    if (!(aStr == "")) {
                                        if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                        } else {
                                            aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                        }
                                    }
                                }

                                // For type 22 the cap to ring size minus one applies to both sides
                                // of the bond.
                                if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                    aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                }

                                aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                boolean aIsNodeAccepted = false;
                                // The complement of type 21. Example: one 0, two 2, carbon 1 or 2
                                // is accepted. Linear cuts accept carbon ≤ one, and ring cuts
                                // accept carbon ≤ one or > two.
                                if (aIntraLnkClvgOne == 0) {
                                    if (aConnectedCarbonNo > aIntraLnkClvgOne && aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                        aIsNodeAccepted = true;
                                    }
                                } else {
                                    if (aIsLinear == 1) {
                                        if (aConnectedCarbonNo <= aIntraLnkClvgOne)
                                            aIsNodeAccepted = true;
                                    } else {
                                        if (aConnectedCarbonNo <= aIntraLnkClvgOne || aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    }
                                }
                                if (aIsNodeAccepted) {
                                    itsPairingNodeVector = new Vector();
                                    itsPairingNodeVector.addElement(aConnectedUnit);

                                    for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                        Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                        aUnit.setColor(itsAcceptedColor);
                                        paintUnit(g1, aUnit, itsAcceptedColor);

                                        for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                            Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                            if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                    itsPairingNodeVector.addElement(aUnit1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                Unit aUnit = theGalmetiaObj.getUnit(c1);
                                if (aUnit.getColor() != itsAcceptedColor) {
                                    if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                }
                            }
                        }
                    }

                    // A linear cleavage draws a bar. Otherwise a five-carbon ring or a six-carbon
                    // ring is drawn, with no drawing for other ring sizes.
                    if (aIsLinear == 1) {
                        if (aClvgeType == 21) {
                            drawLinearAClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                        }
                        else if(aClvgeType == 22){
                              drawLinearXClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                        }

                    } else {
                        if (aNoOfCarbonVal.equals("5")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            // Linear view places the ring 15 pixels higher than cartoon view; both
                            // move it 5 pixels left.
                            if(!itsIsCartoonView) aSubY = 15;

                            drawPentoseRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                            aDrawPentoseRingFlag = true;

                        } else if (aNoOfCarbonVal.equals("6")) {
                            int aSubX = 5;
                            int aSubY = 0;
                            if(!itsIsCartoonView) aSubY = 15;

                            drawRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                            aDrawRingFlag = true;
                        }
                    }
                }
            }

            if (itsIsCartoonView) {
            // Slot 0 must hold the cleaved unit here, or this throws. The cleaved unit counts as
            // kept so its links to accepted units are drawn.
            Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        if (((aUnit.getColor() == itsAcceptedColor) || aUnit == aCleavedUnit ) && (aUnit1.getColor() == itsAcceptedColor || aUnit1 == aCleavedUnit)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, aIsLinear, aClvgeType, isShowFrag, aDrawChangedUnit, aDrawPentoseRingFlag, aDrawRingFlag, false, false);
            }

        } else if (isShowFrag == 3) {
            itsIsShowFragment = 3;

            // Mode 3 gets one cleavage type per connection, indexed like the cleavage record
            // array.
            int[] aClvgeType = searchGlycosidicGlycosidicClvgeCoordinates(g1, theGalmetiaObj);
            Color oldColor = g1.getColor();

            g1.setColor(Color.red);
            for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                if (aDrawChanged[m] != null) {
                    g1.setColor(Color.red);
                    if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                        g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                    } else {
                        g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                    }
                    // In this mode the fill marks removed units rejected. Types 11 and 12 reject
                    // the side of itsUnitObj2, and types 13 and 14 the side of itsUnitObj1.
                    if ((aClvgeType[m] == 11) || (aClvgeType[m] == 12)) {
                        if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                       
                        }


                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            paintUnit(g1, aUnit, itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);


                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);

                                    }
                                }
                            }
                        }

                    } else if ((aClvgeType[m] == 13) || (aClvgeType[m] == 14)) {
                        g1.setColor(Color.red);
                        if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3+7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                        } else if (itsIsInterchangedArray[m] && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                            g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);

                        } else {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                        }


                        itsPairingNodeVector = new Vector();
                        itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);
                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                            paintUnit(g1, aUnit,itsRejectedColor);
                            aUnit.setColor(itsRejectedColor);

                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                    if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                        itsPairingNodeVector.addElement(aUnit1);
                                    }
                                }
                            }
                        }

                    }
                }
            }


            if (itsIsCartoonView) {
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        // Here a link is drawn unless either end was rejected, since units start
                        // from their structure colors rather than accepted.
                        if ((aUnit.getColor() != itsRejectedColor) && (aUnit1.getColor() != itsRejectedColor)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
            }
        } else if (isShowFrag == 4) {
            itsIsShowFragment = 4;

            int aClvgeType = 0;

            boolean aDrawPentoseRingFlag21 = false;
            boolean aDrawRingFlag21 = false;
            boolean aDrawPentoseRingFlag22 = false;
            boolean aDrawRingFlag22 = false;

            int aIntraClvgOne = 0;
            int aIntraClvgTwo = 0;
            int aCrossClvgeType = 0;

            // The selected entry must be a CrossRingGlycosidicFragmentInfo in mode 4; it carries
            // both the ring cut and the glycosidic cut.
            CrossRingGlycosidicFragmentInfo aCrossRingGlycosidicFragmentInfoObj = (CrossRingGlycosidicFragmentInfo) itsFragmentInfoDetailObj.itsCrossRingDrawingVector.elementAt(itsSelFragNo);
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getCRClvgeType();
            aIntraLnkClvgOne = aCrossRingGlycosidicFragmentInfoObj.getCRIntraRingLnkOne();
            aIntraLnkClvgTwo = aCrossRingGlycosidicFragmentInfoObj.getCRIntraRingLnkTwo();
            int aIsLinear = aCrossRingGlycosidicFragmentInfoObj.getCRIsLinear();

            // Copied, so later changes to this list leave the fragment info untouched.
            itsTempNGOCLossList = new ArrayList(aCrossRingGlycosidicFragmentInfoObj.getNGOCLossList());

            int aSearch = searchUnit(aCrossRingGlycosidicFragmentInfoObj.itsCRMonos_Name, aCrossRingGlycosidicFragmentInfoObj.itsCRXcord, aCrossRingGlycosidicFragmentInfoObj.itsCRYcord);

            if (aSearch >= 0) {
                aDrawChangedUnit[0] = drawCrossRingCleavage(aSearch);

                for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                    Unit aUnit = theGalmetiaObj.getUnit(m + 1);
                    aUnit.setColor(Color.magenta);
                }

                boolean aDrawPentoseRingFlag = false;
                boolean aDrawRingFlag = false;

                // Fails if the search above found no unit, because slot 0 is then null.
                this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                for (int m = 0; m < theGalmetiaObj.getUnitNum(); m++) {
                    if (aDrawChangedUnit[m] != null) {
                        this.aClvgNodeNo = theGalmetiaObj.getUnitNo(aDrawChangedUnit[0].getUnitObj());

                        String aUnitName = aDrawChangedUnit[0].itsUnitObj.getLabel();

                        String aMonomerGroupName = ((GalmetiaNodeInfo) itsStructureInfoDetailObj.getNodeInfoList().get(this.aClvgNodeNo - 1)).getMonomerType();

                        int aIsMonomer = 0;

                        String aNoOfCarbonVal = (String) MonomerInfoDataModule.getGroupName_BranchCountMap().get((aMonomerGroupName).toLowerCase());

                        if (aClvgeType == 21) {
                            int aLastTraversedUnitNo = 1;
                            for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                                Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                                int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aUnitX = aChangedUnitObj.getChangedX();
                                    int aUnitY = aChangedUnitObj.getChangedY();
                                    aTempColor1 = g1.getColor();

                                    if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                        itsConnectedEdgeVector.add(aConnectionObj);
                                        itsPairingNodeVector.add(aConnectedUnit);
                                    }
                                }

                                for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                    Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                    Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aConnectedCarbonNo = 0;
                                    String aStr = "";

                                    if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                        aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                        if (!(aStr == "")) {
                                            int aElementLength = aStr.length();
                                            if (aElementLength == 2) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr);
                                            }
                                        }
                                        if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                            aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                        }
                                    } else {
                                        aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                        if (!(aStr == "")) {
                                            if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                            }
                                        }
                                        if ((aConnectedCarbonNo >= 5) && (aIsLinear != 1)) {
                                            aConnectedCarbonNo = 5;
                                        }
                                    }

                                    aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    } else {
                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo > aIntraLnkClvgOne)
                                                aIsNodeAccepted = true;
                                        } else {
                                            if (aConnectedCarbonNo > aIntraLnkClvgOne) {

                                                if (aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                                    aIsNodeAccepted = true;
                                                }
                                            }
                                        }
                                    }
                                    if (aIsNodeAccepted) {
                                        itsPairingNodeVector = new Vector();
                                        itsPairingNodeVector.addElement(aConnectedUnit);

                                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                            aUnit.setColor(itsAcceptedColor);
                                            paintUnit(g1, aUnit, itsAcceptedColor);

                                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                    if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                        itsPairingNodeVector.addElement(aUnit1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(c1);
                                    if (aUnit.getColor() != itsAcceptedColor) {
                                        if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                    }
                                }
                            }
                        } else if (aClvgeType == 22) {
                            int aLastTraversedUnitNo = 1;
                            for (int c2 = 1; c2 <= theGalmetiaObj.getConnectionNum(); c2++) {
                                Connection aConnectionObj = (Connection) theGalmetiaObj.getConnectionVector().elementAt(c2 - 1);
                                int aConnectionNo = theGalmetiaObj.getConnectionNo(aConnectionObj);

                                itsConnectedEdgeVector = new Vector();
                                itsPairingNodeVector = new Vector();

                                for (int aUnitNo = 1; aUnitNo <= theGalmetiaObj.getUnitNum(); aUnitNo++) {
                                    Unit aConnectedUnit = theGalmetiaObj.getUnit(aUnitNo);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aUnitX = aChangedUnitObj.getChangedX();
                                    int aUnitY = aChangedUnitObj.getChangedY();
                                    aTempColor1 = g1.getColor();

                                    if (aConnectionObj.pairUnit(aConnectedUnit) == aDrawChangedUnit[0].getUnitObj()) {
                                        itsConnectedEdgeVector.add(aConnectionObj);
                                        itsPairingNodeVector.add(aConnectedUnit);
                                    }
                                }

                                for (int aC = 0; aC < itsConnectedEdgeVector.size(); aC++) {
                                    Connection aConnection = (Connection) itsConnectedEdgeVector.elementAt(aC);
                                    aConnectionNo = theGalmetiaObj.getConnectionNo(aConnection);

                                    Unit aConnectedUnit = (Unit) itsPairingNodeVector.elementAt(aC);
                                    int aUnitNo = theGalmetiaObj.getUnitNo(aConnectedUnit);

                                    ChangedUnitCoordinates aChangedUnitObj = (ChangedUnitCoordinates) itsChangedUnitsCoordinatesVector.elementAt(aUnitNo - 1);
                                    int aConnectedCarbonNo = 0;

                                    if (aDrawChangedUnit[0].getUnitObj() == aConnection.getUnit1()) {
                                        String aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getLeftCarbonNo();

                                        if (!(aStr == "")) {
                                            int aElementLength = aStr.length();
                                            if (aElementLength == 2) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.substring(1, 2));

                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr);
                                            }
                                        }
                                    } else {
                                        String aStr = "" + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightAnnomericType() + ((GalmetiaEdgeInfo) itsStructureInfoDetailObj.getEdgeInfoList().get(aConnectionNo - 1)).getRightCarbonNo();

                                        if (!(aStr == "")) {
                                            if (aStr.startsWith("a") || aStr.startsWith("b")) {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim().substring(1));
                                            } else {
                                                aConnectedCarbonNo = Integer.parseInt(aStr.trim());
                                            }
                                        }
                                    }

                                    if (aConnectedCarbonNo >= (Integer.parseInt(aNoOfCarbonVal) - 1)) {
                                        aConnectedCarbonNo = Integer.parseInt(aNoOfCarbonVal) - 1;

                                    }
                                    aConnectedCarbonNo = getUpdatedConnectedCarbonNo(aMonomerGroupName, aConnectedCarbonNo);

                                    boolean aIsNodeAccepted = false;
                                    if (aIntraLnkClvgOne == 0) {
                                        if (aConnectedCarbonNo > aIntraLnkClvgOne && aConnectedCarbonNo <= aIntraLnkClvgTwo) {
                                            aIsNodeAccepted = true;
                                        }
                                    } else {
                                        if (aIsLinear == 1) {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgOne)
                                                aIsNodeAccepted = true;
                                        } else {
                                            if (aConnectedCarbonNo <= aIntraLnkClvgOne || aConnectedCarbonNo > aIntraLnkClvgTwo) {
                                                aIsNodeAccepted = true;
                                            }
                                        }
                                    }
                                    if (aIsNodeAccepted) {
                                        itsPairingNodeVector = new Vector();
                                        itsPairingNodeVector.addElement(aConnectedUnit);

                                        for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                            Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                            aUnit.setColor(itsAcceptedColor);
                                            paintUnit(g1, aUnit, itsAcceptedColor);

                                            for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                                Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                                if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                                    if (aUnit1 != aDrawChangedUnit[0].getUnitObj() && !itsPairingNodeVector.contains(aUnit1)) {
                                                        itsPairingNodeVector.addElement(aUnit1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                for (int c1 = 1; c1 <= theGalmetiaObj.getUnitNum(); c1++) {
                                    Unit aUnit = theGalmetiaObj.getUnit(c1);
                                    if (aUnit.getColor() != itsAcceptedColor) {
                                        if(aUnit != aDrawChangedUnit[0].getUnitObj()) paintUnit(g1, aUnit,itsRejectedColor);
                                    }
                                }
                            }
                        }
                        if (aIsLinear == 1) {
                            if (aClvgeType == 21) {
                                drawLinearAClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                            } else if (aClvgeType == 22) {
                                drawLinearXClvg(g1, aIntraLnkClvgOne, aIntraLnkClvgTwo, this.aClvgNodeNo - 1);
                            }
                        } else {
                            if (aNoOfCarbonVal.equals("5")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if(!itsIsCartoonView) aSubY = 15;

                                drawPentoseRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                                aDrawPentoseRingFlag = true;

                            } else if (aNoOfCarbonVal.equals("6")) {
                                int aSubX = 5;
                                int aSubY = 0;
                                if(!itsIsCartoonView) aSubY = 15;

                                drawRing(g1, aDrawChangedUnit[0].itsUnitObj, aDrawChangedUnit[0].itsChangedX - aSubX, aDrawChangedUnit[0].itsChangedY - aSubY, aIntraLnkClvgOne, aIntraLnkClvgTwo, aClvgeType);
                                aDrawRingFlag = true;
                            }
                        }
                    }
                }
            }

            // The same variable is reused for the glycosidic cut type after the ring part is
            // drawn.
            aClvgeType = aCrossRingGlycosidicFragmentInfoObj.getGlycosidicClvgeType();
            int aSearch1 = searchUnit(aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRname(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRXcord(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicRYcord(),
                    aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLname(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLXcord(), aCrossRingGlycosidicFragmentInfoObj.getGlycosidicLYcord());
            if (aSearch1 >= 0) {
                // Stored at itsCount, which starts at 0, and the marker loop scans every slot.
                aDrawChanged[itsCount] = drawGlycosidicCleavage(aSearch1);

                g1.getColor();

                g1.setColor(Color.red);
                for (int m = 0; m < theGalmetiaObj.getConnectionNum(); m++) {
                    if (aDrawChanged[m] != null) {
                        if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                            g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 - 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                        } else {
                            g1.drawLine(aDrawChanged[m].getChangedX2() - 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2());
                        }



                        if ((aClvgeType == 11) || (aClvgeType == 12)) {

                            if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                               g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2+3-7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                            } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);

                            } else {
                                   g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                            }

                            itsPairingNodeVector = new Vector();
                            itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj2);
                            for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);

                                // The cross-ring cleaved unit is skipped so the glycosidic fill
                                // does not paint over its ring drawing.
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g1, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                    Unit aUnit1 = theGalmetiaObj.getUnit(l2);
                                    if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                        if ((aUnit1 != aDrawChanged[m].itsUnitObj1) && !itsPairingNodeVector.contains(aUnit1)) {
                                            itsPairingNodeVector.addElement(aUnit1);
                                        }
                                    }
                                }
                            }

                        } else if ((aClvgeType == 13) || (aClvgeType == 14)) {
                            g1.setColor(Color.red);
                            if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() != aDrawChanged[m].getChangedX2())) {
                                   g1.drawLine((aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 + 3, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10, (aDrawChanged[m].getChangedX1() + aDrawChanged[m].getChangedX2()) / 2 +3 + 7, (aDrawChanged[m].getChangedY1() + aDrawChanged[m].getChangedY2()) / 2 + 10);
                       
                            } else if (itsIsInterchanged && (aDrawChanged[m].getChangedX1() == aDrawChanged[m].getChangedX2())) {
                                g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() - 8);
                            } else {
                                   g1.drawLine(aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2(), aDrawChanged[m].getChangedX2() + 10, Math.abs(aDrawChanged[m].getChangedY1() - aDrawChanged[m].getChangedY2()) / 2 + aDrawChanged[m].getChangedY2() + 8);
                            }

                            itsPairingNodeVector = new Vector();
                            itsPairingNodeVector.addElement(aDrawChanged[m].itsUnitObj1);

                            for (int p = 0; p < itsPairingNodeVector.size(); p++) {
                                Unit aUnit = (Unit) itsPairingNodeVector.elementAt(p);
                                if (aUnit != aDrawChangedUnit[0].getUnitObj()) {
                                    paintUnit(g1, aUnit, itsRejectedColor);
                                    aUnit.setColor(itsRejectedColor);
                                }

                                for (int l2 = 1; l2 <= theGalmetiaObj.getUnitNum(); l2++) {
                                    Unit aUnit1 = theGalmetiaObj.getUnit(l2);

                                    if (aUnit1.isConnect((Unit) itsPairingNodeVector.elementAt(p))) {
                                        if ((aUnit1 != aDrawChanged[m].itsUnitObj2) && !itsPairingNodeVector.contains(aUnit1)) {
                                            itsPairingNodeVector.addElement(aUnit1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (itsIsCartoonView) {
            Unit aCleavedUnit = aDrawChangedUnit[0].getUnitObj();
                for (int k2 = 1; k2 <= theGalmetiaObj.getConnectionNum(); k2++) {
                    Connection aConnectionObj = theGalmetiaObj.getConnection(k2);
                    Unit aUnit = aConnectionObj.getUnit1();
                    Unit aUnit1 = aConnectionObj.getUnit2();
                    boolean aIsInNGOCLoss = itsTempNGOCLossList.contains(new java.lang.Integer(aUnit.getUnitNo())) || itsTempNGOCLossList.contains(new java.lang.Integer(aUnit1.getUnitNo()));
                    if (!aIsInNGOCLoss) {
                        if (((aUnit.getColor() == itsAcceptedColor) || aUnit == aCleavedUnit ) && (aUnit1.getColor() == itsAcceptedColor || aUnit1 == aCleavedUnit)) {
                            paintConnection(g1, aConnectionObj, Color.green, Color.black, this.aClvgNodeNo);
                        }
                    }
                }
            }

            // Both locals are still 0, so the intra-ring fields are reset to 0 after this paint.
            aIntraLnkClvgOne = aIntraClvgOne;
            aIntraLnkClvgTwo = aIntraClvgTwo;

            if (!itsReducingTerminal.equalsIgnoreCase("")) {
                // The cleavage type and the four ring flags passed here are still 0 and false.
                drawReducingTerminal(aStartDrawNodeVal, g1, aIsLinear, aCrossClvgeType, isShowFrag, aDrawChangedUnit, aDrawPentoseRingFlag21, aDrawRingFlag21, aDrawPentoseRingFlag22, aDrawRingFlag22);
            }
        } else if ((isShowFrag == 0) && (itsIsGlycoPepSearch)) {
            drawReducingTerminal(aStartDrawNodeVal, g1, 0, 0, isShowFrag, aDrawChangedUnit, false, false, false, false);
        }

        // In linear view, units in the neutral-loss list are painted rejected last, over whatever
        // color the cleavage logic gave them.
        if (!itsIsCartoonView) {
            for (int aCount = 0; aCount < itsTempNGOCLossList.size(); aCount++) {
                // Entries are unit numbers starting at 1 and must name existing units.
                Unit aUnit = theGalmetiaObj.getUnit(((java.lang.Integer) itsTempNGOCLossList.get(aCount)).intValue());
                int aUnitNo = aUnit.getUnitNo();
                paintUnit(g1, aUnit, itsRejectedColor);
            }
        }
    }



}
