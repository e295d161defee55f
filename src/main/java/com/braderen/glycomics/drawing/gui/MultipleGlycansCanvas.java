/*
 * Draws a glycopeptide as a row of residue letters with glycosylation sites in red, places one
 * galmetia image above each site, and overlays an info button per image that asks the top frame's
 * drawing manager to show that galmetia alone. The constructor stores its inputs, swaps in
 * labelled placeholder images when the image count differs from the site count, centres the owning
 * dialog, computes the left margin and then places the buttons by absolute bounds. Each paint adds
 * the sequence panel to the dialog, draws the peptide (filling the per-residue x-coordinates),
 * draws the images from those coordinates and resizes the dialog. Images, reducing y-values, sites
 * and buttons are parallel by index.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Draws a peptide with a galmetia image placed above each glycosylation site, plus an info button
 * per galmetia. The constructor sizes and centres the owning dialog.
 */
public class MultipleGlycansCanvas extends JPanel implements WindowListener {
	/**
	 * Extra pixels added to each residue step; starts at 0 and becomes 5 in setButtonLocations
	 * when the first two sites are adjacent.
	 */
	private int DISTANCE_BETWEEN_AMINO_ACID = 0;
	/**
	 * Left margin of the first residue; setMinimumDistance replaces this starting value of 20
	 * before any drawing.
	 */
	private int itsMinimumDistance = 20;
	private String itsGlycoPeptideSeq = "";
	private int itsSiteofGlycosylation = 0;
	private TopFrame itsTopFrame = null;
	/**
	 * Baseline for bottom-aligning images; the peptide letters are drawn 40 px below it.
	 */
	private int itsMaxImageHeight;
	private GalmetiaPeptidePanel itsGalmetiaPanelObj;
	private ArrayList itsListOfImages;
	/**
	 * 1-based residue positions; entry i pairs with image i, reducing y-value i and button i.
	 */
	private int[] itsSiteofGlycosylationArr;
	private int[] itsXCordArray ;
	/**
	 * One Integer per image, subtracted from the image width when computing each image's x
	 * position.
	 */
	private ArrayList itsReducingYCordList;
	private PButton[] itsPBttnArr;
	private ArrayList itsGalmetiaIDList;
	private ArrayList itsGalmetiaSeqlist;
	
	//theGlycoPeptideSeq			glycopeptide Sequence
	//theListOfImages				ArrayList of galmetia image
	//theMaxImageHeight				maximum height of the galmetia image
	//theRedTerminalYList			red terminal y-coordinate of each image
	//theSitesOfGlycoSylationArr	array of Glycosylation site
	//theSiteOfGlycosylation		site of glycosylation
	
	public MultipleGlycansCanvas(GalmetiaPeptidePanel theGalmetiaPanelObj,String theGlycoPeptideSeq,
			ArrayList theListOfImages,int[] theSitesOfGlycoSylationArr,int theSiteOfGlycosylation,
			ArrayList theRedTerminalYList, int theMaxImageHeight) {
		this.setBackground(Color.white);
		this.itsTopFrame  = theGalmetiaPanelObj.itsDrawGalmetiaDlg.itsTopFrame;
		this.itsGlycoPeptideSeq = theGlycoPeptideSeq;
		
		this.itsMaxImageHeight = theMaxImageHeight;
		this.itsGalmetiaPanelObj = theGalmetiaPanelObj;
		itsListOfImages  = theListOfImages;
		this.itsSiteofGlycosylationArr = theSitesOfGlycoSylationArr;
		// Holds one x-coordinate per residue. drawPeptideString fills it and drawGalmetiaImages
		// reads it, so the peptide must be drawn first in paintComponent.
		this.itsXCordArray = new int[itsGlycoPeptideSeq.length()];
		this.itsReducingYCordList = theRedTerminalYList;
		this.itsSiteofGlycosylation = theSiteOfGlycosylation;
		
		setLayout(null);
		// Placeholder labels, one per site, keep the image and y-value lists index-aligned with
		// the site array; setMinimumDistance and createButtons read these lists, so this step must
		// come first.
		if(itsListOfImages.size()!=itsSiteofGlycosylationArr.length)
			createOtherImages();
		setDlgLocation();
		setMinimumDistance();
	
		createButtons();
	}
	
