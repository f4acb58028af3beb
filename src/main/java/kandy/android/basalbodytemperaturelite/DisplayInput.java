/*
 * Shows a display-settings screen with four spinners and a two-button radio group, loads the saved
 * choices from the private file "set.txt" and writes them back when the user confirms a dialog.
 * onCreate builds every widget first, then fills the five-row table `set` with defaults, overlays
 * it with the file's "#id,value" lines and selects the matching widgets. The dialog's OK handler
 * reads the widgets back into `set` and rewrites the whole file, one "#id,value" line per row.
 * onDestroy ends the ad view only in the same non-test mode in which onCreate created it.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import kandy.android.common.Common;

/**
* 表示設定画面
* 
*/
public class DisplayInput extends Activity {
	
	/**
	 * Ad container and ad view; both stay unset when Common.testMode is true.
	 */
	private LinearLayout layout = null;
	private AdstirView adstirView;
	
	/**
	 * Currently checked radio button, read by the OK handler for item #4; set once after the
	 * default check and then kept current by the group's listener.
	 */
	private RadioButton radioButton;							// 基礎体温入力画面のラジオボタン選択値
	private final String EMPTY         = "";						// 空文字
	private final String FILE_NAME    = "set.txt";				// 設定情報ファイル
	private TextView msgText;									// メッセージ表示テキスト
	private String messageText = EMPTY;							// ダイアログ表示メッセージ
	
