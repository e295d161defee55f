package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.HTPProcessData;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.gui.ErrorLogDlg;
import com.braderen.glycomics.gui.HighThroughputDlg;
import com.braderen.glycomics.gui.HtpEditDialog;
import com.braderen.glycomics.gui.SGProgressBarDlg;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.SGActivation.ProductInformation;
import com.braderen.product.app.CustomHostnameVerifier;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.GalmetiaModule;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.AbstractManager;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;

public class GalmetiaManager extends AbstractManager implements Runnable
{
	private GalmetiaModule itsGalmetiaModule;
	public MonomerInfoDataModule itsMonomerInfoDataModule;
	private String itsServerConfigStr = null;
	private HighThroughputDlg itsHTPSearchDlg;
	private ExportImageParam itsTemplateExportImageParam;

	public void launchHTPEditDlg(int theProfileNo, String theProfileName, String theParentName)
	{
		DecimalFormat aDecimalFormat = new DecimalFormat("0.###");
		String aProfile_ScanName = theProfileName;
		if (theParentName != null && theParentName.trim().length() > 0)
		{
			aProfile_ScanName += " (" + theParentName + ")";
		}
		DefaultParameter aParam = itsGalmetiaModule.getDefaultParameters(theProfileNo);
		int aSelChargeState = 1;

		List aChargeStateList = new ArrayList();
		float aPrecursorMZ = 0.0f;

		if (aParam != null)
		{
			aParam.getSpectrumId();
			aPrecursorMZ = (float) aParam.getPrecursorMbyZ();
			aSelChargeState = aParam.getSelChargeState();
			// Stored charge states below 1 are raised to 1 so the dialog always preselects a valid
			// charge.
			if (aSelChargeState < 1)
			{
				aSelChargeState = 1;
			}
			if (aParam.getChargeList() != null)
			{
				Iterator aIterator = aParam.getChargeList().iterator();
				while (aIterator.hasNext())
				{
					Object aObj = aIterator.next();
					if (aObj instanceof String)
					{
						// Charge entries may be stored as strings or integers; other types are
						// dropped, and a non-numeric string throws NumberFormatException.
						aChargeStateList.add(new Integer(aObj.toString()));
					}
					else if (aObj instanceof Integer)
					{
						aChargeStateList.add((Integer) aObj);
					}
				}
			}
		}

		// The dialog always gets at least one charge state, defaulting to 1.
		if (aChargeStateList.isEmpty())
		{
			aChargeStateList.add(new Integer(1));
		}

		HtpEditDialog aHtpEditDialog = new HtpEditDialog(itsTopFrame, aProfile_ScanName, aPrecursorMZ, aChargeStateList, aSelChargeState, false, aParam);
		if (aHtpEditDialog.showDlg() == JOptionPane.OK_OPTION)
		{
			if (aParam == null)
			{
				aParam = new DefaultParameter();
			}
			aPrecursorMZ = getHTPEditPrecursorIon();
			aChargeStateList = getHTPEditChargeStateList();
			aSelChargeState = getHTPEditSelChargeState();

			// A selected charge of 0 or less keeps the previously stored charge state.
			if (aSelChargeState > 0)
			{
				aParam.setSelChargeState(aSelChargeState);
			}

			aParam.setPrecursorMbyZ(aPrecursorMZ);
			aParam.setChargeList(aChargeStateList);

			String aNewProfileName = theProfileName;

			// Any earlier "@m/z_charge" suffix is cut off before a new one is built, so repeated
			// edits do not stack suffixes.
			if (theProfileName.indexOf('@') != -1)
			{
				aNewProfileName = theProfileName.substring(0, theProfileName.indexOf('@'));
			}

			if (aPrecursorMZ > 0f)
			{
				aNewProfileName += "@" + aDecimalFormat.format(aPrecursorMZ);
				if (aChargeStateList != null && !aChargeStateList.isEmpty() && aParam.getSelChargeState() > 0)
				{
					aNewProfileName += "_" + aParam.getSelChargeState();
				}
			}

			((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateDefaultParameterInfo(theProfileNo, aParam);

			((MSProfileModule) itsTopFrame.getProfileManager().getProfileModule()).updateProfileName(theProfileNo, aNewProfileName, TopFrame.ProfileType);
			// The tree node, model reload and title refresh assume the edited profile is the one
			// selected in the project tree.
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setProfileName(aNewProfileName);
			// update the default parameter object to the tree node
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode().setDefaultParamObj(aParam);
			itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTreeModel().reload(itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelProfileTreeNode());
			TopFrame.ACTIVE_FRAME.updateTitle_ProfileTreeNode_SequenceTreeNode();
		}
	}

	public Map getDerivativesMap()
	{
		// A new data module is created on every call, replacing the one held in the field.
		itsMonomerInfoDataModule = new MonomerInfoDataModule();
		return itsMonomerInfoDataModule.getDerivativesMap();
	}

	public String getProfileSpecificReportName(boolean theIsGpQAExport)
	{
		String aProfileName = "HTPReport_ProfileNo_";
		if(theIsGpQAExport)
		{
			aProfileName = "GpQAReport_ProfileNo_";
		}
		// Requires the selected tree node to be a profile node; any other node type throws
		// ClassCastException.
		aProfileName += ((ProfileTreeNode) (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode())).getProfileNumber();
		return aProfileName;
	}

	public void updateLoadHTPDropDownPopup(ArrayList aList, int aProcessID)
	{
		// Process ID 0 writes flag 0 for the listed profiles, any other ID writes flag 3; the
		// popups and results menu are refreshed afterwards either way.
		if (aProcessID != 0)
		{
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 3);
		}
		else
		{
			itsTopFrame.getProfileManager().getProfileModule().updateHighFlag(aList, aProcessID, 0);
		}
		itsTopFrame.setHighPopup();
		itsTopFrame.setGPQCPopUp();
		itsTopFrame.updateShowHTPResultsStatusMenu();
	}

	public String getChemicalFormulaOfGalmetia(int theProfileGlyanId)
	{
		String aChemicalFormula = "";
		Vector aGroupNameVector = itsGalmetiaModule.getMonomerGroupNamesOfGalmetia(theProfileGlyanId);
		// A galmetia with no monomer group names gives an empty formula rather than a call into the
		// formula builder.
		if (aGroupNameVector != null && !aGroupNameVector.isEmpty())
		{
			aChemicalFormula = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(aGroupNameVector, true);
		}
		return aChemicalFormula;
	}

	public String getChemicalFormulaOfGalmetiaWithoutHTMLTag(int theProfileGlyanId)
	{
		String aChemicalFormula = "";
		Vector aGroupNameVector = itsGalmetiaModule.getMonomerGroupNamesOfGalmetia(theProfileGlyanId);
		if (aGroupNameVector != null && !aGroupNameVector.isEmpty())
		{
			// The false flag requests the formula without HTML tags, unlike the method above,
			// which passes true.
			aChemicalFormula = ProteinDataBase.getChemicalFormulaOfGalmetia_ProteinDataBase(aGroupNameVector, false);
		}
		return aChemicalFormula;
	}
	/**
	 * gets the high throughput dialog
	 * 
	 * @return The high throughput dialog
	 */
	public HighThroughputDlg getHighThroughputDlg()
	{
		return itsHTPSearchDlg;
	}

	public ExportImageParam getTemplateExportImageParam()
	{
		return itsTemplateExportImageParam;
	}

	public void setTemplateExportImageParam(ExportImageParam theTemplateExportImageParam)
	{
		this.itsTemplateExportImageParam = theTemplateExportImageParam;
	}

	private void checkForAllProcessStatus(SGProgressBarDlg theSGProgressBarDlg, List theListOfProfileNo)
	{
		HttpURLConnection aConnection = null;
		String aURLStr = "";
		// The server base address is read from the config file only while no cached value is set;
		// this method does not store the parsed result.
		if (itsServerConfigStr == null)
		{
			aURLStr = parseServerConfigFile();
		}
		else
		{
			aURLStr = itsServerConfigStr;
		}
		aURLStr += MSGBundle.getValue("HIGHTHROUGHPUT_STATUS_SERVLET_PATH");
		aURLStr += "?processno=";

		ProductInformation aProdInfo = ProductInformation.getInstance(Application.IS_RUNNING_IDE);
		String aEmailId = aProdInfo.getEmailId();
		String aActMode = aProdInfo.getActMode();
		String aProdVersion = aProdInfo.getVersion() + "_" + PApplication.BUILD_VERSION;
		String aProcessNoStr ="";
		Iterator aIterator =theListOfProfileNo.iterator();
		while(aIterator.hasNext())
		{
			HTPProcessData aHTPProcessData = (HTPProcessData) aIterator.next();
			// The duplicate check is a substring test on the joined string, so an ID contained in
			// one already added (for example 12 after 123) is left out of the query.
			if(aProcessNoStr.indexOf(aHTPProcessData.getProcessID()) == -1)
			{
				if(aProcessNoStr.length() == 0)
				{
					aProcessNoStr += aHTPProcessData.getProcessID();
				}
				else
				{
					aProcessNoStr += "," + aHTPProcessData.getProcessID();
				}
			}
		}
		aURLStr += aProcessNoStr;
		// The request also carries the activation mode, e-mail ID and product plus build version,
		// taken from the product information.
		aURLStr += "&Runide=" + Application.IS_RUNNING_IDE + "&ActMode=" + aActMode + "&EmailID=" + aEmailId + "&PVersion=" + aProdVersion;
		Debug.println(aURLStr);
		try
		{
			URL url = new URL(aURLStr);
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				aConnection = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) aConnection).setHostnameVerifier(new CustomHostnameVerifier());
			}
			else
			{
				aConnection = (HttpURLConnection) url.openConnection();
			}

