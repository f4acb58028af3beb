/*
 * Shows one stored temperature record, found by the date and sequence number in the launching
 * intent's extras, and lets the user edit or delete it. onCreate reads display settings from a
 * settings file and picks the layout. It then loads the record through selectTemperature into the
 * inputs and shared fields, and wires confirm dialogs whose OK handlers call updateTemperature or
 * deleteTemperature. The helpers and handlers share the message field: a handler clears it, a
 * helper fills it only when no row was affected, and the handler then shows either that text or a
 * success text in msgText. Settings also choose background tints, button drawables and padding,
 * and an ad view is attached unless Common.testMode is set.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

public class Update extends Activity {
	private AdstirView adstirView;
	private TextView dateText;
	private EditText temperatureText;
	private EditText weightText;
	private EditText commentText;
	private CheckBox checkBoxStart;
	private TextView msgText;
	LinearLayout layout = null;

	private final String EMPTY = "";
	private final String SET_FILE = "set.txt";
	/**
	 * Mirrors the start checkbox; it is loaded from the record's start flag before the checkbox is
	 * created, updated on each click, and written as "1" or "0" on register.
	 */
	private boolean checkedStart = false;
	/**
	 * Status text shared by the dialog handlers and the database helpers; empty means no error has
	 * been recorded during the current action.
	 */
	private String message = "";
	/**
	 * Record date from the intent with '/' removed; used only for the initial lookup, since delete
	 * and update derive the date again from dateText.
	 */
	private String date = "";
	/**
	 * Sequence number of the record within its date; taken from the SEQNO extra, and 0 when no
	 * extras arrive.
	 */
	private int seqno = 0;
	/**
	 * Stored special code "0" to "5", which equals the spinner position of its entry, so it can go
	 * straight to setSelection.
	 */
	private String special = "0";
	/**
	 * "1" selects the landscape layout; any other value gives the standard layout.
	 */
	private String directionPattern = "0";
	/**
	 * Screen color code "0" to "3"; it picks the background tint and the drawable set.
	 */
	private String screenColor = "0";
	/**
	 * "1" applies the styled spinner, button and checkbox drawables; any other value keeps
	 * standard widgets.
	 */
	private String buttonColor = "1";
	/**
	 * True until the spinner's first selection callback, which then applies the stored special
	 * code once.
	 */
	private boolean initFlg = true;
	private Button registButton = null;
	private Button deleteButton = null;

	/**
	 * Deletes the row for date and seqno and closes the database. A zero row count means nothing
	 * matched, so the not-found text goes into message with yellow text; on success message is
	 * left as the caller set it.
	 */
	private void deleteTemperature(String date, int seqno) {
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		TemperatureDba temperatureDba = new TemperatureDba(db);
		int line = temperatureDba.delete(date, seqno);
		db.close();
		if (line == 0) {
			message = (String) getText(R.string.delete_list_label)
					+ getText(R.string.data_notfound_msg);
			msgText.setTextColor(Color.YELLOW);
		}
	}

	/**
	 * Loads the row for date and seqno and copies it into the screen and fields: temperature and
	 * weight formatted to two decimals and then passed through quantityEdit, plus the comment,
	 * special code and start flag. When no row is found nothing changes, so special stays "0" and
	 * checkedStart stays false.
	 */
	private void selectTemperature(String date, int seqno) {
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		TemperatureDba temperatureDba = new TemperatureDba(db);
		TemperatureTable temperature = temperatureDba.findById(date, seqno);
		db.close();

		if (temperature != null) {
			temperatureText.setText(Common.quantityEdit(Common.decimalFormat(
					temperature.getTemperature(), 2)),
					TextView.BufferType.NORMAL);
			weightText.setText(Common.quantityEdit(Common.decimalFormat(
					temperature.getWeight(), 2)),
					TextView.BufferType.NORMAL);
			commentText.setText(temperature.getComment(),
					TextView.BufferType.NORMAL);
			special = temperature.getSpecial();
			if (temperature.getStart().equals("1")) {
				checkedStart = true;
			}
		}
	}

	/**
	 * Writes a record from the array built by the register dialog: index 0 date, 1 seqno, 2
	 * temperature, 3 weight, 4 comment, 5 special code, 6 start flag. Indices 1 to 3 are parsed
	 * with Integer.valueOf and Double.valueOf, so they must hold plain numbers without commas. A
	 * zero update count is reported through message, as in deleteTemperature.
	 */
	private void updateTemperature(String[] data) {
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		TemperatureDba temperatureDba = new TemperatureDba(db);
		TemperatureTable temperature = new TemperatureTable();

		temperature.setDate(data[0]);
		temperature.setSeqno(Integer.valueOf(data[1]));
		temperature.setTemperature(Double.valueOf(data[2]));
		temperature.setWeight(Double.valueOf(data[3]));
		temperature.setComment(data[4]);
		temperature.setSpecial(data[5]);
		temperature.setStart(data[6]);
		int line = temperatureDba.update(temperature);
		db.close();

		if (line == 0) {
			message = (String) getText(R.string.update_list_label)
					+ getText(R.string.data_notfound_msg);
			msgText.setTextColor(Color.YELLOW);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		TextView screenLabel1;
		TextView screenLabel2;
		LinearLayout llBase;
		LinearLayout bllBase;
		LinearLayout flBase;
		LinearLayout.LayoutParams lParams;
		int pTop;
		int pBottom;
		int pLeft;
		int pRight;
		float scale;

		super.onCreate(savedInstanceState);

		// The settings file holds key,value rows. Key #0 is orientation, #3 is screen color and #4
		// is button style. When the file is empty, the field defaults apply.
		String setting_info = Common.fileFound(getBaseContext(), SET_FILE);
		if (!setting_info.equals(EMPTY)) {
			String[][] setting_data = Common.csvRead(setting_info, 2);
			// Every row is scanned, so if a key repeats the last row wins; keys other than the
			// three are ignored.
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

		// Orientation and layout must be set before any findViewById, because the two layouts hold
		// different views: bbase and footer are looked up only in landscape, btnbase_2 only in
		// portrait.
		if (directionPattern.equals("1")) {// 横向き
			// 横向きレイアウトを設定
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.update_side);
		} else {
			// 標準レイアウトを設定
			setContentView(R.layout.update);
		}

		// The ad view is appended to layout_main only outside test mode; onDestroy ends ads under
		// the same condition.
		if (!Common.testMode) {
			/* adstirView */
			layout = (LinearLayout) findViewById(R.id.layout_main);
			adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
			layout.addView(adstirView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// 日付
		dateText = (TextView) findViewById(R.id.date);
		// 体温
		temperatureText = (EditText) findViewById(R.id.temperature);
		// On focus loss the text is reformatted by quantityEdit; on both gain and loss the whole
		// text is selected so typing replaces it.
		temperatureText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// フォーカスが外れた場合に、数値ならカンマ編集する
					temperatureText.setText(
							Common.quantityEdit(temperatureText.getText()
									.toString()), TextView.BufferType.NORMAL);
				}
				temperatureText.selectAll();
			}
		});
		// 体重
		weightText = (EditText) findViewById(R.id.weight);
		weightText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// フォーカスが外れた場合に、数値ならカンマ編集する
					weightText.setText(
							Common.quantityEdit(weightText.getText()
									.toString()), TextView.BufferType.NORMAL);
				}
				weightText.selectAll();
			}
		});
		// コメント
		commentText = (EditText) findViewById(R.id.comment);
		// スペシャル
		final Spinner specialSpinner = (Spinner) findViewById(R.id.special);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		specialSpinner.setPrompt((String) getText(R.string.special_label));

		// Entries are added in the order of special codes 0 to 5, with the empty entry as 0; the
		// register handler and the initial setSelection both rely on this order.
		adapter.add(EMPTY);
		adapter.add((String) getText(R.string.menstruation_spinner));
		adapter.add((String) getText(R.string.menstrual_pain_spinner));
		adapter.add((String) getText(R.string.bleeding_spinner));
		adapter.add((String) getText(R.string.fuck_spinner));
		adapter.add((String) getText(R.string.vaginal_discharge_spinner));
		specialSpinner.setAdapter(adapter);

		specialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first selection callback applies the stored special code once; that
				// selection fires another callback, by which time initFlg is already false. Every
				// callback also reformats both number fields.
				if (initFlg == true) {
					initFlg = false;
					specialSpinner.setSelection(Integer.valueOf(special));
				}

				temperatureText.setText(
						Common.quantityEdit(temperatureText.getText()
								.toString()), TextView.BufferType.NORMAL);
				weightText.setText(
						Common.quantityEdit(weightText.getText().toString()),
						TextView.BufferType.NORMAL);

				temperatureText.selectAll();
				weightText.selectAll();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		/* 画面遷移時のパラメタを取得 */
		Bundle extras = getIntent().getExtras();
		// Without extras, date stays empty, seqno stays 0 and no record is loaded.
		if (extras != null) {
			date = Common.removeEdit(extras.getString("DATE"), '/');
			dateText.setText(Common.dateEdit(date), TextView.BufferType.NORMAL);
			seqno = extras.getInt("SEQNO");
			selectTemperature(date, seqno);
		}

		// checkedStart already holds the loaded start flag here, so selectTemperature must run
		// before this point for the checkbox to show the stored state.
		checkBoxStart = (CheckBox) findViewById(R.id.checkbox);
		checkBoxStart.setChecked(checkedStart);
		checkBoxStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				checkedStart = cb.isChecked();
			}
		});

		// 体温データ削除ダイアログ
		final AlertDialog deleteDialog = new AlertDialog.Builder(this)
				.setTitle((String) getText(R.string.dialog_delete_label))
				.setPositiveButton((String) getText(R.string.ok_label),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cleared so that, after the delete, an empty message means the
								// row was removed and the blue success text can be shown.
								message = EMPTY;

								// The date is read again from dateText with '/' removed and passed
								// through ymdDateEdit, rather than taken from the date field.
								deleteTemperature(
										Common.ymdDateEdit(Common.removeEdit(
												dateText.getText().toString(),
												'/')), seqno);

								if (message.equals(EMPTY)) {
									message = (String) getText(R.string.delete_msg);
									msgText.setTextColor(Color.BLUE);
								}

								temperatureText.setText(Common
										.quantityEdit(temperatureText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								weightText.setText(
										Common.quantityEdit(weightText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								msgText.setText(message,
										TextView.BufferType.NORMAL);

								// After a confirmed delete, every input and both buttons are
								// disabled, so the removed record cannot be edited or deleted
								// again from this screen.
								temperatureText.setEnabled(false);
								temperatureText.setFocusable(false);
								weightText.setEnabled(false);
								weightText.setFocusable(false);
								commentText.setEnabled(false);
								commentText.setFocusable(false);
								specialSpinner.setEnabled(false);
								specialSpinner.setFocusable(false);
								checkBoxStart.setEnabled(false);
								checkBoxStart.setFocusable(false);
								deleteButton.setEnabled(false);
								deleteButton.setFocusable(false);
								registButton.setEnabled(false);
								registButton.setFocusable(false);

							}
						})
				.setNegativeButton((String) getText(R.string.cancel_label),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancelling shows the cancel text in yellow, reformats both
								// numbers and puts the cursor at the end of each.
								message = (String) getText(R.string.cancel_msg);
								msgText.setTextColor(Color.YELLOW);
								msgText.setText(message,
										TextView.BufferType.NORMAL);
								temperatureText.setText(Common
										.quantityEdit(temperatureText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								weightText.setText(
										Common.quantityEdit(weightText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								temperatureText.setSelection(temperatureText
										.length());
								weightText.setSelection(weightText.length());
							}
						}).create();

		// Both buttons only open a confirm dialog; all changes happen in the dialogs' OK handlers.
		findViewById(R.id.deleteButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.show();
					}
				});

		// 体温データ更新ダイアログ
		final AlertDialog registDialog = new AlertDialog.Builder(this)
				.setTitle((String) getText(R.string.dialog_regist_label))
				.setPositiveButton((String) getText(R.string.ok_label),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String[] data = new String[10];
								String temperature;
								String weight;
								double validValue;

								message = EMPTY;

								// '/', '-' and '.' separators are all stripped before ymdDateEdit,
								// so a displayed date using any of them gives the same key.
								data[0] = Common.ymdDateEdit(Common
										.removeEdit(
												Common.removeEdit(Common
														.removeEdit(
																dateText.getText()
																		.toString(),
																'/'), '-'), '.'));

								// quantityEdit followed by comma removal leaves a plain number for
								// Double.valueOf; for example a comma-grouped "1,234.5" becomes
								// "1234.5".
								temperature = Common.removeEdit(
										Common.quantityEdit(temperatureText
												.getText().toString()), ',');
								weight = Common.removeEdit(Common
										.quantityEdit(weightText.getText()
												.toString()), ',');

								data[1] = String.valueOf(seqno);
								// A blank value or a lone "." is stored as 0. Otherwise a value of
								// 0 or less, or from 34.5 to 43.0 inclusive, passes: 36.5 is kept,
								// while 34.4 or 43.1 sets the red input error and skips the write.
								if (temperature.length() == 0
										|| temperature.equals(".")) {
									data[2] = "0";
								} else {
									validValue = Double.valueOf(temperature);
									if ((validValue > 0 && validValue < 34.5)
											|| validValue > 43.0) {
										message = (String) getText(R.string.input_err_msg);
										msgText.setTextColor(Color.RED);
									} else {
										data[2] = temperature;
									}
								}
								// The record is built and written only when validation left
								// message empty; after an error, data is never used.
								if (message.equals(EMPTY)) {
									if (weight.length() == 0) {
										data[3] = "0";
									} else {
										data[3] = weight;
									}

									if (commentText.length() == 0) {
										data[4] = EMPTY;
									} else {
										data[4] = commentText.getText()
												.toString();
									}

									// The selected text is matched against the same resources that
									// filled the spinner, mapping entries 1 to 5 to codes "1" to
									// "5" and the empty entry to "0".
									if (specialSpinner
											.getSelectedItem()
											.equals(getText(R.string.menstruation_spinner))) {
										data[5] = "1";
									} else if (specialSpinner
											.getSelectedItem()
											.equals(getText(R.string.menstrual_pain_spinner))) {
										data[5] = "2";
									} else if (specialSpinner
											.getSelectedItem()
											.equals(getText(R.string.bleeding_spinner))) {
										data[5] = "3";
									} else if (specialSpinner
											.getSelectedItem()
											.equals(getText(R.string.fuck_spinner))) {
										data[5] = "4";
									} else if (specialSpinner
											.getSelectedItem()
											.equals(getText(R.string.vaginal_discharge_spinner))) {
										data[5] = "5";
									} else {
										data[5] = "0";
									}

									if (checkedStart) {
										data[6] = "1";
									} else {
										data[6] = "0";
									}

									// updateTemperature sets message only when no row was updated,
									// so an empty message afterwards means success.
									updateTemperature(data);

									if (message.equals(EMPTY)) {
										message = (String) getText(R.string.regist_msg);
										msgText.setTextColor(Color.BLUE);
									}
								}

								// 再表示するデータを設定
								temperatureText.setText(Common
										.quantityEdit(temperatureText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								weightText.setText(
										Common.quantityEdit(weightText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								temperatureText.setSelection(temperatureText
										.length());
								weightText.setSelection(weightText.length());
								msgText.setText(message,
										TextView.BufferType.NORMAL);
							}
						})
				.setNegativeButton((String) getText(R.string.cancel_label),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Same as the delete cancel: yellow cancel text, reformatted
								// numbers and the cursor at the end of each field.
								message = (String) getText(R.string.cancel_msg);
								msgText.setTextColor(Color.YELLOW);
								msgText.setText(message,
										TextView.BufferType.NORMAL);

								// 再表示するデータを設定
								temperatureText.setText(Common
										.quantityEdit(temperatureText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								weightText.setText(
										Common.quantityEdit(weightText.getText()
												.toString()),
										TextView.BufferType.NORMAL);
								temperatureText.setSelection(temperatureText
										.length());
								weightText.setSelection(weightText.length());
							}
						}).create();

		findViewById(R.id.registButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						registDialog.show();
					}
				});

		/* 画面色設定 */
		llBase = (LinearLayout) findViewById(R.id.base);

		// Codes outside "0" to "3" leave the layout's own background.
		if (screenColor.equals("0")) {
			llBase.setBackgroundColor(Color.rgb(255, 240, 240));
		} else if (screenColor.equals("1")) {
			llBase.setBackgroundColor(Color.rgb(255, 255, 211));
		} else if (screenColor.equals("2")) {
			llBase.setBackgroundColor(Color.rgb(224, 255, 211));
		} else if (screenColor.equals("3")) {
			llBase.setBackgroundColor(Color.rgb(224, 255, 255));
		}

		// In landscape only, codes "1" and "2" give the footer a border drawable and bbase the
		// color rgb(173, 207, 214); codes "0" and "3" leave both unchanged.
		if (directionPattern.equals("1")) {
			bllBase = (LinearLayout) findViewById(R.id.bbase);// 横向き
			flBase = (LinearLayout) findViewById(R.id.footer);// 横向き

			if (screenColor.equals("0")) {
			} else if (screenColor.equals("1")) {
				flBase.setBackgroundResource(R.drawable.border_title_b);
				bllBase.setBackgroundColor(Color.rgb(173, 207, 214));
			} else if (screenColor.equals("2")) {
				flBase.setBackgroundResource(R.drawable.border_title_b);
				bllBase.setBackgroundColor(Color.rgb(173, 207, 214));
			} else if (screenColor.equals("3")) {
			}
		}

		/* ボタン色設定 */
		if (buttonColor.equals("1")) {
			// Density converts dp to px with rounding: at density 2.0, 12 * 2.0 + 0.5 = 24.5
			// truncates to 24 px, and at 1.5 it gives 18 px.
			scale = getBaseContext().getResources().getDisplayMetrics().density;
			pTop = (int) (12 * scale + 0.5f);
			pBottom = (int) (12 * scale + 0.5f);
			pLeft = (int) (10 * scale + 0.5f);
			pRight = (int) (4 * scale + 0.5f);

			LinearLayout btnBase1 = (LinearLayout) findViewById(R.id.btnbase_1);
			Button regist = (Button) findViewById(R.id.registButton);
			Button delete = (Button) findViewById(R.id.deleteButton);
			CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox);

			specialSpinner.setPadding(pLeft, pTop, 0, pBottom);
			regist.setPadding(0, pTop, 0, pBottom);
			delete.setPadding(0, pTop, 0, pBottom);

			// The button container paddings apply only in portrait, where btnbase_2 exists.
			if (!directionPattern.equals("1")) {
				btnBase1.setPadding(0, 0, pRight, 0);
			}

			if (!directionPattern.equals("1")) {
				LinearLayout btnBase2 = (LinearLayout) findViewById(R.id.btnbase_2);
				btnBase2.setPadding(0, 0, pRight, 0);
			}

			// The drawable suffix follows the screen color, so the spinner, buttons and checkbox
			// match the background tint; other codes keep the defaults.
			if (screenColor.equals("0")) {
				specialSpinner.setBackgroundResource(R.drawable.spinner_p);
				regist.setBackgroundResource(R.drawable.button_p);
				delete.setBackgroundResource(R.drawable.button_p);
				checkbox.setButtonDrawable(R.drawable.checkbox_p);

			} else if (screenColor.equals("1")) {
				specialSpinner.setBackgroundResource(R.drawable.spinner_y);
				regist.setBackgroundResource(R.drawable.button_y);
				delete.setBackgroundResource(R.drawable.button_y);
				checkbox.setButtonDrawable(R.drawable.checkbox_y);

			} else if (screenColor.equals("2")) {
				specialSpinner.setBackgroundResource(R.drawable.spinner_g);
				regist.setBackgroundResource(R.drawable.button_g);
				delete.setBackgroundResource(R.drawable.button_g);
				checkbox.setButtonDrawable(R.drawable.checkbox_g);
			} else if (screenColor.equals("3")) {
				specialSpinner.setBackgroundResource(R.drawable.spinner_b);
				regist.setBackgroundResource(R.drawable.button_b);
				delete.setBackgroundResource(R.drawable.button_b);
				checkbox.setButtonDrawable(R.drawable.checkbox_b);
			}
		} else {
			// 標準ボタン
			lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// With standard buttons the spinner is stretched to its parent's full width.
			specialSpinner.setLayoutParams(lParams);

		}
		// The button and message fields are assigned only here, after the dialogs are built; the
		// handlers that use them run later, once the user confirms.
		deleteButton = (Button) findViewById(R.id.deleteButton);
		registButton = (Button) findViewById(R.id.registButton);
		msgText = (TextView) findViewById(R.id.msg);

		scale = getBaseContext().getResources().getDisplayMetrics().density;
		screenLabel1 = (TextView) findViewById(R.id.temperature_label);
		screenLabel2 = (TextView) findViewById(R.id.weight_label);
		// Locale matching compares language and country, so for example ja_JP matches here while a
		// ja locale without a country falls to the last branch.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			pTop = (int) (5 * scale + 0.5f);
			screenLabel1.setPadding(0, pTop, 0, 0);
			screenLabel2.setPadding(0, pTop, 0, 0);
		} else if (Locale.KOREA.equals(Locale.getDefault())) {
			pTop = (int) (5 * scale + 0.5f);
			screenLabel1.setPadding(0, pTop, 0, 0);
			screenLabel2.setPadding(0, pTop, 0, 0);
		} else if (Locale.TAIWAN.equals(Locale.getDefault())) {
			pTop = (int) (5 * scale + 0.5f);
			screenLabel1.setPadding(0, pTop, 0, 0);
			screenLabel2.setPadding(0, pTop, 0, 0);
		} else if (Locale.CHINA.equals(Locale.getDefault())) {
			pTop = (int) (5 * scale + 0.5f);
			screenLabel1.setPadding(0, pTop, 0, 0);
			screenLabel2.setPadding(0, pTop, 0, 0);
		} else {
			// For other locales, the labels get a smaller text size instead of top padding.
			pTop = (int) (10 * scale + 0.5f);
			screenLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTop);
			screenLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, pTop);
		}
	}

	/**
	 * AdstirTerminate is created under the same test-mode check that added the ad view in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		/* adstir停止 */
		if (!Common.testMode) {
			new AdstirTerminate(this);
		}
	}
}
