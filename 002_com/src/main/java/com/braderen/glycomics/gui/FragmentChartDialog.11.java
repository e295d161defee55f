package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.ChartData;
import com.braderen.glycomics.data.ChartDlgFilterData;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.IntervalXYDataset;

@SuppressWarnings("serial")

public class FragmentChartDialog extends PAbstractDlg
{

        private TopFrame itsTopFrame;
        private boolean itsIsColumnPlotSelected = false;
        private ChartPanel itsChartPanel;
        private ClassLoader itsImageLoader;
        private JButton itsUpdateBttn = null;

        private JPanel itsMainFilterPanel;

        private boolean itsIsMZRangeChkBoxSel;
        private JCheckBox itsMZRangeChkBox;
        private DoubleField itsRangeToTxtField;
        private DoubleField itsRangeFromTxtField;
        private IntegerField itsIntensityRangeTxtField;
        private JCheckBox itsIntensityChkBox;
        private JCheckBox itsReferencePeakChkBox;
        private JComboBox itsReferencePeakCmbBox;
        private boolean itsIsRefPeakChkBoxSel;
        private int MAX_MZ_ALLOWED_IN_CHART = 30000;
        private JLabel itsPreviousLbl;
        private JLabel itsNextLbl;
        private List itsPButtonList;
        private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
        private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
        private int itsMaxPartNo = 0;
        private int MAX_BUTTON_ALLOWED = 8;
        private Color itsMatchColor;
        private Color itsUnMatchColor;
        private Color itsWaterLossColor;
        private Color itsAmmnoiaLossColor;
        private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
        private Map itsFragNameCartoonMap = new LinkedHashMap();
        private Double itsPeakMbyZValue = new Double(0.0);
        private boolean itsIsLossOfAmmoniaChkBoxSel;
        private boolean itsIsLossOfWaterChkBoxSel;
        private JRadioButton itsPeptideFragTypeRBttn;
        private JComboBox itsPeptideFragTypeCmbBox;
        private JCheckBox itsBChkBox;
        private JCheckBox itsCChkBox;
        private JCheckBox itsYChkBox;
        private JCheckBox itsZChkBox;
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
        private JCheckBox itsGlyAllChkBox;

        private JButton itsFilterUpdateBttn = null;
        private boolean itsIsFragbuttonUpdate = true;
        CartoonChartPanel itsCartoonChartPanel;

        class SGProgressBarClass implements Runnable
        {

                private SGProgressBarDlg aSGProgressBarDlg;

                public SGProgressBarClass(final SGProgressBarDlg theSGProgressBarDlg)
                {
                        aSGProgressBarDlg = theSGProgressBarDlg;
                }

                public void run()
                {
                        execute();
                }

                private void execute()
                {
                        itsFromSGProgress = true;
                        itsChartPanel = createPanel();
                        aSGProgressBarDlg.setProgressBarFinite();
                        aSGProgressBarDlg.setMessage("Completed");
                        aSGProgressBarDlg.setButtonTitle("Close");
                        if (aSGProgressBarDlg.getIsCheckBoxSelected())
                        {
                                aSGProgressBarDlg.dispose();
                        }
                }

        }

