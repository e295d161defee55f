package com.braderen.glycomics.manager;
import com.braderen.glycomics.control.TxtBuilder;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.GalmetiaInfoModule;
import com.braderen.glycomics.database.LastSearchParamsModule;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.utility.PActRegMngr;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXParseException;

@Service("galmetiaManager")
public class GalmetiaManager extends AbstractManager implements Runnable {
	
	private StructureInfoDetail structureInfoDetail;
	private GalmetiaDrawingManager galmetiaDrawingManager;
	
	private GalmetiaSrchAnalysisManager galmetiaSrchAnalysisManager;
	private SGProgressBarDlg sgProgressBarDlg;
	private JPanel panel;
	private JLabel label;	
	
	@Autowired
	private GalmetiaInfoModule galmetiaInfoModule ;
	@Autowired
	private LastSearchParamsModule lastSearchParamsModule ;
	
	/**
	 * Builds the message panel for an error key. Only "ACT_EXPIRD_MSG" gets the three-part layout
	 * with a clickable link; any other key becomes a single label looked up in MSGBundle.
	 * theErrorMsg must not be null.
	 */
	public JPanel getHyperLinkLbl(String theErrorMsg)
	{
		panel=new JPanel(new FlowLayout());
		if(theErrorMsg.equals("ACT_EXPIRD_MSG"))
		{
			JLabel jl1,jl3; 
			if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration())
			{
				jl1=new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG1")); 
				jl3=new JLabel(MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG3")); 
				String aString = "<HTML></br><a href=\""+MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK")+"\">"+MSGBundle.getValue("BONUS_ACT_EXPIRD_MSG2")+"</a>"+"</html>";
				label=new JLabel(aString); 
			}
			else
			{
				
				jl1=new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG1")); 
				jl3=new JLabel(MSGBundle.getValue("ACT_EXPIRD_MSG3")); 
				String aString = "<HTML>"+ new String(MSGBundle.getValue("ACT_EXPIRD_MSG2")+"</html>");
				label=new JLabel(aString); 
			}
			jl1.setFont( new Font("Arial", Font.PLAIN, 12 ));
			jl3.setFont( new Font("Arial", Font.PLAIN, 12 ));
			label.setFont( new Font("Arial", Font.PLAIN, 12 ));
			
			// The listener reads the label field when each event fires, not the label created
			// above. If this method runs again, older listeners act on the newer label.
			label.addMouseListener(new MouseAdapter() {
				 public void mouseEntered(MouseEvent mouseEvent) {
					 Cursor cursor= new Cursor(Cursor.HAND_CURSOR);
					 label.setCursor(cursor);
					 }
				
				 public void mouseExited(MouseEvent mouseEvent) {
					 Cursor cursor= new Cursor(Cursor.DEFAULT_CURSOR);
					 label.setCursor(cursor);
					 }
				
				 public void mouseClicked(MouseEvent me) {
					 try {
						 URL url;
						// The registration type is checked again at click time, so the opened link
						// follows the registration state then, not when the panel was built.
						if(PActRegMngr.getInstance()!=null && PActRegMngr.getInstance().isExtendedRegistration()){
						url = new URL(MSGBundle.getValue("BONUS_ACT_EXPIRD_LINK"));
						}
						else
						{
							 url = new URL("http://ordering.example/jsp/customer/ordering/Order_login.html");
						}
						SiteLauncher.displaySite(url.toString());
					 }
					catch
					(java.io.IOException e) {
					}
						} 
				});
			
			panel.add(jl1);
			panel.add(label);
			panel.add(jl3);
			return panel;
		}
		
		panel.add(new JLabel(MSGBundle.getValue(theErrorMsg)));
		return panel;
	}
	
