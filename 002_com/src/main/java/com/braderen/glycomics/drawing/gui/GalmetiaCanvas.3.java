package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.GUIConstants;
import com.braderen.glycomics.drawing.data.ChemConteiner;
import com.braderen.glycomics.drawing.data.Galmetia;
import com.braderen.glycomics.drawing.data.Unit;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import javax.swing.JPanel;

public class GalmetiaCanvas extends JPanel implements WindowListener {

   ChemConteiner itsChemConteinerObj;

   public Color itsForegroundColor;

   public Color itsBackgroundColor;

   Image itsOffImage;

   int itsHOffset;

   int itsVOffset;

   int itsRedValue;

   int itsGreenValue;

   int itsBlueValue;

   int itsChangeY = 0; // number of units whose Y differs from the first unit

   public int itsMaxY = 0;

   // counter for each time paint is called
   private int itsNewFrag = 0;

   private boolean itsIsPainted = false;

   // 0 paints the galmetia, -2 the fragment accepted region, anything else the fragments
   private int itsIsExport = 0;

   /**
    * Set the vertical offset
    */
   public void setVoffset(int theVOffset) {
      itsVOffset = theVOffset;
   }

   /**
    * Get the horizontal offset
    */
   public int getHoffset() {
      return itsHOffset;
   }

   /**
    * Get the vertical offset
    */
   public int getVoffset() {
      return itsVOffset;
   }

   /**
    * Sets the colors to the correct range
    */
   private void normalizeRGB() {
      while (itsRedValue > 255) {
         itsRedValue = itsRedValue - 256;
      }
      // Each channel wraps modulo 256 into 0..255, e.g. 300 becomes 44 and -1 becomes 255. The
      // loops run once per 256 out of range, so very large values take many passes.
      while (itsRedValue < 0) {
         itsRedValue = itsRedValue + 256;
      }
      while (itsGreenValue > 255) {
         itsGreenValue = itsGreenValue - 256;
      }
      while (itsGreenValue < 0) {
         itsGreenValue = itsGreenValue + 256;
      }
      while (itsBlueValue > 255) {
         itsBlueValue = itsBlueValue - 256;
      }
      while (itsBlueValue < 0) {
         itsBlueValue = itsBlueValue + 256;
      }
   }

   /**
    * Set the chem container.
    */
   public void setConteiner(ChemConteiner theChemConteinerObj) {
      itsChemConteinerObj = theChemConteinerObj;
   }

   /**
    * Paints the canvas on the given graphics
    */
   public void myPaint(Graphics g1) {
      paintNow(g1);
   }
   
   protected void paintComponent(Graphics g1) {
        super.paintComponent(g1);
        paintNow(g1);
      // The flag is static, so one request shows the foot note once on whichever canvas paints
      // next, then it is cleared until set again.
      if (itsIsToShowFootNote) {
         itsIsToShowFootNote = false;
         paintFootNote(g1);
      }
   }

   private void paintFootNote(Graphics theG) {
      
      theG.setFont(new Font("Arial", Font.PLAIN, 12));
      theG.setColor(java.awt.Color.red);
      // The foot note sits below itsMaxY, so itsMaxY must already hold the lowest drawn Y, or the
      // text overlaps the galmetia.
      theG.drawString( GUIConstants.MASS_LOSS_CHAR_ARRAY[1], 12, itsMaxY + 32);
      theG.drawString( GUIConstants.MASS_LOSS_CHAR_ARRAY[3], 10, itsMaxY + 45);
      
      theG.setFont(new Font("Arial", Font.PLAIN, 11));
      theG.setColor(java.awt.Color.GRAY);
      theG.drawString("  - Loss of 'water' for the particular carbohydrate residue", 20, itsMaxY + 32);
      theG.drawString("  - Loss of 'cross ring' fragment for the particular carbohydrate residue", 20, itsMaxY + 45);

      theG.finalize();
   }

