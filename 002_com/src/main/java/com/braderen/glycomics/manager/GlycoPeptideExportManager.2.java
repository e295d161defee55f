package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.drawing.gui.DrawGalmetiaDlg;
import com.braderen.glycomics.drawing.gui.GalmetiaPanel;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.gui.TopFrame;
import com.lowagie.text.Image;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

/**
 * Exports the selected glycans' drawings and the pathway and reaction images fetched for them into
 * itsDirectoryPath.
 */
public class GlycoPeptideExportManager implements Runnable {
	private TopFrame itsTopFrame;
	private Map itsSelGalmetiaMap;
	private String itsDirectoryPath;

	private List readPathwayImages(ExportGalmetiaDetails aExportGalmetiaDetails,
			ExportImageParam theExportParam) {
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readURLImage(aExportGalmetiaDetails.itsGalmetiaPathway,
				aExportGalmetiaDetails.getGalmetiaID(), aPath);

		return aList;
	}

	private List readReactionImages(ExportGalmetiaDetails aExportGalmetiaDetails,
			ExportImageParam theExportParam) {
		String aImageName = "Pathway.jpeg";
		String aPath = itsDirectoryPath;
		List aList = readReactionImage(aExportGalmetiaDetails.itsGalmetiaReaction,
				aPath);

		return aList;
	}
	public List readURLImage(String theMapParm, String theGalmetiaID,
			String thePath) {
		List aPathwayImgLocations = new ArrayList();
		StringTokenizer aStrToknizer = new StringTokenizer(theMapParm);
		String aToken = null;
		try {
			while (aStrToknizer.hasMoreElements()) {
				aToken = aStrToknizer.nextToken();
				// Only tokens that start with "map" are fetched; others are skipped, so input that
				// is empty or all blanks gives an empty list.
				if (aToken.startsWith("map")) {
					URL aURL = null;
					URLConnection aURLConn = null;
					InputStreamReader aInStream = null;
					BufferedReader aBuff = null;
					String aNextLine = null;
					String aPathwayPath = "http://www.genome.ad.jp/dbget-bin/show_pathway?"
							+ aToken + "+" + theGalmetiaID;
					aURL = new URL(aPathwayPath);
					aURLConn = aURL.openConnection();
					aInStream = new InputStreamReader(aURLConn.getInputStream());
					aBuff = new BufferedReader(aInStream);
					// Skip to the line holding the pathway image reference
					do {
						aNextLine = aBuff.readLine();
					} while (aNextLine.indexOf("img src") == -1);
					StringTokenizer aStrTokenizer = new StringTokenizer(
							aNextLine, "\"");
					if (aStrTokenizer.hasMoreTokens()) {
						aStrTokenizer.nextToken();
						// Splitting on quotes puts the attribute value second: for <img
						// src="/a/b.gif"> the tokens are "<img src=", "/a/b.gif" and ">".
						aNextLine = aStrTokenizer.nextToken();
					}
					aInStream.close();
					aBuff.close();
					// Implementation of Image Reading & Writing Locally
					String aCompletePath = "http://www.genome.ad.jp"+aNextLine;
					BufferedImage image = ImageIO.read(new URL(aCompletePath));
					// thePath is joined with no separator, so it must already end with one.
					String aPath = thePath+aToken+".jpg";
					ImageIO.write(image,"JPEG",new File(aPath));
					aPathwayImgLocations.add(aPath);
				}
			}
			// Any failure discards every path gathered so far and returns null, but image files
			// already written stay on disk.
			return aPathwayImgLocations;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public List readReactionImage(String theReactionParm, String thePath) {
		List aRactionImagesPath = new ArrayList();
		StringTokenizer aStrknz = new StringTokenizer(theReactionParm);
		while (aStrknz.hasMoreTokens()) {
			String aReactionParm = aStrknz.nextToken();

			//		Implementation of Image Reading & Writing Locally

			String aCompletePath = "http://www.genome.ad.jp/Fig/reaction/"+aReactionParm+".gif";
			try {
				BufferedImage image = ImageIO.read(new URL(aCompletePath));
				String aPath = thePath+aReactionParm+".jpg";
				// GIF sources are re-encoded as JPEG under a .jpg name.
				ImageIO.write(image,"JPEG",new File(aPath));
				aRactionImagesPath.add(aPath);
			} catch (Exception e) {
				e.printStackTrace();
			  	return null;
			}
		}
		return aRactionImagesPath;
	}

	private DrawGalmetiaDlg exportSelectedGalmetiaImage(
			String theGalmetiaID) {
		ExportGalmetiaDetails aExportGalmetiaDetails = (ExportGalmetiaDetails) itsSelGalmetiaMap
				.get(theGalmetiaID);
		GalmetiaDrawingManager aGalmetiaDrawingManager = itsTopFrame
				.getDrawingManager();
		DrawGalmetiaDlg aDlg = aGalmetiaDrawingManager.getStructure2(
				aExportGalmetiaDetails.getSrchResultItemId(), aExportGalmetiaDetails.getSequence());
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
			java.awt.Image aImage = ((GalmetiaPanel) theDlg.getContentPane()
					.getComponent(0)).getGalmetiaCanvasObj().getOffImage();
			try {
				int aFragNo = 0;

				// The file is named after the galmetia ID inside the export directory, joined with a
				// backslash.
				File imageFile = new File(itsDirectoryPath+"\\"+theGalmetiaID+".jpeg");
				aFragNo++;
				FileOutputStream out = (new FileOutputStream(
						imageFile));
				BufferedImage image = null;
				// The off-screen image must really be a BufferedImage; a ClassCastException is not
				// caught, since only IOException is.
				image = (BufferedImage) aImage;
				if (image != null) {
					JPEGImageEncoder encoder = JPEGCodec
							.createJPEGEncoder(out);
					JPEGEncodeParam param = encoder
							.getDefaultJPEGEncodeParam(image);
					// Quality 0.5 with baseline tables forced trades file size for detail.
					param.setQuality(0.5f, true);
					encoder.encode(image, param);
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
