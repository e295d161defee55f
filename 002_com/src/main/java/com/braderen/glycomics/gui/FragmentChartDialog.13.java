package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.AdductData;
import com.braderen.glycomics.data.Cartoon;
import com.braderen.glycomics.data.FragmentAnnotationData;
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
import com.braderen.product.utility.Utility;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartPanel;

public class FragmentChartDialog extends PAbstractDlg {

	
    private TopFrame itsTopFrame;
  
    private ChartPanel itsChartPanel;
    private ArrayList itsMZList = null;
    private MSAnnotationPanel itsMSAnnotationPanel = null;
    private List itsMatchedMbyZList ;
    FragmentMarker[] itsMarkerArray = {};

    private FragmentAnnotationData itsAnnoData = new FragmentAnnotationData();

    private final String CORE_BRANCH = MenuBundle.getValue("CORE_BRANCH_TITLE");
    private boolean isCoreAdded = false;
	private int itsMaxImgHeight = 0;	
	private boolean itsIsGalmetiaFragRBtnSel = true;
	private char[] itsAminoAcidsArray;
	private int itsSiteOfGlycosylation = -1;
	private Map itsFragNameCartoonMap = new LinkedHashMap();
	
	private boolean itsFromSGProgress = false;
	CartoonChartPanel itsCartoonChartPanel;
	
	JScrollPane itsScrollPane = null;
   
	
   


   


