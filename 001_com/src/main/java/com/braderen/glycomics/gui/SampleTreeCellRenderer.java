/*
 * Renders each node of the project JTree as a new ProjectTreeCellLabel and chooses its text, icon,
 * font, foreground colour and HTML tooltip from the node's type and state. Profile and LCMS
 * analysis nodes get tooltips built from their DefaultParameter objects, and LCMS nodes also from
 * manager lookups. Each of these nodes carries a flag, and a render that finds it false sets it
 * and shows no tooltip, so the tooltip is built on the next render. A search type picks a colour,
 * and an MS-level above 1 child with a search type marks its parent, then repaints the whole
 * project tree so the parent redraws with a different icon. Focus and selection are handled last
 * and write a static background shared by every ProjectTreeCellLabel.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Returns a new label on every call instead of configuring itself, so the DefaultTreeCellRenderer
 * appearance of this instance is not what the tree draws.
 */
public class SampleTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Pattern "0.###" keeps at most three decimals and drops trailing zeros, e.g. 1234.56789
	 * becomes "1234.568" and 2.50 becomes "2.5"; used for precursor m/z in the profile tooltip and
	 * for all four numeric values in the LCMS profile tooltip.
	 */
	DecimalFormat itsDecimalFormat = new DecimalFormat("0.###");

	/**
	 * Created once by the static initializer as plain SansSerif 12; it stays null if construction
	 * throws.
	 */
	protected static Font defaultFont = null;

	/**
	 * Loaded with the file-name form of ImageIcon, so the path is resolved against the working
	 * directory, unlike the other icons, which come from the class loader.
	 */
	protected static ImageIcon collapsedIcon;

	protected static ImageIcon expandedIcon;

	/**
	 * Declares its own field with the same name as the inherited one and so hides it; it is set
	 * only at the end of each render call.
	 */
	protected boolean selected;

	/**
	 * Yellow constant of this class; the selection code below assigns ProjectTreeCellLabel's own
	 * static field of the same name, not this one.
	 */
	protected final static Color SelectedBackgroundColor = Color.yellow;

	/**
	 * Used only to reach the project tree and repaint it after a parent node's child-results flag
	 * changes.
	 */
	protected TopFrame itsTopFrame;

	/**
	 * Each resource is built inside its own try, and exceptions are swallowed, so a failure leaves
	 * that field null instead of stopping the class from loading.
	 */
	static
	{
		try
		{
			defaultFont = new Font("SansSerif", Font.PLAIN, 12);
		}
		catch (Exception ex)
		{
		}
		// Both icons share one try, so an exception on the first also leaves the second unloaded.
		try
		{
			collapsedIcon = new ImageIcon("images/collapsed.gif");
			expandedIcon = new ImageIcon("images/expanded.gif");
		}
		catch (Exception ex)
		{

		}
	}
	/**
	 * The frame must be non-null when any search-result branch below runs, because those branches
	 * dereference it to repaint the tree.
	 */
	SampleTreeCellRenderer(TopFrame theTopFrame)
	{
		itsTopFrame = theTopFrame;
	}

	/**
	 * Builds the tooltip first, then the icon from the expansion state, then the icon, font and
	 * colour from the header text or node type, and applies focus and selection last, so their
	 * colours override the earlier ones.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		// A fresh label per call means no colour, icon or tooltip carries over from another row;
		// anything not set below keeps the label's defaults.
		ProjectTreeCellLabel aLabel = new ProjectTreeCellLabel(selected);

		// The tree's own text conversion gives the node's display string; the padding spaces widen
		// the label on both sides.
		String stringValue = tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		aLabel.setText(" " + stringValue + "  ");
		// All icons except the two static ones are resolved as class-path resources through this
		// loader.
		ClassLoader aImageLoader = getClass().getClassLoader();
		// Only profile nodes that already hold a DefaultParameter get the detailed tooltip; other
		// profile nodes fall through to the layout code without one.
		if (value instanceof ProfileTreeNode && ((ProfileTreeNode) value).getDefaultParamObj() != null)
		{
			// The tree has to be registered with the shared ToolTipManager, or the label's tooltip
			// text would never be shown; registration runs again on every render of such a node.
			ToolTipManager.sharedInstance().registerComponent(tree);
			DefaultParameter aDefParamObj = ((ProfileTreeNode) value).getDefaultParamObj();
			ProfileTreeNode aProfileTreeNode = ((ProfileTreeNode) value);
			MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObjL = null;

			// The loaded flag acts as a one-render delay: when it is false, the else branch clears
			// the tooltip and sets it, so the HTML is built only from the second render on.
			if (aDefParamObj != null && aProfileTreeNode.isProfileTreeisToBeLoaded())
			{
				// With correction info that holds at least one m/z entry, the "corrected"
				// precursor label is kept; a null object or an empty list switches to the plain
				// precursor label.
				monoisotopeCorrectionInfoObjL = aDefParamObj.getMonoisotopeCorrectionInfo();
				DecimalFormat aRTDecimalFormat = new DecimalFormat("0.0#####");
				StringBuffer aSb = new StringBuffer("<HTML><TABLE><TR><TD>");
				String aScanNo = MenuBundle.getValue("SCAN_IS");
				String aMSLevel = MenuBundle.getValue("MSLEVEL_IS");
				String aPrecursorIonMZ = MenuBundle.getValue("CORRECTED_PRECURSOR_ION_MBYZ_IS");
				if (monoisotopeCorrectionInfoObjL == null || monoisotopeCorrectionInfoObjL.getMByZList().size() == 0)
					aPrecursorIonMZ = MenuBundle.getValue("PRECURSOR_ION_MBYZ_IS");
				String aChargeState = MenuBundle.getValue("CHARGE_IS");
				String aPrecursorIonIntensity = MenuBundle.getValue("PRECURSOR_INTENSITY_IS");
				String aRetentionTime = MenuBundle.getValue("RETENTIONTIME_IS");
				String aFileType = MenuBundle.getValue("FILE_TYPE_IS");
				String aSearchType = MenuBundle.getValue("SEARCH_TYPE");
				String aIonMode = MenuBundle.getValue("TOOLTIP_ION_MODE");
				
				// Each value is appended to its label only when positive; otherwise the label
				// alone is shown, e.g. a spectrum id of 0 leaves just the SCAN_IS text.
				if (aDefParamObj.getSpectrumId() > 0)
				{
					aScanNo = aScanNo + aDefParamObj.getSpectrumId();
				}
				if (aDefParamObj.getMSLevel() > 0)
				{
					aMSLevel = aMSLevel + aDefParamObj.getMSLevel();
				}
				// The precursor m/z is appended only at 160.0 or above, formatted with up to three
				// decimals, so 1234.56789 shows as "1234.568".
				if (aDefParamObj.getPrecursorMbyZ() >= 160.0)
					aPrecursorIonMZ = aPrecursorIonMZ + itsDecimalFormat.format(aDefParamObj.getPrecursorMbyZ());
				if (aDefParamObj.getSelChargeState() > 0)
				{
					aChargeState = aChargeState + aDefParamObj.getSelChargeState();
				}

				if (aDefParamObj.getPrecursorIntensity() > 0)
					aPrecursorIonIntensity = aPrecursorIonIntensity + aDefParamObj.getPrecursorIntensity();
				// For the WIFF type the text is parsed and formatted with "0.0#####", e.g.
				// "12.3456789" becomes "12.345679"; other types go through
				// Utility.getDoubleFromString and BigDecimal.valueOf, which prints the double's
				// shortest decimal form, e.g. 12.5 as "12.5". An empty string appends nothing.
				if (((ProfileTreeNode) value).getFileType().equals(MenuBundle.getValue("WIFF")) && aDefParamObj.getRetentionTime().length() > 0)
					aRetentionTime = aRetentionTime
							+ aRTDecimalFormat.format(Double.parseDouble(aDefParamObj.getRetentionTime()));
				else if (aDefParamObj.getRetentionTime().length() > 0)
					aRetentionTime = aRetentionTime
							+ BigDecimal.valueOf(Utility.getDoubleFromString(aDefParamObj.getRetentionTime()));

				// One bundle value for the file type is shown under a different display label; any
				// other non-empty type is appended as stored.
				if (((ProfileTreeNode) value).getFileType() != null && ((ProfileTreeNode) value).getFileType().length() > 0)
				{
					if (MenuBundle.getValue("LCD_QTOF_FILES").equals(((ProfileTreeNode) value).getFileType()))
						aFileType += MenuBundle.getValue("SHIMADZU_LCD_FILES");
					else
						aFileType += ((ProfileTreeNode) value).getFileType();
				}

				// Kept separate from aSearchType so the layout step below can tell whether any
				// search type was found.
				String aResultSearchType = "";
				if (((ProfileTreeNode) value).getSearchType() != null && ((ProfileTreeNode) value).getSearchType().length() > 0
						)
					aResultSearchType += ((ProfileTreeNode) value).getSearchType();
				aSearchType += aResultSearchType;
				// Values are laid out two per row, separated by four non-breaking spaces, with a
				// line break after each pair.
				String aSpacer = "&nbsp;&nbsp;&nbsp;&nbsp;";
				aSb.append(aScanNo + aSpacer);
				aSb.append(aMSLevel + "<BR>");
				aSb.append(aPrecursorIonMZ + aSpacer);
				aSb.append(aChargeState + "<BR>");
				aSb.append(aPrecursorIonIntensity + aSpacer);
				aSb.append(aRetentionTime + "<BR>");

				// With no search type, the file type closes the block after a spacer; with one,
				// the file type ends its row and the search type starts the next.
				if (aResultSearchType.length() == 0)
				{
					aSb.append(aFileType + aSpacer);
				}
				else
				{
					aSb.append(aFileType + "<BR>");
					aSb.append(aSearchType + aSpacer);
				}
				// Only for the type matching the CEF chooser key: a single "H" adduct gives the
				// M_PLUS_TITLE or M_MINUS_LABEL form depending on whether the ion mode is 0, a
				// single "Formate" gives M_PLUS_LABEL plus "HCOO", and two adducts A and B give
				// "[M_PLUS_LABEL A+B]". Any other size or value leaves the bare ion-mode label,
				// which is still appended.
				if(((ProfileTreeNode) value).getFileType().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE")))
				{
					List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
					if (aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0)
					{
						if (aCEFIdentifiedAdductList.size() == 1)
						{
							if (aCEFIdentifiedAdductList.get(0).equals("H"))
							{
								if (aDefParamObj.getIonMode() == 0)
									aIonMode += "["+MenuBundle.getValue("M_PLUS_TITLE")+ aCEFIdentifiedAdductList.get(0)+"]";
								else
									aIonMode += "["+MenuBundle.getValue("M_MINUS_LABEL")+ aCEFIdentifiedAdductList.get(0)+"]";
							}
							else if (aCEFIdentifiedAdductList.get(0).equals("Formate"))
								aIonMode += "["+MenuBundle.getValue("M_PLUS_LABEL")+ "HCOO"+"]";
						}
						else if (aCEFIdentifiedAdductList.size() == 2)
						{
							aIonMode += "["+MenuBundle.getValue("M_PLUS_LABEL")+aCEFIdentifiedAdductList.get(0) + "+" + aCEFIdentifiedAdductList.get(1)+"]";
						}
					}
					aSb.append("<BR>"+aIonMode);
				}
				// The WIFF type adds cycle and experiment numbers, the centroided flag, polarity
				// and instrument type; an empty polarity or instrument type leaves only its bold
				// label.
				if(((ProfileTreeNode) value).getFileType().equals(MenuBundle.getValue("WIFF")))
				{
					String aPolarityString = "<B>" + MenuBundle.getValue("SAMPLE_POLARITY")+"</B>";
					String aInstrumentTypeString = "<B>" + MenuBundle.getValue("SAMPLE_INSTRUMENT_TYPE")+"</B>";
					
					if (aDefParamObj.getPolarity().length() > 0)
						aPolarityString += "&nbsp;"+aDefParamObj.getPolarity();
					else 
						aPolarityString += "";
					
					if (aDefParamObj.getInstrumentType().length() > 0)
						aInstrumentTypeString += "&nbsp;"+aDefParamObj.getInstrumentType();
					else
						aInstrumentTypeString += "";
					
					aSb.append("<BR>"+MenuBundle.getValue("CYCLE_NO_IS") + aDefParamObj.getCycleNo() + aSpacer);
					aSb.append(MenuBundle.getValue("EXPERIMENT_NO_IS") + aDefParamObj.getExperimentNo() + "<BR>");
					aSb.append("<B>"+MenuBundle.getValue("WIFF_CENTROIDED_DATA")+":</B> " + aDefParamObj.isCentroidedData() + aSpacer);
					aSb.append(aPolarityString + "<BR>");
					aSb.append(aInstrumentTypeString + aSpacer);
				}
				aSb.append("</HTML>");
				aLabel.setToolTipText(aSb.toString());
			}
			else
			{
				// First render after the flag is cleared: no tooltip, and the flag is set so the
				// next render builds the HTML above.
				aLabel.setToolTipText(null);
				aProfileTreeNode.setProfileTreeisToBeLoaded(true);
			}
		}
		else if (value instanceof LCMSDataAnalysisTreeNode)
		{
			// LCMS tooltips use the same one-render delay through isToolTipToBeSet; the flag is
			// not cleared here once the tooltip is built.
			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode = ((LCMSDataAnalysisTreeNode) value);

			if (aLCMSDataAnalysisTreeNode.isToolTipToBeSet())
			{
				// A peak list ID of -1 means the profile has no peak list, and the else branch
				// below then shows the profile's own parameters instead.
				int aPeakListID = ManagerFactory.getLcmsDataAnalysisManager().getPeakListForProfileID(
						aLCMSDataAnalysisTreeNode.getProfileNumber());
				String aParentType = ManagerFactory.getLcmsDataAnalysisManager().getPeakListType(aPeakListID);
				String aParentName = "";

				// A scan number of 0 is treated as not yet known: it is fetched from the profile
				// manager and stored on the node's parameter object, so later renders skip the
				// lookup unless the fetched value is also 0.
				int aScanNo = aLCMSDataAnalysisTreeNode.getDefaultParamObj().getScanNo();
				if(aScanNo == 0)
				{
					aScanNo = ManagerFactory.getProfileManager().getScanNo(aLCMSDataAnalysisTreeNode.getProfileNumber());
					aLCMSDataAnalysisTreeNode.getDefaultParamObj().setScanNo(aScanNo);
				}
				
				if (aPeakListID != -1)
				{
					// A peak list derived from other peak lists lists its parents; any other type
					// except "ProfileType" gets no tooltip.
					if (aParentType.equals("PeakListType"))
					{
						// The returned string must contain '[' before ']', and the IDs between
						// them are comma-separated integers, e.g. "[3, 7]" gives tokens "3" and
						// "7"; a non-numeric token makes Integer.parseInt throw out of the
						// renderer.
						String aBasePeakListIDList = ManagerFactory.getLcmsDataAnalysisManager().getBasePeaklistIDForPeakList(
								aPeakListID);
						String theListOfProfileNoList = aBasePeakListIDList.substring(aBasePeakListIDList.indexOf("[") + 1,
								aBasePeakListIDList.indexOf("]"));
						StringTokenizer aStrTok = new StringTokenizer(theListOfProfileNoList, ",");
						String aParentPeakListNo = "";
						String aParentPeakListName = "";

						while (aStrTok.hasMoreTokens())
						{
							aParentPeakListNo = aStrTok.nextToken().trim();
							aParentPeakListName = ManagerFactory.getLcmsDataAnalysisManager().getPeakListName(
									Integer.parseInt(aParentPeakListNo.trim()));
							// Empty names are skipped, and each remaining name is preceded by a
							// line break, so IDs 3 and 7 give "<BR>name3<BR>name7" after the bold
							// label.
							if (aParentPeakListName.length() > 0)
							{
								if (aParentName.equals(""))
									aParentName = "<BR>" + aParentPeakListName;
								else
									aParentName += "<BR>" + aParentPeakListName;
							}
						}

						ToolTipManager.sharedInstance().registerComponent(tree);
						aLabel.setToolTipText("<HTML><b>" + MenuBundle.getValue("PEAKLIST_NAME") + ":</b> "
																				+ aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName()
																				+ "<BR>" + "<b>"
																				+ MenuBundle.getValue("PARENT_PEAKLIST_NAME") + ":</b> "
																				+ aParentName + "&nbsp;&nbsp; " + "</HTML>");
					}
					else if (aParentType.equals("ProfileType"))
					{
						// Here the base reference is a single profile number as text, trimmed and
						// parsed, whose parent name comes from the profile manager.
						String aBasePeakListIDList = ManagerFactory.getLcmsDataAnalysisManager().getPeakListBaseProfileID(
								aPeakListID);
						String aParentPeakListName = ManagerFactory.getProfileManager().getParentName(
								Integer.parseInt(aBasePeakListIDList.trim()));

						ToolTipManager.sharedInstance().registerComponent(tree);
						aLabel.setToolTipText("<HTML><b>" + MenuBundle.getValue("PEAKLIST_NAME") + ":</b> "
																				+ aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName()
																				+ "<BR>" + "<b>"
																				+ MenuBundle.getValue("PARENT_PROFILE_NAME") + ":</b> "
																				+ aParentPeakListName + "&nbsp;&nbsp; " + "</HTML>");
					}
				}
				else
				{
					ToolTipManager.sharedInstance().registerComponent(tree);
					// Parameters are looked up by the node's own analysis number, not by the
					// profile number used for the peak-list lookup; a null result leaves the label
					// without a tooltip.
					DefaultParameter aDefParamObj = ManagerFactory.getProfileManager().getDefaultParameters(
							((LCMSDataAnalysisTreeNode) value).getLCMSDataAnalysisNodeNumber());
					if (aDefParamObj != null)
					{
						// Each of the four values shows the not-available label unless present:
						// retention and drift time need non-blank text parseable as a double, and
						// m/z and intensity need a positive value.
						String aRetentionTime = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aDriftTime = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aPrecursorIonMZ = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aPrecursorIonIntensity = MenuBundle.getValue("NOT_AVAILABLE_LBL");

						if (aDefParamObj.getRetentionTime() != null && aDefParamObj.getRetentionTime().trim().length() > 0)
							aRetentionTime = itsDecimalFormat.format(Double.parseDouble(aDefParamObj.getRetentionTime()));

						if (aDefParamObj.getDriftTime() != null && aDefParamObj.getDriftTime().trim().length() > 0)
							aDriftTime = itsDecimalFormat.format(Double.parseDouble(aDefParamObj.getDriftTime()));

						if (aDefParamObj.getPrecursorMbyZ() > 0)
							aPrecursorIonMZ = itsDecimalFormat.format(aDefParamObj.getPrecursorMbyZ());

						if (aDefParamObj.getPrecursorIntensity() > 0)
							aPrecursorIonIntensity = itsDecimalFormat.format(aDefParamObj.getPrecursorIntensity());

						String aToolTip = "<HTML><b>" + MenuBundle.getValue("PROFILE_NAME") + ":</b> "
																								+ aDefParamObj.getProfileName() + "<BR>";
						// Only MS level 2 and above get the full precursor, timing, scan and
						// raw-file block; level 1 or below shows just the profile name and MS
						// level.
						if (aDefParamObj.getMSLevel() > 1)
							aToolTip += "<b>"
													+ MenuBundle.getValue("PARENT_ION_MZ")
													+ ":</b> "
													+ aPrecursorIonMZ
													+ " &nbsp;&nbsp; "
													+ "<b>"
													+ MenuBundle.getValue("CHARGE_STATE_LBL")
													+ ":</b> "
													+ aDefParamObj.getSelChargeState()
													+ "<BR>"
													+ "<b>"
													+ MenuBundle.getValue("PARENT_ION_INTENSITY")
													+ ":</b> "
													+ aPrecursorIonIntensity
													+ " &nbsp;&nbsp; "
													+ "<b>"
													+ MenuBundle.getValue("MSLEVEL_IS")
													+ "</b> "
													+ aDefParamObj.getMSLevel()
													+ "<BR>"
													+ "<b>"
													+ MenuBundle.getValue("RETENTION_TIME")
													+ ":</b> "
													+ aRetentionTime
													+ " &nbsp;&nbsp;"
													+ "<b>"
													+ MenuBundle.getValue("DRIFT_TIME")
													+ ":</b> "
													+ aDriftTime
													+ " &nbsp;&nbsp;" +
													"<b>"
													+ MenuBundle.getValue("SCAN_IS")
													+ "</b> "
													+ aScanNo
													+ "<BR>"
													+ "<b>"
													+ MenuBundle.getValue("RAW_DATA_FILE_NAME")
													+ ":</b> "
													+ aDefParamObj.getRawDataFileName() + "</HTML>";
						else
							aToolTip += "<b>" + MenuBundle.getValue("MSLEVEL_IS") + "</b> " + aDefParamObj.getMSLevel();
						aLabel.setToolTipText(aToolTip);
					}
				}
			}
			else
			{
				// First render with the flag false: nothing is shown, and the flag is set so the
				// next render fills the tooltip.
				aLCMSDataAnalysisTreeNode.setToolTipToBeSet(true);
			}
		}
		else
		{
			// Every other node type explicitly gets no tooltip.
			aLabel.setToolTipText(null);
		}

		// An expanded node gets the expanded icon and a collapsed non-leaf the collapsed one; a
		// collapsed leaf gets none here, and the type-specific steps below may replace any of
		// these.
		if (expanded)
		{
			aLabel.setIcon(expandedIcon);
		}
		else if (!leaf)
		{
			aLabel.setIcon(collapsedIcon);
		}
		// Category header nodes are recognised by their display text, not by class, and each gets
		// its own icon and bold Arial 12.
		if (stringValue.equals(MenuBundle.getValue("PROFILE"))
				|| stringValue.equals(MenuBundle.getValue("SEQUENCE_NODE"))
				|| stringValue.equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))
				|| stringValue.equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))
				|| stringValue.equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))
				|| stringValue.equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
		{
			if (stringValue.equals(MenuBundle.getValue("PROFILE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Folder.gif")));
			}
			else if (stringValue.equals(MenuBundle.getValue("SEQUENCE_NODE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/sequence.gif")));
			}
			else if (stringValue.equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/drawglycan.gif")));
			}
			else if (stringValue.equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/analyze_GP.gif")));
			}
			else if (stringValue.equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/LCMS_PeakAlignment.gif")));
			}
			else if ((ServerInfo.isEE || ServerInfo.isTMT) && stringValue.equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))
			{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/quantitation_SG.gif")));
			}
			aLabel.setFont(new Font("Arial", Font.BOLD, 12));
		}
		else
		{
			// Every non-header value must be a DefaultMutableTreeNode, or this cast throws.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// The root shows its text underlined in HTML, bold, with the project icon, overriding
			// the expansion icon.
			if (node != null && node.isRoot())
			{
				aLabel.setFont(new Font("Arial", Font.BOLD, 12));
				aLabel.setText("<HTML>&nbsp;<U>" + stringValue + "</U>&nbsp;</HTML>");
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Project.gif")));
			}
			else
			{
				aLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			}
			if (node instanceof ProfileTreeNode)
			{
				((ProfileTreeNode) value).getProfileNumber();
				// The plain folder icon is replaced by the FolderG icon once a child has flagged
				// that it has search results.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Folder.gif")));
				if(((ProfileTreeNode)value).isChildWithSearchResultsExists())
					aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/FolderG.gif")));
				if (((ProfileTreeNode) value).getSearchType() != null && ((ProfileTreeNode) value).getSearchType().length() > 0)
				{
					String aSearchType = ((ProfileTreeNode) value).getSearchType();
					// The first bundle key found in the search type, tested in the order GP, G,
					// GPQA, then no-results, picks the colour; with no results at all the node is
					// drawn in the no-results colour.
					if (((ProfileTreeNode) value).isResultsExistsForSearch())
					{
						if (aSearchType.contains(MenuBundle.getValue("GP_SEARCH")))
						{
							aLabel.setForeground(GP_SEARCH_COLOR);
							// A child above MS level 1 marks its profile parent, if that parent
							// has a non-empty name and is not yet marked, then repaints the whole
							// tree so the parent is redrawn with the FolderG icon. Setting the
							// flag before the repaint means the next render skips this block, so
							// each parent triggers only one repaint.
							if(((ProfileTreeNode) value).getDefaultParamObj().getMSLevel() > 1 && ((ProfileTreeNode) value).getParent() instanceof ProfileTreeNode)
							{
								ProfileTreeNode aParentNode = (ProfileTreeNode) ((ProfileTreeNode) value).getParent();
								if(aParentNode != null && !aParentNode.getProfileName().isEmpty() && !aParentNode.isChildWithSearchResultsExists())
								{
									aParentNode.setChildWithSearchResultsExists(true);
									itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
								}
							}
						}
						else if (aSearchType.contains(MenuBundle.getValue("G_SEARCH")))
						{
							aLabel.setForeground(G_SEARCH_COLOR);
							if(((ProfileTreeNode) value).getDefaultParamObj().getMSLevel() > 1 && ((ProfileTreeNode) value).getParent() instanceof ProfileTreeNode)
							{
								ProfileTreeNode aParentNode = (ProfileTreeNode) ((ProfileTreeNode) value).getParent();
								if(aParentNode != null && !aParentNode.getProfileName().isEmpty() && !aParentNode.isChildWithSearchResultsExists())
								{
									aParentNode.setChildWithSearchResultsExists(true);
									itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
								}
							}
						}
						else if (aSearchType.contains(MenuBundle.getValue("GPQA_SEARCH")))
						{
							aLabel.setForeground(GPQA_SEARCH_COLOR);
							if(((ProfileTreeNode) value).getDefaultParamObj().getMSLevel() > 1 && ((ProfileTreeNode) value).getParent() instanceof ProfileTreeNode)
							{
								ProfileTreeNode aParentNode = (ProfileTreeNode) ((ProfileTreeNode) value).getParent();
								if(aParentNode != null && !aParentNode.getProfileName().isEmpty() && !aParentNode.isChildWithSearchResultsExists())
								{
									aParentNode.setChildWithSearchResultsExists(true);
									itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
								}
							}
						}
						else if (aSearchType.contains(MenuBundle.getValue("SEARCHED_BUT_NO_RESULTS_FOUND")))
						{
							aLabel.setForeground(NO_RESULTS_COLOR);
							if(((ProfileTreeNode) value).getDefaultParamObj().getMSLevel() > 1 && ((ProfileTreeNode) value).getParent() instanceof ProfileTreeNode)
							{
								ProfileTreeNode aParentNode = (ProfileTreeNode) ((ProfileTreeNode) value).getParent();
								if(aParentNode != null && !aParentNode.getProfileName().isEmpty() && !aParentNode.isChildWithSearchResultsExists())
								{
									aParentNode.setChildWithSearchResultsExists(true);
									itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
								}
							}
						}
						else
						{
							// A search type matching none of the keys gets black and does not mark
							// its parent.
							aLabel.setForeground(Color.black);
						}
					}
					else
					{
						// A search without results still marks the parent, in the same way as the
						// branches above.
						aLabel.setForeground(NO_RESULTS_COLOR);
						if(((ProfileTreeNode) value).getDefaultParamObj().getMSLevel() > 1 && ((ProfileTreeNode) value).getParent() instanceof ProfileTreeNode)
						{
							ProfileTreeNode aParentNode = (ProfileTreeNode) ((ProfileTreeNode) value).getParent();
							if(aParentNode != null && !aParentNode.getProfileName().isEmpty() && !aParentNode.isChildWithSearchResultsExists())
							{
								aParentNode.setChildWithSearchResultsExists(true);
								itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
							}
						}
					}
				}
			}
			else if (node instanceof SequenceTreeNode)
			{
				// Sequence nodes use search type 0 for the galmetia-search colour and black for
				// any other value.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/sequence.gif")));
				int aSearchType = ((SequenceTreeNode) node).getSequenceSearchType();
				// A sequence search type of 0 is drawn in the galmetia-search colour. Any other
				// value is drawn in black.
				if (aSearchType == 0)
					aLabel.setForeground(G_SEARCH_COLOR);
				else
					aLabel.setForeground(Color.BLACK);
			}
			else if (node instanceof StructureTreeNode)
			{
				// Structure nodes follow the same rule as sequence nodes: type 0 is coloured, and
				// any other value is black.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/drawglycan.gif")));
				int aSearchType = ((StructureTreeNode) node).getStructureSearchType();
				// A structure search type of 0 is drawn in the galmetia-search colour. Any other
				// value is drawn in black.
				if (aSearchType == 0)
					aLabel.setForeground(G_SEARCH_COLOR);
				else
					aLabel.setForeground(Color.BLACK);
			}
			else if (node instanceof GlycopeptideTreeNode)
			{
				// Glycopeptide nodes are always drawn in the galmetia-search colour, whatever
				// their state.
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/analyze_GP.gif")));
				aLabel.setForeground(G_SEARCH_COLOR);
			}
			else if (node instanceof LCMSDataAnalysisTreeNode)
			{
				// A parentless analysis node gets only the peak-list icon; a node under the LCMS
				// header, or a childless node titled like the header, gets the expanded icon and
				// no search colouring.
				if (node.getParent() != null)
				{
					if (node.getParent().toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))
							|| (node.getChildCount() == 0 && node.toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))))
					{
						aLabel.setIcon(expandedIcon);
					}
					else
					{
						((LCMSDataAnalysisTreeNode) value).getProfileNumber();
						aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/MSPeakList.gif")));
						// Switches to the search icon once an MS-level above 1 child has marked
						// this node, as the branches below do.
						if(((LCMSDataAnalysisTreeNode) value).isChildWithSearchResultsExists())
							aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/LCMS_Search.gif")));
						if (((LCMSDataAnalysisTreeNode) value).getSearchType() != null
								&& ((LCMSDataAnalysisTreeNode) value).getSearchType().length() > 0
								)
						{
							String aSearchType = ((LCMSDataAnalysisTreeNode) value).getSearchType();
							if (((LCMSDataAnalysisTreeNode) value).isResultsExistsForSearch())
							{
								if (aSearchType.contains(MenuBundle.getValue("GP_SEARCH")))
								{
									aLabel.setForeground(GP_SEARCH_COLOR);
									if(((LCMSDataAnalysisTreeNode) value).getDefaultParamObj().getMSLevel() > 1)
									{
										// Unlike the profile branch, the parent is cast without a
										// type test, so it must be an LCMSDataAnalysisTreeNode
										// here. It is marked only if its profile number is
										// positive and it is not yet marked, which limits each
										// parent to one repaint.
										final LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) ((LCMSDataAnalysisTreeNode) value).getParent();
										if(aParentNode != null && aParentNode.getProfileNumber() > 0 && !aParentNode.isChildWithSearchResultsExists())
										{
											aParentNode.setChildWithSearchResultsExists(true);
											itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
										}
									}
								}
								else if (aSearchType.contains(MenuBundle.getValue("G_SEARCH")))
								{
									aLabel.setForeground(G_SEARCH_COLOR);
									if(((LCMSDataAnalysisTreeNode) value).getDefaultParamObj().getMSLevel() > 1)
									{
										final LCMSDataAnalysisTreeNode aParentNode = ((LCMSDataAnalysisTreeNode) ((LCMSDataAnalysisTreeNode) value).getParent());
										if(aParentNode != null && aParentNode.getProfileNumber() > 0 && !aParentNode.isChildWithSearchResultsExists())
										{
											aParentNode.setChildWithSearchResultsExists(true);
											itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
										}
									}
								}
								else if (aSearchType.contains(MenuBundle.getValue("GPQA_SEARCH")))
								{
									aLabel.setForeground(GPQA_SEARCH_COLOR);
									if(((LCMSDataAnalysisTreeNode) value).getDefaultParamObj().getMSLevel() > 1)
									{
										final LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) ((LCMSDataAnalysisTreeNode) value).getParent();
										if(aParentNode != null && aParentNode.getProfileNumber() > 0 && !aParentNode.isChildWithSearchResultsExists())
										{
											aParentNode.setChildWithSearchResultsExists(true);
											itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
										}
									}
								}
								else if (aSearchType.contains(MenuBundle.getValue("SEARCHED_BUT_NO_RESULTS_FOUND")))
								{
									aLabel.setForeground(NO_RESULTS_COLOR);
									if(((LCMSDataAnalysisTreeNode) value).getDefaultParamObj().getMSLevel() > 1)
									{
										final LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) ((LCMSDataAnalysisTreeNode) value).getParent();
										if(aParentNode != null && aParentNode.getProfileNumber() > 0 && !aParentNode.isChildWithSearchResultsExists())
										{
											aParentNode.setChildWithSearchResultsExists(true);
											itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
										}
									}
								}
								else
								{
									// A search type matching none of the keys gets black and does
									// not mark its parent.
									aLabel.setForeground(Color.BLACK);
								}
							}
							else
							{
								// A search without results uses the no-results colour and still
								// marks a qualifying parent.
								aLabel.setForeground(NO_RESULTS_COLOR);
								if(((LCMSDataAnalysisTreeNode) value).getDefaultParamObj().getMSLevel() > 1)
								{
									final LCMSDataAnalysisTreeNode aParentNode = (LCMSDataAnalysisTreeNode) ((LCMSDataAnalysisTreeNode) value).getParent();
									if(aParentNode != null && aParentNode.getProfileNumber() > 0 && !aParentNode.isChildWithSearchResultsExists())
									{
										aParentNode.setChildWithSearchResultsExists(true);
										itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree().repaint();
									}
								}
							}
						}
					}
				}
				else
				{
					// A node with no parent gets the plain peak-list icon and keeps the default
					// colour.
					aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/MSPeakList.gif")));
				}
			}
			else if (node instanceof GalmetiaQuantitationTreeNode && (ServerInfo.isEE || ServerInfo.isTMT))
			{
				if (node.getParent().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))
						|| ((node.getChildCount() == 0) && node.toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))))
				{
					aLabel.setIcon(expandedIcon);
				}
				else
				{
					aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/quantitation_SG.gif")));
				}
			}
		}
		// Focus writes the grey into ProjectTreeCellLabel's static field, shared by all its
		// labels, and forces black text; the selection block below can still recolour the text.
		if (hasFocus)
		{
			ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
			aLabel.setForeground(Color.BLACK);
		}
		// For selected nodes the search colour is applied again after the focus step, so a focused
		// and selected node keeps its category colour instead of black.
		if (selected)
		{
			DefaultMutableTreeNode aNode = (DefaultMutableTreeNode) value;

			// A selected profile node with no search type leaves both the background field and the
			// colour unchanged.
			if (aNode instanceof ProfileTreeNode)
			{
				if (((ProfileTreeNode) value).getSearchType() != null && ((ProfileTreeNode) value).getSearchType().length() > 0)
				{
					String aSearchType = ((ProfileTreeNode) value).getSearchType();
					if (((ProfileTreeNode) value).isResultsExistsForSearch())
					{
						ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;

						if (aSearchType.contains(MenuBundle.getValue("GP_SEARCH")))
						{
							aLabel.setForeground(GP_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("G_SEARCH")))
						{
							aLabel.setForeground(G_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("GPQA_SEARCH")))
						{
							aLabel.setForeground(GPQA_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("SEARCHED_BUT_NO_RESULTS_FOUND")))
						{
							aLabel.setForeground(NO_RESULTS_COLOR);
						}
						else
						{
							aLabel.setForeground(Color.BLACK);
						}
					}
					else
					{
						aLabel.setForeground(NO_RESULTS_COLOR);
						ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					}
				}
			}
			else if (aNode instanceof LCMSDataAnalysisTreeNode)
			{
				if (((LCMSDataAnalysisTreeNode) value).getSearchType() != null
						&& ((LCMSDataAnalysisTreeNode) value).getSearchType().length() > 0
						)
				{
					String aSearchType = ((LCMSDataAnalysisTreeNode) value).getSearchType();
					if (((LCMSDataAnalysisTreeNode) value).isResultsExistsForSearch())
					{
						ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
						if (aSearchType.contains(MenuBundle.getValue("GP_SEARCH")))
						{
							aLabel.setForeground(GP_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("G_SEARCH")))
						{
							aLabel.setForeground(G_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("GPQA_SEARCH")))
						{
							aLabel.setForeground(GPQA_SEARCH_COLOR);
						}
						else if (aSearchType.contains(MenuBundle.getValue("SEARCHED_BUT_NO_RESULTS_FOUND")))
						{
							aLabel.setForeground(NO_RESULTS_COLOR);
						}
						else
						{
							aLabel.setForeground(Color.BLACK);
						}
					}
					else
					{
						aLabel.setForeground(NO_RESULTS_COLOR);
						ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					}
				}
			}
			else if (aNode instanceof SequenceTreeNode)
			{
				// Both outcomes set the same grey background; only the text colour depends on
				// whether the search type is 0.
				int aSearchType = ((SequenceTreeNode) aNode).getSequenceSearchType();
				if (aSearchType == 0)
				{
					ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					aLabel.setForeground(G_SEARCH_COLOR);
				}
				else
				{
					ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					aLabel.setForeground(Color.BLACK);
				}
			}
			else if (aNode instanceof StructureTreeNode)
			{
				int aSearchType = ((StructureTreeNode) aNode).getStructureSearchType();
				if (aSearchType == 0)
				{
					ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					aLabel.setForeground(G_SEARCH_COLOR);
				}
				else
				{
					ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
					aLabel.setForeground(Color.BLACK);
				}
			}
			else if (aNode instanceof GlycopeptideTreeNode)
			{
				ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
				aLabel.setForeground(G_SEARCH_COLOR);
			}
			else
			{
				// Any other selected node type, including headers and the root, gets the grey
				// background and black text.
				ProjectTreeCellLabel.SelectedBackgroundColor = SELECTION_BACKGROUND_COLOR;
				aLabel.setForeground(Color.BLACK);
			}
		}
		// Records the last selection state passed in; the returned label has already received it
		// through its constructor.
		this.selected = selected;
		return aLabel;
	}

	/**
	 * Text colours for the search-result categories, matched by the bundle keys in the branches
	 * above.
	 */
	private static final Color G_SEARCH_COLOR = new Color(0,0,238);
	private static final Color GP_SEARCH_COLOR = new Color(0,134,139);
	private static final Color GPQA_SEARCH_COLOR = new Color(148,0,211);
	private static final Color NO_RESULTS_COLOR = new Color(176, 23, 31);
	/**
	 * Grey written into ProjectTreeCellLabel's shared static background whenever a node is focused
	 * and in most selection branches.
	 */
	private static final Color SELECTION_BACKGROUND_COLOR = new Color(215, 215, 215);

	/**
	 * Set to 1 by the field initializer and again by the static block below, which runs after it
	 * in textual order.
	 */
	static int testVal = 1;
	static
	{
		testVal = 1;
	}
}
