package com.dalsania.ChinchonFree;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

//Esta clase es el código del juego
public class Game extends Activity implements OnTouchListener{

	// Variables o recursos compartidos por toda la aplicación (como el contexto)
	private static Context context;
	
	// Diseño general
	private RelativeLayout layout;
	private LinearLayout.LayoutParams card_params;
	private LinearLayout layoutEnemyCards;
	private LinearLayout layoutUserCards;
	private ImageView card1e;
	private ImageView card2e;
	private ImageView card3e;
	private ImageView card4e;
	private ImageView card5e;
	private ImageView card6e;
	private ImageView card7e;
	private ImageView hole;
	private ImageView bank;
	private ImageView cardMoving;

	// Recursos de tipo Bitmap que guardamos aquí
	// para evitar cargarlos cada vez
	private static List<Bitmap> cards = new ArrayList<Bitmap>();
	
	// Variables para controlar el movimiento de las cartas
	private ImageView imgTouched;
	private int cardNumberMoving;
	private int windowWidth;
	private int windowHeight;
	private boolean isCardMoving;
	private boolean isDiscarding;
	private boolean isTaking;
	private boolean isCardFromPozo;

	// Valores de las distintas cartas
	private final int BASTO=1;
	private final int COPA=2;
	private final int ESPADA=3;
	private final int ORO=4;
	private final int COMODIN=5;
	List <Integer>baraja=new ArrayList<Integer>();
	List <Integer>pozo=new ArrayList<Integer>();
	List <Integer>userCards=new ArrayList<Integer>();
	List <Integer>enemyCards=new ArrayList<Integer>();
	private int sSonidoRaro;
	private boolean finishedRound = false;
	private boolean finishedGame = false;
	private FrameLayout.LayoutParams params;
	private int playerScore = 0;
	private int enemyScore = 0;
	private int lastSizeBaraja = 0;
	private int cutJackpot = 0;
	private boolean mChinchon = false;
	private Handler mHandler = new Handler();
	List <Integer>searchCards=new ArrayList<Integer>();
	boolean[] markedCards;
	boolean[] valuableCards;
	private boolean playerStart = true;
	private SoundPool sounds;
	private Vibrator vibrator;
	private boolean mEnable;
	private int turns = 0;
	private boolean continueMusic;
	
	// Opciones
	// 0 = sonido
	// 1 = música
	// 2 = vibración
	// 3 = calidad de los gráficos
	private boolean settingsHolder[] = new boolean[4];
	
	// Cargar opciones
	private void getSettings(){
		// The graphics default reads windowWidth, so this must run after the display size is
		// stored. A true value means low quality in loadBitmap, so screens narrower than 1000 px
		// default to half-size bitmaps.
		SharedPreferences settings = getSharedPreferences("GameSettings", MODE_PRIVATE);
		this.settingsHolder[0] = settings.getBoolean("sound", false);
		this.settingsHolder[1] = settings.getBoolean("music", true);
		this.settingsHolder[2] = settings.getBoolean("vibrate", true);
		// Si la calidad de los gráficos está en modo automático,
		// establecemos esta opción en true o false dependiendo del
		// tamaño de la pantalla
		this.settingsHolder[3] = settings.getBoolean("graphics", this.windowWidth < 1000);
	}
	
