/*
 * Shows one peptide fragment drawing in a modal dialog, under a header that holds the fragment
 * name and a row of view buttons. Either constructor stores the fragment data and builds the
 * header through setLayouts. doEdit must then be called to create the PeptidePanel, wire the
 * buttons and show the dialog. The zoom buttons step the canvas scale factors through
 * customGalmetiaViewZoomInOut, which keeps a level counter within plus or minus
 * itsDisplacementLevel, and Restore returns the canvas to its default factors. The symbol and
 * carbohydrate buttons both flip the canvas's cartoon-view flag and swap each other in the button
 * row, and after the dialog closes doEdit deletes a temporary image from the owner frame's output
 * folder.
 */
package com.braderen.glycomics.drawing.gui;

import com.braderen.glycomics.data.FragmentInfoDetail;
import com.braderen.glycomics.data.PeptideParameter;
import com.braderen.glycomics.data.StructureInfoDetail;
import com.braderen.glycomics.data.XMLParameter;
import com.braderen.glycomics.drawing.utility.GalmetiaDrawingAttributes;
import com.braderen.glycomics.utility.EscapeDialog;
import com.braderen.glycomics.utility.PButton;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 
 * The DrawPeptideDlg Class is invoked when user choose to see the peptide drawing representations.
 * Based on the data it init's the components and display it.
 *
 */
public class DrawPeptideDlg extends EscapeDialog {
	private String itsFragmentName;
	/**
	 * setLayouts titles any value other than 1 as a C-terminal fragment.
	 */
	private int itsFragType; // 1 n ; 2 c
	/**
	 * Set only by the first constructor. When it is non-null, doEdit builds the panel from it and
	 * takes the output folder from its owner, which must be a TopFrame.
	 */
	private ShowAllFragmentsDlg itsShowAllFragmentsDlg;
	private String itsPeptideSequence;
	private GalmetiaDrawingAttributes itsGalmetiaDrawingAttributesObj;
	private PeptideCanvas itsPeptideCanvas; // Canvas
	private JPanel itsFragNamePanel; // panel for fragname
	/**
	 * Set only by the second constructor, so it stays null when the dialog is opened from a
	 * ShowAllFragmentsDlg.
	 */
	private TopFrame itsTopFrame;
	private FragmentInfoDetail itsFragmentInfoDetail;
	private StructureInfoDetail itsStructureInfoDetail;
	/**
	 * Tells doEdit-with-parameter apart from plain doEdit, since the parameter passed in may
	 * itself be null.
	 */
	private boolean itsIsPeptideParameterGiven = false;
	private PeptideParameter itsPeptideParameter;

	private JPanel itsButtonPanel = null;
	private PButton itsToggleButton, itsInfoButton;

	private ClassLoader itsImageLoader;

	private PeptidePanel peptidePanel = null;
	private PButton carboToggleButton;
	/**
	 * Set by the first doEdit so that the initial button row is added to itsButtonPanel only once.
	 */
	private boolean isDone = false;

	/**
	 * Counts setSize calls; setSize uses it to decide which calls recenter the dialog.
	 */
	private int itsRelocateCount = 0;

	private PButton itsZoomInButton;

	private PButton itsRestoreButton;

	private PButton itsZoomOutButton;

	private boolean itsIsZoomInOrOutClick = false;

	/**
	 * Added to both canvas factors on each zoom-in step and subtracted on each zoom-out step.
	 */
	private double itsScalingFactor = 0.1;

	/**
	 * Zoom level counters. Every zoom step moves both together and Restore resets them to 0, and
	 * customGalmetiaViewZoomInOut keeps them between -itsDisplacementLevel and
	 * itsDisplacementLevel.
	 */
	private int itsIsZoomOutAllowed = 0;
	private int itsIsZoomInAllowed = 0;

	private int itsGlcanCanvasXSize = 0;
	private int itsGlcanCanvasYSize = 0;
	private int itsDefaultGlcanCanvasXSize = 0;
	private int itsDefaultGlcanCanvasYSize = 0;
	/**
	 * Maximum number of zoom steps allowed in either direction from level 0.
	 */
	private int itsDisplacementLevel = 4;