	/**
	 * Five rows of {ID, value}; it is built later in onCreate, but the dialog handler only reads
	 * it on click, by which time it exists.
	 */
	private String[][] set = null;									// [][0]→項目ID、[][1]→値、で格納
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面を生成し、全ての部品やスタイルなどを初期化する。
        // 部品やスタイル情報は、XMLからも読み込むことができる。
        getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.displayinput);

		if (!Common.testMode) {
	        layout = (LinearLayout) findViewById(R.id.layout_main);
			adstirView = new AdstirView(this, "YOUR_APP_ID", 1);
	        // アプリIDをxxxxxxxxに書き換えます
	        // サイズの選択
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        layout.addView(adstirView, layoutParams);
		}

		/** 通し表示スピナー **/
		final Spinner spinner0 = (Spinner)findViewById(R.id.direction_unit);
		spinner0.setPrompt((String)getText(R.string.direction_set_label));
		ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter0.add((String)getText(R.string.usually_spinner));
		adapter0.add((String)getText(R.string.fixed_side_spinner));
	    spinner0.setAdapter(adapter0);
		spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/** 初期画面スピナー **/
		final Spinner spinner1 = (Spinner)findViewById(R.id.shortcut);
		spinner1.setPrompt((String)getText(R.string.shortcut_set_label));
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.add((String)getText(R.string.menu_spinner));
		adapter1.add((String)getText(R.string.list_spinner));
		adapter1.add((String)getText(R.string.calendar_spinner));
		adapter1.add((String)getText(R.string.graph_spinner));
	    spinner1.setAdapter(adapter1);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/** ラジオグループ In基礎体温入力画面 **/
		final RadioGroup rg = (RadioGroup)findViewById(R.id.radiogroup);
	    final RadioButton rb1 = (RadioButton)findViewById(R.id.radiobutton_standard);
	    final RadioButton rb2 = (RadioButton)findViewById(R.id.radiobutton_color);
	    // Checks the color button as the default before the file is read, so radioButton is never
	    // null even when no file exists.
	    rg.check(R.id.radiobutton_color);
		radioButton = (RadioButton)findViewById(rg.getCheckedRadioButtonId());
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton)findViewById(checkedId);
			}
		});
	    
	    /** 表示画面 色選択スピナー *********/
		final Spinner spinner2 = (Spinner)findViewById(R.id.screencolor);
		spinner2.setPrompt((String)getText(R.string.screencolor_set_label));
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter2.add((String)getText(R.string.pink_spinner));
		adapter2.add((String)getText(R.string.yellow_spinner));
		adapter2.add((String)getText(R.string.green_spinner));
		adapter2.add((String)getText(R.string.blue_spinner));
		adapter2.add((String)getText(R.string.black_spinner));		// ナイトビュー
	    spinner2.setAdapter(adapter2);
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				
				// カレンダー描写の選択値退避
				Spinner spinner = (Spinner)parent;
				// The choice is matched by its display text rather than by position, so the label
				// resources and this comparison must stay in step.
				String str = (String) spinner.getSelectedItem();
				if (str.equals((String)getText(R.string.black_spinner))) {

					// 基礎体温入力画面の描写をナイトビューに変更
					rg.check(R.id.radiobutton_standard);
					
					// Night view forces the standard style and locks both buttons so the user
					// cannot pick the color style with a black screen.
					rb1.setEnabled(false);
					rb1.setFocusable(false);
					
					rb2.setEnabled(false);
					rb2.setFocusable(false);
					
					rb2.setTextColor(Color.LTGRAY);
				} else {
					rb1.setEnabled(true);
					rb1.setFocusable(true);
					
					rb2.setEnabled(true);
					rb2.setFocusable(true);
					
					// Alpha 204 of 255 is 80% opaque black, which restores the text color that the
					// night-view branch grayed out.
					rb2.setTextColor(Color.argb(204, 0, 0, 0));
				}
				Common.colorSelect = true;
				
			}
			public void onNothingSelected(AdapterView<?> parent) {}
		});

	    /** 表示画面 最大表示設定スピナー ***/
		final Spinner spinner3 = (Spinner)findViewById(R.id.maxdate);
		spinner3.setPrompt((String)getText(R.string.maxdate_set_label));
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter3.add((String)getText(R.string.max40_spinner));
		adapter3.add((String)getText(R.string.max50_spinner));
		adapter3.add((String)getText(R.string.max60_spinner));
		adapter3.add((String)getText(R.string.max70_spinner));
		adapter3.add((String)getText(R.string.max80_spinner));
		adapter3.add((String)getText(R.string.max90_spinner));
		adapter3.add((String)getText(R.string.max100_spinner));
	    spinner3.setAdapter(adapter3);
		spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){}
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		/** 登録ダイアログ表示 **/
		final AlertDialog registDialog = new AlertDialog.Builder(this)
			.setTitle((String)getText(R.string.dialog_regist_label))
			.setPositiveButton((String)getText(R.string.ok_label), new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int whichButton) {
		    		
		    		// 正常メッセージ出力
					messageText = EMPTY;
					
					// One output line per row of `set`, in row order #0 to #4.
					String[] s = new String[set.length];											// 書き込む対象文字列（例「#0,1」）
					
					// Each row is filled by its ID: #0, #1 and #2 store spinner positions, with #2
					// taken from the maximum-display spinner spinner3, #3 maps the color label to
					// a code and #4 maps the radio label to 0 or 1.
					for (int i=0; set.length>i; i++) {
					
						if (set[i][0].equals("#0")) {
							set[i][1] = String.valueOf(spinner0.getSelectedItemPosition());
						} else if (set[i][0].equals("#1")) {
							set[i][1] = String.valueOf(spinner1.getSelectedItemPosition());
						} else if (set[i][0].equals("#2")) {
							set[i][1] = String.valueOf(spinner3.getSelectedItemPosition());
						} else if (set[i][0].equals("#3")) {
							String str = (String) spinner2.getSelectedItem();
							if (str.equals((String)getText(R.string.pink_spinner))) {
								set[i][1] = "0";
							} else if (str.equals((String)getText(R.string.yellow_spinner))) {
								set[i][1] = "1";
							} else if (str.equals((String)getText(R.string.green_spinner))) {
								set[i][1] = "2";
							} else if (str.equals((String)getText(R.string.blue_spinner))) {
								set[i][1] = "3";
							} else {
								// The black (night view) choice lands here and is stored as "9";
								// on reload any value other than "0" to "3" selects index 4, so
								// "9" round-trips back to black.
								set[i][1] = "9";		// 通常エラーにはなり得ない
							}
						} else if (set[i][0].equals("#4")) {
							// Only the standard label saves "0"; any other checked button saves
							// "1".
							String str = radioButton.getText().toString();
							if (str.equals((String)getText(R.string.standard_label))) {
								set[i][1] = "0";
							} else {
								set[i][1] = "1";
							}
						}
					}
					
					for (int i=0; set.length>i; i++) {
						// Example row: {"#2","3"} becomes "#2,3".
						s[i] = set[i][0] + "," + set[i][1];
					}
					
					String[] st = new String[s.length];
					for(int i=0; i < s.length; i++) st[i] = ""; 								// まずNullを空文字へ変換
					// Each entry holds at least an ID and a comma, so every row gets a trailing
					// newline and becomes its own line.
					for(int i=0; i < s.length; i++) if (!s[i].equals("")) st[i] = s[i] + "\n"; 	// 正しい入力値が入っているとき以外は無視
					try {
						// MODE_PRIVATE replaces the previous file contents on each save rather
						// than appending.
						FileOutputStream fos = openFileOutput(FILE_NAME, MODE_PRIVATE);
						for (int i=0; st.length>i; i++) fos.write(st[i].getBytes());
						fos.flush();
						fos.close();
					} catch (IOException exception) {
						
						// エラーメッセージ出力
						messageText = (String)getText(R.string.regist_err_msg);
						msgText.setTextColor(Color.RED);
						msgText.setText(messageText, TextView.BufferType.NORMAL);
						return;
					}
					
					// 正常メッセージ出力
					messageText = (String)getText(R.string.regist_msg);
					msgText.setTextColor(Color.BLUE);
					msgText.setText(messageText, TextView.BufferType.NORMAL);
		    	}
		    })
		    .setNegativeButton((String)getText(R.string.cancel_label), new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int whichButton) {
		    		// Cancel writes nothing and only reports, in yellow.
		    		messageText = (String)getText(R.string.cancel_msg);
					msgText.setTextColor(Color.YELLOW);
					msgText.setText(messageText, TextView.BufferType.NORMAL);
		    	}
		    })
		    .create();		
		
		// Setボタン
		final View settingButton = findViewById(R.id.setButton);
		settingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The dialog is built once above and shown again on every press.
				registDialog.show();
			}
		});

		// Must be bound before the file-loading code below, whose IOException branch writes to it.
		msgText = (TextView)findViewById(R.id.msg);
		
		//　設定情報がロードされてなかったときは遷移と同時にロードする
		// デフォルト値の読み込み
		String direction = "0";
		String shortcut  = "0";
		String maxdate   = "0";
		String screencolor = "0";
		String bodyinput = "1";											// 基礎体温入力画面の設定

		// Row order must match the ID order the load loop below relies on, since it copies values
		// by position.
		set = new String[5][2];											// [0]→項目ID、[1]→値、で格納
		set[0][0] = "#0"; set[0][1] = "0";								// 通し表示単位
		set[1][0] = "#1"; set[1][1] = "0";								// 初期表示
		set[2][0] = "#2"; set[2][1] = "0";								// 最大表示設定
		set[3][0] = "#3"; set[3][1] = "0";								// カレンダー画面　色選択
		set[4][0] = "#4"; set[4][1] = "1";								// 基礎体温入力画面設定

		try {
			FileInputStream input = openFileInput(FILE_NAME);
			// The buffer is sized from available() and filled by a single read.
			byte[] buf = new byte[input.available()];
			input.read(buf);
			// trim drops the newline left after the last saved line.
			String str = new String(buf).trim();
			input.close();
			
			String[] strArray = str.split("\n");

			String[] strArray2;
			// Example: "#0,1\n#1,2\n#2,0\n#3,9\n#4,0" gives direction 1, shortcut 2, maxdate 0,
			// screencolor "9" and bodyinput "0", so the spinners select 1, 2 and 0, the color
			// spinner selects index 4 and the standard button is checked.
			for (int i=0; strArray.length>i; i++) {
				strArray2 = strArray[i].split(",");
				if (strArray2[0].equals("#0")) {
					direction = strArray2[1];
				} else if (strArray2[0].equals("#1")) {
					shortcut = strArray2[1];
				} else if (strArray2[0].equals("#2")) {
					maxdate = strArray2[1];
				} else if (strArray2[0].equals("#3")) {
					screencolor = strArray2[1];
				} else if (strArray2[0].equals("#4")) {
					bodyinput = strArray2[1];
				}
				
				// Copies line i into row i by position, whatever ID the line carries; files
				// written by this screen keep rows in ID order, so the two agree. A sixth line or
				// a line without a value throws here and is skipped.
				try {
					if (set[i][0].equals("#0")) {
						set[i][1] = strArray2[1];
					} else if (set[i][0].equals("#1")) {
						set[i][1] = strArray2[1];
					} else if (set[i][0].equals("#2")) {
						set[i][1] = strArray2[1];
					} else if (set[i][0].equals("#3")) {
						set[i][1] = strArray2[1];
					} else if (set[i][0].equals("#4")) {
						set[i][1] = strArray2[1];
					}
				} catch (Exception e) {
					// 想定項目数を超える行は無視する
				}
			}
			
			// The stored values are positions saved from these same spinners, so they parse to
			// valid indexes.
			spinner0.setSelection(Integer.valueOf(direction));
			spinner1.setSelection(Integer.valueOf(shortcut));
			spinner3.setSelection(Integer.valueOf(maxdate));
			// Codes "0" to "3" select the same index; anything else, including "9", selects black
			// at index 4.
			if (screencolor.equals("0")) {
				spinner2.setSelection(0);
			} else if (screencolor.equals("1")) {
				spinner2.setSelection(1);
			} else if (screencolor.equals("2")) {
				spinner2.setSelection(2);
			} else if (screencolor.equals("3")) {
				spinner2.setSelection(3);
			} else {					// 4
				spinner2.setSelection(4);
			}
			// Checking a button fires the group listener, which updates radioButton to match the
			// loaded setting.
			if (bodyinput.equals("0")) {
				rg.check(R.id.radiobutton_standard);
			} else {
				rg.check(R.id.radiobutton_color);
			}
		} catch (FileNotFoundException exception) {
			// 設定ファイルが無いときはデフォルト表示のまま
		} catch (IOException exception) {
			// A read error shows a red message; widgets not yet selected keep their defaults.
			messageText = (String)getText(R.string.set_err_msg);
			msgText.setTextColor(Color.RED);
			msgText.setText(messageText, TextView.BufferType.NORMAL);
		}
		
		/** アジア圏以外では文字サイズと余白を調整 **/
		DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
		float density = metrics.density;
		
		// Outside the Japanese, Korean, Taiwanese and Chinese default locales, the radio labels
		// get a smaller text size and a wider left padding.
		if(!Locale.JAPAN.equals(Locale.getDefault()) && !Locale.KOREA.equals(Locale.getDefault()) && !Locale.TAIWAN.equals(Locale.getDefault()) && !Locale.CHINA.equals(Locale.getDefault())) {
			// Converts dp to pixels rounded to nearest: at density 2.0, 10 gives 20 px and 40
			// gives 80 px.
			int changeSize1 = (int)((10 * density) + 0.5f);
			int changeSize2 = (int)((40 * density) + 0.5f);
			
			rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, changeSize1);
			rb1.setPadding(changeSize2, 0, 0, 0);
			
			rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, changeSize1);
			rb2.setPadding(changeSize2, 0, 0, 0);
		}

    }
    
    /** 終了時 **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Mirrors the testMode check in onCreate, so termination runs only when the ad view was
		// created.
		if (!Common.testMode) {
	        // AdstirViewの終了を行います(必須)
	        new AdstirTerminate(this);
		}
    }
}