			aConnection.setDoOutput(true);
			aConnection.setDoInput(true);
			aConnection.setRequestProperty("Content-Type", "text/xml");
			aConnection.setUseCaches(false);
			aConnection.setRequestMethod("GET");
			String aStatus = "";
			String aString = "";

			BufferedReader aBufferedReader = null;
			if (ServerInfo.IS_HTTPS_PROTOCOL)
			{
				HttpsURLConnection aCon = (HttpsURLConnection) url.openConnection();
				aCon.setHostnameVerifier(new CustomHostnameVerifier());
				// The reader uses the first HTTPS connection, which already has the custom
				// hostname verifier; the second connection opened above is not read.
				aBufferedReader = new BufferedReader(new InputStreamReader(aConnection.getInputStream()));
			}
			else
			{
				// Over plain HTTP the reply is read through a fresh stream from the URL, so the
				// request settings on the connection above do not apply to it.
				aBufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
			}

			while ((aString = aBufferedReader.readLine()) != null)
			{
				aStatus += aString;
			}
			aBufferedReader.close();
			
			List aListOfPendigProfileNo = new ArrayList();
			
			//Parse the results
			StringTokenizer aStrTok = new StringTokenizer(aStatus,";");
			Map aMapOfProcessID_ProfileNo = new TreeMap();
			while(aStrTok.hasMoreTokens())
			{
				String aToken = aStrTok.nextToken();
				// Tokens without both brackets are ignored, so an empty or unrecognised reply
				// leaves every process marked completed.
				if(aToken.length() > 0 && aToken.indexOf("[") != -1 && aToken.indexOf("]") != -1)
				{
					//Format: ProcessID=[ProfileNo, ProfileNo, ...]
					String aP_ID = aToken.substring(0,aToken.indexOf("="));
					// Profile numbers inside the brackets are split on ", "; every one of them is
					// pending, whatever process it belongs to.
					List aListofProfileNo = Utility.getListFromString(aToken.substring(aToken.indexOf("[") + 1, aToken.indexOf("]")),", ",1);
					aListOfPendigProfileNo.addAll(aListofProfileNo);
					aMapOfProcessID_ProfileNo.put(aP_ID, aListofProfileNo);
				}
			}
			
