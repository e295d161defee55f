/*
 * Builds two glycosidic fragments for each non-root, non-NGOC node of a glycan tree: a Z-type mass
 * without the linking oxygen and a Y-type mass with it. generateFragments walks the tree iterator
 * and cuts a subtree at each node. It passes that subtree's atom counts to the two private
 * builders, then labels each fragment with monomer and branch losses, an m/z and, when
 * reducing-terminal, a reducing-end mass. When the subtree has NGOC combinations, extra
 * loss-of-compound fragments follow each one. The settings fields are overwritten at the start of
 * every call.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo;
import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/* This class is used to create Glycosidic fragment list from Glycanlayout Object. */ 

public class GlycosidicRedFragments implements Fragments{
  /**
   * These fields are copied from the generateFragments arguments on each call; itsDervMode selects
   * the atom counting and itsIonMode feeds the m/z calculation.
   */
  int itsIonMode; 
  int itsDervMode;
  int itsRedEndMode;
  int itsAdductType;
  private UserDefAdductCombinationData itsUserDefAdductCombinationData;
  private StandardSearchParameters itsStandardSearchParameters;
  /**
   * Shared lookup used both for monomer info and for the branch-type suffix in Y and Z cleavage
   * names.
   */
  MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();  
  
  
  	/**
	 * This function is used to generate glycosidic fragments.
	 *
	 * @param theGalmetiaInfo Input GalmetiaInfo of current parsed galmetia.
	 * @param theIonMode Input Ion Node value.
	 * @param theDerivMode Input Derivatisation method value.
	 * @param theRedEndMode Input Reducing end value.
	 * @param theAdductType Input Adduct Type.
	 * @param theStandardSearchParameters Input search parameters.
	 * @return aFragmentList Output list of generated fragments.
	 */
  

 @Override
 public List generateFragments(GalmetiaInfo theGalmetiaInfo,int theIonMode,int theDerivMode,int theRedEndMode,int theAdductType, StandardSearchParameters theStandardSearchParameters){
  	
  	// Created before the try so the catch blocks can still return the fragments collected up to
  	// the failure.
  	List aFragmentList = new ArrayList();
  	try{
  		/* initialize Galmetia class with Galmetia Tree Model.*/
	    GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);
		
    	itsIonMode = theIonMode;
    	itsDervMode = theDerivMode;
    	itsRedEndMode = theRedEndMode;
    	itsAdductType = theAdductType;
    	itsStandardSearchParameters = theStandardSearchParameters;
    	itsUserDefAdductCombinationData =itsStandardSearchParameters.getUserDefAdductCombinationData();

  		/* get iterator for the current Galmetia Tree Model */
    	Iterator aIt = aGalmetiaTree.iterator();
    	
    	// Records whether the first node from the iterator, which is taken as the root, is itself
    	// an NGOC compound.
    	boolean isRootNGOCCompound = false;
    	double aTotalRootNGOCCompoundMass = 0;
    	// One generator serves every node; getNodeFinalHashset is read straight after
    	// generateCombinations, so those two calls must stay paired and in that order.
    	GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(), theGalmetiaInfo.getNGOCMap());
    	
    	/* Read tree node ids from current galmetia tree. For each tree node,Generate glycosidic cleavage and fragments from that node.*/    	
    	if(aIt.hasNext()){//Special check is added to check if the root node is a NGOC compound.
    		// Consumes the first node so the main loop never builds a cleavage at the root.
    		Integer aNode = (Integer)aIt.next();	// To get rid of Root Node
    		TreeNodeInfo aRootTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
    		MonosacchridesInfo aBranMonoInfo = aMonomerInfoDataModule.getMonoInfo(aRootTreeNodeInfo.getMonosacchrideId());
    		if(aRootTreeNodeInfo.isNGOC()){
    			isRootNGOCCompound = true;
    		}
    	}
    	
