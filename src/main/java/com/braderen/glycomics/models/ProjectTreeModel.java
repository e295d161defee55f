/*
 * Validates and applies in-place edits of node names in a Swing project tree. When the tree's
 * editor commits a value, valueForPathChanged rejects it if it contains an apostrophe, if the
 * panel reports it as not unique, if it matches a reserved menu label or the project name, or if
 * it exceeds 59 characters. An accepted name is written into the profile, sequence, structure or
 * glycopeptide node and reported to the panel through updateProfileName. A rejected name is undone
 * by resetProjectTreeNodeName, which reads the earlier name from the panel's top frame.
 * setProjectTreePanel must be called before any edit commits, because the uniqueness check
 * dereferences the panel.
 */
package com.braderen.glycomics.models;

import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.ProjectTreePanel;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProjectTreeModel extends DefaultTreeModel
{
        /**
         * Stays null until setProjectTreePanel runs; it supplies the uniqueness check, the dialog
         * parent frame, the stored old name and the updateProfileName callback.
         */
        ProjectTreePanel itsProjectTreePanel = null;
	/**
	 * Compared case-insensitively against edited names, so no node can take the project's own
	 * name.
	 */
	String projectName = "";
	
	public ProjectTreeModel(TreeNode newRoot, String projectName)
	{
		super(newRoot);
		this.projectName = projectName;
	}
	
	public void setProjectTreePanel(ProjectTreePanel theProjectTreePanel)
	{
		itsProjectTreePanel = theProjectTreePanel;
	}
	
	/**
	 * Replaces DefaultTreeModel's behaviour of storing newValue as the node's user object. The
	 * value is cast to String, so the editor must supply a String. Checks run in order and the
	 * first failure ends the method. For example, "Sample'1" reverts silently, while a duplicate
	 * name first shows DUPLICATE_NAME_NOT_ALLOWED and then reverts.
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object newValue)
	{
            // An apostrophe is refused without any message; the node just reverts to its earlier
            // name.
            if (((String)newValue).contains("'")) 
            {
                resetProjectTreeNodeName(path);
                return;
            }
            if(!itsProjectTreePanel.isNameUnique((String)newValue))
            {
                JOptionPane.showMessageDialog(itsProjectTreePanel.getTopFrame(),
                MSGBundle.getValue("DUPLICATE_NAME_NOT_ALLOWED"),
                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                resetProjectTreeNodeName(path);
                return;
            }
            // The reserved labels are read from MenuBundle on each edit, so the check follows the
            // active bundle text; matching ignores case.
            if(((String)newValue).equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")) 
                    || ((String)newValue).equalsIgnoreCase(MenuBundle.getValue("PROFILE"))
                    || ((String)newValue).equalsIgnoreCase(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))
                    || ((String)newValue).equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))
                    || ((String)newValue).equalsIgnoreCase(projectName))
            {
                JOptionPane.showMessageDialog(itsProjectTreePanel.getTopFrame(),
                        MSGBundle.getValue("NAME_NOT_ALLOWED"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                resetProjectTreeNodeName(path);
                return;
            }
            else 
            {
                // Accepted lengths run from 1 to 59 characters. An empty string matches neither
                // this branch nor the over-length branch, so the node keeps its stored name and no
                // dialog appears. A node outside the four handled types also falls through
                // unchanged.
                if((((String)newValue).length() > 0) && (((String)newValue).length() <= 59))
                {
                    if (path.getLastPathComponent() instanceof ProfileTreeNode)
                    {
                            ProfileTreeNode aNode = (ProfileTreeNode)path.getLastPathComponent();
                            // Failures while setting the name or updating the panel are only
                            // printed; nodeChanged still runs so the tree redraws the node.
                            try
                            {
                                aNode.setProfileName((String)newValue);
                                itsProjectTreePanel.updateProfileName((String)newValue);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            nodeChanged(aNode);
                    }
                    else if (path.getLastPathComponent() instanceof SequenceTreeNode)
                    {
                        SequenceTreeNode aNode = (SequenceTreeNode)path.getLastPathComponent();
                        try
                        {
                            aNode.setSequenceName((String)newValue);
                            // Every node kind reports its new name through updateProfileName, not
                            // only profiles.
                            itsProjectTreePanel.updateProfileName((String)newValue);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        nodeChanged(aNode);
                    }
                    else if (path.getLastPathComponent() instanceof StructureTreeNode)
                    {
                        StructureTreeNode aNode = (StructureTreeNode)path.getLastPathComponent();
                        try
                        {
                            aNode.setStructureName((String)newValue);
                            itsProjectTreePanel.updateProfileName((String)newValue);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        nodeChanged(aNode);
                    }
                    else if (path.getLastPathComponent() instanceof GlycopeptideTreeNode)
                    {
                        GlycopeptideTreeNode aNode = (GlycopeptideTreeNode)path.getLastPathComponent();
                        try
                        {
                            aNode.setGlycopeptideName((String)newValue);
                            itsProjectTreePanel.updateProfileName((String)newValue);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        nodeChanged(aNode);
                    }
                }
                else if((((String)newValue).length() > 59))
                {
                    JOptionPane.showMessageDialog(itsProjectTreePanel.getTopFrame(),
                            MSGBundle.getValue("RENAME_LENGTH_NOT_ALLOWED")+(60),
                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                    resetProjectTreeNodeName(path);
                }
            }
	}
        
        /**
         * Restores the name that the top frame returns from getProjectTreeNodeOldName. It uses the
         * same type dispatch and panel update as an accepted rename, and it leaves nodes outside
         * the four types untouched.
         */
        private void resetProjectTreeNodeName(TreePath path)
        {
            if (path.getLastPathComponent() instanceof ProfileTreeNode)
            {
                ProfileTreeNode aNode = (ProfileTreeNode)path.getLastPathComponent();
                try
                {
                    String aOldProfileNodeName = itsProjectTreePanel.getTopFrame().getProjectTreeNodeOldName();
                    aNode.setProfileName(aOldProfileNodeName);
                    itsProjectTreePanel.updateProfileName(aOldProfileNodeName);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the restore threw, so listeners repaint the node and replace
                // whatever text the editor last showed.
                nodeChanged(aNode);
            }
            else if (path.getLastPathComponent() instanceof SequenceTreeNode)
            {
                SequenceTreeNode aNode = (SequenceTreeNode)path.getLastPathComponent();
                try
                {
                    String aOldSequenceNodeName = itsProjectTreePanel.getTopFrame().getProjectTreeNodeOldName();
                    aNode.setSequenceName(aOldSequenceNodeName);
                    itsProjectTreePanel.updateProfileName(aOldSequenceNodeName);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                nodeChanged(aNode);
            }
            else if (path.getLastPathComponent() instanceof StructureTreeNode)
            {
                StructureTreeNode aNode = (StructureTreeNode)path.getLastPathComponent();
                try
                {
                    String aOldStructureNodeName = itsProjectTreePanel.getTopFrame().getProjectTreeNodeOldName();
                    aNode.setStructureName(aOldStructureNodeName);
                    itsProjectTreePanel.updateProfileName(aOldStructureNodeName);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                nodeChanged(aNode);
            }
            else if (path.getLastPathComponent() instanceof GlycopeptideTreeNode)
            {
                GlycopeptideTreeNode aNode = (GlycopeptideTreeNode)path.getLastPathComponent();
                try
                {
                    String aOldGlyopeptideNodeName = itsProjectTreePanel.getTopFrame().getProjectTreeNodeOldName();
                    aNode.setGlycopeptideName(aOldGlyopeptideNodeName);
                    itsProjectTreePanel.updateProfileName(aOldGlyopeptideNodeName);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                nodeChanged(aNode);
            }
        }
}
