/*
 * Stand-in for the search server, a web application of its own that is not part of this source.
 * It is a small HTTP server for this machine that speaks each servlet's protocol as the client
 * code writes and reads it (GalmetiaAnalysis, GlycoPeptideAnalysis, ProteinUpdateAnalysis, the
 * high-throughput and GpQA upload, status and result fetches in GalmetiaManager and GPQCManager,
 * GetConfigDataServlet, DataBaseVersionServlet and the database-name servlets). Every answer is
 * worked out from the request: a glycan search returns the compositions whose mass, from
 * monosaccharide residue masses, matches the request's precursor within its tolerance (each with
 * its percentage match: the share of the request's MS/MS peaks that its fragments explain; no
 * composition: the error "No results found"); a
 * glycopeptide search digests the stand-in's few protein sequences with the request's enzyme and
 * returns the N-glycosite peptides whose mass plus a composition's residues matches the precursor
 * (a re-search does the same for the peptide ids it is sent); a GpQA batch answers, for each
 * profile and each peptide of its Parameter.txt, the compositions that complete the peptide to the
 * precursor, scored by the MS/MS peaks they explain; a status request returns the state of the
 * processes it names. A hit whose composition is a structure of the stand-in's structure library
 * (the KCF motifs of Data/CoreMotifs) carries that structure (strucInfo: residues and linkages).
 * The fragment search (FragmentSearchServlet) decodes the composition from the stand-in galmetia
 * ID it is sent; for a composition of the library its glycosidic (but on a peptide) and cross-ring
 * fragments are those of the structure, computed by the program's own FragmentManager, each naming
 * the residues it cleaves by their numbers in strucInfo; otherwise the glycosidic fragments are
 * B, C, Y, Z of every part of the composition (with the request's reducing end, adduct and
 * charge) and the cross-ring section stays empty, as do double cleavages.
 *
 * Start from run/ (its Data/CoreMotifs, and a copy of its constant database, which the
 * fragmentation reads; the program started from run/ opens the constant database itself):
 * java com.braderen.stub.searchserver.SearchServerStandIn [port] [seconds a batch runs]
 * with the program's classpath (README: mvn exec:exec -Dmain=...), on port 8766 by default, the
 * port of run/Data/ServerConfig.xml, which points the program at it (the update server has 8765).
 */