   /**
    * Paint the objects on the Canvas
    *
    * @param g1 the graphics used when there is no off-screen image
    */
   private void paintNow(Graphics g1) {
      int aFirstUnitY = 0;
      Dimension aDimension = getSize();
      Graphics g2 = null;
      setForeground(itsForegroundColor);
      setBackground(itsBackgroundColor);
      // Drawing goes to the off-screen image when one exists. Otherwise the given graphics is
      // used, and itsOffImage is dropped so later calls skip straight to it.
      if (itsOffImage != null) {
         g2 = itsOffImage.getGraphics();
      }
      if (g2 == null) {
         g2 = g1;
         itsOffImage = null;
      }
      ((Graphics2D) g2).setBackground(new Color(255, 255, 255));
      
      if (itsChemConteinerObj instanceof Galmetia) {
         Galmetia aGalmetiaObj = (Galmetia) itsChemConteinerObj;
         // Units are read with 1-based indices, from 1 to getUnitNum(). A galmetia with no units
         // fails here when getUnit(1) is dereferenced.
         aFirstUnitY = aGalmetiaObj.getUnit(1).getOriginalY();
         // count how many unit differ in Y from the root
         for (int i1 = 0; i1 < aGalmetiaObj.getUnitNum(); i1++) {
            Unit aUnitObj = aGalmetiaObj.getUnit(i1 + 1);
            if (aUnitObj.getOriginalY() != aFirstUnitY) {
               // itsChangeY is never reset, so it grows on every paint and only ever tells whether
               // any unit differed, never how many on the current pass.
               itsChangeY++;
            }
         }
      }

      itsNewFrag++;
      paintImp(g2);

      // virtual screen of twice the panel size, capped at 1920x1200
      int i = aDimension.width * 2;
      if (i > 1920) {
         i = 1920;
      }
      int j = aDimension.height * 2;
      if (j > 1200) {
         j = 1200;
      }
      this.setVirtualScreen(i, j);
      // Only the second call marks the canvas as painted; the first paint alone does not set the
      // flag.
      if (itsNewFrag == 2) {
         itsIsPainted = true;
      }
   }

   /**
    * Fills the background and paints the galmetia according to the export mode
    */
   private void paintImp(Graphics g1) {
      Dimension aDimension = getSize();

      g1.setColor(itsBackgroundColor);
      if (itsChangeY != 0) {
         g1.fillRect(0, 0, aDimension.width, aDimension.height);
      } else {
         g1.fillRect(0, 0, aDimension.width, aDimension.height);
      }
      
      g1.setPaintMode();
      if (g1 instanceof Graphics2D) {
         ((Graphics2D) g1).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }     
    
      // Every branch casts the container to Galmetia, so painting a container of any other type
      // throws ClassCastException.
      if (itsIsExport == 0) {
         paintGalmetia(g1, (Galmetia) itsChemConteinerObj);
      } else if (itsIsExport == -2) {
         paintFragmentAcceptedRegion(g1, (Galmetia) itsChemConteinerObj);
      } else {
         this.paintFragments(g1, (Galmetia) itsChemConteinerObj);
      }     
   }

   /** builds the translation for a flipped Y */
   private AffineTransform findTranslation(AffineTransform theAffineTransform, JPanel thePanel) {
      Point2D aP2dIn = new Point2D.Double(0, 0);
      // The origin's Y and the bottom-left corner's X are both taken after transforming.
      // Translating by their negatives moves the flipped drawing back into view.
      Point2D aP2dOut = theAffineTransform.transform(aP2dIn, null);
      double aYTrans = aP2dOut.getY();
      aP2dIn = new Point2D.Double(0, thePanel.getHeight());
      aP2dOut = theAffineTransform.transform(aP2dIn, null);
      double aXTrans = aP2dOut.getX();
      AffineTransform aAffineTransform = new AffineTransform();
      aAffineTransform.translate(-aXTrans, -aYTrans);
      return aAffineTransform;
   }

   private static boolean itsIsToShowFootNote = false;
   
}
