/*
 * Drives the Add and Remove/Edit Search Template dialogs of the started main window, then checks
 * what the galmetia module keeps. The fill helper opens Add Search Template from the Tools menu
 * and waits for the dialog. It then sets the name, derivatisation, reducing end and adduct on the
 * event thread through reflection on the dialog's private fields. okButton reaches the OK button
 * that AbstractDlg keeps privately. Because clickLater does not wait for the click, each save is
 * followed by waitUntilClosed, which polls until the dialog is gone. When a duplicate name is
 * refused, a helper thread finds the message pane, records its text and dismisses it.
 */
package com.braderen.glycomics.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braderen.glycomics.data.TemplateParameters;
import com.braderen.product.data.MSGBundle;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.MainWindowFixture;
import com.braderen.product.gui.TopFrame;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Tools > Add Search Template in the started main window: the template the dialog is given is
 * stored in the constant database under its name (HTP searches offer it), and a second template of
 * that name is refused. Opens the main window: run under xvfb-run (skipped when headless).
 */
public class AddTemplateDlgTest
{
	@Test
	public void addedTemplateIsStoredAndItsNameCannotBeTakenAgain() throws Exception
	{
		// All tests share this started main window.
		TopFrame aFrame = MainWindowFixture.topFrame();
		AddTemplateDlg aDialog = fill(aFrame, "Na underivatized");
		// The click is queued, so the dialog may still be open when this returns.
		MainWindowFixture.clickLater(okButton(aDialog));
		waitUntilClosed(aDialog);

		// getTemplateNames returns an array, so it is wrapped in a list to test membership.
		assertTrue(Arrays.asList(aFrame.getGalmetiaModule().getTemplateNames()).contains("Na underivatized"));
		TemplateParameters aStored = aFrame.getGalmetiaModule().getTemplateParam("Na underivatized");
		assertEquals("Na", aStored.getSelectedAdduct());

		// Uses the same name as the template just stored, so saving must be refused.
		final AddTemplateDlg aSecond = fill(aFrame, "Na underivatized");
		// A one-element array lets the helper thread hand the message text back to the test
		// thread.
		final String[] aMessage = new String[1];
		// Started before the click so it is already looking when the message box appears; the test
		// thread waits for it in join.
		Thread aAnswer = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					javax.swing.JDialog aBox = null;
					javax.swing.JOptionPane aFoundPane = null;
					// Tries every 100 ms, up to 200 times, which is about 20 seconds.
					for (int i = 0; i < 200 && aFoundPane == null; i++)
					{
						// The template dialog itself is also a showing JDialog, so a window is
						// taken only when it holds a JOptionPane.
						for (java.awt.Window aWindow : java.awt.Window.getWindows())
							if (aWindow.isShowing() && aWindow instanceof javax.swing.JDialog)
							{
								aBox = (javax.swing.JDialog) aWindow;
								// A dialog made from an option pane has the pane as its content
								// pane; otherwise the pane is searched for inside it.
								aFoundPane = aBox.getContentPane() instanceof javax.swing.JOptionPane ? (javax.swing.JOptionPane) aBox.getContentPane()
										: MainWindowFixture.find(aBox.getContentPane(), javax.swing.JOptionPane.class, null);
								if (aFoundPane != null)
									break;
							}
						Thread.sleep(100);
					}
					// If no pane appeared, getMessage throws, the catch turns that into an
					// AssertionError on this thread, and the later comparison fails because
					// aMessage[0] stays null.
					final javax.swing.JOptionPane aPane = aFoundPane;
					aMessage[0] = String.valueOf(aPane.getMessage());
					final javax.swing.JDialog aFound = aBox;
					MainWindowFixture.onEdt(new Runnable()
					{
						public void run()
						{
							// Sets OK as the answer first and then hides the box, which returns
							// control to the code that showed it.
							aPane.setValue(Integer.valueOf(javax.swing.JOptionPane.OK_OPTION));
							aFound.setVisible(false);
						}
					});
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		aAnswer.start();
		MainWindowFixture.clickLater(okButton(aSecond));
		// Waits at most 30 seconds for the helper thread.
		aAnswer.join(30000);
		assertEquals(MSGBundle.getValue("TEMPLATE_NAME_EXIST"), aMessage[0]);
		// A refused name leaves the dialog open for another name.
		assertTrue("the dialog stays open", aSecond.isShowing());
		// OK was refused, so the dialog is disposed on the event thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aSecond.dispose();
			}
		});
	}

	/**
	 * Tools > Remove/Edit Search Template, refused in demo mode: begun beneath its check (the
	 * dialog its action opens when activated). A template edited (Edit..., its adduct changed) is
	 * stored under its name; Remove takes it out of the constant database.
	 */
	@Test
	public void editedTemplateIsStoredAndRemovedTemplateIsGone() throws Exception
	{
		final TopFrame aFrame = MainWindowFixture.topFrame();
		AddTemplateDlg aAdded = fill(aFrame, "Edited template");
		MainWindowFixture.clickLater(okButton(aAdded));
		waitUntilClosed(aAdded);
		// invokeLater returns at once, so this thread can go on to wait for the dialog.
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new RemoveEditTemplateDlg(aFrame, "HTP_Search_Template.htm", 1, MenuBundle.getValue("REMOVE_OR_EDIT_SEARCH_TEMPLATE_LBL")).showDlg();
			}
		});
		final RemoveEditTemplateDlg aDialog = MainWindowFixture.waitForWindow(RemoveEditTemplateDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				// Selecting the template first makes Edit open it.
				aDialog.itsTemplateCmb.setSelectedItem("Edited template");
			}
		});
		// Edit opens an Add Template dialog for the selected template.
		MainWindowFixture.clickLater(aDialog.itsEditButton);
		final AddTemplateDlg aEdit = MainWindowFixture.waitForWindow(AddTemplateDlg.class);
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((javax.swing.JComboBox) field(aEdit, "itsAdductComboBox")).setSelectedItem("K");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		MainWindowFixture.clickLater(okButton(aEdit));
		waitUntilClosed(aEdit);
		assertEquals("K", aFrame.getGalmetiaModule().getTemplateParam("Edited template").getSelectedAdduct());

		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				aDialog.itsTemplateCmb.setSelectedItem("Edited template");
				// Remove works on the template selected just before, and the dialog is then
				// disposed in the same event-thread step.
				aDialog.itsRemoveBtn.doClick();
				aDialog.dispose();
			}
		});
		// onEdt has returned, so the removal has already run.
		assertTrue(!Arrays.asList(aFrame.getGalmetiaModule().getTemplateNames()).contains("Edited template"));
	}

	/** Choosing the peptide sequence option lets the sequence be typed. */
	@Test
	public void peptideSequenceOptionEnablesTheSequenceField() throws Exception
	{
		final AddTemplateDlg aDialog = fill(MainWindowFixture.topFrame(), "Peptide template");
		final boolean[] aIsEnabled = new boolean[1];
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((javax.swing.JRadioButton) field(aDialog, "itsPeptideSeqRbt")).doClick();
					aIsEnabled[0] = ((JTextField) field(aDialog, "itsPeptideSeqTxf")).isEnabled();
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
				// The template is never saved; the dialog is only disposed.
				aDialog.dispose();
			}
		});
		assertTrue("the sequence field is enabled", aIsEnabled[0]);
	}

	/** Opens the dialog from the Tools menu and fills the name, derivatisation, reducing end and adduct as a user does. */
	private static AddTemplateDlg fill(TopFrame theFrame, final String theName) throws Exception
	{
		// The menu item is found by its label from MenuBundle.
		MainWindowFixture.clickLater(MainWindowFixture.menuItem(theFrame, MenuBundle.getValue("ADD_SEARCH_TEMPLATE_LBL")));
		final AddTemplateDlg aDialog = MainWindowFixture.waitForWindow(AddTemplateDlg.class);
		// Swing components are set on the event thread.
		MainWindowFixture.onEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					((JTextField) field(aDialog, "itsTemplateNameTxt")).setText(theName);
					((javax.swing.JComboBox) field(aDialog, "itsDerivatizedComboBox")).setSelectedItem("Underivatized");
					((javax.swing.JComboBox) field(aDialog, "itsReducingEndComboBox")).setSelectedItem("Free");
					((javax.swing.JComboBox) field(aDialog, "itsAdductComboBox")).setSelectedItem("Na");
				}
				catch (Exception theException)
				{
					throw new AssertionError(theException);
				}
			}
		});
		return aDialog;
	}

	private static Object field(Object theObject, String theName) throws Exception
	{
		// getDeclaredField finds only fields declared in AddTemplateDlg itself, which is why
		// okButton looks in AbstractDlg instead.
		Field aField = AddTemplateDlg.class.getDeclaredField(theName);
		aField.setAccessible(true);
		return aField.get(theObject);
	}

	private static JButton okButton(AbstractDlg theDialog) throws Exception
	{
		Field aField = AbstractDlg.class.getDeclaredField("itsOkBtn");
		aField.setAccessible(true);
		return (JButton) aField.get(theDialog);
	}

	private static void waitUntilClosed(AbstractDlg theDialog) throws InterruptedException
	{
		// Polls every 100 ms for up to about 20 seconds, then fails if the dialog is still
		// showing.
		for (int i = 0; i < 200 && theDialog.isShowing(); i++)
			Thread.sleep(100);
		assertTrue("the dialog closes", !theDialog.isShowing());
	}
}
