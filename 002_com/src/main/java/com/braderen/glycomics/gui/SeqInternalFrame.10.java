package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SelectedGalmetiaInfo;
import com.braderen.glycomics.data.SequenceSearchParameter;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

/**
 * Internal frame that fills a galmetia info table for the selected key. The table layout depends on
 * which tree node is set and which tab is selected. Several static flags tell other panels which
 * optional rows were inserted.
 */
public class SeqInternalFrame extends JInternalFrame
{
    
	private TopFrame itsTopFrame;

	private GInfoPanel itsGInfoPanelForSimilarStructure;

	private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;

	private GInfoPanel itsGInfoPanel;

	private SelectedGalmetiaInfo itsSelectedGalmetiaInfo;

	private ProfileTreeNode itsProfileTreeNode = null;

	private SequenceTreeNode itsSequenceTreeNode = null;

	private StructureTreeNode itsStructureTreeNode = null;

	public static int itsOtherDBURLRowHeight;

	public static int itsReactionURLRowHeight;

	public static int itsPathwayURLRowHeight;

	public static int itsEnzymeURLRowHeight;
	
	private int itsMaxSizeofInformatoryData=-1;
	
	private static boolean itsIsExtraNGOCRowAdded = false;
	private static boolean itsIsDisplayPeptideMassRowAdded = false;
	public static boolean itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
	public static boolean itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
	public static boolean IsInfoPanelForSequenceNode = false;
	
	
	JTabbedPane itsTabbedPane = new JTabbedPane();

