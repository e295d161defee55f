package com.braderen.glycomics.parser.data;

/**
 * Not Serializable, unlike the other data classes here; a PeptideInfo holding these in its
 * modification list cannot be serialized.
 */
public class ProteinModificationInfo 
{
	private String itsDescription = "";
	
	private int itsPosition;
	
	private double itsMass;

	
	/**
	 * @return the itsDescription
	 */
	public String getDescription() {
		return itsDescription;
	}
	/**
	 * @param theDescription the itsDescription to set
	 */
	public void setDescription(String theDescription) {
		this.itsDescription = theDescription;
	}
	/**
	 * @return the itsPosition
	 */
	public int getPosition() {
		return itsPosition;
	}
	/**
	 * @param thePosition the itsPosition to set
	 */
	public void setPosition(int thePosition) {
		this.itsPosition = thePosition;
	}
	/**
	 * @return the itsMass
	 */
	public double getMass() {
		return itsMass;
	}
	/**
	 * @param theMass the itsMass to set
	 */
	public void setMass(double theMass) {
		this.itsMass = theMass;
	}
	
	/**
	 * Starts with a newline, so several entries appended one after another, as
	 * PeptideInfo.toString does, each begin on a line of their own.
	 */
	public String toString()
	{
		StringBuilder aSB = new StringBuilder();
		aSB.append("\nDescription : ").append(this.itsDescription).append("\n")
		.append("Position : ").append(this.itsPosition).append("\n")
		.append("Mass : ").append(this.itsMass);

		return aSB.toString();
		
	}
}
