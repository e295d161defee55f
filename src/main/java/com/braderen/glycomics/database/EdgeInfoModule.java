package com.braderen.glycomics.database;

import com.braderen.glycomics.data.FragmentDetails;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.database.AbstractDataModule;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.utility.ProteinDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.springframework.stereotype.Repository;

@Repository("edgeInfoModule")
public class EdgeInfoModule extends AbstractDataModule 
{ 
    
    /**
     * Maps a stored node number (Integer) to its number within the fragment (Integer).
     * getParsedGalmetiaInfo_ForFragment fills it anew for its fragment; the two methods that
     * renumber edges read it. Both of them fail on a node with no entry.
     */
    private Map galmetiaAndFragmentNodeNoMap = new HashMap();
    
	public EdgeInfoModule()
	{
		// The section name selects which group of named queries the query manager uses.
		this( "EDGEINFO" );
	}
	
	public EdgeInfoModule( String aSectionName )
	{
		super( aSectionName );
	}//end of constructor EdgeInfoModule() 

    /**
     * Removes the stored edges of one fragment of the given search record.
     */
    public void deleteFromEdgeInfo(int searchResultItemID, int fragmentID ) 
    {
        String queryL;
        HashMap mapL;
        
        // Delete all edgeinfo records associated with the current fragment
        queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_FRAG_PROPS_QRY");
        mapL = new HashMap();
        mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemID +"");
        mapL.put("#FRAG_ID#", fragmentID +"");
        queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
        PAppDataBase.getDatabase().executeUpdate(queryL);
       
    }//end of method deleteFromEdgeInfo(int, int)

    /**
     * Removes every stored edge of the search record, across all its fragments.
     */
    public void deleteFromEdgeInfo(int searchResultItemID ) 
    {
        String queryL;
        HashMap mapL;
        // Delete all edgeinfo records associated with current search record
        queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "DELETE_PROPS_QRY");
        mapL = new HashMap();
        mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemID +"");
        queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);
        PAppDataBase.getDatabase().executeUpdate(queryL);
    }//end of method deleteFromEdgeInfo(int)

    // Will be invoked for generation of glycosidic fragments
    public FragmentDetails getFragmentDetails_Glycosidic(
                int    profileGalmetiaID, 
                int    parentFragID, 
                int    leftNodeNo, 
                int    rightNodeNo,
                boolean isReducingType,
                java.util.List       ngoLossList)
    {
        String queryL;
        HashMap mapL;
        ResultSet resultSetL;
        int includedNodeNoL=0, excludedNodeNoL=0;
                       
        FragmentDetails fragmentDetailsL = null;
        Set includedNodeNoSetL = new HashSet();
        Set includedEdgeNoSetL = new HashSet();
        Set excludedNodeNoSetL = new HashSet();
        Set edgeNoSetToBeExcluded_Also_L = new HashSet();
        
        boolean isCurrentNodeAddedL = false;

        List leftNodeNoListL, rightNodeNoListL, edgeNoListL;

        boolean isBothLeftRightNodesIncludedL = false;

       // In reducing mode the fragment keeps the right node and drops the left; otherwise it keeps
       // the left and drops the right. Every later query and fallback depends on this choice.
       if(isReducingType) 
        {   
            includedNodeNoL = rightNodeNo; 
            excludedNodeNoL = leftNodeNo; 
        }
        else 
        {
            includedNodeNoL = leftNodeNo; 
            excludedNodeNoL = rightNodeNo;  
        }
        
        try
        {          
            //  Code for preparing the Glycosidic fragment details (Nodelist and Edgelist)
            // 1 - The Bequest node starts with the left node node/the right node and 
            //     contains all the edges links to the respective left nodeno and the right nodeno including the edges
            // 2 - The balance nodes are the remaining nodes which has the links of the left nodeno and the right nodeno
            // 3 - The link to be traced by checking by check both the left node and the right node in Edgeinfo
            // 4 - If the left nodeno is in the left node and the right node no is in the right node then both the left and the right nodes will be added
            // 5 - If the left nodeno is only in the left node then only right node will be added and vice versa


            mapL = new HashMap();                    
            mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID +"");
            mapL.put("#FRAG_ID#",parentFragID +""); 
            // Node numbers go in as quoted text. Each value is put under two keys because the
            // query template uses it in two places; leaving one key out leaves a placeholder
            // unreplaced in the SQL.
            mapL.put("#NODENO_INCLUDED_1#", "'"+ includedNodeNoL +"'");
            mapL.put("#NODENO_INCLUDED_2#", "'"+ includedNodeNoL +"'");
            mapL.put("#NODENO_EXCLUDED_1#", "'"+ excludedNodeNoL +"'");
            mapL.put("#NODENO_EXCLUDED_2#", "'"+ excludedNodeNoL +"'");

            queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_GLYCOSIDIC_FRAG_EDGES_QRY");
            queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);  
            
            resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);
            
            while(resultSetL.next())
            {
                // An edge is dropped if either end is in ngoLossList. A node number that isn't
                // numeric throws NumberFormatException. The outer catch logs it, and the method
                // then returns null.
                if(!(ngoLossList.contains(new Integer(resultSetL.getString("LEFT_NODE"))) || 
                    ngoLossList.contains(new Integer(resultSetL.getString("RIGHT_NODE")))))
                {
                    includedNodeNoSetL.add(resultSetL.getString("LEFT_NODE"));
                    includedNodeNoSetL.add(resultSetL.getString("RIGHT_NODE"));
                    includedEdgeNoSetL.add(resultSetL.getString("EDGENO"));
                    isCurrentNodeAddedL = true;
                }
            }

            resultSetL.close();

            // If no edge survived, the fragment is only the kept node. This gives a set of size 1,
            // so the walk below is skipped and the fallback at the end builds the result.
            if(!isCurrentNodeAddedL) includedNodeNoSetL.add(includedNodeNoL+"");
            
            // Check if current node has other node/nodes aprt from focussed nodeno
            if(includedNodeNoSetL.size()>1)
            {
                //  Code for preparing the Glycosidic fragment details (Nodelist and Edgelist)
                // 1 - The Bequest node starts with the left node node/the right node and 
                //     contains all the edges links to the respective left nodeno and the right nodeno including the edges
                // 2 - The balance nodes are the remaining nodes which has the links of the left nodeno and the right nodeno
                // 3 - The link to be traced by checking by check both the left node and the right node in Edgeinfo
                // 4 - If the left nodeno is in the left node and the right node no is in the right node then both the left and the right nodes will be added
                // 5 - If the left nodeno is only in the left node then only right node will be added and vice versa


                mapL = new HashMap();                    
                mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID +"");
                mapL.put("#FRAG_ID#",parentFragID +""); 
                mapL.put("#NODENO_EXCLUDED_1#", "'"+ excludedNodeNoL +"'");
                mapL.put("#NODENO_EXCLUDED_2#", "'"+ excludedNodeNoL +"'");

                // This query is filled with only the excluded node. Its rows are the edges the
                // walk below may follow outward from the kept node's neighbours.
                queryL = PAppDataBase.getQueryManager().getQuery(sectionName,"GET_GLYCOSIDIC_FRAG_EXCL_EDGES_QRY");
                queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

                resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

                leftNodeNoListL = new ArrayList();
                rightNodeNoListL = new ArrayList();
                edgeNoListL = new ArrayList();

                while(resultSetL.next())
                {
                    leftNodeNoListL.add(resultSetL.getString("LEFT_NODE"));
                    rightNodeNoListL.add(resultSetL.getString("RIGHT_NODE"));
                    edgeNoListL.add(resultSetL.getString("EDGENO"));
                }

                resultSetL.close();

                // The lists passed here are consumed: the walk removes each edge from all three
                // lists as it visits it.
                fragmentDetailsL = getFragmentDetails( includedNodeNoSetL,includedEdgeNoSetL,
                                                       leftNodeNoListL, rightNodeNoListL,
                                                       edgeNoListL,ngoLossList);

                // Set the variables to NULL immediately
                leftNodeNoListL  = null;
                rightNodeNoListL = null;
                edgeNoListL = null;
            }                       
            
            // Reached when there were no neighbours, or when the walk did not run. The result is
            // then the seed node and edge sets as they are.
            if(fragmentDetailsL == null)
            {
                fragmentDetailsL = new FragmentDetails();
                fragmentDetailsL.setFragmentNodeNoList(new ArrayList(includedNodeNoSetL));
                fragmentDetailsL.setFragmentEdgeNoList(new ArrayList(includedEdgeNoSetL));
            }
        }
        catch(Exception ex)
        {
            // Any failure is only logged. The caller gets null if it happened before line 193, or
            // a result built from whatever was gathered.
            ex.printStackTrace();
        }
        
        // Kill all unnecessary objects
        excludedNodeNoSetL = null;
        includedEdgeNoSetL = null;
        includedNodeNoSetL = null;    
        
        return fragmentDetailsL;
    }

    // Builds the parsed galmetia info (nodes and renumbered edges) for a fragment
    public ParsedGalmetiaInfo getParsedGalmetiaInfo_ForFragment(
                                int profileGalmetiaID, 
                                int parentFragID,                         
                                List   fragmentNodeNoList,
                                List   fragmentEdgeNoList,
                                List   parsedNodeList)
                         throws SQLException
    {
        GalmetiaEdgeInfo tempGalmetiaEdgeInfo;
        ParsedGalmetiaInfo parsedGalmetiaInfoFragmentL = new ParsedGalmetiaInfo();
        EdgeInfo parsedEdgeInfoL;
        String edgeInfoQueryL;
        HashMap mapL = new HashMap();
        ResultSet edgeResultSetL;
        StringBuffer fragmentEdgeNoStringBufferL;
        int leftAnnomericTypeL, rightAnnomericTypeL, leftCarbonNoL, rightCarbonNoL;
        List parsedEdgeListL= new ArrayList();
        
        int leftNodeNoNewL, rightNodeNoNewL, fragmentEdgeNoNewL;

        mapL = new HashMap();
        
        // The fragment's nodes are numbered 1..n in ascending stored node number, as the node
        // query numbers them, so each edge end maps to the node it joins in parsedNodeList.
        galmetiaAndFragmentNodeNoMap = new HashMap();
        Set fragmentNodeNoSetL = new TreeSet();
        for(int i = 0; i < fragmentNodeNoList.size(); i++) fragmentNodeNoSetL.add(new Integer(fragmentNodeNoList.get(i).toString().trim()));
        Iterator fragmentNodeNoIteratorL = fragmentNodeNoSetL.iterator();
        for(int i = 1; fragmentNodeNoIteratorL.hasNext(); i++) galmetiaAndFragmentNodeNoMap.put(fragmentNodeNoIteratorL.next(), new Integer(i));

        // An empty edge list skips the query, so the result has the given nodes and an empty edge
        // list.
        if(!fragmentEdgeNoList.isEmpty())
        {
            // A List prints as "[3, 5, 7]". Removing the brackets leaves "3, 5, 7", which fills
            // the #EDGENO# placeholder.
            fragmentEdgeNoStringBufferL = new StringBuffer(fragmentEdgeNoList.toString());

            fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("["));
            fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("]"));

            mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID +"");
            mapL.put("#FRAG_ID#", parentFragID +"");
            mapL.put("#EDGENO#",fragmentEdgeNoStringBufferL);

            edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_EDGE_QRY");
            edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, mapL);
            edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);
            fragmentEdgeNoNewL = 0;
            while(edgeResultSetL.next())
            {
                // Edges are renumbered 1..n in the order the query returns them. The stored edge
                // numbers are not kept.
                fragmentEdgeNoNewL++;

                tempGalmetiaEdgeInfo = new GalmetiaEdgeInfo();

                tempGalmetiaEdgeInfo.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
                tempGalmetiaEdgeInfo.setEdgeNo(fragmentEdgeNoNewL);

                // Stored node numbers are mapped to fragment node numbers through
                // galmetiaAndFragmentNodeNoMap. A node with no entry makes get return null, and the
                // unboxing throws NullPointerException.
                leftNodeNoNewL = ((Integer)galmetiaAndFragmentNodeNoMap.get(new Integer(edgeResultSetL.getString("LEFT_NODE").trim()))).intValue();
                tempGalmetiaEdgeInfo.setLeftNode(leftNodeNoNewL+"");
                tempGalmetiaEdgeInfo.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
                tempGalmetiaEdgeInfo.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

                rightNodeNoNewL =((Integer)galmetiaAndFragmentNodeNoMap.get(new Integer(edgeResultSetL.getString("RIGHT_NODE").trim()))).intValue();
                tempGalmetiaEdgeInfo.setRightNode(rightNodeNoNewL+"");
                tempGalmetiaEdgeInfo.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
                tempGalmetiaEdgeInfo.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

                // The anomeric type maps "a" to 1 and "b" to 2. Anything else, after trimming,
                // maps to 0. A null column value throws here.
                if(tempGalmetiaEdgeInfo.getLeftAnnomericType().trim().equals("a")) 
                {leftAnnomericTypeL = 1;}
                else leftAnnomericTypeL = (tempGalmetiaEdgeInfo.getLeftAnnomericType().trim().equals("b")) ? 2 : 0;
                if(tempGalmetiaEdgeInfo.getRightAnnomericType().trim().equals("a")) 
                {rightAnnomericTypeL = 1;}
                else rightAnnomericTypeL = (tempGalmetiaEdgeInfo.getRightAnnomericType().trim().equals("b")) ? 2 : 0;
                leftCarbonNoL = 0;rightCarbonNoL = 0;
                // A blank carbon number becomes 0. A non-blank, non-numeric one throws
                // NumberFormatException out of this method.
                if(tempGalmetiaEdgeInfo.getLeftCarbonNo().trim().length() > 0  ) leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfo.getLeftCarbonNo());
                if(tempGalmetiaEdgeInfo.getRightCarbonNo().trim().length() > 0 ) rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfo.getRightCarbonNo());

                // EdgeInfo takes the left anomeric type before the left carbon, but the right
                // carbon before the right anomeric type. Keep this order when changing the call.
                parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfo.getEdgeNo(),
                                               Integer.parseInt(tempGalmetiaEdgeInfo.getLeftNode()),
                                               Integer.parseInt(tempGalmetiaEdgeInfo.getRightNode()),
                                               leftAnnomericTypeL,
                                               leftCarbonNoL,
                                               rightCarbonNoL,
                                               rightAnnomericTypeL
                                               );                      

                parsedEdgeListL.add(parsedEdgeInfoL); 
            }

            edgeResultSetL.close();
        }        

        // The node list is passed through unchanged. Only the edges are rebuilt and renumbered.
        parsedGalmetiaInfoFragmentL.setNodeInfoList(parsedNodeList);
        parsedGalmetiaInfoFragmentL.setEdgeInfoList(parsedEdgeListL);

        return parsedGalmetiaInfoFragmentL;
    }//end of getParsedGalmetiaInfo_ForFragment() 


    public FragmentDetails getFragmentDetails_CrossRing(
                int    profileGalmetiaID,
                int    parentFragID, 
                int    intraRingLinkOne, 
                int    intraRingLinkTwo, 
                int    currentNodeNo,  
                String currentNodeName,
                boolean isReducingType,
                int     isLinear,
                java.util.List ngocLossList)
    {
        ResultSet resultSetL;
        List leftNodeNoListL, rightNodeNoListL, edgeNoListL;

        FragmentDetails fragmentDetailsL = null;
        String currentNodeNameL = currentNodeName;
        int    currentNodeNoL = currentNodeNo, intraRingLinkOneL = intraRingLinkOne, intraRingLinkTwoL = intraRingLinkTwo;

        String queryL;
        HashMap mapL;

        Set includedNodeNoSetL = new HashSet();
        Set includedEdgeNoSetL = new HashSet();
        Set includedNodeNoSetToBeExcludedL = new HashSet();

        List includedCarbonNoListL;
        
        boolean isBothLeftRightNodesIncludedL = false;

        try
        {        
            //  Code for preparing the crossring fragment details (Nodelist and Edgelist)
            // 1 - The Bequest node starts with the left node node/the right node and 
            //     contains all the edges links to the respective left nodeno and the right nodeno including the edges
            // 2 - The balance nodes are the remaining nodes which has the links of the left nodeno and the right nodeno
            // 3 - The link to be traced by checking by check both the left node and the right node in Edgeinfo
            // 4 - If the left nodeno is in the left node and the right node no is in the right node then both the left and the right nodes will be added
            // 5 - If the left nodeno is only in the left node then only right node will be added and vice versa


            if(isReducingType)
            {
                // Reducing end
                includedCarbonNoListL = getCarbonNoList(currentNodeNameL,intraRingLinkOneL,intraRingLinkTwoL,22,isLinear);
            }
            else
            {   // Non-Reducing end
                includedCarbonNoListL = getCarbonNoList(currentNodeNameL,intraRingLinkOneL,intraRingLinkTwoL,21,isLinear);
            }

            queryL = "";

            mapL = new HashMap();                    
            mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID +"");
            mapL.put("#FRAG_ID#",parentFragID +""); 
            // Filled twice for the same reason as in the glycosidic query: the template names the
            // current node in two places.
            mapL.put("#CURRENT_NODENO_1#", "'"+ currentNodeNoL +"'");
            mapL.put("#CURRENT_NODENO_2#", "'"+ currentNodeNoL +"'");

            queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_CROSSRING_FRAG_INCL_EDGES_QRY");  
            queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);  

            resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

            // The current node is always in the fragment, even if it has no edges.
            includedNodeNoSetL.add(currentNodeNoL+"");

            while(resultSetL.next())
            {                                                   
               // An edge touching the current node is kept only if the carbon on the current
               // node's side is in the allowed carbon list. Otherwise the node across that edge is
               // blocked.
               if(resultSetL.getString("LEFT_NODE").equals(currentNodeNoL+""))
               {
                   // Carbon numbers are compared as strings, so they must match the trimmed tokens
                   // from getCarbonNoList exactly. For example, "4" does not equal " 4".
                   if(includedCarbonNoListL.contains(resultSetL.getString("LEFT_CARBON_NO")))
                   {
                       // A kept edge whose far node is in ngocLossList is neither added nor
                       // blocked. It is simply skipped.
                       if(!ngocLossList.contains(new Integer(resultSetL.getString("RIGHT_NODE"))))
                       {
                           includedNodeNoSetL.add(resultSetL.getString("RIGHT_NODE"));
                           includedEdgeNoSetL.add(resultSetL.getString("EDGENO"));
                       }
                   }
                   else includedNodeNoSetToBeExcludedL.add(resultSetL.getString("RIGHT_NODE"));
               }
               else if(resultSetL.getString("RIGHT_NODE").equals(currentNodeNoL+""))
               {
                   if(includedCarbonNoListL.contains(resultSetL.getString("RIGHT_CARBON_NO")))
                   {
                       if(!ngocLossList.contains(new Integer(resultSetL.getString("LEFT_NODE"))))
                       {
                           includedNodeNoSetL.add(resultSetL.getString("LEFT_NODE"));
                           includedEdgeNoSetL.add(resultSetL.getString("EDGENO"));
                       }
                   }
                   else includedNodeNoSetToBeExcludedL.add(resultSetL.getString("LEFT_NODE")); 
               }
            }

            resultSetL.close();           

            // Size above 1 means at least one neighbour was added. Only then is there anything to
            // walk outward from.
            if(includedNodeNoSetL.size()>1)
            {

                mapL = new HashMap();                    
                mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID +"");
                mapL.put("#FRAG_ID#",parentFragID +"");  

                queryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
                queryL = PAppDataBase.getQueryManager().getQuery(queryL, mapL);

                resultSetL = PAppDataBase.getDatabase().executeQuery(queryL);

                leftNodeNoListL = new ArrayList();
                rightNodeNoListL = new ArrayList();
                edgeNoListL = new ArrayList();

                while(resultSetL.next())
                {
                    // Edges touching a blocked node are dropped from the walk. This way the branch
                    // beyond a cut carbon can't be reached through another path.
                    if(!(includedNodeNoSetToBeExcludedL.contains(resultSetL.getString("LEFT_NODE")) ||
                       includedNodeNoSetToBeExcludedL.contains(resultSetL.getString("RIGHT_NODE"))))
                    {
                       leftNodeNoListL.add(resultSetL.getString("LEFT_NODE"));
                       rightNodeNoListL.add(resultSetL.getString("RIGHT_NODE"));
                       edgeNoListL.add(resultSetL.getString("EDGENO"));
                    }
                }

                resultSetL.close();

                // As in the glycosidic case, the three lists are consumed by the walk.
                fragmentDetailsL = getFragmentDetails( includedNodeNoSetL, includedEdgeNoSetL,
                                                       leftNodeNoListL, rightNodeNoListL,
                                                       edgeNoListL,ngocLossList);

                // Set the variables to NULL immediately
                leftNodeNoListL  = null;
                rightNodeNoListL = null;
                edgeNoListL = null;
            }
             
            // This is the fallback when there were no neighbours. The fragment is the current node
            // plus any edges already found.
            if(fragmentDetailsL == null)
            {
                fragmentDetailsL = new FragmentDetails();
                fragmentDetailsL.setFragmentNodeNoList(new ArrayList(includedNodeNoSetL));
                fragmentDetailsL.setFragmentEdgeNoList(new ArrayList(includedEdgeNoSetL));
            }
        }
        catch(Exception ex)
        {
            // Failures are only logged. The caller can get null, or a result built from partial
            // sets.
            ex.printStackTrace();
        }
        
         // Kill all uncessary objects
        includedEdgeNoSetL = null;
        includedNodeNoSetL = null;
        includedNodeNoSetToBeExcludedL = null;
        includedCarbonNoListL = null;
        
        return fragmentDetailsL;
    }


   // Common method for fulfilment of the structural details of a fragment
    private FragmentDetails getFragmentDetails(Set    includedNodeNoSet,
                                               Set    includedEdgeNoSet,
                                               List   leftNodeNoList, 
                                               List   rightNodeNoList,
                                               List   edgeNoList,
                                               List   ngocLossList)
    {
        FragmentDetails fragmentDetailsL = new FragmentDetails();
        Set includedNodeNoSetNewL = new HashSet();
        Set includedEdgeNoSetNewL = new HashSet();
        
        updateIncluded_NodeNo_EdgeNo_Sets(includedNodeNoSet,
                                          leftNodeNoList, 
                                          rightNodeNoList, 
                                          edgeNoList,
                                          ngocLossList,
                                          includedNodeNoSetNewL, 
                                          includedEdgeNoSetNewL);

        // The walk's sets hold only newly reached nodes and edges. The seeds are added here so
        // that they appear in the result too.
        includedNodeNoSetNewL.addAll(includedNodeNoSet);
        includedEdgeNoSetNewL.addAll(includedEdgeNoSet);
        
        fragmentDetailsL.setFragmentNodeNoList(new ArrayList(includedNodeNoSetNewL));
        fragmentDetailsL.setFragmentEdgeNoList(new ArrayList(includedEdgeNoSetNewL));
        
        return fragmentDetailsL;
    }// End of getFragmentDetails() [private]
    

    
    // Recursive method - it is called again and again if final condition not reached
    private void updateIncluded_NodeNo_EdgeNo_Sets( Set    alreadyIncludedNodeNoSet, 
                                                    List   leftNodeNoList, 
                                                    List   rightNodeNoList, 
                                                    List   edgeNoList,
                                                    List   ngocLossList,
                                                    Set    includedNodeNoSetNewToBeUpdated, 
                                                    Set    includedEdgeNoSetNewToBeUpdated) 
    {
        Iterator includedNodeNoSetIteratorL;
        
        String alreadyIncludedNodeNoL, includedNodeNoNewL;
        int        leftNodeIndexL, rightNodeIndexL;
        
        Set includedNodeNoSetNewL = new HashSet();
                     
        includedNodeNoSetIteratorL = alreadyIncludedNodeNoSet.iterator();
        while(includedNodeNoSetIteratorL.hasNext())
        {
             alreadyIncludedNodeNoL = (String)includedNodeNoSetIteratorL.next();
             includedNodeNoNewL = "";
             // Search in the left node of the original node array whether the 
             // current nodeno found still or not
             leftNodeIndexL = leftNodeNoList.indexOf(alreadyIncludedNodeNoL);

             while(leftNodeIndexL!=-1)
             {   
                 includedNodeNoNewL = (String)rightNodeNoList.get(leftNodeIndexL);
                // Added only once

                 if(!(ngocLossList.contains(new Integer(alreadyIncludedNodeNoL)) ||
                    ngocLossList.contains(new Integer(includedNodeNoNewL))))
                 {
                    includedNodeNoSetNewL.add(includedNodeNoNewL);
                    includedEdgeNoSetNewToBeUpdated.add(edgeNoList.get(leftNodeIndexL));
                 }

                 // Delete from the left node and the right node
                 leftNodeNoList.remove(leftNodeIndexL);
                 rightNodeNoList.remove(leftNodeIndexL);
                 edgeNoList.remove(leftNodeIndexL);

                 // Searched again after each removal, because the indexes after the removed entry
                 // have shifted down by one.
                 leftNodeIndexL = leftNodeNoList.indexOf(alreadyIncludedNodeNoL);
             }  

            // Search in the right node of the original node array whether the 
            // current nodeno found still or not

            rightNodeIndexL = rightNodeNoList.indexOf(alreadyIncludedNodeNoL);

            while(rightNodeIndexL!=-1)
            {   
                // The node's own number was found on the right, so the neighbour is on the left at
                // the same index.
                includedNodeNoNewL = (String)leftNodeNoList.get(rightNodeIndexL);
                // Added only once

                if(!(ngocLossList.contains(new Integer(alreadyIncludedNodeNoL)) ||
                    ngocLossList.contains(new Integer(includedNodeNoNewL))))
                {
                    includedNodeNoSetNewL.add(includedNodeNoNewL);
                    includedEdgeNoSetNewToBeUpdated.add(edgeNoList.get(rightNodeIndexL));
                }

                // Delete from the left node and the right node
                leftNodeNoList.remove(rightNodeIndexL);
                rightNodeNoList.remove(rightNodeIndexL);
                edgeNoList.remove(rightNodeIndexL);

                rightNodeIndexL = rightNodeNoList.indexOf(alreadyIncludedNodeNoL);
            } 
                                        
            // New nodes are recorded before the recursive call. This way they reach the caller's
            // set even if the deeper call finds nothing more.
            includedNodeNoSetNewToBeUpdated.addAll(includedNodeNoSetNewL);
            // Recursion happens once per seed node, using only that node's new neighbours. The
            // edge lists are shared, so later seeds see fewer edges. Depth is bounded by the
            // longest path of unvisited edges.
            if(!includedNodeNoSetNewL.isEmpty()) 
               updateIncluded_NodeNo_EdgeNo_Sets(includedNodeNoSetNewL, 
                                                 leftNodeNoList, rightNodeNoList, edgeNoList,
                                                 ngocLossList, 
                                                 includedNodeNoSetNewToBeUpdated, includedEdgeNoSetNewToBeUpdated);
        }
        
    }//End of recurisve method updateIncluded_NodeNo_EdgeNo_Sets()

    /**
     * Returns the carbon numbers, as trimmed strings, that stay with the fragment for the given
     * ring cleavage. The steps are monomer name to monos id, monos id to group id, then a lookup
     * by group, both ring links, end type and linearity. If a lookup fails or finds no row, the
     * list is empty.
     */
    private List getCarbonNoList(String monomerName, 
                                 int intraRingLinkOne, 
                                 int intraRingLinkTwo, 
                                 int reducingEndType,
                                 int isLinear)
    {
        List carbonNoListL = new ArrayList();
        int monomerIdL, groupIdL;

        // First get the monos_id from the monomername
        monomerIdL = getMonoIDFromMonosName(monomerName);
        // Now get the groupid for the given monos_id
        groupIdL   = getGroupIDFromMonosID(monomerIdL);
        // Finally get the carbon_no_string
        String carbonStringL, queryL;

        try
        {
            queryL = PAppDataBase.getQueryManager().getQuery("GROUPFRAGPARAMINFO", "GET_CARBON_NO_LIST_QRY");
            // Replace SQL parameters specified by # by original values
            HashMap pMapL = new HashMap();   
            pMapL.put("#GROUP_ID#", groupIdL+"");
            pMapL.put("#INTRARING_LINK_ONE#", intraRingLinkOne+"");
            pMapL.put("#INTRARING_LINK_TWO#", intraRingLinkTwo+"");
            pMapL.put("#RED_OR_NONRED_TYPE#", reducingEndType+"");
            pMapL.put("#IS_LINEAR#", isLinear +"");

            queryL = PAppDataBase.getQueryManager().getQuery(queryL, pMapL); 

            // Read through ProteinDataBase, while the query text comes from PAppDataBase's query
            // manager.
            ResultSet resultSetL = ProteinDataBase.getDatabase().executeQuery(queryL);

            while(resultSetL.next())
            {   
                // Split into substrings 
                carbonStringL = resultSetL.getString("C_NO_LIST");

                // A row such as "[1,2,3]" splits into "[1", "2" and "3]". The bracket checks below
                // strip those ends, which gives "1", "2" and "3". Several rows are all appended to
                // one list.
                StringTokenizer stringTokenizerL = new StringTokenizer(carbonStringL,","); 

                while(stringTokenizerL.hasMoreTokens())            
                {
                    // remove the open and the close brackets if available
                    String tempStringL = stringTokenizerL.nextToken();
                    // Only a bracket at the first position is removed, because substring(1) drops
                    // the first character whatever it is.
                    if(tempStringL.indexOf('[') >= 0) tempStringL = tempStringL.substring(1,tempStringL.length()).trim();
                    if(tempStringL.indexOf(']') >= 0) tempStringL = tempStringL.substring(0,tempStringL.length()-1).trim();
                    carbonNoListL.add(tempStringL.trim());
                }   
            }

            resultSetL.close();
        }
        catch(Exception ex) { ex.printStackTrace(); }  

        return carbonNoListL;
        
    }// End of method getCarbonNoList()
    
    private int getGroupIDFromMonosID(int monomerId)
    {
        // -1 is returned when no row matches or the query fails. It is then used as the group id
        // in the carbon lookup.
        int groupIdL = -1;

        try
        {
            String queryL = PAppDataBase.getQueryManager().getQuery("MONOSPARAMINFO", "GET_GROUPID_MONOID_QRY");
            // Replace SQL parameters specified by # by original values
            HashMap pMapL = new HashMap();   
            pMapL.put("#MONOS_ID#", monomerId+"");

            queryL = PAppDataBase.getQueryManager().getQuery(queryL, pMapL);

            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            ResultSet resultSetL = preparedStatementL.executeQuery();
            if(resultSetL.next())
            {
                groupIdL = resultSetL.getInt("GROUP_ID");
            }

            resultSetL.close();
            preparedStatementL.close();
        }
        catch(Exception ex) { ex.printStackTrace(); }

        return groupIdL;

    }// End of method getGroupIDFromMonosID()
    
    private int getMonoIDFromMonosName(String monomerName)
    {
        // -1 is returned when the name isn't found or the query fails.
        int monomerId = -1;

        try
        {        
            String queryL = PAppDataBase.getQueryManager().getQuery("MONOSPARAMINFO", "GET_MONOID_QRY");

            PreparedStatement preparedStatementL = ProteinDataBase.getDatabase().getPreparedStatement(queryL);
            // The name is bound as a statement parameter, not inserted into the query text.
            preparedStatementL.setString(1, monomerName);

            ResultSet resultSetL = preparedStatementL.executeQuery();

            if(resultSetL.next())
            {
                monomerId = resultSetL.getInt("MONOS_ID");
            }

            resultSetL.close();
            preparedStatementL.close();
        }
        catch(Exception ex) { ex.printStackTrace(); }

        return monomerId;
    }// End of method getMonoIDFromMonosName() 
    
    /**
     * Appends to the caller's list and returns that same list. Edges with either end in
     * galmetiaNodeList are left out. Node numbers are compared as strings.
     */
    public List getSelectedEdgeInfo( List edgeList, List galmetiaNodeList, int searchResultItemID , int fragmentId)
    {
        List tempEdgeListL;
        tempEdgeListL = edgeList;
        GalmetiaEdgeInfo galmetiaEdgeInfoL;
        HashMap mapL = new HashMap();
        mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemID+"");
        mapL.put("#FRAG_ID#", fragmentId+"");
        ResultSet edgeResultSetL;
        String edgeInfoQueryL;
        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, mapL);
        // Runs outside the try, so a failure while executing the query is not caught by the
        // SQLException handler below.
        edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);
        try
        {
            while(edgeResultSetL.next())
            {
                galmetiaEdgeInfoL = new GalmetiaEdgeInfo();
                 if(!(galmetiaNodeList.contains(edgeResultSetL.getString("LEFT_NODE")) ||
                   galmetiaNodeList.contains(edgeResultSetL.getString("RIGHT_NODE"))))
                 {
                   galmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
                   galmetiaEdgeInfoL.setEdgeNo(edgeResultSetL.getInt("EDGENO"));
                   galmetiaEdgeInfoL.setLeftNode(edgeResultSetL.getString("LEFT_NODE"));
                   galmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
                   galmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

                   galmetiaEdgeInfoL.setRightNode(edgeResultSetL.getString("RIGHT_NODE"));
                   galmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
                   galmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));
                   tempEdgeListL.add(galmetiaEdgeInfoL);
                 }
            }
            edgeResultSetL.close();
           
        }
        catch(SQLException sqlException)
        {
            sqlException.printStackTrace();
        }
        return tempEdgeListL;
    }

    public void addEdgeInfo(List edgeInfoList, int searchResultItemId, int fragmentId)
    {
        GalmetiaEdgeInfo galmetiaEdgeInfoL ;
        String edgeInfoQueryL ;
        PreparedStatement edgeInfoPreparedStatementL ;
        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "ADD_PROPS_QRY");
        edgeInfoPreparedStatementL = PAppDataBase.getDatabase().getPreparedStatement(edgeInfoQueryL);
        // One prepared statement is reused for every row. A row that fails is logged and skipped,
        // and the loop goes on with the next one.
        for( int i = 0; i < edgeInfoList.size(); i ++ )
        {
            galmetiaEdgeInfoL = (GalmetiaEdgeInfo)edgeInfoList.get(i);    
            try
            {
                edgeInfoPreparedStatementL.setInt(1, searchResultItemId);
                // With fragmentId -1, edges are numbered 1..n by list position. Otherwise each
                // edge keeps its own edge number.
                if(fragmentId == -1)
                 edgeInfoPreparedStatementL.setInt(2, i+1);
                else edgeInfoPreparedStatementL.setInt(2, galmetiaEdgeInfoL.getEdgeNo());
                edgeInfoPreparedStatementL.setString(3, galmetiaEdgeInfoL.getLeftNode());
                edgeInfoPreparedStatementL.setString(4, galmetiaEdgeInfoL.getLeftAnnomericType());
                edgeInfoPreparedStatementL.setString(5, galmetiaEdgeInfoL.getLeftCarbonNo());
                edgeInfoPreparedStatementL.setString(6, galmetiaEdgeInfoL.getRightNode());
                edgeInfoPreparedStatementL.setString(7, galmetiaEdgeInfoL.getRightAnnomericType());
                edgeInfoPreparedStatementL.setString(8, galmetiaEdgeInfoL.getRightCarbonNo());
                edgeInfoPreparedStatementL.setInt(9,fragmentId);
                PAppDataBase.getDatabase().executeUpdate(edgeInfoPreparedStatementL);
            }
            catch (SQLException sqlException)
            {
                sqlException.printStackTrace();
            }
        }
        try
        {
            edgeInfoPreparedStatementL.close();
        }
        catch (SQLException sqlException)
        {
            sqlException.printStackTrace();
        }
    }//end of method addEdgeInfo() 
    
    public List getSelectedEdgeInfoRecords(int searchResultItemId, int fragmentId)
    {
        List tempEdgeListL ;
        GalmetiaEdgeInfo galmetiaEdgeInfoL;
		// The returned list is the edge list of a fresh StructureInfoDetail, filled below.
		StructureInfoDetail structureInfoL = new StructureInfoDetail();
        HashMap mapL = new HashMap();
        mapL.put("#PROFILE_GALMETIA_ID#", searchResultItemId+"");
        mapL.put("#FRAG_ID#", fragmentId+"");
        ResultSet edgeResultSetL ;
        String edgeInfoQueryL ;
        tempEdgeListL = structureInfoL.getEdgeInfoList(); 
        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(sectionName, "GET_SELECTED_QRY");
        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, mapL);
        edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);
        try
        {
            while(edgeResultSetL.next())
            {
                galmetiaEdgeInfoL = new GalmetiaEdgeInfo(); 
                galmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));
                galmetiaEdgeInfoL.setEdgeNo(edgeResultSetL.getInt("EDGENO"));
                galmetiaEdgeInfoL.setLeftNode(edgeResultSetL.getString("LEFT_NODE"));
                galmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));
                galmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

                galmetiaEdgeInfoL.setRightNode(edgeResultSetL.getString("RIGHT_NODE"));
                galmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));
                galmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));
                tempEdgeListL.add(galmetiaEdgeInfoL);
            }
            edgeResultSetL.close();
            return tempEdgeListL;
        }
        catch(SQLException sqlException)
        {
            sqlException.printStackTrace();
        }
        return tempEdgeListL;
    }//end of method getSelectedEdgeInfoRecords() 
    
     /**
      * Same renumbering as getParsedGalmetiaInfo_ForFragment, with the node mapping that its last
      * call made, but it returns only the edge list and has no empty-list guard. An empty list
      * prints as "[]", which becomes "" after the brackets are removed, so #EDGENO# is filled
      * with nothing.
      */
     public List getSelectedEdge(List fragmentEdgeNoList, int profileGalmetiaID, int parentFragmentID)
            throws NumberFormatException, SQLException 
    {
        GalmetiaEdgeInfo tempGalmetiaEdgeInfoL;

        EdgeInfo parsedEdgeInfoL;

        Map mapL = new HashMap();

        List parsedEdgeListL = new ArrayList();

        StringBuffer fragmentEdgeNoStringBufferL;

        fragmentEdgeNoStringBufferL = new StringBuffer(fragmentEdgeNoList.toString());

        fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("["));

        fragmentEdgeNoStringBufferL.deleteCharAt(fragmentEdgeNoStringBufferL.indexOf("]"));

        mapL.put("#PROFILE_GALMETIA_ID#", profileGalmetiaID + "");

        mapL.put("#FRAG_ID#", parentFragmentID + "");

        mapL.put("#EDGENO#", fragmentEdgeNoStringBufferL);

        String edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(this.sectionName, "GET_SELECTED_EDGE_QRY");

        edgeInfoQueryL = PAppDataBase.getQueryManager().getQuery(edgeInfoQueryL, (HashMap) mapL);

        ResultSet edgeResultSetL = PAppDataBase.getDatabase().executeQuery(edgeInfoQueryL);

        int fragmentEdgeNoNewL = 0;

        int leftNodeNoNewL;

        int rightNodeNoNewL;

        while (edgeResultSetL.next()) {

            // New edge numbers start at 1 and follow the query's row order.
            fragmentEdgeNoNewL++;

            tempGalmetiaEdgeInfoL = new GalmetiaEdgeInfo();

            tempGalmetiaEdgeInfoL.setGalmetiaNo(edgeResultSetL.getInt("PROFILE_GALMETIA_ID"));

            tempGalmetiaEdgeInfoL.setEdgeNo(fragmentEdgeNoNewL);

            // Throws NullPointerException if the stored node has no entry in
            // galmetiaAndFragmentNodeNoMap.
            leftNodeNoNewL = ((Integer) galmetiaAndFragmentNodeNoMap.get(

                    new Integer(edgeResultSetL.getString("LEFT_NODE").trim()))).intValue();

            tempGalmetiaEdgeInfoL.setLeftNode(leftNodeNoNewL + "");

            tempGalmetiaEdgeInfoL.setLeftAnnomericType(edgeResultSetL.getString("LEFT_ANNOMERIC_TYPE"));

            tempGalmetiaEdgeInfoL.setLeftCarbonNo(edgeResultSetL.getString("LEFT_CARBON_NO"));

            rightNodeNoNewL = ((Integer) galmetiaAndFragmentNodeNoMap.get(

                    new Integer(edgeResultSetL.getString("RIGHT_NODE").trim()))).intValue();

            tempGalmetiaEdgeInfoL.setRightNode(rightNodeNoNewL + "");

            tempGalmetiaEdgeInfoL.setRightAnnomericType(edgeResultSetL.getString("RIGHT_ANNOMERIC_TYPE"));

            tempGalmetiaEdgeInfoL.setRightCarbonNo(edgeResultSetL.getString("RIGHT_CARBON_NO"));

            int leftAnnomericTypeL;

            if (tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("a")) {

                leftAnnomericTypeL = 1;

            } else {

                // "a" maps to 1, "b" to 2, and anything else to 0, the same as the fragment
                // method.
                leftAnnomericTypeL = tempGalmetiaEdgeInfoL.getLeftAnnomericType().trim().equals("b") ? 2 : 0;

            }

            int rightAnnomericTypeL;

            if (tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("a")) {

                rightAnnomericTypeL = 1;

            } else {

                rightAnnomericTypeL = tempGalmetiaEdgeInfoL.getRightAnnomericType().trim().equals("b") ? 2 : 0;

            }

            int leftCarbonNoL = 0;

            int rightCarbonNoL = 0;

            // A blank carbon number becomes 0. Non-numeric text throws NumberFormatException,
            // which this method declares.
            if (tempGalmetiaEdgeInfoL.getLeftCarbonNo().trim().length() > 0) {

                leftCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftCarbonNo());

            }

            if (tempGalmetiaEdgeInfoL.getRightCarbonNo().trim().length() > 0) {

                rightCarbonNoL = Integer.parseInt(tempGalmetiaEdgeInfoL.getRightCarbonNo());

            }

            // The argument order puts the right carbon before the right anomeric type, matching
            // the other EdgeInfo call.
            parsedEdgeInfoL = new EdgeInfo(tempGalmetiaEdgeInfoL.getEdgeNo(),

                                           Integer.parseInt(tempGalmetiaEdgeInfoL.getLeftNode()),

                                           Integer.parseInt(tempGalmetiaEdgeInfoL.getRightNode()),

                                           leftAnnomericTypeL, leftCarbonNoL,

                                           rightCarbonNoL, rightAnnomericTypeL);

            parsedEdgeListL.add(parsedEdgeInfoL);

        }

        edgeResultSetL.close();

        return parsedEdgeListL;
    }// End of method getSelectedEdge()
	
	
	
	
}
