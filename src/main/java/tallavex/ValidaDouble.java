package tallavex;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Comprueba que un TextField guarda un número decimal: si al salir no lo es, recupera el texto
 * que tenía al entrar.
 */
class ValidaDouble extends FocusAdapter {
  String texto;

  public void focusGained( FocusEvent e ) {
     texto = (( TextField ) e.getSource()).getText();
     }

  public void focusLost( FocusEvent e ) {
     TextField campo = ( TextField ) e.getSource();
     // An empty field also throws here, so it gets back the text it had on entry.
     try { Double.valueOf( campo.getText() ); }
     catch( NumberFormatException ex ) { campo.setText( texto ); }
     }
}
