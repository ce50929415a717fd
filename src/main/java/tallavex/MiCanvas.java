package tallavex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class MiCanvas extends Canvas implements MouseListener, MouseMotionListener{
    FemApplet20 parent;
    int wAncho,wAlto;//dimension canvas
    int cAlto,cAncho;//tamaño fuente
    int orgX,orgY;//origen coordenadas cilindros
    int orgXGrafica,orgYGrafica;//origen coordenadas gráficas
    double escala;//pixels por metro
    final double radioPrimario=0.035;//radio bobina primario
    final double intensidadIniPrimario=1.;//intensidad inicial
    //variables utilizadas durante el movimiento
    double intensidadPrimario=0. //A
          ,frecAngular=100*Math.PI//rad/s
          ,arcoPrimario;//arco recorrido
    final int nPrimario=100;//nº espiras bobina primario    
    //secundario
    double radioSecundario=0.015//radio secundario
          ,zSecundario=0.05//distancia centros primario
          ,intensidadSecundario=0. //A
          ,resistenciaSecundario//resistencia secundario
          ,arcoSecundario;
    Polygon polSecundario=new Polygon();//gráfica fem secundario
    double induccionMutua;//H inducción mutua entre espiras
    //regla
    final double lonRegla=0.1;//longitud regla en metros 
    //tiempo
    double t=0.,dt=0.00025;
    //posicion dispositivos
    boolean bArrastrarIzq=false; 
    Rectangle marcaIzq=new Rectangle();  
    int yMarca;//coordenada y de la marca al moverla   
    //almacena datos para la grafica
    double[] x=new double[10],y=new double[10];
    int n;
    boolean bGrafica=false;//true si se muestra grafica
 
    //doble buffer
    Image imag;
    Graphics gBuffer;
    Dimension dim;
   
    public MiCanvas(FemApplet20 p){
    parent=p;    
    setBackground(Color.white);  
    marcaIzq.setSize(16,8);
    }
    void origenEscalas(Graphics g){
    //pone escalas y origenes
    wAncho=getSize().width;
    wAlto=getSize().height;
    cAlto=g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
    // The 0.1 m ruler spans the height minus three text lines: wAlto=400 and cAlto=15 give 3550
    // px/m.
    escala=(wAlto-3*cAlto)/lonRegla;//un poco para el borde
    orgY=wAlto-2*cAlto;
    orgX=cAlto+(int)(escala*radioPrimario);
    //origen grafica
    orgXGrafica=3*cAlto+(int)(escala*2*radioPrimario);
    orgYGrafica=wAlto/2;
    // This runs on every paint, so the mark is re-placed from zSecundario, which holds the
    // position.
    posicionInicialMarcas();
    }
    /**
     * Must run after radioSecundario and zSecundario are final, since resistance and M come from
     * them. Listeners are removed so the mark cannot be dragged during a run; setInicio adds them
     * back.
     */
    void setNuevo(){
    //pone condiciones iniciales para nuevos calculos
    posicionInicialMarcas();
    bArrastrarIzq=false;
    removeMouseListener(this);
    removeMouseMotionListener(this);
    t=0.;
    // Resistance grows with the loop radius: r=0.015 m gives 3.36e-5 Ω.
    resistenciaSecundario=0.00224*radioSecundario;
    //inducción mutua
    double m=4*radioPrimario*radioSecundario/((radioPrimario+radioSecundario)
         *(radioPrimario+radioSecundario)+zSecundario*zSecundario);
    // Mutual inductance of two coaxial loops from the complete elliptic integrals K and E, called
    // with modulus sqrt(m). The prefactor 2π·1e-7·nPrimario is μ0·N/2. m stays below 1 because
    // zSecundario is never under 5 mm; at m=1 K diverges.
    induccionMutua=2*Math.PI*1e-7*nPrimario*Math.sqrt((radioPrimario+radioSecundario)*(radioPrimario+radioSecundario)
            +zSecundario*zSecundario)*((2-m)*Eliptica.primera(Math.PI/2,Math.sqrt(m))-2*
            Eliptica.segunda(Math.PI/2,Math.sqrt(m)));
    // Setting npoints to 0 empties the polygon while keeping its arrays.
    polSecundario.npoints=0;//borra gráfica
    arcoPrimario=0.;
    arcoSecundario=0.;//primario secundario en t=0   
    bGrafica=false;
    }
    void setInicio(double radio){
    //fija el radio del secundario
    radioSecundario=radio;
    bGrafica=false;
    addMouseListener(this);
    addMouseMotionListener(this);
    repaint();
    }
    void posicionInicialMarcas(){
        //pone marcas 
        int y=orgY-(int)(escala*zSecundario);
        marcaIzq.x=0;
        marcaIzq.y=y-marcaIzq.height/2;     
        }
    /**
     * This stores x[n] without advancing n, and getFlujo stores y[n] and then increments it. Each
     * point therefore needs getDistancia first, then getFlujo. Past 10 points, values are returned
     * but not stored. The result is in cm to one decimal: 0.0537 m gives 5.4.
     */
    double getDistancia(){
    //devuelve distancia en cm y almacena resultado para grafica
    if (n<y.length) {
        x[n]=zSecundario*100;
        }
    return (double)Math.round(zSecundario*1000)/10;
    }
    double getFlujo(){
    //devuelve inducción mutua en µH y almacena resultado para grafica
    if (n<y.length) {
            y[n]=induccionMutua*1e6;
            n++;
        }    
    // The result is in µH, rounded to three decimals.
    return (double)Math.round(induccionMutua*1000*1e6)/1000;
    }
     void borrar(){
    //resetea el número de puntos y borra información
    n=0;
    }
    void setGrafica(){
    //va a dibujar la grafica
    bGrafica=true;
    repaint();
    }
    void dispositivo(Graphics g){
    //solenoide y marcas
    solenoide(g);
    dibujaMarcas(g);
    }
    void solenoide(Graphics g){
    //solenoide
    int radio=(int)(escala*radioPrimario);
    int lonBobina=cAlto;
    //borde relleno bobina
    g.setColor(Color.lightGray);
    g.fillRect(orgX-radio,orgY,2*radio,lonBobina);
    //bobina espiras
    for (int i=5;i>0;i--){
        int y=orgY+i*cAlto/5;
        g.setColor(Color.lightGray);
        g.fillArc(orgX-radio,y-cAlto,2*radio,2*cAlto,0,-180);
        g.setColor(Color.black);
        g.drawArc(orgX-radio,y-cAlto,2*radio,2*cAlto,0,-180);
        }
    g.setColor(getBackground());
    g.fillOval(orgX-radio,orgY-cAlto,2*radio,2*cAlto);
    g.setColor(Color.black);
    g.drawOval(orgX-radio,orgY-cAlto,2*radio,2*cAlto);
    g.drawLine(orgX-radio,orgY,orgX-radio,orgY+lonBobina);
    g.drawLine(orgX-radio-1,orgY,orgX-radio-1,orgY+lonBobina);
    g.drawLine(orgX+radio,orgY,orgX+radio,orgY+lonBobina);
    g.drawLine(orgX+radio+1,orgY,orgX+radio+1,orgY+lonBobina);
    //eje
    g.drawLine(orgX,orgY,orgX,0);
    g.drawLine(orgX-cAlto,orgY,orgX+cAlto,orgY);
    //escala y etiquetas
    for(int i=0;i<=10;i++) {
    // i·escala/100 is i cm; the inner loop adds ticks every 2 mm.
    int y=orgY-(int)(i*escala/100);
    g.drawLine(orgX-cAncho,y,orgX,y);
    String texto=String.valueOf(i);
    g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),y+cAlto/2);
    for(int j=1;j<5;j++){
        y=orgY-(int)((i+(double)j/5)*escala/100);
        g.drawLine(orgX-cAncho/2,y,orgX,y);
        }
    }
    //secundario
     radio=(int)(radioSecundario*escala);
     // The vertical half-axis is cAlto scaled by r/R, matching the primary's aspect.
     int radio1=(int)(cAlto*radioSecundario/radioPrimario);
     int y=orgY-(int) (zSecundario*escala);
     g.drawOval(orgX-radio,y-radio1,2*radio,2*radio1);
     String texto=String.valueOf((double)Math.round(zSecundario*1000)/10);
     g.drawString("z(cm) "+texto,cAncho,cAlto);
    }
    void dibujaMarcas(Graphics g){
    //dibuja la marca de posición del secundario
       g.drawImage(parent.marca1,marcaIzq.x,marcaIzq.y,this); 
    }
    void dibujaIntensidades(Graphics g){
    //perfil de intensidades  
    double escalaX=(wAncho-orgXGrafica-2*cAncho)/.05,//dibuja de t=0 a t=.05 s
           escalaY=(wAlto/2)/.0005;//desde -500 µV a 500 µV   
    //escalas en tiempo 
    g.setColor(Color.black); 
    g.drawLine(orgXGrafica,orgYGrafica,wAncho,orgYGrafica);
    g.drawLine(orgXGrafica,0,orgXGrafica,wAlto);
     for(int i=0;i<=50;i+=5) {
        int x=orgXGrafica+(int)(i*escalaX/1000);
        g.drawLine(x,orgYGrafica+cAncho/2,x,orgYGrafica);
        String texto=String.valueOf((double)i/1000);
        if(i%10==0) g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2, orgYGrafica+cAlto);        
    }
    //escala en fem
    for(int i=-500;i<500;i+=100) {
        int y=orgYGrafica-(int)(i*escalaY*1e-6);
        g.drawLine(orgXGrafica-cAncho/2,y,orgXGrafica+cAncho/2,y);
        String texto=String.valueOf(i);
        g.drawString(texto,orgXGrafica-cAncho-g.getFontMetrics().stringWidth(texto),y+cAlto/2);
        }
     g.drawString("fem",orgXGrafica+cAncho,cAlto);
     g.drawString("t (s)",wAncho-4*cAncho,orgYGrafica-cAncho);
     //coordenadas valor instantaneo
     int x=orgXGrafica+(int)(escalaX*t);
     int y=orgYGrafica-(int)(escalaY*intensidadSecundario*resistenciaSecundario);
     double resto=t;
     if (x<wAncho) {
         polSecundario.addPoint(x,y);
     }
     else{
         //recalcula en el origen del siguiente periodo
         int nPeriodos=(int)((.05*frecAngular)/(2*Math.PI))+1;
         resto=t%(nPeriodos*2*Math.PI/frecAngular);
         x=orgXGrafica+(int)(escalaX*resto);
     }    
     g.setColor(Color.red);
     g.fillOval(x-2,y-2,4,4);
     g.drawPolyline(polSecundario.xpoints,polSecundario.ypoints,polSecundario.npoints);
     double a,b,ex;
     //secundario curva elíptica
     a=radioSecundario*escala;
     b=cAlto*radioSecundario/radioPrimario;
     ex=Math.sqrt(a*a-b*b)/a;
     g.setColor(Color.red);
     for(int i=0;i<10;i++){
         double ang=angulo(-arcoSecundario+i*Math.PI*b/5,radioSecundario);
         double r=b*b/a/(1+ex*Math.cos(-ang));
         x=orgX+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(-ang));
         y=orgY-(int)(zSecundario*escala+r*Math.sin(-ang));
         g.fillOval(x-2,y-2,4,4);
     }
     //primario elíptica
     g.setColor(Color.blue);
     a=radioPrimario*escala;
     b=cAlto;
     ex=Math.sqrt(a*a-b*b)/a;
     for(int i=0;i<10;i++){
         double ang=angulo(arcoPrimario+i*Math.PI*b/5,radioPrimario);
         double r=b*b/a/(1+ex*Math.cos(ang));
         x=orgX+(int)(Math.sqrt(a*a-b*b)+r*Math.cos(ang));
         y=orgY-(int)(r*Math.sin(ang));
         g.fillOval(x-2,y-2,4,4);   
         }
     g.setColor(Color.black);   
     // Peak emf M·I0·ω in µV to two decimals, with I0 = 1 A.
     String texto=String.valueOf((double)Math.round(induccionMutua*intensidadIniPrimario*frecAngular*1e6*100)/100);    
     g.drawString("fem(\u00b5V) "+texto,wAncho-15*cAncho,cAlto); 
    }
    /**
     * Maps an arc length s along a drawn loop ellipse (half-axes a across, b up) to a polar angle
     * about a focus, through tan(θ/2)=sqrt((1+e)/(1-e))·tan(s/2b). It needs a≥b, i.e.
     * escala·radioPrimario ≥ cAlto, or ex becomes NaN.
     */
    double angulo(double s,double radio){
        //angulo desde arco recorrido
        double a=radio*escala;
        double b=cAlto*radio/radioPrimario;
        double ex=Math.sqrt(a*a-b*b)/a;
        s=s%(2*Math.PI*b);
        double ang=0;
        // The second half is mirrored so the tangent's argument stays below π/2 and never reaches
        // its pole at s=πb.
        if (s<Math.PI*b){
        ang=2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(s/(2*b)));
        }
        else{
        s=2*Math.PI*b-s;
        ang=2*Math.PI-2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(s/(2*b)));
        }
        return ang;
        }
    void mover(){
    //mueve
    intensidadPrimario=intensidadIniPrimario*Math.sin(frecAngular*t);
    // The secondary current is -M·dIp/dt over the resistance alone, so the emf plotted as I·R is
    // -M·I0·ω·cos(ωt).
    intensidadSecundario=-induccionMutua*intensidadIniPrimario*frecAngular*Math.cos(frecAngular*t)/resistenciaSecundario;
    // The arcs are in pixels, as angulo compares them with π·b. At 1 A, a step of dt moves the
    // dots 0.25 px; the secondary is drawn with the arc negated.
    arcoPrimario+=1000*intensidadPrimario*dt;
    arcoSecundario+=1000*intensidadSecundario*dt;
    t+=dt;
    repaint();
    }
    void dibujaFlecha(Graphics g,double fi,int x1,int y1,int longitud,Color color){
    //flecha longitud en pixels con origen en los pixels x1,y1, fi en radianes
    int cap=g.getFontMetrics().stringWidth("0");//punta de flecha
    if (longitud<cap) return;//longitud mínima para dibujar flecha
    int x2=x1+(int)(longitud*Math.cos(fi));
    int y2=y1-(int)(longitud*Math.sin(fi));
    g.setColor(color);
    g.fillOval(x1-2,y1-2,4,4);
    if (longitud==0) return;//nulo
    g.drawLine(x1,y1,x2,y2);
    // The two head strokes sit at fi±30°, since sin(π/3−fi)=cos(fi+π/6).
    int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6));
    int y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
    g.drawLine(x2,y2,x3,y3);
    x3=x2-(int)(cap*Math.sin(-fi+Math.PI/3));
    y3=y2+(int)(cap*Math.cos(-fi+Math.PI/3));
    g.drawLine(x2,y2,x3,y3);
    }
    void graficaDatos(Graphics g){
     //dibuja los datos introducidos y su ajuste exponencial
    int orgXGraf=5*cAncho;//origen
    int orgYGraf=wAlto-cAlto-cAncho;     
    // The y axis runs 0 to 2 µH over orgYGraf, labelled 0.0 to 1.8.
    double escalaX=(wAncho-orgXGraf-cAncho)/10.,//10 cm
           escalaY=orgYGraf/2.;//de 0 a 2
   //escalas 
    g.setColor(Color.black); 
    g.drawLine(orgXGraf,orgYGraf,wAncho,orgYGraf);
    g.drawLine(orgXGraf,0,orgXGraf,wAlto);
    //escala x
     for(int i=0;i<=10;i++) {
        int x=orgXGraf+(int)(i*escalaX);
        g.drawLine(x,orgYGraf+cAncho/2,x,orgYGraf);
        String texto=String.valueOf(i);
        g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2, orgYGraf+cAlto);        
    }
    //escala y
    for(int i=0;i<20;i+=2) {
        int y=orgYGraf-(int)(i*escalaY/10);
        g.drawLine(orgXGraf,y,orgXGraf-cAncho,y);
        String texto=String.valueOf((double)i/10);
        g.drawString(texto,orgXGraf-cAncho-g.getFontMetrics().stringWidth(texto),y+cAlto/2);
        }
    g.drawString("M\u00b71e6 H",orgXGraf+cAncho,cAlto);
    g.drawString("z(cm)",wAncho-4*cAncho,orgYGraf-cAncho);
    //calcula ajuste a Y=exp(b)*e(aX)
    if(n>3){    
    double pxy=0.,sx=0.,sy=0.,sx2=0.;
    for(int i=0;i<n;i++){
        pxy+= x[i]*Math.log(y[i]);
        sx+= x[i];
        sy+= Math.log(y[i]);
        sx2+= x[i]*x[i];    
    }
    double a=(n*pxy-sx*sy)/(n*sx2-sx*sx);
    double b=(sy-a*sx)/n; 
    g.setColor(Color.red);
    int x1=orgXGraf;//inicia en z=0
    int y1=orgYGraf-(int)(Math.exp(b)*escalaY);
    for(double z=0.;z<10;z+=0.1){//incremento para lineas
        double temp=Math.exp(b+a*z);//función a dibujar con N*exp(az)
        int x2=orgXGraf+(int)(escalaX*z);//elemento actual
        int y2=orgYGraf-(int)(temp*escalaY);
        g.drawLine(x2,y2,x1,y1);
        x1=x2;//actualiza punto inicial
        y1=y2;
        }    
    String texto=(double)Math.round(Math.exp(b)*1000)/1000+"\u00b7exp("+(double)Math.round(a*10000)/100;
    texto=texto+"\u00b7z)";
    g.setColor(Color.black);
    Font oldFont=g.getFont();//guarda tipo actual
    Font fuente=new Font("Times",Font.BOLD,14);
    g.setFont(fuente);
    g.drawString(texto,wAncho/2,g.getFontMetrics().getHeight());
    g.setFont(oldFont);
    } 
    //puntos
    g.setColor(Color.blue);
    for(int i=0;i<n;i++){//centrado en los puntos
        int x1=orgXGraf+(int)(x[i]*escalaX);
        int y1=orgYGraf-(int)(y[i]*escalaY);
        g.fillOval(x1-2,y1-2,4,4);
        }
    }  
    /**
     * Scales are set only here. update reuses them, so escala is 0 until the first paint.
     */
    public void paint(Graphics g){
    origenEscalas(g);
    dispositivo(g);
  }
    public void update(Graphics g){
	Dimension d=getSize();
        // The buffer is rebuilt on first use or on resize. gBuffer==null is tested first, so dim
        // is never read while null.
        if(gBuffer==null||d.width!=dim.width||d.height!=dim.height){
            dim=d;
            imag=createImage(d.width,d.height);
            gBuffer=imag.getGraphics();
            }
	gBuffer.setColor(getBackground());gBuffer.fillRect(0,0,d.width,d.height);
        //selecciona grafica o dibujo campos
        if (bGrafica)  graficaDatos(gBuffer);
        else {
            dispositivo(gBuffer);
            dibujaIntensidades(gBuffer);
        }
        g.drawImage(imag,0,0,null);   
	}
    public void mousePressed(MouseEvent ev){
    //sitúa objeto cercano
    if(marcaIzq.contains(ev.getX(),ev.getY())) {
    //izquierda
       yMarca=ev.getY();
       bArrastrarIzq=true;
       }
     }
    public void mouseReleased(MouseEvent ev){
     //actualiza coordenada centro 
         if (bArrastrarIzq) { 
             bArrastrarIzq=false;
             marcaIzq.y+=ev.getY()-yMarca;
             // Screen y grows downward, so the height above the primary is orgY minus the mark
             // centre.
             zSecundario=(orgY-marcaIzq.y-marcaIzq.height/2)/escala;
            if (zSecundario<0.005) {
                //limita a 5 mm
                zSecundario=0.005;
                marcaIzq.y=orgY-(int)(escala*zSecundario)-marcaIzq.height/2;   
            }
            if (zSecundario>lonRegla) {
                zSecundario=lonRegla;
                marcaIzq.y=orgY-(int)(escala*zSecundario)-marcaIzq.height/2;    
            }
         }
         yMarca=ev.getY();
         repaint();
    }
     
    public void mouseDragged(MouseEvent ev){
        int y1=orgY-(int)(escala*0.005);//posición mínima en dibujo
        int y2=orgY-(int)(escala*lonRegla);//posición máxima
        // The mark follows the drag only while its centre lies between the 5 mm and 10 cm pixel
        // positions; beyond that, mouseReleased clamps it back.
        if(bArrastrarIzq && marcaIzq.y+marcaIzq.height/2>=y2 
               && marcaIzq.y+marcaIzq.height/2<=y1) {
        marcaIzq.y+=ev.getY()-yMarca;
        //actualiza coordenada Z marca
        zSecundario=(orgY-marcaIzq.y-marcaIzq.height/2)/escala;
        }        
        // yMarca is updated on every event, so each move adds only the delta since the last one.
        yMarca=ev.getY();
        repaint();
    }
    public void mouseClicked(MouseEvent ev){}
    public void mouseEntered(MouseEvent ev){}
    public void mouseExited(MouseEvent ev){}
    public void mouseMoved(MouseEvent ev){}
    }