	/**
	 * Initial scale that doEdit hands to the canvas.
	 */
	private double itsX_FACTOR = 1;
	private double itsY_FACTOR = 1;

	public DrawPeptideDlg(String theFragmentName, int theFragType, ShowAllFragmentsDlg theShowAllFragmentsDlg, String thePeptideSequence, GalmetiaDrawingAttributes theGalmetiaDrawingAttributes) {
		super(theShowAllFragmentsDlg);
		itsFragmentName = theFragmentName;
		itsFragType = theFragType;
		itsShowAllFragmentsDlg = theShowAllFragmentsDlg;
		itsPeptideSequence = thePeptideSequence;
		itsGalmetiaDrawingAttributesObj = theGalmetiaDrawingAttributes;
		setFocusable(true);
		setLayouts();
	}

	public DrawPeptideDlg(String theFragmentName,
                          int theShowFragType, StructureInfoDetail theStructureInfoDetail,
                          FragmentInfoDetail theFragmentInfoDetail, String thePeptideSequence,
                          TopFrame theTopFrame) {
		super(theTopFrame);
		itsFragmentName = theFragmentName;
		itsFragType = theShowFragType;
		itsStructureInfoDetail = theStructureInfoDetail;
		itsFragmentInfoDetail = theFragmentInfoDetail;
		itsPeptideSequence = thePeptideSequence;
		itsTopFrame = theTopFrame;
		itsGalmetiaDrawingAttributesObj = itsTopFrame.getGalmetiaDrawingAttributes();

		setFocusable(true);
		setLayouts();
	}

	/**
	 * Builds only the header: the fragment name sits above a still empty button panel, both inside
	 * a white panel in the content pane's NORTH slot. doEdit fills the button row and the CENTER
	 * slot later. The setSize call here is the first one made, so it does not recenter the dialog.
	 */
	private void setLayouts() {

		setSize(125, 200);
		

		if (itsFragType == 1) {
			setTitle("N-Terminal Fragment");
		} else {
			setTitle("C-Terminal Fragment");
		}

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout());

		itsFragNamePanel = new JPanel(new BorderLayout());
		itsFragNamePanel.setBackground(Color.white);

		// The name is wrapped in HTML so that the label renders any markup it contains.
		JLabel fragmentNameLabel = new JLabel("<html><body>" + itsFragmentName + "</body></html>");
		fragmentNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fragmentNameLabel.setBackground(Color.pink);
		fragmentNameLabel.setFont(new Font("Arial", Font.BOLD, 14));

		itsFragNamePanel.add(fragmentNameLabel, BorderLayout.NORTH);

		itsButtonPanel = new JPanel(new BorderLayout());
		itsButtonPanel.setBackground(Color.white);

		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.setBackground(Color.white);