	private LCMSDataAnalysisTreeNode itsLCMSDataAnalysisTreeNode;

	

	
	/**
	 * Rebuilds the property rows for theKey and pushes them into itsSelectedGalmetiaInfo. It also
	 * sizes column 1 of the active info panel and of the similar-structure panel. Row positions
	 * matter: optional rows are inserted at fixed indices, and the static flags record those
	 * insertions so readers can map row numbers back.
	 */
	private void changePropertiesTable(int theKey)
	{
		// The static row flags are cleared first so a previous key's extra rows are not assumed
		// for this one.
		itsIsDisplayPeptideMassRowAdded=false;
		itsIsExtraNGOCRowAdded=false;
		itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
		itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
		IsInfoPanelForSequenceNode = false;
		TreeSet aInformatoryDataSizeSet = new TreeSet();
		@SuppressWarnings("rawtypes")
		Vector aSelectedProperties = itsTopFrame.getGalmetiaManager()
				.getPropertiesVector(theKey);

		// Tab index 2 shows the similar-structure panel, but only when its model exists. Otherwise
		// the main panel receives the width and height updates.
		GInfoPanel aTempGInfoPanel = itsGInfoPanel;
		if (itsStructureModelForSimilarStructure != null
				&& itsTabbedPane.getSelectedIndex() == 2)
		{
			aTempGInfoPanel = itsGInfoPanelForSimilarStructure;
		}

		@SuppressWarnings("rawtypes")
		Vector aCaptionVector = null;
		// Without a profile or LC-MS node the sequence caption set is used. That also decides how
		// many rows the loop below builds.
		if (itsProfileTreeNode == null && itsLCMSDataAnalysisTreeNode == null)
		{
			IsInfoPanelForSequenceNode=true;
			aCaptionVector = getSeqInfoColVector();
		} else
		{
			IsInfoPanelForSequenceNode=false;
			aCaptionVector = getInfoColVector();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		Vector aPropertyVector = new Vector();
		int aWidth = 0;

		for (int i = 0; i < aCaptionVector.size(); i++)
		{
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Vector aRowVector = new Vector();

			aRowVector.add(aCaptionVector.get(i));
			// Indices 8 to 11 are the link rows handled in the branches below. The first test is
			// always true inside the loop.
			if (i < aCaptionVector.size() && i != 8 && i != 9 && i != 10
					&& i != 11)
			{
				// Rows 4 and 5 are shown as doubles with nine digit precision
				if (i==4 || i==5)
                {
					// Rows 4 and 5 must hold numeric text, or the Double constructor throws. Row 4
					// also gets the text stored at index 20 appended.
					Double aFormattedMass = new Double(aSelectedProperties.get(i).toString());
					aFormattedMass =Utility.getNineDigitDecimalFormattedValue(aFormattedMass);
															
					if (i==4) {
						aRowVector.add(aFormattedMass+(String)aSelectedProperties.get(20));						
					}
					else {
						aRowVector.add(aFormattedMass+"");
					}
                }else if (i == 3)
				{
					aRowVector.add(aSelectedProperties.get(3));
				} else if (i == 6)
				{
					// A zero value shows as a blank cell. Any other value is followed by the
					// current search charge state in parentheses.
					if (Float.parseFloat(aSelectedProperties.get(i) + "") != 0.0f)
						aRowVector.add(aSelectedProperties.get(i) + " ("
								+ itsTopFrame.getGalmetiaManager().getSearchChargeState() + ")");
					else
						aRowVector.add(" ");

				} else if (i == 12 || i == 13)
				{
					int aProfileNumber = -1;

					if (itsProfileTreeNode != null)
					{
						aProfileNumber = itsProfileTreeNode.getProfileNumber();
					} else if (itsLCMSDataAnalysisTreeNode != null)
					{
						aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
					}

					// aProfileNumber stays -1 when neither node is set. In that case no search
					// parameters are fetched, and the raw property is shown instead.
					int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNumber);
					StandardSearchParameters theStandardSearchParameters = null;

					if (itsProfileTreeNode != null || itsLCMSDataAnalysisTreeNode != null)
					{
						theStandardSearchParameters = itsTopFrame.getGalmetiaModule()
								.getSearchParameters(aProfileNumber, aSearchOption);
					}
					List aList = itsTopFrame.getGalmetiaModule().getPercentageMatches(theKey);

					// The match list must hold exactly four entries, ordered single glycosidic,
					// single cross ring, glycosidic/glycosidic, cross ring/glycosidic. A value of
					// -1 or below is shown as N/A.
					if (theStandardSearchParameters != null && aList != null
							&& aList.size() == 4)
					{
						boolean isSGFrag = true;
						boolean isSCFrag = true;
						boolean isGGFrag = true;
						boolean isCGFrag = true;

						if (i == 12)
						{
							aRowVector.add("Single Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(0).toString()) > -1 ? aList
											.get(0) : "N/A") + "     "
									+ "Glycosidic/Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(2).toString()) > -1 ? aList
											.get(2) : "N/A"));
						}
						if (i == 13)
						{
							aRowVector.add("Single Cross ring: "
									+ (Utility
											.getDoubleFromString(aList.get(1).toString()) > -1 ? aList
											.get(1) : "N/A") + "     "
									+ "Cross ring/Glycosidic: "
									+ (Utility
											.getDoubleFromString(aList.get(3).toString()) > -1 ? aList
											.get(3) : "N/A"));
						}
					} else
					{
						aRowVector.add(aSelectedProperties.get(i));
					}
				} else
				{
					aRowVector.add(aSelectedProperties.get(i));
				}

				// The widest plain value, in characters, sets the column width computed later.
				// Link rows do not count.
				if (aWidth < aSelectedProperties.get(i).toString().length())
					aWidth = aSelectedProperties.get(i).toString()
							.length();
			} else if (i == 8)// Reaction URLs
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);

				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				
				while (aTokenizer.hasMoreTokens())
				{
					 String aNextToken = aTokenizer.nextToken();
					 String aString = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?rn:" + aNextToken + "\">" + aNextToken + "</a> ";
					 aNewHTMLURL += aString;
				}
				aNewHTMLURL += "</body></html>";
				
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				//start iterating at the beginning
				int aURLCount=0;
				while(m.find())
					aURLCount++;
				
				// Six links fit per 20-pixel line, using integer division. For example, 13 links
				// give 20*(13/6)=40, while 1 to 5 links give 0, which becomes 20.
				itsReactionURLRowHeight = 20*(aURLCount/6); // As only 6 Reaction URL appear in 1 row of table.
				if(itsReactionURLRowHeight==0)
					itsReactionURLRowHeight=20;
				
				// Check for Flag: Reaction Row height changes for none value.
				if(GInfoPanel.itsReactionRowHeightFlag == false)
				{
					GInfoPanel.itsReactionRowHeightFlag = true;
					aTempGInfoPanel.setReactionURLHeight(itsReactionURLRowHeight);// Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 9)
			{
				String aHTMLURL = (String) aSelectedProperties.get(i);
			
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				String aPathway = new String();
				
				while (aTokenizer.hasMoreTokens())
				{
					String aNextToken = aTokenizer.nextToken();
					// Tokens starting with "ko" become pathway links that carry this key's new
					// galmetia ID. Any other token is copied as plain text and remembered as the
					// pathway name.
					if(aNextToken.startsWith("ko"))
					{
						String aGalmetiaID_New=itsTopFrame.getGalmetiaModule().getGalmetiaID_New(theKey);
						String aString = "<a href=\"http://www.genome.jp/kegg-bin/show_pathway?" + aNextToken + "+"+aGalmetiaID_New+"\">" + aNextToken + "</a> ";
						aNewHTMLURL += aString;
					}
					else
					{
						aNewHTMLURL += aNextToken;
						aPathway = aNextToken;
					}
				}
				
				aNewHTMLURL += "</body></html>";
				
				// A pathway name longer than 40 characters wraps onto a second line, so it needs
				// 40 pixels instead of 20.
				if((aPathway.length() > 40))
					itsPathwayURLRowHeight = 40; // Long pathway text takes 2 rows.
				else
					itsPathwayURLRowHeight = 20;
				
				// Check for Flag: Pathway Row height changes for none value.
				if(GInfoPanel.itsPathwayRowHeightFlag == false)
				{
					GInfoPanel.itsPathwayRowHeightFlag = true;
					aTempGInfoPanel.setPathwayURLHeight(itsPathwayURLRowHeight); // Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 10)// Enzyme URLs
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);
				
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String("<html><body>");
				while (aTokenizer.hasMoreTokens())
				{
					 String aNextToken = aTokenizer.nextToken();
					String aString = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?ec:" + aNextToken + "\">" + aNextToken + "</a> ";
					
					aNewHTMLURL += aString;
				}
				aNewHTMLURL += "</body></html>";
				
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				int aURLCount=0;
				while(m.find()){
				    aURLCount++;
				}
				
				// Uses the same rule as reaction rows: 20 pixels per six links, with a minimum of
				// 20.
				itsEnzymeURLRowHeight=20*(aURLCount/6);// As only 6 Enzyme URL appear in ones in a row.
				
				if(itsEnzymeURLRowHeight==0)
					itsEnzymeURLRowHeight=20;
				
				// Check for Flag : Enzyme Row height changes for none value.
				if(GInfoPanel.itsEnzymeRowHeightFlag == false)
				{
					GInfoPanel.itsEnzymeRowHeightFlag = true;
					aTempGInfoPanel.setEnzymeURLHeight(itsEnzymeURLRowHeight);// Set Row Height.
				}
				
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			} else if (i == 11) // Row for "Other Databases".
			{
				String REGEX = "href";
				String aHTMLURL = (String) aSelectedProperties.get(i);
				StringTokenizer aTokenizer = new StringTokenizer(aHTMLURL, " ");
				String aNewHTMLURL = new String();
				String aAllURLStr = new String();
				String aCombinedURLStr = "";
				int j = 0;
				String aDBName = "";
				String aPreURL = "";
				String aPostURL = "";
				int aURLCount =0;
				// The token stream looks like "Name: id id ; Name: id ...". A token containing ':'
				// starts a database and sets its link prefix and suffix, ";" closes it, and every
				// other token is an accession.
				while (aTokenizer.hasMoreTokens())
				{
					String aNextToken = aTokenizer.nextToken();
					if(aNextToken.equals(";")) //i.e., if new DB reached.
					{
						// These four databases keep all their accessions joined in the combined
						// link. Every other database keeps only the text before the first '+',
						// which is the first accession.
						if(aDBName.equalsIgnoreCase("CCSD") || aDBName.equalsIgnoreCase("carbbank")
								|| aDBName.equalsIgnoreCase("KEGG") || aDBName.equalsIgnoreCase("BCSDB"))
						{
							// Accession No. with + are appended
						}
						else
						{
							int aIndex = aAllURLStr.indexOf("+");
							if (aIndex != -1)
								aAllURLStr = aAllURLStr.substring(0, aIndex);
						}

						aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName
								+ "</a>" + ": " + aCombinedURLStr;

						// Drops the trailing ", " left by the last accession before the line
						// break.
						aNewHTMLURL += aCombinedURLStr.substring(0,
								aCombinedURLStr.length() - 2)
								+ "<BR>";
						aAllURLStr = "";
						aCombinedURLStr = "";
						// Each database group adds 8 to the count, which forces at least one extra
						// 20-pixel line per database in the height rule below.
						aURLCount+=8;
						// The suffix is reset here because the next database appends its closing
						// quote to it.
						aPostURL = "";
					} else if (aNextToken.indexOf(":") != -1)
					{
						// The trailing ':' is removed from the name. Names not listed below keep
						// whatever prefix and suffix were set before.
						aDBName = aNextToken.substring(0,aNextToken.length() - 1);
						if (aDBName.equalsIgnoreCase("glycosciences.de"))
						{
							aPreURL = "<a href=\"http://www.glycosciences.de/sweetdb/start.php?action=explore_linucsid&linucsid=";
							aPostURL = "&show=1#struct";
							aDBName = "GLYCOSCIENCES.de";
						} else if (aDBName.equalsIgnoreCase("carbbank")|| aDBName.equalsIgnoreCase("CCSD"))
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
							aDBName = "CCSD";
						} else if (aDBName.equalsIgnoreCase("bcsdb"))
						{
							aPreURL = "<a href=\"http://csdb.glycoscience.ru/bacterial/core/search_id.php?mode=record&id_list=";
							aDBName = "BCSDB";
						} else if (aDBName.equalsIgnoreCase("cfg"))
						{
							aPreURL = "<a href=\"http://www.functionalglycomics.org/glycomics/CarbohydrateServlet?pageType=view&view=view&operationType=view&carbId=";
							aPostURL = "&sideMenu=no";
							aDBName = "CFG";
						} else if (aDBName.equalsIgnoreCase("glyaffinity"))
						{
							aPreURL = "<a href=\"http://www.glycosciences.de/affinity/structure.action?ID=";
							aDBName = "GlyAffinity";
						} else if (aDBName.equalsIgnoreCase("glycobase(lille)"))
						{
							aPreURL = "<a href=\"http://glycobase.univ-lille1.fr/base/view_mol.php?id=";
							aDBName = "GlycoBase (Lille)";
						} else if (aDBName.equalsIgnoreCase("kegg"))
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?gl:";
							aDBName = "KEGG";
						}else if (aDBName.equalsIgnoreCase("GlycomeDB"))
						{
								aPreURL = "<a href=\"http://www.glycome-db.org/database/showStructure.action?glycomeId=";
						}else if (aDBName.equalsIgnoreCase("JCGGDB"))
						{
								aPreURL = "<a href=\"http://jcggdb.jp/idb/jcggdb/";
						}
						else if (aDBName.equalsIgnoreCase("LipidBank"))
						{
							aPreURL = "<a href=\"http://lipidbank.jp/cgi-bin/detail.cgi?id=";
						} else if (aDBName.equalsIgnoreCase("eurocarbdb(ebi)"))
						{
							aPreURL = "<a href=\"http://www.ebi.ac.uk/eurocarb/show_galmetia.action?galmetiaSequenceId=";
							aDBName = "EUROCarbDB (EBI)";
						} else if (aDBName.equalsIgnoreCase("eurocarbdb(nibrt)"))
						{
							aPreURL = "<a href=\"http://glycobase.nibrt.ie:8080/database/show_galmetia.action?galmetiaSequenceId=";
							aDBName = "EUROCarbDB (NIBRT)";
						} else if (aDBName.equalsIgnoreCase("pdb"))
						{
							aPreURL = "<a href=\"http://www.rcsb.org/pdb/explore/explore.do?structureId=";
							aDBName = "PDB";
						}
						// Closes the href attribute. Because this appends, aPostURL must be empty
						// or hold only a query suffix when a database starts.
						aPostURL += "\">";
					} else
					{
						// Accessions that appear before any database name are treated as CCSD.
						if (j == 0)
						{
							aPreURL = "<a href=\"http://www.genome.jp/dbget-bin/www_bget?carbbank+";
							aPostURL = "\">";
							aDBName = "CCSD";
						}
						if (aAllURLStr.equals(""))
							aAllURLStr = aNextToken;
						else
						{
							// BCSDB ids are joined by commas; all others are joined by '+'.
							if (!aDBName.equalsIgnoreCase("BCSDB"))
								aAllURLStr += "+" + aNextToken;
							else
								aAllURLStr += "," + aNextToken;
						}
						String aString = aPreURL + aNextToken + aPostURL + aNextToken + "</a> " + ", ";
						aCombinedURLStr += aString;
					}
					j++;
				}
				// The last group has no closing ";", so it is finished here in the same way.
				aURLCount+=8;
				aCombinedURLStr = aPreURL + aAllURLStr + aPostURL + aDBName+ "</a>" + ": "+ aCombinedURLStr;
				aNewHTMLURL += aCombinedURLStr;
				// Removes the trailing ", " of the last accession. Very short strings are left as
				// they are.
				if(aNewHTMLURL.length()>=2)
					aNewHTMLURL=aNewHTMLURL.substring(0,aNewHTMLURL.length()-2);
				Pattern p = Pattern.compile(REGEX);
				Matcher m = p.matcher(aNewHTMLURL);
				
				while(m.find())
				    aURLCount++;
				
				// The count is 8 per database plus one per href, divided by 8, at 20 pixels per
				// line plus 1. For example, two databases with three ids each give 16 + 8 hrefs =
				// 24, so the height is 20*3+1 = 61. A result of 1 becomes 21.
				itsOtherDBURLRowHeight = 20*(aURLCount/8)+ 1;// As only 8 Other DB Url appear in a row.
				if(itsOtherDBURLRowHeight==1)
					itsOtherDBURLRowHeight=21;
				
				//Check for Flag : Other DB Row height changes for none value.
				if(GInfoPanel.itsOtherDBRowHeightFlag == false)
				{
					GInfoPanel.itsOtherDBRowHeightFlag = true;
					// Set Row Height.
					aTempGInfoPanel.setOtherDBURLHeight(itsOtherDBURLRowHeight);
				}
				aRowVector.add(new ShowURLPanel(aNewHTMLURL));
			}
			
			aPropertyVector.add(aRowVector);
			// Only row 1 feeds the size set read at the end. The caption vector must therefore
			// have at least two entries, or last() throws on the empty set.
			if(i==1)//Informatory Data Row
			{
				String aTempStr= aSelectedProperties.get(i).toString();
				aInformatoryDataSizeSet.add(new Integer(aTempStr.length()));
			}
		}

		// A zero at index 18 inserts the excluded-substituents row at position 3. That shifts
		// every later row down by one.
		if (((Integer) aSelectedProperties.get(18)).intValue() == 0)
		{
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Vector aRowVector = new Vector();
			aRowVector.add(MenuBundle.getValue("EXCLUDED_SUBSTITUENTS"));
			aRowVector.add((String) aSelectedProperties.get(19));
			aPropertyVector.add(3, aRowVector);
			itsIsExtraNGOCRowAdded = true;
		}
		else
		{
			itsIsExtraNGOCRowAdded = false;
		}

		if (itsProfileTreeNode == null && itsStructureTreeNode == null
				&& itsSequenceTreeNode == null && itsLCMSDataAnalysisTreeNode == null)
		{
			itsIsDisplayPeptideMassRowAdded = false;
			itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
			itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
		} else
		{
			int aProfileNumber = -1;
			
			if (itsProfileTreeNode != null)
			{
				aProfileNumber = itsProfileTreeNode.getProfileNumber();
			} else if (itsStructureTreeNode != null)
			{
				// For structure and sequence nodes, the structure or sequence number is used where
				// the other nodes use the profile number.
				aProfileNumber = itsStructureTreeNode.getStructureNumber();
			} else if (itsSequenceTreeNode != null)
			{
				aProfileNumber = itsSequenceTreeNode.getSequenceNumber();
			} else if (itsLCMSDataAnalysisTreeNode != null)
			{
				aProfileNumber = itsLCMSDataAnalysisTreeNode.getProfileNumber();
			}

			int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNumber);
			StandardSearchParameters aStandardSearchParameter = null;
			SequenceSearchParameter aSequenceSearchParameter = null;

			if (itsProfileTreeNode != null)
			{
				aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, aSearchOption);
			} else if (itsSequenceTreeNode != null)
			{
				aSequenceSearchParameter = itsTopFrame.getGalmetiaModule().getSeqSearchParameters(aProfileNumber);
			} else if (itsStructureTreeNode != null)
			{
				// A structure node on tab 2 shows the similar-structure sequence search, so it
				// uses sequence parameters instead of standard ones.
				if (this.getTabbedPane().getSelectedIndex() == 2)
				{
					aSequenceSearchParameter = itsTopFrame.getGalmetiaModule()
							.getSearchParametersForStructureSeq(aProfileNumber);
				} else
				{
					aStandardSearchParameter = itsTopFrame.getGalmetiaModule()
							.getSearchParameters(aProfileNumber, aSearchOption);
				}
			} else if (itsLCMSDataAnalysisTreeNode != null)
			{
				aStandardSearchParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNumber, aSearchOption);
			}

			if (aStandardSearchParameter != null) 
			{
				// The peptide row appears only for glycopeptide searches that have a peptide
				// sequence or that use terminal status.
				if (aStandardSearchParameter.getIsGlycoPepSearch()
						&& (!aStandardSearchParameter.getPeptideParameter().getPeptideSeq().equals("") || aStandardSearchParameter.getUseTerminalStatus()))
				{
					String aPepSequence = aStandardSearchParameter.getPeptideParameter().getPeptideSeq();
					String aPepMassAndSequence = "";
					// A zero reducing-end mass means none was entered, so the peptide mass is
					// shown instead.
					if (aStandardSearchParameter.getReducingEndTerminalMass_UI() == 0.0f)
					{
						aPepMassAndSequence = aStandardSearchParameter
									.getPeptideParameter().getPeptideMass()+"";
					}
					else
					{
						aPepMassAndSequence = aStandardSearchParameter
								.getReducingEndTerminalMass_UI()+"";
					}
					if(!aPepSequence.equals(""))
					{
						aPepMassAndSequence += " (" +  aPepSequence+ ")" ;
					}
						
					@SuppressWarnings({ "rawtypes", "unchecked" })
					Vector aRowVector = new Vector();
					aRowVector.add(MenuBundle.getValue("PEPTIDE_MASS_INFO_PANEL"));
					aRowVector.add(aPepMassAndSequence);

					// The peptide row normally goes at index 6. It moves to 7 when the substituent
					// row was inserted above.
					if (!itsIsExtraNGOCRowAdded)
					{
						aPropertyVector.add(6, aRowVector);
					} else
					{
						aPropertyVector.add(7, aRowVector);
					}

					itsIsDisplayPeptideMassRowAdded = true;
				}
				else
				{
					itsIsDisplayPeptideMassRowAdded = false;
				}
				
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aStandardSearchParameter.getAdvSrchParam().getisAGlycaIncluded())
				{
					String aA_Glyca = itsTopFrame.getGalmetiaManager().getA_Glyca(theKey);
					
					if (aA_Glyca != null && !aA_Glyca.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						aRowVector.add(aPanel);

						// The A-Glyca row is appended after all other rows. It is shown only when
						// that option was searched and the key has non-blank data.
						aPropertyVector.add(aPropertyVector.size(), aRowVector);
						itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
				
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq=false;
				if (aStandardSearchParameter.getAdvSrchParam().getisBioSourceincluded()) {
					String aBio_Source = itsTopFrame.getGalmetiaManager().getBio_Source(theKey);
					
					if (aBio_Source != null && !aBio_Source.trim().equals("")) {
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						aRowVector.add(aPanel);
						
						// The biological-source row is appended last, after any A-Glyca row.
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
			}
			else if (aSequenceSearchParameter != null)
			{
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aSequenceSearchParameter.getisAGlycaIncluded())
				{
					String aA_Glyca = itsTopFrame.getGalmetiaManager().getA_Glyca(theKey);
					
					if (aA_Glyca != null && !aA_Glyca.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_A_GLYCA_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						
						aRowVector.add(aPanel);
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
				
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
				if (aSequenceSearchParameter.getisBioSourceincluded())
				{
					String aBio_Source = itsTopFrame.getGalmetiaManager().getBio_Source(theKey);
					
					if (aBio_Source != null && !aBio_Source.trim().equals(""))
					{
						@SuppressWarnings({ "rawtypes", "unchecked" })
						Vector aRowVector = new Vector();
						aRowVector.add(MenuBundle.getValue("VIEW_BIOLOGICAL_SOURCE_FOR_INFO_PANEL"));
						
						JPanel aPanel = new JPanel();
						aPanel.setLayout(new BorderLayout());
						aPanel.add(new JButton(
								MenuBundle.getValue("STRUCTURE_BUTTON_FOR_INFO_PANEL")),BorderLayout.WEST);
						
						aRowVector.add(aPanel);
						aPropertyVector.add(aPropertyVector.size(),aRowVector);
						itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = true;
					}
				}
			} else
			{
				itsIsDisplayPeptideMassRowAdded = false;
				itsIsView_AGlyca_ButtonRowAdded_For_G_Gp_Seq = false;
				itsIsView_Biological_Source_ButtonRowAdded_For_G_Gp_Seq = false;
			}
		}

		// All old rows are removed before refilling, so the table never mixes rows from two keys.
		itsSelectedGalmetiaInfo.deleteAllRows();
		for (int i = 0; i < aPropertyVector.size(); i++)
		{
			itsSelectedGalmetiaInfo.addRow((Vector) aPropertyVector.get(i));
		}

		// Converts the character count to pixels using the width of character 0 in 12-point Arial,
		// the font the table uses. This is an estimate, not a measured text width.
		aWidth *= Toolkit.getDefaultToolkit()
				.getFontMetrics(new Font("Arial", Font.PLAIN, 12 ))
				.getWidths()[0];// 12 is the font size of the table

		// Column 1 is widened to at least the viewport width minus column 0, so the table fills
		// the visible area.
		if (aWidth < ((int) aTempGInfoPanel.getGInfoScrollPane().getViewport()
				.getSize().getWidth() - aTempGInfoPanel.getTable()
				.getColumnModel().getColumn(0).getWidth()))
		{
			aWidth = (int) aTempGInfoPanel.getGInfoScrollPane().getViewport()
					.getSize().getWidth()
					- aTempGInfoPanel.getTable().getColumnModel().getColumn(0)
							.getWidth();
		}

		// Min, max and preferred width are all set to the same value, which pins the column so the
		// user cannot resize it.
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setWidth(
				aWidth);
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setMinWidth(
				aWidth);
		aTempGInfoPanel.getTable().getColumnModel().getColumn(1).setMaxWidth(
				aWidth);

		itsSelectedGalmetiaInfo.fireTableDataChanged();
		((PDefaultTableModel) aTempGInfoPanel.getTable().getModel())
				.fireTableDataChanged();

		// The similar-structure panel gets the same width as the active panel, keeping both tabs
		// aligned.
		if (itsGInfoPanelForSimilarStructure != null)
		{
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setWidth(aWidth);
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setMinWidth(aWidth);
			itsGInfoPanelForSimilarStructure.getTable().getColumnModel()
					.getColumn(1).setMaxWidth(aWidth);
			((PDefaultTableModel) itsGInfoPanelForSimilarStructure.getTable()
					.getModel()).fireTableDataChanged();
		}
		
		// Setting max width for column close to max string width for  InformatoryData column.
		String aMaxSize = aInformatoryDataSizeSet.last().toString();
		// setColumnWidth reads this length of the longest row-1 value.
		itsMaxSizeofInformatoryData = Integer.parseInt(aMaxSize);
		itsGInfoPanel.setColumnWidth();
	}

	/**
	 * Keeps the table it was created for.
	 */
	private class SelectionListener implements ListSelectionListener
	{

		JTable itsTable;

		SelectionListener(JTable theTable)
		{
			itsTable = theTable;
		}


	}
}
