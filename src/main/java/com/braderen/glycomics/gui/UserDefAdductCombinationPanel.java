/*
 * Builds a one-row Swing panel where the user combines two adducts, each scaled by a factor
 * spinner and joined by a sign spinner. The constructors copy the adduct names from XMLParameter,
 * swap plain "Formate" for a display label, and drop a leading "Select any" and a trailing
 * "Multiple Adducts" entry before building and laying out the components. Combo and spinner
 * listeners rebuild each combo's choices so both never show the same adduct, restrict the second
 * combo while the sign is "-", and push a derived charge state into the parent dialog's combo when
 * one was supplied. getUserDefAdductCombinationData maps the label back to "Formate" and writes
 * the selection into the shared data object. One constructor also adds a hydrogen adduct check box
 * driven by the parent dialog's ion mode and adduct combos.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.UserDefAdductCombinationData;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.app.PApplication;
import com.braderen.product.data.IAppParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Title: UserDefAdductCombinationPanel</p>
 * <p>Description:This class has the User defined adduct combination panel UI
 * and it also implements the functionality to set the combination of individual adducts</p>
 *
 */
public class UserDefAdductCombinationPanel extends JPanel
{
    /**
     * First adduct choice; while the sign is not "-" it offers the full display list minus the
     * second combo's selection.
     */
    private JComboBox itsOtherAdductsCombobox ;

    /**
     * Factor for the first adduct; its values are the strings of
     * IAppParameters.MULTIPLICATIVE_FACTOR_ARRAY and are read back with Integer.parseInt.
     */
    private  JSpinner itsOtherAdducts_JSpinner ;

    /**
     * Joining sign; the value "-" limits the second combo to at most two entries, and the value
     * also picks the formula in getChargeStateValue.
     */
    private  JSpinner itsPositiveNegativeSpinner ;

    /**
     * Second adduct choice; under "+" it never offers the Formate label, under "-" it offers at
     * most the first list entry and the Formate label.
     */
    private JComboBox itsOtherAdductsCombobox_2 ;

    private JSpinner itsOtherAdducts_JSpinner_2 ;

    private XMLParameter itsXMLParameter ;

    /**
     * Data object read for the initial selection and, when not null, updated in place and returned
     * by getUserDefAdductCombinationData; setParameters replaces it.
     */
    private UserDefAdductCombinationData itsUserDefAdductCombinationData ;

    /**
     * Charge state combo of the parent dialog; it stays null with the three-argument constructors,
     * and then no listener writes a charge state and setEnableOrDisable leaves it alone.
     */
    private JComboBox itsParentDialog_ChargedStateComboBox ;

    /**
     * Adduct names as shown in the combos; the Formate entry holds the display label while the
     * data object stores plain "Formate".
     */
    private List itsAdductsOptionsList = new ArrayList() ;

    /**
     * Action behind itsSelectAdductBtn; it starts disabled and is switched by setEnableOrDisable.
     */
    private Action itsSelectAdductAction ;

    private TopFrame itsParentFrame ;

    private JButton itsSelectAdductBtn ;

    /**
     * Set only by the seven-argument constructor; null otherwise.
     */
    private JComboBox itsIonModeComboBox ;

    /**
     * Set only by the seven-argument constructor, which is why every use checks it for null.
     */
    private JCheckBox itsHAdductChkBox ;

    /**
     * <p>Constructor of <code>UserDefAdductCombinationPanel</code></p>
     * @param theParentFrame
     * @param theXMLParameter
     * @param theUserDefAdductCombinationData
     */
    public UserDefAdductCombinationPanel( TopFrame theParentFrame ,
                                          XMLParameter theXMLParameter,
                                          UserDefAdductCombinationData theUserDefAdductCombinationData )
    {
        itsXMLParameter = theXMLParameter ;
        itsUserDefAdductCombinationData = theUserDefAdductCombinationData ;
        itsParentDialog_ChargedStateComboBox = null ;
        itsParentFrame = theParentFrame ;
        // Copies the list so the edits below leave XMLParameter's list untouched.
        itsAdductsOptionsList = new ArrayList(itsXMLParameter.getAdductList()) ;
        // The list must contain "Formate": otherwise indexOf returns -1 and set throws
        // IndexOutOfBoundsException.
        itsAdductsOptionsList.set(itsAdductsOptionsList.indexOf("Formate"),"Formate (HCOO\u207B )");
        // The match ignores case; the list must not be empty here, and again after this removal
        // for the next check.
        if( itsAdductsOptionsList.get(0).toString().equalsIgnoreCase("Select any") )
        {
            itsAdductsOptionsList.remove(0);
        }
        if( itsAdductsOptionsList.get(itsAdductsOptionsList.size()-1).toString().equalsIgnoreCase("Multiple Adducts") )
        {
            itsAdductsOptionsList.remove(itsAdductsOptionsList.size()-1) ;
        }
        // initialiseComponent must run first, because setLayout adds the components it creates.
        initialiseComponent();
        setLayout();
    }

