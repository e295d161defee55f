package com.braderen.glycomics.manager;

import com.braderen.glycomics.data.CrossRingFragmentInfo;
import com.braderen.glycomics.data.CrossRingGlycosidicFragmentInfo;
import com.braderen.glycomics.data.ExportImageParam;
import com.braderen.glycomics.data.GlycosidicFragmentInfo;
import com.braderen.glycomics.data.GlycosidicGlycosidicFragmentInfo;
import com.braderen.glycomics.gui.ExportImageDialog;
import com.braderen.glycomics.report.ExportFragmentDetails;
import com.braderen.glycomics.report.ExportGalmetiaDetails;
import com.braderen.product.data.MenuBundle;
import com.braderen.product.gui.TopFrame;
import com.braderen.product.utility.Utility;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JCheckBox;

/**
 * Exports glycopeptide results, for example as an HTML report with galmetia
 * details, peptide information and fragment images.
 */
public class GlycoPeptideExportManager implements Runnable {

	/** the top frame */
	private TopFrame itsTopFrame;

	/** this maps the selected galmetia with the uniqueId */
	@SuppressWarnings("unchecked")
	private Map itsSelGalmetiaMap;

	/** this is used to take the image setting from the user */
	private ExportImageDialog itsExportImageDialog;

	/** this maps galmetiaId with its ExportFragmentDetails */
	@SuppressWarnings("unchecked")
	private Map itsFragMap = null;

	/** directory holding the generated galmetia and fragment images */
	private String itsDirectoryPath;

	/** this maps the selected row number accoding to the criteria in the table */
	@SuppressWarnings("unchecked")
	private Map itsSelGalmetiaRowMap;
	
	private String itsPeptideSequence = "";

	private String itsPeptideMass = "";

	private boolean itsIsGlycoPepSearch = false;	

