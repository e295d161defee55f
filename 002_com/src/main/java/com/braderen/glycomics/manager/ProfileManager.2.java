package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import java.io.File;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Handles deleting structures and glycopeptides after the user confirms, and loading profiles up
 * to a per-project cap.
 */
public class ProfileManager extends AbstractManager
{
    private TopFrame itsTopFrame;
    private ProfileModule itsProfileModule;

    /**
     * Per-project profile cap checked by load and shown in its error message; it is public and not
     * final, so other code can change it.
     */
    public static int MAX_PROFILE_ALLOWED = 50000;

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Deletes a structure and its corresponding search results, if any
     * @param theSelectedNode the selected node
     */
    public void deleteStructure(StructureTreeNode theSelectedNode)
    {
        int aSelectedNodeNumber = theSelectedNode.getStructureNumber();

        String aMessage = MSGBundle.getValue("DELETE_CONFIRM_STRU");
        int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
            JOptionPane.YES_NO_OPTION);

        if (aConfirmationStatus == JOptionPane.YES_OPTION)
        {
            try
            {
                // The count is read before the tree node and frame go away; the database rows are
                // deleted only when it is positive, while the node and frame are removed either
                // way.
                int aTotalStruc = itsProfileModule.getTotalStructureNumber();

                // remove the selected node
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

                // close the frame of the selected node
                itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedNode.getStructureName());

                if (aTotalStruc > 0)
                {
                    ((MSProfileModule)itsProfileModule).
                        deleteStructure(theSelectedNode.getStructureName(), theSelectedNode.getStructureNumber());

                    // delete associated search results
                    ((MSProfileModule)itsProfileModule).deleteSearchResults(aSelectedNodeNumber);
                }
            }
            catch (SQLException e)
            {
                // The failure is only printed; the tree node and frame may already be gone while
                // the database rows remain.
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a glycopeptide and its corresponding search results, if any
     * @param theSelectedGPNode the selected node
     * @param theGlycoPeptideProfileType the glycopeptide profile type
     * @return the user's confirmation status
     */
    public int deleteGlycoPeptide(GlycopeptideTreeNode theSelectedGPNode, int theGlycoPeptideProfileType)
    {
        int aSelectedGPNodeNumber = theSelectedGPNode.getGlycopeptideNumber();
        String aSelectedGPNodeName = theSelectedGPNode.getGlycopeptideName();

        String aMessage = MSGBundle.getValue("GLYCOPEPTIDE_DELETE_CONFIRM");
        int aConfirmationStatus = JOptionPane.showConfirmDialog(itsTopFrame, aMessage, PApplication.APP_TITLE,
            JOptionPane.YES_NO_OPTION);

        if (aConfirmationStatus == JOptionPane.YES_OPTION)
        {
            try
            {
                // Read before the node is removed; when it is not positive only the tree node and
                // frame are dropped and no database or file cleanup runs.
                int aMaxNo = itsProfileModule.getMaxGlycopeptideNodeNo(theGlycoPeptideProfileType);

                // remove the selected node
                itsTopFrame.getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();

                // close the frame of the selected node
                itsTopFrame.getProjectGUIPanel().closeSelectedFrame(theSelectedGPNode.getGlycopeptideName());

                if (aMaxNo > 0)
                {
                    // The parent number must be fetched before the glycopeptide row is deleted,
                    // since the lookup goes through that row's number.
                    int aParentNo = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                                               .getParentNodeProfileNo(aSelectedGPNodeNumber);
                    ((MSProfileModule)itsProfileModule).deleteGlycoPeptideNode(
                                                            aSelectedGPNodeNumber, aSelectedGPNodeName, theGlycoPeptideProfileType);

                    // delete associated search results
                    itsTopFrame.getGlycoPeptideManager().deleteGlyPepSearchResults(aSelectedGPNodeNumber);

                    // when the parent profile node is no longer needed, delete parent node XML file respectively
                    boolean isParentExist = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule()
                                                                                       .isParentProfileNoExist(aParentNo);
                    if(!isParentExist)
                    {
                        // For parent 7 the file is the database path plus the separator plus
                        // "Peptide7.xml".
                        File aPeptideFileObj = new File(itsTopFrame.getProjectManager().getProjectInfo().getDatabasePath()
                            + System.getProperty("file.separator") + "Peptide" + aParentNo + ".xml");
                        if(aPeptideFileObj.exists())
                        {
                            try
                            {
                                // The boolean result is ignored, so a file that cannot be deleted
                                // is left in place without notice.
                                aPeptideFileObj.delete();
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        // Callers get the dialog result even when the deletion fails with an SQLException, which
        // is only printed.
        return aConfirmationStatus;
    }


    public void deleteAll()
    {

    }

    public void export()
    {

    }

    public void load()
    {
        // checks the maximum limit of profiles loaded per project
        if(checkProfileLoaded(1))
        {
            JOptionPane.showMessageDialog(itsTopFrame, "In a project, "
                + "you can load up to " + MAX_PROFILE_ALLOWED + " profiles. You have reached this limit.",
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A null argument is handed straight to loadMultipleFiles.
        loadMultipleFiles(null);
    }

}
