/*
 * Builds icon-only buttons with no border, fill or focus ring, so only the supplied images show,
 * plus a plain text variant. A main method opens a small demo window with one image button, one
 * text button and a disabled text area.
 */
package com.braderen.glycomics.utility;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class PButton extends JButton{
	public PButton(Icon icon, Icon press,Icon rollover){
			super(icon);
			setFocusPainted(false);
			setRolloverEnabled(true);
			// The rollover image doubles as the selected image. The focus listener below selects
			// the button while it has keyboard focus, so a focused button keeps showing that
			// image.
			setSelectedIcon(rollover);
			setRolloverIcon(rollover);
			setRolloverSelectedIcon(rollover);
			setPressedIcon(press);
			setBorderPainted(false);
			setContentAreaFilled(false);
			addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent fe){
				setSelected(false);
				}
                public void focusGained(FocusEvent fe){
					setSelected(true);
				}
			});
	}
	
	/**
	 * Same look, but with no focus listener or selected icon, so focus never changes the image.
	 * The flag is not read.
	 */
	public PButton(Icon icon, Icon press, Icon rollover,boolean theFlag){
		super(icon);
		setFocusPainted(false);
		setRolloverEnabled(true);
		setRolloverIcon(rollover);
		setPressedIcon(press);
		setBorderPainted(false);
		setContentAreaFilled(false);
}
	
	
	public PButton(String is){
			super(is);
	}
	
	
	public static void main(String[] args) {
		
		JTextArea aArea = new JTextArea("Sample",2,15);
		aArea.setEditable(false);
		aArea.setEnabled(false);
		JFrame f  =new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container c = f.getContentPane();
		c.setLayout(new FlowLayout());
		PButton b1 = new PButton(new ImageIcon("C:\\colorchooser.GIF"),new ImageIcon("C:\\colorchooser.GIF"),new ImageIcon("C:\\colorchooser.GIF"));
		PButton b2 = new PButton("Press");
		c.add(b1);
		c.add(b2);
		c.add(aArea);
		
		f.pack();
		f.setVisible(true);
	}
}
