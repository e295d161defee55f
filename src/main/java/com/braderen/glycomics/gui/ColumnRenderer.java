package com.braderen.glycomics.gui;

/**
 * Renders the first column of the glycopeptide information table, which holds the names of the
 * rows, in bold on a white background.
 */
class ColumnRenderer extends FColumnRenderer {
}
