package com.braderen.glycomics.data;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * The Class HTMLHelper used for creating html documents and other related
 * tasks
 */
public class HTMLHelper {

	/** Table and cell alignment constants. */
	public static int ALIGN_TABLE_TO_CENTER = 0;

	/**
	 * These constants are plain mutable ints and are compared by value, so any value other than
	 * LEFT or RIGHT falls through to center alignment.
	 */
	public static int ALIGN_TABLE_TO_LEFT = 1;

	public static int ALIGN_TABLE_TO_RIGHT = 2;

	/** The its file name. */
	private String itsFileName = "";

	/** The its document buffer. */
	private StringBuffer itsDocumentBuffer;

	/**
	 * Adds the to paragraph.
	 * 
	 * @param theString
	 *            the the string
	 * @return the string
	 */
	public String addToParagraph(String theString) {
		// The value is inserted unescaped, so markup in theString becomes part of the page.
		StringBuffer aStrBuffer = new StringBuffer();
		aStrBuffer.append("<div>");
		aStrBuffer.append(theString);
		aStrBuffer.append("</div>");
		return aStrBuffer.toString();

	}

	/**
	 * Adds the multiple to paragraph.
	 * 
	 * @param theString
	 *            the the string
	 * @param isFirstElementOfPara
	 *            the is first element of para
	 * @param isSetEndOfPara
	 *            the is set end of para
	 * @return the string buffer
	 */
	public StringBuffer addMultipleToParagraph(String theString,
			boolean isFirstElementOfPara, boolean isSetEndOfPara) {
		// Opening and closing are separate flags so several calls can build one div; the caller
		// must pass true for isSetEndOfPara on the last piece or the div stays open.
		StringBuffer aStrBuffer = new StringBuffer();
		if (isFirstElementOfPara) {
			aStrBuffer.append("<div>");
		}
		aStrBuffer.append(theString);
		if (isSetEndOfPara) {
			aStrBuffer.append("</div>");
		}
		return aStrBuffer;
	}