    /**
     * Builds one FragmentMarker per fragment level and stores them, sorted by title, in
     * itsMarkerArray with a distinct default paint each. The last entry of theMbyZList is treated
     * as the precursor ion when isPecarsonIonAdded is true.
     */
    private void addMonomerLoss(List theMbyZList, List theFragNameList,
																										List theMonomerLossList, boolean isPecarsonIonAdded) {
        
    		Map aLevelMap = findTotalLevel(theFragNameList , false);        
        int aCounter = 0;
        Iterator aIterator =  aLevelMap.entrySet().iterator();
        Map aMarkerMap = new TreeMap();
        // Preparing Hash Table to find Monomer Loss against Fragment name
        Map aMonomerLossMap = findMonomerLoss(aLevelMap, theFragNameList, theMonomerLossList);
        boolean isChangeFont = false;
        
        while (aIterator.hasNext()) {
            Map.Entry aEntry = (Map.Entry)aIterator.next();
            List aList = ((List)aEntry.getValue());
            
            List aMbyZList = new ArrayList();
            List aMonomerList = new ArrayList();
            // collect the m/z value of each fragment of this level
            for (int i = 0; i < aList.size(); i++) {
                String aCoreFragName = aList.get(i).toString();
                
                // indexOf finds the first match, so when a name is duplicated every copy takes the
                // m/z of the first one.
                int aIndex = theFragNameList.indexOf(aCoreFragName);
                aMbyZList.add(theMbyZList.get(aIndex));
                aMonomerList = (List)aMonomerLossMap.get(aEntry.getKey());
            }


            FragmentMarker aMarker = new FragmentMarker();
            // Only level 1 takes the precursor ion m/z, appended last and so first after the
            // reverse below. The other branches instead drop the last monomer entry, which throws
            // on an empty list.
            if (aEntry.getKey().equals("1") && isPecarsonIonAdded) {
                isCoreAdded = true;
                aMbyZList.add(theMbyZList.get(theMbyZList.size() - 1));
                aMarker.setPecarsonIonTitle("PI");
            } else if (aEntry.getKey().equals("1")) {
                isCoreAdded = true;
                aMonomerList.remove(aMonomerList.size() - 1);
            } else {
                aMarker.setPecarsonIonTitle("");
                aMonomerList.remove(aMonomerList.size() - 1);
                
            }
            // Both lists are reversed so the m/z values and monomer entries run in the opposite
            // order to the name list.
            Collections.reverse(aMbyZList);
            Collections.reverse(aMonomerList);
            
          
             Map aChargeStateMap = new HashMap();
            
            // The first value is skipped unless this level holds every fragment or only one value.
            // j walks the name list from its end while i walks forward, pairing names with values.
            int aStart = 1;
            // start from the first value when the level holds all fragments or only one value
            if ((theFragNameList.size() == ((ArrayList)aMbyZList).size()) || ((ArrayList)aMbyZList).size() == 1){
                aStart = 0;
            }

            for (int i = aStart, j = theFragNameList.size() - 1; i < ((ArrayList)aMbyZList).size(); i++, j--) {
                for (int aI = 0; aI < itsMSAnnotationPanel.getAdductDataList().size(); aI++) {

                    AdductData aAdductData =
                            (AdductData)itsMSAnnotationPanel.getAdductDataList().get(aI);
                    String aAdductString = "";
                    if (aAdductData.isUserDefAdductCombination()) {
                        aAdductString = aAdductData.getAdductName();
                    } else {
                        aAdductString = aAdductData.getAdductName();
                    }
                    
                    double aMZValue = Utility.getNineDigitDecimalFormattedValue((Double)aMbyZList.get(i));
                    String aCoreName = ((ArrayList)theFragNameList).get(j).toString();
                    // Charge states are looked up by name + nine-digit m/z + adduct name
                    // concatenated. The map is keyed on m/z alone, so a later adduct with a hit
                    // overwrites an earlier one for the same value.
                    if(itsMSAnnotationPanel.getFragChargeState().get(aCoreName+aMZValue+aAdductString) != null){
                    aChargeStateMap.put(aMZValue, itsMSAnnotationPanel.getFragChargeState().get(aCoreName+aMZValue+aAdductString));
                    }
                }
            }
            aMarker.setChargeStateMap(aChargeStateMap);
           
            aMarker.setMbyZList(aMbyZList);
            aMarker.setMbyZLabelsVisible(true);
          
            aMarker.setStruSeqList(aMonomerList);

            String aTitle = (String)aEntry.getKey();
            // Numeric keys become Greek titles. A key that does not parse is kept as it is.
            try {
                int aNew = new Integer(aTitle);
            aTitle = getUnicodeValue(aNew);
                
            } catch (Exception e) {
                
            }
            aMarker.setLevelTitle(aTitle);
            double aDiff = 0;
            // The span between the first and last plotted m/z is taken from the unmatched or the
            // matched list depending on the plot mode. Both lists must be non-empty.
            if (itsAnnoData.getPlotFragmentsIndex() == FragmentAnnotationData.PLOT_FRAGMENTS_UNMATCHED) {
                aDiff =
                        (round(
                                ((Double)itsMZList.get(0)).doubleValue()) - round(((Double)itsMZList.get(itsMZList.size()
                                        - 1)).doubleValue()));
            } else {
                aDiff =
                        (round(
                                ((Double)itsMatchedMbyZList.get(0)).doubleValue()) - round(((Double)itsMatchedMbyZList.get(itsMatchedMbyZList.size()
                                        - 1)).doubleValue()));
            }
     
            // A span over 3000 shrinks the outline label font of every marker to 8 pt, not just
            // this level's.
            if (aDiff > 3000) {
                isChangeFont = true;
            }
            aMarkerMap.put(aTitle, aMarker);
        }

        itsMarkerArray = new FragmentMarker[aLevelMap.size()];

        aIterator = aMarkerMap.entrySet().iterator();
        while (aIterator.hasNext()) {
            FragmentMarker aMarker = (FragmentMarker)(((Map.Entry)aIterator.next()).getValue());
            // The colour is picked by position, so the number of levels must not exceed the
            // default paint array length.
            Paint aPaint = ChartColor.createDefaultPaintArray()[aCounter];
            aMarker.setPaint(aPaint);
            aMarker.setOutlinePaint(aPaint);
            if (isChangeFont) {
                Font aFont = new Font(aMarker.getOutlineLabelFont().getName(), aMarker.getOutlineLabelFont().getStyle(), 8);
                aMarker.setOutlineLabelFont(aFont);
            }
            itsMarkerArray[aCounter++] = aMarker;
        }
    }

	
	private String getUnicodeValue(int theIndex) {
       
		int aQuoteCount = theIndex /24 ;
		int aRemIndex = theIndex % 24 ;
		String aValue  = "";
		switch (aRemIndex) {
		case 0 :
			break ;
		case 1 :
			if(itsIsGalmetiaFragRBtnSel)
				aValue = CORE_BRANCH ;
			break ;
		case 2 :
			aValue = "\u03B1";
			break ;
		case 3 :
			aValue = "\u03B2";
			break ;
		case 4 :
			aValue = "\u03B3";
			break ;
		case 5 :
			aValue = "\u03B4";
			break ;
		case 6 :
			aValue = "\u03B5";
			break ;
		case 7 :
			aValue = "\u03B6";
			break ;
		case 8 :
			aValue = "\u03B7";
			break ;
		case 9 :
			aValue = "\u03B8";
			break ;
		case 10 :
			aValue = "\u03B9";
			break ;
		case 11 :
			aValue = "\u03B10";
			break ;
		case 12 :
			aValue = "\u03B11";
			break ;
		case 13 :
			aValue = "\u03B12";
			break ;
		case 14 :
			aValue = "\u03B13";
			break ;
		case 15 :
			aValue = "\u03B14";
			break ;
		case 16 :
			aValue = "\u03B15";
			break ;
		case 17 :
			aValue = "\u03B16";
			break ;
		case 18 :
			aValue = "\u03B17";
			break ;
		case 19 :
			aValue = "\u03B18";
			break ;
		case 20 :
			aValue = "\u03B19";
			break ;
		case 21 :
			aValue = "\u03B20";
			break ;
		case 22 :
			aValue = "\u03B21";
			break ;
		case 23 :
			aValue = "\u03B22";
			break ;
		case 24 :
			aValue = "\u03B23";
			break ;
		case 25 :
			aValue = "\u03B24";
			break ;
		}
		for(int i = 0 ; i < aQuoteCount ; i++) {
			aValue = aValue + "'";
			
		}
		return aValue;
		
	}
	
