/*
 * Shows one month of recorded temperatures as a grid of 42 buttons (six weeks of seven days), lets
 * the user step between months, and opens an entry or edit screen for a tapped day. onCreate reads
 * display settings from a small key/value file and binds the cell buttons and day-number
 * drawables. It then fills the grid through selectTemperature and dayLabelSet, and through
 * selectCycle it averages the gaps between recent cycle records to produce two predicted dates,
 * shown as text and as colored cells. The fields year, month, date, data, day and dayOfWeek are
 * shared state: dayLabelSet rebuilds day and dayOfWeek from year, month and data, and the click
 * handlers and the highlight code read them afterwards. onRestart repeats the refresh when the
 * user comes back from the opened screen, so any change made there appears at once.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

public class CalendarList extends Activity {
	/**
	 * Parent view that receives the ad view; it is looked up only when Common.testMode is off and
	 * stays null otherwise.
	 */
	LinearLayout layout = null;
	private AdstirView adstirView;
	/**
	 * Marker for "no value" used throughout: empty dates, temperatures, messages and prediction
	 * strings are all compared against it with equals, so a field must never be null where that
	 * comparison runs.
	 */
	private final String EMPTY = "";
				
	/**
	 * Name of the settings file read through Common.fileFound; its rows are parsed as two-column
	 * CSV key/value pairs.
	 */
	private final String SET_FILE = "set.txt";
	/**
	 * Holds 42 cells, which is 6 weeks × 7 days. Index k is bound to the view button_{k+1}. Column
	 * k % 7 == 0 is Sunday and k % 7 == 6 is Saturday, because a month whose first day is a Sunday
	 * places day 1 in cell 0.
	 */
	private Button[] calendarButton = null;
 	/**
 	 * Holds 31 day-number drawables: index j is the picture for day j+1, drawn above the button
 	 * text as a top compound drawable.
 	 */
 	private Drawable[] dayLabel = null;
	private TextView yearText = null;
	private TextView monthText = null;
	private TextView prediction1Text = null;
	private TextView prediction2Text = null;
	private TextView msgText = null;

	/**
	 * Display strings for the shown month, from selectTemperature. Slot j belongs to day j+1 and
	 * holds EMPTY when that day has no record.
	 */
	private String[] data = null;
	/**
	 * One row per grid cell: [0] is the cell's date as eight digits (year, month, day) or EMPTY
	 * for a filler cell, and [1] is "1" when a record exists for that date and "0" otherwise.
	 * dayLabelSet rebuilds the array on every call.
	 */
	private String[][] day = null;
	/**
	 * Shown month as six digits (four-digit year, two-digit 1-based month); this is the key passed
	 * to findMonthAll, and onRestart uses it as the "calendar is set up" check.
	 */
	private String date = null;
	/**
	 * Current date as eight digits, computed once in onCreate; each redraw compares the shown year
	 * and month against this stored value to decide whether to mark today's cell.
	 */
	private String today = null;
	/**
	 * Text for the message line. Tapping a day sets it to EMPTY so that onRestart knows to restore
	 * the default prompt and its blue color.
	 */
	private String message = EMPTY;
	/**
	 * Settings defaults, used when the settings file is missing or lacks a key: "0" keeps the
	 * portrait layout, screenColor "0" selects the first palette, and buttonColor "1" enables the
	 * custom prev/next button styling.
	 */
	private String directionPattern = "0";
	private String screenColor = "0";
	private String buttonColor ="1";
	
	/**
	 * Shown year, and month as Calendar.MONTH (0 = January, 11 = December); every date string
	 * built from month adds 1.
	 */
	private int year = 0;
	private int month = 0;
	/**
	 * Calendar.DAY_OF_WEEK of the shown month's first day (1 = Sunday … 7 = Saturday), set by
	 * dayLabelSet. A day d sits in cell d + dayOfWeek - 2.
	 */
	private int dayOfWeek = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		// An EMPTY result skips parsing entirely and keeps the field defaults.
		String setting_info = Common.fileFound(getBaseContext(), SET_FILE);

		if (!setting_info.equals(EMPTY)) {
		 	// Each row is [key, value]. Keys "#0", "#3" and "#4" set orientation, screen palette
		 	// and button styling; other keys are ignored. When a key repeats, the last row wins
		 	// because the loop assigns in file order.
		 	String[][] setting_data = Common.csvRead(setting_info, 2);
		 			 	
		 	for (int i = 0; i < setting_data.length; i++) {
		 		if (setting_data[i][0].equals("#0")) {
		 			directionPattern = setting_data[i][1];
		 		}
		 		if (setting_data[i][0].equals("#3")) {
		 			screenColor = setting_data[i][1];
		 		}
		 		if (setting_data[i][0].equals("#4")) {
		 			buttonColor = setting_data[i][1];
		 		}
		 	} 		
		} 
		// Only "1" selects landscape and the side layout; any other value uses the portrait
		// layout. The two layouts differ in the view type behind R.id.base, which is why the
		// background code further down casts it two ways.
		if (directionPattern.equals("1")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.calendar_side);
		} else {
			setContentView(R.layout.calendar);
		}

		// The ad view is created only outside test mode; onDestroy checks the same flag before
		// terminating it, so the two stay paired.
		if (Common.testMode != true) {
			layout = (LinearLayout) findViewById(R.id.layout_main);
		 	adstirView = new AdstirView(this, "YOUR_ADSTIR_APP_ID", 1);
			layout.addView(adstirView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
        
        // calendar
        calendarButton = new Button[42];
        
        // Cell k is bound to view button_{k+1}. This mapping must match the index each click
        // listener reads from day, or a tap would open the wrong date.
        calendarButton[0] = (Button) findViewById(R.id.button_1);
        calendarButton[1] = (Button) findViewById(R.id.button_2);
        calendarButton[2] = (Button) findViewById(R.id.button_3);
        calendarButton[3] = (Button) findViewById(R.id.button_4);
        calendarButton[4] = (Button) findViewById(R.id.button_5);
        calendarButton[5] = (Button) findViewById(R.id.button_6);
        calendarButton[6] = (Button) findViewById(R.id.button_7);        
        calendarButton[7] = (Button) findViewById(R.id.button_8);
        calendarButton[8] = (Button) findViewById(R.id.button_9);
        calendarButton[9] = (Button) findViewById(R.id.button_10);
        calendarButton[10] = (Button) findViewById(R.id.button_11);
        calendarButton[11] = (Button) findViewById(R.id.button_12);
        calendarButton[12] = (Button) findViewById(R.id.button_13);
        calendarButton[13] = (Button) findViewById(R.id.button_14);
        calendarButton[14] = (Button) findViewById(R.id.button_15);
        calendarButton[15] = (Button) findViewById(R.id.button_16);
        calendarButton[16] = (Button) findViewById(R.id.button_17);
        calendarButton[17] = (Button) findViewById(R.id.button_18);
        calendarButton[18] = (Button) findViewById(R.id.button_19);
        calendarButton[19] = (Button) findViewById(R.id.button_20);
        calendarButton[20] = (Button) findViewById(R.id.button_21);
        calendarButton[21] = (Button) findViewById(R.id.button_22);
        calendarButton[22] = (Button) findViewById(R.id.button_23);
        calendarButton[23] = (Button) findViewById(R.id.button_24);
        calendarButton[24] = (Button) findViewById(R.id.button_25);
        calendarButton[25] = (Button) findViewById(R.id.button_26);
        calendarButton[26] = (Button) findViewById(R.id.button_27);
        calendarButton[27] = (Button) findViewById(R.id.button_28);
        calendarButton[28] = (Button) findViewById(R.id.button_29);
        calendarButton[29] = (Button) findViewById(R.id.button_30);
        calendarButton[30] = (Button) findViewById(R.id.button_31);
        calendarButton[31] = (Button) findViewById(R.id.button_32);
        calendarButton[32] = (Button) findViewById(R.id.button_33);
        calendarButton[33] = (Button) findViewById(R.id.button_34);
        calendarButton[34] = (Button) findViewById(R.id.button_35);
        calendarButton[35] = (Button) findViewById(R.id.button_36);
        calendarButton[36] = (Button) findViewById(R.id.button_37);
        calendarButton[37] = (Button) findViewById(R.id.button_38);
        calendarButton[38] = (Button) findViewById(R.id.button_39);
        calendarButton[39] = (Button) findViewById(R.id.button_40);
        calendarButton[40] = (Button) findViewById(R.id.button_41);
        calendarButton[41] = (Button) findViewById(R.id.button_42);

        dayLabel = new Drawable[31];
        
        // Slot j must hold the picture for day j+1, because dayLabelSet pairs dayLabel[j] with
        // data[j] and with the date built from j + 1.
        dayLabel[0] = getResources().getDrawable(R.drawable.date_1);
        dayLabel[1] = getResources().getDrawable(R.drawable.date_2);
        dayLabel[2] = getResources().getDrawable(R.drawable.date_3);
        dayLabel[3] = getResources().getDrawable(R.drawable.date_4);
        dayLabel[4] = getResources().getDrawable(R.drawable.date_5);
        dayLabel[5] = getResources().getDrawable(R.drawable.date_6);
        dayLabel[6] = getResources().getDrawable(R.drawable.date_7);
        dayLabel[7] = getResources().getDrawable(R.drawable.date_8);
        dayLabel[8] = getResources().getDrawable(R.drawable.date_9);
        dayLabel[9] = getResources().getDrawable(R.drawable.date_10);
        dayLabel[10] = getResources().getDrawable(R.drawable.date_11);
        dayLabel[11] = getResources().getDrawable(R.drawable.date_12);
        dayLabel[12] = getResources().getDrawable(R.drawable.date_13);
        dayLabel[13] = getResources().getDrawable(R.drawable.date_14);
        dayLabel[14] = getResources().getDrawable(R.drawable.date_15);
        dayLabel[15] = getResources().getDrawable(R.drawable.date_16);
        dayLabel[16] = getResources().getDrawable(R.drawable.date_17);
        dayLabel[17] = getResources().getDrawable(R.drawable.date_18);
        dayLabel[18] = getResources().getDrawable(R.drawable.date_19);        
        dayLabel[19] = getResources().getDrawable(R.drawable.date_20);
        dayLabel[20] = getResources().getDrawable(R.drawable.date_21);
        dayLabel[21] = getResources().getDrawable(R.drawable.date_22);
        dayLabel[22] = getResources().getDrawable(R.drawable.date_23);
        dayLabel[23] = getResources().getDrawable(R.drawable.date_24);
        dayLabel[24] = getResources().getDrawable(R.drawable.date_25);
        dayLabel[25] = getResources().getDrawable(R.drawable.date_26);
        dayLabel[26] = getResources().getDrawable(R.drawable.date_27);
        dayLabel[27] = getResources().getDrawable(R.drawable.date_28);
        dayLabel[28] = getResources().getDrawable(R.drawable.date_29);
        dayLabel[29] = getResources().getDrawable(R.drawable.date_30);
        dayLabel[30] = getResources().getDrawable(R.drawable.date_31);
 
        // Current date and time in the default time zone and locale; only year, month and day are
        // taken from it.
        Calendar calendar = Calendar.getInstance();
        
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        
        // Eight-digit form of today; Calendar.MONTH is 0-based, so month 0 is written as "01". The
        // highlight code later slices this string at positions 0–3, 4–5 and 6–7.
        today = String.format("%04d%02d%02d", year, month + 1, dayOfMonth);		      
        date = String.format("%04d%02d", year, month + 1);
    
       	// The month's data must be loaded before dayLabelSet runs, since that method reads data[j]
       	// for each day it draws.
       	data = selectTemperature(date);
         	 		
		// These two views must be bound before the first dayLabelSet call, which writes the month
		// heading into them.
		yearText = (TextView)findViewById(R.id.year);
		monthText = (TextView)findViewById(R.id.month);

		// Draws the grid for the current month and sets dayOfWeek, which the prediction and today
		// highlighting near the end of onCreate relies on.
		dayLabelSet(year, month, data);

		// Moves back one month. From January (0) it wraps to December (11) of the previous year;
		// otherwise only month decreases.
		findViewById(R.id.button_prev).setOnClickListener(new OnClickListener() {
 			@Override
            public void onClick(View v) {
            	if (month > 0) {
            		month--;
            	} else {
            		year--;
            		month = 11;
            	}	

		        // The date key, the data and the grid are rebuilt in this order because
		        // dayLabelSet needs the new data, and the highlights below need the dayOfWeek it
		        // computes.
		        date = String.format("%04d%02d", year, month + 1);		      
            	data = selectTemperature(date);
            	
            	dayLabelSet(year, month, data);  
            		            	
            	// Queries the cycle records again on every month change. selectCycle also resizes
            	// and may relabel the prediction label views, so those side effects repeat here.
            	String[] prediction = selectCycle();
            	 
            	// Marks the first predicted date only when it falls in the shown month. Characters
            	// 0–3 are compared with the year and characters 5–6 with the two-digit month, so
            	// this matches only the year-first formats when year_label and month_label are one
            	// character long; the formats that start with about_label text do not match and
            	// leave no mark.
            	if (!prediction[1].equals(EMPTY) &&
            		prediction[1].subSequence(0, 4).equals(String.valueOf(year)) &&
            		prediction[1].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
            		
            		// Characters 8–9 give the day number. With dayOfWeek 4 (first day is a
            		// Wednesday), day 15 maps to cell 15 + 4 - 2 = 17: three leading blank cells,
            		// then 14 more days.
            		calendarButton[Integer.valueOf((String) prediction[1].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_purple);
            	}
            	 
            	if (!prediction[2].equals(EMPTY) &&
            		prediction[2].subSequence(0, 4).equals(String.valueOf(year)) &&
            		prediction[2].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
            		
            		calendarButton[Integer.valueOf((String) prediction[2].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_orange);
            	}
            	  
    	        // Today's cell is painted last, so when today is also a predicted date its color
    	        // replaces the prediction color. The eight-digit form is sliced at 0–3 for the
    	        // year and 4–5 for the month.
    	        if (!today.equals(EMPTY) &&
    	        	today.subSequence(0, 4).equals(String.valueOf(year)) &&
    	        	today.subSequence(4, 6).equals(String.format("%02d", month + 1))) {
    	        	
    	        	calendarButton[Integer.valueOf((String) today.subSequence(6, 8)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_today);
    	        }
    	         	         	        	
        		// Every month change restores the default prompt in blue, replacing any message
        		// shown before.
        		message = (String) getText(R.string.select_calendar_msg);
        	
        		msgText.setTextColor(Color.BLUE);

        		msgText.setText(message, TextView.BufferType.NORMAL);		 			
  			}
        });	        
 	         
		// Moves forward one month. From December (11) it wraps to January (0) of the next year.
		// The rest mirrors the prev handler, including the order of redraw and highlights.
		findViewById(R.id.button_next).setOnClickListener(new OnClickListener() {
 			@Override
            public void onClick(View v) {
            	if (month < 11) {
            		month++;
            	} else {
            		year++;
            		month = 0;
            	}

		        date = String.format("%04d%02d", year, month + 1);	        
            	data = selectTemperature(date);

            	dayLabelSet(year, month, data);  
            	
            	String[] prediction = selectCycle();
            	 
            	if (!prediction[1].equals(EMPTY) &&
                	prediction[1].subSequence(0, 4).equals(String.valueOf(year)) &&
                	prediction[1].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
                		
                	calendarButton[Integer.valueOf((String) prediction[1].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_purple);
                }
                
                if (!prediction[2].equals(EMPTY) &&
            		prediction[2].subSequence(0, 4).equals(String.valueOf(year)) &&
               		prediction[2].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
                		
            		calendarButton[Integer.valueOf((String) prediction[2].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_orange);
            	}
                
    	        if (!today.equals(EMPTY) &&
        			today.subSequence(0, 4).equals(String.valueOf(year)) &&
        			today.subSequence(4, 6).equals(String.format("%02d", month + 1))) {
        	        	
        			calendarButton[Integer.valueOf((String) today.subSequence(6, 8)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_today);
        		}
	         	         	        	
        		message = (String) getText(R.string.select_calendar_msg);
        	
        		msgText.setTextColor(Color.BLUE);

        		msgText.setText(message, TextView.BufferType.NORMAL);		 			
  			}
        });	        		

		// Handler for cell 0; each of the 42 cell handlers below repeats this with its own index.
		// day[k] is read at click time, so it reflects whichever month is currently drawn. Filler
		// cells are disabled by dayLabelSet and cannot fire this. A "0" flag opens Input for a new
		// entry, and anything else opens Update, with the cell's eight-digit date and SEQNO 1 as
		// extras.
		findViewById(R.id.button_1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        // Clearing the message here is what lets onRestart detect the return from Input or
		        // Update and put the default prompt back.
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[0][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[0][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	// Blanks the visible message line while the other screen is being opened.
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		// Cell 1, the Monday column of the first week; it holds a day only when the month starts
		// on a Sunday or Monday.
		findViewById(R.id.button_2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[1][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[1][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[2][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[2][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[3][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[3][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		findViewById(R.id.button_5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[4][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[4][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_6).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[5][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[5][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});	

		// Cell 6, the Saturday column of the first week, is the last cell that can be a leading
		// blank: it is blank for no month, because a month starting on Saturday puts day 1 here.
		findViewById(R.id.button_7).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[6][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[6][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		// Cell 7 starts the second week, Sunday column; from here to cell 27 every cell always
		// holds a real day, because at most six leading blanks precede day 1 and every month has
		// at least 28 days.
		findViewById(R.id.button_8).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[7][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[7][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});	

		findViewById(R.id.button_9).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[8][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[8][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_10).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[9][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[9][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		findViewById(R.id.button_11).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[10][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[10][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		findViewById(R.id.button_12).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[11][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[11][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		findViewById(R.id.button_13).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[12][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[12][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		findViewById(R.id.button_14).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[13][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[13][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			
				
		findViewById(R.id.button_15).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[14][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[14][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_16).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[15][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[15][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_17).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[16][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[16][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_18).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[17][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[17][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		findViewById(R.id.button_19).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[18][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[18][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_20).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[19][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[19][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		findViewById(R.id.button_21).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[20][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[20][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_22).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[21][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[21][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		

		findViewById(R.id.button_23).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[22][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[22][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_24).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[23][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[23][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_25).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[24][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[24][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_26).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[25][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[25][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_27).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[26][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[26][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_28).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[27][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[27][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_29).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[28][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[28][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		findViewById(R.id.button_30).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[29][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[29][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
				
		findViewById(R.id.button_31).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[30][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[30][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
		
		findViewById(R.id.button_32).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[31][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[31][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		findViewById(R.id.button_33).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[32][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[32][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

		findViewById(R.id.button_34).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[33][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[33][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});	
		
		findViewById(R.id.button_35).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[34][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[34][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		// Cell 35 holds a day only when the month needs a sixth week, for example a 31-day month
		// starting on Friday (dayOfWeek 6), where day 31 lands in cell 31 + 6 - 2 = 35.
		findViewById(R.id.button_36).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[35][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[35][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				

		// Cells 36 to 41 sit in the sixth row; cell 36 is the furthest any day can reach (a 31-day
		// month starting on Saturday: 31 + 7 - 2 = 36).
		findViewById(R.id.button_37).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[36][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[36][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

		// Cells 37 to 41 are always fillers, since no month reaches past cell 36. dayLabelSet
		// keeps them disabled with an EMPTY date, so these handlers do not run.
		findViewById(R.id.button_38).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[37][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[37][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});		
		
		findViewById(R.id.button_39).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[38][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[38][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});	

		findViewById(R.id.button_40).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[39][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[39][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});			

		findViewById(R.id.button_41).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[40][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[40][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

		// Cell 41, the last Saturday slot, is always a filler for the same reason.
		findViewById(R.id.button_42).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
		        message = EMPTY;
	    		
		        Intent intent;
		        
		        if (day[41][1].equals("0")) {
		        	intent = new Intent(CalendarList.this, Input.class);
		        } else {
			       	intent = new Intent(CalendarList.this, Update.class);
		        }
		        
		        intent.putExtra("DATE", day[41][0]);
		        intent.putExtra("SEQNO", 1);

		        startActivity(intent);
		        		
			  	msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});				
		
        // First prediction pass; the two text views are bound here and kept in fields because
        // onRestart writes to them again without looking them up.
        String[] prediction = selectCycle();
    	 
        prediction1Text = (TextView)findViewById(R.id.prediction1);     
        prediction1Text.setText(prediction[1], TextView.BufferType.NORMAL);
            	 
        if (!prediction[1].equals(EMPTY) && 
        	prediction[1].subSequence(0, 4).equals(String.valueOf(year)) &&
           	prediction[1].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
        		
        	calendarButton[Integer.valueOf((String) prediction[1].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_purple);
        }
        
        prediction2Text = (TextView)findViewById(R.id.prediction2);
        prediction2Text.setText(prediction[2], TextView.BufferType.NORMAL);

        if (!prediction[2].equals(EMPTY) &&
           	prediction[2].subSequence(0, 4).equals(String.valueOf(year)) &&
          	prediction[2].subSequence(5, 7).equals(String.format("%02d", month + 1))) {

        	calendarButton[Integer.valueOf((String) prediction[2].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_orange);
      	}
          
        if (!today.equals(EMPTY) &&
          	today.subSequence(0, 4).equals(String.valueOf(year)) &&
           	today.subSequence(4, 6).equals(String.format("%02d", month + 1))) {
           	        	
     	 	calendarButton[Integer.valueOf((String) today.subSequence(6, 8)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_today);
        }
        
        // The message view is bound only now, after the first dayLabelSet, which does not touch
        // it. The click handlers use it only after onCreate has returned, so it is set by then.
        msgText = (TextView)findViewById(R.id.msg);

        message = (String) getText(R.string.select_calendar_msg);

        msgText.setTextColor(Color.BLUE);

        msgText.setText(message, TextView.BufferType.NORMAL);

        // Weekday header views; only Monday to Friday are recolored, so the weekend headers keep
        // whatever the layout gives them.
        TextView monText = (TextView)findViewById(R.id.mon);
        TextView tueText = (TextView)findViewById(R.id.tue);
        TextView wedText = (TextView)findViewById(R.id.wed);
        TextView thuText = (TextView)findViewById(R.id.thu);
        TextView friText = (TextView)findViewById(R.id.fri);
        
        // Divider line views; all 56 are recolored together by the palette code below.
        LinearLayout llLine_01 = (LinearLayout)findViewById(R.id.line_01);
        LinearLayout llLine_02 = (LinearLayout)findViewById(R.id.line_02);
        LinearLayout llLine_03 = (LinearLayout)findViewById(R.id.line_03);
        LinearLayout llLine_04 = (LinearLayout)findViewById(R.id.line_04);
        LinearLayout llLine_05 = (LinearLayout)findViewById(R.id.line_05);
        LinearLayout llLine_06 = (LinearLayout)findViewById(R.id.line_06);
        LinearLayout llLine_07 = (LinearLayout)findViewById(R.id.line_07);
        LinearLayout llLine_08 = (LinearLayout)findViewById(R.id.line_08);
        LinearLayout llLine_09 = (LinearLayout)findViewById(R.id.line_09);
        LinearLayout llLine_10 = (LinearLayout)findViewById(R.id.line_10);
        LinearLayout llLine_11 = (LinearLayout)findViewById(R.id.line_11);
        LinearLayout llLine_12 = (LinearLayout)findViewById(R.id.line_12);
        LinearLayout llLine_13 = (LinearLayout)findViewById(R.id.line_13);
        LinearLayout llLine_14 = (LinearLayout)findViewById(R.id.line_14);
        LinearLayout llLine_15 = (LinearLayout)findViewById(R.id.line_15);
        LinearLayout llLine_16 = (LinearLayout)findViewById(R.id.line_16);
        LinearLayout llLine_17 = (LinearLayout)findViewById(R.id.line_17);
        LinearLayout llLine_18 = (LinearLayout)findViewById(R.id.line_18);
        LinearLayout llLine_19 = (LinearLayout)findViewById(R.id.line_19);
        LinearLayout llLine_20 = (LinearLayout)findViewById(R.id.line_20);
        LinearLayout llLine_21 = (LinearLayout)findViewById(R.id.line_21);
        LinearLayout llLine_22 = (LinearLayout)findViewById(R.id.line_22);
        LinearLayout llLine_23 = (LinearLayout)findViewById(R.id.line_23);
        LinearLayout llLine_24 = (LinearLayout)findViewById(R.id.line_24);
        LinearLayout llLine_25 = (LinearLayout)findViewById(R.id.line_25);
        LinearLayout llLine_26 = (LinearLayout)findViewById(R.id.line_26);
        LinearLayout llLine_27 = (LinearLayout)findViewById(R.id.line_27);
        LinearLayout llLine_28 = (LinearLayout)findViewById(R.id.line_28);
        LinearLayout llLine_29 = (LinearLayout)findViewById(R.id.line_29);
        LinearLayout llLine_30 = (LinearLayout)findViewById(R.id.line_30);
        LinearLayout llLine_31 = (LinearLayout)findViewById(R.id.line_31);
        LinearLayout llLine_32 = (LinearLayout)findViewById(R.id.line_32);
        LinearLayout llLine_33 = (LinearLayout)findViewById(R.id.line_33);
        LinearLayout llLine_34 = (LinearLayout)findViewById(R.id.line_34);
        LinearLayout llLine_35 = (LinearLayout)findViewById(R.id.line_35);
        LinearLayout llLine_36 = (LinearLayout)findViewById(R.id.line_36);
        LinearLayout llLine_37 = (LinearLayout)findViewById(R.id.line_37);
        LinearLayout llLine_38 = (LinearLayout)findViewById(R.id.line_38);
        LinearLayout llLine_39 = (LinearLayout)findViewById(R.id.line_39);
        LinearLayout llLine_40 = (LinearLayout)findViewById(R.id.line_40);
        LinearLayout llLine_41 = (LinearLayout)findViewById(R.id.line_41);
        LinearLayout llLine_42 = (LinearLayout)findViewById(R.id.line_42);
        LinearLayout llLine_43 = (LinearLayout)findViewById(R.id.line_43);
        LinearLayout llLine_44 = (LinearLayout)findViewById(R.id.line_44);
        LinearLayout llLine_45 = (LinearLayout)findViewById(R.id.line_45);
        LinearLayout llLine_46 = (LinearLayout)findViewById(R.id.line_46);
        LinearLayout llLine_47 = (LinearLayout)findViewById(R.id.line_47);
        LinearLayout llLine_48 = (LinearLayout)findViewById(R.id.line_48);
        LinearLayout llLine_49 = (LinearLayout)findViewById(R.id.line_49);
        LinearLayout llLine_50 = (LinearLayout)findViewById(R.id.line_50);
        LinearLayout llLine_51 = (LinearLayout)findViewById(R.id.line_51);
        LinearLayout llLine_52 = (LinearLayout)findViewById(R.id.line_52);
        LinearLayout llLine_53 = (LinearLayout)findViewById(R.id.line_53);
        LinearLayout llLine_54 = (LinearLayout)findViewById(R.id.line_54);
        LinearLayout llLine_55 = (LinearLayout)findViewById(R.id.line_55);
        LinearLayout llLine_56 = (LinearLayout)findViewById(R.id.line_56);        
        
        // R.id.base is a LinearLayout in the side layout and a RelativeLayout in the portrait one;
        // casting it to the other type would throw ClassCastException, so the branch must follow
        // the same directionPattern test used to pick the layout.
        if (directionPattern.equals("1")) {
			LinearLayout llBase = (LinearLayout)findViewById(R.id.base);
        
			// Palettes "0" to "3" each set a light background; any other value leaves the layout's
			// own background.
			if (screenColor.equals("0")) {
				llBase.setBackgroundColor(Color.rgb(255, 240, 240));
			} else if (screenColor.equals("1")) {
				llBase.setBackgroundColor(Color.rgb(255, 255, 211));
			} else if (screenColor.equals("2")) {
				llBase.setBackgroundColor(Color.rgb(224, 255, 211));
			} else if (screenColor.equals("3")) {
				llBase.setBackgroundColor(Color.rgb(224, 255, 255));
			}
		} else {
			RelativeLayout rlBase = (RelativeLayout)findViewById(R.id.base);
        
			if (screenColor.equals("0")) {
				rlBase.setBackgroundColor(Color.rgb(255, 240, 240));
			} else if (screenColor.equals("1")) {
				rlBase.setBackgroundColor(Color.rgb(255, 255, 211));
			} else if (screenColor.equals("2")) {
				rlBase.setBackgroundColor(Color.rgb(224, 255, 211));
			} else if (screenColor.equals("3")) {
				rlBase.setBackgroundColor(Color.rgb(224, 255, 255));
			}
		}
		
		// Header colors follow the same palette index: dark purple, brown, green or navy for "0"
		// to "3".
		if (screenColor.equals("0")) {
			monText.setBackgroundColor(Color.rgb(102, 0, 102));
			tueText.setBackgroundColor(Color.rgb(102, 0, 102));
			wedText.setBackgroundColor(Color.rgb(102, 0, 102));
			thuText.setBackgroundColor(Color.rgb(102, 0, 102));
			friText.setBackgroundColor(Color.rgb(102, 0, 102));
		} else if (screenColor.equals("1")) {
			monText.setBackgroundColor(Color.rgb(102, 51, 0));
			tueText.setBackgroundColor(Color.rgb(102, 51, 0));
			wedText.setBackgroundColor(Color.rgb(102, 51, 0));
			thuText.setBackgroundColor(Color.rgb(102, 51, 0));
			friText.setBackgroundColor(Color.rgb(102, 51, 0));
		} else if (screenColor.equals("2")) {
			monText.setBackgroundColor(Color.rgb(0, 60, 0));
			tueText.setBackgroundColor(Color.rgb(0, 60, 0));
			wedText.setBackgroundColor(Color.rgb(0, 60, 0));
			thuText.setBackgroundColor(Color.rgb(0, 60, 0));
			friText.setBackgroundColor(Color.rgb(0, 60, 0));
		} else if (screenColor.equals("3")) {
			monText.setBackgroundColor(Color.rgb(0, 0, 60));
			tueText.setBackgroundColor(Color.rgb(0, 0, 60));
			wedText.setBackgroundColor(Color.rgb(0, 0, 60));
			thuText.setBackgroundColor(Color.rgb(0, 0, 60));
			friText.setBackgroundColor(Color.rgb(0, 0, 60));
		}

		// Palette "0" gets pink lines and "1" or "2" gray lines; palette "3" and unknown values
		// leave the dividers as the layout defines them.
		if (screenColor.equals("0")) {
			llLine_01.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_02.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_03.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_04.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_05.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_06.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_07.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_08.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_09.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_10.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_11.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_12.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_13.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_14.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_15.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_16.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_17.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_18.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_19.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_20.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_21.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_22.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_23.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_24.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_25.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_26.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_27.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_28.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_29.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_30.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_31.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_32.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_33.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_34.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_35.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_36.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_37.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_38.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_39.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_40.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_41.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_42.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_43.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_44.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_45.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_46.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_47.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_48.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_49.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_50.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_51.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_52.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_53.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_54.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_55.setBackgroundColor(Color.rgb(255, 153, 204));
			llLine_56.setBackgroundColor(Color.rgb(255, 153, 204));			
		} else if (screenColor.equals("1") || screenColor.equals("2")) {
			llLine_01.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_02.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_03.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_04.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_05.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_06.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_07.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_08.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_09.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_10.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_11.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_12.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_13.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_14.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_15.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_16.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_17.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_18.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_19.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_20.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_21.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_22.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_23.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_24.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_25.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_26.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_27.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_28.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_29.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_30.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_31.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_32.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_33.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_34.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_35.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_36.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_37.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_38.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_39.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_40.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_41.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_42.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_43.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_44.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_45.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_46.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_47.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_48.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_49.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_50.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_51.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_52.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_53.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_54.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_55.setBackgroundColor(Color.rgb(144, 138, 144));
			llLine_56.setBackgroundColor(Color.rgb(144, 138, 144)); 
		}
		
		// Styling of the prev/next buttons applies only when the setting is "1", which is also the
		// default when the file lacks "#4".
		if (buttonColor.equals("1")) {
		    // Screen density factor, used to turn the dp sizes below into pixels for setPadding
		    // and LayoutParams, which take pixels.
		    float scale = getBaseContext().getResources().getDisplayMetrics().density;

			// These convert dp to pixels, rounded to the nearest pixel. At density 1.5, 5 dp gives
			// 8 px, 3 dp gives 5 px, 11 dp gives 17 px and 64 dp gives 96 px.
			int paddingTopSize3 = (int) (3 * scale + 0.5f);
			int paddingTopSize5 = (int) (5 * scale + 0.5f);
		    int paddingBottomSize = (int) (5 * scale + 0.5f);
			int paddingLeftSize2 = (int) (2 * scale + 0.5f);
			int paddingLeftSize5 = (int) (5 * scale + 0.5f);
			int paddingRightSize10 = (int) (10 * scale + 0.5f);
			int paddingRightSize11 = (int) (11 * scale + 0.5f);
		    int buttonSize = (int) (64 * scale + 0.5f);

		    // One LayoutParams object is shared by both buttons: a fixed width of 64 dp and the
		    // height left to the content.
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonSize, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	       		                
			// The header row gets a different padding per orientation: in landscape a left and top
			// inset only, in portrait also a bottom inset.
			if (directionPattern.equals("1")) {
				LinearLayout llBase = (LinearLayout)findViewById(R.id.hbase);
	        	
				llBase.setPadding(paddingLeftSize5, paddingTopSize3, 0, 0);
			} else {
				LinearLayout llBase = (LinearLayout)findViewById(R.id.hbase);
	        	
				llBase.setPadding(paddingLeftSize2, paddingTopSize5, 0, paddingBottomSize);
			}
		    
		    Button prevButton = (Button)findViewById(R.id.button_prev);
	       	Button nextButton = (Button)findViewById(R.id.button_next);
	    
		    prevButton.setLayoutParams(layoutParams);
		    // The two buttons get mirrored horizontal padding: prev has a larger right inset and
		    // next a right inset with no left, which shifts their content within the shared 64 dp
		    // width.
		    prevButton.setPadding(paddingLeftSize5, paddingTopSize5, paddingRightSize10, paddingBottomSize);
		    nextButton.setLayoutParams(layoutParams);
		    nextButton.setPadding(0, paddingTopSize5, paddingRightSize11, paddingBottomSize);
	    
		    // Button backgrounds follow the palette; for values outside "0" to "3" the buttons
		    // keep their layout background while still getting the new size and padding.
		    if (screenColor.equals("0")) {
				prevButton.setBackgroundResource(R.drawable.button_p);
				nextButton.setBackgroundResource(R.drawable.button_p);
		    } else if (screenColor.equals("1")) {
		   		prevButton.setBackgroundResource(R.drawable.button_y);
		   		nextButton.setBackgroundResource(R.drawable.button_y);
		    } else if (screenColor.equals("2")) {
				prevButton.setBackgroundResource(R.drawable.button_g);
			   	nextButton.setBackgroundResource(R.drawable.button_g);
			} else if (screenColor.equals("3")) {
				prevButton.setBackgroundResource(R.drawable.button_b);
				nextButton.setBackgroundResource(R.drawable.button_b);
			}	       
		}	
    }

	/**
	 * Redraws the heading and all 42 cells for the given year, 0-based month and per-day data, and
	 * rebuilds day and dayOfWeek. Cells before the first weekday and after the last day become
	 * disabled fillers in the palette's filler color. Day cells get their number drawable, the
	 * temperature text, and a weekday, Sunday or Saturday background. All earlier highlights are
	 * overwritten, so callers must repaint prediction and today colors afterwards.
	 */
	private void dayLabelSet(int year, int month, String[] data) {
		int i;
		int j = 0;
		
		// 1-based month for display, kept separate so the month argument stays usable as a
		// Calendar field value below.
		int dispMonth = month;
		dispMonth++;

        // Locale.equals compares language and country exactly, so a device locale such as plain
        // Japanese without a country falls through to the final branch; most branches produce the
        // same year-then-month heading anyway.
        if (Locale.JAPAN.equals(Locale.getDefault())) {
        	yearText.setText(year + (String) getText(R.string.year_label));
        	monthText.setText(dispMonth + (String) getText(R.string.month_label));
    	} else if (Locale.US.equals(Locale.getDefault())) {
        	String monthName = Common.monthName(dispMonth);
        	    
        	yearText.setText(monthName + " ");
        	monthText.setText(String.valueOf(year));
    	} else if (Locale.UK.equals(Locale.getDefault())) {
        	String monthName = Common.monthName(dispMonth);
 
        	yearText.setText(monthName + " ");
        	monthText.setText(String.valueOf(year));    	
    	} else if (Locale.KOREA.equals(Locale.getDefault())) {
        	yearText.setText(year + (String) getText(R.string.year_label));
        	monthText.setText(dispMonth + (String) getText(R.string.month_label));
    	} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
        	yearText.setText(year + (String) getText(R.string.year_label));
     		monthText.setText(dispMonth + (String) getText(R.string.month_label));       
       	} else if (Locale.CHINA.equals(Locale.getDefault())) {
        	yearText.setText(year + (String) getText(R.string.year_label));
     		monthText.setText(dispMonth + (String) getText(R.string.month_label));
      	} else {
       		yearText.setText(year + (String) getText(R.string.year_label));
       	 	monthText.setText(dispMonth + (String) getText(R.string.month_label));       	    		
    	}

        // A fresh array on each call means no cell keeps the date of a previously shown month;
        // entries start null and are all filled below, since each cell goes through one of the
        // branches that set both columns.
        day = new String[42][2];

        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current time, which does
        // not affect DAY_OF_WEEK.
        cal.set(year, month, 1);

        // The number of leading blank cells is dayOfWeek - 1: a month starting on Sunday (1) has
        // none, and one starting on Saturday (7) has six.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        for (i = 0; i < calendarButton.length; i++) {
        	// Leading filler cell: no picture, no text, disabled, and not focusable, so keyboard
        	// focus skips it too.
        	if (i < dayOfWeek - 1 ) {
        		calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
           		calendarButton[i].setText(EMPTY);
				
				calendarButton[i].setEnabled(false);				
				calendarButton[i].setFocusable(false);
				
  				// Filler color per palette; values outside "0" to "3" fall back to light gray,
  				// unlike the other palette blocks, which leave the view unchanged.
  				if (screenColor.equals("0")) {
        			calendarButton[i].setBackgroundColor(Color.rgb(216, 191, 216));
        		} else if (screenColor.equals("1")) {
        			calendarButton[i].setBackgroundColor(Color.rgb(189, 183, 107));
        		} else if (screenColor.equals("2")) {
        			calendarButton[i].setBackgroundColor(Color.rgb(143, 188, 143));
        		} else if (screenColor.equals("3")) {
        			calendarButton[i].setBackgroundColor(Color.rgb(176, 196, 222));
        		} else {
        			calendarButton[i].setBackgroundColor(Color.LTGRAY);
				}
				
				// EMPTY date with flag "0" marks a cell that has no day.
				day[i][0] = EMPTY;
				day[i][1] = "0";
        	} else {
        		// j is the 0-based day number and advances by one per day cell; once 31 days have
        		// been placed, every remaining cell is a trailing filler.
        		if (j < dayLabel.length) {       		
	        		// j == 30 is day 31, the only day that needs a month-length check here;
	        		// February is handled separately below.
	        		if (j == 30) {
	        			// the 31st is hidden in April, June, September and November
	        			if (month == 3 || month == 5 || month == 8 || month == 10) {
	                		calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	               			calendarButton[i].setText(EMPTY);
						
							calendarButton[i].setEnabled(false);				
							calendarButton[i].setFocusable(false);
						
  							if (screenColor.equals("0")) {
        						calendarButton[i].setBackgroundColor(Color.rgb(216, 191, 216));
        					} else if (screenColor.equals("1")) {
        						calendarButton[i].setBackgroundColor(Color.rgb(189, 183, 107));
        					} else if (screenColor.equals("2")) {
        						calendarButton[i].setBackgroundColor(Color.rgb(143, 188, 143));
        					} else if (screenColor.equals("3")) {
        						calendarButton[i].setBackgroundColor(Color.rgb(176, 196, 222));
        					} else {
        						calendarButton[i].setBackgroundColor(Color.LTGRAY);
							}
						
							day[i][0] = EMPTY;
							day[i][1] = "0";
	        			} else {
		        			calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, dayLabel[j], null, null);
		        			
		        			// A stored temperature shown as "0.00℃" is drawn without text, but the
		        			// flag below is still "1" because the data string is not EMPTY, so a
		        			// tap opens Update rather than Input.
		        			if (data[j].equals("0.00℃")) {
		        				calendarButton[i].setText(EMPTY);
		        			} else {
		        				calendarButton[i].setText(data[j]);
		        			}
			
							calendarButton[i].setEnabled(true);				
							calendarButton[i].setFocusable(true);
	
        					calendarButton[i].setBackgroundResource(R.drawable.color_weekday);
	
				        	// Cells 0, 7, 14, 21, 28 and 35 are the Sunday column (index % 7 ==
				        	// 0); this replaces the weekday background set just before.
				        	if(i == 0 || i == 7 || i == 14 || i == 21 || i == 28 || i == 35) {
	        					calendarButton[i].setBackgroundResource(R.drawable.color_sunday);
	        				}
		               	
	       					// Cells 6, 13, 20, 27, 34 and 41 are the Saturday column (index % 7 ==
	       					// 6).
	       					if(i == 6 || i == 13 || i == 20 || i == 27 || i == 34 || i == 41) {
	        					calendarButton[i].setBackgroundResource(R.drawable.color_saturday);		
    	    				}

							// Date for this cell built from j + 1: the 0-based j = 4 gives day
							// "05".
							day[i][0] = String.format("%04d%02d%02d", year, month + 1, j + 1);						
        					if (data[j].equals(EMPTY)) {
							day[i][1] = "0";
						} else {
							day[i][1] = "1";
						}					
        				}
        			} else {
						// Days 1 to 30 for every month; February's extra days are corrected by the
						// block below, which runs after this one.
						calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, dayLabel[j], null, null);
        		
        				if (data[j].equals("0.00℃")) {
        					calendarButton[i].setText(EMPTY);
        				} else {
        					calendarButton[i].setText(data[j]);
    	    			}
						
						calendarButton[i].setEnabled(true);				
						calendarButton[i].setFocusable(true);

	        			calendarButton[i].setBackgroundResource(R.drawable.color_weekday);

						if(i == 0 || i == 7 || i == 14 || i == 21 || i == 28 || i == 35) {
	        				calendarButton[i].setBackgroundResource(R.drawable.color_sunday);			
	        			}
		                	
	       				if(i == 6 || i == 13 || i == 20 || i == 27 || i == 34 || i == 41) {
				        	calendarButton[i].setBackgroundResource(R.drawable.color_saturday);		
						}

						day[i][0] = String.format("%04d%02d%02d", year, month + 1, j + 1);						
        				if (data[j].equals(EMPTY)) {
        					day[i][1] = "0";
        				} else {
        					day[i][1] = "1";
        				}					
                	}      	

                	// February repaints the cell just drawn above. In a leap year j < 29 keeps
                	// days 1–29; otherwise j < 28 keeps days 1–28. For example, in a non-leap
                	// February the cells for j = 28, 29 and 30 (days 29–31) are turned back into
                	// disabled fillers with an EMPTY date.
                	if (month == 1) {
                		if (isLeapYear(year)) {
                			if (j < 29) {
				 	       		calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, dayLabel[j], null, null);
			 	      			
				   				if (data[j].equals("0.00℃")) {
        							calendarButton[i].setText(EMPTY);
        						} else {
				     	   			calendarButton[i].setText(data[j]);
							    }
						
								calendarButton[i].setEnabled(true);				
								calendarButton[i].setFocusable(true);
						
	        					calendarButton[i].setBackgroundResource(R.drawable.color_weekday);
	
						    	if(i == 0 || i == 7 || i == 14 || i == 21 || i == 28 || i == 35) {
	        				    	calendarButton[i].setBackgroundResource(R.drawable.color_sunday);			
	        			        }
			            	
	       					   	if(i == 6 || i == 13 || i == 20 || i == 27 || i == 34 || i == 41) {
				        			calendarButton[i].setBackgroundResource(R.drawable.color_saturday);		
								}

								day[i][0] = String.format("%04d%02d%02d", year, month + 1, j + 1);					
        						if (data[j].equals(EMPTY)) {
									day[i][1] = "0";
								} else {
									day[i][1] = "1";
								}					
			            	} else {
								calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               					calendarButton[i].setText(EMPTY);
						
								calendarButton[i].setEnabled(false);				
								calendarButton[i].setFocusable(false);

  								if (screenColor.equals("0")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(216, 191, 216));
        						} else if (screenColor.equals("1")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(189, 183, 107));
        						} else if (screenColor.equals("2")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(143, 188, 143));
        						} else if (screenColor.equals("3")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(176, 196, 222));
        						} else {
        							calendarButton[i].setBackgroundColor(Color.LTGRAY);
								}
						
								day[i][0] = EMPTY;
								day[i][1] = "0";
        					}	        			
	                	} else {
                			if (j < 28) {
				 	       		calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, dayLabel[j], null, null);
			 	      			
				   				if (data[j].equals("0.00℃")) {
        							calendarButton[i].setText(EMPTY);
        						} else {
				     	   			calendarButton[i].setText(data[j]);
							    }
						
								calendarButton[i].setEnabled(true);
								calendarButton[i].setFocusable(true);
						
	        					calendarButton[i].setBackgroundResource(R.drawable.color_weekday);
	
						    	if(i == 0 || i == 7 || i == 14 || i == 21 || i == 28 || i == 35) {
	        				    	calendarButton[i].setBackgroundResource(R.drawable.color_sunday);			
	        			        }
			            	
	       					   	if(i == 6 || i == 13 || i == 20 || i == 27 || i == 34 || i == 41) {
				        			calendarButton[i].setBackgroundResource(R.drawable.color_saturday);		
								}

								day[i][0] = String.format("%04d%02d%02d", year, month + 1, j + 1);

        						if (data[j].equals(EMPTY)) {
									day[i][1] = "0";
								} else {
									day[i][1] = "1";
								}					
			            	} else {
								calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               					calendarButton[i].setText(EMPTY);
						
								calendarButton[i].setEnabled(false);				
								calendarButton[i].setFocusable(false);

  								if (screenColor.equals("0")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(216, 191, 216));
        						} else if (screenColor.equals("1")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(189, 183, 107));
        						} else if (screenColor.equals("2")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(143, 188, 143));
        						} else if (screenColor.equals("3")) {
        							calendarButton[i].setBackgroundColor(Color.rgb(176, 196, 222));
        						} else {
        							calendarButton[i].setBackgroundColor(Color.LTGRAY);
								}
						
								day[i][0] = EMPTY;
								day[i][1] = "0";
        					}	                		
                		}
                	}

					// Incremented only in the day branch, so filler cells in February still
					// consume j, which keeps j equal to the day number for the next cell.
					j++;
        		} else {
               		// Trailing filler once 31 days have been placed; same treatment as the leading
               		// fillers.
               		calendarButton[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
               		calendarButton[i].setText(EMPTY);
					
					calendarButton[i].setEnabled(false);				
					calendarButton[i].setFocusable(false);
					
  					if (screenColor.equals("0")) {
        				calendarButton[i].setBackgroundColor(Color.rgb(216, 191, 216));
        			} else if (screenColor.equals("1")) {
        				calendarButton[i].setBackgroundColor(Color.rgb(189, 183, 107));
        			} else if (screenColor.equals("2")) {
        				calendarButton[i].setBackgroundColor(Color.rgb(143, 188, 143));
        			} else if (screenColor.equals("3")) {
        		  	    calendarButton[i].setBackgroundColor(Color.rgb(176, 196, 222));
        			} else {
        				calendarButton[i].setBackgroundColor(Color.LTGRAY);
					}

					day[i][0] = EMPTY;
					day[i][1] = "0";
          		}
        	}
        }
    }

    /**
     * Gregorian rule: divisible by 4, except century years unless also divisible by 400; 1900
     * gives false and 2000 gives true.
     */
    public static boolean isLeapYear(int year) {
    	return ((year % 4) == 0) && ((year % 100) != 0 || (year % 400) == 0);
	}

    /**
     * Returns three strings: [0] the average cycle length in days, [1] a date one average cycle
     * after the first record returned by findCycle, and [2] the date 14 days before that. [1] and
     * [2] are formatted for the locale, and all three stay EMPTY when there are no records.
     * Besides its result it resizes, and in landscape relabels, the prediction label views for the
     * US, UK and fallback locales.
     */
    private String[] selectCycle() {
        // The database is opened, queried once and closed before any processing, so each call
        // costs a fresh open.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase sdb = databaseHelper.getWritableDatabase();
        
        TemperatureDba temperatureDba = new TemperatureDba(sdb);
        		
		// Requests up to 7 records; their dates are copied into the slots below in list order.
		List<TemperatureTable> temperaturelist = temperatureDba.findCycle(7);
		
		sdb.close();

		// Seven slots filled with EMPTY first, so with fewer records the tail stays EMPTY and ends
		// the gap loop's comparisons early.
		String data[] = new String[7];
        		  
		for (int i = 0; i < data.length; i++) {
			data[i] = EMPTY;	
		}
		
		int i = 0;

		if (!temperaturelist.isEmpty()) {
			for (TemperatureTable temperaturetable : temperaturelist) {
				data[i] = temperaturetable.getDate();
		
				i++;
			}
		} 
		// 9999 lies outside the accepted 21–39 window, so a pair that is never computed or fails
		// to parse is ignored by the check below.
		int differenceDay = 9999;
		int differenceDayTotal = 0;
		int differenceDayCount = 0;
		Calendar startDate = Calendar.getInstance();
		
		String result[] = new String[3];
		
		for (i = 0; i < result.length; i++) {
			result[i] = EMPTY;
		}

	 	// Looks at the 6 adjacent pairs (0,1) … (5,6); a pair whose second slot is EMPTY keeps the
	 	// 9999 value and contributes nothing.
	 	for (i = 0; i < data.length - 1; i++) {
	 		differenceDay = 9999;

			try {
				if (!data[i + 1].equals(EMPTY)) {
					differenceDay = Common.differenceDays(Common.dateEditYMD(data[i]), Common.dateEditYMD(data[i + 1]));
			    }
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Only gaps of 21 to 39 days count. For example, gaps of 28, 30 and 45 give a total of
			// 58 over 2 counted gaps; the 45-day gap is dropped.
			if (differenceDay > 20 && differenceDay < 40) {
				differenceDayTotal += differenceDay;
			
				differenceDayCount++;
			}					
	 	}
		
		// With no records, result keeps three EMPTY strings and every caller skips both the text
		// and the highlighting.
		if (!data[0].equals(EMPTY)) {
		 	// data[0] is read as eight digits: characters 0–3 the year, 4–5 the month (minus 1 for
		 	// Calendar) and from 6 on the day.
		 	startDate.set(Integer.valueOf(data[0].substring(0, 4)), Integer.valueOf(data[0].substring(4, 6)) - 1, Integer.valueOf(data[0].substring(6)));		
		 		
	   		// With no gap inside the window, including the case of a single record, the cycle
	   		// length defaults to 28 days.
	   		if (differenceDayCount == 0) {
				differenceDayTotal = 28;
	    	} else {
 	 			// Rounds the mean half up: 58 over 2 gives 29.0 + 0.5, which is 29 after
 	 			// truncation; 85 over 3 gives 28.33 + 0.5, which is 28.
 	 			differenceDayTotal = (int) ((double) differenceDayTotal / differenceDayCount + 0.5);
 	  		}
			
			result[0] = String.valueOf(differenceDayTotal);
				
		 	// Calendar.add carries into the next month or year; for example, the 20th plus 29 days
		 	// lands on the 18th or 21st of the following month, depending on that month's length.
		 	startDate.add(Calendar.DAY_OF_MONTH, differenceDayTotal);
		 		
			// These locals shadow the fields year and month, so the shown month is not changed;
			// this month is 1-based, unlike the field.
			int year = startDate.get(Calendar.YEAR);
			int month = startDate.get(Calendar.MONTH) + 1;
			int predictionDay = startDate.get(Calendar.DAY_OF_MONTH);

	        // The Japanese, Korean, Taiwanese and Chinese locales build year, year_label,
	        // two-digit month, month_label, two-digit day and about_label. This is the only shape
	        // whose character positions the highlight code can match.
	        if (Locale.JAPAN.equals(Locale.getDefault())) {	        
       			result[1] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
			} else if (Locale.US.equals(Locale.getDefault())) {
			    // US form puts about_label, then month name, day and year. The label text is set
			    // to 12 dp converted to pixels, and in landscape it is replaced with a second
			    // label string.
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction1Label = (TextView)findViewById(R.id.prediction1_label);
		        
		       	String monthName = Common.monthName(month);
		 		
       			result[1] = (String) getText(R.string.about_label) + " " + monthName + " " + predictionDay + ", " + year;
		 		
				prediction1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction1Label.setText(R.string.expected_menstrual_period_label_2);
				}
			} else if (Locale.UK.equals(Locale.getDefault())) {
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction1Label = (TextView)findViewById(R.id.prediction1_label);
		        
		       	String monthName = Common.monthName(month);
		 		
       			// UK form orders the fields as day, month name, year after about_label.
       			result[1] = (String) getText(R.string.about_label) + " " + predictionDay + " " + monthName + " " + year;
		 		
				prediction1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction1Label.setText(R.string.expected_menstrual_period_label_2);
				}
	        }   else if (Locale.KOREA.equals(Locale.getDefault())) {        
       			result[1] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
	    	} else if (Locale.TAIWAN.equals(Locale.getDefault())) {        
       			result[1] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
       		} else if (Locale.CHINA.equals(Locale.getDefault())) {        
       			result[1] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
     		} else {
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction1Label = (TextView)findViewById(R.id.prediction1_label);
		        
       			// Fallback form: about_label followed by year/month/day, with month and day not
       			// zero-padded.
       			result[1] = (String) getText(R.string.about_label) + " " + year + "/" + month + "/" + predictionDay;
		 		
				prediction1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction1Label.setText(R.string.expected_menstrual_period_label_2);
				}	       		
       		} 
       		
		 	// startDate already holds the first predicted date, so this gives a date 14 days
		 	// before it, again carrying across month boundaries.
		 	startDate.add(Calendar.DAY_OF_MONTH, -14);
		 		
			year = startDate.get(Calendar.YEAR);
			month = startDate.get(Calendar.MONTH) + 1;
			predictionDay = startDate.get(Calendar.DAY_OF_MONTH);       		

	        // Same locale formats and label adjustments as for result[1], applied to the second
	        // date and its own label view.
	        if (Locale.JAPAN.equals(Locale.getDefault())) {	        
       			result[2] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
			} else if (Locale.US.equals(Locale.getDefault())) {
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction2Label = (TextView)findViewById(R.id.prediction2_label);
		        
		       	String monthName = Common.monthName(month);
		 		
       			result[2] = (String) getText(R.string.about_label) + " " + monthName + " " + predictionDay + ", " + year;
		 		
				prediction2Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction2Label.setText(R.string.ovulation_prediction_label_2);
				}				
			} else if (Locale.UK.equals(Locale.getDefault())) {
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction2Label = (TextView)findViewById(R.id.prediction2_label);
		        
		       	String monthName = Common.monthName(month);
		 		
       			result[2] = (String) getText(R.string.about_label) + " " + predictionDay + " " + monthName + " " + year;
		 		
				prediction2Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction2Label.setText(R.string.ovulation_prediction_label_2);
				}
	        }   else if (Locale.KOREA.equals(Locale.getDefault())) {        
       			result[2] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
	    	} else if (Locale.TAIWAN.equals(Locale.getDefault())) {        
       			result[2] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
       		} else if (Locale.CHINA.equals(Locale.getDefault())) {        
       			result[2] = year + (String) getText(R.string.year_label) + String.format("%02d", month) + (String) getText(R.string.month_label) + String.format("%02d", predictionDay) + (String) getText(R.string.about_label);
     		} else {
			    float scale = getBaseContext().getResources().getDisplayMetrics().density;

        		int fontSize12 = (int) (12 * scale + 0.5f);

        		TextView prediction2Label = (TextView)findViewById(R.id.prediction2_label);
		        
       			result[2] = (String) getText(R.string.about_label) + " " + year + "/" + month + "/" + predictionDay;
		 		
				prediction2Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize12);
				
				if (directionPattern.equals("1")) {
					prediction2Label.setText(R.string.ovulation_prediction_label_2);
				}	       		
       		} 			
		}
		
        // Callers use [1] and [2] for text and highlighting.
        return result;
    }
 
	/**
	 * Ends the ad session only outside test mode, matching the condition under which onCreate
	 * created the ad view.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
		if (Common.testMode != true) {
			new AdstirTerminate(this);
		}
	}

    /**
     * Runs when the user comes back, typically from Input or Update, and redraws the shown month
     * so new or edited temperatures appear. The highlights are reapplied after dayLabelSet because
     * that call resets every cell's background.
     */
    @Override
	protected void onRestart() {
		super.onRestart();
		
		// date is set in onCreate, so this branch normally runs; the EMPTY check keeps the refresh
		// from running on a calendar that was never set up.
		if (!date.equals(EMPTY)) {
       		data = selectTemperature(date);

        	dayLabelSet(year, month, data);

			// An EMPTY message means a day was tapped before leaving, so the default prompt and
			// its blue color are restored; otherwise the existing message is shown again
			// unchanged.
			if (message.equals(EMPTY)) {
       			message = (String) getText(R.string.select_calendar_msg);
        	
        		msgText.setTextColor(Color.BLUE);   			
   			}
			
			msgText.setText(message, TextView.BufferType.NORMAL);			

        	// Predictions are recomputed because an edit may have added or moved a cycle record;
        	// the text views bound in onCreate are updated in place.
        	String[] prediction = selectCycle();
    	 
        	prediction1Text.setText(prediction[1], TextView.BufferType.NORMAL);
            	 
        	if (!prediction[1].equals(EMPTY) &&
        		prediction[1].subSequence(0, 4).equals(String.valueOf(year)) &&
        		prediction[1].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
            		
        		// Same day-to-cell formula as elsewhere: the predicted day plus dayOfWeek minus 2.
        		calendarButton[Integer.valueOf((String) prediction[1].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_purple);
        	}
            
			prediction2Text.setText(prediction[2], TextView.BufferType.NORMAL);

        	if (!prediction[2].equals(EMPTY) &&
        		prediction[2].subSequence(0, 4).equals(String.valueOf(year)) &&
        		prediction[2].subSequence(5, 7).equals(String.format("%02d", month + 1))) {
            		
        		calendarButton[Integer.valueOf((String) prediction[2].subSequence(8, 10)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_orange);
        	}
            	      	
    	    if (!today.equals(EMPTY) &&
    	        today.subSequence(0, 4).equals(String.valueOf(year)) &&
    	        today.subSequence(4, 6).equals(String.format("%02d", month + 1))) {
    	        	
    	        // Today's color is applied last, so it wins over a prediction color on the same
    	        // cell.
    	        calendarButton[Integer.valueOf((String) today.subSequence(6, 8)) + dayOfWeek - 2].setBackgroundResource(R.drawable.color_today);
    	    }
        }
	}

    /**
     * Returns 31 display strings for the month given as six digits: slot d-1 holds the formatted
     * temperature plus degree_label for day d, and EMPTY where there is no record.
     */
    private String[] selectTemperature(String date) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase sdb = databaseHelper.getWritableDatabase();
        
        TemperatureDba temperatureDba = new TemperatureDba(sdb);
        		
		// Records for the requested month; the database is closed right after, before the list is
		// read.
		List<TemperatureTable> temperaturelist = temperatureDba.findMonthAll(date);
		sdb.close();

		// Always 31 slots regardless of month length; dayLabelSet decides which slots become
		// visible days.
		String data[] = new String[31];
        		  
		for (int i = 0; i < data.length; i++) {
			data[i] = EMPTY;	
		}

		if (!temperaturelist.isEmpty()) {
			for (TemperatureTable temperaturetable : temperaturelist) {
				// The day is read from character 6 onward of the record's date: "07" gives 7 and
				// fills slot 6. If two records share a day, the later one in the list overwrites
				// the earlier.
				data[Integer.valueOf(temperaturetable.getDate().substring(6)) - 1] = Common.quantityEdit(String.valueOf(temperaturetable.getTemperature())) + getText(R.string.degree_label);
			}
		} 

		// Never null; a month without records returns 31 EMPTY strings, which dayLabelSet draws as
		// days without text and with flag "0".
		return data;
    } 
}
