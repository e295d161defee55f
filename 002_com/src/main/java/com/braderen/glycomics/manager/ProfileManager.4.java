package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.gui.ViewLog;
import com.braderen.product.manager.AbstractManager;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Profile Manager contains the implementation of business logic in order to
 * operate on the profiles.
 */
public class ProfileManager extends AbstractManager {

    private TopFrame itsTopFrame;

    private ProfileModule itsProfileModule;

    private List itsAlreadyExistProfileList = null;

    private List itsMSGLogFileList = new ArrayList();

    private Map itsFileErrorSheetMap = new LinkedHashMap();

    private Map itsErrorSheetNameMap = new LinkedHashMap();

    /**
     * This method loads the tree in the DefaultMutTreeNode from DB
     */
    private void loadTree() {
        try {
            // The name and file type are looked up for the last profile number, so they describe
            // the newest profile, and loadProfileNodes gets the same number to place it.
            int aLastProfileNo = ((MSProfileModule) getProfileModule()).lastProfileNo();
            String aParentName = ((MSProfileModule) getProfileModule()).getParentName(aLastProfileNo);
            String aFileType = ((MSProfileModule) getProfileModule()).getFileType(aLastProfileNo);

            List aProfileTreeNodeList = ((MSProfileModule) getProfileModule()).getLoadProfileTreeNodeList();

            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadProfileNodes(aProfileTreeNodeList, aParentName, aFileType, aLastProfileNo, true, true);


        } catch (Exception theException) {
            // Errors are only printed; the project tree is left as it was and the caller gets no
            // signal.
            theException.printStackTrace();
        }
    }

    /**
     * Method for showing error or ViewLog
     */
    private void showMultipleFileMsgLog() {
        String aProfileListStr = new String();
        for (int i = 0; i < itsMSGLogFileList.size(); i++) {
            aProfileListStr += " " + (String) itsMSGLogFileList.get(i);
            if (i != itsMSGLogFileList.size() - 1)
                aProfileListStr += "\n";
        }
        // String is immutable and the result of trim() is discarded, so the leading space added
        // before the first name stays in the message.
        aProfileListStr.trim();
        ViewLog aVLObj = new ViewLog(itsTopFrame);
        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(MSGBundle.getValue("ERROR_LOADING_PROFILES") + aProfileListStr + MSGBundle.getValue("TXT_NOT_LOADING_REASONS"));
        aVLObj.showLog(false);

    }

    private void showMzXML_MzDataErrorLog(String theMSGStr) {

        ViewLog aVLObj = new ViewLog(itsTopFrame);
        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(theMSGStr);
        aVLObj.showLog(false);

    }

    /**
     * Builds the error message listing the scans or sheets that could not be loaded
     */
    private String showErrorSheetLog(boolean theIsXLS) {
        String aProfileListStr = new String();
        Iterator aIt = itsFileErrorSheetMap.keySet().iterator();
        while (aIt.hasNext()) {
            String aErrorFileName = (String) aIt.next();
            // Each value in itsFileErrorSheetMap must be an ArrayList; any other List type fails
            // this cast with ClassCastException.
            List aErrorSheetList = (ArrayList) itsFileErrorSheetMap.get(aErrorFileName);
            if (!theIsXLS)
                aProfileListStr += "\nFile: " + aErrorFileName + "     Scans: ";
            else
                aProfileListStr += "\nFile: " + aErrorFileName + "     Sheets: ";
            for (int i = 0; i < aErrorSheetList.size(); i++) {
                aProfileListStr += " " + aErrorSheetList.get(i).toString();
                if (i != aErrorSheetList.size() - 1)
                    aProfileListStr += ",";
            }
        }
        // The period is appended once, after every file has been listed; with an empty map the
        // list part is just ".".
        aProfileListStr += ".";
        aProfileListStr.trim();

        if (!theIsXLS)
            aProfileListStr = MSGBundle.getValue("ERROR_LOADING_PROFILES_SCAN") + aProfileListStr + "\n" + MSGBundle.getValue("LCS_NOT_LOADING_REASONS");
        else
            aProfileListStr = MSGBundle.getValue("ERROR_LOADING_PROFILES") + aProfileListStr + "\n" + MSGBundle.getValue("XLS_NOT_LOADING_REASONS");
        return aProfileListStr;
    }

    private String showErrorSheetNameLog() {
        String aProfileListStr = new String("");
        Iterator aIt = itsErrorSheetNameMap.keySet().iterator();
        while (aIt.hasNext()) {
            String aErrorFileName = (String) aIt.next();
            // The leading space is prepended to the whole accumulated text on every pass, so each
            // extra file pushes one more space onto the front.
            aProfileListStr = " " + aProfileListStr + aErrorFileName + " has sheet(s) with name(s) :";
            List aErrorSheetList = (ArrayList) itsErrorSheetNameMap.get(aErrorFileName);
            for (int i = 0; i < aErrorSheetList.size(); i++) {
                aProfileListStr += " " + (String) aErrorSheetList.get(i);
                if (i != aErrorSheetList.size() - 1)
                    aProfileListStr += ",";
            }
            aProfileListStr += " ,";
        }
        // Drops the trailing " ," written after the last file, so the text ends with that file's
        // last sheet name. With an empty map the string is shorter than two characters and
        // substring throws StringIndexOutOfBoundsException, so callers check size first.
        aProfileListStr = aProfileListStr.substring(0, aProfileListStr.length() - 2);
        aProfileListStr += " which is not allowed.";
        aProfileListStr.trim();
        return aProfileListStr;
    }

