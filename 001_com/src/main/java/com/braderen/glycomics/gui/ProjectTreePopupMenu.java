/*
 * Builds the right-click menu for the project tree from whichever node is selected in the frame's
 * project tree when the constructor runs. The first tests compare the selected node's text with
 * bundle labels for category nodes, and each match adds only that category's items and returns.
 * Nodes that pass those tests are then matched by class to choose the delete label, and most of
 * them go on to a shared delete and rename block followed by type-specific search and view items.
 * Every item wraps an action taken from the top frame, so enabled state is shared with those
 * actions. Calling createPopupMenu again appends to the items already added.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ProductServerInfo;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectTreePopupMenu extends JPopupMenu
{
	/**
	 * Supplies every action wrapped here and the project tree whose current selection decides the
	 * menu's content.
	 */
	ProductTopFrame itsTopFrame;
	private PMenuItem itsSearchMenuItem;
	private PMenuItem itsGlySearchMenuItem;
	private PMenuItem itsDeleteMenuItem;
	private PMenuItem itsRenameMenuItem;
	DefaultMutableTreeNode itsSelectedNode;
	private PMenuItem itsAddSeqMenuItem;
	private PMenuItem itsAddStrucMenuItem;
	private PMenuItem itsOPENFileMenuItem;
	private PMenuItem itsRefreshMenuItem;
	private PMenuItem itsViewSearchParametersMenuItem;
	private PMenuItem itsLCMSPeakDetectionMenuItem;
	private PMenuItem itsLCMSPeakAlignmentMenuItem;
	private PMenu itsLCMSHTPSearchSubMenu;
	private PMenuItem itsHTPLCMSGPAMenuItem;
	private PMenuItem itsHTPLCMSGPQAMenuItem;
	private PMenuItem itsViewChromatogramMenuItem;
	private PMenuItem itsExportTextMenuItem;
	private PMenuItem itsGalmetiaQuantitationMenuItem;
	
	/**
	 * Created only for profile nodes whose default parameters have an MS level of 2 or more.
	 */
	private PMenuItem viewIsotopesMenuItem;
	
	/**
	 * The frame is stored before the menu is built because createPopupMenu reads the tree and
	 * actions through it.
	 */
	public ProjectTreePopupMenu(ProductTopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
		createPopupMenu();
	}

	/**
	 * Reads the selection path's last component and the panel's selected node, then adds items in
	 * the order the menu shows them.
	 */
	public void createPopupMenu()
	{	
		// The delete item is made up front because several branches only relabel it, leaving the
		// shared block at the end to add it once.
		itsDeleteMenuItem = new PMenuItem(itsTopFrame.getDeleteFileAction());
		
		// Without a project panel the label and type tests are skipped and control goes straight
		// to the shared delete item.
		if (itsTopFrame.getProjectGUIPanel() != null)
		{
			JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
			// Category nodes are recognised by their text, compared case-insensitively with bundle
			// labels; these branches return early, so category nodes never get delete or rename.
			if (aProjectTree.getSelectionPath().getLastPathComponent().toString()
					.equalsIgnoreCase(MenuBundle.getValue("SEQUENCE_NODE")))
			{
				itsAddSeqMenuItem = new PMenuItem(itsTopFrame.getAddSeqAction());
				setMenuItemProps(itsAddSeqMenuItem, KeyEvent.VK_S, 
					KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
				itsAddSeqMenuItem.setText(MenuBundle.getValue("ADD_SEQUENCE_NODE"));
				add(itsAddSeqMenuItem);
				return;
			}
			if (aProjectTree.getSelectionPath().getLastPathComponent().toString()
					.equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
			{
				itsAddStrucMenuItem = new PMenuItem(itsTopFrame.getNewGalmetiaStructureAction());
				setMenuItemProps(itsAddStrucMenuItem, KeyEvent.VK_D, 
					KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
				add(itsAddStrucMenuItem);
				return;
			}
			if (aProjectTree.getSelectionPath().getLastPathComponent().toString()
					.equalsIgnoreCase(MenuBundle.getValue("PROFILE")))
			{
				itsOPENFileMenuItem = new PMenuItem(itsTopFrame.getOpenAllFileAction());
				setMenuItemProps(itsOPENFileMenuItem, KeyEvent.VK_A, 
						KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
				itsOPENFileMenuItem.setText(MenuBundle.getValue("LOAD_ALLFILE_NODE"));
				add(itsOPENFileMenuItem);
				itsRefreshMenuItem = new PMenuItem(itsTopFrame.getRefreshALLProfileAction());
				return;
			}
			
			if (aProjectTree.getSelectionPath().getLastPathComponent().toString()
					.equalsIgnoreCase(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
			{
				// Alignment is built before detection but added after it, because the order of the
				// add calls, not of construction, sets the menu order.
				itsLCMSPeakAlignmentMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakAlignmentAction());
				setMenuItemProps(itsLCMSPeakAlignmentMenuItem, KeyEvent.VK_A, 
						KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				
				itsLCMSPeakDetectionMenuItem = new PMenuItem(itsTopFrame.getLCMSPeakDetectionPickingAction());
				setMenuItemProps(itsLCMSPeakDetectionMenuItem, KeyEvent.VK_M, 
						KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				
				// The two high-throughput LCMS searches are grouped in a submenu added below the
				// detection and alignment items.
				itsLCMSHTPSearchSubMenu = new PMenu(MenuBundle.getValue("HTP_SEARCH_LCMS_FILES"));
				itsHTPLCMSGPAMenuItem = new PMenuItem(itsTopFrame.getLCMSHTPSearchAction());
				setMenuItemProps(itsHTPLCMSGPAMenuItem, KeyEvent.VK_C, 
						KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
				itsLCMSHTPSearchSubMenu.add(itsHTPLCMSGPAMenuItem);

				itsHTPLCMSGPQAMenuItem = new PMenuItem(itsTopFrame.getHTPLCMS_GPQASeacrhAction());
				setMenuItemProps(itsHTPLCMSGPQAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Q,
						InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
				itsLCMSHTPSearchSubMenu.add(itsHTPLCMSGPQAMenuItem);

				add(itsLCMSPeakDetectionMenuItem);
				add(itsLCMSPeakAlignmentMenuItem);
				add(itsLCMSHTPSearchSubMenu);
				
				return;
			}
			
			// This category is recognised only when the EE or TMT flag is set; otherwise a node
			// with this text moves on to the class tests below.
			if ((ProductServerInfo.isEE|| ProductServerInfo.isTMT) && aProjectTree.getSelectionPath().
				getLastPathComponent().toString().equalsIgnoreCase(
				MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
			{
				itsGalmetiaQuantitationMenuItem = new PMenuItem(itsTopFrame.getReporterIonQuantitationAction());
				setMenuItemProps(itsGalmetiaQuantitationMenuItem, KeyEvent.VK_M, 
						KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));				
				add(itsGalmetiaQuantitationMenuItem);
				return;
			}
			
			// From here nodes are matched by class; each branch sets a delete label, and only the
			// profile branch also adds an item, the m/z charge entry, before falling through to
			// the shared block.
			if(aProjectTree.getSelectionPath().getLastPathComponent() instanceof ProfileTreeNode)
			{
				PMenuItem aSpecifyMZCharge = new PMenuItem(itsTopFrame.getSpecifyMZChargeStAction());
				ProjectTreePopupMenu.this.setMenuItemProps(aSpecifyMZCharge, KeyEvent.VK_M,
					KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
				add(aSpecifyMZCharge);
				
				itsDeleteMenuItem.setText(MenuBundle.getValue("EDIT_DELETEFILE"));
			}else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof SequenceTreeNode)
			{
				itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_SEQ"));
			}else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof GlycopeptideTreeNode)
			{
				itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_GLYCOPEPTIDE"));
			}else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof StructureTreeNode)
			{
				itsDeleteMenuItem.setText(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_STRUCT"));
			}else if (aProjectTree.getSelectionPath().getLastPathComponent() instanceof LCMSDataAnalysisTreeNode)
			{
				itsDeleteMenuItem.setText(MenuBundle.getValue("DELETE_SNP_MENUITEM"));
			}
			else if((ProductServerInfo.isEE || ProductServerInfo.isTMT) && aProjectTree.getSelectionPath().
					getLastPathComponent() instanceof GalmetiaQuantitationTreeNode)
			{
				// The label is the delete text followed by the selected node's name in quotes and
				// eight spaces, so a node named Run1 shows the delete text, then "Run1" and the
				// padding.
				itsDeleteMenuItem.setText(new StringBuilder(String.valueOf(MenuBundle.getValue("DELETE_SNP_MENUITEM"))).
					append(" \"").append(itsTopFrame.getProjectGUIPanel().
					getProjectTreePanel().getSelectedNode().toString()).append("\"        ").toString());
			}
			else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
					getSelectedNode() instanceof DefaultMutableTreeNode 
					&&
					!aProjectTree.getSelectionPath()
					.getLastPathComponent().toString().equalsIgnoreCase(
							MenuBundle.getValue("PROFILE"))
							&& !aProjectTree.getSelectionPath()
							.getLastPathComponent().toString().equalsIgnoreCase(
									MenuBundle.getValue("SEQUENCE_NODE"))
							&& !aProjectTree.getSelectionPath()
							.getLastPathComponent().toString().equalsIgnoreCase(
									MenuBundle.getValue("DRAW_GALMETIA_TITLE"))
									&& !aProjectTree.getSelectionPath()
									.getLastPathComponent().toString().equalsIgnoreCase(
											MenuBundle.getValue("GLYCOPEPTIDE_NODE"))
											&& !aProjectTree.getSelectionPath()
											.getLastPathComponent().toString().equalsIgnoreCase(
													MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))
													&& !aProjectTree.getSelectionPath()
													.getLastPathComponent().toString().equalsIgnoreCase(
															MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))
					)
			{
				// A node reaching this branch matches none of the category labels, so it gets only
				// a padded delete item bound to the Delete key and returns before rename and
				// search items.
				itsDeleteMenuItem.setText(MenuBundle.getValue(
					"EDIT_DELETEFILE")+"     ");
				setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D,
						KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
				add(itsDeleteMenuItem);
				return;
			}
		}
		// Shared block for the typed nodes above and for any node the earlier tests left
		// unmatched; its text includes the glycopeptide label, which is excluded from the
		// delete-only branch.
		setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D,
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		add(itsDeleteMenuItem);
			
		itsRenameMenuItem = new PMenuItem(itsTopFrame.getRenameAction());
		setMenuItemProps(itsRenameMenuItem, KeyEvent.VK_F2 ,
				KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		itsRenameMenuItem.setMnemonic(KeyEvent.VK_N);
		// Rename is left out for quantitation nodes whatever the EE or TMT flags say.
		if(!(itsTopFrame.getProjectGUIPanel().
			getProjectTreePanel().getProjectTree().
			getSelectionPath().getLastPathComponent() instanceof GalmetiaQuantitationTreeNode))
		add (itsRenameMenuItem);
		
		// The LCMS parameter viewer is offered only to LCMS nodes whose text contains neither CID
		// nor MS/MS; the cast needs the frame to be a TopFrame or it throws ClassCastException.
		if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode && 
				!itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("CID") && 
				!itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("MS/MS"))
		{
			PMenuItem viewAndDisplayParametersL = new PMenuItem(
					((TopFrame) itsTopFrame).getViewLcmsParameterAction());
			// A node whose text contains the peak list label gets the alignment-parameter caption
			// in place of the action's own text.
			if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains(MenuBundle.getValue("PEAK_LIST")))
				viewAndDisplayParametersL.setText(MenuBundle.getValue("VIEW_LCMS_PEAK_ALIGNMENT_PARAMETER"));
			add(viewAndDisplayParametersL);
		}
		
		// Profile nodes get the two search actions set off by separators, then the optional
		// isotope viewer and the search parameter viewer.
		if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			addSeparator();
			
			itsSearchMenuItem = new PMenuItem(itsTopFrame.getGalmetiaSearchAction());
			setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_R, 
					KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
			itsSearchMenuItem.setMnemonic(KeyEvent.VK_R);
			add(itsSearchMenuItem);
			
			itsGlySearchMenuItem = new PMenuItem(itsTopFrame.getSearchPGlycopeptideAction());
			setMenuItemProps(itsGlySearchMenuItem, KeyEvent.VK_W,
					KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
			itsGlySearchMenuItem.setMnemonic(KeyEvent.VK_W);
			add(itsGlySearchMenuItem);
			
			addSeparator();

			itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
			setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K, 
					KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
			
			// The isotope viewer depends on the MS level of the node's default parameters: level 1
			// adds nothing, level 2 or higher adds the item.
			if (((ProfileTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).
					getDefaultParamObj().getMSLevel() >= 2 )
			{
				
				viewIsotopesMenuItem = new PMenuItem(
						itsTopFrame.getViewIsotopesAction());
				setMenuItemProps(viewIsotopesMenuItem, KeyEvent.VK_I,
					KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
				add(viewIsotopesMenuItem);
				
				//Enable ViewIsotope action only when isotope intensities are available
				MonoisotopeCorrectionInfo monoisotopeCorrectionInfoL = ((ProfileTreeNode)itsTopFrame.
						getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).
						getDefaultParamObj().getMonoisotopeCorrectionInfo();
				// Enablement is set on the frame's shared action, so it changes every component
				// bound to that action; a null info object or an empty intensity list disables it.
				if(monoisotopeCorrectionInfoL != null && 
						monoisotopeCorrectionInfoL.getIntensityList().size() > 0 )
				{
					itsTopFrame.getViewIsotopesAction().setEnabled(true);
				}
				else
				{
					itsTopFrame.getViewIsotopesAction().setEnabled(false);
				}
			}
			// Added after the isotope item so that the parameter viewer always ends the profile
			// section.
			add(itsViewSearchParametersMenuItem);
		}
				
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
				getSelectedNode() instanceof SequenceTreeNode)
		{
			itsSearchMenuItem = new PMenuItem(itsTopFrame.getSequenceSearchAction());
			setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_H,
					KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
			itsSearchMenuItem.setMnemonic(KeyEvent.VK_E);
			add(itsSearchMenuItem);
			
		}
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
				getSelectedNode() instanceof GlycopeptideTreeNode)
		{
			itsSearchMenuItem = new PMenuItem(itsTopFrame.getGlycoPeptideSearchAction());
			setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_Y,
					KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
			itsSearchMenuItem.setMnemonic(KeyEvent.VK_Y);
			add(itsSearchMenuItem);
		}
		
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().
		    getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		{	
			// The CID test comes first, so a node whose text contains both CID and MS/MS gets only
			// the chromatogram and export items.
			if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("CID"))
			{
				itsViewChromatogramMenuItem = new PMenuItem(
						itsTopFrame.getViewChromatogramAction());
				add(itsViewChromatogramMenuItem);
				
				itsExportTextMenuItem = new PMenuItem(itsTopFrame.getExportProfileDataAction());
				add(itsExportTextMenuItem);
				
			}
	
    	else if ( itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode().toString().contains("MS/MS"))
    	{		    		
    		// MS/MS nodes get the same search and parameter items as profile nodes but no isotope
    		// viewer, because the MS level check is not made here.
    		addSeparator();
    		itsSearchMenuItem = new PMenuItem(itsTopFrame.getGalmetiaSearchAction());
    		setMenuItemProps(itsSearchMenuItem, KeyEvent.VK_R, 
    				KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
    		itsSearchMenuItem.setMnemonic(KeyEvent.VK_R);
    		add(itsSearchMenuItem);
    		
    		itsGlySearchMenuItem = new PMenuItem(itsTopFrame.getSearchPGlycopeptideAction());
    		setMenuItemProps(itsGlySearchMenuItem, KeyEvent.VK_W,
    				KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
    		itsGlySearchMenuItem.setMnemonic(KeyEvent.VK_W);
    		add(itsGlySearchMenuItem);
    		
    		addSeparator();    		
            itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
			setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K,
			    KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
            add(itsViewSearchParametersMenuItem);
        }
    	
    	else if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()).toString().contains(MenuBundle.getValue("PEAK_LIST")))
			{
				itsHTPLCMSGPAMenuItem = new PMenuItem(itsTopFrame.getLCMSHTPSearchAction());
				setMenuItemProps(itsHTPLCMSGPAMenuItem, KeyEvent.VK_C, 
						KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

				itsHTPLCMSGPQAMenuItem = new PMenuItem(itsTopFrame.getHTPLCMS_GPQASeacrhAction());
				setMenuItemProps(itsHTPLCMSGPQAMenuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_Q,
						InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			}
		}
		
		else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
		{
			itsViewSearchParametersMenuItem = new PMenuItem(itsTopFrame.getViewSearchParametersAction());
			setMenuItemProps(itsViewSearchParametersMenuItem, KeyEvent.VK_K, 
					KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.ALT_MASK));
			add(itsViewSearchParametersMenuItem);
		}
	}
	/**
	 * Sets both the underlined mnemonic letter and the keyboard accelerator; several callers pass
	 * a mnemonic that differs from the accelerator key, such as C with Ctrl+Alt+N.
	 */
	protected void setMenuItemProps(PMenuItem theMenuItem,
	  int theMnemonic, KeyStroke theKeyStroke)
	{
		theMenuItem.setMnemonic(theMnemonic);
		theMenuItem.setAccelerator(theKeyStroke);
	}
}
