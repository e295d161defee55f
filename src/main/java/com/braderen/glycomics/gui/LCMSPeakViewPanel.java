package com.braderen.glycomics.gui;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.ChromatographicPeak;
import com.braderen.ms.lcms.data.PeakListRow;
import com.braderen.product.gui.ProductTopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Summary of one peak list row for the chromatogram view: a title with the row's average m/z and
 * retention time, a table of its peak in each raw data file (m/z, retention time, height, area)
 * and the chromatograms of those peaks.
 */
public class LCMSPeakViewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param theIsShowTitle shows the row title
	 * @param theIsShowShape adds the peak shape columns (height and area) to the table
	 * @param theIsShowGraph shows the chromatograms
	 * @param theIsShowTable shows the table of peaks
	 * @param theIsShowHeader shows the table header
	 */
	public LCMSPeakViewPanel(PeakListRow thePeakListRow, LCMSRawDataFile[] theRawDataFiles, boolean theIsShowTitle,
			boolean theIsShowShape, boolean theIsShowGraph, boolean theIsShowTable, boolean theIsShowHeader,
			Color theBackgroundColor, String theParentType, ProductTopFrame theTopFrame, int thePeakListId) {
		super(new BorderLayout());
		setBackground(theBackgroundColor);

		// Files in which the row has no peak are skipped. The table and the chromatograms hold
		// only files with a peak, in the order of theRawDataFiles.
		List<ChromatographicPeak> aPeaks = new ArrayList<ChromatographicPeak>();
		List<Object[]> aRows = new ArrayList<Object[]>();
		for (LCMSRawDataFile aRawDataFile : theRawDataFiles) {
			ChromatographicPeak aPeak = thePeakListRow.getPeak(aRawDataFile);
			if (aPeak == null) {
				continue;
			}
			aPeaks.add(aPeak);
			// Each row keeps all five values, and the table copies only as many leading values as
			// it has columns.
			aRows.add(new Object[] { aRawDataFile.getName(), aPeak.getMZ(), aPeak.getRT(), aPeak.getHeight(), aPeak.getArea() });
		}

		if (theIsShowTitle) {
			add(new JLabel("m/z " + thePeakListRow.getAverageMZ() + "   RT " + thePeakListRow.getAverageRT()), BorderLayout.NORTH);
		}
		if (theIsShowTable) {
			String[] aColumns = theIsShowShape ? new String[] { "File", "m/z", "RT", "Height", "Area" }
					: new String[] { "File", "m/z", "RT" };
			DefaultTableModel aModel = new DefaultTableModel(aColumns, 0) {
				private static final long serialVersionUID = 1L;

				// The table is for display only, so no cell can be edited.
				public boolean isCellEditable(int theRow, int theColumn) {
					return false;
				}
			};
			for (Object[] aRow : aRows) {
				Object[] aValues = new Object[aColumns.length];
				// Copies the first aColumns.length values: 3 (file, m/z, RT) without the shape
				// columns, or all 5 with height and area.
				System.arraycopy(aRow, 0, aValues, 0, aColumns.length);
				aModel.addRow(aValues);
			}
			JTable aPeakTable = new JTable(aModel);
			if (!theIsShowHeader) {
				aPeakTable.setTableHeader(null);
			}
			// With the chromatograms shown, the table goes below them and the chart takes the
			// centre. Otherwise the table fills the centre.
			add(new JScrollPane(aPeakTable), theIsShowGraph ? BorderLayout.SOUTH : BorderLayout.CENTER);
		}
		// No chart is added when no file has a peak for the row.
		if (theIsShowGraph && !aPeaks.isEmpty()) {
			add(new ChromatogramJfreeChartPanel(aPeaks.toArray(new ChromatographicPeak[0]), theTopFrame, thePeakListId),
					BorderLayout.CENTER);
		}
	}
}