    /**
     * Method for showing error or ViewLog for xls profiles
     */
    private void showXlsErrorLog() {
        String aProfileListStr = "";

        // itsAlreadyExistProfileList starts as null, so it has to be set before this method runs
        // or size() throws NullPointerException.
        if (itsAlreadyExistProfileList.size() > 0) {
            aProfileListStr += showMessageLog();
        }

        if (itsFileErrorSheetMap.size() > 0) {
            if (!aProfileListStr.equals(""))
                aProfileListStr += "\n\n";
            aProfileListStr += showErrorSheetLog(true);
        }
        if (itsErrorSheetNameMap.size() > 0) {
            if (!aProfileListStr.equals(""))
                aProfileListStr = "\n" + aProfileListStr + "\n\n";
            aProfileListStr += showErrorSheetNameLog();
        }
        ViewLog aVLObj = new ViewLog(itsTopFrame);

        PApplication.itsMessageDoc.clear();
        PApplication.itsMessageDoc.insertNormalMsg(aProfileListStr);
        aVLObj.showLog(false);

    }

    /**
     * Builds the message listing the profiles that already exist
     */
    private String showMessageLog() {
        String aProfileListStr = new String();
        for (int i = 0; i < itsAlreadyExistProfileList.size(); i++) {
            aProfileListStr += " " + (String) itsAlreadyExistProfileList.get(i);
            if (i != itsAlreadyExistProfileList.size() - 1)
                aProfileListStr += ",";
        }
        aProfileListStr.trim();
        aProfileListStr = MSGBundle.getValue("FOLLOWING_PROFILES_EXISTS") + "\n" + aProfileListStr;
        return aProfileListStr;
    }

