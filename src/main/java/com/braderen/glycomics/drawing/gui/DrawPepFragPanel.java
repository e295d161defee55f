/*
 * Renders a peptide fragment as a compact one-line text strip on a white Swing panel. It shows the
 * fragment's first and last residues, "..." for skipped stretches, and glycosylation site residues
 * in colour, each with a red label from MenuBundle and a short black tick above it. The
 * constructors store the residue array, the 1-based site position(s) and the fragment type, and
 * parse the fragment length ("level") out of the fragment name. paintComponent clears and
 * optionally scales the canvas, then uses the two-site renderer when the array constructor was
 * used and the single-site renderer otherwise. Each renderer leaves its final pen position in
 * itsMaxX/itsMaxY, from which paintComponent builds the clip rectangle that the getters report
 * after a paint.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.product.data.MenuBundle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * The Class DrawPepFragPanel.
 */
public class DrawPepFragPanel extends JPanel { 

    /** The its site of glycosylation. */
    private int itsSiteOfGlycosylation=0;
    
    /** The its siteof glycosylation arr. */
    private int[] itsSiteofGlycosylationArr;
    
    /** The its second site of glycosylation. */
    private int itsSecondSiteOfGlycosylation=0;
    
    /** The its fragment name. */
    private String itsFragmentName;
    
    /** The its frag type. */
    private int itsFragType= -1;
    
    /** The its amino acids array. */
    private char[] itsAminoAcidsArray;
    
    /** The its level. */
    private int itsLevel=0;
    
    /** The its x_ factor. */
    private double itsX_FACTOR=1.00;
    
    /** The its y_ factor. */
    private double itsY_FACTOR=1.00;
    
    /** The its is to be scaled. */
    private boolean itsIsToBeScaled=false;
	
    /** The its max x. */
    private int itsMaxX = 0;
    
    /** The its max y. */
    private int itsMaxY = 0;
    
    /** The its clip rect. */
    private Rectangle itsClipRect = new Rectangle();
	
    /**
     * Instantiates a new draw pep frag panel.
     *
     * @param theAminoAcidsArray the the amino acids array
     * @param theSiteOfGlycosylation the the site of glycosylation
     * @param theFragmentName the the fragment name
     * @param theFragType the the frag type
     */
    public DrawPepFragPanel(char[] theAminoAcidsArray , int theSiteOfGlycosylation , String theFragmentName , int theFragType){
        super.setBackground(Color.white);
        itsSiteOfGlycosylation = theSiteOfGlycosylation;
        itsFragmentName=theFragmentName;
        itsFragType =theFragType;
        itsAminoAcidsArray = theAminoAcidsArray;
		// The name is made to begin with "<html>", so the fixed offset 12 used below counts from
		// that prefix; a null name throws NullPointerException here.
		if(!itsFragmentName.startsWith("<html>"))
		itsFragmentName="<html>"+itsFragmentName;
        // Type -1 marks a fragment without a level, and itsLevel then stays 0. Any other type
        // needs "</sub>" somewhere after index 12 with only an integer in between, or substring
        // throws StringIndexOutOfBoundsException or parseInt throws NumberFormatException.
        if(itsFragType !=-1){ 
			
		// the level is the number between index 12 and the closing </sub> tag
		String aLevelStr = itsFragmentName.substring(12,itsFragmentName.indexOf("</sub>"));
		// itsLevel is the fragment length in residues: type 1 ends at residue itsLevel counted
		// from the start, and type 2 begins itsLevel residues before the end.
		itsLevel = Integer.parseInt(aLevelStr);
        }
    }
  
