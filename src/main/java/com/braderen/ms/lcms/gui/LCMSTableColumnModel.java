/*
 * Builds the column layout of a peak-list JTable and the renderers that draw its cells. The common
 * peak columns come first, followed by one block of per-file columns for each raw data file in the
 * peak list. Each file's block sits under a spanning header group named after that file. The
 * constructor creates the shared renderers and registers a header mouse listener. createColumns
 * then clears and rebuilds every column and group, and can be called again. Model indexes tie each
 * view column to a fixed slot in LCMSTableModel. In RT alignment mode, columns get fixed preferred
 * widths and rows are coloured by a highlight code instead of alternating stripes.
 */
package com.braderen.ms.lcms.gui;

import com.braderen.ms.lcms.control.LCMSRawDataFile;
import com.braderen.ms.lcms.data.PeakList;
import com.braderen.glycomics.utility.spanning_table.ColumnGroup;
import com.braderen.glycomics.utility.spanning_table.GroupableTableHeader;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Custom column model for JTable in PeakListTable.
 */
@SuppressWarnings("serial")
public class LCMSTableColumnModel extends DefaultTableColumnModel implements MouseListener {

	// renderers
	private CustomTableCellRenderer itsMZRenderer;
	private CustomTableCellRenderer itsRTRenderer;
	private CustomTableCellRenderer itsIntensityRenderer;
	private TableCellRenderer itsPeakShapeRenderer;
	private TableCellRenderer itsIdentityRenderer;
	private TableCellRenderer itsPeakStatusRenderer;

	// I save the column vector and peak list here
	private PeakListColumnVector itsColumns;
	private PeakList itsPeakList;

	private GroupableTableHeader itsHeader;

	/**
	 * Filled on each header mouse press with the column the header reports as being resized.
	 */
	private TableColumn itsColumnBeingResized;

	/**
	 * Selects RT alignment behaviour: fixed preferred widths, plain enum names as file column
	 * titles, and highlight-code row colours in the renderers. Each renderer copies this flag when
	 * it is created, so it must be set before the renderers are built.
	 */
	private boolean isRTAlignmentNode = false;

	private LCMSTableModel itsPeakListTableModel;

	/**
	 * Constructor
	 */
	LCMSTableColumnModel(GroupableTableHeader header, LCMSTableModel tableModel, PeakListColumnVector theColumns,
			PeakList peakList) {

		super();

		itsColumns = theColumns;
		itsPeakList = peakList;
		itsPeakListTableModel = tableModel;

		// listen to mouse events on the header
		itsHeader = header;
		header.addMouseListener(this);

		// custom number formats
		NumberFormat mzFormat = IAppParameters.MZDecimalFormat;
		// With the pattern #0.0###, a retention time shows at least one and at most four fraction
		// digits.
		NumberFormat rtFormat = Utility.getDecimalFormatInstance("#0.0###");
		NumberFormat intensityFormat = IAppParameters.IntensityDecimalFormat;
		// create new renderers
		itsMZRenderer = new CustomTableCellRenderer(mzFormat, isRTAlignmentNode);
		itsRTRenderer = new CustomTableCellRenderer(rtFormat, isRTAlignmentNode);
		itsIntensityRenderer = new CustomTableCellRenderer(intensityFormat, isRTAlignmentNode);
		// These renderers have no number format, so they print value.toString().
		itsIdentityRenderer = new CustomTableCellRenderer(isRTAlignmentNode);
		itsPeakStatusRenderer = new CustomTableCellRenderer(isRTAlignmentNode);

	}

	/**
	 * The three numeric renderers here all share the m/z format, and the flag is taken from the
	 * caller instead of staying false.
	 */
	LCMSTableColumnModel(GroupableTableHeader header, LCMSTableModel tableModel, PeakListColumnVector theColumns,
			PeakList peakList, boolean theIsRTAlignmentNode) {

		super();

		itsColumns = theColumns;
		itsPeakList = peakList;
		itsPeakListTableModel = tableModel;

		// listen to mouse events on the header
		itsHeader = header;
		header.addMouseListener(this);

		// custom number formats
		NumberFormat mzFormat = IAppParameters.MZDecimalFormat;
		// create new renderers
		isRTAlignmentNode = theIsRTAlignmentNode;
		itsMZRenderer = new CustomTableCellRenderer(mzFormat, isRTAlignmentNode);
		itsRTRenderer = new CustomTableCellRenderer(mzFormat, isRTAlignmentNode);
		itsIntensityRenderer = new CustomTableCellRenderer(mzFormat, isRTAlignmentNode);
		itsIdentityRenderer = new CustomTableCellRenderer(isRTAlignmentNode);
		itsPeakStatusRenderer = new CustomTableCellRenderer(isRTAlignmentNode);

	}

