/*
 * Lets the user pick a backup directory and saves it into the preference files. The constructor
 * builds the layout, fills the read-only field from the given PreferenceInfo and then shows the
 * dialog. Browse opens a directory-only chooser that writes its choice back into the field. OK
 * validates that the field is non-empty and that the path exists. It then merges the new location
 * with the other settings read from DATA/PREF.properties under the working directory. If the
 * location changed, the merged settings are written both there and to a configuration file inside
 * the Tomcat web application.
 */
package com.braderen.sg.gui;

import com.braderen.commons.general.data.PreferenceInfo;
import com.braderen.commons.resource.MenuBundleMT;
import com.braderen.sg.data.RegistrationInfo;
import com.braderen.sg.resources.SGResourceBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.utility.UtilityMT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class PreferenceDialog extends AbstractDlg {

    /**
     * Filled only when OK succeeds, so getPreferenceInfo returns a fresh, unpopulated object if
     * the user cancelled or validation failed.
     */
    private PreferenceInfo preferenceInfo = new PreferenceInfo();
    private RegistrationInfo registrationInfo = new RegistrationInfo();
    private JTextField backupTextField;
    private JFrame parentFrame;
    /**
     * Handled in actions by comparing the event source, so the "BkUpLoc" action command is not
     * what selects this branch.
     */
    private JButton backUpDirButton = new JButton("Browse...");


    public PreferenceDialog(JFrame aParentFrame,
            String aHelpPageIndex, PreferenceInfo preferencesInfo) {
        super(aParentFrame, MenuBundleMT.getValue("BKUP_LOCATION_DLG_TITLE"));
        parentFrame = aParentFrame;
        initializeComponents();

        setLayout();
        setDefaultValues(preferencesInfo);
        // Showing is the last step, so the field already holds the passed-in location when the
        // dialog appears.
        setVisible(true);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        // Made non-editable in createTextFldPanel, so only Browse or setDefaultValues can change
        // its text.
        backupTextField = new JTextField(20);
    }

    protected void setLayout() {
        JPanel mainPanel = new JPanel();

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(createPreferencePanel());
        mainPanel.add(createUpdateClearPanel());
        // The help button is hidden here even though createUpdateClearPanel still adds it to the
        // button row.
        itsHelpBtn.setVisible(false);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        pack();
    }

    /**
     * Creates the OK, Cancel and Help buttons panel.
     * 
     * @return JPanel
     */
    private JPanel createUpdateClearPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsOkBtn);
        btnPanel.add(itsCancelBtn);
        btnPanel.add(itsHelpBtn);

        setRootPaneCheckingEnabled(false);
        // Makes Enter trigger OK; Browse opts out of this role in createSelectFilePanel.
        getRootPane().setDefaultButton(itsOkBtn);

        panel.add(btnPanel, BorderLayout.EAST);

        return btnPanel;
    }

    /**
     * Creates the backup location panel with label, text field and Browse button.
     * 
     * @return JPanel.
     */
    private JPanel createPreferencePanel() {

        // Creates and sets the Layout for the Panel.

        JPanel aComponentPanel = new JPanel();
        aComponentPanel.setLayout(new BoxLayout(aComponentPanel, BoxLayout.X_AXIS));
        aComponentPanel.setBorder(BorderFactory.createEmptyBorder(
                10, 10, 10, 10));
        aComponentPanel.setBorder(BorderFactory.createTitledBorder(
                MenuBundleMT.getValue("BKUP_LOCATION_DLG_TITLE")));

        aComponentPanel.add(createLabelsPanel());
        aComponentPanel.add(Box.createHorizontalStrut(10));
        aComponentPanel.add(createTextFldPanel());
        aComponentPanel.add(Box.createHorizontalStrut(0));
        aComponentPanel.add(createSelectFilePanel());

        return aComponentPanel;
    }

    /**
     * Creates the Lables Panel of the Preference Dialog.
     * 
     * @return JPanel.
     */
    private JPanel createLabelsPanel() {

        // Creates and sets the Layout for the Panel
        JPanel labelPanel = new JPanel(new GridLayout(0, 1));
        labelPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));


        JLabel backupLabel = new JLabel("Backup Location :");
        // Because the field cannot be typed into, the Alt+B mnemonic moves focus to the Browse
        // button instead.
        backupLabel.setLabelFor(backUpDirButton);
        backupLabel.setDisplayedMnemonic(KeyEvent.VK_B);
        labelPanel.add(backupLabel);


        return labelPanel;
    }

    /**
     * Creates the text field panel of the Preference Dialog.
     * 
     * @return JPanel.
     */
    private JPanel createTextFldPanel() {

        // Creates and sets the Layout for the Panel
        JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        backupTextField.setEditable(false);
        fieldPanel.add(backupTextField);


        return fieldPanel;
    }

    /**
     * Creates the Browse button of the Preference Dialog.
     * 
     * @return JPanel.
     */
    private JPanel createSelectFilePanel() {

        JPanel filePanel = new JPanel(new GridLayout(0, 1));
        filePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
        backUpDirButton.setActionCommand("BkUpLoc");
        backUpDirButton.addActionListener(itsBtnListener);
        // Keeps Enter bound to OK even while Browse has focus.
        backUpDirButton.setDefaultCapable(false);
        filePanel.add(backUpDirButton);

        return filePanel;
    }

    /**
     * Validates the field; a false result leaves the dialog open, because actions hides it only on
     * true. The emptiness test trims, so "   " is rejected, but the existence test uses the
     * untrimmed text.
     */
    public boolean setValue() {
        if (backupTextField.getText().trim().length() == 0) {
            javax.swing.JOptionPane.showMessageDialog(
                    this, "Please enter a valid backup location.",
                    "Invalid Range", javax.swing.JOptionPane.ERROR_MESSAGE);
            backupTextField.grabFocus();
            return false;
        }

        File file = new File(backupTextField.getText());
        if (!file.exists()) {
            javax.swing.JOptionPane.showMessageDialog(
                    this, "Specified location does not exists.",
                    "Invalid Range", javax.swing.JOptionPane.ERROR_MESSAGE);
            backupTextField.grabFocus();
            return false;
        }

        return true;
    }

    public PreferenceInfo getPreferenceInfo() {
        return preferenceInfo;
    }

    public RegistrationInfo getRegInfo() {
        return registrationInfo;
    }

    /**
     * Starts the chooser in the current field value if that path exists, otherwise in the working
     * directory; an empty field gives new File(""), which does not exist, so the working directory
     * is used.
     */
    public void locateFile() {

        String defaultPath = "";

        if (new File(backupTextField.getText()).exists()) {
            defaultPath = backupTextField.getText();
        } else {
            defaultPath = System.getProperty("user.dir");
        }

        JFileChooser fileChooser = createFileChooser(defaultPath);
        int option = 0;
        fileChooser.setDialogTitle("Select Backup Location");
        option = fileChooser.showOpenDialog(this);

        if (option == JFileChooser.APPROVE_OPTION) {
            File file = null;
            try {
                file = fileChooser.getSelectedFile();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Updated only on APPROVE_OPTION; cancelling leaves the previous location in place.
            backupTextField.setText(file.getPath());
        }
    }

    public JFileChooser createFileChooser(String aDefaultPath) {

        File defaultPathFile = new File(aDefaultPath);

        JFileChooser fileChooser = new JFileChooser(defaultPathFile);

        // Directory-only mode plus FolderFilter, with the all-files filter removed, leaves folders
        // as the only choosable entries.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.addChoosableFileFilter(new FolderFilter());
        //remove All Files option
        fileChooser.setAcceptAllFileFilterUsed(false);

        return fileChooser;
    }

    /**
     * Sets the location of the Dialog
     */
    private void setDlgLocation() {
        Dimension dim = parentFrame.getSize();
        Dimension dlgSize = this.getSize();
        // For a 900x600 parent and a 300x200 dialog: 900/1.5 = 600 minus 300/3 = 100 gives x =
        // 500, and y = 600 - 200 = 400.
        int horzLoc = (int) ((dim.width / 1.5) - (dlgSize.width / 3));
        int vertLoc = dim.height - dlgSize.height;
        this.setLocation(horzLoc, vertLoc);
    }

    /**
     * Dispatches on the event source: OK saves, Help opens help, Browse opens the chooser; Cancel
     * is not handled here.
     */
    protected void actions(ActionEvent actionEvent) {

        if (actionEvent.getSource().equals(itsOkBtn)) {
            if (setValue()) {
                String dir = System.getProperty("user.dir");

                String filePath = dir + System.getProperty("file.separator") + "DATA"
                        + System.getProperty("file.separator") + "PREF.properties";

                // Reads the stored settings so that every field except the backup location can be
                // copied forward unchanged.
                PreferenceInfo preferenceInfo2 = UtilityMT.readPreference(filePath);

                try {
                    // Normalizes the chosen path with toStandardFilename before storing it, so the
                    // comparison below sees the normalized form.
                    preferenceInfo.setBackUpLocation(UtilityMT.toStandardFilename(backupTextField.getText()));
                    preferenceInfo.setMySqlPort(preferenceInfo2.getMySqlPort());
                    preferenceInfo.setPassword(preferenceInfo2.getPassword());
                    preferenceInfo.setTomcatPort(preferenceInfo2.getTomcatPort());
                    preferenceInfo.setUserName(preferenceInfo2.getUserName());
                    preferenceInfo.setMySqlHome(preferenceInfo2.getMySqlHome());
                    preferenceInfo.setJDKHome(preferenceInfo2.getJDKHome());
                    preferenceInfo.setTomcatHome(preferenceInfo2.getTomcatHome());
                    preferenceInfo.setTomcatStopPort(preferenceInfo2.getTomcatStopPort());
                    preferenceInfo.setPeptideMySQLURL(preferenceInfo2.getPeptideMySQLURL());

                    // Files are written only when the location differs ignoring case; otherwise
                    // nothing is saved, but the dialog is still hidden.
                    if (!preferenceInfo.getBackUpLocation().
                            equalsIgnoreCase(preferenceInfo2.getBackUpLocation())) {
                        String status = UtilityMT.writePreference(preferenceInfo, filePath);
                        // The web application copy and the success message depend on
                        // writePreference returning exactly "success".
                        if (status.equals("success")) {
                            String fileSeparator = System.getProperty("file.separator");
                            String aPath = preferenceInfo.getTomcatHome() + fileSeparator + "webapps" + fileSeparator;
                            // Falls back to Tomcat/webapps under the working directory when the
                            // configured Tomcat home has no webapps folder.
                            if (!new File(aPath).exists()) {
                                aPath = System.getProperty("user.dir") + fileSeparator;
                                aPath += "Tomcat" + fileSeparator + "webapps" + fileSeparator;
                            }
                           String aContext = SGResourceBundle.RES_FILE.getString("SG.WEBPANEL.APP");
                           // aPath already ends with a separator; the context and resources
                           // strings are joined with no separator added between them, so any
                           // needed separator must come from the bundle values.
                           String aPropertyFilePath = aPath + aContext +
                                                      SGResourceBundle.RES_FILE.getString("SG.SGWEBPANEL.RESOURCES") + fileSeparator +
                                                      SGResourceBundle.RES_FILE.getString("SG.CONFIGURATION.FILE");
                           System.out.println("aPropertyFilePath>>"+ aPropertyFilePath);
                           // The result of this second write is not checked; the success message
                           // appears whenever the first write succeeded.
                           UtilityMT.writePreference(preferenceInfo, aPropertyFilePath);
                           JOptionPane.showMessageDialog(this, "Backup location path updated successfully.");
                        }
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                setVisible(false);
            }
        } else if (actionEvent.getSource().equals(itsHelpBtn)) {
            try {
                itsHelpDialog = new HelpDialog(parentFrame);
                // Exceptions from creating or showing the help dialog are swallowed, so Help
                // silently does nothing on failure.
                itsHelpDialog.showHelp();
            } catch (Exception exc) {
            }
        } else if (actionEvent.getSource().equals(backUpDirButton)) {
            locateFile();
        }
    }

    /**
     * Only the backup location is shown; the other fields of the passed object are ignored here.
     */
    public void setDefaultValues(PreferenceInfo preferenceInfo) {

        backupTextField.setText(preferenceInfo.getBackUpLocation());
    }

    class FolderFilter extends FileFilter {

        public FolderFilter() {
        }

        /**
         * Accepts only directories, matching the chooser's DIRECTORIES_ONLY mode.
         */
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            return false;
        }

        public String getDescription() {
            return "All Folders";
        }
    }

    public static void main(String[] args) {
        System.out.println(System.getProperty("user.dir"));
        PreferenceInfo preferenceInfo = UtilityMT.getPreferences();
        // Constructing the dialog is enough to show it, because the constructor calls setVisible;
        // the parent here is null.
        PreferenceDialog preferenceDialog = new PreferenceDialog(null, "", preferenceInfo);
    }
}
