package com.braderen.product.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class provides GUI for specifying the CompassXport executable path.
 *
 */
public class SpecifyCompassExportPathDlg extends PAbstractDlg {
    private JButton itsDefaultBtn;
    private JTextField itsDefaultProjectLocFld;
    private String itsDefaultProjectLoc;
    
    /** * Help Index for this dialog.*/
    private String itsHelpIndex = "";
    private JButton itsBrowseBtn;
    
    private String itsAppPath;
    private String itsProgramFiles_Location;
    private PFileChooser itsPFileChooser;
    private String itsPathCanBe;
    
    /**
     *
     * Constructor accepts object of parent frame to display this dialog.
     * @param theTopFrame Parent frame
     */
    public SpecifyCompassExportPathDlg(TopFrame theTopFrame) {
        // The Program Files location is read after super() returns, and initializeComponents
        // depends on it to build itsPathCanBe.
        super(theTopFrame, MenuBundle.getValue("SPECIFY_COMPASS_EXPORT_PATH_DLG_TITLE"));
        //Store reference of parent frame.
        itsParentFrame = theTopFrame;
        itsProgramFiles_Location = Utility.getWindows_Default_ProgramFiles_Location();
        //Initialize UI components.
        initializeComponents();
        //Layout UI components.
        setLayout();
        //Handle window closing event.
        addWindowListener(new WindowAdapter() {
                // Closing the window counts as cancel, so itsOption becomes CANCEL_OPTION.
                public void windowClosing(WindowEvent e) {
                    itsOption = CANCEL_OPTION;
                    dispose();
                }
            });
        pack();
    }

    /**
     *
     * This method initializes UI components of this dialog.
     */
    protected void initializeComponents() {
        //Call super class's method to initialize UI components.
        super.initializeComponents();
        new JLabel("DEFAULT_PROJ_LABEL");
        
        String aCompassXport =  (String)PApplication.CONFIGURATION_DATA_MAP.
                                    get("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH");
        
        String aFileSeparator =  System.getProperty("file.separator");
        
        // Candidate default location for the executable, built from the Program Files location and
        // three bundle entries joined with the platform separator.
        itsPathCanBe = itsProgramFiles_Location+aFileSeparator+
                                        MenuBundle.getValue("BRUKER_DALTONIK")+aFileSeparator+
                                        MenuBundle.getValue("COMPASS_XPORT")+aFileSeparator+
                                        MenuBundle.getValue("COMPASS_XPORT_EXE")
                                        ;
        
        itsDefaultProjectLocFld = new JTextField(24);
        
        // Field precedence: the configured path if it is non-empty, otherwise the candidate path
        // if that file exists, otherwise the working directory.
        if(new File(itsPathCanBe).exists()){
          itsDefaultProjectLocFld.setText(itsPathCanBe);   
        }else{
          itsDefaultProjectLocFld.setText(System.getProperty("user.dir"));   
        }
        
        
        if(aCompassXport!=null && !(aCompassXport.isEmpty()) ){
                itsDefaultProjectLocFld.setText(aCompassXport);   
        }
        
        // This reads the field back into itself, so the precedence above is unchanged.
        itsDefaultProjectLocFld.setText(getDefaultProjectLocFld());
        // The field is read-only, so a path can only come from Browse or Default.
        itsDefaultProjectLocFld.setEditable(false);

        //Browse Button.
        itsBrowseBtn = new JButton(MenuBundle.getValue("BROWSE_BTN"));
        itsBrowseBtn.addActionListener(itsBtnListener);
        itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
        itsBrowseBtn.setActionCommand(MenuBundle.getValue("BROWSE_BTN"));
        
        //Default Button.
        itsDefaultBtn = new JButton("Default");
        itsDefaultBtn.setActionCommand("Default");
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        itsDefaultBtn.addActionListener(itsBtnListener);
        
        // Enter triggers OK.
        getRootPane().setDefaultButton(itsOkBtn);
    }

    /**
     *
     * This method provides the Layout for this dialog.
     */
    protected void setLayout() {
        //Set border layout for content pane.
        getContentPane().setLayout(new BorderLayout());

        //OK, CANCEL and Default buttons are displayed at the bottom.
        getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);

