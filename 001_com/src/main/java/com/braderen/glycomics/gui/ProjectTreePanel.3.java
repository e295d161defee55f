package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.models.ProjectTreeModel;
import com.braderen.product.manager.ManagerFactory;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the methods that add profile nodes to the project tree, reading profile data
 * from result sets and inserting the nodes under parent name and sheet name groupings.
 */
public class ProjectTreePanel extends ProductProjectTreePanel {
  private ProjectTreeModel itsTreeModel;
  private DefaultMutableTreeNode itsProfileRootNode = null;

  /**
    * Add profiles to tree.
    *
    * @param theProfileNoList the numbers of the profiles to add
    */
  
  public void addTextT2DProfilesInTree(List theProfileNoList) {
    try {
      ProfileTreeNode aProfileTreeNode = null;
      List aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(theProfileNoList);
      ResultSet aRS = null;

      for (int i = 0; i < aResultSetList.size(); i++) {
        aRS = (ResultSet)aResultSetList.get(i);

        // A null entry in the result set list is skipped and does not stop the other result sets.
        if (aRS != null) {
          while (aRS.next()) {
            aProfileTreeNode = new ProfileTreeNode(aRS.getInt(1), aRS.getString(2),
                aRS.getInt(3), aRS.getInt(4), aRS.getInt(5));

            aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
            aProfileTreeNode.setSheetName(aRS.getString("SHEET_SCAN"));
            aProfileTreeNode.setFileType(aRS.getString("FILE_TYPE"));
            // The default parameters are fetched with one manager call per row.
            aProfileTreeNode.setDefaultParamObj(ManagerFactory.getProfileManager().getDefaultParameters(
                aRS.getInt(1)));

            itsProfileRootNode.add(aProfileTreeNode);
            // getChildCount() - 1 is the position of the node just added to the root, the last
            // child.
            itsTreeModel.insertNodeInto(aProfileTreeNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                1);
          }

          aRS.close();
        }
      }
    } catch (Exception theException) {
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

      for (int index = 0; index < theProfileNoListsList.size(); index++) {
        aProfileNoList = (List)theProfileNoListsList.get(index);
        aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
        aParentNameNode = null;

        for (int i = 0; i < aResultSetList.size(); i++) {
          aRS = (ResultSet)aResultSetList.get(i);

          if (aRS != null) {
            while (aRS.next()) {
              // The first column is not read here; -1 is passed as the first constructor argument
              // instead.
              aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4),
                  aRS.getInt(5));
              aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
              // These groupings take the sheet name from the FILE_TYPE column, not SHEET_SCAN as
              // in the text profile method.
              aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

              // Only the first row of each list creates the parent name node, so all rows of that
              // list go under that first row's parent name.
              if (aParentNameNode == null) {
                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                itsProfileRootNode.add(aParentNameNode);
                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                    1);
              }

              aParentNameNode.add(aProfileTreeNode);
              itsTreeModel.insertNodeInto(aProfileTreeNode, aParentNameNode, aParentNameNode.getChildCount() - 1);
            }

            aRS.close();
          }
        }
      }
    } catch (Exception theException) {
      theException.printStackTrace();
    }
  }

  public void addMZXMLMZDataProfilesInTree(List theProfileNoListsList) {
    try {
      ResultSet aRS = null;
      // Starting from an empty string makes the first row open a new parent name group unless its
      // parent name is also empty.
      String aPrevParentName = "";
      Map aParentNameMap = new HashMap();
      ProfileTreeNode aProfileTreeNode = null;
      List aProfileNoList = null;
      List aResultSetList = null;
      DefaultMutableTreeNode aParentNameNode = null;
      DefaultMutableTreeNode aSheetNameNode = null;

      for (int index = 0; index < theProfileNoListsList.size(); index++) {
        aProfileNoList = (List)theProfileNoListsList.get(index);
        aResultSetList = ManagerFactory.getProfileManager().getProfileDataResultSet(aProfileNoList);
        // Each profile number list starts its own parent name group, even when its parent name
        // matches the previous list.
        aParentNameNode = null;

        for (int i = 0; i < aResultSetList.size(); i++) {
          aRS = (ResultSet)aResultSetList.get(i);

          if (aRS != null) {
            while (aRS.next()) {
              aProfileTreeNode = new ProfileTreeNode(-1, aRS.getString(2), aRS.getInt(3), aRS.getInt(4),
                  aRS.getInt(5));
              aProfileTreeNode.setParentName(aRS.getString("PARENT_NAME"));
              aProfileTreeNode.setSheetName(aRS.getString("FILE_TYPE"));

              // Within the same parent, a profile with a parent profile goes under that profile's node;
              // a new parent name starts a new group.
              if (aPrevParentName != null && aPrevParentName.equals(aProfileTreeNode.getParentName())) {
                if (aProfileTreeNode.getParentProfileNo() == 0) {
                  aSheetNameNode = null;
                } else {
                  // A child profile goes under the node of its parent profile, looked up by number
                  // among the top-level profiles recorded below; the map spans all lists, so a
                  // parent from an earlier list can also be found.
                  aSheetNameNode = (ProfileTreeNode)aParentNameMap.get(new Integer(aProfileTreeNode.getParentProfileNo()));
                }
              } else {
                aParentNameNode = null;
                aSheetNameNode = null;
              }

              if (aParentNameNode == null) {
                aParentNameNode = new DefaultMutableTreeNode(aProfileTreeNode.getParentName());
                itsProfileRootNode.add(aParentNameNode);
                itsTreeModel.insertNodeInto(aParentNameNode, itsProfileRootNode, itsProfileRootNode.getChildCount() -
                    1);
              }

              // A profile with no sheet node becomes one itself and is recorded by its profile
              // number, so later rows naming it as parent can find it.
              if (aSheetNameNode == null) {
                aSheetNameNode = aProfileTreeNode;
                aParentNameMap.put(new Integer(aProfileTreeNode.getProfileNumber()), aSheetNameNode);
              } else {
                aSheetNameNode.add(aProfileTreeNode);
                itsTreeModel.insertNodeInto(aProfileTreeNode, aSheetNameNode, aSheetNameNode.getChildCount() - 1);
              }

              // Only a profile with parent profile number 0 is attached to the parent name node;
              // child profiles hang only beneath their sheet node.
              if (aProfileTreeNode.getParentProfileNo() == 0) {
                aParentNameNode.add(aSheetNameNode);
                itsTreeModel.insertNodeInto(aSheetNameNode, aParentNameNode, aParentNameNode.getChildCount() - 1);
              }

              // Grouping compares each row only with the row before it, so rows with the same
              // parent name must arrive next to each other to share a group.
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
