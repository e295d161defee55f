/*
 * Shows a borderless, pale-yellow popup in one of two forms: an HTML text view built from a
 * caller-supplied string, or a table of scan rows headed by a bold galmetia ID. Each constructor
 * picks its own set-up path. The text constructor fills the editor pane and arranges it in
 * setLayout_Old. The table constructor stores the rows and ID, builds the model and title in
 * initializeComponents, then arranges them in setLayout. Both forms close through a close-icon
 * label that disposes the dialog on a mouse click or on Escape, and actions ignores every event.
 */
package com.braderen.glycomics.gui;

import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.PAbstractDlg;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

/**
 * Tool Tip Dialog
 */
class ToolTipDlg extends PAbstractDlg {

    /**
     * Used only by the text form, where it shows the part of itsText from the first "<table"
     * onward as HTML.
     */
    private JEditorPane itsEditorPane = new JEditorPane();
    /**
     * Raw text from the text constructor; setLayout_Old splits it at the first "<table".
     */
    String itsText = "";
    private JTable itsTable;
    private JScrollPane itsTableScrollPane;
    private PDefaultTableModel itsTableModel;
    private String itsGalmetiaID = "";
    /**
     * Rows for the table form; each inner Vector is one row whose values line up by position with
     * the six column headers built in initializeComponents.
     */
    private Vector itsDataVector = new Vector<Vector>();
    /**
     * Shared background for every panel, the header and the table in the table form.
     */
    private Color itsClr = new Color(250, 250, 210);
    /**
     * HTML title built in initializeComponents and shown as the header label by setLayout.
     */
    private String itsTitleString = "";

    /**
     * Constructor
     */
    public ToolTipDlg(TopFrame theParent, String theTitle, String theText) {
        // The text path calls the base initializeComponents directly, skipping the table and title
        // set-up in the override, which needs a row vector and a galmetia ID this path lacks.
        super(theParent, theTitle);
        // Must come before pack, because Swing refuses to change decoration once the dialog is
        // displayable.
        setUndecorated(true);
            super.initializeComponents();
            itsText = theText;
            // Set before setLayout_Old calls setText, so the text is parsed as HTML rather than
            // shown literally.
            itsEditorPane.setContentType("text/html");
            setLayout_Old();
            pack();
            // Only the text form is made modal here; the table constructor does not call setModal.
            setModal(true);
    }

    /**
     * Constructor
     */
    public ToolTipDlg(TopFrame theFrame, Vector theDataVector, String theGalmetiaID) {
        super(theFrame);
        // The rows and the galmetia ID must be stored before initializeComponents runs, because that
        // method builds the table model and title string from these fields.
        itsDataVector = theDataVector;
        itsGalmetiaID = theGalmetiaID;
        setUndecorated(true);
        initializeComponents();
        setLayout();
        pack();
    }

