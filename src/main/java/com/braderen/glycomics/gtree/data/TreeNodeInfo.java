/*
 * Stores what is recorded for one node of a galmetia tree: identity, levels counted from both
 * ends, branch counts and types, drawing coordinates, parent and neighbour links, and NGOC and
 * mass bookkeeping. Neighbours are kept both as an array of node numbers and as a map of
 * TreeEdgeInfo keyed by carbon number. The separately set parent number lets getChildrenNodeNo and
 * isLeaf derive the children by removing the parent from that array. Most members are plain
 * accessors without validation, and the map getters and setters pass the stored map objects
 * themselves, so changes made through them affect this node.
 */
package com.braderen.glycomics.gtree.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-node record of a galmetia tree; node number 0 marks no node in arrays and maps.
 */
public class TreeNodeInfo
{
	private int nodeNo;
	private String monosacchrideId;
	private int monosacchrideNo;
	private int numberOfBranches;
	private int levelFromRedEnd;
	private int levelFromNonRedEnd;
	private int branchType;
	private int branchTypeOrg;
	/**
	 * getChildEdgeMap and getConnectedEdgeMap both return this same instance, and getAtchNode
	 * looks entries up by an Integer carbon number.
	 */
	private HashMap connectedEdgeMap = new HashMap();
	private HashMap connectedNGOCMap = new HashMap();
	/**
	 * Starts as an empty TreeEdgeInfo with every field 0, so it is non-null until
	 * setParentEdgeInfo replaces it.
	 */
	private TreeEdgeInfo parentEdgeInfo = new TreeEdgeInfo();
	private double xCoordinate,yCoordinate;
	/**
	 * Must be set through setConnectedNodeNo before getChildrenNodeNo, isLeaf or toString run,
	 * since they read its length.
	 */
	private int[] connectedNodeNoArray;
	private int parentNo;
	private boolean isFuctionalNode;
	private boolean isHaveUnknownCarbonLink;
	
	private boolean isRootNode = false;
	
	private int levelExcludingNGOCCompoundfromRedEnd;
	private int levelExcludingNGOCCompoundfromNonRedEnd;
	
	private boolean isNGOC = false;
	private double extraMassOfNGOC = 0.0;
	/**
	 * LinkedHashMap keeps insertion order, so toString lists NGOC entries in the order they were
	 * added.
	 */
	private Map leafNGOCMap = new LinkedHashMap();
	private Map middleNGOCMap = new LinkedHashMap();
	/**
	 * Set only through setIsLeaf; the isLeaf method below computes its answer from the neighbour
	 * array and neither reads nor updates this flag.
	 */
	private boolean isLeaf = false;

	private boolean isMiddleCombToBeGenerated;	
	private boolean isMiddleNGOC;
	private float deltaMass = 0;
	private int massLossType;
	
	public String getMonosacchrideId() 
	{
		return monosacchrideId;
	}
	
	public int getMonosacchrideNo() 
	{
		return monosacchrideNo;
	}
	
	public int getNumberOfBranches() 
	{
		return numberOfBranches;
	}
	
	public int getLevelfromRedEnd() 
	{
		return levelFromRedEnd;
	}
	
	public int getLevelfromNonRedEnd() 
	{
		return levelFromNonRedEnd;
	}
	
	public int getBranchType() 
	{
		return branchType;
	}
	
	public int getBranchTypeOrg() 
	{
		return branchTypeOrg;
	}
	
	public HashMap getChildEdgeMap() 
	{
		return connectedEdgeMap;
	}
	
	public TreeEdgeInfo getParentEdgeInfo()
	{
		return parentEdgeInfo;
	}
		
	public HashMap getConnectedEdgeMap() 
	{
		return connectedEdgeMap;
	}

	public boolean getIsFuctional()
	{
		return isFuctionalNode;
	}
	
	public void setHaveUnknownCLink(boolean haveUnknownCarbonlInk)
	{
		this.isHaveUnknownCarbonLink = haveUnknownCarbonlInk;
	}
	
	public boolean getHaveUnknownCLinkStatus()
	{
		return this.isHaveUnknownCarbonLink;
	}

	public double getXCordinate() 
	{
		return xCoordinate;
	}
	
	public double getYCordinate() 
	{
		return yCoordinate;
	}