	/**
	 * Instantiates a new draw pep frag panel.
	 *
	 * @param theAminoAcidsArray the the amino acids array
	 * @param theSiteOfGlycosylationArr the site of glycosylation arr
	 * @param theFragmentName the the fragment name
	 * @param theFragType the the frag type
	 */
    public DrawPepFragPanel(char[] theAminoAcidsArray , int[] theSiteOfGlycosylationArr , String theFragmentName , int theFragType){
        super.setBackground(Color.white);
		// A non-null array is what makes paintComponent choose the two-site renderer, even when it
		// holds only one site.
		itsSiteofGlycosylationArr = theSiteOfGlycosylationArr;
        // An empty array throws ArrayIndexOutOfBoundsException here; with one element the second
        // site stays 0, and the renderers then skip all second-site drawing.
        itsSiteOfGlycosylation = itsSiteofGlycosylationArr[0];
		if(itsSiteofGlycosylationArr.length > 1){
			
			itsSecondSiteOfGlycosylation = itsSiteofGlycosylationArr[1];
		}
    	itsFragmentName=theFragmentName;
        itsFragType =theFragType;
        itsAminoAcidsArray = theAminoAcidsArray;
		if(!itsFragmentName.startsWith("<html>"))
		itsFragmentName="<html>"+itsFragmentName;
        // Same level parsing and failure rules as the single-site constructor.
        if(itsFragType !=-1){
		String aLevelStr = itsFragmentName.substring(12,itsFragmentName.indexOf("</sub>"));
		itsLevel = Integer.parseInt(aLevelStr);
        }
       
    }
    
    /* (non-Javadoc)
 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
 */
@Override
public void paintComponent(Graphics theG){
        
        super.paintComponent(theG);
        Graphics2D g = (Graphics2D)theG;
        g.setBackground(new Color(255, 255, 255)); 
        Color aOriginalColor = g.getColor();
        // The clear covers a fixed 600 by 800 area in the white set just above, regardless of the
        // panel's actual size.
        g.clearRect(0 , 0 , 600,800);
        // Scaling is applied before drawing, so itsMaxX/itsMaxY and the clip rectangle stay in
        // unscaled coordinates; the factors have no effect while the flag is false.
        if(itsIsToBeScaled)
        g.scale(itsX_FACTOR,itsY_FACTOR);
        if(itsSiteofGlycosylationArr != null){
			drawPepStringForTwoGSite(g);
		}else{
        	drawPepStringForSingleGSite(g);
        }
        g.setColor(aOriginalColor);
       // The rectangle pads the last pen position by 8 px right and 2 px down; it is rebuilt on
       // each paint, so before the first paint it is an empty Rectangle.
       itsClipRect= new Rectangle(0,0,itsMaxX+8,itsMaxY+2);
    }
    
