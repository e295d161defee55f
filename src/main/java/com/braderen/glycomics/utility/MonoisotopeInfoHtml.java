/*
 * Renders a monoisotope correction result as an HTML page with a title, the profile name and a
 * table of one row per isotope peak. The constructor stores the inputs, and createReport reads the
 * m/z list, intensity list and charge state from the stored object to fill the rows.
 */
package com.braderen.glycomics.utility;

import com.braderen.glycomics.data.MonoisotopeCorrectionInfo;
import com.braderen.product.data.MenuBundle;

import java.util.List;

public class MonoisotopeInfoHtml {
	MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObj = null;
	private String profileName = "";
	private String title = "";
	
	
	public MonoisotopeInfoHtml(String title,String profileName,MonoisotopeCorrectionInfo monoisotopeCorrectionInfoObj){
		this.profileName = profileName;
		this.title = title;
		this.monoisotopeCorrectionInfoObj = monoisotopeCorrectionInfoObj;
	}
	
	/**
	 * The row count comes from the intensity list, and the m/z list is read at the same index, so
	 * it must hold at least as many entries. A null correction object fails here, before the try
	 * block, so that exception reaches the caller.
	 */
	public StringBuffer createReport(){
		StringBuffer  bufferL = new StringBuffer();
		List precursorMzListL = monoisotopeCorrectionInfoObj.getMByZList();
		List isotopeClusterIntensityListL = monoisotopeCorrectionInfoObj.getIntensityList();
		int chargeStateL = monoisotopeCorrectionInfoObj.getChargeState();
			
		try{
		bufferL.append("<html>");
		bufferL.append("<head>");
		bufferL.append("<style>");
		bufferL.append("table {border: 1px solid gray;border-collapse: collapse;}th, td {border: 1px solid gray;padding: 2px;text-align: left;} H3 {margin-top:0px;}");
		bufferL.append("</style>");
		bufferL.append("</head>");
		bufferL.append("<body>");
		bufferL.append("<H2 align=center><FONT COLOR ="+"black"+">"+title+"</FONT></H2>");
		bufferL.append("<H3 align=center>Profile Name: <FONT COLOR ="+"blue"+">"+profileName+"</FONT></H3>");
		bufferL.append("<table align=center style=\"width:95%\" cellspacing=\"0\">");
		bufferL.append("<tr>");
		bufferL.append("<th>"+MenuBundle.getValue("ISOTOPE_LEVEL_LABLE") +"</th>");
		bufferL.append("<th>"+ MenuBundle.getValue("LOAD_SCAN_TABLE_P_MZ")+"</th>");
		bufferL.append("<th>"+MenuBundle.getValue("EDITORDLG_INTENSITY")+"</th>");
		bufferL.append("<th>"+MenuBundle.getValue("CHARGED_STATE")+"</th>");
		bufferL.append("</tr>");
		// Each row's label is the localized prefix plus the index, so the first row ends in 0, the
		// next in 1, and so on. The charge state is the same in every row.
		for (int i = 0; i < isotopeClusterIntensityListL.size(); i++) {
			bufferL.append("<tr>");
			bufferL.append("<td>");
			bufferL.append("<B>"+MenuBundle.getValue("M_PLUS_TITLE")+i+"</B>");
			bufferL.append("</td>");
			bufferL.append("<td>");
			bufferL.append((precursorMzListL.get(i)));
			bufferL.append("</td>");
			bufferL.append("<td>");
			bufferL.append(isotopeClusterIntensityListL.get(i));
			bufferL.append("</td>");
			bufferL.append("<td>");
			bufferL.append(chargeStateL);
			bufferL.append("</td>");
			bufferL.append("</tr>");
		}
		bufferL.append("</table>");
		bufferL.append("</body>");
		bufferL.append("</html>");
	return bufferL;	
	}catch(Exception exception){
	exception.printStackTrace();
	}
	return bufferL;
	}
}