		headerPanel.add(itsFragNamePanel, BorderLayout.NORTH);
		headerPanel.add(itsButtonPanel, BorderLayout.SOUTH);
		getContentPane().add(headerPanel, BorderLayout.NORTH);
	}

	/**
	 * Shows the view for a search's own peptide: its site of glycosylation (-1 without a
	 * peptide parameter) is drawn instead of the galmetia manager's. This peptide view draws no
	 * modification labels, so theXMLParameter is not used.
	 */
	public void doEdit(PeptideParameter thePeptideParameter, XMLParameter theXMLParameter) {
		itsIsPeptideParameterGiven = true;
		itsPeptideParameter = thePeptideParameter;
		doEdit();
	}

	/**
	 * The site of glycosylation handed to doEdit, or null when doEdit was called without one.
	 */
	Integer getGivenSiteOfGlycosylation() {
		if (!itsIsPeptideParameterGiven) {
			return null;
		}
		// A given but null parameter yields -1, so a null result means only that plain doEdit()
		// ran.
		return Integer.valueOf(itsPeptideParameter != null ? itsPeptideParameter.getSiteOfGlycosylation() : -1);
	}

	/**
	 * Builds the view and then blocks. setModal(true) comes before setVisible(true), so setVisible
	 * does not return until the dialog is closed, and only after that is the temporary image
	 * deleted. The two PeptidePanel constructors mirror the two dialog constructors and are chosen
	 * by whether itsShowAllFragmentsDlg was set.
	 */
	public void doEdit() {

		this.setModal(true);

		if (itsShowAllFragmentsDlg != null) {
			peptidePanel = new PeptidePanel(itsFragmentName, itsFragType,
					itsShowAllFragmentsDlg, itsPeptideSequence,
					itsGalmetiaDrawingAttributesObj, this);
		} else {
			peptidePanel = new PeptidePanel(itsFragmentName, itsFragType,
					itsStructureInfoDetail, itsFragmentInfoDetail,
					itsPeptideSequence, itsTopFrame, this);
		}

		// The button images are loaded as class-path resources through this class's loader, so the
		// images folder must be on the class path.
		itsImageLoader = getClass().getClassLoader();

		itsToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/symbol.gif")),
									  new ImageIcon(itsImageLoader.getResource("images/symbolclick.gif")),
									  new ImageIcon(itsImageLoader.getResource("images/symbolroll.gif")));
		itsToggleButton.setPreferredSize(new Dimension(130, 30));

		carboToggleButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/carbo.gif")),
										new ImageIcon(itsImageLoader.getResource("images/carbopress.gif")),
										new ImageIcon(itsImageLoader.getResource("images/carboroll.gif")));
		carboToggleButton.setPreferredSize(new Dimension(130, 30));

		itsZoomInButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomIn.gif")),
									  new ImageIcon(itsImageLoader.getResource("images/ZoomInPressed.gif")),
									  new ImageIcon(itsImageLoader.getResource("images/ZoomInRollover.gif")));
		itsZoomInButton.setPreferredSize(new Dimension(30, 30));
		itsZoomInButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomInButton.setToolTipText(MenuBundle.getValue("ZOOM_IN"));
		itsZoomInButton.setDefaultCapable(false);

		// On the first call both counters are 0, so these checks leave the buttons enabled. They
		// only take effect if doEdit runs again after zooming to a limit.
		if (itsIsZoomInAllowed == itsDisplacementLevel) {
			itsZoomInButton.setEnabled(false);
		}

		itsZoomOutButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/ZoomOut.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomOutPressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/ZoomOutRollover.gif")));
		itsZoomOutButton.setPreferredSize(new Dimension(30, 30));
		itsZoomOutButton.setMnemonic(KeyEvent.VK_Z);
		itsZoomOutButton.setToolTipText(MenuBundle.getValue("ZOOM_OUT"));
		itsZoomOutButton.setDefaultCapable(false);

		if (itsIsZoomOutAllowed == -itsDisplacementLevel) {
			itsZoomOutButton.setEnabled(false);
		}

		// Zoom in and zoom out each move one step of itsScalingFactor.
		itsZoomInButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				itsIsZoomInOrOutClick = true;
				customGalmetiaViewZoomInOut(true, true);
			}
		});

		itsZoomOutButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				itsIsZoomInOrOutClick = true;
				customGalmetiaViewZoomInOut(false, true);
			}
		});

		itsRestoreButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/Restore.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestorePressed.gif")),
				new ImageIcon(itsImageLoader.getResource("images/RestoreRollover.gif")));
		itsRestoreButton.setPreferredSize(new Dimension(30, 30));
		itsRestoreButton.setMnemonic(KeyEvent.VK_R);
		itsRestoreButton.setDefaultCapable(false);
		itsRestoreButton.setToolTipText(MenuBundle.getValue("ACTUAL_SIZE"));

		itsRestoreButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Passing false as the second argument resets the canvas to its defaults. Both
				// buttons are then re-enabled because the level is back at 0.
				itsIsZoomInOrOutClick = true;
				customGalmetiaViewZoomInOut(false, false);
				itsZoomInButton.setEnabled(true);
				itsZoomOutButton.setEnabled(true);
			}
		});
		
		itsInfoButton = new PButton(new ImageIcon(itsImageLoader.getResource("images/info_0.png")),
									new ImageIcon(itsImageLoader.getResource("images/info_2.png")),
									new ImageIcon(itsImageLoader.getResource("images/info_1.png")));
		
		itsInfoButton.setPreferredSize(new Dimension(30, 30));
		itsInfoButton.setToolTipText(MenuBundle.getValue("VIEW_DETAIL"));
		
		itsInfoButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent theActionEvent) {

				// Opens the "Cartoons.htm" help page with itsTopFrame as owner.
				HelpDialog helpDialog = new HelpDialog(itsTopFrame,
						"Cartoons.htm", "");

				helpDialog.showHelp();

			}
		});

		// Flips the canvas's cartoon flag and regenerates its image. It then rebuilds the button
		// row with carboToggleButton in this button's place, so only one of the pair is shown at a
		// time. Swing lays out the replaced row only after removeAll followed by revalidate and
		// repaint.
		itsToggleButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						peptidePanel.getPeptideCanvas().setIsCartoonView(!peptidePanel.getPeptideCanvas().getIsCartoonView());

						peptidePanel.getPeptideCanvas().setGalmetiaImage(peptidePanel.getPeptideCanvas().initImage());
						
						
						peptidePanel.getPeptideCanvas().revalidate();
						peptidePanel.getPeptideCanvas().repaint();

						JPanel itsCartoonButtonPanel = new JPanel(new BorderLayout());
						itsCartoonButtonPanel.setBackground(Color.white);

						JPanel itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
						itsCartoonLeftPanel.setBackground(Color.white);
						itsCartoonLeftPanel.add(itsZoomInButton);
						itsCartoonLeftPanel.add(itsZoomOutButton);
						itsCartoonLeftPanel.add(itsRestoreButton);
						itsCartoonButtonPanel.add(itsCartoonLeftPanel, BorderLayout.WEST);

						// the carbohydrate button replaces the symbol button
						itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
						itsCartoonLeftPanel.setBackground(Color.white);
						itsCartoonLeftPanel.add(carboToggleButton);
						itsCartoonLeftPanel.add(itsInfoButton);
						
						itsCartoonButtonPanel.add(itsCartoonLeftPanel, BorderLayout.EAST);

						itsCartoonButtonPanel.add(peptidePanel.getPeptideCanvas().getPeptideButton(), BorderLayout.CENTER);
						itsButtonPanel.removeAll();
						itsButtonPanel.add(itsCartoonButtonPanel);
						itsButtonPanel.revalidate();
						itsButtonPanel.repaint();

					}
				});

		// Mirrors the symbol button: it flips the same flag and puts itsToggleButton back into the
		// row.
		carboToggleButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						peptidePanel.getPeptideCanvas().setIsCartoonView(!peptidePanel.getPeptideCanvas().getIsCartoonView());
						peptidePanel.getPeptideCanvas().setGalmetiaImage(peptidePanel.getPeptideCanvas().initImage());
						peptidePanel.getPeptideCanvas().revalidate();
						peptidePanel.getPeptideCanvas().repaint();

						JPanel itsCartoonButtonPanel = new JPanel(new BorderLayout());
						itsCartoonButtonPanel.setBackground(Color.white);

						JPanel itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
						itsCartoonLeftPanel.setBackground(Color.white);
						itsCartoonLeftPanel.add(itsZoomInButton);
						itsCartoonLeftPanel.add(itsZoomOutButton);
						itsCartoonLeftPanel.add(itsRestoreButton);
						itsCartoonButtonPanel.add(
								itsCartoonLeftPanel, BorderLayout.WEST);

						// the symbol button replaces the carbohydrate button
						itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
						itsCartoonLeftPanel.setBackground(Color.white);
						itsCartoonLeftPanel.add(itsToggleButton);
						itsCartoonLeftPanel.add(itsInfoButton);
						itsCartoonButtonPanel.add(
								itsCartoonLeftPanel, BorderLayout.EAST);

						itsCartoonButtonPanel.add(peptidePanel.getPeptideCanvas().getPeptideButton(),
								BorderLayout.CENTER);
						itsButtonPanel.removeAll();
						itsButtonPanel.add(itsCartoonButtonPanel);
						itsButtonPanel.revalidate();
						itsButtonPanel.repaint();
					}
				});
		// Initial row: zoom buttons in WEST, the symbol and info buttons in EAST, and the canvas's
		// peptide button in CENTER. The isDone guard keeps a second doEdit from adding a second
		// row.
		if (false == isDone) {
			JPanel itsCartoonButtonPanel = new JPanel(new BorderLayout());
			itsCartoonButtonPanel.setBackground(Color.white);

			JPanel itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			itsCartoonLeftPanel.setBackground(Color.white);
			itsCartoonLeftPanel.add(itsZoomInButton);
			itsCartoonLeftPanel.add(itsZoomOutButton);
			itsCartoonLeftPanel.add(itsRestoreButton);
			itsCartoonButtonPanel.add(itsCartoonLeftPanel,
					BorderLayout.WEST);

			itsCartoonLeftPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			itsCartoonLeftPanel.setBackground(Color.white);
			itsCartoonLeftPanel.add(itsToggleButton);
			itsCartoonLeftPanel.add(itsInfoButton);
			itsCartoonButtonPanel.add(itsCartoonLeftPanel,
					BorderLayout.EAST);

			itsCartoonButtonPanel.add(peptidePanel.getPeptideCanvas().getPeptideButton(),
					BorderLayout.CENTER);
			itsButtonPanel.add(itsCartoonButtonPanel);

			isDone = true;
		}

		// Starts the canvas at scale 1 on both axes, since itsX_FACTOR is never changed in this
		// class.
		peptidePanel.getPeptideCanvas().setX_FACTOR(itsX_FACTOR);
		peptidePanel.getPeptideCanvas().setY_FACTOR(itsX_FACTOR);
		this.getContentPane().add(peptidePanel, BorderLayout.CENTER);
		// Fixed position set before showing. Because the dialog is modal, setVisible blocks here
		// until the dialog is closed.
		this.setLocation(125, 160);
		this.setVisible(true);

		// So that if any temporary file is created it should be deleted
		File fileToBeDeleted = null;
		// The folder string is joined directly to the file name, so it must end with a separator
		// for the path to fall inside the folder. With a ShowAllFragmentsDlg, its owner must be a
		// TopFrame or the cast throws ClassCastException.
		if (itsShowAllFragmentsDlg != null) {
			fileToBeDeleted = new File(((TopFrame) itsShowAllFragmentsDlg
					.getOwner()).getOutputFolder()
					+ "TempImg.jpeg");
		} else {
			fileToBeDeleted = new File(itsTopFrame.getOutputFolder()
					+ "TempImg.jpeg");
		}
		// File.delete returns false when no such file exists, and that result is ignored.
		fileToBeDeleted.delete();
	}

	public PeptideCanvas getDrawingPanel() {
		return itsPeptideCanvas;
	}

	/**
	 * Null when the dialog was built through the ShowAllFragmentsDlg constructor.
	 */
	public TopFrame getTopFrame() {
		return itsTopFrame;
	}

	public JPanel getButtonPanel() {
		return itsButtonPanel;
	}

	/**
	 * Replacing the field does not move the panel that setLayouts already put in the header. Later
	 * doEdit calls and the toggle handlers fill the new panel instead.
	 */
	public void setButtonPanel(JPanel theJPanel) {
		this.itsButtonPanel = theJPanel;
	}

	/**
	 * Recenters the dialog only on the second through fifth calls. The count is 0 on the first
	 * call, from setLayouts, so that call is skipped, and once the count passes 4 the location is
	 * left alone. For example, the third call sees a count of 2 and sets x to screen width / 2 -
	 * dialog width / 2, and y the same way from the heights.
	 */
	@Override
	public void setSize(int theWidth, int theHeight) {
		super.setSize(theWidth, theHeight);
		if (itsRelocateCount > 0 && itsRelocateCount <= 4) {
			// center the dialog on the screen
			Dimension parentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dlgSize = this.getSize();
			int horzLocation = (parentSize.width / 2) - (dlgSize.width / 2);
			int vertLocation = (parentSize.height / 2) - (dlgSize.height / 2);
			this.setLocation(horzLocation, vertLocation);
		}
		itsRelocateCount++;
	}

	/**
	 * Custom implementation of Setting Zoom In, Zoom out functionality and Defalt Zoom Level
	 * @param theIsZoomIn: To decide whether to do Zoom In or Out
	 * @param theIsToBeZoom: To decide whether to do Zoom In or Out, Or just default settings
	 */
	private void customGalmetiaViewZoomInOut(boolean theIsZoomIn, boolean theIsToBeZoom) {
		// 0.1 gives 10% increment in dimension, for -0.1 reduces by 10%
		double scalingFactor = itsScalingFactor;

		// Both counters change together in every branch, so they always hold the same level.
		if (theIsToBeZoom) {

			// Example starting from level 0 and factor 1.0: four zoom-in clicks give factors 1.1,
			// 1.2, 1.3 and 1.4 and a preferred size of the maximum extent plus 400. A fifth click
			// pushes the level to 5, disables the button, undoes the count and returns before the
			// factors change.
			if (theIsZoomIn) {
				itsIsZoomInAllowed++;
				itsIsZoomOutAllowed++;
				boolean isZoomInAllowed = true;

				// The preferred size grows by 100 pixels per level beyond the drawing's maximum
				// extent, so the enlarged image has room.
				peptidePanel.getPeptideCanvas().setPreferredSize(new Dimension(peptidePanel.getPeptideCanvas().getMaxX() + 100 * itsIsZoomInAllowed, peptidePanel.getPeptideCanvas().getMaxY() + (100 * itsIsZoomInAllowed)));
				itsZoomInButton.setEnabled(true);
				itsZoomOutButton.setEnabled(true);

				if (itsIsZoomInAllowed > itsDisplacementLevel) {
					itsZoomInButton.setEnabled(false);
					itsIsZoomOutAllowed--;
					itsIsZoomInAllowed--;
					return;
				}

			} else {
				// Zoom out is symmetric. From level 0 and factor 1.0, four clicks reach factor 0.6
				// at level -4, and a fifth click is refused.
				scalingFactor = -scalingFactor;
				itsIsZoomOutAllowed--;
				itsIsZoomInAllowed--;

				// At negative levels this preferred size falls below the drawing's maximum extent,
				// for example by 400 pixels at level -4.
				peptidePanel.getPeptideCanvas().setPreferredSize(new Dimension(peptidePanel.getPeptideCanvas().getMaxX() + 100 * itsIsZoomOutAllowed,
						peptidePanel.getPeptideCanvas().getMaxY() + ((100 * itsIsZoomOutAllowed))));

				itsZoomOutButton.setEnabled(true);
				itsZoomInButton.setEnabled(true);

				if (itsIsZoomOutAllowed < -itsDisplacementLevel) {
					itsZoomOutButton.setEnabled(false);
					itsIsZoomOutAllowed++;
					itsIsZoomInAllowed++;
					return;
				}
			}

			
			// Reached only after the limit checks pass. The factors therefore stay within
			// itsDisplacementLevel steps of their values when the counters were last 0.
			peptidePanel.getPeptideCanvas().setX_FACTOR(peptidePanel.getPeptideCanvas().getX_FACTOR() + scalingFactor);
			peptidePanel.getPeptideCanvas().setY_FACTOR(peptidePanel.getPeptideCanvas().getY_FACTOR() + scalingFactor);

			// initImage redraws the image at the new factors, and its result replaces the canvas
			// image.
			peptidePanel.getPeptideCanvas().setGalmetiaImage(peptidePanel.getPeptideCanvas().initImage());
		}

		else {
			
			// Restore uses the canvas's own default factors rather than itsX_FACTOR.
			peptidePanel.getPeptideCanvas().setX_FACTOR(peptidePanel.getPeptideCanvas().getDefaultX_FACTOR());
			peptidePanel.getPeptideCanvas().setY_FACTOR(peptidePanel.getPeptideCanvas().getDefaultY_FACTOR());
			peptidePanel.getPeptideCanvas().setGalmetiaImage(peptidePanel.getPeptideCanvas().initImage());
			itsIsZoomOutAllowed = 0;
			itsIsZoomInAllowed = 0;
		}
		// Reached after a successful zoom step or a restore. The early returns above skip it, so a
		// refused click does not flag the canvas for rescaling.
		peptidePanel.getPeptideCanvas().setIsToBeScaled(true);
		peptidePanel.getPeptideCanvas().revalidate();

		peptidePanel.getPeptideCanvas().repaint();
	}

	public PeptidePanel getPeptidePanel() {
		return peptidePanel;
	}
}
