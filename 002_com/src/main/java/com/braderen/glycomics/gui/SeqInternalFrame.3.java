package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.data.GalmetiaQuantitationScanViewFilterResultsParam;
import com.braderen.glycomics.data.GalmetiaQuantitationTreeNode;
import com.braderen.glycomics.data.GlycopeptideTreeNode;
import com.braderen.glycomics.data.LCMSDataAnalysisTreeNode;
import com.braderen.glycomics.data.ProfileTreeNode;
import com.braderen.glycomics.data.SequenceTreeNode;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureTreeNode;
import com.braderen.glycomics.utility.ServerInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.GPQCScoreModel;
import com.braderen.product.data.GalmetiaQuantitationGalmetiaViewModel;
import com.braderen.product.data.GalmetiaQuantitationScanViewModel;
import com.braderen.product.data.GalmetiaScoreModel;
import com.braderen.product.data.GlycoPeptideScoreTableModel;
import com.braderen.product.data.LCMSDataAnalysisMSSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel;
import com.braderen.product.data.LCMSDataAnalysisSearchResultsModel_GPQC;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.database.MonomerInfoDataModule;
import com.braderen.product.gui.TopFrame;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;
import sg.galmetia.gui.GalmetiaPanel;

public class SeqInternalFrame extends JInternalFrame
{

	private TopFrame itsTopFrame;
	private GScorePanel itsGScorePanelForSimilarStructure;
	private GalmetiaScoreModel itsStructureModelForSimilarStructure = null;

	private GScorePanel itsGScorePanel;
	private GPQCScorePanel itsGPQCScorePanel;
	private GalmetiaScoreModel itsGSModel = null;
	private GalmetiaScoreModel itsStructureModel = null;
	private GPQCScoreModel itsGPQCScoreModel = null;

	private MSProfilePanel itsMSProfilePanel;
	private GalmetiaPanel itsGalmetiaPanel;
	private ProfileTreeNode itsProfileTreeNode = null;
	public String aGalmetiaID;
	private static int itsKey = 0;
	private static String itsGalmetiaID = new String();
	private JButton itsFragShowButton;
	private SGProgressBarDlg itsSGProgressBarDlg;
	private int itsPreviousSelectedIndex = 0;

	private int itsType = 0;
	private JButton itsEditGalmetiaInfoBtn;
	private JButton itsFetchKCFForGalmetia;

	private GlycoPeptideScoreTableModel itsGlycoPeptideScoreModel = null;
	private GlycoPeptideScoreTablePanel itsGlycoPeptideScoreTablePanel = null;
	private boolean itsIsShowGlycoPeptideAnnValCallStatus = false;

	private boolean isTabAdded;
	private boolean itsIsSearchResultsModelUpdated;
	
	public JTabbedPane itsSearchTabbedPane;
	private int itsPreviousSelectedTab_SearchResults = -1;

	//galmetia quantitation
	private GalmetiaQuantitationGalmetiaViewPanel itsGalmetiaQuantitationGalmetiaViewPanel;
	private GalmetiaQuantitationScanViewPanel itsGalmetiaQuantitationScanViewPanel;
	private GalmetiaQuantitationScanViewModel itsGalmetiaQuantitationScanViewModel;
	private GalmetiaQuantitationGalmetiaViewModel itsGalmetiaQuantitationGalmetiaViewModel;

	JTabbedPane itsTabbedPane = new JTabbedPane();
	private LCMSDataAnalysisMSSearchResultsModel itsLCMSDataAnalysisMSSearchResultsModel;
	private LCMSDataAnalysisPeakListPanel itsLCMSDataAnalysisPeakListPanel;
	private LCMSDataAnalysisProfilePanel itsLCMSDataAnalysisProfilePanel;
	private LCMSDataAnalysisSearchResultsModel itsLCMSDataAnalysisSearchResultsModel;
	private LCMSDataAnalysisSearchResultsPanel itsLCMSDataAnalysisSearchResultsPanel;
	
	private LCMSDataAnalysisSearchResultsModel_GPQC itsLCMSDataAnalysisSearchResultsModel_GPQC;
	private LCMSDataAnalysisSearchResultsPanel_GPQC itsLCMSDataAnalysisSearchResultsPanel_GPQC;

