package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GlycoPeptideExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private Map itsSelGalmetiaMap;
	private ExportImageDialog itsExportImageDialog;
	private Map itsFragMap = null;
	private String itsDirectoryPath;
	private JDialog itsPreviewDlg;
	private Map itsSelGalmetiaRowMap;

	// Builds the print preview dialog: galmetia details, parent ion table and fragment images.
	public void showPreview_MY() {
		JPanel itsViewPanel = new JPanel();
		itsViewPanel.setLayout(new BoxLayout(itsViewPanel, BoxLayout.Y_AXIS));
		// Images are read from an "Output" folder under the working directory, and the folder name
		// ends in a backslash. Every image path below is this prefix plus a galmetia ID, as in
		// "G1.jpeg" or "G1_3.jpeg".
		itsDirectoryPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "Output\\";
		try {
			if (itsSelGalmetiaRowMap != null) {
				// The values of the row map are galmetia IDs, and they key into itsSelGalmetiaMap.
				// Glycans are laid out in the iteration order of the row map's key set.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				String aGalmetiaID = "";
				ExportGalmetiaDetails aExportGalmetiaDetails;
				ExportImageParam aExportParam = itsExportImageDialog.getExportImageParam();
				// This string is never used.
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";
				// The loop runs size() times and draws one key from the iterator each pass, so
				// both stay in step.
				for (int i = 0; i < itsSelGalmetiaRowMap.size(); i++) {
					aGalmetiaID = (String) itsSelGalmetiaRowMap.get(aKeyIterator.next());
					aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(aGalmetiaID);
					JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());
					JTable aGlyDetailsTbl = new JTable();
					Vector aRowDataVector = new Vector();
					Vector aVector;
					Vector aColVector = new Vector();
					aColVector.add("Title");
					aColVector.add("Details");
					ArrayList<JLabel> aGlyAttrLblList = new ArrayList<JLabel>();
					ArrayList<JLabel> aGlyAttrValLblList = new ArrayList<JLabel>();
					JPanel aTitlePnl;
					JLabel aGlyAttrLbl;
					JLabel aGlyAttrValLbl;
					// Each export option that is switched on adds one two-cell row of title and
					// value. Options that are off leave no row, so the table height depends on
					// what was chosen.
					if (aExportParam.getName()) {
						// The panel and labels built here are never added to the view. Only the
						// row vector shows up.
						aTitlePnl = new JPanel();
						aGlyAttrLbl = new JLabel(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
						aGlyAttrValLbl = new JLabel(aExportGalmetiaDetails.getName());
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("NAME_OF_GALMETIA"));
						aVector.add(aExportGalmetiaDetails.getName());
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGlyacnID()) {
						aTitlePnl = new JPanel();
						aGlyAttrLbl = new JLabel(" " + MenuBundle.getValue("GALMETIA_ID"));
						aGlyAttrValLbl = new JLabel(aGalmetiaID);
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_ID"));
						aVector.add(aGalmetiaID);
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaMass()) {
						// The value is rounded to nine decimals before display. A mass such as
						// 1234.5678901234 shows as 1234.56789012.
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
						aVector = new Vector();
						aVector.add(" Galmetia Mass");
						aVector.add(aGalmetiaMass + "");
						aRowDataVector.add(aVector);
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
						aVector = new Vector();
						aVector.add(" Carbohydrate Mass");
						aVector.add(aCompMass + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaSequence()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_SEQUENCE"));
						aVector.add(aExportGalmetiaDetails.getSequence() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGlcyanCompostion()) {
						aVector = new Vector();
						aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION") + "");
						aVector.add(aExportGalmetiaDetails.getComposition() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getGalmetiaRank()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("GALMETIA_SCORE"));
						aVector.add(aExportGalmetiaDetails.getGalmetiaRank() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getIntensityScore()) {
						aVector = new Vector();
						aVector.add(" Intensity Score");
						aVector.add(aExportGalmetiaDetails.getIntensityScore() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getFragmentMass()) {
						aVector = new Vector();
						aVector.add(" Fragmented Mass Score");
						aVector.add(aExportGalmetiaDetails.getFragMassScore() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getClassItem()) {
						aVector = new Vector();
						aVector.add(MenuBundle.getValue("CLASS") + "");
						aVector.add(aExportGalmetiaDetails.getGalmetiaClass() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getReaction()) {
						aVector = new Vector();
						aVector.add(" Reaction" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaReaction + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getPathway()) {
						aVector = new Vector();
						aVector.add(" Pathway" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaPathway + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getOtherDB()) {
						aVector = new Vector();
						aVector.add(" Other DB" + "");
						aVector.add(aExportGalmetiaDetails.itsGalmetiaOtherDB + "");
						aRowDataVector.add(aVector);
					}
					// This replaces the empty table created earlier. The first column is pinned to
					// 150 pixels by setting the width, minimum and maximum together.
					aGlyDetailsTbl = new JTable(aRowDataVector, aColVector);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);
					aGlyDetailsPanel.add(aGlyDetailsTbl, BorderLayout.WEST);
					// The table goes straight into the view panel, not into aGlyDetailsPanel. A
					// Swing component can have only one parent, so this add takes it out of
					// aGlyDetailsPanel.
					itsViewPanel.add(aGlyDetailsTbl);

					 //Parent Galmetia Details

					aRowDataVector = new Vector();
					// Both header names are blank. The parent table shows no header text, and it
					// has no grid lines.
					aColVector = new Vector();
					aColVector.add("");
					aColVector.add("");
					if (aExportParam.getPrecursorIonMz()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("PARENT_ION_MBYZ"));
						aVector.add(aExportGalmetiaDetails.getParentIonMbyZ() + "");
						aRowDataVector.add(aVector);
					}
					if (aExportParam.getPrecursorMass()) {
						aVector = new Vector();
						aVector.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
						aVector.add(aExportGalmetiaDetails.getParentIonMass() + "");
						aRowDataVector.add(aVector);
					}
					JTable aParentGlyTbl = new JTable(aRowDataVector, aColVector);
					aParentGlyTbl.getColumnModel().getColumn(0).setMinWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setMaxWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setPreferredWidth(100);
					aParentGlyTbl.setShowHorizontalLines(false);
					aParentGlyTbl.setShowVerticalLines(false);
					JLabel aParentGlyLbl = new JLabel("<html><b><center>Parent Galmetia");
					JPanel aLblPnl = new JPanel();
					aLblPnl.setBackground(Color.white);
					aLblPnl.add(aParentGlyLbl);
					JPanel aMainPnl = new JPanel(new BorderLayout());
					aMainPnl.add(aLblPnl, BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl, BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));
					// The parent galmetia box is added to the view only when the galmetia ID option is
					// on and the image "<galmetiaID>.jpeg" loads. If either fails, the box and its
					// m/z and mass rows are left out without any message.
					if (aExportParam.getGlyacnID()) {
						File aImageFile = new File(itsDirectoryPath + aGalmetiaID + ".jpeg");
						Image aGalmetiaImage = null;
						try {
							aGalmetiaImage = Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl = new JLabel(aIcon);
							aLbl.setBackground(Color.white);
							aImgPnl.add(aLbl);
							aMainPnl.add(aImgPnl, BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);
						} catch (Exception e) {
							if (aGalmetiaImage != null) {
								aGalmetiaImage.setAlignment(Image.ALIGN_CENTER);
							}
						}
					}

					 //Fragment Image...

					if (itsFragMap != null && itsFragMap.get(aGalmetiaID) != null) {
						// j indexes rows within the current fragment table. k counts the fragment
						// images taken so far for this galmetia and is shared by both tables. The
						// n-th selected fragment, glycosidic first and then cross-ring, is read
						// from "<galmetiaID>_n.jpeg", so image numbering depends on the selection
						// and on this order.
						int j = 0;
						int k = 0;
						JCheckBox aCheckBox;
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails) itsFragMap.get(aGalmetiaID);
						// size is the total number of rows in the glycosidic and cross-ring
						// tables. It is only used in the "i < size" test below.
						int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
						size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();
						JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");
						JPanel aFragTitlePnl = new JPanel();
						aFragTitlePnl.setBackground(Color.white);
						aFragTitlePnl.add(aHeadingLbl);
						itsViewPanel.add(aFragTitlePnl);
						JPanel aFragStructPnl = new JPanel();
						aFragStructPnl.setBackground(Color.white);
						// aFragTitlePnl was already added to the view on the line above. A
						// component can have only one parent, so adding it here moves it into
						// aFragStructPnl.
						aFragStructPnl.add(aFragTitlePnl);
						itsViewPanel.add(aFragStructPnl);
						if (aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0) {
							JLabel aMassLbl, aMbyZLbl, aFragmentNameLbl;
							Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
							// Model rows, checkbox list entries and drawing vector entries are
							// matched by the same index j, so the three lists must stay aligned.
							for (j = 0; j < aExportFragmentDetails.getGlycosidicModel().getDataVector().size(); j++) {
								aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
								if (aCheckBox.isSelected()) {
									Vector aGalmetiaVector = (Vector) aDataVector.get(j);
									String aFragmentName = new String();
									double aFragMass;
									double aFragMbyZ;
									// Column 4 of a model row holds a type code. In this table "1"
									// means a GlycosidicFragmentInfo and "3" means a
									// GlycosidicGlycosidicFragmentInfo. With any other code the
									// fragment name stays empty.
									if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
											equals("1")) {
										aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(j)).itsFragmentName;
									} else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
											equals("3")) {
										aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
												elementAt(j)).itsFragmentName;
									}
									// k is advanced as soon as a file name is made, whether or not
									// the file later loads, so the following fragments keep their
									// numbers.
									File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
									k++;
									JLabel aLbl;
									Image aImage = null;
									boolean aIsGridLayout = false;
									try {
										aImage = Image.getInstance(aFile.toString());
										if (aImage.width() == 0) {
											aIsGridLayout = true;
										}
									} catch (Exception e) {
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 2));
										aLbl = new JLabel(" Image not available");
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										// Inside one pass of the loop, two fragments share a row
										// of the grid. j moves to the next row here, and the
										// for-loop's own j++ then moves past it. If j is the last
										// row, get(j) throws. The outer catch then ends the
										// method, and no dialog is shown.
										j++;
										// The partner's checkbox is checked directly and no search
										// is made. If the partner is not selected, the cell stays
										// empty and k does not advance for it.
										aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
													equals("1")) {
												aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												// For a partner fragment, mass and m/z come from the
												// fragment object through getMassIncludingRE and
												// itsMbyZ, not from the table columns used for the
												// first fragment.
												aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
													equals("3")) {
												aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;
											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											// The icon is built whether or not the file exists.
											// The text label is used in place of the icon whenever
											// the file is missing.
											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
										// continue skips the width checks below, because aImage is
										// unset after a failed load.
										continue;
									}
									// The panel here takes two columns only when the image width
									// is 0 and the galmetia index i is below the total fragment row
									// count. If the width is 0 and that test fails, nothing is
									// shown for this fragment.
									if (aImage.width() == 0) {
										if (i < size) {
											JPanel aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1, 2));
											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											JPanel aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
											aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
											aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											JPanel aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											j++;
											// The search checks index j-1 while it advances j. Its
											// bound test runs only after get(j-1), so the list
											// must hold a selected entry before its end.
											while (!((JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j - 1)).isSelected()) {
												if ((j - 1) >= aExportFragmentDetails.getGlycosidicCheckBoxArray().size()) {
													break;
												}
												j++;
											}
											// The partner is read at j, one past the index the
											// search stopped on.
											aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
											if (aCheckBox.isSelected()) {
												aGalmetiaVector = (Vector) aDataVector.get(j);
												aFragmentName = new String();
												aFragMass = 0;
												aFragMbyZ = 0;
												if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
														equals("1")) {
													aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsMbyZ;
												} else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
														equals("3")) {
													aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsFragmentName;
													aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
															elementAt(j)).itsMbyZ;
												}
												aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
												k++;

												try {
													aImage = Image.getInstance(aFile.toString());
												} catch (Exception e) {
													e.printStackTrace();
												}

												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												if (aFile.exists()) {
													aLbl = new JLabel(aIcon);
												} else {
													aLbl = new JLabel(" Image not available");
												}
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												aMassLbl = new JLabel(" Mass : " + aFragMass);
												aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
												aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
												aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
												aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
												aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel, BorderLayout.NORTH);
												aPanel.add(aLbl, BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}

											itsViewPanel.add(aTmpPanel);
										}
									} else {
										// A non-zero image width gives a one-column panel for this
										// fragment. Its partner gets a separate one-column panel
										// of its own.
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
										aLbl = new JLabel(aIcon);
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										// The first fragment's panel is added at this point.
										// aTmpPanel is then replaced for the partner before the
										// second add below.
										itsViewPanel.add(aTmpPanel);
										j++;

										// This is the same search as in the zero-width branch. It
										// checks j-1 and then reads the partner at j.
										while (!((JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j - 1)).isSelected()) {
											if ((j - 1) >= aExportFragmentDetails.getGlycosidicCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										aCheckBox = (JCheckBox) aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;

											if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
													equals("1")) {
												aFragmentName = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) ((Vector) aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j)).get(4)).
													equals("3")) {
												aFragmentName = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo) aExportFragmentDetails.getGlycosidicDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e) {
												e.printStackTrace();
											}

											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											// A new panel is made so the partner appears in its
											// own row and is not added to the first panel a second
											// time.
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1, 1));
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
						// The cross-ring table is handled like the glycosidic one. It keeps
						// counting k from where that section stopped, so its images carry the
						// numbers that follow the glycosidic ones.
						if (aExportFragmentDetails.getCrossRingDrawingVector().size() != 0) {
							JLabel aMassLbl, aMbyZLbl, aFragmentNameLbl;
							Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
							for (j = 0; j < aExportFragmentDetails.getCrossRingModel().getDataVector().size(); j++) {
								aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
								if (aCheckBox.isSelected()) {
									Vector aGalmetiaVector = (Vector) aDataVector.get(j);
									String aFragmentName = new String();
									double aFragMass;
									double aFragMbyZ;
									// In this table, code "2" means a CrossRingFragmentInfo and
									// "4" means a CrossRingGlycosidicFragmentInfo. With any other
									// code the name stays empty.
									if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
											equals("2")) {
										aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
												elementAt(j)).itsFragmentName;
									} else if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
												equals("4")) {
										aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
												elementAt(j)).itsFragmentName;
									}
									File aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
									k++;
									JLabel aLbl;
									Image aImage = null;
									boolean aIsGridLayout = false;
									try {
										aImage = Image.getInstance(aFile.toString());
										if (aImage.width() == 0) {
											aIsGridLayout = true;
										}
									} catch (Exception e) {
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 2));
										aLbl = new JLabel(" Image not available");
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										j++;
										// Unlike the other searches, this one checks index j
										// itself before advancing. It stops at the first selected
										// row at or after j, and get(j) throws once j reaches the
										// end of the list.
										while (!((JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected()) {
											if (j - 1 >= aExportFragmentDetails.getCrossRingCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
													equals("2")) {
												aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
													equals("4")) {
												aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e1) {
												e1.printStackTrace();
											}

											ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
										continue;
									}
									// Cross-ring fragments have no two-column case. An image with
									// width 0 adds nothing for this fragment.
									if (aImage.width() != 0) {
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
										aLbl = new JLabel(aIcon);
										aLbl.setBackground(Color.white);
										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aMassLbl = new JLabel(" Mass : " + aGalmetiaVector.get(3));
										aMbyZLbl = new JLabel(" m/z : " + aGalmetiaVector.get(2));
										aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
										aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
										aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
										aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel, BorderLayout.NORTH);
										aPanel.add(aLbl, BorderLayout.CENTER);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
										j++;
										// The partner gets a fresh one-column panel. That panel is
										// added even when the partner is not selected, which
										// leaves an empty row.
										aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1, 1));
										// The search checks index j-1, as in the glycosidic
										// section.
										while (!((JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j - 1)).isSelected()) {
											if (j - 1 >= aExportFragmentDetails.getCrossRingCheckBoxArray().size()) {
												break;
											}
											j++;
										}
										aCheckBox = (JCheckBox) aExportFragmentDetails.getCrossRingCheckBoxArray().get(j);
										if (aCheckBox.isSelected()) {
											aGalmetiaVector = (Vector) aDataVector.get(j);
											aFragmentName = new String();
											aFragMass = 0;
											aFragMbyZ = 0;
											if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
													equals("2")) {
												aFragmentName = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											} else if (((String) ((Vector) aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j)).get(4)).
													equals("4")) {
												aFragmentName = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsFragmentName;
												aFragMass = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).getMassIncludingRE();
												aFragMbyZ = ((CrossRingGlycosidicFragmentInfo) aExportFragmentDetails.getCrossRingDrawingVector().
														elementAt(j)).itsMbyZ;
											}
											aFile = new File(itsDirectoryPath + aGalmetiaID + "_" + (k + 1) + ".jpeg");
											k++;

											try {
												aImage = Image.getInstance(aFile.toString());
											} catch (Exception e) {
												e.printStackTrace();
											}

											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											if (aFile.exists()) {
												aLbl = new JLabel(aIcon);
											} else {
												aLbl = new JLabel(" Image not available");
											}
											aLbl.setBackground(Color.white);
											aTmpPanel.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											aMassLbl = new JLabel(" Mass : " + aFragMass);
											aMbyZLbl = new JLabel(" m/z : " + aFragMbyZ);
											aFragmentNameLbl = new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName);
											aLabelPanel.add(aFragmentNameLbl, BorderLayout.NORTH);
											aLabelPanel.add(aMassLbl, BorderLayout.CENTER);
											aLabelPanel.add(aMbyZLbl, BorderLayout.SOUTH);
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel, BorderLayout.NORTH);
											aPanel.add(aLbl, BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
										}
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The dialog is owned by the top frame. It shows a button panel above the scrolling view.
		itsPreviewDlg = new JDialog(itsTopFrame, MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		JScrollPane aScr = new JScrollPane(itsViewPanel);
		aScr.setBackground(Color.white);
		itsViewPanel.setBackground(Color.white);
		JPanel aPanePanel = new JPanel();
		aPanePanel.setBackground(Color.white);
		aPanePanel.setLayout(new BorderLayout());
		aPanePanel.add(createButtonPanel(), BorderLayout.NORTH);
		aPanePanel.add(aScr, BorderLayout.CENTER);
		itsPreviewDlg.getContentPane().add(aPanePanel);
		// Because the dialog is modal, setVisible(true) blocks the calling thread until the
		// preview is closed.
		itsPreviewDlg.setModal(true);
		itsPreviewDlg.setSize(700, 550);
		itsPreviewDlg.setVisible(true);
	}

}
