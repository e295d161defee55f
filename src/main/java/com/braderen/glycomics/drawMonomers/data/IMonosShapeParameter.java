package com.braderen.glycomics.drawMonomers.data;

/**
 * Shape codes start at 1, so the -1 default in DrawMonomerDetails matches none of them.
 */
public interface IMonosShapeParameter {
	
	/* Each monomer must have a valid
	 * Shape associated with it. All Shapes 
	 * are listed below */
	 
	 int SHAPE_HEXOSE	 	=	1;
	 int SHAPE_PENTOSE	 	=	2;
	 int SHAPE_CIRCLE		=	3;
	 int SHAPE_TRIANGLE	 	=	4;
	 int SHAPE_SQUARE	 	=	5;
	 int SHAPE_RHOMBUS	 	=	6;
	 int SHAPE_STAR	   	 	=	7;
	 int SHAPE_HEPTOSE	 	=	8;
}
