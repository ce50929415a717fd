package tallavex;

public class RF {

	static final double ERRTOL=.0025,TINY=1.5E-307,BIG=3.E307,THIRD=(1./3.),
		C1=(1./24.),C2=.1,C3=(3./44.),C4=(1./14.);

	/**
	 * Carlson's symmetric integral R_F(x,y,z). Invalid arguments are only printed, and the
	 * computation continues.
	 */
	public static double rf(double x, double y, double z) {

	// These checks only print a warning, so invalid arguments still go through the loop below.
	if (java.lang.Math.min(x,java.lang.Math.min(y,z)) < 0.
		|| java.lang.Math.min(x+y,java.lang.Math.min(x+z,y+z)) < TINY
		|| java.lang.Math.max(x,java.lang.Math.max(y,z)) > BIG)
	   System.out.println("invalid arguments in rf");

	double xt=x, yt=y, zt=z, ave,delx,dely,delz;
	// Each duplication pass shrinks the spread of the arguments until it is at most ERRTOL; a
	// series then finishes.
	do {
	    double sqrtx=java.lang.Math.sqrt(xt);
	    double sqrty=java.lang.Math.sqrt(yt);
	    double sqrtz=java.lang.Math.sqrt(zt);
	    // Worked example: for x=y=z=1, alamb=3 and each argument stays (1+3)/4=1, so the spread is
	    // already zero.
	    double alamb=sqrtx*(sqrty+sqrtz)+sqrty*sqrtz;
	    xt=0.25*(xt+alamb);
	    yt=0.25*(yt+alamb);
	    zt=0.25*(zt+alamb);
	    ave=THIRD*(xt+yt+zt);
	    delx=(ave-xt)/ave;
	    dely=(ave-yt)/ave;
	    delz=(ave-zt)/ave;
	} while (java.lang.Math.max(java.lang.Math.abs(delx),java.lang.Math.max(java.lang.Math.abs(dely),
		Math.abs(delz))) > ERRTOL);

	// The deltas sum to zero, so the series needs only these two symmetric terms. For rf(1,1,1)
	// both are 0 and the result is 1/sqrt(1)=1.
	double e2=delx*dely-delz*delz;
	double e3=delx*dely*delz;
	return (1.+(C1*e2-C2-C3*e3)*e2+C4*e3)/java.lang.Math.sqrt(ave);
	}
}