	/**
	 * Writes the selected glycans and their fragments to an HTML report. The
	 * images are moved into a folder named after the report file.
	 */
	@SuppressWarnings( "unchecked" )
	public void writeHTMLImageReport( File theReportFile )
	{
		
		if( !theReportFile.exists() )
		{
			theReportFile    = new File( theReportFile.toString() );
		}

		// The image folder path is everything before the first '.' in the whole report path, so
		// "out/run.html" gives "out/run". A '.' in a directory name cuts the path there. A path
		// with no '.' makes substring throw; the outer catch then ends the export and writes no
		// report.
		String theHtmlFolderPath       = theReportFile.getPath().substring( 0,theReportFile.getPath().indexOf( '.' ) );		
		Document theDocument = new Document( PageSize.A4 , 0, 0, 0, 0 );
		File theHtmlFolder;

		try
		{
			theHtmlFolder = new File( theHtmlFolderPath );
			if (!theHtmlFolder.exists())        
				theHtmlFolder.mkdirs();

			String theSeparator = System.getProperty( "file.separator" );
			// HtmlWriter listens to the document, so every add below is written straight to the
			// report file.
			HtmlWriter.getInstance( theDocument,new FileOutputStream( theReportFile ) );
			theDocument.open();
			
			try
			{				
				
				// Peptide details come from the selected row of the glycopeptide score table:
				// column 0 holds the row number passed to getPeptideModMass, and column 1 holds
				// the sequence. If no row is selected, or anything else fails, the exception is
				// only printed. The three peptide fields then keep whatever values they already
				// had on this instance.
				int theRow = Integer.parseInt(TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),0).toString());				
				itsPeptideMass = itsTopFrame.getGlycoPeptideManager().getGlycoPeptideModule().getPeptideModMass(theRow)+"";				
				itsPeptideSequence = TopFrame.ACTIVE_FRAME.getGlycoPeptideTableModel().getValueAt(TopFrame.ACTIVE_FRAME.getGlycoPeptideScoreTablePanel().getTable().getSelectedRow(),1).toString();
				// Only set once both peptide values were read, so the peptide mass row appears
				// only after a successful read.
				itsIsGlycoPepSearch = true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			if( itsSelGalmetiaRowMap != null )
			{
				Iterator iterator       = itsSelGalmetiaRowMap.keySet().iterator();
				ExportImageParam param  = itsExportImageDialog.getExportImageParam();
				String newLine   = "&nbsp;&nbsp;&nbsp;&nbsp;";
				try
				{
					// Loops size() times over the key set in the map's own iteration order. Each
					// key maps to the uniqueId of a selected galmetia.
					for( int theIndex = 0 ; theIndex < itsSelGalmetiaRowMap.size();theIndex++ )
					{
						Paragraph paragraph   = new Paragraph(); 								
						// The empty paragraph separates consecutive glycans in the output.
						theDocument.add( new Paragraph(""));						
						Table table1 = new Table( 2 );
						table1.setAlignment( Element.ALIGN_TOP );
						table1.setWidth( 100 );
						Cell cell1   = new Cell();
						Cell cell2   = new Cell();
												
						final String uniqId          = (String)itsSelGalmetiaRowMap.get( iterator.next() );

						// Details are looked up by uniqueId, so every id in itsSelGalmetiaRowMap is
						// expected to have an entry in itsSelGalmetiaMap.
						ExportGalmetiaDetails details  = (ExportGalmetiaDetails)itsSelGalmetiaMap.get( uniqId );
						
						java.util.ArrayList  colspan     = new java.util.ArrayList();
						java.util.ArrayList  rowspan     = new java.util.ArrayList();
						
						if( param.getName() )
						{
							cell1 = new Cell();
							cell2 = new Cell();
													
							cell1.add( new Paragraph(MenuBundle.getValue( "NAME_OF_GALMETIA" )+"" ));
							cell2.add( new Paragraph( details.getName() ) );								
							table1.addCell( cell1 );
							table1.addCell( cell2 );	
						}
						
						if( param.getGlyacnID() )
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.setColspan( 1 );
							cell2.setColspan( 1 );
							cell1.add( new Paragraph(MenuBundle.getValue( "GALMETIA_ID" )+"" ));	
							cell2.add( new Paragraph(uniqId) );								
							table1.addCell( cell1 );	
							table1.addCell( cell2 );		
						}
						
						if(param.getGalmetiaMass())
						{
							double theGalmetiaMass = Utility.getNineDigitDecimalFormattedValue(  details.getGalmetiaMass() );
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph("Galmetia Mass" ));
							cell2.add( new Paragraph(theGalmetiaMass+"" ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );
														
							double theCompMass = Utility.getNineDigitDecimalFormattedValue(  details.getCompMass() );
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph("Carbohydrate Mass") );
							cell2.add( new Paragraph( theCompMass+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						if( param.getGalmetiaSequence())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_SEQUENCE" ) ));
							cell2.add( new Paragraph( details.getSequence()+"" ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						// The peptide rows are repeated for every galmetia. All of them show the
						// same peptide read from the table above.
						if (!itsPeptideSequence.equals(""))						
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "PEP_SEQUENCE" ) ));					
							// The sequence with modifications is HTML, so it is parsed into
							// elements rather than added as plain text.
							StringReader theStringReader = new StringReader(getPepSeqWithModifications(itsPeptideSequence));
							Paragraph theTempParagraph = new Paragraph();

							try
							{
								final java.util.ArrayList <Element>theParagraph = HTMLWorker.parseToList(theStringReader,null);
								for( int theInitializer = 0 ; theInitializer < theParagraph.size();theInitializer++ )
								{
									theTempParagraph.add( (Element)theParagraph.get( theInitializer ));  
								}
							}
							catch( Exception theAlias )
							{
								theAlias.printStackTrace();
							}
							cell2.add( theTempParagraph );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						if (itsIsGlycoPepSearch)
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "PEPTIDE_MASS_REPORT" ) ));
							cell2.add( new Paragraph( itsPeptideMass ));
							table1.addCell( cell1 );
							table1.addCell( cell2 );							
						}
						if( param.getGlcyanCompostion())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_COMPOSITION" ) ));
							
