/*
 * Runs GalmetiaAnalysis end to end against a SearchServerStandIn on this machine and checks what
 * it leaves behind. Each test writes the server's port into the configuration under a temporary
 * user.dir, so ServerInfo builds its URLs toward that server. Requests are written with the
 * program's own TxtBuilder, and the answers are read back from the temp folder with the parsers
 * the managers use. setUp must run first, because it redirects user.dir and builds a windowless
 * TopFrame; tearDown stops the server and puts user.dir back. The high-throughput and GpQA tests
 * run in two phases: an upload that yields a process number, then fetches with action number 1
 * that pass that number back.
 */
package com.braderen.glycomics.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.GPQCPeptideSearchResultParser;
import com.braderen.glycomics.control.SearchResultParser;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GPQCGalmetiaInfo;
import com.braderen.glycomics.data.GPQCPeptideInfo;
import com.braderen.glycomics.data.GPQCPeptideParameter;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.manager.SearchJobFixture;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.glycomics.utility.URLZipFileCreater;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.braderen.stub.searchserver.SearchServerStandIn;
import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * Glycan search: the request the program writes (TxtBuilder), sent by GalmetiaAnalysis to
 * the server named in Data/ServerConfig.xml, and the answer read by SearchResultParser as
 * GalmetiaManager.save() reads it. The search server is the stand-in, started on a free port.
 * No window is opened: the top frame is allocated without its Swing constructor.
 */
public class GalmetiaAnalysisTest {

    /** Hex5HexNAc2 (Man5): five hexoses, two N-acetylhexosamines and the water of the ends. */
    private static final double MAN5_MASS = 5 * 162.052824 + 2 * 203.079373 + 18.010565;

    /**
     * The singly charged sodium-adduct peaks below are the neutral mass plus this value. For Man5
     * that is 1234.433431 + 22.989218 = 1257.422649.
     */
    private static final double SODIUM = 22.989218;

    /**
     * Its root becomes user.dir, so the server configuration, the temp folder and every output
     * file are fresh in each test and are removed afterwards.
     */
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * Holds the real user.dir so tearDown can restore it; later tests in the same JVM resolve
     * their paths from it.
     */
    private String itsUserDir;

    /**
     * Stays null in the unreachable-server test, which never starts one; tearDown checks for that.
     */
    private SearchServerStandIn itsServer;

    /**
     * Built by allocateTopFrame with no constructor run, so its fields keep their defaults until a
     * setter such as setActionNo or setErrorFlag changes them.
     */
    private TopFrame itsTopFrame;

    @Before
    public void setUp() throws Exception {
        // The value is saved before the redirect; without the saved copy tearDown could not
        // restore it.
        itsUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", itsFolder.getRoot().getAbsolutePath());
        // the product information the start reads; the request names the version only
        if (Application.PROD_INFO_HASHMAP == null) {
            // The map is only created when absent, so one already filled by an earlier test in the
            // same JVM is kept.
            Application.PROD_INFO_HASHMAP = new HashMap();
        }
        itsTopFrame = allocateTopFrame();
        // Every test begins a search with action number -2; the two-phase tests switch to 1 before
        // they fetch.
        itsTopFrame.setActionNo(-2);
    }

    @After
    public void tearDown() {
        if (itsServer != null) {
            itsServer.stop();
        }
        // Restored after the server stops, so the next test class sees the real working directory
        // again.
        System.setProperty("user.dir", itsUserDir);
    }

    @Test
    public void searchFindsTheCompositionOfThePrecursorMass() throws Exception {
        // The actual port is read back with getPort and written into the configuration. The second
        // argument is 0 here; the high-throughput test passes 1500 and then waits 1600 ms before
        // it expects a finished job.
        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());

        // Both the precursor and the single peak are 1257.422649, the sodium adduct of Man5.
        writeRequest(requestFile(), MAN5_MASS + SODIUM, MAN5_MASS + SODIUM);
        // No document is passed, so the request the server gets comes from the Request.txt just
        // written to the temp folder.
        GalmetiaAnalysis aAnalysis = new GalmetiaAnalysis(itsTopFrame, searchUrl(), (Document) null, 0);
        aAnalysis.searchGlycans();

