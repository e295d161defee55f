/*
 * Static 2D geometry helpers. They cover vector sum, difference, length and dot product, signed
 * and unsigned angles, a test for a point near a line segment, and three ways to pick a new point
 * at distance glySize from an origin given one, two or many neighbouring points. The angle helpers
 * build on each other: innerProduct feeds absAngle, absAngle feeds angle, and the Deg variants
 * convert to degrees. The createPointAuto that takes a list of points uses angleDeg to walk around
 * the neighbours and find the widest gap.
 */
package sg.galmetia.math;

import java.awt.Dimension;
import java.util.Vector;

public class VecMath2D{
	static public Vector2D add(Vector2D a,Vector2D b){
		Vector2D r=new Vector2D(a.x+b.x,a.y+b.y);
		return r;
	}
	static public Vector2D subtract(Vector2D a,Vector2D b){
		Vector2D r=new Vector2D(a.x-b.x,a.y-b.y);
		return r;
	}
	static public double length(Vector2D p){
		return Math.sqrt(p.x*p.x+p.y*p.y);
	}
	static public double absAngle(Vector2D a,Vector2D b){
		
		double length1=a.length();
		double length2=b.length();
		
		// A zero-length vector has no direction, so either zero length returns 0 instead of
		// dividing by zero.
		if(length1==0) return 0.0;
		if(length2==0) return 0.0;
		
		double r=innerProduct(a,b)/length1/length2;
		
		// Rounding can push the cosine slightly past ±1, where Math.acos returns NaN; clamping
		// keeps the result in 0..PI.
		if(r>=1.0){
			r=1.0;
		}
		if(r<=-1.0){
			r=-1.0;
		}
		
		r=Math.acos(r);
		return r;
	}

	static public double absAngleDeg(Vector2D a,Vector2D b){
		return ( absAngle(a,b)*180.0 )/Math.PI;
	}

	static public double angle(Vector2D a,Vector2D b){
		// The unsigned angle from absAngle gets a sign from the cross product b.y*a.x-b.x*a.y, and
		// a negative cross product gives a positive angle. Example: a=(1,0), b=(0,-1) takes the
		// a.y==0 branch and returns +PI/2.
		double angle=absAngle(a,b);
		boolean plus=false;
	
		// When a lies on the x axis, the sign depends on which way a points and on which side of
		// the axis b lies.
		if(a.y==0){
			if(a.x>0){
				if(b.y<0) plus=true;
			}else{
				if(b.y<0) plus=false;
				else plus=true;
			}
		}else{
			double slope=0.0;
			slope=(b.y*a.x)-(b.x*a.y);
		
			if(slope<0){
				plus=true;
			}
		}
		if(plus){
			return angle;
		}else{
			return -angle;
		}
	}
	static public double angleDeg(Vector2D a,Vector2D b){
		return ( angle(a,b)*180.0 )/Math.PI;
	}
	static public double innerProduct(Vector2D a,Vector2D b){
		return ( a.x*b.x ) + ( a.y*b.y);
	}
	static public boolean isNear(double x1,double y1,double x2,double y2,double x3,double y3,double d){
		// Quick rejection: the point must lie inside the segment's bounding box grown by d on
		// every side.
		if( Math.min(x1,x2) > x3+d ){
			return false;
		}
		if( Math.max(x1,x2) < x3-d ){
			return false;
		}
		if( Math.min(y1,y2) > y3+d ){
			return false;
		}
		if( Math.max(y1,y2) < y3-d ){
			return false;
		}
		
		// a, b, c define the line a*x+b*y+c=0 through both endpoints, and the squared distance is
		// compared with d*d to avoid a square root. Example: endpoints (0,0),(10,0) give a=0,
		// b=-10, c=0; point (5,2) gives 400/100=4, which is below 9 when d=3.
		double a=y2-y1;
		double b=x1-x2;
		double c=x2*y1-x1*y2;

		if( ( a*x3+b*y3+c )*( a*x3+b*y3+c) / ( a*a+b*b ) < d*d){
			return true;
		}
		return false;
	}
	/**
	 * Functions to create a new point at distance glySize from orig
	 */
	static public Dimension createPointAuto(Dimension orig,Dimension p,int glySize){
		Dimension r=new Dimension();
		int dx=p.width-orig.width;
		int dy=p.height-orig.height;
		double length=Math.sqrt(dx*dx+dy*dy);
		// r0 and r1 are the y parts of the direction to p rotated by +120 and -120 degrees (cos
		// -0.5, sin 0.8660254). The rotation with the smaller absolute y is chosen. Example:
		// dx=10, dy=0, glySize=10 ties and takes the else branch, giving orig+(-5,-8).
		double r0=0.8660254*dx-0.5*dy;
		double r1=-0.8660254*dx-0.5*dy;
	
		if(Math.abs(r0)<Math.abs(r1)){
			r.width=orig.width+(int)( (-0.5*dx-0.8660254*dy )*glySize/length);
			r.height=orig.height+(int)(r0*glySize/length);
		}else{
			r.width=orig.width+(int)( (-0.5*dx+0.8660254*dy )*glySize/length);
			r.height=orig.height+(int)(r1*glySize/length);

		}
		return r;
	}
	static public Dimension createPointAuto(Dimension orig,Dimension p1,Dimension p2,int glySize){
		Dimension r=new Dimension();
		// The directions to p1 and p2 are brought to unit length and summed, the sum is scaled to
		// glySize, and it is subtracted from orig, so the new point lies opposite the pair's
		// bisector.
		Vector2D v1=new Vector2D(p1.width-orig.width,p1.height-orig.height);
		Vector2D v2=new Vector2D(p2.width-orig.width,p2.height-orig.height);

		v1=v1.multiple(1/v1.length());
		v2=v2.multiple(1/v2.length());
		
		Vector2D rv=add(v1,v2);
		rv=rv.multiple(glySize/rv.length());
		r.width=orig.width-(int)(rv.x);
		r.height=orig.height-(int)(rv.y);
		return r;
	}

