package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {
    private ProductTopFrame itsTopFrame;
    private Map itsDrawPeptideDlgMap;
    private SGProgressBarDlg itsSGProgressBarDlg;
    Set itsMatchedGlySet = new HashSet();
    Set itsMatchedGlyGlySet = new HashSet();
    Set itsMatchedCRSet = new HashSet();
    Set itsMatchedCRGlySet = new HashSet();
    private boolean isFor_ProfileTab_MSn = false;
    private String itsSelectedAdductName = "";
    private int itsUserDefChargeState = 0;
    List itsAdductDataList = null;
    private boolean isItsGenerateReport = false;
    private int itsProfileIDforReport = 0;

    // Prepares percentage-match results from the selected project node and its search parameters.
    public class SGGeneratePercentageMatchResults implements Runnable {

        SGProgressBarDlg itsSGProgressBarDlg;
        List itsMbYZList;
        List itsIntensityList;
        List itsChargeStatePerMZList;
        int itsProfileNo = 0;
        StandardSearchParameters aParams = null;
        int itsIonMode = 0;
        int itsSearchOption = 0;
        int itsProductIonChargeState = 0;
        int itsPeakTolUnit;
        private double itsMaxIntensity = 0;

        public SGGeneratePercentageMatchResults(List theMbyZList,
                List theIntensityList,
                List theChargeStatePerMZList, SGProgressBarDlg theSGProgressBarDlg) {
            itsMbYZList = theMbyZList;
            itsIntensityList = theIntensityList;
            itsChargeStatePerMZList = theChargeStatePerMZList;
            // The intensity list must be non-empty and hold Doubles, since Collections.max throws
            // on an empty list and the cast fails otherwise.
            itsMaxIntensity = (Double) Collections.max(itsIntensityList);
            itsSGProgressBarDlg = theSGProgressBarDlg;

            if (itsProductIonChargeState == 0) {
                itsProductIonChargeState = 1;
            }
            // Branch order matters: a selected profile or structure node takes precedence, then
            // tree labels during report generation, then the edition flags. If no branch matches,
            // the profile number stays 0.
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                if (isItsGenerateReport) {
                    itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
                } else {
                    itsProfileNo = ((ProfileTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                            getSelectedNode()).getProfileNumber();
                }
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode) {
                itsProfileNo = ((StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
                        getSelectedNode()).getStructureNumber();
            } else if (isItsGenerateReport && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getLastSelectedPathComponent().toString().equals(MenuBundle.getValue("PROFILE"))) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            } else if (isItsGenerateReport && itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().getLastSelectedPathComponent().toString().equals(MenuBundle.getValue("LCMS_DATA"))) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {
                itsProfileNo = itsTopFrame.getSelectedProfileNo();
            } else if (!ServerInfo.isEE && !ServerInfo.isTMT) {
                if (isItsGenerateReport) {
                    itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
                } else {
                    itsProfileNo = itsTopFrame.getSelectedProfileNo();
                }
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {
                itsProfileNo = itsTopFrame.getSelectedProfileNo();
            } else if (isItsGenerateReport) {
                itsProfileNo = getMSAnnotationPanel().itsProfileIDforReport;
            }

            itsSearchOption = ManagerFactory.getGalmetiaManager().getParamType(itsProfileNo);
            // On the profile tab MSn view outside report generation, the standard parameters are
            // used instead of the parameters stored for the profile.
            if (isFor_ProfileTab_MSn && !isItsGenerateReport) {
                aParams = ManagerFactory.getGalmetiaManager().getStandardSearchParameters();
            } else {
                aParams = ManagerFactory.getGalmetiaManager().getSearchParameters(itsProfileNo, itsSearchOption);
            }
            // Ion mode value 2 maps to +1; any other value maps to -1, which is used as a sign.
            itsIonMode = aParams.getSelectedIonMode() == 2 ? 1 : -1;
            itsSelectedAdductName = aParams.getSelectedAdduct();
            itsAdductDataList = aParams.getAdductDataList();
            itsUserDefChargeState = aParams.getUserDefAdductCombinationChargeState();
            // use the highest charge state per m/z as the product ion charge state
            if (itsChargeStatePerMZList != null && !itsChargeStatePerMZList.isEmpty()) {
                // Going through toString and Double accepts both integer and decimal entries, e.g.
                // "3.0" becomes 3.
                String aMaxChargeStateStr = Collections.max(itsChargeStatePerMZList).toString();
                int aMaxCharge = new Double(aMaxChargeStateStr).intValue();
                itsProductIonChargeState = aMaxCharge;
                // The derived charge is written back into the parameter object so the read below
                // and later users of aParams see the same value.
                aParams.setProductChargeState(itsProductIonChargeState);
            }
            // The product ion charge is always re-read from the parameters, so when no per-m/z
            // charges exist the stored parameter value is used.
            itsProductIonChargeState = new Integer(aParams.getProductChargeState());
            itsPeakTolUnit = aParams.getPeak_Error_Tol_Unit();
            // These reset the outer panel's match sets and dialog map, so each new run starts
            // without results from the previous one.
            itsMatchedGlySet = new HashSet();
            itsMatchedGlyGlySet = new HashSet();
            itsMatchedCRSet = new HashSet();
            itsMatchedCRGlySet = new HashSet();
            itsDrawPeptideDlgMap = new LinkedHashMap();

        }

        @Override
        public void run() {
            // The work runs on whatever thread executes this Runnable, and the constructor has
            // already resolved the profile and parameters.
            execute();
        }
    }
}
