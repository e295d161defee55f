/*
 * Mutable layout position with grid steps SPAN_X and SPAN_Y, two widening multipliers, and an x
 * slide that shifts output x for long names. getKubun classifies where another point lies as
 * directions 1 to 5, and moveXY places this point one step from a parent in such a direction.
 * expand grows the multiplier that the chosen steps use.
 */
package sg.galmetia.script;

public class PointDouble {
	private double SPAN_X=10.0;
	private double SPAN_Y=5.0;

	protected double pX;
	protected double pY;
	private double multiY=1.0;
	private double multiTate=1.0;
	private int barrier=0;
	private int slideX=0;

	public PointDouble(double x,double y,int bar){
		setXY(x,y);
		this.barrier=bar;
		this.slideX=bar;
	}

	public void reset(){
		slideX=0;
	}

	public void setXY(double x,double y){
		this.pX=x;
		this.pY=y;
	}

	//sets the position and adds to the slide
	public void setXY(double x,double y,int add){
		this.pX=x;
		this.pY=y;
		this.slideX+=add;
	}

	public void setSpan(double x,double y){
		this.SPAN_X=x;
		this.SPAN_Y=y;
	}

	/**
	 * Returns the direction (1-5) of opi relative to this point
	 */
	public int getKubun(PointDouble opi){
		byte k=-1;
		// Directions 1 and 5 cover opi at or left of this x (1 when opi's y is at most this y, 5
		// when greater). Directions 3, 2 and 4 cover opi strictly right at equal, smaller and
		// larger y. Example: this (0,0), opi (10,-5) gives 2.
		if(opi.pX<=pX){
			if(opi.pY==pY) k=1;
			if(opi.pY<pY) k=1;
			else if(opi.pY>pY) k=5;

		}else if(opi.pX>pX){
			if(opi.pY==pY){
				k=3;
			}else if(opi.pY<pY){
				k=2;
			}else if(opi.pY>pY){
				k=4;
			}
		}
		return k;

	}

	/**
	 * Moves this point next to opi in the given direction
	 */
	public void moveXY(int kubun,PointDouble opi){
		// Every step keeps or reduces x: 1 and 5 stay in opi's column, and 2, 3 and 4 move SPAN_X
		// left. Example with spans 10 and 5 and multipliers 1: opi (0,0), direction 2 gives
		// (-10,5). Each step adds opi's barrier plus slide to this slide, and any other direction
		// leaves the point unchanged.
		switch (kubun){
			case 1:
				this.setXY(opi.pX,opi.pY+SPAN_Y*opi.multiTate,opi.getNextSlide());
				break;
			case 2:
				this.setXY(opi.pX-SPAN_X,opi.pY+SPAN_Y*opi.getMultiY(),opi.getNextSlide());

				break;
			case 3:
				this.setXY(opi.pX-SPAN_X,opi.pY,opi.getNextSlide());
				break;
			case 4:
				this.setXY(opi.pX-SPAN_X,opi.pY-SPAN_Y*opi.getMultiY(),opi.getNextSlide());
				break;
			case 5:
				this.setXY(opi.pX,opi.pY-SPAN_Y*opi.multiTate,opi.getNextSlide());
				break;
			default:break;
		}
	}

	public boolean isOver(PointDouble p){
		if(p.pY==pY && p.pX==pX){
			return true;
		}else{
			return false;
		}
	}

	public void expand(boolean t){
		// true widens the straight steps 1 and 5, false the diagonal steps 2 and 4; step 3 uses
		// neither.
		if(t){
			multiTate+=1.0;
		}else{
			multiY+=1.0;
		}
	}

	public double getX(){return pX;}
	public double getKcfX(){return pX-slideX;}
	public double getY(){return pY;}
	public int getNextSlide(){
		return barrier+slideX;
	}
	public double getMultiY(){
		return multiY;
	}
	public double getMultiTate(){
		return multiTate;
	}

	public void setX(double x){this.pX=x;}
	public void setY(double y){this.pY=y;}
}