	/**
	 * Adds the cell.
	 * 
	 * @param theCellValue
	 *            the the cell value
	 * @param isSetHeader
	 *            the is set header
	 * @param theAlignment
	 *            the the alignment
	 * @param theColSpan
	 *            the the col span
	 * @return the string
	 */
	public String addCell(String theCellValue, boolean isSetHeader,
			int theAlignment, int theColSpan) {
		// A colspan of zero omits the attribute entirely; any nonzero value, including a negative
		// one, is written as given.
		StringBuffer aStrBuffer = new StringBuffer();
		if (isSetHeader) {

			if (theColSpan == 0) {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<th border='0.5' align='left'>");
				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<th border='0.5' align='right'>");
				} else {
					aStrBuffer.append("<th border='0.5' align='center'>");
				}
			} else {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<th border='0.5' align='left' "
							+ "colspan='" + theColSpan + "'>");
				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<th border='0.5' align='right' "
							+ "colspan='" + theColSpan + "'>");
				} else {
					aStrBuffer.append("<th border='0.5' align='center' "
							+ "colspan='" + theColSpan + "'>");
				}
			}

		} else {
			if (theColSpan == 0) {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<td border='0.5' align='left'>");

				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<td border='0.5' align='right'>");
				} else {
					aStrBuffer.append("<td border='0.5' align='center'>");
				}
			} else {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<td border='0.5' align='left' "
							+ "colspan='" + theColSpan + "'>");

				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<td border='0.5' align='right' "
							+ "colspan='" + theColSpan + "'>");
				} else {
					aStrBuffer.append("<td border='0.5' align='center' "
							+ "colspan='" + theColSpan + "'>");
				}
			}
		}
		// Every cell wraps its value in a div, and the value is inserted without escaping.
		aStrBuffer.append("<div>");
		aStrBuffer.append(theCellValue);
		aStrBuffer.append("</div>");
		// The closing tag must match the opening one, so the same isSetHeader flag picks both.
		if (isSetHeader) {
			aStrBuffer.append("</th>");
		} else {
			aStrBuffer.append("</td>");
		}
		return aStrBuffer.toString();

	}

	/**
	 * Adds the multiple to cell.
	 * 
	 * @param theCellValue
	 *            the the cell value
	 * @param isFirstElementOfCell
	 *            the is first element of cell
	 * @param isSetEndOfCell
	 *            the is set end of cell
	 * @param isSetHeader
	 *            the is set header
	 * @param theAlignment
	 *            the the alignment
	 * @param theColSpan
	 *            the the col span
	 * @return the string buffer
	 */
	public StringBuffer addMultipleToCell(String theCellValue,
			boolean isFirstElementOfCell, boolean isSetEndOfCell,
			boolean isSetHeader, int theAlignment, int theColSpan) {
		// Only the first piece writes the opening tag, so alignment and colspan matter only when
		// isFirstElementOfCell is true, while isSetHeader must match on the first and last calls.
		StringBuffer aStrBuffer = new StringBuffer();
		if (isFirstElementOfCell) {
			if (isSetHeader) {
				if (theColSpan == 0) {
					if (theAlignment == ALIGN_TABLE_TO_LEFT) {
						aStrBuffer.append("<th border='0.5' align='left'>");

					} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
						aStrBuffer.append("<th border='0.5' align='right'>");
					} else {
						aStrBuffer.append("<th border='0.5' align='center'>");
					}
				} else {
					if (theAlignment == ALIGN_TABLE_TO_LEFT) {
						aStrBuffer.append("<th border='0.5' align='left' "
								+ "colspan='" + theColSpan + "'>");
					} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
						aStrBuffer.append("<th border='0.5' align='right' "
								+ "colspan='" + theColSpan + "'>");
					} else {
						aStrBuffer.append("<th border='0.5' align='center' "
								+ "colspan='" + theColSpan + "'>");
					}
				}

			} else {
				if (theColSpan == 0) {
					if (theAlignment == ALIGN_TABLE_TO_LEFT) {
						aStrBuffer.append("<td border='0.5' align='left'>");
					} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
						aStrBuffer.append("<td border='0.5' align='right'>");
					} else {
						aStrBuffer.append("<td border='0.5' align='center'>");
					}
				} else {
					if (theAlignment == ALIGN_TABLE_TO_LEFT) {
						aStrBuffer.append("<td border='0.5' align='left' "
								+ "colspan='" + theColSpan + "'>");
					} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
						aStrBuffer.append("<td border='0.5' align='right' "
								+ "colspan='" + theColSpan + "'>");
					} else {
						aStrBuffer.append("<td border='0.5' align='center' "
								+ "colspan='" + theColSpan + "'>");
					}
				}
			}
		}
		// Each piece gets its own div even inside one cell, so multi-part cells stack their values
		// vertically.
		aStrBuffer.append("<div>");
		aStrBuffer.append(theCellValue);
		aStrBuffer.append("</div>");
		if (isSetEndOfCell) {
			if (isSetHeader) {
				aStrBuffer.append("</th>");
			} else {
				aStrBuffer.append("</td>");
			}
		}
		return aStrBuffer;
	}

	/**
	 * Creates the table.
	 * 
	 * @param theColumnCount
	 *            the column count
	 * @param theAlignment
	 *            the alignment
	 * @param theWidth
	 *            the width
	 * @return the string buffer
	 */
	public StringBuffer createTable(int theColumnCount, int theAlignment,
			int theWidth) {
		StringBuffer aTableStr = new StringBuffer();
		// The default is capitalised "Center" while the other branches are lower case; alignment
		// values outside LEFT and RIGHT fall back to it.
		String aAlignmentStr = "Center";
		if (theAlignment == ALIGN_TABLE_TO_LEFT) {
			aAlignmentStr = "left";
		} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
			aAlignmentStr = "right";
		}
		// The width is written as a percentage, e.g. 80 gives width="80%".
		aTableStr.append("<table width=\"" + theWidth + "%\"" + " align=\""
				+ aAlignmentStr + "\" cellpadding='0.0' "
				+ "cellspacing='0.0' border='1.0'>");
		return aTableStr;

	}

	/**
	 * Start row.
	 * 
	 * @return the string
	 */
	public String startRow() {
		StringBuffer aRowStr = new StringBuffer();
		aRowStr.append("<tr>");
		return aRowStr.toString();
	}

	/**
	 * End row.
	 * 
	 * @return the string
	 */
	public String endRow() {
		StringBuffer aRowStr = new StringBuffer();
		aRowStr.append("</tr>");
		return aRowStr.toString();
	}

	/**
	 * Sets the table end.
	 * 
	 * @return the string
	 */
	public String setTableEnd() {
		StringBuffer aTableStr = new StringBuffer();
		aTableStr.append("</table>");
		return aTableStr.toString();
	}

	/**
	 * Gets the anchor tag.
	 * 
	 * @param theValue
	 *            the the value
	 * @param theRefrenceLink
	 *            the the refrence link
	 * @param isTargetBlank
	 *            the is target blank
	 * @param theTarget
	 *            the the target
	 * @return the anchor tag
	 */
	public String getAnchorTag(String theValue, String theRefrenceLink,
			boolean isTargetBlank, String theTarget) {
		StringBuffer aAnchorStr = new StringBuffer();
		aAnchorStr.append("<div>");
		// When isTargetBlank is true no target attribute is written and theTarget is ignored; the
		// target is written only when the flag is false.
		if (isTargetBlank) {
			aAnchorStr.append("<a href=\"" + theRefrenceLink + "\">"
					+ theValue);
		} else {
			aAnchorStr.append("<a href=\"" + theRefrenceLink + "\" target=\""
					+ theTarget + "\">" + theValue);
		}

		aAnchorStr.append("</a>");
		aAnchorStr.append("</div>");
		return aAnchorStr.toString();
	}

	/**
	 * Creates the document.
	 * 
	 * @param theFileName
	 *            the file name
	 */
	public void createDocument(String theFileName) {
		// Calling this again discards any content built so far in the previous buffer.
		itsDocumentBuffer = new StringBuffer();
		itsDocumentBuffer.append("<html>");
		itsFileName = theFileName;
	}

	/**
	 * Gets the document.
	 * 
	 * @return the document
	 */
	public StringBuffer getDocument() {
		// Returns the live buffer, so callers append their fragments directly to it; it is null
		// until createDocument runs.
		return itsDocumentBuffer;
	}

	/**
	 * End document.
	 * 
	 * @return the string
	 */
	public String endDocument() {
		// Throws a NullPointerException if createDocument was never called; calling it twice
		// appends a second closing tag.
		itsDocumentBuffer.append("</html>");
		return itsFileName;
	}

	/**
	 * Gets the script.
	 * 
	 * @param theScript
	 *            the the script
	 * @return the script
	 */
	public String getScript(String theScript) {
		StringBuffer aScript = new StringBuffer();
		// The script is wrapped in its own head element, so this should be appended right after
		// createDocument for the head to come first.
		aScript.append("<head>");
		aScript.append("<script language='JavaScript' type='text/javascript'>");
		aScript.append(theScript);
		aScript.append("</script>");
		aScript.append("</head>");
		return aScript.toString();
	}

	/**
	 * Adds the new line.
	 * 
	 * @return the string
	 */
	public String addNewLine() {
		return "<br>";
	}

	/**
	 * Gets the relative path.
	 * 
	 * @param theAbsFilePathName
	 *            the abs file path name
	 * @return the relative path
	 */
	public String getRelativePath(String theAbsFilePathName) {
		// Keeps only the last folder and the file name, splitting on backslashes, e.g.
		// "C:\\out\\img\\a.png" gives "img\\a.png"; null or empty input gives "".
		String aFilename = "";
		if ((theAbsFilePathName != null) && (!theAbsFilePathName.isEmpty())) {
			// The file part keeps its leading backslash, which then joins folder and name; a path
			// with no backslash is returned as given.
			if (theAbsFilePathName.lastIndexOf("\\") < 0) {
				return theAbsFilePathName;
			}
			String aImgFileName = theAbsFilePathName.substring(theAbsFilePathName
					.lastIndexOf("\\"), theAbsFilePathName.length());
			theAbsFilePathName = theAbsFilePathName.substring(0,
					theAbsFilePathName.lastIndexOf("\\"));
			String aFolderName = theAbsFilePathName.substring(
					theAbsFilePathName.lastIndexOf("\\") + 1,
					theAbsFilePathName.length());
			aFilename = aFolderName + aImgFileName;
		}
		return aFilename;
	}

	/**
	 * Adds the image to paragraph.
	 * 
	 * @param theImgPath
	 *            the img path
	 * @param theAlignment
	 *            the alignment
	 * @param theWidth
	 *            the width
	 * @param theHeight
	 *            the height
	 * @param theID
	 *            the id
	 * @return the string
	 */
	public String addImageToParagraph(String theImgPath, int theAlignment,
			int theWidth, int theHeight, String theID) {
		StringBuffer aParaStr = new StringBuffer();
		// The path is reduced to folder plus file name so the page refers to the image relative to
		// its own location.
		theImgPath = getRelativePath(theImgPath);
		aParaStr.append("<div>");
		if (theAlignment == ALIGN_TABLE_TO_LEFT) {
			// Size attributes are written only when both dimensions are positive; otherwise the
			// browser uses the image's own size.
			if (theWidth > 0 && theHeight > 0) {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "left" + "\" " + "width=\"" + theWidth + "\" "
						+ "height=\"" + theHeight + "\" " + "id=\"" + theID
						+ "\" />");
			} else {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "left" + "\" " + " id=\"" + theID + "\" />");
			}
		} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
			if (theWidth > 0 && theHeight > 0) {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "right" + "\" " + "width=\"" + theWidth + "\" "
						+ "height=\"" + theHeight + "\" " + "id=\"" + theID
						+ "\" />");
			} else {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "right" + "\" " + " id=\"" + theID + "\" />");
			}
		} else {
			if (theWidth > 0 && theHeight > 0) {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "center" + "\" " + "width=\"" + theWidth + "\" "
						+ "height=\"" + theHeight + "\" " + "id=\"" + theID
						+ "\" />");
			} else {
				aParaStr.append("<img src=\"" + theImgPath + "\" align=\""
						+ "center" + "\" " + " id=\"" + theID + "\" />");
			}
		}
		aParaStr.append("</div>");
		return aParaStr.toString();
	}

	/**
	 * Gets the image tag.
	 * 
	 * @param theImgPath
	 *            the img path
	 * @param theAlignment
	 *            the alignment
	 * @param theWidth
	 *            the width
	 * @param theHeight
	 *            the height
	 * @param theID
	 *            the id
	 * @return the image tag
	 */
	public String getImageTag(String theImgPath, int theAlignment,
			int theWidth, int theHeight, String theID) {
		StringBuffer aParaStr = new StringBuffer();
		theImgPath = getRelativePath(theImgPath);
		// Unlike addImageToParagraph, alignment is always center and width and height are written
		// even when zero or negative.
		aParaStr.append("<img src=\"" + theImgPath + "\" align=\"" + "center"
				+ "\" " + "width=\"" + theWidth + "\" " + "height=\""
				+ theHeight + "\" " + "id=\"" + theID + "\" />");

		return aParaStr.toString();
	}

	/**
	 * Write html file.
	 * 
	 * @param theDocument
	 *            the document
	 * @param theOutputFilePath
	 *            the output file path
	 */
	public void writeHTMLFile(StringBuffer theDocument, String theOutputFilePath) throws Exception {
		try {
			// FileWriter uses the platform default encoding and overwrites an existing file.
			BufferedWriter aFileWriter = new BufferedWriter(new FileWriter(
					new File(theOutputFilePath)));
			aFileWriter.write(theDocument.toString());
			aFileWriter.flush();
			aFileWriter.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Adds the cell.
	 * 
	 * @param theCellValue
	 *            the cell value
	 * @param isSetHeader
	 *            the is set header
	 * @param theAlignment
	 *            the alignment
	 * @param theColSpan
	 *            the col span
	 * @param theWidth
	 *            the width
	 * @return the string
	 */
	public String addCell(String theCellValue, boolean isSetHeader,
			int theAlignment, int theColSpan, int theWidth) {
		StringBuffer aStrBuffer = new StringBuffer();
		if (isSetHeader) {
			if (theColSpan == 0) {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<th border='0.5' align='left'>");
				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {

					aStrBuffer.append("<th border='0.5' align='right'>");

				} else {
					aStrBuffer.append("<th border='0.5' align='center'>");
				}

			} else {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<th border='0.5' align='left' "
							+ "colspan='" + theColSpan + "'>");
				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<th border='0.5' align='right' "
							+ "colspan='" + theColSpan + "'>");
				} else {
					aStrBuffer.append("<th border='0.5' align='center' "
							+ "colspan='" + theColSpan + "'>");
				}
			}

		} else {
			if (theColSpan == 0) {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<td border='0.5' align='left'>");
				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<td border='0.5' align='right'>");
				} else {
					aStrBuffer.append("<td border='0.5' align='center'>");
				}
			} else {
				if (theAlignment == ALIGN_TABLE_TO_LEFT) {
					aStrBuffer.append("<td border='0.5' align='left' "
							+ "colspan='" + theColSpan + "'>");

				} else if (theAlignment == ALIGN_TABLE_TO_RIGHT) {
					aStrBuffer.append("<td border='0.5' align='right' "
							+ "colspan='" + theColSpan + "'>");
				} else {
					aStrBuffer.append("<td border='0.5' align='center' "
							+ "colspan='" + theColSpan + "'>");
				}
			}
		}

		// insert the width attribute before the closing '>' of the cell tag
		if (theWidth > 0) {
			// The opening tag always ends with '>', so inserting at length - 1 places the
			// attribute just before it, e.g. width 30 gives "...align='left'width = '30'>".
			aStrBuffer.insert(aStrBuffer.length() - 1, "width = '" + theWidth
					+ "'");
		}

		aStrBuffer.append("<div>");
		aStrBuffer.append(theCellValue);
		aStrBuffer.append("</div>");
		if (isSetHeader) {
			aStrBuffer.append("</th>");
		} else {
			aStrBuffer.append("</td>");
		}
		return aStrBuffer.toString();
	}

	/**
	 * Gets the resized image.
	 * 
	 * @param aWidth
	 *            the a width
	 * @param theHeight
	 *            the height
	 * @param theOrignalImage
	 *            the orignal image
	 * @return the resized image
	 */
	public BufferedImage getResizedImage(int aWidth, int theHeight,
			BufferedImage theOrignalImage) {
		// The result always has an alpha channel; width and height must be positive or the
		// BufferedImage constructor throws.
		BufferedImage aResizedImage = new BufferedImage(aWidth, theHeight,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D aGrap = aResizedImage.createGraphics();
		// Draws the whole source stretched to the target size without keeping its aspect ratio.
		aGrap.drawImage(theOrignalImage, 0, 0, aWidth, theHeight, null);
		// Releases the graphics context; the returned image stays valid.
		aGrap.dispose();
		return aResizedImage;
	}

}
