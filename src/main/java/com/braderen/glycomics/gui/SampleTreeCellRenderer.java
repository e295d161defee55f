/*
 * Renders each node of a project tree as a new label, choosing its text, font, icon, colours and
 * an HTML tooltip from the node's type. Profile nodes get a tooltip built from their
 * DefaultParameter fields. LCMS data analysis nodes get one built by querying the LCMS and profile
 * modules reached through the stored TopFrame, showing either parent peak lists or spectrum
 * parameters. For both kinds, a per-node flag makes one render skip the tooltip and set the flag
 * back to true, so the next render builds it. Typed nodes get icons by class, while the fixed
 * category nodes are matched by comparing display text with MenuBundle labels.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.DefaultParameter;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.database.MSProfileModule;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This is a cell renderer utility class. This implements the methods to highlight the selected node of the profileTree.
 */
public class SampleTreeCellRenderer extends DefaultTreeCellRenderer {

  /**
   * Variable for default font.
   */
	protected static Font defaultFont;
	
	/**
   * Variable for collapsed icon.
   */
	protected static ImageIcon collapsedIcon;
	
	/**
   * Variable for expanded icon.
   */
	protected static ImageIcon expandedIcon;

	/**
   * Variable for background selection color.
   */
	protected static final Color SelectedBackgroundColor = Color.yellow;
	
	static int testVal = 1; 

	/**
	 * Formats with up to three decimals and no trailing zeros, so 1234.56789 becomes "1234.568"
	 * and 160.0 becomes "160".
	 */
	DecimalFormat itsDecimalFormat = new DecimalFormat("0.###");

	/**
   * Variable for indicating whether the it has been selected or not.
   */
	protected boolean selected;

	/**
   * Variable for TopFrame class.
   */
	protected TopFrame itsTopFrame;
	
  	static{
  		// Shared by all renderers and run once when the class loads; an exception is swallowed,
  		// which leaves the field null.
  		testVal = 1;
  	    try {
			  defaultFont = new Font("SansSerif",Font.PLAIN,12);
	    } catch (Exception e) { }
		try {
		  	// A filename-based ImageIcon resolves against the working directory, unlike the
		  	// class-loader resources used for the other icons below.
		  	collapsedIcon = new ImageIcon("images/collapsed.gif");
		  	expandedIcon = new ImageIcon("images/expanded.gif");	
		} catch (Exception e) { }
	}
  	
    /**
     * Keeps the frame that gives access to the LCMS and profile managers needed for LCMS tooltips.
     */
    SampleTreeCellRenderer(TopFrame theTopFrame) {
      itsTopFrame=theTopFrame;
	}
    
