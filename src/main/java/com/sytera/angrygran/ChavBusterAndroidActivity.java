/*
 * Runs one level of a side-scrolling AndEngine game. The player holds a finger down to charge an
 * attack bar and releases to swing at enemies, objects and a police character that scroll in from
 * the right. Engine, camera and the loading-screen fonts are set up first. onLoadScene then shows
 * a loading screen and loads the remaining fonts and sprite sheets on a background thread, while
 * onUpdate, registered on the scene, polls loadingPercentage until it can call makeScene once.
 * After that, each onUpdate frame scrolls the world, spawns on timers, resolves swings, steps a
 * flag-driven animation state machine and updates the charge bar, while the touch handlers only
 * set flags that onUpdate consumes. Stats are saved in the background on pause and stop, ads are
 * managed through main-thread handlers, and a finished run walks the hero off screen before
 * opening WeaponScreen.
 */
package com.sytera.angrygran;

import Loading.LoadingScreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

import animationManager.AnimationManager;

import asynch.AsyncTaskLoader;
import asynch.IAsyncCallback;

import com.sytera.analytics.AndroidGoogleAnalyitics;
import com.sytera.avactivities.AVAndEngineBase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;

import consent.AVConsent;
import consent.ConsentCheck;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import screens.PressButton;
import screens.WeaponScreen;

import textureManager.TextureManager;

/**
 * The activity is its own scene touch listener and the scene's update handler. Because the engine
 * options route touches to the update thread, the touch handlers and onUpdate share the state
 * fields below without any locking.
 */
