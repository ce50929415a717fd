/*
 * Drives FemApplet20 end to end as a user would: each test opens the applet from its HTML page in
 * a real Frame and waits for the first paint. Buttons are pressed by dispatching action events on
 * the AWT event thread. The radius field is exercised through its focus listeners, and the marker
 * is dragged with mouse events sent to the canvas. Results are read from the applet's fields and
 * text area, or from pixels and label text drawn into an image. After each test the animation
 * thread is interrupted and the window disposed, so the next test starts from a fresh applet.
 */
package tallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appletviewer.AppletViewer;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.DebugGraphics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs under a display (xvfb-run): the applet starts through the host stand-in, as the README's start does. */
public class FemApplet20Test {
  FemApplet20 applet;
  MiCanvas canvas;

  @Before
  public void arranca() throws Exception {
     applet = ( FemApplet20 ) AppletViewer.arranca( "target/classes/FemApplet20.html" );
     canvas = applet.canvas;
     // escala stays at 0 until the canvas has painted once, so reading marcaIzq or escala earlier
     // would give wrong positions.
     espera( () -> canvas.escala > 0 ); // el primer paint fija las escalas y la marca
     }

  @After
  public void cierra() {
     // Interrupting makes the thread's wait() or sleep(20) throw InterruptedException, which ends
     // its run loop. The parent is the Frame because arranca adds the applet straight to it.
     applet.hilo.interrupt();
     (( Frame ) applet.getParent()).dispose();
     }

  @Test
  public void arrancaConElCanvasLosControlesYLaMarca() {
     assertSame( canvas, (( BorderLayout ) applet.Panel1.getLayout()).getLayoutComponent( "Center" ));
     assertSame( applet.Panel3, (( BorderLayout ) applet.Panel1.getLayout()).getLayoutComponent( "West" ));
     assertSame( applet.Panel2, (( BorderLayout ) applet.getLayout()).getLayoutComponent( "South" ));
     assertEquals( "[Inicio, Empieza,   Pausa  , Paso]", etiquetas( applet.Panel14 ));
     assertEquals( "[Gráfica, Borrar]", etiquetas( applet.Panel4 ));
     assertEquals( "1.5", applet.textRadio.getText() );
     // The marker image is 16×8, which is why arrastra aims 8 and 4 pixels inside its corner.
     assertEquals( 16, applet.marca1.getWidth( null ));
     assertEquals( 8, applet.marca1.getHeight( null ));
     assertTrue( canvas.getWidth() > 0 && applet.hilo.isAlive() );
     }

  @Test
  public void empiezaCalculaLaInduccionMutua() throws Exception {
     pulsa( applet.btnEmpieza );
     // One measurement yields one line "height,value": at the starting height 5.0 the value is
     // 0.227.
     assertEquals( "5.0,0.227\n", applet.tDatos.getText() );
     }

  @Test
  public void elHiloAvanzaSeParaYDaUnPaso() throws Exception {
     pulsa( applet.btnEmpieza );
     // Needing more than five steps of dt shows the thread is stepping continuously, not just
     // once.
     espera( () -> canvas.t > 5*canvas.dt );
     pulsa( applet.btnPausa );
     assertEquals( "Continua", applet.btnPausa.getLabel() );
     // The first 100 ms lets any step already under way finish. The following 200 ms, about ten 20
     // ms periods, must leave t unchanged.
     Thread.sleep( 100 );
     double parado = canvas.t;
     Thread.sleep( 200 );
     assertEquals( parado, canvas.t, 0 );
     pulsa( applet.btnPaso );
     espera( () -> canvas.t > parado );
     Thread.sleep( 200 );
     // One press of Paso must advance t by exactly one dt. The extra 200 ms proves no second step
     // follows.
     assertEquals( parado + canvas.dt, canvas.t, 1e-12 );
     }

  @Test
  public void elCampoDelRadioRecuperaElUltimoNumero() {
     assertEquals( "2.3", sale( "2.3" ));
     // Each call enters with the text the previous call left, so "abc" and "" fail to parse and
     // "2.3" comes back.
     assertEquals( "2.3", sale( "abc" ));
     assertEquals( "2.3", sale( "" ));
     }

