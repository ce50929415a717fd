package tallavex;

public class Eliptica {

    public static double segunda( double phi, double ak ) { // dato k, phi se calcula la integral elíptica de segunda clase
       double s, cc, q;
       s = Math.sin( phi );
       cc = Math.cos( phi )*Math.cos( phi );
       // Equals 1 − (ak·s)²; the factored form avoids cancellation when ak·s is close to 1.
       q = ( 1-s*ak )*( 1+s*ak );
       return s*( RF.rf( cc, q, 1. )-( s*ak )*( s*ak )*RD.rd( cc, q, 1. )/3.);
       }

    public static double primera( double phi, double ak ) { // dato k, phi se calcula la integral elíptica de primera clase
       double s;
       s = Math.sin( phi );
       return ( s*RF.rf( Math.cos( phi )*Math.cos( phi ), ( 1-s*ak )*( 1+s*ak ), 1. ));
       }
}