    /**
     * <p>Constructor of <code>UserDefAdductCombinationPanel</code></p>
     * @param theParentFrame
     * @param theXMLParameter
     * @param theUserDefAdductCombinationData
     * @param theChargeStateCombo
     */
    public UserDefAdductCombinationPanel( TopFrame theParentFrame ,
                                          XMLParameter theXMLParameter,
                                          UserDefAdductCombinationData theUserDefAdductCombinationData,
                                          JComboBox theChargeStateCombo )
    {
        itsXMLParameter = theXMLParameter ;
        itsUserDefAdductCombinationData = theUserDefAdductCombinationData ;
        // Same steps as the first constructor, but keeping the parent's charge state combo makes
        // every later sign, factor or adduct change rewrite that combo.
        itsParentDialog_ChargedStateComboBox = theChargeStateCombo ;
        itsParentFrame = theParentFrame ;
        itsAdductsOptionsList = new ArrayList(itsXMLParameter.getAdductList()) ;
        itsAdductsOptionsList.set(itsAdductsOptionsList.indexOf("Formate"),"Formate (HCOO\u207B )");
        if( itsAdductsOptionsList.get(0).toString().equalsIgnoreCase("Select any") )
        {
            itsAdductsOptionsList.remove(0);
        }
        if( itsAdductsOptionsList.get(itsAdductsOptionsList.size()-1).toString().equalsIgnoreCase("Multiple Adducts") )
        {
            itsAdductsOptionsList.remove(itsAdductsOptionsList.size()-1) ;
        }
        initialiseComponent();
        setLayout();
    }

