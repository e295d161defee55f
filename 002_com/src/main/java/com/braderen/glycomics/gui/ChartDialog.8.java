package com.braderen.glycomics.gui;

import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.jfree.chart.ChartPanel;

// Covers the page-number buttons, the previous and next labels, and the page-info
// button that drive the chart paging.
public class ChartDialog extends PAbstractDlg
{
    private TopFrame itsTopFrame;
    private boolean itsIsUserDefinedChkBoxSelected = false;
    private boolean itsIsShowAllChkBoxSelected = false;
    private ClassLoader itsImageLoader;
    private JLabel itsPreviousLbl;
    private JLabel itsNextLbl;
    private List itsPButtonList;
    private int itsMaxPartNo = 0;
    private String itsPrevText = "<body><a href = \"\">&lt;&lt;Previous</a></body></html>";
    private String itsNextText = "<body><a href = \"\">Next&gt;&gt;</a></body></html>";
    private int itsTotalPButton = 0;
    private int MAX_MZ_ALLOWED_IN_CHART = 30000;
    private int itsBttnNo = 1;
    private List itsMatchedMbyZList = new ArrayList<>();
    private boolean itsIsIntensityChkBoxSel;
    private boolean itsIsMZRangeChkBoxSel;
    private JPanel itsPrevNextPanel;
    private PButton itsMSChartPageInfoBttn;
    private IntegerField itsUsrDefChartBreakUpField;
    private IntegerField itsIntensityRangeTxtField;
    private DoubleField itsRangeToTxtField;
    private DoubleField itsRangeFromTxtField;
    private JPanel itsFinalBtnPnl;
    private ArrayList itsMZList = new ArrayList<>();
    private int MAX_BUTTON_ALLOWED = 5;

    /**
     * Builds the chart off the event thread and then switches the progress dialog from its running
     * state to a finished state with a "Close" button.
     */
    class SGProgressBarClass implements Runnable
    {
        private SGProgressBarDlg aSGProgressBarDlg;

        public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg)
        {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run()
        {
            execute();
        }

        private void execute()
        {
            itsChartPanel = (ChartPanel)createPanel();
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");

            // When the dialog's check box is selected, the dialog is disposed as soon as the chart
            // is ready, so the user does not have to close it.
            if (aSGProgressBarDlg.getIsCheckBoxSelected() == true)
            {
                aSGProgressBarDlg.dispose();
            }
        }
    }

    /**
     * Empties the paging panel so that a later call to addPageNoButtons can reuse the same panel
     * without duplicating labels and buttons.
     */
    public void removeAllPageNoBttns()
    {
        itsPrevNextPanel.removeAll();
    }

