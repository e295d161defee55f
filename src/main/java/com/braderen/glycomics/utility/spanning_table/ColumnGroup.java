package com.braderen.glycomics.utility.spanning_table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header cell spanning several columns (TableColumns or other ColumnGroups) of a
 * GroupableTableHeader.
 */
public class ColumnGroup
{
    /**
     * Holds only TableColumns and ColumnGroups: getSize takes every entry that is not a
     * TableColumn to be a ColumnGroup.
     */
    private List<Object> itsColumns = new ArrayList<Object>();

    private Object itsHeaderValue;

    public ColumnGroup(String theText)
    {
        itsHeaderValue = theText;
    }

    /**
     * Adds a TableColumn or a ColumnGroup under this group.
     */
    public void add(Object theColumn)
    {
        // Null is ignored, so it never becomes an entry.
        if (theColumn != null)
            itsColumns.add(theColumn);
    }

    public void setHeaderValue(Object theHeaderValue)
    {
        itsHeaderValue = theHeaderValue;
    }

    public Object getHeaderValue()
    {
        return itsHeaderValue;
    }

    /**
     * The group's cell is drawn by the header's own renderer.
     */
    public TableCellRenderer getHeaderRenderer(JTableHeader theHeader)
    {
        return theHeader.getDefaultRenderer();
    }

    /**
     * The chain of groups from this one down to theColumn, added to theGroups; empty when the
     * column is not under this group.
     */
    List<ColumnGroup> getColumnGroups(TableColumn theColumn, List<ColumnGroup> theGroups)
    {
        // This group is added first, so the chain runs outermost to innermost; for example, group
        // A holding group B holding column c gives [A, B].
        theGroups.add(this);
        if (itsColumns.contains(theColumn))
            return theGroups;
        for (Object aObject : itsColumns)
        {
            if (aObject instanceof ColumnGroup)
            {
                // Each child gets its own copy of the chain, so groups from a branch that does not
                // hold the column never get into the result.
                List<ColumnGroup> aGroups = ((ColumnGroup) aObject).getColumnGroups(theColumn,
                        new ArrayList<ColumnGroup>(theGroups));
                if (!aGroups.isEmpty())
                    return aGroups;
            }
        }
        // A new empty list rather than theGroups, so callers can test isEmpty to learn that the
        // column is not here.
        return new ArrayList<ColumnGroup>();
    }

    /**
     * Width of all the columns under this group, and the height of the group's own cell.
     */
    public Dimension getSize(JTableHeader theHeader)
    {
        JTable aTable = theHeader.getTable();
        // Row and column -1 ask for a cell that belongs to no table cell; the height comes from
        // the group's own label only.
        Component aComp = getHeaderRenderer(theHeader).getTableCellRendererComponent(aTable, itsHeaderValue, false, false, -1, -1);
        int aHeight = aComp.getPreferredSize().height;
        int aWidth = 0;
        for (Object aObject : itsColumns)
        {
            // The current widths are read on every call, so a resized column widens its groups
            // too.
            if (aObject instanceof TableColumn)
                aWidth += ((TableColumn) aObject).getWidth();
            else
                aWidth += ((ColumnGroup) aObject).getSize(theHeader).width;
        }
        return new Dimension(aWidth, aHeight);
    }
}
