/*
 * Extends the Swing file chooser with a side panel holding a Home button, a Desktop button on
 * runtimes whose version string contains 1.3, and one optional extra button. All of these share
 * one action listener that changes the current directory and one mouse listener that shows a
 * button's border on hover. When built with the profile-load flag, construction also searches the
 * chooser's component tree for a place to insert an intensity row: a label, percent/absolute radio
 * buttons, an operator combo, a numeric field and a percent label. Listeners on the file-type
 * combo and the radio buttons enable the row and switch its limits. approveSelection checks the
 * field before the dialog closes, and callers then read the value, the mode and the operator
 * through the getters.
 */
package com.braderen.toolkit300.utility;

import com.braderen.glycomics.gui.PComboBox;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.utility.PCustomFileFilter;
import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

public class PFileChooserProfile extends JFileChooser {

	/* Desktop Button */
	protected JButton itsDesktopBtn;

	/* Home Button */
	protected JButton itsHomeBtn;

	/* Accessory Panel which contains above both buttons */
	protected JPanel itsAccessoryPanel;

	/**
	 * Directory the Home button opens; initComp sets it to the user.dir system property, and
	 * setHomePath replaces it before the next click.
	 */
	private String itsHomePath;

	/**
	 * Created in initComp and attached to the Desktop, Home and added buttons, so it must exist
	 * before addButton is called.
	 */
	protected ButtonListener itsButtonActionListener;

	protected BtnMouseListener itsButtonMouseListener;

	/**
	 * ButtonListener compares each event source with this field, so only the most recently added
	 * button reaches the itsNewPath branch.
	 */
	private JButton itsNewButton;

	/**
	 * Stays null until setPathForNewButton is called; new File(null) then throws
	 * NullPointerException, which ButtonListener catches and prints.
	 */
	private String itsNewPath;

	/**
	 * initComp reads this during construction, so it must be set before initComp runs; when false,
	 * the intensity fields below stay null.
	 */
	private boolean isSGProfileLoadDlg = false;

	private DoubleField itsRelIntensityField = null;

	private JRadioButton itsIntensityValue;

	private JRadioButton itsIntensityPercent;

	private JLabel itsPercentLabel;

	private JLabel itsIntensityLabel;

	/**
	 * Set by getComponentX on the first JLabel it reaches and never reset, so it ends both the
	 * recursive search and the loop in initComp.
	 */
	boolean panelFound;

	private JComboBox itsFileTypeComboBox;

	private PComboBox itsAbsIntensityOperatorCombo = null;

	public PFileChooserProfile() {
		// A null directory leaves the starting folder to JFileChooser's default.
		this(null);
	}

	public PFileChooserProfile(File itsFile) {
		super(itsFile);
		// Order matters: initComp creates the buttons, createAccessoryPanel places them, and
		// setAccessory attaches that panel.
		initComp();
		createAccessoryPanel();
		this.setAccessory(itsAccessoryPanel);

		// avoid shrinking the width of the file chooser when we set the
		// preferred height
		Dimension aSize = new Dimension();
		// Example: a preferred height of 400 and a button height of 40 give 400 + 80 - 48 = 432;
		// width is copied so the fixed size keeps the current width.
		aSize.height = getPreferredSize().height
				+ itsDesktopBtn.getPreferredSize().height * 2 - 48;
		aSize.width = getPreferredSize().width;
		setPreferredSize(aSize);

	}

	public PFileChooserProfile(File itsFile, boolean theSGProfileLoadDlg) {
		super(itsFile);
		// Assigned before initComp, which is what makes initComp build the intensity controls.
		isSGProfileLoadDlg = theSGProfileLoadDlg;
		initComp();
		createAccessoryPanel();
		this.setAccessory(itsAccessoryPanel);

		// avoid shrinking the width of the file chooser when we set the
		// preferred height
		Dimension aSize = new Dimension();
		aSize.height = getPreferredSize().height
				+ itsDesktopBtn.getPreferredSize().height * 2 - 48;
		aSize.width = getPreferredSize().width;
		setPreferredSize(aSize);

	}

