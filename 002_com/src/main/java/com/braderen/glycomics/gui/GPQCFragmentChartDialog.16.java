package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.control.GalmetiaInterpreter;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.gui.DrawPepFragPanel;
import com.braderen.glycomics.drawing.gui.GalmetiaCanvas;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JScrollPane;
import org.jfree.chart.ChartPanel;

public class GPQCFragmentChartDialog extends PAbstractDlg {
	private TopFrame itsTopFrame;
	private ChartPanel itsChartPanel;
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	private final String CORE_BRANCH = MenuBundle.getValue("CORE_BRANCH_TITLE");
	private int itsMaxImgHeight = 0;
	private boolean itsIsGalmetiaFragSel = true;
	private boolean itsIsGalmetiaPepFragSel = true;
	private char[] itsAminoAcidsArray;
	private Map itsFragNameCartoonMap = new LinkedHashMap();
	private Map itsFragNameGsiteMap = new LinkedHashMap();
	private int[] itsSiteofGlycosylationArr;
	private int GLY_FRAG = 1;
	private int PEP_FRAG = 2;
	private int GLY_PEP_FRAG = 3;
	private boolean itsFromSGProgress = false;
	CartoonChartPanel itsCartoonChartPanel;

	JScrollPane itsScrollPane = null;

	private String getUnicodeValue(int theIndex) {
		int aQuoteCount = theIndex / 24;
		int aRemIndex = theIndex % 24;
		// A remainder with no case, such as 0, leaves only the primes, e.g. 24 gives "'".
		String aValue = "";
		switch (aRemIndex) {
		case 1:
			// Level 1 is labelled with the core branch title only while galmetia fragments are
			// selected; otherwise it shows just its primes.
			if (itsIsGalmetiaFragSel) {
				aValue = CORE_BRANCH;
			}
			break;
		case 2:
			aValue = "\u03b1";
			break;
		case 3:
			aValue = "\u03b2";
			break;
		case 4:
			aValue = "\u03b3";
			break;
		case 5:
			aValue = "\u03b4";
			break;
		case 6:
			aValue = "\u03b5";
			break;
		case 7:
			aValue = "\u03b6";
			break;
		case 8:
			aValue = "\u03b7";
			break;
		case 9:
			aValue = "\u03b8";
			break;
		case 10:
			aValue = "\u03b9";
			break;
		case 11:
			aValue = "\u03b10";
			break;
		case 12:
			aValue = "\u03b11";
			break;
		case 13:
			aValue = "\u03b12";
			break;
		case 14:
			aValue = "\u03b13";
			break;
		case 15:
			aValue = "\u03b14";
			break;
		case 16:
			aValue = "\u03b15";
			break;
		case 17:
			aValue = "\u03b16";
			break;
		case 18:
			aValue = "\u03b17";
			break;
		case 19:
			aValue = "\u03b18";
			break;
		case 20:
			aValue = "\u03b19";
			break;
		case 21:
			aValue = "\u03b20";
			break;
		case 22:
			aValue = "\u03b21";
			break;
		case 23:
			aValue = "\u03b22";
			break;
		case 24:
			aValue = "\u03b23";
			break;
		case 25:
			aValue = "\u03b24";
			break;
		}
		for (int i = 0; i < aQuoteCount; i++) {
			aValue = aValue + "'";
		}
		return aValue;
	}

