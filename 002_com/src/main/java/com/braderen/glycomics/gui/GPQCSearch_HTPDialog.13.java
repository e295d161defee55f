package com.braderen.glycomics.gui;

import com.braderen.glycomics.parser.data.PeptideInfo;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.utility.PDefaultTableModel;
import com.braderen.product.utility.Utility;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog for choosing profiles and peptides for a search. The profile table keeps its profile
 * number in hidden column 7, and the peptide table has its glycosylation site cells in columns 4
 * and 6.
 */
public class GPQCSearch_HTPDialog extends PAbstractDlg
{
    /**
     * This is the model column that holds the profile number. It is used as the key into
     * itsProfileDataMap and itsInvalidPIMZProfileNoSet.
     */
    private static int HIDDEN_COL_PROFILE_NO    = 7 ;

    /**
     * This caps profile count multiplied by glycosylation site count for a search. It is copied
     * into MAX_PROFILE_ALLOWED when a search is validated.
     */
    private int MAX_PROFILE_ALLOWED_FOR_SEARCH  = 500 ;
    private int MAX_PROFILE_ALLOWED             = 500 ;

    private HashMap     itsProfileDataMap ;
    private PComboBox   itsSelectProfileCmb ;
    private PComboBox   itsChildProfileCmb ;
    private Vector      itsChildProfileMSLevelVector ;
    private JTable      itsDataTable ;
    private JButton     itsAddToBtn ;
    private JButton     itsRemoveToBtn ;
    private Map         itsParentProfileNoIndex = null;
    private PDefaultTableModel itsTableModel;
    private JButton     itsEditBttn ;
    private JLabel      itsProfileCountLbl  = new JLabel(" ") ;
    private Map         itsChildProfileNo_IndexMap ;

    private Set         itsInvalidPIMZProfileNameSet    = new TreeSet() ;
    private Set         itsInvalidPIMZProfileNoSet      = new TreeSet() ;

    private Dimension   itsAllCmbDimension  ;
    private PDefaultTableModel itsPeptideTableModel ;
    private JTable      itsPepDataTable ;
    private List        itsSelectedPeptideInfoList;
    private JButton     itsRemovePeptideBtn;

    private List        itsGSyte2ValidInfoList ;

    Map itsTolCriteriaSpecialPepProfileMap  = new TreeMap();

    private IntegerField itsIntenstiyFilterTextField ;
    private JCheckBox itsIntensityFilterChkBox;

    private PComboBox itsMSLevelCombo;
    private boolean isAllowToAddMaxProfiles = false ;

    private UserDefAdductCombinationPanel itsOtherAdductPanel;

    private JCheckBox itsSearchSpecifiedIonCheckBx;
    private JButton itsIButton;

    private boolean isAgilentCEFFileType;