	@Override
	//Cuando este Activity es creado
	public void onCreate(Bundle savedInstanceState) {
	    //Usar el método onCreate() de la clase padre
	    super.onCreate(savedInstanceState);
	    
	    //Establecer el contexto
	    context = this;
	    
	    // Establecer la orientación en horizontal
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    
	    // Eliminar la barra de título.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    // Detectar el tamaño de la pantalla del móvil.
	    Display display = getWindowManager().getDefaultDisplay(); 
		windowWidth = display.getWidth();
		windowHeight = display.getHeight();
		
		// Recargar opciones
		this.getSettings();
	    
		// Cargar el layout
	    setContentView(R.layout.game);
	    layout = (RelativeLayout) findViewById(R.id.ContenedorGame);
	    
	    // Consultar la configuración del móvil.
	    getResources().getConfiguration();
	    
	    // Cargar las 48 cartas una única vez utilizando static y una lista.
	    if (cards.size() == 0) {
		    // The list is static and filled only while empty, so the bitmaps keep the quality
		    // setting in effect when first loaded. The order basto, copa, espada, oro, each 1 to
		    // 12, is what getCard indexes.
		    cards.add(loadBitmap(R.drawable.basto1));
		    cards.add(loadBitmap(R.drawable.basto2));
		    cards.add(loadBitmap(R.drawable.basto3));
		    cards.add(loadBitmap(R.drawable.basto4));
		    cards.add(loadBitmap(R.drawable.basto5));
		    cards.add(loadBitmap(R.drawable.basto6));
		    cards.add(loadBitmap(R.drawable.basto7));
		    cards.add(loadBitmap(R.drawable.basto8));
		    cards.add(loadBitmap(R.drawable.basto9));
		    cards.add(loadBitmap(R.drawable.basto10));
		    cards.add(loadBitmap(R.drawable.basto11));
		    cards.add(loadBitmap(R.drawable.basto12));
		    cards.add(loadBitmap(R.drawable.copa1));
		    cards.add(loadBitmap(R.drawable.copa2));
		    cards.add(loadBitmap(R.drawable.copa3));
		    cards.add(loadBitmap(R.drawable.copa4));
		    cards.add(loadBitmap(R.drawable.copa5));
		    cards.add(loadBitmap(R.drawable.copa6));
		    cards.add(loadBitmap(R.drawable.copa7));
		    cards.add(loadBitmap(R.drawable.copa8));
		    cards.add(loadBitmap(R.drawable.copa9));
		    cards.add(loadBitmap(R.drawable.copa10));
		    cards.add(loadBitmap(R.drawable.copa11));
		    cards.add(loadBitmap(R.drawable.copa12));
		    cards.add(loadBitmap(R.drawable.espada1));
		    cards.add(loadBitmap(R.drawable.espada2));
		    cards.add(loadBitmap(R.drawable.espada3));
		    cards.add(loadBitmap(R.drawable.espada4));
		    cards.add(loadBitmap(R.drawable.espada5));
		    cards.add(loadBitmap(R.drawable.espada6));
		    cards.add(loadBitmap(R.drawable.espada7));
		    cards.add(loadBitmap(R.drawable.espada8));
		    cards.add(loadBitmap(R.drawable.espada9));
		    cards.add(loadBitmap(R.drawable.espada10));
		    cards.add(loadBitmap(R.drawable.espada11));
		    cards.add(loadBitmap(R.drawable.espada12));
		    cards.add(loadBitmap(R.drawable.oro1));
		    cards.add(loadBitmap(R.drawable.oro2));
		    cards.add(loadBitmap(R.drawable.oro3));
		    cards.add(loadBitmap(R.drawable.oro4));
		    cards.add(loadBitmap(R.drawable.oro5));
		    cards.add(loadBitmap(R.drawable.oro6));
		    cards.add(loadBitmap(R.drawable.oro7));
		    cards.add(loadBitmap(R.drawable.oro8));
		    cards.add(loadBitmap(R.drawable.oro9));
		    cards.add(loadBitmap(R.drawable.oro10));
		    cards.add(loadBitmap(R.drawable.oro11));
		    cards.add(loadBitmap(R.drawable.oro12));
	    }
	    card1e = (ImageView) findViewById(R.id.card1e);
	    card2e = (ImageView) findViewById(R.id.card2e);
	    card3e = (ImageView) findViewById(R.id.card3e);
	    card4e = (ImageView) findViewById(R.id.card4e);
	    card5e = (ImageView) findViewById(R.id.card5e);
	    card6e = (ImageView) findViewById(R.id.card6e);
	    card7e = (ImageView) findViewById(R.id.card7e);
	    card1e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card2e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card3e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card4e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card5e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card6e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    card7e.setImageBitmap(loadBitmap(R.drawable.reverso));
	    hole = (ImageView) findViewById(R.id.hole);
	    hole.setOnTouchListener(this);
	    bank = (ImageView) findViewById(R.id.bank);
	    bank.setOnTouchListener(this);
	    layoutUserCards=(LinearLayout)findViewById(R.id.layoutUserCards);
		layoutEnemyCards=(LinearLayout)findViewById(R.id.layoutEnemyCards);

	    //Parámetros para las cartas.
	    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(2, 2, 2, 2);
		card_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every hand card view shares card_params, so a change here affects all slots.
		card_params.weight=12;
		card_params.setMargins(2, 2, 2, 2);
	    
		//Cargar la vibración según la opción de vibración.
		if(!this.settingsHolder[2]) {
			// The vibrator is fetched only when settingsHolder[2] is false, the same test
			// vibrate() makes before using it. The two must stay in step or vibrate() reaches a
			// null field.
			vibrator= (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		}
		//Cargar un solo sonido según la opción de sonido.
		if(!settingsHolder[0]){
			// The SoundPool is built under the same test playSound() and onDestroy() use, so all
			// three must change together.
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sSonidoRaro = sounds.load(this, R.raw.sonidoraro, 1);
		}
		
		Random rnd = new Random();
		//Elegir quién es el que empieza con 50% de probabilidades cada uno.
		playerStart = rnd.nextBoolean();
		// mixCards sets the bank image, so it must run after bank is looked up above.
		mixCards();
		
		//Seleccionar el tipo de fuente a usar.
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "data/fonts/bluecard.ttf");
		//Seleccionar el tipo de fuente para los TextViews.
		TextView tv = (TextView) findViewById(R.id.scoreOwn);
		tv.setTypeface(tf);
		TextView tv1 = (TextView) findViewById(R.id.scoreEnemy);
		tv1.setTypeface(tf);
		TextView tv2 = (TextView) findViewById(R.id.txtTurns);
		tv2.setTypeface(tf);
		tv2.setText(R.string.playerTurn);
		TextView tv3 = (TextView) findViewById(R.id.gameTitle);
		tv3.setTypeface(tf);
		// Tamaño del TextView dependiendo del tamaño de la pantalla.
		int tfTitleSize;
		if (windowWidth > 1000){
			tfTitleSize = 40;
		}else{
			tfTitleSize = 20;
		}
		tv3.setTextSize(tfTitleSize);
		this.updateScene();
		
		updateScore();
		
		// Activar el touch de los elementos.
	    mEnable = true;
	    // Si empieza la computadora, juega primero.
	    if (!playerStart) this.computerPlay();

	}

    
    //Función para vibrar el móvil con una duración establecida.
    private void vibrate(long milliseconds) {
    	if (!this.settingsHolder[2]) {
    		vibrator.vibrate(milliseconds);
    	}
	}
    //Función para reproducir sonidos.
	private void playSound(int sound, float leftVol, float rightVol, int priority, int loop, float rate) {
		if (!this.settingsHolder[0]) {
			sounds.play(sound, leftVol, rightVol, priority, loop, rate);
		}
	}
	
