package com.braderen.glycomics.gui;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.gui.DrawGlycoPeptideDlg;
import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.ProductTopFrame;
import com.braderen.product.manager.ManagerFactory;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class MSAnnotationPanel extends ProductMSAnnotationPanel {

  private JTable itsTable;
  private PDefaultTableModel itsTableModel;
  private FragmentInfoDetail itsFragmentInfoDetail;
  private ProductTopFrame itsTopFrame;

  private Map itsDrawGalmetiaDlgMap;
  private StructureInfoDetail itsStructureInfoDetail;

  private JButton itsPlotSpectrumBttn;
  private JButton itsExportMSAnnotationBttn;
  private JButton itsSelectAllBttn;
  private JButton itsShowFragBttn;
  private DecimalFormat itsDecimalFormat;

  private Map itsRowNoShowFragMap;
  private int itsSelectedCount = 0;
  private List itsSelRowList = new ArrayList();
  private List itsSelIntensityList = new ArrayList();

  private String itsPeptideSequence;
  private FragmentInfoDetail[] itsFragmentInfoDetailArray;
  List itsDlgMapList = new ArrayList();

  private String[] itsGalmetiaIdArray;
  private int[] itsGSiteArray;
  private int itsSelectedGalmetiaIndex;
  private Map itsGlyPepGSitePosMap;
  private int FRAG_MZ_HIDEEN_COL_INDEX = 8;
  private JButton itsSearchFragmentButton;
  private DecimalFormat itsRelativeIntensityDecimalFormat = null;
  
  private JScrollPane itsScrollPane;
 
  private XMLParameter xmlParameter;

  private boolean isToResetAnnotChkBoxDlg = false;
  private AnnotationCheckBoxDlg itsAnnotChkBoxDlg_GlycoPeptide;


  private void setHeaderImages(){
	  SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
	  for(int i=0;i<itsTable.getModel().getColumnCount();i++){
		  itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
		  aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif", "");
	  }
  }
  
  private void initForGlycoPeptide() {
		xmlParameter = ManagerFactory.getGalmetiaManager().getXMLParameter();
	  
    setLayout(new BorderLayout());   
    itsDecimalFormat = new DecimalFormat("0.###");
    itsRelativeIntensityDecimalFormat = new DecimalFormat("0.##");
    itsTable = new JTable(itsTableModel){
		public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col){
				Component comp=super.prepareRenderer(renderer,Index_row,Index_col);
					JComponent jcomp=(JComponent)comp;
				// Always true once the cast succeeds; a renderer component that is not a
				// JComponent throws ClassCastException on the cast.
				if(comp == jcomp){
                	//Column 3 shows the hidden fragment m/z value as tooltip
					if(Index_col == 3){
						// The fragment m/z is kept in hidden model column 8, so it is shown as a
						// tooltip rather than as a visible cell.
						String toolTipText = (String)((PDefaultTableModel)getModel()).getHiddenValueAt(Index_row, FRAG_MZ_HIDEEN_COL_INDEX);
						if(toolTipText != null && toolTipText.length() > 0){
							jcomp.setToolTipText(toolTipText);
						}
					}else{
						// Cleared on other columns because renderer components are reused across
						// cells and would otherwise keep a stale tooltip.
						jcomp.setToolTipText(null);
					}
				}
				return comp;
			}
	  };
    // Header clicks sort through the model, and the renderer images set below show the sort
    // direction per column.
    itsTableModel.addHeaderListener(itsTable.getTableHeader());
    setHeaderImages();
    itsTable.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            int aEditingRow = itsTable.rowAtPoint( e.getPoint() );
            itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            // rowAtPoint returns -1 outside any row, so a click below the last row passes -1 here.
            itsTable.setRowSelectionInterval( aEditingRow , aEditingRow);
        }
        public void mouseReleased(MouseEvent me){
            int aEditingRowSelected = itsTable.rowAtPoint(me.getPoint());
            itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
            itsTable.setRowSelectionInterval( aEditingRowSelected , aEditingRowSelected );
            int aEditingRow= itsTable.getSelectedRow();
            int aEditingCol=itsTable.getSelectedColumn();
            if(aEditingCol == FRAG_SELECTION_COL_INDEX){
                // Column 2 holds the intensity; it is parsed from its string form so both Double
                // and String cells work. Removal below uses equals, so with two selected rows of
                // equal intensity the first matching entry is dropped.
                Double aIntensity = new Double(String.valueOf(((Vector)itsTableModel.getDataVector().get(aEditingRow)).get(2)));
                // Identity compare works for Boolean.TRUE but not for a separately built
                // Boolean(true), such as the ones the select-all handler stores.
                if((Boolean)itsTable.getValueAt(aEditingRow, aEditingCol)==Boolean.TRUE){
                    itsSelectedCount++;
                    itsSelIntensityList.add(aIntensity);
                    itsSelRowList.add(new Integer(aEditingRow));
                }
                else if (itsSelectedCount>0){
                    itsSelectedCount--;
                    itsSelIntensityList.remove(aIntensity);
                    itsSelRowList.remove(new Integer(aEditingRow));
                }
            }
        }
     });
       
    itsTable.getColumnModel().getColumn(4).setPreferredWidth(130);
    // Button to plot the spectrum
    itsPlotSpectrumBttn = new JButton(MenuBundle.getValue("PLOT_SPECTRUM"));
    // setAction replaces the text set in the constructor with the action's own name, and the
    // mnemonic and tooltip are set afterwards so they are not overwritten.
    itsPlotSpectrumBttn.setAction(itsTopFrame.getViewGraphAction());
    itsPlotSpectrumBttn.setMnemonic(KeyEvent.VK_P);
    itsPlotSpectrumBttn.setToolTipText(MenuBundle.getValue("PLOT_SPECTRUM"));
  
    // Button to export the table
    itsExportMSAnnotationBttn = new JButton(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
    itsExportMSAnnotationBttn.setAction(itsTopFrame.getExportMSAnnotationAction());
    itsExportMSAnnotationBttn.setMnemonic(KeyEvent.VK_I);
    itsExportMSAnnotationBttn.setToolTipText(MenuBundle.getValue("EXPORT_MS_ANNOTATION"));
    itsExportMSAnnotationBttn.setEnabled(true);
    
    itsSelectAllBttn = new JButton(MenuBundle.getValue("SELECT_ANNOT_BTN"));    
    itsSelectAllBttn.setMnemonic(KeyEvent.VK_S);
    itsSelectAllBttn.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent ae){
	 		// The dialog is reused across clicks so its choices persist; it is rebuilt only on
	 		// first use or after the reset flag is set.
	 		if(itsAnnotChkBoxDlg_GlycoPeptide == null || (isToResetAnnotChkBoxDlg)){
				itsAnnotChkBoxDlg_GlycoPeptide = new AnnotationCheckBoxDlg(itsTopFrame);
				isToResetAnnotChkBoxDlg = false;
	 		}
	   int aResult = itsAnnotChkBoxDlg_GlycoPeptide.showDlg(); 
		if(aResult == 0){
			// Selection state is rebuilt from scratch for every accepted dialog, discarding rows
			// ticked by hand.
			itsSelectedCount = 0;
			itsSelIntensityList = new ArrayList();
			itsSelRowList = new ArrayList();
			String aGlyFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyFragment();
			String aGlyGlyFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyGlyFragment();
			String aCrossFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedCrossFragment();
			String aGlyCrossFragType = itsAnnotChkBoxDlg_GlycoPeptide.getSelectedGlyCrossFragment();
			boolean aUnmatchedType = itsAnnotChkBoxDlg_GlycoPeptide.getUnmatchedFrag();
			Vector aDataVector = itsTableModel.getDataVector();
			// Rows are only re-selected when tab index 2 is active; otherwise the counters are
			// cleared but the table ticks stay as they were.
			if(ProductTopFrame.ACTIVE_FRAME.getTabbedPane().getSelectedIndex() == 2){
			String aFragName = "";
			Vector aRowDataVector = new Vector();
			// These flags live outside the loop and are only reassigned when the matching filter
			// is set, so with a null filter a flag keeps its previous value. aUnMatch is never
			// reset when the unmatched option is off.
			boolean aGly = false;
			boolean aGlyGly = false;
			boolean aCross = false;
			boolean aGlyCross = false;
			boolean aUnMatch = false;
			for(int i=0; i < aDataVector.size(); i++){
				aRowDataVector = (Vector)aDataVector.get(i);
				aFragName = ((String)aRowDataVector.get(3).toString());
				aRowDataVector.setElementAt(new Boolean(false),FRAG_SELECTION_COL_INDEX);
				// Assumes "<html>" sits at the very start: six characters are removed whatever
				// index indexOf found.
				if(aFragName.indexOf("<html>")>-1){
					aFragName = aFragName.substring(6);
				}
				if(aGlyFragType !=null){
					aGly = checkGlycosidicFrag(aFragName, aGlyFragType);
				}
				if(aGlyGlyFragType !=null){
					aGlyGly = checkGlycosidicGlycosidicFrag(aFragName, aGlyGlyFragType);
				}
				if(aCrossFragType !=null){
					aCross = checkCrossRingFrag(aFragName, aCrossFragType);
				}
				if(aGlyCrossFragType !=null){
					aGlyCross = chcekGlycoCrossFrag(aFragName, aGlyCrossFragType);
				}
				if(aUnmatchedType){
					// An empty fragment name marks a peak with no matched fragment.
					if(aFragName.equals("")){
						aUnMatch = true;
					}else {
						aUnMatch = false;
					}
				}
				if(aGly || aGlyGly || aCross || aGlyCross || aUnMatch){
					aRowDataVector.setElementAt(new Boolean(true),FRAG_SELECTION_COL_INDEX);
					Double aIntensity = new Double(String.valueOf(((Vector)aRowDataVector).get(2)));
					itsSelectedCount++;
					itsSelIntensityList.add(aIntensity);
					// Row indices are model indices taken before any sort; the hand-ticking path
					// stores view rows instead.
					itsSelRowList.add(new Integer(i));
				}
			}
			itsTable.repaint();
			}
	   }
		}
	 });	 
    // Button to show the selected fragment
    itsShowFragBttn=new JButton(MenuBundle.getValue("SHOW_FRAG"));
    itsShowFragBttn.setMnemonic(KeyEvent.VK_G);	   
    itsShowFragBttn.setToolTipText(MenuBundle.getValue("SHOW_FRAG"));
    itsShowFragBttn.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae){
		   int aRowNo=itsTable.getSelectedRow();
		   if( aRowNo<0 ){
		     JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_MZ_SELECTED"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		     return;
		   }
		   String itsFragmentName = (String) (((Vector) itsTableModel.getDataVector().get(aRowNo)).get(4));
		   if(itsFragmentName.equals("")){
			   JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_FRAG_FOR_MBYZ"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			   return;
		   }

		   // Drops the first six characters, which the select-all handler strips as an "<html>"
		   // prefix; a column-4 value shorter than six characters throws here, since only the
		   // empty value is rejected above.
		   itsFragmentName = itsFragmentName.substring(6,itsFragmentName.length());
		   int aShowFragType = ((Integer) itsRowNoShowFragMap.get((String)(((Vector)itsTableModel.getDataVector().get(aRowNo)).get(0)))).intValue();   
		   int aPrfileGalmetiaId = 0;
		   
		    boolean isGalmetia = false;
		    boolean isPeptide = false;
		    boolean isGlycoPep = false;
		    
		    // The map must hold every fragment name shown in column 4; a missing name makes get
		    // return null and the unboxing throws. A value of -1 means the fragment is tied to no
		    // galmetia.
		    int aI = ((Integer)itsGlyPepGSitePosMap.get(itsFragmentName)).intValue();
		    if (aI>-1){
			   String aText = itsGalmetiaIdArray[aI];
			   if(itsFragmentName.indexOf("("+aText+")")!=-1){
				   isGalmetia = true;
				   isPeptide = false;
				   isGlycoPep = false;
				   itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
				   aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(aI)).intValue();
				   itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
				   itsDrawGalmetiaDlgMap = (Map)itsDlgMapList.get(aI);
				   itsSelectedGalmetiaIndex = aI;
			   }
			   // Checked after the "(id)" test, so a name matching both ends up as a glyco-peptide
			   // fragment, not a galmetia one.
			   if(itsFragmentName.indexOf("("+aText+"/")!=-1){
				   isGalmetia = false;
				   isPeptide = false;
				   isGlycoPep = true;
				   itsFragmentInfoDetail = itsFragmentInfoDetailArray[aI];
				   aPrfileGalmetiaId = ((Integer)getSearchResultItemIDList().get(aI)).intValue();
				   itsStructureInfoDetail = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo(aPrfileGalmetiaId);
				   itsSelectedGalmetiaIndex = aI;
			   }
		    }
		    String aPeptideSequence = itsPeptideSequence;
		    // Checked last, so "(Pep)" in a name overrides either galmetia match above.
		    if(itsFragmentName.indexOf("(Pep)")!=-1){
		    	isGalmetia = false;
				isPeptide = true;
				isGlycoPep = false;   
		    }
		    DrawGlycoPeptideDlg aFragmentDlg=null;
		    if(isGalmetia){
	        	aFragmentDlg = new DrawGlycoPeptideDlg(itsFragmentName , itsFragmentInfoDetail, itsStructureInfoDetail, ((Integer)itsDrawGalmetiaDlgMap.get(itsFragmentName)).intValue(), itsTopFrame.getGalmetiaDrawingAttributes(), aShowFragType , getMSAnnotationPanel(), aPeptideSequence,itsGSiteArray);	 
		    }
		    if(isPeptide){	       
		    	aFragmentDlg = new DrawGlycoPeptideDlg( itsFragmentName, 1, getMSAnnotationPanel(), aPeptideSequence, itsTopFrame.getGalmetiaDrawingAttributes(), true,itsGSiteArray);
		    }
		    if(isGlycoPep){
		       aFragmentDlg = new DrawGlycoPeptideDlg(itsFragmentName, getGlycoPeptideFragmentType(itsFragmentName), getMSAnnotationPanel(), aPeptideSequence, itsTopFrame.getGalmetiaDrawingAttributes(), false,itsGSiteArray);
		    }
		    // The static field is always overwritten, so a click that resolves no fragment type
		    // clears the previous active dialog.
		    if(aFragmentDlg != null){
		       GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG = aFragmentDlg;
		    }else{
		    	GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG = null;
		    }
	        try{
	            if( GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG != null ){	               
	            	List searchResultItemIDList = getSearchResultItemIDList();
	                // Built over the whole search result list, one entry per id in list order, so
	                // index aI here lines up with itsGalmetiaIdArray and itsFragmentInfoDetailArray.
	                StructureInfoDetail[] structureInfoDetailArray = new StructureInfoDetail[searchResultItemIDList.size()];
	                for( int i = 0 ; i < searchResultItemIDList.size() ; ++i ){
	                    structureInfoDetailArray[i] = ManagerFactory.getGalmetiaManager().getGalmetiaStructureInfo( ((Integer)searchResultItemIDList.get(i)).intValue());
	                }
	            	   GalmetiaDrawingManager.ACTIVE_GLYCO_PEP_FRG_DLG.doEditForMSMS(structureInfoDetailArray);
	            }
	        }
	        catch(Exception theException){
	            theException.printStackTrace();
	        }
        }
     });
    
    itsSearchFragmentButton= new JButton(MenuBundle.getValue("SEARCH_FRAGMENTS")+"...");
    itsSearchFragmentButton.setMnemonic(KeyEvent.VK_F);
    itsSearchFragmentButton.setToolTipText(MenuBundle.getValue("SEARCH_FRAGMENTS"));
    // Matches the height of the export button so the buttons line up in one row.
    itsSearchFragmentButton.setPreferredSize( new Dimension( itsSearchFragmentButton.getPreferredSize().width , itsExportMSAnnotationBttn.getPreferredSize().height ) );
    itsSearchFragmentButton.addActionListener(new ActionListener() {	    
	    public void actionPerformed(ActionEvent e) {
			// Scrolls to the top before searching, so the view starts at the first row of the
			// results.
			itsScrollPane.getVerticalScrollBar().setValue(0);
	      searchFragment();
	    }
   });   
  }

  
}
