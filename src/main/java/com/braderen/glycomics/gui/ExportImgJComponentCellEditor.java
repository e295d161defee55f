package com.braderen.glycomics.gui;

/**
 * Editor of the component cells of the export table; the component itself is edited.
 */
class ExportImgJComponentCellEditor extends MyJCComponentCellEditor {
}
