/*
 * Pairs an XYDataset with a tooltip map; both start empty, and each setter stores the given
 * reference as is, null included.
 */
package com.braderen.glycomics.data;

import java.util.HashMap;
import java.util.Map;

import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartData
{
    XYDataset itsDataSet;
    /**
     * Raw Map, so its key and value types are not checked.
     */
    Map itsToolTipMap;

    public ChartData()
    {
        itsDataSet = new XYSeriesCollection();
        itsToolTipMap = new HashMap();
    }

    public void setDataSet(XYDataset theDataSet)
    {
        itsDataSet = theDataSet;
    }

    public XYDataset getDataSet()
    {
        return itsDataSet;
    }

    public void setToolTipMap(Map theToolTipMap)
    {
        itsToolTipMap = theToolTipMap;
    }

    public Map getToolTipMap()
    {
        return itsToolTipMap;
    }

}
