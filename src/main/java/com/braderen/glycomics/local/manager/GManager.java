/*
 * Builds the lookup structures for the local database from the static monomer map and from parsed
 * sugar graphs. prepareMonomerInfo walks every monomer in MonomerInfoDataModule's map, collects
 * its four kinds of cleavage records, tags each record with a linear status and cleavage type, and
 * stores the merged list back on the monomer object. extractGalmetiaInformation takes the node and
 * edge lists of one parsed structure and returns a three-element list: a counter, a flag for
 * acidic sugars, and a comma-joined list of the end-node names. writeInLogFile appends text to a
 * log file under the working directory.
 */
package com.braderen.glycomics.local.manager;

import com.braderen.glycomics.fragmentation.data.CompCRClvgData;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.MonosacchridesInfo;
import com.braderen.glycomics.parser.data.NodeInfo;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Class is the Manager for the Local DB to Prepare the DataStructures
 * 
 */
public class GManager {

    private TopFrame itsTopFrame;

    private boolean logFileWriteStatus = true;

    /**
     * Instance used for the per-monomer cleavage lookups; the monomer map itself and the linear
     * reducing-end lookup are reached statically.
     */
    MonomerInfoDataModule aMonomerInfoDataModule = new MonomerInfoDataModule();

    public GManager(TopFrame theTopFrame) {
        itsTopFrame = theTopFrame;
    }

