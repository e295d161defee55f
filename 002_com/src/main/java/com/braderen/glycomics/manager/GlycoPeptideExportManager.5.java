package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.product.database.GlycoPeptideModule;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Exports glycopeptide images and text for the active TopFrame; itsDirectoryPath is the target
 * folder for the JPEG files.
 */
public class GlycoPeptideExportManager implements Runnable {

	private TopFrame itsTopFrame;
	private String itsDirectoryPath;
	private JDialog itsPreviewDlg;
	private ExportImageParam itsExportImageParam;
	
	private float itsZoomX = 0, itsZoomY =0;

	/**
	 * Creates the button panel
	 * 
	 * @return {@link JPanel} containing buttons
	 */
	private JPanel createButtonPanel() {
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		ImageIcon aIcon = new ImageIcon(aImageLoader.getResource("images/Print.gif"));
        JButton aButton = new JButton(aIcon);
        aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				startPrint();
			}
		});
        aButtonPanel.add(aButton);  
        
        aIcon = new ImageIcon(aImageLoader.getResource("images/Help.gif"));
        aButton = new JButton("Close");
        aButton.addActionListener(new ActionListener (){
        	public void actionPerformed (ActionEvent ae){
        		/** Close the Preview Dialog */
        		itsPreviewDlg.dispose();
        		// Null after dispose marks the preview dialog as closed.
        		itsPreviewDlg = null;
        	}
        });
        aButtonPanel.add(aButton);	
		return aButtonPanel;
	}
	
	/**
	 *Returns the byte array of the file at the location mentioned by the fileLocationStr string. 
	 */
	private byte[] getByteArray(String theFileLocationStr){

		byte[] aTempBuffer = (byte[])null;
		try	{
			File aFile = new File (theFileLocationStr);
			FileInputStream aFileInputStream = new FileInputStream(aFile);
			// available() is taken as the whole file length and a single read fills the buffer; on
			// any exception the method returns null.
			aTempBuffer = new byte[aFileInputStream.available()];
			aFileInputStream.read(aTempBuffer);
			aFileInputStream.close();
		}catch (Exception theException){
			theException.printStackTrace();
		}

		return aTempBuffer;
	}

	/**
	 * Copies the file mentioned by the source location to the destination location specified .
	 */
	public void CopyFile(File in, File out) throws Exception {
		FileInputStream  fis  = new FileInputStream(in);
		FileOutputStream fos =new FileOutputStream(out);
		byte[] buf = new byte[1024];
		int i = 0;
		// read returns -1 only at end of stream; writing just i bytes avoids copying stale buffer
		// contents from the last partial read.
		while((i=fis.read(buf))!=-1) {
			fos.write(buf, 0, i);
		}
		fis.close();
		fos.close();
	}

	private Paragraph tagConvertorNew (String theString,String theTag) {
		
		String aHTMLString = null;
		String aTempStr = new String(theString);
        StringBuffer aBuf;
    	// Entities are decoded in the order lt, gt, amp so that "&amp;lt;" becomes "&lt;" and not
    	// "<"; swapping the order changes the result.
    	while (aTempStr.indexOf("&lt;") >= 0) {

    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&lt;"),
    				 aTempStr.indexOf("&lt;") + 4, 
    				 "<");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&gt;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&gt;"),
    				 aTempStr.indexOf("&gt;") + 4, 
    				 ">");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&amp;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&amp;"),
    				 aTempStr.indexOf("&amp;") + 5, 
    				 "&");
    		aTempStr = aBuf.toString();
    	}
    	
    	StringReader strReader = new StringReader(aTempStr);
   		Paragraph para = new Paragraph();
 
		try {
			// Decoded text is parsed as HTML; on parse failure the paragraph is returned with
			// whatever elements were added so far.
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++){
				para.add((Element)list.get(z));
			}
			return para;
			
		}catch (Exception e){
  		    e.printStackTrace();
		}

		return para;
	}

	private Paragraph tagConvertor (String theString, boolean theIsPepFrag) {
		
		String aHTMLString = null;
		String aTempStr = new String(theString);
        StringBuffer aBuf;
    	while (aTempStr.indexOf("&lt;") >= 0) {

    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&lt;"),
    				 aTempStr.indexOf("&lt;") + 4, 
    				 "<");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&gt;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&gt;"),
    				 aTempStr.indexOf("&gt;") + 4, 
    				 ">");
    		aTempStr = aBuf.toString();
    	}
    	while (aTempStr.indexOf("&amp;") >= 0) {
    		aBuf = new StringBuffer(aTempStr);
    		aBuf.replace(aTempStr.indexOf("&amp;"),
    				 aTempStr.indexOf("&amp;") + 5, 
    				 "&");
    		aTempStr = aBuf.toString();
    	}
    	
    	StringReader strReader = new StringReader(aTempStr);
   		// The label is added before the parsed elements so it always comes first, even when
   		// parsing fails.
   		Paragraph para = new Paragraph();
   		if (theIsPepFrag)
   			para.add(new String("Peptide Fragment :"));
   		else
   			para.add(new String("Fragment name :"));
   		
		try {
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++){
				para.add((Element)list.get(z));
			}
			return para;
			
		}catch (Exception e){
  		    e.printStackTrace();
		}

		return para;
	}


	public void mydispose(GalmetiaCanvas theDlg, String theGalmetiaID, int theFragNo) {

		int aFragNo = theFragNo ;
		java.awt.Image aImage = theDlg.getOffImage();
		boolean aIsPainted = theDlg.getIsPainted();

		/** Synchronize , to wait untill the image is complety drawn */
		if (!aIsPainted)
			while (!aIsPainted) 
				aIsPainted = theDlg.getIsPainted();
		else
			aImage = theDlg.getOffImage();
		try {
			File f = null;
			// A fragment number of -1 names the file after the galmetia id alone, e.g. "G1.jpeg";
			// any other value gives "G1_3.jpeg".
			if (aFragNo == -1)
				f = new File (itsDirectoryPath +"\\"+theGalmetiaID+".jpeg");
			else
				f = new File (itsDirectoryPath +"\\"+theGalmetiaID+"_"+aFragNo+".jpeg");
			
			// The stream is closed only when an image was encoded; with a null image the empty
			// file stays open.
			FileOutputStream out = new FileOutputStream(f);
			BufferedImage image = null;
			// The canvas off-screen image must be a BufferedImage, otherwise this cast throws
			// ClassCastException, which the IOException handler does not catch.
			image = (BufferedImage)aImage;
			if (image != null) {
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);
				// Quality 0.5 trades file size for detail; true forces baseline tables.
				param.setQuality(0.5f, true);
				encoder.encode(image, param);
				out.flush();
				out.close();
			}
		} catch (IOException e) {
		}
		aImage = null;
		System.gc();
	}

	/**
	 * Sets the export image parameters.
	 */
	public void setExportImageParam(ExportImageParam theExportImageParam){
		itsExportImageParam = theExportImageParam  ;
	}
	/**
	 * Returns the glycosylation sites of the selected glycopeptide, without square braces.
	 * **/
	private String getSiteOfGlycosylation(){
		/** get the site of glycosylation*/  
		try	{
			GlycoPeptideModule aGlycoPeptideModule = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule();
			// Uses the row selected in the score table of TopFrame.ACTIVE_FRAME, column 0, as the
			// profile peptide id; no selected row or a non-numeric cell throws instead of
			// returning "".
			int aProfilePepID = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
			List aGSiteList = aGlycoPeptideModule.getGSiteList(aProfilePepID);
			// List.toString gives "[a, b]"; stripping the braces leaves "a, b", and an empty list
			// gives "".
			return removeSquareBraces(aGSiteList.toString());
		}catch (SQLException theEx){
			theEx.printStackTrace();
			return "";
		}
	}

	/**
	 * Remove Square Braces from a string	
	 */
	private String removeSquareBraces(String theListToString){
		StringBuffer aStringBuff = new StringBuffer(theListToString);
		// Delete the last ']' before the first char so the earlier index stays valid; input
		// shorter than "[]" or without ']' throws StringIndexOutOfBoundsException.
		aStringBuff.deleteCharAt(theListToString.lastIndexOf(']'));
		aStringBuff.deleteCharAt(0);
		return aStringBuff.toString();
	}
}
