package com.braderen.glycomics.database;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.ProfileDetails;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.data.XlsData;
import com.braderen.glycomics.gui.SeqInternalFrame;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.PAppDataBase;
import com.braderen.product.database.ProfileModule;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MSProfileModule extends ProfileModule
{    
	private static boolean IS_ALWAYS_SAVE_DEFAULT_PARAM = true;
    
	private TopFrame itsTopFrame;

    private double itsRelIntensity = 0;

    private boolean itsIsRelIntensityPercentCheck;
    
    
    /**
     * Imports each profile in theProfileMap, drops peaks below the intensity threshold and writes
     * the survivors to the profile details stream. It returns the "file (profile)" names of
     * profiles that kept no peaks. Any exception is printed and ends the import early, but the
     * details stream is still closed.
     */
    public List add(Map theProfileMap, int theFileFormat, String theSelFileName)
    {
    	List aMSGLogFileList = new ArrayList();
		try
		{					
			String aQuery = null;
			PreparedStatement aPStmt = null;
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			// If reading the tree selection throws, both flags end up false unless the
			// glycopeptide flag was already set. The import then falls back to adding new profile
			// nodes.
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			// Database rows are inserted only when neither a structure nor a glycopeptide node is
			// selected. Otherwise the details are only written under that node's own number.
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			if (aProfileNodeSel)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}
			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				// With a structure or glycopeptide node selected, this number is never
				// incremented, so every profile's details are written under the same number.
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				aLastProfileNo = lastProfileNo();	  		
			}

			int aMaxProfileNo, aLastFileNo, aMaxNodeNo;
			aMaxProfileNo = getMaxProfileNumber();
			aLastFileNo = getFileNo(theSelFileName, 4);
			aMaxNodeNo = getMaxProfileNodeNo();
			
			// A result of -1 means the file has no number yet, so it takes the one after the last
			// profile number.
			if(aLastFileNo == -1) 
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			int aProfileType = -1;
			// Format 8 is stored as profile type 4. Every other format is stored as type 0.
			if (theFileFormat != 8)
			{
				aProfileType = 0;
			}
			else
			{
				aProfileType = 4;
			}
			
			Utility.openProfileDetailsStream(theSelFileName ,aProfileType);
			
			// The map is keyed by the strings "1" to "n". A gap in the keys gives a null vector
			// and aborts the rest of the import.
			for (int i = 0; i < theProfileMap.size(); i++)
			{
				// Each vector holds the m/z list, the intensity list and the profile name in
				// entries 0 to 2.
				Vector aMByZIntensityVctr = (Vector) theProfileMap.get(i+1+"");
				List aMyZList = (List) aMByZIntensityVctr.get(0);
				List aIntensityList = (List) aMByZIntensityVctr.get(1);
				String aProfileName = aMByZIntensityVctr.get(2).toString();
				// The max is taken from a sorted copy so the intensity list keeps the same order
				// as the m/z list. An empty intensity list throws here.
				List aTempList = new ArrayList(aIntensityList);
				Collections.sort(aTempList);
				double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
				aTempList = null;
				// As a percentage, a setting of 5 with a max of 2000 gives a threshold of 100.
				// When the percent option is off, the setting is used as an absolute intensity.
				double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
				if (!itsIsRelIntensityPercentCheck)
				{
					aThresholdIntensity = itsRelIntensity;
				}
				List aNewMyZList = new ArrayList();
				List aNewIntensityList = new ArrayList();
				for (int j = 0; j < aMyZList.size(); j++)
				{
					if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
					{
						aNewMyZList.add((Double) aMyZList.get(j));
						aNewIntensityList.add((Double) aIntensityList.get(j));						
					}
				}
				// A profile with no peaks left gets no node and no details, and is reported back
				// to the caller instead.
				if (aNewIntensityList.size() > 0) 
				{

					if(aProfileNodeSel) 
					{
						// Numbers are taken only for profiles that are kept, so kept profiles get
						// consecutive numbers.
						aLastProfileNo++;
						aMaxProfileNo++;
						aPStmt.setInt(1, aLastProfileNo);
						aPStmt.setString(2, aProfileName);
						aPStmt.setInt(3, 0);
						if(theFileFormat != 8)
						{
							aPStmt.setInt(4, 0);
						}
						else
						{
							aPStmt.setInt(4, 4);
						}
						aMaxNodeNo++;
						aPStmt.setInt(5, aMaxNodeNo);
						aPStmt.setInt(6,0);
						aPStmt.setInt(7, aLastFileNo);
						aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
						aPStmt.setInt(9, aLastProfileNo);
						if(theFileFormat != 8)
						{
							aPStmt.setString(10, null);
							aPStmt.setString(11, null);
						}
						else
						{
							aPStmt.setString(10, theSelFileName);
							aPStmt.setString(11, "");
						}
						aPStmt.setString(12, MenuBundle.getValue("WIFF"));
						// -1 is left in place unless a default parameter is stored below, which
						// replaces it with that parameter's MS level.
						aPStmt.setInt(13, -1);
								
						// The last three vector entries hold precursor m/z, charge state and retention time
						if (theFileFormat == 8 && aMByZIntensityVctr.size() == 7)
						{
							DefaultParameter aDefaultParamObj = new DefaultParameter();
							double aRetTime = (Double) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 1);
							int aChargeState = (Integer) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 2);						
							double aPImz = (Double) aMByZIntensityVctr.get(aMByZIntensityVctr.size() - 3);
														
							// While IS_ALWAYS_SAVE_DEFAULT_PARAM is true, the parameter is stored
							// even without a precursor or charge.
							if (IS_ALWAYS_SAVE_DEFAULT_PARAM || aPImz > 0 || aChargeState > 0)
							{
								if (aPImz > 0)
								{
									// A precursor or charge of zero or less is treated as absent
									// and left unset.
									aDefaultParamObj.setPrecursorMbyZ(aPImz + "");
								}
								if (aChargeState > 0)
								{
									List aChargeStateList = new ArrayList();
									aChargeStateList.add(aChargeState + "");
									aDefaultParamObj.setChargeList(aChargeStateList);
									aDefaultParamObj.setSelChargeState(aChargeState);
								}
								aDefaultParamObj.setRetentionTime(aRetTime+"");
								aPStmt.setInt(13, aDefaultParamObj.getMSLevel());
								aPStmt.setObject(14, aDefaultParamObj);
								aPStmt.setObject(15, new DefaultParameter());
							}
						}
						
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}					
					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aProfileName+" ("+theSelFileName+")");					
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);
					// This write happens in every selection mode, using the profile number chosen
					// above.
					Utility.writeProfileDetails(aLastProfileNo, aProfileType, aProfileDetails, 0);
				}
				else
				{
					aMSGLogFileList.add(theSelFileName+" ("+aProfileName+")");
				}
			}
			if(aPStmt != null)
			{
				aPStmt.close();	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Runs after the catch so the stream opened above is closed even when the import fails
		// part way.
		Utility.closeProfileDetailsStream();			
		return aMSGLogFileList;
    }
    
	/**
	 * Adds the profiles of the given sheet map as nodes in the database and writes their details;
	 * returns the profiles left without peaks, keyed by file name
	 */
	public Map addXls(Map theProfileMap, String theSelFileName)
	{	
		// Collects the names of profiles that kept no peaks. They are returned under the file name
		// only if at least one exists.
		List aSheetList = new ArrayList();
		Map aMSGLogFileSheetMap = new HashMap();
		try
		{
			DecimalFormat aDecimalFormatCharge = new DecimalFormat("0.###");
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			String aQuery = null;
			PreparedStatement aPStmt = null;
			
			if (aProfileNodeSel)
			{
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY_PROFILE_LOADING");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				aLastProfileNo = lastProfileNo();
			}			
			
			int aMaxProfileNo = 0;
			int aMaxProfileNodeNo = 0; 			
			aMaxProfileNo = getMaxProfileNumber();
			aMaxProfileNodeNo = getMaxProfileNodeNo();
			int aLastFileNo = getFileNo(theSelFileName, 4);		
			
			if(aLastFileNo == -1)
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			// The sheets are visited in the map's key order, which a HashMap does not define.
			List aSheetNoList = new ArrayList(theProfileMap.keySet());
			int aParentProfileNo = 0;
			Utility.openProfileDetailsStream(theSelFileName ,4);
			for (int i = 0; i < aSheetNoList.size(); i++) 
			{
				Integer aParentSheetNo = (Integer) aSheetNoList.get(i);				
				aParentProfileNo = aLastProfileNo;
				if (i >= aSheetNoList.size()) 
				{
					break;
				}

				// Each sheet holds XlsData rows, and each row becomes its own profile.
				ArrayList aChildXlsDataObjList = (ArrayList) theProfileMap.get(aParentSheetNo);
				for (int aCount = 0; aCount < aChildXlsDataObjList.size(); aCount++)
				{
					XlsData aChildXlsDataObj = (XlsData) aChildXlsDataObjList.get(aCount);
					List aMyZList = aChildXlsDataObj.getMbyZList();
					List aIntensityList = aChildXlsDataObj.getIntensityList();		
					List aTempList = new ArrayList(aIntensityList);
					Collections.sort(aTempList);
					double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
					aTempList = null;
					double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
					if (!itsIsRelIntensityPercentCheck)
					{
						aThresholdIntensity = itsRelIntensity;
					}
					List aNewMyZList = new ArrayList();
					List aNewIntensityList = new ArrayList();
					for (int j = 0; j < aMyZList.size(); j++)
					{
						if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
						{
							aNewMyZList.add((Double) aMyZList.get(j));
							aNewIntensityList.add((Double) aIntensityList.get(j));
						}
					}
					if (aNewIntensityList.size() > 0) 
					{
						if(aProfileNodeSel) 
						{	
							//Create a suffix to be added to profile name
							String aProfileNameSuffix = "@";
														
							if(aChildXlsDataObj.getPrecursorMbyZ() > 0)
							{
								aProfileNameSuffix += aChildXlsDataObj.getPrecursorMbyZ();
							
								if(aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty() && !"0".equals(aChildXlsDataObj.getChargeList().get(0).toString())) {
									aProfileNameSuffix += "_"+aChildXlsDataObj.getChargeList().get(0).toString();
								}
								
								// The renamed profile name is also used for the details written
								// below.
								aChildXlsDataObj.setProfileName(aChildXlsDataObj.getProfileName()+aProfileNameSuffix);
							}
							
							aLastProfileNo++;
							aMaxProfileNo++;
													
							aPStmt.setInt(1, aLastProfileNo);
							aPStmt.setString(2, aChildXlsDataObj.getProfileName());
							aPStmt.setInt(3, 0);
							aPStmt.setInt(4, 4);
							aMaxProfileNodeNo++;
							aPStmt.setInt(5, aMaxProfileNodeNo);
							aPStmt.setInt(6, 0);
							aPStmt.setInt(7, aLastFileNo);
							aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
							aPStmt.setInt(9, aLastProfileNo);
							aPStmt.setString(10, theSelFileName);
							aPStmt.setString(11, "");
							aPStmt.setString(12, MenuBundle.getValue("EXCEL"));
							aPStmt.setInt(13, -1);

							// With IS_ALWAYS_SAVE_DEFAULT_PARAM true, this block always runs. The
							// precursor is stored even when it is 0.
							if(IS_ALWAYS_SAVE_DEFAULT_PARAM || aChildXlsDataObj.getPrecursorMbyZ() != 0 || (aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty()))
							{
								DefaultParameter aDefaultParamObj = new DefaultParameter();
								aDefaultParamObj.setPrecursorMbyZ(aChildXlsDataObj.getPrecursorMbyZ()+"");
								if(aChildXlsDataObj.getChargeList() != null && !aChildXlsDataObj.getChargeList().isEmpty() && !"0".equals(aChildXlsDataObj.getChargeList().get(0).toString())) {
									aDefaultParamObj.setChargeList(aChildXlsDataObj.getChargeList());
									// The first charge entry must be a whole-number string, or
									// parsing throws and aborts the remaining sheets.
									aDefaultParamObj.setSelChargeState(Integer.parseInt(aChildXlsDataObj.getChargeList().get(0).toString()));
								}
							
								aPStmt.setInt(13, aDefaultParamObj.getMSLevel());
								aPStmt.setObject(14, aDefaultParamObj);
								aPStmt.setObject(15, new DefaultParameter());
							}
						
							PAppDataBase.getDatabase().executeUpdate(aPStmt);
						}
						
						ProfileDetails aProfileDetails = new ProfileDetails();
						aProfileDetails.setProfileName(aChildXlsDataObj.getProfileName()+" ("+theSelFileName+")");
						aProfileDetails.setMByZList(aNewMyZList);
						aProfileDetails.setIntensityList(aNewIntensityList);
						
						Utility.writeProfileDetails(aLastProfileNo, 4, aProfileDetails, 0);
					}
					else
					{
						// Only the bare profile name is collected here, because the file name
						// becomes the map key.
						aSheetList.add(aChildXlsDataObj.getProfileName());
					}
				}
			}
			
			if(aPStmt != null)
			{
				aPStmt.close();	
			}
			
			if (aSheetList.size() > 0)
			{
				aMSGLogFileSheetMap.put(theSelFileName, aSheetList);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();			
		return aMSGLogFileSheetMap;
	}
	
	/**
	 * Adds the profiles of the given sheet map as nodes in the database, numbering them
	 * after the given last profile number, and writes their details
	 */
	public synchronized void addXls(Map theProfileMap, String theSelFileName, int theLastProfileNo)
	{	
		try
		{
			DecimalFormat aDecimalFormatCharge = new DecimalFormat("0.###");
			
			boolean aStructNodeSel = false;
			boolean aGlycoPepNodeSel = false;
			
			try
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof StructureTreeNode)
				{
					aStructNodeSel = true;
				}
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					aGlycoPepNodeSel = true;
				}
			}
			catch (RuntimeException anExcep)
			{
				aStructNodeSel = false;
			}
			
			boolean aProfileNodeSel = (!aStructNodeSel && !aGlycoPepNodeSel);
			
			String aQuery = null;
			PreparedStatement aPStmt = null;
			
			if (aProfileNodeSel)
			{
				// This query is the one bound below, with no parameter past 12.
				aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
			}			
			int aLastProfileNo = 0;
			
			if (aStructNodeSel)
			{	
				aLastProfileNo = ((StructureTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getStructureNumber();
			}
			else if (aGlycoPepNodeSel)
			{
				aLastProfileNo = ((GlycopeptideTreeNode) itsTopFrame.itsProjectGUI.getProjectTreePanel().getSelectedNode()).getGlycopeptideNumber();				
			}
			else 
			{
				// Profile numbers continue from the caller's value instead of being read from the
				// database.
				aLastProfileNo = theLastProfileNo;
			}			
			
			int aLastFileNo = getFileNo(theSelFileName, 4);		
			
			if(aLastFileNo == -1)
			{
				aLastFileNo = aLastProfileNo + 1;
			}
			
			List aSheetNoList = new ArrayList(theProfileMap.keySet());
			int aParentProfileNo = 0;
			Utility.openProfileDetailsStream(theSelFileName ,4);
			for (int i = 0; i < aSheetNoList.size(); i++) 
			{
				Integer aParentSheetNo = (Integer) aSheetNoList.get(i);				
				aParentProfileNo = aLastProfileNo;
				if (i >= aSheetNoList.size()) 
				{
					break;
				}

				ArrayList aChildXlsDataObjList = (ArrayList) theProfileMap.get(aParentSheetNo);
				for (int aCount = 0; aCount < aChildXlsDataObjList.size(); aCount++)
				{
					XlsData aChildXlsDataObj = (XlsData) aChildXlsDataObjList.get(aCount);
					List aMyZList = aChildXlsDataObj.getMbyZList();
					List aIntensityList = aChildXlsDataObj.getIntensityList();				
					List aTempList = new ArrayList(aIntensityList);
					Collections.sort(aTempList);
					double aMaxIntensity = ((Double) aTempList.get(aTempList.size() - 1)).doubleValue();
					aTempList = null;
					double aThresholdIntensity = (itsRelIntensity/100) * aMaxIntensity;
					if (!itsIsRelIntensityPercentCheck)
					{
						aThresholdIntensity = itsRelIntensity;
					}
					// The row is inserted before filtering, so a profile with no surviving peaks
					// still gets a node.
					if(aProfileNodeSel) 
					{	
						aLastProfileNo++;
											
						aPStmt.setInt(1, aLastProfileNo);
						aPStmt.setString(2, aChildXlsDataObj.getProfileName());
						aPStmt.setInt(3, 0);
						aPStmt.setInt(4, 4);
						// The node number is read from the database for every row. Each new number
						// therefore depends on the previous insert already being visible to that
						// read.
						aPStmt.setInt(5, (getMaxProfileNodeNo()+1));
						aPStmt.setInt(6, 0);
						aPStmt.setInt(7, aLastFileNo);
						aPStmt.setFloat(8, SeqInternalFrame.SERVERDBVERSION);
						aPStmt.setInt(9, aLastProfileNo);
						aPStmt.setString(10, theSelFileName);
						aPStmt.setString(11, "");
						// The source label comes from the profile file filter rather than a fixed
						// bundle key.
						aPStmt.setString(12, TopFrame.ProfileFileFilter.getFilterName());
						PAppDataBase.getDatabase().executeUpdate(aPStmt);
					}
					
					List aNewMyZList = new ArrayList();
					List aNewIntensityList = new ArrayList();
					for (int j = 0; j < aMyZList.size(); j++)
					{
						if (isAllowedIntensity(((Double) aIntensityList.get(j)).doubleValue(), aThresholdIntensity))
						{
							aNewMyZList.add((Double) aMyZList.get(j));
							aNewIntensityList.add((Double) aIntensityList.get(j));
						}
					}					
					ProfileDetails aProfileDetails = new ProfileDetails();
					aProfileDetails.setProfileName(aChildXlsDataObj.getProfileName()+" ("+theSelFileName+")");
					aProfileDetails.setMByZList(aNewMyZList);
					aProfileDetails.setIntensityList(aNewIntensityList);
					
					// Details are written even when the filtered lists are empty.
					Utility.writeProfileDetails(aLastProfileNo, 4, aProfileDetails, 0);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Utility.closeProfileDetailsStream();			
	}
}