	/**
	 * Returns the number of the node at the far end of the edge stored under the given carbon, or
	 * 0 when there is none. Example: with an edge on carbon 4 to node 7, getAtchNode(4) is 7 and
	 * getAtchNode(3) is 0.
	 */
	public int getAtchNode(int carbonNumber) 
	{
		if(((TreeEdgeInfo)connectedEdgeMap.get(new Integer(carbonNumber)))!=null)
			return ((TreeEdgeInfo)connectedEdgeMap.get(new Integer(carbonNumber))).getNextNodeNo();
		else return 0;
		
	}
	
	public void setMonosacchrideNo(int monosacchrideNo) {
		this.monosacchrideNo = monosacchrideNo;
	}
	
	public void setMonosacchrideId(String monoId) {
		this.monosacchrideId = monoId;
	}
	
	public void setNumberOfBranches(int noOfBranches) {
		this.numberOfBranches = noOfBranches;
	}
	
	public void setLevelfromRedEnd(int levelFromRedEnd) {
		this.levelFromRedEnd = levelFromRedEnd;
	}

	public void setLevelfromNonRedEnd(int levelfromNonRedEnd) {
		this.levelFromNonRedEnd = levelfromNonRedEnd;
	}
	
	public void setBranchType(int branch)
	{
		this.branchType = branch;
	}
		
	public void setBranchTypeOrg(int branch)
	{
		this.branchTypeOrg = branch;
	}

	public void setParentEdgeInfo(TreeEdgeInfo parentEdge)
	{
		this.parentEdgeInfo = parentEdge;
	}
	
	/**
	 * Stores the given map itself, not a copy, and it replaces the map shared by both edge-map
	 * getters.
	 */
	public void setConnectedEdgeMap(HashMap connectedEdgesMap)
	{
		this.connectedEdgeMap = connectedEdgesMap;
	}
	
	public void setConnectedNGOCMap(HashMap connectedNGOCMap)
	{
		this.connectedNGOCMap = connectedNGOCMap;
	}
	
	public Map getConnectedNGOCMap()
	{
		return connectedNGOCMap;
	}
	
	public void setXCordinate(double xCord)
	{
		this.xCoordinate = xCord;
	}
	
	public void setYCordinate(double yCord)
	{
		this.yCoordinate = yCord;
	}
	
	/**
	 * Copies the array so that later writes to the caller's array do not change this node; a null
	 * argument throws NullPointerException at its length.
	 */
	public void setConnectedNodeNo(int[] connectedNodeNoArr)
	{
		this.connectedNodeNoArray = new int[connectedNodeNoArr.length];
		System.arraycopy(connectedNodeNoArr,0,this.connectedNodeNoArray,0,connectedNodeNoArr.length);
	}
	
	/**
	 * Returns the stored array itself, so writes to it change this node.
	 */
	public int[] getConnectedNodeNo()
	{
		return this.connectedNodeNoArray;
	}
	
	/**
	 * Copies every entry not equal to parentNo to the front of an array of the same length, and
	 * unused trailing slots stay 0. Example: neighbours {3, 5, 8} with parent 5 give {3, 8, 0}.
	 * With parent 0, entries of 0 are dropped and all others are kept.
	 */
	public int[] getChildrenNodeNo()
	{
		int[] connectedNodeNoL = getConnectedNodeNo();
		int[] childNodeNoL = new int[connectedNodeNoL.length];
		int parentL = getParentNo();
		int j = 0;
		for(int i=0;i<connectedNodeNoL.length;i++)
		{
			if(connectedNodeNoL[i]!=parentL)
			{
				childNodeNoL[j] = connectedNodeNoL[i];
				j++;
			}
		}
		return childNodeNoL;
	}
	
	public int getParentNo()
	{
		return parentNo;
	}
	
	public void setParentNo(int parent)
	{
		this.parentNo = parent;
	}
	
	public void setIsFuctional(boolean isFuctional)
	{
		this.isFuctionalNode = isFuctional;
	}

