/*
 * Builds A type cross ring fragments from the non-reducing side of a glycan tree, one fragment per
 * listed cleavage for each node that has a known linkage, is not an NGOC node and has zero delta
 * mass. For a cleavage, generateFragments traverses the subtree on each cleaved carbon and sums
 * its composition, branch counts and contained NGOC mass. getFragment then adds the cleavage's own
 * composition, and generateFragments sets m/z and, for reducing-terminal fragments, the mass
 * including the reducing end. NGOC combinations gathered during traversal feed
 * GenerateLossOfNGOCCompoundFragments, which appends loss variants after each fragment. The mode
 * fields are set at the start of every call and read later by getFragment.
 */
package com.braderen.glycomics.fragmentation;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo;
import com.braderen.glycomics.fragmentation.data.FragmentInfo;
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

/**
 * Generates the A type cross ring fragments for each eligible node of a galmetia tree, plus their
 * NGOC loss variants. The fields hold per-call modes, so an instance must not be shared between
 * concurrent calls.
 */
public class CrossRingNonRedFragments implements Fragments {

    /**
     * Copied from the arguments of each generateFragments call; itsDervMode decides in getFragment
     * whether the cleavage composition is converted for permethylation (value 2), and
     * itsRedEndMode value 1 keeps the root on the regular cleavage list.
     */
    int itsIonMode;
    int itsDervMode;
    int itsRedEndMode;
    int itsAdductType;

    private UserDefAdductCombinationData itsUserDefAdductCombinationData;
    private StandardSearchParameters itsStandardSearchParameters;

    /**
     * When true, a root node in linear mode gets an empty cleavage list and so yields no
     * fragments.
     */
    private boolean itsPepSeqExist = false;


    public CrossRingNonRedFragments(boolean thePepSeqExist){

        this.itsPepSeqExist = thePepSeqExist;

    }


