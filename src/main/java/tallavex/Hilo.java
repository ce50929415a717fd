package tallavex;

/**
 * Hilo de animación. Mensajes: 0 para, 1 da un paso y para, 2 mueve sin parar.
 */
public class Hilo extends Thread {
  FemApplet20 applet;
  int msg=0; // empieza parado

  public Hilo( FemApplet20 applet ) {
     this.applet = applet;
     }

  public synchronized void putMsg( int msg ) {
     this.msg = msg;
     notify();
     }

  public void run() {
     try {
       while( true ) {
         synchronized( this ) {
            while( msg == 0 ) wait(); // espera sin gastar hasta el siguiente mensaje
            // Message 1 is cleared inside the lock, so the loop runs mover() once and then waits
            // again.
            if( msg == 1 ) msg = 0;   // un solo paso
            }
         applet.canvas.mover();
         sleep( 20 );
         }
       }
     catch( InterruptedException e ) { }
     }
}
