/*
 * Shows the generated peptides in a nine-column table model whose last column carries the peptide
 * id and is removed from the view, with the protein's glycosylation sites listed above in a
 * read-only field. The constructor builds the components, then lays them out, which loads the
 * rows, and only then records which rows have a second site; cell editability depends on that
 * record. Button events go through actions, which gates OK on getSelectedPeptideIDList. After the
 * dialog closes, a caller can read the ticked ids and call getUpdatedGeneratePeptideList, which
 * writes the edited galmetia types back into the same PeptideInfo objects.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.GSiteInformation;
import com.braderen.glycomics.parser.data.PepGSiteInformation;
import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Lets the user tick generated peptides and choose galmetia types for up to two glycosylation sites
 * each; OK is refused until at least one row is ticked.
 */
public class PeptideSelectionDlg extends PAbstractDlg{
    
    /**
     * Model index of the Boolean tick column, used by the editability rule and by the select/clear
     * and selected-id loops.
     */
    private static final int SELECTION_COLUMN = 0;
    /**
     * Model index of the peptide id; the column is dropped from the view only, so model reads at
     * this index keep working.
     */
    private static final int HIDDEN_PEPTIDE_ID_COLUMN = 8;
    /**
     * Height in pixels shared by the label and text-field sizes.
     */
    private static final int COMPONANT_HEIGHT = 22;
    
    private JTextField itsProteinGSitePosTxtFld;
    private String itsColon = ":";
    private Dimension itsLabelPanelDimention;
    private Dimension itsTextFieldsDimention;
    private List itsGeneratedPeptidesList; //list of PeptideInfo
    
    private PDefaultTableModel itsPeptideTableModel;
    private JTable itsPeptideDataTable;
    private List itsGSiteList; 
    /**
     * Model row indexes, boxed as Integer, whose second-site cell is filled; set at the end of
     * construction and consulted by isCellEditable for column 6.
     */
    private List itsGSyte2ValidInfoList;
    /**
     * Model column indexes matching the header order built in initializeComponents and the value
     * order built in populatePeptideDataTable.
     */
    private final int GALMETIA_TYPE_1_COL_INDEX = 4;
    private final int GALMETIA_TYPE_2_COL_INDEX = 6;
    private final int GALMETIA_SEQUENCE_COL_INDEX = 2;
    private final int GALMETIA_SITE_2_COL_INDEX = 5;

    /**
     * Constructor of the dialog.
     * 
     * @param theTopFrame reference to the parent frame of the dialog
     * @param theGeneratedPeptidesList list containing generated peptides
     * @param theGSiteList list containing the glycosylation sites of the protein
     */
    
