/*
 * Stand-in for the applet host (a browser's Java plug-in or the JDK's appletviewer), which JDK 17
 * no longer ships. It is not that host: it reads the <applet> tag of one page, creates the class
 * its code attribute names, gives it a stub and a context with only what FemApplet20 calls, and
 * shows it in a Frame of the tag's size.
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings( "removal" )
public class AppletViewer {

  public static void main( String[] args ) throws Exception {
     arranca( args[0] );
     }

  /** Abre la página, arranca el applet de su etiqueta en una ventana y lo devuelve. */
  public static Applet arranca( String pagina ) throws Exception {
     File archivo = new File( pagina );
     String html = Files.readString( archivo.toPath() );
     Matcher etiqueta = Pattern.compile( "<applet\\s([^>]*)>", Pattern.CASE_INSENSITIVE ).matcher( html );
     if( !etiqueta.find() ) throw new IllegalArgumentException( "no <applet> tag in " + pagina );
     Map<String,String> atributos = new HashMap<>();
     // Only double-quoted attributes are read here, while a real applet host also accepts unquoted
     // values.
     Matcher par = Pattern.compile( "(\\w+)\\s*=\\s*\"([^\"]*)\"" ).matcher( etiqueta.group( 1 ));
     while( par.find() ) atributos.put( par.group( 1 ).toLowerCase(), par.group( 2 ));
     URL documento = archivo.getAbsoluteFile().toURI().toURL();
     URL codigo = new URL( documento, "." );
     AppletContext contexto = new Contexto();
     Applet applet = ( Applet ) Class.forName( atributos.get( "code" ))
        .getDeclaredConstructor().newInstance();
     applet.setStub( new AppletStub() {
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return documento; }
        public URL getCodeBase() { return codigo; }
        public String getParameter( String nombre ) { return atributos.get( nombre.toLowerCase() ); }
        public AppletContext getAppletContext() { return contexto; }
        public void appletResize( int ancho, int alto ) { }
        });
     int ancho = Integer.parseInt( atributos.get( "width" ));
     int alto = Integer.parseInt( atributos.get( "height" ));
     Frame ventana = new Frame( applet.getClass().getSimpleName() );
     ventana.addWindowListener( new WindowAdapter() {
        public void windowClosing( WindowEvent e ) { System.exit( 0 ); }
        });
     ventana.add( applet );
     ventana.addNotify();
     Insets bordes = ventana.getInsets();
     ventana.setSize( ancho + bordes.left + bordes.right, alto + bordes.top + bordes.bottom );
     applet.init();
     applet.start();
     ventana.setVisible( true );
     return applet;
     }

  /** Contexto del applet: solo carga imágenes; lo demás no hace nada. */
  static class Contexto implements AppletContext {
     public Image getImage( URL url ) { return Toolkit.getDefaultToolkit().getImage( url ); }
     /**
      * Audio clips are always null in this stub, unlike a real host, which loads the clip.
      */
     public AudioClip getAudioClip( URL url ) { return null; }
     public Applet getApplet( String nombre ) { return null; }
     public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
     public void showDocument( URL url ) { }
     public void showDocument( URL url, String destino ) { }
     public void showStatus( String estado ) { }
     public void setStream( String clave, InputStream flujo ) { }
     public InputStream getStream( String clave ) { return null; }
     public Iterator<String> getStreamKeys() { return null; }
     }
}
