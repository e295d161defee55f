/*
 * Stores the edges of one glycan through EdgeInfoModule on a fresh H2 project database. It then
 * reads back the edges of one fragment and checks that the fragment's nodes and edges are
 * renumbered from 1. setUp opens the project before each test and tearDown closes it. The edge
 * helper builds the stored edges with fixed anomeric types and carbon numbers.
 */
package com.braderen.glycomics.database;

import static org.junit.Assert.assertEquals;

import com.braderen.glycomics.control.ProjectDatabaseFolder;
import com.braderen.glycomics.drawing.data.GalmetiaEdgeInfo;
import com.braderen.glycomics.parser.data.EdgeInfo;
import com.braderen.glycomics.parser.data.ParsedGalmetiaInfo;
import com.braderen.product.database.DatabaseModuleFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stored edges of a glycan read back for one of its fragments through EdgeInfoModule, on an
 * H2 project database made by the program's table definitions.
 */
public class EdgeInfoModuleTest
{
	@Rule
	public TemporaryFolder itsFolder = new TemporaryFolder();

	private ProjectDatabaseFolder itsProject;

	@Before
	public void setUp() throws Exception
	{
		itsProject = new ProjectDatabaseFolder(itsFolder.newFolder("Project"), "Project");
	}

	@After
	public void tearDown() throws Exception
	{
		itsProject.close();
	}

	/**
	 * The left side is always anomeric "b" on carbon 1 and the right side is empty on carbon 4, so
	 * only the edge number and the nodes vary.
	 */
	private GalmetiaEdgeInfo edge(int theEdgeNo, String theLeftNode, String theRightNode)
	{
		GalmetiaEdgeInfo aEdge = new GalmetiaEdgeInfo();
		aEdge.setEdgeNo(theEdgeNo);
		aEdge.setLeftNode(theLeftNode);
		aEdge.setLeftAnnomericType("b");
		aEdge.setLeftCarbonNo("1");
		aEdge.setRightNode(theRightNode);
		aEdge.setRightAnnomericType("");
		aEdge.setRightCarbonNo("4");
		return aEdge;
	}

	@Test
	public void fragmentEdgesJoinTheFragmentsRenumberedNodes() throws Exception
	{
		// Works against the project database setUp opened.
		EdgeInfoModule aEdges = DatabaseModuleFactory.getEdgeInfoModule();
		// a glycan of nodes 3-5-9-12; the fragment keeps nodes 5, 9 and 12 with edges 2 and 3
		aEdges.addEdgeInfo(Arrays.asList(edge(1, "3", "5"), edge(2, "5", "9"), edge(3, "9", "12")), 7, 0);

		// The glycan key 7, 0 matches the key stored above. The node list is given out of order,
		// yet the nodes come back renumbered 5→1, 9→2, 12→3.
		ParsedGalmetiaInfo aFragment = aEdges.getParsedGalmetiaInfo_ForFragment(7, 0, Arrays.asList("12", "5", "9"),
				Arrays.asList("2", "3"), new ArrayList());

		List aParsed = aFragment.getEdgeInfoList();
		assertEquals(2, aParsed.size());
		EdgeInfo aFirst = (EdgeInfo) aParsed.get(0);
		EdgeInfo aSecond = (EdgeInfo) aParsed.get(1);
		// Edge 2 (5 to 9) becomes edge 1 joining nodes 1 and 2, and edge 3 (9 to 12) becomes edge
		// 2 joining nodes 2 and 3.
		assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(aFirst.getEdgeNo(), aFirst.getEdgeLeftNode(), aFirst.getEdgeRightNode()));
		assertEquals(Arrays.asList(2, 2, 3), Arrays.asList(aSecond.getEdgeNo(), aSecond.getEdgeLeftNode(), aSecond.getEdgeRightNode()));
		// The right carbon, stored as the text "4", reads back as the number 4.
		assertEquals(4, aSecond.getRightNodeCarbonNo());
	}
}