    /**
     * Initialize Components
     */
    protected void initializeComponents() {
        super.initializeComponents();
        
        // Resets the parent frame's status bar to the READY message each time a table popup is
        // built.
        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

        Vector aColVector = new Vector();
        aColVector.add(MenuBundle.getValue("EXPERIMENT_NO"));
        aColVector.add(MenuBundle.getValue("REPLICATE_NO"));
        aColVector.add(MenuBundle.getValue("FILE_NAME"));
        aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_SNO"));
        aColVector.add(MenuBundle.getValue("THERMO_RETENTION_TIME"));
        aColVector.add(MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ"));
        
        itsTableModel = new PDefaultTableModel();
        // The six headers fix the column count, so column index 2 below is the FILE_NAME column.
        itsTableModel.setDataVector(itsDataVector, aColVector);
        itsTable = new JTable(itsTableModel);
        // The file-name column is held to at most 250 px inside the 700 px wide scroll pane set in
        // setLayout.
        itsTable.getColumnModel().getColumn(2).setPreferredWidth(250);
        itsTable.getColumnModel().getColumn(2).setMaxWidth(250);
        // Reordering is turned off so the columns keep the positions the index-based width
        // settings above assume.
        itsTable.getTableHeader().setReorderingAllowed(false);
	itsTable.setCellSelectionEnabled(false);
        itsTable.setShowHorizontalLines(false);
        itsTable.setShowVerticalLines(false);
        itsTable.setShowGrid(false);
        
        // The title is HTML so the label prefix shows in bold, e.g. "<html><b>Galmetia ID:
        // </b>G123</html>" when the bundle value is "Galmetia ID".
        StringBuffer aTempString = new StringBuffer("<html><b>");
        aTempString.append(MenuBundle.getValue("GALMETIA_ID")).append(": </b>").append(itsGalmetiaID).append("</html>");
        itsTitleString = aTempString.toString();
    }


   /**
     * Set the layout of the components.
     */
    protected void setLayout() {
        Container aContentPane = getContentPane();
        aContentPane.setLayout(new BoxLayout(aContentPane, BoxLayout.Y_AXIS));

        JPanel aTablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsTableScrollPane = new JScrollPane();
        itsTableScrollPane.getViewport().add(itsTable);
        // Under 8 rows, the pane is sized to fit every row with both scroll bars off. For example,
        // 3 rows give 3 × 17 + 20 = 71 px high, and 0 rows give 20 px. From 8 rows on, the height
        // is a fixed 135 px and the default policies show scroll bars as needed.
        if (itsTable.getModel().getRowCount() < 8) {
            int aRowCount = itsTable.getModel().getRowCount();
            int aHeight = aRowCount * 17;
            itsTableScrollPane.setPreferredSize(new Dimension(700, (aHeight + 20)));
            itsTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);  
            itsTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        } else {
            itsTableScrollPane.setPreferredSize(new Dimension(700, 135));
        }
        aTablePanel.add(itsTableScrollPane);
        
        JPanel aTempPanel = new JPanel(new BorderLayout());
        JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aClosePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        JLabel aTitleLabel = new JLabel(itsTitleString);
        aTitlePanel.add(aTitleLabel);
	// The close "button" is a label holding the classpath image images/icon-close.gif; the
	// listeners below give it its behaviour.
	JLabel aCloseBtn = new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
        aClosePanel.add(aCloseBtn);
        
        // The title sits at the left edge of the header strip and the close icon at the right.
        aTempPanel.add(aTitlePanel, BorderLayout.WEST);
        aTempPanel.add(aClosePanel, BorderLayout.EAST);
        
        aClosePanel.setBackground(itsClr);
        aTitlePanel.setBackground(itsClr);
        aTempPanel.setBackground(itsClr);
        aContentPane.setBackground(itsClr);
        itsTable.getTableHeader().setBackground(itsClr);
        itsTableScrollPane.setBackground(itsClr);
        itsTable.setBackground(itsClr);
        
        // With the Y-axis box layout, the header strip is added first so it sits above the table.
        aContentPane.add(aTempPanel);
        aContentPane.add(itsTableScrollPane);
        
    // A click anywhere on the icon label closes and releases the popup.
    aCloseBtn.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent theE) {
                dispose();
            }
        });

        // Key Listener For The Label
        aCloseBtn.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent theE) {
		if (theE.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
	    }

            // Escape pressed while the label has keyboard focus also disposes the dialog.
            public void keyPressed(KeyEvent theE) {
		if (theE.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
	    }

            public void keyReleased(KeyEvent theE) {
	    }
        });

    }
    
     /**
     * Set the layout of the components.
     */
    protected void setLayout_Old() {
        // Any text before the first "<table" becomes the title label, and the rest, prefixed with
        // "<html>", goes to the editor pane. For example, "<b>X</b><table>…" gives the title
        // "<b>X</b>" and the pane "<html><table>…". Without "<table", the title is empty and the
        // whole text goes to the pane.
        String aTitleString = "";
        if (itsText.indexOf("<table") != -1) {
            aTitleString = itsText.substring(0, itsText.indexOf("<table"));
            itsEditorPane.setText("<html>" + (itsText.substring(itsText.indexOf("<table"))));
        } else {
            itsEditorPane.setText(itsText);   
        }
        
        JLabel aCloseBtn = new JLabel(new ImageIcon(this.getClass().getClassLoader().getResource("images/icon-close.gif")));
        JScrollPane aPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        aPane.getViewport().add(itsEditorPane);
        // The caret goes to position 0 so the scroll pane opens at the start of the text.
        itsEditorPane.setCaretPosition(0);
        // The text form uses a fixed 800 × 135 px view, scrolling both ways as needed.
        aPane.setPreferredSize(new Dimension(800, 135));
        itsEditorPane.setEditable(false);
        JLabel aTitleLabel = new JLabel(aTitleString);
        
        JPanel aPanel = new JPanel(new FlowLayout());
        aPanel.add(aPane);
        JPanel aTempPanel = new JPanel(new BorderLayout());
        JPanel aTitlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel aClosePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel aMainPanel = new JPanel(new BorderLayout());
        Color aClr = new Color(250, 250, 210);
        aMainPanel.setBackground(aClr);
        aPanel.setBackground(aClr);
        itsEditorPane.setBackground(aClr);
        aClosePanel.setBackground(aClr);
        aTitlePanel.setBackground(aClr);
        aTempPanel.setBackground(aClr);
        aTitlePanel.add(aTitleLabel);
        aClosePanel.add(aCloseBtn);
        aTempPanel.add(aTitlePanel, BorderLayout.WEST);
        aTempPanel.add(aClosePanel, BorderLayout.EAST);
        aMainPanel.add(aTempPanel, BorderLayout.NORTH);
        aMainPanel.add(new JLabel("        "), BorderLayout.CENTER);
        aMainPanel.add(aPanel, BorderLayout.WEST);
        // The zero-size button takes no visible space; added with no constraint, BorderLayout
        // places it in the CENTER slot.
        JButton aHiddenButton = new JButton();
        aHiddenButton.setPreferredSize(new Dimension(0,0));
        aMainPanel.add(aHiddenButton);
        getContentPane().add(aMainPanel);
        // A black line border outlines the popup, since it has no window frame.
        aMainPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
        aCloseBtn.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent theE) {
                dispose();
            }
        });

        // Key Listener For The Label
        aCloseBtn.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent theE) {
		if (theE.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
	    }

            public void keyPressed(KeyEvent theE) {
		if (theE.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dispose();
                }
	    }

            public void keyReleased(KeyEvent theE) {
	    }
        });
    }

    /**
     * This Action Events Of Table
     */
    protected void actions(ActionEvent theEvent) {
        
    }
}
