/*
 * Builds a report of one MSn sequential analysis chain, shows it as HTML in a read-only editor
 * pane, and saves it either as that HTML or as tab-separated text with a .csv name. The chain is
 * found by walking the fragment list backwards from the selected fragment ID and following each
 * match's parent ID. The rows list the path from the chain's root to the selected fragment, under
 * a fixed MS level 2 row built from the galmetia info. Both report builders share the dialog's
 * fields: setParameter fills the adduct, ion mode and derivatisation labels that the headers
 * print, and the peptide label builders set modification flags that later legends read.
 * setParameter must run before createReport, and the constructor that takes maps rebuilds the
 * report once the maps are set, because the first build runs before they exist.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.MSnFragmentDetails;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** This is a class for displaying MSn Sequential Analysis workflow
 */
public class MSnSeqPathwayDlg extends PAbstractDlg
{
    /** Editor Panel to display the created report */
    private JEditorPane itsEditorPane;


    /** String to store the current directory	 */
    private String itsDefaultFileChooser;

    /** StandardSearch parameter object*/
    private StandardSearchParameters itsSearchParameters;

    /** Combo Box with the export file formats */
    private JComboBox itsFileFormatCombo;

    /** Temporary object	 */
    private StringBuffer itsBuffer;


    /** Temporary object	 */
    private List itsMSnDetailList;


    /** Selected MS Level **/
    private int itsSelectedMSLevel;



    /** SelectedFragID  **/
    private int itsSelectedFragID;

    /** Galmetia Info */
    private GalmetiaInfo itsGalmetiaInfo;

    /** Profile Name */
    private String itsProfileName;

    /** Selected Adduct*/
    private String itsSelectedAdduct;

    /** Selected IOn Mode*/
    private String itsSelectedIon;

    /** Selected Derivitisation*/
    private String itsSelectedDerivitisation;
    private String itsReducingTerminalString="";
    /**
     * Supplies the profile manager and the galmetia manager that the report builders fall back on
     * when no maps were handed in; the plain-text peptide label always reads its peptide settings
     * from it.
     */
    private TopFrame itsTopFrame;
    /**
     * These four flags are set by the peptide label builders when they place a notation in the
     * sequence and are never cleared there, so they keep their value across reports until the
     * map-taking constructor resets them; the legends read them to decide which entries to list.
     */
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;
    /** Modifications by name and profile names by number handed by the caller; null reads them from the managers */
    private Map itsModificationsMap = null;
    private Map itsProfileNameMap = null;

    /** This is a constructor of a class
    *   @param theTopFrame Parent frame for showing the report
    *   @param theTitle title to with which the dialog will be shown
    *   @param theSearchParameters Search Parameters object
    *   @param theMSnDetailList temporary MSn Fragment Details list
    *   @param theSelectedMSLevel Selected MS Level
    *   @param theSelectedFragID Selected FragID
    * 	@param theGalmetiaInfo galmetia info of selected id
    *   @param theProfileName Selected Profile Name
    *   @param theReducingTerminal Reducing terminal string
    */
    public MSnSeqPathwayDlg(TopFrame theTopFrame,String theTitle,StandardSearchParameters theSearchParameters,List theMSnDetailList,int theSelectedMSLevel,int theSelectedFragID,GalmetiaInfo theGalmetiaInfo,String theProfileName,String theReducingTerminal)
    {
        super(theTopFrame,theTitle);
        itsTopFrame = theTopFrame;
        itsSearchParameters=theSearchParameters;
        itsMSnDetailList=theMSnDetailList;
        itsSelectedMSLevel=theSelectedMSLevel;
        itsSelectedFragID=theSelectedFragID;
        itsGalmetiaInfo=theGalmetiaInfo;
        itsProfileName=theProfileName;
        itsReducingTerminalString=theReducingTerminal;
        // initializeComponents builds the report and the editor pane, so it must run after every
        // field the report reads has been stored above; setLayout then needs the editor pane it
        // created.
        initializeComponents();
        // pack sizes the dialog to the preferred size that setLayout gave the panel, 80% by 60% of
        // the screen.
        setLayout();
        pack();

    }

    /** Form used by the MS/MS annotation panel, which hands the merged peptide modifications and the
    *   formatted profile names by profile number. thePeptideParameter is the search parameters' own
    *   peptide, which the report reads from theSearchParameters.
    */
    public MSnSeqPathwayDlg(ProductTopFrame theTopFrame,String theTitle,StandardSearchParameters theSearchParameters,List theMSnDetailList,int theSelectedMSLevel,int theSelectedFragID,GalmetiaInfo theGalmetiaInfo,String theProfileName,String theReducingTerminal,PeptideParameter thePeptideParameter,Map theModificationsMap,Map theProfileNameMap)
    {
        // The delegated constructor has already built a report with both maps still null, so its
        // profile names and modifications came from the managers.
        this((TopFrame) theTopFrame,theTitle,theSearchParameters,theMSnDetailList,theSelectedMSLevel,theSelectedFragID,theGalmetiaInfo,theProfileName,theReducingTerminal);
        itsModificationsMap = theModificationsMap;
        itsProfileNameMap = theProfileNameMap;
        // The flags may have been set by that first build; clearing them lets the rebuilt legend
        // depend only on the notations found with the handed-in modifications map.
        itsIsCysteineMod = itsIsMethionineMod = itsIsN_TerminalMod = itsIsC_TerminalMod = false;
        // setParameter must run again before the rebuild, because the first build's walk may have
        // replaced the adduct, ion and derivatisation labels with those of the fragment one level
        // below the selected level.
        setParameter(itsSearchParameters);
        itsBuffer=createReport(itsSearchParameters);
        // The editor pane was made with the first report's text, so that text is replaced, and the
        // caret goes to 0 to bring the view back to the top.
        itsEditorPane.setText(itsBuffer.toString());
        itsEditorPane.setCaretPosition(0);
    }

