/*
 * Draws a multi-row table header in which registered column groups appear as cells spanning their
 * columns, above each column's own header cell. The header keeps a list of top-level groups, and
 * getColumnGroups(TableColumn) searches them for the chain of groups above one column. The private
 * UI uses that chain both to paint and to size the header. Painting walks the columns left to
 * right and places each group's cell at the x of the first column it covers, so later columns of
 * that group only step down past it. Reordering is forced off so that a group's columns stay side
 * by side in model order.
 */
package com.braderen.glycomics.utility.spanning_table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that draws ColumnGroups as cells spanning their columns above the columns' own
 * header cells. Columns cannot be moved, so the groups stay together.
 */
public class GroupableTableHeader extends JTableHeader
{
    /**
     * Holds only top-level groups; nested groups are reached through ColumnGroup.getColumnGroups.
     */
    private List<ColumnGroup> itsColumnGroups = new ArrayList<ColumnGroup>();

    public GroupableTableHeader(TableColumnModel theModel)
    {
        super(theModel);
        // Installs the grouping UI here and again in updateUI, so a look-and-feel change keeps the
        // group painting.
        setUI(new GroupableTableHeaderUI());
        setReorderingAllowed(false);
    }

    @Override
    public void updateUI()
    {
        setUI(new GroupableTableHeaderUI());
    }

    @Override
    public void setReorderingAllowed(boolean theReorderingAllowed)
    {
        // Ignores the argument, because the spans are computed from column order and moving a
        // column would split its group.
        super.setReorderingAllowed(false);
    }

    public void addColumnGroup(ColumnGroup theGroup)
    {
        itsColumnGroups.add(theGroup);
    }

    public void removeColumnGroup(ColumnGroup theGroup)
    {
        itsColumnGroups.remove(theGroup);
    }

    public ColumnGroup[] getColumnGroups()
    {
        // Returns a new array, so changing it leaves the header's list as it was.
        return itsColumnGroups.toArray(new ColumnGroup[itsColumnGroups.size()]);
    }

    /**
     * The groups above theColumn, outermost first; empty when the column is in no group.
     */
    public List<ColumnGroup> getColumnGroups(TableColumn theColumn)
    {
        // The first top-level group whose tree holds the column wins; each search gets a fresh
        // list because ColumnGroup adds itself to the list it is given.
        for (ColumnGroup aGroup : itsColumnGroups)
        {
            List<ColumnGroup> aGroups = aGroup.getColumnGroups(theColumn, new ArrayList<ColumnGroup>());
            if (!aGroups.isEmpty())
                return aGroups;
        }
        return new ArrayList<ColumnGroup>();
    }

    /**
     * Paints the header row by row: each column's group cells (each once, across its columns)
     * and below them the column's own cell, which takes the rest of the height.
     */
    private class GroupableTableHeaderUI extends BasicTableHeaderUI
    {
        @Override
        public void paint(Graphics theGraphics, JComponent theComponent)
        {
            Rectangle aClip = theGraphics.getClipBounds();
            TableColumnModel aModel = header.getColumnModel();
            if (aModel.getColumnCount() == 0)
                return;
            Dimension aSize = header.getSize();
            // Keyed by group, so a group spanning several columns is painted once, when its
            // leftmost column is reached; later columns only read its height to step down.
            Map<ColumnGroup, Rectangle> aPainted = new HashMap<ColumnGroup, Rectangle>();
            int aX = 0;
            for (int aIndex = 0; aIndex < aModel.getColumnCount(); aIndex++)
            {
                TableColumn aColumn = aModel.getColumn(aIndex);
                int aY = 0;
                for (ColumnGroup aGroup : getColumnGroups(aColumn))
                {
                    Rectangle aGroupRect = aPainted.get(aGroup);
                    if (aGroupRect == null)
                    {
                        Dimension aGroupSize = aGroup.getSize(header);
                        // For example, a group over columns 80 and 60 wide, met at x 0, gets a
                        // rectangle 140 wide with the renderer's preferred height.
                        aGroupRect = new Rectangle(aX, aY, aGroupSize.width, aGroupSize.height);
                        aPainted.put(aGroup, aGroupRect);
                        paintCell(theGraphics, aGroupRect, aGroup.getHeaderRenderer(header), aGroup.getHeaderValue(), aIndex);
                    }
                    aY += aGroupRect.height;
                }
                // The column cell fills the rest of the header height, so a column with fewer
                // group levels gets a taller cell. For example, in a header 60 high under one
                // group 20 high, the cell starts at y 20 and is 40 high.
                Rectangle aCellRect = new Rectangle(aX, aY, aColumn.getWidth(), aSize.height - aY);
                // A null clip means the whole header is painted.
                if (aClip == null || aCellRect.intersects(aClip))
                {
                    TableCellRenderer aRenderer = aColumn.getHeaderRenderer();
                    if (aRenderer == null)
                        aRenderer = header.getDefaultRenderer();
                    paintCell(theGraphics, aCellRect, aRenderer, aColumn.getHeaderValue(), aIndex);
                }
                aX += aColumn.getWidth();
            }
        }

        private void paintCell(Graphics theGraphics, Rectangle theRect, TableCellRenderer theRenderer, Object theValue,
                int theColumn)
        {
            JTable aTable = header.getTable();
            // Row -1 marks a header cell; it is drawn as neither selected nor focused.
            Component aComp = theRenderer.getTableCellRendererComponent(aTable, theValue, false, false, -1, theColumn);
            rendererPane.paintComponent(theGraphics, aComp, header, theRect.x, theRect.y, theRect.width,
                    theRect.height, true);
        }

        /**
         * Tallest stack of group cells plus column cell over all the columns.
         */
        private int getHeaderHeight()
        {
            int aHeight = 0;
            TableColumnModel aModel = header.getColumnModel();
            JTable aTable = header.getTable();
            for (int aIndex = 0; aIndex < aModel.getColumnCount(); aIndex++)
            {
                TableColumn aColumn = aModel.getColumn(aIndex);
                TableCellRenderer aRenderer = aColumn.getHeaderRenderer();
                if (aRenderer == null)
                    aRenderer = header.getDefaultRenderer();
                Component aComp = aRenderer.getTableCellRendererComponent(aTable, aColumn.getHeaderValue(), false,
                        false, -1, aIndex);
                int aColumnHeight = aComp.getPreferredSize().height;
                // For example, a column whose cell is 18 high under two groups 20 high each needs
                // 58, and a column with no groups needs 18, so the header gets 58.
                for (ColumnGroup aGroup : getColumnGroups(aColumn))
                    aColumnHeight += aGroup.getSize(header).height;
                aHeight = Math.max(aHeight, aColumnHeight);
            }
            return aHeight;
        }

        @Override
        public Dimension getPreferredSize(JComponent theComponent)
        {
            // Summed as a long and clamped to the int range, so many wide columns cannot wrap to a
            // negative width.
            long aWidth = 0;
            TableColumnModel aModel = header.getColumnModel();
            for (int aIndex = 0; aIndex < aModel.getColumnCount(); aIndex++)
                aWidth += aModel.getColumn(aIndex).getPreferredWidth();
            return new Dimension((int) Math.min(aWidth, Integer.MAX_VALUE), getHeaderHeight());
        }
    }
}
