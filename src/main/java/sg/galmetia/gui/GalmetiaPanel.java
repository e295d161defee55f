package sg.galmetia.gui;

import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToggleButton;

import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.DEBT;
import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;
import sg.galmetia.io.GalmetiaDescriptor;
import sg.galmetia.io.GalmetiaInterpreter;

/**
 * The structure editor of the "Draw Galmetia" tab: a tool bar above a GalmetiaCanvas with its own
 * scroll bars. The drawing is read and written as KCF text (getGalmetia / setGalmetia). The unit
 * menus are built from the monomer groups and derivatives of the monomer tables, the linkage
 * menus from Data/EdgeTemplate.txt and the core motif menu from the files in Data/CoreMotifs.
 */
public class GalmetiaPanel extends JPanel implements AdjustmentListener {

	public TopFrame itsTopFrame;
	public JScrollBar hscroll;
	public JScrollBar vscroll;
	/**
	 * Owner of the peptide sequence view of a canvas shown inside a drawing dialog; this editor
	 * sits in the tab of the frame, so it stays null.
	 */
	DrawGalmetiaDlg itsDrawGalmetiaDlg = null;

	private GalmetiaCanvas itsGalmetiaCanvas;
	private EditMode itsEditMode;

	private Vector itsGalmetiaTemplate;
	private Vector itsGalmetiaTemplate1;
	private Vector itsGalmetiaTemplate2;
	private Vector itsEdgeTemplate;
	private Vector itsEdgeTemplate1;
	private Vector itsEdgeTemplate2;
	private List itsMonoNameForGroupID;
	private List itsDerivativeNameList;

	private PopupMenu itsCorePopupMenu;
	private PopupMenu itsEditPopupMenu;

	private JToggleButton itsDrawButton;
	private JToggleButton itsSelectButton;
	private JToggleButton itsEraseButton;
	private JToggleButton itsReducingEndButton;
	private JToggleButton itsSingleMonomerButton;
	private JButton itsCoreMotifButton;
	private JButton itsSaveStructurebtn;
	private JButton itsCompareWithExperibtn;
	private JButton itsSearchSimilarbtn;
	private JButton itsPercentBtn;

	/** The descriptor of the last getGalmetia call: reducing terminals and monomer flag. */
	private GalmetiaDescriptor itsGalmetiaDescriptor;
	/** Percentage matches in the order glycosidic, glycosidic-glycosidic, cross ring, cross ring-glycosidic[, peptide]. */
	private List itsPercentList = new ArrayList();