    /** Method to create Sequential Analyser Workflow on screen
     *  @return theBuffer String Buffer containing the HTML report
     */
    public StringBuffer createReport(StandardSearchParameters theSearchParameters)
    {
        // Builds the HTML in three parts: a parameter header, a table header with a fixed first
        // row, and one row per fragment on the chain. Any exception is printed and the buffer
        // built so far is returned, so the pane then shows a report cut off at that point.
        StringBuffer theBuffer=new StringBuffer();
        // The walk target starts at the selected fragment ID and is replaced by each match's
        // parent ID.
        int aTempFragID=itsSelectedFragID;
        List<MSnFragmentDetails> aTempMsnFragList= new ArrayList<MSnFragmentDetails>();
        try
        {
            // Captured before the walk can replace theSearchParameters, so the Present/Absent
            // column of the fragment rows follows the reducing terminal of the parameters passed
            // in.
            String aReducingTerminal=theSearchParameters.getSelectedReducingTerString();
            Collections.reverse(aTempMsnFragList);
            theBuffer.append("<H3 align=center><FONT COLOR =blue>"+ MenuBundle.getValue("SEQ_MSN_WORKFLOW_REPORT_TITLE") +"</FONT></H3>");
            theBuffer.append("<H4><FONT COLOR =blue>"+MenuBundle.getValue("SEQ_MSN_MSMSPARAM")+":</FONT></H4>");//MSn/MS/MS Parameter
            // These three labels come from the fields that setParameter filled, so the values
            // printed are whatever the last setParameter call left.
            theBuffer.append("<Pre><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_ADDUCT") +": <FONT COLOR=blue>"+itsSelectedAdduct+"</FONT>   "+ MenuBundle.getValue("SEQ_ION_MODE")+": <FONT COLOR=blue>" +itsSelectedIon+"</FONT>   " +MenuBundle.getValue("SEQ_CHEM_DERIVATIZATION")+ ": <FONT COLOR=blue>"+itsSelectedDerivitisation+"</FONT>");

            String aPrecusorMbyzErrorTol=null;
            String aPeakErrorTol=null;

            // Both tolerances go through the nine-digit BigDecimal formatter and are followed by
            // their unit text from getHRAMUnitFromValue.
            aPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(theSearchParameters.getParentIonError_GUI());

            aPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue( theSearchParameters.getPeakTolerance_GUI());
            theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_ERROR_TOL")+":   "+ MenuBundle.getValue("SEQ_ERROR_TOL_PRECURSOR")+": <FONT COLOR=blue>"+aPrecusorMbyzErrorTol + " "+Utility.getHRAMUnitFromValue(theSearchParameters.getErrorTolUnit())+"</FONT>    "+ MenuBundle.getValue("SEQ_ERROR_TOL_FRAGMENT") +":" +" <FONT COLOR=blue>"+ aPeakErrorTol + " "+Utility.getHRAMUnitFromValue(theSearchParameters.getPeak_Error_Tol_Unit())+"</FONT>");


            // There are three header cases. A Peptide terminal with a non-empty sequence shows the
            // labelled sequence with its modifications and mass. A Peptide terminal with an empty
            // sequence shows the reducing modification and its mass. Any other terminal is shown
            // under the delta-mass label. Calling equals on a null terminal or sequence throws,
            // which ends the report here.
            if(theSearchParameters.getSelectedReducingTerString().equals("Peptide")&&(!(theSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))))
            {
                theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_PEPTIDESEQ")+ ": "+getPepSeqWithModifications(theSearchParameters.getPeptideParameter().getPeptideSeq(),theSearchParameters.getReducingEndTerminalMass_UI())+"<BR></P>");
            }