	private void showSequences()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel,BoxLayout.Y_AXIS));
		aPanel.setBackground(Color.white);
				
		JScrollPane aJScrollPane = new JScrollPane();
		aJScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		aJScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		JPanel aPeptideTextPanel = new JPanel(new BorderLayout());
		aPeptideTextPanel.setBackground(Color.white);
		JTextArea aPeptideTextArea = new JTextArea(getSequences());						
		aPeptideTextArea.setEnabled(false);
		aPeptideTextArea.setDisabledTextColor(Color.black);
		aPeptideTextArea.setEditable(false);		
		aJScrollPane.add(aPeptideTextArea);
		aJScrollPane.setViewportView(aPeptideTextArea);
		// Several sites get a 70 px tall scroll area, a single site 55 px.
		if(itsSiteofGlycosylationArr.length >1)
			aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea.getWidth(),70));
		else
			aJScrollPane.setPreferredSize(new Dimension(aPeptideTextArea.getWidth(),55));
		aPeptideTextPanel.add(aJScrollPane);
		aPanel.add(aPeptideTextPanel);
		this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getContentPane().add(aPanel,BorderLayout.NORTH);
	}

	private String getSequences()
	{
		String[] aGlySeqArr = this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSequenceArr();
		StringBuffer aSB = new StringBuffer();
		// The first line holds the peptide, and each later line holds one galmetia, numbered from 1.
		aSB.append("Peptide Sequence: "+itsGlycoPeptideSeq);
		for(int i=0;i<aGlySeqArr.length;i++)
			aSB.append("\nGalmetia "+(i+1)+MenuBundle.getValue("SEQUENCE")+": "+aGlySeqArr[i]);	
		return aSB.toString();
	}
	
	private void showTheoreticalFragmentButton()
	{
		final JPanel aPanel = new JPanel(new BorderLayout());
		aPanel.setBackground(Color.WHITE);
		JPanel aButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aButtonPanel.setBackground(Color.WHITE);
		// The button runs the top frame's theoretical-fragments action, and Alt+S triggers it.
		JButton aShowFragButton = new JButton(itsTopFrame.getShowTheoriticalFragmentsAction());
		aShowFragButton.setMnemonic(KeyEvent.VK_S);
		aButtonPanel.add(aShowFragButton);
		aPanel.add(aButtonPanel);
		aShowFragButton.grabFocus();
		aShowFragButton.setFocusable(true);
		this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getContentPane().add(aPanel,BorderLayout.SOUTH);
	}
	
	private void setDlgLocation()
	{
		Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
		int aScrHeight = (int)aScreensize.getHeight();
		int aScrWidth = (int)aScreensize.getWidth();
		Dimension aDim = this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSize();
		// Centres on the current dialog size, e.g. a 1920x1080 screen and a 400x300 dialog give
		// (760, 390); setBounds then keeps that corner but forces a 650x380 size.
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setLocation(aScrWidth/2 - aDim.width/2, aScrHeight/2 - aDim.height/2);
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setBounds(aScrWidth/2 -aDim.width/2,aScrHeight/2-aDim.height/2,650,380);
	}
	
	@Override
	protected void paintComponent(Graphics theG1) {
		super.paintComponent(theG1);
		theG1.setFont(new Font("Arial", Font.BOLD, 12));
		showSequences();
		// This must run before drawGalmetiaImages, because it fills itsXCordArray.
		drawPeptideString(theG1);
		drawGalmetiaImages(theG1);
	}
	
	//drawn the galmetia image
	public void drawGalmetiaImages(Graphics theG1) {
		int aWidth = 0;
		int aHeight = 0;
		int aGCSite =0;
		int aIndex = -1;
		
		for(int i=0;i<itsListOfImages.size();i++)
		{	
			//calculate the glycosylated site x-cord 
			aGCSite = itsXCordArray[itsSiteofGlycosylationArr[i]-1];
			
			Image aImage = (Image) itsListOfImages.get(i);
			//red terminal y-cord of the galmetia image
			int aYcord =(Integer)itsReducingYCordList.get(i);
			aHeight = aImage.getHeight(itsGalmetiaPanelObj);

			// This bottom-aligns each galmetia to the tallest image. For example, a max height of
			// 100 and an image height of 60 give y = 40. An image as tall as the max is drawn at y
			// = 30.
			if(aHeight < itsMaxImageHeight)
				aHeight = itsMaxImageHeight - aHeight;
			else
				aHeight =30;

			// x is |image width − reducing y − site x| + 3; e.g. width 80, y 40, site x 44 give
			// |−4| + 3 = 7.
			int aDis = Math.abs(aImage.getWidth(itsGalmetiaPanelObj)-aYcord-aGCSite)+3;
			theG1.drawImage(aImage, aDis, aHeight, this);
			// Sums image widths plus 10 px gaps, used below as a lower bound for the panel width.
			aWidth += aImage.getWidth(itsGalmetiaPanelObj) + 10;
		}
		
		// Width needed by the residues plus a margin on each side; e.g. 10 residues, font 12, gap
		// 0, margin 20 give 160.
		int aPanelWidth = itsXCordArray.length*(theG1.getFont().getSize()+DISTANCE_BETWEEN_AMINO_ACID) +itsMinimumDistance*2;
		
		if(aPanelWidth < aWidth)
			aPanelWidth = aWidth;
		
		// The dialog grows by 15 px for each galmetia sequence line shown in the north panel.
		aHeight = itsMaxImageHeight+(210+this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSequenceArr().length*15);
		
		// Only the height follows the images; the dialog width stays at 650 below.
		setPreferredSize(new Dimension(aPanelWidth-itsMinimumDistance, itsMaxImageHeight + 50));
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setSize(650,aHeight);
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setTitle("Glycopeptide Structure");
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.validate();
	}

	//draw other galmetia images except the galmetia image having the site of glycoslylation
	private void drawOtherGalmetiaImages(Graphics theG1) {
		int aWidth = 0;
		int aHeight = 0;
		int aGCSite =0;
		
		//find the the index of the selected site of the glycosylation
		int aIndex = -1;
			
		for(int i=0;i<itsListOfImages.size();i++)
		{
			for(int j=0;j<itsSiteofGlycosylationArr.length;j++)
			{
				// The x-coordinate comes from site i times the font step plus the margin and is
				// kept only when j equals i.
				int aX = itsSiteofGlycosylationArr[i] 
						*(theG1.getFont().getSize()+DISTANCE_BETWEEN_AMINO_ACID) + itsMinimumDistance;

				if(j == i)
					aGCSite = aX;
				// aIndex ends as the last index whose site equals the selected site, and that
				// image is skipped.
				if(itsSiteofGlycosylationArr[j]== itsSiteofGlycosylation)
				{
					aIndex = j;
				}
			}
			if(i==aIndex)
				continue;
			
			Image aImage = (Image) itsListOfImages.get(i);
			int aYcord =(Integer)itsReducingYCordList.get(i);
			
			aHeight = aImage.getHeight(itsGalmetiaPanelObj);
			if(aHeight < itsMaxImageHeight)
				aHeight = itsMaxImageHeight - aHeight;
			else
				aHeight = 0;
			
			int aDis = Math.abs(aImage.getWidth(itsGalmetiaPanelObj)-aYcord-aGCSite);
			theG1.drawImage(aImage, aDis, aHeight, this);
			aWidth += aImage.getWidth(itsGalmetiaPanelObj) +10;
		}	
	}
	
	private void arrangeAsPerGlycosylationSite()
	{
		int aIndexOfGC = 0;
		// Finds the last index whose site equals the selected one, staying 0 if none matches, in
		// which case the swaps below change nothing.
		for(int i=0;i<itsSiteofGlycosylationArr.length;i++)
		{
			if(itsSiteofGlycosylation == itsSiteofGlycosylationArr[i])
				aIndexOfGC = i;
		}
		
		// Swaps the selected image into first place together with its reducing y-value so the two
		// lists stay paired; the cast requires entries to be BufferedImage.
		BufferedImage aGalmetiaImage =(BufferedImage)itsListOfImages.get(0);
		itsListOfImages.set(0, itsListOfImages.get(aIndexOfGC));
		itsListOfImages.set(aIndexOfGC, aGalmetiaImage);
		
		Integer aImageY = (Integer) itsReducingYCordList.get(0);
		itsReducingYCordList.set(0,(Integer)itsReducingYCordList.get(aIndexOfGC));
		itsReducingYCordList.set(aIndexOfGC, aImageY);
	}
	
	private void createOtherImages()
	{
		itsListOfImages = new ArrayList();
		itsReducingYCordList = new ArrayList();
		
		for(int i=0;i<itsSiteofGlycosylationArr.length;i++)
		{	
			// Each placeholder is an 85x20 white label with blue text, rotated through the panel's
			// rotateImage helper.
			BufferedImage aBufferedImage = new BufferedImage(85,20,BufferedImage.TYPE_INT_RGB);
			Graphics g = aBufferedImage.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0,0,aBufferedImage.getWidth(),aBufferedImage.getHeight());
			g.setColor(Color.BLUE);
			g.setFont(new Font("Arial",Font.BOLD,12));
			g.drawString("Galmetia "+ (i+1),20,15);
			
			aBufferedImage = itsGalmetiaPanelObj.rotateImage(aBufferedImage, -270.0);
			
			itsListOfImages.add(aBufferedImage);
			// Set from each label in turn, so it ends with the last label's height.
			itsMaxImageHeight = aBufferedImage.getHeight();
			// The reducing y-value is half the rotated label's width.
			itsReducingYCordList.add(new Integer(aBufferedImage.getWidth()/2));
			
		}
	}
	
	public void drawPeptideString(Graphics theG1) {
		for (int i = 0; i < this.itsGlycoPeptideSeq.length(); i++) {
			// x = (font size + gap) × i + margin; e.g. font 12, gap 0, margin 20 put the third
			// residue (i = 2) at 44.
			itsXCordArray[i] = (theG1.getFont().getSize()+DISTANCE_BETWEEN_AMINO_ACID)* i+itsMinimumDistance;
			theG1.setColor(Color.BLACK);
			for(int j=0;j<itsSiteofGlycosylationArr.length;j++)
			{
				// A residue turns red when its 1-based position matches any site.
				if(i+1==itsSiteofGlycosylationArr[j])
					theG1.setColor(Color.RED);
			}
				
			// Residues sit 40 px below the tallest galmetia image.
			theG1.drawString(String.valueOf(this.itsGlycoPeptideSeq.charAt(i)), itsXCordArray[i], itsMaxImageHeight+40);
		}
	}
	
