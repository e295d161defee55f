package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.DoubleField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import org.jfree.chart.ChartPanel;

// This file is an excerpt of a larger class. It covers the layout of the chart dialog,
// its zoom, export and plot buttons, and the range and filter option state.
// Members used here but declared elsewhere in the class:
//   private ChartPanel createPanel()
//   public void pack()
//   private void doAction(boolean isUpdateUI)
//   private void customZoomInOut(boolean theZoomOption, boolean theIsRestore, int theDisplacementLevel)
//   private JPanel getFragmentnformationPanel()
//   public void addPageNoButtons()
//   private JPanel init()
//   private void enableDisableGlyChkBoxes(boolean theStatus)
//   private void enableDisableGlyRBttns(boolean theStatus)
//   private void enableDisableGlyGlyRBttns(boolean theStatus)
public class FragmentChartDialog extends PAbstractDlg {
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
    private JPanel itsFinalBtnPnl;
    private JPanel itsChartDlgFilterPanel;
    private PButton itsPlotBtn;
    private ArrayList itsMZList = null;
    private JCheckBox itsMZRangeChkBox;
    private DoubleField itsRangeToTxtField;
    private DoubleField itsRangeFromTxtField;
    private IntegerField itsIntensityRangeTxtField;
    private int itsTotalPButton = 0;
    private List itsMatchedMbyZList;
    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
    private int itsMaxImgHeight = 0;
    private FragmentInformationTableView itsFragmentInformationTableView = new FragmentInformationTableView(this);
    private PeptideParameter itsPeptideParameter = null;
    private boolean itsIsGalmetiaFragRBtnSel = true;
    private Map itsFragNameCartoonMap = new LinkedHashMap<>();
    private Map itsFragNameTypeMap = new LinkedHashMap<>();
    private JComboBox itsPeptideFragTypeCmbBox;
    private JRadioButton itsPeptideFragTypeRBttn;
    private JRadioButton itsFilteringOptionRBttn;
    private int itsDisplacementLevel = 0;
    private String[] itsZoomInOptionArr = {MenuBundle.getValue("ZOOM_GALMETIA_FRAG"), MenuBundle.getValue("ZOOM_SPECTRA"),
            MenuBundle.getValue("ZOOM_BOTH")};
    private JSplitPane itsSplitPane;
    private JSplitPane itsFragmentnformationPanelSplitPane;

    private int itsZoomType = 1;           // Galmetia Fragments
    private JComboBox itsGalmetiaZoomTypeCmbBox;
    private Vector itsGalmetiaZoomTypeVector;
    private JRadioButton itsGlyRBttn;
    private JRadioButton itsGlyGlyRBttn;

    private boolean itsFromSGProgress = false;
    CartoonChartPanel itsCartoonChartPanel;

    JScrollPane itsScrollPane = null;

