package com.braderen.glycomics.gui;

/**
 * Renders the fragment information cells with alternating row colours and the application's
 * selection colours.
 */
class MyNewCustomTableCellRenderer extends NewCustomTableCellRenderer {
}
