/*
 * Lets the user pick which cycle and experiment pairs to load for each data file and sample, then
 * extracts and parses those scans. The constructor fills a file combo from the sample map's keys.
 * initializeComponents builds the sample combo and the available rows for the first file and
 * sample, and actions moves rows between the available and selected tables. On OK the selected
 * rows become a nested file, sample, cycle and experiment map, and one scan-list text file is
 * written per data file. createSpectrumDilaog must run after that: its background loader runs an
 * external extractor per file with that scan list, parses the output and hands the results to a
 * new WiffSpectrumDialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.control.WiffTxtFileParser;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * OK sets itsOption to 0 and disposes the dialog; after that, the choices are read through
 * getSelectedFileMap and used by createSpectrumDilaog.
 */
public class LoadCycleExpDlg extends PAbstractDlg {
       
       	//Maps to hold Selected File Data	
       	private HashMap itsSelectedFileMap;
      
                          
       	//Combo boxes for File and Sample
        private PComboBox itsFileCmb;        
        /**
         * Holds the samples of the file chosen in itsFileCmb; its selected index is also the
         * position used in that file's list in itsCycleExpMap.
         */
        private PComboBox itsSampleCmb;
       
        /**
         * Maps file name to an ArrayList of sample names; the key iteration order is the order of
         * items in the file combo.
         */
        private HashMap itsSampleMap;        
        /**
         * Filled by the background loader with file name mapped to the parsed sample map, only for
         * files whose parse returned data.
         */
        private HashMap itsSelSampleMap;        
        /**
         * Row data of the selected table; each row is a four-element Vector of file, sample, cycle
         * and experiment, and rows from several files and samples can sit here together.
         */
        private Vector itsSelectedVector;
        /**
         * Maps file name to an ArrayList indexed by sample position; each entry is a HashMap from
         * a cycle-count string to an experiment-count string, or null when that sample has no
         * data.
         */
        private HashMap itsCycleExpMap;        
       //Help        
        private String itsHelpIndex = "";
        private String itsHelpAdvIndex = "";
        
        private PDefaultTableModel itsUnSelectedTableModel;
                
        private PDefaultTableModel itsSelectedTableModel;
                
        private JButton itsMoveToSelBtn,itsMoveAllToSelBtn;        
        private JButton itsRemoveBtn,itsRemoveAllBtn;
        
        /**
         * Rows of the currently shown file and sample that are not in itsSelectedVector; rebuilt
         * whenever the sample combo fires.
         */
        private Vector itsUnSelectedVector;
        
        private JTable itsSelectTable;
        private JTable itsUnSelectTable;
        
        private WiffSpectrumDialog itsWiffSpectrumDialog; 
        
        //Path to be passed to the spectrum dialog
        private String itsScanFilePath;
        /**
         * itsScanFilePath is joined directly to a file name plus ".txt", so it has to end with a
         * path separator.
         */
        private int itsScanFileType;
        
        /**
         * Joined with File.separator to a file name plus ".wiff" to locate the raw data file for
         * the extractor.
         */
        private String itsFolderLocation;
        /**
         * Read on the loader thread to set both the extractor's precursor filter flag and the
         * parser's mode.
         */
        private JCheckBox itsLoadScanWithPrecIonMZCB = null;
        