	/**
	 * Returns the server URL from the server info object. On any failure it resets the cursors,
	 * closes an open search progress dialog and shows at most one error message. It returns null
	 * on every failure path.
	 */
	public String parseServerConfigFile()
	{
		try
		{
			return getTopFrame().getServerInfoObj().getSGServerURL();
		}
		catch(SAXParseException se)
		{											
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		
			se.printStackTrace();			
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				// The progress dialog is disposed before its option is read. Options 1 and 2
				// return at once, without the error dialog or the flag change below.
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			// Only the first error after the flag is cleared shows a dialog. Later failures return
			// silently until fragSearch resets the flag to false.
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("INVALID_CONFIG_FILE"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
				try{
					getTopFrame().getSearchThread();
					// ThreadGroup.destroy throws IllegalThreadStateException while the group still
					// has live threads, which is the normal case on the UI thread. That exception
					// is swallowed, so the handler only ends by returning null.
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(FileNotFoundException fe)
		{						
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("FILE_NOT_FOUND"),PApplication.APP_TITLE ,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(NullPointerException ne)
		{
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			ne.printStackTrace();
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_RESULT_FOUND"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(IOException ne)
		{
			ne.printStackTrace();
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
		catch(IllegalAccessException iae)
		{
			return null;
		}
		catch(Exception exe)
		{
			exe.printStackTrace();
			getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
			
			if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
			{
				galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();
				if(galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==2 || galmetiaSrchAnalysisManager.getProgressBarDlg().getOption()==1)
					return null;
			}
			
			if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return null;
			return null;
		}
	}		
	
	 /**
	  * Loads fragment info for formGalmetiaId_New in a background thread while a progress dialog is
	  * shown. If the info is found, fragment results are fetched and the method returns. Otherwise
	  * a request file is written and a server fragment search is started. The flag argument is
	  * passed on as the include-derivative value.
	  */
	 public void fragSearch(int formGalmetiaId_New, int group, int rid, String galmetiaId_New, StructureInfoDetail theStructureInfoDetail,GalmetiaDrawingManager theGalmetiaDrawingManager, int flag) 
	 {
		ExportManager emr = null;
		Map frag_fileMap = null;
		// Export modes 1 and 2 skip glycans that already have an entry in the export fragment map,
		// so each galmetia is fragmented only once per export.
		if (this.getTopFrame().getExportFrag()==1 || this.getTopFrame().getExportFrag()==2) {
			emr = ManagerFactory.getExportManager();
			frag_fileMap = emr.getFragMap();			
		}
		if (frag_fileMap!=null) 
			if ((frag_fileMap.get(galmetiaId_New) != null)&&(this.getTopFrame().getExportFrag()==1 || this.getTopFrame().getExportFrag()==2)) return;

        this.structureInfoDetail = theStructureInfoDetail;
        this.galmetiaDrawingManager = theGalmetiaDrawingManager;
        
        String srchOutputFile = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator") + FileBundle.getValue("FRAG_SRCH_OUTPUT_FILE");

        sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
        SGFetchFromDB runnable=new SGFetchFromDB(formGalmetiaId_New,group,sgProgressBarDlg);
        Thread aThrd=new Thread(runnable);
        getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
        aThrd.start();
        sgProgressBarDlg.showSGProgressBarDlg();
        sgProgressBarDlg.dispose();
        // This is read only after the progress dialog has returned; a null result falls through to
        // the server request path below.
        FragmentInfoDetail fragmentInfoDetail=runnable.getObj();
        
        if(fragmentInfoDetail!=null) {
	        try {
	          
	            String srchURL = "";
	            // A connection check is made only for these active nodes, or for a structure node
	            // with tab index 2 selected. Any other node goes straight to fetching results.
	            if(getTopFrame().ACTIVE_FRAME.getProfileTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getSequenceTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getLCMSDataAnalysisTreeNode()!=null || getTopFrame().ACTIVE_FRAME.getGalmetiaQuantitationTreeNode()!=null || (getTopFrame().ACTIVE_FRAME.getStructureTreeNode()!=null && getTopFrame().ACTIVE_FRAME.getTabbedPane().getSelectedIndex()==2) )
	            {
	            	// The error flag is cleared so that the next failure can show its dialog
	            	// again.
	            	getTopFrame().setErrorFlag(false);
	            	 ///get fragsearch url
	                srchURL = getTopFrame().getServerInfoObj().getLocalFragSearchURL();
	                String urlStr = getTopFrame().getServerInfoObj().getSGServerURL();
	              
	                boolean verifyconnection = false;
	                verifyconnection = ConnectionManager.verifyConnection(urlStr,getTopFrame());
	                
	                if(verifyconnection == true)
	                {
	                	   ///Do nothing
	                }
	                else
	                {
	                	/////No Connection
	                	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	                	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
	                	JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_CONNECTION"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );			
	                	// If there is no connection, the method returns here without starting the
	                	// result fetch.
	                	return;
	                }
	            }
	            ///Build progress bar
	            sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
	            srchURL="";
	            SGFetchResults aResult=new SGFetchResults(srchURL,srchOutputFile,fragmentInfoDetail,sgProgressBarDlg);
	            Thread searchThread=new Thread(aResult);
	            getTopFrame().getStatusBar().setStatusBarLbl(MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));
	            searchThread.start();
	            sgProgressBarDlg.showSGProgressBarDlg();
	            getTopFrame().getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	
	            sgProgressBarDlg.dispose();
	            // Options 1 and 2 return early; any other option falls through to the same return
	            // below.
	            if(sgProgressBarDlg.getOption()==2 || sgProgressBarDlg.getOption()==1)
	            	return;
	         }
	         catch(Exception exe)
	         {
	        	exe.printStackTrace(); 
	         }
	        // Every path through the found-fragment branch ends here or earlier; the server
	        // request code below runs only when no fragment info was loaded.
	        fragmentInfoDetail=null;
	        return;
	    }		
		getTopFrame().setErrorFlag(false);        
        
        this.structureInfoDetail = theStructureInfoDetail;
        this.galmetiaDrawingManager = theGalmetiaDrawingManager;		
		getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));		
		String fragReqUrl = "";
        try { 
            // code to write file
            String eMode = "";
            int ionMode = 0;
            int Adct = 0;
            double AdctMass = 0.0;
            String peptideSequence = "";
            float peptideMass = 0.0f;
            int includeDerivative = 0;
            String chargeState = "";
            String userDefAdductCombinationStr = "";

            eMode = getSelectedReducing();
            ionMode = getIonMode();
            Adct = getAdduct();
            AdctMass = getAdductMass();
            includeDerivative = flag;
            peptideSequence = getPeptideSequence();
            peptideMass = getPeptideMass();
            userDefAdductCombinationStr = getUserDefAdductCombinationParsableString();
            chargeState = getChargeState();
            
            String galmetiaID = this.galmetiaInfoModule.getGalmetiaID_New(formGalmetiaId_New);
            // The five literal 1 values are passed to the URL builder as they stand; the request
            // file below gets the same values in the same order.
            fragReqUrl = this.getTopFrame().getServerInfoObj().getFragmentSrchUrl(rid, galmetiaID, 1, 1, 1, 1, 1, ionMode, eMode, Adct, AdctMass, peptideMass, peptideSequence, includeDerivative, userDefAdductCombinationStr, chargeState);
            
             TxtBuilder txtB = new TxtBuilder();            
            String filepath1 = System.getProperty("user.dir") + System.getProperty("file.separator") + Utility.getTempFolderString() + System.getProperty("file.separator");
            
          	// -1 remains when the selected tree node matches none of the types below, and is then
          	// passed on to the parameter lookups as it is.
          	int idNo = -1;
        	if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode )
        	{
        	    ProfileTreeNode profileTreeNode = (ProfileTreeNode)itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode();
        		idNo = profileTreeNode.getProfileNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode )
        	{
        		SequenceTreeNode sequenceTreeNode = (SequenceTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = sequenceTreeNode.getSequenceNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode )
        	{
        		StructureTreeNode structureTreeNode = (StructureTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = structureTreeNode.getStructureNumber();
        	}
        	else if(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode )
        	{
        		// LCMS analysis and quantitation nodes have no number of their own, so the frame's
        		// selected profile number is used instead.
        		idNo = itsTopFrame.getSelectedProfileNo();
        	}
        	else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode )
        	{
        		GlycopeptideTreeNode structureTreeNode = (GlycopeptideTreeNode)itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
        		idNo = structureTreeNode.getGlycopeptideNumber();
        	}
        	else if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode )
        	{
        		idNo = itsTopFrame.getSelectedProfileNo();
        	}         	
            
            int paramType = this.lastSearchParamsModule.getParamType(idNo);
            
            StandardSearchParameters SearchPrms = getSearchParameters(idNo, paramType);
            double galmetiaMassShift = this.galmetiaInfoModule.getGalmetiaMassShift(formGalmetiaId_New);
            // The file name is FRAGEMENT_REQUEST_FILE_NAME from FileBundle plus ".txt", placed in
            // the same temp folder as the search output file.
            txtB.createGalmetiaFragmentRequestFile(filepath1+FileBundle.getValue("FRAGEMENT_REQUEST_FILE_NAME")+".txt",
			        rid,
			        galmetiaID,
			        1, 
			        1,
			        1,
			        1,
			        1,
			        ionMode,			        
			        eMode, 
			        Adct,
			        AdctMass, 
			        peptideMass,
			        peptideSequence,
			        includeDerivative, 
			        userDefAdductCombinationStr,
			        chargeState,SearchPrms,galmetiaMassShift);
                      
                  Thread t;

                  sgProgressBarDlg = new SGProgressBarDlg(getTopFrame(),"Display Fragments",MenuBundle.getValue("FRAGMENT_MESSAGE_LBL"));

                  // Kept in a local because inside the anonymous Thread below, "this" refers to
                  // the thread, not this manager.
                  final GalmetiaManager aManager=this;
                  // If fragReqUrl has no '?', indexOf returns -1 and substring throws
                  // StringIndexOutOfBoundsException. The catch-all below handles it and shows
                  // OTHER_ERROR.
                  int lenz=fragReqUrl.indexOf("?"); 
                  String searchPageURL=fragReqUrl.substring(0,lenz).trim();
                    
                  final String aUrlString = searchPageURL;              
                  
                  t = new Thread() { 
                        public void run() {
                          GalmetiaSrchAnalysisManager searchAnalysis = new GalmetiaSrchAnalysisManager(getTopFrame(),aUrlString,aManager,1);
                          // This field is set from the worker thread. The catch blocks here and in
                          // parseServerConfigFile read it to close its progress dialog, so it may
                          // still hold the manager from an earlier search.
                          galmetiaSrchAnalysisManager=searchAnalysis;
                          searchAnalysis.performSearch(sgProgressBarDlg);
                        }
                  };

                  t.start();
                  // The cursors are reset after the progress dialog returns. The search thread may
                  // still be running and can update galmetiaSrchAnalysisManager later.
                  sgProgressBarDlg.showSGProgressBarDlg();
                  getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                  getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        }                        
        catch(NullPointerException ne)
        {
        	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        	ne.printStackTrace();
        	
        	// Only the dialog of the stored search manager is closed here; the sgProgressBarDlg
        	// created in this call is left as it is.
        	if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
        		{galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();}
        	
        	if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("NO_RESULT_FOUND"),PApplication.APP_TITLE,JOptionPane. ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return;
        }
        catch(Exception exe)
        {
        	exe.printStackTrace();
        	getTopFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        	getTopFrame().ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
        	
        	if(galmetiaSrchAnalysisManager!=null && galmetiaSrchAnalysisManager.getProgressBarDlg().isShowing())
    		{galmetiaSrchAnalysisManager.getProgressBarDlg().dispose();}
        	
        	if(getTopFrame().getErrorFlag()==false)
			{
				getTopFrame().setErrorFlag(true);
				JOptionPane.showMessageDialog(getTopFrame(),MSGBundle.getValue("OTHER_ERROR"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE );
				try{
					getTopFrame().getSearchThread();
					Thread.currentThread().getThreadGroup().destroy();
					}
					catch(IllegalThreadStateException ite)
					{}
			}
			else return;
        }
	}
}