//	add the buttons to the panel
	private void createButtons()
	{                                                               
		ClassLoader aImageLoader = this.getClass().getClassLoader();
		itsPBttnArr =  new PButton[itsSiteofGlycosylationArr.length];
		// The item ID, sequence and galmetia ID arrays are read by site index, so each must have
		// at least as many entries as there are sites.
		int[] aSearcheItemsID = this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSearchResultItemIDArr();
		String aGlySeqArr[] = this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getSequenceArr();
		String aGlyIdArr[] = this.itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getGalmetiaIdArr();
		for(int i =0; i<itsSiteofGlycosylationArr.length; i++)
		{
			// Normal, pressed and rollover info icons loaded from the classpath.
			itsPBttnArr[i] = new PButton(new ImageIcon(aImageLoader.getResource("images/info_0.png")),
					new ImageIcon(aImageLoader.getResource("images/info_2.png")),
					new ImageIcon(aImageLoader.getResource("images/info_1.png")));

			itsPBttnArr[i].setPreferredSize(new Dimension(20,20));
			itsPBttnArr[i].setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
			// Final copies let each listener carry its own item, sequence and ID rather than the
			// loop index.
			final int aItem = aSearcheItemsID[i];
			final String aGlySeq = aGlySeqArr[i]; 
			final String aGlyId = aGlyIdArr[i];
			itsPBttnArr[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae){
					itsTopFrame.getGlycoPeptideDrawingManager().showOlnyGalmetiaStructure(aItem, aGlySeq, aGlyId);
				}
			});
			add(itsPBttnArr[i]);
		}
		setButtonLocations();
	}
	
	//reset the locations of the butons	
	private void setButtonLocations()
	{
		// Adjacent first and second sites widen every residue step by 5 px so their buttons do not
		// overlap.
		if(itsSiteofGlycosylationArr.length > 1 && itsSiteofGlycosylationArr[1] - itsSiteofGlycosylationArr[0]==1)
			this.DISTANCE_BETWEEN_AMINO_ACID=5;
		for(int j=0;j<itsSiteofGlycosylationArr.length;j++)
		{
			BufferedImage aBufferedImage = (BufferedImage) itsListOfImages.get(j);
			// Uses a fixed 12 px step, matching the 12-point font paintComponent sets, because no
			// Graphics exists yet.
			int aX = (itsSiteofGlycosylationArr[j]-1)
					*(12+DISTANCE_BETWEEN_AMINO_ACID) + itsMinimumDistance;

			int aYcord =(Integer)itsReducingYCordList.get(j);
			// Same x formula as drawGalmetiaImages, so each button lines up with its image.
			int aDis =Math.abs(aBufferedImage.getWidth(itsGalmetiaPanelObj)-aYcord-aX)+3;
			// Each button sits 20 px below the top of its own galmetia image, relative to the
			// tallest image.
			itsPBttnArr[j].setBounds(aDis,itsMaxImageHeight-aBufferedImage.getHeight()+20, 
					(int)itsPBttnArr[j].getPreferredSize().getWidth(), 
					(int)itsPBttnArr[j].getPreferredSize().getHeight()+5);
		}
		itsGalmetiaPanelObj.itsDrawGalmetiaDlg.setFocusable(true);
	}
	