package com.braderen.stub.searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SearchServerStandIn {

    /** Version of the stand-in's glycan database, reported by the version and config servlets: a whole number, as Utility.isServerRunning reads it with Integer.parseInt. */
    public static final String DB_VERSION = "1";

    /** Highest number of profiles one high-throughput request may hold. */
    public static final int PROFILE_ALLOWED_COUNT = 10000;

    /** Monosaccharide residue names, in the order of the composition string. */
    static final String[] RESIDUE_NAMES = {"Hex", "HexNAc", "dHex", "NeuAc", "NeuGc"};

    /** Monoisotopic residue masses, underivatised. */
    static final double[] RESIDUE_MASSES = {162.052824, 203.079373, 146.057909, 291.095417, 307.090331};

    /** Monoisotopic residue masses, permethylated. */
    static final double[] PERMETHYLATED_RESIDUE_MASSES = {204.099774, 245.126323, 174.089209, 361.173667, 391.184231};

    /** Highest count of each residue in the stand-in's composition space. */
    static final int[] RESIDUE_MAX = {12, 8, 4, 4, 2};

    static final double WATER = 18.010565;

    /** Reducing and non-reducing end of a permethylated glycan: the water plus two methyl groups. */
    static final double PERMETHYLATED_ENDS = 46.041865;

    static final double PROTON = 1.007276;

    private final HttpServer itsServer;

    /** Milliseconds a batch process takes from its upload until its results are ready. */
    private final long itsBatchMillis;

    /** Batch processes received, by process number. */
    private final Map<String, BatchProcess> itsProcesses = new ConcurrentHashMap<String, BatchProcess>();

    private final Random itsRandom = new Random();

    /** One uploaded high-throughput or GpQA request. */
    static class BatchProcess {
        long itsReadyAt;
        /** Request text of each profile, by profile number, in upload order. */
        Map<String, Map<String, String>> itsProfiles = new LinkedHashMap<String, Map<String, String>>();
        boolean itsFetched;
        /** For a GpQA process: the peptides of Parameter.txt (Peptide_id, Sequence, PeptideMass, GSite). */
        List<Map<String, String>> itsPeptides;
    }

    public SearchServerStandIn(int thePort, long theBatchMillis) throws IOException {
        itsBatchMillis = theBatchMillis;
        itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", thePort), 0);
        itsServer.createContext("/", this::handle);
    }

    public void start() {
        itsServer.start();
    }

    public void stop() {
        itsServer.stop(0);
    }

    public int getPort() {
        return itsServer.getAddress().getPort();
    }

    public static void main(String[] theArgs) throws Exception {
        int aPort = theArgs.length > 0 ? Integer.parseInt(theArgs[0]) : 8766;
        long aSeconds = theArgs.length > 1 ? Long.parseLong(theArgs[1]) : 5;
        // the constant database and queries the fragmentation reads, opened as the program opens them,
        // from a copy: the program started from the same folder holds SGProjects/ConstantDB itself
        File aCopy = java.nio.file.Files.createTempDirectory("ConstantDB").toFile();
        for (File aFile : new File(System.getProperty("user.dir"), "SGProjects" + File.separator + "ConstantDB").listFiles()) {
            if (aFile.isFile() && !aFile.getName().endsWith(".lock.db")) {
                java.nio.file.Files.copy(aFile.toPath(), new File(aCopy, aFile.getName()).toPath());
            }
        }
        com.braderen.product.database.PAppDataBase.setQuerymanager(new com.braderen.product.database.QueryManager(
                SearchServerStandIn.class.getClassLoader().getResourceAsStream("XMLFiles/GMQueries.xml")));
        com.braderen.product.utility.ProteinDataBase.setDatabase(new com.braderen.product.database.JDSDatabase());
        com.braderen.product.utility.ProteinDataBase.setDBPathAndName(aCopy.getPath(), "ConstantDB");
        com.braderen.product.utility.ProteinDataBase.openConnection("pbi", "pbi");
        SearchServerStandIn aServer = new SearchServerStandIn(aPort, aSeconds * 1000L);
        aServer.start();
        System.out.println("Search server stand-in on http://127.0.0.1:" + aServer.getPort() + "/simglycan");
    }

    private void handle(HttpExchange theExchange) throws IOException {
        try {
            String aPath = theExchange.getRequestURI().getPath();
            String aServlet = aPath.substring(aPath.lastIndexOf('/') + 1);
            if (aServlet.indexOf('.') != -1) {
                aServlet = aServlet.substring(aServlet.lastIndexOf('.') + 1);
            }
            byte[] aBody = readAll(theExchange.getRequestBody());
            Map<String, String> aQuery = parseQuery(theExchange.getRequestURI().getRawQuery());
            String aContentType = theExchange.getRequestHeaders().getFirst("Content-Type");
            if (aContentType != null && aContentType.startsWith("application/x-www-form-urlencoded")) {
                aQuery.putAll(parseQuery(new String(aBody, StandardCharsets.UTF_8)));
            }
            String aEncoding = theExchange.getRequestHeaders().getFirst("Accept-Encoding");
            switch (aServlet) {
                case "GalmetiaSearchServlet":
                case "SequenceSearchServlet":
                    glycanSearch(theExchange, aBody, aEncoding);
                    break;
                case "BatchSearchServlet":
                case "GPQCSearchServlet":
                    batchUpload(theExchange, aBody, aServlet.equals("GPQCSearchServlet"));
                    break;
                case "HTPRequestStatusServlet":
                    processStatus(theExchange, aQuery);
                    break;
                case "HTPSearchStatusServlet":
                    sendStatusHeader(theExchange, "Profile_Allowed_Count=" + PROFILE_ALLOWED_COUNT);
                    break;
                case "OutputRequestServlet":
                    batchResults(theExchange, aQuery);
                    break;
                case "DataBaseVersionServlet":
                    sendText(theExchange, DB_VERSION + "\n");
                    break;
                case "GetConfigDataServlet":
                    sendText(theExchange, "DB_Version=" + DB_VERSION + "\nMAX_PROFILE_ALLOWED=" + PROFILE_ALLOWED_COUNT + "\n");
                    break;
                case "FetchDatabaseNameServlet":
                case "FetchPeptideDBNamesServlet":
                    sendText(theExchange, "StandInGlycans\n");
                    break;
                case "GlycoPeptideSearchServlet":
                case "GlycoPeptideReSearchServlet":
                    glycoPeptideSearch(theExchange, aBody, aServlet.equals("GlycoPeptideReSearchServlet"));
                    break;
                case "FragmentSearchServlet":
                    fragmentSearch(theExchange, aQuery, aEncoding);
                    break;
                case "RetrieveUpdatedProteinServlet":
                    proteinUpdate(theExchange, aQuery);
                    break;
                default:
                    theExchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
            sendText(theExchange, "error errormsg=" + theEx.getMessage() + "\n");
        } finally {
            theExchange.close();
        }
    }

    // ------------------------------------------------------------------ glycan search

    /**
     * The request is a gzip of Request.txt (Accept-Encoding txtcompress, key=value lines) or of
     * Request.xml (compress); the answer is a gzip of SearchOutput.xml.
     */
    private void glycanSearch(HttpExchange theExchange, byte[] theBody, String theEncoding) throws IOException {
        byte[] aRequest = readAll(new GZIPInputStream(new ByteArrayInputStream(theBody)));
        Map<String, String> aParams;
        List<Double> aPeaks;
        if ("compress".equals(theEncoding)) {
            String aXml = new String(aRequest, StandardCharsets.UTF_8);
            aParams = parseXmlLeaves(aXml);
            aPeaks = new ArrayList<Double>();
            java.util.regex.Matcher aMatcher = java.util.regex.Pattern.compile("<mbyz>([^<]*)</mbyz>").matcher(aXml);
            while (aMatcher.find()) {
                if (isNumber(aMatcher.group(1))) {
                    aPeaks.add(Double.valueOf(aMatcher.group(1).trim()));
                }
            }
        } else {
            aParams = new LinkedHashMap<String, String>();
            aPeaks = new ArrayList<Double>();
            parseRequestText(new String(aRequest, StandardCharsets.UTF_8), aParams, aPeaks);
        }
        // a sequence search (Request.xml of a sequence node) asks by composition, mass or precursor m/z
        String aXml = aParams.containsKey("parentmz") ? sequenceSearchXml(aParams) : searchResultXml(aParams, aPeaks);
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        GZIPOutputStream aGzip = new GZIPOutputStream(aOut);
        aGzip.write(aXml.getBytes(StandardCharsets.UTF_8));
        aGzip.close();
        send(theExchange, aOut.toByteArray());
    }

    /** Reads key=value lines; the m/z values between mbyzstart= and mbyzend go to thePeaks. */
    static void parseRequestText(String theText, Map<String, String> theParams, List<Double> thePeaks) {
        boolean aInPeaks = false;
        String aListKey = null;
        for (String aLine : theText.split("\r?\n")) {
            String aTrim = aLine.trim();
            if (aTrim.equals("mbyzstart=")) {
                aInPeaks = true;
                continue;
            }
            if (aTrim.endsWith("start=")) {
                aListKey = aTrim;
                continue;
            }
            if (aTrim.equals("mbyzend")) {
                aInPeaks = false;
                continue;
            }
            if (aListKey != null) {
                if (aTrim.endsWith("end") && aTrim.indexOf('=') == -1 && !isNumber(aTrim)) {
                    aListKey = null;
                }
                continue;
            }
            if (aInPeaks) {
                if (isNumber(aTrim)) {
                    thePeaks.add(Double.valueOf(aTrim));
                }
                continue;
            }
            int aEq = aTrim.indexOf('=');
            if (aEq > 0) {
                theParams.put(aTrim.substring(0, aEq).trim().toLowerCase(Locale.ROOT), aTrim.substring(aEq + 1).trim());
            }
        }
    }

    /** A glycan composition with its counts of each residue. */
    static class Composition {
        int[] itsCounts;
        double itsMass;

        String getName() {
            StringBuilder aName = new StringBuilder();
            for (int i = 0; i < itsCounts.length; i++) {
                if (itsCounts[i] > 0) {
                    aName.append(RESIDUE_NAMES[i]).append(itsCounts[i]);
                }
            }
            return aName.toString();
        }

        String getId() {
            StringBuilder aId = new StringBuilder("SI");
            for (int aCount : itsCounts) {
                aId.append(aCount);
            }
            return aId.toString();
        }
    }

    /**
     * The compositions whose neutral mass (residues plus the reducing and non-reducing ends) lies
     * within the tolerance of the given neutral mass.
     */
    static List<Composition> matchCompositions(double theNeutralMass, double theToleranceDa, boolean thePermethylated) {
        return matchCompositions(theNeutralMass, theToleranceDa, thePermethylated, thePermethylated ? PERMETHYLATED_ENDS : WATER);
    }

    /** As above with the ends' mass given: 0 for a glycan on a peptide, whose residues alone add to it. */
    static List<Composition> matchCompositions(double theNeutralMass, double theToleranceDa, boolean thePermethylated, double theEnds) {
        double[] aMasses = thePermethylated ? PERMETHYLATED_RESIDUE_MASSES : RESIDUE_MASSES;
        double aEnds = theEnds;
        List<Composition> aList = new ArrayList<Composition>();
        int[] aCounts = new int[RESIDUE_NAMES.length];
        enumerate(0, aCounts, 0.0, aMasses, aEnds, theNeutralMass, theToleranceDa, aList);
        return aList;
    }

    private static void enumerate(int theIndex, int[] theCounts, double theSum, double[] theMasses, double theEnds,
            double theTarget, double theTol, List<Composition> theList) {
        if (theSum + theEnds > theTarget + theTol) {
            return;
        }
        if (theIndex == theCounts.length) {
            int aTotal = 0;
            for (int aCount : theCounts) {
                aTotal += aCount;
            }
            double aMass = theSum + theEnds;
            if (aTotal > 0 && Math.abs(aMass - theTarget) <= theTol) {
                Composition aComp = new Composition();
                aComp.itsCounts = theCounts.clone();
                aComp.itsMass = aMass;
                theList.add(aComp);
            }
            return;
        }
        for (int n = 0; n <= RESIDUE_MAX[theIndex]; n++) {
            theCounts[theIndex] = n;
            enumerate(theIndex + 1, theCounts, theSum + n * theMasses[theIndex], theMasses, theEnds, theTarget, theTol, theList);
        }
        theCounts[theIndex] = 0;
    }

    /** The client parses SearchOutput.xml validating, so the answer carries its grammar. */
    static final String SEARCH_RESULT_DTD = "<!DOCTYPE search_result [\n"
            + "<!ELEMENT search_result (dbversion?, (error | galmetia*))>\n"
            + "<!ELEMENT error (codeNo, message)>\n<!ELEMENT codeNo (#PCDATA)>\n<!ELEMENT message (#PCDATA)>\n"
            + "<!ELEMENT dbversion (#PCDATA)>\n"
            + "<!ELEMENT galmetia (chemname, comp, mscomp, mass, compmass, pionmbyz, pionmass, zscore, xscore, yscore, proximityscore?, PSGM?, PSCM?, PGGM?, PCGM?, name, class, sequence, strucInfo?)>\n"
            + "<!ATTLIST galmetia no CDATA #REQUIRED id CDATA #REQUIRED idnew CDATA #REQUIRED>\n"
            + "<!ELEMENT chemname (#PCDATA)>\n<!ELEMENT comp (#PCDATA)>\n<!ELEMENT mscomp (#PCDATA)>\n"
            + "<!ELEMENT mass (#PCDATA)>\n<!ELEMENT compmass (#PCDATA)>\n<!ELEMENT pionmbyz (#PCDATA)>\n"
            + "<!ELEMENT pionmass (#PCDATA)>\n<!ELEMENT zscore (#PCDATA)>\n<!ELEMENT xscore (#PCDATA)>\n"
            + "<!ELEMENT yscore (#PCDATA)>\n<!ELEMENT proximityscore (#PCDATA)>\n<!ELEMENT PSGM (#PCDATA)>\n<!ELEMENT PSCM (#PCDATA)>\n<!ELEMENT PGGM (#PCDATA)>\n<!ELEMENT PCGM (#PCDATA)>\n"
            + "<!ELEMENT name (#PCDATA)>\n<!ELEMENT class (#PCDATA)>\n<!ELEMENT sequence (#PCDATA)>\n"
            // the structure of a hit: its residues (numbered 1.. in order) and the linkages between them
            + "<!ELEMENT strucInfo (node*, edge*)>\n<!ELEMENT node (Name, Xcord, Ycord, NoOfBranch, type)>\n"
            + "<!ELEMENT edge (LNode, LeftAnnoType, LeftCNo, RNode, RightAnnoType, RightCNo)>\n"
            + "<!ELEMENT Name (#PCDATA)>\n<!ELEMENT Xcord (#PCDATA)>\n<!ELEMENT Ycord (#PCDATA)>\n<!ELEMENT NoOfBranch (#PCDATA)>\n"
            + "<!ELEMENT type (#PCDATA)>\n<!ELEMENT LNode (#PCDATA)>\n<!ELEMENT LeftAnnoType (#PCDATA)>\n<!ELEMENT LeftCNo (#PCDATA)>\n"
            + "<!ELEMENT RNode (#PCDATA)>\n<!ELEMENT RightAnnoType (#PCDATA)>\n<!ELEMENT RightCNo (#PCDATA)>\n]>\n";

    /** Builds SearchOutput.xml for the precursor of the request, or for each peak when it has none. */
    static String searchResultXml(Map<String, String> theParams, List<Double> thePeaks) {
        double aPrecursor = getDouble(theParams, "parentionmyz", 0);
        double aError = getDouble(theParams, "parentionerror", 0.5);
        int aUnit = (int) getDouble(theParams, "errortoleranceunit", 1);
        int aIonMode = (int) getDouble(theParams, "ionmode", 2);
        double aAdductMass = getDouble(theParams, "adductmass", PROTON);
        if (aAdductMass <= 0) {
            aAdductMass = PROTON;
        }
        int aCharge = (int) getDouble(theParams, "chargestate", 1);
        if (aCharge <= 0) {
            aCharge = 1;
        }
        // the request names the derivatisation by its place in the search dialog's list: 1 underivatized, 2 permethylated
        boolean aPermethylated = (int) getDouble(theParams, "derivatisation", 0) == 2;
        double aPeptideMass = getDouble(theParams, "peptidemass", 0);
        // the MS/MS peaks that the fragments explain: those of a batch profile stand in msmspeaks
        List<Double> aMsMsPeaks = thePeaks;
        if (theParams.get("msmspeaks") != null && theParams.get("msmspeaks").length() > 0) {
            aMsMsPeaks = new ArrayList<Double>();
            for (String aPeak : theParams.get("msmspeaks").split(",")) {
                aMsMsPeaks.add(Double.valueOf(aPeak));
            }
        }
        List<Double> aIons = new ArrayList<Double>();
        if (aPrecursor > 0) {
            aIons.add(aPrecursor);
        } else {
            aIons.addAll(thePeaks);
        }
        StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(SEARCH_RESULT_DTD).append("<search_result>\n");
        aXml.append("<dbversion>").append(DB_VERSION).append("</dbversion>\n");
        int aNumber = 0;
        for (double aIon : aIons) {
            // neutral mass from the ion: add the charge's adducts in negative mode (ionmode 1), remove them in positive (2)
            double aNeutral = aIonMode == 1 ? aIon * aCharge + aCharge * aAdductMass : aIon * aCharge - aCharge * aAdductMass;
            double aTolMz = aUnit == 3 ? aIon * aError / 1e6 : (aUnit == 2 ? aError / 1000.0 : aError);
            double aTolMass = aTolMz * aCharge;
            // with a known peptide the glycan's residues complete the peptide to the precursor
            List<Composition> aMatches = aPeptideMass > 0 ? matchCompositions(aNeutral - aPeptideMass, aTolMass, aPermethylated, 0.0)
                    : matchCompositions(aNeutral, aTolMass, aPermethylated);
            for (Composition aComp : aMatches) {
                aNumber++;
                // the glycan's mass error: with a known peptide its residues plus the peptide against the precursor
                int aScore = (int) Math.round(100.0 * (1.0 - Math.abs(aComp.itsMass + aPeptideMass - aNeutral) / (aTolMass > 0 ? aTolMass : 1)));
                appendGalmetia(aXml, aNumber, aComp, aPeptideMass > 0 ? WATER : 0, aIon, aNeutral, aScore, percentMatches(theParams, aMsMsPeaks, aComp, aPeptideMass, aCharge, aIon));
            }
        }
        appendNoResult(aXml, aNumber);
        aXml.append("</search_result>\n");
        return aXml.toString();
    }

    /**
     * The answer to a sequence search: the composition it names (glycancomposition, or glycanmscomposition, e.g.
     * Hex5HexNAc2), else the compositions of its mass (mass and tolerance), else those of its
     * precursor m/z (parentmz, with its tolerance, charge, ion mode and adduct mass).
     */
    static String sequenceSearchXml(Map<String, String> theParams) {
        List<Composition> aFound = new ArrayList<Composition>();
        double aIon = 0;
        String aName = theParams.getOrDefault("glycancomposition", "").trim();
        // the glycopeptide's composition dialog asks by the composition in MS notation
        if (aName.isEmpty() || aName.equals("null")) {
            aName = theParams.getOrDefault("glycanmscomposition", "").trim();
        }
        java.util.regex.Matcher aParts = java.util.regex.Pattern.compile("(HexNAc|Hex|dHex|NeuAc|NeuGc)(\\d+)").matcher(aName);
        int[] aCounts = new int[RESIDUE_NAMES.length];
        boolean aNamed = false;
        while (aParts.find()) {
            aCounts[java.util.Arrays.asList(RESIDUE_NAMES).indexOf(aParts.group(1))] += Integer.parseInt(aParts.group(2));
            aNamed = true;
        }
        double aMass = getDouble(theParams, "mass", 0);
        double aParentMz = getDouble(theParams, "parentmz", 0);
        if (aNamed) {
            Composition aComp = new Composition();
            aComp.itsCounts = aCounts;
            aComp.itsMass = residueSum(aCounts) + WATER;
            aFound.add(aComp);
        } else if (aMass > 0) {
            aFound = matchCompositions(aMass, getDouble(theParams, "tolerance", 0.5), false);
        } else if (aParentMz > 0) {
            int aCharge = Math.max(1, (int) getDouble(theParams, "chargestate", 1));
            double aAdductMass = getDouble(theParams, "adductmass", PROTON);
            boolean aNegative = "Negative".equalsIgnoreCase(theParams.getOrDefault("ionmode", ""));
            double aNeutral = aNegative ? aParentMz * aCharge + aCharge * aAdductMass : aParentMz * aCharge - aCharge * aAdductMass;
            aFound = matchCompositions(aNeutral, getDouble(theParams, "parentmzmztolerance", 0.5) * aCharge, false);
            aIon = aParentMz;
        }
        StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(SEARCH_RESULT_DTD).append("<search_result>\n");
        aXml.append("<dbversion>").append(DB_VERSION).append("</dbversion>\n");
        int aNumber = 0;
        for (Composition aComp : aFound) {
            aNumber++;
            appendGalmetia(aXml, aNumber, aComp, 0, aIon, aComp.itsMass, 100, null);
        }
        appendNoResult(aXml, aNumber);
        aXml.append("</search_result>\n");
        return aXml.toString();
    }

    /** Without a hit the answer is the error the program reads: its message is the key of the program's "No results found." text. */
    static void appendNoResult(StringBuilder theXml, int theHits) {
        if (theHits == 0) {
            theXml.append("<error>\n<codeNo>6</codeNo>\n<message>No results found .</message>\n</error>\n");
        }
    }

    /**
     * The percentage match of a hit: the share of the request's MS/MS peaks that its single
     * glycosidic, single cross-ring, glycosidic/glycosidic and cross-ring/glycosidic fragments (those
     * the fragment search answers for it, at each charge up to the precursor's) explain; null without peaks.
     */
    static double[] percentMatches(Map<String, String> theParams, List<Double> thePeaks, Composition theComp, double thePeptideMass,
            int theCharge, double theIon) {
        if (thePeaks.isEmpty()) {
            return null;
        }
        List<Double> aGlycosidic = new ArrayList<Double>();
        List<Double> aCrossRing = new ArrayList<Double>();
        for (int z = 1; z <= theCharge; z++) {
            fragmentIons(theParams, theComp, thePeptideMass, z, aGlycosidic, aCrossRing);
        }
        double aTol = peakTolerance(theParams, theIon);
        // the fragment search answers no double cleavages: those shares stay 0
        return new double[] {100.0 * countMatches(thePeaks, aGlycosidic, aTol) / thePeaks.size(),
            100.0 * countMatches(thePeaks, aCrossRing, aTol) / thePeaks.size(), 0, 0};
    }

    /** The m/z values of the glycosidic and cross-ring fragments that the fragment search answers for theComp at charge theCharge. */
    static void fragmentIons(Map<String, String> theParams, Composition theComp, double thePeptideMass, int theCharge,
            List<Double> theGlycosidic, List<Double> theCrossRing) {
        Map<String, String> aQuery = new LinkedHashMap<String, String>();
        aQuery.put("galmetiaID", theComp.getId());
        aQuery.put("IonMode", theParams.getOrDefault("ionmode", "2"));
        aQuery.put("adductmass", theParams.getOrDefault("adductmass", String.valueOf(PROTON)));
        aQuery.put("Adduct", theParams.getOrDefault("adduct", "0"));
        aQuery.put("ReducingTerminalStr", theParams.getOrDefault("reducingterminalstring", ""));
        aQuery.put("chargestate", String.valueOf(theCharge));
        aQuery.put("FragmentType", "SG:1,SCR:1");
        if (thePeptideMass > 0) {
            aQuery.put("PeptideMass", String.valueOf(thePeptideMass));
            // the bare peptide: the glycan's bond to it cleaved
            double aAdductMass = getDouble(aQuery, "adductmass", PROTON);
            theGlycosidic.add(toMbyZ(thePeptideMass, (int) getDouble(aQuery, "IonMode", 2), aAdductMass > 0 ? aAdductMass : PROTON, theCharge));
        }
        java.util.regex.Matcher aFragments = java.util.regex.Pattern.compile("<(gFrag|crFrag) no=\"\\d+\">\\s*<name>[^<]*</name>\\s*<mbyz>([^<]*)</mbyz>")
                .matcher(fragmentXml(aQuery));
        while (aFragments.find()) {
            (aFragments.group(1).equals("gFrag") ? theGlycosidic : theCrossRing).add(Double.valueOf(aFragments.group(2)));
        }
    }

    /** The request's tolerance for MS/MS peaks in Da (its unit 2 mmu, 3 ppm of theIon, otherwise Da). */
    static double peakTolerance(Map<String, String> theParams, double theIon) {
        double aTol = getDouble(theParams, "peakstolerance", 0.5);
        int aUnit = (int) getDouble(theParams, "peaktoleranceunit", 1);
        return aUnit == 3 ? theIon * aTol / 1e6 : (aUnit == 2 ? aTol / 1000.0 : aTol);
    }

    /** theEnds: the water a glycan matched on a peptide lacks, which the program reads as the free glycan's. */
    static void appendGalmetia(StringBuilder theXml, int theNumber, Composition theComp, double theEnds, double theIon, double theNeutral, int theScore,
            double[] thePercentMatches) {
        theXml.append("<galmetia no=\"").append(theNumber).append("\" id=\"").append(theComp.getId())
                .append("\" idnew=\"").append(theComp.getId()).append("\">\n");
        theXml.append("<chemname>").append(theComp.getName()).append("</chemname>\n");
        theXml.append("<comp>").append(theComp.getName()).append("</comp>\n");
        theXml.append("<mscomp>").append(theComp.getName()).append("</mscomp>\n");
        theXml.append("<mass>").append(format(theComp.itsMass + theEnds)).append("</mass>\n");
        theXml.append("<compmass>").append(format(theComp.itsMass + theEnds)).append("</compmass>\n");
        theXml.append("<pionmbyz>").append(format(theIon)).append("</pionmbyz>\n");
        theXml.append("<pionmass>").append(format(theNeutral)).append("</pionmass>\n");
        theXml.append("<zscore>").append(theScore).append("</zscore>\n");
        theXml.append("<xscore>").append(theScore).append("</xscore>\n");
        theXml.append("<yscore>").append(theScore).append("</yscore>\n");
        // the program ranks the hits of an MS/MS scan by it (an LC-MS peak list keeps the highest)
        theXml.append("<proximityscore>").append(theScore).append("</proximityscore>\n");
        if (thePercentMatches != null) {
            theXml.append("<PSGM>").append(format(thePercentMatches[0])).append("</PSGM>\n<PSCM>").append(format(thePercentMatches[1]))
                    .append("</PSCM>\n<PGGM>").append(format(thePercentMatches[2])).append("</PGGM>\n<PCGM>")
                    .append(format(thePercentMatches[3])).append("</PCGM>\n");
        }
        // a composition has no linkage: its name and sequence are the composition, its class unknown
        theXml.append("<name>").append(theComp.getName()).append("</name>\n");
        theXml.append("<class>Unknown</class>\n");
        theXml.append("<sequence>").append(theComp.getName()).append("</sequence>\n");
        appendStructure(theXml, theComp.itsCounts);
        theXml.append("</galmetia>\n");
    }

    /**
     * The strucInfo of a hit whose composition is a structure of the stand-in's library: its
     * residues in the order the program's KCF reader numbers them (name, place, linkages, residue
     * type as the structure editor stores it) and its linkages (LNode the residue on the
     * non-reducing side, RNode the one it is linked to). A composition without a structure has none.
     */
    static void appendStructure(StringBuilder theXml, int[] theCounts) {
        try {
            com.braderen.glycomics.parser.data.ParsedGalmetiaInfo aStructure = motif(theCounts);
            if (aStructure == null) {
                return;
            }
            com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aGalmetia = new com.braderen.glycomics.local.galmetia.GalmetiaCreator()
                    .createGalmetia(aStructure, true, com.braderen.product.database.MonomerInfoDataModule.getNGOCMap());
            Map<Integer, Integer> aBranches = new LinkedHashMap<Integer, Integer>();
            for (Object aObject : aGalmetia.getGalmetiaTreeModel().getTreeNodeInfoMap().values()) {
                com.braderen.glycomics.gtree.data.TreeNodeInfo aTreeNode = (com.braderen.glycomics.gtree.data.TreeNodeInfo) aObject;
                aBranches.put(aTreeNode.getMonosacchrideNo(), aTreeNode.getNumberOfBranches());
            }
            com.braderen.product.database.MonomerInfoDataModule aMonomers = new com.braderen.product.database.MonomerInfoDataModule();
            theXml.append("<strucInfo>\n");
            for (Object aObject : aStructure.getNodeInfoList()) {
                com.braderen.glycomics.parser.data.NodeInfo aNode = (com.braderen.glycomics.parser.data.NodeInfo) aObject;
                theXml.append("<node><Name>").append(aNode.getNodeName()).append("</Name><Xcord>").append(Math.round(aNode.getXCordinate()))
                        .append("</Xcord><Ycord>").append(Math.round(aNode.getYCordinate())).append("</Ycord><NoOfBranch>")
                        .append(aBranches.getOrDefault(aNode.getNodeNo(), 0)).append("</NoOfBranch><type>")
                        .append(aMonomers.getMonomerType(aNode.getNodeName())).append("</type></node>\n");
            }
            for (Object aObject : aStructure.getEdgeInfoList()) {
                com.braderen.glycomics.parser.data.EdgeInfo aEdge = (com.braderen.glycomics.parser.data.EdgeInfo) aObject;
                theXml.append("<edge><LNode>").append(aEdge.getEdgeLeftNode()).append("</LNode><LeftAnnoType>")
                        .append(String.valueOf(aMonomers.getCharForAnomerType(aEdge.getEdgeAnnomericType())).trim()).append("</LeftAnnoType><LeftCNo>")
                        .append(aEdge.getLeftNodeCarbonNo()).append("</LeftCNo><RNode>").append(aEdge.getEdgeRightNode()).append("</RNode><RightAnnoType>")
                        .append(String.valueOf(aMonomers.getCharForAnomerType(aEdge.getEdgeRightAnnomericType())).trim())
                        .append("</RightAnnoType><RightCNo>").append(aEdge.getRightNodeCarbonNo()).append("</RightCNo></edge>\n");
            }
            theXml.append("</strucInfo>\n");
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
    }

    /**
     * The structure of the stand-in's library (the KCF motifs in Data/CoreMotifs of the working
     * folder) whose residues are theCounts, read by the program's KCF reader under the stand-in's
     * ID of the composition; null when the library holds none.
     */
    static com.braderen.glycomics.parser.data.ParsedGalmetiaInfo motif(int[] theCounts) throws Exception {
        File[] aMotifs = new File(System.getProperty("user.dir"), "Data" + File.separator + "CoreMotifs").listFiles();
        if (aMotifs == null) {
            return null;
        }
        com.braderen.product.database.MonomerInfoDataModule aMonomers = new com.braderen.product.database.MonomerInfoDataModule();
        for (File aMotif : aMotifs) {
            String aKcf = new String(java.nio.file.Files.readAllBytes(aMotif.toPath()), StandardCharsets.UTF_8);
            if (!java.util.Arrays.equals(theCounts, kcfCounts(aKcf, aMonomers))) {
                continue;
            }
            // the motif under the stand-in's ID of its composition, as the KCF reader selects entries by ID
            Composition aComp = new Composition();
            aComp.itsCounts = theCounts;
            File aEntry = File.createTempFile("standin", ".kcf");
            aEntry.deleteOnExit();
            java.nio.file.Files.write(aEntry.toPath(), aKcf.replaceFirst("ENTRY\\s+", "ENTRY\t\t" + aComp.getId() + "\t")
                    .getBytes(StandardCharsets.UTF_8));
            return (com.braderen.glycomics.parser.data.ParsedGalmetiaInfo) new com.braderen.glycomics.parser.manager.GFileProcessor()
                    .loadCompiledKCFFile(aEntry, java.util.Arrays.asList(aComp.getId()), null).get(0);
        }
        return null;
    }

    // ------------------------------------------------------------------ fragment search

    /**
     * SearchType=localsearch checks that the server answers: an empty reply lets the client show
     * the fragments it holds. SearchType=global fragments the composition of galmetiaID and answers
     * a fragmentationinfo document, zipped when the request asks Accept-Encoding compress.
     */
    private void fragmentSearch(HttpExchange theExchange, Map<String, String> theQuery, String theEncoding) throws IOException {
        if ("localsearch".equalsIgnoreCase(theQuery.get("SearchType"))) {
            send(theExchange, new byte[0]);
            return;
        }
        byte[] aXml = fragmentXml(theQuery).getBytes(StandardCharsets.UTF_8);
        if ("compress".equals(theEncoding)) {
            ByteArrayOutputStream aOut = new ByteArrayOutputStream();
            ZipOutputStream aZip = new ZipOutputStream(aOut);
            aZip.putNextEntry(new ZipEntry("FragmentSearch1.xml"));
            aZip.write(aXml);
            aZip.closeEntry();
            aZip.close();
            send(theExchange, aOut.toByteArray());
        } else {
            send(theExchange, aXml);
        }
    }

    /** The counts of a stand-in galmetia ID ("SI" and one count per residue, Hex may take two digits), or null. */
    static int[] parseCompositionId(String theId) {
        if (theId == null || !theId.startsWith("SI")) {
            return null;
        }
        String aDigits = theId.substring(2);
        int aHexDigits = aDigits.length() - (RESIDUE_NAMES.length - 1);
        if (aHexDigits < 1 || aHexDigits > 2 || !aDigits.matches("[0-9]+")) {
            return null;
        }
        int[] aCounts = new int[RESIDUE_NAMES.length];
        aCounts[0] = Integer.parseInt(aDigits.substring(0, aHexDigits));
        for (int i = 1; i < aCounts.length; i++) {
            aCounts[i] = aDigits.charAt(aHexDigits + i - 1) - '0';
        }
        return aCounts;
    }

    /** Mass of the reducing end the request names: the peptide, a user mass, or a named terminal. */
    static double reducingEndMass(Map<String, String> theQuery) {
        if (getDouble(theQuery, "PeptideMass", 0) > 0) {
            // the glycan joins the peptide by losing a water
            return getDouble(theQuery, "PeptideMass", 0) - WATER;
        }
        if (isNumber(theQuery.getOrDefault("UserReducingTerminal", ""))) {
            return Double.parseDouble(theQuery.get("UserReducingTerminal").trim());
        }
        String aName = theQuery.getOrDefault("ReducingTerminalStr", "");
        if (isNumber(aName)) {
            return Double.parseDouble(aName.trim());
        }
        // the reduced end adds two hydrogens; a free end (or one the stand-in does not know) adds nothing
        return "Reduced".equalsIgnoreCase(aName) ? 2.01565 : 0;
    }

    /**
     * The fragmentationinfo document for the request: the precursor of the whole composition and,
     * when FragmentType asks single glycosidic cleavages (SG:1), for every part of the composition
     * its B and C ions (the part from the non-reducing end) and the Y and Z ions of the rest, which
     * keeps the reducing end. For a composition whose structure the stand-in's library holds, the
     * glycosidic (but on a peptide) and cross-ring cleavages are those of the structure, computed by the program's own
     * fragmentation, and each names the residues it cleaves by their numbers in the hit's strucInfo.
     */
    static String fragmentXml(Map<String, String> theQuery) {
        int[] aCounts = parseCompositionId(theQuery.get("galmetiaID"));
        if (aCounts == null) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fragmentationinfo><error><codeNo>1</codeNo>"
                    + "<message>NO_RESULT_FOUND</message></error></fragmentationinfo>\n";
        }
        int aIonMode = (int) getDouble(theQuery, "IonMode", 2);
        double aAdductMass = getDouble(theQuery, "adductmass", PROTON);
        if (aAdductMass <= 0) {
            aAdductMass = PROTON;
        }
        int aCharge = 1;
        String aChargeState = theQuery.getOrDefault("chargestate", "");
        java.util.regex.Matcher aDigits = java.util.regex.Pattern.compile("[0-9]+").matcher(aChargeState);
        if (aDigits.find() && Integer.parseInt(aDigits.group()) > 0) {
            aCharge = Integer.parseInt(aDigits.group());
        }
        double aEnd = reducingEndMass(theQuery);
        String aFragmentType = theQuery.getOrDefault("FragmentType", "");
        double aWhole = residueSum(aCounts) + WATER;
        StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fragmentationinfo>\n");
        aXml.append("<parention_mbyz>").append(format(toMbyZ(aWhole + aEnd, aIonMode, aAdductMass, aCharge)))
                .append("</parention_mbyz>\n<parention_mass>").append(format(aWhole + aEnd)).append("</parention_mass>\n");
        com.braderen.glycomics.parser.data.ParsedGalmetiaInfo aStructure = null;
        com.braderen.glycomics.fragmentation.manager.FragmentManager aManager = null;
        try {
            aStructure = motif(aCounts);
            if (aStructure != null) {
                aManager = fragment(aStructure, theQuery.getOrDefault("ReducingTerminalStr", ""), (int) getDouble(theQuery, "Adduct", 0),
                        aIonMode, aCharge);
            }
        } catch (Exception theEx) {
            theEx.printStackTrace();
        }
        aXml.append("<glycosidic>\n");
        // a glycopeptide's hit carries no structure (its strucInfo is empty): its glycosidic fragments stay those of the composition
        if (aFragmentType.contains("SG:1") && aManager != null && getDouble(theQuery, "PeptideMass", 0) <= 0) {
            appendGlycosidic(aXml, aManager, aStructure, aIonMode, aAdductMass, aCharge, aEnd);
        } else if (aFragmentType.contains("SG:1")) {
            int aNumber = 0;
            List<int[]> aParts = new ArrayList<int[]>();
            addParts(aCounts, 0, new int[aCounts.length], aParts);
            for (int[] aPart : aParts) {
                int[] aRest = new int[aCounts.length];
                for (int i = 0; i < aCounts.length; i++) {
                    aRest[i] = aCounts[i] - aPart[i];
                }
                String aPartName = compositionName(aPart);
                String aRestName = compositionName(aRest);
                double aB = residueSum(aPart);
                double aY = residueSum(aRest) + WATER;
                // without the linkage structure the residues are named by the two parts and placed at 0
                String aLeft = nodeXml("L", 0, aPartName, 0, 0);
                String aRight = nodeXml("R", 0, aRestName, 0, 0);
                aNumber = appendGlycosidic(aXml, aNumber, ionName("B", aPart), aB, aB, 11, aLeft, aRight, aIonMode, aAdductMass, aCharge);
                aNumber = appendGlycosidic(aXml, aNumber, ionName("C", aPart), aB + WATER, aB + WATER, 12, aLeft, aRight, aIonMode, aAdductMass, aCharge);
                aNumber = appendGlycosidic(aXml, aNumber, ionName("Y", aRest), aY, aY + aEnd, 14, aLeft, aRight, aIonMode, aAdductMass, aCharge);
                aNumber = appendGlycosidic(aXml, aNumber, ionName("Z", aRest), aY - WATER, aY - WATER + aEnd, 13, aLeft, aRight, aIonMode, aAdductMass, aCharge);
            }
        }
        aXml.append("</glycosidic>\n<crossring>\n");
        if (aFragmentType.contains("SCR:1") && aManager != null) {
            appendCrossRing(aXml, aManager, aStructure, theQuery.getOrDefault("ReducingTerminalStr", ""), aIonMode, aAdductMass, aCharge, aEnd);
        }
        aXml.append("</crossring>\n<glycosidic_glycosidic>\n</glycosidic_glycosidic>\n");
        aXml.append("<crossring_glycosidic>\n</crossring_glycosidic>\n</fragmentationinfo>\n");
        return aXml.toString();
    }

    /** Monosaccharide groups of the program's monomer table, in the order of RESIDUE_NAMES. */
    static final String[] RESIDUE_GROUPS = {"Hexose", "HexNAc", "6-dHex", "NeuAc", "NeuGc"};

    /**
     * The fragments of a structure of the stand-in's library, made by the program's own
     * fragmentation code (FragmentManager, with the constant database the program opened) for the
     * request's reducing end, adduct, ion mode and charge.
     */
    static com.braderen.glycomics.fragmentation.manager.FragmentManager fragment(com.braderen.glycomics.parser.data.ParsedGalmetiaInfo theStructure,
            String theReducingEnd, int theAdductType, int theIonMode, int theCharge) {
        com.braderen.glycomics.local.galmetia.data.GalmetiaInfo aGalmetia = new com.braderen.glycomics.local.galmetia.GalmetiaCreator()
                .createGalmetia(theStructure, true, com.braderen.product.database.MonomerInfoDataModule.getNGOCMap());
        com.braderen.product.database.MonomerInfoDataModule aMonomers = new com.braderen.product.database.MonomerInfoDataModule();
        aMonomers.loadCarbonNoListForNonRed();
        aMonomers.loadCarbonNoListForRed();
        aMonomers.loadLinearCarbonNoListForNonRed();
        aMonomers.loadLinearCarbonNoListForRed();
        com.braderen.glycomics.local.galmetia.data.ReactionCondInfo aConditions = new com.braderen.glycomics.local.galmetia.data.ReactionCondInfo();
        aConditions.setIonMode(theIonMode);
        int aReducingEndType = com.braderen.product.utility.Utility.getTypeForRedEndChmclDeriv(theReducingEnd);
        aConditions.setDerivatizedStatus(aReducingEndType > 0 ? aReducingEndType : 1);
        aConditions.setPermethylatedStatus(0);
        com.braderen.glycomics.data.StandardSearchParameters aParameters = new com.braderen.glycomics.data.StandardSearchParameters();
        aParameters.setSelectedChargedItem(String.valueOf(theCharge));
        String aAdduct = com.braderen.product.utility.Utility.getAdductStr_By_AdductType(theAdductType);
        aParameters.setSelectedAdduct(aAdduct != null ? aAdduct : "H");
        com.braderen.glycomics.fragmentation.manager.FragmentManager aManager = new com.braderen.glycomics.fragmentation.manager.FragmentManager(0, false);
        aManager.createFragments(aGalmetia, aConditions, aParameters);
        return aManager;
    }

    /** The residue of theStructure numbered theNodeNo, or null. */
    static com.braderen.glycomics.parser.data.NodeInfo node(com.braderen.glycomics.parser.data.ParsedGalmetiaInfo theStructure, int theNodeNo) {
        for (Object aObject : theStructure.getNodeInfoList()) {
            if (((com.braderen.glycomics.parser.data.NodeInfo) aObject).getNodeNo() == theNodeNo) {
                return (com.braderen.glycomics.parser.data.NodeInfo) aObject;
            }
        }
        return null;
    }

    /** A cleavage name of the program's fragmentation without its markup, e.g. "Y 1", "0,2 A 2". */
    static String plainName(com.braderen.glycomics.fragmentation.data.CleavageInfo theCleavage) {
        return theCleavage.getCleavageName().replaceAll("<[^>]*>", " ").trim().replaceAll(" +", " ");
    }

    /**
     * The single glycosidic cleavages of a structure as gFrag entries: Lnode the residue on the
     * non-reducing side of the cleaved linkage, Rnode the one on the reducing side.
     */
    static void appendGlycosidic(StringBuilder theXml, com.braderen.glycomics.fragmentation.manager.FragmentManager theManager,
            com.braderen.glycomics.parser.data.ParsedGalmetiaInfo theStructure, int theIonMode, double theAdductMass, int theCharge, double theEnd) {
        int aNumber = 0;
        for (Object aObject : theManager.getGlyFGenFragList()) {
            com.braderen.glycomics.fragmentation.data.FragmentInfo aFragment = (com.braderen.glycomics.fragmentation.data.FragmentInfo) aObject;
            com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo aCleavage = (com.braderen.glycomics.fragmentation.data.GlycosidicCleavageInfo) aFragment.getCleavage(0);
            // Y and Z fragments (types 14, 13) keep the reducing end
            double aWithEnd = aFragment.getMass() + (aCleavage.getCleavageType() == 14 || aCleavage.getCleavageType() == 13 ? theEnd : 0);
            aNumber = appendGlycosidic(theXml, aNumber, plainName(aCleavage), aFragment.getMass(), aWithEnd, aCleavage.getCleavageType(),
                    nodeXml("L", aCleavage.getLeftNodeNo(), node(theStructure, aCleavage.getLeftNodeNo())),
                    nodeXml("R", aCleavage.getRightNodeNo(), node(theStructure, aCleavage.getRightNodeNo())), theIonMode, theAdductMass, theCharge);
        }
    }

    /** The Lnode or Rnode element (theSide "L" or "R") of a residue: its number, name and place. */
    static String nodeXml(String theSide, int theNodeNo, com.braderen.glycomics.parser.data.NodeInfo theNode) {
        return nodeXml(theSide, theNodeNo, theNode == null ? "" : theNode.getNodeName(), theNode == null ? 0 : Math.round(theNode.getXCordinate()),
                theNode == null ? 0 : Math.round(theNode.getYCordinate()));
    }

    static String nodeXml(String theSide, int theNodeNo, String theName, long theX, long theY) {
        return "<" + theSide + "node><" + theSide + "NodeNo>" + theNodeNo + "</" + theSide + "NodeNo><" + theSide + "name>" + theName + "</" + theSide + "name><" + theSide + "Xcord>" + theX + "</" + theSide
                + "Xcord><" + theSide + "Ycord>" + theY + "</" + theSide + "Ycord></" + theSide + "node>\n";
    }

    /**
     * The cross-ring cleavages of a structure as crFrag entries, each naming the residue it
     * cleaves (its number, name and place in the hit's strucInfo) and the ring bonds it breaks.
     */
    static void appendCrossRing(StringBuilder theXml, com.braderen.glycomics.fragmentation.manager.FragmentManager theManager,
            com.braderen.glycomics.parser.data.ParsedGalmetiaInfo theStructure, String theReducingEnd, int theIonMode, double theAdductMass,
            int theCharge, double theEnd) {
        int aReducingEndType = com.braderen.product.utility.Utility.getTypeForRedEndChmclDeriv(theReducingEnd);
        int aNumber = 0;
        for (Object aObject : theManager.getCRFGenFragList()) {
            com.braderen.glycomics.fragmentation.data.FragmentInfo aFragment = (com.braderen.glycomics.fragmentation.data.FragmentInfo) aObject;
            com.braderen.glycomics.fragmentation.data.CleavageInfo aCleavage = aFragment.getCleavage(0);
            // X fragments (type 22) keep the reducing end
            double aWithEnd = aFragment.getMass() + (aCleavage.getCleavageType() == 22 ? theEnd : 0);
            int aNode = 0;
            int aLinkOne = 0;
            int aLinkTwo = 0;
            if (aCleavage instanceof com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo) {
                com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo aRing = (com.braderen.glycomics.fragmentation.data.CrossRingCleavageInfo) aCleavage;
                aNode = aRing.getCleavedNodeNo();
                aLinkOne = aRing.getIntraLinkCleavageNoOne();
                aLinkTwo = aRing.getIntraLinkCleavageNoTwo();
            }
            com.braderen.glycomics.parser.data.NodeInfo aResidue = node(theStructure, aNode);
            aNumber++;
            theXml.append("<crFrag no=\"").append(aNumber).append("\">\n<name>").append(plainName(aCleavage))
                    .append("</name>\n<mbyz>").append(format(toMbyZ(aWithEnd, theIonMode, theAdductMass, theCharge)))
                    .append("</mbyz>\n<mass>").append(format(aFragment.getMass())).append("</mass>\n<mass_including_RE>")
                    .append(format(aWithEnd)).append("</mass_including_RE>\n<clvge_type>").append(aCleavage.getCleavageType())
                    .append("</clvge_type>\n<monos_no>").append(aNode).append("</monos_no>\n<monos_name>")
                    .append(aResidue == null ? "" : aResidue.getNodeName()).append("</monos_name>\n<Xcord>")
                    .append(aResidue == null ? 0 : Math.round(aResidue.getXCordinate())).append("</Xcord>\n<Ycord>")
                    .append(aResidue == null ? 0 : Math.round(aResidue.getYCordinate())).append("</Ycord>\n<intra_ring_lnk_one>").append(aLinkOne)
                    .append("</intra_ring_lnk_one>\n<intra_ring_lnk_two>").append(aLinkTwo).append("</intra_ring_lnk_two>\n")
                    // a reduced reducing end is an open chain: its cleavages are linear
                    .append("<isLinear>").append(aReducingEndType == 2 && aCleavage.getCleavageType() == 22 && aNode == 1 ? 1 : 0)
                    .append("</isLinear>\n</crFrag>\n");
        }
    }

    /** The residue counts of a KCF structure: each NODE line's monosaccharide by its group in the monomer table. */
    static int[] kcfCounts(String theKcf, com.braderen.product.database.MonomerInfoDataModule theMonomers) {
        int[] aCounts = new int[RESIDUE_NAMES.length];
        boolean aInNodes = false;
        for (String aLine : theKcf.split("\r?\n")) {
            String[] aWords = aLine.trim().split("\\s+");
            if (aLine.startsWith("NODE")) {
                aInNodes = true;
                continue;
            }
            if (aLine.length() > 0 && !Character.isWhitespace(aLine.charAt(0))) {
                aInNodes = false;
            }
            if (aInNodes && aWords.length >= 2) {
                int aIndex = java.util.Arrays.asList(RESIDUE_GROUPS).indexOf(theMonomers.getMonomerType(aWords[1]));
                if (aIndex < 0) {
                    return null;
                }
                aCounts[aIndex]++;
            }
        }
        return aCounts;
    }

    /** Every part of theCounts that is neither empty nor the whole. */
    private static void addParts(int[] theCounts, int theIndex, int[] thePart, List<int[]> theParts) {
        if (theIndex == theCounts.length) {
            int aSize = 0;
            boolean isWhole = true;
            for (int i = 0; i < theCounts.length; i++) {
                aSize += thePart[i];
                isWhole &= thePart[i] == theCounts[i];
            }
            if (aSize > 0 && !isWhole) {
                theParts.add(thePart.clone());
            }
            return;
        }
        for (int n = 0; n <= theCounts[theIndex]; n++) {
            thePart[theIndex] = n;
            addParts(theCounts, theIndex + 1, thePart, theParts);
        }
        thePart[theIndex] = 0;
    }

    static double residueSum(int[] theCounts) {
        double aSum = 0;
        for (int i = 0; i < theCounts.length; i++) {
            aSum += theCounts[i] * RESIDUE_MASSES[i];
        }
        return aSum;
    }

    /**
     * A fragment name in the program's form: the ion letter, then its level (the residues it keeps)
     * in a subscript, as the program's readers take the ion letters off before the first tag (e.g.
     * Y&lt;sub&gt;2&lt;/sub&gt;); then the composition it keeps. Escaped for the XML text.
     */
    static String ionName(String theIon, int[] theCounts) {
        int aLevel = 0;
        for (int aCount : theCounts) {
            aLevel += aCount;
        }
        return theIon + "&lt;sub&gt;" + aLevel + "&lt;/sub&gt;[" + compositionName(theCounts) + "]";
    }

    static String compositionName(int[] theCounts) {
        Composition aComp = new Composition();
        aComp.itsCounts = theCounts;
        return aComp.getName();
    }

    /** m/z of a neutral mass: the charge's adducts added in positive mode (IonMode 2), removed in negative (IonMode 1). */
    static double toMbyZ(double theMass, int theIonMode, double theAdductMass, int theCharge) {
        return theIonMode == 1 ? (theMass - theCharge * theAdductMass) / theCharge : (theMass + theCharge * theAdductMass) / theCharge;
    }

    /** One gFrag, with the Lnode and Rnode elements of the residues of its cleaved linkage. */
    private static int appendGlycosidic(StringBuilder theXml, int theNumber, String theName, double theMass, double theMassWithEnd,
            int theType, String theLeftNode, String theRightNode, int theIonMode, double theAdductMass, int theCharge) {
        int aNumber = theNumber + 1;
        theXml.append("<gFrag no=\"").append(aNumber).append("\">\n<name>").append(theName).append("</name>\n<mbyz>")
                .append(format(toMbyZ(theMassWithEnd, theIonMode, theAdductMass, theCharge))).append("</mbyz>\n<mass>")
                .append(format(theMass)).append("</mass>\n<mass_including_RE>").append(format(theMassWithEnd))
                .append("</mass_including_RE>\n<clvge_type>").append(theType).append("</clvge_type>\n")
                .append(theRightNode).append(theLeftNode)
                .append("</gFrag>\n");
        return aNumber;
    }

    // ------------------------------------------------------------------ glycopeptide search

    /** The stand-in's protein database: made-up sequences (not real proteins) holding N-glycosites. */
    static final String[][] PROTEINS = {
        {"SI_PROT1", "MKWVTFLLLLAGSAAQANVSKDLGEEHFKGLVLIAFSQYLQQCPFDEHVKLVNETTEFAKTCVADESHAGCEK"},
        {"SI_PROT2", "MALWMRLLPLLALLALWGPDPAAAFVNQHLCGSHLVEALYLVCGERGFFYTPKTRREAEDLQVGQVELGGGPGAGSLQPLALEGSLQKR"},
        {"SI_PROT3", "MGSSHHHHHHSSGLVPRGSHMASMTGGQQMGRGSEFNGTKLDNISTRPAWQNFTRGLEK"},
    };

    static final String AMINO_ACIDS = "GASPVTCLINDQKEMHFRYW";
    static final double[] AMINO_ACID_MASSES = {57.021464, 71.037114, 87.032028, 97.052764, 99.068414, 101.047679,
        103.009185, 113.084064, 113.084064, 114.042927, 115.026943, 128.058578, 128.094963, 129.042593, 131.040485,
        137.058912, 147.068414, 156.101111, 163.063329, 186.079313};

    /** A peptide of the digest; its id names protein, start and length, so a re-search can rebuild it. */
    static class DigestPeptide {
        int itsId;
        String itsProteinId;
        String itsSequence;
        int itsSitePos;
        double itsMass;
    }

    static double peptideMass(String theSequence) {
        double aMass = WATER;
        for (char aResidue : theSequence.toCharArray()) {
            int aIndex = AMINO_ACIDS.indexOf(aResidue);
            if (aIndex >= 0) {
                aMass += AMINO_ACID_MASSES[aIndex];
            }
        }
        return aMass;
    }

    /** Whether the enzyme cuts between the residue at theIndex and the next one. */
    static boolean cutsAfter(String theEnzyme, String theSequence, int theIndex) {
        char aResidue = theSequence.charAt(theIndex);
        char aNext = theIndex + 1 < theSequence.length() ? theSequence.charAt(theIndex + 1) : ' ';
        String aEnzyme = theEnzyme == null ? "" : theEnzyme.toLowerCase(Locale.ROOT);
        if (aEnzyme.startsWith("trypsin")) {
            return (aResidue == 'K' || aResidue == 'R') && aNext != 'P';
        } else if (aEnzyme.startsWith("lys")) {
            return aResidue == 'K';
        } else if (aEnzyme.startsWith("glu")) {
            return aResidue == 'E';
        } else if (aEnzyme.startsWith("asp")) {
            return aNext == 'D';
        } else if (aEnzyme.startsWith("chymo")) {
            return (aResidue == 'F' || aResidue == 'W' || aResidue == 'Y') && aNext != 'P';
        }
        return false;
    }

    static DigestPeptide makePeptide(int theProtein, int theStart, int theLength) {
        String aSequence = PROTEINS[theProtein][1].substring(theStart, theStart + theLength);
        java.util.regex.Matcher aSite = java.util.regex.Pattern.compile("N[^P][ST]").matcher(aSequence);
        if (!aSite.find()) {
            return null;
        }
        DigestPeptide aPeptide = new DigestPeptide();
        aPeptide.itsId = theProtein * 1000000 + theStart * 1000 + theLength;
        aPeptide.itsProteinId = PROTEINS[theProtein][0];
        aPeptide.itsSequence = aSequence;
        aPeptide.itsSitePos = aSite.start() + 1;
        aPeptide.itsMass = peptideMass(aSequence);
        return aPeptide;
    }

    /** The N-glycosite peptides of every protein's digest, up to theMissed missed cleavages. */
    static List<DigestPeptide> digest(String theEnzyme, int theMissed, int theMinLength, int theMaxLength) {
        List<DigestPeptide> aList = new ArrayList<DigestPeptide>();
        for (int p = 0; p < PROTEINS.length; p++) {
            String aSequence = PROTEINS[p][1];
            List<Integer> aCuts = new ArrayList<Integer>();
            aCuts.add(0);
            for (int i = 0; i < aSequence.length() - 1; i++) {
                if (cutsAfter(theEnzyme, aSequence, i)) {
                    aCuts.add(i + 1);
                }
            }
            aCuts.add(aSequence.length());
            for (int a = 0; a < aCuts.size() - 1; a++) {
                for (int b = a + 1; b < aCuts.size() && b <= a + 1 + theMissed; b++) {
                    int aLength = aCuts.get(b) - aCuts.get(a);
                    if ((theMinLength > 0 && aLength < theMinLength) || (theMaxLength > 0 && aLength > theMaxLength)) {
                        continue;
                    }
                    DigestPeptide aPeptide = makePeptide(p, aCuts.get(a), aLength);
                    if (aPeptide != null) {
                        aList.add(aPeptide);
                    }
                }
            }
        }
        return aList;
    }

    /** The client parses GlycoPeptideSearchOutput.xml validating, so the answer carries its grammar. */
    static final String GLYCOPEPTIDE_SEARCH_DTD = "<!DOCTYPE GlycoPeptideSearch [\n"
            + "<!ELEMENT GlycoPeptideSearch (error | (DB_Version, Alt_Peptides, PI_Mass, Peptide*))>\n"
            + "<!ELEMENT error (codeNo, message)>\n<!ELEMENT codeNo (#PCDATA)>\n<!ELEMENT message (#PCDATA)>\n"
            + "<!ELEMENT DB_Version (#PCDATA)>\n<!ELEMENT Alt_Peptides (#PCDATA)>\n<!ELEMENT PI_Mass (#PCDATA)>\n"
            + "<!ELEMENT Peptide (Seq, P_ID, A_PID, Pep_Mass, Pep_Mod_Mass, Cys, Lys, Mth, CTer, NTer, GSites1)>\n"
            + "<!ATTLIST Peptide id CDATA #REQUIRED>\n"
            + "<!ELEMENT Seq (#PCDATA)>\n<!ELEMENT P_ID (#PCDATA)>\n<!ELEMENT A_PID (#PCDATA)>\n"
            + "<!ELEMENT Pep_Mass (#PCDATA)>\n<!ELEMENT Pep_Mod_Mass (#PCDATA)>\n<!ELEMENT Cys (#PCDATA)>\n"
            + "<!ELEMENT Lys (#PCDATA)>\n<!ELEMENT Mth (#PCDATA)>\n<!ELEMENT CTer (#PCDATA)>\n<!ELEMENT NTer (#PCDATA)>\n"
            + "<!ELEMENT GSites1 (ID*)>\n<!ATTLIST GSites1 Pos CDATA #REQUIRED type CDATA #REQUIRED Name CDATA #REQUIRED>\n"
            + "<!ELEMENT ID (#PCDATA)>\n]>\n";

    /**
     * Request.xml (gzip) of a search: searchparameter with precursorionmyz, its tolerance,
     * chargedstate, enzyme, missedcleavages, adductmass; of a re-search: Peptide with PI_Mass, the
     * tolerance and Mod/P ID= of the chosen peptides. The answer is a zip of
     * GlycoPeptideSearchOutput.xml, GlycoPeptideMappingOutput.xml and, for a search, PeptideOutput.xml.
     */
    private void glycoPeptideSearch(HttpExchange theExchange, byte[] theBody, boolean theReSearch) throws IOException {
        String aXml = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(theBody))), StandardCharsets.UTF_8);
        Map<String, String> aParams = parseXmlLeaves(aXml);
        double aTolerance = getDouble(aParams, "precursorionmyzerrortolerance", 0.5);
        List<DigestPeptide> aCandidates = new ArrayList<DigestPeptide>();
        double aNeutral;
        if (theReSearch) {
            aNeutral = getDouble(aParams, "pi_mass", 0);
            java.util.regex.Matcher aIds = java.util.regex.Pattern.compile("<P\\s+ID=\"(\\d+)\"").matcher(aXml);
            while (aIds.find()) {
                int aId = Integer.parseInt(aIds.group(1));
                int aProtein = aId / 1000000;
                int aStart = (aId % 1000000) / 1000;
                int aLength = aId % 1000;
                if (aProtein < PROTEINS.length && aStart + aLength <= PROTEINS[aProtein][1].length()) {
                    DigestPeptide aPeptide = makePeptide(aProtein, aStart, aLength);
                    if (aPeptide != null) {
                        aCandidates.add(aPeptide);
                    }
                }
            }
        } else {
            double aPrecursor = getDouble(aParams, "precursorionmyz", 0);
            int aCharge = Math.max(1, (int) getDouble(aParams, "chargedstate", 1));
            double aAdductMass = getDouble(aParams, "adductmass", PROTON);
            if (aAdductMass <= 0) {
                aAdductMass = PROTON;
            }
            aNeutral = aPrecursor * aCharge - aCharge * aAdductMass;
            aTolerance = aTolerance * aCharge;
            aCandidates = digest(aParams.get("enzyme"), (int) getDouble(aParams, "missedcleavages", 0),
                    (int) getDouble(aParams, "minpeplength", 0), (int) getDouble(aParams, "maxpeplength", 0));
        }
        StringBuilder aOutput = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(GLYCOPEPTIDE_SEARCH_DTD)
                .append("<GlycoPeptideSearch>\n");
        StringBuilder aMapping = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GlycoPeptideMapping>\n");
        StringBuilder aComps = new StringBuilder("<Comp_Map>\n");
        StringBuilder aInfos = new StringBuilder("<GInfo_Map>\n");
        StringBuilder aMods = new StringBuilder("<Mod_Info>\n");
        StringBuilder aPeptides = new StringBuilder();
        Map<String, Integer> aGalmetiaIds = new LinkedHashMap<String, Integer>();
        int aMatched = 0;
        for (DigestPeptide aPeptide : aCandidates) {
            List<Composition> aCompositions = matchCompositions(aNeutral - aPeptide.itsMass, aTolerance, false, 0.0);
            if (aCompositions.isEmpty()) {
                continue;
            }
            aMatched++;
            aPeptides.append("<Peptide id=\"").append(aPeptide.itsId).append("\">\n<Seq>").append(aPeptide.itsSequence)
                    .append("</Seq>\n<P_ID>").append(aPeptide.itsProteinId).append("</P_ID>\n<A_PID></A_PID>\n<Pep_Mass>")
                    .append(format(aPeptide.itsMass)).append("</Pep_Mass>\n<Pep_Mod_Mass>").append(format(aPeptide.itsMass))
                    .append("</Pep_Mod_Mass>\n<Cys>").append(count(aPeptide.itsSequence, 'C')).append("</Cys>\n<Lys>")
                    .append(count(aPeptide.itsSequence, 'K')).append("</Lys>\n<Mth>").append(count(aPeptide.itsSequence, 'M'))
                    .append("</Mth>\n<CTer>0</CTer>\n<NTer>0</NTer>\n<GSites1 Pos=\"").append(aPeptide.itsSitePos)
                    .append("\" type=\"1\" Name=\"N-Linked\">\n");
            for (Composition aComp : aCompositions) {
                Integer aGalmetiaId = aGalmetiaIds.get(aComp.getId());
                // the program takes these as free glycans (residues and the water of the ends) and removes a water per glycan on the peptide
                double aFreeMass = aComp.itsMass + WATER;
                if (aGalmetiaId == null) {
                    aGalmetiaId = aGalmetiaIds.size() + 1;
                    aGalmetiaIds.put(aComp.getId(), aGalmetiaId);
                    // the peptide's site lists name compositions by number: the Comp ID is the number of its galmetia
                    aComps.append("<Comp ID=\"").append(aGalmetiaId).append("\"><Name>").append(aComp.getName())
                            .append("</Name><Mass>").append(format(aFreeMass)).append("</Mass></Comp>\n");
                    aInfos.append("<Galmetia ID=\"").append(aGalmetiaId).append("\">\n<Seq>").append(aComp.getName())
                            .append("</Seq>\n<Comp>").append(aComp.getName()).append("</Comp>\n<mass>").append(format(aFreeMass))
                            .append("</mass>\n<G_Mass>").append(format(aFreeMass)).append("</G_Mass>\n<Class>N-Linked</Class>\n<gno>")
                            .append(aGalmetiaId).append("</gno>\n<sgid>").append(aComp.getId())
                            // a composition carries no linkage: its structure holds no nodes or edges
                            .append("</sgid>\n<strucInfo></strucInfo>\n</Galmetia>\n");
                }
                aPeptides.append("<ID>").append(aGalmetiaId).append("</ID>\n");
            }
            aPeptides.append("</GSites1>\n</Peptide>\n");
            aMods.append("<Peptide id=\"").append(aPeptide.itsId).append("\"></Peptide>\n");
        }
        if (aMatched == 0) {
            aOutput.append("<error>\n<codeNo>1</codeNo>\n<message>No results found</message>\n</error>\n");
        } else {
            aOutput.append("<DB_Version>").append(DB_VERSION).append("</DB_Version>\n<Alt_Peptides>").append(aCandidates.size())
                    .append("</Alt_Peptides>\n<PI_Mass>").append(format(aNeutral)).append("</PI_Mass>\n").append(aPeptides);
        }
        aOutput.append("</GlycoPeptideSearch>\n");
        aMapping.append(aComps).append("</Comp_Map>\n").append(aInfos).append("</GInfo_Map>\n").append(aMods)
                .append("</Mod_Info>\n</GlycoPeptideMapping>\n");
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        ZipOutputStream aZip = new ZipOutputStream(aOut);
        aZip.putNextEntry(new ZipEntry("GlycoPeptideSearchOutput.xml"));
        aZip.write(aOutput.toString().getBytes(StandardCharsets.UTF_8));
        aZip.closeEntry();
        aZip.putNextEntry(new ZipEntry("GlycoPeptideMappingOutput.xml"));
        aZip.write(aMapping.toString().getBytes(StandardCharsets.UTF_8));
        aZip.closeEntry();
        if (!theReSearch) {
            StringBuilder aAlternates = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Peptide>\n");
            for (int i = 0; i < aCandidates.size(); i++) {
                DigestPeptide aPeptide = aCandidates.get(i);
                aAlternates.append("<D").append(i + 1).append("><P>").append(aPeptide.itsId).append("</P><R>")
                        .append(aPeptide.itsProteinId).append("</R><S>").append(aPeptide.itsSequence).append("</S><A>")
                        .append(format(aPeptide.itsMass)).append("</A><M></M></D").append(i + 1).append(">\n");
            }
            aAlternates.append("</Peptide>\n");
            aZip.putNextEntry(new ZipEntry("PeptideOutput.xml"));
            aZip.write(aAlternates.toString().getBytes(StandardCharsets.UTF_8));
            aZip.closeEntry();
        }
        aZip.close();
        send(theExchange, aOut.toByteArray());
    }

    static int count(String theText, char theChar) {
        int aCount = 0;
        for (char aChar : theText.toCharArray()) {
            if (aChar == theChar) {
                aCount++;
            }
        }
        return aCount;
    }

    // ------------------------------------------------------------------ high throughput / GpQA

    /**
     * The body is a zip of one request file per profile (named after the profile number) and a
     * Parameter.txt with the settings they share; the answer is the new process number.
     */
    private void batchUpload(HttpExchange theExchange, byte[] theBody, boolean theGPQC) throws IOException {
        BatchProcess aProcess = new BatchProcess();
        if (theGPQC) {
            aProcess.itsPeptides = new ArrayList<Map<String, String>>();
        }
        Map<String, String> aShared = new LinkedHashMap<String, String>();
        Map<String, String> aTexts = new LinkedHashMap<String, String>();
        ZipInputStream aZip = new ZipInputStream(new ByteArrayInputStream(theBody));
        ZipEntry aEntry;
        while ((aEntry = aZip.getNextEntry()) != null) {
            String aName = aEntry.getName().replace('\\', '/');
            aName = aName.substring(aName.lastIndexOf('/') + 1);
            String aText = new String(readAll(aZip), StandardCharsets.UTF_8);
            if (aName.equalsIgnoreCase("Parameter.txt")) {
                parseRequestText(aText, aShared, new ArrayList<Double>());
                if (theGPQC) {
                    aProcess.itsPeptides.addAll(parsePeptides(aText));
                }
            } else if (aName.endsWith(".txt")) {
                aTexts.put(aName.substring(0, aName.length() - 4), aText);
            }
        }
        if (aTexts.isEmpty()) {
            sendText(theExchange, "error errormsg=The request holds no profile.\n");
            return;
        }
        for (Map.Entry<String, String> aProfile : aTexts.entrySet()) {
            Map<String, String> aParams = new LinkedHashMap<String, String>(aShared);
            List<Double> aPeaks = new ArrayList<Double>();
            parseRequestText(aProfile.getValue(), aParams, aPeaks);
            if (getDouble(aParams, "parentionmyz", 0) <= 0 && !aPeaks.isEmpty()) {
                aParams.put("peaks", join(aPeaks));
            }
            aParams.put("msmspeaks", join(aPeaks));
            aProcess.itsProfiles.put(aProfile.getKey(), aParams);
        }
        aProcess.itsReadyAt = System.currentTimeMillis() + itsBatchMillis;
        String aProcessNo = String.valueOf(Math.abs(itsRandom.nextDouble()));
        itsProcesses.put(aProcessNo, aProcess);
        sendText(theExchange, aProcessNo + "\n");
    }

    /** For each process named in processno: "id=[profiles still pending];". */
    private void processStatus(HttpExchange theExchange, Map<String, String> theQuery) throws IOException {
        StringBuilder aStatus = new StringBuilder();
        String aNos = theQuery.get("processno");
        if (aNos != null) {
            for (String aNo : aNos.split(",")) {
                BatchProcess aProcess = itsProcesses.get(aNo.trim());
                if (aProcess == null) {
                    continue;
                }
                List<String> aPending = new ArrayList<String>();
                if (System.currentTimeMillis() < aProcess.itsReadyAt) {
                    aPending.addAll(aProcess.itsProfiles.keySet());
                }
                aStatus.append(aNo.trim()).append("=").append(aPending.toString()).append(";");
            }
        }
        sendText(theExchange, aStatus.toString());
    }

    /**
     * Results of a finished process as a zip of [profile].xml (which the client saves as
     * output_[profile].xml and reads the profile number from); while it runs, a Status
     * header. The feedback calls that follow a fetch are answered with a Status header too.
     */
    private void batchResults(HttpExchange theExchange, Map<String, String> theQuery) throws IOException {
        BatchProcess aProcess = theQuery.get("processno") == null ? null : itsProcesses.get(theQuery.get("processno").trim());
        if (theQuery.containsKey("feedback") || theQuery.containsKey("loadingfeedback")) {
            if (aProcess != null) {
                aProcess.itsFetched = true;
            }
            sendStatusHeader(theExchange, "received " + (theQuery.containsKey("feedback") ? theQuery.get("feedback") : theQuery.get("loadingfeedback")));
            return;
        }
        if (aProcess == null) {
            sendStatusHeader(theExchange, "No such process");
            return;
        }
        if (System.currentTimeMillis() < aProcess.itsReadyAt) {
            sendStatusHeader(theExchange, "Analysis is in progress");
            return;
        }
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        ZipOutputStream aZip = new ZipOutputStream(aOut);
        for (Map.Entry<String, Map<String, String>> aProfile : aProcess.itsProfiles.entrySet()) {
            List<Double> aPeaks = new ArrayList<Double>();
            String aPeakList = aProfile.getValue().get("peaks");
            if (aPeakList != null && aPeakList.length() > 0) {
                for (String aPeak : aPeakList.split(",")) {
                    aPeaks.add(Double.valueOf(aPeak));
                }
            }
            if (aProcess.itsPeptides != null) {
                gpqcResults(aZip, aProfile.getKey(), aProfile.getValue(), aProcess.itsPeptides);
                continue;
            }
            aZip.putNextEntry(new ZipEntry(aProfile.getKey() + ".xml"));
            aZip.write(searchResultXml(aProfile.getValue(), aPeaks).getBytes(StandardCharsets.UTF_8));
            aZip.closeEntry();
        }
        aZip.close();
        send(theExchange, aOut.toByteArray());
    }

    /** The peptide blocks of a GpQA Parameter.txt, in order. */
    static List<Map<String, String>> parsePeptides(String theText) {
        List<Map<String, String>> aPeptides = new ArrayList<Map<String, String>>();
        Map<String, String> aPeptide = null;
        for (String aLine : theText.split("\r?\n")) {
            int aEq = aLine.indexOf('=');
            if (aEq <= 0) {
                continue;
            }
            String aKey = aLine.substring(0, aEq).trim();
            String aValue = aLine.substring(aEq + 1).trim();
            if (aKey.equals("Peptide_id")) {
                aPeptide = new LinkedHashMap<String, String>();
                aPeptides.add(aPeptide);
            }
            if (aPeptide != null && (aKey.equals("Peptide_id") || aKey.equals("Sequence") || aKey.equals("PeptideMass")
                    || (aKey.equals("GSite") && !aPeptide.containsKey("GSite")))) {
                aPeptide.put(aKey, aValue);
            }
        }
        return aPeptides;
    }

    /** The client parses the GpQA peptide results validating, so the answer carries its grammar. */
    static final String GPQC_PEPTIDE_DTD = "<!DOCTYPE GPQCSearch [\n"
            + "<!ELEMENT GPQCSearch (DB_Version, Peptide*)>\n<!ELEMENT DB_Version (#PCDATA)>\n"
            + "<!ELEMENT Peptide (Seq, P_ID, GSites, ErrCode, Galmetia*)>\n<!ATTLIST Peptide id CDATA #REQUIRED>\n"
            + "<!ELEMENT Seq (#PCDATA)>\n<!ELEMENT P_ID (#PCDATA)>\n<!ELEMENT GSites (#PCDATA)>\n<!ELEMENT ErrCode (#PCDATA)>\n"
            + "<!ELEMENT Galmetia (GID+, PepPerMatch, PepGgpCgpFragCount, Rank, CombinedScore)>\n"
            + "<!ATTLIST Galmetia Index CDATA #REQUIRED>\n<!ELEMENT GID (PerMatch)>\n<!ATTLIST GID Name CDATA #REQUIRED>\n"
            + "<!ELEMENT PerMatch (#PCDATA)>\n<!ELEMENT PepPerMatch (#PCDATA)>\n<!ELEMENT PepGgpCgpFragCount (#PCDATA)>\n"
            + "<!ELEMENT Rank (#PCDATA)>\n<!ELEMENT CombinedScore (#PCDATA)>\n]>\n";

    /**
     * GpQA results of one profile ([profile]_Peptide.xml and [profile].xml, which the client saves
     * as output_[profile]_Peptide.xml and output_[profile].xml): the first lists, for each peptide of the
     * request, the compositions whose residues plus the peptide match the profile's precursor,
     * scored by the share of its MS/MS peaks that are peptide b/y ions or peptide-plus-glycan Y
     * ions; the second holds those compositions as a search result.
     */
    private static void gpqcResults(ZipOutputStream theZip, String theProfile, Map<String, String> theParams,
            List<Map<String, String>> thePeptides) throws IOException {
        double aPrecursor = getDouble(theParams, "parentionmyz", 0);
        double aError = getDouble(theParams, "parentionerror", 0.5);
        int aUnit = (int) getDouble(theParams, "errortoleranceunit", 1);
        double aAdductMass = getDouble(theParams, "adductmass", PROTON);
        if (aAdductMass <= 0) {
            aAdductMass = PROTON;
        }
        int aCharge = Math.max(1, (int) getDouble(theParams, "chargestate", 1));
        double aNeutral = aPrecursor * aCharge - aCharge * aAdductMass;
        double aTolMass = (aUnit == 3 ? aPrecursor * aError / 1e6 : (aUnit == 2 ? aError / 1000.0 : aError)) * aCharge;
        double aPeakTol = getDouble(theParams, "peakstolerance", 0.5);
        List<Double> aPeaks = new ArrayList<Double>();
        String aPeakList = theParams.get("msmspeaks");
        if (aPeakList != null && aPeakList.length() > 0) {
            for (String aPeak : aPeakList.split(",")) {
                aPeaks.add(Double.valueOf(aPeak));
            }
        }
        StringBuilder aPeptideXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(GPQC_PEPTIDE_DTD)
                .append("<GPQCSearch>\n<DB_Version>").append(DB_VERSION).append("</DB_Version>\n");
        StringBuilder aGalmetiaXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n").append(SEARCH_RESULT_DTD)
                .append("<search_result>\n<dbversion>").append(DB_VERSION).append("</dbversion>\n");
        int aNumber = 0;
        for (Map<String, String> aPeptide : thePeptides) {
            String aSequence = aPeptide.get("Sequence") == null ? "" : aPeptide.get("Sequence");
            double aPeptideMass = getDouble(aPeptide, "PeptideMass", 0);
            if (aPeptideMass <= 0) {
                aPeptideMass = peptideMass(aSequence);
            }
            aPeptideXml.append("<Peptide id=\"").append(aPeptide.get("Peptide_id")).append("\">\n<Seq>").append(aSequence)
                    .append("</Seq>\n<P_ID></P_ID>\n<GSites>").append(aPeptide.get("GSite") == null ? "" : aPeptide.get("GSite"))
                    .append("</GSites>\n");
            List<Composition> aCompositions = aPrecursor > 0
                    ? matchCompositions(aNeutral - aPeptideMass, aTolMass, false, 0.0) : new ArrayList<Composition>();
            aPeptideXml.append("<ErrCode>").append(aCompositions.isEmpty() ? "NO_RESULT_FOUND" : "").append("</ErrCode>\n");
            // peptide b/y ions, then Y ions: the peptide with each part of the composition
            List<Double> aPeptideIons = new ArrayList<Double>();
            double aPrefix = 0;
            for (int i = 0; i < aSequence.length() - 1; i++) {
                int aIndex = AMINO_ACIDS.indexOf(aSequence.charAt(i));
                aPrefix += aIndex >= 0 ? AMINO_ACID_MASSES[aIndex] : 0;
                aPeptideIons.add(aPrefix + PROTON);
                aPeptideIons.add(aPeptideMass - aPrefix + PROTON);
            }
            int aPeptideMatches = countMatches(aPeaks, aPeptideIons, aPeakTol);
            List<double[]> aScores = new ArrayList<double[]>();
            for (Composition aComp : aCompositions) {
                List<Double> aYIons = new ArrayList<Double>();
                addYIons(aComp.itsCounts, 0, aPeptideMass, aYIons);
                int aYMatches = countMatches(aPeaks, aYIons, aPeakTol);
                double aYPercent = aPeaks.isEmpty() ? 0 : 100.0 * aYMatches / aPeaks.size();
                double aPepPercent = aPeaks.isEmpty() ? 0 : 100.0 * aPeptideMatches / aPeaks.size();
                aScores.add(new double[] {aYPercent, aPepPercent, aYMatches, (aYPercent + aPepPercent) / 2});
            }
            for (int c = 0; c < aCompositions.size(); c++) {
                Composition aComp = aCompositions.get(c);
                double[] aScore = aScores.get(c);
                int aRank = 1;
                for (double[] aOther : aScores) {
                    if (aOther[3] > aScore[3]) {
                        aRank++;
                    }
                }
                aNumber++;
                appendGalmetia(aGalmetiaXml, aNumber, aComp, WATER, aPrecursor, aNeutral, aRank == 1 ? 100 : 100 / aRank, null);
                // the glycan's shares (single glycosidic, single cross-ring, glycosidic/glycosidic, cross-ring/glycosidic),
                // then the glycopeptide's: the same, its peptide's b/y ions, and all of its fragments together
                double[] aGlycan = percentMatches(theParams, aPeaks, aComp, aPeptideMass, aCharge, aPrecursor);
                String aGlycanText = aGlycan == null ? "0,0,0,0"
                        : format(aGlycan[0]) + "," + format(aGlycan[1]) + "," + format(aGlycan[2]) + "," + format(aGlycan[3]);
                List<Double> aAll = new ArrayList<Double>(aPeptideIons);
                for (int z = 1; z <= aCharge; z++) {
                    fragmentIons(theParams, aComp, aPeptideMass, z, aAll, aAll);
                }
                double aAllPercent = aPeaks.isEmpty() ? 0 : 100.0 * countMatches(aPeaks, aAll, aPeakTol) / aPeaks.size();
                aPeptideXml.append("<Galmetia Index=\"").append(c + 1).append("\">\n<GID Name=\"").append(aNumber)
                        .append("\"><PerMatch>").append(aGlycanText).append("</PerMatch></GID>\n<PepPerMatch>").append(aGlycanText)
                        .append(",").append(format(aScore[1])).append(",").append(format(aAllPercent))
                        .append("</PepPerMatch>\n<PepGgpCgpFragCount>").append(aPeptideMatches)
                        .append(",").append((int) aScore[2]).append(",0</PepGgpCgpFragCount>\n<Rank>").append(aRank)
                        .append("</Rank>\n<CombinedScore>").append(format(aScore[3])).append("</CombinedScore>\n</Galmetia>\n");
            }
            aPeptideXml.append("</Peptide>\n");
        }
        aPeptideXml.append("</GPQCSearch>\n");
        aGalmetiaXml.append("</search_result>\n");
        theZip.putNextEntry(new ZipEntry(theProfile + "_Peptide.xml"));
        theZip.write(aPeptideXml.toString().getBytes(StandardCharsets.UTF_8));
        theZip.closeEntry();
        theZip.putNextEntry(new ZipEntry(theProfile + ".xml"));
        theZip.write(aGalmetiaXml.toString().getBytes(StandardCharsets.UTF_8));
        theZip.closeEntry();
    }

    /** Singly charged Y ions: the peptide with every part (counts up to theCounts) of the glycan. */
    private static void addYIons(int[] theCounts, int theIndex, double theMass, List<Double> theIons) {
        if (theIndex == theCounts.length) {
            theIons.add(theMass + PROTON);
            return;
        }
        for (int n = 0; n <= theCounts[theIndex]; n++) {
            addYIons(theCounts, theIndex + 1, theMass + n * RESIDUE_MASSES[theIndex], theIons);
        }
    }

    private static int countMatches(List<Double> thePeaks, List<Double> theIons, double theTol) {
        int aCount = 0;
        for (double aPeak : thePeaks) {
            for (double aIon : theIons) {
                if (Math.abs(aPeak - aIon) <= theTol) {
                    aCount++;
                    break;
                }
            }
        }
        return aCount;
    }

    // ------------------------------------------------------------------ protein and enzyme update

    /** UpdateType 1 answers a zip holding Protein.xml, any other type a zip holding Enzyme.xml. */
    private void proteinUpdate(HttpExchange theExchange, Map<String, String> theQuery) throws IOException {
        String aType = theQuery.get("UpdateType");
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        ZipOutputStream aZip = new ZipOutputStream(aOut);
        if ("1".equals(aType)) {
            aZip.putNextEntry(new ZipEntry("Protein.xml"));
            aZip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PARAMETERS>"
                    + "<CLASSIFICATION value=\"Glycoprotein\"><SRC>Homo sapiens</SRC><PROTEIN>P02787</PROTEIN><PROTEIN>P01857</PROTEIN>"
                    // the proteins the stand-in's glycopeptide search digests
                    + "<PROTEIN>" + PROTEINS[0][0] + "</PROTEIN><PROTEIN>" + PROTEINS[1][0] + "</PROTEIN><PROTEIN>" + PROTEINS[2][0] + "</PROTEIN></CLASSIFICATION>"
                    + "<CLASSIFICATION value=\"Enzyme\"><SRC>Bos taurus</SRC><PROTEIN>P00760</PROTEIN></CLASSIFICATION>"
                    + "</PARAMETERS>").getBytes(StandardCharsets.UTF_8));
        } else {
            aZip.putNextEntry(new ZipEntry("Enzyme.xml"));
            aZip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PARAMETERS>"
                    + "<ENZYME><ENZYME_OPTION>Trypsin</ENZYME_OPTION><P4>(NULL)</P4><P3>(NULL)</P3><P2>(NULL)</P2>"
                    + "<P1>K,R</P1><P1X>P</P1X><P2X>(NULL)</P2X><PATTERN>[KR](?!P)</PATTERN></ENZYME>"
                    + "<ENZYME><ENZYME_OPTION>Lys-C</ENZYME_OPTION><P4>(NULL)</P4><P3>(NULL)</P3><P2>(NULL)</P2>"
                    + "<P1>K</P1><P1X>(NULL)</P1X><P2X>(NULL)</P2X><PATTERN>K</PATTERN></ENZYME>"
                    + "</PARAMETERS>").getBytes(StandardCharsets.UTF_8));
        }
        aZip.closeEntry();
        aZip.close();
        send(theExchange, aOut.toByteArray());
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, String> parseXmlLeaves(String theXml) {
        Map<String, String> aMap = new LinkedHashMap<String, String>();
        java.util.regex.Matcher aMatcher = java.util.regex.Pattern.compile("<([A-Za-z_][\\w.-]*)[^>/]*>([^<]*)</\\1>").matcher(theXml);
        while (aMatcher.find()) {
            aMap.put(aMatcher.group(1).toLowerCase(Locale.ROOT), aMatcher.group(2).trim());
        }
        return aMap;
    }

    static Map<String, String> parseQuery(String theQuery) {
        Map<String, String> aMap = new LinkedHashMap<String, String>();
        if (theQuery == null || theQuery.isEmpty()) {
            return aMap;
        }
        for (String aPair : theQuery.split("&")) {
            int aEq = aPair.indexOf('=');
            try {
                if (aEq > 0) {
                    aMap.put(URLDecoder.decode(aPair.substring(0, aEq), "UTF-8"), URLDecoder.decode(aPair.substring(aEq + 1), "UTF-8"));
                } else if (!aPair.isEmpty()) {
                    aMap.put(URLDecoder.decode(aPair, "UTF-8"), "");
                }
            } catch (Exception theEx) {
                aMap.put(aPair, "");
            }
        }
        return aMap;
    }

    static double getDouble(Map<String, String> theParams, String theKey, double theDefault) {
        String aValue = theParams.get(theKey);
        return aValue != null && isNumber(aValue) ? Double.parseDouble(aValue) : theDefault;
    }

    static boolean isNumber(String theText) {
        try {
            Double.parseDouble(theText.trim());
            return true;
        } catch (Exception theEx) {
            return false;
        }
    }

    static String format(double theValue) {
        return String.format(Locale.ROOT, "%.6f", theValue);
    }

    static String join(List<Double> theValues) {
        StringBuilder aText = new StringBuilder();
        for (Double aValue : theValues) {
            if (aText.length() > 0) {
                aText.append(',');
            }
            aText.append(aValue);
        }
        return aText.toString();
    }

    static byte[] readAll(InputStream theIn) throws IOException {
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        byte[] aBuf = new byte[8192];
        int aLen;
        while ((aLen = theIn.read(aBuf)) > 0) {
            aOut.write(aBuf, 0, aLen);
        }
        return aOut.toByteArray();
    }

    private static void send(HttpExchange theExchange, byte[] theBytes) throws IOException {
        theExchange.sendResponseHeaders(200, theBytes.length == 0 ? -1 : theBytes.length);
        if (theBytes.length > 0) {
            OutputStream aOut = theExchange.getResponseBody();
            aOut.write(theBytes);
            aOut.close();
        }
    }

    private static void sendText(HttpExchange theExchange, String theText) throws IOException {
        theExchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(theExchange, theText.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendStatusHeader(HttpExchange theExchange, String theStatus) throws IOException {
        theExchange.getResponseHeaders().set("Status", theStatus);
        theExchange.sendResponseHeaders(200, -1);
    }
}