	/**
	 * Create columns
	 */
	public void createColumns() {

		// Clearing the old groups and columns first lets createColumns run again, for example
		// after the file count changes, without duplicating headers.
		ColumnGroup groups[] = itsHeader.getColumnGroups();
		if (groups != null) {
			for (ColumnGroup group : groups) {
				itsHeader.removeColumnGroup(group);
			}
		}

		// Index 0 is always removed because each removal shifts the remaining columns left.
		while (getColumnCount() > 0) {
			TableColumn col = getColumn(0);
			removeColumn(col);
		}

		// Create Comment Editor
		JTextField editorField = new JTextField();
		// One editor instance is created per rebuild; only the COMMENT column is given it, so it
		// is the only editable column set up here.
		DefaultCellEditor defaultEditor = new DefaultCellEditor(editorField);

		// Create common columns
		PeakListColumns visibleCommonColumns[] = PeakListColumnVector.COMMON_COLUMNS;
		PeakListDataColumns visibleDataFileColumns[] = PeakListColumnVector.DATA_FILE_COLUMNS;

		// add common columns
		for (int i = 0; i < visibleCommonColumns.length; i++) {

			PeakListColumns commonColumn = visibleCommonColumns[i];
			// The model index is the constant's position in PeakListColumns.values(). Model order
			// therefore follows enum declaration order, even when COMMON_COLUMNS lists only some
			// constants or a different order.
			int modelIndex = Arrays.asList(PeakListColumns.values()).indexOf(commonColumn);
			TableColumn newColumn = new TableColumn(modelIndex);
			newColumn.setHeaderValue(commonColumn.getColumnName());
			newColumn.setIdentifier(commonColumn);
			// set column preferred size in RT Alignment Node
			if (isRTAlignmentNode)
				newColumn.setPreferredWidth(80);

			// Average intensity, maximum intensity and average area are drawn with the m/z
			// renderer and its number format.
			switch (commonColumn) {

			case AVERAGERT:
				newColumn.setCellRenderer(itsRTRenderer);
				break;
			case AVERAGEMZ:
				newColumn.setCellRenderer(itsMZRenderer);
				break;
			case AVERAGEINTENSITY:
				newColumn.setCellRenderer(itsMZRenderer);
				break;
			case MAXINTENSITY:
				newColumn.setCellRenderer(itsMZRenderer);
				break;
			case AVERAGEAREA:
				newColumn.setCellRenderer(itsMZRenderer);
				break;
			case IDENTITY:
				newColumn.setCellRenderer(itsIdentityRenderer);
				break;
			case COMMENT:
				newColumn.setCellRenderer(itsIdentityRenderer);
				newColumn.setCellEditor(defaultEditor);
				break;
			case PEAKSHAPE:
				newColumn.setCellRenderer(itsPeakShapeRenderer);
				break;
			default:
				// always set at least a default cell renderer
				newColumn.setCellRenderer(itsIdentityRenderer);
				break;
			}

			// Common columns are added in COMMON_COLUMNS order, ahead of all file columns.
			addColumn(newColumn);

		}

		// Create raw data file columns
		for (int i = 0; i < itsPeakList.getNumberOfRawDataFiles(); i++) {

			// Create a new header group containing the file columns

			LCMSRawDataFile dataFile = itsPeakList.getRawDataFile(i);
			// The group spans every column added for this file below, and its title is the file's
			// name.
			ColumnGroup fileGroup = new ColumnGroup(dataFile.getName());
			itsHeader.addColumnGroup(fileGroup);

			for (int j = 0; j < visibleDataFileColumns.length; j++) {

				// Get column number
				PeakListDataColumns dataFileColumn = visibleDataFileColumns[j];
				int dataFileColumnIndex = Arrays.asList(PeakListDataColumns.values()).indexOf(dataFileColumn);
				// Each file owns a block of PeakListDataColumns.values().length model columns
				// after the common ones. For example, with 10 common and 12 data constants, file
				// i=1 and data index 3 gives 10 + 1*12 + 3 = 25.
				int modelIndex = PeakListColumns.values().length + i * PeakListDataColumns.values().length
						+ dataFileColumnIndex;

				// Create column
				TableColumn newColumn = new TableColumn(modelIndex);

				// Set column title
				if (!isRTAlignmentNode) {
					// Outside RT alignment mode, the m/z and RT columns take localized titles from
					// MenuBundle, and the other columns use their own names.
					if (dataFileColumn == PeakListDataColumns.MZ)
						newColumn.setHeaderValue(MenuBundle.getValue("M_BY_Z"));
					else if (dataFileColumn == PeakListDataColumns.RT)
						newColumn.setHeaderValue(MenuBundle.getValue("FILE_RT"));

					// Otherwise set column name
					else
						newColumn.setHeaderValue(dataFileColumn.getColumnName());
				} else {
					newColumn.setHeaderValue(dataFileColumn.getColumnName());
				}
				newColumn.setIdentifier(dataFileColumn);
				// Set column renderer
				switch (dataFileColumn) {

				case MZ:
					newColumn.setCellRenderer(itsMZRenderer);
					break;
				case RT:
					newColumn.setCellRenderer(itsRTRenderer);
					break;
				case DURATION:
					newColumn.setCellRenderer(itsRTRenderer);
					break;
				case HEIGHT:
					newColumn.setCellRenderer(itsIntensityRenderer);
					break;
				case AREA:
					newColumn.setCellRenderer(itsIntensityRenderer);
					break;

				default:
					// always set at least a default cell renderer
					newColumn.setCellRenderer(itsIdentityRenderer);

				}

				// set column preferred size in RT Alignment Node
				if (isRTAlignmentNode) {
					// 80 is set first as a base value; every branch of the switch below then sets
					// a width again, and unlisted columns fall back to 80.
					newColumn.setPreferredWidth(80);
					switch (dataFileColumn) {

					case MZ:
						newColumn.setPreferredWidth(80);
						break;
					case RT:
						newColumn.setPreferredWidth(80);
						break;
					case DURATION:
						newColumn.setPreferredWidth(80);
						break;
					case HEIGHT:
						newColumn.setPreferredWidth(70);
						break;
					case AREA:
						newColumn.setPreferredWidth(55);
						break;
					case ISOTOPELABEL:
						newColumn.setPreferredWidth(75);
						break;
					case CHARGE:
						newColumn.setPreferredWidth(70);
						break;
					case ADDUCT_COL:
						newColumn.setPreferredWidth(55);
						break;
					case MATCHED_MSMS_DATA_FILE_COUNT:
						newColumn.setPreferredWidth(75);
						break;
					case NORMALIZEDINTENSITY:
						newColumn.setPreferredWidth(75);
						break;
					case LOGNORMALIZEDINTENSITY:
						newColumn.setPreferredWidth(75);
						break;
					default:
						newColumn.setPreferredWidth(80);
					}
				}
				// Add the column to table
				addColumn(newColumn);

				// Add the column to header group
				fileGroup.add(newColumn);

			}

		}

	}

