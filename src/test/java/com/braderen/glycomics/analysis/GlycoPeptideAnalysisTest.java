/*
 * Runs GlycoPeptideAnalysis against a SearchServerStandIn on this machine and checks the files it
 * leaves: search results and site mapping in the temp folder, and alternate peptides in the
 * project's database folder. setUp redirects user.dir, starts the server, writes its port into the
 * configuration and puts a ProjectManager into a windowless TopFrame through reflection. The first
 * test searches a tryptic digest. The second sends two of its alternates to the re-search servlet
 * with the first result's precursor mass.
 */
package com.braderen.glycomics.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.GlycoPeptideMappingXMLParser;
import com.braderen.glycomics.control.GlycoPeptideSearchResultXMLParser;
import com.braderen.glycomics.control.GlycoPeptideXMLBuilder;
import com.braderen.glycomics.control.PeptideResultXMLParser;
import com.braderen.glycomics.control.PeptideXMLBuilder;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.Peptide;
import com.braderen.glycomics.data.PeptideData;
import com.braderen.glycomics.manager.SearchJobFixture;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.ProjectInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ProjectManager;
import com.braderen.product.utility.Utility;
import com.braderen.stub.searchserver.SearchServerStandIn;
import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * Glycopeptide search from a protein digest: the request GlycoPeptideXMLBuilder writes,
 * sent by GlycoPeptideAnalysis to the stand-in search server (free port, Data/ServerConfig.xml),
 * and its three answer files read by the parsers GlycoPeptideManager.parseSearchResultXML and the
 * alternate peptide dialog use. No window is opened: the top frame is allocated without its Swing
 * constructor.
 */
public class GlycoPeptideAnalysisTest {

    private static final double WATER = 18.010565;

    /** LVNETTEFAK, a tryptic peptide of the stand-in's first protein with the site N-E-T. */
    private static final double PEPTIDE_MASS = 113.084064 + 99.068414 + 114.042927 + 129.042593 + 2 * 101.047679
            + 129.042593 + 147.068414 + 71.037114 + 128.094963 + WATER;

    /** Hex5HexNAc2 on the peptide: its residues only. */
    private static final double MAN5_RESIDUES = 5 * 162.052824 + 2 * 203.079373;

    private static final double PROTON = 1.007276;

    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    private String itsUserDir;

    private SearchServerStandIn itsServer;

    /**
     * Where the alternate peptides file is read, taken from the project created in setUp.
     */
    private File itsDatabaseFolder;

    private TopFrame itsTopFrame;

    @Before
    public void setUp() throws Exception {
        itsUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
        if (Application.PROD_INFO_HASHMAP == null) {
            Application.PROD_INFO_HASHMAP = new HashMap();
        }
        // Started for every test, so tearDown stops it without a null check.
        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        itsTopFrame = GalmetiaAnalysisTest.allocateTopFrame();
        ProjectManager aProjectManager = new ProjectManager();
        // The project file sits under the temporary root, and ProjectInfo derives the database
        // path from it.
        aProjectManager.setProjectInfo(new ProjectInfo(new File(itsFolder.getRoot(), "Project.sgp"), "sgp", false));
        itsDatabaseFolder = new File(aProjectManager.getProjectInfo().getDatabasePath());
        // Created up front so the alternates file has a folder to be written into.
        itsDatabaseFolder.mkdirs();
        // The frame came from allocateInstance, so this private field is null until set here by
        // reflection.
        Field aField = TopFrame.class.getDeclaredField("itsProjectManager");
        aField.setAccessible(true);
        aField.set(itsTopFrame, aProjectManager);
    }

    @After
    public void tearDown() {
        itsServer.stop();
        System.setProperty("user.dir", itsUserDir);
    }

    @Test
    public void searchFindsTheGlycosylatedPeptideOfTheDigest() throws Exception {
        GlycoPeptideSearchResultXMLParser aResults = search(
                MSGBundle.getValue("GLYCOPEPTIDE_SERVLET_PATH"), new GlycoPeptideXMLBuilder().createGlycoPeptideRequestXml(searchParameters()));
        // A successful search is expected to report error code -1.
        assertEquals(-1, aResults.getErrorCodeNo());
        Peptide aFound = find(aResults.getPeptideList(), "LVNETTEFAK");
        assertNotNull(aFound);
        assertEquals(PEPTIDE_MASS, aFound.getPeptideMass(), 0.001);

        assertTrue(siteCompositions(aFound).contains("Hex5HexNAc2"));

        // the alternate peptides of the digest, kept in the project's database folder
        File aAlternates = new File(itsDatabaseFolder, FileBundle.getValue("PEPTIDE_OUTPUT_FILE"));
        PeptideResultXMLParser aAlternateParser = new PeptideResultXMLParser(1, 100);
        aAlternateParser.parse(aAlternates);
        List<String> aSequences = new ArrayList<String>();
        for (Object aPeptide : aAlternateParser.getPeptideList()) {
            aSequences.add(((PeptideData) aPeptide).getSequence());
        }
        // The parsed alternates must match the count the search result reports.
        assertEquals(aResults.getAltPepCount(), aSequences.size());
        assertTrue(aSequences.toString(), aSequences.contains("LVNETTEFAK"));
    }

