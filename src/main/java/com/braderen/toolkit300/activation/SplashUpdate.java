package com.braderen.toolkit300.activation;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Locale;

/**
 * This class handle the functionality related to splash screen animation.
 *
 */
public class SplashUpdate extends Thread
{
	// Splash screen object is declared here.
	private SplashScreen itsScreen = null;

	/**
	 * Constructor for the SplashUpdate class.
	 * 
	 * @param theScr Splash screen object.
	 */
	public SplashUpdate(SplashScreen theScr)
	{
		itsScreen = theScr;
	}

	/**
	 * This method will be called, when the thread starts.
	 */
	public void run()
	{
		// Counter driving the progress bar value.
		int aCount = 10;

		// This sets the cursor as "wait" cursor.
		itsScreen.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Loop until isInit is set to true.
		while (!itsScreen.getInit())
		{
			// The bar is painted directly through its own graphics on this thread, not queued with
			// repaint.
			itsScreen.getProgressBar().update(itsScreen.getProgressBar()
					.getGraphics());
			try
			{
				// wait() requires holding this object's monitor; without the block it throws
				// IllegalMonitorStateException.
				synchronized (this)
				{
					//Move progress further.
					itsScreen.getProgressBar().setValue((aCount++) % 21);

					// get the Java Runtime version.
					String aJavaVersion = System
							.getProperty("java.version");

					// On 1.3.x, pump the system event queue while waiting.
					if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.3") > -1)
					{
						EventQueue aSystemQueue = Toolkit
								.getDefaultToolkit().getSystemEventQueue();
						// getNextEvent blocks until an event is posted, so the bar moves only as
						// events arrive. The loop ends on init, on a FOCUS_GAINED event or on a
						// null parameter string.
						while (true)
						{
							// Read the next event.
							String aEventName = aSystemQueue.getNextEvent().paramString();

							if (aEventName == null
									|| itsScreen.getInit())
							{
								break;
							}
							// The bar range is 0 to 20, so modulo 21 cycles 0..20. Counting starts
							// at 10, so the bar begins half full.
							itsScreen.getProgressBar().setValue(
									(aCount++) % 21);
							itsScreen.getProgressBar().update(
									itsScreen.getProgressBar().getGraphics());

							// update the screen once a FOCUS_GAINED event is fired.
							if (aEventName.indexOf("FOCUS_GAINED") != -1)
							{
								itsScreen.update(itsScreen.getGraphics());
								break;
							}
						}
					}
					else if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.6") > -1
							|| aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.5") > -1)
					{
						// These inner loops run until init is set, so the outer loop makes no
						// further pass.
						while (!itsScreen.getInit())
						{
							itsScreen.getProgressBar().setValue(
									(aCount++) % 21);
							itsScreen.getProgressBar().update(
									itsScreen.getProgressBar().getGraphics());
							wait(150);
						}
					}
					else
					{
						while (!itsScreen.getInit())
						{
							itsScreen.getProgressBar().setValue(
									(aCount++) % 21);
							itsScreen.getProgressBar().update(
									itsScreen.getProgressBar().getGraphics());
							wait(150);

							// Repaint the whole splash screen on other runtimes.
							itsScreen
									.update(itsScreen.getGraphics());
						}

					}
					// After the inner loops end, this only delays the final fill and dispose by
					// 200 ms.
					wait(200);
				}

			}
			catch (InterruptedException theExcp)
			{
				// An interrupt is only logged; the outer loop keeps running until init is set.
				System.out.println("Excp in thread");
			}
		}

		// Fill the progress bar
		itsScreen.getProgressBar().setValue(
				itsScreen.getProgressBar().getMaximum());
		itsScreen.dispose();
	}
}
