package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.FragmentParser;
import com.braderen.glycomics.control.PeptideFragmentGenerator;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideFragment;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.database.FragmentDetailInfoModule;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.SearchResultsModule;
import com.braderen.glycomics.drawing.gui.ShowAllFragmentsDlg;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.Utility;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
@SuppressWarnings("unchecked")
public class GalmetiaManager extends AbstractManager implements Runnable {

    private GalmetiaDrawingAttributes galmetiaDrawingAttributes;
    private StructureInfoDetail structureInfoDetail;
    private GalmetiaDrawingManager galmetiaDrawingManager;
    private ShowAllFragmentsDlg showAllFragmentsDlg;
    private SGProgressBarDlg sgProgressBarDlg;
    @Autowired
    private GalmetiaInfoModule galmetiaInfoModule;
    @Autowired
    private SearchResultsModule searchResultsModule;

    public SGProgressBarDlg getSGProgressBarDlg(){
        return sgProgressBarDlg;
    }

    class SGFetchFromDB implements Runnable {

        FragmentInfoDetail fragmentInfoDetailObj;
        SGProgressBarDlg sgProgressBarDlg;
        int key;
        int fragId= -1;
        private FragmentDetailInfoModule fragmentDetailInfoModule;

        public SGFetchFromDB(final int key, final int fragId, final SGProgressBarDlg sgProgressBarDlg){
            this.key = key;
            this.fragId = fragId;
            this.sgProgressBarDlg = sgProgressBarDlg;

        }

