/*
 * Computes Carlson's symmetric elliptic integral R_D(x,y,z) by duplication: each pass shifts all
 * three arguments by alamb and quarters them, until they lie within ERRTOL of their weighted mean.
 */
package tallavex;

public class RD {

	static final double ERRTOL=.05,TINY=1.E-25,BIG=4.5E21,
		C1=(3./14.),C2=(1./6.),C3=(9./22.),
		C4=(3./26.),C5=(9./88.),C6=(9./52.);

	public static double rd(double x, double y, double z) {


	// Bad arguments only print a warning; the computation still runs.
	if (java.lang.Math.min(x,y) < 0. || java.lang.Math.min(x+y,z) < TINY
		|| java.lang.Math.max(x,java.lang.Math.max(y,z)) > BIG)
	   System.out.println("invalid arguments in rd");

	double xt=x, yt=y, zt=z, sum=0., fac=1.,
	    	ave,delx,dely,delz;
	do {
	    double sqrtx=java.lang.Math.sqrt(xt);
	    double sqrty=java.lang.Math.sqrt(yt);
	    double sqrtz=java.lang.Math.sqrt(zt);
	    double alamb=sqrtx*(sqrty+sqrtz)+sqrty*sqrtz;
	    // Each pass adds one term, weighted by fac, which quarters every pass.
	    sum += fac/(sqrtz*(zt+alamb));
	    fac=0.25*fac;
	    xt=0.25*(xt+alamb);
	    yt=0.25*(yt+alamb);
	    zt=0.25*(zt+alamb);
	    ave=0.2*(xt+yt+3.*zt);
	    delx=(ave-xt)/ave;
	    dely=(ave-yt)/ave;
	    delz=(ave-zt)/ave;
	} while (java.lang.Math.max(java.lang.Math.abs(delx),java.lang.Math.max(java.lang.Math.abs(dely),
		Math.abs(delz))) > ERRTOL);

	double ea=delx*dely;
	double eb=delz*delz;
	double ec=ea-eb;
	double ed=ea-6.*eb;
	double ee=ed+ec+ec;
	// The accumulated terms plus a series in the relative deviations about ave.
	return 3.*sum+fac*(1.+ed*(-C1+C5*ed-C6*delz*ee)
		+delz*(C2*ee+delz*(-C3*ec+delz*C4*ea)))/
		(ave*java.lang.Math.sqrt(ave));
	}
}
