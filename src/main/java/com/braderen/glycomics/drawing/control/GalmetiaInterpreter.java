package com.braderen.glycomics.drawing.control;

import com.braderen.glycomics.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.data.GalmetiaNodeInfo;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.drawing.data.ChemConteiner;
import com.braderen.glycomics.drawing.data.Connection;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import com.braderen.glycomics.drawing.utility.exception.IllegalFormatException;
import com.braderen.glycomics.drawing.utility.exception.UnmatchedChemConteiner;

public class GalmetiaInterpreter implements ChemObjectInterpreter {

	/**
	 * This static field is overwritten on every interpretGalmetia call, so concurrent calls share
	 * and clobber it.
	 */
	public static StructureInfoDetail itsStructureInfoDetailObj; 

	/**
	 * Builds a Galmetia by adding every node as a Unit and then every edge as a Connection. The
	 * order matters because connections refer to nodes added earlier.
	 */
	public static Galmetia interpretGalmetia( StructureInfoDetail theStructureInfoDetailObj ) throws IllegalFormatException {

		itsStructureInfoDetailObj 	= theStructureInfoDetailObj ;

		Galmetia				theGalmetiaObj = new Galmetia() ;
		
		try
		{
			int i = -1 ;
			
			for(i = 0 ; i < itsStructureInfoDetailObj.getNodeInfoList().size()  ; i++)
			{
				GalmetiaNodeInfo aGalmetiaNodeInfo = (GalmetiaNodeInfo)itsStructureInfoDetailObj.getNodeInfoList().get(i);

				Unit		aUnit				= new Unit( theGalmetiaObj , aGalmetiaNodeInfo.getNodeName() , 
															aGalmetiaNodeInfo.getXCoordinate() , 
															aGalmetiaNodeInfo.getYCoordinate() ,
															aGalmetiaNodeInfo.getMassLoss_Type()	
													   ) ;
				
				aUnit.setUnitNo(aGalmetiaNodeInfo.getNodeNo());
				theGalmetiaObj.addUnit( aUnit );
			}

			for (i = 0 ; i < itsStructureInfoDetailObj.getEdgeInfoList().size() ; i++)
			{
				String aLeftAnnomericType = ((GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getLeftAnnomericType();
				// A value of "0" means "not given" and becomes empty, so the link label keeps only
				// the parts that were given, for example "a" and "0" gives "a".
				if (aLeftAnnomericType.equals("0")) aLeftAnnomericType = "";
				
				String aLeftCarbonNo = ((GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getLeftCarbonNo();
				if (aLeftCarbonNo.equals("0")) aLeftCarbonNo = "";
				
				String aRightAnnomericType = ((GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getRightAnnomericType();
				if (aRightAnnomericType.equals("0")) aRightAnnomericType = "";
				
				String aRightCarbonNo = ((GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getRightCarbonNo();
				if (aRightCarbonNo.equals("0")) aRightCarbonNo = "";
				
				
				// Each link label is the anomeric type followed by the carbon number, for example
				// "b" and "4" gives "b4".
				Connection 	aConnectionObj = 
					new Connection(
							theGalmetiaObj , 
							((GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getLeftNode() , 
							aLeftAnnomericType + aLeftCarbonNo ,
							( (GalmetiaEdgeInfo)itsStructureInfoDetailObj.getEdgeInfoList().get(i)).getRightNode() , 
							aRightAnnomericType + aRightCarbonNo 
					);
				
				theGalmetiaObj.addConnection( aConnectionObj );
			}
			
		}
		catch( IllegalFormatException ife )
		{
			// A format error clears the result and is rethrown to the caller.
			ife.printStackTrace();
			theGalmetiaObj = null ;
			throw ife;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// Any other exception is only printed and leaves the galmetia null, so the unit check
			// below throws a NullPointerException.
			theGalmetiaObj = null ;
		}
		
		// A structure with no nodes is rejected even if it has edges.
		if( theGalmetiaObj.getUnitNum() == 0 )
		{
			throw new IllegalFormatException("No GALMETIA element exists.");
		}

		return theGalmetiaObj ;
	}

	public ChemConteiner interpret(ChemConteiner theChemConteinerObj)
		throws UnmatchedChemConteiner, IllegalFormatException {
		// This instance method always returns null; the static interpretGalmetia does the real work.
		return null;
	}
}