	private void mixCards() {
    	while (baraja.size() > 0) {
    		baraja.remove(0);
    	}
    	while (pozo.size() > 0) {
    		pozo.remove(0);
    	}
    	while (userCards.size() > 0) {
    		userCards.remove(0);
    	}
    	while (enemyCards.size() > 0) {
    		enemyCards.remove(0);
    	}
    	//Cada carta es un número: palo seguido del valor con dos cifras.
    	for(int i=1;i<=12;i++) {
		   for(int t=BASTO;t<=ORO;t++) {
			   // The code is the suit digit followed by the value padded to two digits. Suit 3,
			   // value 7 gives "3" + "07" = 307, and suit 1, value 12 gives 112. Within one suit
			   // consecutive values differ by exactly 1, while 112 and 201 differ by 89, so the
			   // run searches never join two suits.
			   String part = "";
			   if (i < 10) {
				   part = "0" + i;
			   } else {
				   part += i + "";
			   }
			   baraja.add(Integer.parseInt(t+part));
		   }
	    }
	    Collections.shuffle(baraja);
	    bank.setImageBitmap(loadBitmap(R.drawable.reverso));
	    // After 7 cards to each hand and one face-up card to the pozo, 33 of the 48 cards remain
	    // in baraja.
	    for(int i=0; i<7; i++) {
		    userCards.add(baraja.get(0));
			baraja.remove(0);
		}
	    for(int i=0; i<7; i++) {
		    enemyCards.add(baraja.get(0));
			baraja.remove(0);
		}
	    pozo.add(baraja.get(0));
		baraja.remove(0);
	}
	
	/**
	 * The starter alternates each round. When the computer starts, it draws first.
	 */
	private void newRound() {
        this.turns = 0;
		this.mixCards();
		this.finishedRound = false;
        this.updateScene();
        this.playerStart = !this.playerStart;
        if (this.playerStart) {
        	TextView tv2 = (TextView) findViewById(R.id.txtTurns);
        	tv2.setText(R.string.playerTurn);
        	tv2.setVisibility(View.VISIBLE);
        } else {
        	this.computerPlay();
        }
    }
    
    //Lo que hace esta función es actualizar todas las cartas y los puntajes.
    private void updateScene() {
    	// Views in both hand layouts are reused and never removed. When a hand is shorter than its
    	// layout, only the last view is blanked, so a hand must shrink by at most one card between
    	// calls.
    	if (baraja.size() == 0) {//Si la baraja se acabó.
    		bank.setImageBitmap(loadBitmap(R.drawable.vacio));
    	} else if (this.lastSizeBaraja == 0) {//Si la baraja estaba vacía y ahora tiene más de una carta.
    		bank.setImageBitmap(loadBitmap(R.drawable.reverso));
    	}
    	this.lastSizeBaraja = this.baraja.size();
    	//Mostrar la carta del pozo si la hay.
    	if (pozo.size() > 0 && !this.finishedRound) {
    		// The top of the pozo is its last element. After a round ends, a card back is shown
    		// instead.
    		hole.setImageBitmap(getCard(pozo.get((pozo.size() - 1))));
    	} else if (this.finishedRound) {
    		hole.setImageBitmap(loadBitmap(R.drawable.reverso));
    	} else {
    		hole.setImageBitmap(loadBitmap(R.drawable.vacio));
    	}
    	//Establecer imágenes a las cartas.
    	for(int i=0; i<userCards.size(); i++) {
    		int cardNumber = userCards.get(i);
    		if (this.layoutUserCards.getChildAt(i) == null) {//Si no había carta en esa posición crear aquella carta.
	    		ImageView card = new ImageView(this);
	    		card.setImageBitmap(getCard(cardNumber));
    	    	card.setOnTouchListener(this);
    	    	card.setLayoutParams(this.card_params);
    	    	this.layoutUserCards.addView(card);
    		} else {//Si ya había una carta entonces cambiar el resource a mostrar.
    			ImageView card = (ImageView) this.layoutUserCards.getChildAt(i);
    			card.setImageBitmap(getCard(cardNumber));
    		}
    	}
	  	//Si antes había cartas y ahora hay menos, entonces borrará la imagen de la última carta.
    	if(userCards.size() < this.layoutUserCards.getChildCount()){
    		ImageView card = (ImageView) this.layoutUserCards.getChildAt(this.layoutUserCards.getChildCount() - 1);
    		card.setImageDrawable(null);
    	}
	    

    	for(int i=0; i<enemyCards.size(); i++) {
    		int cardNumber = enemyCards.get(i);
    		if (this.layoutEnemyCards.getChildAt(i) == null) {//Si no había carta en esa posición crear aquella carta.
	    		ImageView card = new ImageView(this);
	    		if (this.finishedRound) {//Si estamos al final de la ronda mostrar las cartas.
	    			card.setImageBitmap(getCard(cardNumber));
	    		} else {//Si no es el final de la ronda mostrar la espalda de las cartas.
	    			card.setImageBitmap(loadBitmap(R.drawable.reversoenemy));
	    		}
	    		card.setOnTouchListener(this);
	    		card.setLayoutParams(this.card_params);
    	    	this.layoutEnemyCards.addView(card);
	    	} else {//Si ya había una carta entonces cambiar el resource a mostrar.
	    		ImageView card = (ImageView) this.layoutEnemyCards.getChildAt(i);
	    		if (this.finishedRound) {//Si estamos al final de la ronda mostrar las cartas.
	    			card.setImageBitmap(getCard(cardNumber));
	    		} else {//Si no es el final de la ronda mostrar la espalda de las cartas.
	    			card.setImageBitmap(loadBitmap(R.drawable.reversoenemy));
	    		}
	    	}
    	}
	  	//Si antes había cartas y ahora hay menos, entonces borrará la imagen de la última carta.
    	if(enemyCards.size() < this.layoutEnemyCards.getChildCount()){
    		ImageView card = (ImageView) this.layoutEnemyCards.getChildAt(this.layoutEnemyCards.getChildCount() - 1);
    		card.setImageDrawable(null);
    	}
    	if (this.finishedRound) this.updateScore();
    }
    