	protected void initComp() {
		JPanel aP = null;
		if (isSGProfileLoadDlg) {
			// Stops at the first top-level child whose subtree contains a JLabel; getComponentX
			// casts every child it visits to JComponent.
			for (int i = 0; i < getComponentCount(); i++) {
				aP = getComponentX((JComponent) this.getComponent(i));
				if (panelFound)
					break;
			}

			JPanel aP1 = new JPanel();
			// The panel holding the first JLabel is taken to be a child of a panel whose children
			// 0, 2 and 4 are the label, field and button columns (the Windows look and feel). Other
			// look-and-feels (Metal, GTK) have no such columns: the controls then get columns of
			// their own, in a row under the chooser's bottom panel.
			if (aP != null && aP.getParent() instanceof JPanel && aP.getParent().getComponentCount() > 4) {
				aP1 = (JPanel) aP.getParent();
			} else {
				// Indexes 1 and 3 stay empty, so the 0, 2 and 4 lookups below work the same in
				// both branches.
				for (int i = 0; i < 5; i++)
					aP1.add(new JPanel());
				// Takes the existing SOUTH component, puts it in the centre of a new panel with
				// the intensity row beneath, and re-adds that panel as SOUTH. Without a SOUTH
				// component, aP1 is never attached and the row is not shown.
				if (getLayout() instanceof BorderLayout && ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH) != null) {
					JPanel aBottomPanel = new JPanel(new BorderLayout());
					aBottomPanel.add(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.SOUTH), BorderLayout.CENTER);
					aBottomPanel.add(aP1, BorderLayout.SOUTH);
					add(aBottomPanel, BorderLayout.SOUTH);
				}
			}

			JPanel aLabelPanel = (JPanel) aP1.getComponent(0);
			JPanel aLabelBlankPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelPanel.add(new Box.Filler(new Dimension(10, 18), new Dimension(
					10, 18), new Dimension(10, 18)));
			itsIntensityLabel = new JLabel("Load intensity: ");
			itsIntensityLabel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			itsIntensityLabel
					.setDisplayedMnemonic(KeyEvent.VK_R);
			aLabelPanel.add(itsIntensityLabel);
			aLabelPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

			itsIntensityPercent = new JRadioButton("Percent (Relatively)");
			itsIntensityValue = new JRadioButton("Absolute Value");

			JPanel aRadioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

			aRadioPanel.add(itsIntensityPercent);
			aRadioPanel.add(itsIntensityValue);

			// The group keeps the two radio buttons mutually exclusive.
			ButtonGroup aButtonGroup = new ButtonGroup();
			aButtonGroup.add(itsIntensityPercent);
			aButtonGroup.add(itsIntensityValue);

			JPanel aFieldPanel = (JPanel) aP1.getComponent(2);
			try {
				// The field starts with a maximum of 999999999 to match the default absolute mode;
				// the radio listeners later change it to 100 or 999999999.
				itsRelIntensityField = new DoubleField(0.0, 999999999.0, 9);
				itsRelIntensityField.setPreferredSize(new Dimension(70, 20));
				String[] aRange = { ">", "<", "=", ">=", "<=" };
				itsAbsIntensityOperatorCombo = new PComboBox(aRange);
				itsAbsIntensityOperatorCombo.setEnabled(true);

				// Absolute mode is preselected, which matches the field's 999999999 maximum, its
				// initial text "0" and the enabled operator combo.
				itsIntensityValue.setSelected(true);
				itsRelIntensityField.setText("0");
				aRadioPanel.add(itsAbsIntensityOperatorCombo);
				aRadioPanel.add(itsRelIntensityField);

				aFieldPanel.add(aRadioPanel);
			} catch (Exception theEx) {
				theEx.printStackTrace();
			}
			JPanel aButtonPanel = (JPanel) aP1.getComponent(4);
			aButtonPanel.add(new Box.Filler(new Dimension(10, 10), new Dimension(
					10, 10), new Dimension(10, 10)));

			aLabelBlankPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLabelBlankPanel.add(new JLabel(" "));
			// Starts disabled because absolute mode is the default; the radio listeners toggle it.
			itsPercentLabel = new JLabel(" %");
			itsPercentLabel.setEnabled(false);
			aButtonPanel.add(itsPercentLabel);

