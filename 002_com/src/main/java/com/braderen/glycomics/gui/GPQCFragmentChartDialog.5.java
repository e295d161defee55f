package com.braderen.glycomics.gui;

import com.braderen.glycomics.data.CTerminalFragmentInfo;
import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.FragmentAnnotationData;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.data.NTerminalFragmentInfo;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

public class GPQCFragmentChartDialog extends PAbstractDlg 
{
	/** A list containing the original m/z value of a matched peak */
	private List                            itsOrgMatchedMbyZList;
	
	/** A map of m/z value and the list of fragment names */
	private Map                            itsMZFragListMap;

	/** contains charge state corresponding to the original m/z value */
	private List                             itsChargeStateList;
	
	/** List containing the ion type of all matched peaks                     */
	private List                             itsIonTypeList;
	
	/** Object of FragmentAnnotationData class */
	private FragmentAnnotationData   itsAnnoData              
				= new FragmentAnnotationData();
	
	/** Indicate whether Galmetia selection radio button is selected */
	private boolean 						itsIsGalmetiaFragSel = true;
	
	/** Indicate whether N-termial selection radio button is selected */
	private boolean 						itsIsNTerminalSel = true;
     			
	/** Map of m/z as key and value contains list of fragment names with charge state information */
	private Map itsMbyZChargeStateFragNameMap = null;
	
	/** Boolean to identify the selection of Loss Of Ammonia Check Box */
	private boolean itsIsLossOfAmmoniaChkBoxSel;
	
	/** Boolean to identify the selection of Loss Of Water Check Box */
	private boolean itsIsLossOfWaterChkBoxSel;
	
	/** check box object for fragment name - B. */
	private JCheckBox itsBChkBox;
	
	/** check box object for fragment name - C. */
	private JCheckBox itsCChkBox;
	
	/** check box object for fragment name - Y. */
	private JCheckBox itsYChkBox;
	
	/** check box object for fragment name - Z. */
	private JCheckBox itsZChkBox;
	
	/** Check box for Galmetia aFragmentation Type - All **/
	private JCheckBox itsGlyAllChkBox;
    
	
	/** GlycoSidic radio button for B fragment name */
	private JRadioButton itsBRBttn;
	
	/** GlycoSidic radio button for C fragment name */
	private JRadioButton itsCRBttn;
	
	/** GlycoSidic radio button for Y fragment name */
	private JRadioButton itsYRBttn;
	
	/** GlycoSidic radio button for Z fragment name */
	private JRadioButton itsZRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - ZZ **/
	private JRadioButton itsZZRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - YY **/
	private JRadioButton itsYYRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - BY or YB**/
	private JRadioButton itsBYRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - CZ or ZC**/
	private JRadioButton itsCZRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - ZY or YZ**/
	private JRadioButton itsZYRBttn;

	/** JRadio Button for Galmetia aFragmentation Type - BZ or ZB**/
	private JRadioButton itsBZRBttn;
	
	/** JRadio Button for Galmetia aFragmentation Type - CY or YC**/
	private JRadioButton itsCYRBttn;
	
	/** JRadioButton for GlycoSidic Type **/
	private JRadioButton itsGlyRBttn;
	
	/** JRadioButton for GlycoGlycoSidic Type **/
	private JRadioButton itsGlyGlyRBttn;
	
