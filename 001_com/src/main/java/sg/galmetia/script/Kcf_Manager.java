/*
 * Reads a text graph made of an ENTRY line, a NODE section giving each node's number, name and
 * coordinates, and an EDGE section, then recomputes node coordinates on a grid. The layout is a
 * tree grown toward smaller x from the node with the largest x. Parsing fills two arrays indexed
 * by node number: node keeps input positions and connections, while newNode receives the computed
 * layout and the color and type tokens. reFormat must run before getKcfFormat to yield new
 * coordinates. It repeats layout, overlap check and branch widening, and leaves an error code
 * readable through isError.
 */
package sg.galmetia.script;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import sg.galmetia.util.Vector;

public class Kcf_Manager {
	/**
	 * Error codes set by reFormat; 0 means no error was recorded.
	 */
	public static final int OTHER_ERROR=2;
	public static final int ITERATION_ERROR=3;
	public static final int SLANT_ERROR=4;

	public static final int MAX_ROOP=15;//maximum number of layout passes
	public static final double DEFAULT_X=0;
	public static final double DEFAULT_Y=0;

	private static final String INPUT_FILE="KCF/KCF_IN.txt";
	private static final String OUTPUT_FILE="KCF/KCF_OUT.txt";
	private static final String ERROR_FILE="KCF/KCF_ERROR.txt";

	private int error=0;
	/**
	 * Both arrays get length count+1 from the NODE header, and every loop over them starts at
	 * index 1.
	 */
	private Kcf_Node node[];
	private Kcf_Node newNode[];
	private String entry;
	private String edge;

	private double spanX=10.0;
	private double spany=5.0;

	String ls=System.getProperty("line.separator");

