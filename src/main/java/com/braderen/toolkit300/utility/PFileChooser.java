package com.braderen.toolkit300.utility;

import java.io.File;

/**
 * The program's file chooser: the chooser with the Home and Desktop buttons of
 * PFileChooserProfile; built with theSGProfileLoadDlg set it also carries the intensity controls
 * of the profile-load dialog.
 */
public class PFileChooser extends PFileChooserProfile
{
    /**
     * Every constructor only forwards to PFileChooserProfile; all behaviour lives there.
     */
    public PFileChooser()
    {
        super();
    }

    public PFileChooser(File theFile)
    {
        super(theFile);
    }

    public PFileChooser(File theFile, boolean theSGProfileLoadDlg)
    {
        super(theFile, theSGProfileLoadDlg);
    }
}