	/**
	 * Inverse of getUnicodeValue. A name with no '#' always maps to level 1, the core level.
	 * Otherwise the number between '#' and the first ';' minus 943 is the base level, and 24 is
	 * added per character of the span from the first to the last quote. For example, "#945;''"
	 * gives 2 + 2 * 24 = 50.
	 */
	private int getUnicodeIndexValue(String theValue) {
        
        String aFragName = theValue ; 
		int aIndex = aFragName.indexOf('#');
		if(aIndex == -1)
			return 1 ;
		// A '#' with no ';' after it makes substring throw, and a non-numeric span makes parseInt
		// throw. Neither is caught here.
		String aSubString = aFragName.substring(aIndex + 1 , aFragName.indexOf(';'));
		int aMainValue = Integer.parseInt(aSubString) - 943 ;
		int aQuoteIndex = aFragName.indexOf("'");
		if(aQuoteIndex != -1) {
			aSubString = aFragName.substring(aFragName.indexOf("'"),aFragName.lastIndexOf("'") + 1);
			aMainValue = aMainValue + ((aSubString.length()) * 24);
		}
		return aMainValue;
	}
	

    /**
     * Redraws each cartoon at display scale 3 and stores its clipped image. Returns null for an
     * empty input list.
     */
    private List updateCartoonList(List theCartoonList, double theXFactor, double thYFactor,
															boolean isScale, int theIndex) {

		List aNewCartoonList = null;
		if (theCartoonList.size() > 0) {
			aNewCartoonList = new ArrayList(theCartoonList.size());

			for (int i = 0; i < theCartoonList.size(); i++) {
				Cartoon aCartoon = (Cartoon) theCartoonList.get(i);
                // The zoom factors are set or restored only when theIndex is 0, that is for the
                // first marker's list.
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
				if (itsIsGalmetiaFragRBtnSel == true) {
				    aImg = aCartoon.clipCartoon();
				    // Vertical galmetia cartoons are rotated 90 degrees after clipping.
				    if(aCartoon.isVerticalView())
						aImg = aCartoon.rotateImage(aImg, 90.0);
				} else {
				    aImg = aCartoon.clipPepCartoon();
				}
				aCartoon.setCartoonImg(aImg);
				aNewCartoonList.add(aCartoon);
			}
			return aNewCartoonList;
		}
		return aNewCartoonList;
	}

