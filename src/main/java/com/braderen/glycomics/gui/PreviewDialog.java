/*
 * Displays the image in a given file inside a modal dialog. showDlg reads the whole file into a
 * byte array through getByteArray, builds an ImageIcon from those bytes and shows it on a label in
 * a fixed 400×500 dialog.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class PreviewDialog 
{
	TopFrame itsTopFrame;
    /**
     * constructor
     * @param theTopFrame
     */
    public PreviewDialog(TopFrame theTopFrame)
    {
    }
    
    /**
     * method to set the file in the  image obj
     * @param theFile
     */
    public void showDlg(File theFile)
    {
    	        ImageIcon aIcon 		= null;
    	        // A null result means the file could not be opened, so no dialog is shown.
    	        byte[] aBytes 			= getByteArray(theFile.toString());
    	        if (aBytes == null)
    	        {
    	            return;
    	        }
    	        Icon saveIcon 			= new ImageIcon(aBytes);
    	        
    	        JLabel aLbl				= new JLabel(saveIcon);
    	        aLbl.setBackground(Color.white);
    	        
    	        JDialog aDlg			= new JDialog(itsTopFrame, "ELSE");
    	        aDlg.setSize(400, 500);
    	        // Because the dialog is modal, setVisible below blocks the caller until the dialog
    	        // is closed.
    	        aDlg.setModal(true);
    	        aDlg.getContentPane().add(aLbl);
    	        
    	        aDlg.setVisible(true);
    }
    private byte[] getByteArray(String theFileLocationStr)
    {
        byte[] aTempBuffer = (byte[]) null;
        try
        {
            File aFile = new File(theFileLocationStr);
            FileInputStream aFileInputStream =
                new FileInputStream(aFile);
            // Sizes the buffer from available() and fills it with a single read call.
            aTempBuffer = new byte[aFileInputStream.available()];
            aFileInputStream.read(aTempBuffer);
            aFileInputStream.close();

        }
        catch (Exception theException)
        {
            theException.printStackTrace();
        }
        // Returns null if the exception happened before the buffer was allocated, for example when
        // the file is missing.
        return aTempBuffer;

    }
}