//	find the minnimu distance of 
//	the first galmetia image from the edge
	public void setMinimumDistance()
	{
		// Reads the first image and its y-value, so the lists must be non-empty.
		int aWidthOfImage = ((BufferedImage)(itsListOfImages.get(0))).getWidth();
		int aYcord =(Integer)itsReducingYCordList.get(0);

		// The margin grows by the part of the first image left of its reducing y; e.g. 20 + (80 −
		// 40) = 60.
		itsMinimumDistance = itsMinimumDistance+(aWidthOfImage-aYcord);	
		
		int aPeptideWidth = (12+DISTANCE_BETWEEN_AMINO_ACID) * itsGlycoPeptideSeq.length();
		
		int aDlgWidth = itsGalmetiaPanelObj.itsDrawGalmetiaDlg.getWidth();
		
		// A peptide narrower than the dialog is centred instead, replacing the value above; e.g.
		// dialog 650 and 10 residues of 12 px give (650 − 120) / 2 = 265.
		if(aPeptideWidth < aDlgWidth)
			itsMinimumDistance = (aDlgWidth-aPeptideWidth) /2;
	}

	/**
	 * Every window callback is empty, so registering this panel as a listener has no effect.
	 */
	@Override
	public void windowActivated(WindowEvent theEvent) {}

	@Override
	public void windowClosed(WindowEvent theEvent) {}

	@Override
	public void windowClosing(WindowEvent theEvent) {
	
	}

	@Override
	public void windowDeactivated(WindowEvent theEvent) {}

	@Override
	public void windowDeiconified(WindowEvent theEvent) {}

	@Override
	public void windowIconified(WindowEvent theEvent) {}

	@Override
	public void windowOpened(WindowEvent theEvent) {}
	
	/**
	 * Only stores the value; drawOtherGalmetiaImages and arrangeAsPerGlycosylationSite read it.
	 */
	public void setSiteofGlycosylation(int theSiteofGlycosylation) {
		this.itsSiteofGlycosylation = theSiteofGlycosylation;
	}

	/**
	 * Builds HTML-style markup without drawing; e.g. "NKT" with site 1 gives "<FONT
	 * COLOR=RED>N</FONT>KT".
	 */
	public String getFormattedPeptideSequence(String thePepSeq) {
		StringBuffer aPepSeqBuff = new StringBuffer();
		String aStartTag = "<FONT COLOR=RED>";
		String aEndTag = "</FONT>";
		// Each residue whose 1-based position equals a site value is wrapped in a red FONT tag.
		for(int i=0; i<thePepSeq.length(); i++)
		{	
			boolean isRedFont = false;
			for(int j=0; j<itsSiteofGlycosylationArr.length; j++)
			{
				if(i+1==itsSiteofGlycosylationArr[j])
				{	
					aPepSeqBuff.append(aStartTag);
					isRedFont = true;
				}	
			}
			if(!isRedFont)
				aPepSeqBuff.append(thePepSeq.charAt(i));
			else
				aPepSeqBuff.append(thePepSeq.charAt(i)+aEndTag);
		}	
		return aPepSeqBuff.toString();
	}

}