			StringBuffer aSb = new StringBuffer("<HTML><P><B>HTP/GpQA Search Results Status:</B></P><TABLE width='100%' border=1>");
			
			int aRedForHeader = 237, aGreenForHeader = 248, aBlueForHeader = 255;
			int aRedForRow = 255, aGreenForRow = 255, aBlueForRow = 234;
			
			//For Process Information
			aSb.append("<TR bgcolor=rgb(" + aRedForHeader + "," + aGreenForHeader + "," + aBlueForHeader + ")><TH>" + "Search ID" + "</TH><TH>" + "Search Type" + "</TH><TH>" + "Status" + "</TH><TH>" + MenuBundle.getValue("PROFILE_SCAN_REMAINING") + "</TH></TR>");
			Set aSet = new TreeSet();
			Iterator aIterator1 =theListOfProfileNo.iterator();
			
			while(aIterator1.hasNext())
			{
				HTPProcessData aHTPProcessData = (HTPProcessData) aIterator1.next();
				if(!aSet.contains(aHTPProcessData.getProcessID()))
				{
					String aSearchType = MenuBundle.getValue("GALMETIA_HTP_SEARCH");
					String aFormattedProcessNo = "HTP_Request " + aHTPProcessData.getProcessNo();
					if(aHTPProcessData.getSearchProcessType() == 4)
					{
						aSearchType = MenuBundle.getValue("GPQA_HTP_SEARCH");
						aFormattedProcessNo = "GpQA_Request " + aHTPProcessData.getProcessNo();
					}
					String aStatusStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";
					
					// A process counts as completed only when its ID appears nowhere in the raw
					// reply; a substring match in another ID or a profile number keeps it pending.
					if(aStatus.indexOf(aHTPProcessData.getProcessID()) == -1)
					{
						aStatusStr = "<FONT color=GREEN>" + MenuBundle.getValue("COMPLETED") + "</FONT>";
					}
					List aList_Temp = (List) aMapOfProcessID_ProfileNo.get(aHTPProcessData.getProcessID());
					String aNewStatusStr = "0";
					if(aList_Temp != null && !aList_Temp.isEmpty())
					{
						// The remaining count is the number of profile numbers listed for this
						// process ID; the list is cleared after counting, so a second lookup of
						// the same ID would read zero, which the seen-set prevents.
						aNewStatusStr = aList_Temp.size() + "";
						aList_Temp.clear();
						aList_Temp = null;
						Utility.getGC();
					}
					
					aSb.append( "<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD>" + aFormattedProcessNo + "</TD><TD>" + aSearchType + "</TD><TD>" + aStatusStr + "</TD><TD align='center'>" + aNewStatusStr + "</TD></TR>");
					aSet.add(aHTPProcessData.getProcessID());
				}			
			}
			aSb.append("</TABLE><BR>");
			
