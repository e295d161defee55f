/*
 * Integer codes that say which part of a monomer shape receives the fill colour; COMPLETE (0)
 * means the whole shape is filled.
 */
package com.braderen.glycomics.drawMonomers.data;

public interface IMonosFillPosParameter
{
	int COMPLETE	        	= 0;
	int UPPER_TRIANGLE	    	= 1;
	int LOWER_TRIANGLE		= 2; 
	int RIGHT_TOP_TRIANGLE		= 3;
	int RIGHT_TRIANGLE      	= 4;
	int LEFT_TRAINGLE       	= 5;
	int TOP_LEFT    		    = 6;
	int TOP_RIGHT      		    = 7;
	int BOTTOM_LEFT     		= 8;
	int  BOTTOM_RIGHT       	= 9;
	int  LEFT_TRAINGLE_HALF_RIGHT  = 10;
	int  UPPER_TRIANGLE_HALF_LOWER = 11;
	int  LOWER_TRIANGLE_HALF_TOP   = 12;
	
}
