/*
 * Builds a search screen where the user picks a graph kind (temperature or weight), a range
 * criterion (cycle, month or single date) and a date, then opens one of two graph activities with
 * these choices passed as intent extras. onCreate first reads saved settings for the day span and
 * colours. It then wires two spinners whose listeners write the shared graph and criteria fields,
 * a date picker that fills the date field, and a search button that checks the date and builds the
 * intent. The criteria list depends on the graph choice, because the weight list has no cycle
 * entry. A static message string is shown once each time the screen resumes.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.Calendar;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.graph.LineGraph;
import kandy.android.basalbodytemperaturelite.graph.LineGraphSizeCh;
import kandy.android.common.Common;

public class GraphSearch extends Activity {

	LinearLayout layout = null;
	private AdstirView adstirView;
	/**
	 * Being static, it outlives any one instance of this activity; onResume displays and then
	 * empties it, and each successful search also empties it before launching a graph.
	 */
	public static String messageText = "";
	private TextView msgText;
	private EditText dateText;
	private final String EMPTY = "";
	private final String SET_FILE = "set.txt";
	private final String TEMPERATURE = "TEMPERATURE";
	private final String WEIGHT = "WEIGHT";
	private final String CYCLE = "CYCLE";
	private final String PERIOD = "PERIOD";
	private final String PERIOD_DATE = "DATE";
	/**
	 * Text written into msgText at the end of each search; spinner changes and searches reset it
	 * to empty, and only a failed date check fills it.
	 */
	private String message = EMPTY;
	/**
	 * Both start empty and are set only by the spinner listeners; the search handler branches on
	 * them, and criteria holds CYCLE, PERIOD or PERIOD_DATE.
	 */
	private String graph = "";
	private String criteria = "";
	/**
	 * Setting code "0" to "6" from the settings file, turned into maxdate in onCreate.
	 */
	private String max = "0";
	private String screenColor = "0";
	private String buttonColor = "1";
	/**
	 * Day span sent as MAXDATE for single-date searches; it stays 40 when there is no settings
	 * file or the code is unknown.
	 */
	private int maxdate = 40;
	private Button dialogButton = null;
	private Spinner criteriaSpinner = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphsearch);

		// The ad view is added only outside test mode, and onDestroy checks the same flag before
		// terminating ads.
		if(!Common.testMode){
			layout = (LinearLayout)findViewById(R.id.layout_main);
			adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
			layout.addView(adstirView , new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// An empty result skips the whole settings block, so max, screenColor, buttonColor and
		// maxdate keep their field defaults.
		String setting_info = Common.fileFound(getBaseContext(),SET_FILE);
		if(!setting_info.equals("")){
			String[][] setting_data = Common.csvRead(setting_info,2);

			// Each row is a key/value pair. If a key appears twice, the later row wins because it
			// overwrites the earlier value.
			for(int i=0;i<setting_data.length;i++) {
				if(setting_data[i][0].equals("#2"))
					max = setting_data[i][1];
				if(setting_data[i][0].equals("#3"))
					screenColor = setting_data[i][1];
				if(setting_data[i][0].equals("#4"))
					buttonColor = setting_data[i][1];

			}
			// Each step adds ten days, for example max "3" gives 70. Any other code falls through
			// and maxdate keeps 40.
			if(max.equals("0"))
				maxdate = 40;
			else if(max.equals("1"))
				maxdate =50;
			else if(max.equals("2"))
				maxdate =60;
			else if(max.equals("3"))
				maxdate =70;
			else if(max.equals("4"))
				maxdate =80;
			else if(max.equals("5"))
				maxdate =90;
			else if(max.equals("6"))
				maxdate =100;
		}
		getWindow().setTitle(getText(R.string.graph_label));
		// Today's date is captured as finals for the listeners and the picker; Calendar.MONTH is
		// zero-based, so March gives 2, written as "03" after adding 1.
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		dateText = (EditText)findViewById(R.id.date);
		String syyyyMM = String.format("%04d%02d", year, month + 1);
		dateText.setText(Common.dateEdit(syyyyMM), TextView.BufferType.NORMAL);
		criteriaSpinner = (Spinner)findViewById(R.id.criteria);
		criteriaSpinner.setPrompt(getText(R.string.criteria_label));
		// adapter2 (cycle, month, date) is used for temperature and adapter3 (month, date) for
		// weight. The listeners compare the selected text with these same string resources, so the
		// texts must stay matched.
		final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter2.add((String)getText(R.string.cycke_spinner));
		adapter2.add((String)getText(R.string.period_spinner));
		adapter2.add((String)getText(R.string.period_date_spinner));
		final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter3.add((String)getText(R.string.period_spinner));
		adapter3.add((String)getText(R.string.period_date_spinner));

		criteriaSpinner.setAdapter(adapter2);
		criteriaSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				Spinner spinner = (Spinner) parent;
				String spinnerParts = (String) spinner.getSelectedItem();
				int maxLength = 0;
				message = EMPTY;
				// With the cycle criterion no date is needed, so the date field and the picker
				// button are disabled and made unfocusable.
				if(spinnerParts.equals((String) getText(R.string.cycke_spinner))){
					criteria = CYCLE;
					dateText.setEnabled(false);
					dateText.setFocusable(false);
					dialogButton.setEnabled(false);
					dialogButton.setFocusable(false);
				}else if(spinnerParts.equals((String) getText(R.string.period_spinner))){
					criteria = PERIOD;
					// The typed length is capped at 7 for a month and 10 for a full date, and the
					// field is reset to today in the matching form. The field and button are
					// enabled again after a cycle selection.
					maxLength = 7;
					InputFilter[] filterArray = new InputFilter[1];
					filterArray[0] = new InputFilter.LengthFilter(maxLength);
					dateText.setFilters(filterArray);
					String syyyyMM = String.format("%04d%02d", year, month + 1);
					dateText.setText(Common.dateEdit(syyyyMM), TextView.BufferType.NORMAL);

					dateText.setEnabled(true);
					dateText.setFocusable(true);
					dateText.setFocusableInTouchMode(true);
					dialogButton.setEnabled(true);
					dialogButton.setFocusable(true);
				}else{
					criteria = PERIOD_DATE;
					maxLength = 10;
					InputFilter[] filterArray = new InputFilter[1];
					filterArray[0] = new InputFilter.LengthFilter(maxLength);
					dateText.setFilters(filterArray);
					String syyyyMMdd = String.format("%04d%02d%02d", year, month + 1, day);
					dateText.setText(Common.dateEdit(syyyyMMdd), TextView.BufferType.NORMAL);

					dateText.setEnabled(true);
					dateText.setFocusable(true);
					dateText.setFocusableInTouchMode(true);
					dialogButton.setEnabled(true);
					dialogButton.setFocusable(true);
				}
				// Moves the cursor to the end of the new text so that typing continues from there.
				dateText.setSelection(dateText.getText().length());
			}
			public void onNothingSelected(AdapterView<?> parent){
			}
		});

		Spinner graphSpinner = (Spinner)findViewById(R.id.graph);
		graphSpinner.setPrompt(getText(R.string.graph_label));
		final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.add((String)getText(R.string.temperature_spinner));
		adapter1.add((String)getText(R.string.weight_spinner));

		graphSpinner.setAdapter(adapter1);
		graphSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				Spinner spinner = (Spinner) parent;
				String spinnerParts = (String) spinner.getSelectedItem();
				message = EMPTY;
				// Looks up the same spinner again and swaps its adapter. After the swap the
				// criteria choice follows the new list, so weight can never keep the CYCLE
				// criterion.
				criteriaSpinner = (Spinner)findViewById(R.id.criteria);
				criteriaSpinner.setPrompt(getText(R.string.criteria_label));
				
				if(spinnerParts.equals((String)getText(R.string.temperature_spinner))){
					graph = TEMPERATURE;
					criteriaSpinner.setAdapter(adapter2);
				}else{
					graph = WEIGHT;
					criteriaSpinner.setAdapter(adapter3);
				}
			}
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
		// The picker is built once, opened on today's date, and reused on each button press. Its
		// callback checks the current criteria so a month search gets only year and month, while
		// any other criteria gets the full date.
		final DatePickerDialog datedialog =
				new DatePickerDialog(this,
							             new DatePickerDialog.OnDateSetListener(){
							            	@Override
							            	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
												// This tests whether criteria refers to the PERIOD
												// constant itself, which is what the spinner
												// listener assigns.
												if(criteria == PERIOD){
													String syyyyMM = String.format("%04d%02d", year, monthOfYear + 1);
													dateText.setText(Common.dateEdit(syyyyMM), TextView.BufferType.NORMAL);
												}else{
													String syyyyMMdd = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
													dateText.setText(Common.dateEdit(syyyyMMdd), TextView.BufferType.NORMAL);
												}
												dateText.setSelection(dateText.length());
							            	}
							            },
							            year,
							            month,
							            day);

		dialogButton = (Button)findViewById(R.id.dayButton);
		dialogButton.setOnClickListener(
				new OnClickListener(){
					public void onClick(View arg0){

						// 選択時の日付を表示するダイアログを生成
						datedialog.show();
					}
				});

		findViewById(R.id.searchButton).setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				message = EMPTY;
				Intent graphIntent = null;
				// 日付チェック
				String sdate = Common.removeEdit(dateText.getText().toString(),'/');
				sdate = Common.removeEdit(sdate,'-');
				sdate = Common.removeEdit(sdate,'.');
				sdate = Common.ymdDateEdit(sdate);
				boolean regist = true;

				// For CYCLE no check runs, so regist stays true.
				if(criteria.equals(PERIOD)){
					regist = Common.checkMonth(sdate);
				}else if(criteria.equals(PERIOD_DATE)){
					regist = Common.checkDate(sdate);
				}
				if(graph.equals(TEMPERATURE)){
					if(regist){
						GraphSearch.messageText="";
						if(criteria.equals(CYCLE)){
							// SDK version 7 or lower opens LineGraph, and later versions open
							// LineGraphSizeCh; every launch below repeats this choice.
							if (Build.VERSION.SDK_INT <= 7 ) {
								graphIntent = new Intent(GraphSearch.this, LineGraph.class);
							} else {
								graphIntent = new Intent(GraphSearch.this, LineGraphSizeCh.class);
							}
							graphIntent.putExtra("TYPE",criteria);
							graphIntent.putExtra("DATE","");
							// A cycle search always sends 40 here, not the configured maxdate, and
							// sends an empty DATE.
							graphIntent.putExtra("MAXDATE",40);
							graphIntent.putExtra("GRAPH","TEMPERATURE");
							startActivity(graphIntent);
						}else if(criteria.equals(PERIOD)){
							if (Build.VERSION.SDK_INT <= 7 ) {
								graphIntent = new Intent(GraphSearch.this, LineGraph.class);
							} else {
								graphIntent = new Intent(GraphSearch.this, LineGraphSizeCh.class);
							}
							graphIntent.putExtra("TYPE",criteria);
							graphIntent.putExtra("DATE",sdate);
							// MAXDATE is the length of the chosen month. For example, sdate
							// "201502" gives "02"; 2015 is not a leap year, so 28 is sent, while
							// "201504" gives 30 and "201501" gives 31.
							if(sdate.substring(4).equals("04") || sdate.substring(4).equals("06") ||
									sdate.substring(4).equals("09") || sdate.substring(4).equals("11")){
								graphIntent.putExtra("MAXDATE",30);
							}else if(sdate.substring(4).equals("02")){
								if(CalendarList.isLeapYear(Integer.valueOf(sdate.substring(0,4)))){
									graphIntent.putExtra("MAXDATE",29);
								}else{
									graphIntent.putExtra("MAXDATE",28);
								}
							}else{
								graphIntent.putExtra("MAXDATE",31);
							}
							graphIntent.putExtra("GRAPH","TEMPERATURE");

							startActivity(graphIntent);
						}else{
							if (Build.VERSION.SDK_INT <= 7 ) {
								graphIntent = new Intent(GraphSearch.this, LineGraph.class);
							} else {
								graphIntent = new Intent(GraphSearch.this, LineGraphSizeCh.class);
							}
							graphIntent.putExtra("TYPE",criteria);
							graphIntent.putExtra("DATE",sdate);
							// A single-date search uses the span from settings, for example 70
							// when max is "3".
							graphIntent.putExtra("MAXDATE",maxdate);
							graphIntent.putExtra("GRAPH","TEMPERATURE");

							startActivity(graphIntent);
						}
					}else{
						// On a bad date nothing is launched, and the error shows in red through
						// the setText at the end of this handler.
						message = (String)getText(R.string.date_err_msg);
						msgText.setTextColor(Color.RED);
					}
				}else{
					// The weight list has no cycle entry, so here any criteria other than PERIOD
					// takes the single-date path with maxdate.
					if(regist){
						GraphSearch.messageText="";
						if(criteria.equals(PERIOD)){
							if (Build.VERSION.SDK_INT <= 7 ) {
								graphIntent = new Intent(GraphSearch.this, LineGraph.class);
							} else {
								graphIntent = new Intent(GraphSearch.this, LineGraphSizeCh.class);
							}
							graphIntent.putExtra("TYPE",criteria);
							graphIntent.putExtra("DATE",sdate);
							if(sdate.substring(4).equals("04") || sdate.substring(4).equals("06") ||
									sdate.substring(4).equals("09") || sdate.substring(4).equals("11")){
								graphIntent.putExtra("MAXDATE",30);
							}else if(sdate.substring(4).equals("02")){
								if(CalendarList.isLeapYear(Integer.valueOf(sdate.substring(0,4)))){
									graphIntent.putExtra("MAXDATE",29);
								}else{
									graphIntent.putExtra("MAXDATE",28);
								}
							}else{
								graphIntent.putExtra("MAXDATE",31);
							}
							graphIntent.putExtra("GRAPH","WEIGHT");
	
							startActivity(graphIntent);
						}else{
							if (Build.VERSION.SDK_INT <= 7 ) {
								graphIntent = new Intent(GraphSearch.this, LineGraph.class);
							} else {
								graphIntent = new Intent(GraphSearch.this, LineGraphSizeCh.class);
							}
							graphIntent.putExtra("TYPE",criteria);
							graphIntent.putExtra("DATE",sdate);
							graphIntent.putExtra("MAXDATE",maxdate);
							graphIntent.putExtra("GRAPH","WEIGHT");

							startActivity(graphIntent);
						}
					}else{
						message = (String)getText(R.string.date_err_msg);
						msgText.setTextColor(Color.RED);
					}
				}
				// Runs on every press. After a successful launch, message is empty, which clears
				// any earlier error text.
				msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});
		LinearLayout llBase = (LinearLayout)findViewById(R.id.base);
		// Unknown colour codes leave the layout's own background in place; the same screenColor
		// codes pick the matching drawables below.
		if(screenColor.equals("0"))
			llBase.setBackgroundColor(Color.rgb(255,240,240));
		else if(screenColor.equals("1"))
			llBase.setBackgroundColor(Color.rgb(255,255,211));
		else if(screenColor.equals("2"))
			llBase.setBackgroundColor(Color.rgb(224,255,211));
		else if(screenColor.equals("3"))
			llBase.setBackgroundColor(Color.rgb(224,255,255));

		if(buttonColor.equals("1")){

			// Dips are converted to pixels with rounding; at density 1.5, 12 gives 12*1.5+0.5 =
			// 18.5, truncated to 18 px, and 10 gives 15 px.
			final float scale = getBaseContext().getResources().getDisplayMetrics().density;
			int paddingTopSize = (int) (12.0f * scale + 0.5f);
			int paddingBottomSize =  (int) (12.0f * scale + 0.5f);
			int paddingLeftSize =  (int) (10.0f * scale + 0.5f);

			Button searchButton = (Button)findViewById(R.id.searchButton);

			graphSpinner.setPadding(paddingLeftSize,paddingTopSize,0,paddingBottomSize);
			criteriaSpinner.setPadding(paddingLeftSize,paddingTopSize,0,paddingBottomSize);
			dialogButton.setPadding(0,paddingTopSize,0,paddingBottomSize);
			searchButton.setPadding(0,paddingTopSize,0,paddingBottomSize);

			// Each screen colour has a matching spinner and button drawable set.
			if(screenColor.equals("0")){
				graphSpinner.setBackgroundResource(R.drawable.spinner_p);
				criteriaSpinner.setBackgroundResource(R.drawable.spinner_p);
				dialogButton.setBackgroundResource(R.drawable.button_p);
				searchButton.setBackgroundResource(R.drawable.button_p);
			}else if(screenColor.equals("1")){
				graphSpinner.setBackgroundResource(R.drawable.spinner_y);
				criteriaSpinner.setBackgroundResource(R.drawable.spinner_y);
				dialogButton.setBackgroundResource(R.drawable.button_y);
				searchButton.setBackgroundResource(R.drawable.button_y);
			}else if(screenColor.equals("2")){
				graphSpinner.setBackgroundResource(R.drawable.spinner_g);
				criteriaSpinner.setBackgroundResource(R.drawable.spinner_g);
				dialogButton.setBackgroundResource(R.drawable.button_g);
				searchButton.setBackgroundResource(R.drawable.button_g);
			}else if(screenColor.equals("3")){
				graphSpinner.setBackgroundResource(R.drawable.spinner_b);
				criteriaSpinner.setBackgroundResource(R.drawable.spinner_b);
				dialogButton.setBackgroundResource(R.drawable.button_b);
				searchButton.setBackgroundResource(R.drawable.button_b);
			}
		}else{
			// When buttonColor is not "1", the themed drawables are skipped and the criteria
			// spinner is only stretched to full width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		  	criteriaSpinner.setLayoutParams(layoutParams);
		}
		// msgText is assigned only here, after the listeners were created. The listeners read it
		// only when they later run, and onResume runs after onCreate returns.
		msgText = (TextView)findViewById(R.id.msg);
		// For locales other than these four, the criteria label is set to 18dip and the picker
		// button gets 4dp padding. Because this runs after the colour block, it overrides the 12dp
		// padding set there.
		if (!Locale.JAPAN.equals(Locale.getDefault())
				&& !Locale.KOREA.equals(Locale.getDefault())
		   		&& !Locale.TAIWAN.equals(Locale.getDefault())
		   		&& !Locale.CHINA.equals(Locale.getDefault())) {

			final float scale = getBaseContext().getResources().getDisplayMetrics().density;
			TextView criteria_label = (TextView)findViewById(R.id.criteria_label);
			int paddingSize4 = (int) (4.0f * scale + 0.5f);
			criteria_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			dialogButton.setPadding(0, paddingSize4, 0, paddingSize4);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ad termination matches the test-mode check used when the ad view was added in onCreate.
		if(!Common.testMode)
			new AdstirTerminate(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// Any pending static message is shown in yellow and then cleared, so it appears on only
		// one resume.
		msgText.setText(messageText, TextView.BufferType.NORMAL);
		msgText.setTextColor(Color.YELLOW);
		messageText="";
	}

}