	public GalmetiaPanel(TopFrame theTopFrame) {
		super(new BorderLayout());
		itsTopFrame = theTopFrame;
		// The drawing preferences are read once per run, before the first canvas reads them.
		if (DEBT.pref == null) {
			DEBT.init("", getDataPath(FileBundle.getValue("GALMETIA_DRAW")));
		}
		loadGalmetiaTemplates();
		loadEdgeTemplates();
		itsCorePopupMenu = createCorePopupMenu();
		itsEditPopupMenu = createEditPopupMenu();

		hscroll = new JScrollBar(JScrollBar.HORIZONTAL);
		vscroll = new JScrollBar(JScrollBar.VERTICAL);
		hscroll.addAdjustmentListener(this);
		vscroll.addAdjustmentListener(this);

		itsEditMode = new EditMode();
		itsGalmetiaCanvas = new GalmetiaCanvas(this, itsEditMode);
		itsGalmetiaCanvas.setDispScale(itsGalmetiaCanvas.grid_spacing);
		itsGalmetiaCanvas.setConteiner(new Reaction());
		// Key events reach doKeyEvent only while the canvas holds the focus.
		itsGalmetiaCanvas.setFocusable(true);
		itsGalmetiaCanvas.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theEvent) {
				itsGalmetiaCanvas.requestFocusInWindow();
			}
		});

		add(createToolBar(), BorderLayout.NORTH);
		add(itsGalmetiaCanvas, BorderLayout.CENTER);
		add(vscroll, BorderLayout.EAST);
		add(hscroll, BorderLayout.SOUTH);
		checkButton();
	}

	private static String getDataPath(String theFileName) {
		String aSeparator = System.getProperty("file.separator");
		return System.getProperty("user.dir") + aSeparator + "Data" + aSeparator + theFileName;
	}

	/**
	 * One menu per monomer group, named after the group, then the derivative menu; group i of
	 * the ordered group list holds the monosaccharides of group ID i+1.
	 */
	private void loadGalmetiaTemplates() {
		MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();
		List aGroupNameList = aMonomerInfoDataModule.getAllGroupNameList();
		itsGalmetiaTemplate = new Vector(aGroupNameList);
		itsGalmetiaTemplate.addElement("Derivatives");
		itsMonoNameForGroupID = new ArrayList();
		itsGalmetiaTemplate1 = new Vector();
		for (int i = 0; i < aGroupNameList.size(); i++) {
			List aMonoNameList = aMonomerInfoDataModule.getMonoNameFromGroupID(i + 1);
			itsMonoNameForGroupID.add(aMonoNameList);
			itsGalmetiaTemplate1.addAll(aMonoNameList);
		}
		itsDerivativeNameList = aMonomerInfoDataModule.getAllDerivativeNodesName();
		itsGalmetiaTemplate2 = new Vector(itsDerivativeNameList);
	}

	/**
	 * Data/EdgeTemplate.txt holds three sections, [EDGE], [EDGE1] and [EDGE2], one entry a line:
	 * the plain linkage menu (whose last two entries name the two submenus) and the entries of the
	 * two submenus. A line of one space is the "no change" entry.
	 */
	private void loadEdgeTemplates() {
		itsEdgeTemplate = new Vector();
		itsEdgeTemplate1 = new Vector();
		itsEdgeTemplate2 = new Vector();
		Vector aSection = null;
		try {
			BufferedReader aReader = new BufferedReader(new FileReader(getDataPath(FileBundle.getValue("EDGE_TEMPLATE"))));
			String aLine;
			while ((aLine = aReader.readLine()) != null) {
				if (aLine.trim().equals("[EDGE]")) {
					aSection = itsEdgeTemplate;
				} else if (aLine.trim().equals("[EDGE1]")) {
					aSection = itsEdgeTemplate1;
				} else if (aLine.trim().equals("[EDGE2]")) {
					aSection = itsEdgeTemplate2;
				} else if (aSection != null && aLine.length() > 0) {
					aSection.addElement(aLine.trim().length() == 0 ? DEBT.MENU_NOCHANGE : aLine.trim());
				}
			}
			aReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each core motif is a KCF file "name.txt" in Data/CoreMotifs; the canvas pastes the file of
	 * the chosen item.
	 */
	private PopupMenu createCorePopupMenu() {
		PopupMenu aPopupMenu = new PopupMenu();
		aPopupMenu.setFont(new Font("Arial", Font.PLAIN, 10));
		Menu aMenu = new Menu(MenuBundle.getValue("CORE_BRANCH_TITLE"));
		aMenu.setFont(new Font("Arial", Font.PLAIN, 10));
		File[] aFiles = new File(getDataPath("CoreMotifs")).listFiles();
		if (aFiles != null) {
			Arrays.sort(aFiles);
			for (int i = 0; i < aFiles.length; i++) {
				String aName = aFiles[i].getName();
				if (aFiles[i].isFile() && aName.endsWith(".txt")) {
					aMenu.add(new MenuItem(aName.substring(0, aName.length() - 4)));
				}
			}
		}
		aPopupMenu.add(aMenu);
		return aPopupMenu;
	}

	/**
	 * The menu of an empty canvas; the canvas tells its entries apart by these labels.
	 */
	private PopupMenu createEditPopupMenu() {
		PopupMenu aPopupMenu = new PopupMenu();
		aPopupMenu.setFont(new Font("Arial", Font.PLAIN, 10));
		aPopupMenu.add(new MenuItem(MSGBundle.getValue("PASTE")));
		aPopupMenu.add(new MenuItem(MSGBundle.getValue("ADD_CORE_MOTIF")));
		aPopupMenu.add(new MenuItem(MSGBundle.getValue("ADD_PEPTIDE")));
		return aPopupMenu;
	}

	private JPanel createToolBar() {
		JPanel aToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup aModeGroup = new ButtonGroup();
		itsDrawButton = createModeButton("Draw", EditMode.operation_DRAW, aModeGroup, aToolBar);
		itsSelectButton = createModeButton(MenuBundle.getValue("SELECT").replaceAll("\\.", ""), EditMode.operation_SELECT, aModeGroup, aToolBar);
		itsEraseButton = createModeButton("Erase", EditMode.operation_ERASE, aModeGroup, aToolBar);
		itsReducingEndButton = createModeButton(MenuBundle.getValue("REDUCING_TERMINAL"), 15, aModeGroup, aToolBar);
		itsSingleMonomerButton = createModeButton("Single Monomer", 16, aModeGroup, aToolBar);
		itsDrawButton.setSelected(true);

		itsCoreMotifButton = new JButton(MSGBundle.getValue("ADD_CORE_MOTIF"));
		itsCoreMotifButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				showCorePopup();
			}
		});
		aToolBar.add(itsCoreMotifButton);

		itsSaveStructurebtn = new JButton(MenuBundle.getValue("SAVE"));
		itsSaveStructurebtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				saveStructure();
			}
		});
		aToolBar.add(itsSaveStructurebtn);

		itsCompareWithExperibtn = new JButton(MenuBundle.getValue("COMPARE_WITH_EXPERIMENTAL_MS_DATA"));
		itsCompareWithExperibtn.setToolTipText(MSGBundle.getValue("DISPLAY_COMPARE_WITH_EXPERIMENTAL_MS/MS_DATA"));
		itsCompareWithExperibtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				// The theoretical fragments are computed from the drawing written to galmetia.txt.
				if (TopFrame.ACTIVE_FRAME.checkCondForDrawGalmetia() && writeStructureGalmetia()) {
					itsTopFrame.getNewGalmetiaDrawManager().theoreticalFragment(true);
					TopFrame.isImageEdited = false;
				}
			}
		});
		aToolBar.add(itsCompareWithExperibtn);

		itsSearchSimilarbtn = new JButton(MenuBundle.getValue("SEARCH_SIMILAR_STRUC_BTN"));
		itsSearchSimilarbtn.setToolTipText(MenuBundle.getValue("TOOLTIP_SEARCH_SIMILAR_STRUC"));
		itsSearchSimilarbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				itsTopFrame.getNewGalmetiaDrawManager().searchSimilarSequence();
			}
		});
		aToolBar.add(itsSearchSimilarbtn);

		itsPercentBtn = new JButton(MenuBundle.getValue("PERCENTAGE_MATCH_BTTN"));
		itsPercentBtn.setEnabled(false);
		itsPercentBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				showPercentList();
			}
		});
		aToolBar.add(itsPercentBtn);
		return aToolBar;
	}

	private JToggleButton createModeButton(String theLabel, final int theOperation, ButtonGroup theGroup, JPanel theToolBar) {
		JToggleButton aButton = new JToggleButton(theLabel);
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				itsGalmetiaCanvas.unselect();
				itsEditMode.operation = theOperation;
				itsEditMode.status = EditMode.status_NORMAL;
				itsGalmetiaCanvas.repaint();
			}
		});
		theGroup.add(aButton);
		theToolBar.add(aButton);
		return aButton;
	}

	public void adjustmentValueChanged(AdjustmentEvent theEvent) {
		if (theEvent.getSource() == hscroll && itsGalmetiaCanvas.getHoffset() != hscroll.getValue()) {
			itsGalmetiaCanvas.setHoffset(hscroll.getValue());
			itsGalmetiaCanvas.repaint();
		} else if (theEvent.getSource() == vscroll && itsGalmetiaCanvas.getVoffset() != vscroll.getValue()) {
			itsGalmetiaCanvas.setVoffset(vscroll.getValue());
			itsGalmetiaCanvas.repaint();
		}
	}

	/**
	 * After each edit: an edited drawing is marked unsaved, and the buttons follow whether
	 * anything is drawn.
	 */
	public void checkButton() {
		if (itsEditMode.flag_edit) {
			TopFrame.isImageEdited = true;
			itsEditMode.flag_edit = false;
		}
		boolean isDrawn = itsGalmetiaCanvas.getConteiner().objectNum() > 0;
		itsCompareWithExperibtn.setEnabled(isDrawn);
		itsSearchSimilarbtn.setEnabled(isDrawn);
		itsSaveStructurebtn.setEnabled(isDrawn);
		itsSingleMonomerButton.setEnabled(!isDrawn);
		itsCoreMotifButton.setEnabled(!isDrawn);
	}

	public JButton getSaveStructurebtn() {
		return itsSaveStructurebtn;
	}

	public JButton getCompareWithExperibtn() {
		return itsCompareWithExperibtn;
	}

	public JButton getSearchSimilarbtn() {
		return itsSearchSimilarbtn;
	}

	public JToggleButton getSingleMonomerButton() {
		return itsSingleMonomerButton;
	}

	public JButton getCoreMotifButton() {
		return itsCoreMotifButton;
	}

	public JButton getPercentBtn() {
		return itsPercentBtn;
	}

	public Vector getGalmetiaTemplate() {
		return itsGalmetiaTemplate;
	}

	public Vector getGalmetiaTemplate1() {
		return itsGalmetiaTemplate1;
	}

	public Vector getGalmetiaTemplate2() {
		return itsGalmetiaTemplate2;
	}

	public Vector getEdgeTemplate() {
		return itsEdgeTemplate;
	}

	public Vector getEdgeTemplate1() {
		return itsEdgeTemplate1;
	}

	public Vector getEdgeTemplate2() {
		return itsEdgeTemplate2;
	}

	public List getMonoNameForGroupID() {
		return itsMonoNameForGroupID;
	}

	public List getDerivativeNameList() {
		return itsDerivativeNameList;
	}

	public PopupMenu getCorePopupMenu() {
		return itsCorePopupMenu;
	}

	public PopupMenu getEditPopupMenu() {
		return itsEditPopupMenu;
	}

	/**
	 * The drawing as KCF text (ENTRY, NODE, EDGE and "///" lines). It also records the reducing
	 * terminal candidates and whether an unnamed monomer is left, read by getXReducTerm,
	 * getXReducCord and getMonoMerExist.
	 */
	public String getGalmetia() {
		Vector aLines = new Vector();
		itsGalmetiaDescriptor = new GalmetiaDescriptor(aLines);
		itsGalmetiaDescriptor.setModeSimple(true);
		itsGalmetiaDescriptor.setScale(itsGalmetiaCanvas.getDispscale());
		itsGalmetiaDescriptor.describe(itsGalmetiaCanvas.getConteiner());
		StringBuffer aBuffer = new StringBuffer();
		for (int i = 0; i < aLines.size(); i++) {
			aBuffer.append(aLines.elementAt(i)).append("\n");
		}
		return aBuffer.toString();
	}

	/**
	 * Shows the structure given as KCF text in place of the drawing.
	 */
	public void setGalmetia(String theGalmetia) {
		Reaction aReaction = readReaction(theGalmetia);
		placeReaction(aReaction, 0);
		itsGalmetiaCanvas.setReducingTerminal("");
		itsGalmetiaCanvas.setXReducingCord("");
		itsGalmetiaCanvas.setConteiner(aReaction);
		checkButton();
	}

	private Reaction readReaction(String theGalmetia) {
		Vector aLines = new Vector();
		StringTokenizer aTokenizer = new StringTokenizer(theGalmetia, "\r\n");
		boolean aIsEdge = false;
		while (aTokenizer.hasMoreTokens()) {
			String aLine = aTokenizer.nextToken();
			// KCF gives a bond child first; the editor keeps a drawn bond from the unit it was drawn
			// from (unit1), so the two ends of each EDGE row are read swapped, as a drawn bond.
			if (aLine.startsWith("EDGE")) {
				aIsEdge = true;
			} else if (aLine.trim().length() == 0 || !Character.isWhitespace(aLine.charAt(0))) {
				aIsEdge = false;
			} else if (aIsEdge) {
				String[] aTokens = aLine.trim().split("\\s+");
				if (aTokens.length == 3) {
					aLine = "            " + aTokens[0] + "     " + aTokens[2] + "     " + aTokens[1];
				}
			}
			aLines.addElement(aLine);
		}
		Reaction aReaction = new Reaction();
		new GalmetiaInterpreter(aLines).interpret(aReaction);
		return aReaction;
	}

	/**
	 * Places each galmetia of theReaction so that its units start a margin below and right of
	 * the given height offset, one below the other.
	 */
	private int placeReaction(Reaction theReaction, int theTop) {
		int aScale = itsGalmetiaCanvas.getDispscale();
		int aMargin = 2 * aScale;
		int aTop = theTop;
		for (int i = 0; i < theReaction.objectNum(); i++) {
			ChemObject aObject = theReaction.getObject(i);
			if (aObject instanceof Galmetia && ((Galmetia) aObject).getUnitNum() > 0) {
				Galmetia aGalmetia = (Galmetia) aObject;
				double[] aRange = aGalmetia.galmetiaRange();
				aGalmetia.setCoordinate(new Dimension(aMargin - (int) (aRange[0] * aScale), aTop + aMargin + (int) (aRange[3] * aScale)));
				for (int j = 1; j <= aGalmetia.getUnitNum(); j++) {
					aGalmetia.getUnit(j).setRecalc(true);
				}
				aTop += aMargin + (int) ((aRange[3] - aRange[1]) * aScale);
			}
		}
		return aTop;
	}

	/**
	 * Number of units in the given KCF text, read from its NODE line; 0 when it has none.
	 */
	public int getGalmetiaStringCanvas(String theGalmetia) {
		StringTokenizer aTokenizer = new StringTokenizer(theGalmetia, "\r\n");
		while (aTokenizer.hasMoreTokens()) {
			String aLine = aTokenizer.nextToken();
			if (aLine.startsWith("NODE")) {
				return Integer.parseInt(aLine.substring(4).trim());
			}
		}
		return 0;
	}

	public String readGalmetiaFile(File theFile) {
		StringBuffer aBuffer = new StringBuffer();
		try {
			BufferedReader aReader = new BufferedReader(new FileReader(theFile));
			String aLine;
			while ((aLine = aReader.readLine()) != null) {
				aBuffer.append(aLine).append("\n");
			}
			aReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aBuffer.toString();
	}

	/**
	 * Adds the structure given as KCF text below what is drawn.
	 */
	public void pasteGalmetia(String theGalmetia) {
		Reaction aReaction = itsGalmetiaCanvas.getConteiner();
		itsEditMode.setUNDO(aReaction);
		Reaction aPasted = readReaction(theGalmetia);
		int aTop = 0;
		for (int i = 0; i < aReaction.objectNum(); i++) {
			if (aReaction.getObject(i) instanceof Galmetia && ((Galmetia) aReaction.getObject(i)).getUnitNum() > 0) {
				int[] aRange = ((Galmetia) aReaction.getObject(i)).galmetiaRange(itsGalmetiaCanvas.getDispscale());
				aTop = Math.max(aTop, aRange[3]);
			}
		}
		placeReaction(aPasted, aTop);
		for (int i = 0; i < aPasted.objectNum(); i++) {
			aReaction.addObject(aPasted.getObject(i), Reaction.NO_CATEGORY);
		}
		itsEditMode.flag_edit = true;
		itsGalmetiaCanvas.repaint();
		checkButton();
	}

	/**
	 * Pastes what was copied in the editor, or else KCF text from the system clipboard.
	 */
	public void pasteAction() {
		Reaction aReaction = itsGalmetiaCanvas.getConteiner();
		if (itsEditMode.hasClipboard()) {
			itsEditMode.setUNDO(aReaction);
			Dimension aSize = itsGalmetiaCanvas.getSize();
			itsEditMode.getClipboard(new Dimension(aSize.width / 2 + itsGalmetiaCanvas.getHoffset(), aSize.height / 2 + itsGalmetiaCanvas.getVoffset()), aReaction);
			itsEditMode.flag_edit = true;
			itsGalmetiaCanvas.repaint();
			checkButton();
			return;
		}
		try {
			Transferable aContents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			if (aContents != null && aContents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String aText = (String) aContents.getTransferData(DataFlavor.stringFlavor);
				if (getGalmetiaStringCanvas(aText) > 0) {
					pasteGalmetia(aText);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showCorePopup() {
		Point aPoint = itsGalmetiaCanvas.getMousePosition();
		if (aPoint == null) {
			aPoint = new Point(itsGalmetiaCanvas.menuX, itsGalmetiaCanvas.menuY);
		}
		itsCorePopupMenu.show(itsGalmetiaCanvas, aPoint.x, aPoint.y);
	}

	/**
	 * Keys released on the canvas: Delete removes the selection, and with Ctrl, Z undoes, C
	 * copies, V pastes and A selects everything.
	 */
	public void doKeyEvent(KeyEvent theKeyEvent, int theKeyCode) {
		Reaction aReaction = itsGalmetiaCanvas.getConteiner();
		if (theKeyCode == KeyEvent.VK_DELETE || theKeyCode == KeyEvent.VK_BACK_SPACE) {
			if (itsEditMode.selected.size() > 0) {
				itsEditMode.setUNDO(aReaction);
				Vector aSelected = new Vector(itsEditMode.selected);
				for (int i = 0; i < aSelected.size(); i++) {
					if (aSelected.elementAt(i) instanceof Connection) {
						Connection aConnection = (Connection) aSelected.elementAt(i);
						aConnection.getGalmetia().deleteConnection(aConnection);
					}
				}
				for (int i = 0; i < aSelected.size(); i++) {
					if (aSelected.elementAt(i) instanceof Unit) {
						Unit aUnit = (Unit) aSelected.elementAt(i);
						aUnit.getGalmetia().deleteUnit(aUnit);
					}
				}
				removeEmptyGalmetia(aReaction);
				aReaction.refine();
				itsEditMode.clear();
				itsEditMode.flag_edit = true;
			}
		} else if (theKeyEvent.isControlDown() && theKeyCode == KeyEvent.VK_Z) {
			if (itsEditMode.undoOK()) {
				Reaction aUndone = itsEditMode.getUNDO();
				itsEditMode.clear();
				itsGalmetiaCanvas.setConteiner(aUndone);
				itsEditMode.flag_edit = true;
			}
		} else if (theKeyEvent.isControlDown() && theKeyCode == KeyEvent.VK_C) {
			if (itsEditMode.selected.size() == 0) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("SELECT_COPY"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			} else {
				itsEditMode.sendClipboard();
				Vector aLines = new Vector();
				GalmetiaDescriptor aDescriptor = new GalmetiaDescriptor(aLines);
				aDescriptor.setModeSimple(true);
				aDescriptor.describe(itsEditMode.clipReaction);
				StringBuffer aBuffer = new StringBuffer();
				for (int i = 0; i < aLines.size(); i++) {
					aBuffer.append(aLines.elementAt(i)).append("\n");
				}
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(aBuffer.toString()), null);
			}
		} else if (theKeyEvent.isControlDown() && theKeyCode == KeyEvent.VK_V) {
			pasteAction();
		} else if (theKeyEvent.isControlDown() && theKeyCode == KeyEvent.VK_A) {
			itsEditMode.clear();
			aReaction.selectAllItems(itsEditMode);
			itsEditMode.operation = EditMode.operation_SELECT;
			itsSelectButton.setSelected(true);
		}
		itsEditMode.resetArea();
		itsGalmetiaCanvas.repaint();
		checkButton();
	}

	private void removeEmptyGalmetia(Reaction theReaction) {
		for (int i = theReaction.objectNum() - 1; i >= 0; i--) {
			ChemObject aObject = theReaction.getObject(i);
			if (aObject instanceof Galmetia && ((Galmetia) aObject).getUnitNum() == 0) {
				theReaction.delObject(aObject);
			}
		}
	}

	/**
	 * Saves the drawing under the selected structure node once it is complete (one reducing
	 * terminal, every monomer named): the KCF goes to galmetia.txt, from which the drawing
	 * manager stores it.
	 * @return true when the structure was saved
	 */
	public boolean saveStructure() {
		if (!TopFrame.ACTIVE_FRAME.checkCondForDrawGalmetia()) {
			return false;
		}
		if (!writeStructureGalmetia()) {
			return false;
		}
		itsTopFrame.getNewGalmetiaDrawManager().saveStructure(false);
		TopFrame.isImageEdited = false;
		return true;
	}

	/**
	 * Writes the drawing to galmetia.txt and has the drawing manager read it back as the galmetia
	 * its save stores (loadNewGlycantoDB, 0 when the drawing gives a galmetia).
	 */
	private boolean writeStructureGalmetia() {
		itsTopFrame.getNewGalmetiaDrawManager().writeGalmetiaFile(getStructureGalmetia());
		if (itsTopFrame.getNewGalmetiaDrawManager().loadNewGlycantoDB() != 0) {
			return false;
		}
		itsTopFrame.getNewGalmetiaDrawManager().setIsGalmetiaInfoEdit(true);
		return true;
	}

	/**
	 * The drawing as KCF text whose ENTRY is the number of the structure it belongs to (the
	 * selected structure node, else the frame's), the entry the drawing manager reads back from
	 * galmetia.txt.
	 */
	private String getStructureGalmetia() {
		StructureTreeNode aStructureTreeNode = null;
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
			aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
		} else {
			aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
		}
		return getGalmetia().replaceFirst("ENTRY\\s+Galmetia", "ENTRY       " + aStructureTreeNode.getStructureNumber() + "     Galmetia");
	}

	/**
	 * @param thePercentList the percentage matches of the shown structure
	 * @param isFromAnnotation true for the order of the annotation panel (glycosidic,
	 * glycosidic-glycosidic, cross ring, cross ring-glycosidic[, peptide]); false for the stored
	 * order (glycosidic, cross ring, glycosidic-glycosidic, cross ring-glycosidic[, peptide])
	 */
	public void setPercentList(List thePercentList, boolean isFromAnnotation) {
		itsPercentList = new ArrayList(thePercentList);
		if (!isFromAnnotation && itsPercentList.size() >= 3) {
			Object aCrossRing = itsPercentList.get(1);
			itsPercentList.set(1, itsPercentList.get(2));
			itsPercentList.set(2, aCrossRing);
		}
	}

	private void showPercentList() {
		String[] aLabels = { MenuBundle.getValue("SINGLE_GLYCOSIDIC"), MenuBundle.getValue("GLYCOSIDIC_GLYCOSIDIC"),
				MenuBundle.getValue("SINGLE_CROSSRING"), MenuBundle.getValue("CROSSRING_GLYCOSIDIC"),
				MenuBundle.getValue("EXPORT_PEPTIDE_MATCH") };
		StringBuffer aBuffer = new StringBuffer();
		for (int i = 0; i < itsPercentList.size() && i < aLabels.length; i++) {
			aBuffer.append(aLabels[i]).append(": ").append(itsPercentList.get(i)).append(" %\n");
		}
		JOptionPane.showMessageDialog(itsTopFrame, aBuffer.toString(), MenuBundle.getValue("PERCENTAGE_MATCH"), JOptionPane.INFORMATION_MESSAGE);
	}

	/** The reducing terminal chosen on the canvas. */
	public String getReducingTer() {
		return itsGalmetiaCanvas.getReducingTerminal();
	}

	/** The x position of the reducing terminal chosen on the canvas. */
	public String getXReduCord() {
		return itsGalmetiaCanvas.getXReducingCord();
	}

	/** The rightmost units of the last getGalmetia, the candidates for the reducing terminal. */
	public List getXReducTerm() {
		return itsGalmetiaDescriptor.getXReducing();
	}

	/** The x position of the rightmost units of the last getGalmetia. */
	public String getXReducCord() {
		return itsGalmetiaDescriptor.getXReducingCord();
	}

	/** Whether the last getGalmetia found a unit without a name. */
	public boolean getMonoMerExist() {
		return itsGalmetiaDescriptor.getMonoMer();
	}
}
