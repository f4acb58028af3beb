/*
 * Settings screen offering a full data reset, plus links to the layout and color screen and the
 * info screen. The reset button opens a confirm dialog. OK shows a progress dialog and starts a
 * thread running init_runnable, which deletes the rows returned by findAll and the set.txt file,
 * sets two shared Common flags, and posts the completion text to msgHandler. Cancel shows a yellow
 * cancel message instead.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.List;
import java.util.Locale;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

/**
 * 設定画面
 */
public class Setting extends Activity {
	private final String EMPTY = "";
	/**
	 * The same file name that OutputList parses for its orientation and color choices.
	 */
	private final String SET_FILE = "set.txt";

	private String message = "";
	private TextView msgText;
	private ProgressDialog progressDialog;

	private AdstirView adstirView;
    private LinearLayout layout = null;

    /**
     * 基礎体温データ全削除処理
     */
    private void deleteTemperature() {
		// データベース生成
    	DatabaseHelper dbHelper = new DatabaseHelper(this);
    	// Rows are loaded first and then deleted one at a time by date and sequence number over
    	// this connection. The connection is closed only after the loop; an empty table just
    	// closes it.
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	// データベースオープン
    	TemperatureDba temperatureDba = new TemperatureDba(db);

    	// 基礎体温情報取得
    	List<TemperatureTable> temperaturelist = temperatureDba.findAll();

		// データ件数分処理
    	for(TemperatureTable temperatureTable: temperaturelist){
    		// 基礎体温情報削除
			temperatureDba.delete(temperatureTable.getDate(),temperatureTable.getSeqno());
		}

		// データベースクローズ
		db.close();
    }

	/**
	 * 起動時処理
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

		// AdStirの表示追加
    	if (!Common.testMode) {
			layout = (LinearLayout) findViewById(R.id.layout_main);
			adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);
	        layout.addView(adstirView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	}

        // 処理中ダイアログ
        progressDialog = new ProgressDialog(this);
        //削除ダイアログ
        final AlertDialog deleteDialog = new AlertDialog.Builder(this)
			.setTitle((String) getText(R.string.dialog_init_label))
			.setMessage((String) getText(R.string.time_alert_msg))
    		.setPositiveButton((String) getText(R.string.ok_label), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	// Cleared before the thread starts; msgHandler later replaces it with the
                	// completion text.
                	message = EMPTY;
                    progressDialog.setTitle(getText(R.string.init_delete_label));
                    progressDialog.setMessage(getText(R.string.running_label));
                    progressDialog.show();

					//削除処理をスレッドで実行
                    final Thread thread = new Thread(init_runnable);
                    thread.start();
                }
    		})
    		.setNegativeButton((String) getText(R.string.cancel_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					message = (String)getText(R.string.cancel_msg);
					// 文字色は黄色
					msgText.setTextColor(Color.YELLOW);
					msgText.setText(message, TextView.BufferType.NORMAL);
				}
    		})
    		.create();

        // データ初期化処理（DB削除、ファイル削除）
		findViewById(R.id.initButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.show();
			}
		});

		// 画面設定（レイアウト、色）
		findViewById(R.id.setButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing message and msgText removes any earlier reset or cancel text when
				// another screen is opened.
				message = EMPTY;
				// 画面設定（レイアウト、色）
				Intent unitIntent = new Intent(Setting.this, DisplayInput.class);
				startActivity(unitIntent);
				// 画面へ表示
				msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

		// インフォメーション表示
		findViewById(R.id.infoButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				message = EMPTY;
				Intent infoIntent = new Intent(Setting.this, Info.class);
				startActivity(infoIntent);
				// 画面へ表示
				msgText.setText(message, TextView.BufferType.NORMAL);
			}
		});

       	// The Japanese, Korean, Taiwanese and mainland Chinese default locales all get the same
       	// top padding on the info text. The 13 is in raw pixels, not dp, and other locales keep
       	// the layout's padding.
       	TextView infoText = (TextView) findViewById(R.id.info);
    	// 日本、韓国、中国、台湾  言語用の対応
    	if (Locale.JAPAN.equals(Locale.getDefault())) {
    		infoText.setPadding(0, 13, 0, 0);
    	} else
    	if (Locale.KOREA.equals(Locale.getDefault())) {
    		infoText.setPadding(0, 13, 0, 0);
    	} else
    	if (Locale.TAIWAN.equals(Locale.getDefault())) {
    		infoText.setPadding(0, 13, 0, 0);
    	} else
    	if (Locale.CHINA.equals(Locale.getDefault())) {
    		infoText.setPadding(0, 13, 0, 0);
    	}

		// 設定画面のメッセージ
		msgText = (TextView) findViewById(R.id.msg);
    }

	//データ削除・ファイル削除処理
	private Runnable init_runnable = new Runnable() {
		@Override
		public void run() {
       		//データ削除
            deleteTemperature();
           	//設定ファイル削除
            Setting.this.deleteFile(SET_FILE);
            //初回メニュークリックフラグをON(true)にする
          	Common.menuFirstFlg = true;
          //カラーを選択ＯＫ
           	Common.colorSelect = true;


			// The completion text is handed to msgHandler because this code runs on the worker
			// thread; the message view is updated in handleMessage.
			progressDialog.dismiss();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("msg", (String) getText(R.string.init_msg));
			msg.setData(bundle);
			msgHandler.sendMessage(msg);
		}
	};

	//メッセージ表示用ハンドラ
	private final Handler msgHandler = new Handler() {
		// A Handler built without a Looper binds to the thread that constructs the activity, so
		// handleMessage runs on that thread rather than on the worker.
		@Override
		public void handleMessage(Message msg) {
			// Reads the "msg" string that init_runnable stored in the message bundle.
			message = msg.getData().get("msg").toString();
			// 文字色は青
			msgText.setTextColor(Color.BLUE);
			msgText.setText(message, TextView.BufferType.NORMAL);
		}
	};

	/**
	 * 終了前処理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// AdStirの表示停止
		if (!Common.testMode) {
			// Matches the testMode check under which onCreate added the ad view.
			new AdstirTerminate(this);
		}
	}
}
