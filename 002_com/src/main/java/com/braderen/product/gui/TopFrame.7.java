package com.braderen.product.gui;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.gui.ProjectGUIPanel;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.GlycoPeptideManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GPQCModule;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;

public class TopFrame extends JFrame
{    
	  
    protected PMenu            itsFileMenu,
                               itsEditMenu,
                               itsAnalyzeMenu,
                               itsOnlineMenu,
                               itsToolsMenu;  
		 	
	protected JMenuBar         itsMenuBar;
	protected JToolBar         itsToolBar;
   
    public ProjectGUIPanel     itsProjectGUI  = null;    
	
	protected ProfileManager   itsSearchProfileManager =  null;
	
	protected GalmetiaManager    itsGalmetiaManager;
    protected GlycoPeptideManager    itsGlycoPeptideManager;
	protected StatusBarPanel   itsStatusBar;
	
	protected Action           itsViewGraphAction,itsWriteCEFFilesAction,
	                           itsExportTextAction,
							   itsExportImageAction,
							   itsExportMSAnnotationAction;
	protected PApplication     itsApp;
	public static SeqInternalFrame ACTIVE_FRAME;

	public volatile boolean  itsIsRemainingFragFlag = false;
	public volatile boolean itsIsLastGalmetia = false;
	
	public static int GlycoPeptideProfileType = 5;
	
	 	 
	protected void createMenuToolBar()
	{
		itsMenuBar = new JMenuBar();
		itsToolBar = new JToolBar();

		setJMenuBar(itsMenuBar);

		itsToolBar.setFloatable(false);	

		itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
		// Export actions are recomputed each time the File menu opens, so their enabled state
		// always matches the current tree selection.
		itsFileMenu.addMenuListener(new MenuListener()
				{
					public void menuSelected(MenuEvent me)
					{
						updateExportActions();
					}
					public void menuDeselected(MenuEvent ae)
					{
					}
					public void menuCanceled(MenuEvent ae)
					{
					}
			}
		);
		
		// Key navigation of the File menu also refreshes the export actions, covering cases where
		// it is opened from the keyboard.
		itsFileMenu.addMenuKeyListener(new MenuKeyListener()
				{
					public void menuKeyReleased(MenuKeyEvent me)
					{
						updateExportActions();
					}
					public void menuKeyPressed(MenuKeyEvent ae)
					{
					}
					public void menuKeyTyped(MenuKeyEvent ae)
					{						
					}
			}
		);
		      

		itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
		PMenu aViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
		itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
		itsToolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
     
	 // add the online tutorial

		URL aOnlineTutorialURL;

		try
		{
			aOnlineTutorialURL = new URL(" http://www.vendor.example/galmetia/toursg/toursg.html");
		}
		catch (Exception e)
		{
			aOnlineTutorialURL = null;
			e.printStackTrace();
		}

		HelpMenu aHelpMenu = createHelpMenu();

		if(aHelpMenu == null)
		{
			 aHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"),
								   true, aOnlineTutorialURL,
								   "images/Online_tutorial.GIF", true, "Online Tutorial");
			}
		itsMenuBar.add(itsFileMenu);
		itsMenuBar.add(itsEditMenu);
		itsMenuBar.add(aViewMenu);
		itsMenuBar.add(itsAnalyzeMenu);
		itsMenuBar.add(itsOnlineMenu);			
		itsMenuBar.add(itsToolsMenu);
		itsMenuBar.add(aHelpMenu);			
		
		// This must run after the help menu is added, because launchWebPanel locates the help menu
		// as the last menu in the bar.
		launchWebPanel(false);
		
		itsFileMenu.setMnemonic(KeyEvent.VK_F);	
	   	itsEditMenu.setMnemonic(KeyEvent.VK_E);
		aViewMenu.setMnemonic(KeyEvent.VK_V);
		itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
		itsToolsMenu.setMnemonic(KeyEvent.VK_T);
		itsOnlineMenu.setMnemonic(KeyEvent.VK_O);
	   
		// Actions are created before the toolbar and menus because those builders attach the
		// actions as their items.
		instantiateActionObjects(); 

		createToolBar();

		createHelp(aHelpMenu);
		
		createFileMenu();
		createEditMenu(itsEditMenu);
		createViewMenu(aViewMenu);
		createAnalyzeMenu(itsAnalyzeMenu);		
		createOnlineMenu(itsOnlineMenu);		
		createToolsMenu();		 	    

