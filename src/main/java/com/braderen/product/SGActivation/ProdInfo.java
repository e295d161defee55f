package com.braderen.product.SGActivation;

/**
 * Class containing the information related to a product which has
 * to be passed to product activation API. This can include information
 * like e-mail id, registration key, activation mode, or any other related
 * information. This may vary in of one to more attributes of this class.  
 * 
 *
 */
public final class ProdInfo {
	
	
}
