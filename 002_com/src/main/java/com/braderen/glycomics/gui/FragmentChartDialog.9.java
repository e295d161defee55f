package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.GlycosidicModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FragmentChartDialog extends PAbstractDlg {

    private MSAnnotationPanel itsMSAnnotationPanel = null;
    private JCheckBox itsMZRangeChkBox;
    private DoubleField itsRangeToTxtField;
    private DoubleField itsRangeFromTxtField;
    private IntegerField itsIntensityRangeTxtField;
    private JCheckBox itsIntensityChkBox;
    private JCheckBox itsReferencePeakChkBox;
    private JComboBox itsReferencePeakCmbBox;
    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private JButton itsOkBtnforFragmentnformationPanel;
    private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(this);
    /**
     * The instance of list having the selected frag levels.
     */
    private List itsFragLevelSelList = new ArrayList();
    private boolean aIsSuccesiveRepresentation = true;
    
    private Map itsSelRowMap = new LinkedHashMap();
    
    private void setDefaultValueOnReset(boolean isReset)
	{
    	itsMZRangeChkBox.setSelected(true);
        itsRangeFromTxtField.setEnabled(true);
        itsRangeToTxtField.setEnabled(true);

        itsIntensityChkBox.setSelected(true);
        itsIntensityRangeTxtField.setEnabled(true);

        itsReferencePeakChkBox.setSelected(false);

        // Only a reset in sequence plot view touches the reference-peak combo; on the initial
        // setup, or in other views, its selection and enabled state are left as they are.
        if(isReset && itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
		{
			// on reset to default the intensity reference view should
			// be set to the last history fragment
			itsReferencePeakCmbBox.setSelectedIndex(itsReferencePeakCmbBox.getItemCount()-1);
			itsReferencePeakCmbBox.setEnabled(false);
		}
	}

    private JPanel getFragmentnformationPanel() {
        JPanel aPanel = new JPanel(new BorderLayout());

        JPanel aNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        aNamePanel.add(new JLabel(MenuBundle.getValue("FRAG_TITLE")));
        aPanel.add(aNamePanel, BorderLayout.NORTH);

        aPanel.add(getTablePanelForFragmentnformationPanel(), BorderLayout.CENTER);
        aPanel.add(getBtnPanelForFragmentnformationPanel(), BorderLayout.SOUTH);
        return aPanel;
    }

    Vector itsInformationTableDataVector = new Vector();

    private JPanel getTablePanelForFragmentnformationPanel() {
        JPanel aPanel = new JPanel(new BorderLayout());

        GlycosidicModel aTempGlycosidicModel = new GlycosidicModel();
        // The model is bound to the shared field vector, so rows added to
        // itsInformationTableDataVector later appear in this table without building a new model.
        aTempGlycosidicModel.setDataVector(itsInformationTableDataVector);
        Vector aColumnNameVector = new Vector();
        aColumnNameVector.add("m/z");
        aColumnNameVector.add("Intensity");
        aColumnNameVector.add("Fragments");
        aColumnNameVector.add("Charge State");
        // The adduct column is added only when a user-defined adduct is selected, so the column
        // count, and the index of "Select", shifts by one depending on that setting.
        if (itsMSAnnotationPanel.getIsUserDefinedAdductSelected()) {
            aColumnNameVector.add(MenuBundle.getValue("MS_ANNOTATION_ADDUCT_COL"));
        }
        aColumnNameVector.add("Select");
        aTempGlycosidicModel.setColumnIdentifiers(aColumnNameVector);

        itsFragmentInformationTableView.setGlycosidicModel(aTempGlycosidicModel);
        // The selection list and the row map are handed over as the same instances, so changes the
        // table view makes to them are seen by this dialog.
        itsFragmentInformationTableView.setFragLevelSelList(itsFragLevelSelList);
        itsFragmentInformationTableView.setIsSuccessiveMode(aIsSuccesiveRepresentation);
        itsFragmentInformationTableView.setMbyZSelFragMap(itsSelRowMap);

        JScrollPane aPeptideScrollPane = new JScrollPane(itsFragmentInformationTableView.getGlycosidicTable());
        aPeptideScrollPane.setBackground(Color.white);
        aPanel.add(aPeptideScrollPane);

        // The panel height follows the screen, leaving 375 pixels for the rest of the dialog; e.g.
        // a 1080-pixel screen gives 705. On screens under 375 pixels the height goes negative.
        int aheight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        int aWidth = 200;
        aPanel.setPreferredSize(new Dimension(aWidth, aheight - 375));
        return aPanel;
    }

    private JPanel getBtnPanelForFragmentnformationPanel() {
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        itsOkBtnforFragmentnformationPanel = new JButton(MenuBundle.getValue("SELECT_UPDATE_BTN"));
        aPanel.add(itsOkBtnforFragmentnformationPanel);
        // The button is created anew on each call, so the field always refers to the button from
        // the latest panel.
        itsOkBtnforFragmentnformationPanel.addActionListener(itsBtnListener);
        return aPanel;
    }
}
