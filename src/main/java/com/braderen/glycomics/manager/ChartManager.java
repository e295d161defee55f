/*
 * Plots a mass spectrum from the active annotation table and exports selected fragment annotations
 * as a paged HTML report with structure images. search picks a normal or GPQC path from the active
 * tab and the project tree selection, shows the matching options dialog, then builds the chart on
 * a worker thread while a progress dialog is shown. Each export method fills itsDataVector,
 * itsSelRowMap and the fragment maps, asks for a target file through browseFile, lets
 * ReportMSAnnotationImagesGenerator write the images and return itsImageFragNameMap, and then
 * calls generateImageReport. newWriteHTMLImageReport reads all of that shared state, so it only
 * works after an export method has set it in that order. deleteFiles then removes the generated
 * images from the output folder unless the report sits beside them.
 */
package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.gui.ChartDialog;
import com.braderen.glycomics.gui.FragmentChartDialog;
import com.braderen.glycomics.gui.GPQCFragmentChartDialog;
import com.braderen.glycomics.gui.GPQCPlotSpectrumDialog;
import com.braderen.glycomics.gui.MSAnnotationPanel;
import com.braderen.glycomics.gui.PlotSpectrumDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.report.control.ReportMSAnnotationImagesGenerator;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;
import com.lowagie.text.Anchor;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.lowagie.text.html.simpleparser.HTMLWorker;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ChartManager extends AbstractManager {

    /**
     * Fragment name to the zero-based image index returned by the images generator; image files
     * are named galmetiaID_(index + 1).jpeg, and both newWriteHTMLImageReport and deleteFiles
     * rebuild those names from this map.
     */
    private Map itsImageFragNameMap;

    /**
     * Output folder, taken from the top frame, where the generator writes its images; file names
     * are appended to it directly with nothing in between.
     */
    private String itsDirectoryPath;

    /**
     * Table row index to a flag telling whether the row's fragment cell held an HTML fragment name
     * (true) or not (false). Being a LinkedHashMap, it yields rows in the order they were added,
     * which is table order, and that sets the report order.
     */
    private Map itsSelRowMap;

    /**
     * Rows of the annotation table model, each a Vector; column 0 is the key into the
     * row-to-show-fragment map and column 4 the fragment name, which starts with "<html>" when the
     * fragment is matched.
     */
    private Vector itsDataVector;

    private final int MAX_FRAG_ALLOWED = 4000;

    /**
     * Report path picked in browseFile; the export methods add ".html" when it lacks that suffix,
     * and the names of later page files are derived from it.
     */
    private String itsSelFile;

    /**
     * Peptide sequence used to draw the cleavage mark for a/b/c and x/y/z fragments; starts empty
     * and is set by exportGlycoPeptideMSAnnotation or, in newWriteHTMLImageReport, from the
     * galmetia manager during a glyco-peptide search.
     */
    private String itsPeptideSequence = "";

    /**
     * Chooses between the normal and the GPQC plotting path; search resets it to false at the
     * start of each call before testing the selection.
     */
    private boolean isGPQCSearch = false;



    public ChartManager() {

        super();

    }



    /**
     * itsTopFrame, used by every method below, is not declared here and is set through this
     * superclass constructor.
     */
    public ChartManager(final TopFrame theTopFrame) {

        super(theTopFrame);

    } // end ChartManager constructor



    /**
     * Empty, like delete, deleteAll, export and load below; this manager's work is done by search
     * and the two export methods.
     */
    public void clearResults() {} // end clearResults



    public void delete() {} // end delete



    public void deleteAll() {} // end deleteAll



    public void export() {} // end export



    public void load() {} // end load



    /**
     * Opens the spectrum plot options dialog and, if the user accepts it, builds the chart on a
     * new thread. The GPQC path is taken when the selected tree node is a profile or LC-MS
     * analysis node that has GPQC search results; otherwise the normal path runs and is told
     * whether any fragment row is checked.
     */
    public void search() {

        isGPQCSearch = false;

        // Created before either options dialog so the same instance can be handed to the worker
        // runnable, which completes it and may dispose it; its stop/close button starts disabled.
        final SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum",
            MenuBundle.getValue("LOADING_CHART"));

        itsSGProgressBarDlg.disableStopOrCloseButton();

        boolean aIsUserDefined = false;

        // Taken from the active frame's annotation table; only its selection column is read in
        // this method.
        itsDataVector = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getTableModel().getDataVector();

        // The GPQC test and the checked-row scan run only on the MS annotation or annotated peak
        // list tab; on any other tab both flags stay false and the normal dialog opens with no
        // user-defined fragments.
        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).

            equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION")) || TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(

                TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue(

                    "ANNOTATED_PEAKLIST"))) {

            // Column holding each row's Boolean selection check box.
            final int aFragSelectionColIndex =
                TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;

            // For a profile node the profile number comes from the active frame's profile node.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode
                && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(
                    TopFrame.ACTIVE_FRAME.getProfileTreeNode().getProfileNumber())) {

                isGPQCSearch = true;

            }
            else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()

                instanceof LCMSDataAnalysisTreeNode

                && itsTopFrame.getGPQCModule().isSearchResultsExist_ForGPQC(itsTopFrame.getSelectedProfileNo())) {

                // For an LC-MS analysis node the profile number comes from the top frame's
                // selected profile instead.
                isGPQCSearch = true;

            }

            /**

             * If any of the fragment is selected and it is not GPQC search.

             */

            if (!isGPQCSearch) {

                // Stops at the first checked row, since one is enough to mark the plot as
                // user-defined. The GPQC path skips this scan, so its dialog is always built with
                // false.
                for (int i = 0; i < itsDataVector.size(); i++) {

                    final Vector aRowDataVector = (Vector) itsDataVector.get(i);

                    if (((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue()) {

                        aIsUserDefined = true;
                        break;

                    }

                }

            }

        }

        PlotSpectrumDialog aPlotSpectrumDialog = null;

        GPQCPlotSpectrumDialog aGPQCPlotSpectrumDialog = null;

        if (!isGPQCSearch) {

            aPlotSpectrumDialog = new PlotSpectrumDialog(itsTopFrame, aIsUserDefined,
                MenuBundle.getValue("PLOT_SPECTRUM_HELP"));

            ChartDialog aChartDialog = null;

            // Only a result of 0 from showDlg goes on to plot; any other result leaves search
            // without starting a worker.
            if (aPlotSpectrumDialog.showDlg() == 0) {

                // The runnable reads the accepted dialog's settings, builds the chart, completes
                // the progress dialog and then makes the chart visible.
                final SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg, aPlotSpectrumDialog);

                final Thread aSearched = new Thread(aResults);

                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));

                // The worker is started before the progress dialog is shown, so the chart is built
                // while that dialog is on screen.
                aSearched.start();

                itsSGProgressBarDlg.showSGProgressBarDlg();

                // When the progress dialog returns option 1 or 2, the worker thread is stopped and
                // search ends; any other option leaves the worker running.
                if (itsSGProgressBarDlg.getOption() == 2
                    || itsSGProgressBarDlg.getOption() == 1) {

                    aSearched.stop();

                    return;

                }

            }



        }
        else {

            // Same flow as the normal path, but with the GPQC options dialog and runnable;
            // aIsUserDefined is false here.
            aGPQCPlotSpectrumDialog = new GPQCPlotSpectrumDialog(itsTopFrame, aIsUserDefined,
                MenuBundle.getValue("PLOT_SPECTRUM_HELP"));

            if (aGPQCPlotSpectrumDialog.showDlg() == 0) {

                final SGGPQCProgressBarClass aResults = new SGGPQCProgressBarClass(itsSGProgressBarDlg,
                    aGPQCPlotSpectrumDialog);

                final Thread aSearched = new Thread(aResults);

                itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));

                aSearched.start();

                itsSGProgressBarDlg.showSGProgressBarDlg();

                if (itsSGProgressBarDlg.getOption() == 2
                    || itsSGProgressBarDlg.getOption() == 1) {

                    aSearched.stop();

                    return;

                }

            }

        }

    } // end search



    /**
     * Exports every checked row of the annotation table to the HTML report. Checked rows with an
     * HTML fragment name contribute their draw dialog and show-fragment type to the generator;
     * checked rows without one are still listed in the report as unmatched.
     */
    public void exportMSAnnotation() {

        final MSAnnotationPanel aMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();

        // Fragment name to its draw dialog for the current galmetia; only the entries for checked,
        // matched rows are passed on to the generator.
        final Map aDrawGalmetiaDlgMap = aMSAnnotationPanel.getDrawGalmetiaDlgMap();

        // LinkedHashMaps so the generator receives fragments in table order.
        final Map aSelFragDrawGalmetiaDlgMap = new LinkedHashMap();

        final Map aSelFragShowFragMap = new LinkedHashMap();

        // Refreshed here because newWriteHTMLImageReport later looks rows up in it by the same
        // indexes stored in itsSelRowMap.
        itsDataVector = aMSAnnotationPanel.getTableModel().getDataVector();

        // A new map per export, so rows from an earlier export never appear in this report.
        itsSelRowMap = new LinkedHashMap();

        // On any other tab nothing is collected, and the empty-selection message below is shown.
        if (TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).

            equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION")) || TopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(

                TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue(

                    "ANNOTATED_PEAKLIST"))) {

            final int aFragSelectionColIndex =
                TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().FRAG_SELECTION_COL_INDEX;

            for (int i = 0; i < itsDataVector.size(); i++) {

                final Vector aRowDataVector = (Vector) itsDataVector.get(i);

                if (((Boolean) aRowDataVector.get(aFragSelectionColIndex)).booleanValue()) {

                    // An "<html>" prefix in column 4 marks a matched fragment name.
                    if (((String) aRowDataVector.get(4)).startsWith("<html>")) {

                        final String aStr = (String) aRowDataVector.get(4);

                        // Drops the six characters of "<html>"; for example "<html>b<sub>3</sub>"
                        // gives "b<sub>3</sub>", the key used in the draw dialog map and later in
                        // itsImageFragNameMap.
                        final String aFragmentName = aStr.substring(6, aStr.length());

                        aSelFragDrawGalmetiaDlgMap.put(aFragmentName, aDrawGalmetiaDlgMap.get(aFragmentName));

                        itsSelRowMap.put(new Integer(i), new Boolean(true));

                        // The show-fragment type is looked up by the row's column 0 value, not by
                        // its row index.
                        aSelFragShowFragMap.put(
                            aFragmentName,
                            TopFrame

                                .ACTIVE_FRAME.getMSAnnotationPanel().getRowNoShowFragMap().get(
                                aRowDataVector.get(0)));

                    }
                    else {

                        // Recorded as false so the row is still reported, with "Fragment match not
                        // found." in its cell.
                        itsSelRowMap.put(new Integer(i), new Boolean(false));

                    }

                }

            }

        }

        // Nothing checked, or a tab other than the two annotation tabs: inform the user and stop
        // before any file dialog opens.
        if (itsSelRowMap.size() == 0) {

            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_SELECTED"), PApplication.APP_TITLE,
                JOptionPane.INFORMATION_MESSAGE);

            return;

        }

        // On approval browseFile stores the chosen path in itsSelFile; -1 means the user cancelled
        // and nothing is written.
        final int aIsApproved = browseFile();

        if (aIsApproved == -1) {

            return;

        }

        // The generator writes its images here, and newWriteHTMLImageReport later copies them into
        // a folder beside the report.
        itsDirectoryPath = itsTopFrame.getOutputFolder();

        final ReportMSAnnotationImagesGenerator aReportGalmetia =
            new ReportMSAnnotationImagesGenerator(itsDirectoryPath, itsTopFrame, aSelFragDrawGalmetiaDlgMap,
                aSelFragShowFragMap);

        // Returns fragment name to image index; only names with an entry get an image in the
        // report.
        itsImageFragNameMap = aReportGalmetia.exportGlycans();

        // A thread status of 1 from the generator, or a path already ending in ".html", leaves
        // itsSelFile as chosen; otherwise ".html" is added, so "report" becomes "report.html".
        if ((aReportGalmetia.getThreadStatus() == 1) || itsSelFile.endsWith(".html")) {

            // do nothing

        }
        else {

            itsSelFile += ".html";

        }

        // Format option 1 selects HTML output.
        generateImageReport(1, itsSelFile);

    } // end exportMSAnnotation



    /**
     * Exports only the single selected table row, and only when tab index 2 is active. It also
     * switches the current galmetia to the one owning that fragment.
     */
    public void exportGlycoPeptideMSAnnotation() {

        final MSAnnotationPanel aMSAnnotationPanel = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();

        // Not final: it is replaced below by the draw map of the galmetia that owns the selected
        // fragment.
        Map aDrawGalmetiaDlgMap = aMSAnnotationPanel.getDrawGalmetiaDlgMap();

        final Map aSelFragDrawGalmetiaDlgMap = new LinkedHashMap();

        final Map aSelFragShowFragMap = new LinkedHashMap();

        boolean isGlycoPeptide = false;

        String aFragName = "";

        // Stays -1 unless the fragment's galmetia index is found in the G-site position map.
        int aIndex = -1;

        itsDataVector = aMSAnnotationPanel.getTableModel().getDataVector();

        itsSelRowMap = new LinkedHashMap();

        // -1 when no row is selected, in which case nothing is collected and the message below is
        // shown.
        final int i = aMSAnnotationPanel.getTable().getSelectedRow();

        if ((TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) && (i > -1)) {

            int aJ = 0;

            // check if the selected row has a fragment, if not display message

            final Vector aRowDataVector = (Vector) itsDataVector.get(i);

            // Column 4 holds the fragment name; an empty one means there is no fragment for this
            // m/z, which is reported as an error.
            final String aFragmentName = (String) aRowDataVector.get(4);

            if (aFragmentName.equals("")) {

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"),
                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                return;

            }

            if (((String) aRowDataVector.get(4)).startsWith("<html>")) {

                final String aStr = (String) aRowDataVector.get(4);

                // Strips the six-character "<html>" prefix, giving the key used for the position
                // and draw maps.
                aFragName = aStr.substring(6, aStr.length());

                // Fragment name to the index of the galmetia it belongs to; that index also
                // selects entries of the galmetia ID array and of the search result item ID list.
                final Map aGSitePosition = aMSAnnotationPanel.getGlycoPeptideGSitePosMap();

                aIndex = (Integer) aGSitePosition.get(aFragName);

                // Checks every galmetia ID and sets the flag when the name contains that ID
                // followed by "/".
                for (aJ = 0; aJ < aMSAnnotationPanel.getGalmetiaIDArray().length; aJ++) {

                    if (aFragName.indexOf(aMSAnnotationPanel.getGalmetiaIDArray()[aJ] + "/") != -1) {

                        isGlycoPeptide = true;

                    }

                }

                // A negative index leaves the current galmetia and the draw map unchanged.
                if (aIndex > -1) {

                    // must show recent one.

                    itsTopFrame.setGalmetiaID(aMSAnnotationPanel.getGalmetiaIDArray()[aIndex]);

                    // The draw dialogs for that index replace the panel's current map, so the
                    // lookup below finds the fragment's own dialog.
                    aDrawGalmetiaDlgMap = aMSAnnotationPanel.getDrawGalmetiaDlgMap(aIndex);

                    // set properties.

                    final int aProfileGalmetiaId = (Integer) aMSAnnotationPanel.getSearchResultItemIDList().get(aIndex);

                    // newWriteHTMLImageReport later reads this key back through getKey to load the
                    // galmetia info for the report.
                    TopFrame.ACTIVE_FRAME.setKey(aProfileGalmetiaId);

                    // Refreshes the panel's fragment and structure details for the chosen index.
                    aMSAnnotationPanel.setFragmentInfoDetail(aIndex);

                    aMSAnnotationPanel.setStructureInfoDetail(aIndex);

                }

                // Kept for the peptide fragment text in the report; newWriteHTMLImageReport
                // replaces it from the galmetia manager during a glyco-peptide search.
                itsPeptideSequence = aMSAnnotationPanel.getPeptideSequence();

                aSelFragDrawGalmetiaDlgMap.put(aFragName, aDrawGalmetiaDlgMap.get(aFragName));

                itsSelRowMap.put(new Integer(i), new Boolean(true));

                aSelFragShowFragMap.put(
                    aFragName,
                    TopFrame
                        .ACTIVE_FRAME.getMSAnnotationPanel().getRowNoShowFragMap().get(aRowDataVector.get(0)));

            }
            else {

                // A selected row whose name lacks the prefix is still exported, as an unmatched
                // row.
                itsSelRowMap.put(new Integer(i), new Boolean(false));

            }

        }

        // The map is empty here when the tab is not index 2 or no row is selected.
        if (itsSelRowMap.size() == 0) {

            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("GLYCOPEPTIDE_NO_FRAG_SELECTED"),
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

            return;

        }

        // return if not approved for export

        final int aIsApproved = browseFile();

        if (aIsApproved == -1) {

            return;

        }

        // generate image report

        itsDirectoryPath = itsTopFrame.getOutputFolder();

        // These maps hold at most the one selected fragment, so the report has a single entry.
        final ReportMSAnnotationImagesGenerator aReportGalmetia =
            new ReportMSAnnotationImagesGenerator(itsDirectoryPath, itsTopFrame, aSelFragDrawGalmetiaDlgMap,
                aSelFragShowFragMap);

        // fragment type to show for the selected row.

        final int aShowFragType =
            (Integer) aMSAnnotationPanel.getRowNoShowFragMap().get(
                (String) ((Vector) itsDataVector.get(i)).get(0));

        // The generator gets the fragment, the G-site array, the peptide sequence and the selected
        // row's show-fragment type, and returns the fragment-to-image-index map used in the
        // report.
        itsImageFragNameMap =
            aReportGalmetia.exportGlycoPetide(aFragName, aMSAnnotationPanel.getGSiteArray(),
                aMSAnnotationPanel.getPeptideSequence(), aShowFragType);

        // Same suffix rule as exportMSAnnotation: "report" becomes "report.html" unless the thread
        // status is 1 or the suffix is already there.
        if ((aReportGalmetia.getThreadStatus() == 1) || itsSelFile.endsWith(".html")) {

            // do nothing

        }
        else {

            itsSelFile += ".html";

        }

        generateImageReport(1, itsSelFile);

    } // end exportGlycoPeptideMSAnnotation



    /**

     * Generates the image report in html format at the user specified location.

     */

    public void generateImageReport(final int theFileFormatOption, final String theFileLocation) {

        File aReportFile = null;

        final String aBlankSpace = new String("\t");

        try {

            // Option 0 writes nothing; only option 1 writes the HTML report, shows the success
            // message and opens the report through SiteLauncher. Other values fall through the
            // switch and do nothing.
            switch (theFileFormatOption) {

            case 0:

                break;

            case 1:

                aReportFile = null;

                aReportFile = new File(theFileLocation);

                newWriteHTMLImageReport(aReportFile);

                JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("REPORT_EXPORTED"));

                // Opens the written report by its absolute path.
                SiteLauncher.displaySite(aReportFile.getAbsolutePath());

                // indicate JVM to do garbage collection

                System.gc();

                break;

            } // end switch

        }
        catch (final Exception e) {

            // Any exception is only printed; steps after the failing one, such as the success
            // message and the launch, are skipped.
            e.printStackTrace();

        }

        return;

    } // end generateImageReport



    /**

     * Writes the fragment report in html format with the fragment structure images.

     *

     * @param theReportFile full location of the report file.

     */

    public void newWriteHTMLImageReport(File theReportFile) {

        File aFile = null;

        File aNewFile = null;

        Image aImage = null;

        File aGalmetiaFile = null;

        Cell aCell = null;

        String aGalmetiaID = null;

        String aFragmentName = null;

        int aSelRowNo;

        Anchor aLink = null;

        Paragraph aPr = null;

        String aFileSeparator = null;

        if (!theReportFile.exists()) {

            // create a new report file

            theReportFile = new File(theReportFile.toString());

        } // end if

        // During a glyco-peptide search the manager's peptide sequence replaces the one kept by
        // exportGlycoPeptideMSAnnotation.
        final GalmetiaManager aGalmetiaManager = itsTopFrame.getGalmetiaManager();

        if (aGalmetiaManager.isGlycoPepSearch()) {

            itsPeptideSequence = aGalmetiaManager.getPeptideSequence();

        }

        // The report path without its extension names a folder for the copied images, so
        // "report.html" gives the folder "report". The path needs a '.', since lastIndexOf returns
        // -1 otherwise and substring throws.
        final String aHTMLFolderPath =
            theReportFile.getPath().substring(0, theReportFile.getPath().lastIndexOf('.'));

        // A4 pages with zero margins; a new document replaces this one for each further page file.
        Document document = new Document(PageSize.A4, 0.0f, 0.0f, 0.0f, 0.0f);

        try {

            final File aHTMLFolder = new File(aHTMLFolderPath);

            // Made before any image copy so CopyFile can write into it.
            if (!aHTMLFolder.exists()) {

                aHTMLFolder.mkdirs();

            }

            // Platform separator used to build paths inside the report folder.
            final String aFileSep = System.getProperty("file.separator");

            File aReportFile = new File(theReportFile.getPath());

            // Binds the document to the report file; content can only be added after open.
            HtmlWriter.getInstance(document, new FileOutputStream(theReportFile));

            document.open();

            // Without an image map from the generator no content is written.
            if (itsImageFragNameMap != null) {

                itsImageFragNameMap.keySet().iterator();

                aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";

                try {

                    // Loads galmetia info for the active frame's key; for glyco-peptide exports
                    // that is the key chosen in exportGlycoPeptideMSAnnotation.
                    itsTopFrame.getGalmetiaModule().getGalmetiaInfo(TopFrame.ACTIVE_FRAME.getKey());

                    // The galmetia ID is the prefix of every image file name read, copied and
                    // deleted below.
                    aGalmetiaID = itsTopFrame.getGalmetiaID();

                    aCell = new Cell();

                    aLink = new Anchor(aGalmetiaID);

                    Paragraph aPr1 = new Paragraph();

                    aPr = new Paragraph();

                    // Removes any plain galmetiaID.jpeg from the output folder and the report
                    // folder; the fragment images use the _(index + 1) names instead.
                    aGalmetiaFile =
                        new File(itsDirectoryPath + aFileSep + aGalmetiaID + ".jpeg");

                    aGalmetiaFile.delete();

                    aNewFile = new File(aHTMLFolder + aFileSep + aGalmetiaID + ".jpeg");

                    aNewFile.delete();

                    String aNewStr = aHTMLFolder + "\\";

                    final Table aTable = new Table(1);

                    // Two-column table holding only the "Fragments" header; it is added to the
                    // first page and repeated at the top of each later page.
                    Table aInfoTable = new Table(2);

                    aInfoTable.setWidth(100);

                    aInfoTable.setTableFitsPage(true);

                    aInfoTable.setCellsFitPage(true);

                    Table table = new Table(2);

                    table.setWidth(100);

                    table.setTableFitsPage(true);

                    table.setCellsFitPage(true);

                    aTable.setAlignment(4);

                    aTable.setCellsFitPage(true);

                    aTable.setTableFitsPage(true);

                    if (itsSelRowMap != null && itsImageFragNameMap != null) {

                        int k = 0;

                        // the report is split into pages of 500 fragments; each page-number table links up to 25 pages

                        final Iterator aSelRowIterator = itsSelRowMap.keySet().iterator();

                        final MSAnnotationPanel aMSAnnotationPanel =
                            TopFrame.ACTIVE_FRAME.getMSAnnotationPanel();

                        // One report entry per row in itsSelRowMap, matched or not.
                        final int aTotalFragment = itsSelRowMap.size();

                        float aLoopCounter = 0;

                        // Fragments per page file.
                        final float aPageLimit = 500;

                        // Float division, so 1200 fragments give 2.4 pages.
                        final float aLoop = aTotalFragment / aPageLimit;

                        int aCounter = 0;

                        int aPageNo = 0;

                        // Rounds the page count up: 2.4 rounds to 2, which is less, so 3 pages;
                        // exactly 2.0 stays 2; 0.2 rounds to 0 and becomes 1.
                        if (aLoop > Math.round(aLoop)) {

                            aLoopCounter = Math.round(aLoop) + 1;

                        }
                        else {

                            aLoopCounter = Math.round(aLoop);

                        }

                        // Only an empty selection gives 0 pages here; it is raised to one.
                        if (aLoopCounter == 0) {

                            aLoopCounter += 1;

                        }

                        // One page-link table per 25 pages, plus one: 3 pages give 1 table and 60
                        // pages give 3.
                        final int aSize = (((int) aLoopCounter) / 25) + 1;

                        final Table aPageNoTable[] = new Table[aSize];

                        int aRowCounter = 1;

                        // Each pass builds the table for pages aRowCounter to aRowCounter + 24,
                        // then advances by 25.
                        for (int aT = 0; aRowCounter <= aLoopCounter; aRowCounter += 25, aT++) {

                            aPageNoTable[aT] = new Table(25);

                            aPageNoTable[aT].setWidth(100);

                            aPageNoTable[aT].setTableFitsPage(true);

                            aPageNoTable[aT].setCellsFitPage(true);

                            // Page links are written only with more than 500 fragments; with 500
                            // or fewer aLoop is at most 1 and no link table is added to the
                            // document.
                            if (aLoop > 1) {

                                // Pads the link row with blank white-bordered cells: with 3 pages
                                // aH is 22 and 21 blanks come before the links; with 25 or more
                                // pages aH is 0 or less and none are added.
                                final int aH = 25 - Math.round(aLoopCounter);

                                for (int h = 1; h < aH; h++) {

                                    aCell = new Cell();

                                    final Paragraph aPara = new Paragraph();

                                    aPara.add("    ");

                                    aCell.setHeader(true);

                                    aCell.add(aPara);

                                    aCell.setBorderColor(Color.white);

                                    aPageNoTable[aT].addCell(aCell);

                                }

                                // Adds up to 25 page numbers and stops at the last page.
                                for (int j = 1; (j <= 25) && ((aRowCounter + j - 1) <= aLoopCounter); j++) {

                                    aCell = new Cell();

                                    final Paragraph aPara = new Paragraph();

                                    String aPageNumber = "";

                                    aPageNumber = "" + (aRowCounter - 1 + j);

                                    // Pads numbers to three characters, except the 25th link of a
                                    // row: "7" becomes "7  " and "12" becomes "12 ".
                                    if (j != 25) {

                                        if (aPageNumber.length() == 1) {

                                            aPageNumber = aPageNumber + "  ";

                                        } // end if

                                        else {

                                            if (aPageNumber.length() == 2) {

                                                aPageNumber = aPageNumber + " ";

                                            } // end if

                                        } // end else

                                    } // end if

                                    final Anchor aAncohor = new Anchor(aPageNumber);

                                    // Page 1 links the chosen report file itself; page n links the
                                    // name without ".html" plus n - 1, so for "report.html" page 3
                                    // links "report2.html", the same names used when later page
                                    // files are created.
                                    if ((aRowCounter - 1 + j) == 1) {

                                        aAncohor.setReference(theReportFile.getName());

                                    }
                                    else {

                                        aAncohor.setReference(theReportFile.getName().substring(
                                            0,
                                            theReportFile.getName().length() - 5) + ((aRowCounter - 1 + j) - 1)
                                            + ".html");

                                    }

                                    aAncohor.setLeading(0);

                                    aPara.add(aAncohor);

                                    aCell.setHeader(true);

                                    aCell.add(aPara);

                                    aCell.setBorderColor(Color.white);

                                    aPageNoTable[aT].addCell(aCell);

                                }

                                // Link tables go onto the first page here and are re-added to
                                // every later page file.
                                document.add(aPageNoTable[aT]);

                            }

                        } // end for

                        // Header cell spanning both columns of the info table.
                        final Cell cell = new Cell("Fragments");

                        cell.setHeader(true);

                        cell.setColspan(2);

                        aInfoTable.addCell(cell);

                        aInfoTable.endHeaders();

                        document.add(aInfoTable);

                        // Rows are written in itsSelRowMap order; each becomes its own two-column
                        // table wrapped in a paragraph.
                        while (aSelRowIterator.hasNext()) {

                            // After every 500 rows the current page gets a footer and is closed,
                            // and a new file is started; with 1200 rows this happens before rows
                            // 501 and 1001.
                            if (((aCounter % 500) == 0) && (aCounter != 0)) {

                                String aNextFileName = theReportFile.getPath();

                                // aPageNo is still the number of the page being closed, so its
                                // footer's Next link points to aPageNo + 1 and, from the second
                                // page on, Previous points back.
                                final Table aFooterTable =
                                    createFooterTable(theReportFile.getName().substring(
                                        0,
                                        theReportFile.getName().length() - 5), aPageNo);

                                aPageNo++;

                                document.add(aFooterTable);

                                document.close();

                                document = new Document(PageSize.A4, 0.0f, 0.0f, 0.0f, 0.0f);

                                // Strips ".html" and appends the new page number: the second file
                                // of "report.html" is "report1.html".
                                aNextFileName =
                                    aNextFileName.substring(0, aNextFileName.length() - 5) + aPageNo
                                    + ".html";

                                aReportFile = new File(aNextFileName);

                                HtmlWriter.getInstance(document, new FileOutputStream(aReportFile));

                                document.open();

                                // Each later page repeats the link tables and the "Fragments"
                                // header before its rows.
                                for (int a = 0; a < aPageNoTable.length; a++) {

                                    document.add(aPageNoTable[a]);

                                }

                                document.add(aInfoTable);

                            }

                            // Counted before the row is written, so the 500-row check above sees
                            // only rows already written.
                            aCounter++;

                            table = new Table(2, 1);

                            table.setWidth(100);

                            table.setTableFitsPage(true);

                            table.setCellsFitPage(true);

                            aPr = new Paragraph();

                            // Unmatched rows keep this empty name, so their cell shows an empty
                            // line below the row values.
                            aFragmentName = new String();

                            final Integer aInt = (Integer) aSelRowIterator.next();

                            aSelRowNo = aInt.intValue();

                            // True only for rows whose fragment cell started with "<html>".
                            final boolean aIsFragmentMatched = ((Boolean) itsSelRowMap.get(aInt)).booleanValue();

                            aFile = null;

                            if (aIsFragmentMatched) {

                                final Vector aRowDataVector = (Vector) itsDataVector.get(aSelRowNo);

                                final String aStr = (String) aRowDataVector.get(4);

                                aFragmentName = aStr.substring(6, aStr.length());

                                // Rows whose fragment has no image index keep aFile null and skip
                                // the image block below.
                                if (itsImageFragNameMap.get(aFragmentName) != null) {

                                    // Image files are named galmetiaID_(index + 1).jpeg.
                                    // itsDirectoryPath is joined with no separator, so it must
                                    // already end with one.
                                    aFile =
                                        new File(itsDirectoryPath + aGalmetiaID
                                            + "_"
                                            + (((Integer) itsImageFragNameMap.get(aFragmentName)).intValue() + 1)
                                            + ".jpeg");

                                } // end if

                              }

                            aImage = null;

                            // Columns 1, 2, 3 and 5 of the panel's table hold m/z, intensity,
                            // relative intensity and charge state; the row index is the same one
                            // used for itsDataVector.
                            aCell = new Cell();

                            aCell.setVerticalAlignment("Top");

                            aPr1 = new Paragraph();

                            Paragraph aPr3 = new Paragraph();

                            Paragraph aPr4 = new Paragraph();

                            Paragraph aPr5 = new Paragraph();

                            Paragraph aPr6 = new Paragraph();

                            // m/z, intensity, relative intensity, charge state and adduct of the row

                            aPr3.add(new Paragraph(
                                "m/z : "
                                + aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 1)));

                            aCell.add(aPr3);

                            aPr3 = new Paragraph();

                            aPr3.add(new Paragraph("Intensity : "
                                + aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 2)));

                            aCell.add(aPr3);

                            aPr6 = new Paragraph();

                            aPr6.add(new Paragraph(MenuBundle.getValue("RELATIVE_INTENSITY_REPORT")
                                + " : " + aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 3)));

                            aCell.add(aPr6);

                            aPr4.add(new Paragraph("Charge State : "
                                + aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 5)));

                            aCell.add(aPr4);

                            // Adduct column 6 is used only when user-defined adducts are on and
                            // the table has more than six columns; otherwise the adduct is the
                            // panel's selected adduct name, or blank when the row's fragment
                            // column is empty.
                            if (aMSAnnotationPanel.getIsUserDefinedAdductSelected()
                                && (aMSAnnotationPanel.getTable().getColumnCount() > 6)) {

                                aPr5.add(new Paragraph("Adduct : "
                                    + aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 6)));

                                aCell.add(aPr5);

                            }
                            else {

                                if (aMSAnnotationPanel.getTable().getValueAt(aSelRowNo, 4).toString().trim()

                                    .equals("")) {

                                    aPr5.add(new Paragraph("Adduct : "));

                                }
                                else {

                                    aPr5.add(new Paragraph("Adduct : " + aMSAnnotationPanel.getSelectedAdductName()));

                                }

                                aCell.add(aPr5);

                            }

                            // Matched names are HTML and go through tagConvertor; unmatched ones
                            // are added as plain text.
                            if (aIsFragmentMatched) {

                                aCell.add(tagConvertor(aFragmentName, false));

                            }
                            else {

                                aCell.add(new Paragraph(aFragmentName));

                            }

                            try {

                                // Image rows: copy the image into the report folder, load it from
                                // there, add the row and skip the rest of the loop body.
                                if (!(aFile == null)) {

                                    // copy the fragment image file into the report folder

                                    aNewFile =
                                        new File(aHTMLFolder + aFileSep
                                            + aGalmetiaID + "_"
                                            + (((Integer) itsImageFragNameMap.get(aFragmentName)).intValue() + 1)
                                            + ".jpeg");

                                    // The report folder plus a backslash is compared with
                                    // itsDirectoryPath to tell whether the images already sit in
                                    // the report folder.
                                    aNewStr = aHTMLFolder + "\\";

                                    if (!aNewStr.equalsIgnoreCase(itsDirectoryPath)) {

                                        // copy will be done if selected directory is not same as report directory.

                                        CopyFile(aFile, aNewFile);

                                    } // end if

                                    // From here the image is read from the copy in the report
                                    // folder.
                                    aFile = aNewFile;

                                    aImage = Image.getInstance(aFile.toString());

                                    if (!(aImage == null)) {

                                        aCell.add(new Paragraph("Fragment Structure :"));

                                        aImage.setAlignment(Image.MIDDLE);

                                        aPr1.setAlignment(Element.ALIGN_CENTER);

                                        aPr1.add(aImage);

                                        k++;

                                        aCell.add(aPr1);

                                        aCell.setColspan(2);

                                        table.addCell(aCell);

                                        aPr.add(table);

                                        document.add(aPr);

                                        // continue skips the peptide fragment text, so rows with
                                        // an image show no cleavage mark.
                                        continue;

                                    } // end if

                                    else {

                                        aPr1.add(new Paragraph(" Image not available"));

                                        aCell.add(aPr1);

                                        aCell.setColspan(2);

                                        table.addCell(aCell);

                                        aPr.add(table);

                                        document.add(aPr);

                                        k++;

                                        continue;

                                    } // end else

                                  }

                                // Unmatched rows end with a note and get no image or peptide text.
                                if (aIsFragmentMatched == false) {

                                    aPr1.add(new Paragraph(" Fragment match not found."));

                                    aCell.add(aPr1);

                                    aCell.setColspan(2);

                                    table.addCell(aCell);

                                    aPr.add(table);

                                    document.add(aPr);

                                    k++;

                                    continue;

                                } // end if

                                // Reached only for matched rows without an image; they show the
                                // peptide sequence with a red bar at the cleavage point.
                                String aLevelStr = "";

                                int aLevel = 0;

                                String aPepFragStr = "";

                                // For a, b and c ions the number between the first '>' and
                                // "</sub>" counts residues from the start: with sequence PEPTIDE,
                                // "b<sub>3</sub>" gives PEP|TIDE.
                                if (aFragmentName.startsWith("a<sub>") || aFragmentName.startsWith("b<sub>")
                                    || aFragmentName.startsWith("c<sub>")) {

                                    aLevelStr =
                                        aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName
                                            .indexOf("</sub>"));

                                    aLevel = Integer.parseInt(aLevelStr);

                                    aPepFragStr = aPepFragStr + itsPeptideSequence.substring(0, aLevel);

                                    aPepFragStr =
                                        aPepFragStr + "<font color=\"red\">|</font>"
                                            + itsPeptideSequence.substring(aLevel, itsPeptideSequence.length());

                                } // end if

                                else if (aFragmentName.startsWith("x<sub>") || aFragmentName.startsWith("y<sub>")
                                    || aFragmentName.startsWith("z<sub>")) {

                                    // For x, y and z ions the number counts residues from the end:
                                    // "y<sub>2</sub>" on PEPTIDE gives PEPTI|DE.
                                    aLevelStr =
                                        aFragmentName.substring(aFragmentName.indexOf(">") + 1, aFragmentName
                                            .indexOf("</sub>"));

                                    aLevel = Integer.parseInt(aLevelStr);

                                    aPepFragStr =
                                        aPepFragStr
                                            + itsPeptideSequence.substring(0, (itsPeptideSequence.length() - aLevel));

                                    aPepFragStr =
                                        aPepFragStr + "<font color=\"red\">|</font>"
                                            + itsPeptideSequence.substring(
                                                (itsPeptideSequence.length() - aLevel),
                                                itsPeptideSequence.length());

                                } // end else if

                                // Other fragment names leave aPepFragStr empty, so only the
                                // "Peptide Fragment :" label is shown.
                                aPr1.add(tagConvertor(aPepFragStr, true));

                                aCell.add(aPr1);

                                aCell.setColspan(2);

                                table.addCell(aCell);

                                aPr.add(table);

                                document.add(aPr);

                                k++;

                              }
                            catch (final Exception e) {

                                // Any failure in the block above, such as a copy or image load
                                // error or a level that does not parse, ends the row with "Image
                                // not available".
                                aPr1.add(new Paragraph(" Image not available"));

                                aCell.add(aPr1);

                                aCell.setColspan(2);

                                table.addCell(aCell);

                                aPr.add(table);

                                document.add(aPr);

                                k++;

                            }

                        }

                        // The last page file gets a footer only when the report spans more than
                        // one file; the page number is negated to mark it as last, so it gets
                        // Previous but no Next. With 1200 rows aPageNo is 2, giving a Previous
                        // link to "report1.html".
                        if (aCounter != 0 && aPageNo != 0) {

                            theReportFile.getPath();

                            final Table aFooterTable =
                                createFooterTable(theReportFile.getName().substring(
                                    0,
                                    theReportFile.getName().length() - 5), aPageNo * -1);

                            document.add(aFooterTable);

                        }

                    } // end of if

                    // Compares the chosen report path with the image directory minus its last
                    // character plus ".html".
                    if (new String(itsDirectoryPath.substring(0, itsDirectoryPath.length() - 1) + ".html").equals(
                        itsSelFile)) {

                        // the report belongs to the image directory itself, so the generated images are kept.

                    }
                    else {

                        // Removes the generated images from the output folder; the copies in the
                        // report folder remain.
                        deleteFiles(aGalmetiaID);

                    }

                }
                catch (final DocumentException de) {

                    de.printStackTrace();

                }
                catch (final Exception de) {

                    de.printStackTrace();

                }

                // Closing the last document finishes its file.
                document.close();

            }

        }
        catch (final Exception e) {

            e.printStackTrace();

        } // end catch

        return;

    } // end newWriteHTMLImageReport



    /**
     * Builds the navigation footer for a page file named from theFileName. A page number of 0 or
     * more gets a Next link to theFileName plus (n + 1); any nonzero number gets a Previous link;
     * a negative number marks the last page and gets only Previous. For "report": 0 gives Next
     * "report1.html", 1 gives Previous "report.html" and Next "report2.html", and -2 gives
     * Previous "report1.html".
     */
    private Table createFooterTable(final String theFileName, int thePageNo) throws Exception {

        final Table aFootertable = new Table(2);

        aFootertable.setWidth(100);

        aFootertable.setTableFitsPage(true);

        aFootertable.setCellsFitPage(true);

        aFootertable.setCellsFitPage(true);

        aFootertable.setTableFitsPage(true);

        final Cell aNextFooterCell = new Cell();

        // The Next cell is filled here but added after Previous, so Previous appears first.
        if (thePageNo > -1) {

            aNextFooterCell.setHeader(true);

            final Anchor aRef = new Anchor("Next");

            aRef.setReference(theFileName + (thePageNo + 1) + ".html");

            final Paragraph aAnchorPr = new Paragraph();

            aAnchorPr.add(aRef);

            aNextFooterCell.add(aAnchorPr);

            aNextFooterCell.setColspan(2);

        }

        if ((thePageNo > 0) || (thePageNo < 0)) {

            final Cell aPreviousFooterCell = new Cell();

            aPreviousFooterCell.setHeader(true);

            final Anchor aPRef = new Anchor("Previous");

            // The previous page of page 1 is the first file, which has no number in its name.
            if (Math.abs(thePageNo) == 1) {

                aPRef.setReference(theFileName + ".html");

            }
            else {

                aPRef.setReference(theFileName + (Math.abs(thePageNo) - 1) + ".html");

            }

            final Paragraph aPAnchorPr = new Paragraph();

            aPAnchorPr.add(aPRef);

            aPreviousFooterCell.add(aPAnchorPr);

            aPreviousFooterCell.setColspan(2);

            aFootertable.addCell(aPreviousFooterCell);

        }

        if (thePageNo > -1) {

            aFootertable.addCell(aNextFooterCell);

        }

        return aFootertable;

    } // end createFooterTable



    /**

     * Copies the file.

     *

     * @param in the source file.

     * @param out the target file.

     */

    public void CopyFile(final File in, final File out) throws Exception {

        // Copies bytes in 1024-byte chunks until read returns -1; an existing target is
        // overwritten, since FileOutputStream truncates it.
        final FileInputStream fis = new FileInputStream(in);

        final FileOutputStream fos = new FileOutputStream(out);

        final byte[] buf = new byte[1024];

        int i = 0;

        // read returns how many bytes it read, which may be fewer than the buffer holds; only that
        // many are written.
        while ((i = fis.read(buf)) != -1) {

            fos.write(buf, 0, i);

        } // end while

        fis.close();

        fos.close();

    } // end CopyFile



    /**

     * Converts an HTML-escaped string into a labelled paragraph.

     *

     * @param theString.

     */

    private Paragraph tagConvertor(final String theString, final boolean theIsPepFrag) {

        String aHTMLString = null;

        String aTempStr = new String(theString);

        StringBuffer aBuf;

        // Entities are decoded one at a time until none remain after the first character. "&amp;"
        // is decoded last so that "&amp;lt;" becomes the text "&lt;" and not "<".
        while (aTempStr.indexOf("&lt;") > 0) {

            aBuf = new StringBuffer(aTempStr);

            // Replaces only the first occurrence per pass; after the two loops
            // "b&lt;sub&gt;3&lt;/sub&gt;" becomes "b<sub>3</sub>".
            aBuf.replace(aTempStr.indexOf("&lt;"), aTempStr.indexOf("&lt;") + 4, "<");

            aTempStr = aBuf.toString();

        }

        while (aTempStr.indexOf("&gt;") > 0) {

            aBuf = new StringBuffer(aTempStr);

            aBuf.replace(aTempStr.indexOf("&gt;"), aTempStr.indexOf("&gt;") + 4, ">");

            aTempStr = aBuf.toString();

        }

        while (aTempStr.indexOf("&amp;") > 0) {

            aBuf = new StringBuffer(aTempStr);

            aBuf.replace(aTempStr.indexOf("&amp;"), aTempStr.indexOf("&amp;") + 5, "&");

            aTempStr = aBuf.toString();

        }

        // The decoded text is parsed as HTML below.
        final StringReader strReader = new StringReader(aTempStr);

        final Paragraph para = new Paragraph();

        // The label depends on whether the text is a peptide fragment or a fragment name.
        if (theIsPepFrag) {

            para.add(new String("Peptide Fragment :"));

        }
        else {

            para.add(new String("Fragment name :"));

        }

        try {

            // HTMLWorker turns the HTML into iText elements, which are appended after the label.
            final ArrayList list = HTMLWorker.parseToList(strReader, null);

            for (int z = 0; z < list.size(); z++) {

                para.add((Element) list.get(z));

            } // end for

            return para;

        }
        catch (final Exception e) {

            // On a parse error the paragraph keeps just the label.
            e.printStackTrace();

        }

        return para;

    } // end tagConvertor



    /**

     * Deletes the fragment image files of the galmetia from the image directory.

     *

     * @param theGalmetiaID the galmetiaID.

     */

    private void deleteFiles(final String theGalmetiaID) {

        // Deletes the same galmetiaID_(index + 1).jpeg names that newWriteHTMLImageReport reads, for
        // every exported fragment whether or not its row was shown.
        final Iterator aIterator = itsImageFragNameMap.keySet().iterator();

        while (aIterator.hasNext()) {

            final String aFragmentName = (String) aIterator.next();

            final File aFile =
                new File(itsDirectoryPath
                    + theGalmetiaID
                    + "_"
                    + (((Integer) itsImageFragNameMap.get(aFragmentName)).intValue() + 1)
                    + ".jpeg");

            // A file that does not exist is passed over, since File.delete returns false without
            // throwing.
            aFile.delete();

        } // end while

        return;

    } // end deleteFiles



    /**

     * Returns the user's working directory.

     * @return String aHomeDirPath

     *

     */

    public String getHomeDir() {

        // user.dir is the JVM's working directory.
        final String aHomeDirPath = System.getProperty("user.dir");

        return aHomeDirPath;

    } // end getHomeDir



    /**

     * Opens the file chooser dialog.

     *

     * @return user approve option.

     */

    private int browseFile() {

        String aPath = "";

        // The chooser starts in the working directory.
        aPath = getHomeDir();

        PFileChooser aNewFileChooser = new PFileChooser();

        // Uses the top frame's HTML file chooser.
        aNewFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_HTML_FILECHOOSER, aPath);

        // Approval stores the chosen path in itsSelFile and returns 1; any other result returns -1
        // and leaves itsSelFile as it was.
        if (aNewFileChooser.showSaveDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {

            itsSelFile = aNewFileChooser.getSelectedFile().toString();

            return 1;

        }

        return -1;

    } // end browseFile



    /**
     * Worker for the normal plotting path: builds either a fragment chart or an ion annotation
     * chart from the accepted options dialog, completes the shared progress dialog and then shows
     * the chart. As an inner class it uses the manager's itsTopFrame.
     */
    class SGProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;

        private PlotSpectrumDialog aPlotSpectrumDialog;



        public SGProgressBarClass(final SGProgressBarDlg theSGProgressBarDlg,

            final PlotSpectrumDialog thePlotSpectrumDialog) {

            aSGProgressBarDlg = theSGProgressBarDlg;

            aPlotSpectrumDialog = thePlotSpectrumDialog;

        }



        @Override
        public void run() {

            execute();

        } // end run



        private void execute() {

            PAbstractDlg aChartDialog;

            boolean isSuccessfulAnnotated = true;

            // Fragment annotation builds a FragmentChartDialog; otherwise an ion annotation
            // ChartDialog receives the whole options dialog.
            if (aPlotSpectrumDialog.isFragmentAnnoSelected()) {

                final long aTime1 = System.currentTimeMillis();

                // Symbolic display titles the chart with the cartoon label and uses "Cartoons.htm"
                // as help; the other branch uses the fragment label and the plot spectrum help.
                if (aPlotSpectrumDialog.isSymbolicSelected()) {

                    // for cartoons

                    aChartDialog =

                        new FragmentChartDialog(itsTopFrame, new StringBuffer().append("Fragment ").append(

                            MenuBundle.getValue("MASS_SPECTRUM")).append(" (").append(

                            MenuBundle.getValue("CARTOON_ANNOTATION")).append(")").toString(),
                            aPlotSpectrumDialog.getFragmentAnnotationData(),
                            aPlotSpectrumDialog.getMatchColor(), aPlotSpectrumDialog.getUnMatchColor(),
                            "Cartoons.htm", itsTopFrame.getGalmetiaManager().getPeptideParameter(), aPlotSpectrumDialog

                                .isGalmetiaFragRBtnSel(), aPlotSpectrumDialog.isNTerminalSel(), aPlotSpectrumDialog
                                .getWaterLossColor(), aPlotSpectrumDialog.getAmmoniaLossColor(),
                            aPlotSpectrumDialog.isLossOfAmmoniaChkBoxSelected(), aPlotSpectrumDialog
                                .isLossOfWaterChkBoxSelected());

                }
                else {

                    aChartDialog =

                        new FragmentChartDialog(itsTopFrame, new StringBuffer().append("Fragment ").append(

                            MenuBundle.getValue("MASS_SPECTRUM")).append(" (").append(

                            MenuBundle.getValue("FRAG_ANNOTATION")).append(")").toString(),
                            aPlotSpectrumDialog.getFragmentAnnotationData(),
                            aPlotSpectrumDialog.getMatchColor(), aPlotSpectrumDialog.getUnMatchColor(),
                            MenuBundle.getValue("PLOT_SPECTRUM_HELP"),
                            itsTopFrame.getGalmetiaManager().getPeptideParameter(), aPlotSpectrumDialog
                                .isGalmetiaFragRBtnSel(), aPlotSpectrumDialog.isNTerminalSel(), aPlotSpectrumDialog
                                .getWaterLossColor(), aPlotSpectrumDialog.getAmmoniaLossColor(),
                            aPlotSpectrumDialog.isLossOfAmmoniaChkBoxSelected(), aPlotSpectrumDialog
                                .isLossOfWaterChkBoxSelected());

                }

                // False means the annotation did not succeed: the progress dialog is completed and
                // the MASS_DIFF_LESS error is shown, after which the shared completion below still
                // runs and the chart is still made visible.
                isSuccessfulAnnotated = ((FragmentChartDialog) aChartDialog).showMe();

                if (!isSuccessfulAnnotated) {

                    aSGProgressBarDlg.setProgressBarFinite();

                    aSGProgressBarDlg.setMessage("Completed");

                    aSGProgressBarDlg.setButtonTitle("Close");

                    // Disposed only when its check box is selected; otherwise it stays open
                    // showing "Completed" with a Close button.
                    if (aSGProgressBarDlg.getIsCheckBoxSelected()) {

                        aSGProgressBarDlg.dispose();

                    }

                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MASS_DIFF_LESS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                }

            }
            else {

                aChartDialog =

                    new ChartDialog(itsTopFrame, new StringBuffer().append(MenuBundle.getValue(
                        "MASS_SPECTRUM"))
                        .append(" (").append(MenuBundle.getValue("ION_ANNOTATION")).append(")").toString(),
                        aPlotSpectrumDialog, MenuBundle.getValue("PLOT_SPECTRUM_HELP"));
                    ((ChartDialog) aChartDialog).showMe();

            }

            // Completion steps shared by both branches.
            aSGProgressBarDlg.setProgressBarFinite();

            aSGProgressBarDlg.setMessage("Completed");

            aSGProgressBarDlg.setButtonTitle("Close");

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {

                aSGProgressBarDlg.dispose();

            }

            // The chart becomes visible only after the progress dialog is completed.
            aChartDialog.setVisible(true);

        }

    } // end class



    /**
     * GPQC counterpart of SGProgressBarClass; it derives the glycan and terminal flags from radio
     * buttons of the GPQC options dialog and also passes that dialog itself to the fragment chart.
     */
    class SGGPQCProgressBarClass implements Runnable {

        private SGProgressBarDlg aSGProgressBarDlg;

        private GPQCPlotSpectrumDialog aGPQCPlotSpectrumDialog;



        public SGGPQCProgressBarClass(final SGProgressBarDlg theSGProgressBarDlg,

            final GPQCPlotSpectrumDialog thePlotSpectrumDialog) {

            aSGProgressBarDlg = theSGProgressBarDlg;

            aGPQCPlotSpectrumDialog = thePlotSpectrumDialog;

        }



        @Override
        public void run() {

            execute();

        } // end run



        private void execute() {

            PAbstractDlg aChartDialog;

            boolean isSuccessfulAnnotated = true;

            if (aGPQCPlotSpectrumDialog.isFragmentAnnoSelected()) {

                // A radio button counts only when it is both enabled and selected.
                boolean isGlyRSelected =
                    aGPQCPlotSpectrumDialog.getGlyRBtn().isEnabled() && aGPQCPlotSpectrumDialog.getGlyRBtn()

                        .isSelected();

                // In symbolic mode the GlyGly button also sets the flag.
                if (aGPQCPlotSpectrumDialog.isSymbolicSelected()) {

                    isGlyRSelected =

                        (aGPQCPlotSpectrumDialog.getGlyRBtn().isEnabled() && aGPQCPlotSpectrumDialog.getGlyRBtn()

                            .isSelected())

                            || (aGPQCPlotSpectrumDialog.getGlyGlyRBtn().isEnabled() && aGPQCPlotSpectrumDialog
                                .getGlyGlyRBtn().isSelected());

                }

                // The N- and C-terminal flags follow the same enabled-and-selected rule.
                final boolean isNTerSelected =
                    aGPQCPlotSpectrumDialog.getNTerminalRBtn().isEnabled() && aGPQCPlotSpectrumDialog
                        .getNTerminalRBtn().isSelected();

                final boolean isCTerSelected =
                    aGPQCPlotSpectrumDialog.getCTerminalRBtn().isEnabled() && aGPQCPlotSpectrumDialog
                        .getCTerminalRBtn().isSelected();

                final long aTime1 = System.currentTimeMillis();

                // Same title and help split as the normal worker: cartoon label with
                // "Cartoons.htm", or fragment label with the plot spectrum help.
                if (aGPQCPlotSpectrumDialog.isSymbolicSelected()) {

                    // for cartoons

                    aChartDialog =

                        new GPQCFragmentChartDialog(itsTopFrame, new StringBuffer().append("Fragment ").append(

                            MenuBundle.getValue("MASS_SPECTRUM")).append(" (").append(

                            MenuBundle.getValue("CARTOON_ANNOTATION")).append(")").toString(),
                            aGPQCPlotSpectrumDialog.getFragmentAnnotationData(),
                            aGPQCPlotSpectrumDialog.getMatchColor(), aGPQCPlotSpectrumDialog.getUnMatchColor(),
                            "Cartoons.htm", itsTopFrame.getGalmetiaManager().getPeptideParameter(),
                            isGlyRSelected, isNTerSelected, isCTerSelected, aGPQCPlotSpectrumDialog

                                .getWaterLossColor(), aGPQCPlotSpectrumDialog.getAmmoniaLossColor(),
                                aGPQCPlotSpectrumDialog.isLossOfAmmoniaChkBoxSelected(), aGPQCPlotSpectrumDialog
                                    .isLossOfWaterChkBoxSelected(), aGPQCPlotSpectrumDialog
                                    .isGlycoPepLossOfAmmoniaChkBoxSelected(), aGPQCPlotSpectrumDialog
                                    .isGlycPepLossOfWaterChkBoxSelected(), aGPQCPlotSpectrumDialog);

                }
                else {

                    aChartDialog =

                        new GPQCFragmentChartDialog(itsTopFrame, new StringBuffer().append("Fragment ").append(

                            MenuBundle.getValue("MASS_SPECTRUM")).append(" (").append(

                            MenuBundle.getValue("FRAG_ANNOTATION")).append(")").toString(),
                            aGPQCPlotSpectrumDialog.getFragmentAnnotationData(),
                            aGPQCPlotSpectrumDialog.getMatchColor(), aGPQCPlotSpectrumDialog.getUnMatchColor(),
                            MenuBundle.getValue("PLOT_SPECTRUM_HELP"),
                            itsTopFrame.getGalmetiaManager().getPeptideParameter(), isGlyRSelected,
                            isNTerSelected, isCTerSelected, aGPQCPlotSpectrumDialog.getWaterLossColor(),
                            aGPQCPlotSpectrumDialog.getAmmoniaLossColor(),
                            aGPQCPlotSpectrumDialog.isLossOfAmmoniaChkBoxSelected(), aGPQCPlotSpectrumDialog
                                .isLossOfWaterChkBoxSelected(), aGPQCPlotSpectrumDialog
                                .isGlycoPepLossOfAmmoniaChkBoxSelected(), aGPQCPlotSpectrumDialog
                                .isGlycPepLossOfWaterChkBoxSelected(), aGPQCPlotSpectrumDialog);

                } // end if

                // Same failure handling as the normal worker; the flag is also printed to standard
                // output.
                isSuccessfulAnnotated = ((GPQCFragmentChartDialog) aChartDialog).showMe();

                if (!isSuccessfulAnnotated) {

                    System.out.println("isSuccessfulAnnotated===>" + isSuccessfulAnnotated);

                    aSGProgressBarDlg.setProgressBarFinite();

                    aSGProgressBarDlg.setMessage("Completed");

                    aSGProgressBarDlg.setButtonTitle("Close");

                    if (aSGProgressBarDlg.getIsCheckBoxSelected()) {

                        aSGProgressBarDlg.dispose();

                    }

                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("MASS_DIFF_LESS"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                }

            }
            else {

                aChartDialog = null;

                // Ion annotation chart built from the GPQC options dialog.
                aChartDialog =

                    new ChartDialog(itsTopFrame, new StringBuffer().append(MenuBundle.getValue(
                        "MASS_SPECTRUM"))
                        .append(" (").append(MenuBundle.getValue("ION_ANNOTATION")).append(")").toString(),
                        aGPQCPlotSpectrumDialog, MenuBundle.getValue("PLOT_SPECTRUM_HELP"));
                    ((ChartDialog) aChartDialog).showMe();

            }

            // Completion steps shared by both branches, ending with the chart made visible.
            aSGProgressBarDlg.setProgressBarFinite();

            aSGProgressBarDlg.setMessage("Completed");

            aSGProgressBarDlg.setButtonTitle("Close");

            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {

                aSGProgressBarDlg.dispose();

            }

            aChartDialog.setVisible(true);

        }

    } // end class GPQC CLASS



} // end class ChartManager