public class ChavBusterAndroidActivity extends AVAndEngineBase
    implements Scene.IOnAreaTouchListener,
               Scene.IOnSceneTouchListener,
               IUpdateHandler{
    /**
     * Factor the whole scene is scaled by, set in makeScene as CAMERA_WIDTH × 0.00125: an
     * 800-pixel-wide screen gives 1 and a 1280-pixel one gives 1.6. percentage and percentage2
     * divide by it, so it must be set before either is used for layout.
     */
    static float sceneScale;
    private AndroidGoogleAnalyitics analytics;
    Objects objects;
    Enemy enemy;
    Copper copper;
    Background back = new Background();
    PressButton pause, unpause;

    /**
     * Set from outside this class. onUpdate checks it every frame, clears it and then calls
     * finishLevel, so each time it is set causes one slowdown.
     */
    public static boolean copHit = false;
    public static int percentage = 50;

    static TextureRegion pixelTexture;
    static BitmapTextureAtlas pixelAtlas;

    long touchStarted, touchEnded;

    GroundShake earthquake = new GroundShake();
    static int endlessCash = 200;
    /**
     * Update rate handed to LimitedFPSEngine. Distance, the speed ramp, the end-of-run counter and
     * the 10-unit walk-off step in onUpdate all advance per frame, so changing this changes how
     * fast they run in real time.
     */
    public static int fps = 30;

    /**
     * Design defaults only; onLoadEngine overwrites both with the display's pixel size before the
     * camera is built.
     */
    static int CAMERA_WIDTH = 800;
    public static int CAMERA_HEIGHT = 480;

    /**
     * Latches the hand-off to WeaponScreen, so the intent is started once even though the
     * end-of-run branch keeps running on every later frame.
     */
    private boolean startedIntent = false;

    /**
     * Tutorial finger hint. pressPossible is set only when the tutorial preference is still true,
     * and that preference is cleared at once. pressCounter limits the hide-on-press,
     * show-on-release toggling to the first ten presses.
     */
    boolean pressPossible = false;
    int pressCounter = 0;

    /**
     * Marks that the gate at floorMove -7800 has already been judged in the current lap; cleared
     * when floorMove wraps at -8200, so each lap is judged once.
     */
    boolean pass = false;
    /**
     * Set once the run has ended. It stops distance counting and distance text updates, and both
     * touch branches ignore input while it is true.
     */
    boolean doneIt = false;

    boolean hitSomeone = false;
    
	/**
	 * True after makeScene has run. Together with loadingPercentage it decides whether onUpdate
	 * builds the scene or plays a frame.
	 */
	boolean loadedScene = false;
	
    /**
     * Written by the loader thread and read by the update thread, hence volatile. Reaching 100
     * signals that every sheet and font the scene needs has been created.
     */
    volatile int loadingPercentage = 0;

    /**
     * Extra cash arguments for score.updateMoney. cashMod goes with enemy hits and cashMod2 with
     * object hits; makeScene picks both from the weapon and the level.
     */
    int cashMod, cashMod2 = 0;

    Sprite pixelBack;

    /**
     * Multiplies both recovery delays in onUpdate: 2 with the lightsaber, which doubles them, and
     * 1 otherwise.
     */
    int saberModifier = 0;

    /**
     * Speed cap for the per-frame ramp in onUpdate; once enemy speed reaches it the four
     * increaseSpeed calls stop.
     */
    float totalSpeed = 0;
	
    SmoothCamera mSmoothCamera;
    
    /**
     * Three coin-particle holders, indexed by money.getCounter(). Every hit branch checks that the
     * counter is below 3 before indexing.
     */
    Entity ent[] = new Entity[3];

    Sprite shoe, hooch, foot, secret, moneyHolder, fingerPress;

    /**
     * Best gate count so far, loaded from the maxCheck preference and raised when a story run ends
     * with more. flagDistance is the flag offset saved by the previous run.
     */
    int maxCheckPoints;
    float flagDistance;

    /**
     * True when a press arrived while the hero was busy. The charge timer restarts on the first
     * frame that charging is allowed again, so time spent busy does not fill the bar.
     */
    boolean touchQueued = false;
    
    /**
     * 1.5 when a foot massage was used this run, otherwise 1. It acts as one free pass at a failed
     * gate: the first failure sets it to 0, so the next failure ends the run.
     */
    float footModifier = 1;

	boolean finishPill;

    int checkPoints;
    /**
     * Level × 5, shown with a percent sign in finishText2 until the end-of-run text replaces it.
     */
    int bonus;
    Sprite progressBack, progressFill, progressBar, littleFlag, littleFlag2;
    /**
     * Fill height that counts as a full bar: the fill sprite's starting height, truncated, minus
     * one.
     */
    float maxLength;
    Sprite pill, checkFlag, checkFlag2, flag, flag2;

    boolean musicStopped;

    float hoochPower = 1;
    /**
     * Starting fill height. power2 is the current fill height divided by this value, and that
     * fraction is what score.updateMoney receives.
     */
    float progressOriginal = 0;
    boolean hoochDone = false;
    long hoochStart;

    /**
     * Weapon bonuses added to the upgrade levels from Settings. Strength shortens the charge time,
     * stamina goes to score.setGoal, and recovery shortens the hurt delays.
     */
    int strengthModifier;
    int staminaModifier;
    int recoveryModifier;
    int listIterator = 0;
    
    /**
     * Stays false until the first frame after the scene is built, so touches made during loading
     * are ignored.
     */
    boolean allowTouch = false;
    long endlessUpdate;

    /**
     * Story-mode track position. It drops by the object speed every frame; the gate is judged at
     * -7800 and the value wraps to 0 at -8200, so one lap is 8200 units.
     */
    float floorMove = 0;

    boolean story = Settings.story;

    /**
     * 1 when hooch was used this run. It is added to the strength level in the charge-time
     * formula, shortening the fill by 225 ms.
     */
    int hoochModifier = 0;

    String backType;

	long gameStartTime;
    
	/**
	 * Fraction of the bar at release. For example, a fill of 100 with progressOriginal 200 gives
	 * 0.5.
	 */
	float power2 = 0;
    
    /**
     * Sprite sheets, each built from an image and an XML layout, with named regions looked up
     * through getTextureRegion. All are created by the background load except loadingSheet, and
     * onDestroy unloads and releases every one.
     */
    TextureManager  
    			    //GUI
    				weaponbar, 				

    				//backgrounds
    				backgroundSheet,
    				backgroundSheet2,
    				mainBackSheet,
    				
    				//Characters				
    				heroSheet, 				
    				heroSheet2, 				
    				heroSheet3, 				
    				chavSheet1, 				//chav1.png							
    				chavSheet2, 				//chav2.png
    				chavSheet3,
    				chavSheet4,
    				currentWeaponSheet, 	    		
    			    policeSheet,
    			    policeSheet2,
    			    
    			    objectSheet,
    			    objectSheet2,
    			    objectSheet3,
    			    
    			    coinSheet,
    			    smoke,
    			    loadingSheet;
    				
    Font  cashFont, 
    	   cashFont2,
    	   pillFont, pillFont2, 
    	   jailFont, jailFont2, 
    				distanceFont, finishFont, finishFont2, failFont, granFont, hintFont, hintFont2;

    ChangeableText  distanceText, finishText, finishText2,  pillText, pillText2, jailText, jailText2, failText;
    Text granText;
    
    BitmapTextureAtlas cashFontTexture, 
    					cashFontTexture2,
    					pillFontTexture, pillFontTexture2, 
    					jailFontTexture, jailFontTexture2, 
    					distanceFontTexture, finishFontTexture, finishFont2Texture, failFontTexture, granFontTexture, hintFontTexture, hintFontTexture2;

    SharedPreferences settings3;
    SharedPreferences.Editor editor;

	Fire fire;

    
    AnimationManager aniMan;
	Entity walkingGran, attackGran, hurtWalkingGran, hurtGran, reallyHurtGran, recoverGran, sitUpGran, sitDownGran, smokeGran, crazyGran, superAttackGran,
			weaponHit, weaponWalk, hurtWeapon, hurtWalkingweapon, restWeapon,recoverWeapon, sitUpWeapon, sitDownWeapon, weaponSuperHit;

    /**
     * amount is the per-frame step added to amount2, which decides the end of a run. onUpdate
     * keeps playing while amount2 is at most 120, and a failed story gate jumps it to 1300 to end
     * the run at once.
     */
    float amount = 1;
    float amount2 = 0;
    /**
     * Set on release when the bar was full, so onUpdate resolves a super swing instead of a normal
     * one.
     */
    boolean supering = false;
    
    GameTime gameTime = new GameTime();

    String weaponType;
	StatsValues.Values weaponTypeValue;
    
    Score score = new Score();

    int musicType = 0;
	/**
	 * One flag per object slot, so a single object pays out only once; a slot's flag is cleared
	 * when that slot is respawned.
	 */
	boolean[] objectSmashed = new boolean[8];

    /**
     * Strength tier of the current charge (1, 2 or 3), passed to money.setParticle when a hit
     * lands.
     */
    int power = 0;
    
    Money money = new Money();
	
	long prevTime = 0;
	
	boolean superPlayed = false;

	/**
	 * Requested in onSetContentView and requested again each time it closes, so a loaded ad can be
	 * ready for the next run's end.
	 */
	private InterstitialAd interstitial;

	AdView adWhirlAd;
	LinearLayout layout;
	boolean adsThere;

    /**
     * A release sets this false, which onUpdate reads as a swing to resolve. onUpdate sets it back
     * to true as soon as the swing's animation starts.
     */
    boolean touchActive = true;
    boolean touchDown = false;
    /**
     * reallyHurt follows a missed super swing, while hurt follows a missed normal swing. Each
     * blocks charging and swinging until its timed recovery in onUpdate finishes.
     */
    boolean reallyHurt = false;
    /**
     * Milliseconds a press must last for power 3. The comparison adds 46 ms to the elapsed time,
     * so the tier actually starts after 1954 ms.
     */
    long superAttackTime = 2000;

    /**
     * Whether the current state's animations have already been started. The state checks in
     * onUpdate test it so each transition fires only once.
     */
    boolean animated = false;
	
	float backPos = 0;

    private RepeatingSpriteBackground background0;
    
    
	/**
	 * Runs while the content view is being set. It creates the banner AdView inside a full-screen,
	 * top-left LinearLayout and starts its request. The layout is then handed to showAdWhirl to be
	 * put on screen, and the interstitial is prepared on the UI thread.
	 */
	@Override
	protected void onSetContentView(){
		super.onSetContentView();

			layout = new LinearLayout(this);
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
	    		(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    	
	    	layout.setLayoutParams(params);

            adWhirlAd = new AdView(this);
            adWhirlAd.setAdUnitId(getAdWhirlKey());
            adWhirlAd.setAdSize(AdSize.BANNER);
            adWhirlAd.setBackgroundColor(Color.BLACK);


            Bundle extras = new Bundle();
            // npa set to 1 asks for non-personalised ads when consent has not been given; 0 allows
            // personalised ones. The interstitial request below repeats the same rule.
            if (!AVConsent.consentGiven) {
                extras.putString("npa", "1");
            }
            else {
                extras.putString("npa", "0");
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            adWhirlAd.loadAd(adRequest);
			layout.setGravity(Gravity.TOP | Gravity.LEFT);
			// Adding the views goes through a Handler message, so it runs on the main thread's
			// queue after this method returns.
			Message m = showAdWhirl.obtainMessage();
			showAdWhirl.sendMessage(m);


			runOnUiThread(new Runnable(){
				public void run(){
					// Built on the UI thread with the application context rather than the
					// activity.
					interstitial = new InterstitialAd(getApplicationContext());
					interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    Bundle extras = new Bundle();
                    if (!AVConsent.consentGiven) {
                        extras.putString("npa", "1");
                    }
                    else {
                        extras.putString("npa", "0");
                    }
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
					interstitial.loadAd(adRequest);
					// Closing an interstitial requests a new one and clears showingInterstitial.
					// Clearing that flag releases the end-of-run hand-off in onUpdate, which waits
					// on it.
					interstitial.setAdListener(new AdListener(){
						@Override
						public void onAdClosed(){
							interstitial.loadAd(adRequest); 
							showingInterstitial = false;
						}
					});
				}
			});
		
	}
    
    @Override
    public void onCreate(Bundle icicle){
        super.onCreate(icicle);
        analytics = new AndroidGoogleAnalyitics(this, this, "UA-XXXXXXXX-X");
        analytics.sendScreenView("MainGame");
    }

    private String getAdWhirlKey(){
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    /**
     * Both ad helpers post messages instead of touching views, so they can be called from the
     * update thread. The handlers are created with the activity, so their messages run on the main
     * thread.
     */
    public void removeAds(){
        Message m = removeAdWhirl.obtainMessage();
        removeAdWhirl.sendMessage(m);
    }

    private void addAds(){
        Message m = addHandler.obtainMessage();
        addHandler.sendMessage(m);
    }
    
    @Override
    public boolean showPreloader(){
    	return false;
    }

    Scene scene;
    Entity background, background2, background3, background4;
    static Sprite jail;
    LoadingScreen loader;
    
    /**
     * Fixes the camera to the real screen size in landscape and caps updates at fps frames per
     * second.
     */
    @SuppressWarnings("deprecation")
	@Override
    public Engine onLoadEngine()
    {

        // Most lifecycle callbacks in this class finish the activity when Settings.story is false.
        // finish only schedules teardown, so the rest of each method still runs.
        if (!Settings.story){
            finish();
        }

        // The three coin holders must exist before makeScene, which passes them to money.addMoney
        // and attaches them to the scene.
        ent[0] = new Entity();
        ent[1] = new Entity();
        ent[2] = new Entity();


        // The camera takes the real pixel size, so all later layout goes through percentage and
        // percentage2 rather than fixed pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        CAMERA_HEIGHT = displaymetrics.heightPixels;
        CAMERA_WIDTH = displaymetrics.widthPixels;
        
    	// SmoothCamera with maximum x and y velocities of 1000 and a zoom factor change of 1.
    	mSmoothCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 1f);
    	// Full screen and landscape, with a RatioResolutionPolicy that keeps the camera's aspect
    	// ratio when the surface is sized.
    	EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mSmoothCamera);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		// Touch events are delivered on the update thread. That means onSceneTouchEvent and
		// onUpdate never run at the same time and can share the touch and state flags without
		// locks.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new LimitedFPSEngine(engineOptions, fps);
    	
    }

    
    

    /**
     * Loads only what the loading screen and the end-of-run texts need: the loading sheet and the
     * stroke fonts. Everything else waits for the background load started in onLoadScene.
     */
    @Override
    public void onLoadResources()
    {

        if (!Settings.story){
            finish();
        }

        loadingSheet = new TextureManager("gfx/loadingsheet.png", R.xml.loadingsheet, this, 1024, 1024);
        mEngine.getTextureManager().loadTexture(loadingSheet.getTexture());

        distanceFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        distanceFont = FontFactory.createStrokeFromAsset(distanceFontTexture, this, "fonts/ChavBuster3.ttf", 18, true, Color.WHITE, 1, Color.BLACK);
        // Pre-renders the digits and letters used by the distance text into the font's atlas
        // before the font is loaded.
        distanceFont.prepareLetters(".1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray());
        mEngine.getFontManager().loadFont(distanceFont);
        mEngine.getTextureManager().loadTexture(distanceFontTexture);

        finishFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        finishFont = FontFactory.createStrokeFromAsset(finishFontTexture, this, "fonts/ChavBuster3.ttf", 32, true, Color.WHITE, 1, Color.BLACK);
        finishFont.prepareLetters(".1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray());
        mEngine.getFontManager().loadFont(finishFont);
        mEngine.getTextureManager().loadTexture(finishFontTexture);
        
        finishFont2Texture = new BitmapTextureAtlas(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        finishFont2 = FontFactory.createStrokeFromAsset(finishFont2Texture, this, "fonts/ChavBuster3.ttf", 32, true, Color.GREEN, 1, Color.BLACK);
        mEngine.getFontManager().loadFont(finishFont2);
        mEngine.getTextureManager().loadTexture(finishFont2Texture);

        failFontTexture = new BitmapTextureAtlas(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        failFont = FontFactory.createStrokeFromAsset(failFontTexture, this, "fonts/ChavBuster3.ttf", 32, true, Color.RED, 1, Color.BLACK);
        mEngine.getFontManager().loadFont(failFont);
        mEngine.getTextureManager().loadTexture(failFontTexture);
        
        hintFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // hintFont and hintFont2 are handed to the LoadingScreen in onLoadScene, which is why they
        // load here rather than in the background.
        hintFont = FontFactory.createStrokeFromAsset(hintFontTexture, this, "fonts/ChavBuster3.ttf", 18, true, Color.WHITE, 1, Color.BLACK);
        mEngine.getFontManager().loadFont(hintFont);
        mEngine.getTextureManager().loadTexture(hintFontTexture);
        
        hintFontTexture2 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        hintFont2 = FontFactory.createFromAsset(hintFontTexture2, this, "fonts/ChavBuster3.ttf", 16, true, Color.BLACK);
        mEngine.getFontManager().loadFont(hintFont2);
        mEngine.getTextureManager().loadTexture(hintFontTexture2);
                
    }

    /**
     * Builds the scene that is shown while loading. It resets per-run state, reads saved progress,
     * starts the background load, and sets up ads and touch listeners. The playable content is
     * added later by makeScene.
     */
    @Override
    public Scene onLoadScene()
    {
        // Each scene load counts as one death toward the interstitial rule in onUpdate, which
        // shows an ad when deathCount is at least 2. It also clears the shown flag for this run.
        Settings.shownInterstitial = false;
        Settings.deathCount++;

        aniMan = new AnimationManager();

        enemy = new Enemy();
        copper = new Copper();

        objects = new Objects();

        if (!Settings.story){
            finish();
        }

        // Per-run reset, needed because copHit is static and these fields could hold values from
        // an earlier run.
        distance = 0;
        copHit = false;
        
    	bonus = Settings.level * 5;
    	
    	hitSomeone = false;
    	
        // maxCheck and flagDistance come from the Settings preferences file; the same editor
        // writes them back when a run ends.
        settings3 = getSharedPreferences("Settings", MODE_PRIVATE);

        maxCheckPoints = settings3.getInt("maxCheck", 0);
        flagDistance  = settings3.getFloat("flagDistance", 1000);
        editor = settings3.edit();

        scene = new Scene();
        // This activity is the scene's update handler. onUpdate therefore runs every frame from
        // here on, while loading is still in progress, and stops whenever the scene ignores
        // updates.
        scene.registerUpdateHandler(this);
        loader = new LoadingScreen();

    	// The loading screen is attached first and drawn with the sheet and fonts loaded in
    	// onLoadResources.
    	scene.attachChild(loader.addItems(loadingSheet, "stringSmall", "ballSmall", "loaderOne", CAMERA_WIDTH, CAMERA_HEIGHT, hintFont, hintFont2 ));        

    	loadedScene = false;
    	
    	// Captured so the anonymous callback can pass the activity as a Context.
    	ChavBusterAndroidActivity activity = this;
    	
    	// Loads fonts and sprite sheets on a background thread; onUpdate builds the scene once loadingPercentage reaches 100
    	IAsyncCallback callback = new IAsyncCallback() {
    		
    		public void workToDo() {
    			// The loop body runs once: it ends by setting loadingPercentage to 100, which both
    			// exits the loop and tells onUpdate to build the scene.
    			while (loadingPercentage < 100) {
	    			
	    			
	    			System.out.println("STARTING LOAD");
	                
	                granFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                granFont = FontFactory.createFromAsset(granFontTexture, activity, "fonts/ChavBuster3.ttf", 18, true, Color.WHITE);

	                pillFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                pillFont = FontFactory.createFromAsset(pillFontTexture, activity, "fonts/ChavBuster3.ttf", 22, true, Color.rgb(255, 127, 0));
	                pillFont.prepareLetters(".:1234567890".toCharArray());
	                mEngine.getFontManager().loadFont(pillFont);
	                mEngine.getTextureManager().loadTexture(pillFontTexture);
	                
	                pillFontTexture2 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                pillFont2 = FontFactory.createFromAsset(pillFontTexture2, activity, "fonts/ChavBuster3.ttf", 18+4, true, Color.BLACK);
	                pillFont2.prepareLetters(".:1234567890".toCharArray());
	                mEngine.getFontManager().loadFont(pillFont2);
	                mEngine.getTextureManager().loadTexture(pillFontTexture2);
	                
	                jailFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                jailFont = FontFactory.createFromAsset(jailFontTexture, activity, "fonts/ChavBuster3.ttf", 18+4, true, Color.rgb(255, 127, 0));
	                jailFont.prepareLetters(".:1234567890".toCharArray());
	                mEngine.getFontManager().loadFont(jailFont);
	                mEngine.getTextureManager().loadTexture(jailFontTexture);


	                jailFontTexture2 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                jailFont2 = FontFactory.createFromAsset(jailFontTexture2, activity, "fonts/ChavBuster3.ttf", 18+4, true, Color.BLACK);
	                jailFont2.prepareLetters(".:1234567890".toCharArray());
	                mEngine.getFontManager().loadFont(jailFont2);
	                mEngine.getTextureManager().loadTexture(jailFontTexture2);
	                
	                mEngine.getFontManager().loadFont(granFont);
	                mEngine.getTextureManager().loadTexture(granFontTexture);

	                
	                cashFontTexture2 = new BitmapTextureAtlas(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	                cashFont2 = FontFactory.createFromAsset(cashFontTexture2, activity, "fonts/ChavBuster3.ttf", 30, true, Color.WHITE);
	                mEngine.getFontManager().loadFont(cashFont2);
	                mEngine.getTextureManager().loadTexture(cashFontTexture2);
	                cashFont2.prepareLetters("/.:1234567890".toCharArray());
	                
	                // Read once here. The same string picks the weapon sheet file, its region
	                // names and the stat counted for each swing.
	                weaponType = Settings.weaponType;
	                

	                coinSheet = new TextureManager("gfx/coinsheet.png", R.xml.coinsheet, activity, 64, 64);

	            	objectSheet = new TextureManager("gfx/objects1.png", R.xml.objects1, activity, 1024, 1024);
	            	objectSheet2 = new TextureManager("gfx/objects2.png", R.xml.objects2, activity, 512, 1024);
	            	objectSheet3 = new TextureManager("gfx/objects3.png", R.xml.objects3, activity, 1024, 1024);


	            	
	                policeSheet = new TextureManager("gfx/policewalk.png", R.xml.policewalk, activity, 512, 1024);
	                policeSheet2 = new TextureManager("gfx/policewhistle.png", R.xml.policewhistle, activity, 1024, 1024);

	                weaponbar = new TextureManager("gfx/weaponBar.png", R.xml.weaponbar, activity, 1024, 1024);

	                //backgrounds
	                if(Settings.level == 1 || Settings.level == 3 || Settings.level == 5){
	                    // Odd levels (1, 3, 5) use the day sheets and the others the night sheets.
	                    // makeScene picks its main background region by the same rule.
	                    backgroundSheet = new TextureManager("gfx/daybackground.png", R.xml.daybackground, activity, 1024, 1024);
	                    backgroundSheet2 = new TextureManager("gfx/daylevels.png", R.xml.daylevels, activity, 1024, 1024);
	                    mainBackSheet = new TextureManager("gfx/mainback.png", R.xml.mainback, activity, 1024, 1024);
	                }else{
	                    backgroundSheet = new TextureManager("gfx/nightbackground.png", R.xml.nightbackground, activity, 1024, 1024);
	                    backgroundSheet2 = new TextureManager("gfx/nightlevels.png", R.xml.nightlevels, activity, 1024, 1024);
	                    mainBackSheet = new TextureManager("gfx/mainback3.png", R.xml.mainback3, activity, 1024, 1024);
	                }

	                heroSheet = new TextureManager("gfx/walk2.png", R.xml.walk2, activity, 1024, 1024);
	                heroSheet2 = new TextureManager("gfx/hero.png", R.xml.hero, activity, 1024, 1024);
	                heroSheet3 = new TextureManager("gfx/hero2.png", R.xml.hero2, activity, 1024, 1024);
	                smoke = new TextureManager("gfx/smokeAnimation.png", R.xml.smokeanimation, activity, 512, 512);
	                
	                
	                // Enemy sheets come in level pairs. Levels 1-2 use chav1, chav2, enemy3 and
	                // enemy4; levels 3-4 use enemy3 to enemy6; levels 5-6 use enemy7 to enemy10. A
	                // level outside 1-6 leaves all four unset.
	                if (Settings.level == 1){           	
	                	
	                	 chavSheet1 = new TextureManager("gfx/chav1.png", R.xml.chav1, activity, 1024, 1024);
		                 chavSheet2 = new TextureManager("gfx/chav2.png", R.xml.chav2, activity, 1024, 1024);
		                 chavSheet3 = new TextureManager("gfx/enemy3.png", R.xml.enemy3, activity, 1024, 1024);
				         chavSheet4 = new TextureManager("gfx/enemy4.png", R.xml.enemy4, activity, 1024, 1024);
		                 
	                }else if (Settings.level == 2){

	                	 chavSheet1 = new TextureManager("gfx/chav1.png", R.xml.chav1, activity, 1024, 1024);
		                 chavSheet2 = new TextureManager("gfx/chav2.png", R.xml.chav2, activity, 1024, 1024);
		                 chavSheet3 = new TextureManager("gfx/enemy3.png", R.xml.enemy3, activity, 1024, 1024);
				         chavSheet4 = new TextureManager("gfx/enemy4.png", R.xml.enemy4, activity, 1024, 1024);
				    	
	                }else if (Settings.level == 3){

			         	 chavSheet1 = new TextureManager("gfx/enemy3.png", R.xml.enemy3, activity, 1024, 1024); 
			             chavSheet2 = new TextureManager("gfx/enemy4.png", R.xml.enemy4, activity, 1024, 1024);
			             chavSheet3 = new TextureManager("gfx/enemy5.png", R.xml.enemy5, activity, 1024, 1024);
					     chavSheet4 = new TextureManager("gfx/enemy6.png", R.xml.enemy6, activity, 1024, 1024);
				    	
			         }
			    	 else if (Settings.level == 4){

			         	 chavSheet1 = new TextureManager("gfx/enemy3.png", R.xml.enemy3, activity, 1024, 1024); 
			             chavSheet2 = new TextureManager("gfx/enemy4.png", R.xml.enemy4, activity, 1024, 1024);
			             chavSheet3 = new TextureManager("gfx/enemy5.png", R.xml.enemy5, activity, 1024, 1024);
					     chavSheet4 = new TextureManager("gfx/enemy6.png", R.xml.enemy6, activity, 1024, 1024);
				    	
			         }
			         
			         else if (Settings.level == 5){

			        	chavSheet1 = new TextureManager("gfx/enemy7.png", R.xml.enemy7, activity, 1024, 1024); 
			 		 	chavSheet2 = new TextureManager("gfx/enemy8.png", R.xml.enemy8, activity, 1024, 1024); 
			 		 	chavSheet3 = new TextureManager("gfx/enemy9.png", R.xml.enemy9, activity, 1024, 1024);
			 		 	chavSheet4 = new TextureManager("gfx/enemy10.png", R.xml.enemy10, activity, 1024, 1024);
				    	
			         }
			         else if (Settings.level == 6){

			           	chavSheet1 = new TextureManager("gfx/enemy7.png", R.xml.enemy7, activity, 1024, 1024); 
				 		 chavSheet2 = new TextureManager("gfx/enemy8.png", R.xml.enemy8, activity, 1024, 1024); 
				 		 chavSheet3 = new TextureManager("gfx/enemy9.png", R.xml.enemy9, activity, 1024, 1024);
				 		 chavSheet4 = new TextureManager("gfx/enemy10.png", R.xml.enemy10, activity, 1024, 1024);

				 		 System.gc();
				    	
			         }

	                // Maps the weapon name to its sheet layout and to the stat counted per swing.
	                // An unknown name gets layout id 0 and leaves weaponTypeValue unset, which is
	                // why the stat savers check it for null.
	                final int weaponID;

	                if (weaponType.equals("stick")) {
	                	weaponID = R.xml.sticksheet;
	                	weaponTypeValue = StatsValues.Values.STICK;
	                }
	                else if (weaponType.equals("newspaper")) {weaponID = R.xml.newspapersheet;
                	weaponTypeValue = StatsValues.Values.PAPER;
	                }
	                else if (weaponType.equals("christmas")) {weaponID = R.xml.christmassheet;
	                weaponTypeValue = StatsValues.Values.TREE;
	                }
	                else if (weaponType.equals("pan")) {weaponID = R.xml.pansheet;
	                weaponTypeValue = StatsValues.Values.PAN;
	                }
	                else if (weaponType.equals("chicken")) {weaponID = R.xml.chickensheet;
	                weaponTypeValue = StatsValues.Values.CHICKEN;
	                }
	                else if (weaponType.equals("stop")) {weaponID = R.xml.stopsheet;
	                weaponTypeValue = StatsValues.Values.STOP;
	                }
	                else if (weaponType.equals("skateboard")) {weaponID = R.xml.skateboardsheet;
	                weaponTypeValue = StatsValues.Values.SKATEBOARD;
	                }
	                else if (weaponType.equals("bread")) {weaponID = R.xml.breadsheet;
	                weaponTypeValue = StatsValues.Values.BREAD;
	                }
	                else if (weaponType.equals("umbrella")) {weaponID = R.xml.umbrellasheet;
	                weaponTypeValue = StatsValues.Values.UMBRELLA;
	                }
	                else if (weaponType.equals("flySwat")) {weaponID = R.xml.flyswatsheet;
	                weaponTypeValue = StatsValues.Values.FLYSWAT;
	                }
	                else if (weaponType.equals("lightsaber")) {weaponID = R.xml.lightsabersheet;
	                weaponTypeValue = StatsValues.Values.SABER;
	                }
	                else if (weaponType.equals("hammer")) {weaponID = R.xml.hammersheet;
	                weaponTypeValue = StatsValues.Values.HAMMER;
	                }
	                else if (weaponType.equals("roller")) {weaponID = R.xml.rollersheet;
	                weaponTypeValue = StatsValues.Values.ROLLER;
	                }
	                else weaponID = 0;

	                // The file name is built from the weapon name, so pan loads gfx/panSheet.png.
	                currentWeaponSheet = new TextureManager("gfx/" + weaponType + "Sheet.png", weaponID, activity, 1024, 1024);

	                //load textures

	                mEngine.getTextureManager().loadTexture(heroSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(backgroundSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(backgroundSheet2.getTexture());
	                mEngine.getTextureManager().loadTexture(mainBackSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(weaponbar.getTexture());
	                mEngine.getTextureManager().loadTexture(heroSheet2.getTexture());
	                mEngine.getTextureManager().loadTexture(heroSheet3.getTexture());
	                mEngine.getTextureManager().loadTexture(chavSheet1.getTexture());
	                mEngine.getTextureManager().loadTexture(chavSheet2.getTexture());
	                mEngine.getTextureManager().loadTexture(chavSheet3.getTexture());
	                mEngine.getTextureManager().loadTexture(chavSheet4.getTexture());
	                mEngine.getTextureManager().loadTexture(currentWeaponSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(policeSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(policeSheet2.getTexture());
	                mEngine.getTextureManager().loadTexture(objectSheet.getTexture());
	                mEngine.getTextureManager().loadTexture(objectSheet2.getTexture());
	                mEngine.getTextureManager().loadTexture(objectSheet3.getTexture());
	                mEngine.getTextureManager().loadTexture(coinSheet.getTexture());

	                mEngine.getTextureManager().loadTexture(smoke.getTexture());

	                // A single black pixel, stretched in makeScene into the dimming overlay used
	                // while paused.
	                pixelAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
	                pixelTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pixelAtlas, ChavBusterAndroidActivity.this, "gfx/blackPixel.png", 0, 0);
	                mEngine.getTextureManager().loadTexture(pixelAtlas);

	                // Written last, after every texture is created and queued for loading, so
	                // onUpdate cannot build the scene early.
	                loadingPercentage = 100;
	                System.out.println("FINISHED LOAD");
    		
    			}
    		}

    		public void onComplete() {
    	
    		}
		};
		// Starts the background load. onLoadScene returns the scene with only the loading screen
		// attached while the load runs.
		new AsyncTaskLoader().execute(callback);
		scene.setOnAreaTouchListener(this);
        scene.setOnSceneTouchListener(this);
        
        addAds();
		adsThere = true;
		// A saved purchase flag removes the banner again right after it is queued. adsThere also
		// decides where makeScene puts the money bag.
		if(settings3.getBoolean("purchased", false)){
			removeAds();
			adsThere = false;
		}
    	return scene;
    	
    }
    
    ArrayList<AnimationManager> animationManagerArray = new ArrayList<AnimationManager>();
    
    boolean up = false;

    int heroPosition =0;

	/**
	 * Builds the playable scene on the update thread once loading is done. It works out weapon and
	 * item modifiers and adds the HUD, backgrounds, flags, animations, enemies, objects and copper
	 * on top of the loading screen. loadedScene is set near the start, so onUpdate never calls
	 * this twice in one load.
	 */
	public void makeScene(Scene scene){
		
		if (!Settings.story){
		finish();
		}
        
		failText = new ChangeableText(200, 200, failFont, "NO BONUS");
		finishText = new ChangeableText(0, 200, finishFont, "Distance:"+((int)distance)+ "meters", 30);
		finishText2 = new ChangeableText(0, 0, finishFont2, bonus + "%", 20);
				
		loadedScene = true;
		
		
        loadingPercentage = 100;
        
        
        // Cash bonus rules. Skateboard on levels 1-4 or bread on levels 5-6 gives 20 on enemy
        // hits; roller gives 5 on both enemies and objects; hammer gives 20 on objects only.
        // Roller and hammer are checked afterwards and override the first result.
        if(Settings.level != 6 && Settings.level != 5 && Settings.weaponType.equals("skateboard")){
        	cashMod = 20;
		}
        else if((Settings.level == 6 || Settings.level == 5) && Settings.weaponType.equals("bread")){
        	cashMod = 20;
    	}else{
        	cashMod = 0;
    	}

        if(Settings.weaponType.equals("roller")){
        	cashMod = 5;
            cashMod2 = 5;
        }
        
        if(Settings.weaponType.equals("hammer")){
        	cashMod = 0;
            cashMod2 = 20;
        }
        
        if (Settings.weaponType.equals("flySwat")){
            recoveryModifier = 1;
        }else{
            recoveryModifier = 0;
        }


        if (Settings.weaponType.equals("stick")){
            staminaModifier = 1;
        }
        else{
            staminaModifier = 0;
        }


        if (Settings.weaponType.equals("umbrella")){
            strengthModifier = 1;
        }
        else{
            strengthModifier = 0;
        }


        // Pan is checked after the umbrella and stick rules, so it always ends with strength 2 and
        // stamina -1.
        if (Settings.weaponType.equals("pan")){
            strengthModifier = 2;
            staminaModifier = -1;
        }

        if (Settings.weaponType.equals("lightsaber")){
            saberModifier = 2;
        }
        else{
            saberModifier = 1;
        }

		// Milliseconds needed to fill the bar: each strength level removes 225 ms from 2000.
		// Strength 2 with the umbrella gives 2000 - 225 × 3 = 1325 ms.
		Settings.strengthTime = 2000 - (225*(Settings.strengthAmount + strengthModifier));

		// Math.round(6.5) rounds half up to 7, so the cap is 2 × 7 × 40/24 + 8/3 = 26, and the
		// next line raises it by 10% to 28.6.
		totalSpeed = ((2 * (Math.round(Math.pow(6, 2)/8 + 2))) * (40f/24f)) + (8f/3f);
		totalSpeed *= 1.1f;
		
		touchQueued = false;
		
    	
    	   // Region name of the level-specific strip drawn as background3.
    	   if(Settings.level == 1){
	           backType = "poor_level_day";
	       }else if(Settings.level == 2){
	           backType = "poor_level_night";
	       }else if(Settings.level == 3){
	           backType = "background3";
	       }else if(Settings.level == 4){
	           backType = "background33";
	       }else if(Settings.level == 5){
	           backType = "wealth_level_day";
	       }else{
	           backType = "wealth_level_night";
	       }
    	   
    	   allowTouch = false;

	        endlessCash = 200;
	        
	        // Foot massage and secret recipe are used up at the start of a run. Each use lowers
	        // the stored amount by one and counts a stat. The secret recipe only sets
	        // Settings.secretModifier in this class.
	        if(Settings.footAmount > 0){
            StatsValues.Values.FOOTMASSAGE.increase();
	            Settings.footAmount --;
            footModifier = 1.5f;
            }else{
            footModifier = 1;
            }

            if(Settings.secretAmount > 0){
                StatsValues.Values.SECRETRECIPE.increase();
            Settings.secretAmount --;
            Settings.secretModifier = 1;
        }else{
            Settings.secretModifier = 0;
            }
        
        // Clears the smashed marks for all eight object slots so the new run can pay out for each
        // of them again.
        for(int i = 0; i < 8; i++){
    		objectSmashed[i] = false;
        }
        
        	
        musicType = 0;
        musicStopped = false;
        
                 		
		// Starts the level music. onPause and onStop pause it, and onResume resumes it.
		Sound.playMusic(musicType);

        // Scales the 800-wide design to the screen: width × 12.5 / 10000. With this value
        // percentage2(x) returns x, while percentage(y) returns y × (height / width) × 800 / 480.
        // For example, on a 1280×720 screen that is 0.9375 × y.
        sceneScale = ((float)CAMERA_WIDTH/(float)100) * 12.5f/100;

        Settings.sceneScale = sceneScale;

        float floor = (float) CAMERA_HEIGHT * (1-sceneScale);
		
		// The money bag sits near the bottom left and is centred on its x. Without a banner it
		// moves up by percentage(50).
		moneyHolder = new Sprite(percentage2(180), percentage(80), heroSheet3.getTextureRegion("moneyBag"));

		if (adsThere){
			moneyHolder.setPosition(moneyHolder.getX() - moneyHolder.getWidth()/2, moneyHolder.getY());
		}
		else{
			moneyHolder.setPosition(moneyHolder.getX() - moneyHolder.getWidth()/2, moneyHolder.getY() - percentage(50));
		}

	        // Charge-bar frame and fill use regions named after the weapon, such as pan and
	        // panborder. The fill is a child of the frame, so the per-weapon offsets below are in
	        // frame coordinates.
	        progressBar = new Sprite(percentage2(720), percentage(90), weaponbar.getTextureRegion(weaponType+"border"));
	        progressBar.setScale(1f);
	        
	        progressFill = new Sprite(4, 4, weaponbar.getTextureRegion(weaponType));
        
        if (weaponType.equals("christmas"))
        	progressBar.setPosition(percentage2(700), percentage(90));
        	
        if (weaponType.equals("hammer"))
        progressBar.setPosition(percentage2(690), percentage(90));
        
        
	        if (weaponType.equals("newspaper"))
	        progressFill.setPosition(18, 3);
	        else if (weaponType.equals("chicken"))
	        progressFill.setPosition(1, 0);
	        else if (weaponType.equals("roller"))
	        progressFill.setPosition(1, 1);
	        else if (weaponType.equals("stop") || 
	        		   weaponType.equals("christmas"))
	        progressFill.setPosition(4, 1);
	        else if (weaponType.equals("pan"))
	        progressFill.setPosition(2, 2);
	        else if (weaponType.equals("lightsaber"))
		        progressFill.setPosition(1, 5);
	 
	        // Scaling is anchored at the fill's bottom-left. The frame is turned 180 degrees
	        // below, so growing the fill's height from its local top edge shows on screen as a bar
	        // rising from the bottom.
	        progressFill.setScaleCenter(0, progressFill.getHeight());
	        progressFill.setScale(1);
	        progressOriginal = progressFill.getHeight();

        progressBar.setRotation(180);

        maxLength = (int) progressFill.getHeight()-1;

        Sprite mainBackSprite;

    	// Main backdrop region by day or night: background0 on odd levels, background30 on the
    	// others.
    	if(Settings.level == 1 || Settings.level == 3 || Settings.level == 5){
    		mainBackSprite = new Sprite(0,0, mainBackSheet.getTextureRegion("background0"));
    	}
    	else{
    		mainBackSprite = new Sprite(0,0, mainBackSheet.getTextureRegion("background30"));
    	}

        mainBackSprite.setScaleCenter(0, 0);
        mainBackSprite.setScaleY(1);

        System.out.println("CAMERA HEIGHT " + CAMERA_HEIGHT);


        scene.attachChild(mainBackSprite);

		// Dimming overlay for pause: the black pixel stretched to 1000 × 1000 at 30% opacity, and
		// attached only while paused.
		pixelBack = new Sprite(0,0,pixelTexture);
		pixelBack.setSize(1000, 1000);
		pixelBack.setAlpha(.3f);
		
		pause = new PressButton(percentage2(710), percentage(10), heroSheet3.getTextureRegion("pause")) {
			@Override
			 public void onClick() {
				pauseScene();
			 }
		};

		scene.attachChild(pause);
		scene.registerTouchArea(pause);

		// The play button is attached only by pauseScene. It is drawn at twice its size and
		// centred on its position.
		unpause = new PressButton(percentage2(400), percentage(240), heroSheet3.getTextureRegion("play")) {
			@Override
			 public void onClick() {
				unpauseScene();
			 }
		};

		unpause.setScale(2);
		unpause.setPosition(unpause.getX()-unpause.getWidth()/2, unpause.getY()-unpause.getHeight()/2);


		// onUpdate addresses these animations by their order here, pairing each hero strip with a
		// weapon strip. The pairs are 0 walk with 18, 1 super with 19, 2 attack with 17, 3 and 4
		// hurt walk, 5 and 6 hurt, 7 and 8 rest, 9 and 10 sit down, 11 and 12 sit up, 13 and 14
		// recover, and 15 crazy walk with 16 smoke.
		walkingGran = aniMan.addAnimation(heroSheet, 22, "heroWalk00", 1, percentage2(-185), percentage(528), 5, true, -1);
		superAttackGran = aniMan.addAnimation(heroSheet, 22,"heroSuperAttack00", 1,percentage2(-185), percentage(528), 5, false,-1);
		attackGran = aniMan.addAnimation(heroSheet2, 11,"heroAttack00",1, percentage2(-185), percentage(528), 5, false,-1);
		hurtWalkingweapon = aniMan.addAnimation(currentWeaponSheet, 25, weaponType+"HurtWalk00", 1,	percentage2(-185), percentage(528), 5, true, -1);
		hurtWalkingGran = aniMan.addAnimation(heroSheet2,25, "heroHurtWalk00", 1,	percentage2(-185), percentage(528), 5, true, -1);
		hurtWeapon = aniMan.addAnimation(currentWeaponSheet, 14, weaponType+"Hurt00", 1, percentage2(-185), percentage(528), 5, false, -1);
		hurtGran = aniMan.addAnimation(heroSheet2,14, "heroHurt00", 1, percentage2(-185), percentage(528), 5, false, -1);
		restWeapon = aniMan.addAnimation(currentWeaponSheet,8, weaponType+"Rest00", 1, percentage2(-185), percentage(528), 30, true, -1);
		reallyHurtGran = aniMan.addAnimation(heroSheet3,8, "heroRest00", 1, percentage2(-185), percentage(528), 30, true, -1);
		sitDownWeapon = aniMan.addAnimation(currentWeaponSheet,10, weaponType+"Sit00", 1, percentage2(-185), percentage(528), 5, false, -1);
		sitDownGran = aniMan.addAnimation(heroSheet3,10, "heroSit00", 1, percentage2(-185), percentage(528), 5, false, -1);
		sitUpWeapon = aniMan.addAnimation(currentWeaponSheet,7, weaponType+"SitUp00", 1, percentage2(-185), percentage(528), 15, false, -1);
		sitUpGran = aniMan.addAnimation(heroSheet3,7, "heroSitUp00", 1, percentage2(-185), percentage(528), 5, false, -1);
		recoverGran = aniMan.addAnimation(heroSheet3,5, "heroRecover00", 1, percentage2(-185), percentage(528), 5, false, -1);
        
        // These weapons share the hero's anchor point for their recover, attack, walk and super
        // strips; the other weapons use their own offsets.
        if(Settings.weaponType.equals("christmas") || Settings.weaponType.equals("pan") || Settings.weaponType.equals("chicken") || Settings.weaponType.equals("stop") || Settings.weaponType.equals("hammer") || Settings.weaponType.equals("roller")){
			recoverWeapon = aniMan.addAnimation(currentWeaponSheet,5, weaponType+"Recover00", 1,	percentage2(-185), percentage(528), 5, false,-1);
			crazyGran = aniMan.addAnimation(heroSheet,24, "heroCrazyWalk00", 1, percentage2(-185),	percentage(528), 5, true, -1);
			smokeGran = aniMan.addAnimation(heroSheet3, 28,"smokeAnimation200" ,1, percentage2(30), percentage(518), 5, false, -1);
			weaponHit = aniMan.addAnimation(currentWeaponSheet,11, weaponType+"00", 1, percentage2(-185), percentage(525), 5, false, -1);
			weaponWalk = aniMan.addAnimation(currentWeaponSheet,22, weaponType+"Walk00", 1, percentage2(-185), percentage(525), 5, true, -1);
			weaponSuperHit = aniMan.addAnimation(currentWeaponSheet,22, weaponType+"Super00", 1, percentage2(-185), percentage(525), 5, false, -1);
		}
        else{
			recoverWeapon = aniMan.addAnimation(currentWeaponSheet,5, weaponType+"Recover00", 1, percentage2(47), percentage(528), 5, false, -1);
			crazyGran = aniMan.addAnimation(heroSheet,24, "heroCrazyWalk00", 1, percentage2(-185),	percentage(528), 5, true, -1);
			smokeGran = aniMan.addAnimation(heroSheet3, 28,"smokeAnimation200" ,1, percentage2(30), percentage(518), 5, false, -1);
			weaponHit = aniMan.addAnimation(currentWeaponSheet,11, weaponType+"00", 1, percentage2(10), percentage(525), 5, false, -1);
			weaponWalk = aniMan.addAnimation(currentWeaponSheet,22, weaponType+"Walk00", 1, percentage2(68), percentage(536), 5, true, -1);
			weaponSuperHit = aniMan.addAnimation(currentWeaponSheet,22, weaponType+"Super00", 1, percentage2(11), percentage(519), 5, false, -1);
		}
        
        // With the roller, every hero strip is drawn at 20% opacity while the weapon strips stay
        // fully visible.
        if(Settings.weaponType.equals("roller")){
        walkingGran.setAlpha(.2f);
        superAttackGran.setAlpha(.2f);
        attackGran.setAlpha(.2f);
        hurtGran.setAlpha(.2f);
        reallyHurtGran.setAlpha(.2f);
        sitDownGran.setAlpha(.2f);
        sitUpGran.setAlpha(.2f);
        recoverGran.setAlpha(.2f);
        smokeGran.setAlpha(.2f);
        crazyGran.setAlpha(.2f);
        hurtWalkingGran.setAlpha(.2f);
        }
        
		
        // Four background layers from back.addBackground, each with its own height and factor.
        // background4 is also the layer the earthquake shakes. On levels 5 and 6 the level strip
        // sits at 250 instead of 230.
        background = back.addBackground(this, scene, backgroundSheet,		"background1", 	0, (int) percentage(271),  .6f, 3);
		background2 = back.addBackground(this, scene, backgroundSheet,	"background2",	0, (int) percentage(107),  .5f, 2);
		
        if(Settings.level==5||Settings.level==6){
        background3 = back.addBackground(this, scene, backgroundSheet2, backType,	0, (int) percentage(250),  .6f, 2);
        }else{
        background3 = back.addBackground(this, scene, backgroundSheet2, backType,	0, (int) percentage(230),  .6f, 2);
        }
        background4 = back.addBackground(this, scene, backgroundSheet,		"background4", 	0, (int) percentage(428),  1, 2);

		scene.attachChild(background);
		scene.attachChild(background2);
		scene.attachChild(background3);
		scene.attachChild(background4);
		
		// Small HUD flags: littleFlag is shown when the next flag is the goal, and littleFlag2
		// when it is a checkpoint.
		littleFlag = new Sprite(percentage2(720), percentage(380), heroSheet.getTextureRegion("flag"));
		littleFlag.setScaleCenter(littleFlag.getWidth()/2, littleFlag.getHeight()/2);
		littleFlag.setScale(.3f);

		littleFlag2 = new Sprite(percentage2(720), percentage(380), heroSheet.getTextureRegion("flag2"));
		littleFlag2.setScaleCenter(littleFlag2.getWidth()/2, littleFlag2.getHeight()/2);
		littleFlag2.setScale(.3f);
		
		
		// In story mode flag starts at x 8000 and flag2 at 8030, matching the lap length used by
		// onUpdate. Otherwise both go to the saved flagDistance + 1100.
		flag = new Sprite(0,0, heroSheet.getTextureRegion("flag"));
		if(!Settings.story) {
			flag.setPosition(flagDistance+1100, percentage(330));
		}
		else{
			flag.setPosition(8000,percentage(310));
		}

		scene.attachChild(flag);
		
		
		checkFlag = new Sprite(0,0, heroSheet.getTextureRegion("flag2"));
		if(!Settings.story) {
			checkFlag.setPosition(flagDistance+1100, percentage(330));
		}
		else{
			checkFlag.setPosition(8000,percentage(310));
		}

		scene.attachChild(checkFlag);
		
		// Starting choice between the goal flag and the checkpoint flag. It is overridden further
		// down, where the choice is made from the gate counts.
		if(!Settings.story){
			checkFlag.setVisible(false);
		}
		else{
			flag.setVisible(false);
		}
		
		granText = new Text(63, percentage(30), granFont, "GRANNY TIME");
		fire = new Fire();
        // Fire particles start stopped and run only while a full bar is held.
        fire.addFire(scene, heroSheet, 724, 144);
        fire.stopParticle();
        
		scene.attachChild(progressBar);
		progressBar.attachChild(progressFill);
		scene.attachChild(granText);
		scene.attachChild(moneyHolder);

		// The game clock is added only outside story mode, where onUpdate turns and moves it.
		if(!Settings.story){
			gameTime.addSprites(heroSheet3, scene, percentage2(400), percentage(95));
		}
		
        
        
        cashFontTexture = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        cashFont = FontFactory.createFromAsset(cashFontTexture, this, "fonts/ChavBuster3.ttf", 24, true, Color.WHITE);
        mEngine.getFontManager().loadFont(cashFont);
        mEngine.getTextureManager().loadTexture(cashFontTexture);
        cashFont.prepareLetters("/.:1234567890$".toCharArray());

        score.attachMoney( cashFont , cashFont2,
          moneyHolder, 69696969);

		// Three coin emitters, one per ent holder, at indexes 0-2.
		money.addMoney(ent[0], coinSheet, 0, percentage(560));
		money.addMoney(ent[1], coinSheet, 1, percentage(560));
		money.addMoney(ent[2], coinSheet, 2, percentage(560));
		scene.attachChild(ent[0]);
		scene.attachChild(ent[1]);
		scene.attachChild(ent[2]);

		// Eight object slots, 0-7, matching objectSmashed and the sound chosen when each slot is
		// hit.
		objects.addObject(scene, objectSheet,   0, "bench",  12);
		objects.addObject(scene, objectSheet,   1, "box",    15);
		objects.addObject(scene, objectSheet,   2, "bin",    13);
		objects.addObject(scene, objectSheet,   3, "dumpster",       15);
		objects.addObject(scene, objectSheet3,  4, "trolley",    13);
		objects.addObject(scene, objectSheet3,  5, "setee",        15);
		objects.addObject(scene, objectSheet3,  6, "hydrant",        21);
		objects.addObject(scene, objectSheet2,  7, "phone",          13);
		objects.setObjectAnimationManager(this);		

		copper.addCopper(scene, policeSheet, policeSheet2, this);
		
		enemy.setSpeed();
		objects.setSpeed();
		back.setSpeed();
		copper.setSpeed();
		
    	// Each level pair uses four enemy types (0-3, 2-5 or 6-9), always stored in slots 0-3.
    	// That is why the spawn and hit loops only look at slots 0-3.
    	if(Settings.level == 1 || Settings.level == 2){
    	for (int i = 0 ; i < 4; i++) {
            enemy.addEnemy(scene, chavSheet1, chavSheet2, chavSheet3, chavSheet4, smoke, i, i);
        }
    	}else if(Settings.level == 3 || Settings.level == 4){
    	for (int i = 2 ; i < 6; i++) {
            enemy.addEnemy(scene, chavSheet1, chavSheet2, chavSheet3, chavSheet4, smoke, i, i-2);
        }
    	}
        else{
    	for (int i = 6 ; i < 10; i++) {
            enemy.addEnemy(scene, chavSheet1, chavSheet2, chavSheet3, chavSheet4, smoke,i, i-6);
        }
    	}
    	
    	enemy.addEnemyAnimationManager(this);
        
        scene.attachChild(restWeapon);
        scene.attachChild(sitDownWeapon);
        scene.attachChild(sitUpWeapon);
        scene.attachChild(hurtWalkingweapon);
        scene.attachChild(hurtWeapon);

		scene.attachChild(walkingGran);
		scene.attachChild(superAttackGran);
		scene.attachChild(attackGran);
		scene.attachChild(hurtWalkingGran);
		scene.attachChild(hurtGran);
		scene.attachChild(reallyHurtGran);
		scene.attachChild(recoverGran);
		scene.attachChild(sitUpGran);
		scene.attachChild(sitDownGran);	
		scene.attachChild(crazyGran);
		scene.attachChild(smokeGran);
		
		
        scene.attachChild(weaponHit);
        scene.attachChild(weaponWalk);
        scene.attachChild(weaponSuperHit);
        scene.attachChild(recoverWeapon);

        // First enemy spawn comes 1500 ms after the scene is built and the first object 2000 ms
        // after, with the same periods repeating in onUpdate.
        chavTimer = 1500;
        chavStart = System.currentTimeMillis();


        objectTimer = 2000;
        objectStart = System.currentTimeMillis();


        scene.setScale(sceneScale
        		);
  
		// aniMan is stepped each frame through animationManagerArray in onUpdate.
		addAnimationManager(aniMan);
    	
	    
	    
    	if(story || (!story)){
        
    		// With pills, a missed swing costs a pill instead of hurting the hero. The count is
    		// drawn as two texts, a black one offset by 2 pixels under the coloured one.
    		if (Settings.pillAmount > 0) {
            Settings.pillActive = true;
            
            pill = new Sprite(20,150, heroSheet.getTextureRegion("pill"));
            scene.attachChild(pill);
	        pillText2 = new ChangeableText(8, 2, pillFont2, "X"+ Settings.pillAmount, 4);
	        pill.attachChild(pillText2);
	        pillText = new ChangeableText(10, 0, pillFont, "X"+ Settings.pillAmount, 4);
	        pill.attachChild(pillText);
	        
            
        	}
        
        // shoeActive is cleared for every run and set only if a horseshoe is left, which is then
        // used up.
        Settings.shoeActive = false;
        if(Settings.shoeAmount > 0){
        	StatsValues.Values.HORSESHOE.increase();
        	Settings.shoeActive = true;
            Settings.shoeAmount --;
            
            shoe = new Sprite(120,150, heroSheet.getTextureRegion("horseshoe"));
            scene.attachChild(shoe);
            
	        }
        
        // Hooch is used up at the start of the run; its modifier feeds the recomputed charge time
        // below.
        if(Settings.hoochAmount > 0){
        	StatsValues.Values.HOOCH.increase();
        	hoochPower = 1.5f;
        	Settings.hoochActive = true;
            Settings.hoochAmount --;
            
            
            hooch = new Sprite(70,150, heroSheet.getTextureRegion("bottle"));
            scene.attachChild(hooch);
            
            hoochDone = false;
            hoochModifier = 1;
	        }
        
        // Recomputes the fill time with the hooch's modifier on top of the weapon's.
        Settings.strengthTime = 2000 - (225*(Settings.strengthAmount + strengthModifier + hoochModifier));
	    
    	}

		endlessUpdate = System.currentTimeMillis();
		gameStartTime = System.currentTimeMillis();
        
        // The foot sprite exists only when a massage was used; onUpdate hides it when the gate
        // pass is spent.
        if(footModifier == 1.5f){
            foot = new Sprite(170,150, heroSheet.getTextureRegion("foot_small"));
            scene.attachChild(foot);
        }

        if(Settings.secretModifier == 1){
        	secret = new Sprite(220,150, heroSheet.getTextureRegion("secret_small"));
        	scene.attachChild(secret);
        }
        
        // setJailText refreshes these labels and hides the card once none are left.
        if(Settings.goojfcAmount > 0) {
        	jail = new Sprite(270,150, heroSheet.getTextureRegion("goojfc_small"));
        	scene.attachChild(jail);
        	
        	jailText2 = new ChangeableText(8, 2, jailFont2, "X"+ Settings.goojfcAmount, 4);
	        jail.attachChild(jailText2);
	        jailText = new ChangeableText(10, 0, jailFont, "X"+ Settings.goojfcAmount, 4);
	        jail.attachChild(jailText);
	        
        }
                
        flag2 = new Sprite(0,0, heroSheet.getTextureRegion("flag"));
		if(!Settings.story) {
			flag2.setPosition(flagDistance+1100, percentage(330));
		}
		else{
			flag2.setPosition(8030, percentage(330));
		}

		scene.attachChild(flag2);
		
		checkFlag2 = new Sprite(0,0, heroSheet.getTextureRegion("flag2"));
		
		if(!Settings.story) {
			checkFlag2.setPosition(flagDistance+1100, percentage(330));
		}
		else{
			checkFlag2.setPosition(8030, percentage(330));
		}

		scene.attachChild(checkFlag2);
		
		if(!Settings.story){
			checkFlag2.setVisible(false);
		}
		else{
			flag2.setVisible(false);
		}

		scene.attachChild(finishText);
		// In story mode finishText is parked off screen, and the distance label shows (floorMove +
		// 7800) / 400 metres to the gate, which is 19 at the start of a lap.
		if(Settings.story){
			finishText.setPosition(-400f, finishText.getY());
			distanceText = new ChangeableText(percentage2(450), percentage(420), distanceFont, "Distance to flag: " +(int)((floorMove + 7800)/400f)+" m\nAmount needed: $"+(score.getGoal()-score.getAmount())  , 60);

			scene.attachChild(distanceText); 
		    scene.attachChild(littleFlag);
			scene.attachChild(littleFlag2); 
			
		}
		
		// The goal flags show when this run's gate count equals the saved best, and the checkpoint
		// flags otherwise. onUpdate repeats this choice at each lap wrap.
		if(checkPoints == maxCheckPoints){
			flag2.setVisible(true);
			flag.setVisible(true);
			
			checkFlag.setVisible(false);
			checkFlag2.setVisible(false);
	
			littleFlag.setVisible(true);
			littleFlag2.setVisible(false);
			
		}else{

			flag2.setVisible(false);
			flag.setVisible(false);
			
			
			checkFlag.setVisible(true);
			checkFlag2.setVisible(true);
	
			littleFlag2.setVisible(true);
			littleFlag.setVisible(false);
		}
        
        // The first gate needs 500 more than the money already held; the stamina level is passed
        // along with it.
        score.setGoal(score.getAmount() + 500, ((staminaModifier)+Settings.staminaAmount));
        
    	
    	
	    fingerPress = new Sprite(0, percentage(150), heroSheet.getTextureRegion("tutorial-hd"));
		fingerPress.setScaleCenter(0, fingerPress.getHeight()/2);
		scene.attachChild(fingerPress);	    
		fingerPress.setVisible(false);
	    
	    // Only the first run ever shows the hint, because the preference is cleared and committed
	    // straight away.
	    if(settings3.getBoolean("tutorial", true)){
	    	
	    	
	    	editor.putBoolean("tutorial", false);
	    	editor.commit();
	    	
			pressPossible = true;
			fingerPress.setVisible(true);
		}
    	
    }
    
    
    @Override
    public void onLoadComplete(){
    	
    }
    

    /**
     * Releases every sheet inside one try block, so any failure skips all the sheets after it. It
     * then resets the animation managers and detaches the scene. All errors are swallowed so
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy(){

    	try{
    		mEngine.getTextureManager().unloadTexture(backgroundSheet.getTexture());
    	 	backgroundSheet.release();
    	 	
    		mEngine.getTextureManager().unloadTexture(backgroundSheet2.getTexture());
    	 	backgroundSheet2.release();
    	 	
    		mEngine.getTextureManager().unloadTexture(heroSheet.getTexture());
       		heroSheet.release();	
    		
    		mEngine.getTextureManager().unloadTexture(mainBackSheet.getTexture());
       		mainBackSheet.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(heroSheet2.getTexture());
       		heroSheet2.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(heroSheet3.getTexture());
       		heroSheet3.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(chavSheet1.getTexture());
       		chavSheet1.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(chavSheet2.getTexture());
       		chavSheet2.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(chavSheet3.getTexture());
       		chavSheet3.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(chavSheet4.getTexture());
       		chavSheet4.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(currentWeaponSheet.getTexture());
       		currentWeaponSheet.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(policeSheet.getTexture());
       		policeSheet.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(policeSheet2.getTexture());
       		policeSheet2.release();
       		
    		mEngine.getTextureManager().unloadTexture(objectSheet.getTexture());
       		objectSheet.release();
       	 	
    		mEngine.getTextureManager().unloadTexture(objectSheet2.getTexture());
       		objectSheet2.release();

       		mEngine.getTextureManager().unloadTexture(objectSheet3.getTexture());
       		objectSheet3.release();
            
       		mEngine.getTextureManager().unloadTexture(coinSheet.getTexture());
       		coinSheet.release();
       		
       		mEngine.getTextureManager().unloadTexture(smoke.getTexture());
       		smoke.release();

       		mEngine.getTextureManager().unloadTexture(weaponbar.getTexture());
       		weaponbar.release();
       		
       		mEngine.getTextureManager().unloadTexture(loadingSheet.getTexture());
       		loadingSheet.release();
       		
       		 	
      	}catch (Throwable e) {}
    	
    	 	
       	try{
		    aniMan.reset();
		    for (int i = 0; i < animationManagerArray.size(); i++) {
			    animationManagerArray.get(i).reset();
		    }
		   
		    animationManagerArray = null;
       	}
    	catch (Exception e){
    		
    	}
    	
    	try{
    	    if (scene != null){
			    scene.detachChildren();
			    scene = null;
		    }
    	}
		catch (Exception e){
			
		}
    	super.onDestroy();
    }
    
    @Override
    public void onStart() {
    super.onStart();
    }
    
    /**
     * Pauses the music and saves every stat on a background thread when the activity leaves the
     * screen.
     */
    @Override
    public void onStop(){

    	super.onStop();
    	
        Sound.pauseMusic(0);

		
        IAsyncCallback callback = new IAsyncCallback(){

            // Runs on a background thread.
            public void workToDo() {
                // countDistance runs first, so DISTANCEWALKED includes the metres walked since the
                // last save.
                countDistance();
		                    StatsValues.Values.DISTANCEWALKED.save(settings3, editor);
        		        	StatsValues.Values.COINSEARNED.save(settings3, editor);
        		        	StatsValues.Values.JAILCARD.save(settings3, editor);
        		        	StatsValues.Values.HORSESHOE.save(settings3, editor);
        		        	StatsValues.Values.FOOTMASSAGE.save(settings3, editor);
        		        	StatsValues.Values.SECRETRECIPE.save(settings3, editor);
        		        	StatsValues.Values.HOOCH.save(settings3, editor);
        		        	StatsValues.Values.ATTACKS.save(settings3, editor);
        		        	StatsValues.Values.SUPERATTACKS.save(settings3, editor);
        		        	StatsValues.Values.COMMONERS.save(settings3, editor);
        		        	StatsValues.Values.ARISTOCRATS.save(settings3, editor);
        		        	StatsValues.Values.PILLS.save(settings3, editor);
        		        	StatsValues.Values.HEADACHES.save(settings3, editor);
        		        	StatsValues.Values.WHEELCHAIRS.save(settings3, editor);
        		        	StatsValues.Values.OBJECTS.save(settings3, editor);
        		        	StatsValues.Values.ARRESTED.save(settings3, editor);
        		        	if (weaponTypeValue != null) weaponTypeValue.save(settings3, editor);
	            }
	            
        		public void onComplete() {
        	
        		}
		};
		new AsyncTaskLoader().execute(callback);
		
		musicStopped = true;
    	
    }
    
    /**
     * Resumes the music and reports a screen view when the activity returns.
     */
    @Override
    public void onResume() {
    	
    	if (!Settings.story){
    		finish();
    	}
		super.onResume();
		
        Sound.resumeMusic(0);
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		analytics.sendScreenView("LevelSelectScreenResume");
        
    }
    
    
    /**
     * onPause and onStop each schedule this save, so one exit can run two saves at once.
     * countDistance is synchronized and adds only new metres, so the distance is not counted
     * twice.
     */
    @Override
	public void onPause(){
		
	    super.onPause();
        Sound.pauseMusic(0);
		
        IAsyncCallback callback = new IAsyncCallback(){
        	
        	// Same save job as in onStop.
        	public void workToDo() {
	        	countDistance();
            	StatsValues.Values.DISTANCEWALKED.save(settings3, editor);
            	StatsValues.Values.COINSEARNED.save(settings3, editor);
            	StatsValues.Values.JAILCARD.save(settings3, editor);
            	StatsValues.Values.HORSESHOE.save(settings3, editor);
            	StatsValues.Values.FOOTMASSAGE.save(settings3, editor);
            	StatsValues.Values.SECRETRECIPE.save(settings3, editor);
            	StatsValues.Values.HOOCH.save(settings3, editor);
            	StatsValues.Values.ATTACKS.save(settings3, editor);
            	StatsValues.Values.SUPERATTACKS.save(settings3, editor);
            	StatsValues.Values.COMMONERS.save(settings3, editor);
            	StatsValues.Values.ARISTOCRATS.save(settings3, editor);
            	StatsValues.Values.HEADACHES.save(settings3, editor);
            	StatsValues.Values.PILLS.save(settings3, editor);
            	StatsValues.Values.WHEELCHAIRS.save(settings3, editor);
            	StatsValues.Values.OBJECTS.save(settings3, editor);
            	StatsValues.Values.ARRESTED.save(settings3, editor);
            	if (weaponTypeValue != null) weaponTypeValue.save(settings3, editor);
            }
            
        	public void onComplete() {
        		
        	}
		};
		new AsyncTaskLoader().execute(callback);
    	
	}

    /**
     * True while an interstitial is on screen: set when it is shown and cleared by the ad listener
     * when it closes.
     */
    private boolean showingInterstitial = false;

    private boolean shownInterstital = false;
	
	/**
	 * Metres walked this run. Each frame adds the background speed / 400; at the cap speed 28.6
	 * that is about 0.07, or roughly 2.1 m per second at 30 fps. distanceCounted is the part
	 * already added to the stat.
	 */
	float distance;
	int distanceCounted;

	// Adds to DISTANCEWALKED the metres walked since the last save, so each is counted once.
	synchronized void countDistance() {
		// Truncating lets fractions carry over. With distance 12.7 and nothing counted it adds 12;
		// a later call at 15.2 adds 3.
		int walked = (int)distance;
		StatsValues.Values.DISTANCEWALKED.increase(walked - distanceCounted);
		distanceCounted = walked;
	}

	/**
	 * Spawn timers: an enemy or the copper may spawn every chavTimer ms from chavStart, and an
	 * object every objectTimer ms from objectStart.
	 */
	long chavTimer;
	long chavStart;
	/**
	 * Slot of the enemy being hit, or 10 for the copper.
	 */
	int enemyHitType;
	/**
	 * normalHit, superHit, objectHit and superObjectHit mark a hit waiting for its animation.
	 * While any of them is set, charging and new swings are blocked.
	 */
	boolean firstHit;
	boolean normalHit;
	boolean jacket;
	long crazyTimer;
	long hurtTimer;
	boolean objectHit;
	boolean superHit;
	int objectHitType;
	boolean superObjectHit;
	long objectTimer;
	long objectStart;
	boolean particlesSpawned;
	/**
	 * These flags track where the hero is in the hurt, pill, sit and arrest sequences. attacked
	 * stays false while a released swing waits to be resolved.
	 */
	boolean hurt;
	boolean pilled;
	boolean superPilled = false;
	boolean attacked = true;
	boolean recover;
	boolean sitting;
	boolean sittingUp;
	boolean smoked;
	
	boolean success;
	
	/**
	 * Per-frame driver on the update thread. Until loading ends it only polls, and the first frame
	 * after loading builds the scene. Later frames move the world, spawn, resolve swings, step the
	 * hero's animation states and then update the charge bar, in that order.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {

        if (!Settings.story){
            finish();
        }

		
		if(copHit){
			
			copHit = false;
			finishLevel();
		}
        percentage++;
			
		if(loadingPercentage >= 100 || loadedScene){					
	
			// Runs on the update thread, where the engine's entities can be created.
			if(!loadedScene){
				
				makeScene(scene);
			}

			else{

					if (!doneIt){
							if(!Settings.story){
								distance += back.getSpeed()/(400f);	
								finishText.setText("GATES PASSED: " + checkPoints);
							}
							else{

								distance += back.getSpeed()/(400f);

								// Amount needed is never shown below 0: once the goal is met the
								// label reads $0.
								if (score.getGoal() - score.getAmount() > 0){
									distanceText.setText("Distance to flag: " +(int)((floorMove + 7800)/400f)+" m\nAmount needed: $"+(score.getGoal()-score.getAmount()));
								}
								else{
									distanceText.setText("Distance to flag: " +(int)((floorMove + 7800)/400f)+" m\nAmount needed: $"+0);
								}

							}

							
						}

						// An enemy that goes past x -1000 while still alive counts as missed once,
						// because its alive flag is cleared before chavMissed runs.
						for (int i = 0; i < enemy.enemyList.length; i++){
							if ((enemy.enemyList[i] != null) && (enemy.enemyAliveList[i] != null)){
								if ((enemy.enemyList[i].getX() < -1000) && (enemy.enemyAliveList[i])){
									enemy.enemyAliveList[i] = false;
									chavMissed();
								}
							}
						}
		
						// Both ramps stop once enemy speed reaches totalSpeed; story mode uses the
						// increaseSpeed2 variants.
						if (!Settings.story){
							if (enemy.getSpeed() < totalSpeed) {

								enemy.increaseSpeed();
								objects.increaseSpeed();
								back.increaseSpeed();
								copper.increaseSpeed();
							}
						}


						if(Settings.story){
							if (enemy.getSpeed() < totalSpeed) {

								enemy.increaseSpeed2();
								objects.increaseSpeed2();
								back.increaseSpeed2();
								copper.increaseSpeed2();
							}
							else{
								System.out.println("MAX SPEED");
							}
						}
					
					// hoochStart is stamped on the first playable frame only.
					if(!hoochDone){
						hoochDone = true;
						hoochStart = System.currentTimeMillis();
					}
					
					allowTouch = true;
					
					if(!story){
						if(System.currentTimeMillis() - endlessUpdate >= 1000){
							endlessUpdate = System.currentTimeMillis();
						}
						flag.setPosition(flag.getX()-objects.getSpeed(), flag.getY());
						checkFlag.setPosition(flag.getX()-objects.getSpeed(), flag.getY());
						checkFlag2.setPosition(flag2.getX()-objects.getSpeed(), flag2.getY());
						flag2.setPosition(flag2.getX()-objects.getSpeed(), flag2.getY());

					}
	
					if (story){
						// Flags scroll left at the object speed. Each check flag is placed at its
						// paired flag's new x, so the two in each pair move together.
						flag.setPosition(flag.getX()-objects.getSpeed(), flag.getY());
						checkFlag.setPosition(flag.getX()-objects.getSpeed(), flag.getY());
						checkFlag2.setPosition(flag2.getX()-objects.getSpeed(), flag2.getY());
						flag2.setPosition(flag2.getX()-objects.getSpeed(), flag2.getY());

						floorMove -= objects.getSpeed();

						// The gate is judged once per lap, when floorMove first reaches -7800.
						if (floorMove <= -7800 && !pass){
							pass = true;
							// Goal met: the next goal is set 500 above the current money and the
							// gate count rises.
							if(score.getAmount() >=  score.getGoal()){
								score.setGoal(score.getAmount() + 500, (staminaModifier+Settings.staminaAmount) );				

								checkPoints++;
							}else{ 
								// Goal missed but a foot massage is left: the pass is spent by
								// setting footModifier to 0, the gate still counts, and the foot
								// icon is hidden.
								if(footModifier > 1){
                                    footModifier = 0;
					            	score.setGoal(score.getAmount() + 500, (staminaModifier+Settings.staminaAmount) );   
					            	checkPoints++;
					            	foot.setVisible(false);
					            }else{

					                // Goal missed with no pass: amount2 jumps to 1300, which sends
					                // onUpdate to the end-of-run branch. A new best gate count is
					                // saved first.
					                amount2 = 1300;
					            	if(checkPoints > maxCheckPoints){
					            		editor.putInt("maxCheck", checkPoints);
					            		editor.commit();
					            		
					            		maxCheckPoints = checkPoints;
					            	}
					            }

							}
							
						}

						// Wraps the lap 400 units after the gate and chooses goal or checkpoint
						// flags for the next lap by comparing gate counts.
						if (floorMove <= -8200){
							floorMove = 0;
							pass = false;
							if(checkPoints == maxCheckPoints){
								flag2.setVisible(true);
								flag.setVisible(true);
								
								checkFlag.setVisible(false);
								checkFlag2.setVisible(false);
	
								littleFlag.setVisible(true);
								littleFlag2.setVisible(false);
	
							}else{
	
								flag2.setVisible(false);
								flag.setVisible(false);
								
	
								checkFlag.setVisible(true);
								checkFlag2.setVisible(true);
	
								littleFlag2.setVisible(true);
								littleFlag.setVisible(false);
	
							}
							
						}


						// Once the flags are far off to the left, they are placed ahead again at
						// 8000 + floorMove, so right after a wrap they sit at about 8000 and 8030.
						if (flag.getX() < -1000){

							flag.setPosition(8000 + floorMove, flag.getY());
							checkFlag.setPosition(8000 + floorMove, flag.getY());
							checkFlag2.setPosition(8030 + floorMove, flag2.getY());
							flag2.setPosition(8030 + floorMove, flag2.getY());

						}
					}

					// Pulses the finger hint between scale 0.79 and 1. A new half-second
					// ScaleModifier is registered whenever the scale passes either end.
					if(pressPossible) {
						if(fingerPress.isVisible()) {
							if (fingerPress.getScaleX() <= .8f){
								fingerPress.clearEntityModifiers();
								ScaleModifier scale = new ScaleModifier(.5f, fingerPress.getScaleX(), 1, fingerPress.getScaleY(), 1);
								fingerPress.registerEntityModifier(scale);									
							}

							else if(fingerPress.getScaleX() >= .9f){
								fingerPress.clearEntityModifiers();
								ScaleModifier scale = new ScaleModifier(.5f, fingerPress.getScaleX(), .79f, fingerPress.getScaleY(), .79f);
								fingerPress.registerEntityModifier(scale);	
							}

							

						}
					}

					// Steps aniMan and every other manager added through addAnimationManager once
					// per frame.
					listIterator = 0;
					while(listIterator < animationManagerArray.size()){
						animationManagerArray.get(listIterator).Update();
						listIterator++;
					}

					// While amount2 is at most 120 the run goes on. Outside story mode the clock
					// turns and amount2 grows by amount each frame, so with amount 1 the end comes
					// after 121 frames.
					if(amount2 <= 120){

						if(!Settings.story){
							gameTime.timeRotate();
							gameTime.timeMove(amount);

							
							amount2 += amount;
						}

					}

					else if(story && !story){
						if(endlessCash <= 0 && story && !startedIntent){
							startedIntent = true;
                            Settings.flagPosition = ((System.currentTimeMillis() - gameStartTime)/1000)*180 - 800;
							removeAds();
                            System.out.println("ADVERT UP 1");
                            Settings.deathCount ++;
							Intent weaponScreen = new Intent(this, WeaponScreen.class);
							weaponScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(weaponScreen);
							finish();
						}
					}
						
	                else{
							
							// End of run, done once. It freezes the texts, saves distance × 150 as
							// the next flag offset (20 m saves 3000) and slides both texts up over
							// four seconds.
							if(!doneIt) {
								finishText.setText("GATES PASSED: " + checkPoints);
								doneIt = true;
			
								editor.putFloat("flagDistance", (distance*60)/0.4f);
								editor.commit();
								Settings.flagPosition = (distance*60)/0.4f;
			
								finishText2.setText("MAX GATES PASSED: " + maxCheckPoints);
								MoveModifier finishText2Move = new MoveModifier(4.0f, percentage2(350)-(finishText2.getWidth()/2), percentage2(350)-(finishText2.getWidth()/2), percentage(420), percentage(200));
								finishText2.registerEntityModifier(finishText2Move);
								scene.attachChild(finishText2);
								MoveModifier finishTextMove = new MoveModifier(4.0f, percentage2(350)-(finishText.getWidth()/2), percentage2(350)-(finishText.getWidth()/2), percentage(380), percentage(160));
								finishText.registerEntityModifier(finishTextMove);
			
							}

							// The hero walks off screen: every aniMan entity moves 10 units right
							// per frame until heroPosition reaches the camera width, which takes
							// 128 frames on a 1280-wide screen.
							if(heroPosition < CAMERA_WIDTH){

								for(int i = 0; i < aniMan.getAll().size(); i++){
									if(aniMan.getAll().get(i) != null){
										aniMan.getAll().get(i).setPosition((aniMan.getAll().get(i).getX() + 10),aniMan.getAll().get(i).getY());
									}
								}	
							
								heroPosition +=10;

								// Past two thirds of the screen width, an interstitial may be
								// shown on the UI thread if at least two deaths have passed and
								// one is loaded.
								if(heroPosition > (CAMERA_WIDTH/1.5f)){

									runOnUiThread(new Runnable() {
									  @Override
									  public void run() {

										  // A runnable is posted every frame after that point.
										  // deathCount is zeroed when the ad shows, so only the
										  // first runnable shows it.
										  if (!shownInterstital && Settings.deathCount >= 2 && interstitial.isLoaded() ){
											  Settings.shownInterstitial = true;
											  Settings.deathCount = 0;
											  interstitial.show();
											  showingInterstitial = true;
										  }

									  }
									});


								}

							}else{ 

								// Waits while an interstitial is open. After that it stores the
								// cash in Settings, removes the banner, finishes this activity and
								// opens WeaponScreen in a cleared task.
								if (!startedIntent & !showingInterstitial){
                                    new ConsentCheck().checkConsent(false, getApplicationContext(), this);
									startedIntent = true;
		
									Settings.cash = score.getAmount();
									removeAds();
		                            System.out.println("ADVERT UP 2");
									finish();
									System.gc();
		
									Intent weaponScreen = new Intent(this, WeaponScreen.class);
									weaponScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(weaponScreen);
		                            
								}
		                            
							}
					}


					// Runs once, on the first playable frame and before any swing. Later coin
					// bursts come from the hit branches, which first check that money.getCounter()
					// is below 3.
					if(!particlesSpawned){
						
							ent[money.getCounter()].setPosition(enemy.getEnemy(enemyHitType).getX() - 1024, 0);
							money.setParticle(enemy.getEnemy(0).getX()+1300, percentage(400), false, 2000);
							
							ent[money.getCounter()].setPosition(enemy.getEnemy(enemyHitType).getX() - 1024, 1);
							money.setParticle(enemy.getEnemy(1).getX()+1300, percentage(400), false, 2000);
							
							ent[money.getCounter()].setPosition(enemy.getEnemy(enemyHitType).getX() - 1024, 1);
							money.setParticle(enemy.getEnemy(1).getX()+1301, percentage(400), false, 2000);
							
							
						particlesSpawned = true;
					}

					//Chav Time
					if((System.currentTimeMillis() - chavStart)> chavTimer){
		
						// Draws 0-4, where 4 means the copper. A busy enemy slot (x at or right of
						// -1100) passes the try to the next slot modulo 4, so from 2 the order is
						// 2, 3, 0, 1. If all four slots are busy, or the copper is busy, nothing
						// spawns this round; the timer restarts either way.
						int enemyType = (int) (Math.random() * 5);

						for(int i = 0; i < 4; i++){
							if (enemyType != 4 && enemy.getEnemy(enemyType) != null && enemy.getEnemy(enemyType).getX() < -1100){

								enemy.setEnemy(enemyType);
								enemy.setEnemyAlive(enemyType);
								
								break; //breaks the for loop
							}else if(enemyType != 4 && enemy.getEnemy(enemyType) != null && enemy.getEnemy(enemyType).getX() >= -1100){
								enemyType = (enemyType +1)%4;
							}else if (enemyType == 4 && copper.getCopper() != null && copper.getCopper().getX() < -1100){
		
								copper.setCopper();
		
								break;
							}
							
						}
						chavTimer = 1500;
						chavStart = System.currentTimeMillis();
					}
		
					if((System.currentTimeMillis() - objectStart)> objectTimer){
						// One random slot of eight per 2000 ms. If that object is still on screen
						// nothing spawns until the next tick.
						int objectType = (int) (Math.random() * 8);
						if(objects.getObject(objectType) != null && objects.getObject(objectType).getX() < -1100){
							objects.setObject(objectType);
                            objectSmashed[objectType] = false;
						}
		
						objectStart = System.currentTimeMillis();
		
					}
					
					back.update();				
					enemy.update(scene); //updates the position of the burgalars
					copper.update(scene, this);
					objects.update(scene);

		
					// A release with the hero idle and the swing unresolved: the swing and weapon
					// stats are counted, and all three target kinds are tested against the hit
					// windows below.
					if(!touchActive && hurt == false && reallyHurt == false && supering == false && attacked == false && pilled == false){
						weaponTypeValue.increase();
				       StatsValues.Values.ATTACKS.increase();
                       attacked = true;
						success = false;
		
						// Enemy window: x between -874 and -757, shifted right by heroPosition and
						// by (speed - 9.33) × 9. At the cap speed of 28.6 the shift is about 173,
						// giving roughly -701 to -584. The loop runs from slot 3 down, so when
						// several enemies qualify the lowest slot ends in enemyHitType.
						for (int i = 3; i >= 0 ; i--){
							if ((enemy.getEnemy(i) != null) && (enemy.getEnemy(i).getX() < -757+heroPosition +  ((enemy.getSpeed() - 9.33333f)*30*0.3f) && enemy.getEnemy(i).getX() > -874+heroPosition +  ((enemy.getSpeed() - 9.33333f)*30*0.3f))){
		
								success = true;
								enemyHitType = i;
                                if(Settings.level < 5)StatsValues.Values.COMMONERS.increase();
                                else StatsValues.Values.ARISTOCRATS.increase();
								normalHit = true;
							}
						}
		
						// Object window: -958 to -757, shifted by heroPosition and by (speed -
						// 6.67) × 9. Every object inside it is marked smashed and counted, and
						// objectHitType keeps the lowest slot.
						for (int i = 7; i >= 0 ; i--){
							if ((objects.getObject(i) != null) && (objects.getObject(i).getX() < heroPosition-757+  ((objects.getSpeed() - 6.66667f)*30*.3f) && objects.getObject(i).getX() > heroPosition-958+  ((objects.getSpeed() - 6.66667f)*30*.3f) && !objectSmashed[i])){
		
								success = true;
								objectHitType = i;
								objectHit = true;
								objectSmashed[i] = true;
                                StatsValues.Values.OBJECTS.increase();
							}
						}
		
						// The copper uses the enemy window with base speed 28/3 and is recorded as
						// slot 10.
						if (copper != null && copper.getCopper().getX() < -757.0+heroPosition + ((copper.getSpeed() - (28f/3))*30*.3f) && copper.getCopper().getX() > -874.0+heroPosition + ((copper.getSpeed() - (28f/3))*30*.3f)){
							success = true;
							enemyHitType = 10;
							normalHit = true; //cop hit function in copper class is called below
						}


		
						// A miss with no pill gives a headache and starts the hurt timer. A miss
						// with pills active falls to the last branch, which spends a pill instead.
						// All three branches start the attack pair 2 and 17.
						if(success == false && !Settings.pillActive){

	                           StatsValues.Values.HEADACHES.increase();
							
							aniMan.stopAnimation(0);
							aniMan.stopAnimation(18);
							
							aniMan.startAnimation(2);
							aniMan.startAnimation(17);

                            Sound.playSound(1);

							firstHit = false;
							touchActive = true;
							animated = false;
							hurt = true;
							hurtTimer = System.currentTimeMillis();						//hurtTimer sets entire duration that he is hurt for
						}else if (success){
							
							aniMan.stopAnimation(0);
							aniMan.stopAnimation(18);
							
							aniMan.startAnimation(2);
							aniMan.startAnimation(17);

							touchActive = true;
							animated = false;
                            Sound.playSound(1);
						}else{

                               StatsValues.Values.PILLS.increase();

							firstHit = false;
							pilled = true;
							
	                        Settings.pillAmount--;
	                        
	                        if(Settings.pillAmount <= 0){
	                        	Settings.pillActive = false;
	                        }
	                        setPillText();							
							
	                    	aniMan.stopAnimation(0);
	                    	aniMan.stopAnimation(18);

	                    	aniMan.startAnimation(2);
	                    	aniMan.startAnimation(17);

                            Sound.playSound(1);

	                    	touchActive = true;
	                    	animated = false;
						}
					}



					// The hit lands only after both attack strips have finished. The sound depends
					// on the level pair and the slot, and slot 10 routes to copper.hitCopper
					// instead.
					if(aniMan.finishedAnimation(2) && aniMan.finishedAnimation(17) && (normalHit || objectHit)){

						if(normalHit){
							if (enemyHitType != 10){ //if it isn't the copper
								enemy.hitEnemyNormal(enemyHitType);
								
								if(Settings.level == 1|| Settings.level == 2){
									if(enemyHitType == 0){
										Sound.playSound(5);
									}else if(enemyHitType == 1){
										Sound.playSound(10);
									}else if(enemyHitType == 2){
										Sound.playSound(6);
									}else if(enemyHitType == 3){
										Sound.playSound(7);
									}
									else{
										Sound.playSound(10);
									}
				        		}else if (Settings.level == 3 || Settings.level == 4){
				        			if(enemyHitType == 0){
										Sound.playSound(6);
									}else if(enemyHitType == 1){
										Sound.playSound(7);
									}else if(enemyHitType == 2){
										Sound.playSound(8);
									}else if(enemyHitType == 3){
										Sound.playSound(10);
									}
									else{
										Sound.playSound(10);
									}
				                }else{
				                	if(enemyHitType == 0){
										Sound.playSound(19);
									}else if(enemyHitType == 1){
										Sound.playSound(21);
										Sound.playSound(22);
									}else if(enemyHitType == 2){
										Sound.playSound(23);
									}else if(enemyHitType == 3){
										Sound.playSound(25);
									}
									else{
										Sound.playSound(10);
									}
				                }
				                
						        
								// A coin burst is fired only while fewer than three emitters are
								// in use; the money is added either way.
								if(money.getCounter() < 3){
									ent[money.getCounter()].setPosition(enemy.getEnemy(enemyHitType).getX() + 1024, percentage(-200));
		
									money.setParticle(enemy.getEnemy(enemyHitType).getX()+1300, 100, true, power);
                                    hitSomeone = true;
								}
								score.updateMoney(power2, cashMod);
							}
							else{
								copper.hitCopper();
                                Sound.playSound(11);
							}
							
							normalHit = false;
		
						}
		
						if(objectHit){
		
							if(objectHitType == 0){
									Sound.playSound(15);
							}else if(objectHitType == 1){
									Sound.playSound(14);
							}else if(objectHitType == 2){
									Sound.playSound(16);
							}else if(objectHitType == 3){
									Sound.playSound(18);
							}else if(objectHitType == 4){
									Sound.playSound(28);
							}else if(objectHitType == 5){
									Sound.playSound(17);
							}else if(objectHitType == 6){
									Sound.playSound(27);
							}else if(objectHitType == 7){
									Sound.playSound(26);
							}

								objects.hitObject(objectHitType);
								objectHit = false;
								
								
								if(money.getCounter() < 3){
									ent[money.getCounter()].setPosition(objects.getObject(objectHitType).getX() + 1024, percentage(-200));
		
									money.setParticle(objects.getObject(objectHitType).getX()+1350, 400, true, power);
								}
								score.updateMoney(power2, cashMod2);
                                hitSomeone = true;
							}
		
		
					}
		
		
					// A super swing follows the same flow with a window further right. For enemies
					// it is -864 to -737 plus (speed - 9.33) × 12.9, about -616 to -489 at the
					// cap. The loops run upward, so the highest qualifying slot wins.
					if(!touchActive && !hurt && !reallyHurt && supering && !attacked){
						
						weaponTypeValue.increase();
                        StatsValues.Values.SUPERATTACKS.increase();
                        
						supering = false;
						
                        attacked = true;
						success = false;
		
						for (int i = 0; i < 4; i++){
							if (enemy.getEnemy(i) != null  && enemy.getEnemy(i).getX() < -737.0+heroPosition+ ((enemy.getSpeed() - 9.33333f)*30*0.43f ) && enemy.getEnemy(i).getX() > -864+heroPosition + ((enemy.getSpeed() - 9.33333f)*30*0.43f )){
		
								success = true;
								enemyHitType = i;

								superHit = true;
								superPlayed = false;


                                if(Settings.level < 5)StatsValues.Values.COMMONERS.increase();
                                else StatsValues.Values.ARISTOCRATS.increase();
							}
						}
		
						for (int i = 0; i < 8; i++){
							if (objects.getObject(i) != null  && objects.getObject(i).getX() < heroPosition-737+ ((objects.getSpeed() - 6.66667f)*30*0.43f ) && objects.getObject(i).getX() > heroPosition-948+ ((objects.getSpeed() - 6.66667f)*30*0.43f)&& !objectSmashed[i]){
								success = true;
								objectHitType = i;
								superObjectHit = true;
								superPlayed = false;
								
								objectSmashed[i] = true;
                                StatsValues.Values.OBJECTS.increase();
							}
						}
		
						if (copper != null && copper.getCopper().getX() < -737.0+heroPosition + ((copper.getSpeed() - (28f/3))*30*0.43f)   && copper.getCopper().getX() > -864.0+heroPosition + ((copper.getSpeed() - (28f/3))*30*0.43f)){
							success = true;
							enemyHitType = 10;					
							superHit = true;
							superPlayed = false;
		
						}
		
		
						// A missed super with no pill puts the stop-sign weapon into the ordinary
						// hurt state; every other weapon goes into reallyHurt and counts a
						// wheelchair.
						if(success == false && !Settings.pillActive){
		
							if(Settings.weaponType.equals("stop")){ 
								aniMan.stopAnimation(0);
								aniMan.stopAnimation(18);
								
								aniMan.startAnimation(2);
								aniMan.startAnimation(17);
								
								
								Sound.playSound(1);
		
								firstHit = false;
								touchActive = true;
								animated = false;
		
								hurt = true;
								hurtTimer = System.currentTimeMillis();
							}
							else{
                                StatsValues.Values.WHEELCHAIRS.increase();
		
								aniMan.stopAnimation(0);
								aniMan.stopAnimation(18);
								
								aniMan.startAnimation(1);
								aniMan.startAnimation(19);
								
								Sound.playSound(1);
								touchActive = true;
								animated = false;
		
								reallyHurt = true;
								hurtTimer = System.currentTimeMillis();
							}
		
						}else if (success == true){
							
							aniMan.stopAnimation(0);
							aniMan.stopAnimation(18);
							
							aniMan.startAnimation(1);
							aniMan.startAnimation(19);
							
							Sound.playSound(1);
							
							touchActive = true;
							animated = false;
						}else{
                               StatsValues.Values.PILLS.increase();
							superPilled = true;
							
	                        Settings.pillAmount--;
	                        
	                        if(Settings.pillAmount <= 0){
	                        	Settings.pillActive = false;
	                        }
	                        setPillText();							
							
	                    	aniMan.stopAnimation(0);
	                    	aniMan.stopAnimation(18);
	                    	
	                    	aniMan.startAnimation(1);
	                    	aniMan.startAnimation(19);
	                    	
	                    	Sound.playSound(1);
	                    	
	                    	touchActive = true;
	                    	animated = false;
						}
		
					}


					if(aniMan.getAnimationFrame(1) == 13){
                        Sound.playSound(30);
					}

					// Frame 13 of the super strip is the impact. The hit is applied there once per
					// swing, guarded by superPlayed, and background4 shakes for the given
					// duration.
					if(aniMan.getAnimationFrame(1) == 13 && (superHit || superObjectHit) && !superPlayed){
						
						if(superHit){
							if (enemyHitType != 10){ //the copper has no enemy entry
								if(Settings.level == 1|| Settings.level == 2){
									if(enemyHitType == 0){
										Sound.playSound(9);
									}else if(enemyHitType == 1){
										Sound.playSound(10);
									}else if(enemyHitType == 2){
										Sound.playSound(8);
									}else if(enemyHitType == 3){
										Sound.playSound(6);
									}else {
										Sound.playSound(10);
									}
				        		}else if (Settings.level == 3 || Settings.level == 4){
				        			if(enemyHitType == 0){
										Sound.playSound(8);
									}else if(enemyHitType == 1){
										Sound.playSound(6);
									}else if(enemyHitType == 2){
										Sound.playSound(7);
									}else if(enemyHitType == 3){
										Sound.playSound(10);
									}else {
										Sound.playSound(10);
									}
				                }else{
				                	if(enemyHitType == 0){
										Sound.playSound(20);
									}else if(enemyHitType == 1){
										Sound.playSound(21);
										Sound.playSound(22);
									}else if(enemyHitType == 2){
										Sound.playSound(24);
									}else if(enemyHitType == 3){
										Sound.playSound(25);
									}else {
										Sound.playSound(10);
									}
				                }
		
								enemy.hitEnemySuper(enemyHitType);
								
								if(money.getCounter() < 3){
									ent[money.getCounter()].setPosition(enemy.getEnemy(enemyHitType).getX() + 1024, percentage(-200));
		
									money.setParticle(enemy.getEnemy(enemyHitType).getX()+1300, 400, true, power);
		
								}
								
								score.updateMoney(power2, cashMod);
                                hitSomeone = true;
							}
							else{
								copper.hitCopper();
                                Sound.playSound(11);
							}
						}
		
						if(superObjectHit){
                            hitSomeone = true;

							objects.hitObject(objectHitType);
							if(objectHitType == 0){
								Sound.playSound(15);
							}else if(objectHitType == 1){
								Sound.playSound(14);
							}else if(objectHitType == 2){
								Sound.playSound(16);
							}else if(objectHitType == 3){
								Sound.playSound(18);
							}else if(objectHitType == 4){
								Sound.playSound(28);
							}else if(objectHitType == 5){
								Sound.playSound(17);
							}else if(objectHitType == 6){
								Sound.playSound(27);
							}else if(objectHitType == 7){
								Sound.playSound(26);
							}
							if(money.getCounter() < 3){
								ent[money.getCounter()].setPosition(objects.getObject(objectHitType).getX() + 1024, percentage(-200));
		
								money.setParticle(objects.getObject(objectHitType).getX()+1300, 400, true, power);
		
							}							
							
							score.updateMoney(power2, cashMod2);
						}
						
						earthquake.addQuake(background4, 1000, 5);
						superPlayed = true;
					}
		
		
					if(aniMan.finishedAnimation(1) && (superHit || superObjectHit)){
						superHit = false;
						superObjectHit = false;
					}
		
					// After a missed super the hero sits down (strips 9 and 10) once the super
					// strip ends. When sitting finishes, the rest strips 7 and 8 loop with a
					// looped sound and finishLevel slows the world.
					if(aniMan.finishedAnimation(1) && sitting == false && reallyHurt == true){
			
						sitting = true;
						
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(19);
						
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
						
						aniMan.startAnimation(9);
						aniMan.startAnimation(10);
					}
		
					// After a super covered by a pill, the super and walk strips simply stop, and
					// the flags are cleared further down.
					if(aniMan.finishedAnimation(1) && sitting == false && superPilled == true){
			
						sitting = true;
						
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(19);
						
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
						
					}
		
					if(aniMan.finishedAnimation(10) && animated == false && reallyHurt == true && sitting == true){
                        Sound.playLoopedSound(31);
						animated = true;
						aniMan.stopAnimation(10);
						aniMan.stopAnimation(9);
		
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
						
						aniMan.startAnimation(7);
						aniMan.startAnimation(8);
						
						finishLevel();
					}
		
		
					if(aniMan.finishedAnimation(10) && animated == false && superPilled == true && sitting == true){
			
						sitting = false;
						animated = false;
						superPilled = false;
						aniMan.stopAnimation(10);
						aniMan.stopAnimation(9);
						
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
					
					}
		
					// A missed normal swing plays the hurt pair 5 and 6 after the attack pair
					// ends; a pill-covered miss plays the same pair.
					if(aniMan.finishedAnimation(17) && aniMan.finishedAnimation(2) && firstHit == false && hurt == true && animated == false){
						
						firstHit = true;
						aniMan.stopAnimation(17);
						aniMan.stopAnimation(2);
		
						aniMan.startAnimation(5);
						aniMan.startAnimation(6);
              	
                        Sound.playSound(4);
					}
		
					if(aniMan.finishedAnimation(17) && aniMan.finishedAnimation(2) && pilled == true && animated == false && firstHit == false){
		
						firstHit = true;
						
						aniMan.stopAnimation(17);
						aniMan.stopAnimation(2);
		
						aniMan.startAnimation(5);
						aniMan.startAnimation(6);

                        Sound.playSound(4);

					}
		
					// When the hurt pair ends, a hurt hero moves to the hurt-walk pair 3 and 4 and
					// finishLevel slows the world.
					if(aniMan.finishedAnimation(17) && aniMan.finishedAnimation(2) && aniMan.finishedAnimation(6) && animated == false && hurt == true){
                        
						animated = true;
	
						aniMan.stopAnimation(6);
						aniMan.stopAnimation(5);
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
	
						aniMan.startAnimation(3);
						aniMan.startAnimation(4);

                        Sound.playSound(2);
						
						finishLevel();
					}
		
					// When the hurt pair ends for a pill-covered miss, the recover pair 13 and 14
					// plays and finishPill blocks input until it ends.
					if(aniMan.finishedAnimation(17) && aniMan.finishedAnimation(2) && aniMan.finishedAnimation(6) && animated == false && hurt == false && pilled == true){
		
						pilled = false;
						
						finishPill = true;
						
						aniMan.stopAnimation(6);
						aniMan.stopAnimation(5);
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
		
						aniMan.startAnimation(14);
						aniMan.startAnimation(13);
		
					}
		
					// Hurt lasts 3000 × 0.87^(recovery level + weapon bonus) × saberModifier ms.
					// Recovery 2 with the fly swat gives 3000 × 0.87³ ≈ 1975 ms, and the
					// lightsaber doubles the result.
					if(hurt == true && (System.currentTimeMillis() - hurtTimer)>(3000)*(Math.pow(0.87, (Settings.recoveryAmount+recoveryModifier))*saberModifier) && recover == false){
		
						recover = true;
		
						aniMan.stopAnimation(3);
						aniMan.stopAnimation(4);
		
						aniMan.startAnimation(14);
						aniMan.startAnimation(13);
					}
		
					if(hurt == true && (System.currentTimeMillis() - hurtTimer)>(3000)*(Math.pow(0.87, (Settings.recoveryAmount+recoveryModifier))*saberModifier) && aniMan.finishedAnimation(13) && aniMan.finishedAnimation(14) ){
		
		
						hurt = false;
						animated = false;
						
						aniMan.stopAnimation(13);
						aniMan.stopAnimation(14);
	
					}
		
					if(aniMan.finishedAnimation(13) && aniMan.finishedAnimation(14) && finishPill == true){
		
						aniMan.stopAnimation(13);
						aniMan.stopAnimation(14);
		
						finishPill = false;
		
						animated = false;
					}
		
					// reallyHurt uses the same formula from 3840 ms. When it expires the looped
					// sound stops and the sit-up pair 11 and 12 plays.
					if(reallyHurt == true && (System.currentTimeMillis() - hurtTimer)>(3840)*(Math.pow(0.87, (Settings.recoveryAmount+recoveryModifier))*saberModifier) && sittingUp == false){
                        Sound.stopSound(31);
						sittingUp = true;
						
						aniMan.stopAnimation(8);
						aniMan.stopAnimation(7);
						
						aniMan.startAnimation(12);
						aniMan.startAnimation(11);
					}
		
					if(reallyHurt == true && (System.currentTimeMillis() - hurtTimer)>(3840)*(Math.pow(0.87, (Settings.recoveryAmount+recoveryModifier))*saberModifier) && aniMan.finishedAnimation(12)){
		
						reallyHurt = false;
						animated = false;
						
						aniMan.stopAnimation(12);
						aniMan.stopAnimation(11);
					}
		
					// When nothing is playing or pending and no arrest is in progress, the walk
					// pair 0 and 18 restarts and every hurt and sit flag is cleared.
					if(aniMan.finishedAnimation(1) && aniMan.finishedAnimation(19) && aniMan.finishedAnimation(5) && aniMan.finishedAnimation(2) && aniMan.finishedAnimation(17) && (animated == false) && hurt == false && reallyHurt == false && !copper.getStraight() && !pilled && !finishPill){
		
		
						aniMan.stopAnimation(2);
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(17);
						aniMan.stopAnimation(19);
						
						aniMan.startAnimation(0); 
						aniMan.startAnimation(18);
	
						animated = true;
						hurt = false;
						reallyHurt = false;
						sitting = false;
						sittingUp = false;
						recover = false;
					}
		
		
					// An arrest is in progress: all hero strips stop, the crazy-walk and smoke
					// pair 15 and 16 plays, and the 3000 ms arrest timer starts.
					if(copper.getStraight() && smoked == false){                   //SMOKE!!
                        StatsValues.Values.ARRESTED.increase();
						
						
						aniMan.stopAnimation(2);
						aniMan.stopAnimation(1);
						aniMan.stopAnimation(17);
						aniMan.stopAnimation(19);
						aniMan.stopAnimation(0);
						aniMan.stopAnimation(18);
		
						aniMan.startAnimation(15);
						aniMan.startAnimation(16);
						
						jacket = false;
		
						smoked = true;
						crazyTimer = System.currentTimeMillis();
						Sound.playSound(13);
		
					}
		
					if(copper.getStraight() && aniMan.finishedAnimation(16) && jacket == false){
						aniMan.stopAnimation(16);
						jacket = true;
					}
		
					// After 3000 ms the copper is released and walking resumes.
					if(copper.getStraight() && aniMan.finishedAnimation(16) && (System.currentTimeMillis() - crazyTimer)>(3000)){ 
		
										
						aniMan.stopAnimation(15);
						copper.setHit();
						
						copper.setStraight();
						
						aniMan.startAnimation(16);
						aniMan.startAnimation(0);
						aniMan.startAnimation(18);
		
						smoked = false;
						jacket = false;
						
						Sound.playSound(13);
		
					}
		
					if(aniMan.finishedAnimation(16)){
						aniMan.stopAnimation(16);
					}
		
					
					// background4 takes the shake offset while the quake lasts and snaps back to y
					// 0 afterwards.
					if(earthquake.shaking()){
						background4.setPosition(background4.getX(), earthquake.shakeGround());
					}else{
						background4.setPosition(background4.getX(), 0);
					}
		
					// Charging is allowed only while the bar is below full and the hero is idle
					// with no hit pending.
					if(touchDown && progressFill.getHeight() < maxLength && hurt == false && reallyHurt == false && allowTouch && !normalHit && !superHit && !copper.getHit() && !objectHit && !superObjectHit && !pilled && !finishPill && !superPilled){
		
						if(touchQueued){

							touchStarted = System.currentTimeMillis();
							touchQueued = false;
						}
						
						// Fill height is elapsed ms × maxLength / strengthTime; for example, 662
						// ms with maxLength 199 and 1325 ms gives 99. The texture region is set to
						// the same height so the image is cropped rather than stretched.
						progressFill.setHeight((int) ((System.currentTimeMillis() - touchStarted)* (maxLength / Settings.strengthTime)));
						progressFill.getTextureRegion().setHeight((int) ((System.currentTimeMillis() - touchStarted)* (maxLength / Settings.strengthTime)));
						
						  
						// Power tiers: a fill under 35 gives 1, a press held past superAttackTime
						// gives 3, and anything else gives 2.
						if(progressFill.getHeight() < 35){
			                power = 1;
			            }else if((System.currentTimeMillis() - (touchStarted - 46)) > superAttackTime){
	
			                power = 3;
			            }else{
	
			                power = 2;
			            }
			            power2 = progressFill.getHeight()/progressOriginal;
		            	
		            	
					}
					
					// With a full bar held, the label pulses between scale 0.7 and 1.4 by 0.03 per
					// frame, the fire runs and power is 3.
					if(touchDown && progressFill.getHeight() >= maxLength && hurt == false && reallyHurt == false && allowTouch){
						
						if(granText.getScaleX() <= .7f){
							up = false;
						}
						
						else if(granText.getScaleX() >= 1.4f){
							up = true;
						}

						if(granText.getScaleX() < 1.4f && !up){
							granText.setScale(granText.getScaleX() + .03f);
						}
						else{
							granText.setScale(granText.getScaleX() - .03f);
						}
						
						granText.setVisible(true);
						fire.startParticle();
						
		                power = 3;
			            
			            
			            power2 = progressFill.getHeight()/progressOriginal;
					}
					
					else if(!touchDown && allowTouch){
						// After a release the bar empties to height 1 and the full-bar effects
						// stop.
						progressFill.setHeight(1);
						progressFill.getTextureRegion().setHeight(1);
						granText.setVisible(false);
						fire.stopParticle();
					}

		
			}
		}
		
		// One hit sound per frame, however many hits landed in it.
		if(hitSomeone){
            hitSomeone = false;
            Sound.playSound(3);
		}
	}
	
	/**
	 * Only records intent. A release either arms a swing for onUpdate or cancels the charge, and a
	 * press starts the charge timer or queues it while the hero is busy. Returns false, so the
	 * event is not reported as consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionUp() && allowTouch && !doneIt) {

			// A release is cancelled when the hero is busy, when no press was recorded, or when
			// the previous swing is still unresolved.
			if (hurt || reallyHurt || !touchDown || normalHit || superHit || copper.getHit() || objectHit || superObjectHit || !attacked || pilled || finishPill || superPilled){
				
				touchQueued = false;			
				touchActive = false;
				touchDown = false;
				
			}
			else {
				// attacked false together with touchActive false is what onUpdate checks to
				// resolve a swing; a full bar at release turns it into a super.
				attacked = false;
				
				if (progressFill.getHeight() >= maxLength) {
					supering = true;
				}
                touchEnded = System.currentTimeMillis();
                 
				touchActive = false;
				touchDown = false;
				
				touchQueued = false;
				
			}


			if(pressPossible)
			{
				if(pressCounter < 10)
				{
					fingerPress.setVisible(true);	
				}
				

			}	
			
			
			
		}
		if (pSceneTouchEvent.isActionDown() && allowTouch && !doneIt) {
			
			// A press while the hero is busy is queued, so onUpdate restarts the timer once
			// charging is allowed again.
			if (hurt || reallyHurt || normalHit || superHit || copper.getHit() || objectHit || superObjectHit || pilled || finishPill || superPilled){
				
				
					touchQueued = true;
					touchDown = true;
				
				touchActive = true;
			}
			else {
				touchStarted = System.currentTimeMillis();
				touchActive = true;
				touchDown = true;
			}

			if(pressPossible)
			{
				if(pressCounter < 10)
				{
					fingerPress.setVisible(false);	
					pressCounter++;
				}
				

			}	
			
		}
		return false;
    
	}
	
	/**
	 * Saves cash both to Settings and to the cash preference before leaving, since this path skips
	 * the WeaponScreen hand-off.
	 */
	@Override
	public void onBackPressed(){
		Settings.cash = score.getAmount();
	    editor.putInt("cash", Settings.cash);
	    editor.commit();
		
		removeAds();

		finish();

	}
	
    /**
     * Maps a y from a 480-high design to scene units: y / 480 of the screen height, divided by
     * sceneScale because the whole scene is scaled by it. On 1280×720, percentage(480) = 720 / 1.6
     * = 450, the full height after scaling.
     */
    public static float percentage(float amount){
        float result = (0.20833333f)*amount;
        return (((float)CAMERA_HEIGHT)/((float)100)*result)/(sceneScale); 
    }
    
    /**
     * Maps an x from an 800-wide design. Because sceneScale is width / 800, the result equals the
     * input up to float rounding: percentage2(400) is 400 on any width.
     */
    public static float percentage2(float amount){
    	
        float result = (0.125f)*amount;
        return (((float)CAMERA_WIDTH)/((float)100)*result)/(sceneScale); 
    }

    /**
     * Registers a manager to be stepped once per frame by onUpdate.
     */
    public void addAnimationManager(AnimationManager animan){
    	animationManagerArray.add(animan);
    }
    
    /**
     * Refreshes both pill labels, or hides the pill icon once pills run out.
     */
    public void setPillText(){
    	
		if(Settings.pillActive){
			pillText2.setText("X" + Settings.pillAmount);
	        pillText.setText("X" + Settings.pillAmount);
		}else{
			pill.setVisible(false);
		}
    }

    /**
     * Counts a jail card use and refreshes its labels. The card is hidden once none are left.
     */
    public void setJailText(){
    	StatsValues.Values.JAILCARD.increase();
		if(Settings.goojfcAmount > 0){
			jailText2.setText("X" + Settings.goojfcAmount);
	        jailText.setText("X" + Settings.goojfcAmount);
		}else{
			jail.setVisible(false);
		}
    }

    public static void updateEndlessCash(int amount){
        endlessCash = amount;
    }
    
    /**
     * Static so other classes can play the whistle without holding the activity.
     */
    public static void playWhistle(){
		Sound.playSound(12);
	}

    @Override
	public void reset() {
    	
	}
    
    /**
     * Slows enemies, objects, background and copper together, outside story mode only. It is
     * called when the hero starts resting or hurt-walking and when copHit is seen.
     */
    public void finishLevel(){
        if (!Settings.story){
        enemy.decreaseSpeed();

        objects.decreaseSpeed();

        back.decreaseSpeed();

        copper.decreaseSpeed();
        }
    }

    /**
     * Lowers all four speeds when an enemy gets past alive, outside story mode only.
     */
    public void chavMissed(){
        if(!Settings.story){
    	enemy.lowerSpeed();
    	
        objects.lowerSpeed();
        
        back.lowerSpeed();
        
        copper.lowerSpeed();
        }
    }
    
    /**
     * Stops scene updates, which also stops onUpdate since it is registered on the scene. It then
     * shows the dim overlay and registers the play button so the scene can be resumed.
     */
    public void pauseScene(){
		if(!getEngine().getScene().isIgnoreUpdate()){
			try {
				getEngine().getScene().setIgnoreUpdate(true);
				scene.attachChild(pixelBack);
				
				scene.attachChild(unpause);
				scene.registerTouchArea(unpause);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Reverses pauseScene: removes the button and overlay first, then lets the scene update again.
	 */
	public void unpauseScene(){
		if(getEngine().getScene().isIgnoreUpdate()){
			try {
				scene.unregisterTouchArea(unpause);
				scene.detachChild(unpause);
				
				scene.detachChild(pixelBack);
				getEngine().getScene().setIgnoreUpdate(false);
				
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}

    /**
     * Adds the banner's layout to customAdHolder and the banner to the layout; any exception is
     * swallowed.
     */
    private Handler showAdWhirl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                customAdHolder.addView(layout);
                layout.addView(adWhirlAd);

            }
            catch (Exception e) {}
        }
    };

    /**
     * Removes the layout and then the banner, only when a banner was created; exceptions are
     * swallowed.
     */
    private Handler removeAdWhirl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adWhirlAd != null){
            try {
                customAdHolder.removeView(layout);
                layout.removeView(adWhirlAd);

            } catch (Exception e) {}
            }
        }
    };

    private Handler addHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
