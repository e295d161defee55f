/*
 * One graph node, used in two roles by Kcf_Manager. As an input node it holds connections and the
 * original position; as an output node it holds the computed position, parent number, chosen
 * direction kubunT, and color and type tokens. Each layout pass calls reset, places the root with
 * setXY(x,y,fin), places each child with setXY(input, inputParent, outputParent), and getKCF
 * formats the result as a fixed-width line.
 */
package sg.galmetia.script;

import java.util.Enumeration;

import sg.galmetia.util.Vector;

public class Kcf_Node{
	public static final int ROOT=0;
	private int num;
	private String name;
	private Vector con;
	private boolean isFin=false;
	private int parentNum=-1;
	private int kubunT=-1;
	protected PointDouble pf;
	private String color="";
	private String type="";

	public Kcf_Node(int num,String name,double x,double y){
		this.num=num;
		this.name=name;
		con=new Vector();
		//long names shift the node
		int slide=0;
		// Names longer than 10 characters shift by two thirds of the excess in integer arithmetic:
		// 16 characters give 6*2/3=4.
		if(name.length()>10){
			slide=(name.length()-10)*2/3;
		}

		pf=new PointDouble(x,y,slide);
	}

	public Kcf_Node(int num,String name, double x,double y,String c,String t){
		this(num,name,x,y);
		this.color=c;
		this.type=t;
	}

	public void reset(){
		// A new pass must recompute placement and direction, so both are cleared;
		// PointDouble.reset clears only the accumulated slide.
		isFin=false;
		kubunT=-1;
		pf.reset();
	}

	public void addCon(int num){
		con.addElement(new Integer(num));
	}

	//places this node as the root
	public void setXY(double x,double y,boolean fin){
		this.parentNum=ROOT;
		pf.setXY(x,y);
		this.isFin=fin;
	}

	public void setSpan(double x,double y){
		pf.setSpan(x,y);
	}
	//returns all connected nodes
	public int[] getBranchNodes(){
		int[] r=Kcf_Manager.getIntArray(con);
		return r;
	}
	//returns the connected nodes not in the given list
	public int[] getBranchNodes(int[] fin){
		// Connections are copied first, so removing placed nodes leaves con unchanged.
		Vector r=new Vector();
		Enumeration e=con.elements();
		while(e.hasMoreElements()){
			r.addElement(e.nextElement());
		}
		for(int i=0;i<fin.length;i++){
			r.removeElement(new Integer(fin[i]));
		}
		return Kcf_Manager.getIntArray(r);
	}

	//places this node relative to its parent p1
	public void setXY(Kcf_Node node, Kcf_Node p,Kcf_Node p1){
		// A direction forced by setKubun is kept; otherwise it comes from where this node lay
		// relative to its parent in the input.
		if(kubunT==-1) kubunT=node.pf.getKubun(p.pf);
		pf.moveXY(kubunT,p1.pf);
		parentNum=p1.getNum();
		finish(true);
	}

	public String getName(){return name;}
	public int getNum(){return num;}
	public int getParentNum(){return parentNum;}
	public boolean isFin(){
		return isFin;
	}
	public void finish(boolean c){
		this.isFin=c;
	}

	public void setKubun(int num){
		this.kubunT=num;
	}

	public String getKCF(){
		// Columns are a 12-space indent, number padded to 3, name to 8, then x minus slide and y
		// right-aligned to 5, then color and type; longer values are not truncated.
		String out="            ";
		out+=ljust(num+"",3)+" "+ljust(name,8)+" ";
		out+=rjust(pf.getKcfX()+"",5)+" "+rjust(pf.getY()+"",5);
		out+=" "+color+" "+type;

		return out;
	}

	private static String ljust(String target,int maxlength){
		String r=target;
		while(r.length()<maxlength){
			r+=" ";
		}
		return r;
	}
	private static String rjust(String target,int maxlength){
		String r=target;
		while(r.length()<maxlength){
			r=" "+r;
		}
		return r;
	}

}
