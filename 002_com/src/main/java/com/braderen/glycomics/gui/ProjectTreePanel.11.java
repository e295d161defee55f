package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Side panel holding the project tree. Its editor strips generated suffixes from profile names
 * while editing and puts them back afterwards.
 */
public class ProjectTreePanel extends JPanel{

	private TopFrame itsTopFrame = null;

	private JTree itsProjectTree;

	private ProjectTreeModel itsTreeModel;

	private ProjectInfo itsCurrentProject;

	private DefaultMutableTreeNode itsRootNode = null;

	private Icon itsDNASeqIcon;

	private int itsSelectedTreeNodeNumber;

	GlycopeptideTreeNode itsSelectedGlycopeptideNode;

	private int itsSelectedScorePanelTabIndex = 0;
	
	private boolean itsIsToRefreshProfileNodes = false;
	
	
	public int getSelectedTreeNodeNumber(){
		return itsSelectedTreeNodeNumber;
	}

	class ProjectTreeCellRenderer extends DefaultTreeCellRenderer{

		public ProjectTreeCellRenderer(){
		}

		/**
		 * The root shows the closed folder icon while it has no children and the open one once it
		 * has any. Every other node uses itsDNASeqIcon.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
			Component aComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			aComponent.setFont(new Font("Arial", Font.PLAIN, 12));
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			if (node.isRoot() && node.getChildCount() == 0)
				setIcon(getDefaultClosedIcon());
			else if (node.isRoot() && node.getChildCount() != 0)
				setIcon(getDefaultOpenIcon());
			else setIcon(itsDNASeqIcon);

	        return this;
		}
	}


	public void getProfileResultMap(){
		itsTopFrame.getProfileResultMap();
	}

	public void setSelectedNode(GlycopeptideTreeNode theGlycopeptideTreeNode){
		itsSelectedGlycopeptideNode = theGlycopeptideTreeNode;
	}


	/**
	 * Editor that stores the node's name when editing starts, so that cancelCellEditing can
	 * restore it exactly.
	 */
	class SGProjectTreeCellEditor extends DefaultTreeCellEditor{

		String itsOriginalProfileName;

		DefaultMutableTreeNode itsDefMutableTreeNode;

		Component itsEditorComponent;

		public SGProjectTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer){
			super(tree, renderer);
		}

		public SGProjectTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer, TreeCellEditor editor){
			super(tree,renderer,editor);
		}

