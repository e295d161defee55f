package com.braderen.product.database;

import java.util.Vector;

public class Queue
{

	private Vector itsVector;
	
	public Queue()
	{
		itsVector = new Vector();
	}
	
	/**This method adds the passed element to the end
	 * of the queue.This method notifies the threads
	 * which are in wait states.
	 */
	public synchronized void add( Object theObj )
	{
		itsVector.add( theObj );
		// A single notify is enough because each add supplies exactly one element for one waiting
		// get.
		notify();
	}
	
    
	/**
	 * This method removes the first element from the 
	 * queue and returns the same. If there is no element in 
	 * the queue then the caller is put in wait() state until 
	 * an element is added through add().
	 * @return the first element of the queue
	 */
	public synchronized Object get()
	{
		// The loop, not an if, checks again after waking, because a wakeup does not guarantee the
		// queue holds an element.
		while ( itsVector.size() == 0 )
		{
			try
			{
				wait();
			}
			catch ( InterruptedException theExcep )
			{
				theExcep.printStackTrace();
				Thread.currentThread().interrupt();
				return null;
			}
		}
		// Removes from the front, so elements come out in the order they were added.
		Object aObj = itsVector.elementAt( 0 );
		itsVector.removeElementAt( 0 );
		return aObj;
	}

	

}
