/*
 * Loads monomer drawing details from an XML file into a name-keyed map and shows a small Swing
 * dialog whose panel draws two monomers, looked up as "GlcNAc" and "Fuc", through the factory. The
 * constructor runs callMe, which parses first, then creates the factory, then builds and shows the
 * dialog, so the map and the factory both exist before the panel's paint uses them. The panel's
 * drawing is rotated a quarter turn about its centre before each monomer is drawn. Any exception
 * during setup is printed, and the dialog is then not shown.
 */
package com.braderen.glycomics.drawMonomers;

import com.braderen.glycomics.drawMonomers.control.DrawMonomerDetailParser;
import com.braderen.glycomics.drawMonomers.control.DrawMonomerFactory;
import com.braderen.glycomics.drawMonomers.data.DrawMonomerDetails;
import com.braderen.glycomics.drawMonomers.gui.DrawMonomer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DrawMonomerTry {

    DrawMonomerFactory itsDrawMonomerFactory;

    DrawMonomer itsDrawMonomer;

    JDialog itsDlg;

    JPanel aMonosPanel;

    /**
     * Filled by the parser as monomer name to DrawMonomerDetails; parse returns null instead of a
     * map when no monomer was read.
     */
    Map aDetailsMap = null;

    public DrawMonomerTry() {
	callMe();
    }

    public static void main(String[] args) {
	new DrawMonomerTry();
    }

    private void callMe() {
	try {
	    // parse catches and prints its own parsing errors rather than throwing them.
	    DrawMonomerDetailParser itsDrawMonomerDetailParser = new DrawMonomerDetailParser(new File("C:\\monomer_details.xml"));
	    aDetailsMap = itsDrawMonomerDetailParser.parse();

	    itsDrawMonomerFactory = new DrawMonomerFactory();

	    JPanel aTempPanel = new MyJPanel();

	    itsDlg = new JDialog();
	    itsDlg.getContentPane().add(aTempPanel, BorderLayout.CENTER);

	    JButton aZoomInBtn = new JButton("Zoom In");
	    JButton aZoomOutBtn = new JButton("Zoom Out");
	    aZoomOutBtn.addActionListener(new myActionListener());
	    aZoomInBtn.addActionListener(new myActionListener());

	    // Zoom Out goes above the panel and Zoom In below it, and the drawing panel fills the
	    // centre.
	    itsDlg.getContentPane().add(aZoomOutBtn, BorderLayout.NORTH);

	    itsDlg.getContentPane().add(aZoomInBtn, BorderLayout.SOUTH);

	    itsDlg.setSize(200, 350);
	    itsDlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    itsDlg.setVisible(true);

	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    class MyJPanel extends JPanel {
	public MyJPanel() {
	    setBackground(Color.white);
	}

	@Override
	public void paint(Graphics graphics) {
	    Graphics2D g = (Graphics2D) graphics;
	    // Overriding paint bypasses Swing's default background painting, so the whole panel is
	    // cleared here before each redraw.
	    g.clearRect(0, 0, getWidth(), getHeight());

	    // The rotation value is used as radians by Math.sin/cos and Graphics2D.rotate
	    double DEGREE_ROT = Math.toRadians(90);
	    int w = 0, h = 0, neww = 0, newh = 0;
	    double sin = 0.0, cos = 0.0;

	    // Absolute values keep the rotated bounding box positive for any angle; at 90 degrees sin
	    // is 1 and cos is effectively 0.
	    sin = Math.abs(Math.sin(DEGREE_ROT));
	    cos = Math.abs(Math.cos(DEGREE_ROT));

	    w = getWidth();
	    h = getHeight();

	    // Bounding box of the w x h panel once rotated; with w=200, h=300 this gives
	    // neww=300 and newh=200.
	    neww = (int) Math.floor(w * cos + h * sin);
	    newh = (int) Math.floor(h * cos + w * sin);

	    // Shifts by half the growth of the bounding box so the rotated drawing stays centred; with
	    // w=200 and h=300 this is (50, -50), then the rotation turns about (100, 150).
	    g.translate((neww - w) / 2, (newh - h) / 2);
	    g.rotate((DEGREE_ROT), w / 2, h / 2);

	    // Arguments are the details for the name, a total monomer count of 4 and an x, y position
	    // given in the rotated coordinate system; the cast is needed because the map is raw.
	    itsDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get("GlcNAc"), 4, 129, 134);
	    itsDrawMonomer.draw(g, true);

	    DrawMonomer aDrawMonomer = itsDrawMonomerFactory.getDrawingClass((DrawMonomerDetails) aDetailsMap.get("Fuc"), 4, 10, 194);
	    aDrawMonomer.draw(g, true);
	}
    }

    class myActionListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
	}

    }

}