			//For the profiles of each process
			aSb.append("<TABLE width='100%' border=1>");
			
			// The seen-set is rebuilt so the second table again starts a header row at the first
			// entry of each process ID.
			aSet = new TreeSet();
			int aCounter = 0;
			Iterator aIterator2 =theListOfProfileNo.iterator();
			while(aIterator2.hasNext())
			{
				HTPProcessData aHTPProcessData = (HTPProcessData) aIterator2.next();
				if(!aSet.contains(aHTPProcessData.getProcessID()))
				{
					// Row numbering restarts at 1 under each process header; entries of one
					// process are numbered together only if they are adjacent in the input list.
					aCounter = 0;
					String aFormattedProcessNo = "HTP_Request " + aHTPProcessData.getProcessNo();
					if(aHTPProcessData.getSearchProcessType() == 4)
					{
						aFormattedProcessNo = "GpQA_Request " + aHTPProcessData.getProcessNo();
					}
					aSb.append("<TR><TD colspan=3 bgcolor=rgb(" + aRedForHeader + "," + aGreenForHeader + "," + aBlueForHeader + ")><B>" + aFormattedProcessNo+ "</B>" + " (" + MSGBundle.getValue("PROFILE_SEARCH_STATUS_MSG") + ")" + "</TD></TR>");
					aSet.add(aHTPProcessData.getProcessID());
					
					String aStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";					
					// A profile is done when its number is absent from the pending numbers of all
					// processes, not only of its own process.
					if(!aListOfPendigProfileNo.contains(aHTPProcessData.getProfileNo()))
					{
						aStr = "<FONT color=GREEN>" + "Done" + "</FONT>";
					}	
					aCounter++;
					aSb.append("<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD width=5%>" + aCounter + "</TD><TD>" + itsTopFrame.getProfileManager().getFormattedProfileName(aHTPProcessData.getProfileNo()) + "</TD><TD>" + aStr + "</TD></TR>");
				}
				else
				{
					aCounter++;
					String aStr = "<FONT color=red>" + MenuBundle.getValue("PENDING") + "</FONT>";					
					if(!aListOfPendigProfileNo.contains(aHTPProcessData.getProfileNo()))
					{
						aStr = "<FONT color=GREEN>" + "Done" + "</FONT>";
					}	
					aSb.append("<TR bgcolor=rgb(" + aRedForRow + "," + aGreenForRow + "," + aBlueForRow + ")><TD width=5%>" + aCounter + "</TD><TD>" + itsTopFrame.getProfileManager().getFormattedProfileName(aHTPProcessData.getProfileNo()) + "</TD><TD>" + aStr + "</TD></TR>");
				}
			}
			aSb.append("</TABLE></HTML>");
			// The progress dialog is disposed on both the success and the failure path, so it
			// never stays open after the status check ends.
			theSGProgressBarDlg.dispose();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			ErrorLogDlg aErrDlg = new ErrorLogDlg(itsTopFrame, MenuBundle.getValue("HTP_SEARCH_STATUS"), aSb, false);
			aErrDlg.showDlg();
		}
		catch (Exception theEx)
		{
			// Any network or parsing failure only prints the trace and closes the progress dialog;
			// no status dialog is shown.
			theEx.printStackTrace();
			theSGProgressBarDlg.dispose();
		}
	}
}