    private void initialize() {
        try {
            String aRootFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") + "log"
                    + System.getProperty("file.separator");
            String aFileName = "DBPopulationLog.rtf";
            File aFile = new File(aRootFolderPath + aFileName);
            PrintStream aPrintStream = new PrintStream(new FileOutputStream(aFile));

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTopFrame(TopFrame theTopFrame) {
        itsTopFrame = theTopFrame;
    }

    public TopFrame getTopFrame() {
        return itsTopFrame;
    }

    /**
     * It wll traverse through the Monomer Map and retrieve monomer information
     * 
     * @return
     */
    public List prepareMonomerInfo() {
        List aMonosacchridesInfoList = new ArrayList();
        MonosacchridesInfo aMonosInfo;
        List aMonoClvgList;
        Map aMonoClvgMap = new HashMap();

        /*
         * It will traverse through the Hash Map containing monomer information
         * to get the monomer information object and then extract all the
         * monomer cleavage information
         */
        Set aKeySet = MonomerInfoDataModule.getMonomerMap().keySet();

        // Each key yields one monomer, and that same object, updated, is added to the result, so
        // the result has one entry per map key.
        for (Iterator aKeyIterator = aKeySet.iterator(); aKeyIterator.hasNext();) {
            /*
             * Extract the monomer information from the hash map containing the
             * monomer data
             */
            aMonosInfo = (MonosacchridesInfo) MonomerInfoDataModule.getMonomerMap().get(aKeyIterator.next());

            List aFinalList = new ArrayList();

            // The non-reducing-end ring cleavages are tagged linear status 0 and cleavage type 21;
            // the three following blocks use (0, 22), (1, 21) and (1, 22), so status marks ring or
            // linear and type marks which end.
            aMonoClvgList = aMonomerInfoDataModule.getNRClvgCarbonList(aMonosInfo.getMonosacchrideName());

            for (int i = 0; i < aMonoClvgList.size(); i++) {
                ((CompCRClvgData) aMonoClvgList.get(i)).setLinearStatus(0);
                ((CompCRClvgData) aMonoClvgList.get(i)).setCleavageType(21);
            }

            // Order in the merged list is fixed: ring NR, ring reducing, linear NR, then linear
            // reducing records.
            aFinalList.addAll(aMonoClvgList);

            aMonoClvgList = aMonomerInfoDataModule.getRedClvgCarbonList(aMonosInfo.getMonosacchrideName());
            for (int i = 0; i < aMonoClvgList.size(); i++) {
                ((CompCRClvgData) aMonoClvgList.get(i)).setLinearStatus(0);
                ((CompCRClvgData) aMonoClvgList.get(i)).setCleavageType(22);
            }

            aFinalList.addAll(aMonoClvgList);

            aMonoClvgList = aMonomerInfoDataModule.getLinearNRClvgCarbonList(aMonosInfo.getMonosacchrideName());

            for (int i = 0; i < aMonoClvgList.size(); i++) {
                ((CompCRClvgData) aMonoClvgList.get(i)).setLinearStatus(1);
                ((CompCRClvgData) aMonoClvgList.get(i)).setCleavageType(21);
            }

            aFinalList.addAll(aMonoClvgList);

            aMonoClvgList = MonomerInfoDataModule.getLinearRedClvgCarbonList(aMonosInfo.getMonosacchrideName());

            for (int i = 0; i < aMonoClvgList.size(); i++) {
                ((CompCRClvgData) aMonoClvgList.get(i)).setLinearStatus(1);
                ((CompCRClvgData) aMonoClvgList.get(i)).setCleavageType(22);

            }

            aFinalList.addAll(aMonoClvgList);

            // Replaces the monomer's cleavage list on the object held in the map, so later readers
            // of the map see the tagged list too.
            aMonosInfo.setMonosClvgeList(aFinalList);

            aMonosacchridesInfoList.add(aMonosInfo);

        }

        return aMonosacchridesInfoList;
    }

    /**
     * Opens the file in append mode, so each call adds a new line followed by the text; any I/O
     * failure, such as a missing log folder, is only printed.
     */
    private void writeInLogFile(String theGalmetia) {

        try {
            String aUserDir = System.getProperty("user.dir");
            String aSeparator = System.getProperty("file.separator");
            String aPath = aUserDir + aSeparator + "log" + aSeparator + "DatabaseLogFile.txt";

            BufferedWriter out = new BufferedWriter(new FileWriter(aPath, true));
            out.newLine();
            out.write(theGalmetia);
            out.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function will return the galmetia type and identity and also extract
     * the non reducing end sugars
     * 
     * @param theNodeList
     * @param theEdgeList
     * @param theComposition
     * @return
     */
    public List extractGalmetiaInformation(List theNodeList, List theEdgeList, String theComposition) {

        int aLeftNodeNo, aRightNodeNo, aNodeCounter = 0;
        String aNodeName;
        List aGalmetiaInformation = new ArrayList();
        List aAcidicSugar = new ArrayList();
        Map aNodeMap = new HashMap();
        /* used to store node no for non reducing end sugars */
        List aTempNRList = new ArrayList();
        // A structure counts as acidic as soon as any node name matches one of these names
        // exactly; matching is case-sensitive.
        aAcidicSugar.add("GlcA");
        aAcidicSugar.add("GalA");
        aAcidicSugar.add("IdoA");
        aAcidicSugar.add("NeuGc");
        aAcidicSugar.add("NeuAc");
        aAcidicSugar.add("ManA");

        // Reads the first node before the loop, so the node list must not be empty.
        aNodeName = ((NodeInfo) theNodeList.get(0)).getNodeName();
        StringBuffer aNonReducingEndNodeName = new StringBuffer();

        boolean isAcidic = false;
        /*
         * Traverse through each node of the node list of the information
         * extracted from the program when it parses a .galmetia file
         */
        for (int i = 0; i < theNodeList.size(); i++) {
            int aNodeNo = ((NodeInfo) theNodeList.get(i)).getNodeNo();
            aNodeName = ((NodeInfo) theNodeList.get(i)).getNodeName();

            /* Check whether the galmetia is neutral or ionic */
            if (aAcidicSugar.contains(aNodeName))
                isAcidic = true;

            // Nodes are keyed by number; if two nodes share a number, the later name replaces the
            // earlier one.
            aNodeMap.put(new Integer(aNodeNo), aNodeName);

        }// end for each node of the node list

        Iterator aIte = aNodeMap.keySet().iterator();
        // A separate copy of the node numbers is used for membership tests while the key set is
        // being iterated.
        List aNodeList = new ArrayList(aNodeMap.keySet());
        while (aIte.hasNext()) { // For each node number

            Integer aNodeNo = (Integer) aIte.next();
            boolean aStatus = true;
            // A node is dropped as soon as any edge has it as the right node and that edge's left
            // node is a known node. Example: with edges 1→2 and 1→3, nodes 2 and 3 are dropped and
            // only node 1 is kept.
            for (int j = 0; j < theEdgeList.size(); j++) {

                aLeftNodeNo = ((EdgeInfo) theEdgeList.get(j)).getEdgeLeftNode();
                aRightNodeNo = ((EdgeInfo) theEdgeList.get(j)).getEdgeRightNode();

                /* Search for non reducing end */
                if (aNodeNo.intValue() == aRightNodeNo) {

                    // Edges whose left node is not in the node list are ignored, so such a node
                    // can still be kept.
                    if (aNodeList.contains(new Integer(aLeftNodeNo))) {
                        aStatus = false;
                        break;
                    }

                }
            }

            if (aStatus) {
                aTempNRList.add(aNodeNo);
                // Names are appended in the map's key order, each followed by a comma, so a single
                // kept node named Gal gives "Gal,".
                aNonReducingEndNodeName.append(aNodeMap.get(aNodeNo) + ",");
            }

        }

        // Result layout is fixed by position: index 0 is the counter, index 1 the acidic flag,
        // index 2 the name string.
        aGalmetiaInformation.add(new Integer(aNodeCounter));
        aGalmetiaInformation.add(new Boolean(isAcidic));
        aGalmetiaInformation.add(aNonReducingEndNodeName.toString());

        return aGalmetiaInformation;
    }

}