  @Test
  public void laBarraEscribeElRadioEInicioLoFija() throws Exception {
     pulsa( applet.btnEmpieza );
     // The event is handed straight to the bar's listeners with value 23, which the field shows as
     // "2.3".
     for( AdjustmentListener l : applet.sbRadio.getAdjustmentListeners() )
        l.adjustmentValueChanged( new AdjustmentEvent( applet.sbRadio,
           AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 23 ));
     assertEquals( "2.3", applet.textRadio.getText() );
     // The running radius keeps its old value: "1.5" maps to 0.015, a factor of 1/100. Only Inicio
     // applies the new text.
     assertEquals( 0.015, canvas.radioSecundario, 1e-12 );
     applet.textRadio.setText( "1.5" );
     // With the same radius, Inicio keeps the stored data and the count n = 1.
     pulsa( applet.btnInicio ); // mismo radio: los datos siguen
     assertEquals( "5.0,0.227\n", applet.tDatos.getText() );
     assertEquals( 1, canvas.n );
     applet.textRadio.setText( "2.3" );
     pulsa( applet.btnInicio );
     // A different radius takes effect (2.3 → 0.023) and clears the data, and the canvas listens
     // to its own mouse events again.
     assertEquals( 0.023, canvas.radioSecundario, 1e-12 );
     assertEquals( "", applet.tDatos.getText() );
     assertEquals( 0, canvas.n );
     assertTrue( Arrays.asList( canvas.getMouseListeners() ).contains( canvas ));
     }

  @Test
  public void laMarcaFijaLaAlturaEntreSusLimites() throws Exception {
     pulsa( applet.btnInicio );
     arrastra( -40 );
     pulsa( applet.btnEmpieza );
     double z = Double.parseDouble( applet.tDatos.getText().split( "," )[0] );
     // Dragging 40 pixels up raises the height by 40·100/escala above 5.0.
     assertEquals( 5.0 + 40*100/canvas.escala, z, 0.1 );
     double fija = canvas.zSecundario;
     arrastra( -40 ); // tras Empieza la marca no se mueve
     assertEquals( fija, canvas.zSecundario, 0 );
     pulsa( applet.btnInicio );
     // Drags of 1000 pixels up and down overshoot, so the height stops at its limits, 10.0 and
     // 0.5, giving 0.045 and 1.313.
     arrastra( -1000 );
     pulsa( applet.btnEmpieza );
     pulsa( applet.btnInicio );
     arrastra( 1000 );
     pulsa( applet.btnEmpieza );
     assertTrue( applet.tDatos.getText().endsWith( "\n10.0,0.045\n0.5,1.313\n" ));
     }

  @Test
  public void graficaAjustaDesdeCuatroPuntosYBorrarLosQuita() throws Exception {
     for( int i = 0; i < 3; i++ ) {
        pulsa( applet.btnInicio );
        arrastra( 30 );
        pulsa( applet.btnEmpieza );
        }
     pulsa( applet.btnGrafica );
     int[] tres = dibuja(); // pixels rojos, textos "·exp(", pixels azules
     // With only three points there is no fit: no red pixels and no "·exp(" label.
     assertEquals( "[0, 0]", Arrays.toString( Arrays.copyOf( tres, 2 )));
     pulsa( applet.btnInicio );
     arrastra( 30 );
     pulsa( applet.btnEmpieza );
     pulsa( applet.btnGrafica );
     int[] cuatro = dibuja();
     // The fourth point brings a fit: more than 100 red pixels, exactly one label, and more blue
     // point pixels than before.
     assertTrue( cuatro[0] > 100 && cuatro[1] == 1 && cuatro[2] > tres[2] );
     pulsa( applet.btnBorrar );
     assertEquals( "", applet.tDatos.getText() );
     pulsa( applet.btnGrafica );
     // After Borrar the graph draws no fit, no label and no points.
     assertEquals( "[0, 0, 0]", Arrays.toString( dibuja() ));
     }