    /**
     * Returns the fragments built in tree-iteration order, each followed by its NGOC loss
     * variants; any exception stops the run and the fragments gathered so far are returned.
     */
    public List generateFragments(GalmetiaInfo theGalmetiaInfo,
                                  int theIonMode,
                                  int theDerivMode,
                                  int theRedEndMode,
                                  int theAdductType,
                                  StandardSearchParameters theStandardSearchParameters
                                  ) {

        List aFragmentList = new ArrayList();
        MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

        try{

            GalmetiaTree aGalmetiaTree = new GalmetiaTree(theGalmetiaInfo.getGalmetiaTreeModel(),true);
            itsIonMode      = theIonMode;
            itsDervMode     = theDerivMode; 
            itsRedEndMode   = theRedEndMode;
            itsAdductType   = theAdductType;

            itsStandardSearchParameters    = theStandardSearchParameters;
            // A null theStandardSearchParameters throws NullPointerException here, which the catch
            // below turns into an empty result.
            itsUserDefAdductCombinationData  =  itsStandardSearchParameters.getUserDefAdductCombinationData();

            // iterate over all nodes of the tree
            Iterator aIt = aGalmetiaTree.iterator();

//            Step 1: Create a GenerateLossOfNGOCCompoundFragments object to process the fragments

            GenerateLossOfNGOCCompoundFragments aLossOfNGOCGenerator = new GenerateLossOfNGOCCompoundFragments(theGalmetiaInfo.getNGOCMassMap(),theGalmetiaInfo.getNGOCMap());
             
            while(aIt.hasNext()) {

                // The tree iterator yields node numbers, which are mapped to node data for each
                // step.
                Integer aNode = (Integer)aIt.next();
                TreeNodeInfo aTreeNode = aGalmetiaTree.getTreeNodeInfo(aNode);

                // List and map merge middle and leaf NGOC entries, keyed by node number, so a
                // subtree's NGOC nodes can be found by membership and their masses looked up
                // through the mapped value.
                List aLeafMiddleList = new ArrayList();
                Map aLeafMiddleMap = new HashMap();
                aLeafMiddleList.addAll(aTreeNode.getMiddleNGOCMap().keySet());
                aLeafMiddleList.addAll(aTreeNode.getLeafNGOCMap().keySet());

                Map aMiddleAndLeafNGOCMap = new LinkedHashMap(aTreeNode.getMiddleNGOCMap());
                aMiddleAndLeafNGOCMap.putAll(aTreeNode.getLeafNGOCMap());
                aLeafMiddleMap.putAll(aMiddleAndLeafNGOCMap);

                // Condition for CR fragment : it should not be node in unknown clink
                // it should not be NGOC node

                if (aTreeNode.getHaveUnknownCLinkStatus() == true) {

                    continue;

                } else {

                    MonomerInfoDataModule.getMonoInfo(aTreeNode.getMonosacchrideId());

                    // NGOC nodes and nodes with a non-zero delta mass carry no cross ring
                    // cleavages here.
                    if (aTreeNode.isNGOC() || aTreeNode.getDeltaMass() != 0) {

                        continue;
                    }

                    String aMonosacID = aTreeNode.getMonosacchrideId();
                    List aCRClvgList = null;
                    boolean isModLinearMode = false;

                    // The root uses the linear cleavage list unless reducing-end mode is 1; every
                    // other node uses the regular non-reducing list.
                    if (aGalmetiaTree.getRoot().equals(aNode) && itsRedEndMode != 1) {

                    // for the root, use the cross ring cleavages of the linear modification database,
                    // none when a peptide sequence exists

                        isModLinearMode = true;
                        if(!itsPepSeqExist){
                            
                            aCRClvgList = aMonomerInfoDataModule.getLinearNRClvgCarbonList(aMonosacID);
                        }else{
                            
                            aCRClvgList = new ArrayList();
                        }
                    } else {

                       aCRClvgList = aMonomerInfoDataModule.getNRClvgCarbonList(aMonosacID);
                    }


                    // Gathers the map's values, the carbon numbers at which an NGOC is attached,
                    // for the check inside the carbon loop.
                    Map aConnectedNGOCMap = aTreeNode.getConnectedNGOCMap();
                    List aConnectedNGOCCarbonList = new ArrayList();
                    Set aKeySet = aConnectedNGOCMap.keySet();
                    Iterator aIterator = aKeySet.iterator();

                    while(aIterator.hasNext()) {

                        Integer aCarbonNo = (Integer)aConnectedNGOCMap.get(aIterator.next());
                        aConnectedNGOCCarbonList.add(aCarbonNo);
                    }

                    /*** for each cross ring cleavage of this node **/
                    for (int j=0; j<aCRClvgList.size(); j++) {

                        // Accumulates the compositions of every subtree cut off by this cleavage;
                        // it starts empty for each cleavage.
                        CarboHydInfo aTotalCM = new CarboHydInfo();

                        int aTotalBranches = 0;
                        int aFragmentBranches = 0;

                        CompCRClvgData aCRClvgData = (CompCRClvgData)aCRClvgList.get(j);
                        List aCarbonNoList = aCRClvgData.getClvgCarbonList();
                        boolean aIsRedTer = false;
                        GalmetiaTree aTempGalmetiaTree = null;

// Step 2: GenerateFragments->1st pass
                        HashMap aNGOCCompoundMap = new LinkedHashMap();

                        // Keyed by monosaccharide number, each value a list of four lists;
                        // insertion order is kept, and the map is shared across every carbon of
                        // this cleavage.
                        Map aFinalNGOCCombinationMap = new LinkedHashMap();

                        boolean isBranchOne = false;

                        for (int k=0; k<aCarbonNoList.size(); k++) {

                            double aTotalMassForIncludedNGOC = 0.0;
                            // The subtree returned by traverse holds the part of the tree attached
                            // to the node at this carbon; an empty subtree adds nothing to the
                            // composition.
                            int aAtchdCarbonNo = (Integer)aCarbonNoList.get(k);
                            aTempGalmetiaTree = aGalmetiaTree.traverse(aNode, 0, aAtchdCarbonNo);

                            if (!aTempGalmetiaTree.isEmpty()) {
                                // [1] total mass of all NGOC contained in the subtree
                                for(int i=0;i<aLeafMiddleList.size();i++) {

                                    if(aTempGalmetiaTree.getTreeNodeNoList().contains(aLeafMiddleList.get(i))){

                                        // Unboxes the mass found through the NGOC key; a missing
                                        // entry throws NullPointerException, which ends the whole
                                        // run through the catch below.
                                        aTotalMassForIncludedNGOC += ((Double)theGalmetiaInfo.getNGOCMassMap().get(aLeafMiddleMap.get(aLeafMiddleList.get(i)))).doubleValue();
                                    }
                                 }

                               // Passes the maps built from earlier carbons of this cleavage so
                               // the composition can account for NGOC already seen.
                               CarboHydInfo aCM = aTempGalmetiaTree.getCMOfTree(itsDervMode, aNGOCCompoundMap, aFinalNGOCCombinationMap);

                            // the fragment is reducing terminal if any traversed subtree is
                               if (aTempGalmetiaTree.getIsReducingTerminal()){

                                    // Once any subtree reaches the reducing terminal, the flag
                                    // stays true for the whole fragment.
                                    aIsRedTer = true;
                               }

                               if (aTotalMassForIncludedNGOC > 0){

                                   aCM.setNGOCMass(aTotalMassForIncludedNGOC);
                               }

                               aNGOCCompoundMap.putAll(aTempGalmetiaTree.getNGOCMap());

                             // Subtree combinations are merged only while the current node has no
                             // entry, so they never replace one set by the block below.
                             if (aFinalNGOCCombinationMap.containsKey(new Integer(aTreeNode.getMonosacchrideNo())) != true) {
                                aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());
                              }

                               aTotalCM = MonomerInfoDataModule.addCarbHydInfo(aTotalCM, aCM);

                               int aBranches = aTempGalmetiaTree.getNoOfBranchesInTree();

                            // branches are counted only for subtrees that contain carbon atoms

                               if (aCM.getNoOfCarbon() > 0) {
                                   // Only subtrees with carbon count; example: a subtree reporting
                                   // 1 branch adds 2 to aTotalBranches and 1 to aFragmentBranches,
                                   // and a second reporting 0 adds 1 and 1, giving 3 and 2.
                                   aBranches++;
                                   aTotalBranches += aBranches;
                                   aFragmentBranches++;
                               }
                            }// end of if

                        // collect the NGOC combinations of this node at carbons with a connected NGOC
                        if (!aConnectedNGOCCarbonList.isEmpty() && aConnectedNGOCCarbonList.contains((Integer)aCarbonNoList.get(k)) && (aTreeNode.getNGOCMass() > 0)) {

                           // Applies only where this carbon carries a connected NGOC and the node
                           // has NGOC mass; it runs whether or not the traversed subtree was
                           // empty.
                           if (aFinalNGOCCombinationMap.containsKey(new Integer(aTreeNode.getMonosacchrideNo())) != true) {
                                aTempGalmetiaTree.getCombinations(aTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                aFinalNGOCCombinationMap.putAll(aTempGalmetiaTree.getFinalNGOCCombinationMap());

                                } else {
                                    // Keeps the existing entry so its four lists can be appended
                                    // to the entry that getCombinations puts in its place.
                                    List aTempList1 = (List) aFinalNGOCCombinationMap.get(new Integer(aTreeNode.getMonosacchrideNo()));
                                    // get all possible combinations of parent node in structure
                                    aTempGalmetiaTree.getCombinations(aTreeNode, aTempGalmetiaTree.getTreeNodeNoList());
                                    List aTempList = (List) aFinalNGOCCombinationMap.get(new Integer(aTreeNode.getMonosacchrideNo()));
                                    // The identity check skips the merge when getCombinations left
                                    // the same list object, which would otherwise append a list to
                                    // itself.
                                    if (aTempList1 != null && aTempList1 != aTempList) {
                                        ((List) aTempList.get(0)).addAll((List) aTempList1.get(0));
                                        ((List) aTempList.get(1)).addAll((List) aTempList1.get(1));
                                        ((List) aTempList.get(2)).addAll((List) aTempList1.get(2));
                                        ((List) aTempList.get(3)).addAll((List) aTempList1.get(3));
                                    }
                                }

                            }

                    }// end of for loop

//                     Step 3: Generate Combinations: HashSet aFragmentHashSet and HashSet aNGOCNodeHashSet
//                     for the loss of organic compound fragment generation for n & o glycosidic
//                     bonds by their combination.

                      HashSet aFragmentHashSet = null;
                      HashSet aNGOCNodeHashSet = null;

                      if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
                          
                          // The node set is read right after generateCombinations, which it
                          // follows from.
                          aFragmentHashSet = aLossOfNGOCGenerator.generateCombinations(aFinalNGOCCombinationMap);
                          aNGOCNodeHashSet = aLossOfNGOCGenerator.getNodeFinalHashset();
                      }    

                            // Stored on the total so getFragment can copy it onto the fragment.
                            aTotalCM.setIsReducingTerminal(aIsRedTer);


                            FragmentInfo aFragInfo = getFragment(aCRClvgData,aTotalCM,aTotalBranches,aTreeNode,aFragmentBranches,isModLinearMode);

                            // The selected derivatisation is passed reduced by one, and the charge
                            // is parsed from its string form, so a non-numeric value throws and
                            // ends the run.
                            double aMbyZ_NEW_Frag1 = Utility.calculateMZ(
                                aFragInfo.getMass(),
                                itsStandardSearchParameters.getAdductMass(),
                                aFragInfo.getIsReducingTerminal(),
                                itsStandardSearchParameters.getSelectedReducingTerString(),
                                itsStandardSearchParameters.getUseTerminal(),
                                Integer.parseInt(itsStandardSearchParameters.getSelectedChargedItem()),
                                itsIonMode,
                                (itsStandardSearchParameters.getSelectedDerivitisation() - 1),
                                itsStandardSearchParameters.getUserDefAdductCombinationData());

                            aFragInfo.setMbyZ(aMbyZ_NEW_Frag1);

                            // Only reducing-terminal fragments also get a mass that includes the
                            // reducing-end mass.
                            if(aFragInfo.getIsReducingTerminal()){

                                  double FragInclRedMass = Utility.calculateFragmentMass_IncludingReducingEndMass(aFragInfo.getMass(),itsStandardSearchParameters.getSelectedReducingTerString(),itsStandardSearchParameters.getUseTerminal(),(itsStandardSearchParameters.getSelectedDerivitisation() - 1));
                                  aFragInfo.setMassIncludingRE(FragInclRedMass);

                            }


                            aFragmentList.add(aFragInfo);

                             
//                            Step 4: Generate lossOfOrganicCompdFrag from set of fragments

                              if(aFinalNGOCCombinationMap != null && !aFinalNGOCCombinationMap.isEmpty()){
                              
                                  // Loss variants are built from a clone, not from the instance
                                  // already in the list.
                                  aFragmentList.addAll(aLossOfNGOCGenerator.generateLossOfOrgCompdFragForSingleGlyOrCrossRing(aFragmentHashSet,(FragmentInfo)aFragInfo.clone(),aNGOCNodeHashSet,itsStandardSearchParameters));
                              }

                   } //  cleavages
                } // the condition for node unknown glycosidic bond , NGOC
            }//  iterator
            return aFragmentList;

        } catch (NullPointerException aNE) {

            // Catching here drops any fragments of the nodes not yet processed; the list built so
            // far is returned below.
            System.out.println(" Null pointer exception occurs in cross ring non reducing fragments class.") ;
            aNE.printStackTrace() ;
       
        } catch (Exception aE) {

            System.out.println(" Exception occurs in cross ring non reducing fragments class.") ;
            aE.printStackTrace() ; 
        }