	/**
	 * @see MouseListener#mouseClicked(MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * @see MouseListener#mouseEntered(MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * @see MouseListener#mouseExited(MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * @see MouseListener#mousePressed(MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
		// The header reports the column whose edge the press started dragging.
		itsColumnBeingResized = itsHeader.getResizingColumn();
	}

	/**
	 * @see MouseListener#mouseReleased(MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * Get a TableColumn by its model index
	 */
	public TableColumn getColumnByModelIndex(int modelIndex) {

		// Linear scan over the visible columns that returns the first one with the given model
		// index. It returns null when no view column maps to it, such as an index beyond the last
		// file's block.
		Enumeration<TableColumn> allColumns = getColumns();
		TableColumn col;
		while (allColumns.hasMoreElements()) {
			col = allColumns.nextElement();
			if (col.getModelIndex() == modelIndex) {
				return col;
			}
		}

		return null;

	}

	/**
	 * Custom cell renderer for the JTable
	 */
	private class CustomTableCellRenderer implements TableCellRenderer {

		/**
		 * When null, the label uses the table's font instead.
		 */
		private Font font;
		private NumberFormat format;

		// is this the RTAlignNode or not
		private boolean isRTAlignmentNode;

		/**
		 * Without a format, every value is shown via toString().
		 */
		CustomTableCellRenderer(boolean theIsRTAlignmentNode) {

			isRTAlignmentNode = theIsRTAlignmentNode;

		}