        // The flag is false both here and after the unreachable server, so only the output file
        // tells the two outcomes apart.
        assertFalse(aAnalysis.processFlagStatus());
        File aOutput = outputFile();
        assertTrue(aOutput.exists());
        SearchResultParser aParser = new SearchResultParser(aOutput);
        // The parser returns a list of GalmetiaInfo. The high-throughput test shows it returns
        // null when a peak matched no composition.
        List aGalmetias = aParser.parse();
        assertNotNull(aGalmetias);
        List<String> aCompositions = new ArrayList<String>();
        for (Object aGalmetia : aGalmetias) {
            aCompositions.add(((GalmetiaInfo) aGalmetia).getComposition());
        }
        // The message argument prints every composition found if the expected one is missing.
        assertTrue(aCompositions.toString(), aCompositions.contains("Hex5HexNAc2"));
        // The parser reports the database version as a float, and it is compared exactly with the
        // server's DB_VERSION parsed the same way.
        assertEquals(Float.parseFloat(SearchServerStandIn.DB_VERSION), aParser.getDBVersion(), 0.0f);
    }

    @Test
    public void searchOnAnUnreachableServerEndsWithoutResults() throws Exception {
        int aClosedPort;
        // The socket is opened on port 0 only to learn a free port number; once try-with-resources
        // closes it, nothing listens there.
        try (ServerSocket aSocket = new ServerSocket(0)) {
            aClosedPort = aSocket.getLocalPort();
        }
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), aClosedPort);
        writeRequest(requestFile(), MAN5_MASS + SODIUM, MAN5_MASS + SODIUM);
        // an earlier failure already reported to the user: the search only stops, with no dialog
        itsTopFrame.setErrorFlag(true);

        GalmetiaAnalysis aAnalysis = new GalmetiaAnalysis(itsTopFrame, searchUrl(), (Document) null, 0);
        aAnalysis.searchGlycans();

        assertFalse(aAnalysis.processFlagStatus());
        // Nothing came back, so no output file is written.
        assertFalse(outputFile().exists());
    }

    /** High-throughput search: upload of the profiles' requests, then the fetch while it runs and when done. */
    @Test
    public void highThroughputSearchIsUploadedAndItsResultsFetched() throws Exception {
        // The job should take about 1500 ms: the early fetch must come before that time and the
        // last fetch after it.
        itsServer = new SearchServerStandIn(0, 1500);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        // The temp folder path, with a trailing separator, so file names can be appended directly.
        String aTemp = itsFolder.getRoot() + File.separator + Utility.getTempFolderString() + File.separator;
        // profile 1 holds the Man5 peak, profile 2 a peak of no composition; no precursor: every peak is searched
        File aProfile1 = new File(aTemp + "1.txt");
        // Precursor 0 with the Man5 sodium peak at 1257.422649.
        writeRequest(aProfile1, 0, MAN5_MASS + SODIUM);
        File aProfile2 = new File(aTemp + "2.txt");
        writeRequest(aProfile2, 0, 123.4);
        // The entry names 1.txt and 2.txt carry the profile numbers that come back as
        // profileno=1,2 and as output_1.xml and output_2.xml.
        File aZip = new File(aTemp + "upload.zip");
        try (ZipOutputStream aOut = new ZipOutputStream(new FileOutputStream(aZip))) {
            for (File aFile : new File[] {aProfile1, aProfile2}) {
                aOut.putNextEntry(new ZipEntry(aFile.getName()));
                aOut.write(Files.readAllBytes(aFile.toPath()));
                aOut.closeEntry();
            }
        }

        // This constructor takes the zip's path instead of a request document and sends it to the
        // high-throughput servlet.
        GalmetiaAnalysis aUpload = new GalmetiaAnalysis(itsTopFrame,
                new ServerInfo().getSGServerURL() + MSGBundle.getValue("HIGHTHROUGHPUT_SERVLET_PATH"), aZip.getPath(), 0);
        aUpload.searchGlycans();
        // The process number identifies the uploaded job; each fetch URL passes it back as
        // processno.
        assertTrue(aUpload.getProcessRandomNo() > 0);
        // The zip is deleted by the upload, so a second upload of the same file would find
        // nothing.
        assertFalse(aZip.exists());

        // Action number 1 turns the later searchGlycans calls into fetches of the uploaded job.
        itsTopFrame.setActionNo(1);
        String aFetchUrl = new ServerInfo().getSGServerURL() + MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH")
                + "?profileno=1,2&processno=" + aUpload.getProcessRandomNo() + "&processid=1";
        GalmetiaAnalysis aEarly = new GalmetiaAnalysis(itsTopFrame, aFetchUrl, (Document) null, 0);
        aEarly.searchGlycans();
        // Fetched right after the upload, well inside 1500 ms, so the job still runs and
        // isContinue asks the caller to poll again.
        assertTrue(aEarly.isContinue);

        // 1600 ms is past the 1500 ms job time, so this fetch finds the job done.
        Thread.sleep(1600);
        GalmetiaAnalysis aFetch = new GalmetiaAnalysis(itsTopFrame, aFetchUrl, (Document) null, 0);
        aFetch.searchGlycans();
        assertFalse(aFetch.isContinue);
        File aResults = new File(aTemp + "HighThroughput");
        // Finished results are unpacked into the HighThroughput folder, one output_<profile>.xml
        // per profile.
        List aFound = new SearchResultParser(new File(aResults, "output_1.xml")).parse();
        assertNotNull(aFound);
        assertEquals("Hex5HexNAc2", ((GalmetiaInfo) aFound.get(0)).getComposition());
        assertTrue(new File(aResults, "output_2.xml").exists());
        // Profile 2's peak of 123.4 matches nothing, so its file exists but parses to null.
        assertEquals(null, new SearchResultParser(new File(aResults, "output_2.xml")).parse());
    }

    /** GpQA search: peptides of Parameter.txt against a profile's precursor, results as GPQCManager reads them. */
    @Test
    public void gpqcSearchScoresTheGlycoformsOfThePeptides() throws Exception {
        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        String aTemp = itsFolder.getRoot() + File.separator + Utility.getTempFolderString() + File.separator;
        // LVNETTEFAK with Hex5HexNAc2, [M+2H]2+; its MS/MS peaks: the peptide Y ion, the peptide+HexNAc Y ion, noise
        double aPeptideMass = 1150.587005;
        // Water is taken off because the glycan is bound to the peptide: 1234.433431 - 18.010565 =
        // 1216.422866.
        double aGlycanResidues = MAN5_MASS - 18.010565;
        StandardSearchParameters aParams = new StandardSearchParameters();
        // [M+2H]2+: (1150.587005 + 1216.422866 + 2 × 1.007276) / 2 = 1184.5122115.
        aParams.setParentIon((aPeptideMass + aGlycanResidues + 2 * 1.007276) / 2);
        aParams.setParentIonError(0.05f);
        aParams.setErrorTolUnit(1);
        aParams.setDerivitisation(0);
        aParams.setIonMode(1);
        aParams.setSelectedAdduct("H");
        aParams.setSelectedChargedItem("2");
        aParams.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);
        // Marks the parameters as a GpQA search before they are written as Parameter.txt.
        aParams.setIsGPQCSearch(true);
        // Insertion order keeps peptide 7 ahead of 8, and each key equals that peptide's ID.
        Map<Integer, GPQCPeptideParameter> aPeptides = new LinkedHashMap<Integer, GPQCPeptideParameter>();
        aPeptides.put(7, peptide(7, "LVNETTEFAK", aPeptideMass, 3));
        // GSEFNGTK plus any glycan does not give the precursor, so it should end in the failed
        // list.
        aPeptides.put(8, peptide(8, "GSEFNGTK", 838.382097, 5));
        aParams.setPeptideParameterMap(aPeptides);
        File aParameterFile = new File(aTemp + "Parameter.txt");
        // Parameter.txt is zipped together with the profile file and uploaded to the GpQA servlet.
        new TxtBuilder().createGPQCRequestParamTxtFile(aParams, aParameterFile.getPath(), "project");
        File aProfileFile = new File(aTemp + "12.txt");
        List aProfile = new ArrayList();
        // The first list holds the m/z values: peptide + H 1151.594281, peptide + HexNAc + H
        // 1354.673654, and noise at 500.0. The second list holds their intensities.
        aProfile.add(new ArrayList(Arrays.asList(Double.valueOf(aPeptideMass + 1.007276),
                Double.valueOf(aPeptideMass + 203.079373 + 1.007276), Double.valueOf(500.0))));
        aProfile.add(new ArrayList(Arrays.asList(Double.valueOf(1000.0), Double.valueOf(800.0), Double.valueOf(300.0))));
        // The name 12.txt makes this profile number 12, which reappears as profileno=12 and in the
        // output_12 file names.
        new TxtBuilder().createRequestTxtFile(aProfile, aParams, aProfileFile.getPath(), 0, "MS", "profile", "project", false);
        File aZip = new File(aTemp + "gpqc.zip");
        try (ZipOutputStream aOut = new ZipOutputStream(new FileOutputStream(aZip))) {
            for (File aFile : new File[] {aProfileFile, aParameterFile}) {
                aOut.putNextEntry(new ZipEntry(aFile.getName()));
                aOut.write(Files.readAllBytes(aFile.toPath()));
                aOut.closeEntry();
            }
        }
        GalmetiaAnalysis aUpload = new GalmetiaAnalysis(itsTopFrame,
                new ServerInfo().getSGServerURL() + MSGBundle.getValue("GPQC_SERVLET_PATH"), aZip.getPath(), 0);
        aUpload.searchGlycans();
        assertTrue(aUpload.getProcessRandomNo() > 0);

        itsTopFrame.setActionNo(1);
        GalmetiaAnalysis aFetch = new GalmetiaAnalysis(itsTopFrame, new ServerInfo().getSGServerURL()
                + MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH") + "?profileno=12&processno="
                + aUpload.getProcessRandomNo() + "&processid=1", (Document) null, 0);
        aFetch.searchGlycans();
        assertFalse(aFetch.isContinue);

        File aResults = new File(aTemp + "HighThroughput");
        GPQCPeptideSearchResultParser aPeptideParser = new GPQCPeptideSearchResultParser();
        // Peptide results go to output_12_Peptide.xml, apart from the glycan results in
        // output_12.xml.
        aPeptideParser.parse(new File(aResults, "output_12_Peptide.xml"));
        // Only LVNETTEFAK fits the precursor; GSEFNGTK is the one failed peptide.
        assertEquals(1, aPeptideParser.getPeptideList().size());
        assertEquals(1, aPeptideParser.getFailedPeptideList().size());
        GPQCPeptideInfo aFound = (GPQCPeptideInfo) aPeptideParser.getPeptideList().get(0);
        assertEquals(7, aFound.getPeptideId());
        GPQCGalmetiaInfo aGlycoform = (GPQCGalmetiaInfo) aFound.getGPQCGalmetiaInfoMap().values().iterator().next();
        // The first percentage map of the glycoform is keyed by galmetia number; its value is a
        // list of percentages.
        Map aPercent = (Map) aGlycoform.getGalmetiaPercentList().get(0);
        String aGalmetiaNo = aPercent.keySet().iterator().next().toString();
        // two of the three peaks are Y ions of the glycoform
        assertEquals(200.0 / 3, ((Double) ((List) aPercent.get(aGalmetiaNo)).get(0)).doubleValue(), 0.001);
        // the glycopeptide's share (the last of its percentage matches): the same two peaks
        assertEquals(200.0 / 3, ((Double) aGlycoform.getPepPerMatch().get(5)).doubleValue(), 0.001);
        // The two-argument constructor and parse(true) return a map keyed by galmetia number, used
        // here to turn the number into a composition.
        Map aGalmetias = new SearchResultParser(new File(aResults, "output_12.xml"), true).parse(true);
        assertEquals("Hex5HexNAc2", ((GalmetiaInfo) aGalmetias.get(Integer.valueOf(aGalmetiaNo))).getComposition());
    }

    /**
     * Theoretical fragments of a search result, as GalmetiaManager fetches them to save:
     * the fragment URL of ServerInfo, the zipped reply unpacked by URLZipFileCreater and read by
     * FragmentParser. The stand-in fragments the composition of the galmetia ID it is sent.
     */
    @Test
    public void fragmentSearchAnswersTheFragmentsOfTheCompositionSent() throws Exception {
        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        // The fragment output path below lies in the temp folder, which no earlier step of this
        // test has created.
        new File(itsFolder.getRoot(), Utility.getTempFolderString()).mkdirs();
        // Hex5HexNAc2 as the stand-in's search names it, sodium adduct, singly charged (IonMode 2: positive), free reducing end
        String aUrl = new ServerInfo().getFragmentSrchUrl(1, "SI52000", 1, 1, 1, 1, 1, 2, "Free", 2, SODIUM, 0f, "", 0, "", "1");

        // With true the reply is handled as a zip and unpacked below; the unknown-ID test passes
        // false and parses the stream directly.
        InputStream aStream = new GalmetiaAnalysis().getFragDetailInputStream(aUrl, true);
        String aOutputPath = itsFolder.getRoot() + File.separator + Utility.getTempFolderString() + File.separator
                + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");
        // The count of files written. The single one is read from the output path with "1.xml"
        // appended.
        int aFiles = new URLZipFileCreater().getFragFileFromStream(aStream, aOutputPath);
        assertEquals(1, aFiles);
        FragmentParser aParser = new FragmentParser();
        FragmentInfoDetail aDetail = aParser.parse(new File(aOutputPath + "1.xml"), new FragmentInfoDetail());

        assertFalse(aParser.getIsError());
        // The parent ion is the sodium adduct of Man5, 1257.422649.
        assertEquals(MAN5_MASS + SODIUM, aDetail.getParentIonM_Z(), 0.001);
        Map<String, Double> aMbyZ = new HashMap<String, Double>();
        // Each row is a Vector whose index 1 holds the fragment label and index 2 its m/z as a
        // string.
        for (Object aRow : aDetail.getGlycosidicVector()) {
            aMbyZ.put((String) ((Vector) aRow).get(1), Double.valueOf((String) ((Vector) aRow).get(2)));
        }
        // 6 x 3 parts of Hex5HexNAc2, less the empty one and the whole, each with B, C, Y and Z
        assertEquals(16 * 4, aMbyZ.size());
        // A B ion carries residues without water: Hex1 + Na = 185.042042. C ions add water:
        // C2[Hex2] = 365.105431.
        assertEquals(162.052824 + SODIUM, aMbyZ.get("B<sub>1</sub>[Hex1]"), 0.001);
        assertEquals(2 * 162.052824 + 18.010565 + SODIUM, aMbyZ.get("C<sub>2</sub>[Hex2]"), 0.001);
        // Y ions carry water: 933.317001 for Hex3HexNAc2 + Na. Z ions do not: Z1[HexNAc1] is
        // 226.068591.
        assertEquals(3 * 162.052824 + 2 * 203.079373 + 18.010565 + SODIUM, aMbyZ.get("Y<sub>5</sub>[Hex3HexNAc2]"), 0.001);
        assertEquals(203.079373 + SODIUM, aMbyZ.get("Z<sub>1</sub>[HexNAc1]"), 0.001);
    }

    /** A galmetia ID the server does not know: the reply is an error document, read as the unsaved display reads it. */
    @Test
    public void fragmentSearchOfAnUnknownGalmetiaReportsNoResult() throws Exception {
        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        // The galmetia ID here is one the server does not know.
        String aUrl = new ServerInfo().getFragmentSrchUrl(1, "G00001", 1, 1, 1, 1, 1, 1, "Free", 1, 1.007276, 0f, "", 0, "", "1");

        FragmentParser aParser = new FragmentParser();
        // With false the reply stream goes straight to the parser; on the error document it
        // returns null and records the message.
        FragmentInfoDetail aDetail = aParser.parse(new GalmetiaAnalysis().getFragDetailInputStream(aUrl, false));

        assertEquals(null, aDetail);
        assertTrue(aParser.getIsError());
        assertEquals("NO_RESULT_FOUND", aParser.getErrorMsg());
    }

    /**
     * Builds a peptide with one N-linked site, stored under the site position itself as key.
     */
    private static GPQCPeptideParameter peptide(int theId, String theSequence, double theMass, int theSite) {
        GPQCPeptideParameter aPeptide = new GPQCPeptideParameter();
        aPeptide.setPeptideID(theId);
        aPeptide.setPeptideSeq(theSequence);
        aPeptide.setPeptideMass(theMass);
        Map aSites = new LinkedHashMap();
        PepGSiteInformation aSite = new PepGSiteInformation();
        aSite.setSiteOfGlyRel(theSite);
        aSite.setGalmetiaType("N-Linked");
        aSites.put(Integer.valueOf(theSite), aSite);
        aPeptide.setGSiteGTypeMap(aSites);
        return aPeptide;
    }

    /**
     * The glycan search servlet on the server that ServerInfo reads from the configuration written
     * in each test.
     */
    private String searchUrl() throws Exception {
        return new ServerInfo().getSGServerURL() + MSGBundle.getValue("GALMETIA_SERVLET_PATH");
    }

    /**
     * The single-search result file, named by FileBundle, inside the temp folder.
     */
    private File outputFile() {
        return new File(itsFolder.getRoot(), Utility.getTempFolderString() + File.separator
                + FileBundle.getValue("SRCH_OUTPUT_FILE"));
    }

    private File requestFile() {
        return new File(itsFolder.getRoot(), Utility.getTempFolderString() + File.separator + "Request.txt");
    }

    /** The request of a one-peak profile (sodium adduct, 0.05 Da), written by the program's TxtBuilder. */
    private void writeRequest(File theFile, double thePrecursor, double thePeak) {
        // Negative ion mode flag 1, sodium adduct, charge 1 and 0.05 tolerance are the same for
        // every profile these tests write.
        StandardSearchParameters aParams = new StandardSearchParameters();
        aParams.setParentIon(thePrecursor);
        aParams.setParentIonError(0.05f);
        aParams.setErrorTolUnit(1);
        aParams.setDerivitisation(0);
        aParams.setIonMode(1);
        aParams.setSelectedAdduct("Na");
        aParams.setSelectedChargedItem("1");
        aParams.getAdvSrchParam().setSelectedNonReducingSugar(new ArrayList(), new String[0]);
        // The profile is two parallel lists, m/z values then intensities, each with one peak here.
        List aProfile = new ArrayList();
        aProfile.add(new ArrayList(Arrays.asList(Double.valueOf(thePeak))));
        aProfile.add(new ArrayList(Arrays.asList(Double.valueOf(1000.0))));
        new TxtBuilder().createRequestTxtFile(aProfile, aParams, theFile.getPath(), 0, "MS", "profile", "project", false);
        // Fails early if TxtBuilder wrote nothing, before any search runs.
        assertTrue(theFile.exists());
    }

    /** The top frame's fields without its window (no display in the test). */
    static TopFrame allocateTopFrame() throws Exception {
        // Unsafe.allocateInstance creates the object without running any constructor, so no Swing
        // window or display is needed. It is reached through reflection and left package-private
        // and static so GlycoPeptideAnalysisTest reuses it.
        Field aField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        aField.setAccessible(true);
        Object aUnsafe = aField.get(null);
        return (TopFrame) aUnsafe.getClass().getMethod("allocateInstance", Class.class).invoke(aUnsafe, TopFrame.class);
    }
}