    /**
     * Renders the peptide table in alternating row colours. Non-null String values in column 8 are
     * shown as an underlined blue link with a tooltip, so they read as clickable for viewing
     * modifications.
     */
    class PeptideModificationCustomTableCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(   JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            Component aCell = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column ) ;
            // The link label replaces the default cell component, so it needs its own stripe and
            // selection colours here.
            if( column == 8 )
            {
                if( value != null )
                {
                    if( value instanceof String )
                    {
                        JLabel aLBL = new JLabel("<HTML> <U> <font color = \"blue\">" + value.toString() +"</U> </font>",JLabel.CENTER);
                        if( row % 2 == 0 )
                        {
                            aLBL.setBackground( new Color( 255, 255, 234 ) );
                        }
                        else
                        {
                            aLBL.setBackground( new Color( 237, 248, 255 ) );
                        }
                        if( isSelected )
                        {
                            aLBL.setForeground( Utility.getSelectionFGColor() ) ;
                            aLBL.setBackground( Utility.getSelectionBGColor() );
                        }

                        JPanel aPanel = new JPanel(new BorderLayout());
                        aPanel.add( aLBL );
                        aPanel.setToolTipText(MSGBundle.getValue("TOOLTIP_TO_VIEW_PEPTIDE_MODIFICATIONS"));
                        aCell = aPanel;
                    }
                }
            }
            // These colours are applied to whichever component is returned, including the link
            // panel, so the stripes stay consistent across columns.
            if( row % 2 == 0 )
            {
                aCell.setBackground( new Color( 255, 255, 234 ) );
            }
            else
            {
                aCell.setBackground( new Color( 237, 248, 255 ) );
            }
            aCell.setForeground( Color.black ) ;
            if( isSelected )
            {
                aCell.setForeground( Utility.getSelectionFGColor() ) ;
                aCell.setBackground( Utility.getSelectionBGColor() );
            }
            return aCell ;
        }
    }


    /***********************************************************************************************
     * Returns the row indexes of the profiles whose unchanged rows cover every peptide row.
     *
     * @param aUnmatchedList
     **********************************************************************************************/
    public List getFilteredProfileList( List aUnmatchedList )
    {
        List aUselessProfile = new ArrayList() ;

        for( int i=0; i<aUnmatchedList.size(); i++ )
        {
            UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo = (UnmatchedPeptidesAndProfilesInfo)aUnmatchedList.get( i );
            // A profile counts as filtered out only when its unchanged rows number at least the
            // peptide row count, meaning no peptide changed for it.
            if( aUnmatchedInfo.getUnChangedRows().size() >= itsPepDataTable.getRowCount() )
            {
                aUselessProfile.add( new Integer( aUnmatchedInfo.getProfileRowIndex() ) );
            }
        }

        return aUselessProfile ;
    }

    /***********************************************************************************************
     * Returns the row indexes of the peptides that stay unchanged for every profile row.
     *
     * @param aUnmatchedList
     **********************************************************************************************/
    public List getFilteredPeptidesList( List aUnmatchedList )
    {
        int aPeptideCount = itsPepDataTable.getRowCount() ;
        List aUselessPeptideList = new ArrayList() ;

        for( int i=0; i<aPeptideCount; i++ )
        {
            List aNumList = new ArrayList() ;

            for( int j=0; j<aUnmatchedList.size(); j++ )
            {
                UnmatchedPeptidesAndProfilesInfo aUnmatchedInfo = (UnmatchedPeptidesAndProfilesInfo)aUnmatchedList.get( j );
                // The int i is autoboxed to Integer, so the match relies on the list holding
                // Integer values.
                if( aUnmatchedInfo.getUnChangedRows().contains( i ) )
                {
                    aNumList.add( new Integer( j ) ) ;
                }
            }

            // A peptide is kept out only when it is unchanged for at least as many entries as
            // there are profile rows.
            if( aNumList.size() >= itsDataTable.getRowCount() )
            {
                aUselessPeptideList.add( new Integer( i ) );
            }
        }

        return aUselessPeptideList ;

    }

    /***********************************************************************************************
     * Removes the selected profiles from the profile table and refreshes the combo boxes.
     **********************************************************************************************/
    public void removeProfilesFromTable()
    {
        // getSelectedRows returns indexes in ascending order. Each earlier removal shifts the
        // later rows up by one, so row aSelRow[i]-i is the current position of the i-th selected
        // row. For example, selections 2 and 5 are removed at 2 and then at 4.
        int[] aSelRow = itsDataTable.getSelectedRows() ;

        if( aSelRow.length < 1 )
        {
            JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "ATLEAST_SELECT_ONE_ROW" )
                    , PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
            return ;
        }
        for( int i=0; i<aSelRow.length; i++ )
        {
            // All values are read from the row before removeRow at the end of this iteration.
            // After that the row index points at a different profile.
            String aProfileNo = (String)itsTableModel.getValueAt(  aSelRow[i]-i,  HIDDEN_COL_PROFILE_NO ) ;
            itsProfileDataMap.remove( aProfileNo ) ;
            itsInvalidPIMZProfileNoSet.remove( aProfileNo ) ;
            itsInvalidPIMZProfileNameSet.remove( (String)itsTableModel.getValueAt(  aSelRow[i]-i, 0 ) ) ;
            itsTolCriteriaSpecialPepProfileMap.remove( (String)itsTableModel.getValueAt(  aSelRow[i]-i, 0 ) ) ;
            repopulateParentComboBox() ;
            if( itsChildProfileNo_IndexMap == null || !itsChildProfileNo_IndexMap.containsKey( aProfileNo ) )
            {
                if( itsParentProfileNoIndex.get( itsSelectProfileCmb.getSelectedItem() ) != null )
                {
                    repopulateChildComboBox( aProfileNo
                            , ( String )itsParentProfileNoIndex.get( itsSelectProfileCmb.getSelectedItem() )
                            , true
                    ) ;
                }
            }

            // The first entries of the combo are not profiles, so a selection below index 3 is
            // reset to the first entry.
            if( itsSelectProfileCmb.getSelectedIndex() < 3 )
            {
                itsSelectProfileCmb.setSelectedIndex( 0 );
            }
            // Fewer than three items means no child profile is left, so the child combo and the MS
            // level combo are cleared and disabled.
            if( itsChildProfileCmb.getItemCount() < 3 )
            {
                itsChildProfileCmb.removeAllItems() ;
                itsChildProfileMSLevelVector.clear() ;
                itsChildProfileCmb.setEnabled(false);
                itsSelectProfileCmb.setSelectedIndex( 0 );
                itsMSLevelCombo.setEnabled(false);
            }
            itsTableModel.removeRow( aSelRow[i]-i ) ;
        }
        itsTableModel.fireTableDataChanged();
         if( itsTableModel.getRowCount() > 0 )
         {
             itsProfileCountLbl.setText( itsTableModel.getRowCount() + MenuBundle.getValue( "ADDED" ) ) ;
             itsEditBttn.setEnabled( true );
             itsRemoveToBtn.setEnabled( true ) ;
         }
         else
         {
             itsProfileCountLbl.setText( " " ) ;
             itsEditBttn.setEnabled( false );
             itsRemoveToBtn.setEnabled( false ) ;
         }
         // Adding is enabled again once removal drops the count below the limit.
         if( itsTableModel.getRowCount() < MAX_PROFILE_ALLOWED )
         {
             itsAddToBtn.setEnabled( true ) ;
         }
         disableItemsOfDemoMode() ;
     }

     /***********************************************************************************************
      * Removes the selected peptides; asks for confirmation when triggered by the remove button.
      *
      * @param theEvent
      **********************************************************************************************/
     public void removePeptidesFromTable( ActionEvent theEvent )
     {
         // A pending cell edit is committed first, so the edited value is not lost when rows are
         // removed.
         updateCellEditedValue_IfAny( itsPepDataTable );

         if( itsPepDataTable.getSelectedRow() == -1 )
         {
             JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SELECT_PEPTIDE_TO_REMOVE" ), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE );
             return ;
         }
         int[] aMultiRow = itsPepDataTable.getSelectedRows();

         // Only the remove button asks for confirmation. Other event sources remove the rows
         // without asking.
         if( theEvent.getSource().equals( itsRemovePeptideBtn ) )
         {
             int aResult =  JOptionPane.showConfirmDialog( itsParentFrame, MSGBundle.getValue( "DO_YOU_WANT_TO_REOMOVE_PEPTIDE" ), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );
             switch( aResult )
             {
                 case JOptionPane.YES_OPTION:

                     // Rows are removed from the highest selected index down, so the lower indexes
                     // still to be removed stay valid. itsSelectedPeptideInfoList is removed at
                     // the same index to keep it parallel to the table rows.
                     for( int i=aMultiRow.length; i>0; i-- )
                     {
                         // The numbering column is rewritten after each removal, so row numbers
                         // stay contiguous.
                         itsPeptideTableModel.removeRow( aMultiRow[ i-1 ] );
                         updateFirstColumnOfPepDataTable() ;
                         try
                         {
                             itsSelectedPeptideInfoList.remove( aMultiRow[ i-1 ] );
                         }
                         catch( Exception theExcep )
                         {
                             theExcep.printStackTrace();
                         }

                     }
                     break ;
                 case JOptionPane.NO_OPTION:
                 default:
                     return;
             }
         }
         else
         {
             for( int i=aMultiRow.length; i>0; i-- )
             {
                 itsPeptideTableModel.removeRow( aMultiRow[ i-1 ] );
                 updateFirstColumnOfPepDataTable() ;
                 try
                 {
                     itsSelectedPeptideInfoList.remove( aMultiRow[ i-1 ] );
                 }
                 catch( Exception theExcep )
                 {
                     theExcep.printStackTrace();
                 }
             }
         }
         setEnableDisableComponent();
         // The site info list is rebuilt from the peptide table after every removal.
         itsGSyte2ValidInfoList = getGSite2ValidInfoList();
     }


     /**
      * Checks that profile count multiplied by glycosylation site count stays below
      * MAX_PROFILE_ALLOWED. If the check fails, it shows how many profiles would fit. It returns
      * false when the peptide table is empty.
      */
     private boolean isValidProfilePeptideCountForSearch( int theProfileCount, boolean isSearch )
     {
         if( isSearch )
         {
             // This assignment persists, so later non-search checks also use the search limit.
             MAX_PROFILE_ALLOWED = MAX_PROFILE_ALLOWED_FOR_SEARCH ;
         }
         int aPeptides = itsPepDataTable.getRowCount() ;

         if( aPeptides < 1 )
         {
             JOptionPane.showMessageDialog( itsParentFrame, MSGBundle.getValue( "SELECT_PEPTIDE" ), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
             return false ;
         }

         int aAllowedCount = 0 ;
         int aGsiteCount = 0 ;

         // Each peptide row adds up to two to the count, one for each non-empty cell in column 4
         // or 6.
         for( int aI=0; aI<aPeptides; aI++ )
         {
             if( ! itsPeptideTableModel.getValueAt( aI, 4 ).toString().trim().equals( "" ) )
             {
                 aGsiteCount++ ;
             }
             if( ! itsPeptideTableModel.getValueAt( aI, 6 ).toString().trim().equals( "" ) )
             {
                 aGsiteCount++ ;
             }
         }

         // For example, 120 profiles and 4 sites give 480, which is below 500, so the check
         // passes. With 130 profiles the product is 520, and the allowed count is 500 / 4 = 125.
         int aProductValue = theProfileCount * aGsiteCount ;

         if(  aProductValue < MAX_PROFILE_ALLOWED )
         {
             return true ;
         }
         else
         {
             aAllowedCount =  MAX_PROFILE_ALLOWED / aGsiteCount ;
             // In a search, the check still passes when the profile count equals exactly the
             // number of profiles that fit.
             if( aAllowedCount > 0 && aAllowedCount == theProfileCount && isSearch )
             {
                 return true ;
             }
             // Outside a search, adding passes whenever at least one profile fits, whatever
             // isAllowToAddMaxProfiles holds.
             if( aAllowedCount >= 1 && !isSearch )
             {
                 if( !isAllowToAddMaxProfiles )
                 {
                     return true;
                 }
                 return isAllowToAddMaxProfiles;
             }
             String aMsg = MSGBundle.getValue( "PEPTIDE_AND_PROFILE_LIMIT_MSG" ) ;
             // The allowed count is appended directly after the message text.
             aMsg += aAllowedCount +".\n" ;
             aMsg += MSGBundle.getValue( "PLEASE_REMOVE_ADDITIONAL_PROFILES_MSG" );
             aMsg += "\n\n" ;
             aMsg += MSGBundle.getValue( "HINT_TO_REMOVE_ADDITIONAL_PROFILES_MSG" );
             JOptionPane.showMessageDialog( itsParentFrame, aMsg  , PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
         }

         return false ;
     }

     /***********************************************************************************************
     * Returns the peptide list without duplicate entries, keeping the first occurrence.
     *
     * @param thePeptideInfoList
     **********************************************************************************************/
    private List filterGeneratedPeptidesList( List thePeptideInfoList )
    {
        List aFilteredList = new ArrayList() ;
        List aNewList = new ArrayList() ;

        for( int i=0; i<thePeptideInfoList.size(); i++ )
        {
            // The first element is added without being cast to PeptideInfo.
            if( i == 0 )
            {
                aNewList.add( thePeptideInfoList.get( i ) ) ;
            }
            else
            {
                PeptideInfo aInfo = ( PeptideInfo )thePeptideInfoList.get( i );
                if( ! aNewList.contains( aInfo ) )
                {
                    aNewList.add( aInfo ) ;
                }
            }
        }

        aFilteredList.addAll( aNewList );

        return aFilteredList ;
    }

    /***********************************************************************************************
     * Counts the non-empty glycosylation site cells (columns 4 and 6) of the peptide table.
     **********************************************************************************************/
    public int getGSiteCountForSearch()
    {
        int aPeptides = itsPepDataTable.getRowCount() ;
        int aGsiteCount = 0 ;
        for( int aI=0; aI<aPeptides; aI++ )
        {
            if( ! itsPeptideTableModel.getValueAt( aI, 4 ).toString().trim().equals( "" ) )
            {
                aGsiteCount++ ;
            }
            if( ! itsPeptideTableModel.getValueAt( aI, 6 ).toString().trim().equals( "" ) )
            {
                aGsiteCount++ ;
            }
        }
        return aGsiteCount ;
    }


    /********************************************************************************************
     * Create and set the Intensity filter options, plus the specified ion options for Agilent CEF files.
     *******************************************************************************************/
     private JPanel createIntensityFilterPanel()
     {
         itsIntensityFilterChkBox = new JCheckBox( MenuBundle.getValue( "RELATIVE_INTENSITY_LBL" ) );
         itsIntensityFilterChkBox.setMnemonic( KeyEvent.VK_V );
         itsIntensityFilterChkBox.addActionListener( new ActionListener()
         {
             public void actionPerformed(ActionEvent ae)
             {
                 // Unchecking forces the filter to 0 and locks the field. Checking restores the
                 // configured percentage if one is set.
                 if( !itsIntensityFilterChkBox.isSelected() )
                 {
                     itsIntenstiyFilterTextField.setText( "0" );
                     itsIntenstiyFilterTextField.setEditable( false );
                     itsIntenstiyFilterTextField.setEnabled( false );
                 }
                 else
                 {
                     String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get( "RELATIVE_INTENSITY_PERCENT" );

                     if( aRelIntesity != null && aRelIntesity.length() > 0 )
                     {
                         itsIntenstiyFilterTextField.setText( aRelIntesity );
                     }

                     itsIntenstiyFilterTextField.setEditable( true );
                     itsIntenstiyFilterTextField.setEnabled( true );
                 }
             }
         });

         String aRelIntesity = (String)PApplication.CONFIGURATION_DATA_MAP.get( "RELATIVE_INTENSITY_PERCENT" );
         int aRelIntesityValue = Utility.getIntFromString( aRelIntesity );
         JPanel aPanel = new JPanel( new FlowLayout( FlowLayout.LEFT) );
         aPanel.add( itsIntensityFilterChkBox );

         try
         {
             // The field accepts 0 to 100, with the configured value as both initial and default.
             // An out-of-range configured value raises TKOutOfRangeException, and the field is
             // then not created here.
             itsIntenstiyFilterTextField = new IntegerField(aRelIntesityValue, 0, 100, aRelIntesityValue);
             itsIntenstiyFilterTextField.validateOnFocusLost(true);
             itsIntenstiyFilterTextField.setPreferredSize(new Dimension( itsAllCmbDimension.width / 2, itsAllCmbDimension.height));

             // A configured value of 0 or less starts the filter unchecked and locked at 0.
             if( aRelIntesityValue > 0 )
             {
                 itsIntensityFilterChkBox.setSelected( true );
             }
             else
             {
                 itsIntensityFilterChkBox.setSelected( false );
                 itsIntenstiyFilterTextField.setText( "0" );
                 itsIntenstiyFilterTextField.setEditable( false );
                 itsIntenstiyFilterTextField.setEnabled( false );
             }
         }
         catch( TKOutOfRangeException theEx )
         {
             theEx.printStackTrace();
         }
         aPanel.add( itsIntenstiyFilterTextField );
         aPanel.add( new JLabel(" % ") );

         JPanel aDefaultPanel = new JPanel();
         aDefaultPanel.setLayout( new BoxLayout( aDefaultPanel, BoxLayout.Y_AXIS ) );

         // For Agilent CEF files a second row is added with the specified-ion checkbox and its
         // button. Both must already be built before this panel is created.
         if( isAgilentCEFFileType )
         {
             // The grid replaces the vertical box layout so that the two rows get equal height.
             aDefaultPanel.setLayout( new GridLayout( 2, 1   ) );

             JPanel aTempPanel = new JPanel();
             aTempPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

             aTempPanel.add( itsSearchSpecifiedIonCheckBx );
             aTempPanel.add( itsIButton );

             aDefaultPanel.add( aPanel );
             aDefaultPanel.add( aTempPanel );
         }
         else
         {
             aDefaultPanel.add( aPanel );
         }

         return aDefaultPanel;
     }

     /********************************************************************************************
      * Stores the current relative intensity percentage in the configuration data.
      *******************************************************************************************/
     private void updateConfigDataMapFile()
     {
         // The current text of the field is saved, which is "0" while the filter is unchecked.
         itsParentFrame.getGalmetiaManager().updateConfigDataMapFile("RELATIVE_INTENSITY_PERCENT", itsIntenstiyFilterTextField.getText());
     }


    /**
     * Returns true as soon as any profile row's charge state in column 4 differs from the charge
     * state of the user-defined adduct combination. The column 4 value is parsed with
     * Integer.parseInt, so it must hold an integer string.
     */
    public boolean isToUpdateChargeState()
    {
        boolean isToUpdateChargeState  = false;

        List aList = new ArrayList();
        for(int i=0;i< itsTableModel.getRowCount();i++)
        {
            if(itsOtherAdductPanel.getUserDefAdductCombinationData().getUserDefAdductCombinationChargeState() != Integer.parseInt(itsTableModel.getValueAt(i, 4) +""))
            {
               isToUpdateChargeState =  true;
               break;
            }
        }

        return isToUpdateChargeState;
    }
}
