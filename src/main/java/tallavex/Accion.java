package tallavex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {
  FemApplet20 applet;

  public Accion( FemApplet20 applet ) {
     this.applet = applet;
     }

  public void actionPerformed( ActionEvent e ) {
     String titulo = e.getActionCommand();
     // Any command not matched below goes to pause, which covers both labels the pause button
     // carries: "  Pausa  " and "Continua".
     if (titulo.equals("Empieza"))        applet.btnEmpieza_actionPerformed( e );
       else if (titulo.equals("Borrar"))  applet.btnBorrar_actionPerformed( e );
       else if (titulo.equals("Inicio"))  applet.btnInicio_actionPerformed( e );
       else if (titulo.equals("Gráfica")) applet.btnGrafica_actionPerformed( e );
       else if (titulo.equals("Paso"))    applet.btnPaso_actionPerformed( e );
       else applet.btnPausa_actionPerformed( e );
     }
}
