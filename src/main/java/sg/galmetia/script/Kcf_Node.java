/*
 * One graph node, of which Kcf_Manager keeps two copies. The input copy supplies links and
 * original coordinates. The layout copy records its parent number, finished flag, direction code
 * kubunT and PointDouble position, and formats the output line. A node becomes finished when it is
 * placed, either as root or under a parent.
 */
package sg.galmetia.script;

import java.util.Enumeration;

import sg.galmetia.util.Vector;

public class Kcf_Node{
    /**
     * Parent number that the three-argument setXY gives the root.
     */
    public static final int ROOT = 0;
    private int num;
    private String name;
    private Vector con;
    private  boolean isFin;
    private int parentNum;
    //kubunは自分を座標を決めやすくするために必要
    private int kubunT;
    protected PointDouble pf;
    private String color;
    private String type;

    public Kcf_Node(int num, String name, double x, double y){
        isFin = false;
        parentNum = -1;
        kubunT = -1;
        color = "";
        type = "";
        this.num = num;
        this.name = name;
        //連結しているNodeを格納
        con = new Vector();

        // Names longer than 10 characters get a sideways allowance of (length-10)*2/3 in integer
        // arithmetic, e.g. 16 characters give 4 and 11 give 0.
        int barrier = 0;
        if(name.length()>10){
            barrier = ((name.length()-10)*2)/3;
        }
        pf = new PointDouble(x, y, barrier);
    }

    public Kcf_Node(int num, String name, double x, double y, String color, String type){
        this(num, name, x, y);
        this.color = color;
        this.type = type;
    }

    public void reset(){
        // Clears placement state for a new pass; parentNum and the spread multipliers are kept.
        isFin = false;
        kubunT = -1;
        pf.reset();
    }

    /**
     * 自分に連結してるNodeを指定する
     * @param nu 自分からつながっているnodeの番号
     */
    public void addCon(int nu){
        con.addElement(new Integer(nu));
    }

    /**
     * Default座標を代入
     * @param x
     * @param y
     * @param isFin 終わった時にはtrue
     */
    public void setXY(double x, double y, boolean isFin){
        parentNum = ROOT;
        pf.setXY(x, y);
        this.isFin = isFin;
    }

    /**
     * Nodeの間隔を指定
     * @param span_x
     * @param span_y
     */
    public void setSpan(double span_x, double span_y){
        pf.setSpan(span_x, span_y);
    }

    
    /**
     * 自分からのびているNode全部拾う。
     * @return Node[].indexを持つint[]
     */
    public int[] getBranchNodes(){
        return Kcf_Manager.getIntArray(con);
    }


    /**
     * 自分からのびているNodeのうちダメなNodeを省いて、返す。
     * @param dont
     * @return
     */
    public int[] getBranchNodes(int dont[]){
        // Works on a copy, so removing the excluded numbers leaves the stored links unchanged.
        Vector num = new Vector();
        Enumeration enu = con.elements();
        while(enu.hasMoreElements()){
            num.addElement(enu.nextElement());
        }


        for(int i=0; i<dont.length; i++){
            num.removeElement(new Integer(dont[i]));
        }
        int num2[] = Kcf_Manager.getIntArray(num);

        return num2;
    }


    /**
     * 親Nodeの位置から自分の座標を決める
     * @param n 元の座標を持つ自分のNode
     * @param par 元の座標を持つ親Node
     * @param equ 新しい座標を持つ親Node
     */
    public void setXY(Kcf_Node n, Kcf_Node par, Kcf_Node equ){
        //根据坐标来获取方位
        if(kubunT == -1){
            // A code preset by the manager is kept; otherwise it comes from where this node sat
            // relative to its parent in the input.
            kubunT = n.pf.getKubun(par.pf);
        }
        pf.moveXY(kubunT, equ.pf);
        // equ is the parent's layout copy, so its number becomes the parentNum used by the overlap
        // and ancestor walks.
        parentNum = equ.getNum();

        finish(true);
    }

    /**
     * Nodeの名前
     * @return
     */
    public String getName(){
        return name;
    }
    /**
     * Nodeの番号
     * @return
     */
    public int getNum(){
        return num;
    }

    /**
     * パレント数値を出す
     * @return
     */
    public int getParentNum(){
        return parentNum;
    }


    /**
     * 座標が確定したか
     * @return
     */
    public boolean  isFin(){
        return isFin;
    }

    public void finish(boolean isFin){
        this.isFin = isFin;
    }

    public void setKubun(int kubun) {
        kubunT = kubun;
    }


    /**
     * KCF形式のNode行を返す
     * @return
     */
    public String getKCF(){
        String str = "";
        str = str + "            ";                //格式规范 用于对齐
        // Fixed-width fields pad the number to 3, the name to 8, and x and y to 5 on the left, and
        // never cut longer values; e.g. 0.0 becomes two spaces then 0.0.
        str = str + ljust( Integer.toString(num) , 3)+ " " ;  //数字
        str = str + ljust( name ,8)+" ";
        str = str + rjust(Double.toString(pf.getKcfX()), 5) + " " ;
        str = str + rjust(Double.toString(pf.getY()), 5) ;
        // An empty colour or type still leaves its separating space.
        str = str + " " + color + " " + type;
        return str;
    }

    private static String ljust(String str, int len) {
        while(str.length() < len){
            str = str + " ";
        }
        return str;
    }

    private static String rjust(String str, int len){
        while(str.length() <len){
            str = " " + str;
        }
        return str;
    }

}
