package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.FragmentMarker;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import javax.swing.JScrollPane;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.Plot;
import org.jfree.ui.RectangleAnchor;

/**
 * Dialog that plots fragment markers as galmetia and peptide cartoons. The selection flags are read
 * when the marker array is rebuilt, so set them before that runs.
 */
public class GPQCFragmentChartDialog extends PAbstractDlg {
	private TopFrame itsTopFrame;
	private ChartPanel itsChartPanel;
	private MSAnnotationPanel itsMSAnnotationPanel = null;
	private Color itsMatchColor;
	private Color itsUnMatchColor;
	private Color itsWaterLossColor;
	private Color itsAmmnoiaLossColor;

	FragmentMarker[] itsMarkerArray = new FragmentMarker[0];
	private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();
	private boolean isCoreAdded = false;
	private List itsSelFragNameList = null;
	private boolean itsIsGalmetiaFragSel = true;
	private boolean itsIsNTerminalSel = true;
	private boolean itsIsCTerminalSel = true;
	private Map itsFragNameCartoonMap = new LinkedHashMap();
	private Map itsFragNamePepFragMap = new LinkedHashMap();
	private Double itsPeakMbyZValue = new Double(0.0d);
	private boolean itsIsLossOfAmmoniaChkBoxSel;
	private boolean itsIsLossOfWaterChkBoxSel;

	private boolean itsIsGlycosidicPepFragChkBoxSel = false;
	private boolean itsIsCrossringPepFragChkBoxSel = false;
	private boolean itsIsGlyGly = false;

	private int itsTotalCartoonWidth = 0;
	private int CARTOON_GAP = 10;

	/**
	 * When true, each B/C or Y/Z fragment with its complement also listed is drawn only once, and
	 * itsImageFragNameList is ignored.
	 */
	private boolean itsIsToRemoveCompulsarily = false;
	private List<String> itsImageFragNameList = null;

	/**
	 * Fragment kinds passed to getFragmentImage; addCartoons sets the kind from the fragment
	 * name's prefix.
	 */
	private int GLY_FRAG = 1;
	private int PEP_FRAG = 2;
	private int GLY_PEP_FRAG = 3;

	CartoonChartPanel itsCartoonChartPanel;

	JScrollPane itsScrollPane = null;

	/**
	 * Runs chart creation on a worker thread so the progress dialog can be shown while the panel
	 * is built.
	 */
	class SGProgressBarClass implements Runnable {

		private SGProgressBarDlg aSGProgressBarDlg;

		public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
			this.aSGProgressBarDlg = theSGProgressBarDlg;
		}

		public void run() {
			execute();
		}

