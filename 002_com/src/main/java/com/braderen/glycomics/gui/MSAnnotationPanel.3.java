package com.braderen.glycomics.gui;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {

	private JTable itsTable;
	private JScrollPane itsScrollPane;
	private PDefaultTableModel itsTableModel;

	private ProductTopFrame itsTopFrame;

	private Map itsDrawPeptideDlgMap;

	private JButton itsPlotSpectrumBttn;

	private JButton itsExportMSAnnotationBttn;

	private JButton itsSelectAllBttn;

	private JButton itsShowFragBttn;

	private DecimalFormat itsDecimalFormat;

	private Map itsRowNoFragTypeMap;

	private int itsSelectedCount = 0;

	private List itsSelRowList = new ArrayList();

	//Set containing the matched Galmetia ions
	Set itsMatchedGlySet = new HashSet();

	//Set containing the matched Galmetia-Galmetia ions
	Set itsMatchedGlyGlySet = new HashSet();

	//Set containing the matched Ring ions
	Set itsMatchedCRSet = new HashSet();

	//Set containing the matched (Ring-Galmetia) ions
	Set itsMatchedCRGlySet = new HashSet();

	//Galmetia % match value
	double itsGlyMatchValue = 0;

	//Ring % match value
	double itsCrossRingMatchValue = 0;

	//Galmetia-Galmetia % match value
	double itsGlyGlyMatchValue = 0;

	//(Ring-Galmetia) % match value
	double itsCrossGlyMatchValue = 0;

	private Vector itsNTerminalVector = null;

	private Vector itsCTerminalVector = null;

	private double itsPepMatch;

	private JButton itsSearchFragmentButton;

	private void makePerMatchPanel() {
		// Shows up to two decimals and drops trailing zeros, e.g. 50.0 shows as 50.
		itsDecimalFormat = new DecimalFormat("0.##");
		// Each percentage is matched ions over all generated fragments of that type, e.g. 3
		// matched of 12 gives 25. A zero count leaves the previous value in place, so this must
		// run after the matched sets are filled.
		int aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(), "SG_FRAG");
		if(aCount > 0)
			itsGlyMatchValue = new Double(itsMatchedGlySet.size()+"")*100/aCount;

		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(), "SC_FRAG");
		if(aCount > 0)
			itsCrossRingMatchValue = new Double(itsMatchedCRSet.size()+"")*100/aCount;

		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(), "GG_FRAG");
		if(aCount > 0)
			itsGlyGlyMatchValue = new Double(itsMatchedGlyGlySet.size()+"")*100/aCount;

		aCount = getFragCount(ProductTopFrame.ACTIVE_FRAME.getKey(), "CG_FRAG");
		if(aCount > 0)
			itsCrossGlyMatchValue = new Double(itsMatchedCRGlySet.size()+"")*100/aCount;

		JPanel aInnerPanel = new JPanel(new GridBagLayout());
		
		JLabel aSGLbl = new JLabel(MenuBundle.getValue("SINGLE_GLY_MATCH")+": "+itsDecimalFormat.format(itsGlyMatchValue), JLabel.LEFT);
		aSGLbl.setBorder(BorderFactory.createEmptyBorder(0,10,3,20));

		JLabel aSCLbl = new JLabel(MenuBundle.getValue("SINGLE_CROSS_MATCH")+": "+itsDecimalFormat.format(itsCrossRingMatchValue), JLabel.LEFT);
		aSCLbl.setBorder(BorderFactory.createEmptyBorder(3,10,0,20));

		JLabel aGGLbl = new JLabel(MenuBundle.getValue("GLY_GLY_MATCH")+": "+itsDecimalFormat.format(itsGlyGlyMatchValue), JLabel.LEFT);
		aGGLbl.setBorder(BorderFactory.createEmptyBorder(0,5,3,0));
		
		JLabel aCGLbl = new JLabel(MenuBundle.getValue("CROSS_GLY_MATCH")+": "+itsDecimalFormat.format(itsCrossGlyMatchValue), JLabel.LEFT);
		aCGLbl.setBorder(BorderFactory.createEmptyBorder(3,5,0,0));

		itsPepMatch = 0.0;

		if(itsDrawPeptideDlgMap.size() != 0) {
			// Peptide match is the number of drawn peptide entries over all N- and C-terminal
			// ions, e.g. 3 entries over 4+2 ions gives 50.0. The size check above only guards the
			// map, so both vectors must be non-null here.
			itsPepMatch = (itsDrawPeptideDlgMap.size()*100.0)/(itsNTerminalVector.size() + itsCTerminalVector.size());
			// Rounding through the formatter keeps at most two decimals, e.g. 33.3333 becomes
			// 33.33. Parsing assumes the default locale writes '.' as the decimal sign.
			itsPepMatch = new Double(itsDecimalFormat.format(itsPepMatch));
		}
		aInnerPanel.setBackground(Color.WHITE);
		
		JLabel aPepLbl = new JLabel();
		
		GridBagConstraints aGridBagConstraint = new GridBagConstraints();

		JLabel aGMLbl = new JLabel("<HTML><B>% Glycosidic Match:</B>");
		aGMLbl.setBorder(BorderFactory.createEmptyBorder(0,2,3,0));
		aGridBagConstraint.gridx=0;
		aGridBagConstraint.gridy=0;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aGMLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=1;
		aGridBagConstraint.weightx=0;
		aGridBagConstraint.fill = GridBagConstraints.HORIZONTAL;
		aInnerPanel.add(aSGLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=2;
		aGridBagConstraint.weightx=0.05;
		aInnerPanel.add(aGGLbl,aGridBagConstraint);
		
		JLabel aCMLbl = new JLabel("<HTML><B>% Cross ring Match:</B>");
		aCMLbl.setBorder(BorderFactory.createEmptyBorder(3,2,0,0));
		aGridBagConstraint.gridx=0;
		aGridBagConstraint.gridy=1;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aCMLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=1;
		aGridBagConstraint.weightx=0;
		aInnerPanel.add(aSCLbl,aGridBagConstraint);
		
		aGridBagConstraint.gridx=2;
		aGridBagConstraint.weightx=0.05;
		aInnerPanel.add(aCGLbl,aGridBagConstraint);
		// The peptide row is added only for a non-zero match, so a galmetia-only result shows two
		// rows.
		if(itsPepMatch != 0.0) {
			aPepLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_PEP_MATCH")+": "+itsPepMatch);
			aPepLbl.setBorder(BorderFactory.createEmptyBorder(6,10,0,0));
			JLabel aPMLbl = new JLabel("<HTML><B>% Peptide Match:</B>");
			aPMLbl.setBorder(BorderFactory.createEmptyBorder(6,2,0,0));
			aGridBagConstraint.gridx=0;
			aGridBagConstraint.gridy=2;
			aGridBagConstraint.weightx=0;
			aInnerPanel.add(aPMLbl,aGridBagConstraint);
			
			aGridBagConstraint.gridx=1;
			aGridBagConstraint.weightx=0;
			aInnerPanel.add(aPepLbl,aGridBagConstraint);
			
		}
		
		// The table fills the centre and the summary with buttons goes south, so the panel must
		// use a BorderLayout.
		itsScrollPane = new JScrollPane(itsTable);
		add(itsScrollPane, BorderLayout.CENTER);

		JPanel aTempBttnPanel = new JPanel();
		aTempBttnPanel.setLayout(new BoxLayout(aTempBttnPanel, BoxLayout.LINE_AXIS));

		JPanel aLowerPnl = new JPanel();
		aLowerPnl.setLayout(new BoxLayout(aLowerPnl, BoxLayout.PAGE_AXIS));
		JPanel aHeadingPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aHeadingPnl.add(new JLabel("<HTML><B>Percentage Match</B>"));
		aLowerPnl.add(aHeadingPnl);
		aInnerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		aLowerPnl.add(aInnerPanel);
		aLowerPnl.setBorder(BorderFactory.createEtchedBorder());
		
		JPanel aTempBttnPanel_1 = new JPanel();
		aTempBttnPanel_1.setLayout(new GridLayout(1, 2, 5, 2));
		JPanel aTempBttnPanel_2 = new JPanel();
		aTempBttnPanel_2.setLayout(new GridLayout(1, 2, 5, 2));

		// Narrow margins keep the five buttons within one row.
		itsSelectAllBttn.setMargin(new Insets(2, 1, 2, 1));
		itsShowFragBttn.setMargin(new Insets(2, 1, 2, 1));
		itsSearchFragmentButton.setMargin(new Insets(2, 1, 2, 1));
		itsExportMSAnnotationBttn.setMargin(new Insets(2, 1, 2, 1));
		itsPlotSpectrumBttn.setMargin(new Insets(2, 1, 2, 1));

		aTempBttnPanel_1.add(itsSelectAllBttn);
		aTempBttnPanel_1.add(itsShowFragBttn);
		aTempBttnPanel_2.add(itsExportMSAnnotationBttn);
		aTempBttnPanel_2.add(itsPlotSpectrumBttn);

		aTempBttnPanel.add(aTempBttnPanel_1);

		JPanel aPanel = new JPanel(new GridLayout(1, 1, 5, 0));
		aPanel.add(itsSearchFragmentButton);
		aPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		aTempBttnPanel.add(aPanel);

		aTempBttnPanel.add(aTempBttnPanel_2);

		// The strut widens the button row to the screen width minus the buttons and the project
		// tree, pushing the buttons left. It must be added after the buttons so their preferred
		// width is already counted; a negative result yields no useful strut.
		aTempBttnPanel.add(Box.createHorizontalStrut(Toolkit.getDefaultToolkit().getScreenSize().width-(aTempBttnPanel.getPreferredSize().width+itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getPreferredSize().width)));
		aLowerPnl.add(aTempBttnPanel);
		add(aLowerPnl, BorderLayout.SOUTH);
	}

	public List getSelRowList() {
		return itsSelRowList;
	}

	public int getSelAnnoCount() {
		return itsSelectedCount;
	}

	/**
	 * Gets the Maximum selected intensity of the MS annotation table.
	 * @return Maximum selected intensity of the MS annotation table
	 */
	public double getMaxSelIntensity(boolean isYandB, boolean isCandZ, boolean isCR, boolean isUserDefined, boolean isMatchedRadioBttnSel) {
		List aSelIntensityList = new ArrayList();
		Vector aDataVector = itsTableModel.getDataVector();
		boolean isManual = isUserDefined;
		Set aRowNoSet = itsRowNoFragTypeMap.keySet();
		Iterator aRowNoSetIterator = aRowNoSet.iterator();
		// With no type filter and no matched-only choice, every table row counts, limited to
		// checked rows in user-defined mode.
		if(!isYandB && !isCandZ && !isCR && !isMatchedRadioBttnSel) {
			for(int i=0;i<aDataVector.size();i++) {
				boolean hasToAdd = true;
				Vector aRowDataVector = (Vector)aDataVector.get(i);
				// In user-defined mode the selection column decides, so unchecked rows never raise
				// the maximum.
				if(isManual) {
					hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
				}
				if(hasToAdd) {
					// Column 2 holds the intensity; the value is parsed from its text form, so it
					// must be numeric.
					Double aIntensity =new Double(aRowDataVector.get(2)+""); 
					aSelIntensityList.add(aIntensity);
				}
			}
		}
		else {
			// Otherwise only rows recorded in the row-to-type map are considered, and each row's
			// index must still be valid in the table model.
			while(aRowNoSetIterator.hasNext()) {
				boolean hasToAdd = false;
				Integer aRow = (Integer)aRowNoSetIterator.next();
				int aRowNo = (int)aRow;
				int aFragType = (int)itsRowNoFragTypeMap.get(aRow);
				Vector aRowDataVector = (Vector)aDataVector.get(aRowNo);
				// A row is taken by the first filter its type meets, in the order C/Z (types 3, 4,
				// 6), Y/B (types 1, 2, 5), then cross-ring (type 10).
				if(isCandZ && (aFragType == 3 || aFragType == 4|| aFragType == 6)) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(isYandB && (aFragType == 1 || aFragType == 2|| aFragType == 5)) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(isCR && aFragType == 10) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				else if(!isCR && !isYandB && !isCandZ && isMatchedRadioBttnSel) {
					if(isManual) {
						hasToAdd = ((Boolean)aRowDataVector.get(FRAG_SELECTION_COL_INDEX)).booleanValue();
					}
					else
						hasToAdd = true;
				}
				if(hasToAdd) {
					Double aIntensity =new Double(aRowDataVector.get(2)+""); 
					aSelIntensityList.add(aIntensity);
				}
			}
		}
		// Collections.max throws NoSuchElementException when nothing was collected, for example
		// when the table is empty or no row passes the filters, so callers must ensure at least
		// one row qualifies.
		return ((Double) Collections.max(aSelIntensityList)).doubleValue();
	}

	private boolean isToResetAnnotChkBoxDlg = false;

	private AnnotationCheckBoxDlg itsAnnotChkBoxDlg_GlycoPeptide;

}