	/**
	 * Groups fragment names by level. Keys are the level as a String in a TreeMap, so they sort as
	 * text: "10" comes before "2". When isCore is true, only level-1 names are kept.
	 */
	private Map findTotalLevel(List theFragNameList, boolean isCore) {
	Map aLevelMap = new TreeMap();
    for (int i = 0; i < theFragNameList.size(); i++) {
        String aFragName = theFragNameList.get(i).toString();
        int aKeyValue = getUnicodeIndexValue(aFragName);
        if(isCore && aKeyValue != 1)
		continue;
        List aList = null;
        if (aLevelMap.containsKey(new StringBuilder(String.valueOf(aKeyValue)).toString())) {
            aList = (List)aLevelMap.get(new StringBuilder(String.valueOf(aKeyValue)).toString());
        } else {
            aList = new ArrayList();
            aLevelMap.put(new StringBuilder(String.valueOf(aKeyValue)).toString(), aList);
        }
        aList.add(aFragName);
    }
	return aLevelMap;
    }

    class SGProgressBarClass implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;

        public SGProgressBarClass(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        /**
         * itsFromSGProgress is set before createPanel so panel building can tell which runner
         * called it.
         */
        private void execute() {
        	itsFromSGProgress = true;
        	itsChartPanel=createPanel();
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

        public SGProgressBarClassForZoom(SGProgressBarDlg theSGProgressBarDlg, boolean theZoomOption, boolean theIsRestore,int theDisplacementLevel) {
            aSGProgressBarDlg = theSGProgressBarDlg;
            itsZoomOption = theZoomOption;
            itsIsRestore = theIsRestore;
           
        }

        public void run() {
            execute();
        }

        /**
         * Zoom step is +0.05 to zoom in and -0.05 to zoom out. Zoom types 1 and 3 rescale the
         * cartoons, and types 2 and 3 rescale the chart. Restore resets both.
         */
        private void execute() {
        	 int aZoomType = getZoomType();
             double aTempFactor = 0.05;
        
            if (!itsZoomOption) {
                aTempFactor = -0.05;
                
            }
            itsTopFrame.setIsZoomOut(!itsZoomOption);
          
            List aMonomerList ;
            Cartoon aTempCartoon ;
            FragmentMarker aFragMarker;
            try {
                for (int i = 0; i < itsMarkerArray.length; i++) {
                    aFragMarker = itsMarkerArray[i];
                    aMonomerList = (ArrayList)aFragMarker.getStruSeqList();
                    // Each marker needs a non-empty monomer list, or get(0) throws and aborts the
                    // loop through the catch below.
                    aTempCartoon = (Cartoon)aMonomerList.get(0);
                    if (itsIsRestore) {
                        aMonomerList = updateCartoonList(aMonomerList, aTempFactor, aTempFactor, false , i);
                    } else {
                        if (aZoomType == 1 || aZoomType == 3) {
                            aMonomerList =
                                    updateCartoonList(aMonomerList, aTempFactor, aTempFactor, true , i);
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
                itsCartoonChartPanel.setPreferredSize(new Dimension((int)itsCartoonChartPanel.getPreferredSize().getWidth(), 
                        (int)itsCartoonChartPanel.getPreferredSize().getHeight()));
               
                itsCartoonChartPanel.repaint();
                // The view is moved back to x = 30 after resizing so the chart start stays in
                // sight.
                itsScrollPane.getViewport().setViewPosition(new Point(30,0));
                
                itsScrollPane.repaint();
                itsScrollPane.revalidate();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The progress dialog is always moved to its completed state, even after an exception
            // above.
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }
    }   
		

    /**
     * Builds the cartoon for one fragment and raises itsMaxImgHeight to the tallest image seen.
     * Returns null if building fails, since the exception is only printed.
     */
    private Cartoon getFragmentImage(int theFragNumber, int theFragType, String theFragName) {
		Cartoon aCartoon = null;
		try {
			if (itsIsGalmetiaFragRBtnSel == true) {
			    StructureInfoDetail aStructureInfoDetail = itsMSAnnotationPanel.getStructureInfoDetail();
			    FragmentInfoDetail aFragmentInfoDetail = itsMSAnnotationPanel.getFragmentInfoDetail();
				Galmetia aGalmetiaObj = GalmetiaInterpreter.interpretGalmetia(aStructureInfoDetail);

				GalmetiaCanvas aGalmetiaCanvasObj = new GalmetiaCanvas(-2,
						aFragmentInfoDetail, aStructureInfoDetail,
						itsTopFrame.getGalmetiaDrawingAttributes(), theFragNumber, theFragType,
						itsTopFrame,"");
				aGalmetiaCanvasObj.setConteiner(aGalmetiaObj);
				aGalmetiaCanvasObj.setBackground(Color.white);
				aGalmetiaCanvasObj.setDispScale(4);
				aCartoon = new Cartoon(aGalmetiaCanvasObj, true);
				if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
					itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
				}
			} else {

			    int aFragType = -1;
			    // Peptide names starting with a, b or c followed by "<sub>" get type 1, and x, y
			    // or z get type 2. Any other name keeps -1.
			    if ((theFragName.startsWith("a<sub>") ||
						theFragName.startsWith("b<sub>")  ||
						theFragName.startsWith("c<sub>"))) {
			        aFragType = 1;
				} else if ((theFragName.startsWith("x<sub>") ||
							theFragName.startsWith("y<sub>") ||
							theFragName.startsWith("z<sub>"))) {
					aFragType = 2;
				}
			    DrawPepFragPanel aDrawPepFragPanel = new DrawPepFragPanel(itsAminoAcidsArray,
						itsSiteOfGlycosylation, theFragName, aFragType);
			    aCartoon = new Cartoon(aDrawPepFragPanel, false);
			    if (aCartoon.getCartoonImg().getHeight() > itsMaxImgHeight) {
			    	itsMaxImgHeight = aCartoon.getCartoonImg().getHeight();
			    }
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
			return aCartoon;
		}

    /**
	 * Gets the value of field itsFragNameCartoonMap
	 * 
	 * @return value of field itsFragNameCartoonMap
	 */

	public Map getFragNameCartoonMap() {
		return itsFragNameCartoonMap;
	}
	
	/**
	 * Sets the value of field itsFragNameCartoonMap
	 * 
	 * @param theFragNameCartoonMap
	 *            the value to be set to the field itsFragNameCartoonMap
	 */

	public void setFragNameCartoonMap(Map theFragNameCartoonMap) {
		itsFragNameCartoonMap = theFragNameCartoonMap;
	}
	
	public boolean isGalmetiaFragRBtnSel() {
		return itsIsGalmetiaFragRBtnSel;
	}
	
	public void setItsIsGalmetiaFragRBtnSel(boolean itsIsGalmetiaFragRBtnSel) {
		this.itsIsGalmetiaFragRBtnSel = itsIsGalmetiaFragRBtnSel;
	}
    /**
     * Orders lists by their first element as a Double. Equal values give 0, and a
     * NullPointerException during the compare falls through to -2.
     */
    class CompareMZ implements Comparator {

        public int compare(Object theObj1, Object theObj2) {
            try {
                List anObj1 = (List)theObj1;
                List anObj2 = (List)theObj2;
                if (((Double)anObj1.get(0)).doubleValue() == ((Double)anObj2.get(0)).doubleValue()) {
                    return 0;
                } else if ((Double)anObj1.get(0) > (Double)anObj2.get(0)) {
                    return 1;
                } else if ((Double)anObj1.get(0) < (Double)anObj2.get(0)) {
                    return -1;
                }

            } catch (NullPointerException exp) {
                System.out.println("Exception in compare method");
            }
            return -2;

        }

    }

    class SGProgressBarClassForChartPanal implements Runnable {
        private SGProgressBarDlg aSGProgressBarDlg;

        public SGProgressBarClassForChartPanal(SGProgressBarDlg theSGProgressBarDlg) {
            aSGProgressBarDlg = theSGProgressBarDlg;
        }

        public void run() {
            execute();
        }

        private void execute() {
        	// Unlike the other runner, this one clears the flag and stops early if no panel was
        	// built, leaving the progress dialog open.
        	itsFromSGProgress = false;
        	itsChartPanel=createPanel(); 
            
            if (itsChartPanel == null) {
                return;
            }
        	itsChartPanel.setBackground(Color.white);
            aSGProgressBarDlg.setProgressBarFinite();
            aSGProgressBarDlg.setMessage("Completed");
            aSGProgressBarDlg.setButtonTitle("Close");
            if (aSGProgressBarDlg.getIsCheckBoxSelected()) {
                aSGProgressBarDlg.dispose();
            }
        }
    }
}