    	while(aIt.hasNext()){ 	        
    		Integer aNode = (Integer)aIt.next();   		
    		TreeNodeInfo aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);
    		MonosacchridesInfo aMonosInfo = aMonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());
    		
    		// With an NGOC root, a run of following NGOC nodes is consumed here; if the iterator
    		// ends while still on an NGOC node, the check below skips it.
    		while(isRootNGOCCompound && aTreeNode.isNGOC() && aIt.hasNext()){
    			aNode = (Integer)aIt.next();   		
          		aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);
          		aMonosInfo = aMonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());
          		
    		}//Till do not get the non NGOC compound monosaccharide, it will not go further
    		
    		// NGOC nodes and the root index never produce glycosidic fragments of their own.
    		if(aTreeNode.isNGOC() || aNode.intValue() == theGalmetiaInfo.getRootIndex()) continue;
    		
    		/* Get Carbon Hydrogen Oxygen Information from the cuurent node. */
    		GalmetiaTree aTempGalmetiaTree = aGalmetiaTree.traverse(aNode, 1,theGalmetiaInfo.getRootIndex(), true);
    		// Atom counts of the subtree returned by traverse, computed for the current
    		// derivatisation mode; both builders start from these counts.
    		CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode);	  
    		// The branch count is added to the oxygen count in both builders.
    		int aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();
    		HashMap aNGOCCompoundMap = (HashMap)aTempGalmetiaTree.getNGOCMap();
    		Map aFinalNGOCCombinationMap = aTempGalmetiaTree.getFinalNGOCCombinationMap();
    		HashSet aFragmentHashSet=null;
        	HashSet aNGOCNodeHashSet = null;    		
        	
        	// The sets stay null unless the subtree has NGOC combinations; the same null and empty
        	// check guards both loss-of-compound calls below, so the null sets are never passed
        	// on.
        	if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){        		
        		aFragmentHashSet =  aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);        		

        		aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();       		
        		
        	}
            	
    		
    		/* Calculate Mass of Complete left side of the cleavage Node excluding single oxygen molecule. */
    		FragmentInfo aFragInfo = getFragmentWithoutOxygen(aCM,aBranches,aTreeNode);
    		
    		// Both builders put a single cleavage in the list, and its left node is the current
    		// node's own monosaccharide number.
    		Integer aLeftNode = new Integer(((GlycosidicCleavageInfo)aFragInfo.getCleavageList().get(0)).getLeftNodeNo());
    		TreeNodeInfo aLeftNodeInfo = aGalmetiaTree.getTreeNodeInfo(aLeftNode);
    		
    		String aMonomerLoss = aLeftNodeInfo.getMonosacchrideId();
    		String aTempString="";
    		// values().toString() gives "[a, b]"; the text between the first '[' and the first ']'
    		// is appended, so id "M" with values a and b becomes "M , a, b".
    		if(aLeftNodeInfo.isMiddleCombToBeGenerated() && !aLeftNodeInfo.getMiddleNGOCMap().isEmpty()){
    			aTempString = aLeftNodeInfo.getMiddleNGOCMap().values().toString();
    			int aStartIndex = aTempString.indexOf('[')+1;
    			int aEndIndex = aTempString.indexOf(']');
    			aMonomerLoss = aMonomerLoss +" , "+aTempString.substring(aStartIndex,aEndIndex);    			
    		}
    		
    		// Leaf NGOC values are appended the same way, after any middle values.
    		if(!aLeftNodeInfo.getLeafNGOCMap().isEmpty()){
    			aTempString = aLeftNodeInfo.getLeafNGOCMap().values().toString();
    			int aStartIndex = aTempString.indexOf('[')+1;
    			int aEndIndex = aTempString.indexOf(']');
    			aMonomerLoss = aMonomerLoss +" , "+aTempString.substring(aStartIndex,aEndIndex);
    		}
    		
    		String aBranchLoss =new String();

    		// Middle NGOC entries count as attached branches; for example, 2 branches plus 1
    		// middle NGOC gives 3, so branch losses are listed.
    		int aLefttNodeAttchdBranches = aLeftNodeInfo.getNumberOfBranches();
    		aLefttNodeAttchdBranches += aLeftNodeInfo.getMiddleNGOCMap().size();
    		
    		if(aLefttNodeAttchdBranches > 2){
    			
    			List aChildNodeList = aGalmetiaTree.getChildNodes(aLeftNode);
    			for(int i=0; i < aChildNodeList.size();i++){
    				Integer aChildNode = (Integer)aChildNodeList.get(i);
    				// The child on the current cleavage path is not reported as a lost branch.
    				if(aChildNode.intValue() == aNode.intValue()){ //we need not consider this node.
    					
    				}else{
    					TreeNodeInfo aChildNodeInfo = aGalmetiaTree.getTreeNodeInfo(aChildNode);
    					int aBranchType = aChildNodeInfo.getBranchType();
    					
    					// For an NGOC child (type 0), its own children are checked, so branches
    					// hanging beyond the NGOC are still listed.
    					if(aBranchType == 0){//NGOC Node          						
    						int[] aNGOCChildNodeArr = aChildNodeInfo.getChildrenNodeNo();
    						for(int k=0; k < aNGOCChildNodeArr.length; k++){
    							TreeNodeInfo aNGOCChildNodeInfo = aGalmetiaTree.getTreeNodeInfo(new Integer(aNGOCChildNodeArr[k]));
    							if(aNGOCChildNodeInfo != null){
    								int aNGOCChildBranchType = aNGOCChildNodeInfo.getBranchType();
    								if(aNGOCChildBranchType!=0 && aNGOCChildBranchType != aTreeNode.getBranchType()&& aNGOCChildBranchType != 1){
    									aBranchLoss += aNGOCChildBranchType+", ";
    								}
    							}
    						}
    					}
    					
    					// Types 0 and 1 and the current node's own type are never listed.
    					if(aBranchType!= 1 && aBranchType != aTreeNode.getBranchType()&& aBranchType!=0){
    						aBranchLoss +=aBranchType+", ";
    					}    				
    				}
    				// Trimming inside the loop drops the space after each comma; for child types 3
    				// and 4 the text grows "3," then "3,4,".
    				aBranchLoss = aBranchLoss.trim();
    			}
    			// Removes the trailing comma, so "3,4," becomes "3,4"; an empty string is left
    			// unchanged.
    			if(aBranchLoss.length() > 1){
    				aBranchLoss = aBranchLoss.substring(0,aBranchLoss.length()-1);
    			}
    		}
    		
    		// Set before the m/z step because calculateMZ and the reducing-end check both read
    		// this flag.
    		aFragInfo.setIsReducingTerminal(aTempGalmetiaTree.getIsReducingTerminal());
    		aFragInfo.setMonomerLoss(aMonomerLoss);
    		aFragInfo.setBranchLoss(aBranchLoss);
    		
    		// The charge is parsed from a string, so a non-numeric value throws, is caught below,
    		// and ends the loop with the fragments built so far.
    		double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData() );
			aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);			
			
			// The mass including the reducing end is only filled in for reducing-terminal
			// fragments.
			if(aFragInfo.getIsReducingTerminal()){
				aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(), itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), itsStandardSearchParameters.getSelectedDerivitisation()-1));				
			}
    		aFragmentList.add(aFragInfo);
    		
    		//Generate loss of original compound fragments
    		if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
    			// The generator gets a clone rather than the fragment that is already in the list.
    			aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));    		
    		}
    		
        		    		
    		
    		/* Calculate Mass of Complete left side of the cleavage Node. */
    		aFragInfo = getFragmentWithOxygen(aCM,aBranches,aTreeNode);
    		// The Y fragment reuses the same monomer and branch loss labels as the Z fragment at
    		// this node.
    		aFragInfo.setMonomerLoss(aMonomerLoss);
    		aFragInfo.setBranchLoss(aBranchLoss);
    		aFragInfo.setIsReducingTerminal(aTempGalmetiaTree.getIsReducingTerminal());
    		
    		double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(),itsStandardSearchParameters.getAdductMass(),aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1, itsStandardSearchParameters.getUserDefAdductCombinationData() );
			aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
			
			if(aFragInfo.getIsReducingTerminal()){
				aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(), itsStandardSearchParameters.getSelectedReducingTerString(), itsStandardSearchParameters.getUseTerminal(), itsStandardSearchParameters.getSelectedDerivitisation()-1));				
			}
    		aFragmentList.add(aFragInfo);	
    		
    		//Generate loss of original compound fragments    		    		
    		if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
    			aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));	
    		}    		    		
    				
        }
    
    	return aFragmentList;
  	}
  	catch(NullPointerException aNE){
  		System.out.println(" Null pointer exception occurs in GlyReducing fragments class.");
  	}
  	catch(Exception aE){
  		System.out.println(" Exception occurs in GlyReducing fragments class.");
  	}
  	
  	return aFragmentList;
  	
  }
  	/*
	 * This function is used to calculate glycosidic fragments Mass excluding single oxygen molecule.
	 */
  private FragmentInfo getFragmentWithoutOxygen(CarboHydInfo theCM,int theNoofBranches,TreeNodeInfo theTreeNode)
  											throws Exception{
  	
  	// From subtree counts O=10 and H=20 with one branch, this gives O=11 and H=19; the with-oxygen
  	// builder gives O=12 and H=21 for the same input.
  	int N = theNoofBranches;
	CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();

	// The NGOC mass is carried over unchanged, and the other elements keep their subtree counts.
	aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());

	aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen()+N);
	aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()-1);
	aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
	aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
	aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
	aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
  	
	// This mass excludes adduct and reducing-end contributions; those are applied later by the
	// Utility calls in generateFragments.
	double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
	
	GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
	// Code 13 marks this builder's fragments, as distinct from code 14 set by the with-oxygen
	// builder.
	aGlyClvgInfo.setCleavageType(13);
	aGlyClvgInfo.setBranchType(theTreeNode.getBranchType());
	aGlyClvgInfo.setCleavageLevel(theTreeNode.getLevelfromRedEnd());
	// The level and branch-type string form the subscript, so level 2 gives "Z<sub>2" plus the
	// branch string plus "</sub>".
	aGlyClvgInfo.setCleavageName("Z<sub>"+theTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theTreeNode.getBranchType())+"</sub>");
	// The right node is the parent and the left node is the current node, which generateFragments
	// reads back through the cleavage list.
	aGlyClvgInfo.setRightNodeNo(theTreeNode.getParentNo());
	aGlyClvgInfo.setLeftNodeNo(theTreeNode.getMonosacchrideNo());
	
	FragmentInfo aFragInfo = new FragmentInfo(); 
	aFragInfo.setCleavage(aGlyClvgInfo);
	aFragInfo.setMass(aMass_NEW);
	
	return aFragInfo;
  }
  
  	/*
	 * This function is used to calculate glycosidic fragments Mass including single oxygen molecule.
	 */ 
  private FragmentInfo getFragmentWithOxygen(CarboHydInfo theCM,int theNoofBranches,TreeNodeInfo theTreeNode)
  													throws Exception{
  	
  	// Same steps as the Z builder, but with one more oxygen and two more hydrogens.
  	int N = theNoofBranches;
  	CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();

    aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());

	aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen()+N+1);
	aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()+1);
	aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
	aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
	aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
	aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());
    	
	double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);
	
	GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
	// Code 14 marks this builder's fragments, as distinct from code 13 in the Z builder.
	aGlyClvgInfo.setCleavageType(14);
	aGlyClvgInfo.setBranchType(theTreeNode.getBranchType());
	aGlyClvgInfo.setCleavageLevel(theTreeNode.getLevelfromRedEnd());
	// The name is built like the Z name but with a "Y" prefix.
	aGlyClvgInfo.setCleavageName("Y<sub>"+theTreeNode.getLevelfromRedEnd()+aMonomerInfoDataModule.getStringForBranchType(theTreeNode.getBranchType())+"</sub>");
	aGlyClvgInfo.setRightNodeNo(theTreeNode.getParentNo());
	aGlyClvgInfo.setLeftNodeNo(theTreeNode.getMonosacchrideNo());	
	
	FragmentInfo aFragInfo = new FragmentInfo(); 
	aFragInfo.setCleavage(aGlyClvgInfo);
	aFragInfo.setMass(aMass_NEW);
	
	return aFragInfo;
  }
}