	// Level of a fragment label: 0 for peptide ions, 1 without an "&#...;" entity,
	// otherwise the entity code minus 943 plus 24 for each prime
	private int getUnicodeIndexValue(String theValue) {
		String aFragName = theValue;
		int aIndex = aFragName.indexOf('#');
		if (aFragName.startsWith("a<sub>") || aFragName.startsWith("b<sub>") || aFragName.startsWith("c<sub>") || aFragName.startsWith("x<sub>") || aFragName.startsWith("y<sub>") || aFragName.startsWith("z<sub>")) {
			return 0;
		} else if (aIndex == -1) {
			return 1;
		} else {
			String aSubString = aFragName.substring(aIndex + 1, aFragName.indexOf(';'));
			// Entity code minus 943 gives the level used by getUnicodeValue, e.g. "&#945;" gives
			// 2. Needs a ';' after the '#' and digits between them, or substring/parseInt throws.
			int aMainValue = Integer.parseInt(aSubString) - 943;
			int aQuoteIndex = aFragName.indexOf("'");
			if (aQuoteIndex != -1) {
				// Each prime adds 24 levels, counted from the first to the last quote, e.g.
				// "&#945;''" gives 2 + 2*24 = 50.
				aSubString = aFragName.substring(aFragName.indexOf("'"), aFragName.lastIndexOf("'") + 1);
				aMainValue = aMainValue + aSubString.length() * 24;
			}
			return aMainValue;
		}
	}

	private List updateCartoonList(List theCartoonList, double theXFactor, double thYFactor, boolean isScale, int theIndex) {
		List aNewCartoonList = null;
		// An empty list returns null, not an empty list, so callers must accept null.
		if (theCartoonList.size() > 0) {
			aNewCartoonList = new ArrayList(theCartoonList.size());
			for (int i = 0; i < theCartoonList.size(); i++) {
				Cartoon aCartoon = (Cartoon) theCartoonList.get(i);
				// Scale factors are set or restored only when theIndex is 0; other calls only
				// redraw their cartoons with the scale flag.
				if (theIndex == 0) {
					if (isScale) {
						aCartoon.setX_FACTOR(theXFactor);
						aCartoon.setY_FACTOR(thYFactor);
					} else {
						aCartoon.restore();
					}
				}
				aCartoon.setDispScale(3);
				aCartoon.setIsToBeScaled(isScale);
				BufferedImage aImg = null;
				// Vertical cartoons are clipped and turned 90 degrees; all others use the peptide
				// clip.
				if (aCartoon.isVerticalView()) {
					aImg = aCartoon.clipCartoon();
					if (aCartoon.isVerticalView()) {
						aImg = aCartoon.rotateImage(aImg, 90.0);
					}
				} else {
					aImg = aCartoon.clipPepCartoon();
				}
				aCartoon.setCartoonImg(aImg);
				// The new list holds the same Cartoon objects, changed in place.
				aNewCartoonList.add(aCartoon);
			}
			return aNewCartoonList;
		} else
			return aNewCartoonList;
	}

	private Map findTotalLevel(List theFragNameList, boolean isCore) {
		// Keys are strings in a TreeMap, so levels sort as text: "10" comes before "2".
		Map aLevelMap = new TreeMap();
		for (int i = 0; i < theFragNameList.size(); i++) {
			String aFragName = theFragNameList.get(i).toString();
			int aKeyValue = getUnicodeIndexValue(aFragName);
			// With isCore set, only level-1 names (those without an entity) are collected, and
			// every other name is dropped.
			if (!isCore) {
				List aList;
				if (aLevelMap.containsKey(aKeyValue + "")) {
					aList = (List) aLevelMap.get(aKeyValue + "");
				} else {
					aList = new ArrayList();
					aLevelMap.put(aKeyValue + "", aList);
				}
				aList.add(aFragName);
			} else if (aKeyValue == 1) {
				List aList;
				if (aLevelMap.containsKey(aKeyValue + "")) {
					aList = (List) aLevelMap.get(aKeyValue + "");
				} else {
					aList = new ArrayList();
					aLevelMap.put(aKeyValue + "", aList);
				}
				aList.add(aFragName);
			}
		}
		return aLevelMap;
	}

	class SGProgressBarClass implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;

