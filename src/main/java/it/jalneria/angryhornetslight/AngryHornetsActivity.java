/*
 * Sets up a full-screen level picker, counts the levels declared in the levels XML resource, and
 * unlocks as many as the saved "level" preference allows, 1 by default. Tapping an unlocked cell
 * hands the screen to a GameView, which receives the accelerometer and display here before any
 * game starts. The lifecycle callbacks start and stop that view's simulation, and back or destroy
 * release its sound manager.
 */
package it.jalneria.angryhornetslight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import it.jalneria.utility.GridLevelAdapter;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AngryHornetsActivity extends Activity {
	/**
	 * Created once in onCreate and reused for every level chosen; onResume, onPause and onDestroy
	 * assume it already exists.
	 */
	private GameView mGameView = null;
	private SensorManager mSensorManager = null;
	private WindowManager mWindowManager = null;
	private DisplayMetrics metrics;  
    private int levelOpen;
    private SharedPreferences preferences;
	GridView gridView;
	@Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Private preferences file; its "level" key holds the highest unlocked level.
        preferences = getSharedPreferences("HornetPref", Context.MODE_PRIVATE);     
        setContentView(R.layout.game_layout);       
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);   
		if (mGameView == null) {			
            mGameView = new GameView(this);			
        }
		// The sensor manager, accelerometer and display are injected into the view directly, so
		// they are in place before onResume calls startSimulation.
		mGameView.mSensorManager = mSensorManager;
		mGameView.mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mGameView.mDisplay = mWindowManager.getDefaultDisplay();	
		// Number of playable levels; with the default of 1, only the first grid cell responds.
		levelOpen = preferences.getInt("level", 1);       
        loadLevels();      
        gridView = (GridView) findViewById(R.id.gridlevels);  
        // The adapter gets both the total level count from the XML and the unlocked count, so it
        // can also show the locked cells.
        gridView.setAdapter(new GridLevelAdapter(this, loadLevels(), levelOpen));
        Typeface eggFont = Typeface.createFromAsset(getResources()
				.getAssets(), "fonts/free_font.ttf");		
		TextView texLevels=(TextView)findViewById(R.id.txtlevel);
		texLevels.setTypeface(eggFont);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mGameView.setLayoutParams(params);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Positions are zero-based while levels start at 1: with levelOpen 3, cells 0 to 2
				// start levels 1 to 3 and any later cell is ignored.
				if (position<=levelOpen-1)
				{	
					mGameView.initGame(position+1, metrics);
					mGameView.startSimulation();
					// Replacing the content view drops the grid, and the game view fills the
					// window through the FILL_PARENT params set above.
					setContentView(mGameView);						
				}				
			}        	
        });
        
        
		  
    }
	
	public boolean onTouchEvent(MotionEvent event)
    {
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	// A press within 30 pixels of the left edge acts like the back button.
        	if (x<=30 & y>y-30) onBackPressed();
        	break;
		}
		
		return super.onTouchEvent(event);
    }	
	
	  @Override
	    protected void onDestroy() {
		  	super.onDestroy();
	    	// Errors from cleanup, including a sound manager that was never created, are swallowed
	    	// so that destruction continues.
	    	try{
			mGameView.mSoundManager.cleanup();
	    	}
	    	catch (Exception e){}	    	    		
	    }

	    @Override
	    protected void onResume() {	        
			super.onResume();			 
			// Also runs right after onCreate, so the simulation is started while the level grid is
			// still showing.
			mGameView.startSimulation();
	    }
	    @Override
	    protected void onPause() {	        
	    	  super.onPause();
	    	  mGameView.stopSimulation();	    	  
	    	  
	    }

	/**
	 * Counts start tags named "level" in the levels resource; closing tags and other tags add
	 * nothing. If parsing fails partway, the stack trace is printed and the count reached so far
	 * is returned, so a broken file yields fewer levels rather than an exception.
	 */
	private int loadLevels() {
		int nlevels = 0;
		int eventType;
		String name;
		XmlResourceParser parser = getResources().getXml(R.xml.levels);
		try {
			// Parse the XML file
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
 				case XmlPullParser.START_TAG:

					name = parser.getName();
					if ("level".equals(name)) 
						nlevels++;
					break;

				case XmlPullParser.END_TAG:
					name = parser.getName();

					break;
				}
				// Next event
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		parser.close();
		return nlevels;
	}
	@Override
    public void onBackPressed() {  
		// Sound resources are released before finishing, and a failure there does not stop the
		// activity from closing.
		try {
			mGameView.mSoundManager.cleanup();	
		} catch (Exception e) {
		}
		finish();
        super.onBackPressed();
        
    }	
// if out of memory:
	public void onLowMemory()
	{
		// Warns the player when the system reports low memory; nothing else is stopped here.
		Toast.makeText(this, "Sorry,insufficient memory for this game",Toast.LENGTH_LONG).show();
		super.onLowMemory();
	}
	
}
