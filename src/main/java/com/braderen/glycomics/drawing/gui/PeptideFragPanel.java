/*
 * Paints a peptide sequence one residue at a time inside a 280-pixel width, wrapping onto new
 * lines, with the glycosylation site in blue, residues outside a fragment greyed and a red bracket
 * at the cleavage point. The constructor reads the fragment level from the label and, when a site
 * is given, gathers the selected terminal, cysteine and methionine modifications from the
 * TopFrame's manager. paintComponent and drawModification share a pen position in
 * itsLastCharXCoord and itsLastCharYCoord, and drawModification also builds the legend text that
 * paintComponent finally puts into the description label. Each paint also resizes the owning
 * dialog.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.ModificationData;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.product.gui.TopFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PeptideFragPanel extends JPanel {

	private String			itsFragmentName;
	/**
	 * A value of -1 means a whole peptide with no fragment label; 1 keeps the first itsLevel
	 * residues and 2 keeps the last itsLevel residues.
	 */
	private int				itsFragType ;
	private String			itsPeptideSequence ;
	/**
	 * A 1-based residue position; -1 skips loading modifications, and any value of 0 or less hides
	 * the site line at the bottom.
	 */
	private int				itsSiteofGlycosylation = -1;
	private int 			itsLevel ;

    private JLabel			itsFragNameLbl ;
	private JDialog			itsPepDialog ;

	private String			itsSelNTerminal = "" ;
	private String			itsSelCTerminal = "" ;
	private String			itsSelCysteine = "" ;
	private String			itsSelMethionine = "" ;
	private Map 			itsModificationsMap = new HashMap();
	private List 			itsCysteineModList =null ;
	private List 			itsMethionineModList = null ;
	/**
	 * Pen position shared by paintComponent and drawModification; each wrap adds 15 to y and
	 * resets x to 10 with a fragment label, or to 0 without one.
	 */
	private int				itsLastCharYCoord = 0;
	private int				itsLastCharXCoord = 0;
	private String 			itsModificationDescStr ="";
	private Color 			itsModificationColor = new Color(128,0,255) ;
	private JLabel 			itsModificationDescLabel = null ;


	public PeptideFragPanel(String theFragmentName, int theFragType
			, String thePeptideSequence, int theSiteofGlycosylation
			, JDialog thePepDialog, TopFrame theTopFrame){

		itsFragmentName = theFragmentName ;
		itsFragType = theFragType ;
		itsPeptideSequence =  thePeptideSequence ;
		itsSiteofGlycosylation = theSiteofGlycosylation;
		itsPepDialog = thePepDialog;
		
		setLayout(null) ;

		if (!itsFragmentName.startsWith("<html>"))
			itsFragmentName = "<html>" + itsFragmentName ;

		if(itsFragType != -1)
		{
			// Expects a name of the form "<html>" + one letter + "<sub>" + number + "</sub>": for
			// "<html>b<sub>3</sub>" the number starts at index 12, so itsLevel becomes 3.
			String aLevelStr = itsFragmentName.substring(12,itsFragmentName.indexOf("</sub>"));
		    itsLevel = Integer.parseInt(aLevelStr);

			itsFragNameLbl = new JLabel (itsFragmentName+": ") ;
			itsFragNameLbl.setFont(new Font("Arial", Font.BOLD, 12));
			this.add(itsFragNameLbl);
		}

		TopFrame aTopFrame = theTopFrame ;

		if(theSiteofGlycosylation != -1)
		{
			PeptideParameter aPeptideParameter = aTopFrame.getGalmetiaManager()
				.getPeptideParameter();

			itsSelCysteine = aPeptideParameter.getSelectedCysteine();
			itsSelMethionine = aPeptideParameter.getSelectedMethionine();
			itsSelCTerminal = aPeptideParameter.getSelectedCTerminal();
			itsSelNTerminal = aPeptideParameter.getSelectedNTerminal();

			XMLParameter aXMLParameter = aTopFrame.getGalmetiaManager().getXMLParameter();
			itsModificationsMap = aXMLParameter.getCTerminalModificationMap();
			// Merged into one lookup keyed by modification name, so drawModification can find the
			// ModificationData for any selected modification whatever its kind.
			itsModificationsMap.putAll(aXMLParameter.getNTerminalModificationMap()) ;
			itsModificationsMap.putAll(aXMLParameter.getCysteineModificationMap()) ;
			itsModificationsMap.putAll(aXMLParameter.getMethionineModificationMap()) ;

			TreeMap aPositionTreeMap = aPeptideParameter.getPosOfModifiedCysteine();
			itsCysteineModList = new ArrayList();
			itsMethionineModList = new ArrayList();

			// Only positions whose flag is true are kept; paintComponent compares them with i+1,
			// so they are treated as 1-based residue positions.
			if (aPositionTreeMap!=null) {
				Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

				// Check for selected cysteines only
				while (aPositionMapIterator.hasNext()) {
					Integer aPosition = (Integer) aPositionMapIterator.next();

					if ((Boolean) aPositionTreeMap.get(aPosition))
						itsCysteineModList.add(aPosition);
				}
			}

			aPositionTreeMap = aPeptideParameter.getPosOfModifiedMethionine();

			if (aPositionTreeMap != null) {
				Iterator aPositionMapIterator = aPositionTreeMap.keySet().iterator();

				aPositionMapIterator = aPositionTreeMap.keySet().iterator();
				while (aPositionMapIterator.hasNext()) {
					Integer aPosition = (Integer) aPositionMapIterator.next();
					if ((Boolean) aPositionTreeMap.get(aPosition))
						itsMethionineModList.add(aPosition);
				}
			}

			// The description label exists when any selection is non-empty;
			// paintComponent writes to it whenever any notation was drawn.
			if(!itsSelCTerminal.equals("") 	|| !itsSelNTerminal.equals("") || !itsSelCysteine
				.equals("") || !itsSelMethionine.equals("")){

				itsModificationDescLabel = new JLabel("<html>") ;
				itsModificationDescLabel.setFont(new Font("Arial", Font.PLAIN, 10));
				itsModificationDescLabel.setForeground(itsModificationColor) ;
				this.add(itsModificationDescLabel) ;
			}
		}
	}


	@Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setPaintMode() ;
        // Reset on every paint because drawModification appends to it; without this the legend
        // would repeat its entries after each repaint.
        itsModificationDescStr = "" ;

		if (g instanceof Graphics2D) {
		    final Graphics2D g2 = (Graphics2D) g;
		    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_ON);
		}

        this.setForeground(Color.white);
        this.setBackground(Color.white);


        int x=0;

    	itsLastCharYCoord = 20 ;
        g.setColor(Color.black) ;
        g.setFont(new Font("Arial", Font.BOLD, 12));

        itsLastCharXCoord = x ;

        if(itsFragType != -1){
        	itsFragNameLbl.setBounds(5,-10,25,50) ;
        	// The label was just given a width of 25, so residues start at x = 40.
        	itsLastCharXCoord = itsFragNameLbl.getWidth() + 15 ;
        }

        int []aXCordArray = new int[itsPeptideSequence.length()];
        int []aYCordArray = new int[itsPeptideSequence.length()];

        for(int i = 0 ; i < itsPeptideSequence.length() ; i++){

        	if(i+1 == itsSiteofGlycosylation)
        		g.setColor(Color.blue) ;

			if(i == 0){
				if(itsFragType != -1 && itsLastCharXCoord >= 280 - itsFragNameLbl.getWidth()){
					itsLastCharYCoord += 15 ;
					itsLastCharXCoord = 10 ;
				}
			}else if(itsLastCharXCoord >= 280){
				itsLastCharYCoord += 15 ;

				if(itsFragType != -1){
					itsLastCharXCoord = 10 ;
				}else{
					itsLastCharXCoord = x ;
				}
			}

			// Type 1 greys every residue after position itsLevel; type 2 greys every residue
			// before the last itsLevel. For a 10-residue peptide with level 3, type 2 greys
			// indices 0 to 6, while the glycosylation site stays blue in both cases.
			if(itsFragType == 1){
				if(i+1 != itsSiteofGlycosylation && i+1 > itsLevel)
					g.setColor(Color.gray) ;
			}else if(itsFragType == 2){
				if(i+1 != itsSiteofGlycosylation && i < itsPeptideSequence.length() - itsLevel)
					g.setColor(Color.gray) ;
			}
			
			g.drawString(""+itsPeptideSequence.charAt(i), itsLastCharXCoord, itsLastCharYCoord) ;
			g.setColor(itsModificationColor);
			g.setFont(new Font("Arial", Font.PLAIN, 10));

			if(i == itsPeptideSequence.length() - 1)
				drawModification(g,itsSelCTerminal,i) ;

			if(i == 0)
				drawModification(g,itsSelNTerminal,i) ;

			if(!itsSelCysteine.equals("") && itsCysteineModList.contains(new Integer(i+1))){
				drawModification(g,itsSelCysteine,i);
			}

			if(!itsSelMethionine.equals("") && itsMethionineModList.contains(new Integer(i+1))){
				drawModification(g,itsSelMethionine,i);
			}
			
			g.setFont(new Font("Arial", Font.BOLD, 12));
			g.setColor(Color.black) ;

			aXCordArray[i] = itsLastCharXCoord ;
			aYCordArray[i] = itsLastCharYCoord ;


        	itsLastCharXCoord = itsLastCharXCoord + 15 ;
        }


        if(itsFragType == 1)
        {
			// The bracket sits right of residue itsLevel, the last kept residue, with its foot
			// pointing back to the left.
			int aDrawX = aXCordArray[itsLevel-1] ;
			int aDrawY = aYCordArray[itsLevel-1] ;

			g.setColor(Color.red) ;
			g.drawLine(aDrawX+10,aDrawY+2,aDrawX+10,aDrawY-10);
			g.drawLine(aDrawX+10,aDrawY+2,aDrawX+7,aDrawY+2);
        }else if(itsFragType == 2)
        {
			// For type 2 the bracket sits after index length - itsLevel - 1, the last greyed
			// residue: 10 residues and level 3 give index 6, with the foot pointing right toward
			// the kept part.
			int aDrawX = aXCordArray[itsPeptideSequence.length() - itsLevel-1] ;
			int aDrawY = aYCordArray[itsPeptideSequence.length() - itsLevel-1] ;

			g.setColor(Color.red) ;
			g.drawLine(aDrawX+10,aDrawY+2,aDrawX+10,aDrawY-10);
			g.drawLine(aDrawX+10,aDrawY+2,aDrawX+13,aDrawY+2);
        }

        int aY = itsLastCharYCoord+20;
        g.setColor(Color.black);

		if (itsSiteofGlycosylation > 0)
    	{
			g.drawString("Site of Glycosylation : ", 0, aY);
			g.setColor(Color.blue);
			g.drawString("" + itsPeptideSequence.charAt(itsSiteofGlycosylation -1), 125, aY);
		}
        
        if(!itsModificationDescStr.equals("")){
        	itsModificationDescLabel.setText("<html>" + itsModificationDescStr) ;
        	// The label's height grows with aY, and aY gains 30 so the preferred size leaves room
        	// for the legend.
        	itsModificationDescLabel.setBounds(0,0,280,aY + 120) ;
        	itsModificationDescLabel.setVisible(true) ;
        	aY = aY + 30 ;
        }

		setPreferredSize(new Dimension(280,aY+20));

		// Dialog width stays 315; its height becomes 400 only when the content runs past 400
		// pixels, otherwise 150.
		if(aY > 400)
			itsPepDialog.setSize(315,400);
		else
			itsPepDialog.setSize(315,150);

		itsPepDialog.validate();

    }


	/**
	 * Draws one modification's notation 10 pixels above the current residue's baseline and appends
	 * "notation: name" to the legend; it does nothing when the name is not a key of
	 * itsModificationsMap.
	 */
	private void drawModification(Graphics g,String theModification,int theAminoAcidCount)
	{

	    if(itsModificationsMap.get(theModification) != null)	          {


	    	itsLastCharXCoord = itsLastCharXCoord + 3 ;

			// When the last residue already carries a C-terminal notation and this is a different
			// modification, such as a cysteine, x moves past that notation's width so the two do
			// not overlap; the N-terminal branch does the same for the first residue.
			if((!itsSelCTerminal.equals("")&& !itsSelCTerminal.equalsIgnoreCase("Select any"))&& !theModification.equals(itsSelCTerminal) && theAminoAcidCount == itsPeptideSequence.length() - 1)
			{
				itsLastCharXCoord = itsLastCharXCoord + g.getFontMetrics().stringWidth(((ModificationData)itsModificationsMap
				.get(itsSelCTerminal)).getNotation()) ;
			}else if((!itsSelNTerminal.equals("") && !itsSelNTerminal.equalsIgnoreCase("Select any")) && !theModification.equals(itsSelNTerminal) && theAminoAcidCount == 0){
				itsLastCharXCoord = itsLastCharXCoord + g.getFontMetrics().stringWidth(((ModificationData)itsModificationsMap
				.get(itsSelNTerminal)).getNotation()) ;
			}

	        if(itsLastCharXCoord >= 280){
			itsLastCharYCoord += 15 ;
				if(itsFragType != -1)
				{
					itsLastCharXCoord = 10 ;
				}
				else
				{
					itsLastCharXCoord = 0;
				}
			}

	        String aNotation = ((ModificationData)itsModificationsMap.get(theModification)).getNotation();
	        g.drawString(aNotation+" ", itsLastCharXCoord, itsLastCharYCoord-10);
	        itsModificationDescStr += aNotation+": "+theModification+"  ";

		    // The width is measured over the whole accumulated legend, so once it reaches 180
		    // pixels every later entry is followed by a line break.
		    if(g.getFontMetrics().stringWidth(itsModificationDescStr) + 100 >= 280)
		    	itsModificationDescStr += "<br>" ;


		}
	}


}
