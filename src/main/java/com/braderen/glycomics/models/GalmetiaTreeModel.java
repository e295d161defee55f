package com.braderen.glycomics.models;

import com.braderen.glycomics.gtree.data.TreeNodeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Holds galmetia tree nodes in a map keyed by their monosaccharide number, without any parent or
 * child links of its own.
 */
public class GalmetiaTreeModel 
{
	/**
	 * Keys are Integer monosaccharide numbers and values are TreeNodeInfo objects.
	 */
	private HashMap treeNodeInfoMap;	//this map represents the entire galmetia tree Info	
	
	/**
	 * Defaults to 0 and is only stored and returned; nothing here checks that a node with this key
	 * exists.
	 */
	private int root = 0;
	
	
	public GalmetiaTreeModel()
	{
		treeNodeInfoMap = new HashMap();
	}
	
	public void setTreeNode(TreeNodeInfo treeNodeInfo)
	{
		insertTreeNode(treeNodeInfo);		
	}
	
	public void setNodeList(List treeNodeList)
	{
		
		// Inserted in list order, so for a duplicate monosaccharide number the later node replaces
		// the earlier one.
		for( int i = 0; i < treeNodeList.size(); i++)
		{
			
			insertTreeNode((TreeNodeInfo)treeNodeList.get(i));
		}
	}
	
   /**
	 * inserts the node in the map, keyed by its monosaccharide number
	 * 
	 * @param treeNodeInfo TreeNodeInfo
	 */
	public void insertTreeNode( TreeNodeInfo treeNodeInfo )
	{
		// Nodes with the same monosaccharide number share one key, so inserting one replaces the
		// node already stored under that number.
		Integer indexL = new Integer( treeNodeInfo.getMonosacchrideNo() );
		treeNodeInfoMap.put( indexL, treeNodeInfo );
	}
	
   /**
	 * gets the node for the corresponding refIndex
	 * 
	 * @param index Integer
	 * @return TreeNodeInfo
	 */	
	public TreeNodeInfo getTreeNode( Integer index )
	{
		// Returns null when no node has this key.
		return (TreeNodeInfo)treeNodeInfoMap.get( index );		
		
	}
	
   /**
	 * gets the node for the corresponding refIndex
	 * 
	 * @param index int
	 * @return TreeNodeInfo
	 */		
	public TreeNodeInfo getTreeNode( int index )
	{
		Integer indexL = new Integer(index); 
		return (TreeNodeInfo)treeNodeInfoMap.get( indexL );		
		
	}
	
   /**
	 * gets the ids ( a.k.a refIndex ) of all non-functional nodes
	 * 
	 * @return SortedSet containing the keys
	 */	
	
	public SortedSet getNodeReferences()
	{
		// A TreeSet returns the keys in ascending number order, while the HashMap key order is
		// undefined.
		SortedSet keySetL = new TreeSet();
		Iterator iteratorL = treeNodeInfoMap.keySet().iterator(); 
		while( iteratorL.hasNext() )
		{
			Object objectL = iteratorL.next();
			TreeNodeInfo treeNodeInfoL =(TreeNodeInfo)treeNodeInfoMap.get( objectL );
			// Functional nodes are left out; this throws if a null node was stored under a key.
			if(!treeNodeInfoL.getIsFuctional())
				keySetL.add( objectL );
		}
		return keySetL;			
	}
	
	
	@Override
	public String toString()
	{
		String tempStringL = "";
		Iterator iteratorL = getNodeReferences().iterator(); 
		while(iteratorL.hasNext() )
		{
			// Only non-functional nodes are listed, in ascending key order.
			tempStringL = tempStringL + " the node is  :: " + ((Integer)iteratorL.next()).intValue() +"\n";
		}
		return tempStringL;
	}

	/**
	 * @return the treeNodeInfoMap
	 */
	public HashMap getTreeNodeInfoMap() 
	{
		// Returns the live map, so changes made by the caller change this model.
		return treeNodeInfoMap;
	}

	/**
	 * @return the root
	 */
	public int getRoot() 
	{
		return root;
	}

	/**
	 * @param root the root to set
	 */
	public void setRoot(int root) 
	{
		this.root = root;
	}
}
