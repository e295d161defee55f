/*
 * Shows a caller's glycosylation-site entries in a multi-select list and removes the selected ones
 * when Remove is pressed. Each removal is applied to the list model and to the very List object
 * the caller passed in, and it sets the status flag. After the dialog closes, the caller can read
 * getStatusFlag and getGSiteList. Escape or Cancel closes the dialog without touching the list.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that removes GlycoSites from a site list.
 *
 *
 */
public class RemoveGSitesDialog extends PAbstractDlg
{
	private JList itsGSitesListField;
	private DefaultListModel itsListModel;
	private JScrollPane itsJScrollPane;
	private JButton itsRemoveBtn;
	private JButton itsCancelButton;
	private List itsGSiteArrayList;
	private boolean itsStatusFlag = false;

	public RemoveGSitesDialog( TopFrame theFrame, String TheTitle, List theGSiteList ) {
		super( theFrame, TheTitle );
		// This must be set before initializeComponents, which copies the entries into the list
		// model. The model and this list must stay index-aligned, because a removal deletes the
		// same positions from both.
		itsGSiteArrayList = theGSiteList;
		initializeComponents();
		// Pressing Escape while the dialog has focus closes it and leaves the status flag
		// unchanged.
		addKeyListener( new KeyAdapter() {
			@Override
			public void keyPressed( KeyEvent ke ) {
				if ( ke.getKeyCode() == KeyEvent.VK_ESCAPE ) {
					RemoveGSitesDialog.this.dispose();
				}
			}
		} );
		setLayout();
		pack();
		// setSize after pack replaces the packed size with a fixed 250x200, and the size cannot
		// then be changed by the user.
		setSize( 250, 200 );
		setResizable( false );
	}

	/**
	 * Sets the flag if any GSite was removed from the sitelist or not.
	 * 
	 * @param theFlag true if any GSite was removed
	 */
	public void setStatusFlag( boolean theFlag ) {
		itsStatusFlag = theFlag;
	}

	/**
	 * Returns the flag if any GSite was removed or not.
	 * @return  the flag if any GSite was removed or not.
	 */
	public boolean getStatusFlag() {
		return itsStatusFlag;
	}

