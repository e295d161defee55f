package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Builds the export preview from the selected glycans, reading their images from disk and showing
 * the result in a modal dialog.
 */
public class GlycoPeptideExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private Map itsSelGalmetiaMap;	
	private ExportImageDialog itsExportImageDialog;	
	private Map itsFragMap = null;
	private String itsDirectoryPath;
	private JDialog itsPreviewDlg;
	private Map itsSelGalmetiaRowMap;
	
	/*
	 * Builds the export preview: galmetia details, the parent galmetia table and the
	 * fragment images are laid out in a panel that is shown in a modal dialog.
	 */
	public void showPreview()
	{
		// All galmetia tables, parent panels and fragment panels are stacked top to bottom in this
		// panel, in the order the selected rows are iterated.
		JPanel itsViewPanel = new JPanel();
		itsViewPanel.setLayout(new BoxLayout(itsViewPanel,BoxLayout.Y_AXIS));
		
		// the galmetia and fragment images are read from the Output folder of the working directory
		itsDirectoryPath = System.getProperty("user.dir")+System.getProperty("file.separator")+"Output"+"\\"; 

		try {
			if(itsSelGalmetiaRowMap != null)
			{
				// The keys are used only to step through the map. Each value is a galmetia ID, and
				// that ID is the key into itsSelGalmetiaMap and itsFragMap and the stem of every
				// image file name.
				Iterator aKeyIterator = itsSelGalmetiaRowMap.keySet().iterator();
				// The export dialog's choices decide which detail rows, the parent galmetia image
				// and the name table contain. A flag that is off leaves its row out rather than
				// leaving it empty.
				ExportImageParam aExportParam = itsExportImageDialog.getExportImageParam(); 
				String aFileSeparator = "&nbsp;&nbsp;&nbsp;&nbsp;";

				// The loop runs size() times and pulls one key per pass, so the map must not
				// change while the preview is being built.
				for(int i =0 ; i<itsSelGalmetiaRowMap.size(); i++)
				{
					String aGalmetiaID = (String)itsSelGalmetiaRowMap.get(aKeyIterator.next());
					// This lookup expects every selected ID to have an entry in itsSelGalmetiaMap. A
					// missing entry fails on the first getter and ends the whole preview in the
					// outer catch.
					ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails)itsSelGalmetiaMap.get(aGalmetiaID);
					
					JPanel aGlyDetailsPanel= new JPanel(new BorderLayout());				

					JTable aGlyDetailsTbl = new JTable();
					Vector aRowDataVector = new Vector();
					Vector aColVector = new Vector();
					
					aColVector.add("Title");
					aColVector.add("Details");

					List aNameList  =	new ArrayList();
					List aKeyList = new ArrayList();

					if(aExportParam.getName())
					{
						JPanel aTmpGlyPanel = new JPanel();
						JLabel aGalmetiaNameLabel = new JLabel(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));
						JLabel aGalmetiaNameTxtLabel = new JLabel(aExportGalmetiaDetails.getName());
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("NAME_OF_GALMETIA"));						
						aVector.add(aExportGalmetiaDetails.getName());
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getGlyacnID())
					{
						JPanel aTmpGlyPanel = new JPanel();
						JLabel aGalmetiaIdLabel = new JLabel(" "+MenuBundle.getValue("GALMETIA_ID"));
						JLabel aGalmetiaIdTxtLabel = new JLabel(aGalmetiaID);
						
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_ID"));						
						aVector.add(aGalmetiaID);
						aRowDataVector.add(aVector);						
					}
					// When the mass flag is on, both the galmetia mass and the carbohydrate mass
					// rows are added, each formatted through the nine-digit helper.
					if(aExportParam.getGalmetiaMass())
					{
						double aGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getGalmetiaMass());
						Vector aVector = new Vector();
						aVector.add(" Galmetia Mass");						
						aVector.add(aGalmetiaMass+"");
						aRowDataVector.add(aVector);
						
						double aCompMass = Utility.getNineDigitDecimalFormattedValue(aExportGalmetiaDetails.getCompMass());
						aVector = new Vector();
						aVector.add(" Carbohydrate Mass");						
						aVector.add(aCompMass+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getGalmetiaSequence())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_SEQUENCE"));						
						aVector.add(aExportGalmetiaDetails.getSequence()+"");
						aRowDataVector.add(aVector);								
					}
					if(aExportParam.getGlcyanCompostion())
					{
						Vector aVector = new Vector();
						aVector.add(MenuBundle.getValue("GALMETIA_COMPOSITION")+"");						
						aVector.add(aExportGalmetiaDetails.getComposition()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getGalmetiaRank())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("GALMETIA_SCORE")+"");						
						aVector.add(aExportGalmetiaDetails.getGalmetiaRank()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getIntensityScore())
					{
						Vector aVector = new Vector();
						aVector.add(" Intensity Score");						
						aVector.add(aExportGalmetiaDetails.getIntensityScore()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getFragmentMass())
					{
						Vector aVector = new Vector();
						aVector.add(" Fragmented Mass Score");						
						aVector.add(aExportGalmetiaDetails.getFragMassScore()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getClassItem())
					{
						Vector aVector = new Vector();
						aVector.add(MenuBundle.getValue("CLASS")+"");						
						aVector.add(aExportGalmetiaDetails.getGalmetiaClass()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getReaction())
					{
						Vector aVector = new Vector();
						aVector.add(" Reaction");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaReaction+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getPathway())
					{
						Vector aVector = new Vector();
						aVector.add(" Pathway");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaPathway+"");
						aRowDataVector.add(aVector);						
					}
					if(aExportParam.getOtherDB())
					{
						Vector aVector = new Vector();
						aVector.add(" Other DB");						
						aVector.add(aExportGalmetiaDetails.itsGalmetiaOtherDB+"");
						aRowDataVector.add(aVector);						
					}				
			
					// The details table is rebuilt here from the collected rows, replacing the
					// empty table created at the top of the pass.
					aGlyDetailsTbl = new JTable(aRowDataVector,aColVector)	;		
					// Setting the width, minimum and maximum to 150 fixes the title column at 150
					// pixels, so only the details column takes extra width.
					aGlyDetailsTbl.getColumnModel().getColumn(0).setWidth(150);		
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMinWidth(150);			
					aGlyDetailsTbl.getColumnModel().getColumn(0).setMaxWidth(150);			
					
					aGlyDetailsPanel.add(aGlyDetailsTbl,BorderLayout.WEST);		
					itsViewPanel.add(aGlyDetailsTbl);
					// The vectors are reset so the parent galmetia table starts with its own rows
					// and two blank column headers.
					aRowDataVector = new Vector();
					aColVector = new Vector();
					
					aColVector.add("");
					aColVector.add("");
					
					if(aExportParam.getPrecursorIonMz())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("PARENT_ION_MBYZ"));
						aVector.add(aExportGalmetiaDetails.getParentIonMbyZ()+"");
						aRowDataVector.add(aVector);
					}
					if(aExportParam.getPrecursorMass())
					{
						Vector aVector = new Vector();
						aVector.add(" "+MenuBundle.getValue("PARENT_ION_MASS"));						
						aVector.add(aExportGalmetiaDetails.getParentIonMass()+"");
						aRowDataVector.add(aVector);						
					}
					// With both precursor flags off, this table has no rows, but the panel still
					// shows its heading.
					JTable aParentGlyTbl = new JTable(aRowDataVector,aColVector);
					aParentGlyTbl.getColumnModel().getColumn(0).setMinWidth(100);			
					aParentGlyTbl.getColumnModel().getColumn(0).setMaxWidth(100);
					aParentGlyTbl.getColumnModel().getColumn(0).setPreferredWidth(100);
					aParentGlyTbl.setShowHorizontalLines(false);
					aParentGlyTbl.setShowVerticalLines(false);

					JLabel aParentGlyLbl = new JLabel("<html><b><center>Parent Galmetia");
					JPanel aLblPnl = new JPanel();
					aLblPnl.setBackground(Color.white);
					aLblPnl.add(aParentGlyLbl);

					JPanel aMainPnl = new JPanel(new BorderLayout());
					aMainPnl.add(aLblPnl,BorderLayout.NORTH);
					aMainPnl.add(aParentGlyTbl,BorderLayout.CENTER);
					aMainPnl.setBorder(BorderFactory.createLineBorder(Color.black));
					
					// The parent galmetia panel is added only when the galmetia ID is exported and the
					// image <ID>.jpeg loads. If loading fails, the whole panel, including its
					// precursor table, is left out of the preview.
					if(aExportParam.getGlyacnID())
					{
						File aImageFile = new File(itsDirectoryPath+aGalmetiaID+".jpeg");
						Image aGalmetiaImage = null;	
						try{
							// Image.getInstance throws when the file is missing or unreadable,
							// which is what routes a pass to the catch below.
							aGalmetiaImage = Image.getInstance(aImageFile.toString());
							aGalmetiaImage.setAlignment(Image.MIDDLE);
							JPanel aImgPnl = new JPanel();
							aImgPnl.setBackground(Color.white);
							
							ImageIcon aIcon = new ImageIcon(getByteArray(aImageFile.toString()));
							JLabel aLbl = new JLabel(aIcon);
							aLbl.setBackground(Color.white);
							aImgPnl.add(aLbl);
							aMainPnl.add(aImgPnl,BorderLayout.SOUTH);
							itsViewPanel.add(aMainPnl);							
						}
			  		    catch(Exception e) 
			  		    {
			  		    	if(aGalmetiaImage != null)
			  		    	{
			  		    		aGalmetiaImage.setAlignment(Image.MIDDLE);
			  		    	}
			  		    }
					}
					if(itsFragMap != null)
					{
						if(itsFragMap.get(aGalmetiaID)!=null)
						{
							// j indexes the rows of the current fragment model. k counts the
							// fragment images taken for this galmetia and is shared by the
							// glycosidic and cross-ring sections. For example, three selected
							// glycosidic rows use <ID>_1 to <ID>_3, and the first selected
							// cross-ring row then uses <ID>_4.
							int j =0;int k =0;
							ExportFragmentDetails aExportFragmentDetails = (ExportFragmentDetails)itsFragMap.get(aGalmetiaID);
							int size = aExportFragmentDetails.getGlycosidicModel().getDataVector().size();
							size+=aExportFragmentDetails.getCrossRingModel().getDataVector().size();
							
							JLabel aHeadingLbl = new JLabel("<html><b><center>Fragment Structure");
							JPanel aFragTitlePnl = new JPanel();
							aFragTitlePnl.setBackground(Color.white);
							aFragTitlePnl.add(aHeadingLbl);
							itsViewPanel.add(aFragTitlePnl);
							JPanel aFragStructPnl = new JPanel();
							aFragStructPnl.setBackground(Color.white);
							aFragStructPnl.add(aFragTitlePnl);
							itsViewPanel.add(aFragStructPnl);
							// The glycosidic section runs only when there are drawings. Row j of
							// the model, its check box and drawing j are assumed to line up index
							// by index.
							if(aExportFragmentDetails.getGlycosidicDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getGlycosidicModel().getDataVector();
								// The body may advance j itself to place a second fragment in the
								// same panel. The loop's own j++ then moves past that paired row.
								for(j=0;j<aExportFragmentDetails.getGlycosidicModel().getDataVector().size();j++)
								{
									if(((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
									{
										Vector aGalmetiaVector = (Vector)(aDataVector.get(j));
										String aFragmentName = new String();
										
										// Column 4 of a glycosidic row holds the fragment type:
										// "1" selects a GlycosidicFragmentInfo drawing and "3" a
										// GlycosidicGlycosidicFragmentInfo drawing. Any other
										// value leaves the name empty.
										if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("1"))
									    {
											aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
									    }
									    else if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("3"))
									    {
									    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
									    }
										
										JPanel aTmpPanel ;
										// The file number comes from k, not j, so unselected rows
										// do not use up an image number. k advances even when the
										// image later fails to load.
										File aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");
										k++;
										
										Image aImage = null;										
										ImageIcon aIcon = null;
										boolean aIsGridLayout = false;
										
										JLabel aLbl = null;
										JPanel aLabelPanel;										
										JPanel aPanel;	
										
										// A load failure sends the row to the side-by-side layout
										// in the catch. A successful load with non-zero width uses
										// the single-column layout further down.
										try
										{
											aImage = Image.getInstance(aFile.toString());
											if(aImage.width() == 0)
											{
												aIsGridLayout = true;
											}
										}
										catch (Exception e) 
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											// The row that failed to load and the next selected
											// row share one row of two cells.
											aTmpPanel.setLayout(new GridLayout(1,2));
											
											aLbl = new JLabel(" Image not available");
											aLbl.setBackground(Color.white);
																						
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											// In the table model, column 3 holds the mass and
											// column 2 holds the m/z.
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											// Moving j on here lets the following check look at
											// the neighbouring row before the loop's own
											// increment.
											j++;

											// the next fragment, if selected, is shown beside this one
											if(j < aExportFragmentDetails.getGlycosidicCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												// For the paired fragment, mass and m/z are read
												// from the drawing object rather than the table row.
												// getMassIncludingRE supplies the mass.
												if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("1"))
											    {
													aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("3"))
											    {
											    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
												
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
																								
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e1) {}											
												
												// The icon is built before the existence check. The
												// label then uses the icon only if the file exists
												// and otherwise shows the placeholder text.
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
																								
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}
											itsViewPanel.add(aTmpPanel);
											// continue skips the successful-load branch, because
											// this row has already been added.
											continue;
										}
										
										// A zero-width image adds nothing for this row, although k
										// has already moved past its file number.
										if(aImage.width() != 0)
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											// When the first image loads, each fragment gets its
											// own full-width row instead of sharing one.
											aTmpPanel.setLayout(new GridLayout(1,1));
											
											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html> &nbsp;Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
																						
											itsViewPanel.add(aTmpPanel);
											
											// j is moved past this row and then past any
											// unselected rows, so the next selected fragment is
											// drawn directly after this one.
											j++;
											while(!((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j-1)).isSelected() && (j-1)< aExportFragmentDetails.getGlycosidicCheckBoxArray().size())
											{
												j++;
											}
											
											// The fragment found by the scan gets a new
											// single-column panel, is added at the end of this
											// branch, and also takes the next image number.
											if(j < aExportFragmentDetails.getGlycosidicCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getGlycosidicCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("1"))
											    {
													aFragmentName = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((GlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)((Vector)(aExportFragmentDetails.getGlycosidicModel().getDataVector().elementAt(j))).get(4)).equals("3"))
											    {
											    	aFragmentName = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((GlycosidicGlycosidicFragmentInfo)(aExportFragmentDetails.getGlycosidicDrawingVector().elementAt(j))).itsMbyZ;
											    }
												
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
												
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e){}											
												
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												aLbl.setBackground(Color.white);
												
												aTmpPanel = new JPanel();
												aTmpPanel.setBackground(Color.white);
												aTmpPanel.setLayout(new GridLayout(1,1));
												
												aTmpPanel.setBackground(Color.white);
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}											
											itsViewPanel.add(aTmpPanel);
										}
									}
								}
							}
							// The cross-ring section follows the glycosidic one and continues the
							// same k. It must stay second so that file numbers match the order the
							// images were written.
							if(aExportFragmentDetails.getCrossRingDrawingVector().size() != 0)
							{
								Vector aDataVector = aExportFragmentDetails.getCrossRingModel().getDataVector();
								for(j=0;j<aExportFragmentDetails.getCrossRingModel().getDataVector().size();j++)
								{
									if(((JCheckBox)aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected())
									{
										Vector aGalmetiaVector = (Vector)(aDataVector.get(j));
										String aFragmentName = new String();
										
										// Column 4 of a cross-ring row uses "2" for a
										// CrossRingFragmentInfo drawing and "4" for a
										// CrossRingGlycosidicFragmentInfo drawing.
										if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j))).get(4)).equals("2"))
									    {
											aFragmentName = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
									    }
									    else if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j))).get(4)).equals("4"))
									    {
									    	aFragmentName = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
									    }
										
										JPanel aTmpPanel ;
										File aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");
										k++;
										
										Image aImage = null;										
										ImageIcon aIcon = null;
										boolean aIsGridLayout = false;
										
										JLabel aLbl = null;
										JPanel aLabelPanel;										
										JPanel aPanel;	
										
										try
										{
											aImage = Image.getInstance(aFile.toString());
											if(aImage.width() == 0)
											{
												aIsGridLayout = true;
											}
										}
										catch (Exception e) 
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											// As in the glycosidic section, a row that fails to
											// load is paired with the next selected row in two
											// cells.
											aTmpPanel.setLayout(new GridLayout(1,2));
											
											aLbl = new JLabel(" Image not available");
											aLbl.setBackground(Color.white);
											
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											// Moving j on here selects the neighbouring row. That
											// row is consumed together with this one and takes
											// image number k+1.
											j++;

											// the next fragment, if selected, is shown beside this one
											if(j < aExportFragmentDetails.getCrossRingCheckBoxArray().size() && ((JCheckBox)aExportFragmentDetails.getCrossRingCheckBoxArray().get(j)).isSelected())
											{
												aGalmetiaVector = (Vector)(aDataVector.get(j));
												aFragmentName = new String();
												double aFragMass = 0.0;
												double aFragMbyZ = 0.0;
												
												if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j))).get(4)).equals("2"))
											    {
													aFragmentName = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
													aFragMass = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).getMassIncludingRE();
													aFragMbyZ = ((CrossRingFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsMbyZ;
											    }
											    else if(((String)((Vector)(aExportFragmentDetails.getCrossRingModel().getDataVector().elementAt(j))).get(4)).equals("4"))
											    {
											    	aFragmentName = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsFragmentName;
											    	aFragMass = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).getMassIncludingRE();
											    	aFragMbyZ = ((CrossRingGlycosidicFragmentInfo)(aExportFragmentDetails.getCrossRingDrawingVector().elementAt(j))).itsMbyZ;
											    }
														
												aFile = new File(itsDirectoryPath+aGalmetiaID+"_"+(k+1)+".jpeg");			
												k++;		
																							
												try
												{
													aImage = Image.getInstance(aFile.toString());
												}
												catch (Exception e1) {}											
												
												aIcon = new ImageIcon(getByteArray(aFile.toString()));
												
												if(aFile.exists())
												{
													aLbl = new JLabel(aIcon);
												}
												else
												{
													aLbl = new JLabel(" Image not available");
												}
												
												aLbl.setBackground(Color.white);
												aTmpPanel.setBackground(Color.white);
												
												aLabelPanel = new JPanel(new BorderLayout());
												aLabelPanel.setBackground(Color.white);
												
												aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : "+aFragmentName),BorderLayout.NORTH);
												aLabelPanel.add(new JLabel(" Mass : "+aFragMass),BorderLayout.CENTER);
												aLabelPanel.add(new JLabel(" m/z : "+aFragMbyZ),BorderLayout.SOUTH);
												
												aPanel = new JPanel(new BorderLayout());
												aPanel.setBackground(Color.white);
												aPanel.add(aLabelPanel,BorderLayout.NORTH);
												aPanel.add(aLbl,BorderLayout.CENTER);
												aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
												aTmpPanel.add(aPanel);
											}
											itsViewPanel.add(aTmpPanel);
											continue;
										}
										
										// A successful load here shows one fragment per row,
										// without scanning ahead for a partner.
										if(aImage.width() != 0)
										{
											aTmpPanel = new JPanel();
											aTmpPanel.setBackground(Color.white);
											aTmpPanel.setLayout(new GridLayout(1,1));
											
											aIcon = new ImageIcon(getByteArray(aFile.toString()));
											aLbl = new JLabel(aIcon);
											aLbl.setBackground(Color.white);
											
											aLabelPanel = new JPanel(new BorderLayout());
											aLabelPanel.setBackground(Color.white);
											
											aLabelPanel.add(new JLabel("<html>&nbsp; Fragment Name : " +aFragmentName),BorderLayout.NORTH);
											aLabelPanel.add(new JLabel(" Mass : "+aGalmetiaVector.get(3)),BorderLayout.CENTER);
											aLabelPanel.add(new JLabel(" m/z : "+aGalmetiaVector.get(2)),BorderLayout.SOUTH);
											
											aPanel = new JPanel(new BorderLayout());
											aPanel.setBackground(Color.white);
											aPanel.add(aLabelPanel,BorderLayout.NORTH);
											aPanel.add(aLbl,BorderLayout.CENTER);
											aPanel.setBorder(BorderFactory.createLineBorder(Color.black));
											aTmpPanel.add(aPanel);
											
											itsViewPanel.add(aTmpPanel);
											j++;
											itsViewPanel.add(aTmpPanel);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		 catch (Exception e) 
		 {
		 	// Any exception while building the panels ends the method with only a stack trace, and
		 	// no dialog is shown.
		 	e.printStackTrace();
		 	return;
		 }
		
		// The dialog is owned by the top frame, so it stays tied to the main window.
		itsPreviewDlg = new JDialog(itsTopFrame,MSGBundle.getValue("PRINT_PREVIEW"));
		itsPreviewDlg.setBackground(Color.white);
		itsPreviewDlg.getContentPane().setBackground(Color.white);
		 
		 // The view panel can be much taller than the dialog, so it is wrapped in a scroll pane.
		 JScrollPane aScr = new JScrollPane(itsViewPanel);
		 aScr.setBackground(Color.white);
		 
		 itsViewPanel.setBackground(Color.white);
		
		 JPanel aPanePanel = new JPanel();
		 aPanePanel.setBackground(Color.white);
		 aPanePanel.setLayout(new BorderLayout());
		 // The button panel sits above the scrolled content, so it stays visible while scrolling.
		 aPanePanel.add(createButtonPanel(),BorderLayout.NORTH);
		 aPanePanel.add(aScr,BorderLayout.CENTER);
		 
		 itsPreviewDlg.getContentPane().add(aPanePanel);
		 // Because the dialog is modal, setVisible(true) blocks the caller until the preview is
		 // closed.
		 itsPreviewDlg.setModal(true);
		 itsPreviewDlg.setSize(700, 550);
		 itsPreviewDlg.setVisible(true);
	}
	
}