    /**
     * <p>Constructor of <code>UserDefAdductCombinationPanel</code> with the hydrogen adduct check
     * box: when ticked, a proton adduct (M+H in positive ion mode, M-H in negative) is searched
     * beside the selected adduct. The box is offered only while the selected adduct is not H.</p>
     * @param theParentFrame
     * @param theXMLParameter
     * @param theUserDefAdductCombinationData
     * @param theIonModeCombo the parent dialog's ion mode combo
     * @param theAdductCombo the parent dialog's adduct combo
     * @param isWithHydrogenAdduct the saved choice
     * @param theSelectedAdduct the saved adduct
     */
    public UserDefAdductCombinationPanel( TopFrame theParentFrame ,
                                          XMLParameter theXMLParameter,
                                          UserDefAdductCombinationData theUserDefAdductCombinationData,
                                          JComboBox theIonModeCombo,
                                          final JComboBox theAdductCombo,
                                          boolean isWithHydrogenAdduct,
                                          String theSelectedAdduct )
    {
        // Delegating to the three-argument constructor leaves the charge state combo null, so this
        // form never updates a charge state.
        this( theParentFrame, theXMLParameter, theUserDefAdductCombinationData );
        itsIonModeComboBox = theIonModeCombo ;
        itsHAdductChkBox = new JCheckBox() ;
        itsHAdductChkBox.setSelected( isWithHydrogenAdduct );
        // Added after setLayout has run, so the check box sits at the right end of the row.
        add( itsHAdductChkBox ) ;
        setHAdductLabel();
        setSelectedAdduct( theSelectedAdduct );
        // Relabels the box whenever the parent's ion mode changes.
        itsIonModeComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                setHAdductLabel();
            }
        });
        // The cast expects String items in the parent's adduct combo; each selection there enables
        // or disables the box.
        theAdductCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                setSelectedAdduct( (String)theAdductCombo.getSelectedItem() );
            }
        });
    }

    /**
     * <p>Labels the hydrogen adduct check box for the parent dialog's ion mode</p>
     */
    private void setHAdductLabel()
    {
        // Only the localized NEGATIVE value picks the negative label; any other value, null
        // included, gives the positive label.
        if( MenuBundle.getValue("NEGATIVE").equals( itsIonModeComboBox.getSelectedItem() ) )
        {
            itsHAdductChkBox.setText( MenuBundle.getValue("NEGATIVE_HYDROGEN_ADDUCT") );
        }
        else
        {
            itsHAdductChkBox.setText( MenuBundle.getValue("POSITIVE_HYDROGEN_ADDUCT") );
        }
    }

    /**
     * <p>Offers the hydrogen adduct check box only while the selected adduct is not H itself</p>
     * @param theSelectedAdduct
     */
    private void setSelectedAdduct( String theSelectedAdduct )
    {
        if( itsHAdductChkBox != null )
        {
            // A null adduct enables the box, because "H".equals(null) is false.
            itsHAdductChkBox.setEnabled( !"H".equals( theSelectedAdduct ) );
        }
    }

    /**
     * @return whether a proton adduct is searched beside the selected adduct
     */
    public boolean getIsHAdductChkBoxSelected()
    {
        // Without a check box the answer is always false.
        return itsHAdductChkBox != null && itsHAdductChkBox.isSelected() ;
    }

    /**
     * <p>Method to initialize components of User defined adduct combination panel</p>
     */
    public void initialiseComponent()
    {
        Dimension aDimension = new Dimension(120,20) ;
        Dimension aDimension_1 = new Dimension(30,20) ;
        // Both combos start from the full display list and then each removes the other's saved
        // adduct.
        itsOtherAdductsCombobox = new PComboBox(itsAdductsOptionsList.toArray());
        // The data object stores plain "Formate", so it is mapped to the display label before
        // selecting; getAdduct1 must not return null.
        if( itsUserDefAdductCombinationData.getAdduct1().equals("Formate") )
        {
            itsOtherAdductsCombobox.setSelectedItem("Formate (HCOO\u207B )") ;
        }
        else
        {
            itsOtherAdductsCombobox.setSelectedItem(itsUserDefAdductCombinationData.getAdduct1()) ;
        }
        // Removing the second saved adduct keeps the first combo from offering it, so both cannot
        // hold the same adduct.
        if( itsUserDefAdductCombinationData.getAdduct2().equals("Formate") )
        {
            itsOtherAdductsCombobox.removeItem("Formate (HCOO\u207B )");
        }
        else
        {
            itsOtherAdductsCombobox.removeItem(itsUserDefAdductCombinationData.getAdduct2()) ;
        }

        itsOtherAdductsCombobox.setPreferredSize(aDimension);
        // Mirror of the first combo: select the saved second adduct and drop the saved first one.
        itsOtherAdductsCombobox_2 = new PComboBox(itsAdductsOptionsList.toArray());
        if( itsUserDefAdductCombinationData.getAdduct2().equals("Formate") )
        {
            itsOtherAdductsCombobox_2.setSelectedItem("Formate (HCOO\u207B )") ;
        }
        else
        {
            itsOtherAdductsCombobox_2.setSelectedItem(itsUserDefAdductCombinationData.getAdduct2()) ;
        }
        if( itsUserDefAdductCombinationData.getAdduct1().equals("Formate") )
        {
            itsOtherAdductsCombobox_2.removeItem("Formate (HCOO\u207B )");
        }
        else
        {
            itsOtherAdductsCombobox_2.removeItem(itsUserDefAdductCombinationData.getAdduct1()) ;
        }
        itsOtherAdductsCombobox_2.removeItem("Formate (HCOO\u207B )");
        itsOtherAdductsCombobox_2.setPreferredSize(aDimension);

        // Both factor spinners use the same value array but each gets its own SpinnerListModel, so
        // moving one does not move the other.
        String [] aValueArray = IAppParameters.MULTIPLICATIVE_FACTOR_ARRAY ;
        SpinnerListModel aSpinnerModel = new SpinnerListModel(aValueArray);
        itsOtherAdducts_JSpinner = new JSpinner(aSpinnerModel);
        // The saved factor is set as a trimmed string because the list model holds strings; a
        // value outside the array makes SpinnerListModel throw IllegalArgumentException. The text
        // field is then made read-only so values change only through the arrows and always stay
        // parseable.
        itsOtherAdducts_JSpinner.setValue((""+itsUserDefAdductCombinationData.getMultiplicativeFactor1()).trim());
        ((JSpinner.DefaultEditor)itsOtherAdducts_JSpinner.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)itsOtherAdducts_JSpinner.getEditor()).getTextField().setBackground(Color.white);
        itsOtherAdducts_JSpinner.setPreferredSize(aDimension_1);
        aSpinnerModel = new SpinnerListModel(aValueArray);
        itsOtherAdducts_JSpinner_2 = new JSpinner(aSpinnerModel);
        itsOtherAdducts_JSpinner_2.setValue((""+itsUserDefAdductCombinationData.getMultiplicativeFactor2()).trim());
        ((JSpinner.DefaultEditor)itsOtherAdducts_JSpinner_2.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)itsOtherAdducts_JSpinner_2.getEditor()).getTextField().setBackground(Color.white);
        itsOtherAdducts_JSpinner_2.setPreferredSize(aDimension_1);

        String[] aPositiveNegativeArray = IAppParameters.JOINING_ION_MODE_ARRAY ;
        aSpinnerModel = new SpinnerListModel(aPositiveNegativeArray);
        itsPositiveNegativeSpinner = new JSpinner(aSpinnerModel);
        Font aFont = new Font("Courier New",Font.PLAIN,11);
        itsPositiveNegativeSpinner.setFont(aFont);
        // The saved joining mode must be one of IAppParameters.JOINING_ION_MODE_ARRAY, again as a
        // string.
        itsPositiveNegativeSpinner.setValue((""+itsUserDefAdductCombinationData.getJoiningIonMode()).trim());
        ((JSpinner.DefaultEditor)itsPositiveNegativeSpinner.getEditor()).getTextField().setEditable(false);
        ((JSpinner.DefaultEditor)itsPositiveNegativeSpinner.getEditor()).getTextField().setBackground(Color.white);
        ((JSpinner.DefaultEditor)itsPositiveNegativeSpinner.getEditor()).getTextField().setHorizontalAlignment(JTextField.CENTER);
        itsPositiveNegativeSpinner.setPreferredSize(aDimension_1);

        // When the first adduct changes under a sign other than "-", the second combo is rebuilt
        // from the list without the Formate label and without the new first adduct, keeping its
        // old choice when still allowed.
        itsOtherAdductsCombobox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if( itsPositiveNegativeSpinner.getValue() != null && !itsPositiveNegativeSpinner.getValue().equals("-")  )
                {
                    // Both selections are captured first, because removeAllItems clears the second
                    // combo's selection.
                    Object aItem_Adduct = itsOtherAdductsCombobox.getSelectedItem() ;
                    Object aItem_Adduct_2 = itsOtherAdductsCombobox_2.getSelectedItem() ;
                    itsOtherAdductsCombobox_2.removeAllItems() ;
                    for( int i = 0 ; i < itsAdductsOptionsList.size() ; i++ )
                    {
                        if( !itsAdductsOptionsList.get(i).equals("Formate (HCOO\u207B )") )
                        {
                            itsOtherAdductsCombobox_2.addItem(itsAdductsOptionsList.get(i)) ;
                        }
                    }

                    itsOtherAdductsCombobox_2.removeItem(aItem_Adduct);
                    // Reselects the captured first adduct, since emptying and refilling the second
                    // combo can fire its listener, which refills this combo.
                    itsOtherAdductsCombobox.setSelectedItem(aItem_Adduct);
                    if( aItem_Adduct_2 != null && !aItem_Adduct_2.equals(aItem_Adduct) )
                    {
                        itsOtherAdductsCombobox_2.setSelectedItem(aItem_Adduct_2) ;
                    }
                    itsPositiveNegativeSpinner.setEnabled(true);
                }
                else
                {
                    // Under "-" (or a null sign) the second combo keeps at most two entries: the
                    // first list entry unless it is the first adduct, and the Formate label unless
                    // the first adduct is Formate. With list [A, B, Formate], choosing A leaves
                    // only Formate; choosing Formate leaves only A.
                    itsOtherAdductsCombobox_2.removeAllItems();
                    Object aItem_Adduct = itsOtherAdductsCombobox.getSelectedItem();
                    if( !itsAdductsOptionsList.get(0).equals(aItem_Adduct) )
                    {
                        itsOtherAdductsCombobox_2.addItem(itsAdductsOptionsList.get(0));
                    }

                    if( aItem_Adduct != null && !aItem_Adduct.equals("Formate (HCOO\u207B )") )
                    {
                        itsOtherAdductsCombobox_2.addItem("Formate (HCOO\u207B )");
                    }
                }
            }
        });

        // When the second adduct changes, the first combo is refilled from the whole list, Formate
        // label included, and the second adduct is removed from it.
        itsOtherAdductsCombobox_2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if( itsPositiveNegativeSpinner.getValue() != null && !itsPositiveNegativeSpinner.getValue().equals("-") )
                {
                    Object aItem_Adduct = itsOtherAdductsCombobox.getSelectedItem() ;
                    Object aItem_Adduct2 = itsOtherAdductsCombobox_2.getSelectedItem() ;
                    itsOtherAdductsCombobox.removeAllItems();
                    for( int i = 0 ; i < itsAdductsOptionsList.size() ; i++ )
                    {
                        itsOtherAdductsCombobox.addItem(itsAdductsOptionsList.get(i)) ;
                    }

                    itsOtherAdductsCombobox.removeItem(aItem_Adduct2);
                    itsOtherAdductsCombobox_2.setSelectedItem(aItem_Adduct2);
                    // The old first choice is restored only if it differs from the new second
                    // adduct, because that item was just removed.
                    if( aItem_Adduct != null && !aItem_Adduct.equals(aItem_Adduct2) )
                    {
                        itsOtherAdductsCombobox.setSelectedItem(aItem_Adduct) ;
                    }
                }
                else
                if( itsPositiveNegativeSpinner.getValue() != null && itsPositiveNegativeSpinner.getValue().equals("-") )
                {
                    Object aItem_Adduct = itsOtherAdductsCombobox.getSelectedItem() ;
                    Object aItem_Adduct2 = itsOtherAdductsCombobox_2.getSelectedItem() ;
                    itsOtherAdductsCombobox.removeAllItems();
                    for( int i = 0 ; i < itsAdductsOptionsList.size() ; i++ )
                    {
                        itsOtherAdductsCombobox.addItem(itsAdductsOptionsList.get(i)) ;
                    }
                    itsOtherAdductsCombobox.removeItem(aItem_Adduct2) ;
                    itsOtherAdductsCombobox.setSelectedItem(aItem_Adduct) ;
                    itsOtherAdductsCombobox_2.setSelectedItem(aItem_Adduct2) ;
                }
            }
        });

        // On a sign change both combos are rebuilt for the new sign, then the parent's charge
        // state is recomputed.
        itsPositiveNegativeSpinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged( ChangeEvent changeEvent )
            {
                if( changeEvent.getSource().equals(itsPositiveNegativeSpinner) )
                {
                }
                if( itsPositiveNegativeSpinner.getValue() != null && itsPositiveNegativeSpinner.getValue().equals("-") )
                {
                    // Switching to "-" narrows the second combo to the pair described for the
                    // first combo's listener.
                    itsOtherAdductsCombobox_2.removeAllItems();

                    Object aItem_Adduct = itsOtherAdductsCombobox.getSelectedItem();
                    if( !itsAdductsOptionsList.get(0).equals(aItem_Adduct) )
                    {
                        itsOtherAdductsCombobox_2.addItem(itsAdductsOptionsList.get(0));
                    }

                    if( aItem_Adduct != null && !aItem_Adduct.equals("Formate (HCOO\u207B )")  )
                    {
                        itsOtherAdductsCombobox_2.addItem("Formate (HCOO\u207B )");
                    }
                    // Adding to an empty combo selects the first added item, so this is the entry
                    // now shown in the second combo.
                    Object aItem_Adduct2 = itsOtherAdductsCombobox_2.getSelectedItem() ;
                    itsOtherAdductsCombobox.removeAllItems();
                    for( int i = 0 ; i < itsAdductsOptionsList.size() ; i++ )
                    {
                        itsOtherAdductsCombobox.addItem(itsAdductsOptionsList.get(i)) ;
                    }
                    itsOtherAdductsCombobox.removeItem(aItem_Adduct2);
                    // The first combo is refilled without that entry and keeps its old choice when
                    // it still differs.
                    if( aItem_Adduct != null && !aItem_Adduct.equals(aItem_Adduct2) )
                    {
                        itsOtherAdductsCombobox.setSelectedItem(aItem_Adduct) ;
                    }
                }
                else
                {
                    itsOtherAdductsCombobox_2.removeAllItems() ;
                    itsOtherAdductsCombobox_2.setSelectedIndex(0);
                }
                // Writing the charge state needs an editable combo, since a non-editable JComboBox
                // ignores a selection that is not in its list; the combo is made non-editable
                // again afterwards.
                if( itsParentDialog_ChargedStateComboBox != null )
                {
                    int aValue = 1 ;
                    aValue = getChargeStateValue() ;

                    itsParentDialog_ChargedStateComboBox.setEditable(true);
                    itsParentDialog_ChargedStateComboBox.setSelectedItem(aValue);
                    itsParentDialog_ChargedStateComboBox.setEditable(false);
                }
            }
        });

        // Every factor spinner change and every combo item change recomputes the parent's charge
        // state through the inner listener.
        itsOtherAdducts_JSpinner.addChangeListener(new CustomItemChangeListener());
        itsOtherAdducts_JSpinner_2.addChangeListener(new CustomItemChangeListener());
        itsOtherAdductsCombobox.addItemListener(new CustomItemChangeListener());
        itsOtherAdductsCombobox_2.addItemListener(new CustomItemChangeListener());

        // The action opens the combination dialog only when both factors are non-zero; otherwise
        // it shows the validation error.
        itsSelectAdductAction = new AbstractAction(MenuBundle.getValue("SELECT_ADDUCT"))
        {
            public void actionPerformed( ActionEvent theEvent )
            {
                {
                    if( Integer.parseInt(itsOtherAdducts_JSpinner.getValue().toString()) != 0 &&
                        Integer.parseInt(itsOtherAdducts_JSpinner_2.getValue().toString()) != 0  )
                    {
                        // The dialog receives the result of getUserDefAdductCombinationData, which
                        // updates the shared data object before the dialog sees it.
                        SelectAdductCombinationDlg aSelectAdductCombinationDlg = new SelectAdductCombinationDlg( itsParentFrame
                                ,getUserDefAdductCombinationData());
                        aSelectAdductCombinationDlg.setVisible(true);
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(itsParentFrame,
                                                          MSGBundle.getValue("USER_DEF_ADDUCT_VALIDATION"),
                                                          PApplication.APP_TITLE ,
                                                          JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        };

        // The button shares the action, so disabling the action also greys out the button until
        // setEnableOrDisable(true).
        itsSelectAdductBtn = new JButton(getSelectAdductAction());
        itsSelectAdductAction.setEnabled(false);
    }

    /**
     * <p>Method to SetLayout of user defined adduct combination panel</p>
     */
    public void setLayout()
    {
        // This no-argument method only shares the name of JPanel.setLayout; it installs a
        // left-to-right BoxLayout and adds the row in reading order: adduct, label, factor, sign,
        // adduct, label, factor.
        setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
        add(itsOtherAdductsCombobox) ;
        JLabel aNameLabel = new JLabel(MenuBundle.getValue("SERIAL_NUM_COLUMN")) ;
        add(aNameLabel);
        add(itsOtherAdducts_JSpinner) ;
        add(itsPositiveNegativeSpinner) ;
        add(itsOtherAdductsCombobox_2) ;
        aNameLabel = new JLabel(MenuBundle.getValue("SERIAL_NUM_COLUMN")) ;
        add(aNameLabel);
        add(itsOtherAdducts_JSpinner_2) ;
    }

    /**
     * <p>Method to get selected within user defined adduct combination panel</p>
     * @return
     */
    public UserDefAdductCombinationData getUserDefAdductCombinationData()
    {
        // This fresh object is used only when no data object was given; otherwise the shared one
        // is updated and returned.
        UserDefAdductCombinationData aUserDefAdductCombinationData = new UserDefAdductCombinationData();
        String aAdduct1 = "" ;
        String aAdduct2 = "" ;
        // Both combos must have a selection here, or toString throws NullPointerException.
        aAdduct1 = itsOtherAdductsCombobox.getSelectedItem().toString() ;
        aAdduct2 = itsOtherAdductsCombobox_2.getSelectedItem().toString() ;
        if( aAdduct1.equals("Formate (HCOO\u207B )")  )
        {
            aAdduct1 = "Formate" ;
        }
        if( aAdduct2.equals("Formate (HCOO\u207B )")  )
        {
            aAdduct2 = "Formate" ;
        }
        if( itsUserDefAdductCombinationData != null )
        {
            aUserDefAdductCombinationData = itsUserDefAdductCombinationData ;
            // The stored selection counts as unchanged when both adducts match ignoring case, both
            // factors match, and either the stored second adduct is Formate or the sign matches.
            // Any difference, for example factor 2 becoming 3, clears the selected adduct list and
            // the charge state map and flags the map as default.
            if( !( itsUserDefAdductCombinationData.getAdduct1().equalsIgnoreCase(aAdduct1) &&
                   itsUserDefAdductCombinationData.getAdduct2().equalsIgnoreCase(aAdduct2) &&
                   itsUserDefAdductCombinationData.getMultiplicativeFactor1() == Integer.parseInt( itsOtherAdducts_JSpinner.getValue().toString() )&&
                   itsUserDefAdductCombinationData.getMultiplicativeFactor2() == Integer.parseInt( itsOtherAdducts_JSpinner_2.getValue().toString() ) &&
                  ( itsUserDefAdductCombinationData.getAdduct2().equalsIgnoreCase("Formate") ||
                    itsUserDefAdductCombinationData.getJoiningIonMode().equalsIgnoreCase(itsPositiveNegativeSpinner.getValue().toString()) )
                 )
              )
            {
                aUserDefAdductCombinationData.setTotalSelectedAdductList(new ArrayList());
                aUserDefAdductCombinationData.setIndividualAdductChargeStateCombinationmMap(new HashMap());
                aUserDefAdductCombinationData.setIsDefaultIndividualAdductChargeStateCombinationmMap(true);
            }
        }
        aUserDefAdductCombinationData.setAdduct1(aAdduct1);
        aUserDefAdductCombinationData.setAdduct2(aAdduct2);
        aUserDefAdductCombinationData.setMultiplicativeFactor1(Integer.parseInt(itsOtherAdducts_JSpinner.getValue().toString()) );
        aUserDefAdductCombinationData.setMultiplicativeFactor2(Integer.parseInt(itsOtherAdducts_JSpinner_2.getValue().toString()));
        // A Formate second adduct always stores "+" as the joining mode, whatever the spinner
        // shows.
        if( aAdduct2.equalsIgnoreCase("Formate") )
        {
            aUserDefAdductCombinationData.setJoiningIonMode("+");
        }
        else
        {
            aUserDefAdductCombinationData.setJoiningIonMode(itsPositiveNegativeSpinner.getValue().toString());
        }

        // An empty map flagged as default is refilled from the current widgets, so a changed
        // selection always leaves with a fresh default map.
        if( aUserDefAdductCombinationData.getIndividualAdductChargeStateCombinationmMap().isEmpty() &&
            aUserDefAdductCombinationData.getIsDefaultIndividualAdductChargeStateCombinationmMap() )
        {
            aUserDefAdductCombinationData.setIndividualAdductChargeStateCombinationmMap(getDefaultIndividualAdductChargeStateCombinationmMap());
        }
        return aUserDefAdductCombinationData ;
    }

    /**
     * <p>Method to set combo enable or disable</p>
     * @param theFlag
     */
    public void setEnableOrDisable( boolean theFlag)
    {
        // Disabling also sets both factors to "0", which must be in the factor array, and hands
        // control back to the parent's charge state combo, whose enabled state is always the
        // opposite of this panel's.
        itsOtherAdductsCombobox.setEnabled(theFlag);
        itsOtherAdductsCombobox_2.setEnabled(theFlag);

        if( theFlag == false )
        {
            itsOtherAdducts_JSpinner.setValue("0");
            itsOtherAdducts_JSpinner_2.setValue("0");
        }
        itsOtherAdducts_JSpinner.setEnabled(theFlag);
        itsOtherAdducts_JSpinner_2.setEnabled(theFlag);
        itsPositiveNegativeSpinner.setEnabled(theFlag);
        if( itsParentDialog_ChargedStateComboBox != null )
        {
            itsParentDialog_ChargedStateComboBox.setEnabled(!theFlag);
        }
        itsSelectAdductAction.setEnabled(theFlag);
    }

    /**
     * <p>Method to get map of Individual AdductCharge StateCombination</p>
     * @return
     */
    public Map getDefaultIndividualAdductChargeStateCombinationmMap()
    {
        // Builds one list of charge states per adduct, keyed as adduct name, "*", then sign.
        Map aMap = new HashMap();
        List aList = new ArrayList();
        String aAdduct1 = "";
        String aAdduct2 = "";

        // The count is the factor doubled for Mg by getValue; for Mg only even charges are kept.
        // Mg with factor 2 gives [2, 4], Na with factor 3 gives [1, 2, 3], and factor 0 gives an
        // empty list.
        int aDefaultAdductCombinationSize = Integer.parseInt(getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox).toString() );
        for( int i = 0 ; i < aDefaultAdductCombinationSize ; i++ )
        {
            if ("Mg".equalsIgnoreCase((String)itsOtherAdductsCombobox.getSelectedItem()))
              {
                  if( ( i + 1 ) %2 == 0 )
                  {
                      aList.add(i + 1);
                  }
              }
            else
            {
                aList.add(i + 1);
            }
        }
        aAdduct1 = itsOtherAdductsCombobox.getSelectedItem().toString() ;
        if( aAdduct1.equals("Formate (HCOO\u207B )")  )
        {
            aAdduct1 = "Formate" ;
        }
        // The first adduct's key always uses "+", for example "Na*+".
        aMap.put(aAdduct1+"*"+"+",aList) ;
        aAdduct2 = itsOtherAdductsCombobox_2.getSelectedItem().toString() ;
        aDefaultAdductCombinationSize = Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2).toString() );
        aList = new ArrayList();
        for( int i = 0 ; i < aDefaultAdductCombinationSize ;  i++ )
        {
            if ("Mg".equalsIgnoreCase((String)itsOtherAdductsCombobox_2.getSelectedItem()))
            {
                if( ( i + 1 ) %2 == 0 )
                {
                    aList.add(i + 1);
                }
            }
            else
            {
                aList.add(i + 1);
            }
        }
        if( aAdduct2.equals("Formate (HCOO\u207B )")  )
        {
            aAdduct2 = "Formate" ;
        }
        // The second key takes its sign from the stored data object, not the spinner, so the data
        // object must not be null; getUserDefAdductCombinationData stores the current sign before
        // calling this.
        aMap.put(aAdduct2+"*"+itsUserDefAdductCombinationData.getJoiningIonMode(),aList) ;
        return aMap ;
    }

    /**
     * <p>Method to get combo box of adducts</p>
     * @return
     */
    public JComboBox getOtherAdductsCombobox()
    {
        return itsOtherAdductsCombobox;
    }

    /**
     * <p>Method to get combo box of adducts</p>
     * @return
     */
    public JComboBox getOtherAdductsCombobox_2()
    {
        return itsOtherAdductsCombobox_2;
    }

    /**
     * <p>Method to get adducts spinner</p>
     * @return
     */
    public JSpinner getPositiveNegativeSpinner()
    {
        return itsPositiveNegativeSpinner;
    }

    /**
    * <p>Method to get adducts spinner</p>
    * @return
    */
    public JSpinner getOtherAdducts_JSpinner()
    {
        return itsOtherAdducts_JSpinner;
    }

    /**
     * <p>Method to get adducts spinner</p>
     * @return
     */
    public JSpinner getOtherAdducts_JSpinner_2()
    {
        return itsOtherAdducts_JSpinner_2;
    }

    /**
     * @return charge State Value
     */
     private int getChargeStateValue()
     {
         // With a and b being the two factors, each doubled for Mg: "+" gives a-b when the first
         // adduct is Formate and a+b otherwise; "-" gives a+b when the second adduct is Formate,
         // or the first is Formate and the second is H, and a-b otherwise. The sign spinner value
         // must not be null.
         int aValue = 1 ;

         if( itsPositiveNegativeSpinner.getValue().toString().equalsIgnoreCase("+") &&
                 itsOtherAdductsCombobox.getSelectedItem() != null && itsOtherAdductsCombobox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )") &&
                 itsOtherAdductsCombobox_2.getSelectedItem() != null )
         {
             aValue = Integer.parseInt(getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox) + "" ) - Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2) + "" );
         }
         else if( itsPositiveNegativeSpinner.getValue().toString().equalsIgnoreCase("+")  )
         {
             aValue = Integer.parseInt(getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox) + "" ) + Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2) + "" );
         }
         else if( itsPositiveNegativeSpinner.getValue().toString().equalsIgnoreCase("-") &&
                 itsOtherAdductsCombobox_2.getSelectedItem() != null && itsOtherAdductsCombobox_2.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )") )
         {
             aValue = Integer.parseInt(getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox) + "" ) + Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2) + "" );
         }
         else if( itsPositiveNegativeSpinner.getValue().toString().equalsIgnoreCase("-") &&
                 itsOtherAdductsCombobox.getSelectedItem() != null && itsOtherAdductsCombobox.getSelectedItem().toString().equalsIgnoreCase("Formate (HCOO\u207B )") &&
                 itsOtherAdductsCombobox_2.getSelectedItem() != null && itsOtherAdductsCombobox_2.getSelectedItem().toString().equalsIgnoreCase("H") )
         {
             aValue = Integer.parseInt(getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox) + "" ) + Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2) + "" );
         } else
         if( itsPositiveNegativeSpinner.getValue().toString().equalsIgnoreCase("-") )
         {
             aValue = Integer.parseInt(  getValue(itsOtherAdducts_JSpinner,itsOtherAdductsCombobox) + "" ) - Integer.parseInt(getValue(itsOtherAdducts_JSpinner_2,itsOtherAdductsCombobox_2) + "" );
         }
         // A zero result becomes 1 and negatives become positive: Formate 1 "+" Na 3 gives 1-3 =
         // -2, reported as 2; Na 2 "-" K 2 gives 0, reported as 1.
         if( aValue == 0 )
         {
             aValue = 1 ;
         }
         return Math.abs( aValue) ;
     }

    /**
     * <p>Method that sets the user defined adduct combination data</p>
     * @param theUserDefAdductCombinationData
     */
     public void setParameters( UserDefAdductCombinationData theUserDefAdductCombinationData )
     {
             // The data object is replaced before any widget changes, so listeners fired below
             // already use the new one.
             itsUserDefAdductCombinationData = theUserDefAdductCombinationData ;
             String aAdduct1 = "" ;
             String aAdduct2 = "" ;
             aAdduct1 = theUserDefAdductCombinationData.getAdduct1() ;
             aAdduct2 = theUserDefAdductCombinationData.getAdduct2() ;
             if( aAdduct1.equals("Formate") )
             {
                 aAdduct1 = "Formate (HCOO\u207B )" ;
             }
             if( aAdduct2.equals("Formate") )
             {
                 aAdduct2 = "Formate (HCOO\u207B )" ;
             }
             // Each selection fires the combo listeners, which rebuild the other combo; a
             // non-editable combo ignores an item that is not currently in its list.
             itsOtherAdductsCombobox.setSelectedItem(aAdduct1);
             itsOtherAdductsCombobox_2.setSelectedItem(aAdduct2);
             // A Formate second adduct forces the sign to "-" first, so the restricted second
             // combo holds the Formate label, and then selects it again.
             if( theUserDefAdductCombinationData.getAdduct2().equalsIgnoreCase("Formate") )
             {
                 itsPositiveNegativeSpinner.setValue("-");
                 itsOtherAdductsCombobox_2.setSelectedItem(aAdduct2);
             }
             else
             {
                 itsPositiveNegativeSpinner.setValue(theUserDefAdductCombinationData.getJoiningIonMode());
             }
             // Factors are set last as strings; each change fires the inner listener and
             // recomputes the charge state.
             itsOtherAdducts_JSpinner.setValue(theUserDefAdductCombinationData.getMultiplicativeFactor1()+"");
             itsOtherAdducts_JSpinner_2.setValue(theUserDefAdductCombinationData.getMultiplicativeFactor2()+"");
     }

    /**
     * @return Select Adduct Action
     */
     public Action getSelectAdductAction()
     {
             return itsSelectAdductAction ;
     }

    /**
     * @return Select Adduct button
     */
     public JButton getSelectAdductBtn()
     {
             return itsSelectAdductBtn ;
     }

    /**
     * <p>Returns the spinner value, doubled when the selected adduct is Mg</p>
     * @param theSpinner
     * @param theOtherAdductsCombobox
     * @return
     */
     public Object getValue( JSpinner theSpinner ,JComboBox theOtherAdductsCombobox )
     {
         // The cast expects String items. For Mg the spinner's number is doubled and returned as a
         // String, so "3" becomes "6"; otherwise the spinner value is returned unchanged.
         String aAdductSelected = (String)theOtherAdductsCombobox.getSelectedItem();
         if ( aAdductSelected != null && aAdductSelected.equalsIgnoreCase( "Mg" ) )
         {
             return (Utility.getIntFromString((String)theSpinner.getValue() ) * 2) + "" ;
         }
         return theSpinner.getValue() ;
     }

     /**
      * Shared handler for factor spinner changes and combo item changes; both write the computed
      * charge state into the parent's combo and leave that combo editable.
      */
     class CustomItemChangeListener implements ItemListener , ChangeListener
     {
            public void stateChanged( ChangeEvent changeEvent)
            {
                if( itsParentDialog_ChargedStateComboBox != null )
                {
                    int aValue = 1 ;
                    aValue = getChargeStateValue() ;

                    itsParentDialog_ChargedStateComboBox.setEditable(true);
                    itsParentDialog_ChargedStateComboBox.setSelectedItem(aValue);
                }
            }
            /**
             * A JComboBox fires one event for the deselected item and one for the selected item,
             * so each selection change runs this update twice.
             */
            public void itemStateChanged( ItemEvent theE )
            {
                if( itsParentDialog_ChargedStateComboBox != null )
                {
                    int aValue = 1 ;
                    aValue = getChargeStateValue() ;

                    itsParentDialog_ChargedStateComboBox.setEditable(true);
                    itsParentDialog_ChargedStateComboBox.setSelectedItem(aValue);
                }
            }
     }
}