			// Uses child 3 of the field column when there are more than three children; otherwise
			// searches the whole chooser for the combo whose items are file filters.
			itsFileTypeComboBox = aFieldPanel.getComponentCount() > 3 ? (JComboBox) aFieldPanel.getComponent(3) : getFileTypeComboBox(this);
			itsFileTypeComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					// The row is enabled when the selected item is not a PCustomFileFilter, or
					// when its filter name matches neither the THERMO_RAW_FILES nor the
					// AGILENT_CEF_FILE_CHOOSER_TYPE bundle value. It is disabled when the name
					// matches one of them. A null selection changes nothing.
					if (itsFileTypeComboBox.getSelectedItem() != null) {
						if (!(itsFileTypeComboBox.getSelectedItem() instanceof PCustomFileFilter) || !(((PCustomFileFilter) itsFileTypeComboBox
								.getSelectedItem())
								.getFilterName()
								.equals(MenuBundle.getValue("THERMO_RAW_FILES")) || (((PCustomFileFilter) itsFileTypeComboBox
								.getSelectedItem())
								.getFilterName()
								.equals(MenuBundle.getValue("AGILENT_CEF_FILE_CHOOSER_TYPE"))))) {
							itsIntensityLabel.setEnabled(true);
							itsRelIntensityField.setEnabled(true);
							itsIntensityPercent.setEnabled(true);
							itsIntensityValue.setEnabled(true);
							// On enabling, only the control for the current mode comes back: the
							// operator combo in absolute mode, or the percent label in percent
							// mode.
							if (itsIntensityValue.isSelected()) {
								itsAbsIntensityOperatorCombo.setEnabled(true);
							} else
								itsPercentLabel.setEnabled(true);

						} else {
							itsIntensityLabel.setEnabled(false);
							// A non-empty field is reset to "0", but an empty one is left empty;
							// both read back as 0.0 through getRelIntensityFieldValue.
							if (!itsRelIntensityField.getText().equals(""))
								itsRelIntensityField.setText("0");
							itsRelIntensityField.setEnabled(false);
							itsIntensityPercent.setEnabled(false);
							itsIntensityValue.setEnabled(false);
							itsPercentLabel.setEnabled(false);
							itsAbsIntensityOperatorCombo.setEnabled(false);
						}
					}
				}
			});

			itsIntensityPercent.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsIntensityPercent.isSelected()) {
						try{
						// Percent mode caps the field at 100, forces the operator to ">=" and
						// locks it, and clears the text. getRelIntensityOperator also reports ">="
						// in this mode.
						itsRelIntensityField.setMaximumValue(100.0);
						itsPercentLabel.setEnabled(true);
						itsAbsIntensityOperatorCombo.setSelectedItem(">=");
						itsAbsIntensityOperatorCombo.setEnabled(false);
						itsRelIntensityField.setText("");
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			});

			itsIntensityValue.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theActionEvent) {
					if (itsIntensityValue.isSelected()) {
						try{
						// Absolute mode restores the 999999999 cap, unlocks the operator, resets
						// it to the first entry ">", and sets the text to "0".
						itsRelIntensityField.setMaximumValue(999999999.0);
						itsPercentLabel.setEnabled(false);
						itsAbsIntensityOperatorCombo.setEnabled(true);
						itsAbsIntensityOperatorCombo.setSelectedIndex(0);
						itsRelIntensityField.setText("0");
						}
						catch(Exception e){
							e.printStackTrace();
						}
						
					}
				}
			});

		}
		itsHomePath = System.getProperty("user.dir");

		itsButtonActionListener = new ButtonListener();
		itsButtonMouseListener = new BtnMouseListener();

		ClassLoader aIconLoader = this.getClass().getClassLoader();

		// If the resource key or image cannot be loaded, for example when getResource returns null
		// and ImageIcon throws, the catch falls back to a button without an icon.
		try {
			ImageIcon aIcon = new ImageIcon(
					aIconLoader
							.getResource(Application.RES_FILES
									.getString("DESKTOP_IMAGE")));
			itsDesktopBtn = new JButton(aIcon);

		} catch (Exception e) {
			itsDesktopBtn = new JButton();
		}

		itsDesktopBtn.setActionCommand("Desktop");
		itsDesktopBtn.setToolTipText("Desktop");
		itsDesktopBtn.setBorderPainted(false);
		itsDesktopBtn.addActionListener(itsButtonActionListener);
		itsDesktopBtn.addMouseListener(itsButtonMouseListener);

		// home button
		try {
			ImageIcon aIcon = new ImageIcon(aIconLoader
					.getResource("images/HomeButtonIcon.gif"));
			// The text sits centred below the icon; setHomeButtonText replaces it.
			itsHomeBtn = new JButton("ProductName", aIcon);
			itsHomeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
			itsHomeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		} catch (Exception e) {
			itsHomeBtn = new JButton();
		}

		itsHomeBtn.setBorderPainted(false);
		itsHomeBtn.setActionCommand("Home");
		itsHomeBtn.setToolTipText("Home");
		itsHomeBtn.addActionListener(itsButtonActionListener);
		itsHomeBtn.addMouseListener(itsButtonMouseListener);
	}

	protected void createAccessoryPanel() {
		// Three single-column rows hold Desktop (when added), Home and one addButton button;
		// GridLayout adds columns if more components arrive.
		itsAccessoryPanel = new JPanel(new GridLayout(3, 1));
		itsAccessoryPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		String aJavaVersion = (System.getProperty("java.version"));
		// Uses a substring test on the version string; the 1.4 and 1.5 branches are empty, so on
		// every runtime except a 1.3 match only Home is added here.
		if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.3") > -1)
			itsAccessoryPanel.add(itsDesktopBtn);
		else if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.4") > -1);
		else if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.5") > -1);

		itsAccessoryPanel.add(itsHomeBtn);

		itsAccessoryPanel.getPreferredSize();
	}

	/**
	 * Sets the path at which the home button directs
	 */
	public void setHomePath(String theHomePath) {
		itsHomePath = theHomePath;
	}

	public void setPathForNewButton(String theNewPath) {
		itsNewPath = theNewPath;
	}

	private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent theEvent) {
			// Action commands are tested before the event source, so an added button whose command
			// is Home or Desktop takes those branches instead.
			if (theEvent.getActionCommand().equals("Home")) {

				File aDefaultPath = new File(itsHomePath);
				setCurrentDirectory(aDefaultPath);
			} else if (theEvent.getActionCommand().equals("Desktop")) {
				// Example: a home directory of /home/u with separator / gives /home/u/Desktop.
				String aCurDir = getFileSystemView().getHomeDirectory()
						.getAbsolutePath();
				setCurrentDirectory(new File(aCurDir
						+ System.getProperty("file.separator") + "Desktop"));
			}

			else if (theEvent.getSource() == itsNewButton) {
				try {
					File aDefaultPath = new File(itsNewPath);
					setCurrentDirectory(aDefaultPath);
				} catch (Exception theEx) {
					System.out
							.println("Set the path for the button which you added in the PFileChooserProfile."
									+ theEx);
				}
			}
		}
	}

	private class BtnMouseListener extends MouseAdapter {
		/**
		 * Listener method that code the button's borders to change when the
		 * mouse cursor hovers over the button.
		 */
		public void mouseEntered(MouseEvent theMouseEvent) {
			// The cast holds because this class attaches the listener only to JButtons.
			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
			aFocusedBtn.setBorderPainted(true);
		}

		public void mouseExited(MouseEvent theMouseEvent) {
			JButton aFocusedBtn = (JButton) theMouseEvent.getSource();
			aFocusedBtn.setBorderPainted(false);
		}

	}

	public void setApproveButtonText(String theText) {
		super.setApproveButtonText(theText);
	}

	/**
	 * Use the following method to change the home button's icon
	 */
	public void setHomeButtonIcon(String theImageName) {
		ClassLoader aIconLoader = this.getClass().getClassLoader();
		// A missing resource makes getResource return null; the resulting exception from ImageIcon
		// is not caught here and reaches the caller.
		ImageIcon aIcon = new ImageIcon(aIconLoader.getResource(theImageName));
		itsHomeBtn.setIcon(aIcon);
	}

	/**
	 * Use the following method to change the home button's tool tip text
	 */
	public void setHomeButtonToolTip(String theToolTip) {
		itsHomeBtn.setToolTipText(theToolTip);
	}

	/**
	 * Use the following method to change the desktop button's icon
	 */
	public void setDesktopButtonIcon(String theImagePath) {
		ClassLoader aIconLoader = this.getClass().getClassLoader();
		ImageIcon aIcon = new ImageIcon(aIconLoader.getResource(theImagePath));
		itsDesktopBtn.setIcon(aIcon);
	}

	/**
	 * Call this method to add a new button in the Accessory attached
	 * PFileChooser it will add this given button in addition to the
	 * DesktopButton and HomeButton Here, the button added will come below the
	 * previous buttons
	 */
	public void addButton(JButton theButton) {
		itsNewButton = theButton;
		itsNewButton.setBorderPainted(false);
		// The button is appended after Home in the grid; only this latest button is matched in
		// ButtonListener.
		itsAccessoryPanel.add(itsNewButton);
		itsNewButton.addActionListener(itsButtonActionListener);
		itsNewButton.addMouseListener(itsButtonMouseListener);
	}

	/**
	 * With help of this method you can change the text of home button.
	 * 
	 * @param theHomeButtonText
	 *            the new text of the home button
	 */
	public void setHomeButtonText(String theHomeButtonText) {
		itsHomeBtn.setText(theHomeButtonText);
	}

	/**
	 * Depth-first search that recurses into JPanels and stops at the first component whose class
	 * name contains javax.swing.JLabel. It returns that label's parent. As a side effect, it
	 * disables JToggleButtons inside a JToolBar that it meets before the label.
	 */
	public JPanel getComponentX(JComponent theCom) {
		JComponent aCom = null;
		for (int i = 0; i < theCom.getComponentCount(); i++) {
			// Once another branch has found the label, later calls return null at once; the caller
			// that got the non-null result returns it before reaching this check.
			if (panelFound)
				return null;
			aCom = (JComponent) theCom.getComponent(i);
			if (aCom instanceof JPanel) {
				JPanel afinalCom = getComponentX(aCom);
				if (afinalCom != null)
					return afinalCom;
			} else {
				try {
					if ((aCom.getClass().toString()
							.indexOf("javax.swing.JToggleButton") != -1)
							&& (aCom.getParent().getClass().toString().indexOf(
									"javax.swing.JToolBar") != -1)) {
						aCom.setEnabled(false);
					}
				} catch (Exception e) {
					System.out.println("FileChooser Toolbar Problem");
				}
				if (aCom.getClass().toString().indexOf("javax.swing.JLabel") != -1) {
					panelFound = true;
					break;
				}
			}
		}
		// aCom is the label here, because the break follows right after panelFound is set.
		if (panelFound)

			return (JPanel) aCom.getParent();

		return null;

	}

	/** The chooser's file-type combo: the combo whose items are file filters. */
	private JComboBox getFileTypeComboBox(Container theContainer) {
		// Depth-first search returning the first combo whose item 0 is a FileFilter; an empty
		// combo yields null for item 0 and is skipped. Returns null if none matches.
		for (int i = 0; i < theContainer.getComponentCount(); i++) {
			if (theContainer.getComponent(i) instanceof JComboBox && ((JComboBox) theContainer.getComponent(i)).getItemAt(0) instanceof FileFilter)
				return (JComboBox) theContainer.getComponent(i);
			if (theContainer.getComponent(i) instanceof Container) {
				JComboBox aComboBox = getFileTypeComboBox((Container) theContainer.getComponent(i));
				if (aComboBox != null)
					return aComboBox;
			}
		}
		return null;
	}

	public double getRelIntensityFieldValue() {

		double aRelIntensityFieldValue = 0.0;
		if (itsRelIntensityField != null) {
			// Empty text yields 0.0; text that parseDouble rejects throws NumberFormatException to
			// the caller.
			if (itsRelIntensityField.getText().length() > 0) {
				aRelIntensityFieldValue = Double
						.parseDouble(itsRelIntensityField.getText());
			}
		}
		return aRelIntensityFieldValue;
	}

	@Override
	public void approveSelection() {
		// When a check fails, the dialog stays open, the field is cleared and focused. Example:
		// 150 in percent mode is rejected; an empty field reads as 0.0 and passes.
		if (isSGProfileLoadDlg) {
			if (itsIntensityPercent.isSelected()) {
				if (getRelIntensityFieldValue() <= 100.0)
					super.approveSelection();
				else {
					JOptionPane.showMessageDialog(this,
							"Value cannot be greater than 100.",
							(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
							JOptionPane.ERROR_MESSAGE);
					itsRelIntensityField.setText("");
					itsRelIntensityField.grabFocus();

				}
			} else {
				// Absolute values are checked against 99999999.9 here, not against the field's own
				// maximum.
				if (getRelIntensityFieldValue() <= 99999999.9)
					super.approveSelection();
				else {
					JOptionPane.showMessageDialog(this,
							"Value cannot be greater than 99999999.9.",
							(String) Application.PROD_INFO_HASHMAP.get("appTitle"),
							JOptionPane.ERROR_MESSAGE);
					itsRelIntensityField.setText("");
					itsRelIntensityField.grabFocus();
				}
			}

		} else
			super.approveSelection();
	}

	public boolean getRelIntensityPercentFieldValue() {
		boolean aIsIntensityPercentCheck = false;
		// Returns false whenever the radio button was not built, that is when the profile flag was
		// false.
		if (itsIntensityPercent != null) {
			aIsIntensityPercentCheck = itsIntensityPercent.isSelected();
		}
		return aIsIntensityPercentCheck;
	}

	public String getRelIntensityOperator() {
		// Returns ">=" outside the profile dialog, in percent mode, and in absolute mode with an
		// empty field. Otherwise it returns the combo's current item, including when neither radio
		// button is selected.
		if (isSGProfileLoadDlg) {
			if (itsIntensityPercent.isSelected())
				return ">=";
			else if (itsIntensityValue.isSelected()) {
				if (itsRelIntensityField.getText().length() == 0)
					return ">=";
				else
					return (String) itsAbsIntensityOperatorCombo
							.getSelectedItem();

			} else
				return (String) itsAbsIntensityOperatorCombo.getSelectedItem();
		} else
			return ">=";
	}
}
