/*
 * Builds two Swing panels that share one headerless two-column table of percent-match values. The
 * constructor wraps the table in itsPanel with a lowered bevel border and loads the plus and minus
 * icons; setTable sizes the columns from the top frame's width and installs the cell renderers and
 * editor. The galmetia panel starts with only a heading and a plus icon, and clicking the icon
 * adds or removes itsPanel beneath the heading while swapping the icon and tooltip. The
 * glycopeptide panel places itsPanel under its own heading. A Swing component has only one parent,
 * so whichever panel added itsPanel last is the one that shows it.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class displays the galmetia and glycopeptide percent match information.
 */
public  class GlycoPeptidePercentMatchPanel extends JPanel{
    //table
    private JTable itsTable ;
    private JScrollPane itsScrollPane;
    private JPanel itsPanel;
    //reference to MS annotation panel
    private MSAnnotationPanel itsMSAnnotationPanel;
    private ClassLoader itsImageLoader;
    /**
     * Holds the label from the latest getGalmetiaPercentMatchInfoPanel call; the click listener
     * changes this field's icon and tooltip, not those of the event source.
     */
    private JLabel itsPlusMinusImageLbl;
    private ImageIcon itsPlusIcon;
    private ImageIcon itsMinusIcon;
    /**
     * Constructor.
     * @param theTabelModel the table model that is to  be used.
     */
   public GlycoPeptidePercentMatchPanel(PDefaultTableModel theTabelModel,MSAnnotationPanel theMSAnnotationPanel){
      itsMSAnnotationPanel = theMSAnnotationPanel;
      itsTable = new JTable(theTabelModel);
      // setTable reads the top frame width through itsMSAnnotationPanel, so that field must be
      // assigned before this call.
      setTable();
      itsTable.setTableHeader(null);
      itsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      itsPanel = new JPanel(new BorderLayout());
      // The table sits at NORTH without a scroll pane, so it gets its preferred height and shows
      // no header.
      itsPanel.add(itsTable,BorderLayout.NORTH);
      itsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
      itsImageLoader = this.getClass().getClassLoader();
      // Both icons are loaded as classpath resources through this class's loader and are reused on
      // every toggle.
      itsPlusIcon = new ImageIcon(itsImageLoader.getResource("images/Plus.gif"));
      itsMinusIcon = new ImageIcon(itsImageLoader.getResource("images/Minus.gif"));
    }

   /*
    * return galmetia percent match panel
    */
    public JPanel getGalmetiaPercentMatchInfoPanel(){
        JPanel aGPInfoPanel = new JPanel();
        aGPInfoPanel.setLayout(new BorderLayout());
        //Heading Panel
        JPanel aGInfoLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(MenuBundle.getValue("GALMETIA_PERCENT_MATCH"));
        aLabel.setFont(new Font("Arial", Font.BOLD, 12));
        aGInfoLblPnl.add(aLabel);
         //Image
        itsPlusMinusImageLbl= new JLabel(itsPlusIcon);
        itsPlusMinusImageLbl.setToolTipText(MSGBundle.getValue("CLICK_TO_EXPAND"));
        itsPlusMinusImageLbl.addMouseListener(new MyImageLabelMouseListener(aGPInfoPanel));
        aGInfoLblPnl.add(itsPlusMinusImageLbl);
        aGPInfoPanel.add(aGInfoLblPnl,BorderLayout.NORTH);
        return aGPInfoPanel;
    }
    /*
    * return glycopeptide percent match panel
    */
    public JPanel getGlycoPeptidePercentMatchInfoPanel(){
        JPanel aGPInfoPanel = new JPanel();
        aGPInfoPanel.setLayout(new BoxLayout(aGPInfoPanel,BoxLayout.Y_AXIS));
        //Heading Panel
        JPanel aHeadingPanel = new JPanel(new BorderLayout());
        JPanel aGInfoLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(MenuBundle.getValue("GLYCOPEPTIDE_PERCENT_MATCH"));
        aLabel.setFont(new Font("Arial", Font.BOLD, 12));
        aGInfoLblPnl.add(aLabel);
        // BoxLayout ignores the BorderLayout constraints given to add, so the empty heading panel,
        // the label and itsPanel stack top to bottom in the order they are added.
        aGPInfoPanel.add(aHeadingPanel);
        aGPInfoPanel.add(aGInfoLblPnl,BorderLayout.WEST);
        aGPInfoPanel.add(itsPanel,BorderLayout.CENTER);
        return aGPInfoPanel;
    }
   /**
    * return Scroll Pane
    */
    public JScrollPane getPInfoScrollPane (){
         return itsScrollPane;
    }