		/**
		 * For profile nodes, the stored name keeps its suffixes, but the node is renamed to the
		 * bare name so only that part is edited.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row){
			itsDefMutableTreeNode = (DefaultMutableTreeNode)value;

			if(itsDefMutableTreeNode instanceof ProfileTreeNode){
				String aProfileName = ((ProfileTreeNode)value).getProfileName();

				itsOriginalProfileName = aProfileName;

				int aSpecialCharIndex = aProfileName.lastIndexOf('@');

				if(aSpecialCharIndex != -1){
					aProfileName = aProfileName.substring(0, aSpecialCharIndex);

					((ProfileTreeNode)value).setProfileName(aProfileName);
				}
				// Only LCS profiles carry a retention-time suffix, so other file types keep any
				// separator text in the name.
				if(MenuBundle.getValue("LCS").equals(((ProfileTreeNode)value).getFileType())){
					aSpecialCharIndex = aProfileName.lastIndexOf(MenuBundle.getValue("LCS_RETENTION_TIME_SEPARATOR"));

					if(aSpecialCharIndex != -1){
						aProfileName = aProfileName.substring(0, aSpecialCharIndex);

						((ProfileTreeNode)value).setProfileName(aProfileName);
					}
				}
				itsDefMutableTreeNode = (DefaultMutableTreeNode)value;
			}
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode){
				itsOriginalProfileName = ((SequenceTreeNode)value).getSequenceName();
			}
			else if(itsDefMutableTreeNode instanceof StructureTreeNode){
				itsOriginalProfileName = ((StructureTreeNode)value).getStructureName();
			}
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode){
				itsOriginalProfileName = ((GlycopeptideTreeNode)value).getGlycopeptideName();
			}

			itsEditorComponent = super.getTreeCellEditorComponent(tree,value,isSelected,expanded,leaf,row);

			return itsEditorComponent;
		}

		/**
		 * Writes the edited text back to the node and returns it. For profile nodes, the suffixes
		 * removed when editing began are rebuilt from the node's parameters.
		 */
		public Object getCellEditorValue(){
			String aProfileName = (String)super.getCellEditorValue();

			if(itsDefMutableTreeNode instanceof ProfileTreeNode){
				ProfileTreeNode aProfileTreeNode= ((ProfileTreeNode) itsDefMutableTreeNode);

				// A blank or whitespace-only entry keeps the node's current name, which is the
				// already stripped name, so the suffixes are still re-added.
				if(aProfileName.trim().length() < 1){
					aProfileName = aProfileTreeNode.getProfileName();
				}

				// Re-append retention time and precursor information stripped when editing began
				if(aProfileTreeNode.getDefaultParamObj() != null){
					
					// The retention time is appended before the '@' part so that the '@' search at
					// edit start finds the precursor suffix last.
					if (MenuBundle.getValue("LCS").equals(aProfileTreeNode.getFileType())){
						if (aProfileTreeNode.getDefaultParamObj().getRetentionTime() != null && 
								aProfileTreeNode.getDefaultParamObj().getRetentionTime().length() > 0){
							aProfileName = aProfileName.trim() + MenuBundle.getValue("LCS_RETENTION_TIME_SEPARATOR") + 
									aProfileTreeNode.getDefaultParamObj().getRetentionTime();
						}
					}
					// A precursor m/z of 0 or less adds no '@' part, and therefore no charge part
					// either.
					if(aProfileTreeNode.getDefaultParamObj().getPrecursorMbyZ() > 0.0){
						// "0.###" keeps at most three decimals and drops trailing zeros. For
						// example, 500.12345 becomes "500.123" and 500.0 becomes "500".
						DecimalFormat aDecimalFormat = new DecimalFormat("0.###");

						aProfileName = aProfileName.trim() + "@"
											+ aDecimalFormat.format(aProfileTreeNode.getDefaultParamObj().getPrecursorMbyZ());

						// The charge is appended as "_2" only when a charge list exists, is not
						// empty and the selected charge is positive.
						if(aProfileTreeNode.getDefaultParamObj().getChargeList() != null
								&& aProfileTreeNode.getDefaultParamObj().getChargeList().size() > 0
								&& aProfileTreeNode.getDefaultParamObj().getSelChargeState() > 0)
							aProfileName = aProfileName + "_" + aProfileTreeNode.getDefaultParamObj().getSelChargeState();
					}
				}
                aProfileTreeNode.setProfileName(aProfileName);
			}
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode)
				((SequenceTreeNode)itsDefMutableTreeNode).setSequenceName(aProfileName);
			else if(itsDefMutableTreeNode instanceof StructureTreeNode)
				((StructureTreeNode)itsDefMutableTreeNode).setStructureName(aProfileName);
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode)
				((GlycopeptideTreeNode)itsDefMutableTreeNode).setGlycopeptideName(aProfileName);

			return aProfileName;
		}

		/**
		 * Restores the name stored when editing began, including any suffixes the editor stripped,
		 * before the normal cancel.
		 */
		public void cancelCellEditing(){
			if(itsDefMutableTreeNode instanceof ProfileTreeNode)
				((ProfileTreeNode)itsDefMutableTreeNode).setProfileName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof SequenceTreeNode)
				((SequenceTreeNode)itsDefMutableTreeNode).setSequenceName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof StructureTreeNode)
				((StructureTreeNode)itsDefMutableTreeNode).setStructureName(itsOriginalProfileName);
			else if(itsDefMutableTreeNode instanceof GlycopeptideTreeNode)
				((GlycopeptideTreeNode)itsDefMutableTreeNode).setGlycopeptideName(itsOriginalProfileName);

			super.cancelCellEditing();
		}

	}
	private JPanel createTopTitlePanel(){
		JPanel aInnerPanel = new JPanel(new BorderLayout());
		final JLabel aLBL = new JLabel(MenuBundle.getValue("PROJECT_TREE_TITLE_PANEL_TEXT"));
		aInnerPanel.add(new JLabel(" "), BorderLayout.WEST);
		aInnerPanel.add(aLBL, BorderLayout.CENTER);

		ClassLoader aImageLoader = this.getClass().getClassLoader();
		final PButton aCloseButton = new PButton(new ImageIcon(aImageLoader.getResource("images/Close_Panel.gif")), new ImageIcon(aImageLoader.getResource("images/Close_PanelClick.gif")), new ImageIcon(aImageLoader.getResource("images/Close_PanelRollover.gif")));

		aInnerPanel.add(aCloseButton, BorderLayout.EAST);
		aCloseButton.setPreferredSize(new Dimension(24,24));

		aCloseButton.setFocusPainted(false);
		aCloseButton.setBorderPainted(false);
		aCloseButton.setToolTipText(MenuBundle.getValue("CLOSE_TO_HIDE_TOOLTIP"));
		aCloseButton.setRequestFocusEnabled(false);

		aCloseButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e){
				itsTopFrame.updateViewProjectTreePanelAction();
			}

		});

		// Widens this whole panel to 30 pixels more than the title row, so the method resizes the
		// panel as well as building the title.
		setPreferredSize(new Dimension(aInnerPanel.getPreferredSize().width + 30,aInnerPanel.getPreferredSize().height));

		return aInnerPanel;
	}


	public void setSelectedScorePanelTabIndex(int theSelectedScorePanelTab){
		itsSelectedScorePanelTabIndex = theSelectedScorePanelTab;
	}

	public int getSelectedScorePanelTabIndex(){
		return itsSelectedScorePanelTabIndex;
	}

	public void setIsToRefreshProfileNodes(boolean isToRefreshProfileNodes){
		itsIsToRefreshProfileNodes = isToRefreshProfileNodes;
	}
	DefaultMutableTreeNode itsLCMSDataAnalysisRootNode = null;
	private LCMSDataAnalysisTreeNode itsSelectedLCMSDataAnalysisTreeNode;
	/**
	 * Rebuilds the children of itsLCMSDataAnalysisRootNode from the result set. Columns are read
	 * as 1 profile number, 2 name, 3 parent name and 4 parent profile number. Nothing happens if
	 * that root node is null.
	 */
	public void loadLCMSDataAnalysisNodes(ResultSet theRSet, List theParentProfileNoList, boolean isLCMSNodeToSelect){
		boolean isAnyLCMSNodeExists = false;
		TreePath aNewlyAddedLCMSNodePath = null;
		
		if (itsLCMSDataAnalysisRootNode != null){
			itsLCMSDataAnalysisRootNode.removeAllChildren();
			itsTreeModel.reload();
			((DefaultTreeModel)itsProjectTree.getModel()).reload();

			Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap();
			Map aProfileNoTreeNodeMap = new LinkedHashMap();

			LCMSDataAnalysisTreeNode aParentNode = null;
			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
			LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;
			
			int aProfileNo = 0;
			try{
				if(theRSet != null){
					while(theRSet.next()){
						aProfileNo = theRSet.getInt(1);
						
						aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo,theRSet.getString(2));
						aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
						aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
						aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
						aLCMSDataAnalysisTreeNode.setDefaultParamObj(((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aProfileNo));

						// Only profile numbers listed in theParentProfileNoList can act as
						// parents. A child whose parent is not listed is never attached.
						if(theParentProfileNoList.contains(new Integer(aProfileNo))){
							aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(new Integer(aProfileNo), aLCMSDataAnalysisTreeNode);
						}
						
						// A parent profile number of 0 marks a top-level node. The last such row
						// becomes the node selected later.
						if(aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0){
							itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
							aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;
							Utility.getGC();
						}
						else{
							aParentNode = (LCMSDataAnalysisTreeNode)aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(new Integer(aLCMSDataAnalysisTreeNode.getParentProfileNo()));

							if(aParentNode != null){
								aParentNode.add(aLCMSDataAnalysisTreeNode);
								int aCount = aParentNode.getChildCount();
								// Once a parent has more than 500 children, Utility.getGC runs on
								// every 1000th child, for example at 1000 and 2000.
								if(aCount > 500 && aParentNode.getChildCount() % 1000 == 0)
									Utility.getGC();
							}
							else{
								// Parent not read yet; attach after all rows are loaded
								aProfileNoTreeNodeMap.put(new Integer(aLCMSDataAnalysisTreeNode.getProfileNumber()), aLCMSDataAnalysisTreeNode);
							}
							aLCMSDataAnalysisTreeNode = null;
						}
					}
					
					theRSet.close();
					aParentNode = null;
					aLCMSDataAnalysisTreeNode = null;
					
					// This second pass attaches children that appeared before their parent row.
					// Any child whose parent is still not found is dropped.
					Iterator aProfileNoIterator = aProfileNoTreeNodeMap.keySet().iterator();
					
					while (aProfileNoIterator.hasNext()){
						aLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)aProfileNoTreeNodeMap.get((Integer)aProfileNoIterator.next());
						aParentNode = (LCMSDataAnalysisTreeNode)aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(new Integer(aLCMSDataAnalysisTreeNode.getParentProfileNo()));

						if(aParentNode != null){
							aParentNode.add(aLCMSDataAnalysisTreeNode);
						}
						
						aLCMSDataAnalysisTreeNode = null;
						aParentNode = null;
						
						Utility.getGC();
					}
					
					aProfileNoTreeNodeMap = null;
					aProfileNoParentLCMSDataAnalysisTreeNodeMap = null;
				}
			}
			catch (Exception theException){
				theException.printStackTrace();
			}
			
			if (isLCMSNodeToSelect){
				if (itsLCMSDataAnalysisRootNode.getChildCount() > 0){
					itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
					// A first child that prints as the project name, or that is not an LCMS node,
					// leaves an empty placeholder node as the selection.
					if (!itsLCMSDataAnalysisRootNode.getFirstChild().toString().equals(itsCurrentProject.getProjectName())){
						if(itsLCMSDataAnalysisRootNode.getFirstChild() instanceof LCMSDataAnalysisTreeNode){
							itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)itsLCMSDataAnalysisRootNode.getFirstChild();
						}
					}
					itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(
							itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
					itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
				}
							
				Utility.getGC();
				
				((DefaultTreeModel)itsProjectTree.getModel()).setRoot(itsRootNode);
				
				// With no LCMS nodes, the LCMS root itself is selected. Otherwise the last
				// top-level node read is selected and shown.
				if (itsLCMSDataAnalysisRootNode.getChildCount() == 0){
					itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
				}
				else{
					itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
					itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
					itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
					itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
					
					itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();
					// The selection is replaced by the last top-level node only when the first
					// leaf is not named after the project. Otherwise the empty placeholder is
					// passed on.
					if (!(new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()).getLastPathComponent()).toString().equals(itsCurrentProject.getProjectName())){
						itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent();
						itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(
								itsTopFrame.getGalmetiaModule().getProfileNo(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
					}
					if(isLCMSNodeToSelect){
						itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
						TopFrame.ACTIVE_FRAME.setVisible(true);
						Utility.getGC();
					}
					
					itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
				}
			}
		}
	}
}
