/*
 * Screen for entering one day's basal body temperature record. It reads display settings from a
 * settings file, builds the form, and on confirmation validates the fields and inserts a row
 * through TemperatureDba. onCreate does all setup and wires listeners that later share the form
 * views, the checkedStart flag and the message field. msgText is looked up near the end of
 * onCreate, which works only because those listeners run after setup finishes. The registration
 * dialog's positive button packs the inputs into a six-slot string array for insertTemperature,
 * which reports failure only by writing message.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.Calendar;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

public class Input extends Activity {

	private EditText dateText;
	private EditText temperatureText;
	private EditText weightText;
	private EditText commentText;
	private Spinner  specialSpinner = null;

	private CheckBox checkbox;
	/**
	 * Mirrors the check box state; read at save time to fill the start flag, "1" when checked and
	 * "0" otherwise.
	 */
	private boolean checkedStart = false;

	private TextView msgText;

	/**
	 * Status text built by the dialog handlers and insertTemperature; empty means no error so far,
	 * which the save path tests before inserting and again before showing the success text.
	 */
	private String message = "";

	/**
	 * Writes one record from addData, whose slots are date, temperature, weight, comment, special
	 * code and start flag, in that order; temperature and weight must parse as numbers, so the
	 * caller strips commas first. A fresh helper and writable database are opened per call and
	 * closed after the insert.
	 */
	private void insertTemperature(String[] addData) {

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        TemperatureDba temperatureDba = new TemperatureDba(db);

        TemperatureTable temperature = new TemperatureTable();

        temperature.setDate(addData[0]);
        // Sequence number is fixed at 1 for every record saved from this screen.
        temperature.setSeqno(1);
        temperature.setTemperature(Double.valueOf(addData[1]));
        temperature.setWeight(Double.valueOf(addData[2]));
        temperature.setComment(addData[3]);
        temperature.setSpecial(addData[4]);
        temperature.setStart(addData[5]);

        long reCode = temperatureDba.insert(temperature);

        db.close();

        // A negative insert result puts the error text in message, which stops the caller from
        // replacing it with the success text.
        if (reCode < 0) {
        	message = (String) getText(R.string.insert_err_msg);
        	msgText.setTextColor(Color.RED);
        }
	}

	private final String EMPTY     = "";
	private final String SET_FILE  = "set.txt";

	/**
	 * Defaults used when the settings file is empty or lacks the matching key.
	 */
	private String directionPattern = "0";
	private String screenColor = "0";
	private String buttonColor = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Settings content is parsed as two-column rows; key "#0" sets directionPattern, "#3"
		// screenColor and "#4" buttonColor, and a later row with the same key overwrites an
		// earlier one.
		String setting_info = Common.fileFound(getBaseContext(), SET_FILE);
        if (!setting_info.equals(EMPTY)) {
        	String[][] setting_data = Common.csvRead(setting_info, 2);
        	for (int i = 0; i < setting_data.length; i++) {
    			if (setting_data[i][0].equals("#0")) {
       				directionPattern = setting_data[i][1];
        		}
    			if (setting_data[i][0].equals("#3")) {
           			screenColor= setting_data[i][1];
        		}
    			if (setting_data[i][0].equals("#4")) {
       				buttonColor = setting_data[i][1];
        		}
        	}
        }

		// "1" locks the screen to landscape and uses the side layout; every other value uses the
		// default layout.
		if (directionPattern.equals("1")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.input_side);
        }
        else {
    		setContentView(R.layout.input);
		}

		// The ad view is added only outside test mode; the same flag guards its teardown in
		// onDestroy.
		if (!Common.testMode) {
			layout = (LinearLayout) findViewById(R.id.layout_main);
			adstir_v = new AdstirView(this, ADSTIR_MEDIA_ID, 1);
			layout.addView(adstir_v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}

        final Calendar cl =Calendar.getInstance();
        int nowYear = cl.get(Calendar.YEAR);
        int nowMonth= cl.get(Calendar.MONTH);
        int nowDay  = cl.get(Calendar.DAY_OF_MONTH);

    	dateText = (EditText)findViewById(R.id.date);

        // A DATE extra overrides today. After slashes are removed it is read as four year digits,
        // two month digits and the rest as the day; the month is made zero-based to match Calendar
        // and DatePickerDialog.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	String fixDate = extras.getString("DATE");
        	fixDate = Common.removeEdit(fixDate, '/');
        	nowYear = Integer.valueOf(fixDate.substring(0, 4));
        	nowMonth= Integer.valueOf(fixDate.substring(4, 6)) - 1;
            nowDay  = Integer.valueOf(fixDate.substring(6));
        }

		// The month is shifted back to one-based and each part zero-padded into an eight-digit
		// string before Common.dateEdit formats it, e.g. month index 2 and day 7 give the digits
		// 03 and 07.
		dateText.setText(Common.dateEdit(String.format("%04d%02d%02d", nowYear, nowMonth + 1, nowDay)), BufferType.NORMAL);

    	Button dialogButton = (Button)findViewById(R.id.dayButton);

    	// The picker opens on the date chosen here at creation; a picked date is formatted the
    	// same way and the cursor moved to the end of the date field.
    	final DatePickerDialog datedialog = new DatePickerDialog(this,
    			new DatePickerDialog.OnDateSetListener() {
    				@Override
					public void onDateSet(DatePicker dp, int pickedYear, int pickedMonth, int pickedDayOfMonth) {
    					dateText.setText(Common.dateEdit(String.format("%04d%02d%02d", pickedYear, pickedMonth + 1, pickedDayOfMonth)), BufferType.NORMAL);
    					dateText.setSelection(dateText.length());
    				}
    			}
    			, nowYear, nowMonth, nowDay);

    	// Before the picker opens, temperature and weight are normalized with Common.quantityEdit,
    	// so leaving those fields for the dialog still formats them.
    	dialogButton.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View arg0) {
    			temperatureText.setText(Common.quantityEdit(temperatureText.getText().toString()), BufferType.NORMAL);
    			weightText.setText(Common.quantityEdit(weightText.getText().toString()), BufferType.NORMAL);
    			temperatureText.selectAll();
    			weightText.selectAll();
    			datedialog.show();
    		}
    	});

    	temperatureText = (EditText) findViewById(R.id.temperature);
    	// Normalizes the value when the field loses focus; the text is selected on both focus gain
    	// and loss.
    	temperatureText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            	if (!hasFocus) {
        			temperatureText.setText(Common.quantityEdit(temperatureText.getText().toString()), BufferType.NORMAL);
        		}
        		temperatureText.selectAll();
            }
        });

    	weightText = (EditText) findViewById(R.id.weight);
    	weightText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            	if (!hasFocus) {
            		weightText.setText(Common.quantityEdit(weightText.getText().toString()), BufferType.NORMAL);
        		}
        		weightText.selectAll();
            }
        });

    	commentText = (EditText) findViewById(R.id.comment);

    	specialSpinner = (Spinner) findViewById(R.id.special);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialSpinner.setPrompt((String) getText(R.string.special_label));

        // Item order fixes the save handler's mapping: a blank entry first, then the five entries
        // that become codes 1 to 5.
        adapter.add("");
        adapter.add((String) getText(R.string.menstruation_spinner));
        adapter.add((String) getText(R.string.menstrual_pain_spinner));
		adapter.add((String) getText(R.string.bleeding_spinner));
        adapter.add((String) getText(R.string.fuck_spinner));
        adapter.add((String) getText(R.string.vaginal_discharge_spinner));

		specialSpinner.setAdapter(adapter);
        // Choosing an item also normalizes temperature and weight, as the picker button does.
        specialSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
        	@Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        		temperatureText.setText(Common.quantityEdit(temperatureText.getText().toString()), BufferType.NORMAL);
        		weightText.setText(Common.quantityEdit(weightText.getText().toString()), BufferType.NORMAL);
        		temperatureText.selectAll();
        		weightText.selectAll();
            }
        	@Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    	checkbox = (CheckBox)findViewById(R.id.checkbox);
    	// Starts unchecked because checkedStart starts false; each click copies the new state into
    	// checkedStart.
    	checkbox. setChecked(checkedStart);
    	checkbox.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			CheckBox checkbox = (CheckBox) v;
    			checkedStart = checkbox.isChecked();
    		}
    	});

    	// Confirmation dialog built once and reused on every press of the register button.
    	final AlertDialog registDialog = new AlertDialog.Builder(this)
    			.setTitle((String) getText(R.string.dialog_regist_label))
				.setPositiveButton((String) getText(R.string.ok_label),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Reset so that only errors from this attempt can block the
								// insert.
								message = "";

								// Slashes, hyphens and dots are all stripped, so any of these
								// separators is accepted before Common.ymdDateEdit and
								// Common.checkDate see the date.
								String registDate = dateText.getText().toString();
								registDate = Common.removeEdit(registDate, '/');
								registDate = Common.removeEdit(registDate, '-');
								registDate = Common.removeEdit(registDate, '.');
								registDate = Common.ymdDateEdit(registDate);

								// Commas would make Double.valueOf fail in insertTemperature, so
								// they are removed from both quantities.
								String registTemp = Common.quantityEdit(temperatureText.getText().toString());
								registTemp = Common.removeEdit(registTemp, ',');

								String registWeight = Common.quantityEdit(weightText.getText().toString());
								registWeight = Common.removeEdit(registWeight, ',');

								boolean checkOk = Common.checkDate(registDate);

								if (checkOk == true) {
									String[] addData = new String[6];
									addData[0] = registDate;
									// An empty temperature or a lone "." is stored as 0 without
									// being parsed.
									if (registTemp.length() == 0 || registTemp.equals(".")) {
										addData[1] = "0";
									}
									else {
										// Values above 0 and below 34.5, or above 43, set the
										// error and leave addData[1] unset; e.g. 36.5 passes, 30
										// fails, and 0 passes.
										double temp = Double.valueOf(registTemp);
										// reject temperatures outside the plausible body range
										if ((temp > 0 && temp < 34.5) || temp > 43) {
											message = (String) getText(R.string.input_err_msg);
											msgText.setTextColor(Color.RED);
										}
										else {
											addData[1] = registTemp;
										}
									}
									// Insert only when no error was set above.
									if (message.equals("")) {
										// Weight has no range check; an empty field is stored as
										// 0.
										if (registWeight.length() == 0) {
											addData[2] = "0";
										}
										else {
											addData[2] = registWeight;
										}
										if (commentText.length() == 0) {
											addData[3] = "";
										}
										else {
											addData[3] = commentText.getText().toString();
										}
										// The special code comes from comparing the selected text
										// with each resource string: codes 1 to 5 follow the
										// adapter order, and anything else, including the blank
										// item, gives 0.
										if (specialSpinner.getSelectedItem().equals(getText(R.string.menstruation_spinner))) {
											addData[4] = "1";
										}
										else if (specialSpinner.getSelectedItem().equals(getText(R.string.menstrual_pain_spinner))) {
												addData[4] = "2";
										} else if (specialSpinner.getSelectedItem().equals(getText(R.string.bleeding_spinner))) {
												addData[4] = "3";
										} else if (specialSpinner.getSelectedItem().equals(getText(R.string.fuck_spinner))) {
												addData[4] = "4";
										} else if (specialSpinner.getSelectedItem().equals(getText(R.string.vaginal_discharge_spinner))) {
												addData[4] = "5";
										} else {

											addData[4] = "0";
										}
										if (checkedStart == true) {
											addData[5] = "1";
										}
										else {
											addData[5] = "0";
										}
										insertTemperature(addData);
										// Still empty means the insert reported no error, so the
										// success text is shown in blue.
										if (message.equals("")) {
											message = (String) getText(R.string.regist_msg);
											msgText.setTextColor(Color.BLUE);
										}
									}
								}
								else {
									message = (String) getText(R.string.date_err_msg);
									msgText.setTextColor(Color.RED);
								}

								// Whether saved or rejected, the quantities are reformatted, both
								// cursors moved to the end and the result shown.
								temperatureText.setText(Common.quantityEdit(temperatureText.getText().toString()), BufferType.NORMAL);
				    			weightText.setText(Common.quantityEdit(weightText.getText().toString()), BufferType.NORMAL);
								temperatureText.setSelection(temperatureText.length());
								weightText.setSelection(weightText.length());
								msgText.setText(message, BufferType.NORMAL);
							}
						})

				.setNegativeButton((String) getText(R.string.cancel_label), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling stores nothing; it shows the cancel text and normalizes
							// the fields as a confirmed save does.
							message = (String) getText(R.string.cancel_msg);
							msgText.setTextColor(Color.YELLOW);
							msgText.setText(message, BufferType.NORMAL);
							temperatureText.setText(Common.quantityEdit(temperatureText.getText().toString()), BufferType.NORMAL);
			    			weightText.setText(Common.quantityEdit(weightText.getText().toString()), BufferType.NORMAL);
							temperatureText.setSelection(temperatureText.length());
							weightText.setSelection(weightText.length());
						}
					})
					.create();

		// The register button only opens the confirmation; saving happens in the positive handler.
		findViewById(R.id.registButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						registDialog.show();
					}
				});

		LinearLayout llBase = (LinearLayout) findViewById(R.id.base);
		// Screen colors "0" to "3" choose a background; any other value keeps the layout's own.
		if (screenColor.equals("0")) {
			llBase.setBackgroundColor(Color.rgb(255, 240, 240));
		}
		else if (screenColor.equals("1")) {
			llBase.setBackgroundColor(Color.rgb(255, 255, 211));
		}
		else if (screenColor.equals("2")) {
			llBase.setBackgroundColor(Color.rgb(224, 255, 211));
		}
		else if (screenColor.equals("3")) {
			llBase.setBackgroundColor(Color.rgb(224, 255, 255));
		}

		// In landscape, colors "1" and "2" restyle the footer and button area; "0" and "3" leave
		// them as laid out.
		if (directionPattern.equals("1")) {
			LinearLayout buttonBase = (LinearLayout) findViewById(R.id.bbase);
			LinearLayout footerBase = (LinearLayout) findViewById(R.id.footer);
			if (!screenColor.equals("0")) {
				if (screenColor.equals("1")) {
					footerBase.setBackgroundResource(R.drawable.border_title_b);
					buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				}
				else if (screenColor.equals("2")) {
					footerBase.setBackgroundResource(R.drawable.border_title_b);
					buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				}
				else if (screenColor.equals("3")) {
				}
			}
		}

		// Styled controls: dp sizes become pixels by density with rounding, e.g. density 1.5 gives
		// 12 * 1.5 + 0.5 = 18.5, truncated to 18 px.
		if (buttonColor.equals("1")) {
			final float scale = getBaseContext().getResources().getDisplayMetrics().density;
			final int paddingTopSize = (int)(12 * scale + 0.5f);
			final int paddingBottomSize = (int)(12 * scale + 0.5f);
			final int paddingLeftSize = (int)(10 * scale + 0.5f);

			Button registButton = (Button) findViewById(R.id.registButton);

			CheckBox checkbox = (CheckBox)findViewById(R.id.checkbox);

			specialSpinner.setPadding(paddingLeftSize, paddingTopSize, 0, paddingBottomSize);
	    	dialogButton.setPadding(0, paddingTopSize, 0, paddingBottomSize);
	    	registButton.setPadding(0, paddingTopSize, 0, paddingBottomSize);

			// Drawables follow the screen color so the controls match the background; another
			// color value keeps the new padding with the default drawables.
			if (screenColor.equals("0")) {
		    	specialSpinner.setBackgroundResource(R.drawable.spinner_p);
		    	dialogButton.setBackgroundResource(R.drawable.button_p);
		    	registButton.setBackgroundResource(R.drawable.button_p);
		    	checkbox.setButtonDrawable(R.drawable.checkbox_p);
			}
			else if (screenColor.equals("1")) {
		    	specialSpinner.setBackgroundResource(R.drawable.spinner_y);
		    	dialogButton.setBackgroundResource(R.drawable.button_y);
		    	registButton.setBackgroundResource(R.drawable.button_y);
		    	checkbox.setButtonDrawable(R.drawable.checkbox_y);
			}
			else if (screenColor.equals("2")) {
		    	specialSpinner.setBackgroundResource(R.drawable.spinner_g);
		    	dialogButton.setBackgroundResource(R.drawable.button_g);
		    	registButton.setBackgroundResource(R.drawable.button_g);
		    	checkbox.setButtonDrawable(R.drawable.checkbox_g);
			}
			else if (screenColor.equals("3")) {
		    	specialSpinner.setBackgroundResource(R.drawable.spinner_b);
		    	dialogButton.setBackgroundResource(R.drawable.button_b);
		    	registButton.setBackgroundResource(R.drawable.button_b);
		    	checkbox.setButtonDrawable(R.drawable.checkbox_b);
			}

        }
        else {
			// Without styled controls the spinner is only stretched to full width.
			LayoutParams flp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    	specialSpinner.setLayoutParams(flp);
        }

    	// Looked up here, after the dialog listeners that write to it were created; those
    	// listeners only run once onCreate has returned.
    	msgText = (TextView)findViewById(R.id.msg);

    	final float scale = getBaseContext().getResources().getDisplayMetrics().density;

		TextView temperatureLabel = (TextView)findViewById(R.id.temperature_label);
		TextView weightLabel = (TextView)findViewById(R.id.weight_label);

        // Exact locale matches for Japan, Korea, Taiwan and China add 5 dp top padding to both
        // labels; any other locale instead sets the date button padding to 4 dp and the label text
        // to a 10 dp pixel size, e.g. 20 px at density 2.
        if      (Locale.JAPAN.equals(Locale.getDefault())) {
			final int paddingSize5 = (int)(5 * scale + 0.5f);
	    	temperatureLabel.setPadding(0, paddingSize5, 0, 0);
			weightLabel.setPadding(0, paddingSize5, 0, 0);
        }
        else if (Locale.KOREA.equals(Locale.getDefault())) {
			final int paddingSize5 = (int)(5 * scale + 0.5f);
	    	temperatureLabel.setPadding(0, paddingSize5, 0, 0);
			weightLabel.setPadding(0, paddingSize5, 0, 0);
        }
        else if (Locale.TAIWAN.equals(Locale.getDefault())) {
			final int paddingSize5 = (int)(5 * scale + 0.5f);
	    	temperatureLabel.setPadding(0, paddingSize5, 0, 0);
			weightLabel.setPadding(0, paddingSize5, 0, 0);
		}
        else if (Locale.CHINA.equals(Locale.getDefault())) {
			final int paddingSize5 = (int)(5 * scale + 0.5f);
	    	temperatureLabel.setPadding(0, paddingSize5, 0, 0);
			weightLabel.setPadding(0, paddingSize5, 0, 0);
        }
        else {
			final int paddingSize4 = (int)(4 * scale + 0.5f);
			final int textSize10   = (int)(10 * scale + 0.5f);
        	dialogButton.setPadding(0, paddingSize4, 0, paddingSize4);
	    	temperatureLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize10);
			weightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize10);
		}
	}

	/**
	 * Ad container and view, assigned only when Common.testMode is false.
	 */
	LinearLayout layout = null;
	private AdstirView adstir_v;

	private static final String ADSTIR_MEDIA_ID = "YOUR_ADSTIR_MEDIA_ID";

	/**
	 * Ends the ad session under the same test-mode condition used when the ad view was created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (!Common.testMode) {
			new AdstirTerminate(this);
		}
	}
}