        /**
        * Constructor of the class. The initial parameter passes to the
        * constructor of parent PAbstractDlg class in addition to Title of
        * dialog
        */
        public LoadCycleExpDlg(TopFrame theFrame, String theHelpFileName,
                        String theHelpAdvIndex,Object[] theFileNameArr, HashMap theSampleMap,HashMap theCycleMap,String theScanFilePath,int theScanFileType, String theFolderLocation) {
                super(theFrame, "Select Sample, Cycle and Experiment");
                
                // File names are copied in the map's key iteration order, so for a HashMap the
                // combo order is not sorted.
                String[] aFileName = new String[theSampleMap.keySet().size()];
                Iterator aIt = theSampleMap.keySet().iterator();
                int i=0;
                while(aIt.hasNext()) {

                    aFileName[i++] = aIt.next().toString();
                }
                // The file combo must exist before initializeComponents runs, because that method
                // attaches its listener and reads its selection to fill the sample combo.
                itsFileCmb = new PComboBox(aFileName);
                itsSampleMap = theSampleMap;
                itsCycleExpMap = theCycleMap;
                itsHelpIndex = theHelpFileName;
                itsHelpAdvIndex = theHelpAdvIndex;
                
                this.itsScanFilePath = theScanFilePath;
                this.itsScanFileType = theScanFileType;
                this.itsFolderLocation = theFolderLocation;
                
                // Created here so the background loader has a map to add into; getSampleMap
                // returns this same map.
                itsSelSampleMap = new HashMap();
                //Initialize the components.
                initializeComponents();

                //Set the layout for the panel.
                setLayout();
                // pack runs after setLayout so the preferred sizes set on the combos and scroll
                // panes decide the dialog size.
                pack();
                
    }
        /** Performs all functionality for the dialog, when a button is clicked */
    protected void actions(ActionEvent theEvent) {
    	
         if (theEvent.getSource() instanceof PComboBox) {
             // Get the Sample Index based on File 
         	   if(theEvent.getSource().equals(itsFileCmb)){
	               // Clearing and refilling the sample combo does not touch the tables here; the
	               // available table is rebuilt only in the sample branch below, when the sample
	               // combo fires its own action event.
	               itsSampleCmb.removeAllItems();
				   // Every file shown in the combo needs a list in itsSampleMap, or the loop below
				   // dereferences null.
				   ArrayList aTempList = (ArrayList)itsSampleMap.get(itsFileCmb.getSelectedItem());
				   for(int i=0;i<aTempList.size();i++) {
				       itsSampleCmb.addItem(aTempList.get(i));
				   }
		           return;
             }
             
             if(theEvent.getSource().equals(itsSampleCmb)) {
         		
                 ArrayList aFileList = (ArrayList)itsCycleExpMap.get(itsFileCmb.getSelectedItem());
                 int aSampleIndex = itsSampleCmb.getSelectedIndex();
                 // While the sample combo is empty, for example during removeAllItems, the index
                 // is -1; clamping it to 0 makes the first sample's entry be used.
                 if(aSampleIndex<0) {
                 	aSampleIndex=0;
                 }
		         // A null entry leaves the available table as it was, rows from the previous
		         // sample included.
		         if(aFileList.get(aSampleIndex)!=null){
					 HashMap aCycleExpMap = (HashMap)aFileList.get(aSampleIndex);
					 itsUnSelectedVector.removeAllElements();
		             Iterator aIte = aCycleExpMap.keySet().iterator();
		             while(aIte.hasNext()) {
						// Each key is the total number of cycles, not a cycle number; for a map
						// {"3":"2"} cycles 0, 1 and 2 each get experiments 1 and 2, giving six
						// rows.
						int aCycleCount = Integer.parseInt(aIte.next().toString());
		                for(int i=0; i<aCycleCount ; i++ ) {
		                	// The experiment count is looked up with the same key on every pass,
		                	// so all cycles of one entry get the same number of experiments.
		                	int aTotalExpCount = Integer.parseInt(aCycleExpMap.get(aCycleCount+"").toString().trim());
				     		for(int j=0; j<aTotalExpCount ; j++) {
   					            Vector aVector = new Vector();
					            aVector.add(itsFileCmb.getSelectedItem());
					            aVector.add(itsSampleCmb.getSelectedItem());
					            // Cycle numbers are shown 0-based and experiment numbers 1-based;
					            // OK turns experiments back to 0-based before storing them.
					            aVector.add(i+"");
					            aVector.add((j+1)+"");
					            // Vector.equals compares element by element, so a row already
					            // selected, even on an earlier visit to this sample, is left out
					            // and each row stays in only one table.
					            if(itsSelectedVector.contains(aVector)) {
					               	//Do nothing.
					            }
					            else {
					            	itsUnSelectedTableModel.addRow(aVector);
					            }
					            
					     	}
		                }
		             }
		             
	                 // Refreshes the available table after the rows have been added through the
	                 // model.
	                 itsUnSelectedTableModel.fireTableDataChanged();
	                
	                 return;
             	}
             }
        }
      
      
        if(theEvent.getSource() instanceof JButton) {
            if(theEvent.getSource().equals(itsMoveToSelBtn)) {
            	// Selected rows come back in ascending order and each removal shifts later rows up
            	// by one, so row k is read at aSelectedRows[k]-k; rows 2 and 5 are read at indices
            	// 2 and then 4.
            	int[] aSelectedRows = itsUnSelectTable.getSelectedRows();
				int aLength = aSelectedRows.length;
				for(int i=0;i<aLength;i++){
					// The file and sample columns are only hidden from the view, so the row Vector
					// still holds all four values that OK needs later.
					Vector aVector = (Vector)itsUnSelectedTableModel.getRowDataVector().get(aSelectedRows[i]-i);
					itsSelectedVector.addElement(aVector);
					itsUnSelectedVector.removeElement(aVector);
				}
				
                itsSelectedTableModel.fireTableDataChanged();
				itsUnSelectedTableModel.fireTableDataChanged();
             //Add all the samples.
             }
             else if(theEvent.getSource().equals(itsMoveAllToSelBtn)) {
				// Moves the first row once per row present, so order is kept and indices never
				// need adjusting.
				for(int aRows = itsUnSelectTable.getRowCount();aRows>0;aRows--) {
				   	Vector aVector = (Vector)itsUnSelectedTableModel.getRowDataVector().get(0);
				   	itsSelectedVector.addElement(aVector);
				   	itsUnSelectedVector.removeElementAt(0);
				   
				}
				itsSelectedTableModel.fireTableDataChanged();
				itsUnSelectedTableModel.fireTableDataChanged();
				 //Remove the selected rows.
             }
             else if(theEvent.getSource().equals(itsRemoveBtn)) {
                  	int[] aSelectedRows = itsSelectTable.getSelectedRows();
				    int aLength = aSelectedRows.length;
				    for(int i=0;i<aLength;i++){
					   Vector aVector = (Vector)itsSelectedTableModel.getRowDataVector().get(aSelectedRows[i]-i);
					   // Only rows of the file and sample on screen go back to the available list;
					   // others are just dropped and reappear when their sample is chosen again,
					   // since the rebuild skips only selected rows.
					   if((aVector.elementAt(0).equals(itsFileCmb.getSelectedItem()))&&(aVector.elementAt(1).equals(itsSampleCmb.getSelectedItem()))) {
					   	  itsUnSelectedVector.addElement(aVector);
					   }
					   // Removes the first equal row; the same index shift as in the move branch
					   // keeps aSelectedRows[i]-i pointing at the right row.
					   itsSelectedVector.removeElement(aVector);
				   
				    }
				    itsUnSelectedTableModel.fireTableDataChanged();
				    itsSelectedTableModel.fireTableDataChanged();

                    return;
                    //Remove all the samples.
             }
             else if(theEvent.getSource().equals(itsRemoveAllBtn)) {
				// Empties the selected list from the front, returning to the available list only
				// rows of the file and sample on screen.
				for(int aRows = itsSelectTable.getRowCount();aRows>0;aRows--) {
				   Vector aVector = (Vector)itsSelectedTableModel.getRowDataVector().get(0);
			       if((aVector.elementAt(0).equals(itsFileCmb.getSelectedItem()))&&(aVector.elementAt(1).equals(itsSampleCmb.getSelectedItem()))) {
				   	  itsUnSelectedVector.addElement(aVector);
				   }
				   itsSelectedVector.removeElementAt(0);
				   
				}
				itsUnSelectedTableModel.fireTableDataChanged();
				itsSelectedTableModel.fireTableDataChanged();
             }
            else if(theEvent.getSource().equals(itsOkBtn)) {
				  // OK is refused with an error message while no rows are selected; the dialog
				  // stays open.
				  if(itsSelectTable.getRowCount()<=0) {
				   	JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("SAMPLE_DATA_MSG"),
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				   	return;
				  }
				  itsSelectedFileMap = new HashMap();
				  for(int i=0;i<itsSelectedVector.size();i++){
				  	Vector aVector = (Vector)itsSelectedVector.get(i);
				  	String aSampleName = aVector.get(1).toString();
				  	// The displayed 1-based experiment becomes 0-based, so "2" is stored as "1".
				  	int aExpNo = (new Integer(aVector.get(3).toString())).intValue()-1;
				  	
				  		
				  		// Builds the nested map one row at a time, creating the sample and cycle
				  		// levels the first time a file, sample or cycle is met.
				  		if(itsSelectedFileMap.containsKey(aVector.get(0))) {
				  			TreeMap aSampleMap = (TreeMap)itsSelectedFileMap.get(aVector.get(0));
				  			
				  			if(aSampleMap.containsKey(aSampleName)) {
				  				TreeMap aCycleMap = (TreeMap)aSampleMap.get(aSampleName);
				  				
				  				// Cycle keys are parsed to Integer so the TreeMap orders cycles
				  				// numerically; cycle 10 comes after cycle 2.
				  				if(aCycleMap.containsKey(Integer.parseInt(aVector.get(2).toString().trim())) ) {
				  					
				  					ArrayList aExpList = (ArrayList)aCycleMap.get(Integer.parseInt(aVector.get(2).toString().trim()));
				  					aExpList.add(aExpNo+"");
				  				} 
				  				else {
				  					ArrayList aExpList = new ArrayList();
				  					aExpList.add(aExpNo+"");
				  					aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()),aExpList);
				  				}
				  			}
				  			else {
				  				TreeMap aCycleMap = new TreeMap();
				  				ArrayList aExpList = new ArrayList();
				  				aExpList.add(aExpNo+"");
				  				aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()),aExpList);
				  				aSampleMap.put(aSampleName,aCycleMap);
				  				
				  			}
				  		}
				  		else {
				  			TreeMap aSampleMap = new TreeMap();
				  			TreeMap aCycleMap = new TreeMap();
				  			ArrayList aExpList = new ArrayList();
				  			aExpList.add(aExpNo+"");
				  			aCycleMap.put(Integer.parseInt(aVector.get(2).toString().trim()),aExpList);
				  			aSampleMap.put(aSampleName,aCycleMap);
				  			itsSelectedFileMap.put(aVector.get(0),aSampleMap);
				  		}
				  	
				  	
				  }
				  // Writes the scan-list files that the loader later passes to the extractor, so
				  // OK must happen before createSpectrumDilaog.
				  createSelectedFiles_SampleTxtFile(itsSelectedFileMap);
                  itsOption = 0;
                  dispose();
             } else if (theEvent.getSource().equals(itsHelpBtn)) {
				 try {
				    
					  // Opens the help index with the fixed key "W1"; a failure is only printed
					  // and the dialog stays open.
					  itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex,
					                        "W" + 1);
					  itsHelpDialog.showHelp();
				
				 } catch (Exception theExcep) {
					 theExcep.printStackTrace();
				 }
            }
        }
    }

        
         
    /** Initializes the componenets for the dialog */
    protected void initializeComponents() {
        // Runs the parent's setup before this dialog's own components are built.
        super.initializeComponents();
		
		itsFileCmb.setPreferredSize(new Dimension(180,24));
		itsFileCmb.addActionListener(itsBtnListener);
		
		// Assumes the first file's sample list is non-empty; the table rows below are read from
		// the position this combo selects.
		itsSampleCmb = new PComboBox(((ArrayList)itsSampleMap.get(itsFileCmb.getSelectedItem())).toArray());
		itsSampleCmb.addActionListener(itsBtnListener);
        itsSampleCmb.setPreferredSize(new Dimension(180,24));
        
        
         Vector aUnCol = new Vector();
         aUnCol.addElement("File Name");
         aUnCol.addElement("Sample Name");
         aUnCol.addElement("Cycle No.");
         aUnCol.addElement("Experiment No.");
         
         itsUnSelectedVector = new Vector();
         ArrayList aFileList = (ArrayList)itsCycleExpMap.get(itsFileCmb.getSelectedItem());
         
         // An empty sample combo gives index -1 here, so the initial file must have at least one
         // sample and a cycle list entry at the selected position.
         if(aFileList.get(itsSampleCmb.getSelectedIndex())!=null){
			 HashMap aCycleExpMap = (HashMap)aFileList.get(itsSampleCmb.getSelectedIndex());
             Iterator aIte = aCycleExpMap.keySet().iterator();
             while(aIte.hasNext()) {
					// Same expansion as in the sample branch of actions: cycles 0 to count-1,
					// experiments 1 to the matching count, four values per row.
					int aCycleCount = Integer.parseInt(aIte.next().toString());
	                for(int i=0; i<aCycleCount ; i++ ) {
	                	int aTotalExpCount = Integer.parseInt(aCycleExpMap.get(aCycleCount+"").toString().trim());
			     		for(int j=0; j<aTotalExpCount ; j++) {
					            Vector aVector = new Vector();
					            aVector.add(itsFileCmb.getSelectedItem());
					            aVector.add(itsSampleCmb.getSelectedItem());
					            aVector.add(i+"");
					            aVector.add((j+1)+"");
					            itsUnSelectedVector.add(aVector);
		                  }
	                }
             }
         }
         
         // The model is built over itsUnSelectedVector, and actions edits that vector directly
         // before firing refresh events.
         itsUnSelectedTableModel = new PDefaultTableModel(itsUnSelectedVector,aUnCol);
         
         Vector aSelCol = new Vector();
         aSelCol.addElement("File Name");
         aSelCol.addElement("Sample Name");
         aSelCol.addElement("Cycle No.");
         aSelCol.addElement("Experiment No.");
         
         itsSelectedVector = new Vector();
         
         // Starts empty; rows enter it only through the move buttons.
         itsSelectedTableModel = new PDefaultTableModel(itsSelectedVector,aSelCol);
         
         itsMoveToSelBtn = new JButton("  >  ");
		 itsMoveAllToSelBtn = new JButton("  >>  ");
		 // Giving both move buttons the width of the wider one keeps them aligned in the button
		 // column.
		 itsMoveToSelBtn.setPreferredSize(itsMoveAllToSelBtn.getPreferredSize());
		 itsMoveToSelBtn.addActionListener(itsBtnListener);
		 itsMoveAllToSelBtn.addActionListener(itsBtnListener);
		 

         itsRemoveBtn = new JButton("Remove");
         itsRemoveBtn.setMnemonic(KeyEvent.VK_R);
         itsRemoveBtn.setDefaultCapable(false);
		 itsRemoveAllBtn = new JButton("Remove All");
		 itsRemoveAllBtn.setDefaultCapable(false);
		 itsRemoveAllBtn.setMnemonic(KeyEvent.VK_A);
		 
		 itsRemoveBtn.addActionListener(itsBtnListener);
		 itsRemoveAllBtn.addActionListener(itsBtnListener);
		 itsRemoveBtn.setPreferredSize(itsRemoveAllBtn.getPreferredSize());
		 // Starts selected; its state is read at load time, not when OK is pressed.
		 itsLoadScanWithPrecIonMZCB = new JCheckBox(MenuBundle.getValue("LOAD_SCANS_WITH_PRECURSOR_ION"));
        itsLoadScanWithPrecIonMZCB.setMnemonic(KeyEvent.VK_P);
        itsLoadScanWithPrecIonMZCB.setSelected(true);
    }
        

    /**
     * This method initializes the dialog, by creating the panels in the dialog
     * and making the desired layout
    */
    protected void setLayout() {
		/*
		 * Main Panel holds the file/sample selection panel and the
		 * cycle/experiment tables; the button panel is added below it.
		 */
		 Container aContentPane = getContentPane();

		// The main panel and the OK/Cancel/Help row are stacked vertically in the content pane.
		aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

		
		JPanel aMainPanel = new JPanel();

		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));

		Border aSearchBorder = BorderFactory.createEtchedBorder(
				EtchedBorder.LOWERED);

		TitledBorder aSearchTitle = BorderFactory.createTitledBorder(aSearchBorder, "Select File and Sample");

		aSearchTitle.setTitleJustification(TitledBorder.LEFT);

		aMainPanel.setBorder(aSearchTitle);

		JPanel aCombinedPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		 JPanel aLblPnl = new JPanel(new GridLayout(2, 1, 5, 12));
		 JPanel aComboPnl = new JPanel(new GridLayout(2, 1, 5, 5));

		JLabel aFileLbl = new JLabel("File Name:");

		aFileLbl.setDisplayedMnemonic(KeyEvent.VK_F);
		aLblPnl.add(aFileLbl); 

		 JLabel aSampleLbl = new JLabel("Sample Name:");

		aSampleLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		aLblPnl.add(aSampleLbl);
		 
		JPanel aFileCmbPnl = new JPanel();

		aFileCmbPnl.setLayout(new BoxLayout(aFileCmbPnl, BoxLayout.Y_AXIS));
		aFileCmbPnl.add(itsFileCmb);
		aFileLbl.setLabelFor(itsFileCmb);
		
		aComboPnl.add(aFileCmbPnl);

		 //sampleName:
		JPanel aSampleCmbPnl = new JPanel();

		aSampleCmbPnl.setLayout(new BoxLayout(aSampleCmbPnl, BoxLayout.Y_AXIS));
		aSampleCmbPnl.add(itsSampleCmb);
		aSampleLbl.setLabelFor(itsSampleCmb);
		
		aComboPnl.add(aSampleCmbPnl);
        
		aCombinedPnl.add(aLblPnl);
		aCombinedPnl.add(aComboPnl);
		
		
		aMainPanel.add(aCombinedPnl);

		JPanel aTablePanel = new JPanel(new BorderLayout(15, 15));

		Border aBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		
		TitledBorder aTableTitle = BorderFactory.createTitledBorder(aSearchBorder, "Select Cycle/Experiment");

		aSearchTitle.setTitleJustification(TitledBorder.LEFT);

		aTablePanel.setBorder(aTableTitle);

		
		JPanel aUnSelectPanel = new JPanel();

		aUnSelectPanel.setLayout(new BorderLayout());
		  
		
		JPanel aTempPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTempLbl = new JLabel("List of cycles and experiments");
		aTempPnl.add(aTempLbl);
		aUnSelectPanel.add(aTempPnl,BorderLayout.NORTH);
		 
		JScrollPane aUnselectPane = new JScrollPane();

		itsUnSelectTable = new JTable(itsUnSelectedTableModel);

		itsUnSelectTable.getTableHeader().setReorderingAllowed(false);
		// Hide the File Name and Sample Name columns
        itsUnSelectTable.removeColumn(itsUnSelectTable.getColumnModel().getColumn(0));
		itsUnSelectTable.removeColumn(itsUnSelectTable.getColumnModel().getColumn(0));
		aUnselectPane.getViewport().add(itsUnSelectTable);
		aUnselectPane.setPreferredSize(new Dimension(250, 340));
		JPanel aScrollPanePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aScrollPanePanel.add(aUnselectPane);
		aUnSelectPanel.add(aScrollPanePanel, BorderLayout.CENTER);

		aTablePanel.add(aUnSelectPanel, BorderLayout.WEST);

		// A ten-row grid with four blank labels above and below keeps the two move buttons in the
		// middle of the column between the tables.
		JPanel aBtnPanel = new JPanel(new GridLayout(10, 1, 5, 
				5));

		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(itsMoveToSelBtn);

		aBtnPanel.add(itsMoveAllToSelBtn);
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		aBtnPanel.add(new JLabel(""));
		

		aTablePanel.add(aBtnPanel, BorderLayout.CENTER);

		JPanel aSelectPanel = new JPanel();

		aSelectPanel.setLayout(new BorderLayout());
		
		JPanel aTemp1Pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel aTemp1Lbl = new JLabel("Selected list of cycles and experiments");		
		aTemp1Pnl.add(aTemp1Lbl);
		aSelectPanel.add(aTemp1Pnl,BorderLayout.NORTH);

		JScrollPane aSelectPane = new JScrollPane();

		// The selected table shows all four columns, because it can hold rows from several files
		// and samples.
		itsSelectTable = new JTable(itsSelectedTableModel);

		itsSelectTable.getTableHeader().setReorderingAllowed(false);
		

		aSelectPane.getViewport().add(itsSelectTable);
		aSelectPane.setPreferredSize(new Dimension(350, 280));
		aScrollPanePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		aScrollPanePanel.add(aSelectPane);
		aSelectPanel.add(aScrollPanePanel, BorderLayout.CENTER);
		
		//Remove buttons and the precursor ion option below the selected table
		
		JPanel aRemovePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aRemovePanel.add(itsRemoveBtn);
		aRemovePanel.add(itsRemoveAllBtn);
		// Stacks the Remove buttons above the precursor ion check box under the selected table.
		JPanel aBottomPanel = new JPanel(new GridLayout(2,1,5,0));
		aBottomPanel.add(aRemovePanel);
		aBottomPanel.add(itsLoadScanWithPrecIonMZCB);
		
		aSelectPanel.add(aBottomPanel,BorderLayout.SOUTH);
		

		aTablePanel.add(aSelectPanel, BorderLayout.EAST);

		
		aMainPanel.add(aTablePanel);

		aContentPane.add(aMainPanel);

		// The OK, Cancel and Help row sits below the table panel.
		aContentPane.add(createButtonPanel());
		
	}

		
		
	


    /* This method initializes the button panel, by the desired button and 
         functioanlity to the same.
         @returns JPanel
    */
    protected JPanel createButtonPanel() {
        // Three equal cells for OK, Cancel and Help, pushed to the right edge by the outer
        // BorderLayout.
        JPanel aButtonPanel = new JPanel(new GridLayout(1, 3, 5, 5));
        aButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);
        aButtonPanel.add(itsHelpBtn);

        char aIgnoreChar[] = {'H'};
        int aIgnoreKey[] = {KeyEvent.VK_ESCAPE};

        // Passes 'H' and Escape to the inherited focus manager's ignore lists.
        itsTKFldFocusManager.setIgnoreChars(aIgnoreChar);
        itsTKFldFocusManager.setIgnoreKeyEvents(aIgnoreKey);

        TKFldMouseListener aMouseListener = new TKFldMouseListener();

        itsHelpBtn.addMouseListener(aMouseListener);

        JPanel aBtnPanel = new JPanel(new BorderLayout());

        aBtnPanel.add(aButtonPanel, BorderLayout.EAST);

        return aBtnPanel;
    }
                
       
        
       /**
        * Returns null until OK has been pressed with at least one row selected.
        */
       public HashMap getSelectedFileMap() {
       	   return itsSelectedFileMap;
       }
       
       public WiffSpectrumDialog createSpectrumDilaog() {

         Map aScanDataMap = null;
          
         // The progress dialog is shared with the loader, which posts messages to it and reads its
         // option to stop early.
         SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsParentFrame,
								"Load Selected Sample",
								MenuBundle
										.getValue("LOADING_SAMPLE"));
												
         LoadMultipleSampleDataProgBar aResults = null;
         aResults = new LoadMultipleSampleDataProgBar(itsSGProgressBarDlg);
         // The loader runs on its own thread while the progress dialog is shown on this one.
         Thread aSearched = new Thread(aResults);
			
		itsParentFrame.getStatusBar().setStatusBarLbl(
				MenuBundle.getValue("LOADING_SAMPLE"));

		aSearched.start();

		// The result maps are read as soon as this call returns.
		itsSGProgressBarDlg.showSGProgressBarDlg();

		itsParentFrame.getStatusBar().setStatusBarLbl("Ready");
		itsParentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// When the progress dialog reports option 1 or 2, the loader thread is stopped.
		if (itsSGProgressBarDlg.getOption() == 2
				|| itsSGProgressBarDlg.getOption() == 1) {
			aSearched.stop();
		}

		// This returns the outer itsSelSampleMap, so results from earlier loads by this dialog
		// stay in it.
		aScanDataMap = aResults.getSampleMap();
		Map aSelectedSampleArrayMap = aResults.getSelSampleArrayMap();
		Map aSelectedSampleNameArrayMap = aResults.getSelSampleNameArrayMap();
	    // The spectrum dialog gets the parsed scans, the sorted sample indices and names per file,
	    // the scan path settings and a fixed help page name.
	    itsWiffSpectrumDialog = new WiffSpectrumDialog(itsParentFrame, aSelectedSampleArrayMap, aSelectedSampleNameArrayMap, aScanDataMap, itsScanFilePath, itsScanFileType,"Open_newMSMSprofile.html",itsFolderLocation);
	    aSelectedSampleNameArrayMap = null;
	    int[] aSelectedSampleArray = null;
	    aSelectedSampleArrayMap = null;
	    aScanDataMap = null;
	    return itsWiffSpectrumDialog;
	    
	}
       
       //Loading Multiple Samples
       class LoadMultipleSampleDataProgBar implements Runnable{
       	private SGProgressBarDlg aSGProgressBarDlg;
		/**
		 * Reassigned to a new array for each file, so every map entry keeps its own array.
		 */
		int[] aSelectedSampleArray;
		Map aSelValuesMap = null;
		Map aSelectedSampleArrayMap=null;
		Map itsSelectedSampleNameArrayMap = null;
		
       	
        public LoadMultipleSampleDataProgBar(
				SGProgressBarDlg theSGProgressBarDlg) {
			 aSGProgressBarDlg = theSGProgressBarDlg;

		}
       	
       	/**Loads the selected samples in the background.*/
		public void run() {
		 
		 	execute();
		}
		/**
	 	 * This method extracts the selected scans of each selected Wiff file
		 * and parses them into sample maps.
		 */
		private void execute() {
			try {
				// Gives file name mapped to the array of selected sample names, in the string
				// order of the TreeMap keys.
				aSelValuesMap = getSelectedValuesMap();
				//Sample data
				Iterator aIt = aSelValuesMap.keySet().iterator();
				int aSampleSize = 0;
				aSelectedSampleArrayMap = new LinkedHashMap();
				itsSelectedSampleNameArrayMap = new LinkedHashMap();
				int aCounter=1;
				
				while(aIt.hasNext()) {
					
					// The counter goes from 1 to the number of files; for three files the first
					// message reads "1 out of 3".
					aSGProgressBarDlg.setMessage("Loading samples of file "+aCounter++ +" out of " +aSelValuesMap.size()+" files...");
					String aFileName = (String)aIt.next();
					Object[] selection = (Object[])aSelValuesMap.get(aFileName);
					int itsSelectedSampleSize = selection.length;
					aSelectedSampleArray = new int[itsSelectedSampleSize];
					Map aSelectedSampleNameMap = new LinkedHashMap();
					List aSortedList = new ArrayList();

					// Sample names must start with a number followed by '#'; "4#liver" is stored
					// under key "4" and becomes index 3.
					for(int i = 0;i<itsSelectedSampleSize;i++){
					   String aStr = selection[i].toString();
					   aSelectedSampleNameMap.put(aStr.substring(0,aStr.indexOf("#")),aStr);
					   aStr = aStr.substring(0,aStr.indexOf("#"));
					   aSelectedSampleArray[i] = Integer.parseInt(aStr)-1;
					   aSortedList.add(new Integer(aSelectedSampleArray[i]));
					}
					//Sort the array
					java.util.Collections.sort(aSortedList);
					for(int i = 0;i<aSortedList.size();i++){
					   aSelectedSampleArray[i] = Integer.parseInt(aSortedList.get(i).toString());	
					}
					
					String aScanFilePath = itsScanFilePath + aFileName + ".txt" ;
					
				 	// Path of the wiff file of the selected sample.
				    String aWiffScanFilePath = itsFolderLocation+File.separator+aFileName +".wiff";
					// Stopping here returns without the completion steps at the end, so the
					// progress dialog is not marked complete.
					if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
					      return;
					}
					
					ArrayList aTempList = (ArrayList)itsSampleMap.get(aFileName);
					
					// The total number of selected cycle and experiment pairs for this file,
					// passed as -TotalScans.
					int aSelectedScanCount = getSelectedFileScanCount(aFileName,(TreeMap)itsSelectedFileMap.get(aFileName));
					
					try {
						
						String aFileSep = System.getProperty("file.separator");
						String aUserDir = System.getProperty("user.dir");
						String aWiffExeName = aUserDir + aFileSep + MenuBundle.getValue("NATIVE_LIB_FOLDER_NAME") + aFileSep + MenuBundle.getValue("BRUKER_EXE_FOLDER_NAME") + aFileSep + MenuBundle.getValue("WIFF_EXE_NAME");
						
						
						// Built the same way as in createSelectedFiles_SampleTxtFile, so it names
						// the scan list written when OK was pressed.
						String aSelectedScanFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME") + System.getProperty("file.separator");
						aSelectedScanFilePath = aSelectedScanFilePath + aFileName + "_Selected" + ".txt";
						String aPrecursorFilter ="n";
						String aNewTOFWiff_File ="n";
						
						
						if(itsLoadScanWithPrecIonMZCB.isSelected())
						{
							aPrecursorFilter = "y";
						}
						
						// A ".mtd" file next to the .wiff file sets the extractor flag to "y".
						if(isMTDFileExists(aWiffScanFilePath))
						{
							aNewTOFWiff_File="y";
						}
						
						// The extractor reads the .wiff file and the scan list and writes its
						// output to aScanFilePath, the file the parser then reads.
						String aCommand = aWiffExeName+ " -getScansData "+"\"" + aWiffScanFilePath + "\" -o \"" + aScanFilePath + "\" -TotalScans "+ aSelectedScanCount+" -ScansNos \""+aSelectedScanFilePath+"\" -isPrecursorFilter "+aPrecursorFilter+" -isNewTOFWiff_File "+aNewTOFWiff_File;
                        
						System.out.println(aCommand);
						Process aProcess = Runtime.getRuntime().exec(aCommand);
										
						// Wait for the extractor to finish by draining its output
						BufferedReader aBufferedReader = new BufferedReader(new InputStreamReader(aProcess.getInputStream()));
						String aStr = "";
						while((aStr=aBufferedReader.readLine())!=null){
						  
						}
						
						// The scan list is deleted once the extractor has finished with it.
						File aFileToBeDeleted = new File(aSelectedScanFilePath);
						
						if(aFileToBeDeleted.exists())
						{	
							aFileToBeDeleted.delete();
							
						}
						
					}catch(Exception e) {
					
					// A failed extraction is only printed; parsing of aScanFilePath still goes
					// ahead.
					e.printStackTrace();
					}
				 
					// Code to parse the file
					
					WiffTxtFileParser aWiffTxtFileParser = new WiffTxtFileParser(itsLoadScanWithPrecIonMZCB.isSelected());
					
					if (aSGProgressBarDlg.getOption() == 2 || aSGProgressBarDlg.getOption() == 1) {
					      return;
					}
					
					aWiffTxtFileParser.readFile(aScanFilePath);
					
					Map aSampleMap = aWiffTxtFileParser.getSampleMap();
					
					// A file is recorded only when its parse returned samples and at least one
					// sample was selected, so the three result maps share the same keys.
					if(aSampleMap.size()>0 && aSelectedSampleArray.length>0) {
						itsSelSampleMap.put(aFileName,aSampleMap);
						aSelectedSampleArrayMap.put(aFileName,aSelectedSampleArray);
						itsSelectedSampleNameArrayMap.put(aFileName,aSelectedSampleNameMap);
						
					}
					
					
				}
				
			} catch(Exception e) {
			
				e.printStackTrace();
			}
			
			// Turns the progress bar finite and offers Close; it is disposed directly if its check
			// box is selected.
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");

			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			} else {
				aSGProgressBarDlg.enableStopOrCloseButton();
			}
		}
		public Map getSampleMap() {
			return itsSelSampleMap;
		}
		
		public Map getSelSampleArrayMap() {
			return aSelectedSampleArrayMap;
		}
		public Map getSelSampleNameArrayMap() {
			return itsSelectedSampleNameArrayMap;
		}
	   
	}
	 /**
	  * Gives, for each file, the sample names chosen for it; a file is left out when it has no
	  * samples.
	  */
	 private Map getSelectedValuesMap() {
		Map aSelValuesMap = new HashMap();
	
		Iterator aIt = itsSelectedFileMap.keySet().iterator();

		int aTabCount = 0;
		while(aIt.hasNext()) {

			String aFileName = (String)aIt.next();
			List aSelSampleList = new ArrayList();

			TreeMap aTableVector = (TreeMap)itsSelectedFileMap.get(aFileName);
			aSelSampleList.addAll(aTableVector.keySet());

			if(!aSelSampleList.isEmpty()){

				aSelValuesMap.put(aFileName,aSelSampleList.toArray());
			}

			aTabCount = aTabCount + 1;

		}
		return aSelValuesMap;

	}
	
	/**
	 * Returns the shared map the background loader fills; it stays empty until
	 * createSpectrumDilaog has run.
	 */
	public Map getSampleMap() {
		
		return itsSelSampleMap;
	}

	
	/**
	 * This method is used to create the Selected Wiff Files and their samples in a 
	 * .txt file to be used in the future.
	 * */
	private boolean createSelectedFiles_SampleTxtFile(Map theSelectedFileMap){
		
		// Writes one scan-list file per data file; it returns false if writing any of them threw,
		// and keeps going with the rest.
		boolean isSuccess = true;
		java.util.Iterator aSelectedFileMapIterator = theSelectedFileMap.keySet().iterator();
		
		while(aSelectedFileMapIterator.hasNext()){
    		
    		/** Getting the Wiff file name */
    		String aWiffFileName = aSelectedFileMapIterator.next().toString().trim();
    				    		
			/** Getting the path of the output.txt file to save the wiff file name and sample data   */
			String aOutputTxtFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + MenuBundle.getValue("OUTPUT_FOLDER_NAME") + System.getProperty("file.separator");
			aOutputTxtFilePath = aOutputTxtFilePath + aWiffFileName + "_Selected" + ".txt";
			File aOutputTxtFile = new File(aOutputTxtFilePath);
	    	    	
	    	/**  Retreiving all the samples accross from the each Wiff file names, and writing all the samples(with
	    	 * their respective cycles and experiments) into the aOutputTxtFile */
    	   	
    	   	try{

    			/** Creating the file-writer and buffered-writer objects */
    			java.io.FileWriter aFileWriter = new java.io.FileWriter(aOutputTxtFile);
    			java.io.BufferedWriter aBufferedWriter = new java.io.BufferedWriter(aFileWriter);

    			java.util.Map aSampleMap = (Map)theSelectedFileMap.get(aWiffFileName);
    			java.util.Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
    			java.util.Map aSortedSampleMap = new java.util.TreeMap(); 
    			/** Writing the header line into the aOutputTxtFile */
    			aBufferedWriter.write("Sample\tCycle No.\tExperiment No.\n");
    			while(aSampleMapIterator.hasNext()){
    			    
    			   String aSampleName = aSampleMapIterator.next().toString().trim();
    			   int aSampleNo;
    			   // The number before '#' is the sample number; names without '#' all share -1,
    			   // so only the last of them is kept.
    			   if(aSampleName.indexOf("#") != -1){
    			        	
    			   		aSampleNo = Integer.parseInt(aSampleName.substring(0,aSampleName.indexOf("#")));
    			   }else{
    			   		
    			   		aSampleNo =-1;
    			   }
    			   // An Integer-keyed TreeMap lists samples by number, so sample 2 is written
    			   // before sample 10.
    			   aSortedSampleMap.put(aSampleNo,aSampleMap.get(aSampleName));
    			    			    
    			}
    			java.util.Iterator aSortedSampleMap_Iterator = aSortedSampleMap.keySet().iterator();
    			while(aSortedSampleMap_Iterator.hasNext()){
    				    				
    				int aSampleNoNew = (Integer)aSortedSampleMap_Iterator.next();
    				java.util.Map aCycleMap = (Map)aSortedSampleMap.get(aSampleNoNew);
    				java.util.Iterator aCycleMapIterator = aCycleMap.keySet().iterator();
    				while(aCycleMapIterator.hasNext()){
    				    				    	
    					String aCycleNo = aCycleMapIterator.next().toString().trim();
    					// Cycle keys were stored as Integer, so the trimmed string is parsed back
    					// to find the list.
    					java.util.List aExpList = (List)aCycleMap.get(Integer.parseInt(aCycleNo));
    					for(int i = 0; i < aExpList.size(); i++){
    					    	
        					// Sample "3#abc" with cycle 0 and experiments "0" and "1" gives the
        					// lines "3,0,0" and "3,0,1".
        					aBufferedWriter.write((""+aSampleNoNew)+","+aCycleNo+","+aExpList.get(i).toString().trim()+"\n");
        				}
    				}
    			}    	    		
    				
    			/** Flushing the fileWriter and the bufferedWriter objects */
    			aFileWriter.flush();
    			// Both writers are flushed before closing so buffered lines reach the file.
    			aBufferedWriter.flush();
    					    				
    			/** Closing the file writer objects */
    			aFileWriter.close();
    			aBufferedWriter.close();
    			
    		}catch(Exception e){
    	    	
    	    		e.printStackTrace();
    			isSuccess = false;
    		}   			
	  }
		
		return isSuccess;
	 
	}
	
	/**
	 * Counts the experiment entries over all samples and cycles; cycle 0 with ["0","1"] plus cycle
	 * 1 with ["0"] gives 3.
	 */
	private int getSelectedFileScanCount(String theFileName,Map theSampleMap) {
		int aScanCount=0;
		try {
		
		Map aSampleMap = theSampleMap;
		
		Iterator aSampleMapIterator = aSampleMap.keySet().iterator();
		while(aSampleMapIterator.hasNext()){
		    
			String aSampleName = aSampleMapIterator.next().toString().trim();
			Map aCycleMap = (Map)aSampleMap.get(aSampleName);
			
			Iterator aCycleMapIterator = aCycleMap.keySet().iterator(); 
			
			while(aCycleMapIterator.hasNext()){
			    	
				String aCycleNo = aCycleMapIterator.next().toString().trim();
				List aExpList = (List)aCycleMap.get(Integer.parseInt(aCycleNo));
				for(int i = 0; i < aExpList.size(); i++){
					aScanCount++;
				    	
				}
			}
		}
		return aScanCount;
		
		} catch(Exception e) {
			// On failure the exception is printed and the count reached so far is returned.
			e.printStackTrace();
		}
		return aScanCount;
	}
	
	/**
	 * Checks for a sidecar named after the full .wiff path plus ".mtd", for example
	 * "run.wiff.mtd".
	 */
	private boolean isMTDFileExists(String theWiffScanFilePath)
	{
		String aMTDFileLocation = theWiffScanFilePath+".mtd";
		
		File aFile = new File(aMTDFileLocation);
		
		if(aFile.exists()){
			return true;
	 	}
		else{
			return false;
		}
		
	} 
}
