package com.braderen.glycomics.manager;
import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Builds a modal print-preview dialog from the glycans selected in the search result, reading the
 * images written under the Output folder.
 */
public class ExportManager implements Runnable{

	private TopFrame itsTopFrame;
	private Map itsSelGalmetiaMap = null;
	private Map itsFragMap = null;
	private Map itsPepFragMap = null;
	private String itsDirectoryPath;
	private JDialog itsPreviewDlg;
	private ExportImageParam itsExportImageParam;
	private Map itsSelGalmetiaRowMap;
	private String itsPeptideSequence = "";
	private boolean itsIsCysteineMod = false;
	private boolean itsIsMethionineMod = false;
	private boolean itsIsN_TerminalMod = false;
	private boolean itsIsC_TerminalMod = false;
	private String itsPeptideMass = "";
	private boolean itsIsGlycoPepSearch = false;
	private List itsSearchResultItemIDList;

	/**
	 * Cell renderer for the details column. Cells holding a Swing component are drawn as that
	 * component; any other value becomes an empty label, so plain strings in column 1 show as
	 * blank.
	 */
	class MyJCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer{

		public MyJCellRenderer(){

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			if(value instanceof JComponent){
				return (JComponent)value;
			}
			else{
				return new JLabel();
			}
		}
	}

	/**
	 * New print preview panel.
	 *
	 */
	public void newShowPreview(){
		JPanel itsViewPanel = new JPanel();

		itsViewPanel.setLayout(new BoxLayout(itsViewPanel,BoxLayout.Y_AXIS));

		// Image files are looked up here as <user.dir><separator>Output followed by a backslash,
		// then the galmetia ID and a suffix such as ".jpeg", "_3.jpeg" or "_Pep.jpeg".
		itsDirectoryPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+"\\";

		JTable aGlyDetailsTbl;
		// Any exception in the build below is printed and the method returns before the dialog is
		// created, so no preview is shown at all.
		try {
			if(itsSelGalmetiaRowMap != null){
				// Peptide mass and sequence are only filled for a glycopeptide search. Otherwise
				// they keep their initial empty strings and the peptide rows are skipped.
				if(itsTopFrame.getGalmetiaManager().isGlycoPepSearch()){
					itsPeptideMass = itsTopFrame.getGalmetiaManager().getSelectedReducing();
					itsPeptideSequence = itsTopFrame.getGalmetiaManager().getPeptideSequence();
					itsIsGlycoPepSearch = true;

				}
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();

				ExportImageParam aExportParam = itsExportImageParam;
				String aSpace = "&nbsp;&nbsp;&nbsp;&nbsp;";

				// The loop runs once per map entry and takes keys from the iterator in step. Each
				// key is an Integer row index that is used both to look up the galmetia ID and to
				// index itsSearchResultItemIDList.
				for(int i=0; i < itsSelGalmetiaRowMap.size(); i++){
					int aGalmetiaIndex = ((Integer)aKeyIterator.next()).intValue();

					String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aGalmetiaIndex);

					// The profile ID is parsed from the list entry's string form, so a non-numeric
					// entry throws and ends the whole preview.
					int aProfileGalmetiaID = new Integer(itsSearchResultItemIDList.get(aGalmetiaIndex).toString()).intValue();

					ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);

					JLabel aLbl;
					JPanel aGlyDetailsPanel = new JPanel(new BorderLayout());

					aGlyDetailsTbl = new JTable();
					aGlyDetailsTbl.setEnabled(false);
					Vector aRowDataVector  = new Vector();
					Vector aColVector = new Vector();
					aColVector.add("Title");
					aColVector.add("Details");

					List aFragmentList = new ArrayList();
					List aPepFragmentList = new ArrayList();

					// Counts the rows added before the peptide-sequence row, including that row.
					// It ends as the index of the last of these rows and gets a taller height
					// below. The chemical formula row is always added, so the index is at least 0
					// when the table is sized.
					int aPeptideRowIndex = -1;

					if(aExportParam.getName()){
						JPanel aNamePanel = new JPanel();
						aLbl = new JLabel(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));
						aLbl = new JLabel(aExportGalmetiaDetails.getName());

						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("NAME_OF_GALMETIA"));
						aVector.add(new JLabel(aExportGalmetiaDetails.getName()));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					if(aExportParam.getGlyacnID()){
						JPanel aGlyIDPanel = new JPanel();
						aLbl = new JLabel(" "+MenuBundle.getValue("GALMETIA_ID"));
						aLbl = new JLabel(aGalmetiaID);

						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("GALMETIA_ID"));
						aVector.add(new JLabel(aGalmetiaID));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					if(aExportParam.getGalmetiaSequence()){
						Vector aVector = new Vector();
						aVector.add(" "+ MenuBundle.getValue("GALMETIA_SEQUENCE"));
						aVector.add(new JLabel(aExportGalmetiaDetails.getSequence()));
						aRowDataVector.add(aVector);
						aPeptideRowIndex++;
					}

					
					// The chemical formula row is added for every galmetia, whatever the export
					// options say.
					Vector aVector = new Vector();
					aVector.add(" "+ MenuBundle.getValue("CHEMICAL_FORMULA_GALMETIA"));
					String formula = itsTopFrame.getGalmetiaManager().getChemicalFormulaOfGalmetia(aProfileGalmetiaID);
					JLabel label = new JLabel(formula);
					aVector.add(label);
					aRowDataVector.add(aVector);
					aPeptideRowIndex++;
					
						
					// The label starts with "<html>" so the modification markup returned for the
					// sequence is rendered rather than shown as text.
					if(aExportParam.getPepSeq() && !itsPeptideSequence.equals("")){
						
						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("PEPTIDE_SEQUENCE"));
						JLabel aPepSeqLabel = new JLabel("<html>" + getPepSeqWithModifications(itsPeptideSequence));

						aVector1.add(aPepSeqLabel);
						aRowDataVector.add(aVector1);
						aPeptideRowIndex++;
					}

