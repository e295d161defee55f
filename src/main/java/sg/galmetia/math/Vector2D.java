/*
 * Mutable vector of two doubles whose public x and y VecMath2D reads directly; reverse and
 * multiple return new instances.
 */
package sg.galmetia.math;

public class Vector2D{
	public double x;
	public double y;
	public Vector2D(){
		this(0d,0d);
	}
	public Vector2D(double x,double y){
		this.x=x;
		this.y=y;
	}
	public Vector2D(int x,int y){
		this.x=x;
		this.y=y;
	}
	public double length(){
		return Math.sqrt(x*x+y*y);
	}
	public Vector2D reverse(){
		return new Vector2D(-x,-y);
	}
	public Vector2D multiple(double factor){
		return new Vector2D(factor*x,factor*y);
	}
}
