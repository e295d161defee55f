package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreePanel extends ProductProjectTreePanel
{
    private TopFrame                    itsTopFrame                         = null;
    private JTree                       itsProjectTree;
	private ProjectTreeModel            itsTreeModel;
	private ProjectInfo                 itsCurrentProject;
	private DefaultMutableTreeNode      itsProfileRootNode                  = null;
	private DefaultMutableTreeNode		itsRootNode							= null;
	private int                         itsSelectedTreeNodeNumber;
	
	
	private boolean 					isNodeToCollapseManually         	= true;
    protected boolean                   isDummyNodeAdded                	= true;
    
    DefaultMutableTreeNode        		itsLCMSDataAnalysisRootNode         = null;
    private LCMSDataAnalysisTreeNode    itsSelectedLCMSDataAnalysisTreeNode;

    /**
     * Loads the LCMS Data Analysis child nodes of the given parent node
     * (ONLY USING WHEN parentNode = LCMSDATA ANALYSISDATA TREE NODE)
     * @param theParentTreeNode
     */
    public void loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(LCMSDataAnalysisTreeNode theParentTreeNode, int theToBeSelectedProfileNo, String theFileType, int theProfileType)
    {
        LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
        String aPrevSheetName = "";
        String aPrevParentName = "";
        DefaultMutableTreeNode aSheetNameNode = null;
        // Clears the old children first, including any loading placeholder, so that expanding the
        // node again rebuilds it instead of adding duplicates.
        theParentTreeNode.removeAllChildren();        
        Map aParentNameMap = new HashMap();
        // This map holds only direct children of theParentTreeNode, keyed by profile number. A
        // deeper row is attached only if its parent row was already read and is itself a direct
        // child. Any other row is dropped without notice.
        Map aProfileNoParentLCMSDataAnalysisTreeNodeMap = new LinkedHashMap(); // to sort the map of profiles with parent profile
        LCMSDataAnalysisTreeNode aParentNode = null;;
        try
        {
            ResultSet aResultSet = ManagerFactory.getProfileManager().getLCMSDataAnalysisTreeNodeResultSetForProfile(theParentTreeNode.toString());
			// Get the profileNos for which there are successful results exist for given theProfileno and theFileType in the given resultset.
			// If resultset is empty then this is null.
			Set<Integer> parentProfileNumSearchedChiledSetL = ManagerFactory.getProfileManager().getParentProfileNoSearchedChildSet(theParentTreeNode.toString(), theFileType, theProfileType, theParentTreeNode.getProfileNumber());
			
            if(aResultSet != null)
            {
                //create nodes for each child of parent
                DefaultParameter aDefaultParameter 		= null;
                int resultSearchParamTypeL 				= -1;
                StandardSearchParameters standardSearchParametersL = null;
                int resultSearchTypeL = -1;
                while(aResultSet.next())
                {
                    int aParentProfileNo = aResultSet.getInt("PARENT_PROFILENO");
                    
                    // Rows with parent number 0 are first-level profiles. They are already shown
                    // under the analysis root, so they are skipped here.
                    if(aParentProfileNo != 0) // If the profileNo is not 0 it means that this is not a first level profile.
                    {
                        int aProfileNo = aResultSet.getInt(1);

                        aLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(aProfileNo, aResultSet.getString(2));            			
                        
                        aDefaultParameter = Utility.readDefaultParameter(aResultSet.getBytes("DEFAULTSEARCHPARAM"));
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        aLCMSDataAnalysisTreeNode.setParentName(aResultSet.getString("PARENT_NAME"));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(aParentProfileNo);
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                        
                        // set the result type state
                        resultSearchParamTypeL = ManagerFactory.getProfileManager().getLastSearchParamsModule().getResultParamType(aProfileNo);
                        standardSearchParametersL = null;
                        // Stored search parameters are fetched only when the result parameter type
                        // is 3. For any other type, null is passed on to the tag lookup.
                        if(resultSearchParamTypeL == 3)
                        {
                        	standardSearchParametersL = ManagerFactory.getProfileManager().getMsProfileInfoModule().getSearchParamsModule().getSearchParameters(aProfileNo, resultSearchParamTypeL);
                        }
                        String aSearchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo, resultSearchParamTypeL, standardSearchParametersL);
                        aLCMSDataAnalysisTreeNode.setSearchType(aSearchResultType);
                        
                        // An empty tag means no search was run, so the node is marked as having no
                        // results without asking a manager.
                        if(!aSearchResultType.equals(""))
                        {
                            // GPQA searches keep their results in a separate store, so they need a
                            // different manager for the existence check.
                            if(aSearchResultType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                            {
                                aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                            }
                            else
                            {                            	
                                aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));
                            }
                        }
                        else
                        {
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }

                        // set the type of search for MS/MS II
                        resultSearchTypeL = ManagerFactory.getProfileManager().getSearchResultType(aProfileNo, aResultSet.getInt("SEARCH_TYPE_STATUS"), resultSearchParamTypeL, standardSearchParametersL);
                        // A result type of 3 always forces the results flag to false, whatever the
                        // check above found. The tag is set again only for the two no-results HTP
                        // tags.
                        if(resultSearchTypeL == 3)
                        {
                        	if(aSearchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
	                        {
	                        	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
	                        }
                        	else if(aSearchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
	                        {
	                        	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
	                        }
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }
                        
                        // Resultset will have only successful search results. If parentProfileNumSearchedChiledSet is null that means, there are no successful search results in resultset.
                        // In this case children of parent node is set to false.
                        // Else, check wheather current profileNo is existing in set or not. If existing the set childWithSearchResultsExists to true.
                        // The childWithSearchResultsExists used during adding new successful results.
						if (parentProfileNumSearchedChiledSetL == null || !parentProfileNumSearchedChiledSetL.contains(aProfileNo))
						{
							aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(false);
						}
						else
						{
							aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(true);
						}

						// A direct child is attached to the expanded node and recorded so that its
						// own children, which must come later in the result set, can find it.
						if(theParentTreeNode.getLCMSDataAnalysisNodeNumber() == aParentProfileNo)
						{
							theParentTreeNode.add(aLCMSDataAnalysisTreeNode);                            
							aProfileNoParentLCMSDataAnalysisTreeNodeMap.put(aProfileNo, aLCMSDataAnalysisTreeNode); // here we put the map of profileno with profile node
						}
						else // traverse in the map and add the node to their respective parent.
						{
							// The lookup is keyed by the parent profile number, so a parent whose
							// row came later, or never came, leaves this node unattached.
							aParentNode = (LCMSDataAnalysisTreeNode) aProfileNoParentLCMSDataAnalysisTreeNodeMap.get(aLCMSDataAnalysisTreeNode.getParentProfileNo());
							if(aParentNode != null)
							{
								aParentNode.add(aLCMSDataAnalysisTreeNode);
							}
						}
                    }  
                }
                aResultSet.close();
            }
        }
        catch(Exception theException)
        {
            theException.printStackTrace();
        } 
        theParentTreeNode = null;
        aSheetNameNode = null;
        aParentNameMap = null;
        aLCMSDataAnalysisTreeNode = null;
    }
    
    public void loadLCMSDataAnalysisNodes(ResultSet theRSet, boolean isLCMSNodeToSelect, boolean isToloadSelectedParent, String theParentNodeNameToExpand)
    {
        if(itsLCMSDataAnalysisRootNode != null)
        {
            // Only the named first-level node is reloaded. Other expanded first-level nodes are
            // collapsed, but only when the current selection is a first-level analysis node other
            // than that one.
            if(isToloadSelectedParent)
            {
                //reload the children of the parent to expand and collapse the other expanded first level nodes
                for(int i=0; i<itsLCMSDataAnalysisRootNode.getChildCount(); i++)
                {
                    LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getChildAt(i);
                    if(aParentNode.toString().equals(theParentNodeNameToExpand))
                    {
                        // Profile type 17 is the same value passed to
                        // getProfileNoForGlycoPeptideNode below.
                        int aProfileType = 17;
                        String aFileType = MenuBundle.getValue("LCMS_PEAK_LIST");
                        loadLCMSMSAndMSMSDataAnalysisChildNodesOnParentExpansion(aParentNode, aParentNode.getLCMSDataAnalysisNodeNumber(), aFileType, aProfileType);
                        itsTreeModel.reload(aParentNode);
                    }
                    else if(getSelectedNode() != null
                            && itsProjectTree.isExpanded(new TreePath(aParentNode.getPath()))
                            && getSelectedNode() instanceof LCMSDataAnalysisTreeNode
                            && ((LCMSDataAnalysisTreeNode) getSelectedNode()).getParentProfileNo() == 0
                            && !aParentNode.equals((LCMSDataAnalysisTreeNode) getSelectedNode()))
                    {
                        // The flag is cleared before collapsing so that this collapse is marked as
                        // not made by the user.
                        isNodeToCollapseManually = false;
                        itsProjectTree.collapsePath(new TreePath(aParentNode.getPath()));
                    }
                }
                // Returns early so that the full rebuild below does not run and the other
                // first-level nodes keep their state.
                return;
            }

            // A full rebuild: the children are removed and both models are reloaded before the new
            // rows are added.
            itsLCMSDataAnalysisRootNode.removeAllChildren();
            itsTreeModel.reload();
            ((DefaultTreeModel)itsProjectTree.getModel()).reload();

            LCMSDataAnalysisTreeNode aParentNode = null;
            LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = null;
            LCMSDataAnalysisTreeNode aLastPeakListNodeAdded = null;
            int aProfileNo =0;
            DefaultParameter aDefaultParameter = null;

            try
            {
        	    if(theRSet != null)
                {
                    while(theRSet.next())
                    {
                        aProfileNo = theRSet.getInt(1);                            
                        String aProfileName = theRSet.getString(2);
                        aLCMSDataAnalysisTreeNode    = new LCMSDataAnalysisTreeNode(aProfileNo, aProfileName);            			
                        aLCMSDataAnalysisTreeNode.setParentName(theRSet.getString(3));
                        aLCMSDataAnalysisTreeNode.setParentProfileNo(theRSet.getInt(4));
                        aLCMSDataAnalysisTreeNode.setProfileNumber(aProfileNo);
                        
                        aDefaultParameter = ManagerFactory.getProfileManager().getDefaultParameters(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setDefaultParamObj(aDefaultParameter);
                        
                        String aSearchResultType = ManagerFactory.getProfileManager().getResultsSearchType_Tag(aProfileNo);
                        aLCMSDataAnalysisTreeNode.setSearchType(aSearchResultType);
                        
                        if(aSearchResultType.equals(MenuBundle.getValue("GPQA_SEARCH")))
                        {
                            aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGPQCManager().isSearchResultsExist_ForGPQC(aProfileNo));
                        }
                        else
                        {
                            aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(ManagerFactory.getGalmetiaManager().isSearchResultsExist(aProfileNo));
                        }
                        
                        // set the type of search for MS/MS II
                        if(ManagerFactory.getProfileManager().getSearchResultType(aLCMSDataAnalysisTreeNode.getProfileNumber()) == 3)
                        {
                            if(aSearchResultType.equals(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS")))
                            {
                            	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_GP_SEARCH_WITH_NO_RESULTS"));
                            }
                            else if(aSearchResultType.equals(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS")))
                            {
                            	aLCMSDataAnalysisTreeNode.setSearchType(MenuBundle.getValue("HTP_G_SEARCH_WITH_NO_RESULTS"));
                            }
                        	aLCMSDataAnalysisTreeNode.setResultsExistsForSearch(false);
                        }
                        
                        aLCMSDataAnalysisTreeNode.setChildWithSearchResultsExists(ManagerFactory.getProfileManager().isChildWithResultsExists(aProfileNo, false));

                        // Only first-level rows become visible nodes here. Rows with a nonzero
                        // parent are skipped, and their data is loaded when the parent is
                        // expanded.
                        if(aLCMSDataAnalysisTreeNode.getParentProfileNo() == 0)
                        {
                            itsLCMSDataAnalysisRootNode.add(aLCMSDataAnalysisTreeNode);
                            
                            // Remembers the last first-level node in result-set order, because
                            // that is the node that gets selected below.
                            aLastPeakListNodeAdded = aLCMSDataAnalysisTreeNode;
                            
                            // A placeholder child with profile number -1 lets the tree draw an
                            // expand handle. The expansion loader replaces it, because it removes
                            // all children first.
                            LCMSDataAnalysisTreeNode aChildLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode(-1, MenuBundle.getValue("LOADING"));
                            aChildLCMSDataAnalysisTreeNode.setParentName(aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName());
                            aChildLCMSDataAnalysisTreeNode.setParentProfileNo(aProfileNo);
                            aChildLCMSDataAnalysisTreeNode.setProfileNumber(-1);
                            aChildLCMSDataAnalysisTreeNode.setDefaultParamObj(new DefaultParameter());
                            aLCMSDataAnalysisTreeNode.add(aChildLCMSDataAnalysisTreeNode);
                        }
                    }        
                    
                    theRSet.close();
                    
                    aParentNode = null;
                    aLCMSDataAnalysisTreeNode = null;
                }
            }
            catch(Exception theException)
    	    {
    	        theException.printStackTrace();
    	    }   

            if(isLCMSNodeToSelect)
            {
                //SELECT THE NODE RECENTLY ADDED AND SAVE AS SELECTED NODE DETAILS
                if(itsLCMSDataAnalysisRootNode.getChildCount() > 0 )
                {
                    // Starts with an empty node, so the number lookup below runs on an empty name
                    // when the first child is not an analysis node or carries the project name.
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

                    if(!(itsLCMSDataAnalysisRootNode.getFirstChild()).toString().equals(itsCurrentProject.getProjectName()))
                    {
                        if((itsLCMSDataAnalysisRootNode.getFirstChild()) instanceof LCMSDataAnalysisTreeNode)
                        {
                            itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode) itsLCMSDataAnalysisRootNode.getFirstChild();
                        }
                    }
                    itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                }
                
                (((DefaultTreeModel)itsProjectTree.getModel())).setRoot(itsRootNode);
                //set selection to the LCMS data analysis root node when it has no children
                if(itsLCMSDataAnalysisRootNode.getChildCount() == 0)
                {
                    // With no profiles, the analysis root itself is selected so that some node
                    // stays selected.
                    itsProjectTree.setSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                }
                else
                {
                    itsProjectTree.removeSelectionPath(new TreePath(itsLCMSDataAnalysisRootNode.getPath()));
                    // Here aLastPeakListNodeAdded is non-null, because after the rebuild children
                    // are added to the analysis root only in the first-level branch above.
                    itsProjectTree.setSelectionPath(new TreePath(aLastPeakListNodeAdded.getPath()));
                    itsProjectTree.scrollPathToVisible(itsProjectTree.getSelectionPath());
                    itsProjectTree.getSelectionModel().setSelectionPath(itsProjectTree.getSelectionPath());
                            
                    itsSelectedLCMSDataAnalysisTreeNode = new LCMSDataAnalysisTreeNode();

                    // If the first leaf carries the project name, the empty node from the line
                    // above stays selected, with no profile number looked up.
                    if(!new TreePath(itsLCMSDataAnalysisRootNode.getFirstLeaf().getPath()).getLastPathComponent().toString().equals(itsCurrentProject.getProjectName()))
                    {
                        itsSelectedLCMSDataAnalysisTreeNode = (LCMSDataAnalysisTreeNode)(new TreePath(aLastPeakListNodeAdded.getPath())).getLastPathComponent();
                        itsSelectedLCMSDataAnalysisTreeNode.setLCMSDataAnalysisNodeNumber(ManagerFactory.getProfileManager().getProfileNoForGlycoPeptideNode(itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName(), 17));
                    }
                
                    if(isLCMSNodeToSelect)
                    {
                        // The selected node is handed to the project panel and the active frame is
                        // shown, but only when a selection was requested.
                        itsTopFrame.getProjectGUIPanel().addToSequenceWin(itsSelectedLCMSDataAnalysisTreeNode);
                        TopFrame.ACTIVE_FRAME.setVisible(true);
                    }
                    
                    itsSelectedTreeNodeNumber = itsSelectedLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber();
                }          
            }
        }
    }//END of loadLCMSDataAnalysisNodes
    
    public boolean isDummyNodeAdded()
    {
        return isDummyNodeAdded;
    }

    public void setDummyNodeAdded(boolean theIsDummyNodeAdded)
    {
        isDummyNodeAdded = theIsDummyNodeAdded;
    }
    
    
    
    
    
    /**
     * Adds the MZML profiles of the given profile number lists to the tree,
     * grouped under a node for each parent name.
     */
    public void addMZMLProfilesInTree(List theProfileNoListsList)
    {
        try
        {
            ResultSet aRS = null;

            //previous parent name
            String aPrevParentName = "";
            Map aParentNameMap = new HashMap();
            
            ProfileTreeNode aProfileTreeNode = null;

            List aProfileNoList     	= null;
            List aResultSetList     	= null;
            DefaultMutableTreeNode aParentNameNode = null; //parent name node
            
            DefaultMutableTreeNode aSheetNameNode = null; //sheet name node

            for(int index=0; index<theProfileNoListsList.size(); index++)
            {
                aProfileNoList		= (List) theProfileNoListsList.get(index);
                aResultSetList 		= ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
                
                // The parent name node is reset for each profile list. If the next list starts
                // with the same parent name, a second node with that name is created, while sheet
                // lookup still uses the shared map.
                aParentNameNode		= null;
                            
                for(int i=0; i<aResultSetList.size(); i++)
                {
                    aRS = (ResultSet) aResultSetList.get(i);
                    if(aRS != null)
                    {
                        //create nodes for each child and parent names
                        while(aRS.next())
                        {
                            //FILE NAME, SHEET NAME, PROFILE NUMBER, PROFILE TYPE, PARENT_PROFILENO, PARENT_NAME, FILE_TYPE                          
                            aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));
                            
                            // Grouping assumes that rows with the same parent name come one after
                            // another. A change of name starts a new parent name node.
                            if(aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName()))
                            {
                                //if previous parentname and file name combination is same
								if(aProfileTreeNode.getParentProfileNo() == 0)
								{
									aSheetNameNode = null;
								}
								else
								{
									// If the parent profile was not seen earlier, the lookup gives
									// null. The row is then stored as a sheet node of its own but
									// is never attached, because its parent number is nonzero.
									aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
								}
                            }
                            else
                            {							 
                                //if previous parent name and file name combination is not same
                                aParentNameNode = null;
                                aSheetNameNode = null;
                            }

                            if(aParentNameNode == null)
                            {
                                //create new parent name node and add it to root of tree
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);

                                // The node was just added as the last child, so the insert at
                                // childCount-1 leaves it last. The call is made for the change
                                // events the model fires.
                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }
								
                            if(aSheetNameNode == null)
                            {
								// A new sheet node is registered under its own profile number so
								// that later child rows can be attached to it.
								aSheetNameNode = aProfileTreeNode;
								aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()), aSheetNameNode);
                            }
                            else
                            {								
								aSheetNameNode.add(aProfileTreeNode);
                                // As above, inserting at the last index keeps the order and
                                // notifies the tree of the change.
                                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount()-1);
                            }			
							
							// Only first-level sheet nodes hang directly under the parent name
							// node. Child rows were already attached to their sheet node.
							if(aProfileTreeNode.getParentProfileNo() == 0)
							{
								aParentNameNode.add(aSheetNameNode);
                                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount()-1);
							}

                            // Read by the next row to decide whether it belongs to the same parent
                            // name group. This value is kept across result sets and profile lists.
                            aPrevParentName  		= aProfileTreeNode.getParentName();                       
                        }//end of this result set                                                  
                        
                        aRS.close();
                    }
                }
            }//end of entire profile no list
        }   
        catch(Exception theException)
        {
            theException.printStackTrace();
        }
    }//end of addMZMLProfilesInTree
}
