/*
 * Lays out a node graph given as KCF text. nodes keeps each node's input coordinates and links,
 * while newNodes holds the positions being computed plus colour and type. reFormat places a
 * depth-first tree from the rightmost node at (0,0), stepping each child left, up or down from its
 * parent by direction codes taken from the input layout. It then widens the nearest shared
 * ancestor of an overlapping pair and repeats. getKcfFormat writes newNodes back together with the
 * stored ENTRY and EDGE text.
 */
package sg.galmetia.script;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import sg.galmetia.util.Vector;

/**
 * 　　座標変換用data。KcfData全体を管理する
 */
public class Kcf_Manager{
	/**
	 * Codes returned by reFormat and isError; 0 means no error.
	 */
	public static final int OTHER_ERROR=2;
	public static final int ITERATION_ERROR=3;
	public static final int SLANT_ERROR=4;
	public static final int MAX_ROOP=15;
	public static final double DEFAULT_X = 0;
	public static final double DEFAULT_Y = 0;

	private static final String INPUT_FILE = "KCF/KCF_IN.txt";
	private static final String OUTPUT_FILE = "KCF/KCF_OUT.txt";
	private static final String ERROR_FILE = "KCF/KCF_ERROR.txt";

	/**
	 * Keeps the last code set, since nothing here resets it to 0.
	 */
	private int error=0;
	/**
	 * Both arrays are indexed by node number and sized count+1 from the NODE header, so slot 0
	 * stays empty.
	 */
	private Kcf_Node nodes[];
	private Kcf_Node newNodes[];
	private String entry;
	private String edge;

	/**
	 * Step between a parent and its child; createNode copies it into every node, which is why the
	 * three-argument constructor sets it before parsing.
	 */
	private double SPAN_X = 10;