    /**
     * The string resources contain the literal SCORE, which is replaced by the number.
     */
    private void updateScore() {
    	TextView tv = (TextView) findViewById(R.id.scoreOwn);
    	String text = this.getString(R.string.scorePlayer);
    	text = text.replace("SCORE", String.valueOf(this.playerScore));
    	tv.setText(text);
    	TextView tv2 = (TextView) findViewById(R.id.scoreEnemy);
    	text = this.getString(R.string.scoreEnemy);
    	text = text.replace("SCORE", String.valueOf(this.enemyScore));
    	tv2.setText(text);
    }
    
    /**
     * Maps a card code to its bitmap. 307 gives suit 3 and value 7, so index (3 - 1) * 12 + 7 - 1
     * = 30, the seventh espada. Only codes built by mixCards are valid. A value of 0 or above 12
     * lands on another card or out of range.
     */
    private Bitmap getCard(int cardNumber) {
    	String aux = String.valueOf(cardNumber);
    	int palo = Integer.parseInt(aux.substring(0, 1));
    	int number = Integer.parseInt(aux.substring(1));
    	return cards.get(((palo - 1) * 12) + number - 1);
    }

	// Con esta función leemos el bitmap de un recurso (carta) y lo 
	// devolvemos listo para usar.
	private Bitmap loadBitmap(int resId) {
	    // The switch has only a default branch, so every density takes the same path. An
	    // inSampleSize of 2 halves width and height, a quarter of the pixels.
	    Bitmap bitmap = null;
	    
	    BitmapFactory.Options options = null;
	    switch (getResources().getDisplayMetrics().densityDpi) {
	        default:
	            options = new BitmapFactory.Options();
	            //Calidad ARGB
	            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	            
	            // Si los gráficos están en calidad alta:
 	            if (!this.settingsHolder[3]) {
	            	options.inSampleSize = 1;
	            // Si los gráficos están en calidad baja:
	            } else {
		            // Reducir la imagen a la mitad.
		            options.inSampleSize = 2;
		            // 16384 = 16 * 1024
		            options.inTempStorage = new byte[16 * 1024];
	            }
	            
	            // Cargar el bitmap en RAM.
	            bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
	            
	            // Liberar memoria innecesaria.
	            System.gc();
	            break;
	    }
	    return bitmap;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Music runs only when settingsHolder[1] is false. onPause and onDestroy test the same
		// flag.
		if (!this.settingsHolder[1]) {//Según la opción de música.
			// Indicar que la reanudación no es semi-automatica.
			continueMusic = false;
			MusicManager.start(this, 1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Si no es una pausa manual, pausar la música
		if (!continueMusic && !this.settingsHolder[1]) {//Según la opción de música.
			MusicManager.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Si no es una pausa manual, pausar la música y liberar memoria
		if (!continueMusic && !this.settingsHolder[1]) {//Según la opción de música.
	   		MusicManager.pause();
	   	}
		// Liberar los sonidos, creados solo con el sonido activado.
		if (!this.settingsHolder[0]) sounds.release();
		System.gc();
	}
	// Desactivar teclas
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad keys skip the default handling and return false, and all other keys go to
		// Activity.
		switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	//Cuando se toca cualquier parte de la pantalla
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A hand card can always be dragged. Dropped on the pozo or bank it is discarded only
		// while 8 cards are held. Dropped over another hand card it moves to that slot. Taking
		// from bank or pozo starts only while 7 or fewer cards are held.
		super.onTouchEvent(event);
		// Por defecto el evento no se consume
		boolean toReturn = false;
		if (mEnable && !finishedGame) {//Si se puede usar y el juego no ha terminado
		    // Extraer información relevante del evento
		    final int action = event.getAction();
		    final int touchX = (int) event.getRawX();
		    final int touchY = (int) event.getRawY();
		    // Filtrar segun acción realizada
		    switch (action) {
		        // Al pulsar en la pantalla
		        case MotionEvent.ACTION_DOWN: 
		        	// On the end-of-round screen the first touch deals the next round and is not
		        	// handled further.
		        	if (finishedRound) {//Si estamos en el fin de ronda al tocar la pantalla empezará una nueva ronda.
		        		this.newRound();
		        		return false;
		        	}
		            // Si de momento no hay ninguna imagen moviendose
		        	if (!isCardMoving) {
					    imgTouched = (ImageView) v;
					    for(int i=0; i<this.layoutUserCards.getChildCount(); i++) {
					    	ImageView card = (ImageView) this.layoutUserCards.getChildAt(i);
							if(imgTouched == card) {
								cardNumberMoving = userCards.get(i);
								cardMoving = new ImageView(this);
								cardMoving.setImageBitmap(getCard(cardNumberMoving));
								cardMoving.setVisibility(ImageView.INVISIBLE);
						    	layout.addView(cardMoving,params);
						    	isCardMoving = true;
						    	isDiscarding = true;
						    	break;
							}
					    }
					    // The bank card is removed from baraja only when the drop lands in the
					    // hand. A drop elsewhere leaves baraja unchanged.
					    if (imgTouched == bank && userCards.size() <= 7) {
					    	cardMoving = new ImageView(this);
							cardMoving.setImageBitmap(loadBitmap(R.drawable.reverso));
							cardMoving.setVisibility(ImageView.INVISIBLE);
					    	layout.addView(cardMoving,params);
					    	isCardMoving = true;
					    	isTaking = true;
					    	cardNumberMoving = baraja.get(0);
					    }
					    if (imgTouched == hole && userCards.size() <= 7 && pozo.size() > 0) {
					    	cardMoving = new ImageView(this);
							cardMoving.setImageBitmap(getCard(pozo.get(pozo.size()-1)));
							cardMoving.setVisibility(ImageView.INVISIBLE);
					    	layout.addView(cardMoving,params);
					    	isCardMoving = true;
					    	isTaking = true;
					    	isCardFromPozo = true;
					    	cardNumberMoving = pozo.get(pozo.size()-1);
					    }
					}
		        	break;
		        // Al mover el dedo por la pantalla
		        case MotionEvent.ACTION_MOVE:	
		            // Si hay una imagen moviendose
		            if(isCardMoving) {
		            	// Calculamos la nueva posición de la imagen
			            final int newX = touchX - 25;
			            final int newY = touchY - 25;
					    // The floating card is placed by padding inside a WRAP_CONTENT view, 25 px
					    // up and left of the finger.
					    cardMoving.setPadding(newX,newY,0,0);
					    cardMoving.setVisibility(View.VISIBLE);
		            } 
		            break;
		        //Cuando se dejó de apretar la pantalla.
		        case MotionEvent.ACTION_UP:
		        case MotionEvent.ACTION_CANCEL:
		        case MotionEvent.ACTION_POINTER_UP: {
		        	
		            if (isCardMoving && isDiscarding) {//Cuando una carta es descartada (puesta en el pozo).
		        		if(isCollision(hole,touchX,touchY)
		            		|| isCollision(bank,touchX,touchY)) {//Si la carta se tiró al pozo o a la baraja.
		            	
		            		if (userCards.size() > 7) {//Solo se puede tirar si tiene más de 7 cartas.
							  	pozo.add(cardNumberMoving);
								for(int i=0; i<userCards.size(); i++) {//se borra la carta del array de la mano.
									if (cardNumberMoving == userCards.get(i)) {
										userCards.remove(i);
										break;
									}
								}
								// A discard that leaves a cutting hand ends the round. Otherwise
								// the turn passes to the computer.
								if (canCut(userCards)) {
									this.roundCut(false);
								} else {
									this.turns++;
									this.checkBaraja();
									this.computerPlay();
								}
							}
						} else {//Si no fue tirada ni al pozo ni al banco se coloca en la posición de la carta sobre la que se soltó.
							for(int i=0; i<this.layoutUserCards.getChildCount(); i++) {
								ImageView card = (ImageView) this.layoutUserCards.getChildAt(i);
								if(this.isCollision(card,touchX,touchY)) {
									// Removes the dragged card first, then inserts it at the slot
									// dropped on.
									for(int t=0; t<userCards.size(); t++) {
										if(userCards.get(t) == cardNumberMoving) {
											userCards.remove(t);
										}
									}
									userCards.add(i, cardNumberMoving);
								}
						    }
						}
	            	layout.removeView(cardMoving);
	            	cardMoving.setImageDrawable(null);
				    cardMoving = null;
		            isCardMoving = false;
		            isDiscarding = false;
		            isCardFromPozo = false;
		            }
		            if (isCardMoving && isTaking) {//Cuando una carta fue recogida (del pozo o de la baraja).
		            	if (isCardFromPozo) {//Si se está cogiendo del pozo.
			            	boolean collision = false;
							for(int i=0; i<this.layoutUserCards.getChildCount(); i++) {
								ImageView card = (ImageView) this.layoutUserCards.getChildAt(i);
								if(this.isCollision(card,touchX,touchY)) {
									collision = true;
									userCards.add(i, cardNumberMoving);
									pozo.remove(pozo.size()-1);
								}
						    }
							// A drop outside the hand area cancels the take, and the card stays on
							// the pozo.
							if (!collision) {//Si no tocó una carta pero tocó el area de las cartas se pone al final.
								if(isCollision(this.layoutUserCards,touchX,touchY)) {
									userCards.add(cardNumberMoving);
									pozo.remove(pozo.size()-1);
								}
							}
						} else {//Si se está cogiendo (Pidiendo) de la baraja.
							boolean collision = false;
							for(int i=0; i<this.layoutUserCards.getChildCount(); i++) {
								ImageView card = (ImageView) this.layoutUserCards.getChildAt(i);
								if(this.isCollision(card,touchX,touchY)) {
									collision = true;
									userCards.add(i,cardNumberMoving);
									baraja.remove(0);
								}
						    }
							if (!collision) {//Si no tocó una carta pero tocó el area de las cartas se pone al final.
								if(isCollision(this.layoutUserCards,touchX,touchY)) {
									userCards.add(cardNumberMoving);
									baraja.remove(0);
								}
							}
						}
		            	layout.removeView(cardMoving);
		            	cardMoving.setImageDrawable(null);
					    cardMoving = null;
		            	isCardMoving = false;
		            	isTaking = false;
		            	isCardFromPozo = false;
		            }
            		this.updateScene();
		            System.gc();
		            break;
		        }
		        default:
		    		break;
		    }
		    toReturn = true;
		} 
		return toReturn;
	}
	
	//Comprueba si el punto está dentro del imageview.
	public boolean isCollision(ImageView block, float x, float y) {
	   // Bounds are exclusive, so a point on the edge is outside. The view's window position is
	   // compared with the raw coordinates the callers pass.
	   int w = block.getWidth();
	   int h = block.getHeight();
	   int[] coords = new int[2];
	   block.getLocationInWindow(coords);
	   float left = coords[0];
	   float top = coords[1];
	   return x > left && x < w+left && y > top && y < h+top;
	}
	
	//Cuando alguien (jugador) tocó el area de todas las cartas.
	public boolean isCollision(LinearLayout lin, float x, float y) {
	   int w = lin.getWidth();
	   int h = lin.getHeight();
	   int[] coords = new int[2];
	   lin.getLocationInWindow(coords);
	   float left = coords[0];
	   float top = coords[1];
	   return x > left && x < w+left && y > top && y < h+top;
	}
	
	//Cuando le toca turno a la computadora.
	public void computerPlay() {
		// Touch stays disabled for the 2000 ms delay and until computerPlayDelayed finishes, so no
		// card can be dragged during the computer's turn.
		this.mEnable = false;
		TextView tv2 = (TextView) findViewById(R.id.txtTurns);
		tv2.setText(R.string.enemyTurn);
		mHandler.postDelayed(new Runnable(){
			public void run() {
				computerPlayDelayed();
			}
		}, 2000);
	}

	/**
	 * The computer draws from the pozo only when its top card would be marked in a combination
	 * with the current hand. Otherwise it takes the first card of baraja. It then cuts if canCut
	 * allows, or discards.
	 */
	public void computerPlayDelayed() {
        Random rnd = new Random();
		//El pozo es usado o la baraja.
		boolean fromPozo = false;
		//Si aun hay cartas en el Pozo entonces la computadora evaluará si coger del pozo o de la baraja.
		if (pozo.size() > 0) {
			List <Integer>evalCards = new ArrayList<Integer>();//Se evalúan las cartas de la mano más la última del pozo.
			for(int i=0; i<enemyCards.size(); i++) {
				evalCards.add(enemyCards.get(i));
			}
			evalCards.add(pozo.get(pozo.size()-1));//Se añade esta ultima carta a la evaluación.
			this.canCut(evalCards);
			// canCut keeps marks in input order, so the last entry is the pozo card added above.
			if (markedCards[markedCards.length-1]) {//Si esta última carta fue marcada como válida entonces se escoge.
				fromPozo = true;
			}
		}
		if (fromPozo) {
			enemyCards.add(pozo.get(pozo.size()-1));//Coger del Pozo (la última).
			pozo.remove(pozo.size()-1);
		} else {
			enemyCards.add(baraja.get(0));//Coger de la baraja (la primera).
			baraja.remove(0);
		}
		//Ahora la computadora debe de decidir que hace, si botar una o cortar.
		boolean ret = this.canCut(enemyCards);//Se guardan las cartas usadas en markedCards.
		if(ret == false) {//Si no puede cortar hay que tirar una carta.
			List <Integer>auxList = new ArrayList<Integer>();
			// Discard candidates are cards in no combination and in no pair or two-card run. If
			// there are none, any card outside a combination qualifies.
			for (int i = 0; i < markedCards.length; i++) {
				if (markedCards[i] == false && valuableCards[i] == false) {
					auxList.add(i);
				}
			}
			if (auxList.size() == 0) {
				for (int i = 0; i < markedCards.length; i++) {
					if (markedCards[i] == false) {
						auxList.add(i);
					}
				}
			}
			// With every card in a combination before a cut is allowed, the card just drawn goes.
			if (auxList.size() == 0) auxList.add(enemyCards.size() - 1);
			int tirar = 0;
			if (auxList.size() > 1) {
				tirar = rnd.nextInt(auxList.size());
			}
			// auxList holds positions in enemyCards. This is valid because canCut(enemyCards) left
			// the marks in hand order.
			int pos = auxList.get(tirar);
			pozo.add(enemyCards.get(pos));
			enemyCards.remove(pos);
			TextView tv2 = (TextView) findViewById(R.id.txtTurns);
			tv2.setText(R.string.playerTurn);
			tv2.setVisibility(TextView.VISIBLE);
		} else {
			this.roundCut(true);
		}
		// Touch is enabled again after this even when the game ended. finishedGame is what keeps
		// onTouch inactive then.
		this.turns++;
		this.checkBaraja();
		this.updateScene();
		//Activar el touch de los elementos.
	    mEnable = true;
		playSound(sSonidoRaro, 1, 1, 0, 0, 1);
		this.vibrate(100);
	}
	
	/**
	 * The loser's penalty is the sum of face values of the cards outside combinations, so 307 adds
	 * 7 and 112 adds 12. The cutter loses 10 points, floored at 0. Scores grow with penalties, so
	 * passing 100 loses the game. When the cutter's hand held a seven-card run, the loser is set
	 * to 101.
	 */
	private void roundCut(boolean enemy) {
		TextView tv2 = (TextView) findViewById(R.id.txtTurns);
		// mChinchon still tells of the cutter's hand here: the loser's evaluation below replaces it.
		boolean chinchon = mChinchon;
		if (enemy) {//Si fue la computadora la que cortó.
			this.finishedRound = true;
			tv2.setText(R.string.enemyCut);
			// This call overwrites markedCards with the player's hand, which the loop below reads
			// by the same index.
			this.canCut(userCards);//Se agregan los puntos al jugador.
            cutJackpot = 0;
			for (int i = 0; i < markedCards.length; i++) {
				if (markedCards[i] == false) {
					cutJackpot += Integer.parseInt(String.valueOf(userCards.get(i)).substring(1));
				}
			}
			playerScore += cutJackpot;
			enemyScore -= 10;
			if (enemyScore < 0) {
				enemyScore = 0;
			}
			if (chinchon || playerScore > 100){
				if(chinchon) playerScore = 101;
				tv2.setText(R.string.enemyWon);
				//Ganó el enemigo.
				this.finishedGame = true;
				this.mEnable = false;
			} else {
				tv2.setText(R.string.enemyCut);
			}
        } else {//Si fue el jugador el que cortó.
            this.finishedRound = true;
        	this.canCut(enemyCards);//Se agregan los puntos al enemigo.
            cutJackpot = 0;
			for (int i = 0; i < markedCards.length; i++) {
				if (markedCards[i] == false) {
					cutJackpot += Integer.parseInt(String.valueOf(enemyCards.get(i)).substring(1));
				}
			}
			enemyScore += cutJackpot;
			playerScore -= 10;
			if (playerScore < 0) {
				playerScore = 0;
			}
			if (chinchon || enemyScore > 100) {
				if(chinchon) enemyScore = 101;
				tv2.setText(R.string.playerWon);
				//Ganó el jugador.
				this.finishedGame = true;
				this.mEnable = false;
				DataHelper dh = new DataHelper(this);
				dh.openToWrite();
				// The stored value is the computer's score minus the player's, so 104 against 20
				// stores 84.
				dh.setScore(this.enemyScore - this.playerScore);
				dh.close();
			} else {
				tv2.setText(R.string.playerCut);
			}
        }
		tv2.setVisibility(TextView.VISIBLE);
		this.vibrate(200);
	}
	
	/**
	 * When baraja is empty, every pozo card moves to it and the pozo is left empty. The shuffle
	 * runs on every call.
	 */
	private void checkBaraja() {
		if (baraja.size() == 0) {//Si la baraja está vacía se llena de nuevo.
			while (pozo.size() > 0) {
				baraja.add(pozo.get(0));
				pozo.remove(0);
			}
		}
		Collections.shuffle(baraja);//Se mezcla otra vez la baraja.
	}

	//las cartas son guardadas en un array de booleans.
	private boolean canCut(List<Integer> whichCards) {
		// Fills markedCards with cards in a set or a run of three or more, and valuableCards with
		// those plus cards in a pair or a two-card run. Both arrays follow the order of whichCards.
		// Callers read them and mChinchon afterwards, so every call replaces the result of the
		// previous one.
		this.mChinchon = false;
		this.markedCards = new boolean[whichCards.size()];
		this.valuableCards = new boolean[whichCards.size()];
		//Vaciar la lista de búsqueda.
		while (this.searchCards.size() > 0) {
    		this.searchCards.remove(0);
    	}
		for (int i = 0; i < whichCards.size(); i++) {
			searchCards.add(whichCards.get(i));//Se añade cada una del array original a un nuevo array que será el ordenado.
			markedCards[i] = false;
			valuableCards[i] = false;
		}
		//Ordenar el array de las cartas de manera que desde los Basto sea de menor a mayor.
		Collections.sort(searchCards);
		//Buscar los chinchones y las escaleras.
		this.buscarChinchon();//Chinchones y escaleras de 7.
		// First pass: after the seven-card run, sets are claimed before runs.
		this.buscarPares();//Pares, ternas, escobas y poker.
		this.buscarEscalerasDe6();//Las demás escaleras de 6 hasta las de dos.
		this.buscarEscalerasDe5();
		this.buscarEscalerasDe4();
		this.buscarEscalerasDe3();
		this.buscarEscalerasDe2();
		//Guardar el resultado buscando primero los pares.
		boolean[] markedCardsMode1 = new boolean[whichCards.size()];
		boolean[] valuableCardsMode1 = new boolean[whichCards.size()];
		int freeCards = 0;
		for (int i = 0; i < markedCards.length; i++) {
			markedCardsMode1[i] = markedCards[i];
			valuableCardsMode1[i] = valuableCards[i];
			if (!markedCards[i]) freeCards++;
		}
		int freeCardsMode1 = freeCards;
		// Second pass from cleared marks, with runs before sets. The pass leaving fewer unmarked
		// cards is kept, and on a tie the run-first result wins.
		for (int i = 0; i < whichCards.size(); i++) {
			markedCards[i] = false;
			valuableCards[i] = false;
		}
		//Buscar otra vez dando prioridad a las escaleras y quedarse con el mejor resultado.
		this.buscarChinchon();//Chinchones y escaleras de 7.
		this.buscarEscalerasDe6();//Las demás escaleras de 6 hasta las de dos.
		this.buscarEscalerasDe5();
		this.buscarEscalerasDe4();
		this.buscarEscalerasDe3();
		this.buscarEscalerasDe2();
		this.buscarPares();//Pares, ternas, escobas y poker.
		freeCards = 0;
		for (int i = 0; i < markedCards.length; i++) {
			if (!markedCards[i]) freeCards++;
		}
		if (freeCards > freeCardsMode1) {
			freeCards = freeCardsMode1;
			markedCards = markedCardsMode1;
			valuableCards = valuableCardsMode1;
		}
		//Devolver las marcas al orden original de las cartas.
		boolean[] markedCardsFinal = new boolean[whichCards.size()];
		boolean[] valuableCardsFinal = new boolean[whichCards.size()];
		// searchCards is sorted, so each mark is copied back to the position of the same card in
		// whichCards. A single deck has no repeated code, so each card matches one position.
		for (int i = 0; i < searchCards.size(); i++) {
			for (int t = 0; t < whichCards.size(); t++) {
				if (searchCards.get(i) == whichCards.get(t)) {
					markedCardsFinal[t] = markedCards[i];
					valuableCardsFinal[t] = valuableCards[i];
				}
			}
		}
		markedCards = markedCardsFinal;
		valuableCards = valuableCardsFinal;
		// More than one free card never cuts. With 7 cards every card must be marked. With 8, one
		// free card is allowed as the card to discard. No cut is allowed until turns is above 1,
		// that is before two discards in the round.
		if (freeCards > 1) {
			return false;
		} else if (whichCards.size() == 7 && freeCards == 0) {
			if (turns > 1) {
				return true;
			} else {
				return false;
			}
		} else if (whichCards.size() == 7 && freeCards > 0) {
			return false;
		} else {
			if (turns > 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Groups unmarked cards by value: 105 and 305 both go to row 5. Column 0 holds the count and
	 * columns 1 to 4 hold positions. One deck has at most four cards of a value, so five columns
	 * suffice, and row 0 stays unused. Three or four of a kind are marked, while a pair is only
	 * flagged as valuable.
	 */
	private void buscarPares() {
		int[][] pairs = new int[13][5];
		for (int t = 0; t < 13; t++) pairs[t][0] = 0;
		for (int i = 0; i < searchCards.size(); i++) {
			if (!markedCards[i]) {
				int actual = Integer.parseInt(String.valueOf(searchCards.get(i)).substring(1));
				pairs[actual][0]++;
				pairs[actual][pairs[actual][0]] = i;
			}
		}
		for (int i = 0; i < 13; i++) {
			if (pairs[i][0] == 2) {
				valuableCards[pairs[i][1]] = true;
				valuableCards[pairs[i][2]] = true;
			}
			if (pairs[i][0] == 3) {
				markedCards[pairs[i][1]] = true;
				markedCards[pairs[i][2]] = true;
				markedCards[pairs[i][3]] = true;
				valuableCards[pairs[i][1]] = true;
				valuableCards[pairs[i][2]] = true;
				valuableCards[pairs[i][3]] = true;
			}
			if (pairs[i][0] == 4) {
				markedCards[pairs[i][1]] = true;
				markedCards[pairs[i][2]] = true;
				markedCards[pairs[i][3]] = true;
				markedCards[pairs[i][4]] = true;
				valuableCards[pairs[i][1]] = true;
				valuableCards[pairs[i][2]] = true;
				valuableCards[pairs[i][3]] = true;
				valuableCards[pairs[i][4]] = true;
			}
		}
	}

	/**
	 * Seven consecutive codes can only be seven values of one suit. With 7 cards only i = 0 is
	 * tried, and with 8 cards i = 0 and 1. It runs first on cleared marks, so the later cards need
	 * no marked check. Sets mChinchon when found.
	 */
	private void buscarChinchon() {
		for (int i = 0; i < searchCards.size() - 6; i++) {
			if (!markedCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1
					&& actual == searchCards.get(i + 2) - 2
					&& actual == searchCards.get(i + 3) - 3
					&& actual == searchCards.get(i + 4) - 4
					&& actual == searchCards.get(i + 5) - 5
					&& actual == searchCards.get(i + 6) - 6) {
					markedCards[i] = true;
					markedCards[i + 1] = true;
					markedCards[i + 2] = true;
					markedCards[i + 3] = true;
					markedCards[i + 4] = true;
					markedCards[i + 5] = true;
					markedCards[i + 6] = true;
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
					valuableCards[i + 2] = true;
					valuableCards[i + 3] = true;
					valuableCards[i + 4] = true;
					valuableCards[i + 5] = true;
					valuableCards[i + 6] = true;
					mChinchon = true;
				}
			}
		}
	}

	/**
	 * Each run search claims only unmarked cards, so longer runs take priority and a card counts
	 * in one combination. For example 304, 305, 306 left over become a run of three.
	 */
	private void buscarEscalerasDe6() {
		for (int i = 0; i < searchCards.size() - 5; i++) {
			if (!markedCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1
					&& !markedCards[i + 1]
					&& actual == searchCards.get(i + 2) - 2
					&& !markedCards[i + 2]
					&& actual == searchCards.get(i + 3) - 3
					&& !markedCards[i + 3]
					&& actual == searchCards.get(i + 4) - 4
					&& !markedCards[i + 4]
					&& actual == searchCards.get(i + 5) - 5
					&& !markedCards[i + 5]) {
					markedCards[i] = true;
					markedCards[i + 1] = true;
					markedCards[i + 2] = true;
					markedCards[i + 3] = true;
					markedCards[i + 4] = true;
					markedCards[i + 5] = true;
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
					valuableCards[i + 2] = true;
					valuableCards[i + 3] = true;
					valuableCards[i + 4] = true;
					valuableCards[i + 5] = true;
				}
			}
		}
	}

	private void buscarEscalerasDe5() {
		for (int i = 0; i < searchCards.size() - 4; i++) {
			if (!markedCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1
					&& !markedCards[i + 1]
					&& actual == searchCards.get(i + 2) - 2
					&& !markedCards[i + 2]
					&& actual == searchCards.get(i + 3) - 3
					&& !markedCards[i + 3]
					&& actual == searchCards.get(i + 4) - 4
					&& !markedCards[i + 4]) {
					markedCards[i] = true;
					markedCards[i + 1] = true;
					markedCards[i + 2] = true;
					markedCards[i + 3] = true;
					markedCards[i + 4] = true;
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
					valuableCards[i + 2] = true;
					valuableCards[i + 3] = true;
					valuableCards[i + 4] = true;
				}
			}
		}
	}

	private void buscarEscalerasDe4() {
		for (int i = 0; i < searchCards.size() - 3; i++) {
			if (!markedCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1
					&& !markedCards[i + 1]
					&& actual == searchCards.get(i + 2) - 2
					&& !markedCards[i + 2]
					&& actual == searchCards.get(i + 3) - 3
					&& !markedCards[i + 3]) {
					markedCards[i] = true;
					markedCards[i + 1] = true;
					markedCards[i + 2] = true;
					markedCards[i + 3] = true;
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
					valuableCards[i + 2] = true;
					valuableCards[i + 3] = true;
				}
			}
		}
	}

	private void buscarEscalerasDe3() {
		for (int i = 0; i < searchCards.size() - 2; i++) {
			if (!markedCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1
					&& !markedCards[i + 1]
					&& actual == searchCards.get(i + 2) - 2
					&& !markedCards[i + 2]) {
					markedCards[i] = true;
					markedCards[i + 1] = true;
					markedCards[i + 2] = true;
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
					valuableCards[i + 2] = true;
				}
			}
		}
	}

	/**
	 * Two-card runs test valuableCards and only set valuableCards. They never lower the free-card
	 * count and only steer the computer's discard choice.
	 */
	private void buscarEscalerasDe2() {
		for (int i = 0; i < searchCards.size() - 1; i++) {
			if (!valuableCards[i]) {
				int actual = searchCards.get(i);
				if (actual == searchCards.get(i + 1) - 1) {
					valuableCards[i] = true;
					valuableCards[i + 1] = true;
				}
			}
		}
	}
}
