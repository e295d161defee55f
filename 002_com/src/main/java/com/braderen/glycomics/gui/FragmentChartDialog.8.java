package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FragmentChartDialog extends PAbstractDlg
{
	private TopFrame itsTopFrame;
	private JButton itsUpdateBttn = null;

	// Glyco Peptide Mass Peaks List
	private ArrayList itsMZList  = null;      //Total MZ list
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	private ArrayList itsMSProfileMZList  = null; //MSProfile MZList

	private JCheckBox itsMZRangeChkBox;
	private boolean itsIsMZRangeChkBoxSel;
	private DoubleField itsRangeToTxtField;
	private DoubleField itsRangeFromTxtField;
	private boolean itsIsIntensityChkBoxSel;
	private IntegerField itsIntensityRangeTxtField;
	private JCheckBox itsIntensityChkBox;
	private JCheckBox itsReferencePeakChkBox;
	private JComboBox itsReferencePeakCmbBox;
	private boolean itsIsRefPeakChkBoxSel;
	private JComboBox itsChargeStateCmbBox;

	private List itsMatchedMbyZList;
	private Vector itsOrgValMatchedMbyZVector = new Vector();

	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private Vector itsTempChargeStateVector = new Vector();

	private Map itsMZChargeListMap = new HashMap();
	/**
	 * Charge state used for the original peak in the sequence plot view.
	 */
	private int itsSearchParamChargeState = 1;

	private JComboBox itsPeptideFragTypeCmbBox;
	private JRadioButton itsGalmetiaFragTypeRBttn;
	private JRadioButton itsPeptideFragTypeRBttn;
	private JRadioButton itsFilteringOptionRBttn;

	private String [] itsGlyFragArr = {MenuBundle.getValue("B_FRAG_TYPE"),MenuBundle.getValue("C_FRAG_TYPE")
	,MenuBundle.getValue("Y_FRAG_TYPE"),MenuBundle.getValue("Z_FRAG_TYPE")};
	private String [] itsNTerFragArr = {MenuBundle.getValue("PA_FRAG_TYPE"),MenuBundle.getValue("PB_FRAG_TYPE")
	,MenuBundle.getValue("PC_FRAG_TYPE")};
	private String [] itsCTerFragArr = {MenuBundle.getValue("PX_FRAG_TYPE"),MenuBundle.getValue("PY_FRAG_TYPE")
	,MenuBundle.getValue("PZ_FRAG_TYPE")};

	private JCheckBox itsBChkBox;
	private JCheckBox itsCChkBox;
	private JCheckBox itsYChkBox;
	private JCheckBox itsZChkBox;
	private JCheckBox itsGlyAllChkBox;
	private JRadioButton itsBRBttn;
	private JRadioButton itsCRBttn;
	private JRadioButton itsYRBttn;
	private JRadioButton itsZRBttn;
	private JRadioButton itsZZRBttn;
	private JRadioButton itsYYRBttn;
	private JRadioButton itsBYRBttn;
	private JRadioButton itsCZRBttn;
	private JRadioButton itsZYRBttn;
	private JRadioButton itsBZRBttn;
	private JRadioButton itsCYRBttn;
	private JRadioButton itsGlyRBttn;
	private JRadioButton itsGlyGlyRBttn;
	private JButton itsFilterUpdateBttn = null;
	private Double itsOrgPeakMbyZValue = new Double(0.0);

	private JPanel getFragTypePanel()
	{

		itsGalmetiaFragTypeRBttn = new JRadioButton("Display Galmetia Fragments:");
		itsGalmetiaFragTypeRBttn.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent ae) {
				updateFilterOptions();

			}

		});
		// Provide option to select either normal Galmetia Fragments or Galmetia-Peptide type fragments.
		itsGalmetiaFragTypeRBttn.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ae)
			{   itsGlyRBttn.setEnabled(itsGalmetiaFragTypeRBttn.isSelected() );
			itsBChkBox.setSelected(true);
			// In the sequence plot view galmetia-galmetia fragments are never offered, whichever
			// fragment radio button is selected.
			if(itsAnnoData.getPlotViewIndex()!= FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
				itsGlyGlyRBttn.setEnabled(itsGalmetiaFragTypeRBttn.isSelected());
			}
			else
			{
				itsGlyGlyRBttn.setEnabled(false);
				enableDisableGlyGlyRBttns(false);

			}
			}
		});
		itsPeptideFragTypeRBttn = new JRadioButton("Display Peptide Fragments:");

		itsPeptideFragTypeRBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				updateFilterOptions();
			}
		});

		itsFilteringOptionRBttn = new JRadioButton("Filtering Options");

		itsFilteringOptionRBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				updateFilterOptions();
			}
		});

		// Add the fragment type radio buttons to a button group.
		ButtonGroup aFragTypeRBtnGrp = new ButtonGroup();
		aFragTypeRBtnGrp.add(itsGalmetiaFragTypeRBttn);
		aFragTypeRBtnGrp.add(itsPeptideFragTypeRBttn);
		Vector aGalmetiaFragTypeVector = new java.util.Vector();
		// Fetch the status of the selection to enable the appropriate Radio button selection.
		int [] aSelectedFragType = itsAnnoData.getSelectedFragmentTypeIndex();
		boolean aIsGlyFragSel = false;
		boolean aIsGlyGlyFragSel = false;
		// Add the integer values of the options.
		List<Integer> aSelFragTypeList = new ArrayList<Integer>();
		// Selected fragment types are boxed so that contains() can test them by value below.
		for(int i = 0; i < aSelectedFragType.length; i++)
		aSelFragTypeList.add(Integer.valueOf(aSelectedFragType[i]));

		List<String> aSelFragTypeStrList = new ArrayList<String>();
		for(int i = 0; i < itsGlyFragArr.length; i++ ){
			String aSelectedFrag = itsGlyFragArr[i];
			aGalmetiaFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("Y_FRAG_TYPE"))){
				// Galmetia single-fragment codes are 1 = Y, 2 = B, 3 = C and 4 = Z; they match the
				// label keys, not the array order.
				if(aSelFragTypeList.contains(1)){
					/* In the sequence plot view the radio buttons are used instead of the check boxes */
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsYChkBox.setSelected(true);
					else
						itsYRBttn.setSelected(true);
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Y_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("B_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(2)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsBChkBox.setSelected(true);
					else
						itsBRBttn.setSelected(true);
					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("B_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("C_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(3)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsCChkBox.setSelected(true);
					else
						itsCRBttn.setSelected(true);

					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("C_FRAG_TYPE"));
				}
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("Z_FRAG_TYPE"))){
				if(aSelFragTypeList.contains(4)){
					if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
						itsZChkBox.setSelected(true);
					else
						itsZRBttn.setSelected(true);

					aIsGlyFragSel = true;
					aSelFragTypeStrList.add(MenuBundle.getValue("Z_FRAG_TYPE"));
				}
			}

			// The galmetia option is selected as soon as any galmetia type is found, and always in the
			// sequence view, even if nothing matched.
			if(aSelFragTypeStrList.size()!=0
					|| itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){
				itsGlyRBttn.setSelected(true);
			}


		}
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		{
			// The count before galmetia-galmetia types are added tells later whether only
			// galmetia-galmetia types were selected.
			int aSelectedGlyFragSize = aSelFragTypeStrList.size();
			for(int i = 0; i < itsGlyGlyFragArr.length; i++ ){
				String aSelectedFrag = itsGlyGlyFragArr[i];
				aGalmetiaFragTypeVector.add(aSelectedFrag);
				if(aSelectedFrag.equals(MenuBundle.getValue("ZZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(11)){
						itsZZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("ZZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YY_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(12)){
						itsYYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YY_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YB_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(5)){
						itsBYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YB_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(6)){
						itsCZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("YZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(7)){
						itsZYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("YZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("BZ_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(8)){
						itsBZRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("BZ_FRAG_TYPE"));
					}
				}
				else if(aSelectedFrag.equals(MenuBundle.getValue("CY_FRAG_TYPE"))){
					if(aSelFragTypeList.contains(9)){
						itsCYRBttn.setSelected(true);
						aIsGlyGlyFragSel = true;
						aSelFragTypeStrList.add(MenuBundle.getValue("CY_FRAG_TYPE"));
					}
				}

			}
			// If only galmetia-galmetia fragments are selected then select the galmetia-galmetia option
			if(aSelectedGlyFragSize == 0 && aSelFragTypeStrList.size()!=0){
				itsGlyGlyRBttn.setSelected(true);
			}
			else{
				itsGlyRBttn.setSelected(true);
			}
		} else {
			enableDisableGlyGlyRBttns(false);
		}

		aSelFragTypeStrList = new ArrayList<String>();
		String aSelFragTypeStr = new String();
		Vector aPeptideFragTypeVector = new Vector();
		int aSelFragType=-1;
		// Only the first selected type decides the peptide fragment; an empty selection leaves -1,
		// which matches no peptide code.
		if(aSelectedFragType.length != 0)
		aSelFragType = aSelectedFragType[0];
		for(int i = 0; i < itsNTerFragArr.length; i++ ){
			String aSelectedFrag = itsNTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PA_FRAG_TYPE"))){
				if(aSelFragType==41)
				aSelFragTypeStr = MenuBundle.getValue("PA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PB_FRAG_TYPE"))){
				if(aSelFragType==42)
				aSelFragTypeStr = MenuBundle.getValue("PB_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PC_FRAG_TYPE"))){
				if(aSelFragType==43)
				aSelFragTypeStr = MenuBundle.getValue("PC_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHA_FRAG_TYPE"))){
				if(aSelFragType==44)
				aSelFragTypeStr = MenuBundle.getValue("PHA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHB_FRAG_TYPE"))){
				if(aSelFragType==45)
				aSelFragTypeStr = MenuBundle.getValue("PHB_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAA_FRAG_TYPE"))){
				if(aSelFragType==47)
				aSelFragTypeStr = MenuBundle.getValue("PAA_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAB_FRAG_TYPE"))){
				if(aSelFragType==48)
				aSelFragTypeStr = MenuBundle.getValue("PAB_FRAG_TYPE");
			}
		}
		for(int i = 0; i < itsCTerFragArr.length; i++ ){
			String aSelectedFrag = itsCTerFragArr[i];
			aPeptideFragTypeVector.add(aSelectedFrag);
			if(aSelectedFrag.equals(MenuBundle.getValue("PX_FRAG_TYPE"))){
				if(aSelFragType==51)
				aSelFragTypeStr = MenuBundle.getValue("PX_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PY_FRAG_TYPE"))){
				if(aSelFragType==52)
				aSelFragTypeStr = MenuBundle.getValue("PY_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PZ_FRAG_TYPE"))){
				if(aSelFragType==53)
				aSelFragTypeStr = MenuBundle.getValue("PZ_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PHY_FRAG_TYPE"))){
				if(aSelFragType==55)
				aSelFragTypeStr = MenuBundle.getValue("PHY_FRAG_TYPE");
			}
			else if(aSelectedFrag.equals(MenuBundle.getValue("PAY_FRAG_TYPE"))){
				if(aSelFragType==58)
				aSelFragTypeStr = MenuBundle.getValue("PAY_FRAG_TYPE");
			}
		}
		itsPeptideFragTypeCmbBox = new JComboBox(aPeptideFragTypeVector);
		itsPeptideFragTypeCmbBox.setPreferredSize(new Dimension(80,itsPeptideFragTypeCmbBox.getPreferredSize().height));

		// A string matching a peptide entry means the saved selection was a peptide fragment, so
		// the peptide mode wins over the galmetia mode set above.
		if(aPeptideFragTypeVector.contains(aSelFragTypeStr)){

			itsPeptideFragTypeCmbBox.setSelectedItem(aSelFragTypeStr);
			itsPeptideFragTypeRBttn.setSelected(true);
			itsGalmetiaFragTypeRBttn.setSelected(false);
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}
		else
		{
			// Peptide fragments can be chosen only in a glycopeptide search; otherwise the dialog
			// stays in galmetia mode.
			boolean aIsGlycopepSearch = itsTopFrame.getGalmetiaManager().isGlycoPepSearch();
		    if(aIsGlycopepSearch)
			itsPeptideFragTypeRBttn.setEnabled(true);
		    else
		    itsPeptideFragTypeRBttn.setEnabled(false);
		    itsGalmetiaFragTypeRBttn.setSelected(true);
		}
		if(!itsGalmetiaFragTypeRBttn.isSelected()){
			itsGlyRBttn.setEnabled(false);
			itsGlyGlyRBttn.setEnabled(false);
		}


		// These flags override the radio button states set earlier; a galmetia-galmetia match is
		// checked last, so it wins when both flags are set.
		if(aIsGlyFragSel) {
			itsGlyRBttn.setSelected(true);
			itsGlyGlyRBttn.setSelected(false);
		}
		else if(!aIsGlyFragSel && itsAnnoData.getPlotViewIndex()== FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		itsBRBttn.setSelected(true);

		if(aIsGlyGlyFragSel){
			itsGlyGlyRBttn.setSelected(true);
			itsGlyRBttn.setSelected(false);
		}

		/* Filtering options panel*/
		JPanel aOptionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aOptionsPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("FILTERING_OPTIONS")));

		itsReferencePeakChkBox  = new JCheckBox(MenuBundle.getValue("REFERENCE_PEAK"));
		itsReferencePeakChkBox.setMnemonic('K');
		itsReferencePeakChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if(itsReferencePeakChkBox.isSelected()){
					itsReferencePeakCmbBox.setEnabled(true);
					// The last reference peak entry keeps the charge state box disabled even when
					// the check box is selected.
					if(itsReferencePeakCmbBox.getSelectedIndex()!=itsReferencePeakCmbBox.getItemCount()-1)
						itsChargeStateCmbBox.setEnabled(true);
				}
				else{
					itsReferencePeakCmbBox.setEnabled(false);
					itsChargeStateCmbBox.setEnabled(false);
				}
			}
		});

		itsChargeStateCmbBox = new JComboBox(itsTempChargeStateVector);
		itsChargeStateCmbBox.setPreferredSize(new Dimension(50,20));

		itsReferencePeakCmbBox = new JComboBox(itsOrgValMatchedMbyZVector);

		itsReferencePeakCmbBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Charge states are only updated in the sequence plot view
				if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
				{
					// The combo box items are the matched m/z values, so the selected item is
					// parsed back to a Double to look up its charge states; a non-numeric item
					// would throw NumberFormatException.
					Double aSelMZ = new Double(itsReferencePeakCmbBox.getSelectedItem()+"");
					List aSelChargeStateList = new ArrayList();
					/* The original peak always uses the search parameter charge state,
					 * other peaks use the charge states mapped to their m/z */
					if(aSelMZ.doubleValue() == itsOrgPeakMbyZValue.doubleValue())
					{
						aSelChargeStateList.add(new Integer(itsSearchParamChargeState));
						itsChargeStateCmbBox.setEnabled(false);
					}
					else
					{
						// The map is keyed by Double m/z; an m/z with no entry yields null and the
						// HashSet constructor below then throws NullPointerException.
						aSelChargeStateList = (List)itsMZChargeListMap.get(aSelMZ);
						if(itsReferencePeakChkBox.isSelected())
							itsChargeStateCmbBox.setEnabled(true);
					}
					// Passing through a HashSet drops duplicate charge states before sorting, so
					// each charge appears once in ascending order, e.g. [2, 1, 2] becomes [1, 2].
					Set aTempSet = new HashSet(aSelChargeStateList);
					// The charge combo box was built on this same Vector, so clearing and
					// refilling it changes the listed items in place without creating a new model.
					itsTempChargeStateVector.clear();
					itsTempChargeStateVector.addAll(aTempSet);
					Collections.sort(itsTempChargeStateVector);
					// Index 0 needs at least one charge state; an empty list leaves nothing to
					// select at that index.
					itsChargeStateCmbBox.setSelectedIndex(0);
				}


			}
		});

		JButton aResetBttn = new JButton(MenuBundle.getValue("RESET"));
		aResetBttn.setMnemonic('R');
		aResetBttn.setDefaultCapable(false);
		aResetBttn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				try
				{
					itsRangeFromTxtField.setValue(itsRangeFromTxtField.getDefaultValue());
					itsRangeToTxtField.setValue(itsRangeToTxtField.getDefaultValue());
					// The intensity threshold resets to 0%, its lower bound.
					itsIntensityRangeTxtField.setValue(Integer.parseInt("0"));
					setDefaultValueOnReset(true);
				}
				catch(TKOutOfRangeException theTKOREx)
				{
					theTKOREx.printStackTrace();
				}
				// These flags are set even when the reset threw, so the filters count as active
				// after any reset.
				setIsMZRangeChkBoxSel(true);
				setIsIntensityRangeChkBoxSel(true);
			}
		});

		itsMZRangeChkBox = new JCheckBox(MenuBundle.getValue("MZ_RANGE_BETWEEN"));
		itsMZRangeChkBox.setMnemonic('B');
		itsMZRangeChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(((JCheckBox)e.getSource()).isSelected())
				{
					setIsMZRangeChkBoxSel(true);
					itsRangeFromTxtField.setEnabled(true);
					itsRangeToTxtField.setEnabled(true);
				}
				else
				{
					setIsMZRangeChkBoxSel(false);
					itsRangeFromTxtField.setEnabled(false);
					itsRangeToTxtField.setEnabled(false);
				}
			}
		});

		double aMinValue = 0.0;
		double aMaxValue = 0.0;


		// Unless only unmatched fragments are plotted with an active filter, the range comes from
		// the list matching the plot mode; otherwise it spans the full m/z list.
		if(!itsIsMZRangeChkBoxSel && !itsIsIntensityChkBoxSel
				|| itsAnnoData.getPlotFragmentsIndex() != FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
		{
			if(itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
			{
				List aSelRowList = itsMSAnnotationPanel.getSelRowList();
				Vector aDataVector = itsMSAnnotationPanel.getTableModel().getDataVector();
				// When only some table rows are selected, the range is taken from the total m/z
				// list; when all rows are selected, it falls back to the MS profile m/z list.
				if( aSelRowList.size()!= aDataVector.size() && itsMZList.size()>0){
					aMinValue = ((Double) Collections.min(itsMZList)).doubleValue();
					aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
				}
				else
				{
					ArrayList aOrgMZList = new ArrayList(itsMSProfileMZList);
					if(!(aOrgMZList.size()==0)){

						aMinValue = ((Double) Collections.min(aOrgMZList)).doubleValue();
						aMaxValue = ((Double) Collections.max(aOrgMZList)).doubleValue();

					}
				}
			}
			else if(itsMatchedMbyZList.size()>0) {
				aMinValue = ((Double) Collections.min(itsMatchedMbyZList)).doubleValue();
				aMaxValue = ((Double) Collections.max(itsMatchedMbyZList)).doubleValue();
			}
		}
		else
		{
			// Collections.min and max throw NoSuchElementException if itsMZList is empty, since
			// this branch has no size check.
			aMinValue =  ((Double) Collections.min(itsMZList)).doubleValue();
			aMaxValue = ((Double) Collections.max(itsMZList)).doubleValue();
		}

		try
		{
			// Both fields share the bounds [aMinValue, aMaxValue]; "from" defaults to the minimum
			// and "to" to the maximum, e.g. peaks 400.2..1800.7 give 400.2 and 1800.7. If nothing
			// sets the range, both stay 0.0.
			itsRangeFromTxtField = new DoubleField(aMinValue, aMinValue,aMaxValue, aMinValue,20);
			itsRangeFromTxtField.setNineDecimalFormat();

			itsRangeFromTxtField.setPreferredSize(new Dimension(45,20));

			itsRangeFromTxtField.validateOnFocusLost(true);
			itsRangeFromTxtField.setEnabled(false);
			itsRangeFromTxtField.setText(Double.toString(aMinValue));

			itsRangeToTxtField = new DoubleField(aMaxValue, aMinValue, aMaxValue, aMaxValue, 20);
			itsRangeToTxtField.setNineDecimalFormat();
			itsRangeToTxtField.setPreferredSize(new Dimension(45,20));
			itsRangeToTxtField.validateOnFocusLost(true);
			itsRangeToTxtField.setEnabled(false);
			itsRangeToTxtField.setText(Double.toString(aMaxValue));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		JLabel aAndLbl = new JLabel(MenuBundle.getValue("AND"));

		itsMZRangeChkBox.setSelected(true);
		itsIsMZRangeChkBoxSel = true;
		itsIntensityChkBox = new JCheckBox(MenuBundle.getValue("RELATIVE_INTENSITY"));
		itsIntensityChkBox.setMnemonic('I');
		itsIsIntensityChkBoxSel = itsIntensityChkBox.isSelected();
		itsIntensityChkBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(((JCheckBox)e.getSource()).isSelected())
				{
					setIsIntensityRangeChkBoxSel(true);
					itsIntensityRangeTxtField.setEnabled(true);
				}
				else
				{
					setIsIntensityRangeChkBoxSel(false);
					itsIntensityRangeTxtField.setEnabled(false);
				}
			}
		});

		try
		{
			// Relative intensity is a percentage threshold limited to 0..100, starting at 0.
			itsIntensityRangeTxtField = new IntegerField(Integer.parseInt("0"),0,100,Integer.parseInt("0"));
			itsIntensityRangeTxtField.setEnabled(false);
		}
		catch(Exception theEX)
		{
			theEX.printStackTrace();
		}
		// If the IntegerField constructor threw above, this line fails with NullPointerException.
		itsIntensityRangeTxtField.setPreferredSize(new Dimension(25,20));

		itsIntensityRangeTxtField.validateOnFocusLost(true);
		itsIntensityRangeTxtField.setText("0");
		JLabel aLbl = new JLabel(MenuBundle.getValue("OF_MAX_INTENSITY"));
		// The sequence plot view filters by reference peak and charge state instead of by m/z
		// range, so the m/z range flag is cleared and its controls are not added.
		if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			itsReferencePeakChkBox.setSelected(false);
			itsIsRefPeakChkBoxSel = itsReferencePeakChkBox.isSelected();
			itsReferencePeakCmbBox.setEnabled(false);
			itsChargeStateCmbBox.setEnabled(false);
			itsIsMZRangeChkBoxSel = false;

			aOptionsPanel.add(itsReferencePeakChkBox);
			aOptionsPanel.add(itsReferencePeakCmbBox);
			JLabel aChargeStateLabel = new JLabel(MenuBundle.getValue("GPQA_CHARGE_STATE_CHART"));
			aChargeStateLabel.setLabelFor(itsChargeStateCmbBox);

			aOptionsPanel.add(aChargeStateLabel);
			aOptionsPanel.add(itsChargeStateCmbBox);
		}
		if( !(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE))
		{
			aOptionsPanel.add(itsMZRangeChkBox);
			aOptionsPanel.add(itsRangeFromTxtField);
			aOptionsPanel.add(aAndLbl);
			aOptionsPanel.add(itsRangeToTxtField);
		}
		aOptionsPanel.add(new JLabel(""));
		aOptionsPanel.add(itsIntensityChkBox);
		aOptionsPanel.add(itsIntensityRangeTxtField);
		aOptionsPanel.add(aLbl);
		aOptionsPanel.add(aResetBttn);
		aOptionsPanel.add(itsFilterUpdateBttn);

		JPanel aGalmetiaFragTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGalmetiaFragTypePanel.add(itsGalmetiaFragTypeRBttn);
		aGalmetiaFragTypePanel.add(new JLabel(" "));
		JPanel aPepFragTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPepFragTypePanel.add(itsPeptideFragTypeRBttn);
		aPepFragTypePanel.add(itsPeptideFragTypeCmbBox);
		JPanel aUpdateFragTypePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aUpdateFragTypePanel.add(itsUpdateBttn);
		JPanel aPepUpdatePanel = new JPanel(new BorderLayout());
		aPepUpdatePanel.add(aPepFragTypePanel,BorderLayout.WEST);
		aPepUpdatePanel.add(aUpdateFragTypePanel,BorderLayout.EAST);

		// Both rows have seven cells: the first holds the single galmetia fragment controls padded
		// with empty labels, the second the seven galmetia-galmetia buttons.
		JPanel aFragsPanel = new JPanel(new GridLayout(2,7));
		if(itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE){

			aFragsPanel.add(itsBRBttn);
			aFragsPanel.add(itsCRBttn);
			aFragsPanel.add(itsYRBttn);
			aFragsPanel.add(itsZRBttn);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		else{
			aFragsPanel.add(itsBChkBox);
			aFragsPanel.add(itsCChkBox);
			aFragsPanel.add(itsYChkBox);
			aFragsPanel.add(itsZChkBox);
			aFragsPanel.add(itsGlyAllChkBox);
			aFragsPanel.add(new JLabel(""));
			aFragsPanel.add(new JLabel(""));
		}
		aFragsPanel.add(itsZZRBttn);
		aFragsPanel.add(itsYYRBttn);
		aFragsPanel.add(itsBYRBttn);
		aFragsPanel.add(itsCZRBttn);
		aFragsPanel.add(itsZYRBttn);
		aFragsPanel.add(itsBZRBttn);
		aFragsPanel.add(itsCYRBttn);

		JPanel aTempPanel = new JPanel(new GridLayout(2,0));
		aTempPanel.add(itsGlyRBttn);
		aTempPanel.add(itsGlyGlyRBttn);
		JPanel aCombiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aCombiPanel.add(new JLabel("  "));
		aCombiPanel.add(aTempPanel);
		aCombiPanel.add(aFragsPanel);

		JPanel aGalmetiaFragPanel = new JPanel(new BorderLayout());
		aGalmetiaFragPanel.add(aGalmetiaFragTypePanel,BorderLayout.NORTH);
		aGalmetiaFragPanel.add(aCombiPanel,BorderLayout.CENTER);
		aGalmetiaFragPanel.add(aPepUpdatePanel,BorderLayout.SOUTH);

		JPanel aTempGalmetiaFragPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aTempGalmetiaFragPanel.add(aGalmetiaFragPanel);
		aTempGalmetiaFragPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("GPQA_FRAGMENT_OPTIONS")));
		JPanel aFilterPanel = new JPanel(new BorderLayout());
		aFilterPanel.setBorder(BorderFactory.createEtchedBorder());
		aFilterPanel.add(aTempGalmetiaFragPanel,BorderLayout.CENTER);
		aFilterPanel.add(aOptionsPanel,BorderLayout.SOUTH);

		// The initial enable state is applied only after all controls exist, because these helpers
		// work on the fragment buttons and check boxes.
		setDefaultValueOnReset(false);
		if(itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
			enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		else
		{
			enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
			itsBChkBox.setSelected(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
		}

		// The peptide combo box is usable only while the peptide mode is selected.
		itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragTypeRBttn.isSelected());
		return aFilterPanel;
	}

}