		private void execute() {
			// Set before createPanel so the build can tell it was started from the progress
			// dialog.
			itsFromSGProgress = true;
			itsChartPanel = createPanel();
			aSGProgressBarDlg.setProgressBarFinite();
			aSGProgressBarDlg.setMessage("Completed");
			aSGProgressBarDlg.setButtonTitle("Close");
			// Closes the progress dialog by itself only when its check box is ticked; otherwise
			// the user closes it.
			if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
				aSGProgressBarDlg.dispose();
			}
		}
	}

	/**
	 * Fresh maps are created before the worker starts, so addCartoons fills new maps and the
	 * cartoon panel is handed those same instances once the dialog returns.
	 */
	private void updateGUI() {
		itsFragNameCartoonMap = new LinkedHashMap();
		itsFragNamePepFragMap = new LinkedHashMap();
		SGProgressBarDlg itsSGProgressBarDlg = new SGProgressBarDlg(itsTopFrame, "Loading Mass Spectrum", MenuBundle
				.getValue("LOADING_CHART"));
		itsSGProgressBarDlg.disableStopOrCloseButton();
		SGProgressBarClass aResults = new SGProgressBarClass(itsSGProgressBarDlg);
		Thread aSearched = new Thread(aResults);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("LOADING_CHART"));
		aSearched.start();
		// Expected to block until the progress dialog closes, so the cartoon panel below is
		// refreshed after the worker has built the chart.
		itsSGProgressBarDlg.showSGProgressBarDlg();
		if (itsCartoonChartPanel != null) {
			itsCartoonChartPanel.setFragNameCartoonMap(itsFragNameCartoonMap);
			itsCartoonChartPanel.setFragNamePepFragMap(itsFragNamePepFragMap);
			itsCartoonChartPanel.setCartoonChartPanelSize(true);
			itsChartPanel.repaint();
			itsChartPanel.revalidate();
			itsCartoonChartPanel.repaint();
			itsCartoonChartPanel.revalidate();
			// Scrolls to the panel's preferred height, showing the lower part of the cartoon area.
			itsScrollPane.getViewport().setViewPosition(new Point(30, itsCartoonChartPanel.getPreferredSize().height));
			itsScrollPane.repaint();
		}
		// Options 1 and 2 of the progress dialog end the worker thread if it is still running.
		if ((itsSGProgressBarDlg.getOption() == 2) || (itsSGProgressBarDlg.getOption() == 1)) {
			aSearched.stop();
		}
	}

	/**
	 * Legend order: galmetia IDs labelled G1, G2, ..., a blank spacer row, the loss entries that are
	 * enabled, then Matched, and Unmatched only when unmatched fragments are plotted.
	 */
	private LegendItemCollection createLegendItems() {
		LegendItemCollection legenditemcollection = new LegendItemCollection();
		LegendItem legenditem = null;
		LegendItem legenditem1 = null;
		if (itsMSAnnotationPanel.getGalmetiaIDArray() != null) {
			for (int i = 0; i < itsMSAnnotationPanel.getGalmetiaIDArray().length; i++) {
				String aGalmetiaID = itsMSAnnotationPanel.getGalmetiaIDArray()[i];
				legenditem = new LegendItem("G" + (i + 1) + ": " + aGalmetiaID, "-", null, null,
						Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white);
				legenditemcollection.add(legenditem);
			}
			legenditem = new LegendItem("    \t", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, Color.white);
			legenditemcollection.add(legenditem);
		}
		if (itsIsLossOfWaterChkBoxSel) {
			legenditem = new LegendItem("Loss of Water", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsWaterLossColor);
			legenditemcollection.add(legenditem);
		}
		if (itsIsLossOfAmmoniaChkBoxSel) {
			legenditem1 = new LegendItem("Loss of Ammonia", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsAmmnoiaLossColor);
			legenditemcollection.add(legenditem1);
		}
		legenditem = new LegendItem("Matched", "-", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX,
				itsMatchColor);
		legenditemcollection.add(legenditem);
		if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
			legenditem1 = new LegendItem("Unmatched", "-", null, null,
					Plot.DEFAULT_LEGEND_ITEM_BOX, itsUnMatchColor);
			legenditemcollection.add(legenditem1);
		}
		return legenditemcollection;
	}

	/**
	 * Builds one cartoon per selected fragment and one marker per level from findTotalLevel. Every
	 * marker shares the same m/z list and cartoon list, so the two lists must stay index-aligned.
	 */
	private void addCartoons(List theMbyZList, List theFragNameList, boolean isPecarsonIonAdded) {
		Map aDrawGalmetiaMap = null;
		int isGlyOrPepFrag = -1;
		if (itsIsGalmetiaFragSel || itsIsGlycosidicPepFragChkBoxSel || itsIsCrossringPepFragChkBoxSel) {
			aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawGalmetiaDlgMap();
		}
		// If only peptide terminals are selected, the peptide map replaces the galmetia map.
		// Otherwise it is merged into the galmetia map returned by the panel.
		if (itsIsNTerminalSel || itsIsCTerminalSel) {
			if (!itsIsGalmetiaFragSel) {
				aDrawGalmetiaMap = itsMSAnnotationPanel.getDrawPeptideDlgMap();
			} else {
				aDrawGalmetiaMap.putAll(itsMSAnnotationPanel.getDrawPeptideDlgMap());
			}
		}
		int aFragmentNo = 0;
		Map aLevelMap = findTotalLevel(theFragNameList, false);
		int aCounter = 0;
		Map aMarkerMap = new TreeMap();
		List aMbyZList = new ArrayList();
		List aMonomerImageList = new ArrayList();
		List aMonomerNameList = new ArrayList();

		for (int i = 0; i < theFragNameList.size(); i++) {
			String aCoreFragName = theFragNameList.get(i).toString();
			String aCoreFragNameGlyOnly = "";
			int aLevel = -1;
			int aFragType = -1;
			// An empty selection list means every fragment is shown. Selected names are stored
			// with a leading "<html>".
			if ((itsSelFragNameList.isEmpty())
					|| (itsSelFragNameList.contains("<html>" + aCoreFragName))) {
				int aIndex = i;
				aMbyZList.add(theMbyZList.get(aIndex));
				aFragType = 1;
				if (itsIsGlyGly) {
					aFragType = 3;
				}
				isGlyOrPepFrag = GLY_FRAG;
				// A name that starts with a peptide ion letter followed by "<" is a plain peptide
				// fragment.
				if ((aCoreFragName.startsWith("a<")) || (aCoreFragName.startsWith("b<"))
						|| (aCoreFragName.startsWith("c<")) || (aCoreFragName.startsWith("x<"))
						|| (aCoreFragName.startsWith("y<")) || (aCoreFragName.startsWith("z<"))) {
					isGlyOrPepFrag = PEP_FRAG;
					aFragType = 1;
				}
				if ((aCoreFragName.indexOf("/a<") != -1) || (aCoreFragName.indexOf("/b<") != -1)
						|| (aCoreFragName.indexOf("/c<") != -1) || (aCoreFragName.indexOf("/x<") != -1)
						|| (aCoreFragName.indexOf("/y<") != -1) || (aCoreFragName.indexOf("/z<") != -1)) {
					// A galmetia fragment combined with a peptide fragment. The galmetia part before
					// the slash picks the fragment number, and the number inside the peptide
					// subscript is the level.
					isGlyOrPepFrag = GLY_PEP_FRAG;
					aFragType = 1;
					// the peptide level number follows the "/x<sub>" prefix (7 characters)
					if (aCoreFragName.indexOf("/a<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/a<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/a<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/b<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/b<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/b<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/c<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/c<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/c<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/x<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/x<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/x<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/y<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/y<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/y<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					} else if (aCoreFragName.indexOf("/z<") != -1) {
						aCoreFragNameGlyOnly = aCoreFragName.substring(0, aCoreFragName.indexOf("/z<"));
						aLevel = Integer.parseInt(aCoreFragName.substring(aCoreFragName.indexOf("/z<") + 7,
								aCoreFragName.lastIndexOf("</sub")));
					}
					// Rebuilds the galmetia-only name with the "(id" part up to the slash, so
					// getSelectedFragNo can find the galmetia ID between the parentheses.
					aCoreFragNameGlyOnly = aCoreFragNameGlyOnly + " "
							+ aCoreFragName.substring(aCoreFragName.indexOf("("), aCoreFragName.lastIndexOf("/")) + ")";
					aFragmentNo = getSelectedFragNo(aFragType, aCoreFragNameGlyOnly);
				}
				if (isGlyOrPepFrag == PEP_FRAG) {
					// Peptide keys get " (Pep)" so they match the keys in the peptide draw map and
					// do not clash with galmetia names.
					aCoreFragName = aCoreFragName + " (Pep)";
				}

				Cartoon aCartoon = null;
				try {
					if (isGlyOrPepFrag == GLY_PEP_FRAG) {
						aCartoon = getFragmentImage(aFragmentNo, aFragType, aCoreFragName, isGlyOrPepFrag);
					} else {
						aCartoon = getFragmentImage(((Integer) aDrawGalmetiaMap.get(aCoreFragName)).intValue(),
								aFragType, aCoreFragName, isGlyOrPepFrag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the image lookup threw, aCartoon is still null here.
				itsTotalCartoonWidth += aCartoon.getCartoonImg().getWidth();
				itsTotalCartoonWidth += CARTOON_GAP;
				
				aCartoon.setMbyZ((Double) theMbyZList.get(aIndex));
				aMonomerImageList.add(aCartoon);
				itsFragNameCartoonMap.put(aCoreFragName, aCartoon);
				// aLevel stays -1 for fragments that are not galmetia-plus-peptide.
				itsFragNamePepFragMap.put(aCoreFragName, aLevel);

				if (itsIsToRemoveCompulsarily) {
					String aCompFrag = null;
					if (aFragType == 1) {
						if (aCoreFragName.indexOf("B<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							// replace swaps every occurrence of the letter, not just the ion
							// letter. The complement is shown once: if it already has a cartoon,
							// that one is hidden, otherwise the current one is.
							aCompFrag = aCompFrag.replace('B', 'C');
						} else if (aCoreFragName.indexOf("C<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('C', 'B');
						} else if (aCoreFragName.indexOf("Y<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('Y', 'Z');
						} else if (aCoreFragName.indexOf("Z<sub>") != -1) {
							aCompFrag = new String(aCoreFragName);
							aCompFrag = aCompFrag.replace('Z', 'Y');
						}
						if (theFragNameList.contains(aCompFrag)) {
							Cartoon aTemp = null;
							if (itsFragNameCartoonMap.containsKey(aCompFrag)) {
								aTemp = (Cartoon) itsFragNameCartoonMap.get(aCompFrag);
								aTemp.setToBeDrawn(false);
							} else {
								aCartoon.setToBeDrawn(false);
							}
						}
					}
				} else if (itsImageFragNameList != null) {
					if (itsImageFragNameList.contains(aCoreFragName)) {
						aCartoon.setToBeDrawn(false);
					}
				}

				String aNewFragName = new String();
				StringTokenizer aStrTokenizer;
				String aUnicodeStr;
				// The "<sub>" delimiter is a character set, so the name is split on any of '<',
				// 's', 'u', 'b', '>'. A lone "/" token ends one monomer name.
				int aUnicodeVal = getUnicodeIndexValue(aCoreFragName);
				aStrTokenizer = new StringTokenizer(aCoreFragName, "<sub>");
				while (aStrTokenizer.hasMoreTokens()) {
					String aNextToken = aStrTokenizer.nextToken();
					if (aNextToken.indexOf("&") != -1) {
						String aFragLevel = aNextToken.substring(0, aNextToken.indexOf("&"));
						// A value of 1 means no Unicode suffix is added to the level.
						if (aUnicodeVal != 1) {
							aUnicodeStr = getUnicodeValue(aUnicodeVal);
							aNextToken = aFragLevel + aUnicodeStr;
						} else {
							aNextToken = aFragLevel;
						}
					}
					if (aNextToken.equals("/")) {
						aMonomerNameList.add(aNewFragName);
						aNewFragName = new String();
					} else {
						aNewFragName += aNextToken;
					}
				}
			}
		}
		// The precursor ion gets a cartoon built from fragment number 0 and an empty name, stored
		// under the "" key and placed at the peak m/z.
		if (isPecarsonIonAdded) {
			isCoreAdded = true;
			Cartoon aCartoon = getFragmentImage(0, 0, "", -1);
			aCartoon.setMbyZ(itsPeakMbyZValue);
			aMonomerImageList.add(aCartoon);
			itsFragNameCartoonMap.put("", aCartoon);
			aMbyZList.add(itsPeakMbyZValue);
		}

		for (Iterator aIterator = aLevelMap.entrySet().iterator(); aIterator.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIterator.next();
			FragmentMarker aMarker = new FragmentMarker();
			if (isPecarsonIonAdded) {
				aMarker.setPecarsonIonTitle("PI");
			} else if (((String) aEntry.getKey()).equals("1")) {
				isCoreAdded = true;
			} else {
				aMarker.setPecarsonIonTitle("");
			}
			aMarker.setMbyZLabelsVisible(true);
			aMarker.setLabelAnchor(RectangleAnchor.CENTER);
			String aTitle = (String) aEntry.getKey();
			try {
				// Numeric level keys are offset by 943 before the Unicode conversion, so key "1"
				// maps to code 944. Keys that are not numbers keep their text.
				int aNew = (new Integer(aTitle)).intValue() + 943;
				aTitle = getUnicodeValue(aNew);
			} catch (Exception ee) {
			}
			aMarker.setLevelTitle(aTitle);
			aMarker.setCartoonView(true);
			aMarker.setMbyZList(aMbyZList);
			aMarker.setStruSeqList(aMonomerImageList);
			aMarkerMap.put(aTitle, aMarker);
		}
		// The TreeMap sorts markers by converted title. Titles that collide overwrite each other,
		// which leaves trailing null slots in the array.
		itsMarkerArray = new FragmentMarker[aLevelMap.size()];
		for (Iterator aIterator = aMarkerMap.entrySet().iterator(); aIterator.hasNext();) {
			Map.Entry aEntry = (Map.Entry) aIterator.next();
			FragmentMarker aMarker = (FragmentMarker) aEntry.getValue();
			Paint aPaint = Color.gray;
			aMarker.setPaint(aPaint);
			aMarker.setOutlinePaint(aPaint);
			// The stroke uses cap 0 (butt) and join 0 (miter) with a miter limit of 50.
			Stroke aDrawingStroke = new BasicStroke(1.0f, 0, 0, 50.0f);
			aMarker.setStroke(aDrawingStroke);
			itsMarkerArray[aCounter++] = aMarker;
		}
	}

	/**
	 * Returns the index in the galmetia's glycosidic vector of the first entry whose trimmed name
	 * occurs in theFragmentName, or 0 if none does.
	 */
	private int getSelectedFragNo(int theFragType, String theFragmentName) {
		String aGalmetiaID = theFragmentName.substring(theFragmentName.indexOf("(") + 1, theFragmentName.indexOf(")"));
		String[] aGalmetiaIDArr = itsMSAnnotationPanel.getGalmetiaIDArray();
		int aI = -1;
		// If the galmetia ID occurs more than once, the last match wins.
		for (int i = 0; i < aGalmetiaIDArr.length; i++) {
			if (aGalmetiaID.equals(aGalmetiaIDArr[i])) {
				aI = i;
			}
		}
		Vector aGlycosidicVector = null;
		Vector aCrossRingVector = null;
		// When the ID is not found the vectors stay null, and the loop below would fail on them.
		if (aI > -1) {
			aGlycosidicVector = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI].itsGlycosidicDrawingVector;
			aCrossRingVector = itsMSAnnotationPanel.getFragmentInfoDetailArray()[aI].itsCrossRingDrawingVector;
		}
		int aSelectedFragNo = 0;
		String aFragName = "none";
		for (int i = 0; i < aGlycosidicVector.size(); i++) {
			if ((aGlycosidicVector.elementAt(i) instanceof GlycosidicFragmentInfo)) {
				aFragName = ((GlycosidicFragmentInfo) aGlycosidicVector.elementAt(i)).itsFragmentName.trim();
				if (theFragmentName.indexOf(aFragName) != -1) {
					aSelectedFragNo = i;
					break;
				}
			} else if ((aGlycosidicVector.elementAt(i) instanceof GlycosidicGlycosidicFragmentInfo)) {
				aFragName = ((GlycosidicGlycosidicFragmentInfo) aGlycosidicVector.elementAt(i)).itsFragmentName
						.trim();
				if (theFragmentName.indexOf(aFragName) != -1) {
					aSelectedFragNo = i;
					break;
				}
			}
		}
		return aSelectedFragNo;
	}

}