	/**
	 * This method will add the fragment name and ion type entries need to add into
	 * the list, for the fragment types selected for annotation.
	 * @param theMbyZList - the list containing m/z values for which fragment names
	 *                        needs to be added along with the m/z values.
	 * @param theMbyZFragMap - the map containing m/z value as a key and the value 
	 *                     will be the list that contains the fragment information objects
	 * @return List - list that contains the List of fragment names.
	 */
	private List addFragmentNames( List theMbyZList,
			                                Map theMbyZFragMap )
	{
		// One inner list is added per input m/z, in input order, so the returned list lines up
		// index-for-index with theMbyZList.
		ArrayList aTempList        = new ArrayList();
		
		/**  List containing the m/z value */
		List                          aMatchedMbyZList       = theMbyZList; 
		Map                            aMbyZFragMap           = theMbyZFragMap;
		
		// The ion type list is rebuilt on every call. It gets one entry per name added to any
		// inner list, so it spans all m/z values and is not split per m/z.
		itsIonTypeList                = new ArrayList();
		
		
		/**  List containing the Fragment Information */
	   List                          aFragObjList;
	   
	   String aFragName;
	   /**  List containing the Fragment Information of a m/z value */
	   List                          aInnerList;
	   
	   /** Whether the current fragment is to be added */
	   boolean                       aIsToBeAdded;

	   /** corresponds to the list to have the fragment name for each m/z value */
	   for( int i=0; i<aMatchedMbyZList.size(); i++  )
	   {
		   //Re-Intialize Start
		   aFragName = new String();
		   aInnerList                 = new ArrayList();
		   aIsToBeAdded               = false;
		   //Re-Intialize End
		   
		   Double                         aListMbyZ345 = null;
		   // The element is parsed from its toString form, so the list may hold any Number or
		   // numeric String.
		   Double                         aListMbyZ = new Double( aMatchedMbyZList.get( i ).toString() );
		   // This keeps the undivided m/z. The sequence-view name lookup further down is keyed on
		   // it, while the fragment lookup may use the divided value.
		   Double                         aWithChargeStateMbyZ  = new Double( aMatchedMbyZList.get( i ).toString() );
		   // Double.equals compares exact values, so the charge state is found only when the
		   // original list holds bit-identical m/z values. Otherwise indexOf gives -1 and the
		   // charge stays 1.
		   int                            aOrgIndex = itsOrgMatchedMbyZList.indexOf( aListMbyZ ); 
			
		   //Taking Charge State as 1 by default
		   int                            aChargeState = 1;
		   if(  aOrgIndex != -1 && 
			    itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		   {
			   // Only in sequence view is the m/z divided by its charge state, for example 1000.0
			   // with charge 2 is looked up as 500.0. The other views use the value as given.
			   aChargeState = ( ( Integer ) itsChargeStateList.get(aOrgIndex) ).intValue();
		      aListMbyZ = new Double( aListMbyZ.doubleValue()/aChargeState );
		   }
		   
		   //Converting Object to Double
  		   aListMbyZ345 = new Double( aListMbyZ.doubleValue() );
  		   
		   
		   // The fragment map must be keyed by the same Double value as computed here. A key that
		   // differs even slightly gives null and the no-match branch.
		   aFragObjList = (List)aMbyZFragMap.get(aListMbyZ345 );
		   
		   if( aFragObjList != null )
		   {
			   
			   String aOriginalFragName;
			   /** Indices of the fragment types selected for annotation */
			   int                           aAnnoFragType[] = itsAnnoData.getSelectedFragmentTypeIndex();
			   
			   // The selected fragment types form the outer loop, so names in an inner list follow
			   // the order of getSelectedFragmentTypeIndex rather than the order of the fragment
			   // objects.
			   for( int kk=0; kk<aAnnoFragType.length; kk++)
				{
				   for( int j=0; j<aFragObjList.size(); j++ )
				   {
					   //Re Intialize Start
					   aOriginalFragName = new String();
					   aFragName = new String();
					   // aIsToBeAdded is cleared for each fragment object and type pair, so only a
					   // case below that matches can add the current entry.
					   aIsToBeAdded               = false;
					   //Re Intialize End
						   
					   if( aFragObjList.get( j ) instanceof GlycosidicFragmentInfo && itsIsGalmetiaFragSel == true ) 
					   {
						   
						   /** corresponds to clevage type */
						   int                     aGClvgeType;
						   
						   // Glycosidic clevage types are 11 = B, 12 = C, 13 = Z and 14 = Y. The
						   // selection indices are 1 = Y, 2 = B, 3 = C and 4 = Z, so each case
						   // pairs a different index and code.
						   aGClvgeType = ( ( GlycosidicFragmentInfo )aFragObjList.get( j ) ).getClvgeType();
						   // clevage types: 11 = B, 12 = C, 13 = Z, 14 = Y
						   switch( aAnnoFragType[ kk ] )
						   {
						   case 1:
							   if( aGClvgeType == 14 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("Y_FRAG_TYPE");
							   }
							   break;
						   case 2:
							   if( aGClvgeType == 11 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("B_FRAG_TYPE");
							   }
							   break;
						   case 3:
							   if( aGClvgeType == 12 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("C_FRAG_TYPE");
							   }
							   break;
						   case 4:
							   if( aGClvgeType == 13 )
							   {
								   aIsToBeAdded = true;
								   aOriginalFragName = MenuBundle.getValue("Z_FRAG_TYPE");
							   }
							   break;
						   default:
							   //None
						   }//End - Switch
						   
						   //Assiging to String
						   aFragName = aFragName + 
						               "<FONT COLOR=\"#ff0000\">" +
						               ( ( GlycosidicFragmentInfo )aFragObjList.get( j ) ).getFragmentName();
					   }
					   
					   //Marking Selection based on loss of water and ammonia if its N-Terminal selection
					   if( aFragObjList.get( j ) instanceof NTerminalFragmentInfo && itsIsNTerminalSel == true ) 
					   {
						   //Refernce to NTerminal Fragment Information Object
						   NTerminalFragmentInfo   aNTerminalFragInfoObj =
							                                 ( NTerminalFragmentInfo )aFragObjList.get( j );
						   
						   // N-terminal codes 41 to 48 are compared directly against the selected
						   // type index, so for these types the index and the clevage code share
						   // values.
						   int aFragType = aNTerminalFragInfoObj.getClvgeType();
						   
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 41:
								   // 47 is the loss of ammonia variant, 44 the loss of water variant
								   if( aFragType == 41 ||
									   aFragType == 47 ||
									   aFragType == 44 )
								   {
									   
									   // A loss-of-ammonia or loss-of-water variant is kept under
									   // the base type only while its check box is selected. The
									   // name key is still set, but nothing is added while
									   // aIsToBeAdded is false.
									   if( aFragType == 47 &&
										   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 44 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PA_FRAG_TYPE");
								   }
								   break;
							   case 42:
								   // 48 is the loss of ammonia variant, 45 the loss of water variant
								   if( aFragType == 42 ||
									   aFragType == 48 ||
									   aFragType == 45 )
								   {
									   if( aFragType == 48 &&
											   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 45 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PB_FRAG_TYPE");
								   }
								   break;
							   case 43:
								   if( aFragType == 43 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PC_FRAG_TYPE");
								   }
								   break;
							   // Code 44 can match twice: under selected type 41 as a
							   // loss-of-water variant, and here as a type of its own with no
							   // check box test.
							   case 44:
								   if( aFragType == 44 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHA_FRAG_TYPE");
								   }
								   break;
							   case 45:
								   if( aFragType == 45 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHB_FRAG_TYPE");
								   }
								   break;
							   case 47:
								   if( aFragType == 47 ) 
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAA_FRAG_TYPE");
								   }
								   break;
							   case 48:
								   if( aFragType == 48 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAB_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }//End - Switch
						   
						  
						   //Assiging to String
						   aFragName = aFragName + "<FONT>" + 
						   aNTerminalFragInfoObj.getFragmentName();
					   }//End - IF 
					   else
						   if( aFragObjList.get( j ) instanceof CTerminalFragmentInfo && itsIsNTerminalSel == false ) 
						   {
							   //Refernce to CTerminal Fragment Information Object
							   CTerminalFragmentInfo   aCTerminalFragInfoObj =
								                             ( CTerminalFragmentInfo )aFragObjList.get( j );
							   int aFragType = aCTerminalFragInfoObj.getClvgeType();
							   
							   // C-terminal fragments are examined only when the N-terminal
							   // selection is off, so the two groups are never annotated together.
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 51:
								   if( aFragType == 51 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PX_FRAG_TYPE");
								   }
								   break;
							   case 52:
								   // 58 is the loss of ammonia variant, 55 the loss of water variant
								   if( aFragType == 52 ||
									   aFragType == 58 ||
									   aFragType == 55 )
								   {
									   if( aFragType == 58 &&
											   itsIsLossOfAmmoniaChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else if( aFragType == 55 &&
											   itsIsLossOfWaterChkBoxSel == false )
									   {
										   aIsToBeAdded = false;
									   }
									   else
									   {
										   aIsToBeAdded = true;
									   }
									   
									   aOriginalFragName = MenuBundle.getValue("PY_FRAG_TYPE");
								   }
								   break;
							   case 53:
								   if( aFragType == 53 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PZ_FRAG_TYPE");
								   }
								   break;
							   case 55:
								   if( aFragType == 55 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PHY_FRAG_TYPE");
								   }
								   break;
							   case 58:
								   if( aFragType == 58 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("PAY_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }	
							   
							   //Assiging to String
							   aFragName = aFragName + 
							               "<FONT>" + 
							               aCTerminalFragInfoObj.getFragmentName();
						   }
						   else
						   /**
						    * If its Cross Ring Fragment then the Fragment Selection Happens here.
						    */
						   if( aFragObjList.get( j ) instanceof CrossRingFragmentInfo )
						   {
							   /** corresponds to clevage type */
							   int                     aClvageType;
							   
							   // Cross ring clevage types are 21 = A and 22 = X, selected through
							   // indices 13 and 14.
							   aClvageType = ( ( CrossRingFragmentInfo )aFragObjList.get( j ) ).getClvgeType();
							   
							   // cross ring clevage types: 21 = A, 22 = X
							   switch( aAnnoFragType[ kk ] )
							   {
							   case 13:
								   if( aClvageType == 21 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("A_FRAG_TYPE");
								   }
								   break;
							   case 14:
								   if( aClvageType == 22 )
								   {
									   aIsToBeAdded = true;
									   aOriginalFragName = MenuBundle.getValue("X_FRAG_TYPE");
								   }
								   break;
							   default:
								   //None
							   }//End - Switch
							   
							   //Assiging to String
							   aFragName = aFragName + 
							   			"<FONT COLOR=\"#0000ff\">" + 
							   			( ( CrossRingFragmentInfo ) aFragObjList.get( j ) ).getFragmentName();
						   }
					   else
						   /**
						    * If its Glycosidic Glycosidic Fragment, Fragment Selection 
						    * Happens HERE !!!
						    */
					   	 if ( aFragObjList.get( j ) instanceof GlycosidicGlycosidicFragmentInfo )
					   	 {
					   		/** GG Fragment Information(left and right fragment information) */
					   		GlycosidicGlycosidicFragmentInfo aGGFragObj = 
					   					( GlycosidicGlycosidicFragmentInfo )aFragObjList.get( j );
					   		
					   		/** name of the GG fragment */
					   		String                     aFragNameStr;
					   		int aGGLeftClvgeType;
					   		int aGGRightClvgeType;
					   		
					   		aFragNameStr = 
					   				((GlycosidicGlycosidicFragmentInfo ) aFragObjList.get( j )).getFragmentName();
					   		
					   		/**
					   		 * Getting Clevage Type for Left Fragment - this will be part of the type such as YB, ZC etc...
					   		 * and incase if it is part of ZZ then both will be Z
					   		 */
					   		aGGLeftClvgeType = aGGFragObj.getLeftFragmentClvgeType();
					   		
					   		/**
					   		 * Getting Clevage Type for RIGHT Fragment - this will be part of the type such as YB, ZC etc...
					   		 * and incase if it is part of ZZ then both will be Z
					   		 */
					   		aGGRightClvgeType = aGGFragObj.getRightFragmentClvgeType();
					   		
					   		
					   		/**
					   		 * The pair of clevage types is matched in either order,
					   		 * e.g. YB and BY (clevage types: 11 = B, 12 = C, 13 = Z, 14 = Y).
					   		 */
					   		switch( aAnnoFragType[ kk ] )
					   		{
							   case 5:
							   	
							   		// B and Y are accepted in either left or right order, so BY
							   		// and YB both fall under one selection index. The single-type
							   		// cases ZZ and YY need both sides equal.
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 11  )
							   			   ||
							   			( aGGLeftClvgeType == 11 && 
								   		  aGGRightClvgeType == 14  ) )
										   {
											   	aIsToBeAdded = true;
											   	aOriginalFragName = MenuBundle.getValue("YB_FRAG_TYPE");
											   	
	   											// Glycosidic-glycosidic names get their font tag
	   											// only when a case matches, each pair with its own
	   											// color.
	   											aFragName = 
	   												(aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );										   
										   }	
							   		break;
							   case 6:
							   	
							   		if( ( aGGLeftClvgeType == 12 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
							   			  aGGRightClvgeType == 12  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("CZ_FRAG_TYPE");
										
										aFragName = (aFragName+"<FONT COLOR=\"#7da647\">" + aFragNameStr );
							   		}
							   		break;
							   case 7:
							   	
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
								   		  aGGRightClvgeType == 14  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("YZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff6633\">" + aFragNameStr );
							   		}
							   		break;
							   case 8:
							   	
							   		if( ( aGGLeftClvgeType == 11 && 
							   			  aGGRightClvgeType == 13  )
							   			   ||
							   			( aGGLeftClvgeType == 13 && 
			   					  		  aGGRightClvgeType == 11  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("BZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#00cccc\">" + aFragNameStr );
							   		}
							   		break;
							   case 9:
							   	
							   		if( ( aGGLeftClvgeType == 12 && 
							   			  aGGRightClvgeType == 14  )
							   			   ||
							   			( aGGLeftClvgeType == 14 && 
						   					  aGGRightClvgeType == 12  ) )
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("CY_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#804c19\">" + aFragNameStr );
							   		}
							   		break;
							   case 11:
							   	
							   		if( ( aGGLeftClvgeType == 13 && 
							   			  aGGRightClvgeType == 13  ))
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("ZZ_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );
							   		}
							   		break;
							   case 12:
							   	
							   		if( ( aGGLeftClvgeType == 14 && 
							   			  aGGRightClvgeType == 14  ))
							   			  
							   		{
							   			aIsToBeAdded = true;
										aOriginalFragName = MenuBundle.getValue("YY_FRAG_TYPE");
										aFragName = (aFragName+"<FONT COLOR=\"#ff0000\">" + aFragNameStr );
							   		}
							   		break;
							   default:
							   	//None
					   		}//End - Switch 
					   	 }//End - IF
					   	 else
					   		/**
					   		 * For Cross Ring Glycosidic fragments, Fragment Selection Happens here.
					   		 */
					   		if ( aFragObjList.get( j ) instanceof CrossRingGlycosidicFragmentInfo )
					   		{
							   /** corresponds to Cross Ring Clevage type */
							   int                     aCRFragType;
							   
							   /** corresponds to Glycosidic clevage type */
							   int                     aGFragType;

					   			/**
					   			 * Get the cross ring clevage type and glycosidic clevage type 
					   			 * from cross ring fragment object
					   			 */
					   			aCRFragType = ( ( CrossRingGlycosidicFragmentInfo )aFragObjList.get( j ) ).getCRClvgeType();
					   			aGFragType = 
					   				( ( CrossRingGlycosidicFragmentInfo ) aFragObjList.get(j) ).getGlycosidicClvgeType();
					   			String aFragNameStr;
					   			aFragNameStr = 
					   				((CrossRingGlycosidicFragmentInfo ) aFragObjList.get( j )).getFragmentName();
					   			
					   			// cross ring clevage types: 21 = A, 22 = X
					   			switch( aAnnoFragType[ kk ] )
					   			{
							   case 15:
							   	
									// The cross ring code and the glycosidic code must both match,
									// for example index 15 needs A (21) together with Y (14).
									if( aCRFragType == 21 & 
										( ( aGFragType == 14 ) ) )
										{
											aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("AY_FRAG_TYPE");
										}
							   	break;
								   case 16:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 14 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
								   		}
								   	break;
								   case 17:
								   	
								   		if( aCRFragType == 21 &
								   			( aGFragType == 13 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("AZ_FRAG_TYPE");
								   		}
								   	break;
								   case 18:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 13 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XY_FRAG_TYPE");
								   		}
								   	break;
								   case 19:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 11 ) )
								   		{
								   			aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XB_FRAG_TYPE");
								   		}
								   	break;
								   case 20:
								   	
								   		if( aCRFragType == 22 &
								   			( aGFragType == 12 ) )
								   		{
											aIsToBeAdded = true;
											aOriginalFragName = MenuBundle.getValue("XC_FRAG_TYPE");
								   		}
								   	break;
								   default:
								   	//None
					   			}//End - Switch                  
					   			
					   			//Assiging to String
					   			aFragName = aFragName + 
					   						"<FONT COLOR=\"#0000ff\">" + 
					   						aFragNameStr;
					   		}
						   
					   // In sequence view the built name is replaced by every name stored for the
					   // undivided m/z, joined with ", ". For example a stored list of "y3" and
					   // "b2" gives "<FONT>y3, b2". With no stored list, the no-match title is
					   // used.
					   if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
					   {
							aFragName = "<FONT>";
							List aFragNamesList = 
								   ( List )itsMbyZChargeStateFragNameMap.get( aWithChargeStateMbyZ );
							if( aFragNamesList != null )
							{
								for( int aCount=0; aCount<aFragNamesList.size(); aCount++)
								{
									
									aFragName += ( String ) aFragNamesList.get( aCount );
									
									if( aCount != aFragNamesList.size() -1 )
									{
										aFragName += ", ";
									}
								}
							}
							else
							{
								aFragName = MenuBundle.getValue("NO_MATCH_TITLE");

							}
					   }
					   
					   if(aIsToBeAdded)
					   {
							   // Duplicates are detected on the whole string including the closing
							   // tag, so the same name with a different font color counts as a
							   // separate entry.
							   if(!aInnerList.contains( aFragName+"</FONT>" ) )
							   {
								   aInnerList.add( new String( aFragName+"</FONT>" ) );
								
								   // The ion type is recorded only when a new name is added, which
								   // keeps this list in step with the added names.
								   itsIonTypeList.add( aOriginalFragName );
								   
								   if( itsAnnoData.getPlotViewIndex() == FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
									   {
										   // This break leaves only the loop over fragment
										   // objects. In sequence view every match yields the same
										   // joined string, so the duplicate check keeps one entry
										   // per m/z.
										   break;
									   }
							   }
					   }
					   
				   }//End - for
				}
		   }
		   else
		   {
			   // An m/z with no fragment list still gets a placeholder name and ion type, so both
			   // lists keep an entry for it.
			   aInnerList.add( MenuBundle.getValue("NO_MATCH_TITLE") );
			   itsIonTypeList.add( MenuBundle.getValue("PECARSON_ION_TITLE") );
		   }
		   
		   // The map is keyed by the possibly divided m/z. In sequence view this is the value
		   // divided by the charge, not the input value.
		   itsMZFragListMap.put( aListMbyZ, aInnerList );
		   
		   aTempList.add( aInnerList );
		   
	   }
	   
		return aTempList;
		
	}
	
	/**
	 * This method will return the galmetia fragment type need to be plotted as per
	 * the selection on galmetia fragment type panel. 
	 * @return List - list of galmetia fragment types to be plotted.
	 */
	private List getGlyFragTypeSel( )
	{
		// The list is empty when no matching button or box is selected. It is also empty when the
		// selected type button is disabled.
		List<Integer> aList = new ArrayList();
		
		// fragment type indices: 1 = Y, 2 = B, 3 = C, 4 = Z,
		// 5 = BY, 6 = CZ, 7 = ZY, 8 = BZ, 9 = CY, 11 = ZZ, 12 = YY
		if( itsAnnoData.getPlotViewIndex() != FragmentAnnotationData.PLOT_VIEW_SEQUENCE )
		{
			// A type button counts only while it is both selected and enabled.
			if( itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled() )
			{
				// The All box adds B, C, Y and Z in the same order as the individual boxes below.
				if( itsGlyAllChkBox.isSelected() )
				{
					aList.add(2);
					aList.add(3);
					aList.add(1); 
					aList.add(4); 
				}
				else
				{
					if( itsBChkBox.isSelected() )
					{
						aList.add(2);
					}
					if( itsCChkBox.isSelected() )
					{
						aList.add(3);
					}
					if( itsYChkBox.isSelected() )
					{
						aList.add(1);
					}
					if( itsZChkBox.isSelected() )
					{
						aList.add(4);
					}
				}
			}
			else
			{
				// Pair types are read from radio buttons, so usually one is selected. All seven
				// are still checked in turn.
				if( itsGlyGlyRBttn.isSelected() && itsGlyGlyRBttn.isEnabled() )
				{
					if( itsZZRBttn.isSelected() )
					{
						aList.add(11);
					}
					if( itsYYRBttn.isSelected() )
					{
						aList.add(12);
					}
					if( itsBYRBttn.isSelected())
					{
						aList.add(5);
					}
					if( itsCZRBttn.isSelected())
					{
						aList.add(6);
					}
					if( itsZYRBttn.isSelected())
					{
						aList.add(7);
					}
					if( itsBZRBttn.isSelected())
					{
						aList.add(8);
					}
					if( itsCYRBttn.isSelected())
					{
						aList.add(9);
					}
				}
			}
		}
		else
		{
			// Sequence view reads the per-fragment radio buttons rather than the check boxes and
			// never offers the pair types.
			if( itsGlyRBttn.isSelected() && itsGlyRBttn.isEnabled() )
			{
				if( itsBRBttn.isSelected() )
				{
					aList.add(2);
				}
				if( itsCRBttn.isSelected() )
				{
					aList.add(3);
				}
				if( itsYRBttn.isSelected() )
				{
					aList.add(1);
				}
				if( itsZRBttn.isSelected() )
				{
					aList.add(4);
				}
			}
		}
		
		return aList;
	}
	
}
