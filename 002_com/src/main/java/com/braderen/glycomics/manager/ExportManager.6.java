package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.glycomics.drawing.gui.GalmetiaPanel;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExportManager implements Runnable {
	
	/** top frame */
	private TopFrame itsTopFrame;
	
	/** selected galmetia */
	private Map itsSelGalmetiaMap;
	/** path for directory */
	private String itsDirectoryPath;
	/** preview dialog */
	private JDialog itsPreviewDlg;
	/** export image parameter */
	private ExportImageParam itsExportImageParam;
	
	/** site of glycosylation, -1 until it has been read */
	private int itsSiteOfGlycosylation = -1;
	
	/**
	 * This function download pathway image from URL and then save to user
	 * machine
	 * 
	 * @param aExportGalmetiaDetails
	 * @return list of saved image paths
	 */
	private List readPathwayImages(ExportGalmetiaDetails aExportGalmetiaDetails, ExportImageParam theExportParam) {

		// aImageName and theExportParam are not used; the pathway file names come from the map
		// tokens in readURLImage.
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;

		List aList = readURLImage(aExportGalmetiaDetails.itsGalmetiaPathway, aExportGalmetiaDetails.getGalmetiaID(), aPath);

		return aList;
	}
	
	// This function read a reaction image and save it to the disk
	private List readReactionImages(ExportGalmetiaDetails aExportGalmetiaDetails, ExportImageParam theExportParam) {

		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readReactionImage(aExportGalmetiaDetails.itsGalmetiaReaction, aPath);

		return aList;
	}
	
	/**
	 * This function takes a mapParm parameter which is separated by space If
	 * the token starts with a map the pathway image will be taken For all the
	 * image will be taken One has to ensure that the mapParm contains the map
	 * only.
	 * 
	 * @param theMapParm map parm
	 * @param theGalmetiaID galmetiaID
	 * @param thePath path
	 * @return List list
	 */
	public List readURLImage(String theMapParm, String theGalmetiaID, String thePath) {

		List aPathwayImgLocations = new ArrayList();

		StringTokenizer aStrToknizer = new StringTokenizer(theMapParm);
		String aToken = null;

		try {
			while (aStrToknizer.hasMoreElements()) {
				aToken = (String) aStrToknizer.nextToken();
				// Only tokens beginning with "map" produce an image; every other token in the
				// parameter is skipped without error.
				if (aToken.startsWith("map")) {
					URL aURL = null;
					URLConnection aURLConn = null;
					InputStreamReader aInStream = null;
					BufferedReader aBuff = null;

					String aNextLine = null;

					// This line will create the pathway path which
					// one can read from the target URL
					String aPathwayPath = "http://www.genome.ad.jp/dbget-bin/show_pathway?" + aToken + "+"
							+ theGalmetiaID;

					aURL = new URL(aPathwayPath);

					aURLConn = aURL.openConnection();

					aInStream = new InputStreamReader(aURLConn.getInputStream());

					aBuff = new BufferedReader(aInStream);
					// Reads lines until one contains "img src"; the first such line holds the
					// pathway image reference. If the page ends before one is found, readLine
					// returns null and the indexOf call throws, which ends in the catch below and
					// returns null for the whole list.
					do {
						aNextLine = aBuff.readLine();
					} while (aNextLine.indexOf("img src") == -1);

					// Splitting on double quotes makes the second token the quoted attribute
					// value, so for a line with a quoted src, that value is the server-relative
					// image path appended to the host below.
					StringTokenizer aStrTokenizer = new StringTokenizer(aNextLine, "\"");
					if (aStrTokenizer.hasMoreTokens()) {
						aStrTokenizer.nextToken();
						aNextLine = aStrTokenizer.nextToken();
					}

					aInStream.close();
					aBuff.close();

					String aCompletePath = "http://www.genome.ad.jp" + aNextLine;

					BufferedImage image = ImageIO.read(new URL(aCompletePath));
					// The target path is plain concatenation, so thePath must already end with a
					// separator or the file name is glued onto the directory name.
					String aPath = thePath + aToken + ".jpg";

					ImageIO.write(image, "JPEG", new File(aPath));
					aPathwayImgLocations.add(aPath);
				}
			}

			return aPathwayImgLocations;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get null rather than a partial list even
		// when some images were already written to disk.
		return null;
	}
	
	/**
	 * This function reads the reaction images and saves them to the path
	 * specified
	 * 
	 * @param theReactionParm
	 * @param thePath
	 */
	public List readReactionImage(String theReactionParm, String thePath) {

		List aRactionImagesPath = new ArrayList();
		StringTokenizer aStrknz = new StringTokenizer(theReactionParm);

		while (aStrknz.hasMoreTokens()) {
			String aReactionParm = aStrknz.nextToken();
			// Each whitespace-separated token names one reaction image, fetched as a GIF and saved
			// below as JPEG under the same token name.
			String aCompletePath = "http://www.genome.ad.jp/Fig/reaction/" + aReactionParm + ".gif";

			try {

				BufferedImage image = ImageIO.read(new URL(aCompletePath));
				String aPath = thePath + aReactionParm + ".jpg";

				ImageIO.write(image, "JPEG", new File(aPath));
				aRactionImagesPath.add(aPath);
			}
			catch (Exception e) {
				e.printStackTrace();
				// One failed reaction image abandons the rest and returns null, though earlier
				// images remain written on disk.
				return null;
			}
		}

		return aRactionImagesPath;
	}
	
	/**
	 * Export image of selected galmetia
	 * 
	 * @param theGalmetiaID
	 */
	private DrawGalmetiaDlg exportSelectedGalmetiaImage(String theGalmetiaID) {

		ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap.get(theGalmetiaID);
		GalmetiaDrawingManager aGalmetiaDrawingManager = itsTopFrame.getDrawingManager();

		DrawGalmetiaDlg aDlg = aGalmetiaDrawingManager.getStructure2(aExportGalmetiaDetails.getSrchResultItemId(),
				aExportGalmetiaDetails.getSequence());
		aDlg.addCanvas(aDlg);
		return aDlg;
	}
	
	class GalmetiaDialog extends JDialog {
		String itsGalmetiaID;
		GalmetiaDialog itsDlg;

		public GalmetiaDialog() {
		}

		public GalmetiaDialog(TopFrame theTopFrame, String theGalmetiaID) {
			super(theTopFrame);
			itsGalmetiaID = theGalmetiaID;
		}

		public void setDialog(GalmetiaDialog theDlg) {
			itsDlg = theDlg;
		}
		
		public void dispose(GalmetiaDialog theDlg, String theGalmetiaID) {
			// Expects the dialog's first content component to be a GalmetiaPanel; anything else
			// throws ClassCastException.
			Image aImage = ((GalmetiaPanel) theDlg.getContentPane().getComponent(0)).getGalmetiaCanvasObj().getOffImage();
			try {
				int aFragNo = 0;
				// Uses a Windows backslash separator, unlike readURLImage which relies on the
				// separator already in the path.
				File f = new File(itsDirectoryPath + "\\" + theGalmetiaID + ".jpeg");
				aFragNo++;

				FileOutputStream out = new FileOutputStream(f);
				BufferedImage image = null;
				image = (BufferedImage) aImage;
				if (image != null) {

					JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
					JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);

					param.setQuality(0.5f, true);
					encoder.encode(image, param);

					out.flush();
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** zoom factor on x */
	private float itsZoomX = 0;
	/** zoom factor on y */
	private float itsZoomY = 0;

	/**
	 * This function create button panel which has print and close button.
	 * 
	 * @return JPanel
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

		// This icon is loaded but the Close button is built with text only.
		aIcon = new ImageIcon(aImageLoader.getResource("images/Help.gif"));
		aButton = new JButton("Close");
		aButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Clearing the field after dispose marks that no preview dialog is open.
				itsPreviewDlg.dispose();
				itsPreviewDlg = null;

			}
		});
		aButtonPanel.add(aButton);

		return aButtonPanel;
	}

	/**
	 * Get the byte array from the file
	 * 
	 * @param theFileLocationStr
	 *            location string of a file
	 * @return byte array
	 */
	private byte[] getByteArray(String theFileLocationStr) {

		byte[] aTempBuffer = null;
		try {

			File aFile = new File(theFileLocationStr);
			FileInputStream aFileInputStream = new FileInputStream(aFile);
			// available() is taken as the file length, so the buffer matches the file size only
			// when the stream reports all remaining bytes, and a single read fills it. On any
			// failure null is returned.
			aTempBuffer = new byte[aFileInputStream.available()];
			aFileInputStream.read(aTempBuffer);
			aFileInputStream.close();
		}
		catch (Exception theException) {
			theException.printStackTrace();
		}
		return aTempBuffer;
	}

	/**
	 * COpy file from the input file to target file
	 * 
	 * @param in
	 *            input file
	 * @param out
	 *            output file
	 * @throws Exception
	 *             an exception
	 */
	// use fileinpurstream and file out put stream
	public void CopyFile(File in, File out) throws Exception {

		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);
		// Copies in 1 KB chunks and writes only the count actually read, so the last partial chunk
		// is not padded.
		byte[] buf = new byte[1024];
		int i = 0;
		while ((i = fis.read(buf)) != -1) {
			fos.write(buf, 0, i);
		}

		fis.close();
		fos.close();

	}

	/**
	 * COpy file from the input file name to target file
	 * 
	 * @param aInputFileName
	 *            input file name, looked up under the images resources
	 * @param theOutputFile
	 *            output file
	 * @throws Exception
	 *             an exception
	 */
	public void CopyFile(String aInputFileName, File theOutputFile) throws Exception {

		ClassLoader aImageLoader = this.getClass().getClassLoader();
		// The resource is looked up relative to the class path under "images/"; if it is absent
		// the stream is null and read throws NullPointerException.
		InputStream in = aImageLoader.getResourceAsStream("images/" + aInputFileName);
		OutputStream out = new FileOutputStream(theOutputFile);

		// Copy the bytes from instream to outstream
		int aTempValue;

		while ((aTempValue = in.read()) != -1) {
			out.write(aTempValue);
		}

		in.close();
		out.close();
	}

	/**
	 * This function is used to convert the HTML tag to PDF tag
	 * 
	 * @param theString
	 *            string to be convert
	 * @param theTag
	 *            tag
	 * @return converted value
	 */
	private Paragraph tagConvertorNew(String theString, String theTag) {
		String aHTMLString = null;
		String aTempStr = new String(theString);
		StringBuffer aBuf;

		// Each loop replaces the first remaining entity until none is left. "&amp;" is decoded
		// last, so "&amp;lt;" becomes the literal "&lt;" rather than "<".
		while (aTempStr.indexOf("&lt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&lt;"), aTempStr.indexOf("&lt;") + 4, "<");

			aTempStr = aBuf.toString();
		}
		while (aTempStr.indexOf("&gt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&gt;"), aTempStr.indexOf("&gt;") + 4, ">");

			aTempStr = aBuf.toString();
		}

		while (aTempStr.indexOf("&amp;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&amp;"), aTempStr.indexOf("&amp;") + 5, "&");

			aTempStr = aBuf.toString();
		}

		StringReader strReader = new StringReader(aTempStr);

		Paragraph para = new Paragraph();
		try {

			// HTMLWorker returns the parsed elements in document order; they are added to one
			// paragraph so the PDF keeps that order. On a parse failure the paragraph holds
			// whatever was added before the exception.
			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++) {
				para.add((Element) list.get(z));
			}

			return para;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return para;
	}
	
	/**
	 * This function is used to convert the HTML tag to PDF tag
	 * 
	 * @param theString
	 *            string to be convert
	 * @param theIsPepFrag
	 *            whether it is peptide fragment or not
	 * @param isForFragment
	 *            whether a fragment label is prepended
	 * @return converted value
	 */
	private Paragraph tagConvertor(String theString, boolean theIsPepFrag, boolean isForFragment) {
		String aHTMLString = null;
		String aTempStr = new String(theString);
		StringBuffer aBuf;

		while (aTempStr.indexOf("&lt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&lt;"), aTempStr.indexOf("&lt;") + 4, "<");

			aTempStr = aBuf.toString();
		}
		while (aTempStr.indexOf("&gt;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&gt;"), aTempStr.indexOf("&gt;") + 4, ">");

			aTempStr = aBuf.toString();
		}

		while (aTempStr.indexOf("&amp;") >= 0) {
			aBuf = new StringBuffer(aTempStr);

			aBuf.replace(aTempStr.indexOf("&amp;"), aTempStr.indexOf("&amp;") + 5, "&");

			aTempStr = aBuf.toString();
		}

		StringReader strReader = new StringReader(aTempStr);

		Paragraph para = new Paragraph();

		// The label goes in before the parsed content so it leads the paragraph.
		if (isForFragment) {
			if (theIsPepFrag) {
				para.add(new String("Peptide Fragment :"));
			}
			else {
				para.add(new String("Fragment name :"));
			}
		}

		try {

			ArrayList list = HTMLWorker.parseToList(strReader, null);
			for (int z = 0; z < list.size(); z++) {
				para.add((Element) list.get(z));
			}

			return para;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return para;
	}
	
	/**
	 * Wait until the canvas is painted and save its image as a JPEG file
	 * 
	 * @param theDlg
	 *            canvas
	 * @param theGalmetiaID
	 *            galmetiaID
	 * @param theFragNo
	 *            fragment number, -1 for the whole galmetia
	 */
	public void mydispose(GalmetiaCanvas theDlg, String theGalmetiaID, int theFragNo) {
		int aFragNo = theFragNo;

		Image aImage = theDlg.getOffImage();
		boolean aIsPainted = theDlg.getIsPainted();

		// Busy-waits until the canvas reports it has been painted, so the calling thread is held
		// until then and should not be the one that paints the canvas.
		if (!aIsPainted) {
			while (!aIsPainted) {
				aIsPainted = theDlg.getIsPainted();
			}
		}
		else {
			// When painting had to be waited for, aImage keeps the value read before the wait.
			aImage = theDlg.getOffImage();
		}
		try {
			File f = null;
			// A fragment number of -1 writes the whole galmetia as "<id>.jpeg"; any other value
			// gives "<id>_<n>.jpeg", for example fragment 2 of G00001 gives "G00001_2.jpeg".
			if (aFragNo == -1) {
				f = new File(itsDirectoryPath + "\\" + theGalmetiaID + ".jpeg");
			}
			else {

				f = new File(itsDirectoryPath + "\\" + theGalmetiaID + "_" + aFragNo + ".jpeg");
			}

			FileOutputStream out = new FileOutputStream(f);
			BufferedImage image = null;

			// The cast requires the canvas off-screen image to be a BufferedImage; any other Image
			// type throws ClassCastException, which the IOException handler does not catch.
			image = (BufferedImage) aImage;

			// The output file is created before this check, so a null image leaves an empty JPEG
			// file and the stream is not closed.
			if (image != null) {

				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(image);

				// Quality 0.5 with forceBaseline true keeps the quantization tables within
				// baseline JPEG limits.
				param.setQuality(0.5f, true);
				encoder.encode(image, param);

				out.flush();
				out.close();
			}
		}
		catch (IOException e) {
		}

		// Drops the local reference and asks for a collection, since off-screen images for many
		// glycans can be large.
		aImage = null;
		System.gc();

	}
	
	/**
	 * set the export image parameter.
	 * 
	 * @param theExportImageParam
	 */
	public void setExportImageParam(ExportImageParam theExportImageParam) {
		itsExportImageParam = theExportImageParam;
	}
	
	/**
	 * Return the site of glycosylation
	 * 
	 * @return site of glycosylation.
	 */
	private int getSiteOfGlycosylation() {
		// -1 marks the value as not yet read; it is then fetched once from the peptide parameters
		// and cached, so a later change there is not seen.
		if (itsSiteOfGlycosylation == -1) {
			itsSiteOfGlycosylation = itsTopFrame.getGalmetiaManager().getPeptideParameter().getSiteOfGlycosylation();
		}
		return itsSiteOfGlycosylation;
	}
	
	/**
	 * Export HTML script.
	 * 
	 * @return string buffer
	 */
	private StringBuffer exportScript() {
		StringBuffer aStringBuffer = new StringBuffer();

		aStringBuffer.append("\t\tfunction load() {\n");
		aStringBuffer.append("\t\t  alert('Page has been loaded.');\n");
		aStringBuffer.append("\t\t}\n");

		aStringBuffer.append("\t\tfunction show(){\n");
		aStringBuffer.append("\t\t  alert('This is javascript');\n");
		aStringBuffer.append("\t\t}\n\n");

		// toggle_image flips a row between hidden and shown by switching its display style between
		// 'none' and ''. A missing id is ignored.
		aStringBuffer
				.append("\t\tfunction toggle_image(id) \n\t\t{\n\t\t\tvar tr = document.getElementById(id);\n\t\t\tif (tr==null) \n\t\t\t{ \n\t\t\t\treturn; \n\t\t\t}\n\t\t\tvar bExpand = tr.style.display == '';\n\t\t\ttr.style.display = (bExpand ? 'none' : '');\n\t\t}\n\n");

		// The current state is read from the image source: a name containing 'Plus' means
		// collapsed, so it switches to the minus image, and otherwise to the plus image.
		aStringBuffer
				.append("\t\tfunction changeimage(id, sMinus, sPlus) \n\t\t{\n\t\t\tvar img = document.getElementById(id);\n\t\t\tif (img!=null)\n\t\t\t{\n\t\t\t\tvar bExpand = img.src.indexOf('Plus') >= 0;\n\t\t\t\tif (!bExpand)\n\t\t\t\t\timg.src = sPlus; \n\t\t\t\telse \n\t\t\t\t\timg.src = sMinus; \n\t\t\t} \n\t\t}\n\n");
		// Minus.gif and Plus.gif are expected in the directory passed as minus_img.
		aStringBuffer
				.append("\t\tfunction Toggle_trGrpHeader1(plus_minus_img, toggle_img,minus_img) \n\t\t{\n\t\t\tchangeimage(plus_minus_img, minus_img+'/Minus.gif', minus_img+'/Plus.gif');\n\t\t\ttoggle_image(toggle_img);\n\t\t}");

		return aStringBuffer;
	}
}