    /**
     * Runs createPanel on a separate thread while the progress dialog is shown, and the status bar
     * shows the same loading message.
     */
    public void updateGUI()
    {
        SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
                MenuBundle.getValue("LOADING_CHART"));
        itsSGProgressBarDlg.disableStopOrCloseButton();
        SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
        Thread aSearched = new Thread(aResults);
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
        aSearched.start();
        itsSGProgressBarDlg.showSGProgressBarDlg();
        // Option 1 or 2 from the progress dialog ends the chart thread before it completes.
        if(itsSGProgressBarDlg.getOption() == 2 || itsSGProgressBarDlg.getOption() == 1)
        {
            aSearched.stop();
        }
    }

    /**
     * Fills the paging panel with the previous label, a window of at most MAX_BUTTON_ALLOWED page
     * buttons, the next label and the page-info button. Previous and next do not change the
     * current page. They only shift the numbers on the window by one. For example, buttons 1-5
     * become 2-6 after a click on next.
     */
    public void addPageNoButtons()
    {
        // The panel is created only once and is kept across rebuilds. removeAllPageNoBttns is what
        // clears its contents.
        if (itsPrevNextPanel == null)
        {
            itsPrevNextPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        }

        itsPrevNextPanel.setBackground(Color.white);
        // While enabled, each label shows the HTML link text. While disabled, it shows the same
        // words as plain text. The stored link strings lack the opening html tag, so it is added
        // here.
        itsPreviousLbl = new JLabel("<html>" + itsPrevText);
        itsPreviousLbl.setText("<<Previous");
        // The window always starts at page 1, so there is no earlier page to step back to.
        itsPreviousLbl.setEnabled(false);
        itsPreviousLbl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent me)
            {
                PButton aPButton = null;
                int aFirstNo = 0;

                // Disabled labels still receive mouse events, so the click is ignored here.
                if (itsPreviousLbl.isEnabled() == false)
                {
                    return;
                }

                itsNextLbl.setText("<html>" + itsNextText);
                itsNextLbl.setEnabled(true);

                // Shift every page button one page back
                for (int i=0; i <itsPButtonList.size(); i++)
                {
                    aPButton = (PButton)itsPButtonList.get(i);
                    // Button text is both the label and the page number, so the text must stay a
                    // plain integer.
                    aPButton.setText("" + (Integer.parseInt(aPButton.getText()) - 1));

                    // Only the button whose number equals the current page (itsBttnNo) is shown
                    // pressed. The current page can scroll out of the window, and then no button
                    // is pressed.
                    if (aPButton.getText().equals("" + itsBttnNo))
                    {
                        aPButton.setIcon(aPButton.getPressedIcon());
                    }
                    else
                    {
                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                    }
                }

                aPButton = (PButton)itsPButtonList.get(0);
                aFirstNo = Integer.parseInt(aPButton.getText());

                // Once the first button shows page 1, previous is disabled again.
                if (aFirstNo == 1)
                {
                    itsPreviousLbl.setText("<<Previous");
                    itsPreviousLbl.setEnabled(false);
                }
            }

            public void mouseExited(MouseEvent me)
            {
                itsPreviousLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            public void mouseEntered(MouseEvent me)
            {
                itsPreviousLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        });

        itsPreviousLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));
        itsPrevNextPanel.add(itsPreviousLbl);
        itsNextLbl = new JLabel("<html>" + itsNextText);
        itsNextLbl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent me)
            {
                if (itsNextLbl.isEnabled() == false)
                {
                    return;
                }

                itsPreviousLbl.setText("<html>" + itsPrevText);
                itsPreviousLbl.setEnabled(true);

                PButton aPButton = null;

                // Shift every page button one page forward
                for (int i=0; i <itsPButtonList.size(); i++)
                {
                    aPButton = (PButton)itsPButtonList.get(i);
                    aPButton.setText("" + (Integer.parseInt(aPButton.getText()) + 1));

                    if (aPButton.getText().equals("" + itsBttnNo))
                    {
                        aPButton.setIcon(aPButton.getPressedIcon());
                    }
                    else
                    {
                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                    }
                }

                aPButton = (PButton)itsPButtonList.get(itsPButtonList.size() - 1);
                int aLastNo = Integer.parseInt(aPButton.getText());

                // Once the last button shows itsMaxPartNo, next is disabled.
                if (aLastNo == itsMaxPartNo)
                {
                    itsNextLbl.setText("Next>>");
                    itsNextLbl.setEnabled(false);
                }

            }

            public void mouseExited(MouseEvent me)
            {
                itsNextLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            public void mouseEntered(MouseEvent me)
            {
                itsNextLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
        });

        itsNextLbl.setFont(new Font("Times New Roman", Font.BOLD, 12));

        itsPButtonList = new ArrayList();

        // The window size is the smaller of the page count and MAX_BUTTON_ALLOWED. For example, 12
        // pages give 5 buttons, and 3 pages give 3 buttons.
        if (itsMaxPartNo > MAX_BUTTON_ALLOWED)
        {
            itsTotalPButton =  MAX_BUTTON_ALLOWED;
        }
        else
        {
            itsTotalPButton = itsMaxPartNo;
        }

        // When every page fits in the window (itsMaxPartNo of 5 or less), next starts disabled.
        if (itsMaxPartNo < (MAX_BUTTON_ALLOWED + 1))
        {
            itsNextLbl.setText("Next>>");
            itsNextLbl.setEnabled(false);
        }

        // Page buttons are created only when there are at least two pages. With one page, only the
        // labels and the info button are added.
        if (itsTotalPButton > 1)
            for (int i=0; i <itsTotalPButton; i++)
            {
                PButton aPButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")),
                                               new ImageIcon(itsImageLoader.getResource("images/button_2.gif")),
                                               new ImageIcon(itsImageLoader.getResource("images/button_1.gif")));
                aPButton.setPreferredSize(new Dimension(22, 22));
                aPButton.setDefaultCapable(false);
                aPButton.setText((i + 1) + "");
                aPButton.setHorizontalTextPosition(JButton.CENTER);
                aPButton.setMargin(new Insets(0, 0, 0, 0));
                aPButton.setFont(new Font("Times New Roman", Font.PLAIN, 10));

                // The button for the current page starts pressed, but only if that page lies
                // within the first window.
                if (i == (itsBttnNo -1))
                {
                    aPButton.setIcon(aPButton.getPressedIcon());
                }

                // Tooltip shows the M/Z range covered by the page
                aPButton.addMouseListener(new MouseAdapter()
                {
                    public void mouseEntered(MouseEvent me)
                    {
                        PButton aPButton = (PButton)me.getSource();
                        int aBttnNo = new Integer(aPButton.getText()).intValue();

                        // The tooltip reads from itsMatchedMbyZList only when neither the show-all
                        // nor the user-defined check box is selected. Every other case reads from
                        // itsMZList.
                        if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false )) || (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false))
                        {
                            if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false )
                            {
                                // Page n starts at list index (n - 1) * MAX_MZ_ALLOWED_IN_CHART.
                                // With 30000 values per page, page 2 starts at index 30000 and
                                // ends at index 59999, or at the last element if the list is
                                // shorter.
                                int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                String aMinVal = itsMatchedMbyZList.get(aStartVal) + "";
                                String aMaxVal = "";

                                if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size())
                                {
                                    aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1) + "";
                                }
                                else
                                {
                                    aMaxVal = itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1) + "";
                                }

                                aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                            }
                            else
                            {
                                double aMinVal = 0;
                                double aMaxVal = 0;
                                aMinVal = ((Double)itsMZList.get((aBttnNo -1) * MAX_MZ_ALLOWED_IN_CHART)).doubleValue();

                                if (aBttnNo * MAX_MZ_ALLOWED_IN_CHART < itsMZList.size())
                                {
                                    aMaxVal = ((Double)itsMZList.get(aBttnNo * MAX_MZ_ALLOWED_IN_CHART -1)).doubleValue();
                                }
                                else
                                {
                                    aMaxVal = ((Double)itsMZList.get(itsMZList.size() - 1)).doubleValue();
                                }

                                aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                            }
                        }
                        else
                        {
                            int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                            String aMinVal = itsMZList.get(aStartVal) + "";
                            String aMaxVal = "";

                            if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) > itsMZList.size())
                            {
                                aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                            }
                            else
                            {
                                aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART - 1) + "";
                            }

                            aPButton.setToolTipText(aMinVal + " - " + aMaxVal);
                        }
                    }
                });

                aPButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        // A Thread passed to SwingUtilities.invokeLater has its run method called
                        // on the event dispatch thread. No separate thread is started.
                        Thread aThread = new Thread()
                        {
                            public void run()
                            {
                                // Any invalid range, intensity or break-up field cancels the page
                                // change before any icon or page state is touched.
                                if (itsRangeFromTxtField.isValidData() == false)
                                    return;

                                if (itsRangeToTxtField.isValidData() == false)
                                    return;

                                if (itsIntensityRangeTxtField.isValidData() == false)
                                    return;

                                if(itsUsrDefChartBreakUpField.isValidData() == false)
                                    return;

                                // All icons are reset first, so exactly one button, the clicked
                                // one, shows pressed while showChart runs.
                                for (int i=0; i <itsPButtonList.size(); i++)
                                {
                                    PButton aPButton = (PButton)itsPButtonList.get(i);
                                    aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                                }

                                ((JButton)ae.getSource()).setIcon(((JButton)ae.getSource()).getPressedIcon());
                                // The current page is taken from the clicked button's text, so the
                                // page the user sees follows the label on the button.
                                itsBttnNo = Integer.parseInt(((JButton)ae.getSource()).getText());
                                showChart();

                                PButton aPButton = null;

                                // After showChart, the pressed icon is applied again to the button
                                // that matches itsBttnNo.
                                for (int i=0; i <itsPButtonList.size(); i++)
                                {
                                    aPButton = (PButton)itsPButtonList.get(i);

                                    if (aPButton.getText().equals(new String(itsBttnNo + "")))
                                    {
                                        aPButton.setIcon(aPButton.getPressedIcon());
                                    }
                                    else
                                    {
                                        aPButton.setIcon(new ImageIcon(itsImageLoader.getResource("images/button_0.gif")));
                                    }
                                }
                            }
                        };

                        SwingUtilities.invokeLater(aThread);
                    }
                });

                itsPButtonList.add(aPButton);
                itsPrevNextPanel.add(aPButton);
            }

        itsPrevNextPanel.add(itsNextLbl);

        itsMSChartPageInfoBttn = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
                                             new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
                                             new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
        itsMSChartPageInfoBttn.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
        itsMSChartPageInfoBttn.setDefaultCapable(false);
        itsMSChartPageInfoBttn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // This also runs on the event dispatch thread through invokeLater. The same field
                // checks as for the page buttons apply.
                Thread aThread = new Thread()
                {
                    public void run()
                    {
                        if (itsRangeFromTxtField.isValidData() == false)
                            return;

                        if (itsRangeToTxtField.isValidData() == false)
                            return;

                        if (itsIntensityRangeTxtField.isValidData() == false)
                            return;

                        if (itsUsrDefChartBreakUpField.isValidData() == false)
                            return;

                        // Page number -> M/Z range shown by the page-info dialog
                        Map aMZRangeMap = new LinkedHashMap();

                        for (int aBttnNo = 1; aBttnNo <= itsMaxPartNo; aBttnNo++)
                        {
                            String aMinVal = "";
                            String aMaxVal = "";

                            // The list is chosen by the same check-box rule as for the page-button
                            // tooltips.
                            if (((itsIsMZRangeChkBoxSel == false) && (itsIsIntensityChkBoxSel == false)) || (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false))
                            {
                                if (itsIsShowAllChkBoxSelected == false && itsIsUserDefinedChkBoxSelected == false)
                                {
                                    int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                    aMinVal = itsMatchedMbyZList.get(aStartVal) + "";

                                    if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMatchedMbyZList.size())
                                    {
                                        aMaxVal = itsMatchedMbyZList.get(itsMatchedMbyZList.size() - 1) + "";
                                    }
                                    else
                                    {
                                        aMaxVal = itsMatchedMbyZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                    }
                                }
                                else
                                {
                                    int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                    aMinVal = itsMZList.get(aStartVal) + "";
                                    aMaxVal = "";

                                    if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size())
                                    {
                                        aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                                    }
                                    else
                                    {
                                        aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                    }
                                }
                            }
                            else
                            {
                                int aStartVal = (aBttnNo - 1) * MAX_MZ_ALLOWED_IN_CHART;
                                aMinVal = itsMZList.get(aStartVal) + "";
                                aMaxVal = "";

                                if ((aStartVal + MAX_MZ_ALLOWED_IN_CHART) >= itsMZList.size())
                                {
                                    aMaxVal = itsMZList.get(itsMZList.size() - 1) + "";
                                }
                                else
                                {
                                    aMaxVal = itsMZList.get(aStartVal + MAX_MZ_ALLOWED_IN_CHART) + "";
                                }
                            }

                            String aMZRangeString = aMinVal + " - " + aMaxVal;
                            aMZRangeMap.put(new Integer(aBttnNo), aMZRangeString);
                        }

                        // The dialog is given the current page. On OK, its selected page becomes
                        // itsBttnNo and the chart is redrawn. The window of page buttons is not
                        // renumbered.
                        MSChartPageInfoDialog aMSChartPageInfoDlg = new MSChartPageInfoDialog(itsTopFrame, aMZRangeMap, itsBttnNo);
                        int aOption = aMSChartPageInfoDlg.getOption();

                        if (aOption == JOptionPane.OK_OPTION)
                        {
                            itsBttnNo = aMSChartPageInfoDlg.getSelectedPageNo();
                            showChart();
                        }
                    }
                };

                SwingUtilities.invokeLater(aThread);
            }
        });

        itsPrevNextPanel.add(itsMSChartPageInfoBttn);
        // The panel is placed in the final button panel, and validate and repaint make the newly
        // added components appear.
        itsFinalBtnPnl.add(itsPrevNextPanel, BorderLayout.WEST);
        itsFinalBtnPnl.validate();
        itsFinalBtnPnl.repaint();
    }

}
