/*
 * Shows one month of basal temperature records in a list. The user can pick a month, search it,
 * open a row to update it, or add a new record. onCreate reads orientation and color choices from
 * the private settings file, inflates the portrait or landscape layout, and wires the month
 * picker, search and add buttons. A valid search stores the normalized month in date and calls
 * selectTemperature, which loads that month's rows, fills the list and routes row clicks to
 * Update. onRestart repeats the query for the stored month, and message and msgText carry the
 * status text shared by these paths.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

/**
 * 基礎体温一覧表示画面
 */
public class OutputList extends Activity {
	private final String EMPTY = "";
	private final String SET_FILE = "set.txt";

	private String message = "";
	/**
	 * Normalized month text from the last search press; it is empty until then, which onRestart
	 * uses to skip reloading.
	 */
	private String date = "";
	/**
	 * Defaults used when the settings file yields nothing; set.txt entries keyed "#0", "#3" and
	 * "#4" override these three in onCreate.
	 */
	private String directionPattern = "0";
	private String screenColor = "0";
	private String buttonColor = "1";
	private EditText dateText;
	private TextView titleText;
	private TextView msgText;

	private LvArrayAdapter adapter = null;

	private AdstirView adstirView;
	LinearLayout layout = null;

	/**
	 * 基礎体温データ検索
	 * @param date
	 */
	private void selectTemperature(String date) {
		// データベース生成
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// データベースオープン
		TemperatureDba temperatureDba = new TemperatureDba(db);

		// 対象月の基礎体温情報取得
		List<TemperatureTable> temperaturelist = temperatureDba.findMonthAll(date);

		// データベースクローズ
		db.close();

		// A fresh adapter on each call replaces the rows of a previous search instead of appending
		// to them.
		adapter = new LvArrayAdapter(this);
		ListView showList = (ListView)findViewById(R.id.temperatureList);

		// An empty result sets message here, so the caller keeps this not-found text and yellow
		// color, because it adds its success text only while message is still empty.
		if (temperaturelist.isEmpty()) {
			message = (String) getText(R.string.data_notfound_msg);
			// 文字色は黄色
			msgText.setTextColor(Color.YELLOW);
		}
		// Each date is formatted with Common.dateEdit for display; the click handler below
		// reverses this by removing "/" and calling Common.ymdDateEdit.
		for(TemperatureTable temperatureTable: temperaturelist){
			// ListViewItem アイテムのセット
			ListViewItem item = new ListViewItem();
			item.setDate(Common.dateEdit(temperatureTable.getDate()));
			item.setSeqno(temperatureTable.getSeqno());
			item.setTemperature(temperatureTable.getTemperature());
			item.setWeight(temperatureTable.getWeight());
			item.setComment(temperatureTable.getComment());
			item.setSpecial(temperatureTable.getSpecial());
			item.setStart(temperatureTable.getStart());

			// 表示データ追加
			adapter.add(item);
		}
		// data表示
		showList.setAdapter(adapter);

		// データクリック時処理
		showList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 選択された行のデータ取得
				ListViewItem item = (ListViewItem) parent.getItemAtPosition(position);

				// 基礎体温更新画面へ遷移
				Intent showIntent = new Intent(OutputList.this, Update.class);
				// Rebuilds the stored date form from the displayed one and sends it with SEQNO, so
				// Update receives both the date and the sequence number of the tapped row.
				showIntent.putExtra("DATE", Common.ymdDateEdit(item.getDate().replace("/", "")));
				showIntent.putExtra("SEQNO", item.getSeqno());
				startActivity(showIntent);
			}
		});
	}

	/**
	 * 起動時処理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty result skips parsing and leaves the field defaults in place.
		String setting_info = Common.fileFound(getBaseContext(), SET_FILE);
		if (!(setting_info.equals(EMPTY))) {
			// Each CSV row is read as a key and value pair; a later row with the same key
			// overwrites an earlier one, and unknown keys are ignored.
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

		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The orientation is set before setContentView so the landscape layout is inflated in
		// landscape. The two layouts use different view types, which the color code below depends
		// on.
		if (directionPattern.equals("1")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.outputlist_side);
		} else {
			setContentView(R.layout.outputlist);
		}

		// AdStirの表示追加
		if (!Common.testMode) {
			// Ads are added only outside test mode; onDestroy checks the same flag before
			// terminating them.
			layout = (LinearLayout) findViewById(R.id.layout_main);
			adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
	        layout.addView(adstirView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// DatePickerに初期値を設定する
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the text below adds 1; a month index of 0 is formatted
		// as "01".
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DATE);

		// 入力項目
		dateText = (EditText) findViewById(R.id.date);
		// 初期値には当年月を設定
		// 共通クラスの日付編集メソッドを呼び出す
		dateText.setText(Common.dateEdit(String.format("%04d%02d", year, month + 1)),
				TextView.BufferType.NORMAL);

	    // 年月入力項目
		Button dialogButton = (Button) findViewById(R.id.dayButton);
		// 日付ダイアログ
		final DatePickerDialog datedialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					// The picked day is ignored; only year and month reach the field, formatted as
					// yyyymm before Common.dateEdit.
					@Override
					public void onDateSet(DatePicker view,int year,
							int month,int day) {
						// 年月選択ボタンで選択された値を画面に表示
						// 共通クラスの日付編集メソッドを呼び出す
						// 月は選択された値に1を足す
						dateText.setText(Common.dateEdit(
								String.format("%04d%02d", year, month + 1)),
								TextView.BufferType.NORMAL);
						// 入力後の処理
						dateText.setSelection(dateText.length());
					}
				}, year, month, day);
		// 日付入力ボタンクリック時処理
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				datedialog.show();
			}
		} );

		// 基礎体温一覧表示　年月押下時処理
		// 年月押下時処理
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean regist = false;

				// Cleared first, so an empty message after selectTemperature means rows were
				// found.
				message = EMPTY;
				// 日付
				date = dateText.getText().toString();
				// （/を削除）
				date = Common.removeEdit(date, '/');
				// （-を削除）
				date = Common.removeEdit(date, '-');
				// （.を削除）
				date = Common.removeEdit(date, '.');
				// DBへの登録フォーマットに編集
				date = Common.ymdDateEdit(date);
				// yyyymm形式の妥当性判定
				regist = Common.checkYearorMonth(date);
				// The entry may use "/", "-" or "." as separators; all three are stripped and the
				// result is reformatted with Common.ymdDateEdit before Common.checkYearorMonth
				// judges it.
				if (regist) {
					// データを検索し、リストに表示
					selectTemperature(date);

					// Reached only when selectTemperature found rows, because the not-found case
					// has already set message and its color.
					if (message.equals(EMPTY)) {
						message = (String) getText(R.string.select_msg);
						// 文字色は青
						msgText.setTextColor(Color.BLUE);
					}
				} else {
					message = (String) getText(R.string.date_err_msg);
					// 文字色は赤
					msgText.setTextColor(Color.RED);
					// 検索結果をクリア
					ListView showList = (ListView)findViewById(R.id.temperatureList);
					// A null adapter empties the list, so rows from an earlier month are not shown
					// beside the error.
					showList.setAdapter(null);
				}

				// メッセージ表示
				msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

		// 基礎体温追加画面表示
		// 追加押下時処理
		findViewById(R.id.addButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent showIntent = new Intent(OutputList.this, Input.class);
				startActivity(showIntent);
			}
		});

		// タイトルをセット
		titleText = (TextView) findViewById(R.id.title);
		titleText.setTextColor(Color.WHITE);
		titleText.setText((String) getText(R.string.title), TextView.BufferType.NORMAL);

		LinearLayout titleBase = (LinearLayout) findViewById(R.id.tbase);
		LinearLayout buttonBase = (LinearLayout) findViewById(R.id.bbase);
		LinearLayout footerBase = (LinearLayout) findViewById(R.id.footer);
		ListView showList = (ListView)findViewById(R.id.temperatureList);

		// In the landscape layout R.id.base is a LinearLayout; in portrait it is a RelativeLayout,
		// so each branch casts to its own type and swapping the casts would throw
		// ClassCastException.
		if (directionPattern.equals("1")) {
			LinearLayout llBase = (LinearLayout) findViewById(R.id.base);
			LinearLayout listBase = (LinearLayout) findViewById(R.id.lbase);
			// "0" recolors only the backgrounds. "1" and "2" also restyle the title, footer,
			// button bar and list. "3" leaves the footer and button bar as laid out. Any other
			// value gives only a white list background.
			if (screenColor.equals("0")) {
				// ピンク色
				llBase.setBackgroundColor(Color.rgb(255, 240, 240));
				listBase.setBackgroundColor(Color.rgb(255, 240, 240));
			} else if (screenColor.equals("1")) {
				// 黄色
				llBase.setBackgroundColor(Color.rgb(255, 255, 211));
				listBase.setBackgroundColor(Color.rgb(255, 255, 211));
				titleBase.setBackgroundResource(R.drawable.border_title_y);
				footerBase.setBackgroundResource(R.drawable.border_title_b);
				buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				titleText.setBackgroundColor(Color.rgb(247, 215, 0));
				showList.setBackgroundColor(Color.rgb(255, 255, 219));
				// Matching the cache color hint to the list background keeps the default hint
				// color from showing while the list scrolls.
				showList.setCacheColorHint(Color.rgb(255, 255, 219));
			} else if (screenColor.equals("2")) {
				// 緑色
				llBase.setBackgroundColor(Color.rgb(224, 255, 211));
				listBase.setBackgroundColor(Color.rgb(224, 255, 211));
				titleBase.setBackgroundResource(R.drawable.border_title_g);
				footerBase.setBackgroundResource(R.drawable.border_title_b);
				buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				titleText.setBackgroundColor(Color.rgb(34, 153, 34));
				showList.setBackgroundColor(Color.rgb(232, 255, 219));
				showList.setCacheColorHint(Color.rgb(232, 255, 219));
			} else if (screenColor.equals("3")) {
				// 青色
				llBase.setBackgroundColor(Color.rgb(224, 255, 255));
				listBase.setBackgroundColor(Color.rgb(224, 255, 255));
				titleBase.setBackgroundResource(R.drawable.border_title_b);
				titleText.setBackgroundColor(Color.rgb(65, 105, 225));
				showList.setBackgroundColor(Color.rgb(232, 255, 255));
				showList.setCacheColorHint(Color.rgb(232, 255, 255));
			} else {
				// 白色
				listBase.setBackgroundColor(Color.WHITE);
			}
		} else {
			RelativeLayout rlBase = (RelativeLayout) findViewById(R.id.base);
			// abase is looked up only in the portrait layout and is tinted to match the list. A
			// screenColor outside "0" to "3" leaves the portrait backgrounds unchanged.
			LinearLayout adBase = (LinearLayout) findViewById(R.id.abase);
			if (screenColor.equals("0")) {
				// ピンク色
				rlBase.setBackgroundColor(Color.rgb(255, 240, 240));
			} else if (screenColor.equals("1")) {
				// 黄色
				rlBase.setBackgroundColor(Color.rgb(255, 255, 211));
				titleBase.setBackgroundResource(R.drawable.border_title_y);
				footerBase.setBackgroundResource(R.drawable.border_title_b);
				buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				titleText.setBackgroundColor(Color.rgb(247, 215, 0));
				showList.setBackgroundColor(Color.rgb(255, 255, 219));
				showList.setCacheColorHint(Color.rgb(255, 255, 219));
				adBase.setBackgroundColor(Color.rgb(255, 255, 219));
			} else if (screenColor.equals("2")) {
				// 緑色
				rlBase.setBackgroundColor(Color.rgb(224, 255, 211));
				titleBase.setBackgroundResource(R.drawable.border_title_g);
				footerBase.setBackgroundResource(R.drawable.border_title_b);
				buttonBase.setBackgroundColor(Color.rgb(173, 207, 214));
				titleText.setBackgroundColor(Color.rgb(34, 153, 34));
				showList.setBackgroundColor(Color.rgb(232, 255, 219));
				showList.setCacheColorHint(Color.rgb(232, 255, 219));
				adBase.setBackgroundColor(Color.rgb(232, 255, 219));
			} else if (screenColor.equals("3")) {
				// 青色
				rlBase.setBackgroundColor(Color.rgb(224, 255, 255));
				titleBase.setBackgroundResource(R.drawable.border_title_b);
				titleText.setBackgroundColor(Color.rgb(65, 105, 225));
				showList.setBackgroundColor(Color.rgb(232, 255, 255));
				showList.setCacheColorHint(Color.rgb(232, 255, 255));
			}
		}

		// "1" selects the rounded button drawables, chosen by screenColor. Any other screenColor
		// still gets the padding but keeps the buttons' laid-out backgrounds.
		if (buttonColor.equals("1")) {
			// 角丸のボタン
			// 再設定
			// DP→PX変換
			float scale = getBaseContext().getResources().getDisplayMetrics()
					.density;
			// Converts 12dp to pixels with rounding: at density 2.0, 12 × 2.0 + 0.5 = 24.5, which
			// truncates to 24.
			int paddingTopSize = (int) (12.0f * scale + 0.5f);
			int paddingBottomSize = (int) (12.0f * scale + 0.5f);

			// 画面部品のインスタンス取得
			Button searchButton = (Button) findViewById(R.id.searchButton);
			Button addButton = (Button) findViewById(R.id.addButton);

			dialogButton.setPadding(0, paddingTopSize, 0, paddingBottomSize);
			searchButton.setPadding(0, paddingTopSize, 0, paddingBottomSize);
			addButton.setPadding(0, paddingTopSize, 0, paddingBottomSize);
			if (screenColor.equals("0")) {
				// ピンク色
				dialogButton.setBackgroundResource(R.drawable.button_p);
				searchButton.setBackgroundResource(R.drawable.button_p);
				addButton.setBackgroundResource(R.drawable.button_p);
			} else if (screenColor.equals("1")) {
				// 黄色
				dialogButton.setBackgroundResource(R.drawable.button_y);
				searchButton.setBackgroundResource(R.drawable.button_y);
				addButton.setBackgroundResource(R.drawable.button_y);
			} else if (screenColor.equals("2")) {
				// 緑色
				dialogButton.setBackgroundResource(R.drawable.button_g);
				searchButton.setBackgroundResource(R.drawable.button_g);
				addButton.setBackgroundResource(R.drawable.button_g);
			} else if (screenColor.equals("3")) {
				// 青色
				dialogButton.setBackgroundResource(R.drawable.button_b);
				searchButton.setBackgroundResource(R.drawable.button_b);
				addButton.setBackgroundResource(R.drawable.button_b);
			}
		}

		// msgText is assigned only here, after the listeners are wired; the handlers that use it
		// run on later user events.
		msgText = (TextView) findViewById(R.id.msg);

		// 日本、韓国、中国、台湾以外の言語用の対応
		if ((!(Locale.JAPAN.equals(Locale.getDefault())))
				&& (!(Locale.KOREA.equals(Locale.getDefault())))
				&& (!(Locale.TAIWAN.equals(Locale.getDefault()))   )
				&& (!(Locale.CHINA.equals(Locale.getDefault()))   ) ) {
			// Locale.equals compares language and country, so any default other than ja_JP, ko_KR,
			// zh_TW or zh_CN gets a 4dp vertical padding on the date button, replacing the 12dp
			// set above. At density 1.5 that is 4 × 1.5 + 0.5 = 6.5, giving 6 px.
			float scale = getBaseContext().getResources().getDisplayMetrics()
					.density;
			int paddingSize = (int) (4.0f * scale + 0.5f);
			dialogButton.setPadding(0, paddingSize, 0, paddingSize);
		}
	}

	/**
	 * 終了前処理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// AdStirの表示停止
		if (!Common.testMode) {
			// Runs only when onCreate added an ad view, using the same testMode check.
			new AdstirTerminate(this);
		}
	}

	/**
	 * 再表示開始時処理
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// If no search has been pressed, the list is left untouched; otherwise the same month is
		// reloaded so edits made in Update or Input appear on return.
		if (!(date.equals(""))) {
			message = EMPTY;
			// データを検索し、リストに表示
			selectTemperature(date);

			if (message.equals(EMPTY)) {
				message = (String) getText(R.string.select_msg);
				// 文字色は青
				msgText.setTextColor(Color.BLUE);
			}

			// メッセージ表示
			msgText.setText(message, TextView.BufferType.NORMAL);
		}
	}
}