		/**
		 * Keeps the progress dialog so it can be finished once the panel is built.
		 */
		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Marks the panel as built from this progress task; the chart-panel task clears the
			// flag before its own build.
			itsFromSGProgress = true;
			itsChartPanel = createPanel();
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}

	class SGProgressBarClassForZoom implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;
		private boolean itsZoomOption;
		private boolean itsIsRestore;
		private double itsX_Factor;
		private double itsY_Factor;

		public SGProgressBarClassForZoom(SGProgressBarDlg theSGProgressBarDlg, boolean theZoomOption, boolean theIsRestore, int theDisplacementLevel) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
			this.itsZoomOption = theZoomOption;
			this.itsIsRestore = theIsRestore;
		}

		public void run() {
			execute();
		}

		private void execute() {
			int aZoomType = getZoomType();
			// Each zoom step moves the factors by 0.05, upward when zooming in and downward when
			// zooming out.
			double aTempFactor = 0.05;
			if (!itsZoomOption) {
				aTempFactor = -0.05;
			}
			itsTopFrame.setIsZoomOut(!itsZoomOption);
			boolean isZoomInAllowed = true;
			try {
				for (int i = 0; i < itsMarkerArray.length; i++) {
					FragmentMarker aFragMarker = itsMarkerArray[i];
					List aMonomerList = (ArrayList) aFragMarker.getStruSeqList();
					// Reads the first element, so every marker's structure list must be non-empty.
					Cartoon aTempCartoon = (Cartoon) aMonomerList.get(0);
					if (itsIsRestore) {
						aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, false, i);
					} else {
						// Zoom types 1 and 3 scale the cartoons; types 2 and 3 scale the chart
						// panel below.
						if (aZoomType == 1 || aZoomType == 3) {
							aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, true, i);
						}
					}
					aFragMarker.setStruSeqList(aMonomerList);
					itsMarkerArray[i] = aFragMarker;
				}
				itsChartPanel.setZoomType(aZoomType);
				if (itsIsRestore) {
					itsChartPanel.restore();
					itsChartPanel.repaint();
					itsChartPanel.revalidate();
				} else {
					if (aZoomType == 2 || aZoomType == 3) {
						itsChartPanel.setX_FACTOR(aTempFactor);
						itsChartPanel.setY_FACTOR(aTempFactor);
						itsChartPanel.repaint();
						itsChartPanel.revalidate();
					}
				}
				itsCartoonChartPanel.setZoomType(aZoomType);
				itsCartoonChartPanel.setCartoonChartPanelSize(false);
				itsCartoonChartPanel.setPreferredSize(new Dimension((int) itsCartoonChartPanel.getPreferredSize().getWidth(), (int) itsCartoonChartPanel.getPreferredSize().getHeight()));
				itsCartoonChartPanel.repaint();
				// Resets the viewport to a 30-pixel x offset after every zoom.
				itsScrollPane.getViewport().setViewPosition(new Point(30, 0));
				itsScrollPane.repaint();
				itsScrollPane.revalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so the progress dialog reaches "Completed" even when
			// redrawing failed.
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}

	private Cartoon getFragmentImage(int theFragNumber, int theFragType, String theFragName, int theGlyOrPepFrag) {
		// Unboxing happens outside the try block, so theFragName must be a key of the site
		// position map, or a NullPointerException escapes.
		int aI = (Integer) itsMSAnnotationPanel.getGlycoPeptideGSitePosMap().get(theFragName);
		Cartoon aCartoon = null;
		try {
			int aGSite = -1;
			// A position of -1 records no site and leaves the structure and fragment details null
			// for the drawing below.
			if (aI > -1) {
				aGSite = itsMSAnnotationPanel.getGSiteArray()[aI];
				itsFragNameGsiteMap.put(theFragName, aGSite);
			}
			if (theGlyOrPepFrag == GLY_FRAG) {
				StructureInfoDetail aStructureInfoDetail = null;
				FragmentInfoDetail aFragmentInfoDetail = null;
				if (aI > -1) {
					aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) itsMSAnnotationPanel.getSearchResultItemIDList().get(aI)).intValue());
					aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];
				}
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2, aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType, itsTopFrame, "");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				// itsMaxImgHeight keeps the tallest cartoon height seen so far across all calls.
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
			if (theGlyOrPepFrag == PEP_FRAG) {
				int aFragType = -1;
				// a, b and c ions get type 1 and x, y and z ions type 2; any other name keeps -1.
				if ((theFragName.startsWith("a<sub>")) || (theFragName.startsWith("b<sub>")) || (theFragName.startsWith("c<sub>"))) {
					aFragType = 1;
				} else if ((theFragName.startsWith("x<sub>")) || (theFragName.startsWith("y<sub>")) || (theFragName.startsWith("z<sub>"))) {
					aFragType = 2;
				}
				DrawPepFragPanel aDrawPepFragPanel = new DrawPepFragPanel(itsAminoAcidsArray, itsSiteofGlycosylationArr, theFragName, aFragType);
				aCartoon = new Cartoon(aDrawPepFragPanel, false);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
			if (theGlyOrPepFrag == GLY_PEP_FRAG) {
				int aFragType = -1;
				if ((theFragName.indexOf("/a<") != -1) || (theFragName.indexOf("/b<") != -1) || (theFragName.indexOf("/c<") != -1)) {
					aFragType = 1;
				}
				// Checked after the a/b/c test, so a name holding both kinds ends up as type 2.
				if ((theFragName.indexOf("/x<") != -1) || (theFragName.indexOf("/y<") != -1) || (theFragName.indexOf("/z<") != -1)) {
					aFragType = 2;
				}
				StructureInfoDetail aStructureInfoDetail = null;
				FragmentInfoDetail aFragmentInfoDetail = null;
				if (aI > -1) {
					aStructureInfoDetail = itsTopFrame.getGalmetiaModule().getGalmetiaStructureInfo(((Integer) itsMSAnnotationPanel.getSearchResultItemIDList().get(aI)).intValue());
					aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI];
				}
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);
				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2, aFragmentInfoDetail, aStructureInfoDetail, itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType, itsTopFrame, "");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when theGlyOrPepFrag matches none of the three kinds or when drawing throws.
		return aCartoon;
	}

	public Map getFragNameCartoonMap() {
		return itsFragNameCartoonMap;
	}

	public void setFragNameCartoonMap(Map theFragNameCartoonMap) {
		this.itsFragNameCartoonMap = theFragNameCartoonMap;
	}

	public boolean isGalmetiaFragRBtnSel() {
		return itsIsGalmetiaFragSel;
	}

	public void setItsIsGalmetiaFragRBtnSel(boolean itsIsGalmetiaFragRBtnSel) {
		this.itsIsGalmetiaFragSel = itsIsGalmetiaFragRBtnSel;
	}

	public boolean isIsGalmetiaPepFragSel() {
		return itsIsGalmetiaPepFragSel;
	}

	public void setItsIsIsGalmetiaPepFragSel(boolean theIsGalmetiaPepFragSel) {
		this.itsIsGalmetiaPepFragSel = theIsGalmetiaPepFragSel;
	}

	// Inner Class CompareMZ
	class CompareMZ implements Comparator {
		public int compare(Object theObj1, Object theObj2) {
			try {
				List anObj1 = (List) theObj1;
				List anObj2 = (List) theObj2;
				// Orders lists by their first element, read as a Double.
				if (((Double) anObj1.get(0)).doubleValue() == ((Double) anObj2.get(0)).doubleValue()) {
					return 0;
				}
				if ((Double) anObj1.get(0) > (Double) anObj2.get(0)) {
					return 1;
				}
				if ((Double) anObj1.get(0) < (Double) anObj2.get(0)) {
					return -1;
				}
			} catch (NullPointerException e) {
				System.out.println("Exception in compare method");
			}
			return -2;
		}
	}

	class SGProgressBarClassForChartPanal implements Runnable {
		private SGProgressBarDlg aSGProgressBarDlg;

		public SGProgressBarClassForChartPanal(SGProgressBarDlg theSGProgressBarDlg) {
			// Keeps the progress dialog so it can be finished once the chart panel is built.
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Cleared before createPanel so that the build does not take the path used by
			// SGProgressBarClass.
			itsFromSGProgress = false;
			itsChartPanel = createPanel();
			itsChartPanel.setBackground(Color.white);
			if (itsChartPanel == null) {
				return;
			}
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}
}