	private double SPAN_Y = 5;
	
	
	//コンストラクタ
	//ファイルから作る
	public Kcf_Manager() {
		BufferedReader fIn;
		String line = "";
		String str = "";
		try {
			// The path is relative to the working directory. An IOException is only printed and
			// leaves the arrays unset.
			fIn = new BufferedReader(new FileReader(INPUT_FILE));
			while((line=fIn.readLine())!=null){
                        	str =  str + LS+line;     
                	}

			init_data(str);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	//コンストラクタ
	public Kcf_Manager(String str) {
		init_data(str);
	}

	//コンストラクタ
	public Kcf_Manager(String str, double s_x, double s_y){
		SPAN_X = s_x;
		SPAN_Y = s_y;
		init_data(str);
	}
	
	private void init_data(String str){
		String dataline = "";
		int data_section = 0;
		// LS is a delimiter set: each of its characters splits lines, and blank lines are skipped.
		StringTokenizer st = new StringTokenizer(str, LS);
		StringTokenizer nodeStr;
		// data_section is 1 after a NODE header, 2 after an EDGE header and 0 after a /// line;
		// header lines use continue so they are not parsed as data.
		while ( st.hasMoreTokens()){
			dataline=st.nextToken();
			if(dataline.startsWith("ENTRY")){
				entry = dataline;
			}
                else if( dataline.startsWith("NODE")){
                                nodeStr = new StringTokenizer(dataline," ");
                                nodeStr.nextToken();//NODE
                                int nodeNum = Integer.parseInt(nodeStr.nextToken());//Node num

                                // Node numbers in the section must lie in 1..count.
                                nodes = new Kcf_Node[nodeNum+1];//initisalise Node
                                newNodes=new Kcf_Node[nodeNum+1];
				data_section = 1;
				continue;
			}
                else if(dataline.startsWith("EDGE")){
                        edge = dataline +LS;
				data_section = 2;
				continue;
			}else if(dataline.startsWith("///")){
				data_section = 0;
				continue;
			}
			if(data_section ==1){
				//add node information to Node[] nodes
				createNode(dataline);
			}else if(data_section ==2){
				//add edge information to nodes
				this.setEdge(dataline);
                                // Each edge line is parsed into links and also appended with LS,
                                // so getKcfFormat can write it back unchanged.
                                edge = edge + dataline + LS;
			}
		}
	}

	private void createNode(String str){
		int index;
		String name;
		double x;
		double y;
		String finder;
		String color="";
		String type="";
		StringTokenizer st = new StringTokenizer(str," ");
		// Tokens are number, name, x and y, then optional #colour and &type tokens. A later token
		// of the same kind replaces an earlier one, and a negative number is taken as its absolute
		// value.
		index = Integer.parseInt(st.nextToken());
		index = Math.abs(index);
		name = st.nextToken();
		x = Double.parseDouble(st.nextToken());
		y = Double.parseDouble(st.nextToken());
		while(st.hasMoreTokens()){
			finder = st.nextToken();
			if(finder.startsWith("#")){
				color = finder;
			}
			if(finder.startsWith("&")){
				type = finder;
			}
		}

		nodes[index] = new Kcf_Node(index, name, x, y);
		nodes[index].setSpan(SPAN_X, SPAN_Y);
		
		// The layout copy starts at (-1,-1) until reFormat places it, and only this copy carries
		// colour and type.
		newNodes[index] = new Kcf_Node(index, name, -1, -1, color, type);
		newNodes[index].setSpan(SPAN_X, SPAN_Y);

	}

        private void setEdge(String str){
                StringTokenizer tmpTok;
                tmpTok = new StringTokenizer(str," ");
                // Only the part before ':' of the second and third tokens is read, e.g. "1 2:1
                // 3:2" links nodes 2 and 3, both ways, on nodes only.
                tmpTok.nextToken();//edge sectiion
                StringTokenizer tmpTok1 = new StringTokenizer(tmpTok.nextToken(),":");
                StringTokenizer tmpTok2 = new StringTokenizer(tmpTok.nextToken(),":");
                int n1 = Integer.parseInt(tmpTok1.nextToken());
                int n2 = Integer.parseInt(tmpTok2.nextToken());

                nodes[n1].addCon(n2);
                nodes[n2].addCon(n1);

        }



	/**
	 * 　　Nodeの起点となるNodeの検索(仮に一番右端）
	 * @return　useしたいNodeのindex
	 */
	private int getRoot(){
		//仮にx座標が画面の一番右のNodeを選択。:Nodeの番号も1
		int root=1;
		// Starts from node 1 and switches only on a strictly larger x, so ties keep the lower
		// number.
		for(int i=2;i<nodes.length ;i++){
			if( nodes[root].pf.getX() < nodes[i].pf.getX()){
				root = i;
			}
		}

		return root;
	}

	/**
	 * 　　終わらせたNodeの番号を全て取得。
	 * @return　終わらせたNode[]のindexを格納してるint[]
	 */
	private int[] getFinNodes(){
		//Node[]の中からisFin==trueのNodeをVectorに入れintに変換
		Vector v = new Vector();
		for(int i=1;i<newNodes.length;i++){
			if(newNodes[i].isFin() ==true){
				v.addElement(new Integer(i));
			}
		}
		return getIntArray(v);
	}


	/**
	 * 　　次のNodeの検索
	 * @param from　親Nodeの番号
	 * @return　fromにつながっていて、まだ終わっていないNodeの番号
	 */
	private int[] getChildNodes(int from){
		// Each placed node is marked finished, so the input links minus finished nodes give the
		// unplaced neighbours, and placement spreads depth first over a tree.
		int dont_use[] = getFinNodes();
		return nodes[from].getBranchNodes(dont_use);
	}

	public String getKcfFormat(){
		String str;
                str = entry + LS;
		// The count written is newNodes.length-1, which matches the unused slot 0; edge already
		// ends with LS, so /// starts its own line.
		str = str + "NODE        " + Integer.toString(newNodes.length -1) + LS;
		for(int i=1 ;i<newNodes.length ; i++){
			str = str + newNodes[i].getKCF() + LS;
		}

		str = str + edge + "///"; 
		return str;
	}


	public int isError(){
		return error;
	}

	/**
	 * 　　overlapがなくなるまで座標変換を繰り返す
	 * @return　int値
	 */
	public int reFormat(){

		boolean loop = true;
		try{
			int top = getRoot();//一番右の座標を持つNode
			// Each pass rebuilds all positions, but the multipliers raised by expandBranch survive
			// reset, so each pass spreads the overlapping branch further.
			for(int i=0;i<this.MAX_ROOP&&loop==true ; i++){
				//初期化
				for(int j=1;j<newNodes.length ; j++){
					newNodes[j].reset();
				}
				// This overload records parent number 0, which overlapCheck and expandBranch read
				// as the top of the tree.
				newNodes[top].setXY(this.DEFAULT_X, this.DEFAULT_Y, true);
				newNodes[top].finish(true);

				//再帰的に子の座標を変換
				setChildNode(top);

				int over[] = overlapCheck();
				//overlapして居るNodeを見つける。その線上のNodeのKubunを変換
				if(over[0] == -1){ //0はありえないので。
					loop = false;
				}else{
					expandBranch(over[0], over[1]);
				}
				// Set whenever the last allowed pass runs, whatever that pass found.
				if(i==this.MAX_ROOP-1){
					error = this.ITERATION_ERROR;
				}
			}
		}catch(Exception e){
			// Any runtime failure, such as a node number outside the array, ends layout with
			// OTHER_ERROR.
			error = this.OTHER_ERROR;
		}

		return error;
	}

	/**
	 * 　　再帰的に座標を変更
	 * @param top
	 */
	private void setChildNode(int top){

		int i;
		// A single child gets its diagonal straightened, four or more children get up and down
		// slots, and two or three keep the codes derived from the input.
		int nextNodes[] = getChildNodes(top);
		if(nextNodes.length ==1 ){
			//１つのnodeの処理
			oneChild(top, nextNodes[0]);
		}else if(nextNodes.length >= 4){
			//４つ以上のNode
			moreChildren(top, nextNodes);
		}
		// Each child is placed from the parent's new position before the recursion descends into
		// it.
		for(i=0;i<nextNodes.length ; i++){
			//ここで座標を決定
			newNodes[nextNodes[i]].setXY(nodes[nextNodes[i]], nodes[top],newNodes[top]);
			setChildNode(nextNodes[i]);
		}
	}

	/**
	 * 　　一つのnodeの処理
	 * @param parent
	 * @param child
	 */
	private void oneChild(int parent, int child){
		int newKubun;
		// Codes 2 and 4 are diagonal, so a lone child is put level with its parent at code 3.
		int kubun = nodes[child].pf.getKubun(nodes[parent].pf);
		if(kubun==2||kubun==4){
			//斜線は横線にする
			newKubun = 3;
		}else{
			newKubun = kubun;
		}
		newNodes[child].setKubun(newKubun);
	}



	/**
	 * 　　複数のNodeの処理
	 * @param parent
	 * @param child
	 */
	private void moreChildren(int parent, int child[]){
		int up = 0;
		int down = 0;
		int same = 0;
		int upNum = -1;
		int downNum = -1;
		// Counts children above, below and level by input y and keeps the rightmost child above
		// and the rightmost below. If exactly two are above, the rightmost goes straight up (1);
		// e.g. children above at x 4 and x 7: the one at 7 gets code 1 and the other keeps its
		// derived code.
		for(int i=0;i<child.length ;i++){
			if( nodes[parent].pf.getY() < nodes[child[i]].pf.getY()){
				if( upNum == -1){
					upNum = child[i];
				}else{
					if( nodes[upNum].pf.getX() < nodes[child[i]].pf.getX()){//一番右上の子
						upNum = child[i];
					}
				}
				up++;
			}else if( nodes[parent].pf.getY() > nodes[child[i]].pf.getY()){
				if( downNum == -1){
					downNum = child[i];
				}else{
					if( nodes[downNum].pf.getX() < nodes[child[i]].pf.getX()){//一番右下の子
						downNum = child[i];
					}
				}
				down++;
			}else{
				same++;
			}
		}
		if(up==2){
			newNodes[upNum].setKubun(1);
		}
		if(down==2){
			newNodes[downNum].setKubun(5);
		}
		// Three or more children on one side record SLANT_ERROR, but layout continues.
		if(up>2||down>2){
			//up or downが3つ以上だとKcf作成を失敗
			error = SLANT_ERROR;
		}
	}

	/**
	 * 　　-Nodeがoverlapしているcheck
	 * @return
	 */
	private int[] overlapCheck(){
		int it[] = {-1,-1};
		for(int i=1;i<newNodes.length ; i++){
			for(int j=i+1;j<newNodes.length ; j++){
				// Equal positions count as an overlap. The scan does not stop, so the last pair
				// found over all i<j is returned.
				if(newNodes[i].pf.isOver(newNodes[j].pf) == true){
					//overlapしているNodeを発見
					it[0] = i;
					it[1] = j;
				}else{
				//xが同じだけれど線が交差しているようだよ。
					if (newNodes[i].pf.getX() == newNodes[j].pf.getX()){
						int par1 = newNodes[i].getParentNum();
						int par2 = newNodes[j].getParentNum();
						boolean is_root = false;
						boolean is_tate = false;
						if(par1==0 || par2 == 0) is_root = true; //一方がrootである場合（rootはdefault=(0,0）なのでOverlapがおきやすい)
						if(par1==par2|| i == par2|| j == par1) is_tate = true;  //兄弟か、一方が一方の親である場合
						
						
						//兄弟や子供と父親が同じx座標で交差していないか。
						if( is_root == false && is_tate == false && (newNodes[i].pf.getY()-newNodes[j].pf.getY())*(newNodes[par1].pf.getY()-newNodes[par2].pf.getY()) < 0 ){						
							it[0] = i;
							it[1] = j;
						}
						
					}
				}
			}
		}
		return it;
	}

	/**
	 * 　　Nodeが重なっている線上の共通の親Nodeを抽出し、その線分の傾きに応じて広げる
	 * @param spn1
	 * @param spn2
	 */
	private void expandBranch(int spn1, int spn2){
		int rootNode=-1;
		int node1 = spn1;
		int node2 = spn2;
		int rootFrom;
		boolean loop1 = true;
		boolean loop2 = true;
		boolean line = false;

		// For each ancestor of spn1, walks up spn2's ancestors looking for the same node, so the
		// first match is the nearest ancestor shared by both. A parent number of 0 means the walk
		// has stepped past the root.
		while(loop1){
			rootFrom = node1;
			node1 = newNodes[node1].getParentNum();
			
			loop2 = true;
			
			
			//node2を比較
			node2 = spn2;
				

			while(loop2){
						
				
				int rootFrom2 = node2;
				
				node2 = newNodes[node2].getParentNum();
				
				if(node1 == node2 && node1 != 0){
					//node1とnode2の途中で交わった
					int kubun1,kubun2;
					// rootFrom and rootFrom2 are the shared ancestor's children on the two paths;
					// if either hangs straight up or down from it, the spread is vertical,
					// otherwise diagonal.
					kubun1 = newNodes[rootFrom].pf.getKubun(newNodes[node1].pf);
					kubun2 = newNodes[rootFrom2].pf.getKubun(newNodes[node2].pf);
					if( kubun1 == 1 || kubun1 == 5 || kubun2 == 1 || kubun2 ==5){
						line = true;
					}
					rootNode = node1;//横に広げるNode
					
					loop2 = false;
					loop1 = false;
				}else if(node2 == 0){
					loop2 =false;
				}
			}
			if(node1 == 0){
				loop1 =false;
			}
		}
		
		//loopで交わった節点を抽出し、そこからNodeを広げる
		if(rootNode!=-1){
			// Only the shared ancestor's multiplier grows, so its children land farther away in y
			// on the next pass; without a shared ancestor nothing changes.
			newNodes[rootNode].pf.expand(line);
		}
		
	}

	/**
	 * Copies in enumeration order; every element must be an Integer.
	 */
	public static int[] getIntArray(Vector v){
		int array[] = new int[v.size()];
		Enumeration enu = v.elements();
		int i=0;
		while(enu.hasMoreElements()){
			array[i++] = ((Integer)enu.nextElement()).intValue();
		}
		return array;
	}
    /**
     * Instance field initialisers run before any constructor body, so LS is already set when the
     * constructors parse input.
     */
    String LS = System.getProperty("line.separator");
}