        /**
         * The work touches Swing dialogs, so it is run on the event dispatch thread, queued there
         * when called from another thread.
         */
        public void run() {

            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        execute();
                    }
                });
            } else {
                execute();
            }

        }
        /**
         * Lookup failures are swallowed, leaving the result null; the progress bar is switched to
         * finite only when a detail object was found, and the dialog is disposed only when its
         * check box is selected.
         */
        private void execute(){

            try {
                fragmentInfoDetailObj = getFragmentInfoDetailObj(key, fragId);
            } catch (Exception e) {}

            if(fragmentInfoDetailObj!=null){
                sgProgressBarDlg.setProgressBarFinite();
            }

            if (sgProgressBarDlg.getIsCheckBoxSelected()) {
                sgProgressBarDlg.dispose();
            }
        }

        public FragmentInfoDetail getObj(){

            return fragmentInfoDetailObj;
        }

    }

    class SGFetchResults implements Runnable{

        SGProgressBarDlg sgProgressBarDlg;
        String simUrl;
        String outputFilePath;
        FragmentInfoDetail fragmentInfoDetail;

        public SGFetchResults(final String simUrl,
                final String outputFilePath,
                final FragmentInfoDetail fragmentInfoDetail, final SGProgressBarDlg sgProgressBarDlg){

            this.simUrl         = simUrl   ;
            this.outputFilePath = outputFilePath;
            this.fragmentInfoDetail = fragmentInfoDetail;
            this.sgProgressBarDlg = sgProgressBarDlg;
        }
        /**
         * Network reading and dialog building both run on the event dispatch thread, queued there
         * when called from another thread.
         */
        public void run() {

            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        execute();
                    }
                });
            } else {
                execute();
            }

        }
        private void execute(){

            try {
                URL    urlL     = null;
                URLConnection connectionL = null;
                InputStream inputL = null;

                if(!simUrl.equals("")){
                    urlL  = new URL(simUrl);
                    // When ServerInfo.IS_HTTPS_PROTOCOL is set the connection is cast to HTTPS and
                    // given CustomHostnameVerifier before the stream is opened; a URL that yields
                    // no HttpsURLConnection makes the cast throw into the outer catch.
                    if(ServerInfo.IS_HTTPS_PROTOCOL){
                        connectionL =(HttpsURLConnection) urlL.openConnection();
                        ((HttpsURLConnection)connectionL).setHostnameVerifier(new CustomHostnameVerifier());
                        inputL =connectionL.getInputStream();
                    }else{
                         connectionL = urlL.openConnection();
                        inputL = connectionL.getInputStream();
                    }

                }

                // An empty URL or a zero-length response means no precomputed fragment results
                // exist, so the fragments dialog is built locally; any other response is parsed as
                // fragment results instead.
                if(simUrl.equals("") || (connectionL!=null && connectionL.getContentLength()==0)){
                    FragmentInfoDetail fragmentInfoDetailObjL = fragmentInfoDetail;
                    // The field is cleared and only the local reference is kept, and that
                    // reference is nulled after the dialog is built, so this runnable no longer
                    // holds the fragment detail once the dialog owns it.
                    fragmentInfoDetail = null;
                    StandardSearchParameters searchParametersL = null;
                    PeptideParameter peptideParameterL   = null;
                    List nandCterminalMapListL           = null;
                    Map ntermFragMapL                    = null;
                    Map ctermFragMapL                    = null;

                    // Peptide maps are requested only when a profile, LC-MS analysis, quantitation
                    // or structure node is active, and for a structure node only when the selected
                    // tab is not the similar-structure tab; otherwise the search parameters stay
                    // null and the plain dialog is used.
                    if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode()       != null ||
                            getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!= null ||
                            getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode()!= null ||
                            (getTopFrame().ACTIVE_FRAME.getStructureTreeNode() != null &&
                            !getTopFrame().ACTIVE_FRAME.getTabbedPane().getTitleAt(getTopFrame().ACTIVE_FRAME.getTabbedPane().
                            getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")))){

                        searchParametersL = getStandardSearchParameters();
                        peptideParameterL = searchParametersL.getPeptideParameter();
                    }

                    // The peptide-aware dialog needs a glycopeptide search with a non-empty
                    // peptide sequence and a glycosylation site; any missing condition falls back
                    // to the dialog without terminal maps.
                    if(searchParametersL!=null && peptideParameterL!=null
                        && searchParametersL.getIsGlycoPepSearch()
                        && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                        && peptideParameterL.isSiteOfGlycosylation()){

                        // With -1 the overload returns the two-element list for the active frame's
                        // galmetia, index 0 holding N-terminal and index 1 C-terminal fragments. If
                        // that call built nothing it returns null, and the get below throws into
                        // the outer catch.
                        nandCterminalMapListL = (ArrayList)getNandCTerminalMaps(searchParametersL,-1);

                        ntermFragMapL = (Map)nandCterminalMapListL.get(0);
                        ctermFragMapL = (Map)nandCterminalMapListL.get(1);

                        showAllFragmentsDlg  = new ShowAllFragmentsDlg(getTopFrame(),
                                                                       fragmentInfoDetailObjL,
                                                                       structureInfoDetail,
                                                                       MenuBundle.getValue("FRAG_SEARCG_HELP"),
                                                                       ntermFragMapL,
                                                                       ctermFragMapL,
                                                                       galmetiaDrawingManager.getSequence(),
                                                                       getXMLParameter());
                    }else{
                        showAllFragmentsDlg = (new ShowAllFragmentsDlg(getTopFrame(),
                                                            fragmentInfoDetailObjL,
                                                            structureInfoDetail,
                                                            MenuBundle.getValue("FRAG_SEARCG_HELP"),
                                                            galmetiaDrawingManager.getSequence(),
                                                            getXMLParameter()));
                    }

                    fragmentInfoDetailObjL = null;

                    // Option 2 on the progress dialog suppresses showing the fragments dialog; it
                    // is still built and then released.
                    if(sgProgressBarDlg.getOption()!=2){
                        showAllFragmentsDlg.showDialog(galmetiaDrawingAttributes,
                                getStandardSearchParameters(),
                                getSeqSearchParameters(getTopFrame().
                                getSelectedProfileNo()), sgProgressBarDlg);
                    }
                    showAllFragmentsDlg = null;

                    // The dialog and fragment detail references were nulled first so that this
                    // collection and finalization pass, with short pauses between, can reclaim
                    // them before work continues.
                    System.gc();
                    Thread.currentThread().sleep(100);
                    System.runFinalization();
                    Thread.currentThread().sleep(100);
                }else{
                    FragmentParser fragmentParserObjL = new   FragmentParser();
                    try{

                        fragmentParserObjL.parse(inputL);

                    }catch(Exception exe){
                        exe.printStackTrace();
                    }

                    // Parse exceptions are only printed, so the parser's own error flag decides
                    // whether a message is shown.
                    if (fragmentParserObjL.getIsError()) {
                        String errorMsgL = fragmentParserObjL.getErrorMsg();

                        // The expiry message is shown as a panel built by getHyperLinkLbl; every
                        // other error key is looked up in MSGBundle and shown as plain text.
                        if (errorMsgL.equalsIgnoreCase("ACT_EXPIRD_MSG")) {
                            JPanel msgPanelL = getHyperLinkLbl(errorMsgL);
                            JOptionPane.showMessageDialog(getTopFrame(),
                                    msgPanelL, PApplication.APP_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(getTopFrame(),
                                    MSGBundle.getValue(errorMsgL),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        }
                    }


                }
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }

    }

    /**
     * Serializes the object with Java serialization; returns null, after printing the trace, when
     * writing fails, for example when the object graph is not Serializable.
     */
    public byte[] getByteOfObject(Object theObject){
        try{
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               ObjectOutputStream oos = new ObjectOutputStream(baos);
               oos.writeObject(theObject);
               return baos.toByteArray();
        }catch(Exception exe){
            exe.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole file into one array sized from file.length(), so files over
     * Integer.MAX_VALUE bytes do not fit the int cast. The loop stops early on end of stream, and
     * a short read raises IOException.
     */
    public static byte[] getBytesFromFile(final File file) throws IOException {
        InputStream is = new FileInputStream(file);
        // Get the size of the file
        long length = file.length();

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];
        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
               && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    /**
     * Builds the N- and C-terminal peptide fragment maps. With -1 the galmetia of the active
     * frame is used and its two maps are returned; otherwise one map per profile galmetia of
     * the given profile is returned, keyed by profile galmetia id.
     */
    public List getNandCTerminalMaps(StandardSearchParameters searchParameters, int profileNoFromHtpL){
        List nandCterminalMapListL              = null;
        Map nandCterminalMapL                   = null;
        List nandCterminalMapListForProfileL    = new ArrayList();

        try{
            List<Integer> selectedProfileGalmetiaIdL = new ArrayList<Integer>();

            // -1 selects the active frame's key as the only galmetia; any other value is a profile
            // number whose profile galmetia ids are loaded.
            if(profileNoFromHtpL == -1){
                selectedProfileGalmetiaIdL.add(getTopFrame().ACTIVE_FRAME.getKey());
            }else{
                selectedProfileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIdForProfile(profileNoFromHtpL);
            }

            PeptideParameter peptideParameterL = searchParameters.getPeptideParameter();
            // Falls back to the manager's own peptide parameter when the search parameters carry
            // none.
            if(peptideParameterL == null){
                peptideParameterL = getPeptideParameter();
            }

            if(searchParameters.getIsGlycoPepSearch()
                && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                && peptideParameterL.isSiteOfGlycosylation()){

                for(Integer profileGalmetiaIdL : selectedProfileGalmetiaIdL){
                    PeptideFragment peptideFragmentL = getPepFragInfo(profileGalmetiaIdL);

                    // On a cache miss the fragments are generated and stored, and returned in
                    // generator order; on a hit the cached maps are returned sorted by value, so
                    // the two paths can order entries differently.
                    if(peptideFragmentL == null){
                        // Not cached yet: generate the fragments and store them
                        PeptideFragmentGenerator peptideFragmentGeneratorL = new PeptideFragmentGenerator(
                                galmetiaInfoModule.getGalmetiaID(profileGalmetiaIdL.intValue()),
                                peptideParameterL,
                                galmetiaInfoModule.getCompGalmetiaMass(profileGalmetiaIdL),
                                searchParameters.getSelectedIonMode(),
                                searchParameters.getAdductMass(),
                                searchParameters);

                        Map ntermFragMapL = peptideFragmentGeneratorL.generateNTerminalFragments();
                        Map ctermFragMapL = peptideFragmentGeneratorL.generateCTerminalFragments();

                        PeptideFragment tempPeptideFragmentL = new PeptideFragment();
                        tempPeptideFragmentL.setNTerminalFragMap(ntermFragMapL);
                        tempPeptideFragmentL.setCTerminalFragMap(ctermFragMapL);
                        // A failure to cache is only printed; the freshly generated maps are still
                        // returned.
                        try{
                            addPepFragInfo(profileGalmetiaIdL, tempPeptideFragmentL);
                        }catch(Exception exe){
                            exe.printStackTrace();
                        }

                        nandCterminalMapListL = new ArrayList(2);
                        nandCterminalMapListL.add(ntermFragMapL);
                        nandCterminalMapListL.add(ctermFragMapL);

                        // In profile mode each galmetia contributes a one-entry map from its profile
                        // galmetia id to its N/C list, giving one map per galmetia in the result.
                        if(profileNoFromHtpL != -1){
                            nandCterminalMapL = new HashMap();
                            nandCterminalMapL.put(profileGalmetiaIdL, nandCterminalMapListL);
                            nandCterminalMapListForProfileL.add(nandCterminalMapL);
                        }
                        continue;
                    }

                    Map nterFragMapL = peptideFragmentL.getNTerminalFragMap();
                    LinkedHashMap nterSortedMapL = Utility.sortMapByValue(nterFragMapL);
                    Map cterFragMapL = peptideFragmentL.getCTerminalFragMap();
                    LinkedHashMap cterSortedMapL = Utility.sortMapByValue(cterFragMapL);

                    nandCterminalMapListL = new ArrayList(2);
                    nandCterminalMapListL.add(nterSortedMapL);
                    nandCterminalMapListL.add(cterSortedMapL);

                    if(profileNoFromHtpL != -1){
                        nandCterminalMapL = new HashMap();
                        nandCterminalMapL.put(profileGalmetiaIdL, nandCterminalMapListL);
                        nandCterminalMapListForProfileL.add(nandCterminalMapL);
                    }
                }
            }
        }catch(Exception exe){
            exe.printStackTrace();
        }

        // Profile mode always returns a list, possibly empty; -1 mode returns the N/C list of the
        // last galmetia handled, or null when none was built or an exception occurred.
        if(profileNoFromHtpL != -1){
            return nandCterminalMapListForProfileL;
        }
        return nandCterminalMapListL;
    }

    /**
     * Builds the N- and C-terminal peptide fragment maps of the last galmetia handled.
     * With isGenerateReport the given key is taken as the profile galmetia id.
     * Returns null when no maps were built.
     */
    public List getNandCTerminalMaps(StandardSearchParameters searchParameters, int galmetiaKey, boolean isGenerateReport){
        List nandCterminalMapListL  = null;
        Map nandCterminalMapL       = null;

        try{
            List<Integer> selectedProfileGalmetiaIdL = new ArrayList<Integer>();

            // isGenerateReport takes precedence: the key is then used directly as a profile galmetia
            // id, even when it is -1.
            if(isGenerateReport){
                selectedProfileGalmetiaIdL.add(galmetiaKey);
            }else if(galmetiaKey == -1){
                selectedProfileGalmetiaIdL.add(getTopFrame().ACTIVE_FRAME.getKey());
            }else{
                selectedProfileGalmetiaIdL = searchResultsModule.getProfileGalmetiaIdForProfile(galmetiaKey);
            }

            // Unlike the two-argument overload there is no fallback here, so a null peptide
            // parameter throws into the catch and the method returns null.
            PeptideParameter peptideParameterL = searchParameters.getPeptideParameter();

            if(searchParameters.getIsGlycoPepSearch()
                && !peptideParameterL.getPeptideSeq().equalsIgnoreCase("")
                && peptideParameterL.isSiteOfGlycosylation()){

                // Each iteration replaces the result list, so with several profile glycans only
                // the last one's maps are returned.
                for(Integer profileGalmetiaIdL : selectedProfileGalmetiaIdL){
                    PeptideFragment peptideFragmentL = getPepFragInfo(profileGalmetiaIdL);

                    if(peptideFragmentL == null){
                        // Not cached yet: generate the fragments and store them
                        PeptideFragmentGenerator peptideFragmentGeneratorL = new PeptideFragmentGenerator(
                                galmetiaInfoModule.getGalmetiaID(profileGalmetiaIdL.intValue()),
                                peptideParameterL,
                                galmetiaInfoModule.getCompGalmetiaMass(profileGalmetiaIdL),
                                searchParameters.getSelectedIonMode(),
                                searchParameters.getAdductMass(),
                                searchParameters);

                        Map ntermFragMapL = peptideFragmentGeneratorL.generateNTerminalFragments();
                        Map ctermFragMapL = peptideFragmentGeneratorL.generateCTerminalFragments();

                        PeptideFragment tempPeptideFragmentL = new PeptideFragment();
                        tempPeptideFragmentL.setNTerminalFragMap(ntermFragMapL);
                        tempPeptideFragmentL.setCTerminalFragMap(ctermFragMapL);
                        try{
                            addPepFragInfo(profileGalmetiaIdL, tempPeptideFragmentL);
                        }catch(Exception exe){
                            exe.printStackTrace();
                        }

                        nandCterminalMapListL = new ArrayList(2);
                        nandCterminalMapListL.add(ntermFragMapL);
                        nandCterminalMapListL.add(ctermFragMapL);
                        continue;
                    }

                    Map nterFragMapL = peptideFragmentL.getNTerminalFragMap();
                    LinkedHashMap nterSortedMapL = Utility.sortMapByValue(nterFragMapL);
                    Map cterFragMapL = peptideFragmentL.getCTerminalFragMap();
                    LinkedHashMap cterSortedMapL = Utility.sortMapByValue(cterFragMapL);

                    nandCterminalMapListL = new ArrayList(2);
                    nandCterminalMapListL.add(nterSortedMapL);
                    nandCterminalMapListL.add(cterSortedMapL);
                }
            }
        }catch(Exception theE){
            theE.printStackTrace();
        }

        // An empty or unbuilt list is reported as null, so callers must check for null before
        // indexing into the result.
        if(nandCterminalMapListL != null && !nandCterminalMapListL.isEmpty()){
            return nandCterminalMapListL;
        }
        return null;
    }
}