	/**
	 * True when every derived child slot is 0, as for a node whose only neighbour is its parent or
	 * whose neighbour array is empty.
	 */
	public boolean isLeaf()
	{
		int[] childArray = getChildrenNodeNo();
		for(int i=0;i<childArray.length;i++)
		{
			if(childArray[i]!=0)
			{
				return false;
			}
		}
		return true;
	}
	public String toString()
	{
		String strL;
		strL = " MonomerNo : "+monosacchrideNo+"\t"+
				" NoOfBranches : "+numberOfBranches+"\t"+
				" NodeNoFromREnd : "+levelFromRedEnd+"\t"+
				" NodeNoFromNREnd : "+levelFromNonRedEnd+"\t"+
				" BranchType : "+branchType+"\t"+
				" MonomerID : "+monosacchrideId+"\t"+
				" X cords : "+xCoordinate+"\t"+
				" Y cords : "+yCoordinate+"\t"+
				" parent no : "+parentNo+"\t"+
				" is Func Node : "+isFuctionalNode+"\t"+
				" Childs no : "+"\t"+
				"Node no : "+nodeNo+"\t"+
				"Have Carbon link Status :  "+isHaveUnknownCarbonLink;
				// Each child number is followed by a newline, while the connected numbers below
				// are separated by tabs.
				int[] childArray = getChildrenNodeNo();
				for(int i=0;i<childArray.length;i++)
				{
					strL = strL+"\t"+childArray[i]+"\n";
				}
				strL = strL+"IsNGOC : "+isNGOC+"\t";
				strL = strL+"\nLeaf NGOC Map : "+leafNGOCMap+"\t";
				strL = strL+"\nMiddle NGOC Map : "+middleNGOCMap+"\t";
				strL = strL+"\nExtraMass Of NGOC : "+extraMassOfNGOC+"\t";
				strL = strL+"\nIs Middle Combination to be Generated : "+isMiddleCombToBeGenerated+"\t";
				strL = strL+"\nParent Edge Info : "+parentEdgeInfo+"\t";
				strL = strL+"\nConnected Node NoArr : "+connectedNodeNoArray.length+"\t";
				int[] connectedNodeNo = getConnectedNodeNo();
				for(int j=0;j<connectedNodeNo.length;j++)
				{
					strL = strL+"\t"+connectedNodeNo[j]+"\t";
				}
				strL = strL+"\nConnected Edge Map : "+connectedEdgeMap+"\t";
		return strL;
	}
		
	public void setNodeNo(int nodeNo)
	{
		this.nodeNo = nodeNo;
	}
	
	public int getNodeNo()
	{
		return nodeNo;
	}
	
	public boolean getIsRootNode()
	{
		return this.isRootNode;
	}
	
	public void setIsRootNode(boolean isRootNode)
	{
		this.isRootNode = isRootNode;
	}

	public boolean isNGOC() 
	{
		return isNGOC;
	}

	public void setIsNGOC(boolean isNGOC) 
	{
		this.isNGOC = isNGOC;
	}
	
	public double getNGOCMass()
	{
		return extraMassOfNGOC;
	}
	
	public void setNGOCMass(double extraMass)
	{
		this.extraMassOfNGOC = extraMass;
	}

	public Map getLeafNGOCMap() 
	{
		return leafNGOCMap;
	}

	public void setLeafNGOCMap(Map ngocMap) 
	{
		this.leafNGOCMap = ngocMap;
	}
	
	public Map getMiddleNGOCMap() 
	{
		return middleNGOCMap;
	}

	public void setMiddleNGOCMap(Map ngocMap) 
	{
		this.middleNGOCMap = ngocMap;
	}
	
	public void addToMiddleNGOCMap(Integer nodeNo, String nodeName)
	{
		middleNGOCMap.put(nodeNo, nodeName);
	}
	
	public void addToLeafNGOCMap(Integer nodeNo, String nodeName)
	{
		leafNGOCMap.put(nodeNo, nodeName);
	}

	public boolean getIsLeaf() 
	{
		return isLeaf;
	}

	public void setIsLeaf(boolean isLeaf) 
	{
		this.isLeaf = isLeaf;
	}

	public boolean isMiddleCombToBeGenerated() 
	{
		return isMiddleCombToBeGenerated;
	}

	public void setIsMiddleCombToBeGenerated(boolean isMiddleCombToBeGenerated) 
	{
		this.isMiddleCombToBeGenerated = isMiddleCombToBeGenerated;
	}

	public boolean isMiddleNGOC() 
	{
		return isMiddleNGOC;
	}

	public void setIsMiddleNGOC(boolean isMiddleNGOC) 
	{
		this.isMiddleNGOC = isMiddleNGOC;
	}

	public void setDeltaMass(float deltaMass) 
	{
		this.deltaMass = deltaMass;
	}

	public float getDeltaMass() 
	{
		return deltaMass;
	}

	/**
	 * Adds to the running total instead of replacing it; from 0, updates of 1.5 and then -0.5
	 * leave 1.0.
	 */
	public void updateDeltaMass(float deltaMass) 
	{
		this.deltaMass = this.deltaMass + deltaMass;
	}

	public void setMassLoss_Type(int massLoss_Type) 
	{
		this.massLossType = massLoss_Type;
	}

	public int getMassLoss_Type() 
	{
		return massLossType;
	}
}
