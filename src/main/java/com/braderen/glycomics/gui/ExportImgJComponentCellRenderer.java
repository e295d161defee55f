package com.braderen.glycomics.gui;

/**
 * Renders the component cells of the table with the alternating row colours.
 */
class ExportImgJComponentCellRenderer extends JComponentCellRenderer {
}
