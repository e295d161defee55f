package com.braderen.product.SMActivation;

/**
 * This  class contains the default constants which are being used by 
 * the product.
 * 
 * 
 *
 */
public class ProductConstants {
	
	/**
	 * This defines the mode of Product.
	 */
	public static final String DEMOMODE = "DEMO";

	/**
	 * This defines the mode of Product.
	 */
	public static final String FULLACTIVATION = "ACT";

	/**
	 * This defines the mode of Product.
	 */
	public static final String TIMEACTIVATION = "EVAL";
	
	/**
	 * Mode string of the same kind as DEMO, EVAL and ACT; intializeProductInformation maps
	 * PApplication.MODE only to those three.
	 */
	public static final String BONUSACTIVATION = "BVAL";

	/**
	 * This defines the mode of Product.
	 */
	public static final String ACTIVATIONERROR = "ERROR";
}
