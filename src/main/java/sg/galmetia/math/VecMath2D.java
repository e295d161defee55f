/*
 * Plane-vector helpers for layout geometry that work on Vector2D values and on java.awt.Dimension
 * points, with width and height standing for x and y. The angle methods build on absAngle and a
 * cross-product sign. The overload of createPointAuto that takes a list of Dimension points uses
 * angleDeg to walk the neighbours around a centre and puts a new point in the widest gap. All
 * methods are static and build new results without changing their arguments.
 */
package sg.galmetia.math;

import java.awt.Dimension;
import java.util.Vector;

public class VecMath2D{

	public static Vector2D subtract(Vector2D v1,Vector2D v2){
		return new Vector2D(v1.x-v2.x, v1.y-v2.y);
	}
	public static Vector2D add(Vector2D v1,Vector2D v2){
		return new Vector2D(v1.x+v2.x, v1.y+v2.y);
	}

	public static double length(Vector2D v1){
		return Math.sqrt(v1.x*v1.x+v1.y*v1.y);
	}
	//ベクトルの成す角の絶対値をラジアンで返す
	public static double absAngle(Vector2D v1,Vector2D v2){
		double len1=v1.length();
		double len2=v2.length();
		// A zero-length vector has no direction, so 0 is returned instead of dividing by zero.
		if(len1==0)return 0;
		if(len2==0)return 0;
		double d= VecMath2D.innerProduct(v1,v2)/len1/len2;

		
		// The cosine is clamped because rounding can push it just outside [-1,1], where Math.acos
		// returns NaN; e.g. (1,0) and (0,1) give a cosine of 0 and a result of π/2.
		if(d>=1)d=1;
		if(d<=-1)d=-1;
		return Math.acos(d);
	}
	//ベクトルの成す角の絶対値を度数で返す
	public static double absAngleDeg(Vector2D v1,Vector2D v2){
		return absAngle(v1,v2)*180/Math.PI;
	}

	//v1からv2への回転角度をラジアンで返す。
	public static double angle(Vector2D v1,Vector2D v2){
		// The sign follows the cross product v1.x*v2.y - v1.y*v2.x: a negative cross product gives
		// a positive angle, which is clockwise in a y-up frame; e.g. v1=(1,0), v2=(0,-1) returns
		// +π/2.
		double absAngle=absAngle(v1,v2);
		// When v1 lies on the x axis, the sign is taken from v2.y instead. This agrees with the
		// cross product except for collinear pairs, e.g. v1=(-1,0), v2=(1,0) returns +π.
		if(v1.y==0){
			if(v1.x>0){//1,4象限のベクトル
				if(v2.y<0){
					return absAngle;
				}else{
					return -absAngle;
				}
			}else{//2,3象限
				if(v2.y<0){
					return -absAngle;
				}else{
					return absAngle;
				}
			}
		}else{
			double cross = v2.y * v1.x - v2.x * v1.y;
			if(cross<0){
				return absAngle;
			}else{
				return -absAngle;
			}
		}
	}
	//v1からv2への回転角度を度数で返す。
	public static double angleDeg(Vector2D v1,Vector2D v2){
		// Uses the same sign rules as angle with the magnitude in degrees, so results lie in
		// [-180,180].
		double absAngle=absAngle(v1,v2)*180/Math.PI;;
		if(v1.y==0){
			if(v1.x>0){//1,4象限のベクトル
				if(v2.y<0){
					return absAngle;
				}else{
					return -absAngle;
				}
			}else{//2,3象限
				if(v2.y<0){
					return -absAngle;
				}else{
					return absAngle;
				}
			}
		}else{
			double cross = v2.y * v1.x - v2.x * v1.y;
			if(cross<0){
				return absAngle;
			}else{
				return -absAngle;
			}
		}
	}
	
	
	
	public static double innerProduct(Vector2D v1,Vector2D v2){
		return v1.x*v2.x+v1.y*v2.y;
	}


	
	public static boolean isNear(double xx1,double yy1,double xx2,double yy2,double px,double py,double distance){
		double x1,y1,x2,y2;
		
		// Returns early when the point lies outside the segment's bounding box widened by distance
		// on every side.
		if(Math.min(xx1,xx2)>px+distance)return false;
		if(Math.max(xx1,xx2)<px-distance)return false;
		if(Math.min(yy1,yy2)>py+distance)return false;
		if(Math.max(yy1,yy2)<py-distance)return false;
		
		x1=xx1;
		y1=yy1;
		x2=xx2;
		y2=yy2;
		
		
		// A, B and C define the line A*x+B*y+C=0 through both endpoints, so d2 is the squared
		// distance to that unbounded line, and a point beyond an endpoint but inside the widened
		// box can still pass. E.g. segment (0,0)-(10,0), point (5,3), distance 4: A=0, B=-10, C=0,
		// d2=900/100=9 < 16, so the result is true.
		double A=y2-y1;
		double B=x1-x2;
		double C=x2*y1-x1*y2;
		double d2=(A*px+B*py+C)*(A*px+B*py+C)/(A*A+B*B);
		
		// The comparison is strict, so a point at exactly distance is not near; equal endpoints
		// give 0/0, which is NaN and compares false.
		if(d2<distance*distance)return true;
		
		else return false;
	}
	
