package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import org.jfree.chart.ChartPanel;

/**
 * Chart dialog for fragment annotation. It keeps a zoom displacement level, a column or scatter
 * plot toggle and a full-screen toggle.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {

    private TopFrame itsTopFrame;

    private boolean itsIsColumnPlotSelected = false;

    private ChartPanel itsChartPanel;

    private ClassLoader itsImageLoader;

    private PButton itsExportBtn;

    private PButton itsZoomInButton;

    private PButton itsRestoreButton;

    private PButton itsZoomOutButton;

    private JButton itsGalmetiaStrucButton;

    private PButton itsShowFullScreen;

    private PButton itsPlotBtn;

    private DoubleField itsRangeToTxtField;

    private DoubleField itsRangeFromTxtField;

    private IntegerField itsIntensityRangeTxtField;

    private String itsHelpFileName;

    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

    private JButton itsOkBtnforFragmentnformationPanel;

    private GPQCFragmentInformationTableView itsFragmentInformationTableView = new GPQCFragmentInformationTableView(
            this);

    /**
     * Current zoom step. 0 is the restored view. Zoom in and out keep it strictly between
     * -itsDefaultDisplacementLevel and itsDefaultDisplacementLevel, so with the default of 5 it
     * stays in -4..4.
     */
    private int itsDisplacementLevel = 0;

    private int itsDefaultDisplacementLevel = 5;

    private boolean itsIsToUpdateFragType = false;

    private JSplitPane itsSplitPane;

    private JSplitPane itsFragmentnformationPanelSplitPane;

    /**
     * Screens this tall or shorter get a 0.5 chart divider instead of 0.6 when leaving full
     * screen.
     */
    private int SCREEN_RESOLUTION_HEIGHT = 600;

    CartoonChartPanel itsCartoonChartPanel;

    /**
     * Most branches wrap their work in a Thread subclass but pass it to
     * SwingUtilities.invokeLater. That runs it on the event dispatch thread and never starts it as
     * a separate thread. Each of those branches does nothing unless all three range fields hold
     * valid data.
     */
    protected void actions(ActionEvent e) {
        if (e.getSource().equals(itsOkBtnforFragmentnformationPanel)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        // Only the first list from getSelectedMyZ is checked. If it is empty, an
                        // error is shown and the chart is not redrawn.
                        if (((List) itsFragmentInformationTableView
                                .getSelectedMyZ().get(0)).size() == 0) {
                            JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("SELECT_ATLEAST_ONE_FRAG"),
                                    PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        } else {
                            // Cleared before doAction so this redraw does not also update the
                            // fragment type.
                            itsIsToUpdateFragType = false;
                            doAction(true);

                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }
        if (e.getSource().equals(itsExportBtn)) {

            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {

                        try {
                            // The sequence view saves from itsChartPanel. Every other view saves
                            // from the cartoon panel.
                            if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                                itsChartPanel.doSaveAs(itsTopFrame);
                            } else {
                                itsCartoonChartPanel.doSaveAs(itsTopFrame);
                            }
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }
        if (e.getSource().equals(itsZoomInButton)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsZoomOutButton.setEnabled(true);
                        // The level is raised and passed to the chart before the bounds check. If
                        // the new value reaches the limit, it is stepped back and no zoom is
                        // applied.
                        itsDisplacementLevel++;
                        itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                        if (itsDisplacementLevel < itsDefaultDisplacementLevel
                                && itsDisplacementLevel > -itsDefaultDisplacementLevel) {

                            itsZoomInButton.setEnabled(true);
                            customZoomInOut(true, false, itsDisplacementLevel);
                            // Disables zoom in once the next step would reach the limit. With a
                            // limit of 5 this happens at level 4.
                            if (itsDisplacementLevel + 1 == itsDefaultDisplacementLevel) {
                                itsZoomInButton.setEnabled(false);
                            }
                        } else {
                            itsDisplacementLevel--;
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }//end of if (e.getSource().equals(itsZoomInButton))

        if (e.getSource().equals(itsZoomOutButton)) {
            Thread aThread = new Thread() {
                public void run() {
                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsZoomInButton.setEnabled(true);
                        // Mirrors zoom in. The level is lowered first and restored if it reaches
                        // the negative limit.
                        itsDisplacementLevel--;
                        itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                        if (itsDisplacementLevel < itsDefaultDisplacementLevel
                                && itsDisplacementLevel > -itsDefaultDisplacementLevel) {
                            itsZoomOutButton.setEnabled(true);
                            customZoomInOut(false, false, itsDisplacementLevel);
                            // Disables zoom out once the next step would reach -limit, for example
                            // at level -4 with a limit of 5.
                            if (itsDisplacementLevel - 1 == -itsDefaultDisplacementLevel) {
                                itsZoomOutButton.setEnabled(false);
                            }

                        } else {
                            itsDisplacementLevel++;
                        }
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        if (e.getSource().equals(itsGalmetiaStrucButton)) {
            Thread aThread = new Thread() {
                public void run() {

                    if (itsRangeFromTxtField.isValidData()
                            && itsRangeToTxtField.isValidData()
                            && itsIntensityRangeTxtField.isValidData()) {
                        itsTopFrame.showGPQCStructureAction();
                    }
                }
            };
            SwingUtilities.invokeLater(aThread);
        }

        // Restore runs directly on the calling thread without the field check. It resets the level
        // to 0 and re-enables both zoom buttons.
        if (e.getSource().equals(itsRestoreButton)) {
            itsDisplacementLevel = 0;
            itsChartPanel.setDisplacementLevel(itsDisplacementLevel);
            customZoomInOut(false, true, itsDisplacementLevel);
            itsZoomInButton.setEnabled(true);
            itsZoomOutButton.setEnabled(true);
        }

        if (e.getSource().equals(itsPlotBtn)) {
            // Flips the plot mode. When column is selected the button gets the scatter icons,
            // otherwise the column icons.
            itsIsColumnPlotSelected = !itsIsColumnPlotSelected;

            if (itsIsColumnPlotSelected) {

                itsPlotBtn.setIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatter.gif")));
                itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterPressed.gif")));
                itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
                itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
                itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/scatterRollover.gif")));
            } else {
                itsPlotBtn.setIcon(new ImageIcon(itsImageLoader
                        .getResource("images/column.gif")));
                itsPlotBtn.setPressedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnPressed.gif")));
                itsPlotBtn.setRolloverIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));
                itsPlotBtn.setSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));
                itsPlotBtn.setRolloverSelectedIcon(new ImageIcon(itsImageLoader
                        .getResource("images/columnRollover.gif")));

            }
        }//end of if (e.getSource().equals(itsPlotBtn)) 


        if (e.getSource().equals(itsShowFullScreen)) {

            // The full-screen state is held only in the button name. It is compared with the
            // SHOW_FULL_SCREEN bundle text, so the name must be reset on every toggle.
            if (((PButton) e.getSource()).getName().equals(MenuBundle.getValue("SHOW_FULL_SCREEN"))) {
                // A proportional 0.005 nearly collapses the information pane. The pixel location
                // of 10000 pushes the main divider past any normal window size.
                itsFragmentnformationPanelSplitPane.setDividerLocation(0.005);
                itsSplitPane.setDividerLocation(10000);
                itsShowFullScreen.setName(MenuBundle.getValue("HIDE_FULL_SCREEN"));
                itsShowFullScreen.setToolTipText(MenuBundle.getValue("HIDE_FULL_SCREEN"));
                itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
                itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrPressed.gif")));
                itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
                itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScr.gif")));
                itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/HideFullScrRollover.gif")));
            } else {
                // Leaving full screen restores the proportional layouts. The chart divider depends
                // on screen height.
                itsFragmentnformationPanelSplitPane.setDividerLocation(0.35);
                if (Toolkit.getDefaultToolkit().getScreenSize().getHeight() <= SCREEN_RESOLUTION_HEIGHT) {
                    itsSplitPane.setDividerLocation(0.5);
                } else {
                    itsSplitPane.setDividerLocation(0.6);
                }
                itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
                itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
                itsShowFullScreen.setIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
                itsShowFullScreen.setPressedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")));
                itsShowFullScreen.setRolloverIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
                itsShowFullScreen.setSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")));
                itsShowFullScreen.setRolloverSelectedIcon(new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
            }
            // Only non-sequence views live in itsScrollPane, so only they need a repaint and
            // revalidate after the layout change.
            if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
                itsScrollPane.repaint();
                itsScrollPane.revalidate();
            }
        }// end e.getSource().equals(itsShowFullScreen)    

        // Help is matched by action command rather than by source. Any component firing "Help"
        // opens the dialog.
        if (e.getActionCommand().equals("Help")) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame,
                        itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception theExcep) {
                theExcep.printStackTrace();
            }
        }// end of if (e.getActionCommand().equals("Help"))
    }// end of actions

    /**
     * Runs the zoom or restore in SGProgressBarClassForZoom on a new thread while the progress
     * dialog is shown. Its stop or close button is disabled first.
     */
    private void customZoomInOut(boolean theZoomOption, boolean theIsRestore,
            int theDisplacementLevel) {

        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
                MenuBundle.getValue("LOADING_CHART"));
        itsSGProgressBarDlg.disableStopOrCloseButton();
        SGProgressBarClassForZoom aResults = new SGProgressBarClassForZoom(itsSGProgressBarDlg, theZoomOption,
                theIsRestore, theDisplacementLevel);
        Thread aSearched = new Thread(aResults);
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
        aSearched.start();
        itsSGProgressBarDlg.showSGProgressBarDlg();
        // An option of 1 or 2 from the progress dialog stops the worker thread.
        if (itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1) {
            aSearched.stop();
        }

    }//end of customZoomInOut(theZoomOption)

    JScrollPane itsScrollPane = null;

}