		CustomTableCellRenderer(NumberFormat format, boolean theIsRTAlignmentNode) {

			this.format = format;

			isRTAlignmentNode = theIsRTAlignmentNode;

		}

		CustomTableCellRenderer(NumberFormat format, Font font, boolean theIsRTAlignmentNode) {

			this.format = format;

			this.font = font;

			isRTAlignmentNode = theIsRTAlignmentNode;

		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			// A new panel is built on every call; OverlayLayout stacks the label over the panel's
			// painted background.
			JPanel newPanel = new JPanel();
			newPanel.setLayout(new OverlayLayout(newPanel));

			// defaults color
			Color bgColor = Color.white;
			Color fgColor = Color.black;

			// Selection takes precedence: selected cells are white on grey-blue whatever the
			// highlight code or row parity.
			if (isSelected) {
				fgColor = Color.white;
				bgColor = new Color(178, 180, 191);

			}

			else if (isRTAlignmentNode) {

				// the row highlight code is read from the column after the last model column
				int aRowHighlightColor = (int) itsPeakListTableModel
						.getValueAt(row, itsPeakListTableModel.getColumnCount() + 1);

				// light blue
				if (aRowHighlightColor == 1)
					bgColor = new Color(176, 236, 255);

				// light yellow
				else if (aRowHighlightColor == 3) {
					// The highlight code is read from model column getColumnCount()+1, so the
					// model must answer for that index and return an integer there. Codes 1, 2, 3
					// and 4 give blue, green, yellow and orange; any other code leaves the
					// background white.
					bgColor = new Color(255, 250, 205);

				} else if (aRowHighlightColor == 2) {

					// light green
					bgColor = new Color(193, 247, 179);
				}

				// light orange
				else if (aRowHighlightColor == 4) {
					bgColor = new Color(255, 203, 164);
				}

			}

			// alternate rows peaklist table
			else if (row % 2 == 0) {

				// Even rows (0, 2, 4…) are pale yellow and odd rows are pale blue.
				bgColor = new Color(255, 255, 234);

			} else {

				bgColor = new Color(237, 248, 255);

			}

			newPanel.setBackground(bgColor);
			newPanel.setForeground(fgColor);

			// Focused cell with different border
			if (hasFocus) {

				// The selected-focus border is preferred, with a fallback to the plain focus
				// border; nothing is set if the UIManager has neither.
				Border border = null;

				if (isSelected) {
					border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
				}

				if (border == null) {
					border = UIManager.getBorder("Table.focusCellHighlightBorder");
				}

				if (border != null) {
					if ((border.getBorderInsets(newPanel)) != null) {

						newPanel.setBorder(border);
					}
				}

			}

			// Not null values
			if (value != null) {

				String text;
				// Only Number values are passed through the format. For example, a Double 512.3
				// under the RT format becomes "512.3", while strings and format-less renderers use
				// toString(). A null value leaves the panel without a label.
				if (format == null) {
					text = value.toString();
				} else if ((value instanceof Number) && (format != null)) {
					text = format.format((Number) value);
				} else {
					text = value.toString();
				}

				JLabel newLabel = new JLabel(text, SwingConstants.LEFT);

				// Set new label font
				if (font != null)
					newLabel.setFont(font);
				else {
					// When the renderer has no font of its own, it copies the table's font so
					// labels match the rest of the table.
					if (table.getFont() != null) {
						newLabel.setFont(table.getFont());
					}

				}

				newPanel.add(newLabel);

			}

			// A one-pixel grey line on the right edge acts as the divider between columns.
			newPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));

			return newPanel;

		}

	}

}
