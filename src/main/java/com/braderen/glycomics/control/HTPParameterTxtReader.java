package com.braderen.glycomics.control;

import com.braderen.glycomics.data.DefaultParameter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This class reads the profile parameter file
 * 
 */
public class HTPParameterTxtReader
{
	ArrayList itsMByZList, itsIntensityList;
	private String itsProfileName;
	DefaultParameter itsDefaultParameter;

	/**
	 * a constructor which reads the profile parameter file
	 * and stores the parameter values in separate fields
	 * @param theFileName  of type String, it is the profile parameter file name
	 * @throws Exception when the file is missing or a value or end marker in it is not as written
	 */
	public HTPParameterTxtReader(String theFileName) throws Exception
	{
		itsMByZList=new ArrayList();
		itsIntensityList=new ArrayList();

		try
		{
			BufferedReader aReader=new BufferedReader(new FileReader(theFileName));
			String aStr="";
			itsDefaultParameter=new DefaultParameter();

			while((aStr=aReader.readLine())!=null)
			{
				// Only lines containing "=" are read as parameters; the value is everything after
				// the first "=", trimmed.
				if (aStr.indexOf("=")!=-1)
				{
					String aTemp=aStr.substring(aStr.indexOf("=")+1).trim();

					// Keys are matched as substrings anywhere in the line, in this order, so a
					// line holding more than one key name takes the first branch that matches.
					if (aStr.indexOf("parentionmyz")!=-1)
					{
						itsDefaultParameter.setPrecursorMbyZ(aTemp);
					}
					else if (aStr.indexOf("filename")!=-1)
					{
						itsProfileName=aTemp;
					}
					else if (aStr.indexOf("chargestate")!=-1)
					{
						// The charge state fills both the selected charge and a one-item charge
						// list; a value that is not an integer throws and ends reading, and the
						// constructor throws.
						itsDefaultParameter.setSelChargeState(Integer.parseInt(aTemp));
						List aList=new ArrayList();
						aList.add(Integer.parseInt(aTemp));
						itsDefaultParameter.setChargeList(aList);
					}
					else if (aStr.indexOf("ionmode")!=-1)
					{
						itsDefaultParameter.setIonMode(Integer.parseInt(aTemp));
					}
					else if (aStr.indexOf("mbyzstart")!=-1)
					{
						// Every following line up to one holding "mbyzend" must be a number; a
						// missing end marker gives a null line, which throws and stops reading, and
						// the constructor throws.
						while((aStr=aReader.readLine()).indexOf("mbyzend")==-1)
						{
							itsMByZList.add(new Double(aStr.trim()));
						}
					}
					else if (aStr.indexOf("intensitystart")!=-1)
					{
						while((aStr=aReader.readLine()).indexOf("intensityend")==-1)
						{
							itsIntensityList.add(new Double(aStr.trim()));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any error is thrown to the caller, so no partial lists or null profile name are
			// handed on as if the file had been read.
			throw e;
		}
	}

	/**
	 * @return the {@link DefaultParameter} object
	 */
	public DefaultParameter getDefaultParameter()
	{
		return itsDefaultParameter;
	}


	/**
	 * @return the peak list intensity field
	 */
	public List getIntensityList()
	{
		return itsIntensityList;
	}


	/**
	 * @return the m/z list field
	 */
	public List getMByZList()
	{
		return itsMByZList;
	}


	/**
	 * @return the profile name field
	 */
	public String getProfileName()
	{
		return itsProfileName;
	}
}