        private void showChart()
        {
                // Charts already built are cached per page number; a hit reuses the cached chart
                // instead of rebuilding it, and a miss falls through to updateGUI, which builds
                // the chart on a worker thread.
                if (itsBttnNoJFreeChartMap.containsKey(new Integer(itsBttnNo)))
                {
                        JFreeChart aChart = (JFreeChart)itsBttnNoJFreeChartMap.get(new Integer(itsBttnNo));
                        // A cached chart is reused as is only when its renderer matches the
                        // selected plot style: an XYBarRenderer for the column plot, a
                        // LineAndShapeRenderer for the line plot. Otherwise its dataset and
                        // tooltips are copied into a new chart of the selected style.
                        if (itsIsColumnPlotSelected && aChart.getXYPlot().getRenderer() instanceof XYBarRenderer)
                        {
                                itsChartPanel.setChart(aChart);
                        }
                        else if (!itsIsColumnPlotSelected && aChart.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer)
                        {
                                itsChartPanel.setChart(aChart);
                        }
                        else
                        {
                                // The rebuild reads the dataset and tooltip map from the XY plot,
                                // so it assumes the cached chart was built as an XY chart.
                                IntervalXYDataset aDataset = (IntervalXYDataset)aChart.getXYPlot().getDataset();
                                JFreeChart aNewChart = null;
                                ChartData aData = new ChartData();
                                aData.setDataSet(aDataset);
                                aData.setToolTipMap(aChart.getXYPlot().getToolTipMap());
                                aNewChart = createChart(aData);
                                itsChartPanel.setChart(aNewChart);
                        }
                }else
                {
                        updateGUI();
                }

                // For button number more than MAX_BUTTON_ALLOWED
                if (itsBttnNo > MAX_BUTTON_ALLOWED)
                {
                        for (int i = 0; i < itsPButtonList.size(); i++)
                        {
                                PButton aPButton = (PButton)itsPButtonList.get(i);
                                aPButton.setText(itsBttnNo - MAX_BUTTON_ALLOWED + (i + 1) + "");
                        }
                }
                // For button number up to MAX_BUTTON_ALLOWED
                else
                {
                        // Up to the limit the buttons are simply numbered 1 to the list size, so
                        // the current page is always one of them.
                        for (int i = 0; i < itsPButtonList.size(); i++)
                        {
                                PButton aPButton = (PButton)itsPButtonList.get(i);
                                aPButton.setText(i + 1 + "");
                        }
                }

                // Find the button which is pressed 
                PButton aPButton = null;
                for (int i = 0; i < itsPButtonList.size(); i++)
                {
                        aPButton = (PButton)itsPButtonList.get(i);
                        // The pressed button is found by its text, so this only works after the
                        // relabelling above. A page number that appears on no button leaves every
                        // button showing the unpressed image.
                        if (aPButton.getText().equals(new String(itsBttnNo + "")))
                        {
                                aPButton.setIcon(aPButton.getPressedIcon());
                        }else
                        {
                                aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                        }

                }

                // Disable Next on the last part, or Previous within the first buttons
                if (itsBttnNo == itsMaxPartNo)
                {
                        itsNextLbl.setText("Next>>");
                        itsNextLbl.setEnabled(false);
                }
                else if (itsBttnNo <= itsPButtonList.size())
                {
                        itsPreviousLbl.setText("<<Previous");
                        itsPreviousLbl.setEnabled(false);
                }
                // Next 
                if ((itsBttnNo + 1 <= itsMaxPartNo) && itsMaxPartNo > itsPButtonList.size())
                {
                        itsNextLbl.setText("<html>" + itsNextText);
                        itsNextLbl.setEnabled(true);
                }

                // Previous 
                if (itsBttnNo > itsPButtonList.size() && itsPButtonList.size() != 0)
                {
                        itsPreviousLbl.setText("<html>" + itsPrevText);
                        itsPreviousLbl.setEnabled(true);
                }

        }

        public void setIsMZRangeChkBoxSel(boolean theSel)
        {
                itsIsMZRangeChkBoxSel = theSel;
        }

        private boolean itsIsIntensityChkBoxSel;
        public void setIsIntensityRangeChkBoxSel(boolean theSel)
        {
                itsIsIntensityChkBoxSel = theSel;
        }

        public void setIsReferencePeakChkBoxSel(boolean theSel)
        {
                itsIsRefPeakChkBoxSel = theSel;
        }


