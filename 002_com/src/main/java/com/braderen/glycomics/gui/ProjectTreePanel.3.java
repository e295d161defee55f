package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.ProjectTreeModel;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.product.gui.TopFrame;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings({"unused", "serial", "rawtypes"})
public class ProjectTreePanel extends JPanel {

    // define ref to top level frame
    private TopFrame itsTopFrame = null;

    // this is tree model

    private ProjectTreeModel itsTreeModel;

    // define Profile Root Node
    private DefaultMutableTreeNode itsProfileRootNode = null;

	// Each profile row becomes a flat child of the profile root, in result set order.
	public void addTextT2DProfilesInTree(List theProfileNoList) {

        try {					

            ProfileTreeNode aProfileTreeNode = null;

            List aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(theProfileNoList);
			
            ResultSet aRS = null;

			for(int i=0; i<aResultSetList.size(); i++) {

                aRS = (ResultSet) aResultSetList.get(i);

                if(aRS != null) {

                    while(aRS.next()) {

                        aProfileTreeNode = new ProfileTreeNode(aRS.getInt(1), aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                        aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                        aProfileTreeNode.setSheetName(aRS.getString("SHEET_SCAN"));
                        aProfileTreeNode.setFileType(aRS.getString("FILE_TYPE"));
						// Default parameters are fetched once for each row, keyed by the profile
						// number in column 1.
						aProfileTreeNode.setDefaultParamObj(((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aRS.getInt(1)));
                        // Adding the node first and then inserting it at the last index leaves it
                        // last. Swing's insert removes a node that is already this parent's child
                        // before inserting it again. So with 3 children it goes to index 3, then
                        // to index 2, and the model sends the insert event the tree view needs.
                        itsProfileRootNode.add(aProfileTreeNode);									
                        itsTreeModel.insertNodeInto(aProfileTreeNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);

					}									
					aRS.close();					
				}			
			}			
			
		} catch (Exception theException) {
			// A failure stops the load, but nodes already added stay in the tree.
			theException.printStackTrace();            
		}
	}
    
	public void addProfilesInTree(List theProfileNoListsList) {

		try {

			ResultSet aRS = null;                    
            
			ProfileTreeNode aProfileTreeNode = null;
            
            DefaultMutableTreeNode aParentNameNode = null;

			List aProfileNoList = null;
            
            List aResultSetList = null;            

			for(int index=0; index<theProfileNoListsList.size(); index++) {				
				
				aProfileNoList = (List) theProfileNoListsList.get(index);
				
				aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(aProfileNoList);

				// Each inner list gets its own parent name node, labelled from its first row, even
				// when two lists share a parent name.
				aParentNameNode = null;

				for(int i=0; i<aResultSetList.size(); i++) {                


					aRS = (ResultSet) aResultSetList.get(i);

					if(aRS != null) {

						while(aRS.next()) {

							// These nodes get -1 instead of the number in column 1.
							aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
							aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            // Here the sheet name comes from FILE_TYPE, not SHEET_SCAN.
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

                            // Every row of the same inner list lands under this one node, whatever
                            // its own PARENT_NAME holds.
                            if(aParentNameNode == null) {
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);									
                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }

                            aParentNameNode.add(aProfileTreeNode);

                            itsTreeModel.insertNodeInto(aProfileTreeNode, aParentNameNode, aParentNameNode.getChildCount()-1);
						}									
						aRS.close();					
					}			
				}
			}
			
		} catch (Exception theException) {
			theException.printStackTrace();            
		}
	}

    // This builds a tree of parent name, then top-level profile, then the profiles whose parent
    // number points at it.
    public void addMZXMLMZDataProfilesInTree(List theProfileNoListsList) {

        try {

            ResultSet aRS = null;

            String aPrevParentName = "";

            // The map goes from profile number to top-level node and is kept across all lists, so
            // a child can find a parent that was loaded earlier.
            Map aParentNameMap = new HashMap();
            
            ProfileTreeNode aProfileTreeNode = null;

            List aProfileNoList = null;

            List aResultSetList = null;

            DefaultMutableTreeNode aParentNameNode = null;
            DefaultMutableTreeNode aSheetNameNode = null;

            for(int index=0; index<theProfileNoListsList.size(); index++) {

                aProfileNoList = (List) theProfileNoListsList.get(index);

                aResultSetList = ((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).getProfileDataResultSet(aProfileNoList);

                // The previous parent name is not reset here, so a matching first row can still
                // look up the map. The parent name node itself is made again.
                aParentNameNode = null;

                for(int i=0; i<aResultSetList.size(); i++) {

                    aRS = (ResultSet) aResultSetList.get(i);

                    if(aRS != null) {

                        while(aRS.next()) {


                            aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));
                            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
                            aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

                            // child profiles go under the sheet node of their parent profile, found by its number
                            if(aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName())) {
                                // A parent number of 0 marks a top-level profile, which starts its
                                // own sheet node rather than joining one.
                                if(aProfileTreeNode.getParentProfileNo() == 0) {
                                    aSheetNameNode = null;
                                } else {
                                    aSheetNameNode = (ProfileTreeNode) aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));    
                                }                                
                            } else {
                                // A new parent name starts a new group and clears the current
                                // sheet.
                                aParentNameNode = null;
                                aSheetNameNode = null;
                            }

                            if(aParentNameNode == null) {
                                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                                itsProfileRootNode.add(aParentNameNode);
                                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount()-1);
                            }

                            // A node with no sheet becomes a sheet itself and is stored under its
                            // own profile number so later children can attach to it.
                            if(aSheetNameNode == null) {                                    
                                aSheetNameNode = aProfileTreeNode;
                                aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()), aSheetNameNode);
                            } else {                                
                                aSheetNameNode.add(aProfileTreeNode);
                                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount()-1);
                            }
                            
                            // Only top-level profiles hang directly under the parent name node.
                            // Children were attached to their sheet just above.
                            if(aProfileTreeNode.getParentProfileNo() == 0) {
                                aParentNameNode.add(aSheetNameNode);                                
                                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount()-1);
                            }
                            
                            // Grouping depends on rows with the same parent name coming one after
                            // another.
                            aPrevParentName = aProfileTreeNode.getParentName();
                        }
                        aRS.close();
                    }
                }
            }

        } catch (Exception theException) {
            theException.printStackTrace();
        }
    }    

}
