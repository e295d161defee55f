package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Internal frame that shows a red warning bar while the selected project node's profile database
 * version is below the server's.
 */
public class SeqInternalFrame extends JInternalFrame {

    /**
     * Read once when the class loads; stays 0.0f if the version file is missing or unreadable, and
     * then no profile version can be older, so no warning is ever given.
     */
    public static float SERVERDBVERSION = giveServerDBversion();
    private TopFrame itsTopFrame;
    private ProfileTreeNode itsProfileTreeNode = null;
    private SequenceTreeNode itsSequenceTreeNode = null;
    private GlycopeptideTreeNode itsGlycopeptideTreeNode = null;
    private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;
    private GalmetiaQuantitationTreeNode itsGalmetiaQuantitationTreeNode;

    private JPanel getWarningPanel() {
        JPanel aWarningPanel = new JPanel(new BorderLayout());
        final JLabel aWarningLabel = new JLabel(MenuBundle.getValue("WARNING_MESS"));
        aWarningLabel.setForeground(Color.RED);
        aWarningPanel.add(aWarningLabel, BorderLayout.CENTER);
        final JButton aCloseBtn = new JButton("Close");
        aCloseBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Assumes the warning panel is still the content pane's first component; pressing
                // the button after it is gone removes whatever sits at index 0.
                getContentPane().remove(getContentPane().getComponent(0));
                revalidate();
            }
        });
        aWarningPanel.add(aCloseBtn, BorderLayout.EAST);
        aWarningPanel.setBackground(Color.yellow);
        return aWarningPanel;

    }

    /**
     * Removes the top component only when no warning is due and it is a JPanel, taken to be the
     * warning panel added at index 0.
     */
    public void refreshAfterSearch() {
        if (!giveOlderVersionWarning()) {
            if (getContentPane().getComponent(0) instanceof JPanel) {
                getContentPane().remove(getContentPane().getComponent(0));
                revalidate();
            }
        }
    }

    /**
     * Any exception while reading the selected node's version, such as a null tree node field or
     * no selection, counts as an older version, so the warning is kept.
     */
    private boolean giveOlderVersionWarning() {
        boolean aOlderVersionWarning;
        float aSelectedProfileDBversion = 0.0f;
        try {
            if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode) {
                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsProfileTreeNode.getProfileNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode) {
                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsSequenceTreeNode.getSequenceNumber());
            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode) {

                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsGlycopeptideTreeNode.getGlycopeptideNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode) {

                aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsLCMSDataAnalysisTreeNode.getProfileNumber());

            } else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode) {

                if (ServerInfo.isEE || ServerInfo.isTMT) {
                    aSelectedProfileDBversion = itsTopFrame.getGalmetiaModule().giveProfileDBversion(itsGalmetiaQuantitationTreeNode.getGalmetiaQuantitationNodeNumber());
                }
            }
        } catch (Exception e) {
            return true;
        }

        // A version of 0.0f means nothing was looked up, either an unlisted node type or
        // quantitation without EE or TMT, and is treated as current.
        if (aSelectedProfileDBversion == 0.0f) {
            aOlderVersionWarning = false;
        } else if ((aSelectedProfileDBversion < SeqInternalFrame.SERVERDBVERSION)) {
            aOlderVersionWarning = true;
        } else {
            aOlderVersionWarning = false;
        }

        return aOlderVersionWarning;
    }

    private static float giveServerDBversion() {

        float aServerDBVersion = 0.0f;
        try {
            String aFilePath = System.getProperty("user.dir") + System.getProperty("file.separator")
                    + "Data" + System.getProperty("file.separator") + "dbversion" + ".dat";
            BufferedReader aBufferedReader = new BufferedReader(new FileReader(aFilePath));
            // The appended "f" is accepted by Float.parseFloat as a float suffix, so a line like
            // "3.2" parses as 3.2f; a null first line becomes "nullf" and throws, leaving 0.0f.
            aServerDBVersion = Float.parseFloat(aBufferedReader.readLine() + "f");
            aBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aServerDBVersion;

    }

}
