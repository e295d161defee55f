/*
 * For each node of a glycan tree except the first one iterated and nodes flagged NGOC, produces a
 * pair of glycosidic fragments covering that node's subtree: one labelled B and one labelled C,
 * whose compositions differ by one oxygen and two hydrogens. generateFragments walks the tree
 * iterator and cuts out each subtree. It hands the subtree's composition to
 * getFragmentWithoutOxygen and getFragmentWithOxygen, which build each FragmentInfo with its
 * cleavage record. It then fills in m/z, reducing-end mass, and monomer and branch loss text taken
 * from the cut node's parent, and appends the NGOC-loss variants made by
 * GenerateLossOfNGOCCompoundFragments. The mode fields are overwritten near the start of each
 * call, so each call works with its own arguments.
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

public class GlycosidicNonRedFragments implements Fragments 
{
	/**
	 * Ion mode of the current call; it is passed to every m/z calculation below.
	 */
	int itsIonMode;
	/**
	 * Derivatisation mode of the current call; it is passed to getCMOfTree when each subtree's
	 * composition is read.
	 */
	int itsDervMode;
	int itsRedEndMode;
	int itsAdductType;
	
	/**
	 * Taken from the search parameters on each call rather than passed in separately.
	 */
	private UserDefAdductCombinationData itsUserDefAdductCombinationData;
	
	private StandardSearchParameters itsStandardSearchParameters;
	/**
	 * Used only to turn a node's branch type into the suffix of the B and C cleavage names.
	 */
	MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

	/**
	 * For each qualifying node, appends the B fragment, then its NGOC-loss variants, then the C
	 * fragment and its variants, so list order follows the tree iterator. Any exception stops the
	 * walk and prints a message, and the list built so far is returned, so a caller can receive a
	 * partial list with no error raised.
	 */
	@Override
	public List generateFragments(GalmetiaInfo theGalmetiaInfo,
			int theIonMode, int theDerivMode, int theRedEndMode,
			int theAdductType,StandardSearchParameters theStandardSearchParameters)
	{		
		FragmentInfo aFragInfo;
		List aFragmentList = new ArrayList();

		try
		{
			GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true); 

			itsIonMode = theIonMode;
			itsDervMode = theDerivMode;
			itsRedEndMode = theRedEndMode;
			itsAdductType = theAdductType;				
			itsStandardSearchParameters = theStandardSearchParameters;
			itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();

			// The first node the iterator yields is handled as the root; it is consumed before the
			// main loop and never fragmented there.
			Iterator aIt = aGalmetiaTree.iterator();
			boolean isRootNGOCCompound = false;
			double aTotalRootNGOCCompoundMass = 0.0;
			TreeNodeInfo aRootTreeNodeInfo;

			GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator= 
				new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(),theGalmetiaInfo.getNGOCMap());
			
			// With an empty tree, the loop below also does nothing and an empty list is returned.
			if(aIt.hasNext()){
				Integer aNode = (Integer)aIt.next();
				aRootTreeNodeInfo = aGalmetiaTree.getTreeNodeInfo(aNode);
				MonosacchridesInfo aNonReducingTerMonosInfo =  MonomerInfoDataModule.getMonoInfo(aRootTreeNodeInfo.getMonosacchrideId());

				// Marking an NGOC root makes the main loop skip over the NGOC nodes that directly
				// follow it in iteration order.
				if(aRootTreeNodeInfo.isNGOC()){
					isRootNGOCCompound = true;
					aTotalRootNGOCCompoundMass += aRootTreeNodeInfo.getNGOCMass();
				}	
			}
			while(aIt.hasNext()) 
			{

				/** While traversing we take the next node and calculate the 
				 * current fragment masses for it 
				 */

				Integer aNode = (Integer) aIt.next();  				
				TreeNodeInfo aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);
				MonosacchridesInfo aMonosInfo = MonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());

				/** If the root is an NGOC compound then we are storing the NGOC compound mass as root NGOC compound mass */
				while(isRootNGOCCompound && aTreeNode.isNGOC() && aIt.hasNext()) 
				{
					// Consumes a run of consecutive NGOC nodes after an NGOC root; if the last
					// node is itself NGOC the loop stops on it, and the check below then excludes
					// it.
					aTotalRootNGOCCompoundMass += aTreeNode.getNGOCMass();
					aNode = (Integer)aIt.next();  
					aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);
					aMonosInfo = MonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());
				}

				
				/** We are not generating fragments for NGOC nodes or the root node. */  

				if((!aTreeNode.isNGOC() && (aNode.intValue() != theGalmetiaInfo.getRootIndex()))) 
				{

					/** This function returns subtree from current node till its leaf node. 
					 That all nodes from other substem path are not merged with this leaf node part */

					GalmetiaTree aTempGalmetiaTree = aGalmetiaTree.traverse(aNode, 0 ); 
					/** On this galmetia subtree we are calculating formulae */ 
				
					CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode);					
					// The subtree's branch count adds that many oxygens to both fragment
					// compositions.
					int aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();
				
					HashMap aNGOCCompoundMap = (HashMap) aTempGalmetiaTree.getNGOCMap();

					/** NGOC fragments are considered while generating normal fragments*/
					Map aFinalNGOCCombinationMap = aTempGalmetiaTree.getFinalNGOCCombinationMap();
					HashSet aFragmentHashSet = null;
					HashSet aNGOCNodeHashSet = null; 

					// NGOC combinations are computed once per node and reused for both the B and
					// the C variants below.
					if((aFinalNGOCCombinationMap != null) && (!aFinalNGOCCombinationMap.isEmpty())){
						aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);    		
						aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
					}

					/** In order to get the fragment info without oxygen method is called*/						
					aFragInfo = getFragmentWithoutOxygen(aCM, aBranches ,aTreeNode);					
					// This flag feeds calculateMZ and the reducing-end mass step, so it must be
					// set before either runs.
					aFragInfo.setIsReducingTerminal(aTempGalmetiaTree.getIsReducingTerminal());
				
					// The charge is parsed from the selected charged-item string; a non-numeric
					// value throws NumberFormatException, which the generic handler catches,
					// ending the walk.
					double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(), itsStandardSearchParameters.getAdductMass(),
							aFragInfo.getIsReducingTerminal(), itsStandardSearchParameters.getSelectedReducingTerString(),
							itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
							itsIonMode, (itsStandardSearchParameters.getSelectedDerivitisation()-1),itsStandardSearchParameters.getUserDefAdductCombinationData()); 
					aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);						

					/* If Fragment is at Reducing end then we are adding ReducingEndMass to Fragment 
					*  for the selected Reducing Terminal   
					*/
					if (aFragInfo.getIsReducingTerminal()){	
						// Only fragments whose subtree holds the reducing terminal get a mass that
						// includes the reducing-end group.
						aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
								itsStandardSearchParameters.getSelectedReducingTerString(),
								itsStandardSearchParameters.getUseTerminal(),
								itsStandardSearchParameters.getSelectedDerivitisation()-1));}
						

						/* We are storing right node no from the first cleavage created */
				         Integer aRightNode = new Integer(((GlycosidicCleavageInfo) aFragInfo.getCleavageList().get(0))
								.getRightNodeNo());
					// Both loss strings stay empty when there is no parent, and the C fragment
					// below reuses whatever is computed here.
					String aMonomerLoss = "";
					String aBranchLoss = "";
					if (aRightNode.intValue() > 0) { // only computed when the cleaved node has a parent node
						TreeNodeInfo aRightNodeInfo = aGalmetiaTree.getTreeNodeInfo(aRightNode);
	
						/** If the right node is an NGOC compound whose parent is not one, use its parent instead */
						if (aRightNodeInfo.isNGOC() && (!theGalmetiaInfo.getNGOCMap().containsKey(new Integer(aRightNodeInfo.getParentNo())))) {
							aRightNode = new Integer(aRightNodeInfo.getParentNo());
							aRightNodeInfo = aGalmetiaTree.getTreeNodeInfo(new Integer(aRightNodeInfo.getParentNo()));
						}
	
						aRightNodeInfo = aGalmetiaTree.getTreeNodeInfo(aRightNode);
						// The monomer loss starts with the parent's monosaccharide id.
						aMonomerLoss = aRightNodeInfo.getMonosacchrideId();
	
						String aTempString = "";
						if (aRightNodeInfo.isMiddleCombToBeGenerated()) {
							if (!aRightNodeInfo.getMiddleNGOCMap().isEmpty()) {
								// The values' toString gives a bracketed list such as "[A, B]";
								// cutting between the first '[' and the first ']' leaves "A, B",
								// which is appended after " , ".
								aTempString = aRightNodeInfo.getMiddleNGOCMap().values().toString();
	
								int aStartIndex = aTempString.indexOf('[') + 1;
								int aEndIndex = aTempString.indexOf(']');
	
								aMonomerLoss = (aMonomerLoss + " , " + aTempString.substring(aStartIndex, aEndIndex));
	
							}
						}
						// Leaf NGOC entries are appended the same way whether or not middle
						// combinations are enabled.
						if (!aRightNodeInfo.getLeafNGOCMap().isEmpty()) {
							aTempString = aRightNodeInfo.getLeafNGOCMap().values().toString();
	
							int aStartIndex = aTempString.indexOf('[') + 1;
							int aEndIndex = aTempString.indexOf(']');
	
							aMonomerLoss = (aMonomerLoss + " , " + aTempString.substring(aStartIndex, aEndIndex));
						}
	
						/*creating Branch Loss*/
						aBranchLoss = new String();
						// The parent's branch count is raised by one for each middle NGOC entry
						// flagged isMiddleNGOC; branch loss is written only when the total reaches
						// two.
						int aRightNodeAttchdBranches = aRightNodeInfo.getNumberOfBranches();
	
						List aMiddleNGOCMapKeyList = new ArrayList(aRightNodeInfo.getMiddleNGOCMap().keySet());
	
						TreeNodeInfo aTempTreeNodeInfo = null;
						for (int i = 0; i < aMiddleNGOCMapKeyList.size(); i++) {
							aTempTreeNodeInfo = theGalmetiaInfo.getGalmetiaTreeModel().getTreeNode((Integer) aMiddleNGOCMapKeyList.get(i));
							if (aTempTreeNodeInfo.isMiddleNGOC()) { // If TreeNode is a Middle NGOC compound	
								aRightNodeAttchdBranches++;
							}
	
						}
	
						if (aRightNodeAttchdBranches >= 2) {
							// The parent's other children are the branches lost with this
							// cleavage; the cut node itself is skipped by number.
							List aChildNodeList = aGalmetiaTree.getChildNodes(aRightNode);
		
							for (int i = 0; i < aChildNodeList.size(); i++) {
								Integer aChildNode = (Integer) aChildNodeList.get(i);
								if (aChildNode.intValue() != aNode.intValue()) {
		
									TreeNodeInfo aChildNodeInfo = aGalmetiaTree.getTreeNodeInfo(aChildNode);
									int aBranchType = aChildNodeInfo.getBranchType();
		
									//Include the branches under an NGOC node in the branch loss
									if (aBranchType == 0) { // aChildNodeInfo is NGOC Node
										// An NGOC child contributes the branch types of its own
										// children, not its own type.
										int[] aNGOCChildNodeArr = aChildNodeInfo.getChildrenNodeNo();
		
										for (int k = 0; k < aNGOCChildNodeArr.length; k++) {
											TreeNodeInfo aNGOCChildNodeInfo = aGalmetiaTree.getTreeNodeInfo(new Integer(
													aNGOCChildNodeArr[k]));
		
											if (aNGOCChildNodeInfo != null) {
												int aNGOCChildBranchType = aNGOCChildNodeInfo.getBranchType();
		
												if ((aNGOCChildBranchType != 0) && (aNGOCChildBranchType != 1)) {
													aBranchLoss = aBranchLoss + aNGOCChildBranchType + ", ";
												}
											}
										}
									}
									// Worked example: siblings with branch types 2 and 3 give "2,
									// ", trimmed to "2,", then "2,3, ", trimmed to "2,3,", and the
									// final strip leaves "2,3".
									if ((aBranchType != 1) && (aBranchType != 0)) { //1 Means No Branch. 0 Means NGOC compound
										aBranchLoss = aBranchLoss + aBranchType + ", ";
									}
		
								}
								// Trimming after every child drops the trailing space, so the
								// separator left in the string is a bare comma.
								aBranchLoss = aBranchLoss.trim();
							}
							// Removes the trailing comma; an empty string is left unchanged.
							if (aBranchLoss.length() > 1) {
								aBranchLoss = aBranchLoss.substring(0, (aBranchLoss.length() - 1));
	
							}
	
						}
	
						/*End of Branch Loss Prepared*/
	
						aFragInfo.setMonomerLoss(aMonomerLoss);
						aFragInfo.setBranchLoss(aBranchLoss);
					}

					/** Normal fragment is added to the FragmentList */
					aFragmentList.add(aFragInfo);	

					if(( aFinalNGOCCombinationMap != null) && (!aFinalNGOCCombinationMap.isEmpty())){
						// The generator receives a clone of the finished B fragment, with its m/z
						// and loss text already set, together with the combination and node sets
						// computed above.
						aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing
								(aFragmentHashSet,(FragmentInfo) aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters ));
					}				
					// The C fragment uses the same subtree composition and branch count as the B
					// fragment; only the oxygen and hydrogen adjustments differ.
					aFragInfo = getFragmentWithOxygen(aCM, aBranches,aTreeNode);

					aFragInfo.setIsReducingTerminal(aTempGalmetiaTree.getIsReducingTerminal());
        		  // Arguments match the B fragment's m/z call, so the two m/z values differ only
        		  // through the fragment mass.
        		  double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(), itsStandardSearchParameters.getAdductMass(),
							aFragInfo.getIsReducingTerminal(),itsStandardSearchParameters.getSelectedReducingTerString(),
									itsStandardSearchParameters.getUseTerminal(), Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
									itsIonMode, (itsStandardSearchParameters.getSelectedDerivitisation()-1),itsStandardSearchParameters.getUserDefAdductCombinationData()); 
					aFragInfo.setMbyZ(aMbyZ_NEW_Frag2); 

					if (aFragInfo.getIsReducingTerminal()){
						aFragInfo.setMassIncludingRE(Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),
								itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),
								(itsStandardSearchParameters.getSelectedDerivitisation()-1)));}

					/* 
					 * for displaying MonomerSet Loss and Branch loss 
					 */

					if (aRightNode.intValue() > 0) {
						// Both cleavages share the same parent node, so the loss strings computed
						// for the B fragment are reused.
						aFragInfo.setMonomerLoss(aMonomerLoss);
						aFragInfo.setBranchLoss(aBranchLoss);
					}
					
					aFragmentList.add(aFragInfo);
					
						
					if(( aFinalNGOCCombinationMap != null) && (!aFinalNGOCCombinationMap.isEmpty())){
						aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing
								(aFragmentHashSet,(FragmentInfo) aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters ));
					}
					
				} /** Uptill here fragments for the current node are generated.*/	     	
			}		/** uptill here all fragments for Non-Reducing terminal are generated */
		}
		catch(NullPointerException aNE){
			// Either handler ends the traversal; fragments added before the failure remain in the
			// returned list.
			System.out.println(" Null pointer exception occurs in GlyNonReducing fragments class.");
		}
		catch(Exception aE){
			System.out.println(" Exception occurs in GlyNonReducing fragments class.");
		}

		return aFragmentList;	
	}

	/**
	 * Builds the B fragment: the subtree's composition plus one oxygen per branch and minus one
	 * hydrogen. Example: 30 oxygens, 50 hydrogens and 2 branches give 32 oxygens and 49 hydrogens.
	 * The cleavage record stores the node as the left side and its parent as the right side.
	 */
	private FragmentInfo getFragmentWithoutOxygen (CarboHydInfo theCM,int theNoofBranches,TreeNodeInfo theTreeNode) throws Exception
	{
		int N = theNoofBranches;
		CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
		// The NGOC mass is carried over unchanged; only oxygen and hydrogen counts are adjusted.
		aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass ());
		aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + N);
		aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()-1);
		aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
		aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
		aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
		aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());		

		double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);

		GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
		// Type 11 goes with the B label; getFragmentWithOxygen pairs type 12 with the C label.
		aGlyClvgInfo.setCleavageType(11);

		aGlyClvgInfo.setBranchType(theTreeNode.getBranchType());
		aGlyClvgInfo.setCleavageLevel(theTreeNode.getLevelfromNonRedEnd());
		// The name is the node's level from the non-reducing end followed by the branch-type
		// suffix, wrapped in an HTML subscript after the letter.
		aGlyClvgInfo.setCleavageName("B<sub>"+ theTreeNode.getLevelfromNonRedEnd()
				+ aMonomerInfoDataModule.getStringForBranchType(theTreeNode.getBranchType()) +"</sub>");
		// generateFragments reads this parent number back to find the node whose monomer and
		// branches are lost; a value of zero or less makes it skip the loss text.
		aGlyClvgInfo.setRightNodeNo(theTreeNode.getParentNo());
		aGlyClvgInfo.setLeftNodeNo(theTreeNode.getMonosacchrideNo());

		FragmentInfo aFragInfo = new FragmentInfo();						
		aFragInfo.setCleavage(aGlyClvgInfo);
		aFragInfo.setMass(aMass_NEW);

		return aFragInfo;			
	}

	/**
	 * Builds the C fragment: one oxygen and two hydrogens more than the B fragment of the same
	 * node. Example: 30 oxygens, 50 hydrogens and 2 branches give 33 oxygens and 51 hydrogens,
	 * against 32 and 49 for B.
	 */
	private FragmentInfo getFragmentWithOxygen (CarboHydInfo theCM,int theNoofBranches,TreeNodeInfo theTreeNode) throws Exception 
	{
		int N = theNoofBranches;

		CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
		aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass ());
		aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + N+1);
		aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()+1);
		aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon());
		aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar());
		aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus());
		aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen());		

		double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);			

		GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
		// Type 12 pairs with the C label; the level, branch type and node links are set exactly as
		// for the B fragment.
		aGlyClvgInfo.setCleavageType(12);						
		aGlyClvgInfo.setBranchType(theTreeNode.getBranchType());
		aGlyClvgInfo.setCleavageLevel(theTreeNode.getLevelfromNonRedEnd());
		aGlyClvgInfo.setCleavageName("C<sub>"+ theTreeNode.getLevelfromNonRedEnd()+
				aMonomerInfoDataModule.getStringForBranchType(theTreeNode.getBranchType()) +"</sub>");
		aGlyClvgInfo.setRightNodeNo(theTreeNode.getParentNo());
		aGlyClvgInfo.setLeftNodeNo(theTreeNode.getMonosacchrideNo());

		FragmentInfo aFragInfo = new FragmentInfo();						
		aFragInfo.setCleavage(aGlyClvgInfo);
		aFragInfo.setMass(aMass_NEW);

		return aFragInfo; 
	}


}
