/*
 * Checks Eliptica.primera and Eliptica.segunda at amplitude π/2, where they give complete
 * integrals, to within 1e-9.
 */
package tallavex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ElipticaTest {

  @Test
  public void integralesCompletasConRFyRD() {
     double k = 1/Math.sqrt( 2 );
     assertEquals( 1.8540746773, Eliptica.primera( Math.PI/2, k ), 1e-9 );
     assertEquals( 1.3506438810, Eliptica.segunda( Math.PI/2, k ), 1e-9 );
     // With k = 0 both integrals equal the amplitude itself, so each must return π/2.
     assertEquals( Math.PI/2, Eliptica.primera( Math.PI/2, 0 ), 1e-9 );
     assertEquals( Math.PI/2, Eliptica.segunda( Math.PI/2, 0 ), 1e-9 );
     }
}
