package sg.galmetia.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JPanel;
import javax.swing.Timer;

import sg.galmetia.ChemConteiner;
import sg.galmetia.ChemObject;
import sg.galmetia.Connection;
import sg.galmetia.DEBT;
import sg.galmetia.EditMode;
import sg.galmetia.Galmetia;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

/**
 * Canvas.
 */
public class GalmetiaCanvas extends JPanel implements ActionListener, MouseListener, MouseMotionListener, KeyListener, WindowListener{

	GalmetiaPanel itsGalmetiaPanel;

	ChemConteiner conteiner;

	public Font lFont;
	public EditMode editmode;
	public PopupMenu galmetia_choice;
	public PopupMenu itsCoreMotifPopUpMenu;

	private Timer clickTimer;
	private Timer timer;

	private MouseEvent pressEvent;
	/** dragged flag*/
	private boolean draggedFlag;
	/** to prevent to get mouse Pressed event again. */
	private boolean activeFlag;

	private boolean mouseClick(MouseEvent mouseevent, int i, int j) {

		// Status 0 means no press is pending, so a release is ignored.
		if (editmode.status == 0) {
			return false;
		}
		// The near-object mark is painted once more before the reference is dropped.
		if (editmode.near_object != null){
			if (editmode.near_object instanceof Unit) {
				paintUnitMark((Unit) editmode.near_object);
			} else if (editmode.near_object instanceof Connection){
				paintConnectionMark((Connection) editmode.near_object);
			}
			editmode.near_object = null;
		}
		// operation: 1 = draw, 2 = erase, 3 = select, 9 = chain
		switch (editmode.operation) {
		case 1:
			mouseUpDraw(i, j);
			break;

		case 2:
			mouseUpErase(i, j);
			break;

		case 3:
			// Selection sets status 2 before mouseUpSelect runs, so that call sees status 2.
			editmode.status = 2;
			mouseUpSelect(i, j, mouseevent);
			break;

		case 9:
			mouseUpChain(i, j);
			break;
		}

		// statuses 6 and 7 are kept, any other is reset
		if (editmode.status != 6
				&& editmode.status != 7) {
			editmode.status = 0;
		}
		this.setVisible(true);
		editmode.resetArea();
		repaint();
		return false;

	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() != 0){
			mouseClickedEvent(event);
		}
	}

	private void stopTimer(){
		timer.stop();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The press timer firing means the button was held long enough to count as a long press;
		// clickTimer instead delivers a click with no event. Both timers are stopped so neither
		// fires again.
		if (e.getSource().equals(timer)){
			mousePressedForLongTime(null);
			clickTimer.stop();
			stopTimer();
		} else if (e.getSource().equals(clickTimer)){
			mouseClickedEvent(null);
			clickTimer.stop();
			stopTimer();
		}
	}

	private void mousePressedForLongTime(Object object) {

	}

	/**
	 * A running timer is restarted so the long-press delay always counts from the latest press.
	 */
	private void startTimer(MouseEvent mouseevent) {
		pressEvent = mouseevent;
		if (timer.isRunning()){
			timer.stop();
		}
		timer.start();
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {

		// A press right after windowActivated is dropped, so the click that only focuses the
		// window does not start an edit.
		if (activeFlag){
			// the window has just been activated;
			// ignore this mousePressed event.
			activeFlag = false;
			return;
		}
		activeFlag = false;
		draggedFlag = false;

		startTimer(mouseevent);

		mouseDown(mouseevent, mouseevent.getX(), mouseevent.getY());
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		// Only releases with click count 0, or a single click that ended a drag, go to mouseUp;
		// plain clicks are handled through mouseClicked.
		if (mouseevent.getClickCount() == 0 ||
			(draggedFlag && mouseevent.getClickCount() == 1)){
			stopTimer();
			mouseUp(mouseevent, mouseevent.getX(), mouseevent.getY());
		}
	}

	@Override
	public void mouseEntered(MouseEvent mouseevent) {
		activeFlag = false;
		stopTimer();
	}

	@Override
	public void mouseExited(MouseEvent mouseevent) {
		activeFlag = false;
		stopTimer();
		clickTimer.stop();
	}

	@Override
	public void mouseDragged(MouseEvent mouseevent) {
		// A drag cancels both the long-press and the pending click timers before moving anything.
		draggedFlag = true;
		stopTimer();
		clickTimer.stop();
		mouseDrag(mouseevent, mouseevent.getX(), mouseevent.getY());
	}

	@Override
	public void mouseMoved(MouseEvent mouseevent) {
		stopTimer();
		mouseMove(mouseevent, mouseevent.getX(), mouseevent.getY());
	}


	@Override
	public void keyTyped(KeyEvent keyevent) {
		stopTimer();
	}

	@Override
	public void keyPressed(KeyEvent keyevent) {
		stopTimer();
	}


	@Override
	public void keyReleased(KeyEvent keyevent) {
		stopTimer();
		// Key handling is passed to the panel after the long-press timer is stopped.
		itsGalmetiaPanel.doKeyEvent(keyevent,keyevent.getKeyCode());
	}

	@Override
	public void windowOpened(WindowEvent windowevent) {
	}

	@Override
	public void windowClosing(WindowEvent windowevent) {
	}

	@Override
	public void windowClosed(WindowEvent windowevent) {
	}

	@Override
	public void windowIconified(WindowEvent windowevent) {
	}

	@Override
	public void windowDeiconified(WindowEvent windowevent) {
	}

	@Override
	public void windowActivated(WindowEvent windowevent) {
		activeFlag = true; // the next mousePressed event is ignored
	}

	@Override
	public void windowDeactivated(WindowEvent windowevent) {
	}

	public void painting(Graphics g) {
		if (conteiner instanceof Reaction) {
			paintReaction(g, (Reaction) conteiner);

		}
	}

	public void adjustCoordinate(Graphics g, Reaction lReac , boolean drawNow, int SizeAdjustment, int GlymeAdjustment) {

		// With no Graphics, no coordinates are changed.
		if (g == null){
			return;
		}

		/* get margin */
		Double margin = new Double(DEBT.pref.get("MARGIN_FRAME"));
		double objint = margin;
		int bordermargin = (int)objint;

		// Every galmetia gets the same origin. For example, margin 10, SizeAdjustment 40 and
		// GlymeAdjustment 20 give (20, 20).
		Point  glymeorigin = new Point(0, 0 + bordermargin);
		glymeorigin.x += SizeAdjustment / 2;
		glymeorigin.y += GlymeAdjustment / 2;
		for (int i=0;i<lReac.objectNum();i++){
			if (lReac.getObject(i) instanceof Galmetia){
				Galmetia aGlymed = (Galmetia) lReac.getObject(i);
				aGlymed.setCoordinate( new Dimension(glymeorigin.x, glymeorigin.y));
			}
		}

	}


	/**
	 * get the bounds of a Reaction object.
	 * @param g instance of Graphics object
	 * @param reaction Reaction object
	 * @return Rectangle object that has the bounds of a Reaction object.
	 */
	public Rectangle getBoundSize(Graphics g, Reaction reaction){
		g.setFont(lFont);
		FontMetrics lMetric = g.getFontMetrics();
		int scale = getDispscale();
		Rectangle bounds = new Rectangle();

		// An empty reaction yields an empty rectangle at (0, 0).
		if (reaction.objectNum() == 0){
			return bounds;
		}

		// These start at the extreme int values, so the first galmetia range replaces them in min
		// and max.
		int start_X = Integer.MAX_VALUE;
		int end_X = Integer.MIN_VALUE;
		int start_Y = Integer.MAX_VALUE;
		int end_Y = Integer.MIN_VALUE;
		int lstart_X = Integer.MAX_VALUE;
		int lend_X = Integer.MIN_VALUE;
		int lstart_Y = Integer.MAX_VALUE;
		int lend_Y = Integer.MIN_VALUE;

		for (int i = 0; i < reaction.objectNum(); i++){
			ChemObject currentObject = reaction.getObject(i);
			if (currentObject instanceof Galmetia){
				int gaps[] = ((Galmetia) currentObject).galmetiaRange(
						lMetric,scale);
				// Only glycans update the range; any other object reuses the last galmetia's values.
				lstart_X = gaps[0];
				lstart_Y = gaps[1];
				lend_X = gaps[2];
				lend_Y = gaps[3];
			}
			start_X = Math.min(lstart_X, start_X);
			start_Y = Math.min(lstart_Y, start_Y);
			end_X   = Math.max(lend_X, end_X);
			end_Y   = Math.max(lend_Y, end_Y);
		}
		bounds.x = start_X;
		bounds.y = start_Y;
		// The width and height span from the smallest start to the largest end over all objects.
		bounds.width = end_X - bounds.x;
		bounds.height  = end_Y - bounds.y;
		return bounds;
	}

	public PopupMenu getGalmetiaChoicePopupMenu() {
		return galmetia_choice;
	}
	public PopupMenu getCorePopupMenu() {
		return itsCoreMotifPopUpMenu;
	}

}
