/*
 * Lets the user pick a saved template from a combo box and either delete it at once or open it for
 * editing. The type number given to the constructor decides the target: 2 loads, deletes and edits
 * HTP report templates, and any other value works on the module's regular templates. The
 * constructor must call initializeComponents before setLayout, because the layout adds the combo
 * box and buttons that initializeComponents creates. actions tells the buttons apart by the text
 * of each event's action command. After a removal it updates the combo box in place rather than
 * reloading the names.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * The Remove/Edit Template Dialog
 *
 *
 */
public class RemoveEditTemplateDlg extends PAbstractDlg
{
	PComboBox itsTemplateCmb;
	JButton itsRemoveBtn;
	JButton itsEditButton;
	private String itsHelpIndex;
	private int itsRemoveEditTemplateType;

	/**
	 * Constructs a RemoveEditTemplateDlg instance.
	 *
	 * @param theFrame the parent frame
	 * @param theHelpFileName the help file for this dialog
	 * @param theRemoveEditTemplateType the template type; 2 selects HTP report templates
	 * @param theTitle the dialog title
	 */
	public RemoveEditTemplateDlg( TopFrame theFrame, String theHelpFileName, int theRemoveEditTemplateType, String theTitle ) {
		super( theFrame, theTitle );
		itsRemoveEditTemplateType = theRemoveEditTemplateType;
		initializeComponents();
		// Only actions reads the help index, so it is enough that it is set before the dialog can
		// fire events.
		itsHelpIndex = theHelpFileName;
		setLayout();
		pack();
	}

	/**
	 * Initializes components for this dialog
	 */
	@Override
	public void initializeComponents() {
		super.initializeComponents();

		// A removal is applied as soon as Remove is pressed, so the base Cancel button only closes
		// the dialog.
		itsCancelBtn.setText( "Close" );

		// The HTP names come as a list and are turned into an array with toArray. Every type other
		// than 2 uses getTemplateNames directly.
		if ( itsRemoveEditTemplateType == 2 ) {
			itsTemplateCmb = new PComboBox( itsParentFrame.getGalmetiaModule().getHTPReportTemplateNamesList().toArray() );
		} else {
			itsTemplateCmb = new PComboBox( itsParentFrame.getGalmetiaModule().getTemplateNames() );
		}

		// The fixed preferred size keeps the combo box from widening to fit the longest template
		// name.
		itsTemplateCmb.setPreferredSize( new Dimension( 125, 22 ) );

		itsRemoveBtn = new JButton( "Remove" );
		itsRemoveBtn.setMnemonic( KeyEvent.VK_R );
		// Remove and Edit share itsBtnListener. actions tells them apart by the action command,
		// which for a JButton defaults to its text.
		itsRemoveBtn.addActionListener( itsBtnListener );

		itsEditButton = new JButton( "Edit..." );
		itsEditButton.setMnemonic( KeyEvent.VK_E );
		itsEditButton.addActionListener( itsBtnListener );

		// With no templates, every control is disabled, so Remove and Edit never run with no
		// selected item.
		if ( itsTemplateCmb.getItemCount() == 0 ) {
			itsTemplateCmb.setEnabled( false );
			itsRemoveBtn.setEnabled( false );
			itsEditButton.setEnabled( false );
		}
	}

