package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Search dialog that owns the data tables and restores saved advanced search choices into an
 * advanced search dialog.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg {

	private String itsHelpIndex = "";

	private String itsHelpAdvIndex = "";

	private AdvSearchDlg_GPQC itsAdvanceDlg;

	public StandardSearchParameters itsStandardSearchParameters;

	private XMLParameter itsXMLParameter;

	private JTable itsDataTable;

	private JTable itsPepDataTable;
	/**
	 * Sets the column width. setMinWidth () and setMaxWidth () setting the
	 * minimum width and maximum width of the first five columns
	 * 
	 **/
	private void setColumnWidth() {

		// Widths are set for columns 0 to 4 only, so the column model must hold at least five
		// columns; a smaller model throws.
		itsDataTable.getColumnModel().getColumn(0).setMinWidth(250);
		itsDataTable.getColumnModel().getColumn(0).setMaxWidth(400);

		itsDataTable.getColumnModel().getColumn(1).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(1).setMaxWidth(100);

		itsDataTable.getColumnModel().getColumn(2).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(2).setMaxWidth(100);

		itsDataTable.getColumnModel().getColumn(3).setMinWidth(150);
		itsDataTable.getColumnModel().getColumn(3).setMaxWidth(200);

		itsDataTable.getColumnModel().getColumn(4).setMinWidth(50);
		itsDataTable.getColumnModel().getColumn(4).setMaxWidth(100);

	}

	/**
	 * Method to set column header images for the peptide data table
	 */

	private void setHeaderImagesGPQC() {

		// The table model must be a PDefaultTableModel, or this cast throws; one renderer instance
		// is shared by all columns.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsPepDataTable.getModel())
				.getHeaderRenderer();

		// Images are registered per column index, so the count must match the model's current
		// columns.
		for (int i = 0; i < itsPepDataTable.getModel().getColumnCount(); i++) {

			/**
			 * set the header renderer of the column
			 */
			itsPepDataTable.getColumnModel().getColumn(i)
					.setHeaderRenderer(aHeaderRenderer);

			/**
			 * set the asc and desc and none images
			 * 
			 */
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}

	}

	/**
	 * Method to set column header images
	 * 
	 * 
	 */
	private void setHeaderImages() {

		// The table model must be a PDefaultTableModel, or this cast throws; one renderer instance
		// is shared by all columns.
		SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel) itsDataTable
				.getModel()).getHeaderRenderer();

		for (int i = 0; i < itsDataTable.getModel().getColumnCount(); i++) {

			/**
			 * set the header renderer of the column
			 */
			itsDataTable.getColumnModel().getColumn(i)
					.setHeaderRenderer(aHeaderRenderer);

			/**
			 * set the asc and desc and none images
			 * 
			 */
			aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
		}

	}

	/**
	 * Creates the advance search dialog and fills it with the given
	 * parameters
	 * 
	 * @param theAdvancedSearchParameters
	 */

	public void setAdvanceParameters(
			AdvancedSearchParameters theAdvancedSearchParameters) {

		// Each call builds a fresh advanced dialog and replaces any earlier one, so selections not
		// restored below keep the new dialog's defaults; itsStandardSearchParameters must be set
		// first.
		itsAdvanceDlg = new AdvSearchDlg_GPQC(itsParentFrame, itsHelpIndex,
				itsHelpAdvIndex, itsXMLParameter, itsStandardSearchParameters
						.getAdvSrchParam());
		itsAdvanceDlg.setAdvStdSearchParameters(itsStandardSearchParameters
				.getAdvSrchParam());

		// A null or blank class falls back to the first combo entry; the subclass, source and
		// pathway below follow the same rule.
		if (theAdvancedSearchParameters.getSelectedClass() != null
				&& theAdvancedSearchParameters.getSelectedClass().trim()
						.length() > 0) {
			/**
			 * show selected Compound class
			 * 
			 */
			getAdvSearchDlg().getClassComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedClass());
		} else
			getAdvSearchDlg().getClassComboBox().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedSubClass() != null
				&& theAdvancedSearchParameters.getSelectedSubClass().trim()
						.length() > 0)
			/**
			 * show selected Compound subclass
			 * 
			 */
			getAdvSearchDlg().getSubClassComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSubClass());
		else
			getAdvSearchDlg().getSubClassComboBox().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedSource() != null
				&& theAdvancedSearchParameters.getSelectedSource().trim()
						.length() > 0)

			/**
			 * show selected Compound source
			 * 
			 */
			getAdvSearchDlg().getSourceList().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSource());
		else
			getAdvSearchDlg().getSourceList().setSelectedIndex(0);

		if (theAdvancedSearchParameters.getSelectedPathway() != null
				&& theAdvancedSearchParameters.getSelectedPathway().trim()
						.length() > 0)

			/**
			 * show selected Compound pathway
			 * 
			 */
			getAdvSearchDlg().getPathwayList().setSelectedItem(
					theAdvancedSearchParameters.getSelectedPathway());
		else
			getAdvSearchDlg().getPathwayList().setSelectedIndex(0);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getClassMatchStatus() == 1)
			getAdvSearchDlg().getClassMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getSubClassMatchStatus() == 1)
			getAdvSearchDlg().getSubClassMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getSourceMatchStatus() == 1)
			getAdvSearchDlg().getSourceMatchCheckBox().setSelected(true);

		/**
		 * if the match status is one then check the check box
		 */
		if (theAdvancedSearchParameters.getPathwayMatchStatus() == 1)
			getAdvSearchDlg().getPathwayMatchCheckBox().setSelected(true);

		/**
		 * if the selected value of the SearchStructure combobox is not null
		 * then,
		 */
		if (theAdvancedSearchParameters.getSelectedSearchStructure() != null)
			/**
			 * show selected SearchStructure item value from AdvancedSearch
			 * Parameters classs
			 */
			getAdvSearchDlg().getSearchStructureComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedSearchStructure());

		// A null galmetia type, like a null search structure above, leaves the combo at its initial
		// selection.
		if (theAdvancedSearchParameters.getSelectedGalmetiaType() != null)

			/**
			 * show selected glycantType item value from AdvancedSearch
			 * Parameters class
			 */
			getAdvSearchDlg().getGlycantTypeComboBox().setSelectedItem(
					theAdvancedSearchParameters.getSelectedGalmetiaType());

		// The reducing-sugar index is one-based, so 0 or less means nothing is chosen and index n
		// ticks list element n - 1.
		if (theAdvancedSearchParameters.getSelectedReducingSugarIndex() > 0) {
			/**
			 * show selected reducing sugar item list value from
			 * AdvancedSearchParameters class
			 */
			((JCheckBox) getAdvSearchDlg().getReducingEndSugarCheckBoxList()
					.getModel().getElementAt(
							theAdvancedSearchParameters
									.getSelectedReducingSugarIndex() - 1))
					.setSelected(true);
		}

		// Only some dialogs have a database field; when absent, the stored database name is
		// ignored.
		if (getAdvSearchDlg().getDatabaseField() != null) {

			// A null or empty database name selects "Simglycan" instead.
			if (theAdvancedSearchParameters.getDatabaseName() != null
					&& !theAdvancedSearchParameters.getDatabaseName().equals(
							"")) {
				getAdvSearchDlg().getDatabaseField().setSelectedItem(
						theAdvancedSearchParameters.getDatabaseName());
			} else {
				getAdvSearchDlg()
						.getDatabaseField()
						.setSelectedItem("Simglycan");
			}

		}

		/**
		 * get the index value of non-reducing end sugar list from the
		 * AdvancedSearchParamter and set that value in advance search dialog.
		 * 
		 */
		int i = 0;
		int aNonReducingEndSugarSize = getAdvSearchDlg()
				.getNonReducingEndSugarCheckBoxList().getModel().getSize();
		JCheckBox aCheck = null;

		/**
		 * Get Non Reducing checkbox index from advance search parameters class
		 * and set the check box in advance seaarch dialog.
		 * 
		 */
		if (theAdvancedSearchParameters.getSeletedNonReducingSugarIndex() != null) {
			// Every non-reducing check box is set, ticked when its zero-based index appears as a
			// string in the stored selection and cleared otherwise; a null selection leaves all
			// boxes as the new dialog built them.
			while (i < aNonReducingEndSugarSize) {
				if (theAdvancedSearchParameters
						.getSeletedNonReducingSugarIndex().contains(
								new StringBuilder(String.valueOf(i)).toString())) {
					aCheck = (JCheckBox) getAdvSearchDlg()
							.getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(true);
					i++;
				} else {
					aCheck = (JCheckBox) getAdvSearchDlg()
							.getNonReducingEndSugarCheckBoxList().getModel()
							.getElementAt(new Integer(i));
					aCheck.setSelected(false);
					i++;
				}

			}
		}

		// These flags only ever tick their boxes and never clear them; an unticked box relies on
		// the fresh dialog's default state.
		if (theAdvancedSearchParameters.getisAGlycaIncluded()) {
			getAdvSearchDlg().getAGlycaCheckBox().setSelected(true);

		}

		if (theAdvancedSearchParameters.getisBioSourceincluded()) {
			getAdvSearchDlg().getBiologicalSourceCheckBox().setSelected(true);

		}

	}

}
