/*
 * Shows a table with one row for each entry of the first composition list, a composition link and
 * an ID column for each galmetia list, and a computed glycopeptide mass. Clicking a link checks
 * the server connection and starts a composition search through the frame's glycopeptide manager.
 * The static insertValueInTableDataArray stores a chosen GalmetiaInfo in the shared data array and
 * turns the cell into a link with its ID beside it. On OK, actions checks the selected row and
 * collects one GalmetiaInfo or null per galmetia list for getSelectedGalmetiaList. Model, table,
 * data array and the selection flag are static, so the static methods act on the dialog
 * constructed most recently.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CompositionData;
import com.braderen.glycomics.data.GalmetiaCompositionModel;
import com.braderen.glycomics.data.GalmetiaInfo;
import com.braderen.glycomics.manager.ConnectionManager;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

public class GalmetiaCompositionDialog extends PAbstractDlg
{
   /**
    * Static, like the table and the data array, so insertValueInTableDataArray and getValueAt read
    * and write whichever dialog was constructed last.
    */
   private static GalmetiaCompositionModel itsGalmetiaCompositionModel;
   private Vector itsColumnNameVector;
   private Vector itsRowDataVector;
   public TopFrame itsTopFrame;
   private JScrollPane itsGalmetiaCompositionScrollPane;
   private static JTable itsGalmetiaCompositionTable;
   private int itsSelectedRow;
   /**
    * Holds the chosen GalmetiaInfo objects at the composition column of the clicked cell, separate
    * from the displayed model values. Each constructor reallocates it at rows by columns of the
    * table.
    */
   public static Object[][] itsGalmetiaCompTableDataArray = null;

   /**
    * Result of OK, with one entry per galmetia list, each a GalmetiaInfo or null. It stays null
    * until the first action and is replaced at the start of every action.
    */
   private ArrayList itsSelectedGalmetiaVctr = null;
   
   /**
    * Composition cells are wrapped in these tags to show as blue underlined text. The renderer
    * tests for STARTING_TAG to find link cells, and filterComposition recovers the plain text.
    */
   public static final String STARTING_TAG = "<html><body><p style='white-space: nowrap'><font color = 'blue'><u>";
   public static final String ENDING_TAG = "</u></font></p></body></html>";
   /**
    * Text from this separator on is dropped from a composition before it is searched or relinked,
    * so "abc : x" becomes "abc".
    */
   public static final String COMPOSITION_GALMETIA_SEPARATOR = ":";
   
   /**
    * Set only by insertValueInTableDataArray and cleared by the constructor. actions uses it to
    * decide whether the selected row must be validated against the recorded ID columns.
    */
   private static boolean isAnyCompostionSelected = false;
   
   /**
    * Outer list holds one inner list per galmetia, and each inner list holds one CompositionData
    * per table row. Rows are counted from the first inner list, so every other inner list must be
    * at least that long.
    */
   private ArrayList itsGalmetiaCompsitionList = null;
   
   private double itsModifiedPeptideMass = 0.0;
   
   /**
    * True when no entry in any list has a composition name. The dialog then only shows IDs, has no
    * links, and OK simply closes it.
    */
   private boolean isKnownGalmetiaExists = false;
   /**
    * Set when any row already has an ID beside its composition, which makes setLayout preselect
    * itsDefaultSelectedRow.
    */
   private boolean isAnyGalmetiaAlreadyExists = false;
   /**
    * Set when an entry has an ID but no composition. From then on such entries take one column
    * instead of a composition and ID pair.
    */
   private boolean isKnownUknownCase = false;
   
   /**
    * True at [row][column] where the table shows a composition link. Clicks, the hover cursor, the
    * column walks and the OK checks all read it with table column numbers.
    */
   private boolean itsRowColToBeHyperLinked[][];
   
   /**
    * Row of the last entry, in build order, that had an ID beside a composition.
    */
   private int itsDefaultSelectedRow;
   
   //Highlighting color
   public static Color SELECTION_BACKGROUND = new Color(195,175,175);
   
   /**
    * Table column numbers, as Integer, of ID cells that sit right of a composition.
    * createRowVector appends them for every row, so a column repeats once for each row that links
    * at it.
    */
   ArrayList itsGalmetiaIdColNoList = new ArrayList();
   
   /**
    * Mass of one water, subtracted once per galmetia list from each row's mass.
    */
   private final double MASS_WATER = 18.0106;

   /**
    * Builds rows and then columns, sizes the static data array from both, and only then lays out.
    * setLayout creates the model from the two vectors, so they must exist first.
    */
   public GalmetiaCompositionDialog(TopFrame theFrame, ArrayList theGalmetiaCompsitionList,double theModifiedPeptideMass)
   {
      super(theFrame);
      itsGalmetiaCompsitionList = theGalmetiaCompsitionList;
      itsModifiedPeptideMass = theModifiedPeptideMass;
      // Rows must be built before columns, because createRowVector sets isKnownGalmetiaExists,
      // isKnownUknownCase and the hyperlink flags that createColumnVector reads.
      itsRowDataVector = createRowVector();
      itsColumnNameVector = createColumnVector();
      itsTopFrame = theFrame;
      itsGalmetiaCompTableDataArray = new Object[itsRowDataVector.size()][itsColumnNameVector.size()];
      // Cleared so that a choice made in an earlier dialog does not count as a choice in this one.
      isAnyCompostionSelected = false;
      // Closing the window disposes without running actions, so the selected list stays as the
      // last action left it, or null.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            dispose();
         }
      });
      super.initializeComponents();
      initializeComponents();
      setLayout();
   }
   
   public void initializeComponents()
   {
      itsOkBtn.setText(MenuBundle.getValue("OK"));
   } // end initializeComponents()
   
   protected void setLayout()
   {
      // A dialog with no compositions has nothing to pick, so it is titled as a view.
      if (!isKnownGalmetiaExists)
         setTitle("Select Galmetia Combination");
      else
         setTitle("View Galmetia ID");
      
      // Cells come from the row vectors and headers from the column vector, so both must have been
      // built with the same column walk.
      itsGalmetiaCompositionModel = new GalmetiaCompositionModel(itsRowDataVector,itsColumnNameVector);
      itsGalmetiaCompositionTable = new JTable(itsGalmetiaCompositionModel) {

         public Component prepareRenderer(TableCellRenderer theRenderer, int theRow, int theCol)
         {
            // Adds a tooltip to link cells carrying their plain composition text, so long
            // compositions can be read in full.
            Component aComp = super.prepareRenderer(theRenderer, theRow, theCol);
            JComponent aJcomp = (JComponent)aComp;
            
            if(aComp == aJcomp && getValueAt(theRow,theCol) instanceof String)
            {
                String aCellVal = (String)getValueAt(theRow,theCol);
                
                if (aCellVal.indexOf(STARTING_TAG) != -1)
                {
                   aJcomp.setToolTipText(filterComposition(aCellVal));
                }
                else
                {
                   // Renderer components are shared between cells, so a plain cell must clear the
                   // tooltip left by the last link cell.
                   aJcomp.setToolTipText(null);
                }
            }
            return aComp;
         }
      };
      
      itsGalmetiaCompositionTable.setSelectionBackground(SELECTION_BACKGROUND);
      
      itsGalmetiaCompositionTable.addMouseListener(new MouseAdapter() {         
         public void mousePressed (MouseEvent theMouseEvent) 
         {
            // Repaints on press so the selection background follows the click.
            repaint();
         }

         public void mouseClicked(MouseEvent theMouseEvent)
         {
            int aColumnNo   = itsGalmetiaCompositionTable.columnAtPoint(theMouseEvent.getPoint());
            int aRowNo     = itsGalmetiaCompositionTable.rowAtPoint(theMouseEvent.getPoint());
            
            // Only link cells react. A click on an ID or mass cell does nothing.
            if(itsRowColToBeHyperLinked[aRowNo][aColumnNo])
            {
               showSelectGalmetiaDialog(aRowNo,aColumnNo);
            }
         }
      });
      
      itsGalmetiaCompositionTable.addKeyListener(new KeyAdapter() {

         public void keyPressed(KeyEvent ke)
         {
            // Escape closes like the window button, without running actions.
            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
               dispose();
            }
         }
      });
      
      itsGalmetiaCompositionTable.addMouseMotionListener(new MouseMotionAdapter()
      {         
         // mouse dragged
         public void mouseDragged (MouseEvent theMouseEvent)
         {
            repaint();
         }
         
         // mouse moved
         public void mouseMoved (MouseEvent theMouseEvent) 
         {
            // Shows the hand cursor over exactly the cells that a click would act on.
            int aColumnNo   = itsGalmetiaCompositionTable.columnAtPoint(theMouseEvent.getPoint());
            int aRowNo     = itsGalmetiaCompositionTable.rowAtPoint(theMouseEvent.getPoint());
            
            int aColCount = 0;
            for(int aI = 0; aI < itsGalmetiaCompsitionList.size(); aI++)
            {
               aColCount++;
            }
            
            if(itsRowColToBeHyperLinked[aRowNo][aColumnNo])
            {
               itsGalmetiaCompositionTable.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
            else
            {
               itsGalmetiaCompositionTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
         }
      });
      
      // Single selection, because actions reads one selected row.
      itsGalmetiaCompositionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Column moves are blocked because the column numbers from createRowVector are used directly
      // as table column indexes.
      itsGalmetiaCompositionTable.getTableHeader().setReorderingAllowed(false);
      itsGalmetiaCompositionScrollPane = new JScrollPane(itsGalmetiaCompositionTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      itsGalmetiaCompositionScrollPane.setViewportView(itsGalmetiaCompositionTable);
      itsGalmetiaCompositionScrollPane.setBackground(Color.white);
      itsGalmetiaCompositionScrollPane.setPreferredSize(new Dimension(itsGalmetiaCompositionTable.getWidth(),100));
   
      JPanel aGlyPanel = new JPanel();
      aGlyPanel.setLayout(new BorderLayout());
      
      JPanel aOkBtnPanel = new JPanel();
   
      aOkBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      itsOkBtn.setPreferredSize(new Dimension(80,25));
   
      aOkBtnPanel.add(itsOkBtn);
   
      aGlyPanel.add(itsGalmetiaCompositionScrollPane, BorderLayout.CENTER);
      aGlyPanel.add(aOkBtnPanel, BorderLayout.SOUTH);   
      
      getContentPane().add(aGlyPanel);
      setResizable(false);

      // Only rows with an existing ID are preselected. Otherwise no row starts selected.
      if(isAnyGalmetiaAlreadyExists)
      {
         itsGalmetiaCompositionTable.setSelectionBackground(SELECTION_BACKGROUND);
         // Preselects the last row that already carried a galmetia ID, so that pressing OK with it
         // unchanged just closes the dialog.
         itsGalmetiaCompositionTable.setRowSelectionInterval(itsDefaultSelectedRow,itsDefaultSelectedRow);
      }
      // Sets a fixed 640 by 250 size after layout, placed from a quarter of the screen size.
      setDlgLocation();
     
   } // end setLayout()
   
   private void setColumnSize()
   {

      if (!isKnownGalmetiaExists)
      {
         // The column at the galmetia count is skipped over, and the one after it is fixed at 100
         // pixels. These indexes assume one column per galmetia before them.
         itsGalmetiaCompositionTable.getColumnModel().getColumn(itsGalmetiaCompsitionList.size()).setMinWidth(100);
         itsGalmetiaCompositionTable.getColumnModel().getColumn(itsGalmetiaCompsitionList.size()).setMaxWidth(100);

         itsGalmetiaCompositionTable.getColumnModel().getColumn(itsGalmetiaCompsitionList.size() + 1).setMinWidth(100);
         itsGalmetiaCompositionTable.getColumnModel().getColumn(itsGalmetiaCompsitionList.size() + 1).setMaxWidth(100);
      }

   }
   
   private void setDlgLocation()
   {
      //Set dialog position and size at run time depending on screen size.
      Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
      int aScrHeight = (int)aScreensize.getHeight();
      int aScrWidth = (int)aScreensize.getWidth();
      Dimension aDim = getSize();
      setBounds(aScrWidth/4-aDim.width/2-60, aScrHeight/4-aDim.height/2+20, 640,250);
   }
   
   /**
    * Starts a search for the composition in a link cell. The search runs only after the server
    * connection check succeeds.
    */
   private void showSelectGalmetiaDialog(int theRowNo,int theColumnNo)
   {
      try
      {
         String aURLStr = itsTopFrame.getServerInfoObj().getSGServerURL();
         if(!ConnectionManager.verifyConnection(aURLStr,itsTopFrame))
         {
            // On failure both cursors are reset to default before the error is shown, and no
            // search starts.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
         }
      }
      catch(Exception theEx)
      {
         // Any exception during the check is handled like a failed connection, with the same reset
         // and message.
         itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         TopFrame.ACTIVE_FRAME.getTabbedPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_CONNECTION"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
         return;
      }
      
      // Row and column are stored on the manager before the search begins.
      itsTopFrame.getGlycoPeptideManager().setSelectedRowOfGlyCompDlg(theRowNo);
      itsTopFrame.getGlycoPeptideManager().setSelectedColOfGlyCompDlg(theColumnNo);

      // Example: a cell of STARTING_TAG + "abc : x" + ENDING_TAG filters to "abc : x", and the
      // separator cut below leaves "abc".
      String aCompositionSelected = filterComposition((String)itsGalmetiaCompositionTable.getValueAt(theRowNo,theColumnNo));
      int aGalmetiaType = getGalmetiaType(theRowNo,theColumnNo);
      // Type and reducing end come from the CompositionData of the same row in the list that owns
      // this column.
      String aReducingEndComposition = getReducingEndComposition(theRowNo,theColumnNo);

      if(aCompositionSelected.indexOf(COMPOSITION_GALMETIA_SEPARATOR)!=-1)
         aCompositionSelected = 
            aCompositionSelected.substring(0,aCompositionSelected.indexOf(COMPOSITION_GALMETIA_SEPARATOR)).trim();
       itsTopFrame.getGlycoPeptideManager().searchGlycansByComposition(aCompositionSelected,aGalmetiaType,aReducingEndComposition);
   }
   
    private String getReducingEndComposition(int theRowNo, int theColumnNo)
    {
        // Column 0 reads the first composition list. Every other column reads the list whose
        // composition sits in that column.
        // theRowNo must be a valid index into that list.
        String aREndComp = "";
        ArrayList aCompList = new ArrayList();
        
        if(theColumnNo == 0)
        {
            aCompList = (ArrayList)itsGalmetiaCompsitionList.get(0);
            if(aCompList != null)
            {
                CompositionData aCompData = (CompositionData)aCompList.get(theRowNo);
                aREndComp = aCompData.getReducingEndComposition(); 
            }
        }
        else
        {
            aCompList = (ArrayList)itsGalmetiaCompsitionList.get(getCompositionListIndex(theRowNo, theColumnNo));
            if(aCompList != null)
            {
                CompositionData aCompData = (CompositionData)aCompList.get(theRowNo);
                aREndComp = aCompData.getReducingEndComposition(); 
            }
        }
        
        return aREndComp;
    }

    private int getGalmetiaType(int theRowNo, int theColumnNo)
    {
        // Returns 0 when the selected list is null. Column 0 uses the first list and all other
        // columns use the list whose composition sits there, as in getReducingEndComposition.
        int aGalmetiaType = 0;
        ArrayList aCompList = new ArrayList();
        
        if(theColumnNo == 0)
        {
            aCompList = (ArrayList)itsGalmetiaCompsitionList.get(0);
            if(aCompList != null)
            {
                CompositionData aCompData = (CompositionData)aCompList.get(theRowNo);
                aGalmetiaType = aCompData.getGType(); 
            }
        }
        else
        {
            aCompList = (ArrayList)itsGalmetiaCompsitionList.get(getCompositionListIndex(theRowNo, theColumnNo));
            if(aCompList != null)
            {
                CompositionData aCompData = (CompositionData)aCompList.get(theRowNo);
                aGalmetiaType = aCompData.getGType(); 
            }
        }
        
        return aGalmetiaType;
    }

    /**
     * Maps a composition column to its galmetia list. Example: two lists that both have
     * compositions, column 2: aI 0 gives index 0, which is not 2, so it steps by 2, and aI 1 then
     * matches and returns 1.
     */
    private int getCompositionListIndex(int theRowNo, int theColumnNo)
    {
        // Walks the columns of the row with the same step as createRowVector.
        int aColIndex = 0;
        for(int aI = 0; aI < itsGalmetiaCompsitionList.size(); aI++)
        {
            if(aColIndex == theColumnNo)
                return aI;
            if(isKnownUknownCase && !itsRowColToBeHyperLinked[theRowNo][aColIndex])
                aColIndex++;
            else
                aColIndex += 2;
        }
        // Reached when the column is not the start of any list's cells, such as an ID column.
        // Column 0 then maps to the first list and every other column to the second.
        return theColumnNo == 0 ? 0 : 1;
    }
   
   Vector getColumnNameVector()
   {
      return itsColumnNameVector;
   }
   
   /**
    * Returns the array of the dialog constructed most recently, or null before any dialog has been
    * built.
    */
   public static Object[][] getTableDataArray()
   {
      return itsGalmetiaCompTableDataArray;
   }
   
   public static void insertValueInTableDataArray(int theRowIndex, int theColumnIndex, Object theValue)
   {
      // Stores the chosen GalmetiaInfo and rewrites the composition cell as a link, stripped of any
      // ": ..." suffix. The galmetia ID is placed one column to the right. theValue must be a
      // GalmetiaInfo, or the cast throws. The static model and table are those of the most recently
      // built dialog.
      itsGalmetiaCompTableDataArray[theRowIndex][theColumnIndex] = theValue;
      
      //Insert value in Table.
      String aTableValue = filterComposition((String)itsGalmetiaCompositionModel.getValueAt(theRowIndex,theColumnIndex));
      if(aTableValue.indexOf(COMPOSITION_GALMETIA_SEPARATOR)!=-1)
        aTableValue = aTableValue.substring(0,aTableValue.indexOf(COMPOSITION_GALMETIA_SEPARATOR)).trim();
      String aTextToDisplay = STARTING_TAG+aTableValue+ENDING_TAG;
      // The link is rebuilt from the filtered text, so a cell that had a ": ..." suffix loses it.
      itsGalmetiaCompositionModel.setValueAt(aTextToDisplay,theRowIndex,theColumnIndex);
      
      // The ID goes one column to the right, matching the composition and ID pair layout from
      // createRowVector.
      itsGalmetiaCompositionModel.setValueAt(((GalmetiaInfo)theValue).getGalmetiaID(),theRowIndex,theColumnIndex + 1);
      itsGalmetiaCompositionModel.fireTableDataChanged();

      itsGalmetiaCompositionTable.setEditingRow(theRowIndex);
      // Selects the edited row so that a following OK validates that row.
      itsGalmetiaCompositionTable.setRowSelectionInterval(theRowIndex,theRowIndex);
      isAnyCompostionSelected = true;
   }
   
   Vector getRowDataVector()
   {
      return itsRowDataVector;
   }
   
   /**
    * Builds one row for each entry of the first list. Example: list 1 with composition "a" and no
    * ID, and list 2 with composition "b" and ID "G1", give [link a, "", link b, "G1", mass], with
    * links at columns 0 and 2 and ID columns 1 and 3 recorded.
    */
   private Vector createRowVector()
   {
      Vector aRowDataVector = new Vector();
   
      ArrayList aGalmetiaCompsition1 =  (ArrayList)itsGalmetiaCompsitionList.get(0);
      // One flag per row and per possible table column. Two columns per galmetia plus the mass
      // column is the widest layout, so the array is never narrower than the model. Example: three
      // galmetia lists give 7 columns.
      itsRowColToBeHyperLinked = new boolean[aGalmetiaCompsition1.size()][(itsGalmetiaCompsitionList.size() * 2) + 1];
      
      for(int aJ = 0; aJ < aGalmetiaCompsition1.size(); aJ++)
      {
         boolean isSelected = false;
         Vector aRowVector = new Vector();
         double aMass = itsModifiedPeptideMass;
         
         int aCol=0;
         int aColIndex=0;
         
         // The result depends only on the lists, so it is the same on every row.
         isKnownGalmetiaExists = isOnlyKnownGalmetiaExists();
         Iterator aIterator = itsGalmetiaCompsitionList.iterator();
         while(aIterator.hasNext())
         {
            ArrayList aCompList = (ArrayList)aIterator.next();
            // Every list is indexed by the row number of the first list.
            CompositionData aCompData = (CompositionData)aCompList.get(aJ);
            String aCompositionName = aCompData.getCompositionName();
            String aGalmetiaID = aCompData.getGalmetiaId();
            
            // Blank or whitespace-only names count as no composition.
            if(aCompositionName!=null && !"".equals(aCompositionName.trim()))
            {
               aRowVector.add(STARTING_TAG+aCompositionName+ENDING_TAG);
               
               if(aGalmetiaID!=null && !"".equals(aGalmetiaID.trim()))
               {
                  String aGalmetiaIDStr = aGalmetiaID;
                  aRowVector.add(aGalmetiaIDStr);
                  isSelected = true;
                  itsDefaultSelectedRow = aJ;
                  isAnyGalmetiaAlreadyExists = true;
               }
               else
                  aRowVector.add("");
               
               itsRowColToBeHyperLinked[aJ][aColIndex] = true;

               itsGalmetiaIdColNoList.add(new Integer((aColIndex+1)));
               // Only entries with a composition add their composition mass. ID-only entries add
               // nothing but still have their water subtracted below.
               aMass += aCompData.getCompositionMass();
            }
            else if(aGalmetiaID!=null && !"".equals(aGalmetiaID.trim()))
            {
               aRowVector.add(aGalmetiaID.trim());
               // Once any list has an ID without a composition, the flag stays set for the rest of
               // the build. From then on columns without a composition advance by one instead of
               // two, so the flag's value depends on which rows were seen first.
               isKnownUknownCase = true;
            }
            aCol++;
            // An entry with neither a composition nor an ID adds no cell but still advances the
            // column index.
            if(isKnownUknownCase && !itsRowColToBeHyperLinked[aJ][aColIndex])
            {
               aColIndex++;
            }
            else
            {
               aColIndex+=2;
            }
         }
         
         
         
         //Set mass of Peptide.
         DecimalFormat aFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
         // Each galmetia attached costs one water, so the peptide mass plus every composition mass
         // is reduced by one water per galmetia list. Example: peptide 1000.0, two glycans of
         // 892.3172 and 1216.4229, two waters 36.0212, gives 3072.7189. The value is rounded to at
         // most four decimals through DecimalFormat and parsed back.
         aMass = Double.parseDouble(aFormat.format(aMass - (itsGalmetiaCompsitionList.size() * MASS_WATER)));
         aRowVector.add(new Double(aMass));
         
         
         aRowDataVector.add(aRowVector);
      
      }
   
      return aRowDataVector;
   }
   
   /**
    * Returns false at the first non-blank composition name in any list on any row. It returns true
    * when none exists, including when the first list is empty.
    */
   private boolean isOnlyKnownGalmetiaExists()
   {
      ArrayList aGalmetiaCompsition1 =  (ArrayList)itsGalmetiaCompsitionList.get(0);
      for(int aJ = 0; aJ < aGalmetiaCompsition1.size(); aJ++)
      {
         Iterator aIterator = itsGalmetiaCompsitionList.iterator();
         while(aIterator.hasNext())
         {
            ArrayList aCompList = (ArrayList)aIterator.next();
            CompositionData aCompData = (CompositionData)aCompList.get(aJ);
            String aCompositionName = aCompData.getCompositionName();
         
            if(aCompositionName!=null && !"".equals(aCompositionName.trim()))
            {
               return false;
            }
         }
      }
      return true;
   }
   
   /**
    * Headers follow row 0's link flags, so other rows share row 0's layout. Example: two lists
    * that both have compositions give five headers, four galmetia columns and the mass.
    */
   private Vector createColumnVector()
   {
      Vector aColumnVector = new Vector();
      int aColIndex = 0;
      for(int aI = 0; aI < itsGalmetiaCompsitionList.size(); aI++)
      {
         if (!isKnownGalmetiaExists)
         {
            if(isKnownUknownCase)
            {
               // In the mixed case a list shows a composition header only if row 0 links there. An
               // ID-only list gets a single ID header.
               if(itsRowColToBeHyperLinked[0][aColIndex])
               {
                  aColumnVector.add("Galmetia Composition");
                  aColumnVector.add("Galmetia "+(aI+1)+" "+"ID");
               }
               else
               {
                  aColumnVector.add("Galmetia "+(aI+1)+" "+"ID");
               }
            }
            else
            {
               aColumnVector.add("Galmetia "+(aI+1)+" "+"Composition");
               aColumnVector.add("Galmetia "+(aI+1)+" "+"ID");
            }
            
            
         }
         else
         {
            aColumnVector.add("Galmetia "+(aI+1)+" "+"ID");
         }
      
         if(isKnownUknownCase && !itsRowColToBeHyperLinked[0][aColIndex])
         {
            aColIndex++;
         }
         else
         {
            aColIndex+=2;
         }
      }
      
      aColumnVector.add("Glycopeptide Mass");
      
      return aColumnVector;
   }
     
   /**
    * Handles the OK button. Depending on the state it closes the dialog, shows an error and keeps
    * the dialog open, or fills itsSelectedGalmetiaVctr and closes.
    */
   protected void actions(ActionEvent theActionEvent)
   {
      itsSelectedGalmetiaVctr = new ArrayList();
      boolean aStatus = true;

      // Commands other than OK skip all checks and only set itsOption.
      if(theActionEvent.getActionCommand().equals(MenuBundle.getValue("OK")))
      {
         if(isKnownGalmetiaExists)
         {
            dispose();
            return;
         }
         else if(isAnyCompostionSelected)
         {
            int aCheckCount = 0;
            // The selected row must be valid here, because it is read from the table directly.
            itsSelectedRow = itsGalmetiaCompositionTable.getSelectedRow();
            String aGalmetiaID;
            
            int aIndexSelected=-1;
            int aNonOccuranceCount = 0;
            ArrayList aErrorList = new ArrayList(); 
            
            // Checks every recorded ID column on the selected row. Example: entries [1, 3] with
            // "G1" at column 1 and "" at column 3 give one filled and one empty, an error list of
            // [2], and a message naming position 2.
            for(int i=0;i<itsGalmetiaIdColNoList.size();i++)
            {
               aGalmetiaID = (String)itsGalmetiaCompositionTable.getValueAt(itsSelectedRow,((Integer)itsGalmetiaIdColNoList.get(i)).intValue());
               
               if(aGalmetiaID!=null && aGalmetiaID.trim().length()>0)
               {
                  aCheckCount++;
               }
               else
               {
                  aNonOccuranceCount++;
                  aIndexSelected = i+1;
                  aErrorList.add(new Integer(aIndexSelected));
               }
            }
            
            // No filled ID at all gives the generic message, and the dialog stays open.
            if(aNonOccuranceCount == itsGalmetiaIdColNoList.size())
            {
               JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_GALMETIA_FROM_SELECTED_STRUCTURE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
               return;
            }
            else
            {
               // Any empty ID column names the first empty position, counted from 1, and the
               // dialog stays open.
               if(aErrorList != null && aErrorList.size()>0 && aCheckCount != itsGalmetiaIdColNoList.size())
               {
                  
                  int aErrorIndex = Integer.parseInt(aErrorList.get(0).toString());
                  JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_GALMETIA_FORM_GALMETIA_COMPOSITION1")+
                        MSGBundle.getValue("SELECT_GALMETIA_FORM_GALMETIA_COMPOSITION2")+aErrorIndex+"\".", PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                  return;
               }
            }
            Object[][] aTableArray = getTableDataArray();
            if(aTableArray!=null)
            {
               // Only the pass whose index equals the selected row does any work.
               for(int aRow=0;aRow<=aTableArray.length;aRow++)
               {
                  if(aRow == itsSelectedRow)
                  {
                     int aColIndex=0;
                     int aTempIndex=0;
                     // Walks the galmetia lists with the same column step as createRowVector, so
                     // aColIndex meets each list's first cell.
                     for(int aCol=0;aCol<itsGalmetiaCompsitionList.size();aCol++)
                     {
                        // Only when every recorded ID column is filled are the GalmetiaInfo objects
                        // collected. Unlinked columns get null, so the result has one entry per
                        // galmetia list.
                        if(aCheckCount == itsGalmetiaIdColNoList.size() && itsGalmetiaCompositionTable.getSelectedRow() >= 0)
                        {
                           if(itsRowColToBeHyperLinked[aRow][aColIndex])
                           {
                              // The stored GalmetiaInfo sits in the composition column, one column
                              // left of its ID column, because insertValueInTableDataArray is
                              // given the composition column.
                              itsSelectedGalmetiaVctr.add(aTableArray[aRow][((Integer)itsGalmetiaIdColNoList.get(aTempIndex)).intValue()-1]);
                              // aTempIndex reads itsGalmetiaIdColNoList from its start, one entry
                              // per linked list on this row.
                              aTempIndex++;
                           }
                           else
                           {
                              itsSelectedGalmetiaVctr.add(null);
                           }
                        }
                        else
                        {
                           // Clearing aStatus keeps the dialog open after the message. break
                           // leaves the list with fewer entries than there are galmetia lists.
                           aStatus = false;
                           
                           JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_GALMETIA_FROM_SELECTED_STRUCTURE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);

                           break;
                        }
                        if(isKnownUknownCase && !itsRowColToBeHyperLinked[aRow][aColIndex])
                        {
                           aColIndex++;
                        }
                        else
                        {
                           aColIndex+=2;
                        }
                     }
                     if(aStatus)
                     {
                        // The accepted row is stored on the manager before the dialog closes.
                        itsTopFrame.getGlycoPeptideManager().setSelectedRowOfGlyCompDlg(itsSelectedRow);
                        dispose();
                     }
                  }
               }
            }
                    
         }
         else
         {
            // No composition was chosen in this dialog, so OK is accepted only when the
            // preselected row that already had IDs is still selected.
            itsSelectedRow = itsGalmetiaCompositionTable.getSelectedRow();
            if(isAnyGalmetiaAlreadyExists && itsDefaultSelectedRow == itsSelectedRow)
               dispose();
            else
            {
               if(itsSelectedRow>=0)
               {
                  JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_GALMETIA_FROM_SELECTED_STRUCTURE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
               }
               else
               {
                  JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SELECT_ONE_STRUCTURE"), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
               }
            }
         } 
      }
      // Reached on every path that does not return early, including non-OK commands and the
      // messages of the last branch.
      itsOption = JOptionPane.YES_OPTION;   
      
   } // end actions(ActionEvent theActionEvent).

   /**
    * Repaints and colors the source radio button with the selection background when it fires.
    */
   public class RadioButtonListener implements ActionListener
   {
     public RadioButtonListener()
     {
      super();
     }
     
     public void actionPerformed(ActionEvent actionEvent)
     {
      repaint();
      JRadioButton aRadio = (JRadioButton)actionEvent.getSource();
      aRadio.setBackground(SELECTION_BACKGROUND);
     }  
   }
   
   /**
    * Does the same as RadioButtonListener, but on item state changes.
    */
   public class RadioButtonStateListener implements ItemListener
   {
     public RadioButtonStateListener()   {
      super();
     }
     
     public void itemStateChanged(ItemEvent actionEvent)
     {      
      repaint();
      JRadioButton aRadio = (JRadioButton)actionEvent.getSource();
      aRadio.setBackground(SELECTION_BACKGROUND);      
     }
   }
   
   /**
    * Renders the radio button stored in the cell itself, so rendering also overwrites its checked
    * state from the row selection.
    */
   class RadioButtonRenderer implements TableCellRenderer
   {
      public RadioButtonRenderer()
      {
      }

      /**
      Renders the radio button held in the cell, coloured and checked according to the row selection.
      @param table the table being rendered
      @param value cell value, a radio button or null
      @param isSelected true if the row is selected else false
      @return the radio button component, or null for an empty cell
      */   
      public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column )
      {
         if (value == null) return null;
         
         // set background color to each cell row according to its selection
         if (isSelected) 
         {
          ((JRadioButton)value).setBackground(SELECTION_BACKGROUND);
          ((JRadioButton)value).setSelected(true);
         } 
         else 
         {
          ((JRadioButton)value).setBackground(Color.white);
          ((JRadioButton)value).setSelected(false);
         }

         return (Component)value;
      }   
   } 
   
   /**
    * Edits by handing back the cell's own radio button. The JCheckBox passed to the parent is not
    * the component shown.
    */
   class RadioButtonEditor extends DefaultCellEditor
   { 
      private JRadioButton button;
      public RadioButtonEditor(JCheckBox checkBox)
      {
         super(checkBox);
      }

      public Component getTableCellEditorComponent(JTable table, Object value,
         boolean isSelected, int row, int column)
      {
         if (value == null) return null;
         button = (JRadioButton)value;
         return (Component)value;
      }

      public Object getCellEditorValue()
      {
         // Returns the last button given to getTableCellEditorComponent, or null if no non-null
         // cell has been edited.
         return button;
      }
   }
   
   /**
    * Joins, with double spaces, every text run that lies between a '>' and the next '<', then
    * trims. Example: STARTING_TAG + "abc" + ENDING_TAG yields "abc", and a string with no tags
    * yields "".
    */
   private static String filterComposition(String theSeqString)
   {
      String aFinalSequence="";
      
      int i =0;
      
      while (theSeqString.indexOf(">" , i) !=-1)
      {
         if (theSeqString.charAt(i) == '>') //If current Letter in string is '>' start extracting the composition for the column
         {
            //get the composition for the column
            if ((i+1) != theSeqString.length() && theSeqString.charAt(i+1) != '<' && theSeqString.indexOf("<",i) != -1)
            {
               aFinalSequence = aFinalSequence + "  " + 
                          theSeqString.substring((i+1),theSeqString.indexOf("<",i-1));
            }
         }
         i++;
      }
      return aFinalSequence.trim(); //return final composition in format specified in DB for given glycoPeptide  
   }
   
   public ArrayList getSelectedGalmetiaList()
   {
     // A selection in which every galmetia slot is null is reported as an empty list instead of a
     // list of nulls.
     if(itsSelectedGalmetiaVctr!=null && itsSelectedGalmetiaVctr.size()>0)
     {
        int aCount=0;
        // Reads one entry per galmetia list, so the list must have that many entries, as it does
        // after a successful OK.
        for(int aCol=0;aCol<itsGalmetiaCompsitionList.size();aCol++)
        {
           GalmetiaInfo aGalmetiaInfo = (GalmetiaInfo)itsSelectedGalmetiaVctr.get(aCol);
           if(aGalmetiaInfo==null)
              aCount++;
        }
        
        if(aCount==itsGalmetiaCompsitionList.size())
           return new ArrayList();
     }
     // Null if no action has run yet, and an empty list if the last action ended in an error
     // before adding anything.
     return itsSelectedGalmetiaVctr;
   }

   
  public static String getValueAt(int theRow, int theCol) {
    
    // Reads the static table of the most recent dialog. The cell must be non-null, since toString
    // is called on it directly.
    Object aVal = itsGalmetiaCompositionTable.getValueAt(theRow,theCol);
    return aVal.toString();
  }

  /**
   * @return Returns the composition table.
   */
  public JTable getCompositionTable()
  {
    // Returns the static table, which belongs to the dialog constructed most recently, not
    // necessarily this one.
    return itsGalmetiaCompositionTable;
  }
}
