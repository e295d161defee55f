/*
 * Stand-in for the search server, a web application of its own that is not part of this source.
 * It is a small HTTP server for this machine that speaks each servlet's protocol as the client
 * code writes and reads it (GalmetiaAnalysis, GlycoPeptideAnalysis, ProteinUpdateAnalysis, the
 * high-throughput and GpQA upload, status and result fetches in GalmetiaManager and GPQCManager,
 * GetConfigDataServlet, DataBaseVersionServlet and the database-name servlets). Every answer is
 * worked out from the request: a glycan search returns the compositions whose mass, from
 * monosaccharide residue masses, matches the request's precursor within its tolerance; a status
 * request returns the state of the processes it names.
 *
 * Start: java com.braderen.stub.searchserver.SearchServerStandIn [port] [seconds a batch runs]
 * and point the program at it with run/Data/ServerConfig.xml (127.0.0.1 and the port).
 */
package com.braderen.stub.searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

    /** Version of the stand-in's glycan database, reported by the version and config servlets. */
    public static final String DB_VERSION = "1.0";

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
        int aPort = theArgs.length > 0 ? Integer.parseInt(theArgs[0]) : 8765;
        long aSeconds = theArgs.length > 1 ? Long.parseLong(theArgs[1]) : 5;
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
                    batchUpload(theExchange, aBody);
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
        String aXml = searchResultXml(aParams, aPeaks);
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
        double[] aMasses = thePermethylated ? PERMETHYLATED_RESIDUE_MASSES : RESIDUE_MASSES;
        double aEnds = thePermethylated ? PERMETHYLATED_ENDS : WATER;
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

    /** Builds SearchOutput.xml for the precursor of the request, or for each peak when it has none. */
    static String searchResultXml(Map<String, String> theParams, List<Double> thePeaks) {
        double aPrecursor = getDouble(theParams, "parentionmyz", 0);
        double aError = getDouble(theParams, "parentionerror", 0.5);
        int aUnit = (int) getDouble(theParams, "errortoleranceunit", 1);
        int aIonMode = (int) getDouble(theParams, "ionmode", 1);
        double aAdductMass = getDouble(theParams, "adductmass", PROTON);
        if (aAdductMass <= 0) {
            aAdductMass = PROTON;
        }
        int aCharge = (int) getDouble(theParams, "chargestate", 1);
        if (aCharge <= 0) {
            aCharge = 1;
        }
        boolean aPermethylated = (int) getDouble(theParams, "derivatisation", 0) == 1;
        List<Double> aIons = new ArrayList<Double>();
        if (aPrecursor > 0) {
            aIons.add(aPrecursor);
        } else {
            aIons.addAll(thePeaks);
        }
        StringBuilder aXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<search_result>\n");
        aXml.append("<dbversion>").append(DB_VERSION).append("</dbversion>\n");
        int aNumber = 0;
        for (double aIon : aIons) {
            // neutral mass from the ion: add the charge's adducts in negative mode, remove them in positive
            double aNeutral = aIonMode == 2 ? aIon * aCharge + aCharge * aAdductMass : aIon * aCharge - aCharge * aAdductMass;
            double aTolMz = aUnit == 3 ? aIon * aError / 1e6 : (aUnit == 2 ? aError / 1000.0 : aError);
            double aTolMass = aTolMz * aCharge;
            for (Composition aComp : matchCompositions(aNeutral, aTolMass, aPermethylated)) {
                aNumber++;
                int aScore = (int) Math.round(100.0 * (1.0 - Math.abs(aComp.itsMass - aNeutral) / (aTolMass > 0 ? aTolMass : 1)));
                aXml.append("<galmetia no=\"").append(aNumber).append("\" id=\"").append(aComp.getId())
                        .append("\" idnew=\"").append(aComp.getId()).append("\">\n");
                aXml.append("<chemname>").append(aComp.getName()).append("</chemname>\n");
                aXml.append("<comp>").append(aComp.getName()).append("</comp>\n");
                aXml.append("<mscomp>").append(aComp.getName()).append("</mscomp>\n");
                aXml.append("<mass>").append(format(aComp.itsMass)).append("</mass>\n");
                aXml.append("<compmass>").append(format(aComp.itsMass)).append("</compmass>\n");
                aXml.append("<pionmbyz>").append(format(aIon)).append("</pionmbyz>\n");
                aXml.append("<pionmass>").append(format(aNeutral)).append("</pionmass>\n");
                aXml.append("<zscore>").append(aScore).append("</zscore>\n");
                aXml.append("<xscore>").append(aScore).append("</xscore>\n");
                aXml.append("<yscore>").append(aScore).append("</yscore>\n");
                aXml.append("</galmetia>\n");
            }
        }
        aXml.append("</search_result>\n");
        return aXml.toString();
    }

    // ------------------------------------------------------------------ high throughput / GpQA

    /**
     * The body is a zip of one request file per profile (named after the profile number) and a
     * Parameter.txt with the settings they share; the answer is the new process number.
     */
    private void batchUpload(HttpExchange theExchange, byte[] theBody) throws IOException {
        BatchProcess aProcess = new BatchProcess();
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
            if (aParams.get("parentionmyz") == null && !aPeaks.isEmpty()) {
                aParams.put("peaks", join(aPeaks));
            }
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
     * Results of a finished process as a zip of Result_[profile].xml; while it runs, a Status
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
            aZip.putNextEntry(new ZipEntry("Result_" + aProfile.getKey() + ".xml"));
            aZip.write(searchResultXml(aProfile.getValue(), aPeaks).getBytes(StandardCharsets.UTF_8));
            aZip.closeEntry();
        }
        aZip.close();
        send(theExchange, aOut.toByteArray());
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
                    + "<CLASSIFICATION value=\"Glycoprotein\"><SRC>Homo sapiens</SRC><PROTEIN>P02787</PROTEIN><PROTEIN>P01857</PROTEIN></CLASSIFICATION>"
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
