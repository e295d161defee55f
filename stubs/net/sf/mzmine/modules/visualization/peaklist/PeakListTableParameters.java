/*
 * Stand-in for net.sf.mzmine.modules.visualization.peaklist.PeakListTableParameters of the
 * customised MZmine 2 library (not served by any registry): the table settings the peak list panel
 * hands to PeakListTable. The table shows every column, so it holds no settings.
 */
package net.sf.mzmine.modules.visualization.peaklist;

import net.sf.mzmine.parameters.ParameterSet;

public class PeakListTableParameters implements ParameterSet {
}