							cell2.add( new Paragraph( details.getComposition()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
						if( param.getGalmetiaRank())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "GALMETIA_SCORE" ) ));
							cell2.add( new Paragraph( details.getGalmetiaRank()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getIntensityScore())
						{
							cell1 = new Cell();
							cell2 = new Cell();
							
							cell1.add( new Paragraph( "Intensity Score" ));
							cell2.add( new Paragraph( details.getIntensityScore()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}	
							if( param.getFragmentMass())
							{
								cell1 = new Cell();
								cell2 = new Cell();
							
								cell1.add( new Paragraph( "Fragmented Mass Score" ));
								cell2.add( new Paragraph( details.getFragMassScore()+"" ) );
								table1.addCell( cell1 );
								table1.addCell( cell2 );
							}
						if( param.getClassItem())
						{	
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( MenuBundle.getValue( "CLASS" ) ));
							
							cell2.add( new Paragraph( details.getGalmetiaClass()+"" ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getReaction())
						{
							cell1 = new Cell();
							cell2 = new Cell();					
							cell1.add( new Paragraph( "Reaction" ));
							cell2.add( new Paragraph(details.itsGalmetiaReaction) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						if( param.getPathway())	
						{	
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.add( new Paragraph( "Pathway" ));
					
							cell2.add( new Paragraph( details.itsGalmetiaPathway ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}
						// Both the Enzyme row and the Other DB row are controlled by the same
						// getOtherDB option.
						if( param.getOtherDB())
						{
							cell1 = new Cell();
							cell2 = new Cell();					
							cell1.add( new Paragraph( "Enzyme" ));
							cell2.add( new Paragraph( details.itsGalmetiaEnzyme ) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}		
						if( param.getOtherDB())
						{
							cell1 = new Cell();
							cell2 = new Cell();
						
							cell1.add( new Paragraph( "Other DB" ));							
							cell2.add( new Paragraph( details.itsGalmetiaOtherDB) );
							table1.addCell( cell1 );
							table1.addCell( cell2 );
						}					
						// The parent galmetia block, and with it the moving of the parent image,
						// happens only when the galmetia ID option is chosen.
						if( param.getGlyacnID())
						{							
							// The detail table is added to the paragraph here and again at the add
							// after this block. A new single-column table for the parent image
							// then replaces it.
							paragraph.add( table1 ); 
							cell1 = new Cell();
							cell2 = new Cell();
							cell1.setHeader( true );
							cell1.add( new Paragraph("Parent Galmetia") ); 
							
							table1 = new Table( 1 ); 
							table1.setCellsFitPage( true );                         
							table1.setAlignment( Element.ALIGN_TOP );
							table1.setWidth( 100 );	                        
							table1.addCell( cell1 );
							Paragraph para = null;  
							cell1=new Cell();
							cell2=new Cell();
							if(param.getPrecursorIonMz())
							{
								para = new Paragraph(MenuBundle.getValue( "PARENT_ION_MBYZ")+" :  "+details.getParentIonMbyZ()+"");	
								para.setAlignment(Element.ALIGN_LEFT);								
								cell1.add( para ); 
								
							}
							if(param.getPrecursorMass())						
							{
								para = new Paragraph(MenuBundle.getValue( "PARENT_ION_MASS")+" :  "+details.getParentIonMass()+"");		
								para.setAlignment(Element.ALIGN_LEFT);
								cell1.add( para ); 
								
							}
							// move the galmetia image next to the report
							File      file     = new File( itsDirectoryPath + uniqId + ".jpeg" );
							File newfile = new File( theHtmlFolder + theSeparator +uniqId + ".jpeg" );
							CopyFile(file,newfile);
							file.delete();
							file = newfile;
							Image image     = null;
							
							cell2 = new Cell();
							try
							{
								// If the image cannot be loaded, the exception is ignored and the
								// parent cell, with its m/z and mass text, is not added.
								image     = Image.getInstance(file.toString());							
								Paragraph paragraph1 = new Paragraph();
								image.setAlignment( Element.ALIGN_CENTER );						
								paragraph1.setAlignment( Element.ALIGN_CENTER );					
								paragraph1.add( image );
								cell1.add( paragraph1 );
								table1.addCell( cell1 );
							}
							catch( Exception theException )
							{
							}
						}
						paragraph.add(table1);
						theDocument.add(paragraph);
						// Fresh containers for the fragment section, so the parent table is not
						// added twice.
						table1 = new Table( 1 ); 
						paragraph   = new Paragraph();
						
						Table table = new Table( 2 );
						table.setWidth( 100 );
						table.setTableFitsPage( true );	
						table.setCellsFitPage( true );	
						table1.setAlignment( Element.ALIGN_TOP );
						table1.setCellsFitPage( true ); 
						table1.setTableFitsPage( true ); 				
						if( itsFragMap != null )
						{									
							if( itsFragMap.get( uniqId ) != null )
							{
								// fileCount numbers the fragment images for one galmetia. It runs on
								// from the glycosidic rows into the cross-ring rows and is bumped
								// once for every selected row, whether or not its image loads. So
								// with two selected glycosidic rows and one selected cross-ring
								// row, the files read are uniqId_1, uniqId_2 and uniqId_3.jpeg, in
								// that order.
								int dataVectIndex=0,fileCount=0;
								ExportFragmentDetails fragDetails  = (ExportFragmentDetails)itsFragMap.get( uniqId );			
								int colSpan = fragDetails.getGlycosidicModel().getDataVector().size();
								colSpan += fragDetails.getCrossRingModel().getDataVector().size();					
								if(fragDetails.getGlycosidicDrawingVector() != null && fragDetails.getGlycosidicDrawingVector().size() != 0)
								{
									final Vector vec     = fragDetails.getGlycosidicModel().getDataVector();							
									
									Cell theFragmentCell  = new Cell( "Fragment Structure" );
									theFragmentCell.setHeader( true ); 
									theFragmentCell.setColspan( 2 );
									table.addCell( theFragmentCell );
									table.endHeaders();
									for( dataVectIndex = 0 ; dataVectIndex < fragDetails.getGlycosidicModel().getDataVector().size();dataVectIndex++ )
									{
										if( ((JCheckBox)fragDetails.getGlycosidicCheckBoxArray().get( dataVectIndex )).isSelected() )
										{
											Vector theVect     = (Vector)vec.get( dataVectIndex );
											String fragName = new String(); 
											// Column 4 of a data row is the fragment type code.
											// "1" is read as a GlycosidicFragmentInfo and "3" as a
											// GlycosidicGlycosidicFragmentInfo. Any other code
											// leaves the name empty.
											if(((String)((Vector)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("1"))
												fragName = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
											else if(((String)((Vector)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("3"))
												fragName = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
											
											// itsDirectoryPath is joined directly to the file
											// name, so it must already end with a separator.
											File      file     = new File( itsDirectoryPath + uniqId + "_" +(fileCount+1)+".jpeg");
											Image     image    = null;								
											
											// This cell, built from table columns 3 (mass) and 2
											// (m/z), is added to the table only on the "Image not
											// available" paths. When the image loads, a new cell
											// is built below from the fragment info object.
											theFragmentCell = new Cell();
											theFragmentCell.setVerticalAlignment( "Top" );
											Paragraph theFragParagraph = new Paragraph();
											theFragParagraph = new Paragraph();
											Paragraph theParagraph = new Paragraph();
											theFragmentCell.add( tagConvertor(fragName,false) );
																				
											theParagraph = new Paragraph();															
											theParagraph.add(new Paragraph("Mass : "+theVect.get(3)));														
											theFragmentCell.add(theParagraph);
											
											theParagraph = new Paragraph();															
											theParagraph.add(new Paragraph("m/z : "+theVect.get(2)));
											theFragmentCell.add(theParagraph);								
											theFragParagraph = new Paragraph();
											try
											{
												// Copy, then delete: the image is moved into the
												// report folder, and the report refers to the moved
												// copy. The source file is gone after the first
												// export.
												File newfile = new File( theHtmlFolder + theSeparator +uniqId + "_" +(fileCount+1)+ ".jpeg"); 
												CopyFile(file,newfile);
												file.delete();
												file = newfile;
												image     = Image.getInstance(file.toString());	
												
												if(image==null)
												{
													fileCount=fileCount+1;
													theFragParagraph.add( new Paragraph(" Image not available") );								
													theFragmentCell.add( theFragParagraph );
													theFragmentCell.setColspan( 2 );
													table.addCell( theFragmentCell );
													// Skip to the next row so that a missing image adds
													// just the text cell. fileCount has already been
													// advanced, keeping later file numbers aligned.
													continue;
												}	
												else
													theFragParagraph.add(image);
											}
											catch( Exception theException )
											{
												fileCount=fileCount+1;
												theFragParagraph.add( new Paragraph(" Image not available") );
												theFragmentCell.add( theFragParagraph );
												theFragmentCell.setColspan( 2 );
												table.addCell( theFragmentCell );
												continue;
											}															
											fileCount=fileCount+1;
											// A zero-width image adds no cell at all for this row.
											if( image.width() != 0 )
											{
												if( ((JCheckBox)fragDetails.getGlycosidicCheckBoxArray().get( dataVectIndex )).isSelected() )
												{
													theVect     = (Vector)vec.get( dataVectIndex );
													fragName = new String();
													// Mass and m/z stay 0.0 when the type code is
													// neither "1" nor "3".
													double theMass=0.0;
													double theMbyZ=0.0;
													if(((String)((Vector)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("1"))
													{
														fragName = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
														theMass = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
														theMbyZ = ((GlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsMbyZ;
													}
													else if(((String)((Vector)fragDetails.getGlycosidicModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("3"))
													{
														fragName = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
														theMass = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
														theMbyZ = ((GlycosidicGlycosidicFragmentInfo)fragDetails.getGlycosidicDrawingVector().elementAt( dataVectIndex )).itsMbyZ;												
													}													
													
													theFragParagraph = new Paragraph();
													// Replaces the earlier cell. The mass here includes
													// the reducing end (getMassIncludingRE) rather than
													// coming from the table column.
													theFragmentCell    = new Cell();
													theFragParagraph = tagConvertor(fragName,false);
													theFragParagraph.add(new Paragraph("Mass: " +theMass));
													theFragParagraph.add(new Paragraph("m/z: " +theMbyZ));
													theFragmentCell.setColspan(2);
													theFragmentCell.add(theFragParagraph);
													theFragParagraph = new Paragraph();
													image.setAlignment(Element.ALIGN_CENTER);
													theFragParagraph.setAlignment(Element.ALIGN_CENTER);
													theFragmentCell.setColspan( 2 );	
													theFragParagraph.add(image);
													theFragmentCell.add(theFragParagraph);
													table.addCell( theFragmentCell );
												}							
											}
										}
									}
								}
									// Cross-ring fragments are written even when there are no
									// glycosidic fragments. In that case, though, the "Fragment
									// Structure" header row is never added.
									if(fragDetails.getCrossRingDrawingVector() != null  && fragDetails.getCrossRingDrawingVector().size() != 0)
									{
										final Vector vec1     = fragDetails.getCrossRingModel().getDataVector();
										for( dataVectIndex = 0 ; dataVectIndex < fragDetails.getCrossRingModel().getDataVector().size();dataVectIndex++ )
										{
											if( ((JCheckBox)fragDetails.getCrossRingCheckBoxArray().get( dataVectIndex )).isSelected() )
											{
												Vector theVect     = (Vector)vec1.get( dataVectIndex );
												String fragName1 = new String(); 
												// For cross-ring rows the type codes are "2"
												// (CrossRingFragmentInfo) and "4"
												// (CrossRingGlycosidicFragmentInfo).
												if(((String)((Vector)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("2"))
													fragName1 = ((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
												else if(((String)((Vector)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("4"))
													fragName1 = ((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
												
												// Continues the same numbering used by the
												// glycosidic rows above.
												File      file     = new File( itsDirectoryPath + uniqId +"_"+(fileCount+1)+ ".jpeg" );
												Image     image    = null;								
												
												Cell theFragmentCell = new Cell();
												theFragmentCell.setVerticalAlignment( "Top" );
												Paragraph theFragParagraph = new Paragraph();
												theFragParagraph = new Paragraph();
												Paragraph theParagraph = new Paragraph();
												theFragmentCell.add( tagConvertor(fragName1,false) );
												theParagraph = new Paragraph();															
												theParagraph.add(new Paragraph("Mass : "+theVect.get(3)));														
												theFragmentCell.add(theParagraph);
												
												theParagraph = new Paragraph();															
												theParagraph.add(new Paragraph("m/z : "+theVect.get(2)));
												theFragmentCell.add(theParagraph);								
												theFragParagraph = new Paragraph();
												try
												{
													File newfile = new File( theHtmlFolder + theSeparator +uniqId + "_" +(fileCount+1)+ ".jpeg");
													CopyFile(file,newfile);
													file.delete();
													file = newfile;
													// Same move-then-load step as for glycosidic
													// fragments; any failure falls through to the "Image
													// not available" cell.
													image     = Image.getInstance(file.toString());							
													if(image==null)
													{
														fileCount=fileCount+1;
														theFragParagraph.add( new Paragraph(" Image not available") );								
														theFragmentCell.add( theFragParagraph );
														theFragmentCell.setColspan( 2 );
														table.addCell( theFragmentCell );
														continue;
													}	
													else
														theFragParagraph.add(image);
												}
												catch( Exception theException )
												{
													fileCount=fileCount+1;
													theFragParagraph.add( new Paragraph(" Image not available") );
													theFragmentCell.add( theFragParagraph );
													theFragmentCell.setColspan( 2 );
													table.addCell( theFragmentCell );
													continue;
												}
												fileCount=fileCount+1;
												if( image.width() != 0 )
												{
													if( ((JCheckBox)fragDetails.getCrossRingCheckBoxArray().get( dataVectIndex )).isSelected() )
													{
														theVect     = (Vector)vec1.get( dataVectIndex );
														fragName1 = new String();
														double theMass=0.0;
														double theMbyZ=0.0;
														// Mass and m/z stay 0.0 for any code other than "2"
														// or "4".
														if(((String)((Vector)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("2"))
														{
															fragName1= ((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
															theMass=((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
															theMbyZ =((CrossRingFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt(dataVectIndex )).itsMbyZ;
														}
														else if(((String)((Vector)fragDetails.getCrossRingModel().getDataVector().elementAt( dataVectIndex )).get(4)).equals("4"))
														{
															fragName1= ((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).itsFragmentName;
															theMass=((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt( dataVectIndex )).getMassIncludingRE();
															theMbyZ =((CrossRingGlycosidicFragmentInfo)fragDetails.getCrossRingDrawingVector().elementAt(dataVectIndex )).itsMbyZ;
														}
														theFragParagraph = new Paragraph();
														theFragmentCell    = new Cell();
														theFragParagraph = tagConvertor(fragName1,false);
														theFragParagraph.add(new Paragraph("Mass: " +theMass));
														theFragParagraph.add(new Paragraph("m/z: " +theMbyZ));
														theFragmentCell.setColspan(2);
														theFragmentCell.add(theFragParagraph);
														theFragParagraph = new Paragraph();
														image.setAlignment(Element.ALIGN_CENTER);
														theFragParagraph.setAlignment(Element.ALIGN_CENTER);
														theFragmentCell.setColspan( 2 );	
														theFragParagraph.add(image);
														theFragmentCell.add(theFragParagraph);
														table.addCell( theFragmentCell );
													}							
												}
											} //end of checkbox selection.
										} // for loop end.
									} // end of if.	
								// The fragment table is added only when this galmetia has fragment
								// details in itsFragMap.
								paragraph.add(table);
								theDocument.add(paragraph);
							}
						}
						}
					} catch( DocumentException de )
					{
						de.printStackTrace();
					}
				catch( Exception de)
				{
					de.printStackTrace();					
				}
			// Closing the document completes the HTML file.
			theDocument.close();
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