	/**
	 * Handles the Remove, Edit and Help actions of this dialog.
	 * @param theEvent the event that was fired
	 */
	protected void actions( ActionEvent theEvent ) {
		// These string matches depend on the button labels, so changing "Remove" or "Edit..." in
		// initializeComponents must be mirrored here.
		if ( theEvent.getActionCommand().equals( "Remove" ) ) {
			if ( itsRemoveEditTemplateType == 2 ) {
				itsParentFrame.getGalmetiaModule().deleteHTPReportTemplate( itsTemplateCmb.getSelectedItem().toString() );;
			} else {
				itsParentFrame.getGalmetiaModule().deleteTemplate( itsTemplateCmb.getSelectedItem().toString() );
			}

			// Removing the last entry leaves the combo box empty, so the same controls are
			// disabled as in the empty case at start-up. For example, with three names and index 1
			// selected, removeItemAt(1) leaves two names and keeps everything enabled.
			if ( itsTemplateCmb.getItemCount() == 1 ) {
				itsTemplateCmb.removeItemAt( 0 );
				itsTemplateCmb.setEnabled( false );
				itsRemoveBtn.setEnabled( false );
				itsEditButton.setEnabled( false );
			} else {
				itsTemplateCmb.removeItemAt( itsTemplateCmb.getSelectedIndex() );
			}
		} else if ( theEvent.getActionCommand().equals( "Edit..." ) ) {
			// Type 2 opens a GenerateReportDialog for the selected HTP report template. Other
			// types open an AddTemplateDlg with the selected name.
			if ( itsRemoveEditTemplateType == 2 ) {
				// HTP Report - Open Generate Report Dlg in Edit Mode
				GenerateReportDialog aGenerateReportDialog = new GenerateReportDialog( itsParentFrame, FileBundle.getValue( "SPECIFY_HTP_GPQA_REPORT_CONTENTS_HELP_FILE" ), 4, MenuBundle.getValue( "EDIT_REPORT_TEMPLATE_LBL" ),
						itsTemplateCmb.getSelectedItem().toString() );
				aGenerateReportDialog.showDlg();
			} else {
				AddTemplateDlg aAddTemplateDlg = new AddTemplateDlg( itsParentFrame, itsHelpIndex, itsTemplateCmb.getSelectedItem().toString() );
				// The editor is registered with the parent frame before showDlg is called.
				itsParentFrame.setAddTemplateDlg( aAddTemplateDlg );
				aAddTemplateDlg.showDlg();
			}
		} else if ( theEvent.getActionCommand().equals( "Help" ) ) {
			// Any failure while opening help is printed and swallowed, so the dialog stays open.
			try {
				itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpIndex );
				itsHelpDialog.showHelp();
			} catch ( Exception theExcep ) {
				theExcep.printStackTrace();
			}
		}
	}

	/**
	 * Method that sets the layout for remove template dialog.
	 */
	protected void setLayout() {
		// The layout has an empty panel at the top as spacing, an etched panel in the centre
		// holding the label, combo box and Remove/Edit buttons, and the Close/Help buttons at the
		// bottom.
		Container aContentPane = getContentPane();

		Border aSearchBorder = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );

		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout( new BoxLayout( aSearchPanel, BoxLayout.X_AXIS ) );
		aSearchPanel.setBorder( aSearchBorder );

		JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );

		// label reporting the template list
		JLabel aNameLabel = new JLabel( "Template Names:" );
		aNameLabel.setDisplayedMnemonic( KeyEvent.VK_T );
		JPanel aTemplateLblPnl = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aTemplateLblPnl.add( aNameLabel );
		aPanel.add( aTemplateLblPnl );

		JPanel aTmpPnl = new JPanel();
		aTmpPnl.setLayout( new BoxLayout( aTmpPnl, BoxLayout.X_AXIS ) );
		aTmpPnl.add( itsTemplateCmb );
		// Linking the label to the combo box makes its T mnemonic move focus to the combo box.
		aNameLabel.setLabelFor( itsTemplateCmb );
		aTmpPnl.add( new JLabel( "  " ) );

		aPanel.add( aTmpPnl );

		aTmpPnl = new JPanel();
		aTmpPnl.setLayout( new BoxLayout( aTmpPnl, BoxLayout.X_AXIS ) );
		aTmpPnl.add( itsRemoveBtn );
		aTmpPnl.add( new JLabel( "  " ) );
		aTmpPnl.add( itsEditButton );
		aPanel.add( aTmpPnl );

		aSearchPanel.add( aPanel );

		aContentPane.add( new JPanel(), BorderLayout.NORTH );
		aContentPane.add( aSearchPanel, BorderLayout.CENTER );
		aContentPane.add( createButtonPanel(), BorderLayout.SOUTH );

	}

	/**
	 * Creates a panel consisting of the action buttons.
	 * @return a panel with all the action buttons
	 */
	protected JPanel createButtonPanel() {
		JPanel aDoubleButtonsPanel = new JPanel( new BorderLayout() );

		// A 1x2 grid gives Close and Help equal widths with a 5-pixel gap.
		JPanel aButtonPanel = new JPanel( new GridLayout( 1, 2, 5, 5 ) );
		aButtonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 5 ) );
		aButtonPanel.add( itsCancelBtn );
		aButtonPanel.add( itsHelpBtn );

		// 'H' and Escape are put on the focus manager's ignore lists.
		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars( aIgnoreChar );
		itsTKFldFocusManager.setIgnoreKeyEvents( aIgnoreKey );

		TKFldMouseListener aMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener( aMouseListener );

		JPanel aBtnPanel = new JPanel( new BorderLayout() );
		// Placing the grid at EAST right-aligns the buttons along the bottom edge.
		aBtnPanel.add( aButtonPanel, BorderLayout.EAST );

		return ( aBtnPanel );
	}
}
