/*
 * Lists reporter-method template names, taken from the keys of the map given to the constructor,
 * and deletes the selected one after a yes/no confirmation. A deletion removes the name from the
 * combo box and calls ProteinDataBase.deleteTemplateFromRITemplateTbl. The map is only read for
 * its names and is never modified. actions matches each action command against the MenuBundle
 * labels, so the button text and these lookups must use the same keys. As in the other dialogs,
 * initializeComponents runs before setLayout, which places the components it creates.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.FileBundle;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.ProteinDataBase;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.TKFldMouseListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * The Remove Reporter Method Template Dialog
 *
 *
 */
public class RemoveReporterMethodDlg extends AbstractDlg
{
	private PComboBox itsTemplateCmb;
	private JButton itsRemoveBtn;
	private String itsHelpIndex;
	private TopFrame itsTopFrame;
	private Map itsTemplateMap;

	/**
	 * Constructs a RemoveReporterMethodDlg instance.
	 *
	 * @param theFrame the parent frame
	 * @param theHelpFileName the help file for this dialog
	 * @param theTemplateMap the reporter method templates keyed by name
	 */
	public RemoveReporterMethodDlg( TopFrame theFrame, String theHelpFileName, Map theTemplateMap ) {
		super( theFrame, MenuBundle.getValue( "REMOVE_REPORTER_METHOD_TEMPLATE" ) );
		itsTopFrame = theFrame;
		// This must be set before initializeComponents, which reads the map's key set.
		itsTemplateMap = theTemplateMap;
		initializeComponents();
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

		itsCancelBtn.setText( MenuBundle.getValue( "CLOSE" ) );

		// The names appear in the map's key iteration order.
		itsTemplateCmb = new PComboBox( itsTemplateMap.keySet().toArray() );
		itsTemplateCmb.setPreferredSize( new Dimension( 125, 22 ) );

		itsRemoveBtn = new JButton( MenuBundle.getValue( "REMOVE_LBL" ) );
		itsRemoveBtn.setMnemonic( KeyEvent.VK_R );
		itsRemoveBtn.addActionListener( itsBtnListener );

		// With an empty map, the combo box and Remove are disabled, so Remove never sees a missing
		// selection.
		if ( itsTemplateCmb.getItemCount() == 0 ) {
			itsTemplateCmb.setEnabled( false );
			itsRemoveBtn.setEnabled( false );
		}
	}

	/**
	 * Handles the Remove and Help actions of this dialog.
	 * @param theEvent the event that was fired
	 */
	protected void actions( ActionEvent theEvent ) {
		// Remove's action command is its text, the REMOVE_LBL value, so both sides come from the
		// same bundle key.
		if ( theEvent.getActionCommand().equals( MenuBundle.getValue( "REMOVE_LBL" ) ) ) {
			// This guard repeats the start-up check in case Remove fires while the combo box is
			// empty.
			if ( itsTemplateCmb.getItemCount() == 0 ) {
				itsTemplateCmb.setEnabled( false );
				itsRemoveBtn.setEnabled( false );
			} else {
				int aValue = JOptionPane
						.showConfirmDialog( this, MSGBundle.getValue( "DELETE_REPORTER_METHOD_MSG" ),
								PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION );

				// Only YES deletes. NO or closing the confirmation leaves the combo box and the
				// database unchanged.
				if ( aValue == JOptionPane.YES_OPTION ) {
					// The name is captured before removeItem, because removing the item changes
					// the selection.
					String aTemplateSetting = itsTemplateCmb.getSelectedItem().toString();
					itsTemplateCmb.removeItem( aTemplateSetting );
					// The name leaves the combo box before the database delete is called.
					ProteinDataBase.deleteTemplateFromRITemplateTbl( aTemplateSetting );

					// After a deletion, the first remaining name is selected. If none remain, the
					// controls are disabled as at start-up.
					if ( itsTemplateCmb.getItemCount() > 0 ) {
						itsTemplateCmb.setSelectedIndex( 0 );
					} else {
						itsTemplateCmb.setEnabled( false );
						itsRemoveBtn.setEnabled( false );
					}
				}
			}
		} else if ( theEvent.getActionCommand().equals( MenuBundle.getValue( "HELP" ) ) ) {
			// Help opens with the EDIT_TEMPLATE_BOOKMARK_HELP_FILE bookmark. Any failure is
			// printed and swallowed.
			try {
				System.out.println( " Help to be added ...." );
				itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpIndex,
						FileBundle.getValue( "EDIT_TEMPLATE_BOOKMARK_HELP_FILE" ) );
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
		Container aContentPane = getContentPane();

		Border aSearchBorder = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );

		JPanel aSearchPanel = new JPanel();
		aSearchPanel.setLayout( new BoxLayout( aSearchPanel, BoxLayout.X_AXIS ) );
		aSearchPanel.setBorder( aSearchBorder );

		JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );

		// label reporting the template list
		JLabel aNameLabel = new JLabel( MenuBundle.getValue( "REPORTER_METHOD_NAMES" ) );
		aNameLabel.setDisplayedMnemonic( KeyEvent.VK_T );
		JPanel aTemplateLblPnl = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aTemplateLblPnl.add( aNameLabel );
		aPanel.add( aTemplateLblPnl );

		JPanel aTmpPnl = new JPanel();
		aTmpPnl.setLayout( new BoxLayout( aTmpPnl, BoxLayout.X_AXIS ) );
		aTmpPnl.add( itsTemplateCmb );
		// Linking the label to the combo box makes its T mnemonic move focus to the list of names.
		aNameLabel.setLabelFor( itsTemplateCmb );
		aTmpPnl.add( new JLabel( "  " ) );

		aPanel.add( aTmpPnl );

		aTmpPnl = new JPanel();
		aTmpPnl.setLayout( new BoxLayout( aTmpPnl, BoxLayout.X_AXIS ) );
		aTmpPnl.add( itsRemoveBtn );
		aTmpPnl.add( new JLabel( "  " ) );
		// Unlike the template dialog, this dialog has no Edit button, so Remove is the only action
		// next to the combo box.
		aPanel.add( aTmpPnl );

		aSearchPanel.add( aPanel );

		aContentPane.add( new JPanel(), BorderLayout.NORTH );
		aContentPane.add( aSearchPanel, BorderLayout.CENTER );
		// The empty north panel gives top spacing, and the Close/Help row sits at the bottom.
		aContentPane.add( createButtonPanel(), BorderLayout.SOUTH );

	}

	/**
	 * Creates a panel consisting of the action buttons.
	 * @return a panel with all the action buttons
	 */
	protected JPanel createButtonPanel() {
		JPanel aDoubleButtonsPanel = new JPanel( new BorderLayout() );

		// A 1x2 grid with a 5-pixel gap gives Close and Help equal widths.
		JPanel aButtonPanel = new JPanel( new GridLayout( 1, 2, 5, 5 ) );
		aButtonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 0, 5, 5 ) );
		aButtonPanel.add( itsCancelBtn );
		aButtonPanel.add( itsHelpBtn );

		char[] aIgnoreChar = { 'H' };
		int[] aIgnoreKey = { KeyEvent.VK_ESCAPE };
		// 'H' and Escape are put on the focus manager's ignore lists.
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
