package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.IProgressBarModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Modal dialog shown while a worker thread runs. It reads the IProgressBarModel on a timer:
 * the message and value go to the label and the bar, and the dialog closes itself once the
 * model is done. Cancel marks the model interrupted and closes the dialog; the worker reads
 * isIntrupted() to stop. With isFinitePrgBar the bar shows the model's value against its range,
 * otherwise it keeps moving.
 */
public class ProgressDlg extends AbstractDlg
{
    private JButton itsCancelButton;
    private JProgressBar itsProgressBar;
    private IProgressBarModel itsProgressBarModel;
    private JLabel itsMessageLbl;
    private Timer itsTimer;

    public ProgressDlg(JFrame theParent, IProgressBarModel theProgressBarModel, String theTitle,
            boolean isFinitePrgBar)
    {
        super(theParent, theTitle);
        init(theProgressBarModel, isFinitePrgBar);
    }

    public ProgressDlg(JDialog theParent, IProgressBarModel theProgressBarModel, String theTitle,
            boolean isFinitePrgBar)
    {
        super(theParent, theTitle);
        init(theProgressBarModel, isFinitePrgBar);
    }

    /**
     * The bar and the timer must exist before setLayout, which places the bar and reads the model.
     */
    private void init(IProgressBarModel theProgressBarModel, boolean isFinitePrgBar)
    {
        itsProgressBarModel = theProgressBarModel;
        // The range is read from the model once here; later ticks update only the maximum, never
        // the minimum.
        itsProgressBar = new JProgressBar(itsProgressBarModel.getMinValue(), itsProgressBarModel.getMaxValue());
        if (isFinitePrgBar)
        {
            itsProgressBar.setStringPainted(true);
            // A finite bar is refreshed every 100 ms, a moving one every 200 ms.
            itsTimer = new Timer(100, new FiniteTimerListener());
        }
        else
        {
            itsTimer = new Timer(200, new InFiniteTimerListener());
        }
        super.initializeComponents();
        setLayout();
    }

    /**
     * For work that cannot be stopped half way.
     */
    public void disableCancelBtn()
    {
        // Also blocks closing with the frame's button, since processWindowEvent cancels only while
        // Cancel is enabled.
        itsCancelButton.setEnabled(false);
    }

    /**
     * Shows the dialog; returns when the model is done or the user cancelled.
     */
    @Override
    public int showDlg()
    {
        // The timer starts before setVisible, which blocks while the modal dialog is open.
        itsTimer.start();
        setVisible(true);
        itsTimer.stop();
        // Returns 0 both when done and when cancelled; the caller reads the model's interrupted
        // flag to tell them apart.
        return 0;
    }

    @Override
    public void actions(ActionEvent theEvent)
    {
    }

    @Override
    public void setLayout()
    {
        JPanel aMsgPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // A null or empty message becomes a space so that the label keeps its height when the
        // dialog is packed.
        itsMessageLbl = new JLabel(itsProgressBarModel.getMessage() == null || itsProgressBarModel.getMessage().length() == 0
                ? " " : itsProgressBarModel.getMessage());
        aMsgPanel.add(itsMessageLbl);

        JPanel aPrgBarPanel = new JPanel();
        itsProgressBar.setPreferredSize(new Dimension(270, 22));
        aPrgBarPanel.add(itsProgressBar);

        JPanel aBtnPanel = new JPanel();
        itsCancelButton = new JButton(Application.RES_LABEL.getString("CANCEL_BTN_TXT"));
        itsCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                cancel();
            }
        });
        aBtnPanel.add(itsCancelButton);

        JPanel aLowerPanel = new JPanel(new BorderLayout());
        aLowerPanel.add(aPrgBarPanel, BorderLayout.CENTER);
        aLowerPanel.add(aBtnPanel, BorderLayout.EAST);

        JPanel aMainPanel = new JPanel(new BorderLayout());
        aMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        aMainPanel.add(aMsgPanel, BorderLayout.NORTH);
        aMainPanel.add(aLowerPanel, BorderLayout.CENTER);

        getContentPane().add(aMainPanel);
        // Enter presses Cancel.
        getRootPane().setDefaultButton(itsCancelButton);
        // Modal, so setVisible in showDlg blocks until close() disposes the dialog.
        setModal(true);
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void cancel()
    {
        // Disabled first, so a later close request through the frame does not mark the model
        // again.
        itsCancelButton.setEnabled(false);
        itsProgressBarModel.setIntrupted();
        close();
    }

    /**
     * The frame's close button cancels like the Cancel button while that is enabled.
     */
    @Override
    protected void processWindowEvent(WindowEvent theEvent)
    {
        // A closing request never reaches the default handling: it either cancels or is ignored.
        if (theEvent.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if (itsCancelButton.isEnabled())
                cancel();
            return;
        }
        super.processWindowEvent(theEvent);
    }

    /**
     * The timer keeps running until showDlg returns, so a dialog shown after an early close is
     * closed again on the next tick.
     */
    private void close()
    {
        // Disposing ends the blocking setVisible call, so showDlg returns.
        dispose();
    }

    @Override
    protected void closeDialog()
    {
    }

    class FiniteTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            // When the model is done, its final value is not drawn; the dialog closes up to 100 ms
            // after the model is done.
            if (itsProgressBarModel.isDone())
            {
                close();
            }
            else
            {
                // The maximum is reread on each tick, so the model may enlarge its range while the
                // work runs.
                itsProgressBar.setMaximum(itsProgressBarModel.getMaxValue());
                itsProgressBar.setValue(itsProgressBarModel.getCurrentValue());
                // Unlike setLayout, this does not replace an empty message with a space, so the
                // label may become blank.
                itsMessageLbl.setText(itsProgressBarModel.getMessage());
            }
        }
    }

    class InFiniteTimerListener implements ActionListener
    {
        /**
         * Starts at 0, so the first tick shows 1.
         */
        private int itsTick = 0;

        public void actionPerformed(ActionEvent theEvent)
        {
            if (itsProgressBarModel.isDone())
            {
                close();
            }
            else
            {
                // The bar cycles through its range while the work goes on.
                itsTick = (itsTick + 1) % (itsProgressBar.getMaximum() + 1);
                // With a maximum of 100 the values run 1 to 100, then 0, one step per 200 ms: a
                // sweep takes about 20 s. Values below the bar's minimum are shown as the minimum.
                itsProgressBar.setValue(itsTick);
                itsMessageLbl.setText(itsProgressBarModel.getMessage());
            }
        }
    }
}
