package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;

public class GPQCFragmentChartDialog extends PAbstractDlg{
    private boolean itsIsColumnPlotSelected = false;
    private ChartPanel itsChartPanel;
    private ClassLoader itsImageLoader;
    private JButton itsUpdateBttn = null;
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
    private Map itsBttnNoJFreeChartMap = new LinkedHashMap<>();
    private ChartDlgFilterData itsChartDlgFilterData = null;
    private int MAX_MZ_ALLOWED_IN_CHART = 30000;
    private int itsBttnNo = 1;
    private JPanel itsMainFilterPanel;
    private JLabel itsPreviousLbl;
    private JLabel itsNextLbl;
    private List itsPButtonList;
    private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
    private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
    private int itsMaxPartNo = 0;
    private int MAX_BUTTON_ALLOWED = 8;
    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private Double itsPeakMbyZValue = new Double(0.0);
    private JComboBox itsPeptideFragTypeCmbBox;
    private JComboBox itsGlycosidicPeptideFragCmb;
    private JCheckBox itsGalmetiaFragChkBox;
    private JCheckBox itsPeptideFragChkBox;
    private JCheckBox itsGlycosidicPeptideFragChkBox;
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
    private boolean itsIsFragbuttonUpdate = true;

    /**
     * Shows the chart for the current part number itsBttnNo, reusing a cached chart when its
     * renderer matches the selected plot style and rebuilding it from the cached dataset
     * otherwise. If no chart is cached for the part, the GUI is rebuilt instead. Afterwards the
     * numbered page buttons, their icons and the Previous/Next links are brought in line with
     * itsBttnNo.
     */
    private void showChart() {
        // The map is keyed by Integer part number, so the lookup needs a boxed value equal to
        // itsBttnNo.
        if (itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo))) {
            JFreeChart aChart = (JFreeChart) itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
            // A cached chart is reused as is only when its renderer already matches the requested
            // style: XYBarRenderer for the column plot, LineAndShapeRenderer for the line plot.
            if (itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer) {
                itsChartPanel.setChart(aChart);
            } else if (!itsIsColumnPlotSelected&& aChart.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer) {
                itsChartPanel.setChart(aChart);
            } else {
                // Mismatched style: the cached XY dataset and tooltips are copied into a new
                // ChartData so createChart can rebuild the chart in the requested style. This
                // assumes the cached chart has an XY plot with an IntervalXYDataset.
                final IntervalXYDataset aDataset = (IntervalXYDataset) aChart.getXYPlot().getDataset();
                JFreeChart jfreechart;
                jfreechart = null;
                final ChartData aData = new ChartData();
                aData.setDataSet(aDataset);
                aData.setToolTipMap(aChart.getXYPlot().getToolTipMap());
                jfreechart = createChart(aData);
                itsChartPanel.setChart(jfreechart);
            }
        } else {
            updateGUI();
            GPQCFragmentChartDialog.this.repaint();
        }
        // Past the first MAX_BUTTON_ALLOWED parts the button labels slide so the last button is
        // the current part. For example, with 8 buttons and itsBttnNo 11 the labels run 4 to 11.
        if (itsBttnNo > MAX_BUTTON_ALLOWED) {
            for (int i = 0; i < itsPButtonList.size(); i++) {
                final PButton aPButton = (PButton) itsPButtonList.get(i);
                aPButton.setText(new StringBuilder(String.valueOf(itsBttnNo - MAX_BUTTON_ALLOWED + (i + 1))).toString());
            }
        } else {
            for (int i = 0; i < itsPButtonList.size(); i++) {
                final PButton aPButton = (PButton) itsPButtonList.get(i);
                aPButton.setText(new StringBuilder(String.valueOf(i + 1)).toString());
            }
        }
        PButton aPButton = null;
        // The pressed icon marks the button whose label equals the current part number; all other
        // buttons are reset to the default image.
        for (int i = 0; i < itsPButtonList.size(); i++) {
            aPButton = (PButton) itsPButtonList.get(i);
            if (aPButton.getText().equals(new String(new StringBuilder(String.valueOf(itsBttnNo)).toString()))) aPButton.setIcon(aPButton.getPressedIcon());
            else aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
        }
        // At the last part the Next link is shown as plain text and disabled. Otherwise, while
        // within the first window, the Previous link is disabled because there is nothing before
        // button 1.
        if (itsBttnNo == itsMaxPartNo) {
            itsNextLbl.setText("Next>>");
            itsNextLbl.setEnabled(false);
        } else if (itsBttnNo <= itsPButtonList.size()) {
            itsPreviousLbl.setText("<<Previous");
            itsPreviousLbl.setEnabled(false);
        }
        // Next becomes an active HTML link only while there is a later part and the parts
        // outnumber the buttons.
        if (itsBttnNo + 1 <= itsMaxPartNo && itsMaxPartNo > itsPButtonList.size()) {
            itsNextLbl.setText(new StringBuilder("<html>").append(itsNextText).toString());
            itsNextLbl.setEnabled(true);
        }
        // Previous becomes active only once the window has slid past the first page. The size
        // check keeps an empty button list from enabling it.
        if (itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0) {
            itsPreviousLbl.setText(new StringBuilder("<html>").append(itsPrevText).toString());
            itsPreviousLbl.setEnabled(true);
        }
    }

    public void setIsMZRangeChkBoxSel(final boolean theSel) {
        itsIsMZRangeChkBoxSel = theSel;
    }

    public void setIsIntensityRangeChkBoxSel(final boolean theSel) {
        itsIsIntensityChkBoxSel = theSel;
    }

    public void setIsReferencePeakChkBoxSel(final boolean theSel) {
        itsIsRefPeakChkBoxSel = theSel;
    }

    /**
     * Builds the fragment-type controls, their mutual enable/disable wiring, the update, cancel
     * and help buttons, and then snapshots the filter state. Any exception is printed and
     * swallowed, so a failure part way through returns null or a partly built panel.
     */
    private JPanel init() {
        try {
            itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
            itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
            itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
            itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
            // The B/C/Y/Z radio buttons are mutually exclusive. The same four types also exist as
            // independent check boxes, with an "All" box that mirrors them.
            final ButtonGroup aGlyFragGrp = new ButtonGroup();
            aGlyFragGrp.add(itsBRBttn);
            aGlyFragGrp.add(itsCRBttn);
            aGlyFragGrp.add(itsYRBttn);
            aGlyFragGrp.add(itsZRBttn);
            itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));
            itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
            itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
            itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));
            itsGlyAllChkBox = new JCheckBox("All");
            // "All" drives the four type boxes. Each type box in turn recomputes "All", so the two
            // stay consistent either way.
            itsGlyAllChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final boolean aSelection = itsGlyAllChkBox.isSelected();
                    selectAllGlyChkBoxes(aSelection);
                }
            });
            itsBChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsCChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsYChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsZChkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    enableDisableGlyAllChkBox();
                }
            });
            itsZZRBttn = new JRadioButton(MenuBundle.getValue("ZZ_FRAG_TYPE"));
            itsYYRBttn = new JRadioButton(MenuBundle.getValue("YY_FRAG_TYPE"));
            itsBYRBttn = new JRadioButton(MenuBundle.getValue("YB_FRAG_TYPE"));
            itsCZRBttn = new JRadioButton(MenuBundle.getValue("CZ_FRAG_TYPE"));
            itsZYRBttn = new JRadioButton(MenuBundle.getValue("YZ_FRAG_TYPE"));
            itsBZRBttn = new JRadioButton(MenuBundle.getValue("BZ_FRAG_TYPE"));
            itsCYRBttn = new JRadioButton(MenuBundle.getValue("CY_FRAG_TYPE"));
            final ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
            aGlyGlyFragGrp.add(itsZZRBttn);
            aGlyGlyFragGrp.add(itsYYRBttn);
            aGlyGlyFragGrp.add(itsBYRBttn);
            aGlyGlyFragGrp.add(itsCZRBttn);
            aGlyGlyFragGrp.add(itsZYRBttn);
            aGlyGlyFragGrp.add(itsBZRBttn);
            aGlyGlyFragGrp.add(itsCYRBttn);
            itsGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
            itsGlyRBttn.setMnemonic('Y');
            // In sequence view the galmetia types are offered as single-choice radio buttons; in
            // other views they are check boxes. Selecting galmetia fragments always disables the
            // galmetia-galmetia pairs.
            itsGlyRBttn.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(final ChangeEvent e) {
                    if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
                    else enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
                    if (itsGlyRBttn.isSelected()) enableDisableGlyGlyRBttns(false);
                }
            });
            itsGlyGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
            itsGlyGlyRBttn.setMnemonic('I');
            // Choosing galmetia-galmetia clears every galmetia check box and enables the paired types.
            // Outside sequence view it also disables the single-type check boxes.
            itsGlyGlyRBttn.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(final ChangeEvent e) {
                    if (itsGlyGlyRBttn.isSelected()) {
                        selectAllGlyChkBoxes(false);
                        enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isEnabled() && itsGlyGlyRBttn.isSelected());
                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) enableDisableGlyChkBoxes(false);
                    }
                }
            });
            // Galmetia-galmetia fragments are not available in sequence view.
            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) itsGlyGlyRBttn.setEnabled(false);
            // Galmetia and galmetia-galmetia fragment modes are mutually exclusive.
            final ButtonGroup aFragGrp = new ButtonGroup();
            aFragGrp.add(itsGlyRBttn);
            aFragGrp.add(itsGlyGlyRBttn);
            itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));
            itsUpdateBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    // The Thread is never started; invokeLater only calls its run method on the
                    // event dispatch thread. That keeps the dialogs and Swing updates on that
                    // thread.
                    final Thread aThread = new Thread() {

                        @Override
                        public void run() {
                            // All three numeric fields must hold valid input before anything runs;
                            // otherwise the click does nothing.
                            if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) try {
                                // At least one fragment family has to be chosen. In sequence view
                                // only galmetia and peptide count, because glycosidic-peptide is not
                                // offered there.
                                if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                    if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected()) {
                                        JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                } else if (!itsGalmetiaFragChkBox.isSelected() && !itsPeptideFragChkBox.isSelected() && !itsGlycosidicPeptideFragChkBox.isSelected()) {
                                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("GPQA_NO_FRAG_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                // true marks this as a fragment-button update, as opposed to the
                                // filter-only update below, which passes false.
                                doUpdateBttnAction(true);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    };
                    SwingUtilities.invokeLater(aThread);
                }
            });
            itsFilterUpdateBttn = new JButton(MenuBundle.getValue("FILTER_UPDATE_BTN"));
            itsFilterUpdateBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    final Thread aThread = new Thread() {

                        @Override
                        public void run() {
                            if (itsRangeFromTxtField.isValidData() && itsRangeToTxtField.isValidData() && itsIntensityRangeTxtField.isValidData()) try {
                                doUpdateBttnAction(false);
                            } catch (final Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    };
                    SwingUtilities.invokeLater(aThread);
                }
            });
            final JButton aCancelBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
            aCancelBttn.setDefaultCapable(false);
            aCancelBttn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent ae) {
                    dispose();
                }
            });
            final JButton aHelpBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
            aHelpBttn.setMnemonic('H');
            aHelpBttn.addActionListener(itsBtnListener);
            aHelpBttn.setDefaultCapable(false);
            aHelpBttn.setPreferredSize(aCancelBttn.getPreferredSize());
            // The FlowLayout constant 2 is RIGHT, so Cancel and Help sit at the right edge.
            final JPanel aButtonPanel = new JPanel(new FlowLayout(2));
            aButtonPanel.add(aCancelBttn);
            aButtonPanel.add(aHelpBttn);
            itsMainFilterPanel = new JPanel();
            itsMainFilterPanel.setLayout(new BoxLayout(itsMainFilterPanel, BoxLayout.Y_AXIS));
            itsMainFilterPanel.add(getFragTypePanel());
            itsMainFilterPanel.add(aButtonPanel);
            // This runs last because it reads the field and check box values. Those components
            // must already exist; otherwise the exception is caught by the handler below.
            setChartDlgFilterData();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return itsMainFilterPanel;
    }

    private void enableDisableGlyAllChkBox() {
        final boolean aSelection1 = itsBChkBox.isSelected();
        final boolean aSelection2 = itsCChkBox.isSelected();
        final boolean aSelection3 = itsYChkBox.isSelected();
        final boolean aSelection4 = itsZChkBox.isSelected();
        // "All" is ticked only when all four type boxes are ticked.
        itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4);
    }

    private void selectAllGlyChkBoxes(final boolean theStatus) {
        itsBChkBox.setSelected(theStatus);
        itsCChkBox.setSelected(theStatus);
        itsYChkBox.setSelected(theStatus);
        itsZChkBox.setSelected(theStatus);
        itsGlyAllChkBox.setSelected(theStatus);
    }

    private void enableDisableGlyChkBoxes(final boolean theStatus) {
        itsBChkBox.setEnabled(theStatus);
        itsCChkBox.setEnabled(theStatus);
        itsYChkBox.setEnabled(theStatus);
        itsZChkBox.setEnabled(theStatus);
        itsGlyAllChkBox.setEnabled(theStatus);
    }

    private void enableDisableGlyRBttns(final boolean theStatus) {
        itsBRBttn.setEnabled(theStatus);
        itsCRBttn.setEnabled(theStatus);
        itsYRBttn.setEnabled(theStatus);
        itsZRBttn.setEnabled(theStatus);
    }

    private void enableDisableGlyGlyRBttns(final boolean theStatus) {
        itsZZRBttn.setEnabled(theStatus);
        itsYYRBttn.setEnabled(theStatus);
        itsBYRBttn.setEnabled(theStatus);
        itsCZRBttn.setEnabled(theStatus);
        itsZYRBttn.setEnabled(theStatus);
        itsBZRBttn.setEnabled(theStatus);
        itsCYRBttn.setEnabled(theStatus);
    }

    /**
     * Captures the current filter settings into a new ChartDlgFilterData. The integer and double
     * parsing throws NumberFormatException if a field holds non-numeric text.
     */
    private void setChartDlgFilterData() {
        itsChartDlgFilterData = new ChartDlgFilterData();
        itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
        itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
        itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
        itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
        // With the reference peak option on, the upper m/z bound is the stored peak value for
        // fragment-button updates and the combo selection otherwise. With it off, the bound comes
        // from the "to" text field.
        if (itsReferencePeakChkBox.isSelected()) if (itsIsFragbuttonUpdate) itsChartDlgFilterData.setMZToRange(itsPeakMbyZValue);
        else itsChartDlgFilterData.setMZToRange((Double) itsReferencePeakCmbBox.getSelectedItem());
        else itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
        // The chart is always capped at MAX_MZ_ALLOWED_IN_CHART, 30000.
        itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
        // The fragment-type selections are recorded only for families whose check box is ticked;
        // otherwise they keep whatever default ChartDlgFilterData gives them.
        if (itsPeptideFragChkBox.isSelected()) itsChartDlgFilterData.setFragTypeSel((String) itsPeptideFragTypeCmbBox.getSelectedItem());
        if (itsGlycosidicPeptideFragChkBox.isSelected()) itsChartDlgFilterData.setGPFragTypeSel((String) itsGlycosidicPeptideFragCmb.getSelectedItem());
    }
}