		// View actions start disabled until a selection makes them applicable.
		disableViewActions();
	}

	/**
	 * Adds a "Launch Server Web Panel" item to the help menu when Data/LocalIP exists,
	 * otherwise removes it if theFlag is set.
	 */
	public void launchWebPanel(final boolean theFlag)
	{
		String aSep = System.getProperty("file.separator");		
		String aFileName = System.getProperty("user.dir") + aSep + "Data"+aSep+"LocalIP";
		final File aFile = new File(aFileName);

		if(aFile.exists())
		{
			try
			{
			
				String aLaunchStr = Application.RES_FILES.getString("EMPTY_IMAGE");
		        
				URL aLaunchURL = getClass().getClassLoader().getResource(aLaunchStr);
				final PMenuItem aLaunchWebPanel = new PMenuItem("Launch Server Web Panel", new ImageIcon(aLaunchURL));
				aLaunchWebPanel.addActionListener( new ActionListener()
				{
				  public void actionPerformed(ActionEvent e)
				  {
					 
						String aLaunchSite = "";
				   try
				   {  
					  // first line holds the host, second line the port, each after a ':'
					  final BufferedReader aIn = new BufferedReader(new FileReader(aFile)); 
					  String aStr = "";
					  int aJ = 0;
					  String aHostAdd = "";
					  int aPort  = 0;
					  
					  
					  while ((aStr = aIn.readLine()) != null)
					  {
							StringTokenizer aToken = new StringTokenizer(aStr,":");
							int aI = 0;							
							while(aToken.hasMoreTokens())
							{
								if(aI == 1)
								{
									
									if(aJ == 0)
									{
										aHostAdd = aToken.nextToken();
										
								    }
								   else if (aJ == 1)
								   {									
									   // A non-numeric port throws here and the site is not
									   // launched; the exception is only printed.
									   aPort = (new Integer(aToken.nextToken()) ).intValue();
									}									
								}
								else
								{
								  aToken.nextToken();
							    }
							    aI++;
						 }
						 aJ++;
					  }
					  aIn.close();	
				  
				  // A port of 0 means the port line was missing, so it is treated like 80 and left
				  // out of the address.
				  if(aPort == 80 || aPort == 0 )
					   aLaunchSite =  "http://"+aHostAdd+"/SGWebPanel";
				   else 				   
					   aLaunchSite = "http://"+aHostAdd+":" + aPort + "/SGWebPanel";
				  
				   SiteLauncher.displaySite(aLaunchSite+"/login.jsp");
					  
			 
			   }
			   catch(Exception ae)
			   {
				 ae.printStackTrace();
			   }
					
					
				  }
				  
				});
					
											
				// The help menu is assumed to end with two fixed entries, so the third-from-last
				// slot is where the web panel item lives; a menu with fewer than three components
				// makes this index negative and the call throws, which the surrounding catch only
				// logs.
				if(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) instanceof PMenuItem)
				{
					 String aText = ((PMenuItem)(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) ) ).getText();
					 if(aText.equals("Launch Server Web Panel"))
					 {
						// An existing web panel item is removed first so each call leaves at most
						// one in the menu.
						itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3);						
					 }	
					 // Inserting at count minus two puts the item just above the last two entries,
					 // the same slot the check above inspects, so a repeated call replaces the
					 // item instead of stacking duplicates.
					 itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).add(aLaunchWebPanel,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-2);						
				}
				
			}
			catch(Exception be)
			{
				be.printStackTrace();
			}

		}		
		else
		{		  
		 if(theFlag)
		  {
			// Removal is only attempted when theFlag is set, so the first call from
			// createMenuToolBar never touches the menu when the file is absent.
			if(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) instanceof PMenuItem)
			  {				
				String aText = ((PMenuItem)(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3) ) ).getText();
				if(aText.equals("Launch Server Web Panel"))
				 {
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-1).getMenuComponentCount()-3);						
				}	 
			  }
		  }	
		}

	}
	
    
     
	
	public void disableAnnotationActions()
	{
		itsExportMSAnnotationAction.setEnabled(false);
		itsViewGraphAction.setEnabled(false);
		itsViewMSnHierarchyPanelAction.setEnabled(false);
	}

	public void updateExportActions()
	{
		// Export stays disabled unless at least one profile, sequence, structure or glycopeptide
		// entry of type GlycoPeptideProfileType exists.
		if(itsSearchProfileManager.getAllProfilesVctrSize() > 0 || itsSearchProfileManager.getAllSeqVctrSize() > 0 || itsSearchProfileManager.getAllStructureVctrSize() > 0 
				|| itsSearchProfileManager.getAllGlycoPeptideVctrSize(GlycoPeptideProfileType) > 0)
		{	
		      Vector aDataVector = new Vector();
		      Vector aGlycoPepDataVector = new Vector();
		      boolean isSearchResultsAvailable = false;
		      boolean isSearchResulsType_GPQC = false;
		      boolean isLCMSDataAnalysisTreeNode = false;
		      int aProfileNumber = -1;
		      int aType = 0;
		     
			  if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
			  { 
				 aProfileNumber =  ((ProfileTreeNode) itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
				 aType =  itsGalmetiaModule.getParamType(aProfileNumber);
					// When GPQC results exist for the profile, image export is allowed but text
					// export is not.
					if(itsGPQCModule.isSearchResultsExist_ForGPQC(aProfileNumber))
					{
						isSearchResultsAvailable = true;
						isSearchResulsType_GPQC = true;
					}	
				else
				{  				
					// The second argument 1 is passed as given; a non-empty score vector marks
					// results as available.
					aDataVector =  (Vector)itsGalmetiaManager.getScoreDataVector(aProfileNumber ,1);
					if(aDataVector.size() > 0)
					 isSearchResultsAvailable = true;
				}	

			 }
			 else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof SequenceTreeNode)
			 {
				
				int aSequenceNumber = ((SequenceTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getSequenceNumber(); 
				aDataVector = itsGalmetiaManager.getSequenceVector(aSequenceNumber);
				if(aDataVector.size() > 0)
					isSearchResultsAvailable = true;
				
		     }
		     else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
		     {
			
				aDataVector = (Vector)itsGalmetiaManager.getStructureVector(itsProjectGUI.getProjectTreePanel().getSelStructureTreeNode());				
				if(aDataVector.size() > 0)
					 isSearchResultsAvailable = true;
		     }	
             else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
             { 
      	      
				int aGlycoPepNumber = ((GlycopeptideTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();
				aGlycoPepDataVector = itsGlycoPeptideManager.getSearchResultDataVector(aGlycoPepNumber);
		     }
		     else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
		     {
			    isLCMSDataAnalysisTreeNode = true;
		        aProfileNumber = ((LCMSDataAnalysisTreeNode)itsProjectGUI.getProjectTreePanel().getSelectedNode()).getProfileNumber();
		     }

		      		 
			if(isSearchResultsAvailable)
			{				
				itsExportImageAction.setEnabled(true);
					
				if(isSearchResulsType_GPQC)
				{
					itsExportTextAction.setEnabled(false);
				}	
				else 
				{
					itsExportTextAction.setEnabled(true);
				}
				
			   	updateSearchActions();
			}
			else
			{
				itsExportImageAction.setEnabled(false);
				itsExportTextAction.setEnabled(false);
			}
			
			if(aGlycoPepDataVector.size() > 0)
			{
			  int aSelectedRow = 0;
			  if(ACTIVE_FRAME != null && ACTIVE_FRAME.getGlycoPeptideScoreTablePanel() != null) 
			   aSelectedRow = ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow();
 
		
			  // A selected row past the end of the result vector falls back to row 0; no selection
			  // (-1) skips the text export check entirely.
			  if(aGlycoPepDataVector.size() < aSelectedRow+1)
				  aSelectedRow = 0;
			  if(aSelectedRow >= 0)
			  {
			  	 // The first column of each result row holds the profile peptide id; text export
			  	 // is enabled only when that id has at least one galmetia.
			  	 int aProfilePepId = ((Integer)((Vector)aGlycoPepDataVector.get(aSelectedRow)).get(0)).intValue();
			  	 if(aProfilePepId > 0)
			  	 {
			  	 	 List aGalmetiaIdList = getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaIdList(aProfilePepId);
			  	 	 if(aGalmetiaIdList != null && aGalmetiaIdList.size() > 0)
			  	 	 {
			  	 	 	itsExportTextAction.setEnabled(true);
			  	 	 }
			  	 }
			  }
	         }
		}
		else
		{
			itsExportImageAction.setEnabled(false);
			itsExportTextAction.setEnabled(false);
		}
		
		// CEF writing is enabled for a profile node itself or for any node whose parent is
		// labelled as the profile group.
		if(itsProjectGUI.getProjectTreePanel().getSelectedNode() instanceof ProfileTreeNode)
		{
			itsWriteCEFFilesAction.setEnabled(true);
		}
		else if(itsProjectGUI.getProjectTreePanel().getSelectedNode() != null && itsProjectGUI.getProjectTreePanel().getSelectedNode().getParent() != null && itsProjectGUI.getProjectTreePanel().getSelectedNode().getParent().toString().equals(MenuBundle.getValue("PROFILE")))
			itsWriteCEFFilesAction.setEnabled(true);
		else itsWriteCEFFilesAction.setEnabled(false);				
	}

	 
		  	    
	public void displayDemoMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("DEACTIVATED_IN_DEMO"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	public void displayEvalModeMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("DEACTIVATED_IN_EVAL"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	
	public void displayProjectFileIncompatibleMessage()
	{
		JOptionPane.showMessageDialog(this, MSGBundle.getValue("PROJECT_FILE_VERSION_INCOMPATIBLE"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public StatusBarPanel getStatusBar()
	{
		return itsStatusBar;
	}
	
	public void  setIsRemainingFragFlag(boolean theValue)
	{
		itsIsRemainingFragFlag = theValue;
	}
	
	public  void setIsLastGalmetia(boolean theValue)
	{
		itsIsLastGalmetia = theValue;
	}
	
	public boolean getIsRemainingFragFlag()
	{
		return itsIsRemainingFragFlag;
	}	

	public boolean getIsLastGalmetia()
	{
		return itsIsLastGalmetia;
	}	

	/**
	 * Returns structures whose numbers appear in the save-new-galmetia list, copied into fresh nodes
	 * holding only number and name.
	 */
	public List getUnSavedList()
	{
		List aAllStruProfileNo = itsSearchProfileManager.getProfileModule().getStructureProfileNoList();
		List aSavedStruProfileNo = itsSearchProfileManager.getProfileModule().getStruProfileNoListInSaveNewGly();
		List aUnsavedList = new ArrayList();
		for(int i = 0; i < aAllStruProfileNo.size(); i++)
		{
			int aProfileNo = ((StructureTreeNode)aAllStruProfileNo.get(i)).getStructureNumber();
			String aProfileName = ((StructureTreeNode)aAllStruProfileNo.get(i)).getStructureName();
			// The list holds Integer values, so the number is boxed before the lookup.
			if(aSavedStruProfileNo.contains(new Integer(aProfileNo)))
			{
				StructureTreeNode aNode = new StructureTreeNode();
				aNode.setStructureNumber(aProfileNo);
				aNode.setStructureName(aProfileName);
				aUnsavedList.add(aNode);
			}
		}
		return aUnsavedList;
	}

	/**
	 * Asks whether the listed structures should be removed; on Yes, temporary results are deleted
	 * for each, and the structure itself is removed only when it has no search results and no
	 * loaded profile.
	 */
	private boolean deleteStrucureFromDB(List theUnSavedList)
	{
		boolean isStrucTobeDeleted = false;
		String aMsg = MSGBundle.getValue("SAVE_NEW_GALMETIA") + " " + theUnSavedList.toString() + " " + MSGBundle.getValue("GALMETIA_LIST");
		int aDeleteProfilsStatus = JOptionPane.showConfirmDialog(this, aMsg, PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
		// 0 is JOptionPane.YES_OPTION.
		if(aDeleteProfilsStatus == 0)
		{
			for(int k = 0; k < theUnSavedList.size(); k++)
			{
				try
				{
					int aStructNo = ((StructureTreeNode)theUnSavedList.get(k)).getStructureNumber();
					String aStructName = ((StructureTreeNode)theUnSavedList.get(k)).getStructureName();
					itsGalmetiaModule.deleteTempResults(aStructNo, 0);
					if(!itsGalmetiaModule.isSearchResultsExist(aStructNo) && !itsSearchProfileManager.getProfileModule().isProfileLoadedForStructure(aStructNo))
					{
						// This removes the currently selected tree node, not one looked up by
						// aStructNo.
						getProjectGUIPanel().getProjectTreePanel().removeSelectedNode();
						getProjectGUIPanel().closeSelectedFrame(aStructName);
						itsSearchProfileManager.getProfileModule().deleteStructProfile(aStructName);
						itsGalmetiaModule.deleteFromLastSearchParameters(aStructNo);
						itsGalmetiaModule.deleteFromSearchParameters(aStructNo);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			isStrucTobeDeleted = true;
			return isStrucTobeDeleted;
		}
		// On No the frame is kept open by ignoring further close requests.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		isStrucTobeDeleted = false;
		return isStrucTobeDeleted;
	}

private class AppWindowListener extends WindowAdapter
	 {
		 public void windowClosing(WindowEvent theEvent)
		 {
			 // When isSD is set and termination is refused, closing is abandoned before any save
			 // checks run.
			 if(ServerInfo.isSD && !isAllowedToTerminate(0))		return;
		      //for unsaved images
			 checkImageNotSaved();
			

			 List aUnsavedList = getUnSavedList();

			 if (aUnsavedList.size() > 0)
			  {
			   // The application closes only if the user agreed to delete the unsaved structures.
			   if (deleteStrucureFromDB(aUnsavedList))
			   {
				itsApp.closeApp();
			   }
			   
			 }
			 else
			 {
				itsApp.closeApp();
			 }
		  }
	 }


	public void scrollRectVisible()
	{		
		 		
	}
	 
final public void deleteDBversionFile()
	{
		// The file sits under Data in the working directory; a failed delete is ignored.
		String aFilePath = System.getProperty("user.dir")+System.getProperty("file.separator")+ "Data"+
								System.getProperty("file.separator")+"dbversion.dat";
		File aFile = new File(aFilePath);
		if(aFile.exists())
			aFile.delete();
	}

   GalmetiaModule itsGalmetiaModule;
   GPQCModule itsGPQCModule;
	 
	private Action	itsViewMSnHierarchyPanelAction;
   
   
}