	/**
	 * Initializes components for Remove GSites Dialog.
	 */
	@Override
	public void initializeComponents() {
		super.initializeComponents();

		itsRemoveBtn = new JButton( MenuBundle.getValue( "REMOVE_GSITES_BTN" ) );
		itsRemoveBtn.addActionListener( itsBtnListener );
		itsRemoveBtn.setMnemonic( KeyEvent.VK_R );

		itsCancelButton = new JButton( MenuBundle.getValue( "REMOVE_GSITE_DLG_CANCEL_BTN" ) );
		itsCancelButton.addActionListener( itsBtnListener );
		itsCancelButton.setMnemonic( KeyEvent.VK_C );
		// Cancel takes Remove's preferred size so the two stacked buttons match in width.
		itsCancelButton.setPreferredSize( itsRemoveBtn.getPreferredSize() );
		itsListModel = new DefaultListModel<>();

		// A null or empty list gives an empty model. setSelectedIndex(0) then selects nothing, and
		// Remove stays enabled until actions reports that nothing is selected.
		if ( ( itsGSiteArrayList != null ) && !( itsGSiteArrayList.isEmpty() ) ) {
			for ( int i = 0; i < itsGSiteArrayList.size(); i++ ) {
				itsListModel.addElement( itsGSiteArrayList.get( i ) );
			}
		}

		itsGSitesListField = new JList<>( itsListModel );
		itsGSitesListField.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		// Preselecting the first entry lets Remove act without a click in the list.
		itsGSitesListField.setSelectedIndex( 0 );
		itsGSitesListField.setDragEnabled( true );

		itsGSitesListField.addListSelectionListener( new ListSelectionListener() {
			@Override
			public void valueChanged( ListSelectionEvent e ) {
				// Only the settled selection is checked, and Remove is enabled exactly while at
				// least one entry is selected.
				if ( !e.getValueIsAdjusting() ) {
					if ( itsGSitesListField.getSelectedIndex() == ( -1 ) ) {
						itsRemoveBtn.setEnabled( false );
					} else {
						itsRemoveBtn.setEnabled( true );
					}
				}
			}
		} );

		itsJScrollPane = new JScrollPane( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		// With no horizontal scrollbar, long entries are clipped to the 150-pixel width.
		itsJScrollPane.getViewport().setView( itsGSitesListField );
		itsJScrollPane.setPreferredSize( new Dimension( 150, 175 ) );
	}

	/**
	 * Method to set the layout for Remove GSites Delg
	 */
	protected void setLayout() {
		Container aContentPane = getContentPane();

		//window Title Panel
		JPanel aTopPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		JLabel aHeadingLabel = new JLabel( MenuBundle.getValue( "SELECT_GLYCOSILATION_SITES_TO_REMOVE" ) );
		aTopPanel.add( aHeadingLabel );

		JPanel aMainpanel = new JPanel();
		aMainpanel.setLayout( new BoxLayout( aMainpanel, BoxLayout.X_AXIS ) );

		aMainpanel.add( new JLabel( "  " ) );
		aMainpanel.add( itsJScrollPane );

		JPanel aRightPanel = new JPanel();
		aRightPanel.setLayout( new BoxLayout( aRightPanel, BoxLayout.Y_AXIS ) );

		aRightPanel.add( itsRemoveBtn );
		aRightPanel.add( new JLabel( "   " ) );
		aRightPanel.add( itsCancelButton );
		aMainpanel.add( new JLabel( "   " ) );
		aMainpanel.add( aRightPanel );

		aMainpanel.add( new JLabel( "   " ) );

		aContentPane.add( aTopPanel, BorderLayout.NORTH );
		aContentPane.add( aMainpanel, BorderLayout.CENTER );
		aContentPane.add( new JLabel( "  " ), BorderLayout.SOUTH );
	}

	protected void actions( ActionEvent theEvent ) {
		if ( theEvent.getSource().equals( itsRemoveBtn ) ) {
			// With no selection, an error box is shown and nothing is removed.
			if ( itsGSitesListField.getSelectedIndex() == ( -1 ) ) {
				JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "PLEASE_SELECT_GSITE_TO_REMOVE" ),
						PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
				return;
			}

			int[] aSelectedIndices = null;

			if ( itsGSitesListField.isSelectionEmpty() ) {
				return;
			} else {
				aSelectedIndices = itsGSitesListField.getSelectedIndices();

				if ( aSelectedIndices != null ) {
					// remove from the end so the remaining indices stay valid
					for ( int i = ( aSelectedIndices.length - 1 ); i > -1; i-- ) {
						// Example: with indices {1, 3}, index 3 is removed first and then index 1.
						// Going in ascending order would shift the old index 3 to 2 after the
						// first removal, and the wrong entry would be deleted.
						itsListModel.remove( aSelectedIndices[ i ] );
						// The int argument selects List.remove(int), so this removes by position,
						// not by value.
						itsGSiteArrayList.remove( aSelectedIndices[ i ] );
					}

					// The flag is set once per Remove press, and it stays true even if later
					// presses remove nothing.
					itsStatusFlag = true;
				}
			}

			int aListSize = itsListModel.getSize();

			// When entries remain, the last one is selected and scrolled into view. For example,
			// removing 2 of 5 entries leaves a size of 3, so index 2 is selected.
			if ( aListSize == 0 ) {
				itsRemoveBtn.setEnabled( false );
			} else {
				int aIndex = itsListModel.getSize();
				itsGSitesListField.setSelectedIndex( aIndex - 1 );
				itsGSitesListField.ensureIndexIsVisible( aIndex - 1 );
			}
		}

		// Cancel is checked in a separate if, and it only disposes the dialog.
		if ( theEvent.getSource().equals( itsCancelButton ) ) {
			dispose();
		}
	}

	/**
	*  Method that returns the gsite list after processing the removal operation.
	*/
	public List getGSiteList() {
		// This is the same List object that was passed to the constructor, with the removals
		// already applied.
		return itsGSiteArrayList;
	}
}
