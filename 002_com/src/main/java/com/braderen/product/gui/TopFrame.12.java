package com.braderen.product.gui;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerDetailParser;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.glycomics.manager.ExportManager;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.GalmetiaManager;
import com.braderen.glycomics.manager.ProfileManager;
import com.braderen.glycomics.utility.GPQCResultLoadingBtn;
import com.braderen.glycomics.utility.GPQCResultLoadingPopUpMenu;
import com.braderen.glycomics.utility.HTPResultLoadingBtn;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.UtilityToolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class TopFrame
     extends JFrame {


	
	protected JMenuBar itsMenuBar;

	
	protected JToolBar itsToolBar;
	
	protected ProfileManager itsSearchProfileManager = null;
	protected GalmetiaManager itsGalmetiaManager;
	
	protected Action itsOpenAllFileAction;
	
	protected Action itsRefreshALLProfileAction;
	
	private Action itsMSnSeqPathwayAction;
	
	private Action itsViewMSnTheoriticalFragmentsAction;
	
	private Action itsViewMSnFragmentStrucAction;
	
	private Action itsMSnNextAction;
	
	protected Action itsAddHTPGPQAReportTemplateAction;

	protected Action itsHighThroughputGalmetiaAction;


	public static SeqInternalFrame ACTIVE_FRAME;

	public static int ProfileType;


	private GalmetiaDrawingManager itsGalmetiaDrawingManagerObj;
	
	public Thread itsSearchThread;
	
	private ThreadGroup itsSearchThreadGroup;
	
	private ExportManager itsExportManager;
	
	private Map itsMonomerDrawDetailsMap;

	/**
	 * These flags are static, so every TopFrame instance shares the same zoom and chart-update
	 * state.
	 */
	private static boolean itsIsZoomOut = false;
	
	private static boolean itsIsChartUpdate = false;
	
	/**
	 * -2 means no pending action; resetActionNo restores it, and 0 stands for the load-profile
	 * command.
	 */
	private int itsActionNo = -2;

	/**
	 * Passing -1 derives the action number from the toolbar's HTP result menu; any other value is
	 * used directly. The method then checks the report output folder and starts the search on a
	 * new thread.
	 */
	public void actionOnHigh(int theActionNo){			
		
		// take the action number from the top command name
		
		if(theActionNo == -1) {
			
			// The HTP result button is located by position, eight components from the end of the
			// toolbar, so adding or removing toolbar items after it shifts this index and breaks
			// the cast.
			int aCount = ((HTPResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).getMenu().getComponentCount();
				
			// An empty result menu means there is nothing to load, so no action number is set and
			// no search is started.
			if(aCount <= 0) return;

			// Only the first menu item is read; its action command either names the load-profile
			// entry or carries the action number two characters after the first 't'.
			String aCommand = ((JMenuItem)((HTPResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 8)).getMenu().getComponent(0)).getActionCommand();
			
			try {	
				
				if(aCommand.equals(MenuBundle.getValue("LOAD_PROFILE")))
					itsActionNo = 0;
				else
					itsActionNo = Integer.parseInt(aCommand.substring(aCommand.indexOf('t')+2));
				}
			catch(Exception e) { e.printStackTrace();}
			
		} else {

			itsActionNo = theActionNo;
		}
		
		// The first entry of the report form decides report generation; an empty list leaves it at
		// -1, which skips the folder check.
		List<String> aReportForm = getGalmetiaManager().getIsReportToBeGenerate(3);
		
		int isReportToGenerate = -1;
		
		if(aReportForm.size() > 0)
			isReportToGenerate = Integer.parseInt(aReportForm.get(0));
		
		if(isReportToGenerate == 1) { // reports go to the output folder

			String aTempFilePath = "";
			
			// An empty export path falls back to the output folder, to which the project name is
			// appended directly without a separator.
			if(!getGalmetiaManager().getExportImageParam().getFilePath().equals(""))
				aTempFilePath = getGalmetiaManager().getExportImageParam().getFilePath()+System.getProperty("file.separator")+getProjectManager().getProjectInfo().getProjectName();
			else
				aTempFilePath = getOutputFolder()+getProjectManager().getProjectInfo().getProjectName();
			
			boolean aIsFolderCreated = Utility.checkAndCreateOutPutFolder(aTempFilePath);
			
			if(!aIsFolderCreated)
			{
				JOptionPane.showMessageDialog(this, aTempFilePath+MSGBundle.getValue("HTP_REPORT_FILE_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				// On folder failure the export dialog is reopened and the action number reset to
				// -2 so no stale action carries into the next run.
				launchHTPExportReportDlg(0, false, null);
				this.resetActionNo();
				return;
			}
		} 
		
		// The search option must be set before the thread starts because the galmetia manager is the
		// thread's Runnable.
		itsGalmetiaManager.setSearchOption(5);		
		
		itsSearchThread = new Thread(itsSearchThreadGroup, itsGalmetiaManager);

		// With no active frame, the profile tree node is expanded before the search starts.
		if(ACTIVE_FRAME == null)
			getProjectGUIPanel().getProjectTreePanel().expandProfileTreeNode();

		itsSearchThread.start();
	}
	
	public int getActionNo()	{ return itsActionNo; }
	
	public void resetActionNo()	{ itsActionNo = -2; }
	
	public void setActionNo(int theActionNo)	{ itsActionNo = theActionNo; }

	private PMenu itsFetchHighResults;
	
	private PMenu itsFetchGPQCResults;
	
	public PMenu getFetchHighResults() {
		return itsFetchHighResults;
	}
	
	/**
	 * @return the itsFetchGPQCResults
	 */
	public PMenu getFetchGPQCResults() {
		return itsFetchGPQCResults;
	}

	public Action getHighThroughputSearchAction()	{
		return itsHighThroughputGalmetiaAction;
	}

	public Action getAddHTPGPQAReportTemplateAction() {
		return itsAddHTPGPQAReportTemplateAction;
	}
	
	public Action getRemoveHTPGPQAReportTemplateAction() {
		return itsRemoveHTPGPQAReportTemplateAction;
	}


	public void setIsZoomOut(boolean theIsZoomOut)	{
		itsIsZoomOut = theIsZoomOut;
	}
	
	public boolean isZoomOut()	{
		return itsIsZoomOut;
	}

	public void setIsChartUpdate(boolean theIsChartUpdate)	{
		itsIsChartUpdate = theIsChartUpdate;
	}

	public boolean isChartUpdate()	{
		return itsIsChartUpdate;
	}

	private boolean isBrukerDaltonicsInstalled = false;
	
	private Action itsViewProjectTreePanleAction;
	private Action itsViewMSnHierarchyPanelAction;
	private PMenuItem itsViewProjectTreePanelChkBox;
	private PMenuItem itsViewMSnHierarchyPanelChkBox; 
	
	/**
	 * 
	 * @return true if Data/mysgfile exists in the user directory else false
	 */
	private boolean fileExists() {

		String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"mysgfile";

		File aFile = new File(aPath);		
		
		if(aFile.exists()) {
			return true;
		}
		return false;
	}
	
	private boolean preferencesFileExists() {

		String aPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+System.getProperty("file.separator")+"Preferences";
		File aFile = new File(aPath);		
		if(aFile.exists()) {
			return true;
		}
		return false;
	}

	private void launchFileChooserToExport() {
		
		String fileName = System.getProperty("user.dir")+System.getProperty("file.separator")+MenuBundle.getValue("OUTPUT")+System.getProperty("file.separator")+getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileName();

		File aFile = new File(fileName);
		PFileChooser aFileChooser = new PFileChooser(aFile);
		aFileChooser.setSelectedFile(aFile);
		
		PCustomFileFilter aFilter = new PCustomFileFilter("txt", "Text File");
		aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
		aFileChooser.addChoosableFileFilter(aFilter);
		
		int aResult = aFileChooser.showSaveDialog(this);
		
		if(aResult== JFileChooser.APPROVE_OPTION) {
			File aSelFile = aFileChooser.getSelectedFile();
			try	{
				BufferedWriter aOut = new BufferedWriter(new FileWriter(aSelFile));
				int aProfileNo = getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().getProfileNumber();
				List aList = getProfileManager().getProfileModule().getProfileInfo(aProfileNo);
				ArrayList aMZList = (ArrayList)aList.get(0);
				ArrayList aInList = (ArrayList)aList.get(1);
				ArrayList aAverageChargeStateList = null;
				ArrayList aChargeStateList = null;
				String aResult_To_Write, aHeader_To_Write = "m/z"+"\t\t"+"intensity";
				int aProfileType = ProfileType;
				boolean isToIncludeProductIonChargeState = getProfileManager().getIsToIncludeProductIonChargeState(aProfileNo);
				
				// Product ion charge states are written when the type is 7 or a third list exists
				// and the profile asks for them; otherwise a third list or type 6 labels that
				// column as average charge.
				if (((aProfileType == 7) || ((aList.size()>2))) && isToIncludeProductIonChargeState)
				{
			 		aHeader_To_Write += "\t\t"+MenuBundle.getValue("CHARGED_STATE");			
			 		aChargeStateList =  (ArrayList)aList.get(2);				
				}
				else
				if(aProfileType == 6 || ((aList.size()>2))){
					aHeader_To_Write += "\t\t"+MenuBundle.getValue("AVERAGE_CHARGE");
					aChargeStateList =  (ArrayList)aList.get(2);
				}
				
				aOut.write(aHeader_To_Write);// write the header line in file
				
				DecimalFormat aFormat = Utility.getDecimalFormatInstance("0.###");
				
				for(int i=0;i < aMZList.size(); i++){
					// The m/z and intensity lists are read with the same index, so they must have
					// equal length; a charge list shorter than the m/z list throws inside the loop
					// and the write stops partway.
					aResult_To_Write = "\n"+aFormat.format((((Double)aMZList.get(i)).doubleValue()))+"\t\t"+aFormat.format(((Double)aInList.get(i)).doubleValue());
					
					if(aChargeStateList != null && !aChargeStateList.isEmpty())
						aResult_To_Write += "\t\t"+aChargeStateList.get(i).toString().trim();
					
					aOut.write(aResult_To_Write);
				}
			 	// The writer is closed only on success; an exception before this line leaves the
			 	// file open.
			 	aOut.close();
			   
				JOptionPane.showMessageDialog(this,"Data Saved.","Saved",JOptionPane.INFORMATION_MESSAGE);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected Action itsUpdateProteinAction;
	
	protected Action itsUpdateEnzymeAction;
	
	public void addProteinMenus()
	{
		try {
			String aSep = System.getProperty("file.separator");
			
			String aFileName = System.getProperty("user.dir")+aSep+"Data"+aSep+"LocalIP";
			
			File aFile = new File(aFileName);
			
			// The last item of the second-to-last menu is inspected to tell whether the update
			// items are already present, which keeps repeated calls from adding them twice.
			String aText = ((PMenuItem)itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponent(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1)).getText();
			
			if(aFile.exists())
			{			
				// When the LocalIP file exists and the items are absent, both update items are
				// appended at the end, enzyme last, so the check above finds them next time.
				if(!aText.equals(MenuBundle.getValue("UPDATE_ENZYME")))
				{		
					PMenuItem aUpdateProteinMenuItem = new PMenuItem(itsUpdateProteinAction);
					setMenuItemProps(aUpdateProteinMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));
					
					PMenuItem aUpdateEnzymeMenuItem = new PMenuItem(itsUpdateEnzymeAction);
					setMenuItemProps(aUpdateEnzymeMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).add(aUpdateProteinMenuItem,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount());
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).add(aUpdateEnzymeMenuItem,itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount());
				}
			}
			else
			{
				if(aText.equals(MenuBundle.getValue("UPDATE_ENZYME")))
				{
					// Removing the last component twice drops the enzyme item and then the protein
					// item, relying on their being appended as the final pair.
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1);
					itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).remove(itsMenuBar.getMenu(itsMenuBar.getMenuCount()-2).getMenuComponentCount()-1);
				}
			}
		} catch(Exception e){e.printStackTrace();}

	}
	
	private Action itsSpecifyMZChargeStAction;
	
	
	public void setSpecifyMZChargeStAction(Action theSpecifyMZChargeStAction)
	{
		itsSpecifyMZChargeStAction = theSpecifyMZChargeStAction;
	}
	
	public Action getSpecifyMZChargeStAction()
	{
		return itsSpecifyMZChargeStAction;
	}

	
	public void launchHTPExportReportDlg(int theInitiatingComponent,boolean isForTemplate, ExportImageParam theExportImageParam) {

		itsExportManager = new ExportManager(getTopFrame(), itsGalmetiaDrawingManagerObj);
		itsExportManager.showHTPReportExportDlg(theInitiatingComponent, isForTemplate, theExportImageParam);
	}
		
	
	public void parseMonomerDetails() {

		try {
					
			String aMonomerFileName = System.getProperty("user.dir")+System.getProperty("file.separator")+"Data"+
										System.getProperty("file.separator")+FileBundle.getValue("MONOMERS_STRUCT_FILE");
	
			DrawMonomerDetailParser itsDrawMonomerDetailParser = 
				new DrawMonomerDetailParser(new File(aMonomerFileName), itsGalmetiaManager.getDerivativesMap());
	
			itsMonomerDrawDetailsMap = itsDrawMonomerDetailParser.parse();
		}
		catch(Exception theEx) {
			// getStackTrace only returns the trace, so a parse failure is silently ignored and the
			// monomer map keeps its previous value.
			theEx.getStackTrace();
		}	
	}
	
	private Map<Integer, Integer> itsCustomGalmetiaMap;
	
	private int itsSelectedCustomGalmetiaView;

	/**
	 * The keys step by 20 from 10 and then 20 to 160, and the values run from -5 to 3, with 100
	 * mapped to 0.
	 */
	private void setCustomGalmetiaMap()
	{
		itsCustomGalmetiaMap = new HashMap<Integer, Integer>();
		
		itsCustomGalmetiaMap.put(new Integer(10), new Integer(-5));
		itsCustomGalmetiaMap.put(new Integer(20), new Integer(-4));
		itsCustomGalmetiaMap.put(new Integer(40), new Integer(-3));
		itsCustomGalmetiaMap.put(new Integer(60), new Integer(-2));
		itsCustomGalmetiaMap.put(new Integer(80), new Integer(-1));
		itsCustomGalmetiaMap.put(new Integer(100), new Integer(0));
		itsCustomGalmetiaMap.put(new Integer(120), new Integer(1));
		itsCustomGalmetiaMap.put(new Integer(140), new Integer(2));
		itsCustomGalmetiaMap.put(new Integer(160), new Integer(3));

	}
	
	public void setCustomGalmetiaViewValue(int theSelectedCustomGalmetiaView)
	{
		itsSelectedCustomGalmetiaView = theSelectedCustomGalmetiaView;
	}
	
	
	public int getCustomGalmetiaViewValue()
	{
		return itsSelectedCustomGalmetiaView; 
	}
	
	public Action getViewMSnTheoriticalFragmentsAction() { return itsViewMSnTheoriticalFragmentsAction; }
	
	public Action getMSnSeqPathwayAction() {return itsMSnSeqPathwayAction; }
	
	public Action getViewMSnFragmentStrucAction() {return itsViewMSnFragmentStrucAction; }
	
	public Action getMSnNextAction() {return itsMSnNextAction; }
	
	public Action getViewMSnHierarchyPanelAction() {
		return itsViewMSnHierarchyPanelAction; 
		}
	
	public Action getViewProjectTreePanleAction() {
		return itsViewProjectTreePanleAction; 
		}
	
	
	public void updateViewMSnHierarchyPanelAction() {
		
		// ACTIVE_FRAME must be set before this is called. A divider above 1 counts as shown and
		// collapses to 0; otherwise it reopens at the left panel's preferred width.
		int aDividerLoc = ACTIVE_FRAME.getMSnSplitPane().getDividerLocation();
		
		if(aDividerLoc > 1) {
			ACTIVE_FRAME.getMSnSplitPane().setDividerLocation(0);
		}
		else {
			JPanel aMSnHierarchyPanelObj = 
					(JPanel)ACTIVE_FRAME.getMSnSplitPane().getLeftComponent();
			
			ACTIVE_FRAME.getMSnSplitPane().setDividerLocation(aMSnHierarchyPanelObj.getPreferredSize().width);
		}
	}
	
	public void updateViewProjectTreePanelAction()
	{
		// The same toggle as the MSn pane: above 1 collapses, otherwise the tree panel's preferred
		// width is restored.
		int aDividerLoc = getProjectGUIPanel().getSplitPane().getDividerLocation();
		
		if(aDividerLoc > 1)
		{
			getProjectGUIPanel().getSplitPane().setDividerLocation(0);
		}
		else
		{
			JPanel aProjectTreePanelObj = (JPanel)getProjectGUIPanel().getSplitPane().getLeftComponent();
			getProjectGUIPanel().getSplitPane().setDividerLocation(aProjectTreePanelObj.getPreferredSize().width);
		}
	}
	
	public PMenuItem getViewProjectTreePanelChkBox(){
		return itsViewProjectTreePanelChkBox;
	}
	
	public PMenuItem getViewMSnHierarchyPanelChkBox(){
		return itsViewMSnHierarchyPanelChkBox;
	}
	
	public Action getOpenAllFileAction()
	{
		return itsOpenAllFileAction;
	}
	
	public Action getRefreshALLProfileAction()
	{
		return itsRefreshALLProfileAction;
	}

	private void checkInstallationofBrukersCompassXport()
	{
		try
		{
			String aQuery = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("BRUKER_REG_KEY_32BIT");
			
			if (aQuery == null || aQuery.trim().length() == 0)
				aQuery = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";
			
			// On a 64-bit VM the 64-bit key replaces the 32-bit value entirely, with the same
			// default when it is missing.
			if(UtilityToolkit.is64BitVM()) // for 64-bit vm, get the BRUKER_REG_KEY_64BIT, if not found, use the default key
			{
				aQuery = (String)PApplication.GLYCOMICS_CONFIG_DATA_MAP.get("BRUKER_REG_KEY_64BIT");
				
				if (aQuery == null || aQuery.trim().length() == 0)
					aQuery = "HKEY_CURRENT_USER\\Software\\Bruker Daltonik\\CompassXport";

			}
			Debug.println(aQuery);
			Process process = Runtime.getRuntime().exec("reg query \""+aQuery+"\"");
			BufferedReader aOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String aStr = "";
			while ((aStr = aOut.readLine()) != null) {
				Debug.println(aStr);
				// Any output line containing CompassXport marks the installation found; the flag
				// is only ever set to true here.
				if (aStr.indexOf("CompassXport")!=-1)
				{
					isBrukerDaltonicsInstalled = true;
					break;
				}
			}
			aOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	private List itsRequestList;
	public void setGPQCPopUp()
	{
		itsRequestList = itsSearchProfileManager.getProfileModule().getHighRequests(4);

		GPQCResultLoadingPopUpMenu aMenu = new GPQCResultLoadingPopUpMenu(this, itsRequestList);
		((GPQCResultLoadingBtn)itsToolBar.getComponent(itsToolBar.getComponentCount() - 5)).setMenu(aMenu);
		updateGPQCFetchResultsMenuAndButton();
	}
	
	private Action itsRemoveHTPGPQAReportTemplateAction;
}
