package com.braderen.glycomics.manager;

import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.toolkit300.activation.Application;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.swing.JOptionPane;
import org.springframework.stereotype.Service;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {

    public boolean errorFlagStatus;

    //To store server config string
    private String serverConfigStr = null;

    private String profileNoString = "";
    private SGProgressBarDlg sgProgressBarDlg;
    private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;

    /**
     * This method will send the request to servlet to perform
     * high throughput search.
     */
    private void loadHighThroughput() {

        //set the cursor to wait_cursor
        getTopFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (TopFrame.ACTIVE_FRAME != null) {
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }

        // Clearing the flag here lets the catch block below show the error dialog once for this
        // run.
        getTopFrame().setErrorFlag(false);

        String urlStr = "";
        new GalmetiaSrchAnalysisManager();

        try {

            // The server address is read from the configuration file only while no cached string
            // is set; otherwise the cached value is reused.
            if (serverConfigStr == null) {
                urlStr = parseServerConfigFile();
            } else {
                urlStr = serverConfigStr;
            }
            urlStr += MSGBundle.getValue("LOAD_HIGHTHROUGHPUT_SERVLET_PATH");

            // The connection is checked before any query parameters are built, so an unreachable
            // server returns early with the cursors reset and no progress dialog created.
            boolean status = ConnectionManager.verifyConnection(urlStr, getTopFrame());

            //If Connection not established.
            if (!status) {

                //set the cursor to default
                getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                if (TopFrame.ACTIVE_FRAME != null) {
                    TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // This is the string for get method. ie. parameters

            String queryStr = "";

            // Action number 0 takes profile, process number and process id from one lookup; a
            // positive action number looks them up for that action.
            if (getTopFrame().getActionNo() == 0) {
                ArrayList profilelist = (ArrayList) ManagerFactory.getProfileManager().getProfileAndProcessID(3);

                // The list is read by position: 0 is the profile number, 1 the process number, 2
                // the process id, so it must hold at least three entries.
                queryStr = "?profileno=" + profilelist.get(0).toString();
                queryStr = queryStr + "&processno=" + profilelist.get(1).toString();
                queryStr = queryStr + "&processid=" + profilelist.get(2).toString();

                profileNoString = profilelist.get(0).toString();

            } else if (getTopFrame().getActionNo() > 0) {
                String processValue = ManagerFactory.getProfileManager().getProcessID(getTopFrame().getActionNo(), 3);
                String tempProfileStr = ManagerFactory.getProfileManager().getProfileForProcess(getTopFrame().getActionNo(), 3);
                queryStr = "?profileno=" + tempProfileStr + "&processno=" + processValue;

                // The full profile string is kept before it is cut down to its first entry below.
                profileNoString = tempProfileStr;

                // A profile string can list several profiles, and only the first one is used for
                // the process lookup, e.g. "12, 15" gives 12. A non-numeric value makes parseInt
                // throw, which ends in the error dialog below.
                if (tempProfileStr != null && tempProfileStr.trim().length() > 0) {
                    if (tempProfileStr.indexOf(",") != -1) {
                        tempProfileStr = tempProfileStr.substring(0, tempProfileStr.indexOf(",")).trim();
                    }
                    int processNo = ManagerFactory.getProfileManager().getProcessNO(Integer.parseInt(tempProfileStr), 3);
                    queryStr = queryStr + "&processid=" + processNo;
                }
            }

            ProductInformation prodInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
            String emailId = prodInfo.getEmailId();
            String actMode = prodInfo.getActMode();
            String prodVersion = prodInfo.getVersion() + "_" + PApplication.BUILD_VERSION;

            // Product and activation details are added after the profile parameters, so they
            // always follow the query string built above.
            urlStr += queryStr + "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode=" + actMode + "&EmailID=" + emailId + "&PVersion=" + prodVersion;

            // For determining requester is single user or enterprise user
            urlStr += "&isSGEE_Client=" + ServerInfo.isEE;

            sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(), "Galmetia Search   ", MenuBundle.getValue("SAVING_PARAM_LBL"));
            final GalmetiaManager manager = this;
            final String urlString = urlStr;

            // The search runs on its own thread so the progress dialog can be shown on this one
            // while it works.
            Thread searchThread = new Thread() {

                @Override
                public void run() {
                    GalmetiaSrchAnalysisManager anaManager = new GalmetiaSrchAnalysisManager(getTopFrame(), urlString, manager, 0);
                    anaManager.performSearch(sgProgressBarDlg);
                    //to know error flag from the Galmetia Search
                    errorFlagStatus = anaManager.isSearchWorking();
                }
            };
            // The thread is started before the dialog is shown, so the search is already running
            // when the dialog opens.
            searchThread.start();
            sgProgressBarDlg.showSGProgressBarDlg();

        } catch (Exception exe) {

            //set the cursor to default
            getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            if (TopFrame.ACTIVE_FRAME != null) {
                TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            exe.printStackTrace();

            if (galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing()) {
                galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
            }

            // The error message is shown only if no earlier step has already set the error flag.
            if (!getTopFrame().getErrorFlag()) {
                getTopFrame().setErrorFlag(true);
                JOptionPane.showMessageDialog(getTopFrame(),
                        MSGBundle.getValue("OTHER_ERROR"),
                        PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                try {
                    getTopFrame().getSearchThread();
                    Thread.currentThread().getThreadGroup().destroy();
                } catch (IllegalThreadStateException ex) {
                }
            }

            return;
        }

        //set the cursor to default
        getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (TopFrame.ACTIVE_FRAME != null) {
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * The set is copied into a list because the profile manager takes a list; the order follows
     * the set's iteration order.
     */
    public List checkHighProfiles(Set theProfileNoSet) {

        ArrayList profileList = new ArrayList();
        profileList.addAll(theProfileNoSet);
        List profileForSearch =
                ManagerFactory.getProfileManager().getHighProfile(profileList,
                3);

        return profileForSearch;
    }
}
