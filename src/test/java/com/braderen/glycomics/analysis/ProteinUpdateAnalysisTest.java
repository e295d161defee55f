package com.braderen.glycomics.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.control.ConstantDatabaseFolder;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.SearchJobFixture;
import com.braderen.glycomics.manager.ProteinUpdateManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.FileBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.stub.searchserver.SearchServerStandIn;
import com.braderen.toolkit300.activation.Application;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Update proteins and update enzymes (Tools menu): the ProteinUpdateManager the menu action makes,
 * its ProteinUpdateAnalysis fetching from the search server of Data/ServerConfig.xml (the stand-in
 * on a free port) and storing into the constant database. The working folder is a TemporaryFolder
 * copy, as the enzyme update writes into (and may delete) its Data folder. No window of the program
 * is opened; the top frame is allocated without its Swing constructor and given the parts its
 * constructor makes. The protein update ends with a message box: the test closes any window shown.
 */
public class ProteinUpdateAnalysisTest {

    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    private ConstantDatabaseFolder itsConstantDB;

    private SearchServerStandIn itsServer;

    private TopFrame itsTopFrame;

    @Before
    public void setUp() throws Exception {
        // Opens the constant database over the temporary folder; tearDown closes it after stopping
        // the server.
        itsConstantDB = new ConstantDatabaseFolder(itsFolder.getRoot());
        if (Application.PROD_INFO_HASHMAP == null) {
            Application.PROD_INFO_HASHMAP = new HashMap();
        }
        // The protein download lands in this temp folder, where the test checks that it was
        // removed.
        new File(itsFolder.getRoot(), Utility.getTempFolderString()).mkdirs();

        itsServer = new SearchServerStandIn(0, 0);
        itsServer.start();
        SearchJobFixture.writeServerConfig(itsFolder.getRoot(), itsServer.getPort());
        itsTopFrame = GalmetiaAnalysisTest.allocateTopFrame();
        // These fields are normally filled by the Swing constructor, which allocateTopFrame skips.
        setField(itsTopFrame, "itsServerInfo", new ServerInfo());
        setField(itsTopFrame, "itsGlycoPeptideManager", new GlycoPeptideManager(itsTopFrame));
    }

    @After
    public void tearDown() throws Exception {
        itsServer.stop();
        itsConstantDB.close();
    }

    @Test
    public void updateProteinsStoresTheServersProteinsWithSourceAndClassification() throws Exception {
        runUpdate(1);

        assertEquals(Arrays.asList("Homo sapiens", "Glycoprotein"), ProteinDataBase.getSrcClassificationDetails("P02787"));
        assertEquals(Arrays.asList("Bos taurus", "Enzyme"), ProteinDataBase.getSrcClassificationDetails("P00760"));
        // the downloaded file is read once and removed
        assertFalse(new File(itsFolder.getRoot(), Utility.getTempFolderString() + File.separator
                + FileBundle.getValue("PROTEIN_PARAMETER_FILE")).exists());
    }

    @Test
    public void updateEnzymesReplacesTheEnzymeTable() throws Exception {
        runUpdate(2);

        assertEquals(Arrays.asList("Trypsin", "Lys-C"), ProteinDataBase.getEnzymeNameList());
        // A regular expression: K or R not followed by P.
        assertEquals("[KR](?!P)", ProteinDataBase.getEnzymeInfo("Trypsin").getPattern());
        File aData = new File(itsFolder.getRoot(), "Data");
        assertTrue(new File(aData, FileBundle.getValue("ENZYME_PARAMETER_FILE")).exists());
        // The enzyme update may delete the Data folder, so the server config must be present again
        // afterwards.
        assertTrue(new File(aData, FileBundle.getValue("SERVER_CONFIG_FILE")).exists());
    }

    /**
     * As the Tools menu action: the manager is made and kept by the top frame; its analysis runs on
     * its own thread (the manager's progress dialog is left out). Any message box it shows is closed.
     */
    private void runUpdate(int theUpdateType) throws Exception {
        ProteinUpdateManager aManager = new ProteinUpdateManager(itsTopFrame, theUpdateType);
        setField(itsTopFrame, "itsProteinUpdateManager", aManager);
        Field aField = ProteinUpdateManager.class.getDeclaredField("itsProteinUpdateAnalysis");
        aField.setAccessible(true);
        Thread aThread = new Thread((ProteinUpdateAnalysis) aField.get(aManager));
        // A daemon thread, so an analysis that never ends does not keep the JVM alive.
        aThread.setDaemon(true);
        aThread.start();
        // Waits for up to 20 s. Every 100 ms any shown window, such as the closing message box, is
        // disposed so the thread can finish.
        long aEnd = System.currentTimeMillis() + 20000;
        while (aThread.isAlive() && System.currentTimeMillis() < aEnd) {
            for (Window aWindow : Window.getWindows()) {
                if (aWindow.isShowing()) {
                    aWindow.dispose();
                }
            }
            aThread.join(100);
        }
        // The loop also ends on timeout; this catches an update that is still running.
        assertFalse(aManager.isSearchWorking());
    }

    private static void setField(Object theObject, String theName, Object theValue) throws Exception {
        // Looked up on TopFrame whatever the object, so only TopFrame fields can be set.
        Field aField = TopFrame.class.getDeclaredField(theName);
        aField.setAccessible(true);
        aField.set(theObject, theValue);
    }
}
