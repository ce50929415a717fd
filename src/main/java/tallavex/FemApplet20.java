/*
 * Builds an AWT interface around a drawing canvas and an animation thread, and drives both from
 * button clicks. One shared Accion listener routes each button's label to a btn…_actionPerformed
 * method. Those methods send integer messages to the thread through putMsg: 0 from Inicio, Gráfica
 * and pausing, 2 from Empieza and resuming, and 1 from Paso. They also update the canvas and the
 * data text area. bPausa records which label the pause button shows, radio1 remembers the last
 * radius applied, and the scrollbar writes its value in tenths into the radius field.
 */
package tallavex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class FemApplet20 extends Applet {
  MiCanvas canvas;

  Panel Panel1 = new Panel(); // Panel principal
  Panel Panel2 = new Panel(); // Panel inferior
  Panel Panel3 = new Panel(); // Panel para los datos y sus botones
  Panel Panel4 = new Panel(); // Panel para los botones de gráfica y borrado
  Panel Panel14 = new Panel(); // Panel para botones de control
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  Button btnEmpieza = new Button();
  Button btnGrafica = new Button();
  Button btnBorrar = new Button();
  TextArea tDatos = new TextArea();
   double campo = 10.;
  Panel panel1 = new Panel();
  Label label1 = new Label();
  FlowLayout flowLayout2 = new FlowLayout();
  Hilo hilo;
  Image marca1;
  Button btnPausa = new Button();
  Button btnPaso = new Button();
   /**
    * True while the pause button reads "  Pausa  ", so a press stops the thread; false while it
    * reads "Continua", so a press resumes it.
    */
   boolean bPausa = true;
  Button btnInicio = new Button();
  TextField textRadio = new TextField();
  Scrollbar sbRadio = new Scrollbar();
  BorderLayout borderLayout3 = new BorderLayout();
   /**
    * Last radius in cm applied by Inicio. It starts at 1.5, the same as the initial text in
    * textRadio and the scrollbar value 15 divided by 10.
    */
   double radio1 = 1.5;

  public void init() {
    try  { jbInit(); }
    catch( Exception e ) { e.printStackTrace(); }
    }

  public void jbInit() throws Exception {
     int ancho,alto;

     // WIDTH and HEIGHT must be integer applet parameters. Otherwise parseInt throws, init prints
     // the trace, and none of the later setup runs.
     ancho = Integer.parseInt( getParameter("WIDTH"));
     alto = Integer.parseInt( getParameter("HEIGHT"));
     this.setSize(new Dimension( ancho,alto ));
     canvas = new MiCanvas( this );
     hilo = new Hilo( this );

     // Accion dispatches on the action command, which is the button label, so the labels set below
     // must match the strings it compares.
     Accion accion = new Accion( this );  // OPERA BOTONES DE ACCION

//=========== ACTION LISTENERES ==================================
     btnEmpieza.addActionListener( accion );
     btnBorrar.addActionListener( accion );
     btnInicio.addActionListener( accion );
     btnPausa.addActionListener( accion );
     btnPaso.addActionListener( accion );
     btnGrafica.addActionListener( accion );

//==================PANELES==================================================================================
    Panel2.setBackground( Color.lightGray ); // PANEL INFERIOR
    Panel14.setBackground( Color.gray ); // INTERNA AL PANEL INFERIOR
    Panel4.setBackground( Color.gray ); // INTERNA AL OTRO PANEL
    Panel2.setLayout( borderLayout3 );
    Panel3.setLayout( borderLayout2 );
    Panel1.setLayout( borderLayout1 );
    Panel14.setLayout( flowLayout6 );
    Panel4.setLayout( flowLayout1 );
    this.setLayout( borderLayout8 );
    flowLayout6.setVgap( 1 );
    tDatos.setColumns( 10 );
    panel1.setLayout( flowLayout2 );
    label1.setText( "Radio anillo (cm)" );
    flowLayout2.setAlignment( FlowLayout.RIGHT );
    flowLayout2.setVgap( 1 );
    tDatos.setRows( 10 );
    textRadio.addFocusListener( new ValidaDouble() );
    btnEmpieza.setFont( new Font( "Dialog", Font.BOLD, 12 ));
    btnEmpieza.setLabel( "Empieza" );
    btnGrafica.setLabel( "Gráfica" );
    btnBorrar.setLabel( "Borrar" );
    // With the range set later to 5..50, the scrollbar covers 0.5 to 5.0 cm once divided by 10.
    sbRadio.setValue( 15 );
    sbRadio.setOrientation( Scrollbar.HORIZONTAL );
    this.add( Panel1, "Center" ); //==========ESTRUCTURAS DE PANELES ================================================
    Panel1.add( Panel3, "West" );
    Panel1.add( canvas, "Center" );
    Panel3.add( tDatos, "Center" ); // Muestra los datos calculados
    Panel3.add( Panel4, "South" ); // CONTIENE BOTONES EXPERIMENTACIÓN
    Panel4.add( btnGrafica, null );
    Panel4.add( btnBorrar, null );
    this.add( Panel2, "South" ); // CONTIENE LOS BOTONES DE CONTROL
    Panel2.add( Panel14, "East" ); // CONTIENE TODOS LOS BOTONES DE CONTROL
    Panel14.add( btnInicio, null );
    Panel14.add( btnEmpieza, null );
    Panel14.add( btnPausa, null );
    Panel14.add( btnPaso, null );
    Panel2.add( panel1, "West" ); // CONTIENE EL RADIO DEL ANILLO
    panel1.add( label1, null );
    panel1.add( textRadio, null );
    Panel2.add( sbRadio, "Center" ); // AJUSTA EL RADIO DEL ANILLO
    sbRadio.setMaximum( 50 );
    sbRadio.addAdjustmentListener( new AdjustmentListener() {
      public void adjustmentValueChanged( AdjustmentEvent e ) {
        sbRadio_adjustmentValueChanged( e );
       }
    });
    sbRadio.setMinimum( 5 );
    textRadio.setText( "1.5" );
    textRadio.setColumns( 3 );
    btnInicio.setLabel( "Inicio" );
    btnPaso.setLabel( "Paso" );
    btnPausa.setLabel( "  Pausa  " );
    // Waits until the marker image is fully loaded before the thread starts; an interrupt ends the
    // wait early and is ignored.
    MediaTracker tracker = new MediaTracker( this);
    marca1 = getImage( getDocumentBase(), "marcaDcha.gif" );
    tracker.addImage(marca1,0);
    try { tracker.waitForID(0); }
    catch( InterruptedException e ) { }
    // Started last, so the thread runs only after the canvas and every component are in place.
    hilo.start(); // Inicio del hilo de animación
    }

//============ MÉTODOS DE CONTROL ====================================================


void btnInicio_actionPerformed( ActionEvent e ) {
   // The thread is sent 0 before the radius is parsed. A non-numeric field makes Double.valueOf
   // throw after that message has been sent and the start button enabled.
   hilo.putMsg(0);
   btnEmpieza.setEnabled(true);
   double radio; // radio del anillo en cm
   radio = Double.valueOf( textRadio.getText() ).doubleValue();
   // Example: changing 1.5 to 2.0 clears the data and the canvas and stores 2.0; entering 1.5
   // again keeps the existing lines.
   if( radio1 != radio ) {
       btnBorrar_actionPerformed( e ); // borra si cambia el radio
       radio1 = radio;
       }
   // Converts cm to metres, for example 1.5 cm becomes 0.015.
   canvas.setInicio( radio/100 ); // pasa a metros
   }

   void btnEmpieza_actionPerformed( ActionEvent e ) {
     btnPausa.setEnabled( true );
     btnPaso.setEnabled( true );
     btnPausa.setLabel( "  Pausa  " );
     bPausa = true;
     canvas.setNuevo();
      //  muestra los datos obtenidos
      String linea = canvas.getDistancia() + "," + canvas.getFlujo() + "\n";
     tDatos.append( linea );
     hilo.putMsg(2);
     }

   void btnPausa_actionPerformed( ActionEvent e ) {
     // Alternates between sending 0 and 2, swapping the label each time so the label always names
     // the next action.
     if( bPausa ) {
         hilo.putMsg(0);
         btnPausa.setLabel( "Continua" );
         bPausa = false;
         }
      else {
         btnPausa.setLabel( "  Pausa  " );
         hilo.putMsg(2);
         bPausa = true;
         }
      }

   void btnPaso_actionPerformed( ActionEvent e ) {
     hilo.putMsg(1);
     // Leaves the button reading "Continua", so the next press of it sends 2 and resumes the
     // thread.
     btnPausa.setLabel( "Continua" );
     bPausa = false;
     }

   void btnGrafica_actionPerformed( ActionEvent e ) {
     hilo.putMsg(0);
     canvas.setGrafica();
     }

   void btnBorrar_actionPerformed( ActionEvent e ) {
      tDatos.setText( "" );
      canvas.borrar();
      }

   public String getAppletInfo() {
      return "(C) Autor Ficticio. Universidad Ejemplo (Tierra)";
    }

   void sbRadio_adjustmentValueChanged( AdjustmentEvent e ) {
     int valor;
     valor = e.getValue();
     // Divides by 10.0 rather than by the integer 10, so a value of 23 shows as "2.3" instead of
     // "2".
     textRadio.setText( String.valueOf( valor/10. ));
     }
}