    /**
     * This gets the component of the tree cell.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,boolean selected,boolean expanded, boolean leaf, 
										          int row, boolean hasFocus) {
												  
		
        // A new label is built on every call and returned in place of this renderer, so no state
        // carries over between cells.
        ProjectTreeCellLabel aLabel = new ProjectTreeCellLabel(selected);
		
		// Spaces pad the text so it does not touch the icon or the selection edge.
		String stringValue = tree.convertValueToText(value,
                                                 selected,expanded,leaf, row,
                                                  hasFocus);  
		aLabel.setText(" "+stringValue + "  ");
		// Used with getResource to load the per-type icons from the classpath.
		ClassLoader aImageLoader = this.getClass().getClassLoader();		
		
		// Only profile nodes that carry a parameter object get the spectrum tooltip; the tree must
		// be registered with the shared ToolTipManager for any label tooltip to appear.
		if(value instanceof ProfileTreeNode && ((ProfileTreeNode)value).getDefaultParamObj()!=null){
			ToolTipManager.sharedInstance().registerComponent(tree);
			DefaultParameter aDefParamObj = ((ProfileTreeNode)value).getDefaultParamObj();
			ProfileTreeNode aProfileTreeNode = (ProfileTreeNode)value;
			// When the load flag is false, the else branch shows no tooltip and sets the flag so
			// the following render builds it.
			if(aDefParamObj != null && aProfileTreeNode.isProfileTreeisToBeLoaded()){
		        StringBuffer aSb=new StringBuffer("<HTML><TABLE><TR><TD>");
				String aScanNo = MenuBundle.getValue("SCAN_IS");
				String aMSLevel = MenuBundle.getValue("MSLEVEL_IS");
				String aPrecursorIonMZ = MenuBundle.getValue("PRECURSOR_ION_MBYZ_IS");
				String aChargeState = MenuBundle.getValue("CHARGE_IS");
				String aPrecursorIonIntensity = MenuBundle.getValue("PRECURSOR_INTENSITY_IS");
				String aRetentionTime = MenuBundle.getValue("RETENTIONTIME_IS");
				String aFileType = MenuBundle.getValue("FILE_TYPE_IS");
				String aSearchType = MenuBundle.getValue("SEARCH_TYPE");
				String aIonMode = MenuBundle.getValue("TOOLTIP_ION_MODE");
				
				// Each value is appended only when it is positive or non-empty, so a missing value
				// leaves its label bare.
				if(aDefParamObj.getSpectrumId() > 0){
					aScanNo += aDefParamObj.getSpectrumId();
				}
				
				if(aDefParamObj.getMSLevel() > 0){
					aMSLevel += aDefParamObj.getMSLevel();
				}
				// A precursor m/z below 160.0 leaves the label bare; 512.25 would be appended as
				// "512.25".
				if(aDefParamObj.getPrecursorMbyZ() >= 160.0){
					aPrecursorIonMZ +=itsDecimalFormat.format(aDefParamObj.getPrecursorMbyZ());
				}
				if(aDefParamObj.getSelChargeState() > 0){
					aChargeState +=aDefParamObj.getSelChargeState();
				}
				if(aDefParamObj.getPrecursorIntensity() > 0){
					aPrecursorIonIntensity += aDefParamObj.getPrecursorIntensity();
				}
				if(aDefParamObj.getRetentionTime().length() > 0){
					aRetentionTime += aDefParamObj.getRetentionTime();
				}
				if(((ProfileTreeNode)value).getFileType() != null && ((ProfileTreeNode)value).getFileType().length() > 0){
					aFileType += ((ProfileTreeNode)value).getFileType();
				}
				// Kept separately because whether it is empty decides the layout of the last row.
				String aResultSearchType = "";
				if(((ProfileTreeNode)value).getSearchType() != null && ((ProfileTreeNode)value).getSearchType().length() > 0){
					aResultSearchType += ((ProfileTreeNode)value).getSearchType();
				}
				aSearchType += aResultSearchType;
				String aSpacer = "&nbsp;&nbsp;&nbsp;&nbsp;";
		        // Two items per row with a four-space gap and a break after each pair: scan and MS
		        // level, m/z and charge, intensity and retention time.
		        aSb.append(aScanNo+aSpacer);
			    aSb.append(aMSLevel+"<BR>");
			    aSb.append(aPrecursorIonMZ+aSpacer);
				aSb.append(aChargeState+"<BR>");
				aSb.append(aPrecursorIonIntensity+aSpacer);
				aSb.append(aRetentionTime+"<BR>");
				
				// Without a search type, file type ends the row with a spacer; otherwise it closes
				// its row and the search type starts a new one.
				if(aResultSearchType.length() == 0){
					aSb.append(aFileType+aSpacer);
				}else {
					aSb.append(aFileType+"<BR>");
					aSb.append(aSearchType+aSpacer);
				}
					
				// The ion-mode line is added only for CEF files. A single "H" adduct gives the
				// plus or minus label by ion mode, a single "Formate" gives plus label with HCOO,
				// two adducts join with "+" (["Na","H"] gives "[" plus label "Na+H]"), and
				// anything else leaves the label bare.
				if(((ProfileTreeNode)value).getFileType() != null && ((ProfileTreeNode)value).getFileType().equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))){
					List aCEFIdentifiedAdductList = aDefParamObj.getCEFIdentifiedAdductList();
					if(aCEFIdentifiedAdductList != null && aCEFIdentifiedAdductList.size() > 0){
						if(aCEFIdentifiedAdductList.size() == 1){
							if(aCEFIdentifiedAdductList.get(0).equals("H")){
								// An ion mode of 1 chooses the plus label; any other value chooses
								// the minus label.
								if(aDefParamObj.getIonMode() == 1){
								
									aIonMode += "["+MenuBundle.getValue("M_PLUS_LABEL")+aCEFIdentifiedAdductList.get(0)+"]";
								}else{
									
									aIonMode += "["+MenuBundle.getValue("M_MINUS_LABEL")+aCEFIdentifiedAdductList.get(0)+"]";
								}

							}else if(aCEFIdentifiedAdductList.get(0).equals("Formate")){
								
								aIonMode +="["+MenuBundle.getValue("M_PLUS_LABEL")+"HCOO"+"]";
							}
						}
						else if(aCEFIdentifiedAdductList.size() == 2){						
							aIonMode +="["+MenuBundle.getValue("M_PLUS_LABEL")+aCEFIdentifiedAdductList.get(0)+"+"+aCEFIdentifiedAdductList.get(1)+"]";
						}						
					}
					aSb.append("<BR>"+aIonMode);
				}				
				aSb.append("</HTML>");
				aLabel.setToolTipText(aSb.toString());
			}else{
				aLabel.setToolTipText(null);
				// Rendering changes the node here, so the next repaint produces the tooltip.
				aProfileTreeNode.setProfileTreeisToBeLoaded(true);
			}
		}else if(value instanceof LCMSDataAnalysisTreeNode){
			LCMSDataAnalysisTreeNode aLCMSDataAnalysisTreeNode =(LCMSDataAnalysisTreeNode)value;
			// The same one-render delay as profile nodes: a false flag is set to true at the end
			// of this branch and no tooltip is set.
			if(aLCMSDataAnalysisTreeNode.isToolTipToBeSet()){
				// A peak list ID of -1 means the profile has no peak list, which selects the
				// spectrum tooltip branch below.
				int aPeakListID = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListForProfileID(aLCMSDataAnalysisTreeNode.getProfileNumber());
				String aParentType = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListType(aPeakListID);
				String aParentName="";		
				int aScanNo = aLCMSDataAnalysisTreeNode.getDefaultParamObj().getScanNo();
				// A scan number of 0 means it is not yet known; it is fetched once and stored back
				// on the node's parameters so later renders skip the query.
				if(aScanNo == 0){
					aScanNo = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getScanNo(aLCMSDataAnalysisTreeNode.getProfileNumber());
					aLCMSDataAnalysisTreeNode.getDefaultParamObj().setScanNo(aScanNo);
				}
				
				if(aPeakListID !=-1){					
					// Expects the base ID string to hold comma-separated IDs in square brackets:
					// "[3, 7]" yields tokens 3 and 7, each resolved to a name, and every non-empty
					// name goes on its own line. A non-numeric token throws NumberFormatException.
					if(aParentType.equals("PeakListType")){
						String aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getBasePeaklistIDForPeakList(aPeakListID);
						String theListOfProfileNoList=aBasePeakListIDList.substring(aBasePeakListIDList.indexOf("[")+1,aBasePeakListIDList.indexOf("]"));
						StringTokenizer aStrTok=new StringTokenizer(theListOfProfileNoList,",");
						while(aStrTok.hasMoreTokens()){
							String aParentPeakListNo=aStrTok.nextToken().trim();
							String aParentPeakListName = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListName(Integer.parseInt(aParentPeakListNo.trim()));	
							if(aParentPeakListName.length() > 0){					
								if(aParentName.equals("")){
									aParentName = ("<BR>"+aParentPeakListName);
								}else{
									aParentName+=("<BR>"+aParentPeakListName);
								}
							}
						}
						ToolTipManager.sharedInstance().registerComponent(tree);	
						aLabel.setToolTipText("<HTML><b>"+MenuBundle.getValue("PEAKLIST_NAME")+":</b> "+aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName()+"<BR>" 
											  +"<b>"+MenuBundle.getValue("PARENT_PEAKLIST_NAME")+":</b> "+aParentName+"&nbsp;&nbsp; "	
											  +"</HTML>");
					}
					else if(aParentType.equals("ProfileType")){	
						// For a profile-based peak list the base ID is a single number, trimmed
						// and parsed, whose parent profile name is shown.
						String aBasePeakListIDList = itsTopFrame.getLCMSDataAnalysisManager().getLCMSModule().getPeakListBaseProfileID(aPeakListID);
						String aParentPeakListName = ((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getParentName(Integer.parseInt(aBasePeakListIDList.trim()));					
						ToolTipManager.sharedInstance().registerComponent(tree);	
						aLabel.setToolTipText("<HTML><b>"+MenuBundle.getValue("PEAKLIST_NAME")+":</b> "+aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeName()+"<BR>" 
											  +"<b>"+MenuBundle.getValue("PARENT_PROFILE_NAME")+":</b> "+aParentPeakListName+"&nbsp;&nbsp; "	
											  +"</HTML>");
					}
				}else{
					ToolTipManager.sharedInstance().registerComponent(tree);
					// Parameters are looked up by the node's own number; if none are found no
					// tooltip is set, and the fresh label shows none.
					DefaultParameter aDefParamObj =	((MSProfileModule)itsTopFrame.getProfileManager().getProfileModule()).getDefaultParameters(aLCMSDataAnalysisTreeNode.getLCMSDataAnalysisNodeNumber());
					if(aDefParamObj != null){
						// Each field starts as the "not available" label and is replaced only when
						// a value exists.
						String aRetentionTime = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aDriftTime = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aPrecursorIonMZ = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						String aPrecursorIonIntensity = MenuBundle.getValue("NOT_AVAILABLE_LBL");
						
						if(aDefParamObj.getRetentionTime() != null && aDefParamObj.getRetentionTime().trim().length() > 0){							
							// Retention and drift times are stored as text and reformatted through
							// the decimal format: "12.34567" shows as "12.346". Non-numeric text
							// throws NumberFormatException.
							aRetentionTime = itsDecimalFormat.format(Double.parseDouble(aDefParamObj.getRetentionTime()));
						}
						if(aDefParamObj.getDriftTime() != null && aDefParamObj.getDriftTime().trim().length() > 0){
							aDriftTime = itsDecimalFormat.format(Double.parseDouble(aDefParamObj.getDriftTime()));
						}if(aDefParamObj.getPrecursorMbyZ() > 0){							
							aPrecursorIonMZ = itsDecimalFormat.format(aDefParamObj.getPrecursorMbyZ());
						}if(aDefParamObj.getPrecursorIntensity() > 0){							
							aPrecursorIonIntensity = itsDecimalFormat.format(aDefParamObj.getPrecursorIntensity());
						}
						
						String aToolTip =  "<HTML><b>"+MenuBundle.getValue("PROFILE_NAME")+":</b> "
														 +aDefParamObj.getProfileName()+"<BR>";
						// MS levels above 1 show full parent-ion details, scan number and raw file
						// name; lower levels show only the MS level.
						if(aDefParamObj.getMSLevel() > 1){
							aToolTip += ("<b>"+MenuBundle.getValue("PARENT_ION_MZ")+":</b> "
										 +aPrecursorIonMZ+" &nbsp;&nbsp; "
							
										 +"<b>"+MenuBundle.getValue("CHARGE_STATE_LBL")+":</b> "
										 +aDefParamObj.getSelChargeState()+"<BR>"
							
							             +"<b>"+MenuBundle.getValue("PARENT_ION_INTENSITY")+":</b> "
										 +aPrecursorIonIntensity+" &nbsp;&nbsp; "
							
										 +"<b>"+MenuBundle.getValue("MSLEVEL_IS")+":</b> "
										 +aDefParamObj.getMSLevel()+"<BR>"
							
										 +"<b>"+MenuBundle.getValue("RETENTION_TIME")+":</b> "
										 +aRetentionTime+" &nbsp;&nbsp;"
										 +"<b>"+MenuBundle.getValue("DRIFT_TIME")+":</b> "
										 +aDriftTime+" &nbsp;&nbsp;"
										 +"<b>"+MenuBundle.getValue("SCAN_IS")+"</b> "
										 +aScanNo+"<BR>"
										 +"<b>"+MenuBundle.getValue("RAW_DATA_FILE_NAME")+":</b> "
										 +aDefParamObj.getRawDataFileName()+
										 "</HTML>");
						}else{
							aToolTip +=("<b>"+MenuBundle.getValue("MSLEVEL_IS")+":</b> "
									   +aDefParamObj.getMSLevel());
						}							 
						aLabel.setToolTipText(aToolTip);
					}
				}
			}else{
				aLCMSDataAnalysisTreeNode.setToolTipToBeSet(true);
			}
		}else{
			// Any other node type gets no tooltip.
			aLabel.setToolTipText(null);
		}
		// Expanded nodes get the expanded icon and collapsed folders the collapsed icon; leaves
		// get none here, and the branches below may replace either choice.
		if(expanded) {
            aLabel.setIcon(expandedIcon);
	    }else if (!leaf) {
			aLabel.setIcon(collapsedIcon);
        }
		// Category nodes are recognised only by their display text matching a MenuBundle label.
		// All other values are cast to DefaultMutableTreeNode, so every non-category value must be
		// one.
		if(!(stringValue.equals(MenuBundle.getValue("PROFILE")) || stringValue.equals(MenuBundle.getValue("SEQUENCE_NODE")) || 
			 stringValue.equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))|| stringValue.equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))
			 || stringValue.equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")) || stringValue.equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
			
			//instead, display appropriate folder icon 
	        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	         
			// The root gets bold underlined HTML text and the project icon; a typed check below
			// can still replace that icon.
			if(node != null && node.isRoot()) {
	                aLabel.setFont(new Font("Arial",Font.BOLD,12));
                    aLabel.setText("<HTML>&nbsp;<U>" + stringValue + "</U>&nbsp;</HTML>");
	                aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Project.gif")));
	        } else{
		       	aLabel.setFont(new Font("Arial",Font.PLAIN,12));
	        }

			// The icon is chosen by node class and overrides the expand/collapse icon set above.
			if(node instanceof ProfileTreeNode){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Folder.gif")));				
			}else if(node instanceof SequenceTreeNode){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/sequence.gif")));
			}else if(node instanceof StructureTreeNode){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/drawglycan.gif")));
			}else if(node instanceof GlycopeptideTreeNode){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/analyze_GP.gif")));
			}else if(node instanceof LCMSDataAnalysisTreeNode){
			  // An LCMS node directly under the LCMS category, or a childless node titled with
			  // that category label, shows the expanded-folder icon; every other one, including a
			  // node with no parent, shows the peak list icon.
			  if(node.getParent() != null){
				if(node.getParent().toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))|| 
				  (node.getChildCount()==0 && node.toString().equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE")))){
				  aLabel.setIcon(expandedIcon);
				}else{
				  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/MSPeakList.gif")));
				}
			  }else{
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/MSPeakList.gif")));
			  }
			}else if((node instanceof GalmetiaQuantitationTreeNode) && (ServerInfo.isEE || ServerInfo.isTMT)){
				 if(node.getParent().toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))|| 
						  (node.getChildCount()==0 && node.toString().equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE")))){
						  aLabel.setIcon(expandedIcon);
					}else {
						aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/quantitation_SG.gif")));
					}
			}
			
		}else{
			// Category nodes get their category icon and bold font, whatever their expand state.
			if(stringValue.equals(MenuBundle.getValue("PROFILE"))){
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/Folder.gif")));				
			}else if(stringValue.equals(MenuBundle.getValue("SEQUENCE_NODE"))){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/sequence.gif")));
			}else if(stringValue.equals(MenuBundle.getValue("DRAW_GALMETIA_TITLE"))){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/drawglycan.gif")));
			}else if(stringValue.equals(MenuBundle.getValue("GLYCOPEPTIDE_NODE"))){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/analyze_GP.gif")));
			}else if(stringValue.equals(MenuBundle.getValue("LCMS_DATA_ANALYSIS_NODE"))){
			  aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/LCMS_PeakAlignment.gif")));
			}else if(((ServerInfo.isEE || ServerInfo.isTMT)) && stringValue.equals(MenuBundle.getValue("GALMETIA_QUANTITATION_TREE_NODE"))){
				aLabel.setIcon(new ImageIcon(aImageLoader.getResource("images/quantitation_SG.gif")));
			}
	      	aLabel.setFont(new Font("Arial",Font.BOLD,12));
		}
		
		// Selection colours are applied after the focus colour, so a selected, focused cell uses
		// the selection foreground.
		if(hasFocus)aLabel.setForeground(Color.white);
		if(selected){
		  aLabel.setForeground(Utility.getSelectionFGColor());
		  aLabel.setBackground(Utility.getSelectionBGColor());
		}
		// Stores the state in this class's own field, which hides the inherited field of the same
		// name.
		this.selected = selected;
        return (aLabel);	
   }
 }