        //File path panel.
        getContentPane().add(getAppPrefPanel(), BorderLayout.CENTER);

    }

    /**
     *
     * This method returns the file path panel.
     * @return JPanel file path panel
     */
    private JPanel getAppPrefPanel() {
        //Flow layout for file path panel.
        JPanel aMainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
           
            JPanel aLblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aLblPanel.add(new JLabel("File Path:"));   
            
            JPanel aFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aFldPanel.add(itsDefaultProjectLocFld);
            
            JPanel aBrowseBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                aBrowseBtnPanel.add(itsBrowseBtn);
                
            aMainPanel.add(aLblPanel);
            aMainPanel.add(aFldPanel);
            aMainPanel.add(aBrowseBtnPanel);           
            
                aMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE")));
 
        //Return file path panel.
        return aMainPanel;
    }

    /**
     *
     * This method returns Default, OK and CANCEL buttons panel.
     * @return JPanel Default, OK and CANCEL buttons panel
     */
    private JPanel getButtonPanel() {
        //Panel for OK and Cancel buttons.
        JPanel aOKCancelPanel = new JPanel();
        // The Cancel button's preferred size is reused as the maximum size for OK, Cancel and Help
        // so they share one width.
        itsCancelBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
        itsCancelBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
        
        //OK and Cancel buttons.
        aOKCancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        aOKCancelPanel.add(itsOkBtn);
        aOKCancelPanel.add(itsCancelBtn);
       
        JPanel aBtnPanel = new JPanel();
        
        JPanel aDefaultBtnPanel=new JPanel();
        
        //Layout to display Default button to the left of OK and Cancel buttons.
        aDefaultBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT)); 
        aDefaultBtnPanel.add(itsDefaultBtn);
        
        // X_AXIS box layout keeps the Default panel on the left and the OK/Cancel panel on the
        // right.
        aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
        aBtnPanel.add(aDefaultBtnPanel);
        aBtnPanel.add(aOKCancelPanel); 
        
        //Add Blank border to the button panel.
        aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Return Default, OK and CANCEL buttons panel.
        return aBtnPanel;
    }

    protected void actions(ActionEvent theActionEvent) {
        if (theActionEvent.getSource().equals(itsBrowseBtn)) {
            // The chooser is recreated on every Browse click, starts at Program Files and offers
            // only the exe filter in place of the default filter.
            itsPFileChooser = new PFileChooser(new File(itsProgramFiles_Location));
            String aStr  = "exe";
            String aExtension = "Executable File";
            itsPFileChooser.removeChoosableFileFilter(itsPFileChooser.getFileFilter());
            PCustomFileFilter aFileFilter = new PCustomFileFilter(aStr, aExtension);
            itsPFileChooser.setFileFilter(aFileFilter);
            if (theActionEvent.getSource().equals(itsBrowseBtn)) {
                int aReturnVal = itsPFileChooser.showOpenDialog(this);                
                // The field changes only when a file is approved.
                if (aReturnVal == JFileChooser.APPROVE_OPTION) {                    
                    itsDefaultProjectLocFld.
                        setText(itsPFileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        }else if(theActionEvent.getSource().equals(itsOkBtn)) {
            // itsOption is set to OK_OPTION before the empty check, so an empty path leaves it at OK_OPTION
            // while the dialog stays open.
            itsOption = OK_OPTION;
            itsAppPath = itsDefaultProjectLocFld.getText().trim();
            if(itsAppPath.isEmpty()){                
                JOptionPane.showMessageDialog(itsParentFrame, 
                MSGBundle.getValue("PLEASE_SPECIFY_PATH"), 
                                                    PApplication.APP_TITLE, 
                                                    JOptionPane.INFORMATION_MESSAGE); 
                return;
            }            
            // The chosen path is stored under the same key that initializeComponents reads, so it
            // becomes the preselected value next time.
            itsParentFrame.getGalmetiaManager().updateConfigDataMapFile
                                    ("BRUKER_COMPASSXPORT_EXE_COMPLETE_PATH", itsAppPath);
            dispose();
        } else if (theActionEvent.getSource().equals(itsCancelBtn)) {
            itsOption = CANCEL_OPTION;
            setVisible(false);
        }else if (theActionEvent.getSource().equals(itsDefaultBtn)) {
            // Default re-applies the candidate path only if it exists, otherwise the working
            // directory. Unlike the constructor, it ignores the configured path.
            if(itsPathCanBe!=null && !(itsPathCanBe.isEmpty()) && 
                (new File(itsPathCanBe)).exists()){
                itsDefaultProjectLocFld.setText(itsPathCanBe);    
            }else{
               itsDefaultProjectLocFld.setText(System.getProperty("user.dir"));       
            }
        }
    }
    
    /**
     * Null until OK succeeds with a non-empty path.
     */
    public String getAppPath(){
    return itsAppPath;    
    }

    public static void main(String args[]) {
        new JDialog(new JFrame("Application Preferences"));
        SpecifyCompassExportPathDlg aApplicationPrefDlg =  new SpecifyCompassExportPathDlg(null);
        aApplicationPrefDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        aApplicationPrefDlg.showDlg();        
    }
    
    /**
     *
     * Sets the Help Index for this dialog.
     * @param theHelpFileName Help Index
     */
    public void setHelpFileName(String theHelpFileName) {
        itsHelpIndex = theHelpFileName;
    }
    
    public String getDefaultProjectLocFld(){
       return itsDefaultProjectLocFld.getText();
    }
}