    /** Search again on peptides chosen from the alternates: only those that complete the precursor come back. */
    @Test
    public void reSearchOnChosenAlternatePeptides() throws Exception {
        GlycoPeptideSearchResultXMLParser aFirst = search(
                MSGBundle.getValue("GLYCOPEPTIDE_SERVLET_PATH"), new GlycoPeptideXMLBuilder().createGlycoPeptideRequestXml(searchParameters()));
        PeptideResultXMLParser aAlternateParser = new PeptideResultXMLParser(1, 100);
        aAlternateParser.parse(new File(itsDatabaseFolder, FileBundle.getValue("PEPTIDE_OUTPUT_FILE")));
        // Keyed by peptide ID in a TreeMap, so the request lists the chosen peptides in ID order.
        Map aChosen = new TreeMap();
        for (Object aPeptide : aAlternateParser.getPeptideList()) {
            PeptideData aData = (PeptideData) aPeptide;
            if ("LVNETTEFAK".equals(aData.getSequence()) || "GSEFNGTK".equals(aData.getSequence())) {
                aChosen.put(Integer.valueOf(aData.getPeptideId()), aData);
            }
        }
        assertEquals(2, aChosen.size());
        // The re-search request carries the precursor mass the first search reported.
        Document aRequest = new PeptideXMLBuilder().getPeptideDocumentObj(aChosen, searchParameters(), aFirst.getPIMass());

        GlycoPeptideSearchResultXMLParser aResults = search(
                MSGBundle.getValue("GLYCOPEPTIDE_RESEARCH_SERVLET_PATH"), aRequest);
        assertEquals(1, aResults.getPeptideList().size());
        Peptide aFound = find(aResults.getPeptideList(), "LVNETTEFAK");
        assertNotNull(aFound);
        assertTrue(siteCompositions(aFound).contains("Hex5HexNAc2"));
    }

    /** [M+2H]2+ of LVNETTEFAK with Hex5HexNAc2, tryptic digest without missed cleavages. */
    private static GlycoPeptideSearchParameters searchParameters() {
        GlycoPeptideSearchParameters aParams = new GlycoPeptideSearchParameters();
        // [M+2H]2+: (1150.587005 + 1216.422866 + 2.014552) / 2 = 1184.5122115.
        aParams.setPrecursorIonMByZ((PEPTIDE_MASS + MAN5_RESIDUES + 2 * PROTON) / 2);
        // A 0.02 tolerance around that m/z.
        aParams.setPrecursorIonMByZErrTlrnce(0.02f);
        aParams.setChargeState(2);
        aParams.setEnzymeUsed("Trypsin", 1);
        aParams.setNoOfMissClvge(0, 0);
        aParams.setSelectedAdduct("H");
        aParams.setSelectedIonMode("Positive", 0);
        return aParams;
    }

    /**
     * Sends one request to the given servlet, then parses the result file it leaves in the temp
     * folder.
     */
    private GlycoPeptideSearchResultXMLParser search(String theServletPath, Document theRequest) throws Exception {
        assertNotNull(theRequest);
        GlycoPeptideAnalysis aAnalysis = new GlycoPeptideAnalysis(itsTopFrame,
                new ServerInfo().getSGServerURL() + theServletPath, theRequest);
        // Called directly rather than through a Thread, so the result files exist when it returns.
        aAnalysis.run();
        assertFalse(aAnalysis.getProcessFlagStatus());
        assertFalse(aAnalysis.isSearchCancel());
        GlycoPeptideSearchResultXMLParser aResults = new GlycoPeptideSearchResultXMLParser();
        aResults.parse(new File(tempFolder() + FileBundle.getValue("GLYCOPEPTIDE_SRCH_OUTPUT_FILE")));
        return aResults;
    }

    private String tempFolder() {
        return itsFolder.getRoot() + File.separator + Utility.getTempFolderString() + File.separator;
    }

    /**
     * Returns null when no peptide has the sequence, which the callers assert against.
     */
    private static Peptide find(List thePeptides, String theSequence) {
        for (Object aPeptide : thePeptides) {
            if (theSequence.equals(((Peptide) aPeptide).getSequence())) {
                return (Peptide) aPeptide;
            }
        }
        return null;
    }

    /** The compositions the mapping file gives for the peptide's first site. */
    private List<String> siteCompositions(Peptide thePeptide) throws Exception {
        GlycoPeptideMappingXMLParser aMapping = new GlycoPeptideMappingXMLParser();
        aMapping.parse(new File(tempFolder() + FileBundle.getValue("GLYCOPEPTIDE_MAPPING_OUTPUT_FILE")));
        List<String> aCompositions = new ArrayList<String>();
        for (Object aGalmetia : aMapping.getGalmetiaInfoList()) {
            GalmetiaInfo aInfo = (GalmetiaInfo) aGalmetia;
            // The peptide's first site list holds galmetia IDs, matched here against each mapping
            // entry's ID.
            if (thePeptide.getFirstGSiteList().contains(Integer.valueOf(aInfo.getGalmetiaID()))) {
                aCompositions.add(aInfo.getComposition());
            }
        }
        return aCompositions;
    }
}
