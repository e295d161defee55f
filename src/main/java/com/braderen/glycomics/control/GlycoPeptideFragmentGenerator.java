/*
 * Builds theoretical fragment masses for a glycopeptide and pairs them with fragments of the
 * galmetia attached at each glycosylation site. Peptide prefix ions (a, b, c and their loss
 * variants) and suffix ions (x, y, z and y loss variants) are summed with the galmetia mass at
 * each site. These are then paired with the galmetia's pure Y/Z glycosidic fragments and its
 * non-linear X cross-ring fragments. The constructor reads the search parameters and the selected
 * table row to fix modification positions, and fills the residue mass table.
 * generateNTerminalFragments and generateCTerminalFragments must run before
 * getGlycoPeptideFragments, which walks the maps they store and then clears them.
 */
package com.braderen.glycomics.control;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.GlycoPeptideSearchParameters;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GlycoPeptideFragmentGenerator
{
	/**
	 * 1-based residue position of the site being processed; generateGlycoPepFragment overwrites it
	 * for each entry of itsSiteOfGlycosylationArr.
	 */
	private int		  	itsSiteOfGlycosylation ;
	
	/**
	 * 1-based residue positions of the glycosylation sites; index k matches itsGalmetiaMassArr[k]
	 * and itsFragmentInfoDetailArr[k].
	 */
	private int[]		itsSiteOfGlycosylationArr;
	
	//Peptide amino acid sequence.
	private String		itsPepSeq;
	
	/**
	 * Prefix fragments keyed by their HTML-style name, filled and sorted by
	 * generateNTerminalFragments and cleared at the end of generateGlycoPepFragment.
	 */
	private Map			itsNTermFragMap;
	
	/**
	 * Suffix fragments keyed by name, filled and sorted by generateCTerminalFragments and cleared
	 * at the end of generateGlycoPepFragment.
	 */
	private Map			itsCTermFragMap;
	
	/**
	 * Galmetia mass of the site currently processed; the per-site loop sets it and subtracts it,
	 * minus water, from the stored peptide fragment masses.
	 */
	private double		itsGalmetiaMass;
	
	//Amino acid vs. Mass Map
	private Map			itsAminoAcidMassMap;
	
	private final  double MASS_H 	   =  1.007825035 ;

	private final  double MASS_NA      =  22.9897677 ;
	
	/**
	 * Monoisotopic mass of one water, removed once per peptide bond and once per linkage in the
	 * mass sums.
	 */
	private final  double MASS_WATER   =  18.01059913635254;
	
	/**
	 * Value of CrossRingFragmentInfo.itsIsLinear that excludes a cross-ring fragment from pairing.
	 */
	private static final  int IS_LINEAR	   =  1 ;
	
	private double itsPeptideMass = 0.0;
	
	//Selected modifcations to be used in the application for the peptide.
	private String		itsSelectedMethionine ="";
	
	private String 		itsSelectedCysteine ="";
	
	private String		itsSelectedLysine="";
	
	private int			itsChargeState;
	
	private String		itsSelectedCTerminal = "";
	
	private String		itsSelectedNTerminal = "";
	
	/**
	 * 1-based positions of cysteines that receive the delta mass; empty unless the cysteine mode
	 * is 1 or 2.
	 */
	private List		itsPosOfCysteineModList = null;
	
	/**
	 * 1-based positions of methionines that receive the delta mass; empty unless the methionine
	 * mode is 1 or 2.
	 */
	private List		itsPosOfMethionineModList = null;
	
	/**
	 * 1-based positions of lysines that receive the delta mass; empty unless the lysine mode is 1
	 * or 2.
	 */
	private List		itsPosOfLysineModList;

	private int		itsIonMode ;
	
	/**
	 * Adduct mass passed to every Utility.calculateMZ call, together with the charge state and ion
	 * mode.
	 */
	private double   itsAdductMass;
	
	private FragmentInfoDetail itsFragmentInfoDetail;
	
	private FragmentInfoDetail[] itsFragmentInfoDetailArr;
	
	/**
	 * Replaced by a new Vector at each getGlycoPeptideFragments call and filled with one Map per
	 * site.
	 */
	private Vector itsGlycoPeptideFragVector;
	
	private Vector itsNTerminalDataVector;
	
	private Vector itsCTerminalDataVector;
	
	/**
	 * Galmetia glycosidic rows kept for the current site; element 1 of each row is the name and
	 * element 3 the mass.
	 */
	private Vector itsGlycosidicDataVector;
	
	/**
	 * Galmetia cross-ring rows kept for the current site, in the same row layout as the glycosidic
	 * ones.
	 */
	private Vector itsCrossRingDataVector;
	
	/**
	 * Galmetia mass for each site, indexed like itsSiteOfGlycosylationArr.
	 */
	private double[]  itsGalmetiaMassArr;
	
	private GlycoPeptideSearchParameters itsGPSearchParameters;
	
	private TopFrame itsTopFrame;
	
	public GlycoPeptideFragmentGenerator(TopFrame theTopFrame,GlycoPeptideSearchParameters theGPSearchParameters,double[] theGalmetiaMassArr,
			int theIonMode,FragmentInfoDetail[] theFragmentInfoDetail,int[] theGCSite,String thePeptideSeq,double thePepMass)
	{
		itsTopFrame = theTopFrame;
		
		itsSiteOfGlycosylation = 11;
		itsPepSeq      =  thePeptideSeq;
		
		itsFragmentInfoDetailArr = theFragmentInfoDetail;
		itsSiteOfGlycosylationArr = theGCSite;
		itsIonMode = theIonMode;
		itsAdductMass = theGPSearchParameters.getAdductMass();
		itsGPSearchParameters = theGPSearchParameters;
		itsPeptideMass = thePepMass;
		itsChargeState = itsGPSearchParameters.getChargeState();
		// Must follow the assignments of itsPepSeq and itsGPSearchParameters, because
		// populateModifications scans the sequence and reads the modification modes from the
		// parameters.
		populateModifications();
		
		itsGalmetiaMassArr = theGalmetiaMassArr;
		// Reset here; the per-site loop assigns the real value, and the generators use their copy
		// only at residues that are sites, where it is replaced from itsGalmetiaMassArr.
		itsGalmetiaMass = 0.0;
		
		populateAminoAcidMassMap();
	}
	
	//Find the list of positions for each fixed (2) as well as variable (1) modification.
	private void populateModifications(){
		
		// The profile peptide id is parsed from column 0 of the row selected in the active frame's
		// score table; a non-integer value there makes parseInt throw and the constructor fail.
		// The id is only used to fetch variable modification counts.
		int aProfilePepId = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());
		//Find the list of positions for each Cysteine modification.
		itsPosOfCysteineModList = new ArrayList();
		// Mode 2 marks every C in the sequence. Mode 1 marks only the first aCount Cs counted from
		// the N-terminus, with aCount supplied by the module for this peptide, and a count of 0
		// leaves the list empty. Any other mode leaves the list empty and the selected value
		// unchanged.
		if(itsGPSearchParameters.getCysteineSelectedModification()==2){
			
			itsPosOfCysteineModList = getFixedCysteineModList();
			itsSelectedCysteine = itsGPSearchParameters.getCysteineModftnVal();
		}
		if(itsGPSearchParameters.getCysteineSelectedModification()==1){
			
			int aCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId,"Cysteine");
			if(aCount>0){
				itsPosOfCysteineModList = getVariableCysteineModList(aCount);
			}
			itsSelectedCysteine = itsGPSearchParameters.getCysteineModftnVal();
		}
		
		//Find the list of positions for each Methionine modification.
		itsPosOfMethionineModList = new ArrayList();
		// Same mode handling as for cysteine, applied to M.
		if(itsGPSearchParameters.getMethionineSelectedModification() == 2){
			
			itsPosOfMethionineModList = getFixedMethionineModList();
			itsSelectedMethionine = itsGPSearchParameters.getMethionineModftnVal();
		}
		if(itsGPSearchParameters.getMethionineSelectedModification() == 1){
			
			int aCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId,"Methionine");
			if(aCount>0){
				itsPosOfMethionineModList = getVariableMethionineModList(aCount);
			}
			itsSelectedMethionine = itsGPSearchParameters.getMethionineModftnVal();
		}
		//Find the list of positions for each Lysine modification.
		itsPosOfLysineModList = new ArrayList();
		// Same mode handling as for cysteine, applied to K.
		if(itsGPSearchParameters.getLysineSelectedModification() == 2){
			
			itsPosOfLysineModList = getFixedLysineModList();
			itsSelectedLysine = itsGPSearchParameters.getLysineModftnVal();
		}
		if(itsGPSearchParameters.getLysineSelectedModification() == 1){
			
			int aCount = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getVariableModificationCount(aProfilePepId,"Lysine");
			if(aCount>0){
				itsPosOfLysineModList = getVariableLysineModList(aCount);
			}
			itsSelectedLysine = itsGPSearchParameters.getLysineModftnVal();
		}
		
		// Terminal modifications keep no position list; their delta is added once per fragment
		// through getDNl and getDCl.
		if(itsGPSearchParameters.getNTrmlSelectedModification()==2 ||
				itsGPSearchParameters.getNTrmlSelectedModification()==1)   {
			itsSelectedNTerminal = itsGPSearchParameters.getNTrmlModftnVal();
		}
		
		if(itsGPSearchParameters.getCTrmlSelectedModification()==2 ||
				itsGPSearchParameters.getCTrmlSelectedModification()==1)   {
			itsSelectedCTerminal = itsGPSearchParameters.getCTrmlModftnVal();
		}
	}
	
	/**
	 * Any exception during generation is caught. The error flag is then set on the frame, and the
	 * vector is returned holding whatever site maps were added before the failure, which is empty
	 * rather than null if the first site fails.
	 */
	public Vector getGlycoPeptideFragments(){
		try{
			itsGlycoPeptideFragVector = new Vector();
			generateGlycoPepFragment();
			itsTopFrame.setErrorFlag(false);
		}catch(Exception e){
			itsTopFrame.setErrorFlag(true);
			e.printStackTrace();
		}
		return itsGlycoPeptideFragVector;
	}
	
	/**
	 * Replaces itsGlycosidicDataVector and itsCrossRingDataVector with the rows of one site's
	 * fragment detail that pass the filters below.
	 */
	private void generateGalmetiaFragments(int theIndex){
			
			itsFragmentInfoDetail = itsFragmentInfoDetailArr[theIndex];
			
			Vector aGlycosidicVector = itsFragmentInfoDetail.getGlycosidicVector();
			Vector aCrossRingVector = itsFragmentInfoDetail.getCrossRingVector();
			itsGlycosidicDataVector = new Vector();
			itsCrossRingDataVector = new Vector();
			//Keep only the pure Y or Z glycosidic fragments.
			for(int i=0;i<aGlycosidicVector.size();i++){
				Vector aFragVector =  (Vector)aGlycosidicVector.get(i);
				String aFragName = (String) aFragVector.get(1);
				// A name is kept when its only Y is its first character and it has no Z, B or C,
				// or the same rule with Z and Y swapped. A name starting with Y followed only by
				// subscripts passes; a name with two Y's or with a B fails.
				if(aFragName.charAt(0)=='Y' || aFragName.charAt(0)=='Z')
				if((aFragName.lastIndexOf('Y')==0
					&& aFragName.indexOf('Z')==-1
					&& aFragName.indexOf('B')==-1
					&& aFragName.indexOf('C')==-1) || 
					(aFragName.lastIndexOf('Z')==0
					&& aFragName.indexOf('Y')==-1
					&& aFragName.indexOf('B')==-1
					&& aFragName.indexOf('C')==-1))
					itsGlycosidicDataVector.addElement(aFragVector);
			}
			
			// The drawing vector is read with the same index as the cross-ring vector, so entry i
			// of both must describe the same fragment.
			Vector aCrossRingDrawingVector = itsFragmentInfoDetail.itsCrossRingDrawingVector;
			
			//Keep only the pure non-linear X cross-ring fragments.
			for(int i=0;i<aCrossRingVector.size();i++){
				Vector aFragVector =  (Vector)aCrossRingVector.get(i);
				String aFragName = (String) aFragVector.get(1);
				// Only uppercase A, B, C, Y and Z are excluded, and the HTML tags are lowercase,
				// so the tags never cause a rejection.
				if((aFragName.indexOf("</sup>X<sub>")!=-1)
					&& aFragName.indexOf('Y')==-1
					&& aFragName.indexOf('B')==-1
					&& aFragName.indexOf('C')==-1
					&& aFragName.indexOf('Z')==-1
					&& aFragName.indexOf('A')==-1 )
					if(aCrossRingDrawingVector.elementAt(i) instanceof CrossRingFragmentInfo){
						// Entries whose drawing object is not a CrossRingFragmentInfo are dropped,
						// as are those marked linear.
						if(((CrossRingFragmentInfo)aCrossRingDrawingVector.elementAt(i)).itsIsLinear != GlycoPeptideFragmentGenerator.IS_LINEAR)
							itsCrossRingDataVector.addElement(aFragVector);
						
					}
			}
			
	}
	
	private void generateGlycoPepFragment() throws Exception{
			
		// Each site index reads the same index from the galmetia mass array and the fragment
		// detail array, so both must be at least as long as the site array.
		for(int index =0;index<itsSiteOfGlycosylationArr.length;index++){
			
			Map aMap = new HashMap();
			itsGalmetiaMass = itsGalmetiaMassArr[index];
			
			double aAnotherGSiteGalmetiaMass =0.0;
			// The "other site" galmetia mass is only looked up for index 0 and 1. With three or more
			// sites, later indices keep 0.0. The value is not read further down in this method.
			if(itsSiteOfGlycosylationArr.length>1){
				if(index==0)
					aAnotherGSiteGalmetiaMass = itsGalmetiaMassArr[index+1];
				else if(index==1)
					aAnotherGSiteGalmetiaMass = itsGalmetiaMassArr[index-1];
			}
			itsSiteOfGlycosylation = itsSiteOfGlycosylationArr[index] ;
			// Must run before the loops below, which read the filtered vectors it sets for this
			// site.
			generateGalmetiaFragments(index);
			itsNTerminalDataVector = new Vector();
			itsCTerminalDataVector = new Vector();
			
			// Last other-site galmetia mass seen while pairing cross-ring fragments with N- and
			// C-terminal fragments respectively.
			double aPrevGalmetiaMassForN =0.0;
			
			double aPrevGalmetiaMassForC =0.0;
			
			// Running row numbers; they continue across all galmetia fragments of a site and start
			// again at 0 for the next site.
			int aFragCountForGlysidic =0;
			int aFragCountForCrossRing =0;
			
			Vector aGlycosidicDataVector = new Vector();
			for(int i=0;i<itsGlycosidicDataVector.size();i++){
				
				Vector aGlyFragVector =  (Vector)itsGlycosidicDataVector.get(i);
				
				// The flag turns on at the first N-terminal entry whose name contains the site
				// number as a substring, and it stays on. That entry and every later one in the
				// map's sorted order are paired with this galmetia fragment.
				Iterator aIt = itsNTermFragMap.keySet().iterator();
				
				int aFragCount=0;
				boolean aFlag = false;
				
				while(aIt.hasNext()){
					
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTermFragMap.get((String)aIt.next());
					if(aNTerminalFragmentInfo.getFragmentName().indexOf(itsSiteOfGlycosylation+"")!=-1){
						aFlag = true;
					}
					
					if(aFlag){
						Vector aVector = new Vector(5);
						aFragCount++;
						aFragCountForGlysidic++;
						aVector.add(aFragCountForGlysidic+"");
						aVector.add(aGlyFragVector.get(1)+"/"+aNTerminalFragmentInfo.getFragmentName());
						// Element 3 of a galmetia fragment row is its mass; a non-numeric value
						// throws and stops generation for all remaining sites.
						double aGlyFragMass = Double.parseDouble(aGlyFragVector.get(3)+"");
						double aPepFragMass = aNTerminalFragmentInfo.getFragMass();
						// The peptide fragment mass already includes the whole galmetia minus water.
						// That amount is removed here, and the galmetia fragment mass is added back
						// with one more water lost. Example: fragment 1000, galmetia 300, galmetia
						// fragment 150 gives 1000 - 281.982 + 150 - 18.011 = 850.007.
						aPepFragMass = aPepFragMass-(itsGalmetiaMass-MASS_WATER);
						double aFragMass = aGlyFragMass+aPepFragMass-MASS_WATER;
						  double aFragMZ = aFragMass ;
						 // The combined mass is converted with the same calculateMZ arguments that
						 // the generator methods use.
						 aFragMZ =  Utility.calculateMZ(aFragMass,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
						 	aVector.add(getFormattedString(aFragMZ+""));   
						aVector.add(getFormattedString(aFragMass+""));   
						aVector.add("1");//Mark it as N terminal
						
						aGlycosidicDataVector.add(aVector);
					}
						
					
				}
				// aFragCount restarts per galmetia fragment, but aFragCountForGlysidic keeps
				// counting across all of them. The first column therefore numbers rows for the
				// whole site.
				aFlag = false;
				aIt = itsCTermFragMap.keySet().iterator();
				
				// Site position counted from the C-terminus, since suffix names number residues
				// from the end. For a length of 10 and site 3 this gives 8, and y8 covers residues
				// 3 to 10.
				String aIndexofGsitefromCTerm = (itsPepSeq.length()-itsSiteOfGlycosylation+1)+"";
				
				while(aIt.hasNext()){
					
					Vector aVector = new Vector(5);
					
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTermFragMap.get((String)aIt.next());
					if(aCTerminalFragmentInfo.getFragmentName().indexOf(aIndexofGsitefromCTerm)!=-1){
						aFlag = true;
					}
					
					if(aFlag){
						aFragCount++;
						aFragCountForGlysidic++;
						aVector.add(aFragCountForGlysidic+"");
						aVector.add(aGlyFragVector.get(1)+"/"+aCTerminalFragmentInfo.getFragmentName());
						double aGlyFragMass = Double.parseDouble(aGlyFragVector.get(3)+"");
						double aPepFragMass = aCTerminalFragmentInfo.getFragMass();
						aPepFragMass = aPepFragMass-(itsGalmetiaMass-MASS_WATER);
						double aFragMass = aGlyFragMass+aPepFragMass-MASS_WATER;
						  double aFragMZ = aFragMass ;
						 aFragMZ =  Utility.calculateMZ(aFragMass,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
						 	aVector.add(getFormattedString(aFragMZ+""));  
						
						 aVector.add(getFormattedString(aFragMass+""));  
						 aVector.add("2");//Mark it as C terminal
						
						 aGlycosidicDataVector.add(aVector);
							
					}
					
				}
				
				
				
			}
			
			aMap.put("GLYCOSIDIC_PEPTIDE_DATA_VECTOR",aGlycosidicDataVector);
			
			// Cross-ring pairing follows the glycosidic pattern, with its own row numbering and
			// the same mass formula.
			Vector aCrossRingDataVector = new Vector();
			for(int i=0;i<itsCrossRingDataVector.size();i++){
				
				
				
				Vector aGlyFragVector =  (Vector)itsCrossRingDataVector.get(i);
				
				
				Iterator aIt = itsNTermFragMap.keySet().iterator();
				
				int aFragCount=0;
				boolean aFlag = false;
				
				double aAnotherGalmetiaMass = 0.0;
				
				double aTotalMassOfGly =0.0;
				
				while(aIt.hasNext()){
					
					NTerminalFragmentInfo aNTerminalFragmentInfo = (NTerminalFragmentInfo)itsNTermFragMap.get((String)aIt.next());
					
					if(aNTerminalFragmentInfo.getFragmentName().indexOf(itsSiteOfGlycosylation+"")!=-1){
						aFlag = true;
					}
					
					if(aFlag){
						
						 // This only looks at sites after the current index. aAnotherGalmetiaMass
						 // keeps the last matching site's mass and is not reset between N-terminal
						 // entries. aTotalMassOfGly is accumulated but does not feed into
						 // aFragMass.
						 for (int j=index+1; j <itsSiteOfGlycosylationArr.length ; j++) {
							if(aNTerminalFragmentInfo.getFragmentName().indexOf(itsSiteOfGlycosylationArr[j]+"")!=-1){
								aAnotherGalmetiaMass = itsGalmetiaMassArr[j];
							}
						 }
						// aPrevGalmetiaMassForN and aPrevGalmetiaMassForC are declared outside the
						// cross-ring loop. Their values carry over from one cross-ring fragment to
						// the next within a site.
						if(aPrevGalmetiaMassForN!=aAnotherGalmetiaMass){
							aPrevGalmetiaMassForN = aAnotherGalmetiaMass;
							aTotalMassOfGly = aTotalMassOfGly + aPrevGalmetiaMassForN;
						}
						
						Vector aVector = new Vector(5);
						aFragCount++;
						aFragCountForCrossRing++;
						aVector.add(aFragCountForCrossRing+"");
						aVector.add(aGlyFragVector.get(1)+"/"+aNTerminalFragmentInfo.getFragmentName());
						double aGlyFragMass = Double.parseDouble(aGlyFragVector.get(3)+"");
						
						double aPepFragMass = aNTerminalFragmentInfo.getFragMass();
						aPepFragMass = aPepFragMass-(itsGalmetiaMass-MASS_WATER);
						double aFragMass = aGlyFragMass+aPepFragMass-MASS_WATER;
						  double aFragMZ = aFragMass ;
						 aFragMZ =  Utility.calculateMZ(aFragMass,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
						 	aVector.add(getFormattedString(aFragMZ+""));   
						aVector.add(getFormattedString(aFragMass+""));   
						aVector.add("1");//Mark it as N terminal
						
						aCrossRingDataVector.add(aVector);
					}
						
					
				}
				
				
				// Reset so that the C-terminal pass starts its flag and its other-site lookup
				// afresh for this cross-ring fragment.
				aFlag = false;
				aAnotherGalmetiaMass = 0.0;
				aTotalMassOfGly =0.0;
				aIt = itsCTermFragMap.keySet().iterator();
				
				String aIndexofGsitefromCTerm = (itsPepSeq.length()-itsSiteOfGlycosylation+1)+"";
				
				while(aIt.hasNext()){
					
					Vector aVector = new Vector(5);
					
					CTerminalFragmentInfo aCTerminalFragmentInfo = (CTerminalFragmentInfo)itsCTermFragMap.get((String)aIt.next());
					if(aCTerminalFragmentInfo.getFragmentName().indexOf(aIndexofGsitefromCTerm)!=-1){
						aFlag = true;
					}
					
					if(aFlag){
						
						 for (int j=index+1; j <itsSiteOfGlycosylationArr.length ; j++) {
							if(aCTerminalFragmentInfo.getFragmentName().indexOf((itsPepSeq.length()-itsSiteOfGlycosylationArr[j]+1)+"")!=-1){
								aAnotherGalmetiaMass = itsGalmetiaMassArr[j];
							}
						 }
						
						
						if(aPrevGalmetiaMassForC!=aAnotherGalmetiaMass){
							aPrevGalmetiaMassForC=aAnotherGalmetiaMass;
							aTotalMassOfGly = aTotalMassOfGly + aPrevGalmetiaMassForC;
						}
						
						
						aFragCount++;
						aFragCountForCrossRing++;
						
						aVector.add(aFragCountForCrossRing+"");
						aVector.add(aGlyFragVector.get(1)+"/"+aCTerminalFragmentInfo.getFragmentName());
						double aGlyFragMass = Double.parseDouble(aGlyFragVector.get(3)+"");
						double aPepFragMass = aCTerminalFragmentInfo.getFragMass();
						aPepFragMass = aPepFragMass-(itsGalmetiaMass-MASS_WATER);
						double aFragMass = aGlyFragMass+aPepFragMass-MASS_WATER;
						  double aFragMZ = aFragMass ;
						 aFragMZ =  Utility.calculateMZ(aFragMass,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
						 	aVector.add(getFormattedString(aFragMZ+""));  
						
						 aVector.add(getFormattedString(aFragMass+""));  
						 aVector.add("2");//Mark it as C terminal
						
						aCrossRingDataVector.add(aVector);
							
					}
					
				}
					
				
					
				}
			
			aMap.put("CROSSRING_PEPTIDE_DATA_VECTOR",aCrossRingDataVector);
			// Each site adds one map holding two vectors. Row layout is: running number,
			// "galmetiaFrag/peptideFrag" name, m/z, mass, and terminal flag ("1" is N, "2" is C).
			itsGlycoPeptideFragVector.add(aMap);
		}
		// The fragment maps are cleared here, so both generator methods must run again before
		// another getGlycoPeptideFragments call; otherwise the first site throws and the error
		// flag is set.
		itsGlycosidicDataVector=null;
		itsCrossRingDataVector=null;
		itsNTermFragMap=null;
		itsCTermFragMap=null;
	}
	
	//Method for getting the list of fixed Methionine modification positions.
	private List getFixedMethionineModList(){
		
		List aMethionineModList = new ArrayList();
		
		for(int i=0;i< itsPepSeq.length();i++){
			if(itsPepSeq.charAt(i)=='M'){
				aMethionineModList.add(new Integer(i+1));
			}
		}
		return aMethionineModList;
	}
	
	//Method for getting the list of Cysteine modification positions.
	private List getFixedCysteineModList(){
		
		List aCysteineModList = new ArrayList();
		
		for(int i=0;i< itsPepSeq.length();i++){
			if(itsPepSeq.charAt(i)=='C'){
				aCysteineModList.add(new Integer(i+1));
				
			}
		}
		return aCysteineModList;
	}
	
	//Method for getting the list of Lysine modification positions.
	private List getFixedLysineModList(){
			
			List aLysineModList = new ArrayList();
			
			for(int i=0;i< itsPepSeq.length();i++){
				// This matches 'K', the residue the Lysine mass delta applies to. The
				// variable variant matches 'K' in the same way.
				if(itsPepSeq.charAt(i)=='K'){
					aLysineModList.add(new Integer(i+1));
					
				}
			}
			return aLysineModList;
	}
	
	
	
	//Builds the a, b and c ions together with their ammonia (*) and water (o) loss variants.
	public Map generateNTerminalFragments(){
		
		// Starts from an insertion-ordered map; the sorted copy replaces it at the end.
		itsNTermFragMap = new LinkedHashMap();
		
		int aPepSeqLength = itsPepSeq.length();
		
		// Prefix lengths run from 1 to length minus 1, so the whole peptide never appears and a
		// one-residue sequence yields an empty map. Each prefix adds seven entries.
		for(int i=0;i<aPepSeqLength-1;i++){
			
			String aAFragName = "a<sub>"+(i+1)+"</sub>";
			String aBFragName = "b<sub>"+(i+1)+"</sub>";
			String aCFragName = "c<sub>"+(i+1)+"</sub>";
			
			String aAStarFragName = "a<sub>"+(i+1)+"</sub>"+"<sup>*</sup>";
			String aBStarFragName = "b<sub>"+(i+1)+"</sub>"+"<sup>*</sup>";
			
			String aA_Loss_WaterFragName = "a<sub>"+(i+1)+"</sub>"+"<sup>o</sup>";
			String aB_Loss_WaterFragName = "b<sub>"+(i+1)+"</sub>"+"<sup>o</sup>";
			
			double aG = itsGalmetiaMass;
			// The N-terminal delta is added once per prefix, not per residue.
			double aDNl = getDNl();
			double aSubM1 =0.0;
			for(int j=0;j<=i;j++){
								
				String aAminoAcid = new String(itsPepSeq.charAt(j)+"");
				// A letter missing from the mass table, lowercase included, yields null here and
				// throws NullPointerException.
				double aXi = ((Double)(itsAminoAcidMassMap.get(aAminoAcid))).doubleValue();
				
				double aDij = 0.0;
				int aAlgoJ = 0 ;
				
				// The position lists are 1-based, so residue index j is checked as j+1.
				if(itsPosOfCysteineModList.contains(new Integer(j+1))){
					aAlgoJ++;
				}
				
				// The combined test holds only when the residue is C and its position is listed,
				// so an unlisted C adds no delta.
				if(aAminoAcid.equalsIgnoreCase("C") && (!aAminoAcid.equalsIgnoreCase("C") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aDij = itsGPSearchParameters.getCysteineModificationDeltaMass();
				}
				else{
					aDij =0.0;
				}
				
				double aEij =0.0;
				aAlgoJ = 0 ;
				if(itsPosOfMethionineModList.contains(new Integer(j+1))){
					aAlgoJ++;
				}
				
				// Holds only for a listed M, in the same way as the cysteine test.
				if(aAminoAcid.equalsIgnoreCase("M") && (!aAminoAcid.equalsIgnoreCase("M") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aEij = itsGPSearchParameters.getMethionineModificationDeltaMass();
					
				}
				else{
					aEij =0.0;
				}
				
				double aLij =0.0;
				aAlgoJ = 0 ;
				if(itsPosOfLysineModList.contains(new Integer(j+1))){
					aAlgoJ++;
				}
				
				// Holds only for a listed K, in the same way as the cysteine test.
				if(aAminoAcid.equalsIgnoreCase("K") && (!aAminoAcid.equalsIgnoreCase("K") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aLij = itsGPSearchParameters.getLysineModificationDeltaMass();
				}
				else{
					aLij =0.0;
				}
				
				double aGi =0.0;
				// If a residue is a glycosylation site, the mass of that site's galmetia minus water
				// is added. aG keeps that value for the later residues in the same prefix.
				for(int k=0;k<itsSiteOfGlycosylationArr.length;k++){
					if((j+1)==itsSiteOfGlycosylationArr[k]){
						aGi=1;
						aG = itsGalmetiaMassArr[k];
					}
				}
			   // Example: G alone contributes 75.0320, while an N at a site with galmetia mass
			   // 1000 contributes 132.0535 + 1000 - 18.0106 = 1114.0429.
			   aSubM1 = aSubM1	+ aXi+aDij+aEij+aLij+aGi*(aG-MASS_WATER);
			}
			
			// Table values are whole amino acid masses, so one water is removed for each of the i
			// bonds joining i+1 residues. For the prefix GA: 75.0320 + 89.0477 - 18.0106 =
			// 146.0691.
			double aM1 = aSubM1	+ aDNl-(i)*MASS_WATER;
			
			// b is the prefix mass minus water, a lies 46 below the prefix mass, and c lies
			// 0.983976 below it. For GA this gives b2 = 128.0585, a2 = 100.0691 and c2 = 145.0851.
			double aMai = aM1-46;
			double aMbi = aM1-MASS_WATER;
			double aMci = aM1-0.983976;
			
			 	double aAFragMbyZ = aMai ;
		        double aBFragMbyZ = aMbi ;
		        double aCFragMbyZ = aMci ;
		       
		        // Each neutral mass is passed to Utility.calculateMZ with the adduct mass, charge
		        // state and ion mode from the search parameters.
		        aAFragMbyZ =  Utility.calculateMZ(aMai,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		        aBFragMbyZ =  Utility.calculateMZ(aMbi,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		        aCFragMbyZ =  Utility.calculateMZ(aMci,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		   
		        NTerminalFragmentInfo aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aAFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(aAFragMbyZ);
		        aNTerminalFragmentInfo.setFragMass(aMai);
		        // Names are unique per prefix length, so no put replaces an earlier entry.
		        itsNTermFragMap.put(aAFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aBFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(aBFragMbyZ);
		        aNTerminalFragmentInfo.setFragMass(aMbi);
		        itsNTermFragMap.put(aBFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aCFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(aCFragMbyZ);
		        aNTerminalFragmentInfo.setFragMass(aMci);
		        itsNTermFragMap.put(aCFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aAStarFragName);
		        // Ammonia-loss (*) and water-loss (o) variants are derived by subtracting from
		        // the mass, and their m/z is calculated from the reduced mass.
		        aNTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMai-17.02655029296875,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aNTerminalFragmentInfo.setFragMass(aMai-17.02655029296875);
		        itsNTermFragMap.put(aAStarFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aBStarFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMbi-17.02655029296875,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aNTerminalFragmentInfo.setFragMass(aMbi-17.02655029296875);
		        itsNTermFragMap.put(aBStarFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aA_Loss_WaterFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMai-MASS_WATER,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aNTerminalFragmentInfo.setFragMass(aMai-MASS_WATER);
		        itsNTermFragMap.put(aA_Loss_WaterFragName,aNTerminalFragmentInfo);
		        
		        aNTerminalFragmentInfo = new NTerminalFragmentInfo();
		        aNTerminalFragmentInfo.setFragmentName(aB_Loss_WaterFragName);
		        aNTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMbi-MASS_WATER,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aNTerminalFragmentInfo.setFragMass(aMbi-MASS_WATER);
		        itsNTermFragMap.put(aB_Loss_WaterFragName,aNTerminalFragmentInfo);
					
		}
		
		// The stored map becomes Utility.sortMapByValue's result; which entries the site flag in
		// generateGlycoPepFragment includes depends on this order.
		LinkedHashMap aSortedMap = Utility.sortMapByValue(itsNTermFragMap);
		itsNTermFragMap = aSortedMap;
		
		return aSortedMap;
		
	}
	
	//Builds the x, y and z ions together with the ammonia (*) and water (o) loss variants of y.
	public  Map generateCTerminalFragments(){
		itsCTermFragMap = new LinkedHashMap();
		int aPepSeqLength = itsPepSeq.length();
		
		// Suffix lengths run from 1 to length minus 1; each suffix adds five entries.
		for(int i=0;i<aPepSeqLength-1;i++){
			
			String aXFragName = "x<sub>"+(i+1)+"</sub>";
			String aYFragName = "y<sub>"+(i+1)+"</sub>";
			String aZFragName = "z<sub>"+(i+1)+"</sub>";
			
			String aYStarFragName = "y<sub>"+(i+1)+"</sub><sup>*</sup>";
			String aY_Loss_WaterFragName = "y<sub>"+(i+1)+"</sub><sup>o</sup>";
			double aG = itsGalmetiaMass;
			double aDCl = getDCl();
			double aSubM2 =0.0;
			
			for(int j=0;j<=i;j++){
				
				// j counts from the C-terminus: character index length-j-1 is 1-based position
				// length-j. For a length of 10, j = 0 reads index 9, which is position 10.
				String aAminoAcid = new String(itsPepSeq.charAt(aPepSeqLength-j-1)+"");
				double aXi = ((Double)(itsAminoAcidMassMap.get(aAminoAcid))).doubleValue();
				
				double aDij = 0.0;
				int aAlgoJ = 0 ;
				
				if(itsPosOfCysteineModList.contains(new Integer(aPepSeqLength-j))){
					aAlgoJ++;
				}
				
				if(aAminoAcid.equalsIgnoreCase("C") && (!aAminoAcid.equalsIgnoreCase("C") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aDij = itsGPSearchParameters.getCysteineModificationDeltaMass();
					
				}
				else{
					aDij =0.0;
				}
				
				double aEij =0.0;
				aAlgoJ = 0 ;
				if(itsPosOfMethionineModList.contains(new Integer(aPepSeqLength-j))){
					aAlgoJ++;
				}
				
				if(aAminoAcid.equalsIgnoreCase("M") && (!aAminoAcid.equalsIgnoreCase("M") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aEij = itsGPSearchParameters.getMethionineModificationDeltaMass();
					
				}
				else{
					aEij =0.0;
				}
				
				double aLij =0.0;
				aAlgoJ = 0 ;
				if(itsPosOfLysineModList.contains(new Integer(aPepSeqLength-j))){
					aAlgoJ++;
				}
				
				if(aAminoAcid.equalsIgnoreCase("K") && (!aAminoAcid.equalsIgnoreCase("K") || aAlgoJ!=0)){
					if(aAlgoJ>0)
						aLij = itsGPSearchParameters.getLysineModificationDeltaMass();
					
				}
				else{
					aLij =0.0;
				}
				
				
				double aGi =0.0;
				for(int k=0;k<itsSiteOfGlycosylationArr.length;k++){
					if(aPepSeqLength-j==itsSiteOfGlycosylationArr[k]){
						aGi=1;
						aG = itsGalmetiaMassArr[k];
					}
				}
			   aSubM2 = aSubM2+aXi+aDij+aEij+aLij+aGi*(aG-MASS_WATER);
			}
			
			// Same sum as for prefixes: i waters are removed for i bonds, and the C-terminal delta
			// is added once.
			double aM2 = aSubM2 +aDCl-(i)*MASS_WATER;
			
			// y is the suffix mass itself, x adds 25.979265, and z subtracts 17.026549. For a lone
			// K: y1 = 146.1055, x1 = 172.0848 and z1 = 129.0790.
			double aMxi = aM2+25.979265;
			double aMyi = aM2;
			double aMzi = aM2-17.026549;
			
			 double aXFragMbyZ = aMxi ;
		     double aYFragMbyZ = aMyi ;
		     double aZFragMbyZ = aMzi ;
		        aXFragMbyZ =  Utility.calculateMZ(aMxi,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		        aYFragMbyZ =  Utility.calculateMZ(aMyi,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		        aZFragMbyZ =  Utility.calculateMZ(aMzi,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData());
		        
		        CTerminalFragmentInfo aCTerminalFragmentInfo = new CTerminalFragmentInfo();
		        aCTerminalFragmentInfo.setFragmentName(aXFragName);
		        aCTerminalFragmentInfo.setFragMbyZ(aXFragMbyZ);
		        aCTerminalFragmentInfo.setFragMass(aMxi);
		        itsCTermFragMap.put(aXFragName,aCTerminalFragmentInfo);
		        
		        aCTerminalFragmentInfo = new CTerminalFragmentInfo();
		        aCTerminalFragmentInfo.setFragmentName(aYFragName);
		        aCTerminalFragmentInfo.setFragMbyZ(aYFragMbyZ);
		        aCTerminalFragmentInfo.setFragMass(aMyi);
		        itsCTermFragMap.put(aYFragName,aCTerminalFragmentInfo);
		        
		        aCTerminalFragmentInfo = new CTerminalFragmentInfo();
		        aCTerminalFragmentInfo.setFragmentName(aZFragName);
		        aCTerminalFragmentInfo.setFragMbyZ(aZFragMbyZ);
		        aCTerminalFragmentInfo.setFragMass(aMzi);
		        itsCTermFragMap.put(aZFragName,aCTerminalFragmentInfo);
		        
		        aCTerminalFragmentInfo = new CTerminalFragmentInfo();
		        aCTerminalFragmentInfo.setFragmentName(aYStarFragName);
		        aCTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMyi-17.02655029296875,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aCTerminalFragmentInfo.setFragMass(aMyi-17.02655029296875);
		        itsCTermFragMap.put(aYStarFragName,aCTerminalFragmentInfo);
		        
		        aCTerminalFragmentInfo = new CTerminalFragmentInfo();
		        aCTerminalFragmentInfo.setFragmentName(aY_Loss_WaterFragName);
		        aCTerminalFragmentInfo.setFragMbyZ(Utility.calculateMZ(aMyi-MASS_WATER,itsAdductMass,false,"Peptide",0.0f,itsChargeState,itsIonMode,1,itsGPSearchParameters.getUserDefAdductCombinationData()));
		        aCTerminalFragmentInfo.setFragMass(aMyi-MASS_WATER);
		        itsCTermFragMap.put(aY_Loss_WaterFragName,aCTerminalFragmentInfo);
		        
			
		}
		// As for prefixes, the sorted copy replaces the map, and the C-terminal site flag depends
		// on its order.
		LinkedHashMap aSortedMap = Utility.sortMapByValue(itsCTermFragMap);
		itsCTermFragMap = aSortedMap;
		return aSortedMap;
		
	}

	private void populateAminoAcidMassMap()
	{
	  itsAminoAcidMassMap   =  new HashMap(20) ;
	  itsAminoAcidMassMap.put("A", new Double(89.0477));
	  itsAminoAcidMassMap.put("R", new Double(174.1117));
	  itsAminoAcidMassMap.put("N", new Double(132.0535));
	  itsAminoAcidMassMap.put("D", new Double(133.0375));
	  itsAminoAcidMassMap.put("C", new Double(121.0197));
	  itsAminoAcidMassMap.put("E", new Double(147.0532));
	  itsAminoAcidMassMap.put("Q", new Double(146.0691));
	  itsAminoAcidMassMap.put("G", new Double(75.0320));
	  itsAminoAcidMassMap.put("H", new Double(155.0695));
	  itsAminoAcidMassMap.put("I", new Double(131.0946));
	  itsAminoAcidMassMap.put("L", new Double(131.0946));
	  itsAminoAcidMassMap.put("K", new Double(146.1055));
	  itsAminoAcidMassMap.put("M", new Double(149.0510));
	  itsAminoAcidMassMap.put("F", new Double(165.0790));
	  itsAminoAcidMassMap.put("P", new Double(115.0633));
	  itsAminoAcidMassMap.put("S", new Double(105.0426));
	  itsAminoAcidMassMap.put("T", new Double(119.0582));
	  itsAminoAcidMassMap.put("W", new Double(204.0899));
	  itsAminoAcidMassMap.put("Y", new Double(181.0739));
	  itsAminoAcidMassMap.put("V", new Double(117.0790));
	}
	
	private double getDNl(){
		
		// Modes 1 and 2 both apply the delta; any other mode adds nothing.
		if(itsGPSearchParameters.getNTrmlSelectedModification()==2 || itsGPSearchParameters.getNTrmlSelectedModification()==1)
			return itsGPSearchParameters.getNTrmlModificationDeltaMass();
		else 
			return 0.0;
		
	}
	
	private double getDCl(){
		
		// Modes 1 and 2 both apply the delta; any other mode adds nothing.
		if(itsGPSearchParameters.getCTrmlSelectedModification()==2 || itsGPSearchParameters.getCTrmlSelectedModification()==1)
			return itsGPSearchParameters.getCTrmlModificationDeltaMass();
		else
			return 0.0;
		
	}
	
	/**
	 * Returns the last generated vector without regenerating; it is null before the first
	 * getGlycoPeptideFragments call and after freeMemory.
	 */
	public Vector getGlycoPeptideFragVector(){
		return itsGlycoPeptideFragVector;
	}
	
	//Formats the value with nine fraction digits and strips any grouping commas.
	private String getFormattedString(String theStrToBeFormatted){
		// Stays null if parsing or formatting throws, and null is then returned.
		String aString=null;
		try{
			NumberFormat aNumberFormat = Utility.getNumberFormatInstance();
			 // Exactly nine fraction digits. If the format groups digits with commas, 1234.5
			 // formats as 1,234.500000000, and the loop below turns it into 1234.500000000.
			 aNumberFormat.setMaximumFractionDigits(9);
			 aNumberFormat.setMinimumFractionDigits(9);
			aString =  aNumberFormat.format(Double.parseDouble(theStrToBeFormatted));
			
			char[] aCharArray = aString.toCharArray();
			
			aString = new String();
			
			for(int c=0;c<aCharArray.length;c++){
				
				if(aCharArray[c]!=',')
					aString = aString+String.valueOf(aCharArray[c]);
				
			}
			return aString;
		
		}catch(Exception e){
			e.printStackTrace();
		}
		return aString;
	}
	
	public void freeMemory(){
		 // After this call the sequence and mass table are gone, so the generator methods throw
		 // NullPointerException and the instance can no longer produce fragments.
		 itsAminoAcidMassMap = null;
		 itsCrossRingDataVector = null;
		 itsCTermFragMap = null;
		 itsCTerminalDataVector = null;
		 itsFragmentInfoDetail = null;
		 itsFragmentInfoDetailArr = null;
		 itsGlycoPeptideFragVector = null;
		 itsGlycosidicDataVector = null;
		 itsNTermFragMap = null;
		 itsNTerminalDataVector = null;
		 itsPepSeq = null;
		 itsPosOfCysteineModList = null;
		 itsPosOfMethionineModList = null;
		 itsSelectedCTerminal = null;
	}
	
	//Method for getting the list of variable Methionine modification positions.
	private List getVariableMethionineModList(int theCount){
		
		// Takes the first theCount M positions counted from the N-terminus, or all of them if
		// there are fewer. For MAMKM with a count of 2 the result is [1, 3].
		List aMethionineModList = new ArrayList();
		int aCount=0;
		
		for(int i=0;i< itsPepSeq.length();i++){
			if(itsPepSeq.charAt(i)=='M'){
				aCount++;
				aMethionineModList.add(new Integer(i+1));
				if(aCount==theCount){
					return aMethionineModList;
				}
			}
		}
		
		return aMethionineModList;
	}
	
	//Method for getting the list of Cysteine modification positions.
		private List getVariableCysteineModList(int theCount){
			
			// Takes the first theCount C positions counted from the N-terminus, or all of them if
			// there are fewer.
			List aCysteineModList = new ArrayList();
			int aCount=0;
			
			for(int i=0;i< itsPepSeq.length();i++){
				if(itsPepSeq.charAt(i)=='C'){
					aCount++;
					aCysteineModList.add(new Integer(i+1));
					if(aCount==theCount){
						return aCysteineModList;
					}
				}
			}
			return aCysteineModList;
		}
		
		//Method for getting the list of Lysine modification positions.
		private List getVariableLysineModList(int theCount){
				
				// Takes the first theCount K positions counted from the N-terminus, or all of them
				// if there are fewer.
				List aLysineModList = new ArrayList();
				int aCount=0;
				
				for(int i=0;i< itsPepSeq.length();i++){
					if(itsPepSeq.charAt(i)=='K'){
						aCount++;
						aLysineModList.add(new Integer(i+1));
						if(aCount==theCount){
							return aLysineModList;
						}
					}
				}
				return aLysineModList;
		}
}