   /*
    * sets properties for the table embedded in the panel.
    */
    private void setTable(){
      // Column 1 takes the frame width less 220 pixels. For example, a 1000-pixel frame gives 780,
      // next to column 0, which is fixed at 200.
      int aColumnSize = itsMSAnnotationPanel.getTopFrame().getWidth();
      aColumnSize  = aColumnSize - 220;
       TableColumn aColumn = null;
       // set the width for all the columns
       for(int i=0;i<2;i++){
         aColumn = itsTable.getColumnModel().getColumn(i);
         if(i == 0) {
          // Giving the same value for width, min and max pins each column, and with auto-resize
          // off the table never stretches the columns.
          aColumn.setWidth(200);
          aColumn.setMinWidth(200);
          aColumn.setMaxWidth(200);
         }
         else{
         aColumn.setWidth(aColumnSize);
         aColumn.setMinWidth(aColumnSize);
         aColumn.setMaxWidth(aColumnSize);
         }
       }
       itsTable.setFont(new Font("Arial",Font.PLAIN,12));
       TableColumn aFirstColumn = itsTable.getColumnModel().getColumn(0);
       aFirstColumn.setCellRenderer(new FColumnRenderer());
       TableColumn aSecondColumn = itsTable.getColumnModel().getColumn(1);
        aSecondColumn.setCellRenderer(new SColumnRenderer());
        aSecondColumn.setCellEditor(new SColumnEditor());
       itsTable.setRowSelectionAllowed(false);
       itsTable.addMouseMotionListener(new MouseMotionAdapter(){
        public void mouseMoved(final MouseEvent me) {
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
    /**
     * A fresh button panel is built on every call, but it is returned only when the cell holds a
     * JPanel. Like any renderer component the button is only painted, and other values fall back
     * to the default label rendering.
     */
    public final Component getTableCellRendererComponent(JTable table, Object object,boolean isSelected, boolean hasFocus, int row,
                                             int column) {
      Component aCell = null;
          JPanel aButtonPanel = new JPanel();
          aCell = new JButton("Galmetia Structure");
          aButtonPanel.setLayout(new BorderLayout());
          aButtonPanel.setBackground(Color.white);
          aButtonPanel.add(aCell,BorderLayout.EAST);
          aButtonPanel.setBorder(BorderFactory.createLineBorder(Color.white));
          if(itsTable.getValueAt(row, column) instanceof JPanel){
           return aButtonPanel;}
          aCell = super.getTableCellRendererComponent(table, object,
                 isSelected, hasFocus, row, column);
      return aCell;
    }
  }

    /**
     * getTableCellEditorComponent returns the aComponent field as it stands, and stopCellEditing
     * answers false on every call, declining each request to stop editing.
     */
    class SColumnEditor extends DefaultCellEditor  {
        JComponent aComponent = null;
        int aRow;
        public SColumnEditor() {
          super(new JCheckBox());
        }
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return aComponent;
      }
      public boolean stopCellEditing() {
         return false;
     }
    }
 /**
  * Toggles itsPanel in and out of the CENTER of the panel passed in, keeping the label's icon and
  * tooltip in step with that state.
  */
 class MyImageLabelMouseListener extends MouseAdapter {
          private JPanel itsMainPanel;
        public MyImageLabelMouseListener(JPanel thePanel){
             itsMainPanel  = thePanel;
         }
        public void mouseClicked(MouseEvent e) {
          JLabel aLabel  = (JLabel)e.getSource();
          // The tooltip text doubles as the state flag: the expand text means collapsed and any
          // other text means expanded. The tooltip is set when the label is created, so it is not
          // null here.
          if(aLabel.getToolTipText().equals(MSGBundle.getValue("CLICK_TO_EXPAND"))){
            // Adding itsPanel here takes it out of any other container, such as the glycopeptide
            // panel.
            itsMainPanel.add(itsPanel,BorderLayout.CENTER);
            itsPlusMinusImageLbl.setIcon(itsMinusIcon);
            itsPlusMinusImageLbl.setToolTipText(MSGBundle.getValue("CLICK_TO_COLLAPSE"));
            // Both repaint and revalidate are called so the container lays itself out again after
            // the child is added or removed.
            itsMainPanel.repaint();
            itsMainPanel.revalidate();
          }
          else{
            itsMainPanel.remove(itsPanel);
            itsPlusMinusImageLbl.setIcon(itsPlusIcon);
            itsPlusMinusImageLbl.setToolTipText(MSGBundle.getValue("CLICK_TO_EXPAND"));
            itsMainPanel.repaint();
            itsMainPanel.revalidate();
          }
       }
       public void mouseEntered(MouseEvent e) {
          // The hand cursor shows that the icon is clickable. mouseExited restores the default
          // cursor.
          itsPlusMinusImageLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
       }
       public void mouseExited(MouseEvent e) {
          itsPlusMinusImageLbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       }
   }
}