  static String etiquetas( java.awt.Container panel ) {
     List<String> l = new ArrayList<>();
     // Every component of the panel is expected to be a Button; any other kind fails the cast.
     for( Component c : panel.getComponents() ) l.add((( Button ) c ).getLabel() );
     return l.toString();
     }

  static void pulsa( Button b ) throws Exception {
     // invokeAndWait returns only after the listeners have run on the event thread, so the asserts
     // that follow see their effects.
     EventQueue.invokeAndWait( () ->
        b.dispatchEvent( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, b.getActionCommand() )));
     }

  static void espera( BooleanSupplier condicion ) throws InterruptedException {
     // Polls up to 500 times every 10 ms, about five seconds, before the final assert fails.
     for( int i = 0; i < 500 && !condicion.getAsBoolean(); i++ ) Thread.sleep( 10 );
     assertTrue( condicion.getAsBoolean() );
     }

  /** Entra en el campo del radio, escribe y sale, por los focus listeners del campo. */
  String sale( String texto ) {
     // Calling the listeners directly needs no real keyboard focus; focusGained records the text
     // being left.
     for( FocusListener l : applet.textRadio.getFocusListeners() )
        l.focusGained( new FocusEvent( applet.textRadio, FocusEvent.FOCUS_GAINED ));
     applet.textRadio.setText( texto );
     for( FocusListener l : applet.textRadio.getFocusListeners() )
        l.focusLost( new FocusEvent( applet.textRadio, FocusEvent.FOCUS_LOST ));
     return applet.textRadio.getText();
     }

  /** Pulsa la marca, la arrastra dy pixels y la suelta, con los mouse listeners del canvas. */
  void arrastra( int dy ) throws Exception {
     int x = canvas.marcaIzq.x + 8, y = canvas.marcaIzq.y + 4;
     // All three events run in one event-thread task, so no repaint can move the marker between
     // press, drag and release.
     EventQueue.invokeAndWait( () -> {
        raton( MouseEvent.MOUSE_PRESSED, x, y );
        raton( MouseEvent.MOUSE_DRAGGED, x, y + dy );
        raton( MouseEvent.MOUSE_RELEASED, x, y + dy );
        });
     }

  void raton( int id, int x, int y ) {
     // No modifier keys, a click count of 1, and not a popup trigger.
     canvas.dispatchEvent( new MouseEvent( canvas, id, System.currentTimeMillis(), 0, x, y, 1, false ));
     }

  /**
   * Dibuja el canvas por su update, con un buffer que anota los textos, y cuenta los pixels rojos
   * (ajuste), los textos con "·exp(" y los pixels azules (puntos). Cuenta en el hilo de eventos,
   * antes de que otro repintado vuelva a dibujar.
   */
  int[] dibuja() throws Exception {
     BufferedImage imagen = new BufferedImage( canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB );
     int[] cuenta = new int[3];
     EventQueue.invokeAndWait( () -> {
        canvas.imag = imagen;
        canvas.dim = canvas.getSize();
        // This DebugGraphics subclass draws normally into imagen but counts each label containing
        // "·exp(".
        canvas.gBuffer = new DebugGraphics( imagen.getGraphics() ) {
           public void drawString( String s, int x, int y ) {
              if( s.contains( "\u00b7exp(" )) cuenta[1]++;
              super.drawString( s, x, y );
              }
           };
        // Both the canvas buffer and the graphics passed in draw on imagen, so everything update
        // paints ends up in its pixels.
        canvas.update( imagen.createGraphics() );
        for( int rgb : imagen.getRGB( 0, 0, imagen.getWidth(), imagen.getHeight(), null, 0, imagen.getWidth() )) {
           // The mask drops the top byte. Only pure red counts as fit and only pure blue counts as
           // points.
           if(( rgb & 0xffffff ) == 0xff0000 ) cuenta[0]++;
           if(( rgb & 0xffffff ) == 0x0000ff ) cuenta[2]++;
           }
        canvas.gBuffer = null; // el siguiente repintado crea su propio buffer
        });
     return cuenta;
     }
}
