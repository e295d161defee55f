package com.braderen.glycomics.local.galmetia;

import com.braderen.glycomics.gtree.GalmetiaTree;
import com.braderen.glycomics.gtree.GalmetiaTreeCreator;
import com.braderen.glycomics.models.GalmetiaTreeModel;
import com.braderen.glycomics.local.galmetia.data.GalmetiaInfo;
import com.braderen.glycomics.local.galmetia.data.OtherGalmetiaInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GalmetiaCreator
{          
    /**
     * Appends a count for every node name of the parsed galmetia that is absent from theCompList,
     * after the given composition text. Each entry is written as "(name)count " with a trailing
     * space, so two extra "X" nodes and one "Y" give "(X)2 (Y)1 " after theComp.
     */
    private String getComp(final String theComp, final ArrayList theCompList, final ParsedGalmetiaInfo theInfo)
    {
        final HashMap aMap = new HashMap();
        // Counting runs over the parsed node list, not the tree, so names the tree composition
        // left out are caught here; repeated names add up rather than appear twice.
        for(int i = 0; i < theInfo.getNodeInfoList().size(); i++)
        {
            final String aNodeName = ((NodeInfo)theInfo.getNodeInfoList().get(i)).getNodeName();
            if(!theCompList.contains(aNodeName))
            {
                if(aMap.containsKey(aNodeName))
                {
                    int aValue = ((Integer) aMap.get(aNodeName)).intValue();
                    aValue++;
                    aMap.remove(aNodeName);
                    aMap.put(aNodeName, new Integer(aValue));
                }
                else
                {
                    aMap.put(aNodeName, new Integer(1));
                }
            }
        }
        
        // HashMap iteration order is unspecified, so the order of the appended entries can differ
        // between runs and must not be relied on when comparing strings.
        final Iterator aIte = aMap.keySet().iterator();
        
        final StringBuffer aComp = new StringBuffer(theComp);
        
        while(aIte.hasNext())
        {
            final String aKey = aIte.next().toString();
            final String aVal = aMap.get(aKey).toString();
            aComp.append("("+aKey+")");
            aComp.append(aVal+" ");            
        }
        
        return aComp.toString();
    }

    /**
     * Builds a GalmetiaInfo from a parsed galmetia: the tree and its maps first, then the sequence and
     * compositions taken from the tree, then the descriptive fields copied from the parsed data.
     */
    public GalmetiaInfo createGalmetia(final ParsedGalmetiaInfo thePGInfo, final boolean isNGOCElemTobeAdded, final Map theNGOCMassMap)
    {
        final GalmetiaInfo aGalmetiaInfo = new GalmetiaInfo();	        
        aGalmetiaInfo.setGalmetiaID(thePGInfo.getGalmetiaID());

        /*Creation of galmetia tree*/
        final GalmetiaTreeCreator aGTCreator = new GalmetiaTreeCreator();
        // The edge list, parent-child map and NGOC maps read below are taken from this same
        // creator, so they must be read after this call has built the tree.
        GalmetiaTreeModel aGTModel = aGTCreator.createGalmetiaTree(thePGInfo, theNGOCMassMap);
        
        //set edge list, parent - child map, NGOC map
        aGalmetiaInfo.setEdgeList(aGTCreator.getEdgeList());
        aGalmetiaInfo.setParentChildMap(aGTCreator.getParentChildMap());
        aGalmetiaInfo.setNGOCMap(aGTCreator.getNGOCMap());                
        aGalmetiaInfo.setNGOCMassMap(aGTCreator.getNGOCMassMap());                
        // The model, the GalmetiaInfo and the GalmetiaTree all get the same root index from the
        // creator; if one is changed, the others must change with it.
        aGTModel.setRoot(aGTCreator.getRootIndex());
        aGalmetiaInfo.setGalmetiaTreeModel(aGTModel);        
        aGalmetiaInfo.setRootIndex(aGTCreator.getRootIndex());

        // The sequence and the compositions below are all taken from this one tree, so they agree
        // with each other.
        final GalmetiaTree aGalmetiaTree = new GalmetiaTree(aGTModel, aGTCreator.getNGOCList(), true, isNGOCElemTobeAdded);
        aGalmetiaTree.setRootIndex(aGTCreator.getRootIndex());
        
        /* Generation of linearized sequence*/
        final SequenceGenrator aSeqGen = new SequenceGenrator();
        aGalmetiaInfo.setSequence(aSeqGen.generateSequence(aGalmetiaTree));

        /* Generate Composition*/
        aGalmetiaInfo.setComposition(aGalmetiaTree.getGalmetiaTreeComposition());
        
        /* Generate MS Composition*/
        aGalmetiaInfo.setMSComposition(aGalmetiaTree.getGalmetiaTreeMSComposition());
        
        /*Generation of other parameters*/
        final OtherGalmetiaInfo aOtherGalmetiaInfo = new OtherGalmetiaInfo();
        // The extra composition starts from the tree composition already stored above, so
        // setComposition must run before this step.
        aOtherGalmetiaInfo.setChemicalName(thePGInfo.getChemicalName());

        //set composition with additional residue
        aOtherGalmetiaInfo.setComposition(getComp(aGalmetiaInfo.getComposition(),
            aGalmetiaTree.getGalmetiaTreeAllComposition(),
            thePGInfo));
        aOtherGalmetiaInfo.setMass(thePGInfo.getMass());
        aOtherGalmetiaInfo.setGalmetiaClass(thePGInfo.getGalmetiaClass());
        aOtherGalmetiaInfo.setCompound(thePGInfo.getCompound());
        aOtherGalmetiaInfo.setReaction(thePGInfo.getReaction());
        aOtherGalmetiaInfo.setPathway(thePGInfo.getPathway());
        aOtherGalmetiaInfo.setEnzyme(thePGInfo.getEnzyme());
        aOtherGalmetiaInfo.setOrtholog(thePGInfo.getOrtholog());
        aOtherGalmetiaInfo.setDBLink(thePGInfo.getDBLink());
        aGalmetiaInfo.setOtherParameters(aOtherGalmetiaInfo);
        
        return aGalmetiaInfo;
    }        
}