    /**
     * Builds the whole dialog only when the column plot is selected; otherwise nothing is laid
     * out. It returns early if createPanel yields no chart, which leaves the content pane empty.
     * The sequence view places the chart directly. Every other view wraps it in a
     * CartoonChartPanel inside a scroll pane, and only those views get the zoom controls.
     */
    protected void setLayout() {
        if (!itsIsColumnPlotSelected)
            return;

        itsFromSGProgress = false;
        itsChartPanel = createPanel();

        if (itsChartPanel == null) {
            return;
        }
        itsChartPanel.setBackground(Color.white);
        // Preferred sizes come from the screen size. On a 1920x1080 screen the sequence chart asks
        // for 1695x480, while the other views ask for 1695x780 and the scroll pane for 1695x680.
        itsChartPanel.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 600));
        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            itsChartPanel.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 300));
            itsChartPanel.setMaximumDrawWidth((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 300);
            // The cartoon panel gets the first selected fragment type index, or -1 when none is
            // selected.
            if (itsAnnoData.getSelectedFragmentTypeIndex().length != 0)
                itsCartoonChartPanel = new CartoonChartPanel(
                    itsChartPanel, itsMaxImgHeight, itsPeptideParameter,itsFragNameCartoonMap,
                        itsFragNameTypeMap, itsAnnoData.getSelectedFragmentTypeIndex()[0],itsTopFrame);
            else
                itsCartoonChartPanel = new CartoonChartPanel(
                        itsChartPanel, itsMaxImgHeight, itsPeptideParameter,itsFragNameCartoonMap,
                        itsFragNameTypeMap,-1,itsTopFrame);

            itsCartoonChartPanel.setIsGalmetiaFragRBtnSel(itsIsGalmetiaFragRBtnSel);
            itsScrollPane = new JScrollPane(itsCartoonChartPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // The view starts 30 pixels to the right inside the cartoon panel.
            itsScrollPane.getViewport().setViewPosition(new Point(30, 0));
            itsScrollPane.setPreferredSize(new Dimension((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 225,
                    (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 400));
        }
        JPanel aButtonPanel = new JPanel();
        aButtonPanel.setBackground(Color.white);
        JPanel aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        itsGalmetiaStrucButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/struct.gif")),
                new ImageIcon(itsImageLoader.getResource("images/struct_pressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/struct_rollover.gif")));
        itsGalmetiaStrucButton.setPreferredSize(new Dimension(100, 45));
        itsGalmetiaStrucButton.addActionListener(itsBtnListener);
        itsGalmetiaStrucButton.setDefaultCapable(false);
        aButtonTempPanel.add(itsGalmetiaStrucButton);
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aButtonTempPanel.setBackground(Color.white);
        // itsGalmetiaZoomTypeCmbBox and the zoom buttons exist only outside the sequence view.
        // getZoomType and the combo box listener assume they were created.
        if (itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE) {
            itsGalmetiaZoomTypeVector = new Vector<>();
            for (int i = 0; i < itsZoomInOptionArr.length; i++) {
                String aSelectedFrag = itsZoomInOptionArr[i];
                itsGalmetiaZoomTypeVector.add(aSelectedFrag);
            }
            itsGalmetiaZoomTypeCmbBox = new JComboBox<>(itsGalmetiaZoomTypeVector);
            itsGalmetiaZoomTypeCmbBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Changing the zoom target resets the displacement to 0 and restores the chart
                    // to actual size before zooming is enabled again. Because of this, zoom steps
                    // never carry over from one target to another.
                    itsDisplacementLevel = 0;
                    itsChartPanel.setDisplacementLevel(itsDisplacementLevel);

                    customZoomInOut(false, true, itsDisplacementLevel);
                    itsZoomInButton.setEnabled(true);
                    itsZoomOutButton.setEnabled(true);
                }
            });
            aButtonTempPanel.add(new JLabel("<HTML><B>" + MenuBundle.getValue("ZOOM") + "</B></HTML>"));
            aButtonTempPanel.add(itsGalmetiaZoomTypeCmbBox);
            itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
            itsZoomInButton.setPreferredSize(new Dimension(25, 25));
            itsZoomInButton.addActionListener(itsBtnListener);
            // Zoom in and zoom out both use Z as their mnemonic.
            itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomInButton.setDefaultCapable(false);
            itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
            aButtonTempPanel.add(itsZoomInButton);

            itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
            itsZoomOutButton.setPreferredSize(new Dimension(25, 25));
            itsZoomOutButton.addActionListener(itsBtnListener);
            itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
            itsZoomOutButton.setDefaultCapable(false);
            itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
            aButtonTempPanel.add(itsZoomOutButton);

            itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
            itsRestoreButton.setPreferredSize(new Dimension(25, 25));
            itsRestoreButton.addActionListener(itsBtnListener);
            itsRestoreButton.setMnemonic(KeyEvent.VK_R);
            itsRestoreButton.setDefaultCapable(false);
            itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));
            aButtonTempPanel.add(itsRestoreButton);

        }
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        itsExportBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/Export.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ExportPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/ExportRollover.gif")));
        itsExportBtn.setPreferredSize(new Dimension(25, 25));
        itsExportBtn.addActionListener(itsBtnListener);
        itsExportBtn.setToolTipText(MenuBundle.getValue("EXPORT"));
        itsExportBtn.setDefaultCapable(false);
        aButtonTempPanel.add(itsExportBtn);
        aButtonPanel.add(aButtonTempPanel);

        aButtonTempPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aButtonTempPanel.setBackground(Color.white);

        itsShowFullScreen = new PButton(new ImageIcon(itsImageLoader.getResource("images/FullScreen.gif")),
                new ImageIcon(itsImageLoader.getResource("images/FullScreenPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/FullScreenRollover.gif")));
        itsShowFullScreen.setName(MenuBundle.getValue("SHOW_FULL_SCREEN"));
        itsShowFullScreen.setToolTipText(MenuBundle.getValue("SHOW_FULL_SCREEN"));
        itsShowFullScreen.addActionListener(itsBtnListener);
        itsShowFullScreen.setPreferredSize(new Dimension(20, 20));
        aButtonTempPanel.add(itsShowFullScreen);
        aButtonPanel.add(aButtonTempPanel);

        itsFinalBtnPnl = new JPanel(new BorderLayout());
        itsFinalBtnPnl.setBackground(Color.white);
        itsFinalBtnPnl.add(aButtonPanel, BorderLayout.EAST);

        JPanel aBtnPnl = new JPanel();
        // The button shows the opposite plot type. Since layout only runs with the column plot
        // selected, the scatter icons are the ones that end up used, and the first button built
        // here is discarded.
        itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/column.gif")),
                new ImageIcon(itsImageLoader.getResource("images/columnPressed.gif")),
                new ImageIcon(itsImageLoader.getResource("images/columnRollover.gif")));
        if (itsIsColumnPlotSelected)
            itsPlotBtn = new PButton(new ImageIcon(itsImageLoader.getResource("images/scatter.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/scatterPressed.gif")),
                    new ImageIcon(itsImageLoader.getResource("images/scatterRollover.gif")));
        itsPlotBtn.setPreferredSize(new Dimension(100, 30));
        itsPlotBtn.setDefaultCapable(false);
        itsPlotBtn.addActionListener(itsBtnListener);
        aBtnPnl.setPreferredSize(new Dimension(120, 40));


        aBtnPnl.setBackground(Color.white);

        // Page number buttons appear only when there is more than one page.
        if (itsTotalPButton > 1)
            addPageNoButtons();

        itsFinalBtnPnl.add(aBtnPnl, BorderLayout.WEST);

        JPanel aFinalChartPanel = new JPanel();
        aFinalChartPanel.setLayout(new BorderLayout());
        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
            aFinalChartPanel.add(itsChartPanel, BorderLayout.CENTER);
        else
            aFinalChartPanel.add(itsScrollPane, BorderLayout.CENTER);
        aFinalChartPanel.add(itsFinalBtnPnl, BorderLayout.SOUTH);

        // init() must run before the empty-table check below, because that check touches
        // itsMZRangeChkBox and itsFilteringOptionRBttn.
        itsChartDlgFilterPanel = init();
        itsFragmentnformationPanelSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getFragmentnformationPanel(), aFinalChartPanel);
        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsFragmentnformationPanelSplitPane, itsChartDlgFilterPanel);
        // When there are no glycosidic fragment rows, the m/z range filter is cleared and the
        // filtering option is disabled.
        if (itsFragmentInformationTableView.getGlycosidicTable().getModel().getRowCount() < 1) {
            itsMZRangeChkBox.setSelected(false);
            itsFilteringOptionRBttn.setEnabled(false);
        }
        itsSplitPane.setOneTouchExpandable(true);
        // Both dividers are made 25 percent thicker than the look-and-feel default, truncated to
        // an int.
        itsSplitPane.setDividerSize((int) (itsSplitPane.getDividerSize() * 1.25));
        itsFragmentnformationPanelSplitPane.setOneTouchExpandable(true);
        itsFragmentnformationPanelSplitPane.setDividerSize((int) (itsFragmentnformationPanelSplitPane.getDividerSize() * 1.25));
        getContentPane().add(itsSplitPane);
        // doAction runs with UI updates off and before pack, so the first pack and placement use
        // the initial filter state.
        doAction(false);
        pack();
        setLocation(0, 0);
    }

    /**
     * Galmetia filter controls are enabled only when their radio button is both selected and
     * enabled. The sequence view drives the radio-button group and every other view drives the
     * check boxes. The peptide type combo box follows only whether its radio button is selected.
     */
    private void updateFilterOptions() {
        if (itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE)
            enableDisableGlyRBttns(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());
        else
            enableDisableGlyChkBoxes(itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled());

        enableDisableGlyGlyRBttns(itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled());
        itsPeptideFragTypeCmbBox.setEnabled(itsPeptideFragTypeRBttn.isSelected());
    }

    private void resetMZAndIntensityRange() {
        // Both bounds stay 0.0 when the active list is empty, so the range fields collapse to [0,
        // 0] and the intensity field is reset to 0. The unmatched view reads itsMZList and every
        // other view reads itsMatchedMbyZList. The list elements are cast to Double, so either
        // list must hold only Double values.
        double aMinValue = 0.0, aMaxValue = 0.0;
        if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
            if (!itsMZList.isEmpty()) {
                aMinValue = (Double) Collections.min(itsMZList);
                aMaxValue = (Double) Collections.max(itsMZList);
            }
        } else {
            if (itsMatchedMbyZList.size() > 0) {
                aMinValue = (Double) Collections.min(itsMatchedMbyZList);
                aMaxValue = (Double) Collections.max(itsMatchedMbyZList);
            }
        }
        // The order of the min and max setters depends on where the current value sits: the bound
        // that would leave the current value outside the range is set last. A DoubleField may
        // reject a bound that excludes its value, so this order keeps each step valid until
        // setToDefaultValue moves the value.
        try {
            if (itsRangeFromTxtField.getValue() < aMinValue) {
                itsRangeFromTxtField.setMaximumValue(aMaxValue);
                itsRangeFromTxtField.setMinimumValue(aMinValue);
            } else {
                itsRangeFromTxtField.setMinimumValue(aMinValue);
                itsRangeFromTxtField.setMaximumValue(aMaxValue);

            }
            itsRangeFromTxtField.setDefaultValue(aMinValue);
            itsRangeFromTxtField.setToDefaultValue();
            // Mirrors the "from" field: when the current value is above the new maximum, the
            // minimum is set first and the maximum last. Only then is the value reset to the
            // default.
            if (itsRangeToTxtField.getValue() > aMaxValue) {
                itsRangeToTxtField.setMinimumValue(aMinValue);
                itsRangeToTxtField.setMaximumValue(aMaxValue);
            } else {
                itsRangeToTxtField.setMaximumValue(aMaxValue);
                itsRangeToTxtField.setMinimumValue(aMinValue);
            }
            itsRangeToTxtField.setDefaultValue(aMaxValue);
            itsRangeToTxtField.setToDefaultValue();
            itsIntensityRangeTxtField.setValue(0);
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }
    }
    /**
     * Maps combo index 0, 1, 2 to zoom type 1, 2, 3. Those indexes follow itsZoomInOptionArr:
     * galmetia fragments, spectra, both. Any other index, such as -1 with no selection, returns the
     * last stored type, which starts at 1.
     */
    public int getZoomType(){
        if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 0)
            itsZoomType = 1;
        else if (itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 1)
            itsZoomType = 2;
        else if(itsGalmetiaZoomTypeCmbBox.getSelectedIndex() == 2)
            itsZoomType = 3;
        return itsZoomType;

    }

}
