package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.DrawPeptideDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.glycomics.manager.PeptideDrawingManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class MSAnnotationPanel  extends ProductMSAnnotationPanel{

    private JTable itsTable;
    private JScrollPane itsScrollPane;
    private PDefaultTableModel itsTableModel;
    private FragmentInfoDetail    itsFragmentInfoDetail;
    private ProductTopFrame itsTopFrame;
    private Map itsDrawGalmetiaDlgMap;
    private StructureInfoDetail itsStructureInfoDetail;
    private JButton itsPlotSpectrumBttn;
    private JButton itsExportMSAnnotationBttn;
    private JButton itsSelectAllBttn;
    private JButton  itsShowFragBttn;
    private DecimalFormat itsDecimalFormat;

    private Map itsRowNoShowFragMap;

    private int itsSelectedCount=0;
    private List itsSelRowList = new ArrayList();
    private List itsSelIntensityList = new ArrayList();
    private String itsPeptideSequence;
    private JButton itsMSnNextBttn;

    private JLabel itsMSLevelLbl;

    private JLabel itsSelectedProfileNameLbl;
    public static int MS_LEVEL = 2;
    private int itsSelectedParentFragID;
    private int FRAG_MZ_HIDEEN_COL_INDEX = 8;
    
    private JButton itsSearchFragmentButton;

    private StandardSearchParameters itsSearchParameters = null;
    private DecimalFormat itsRelativeIntensityDecimalFormat = null;

    private XMLParameter xmlParameter;
    
    
    private AnnotationCheckBoxDlg itsAnnotChkBoxDlg_Galmetia;

    private boolean isToResetAnnotChkBoxDlg = false;

    private void init()
    {
    	
    	xmlParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();

    	MS_LEVEL = 2;
           
    	itsSelectedParentFragID = -1;
        setLayout(new BorderLayout());
        itsDecimalFormat = new DecimalFormat("0.###");
        itsRelativeIntensityDecimalFormat = new DecimalFormat("0.##");

        final Object aColumnToolTips[] = itsTableModel.getColVector().toArray();

        
        

        
        itsTable = new JTable(itsTableModel){
            protected JTableHeader createDefaultTableHeader() {
                return new JTableHeader(columnModel) {
                    public String getToolTipText(MouseEvent e) {
                        Point aPoint = e.getPoint();
                        int aIndex = columnModel.getColumnIndexAtX(aPoint.x);
                        int aRealIndex =
                        columnModel.getColumn(aIndex).getModelIndex();
                        // The column is mapped back to its model index so the tool tip follows the
                        // column even after the user reorders columns.
                        return aColumnToolTips[aRealIndex].toString();
                    }
                };
            }
            public Component prepareRenderer(TableCellRenderer theRenderer, int theRow, int theCol) {
                Component aComp = super.prepareRenderer(theRenderer, theRow, theCol);
                JComponent aJcomp = (JComponent)aComp;
                // The fragment column shows the hidden fragment m/z as its tool tip
                if (aComp == aJcomp) {
            	// Column 4 is the fragment name column; its tool tip is cleared on other columns
            	// because renderer components are shared across cells.
            	if(theCol == 4) {
                    String aToolTipText = (String)((PDefaultTableModel)getModel()).getHiddenValueAt(theRow,FRAG_MZ_HIDEEN_COL_INDEX);
                    if(aToolTipText != null && aToolTipText.length() > 0) {
                        aJcomp.setToolTipText(aToolTipText);
                    }
            	} else {
            	    aJcomp.setToolTipText(null);
            	}
                }
                return aComp;
            }
        };
        itsTableModel.addHeaderListener(itsTable.getTableHeader());
        setHeaderImages();
        itsTable.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(final MouseEvent e) {
	    	int aEditingRow = itsTable.rowAtPoint(e.getPoint());

                    // Forcing single selection on every click keeps only the clicked row selected,
                    // which the show-fragment action relies on through getSelectedRow.
                    itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
                    if(aEditingRow>=0){
                    itsTable.setRowSelectionInterval( aEditingRow, aEditingRow );
                    }
	    	
	    }
    
            public void mouseReleased(final MouseEvent me){
            	
            	int aEditingRowSelected = itsTable.rowAtPoint(me.getPoint());

                    // Selection is forced to a single row so getSelectedRow below refers to the
                    // row that was just clicked.
                    itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            	if(aEditingRowSelected>=0){
            	itsTable.setRowSelectionInterval( aEditingRowSelected, aEditingRowSelected);
            	 
            	}
            	int aEditingRow = itsTable.getSelectedRow();
                int aEditingCol = itsTable.getSelectedColumn();
                //Get the intensity from the peak list
                if ( aEditingCol == FRAG_SELECTION_COL_INDEX )
                {
                    Vector aPeakList = itsTableModel.getDataVector();
                    Vector aPeak     = (Vector)aPeakList.get(aEditingRow);

                    // Column 2 of the data vector holds the peak intensity, which is parsed from
                    // its string form so both numeric and text cell values are accepted.
                    Double aIntensity = new Double(String.valueOf(aPeak.get(2)));

                    // The checkbox value is read after the click has toggled it, so TRUE means the
                    // row was just checked and anything else means it was just unchecked.
                    if((Boolean)itsTable.getValueAt(aEditingRow,aEditingCol) == Boolean.TRUE)
                    {
                        itsSelectedCount++;
                        itsSelIntensityList.add(aIntensity);
                        itsSelRowList.add(new Integer(aEditingRow));
                    }
                    else
                        if(itsSelectedCount>0)
                        {
                            itsSelectedCount--;
                            // The intensity is removed by value, so when two selected rows have
                            // equal intensity one matching entry is removed, not necessarily the
                            // one added for this row.
                            itsSelIntensityList.remove(aIntensity);
                            // A new Integer is removed so List.remove(Object) is used; passing an
                            // int would remove by index instead.
                            itsSelRowList.remove(new Integer(aEditingRow));
                        }
                }

            }


    });

        itsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
        itsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        itsTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        itsTable.getColumnModel().getColumn(3).setPreferredWidth(150);
        itsTable.getColumnModel().getColumn(4).setPreferredWidth(150);
        itsTable.getColumnModel().getColumn(5).setPreferredWidth(100);
        // With a user-defined adduct an extra column 6 is present, so the selection column index
        // moves and both widths must be set.
        if(getIsUserDefinedAdductSelected()) {
            itsTable.getColumnModel().getColumn(6).setPreferredWidth(100);
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setPreferredWidth(60);
        } else {
            itsTable.getColumnModel().getColumn(FRAG_SELECTION_COL_INDEX).setPreferredWidth(60);
        }

        itsPlotSpectrumBttn = new JButton(MenuBundle.getValue("PLOT_SPECTRUM"));
        itsPlotSpectrumBttn.setAction(itsTopFrame.getViewGraphAction());
        itsPlotSpectrumBttn.setMnemonic(KeyEvent.VK_P);
        itsPlotSpectrumBttn.setToolTipText(MenuBundle.getValue("PLOT_SPECTRUM"));
         
        itsExportMSAnnotationBttn = new JButton(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
        itsExportMSAnnotationBttn.setAction(itsTopFrame.getExportMSAnnotationAction());
        itsExportMSAnnotationBttn.setMnemonic(KeyEvent.VK_I);
        itsExportMSAnnotationBttn.setToolTipText(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
       
        itsMSnNextBttn = new JButton(MenuBundle.getValue("GENERATE_MS"));
        // Two pixels move from the top margin to the bottom, keeping the total height unchanged.
        itsMSnNextBttn.setMargin(new Insets(itsMSnNextBttn.getMargin().top-2,itsMSnNextBttn.getMargin().left,itsMSnNextBttn.getMargin().bottom+2,itsMSnNextBttn.getMargin().right));
        itsMSnNextBttn.setAction(itsTopFrame.getMSnNextAction());
        itsMSnNextBttn.setMnemonic(KeyEvent.VK_M);
       
        itsMSLevelLbl = new JLabel();
        
        itsSelectedProfileNameLbl = new JLabel();
        
        itsSelectAllBttn = new JButton(MenuBundle.getValue("SELECT_ANNOT_BTN"));
        itsSelectAllBttn.setMnemonic(KeyEvent.VK_S);
        itsSelectAllBttn.setToolTipText(MenuBundle.getValue("SELECT_ANNOT_BTN"));
        itsSelectAllBttn.setPreferredSize(new Dimension(itsSelectAllBttn.getPreferredSize().width,itsExportMSAnnotationBttn.getPreferredSize().height));

        itsSelectAllBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
            	
            	// The dialog is reused to keep the user's previous choices, and is only rebuilt
            	// when isToResetAnnotChkBoxDlg asks for it; the flag is cleared right after so the
            	// next click reuses the new dialog.
            	if(itsAnnotChkBoxDlg_Galmetia == null || isToResetAnnotChkBoxDlg){
            		itsAnnotChkBoxDlg_Galmetia = new AnnotationCheckBoxDlg(itsTopFrame);
            		isToResetAnnotChkBoxDlg = false;
            	}        		

            	if(itsAnnotChkBoxDlg_Galmetia.showDlg() == JOptionPane.OK_OPTION) {

            		// The running selection state is rebuilt from scratch because the loop below
            		// re-derives every row's checkbox, and stale counts or rows would
            		// desynchronise from the table.
            		itsSelectedCount=0;
            		itsSelIntensityList = new ArrayList();
            		itsSelRowList = new ArrayList();
                
                  // Galmetia Fragments
                  String aGlyFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyFragment();
                  String aGlyGlyFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyGlyFragment();
                  String aCrossFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedCrossFragment();
                  String aGlyCrossFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedGlyCrossFragment();
                  String aPeptideFragType = itsAnnotChkBoxDlg_Galmetia.getSelectedPeptideFragment();
                  boolean aUnmatchedType = itsAnnotChkBoxDlg_Galmetia.getUnmatchedFrag();
                  
                  Vector aDataVector = itsTableModel.getDataVector();

                  // The bulk selection only runs while the selected tab is the annotation or
                  // annotated peak list tab, compared case-insensitively against the localized
                  // titles.
                  if((ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equalsIgnoreCase(MenuBundle.getValue("MS_ANNOTATION")) ||
                		  (ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getTitleAt(ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex())).equalsIgnoreCase(MenuBundle.getValue("ANNOTATED_PEAKLIST"))){
                	  String aFragName="";
                	  Vector aRowDataVector = new Vector();
                	  // These flags are declared outside the loop and are only reassigned when
                	  // their fragment type is selected; a type left unselected keeps the value
                	  // false for every row.
                	  boolean aGly=false, aGlyGly=false, aCross=false, aGlyCross=false, aPep=false,aUnMatch=false;
            		  for (int i = 0; i < aDataVector.size(); i++) {
                		aRowDataVector = (Vector)aDataVector.get(i);
                		aFragName = ((aRowDataVector.get(4)).toString());
                		// Every row's selection flag is cleared before matching, so a row stays
                		// selected only if it matches one of the types chosen in this run.
                		aRowDataVector.setElementAt(new Boolean(false), FRAG_SELECTION_COL_INDEX);            		
                		if((aFragName).indexOf("<html>")>-1) {
                			// The "<html>" prefix is only stripped when present, so names are
                			// compared against the selected fragment types as plain text;
                			// substring(6) skips exactly the six characters of "<html>".
                			aFragName = aFragName.substring(6);
                		}
                		if(null!=aGlyFragType) {
                			aGly = checkGlycosidicFrag(aFragName,aGlyFragType);
                		}
                		if(null!= aGlyGlyFragType) {
                			aGlyGly = checkGlycosidicGlycosidicFrag(aFragName,aGlyGlyFragType);
                		}
                		if(null!=aCrossFragType) {
                			aCross = checkCrossRingFrag(aFragName,aCrossFragType);
                		}
                		if(null!= aGlyCrossFragType) {
                			aGlyCross = chcekGlycoCrossFrag(aFragName,aGlyCrossFragType);
                		}
                		if(null!= aPeptideFragType) {
                			aPep = checkPeptideFrag(aFragName,aPeptideFragType);
                		}
                		if(aUnmatchedType) {
                			// An empty fragment name marks a peak with no annotation, which is
                			// what the unmatched option selects.
                			if(aFragName.equals("")) {
                				aUnMatch = true;
                			} else {
                				aUnMatch = false;
                			}
                		}
                		if(aGly || aGlyGly || aCross || aGlyCross || aPep || aUnMatch) {
                			aRowDataVector.setElementAt(new Boolean(true), FRAG_SELECTION_COL_INDEX);
                			Double aIntensity = new Double(String.valueOf(aRowDataVector.get(2)));
                			itsSelectedCount++;	            				       
                			itsSelIntensityList.add(aIntensity);
                			itsSelRowList.add(new Integer(i));
                		}
                	}
                   itsTable.repaint();
                }
                  
                }
            }
        });

        itsShowFragBttn = new JButton(MenuBundle.getValue("SHOW_FRAG"));
        itsShowFragBttn.setMnemonic(KeyEvent.VK_G);
        itsShowFragBttn.setToolTipText(MenuBundle.getValue("SHOW_FRAG"));
        itsShowFragBttn.setPreferredSize(new Dimension(itsShowFragBttn.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));

        itsShowFragBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                int aRowNo = itsTable.getSelectedRow();

                if( aRowNo>=0)
                {
                    String itsFragmentName = (String)((Vector)itsTableModel.getDataVector().get(aRowNo)).get(4);
                    boolean isTMTFrag = false;
                    if(ProductTopFrame.ACTIVE_FRAME.getGalmetiaQuantitationScanViewPanel() != null) {
                        // The hidden TMT flag column is only read when a quantitation scan view
                        // exists; a TMT fragment is treated the same as an unannotated peak and
                        // has no structure to show.
                        isTMTFrag = ((Boolean)((Vector)itsTableModel.getDataVector().get(aRowNo)).get(IS_TMT_HIDDEN_COL_INDEX)).booleanValue();
                    }
                    if(itsFragmentName.equals("") || isTMTFrag) {
                        JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("NO_FRAG_FOR_MBYZ"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
                        return;
                    }

                    // Strip the leading "<html>" from the fragment name
                    itsFragmentName = itsFragmentName.substring(6,itsFragmentName.length());
                    // The show-fragment type is looked up by the row's column 0 value; a key
                    // missing from itsRowNoShowFragMap makes the cast unbox null and throw.
                    int aShowFragType = ((Integer) itsRowNoShowFragMap.get((String)(((Vector)itsTableModel.getDataVector().get(aRowNo)).get(0)))).intValue();

                    // Fragment names registered in itsDrawGalmetiaDlgMap are drawn as galmetia
                    // fragments; every other name is treated as a peptide fragment.
                    if(itsDrawGalmetiaDlgMap.get(itsFragmentName) != null) {
                        DrawGalmetiaDlg aFragmentDlg = null;
                        itsSearchParameters = ManagerFactory.getGalmetiaManager().getStandardSearchParameters();
                        // Without search parameters the galmetia dialog is built as a
                        // non-glycopeptide search with an empty reducing terminus and no peptide
                        // parameter.
                        if(itsSearchParameters!=null)
                            aFragmentDlg = new DrawGalmetiaDlg(itsFragmentName,itsFragmentInfoDetail,itsStructureInfoDetail,((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(),
                                    itsTopFrame.getGalmetiaDrawingAttributes(),aShowFragType,
                                    getMSAnnotationPanel(),"", itsSearchParameters.getIsGlycoPepSearch(), itsSearchParameters.getSelectedReducingTerString(), itsSearchParameters.getPeptideParameter(), xmlParameter);
                        else
                            aFragmentDlg = new DrawGalmetiaDlg(itsFragmentName,itsFragmentInfoDetail,itsStructureInfoDetail,((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(),
                                    itsTopFrame.getGalmetiaDrawingAttributes(),aShowFragType,
                                    getMSAnnotationPanel(),"", false, "", null, xmlParameter);
                        GalmetiaDrawingManager.ACTIVE_FRG_DLG = aFragmentDlg;
                        try {
                            GalmetiaDrawingManager.ACTIVE_FRG_DLG.doEdit();
                        }
                        catch(Exception theException) {
                            theException.printStackTrace();
                        }
                    } else {
                        DrawPeptideDlg aFragmentDlg = new DrawPeptideDlg(itsFragmentName,aShowFragType,itsStructureInfoDetail,itsFragmentInfoDetail,itsPeptideSequence,itsTopFrame);
                        PeptideDrawingManager.ACTIVE_FRG_DLG = aFragmentDlg;
                        try {
                        	PeptideParameter peptideParameterL = null;
                        	// itsSearchParameters is only refreshed in the galmetia branch, so here
                        	// it holds whatever the last galmetia display loaded, or null if none
                        	// has run yet.
                        	if(itsSearchParameters!=null){
                        		peptideParameterL = itsSearchParameters.getPeptideParameter();
                        	}
                            PeptideDrawingManager.ACTIVE_FRG_DLG.doEdit(peptideParameterL, xmlParameter);
                        }
                        catch(Exception theException) {
                            theException.printStackTrace();
                        }
                    }
                }else
                {
                    JOptionPane.showMessageDialog(itsTopFrame,MSGBundle.getValue("NO_MZ_SELECTED") , PApplication.APP_TITLE,
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        itsSearchFragmentButton = new JButton(MenuBundle.getValue("SEARCH_FRAGMENTS")+"...");
        itsSearchFragmentButton.setMnemonic(KeyEvent.VK_F);
        itsSearchFragmentButton.setToolTipText(MenuBundle.getValue("SEARCH_FRAGMENTS"));
        itsSearchFragmentButton.setPreferredSize(new Dimension(itsSearchFragmentButton.getPreferredSize().width,itsMSnNextBttn.getPreferredSize().height));
        
        
        itsSearchFragmentButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Scrolling to the top first keeps the first search result in view.
                itsScrollPane.getVerticalScrollBar().setValue(0);
                searchFragment();
            }
        });
        
        
    }
    
}