    //If there is a single glycosylation site
    /**
     * Draw pep string for single g site.
     *
     * @param theG2D the g2 d
     */
    private void drawPepStringForSingleGSite(Graphics2D theG2D){
        // aDrawX/aDrawY start at 0 and end as the last pen position; a type other than 1 or 2
        // draws nothing and leaves both at 0. aLastAmonia is never read in this method.
        int aDrawX=0 ,  aDrawY = 0;
        Graphics2D g = theG2D;
        int aLastAmonia = -1;
        Color aOriginalColor = g.getColor(); 
            // Type 1 is a prefix fragment: residues 1 to itsLevel, drawn left to right from the
            // start of the sequence.
            if( itsFragType==1){ 
                // The site lies inside the prefix only when itsLevel reaches it; otherwise the
                // else branch draws a plain strip with no label.
                if(itsLevel >=  itsSiteOfGlycosylation){
                // For example, with site 5 and level 7 the first residue plus "..." goes at x=5,
                // the blue site residue at x=21, its label at (21,10) and the tick at x=24 from y
                // 12 to 19, leaving the pen at 26.
                if(itsSiteOfGlycosylation > 2){
                    aDrawX=5;
                    aDrawY=30;
                    g.drawString(itsAminoAcidsArray[0]+"...",aDrawX,aDrawY);
                    //glycosylation site 
                    g.setColor(Color.blue);
                    aDrawX+=16;
                    g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
                    g.setColor(Color.red);
                    g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
                    g.setColor(Color.black);
                    aDrawX+=3;
                    g.drawLine( aDrawX , 12+0 , aDrawX , 19 + 0);
                    aDrawX+=2;
                }else{
                    // Sites 1 and 2 need no "...". For site 1 the first residue is itself the blue
                    // site at x=5. For site 2 the first residue is drawn at x=0 and the blue site
                    // at x=8.
                    aDrawY=30;
                    if(itsSiteOfGlycosylation == 1){
			g.setColor(Color.blue);
                        aDrawX = 5;
		    } 
                    g.drawString(""+itsAminoAcidsArray[0],aDrawX,aDrawY);
                    if(itsSiteOfGlycosylation == 2){
			g.setColor(Color.blue);
                        aDrawX = 8;
		    }
                    // For site 1 the site residue was already drawn as the first residue, so it is
                    // not drawn again.
                    if(itsSiteOfGlycosylation != 1){ 
                    g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
                    }
                    g.setColor(Color.red);
                    g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
                    g.setColor(Color.black);
                    g.drawLine( aDrawX + 3 , 12+0 , aDrawX + 3 , 19 + 0);
                    
                }//inner else
                // Tail after the site: a gap of two or more residues gets "..." before the last
                // residue, a gap of one draws the last residue directly, and zero (the site is the
                // last residue) draws nothing more. Continuing the example, 7 - 5 = 2, so "..."
                // plus residue 7 go at x=31 and the pen ends at 41.
                if((itsLevel - itsSiteOfGlycosylation) > 1){ 
                     aDrawX += 5;
                     g.drawString("..."+itsAminoAcidsArray[itsLevel-1],aDrawX,aDrawY);
                     aDrawX+=10;
                 }else if((itsLevel - itsSiteOfGlycosylation) == 1){
                     aDrawX += 8;
                     g.drawString(""+itsAminoAcidsArray[itsLevel -1],aDrawX,aDrawY);
                     aDrawX+=8;
                 }
                }else{
                     // Site outside the prefix: first residue, "..." only when a residue is
                     // skipped (level above 2), then the last residue unless the fragment is a
                     // single residue. Level 4 puts these at x = 5, 11 and 19, with the pen ending
                     // at 27.
                     aDrawX=5;
                     aDrawY=30;
                     g.drawString(""+itsAminoAcidsArray[0],aDrawX,aDrawY);
                    if(itsLevel > 2){
                        aDrawX+=6;
                    g.drawString("...",aDrawX,aDrawY);
                    }
                    if(itsLevel!=1){
                    aDrawX+=8;
                    g.drawString(""+itsAminoAcidsArray[itsLevel -1],aDrawX,aDrawY);
                    aDrawX+=8;
                    }
                }
            }
                
                // Type 2 is a suffix fragment: it starts at 0-based index aSeqLength - itsLevel
                // and ends at the last residue of the sequence.
                if( itsFragType==2){
			int aSeqLength = itsAminoAcidsArray.length; 
                        boolean aIsSiteOfGlyDrawn=false;
			// Stays -1 when the site lies outside the fragment, which suppresses the galmetia label
			// and tick below.
			int aSiteOfGlyXCoord=-1;//start point for line
                        aDrawX=5;
                        aDrawY=30;
 			// The site is the last residue of the whole sequence, so it always falls inside the
 			// suffix; for level 1 it is the only residue and is drawn blue at x=5.
 			if(aSeqLength == itsSiteOfGlycosylation){
				if(itsLevel==1){
					g.setColor(Color.blue);
					aSiteOfGlyXCoord=aDrawX;
				}
				g.drawString(""+itsAminoAcidsArray[aSeqLength-itsLevel],aDrawX,aDrawY);
				if(itsLevel!=1){
						aDrawX+=6;
						if(itsLevel > 2){
							 g.drawString("...",aDrawX,aDrawY);
							 aDrawX+=8;
						}
							g.setColor(Color.blue);
							g.drawString(""+itsAminoAcidsArray[aSeqLength -1],aDrawX,aDrawY);
							aSiteOfGlyXCoord=aDrawX;
							aDrawX+=8;
				}
			}else{ 	
				// The site is the fragment's own first residue (1-based aSeqLength - itsLevel +
				// 1): it is drawn blue in place and flagged so it is not drawn again below.
				if((aSeqLength - itsLevel+1) == itsSiteOfGlycosylation){
					g.setColor(Color.blue);
                                        aIsSiteOfGlyDrawn=true;
					aSiteOfGlyXCoord=aDrawX;
				}
				g.drawString(""+itsAminoAcidsArray[aSeqLength-itsLevel],aDrawX,aDrawY);
				// The site is inside the suffix when its position is past aSeqLength - itsLevel.
				// For example, length 10, level 4, site 8: the fragment starts at position 7, and
				// 6 < 8 moves x to 10. Position 8 is the second residue, so no "..." is drawn, and
				// the site goes blue at x=15.
				if((aSeqLength - itsLevel) < itsSiteOfGlycosylation){
					aDrawX+=5;
					  if(!aIsSiteOfGlyDrawn){
                                              if((aSeqLength - itsLevel+2)!= itsSiteOfGlycosylation){
                                                        aDrawX+=5;
                                                        g.setColor(aOriginalColor);
                                                        g.drawString("...",aDrawX,aDrawY);
                                                  }
                                                  g.setColor(Color.blue);
                                                  aDrawX+=5;
                                                  aSiteOfGlyXCoord=aDrawX;
                                                  g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
					  } 
				} 
			g.setColor(aOriginalColor);
//beginning 3 dots
				if((itsSiteOfGlycosylation != aSeqLength) && (itsSiteOfGlycosylation != (aSeqLength -1 ))) {
					if(itsLevel > 2){
						aDrawX+=8;
						g.drawString("...",aDrawX,aDrawY);
					}
				}
                                // A one-residue suffix has already drawn its only residue above.
                                if(itsLevel!=1){
				aDrawX+=8;
                                g.drawString(""+itsAminoAcidsArray[aSeqLength -1],aDrawX,aDrawY);
				aDrawX+=8;
				}
		                g.setColor(aOriginalColor);
			}
//Line is drawn on the glycosylation site 
			if(aSiteOfGlyXCoord!=-1){
                           g.setColor(Color.red);
                           g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aSiteOfGlyXCoord,10);
                           g.setColor(Color.black);
                           g.drawLine( aSiteOfGlyXCoord + 3 , 12+0 , aSiteOfGlyXCoord + 3 , 19 + 0);
			}
        }
		// itsMaxY ends as 30, the text baseline, whenever type 1 or 2 drew something, and 0 for
		// any other type.
		itsMaxX=aDrawX;
        itsMaxY=aDrawY;
     }
    
   /**
    * Draw pep string for two g site.
    *
    * @param theG2D the g2 d
    */
    private void drawPepStringForTwoGSite(Graphics2D theG2D){
        int aDrawX=0 ,  aDrawY = 0;
        Graphics2D g = theG2D;
        // aLastAmonia holds the second site's position once that site is drawn, and the tail
        // checks compare it with itsLevel.
        int aLastAmonia = -1;
        Color aOriginalColor = g.getColor(); 
            if( itsFragType==1){ 
                // No site falls inside the prefix: itsLevel is below the first site and, when a
                // second site exists, below that too. This draws the same plain strip as the
                // single-site renderer.
                if( itsLevel < itsSiteOfGlycosylation && (itsSiteofGlycosylationArr.length < 2 || itsLevel < itsSecondSiteOfGlycosylation)  ){
                     aDrawX=5;
                     aDrawY=30;
                     g.drawString(""+itsAminoAcidsArray[0],aDrawX,aDrawY);
                    if(itsLevel > 2){
                        aDrawX+=6;
                    g.drawString("...",aDrawX,aDrawY);
                    }
                    if(itsLevel!=1){
                    aDrawX+=8;
                    g.drawString(""+itsAminoAcidsArray[itsLevel -1],aDrawX,aDrawY);
                    aDrawX+=8;
                    }
                }else{
                // The first site is drawn with the same two layouts as in the single-site case,
                // tested in the opposite order.
                if(itsSiteOfGlycosylation <= 2){
                    aDrawY=30;
                    if(itsSiteOfGlycosylation == 1){
			g.setColor(Color.blue);
                        aDrawX = 5;
		    } 
                    g.drawString(""+itsAminoAcidsArray[0],aDrawX,aDrawY);
                    if(itsSiteOfGlycosylation == 2){
			g.setColor(Color.blue);
                        aDrawX = 8;
		    }
                    if(itsSiteOfGlycosylation != 1){ 
                    g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
                    }
                    g.setColor(Color.red);
                    g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
                    g.setColor(Color.black);
                    g.drawLine( aDrawX + 3 , 12+0 , aDrawX + 3 , 19 + 0);
                    // When the second site will also be drawn, 5 px more separate it from the
                    // first site's tick.
                    if(itsSecondSiteOfGlycosylation > 2 && itsSecondSiteOfGlycosylation <= itsLevel){
                        aDrawX+=5;
                    }
                }else{
                     aDrawX=5;
                     aDrawY=30;
                     g.drawString(itsAminoAcidsArray[0]+"...",aDrawX,aDrawY);
                    //glycosylation site 
                    g.setColor(Color.blue);
                    aDrawX+=16;
                    g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
                    g.setColor(Color.red);
                    g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
                    g.setColor(Color.black);
                    aDrawX+=3;
                    g.drawLine( aDrawX , 12+0 , aDrawX , 19 + 0);
                    aDrawX+=2;
                }
                        // The second site is drawn only when it lies past position 2 and within
                        // the prefix. It is blue, prefixed with "..." unless it directly follows
                        // the first site, and gets the SECOND label and a tick at the advanced x.
                        // With sites 5 and 9 the pen moves from 26 to 31 for "..." plus residue 9,
                        // then to 46 for the label and tick, ending at 51.
                        if(itsSecondSiteOfGlycosylation > 2 && itsSecondSiteOfGlycosylation <= itsLevel){
                            aLastAmonia = itsSecondSiteOfGlycosylation;
                            g.setColor(Color.blue);
                            aDrawX+=5;
                            if((itsSecondSiteOfGlycosylation - itsSiteOfGlycosylation) == 1){
                                g.drawString(""+itsAminoAcidsArray[itsSecondSiteOfGlycosylation-1],aDrawX,aDrawY);
                                aDrawX+=3;
                            }else{
                                g.drawString("..."+itsAminoAcidsArray[itsSecondSiteOfGlycosylation-1],aDrawX,aDrawY);
                                aDrawX+=15;
                            }
                            g.setColor(Color.red);
                            g.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
                            g.setColor(Color.black);
                            g.drawLine( aDrawX , 12+0 , aDrawX , 19 + 0);
                            aDrawX+=5;
                        }                   
                // With two sites the tail gap is measured from the second site. Otherwise, or when
                // the second site lies beyond the prefix (the difference is then zero or
                // negative), it is measured from the first site. A gap above 1 gets "..." and the
                // last residue; a gap of 1 gets the last residue alone.
                if(itsSiteofGlycosylationArr!=null && itsSiteofGlycosylationArr.length > 1 && (itsLevel - itsSecondSiteOfGlycosylation) >  1){ 
                    if(aLastAmonia != itsLevel){
                        aDrawX += 5;
                        g.drawString("..."+itsAminoAcidsArray[itsLevel-1],aDrawX,aDrawY);
                        aDrawX+=10;
                    }
                 }else if(itsSiteofGlycosylationArr!=null && itsSiteofGlycosylationArr.length > 1 && (itsLevel - itsSecondSiteOfGlycosylation) == 1){
                     if(aLastAmonia != itsLevel){
                     g.drawString(""+itsAminoAcidsArray[itsLevel -1],aDrawX,aDrawY);
                     aDrawX+=8;
                     }
                 }else if( (itsLevel - itsSiteOfGlycosylation) >  1){
                    if(aLastAmonia != itsLevel){
                        aDrawX += 5;
                        g.drawString("..."+itsAminoAcidsArray[itsLevel-1],aDrawX,aDrawY);
                        aDrawX+=10;
                    }
                 }else if( (itsLevel - itsSiteOfGlycosylation) ==  1){
                     if(aLastAmonia != itsLevel){
                     aDrawX+=8;
                     g.drawString(""+itsAminoAcidsArray[itsLevel -1],aDrawX,aDrawY);
                     aDrawX+=8;
                     }
                 }
                }
            }
                
                // Same suffix layout as the single-site renderer, extended for a second site.
                if( itsFragType==2){
			int aSeqLength = itsAminoAcidsArray.length; 
                        boolean aSecondSiteofGlyan=false;
                        boolean aIsSiteOfGlyDrawn=false;
			int aSiteOfGlyXCoord=-1;//start point for line
                        aDrawX=5;
                        aDrawY=30;
 			 		if(aSeqLength == itsSiteOfGlycosylation){
				if(itsLevel==1){
					g.setColor(Color.blue);
					aSiteOfGlyXCoord=aDrawX;
				}
				g.drawString(""+itsAminoAcidsArray[aSeqLength-itsLevel],aDrawX,aDrawY);
				if(itsLevel!=1){ 
						aDrawX+=6;
						if(itsLevel > 2){
							 g.drawString("...",aDrawX,aDrawY);
							 aDrawX+=8;
						}
							g.setColor(Color.blue);
							g.drawString(""+itsAminoAcidsArray[aSeqLength -1],aDrawX,aDrawY);
							aSiteOfGlyXCoord=aDrawX;
							aDrawX+=8;
				}
			}else{
				//first site of glycosylation 	
				if((aSeqLength - itsLevel+1) == itsSiteOfGlycosylation){
					g.setColor(Color.blue);
                                        aIsSiteOfGlyDrawn=true;
					aSiteOfGlyXCoord=aDrawX;
				}
				//second site of glycosylation
				
				if(itsSiteofGlycosylationArr!=null && itsSiteofGlycosylationArr.length > 1 && (aSeqLength - itsLevel+1) == itsSecondSiteOfGlycosylation ){
					aSecondSiteofGlyan=true;
				}
				
				if(!aSecondSiteofGlyan)
				g.drawString(""+itsAminoAcidsArray[aSeqLength-itsLevel],aDrawX,aDrawY);
				if((aSeqLength - itsLevel) < itsSiteOfGlycosylation){
					aDrawX+=5;
					  if(!aIsSiteOfGlyDrawn){
                                              if((aSeqLength - itsLevel+2)!= itsSiteOfGlycosylation){
                                                        aDrawX+=5;
                                                        g.setColor(aOriginalColor);
                                                        g.drawString("...",aDrawX,aDrawY);
                                                  }
                                                  g.setColor(Color.blue);
                                                  aDrawX+=5;
                                                  aSiteOfGlyXCoord=aDrawX;
                                                  g.drawString(""+itsAminoAcidsArray[itsSiteOfGlycosylation-1],aDrawX,aDrawY);
					  }       
				}
				// A second site inside the suffix is drawn in red 14 px after the current pen,
				// with its own label and a tick 3 px to its right.
				if(itsSiteofGlycosylationArr!=null && itsSiteofGlycosylationArr.length > 1){
					if((aSeqLength - itsLevel) < itsSecondSiteOfGlycosylation){
						aDrawX+=14;
						g.setColor(Color.red);
						g.drawString(""+itsAminoAcidsArray[itsSecondSiteOfGlycosylation-1],aDrawX,aDrawY);
						g.drawString(MenuBundle.getValue("SECOND_GALMETIA_CHART_REPRESENTATION"),aDrawX,10);
						g.setColor(Color.black);
						g.drawLine( aDrawX + 3 , 12+0 , aDrawX + 3 , 19 + 0);
					}
				}
                        		
			g.setColor(aOriginalColor);
//beginning 3 dots
				if((itsSiteOfGlycosylation != aSeqLength) && (itsSiteOfGlycosylation != (aSeqLength -1 )) && (itsSecondSiteOfGlycosylation != aSeqLength)) {
					if(itsLevel > 2){
						aDrawX+=8;
						g.drawString("...",aDrawX,aDrawY);
					}
				}
                                // A second site at the last residue was already drawn in red
                                // above, so the last residue is not repeated.
                                if(itsLevel!=1 && itsSecondSiteOfGlycosylation != aSeqLength){
				aDrawX+=8;
                                g.drawString(""+itsAminoAcidsArray[aSeqLength -1],aDrawX,aDrawY);
				aDrawX+=8;
				}
		                g.setColor(aOriginalColor);
			}
//Line is drawn on the glycosylation site 
			if(aSiteOfGlyXCoord!=-1){
                           g.setColor(Color.red);
                           g.drawString(MenuBundle.getValue("GALMETIA_CHART_REPRESENTATION"),aSiteOfGlyXCoord,10);
                           g.setColor(Color.black);
                           g.drawLine( aSiteOfGlyXCoord + 3 , 12+0 , aSiteOfGlyXCoord + 3 , 19 + 0);
			}
        }
		// As in the single-site renderer, these hold the final pen position, with y at 30 whenever
		// type 1 or 2 drew.
		itsMaxX=aDrawX;
        itsMaxY=aDrawY;
     }
    
     
    
    /**
     * Gets the x_ factor.
     *
     * @return the x_ factor
     */
    public double getX_FACTOR() {
        // The factor is applied in paintComponent only while isToBeScaled is true.
        return itsX_FACTOR;
    }

    /**
     * Sets the x_ factor.
     *
     * @param theX_FACTOR the new x_ factor
     */
    public void setX_FACTOR(double theX_FACTOR) {
        // The new factor takes effect at the next paint; this setter does not request a repaint.
        itsX_FACTOR = theX_FACTOR;
    }

    /**
     * Gets the y_ factor.
     *
     * @return the y_ factor
     */
    public double getY_FACTOR() {
        return itsY_FACTOR;
    }

    /**
     * Sets the y_ factor.
     *
     * @param theY_FACTOR the new y_ factor
     */
    public void setY_FACTOR(double theY_FACTOR) {
        itsY_FACTOR = theY_FACTOR;
    }

    /**
     * Restore factors.
     */
    public void restoreFACTORS() { 
        // Restores an identity scale but leaves the scaling flag unchanged.
        itsX_FACTOR = 1.00;
        itsY_FACTOR = 1.00;
    }

    /**
     * Checks if is to be scaled.
     *
     * @return true, if is to be scaled
     */
    public boolean isToBeScaled() {
        return itsIsToBeScaled;
    }
    
    /**
     * Sets the checks if is to be scaled.
     *
     * @param theIsToBeScaled the new checks if is to be scaled
     */
    public void setIsToBeScaled(boolean theIsToBeScaled) {
        // Like the factor setters, this change shows only at the next paint.
        itsIsToBeScaled = theIsToBeScaled;
    }
	
    /**
     * Gets the clip rectangle.
     *
     * @return the clip rectangle
     */
    public Rectangle getClipRectangle(){
		// Reflects the most recent paint; before any paint it is an empty Rectangle.
		return itsClipRect;
    }
    
    /**
     * Gets the max x.
     *
     * @return the max x
     */
    public int getMaxX(){
        // Unscaled pen position after the last paint, or 0 if the panel has not been painted.
        return itsMaxX;
    }
    
    /**
     * Gets the max y.
     *
     * @return the max y
     */
    public int getMaxY(){
        return itsMaxY;
    }
    
}