    /**
     * This method loads the sequence
     */
    public void loadSequence() {
        try {

            int aMaxSeqNo = itsProfileModule.getMaxSeqNodeNo();
            int aTotalSeqNo = itsProfileModule.getTotalSequenceNumber();
            // The candidate name starts one past the highest stored sequence node number and only
            // rises, so names freed below that number are not reused.
            int aAssignedSeqNo = aMaxSeqNo + 1;
            Map aSequenceMap = new HashMap();

            DefaultMutableTreeNode aSeqRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSeqRootNode();
            if (aSeqRootNode != null) {
                if (aSeqRootNode.getChildCount() > 0) {
                    int aTotalChild = aSeqRootNode.getChildCount();
                    for (int i = 0; i < aTotalChild; i++) {
                        // A new map is made on every pass, so after the loop it holds only the
                        // last child's name; nothing after the loop reads it.
                        aSequenceMap = new HashMap();
                        SequenceTreeNode aSeqTreeNode = (SequenceTreeNode) aSeqRootNode.getChildAt(i);
                        aSequenceMap.put("" + i, aSeqTreeNode.getSequenceName());
                    }
                } else {
                    aSequenceMap.put("seqname", "Sequence1");
                    ((MSProfileModule) itsProfileModule).addSeq(aSequenceMap);
                }

                Vector aSequenceVctrForTree = new Vector();

                // This re-reads the child count from before any node is added here, so this branch
                // runs only when the tree already had sequences.
                if (aSeqRootNode.getChildCount() > 0) {
                    // find the first sequence name that is not yet taken
                    while (!((MSProfileModule) itsProfileModule).isNameUnique(MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo, 1)) {
                        aAssignedSeqNo += 1;
                    }
                    HashMap aTempHashMap = new HashMap();
                    aTempHashMap.put("seqname", MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo);
                    ((MSProfileModule) itsProfileModule).addSeq(aTempHashMap);

                }

                // The tree node is labelled with the SEQUENCE_NODE text plus aAssignedSeqNo, so
                // for an empty tree it shows the bundle text plus max+1 while the stored name is
                // "Sequence1".
                SequenceTreeNode aSequenceTreeNode = new SequenceTreeNode(aTotalSeqNo + 1, MenuBundle.getValue("SEQUENCE_NODE") + aAssignedSeqNo);
                aSequenceVctrForTree.add(aSequenceTreeNode);
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadSeq(aSequenceVctrForTree, 1, true);
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.enableActions();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method loads the Structure
     */
    public void loadStructure() {
        try {
            int aMaxStruNo = itsProfileModule.getMaxStrNodeNo();
            int aTotalSeqNo = itsProfileModule.lastProfileNo();
            Map aStructureMap = new HashMap();

            DefaultMutableTreeNode aStructureRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getDrawGalmetiaRootNode();
            // aStructureRootNode is not null-checked, so a missing structure root throws here and
            // ends in the catch below.
            int aTotalChildCount = aStructureRootNode.getChildCount();
            if (aTotalChildCount > 0) {
                aStructureMap = new HashMap();
                // Only the last child is recorded, keyed by its index; with 3 children the map is
                // {"2": name of child 2}.
                StructureTreeNode aStruTreeNode = (StructureTreeNode) aStructureRootNode.getChildAt(aTotalChildCount - 1);
                aStructureMap.put("" + (aTotalChildCount - 1), aStruTreeNode.getStructureName());
            } else {
                aStructureMap.put("1", "Structure");
            }

            ((MSProfileModule) itsProfileModule).addStructure(aStructureMap);
            //ShowTree
            Vector aStructureVctrForTree = new Vector();
            // The node number comes from lastProfileNo while the label uses the max structure
            // number plus one; no uniqueness check is done on the label.
            StructureTreeNode aStruTreeNode = new StructureTreeNode(aTotalSeqNo + 1, MenuBundle.getValue("STRUCTURE_NODE") + (aMaxStruNo + 1));
            aStructureVctrForTree.add(aStruTreeNode);
            itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadStructure(aStructureVctrForTree, 1, true);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            itsTopFrame.enableActions();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadGlycopeptide() {
        try {
            int aMaxGlycopeptideNodeNo = itsProfileModule.getMaxGPNodeNo();
            // The return value is discarded; only the call itself is made.
            itsProfileModule.getTotalGlycopeptideNo();
            int aAssignedNo = aMaxGlycopeptideNodeNo + 1;
            Map aGlycopeptideMap = new HashMap();

            DefaultMutableTreeNode aGlycopeptideRootNode = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getGlycopeptideRootNode();
            Vector aGlycopeptideVctrForTree = new Vector();
            if (aGlycopeptideRootNode != null) {
                if (aGlycopeptideRootNode.getChildCount() > 0) {
                    int aTotalChild = aGlycopeptideRootNode.getChildCount();
                    for (int i = 0; i < aTotalChild; i++) {

                        aGlycopeptideMap = new HashMap();
                        GlycopeptideTreeNode aGlycopeptideTreeNode = (GlycopeptideTreeNode) aGlycopeptideRootNode.getChildAt(i);
                        aGlycopeptideMap.put("" + i, aGlycopeptideTreeNode.getGlycopeptideName());
                    }

                } else {
                    aGlycopeptideMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + "1");
                    ((MSProfileModule) itsProfileModule).addGlycopeptide(aGlycopeptideMap, TopFrame.GlycoPeptideProfileType);

                }

                String aGlycopeptideParentName;
                // A non-empty root means glycopeptides already existed before this call, so a
                // uniquely numbered new name is stored.
                if (aGlycopeptideRootNode.getChildCount() > 0) {
                    if (itsTopFrame.getGlycoPeptideManager().isGlycoPeptideSearch()) {
                        while (!((MSProfileModule) itsProfileModule).isNameUnique(MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
                            aAssignedNo += 1;
                        }
                        HashMap aTempHashMap = new HashMap();
                        aTempHashMap.put("glycopeptidename", MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo);
                        ((MSProfileModule) itsProfileModule).addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
                    } else {
                        // child glycopeptides are named after their parent with a numeric suffix
                        aGlycopeptideParentName = itsTopFrame.getGlycoPeptideManager().getNameOfParentGlycoPeptide() + "_";
                        // Suffix numbering restarts at 1 for each parent. For example, with "P_1"
                        // and "P_2" taken, the new child is "P_3".
                        aAssignedNo = 1;
                        while (!((MSProfileModule) itsProfileModule).isNameUnique(aGlycopeptideParentName + aAssignedNo, TopFrame.GlycoPeptideProfileType)) {
                            aAssignedNo += 1;
                        }
                        HashMap aTempHashMap = new HashMap();
                        aTempHashMap.put("glycopeptidename", aGlycopeptideParentName + aAssignedNo);
                        ((MSProfileModule) itsProfileModule).addGlycopeptide(aTempHashMap, TopFrame.GlycoPeptideProfileType);
                    }
                }


                // This node is built and then discarded; the tree is reloaded from
                // getAllGlycoPeptideVctr on the next line.
                new GlycopeptideTreeNode(aMaxGlycopeptideNodeNo + 1, MenuBundle.getValue("GLYCOPEPTIDE_NODE") + aAssignedNo);

                // The whole glycopeptide list is fetched again so that the tree shows every stored
                // entry, including the one just added.
                aGlycopeptideVctrForTree = itsTopFrame.getProfileManager().getAllGlycoPeptideVctr(TopFrame.GlycoPeptideProfileType);
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().loadGlycopeptide(aGlycopeptideVctrForTree, TopFrame.GlycoPeptideProfileType, true);
                // The cursor is reset and actions re-enabled only on success; if an exception is
                // thrown, both stay as they were.
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.enableActions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called when add data points is pressed in profile editor
     */
    public void loadEditorProfile(List theMbyList, List theIntensityList) {
        try {
            ((MSProfileModule) itsProfileModule).add(theMbyList, theIntensityList);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
