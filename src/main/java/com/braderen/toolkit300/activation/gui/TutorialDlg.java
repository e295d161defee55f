/*
 * Modal dialog offering a tutorial, driven by a response map that may hold "onlinelink" and
 * "downloadlink" values. The Play (inherited OK) and Download (inherited Help) buttons are added
 * only when their link is non-null and non-blank, while Cancel is always present. Clicking either
 * link button builds a URL from a resource prefix plus the link value and passes it to
 * SiteLauncher.displaySite, leaving the dialog open. Only Cancel disposes it.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TutorialDlg extends AbstractDlg {

    JDialog itsParentDlg;
    
    int itsStatus;
    
    HashMap itsResponseMap;
    
    /** Creates a new instance of TutorialDlg */
    public TutorialDlg(JDialog theParentDlg, HashMap theResponseMap) {
        
        // The title joins the "appTitle" product entry with a resource label; if the map has no
        // "appTitle", string concatenation puts "null" at the front.
        super(theParentDlg, (String)Application.PROD_INFO_HASHMAP.get(
        "appTitle") + Application.RES_LABEL.getString("TUTORAIL_TITLE"));
        
        itsParentDlg = theParentDlg;
        
        itsResponseMap = theResponseMap;
        
        initializeComponents();
        
        setLayout();
        
        pack();
        
    } // Constructor ends
    
    
    protected void initializeComponents(){
        
            super.initializeComponents();
            
            try{
            
                // The inherited OK and Help buttons are relabeled to serve as Play and Download.
                itsOkBtn.setText(Application.RES_LABEL.getString("PLAY_BTN_TXT"));
                
                itsHelpBtn.setText(Application.RES_LABEL.getString("DWLD_BTN_TXT"));

                itsCancelBtn.setText(" Cancel ");
            
            }catch(Exception theExcep){
                
                theExcep.printStackTrace();
                
            } // exception block ends
        
    } // initializeComponents method ends
    
    
    
    protected void setLayout(){
        
        getContentPane().add (getInfoPanel(), "Center");
        
        getContentPane().add(getBtnPanel(), "South");
        
        setModal(true);
        
    }
    
    
    
    private JPanel getBtnPanel(){
        
        JPanel aBtnPanel = new JPanel(new FlowLayout (FlowLayout.RIGHT));
        aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        
        // Reads the response map at layout time, so it must be complete before the constructor
        // runs.
        String aPlayLink = (String)itsResponseMap.get("onlinelink");
        
        String aDwldLink = (String)itsResponseMap.get("downloadlink");
        
        // Whitespace-only links count as absent, so the Play button is left out of the panel
        // entirely rather than disabled.
        if((aPlayLink != null) && (!aPlayLink.trim().equals(""))){
            
            aBtnPanel.add (itsOkBtn);
            
        }
        
        
        if((aDwldLink != null) && (!aDwldLink.trim().equals(""))){
        
            aBtnPanel.add (itsHelpBtn);
        
        }
        
        aBtnPanel.add (itsCancelBtn);
        
        return aBtnPanel;
    }
    
    
    
    private JPanel getInfoPanel(){
        
        JLabel aKeyLabel = new JLabel(Application.RES_LABEL.getString("TUTORIAL_INFO"));
        
        JPanel aKeyPanel = new JPanel();
        
        // An X-axis box keeps the label on one line inside the bordered panel.
        aKeyPanel.setLayout(new BoxLayout(aKeyPanel, BoxLayout.X_AXIS));
        
        aKeyPanel.add(aKeyLabel);
        
        Border aBorderInner = BorderFactory.createEmptyBorder (5, 5, 5, 5);
        Border aBorderOuter = BorderFactory.createTitledBorder("");
        Border aBorderEtched = BorderFactory.createCompoundBorder
                                                         (aBorderInner, aBorderOuter);
        
        JPanel aInfoPanel = new JPanel();
        aInfoPanel.add(aKeyPanel);
        
        aInfoPanel.setBorder(aBorderEtched);
        
        
        return aInfoPanel;
        
    } // getInfoPanel method ends
    
    
    
    public void showDialog(){
        
        setVisible(true);
        
    }
    
    
    /**
     * Any exception from the launcher, including one thrown for a missing link value, is caught
     * and reported on standard output, and the dialog stays open.
     */
    protected void actions(ActionEvent theEvent){
        
        try{
            
            JButton aEventSrc = (JButton)theEvent.getSource();
            
            // Play does not close the dialog, so the user can also download or cancel afterwards.
            if(aEventSrc == itsOkBtn){
                
                
                playOnLine();
                
            }
            
            if(aEventSrc == itsHelpBtn){
                
                downloadTutorial();
                
            }else if(aEventSrc == itsCancelBtn){
                
                dispose();
                
            }
        
        }catch(Exception e){
            
            System.out.println(" problems in displaying tutorial.");
        }
            
    } // Action Method ends
    
    
    private void playOnLine()
                            throws Exception{
        
        // The URL is the PLAY_PAGE resource string followed directly by the link value, with no
        // separator; for example, prefix P and link 42 give P42.
        SiteLauncher.displaySite(Application.RES_FILES.getString("PLAY_PAGE") +(String)itsResponseMap.get("onlinelink"));
        
    }
    
    
    private void downloadTutorial()
                                    throws Exception{
        
        // The URL is built the same way as for Play, using the DWLD_PAGE resource prefix and the
        // "downloadlink" value.
        SiteLauncher.displaySite(Application.RES_FILES.getString("DWLD_PAGE") + (String)itsResponseMap.get("downloadlink"));
        
    }
    
}
