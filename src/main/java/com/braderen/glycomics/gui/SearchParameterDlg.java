/*
 * Shows a read-only HTML report of search parameters in a dialog sized to the screen, with a
 * button that saves the same report to disk. Each constructor stores its inputs, builds the
 * matching report generator, then calls initializeComponents, setLayout and pack in that order,
 * because setLayout places the editor pane that initializeComponents creates. The report source is
 * chosen by the type of node currently selected in the project tree, not by the constructor used.
 * The report text is held in one buffer, which is both displayed and written by the save action.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.data.GalmetiaQuantitationParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.utility.GalmetiaQuantitationSearchParameterHTML;
import com.braderen.glycomics.utility.SearchParameterHTML;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SearchParameterDlg extends PAbstractDlg{

	String itsTitle;
	private JComboBox 				itsFileFormatCombo;
	/**
	 * Report text produced once in initializeComponents; the editor pane shows it and the save
	 * action writes exactly this content.
	 */
	private StringBuffer			itsBuffer;
    private TopFrame 				itsTopFrame;
    /**
     * Path suggested to the save chooser: the output folder plus a prefix and a profile or
     * experiment name, with no extension.
     */
    private String 					itsDefaultFileChooser;
	private JEditorPane             itsEditorPane;
	private GalmetiaQuantitationParameter itsGalmetiaQuantitationParameter;
	private GalmetiaQuantitationSearchParameterHTML itsGalmetiaQuantitationSearchParameterHTML;
	private StandardSearchParameters itsSearchParameters;  
	private String itsProfileName;
	private String itsReducingTerminalString ="";
	private SearchParameterHTML itsSearchParameterHTML;
	
	
	/**
	 * Galmetia quantitation variant; itsSearchParameterHTML stays null, so it works only while a
	 * GalmetiaQuantitationTreeNode is selected.
	 */
	public SearchParameterDlg(TopFrame aTheFrame,String theTitle,
			GalmetiaQuantitationParameter theGalmetiaQuantitationParameter){
		super(aTheFrame,theTitle);
        itsTitle = theTitle;
        itsTopFrame = aTheFrame;
        itsGalmetiaQuantitationParameter = theGalmetiaQuantitationParameter;
        itsGalmetiaQuantitationSearchParameterHTML = new GalmetiaQuantitationSearchParameterHTML(itsTopFrame, itsTitle, 
        		itsGalmetiaQuantitationParameter);
        initializeComponents();
        setLayout();
        pack();
	}
	
	/**
	 * Profile or LC-MS analysis variant; itsGalmetiaQuantitationParameter stays null, so it works
	 * only while a ProfileTreeNode or LCMSDataAnalysisTreeNode is selected.
	 */
	public SearchParameterDlg(TopFrame theTopFrame,String theTitle,StandardSearchParameters theSearchParameters,
			String theProfileName, String theReducingTerminal){
		super(theTopFrame,theTitle);
        itsTopFrame   				= theTopFrame;
        itsSearchParameters         = theSearchParameters;
        itsProfileName              = theProfileName; 
        itsTitle                    = theTitle;
        itsReducingTerminalString   = theReducingTerminal; 
    	itsSearchParameterHTML      = new SearchParameterHTML(itsTopFrame, itsTitle, 
				itsSearchParameters, itsProfileName, itsReducingTerminalString,true);
       initializeComponents();
       setLayout();
       pack();
	}
	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		//-----Creating combo for the export file format

        String[] itsFileFormatOption = {MSGBundle.getValue("EXPORT_FILE_FORMAT_EXCEL"),//Excel(TAB delimited
                MSGBundle.getValue("EXPORT_FILE_FORMAT_HTML"),             //HTML format
                MSGBundle.getValue("EXPORT_FILE_FORMAT_OTHERS")};

        itsFileFormatCombo = new JComboBox(itsFileFormatOption);
        
        // The selected tree node, not the constructor, picks the branch; profile and LC-MS nodes
        // share the same file prefix and report generator.
        if((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof ProfileTreeNode){
        	itsDefaultFileChooser = itsTopFrame.getOutputFolder() + 
			"SearchParameter_" + itsProfileName;
        	itsBuffer = itsSearchParameterHTML.createReport();
		}
		else if((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof LCMSDataAnalysisTreeNode){
			itsDefaultFileChooser = itsTopFrame.getOutputFolder() + 
			"SearchParameter_" + itsProfileName;
        	itsBuffer = itsSearchParameterHTML.createReport();
		}else if((itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode()) instanceof GalmetiaQuantitationTreeNode){
			itsDefaultFileChooser = itsTopFrame.getOutputFolder() +
			"GQ_" + itsGalmetiaQuantitationParameter.getExperimentName();
			// The Galmetia branch calls getSearchParameterData before createReport, keeping that
			// order.
			itsGalmetiaQuantitationSearchParameterHTML.getSearchParameterData();
			itsBuffer = itsGalmetiaQuantitationSearchParameterHTML.createReport();
		}
		
		
        
		// itsBuffer holds whatever the matched branch produced.
		String aTempString = itsBuffer.toString();
		//create an editor pane
        itsEditorPane = new JEditorPane("text/html", aTempString);
        itsEditorPane.setEditable(false);  // prevent user editing
       
        
	}

	@Override
	protected void setLayout() {
		 JPanel aPanel = new JPanel();
	        aPanel.setLayout(new BorderLayout());
	        JScrollPane aScrollPane = new JScrollPane();
	        aScrollPane.getViewport().add(itsEditorPane);
	        //Sets the caret at the top of the text
	        itsEditorPane.setCaretPosition(0);
	        aPanel.add(aScrollPane, BorderLayout.CENTER);


	        aPanel.add(createButtonPanel(), BorderLayout.SOUTH);
	        Dimension aDim = Toolkit.getDefaultToolkit().getScreenSize();
	        // Integer percentages of the screen; on a 1920x1080 screen, 1920*80/100 = 1536 wide
	        // and 1080*60/100 = 648 high.
	        int aWidth = ((int) aDim.getWidth() * 80) / 100;
	        int aHeight = ((int) aDim.getHeight() * 60) / 100;
	        aPanel.setPreferredSize(new Dimension(aWidth, aHeight));
	        getContentPane().add(aPanel);
		
	}
	
	  private JPanel createButtonPanel() {
	        JPanel aUpperPanel = new JPanel(new BorderLayout());

	        // One row of three cells with 5-pixel gaps; the Save and Close buttons fill two of
	        // them.
	        JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
	        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
	        //----Save to Button
	        JButton aSaveToBtn = new JButton(MenuBundle.getValue("SAVE_STUCTURE_BTN"));
	        aSaveToBtn.setMnemonic(KeyEvent.VK_S);
	        aSaveToBtn.setDefaultCapable(true);
	        aSaveToBtn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
	        		


		            // The parent frame builds the chooser from an HTML-parameter key and the
		            // default path set in initializeComponents.
		            PFileChooser aSaveFileChooser = itsParentFrame.createFileChooser(
                    GUIConstants.OPEN_HTML_PARAM_FILECHOOSER, itsDefaultFileChooser);
                    aSaveFileChooser.setDialogTitle(MenuBundle.getValue("SAVE_SEARCH_PARAMATERS"));
                   
                    
		            // Only approval proceeds; cancelling the chooser leaves the dialog unchanged.
		            if (aSaveFileChooser.showSaveDialog(itsParentFrame) == JFileChooser.APPROVE_OPTION) {
		            	 File aSelFile = aSaveFileChooser.getSelectedFile();

	                     // Every exception from naming, writing or launching lands in the single
	                     // catch below.
	                     try {
                          	 //Getting the selected filename
                              String aFilename = aSaveFileChooser.getSelectedFile().getPath();
  
                              //Only the HTML format is written
                              if ((aSaveFileChooser.getFileFilter().getDescription().startsWith("HTML")))
                              {
                            		  //Append the .html extension if missing
                               	   if (!(aFilename.endsWith(".html"))) {
                                         // Only the exact ".html" suffix is checked, so "report"
                                         // becomes "report.html" and "report.htm" becomes
                                         // "report.htm.html".
                                         aFilename += ".html";
                                     }
                                       
                                        //Checking if the file with same name already exists
                                        if (new File(aFilename).exists()) {
                                            // The default cursor is restored before the modal
                                            // confirmation appears.
                                            itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                            int aOption = JOptionPane.showConfirmDialog(itsParentFrame,
                                                    MSGBundle.getValue("FILE_EXISTS"),//Showing the warning message
                                                    PApplication.APP_TITLE,
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.WARNING_MESSAGE);

                                            // Only an explicit No aborts; closing the confirmation
                                            // returns CLOSED_OPTION, which is not NO_OPTION, so
                                            // the file is then overwritten.
                                            if (aOption == JOptionPane.NO_OPTION) {
                                                return;
                                            }
                                        }
                              	   
                                   
                                  //--- Writing file in HTML format
                                  BufferedWriter aOut = new BufferedWriter(new FileWriter(aFilename));
                                  // FileWriter encodes with the platform default charset; close on
                                  // the next line flushes the buffered text to disk.
                                  aOut.write(itsBuffer.toString());
                                  aOut.close();
                                
                              }

                              //Displays the saved file
                              SiteLauncher.displaySite(new File(aFilename).getAbsolutePath());
                          } catch (Exception ae) {

                              // Failures are only printed to the error stream, and the user sees
                              // no message.
                              ae.printStackTrace();
                          }
		            }
	        		
	        	}
	        });
	        aButtonPanel.add(aSaveToBtn);
	        // The inherited cancel button is relabelled and reused to close the dialog.
	        itsCancelBtn.setText("Close");
	        //Cancel button
	        aButtonPanel.add(itsCancelBtn);
	        aUpperPanel.add(aButtonPanel, BorderLayout.EAST);
	        // Pressing Enter in the dialog triggers Save.
	        getRootPane().setDefaultButton(aSaveToBtn);
	        return aUpperPanel;
	    }
	/**
	 * Left empty because the only extra button handles its own clicks through the anonymous
	 * listener.
	 */
	@Override
	protected void actions(ActionEvent aTheEvent) {
		
	}
	

}
