package com.braderen.glycomics.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Changing serialVersionUID or field types breaks reading previously serialized instances.
 */
public class FragmentInfo implements Serializable {
	static final long serialVersionUID = -3892839188496636876L;
	public double itsMbyZ;
	public double itsMass;
	public String itsFragmentName;
	/**
	 * Starts empty, but setNGOCLossList can replace it with null.
	 */
	private List itsNGOCLossList = new ArrayList();
	
	private double itsMassIncludingRE;
	// Fragment ID.
    protected int itsFrag_ID = 0;
    protected int itsFrag_Type;
    
/**
     * Returns the value of the itsFragmentName property.
     *
     * @return The value of the itsFragmentName property.
     */    public String getFragmentName() {
        return itsFragmentName;
    }

    public void setFragmentName(String theFragmentName) {
        itsFragmentName = theFragmentName;
    }

    /**
     * Returns the value of the itsMass property.
     *
     * @return The value of the itsMass property.
     */
    public double getMass() {
        return itsMass;
    }

    /**
     * Returns the value of the itsMbyZ property.
     *
     * @return The value of the itsMbyZ property.
     */
    public double getMbyZ() {
        return itsMbyZ;
    }



	public List getNGOCLossList() {
		return itsNGOCLossList;
	}


	public void setNGOCLossList(List theNGOCLossList) {
		itsNGOCLossList=theNGOCLossList;
	}




	   /** 
     * Method to Get the value of Fragment ID.
     *  
     *  @return itsFrag_ID - the value of Fragment ID.
     */
    public  int getFragID() 
    {
	return itsFrag_ID;
    }//end of method
    

	   /** 
     * Method to Set the value of Fragment ID.
     * 
 	 * @param theFrag_ID - the new value of Fragment ID.
	 */
	public void setFrag_ID(int theFrag_ID) 
	{
		this.itsFrag_ID=theFrag_ID;
	}//end of method
	

	   /** 
     * Method to Get the value of Fragment Type.
     *  
     *  @return itsFrag_Type - the value of Fragment Type.
     */
    public  int getFragType() 
    {
	return itsFrag_Type;
    }//end of method
    
	/** 
     * Method to Set the value of Fragment Type.
     * 
 	 * @param theFrag_Type - the new value of Fragment Type.
	 */
	public void setFrag_Type(int theFrag_Type ) 
	{
		this.itsFrag_Type=theFrag_Type;
	}//end of method
	/**
	 * The name and m/z are separated by a line break, so labels built from this span two lines.
	 */
	public String toString()
	{
		return itsFragmentName+" \n"+itsMbyZ;
	}
	
	public void setMassIncludingRE(double theMassIncludingRE) {
		itsMassIncludingRE = theMassIncludingRE;
	}
	
	/**
	 * Values of zero or below count as unset, so the plain mass is returned; for example 0 falls
	 * back to itsMass, while 512.3 is returned as is.
	 */
	public double getMassIncludingRE() {
		if(itsMassIncludingRE>0){
		return itsMassIncludingRE;
		}else{
			return itsMass;
		}
	}
}
