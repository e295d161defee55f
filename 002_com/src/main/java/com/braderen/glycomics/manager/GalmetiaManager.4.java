package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.AdvancedSearchParameters;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import java.util.List;
import java.util.Vector;

/**
 * Manager for galmetia search parameters and result data; each lookup below branches on which
 * project tree node is active in TopFrame.ACTIVE_FRAME, tried in a fixed order.
 */
public class GalmetiaManager extends AbstractManager implements Runnable {
    private GalmetiaModule itsGalmetiaModule;
    public StandardSearchParameters itsPepStandardSearchParameters;
    private AdvancedSearchParameters itsTempHTPAdvanceParam;
    private float itsHTPEditPrecursorIon;
    private double itsHTPGPQAOnlyEditPrecursorIon;
    private List itsHTPEditChargeStateList;
    private int itsHTPEditSelChargeState;
    private int itsCounter = 0;

    /**
     * Get standard search parameters object.
     *
     * @return StandardSearchParameters Returns standard search parameters object.
     * If exception occurs or search parameters not exist return null.
     */
    public StandardSearchParameters getStandardSearchParameters() {
        // Stays null if no branch applies, if no parameters are found, or if any exception is
        // thrown, so callers must handle a null result.
        StandardSearchParameters aStandardSearchParameters = null;
        int aProfileNo = 0;
        String aProfileName = null;
        try {
            // The branch order matters: the first non-null tree node wins, so a profile node
            // shadows LC-MS, structure and quantitation nodes.
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    // A parent fragment ID of -1 means no MSn fragment is selected, so fragment
                    // parameters are not looked up and the profile parameters are used.
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                // This fallback also runs when the fragment lookup returns null, not only when tab
                // 2 is not selected.
                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                aProfileNo = aStructureTreeNode.getStructureNumber();
                aProfileName = aStructureTreeNode.getStructureName();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
            } else if ((ServerInfo.isEE || ServerInfo.isTMT)
                    && TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
                boolean isStandardSearchParameters_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its search parameters from the search result table. If not get the MS profile result paramaters.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            isStandardSearchParameters_Retrieved = true;
                        }
                    }
                }

                if (!isStandardSearchParameters_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStandardSearchParameters;
    }

    public void setTempHTPAdvanceParam(AdvancedSearchParameters theAdvancedSearchParameters) {
        itsTempHTPAdvanceParam = theAdvancedSearchParameters;
    }

    public AdvancedSearchParameters getTempAdvanceParam() {
        return itsTempHTPAdvanceParam;
    }

    public float getHTPEditPrecursorIon() {
        return itsHTPEditPrecursorIon;
    }

    public void setHTPEditPrecursorIon(float theHTPEditPrecursorIon) {
        itsHTPEditPrecursorIon = theHTPEditPrecursorIon;
    }

    /**
     * @return the itsHTPGPQAOnlyEditPrecursorIon
     */
    public double getHTPGPQAOnlyEditPrecursorIon() {
        return itsHTPGPQAOnlyEditPrecursorIon;
    }

    public int getHTPEditSelChargeState() {
        return itsHTPEditSelChargeState;
    }

    public void setHTPEditSelChargeState(int theHTPEditSelChargeState) {
        itsHTPEditSelChargeState = theHTPEditSelChargeState;
    }

    public List getHTPEditChargeStateList() {
        return itsHTPEditChargeStateList;
    }

    public void setHTPEditChargeStateList(List theHTPEditChargeStateList) {
        itsHTPEditChargeStateList = theHTPEditChargeStateList;
    }

    /**
     * The float precursor ion goes to itsHTPEditPrecursorIon, while the double overload writes a
     * separate field; both overloads share the charge-state list and selected charge state.
     */
    public void setHTPEditValues(float thePrecursorIon, List theChargeStateList, Integer theSelChargeState) {
        itsHTPEditPrecursorIon = thePrecursorIon;
        itsHTPEditChargeStateList = theChargeStateList;
        // Unboxing theSelChargeState throws NullPointerException when it is null.
        itsHTPEditSelChargeState = theSelChargeState;
    }

    /**
     * Overloaded the 'setHTPEditValues' function to set the PrecursorIon as double
     * @param thePrecursorIon
     * @param theChargeStateList
     * @param theSelChargeState
     */
    public void setHTPEditValues(double thePrecursorIon, List theChargeStateList, Integer theSelChargeState) {
        itsHTPGPQAOnlyEditPrecursorIon = thePrecursorIon;
        itsHTPEditChargeStateList = theChargeStateList;
        itsHTPEditSelChargeState = theSelChargeState;
    }

    public int getCounter() {
        return itsCounter;
    }

    public void setCounter(int theCounter) {
        itsCounter = theCounter;
    }

    /**
     * Return peptide mass for the selected profile.
     *
     * @return float Returns the peptide mass.
     */
    public float getPeptideMass() {
        // Returns 0 when no tree node applies, when the search option is not 1, or when no peptide
        // parameter is available.
        float aPeptideMass = 0;
        int aProfileNo = 0;
        // Unlike the other lookups these checks are separate if statements, so a later block can
        // overwrite a mass set by an earlier one.
        if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
            boolean isPeptideMass_Retrieved = false;
            //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
            //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
            //get its peptide mass from the search result table. If not get it from the MS profile result paramaters table.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                if (aParentFragID != -1) {
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                    if (aStandardSearchParameters != null) {
                        if (aStandardSearchParameters.getPeptideParameter() != null) {
                            aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();
                        }
                        // Found fragment parameters count as retrieved even without a peptide
                        // parameter, so the mass stays 0 and no profile fallback is tried.
                        isPeptideMass_Retrieved = true;
                    }
                }
            }

            if (!isPeptideMass_Retrieved) {
                // Assumes the selected project tree node is a ProfileTreeNode; any other node type
                // throws ClassCastException, which this method does not catch.
                ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                aProfileNo = aProfileTreeNode.getProfileNumber();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                // The profile path reads the cached itsPepStandardSearchParameters rather than
                // querying by aProfileNo; the profile number only selects the search option.
                if (aSearchOption == 1 && itsPepStandardSearchParameters != null) {
                    aPeptideMass = itsPepStandardSearchParameters.getPeptideParameter().getPeptideMass();
                }
            }
        }

        if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
            boolean isPeptideMass_Retrieved = false;
            //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
            //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
            //get its peptide mass from the search result table. If not get it from the MS profile result paramaters table.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                if (aParentFragID != -1) {
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                    if (aStandardSearchParameters != null) {
                        if (aStandardSearchParameters.getPeptideParameter() != null) {
                            aPeptideMass = aStandardSearchParameters.getPeptideParameter().getPeptideMass();
                        }
                        isPeptideMass_Retrieved = true;
                    }
                }
            }

            if (!isPeptideMass_Retrieved) {
                LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                aProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
                // Without a parent profile, take the profile number from the selected search result row.
                int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
                // A parent profile number of 0 means there is no parent, so the profile number is
                // read from column 11 of the selected search result row.
                if (aParentProfileNo == 0) {
                    // If no row is selected, getSelectedRow returns -1 and getValueAt is called
                    // with that index.
                    aProfileNo = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel()
                            .getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                }
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                if (aSearchOption == 1 && itsPepStandardSearchParameters != null) {
                    aPeptideMass = itsPepStandardSearchParameters.getPeptideParameter().getPeptideMass();
                }
            }
        }

        // A quantitation node always forces the mass to 0, overriding any value found in the
        // blocks above.
        if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
            aPeptideMass = 0;
        } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
            StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
            aProfileNo = aStructureTreeNode.getStructureNumber();
            int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
            // On tab 2 a structure selection yields mass 0 without reading the structure
            // parameters.
            if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                aPeptideMass = 0;
            } else {
                StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                if (aSearchOption == 1 && aStructureFragmentParameter != null) {
                    aPeptideMass = aStructureFragmentParameter.getPeptideParameter().getPeptideMass();
                }
            }
        }
        return aPeptideMass;
    }

    /**
     * Return peak tolerance for the selected profile.
     *
     * @return float Returns the peak tolerance val.
     */
    public float getPeakToleranceVal() {
        // Returns 0 when no tree node is active or when any exception occurs, including a null
        // parameters object or a failed cast.
        float aToleranceVal = 0;
        int aProfileNo = 0;
        try {
            if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }

                if (!isPeakToleranceVal_Retrieved) {
                    ProfileTreeNode aProfileTreeNode = (ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    aProfileNo = aProfileTreeNode.getProfileNumber();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    // getSearchParameters may return null; the resulting exception is caught below
                    // and gives 0.
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }
            } else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }
                if (!isPeakToleranceVal_Retrieved) {
                    LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
                    aProfileNo = aLCMSDataAnalysisTreeNode.getProfileNumber();
                    // Without a parent profile, take the profile number from the selected search result row.
                    int aParentProfileNo = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getParentProfileNo(aProfileNo);
                    if (aParentProfileNo == 0) {
                        aProfileNo = (Integer) TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsModel()
                                .getValueAt(TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisSearchResultsPanel().getTable().getSelectedRow(), 11);
                    }
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }
            } else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null) {
                boolean isPeakToleranceVal_Retrieved = false;
                //The AnotationPanel may be viewd from the Resultpanel tab or from the profile results in the Project Tree.
                //When compounds in the MS annotation panel is based on a search result analysed from the Result panel
                //get its tolerance val from the search result table. If not get it from the MS profile result paramaters table.
                if (TopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2) {
                    int aProfileGalmetiaID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSearchResultItemID();
                    int aParentFragID = TopFrame.ACTIVE_FRAME.getMSAnnotationPanel().getSelectedParentFragID();
                    if (aParentFragID != -1) {
                        StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getMSnFragmentSearchParameters(aProfileGalmetiaID, aParentFragID);
                        if (aStandardSearchParameters != null) {
                            aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                            isPeakToleranceVal_Retrieved = true;
                        }
                    }
                }

                if (!isPeakToleranceVal_Retrieved) {
                    aProfileNo = itsTopFrame.getSelectedProfileNo();
                    int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                    StandardSearchParameters aStandardSearchParameters = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                    aToleranceVal = aStandardSearchParameters.getPeakTolerance();
                }

            } else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null) {
                StructureTreeNode aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
                aProfileNo = aStructureTreeNode.getStructureNumber();
                int aSearchOption = itsGalmetiaModule.getParamType(aProfileNo);
                StandardSearchParameters aStructureFragmentParameter = itsGalmetiaModule.getSearchParameters(aProfileNo, aSearchOption);
                aToleranceVal = aStructureFragmentParameter.getPeakTolerance();
            } else {
                return aToleranceVal;
            }
        } catch (Exception e) {
            return aToleranceVal;
        }
        return aToleranceVal;
    }

    /**
     * Return score data (selected score fields) for all the compounds in the profile.
     *
     * @param theProfileNumber to which compounds belongs.
     * @param theOption selection criteria.
     * @return Vector Returns combounds score data.
     */
    public Vector getScoreDataVector(int theProfileNumber, int theOption) {
        Vector aVector = itsGalmetiaModule.getGlycansScore(theProfileNumber, theOption);
        return aVector;
    }

    /**
     * Return sequence data for the galmetia (Profile).
     *
     * @param theSequenceNumber identity number of the combound in profile.
     * @return Vector Return galmetia sequence data vector.
     */
    public Vector getSequenceVector(int theSequenceNumber) {
        Vector aSeqVector = itsGalmetiaModule.getSequenceData(theSequenceNumber, 0);
        return aSeqVector;
    }

    /**
     * Return sequence data for the structure (StructureTreeNode).
     *
     * @param theStructureTreeNode the selected Structure node.
     * @return Vector Return strucure sequence data vector.
     */
    public Vector getStructureVector(StructureTreeNode theStructureTreeNode) {
        // Sequence data option 0 is used for the structure itself;
        // getStructureVectorForSmilarResult uses option 1 for similar glycans.
        Vector aStruVector = itsGalmetiaModule.getSequenceData(theStructureTreeNode.getStructureNumber(), 0);
        Vector aFilteredVector2 = new Vector();
        for (int i = 0; i < aStruVector.size(); i++) { // keep only the first three columns of each row
            Vector aTempVector = (Vector) aStruVector.get(i);
            Vector aFilteredVector1 = new Vector();
            // Column 0 is parsed from its string form into an Integer, so a non-numeric value
            // throws NumberFormatException, and a null cell throws NullPointerException.
            aFilteredVector1.add(new Integer(aTempVector.get(0).toString()));
            // Column 1 is kept as its string form while column 2 is copied as is; rows with fewer
            // than three columns throw ArrayIndexOutOfBoundsException.
            aFilteredVector1.add(aTempVector.get(1).toString());
            aFilteredVector1.add(aTempVector.get(2));
            aFilteredVector2.add(aFilteredVector1);
        }
        return aFilteredVector2;
    }

    /**
     * Return sequence data for the structure -- this methos return sequence data for similar glycans of StructureNode.
     *
     * @param theStructureTreeNode the selected Structure node.
     * @return Vector Return strucure sequence data vector.
     */
    public Vector getStructureVectorForSmilarResult(StructureTreeNode theStructureTreeNode) {
        // Same three-column filtering as getStructureVector, but with sequence data option 1.
        Vector aStruVector = itsGalmetiaModule.getSequenceData(theStructureTreeNode.getStructureNumber(), 1);
        Vector aFilteredVector2 = new Vector();
        for (int i = 0; i < aStruVector.size(); i++) { // keep only the first three columns of each row
            Vector aTempVector = (Vector) aStruVector.get(i);
            Vector aFilteredVector1 = new Vector();
            aFilteredVector1.add(new Integer(aTempVector.get(0).toString()));
            aFilteredVector1.add(aTempVector.get(1).toString());
            aFilteredVector1.add(aTempVector.get(2));
            aFilteredVector2.add(aFilteredVector1);
        }
        return aFilteredVector2;
    }

    /**
     * Return property data (expand rows) for the galmetia .
     *
     * @param theSelectedGalmetiaID identity number of the combound.
     * @return Vector Returns combounds properties data.
     */
    public Vector getPropertiesVector(int theSelectedGalmetiaID) {

        Vector aVector = itsGalmetiaModule.getGalmetiaProperties(theSelectedGalmetiaID);
        return aVector;
    }

}