        /**
         * Builds the fragment-type controls and the Cancel/Help buttons and returns the filter
         * panel. Any exception is printed and swallowed, so the caller may receive a partly built
         * panel, or null if the failure happens before itsMainFilterPanel is assigned.
         */
        private JPanel init()
        {
                try
                {
                        itsBRBttn = new JRadioButton(MenuBundle.getValue("B_FRAG_TYPE"));
                        itsCRBttn = new JRadioButton(MenuBundle.getValue("C_FRAG_TYPE"));
                        itsYRBttn = new JRadioButton(MenuBundle.getValue("Y_FRAG_TYPE"));
                        itsZRBttn = new JRadioButton(MenuBundle.getValue("Z_FRAG_TYPE"));
                        // The B/C/Y/Z radio buttons share one group, so at most one single-galmetia
                        // fragment type can be selected in the sequence view.
                        ButtonGroup aGlyFragGrp = new ButtonGroup();
                        aGlyFragGrp.add(itsBRBttn);
                        aGlyFragGrp.add(itsCRBttn);
                        aGlyFragGrp.add(itsYRBttn);
                        aGlyFragGrp.add(itsZRBttn);
                        itsBChkBox = new JCheckBox(MenuBundle.getValue("B_FRAG_TYPE"));
                        itsCChkBox = new JCheckBox(MenuBundle.getValue("C_FRAG_TYPE"));
                        itsYChkBox = new JCheckBox(MenuBundle.getValue("Y_FRAG_TYPE"));
                        itsZChkBox = new JCheckBox(MenuBundle.getValue("Z_FRAG_TYPE"));
                        itsGlyAllChkBox = new JCheckBox("All");

                        // "All" sets all four fragment check boxes to its own state, and each box
                        // in turn recomputes "All" from the four boxes, so the two stay consistent
                        // both ways.
                        itsGlyAllChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        boolean aSelection = itsGlyAllChkBox.isSelected();
                                        selectAllGlyChkBoxes(aSelection);
                                }
                        });

                        itsBChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsCChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsYChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                        enableDisableGlyAllChkBox();
                                }
                        });
                        itsZChkBox.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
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
                        ButtonGroup aGlyGlyFragGrp = new ButtonGroup();
                        aGlyGlyFragGrp.add(itsZZRBttn);
                        aGlyGlyFragGrp.add(itsYYRBttn);
                        aGlyGlyFragGrp.add(itsBYRBttn);
                        aGlyGlyFragGrp.add(itsCZRBttn);
                        aGlyGlyFragGrp.add(itsZYRBttn);
                        aGlyGlyFragGrp.add(itsBZRBttn);
                        aGlyGlyFragGrp.add(itsCYRBttn);
                        itsGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_FRAG"));
                        itsGlyRBttn.setMnemonic(KeyEvent.VK_Y);

                        // Outside the sequence view, the galmetia choice drives the B/C/Y/Z check
                        // boxes; in the sequence view, it drives the radio buttons. A disabled
                        // radio button counts as off. Choosing the single-galmetia fragment disables
                        // the double-fragment options.
                        itsGlyRBttn.addChangeListener(new ChangeListener()
                        {

                                public void stateChanged(ChangeEvent e)
                                {

                                        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                                        {
                                                enableDisableGlyChkBoxes((itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled()));
                                        }else
                                        {
                                                enableDisableGlyRBttns((itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled()));
                                        }
                                        if (itsGlyRBttn.isSelected())
                                        {
                                                enableDisableGlyGlyRBttns(false);
                                        }
                                }

                        });

                        itsGlyGlyRBttn = new JRadioButton(MenuBundle.getValue("GLY_GLY_FRAG"));
                        itsGlyGlyRBttn.setMnemonic(KeyEvent.VK_I);


                        // Choosing double fragments clears the single-fragment check boxes and
                        // enables the paired types. Outside the sequence view it also disables the
                        // check boxes, so the two modes cannot be mixed.
                        itsGlyGlyRBttn.addChangeListener(new ChangeListener()
                        {

                                public void stateChanged(ChangeEvent e)
                                {
                                        if (itsGlyGlyRBttn.isSelected())
                                        {
                                                selectAllGlyChkBoxes(false);
                                                enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isEnabled() && itsGlyGlyRBttn.isSelected());
                                                if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                                                {
                                                        enableDisableGlyChkBoxes(false);
                                                }
                                        }
                                }

                        });


                        // Double fragments are not offered in the sequence view.
                        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
                        {
                                itsGlyGlyRBttn.setEnabled(false);
                        }

                        // The single and double fragment radio buttons share a group, so exactly
                        // one mode is active once either is chosen.
                        ButtonGroup aFragGrp = new ButtonGroup();
                        aFragGrp.add(itsGlyRBttn);
                        aFragGrp.add(itsGlyGlyRBttn);
                        JPanel aButtonPanel = new JPanel(new BorderLayout());

                        itsUpdateBttn = new JButton(MenuBundle.getValue("FRAG_UPDATE_BTN"));

                        // The update button calls doUpdateBttnAction with true and the filter
                        // update button with false. Exceptions are only printed, so a failed
                        // update leaves the dialog open as it was.
                        itsUpdateBttn.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent ae)
                                {
                                        try
                                        {
                                                doUpdateBttnAction(true);
                                        }
                                        catch (Exception e)
                                        {
                                                e.printStackTrace();
                                        }

                                }
                        });


                        itsFilterUpdateBttn = new JButton(MenuBundle.getValue("FILTER_UPDATE_BTN"));

                        itsFilterUpdateBttn.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent ae)
                                {
                                        try
                                        {
                                                doUpdateBttnAction(false);
                                        }
                                        catch (Exception e)
                                        {
                                                e.printStackTrace();
                                        }

                                }
                        });

                        JButton aCancelBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));
                        aCancelBttn.setDefaultCapable(false);

                        aCancelBttn.addActionListener(new ActionListener()
                        {

                                public void actionPerformed(ActionEvent ae)
                                {
                                        dispose();
                                }

                        });
                        final JButton aHelpBttn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
                        aHelpBttn.setMnemonic(KeyEvent.VK_H);
                        aHelpBttn.addActionListener(itsBtnListener);
                        aHelpBttn.setDefaultCapable(false);
                        JPanel aTempBttnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                        aTempBttnPnl.add(aCancelBttn);
                        aTempBttnPnl.add(aHelpBttn);
                        aButtonPanel.add(aTempBttnPnl, BorderLayout.EAST);

                        itsMainFilterPanel = new JPanel(new BorderLayout());

                        itsMainFilterPanel.add(getFragTypePanel(), BorderLayout.NORTH);

                        itsMainFilterPanel.add(aButtonPanel, BorderLayout.SOUTH);
                        // This snapshot reads the text fields, so it must run after they are
                        // created. Empty or non-numeric text throws a NumberFormatException, which
                        // the surrounding catch swallows.
                        setChartDlgFilterData();
                }
                catch (Exception e)
                {
                        e.printStackTrace();
                }

                return itsMainFilterPanel;
        }

        /**
         * "All" is checked only while all four fragment check boxes are checked; unchecking any
         * one of them clears it.
         */
        private void enableDisableGlyAllChkBox()
        {
                boolean aSelection1 = itsBChkBox.isSelected();
                boolean aSelection2 = itsCChkBox.isSelected();
                boolean aSelection3 = itsYChkBox.isSelected();
                boolean aSelection4 = itsZChkBox.isSelected();
                itsGlyAllChkBox.setSelected(aSelection1 && aSelection2 && aSelection3 && aSelection4);
        }

        private void selectAllGlyChkBoxes(boolean theStatus)
        {
                itsBChkBox.setSelected(theStatus);
                itsCChkBox.setSelected(theStatus);
                itsYChkBox.setSelected(theStatus);
                itsZChkBox.setSelected(theStatus);
                itsGlyAllChkBox.setSelected(theStatus);
        }

        private void enableDisableGlyChkBoxes(boolean theStatus)
        {
                itsBChkBox.setEnabled(theStatus);
                itsCChkBox.setEnabled(theStatus);
                itsYChkBox.setEnabled(theStatus);
                itsZChkBox.setEnabled(theStatus);
                itsGlyAllChkBox.setEnabled(theStatus);
        }

        private void enableDisableGlyRBttns(boolean theStatus)
        {
                itsBRBttn.setEnabled(theStatus);
                itsCRBttn.setEnabled(theStatus);
                itsYRBttn.setEnabled(theStatus);
                itsZRBttn.setEnabled(theStatus);
        }

        private void enableDisableGlyGlyRBttns(boolean theStatus)
        {
                itsZZRBttn.setEnabled(theStatus);
                itsYYRBttn.setEnabled(theStatus);
                itsBYRBttn.setEnabled(theStatus);
                itsCZRBttn.setEnabled(theStatus);
                itsZYRBttn.setEnabled(theStatus);
                itsBZRBttn.setEnabled(theStatus);
                itsCYRBttn.setEnabled(theStatus);
        }
        private ChartDlgFilterData itsChartDlgFilterData = null;
        /**
         * Captures the current filter settings into a new ChartDlgFilterData. Integer and Double
         * parsing of the text fields throws on empty or malformed input.
         */
        private void setChartDlgFilterData()
        {
                itsChartDlgFilterData = new ChartDlgFilterData();
                itsChartDlgFilterData.setIsMZRangeChkBoxSel(itsMZRangeChkBox.isSelected());
                itsChartDlgFilterData.setIsIntensityChkBoxSel(itsIntensityChkBox.isSelected());
                itsChartDlgFilterData.setIntensityRange(new Integer(itsIntensityRangeTxtField.getText()));
                itsChartDlgFilterData.setMZFromRange(new Double(itsRangeFromTxtField.getText()));
                // With a reference peak chosen, the upper m/z bound comes from the peak instead of
                // the "to" field: itsPeakMbyZValue when the fragment button triggered the update,
                // otherwise the combo selection. A null combo selection would pass null.
                if (itsReferencePeakChkBox.isSelected())
                {
                        if (itsIsFragbuttonUpdate)
                        {
                                itsChartDlgFilterData.setMZToRange(itsPeakMbyZValue);
                        }
                        else
                        {
                                itsChartDlgFilterData.setMZToRange((Double)itsReferencePeakCmbBox.getSelectedItem());
                        }
                }else
                {
                        itsChartDlgFilterData.setMZToRange(new Double(itsRangeToTxtField.getText()));
                }
                // The number of m/z values shown is always capped at MAX_MZ_ALLOWED_IN_CHART
                // (30000).
                itsChartDlgFilterData.setMZToBeShown(MAX_MZ_ALLOWED_IN_CHART);
                // The peptide fragment type is recorded only when its radio button is selected;
                // otherwise the new filter object keeps its default.
                if (itsPeptideFragTypeRBttn.isSelected())
                {
                        itsChartDlgFilterData.setFragTypeSel((String)itsPeptideFragTypeCmbBox.getSelectedItem());
                }
        }

        /**
         * Resets the cartoon map, then builds the chart on a worker thread behind a progress
         * dialog. The cartoon panel refresh after showSGProgressBarDlg relies on that call
         * blocking until the dialog closes, as a modal dialog would.
         */
        private void updateGUI()
        {
                // A fresh map is created before the worker starts, so cartoons from the previous
                // chart are not carried over into this one.
                itsFragNameCartoonMap = new LinkedHashMap();
                SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle.getValue("LOADING_CHART"));
                itsSGProgressBarDlg.disableStopOrCloseButton();
                SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
                Thread aSearched = new Thread(aResults);
                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
                aSearched.start();
                itsSGProgressBarDlg.showSGProgressBarDlg();
                if (itsCartoonChartPanel != null)
                {
                        itsCartoonChartPanel.setFragNameCartoonMap(itsFragNameCartoonMap);
                        itsCartoonChartPanel.setCartoonChartPanelSize(true);
                        itsChartPanel.repaint();
                        itsChartPanel.revalidate();
                        itsCartoonChartPanel.repaint();
                        itsCartoonChartPanel.revalidate();
                }
                // Stop the loading thread when the dialog ended with option 2 or 1
                if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)
                {
                        aSearched.stop();
                }
        }


        private int itsBttnNo = 1;
        private Map itsBttnNoJFreeChartMap = new LinkedHashMap();
        /**
         * Legend entries for loss of water and loss of ammonia appear only when their options are
         * selected. "Matched" is always present, and "Unmatched" appears only when unmatched
         * fragments are plotted. The order is water, ammonia, matched, unmatched.
         */
        private LegendItemCollection createLegendItems()
        {
                LegendItemCollection legendItems = new LegendItemCollection();
                LegendItem legendItem = null;
                LegendItem legendItem1 = null;
                if (itsIsLossOfWaterChkBoxSel)
                {
                        legendItem = new LegendItem("Loss of Water", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor);
                        legendItems.add(legendItem);
                }
                if (itsIsLossOfAmmoniaChkBoxSel)
                {
                        legendItem1 = new LegendItem("Loss of Ammonia", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor);
                        legendItems.add(legendItem1);
                }
                legendItem = new LegendItem("Matched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsMatchColor);
                legendItems.add(legendItem);
                if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED)
                {
                        legendItem1 = new LegendItem("Unmatched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor);
                        legendItems.add(legendItem1);
                }
                return legendItems;
        }



}
