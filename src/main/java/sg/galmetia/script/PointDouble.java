/*
 * Position of a node plus its layout parameters: step sizes, spread multipliers raised by expand,
 * the node's name allowance barrier, and the accumulated sideways slide. moveXY places a point
 * from its parent's point by a getKubun code and adds the parent's barrier plus slide each time.
 * After a reset, a node's slide is therefore the sum of its ancestors' barriers.
 */
package sg.galmetia.script;

//すべてのNodeはこのクラスのインスタンスを持つ。
public class PointDouble{

	private  double SPAN_X = 10;
	private double SPAN_Y = 5;

	protected double pX;
	protected double pY;
	private double multiY = 1;
	private double multiTate = 1;//for tatehanten
	private int barrier=0;//名前が長い時のx方向のずらし幅
	private int slideX=0;//x方向のずらし幅の合計



	public PointDouble(double x, double y, int i){
		setXY(x,y);
		barrier=i;
		slideX=i;
		
	}
	public void reset(){
		// Only the slide is cleared; barrier and multipliers persist.
		slideX = 0;
	}
	public void setXY(double x, double y){
		pX = x;
		pY = y;
	}
	public void setXY(double x, double y, int i){
		pX = x;
		pY = y;
	  	slideX=slideX+i;
	}

	/**
	 * 　　Nodeのspanを設定
	 * @param span_x
	 * @param span_y
	 */
	public void setSpan(double span_x, double span_y){
		SPAN_X = span_x;
		SPAN_Y = span_y;
	}

	/**
	 * 　　座標位置を判定する
	 * @param pf
	 * @return
	 */
	public int getKubun(PointDouble pf){
		// Code of this point as seen from parent pf: with the parent at or left of it, 1 if the
		// parent is level or lower and 5 if higher; with the parent to its right, 3 if level, 2 if
		// lower and 4 if higher.
		byte kubun = -1;
		if(pf.pX<=pX){//左側の処理
			if(pf.pY==pY)kubun=1;
			if(pf.pY<pY)kubun=1;
			else if(pf.pY>pY)kubun=5;
			
		}else if(pf.pX>pX){//右側の処理
			if(pf.pY==pY)kubun = 3;
			else if(pf.pY<pY){
				kubun = 2;
			}else if(pf.pY>pY){
				kubun = 4;
			}
		}
		return kubun;
	}
	/**
	 * 　　親の座標oから区分kの位置に座標を動かす
	 * @param k
	 */
	public void moveXY(int k, PointDouble o){
		// Vertical steps use the parent's multiTate and diagonal steps its multiY, each times this
		// point's SPAN_Y, and any other code leaves the point unchanged. E.g. parent at (0,0) with
		// barrier 2 and slide 0, code 3, SPAN_X 10: the point becomes (-10,0) and its slide grows
		// by 2.
		switch(k){
			case 1:	//上
				setXY(o.pX, o.pY + SPAN_Y*o.multiTate, o.getNextSlide());
				break;
			case 2: //左上
				setXY(o.pX - SPAN_X, o.pY + SPAN_Y*o.getMultiY(), o.getNextSlide());
				break;
			case 3: //左
				setXY(o.pX - SPAN_X, o.pY, o.getNextSlide());
				break;
			case 4: //左下
				setXY(o.pX - SPAN_X, o.pY - SPAN_Y*o.getMultiY(), o.getNextSlide());
				break;
			case 5: //下
				setXY(o.pX, o.pY - SPAN_Y*o.multiTate, o.getNextSlide());
				break;
		}
	}

	/**
	 * 　　自分と新しく演算された座標がが一緒かどうか。
	 * @param pf　新しく演算された座標
	 * @return
	 */
	public boolean isOver(PointDouble pf){

		if(pf.pY==pY&&pf.pX==pX){
			return true;
			
		}else{
			return  false;
		}
		
	}
	

	//trueなら縦に、falseなら斜め方向に広げる
	public void expand(boolean vertical){
		// The multipliers only grow, and reset does not touch them.
		if(vertical == true){
			//multiを設定
			multiTate +=1;		
		}else{	//斜線を引く
			//multiを設定
			multiY+=1d;
		}
	}

	public double getX(){
		return pX;
	}
	public double getKcfX(){
		// Output x is shifted left by the accumulated slide.
		return pX - slideX;
	}
	public double getY(){
		return pY;
	}
	public int getNextSlide(){//次の子Nodeのx方向のずらし幅
		return barrier+slideX;
	}


	public double getMultiY(){
		//expand線分の整数
		return multiY;
	}
	public double getMultiTate(){
		//expand線分の整数
		return multiTate;
	}

	public void setX(double x){
		pX=x;
	}

	public void setY(double y){
		pY=y;

	}
}