      return aFragmentList;
    }

    /**
     * Builds the A type cross ring fragment of a node for one cleavage.
     */
      private FragmentInfo getFragment(CompCRClvgData theCRClvgData, CarboHydInfo theCM, int theNoofBranches, TreeNodeInfo theTreeNode, int theFrgmentBranches, boolean isModLinearMode) throws Exception {


          MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

          // N is the sum over subtrees of their branch count plus one, so N minus
          // theFrgmentBranches equals the branch counts alone.
          int N = theNoofBranches;

          CarboHydInfo aCFforFragment_NEW = new CarboHydInfo();
          // Carries over the NGOC mass stored on the summed composition, which was last set by the
          // most recent subtree with NGOC mass.
          aCFforFragment_NEW.setNGOCMass(theCM.getNGOCMass());

          CarboHydInfo aFC = theCRClvgData.getFC();

          // In permethylation mode the cleavage composition is rebuilt using its OH count minus
          // the number of attached subtrees, one per linkage.
          if (itsDervMode == 2) {

              aFC = MonomerInfoDataModule.getChemCompInPermethMode(aFC, theCRClvgData.getNoOfOH()- theFrgmentBranches, aFC.getNoOfNitrogen());

          }

          // Example: subtree oxygen 10, cleavage oxygen 2, N 3 and fragment branches 2 give 10 + 2
          // + 3 - 2 = 13.
          aCFforFragment_NEW.setNoOfOxygen(theCM.getNoOfOxygen()+aFC.getNoOfOxygen()+N-theFrgmentBranches);

          // One hydrogen per attached subtree is taken off, and linear mode takes off one more;
          // example: 20 + 4 - 2 gives 22, or 21 in linear mode.
          if (isModLinearMode == true) {

              aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()+aFC.getNoOfHydrogen()-theFrgmentBranches-1);

          } else {

              aCFforFragment_NEW.setNoOfHydrogen(theCM.getNoOfHydrogen()+aFC.getNoOfHydrogen()-theFrgmentBranches);

          }

          aCFforFragment_NEW.setNoOfCarbon(theCM.getNoOfCarbon()+aFC.getNoOfCarbon());
          aCFforFragment_NEW.setNoOfSulphar(theCM.getNoOfSulphar()+aFC.getNoOfSulphar());
          aCFforFragment_NEW.setNoOfPhosphorus(theCM.getNoOfPhosphorus()+aFC.getNoOfPhosphorus());
          aCFforFragment_NEW.setNoOfNitrogen(theCM.getNoOfNitrogen() + aFC.getNoOfNitrogen());

          // The fragment mass comes only from this element count, after the NGOC mass has been
          // copied onto it.
          double aMass_NEW = FragmentHelper.calculateSumofMolWeights(aCFforFragment_NEW);

          CrossRingCleavageInfo aCRClvgInfo = new CrossRingCleavageInfo();

          // Cleavage type 21 marks these A type fragments for readers of CrossRingCleavageInfo.
          aCRClvgInfo.setCleavageType(21);
          aCRClvgInfo.setBranchType(theTreeNode.getBranchType());
          aCRClvgInfo.setCleavageLevel(theTreeNode.getLevelfromNonRedEnd());
          aCRClvgInfo.setCleavedNodeNo(theTreeNode.getMonosacchrideNo());
          aCRClvgInfo.setIntraLinkCleavageNoOne(theCRClvgData.getIntraLinkCleavageNoOne());
          aCRClvgInfo.setIntraLinkCleavageNoTwo(theCRClvgData.getIntraLinkCleavageNoTwo());

          // Builds an HTML label: the two intra-link cleavage numbers as a superscript, then A,
          // then the level from the non-reducing end plus the branch-type string as a subscript.
          aCRClvgInfo.setCleavageName(  new StringBuilder( "<sup>" ).append( theCRClvgData.getIntraLinkCleavageNoOne() ).append( "," )
          .append( theCRClvgData.getIntraLinkCleavageNoTwo() ).append( "</sup>" ).append( "A<sub>" )
          .append( theTreeNode.getLevelfromNonRedEnd() ).append( aMonomerInfoDataModule.getStringForBranchType( theTreeNode.getBranchType() ) ).append( "</sub>" ).toString() );

          FragmentInfo aFragInfo = new  FragmentInfo();
          aFragInfo.setCleavage(aCRClvgInfo);
          aFragInfo.setMass(aMass_NEW);
          // The flag comes from the summed composition, which generateFragments set before this
          // call.
          aFragInfo.setIsReducingTerminal(theCM.getIsReducingTerminal());

        return aFragInfo;
    }   

}// class ends
