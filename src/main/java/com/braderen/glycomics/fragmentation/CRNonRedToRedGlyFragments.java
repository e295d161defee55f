/*
 * Builds combined cross-ring and glycosidic fragments. An A-type ring cleavage at one
 * monosaccharide is paired with a Z-type or Y-type glycosidic cleavage at a second node found in a
 * subtree hanging off that ring. generateFragments walks every node of a working tree as the ring
 * site and takes the cleavage carbon lists from MonomerInfoDataModule. For each qualifying second
 * node it sums the compositions of the subtree parts kept with the ring piece. It then asks
 * getFragmentWithoutOxygen and getFragmentWithOxygen for the Z and Y fragments, adds m/z values
 * and appends NGOC-loss variants. Both helpers read itsDervMode, which generateFragments sets, so
 * they are only valid after that initialisation.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
import com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo;
import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.gtree.data.TreeNodeInfo;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.parser.data.CarboHydInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CRNonRedToRedGlyFragments implements Fragments {

	/**
	 * Ion, derivatisation and reducing-end modes are copied from the generateFragments arguments
	 * on every call. A derivatisation mode of 2 makes both helpers convert the ring part to its
	 * permethylated composition. Any reducing-end mode other than 1 switches the root to the
	 * linear cleavage list.
	 */
	int itsIonMode ;
	int itsDervMode;
	int itsRedEndMode;
	/**
	 * Holds the tree core length plus one, set inside generateFragments and used only in the level
	 * test that decides which second nodes qualify.
	 */
	int itsCorelength ;
	
	int itsAdductType;
	/**
	 * Contains user defined adduct list detail with selection mode
	 */
	private UserDefAdductCombinationData itsUserDefAdductCombinationData;
	/**
	 * Contains search parameters like selected ion mode, derivitisation etc
	 */
	private StandardSearchParameters itsStandardSearchParameters;
	
	/**
	 * A shared instance used for the cleavage carbon lists and the branch-type suffixes in
	 * cleavage names; the other MonomerInfoDataModule calls here are static.
	 */
	MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();
	
	/* (non-Javadoc)
	 * @see com.braderen.glycomics.fragmentation.Fragments#generateFragments(com.braderen.glycomics.local.galmetia.data.GalmetiaInfo, int, int, int, int, com.braderen.glycomics.data.StandardSearchParameters)
	 */
	@Override
	public List<FragmentInfo> generateFragments(GalmetiaInfo theGalmetiaInfo,
			int theIonMode, int theDerivMode, int theRedEndMode,
			int theAdductType,StandardSearchParameters theStandardSearchParameters)
	{
		//Create List to contain fragmens 
		List<FragmentInfo> aFragmentList = new ArrayList<FragmentInfo>();
	
		// Initialize fields
		itsIonMode = theIonMode;
		// These fields must be set before the helper methods run, because the helpers read
		// itsDervMode instead of taking it as an argument.
		itsDervMode = theDerivMode;
		itsRedEndMode = theRedEndMode;
		itsAdductType = theAdductType;
		itsStandardSearchParameters = theStandardSearchParameters;
		// This line sits outside the try block, so a null theStandardSearchParameters throws to
		// the caller instead of returning an empty list.
		itsUserDefAdductCombinationData = itsStandardSearchParameters.getUserDefAdductCombinationData();
		
		// Inside this block, a NullPointerException prints its stack trace and any other exception
		// prints a message. In both cases the fragments collected before the failure are returned
		// as a partial list.
		try
		{
			// Create Clone of galmetiaTree
			GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(), true);
			// Get core length
			itsCorelength = aGalmetiaTree.getCoreLength(aGalmetiaTree)+1;
			//Get iterator of galmetiaTree
			Iterator aIt = aGalmetiaTree.iterator();
			// One loss generator is built from the NGOC mass map and NGOC map and reused for every
			// fragment pair in this call.
			GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(),theGalmetiaInfo.getNGOCMap());
			
			//Iterate over galmetiaTree for CR non red to red cleavage
			while(aIt.hasNext())
			{
				Integer aFirstNode = (Integer)aIt.next();
				TreeNodeInfo aFirstTreeNode = aGalmetiaTree.getTreeNodeInfo(aFirstNode);
				
				// Nodes whose C-link is unknown are never used as the ring site, since their
				// cleavage carbons cannot be matched to attached residues.
				if(aFirstTreeNode.getHaveUnknownCLinkStatus()){
					continue;
				}
				// Collects the node numbers of the middle and leaf NGOCs on the first node.
				// aLeafMiddleMap turns each node number into the key used in getNGOCMassMap. On a
				// duplicate key, the leaf entry overrides the middle one.
				List aLeafMiddleList =new ArrayList();
				Map aLeafMiddleMap = new HashMap();
				aLeafMiddleList.addAll(aFirstTreeNode.getMiddleNGOCMap().keySet());
				aLeafMiddleList.addAll(aFirstTreeNode.getLeafNGOCMap().keySet());
				Map aMiddleAndLeafNGOCMap = new LinkedHashMap(aFirstTreeNode.getMiddleNGOCMap());
				aMiddleAndLeafNGOCMap.putAll(aFirstTreeNode.getLeafNGOCMap());
				aLeafMiddleMap.putAll(aMiddleAndLeafNGOCMap);
				TreeNodeInfo aSecnTreeNode;
				MonomerInfoDataModule.getMonoInfo(aFirstTreeNode.getMonosacchrideId());
				// NGOC nodes and nodes with a nonzero delta mass are skipped as ring sites. This
				// check comes after the NGOC maps are built, so those maps are simply discarded
				// for such nodes.
				if(aFirstTreeNode.isNGOC()|| aFirstTreeNode.getDeltaMass()!=0)
					continue;
				String aMonosacID = aFirstTreeNode.getMonosacchrideId();
				List aCRClvgList;
				boolean isModLinearMode = false;
				// Only the root, when the reducing-end mode is not 1, takes the linear cleavage
				// list. isModLinearMode then makes both helpers remove one extra hydrogen.
				if(aGalmetiaTree.getRoot().equals(aFirstNode) && itsRedEndMode != 1){
					isModLinearMode = true;
					aCRClvgList = aMonomerInfoDataModule.getLinearNRClvgCarbonList(aMonosacID);
				}
				else
					aCRClvgList = aMonomerInfoDataModule.getNRClvgCarbonList(aMonosacID);
				// Gathers the carbon numbers at which NGOCs join the first node. A remaining
				// carbon found in this list triggers the NGOC combination handling further down.
				Map aConnectedNGOCMap = aFirstTreeNode.getConnectedNGOCMap();
				List aConnectedNGOCCarbonList = new ArrayList();
				Set aKeySet = aConnectedNGOCMap.keySet();
				Iterator aIterator = aKeySet.iterator();
				while(aIterator.hasNext())
				{
					Object aNGOCName = aIterator.next();
					Integer aCarbonNo = (Integer)aConnectedNGOCMap.get(aNGOCName);
					aConnectedNGOCCarbonList.add(aCarbonNo);
				}
				// Each CompCRClvgData is one ring cleavage pattern. Every carbon in its list is
				// tried in turn as the carbon whose subtree supplies the second, glycosidically
				// cleaved node.
				for(int j=0; j<aCRClvgList.size(); j++)
				{
					CompCRClvgData aCRClvgData = (CompCRClvgData)aCRClvgList.get(j);
					List aCarbonNoList = aCRClvgData.getClvgCarbonList();
					for(int k=0; k<aCarbonNoList.size(); k++)
					{
						int aAtchdCarbonNo = (Integer)aCarbonNoList.get(k);
						// An empty subtree means nothing is attached at that carbon, so no second
						// node exists for it.
						GalmetiaTree aFirstGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 0,aAtchdCarbonNo);
						if(!aFirstGalmetiaTree.isEmpty())
						{
							Iterator aItSecnd = aFirstGalmetiaTree.iterator();
							while(aItSecnd.hasNext())
							{
								Integer aSecndNode = (Integer)aItSecnd.next();
								// The NGOC maps are fresh for each second node. getCMOfTree and
								// the later merges fill them, so the combinations describe only
								// this fragment pair.
								HashMap aNGOCCompoundMap = new LinkedHashMap();
								Map aFinalNGOCCombinationMap = new LinkedHashMap();
								aSecnTreeNode= aGalmetiaTree.getTreeNodeInfo(aSecndNode);
								// Second nodes at level 0 from the reducing end are skipped, so
								// the Z or Y cleavage never sits at that level.
								if(aSecnTreeNode.getLevelfromRedEnd() == 0)
									continue;
								MonomerInfoDataModule.getMonoInfo(aSecnTreeNode.getMonosacchrideId());
								// A second node qualifies only if it is not an NGOC and has zero
								// delta mass. It must also either lie on a different branch type
								// than the first node or pass the core-length level threshold.
								if((aFirstTreeNode.getBranchType() != aSecnTreeNode.getBranchType()
										||(aFirstTreeNode.getLevelfromNonRedEnd() > itsCorelength - aSecnTreeNode.getLevelfromRedEnd()))
										&& (!aSecnTreeNode.isNGOC())
										&& aSecnTreeNode.getDeltaMass() ==0 )
								{
									// Composition, branch counts and included NGOC mass restart
									// for every qualifying pair.
									CarboHydInfo aTotalCM =  new CarboHydInfo();
									int aTotalBranches =0;
									int aFragmentBranches = 0;
									double aTotalMassForIncludedNGOC = 0;
									
									GalmetiaTree aSecndGalmetiaTree = aFirstGalmetiaTree.traverse(aSecndNode,1);
										CarboHydInfo aCM1 = aSecndGalmetiaTree.getCMOfTree(itsDervMode,aNGOCCompoundMap,aFinalNGOCCombinationMap);
										//NGOC related addition in composition
										for(int i=0;i<aLeafMiddleList.size();i++){
											if(aSecndGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))){
												aTotalMassForIncludedNGOC += (Double)theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)));
											}
										}
										if(aTotalMassForIncludedNGOC > 0){
											aTotalCM.setNGOCMass(aTotalMassForIncludedNGOC);
										}
										aNGOCCompoundMap.putAll(aSecndGalmetiaTree.getNGOCMap());
										aFinalNGOCCombinationMap.putAll(aSecndGalmetiaTree.getFinalNGOCCombinationMap());
										
									
									aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM1);
									
									// Each part contributes its branch count plus one to
									// aTotalBranches, and counts as one fragment branch. Both
									// helpers add aTotalBranches minus aFragmentBranches oxygens
									// to the summed composition.
									int aBranches = aSecndGalmetiaTree.getNoOfBranchesInTree();
									aBranches++;
									aTotalBranches+=aBranches;
									boolean isBranchOne = false;
										aFragmentBranches++;
									// The remaining carbons are the cleavage carbons other than
									// the one used for the second subtree. Their whole subtrees
									// are added to the fragment below.
									List aRemCarbonNoList = FragmentHelper.getRemCarbonList(aCarbonNoList, aAtchdCarbonNo);
								
									GalmetiaTree aTempGalmetiaTree = null;
									// Set when any remaining subtree reports the reducing
									// terminal. It ends up on the fragment and decides how m/z and
									// reducing-end mass are computed.
									boolean aIsRedTer = false;
									for(int l=0;l<aRemCarbonNoList.size();l++){
										// NGOC mass is summed separately for each remaining
										// subtree and set on that part's composition before the
										// part is added to the total.
										double aTotalMassForIncludedNGOC1 = 0;
										int aRemAtchdCarbonNo = (Integer)aRemCarbonNoList.get(l);
										aTempGalmetiaTree = aGalmetiaTree.traverse(aFirstNode, 0,aRemAtchdCarbonNo);
										if(!aTempGalmetiaTree.isEmpty()){
											for(int i=0;i<aLeafMiddleList.size();i++){
												if(aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))){
													aTotalMassForIncludedNGOC1 += (Double)theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)));
												}
											}
									
											CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode,aNGOCCompoundMap,aFinalNGOCCombinationMap);
											
											if(aTempGalmetiaTree.getIsReducingTerminal())
												aIsRedTer = true;
											if(aTotalMassForIncludedNGOC1 > 0){
												aCM.setNGOCMass(aTotalMassForIncludedNGOC1);
											}
											aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());
											// This subtree's combinations are merged only while
											// the first node's monosaccharide number is not yet a
											// key, so existing combinations for that node are not
											// overwritten here.
											if(!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo()))){
												aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
											}
											aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);
											aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();
											if(aBranches==1)
												isBranchOne=true;
											aBranches++;
											aTotalBranches+=aBranches;
											// A remaining subtree rooted at an NGOC adds to the
											// branch total but not to aFragmentBranches. Example:
											// parts with 1, 1 and 0 branches, the last rooted at
											// an NGOC, give 2+2+1=5 total and 2 fragment branches,
											// so 3 oxygens are added.
											if(!theGalmetiaInfo.getNGOCMap().containsKey(aTempGalmetiaTree.getRoot()))
											{
												aFragmentBranches++;
											}
										}
										if(!aConnectedNGOCCarbonList.isEmpty()){
											Integer aConnectedCarbon = (Integer)aConnectedNGOCCarbonList.get(0);
											// Runs only when this remaining carbon carries an NGOC
											// of the first node. getCombinations is called even if
											// the subtree at that carbon is empty.
											if(aConnectedNGOCCarbonList.contains((Integer)aRemCarbonNoList.get(l))){
												// With no combinations yet for the first node and a
												// positive NGOC mass on it, the freshly computed
												// combinations are merged in directly.
												if(!aFinalNGOCCombinationMap.containsKey(new Integer(aFirstTreeNode.getMonosacchrideNo())) && aFirstTreeNode.getNGOCMass() > 0){
													aTempGalmetiaTree.getCombinations(aFirstTreeNode , aTempGalmetiaTree.getTreeNodeNoList());
													aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
												}else{
													List aTempList1 = (List)aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));
													aTempGalmetiaTree.getCombinations(aFirstTreeNode,aTempGalmetiaTree.getTreeNodeNoList());
													List aTempList = (List)aFinalNGOCCombinationMap.get(new Integer(aFirstTreeNode.getMonosacchrideNo()));
													// If getCombinations replaced the first node's entry
													// with a new list of at least four sublists, the
													// first four sublists of the previous entry are
													// appended to it, so earlier combinations are kept.
													if(aTempList!=null &&aTempList.size()>3 && aTempList1!=null && aTempList1!=aTempList){
														((List)aTempList.get(0)).addAll((List)aTempList1.get(0));
														((List)aTempList.get(1)).addAll((List)aTempList1.get(1));
														((List)aTempList.get(2)).addAll((List)aTempList1.get(2));
														((List)aTempList.get(3)).addAll((List)aTempList1.get(3));
													}
												}
											}
										}
									}
									HashSet aFragmentHashSet = null;
									HashSet aNGOCNodeHashSet =  null;
									// Combination sets are computed once per pair and shared by
									// the Z and Y fragments below. With no combinations both stay
									// null and no loss variants are produced.
									if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
										 aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
										 aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
									}
									aTotalCM.setIsReducingTerminal(aIsRedTer);
									// The Z fragment is produced first, then the Y fragment. Both
									// use the same summed composition, branch counts and
									// reducing-terminal flag.
									FragmentInfo aFragInfo = getFragmentWithoutOxygen(aCRClvgData,  aTotalCM,  aTotalBranches, aFirstTreeNode, aSecnTreeNode,aFragmentBranches,isModLinearMode);
									aFragInfo.setIsReducingTerminal(aTotalCM.getIsReducingTerminal());
									// The charge comes from parsing getSelectedChargedItem. A
									// non-numeric value raises an exception caught by the generic
									// handler, which ends generation with a partial list. The
									// derivatisation index is passed as the selection minus one.
									double aMbyZ_NEW_Frag1 = Utility.calculateMZ(aFragInfo.getMass(),
											itsStandardSearchParameters.getAdductMass(), 
											aFragInfo.getIsReducingTerminal(),
											itsStandardSearchParameters.getSelectedReducingTerString(),
											itsStandardSearchParameters.getUseTerminal(),
											Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
											itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,
											itsStandardSearchParameters.getUserDefAdductCombinationData());
									aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);
									// The mass including the reducing end is filled only for
									// fragments that contain the reducing terminal; other
									// fragments leave it unset.
									if(aFragInfo.getIsReducingTerminal())
										aFragInfo.setMassIncludingRE( Utility.
												calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(), 
														itsStandardSearchParameters.getSelectedReducingTerString(), 
														itsStandardSearchParameters.getUseTerminal(),
														itsStandardSearchParameters.getSelectedDerivitisation()-1));
									aFragmentList.add(aFragInfo);
									if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
										// The loss generator receives a clone of the fragment just
										// listed, along with the shared combination and node sets.
										aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
									}
									aFragInfo = getFragmentWithOxygen(aCRClvgData,  aTotalCM,  aTotalBranches,  aFirstTreeNode,  aSecnTreeNode, aFragmentBranches,isModLinearMode);
									aFragInfo.setIsReducingTerminal(aTotalCM.getIsReducingTerminal());
									double aMbyZ_NEW_Frag2 = Utility.calculateMZ(aFragInfo.getMass(),
											itsStandardSearchParameters.getAdductMass(), 
											aFragInfo.getIsReducingTerminal(),
											itsStandardSearchParameters.getSelectedReducingTerString(),
											itsStandardSearchParameters.getUseTerminal(),
											Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
											itsIonMode,itsStandardSearchParameters.getSelectedDerivitisation()-1,
											itsStandardSearchParameters.getUserDefAdductCombinationData());
									aFragInfo.setMbyZ(aMbyZ_NEW_Frag2);
									if(aFragInfo.getIsReducingTerminal())
										aFragInfo.setMassIncludingRE( Utility.
												calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(), 
														itsStandardSearchParameters.getSelectedReducingTerString(), 
														itsStandardSearchParameters.getUseTerminal(),
														itsStandardSearchParameters.getSelectedDerivitisation()-1));
									aFragmentList.add(aFragInfo);
									if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
										aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfNGOCCompoundFragments(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
									}	
								}
							}
						}
					}
					
				}
				
			}
		}
		catch(NullPointerException aNE)
		{
			aNE.printStackTrace();
		}
		catch(Exception aE)
		{
			System.out.println(" Exception occurs in cr non red to gly red fragments class.");
		}
		return aFragmentList;
	}
	
	/**
	 * Builds the Z-type partner. The tree composition theCM is added to the ring piece FC, with
	 * oxygens raised by theNoofBranches minus theFrgmentBranches and hydrogens lowered by
	 * theFrgmentBranches plus 1, or plus 2 in linear mode. Example: theCM H=20, FC H=5 and 2
	 * fragment branches give 22 hydrogens, or 21 when linear.
	 */
	private FragmentInfo getFragmentWithoutOxygen(CompCRClvgData theCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecndTreeNode,int theFrgmentBranches,boolean isModLinearMode) throws Exception
	{
		int N = theNoofBranches;
		
		// Calculate total chem info of the fragment from the tree composition and the cleaved ring part
		CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
		aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
		CarboHydInfo aFC = theCRClvgData.getFC();
		
		if(itsDervMode == 2)
		{
			// In permethylated mode, the ring piece's hydroxyl count is reduced by the fragment
			// branches before conversion, since that many of its hydroxyls carry attached parts.
			aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC, 
					theCRClvgData.getNoOfOH()-theFrgmentBranches, 
					aFC.getNoOfNitrogen());
		}
		aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + N - theFrgmentBranches);
		if(isModLinearMode)
			aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen() -theFrgmentBranches-2);
		else{
		aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen() -theFrgmentBranches-1);
		}
		aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon()+ aFC.getNoOfCarbon());
		aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() + aFC.getNoOfSulphar());
		aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() + aFC.getNoOfPhosphorus());
		aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());
		// The mass is the molecular-weight sum of the combined composition, and the NGOC mass is
		// carried over from theCM.
		double aMass_NEW = FragmentHelper. calculateSumofMolWeights(aCFforFragment_NEW);
		CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
		// Type 21 marks the ring cleavage at the first node. Its name is built as superscript
		// cleavage numbers, then A with the non-reducing-end level and branch suffix, e.g.
		// cleavage numbers 0 and 2 at level 3 give "<sup>0,2</sup>A<sub>3" plus suffix and
		// "</sub>".
		aCRClvgInfo.setCleavageType(21);
		aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
		aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
		aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
		aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
		aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
		aCRClvgInfo.setCleavageName(new StringBuilder("<sup>").append(theCRClvgData.getIntraLinkCleavageNoOne()).append(",").append(theCRClvgData.getIntraLinkCleavageNoTwo()).append("</sup>A<sub>").append(theFirstTreeNode.getLevelfromNonRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).append("</sub>").toString());
		GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
		// Type 13 marks the Z glycosidic cleavage, named from the second node's reducing-end level
		// and branch type.
		aGlyClvgInfo.setCleavageType(13);
		aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
		aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromRedEnd());
		aGlyClvgInfo.setCleavageName(new StringBuilder("Z<sub>").append(theSecndTreeNode.getLevelfromRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).append("</sub>").toString());
		// The cleaved bond is recorded with the second node's parent as the right node and the
		// second node as the left node.
		aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
		aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());
		FragmentInfo aFragInfo = new FragmentInfo();
		// Both cleavage records are attached to the same FragmentInfo, the ring cleavage first,
		// then the glycosidic cleavage.
		aFragInfo.setCleavage(aCRClvgInfo);
		aFragInfo.setCleavage(aGlyClvgInfo);
		aFragInfo.setMass(aMass_NEW);
		return aFragInfo;
	}
	
	/**
	 * Builds the Y-type partner in the same way as the Z fragment but with one more oxygen and two
	 * more hydrogens. Example: theCM H=20, FC H=5 and 2 fragment branches give 24 hydrogens, or 23
	 * when linear, so Y minus Z is always one water.
	 */
	private FragmentInfo getFragmentWithOxygen(CompCRClvgData theCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theFirstTreeNode, TreeNodeInfo theSecndTreeNode,int theFrgmentBranches,boolean isModLinearMode) throws Exception
	{
		int N = theNoofBranches;
		boolean aDisplayFlag = false;
		
		// Calculate total chem info of the fragment from the tree composition and the cleaved ring part
		CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
		aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());
		CarboHydInfo aFC = theCRClvgData.getFC();
		if(itsDervMode == 2)
		{
			aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC, 
					theCRClvgData.getNoOfOH()-theFrgmentBranches, 
					aFC.getNoOfNitrogen());
		}
		// The extra +1 here is the one oxygen that separates this Y composition from the Z
		// composition built with the same inputs.
		aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen() + aFC.getNoOfOxygen() + N - theFrgmentBranches+1);
		if(isModLinearMode)
			aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen() -theFrgmentBranches);
		else
			aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen() + aFC.getNoOfHydrogen() -theFrgmentBranches+1);	
		aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon()+ aFC.getNoOfCarbon());
		aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar() + aFC.getNoOfSulphar());
		aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus() + aFC.getNoOfPhosphorus());
		aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());
		double aMass_NEW = FragmentHelper. calculateSumofMolWeights(aCFforFragment_NEW);
		
		CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();
		aCRClvgInfo.setCleavageType(21);
		aCRClvgInfo.setBranchType(theFirstTreeNode.getBranchType());
		aCRClvgInfo.setCleavageLevel(theFirstTreeNode.getLevelfromNonRedEnd());
		aCRClvgInfo.setCleavedNodeNo(theFirstTreeNode.getMonosacchrideNo());
		aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
		aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());
		aCRClvgInfo.setCleavageName(new StringBuilder("<sup>").append(theCRClvgData.getIntraLinkCleavageNoOne()).append(",").append(theCRClvgData.getIntraLinkCleavageNoTwo()).append("</sup>A<sub>").append(theFirstTreeNode.getLevelfromNonRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theFirstTreeNode.getBranchType())).append("</sub>").toString());
	
		if (aDisplayFlag)
		System.out.print(aCRClvgInfo.getCleavageName());
		GlycosidicCleavageInfo aGlyClvgInfo = new GlycosidicCleavageInfo();
		// Type 14 marks the Y glycosidic cleavage, named Y with the second node's reducing-end
		// level and branch suffix. The ring cleavage record matches the Z fragment's.
		aGlyClvgInfo.setCleavageType(14);
		aGlyClvgInfo.setBranchType(theSecndTreeNode.getBranchType());
		aGlyClvgInfo.setCleavageLevel(theSecndTreeNode.getLevelfromRedEnd());
		aGlyClvgInfo.setCleavageName(new StringBuilder("Y<sub>").append(theSecndTreeNode.getLevelfromRedEnd()).append(aMonomerInfoDataModule.getStringForBranchType(theSecndTreeNode.getBranchType())).append("</sub>").toString());
		
		if (aDisplayFlag)
		System.out.println(aGlyClvgInfo.getCleavageName());
		
		// The node numbering matches the Z fragment, so both fragments of a pair point at the same
		// cleaved bond.
		aGlyClvgInfo.setRightNodeNo(theSecndTreeNode.getParentNo());
		aGlyClvgInfo.setLeftNodeNo(theSecndTreeNode.getMonosacchrideNo());
		FragmentInfo aFragInfo = new FragmentInfo();
		aFragInfo.setCleavage(aCRClvgInfo);
		aFragInfo.setCleavage(aGlyClvgInfo);
		aFragInfo.setMass(aMass_NEW);
		return aFragInfo;
	}
}