	/**
	 * Places the new point in the middle of the widest gap between the neighbouring points
	 */
	static public Dimension createPointAuto(Dimension orig,Vector p,int glySize){
		Dimension r=new Dimension();
		double angle=0.0;
		double maxangle=0.0;//widest angle between neighbouring arrows
		double min=360.0;
		int count=p.size();
		Vector2D v1;
		Vector2D v2;
		int pt=0;
		boolean first=true;
		int startPt=-1;
		int endPt=-1;
		// dirty marks neighbours already reached. Index 0 starts the walk unmarked, so the last
		// step returns to it and the gap that closes the circle is also measured.
		boolean[] dirty=new boolean[p.size()];
		for(int i=0;i<p.size();i++){
			dirty[i]=false;
		}
		while(count>0){
			//find the next arrow by the smallest angle
			v1=new Vector2D(
				((Dimension)p.elementAt(pt)).width-orig.width,
				((Dimension)p.elementAt(pt)).height-orig.height
			);
			min=360.0;
			int next=-1;
			for(int i=0;i<p.size();i++){
				if(!dirty[i] && pt!=i){
					v2=new Vector2D(
						((Dimension)p.elementAt(i)).width-orig.width,
						((Dimension)p.elementAt(i)).height-orig.height
					);
					// angleDeg gives -180..180; shifting negatives by 360 yields 0..360, so the
					// smallest value is the nearest neighbour in one turning direction.
					angle=angleDeg(v1,v2);
					if(angle<0)angle+=360;

					if(angle<min){
						min=angle;
						next=i;
					}
				}
			}
			
			// The widest gap so far is kept together with the two neighbours that bound it.
			if(maxangle<min){
				maxangle=min;
				startPt=pt;
				endPt=next;
			}
			dirty[next]=true;
			pt=next;
			count--;
		}	
		Vector2D rv;
		v1=new Vector2D(((Dimension)p.elementAt(startPt)).width-orig.width, ((Dimension)p.elementAt(startPt)).height-orig.height);
		v2=new Vector2D(((Dimension)p.elementAt(endPt)).width-orig.width,((Dimension)p.elementAt(endPt)).height-orig.height);

		v1=v1.multiple(1/v1.length());
		v2=v2.multiple(1/v2.length());
		
		// v1 is turned by half the widest gap. This matrix turns in the same sense in which
		// angle() reports positive values, so the result points into the middle of the gap.
		double half=Math.toRadians(maxangle/2);
		rv=new Vector2D(v1.x*Math.cos(half)+v1.y*Math.sin(half),-v1.x*Math.sin(half)+v1.y*Math.cos(half));
		rv=rv.multiple(glySize/rv.length());
		r.width=orig.width+(int)rv.x;
		r.height=orig.height+(int)rv.y;
		return r;
	}

}