    public PeptideSelectionDlg(TopFrame theTopFrame, List theGeneratedPeptidesList, List theGSiteList) {
        super(theTopFrame, MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE"));
        
        itsGeneratedPeptidesList = theGeneratedPeptidesList;
        itsGSiteList = theGSiteList;
        initializeComponents();
        setLayout();
        // Must follow setLayout: rows are only loaded while the table panel is built there, so an
        // earlier call would record no rows.
        itsGSyte2ValidInfoList = getGSite2ValidInfoList();
    }
    
    /**
     * Initialize all components of the dialog.
     */
    
    protected void initializeComponents() {

        // The 120-pixel width is reused by createProteinGSiteInfoPanel to fix the label width, so
        // this must be set before setLayout runs.
        itsLabelPanelDimention = new Dimension(120, COMPONANT_HEIGHT);
        itsProteinGSitePosTxtFld = new JTextField();
       
        Vector aPepColVector = new Vector();  
        Vector aPepDataVector = new Vector();  
        aPepColVector.add(MenuBundle.getValue("SPECIFY_MZ_CHARGE_DLG_TITLE"));  
        aPepColVector.add(MenuBundle.getValue("START_END"));  
        aPepColVector.add(MenuBundle.getValue("PEPTIDE_SEQUENCE_1"));  
        aPepColVector.add(MenuBundle.getValue("G_SITE_1"));  
        aPepColVector.add(MenuBundle.getValue("GALMETIA_T_1"));  
        aPepColVector.add(MenuBundle.getValue("G_SITE_2"));  
        aPepColVector.add(MenuBundle.getValue("GALMETIA_T_2"));  
        aPepColVector.add(MenuBundle.getValue("PEP_MASS"));  
        // Blank header for the peptide id at index 8, which is removed from the view once the rows
        // are loaded.
        aPepColVector.add("");  
        
        
        // The model starts with no rows; populatePeptideDataTable fills it during setLayout.
        itsPeptideTableModel = new PeptideSelectionTableModel(aPepDataVector, aPepColVector);
        // The 4 by 8 default model is replaced at once by setModel, and the column model is
        // rebuilt from the new model, so the column lookups below see its nine columns.
        itsPeptideDataTable = new JTable(4, 8);
        itsPeptideDataTable.getTableHeader().setReorderingAllowed(false);
        itsPeptideDataTable.setModel(itsPeptideTableModel);
        // Columns 4 and 6 hold the galmetia type of the first and second site and share the same
        // editor and renderer pair.
        itsPeptideDataTable.getColumnModel().getColumn(4).setCellEditor(new GalmetiaTypeEditor());
        itsPeptideDataTable.getColumnModel().getColumn(4).setCellRenderer(new GalmetiaTypeRenderer());
        itsPeptideDataTable.getColumnModel().getColumn(6).setCellRenderer(new GalmetiaTypeRenderer());
        itsPeptideDataTable.getColumnModel().getColumn(6).setCellEditor(new GalmetiaTypeEditor());
        itsPeptideDataTable.getColumnModel().getColumn(2).setCellRenderer(new MyToolTipRenderrer());
        super.initializeComponents(); 
    }

    /**
     * Lays out the components of the dialog.
     */
    
    protected void setLayout() {
        setResizable(false);

        Container aCP = getContentPane();
        JPanel aInnerPanel = new JPanel();
        aInnerPanel.setLayout(new BoxLayout(aInnerPanel, BoxLayout.Y_AXIS));
        aInnerPanel.add(createProteinGSiteInfoPanel()); 
        aInnerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PEPTIDE_PROP_DLG_TITLE")));
        aInnerPanel.add(createGeneratedPeptideTablePanel()); 
      
        JPanel aMainPanel = new JPanel(new BorderLayout());
        aMainPanel.add(aInnerPanel, BorderLayout.CENTER);
        aMainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
        aCP.add(aMainPanel);
        // pack sizes the window from preferred sizes first; the explicit size set below then
        // overrides that result.
        pack();
        
        // Width is 80% of the screen width, truncated: on a 1920-pixel screen it is 1536, giving
        // the site text field 768 pixels and the dialog 1536 by 400.
        int aWidth = (int)(Toolkit.getDefaultToolkit().getScreenSize().width *0.8);
        itsTextFieldsDimention = new Dimension (aWidth/2, COMPONANT_HEIGHT);  
        itsProteinGSitePosTxtFld.setPreferredSize(itsTextFieldsDimention);
                
        setSize(aWidth, 400);
        
    }
    
    /**
     * Handles the add, select all and clear all buttons.
     * 
     * @param theEvent the button event
     */
    
    protected void actions(ActionEvent theEvent) {

        // OK is accepted only when at least one row is ticked.
        if(theEvent.getSource().equals(itsOkBtn))
        {
            if(getSelectedPeptideIDList().isEmpty())
            {
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ATLEAST_ONE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                // Focus goes back to OK and the dialog stays open.
                itsOkBtn.requestFocus();
                return;
            }
            // Reached only with a non-empty selection, so a caller seeing itsOption set to 0 also
            // has at least one ticked id.
            itsOption = 0;
            dispose();
        }

        // Select all and clear all are recognised by action command, which for a JButton defaults
        // to its label, so these bundle keys must match the ones used to label the buttons.
        if(theEvent.getActionCommand().equals(MenuBundle.getValue("SELECT_ALL")))
        {
            doSelectClearAll(true);
        }
        
        if(theEvent.getActionCommand().equals(MenuBundle.getValue("CLEAR_ALL")))
        {
            doSelectClearAll(false);
        }
    }
    
    /**
     * Creates the panel showing the glycosylation sites of the protein.
     * 
     * @return the panel
     */
    
    public JPanel createProteinGSiteInfoPanel() {
        
        // A temporary 130-pixel width for the site field; setLayout replaces it after pack with
        // half of 80% of the screen width.
        itsTextFieldsDimention = new Dimension(130, COMPONANT_HEIGHT);
        
        //inner panel to be shown in the center panel
        JPanel aFinalPanel = new JPanel();
        aFinalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            
        //adding labels
        JPanel aLabelPanel = new JPanel();
        aLabelPanel.setLayout(new GridLayout(1, 1));
        
        JLabel aNameLabel = new JLabel("  "+ MenuBundle.getValue("SITE_OF_GLYCOSYLATION") + itsColon);
        aNameLabel.setLabelFor(itsProteinGSitePosTxtFld);
        aLabelPanel.add(aNameLabel);
        // Keeps the label's own height but fixes its width to the one set in initializeComponents.
        aLabelPanel.setPreferredSize(new Dimension(itsLabelPanelDimention.width, aLabelPanel.getPreferredSize().height));
        aFinalPanel.add(aLabelPanel);

        //adding text fields
        JPanel aFldPanel = new JPanel();
        aFldPanel.setLayout(new GridLayout(1, 1));
        JPanel aTemp1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTemp1Panel.add(itsProteinGSitePosTxtFld);
        itsProteinGSitePosTxtFld.setPreferredSize(itsTextFieldsDimention);
        // Read-only: the field only displays the protein's sites.
        itsProteinGSitePosTxtFld.setEditable(false);
        
        JPanel aTempPanel = new JPanel(new BorderLayout());
        aTempPanel.add(aTemp1Panel, BorderLayout.WEST);
        aTempPanel.add(Box.createRigidArea(new Dimension(25, 22)), BorderLayout.CENTER);
    
        aFldPanel.add(aTempPanel);
        
        aFinalPanel.add(aFldPanel); 
        // Fills the field from the site list passed to the constructor; nothing else in this class
        // changes its text.
        updateGSitePositions(itsGSiteList); 
        return aFinalPanel;
    }
    

    /**
     * Creates the panel holding the add, cancel and help buttons.
     * 
     * @return the panel
     */
    
    private JPanel createButtonPanel() {
        
        JPanel aOKCancelBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // OK and Help take Cancel's preferred size so the three buttons match, and OK is
        // relabelled as Add.
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsOkBtn.setText(MenuBundle.getValue("ADD"));
        aOKCancelBtnPanel.add(itsOkBtn);
        aOKCancelBtnPanel.add(itsCancelBtn);
        aOKCancelBtnPanel.add(itsHelpBtn);
        
        JPanel aFinalBtnPanel = new JPanel(new BorderLayout());
        aFinalBtnPanel.add(aOKCancelBtnPanel, BorderLayout.EAST);
        
        return aFinalBtnPanel;
    }

    /**
     * Shows the glycosylation sites as a comma separated list.
     * 
     * @param theGSiteList list of GSiteInformation elements
     */
    
    private void updateGSitePositions(List theGSiteList)
    {
        String aGSitePos = "";
        
        // A null or empty list leaves the field's text as it was.
        if((theGSiteList != null) && !theGSiteList.isEmpty())
        {
            Iterator aIterator = theGSiteList.iterator();
            GSiteInformation aGSiteInfo;
            
            while(aIterator.hasNext())
            {
                aGSiteInfo = (GSiteInformation) aIterator.next();
                
                // A separator goes before every site but the first: sites 23, 45 and 78 give "23,
                // 45, 78".
                if(aGSitePos.length() > 0)
                {
                    aGSitePos = aGSitePos + ", " + aGSiteInfo.getGSite(); 
                }
                else
                {
                    aGSitePos = aGSitePos + aGSiteInfo.getGSite(); 
                }
            }
            
            itsProteinGSitePosTxtFld.setText(aGSitePos);
        }
    }
    
    /**
     * @return list containing PeptideInfo elements
     */
    
    public List getGeneratedPeptidesList()
    {
        return itsGeneratedPeptidesList;
    }
    
    /**
     * Sets the sort header renderer with arrow images on every column.
     */
    
    private void setPepHeaderImages(){
       
        // One header renderer, taken from the table's model, is shared by every column; setImages
        // registers the down and up arrow images for each column index.
        SortButtonRenderer aHeaderRenderer = ((PDefaultTableModel)itsPeptideDataTable.getModel()).getHeaderRenderer();
        for(int i=0;i<itsPeptideDataTable.getModel().getColumnCount();i++){
            itsPeptideDataTable.getColumnModel().getColumn(i).setHeaderRenderer(aHeaderRenderer);
            aHeaderRenderer.setImages(i, "ArrowDown.gif", "ArrowUp.gif",  "");
        }
    }

    /**
     * Creates the panel holding the generated peptide table and the select/clear all buttons.
     * 
     * @return the panel
     */

    public JPanel createGeneratedPeptideTablePanel()
    {
        //adding a border to the center panel   
        TitledBorder aTitleBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                                    MenuBundle.getValue("SELECT_THE_PEPTIDES"));
       
        JPanel aTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JScrollPane aPane = new JScrollPane();
        aPane.getViewport().add(itsPeptideDataTable);
        
        // Preferred widths for the eight visible columns; the id column gets none because it is
        // removed from the view below.
        itsPeptideDataTable.getColumnModel().getColumn(0).setPreferredWidth(25);
        itsPeptideDataTable.getColumnModel().getColumn(1).setPreferredWidth(35);
        itsPeptideDataTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        itsPeptideDataTable.getColumnModel().getColumn(3).setPreferredWidth(30);
        itsPeptideDataTable.getColumnModel().getColumn(4).setPreferredWidth(45);
        itsPeptideDataTable.getColumnModel().getColumn(5).setPreferredWidth(30);
        itsPeptideDataTable.getColumnModel().getColumn(6).setPreferredWidth(45);
        itsPeptideDataTable.getColumnModel().getColumn(7).setPreferredWidth(60);
            
        aTablePanel.setBorder(aTitleBorder);
        aTablePanel.add(aPane);
        
        
        // The scroll pane is 76% of the screen width, e.g. 1459 pixels on a 1920-pixel screen,
        // slightly under the 80% dialog width set in setLayout.
        int aWidth = (int)(Toolkit.getDefaultToolkit().getScreenSize().width *0.76);
        aPane.setPreferredSize(new Dimension(aWidth, 200));
        
        // Rows are loaded before the id column is removed; removeColumn changes only the view's
        // column model, so the model keeps all nine values per row.
        populatePeptideDataTable();
        itsPeptideDataTable.removeColumn(itsPeptideDataTable.getColumnModel().getColumn(HIDDEN_PEPTIDE_ID_COLUMN));
        
        JPanel aSelectionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)); 
        JButton aSelectAll = new JButton(MenuBundle.getValue("SELECT_ALL"));
        aSelectAll.setMnemonic(KeyEvent.VK_S);
        JButton aClearAll = new JButton(MenuBundle.getValue("CLEAR_ALL"));
        aClearAll.setMnemonic(KeyEvent.VK_R);
        aClearAll.setPreferredSize(aSelectAll.getPreferredSize());
        // Both buttons use the shared listener, so their clicks reach actions.
        aSelectAll.addActionListener(itsBtnListener);
        aClearAll.addActionListener(itsBtnListener);
        aSelectionPanel.add(aSelectAll);
        aSelectionPanel.add(aClearAll);
        
        JPanel aMainPanel = new JPanel(new BorderLayout());
        aMainPanel.add(aTablePanel, BorderLayout.CENTER);
        aMainPanel.add(aSelectionPanel, BorderLayout.SOUTH);
        return aMainPanel;
    }
    
    
    /**
     * Fills the table with one row per generated peptide; the last column holds the peptide id.
     */
    
    private void populatePeptideDataTable()
    {
        List aPeptidesList = getGeneratedPeptidesList();
        
        // A null list leaves the table with no rows.
        if(aPeptidesList != null)
        {
            Vector aDataVector = new Vector();
            Iterator aIterator = aPeptidesList.iterator();
            while(aIterator.hasNext())
            {
                Vector aRowVector = new Vector();
                PeptideInfo aPeptideInfo = (PeptideInfo)aIterator.next();
                // A Boolean first cell makes getColumnClass report Boolean for column 0, so JTable
                // shows and edits it as a checkbox.
                aRowVector.add(new Boolean(false));             
                // The range is shown as start-end, e.g. start 5 and end 12 give "5-12".
                aRowVector.add(aPeptideInfo.getStartPos() + "-" + aPeptideInfo.getEndPos());
                aRowVector.add(aPeptideInfo.getPeptideSeq());
                // Each site adds its relative position and galmetia type; one site gets two blanks
                // for the second pair and no site gets four, so rows for peptides with up to two
                // sites have nine cells with mass at index 7 and id at index 8.
                if(aPeptideInfo.getSiteOfGlyList() != null && !aPeptideInfo.getSiteOfGlyList().isEmpty())
                {
                    for(int i=0;i<aPeptideInfo.getSiteOfGlyList().size();i++)
                    {
                            PepGSiteInformation aGsiteInfo = (PepGSiteInformation)aPeptideInfo.getSiteOfGlyList().get(i);
                            aRowVector.add(aGsiteInfo.getSiteOfGlyRel());
                            aRowVector.add(aGsiteInfo.getGalmetiaType());
                            if(aPeptideInfo.getSiteOfGlyList().size() == 1){
                                aRowVector.add("");
                                aRowVector.add("");
                            }
                }
                }
                else
                {
                    aRowVector.add("");
                    aRowVector.add("");
                    aRowVector.add("");
                    aRowVector.add("");
                }
               
                // Mass is stored as a string, so the mass column reports String as its class.
                aRowVector.add(aPeptideInfo.getPeptideMass() + "");
                aRowVector.add(aPeptideInfo.getPeptideID());
                
                aDataVector.add(aRowVector);
            }
            
            // Old rows are cleared before the new vector is installed, and listeners are told the
            // whole table changed.
            itsPeptideTableModel.getRowDataVector().removeAllElements();
            itsPeptideTableModel.setDataVector(aDataVector);
            itsPeptideTableModel.fireTableDataChanged();
        }
    }
    
    // Model for itsPeptideDataTable
	class PeptideSelectionTableModel extends PDefaultTableModel
	{	
		public PeptideSelectionTableModel(Vector theRowData, Vector theColVector)
		{
			super(theRowData, theColVector);
		}
		
		/**
		 * The column class comes from the value in the first row; a null there makes this return
		 * null.
		 */
		public Class getColumnClass(int c) {
			if(getValueAt(0, c) != null)
			{
				return getValueAt(0, c).getClass();
			}
			else
			{
				return null;}
			}
		public boolean isCellEditable(int row, int col)
			{	
				// The tick and first galmetia type are always editable; the second type only on rows
				// listed in itsGSyte2ValidInfoList, i.e. rows with a second site.
				if((col == SELECTION_COLUMN)|| (col ==4) || (col ==6 && itsGSyte2ValidInfoList.indexOf(row)!= -1)){      
				return true;
			}else{
				return false;
				}
		}
    }

    /**
     * @return list of the ids of the selected peptides
     */
    
    public List getSelectedPeptideIDList()
    {
        // Reads the model rather than the view, so the hidden id at index 8 stays reachable and
        // view column order does not matter.
        List aList = new ArrayList();
        Vector aRowVector = itsPeptideTableModel.getDataVector();
        boolean isSelected;
        
        for(int i=0;i<aRowVector.size();i++) 
        {
            // Each tick cell must hold a Boolean, as populatePeptideDataTable and doSelectClearAll
            // store.
            isSelected = ((Boolean)itsPeptideTableModel.getValueAt(i, SELECTION_COLUMN)).booleanValue();
            
            if(isSelected)
            {
                aList.add(itsPeptideTableModel.getValueAt(i,HIDDEN_PEPTIDE_ID_COLUMN));
            }
        }
        return aList;
    }
    
    /**
     * Selects or clears all rows.
     * 
     * @param isSelected true to select all rows, false to clear them
     */
    
   
    public void doSelectClearAll(boolean isSelected)
	{				
		Vector aRowVector = itsPeptideTableModel.getDataVector();
		for(int i=0;i<aRowVector.size();i++) 
		{
			// The loop covers every model row.
			itsPeptideTableModel.setValueAt(new Boolean(isSelected), i, SELECTION_COLUMN);
		}
		// A single data-changed event after the loop refreshes every tick at once.
		itsPeptideTableModel.fireTableDataChanged(); 			
	}
    
    /**
     * Copies the galmetia types chosen in the table back into the generated peptides.
     * 
     * @return list of the updated PeptideInfo elements
     */
    
    public List getUpdatedGeneratePeptideList(){
        // Pairs list entry i with model row i, so it relies on the rows keeping the order in which
        // populatePeptideDataTable added them.
        Vector aDataVector = itsPeptideTableModel.getDataVector();
        List aPepGenlist = getGeneratedPeptidesList();
        List aNewList = new ArrayList();
        
        for (int i=0;i<aPepGenlist.size() ; i++){
                PeptideInfo aPeptideInfo = (PeptideInfo)aPepGenlist.get(i);
                Vector aRowVector =(Vector) aDataVector.get(i);
        
                List aList = aPeptideInfo.getSiteOfGlyList();
                LinkedList aPepSiteInfo = new LinkedList();
                for (int j=0; j<aList.size();j++ ){
                    
                    PepGSiteInformation aPepInfo = (PepGSiteInformation)aList.get(j);
                    // The first site handled in each pass takes the trimmed type from column 4.
                    aPepInfo.setGalmetiaType(aRowVector.get(GALMETIA_TYPE_1_COL_INDEX).toString().trim());
                   
                    aPepSiteInfo.add(aPepInfo);
                    // When this test on column 6 passes, j is advanced so the next site is taken
                    // in the same pass with the column 6 type, and the loop's own increment then
                    // moves past it.
                    if(aRowVector.get(6).toString().trim() != ""){
                        j++;
                        PepGSiteInformation aPepInfo2 = (PepGSiteInformation)aList.get(j);
                        aPepInfo2.setGalmetiaType(aRowVector.get(GALMETIA_TYPE_2_COL_INDEX).toString().trim());
                        
                        aPepSiteInfo.add(aPepInfo2);
                    }
                    
                }
                // The PeptideInfo objects are changed in place and handed a new LinkedList of
                // their sites; the returned list holds those same objects.
                aPeptideInfo.setSiteOfGlyList(aPepSiteInfo);
                
                aNewList.add(aPeptideInfo);
        }
    return aNewList;
}
     
    /**
     * Collects the model row of each peptide whose column 5 value differs from the empty string
     * populatePeptideDataTable stores when a peptide has fewer than two sites; isCellEditable
     * boxes its int row the same way, so indexOf matches equal values.
     */
    public List getGSite2ValidInfoList(){
       
        List aList = new ArrayList();
        for (int i=0;i<itsPeptideTableModel.getRowCount();i++){
            if (itsPeptideTableModel.getValueAt(i,GALMETIA_SITE_2_COL_INDEX) !=""){
                aList.add(i); 
            }
        }
        return aList;   
    }
}
