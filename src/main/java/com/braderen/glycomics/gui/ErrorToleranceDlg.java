/*
 * Dialog that lets the user edit two tolerances, the parent ion error and the peak tolerance, in
 * float fields, and writes them back into the StandardSearchParameters object it was given. The
 * constructor builds the fields in initializeComponent, lays them out in setLayout and then packs
 * the window, in that order because the layout reads the fields. Pressing OK runs setValues, which
 * copies both field values into the shared parameters object, and then closes the dialog.
 * getStandardParameter hands back that same object.
 */
package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.StandardSearchParameters;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.FloatField;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

    public class ErrorToleranceDlg extends PAbstractDlg{

    private FloatField              itsParentIonError;
    private FloatField              itsPeaksErrorTol;
    public StandardSearchParameters itsStandardSearchParameters;
    private XMLParameter            itsXMLParameter;
    private TopFrame                itsParentFrame;
    /**
     * Passed to both FloatField constructors as their last argument, so both fields share one
     * digit limit.
     */
    private final int               MAX_DIGITES = 12;

    /**
     * Stores references to the caller's objects, not copies, so the changes setValues makes are
     * seen through the caller's own StandardSearchParameters reference.
     */
    public ErrorToleranceDlg(TopFrame theFrame,StandardSearchParameters theStandardSearchParameters,XMLParameter theXMLParameter)
        {
            super(theFrame,MenuBundle.getValue("ERROR_TOLERANCE_DIALOG"));
            itsParentFrame                  = theFrame;
            itsStandardSearchParameters     = theStandardSearchParameters;
            itsXMLParameter                 = theXMLParameter;

            // Must come before setLayout, which sizes and adds the two fields this call creates.
            initializeComponent();
            setLayout();
            pack();
        }
    public void setLayout()
    {
        Container aContentPane              = this.getContentPane();
        Border aErrToleranceBorder          = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder aSearchTitleBorder     = BorderFactory.createTitledBorder(aErrToleranceBorder,
                                                MenuBundle.getValue("ERROR_TOLERANCE_HTP"));
        aSearchTitleBorder.setTitleJustification(TitledBorder.LEFT);

        // Three equal rows, top to bottom: parent ion error, peak tolerance, then the OK and
        // Cancel buttons.
        JPanel aErrTolerancePanel           = new JPanel(new GridLayout(3,1,0,0));
        JPanel aParent_Ion_Err_Panel        = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // set the label
        JLabel aNameLabel                   = new JLabel(MenuBundle.getValue("PARENT_ION_ERROR_HTP") + ":");
        // Saved so the peak tolerance label below gets the same preferred width, which makes both
        // text fields start at the same x position.
        Dimension aDimension                =   aNameLabel.getPreferredSize();
        aNameLabel.setDisplayedMnemonic('Z');
        aParent_Ion_Err_Panel.add(aNameLabel);

        // add + - error
        aParent_Ion_Err_Panel.add(new JLabel("   +/-"));

        itsParentIonError.setPreferredSize(new Dimension(60,22));
        aParent_Ion_Err_Panel.add(itsParentIonError);
        aParent_Ion_Err_Panel.add(new JLabel(MenuBundle.getValue("DA")));

        //Peak Tolerance Label
        aNameLabel      = new JLabel(MenuBundle.getValue("PEAK_TOLERANCE_HTP").trim());
        aNameLabel.setPreferredSize(aDimension);
        aNameLabel.setDisplayedMnemonic('K');
        JPanel aPeak_Tolerance_Panel    = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aPeak_Tolerance_Panel.add(aNameLabel);
        // add + - error
        aPeak_Tolerance_Panel.add(new JLabel("   +/-"));
        // Reuses the 60 by 22 size given to the parent ion field so both inputs match.
        itsPeaksErrorTol.setPreferredSize(itsParentIonError.getPreferredSize());
        aPeak_Tolerance_Panel.add(itsPeaksErrorTol);
        aNameLabel.setLabelFor(itsPeaksErrorTol);
        aPeak_Tolerance_Panel.add(new JLabel(MenuBundle.getValue("DA")));

        JPanel aButtonPanel     = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // itsOkBtn and itsCancelBtn are inherited fields and are not declared in this class.
        aButtonPanel.add(itsOkBtn);
        aButtonPanel.add(itsCancelBtn);

        aErrTolerancePanel.add(aParent_Ion_Err_Panel);
        aErrTolerancePanel.add(aPeak_Tolerance_Panel);
        aErrTolerancePanel.add(aButtonPanel);
        aContentPane.add(aErrTolerancePanel);


    }

    protected void initializeComponent()
    {
        super.initializeComponents();

        try
        {
            // Each field takes a default from the XML parameters, plus min, max and default values
            // from the search parameters, and the shared digit limit. Any exception from either
            // constructor is caught and printed, and that leaves the later fields unassigned.
            itsParentIonError   = new FloatField(itsXMLParameter.getDefaultParentIonError(),
                                                 itsStandardSearchParameters.getParent_Ion_Error_Min(),
                                                 itsStandardSearchParameters.getParent_Ion_Error_Max(),
                                                 itsStandardSearchParameters.getParent_Ion_Error_default(),
                                                 MAX_DIGITES);

            itsPeaksErrorTol    = new FloatField(itsXMLParameter.getDefaultPeakTolerance(),
                                                 itsStandardSearchParameters.getPeak_tolerence_Min(),
                                                 itsStandardSearchParameters.getPeak_tolerence_Max(),
                                                 itsStandardSearchParameters.getPeak_tolerence_default(),
                                                 MAX_DIGITES);

            itsParentIonError.validateOnFocusLost(true);
            itsPeaksErrorTol.validateOnFocusLost(true);

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setValues()
    {
        try
        {
            // Reads whatever the fields hold when OK is pressed. Both calls sit in one try block,
            // so if the first one throws, the peak tolerance is not written.
            itsStandardSearchParameters.setParentIonError(itsParentIonError.getValue());
            itsStandardSearchParameters.setPeakTolerance(itsPeaksErrorTol.getValue());
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public StandardSearchParameters getStandardParameter()
    {
        return itsStandardSearchParameters;
    }

    protected void actions(ActionEvent theEvent)
    {
        // Only the OK button is handled here; any other source, Cancel included, does nothing in
        // this method.
        if(theEvent.getSource().equals(itsOkBtn))
        {
            // set the values
            setValues();
            System.out.println("change the values");

            // Runs after setValues, so the parameters are updated before the window closes.
            dispose();
        }
    }

}
