package sg.galmetia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.Timer;

import sg.galmetia.ChemConteiner;
import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

public class GalmetiaCanvas extends javax.swing.JPanel implements
        java.awt.event.ActionListener, java.awt.event.MouseListener,
        java.awt.event.MouseMotionListener, java.awt.event.KeyListener,
        java.awt.event.WindowListener {

    GalmetiaPanel itsGalmetiaPanel;
    ChemConteiner conteiner;
    public java.awt.Color foreC, backC;
    public Font lFont;
    public Font lFont1;
    public Font lFont2;
    public Font lFontSUP;
    public Font lFont1SUP;
    public Font lFont2SUP;
    int h0, v0;
    int dispscale;
    public EditMode editmode;
    public java.awt.PopupMenu galmetia_choice;
    public java.awt.Menu galmetia_choice1;
    public java.awt.Menu galmetia_choice2;
    public java.awt.MenuItem[] galmetia_words;
    public java.awt.MenuItem[] galmetia_words1;
    public java.awt.MenuItem[] galmetia_words2;
    public java.awt.PopupMenu edge_choice;
    public java.awt.Menu edge_choice1;
    public java.awt.Menu edge_choice2;
    public java.awt.MenuItem[] edge_words;
    public java.awt.MenuItem[] edge_words1;
    public java.awt.MenuItem[] edge_words2;
    private Timer clickTimer;
    private MouseEvent pressEvent;

    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color foreColor,
            java.awt.Color backColor) {

        int lineH = 0;
        int lineY1;
        int lineX1;
        int lineY2;
        int lineX2;
        int labelY1;
        int labelX1;
        int labelY2;
        int labelX2;
        int t;
        Dimension size1 = null;
        Dimension size2 = null;

        int n = 0;
        Rectangle box1 = null, box2 = null;

        Unit unit1 = cn.getUnit1();
        Unit unit2 = cn.getUnit2();

        // Only types 0 to 2 choose a font. Any other type keeps whatever font the Graphics had
        // last.
        switch (unit1.type) {
            case 0: {
                gl.setFont(lFont);
                break;
            }
            case 1: {
                gl.setFont(lFont1);
                break;
            }
            case 2: {
                gl.setFont(lFont2);
                break;
            }
        }

        FontMetrics fm = gl.getFontMetrics();

        lineH = (fm.getAscent() + fm.getDescent());
        // A unit with an empty label is measured as one "*" wide and one text line high, so its
        // link still has a box to attach to.
        if (unit1.getLabel().equals("")) {
            size1 = new Dimension(fm.stringWidth("*"), lineH);
        } else {
            size1 = unit1.size();
            // This adds 2 pixels of horizontal clearance so the line does not touch the label. The
            // result of size() is changed in place here.
            size1.width += 2;
        }
        // The box is centred on the unit's display point. Integer halving drops odd pixels, so a
        // height of 15 gives -7 to +7.
        int unit1y11 = unit1.DY(dispscale) - size1.height / 2;
        int unit1y12 = unit1.DY(dispscale) + size1.height / 2;
        int unit1x11 = unit1.DX(dispscale) - size1.width / 2;
        int unit1x12 = unit1.DX(dispscale) + size1.width / 2;
        box1 = new Rectangle(unit1x11, unit1y11, size1.width, size1.height);

        switch (unit2.type) {
            case 0: {
                gl.setFont(lFont);
                break;
            }
            case 1: {
                gl.setFont(lFont1);
                break;
            }
            case 2: {
                gl.setFont(lFont2);
                break;
            }
        }

        fm = gl.getFontMetrics();

        lineH = (fm.getAscent() + fm.getDescent());
        if (unit2.getLabel().equals("")) {
            size2 = new Dimension(fm.stringWidth("*"), lineH);
        } else {
            size2 = unit2.size();
            size2.width += 2;
        }
        int unit2y21 = unit2.DY(dispscale) - size2.height / 2;
        int unit2y22 = unit2.DY(dispscale) + size2.height / 2;
        int unit2x21 = unit2.DX(dispscale) - size2.width / 2;
        int unit2x22 = unit2.DX(dispscale) + size2.width / 2;
        box2 = new Rectangle(unit2x21, unit2y21, size2.width, size2.height);

        // off-screen defaults: nothing is drawn unless a placement below sets them
        labelX1 = lineX1 = lineX2 = labelX2 = -h0 - 10;
        labelY1 = lineY1 = lineY2 = labelY2 = -v0 - 10;

        gl.setColor(foreColor);
        switch (cn.type) {
            case 0: {
                gl.setFont(lFontSUP);
                break;
            }
            case 1: {
                gl.setFont(lFont1SUP);
                break;
            }
            case 2: {
                gl.setFont(lFont2SUP);
                break;
            }
        }

        fm = gl.getFontMetrics();

        // This is the label strip height, 2 less than the full line height. For example, ascent 10
        // and descent 3 give n = 11, which also serves as the downward offset that puts a label
        // below a box.
        n = fm.getAscent() + fm.getDescent() - 2;
        String ls, cs;

        ls = "";
        if (cn.getStyle1() != 0) {
            ls = (cn.getStyleString1());
        }
        t = fm.stringWidth(ls);
        cs = "";
        if (cn.getStyle2() != 0) {
            cs = (cn.getStyleString2());
        }
        int t2 = fm.stringWidth(cs);


        int d = 2;
        boolean logPlacement = false;
        // Screen y grows downward, so this means box1 lies wholly below box2 and the link runs up
        // from unit1 to unit2.
        if (box1.y > box2.y + box2.height) {
            //up
            lineY1 = unit1y11 - d - v0;
            lineY2 = unit2y22 + d - v0;
            if (box1.x > box2.x + box2.width) {
                //and left to right
                lineX1 = unit1x11 - d - h0;
                if (cn.getStyle1() != 0) {
                    // Style 1 text sits to the left of the line end, so its width t is subtracted.
                    labelX1 = unit1x11 - t - d - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = unit2x22 + d - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x22 + d - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
            } else if (box1.x + box1.width < box2.x) {
                //and right to left
                lineX1 = unit1x12 + d - h0;
                if (cn.getStyle1() != 0) {
                    labelX1 = unit1x12 + d - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = unit2x21 - d - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x21 - t2 - d - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
            } else if (box1.x + box1.width > box2.x + box2.width) {
                //and big to small
                lineX1 = lineX2 = unit2x22 - h0;
                if (cn.getStyle2() != 0) {
                    labelX2 = unit2x22 - t2 / 2 - h0;
                    labelY2 = unit2y22 + n + d - v0;
                }
                lineX1 = lineX2;
                if (cn.getStyle1() != 0) {
                    labelX1 = labelX2;
                    labelY1 = unit1y11 - d - v0;
                }
            } else {
                //and small to big
                lineX1 = unit1x12 + d - h0;
                if (cn.getStyle1() != 0) {
                    labelX1 = unit1x12 - t / 2 - h0;
                    labelY1 = unit1y11 - d - v0;
                }
                lineX2 = lineX1;
                if (cn.getStyle2() != 0) {
                    labelX2 = labelX1;
                    labelY2 = unit2y22 + n + d - v0;
                }
            }
        } else {
            // Here box1 lies wholly above box2. When neither this nor the previous test holds, the
            // boxes overlap vertically and the link is drawn horizontally.
            if (box1.y + box1.height < box2.y) {
                //down
                lineY1 = unit1y12 + d - v0;
                lineY2 = unit2y21 - d - v0;
                if (unit1x11 > unit2x22) {
                    //left to right
                    lineX1 = unit1x11 - d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x11 - t - d - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = unit2x22 + d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x22 + d - h0;;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else if (box1.x + box1.width < box2.x) {
                    //right to left
                    lineX1 = unit1x12 + d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 + d - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = unit2x21 - d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - t2 - d - h0;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else if (box1.x + box1.width > box2.x + box2.width) {
                    //Unit1 Big , unit2 Normal
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : center1 bottom");
                    }
                    // The vertical line runs from unit1's centre to unit2's centre. These are
                    // equal only when both units share the same x.
                    lineX1 = unit1.DX(dispscale) - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1.DX(dispscale) - t / 2 - h0;
                        labelY1 = unit1.DY(dispscale) + size1.height / 2 + n + d - v0;
                    }
                    lineX2 = unit2.DX(dispscale) - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - h0;
                        labelY2 = unit2y21 - d - v0;
                    }
                } else {
                    //Unit1(center2) - Unit2(Normal)
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : center2 bottom");
                    }
                    lineX1 = unit1x12 - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 - t / 2 - h0;
                        labelY1 = unit1y12 + n + d - v0;
                    }
                    lineX2 = lineX1;
                    if (cn.getStyle2() != 0) {
                        labelX2 = labelX1;
                        labelY2 = unit2y21 - d - v0;
                    }
                }
            } else {
                //horizon
                lineY1 = unit1.DY(dispscale) - v0;
                lineY2 = unit2.DY(dispscale) - v0;
                if (box1.x > box2.x + box2.width) {
                    //unit1 to unit2
                    //left to right
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : left middle");
                    }
                    lineX1 = unit1x11 - d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x11 - t - d - h0;
                        labelY1 = unit1y12 - v0;
                    }
                    lineX2 = unit2x22 + d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x22 + d - h0;
                        labelY2 = unit2y22 - v0;
                    }
                } else if (box1.x + box1.width < box2.x) {
                    //right to left
                    if (logPlacement) {
                        System.out.println("Unit1(" + unit1.getGalmetia().getUnitNo(unit1) + ") - Unit2(" + unit2.getGalmetia().getUnitNo(unit2) + ") : right middle");
                    }
                    lineX1 = unit1x12 + d - h0;
                    if (cn.getStyle1() != 0) {
                        labelX1 = unit1x12 + d - h0;
                        labelY1 = unit1y12 - v0;
                    }
                    lineX2 = unit2x21 - d - h0;
                    if (cn.getStyle2() != 0) {
                        labelX2 = unit2x21 - t2 - d - h0;
                        labelY2 = unit2y22 - v0;
                    }
                }
            }
        }
        // The placements above only ever move the line ends off the -h0 - 10 / -v0 - 10 default,
        // so this -5 threshold tells whether any branch placed the line. In the horizon case where
        // the boxes overlap horizontally, no branch sets them, so the stored positions are cleared
        // to null.
        if (lineX1 > -h0 - 5 && lineY1 > -v0 - 5) {
            gl.setColor(foreColor);
            cn.setPos1(new Dimension(lineX1, lineY1));
            cn.setPos2(new Dimension(lineX2, lineY2));
            gl.drawLine(lineX1, lineY1, lineX2, lineY2);
        } else {
            cn.setPos1(null);
            cn.setPos2(null);
        }
        // A label is drawn only at positive coordinates. The default position -h0 - 10 fails this
        // test whenever h0 and v0 are not below -10, so an unplaced label is skipped.
        if (labelX1 > 0 && labelY1 > 0) {
            gl.setColor(backC);
            // This blanks a strip n + 1 high ending at the baseline, and 1 pixel wider on each
            // side than the text, so the link line does not show through the label.
            gl.fillRect(labelX1 - 1, labelY1 - n, t + 2, n + 1);
            gl.setColor(backColor);
            gl.drawString(ls, labelX1, labelY1);
        }
        if (labelX2 > 0 && labelY2 > 0) {
            gl.setColor(backC);
            gl.fillRect(labelX2 - 1, labelY2 - n, t2 + 2, n + 1);
            gl.setColor(backColor);
            gl.drawString(cs, labelX2, labelY2);
        }
    }

    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color aC, int xx, int yy) {
        gl.setColor(aC);
        if (cn.getPos1() != null) {
            // This redraws the line stored by the last full paint, shifted by xx, yy. Nothing is
            // drawn when that paint left the positions null.
            gl.drawLine(cn.getPos1().width + xx - h0, cn.getPos1().height + yy - v0, cn.getPos2().width + xx - h0, cn.getPos2().height + yy - v0);
        }
    }

    public void paintConnection(java.awt.Graphics gl,
            sg.galmetia.Connection cn, java.awt.Color aC, int xx, int yy, Unit u) {
        Dimension origin_p1 = null;
        Dimension origin_p2 = null;
        Rectangle origin_box1 = null;
        Rectangle origin_box2 = null;

        // The end that is attached to u is determined before drawing.
        cn.pairUnit(u);
        gl.setColor(aC);
        if (cn.getPos1() != null) {
            // Only the end attached to u is shifted by xx, yy, as when dragging that unit. The
            // other end stays at its stored position.
            if (cn.getUnit1() == u) {
                gl.drawLine(cn.getPos1().width + xx, cn.getPos1().height + yy, cn.getPos2().width, cn.getPos2().height);
            } else {
                gl.drawLine(cn.getPos1().width, cn.getPos1().height, cn.getPos2().width + xx, cn.getPos2().height + yy);
            }
        }
    }

    private void paintUnitMark(Unit u) {
        if (u == null) {
            return;
        }
        Graphics gl = getGraphics();
        gl.setFont(lFont);
        gl.setColor(foreC);
        // In XOR mode a second identical draw erases the mark, so calling this twice toggles it on
        // and off.
        gl.setXORMode(backC);
        if (u.getLabel().length() == 0) {
            // A unit without a label is marked by an 8x8 square around its centre point.
            gl.drawRect(u.DX(dispscale) - 3 - h0, u.DY(dispscale) - 3 - v0, 7, 7);
        } else {
            Dimension dp = u.size();
            if (editmode.operation == 15) {
                gl.setColor(Color.GREEN);
                gl.drawRect(u.DX(dispscale) - dp.width / 2 - 2 - h0, u.DY(dispscale) - v0 - dp.height / 2, dp.width + 3, dp.height);
            }
        }
    }

    private void paintConnectionMark(Connection c) {
        Graphics gl = getGraphics();
        gl.setColor(foreC);
        gl.setXORMode(backC);
        if (c.getPos1() != null) {
            // A 6x6 circle is drawn centred on the midpoint of the stored line. It toggles under
            // XOR like the unit mark.
            gl.drawOval((c.getPos1().width + c.getPos2().width) / 2 - 3, (c.getPos1().height + c.getPos2().height) / 2 - 3, 6, 6);
        }
    }

    @Override
    public void reshape(int x, int y, int w, int h) {
        // getSize() still returns the old size here because super.reshape runs after it, so the
        // scroll bars get the previous extent.
        Dimension dim = getSize();

        itsGalmetiaPanel.hscroll.setVisibleAmount(dim.width);
        itsGalmetiaPanel.vscroll.setVisibleAmount(dim.height);
        super.reshape(x, y, w, h);
    }

    public void resetGalmetiaTemplate() {
        // The old submenus are emptied before being replaced by new Menu objects, so any remaining
        // reference to them sees no items.
        galmetia_choice1.removeAll();
        galmetia_choice2.removeAll();
        galmetia_choice.removeAll();
        galmetia_choice.setFont(lFont);
        Vector v = itsGalmetiaPanel.getGalmetiaTemplate();
        // The template vector holds plain items first, and its last two entries are submenu
        // titles. It needs at least 3 entries. For example, size 5 gives items 0 to 2 and submenus
        // titled by entries 3 and 4.
        galmetia_words = new java.awt.MenuItem[v.size() - 2];
        // Item 0 is added without setFont and relies on the popup's font set above.
        galmetia_words[0] = new java.awt.MenuItem((String) v.elementAt(0));
        galmetia_choice.add(galmetia_words[0]);
        galmetia_choice1 = new java.awt.Menu((String) v.elementAt(v.size() - 2));
        galmetia_choice1.setFont(lFont1);
        galmetia_choice2 = new java.awt.Menu((String) v.elementAt(v.size() - 1));
        galmetia_choice2.setFont(lFont2);
        for (int i = 1; i < v.size() - 2; i++) {
            galmetia_words[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words[i].setFont(lFont);
            galmetia_choice.add(galmetia_words[i]);
        }
        // The last plain item (index size - 3) is shown in italics.
        galmetia_words[v.size() - 3].setFont(new Font(lFont.getName(), Font.ITALIC, lFont.getSize()));
        galmetia_choice.add(galmetia_choice1);
        galmetia_choice.add(galmetia_choice2);
        v = itsGalmetiaPanel.getGalmetiaTemplate1();
        galmetia_words1 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            galmetia_words1[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words1[i].setFont(lFont1);
            galmetia_choice1.add(galmetia_words1[i]);
        }
        v = itsGalmetiaPanel.getGalmetiaTemplate2();
        galmetia_words2 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            galmetia_words2[i] = new java.awt.MenuItem((String) v.elementAt(i));
            galmetia_words2[i].setFont(lFont2);
            galmetia_choice2.add(galmetia_words2[i]);
        }
    }

    public void resetEdgeTemplate() {
        edge_choice1.removeAll();
        edge_choice2.removeAll();
        edge_choice.removeAll();
        edge_choice.setFont(lFontSUP);
        Vector v = itsGalmetiaPanel.getEdgeTemplate();
        // This follows the same layout rule as the unit template: the last two entries title
        // submenus, and at least 3 entries are required.
        edge_words = new java.awt.MenuItem[v.size() - 2];
        edge_words[0] = new java.awt.MenuItem((String) v.elementAt(0));
        edge_choice.add(edge_words[0]);
        edge_choice1 = new java.awt.Menu((String) v.elementAt(v.size() - 2));
        edge_choice1.setFont(lFont1SUP);
        edge_choice2 = new java.awt.Menu((String) v.elementAt(v.size() - 1));
        edge_choice2.setFont(lFont2SUP);
        for (int i = 1; i < v.size() - 2; i++) {
            edge_words[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words[i].setFont(lFontSUP);
            edge_choice.add(edge_words[i]);
        }
        // The last plain edge item is shown in italics.
        edge_words[v.size() - 3].setFont(new Font(lFontSUP.getName(), Font.ITALIC, lFontSUP.getSize()));
        edge_choice.add(edge_choice1);
        edge_choice.add(edge_choice2);
        v = itsGalmetiaPanel.getEdgeTemplate1();
        edge_words1 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            edge_words1[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words1[i].setFont(lFont1SUP);
            edge_choice1.add(edge_words1[i]);
        }
        v = itsGalmetiaPanel.getEdgeTemplate2();
        edge_words2 = new java.awt.MenuItem[v.size()];
        for (int i = 0; i < v.size(); i++) {
            edge_words2[i] = new java.awt.MenuItem((String) v.elementAt(i));
            edge_words2[i].setFont(lFont2SUP);
            edge_choice2.add(edge_words2[i]);
        }
    }

    // 全要素選択解除
    public synchronized void unselect() {
        // Only ChemObject entries are told to unselect. The whole selection list is then cleared.
        for (int i = 0; i < editmode.selected.size(); i++) {
            if (editmode.selected.elementAt(i) instanceof ChemObject) {
                ((ChemObject) editmode.selected.elementAt(i)).unselect(editmode);
            }
        }
        ((Reaction) conteiner).unselect();
        editmode.clear();
        editmode.resetArea();
    }

    public int getDispscale() {
        return dispscale;
    }

    /**
     * A single click is held back by clickTimer so it can still become a double click. A null evt
     * means the timer fired, and the saved pressEvent is then handled as a single click. A count
     * of 1 or more than 2 starts the timer. A count of 2 counts as a double click only while the
     * timer runs; after it expires, a count of 2 is ignored.
     */
    public synchronized void mouseClickedEvent(java.awt.event.MouseEvent evt) {
        if (evt == null) {
            clickTimer.stop();
            stopTimer();
            // pressEvent must already have been set before the timer fires, or this call fails.
            mouseClick(pressEvent, pressEvent.getX(), pressEvent.getY());
        } else if (evt.getClickCount() == 1 || evt.getClickCount() > 2) {
            clickTimer.start();
        } else if (clickTimer.isRunning()) {
            clickTimer.stop();
            stopTimer();
            mouseDoubleClickedEvent(evt);
        }
    }

    private void mouseDoubleClickedEvent(java.awt.event.MouseEvent evt) {
        boolean shift = evt.isShiftDown();

        // Under operation 3, a double click makes the unit under the press the only selection.
        // Otherwise the unit check comes before the connection check.
        if (editmode.unit != null && editmode.operation == 3) {
            editmode.clear();
            editmode.unit.select(editmode);
            Point p = itsGalmetiaPanel.itsTopFrame.getLocation();
            Point p2 = new Point(p.x + pressEvent.getX(), p.y + pressEvent.getY());
        } else if (editmode.connection != null && editmode.operation == 3) {
            editmode.clear();
            editmode.connection.select(editmode);
            Point p = itsGalmetiaPanel.itsTopFrame.getLocation();
            Point p2 = new Point(p.x + pressEvent.getX(), p.y + pressEvent.getY());
        }
        editmode.resetArea();

        repaint();
        if (itsGalmetiaPanel != null) {
            itsGalmetiaPanel.checkButton();
        }
        // The edit status is reset after every double click, whatever branch ran.
        editmode.status = 0;
    }
}
