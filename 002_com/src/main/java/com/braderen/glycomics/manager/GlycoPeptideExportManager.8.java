package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.ModificationData;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlycoPeptideExportManager implements Runnable
{
    private TopFrame itsTopFrame;
    /**
     * These flags are instance fields and are set to true but never reset here, so after one call
     * with a modified residue, later calls on the same object still print that residue's legend
     * entry.
     */
    private boolean itsIsCysteineMod = false;
    private boolean itsIsMethionineMod = false;
    private boolean itsIsN_TerminalMod = false;
    private boolean itsIsC_TerminalMod = false;
    private boolean itsIsLysineMod = false;

    /**
     * Builds an HTML label for the sequence: glycosylation sites in red, modification notations as
     * purple superscripts after their residues, and a legend line. On a NumberFormatException or
     * SQLException, returns only the partial markup built so far, without closing tags.
     */
    private String getPepSeqWithModifications(final String thePepSeq)
    {
        String aLblString = "<html><body>";        
        try
        {
            final GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
            final GlycoPeptideSearchParameters aPeptideParameter = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideParameter();            
            // Reads the profile peptide id from column 0 of the selected score-table row. If no
            // row is selected, getSelectedRow returns -1 and the table model gets that index.
            final int aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());
            final List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
            String itsN_Terminal_Modification = aPeptideParameter.getNTrmlModftnVal();            
            String itsC_Terminal_Modification = aPeptideParameter.getCTrmlModftnVal();            
            String itsCysteineModification = aPeptideParameter.getCysteineModftnVal();            
            String itsMethionineModification = aPeptideParameter.getMethionineModftnVal();            
            String itsLysineModification = aPeptideParameter.getLysineModftnVal();

            // A missing modification name becomes "", which the per-residue and legend steps treat
            // as no modification.
            if (itsCysteineModification == null)
                itsCysteineModification = "";
            if (itsMethionineModification == null)
                itsMethionineModification = "";
            if (itsLysineModification == null)
                itsLysineModification = "";
            if (itsN_Terminal_Modification == null)
                itsN_Terminal_Modification = "";
            if (itsC_Terminal_Modification == null)
                itsC_Terminal_Modification = "";

            boolean itsIsSiteOfGlycosylation = true;
            List itsCysteineModList = new ArrayList();                    
            List itsMethionineModList = new ArrayList();            

            final int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(), 0).toString());

            // 2 = fixed modification, 1 = variable modification
            itsCysteineModList = new ArrayList();
            // Cysteine, Methionine and Lysine follow the same rule. Mode 2 takes the fixed
            // position list. Mode 1 takes the variable list only when the stored variable count
            // for this peptide is positive. Any other mode leaves the list empty, so no residue of
            // that kind is marked.
            if(aPeptideParameter.getCysteineSelectedModification() == 2)
                itsCysteineModList = getFixedCysteineModList();

            if(aPeptideParameter.getCysteineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Cysteine");
                if(aCount > 0)
                    itsCysteineModList = getVariableCysteineModList(aCount);
            }

            itsMethionineModList = new ArrayList();
            if(aPeptideParameter.getMethionineSelectedModification() == 2)
                itsMethionineModList = getFixedMethionineModList();

            if(aPeptideParameter.getMethionineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Methionine");
                if(aCount > 0)
                    itsMethionineModList = getVariableMethionineModList(aCount);
            }

            List itsPosOfLysineModList = new ArrayList();
            if(aPeptideParameter.getLysineSelectedModification() == 2)
            {
                itsPosOfLysineModList =	getFixedLysineModList();
                // Lysine re-reads its name from the parameters in both modes. That can restore a
                // null which the earlier blank default replaced, and the equals call at the Lysine
                // step would then throw.
                itsLysineModification = aPeptideParameter.getLysineModftnVal();
            }

            if(aPeptideParameter.getLysineSelectedModification() == 1)
            {
                final int aCount =  itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId, "Lysine");
                if(aCount > 0)
                    itsPosOfLysineModList =	getVariableLysineModList(aCount);
                itsLysineModification = aPeptideParameter.getLysineModftnVal();
            }

            // Every later putAll writes into the map returned for the C-terminal entries. If that
            // map is the parameter object's own, it keeps collecting the other groups' entries
            // over repeated calls. A name present in several groups keeps the Lysine entry, since
            // that map is merged last.
            Map itsModificationsMap = itsTopFrame.getGlycoPeptideManager().getXMLParameter().getCTerminalModificationMap();
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getNTerminalModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getCysteineModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getMethionineModificationMap());
            itsModificationsMap.putAll(itsTopFrame.getGlycoPeptideManager().getXMLParameter().getLysineModificationMap());

            char[] aAminoAcidArray = thePepSeq.toCharArray();
            int aAminoAcidCount = 0;
            while(aAminoAcidCount < aAminoAcidArray.length)
            {
                boolean aIsAminoAcidAlreadyInStr = false;
                for(int aI = 0; aI < aGSiteList.size(); aI++)
                {
                    // Sites are compared as strings against the 1-based residue position, so
                    // position index 0 matches a site value of "1".
                    if(aGSiteList.get(aI).toString().equals(aAminoAcidCount+1+""))
                    {
                        // glycosylation site shown in red
                        aLblString = aLblString+"<FONT color = \"red\">"+aAminoAcidArray[aAminoAcidCount]+"</FONT>";
                        // Set once per residue, so a site listed twice prints the red letter twice
                        // but never also prints the plain letter.
                        aIsAminoAcidAlreadyInStr = true;
                    }
                }
                if(!aIsAminoAcidAlreadyInStr)
                    aLblString = aLblString+aAminoAcidArray[aAminoAcidCount] ;

                // Runs after the residue letter is written, so the C-terminal notation appears as
                // a superscript after the last residue. For a one-residue sequence, the N-terminal
                // notation is added after the C-terminal one.
                if(aAminoAcidCount == aAminoAcidArray.length-1)														//C-Terminal mod
                    if((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification) != null)
                    {
                        aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
                        itsIsC_TerminalMod = true;
                    }  

                if(aAminoAcidCount == 0)																					//N-Terminal mod
                    if((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification) != null)
                    {
                        aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+" "+"</sup>"+"</FONT>";
                        itsIsN_TerminalMod = true;
                    }  

                // Residue modifications are matched by 1-based position in the lists built above.
                // An empty modification name skips the lookup entirely.
                if(!itsCysteineModification.equals(""))																		//Cysteine mod
                    if(itsCysteineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsCysteineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsCysteineMod = true;
                        }

                if(!itsMethionineModification.equals(""))																	//Methionine mod
                    if(itsMethionineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsMethionineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsMethionineMod = true;
                        } 

                if(!itsLysineModification.equals(""))																		//Lysine mod
                    if(itsPosOfLysineModList.contains(new Integer(aAminoAcidCount+1)))
                        if((ModificationData)itsModificationsMap.get(itsLysineModification) != null)
                        {
                            aLblString = aLblString+"<FONT color = rgb(128,0,255)>"+"<sup>"+((ModificationData)itsModificationsMap.get(itsLysineModification)).getNotation()+" "+"</sup>"+"</FONT>";
                            itsIsLysineMod = true;
                        } 
                aAminoAcidCount++;
            }

            // After the sequence comes a line break and a purple legend pairing each notation with
            // its modification name, followed by a trailing space.
            aLblString = aLblString+"<br> <FONT color = rgb(128,0,255)>";												//To be shown in purple color

            // Unlike the residue legend entries, the terminal entries do not check whether a
            // notation was actually placed. They look the name up in the map again, so a name that
            // is not "None" but is missing from the map would dereference null.
            if(!itsN_Terminal_Modification.equals("") && !itsN_Terminal_Modification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsN_Terminal_Modification)).getNotation()+"</sup>"+itsN_Terminal_Modification+" " ;   

            if(!itsC_Terminal_Modification.equals("") && !itsC_Terminal_Modification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsC_Terminal_Modification)).getNotation()+"</sup>"+itsC_Terminal_Modification+" " ;   

            if(itsIsCysteineMod && !itsCysteineModification.equals("") && !itsCysteineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsCysteineModification)).getNotation()+"</sup>"+itsCysteineModification+" " ;

            if(itsIsMethionineMod && !itsMethionineModification.equals("") && !itsMethionineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsMethionineModification)).getNotation()+"</sup>"+itsMethionineModification+" " ;    

            if(itsIsLysineMod && !itsLysineModification.equals("") && !itsLysineModification.equalsIgnoreCase("None"))
                aLblString = aLblString+"<sup>"+((ModificationData)itsModificationsMap.get(itsLysineModification)).getNotation()+"</sup>"+itsLysineModification+" " ;

            aLblString = aLblString+"</FONT>";																	//To be shown in purple color
            aLblString = aLblString+"</body></html>";
            return aLblString;
        }
        catch (NumberFormatException theEx)
        {
            theEx.printStackTrace();
        }
        catch (SQLException theEx)
        {
            theEx.printStackTrace();
        }

        return aLblString;
    }

    /**
     * Formats a numeric string with exactly nine decimal places and strips commas. For example,
     * "1234.5" becomes "1234.500000000" when the locale groups with commas and uses a dot for
     * decimals. Returns null if parsing fails.
     */
    private String getFormattedString(final String theStrToBeFormatted)
    {
        String aString = null;
        try
        {

            final NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
            // Setting both the minimum and maximum fixes the output at nine fraction digits,
            // padding with zeros or rounding as needed.
            aNumberFormat.setMaximumFractionDigits(9);
            aNumberFormat.setMinimumFractionDigits(9);
            aString = aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
            char[] aCharArray = aString.toCharArray();
            aString = new String();
            // drop grouping separators
            for (int c = 0; c < aCharArray.length; c++) {
                // Only ',' is removed. A locale that groups with another character keeps it.
                if (aCharArray[c] != ',') {
                    aString += aCharArray[c] + "";
                }
            }
        }
        catch (Exception theEx) {
            theEx.printStackTrace();
        }

        return aString;
    }
}