	//vをpの周りに±120度回転した点のうち、y成分の絶対値が小さい方をradiusの距離に作る
	public static Dimension createPointAuto(Dimension p,Dimension v,int radius){
		Dimension p2=new Dimension();
		int vx=v.width-p.width;
		int vy=v.height-p.height;
		double len=Math.sqrt(vx*vx+vy*vy);
		double a,b;
		// 0.5 and 0.8660254 are the cosine and sine magnitudes of 120 degrees, so a and b are the
		// y parts of v-p rotated by +120 and -120 degrees, and the width offsets below are the
		// matching x parts.
		a=0.8660254*vx-0.5*vy;
		b=-0.8660254*vx-0.5*vy;
		// Keeps the rotation with the smaller |y|, scaled from |v-p| to radius and truncated
		// toward zero; e.g. p=(0,0), v=(10,0), radius 5: a=8.66 and b=-8.66, so the else branch
		// gives (-2,-4).
		if(Math.abs(a)<Math.abs(b)){//|a|<|b|なら
			p2.width=p.width+(int)(((-0.5*vx-0.8660254*vy)*radius)/len);
			p2.height=p.height+(int)((a*radius)/len);
		}
		else{
			p2.width=p.width+(int)(((-0.5*vx+0.8660254*vy)*radius)/len);
			p2.height=p.height+(int)((b*radius)/len);
		}

		return p2;
	}

	public static Dimension createPointAuto(Dimension p,Dimension v1,Dimension v2,int radius){
		Dimension p2=new Dimension();
		// Unit vectors toward v1 and v2 sum to their bisector, and subtracting the scaled sum from
		// p puts the result radius away on the opposite side; e.g. p=(0,0), v1=(10,0), v2=(0,10),
		// radius 10 gives (-7,-7).
		Vector2D ver1=new Vector2D(v1.width-p.width,v1.height-p.height);
		Vector2D ver2=new Vector2D(v2.width-p.width,v2.height-p.height);
		ver1=ver1.multiple(1.0/ver1.length());
		ver2=ver2.multiple(1.0/ver2.length());
		Vector2D newPoint = VecMath2D.add(ver1,ver2);
		newPoint= newPoint.multiple(radius/newPoint.length());
		p2.width=p.width-(int)newPoint.x;
		p2.height=p.height-(int)newPoint.y;
		return p2;
	}

	


	public static Dimension createPointAuto(Dimension p,Vector v,int radius){
		Dimension p2=new Dimension();
		int clustNumber=v.size();
		
		int nowNum;
		int mNum;
		double angle=0;
		double tangle=0;
		double mAngle;
		int key=-1;
		int key2=-1;
		Vector2D v1,v2;
		
		// Every element of v must be a Dimension. flag marks the neighbours already reached;
		// element 0 is the start but is not flagged, so it stays a candidate and the walk of
		// v.size() steps ends back at it, closing the circle.
		boolean flag[]=new boolean[v.size()];
		for(int i=0;i<v.size();i++)flag[i]=false;
		
		nowNum=0;
		
		// Each step moves from nowNum to the unvisited neighbour at the smallest clockwise angle,
		// normalised into [0,360), and records the largest such gap in key, key2 and tangle; when
		// two gaps are equal, the earlier one is kept.
		while(clustNumber>0){
			v1=new Vector2D(((Dimension)v.elementAt(nowNum)).width-p.width,((Dimension)v.elementAt(nowNum)).height-p.height);
			mAngle=360;
			mNum=-1;
			
			
			//最小の角度を探す
			for(int i=0;i<v.size();i++){
				if(flag[i]==false){
					if(nowNum!=i){
						v2=new Vector2D(((Dimension)v.elementAt(i)).width-p.width,((Dimension)v.elementAt(i)).height-p.height);
						angle=angleDeg(v1,v2);
						if(angle<0)angle+=360;
		
						if(angle<mAngle){
							mAngle=angle;
							mNum=i;
						}
	
					}
				}
			}
			if(tangle<mAngle){//最も広い隙間を記録
				key=nowNum;
				key2=mNum;
				tangle=mAngle;
			}
			
			flag[mNum]=true;
			nowNum=mNum;
			clustNumber--;
		}
		v1=new Vector2D(((Dimension)v.elementAt(key)).width-p.width,((Dimension)v.elementAt(key)).height-p.height);
		v2=new Vector2D(((Dimension)v.elementAt(key2)).width-p.width,((Dimension)v.elementAt(key2)).height-p.height);
		v1=v1.multiple(1.0/v1.length());
		v2=v2.multiple(1.0/v2.length());
		// The matrix [cos sin; -sin cos] turns the unit vector toward key by half the gap in the
		// same direction the angles were measured, which lands on the gap's bisector.
		double half=Math.toRadians(tangle/2);
		Vector2D newPoint = new Vector2D(v1.x*Math.cos(half)+v1.y*Math.sin(half),-v1.x*Math.sin(half)+v1.y*Math.cos(half));
		newPoint= newPoint.multiple(radius/newPoint.length());
		// E.g. p=(0,0), v=[(10,0),(0,10),(-10,0)], radius 10: the gaps are 180 (from 0 to 2), 90
		// and 90, so half is 90 degrees and the result is (0,-10).
		p2.width=p.width+(int)newPoint.x;
		p2.height=p.height+(int)newPoint.y;


		return p2;
	}
}
