package com.braderen.product.data;

import com.braderen.product.utility.PDefaultTableModel;

import java.util.Vector;

import javax.swing.JButton;

 /**
 * Table Model Class for GlyanScore Table.
 *
 *
 */

public class GalmetiaScoreModel extends  PDefaultTableModel
{
    private Vector itsData;

    private static Vector getColNames()
    {
        Vector aColVec = new Vector();

        aColVec.add(new String(MenuBundle.getValue("GALMETIA_SCORE")));
        aColVec.add(new String(MenuBundle.getValue("GALMETIA_ID")));
        aColVec.add(new String(MenuBundle.getValue("GALMETIA_SEQUENCE")));
        aColVec.add(new String(MenuBundle.getValue("FRAGMENT_MASS_SCORE")));
        aColVec.add(new String(MenuBundle.getValue("INTENSITY_SCORE")));

        return aColVec;

    }

    public GalmetiaScoreModel()
    {
        itsData = dataVector;
    }
    public GalmetiaScoreModel(Vector theVector)
    {
        this(theVector,getColNames());

    }

    public GalmetiaScoreModel(Vector theRowData,Vector theColVector)
    {
        super(theRowData,theColVector);
        itsData = dataVector;
    }

    public int sortColumn(int theCol)
    {   
    	// Column 2 is not sorted when the comparator reports the score search result panel.
    	if(theCol == 2 &&  getRowComparator().isGScoreSearchResultPanel()){
			return theCol;
		}    
    	itsHeaderRenderer.setPressedColumn(theCol);
        itsHeaderRenderer.setSelectedColumn(theCol);
        itsTableHeader.repaint();

        int aSelIndex = getTableHeader().getTable().getSelectedRow();

        Vector aVector = new Vector();
        if(aSelIndex >= 0)
        {
           	// With a selection but no rows the method returns before sorting.
           	if (itsData == null || itsData.size() == 0){
               	return theCol;
            } else{         
               	aVector = (Vector)itsData.get(aSelIndex);
            }
        }
        sort(theCol);
      
        // itsData is the model's own row vector, which the sort has just reordered.
        aSelIndex = itsData.indexOf(aVector);


        setSelIndex(aSelIndex);
        if(aSelIndex >= 0) {
            getTableHeader().getTable().setRowSelectionInterval(aSelIndex,aSelIndex);
        }
        itsSelIndex = aSelIndex;

        return  theCol;

    }

     /** 
     * Returns the class of the value in the specified column of table.
     */
    public Class getColumnClass(int column) 
    {                           
        // Row 0 decides the class of the whole column, so an empty table or a null first cell
        // throws.
        return getValueAt(0, column).getClass();
    }

    /**
        Returns true if the specified row and col location is editable in 
        the table Model.
        Goal - to enable editing of cells containing JButtons
     */
    public boolean isCellEditable(int row, int col)
     {
          // Only cells holding a JButton can be edited, so the button can receive clicks.
          if(getValueAt(row, col) instanceof JButton)
            return true;
          else
            return false;
      }
}