            else if(theSearchParameters.getSelectedReducingTerString().equals("Peptide"))
            {
                theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_REDUCING_MOD")+": <FONT COLOR=blue>"+theSearchParameters.getSelectedReducingTerString()+" ("+theSearchParameters.getReducingEndTerminalMass_UI()+" Da)"+"</FONT><BR></P>");//Reducing End Modification

            }
            else
            {
                theBuffer.append("<BR><font face=Verdana, sans-serif><font size=3>"+MenuBundle.getValue("SEQ_REDUCING_MOD_DELTA_MASS")+": <FONT COLOR=blue>"+theSearchParameters.getSelectedReducingTerString()+" ("+theSearchParameters.getReducingEndTerminalMass_UI()+" Da)"+"</FONT><BR></P>");


            }
            theBuffer.append("<BR><table cellpadding=0.0 cellspacing=0.0 border=1.0 width=100%>");
            // The columns, in order, are MS level, profile, precursor m/z with its charge state,
            // product ion charge state, galmetia or fragment ID, composition, the
            // precursor/fragment tolerance pair, and Peptide when it is present.
            theBuffer.append("<tr valign=top><td width=10%><p ><font face=Verdana, sans-serif><font size=2><b>"+MenuBundle.getValue("SEQ_MSLEVEL") + "</b></font></font></p>"+//MS Level
                             "</td> <td width=25%> <p ><font face=Verdana, sans-serif><font size=2><b>"+ MenuBundle.getValue("SEQ_PROFILE_NAME") +"</b></font></font></p></td>"+//Profile
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2><b>"+MenuBundle.getValue("SEQ_P_MZ") +"</b></font></font>"+    //PMZ
                             "<font face=Verdana, sans-serif><font size=2><b>("+ MenuBundle.getValue("SEQ_CHARGED_STATE") +")</b></font></font></p></td>"+//Charged State
                             "<td width=5%><p ><font face=Verdana, sans-serif><font size=2><b>"+ MenuBundle.getValue("PRODUCT_ION_CHARGE_STATE") +"</b></font></font></p></td>"+
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2><b>"+MenuBundle.getValue("SEQ_GALMETIA_ID/FRAG_ID") +"</b></font></font></p></td>"+//Galmetia ID
                             "<td width=15%><p ><font face=Verdana, sans-serif><font size=2><b>"+ MenuBundle.getValue("SEQ_COMPOSITION") +"</b></font></font></p></td>"+//Composition with adduct
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2><b>" +MenuBundle.getValue("SEQ_ERROR_P_FRAG") +"</b></font></font></p>");//Error Tol
            // The Peptide column is added only when the terminal is not Free, and each row below
            // adds its Peptide cell under the same test on the same starting terminal, so the
            // cells line up with the header.
            if(!theSearchParameters.getSelectedReducingTerString().equals("Free"))
                theBuffer.append("<td width=10%><p ><font face=Verdana, sans-serif><font size=2><b>"+ MenuBundle.getValue("SEQ_PEPETIDE") +"</b></font></font></p>");//Peptide
            theBuffer.append(" </tr>");

            String aGalmetiaPrecusorMbyzErrorTol=null;
            String aGalmetiaPeakErrorTol=null;
            aGalmetiaPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(itsSearchParameters.getParentIonError_GUI());

            aGalmetiaPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue( itsSearchParameters.getPeakTolerance_GUI());
            // The first data row is always reported as MS level 2 and is built from the dialog's
            // own parameters and galmetia. It is not built from any fragment in the list.
            theBuffer.append("<tr valign=top><td width=10%><p ><font face=Verdana, sans-serif><font size=2>2"  + "</font></font></p>"+//MS Level
                             "</td> <td width=25%> <p ><font face=Verdana, sans-serif><font size=2>"+itsProfileName+"</font></font></p></td>"+//Profile
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+itsSearchParameters.getParentIon() +"</font></font>"+   //PMZ
                             "<font face=Verdana, sans-serif><font size=2>("+ itsSearchParameters.getSelectedChargedItem()+")</font></font></p></td>"+//Charged State
                             "</td><td width=5%><p ><font face=Verdana, sans-serif><font size=2>"+ itsSearchParameters.getProductChargeState() +"</font></font></p></td>"+
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+itsGalmetiaInfo.getGalmetiaID()  +"</font></font></p></td>"+//Galmetia ID
                             "<td width=15%><p ><font face=Verdana, sans-serif><font size=2>"+itsGalmetiaInfo.getComposition() +"</font></font></p></td>"+//Composition with adduct
                             "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+aGalmetiaPrecusorMbyzErrorTol+" "+Utility.getHRAMUnitFromValue(theSearchParameters.getErrorTolUnit())+"/"+aGalmetiaPeakErrorTol+"  "+ Utility.getHRAMUnitFromValue(itsSearchParameters.getPeak_Error_Tol_Unit())+"</font></font></p>");//Error Tol

            // The precursor row always says Present whenever the Peptide column exists.
            if(!theSearchParameters.getSelectedReducingTerString().equals("Free"))
                theBuffer.append("<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+ MenuBundle.getValue("SEQ_PRESENT") +"</font></font></p>");//Present
            theBuffer.append(" </tr>");

            // Walks the list from its last entry to its first, keeping each fragment at or below
            // the selected MS level whose ID equals the current target, then targeting its parent.
            // Take A(id 1, parent 0, level 2), B(id 2, parent 1, level 3) and C(id 3, parent 2,
            // level 4) in that order, with selected ID 3 and level 4: the walk collects C, then B,
            // then A. A parent placed after its child in the list is never reached, because the
            // single pass has already gone past it.
            for(int i=itsMSnDetailList.size()-1;i>=0;i--)
            {
                MSnFragmentDetails aFragDetails=(MSnFragmentDetails)itsMSnDetailList.get(i);
                aFragDetails.getFragName().substring(6);
                if(aFragDetails.getMSLevel()<=itsSelectedMSLevel)
                {
                    if(aTempFragID==aFragDetails.getFragID())
                    {
                        // The fragment one level below the selected level supplies the parameters;
                        // in the example above that is B, at level 3. setParameter changes the
                        // label fields after the header has been written, so those values show in
                        // the next report built from the fields, such as the text export.
                        if(aFragDetails.getMSLevel()+1==itsSelectedMSLevel)
                        {
                            // theSearchParameters now points at the fragment's parameters, but the
                            // HTML header and first row are already written, so nothing later in
                            // this method reads it.
                            theSearchParameters=aFragDetails.getStandardSearchParameters();
                            setParameter(theSearchParameters);
                        }

                        // Fragments above the selected level are skipped even when their ID
                        // matches, and the target changes only on a match.
                        aTempMsnFragList.add(aFragDetails);
                        aTempFragID=aFragDetails.getParentFragID();
                    }
                }

            }

            // The walk collected the chain from the selected fragment back to its root; reversing
            // it puts the root first and the selected fragment last, directly under the fixed
            // level 2 row.
            Collections.reverse(aTempMsnFragList);

            for(MSnFragmentDetails aMSnFragmentDetails: aTempMsnFragList)
            {

                int aProfileNo=aMSnFragmentDetails.getProfileNo();
                // With a handed-in map, profile names are looked up by Integer profile number, and
                // a number missing from the map prints as null; without a map, the profile manager
                // formats the name.
                String aProfileName=itsProfileNameMap != null ? (String) itsProfileNameMap.get(Integer.valueOf(aProfileNo)) : itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
                // The first six characters of the fragment name are dropped; a name shorter than
                // six characters throws, which ends the report at this row through the catch
                // below.
                String aFragmentName=aMSnFragmentDetails.getFragName().substring(6);
                String aMsnPrecusorMbyzErrorTol=null;
                String aMsnPeakErrorTol=null;

                aMsnPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(aMSnFragmentDetails.getStandardSearchParameters().getParentIonError_GUI());

                aMsnPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue( aMSnFragmentDetails.getStandardSearchParameters().getPeakTolerance_GUI());

                // Each fragment row takes its MS level, precursor, charge states and tolerances
                // from that fragment's own search parameters, not from the dialog's.
                theBuffer.append("<tr valign=top><td width=10%><p ><font face=Verdana, sans-serif><font size=2>"  + aMSnFragmentDetails.getStandardSearchParameters().getSelectedUserMSn()+ "</font></font></p>"+//MS Level
                                 "</td> <td width=25%> <p ><font face=Verdana, sans-serif><font size=2>"+aProfileName+"</font></font></p></td>"+//Profile
                                 "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+aMSnFragmentDetails.getStandardSearchParameters().getParentIon() +"</font></font>"+   //PMZ
                                 "<font face=Verdana, sans-serif><font size=2>("+ aMSnFragmentDetails.getStandardSearchParameters().getSelectedChargedItem()+")</font></font></p></td>"+//Charged State
                                 "</td><td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+ aMSnFragmentDetails.getStandardSearchParameters().getProductChargeState() +"</font></font></p></td>"+
                                 "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+aFragmentName +"</font></font></p></td>"+//Fragment ID
                                 "<td width=15%><p ><font face=Verdana, sans-serif><font size=2>"+ aMSnFragmentDetails.getFragComposition( ) +"</font></font></p></td>"+//Composition with adduct
                                 "<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+aMsnPrecusorMbyzErrorTol+" "+Utility.getHRAMUnitFromValue(aMSnFragmentDetails.getStandardSearchParameters().getErrorTolUnit())+"/"+aMsnPeakErrorTol+" "+ Utility.getHRAMUnitFromValue(aMSnFragmentDetails.getStandardSearchParameters().getPeak_Error_Tol_Unit())+"</font></font></p>");//Error Tol
                // The column exists only when the starting terminal is not Free; the cell then
                // says Present when the fragment's own terminal is not Free, and Absent when it
                // is.
                if(!aReducingTerminal.equals("Free"))
                {
                    if(!(aMSnFragmentDetails.getStandardSearchParameters().getSelectedReducingTerString()).equals("Free"))
                        theBuffer.append("<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+ MenuBundle.getValue("SEQ_PRESENT") +"</font></font></p>");//PRESENT
                    else
                        theBuffer.append("<td width=10%><p ><font face=Verdana, sans-serif><font size=2>"+ MenuBundle.getValue("SEQ_ABSENT") +"</font></font></p>");//ABSENT
                }
                theBuffer.append(" </tr>");
            }
            theBuffer.append("</table><BR><BR>");

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return theBuffer;
    }

    /** Writes the Sequential Analyser Workflow as tab separated text to the given file
     *  @return the already closed writer of the file
     */
    public BufferedWriter createReport(StandardSearchParameters theSearchParameters,boolean thesIsForCSV,String theFileName)
    {
        // The content follows the HTML report: header lines, a tab-separated column header, the
        // fixed level 2 row and one row per chain fragment, with a blank line before each row. If
        // opening the file fails, null is returned; after any later exception the writer comes
        // back without being closed.
        BufferedWriter aBufferedWriter=null;
        int aTempFragID=itsSelectedFragID;
        List<MSnFragmentDetails> aTempMsnFragList= new ArrayList<MSnFragmentDetails>();
        try
        {
            // FileWriter creates or truncates the file and writes in the platform's default
            // character encoding.
            aBufferedWriter=new BufferedWriter(new FileWriter(theFileName));

            // Captured before the walk for the same reason as in the HTML report: the
            // Present/Absent cells follow the terminal of the parameters passed in.
            String aReducingTerminal=theSearchParameters.getSelectedReducingTerString();
            Collections.reverse(aTempMsnFragList);
            // Each header line starts with a newline and a space, and each label is separated from
            // its value by a tab.
            aBufferedWriter.write("Search Parameters\n");
            aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_ADDUCT") +": \t" + itsSelectedAdduct + "\n "+ MenuBundle.getValue("SEQ_ION_MODE")+ ": \t" +itsSelectedIon+ "\n " +MenuBundle.getValue("SEQ_CHEM_DERIVATIZATION")+ ": \t"+itsSelectedDerivitisation);

            String aPrecusorMbyzErrorTol=null;
            String aPeakErrorTol=null;

            aPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(theSearchParameters.getParentIonError_GUI());

            aPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue( theSearchParameters.getPeakTolerance_GUI());

            aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_ERROR_TOL")+" "+ MenuBundle.getValue("SEQ_ERROR_TOL_PRECURSOR")+": \t"+aPrecusorMbyzErrorTol+ Utility.getHRAMUnitFromValue(theSearchParameters.getErrorTolUnit())+"\n "+MenuBundle.getValue("SEQ_ERROR_TOL")+" " +MenuBundle.getValue("SEQ_ERROR_TOL_FRAGMENT") +": \t"+ aPeakErrorTol +" "+ Utility.getHRAMUnitFromValue(theSearchParameters.getPeak_Error_Tol_Unit()));


            // The same three header cases as in the HTML report, with the plain-text sequence
            // label in place of the HTML one.
            if(theSearchParameters.getSelectedReducingTerString().equals("Peptide")&&(!(theSearchParameters.getPeptideParameter().getPeptideSeq().equals(""))))
            {
                aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_PEPTIDESEQ")+ ": \t"+getTxtPepSeqWithModifications(theSearchParameters.getPeptideParameter().getPeptideSeq(),theSearchParameters.getReducingEndTerminalMass_UI()));
            }

            else if(theSearchParameters.getSelectedReducingTerString().equals("Peptide"))
            {
                aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_REDUCING_MOD")+": \t"+theSearchParameters.getSelectedReducingTerString()+" ("+theSearchParameters.getReducingEndTerminalMass_UI()+" Da)");

            }
            else
            {
                aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_REDUCING_MOD_DELTA_MASS")+": \t"+theSearchParameters.getSelectedReducingTerString()+" ("+theSearchParameters.getReducingEndTerminalMass_UI()+" Da)");

            }
            aBufferedWriter.write("\n\n");
            // The column header mirrors the HTML table, and the Peptide column is added under the
            // same not-Free test as each row's Present/Absent cell below.
            aBufferedWriter.write("\n "+MenuBundle.getValue("SEQ_MSLEVEL")+" \t "+ MenuBundle.getValue("SEQ_PROFILE_NAME") +"\t "+MenuBundle.getValue("SEQ_P_MZ") +" ("+ MenuBundle.getValue("SEQ_CHARGED_STATE") +")\t "+ MenuBundle.getValue("PRODUCT_ION_CHARGE_STATE") +"\t "+ MenuBundle.getValue("SEQ_GALMETIA_ID/FRAG_ID") +"\t"+ MenuBundle.getValue("SEQ_COMPOSITION") +" \t "+MenuBundle.getValue("SEQ_ERROR_P_FRAG") );//Error Tol
            if(!theSearchParameters.getSelectedReducingTerString().equals("Free"))
                aBufferedWriter.write("\t"+ MenuBundle.getValue("SEQ_PEPETIDE") );

            aBufferedWriter.write("\n");


            String aGalmetiaPrecusorMbyzErrorTol=null;
            String aGalmetiaPeakErrorTol=null;
            aGalmetiaPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(itsSearchParameters.getParentIonError_GUI());

            aGalmetiaPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(itsSearchParameters.getPeakTolerance_GUI());

            // This row starts with a newline and the header line already ended with one, so a
            // blank line separates them.
            aBufferedWriter.write("\n 2 \t "+itsProfileName+"\t "+ itsSearchParameters.getParentIon() +" ("+ itsSearchParameters.getSelectedChargedItem()+")\t "+ itsSearchParameters.getProductChargeState() +"\t "+itsGalmetiaInfo.getGalmetiaID()  +" \t "+itsGalmetiaInfo.getComposition() +"\t"+aGalmetiaPrecusorMbyzErrorTol +" "+Utility.getHRAMUnitFromValue(itsSearchParameters.getErrorTolUnit())+"/"+aGalmetiaPeakErrorTol+" "+ Utility.getHRAMUnitFromValue(itsSearchParameters.getPeak_Error_Tol_Unit()));//Error Tol

            if(!theSearchParameters.getSelectedReducingTerString().equals("Free"))
                aBufferedWriter.write("\t"+ MenuBundle.getValue("SEQ_PRESENT"));

            // This is the same backward walk as in the HTML report. Running it here calls
            // setParameter again and swaps theSearchParameters for the parameters of the fragment
            // one level below the selected level.
            for(int i=itsMSnDetailList.size()-1;i>=0;i--)
            {
                MSnFragmentDetails aFragDetails=(MSnFragmentDetails)itsMSnDetailList.get(i);
                aFragDetails.getFragName().substring(6);
                if(aFragDetails.getMSLevel()<=itsSelectedMSLevel)
                {
                    if(aTempFragID==aFragDetails.getFragID())
                    {
                        if(aFragDetails.getMSLevel()+1==itsSelectedMSLevel)
                        {
                            theSearchParameters=aFragDetails.getStandardSearchParameters();
                            setParameter(theSearchParameters);
                        }

                        aTempMsnFragList.add(aFragDetails);
                        aTempFragID=aFragDetails.getParentFragID();
                    }
                }

            }

            Collections.reverse(aTempMsnFragList);

            for(MSnFragmentDetails aMSnFragmentDetails: aTempMsnFragList)
            {
                int aProfileNo=aMSnFragmentDetails.getProfileNo();
                String aProfileName=itsProfileNameMap != null ? (String) itsProfileNameMap.get(Integer.valueOf(aProfileNo)) : itsTopFrame.getProfileManager().getFormattedProfileNameWithBracket(aProfileNo);
                String aFragmentName=aMSnFragmentDetails.getFragName().substring(6);
                // The HTML report shows the trimmed name as it is; here the name also passes
                // through getHTMLTagsFreeStr before it goes into the text row.
                aFragmentName=Utility.getHTMLTagsFreeStr(aFragmentName);

                // Together with the newline that starts the row text below, this leaves one blank
                // line between rows.
                aBufferedWriter.write("\n");

                String aMsnPrecusorMbyzErrorTol=null;
                String aMsnPeakErrorTol=null;

                aMsnPrecusorMbyzErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(aMSnFragmentDetails.getStandardSearchParameters().getParentIonError_GUI());

                aMsnPeakErrorTol = Utility.getBigDecimalNineDigitDecimalFormattedValue(aMSnFragmentDetails.getStandardSearchParameters().getPeakTolerance_GUI());

                // The MS level, precursor and charge values come from the fragment's parameters,
                // but both unit texts come from theSearchParameters, which the walk may have
                // replaced with the parameters of the fragment one level below the selected level.
                aBufferedWriter.write("\n "+aMSnFragmentDetails.getStandardSearchParameters().getSelectedUserMSn() +" \t "+aProfileName+"\t "+ aMSnFragmentDetails.getStandardSearchParameters().getParentIon() +" ("+ aMSnFragmentDetails.getStandardSearchParameters().getSelectedChargedItem()+")"+"\t "+ aMSnFragmentDetails.getStandardSearchParameters().getProductChargeState() +" \t "+aFragmentName +" \t "+aMSnFragmentDetails.getFragComposition( )+" \t"+aMsnPrecusorMbyzErrorTol+" "+Utility.getHRAMUnitFromValue(theSearchParameters.getErrorTolUnit())+"/"+aMsnPeakErrorTol+" "+ Utility.getHRAMUnitFromValue(theSearchParameters.getPeak_Error_Tol_Unit()));//Error Tol

                if(!aReducingTerminal.equals("Free"))
                {
                    if(!(aMSnFragmentDetails.getStandardSearchParameters().getSelectedReducingTerString()).equals("Free"))
                        aBufferedWriter.write("\t"+ MenuBundle.getValue("SEQ_PRESENT"));//PRESENT
                    else
                        aBufferedWriter.write("\t"+ MenuBundle.getValue("SEQ_ABSENT"));//ABSENT
                }
            }
            // Closing flushes the buffered text to the file. The Save handler closes the returned
            // writer again, which has no effect on a BufferedWriter that is already closed.
            aBufferedWriter.close();
            return aBufferedWriter;

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return aBufferedWriter;
    }


    /** Initializing the member components of the dialog
     */
    @Override
    protected void initializeComponents()
    {
        super.initializeComponents();
        String[] itsFileFormatOption = {MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"), MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"), MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")};
        itsFileFormatCombo = new JComboBox(itsFileFormatOption);
        // The save dialog starts in a folder under the working directory, joined with the platform
        // file separator and named by the OUTPUT bundle entry; whether the folder exists is not
        // checked here.
        itsDefaultFileChooser = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT");
        // Without this call the header would print null for the adduct, ion and derivatisation
        // labels, since those fields start unset.
        setParameter(itsSearchParameters);
        // itsBuffer keeps this HTML, and the Save handler writes it unchanged for the HTML format,
        // so a saved .html file matches the report the pane shows.
        itsBuffer=createReport(itsSearchParameters);

        String aTempString=itsBuffer.toString();
        // The text/html content type makes the pane render the report markup. Editing is turned
        // off; saved HTML comes from itsBuffer and not from the pane, so edits would not reach the
        // file anyway.
        itsEditorPane = new JEditorPane( "text/html",aTempString );
        itsEditorPane.setEditable(false);

    }

    /** Setting the adduct, ion mode and derivitisation labels from the search parameters
     *  @param theSearchParam SearchParameters Object
     */
    private void setParameter(StandardSearchParameters theSearchParam)
    {
        // A null adduct would make the Formate test below throw.
        itsSelectedAdduct=theSearchParam.getSelectedAdduct();
        int aTempIon=theSearchParam.getSelectedIonMode();
        // Ion mode 1 maps to -ve, and any other value maps to +ve.
        if(aTempIon==1)
           itsSelectedIon="-ve";
        else
           itsSelectedIon="+ve";
        // The Formate adduct, in any letter case, forces -ve whatever the ion mode says.
        if(itsSelectedAdduct.equalsIgnoreCase("Formate"))
            itsSelectedIon="-ve";

        // The stored value is shifted down by one before the test: a stored 2 gives 1 and
        // Underivatized, while any other value, such as 1 giving 0, gives Permethylated.
        int aTempDerivitisation=(theSearchParam.getSelectedDerivitisation())-1;
        if(aTempDerivitisation==1)
            itsSelectedDerivitisation="Underivatized";
        else
            itsSelectedDerivitisation="Permethylated";
    }

    /** Actions are handled by the button listeners; nothing to do here
     *  @param e object of Action Event
     */
    protected void actions(ActionEvent e)
    {


    }


    /** SettingLayout to the member components of the MSn Seq Workflow Details Dialog
     */
    protected void setLayout()
    {
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());
        JScrollPane aScrollPane = new JScrollPane();
        // The editor pane sits in the scroll pane's viewport, so a long report scrolls instead of
        // growing the dialog.
        aScrollPane.getViewport().add(itsEditorPane);
        // The caret is set to the start so the view opens at the top of the report.
        itsEditorPane.setCaretPosition(0);
        aPanel.add(aScrollPane, BorderLayout.CENTER);
        // The button row sits below the report, in the south region.
        aPanel.add(createButtonPanel(),BorderLayout.SOUTH);
        Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
        // The preferred size is 80% of the screen width and 60% of its height, in integer
        // arithmetic: a 1920 by 1080 screen gives 1536 by 648.
        int aWidth=((int)aDim.getWidth())*80/100;
        int aHeight=((int)aDim.getHeight())*60/100;
        aPanel.setPreferredSize(new Dimension(aWidth, aHeight));
        getContentPane().add(aPanel);
    }

    /** Creating the Button Panel of the dialog
     */
    private JPanel createButtonPanel()
    {
        JPanel aUpperPanel = new JPanel(new BorderLayout());
        // One row with 5-pixel gaps; the empty border pads the top, bottom and right edges, and
        // the row is placed at the panel's east edge, so the buttons are right-aligned.
        JPanel aButtonPanel = new JPanel(new GridLayout(1,3,5,5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        // The Save button's mnemonic is S.
        final JButton aSaveToBtn = new JButton(MenuBundle.getValue("SAVE_STUCTURE_BTN"));
        aSaveToBtn.setMnemonic(KeyEvent.VK_S);
        aSaveToBtn.setDefaultCapable(true);
        aSaveToBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The HTML/CSV chooser code is passed to the frame's file chooser factory as it stands, with the output
                // folder under the working directory as the start location.
                PFileChooser aSaveFileChooser = itsParentFrame.createFileChooser(GUIConstants.OPEN_HTML_CSV_FILECHOOSER, itsDefaultFileChooser);
                aSaveFileChooser.setDialogTitle(MenuBundle.getValue("SAVE_MSN_PATHWAY"));
                // Nothing is written unless the user approves the save dialog.
                if(aSaveFileChooser.showSaveDialog(itsParentFrame) == JFileChooser.APPROVE_OPTION)
                {
                    File aSelFile = aSaveFileChooser.getSelectedFile();
                    try
                    {
                        String aFilename = aSaveFileChooser.getSelectedFile().getPath();
                        BufferedWriter aOut;
                        // The format is chosen from the selected filter's description: one
                        // starting with HTML saves the shown HTML, and any other filter saves the
                        // text export.
                        if(aSaveFileChooser.getFileFilter().getDescription().startsWith("HTML") )
                        {
                            // The extension is added only when the name lacks it, so report
                            // becomes report.html while report.html stays as it is. The overwrite
                            // check then runs on the final name.
                            if(!aFilename.endsWith(".html"))
                                aFilename +=".html";
                            if(new File(aFilename).exists())
                            {
                                // The cursor is set back to the default arrow before the confirm
                                // dialog appears.
                                itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                int aOption = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("FILE_EXISTS"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
                                // Any answer but Yes, including closing the dialog, cancels the
                                // save.
                                if(aOption != JOptionPane.YES_OPTION)
                                {
                                    return;
                                }
                            }
                            // The HTML is written from itsBuffer rather than rebuilt, so it is the
                            // report the last constructor built.
                            aOut = new BufferedWriter(new FileWriter(aFilename));
                            aOut.write(itsBuffer.toString());

                        }
                        else
                        {

                            // Any non-HTML filter gets the .csv extension; for example, data
                            // becomes data.csv.
                            if(!aFilename.endsWith(".csv"))
                                aFilename+=".csv";

                            // The check runs after the extension is added, so it tests the file
                            // that will actually be written.
                            if(new File(aFilename).exists())
                            {
                                itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                int aOption = JOptionPane.showConfirmDialog(itsParentFrame, MSGBundle.getValue("FILE_EXISTS"),PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
                                if(aOption != JOptionPane.YES_OPTION)
                                {
                                    return;
                                }
                            }
                            // The text export rebuilds the chain from the current fields rather
                            // than using itsBuffer, and it returns its writer already closed.
                            aOut=createReport(itsSearchParameters,true,aFilename);
                        }
                        // For HTML this close flushes and closes the file; for the text export it
                        // has no further effect. If the export returned null, this throws and the
                        // catch below skips opening the file.
                        aOut.close();
                        // This opens the file just written, after any extension was added above.
                        SiteLauncher.displaySite(new File(aFilename).getAbsolutePath());
                    } catch (Exception ae)
                    {
                        // Any failure while writing is only printed, and the user gets no message.
                        ae.printStackTrace();
                    }
                }
            }
        });


        JButton aCopyBtn = new JButton(MenuBundle.getValue("COPY_TOOLTIP"));
        aCopyBtn.setMnemonic(KeyEvent.VK_C);
        aCopyBtn.setToolTipText(MenuBundle.getValue("COPY_TOOLTIP"));
        aCopyBtn.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Selecting everything first makes copy put the whole report on the system
                // clipboard.
                itsEditorPane.selectAll();
                itsEditorPane.copy();
            }
        });

        aButtonPanel.add(aSaveToBtn);
        // The inherited cancel button is relabelled Close and placed next to Save.
        itsCancelBtn.setText("Close");
        aButtonPanel.add(itsCancelBtn);

        aUpperPanel.add(aButtonPanel, BorderLayout.EAST);
        // Save is the root pane's default button, so pressing Enter in the dialog starts a save.
        getRootPane().setDefaultButton(aSaveToBtn);
        aCopyBtn.setDefaultCapable(false);
        return aUpperPanel;
    }


    /**
     * Builds the HTML label for a peptide sequence: each residue in order, with the glycosylation
     * site in red and blue superscript notations after modified residues, followed by the mass and
     * a gray legend that maps each notation to its modification name. Positions are 1-based,
     * because the glycosylation site and the cysteine and methionine position keys are compared
     * with the residue index plus one.
     */
    private String getPepSeqWithModifications( String thePepSeq, float thePepMass )
    {
        Map itsModMap;
        String aLblString = "";
        // The peptide settings come from the dialog's own search parameters.
        PeptideParameter aPeptideParameter=itsSearchParameters.getPeptideParameter();
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
        aPeptideParameter.isSiteOfGlycosylation();
        // Only positions whose map value is true are kept, and a null map leaves the list empty,
        // so no cysteine notation is placed.
        TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        if(aPositionTreeMap !=null)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext())
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if((Boolean)aPositionTreeMap.get(aPosition))
                    itsCysteineModList.add(aPosition);
            }
        }
        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
        if(aPositionTreeMap !=null)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext())
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if((Boolean)aPositionTreeMap.get(aPosition))
                    itsMethionineModList.add(aPosition);
            }
        }


        // A handed-in map is used as it is. Otherwise the C-terminal, N-terminal, cysteine and
        // methionine maps are merged by name, and a later map's entry replaces an earlier one with
        // the same name.
        if(itsModificationsMap != null)
            itsModMap = itsModificationsMap;
        else
        {
        itsModMap= itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        }


        // An empty sequence adds no residues or notations, which leaves only the mass and the
        // legend.
        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for( int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++ )
        {
            boolean aIsAminoAcidAlreadyInStr = false;

            // For NCT with glycosylation site 1, for example, the N is wrapped in red and the
            // other residues are added plain.
            if( (aAminoAcidCount+1) == itsSiteofGlycosylation)
            {
                aLblString += "<FONT color = \"red\">" + aAminoAcidArray[aAminoAcidCount] + "</FONT>";
                aIsAminoAcidAlreadyInStr = true;
            }

            if(!aIsAminoAcidAlreadyInStr)
            {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }

            // The C-terminal notation follows the last residue and the N-terminal notation follows
            // the first; for a one-residue sequence both follow it, C first. A name not found in
            // the map places nothing.
            if(aAminoAcidCount == aAminoAcidArray.length-1 && (ModificationData) itsModMap.get(itsC_Terminal_Modification)!=null)
            {
                aLblString += "<FONT color =  \"blue\">" +"<sup>"+((ModificationData)itsModMap.get(itsC_Terminal_Modification)).getNotation() + " " +"</sup></FONT>";
                itsIsC_TerminalMod = true;
            }

            if(aAminoAcidCount == 0 && (ModificationData)itsModMap.get(itsN_Terminal_Modification)!=null)
            {
                aLblString+= "<FONT color = \"blue\">" + "<sup>"+((ModificationData)itsModMap.get(itsN_Terminal_Modification)).getNotation()+" " +"</sup></FONT>";
                itsIsN_TerminalMod = true;
            }

            // An empty modification name skips the position check. Otherwise the notation is added
            // after each residue whose 1-based position is listed, such as after the C in NCT when
            // position 2 is listed.
            if(!itsCysteineModification.equals(""))
            {

                if(itsCysteineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModMap.get(itsCysteineModification)!=null)
                {
                    aLblString+="<FONT color = \"blue\">" + "<sup>"+ ((ModificationData)itsModMap.get(itsCysteineModification)).getNotation()+" " +"</sup></FONT>";
                    itsIsCysteineMod = true;
                }
            }

            if(!itsMethionineModification.equals(""))
            {
                if(itsMethionineModList.contains(new Integer(aAminoAcidCount+1)) && (ModificationData)itsModMap.get(itsMethionineModification)!=null)
                {
                    aLblString+="<FONT color = \"blue\">" + "<sup>"+ ((ModificationData)itsModMap.get(itsMethionineModification)).getNotation()+" " +"</sup></FONT>";
                    itsIsMethionineMod = true;
                }
            }

        }
        // The mass follows the sequence in blue, and a line break then opens the gray legend font
        // that is closed at the end.
        aLblString += " <FONT color =  \"blue\">" + " (" +  thePepMass + " Da) "  + "</FONT> <br><FONT size = 2 color = \"gray\")>";
        // N- and C-terminal legend entries are listed whenever their name is set and is not None,
        // whether or not a notation was placed, and the lookup throws if the name is missing from
        // the map. Cysteine and methionine entries also need their flag.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsN_Terminal_Modification)).getNotation() + "=" + itsN_Terminal_Modification + " <BR>";
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsC_Terminal_Modification)).getNotation() + "=" + itsC_Terminal_Modification + " <BR>";
        if(itsIsCysteineMod && !itsCysteineModification.equals("")&& !itsCysteineModification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsCysteineModification)).getNotation() + "=" + itsCysteineModification + " <BR>";
        if(itsIsMethionineMod && !itsMethionineModification.equals("")&& !itsMethionineModification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsMethionineModification)).getNotation() + "=" + itsMethionineModification + " ";

        aLblString += "</FONT>";

        return aLblString;
    }


    /**
     * Plain-text form of the HTML label for the export. It differs in three ways: the
     * glycosylation site is not marked, the peptide settings come from the galmetia manager instead
     * of the dialog's search parameters, and the legend is joined with ": " after a tab.
     */
    private String getTxtPepSeqWithModifications( String thePepSeq, float thePepMass )
    {
        Map itsModMap;
        String aLblString = "";
        PeptideParameter aPeptideParameter=itsTopFrame.getGalmetiaManager().getPeptideParameter();
        int itsSiteofGlycosylation = aPeptideParameter.getSiteOfGlycosylation();
        String itsN_Terminal_Modification = aPeptideParameter.getSelectedNTerminal();
        String itsC_Terminal_Modification = aPeptideParameter.getSelectedCTerminal();
        String itsCysteineModification = aPeptideParameter.getSelectedCysteine();
        String itsMethionineModification = aPeptideParameter.getSelectedMethionine();
        aPeptideParameter.isSiteOfGlycosylation();
        TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
        List itsCysteineModList = new ArrayList();
        List itsMethionineModList = new ArrayList();
        if(aPositionTreeMap !=null)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext())
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if((Boolean)aPositionTreeMap.get(aPosition))
                    itsCysteineModList.add(aPosition);
            }
        }

        aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();
        if(aPositionTreeMap !=null)
        {
            Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();
            while (aPositionMapIterator.hasNext())
            {
                Integer aPosition = (Integer) aPositionMapIterator.next();
                if((Boolean)aPositionTreeMap.get(aPosition))
                    itsMethionineModList.add(aPosition);
            }
        }
        if(itsModificationsMap != null)
            itsModMap = itsModificationsMap;
        else
        {
        itsModMap= itsTopFrame.getGalmetiaManager().getXMLParameter().getCTerminalModificationMap();
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getNTerminalModificationMap());
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getCysteineModificationMap());
        itsModMap.putAll( itsTopFrame.getGalmetiaManager().getXMLParameter().getMethionineModificationMap());
        }

        char[] aAminoAcidArray = thePepSeq.toCharArray();
        for( int aAminoAcidCount = 0; aAminoAcidCount < aAminoAcidArray.length; aAminoAcidCount++ )
        {
            boolean aIsAminoAcidAlreadyInStr = false;

            if( (aAminoAcidCount+1) == itsSiteofGlycosylation)
            {
                aLblString += aAminoAcidArray[aAminoAcidCount];
                aIsAminoAcidAlreadyInStr = true;
            }

            if(!aIsAminoAcidAlreadyInStr)
            {
                aLblString += aAminoAcidArray[aAminoAcidCount];
            }

            // Notations are appended straight after the residue, each followed by a space; for NCT
            // with a cysteine notation at position 2, the label reads N, C, the notation and a
            // space, then T.
            if(aAminoAcidCount == aAminoAcidArray.length-1 && (ModificationData)itsModMap.get(itsC_Terminal_Modification)!=null)
            {
                aLblString += ((ModificationData)itsModMap.get(itsC_Terminal_Modification)).getNotation() + " ";
                itsIsC_TerminalMod = true;
            }

            if(aAminoAcidCount == 0 && (ModificationData)itsModMap.get(itsN_Terminal_Modification)!=null)
            {
                aLblString += ((ModificationData)itsModMap.get(itsN_Terminal_Modification)).getNotation()+" ";
                itsIsN_TerminalMod = true;
            }

            if(!itsCysteineModification.equals(""))
            {
                if(itsCysteineModList.contains(new Integer(aAminoAcidCount+1))
                      && (ModificationData)itsModMap.get(itsCysteineModification)!=null)
                {
                    aLblString+= ((ModificationData)itsModMap.get(itsCysteineModification)).getNotation()+" ";
                    itsIsCysteineMod = true;
                }
            }


            if(!itsMethionineModification.equals(""))
            {
                if(itsMethionineModList.contains(new Integer(aAminoAcidCount+1))
                      && (ModificationData)itsModMap.get(itsMethionineModification)!=null)
                {
                    aLblString+= ((ModificationData)itsModMap.get(itsMethionineModification)).getNotation()+" ";
                    itsIsMethionineMod = true;
                } 
            }

        }
        // The mass uses Java's default float text; for example, 1234.5f prints as 1234.5.
        aLblString += " (" +  thePepMass + " Da)";
        // The tab that separates the mass from the legend is added when any flag is set. The flags
        // may still be true from an earlier label, so the tab can come before an empty legend.
        if(itsIsC_TerminalMod ||itsIsN_TerminalMod ||
             itsIsCysteineMod || itsIsMethionineMod)
            aLblString += "\t";
        // Legend entries follow the same rules as in the HTML label, and each one is written as
        // the notation, a colon, the name and a space, all on one line.
        if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsN_Terminal_Modification)).getNotation()+ ": "+ itsN_Terminal_Modification+" ";
        if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsC_Terminal_Modification)).getNotation()+ ": "+ itsC_Terminal_Modification+" ";
        if(itsIsCysteineMod && !itsCysteineModification.equals("")&& !itsCysteineModification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsCysteineModification)).getNotation()+ ": "+ itsCysteineModification+" ";
        if(itsIsMethionineMod && !itsMethionineModification.equals("")&& !itsMethionineModification.equalsIgnoreCase("None"))
            aLblString += ((ModificationData)itsModMap.get(itsMethionineModification)).getNotation()+ ": "+ itsMethionineModification+" ";

        return aLblString;
    }

    /**Main method for testing*/
    public static void main(String[] args)
    {

    }
}
///////////////////////////////////////////////////////////////////////////
//End class MSnSeqPathwayDlg.java
///////////////////////////////////////////////////////////////////////////