	public Kcf_Manager(){
		String data="";
		String line="";
		try{
			// Each line is prefixed with the line separator so init_data can split on it; if an
			// IOException occurs before the loop ends, nothing is parsed.
			BufferedReader in=new BufferedReader(new FileReader(INPUT_FILE));
			while((line=in.readLine())!=null){
				data+=ls+line;
			}
			init_data(data);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public Kcf_Manager(String data){
		init_data(data);
	}

	public Kcf_Manager(String data,double spanX,double spanY){
		this.spanX=spanX;
		this.spany=spanY;
		init_data(data);
	}

	private void init_data(String data){
		// Every character of the separator acts as a delimiter, so blank lines produce no token.
		StringTokenizer st=new StringTokenizer(data,ls);
		int mode=0;//number of nodes
		int mode1=0;//0: other, 1: NODE section, 2: EDGE section
		String buf="";
		String buf2="";
		StringTokenizer st1;
		while (st.hasMoreTokens()) {
   			buf=st.nextToken();
			// ENTRY is kept verbatim for output. A NODE header such as "NODE 3" gives arrays of
			// length 4 and starts node parsing, EDGE starts edge parsing, and /// ends the
			// section.
			if(buf.startsWith("ENTRY")){
				entry=buf;
			}else{
				if(buf.startsWith("NODE")){
					st1=new StringTokenizer(buf," ");
					st1.nextToken();
					buf2=st1.nextToken();
					mode=Integer.parseInt(buf2);
					node=new Kcf_Node[mode+1];
					newNode=new Kcf_Node[mode+1];
					mode1=1;
					continue;
				}
				if(buf.startsWith("EDGE")){
					edge=buf+ls;
					mode1=2;
					continue;
				}
				if(buf.startsWith("///")){
					mode1=0;
				}
			}

			if(mode1==1){
				createNode(buf);
				continue;
			}
			// Edge lines are parsed into connections and also appended unchanged, so the output
			// repeats the input edges.
			if(mode1==2){
				setEdge(buf);
				edge+=buf+ls;
			}

		}
	}

	private void createNode(String buf){
		String buf2="";
		String buf3="";
		double dbuf1;
		double dbuf2;
		StringTokenizer st=new StringTokenizer(buf," ");
		// Tokens are number, name, x, y, then extras; the last extra starting with # and the last
		// starting with & are kept for output. The sign of the number is dropped.
		int num=Math.abs( Integer.parseInt(st.nextToken()) );
		String name=st.nextToken();
		dbuf1=Double.valueOf(st.nextToken()).doubleValue();
		dbuf2=Double.valueOf(st.nextToken()).doubleValue();
		while(st.hasMoreTokens()) {
			buf=st.nextToken();
			if(buf.startsWith("#")){
				buf2=buf;
			}
			if(buf.startsWith("&")){
				buf3=buf;
			}
		}
		node[num]=new Kcf_Node(num,name,dbuf1,dbuf2);
		node[num].setSpan(spanX,spany);
		// The output node starts at (-1,-1) because its position is computed later by reFormat.
		newNode[num]=new Kcf_Node(num,name,-1.0,-1.0,buf2,buf3);
		newNode[num].setSpan(spanX,spany);

	}

	private void setEdge(String buf){
		StringTokenizer st=new StringTokenizer(buf," ");
		st.nextToken();
		// After the first token, two tokens follow whose part before the first colon is a node
		// number. The connection is stored on both nodes so the tree can be walked from either
		// end.
		StringTokenizer st1=new StringTokenizer(st.nextToken(),":");
		StringTokenizer st2=new StringTokenizer(st.nextToken(),":");

		int con1=Integer.parseInt(st1.nextToken());
		int con2=Integer.parseInt(st2.nextToken());
		node[con1].addCon(con2);
		node[con2].addCon(con1);
	}

	//the root is the node with the largest x
	private int getRoot(){
		int r=1;
		for(int i=2;i<node.length;i++){
			// The comparison is strict, so on a tie in x the lower node number stays root.
			if(node[r].pf.getX()<node[i].pf.getX()) r=i;
		}
		return r;
	}

	//returns the nodes already placed
	private int[] getFinNodes(){
		Vector r=new Vector();
		for(int i=1;i<newNode.length;i++){
			if(newNode[i].isFin()){
				r.addElement(new Integer(i));
			}
		}
		return getIntArray(r);
	}
	//returns the child nodes
	private int[] getChildNodes(int num){
		// Children are the input neighbours of num that are not yet placed in the current pass.
		return node[num].getBranchNodes(getFinNodes());
	}

	public String getKcfFormat(){
		String result=entry+ls;
		result+="NODE        "+(newNode.length-1)+ls;
		for(int i=1;i<newNode.length;i++){
			result+=newNode[i].getKCF()+ls;
		}
		result+=edge+"///";
		return result;
	}

	public int isError(){
		return error;
	}

	/**
	 *Function that formats
	 */
	public int reFormat(){
		boolean look=true;
		int loopCount=0;
		int root;
		int[] temp;
		try{
			root=getRoot();
			//lay out from the root; on overlap widen a branch and retry
			while(look && loopCount<MAX_ROOP){
				for(int i=1;i<newNode.length;i++){
					// reset clears placement and forced directions, but the expand multipliers in
					// PointDouble persist, so widening accumulates across passes.
					newNode[i].reset();
				}
				newNode[root].setXY(DEFAULT_X,DEFAULT_Y,true);
				newNode[root].finish(true);
				setChildNode(root);
				temp=overlapCheck();
				if(temp[0]==-1){
					look=false;
				}else{
					expandBranch(temp[0],temp[1]);
				}
				// Running the fifteenth pass records ITERATION_ERROR.
				if(loopCount==MAX_ROOP-1) error=ITERATION_ERROR;
				loopCount++;
			}
		}catch(Exception e){
			// Any exception during layout is reported as OTHER_ERROR instead of propagating.
			error=OTHER_ERROR;
		}
		return error;
	}

	//places the children of the given node recursively
	private void setChildNode(int num){
		// One child may have its direction straightened, and four or more may have two of them
		// forced straight along y. Each child is then placed off its parent's output position and
		// its own children are laid out depth-first.
		int[] child=getChildNodes(num);
		if(child.length==1){
			oneChild(num,child[0]);
		}else if(child.length>=4){
			moreChildren(num,child);
		}
		for(int i=0;i<child.length;i++){
			newNode[child[i]].setXY(node[child[i]],node[num],newNode[num]);
			setChildNode(child[i]);
		}
	}

	private void oneChild(int num,int child){//a single child is never placed diagonally
		// getKubun values 2 and 4 are diagonal; they become 3, the step that keeps the parent's y.
		int buf=node[child].pf.getKubun(node[num].pf);
		if(buf==2 || buf==4) {
			buf=3;
		}
		newNode[child].setKubun(buf);
	}

	private void moreChildren(int num,int[] list){
		// Children are counted as having larger, smaller or equal y than the parent in the input.
		// When exactly two share a side, the one with larger x is forced straight (1 for larger y,
		// 5 for smaller), and the others keep their input-based direction. More than two on a side
		// sets SLANT_ERROR.
		int upCount=0,downCount=0,sameCount=0,upNode=-1,downNode=-1;
		for(int i=0;i<list.length;i++){


			if(node[num].pf.getY()<node[list[i]].pf.getY()){
				if(upNode==-1) upNode=list[i];
				else{
					if( node[upNode].pf.getX() < node[list[i]].pf.getX() ){
						upNode=list[i];
					}
				}

				upCount++;
			}else if(node[num].pf.getY()>node[list[i]].pf.getY()){
				if(downNode==-1) downNode=list[i];
				else{
					if( node[downNode].pf.getX() < node[list[i]].pf.getX() ){
						downNode=list[i];
					}
				}

				downCount++;
			}else{
				sameCount++;
			}
		}
		if(upCount==2){
			newNode[upNode].setKubun(1);
		}
		if(downCount==2){
			newNode[downNode].setKubun(5);
		}

		if(upCount>2 || downCount>2){
			error=SLANT_ERROR;
		}

	}

	//returns the last pair of overlapping or crossing nodes, or {-1,-1}
	private int[] overlapCheck(){
		int outP[]=new int[2];
		outP[0]=-1;
		outP[1]=-1;

		for(int i=1;i<newNode.length;i++){
			for(int k=i+1;k<newNode.length;k++){
				if(newNode[i].pf.isOver(newNode[k].pf)){
					outP[0]=i;
					outP[1]=k;
				}
				//same x: check whether the edges to the parents cross
				else if(newNode[i].pf.getX()==newNode[k].pf.getX()){
					int p1=newNode[i].getParentNum();
					int p2=newNode[k].getParentNum();
					// A pair is flagged when the nodes' y order is opposite to their parents' y
					// order. Example: nodes at y 5 and 0 with parents at y 0 and 5 give 5*(-5)<0.
					// The root, whose parent number is ROOT, is excluded, as are siblings and
					// parent-child pairs.
					boolean nopass=((p1==0) || (p2==0));
					if(!(p1==p2 || i==p2 || k==p1 ) && !nopass){
						if((newNode[i].pf.getY()-newNode[k].pf.getY())*(newNode[p1].pf.getY()-newNode[p2].pf.getY())<0){
							outP[0]=i;
							outP[1]=k;
						}
					}
				}
			}
		}
		return outP;
	}

	//widens the nearest common ancestor of the two nodes
	private void expandBranch(int node1,int node2){
		int p1=node1;
		int p2=node2;
		boolean expandDirection=false;
		boolean isInside=true;
		boolean inside2;

		int ind1;
		int ind2;
		int ine=-1;
		// For each ancestor of node1, walking upward, node2's ancestors are walked until one
		// matches, so the first match is the nearest ancestor common to both. Both walks start at
		// the parents, so the match is a strict ancestor of both nodes.
		while(isInside){
			ind1=p1;
			p1=newNode[p1].getParentNum();
			p2=node2;
			inside2=true;
			while(inside2){
				ind2=p2;
				p2=newNode[p2].getParentNum();
				if(p1==p2 && p1!=0){
					int k1=newNode[ind1].pf.getKubun(newNode[p1].pf);
					int k2=newNode[ind2].pf.getKubun(newNode[p2].pf);
					// If either branch leaving the ancestor is straight along y (1 or 5), the
					// straight multiplier grows; otherwise the diagonal one grows.
					if(k1==1 ||  k1==5 || k2==1 ||  k2==5 ){
						expandDirection=true;
					}
					ine=p1;
					isInside=false;
					inside2=false;
				}
				if (p2==0){
					inside2=false;
				}
			}
			if(p1==0){
				isInside=false;
			}
		}

		if(ine!=-1){
			newNode[ine].pf.expand(expandDirection);
		}
	}

	public static int[] getIntArray(Vector v){
		// Copies Integer elements in enumeration order; any other element type throws
		// ClassCastException.
		int[] r=new int[v.size()];
		Enumeration e=v.elements();
		int count=0;
		while(e.hasMoreElements()){
			r[count++]=((Integer)e.nextElement()).intValue();
		}
		return r;
	}

}