					if(aExportParam.getPepMass() && !itsPeptideMass.equals("")){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("PEPTIDE_MASS_REPORT")+"");
						aVector1.add(new JLabel(itsPeptideMass));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getGlcyanCompostion()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("GALMETIA_COMPOSITION")+"");
						aVector1.add(new JLabel(aExportGalmetiaDetails.getComposition()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getFragmentMass()){

						Vector aVector1 = new Vector();
						aVector1.add(" Composition Score");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getFragMassScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getIntensityScore()){

						Vector aVector1 = new Vector();
						aVector1.add(" Branching Pattern Score");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getIntensityScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getGalmetiaRank()){

						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("GALMETIA_SCORE"));
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getGalmetiaRank()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getPrecursorIonMz()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("PARENT_ION_MBYZ")+"");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getParentIonMbyZ()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getClassItem()){

						Vector aVector1 = new Vector();
						aVector1.add(MenuBundle.getValue("CLASS")+"");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getGalmetiaClass()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getProximityScore()){

						Vector aVector1 = new Vector();
						aVector1.add(" "+ MenuBundle.getValue("GQPC_COMBINED_SCORE"));
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.getProximityScore()));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getReaction()){

						Vector aVector1 = new Vector();
						aVector1.add(" Reaction");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaReaction));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getPathway()){

						Vector aVector1 = new Vector();
						aVector1.add(" Pathway");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaPathway));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getEnzyme()){

						Vector aVector1 = new Vector();
						aVector1.add(" Enzyme");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaEnzyme));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getOtherDB()){

						Vector aVector1 = new Vector();
						aVector1.add(" Other DB");
						aVector1.add(new JLabel(""+aExportGalmetiaDetails.itsGalmetiaOtherDB));
						aRowDataVector.add(aVector1);
					}

					if(aExportParam.getSiteOfGlycosylation()){

						Vector aVector1 = new Vector();
						aVector1.add(" Site of Glycosylation");

						String aSiteOfGlycosylationStr = "";
						int aSiteOfGlycosylation = getSiteOfGlycosylation();

						// Zero or a negative site leaves the cell empty.
						if(aSiteOfGlycosylation > 0){
							aSiteOfGlycosylationStr = aSiteOfGlycosylation+"";
						}

						aVector1.add(new JLabel(aSiteOfGlycosylationStr));
						aRowDataVector.add(aVector1);
					}
					
					aGlyDetailsTbl = new JTable(aRowDataVector,aColVector);
					aGlyDetailsTbl.setEnabled(false);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);

					// Any peptide modification makes the counted row 35 pixels high instead of 25,
					// which leaves room for the marked-up sequence.
					if(itsIsC_TerminalMod || itsIsN_TerminalMod || itsIsCysteineMod || itsIsMethionineMod){
						aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 35);
					}
					else
						aGlyDetailsTbl.setRowHeight(aPeptideRowIndex, 25);

					// Column 1 holds JLabels, so it needs the component renderer. Column 0 holds
					// strings and keeps the default renderer.
					aGlyDetailsTbl.getColumnModel().getColumn(1).setCellRenderer(new MyJCellRenderer());

					
					aGlyDetailsPanel.add(aGlyDetailsTbl,BorderLayout.WEST);
					itsViewPanel.add(aGlyDetailsTbl);

					aRowDataVector = new Vector();
					aColVector = new Vector();

					aColVector.add("");
					aColVector.add("");

					

					// The parent table always has two blank-headed columns, even when no row is
					// added.
					if(aExportParam.getPrecursorMass()){
						Vector aRow1 = new Vector();
						aRow1.add(" " + MenuBundle.getValue("PARENT_ION_MASS"));
						aRow1.add(aExportGalmetiaDetails.getParentIonMass()+"");
						
						aRowDataVector.add(aRow1);
					}
					
					JTable aParentGlyTbl = new JTable(aRowDataVector,aColVector);
					aParentGlyTbl.setEnabled(false);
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
					aMainPnl.add(aLblPnl,BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl,BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));

					// The parent galmetia image is only looked up when the galmetia ID option is on.
					// The parent panel is added to the view only if the image loads. On failure
					// nothing is added for the parent.
					if(aExportParam.getGlyacnID()){
						File aImageFile = new File( itsDirectoryPath + aGalmetiaID + ".jpeg");

						com.lowagie.text.Image aGalmetiaImage = null;

						try {
							aGalmetiaImage = com.lowagie.text.Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(com.lowagie.text.Image.MIDDLE);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl1 = new JLabel(aIcon);
							aLbl1.setBackground(Color.white);
							aImgPnl.add(aLbl1);
							aMainPnl.add(aImgPnl,BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);
						}
						catch(Exception e ) {
							if(aGalmetiaImage != null)
								aGalmetiaImage.setAlignment(com.lowagie.text.Image.MIDDLE);
						}
					}

					JPanel aFragmentPnl = new JPanel();

					if(itsFragMap != null && itsFragMap.get(aGalmetiaID) != null){


						// k numbers the fragment image files as <galmetiaID>_<k>.jpeg. It is shared
						// by the glycosidic and cross-ring loops, so cross-ring numbering
						// continues after the glycosidic one. For example, with three glycosidic
						// selections the first cross-ring selection reads _4.jpeg.
						int j =0;
						int k =0;

						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);

						int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
						size += aExportFragmentDetails.getCrossRingModel().getDataVector().size();

						JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");
						JPanel aFragTitlePnl = new JPanel();
						aFragTitlePnl.setBackground(Color.white);
						aFragTitlePnl.add(aHeadingLbl);
						itsViewPanel.add(aFragTitlePnl);

						JPanel aFragStructPnl = new JPanel();
						aFragStructPnl.setBackground(Color.white);
						aFragStructPnl.add(aFragTitlePnl);
						itsViewPanel.add(aFragStructPnl);

						if(aExportFragmentDetails.getGlycosidicDrawingVector() != null && aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0){

							//Glycosidic Fragment Structure

							Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();

							int maxSize = aExportFragmentDetails.getSelGlyCheckBoxArray().size();
							int aType1 =0,aType2 = 0;
							// Each entry of the selected-checkbox list is a row number into the
							// glycosidic table model. The same row number indexes the drawing
							// vector, so both must stay in the same order.
							for(j = 0; j < maxSize; j++){

								int aTableRowNo = ((Integer)aExportFragmentDetails.getSelGlyCheckBoxArray().get(j)).intValue();

								Vector aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

								String aFragmentName = new String();

								// Column 4 of the model row holds the fragment type. "1" rows
								// carry a GlycosidicFragmentInfo and "3" rows a
								// GlycosidicGlycosidicFragmentInfo. Any other value leaves the
								// name empty and does not advance k.
								if(((String)((Vector)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("1")){
									aType1++;
									// k is advanced before the limit check, so skipped fragments
									// still use up a file number. Only the first three fragments
									// of each type are shown.
									k++;
									if(aType1 >= 4)
										continue;
									aFragmentName = ((GlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}
								else if(((String)((Vector)aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("3")){
									aType2++;
									k++;
									if(aType2 >= 4)
										continue;
									aFragmentName = ((GlycosidicGlycosidicFragmentInfo)aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}

								File aFile = new File( itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");

								com.lowagie.text.Image aImage = null;

								boolean aIsGridLayout = false;

								// A file that cannot be read gives an "Image not available" panel
								// that still lists the name, mass (column 5) and m/z (column 2).
								// The continue then skips the width check below.
								try {
									aImage = com.lowagie.text.Image.getInstance(aFile.toString());

									if(aImage.width() == 0)
										aIsGridLayout = true;
								}
								catch(Exception e ) {
									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,2));

									JLabel aLbl1 = new JLabel(" Image not available");
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
									continue;
								}

								// A loaded image with zero width adds nothing for this fragment.
								if(aImage.width() != 0){

									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,1));

									ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
									JLabel aLbl1 = new JLabel(aIcon);
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
								}
							}
						}

						if(aExportFragmentDetails.getCrossRingDrawingVector() != null && aExportFragmentDetails.getCrossRingDrawingVector().size()!= 0){

							Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();

							int maxSize = aExportFragmentDetails.getSelCrossCheckBoxArray().size();
							int aType1 =0,aType2 = 0;
							// Mirrors the glycosidic loop for cross-ring rows. Type "2" maps to
							// CrossRingFragmentInfo and "4" to CrossRingGlycosidicFragmentInfo,
							// with the same limit of three per type.
							for(j = 0; j < maxSize; j++){

								int aTableRowNo = ((Integer)aExportFragmentDetails.getSelCrossCheckBoxArray().get(j)).intValue();

								Vector aGalmetiaVector = (Vector)aDataVector.get(aTableRowNo);

								String aFragmentName = new String();

								if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("2")){
									aType1++;
									k++;
									if(aType1 >= 4)
										continue;
									aFragmentName = ((CrossRingFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}
								else if(((String)((Vector)aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(aTableRowNo)).get(4)).equals("4")){
									aType2++;
									k++;
									if(aType2 >= 4)
										continue;
									aFragmentName = ((CrossRingGlycosidicFragmentInfo)aExportFragmentDetails.getCrossRingDrawingVector().elementAt(aTableRowNo)).itsFragmentName;

								}

								File aFile = new File( itsDirectoryPath + aGalmetiaID + "_" + k + ".jpeg");

								com.lowagie.text.Image aImage = null;

								boolean aIsGridLayout = false;

								try {
									aImage = com.lowagie.text.Image.getInstance(aFile.toString());

									if(aImage.width() == 0)
										aIsGridLayout = true;
								}
								catch(Exception e ) {
									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);
									aTmpPanel.setLayout(new GridLayout(1,2));

									JLabel aLbl1 = new JLabel(" Image not available");
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);
									itsViewPanel.add(aTmpPanel);
									continue;
								}

								if(aImage.width() != 0){

									JPanel aTmpPanel = new JPanel();
									aTmpPanel.setBackground(Color.white);

									aTmpPanel.setLayout(new GridLayout(1,1));

									ImageIcon aIcon = new ImageIcon(getByteArray(aFile.toString()));
									JLabel aLbl1 = new JLabel(aIcon);
									aLbl1.setBackground(Color.white);

									JPanel aLabelPanel = new JPanel(new BorderLayout());
									aLabelPanel.setBackground(Color.white);
									aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
									aLabelPanel.add(new JLabel(" Mass : " + aGalmetiaVector.get(5)),BorderLayout.CENTER);
									aLabelPanel.add(new JLabel(" m/z : " + aGalmetiaVector.get(2)),BorderLayout.SOUTH);
									JPanel aPanel = new JPanel(new BorderLayout());
									aPanel.setBackground(Color.white);
									aPanel.add(aLabelPanel,BorderLayout.NORTH);
									aPanel.add(aLbl1,BorderLayout.CENTER);
									aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
									aTmpPanel.add(aPanel);

									itsViewPanel.add(aTmpPanel);
								}
							}
						}
					}

					// The peptide section shows whenever peptide fragments exist for this galmetia,
					// independent of the galmetia fragment section above. It uses its own k and
					// counters.
					if(itsPepFragMap != null && itsPepFragMap.get(aGalmetiaID) != null){

						int j =0;
						int k =0;

						PeptideFragment aPeptideFragment = (PeptideFragment)itsPepFragMap.get(aGalmetiaID);
						int size = aPeptideFragment.getNTerminalFragMap().size();
						size += aPeptideFragment.getCTerminalFragMap().size();

						JLabel aHeadingLbl = new JLabel("<html><b><center>Peptide Fragment");
						JPanel aFragTitlePnl = new JPanel();
						aFragTitlePnl.setBackground(Color.white);
						aFragTitlePnl.add(aHeadingLbl);
						itsViewPanel.add(aFragTitlePnl);

						JPanel aFragStructPnl = new JPanel();
						aFragStructPnl.setBackground(Color.white);
						aFragStructPnl.add(aFragTitlePnl);
						itsViewPanel.add(aFragStructPnl);

						// This may be null when there are no galmetia fragment details. In that case
						// every peptide fragment is iterated in map order instead of only the
						// selected ones.
						ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);

						// One image file, <galmetiaID>_Pep.jpeg, is shared by every peptide fragment
						// panel. If loading fails, aImage stays null and each panel shows the
						// placeholder.
						File aFile = new File( itsDirectoryPath + aGalmetiaID +"_Pep" + ".jpeg");

						com.lowagie.text.Image aImage = null;
						ImageIcon aIcon = null;

						try {
							aImage = com.lowagie.text.Image.getInstance(aFile.toString());

							aIcon = new ImageIcon(getByteArray(aFile.toString()));
						}
						catch(Exception e) {
							e.printStackTrace();
						}

						if(aPeptideFragment.getCTerminalFragMap().size() != 0 || aPeptideFragment.getNTerminalFragMap().size()!= 0){

							// C-terminal entries are inserted first, then N-terminal, and the
							// LinkedHashMap keeps that order. A key present in both keeps its
							// C-terminal position but takes the N-terminal value.
							Map aDataMap = new LinkedHashMap();
							aDataMap.putAll(aPeptideFragment.getCTerminalFragMap());
							aDataMap.putAll(aPeptideFragment.getNTerminalFragMap());

							Vector aFragMapDataVector = new Vector(aDataMap.keySet());

							int maxSize = aFragMapDataVector.size();
							if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
								maxSize = aExportFragmentDetails.getSelPepChkBoxArray().size();

							int aType1 =0,aType2 = 0;
							for(j = 0; j < maxSize; j++){

								// Without a selection list the loop index is the row number. With
								// one, each selected entry is a row number into the combined key
								// list.
								int aTableRowNo = j;

								if(aExportFragmentDetails != null && aExportFragmentDetails.getSelPepChkBoxArray() != null)
									aTableRowNo = ((Integer)aExportFragmentDetails.getSelPepChkBoxArray().get(j)).intValue();

								Object aFragmentInfo = ((Object)aDataMap.get((String)aFragMapDataVector.get(aTableRowNo)));

								String aFragmentName = new String();
								double aFragMass = 0;
								double aFragMbyZ = 0;
								int aLevel = 0;
								String aLevelStr = "";
								String aPepFragStr = "";

								// Every fragment counts toward the limit regardless of terminal
								// type, so only the first three peptide fragments are drawn.
								aType1++;
								k++;
								if(aType1 < 4){
									if(aFragmentInfo instanceof CTerminalFragmentInfo){
										aFragmentName = ((CTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((CTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((CTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();

										// The cleavage level is read between the first ">" and
										// "</sub>" in the name. For example, "y<sub>3</sub>" gives
										// 3.
										aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);

										// C-terminal fragments count from the end. With sequence
										// "PEPTIDE" and level 3, the text becomes "PEPT|IDE" with
										// a red bar. A level larger than the sequence length
										// throws and aborts the preview.
										aPepFragStr = itsPeptideSequence.substring(0,itsPeptideSequence.length() - aLevel);
										aPepFragStr += "<font color=\"red\">|</font>" + itsPeptideSequence.substring(itsPeptideSequence.length()- aLevel,itsPeptideSequence.length());
									}
									else if(aFragmentInfo instanceof NTerminalFragmentInfo){
										aFragmentName = ((NTerminalFragmentInfo)aFragmentInfo).getFragmentName();
										aFragMass = ((NTerminalFragmentInfo)aFragmentInfo).getFragMass();
										aFragMbyZ = ((NTerminalFragmentInfo)aFragmentInfo).getFragMbyZ();

										aLevelStr = aFragmentName.substring(aFragmentName.indexOf(">")+1,aFragmentName.indexOf("</sub>"));
										aLevel = Integer.parseInt(aLevelStr);

										// N-terminal fragments count from the start, so "PEPTIDE"
										// at level 3 gives "PEP|TIDE".
										aPepFragStr = itsPeptideSequence.substring(0,aLevel);
										aPepFragStr += "<font color=\"red\">|</font>" + itsPeptideSequence.substring(aLevel,itsPeptideSequence.length());
									}

									// An object that is neither terminal type still gets a panel,
									// with an empty name, zero mass and m/z, and no split
									// sequence.
									if(aImage == null || aImage.width() == 0){
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1,2));

										JLabel aLbl1 = new JLabel(" Image not available");
										aLbl1.setBackground(Color.white);

										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " + aFragmentName),BorderLayout.NORTH);
										aLabelPanel.add(new JLabel("Mass : " + getFormattedString(aFragMass+"")),BorderLayout.CENTER);
										aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ+"")),BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel,BorderLayout.NORTH);

										JPanel aPepFragPanel = new JPanel(new BorderLayout());
										aPepFragPanel.setBackground(Color.white);

										aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

										aPanel.add(aPepFragPanel,BorderLayout.CENTER);
										aPanel.add(aLbl1,BorderLayout.SOUTH);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
									}
									else{
										JPanel aTmpPanel = new JPanel();
										aTmpPanel.setBackground(Color.white);
										aTmpPanel.setLayout(new GridLayout(1,1));

										JLabel aLbl1 = new JLabel(aIcon);
										aLbl1.setBackground(Color.white);

										JPanel aLabelPanel = new JPanel(new BorderLayout());
										aLabelPanel.setBackground(Color.white);
										aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : " + aFragmentName),BorderLayout.NORTH);
										aLabelPanel.add(new JLabel("Mass : " + getFormattedString(aFragMass+"")),BorderLayout.CENTER);
										aLabelPanel.add(new JLabel(" m/z : " + getFormattedString(aFragMbyZ+"")),BorderLayout.SOUTH);
										JPanel aPanel = new JPanel(new BorderLayout());
										aPanel.setBackground(Color.white);
										aPanel.add(aLabelPanel,BorderLayout.NORTH);

										JPanel aPepFragPanel = new JPanel(new BorderLayout());
										aPepFragPanel.setBackground(Color.white);

										aPepFragPanel.add(new JLabel("<html> &nbsp;Peptide Fragment : " + aPepFragStr));

										aPanel.add(aPepFragPanel,BorderLayout.CENTER);

										aPanel.add(aLbl1,BorderLayout.SOUTH);
										aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
										aTmpPanel.add(aPanel);
										itsViewPanel.add(aTmpPanel);
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return;

		}
		itsPreviewDlg = new JDialog(itsTopFrame,MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		JScrollPane aScr = new JScrollPane(itsViewPanel);
		aScr.setBackground(Color.white);
		itsViewPanel.setBackground(Color.white);
		JPanel aPanePanel = new JPanel();
		aPanePanel.setBackground(Color.white);
		aPanePanel.setLayout(new BorderLayout());
		aPanePanel.add(createButtonPanel(),BorderLayout.NORTH);
		aPanePanel.add(aScr,BorderLayout.CENTER);
		itsPreviewDlg.getContentPane().add(aPanePanel);
		// The dialog is modal, so setVisible blocks the caller until the preview is closed.
		itsPreviewDlg.setModal(true);
		itsPreviewDlg.setSize(700,550);
		itsPreviewDlg.setVisible(true);
	}
}