	public class TabbedPaneListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent changeEvent)
		{
			// Tabs are being added or rebuilt while isTabAdded is set, so the selection changes
			// Swing fires during that work are ignored here.
			if (isTabAdded)
				return;
			if (itsType == 3)
			{
				updateViewActions();
				updateModelforStructure();
				if (itsStructureModelForSimilarStructure.getDataVector().size() > 0)
				{
					if (itsTabbedPane.getSelectedIndex() == 2)
					{
						// The selected row is read straight from the table and used as a model row
						// with no view-to-model conversion, so this key matches the selection only
						// while that table is unsorted and unfiltered; column 0 holds the integer
						// key.
						int aKey = (Integer) itsStructureModelForSimilarStructure.getValueAt(itsGScorePanelForSimilarStructure.getTable().getSelectedRow(), 0);
						changePropertiesTable(aKey);
					}
				}
			}
			// Unsaved edits to a structure are only checked when the previous tab was index 1 and
			// the tree selection is a structure node; moving onto the draw-galmetia tab itself never
			// prompts, since that is where the edit continues.
			if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode) && itsPreviousSelectedIndex == 1)
			{
				boolean isFlag = true;
				if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
				{
					isFlag = false;
				}
				if (TopFrame.isImageEdited && isFlag)
				{
					int aOption = JOptionPane.showConfirmDialog(itsTopFrame, MSGBundle.getValue("STRUCTURE_SAVE"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
					if (aOption == JOptionPane.YES_OPTION)
					{
						if (!TopFrame.ACTIVE_FRAME.getGalmetiaPanel().saveStructure())
						{
							// A failed save puts the previous tab back; that selection change
							// fires this listener again with itsPreviousSelectedIndex still 1.
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						// After a Yes answer the method returns at once, whether or not the save
						// succeeded, so none of the status-bar or action updates below run for
						// this tab change.
						return;
					} else
					{
						TopFrame.isImageEdited = false;
					}
				}
			}

			if (ServerInfo.isEE || ServerInfo.isTMT)
			{
				if (itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode() instanceof GalmetiaQuantitationTreeNode)
				{
					if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")))
					{
						itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
						if (itsGalmetiaQuantitationGalmetiaViewModel != null && itsGalmetiaQuantitationGalmetiaViewPanel != null)
						{
							String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationGalmetiaViewModel.getRowCount();
							((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);

							if (itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow() < 0)
								return;
							// The galmetia key sits in the second-to-last model column, so adding or
							// removing table columns moves it and breaks this lookup.
							int aKey = (Integer) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getModel().getColumnCount() - 2);

							itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
							// A second lookup by galmetia ID gives an original ID when one exists;
							// an empty result means the galmetia has none, and its own ID is passed
							// on instead.
							String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
							if (aOrigGalmetiaID.equals(""))
							{
								itsTopFrame.setGalmetiaID(itsGalmetiaID);
							} else
							{
								itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
							}
						}
					} else
					{
						if (itsGalmetiaQuantitationScanViewModel != null && itsGalmetiaQuantitationScanViewPanel != null)
						{
							String aGalmetiaID = "";
							if (itsGalmetiaQuantitationGalmetiaViewModel.getRowCount() > 0)
							{
								// This reads the selected galmetia-view row without a check, so no
								// selection (-1) is passed to the model here; the galmetia ID is
								// taken from the sixth-from-last model column.
								aGalmetiaID = (String) itsGalmetiaQuantitationGalmetiaViewModel.getValueAt(itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getSelectedRow(),
										getGalmetiaQuantitationGalmetiaViewPanel().getTable().getModel().getColumnCount() - 6);
							}
							if (itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam() == null)
							{
								itsGalmetiaQuantitationScanViewPanel.setGalmetiaQuantitationScanViewFilterResultsParam(new GalmetiaQuantitationScanViewFilterResultsParam());
							}
							// The scan view is refiltered and reloaded only when the galmetia chosen
							// in the galmetia view has changed, so returning to this tab with the
							// same galmetia keeps the user's scan filter.
							if (!(aGalmetiaID.equalsIgnoreCase(itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam().getGalmetiaID())))
							{
								itsGalmetiaQuantitationScanViewPanel.setGalmetiaQuantitationScanViewFilterResultsParam(new GalmetiaQuantitationScanViewFilterResultsParam());
								itsGalmetiaQuantitationScanViewPanel.getGalmetiaQuantitationScanViewFilterResultsParam().setGalmetiaID(aGalmetiaID);
								updateGalmetiaQuantitationScanViewModel();
								if (itsGalmetiaQuantitationScanViewModel.getRowCount() > 0)
								{
									itsGalmetiaQuantitationScanViewPanel.getTable().setRowSelectionInterval(0, 0);
								}
							}
							String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationScanViewModel.getRowCount();
							((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);

							// With no scan row selected there is nothing to annotate, so the
							// annotated-peak-list tab springs back to the last tab, and the index
							// is recorded before returning.
							if (itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow() < 0)
							{
								if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
								{
									itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
								}

								itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
								return;
							}
							int aKey = (Integer) itsGalmetiaQuantitationScanViewModel.getValueAt(itsGalmetiaQuantitationScanViewPanel.getTable().getSelectedRow(), itsGalmetiaQuantitationScanViewPanel.getTable().getModel().getColumnCount() - 2);
							itsGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(aKey);
							String aOrigGalmetiaID = itsTopFrame.getGalmetiaModule().getGalmetiaID(itsGalmetiaID);
							if (aOrigGalmetiaID.equals(""))
							{
								itsTopFrame.setGalmetiaID(itsGalmetiaID);
							} else
							{
								itsTopFrame.setGalmetiaID(aOrigGalmetiaID);
							}
						}

					}
				}
			}

			if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SEARCH_RESULT")))
			{
				
				if (itsGlycoPeptideScoreModel != null)
				{
					String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGlycoPeptideScoreTablePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
					itsTopFrame.getDeletePeptideAction().setEnabled(true);
				} 
				else if (itsGPQCScoreModel != null)
				{
					String aLabelString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGPQCScorePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLabelString);
					itsTopFrame.disableViewActions();
					itsTopFrame.updateExportActions();
					itsTopFrame.getDeletePeptideAction().setEnabled(true);
					itsTopFrame.enableGPQCViewActions();
				} 
				else if (itsLCMSDataAnalysisMSSearchResultsModel != null)
				{
					if (itsGScorePanel != null)
					{
						String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
					}
				} 
				else if (itsGScorePanel != null)
				{
					String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				} 
				else if (itsLCMSDataAnalysisSearchResultsPanel != null)
				{
					if (itsLCMSDataAnalysisSearchResultsModel != null)
					{
						// Search results load lazily on the first visit to this tab with an empty
						// model; itsIsSearchResultsModelUpdated stops a second load when the
						// search really found nothing.
						if (itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0 && !itsIsSearchResultsModelUpdated)
						{
							SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_TITLE"),
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
							// The progress dialog cannot be closed or stopped, so the loader
							// thread started below runs to completion while it is shown.
							aSGProgressBarDlg.disableStopOrCloseButton();
							LoadLCMSDataAnalysisSearchResultsThread aLoadLCMSDataAnalysisSearchResultsThread = new LoadLCMSDataAnalysisSearchResultsThread(aSGProgressBarDlg, true);
							Thread aProcessThread = new Thread(aLoadLCMSDataAnalysisSearchResultsThread);
							itsTopFrame.getStatusBar().setStatusBarLbl(
									MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
							// The thread is started before the dialog is shown, so the load is
							// already running while the dialog is up.
							aProcessThread.start();
							aSGProgressBarDlg.showSGProgressBarDlg();

							itsIsSearchResultsModelUpdated = true;
						}
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount());

						if (itsLCMSDataAnalysisSearchResultsModel.getRowCount() > 0)
						{
							itsTopFrame.enableExportActions();
							itsTopFrame.getViewSearchParametersAction().setEnabled(true);
							// This is dereferenced without a null check, so the GPQC model must
							// already exist whenever the plain search-results model does.
							if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(true);
							}
							else if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(false);
							}
							itsTopFrame.enableViewActions();
						} else
						{
							itsTopFrame.disableViewActions();
							itsTopFrame.disableExportActions();
							itsTopFrame.getViewSearchParametersAction().setEnabled(false);
							if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() > 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(true);
							}
							else if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
							{
								itsTopFrame.getGenerateReportAction_LCMSPeakList().setEnabled(false);
							}
						}
					}
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

					if (itsLCMSDataAnalysisSearchResultsModel != null)
					{
						// Column 12 is made the sort column for the result rows; the m/z row index
						// read below sits in column 13.
						itsLCMSDataAnalysisSearchResultsModel.getRowComparator().setSelectedTableIndex(12);
					}
					if (itsLCMSDataAnalysisPeakListPanel != null)
					{
						// The peak-list selection is a view index, so it is mapped to a model row
						// before it is compared with the m/z row index stored in each result row.
						int aIndex = itsLCMSDataAnalysisPeakListPanel.getTable().getSelectedRow();
						if (aIndex != -1)
						{
							int aOriginalIndex = itsLCMSDataAnalysisPeakListPanel.getTable().convertRowIndexToModel(aIndex);
							itsLCMSDataAnalysisSearchResultsPanel.setHighlightedMByZIndex(aOriginalIndex);
							if (itsLCMSDataAnalysisSearchResultsModel != null)
							{
								int aFirstRowToBeHighlighted = -1;
								java.util.Vector aRowDataVector = itsLCMSDataAnalysisSearchResultsModel.getRowDataVector();
								for (int i = 0; i < aRowDataVector.size(); i++)
								{
									// Column 13 of every result row holds, as text, the peak-list
									// model row it belongs to; the first match is the row to
									// scroll to.
									String aMZRowIndexStr = ((java.util.Vector) aRowDataVector.get(i)).get(13).toString();
									int aMZRowIndex = new Integer(aMZRowIndexStr);
									if (aMZRowIndex == aOriginalIndex) //ie)If m/z row matches
									{
										aFirstRowToBeHighlighted = i;
										break;
									}
								}
								if (aFirstRowToBeHighlighted > -1)
								{
									// The scroll offset assumes a fixed row height: with 20-pixel
									// rows, a match at row 5 scrolls to 100 pixels.
									itsLCMSDataAnalysisSearchResultsPanel.getSearchedResultsScrollPane().getVerticalScrollBar().setValue(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowHeight() * aFirstRowToBeHighlighted);
								}
							}
						}
					}
					
					// A negative remembered sub-tab means none has been chosen yet, so the first
					// non-empty one is picked: the search results (0) before the GPQC results (1).
					// If both are empty the selection stays as it is.
					if(itsPreviousSelectedTab_SearchResults < 0)
					{
						if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
						}
						else if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
						}
					}
					else
					{
						itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
					}
				}
				
				
				if (itsLCMSDataAnalysisSearchResultsPanel_GPQC != null)
				{
					if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null && 
							itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
					{
						// Unlike the load above, this one has no guard flag, so it runs again on
						// every visit while the GPQC model stays empty.
						SGProgressBarDlg aSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame,
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_TITLE"),
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
						aSGProgressBarDlg.disableStopOrCloseButton();
						LoadLCMSDataAnalysisSearchResults_GPQCThread aLoadLCMSDataAnalysisSearchResultsThread = new LoadLCMSDataAnalysisSearchResults_GPQCThread(aSGProgressBarDlg, true);
						Thread aProcessThread = new Thread(aLoadLCMSDataAnalysisSearchResultsThread);
						itsTopFrame.getStatusBar().setStatusBarLbl(
								MenuBundle.getValue("PROGRESSBAR_LOAD_SEARCH_RESULTS_MSG"));
						aProcessThread.start();
						aSGProgressBarDlg.showSGProgressBarDlg();
					}
					
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();

					if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null)
					{
						itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowComparator().setSelectedTableIndex(12);
					}
					
					
					if (itsLCMSDataAnalysisPeakListPanel != null)
					{
						int aIndex = itsLCMSDataAnalysisPeakListPanel.getTable().getSelectedRow();
						if (aIndex != -1)
						{
							int aOriginalIndex = itsLCMSDataAnalysisPeakListPanel.getTable().convertRowIndexToModel(aIndex);
							itsLCMSDataAnalysisSearchResultsPanel_GPQC.setHighlightedMByZIndex(aOriginalIndex);
							if (itsLCMSDataAnalysisSearchResultsModel_GPQC != null)
							{
								int aFirstRowToBeHighlighted = -1;
								java.util.Vector aRowDataVector = itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowDataVector();
								for (int i = 0; i < aRowDataVector.size(); i++)
								{
									String aMZRowIndexStr = ((java.util.Vector) aRowDataVector.get(i)).get(13).toString();
									int aMZRowIndex = new Integer(aMZRowIndexStr);
									if (aMZRowIndex == aOriginalIndex) //ie)If m/z row matches
									{
										aFirstRowToBeHighlighted = i;
										break;
									}
								}
								if (aFirstRowToBeHighlighted > -1)
								{
									itsLCMSDataAnalysisSearchResultsPanel_GPQC.getSearchedResultsScrollPane().getVerticalScrollBar().setValue(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowHeight() * aFirstRowToBeHighlighted);
								}
							}
						}
					}
					
					if(itsPreviousSelectedTab_SearchResults < 0)
					{
						if(itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
						}
						else if(itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount() > 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
						}
					}
					else
					{
						itsSearchTabbedPane.setSelectedIndex(itsPreviousSelectedTab_SearchResults);
					}
					
				}
				
				if (itsType == 1)
				{
					if (itsGPQCScoreModel == null)
					{
						// For itsType 1 without a GPQC model, itsGSModel must not be null, and the
						// view actions follow whether it has any rows.
						if (itsGSModel.getRowCount() > 0)
						{
							itsTopFrame.enableViewActions();
						} else
						{
							itsTopFrame.disableViewActions();
						}
					}
				}
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
				
				// The hit count in the status bar follows whichever search sub-tab is showing: 0
				// is the plain results and any other index is GPQC.
				if(itsLCMSDataAnalysisSearchResultsPanel != null &&
						itsLCMSDataAnalysisSearchResultsPanel_GPQC != null &&
						   itsSearchTabbedPane != null)
				{
					if(itsSearchTabbedPane.getSelectedIndex() == 0)
					{
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel.getTable().getRowCount());
					}
					else
					{
						((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(MSGBundle.getValue("NUMBER_OF_HITS") + itsLCMSDataAnalysisSearchResultsPanel_GPQC.getTable().getRowCount());
					}
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS_PROFILE")))
			{
				if (itsMSProfilePanel != null && itsMSProfilePanel.getMsProfileTableModel() != null)
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsMSProfilePanel.getMsProfileTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
				else if (itsLCMSDataAnalysisProfilePanel != null && 
							(itsLCMSDataAnalysisProfilePanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisProfilePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
				else
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + "0"; 
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS/MS_PROFILE")))
			{
				if (itsLCMSDataAnalysisProfilePanel != null && 
							(itsLCMSDataAnalysisProfilePanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisProfilePanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} //PEAK_LIST
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("PEAK_LIST")))
			{
				if (itsLCMSDataAnalysisPeakListPanel != null && 
							(itsLCMSDataAnalysisPeakListPanel.getTable().getModel() != null))
				{
					String aLblString = MenuBundle.getValue("NUMBER_OF_M/Z_INTENSITY_VALUES") + itsLCMSDataAnalysisPeakListPanel.getTable().getRowCount();
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				}
			} 
			else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION"))
					|| itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST")))
			{

				// If the tree selection is none of the node kinds that carry annotations, the tree
				// is put back to the active frame's node. The kinds are tried in a fixed order,
				// and the first non-null one wins.
				if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof ProfileTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof SequenceTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof LCMSDataAnalysisTreeNode) || ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GalmetiaQuantitationTreeNode))
				{
				} else
				{
					JTree aProjectTree = itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getProjectTree();
					if (TopFrame.ACTIVE_FRAME.getProfileTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getProfileTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getProfileTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getSequenceTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getSequenceTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getSequenceTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getStructureTreeNode() != null)
					{
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(TopFrame.ACTIVE_FRAME.getStructureTreeNode());
						aProjectTree.setSelectionPath(new TreePath((TopFrame.ACTIVE_FRAME.getStructureTreeNode()).getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode() != null)
					{
						GlycopeptideTreeNode aSelectedGlycoPeptideNode = TopFrame.ACTIVE_FRAME.getGlycoPeptideTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedGlycoPeptideNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedGlycoPeptideNode.getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode() != null)
					{
						LCMSDataAnalysisTreeNode aSelectedLCMSDataAnalysisTreeNode = TopFrame.ACTIVE_FRAME.getLCMSDataAnalysisTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedLCMSDataAnalysisTreeNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedLCMSDataAnalysisTreeNode.getPath()));
					} else if (TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode() != null)
					{
						GalmetiaQuantitationTreeNode aSelectedGalmetiaQuantitationTreeNode = TopFrame.ACTIVE_FRAME.getGalmetiaQuantitationTreeNode();
						itsTopFrame.getProjectGUIPanel().getProjectTreePanel().setSelectedNode(aSelectedGalmetiaQuantitationTreeNode);
						aProjectTree.setSelectionPath(new TreePath(aSelectedGalmetiaQuantitationTreeNode.getPath()));
					}
				}
				if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode)
				{
					try
					{
					((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
					itsTopFrame.getDeletePeptideAction().setEnabled(false);
					// The glycopeptide annotation is loaded only once for this frame while the
					// call-status flag is unset.
					if (!itsIsShowGlycoPeptideAnnValCallStatus)
					{
						showGlycoPeptideAnnotationVal();
					}
					} catch (Exception theEx)
					{
						theEx.printStackTrace();
						if (itsSGProgressBarDlg != null && itsSGProgressBarDlg.isShowing()
								&& itsSGProgressBarDlg.getIsCheckBoxSelected())
						{
							itsTopFrame.getGlycoPeptideManager().getSGProgressBarDlg().dispose();
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						} else
						{
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("OTHER_ERROR"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						}
						// Any failure while showing the annotation puts the previous tab back and
						// returns, so the status and action updates at the end are skipped.
						itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						return;
					}
				} else if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof LCMSDataAnalysisTreeNode)
				{
					if(itsSearchTabbedPane != null && itsSearchTabbedPane.getSelectedIndex() == 0)
					{
						// An empty result set for the chosen sub-tab means nothing can be
						// annotated, so the main tab goes back to the previous one instead.
						if(itsLCMSDataAnalysisSearchResultsModel.getRowCount() == 0)
						{
							itsSearchTabbedPane.setSelectedIndex(0);
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						else
							showAnnotationVal();
					}
					else if(itsSearchTabbedPane != null && itsSearchTabbedPane.getSelectedIndex() == 1) //For GPQC
					{
						if(itsLCMSDataAnalysisSearchResultsModel_GPQC.getRowCount() == 0)
						{
							itsSearchTabbedPane.setSelectedIndex(1);
							itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
						}
						else
							showAnnotationVal();
					}
					else
						showAnnotationVal();
				} else
				{
					showAnnotationVal();
				}
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("DRAW_GALMETIA_TITLE")))
			{
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
				StructureTreeNode aStructureTreeNode = null;
				if ((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof StructureTreeNode)
				{
					aStructureTreeNode = (StructureTreeNode) itsTopFrame.getProjectGUIPanel().getProjectTreePanel().getSelectedNode();
				} else
				{
					aStructureTreeNode = TopFrame.ACTIVE_FRAME.getStructureTreeNode();
				}

				int aProfileNo = aStructureTreeNode.getStructureNumber();
				int aSearchOption = itsTopFrame.getGalmetiaModule().getParamType(aProfileNo);
				StandardSearchParameters aStructureFragmentParameter = itsTopFrame.getGalmetiaModule().getSearchParameters(aProfileNo, aSearchOption);

				// A missing adduct, or a null hit while reading it, counts the same as having no
				// search parameters: the percent button is disabled.
				boolean aTempFlag = false;
				try
				{
					if (aStructureFragmentParameter != null)
					{
						String aAdduct = aStructureFragmentParameter.getSelectedAdduct();
						if (aAdduct == null)
						{
							aTempFlag = true;
						}
					}
				} catch (NullPointerException theNullPointerException)
				{
					aTempFlag = true;
				}

				if (aStructureFragmentParameter != null && (!aTempFlag))
				{
					MonomerInfoDataModule aMod = new MonomerInfoDataModule();
					int aProfileGalmetiaID = aMod.getProfileGalmetiaID(aStructureTreeNode.getStructureName(), aProfileNo);
					// A profile galmetia ID of 0 means the structure name had no match, so the
					// profile's base galmetia is used instead.
					if (aProfileGalmetiaID == 0)
					{
						aProfileGalmetiaID = itsTopFrame.getGalmetiaModule().getBaseProfileGalmetiaID(aProfileNo);
					}
					List aPMatchList = itsTopFrame.getGalmetiaModule().getPercentageMatches(aProfileGalmetiaID);
					if (aPMatchList.size() > 0)
					{
						itsGalmetiaPanel.setPercentList(aPMatchList, false);
					}
					itsGalmetiaPanel.getPercentBtn().setEnabled(true);
				} else
				{
					itsGalmetiaPanel.getPercentBtn().setEnabled(false);
				}

				if (itsStructureModel.getRowCount() > 0)
				{
					// Element 1 of the temporary KCF list is the structure text passed to the
					// galmetia panel, taken for the current static itsKey.
					String aKCFFormat = itsTopFrame.getNewGalmetiaDrawManager().getTempKCFFormat(itsKey, false).get(1).toString();
					itsGalmetiaPanel.setGalmetia(aKCFFormat);
				}
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SIMILAR_STR_TAB_TITLE")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanelForSimilarStructure.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
				// An empty structure model gives nothing to show, so the tab selection is undone;
				// only a tab that is kept becomes the new previous index.
				if (getTableStructureModel().getRowCount() == 0)
				{
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				} else
				{
					itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
				}
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_INFORMATION")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGScorePanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);

				if (getTableStructureModel().getRowCount() != 0)
				{
					// An empty galmetia ID for the key means no galmetia is stored, so the tab
					// selection is undone while the buttons below are still updated.
					boolean isGalmetiaExist = !(itsTopFrame.getGalmetiaModule().getGalmetiaID(itsKey)).equals("");
					boolean isFragExist = itsTopFrame.getGalmetiaModule().getIsFragExist(itsKey);
					if (isGalmetiaExist)
					{
						itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
					} else
					{
						itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
					}
					if (isFragExist)
					{
						itsFragShowButton.setEnabled(true);
					} else
					{
						itsFragShowButton.setEnabled(false);
					}

					GalmetiaInfo aInfo = itsTopFrame.getGalmetiaModule().getAllGalmetiaInfo(itsKey);
					if (aInfo.getGalmetiaID().equals(""))
					{
						itsEditGalmetiaInfoBtn.setEnabled(false);
						itsFetchKCFForGalmetia.setEnabled(false);
					} else
					{
						itsEditGalmetiaInfoBtn.setEnabled(true);
						itsFetchKCFForGalmetia.setEnabled(true);
					}

				} else
				{
					itsTabbedPane.setSelectedIndex(itsPreviousSelectedIndex);
				}
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("GALMETIA_VIEW")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationGalmetiaViewPanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
			} else if (itsTabbedPane.getTitleAt(itsTabbedPane.getSelectedIndex()).equalsIgnoreCase(MenuBundle.getValue("SCAN_VIEW")))
			{
				String aLblString = MSGBundle.getValue("NUMBER_OF_HITS") + itsGalmetiaQuantitationScanViewPanel.getTable().getRowCount();
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText(aLblString);
			} else
			{
				if (((itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).getSelectedNode() instanceof GlycopeptideTreeNode))
				{
					itsTopFrame.getDeletePeptideAction().setEnabled(false);
				}
				((JLabel) ((JPanel) itsTopFrame.getStatusBar().getComponent(1)).getComponent(0)).setText("");
				itsPreviousSelectedIndex = itsTabbedPane.getSelectedIndex();
			}

			// Whatever tab was chosen, the export and view actions are refreshed and the tree
			// selection is reset to this frame's profile node.
			setExportAndViewActions();

			(itsTopFrame.getProjectGUIPanel().getProjectTreePanel()).setSelectedNode(itsProfileTreeNode);
			itsTopFrame.updateExportActions();
		}

	}
}
