package com.braderen.glycomics.gui;

import com.braderen.glycomics.manager.GalmetiaDrawingManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class displays the glycopeptide information like Spectrum Title, Proetin ID and description etc.
 */
public  class GlycoPeptideInfoPanel extends JPanel{
    //table
    private JTable itsTable ;
    /**
     * Column 1 of rows 1 and 2 acts as a link only when its text contains "<html"; the click and
     * hover listeners both check for that marker.
     */
    private JScrollPane itsScrollPane;
    //variables
    static int itsEmptyProfile = 0;

    //reference to drawing manager
    GalmetiaDrawingManager itsGalmetiaDrawingManager ;

    //reference to seq internal frame
    SeqInternalFrame itsSeqInternalFrame;
    private int itsGlycoPeptideInfoColVectorSize ;
    private int itsGalmetiaInfoColVectorSize  ;
    private final static int HYPERLINKED_ROW1 = 1;
    private final static int HYPERLINKED_ROW2 = 2;
    private final static int HYPERLINKED_COL = 1;
    private boolean itsMotionListenerAdded;
    /**
     * Constructor.
     * @param theTabelModel the table model that is to  be used.
     */
   public GlycoPeptideInfoPanel(PDefaultTableModel theTabelModel,int theEmptyProfile,
                                GalmetiaDrawingManager theDrawingManager, SeqInternalFrame theSeqInternalFrame){
      itsEmptyProfile  = theEmptyProfile;
      itsGalmetiaDrawingManager = theDrawingManager;
      // This must be assigned before setTable runs, because setTable reads the frame's width and
      // its data size.
      itsSeqInternalFrame = theSeqInternalFrame;
      itsTable = new JTable(theTabelModel);
      // setTable runs before itsScrollPane is created, so it must not touch the scroll pane.
      setTable();
      itsTable.setTableHeader(null);
      itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      itsScrollPane = new JScrollPane(itsTable);
      // These sizes are read once here. The editor uses them later to locate the rows that hold
      // the structure button.
      itsGlycoPeptideInfoColVectorSize = itsSeqInternalFrame.getGlycoPeptideInfoColVectorSize();
       itsGalmetiaInfoColVectorSize  = itsSeqInternalFrame.getGalmetiaInfoColVectorSize();
      itsTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent theMouseEvent) {
                int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
                int aRowNo = itsTable.rowAtPoint(theMouseEvent.getPoint());
                // The click opens protein info only for a link cell. The protein ID is always
                // taken from row 0, column 1, whichever of the two link rows was clicked.
                if((aRowNo == HYPERLINKED_ROW1  || aRowNo == HYPERLINKED_ROW2) && aColumnNo == HYPERLINKED_COL &&
                       itsTable.getValueAt(aRowNo,aColumnNo).toString().indexOf("<html") != -1) {
                    String aProteinIDStr = (String)itsTable.getValueAt(0,1);
                    itsSeqInternalFrame.getTopFrameObj().getGlycoPeptideManager().showProteinInfoDialog(aProteinIDStr);
                }
            }
            public void mousePressed(MouseEvent theMouseEvent) {
                 // Every press scrolls back to the left edge, so the fixed first column stays in
                 // view.
                 itsScrollPane.getHorizontalScrollBar().setValue(0);
            }
            });
    }
    /**
     * over-ridden to reset the column widths
     */
    public void repaint(){
      // The superclass constructor can call repaint before itsTable is assigned, so a null table
      // is skipped here.
      if(itsTable!= null)
       setTable();
    }

   /*
    * return glycoPeptideInfoPanel
    */
    public JPanel getGlycoPeptideInfoPanel(){
        // The layout stacks vertically: the title label, then the table, then the bevelled bar
        // holding the buttons.
        JPanel aGPInfoPanel = new JPanel();
        aGPInfoPanel.setLayout(new BoxLayout(aGPInfoPanel,BoxLayout.Y_AXIS));
        //Heading Panel
        JPanel aHeadingPanel = new JPanel(new BorderLayout());
        JPanel aGInfoLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(MenuBundle.getValue("GLYCOPEPTIDE_INFORMATION"));
        aLabel.setFont(new Font("Arial", Font.BOLD, 12));
        aGInfoLblPnl.add(aLabel);
        //button panel
        JPanel aBttnPanel = new JPanel();
        // The grid is 2 rows by 3 columns, which fits the six buttons added below.
        aBttnPanel.setLayout(new GridLayout(2,3,10,4));
        aBttnPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,5));
        // If any getter throws, the stack trace is printed and the buttons after it are not added.
        try{
             aBttnPanel.add(itsSeqInternalFrame.getGalmetiaCompositionShowBtn());
            aBttnPanel.add(itsSeqInternalFrame.getGlycoPeptideStructureShowBtn());
            aBttnPanel.add(itsSeqInternalFrame.getGlycoPeptideFragmentsShowBtn());
            aBttnPanel.add(itsSeqInternalFrame.getCompareWithExpMSDataButton());
            aBttnPanel.add(itsSeqInternalFrame.getDeleteGlycopeptideBtn());
            aBttnPanel.add(itsSeqInternalFrame.getAlternateResultsBtn());
        }catch(Exception e){
           e.printStackTrace();
        }
        aHeadingPanel.add(aBttnPanel,BorderLayout.EAST);
        aGPInfoPanel.add(aGInfoLblPnl);
        aHeadingPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        aGPInfoPanel.add(itsScrollPane);
        aGPInfoPanel.add(aHeadingPanel);
        return aGPInfoPanel;
    }

   /**
    * return info Scroll Pane
    */
    public JScrollPane getGInfoScrollPane (){
         return itsScrollPane;
    }

   /*
    * sets properties for the table embedded in the panel.
    */
    public void setTable(){
      // The second column is the wider of two sizes: 8 pixels per character of the longest data,
      // or the frame width minus 225. For example, 40 characters give 320, and an 800-pixel frame
      // gives 575, so the column is 575 wide.
      int aMaxSizeOfInformatoryData = itsSeqInternalFrame.getMaxSizeofInformatoryData();
      int aColumnSize = 0;
      aColumnSize = aMaxSizeOfInformatoryData * 8;
      int aSecondColMinSize = itsSeqInternalFrame.getWidth() - 225;
      if(aColumnSize < aSecondColMinSize)
          aColumnSize =  aSecondColMinSize;
       TableColumn aColumn = null;
       itsTable.getWidth();
       // set the width for all the columns
       for(int i=0;i<2;i++){
         aColumn = itsTable.getColumnModel().getColumn(i);
         if(i == 0) {
          aColumn.setWidth(190);
          aColumn.setMinWidth(190);
          aColumn.setMaxWidth(190);
         }
         else{
         aColumn.setWidth(aColumnSize);
         aColumn.setMinWidth(aColumnSize);
         aColumn.setMaxWidth(aColumnSize);
         }
       }
       itsTable.setFont(new Font("Arial",Font.PLAIN,12));
       // Renderers and the editor are rebuilt on every call, including every repaint.
       TableColumn aFirstColumn = itsTable.getColumnModel().getColumn(0);
       aFirstColumn.setCellRenderer(new ColumnRenderer());

       TableColumn aSecondColumn = itsTable.getColumnModel().getColumn(1);
        aSecondColumn.setCellRenderer(new SColumnRenderer());
        aSecondColumn.setCellEditor(new SColumnEditor());
       itsTable.setRowSelectionAllowed(false);
       // Only the first call to setTable adds the motion listener to the table.
       if(itsMotionListenerAdded)
           return;
       itsMotionListenerAdded = true;
       itsTable.addMouseMotionListener(new MouseMotionAdapter(){
        public void mouseMoved(MouseEvent theMouseEvent) {
           int aColumnNo = itsTable.columnAtPoint(theMouseEvent.getPoint());
           int aRowNo = itsTable.rowAtPoint(theMouseEvent.getPoint());
           // Hover tests the text of row 1 only, even when the pointer is over row 2.
           if((aRowNo != HYPERLINKED_ROW1 && aRowNo != HYPERLINKED_ROW2) || aColumnNo != HYPERLINKED_COL)
           itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
           else if(itsTable.getValueAt(HYPERLINKED_ROW1,HYPERLINKED_COL).toString().indexOf("<html") != -1)
           itsTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
           else
           itsTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        });
    }
  /**
   * returns the table
   */
  public JTable getTable() {
     return itsTable;
  }
// Inner Classes.
// Renders a "Galmetia Structure" button for second column cells holding a panel.
  class SColumnRenderer extends DefaultTableCellRenderer {
    public final Component getTableCellRendererComponent(JTable table, Object object,boolean isSelected, boolean hasFocus, int row,
                                             int column) {
      Component aCell = null;
          JPanel aButtonPanel = new JPanel();
          aCell = new JButton("Galmetia Structure");
          aButtonPanel.setLayout(new BorderLayout());
          aButtonPanel.setBackground(Color.white);
          aButtonPanel.add(aCell,BorderLayout.WEST);
          aButtonPanel.setBorder(BorderFactory.createLineBorder(Color.white));
          if(itsTable.getValueAt(row, column) instanceof JPanel)
           return aButtonPanel;
          aCell = super.getTableCellRendererComponent(table, object,
                 isSelected, hasFocus, row, column);
      return aCell;
    }
  }

    /**
     * This editor makes the "Galmetia Structure" button in a panel cell clickable. The check box
     * passed to the superclass is never shown.
     */
    class SColumnEditor extends DefaultCellEditor  {
        JPanel aButtonPanel = new JPanel();
        JComponent aComponent = null;
        JButton aButton = null;
        int aRow;
        int[] aButtonPosArray ;
        public SColumnEditor() {
          super(new JCheckBox());

        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The first button row is P + G, where P is the glycopeptide info size and G is the galmetia
        // info size. Each later site adds G + 1 rows, the extra row being the "Galmetia" heading.
        // For example, with P = 10, G = 8 and 3 sites, the button rows are 18, 27 and 36.
        int aRowIndex = itsGlycoPeptideInfoColVectorSize + itsGalmetiaInfoColVectorSize;
        int aGSiteCount = itsSeqInternalFrame.getTopFrameObj().getGlycoPeptideManager().getGlycoPeptideModule().getGSiteCount();
        aButtonPosArray = new int[aGSiteCount];
        for(int i =0; i< aButtonPosArray.length; i++ ){
          if(i != 0)
          aRowIndex = aRowIndex + itsGalmetiaInfoColVectorSize + 1;//1 for 'Galmetia' heading
          aButtonPosArray[i] = aRowIndex;
        }
        aRow = row;
           aButton = new JButton("Galmetia Structure");
        aButton.addActionListener(new ActionListener(){
          public void actionPerformed( ActionEvent e ) {
            itsScrollPane.getHorizontalScrollBar().setValue(0);
            int aEditingRow = itsTable.getEditingRow();
            // The galmetia ID and sequence are read from the model 10 and 8 rows above the button,
            // both in column 1. These offsets assume that fixed layout of each galmetia block.
            String aGalmetiaID = (String)itsTable.getModel().getValueAt(aEditingRow-10,1);
            String aGalmetiaSequence = (String)itsTable.getModel().getValueAt(aEditingRow-8,1);
            // This uses the selected row of the active frame's score table. parseInt throws if
            // column 0 of that row is not an integer.
            int aProFilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
            int aProfileGalmetiaId =  itsSeqInternalFrame.getTopFrameObj().getGlycoPeptideManager().getGlycoPeptideModule().getProfileGalmetiaId(aProFilePepID,aGalmetiaID);
            // Only a positive profile galmetia ID draws the structure. Any other value shows the
            // error dialog.
            if(aProfileGalmetiaId > 0){
               itsSeqInternalFrame.getTopFrameObj().getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aProfileGalmetiaId,aGalmetiaSequence,aGalmetiaID);
            }
            else
                JOptionPane.showMessageDialog(itsSeqInternalFrame.getTopFrameObj(), MSGBundle.getValue("PLEASE_SELECT_GALMETIA"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

       }
    });
          aButtonPanel.setLayout(new BorderLayout());
          aButtonPanel.setBackground(Color.white);
          aButtonPanel.add(aButton,BorderLayout.WEST);
          aButtonPanel.setBorder(BorderFactory.createLineBorder(Color.white));
          // When the cell is not a panel, this returns whatever was stored by an earlier call, and
          // null on the first call.
          if(itsTable.getValueAt(row, column) instanceof JPanel)
            return aComponent = aButtonPanel;

         return aComponent;
      }
      /**
       * The cell keeps its own value when editing stops, so the table writes back the panel.
       */
      public Object getCellEditorValue() {
        return itsTable.getValueAt(aRow, 1);
      }
      /**
       * Editing can end on any row, and the editor's listeners are told that it stopped.
       */
      public boolean stopCellEditing() {
        for(int i=0; i< aButtonPosArray.length; i++){
          if(aRow == aButtonPosArray[i])
          return super.stopCellEditing();
        }
        return super.stopCellEditing();
     }
    }
}
