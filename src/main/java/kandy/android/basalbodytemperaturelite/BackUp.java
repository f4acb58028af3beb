/*
 * Backs up basal temperature records and a settings file to CSV files on external storage,
 * restores them, and deletes old backups. onCreate wires a storage spinner, two file spinners and
 * three confirmation dialogs; each OK button shows a progress dialog and starts a worker thread
 * (export_runnable, import_runnable or delete_runnable). The worker does the file and database
 * work and posts a Bundle with "msg", "color" and, for msgHandler, "outfile"; msgHandler or
 * delHandler then updates the screen. The threads and helpers share state: file_to_basedir is the
 * folder picked by the storage spinner, the message field signals errors (empty means success),
 * and exportTime must be set before saveData or saveFile runs. One backup is a pair of files with
 * the same stem: stem.csv holds the records and stem_st.csv holds a copy of the private file
 * set.txt.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import kandy.android.basalbodytemperaturelite.database.DatabaseHelper;
import kandy.android.basalbodytemperaturelite.database.TemperatureDba;
import kandy.android.basalbodytemperaturelite.database.TemperatureTable;
import kandy.android.common.Common;

/**
 * 基礎体温アプリ 基礎体温データバックアップ用クラス.
 */
public class BackUp extends Activity {

	/** 広告ビュー. */
	private AdstirView adstirView = null;

	/** 広告表示用レイアウト. */
	private LinearLayout layout = null;

	/** 定数 空文字. */
	private final String EMPTY = "";

	/** 定数 内部保存ファイル名. */
	private final String SET_FILE = "set.txt";

	/** 定数 外部アプリケーションデータ用ディレクトリ名. */
	private final String APPDIR_PATH = "kandy/temperature";

	/** SDカードのルート直下のkandy/temperatureディレクトリのパス. */
	File file_to_basedir = new File(Environment.getExternalStorageDirectory(), APPDIR_PATH);

	/** 外部SDカードPATH. */
	private String outSideSDCard = EMPTY;

	/** エラーメッセージ. */
	private String message = EMPTY;
	/** The time an export started; its data and _st files are named from it. */
	private Calendar exportTime;

	/** エラーメッセージ用TextView. */
	private TextView msgText = null;

	/** 選択スピナー. */
	private Spinner selectStorageSpinner = null;

	/** インポート用ファイル選択スピナー. */
	private Spinner inputFileSpinner = null;

	/** 削除用ファイル選択スピナー. */
	private Spinner deleteFileSpinner = null;

	/** 出力ファイル名. */
	private EditText outFile = null;

	/** インポートボタン. */
	private Button importButton = null;

	/** 削除ボタン. */
	private Button deleteButton = null;

	/** スピナー用アダプタ. */
	private ArrayAdapter<String> adapter = null;

	/** ディレクトリ内のサブファイル. */
	private String[] subFileName;

	/** プログレスダイアログ. */
	private ProgressDialog progressDialog = null;

	/**
	 * 体温が正しいか判定する.
	 * @param cell data
	 * @return boolean true(正しい) false(正しくない)
	 */
	public static boolean checkTemperature(final String[] cell) {
		// A row passes only if it has exactly seven cells, cell[0] is exactly eight characters,
		// and every other cell except the comment (cell[4]) is non-empty. Seqno, special and start
		// must be digits only, while temperature and weight may also contain dots. For example, a
		// row with an eighth cell fails, and so does a weight written "50,5", because it splits
		// into two cells. The content of cell[0] is not checked beyond its length.
		if (cell.length == 7
				&& cell[0].length() == 8 && cell[1].length() != 0
				&& cell[2].length() != 0 && cell[3].length() != 0
				&& cell[5].length() != 0 && cell[6].length() != 0
				&& cell[1].matches("^[0-9]+$")
				&& cell[2].matches("^[0-9.]+$")
				&& cell[3].matches("^[0-9.]+$")
				&& cell[5].matches("^[0-9]+$")
				&& cell[6].matches("^[0-9]+$")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 体温をデータベースに登録する.
	 * @param cell 基礎体温データ
	 */
	private void insertTemperature(final String[] cell) {
		// Each call opens its own helper and database and closes it after one insert, so an import
		// of N valid rows opens the database N times.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 基礎体温テーブル用DBAオブジェクト生成
		TemperatureDba temperatureDba = new TemperatureDba(db);

		// 基礎体温テーブルのオブジェクト生成
		TemperatureTable newTemperature = new TemperatureTable();
		// 基礎体温データの作成
		newTemperature.setDate(cell[0]);
		// The number cells were checked by checkTemperature, so only rows that passed it should
		// reach these parses.
		newTemperature.setSeqno(Integer.valueOf(cell[1]));
		newTemperature.setTemperature(Double.valueOf(cell[2]));
		newTemperature.setWeight(Double.valueOf(cell[3]));
		// #KANMA#をカンマに置換する
		newTemperature.setComment(cell[4].replaceAll("#KANMA#", ","));
		newTemperature.setSpecial(cell[5]);
		newTemperature.setStart(cell[6]);

		// データベースに登録
		temperatureDba.insert(newTemperature);

		db.close();
	}

	/**
	 * 選択された基礎体温データを読み込む.
	 * @param option 枝番
	 * @return data
	 */
	private String loadData(final String option) {
		// 選択したファイル名
		String path = (String) inputFileSpinner.getSelectedItem() + option + ".csv";
		// The file name is the selected spinner stem plus option plus ".csv", so option "_st"
		// turns stem S into S_st.csv. On an IOException the result stays empty and message holds
		// the storage error; callers read message to tell a failure from an empty file.
		String data = EMPTY;
		try {
			File file_to_appdir = new File(file_to_basedir.getPath(), path);
			FileInputStream input = new FileInputStream(file_to_appdir);
			// The whole file is read into one buffer sized from its length, and the text is
			// trimmed before it is returned.
			byte[] buffer = new byte[(int) file_to_appdir.length()];
			input.read(buffer);
			data = new String(buffer).trim();
			input.close();
		} catch (IOException e) {
			message = (String) getText(R.string.sdcard_err_msg);
		}

		return data;
	}

	/**
	 * ファイル復元.
	 * @param data data
	 * @param loadFile loadFile
	 */
	private void loadFile(final String data, final String loadFile) {
		// A newline is added back after the trimmed text. MODE_PRIVATE replaces any existing file
		// with the same name, and write errors are ignored.
		String work = data + "\n";
		try {
			FileOutputStream output = openFileOutput(loadFile, Context.MODE_PRIVATE);
			output.write(work.getBytes());
			output.flush();
			output.close();
		} catch (IOException e) {
			// 何もしない
		}
	}

	/**
	 * 基礎体温データを年月日時分の外部ファイルに書き込む.
	 * @param data 書き込むデータ
	 * @param str 枝番
	 * @return String path
	 */
	private String saveData(final String[] data, final String str) {
		String path = EMPTY;

		// exportTime must already be set. export_runnable assigns it just before this call, so the
		// data file and the _st file get the same minute.
		Calendar calendar = exportTime;
		int yyyy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH);
		int dd = calendar.get(Calendar.DATE);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);

		// 現在日時から書き出すファイル名を作成
		path = String.valueOf(yyyy)
			+ String.format("%1$02d", mm + 1)
			+ String.format("%1$02d", dd)
			+ String.format("%1$02d", hh)
			+ String.format("%1$02d", mi)
			+ str
			+ ".csv";

		File file_to_appdir = new File(file_to_basedir.getPath(), path);

		try {
			// createNewFile returns false when the name already exists. A second export within the
			// same minute then overwrites that file with the newer data.
			if (file_to_appdir.createNewFile() || file_to_appdir.isFile()) {
				// 外部ファイルへの保存
				FileOutputStream output = new FileOutputStream(file_to_appdir);
				// Each row already ends with "\n", so rows are written back to back with no
				// separator.
				for (int i = 0; i < data.length; i++) {
					output.write(data[i].getBytes());
				}
				output.flush();
				output.close();
			}
		} catch (IOException e) {
			message = (String) getText(R.string.sdcard_err_msg);
		}

		// The bare file name is returned, not the full path; msgHandler shows it without ".csv".
		return path;
	}

	/**
	 * 内部ファイルの内容を年月日時分の外部ファイルに書き込む.
	 * @param str 枝番
	 * @param backUpFile 内部ファイル
	 */
	private void saveFile(final String str, final String backUpFile) {

		// Uses the same naming as saveData with the given suffix, so "_st" yields stem_st.csv next
		// to the data file.
		Calendar calendar = exportTime;
		int yyyy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH);
		int dd = calendar.get(Calendar.DATE);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);

		// 現在日時から書き出すファイル名を作成
		String path = String.valueOf(yyyy)
			+ String.format("%1$02d", mm + 1)
			+ String.format("%1$02d", dd)
			+ String.format("%1$02d", hh)
			+ String.format("%1$02d", mi)
			+ str
			+ ".csv";

		File file_to_appdir = new File(file_to_basedir.getPath(), path);

		try {
			// Copies set.txt from private storage. If it is missing or unreadable, both catch
			// blocks swallow the error, no _st file is written, and message is left unchanged.
			FileInputStream input = openFileInput(backUpFile);
			// The buffer is sized with available() and filled with one read; the text is trimmed
			// and one newline is added back.
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			String work = new String(buffer).trim() + "\n";
			input.close();

			if (file_to_appdir.createNewFile() || file_to_appdir.isFile()) {
				FileOutputStream output = new FileOutputStream(file_to_appdir);
				output.write(work.getBytes());
				output.flush();
				output.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * 基礎体温データの選択を行う.
	 * @return dataString[] 選択した条件の基礎体温データを文字列配列に保存
	 */
	private String[] selectTemperature() {

		DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// 基礎体温テーブル用DBAオブジェクト生成
		TemperatureDba temperatureDba = new TemperatureDba(db);

		// 基礎体温データの作成
		List<TemperatureTable> temperaturelist = temperatureDba.findAll();

		// The database is closed right after findAll, before the loop uses the returned list.
		db.close();

		String[] data = new String[temperaturelist.size()];

		// No rows gives a zero-length array and sets message, and export_runnable then skips
		// saveData.
		if (temperaturelist.isEmpty()) {
			message = (String) getText(R.string.data_notfound_msg);
		} else {
			int i = 0;
			for (TemperatureTable temperatureTable : temperaturelist) {
				// decimalFormat may use a comma as the decimal mark under some locales. The comma
				// is changed to a dot so the value does not split the CSV row and still matches
				// checkTemperature.
				String temperature = Common.decimalFormat(temperatureTable.getTemperature(), 2);
				String weight = Common.decimalFormat(temperatureTable.getWeight(), 2);
				// 小数部の形式がカンマ付の場合はドットに置換する
				temperature = temperature.replaceAll(",", ".");
				weight = weight.replaceAll(",", ".");
				// basalbodytemperature入力用の出力形式
				data[i] = String.valueOf(temperatureTable.getDate())
					+ ","
					+ String.valueOf(temperatureTable.getSeqno())
					+ ","
					+ temperature
					+ ","
					+ weight
					+ ","
					+ temperatureTable.getComment().replaceAll(",", "#KANMA#")
					+ ","
					+ String.valueOf(temperatureTable.getSpecial())
					+ ","
					+ String.valueOf(temperatureTable.getStart()) + "\n";
				i++;
			}
		}
		return data;
	}

	/**
	 * 選択されたファイルを削除する.
	 * @param str 枝番
	 * @return boolean true(ファイル削除成功) false(ファイル削除失敗)
	 */
	@Override
	public boolean deleteFile(final String str) {
		// Because this overrides Context.deleteFile, any deleteFile call on this Activity lands
		// here. The argument is a suffix added to the selected stem, not a file name, and the
		// result is false when the file does not exist.
		String path = (String) deleteFileSpinner.getSelectedItem();
		File delete_file = new File(file_to_basedir.getPath(), path + str + ".csv");

		return delete_file.delete();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup);

		// 広告を表示する
		if (Common.testMode == false) {
			// The ad view is added only outside test mode; onDestroy checks the same flag before
			// releasing it.
			layout = (LinearLayout) findViewById(R.id.layout_main);

			// AdstirViewクラスのオブジェクトを生成
			adstirView = new AdstirView(this, "YOUR_ADSTIR_MEDIA_ID", 1);

			// LinearLayoutのオブジェクトにAdstirViewを追加する
			layout.addView(adstirView,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// エラーメッセージ用TextViewの設定
		msgText = (TextView) findViewById(R.id.msg);

		// ストレージリスト生成
		List<String> storageList = Common.getStoragePaths();

		// 内部ストレージと読み取り専用ストレージは除く
		storageList.remove(Environment.getExternalStorageDirectory().getPath());
		// Removing an entry shifts the later ones down, so i-- makes the loop check the item that
		// moved into slot i.
		for (int i = 0; i < storageList.size(); i++) {
			if (!Common.isMounted(storageList.get(i))) {
				storageList.remove(i--);
			}
		}

		// 外部SDカードPATHをセット
		if (storageList.size() > 0) {
			// The first mounted path left after removing the primary external storage is taken as
			// the removable card.
			outSideSDCard = storageList.get(0);
		} else {
			outSideSDCard = EMPTY;
		}

		// ディレクトリ選択用スピナーの設定
		selectStorageSpinner = (Spinner) findViewById(R.id.selectstorage);
		selectStorageSpinner.setPrompt((String) getText(R.string.selectstorage_label));
		ArrayAdapter<String> storageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		storageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 外部ストレージが存在するか
		if (!outSideSDCard.equals(EMPTY)) {
			storageAdapter.add((String) getText(R.string.inside_spinner));
			storageAdapter.add((String) getText(R.string.outside_spinner));
		} else {
			storageAdapter.add((String) getText(R.string.notfound_spinner));

			// 選択スピナーを無効化
			selectStorageSpinner.setEnabled(false);
			selectStorageSpinner.setFocusable(false);
		}

		selectStorageSpinner.setAdapter(storageAdapter);
		// This listener uses inputFileSpinner, outFile and both buttons, which are only assigned
		// later in onCreate, so it depends on the first selection callback arriving after onCreate
		// has finished.
		selectStorageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				// 内部SDカード
				if (pos != 1) {
					file_to_basedir = new File(Environment.getExternalStorageDirectory(), APPDIR_PATH);
				} else {
					// 外部SDカード
					file_to_basedir = new File(outSideSDCard, APPDIR_PATH);
				}
				// Clearing message first lets a storage error from this selection decide whether
				// the file list is rebuilt.
				message = EMPTY;

				try {
					if (!file_to_basedir.exists()) {
						file_to_basedir.mkdirs();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// SDカードのkandy/temperatureがあるか確認
				boolean isFile = file_to_basedir.exists();
				if (!isFile) {
					message = (String) getText(R.string.sdcard_err_msg);
				}

				// スピナー用の文字列配列作成
				adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// バックアップファイル取得
				if (message.equals(EMPTY)) {
					subFileName = file_to_basedir.list();
					subFileName = Common.sortStringDesc(subFileName);

					// 同一ファイル名は1つのみ
					String filename = EMPTY;
					for (int i = 0; i < subFileName.length; i++) {
						// Names whose stem is shorter than 12 characters are skipped, and the rest
						// are reduced to their first 12 characters. After the descending sort,
						// stem.csv and stem_st.csv sit next to each other and give the same
						// prefix, so comparing with the previous entry adds each stem once.
						if (subFileName[i].replaceAll(".csv", EMPTY).length() >= 12) {
							if (!filename.equals(subFileName[i].substring(0, 12))) {
								filename = subFileName[i].substring(0, 12);
								adapter.add(filename);
							}
						}
					}
				}
				// Both spinners share one adapter, so deletions in delHandler show in the import
				// list too.
				inputFileSpinner.setAdapter(adapter);
				deleteFileSpinner.setAdapter(adapter);

				outFile.setText(EMPTY, TextView.BufferType.NORMAL);
				if (adapter.isEmpty()) {
					importButton.setEnabled(false);
					importButton.setFocusable(false);
					inputFileSpinner.setEnabled(false);
					inputFileSpinner.setFocusable(false);

					deleteButton.setEnabled(false);
					deleteButton.setFocusable(false);
					deleteFileSpinner.setEnabled(false);
					deleteFileSpinner.setFocusable(false);

				} else {
					importButton.setEnabled(true);
					importButton.setFocusable(true);
					inputFileSpinner.setEnabled(true);
					inputFileSpinner.setFocusable(true);

					deleteButton.setEnabled(true);
					deleteButton.setFocusable(true);
					deleteFileSpinner.setEnabled(true);
					deleteFileSpinner.setFocusable(true);
				}
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
				// 処理なし
			}
		});

		// Makes sure the default folder exists before the first listing; if mkdirs fails, the
		// exists check below records the storage error.
		try {
			if (!file_to_basedir.exists()) {
				file_to_basedir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SDカードのkandy/temperatureがあるか確認
		boolean isFile = file_to_basedir.exists();
		if (!isFile) {
			message = (String) getText(R.string.sdcard_err_msg);
			msgText.setTextColor(Color.RED);
		}
		progressDialog = new ProgressDialog(this);

		// 出力ファイル名
		outFile = (EditText) findViewById(R.id.exportfilename);

		// エクスポートボタン用ダイアログ作成
		final AlertDialog exportDialog = new AlertDialog.Builder(this)
			.setTitle((String) getText(R.string.dialog_export_label))
			.setPositiveButton((String) getText(R.string.ok_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					message = EMPTY;

					progressDialog.setTitle(getText(R.string.exportDialog_label));
					progressDialog.setMessage(getText(R.string.running_label));
					progressDialog.show();

					// The output name field is cleared before the thread starts; msgHandler fills
					// it with the new stem when the export finishes.
					outFile.setText(EMPTY, TextView.BufferType.NORMAL);
					// File and database work runs off the UI thread; the result comes back through
					// msgHandler.
					new Thread(export_runnable).start();
				}
			})
			.setNegativeButton((String) getText(R.string.cancel_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					outFile.setText(EMPTY, TextView.BufferType.NORMAL);
					message = (String) getText(R.string.cancel_msg);
					msgText.setTextColor(Color.YELLOW);
					msgText.setText(message, TextView.BufferType.NORMAL);
				}
			})
			.create();

		// エクスポートボタンの設定
		findViewById(R.id.exportButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				exportDialog.show();
			}
		});

		// インポート用ファイルの選択スピナーの設定
		inputFileSpinner = (Spinner) findViewById(R.id.input_file);
		inputFileSpinner.setPrompt((String) getText(R.string.import_spinner));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 保存ファイル取得
		if (message.equals(EMPTY)) {
			subFileName = file_to_basedir.list();
			subFileName = Common.sortStringDesc(subFileName);

			// 同一ファイル名は1つのみ
			String filename = EMPTY;
			for (int i = 0; i < subFileName.length; i++) {
				// Unlike the storage spinner listener, this first listing drops ".csv" and "_st"
				// from the whole name with no length check, so every file in the folder yields a
				// name, and a data file with its _st partner yields one entry.
				if (!filename.equals(subFileName[i].replace(".csv", EMPTY).replace("_st", EMPTY))) {
					filename = subFileName[i].replace(".csv", EMPTY).replace("_st", EMPTY);
					adapter.add(filename);
				}
			}
		}
		inputFileSpinner.setAdapter(adapter);
		inputFileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				// 処理なし
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
				// 処理なし
			}
		});

		// インポートボタン用ダイアログ作成
		final AlertDialog registDialog = new AlertDialog.Builder(this)
			.setTitle((String) getText(R.string.dialog_import_label))
			.setMessage((String) getText(R.string.time_alert_msg))
			.setPositiveButton((String) getText(R.string.ok_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					message = EMPTY;

					progressDialog.setTitle(getText(R.string.importDialog_label));
					progressDialog.setMessage(getText(R.string.running_label));
					progressDialog.show();

					// The import inserts rows without first clearing the table, and the results
					// are reported through msgHandler.
					new Thread(import_runnable).start();
				}
			})
			.setNegativeButton((String) getText(R.string.cancel_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					message = (String) getText(R.string.cancel_msg);
					msgText.setTextColor(Color.YELLOW);
					msgText.setText(message, TextView.BufferType.NORMAL);
				}
			})
			.create();

		// アプリ復元ボタンの設定
		findViewById(R.id.importButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				registDialog.show();
			}
		});
		importButton = (Button) findViewById(R.id.importButton);
		// With no files in the folder, the import button and spinner start out disabled.
		if (subFileName.length == 0) {
			importButton.setEnabled(false);
			importButton.setFocusable(false);
			inputFileSpinner.setEnabled(false);
			inputFileSpinner.setFocusable(false);
		}

		// 削除ファイルの選択スピナーの設定
		deleteFileSpinner = (Spinner) findViewById(R.id.delete_file);
		deleteFileSpinner.setPrompt((String) getText(R.string.delete_spinner));
		// The delete spinner reuses the same adapter object as the import spinner.
		deleteFileSpinner.setAdapter(adapter);
		deleteFileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				// 処理なし
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
				// 処理なし
			}
		});

		// 削除ボタン用ダイアログ作成
		final AlertDialog deleteDialog = new AlertDialog.Builder(this)
			.setTitle((String) getText(R.string.dialog_delete_label))
			.setPositiveButton((String) getText(R.string.ok_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					message = EMPTY;

					progressDialog.setTitle(getText(R.string.export_deleteDialog_label));
					progressDialog.setMessage(getText(R.string.running_label));
					progressDialog.show();

					// The delete result is reported through delHandler, which also removes the
					// stem from the spinners.
					new Thread(delete_runnable).start();
				}
			})
			.setNegativeButton((String) getText(R.string.cancel_label), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					message = (String) getText(R.string.cancel_msg);
					msgText.setTextColor(Color.YELLOW);
					msgText.setText(message, TextView.BufferType.NORMAL);
				}
			})
			.create();

		// 削除ボタンの設定
		findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				deleteDialog.show();
			}
		});
		deleteButton = (Button) findViewById(R.id.deleteButton);
		if (subFileName.length == 0) {
			deleteButton.setEnabled(false);
			deleteButton.setFocusable(false);
			deleteFileSpinner.setEnabled(false);
			deleteFileSpinner.setFocusable(false);
		}

		msgText.setText(message, TextView.BufferType.NORMAL);
	}

	/** エクスポートスレッド. */
	private Runnable export_runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();

			Bundle bundle = new Bundle();
			bundle.putString("outfile", "");

			boolean isFile = file_to_basedir.exists();

			if (isFile) {
				// テーブルからデータ選択
				String[] times = selectTemperature();
				// exportTime is set after the table is read but before either file is named, so
				// both files of the pair share one timestamp.
				exportTime = Calendar.getInstance();

				// テーブル選択に成功した場合にファイルに書き込む
				if (message.equals(EMPTY)) {
					// saveData and saveFile both name their files from exportTime, so the data file
					// and the _st settings file share a name.
					String line = EMPTY;
					line = saveData(times, EMPTY);
					bundle.putString("outfile", line);
				}
				// The settings copy is written even when there were no records, so a stem_st.csv
				// can exist without a data file.
				saveFile("_st", SET_FILE);

				if (message.equals(EMPTY)) {
					bundle.putString("msg", (String) getText(R.string.export_msg));
					// Colors go into the Bundle as decimal strings of the ARGB int; Color.BLUE is
					// written "-16776961" and read back with Integer.valueOf in the handler.
					bundle.putString("color", String.valueOf(Color.BLUE));
				} else {
					bundle.putString("msg", message);
					bundle.putString("color", String.valueOf(Color.YELLOW));
				}
			} else {
				bundle.putString("msg", (String) getText(R.string.sdcard_err_msg));
				bundle.putString("color", String.valueOf(Color.RED));
			}

			progressDialog.dismiss();

			msg.setData(bundle);
			msgHandler.sendMessage(msg);
		}
	};

	/** インポートスレッド. */
	private Runnable import_runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();

			Bundle bundle = new Bundle();

			boolean isFile = file_to_basedir.exists();

			if (isFile) {
				// loadData puts any read error in message. It is saved in loadError before the
				// "_st" read, so a missing settings file does not replace the main file's result.
				String buff = loadData(EMPTY);
				String loadError = message;
				String[] frags = buff.split("\n");
				// 各行の末尾にカンマを付与
				for (int i = 0; i < frags.length; i++) {
					// 区切りの前後の半角スペースを取り除く
					frags[i] = frags[i].replaceAll(" *, *", ",").trim();
					frags[i] += ",";
					String[] workdata = frags[i].split(",");
					if (BackUp.checkTemperature(workdata)) {
						insertTemperature(workdata);
					}
				}

				// 内部ファイルを復元
				String str = loadData("_st");
				// set.txt is replaced only when the _st file had content; an empty or missing file
				// leaves the current settings as they are.
				if (!str.equals(EMPTY)) {
					loadFile(str, SET_FILE);
				}

				Common.colorSelect = true;

				if (loadError.equals(EMPTY)) {
					bundle.putString("msg", (String) getText(R.string.import_msg));
					bundle.putString("color", String.valueOf(Color.BLUE));
				} else {
					bundle.putString("msg", loadError);
					bundle.putString("color", String.valueOf(Color.YELLOW));
				}
			} else {
				bundle.putString("msg", (String) getText(R.string.sdcard_err_msg));
				bundle.putString("color", String.valueOf(Color.RED));
			}

			progressDialog.dismiss();

			// "outfile" is set to empty because msgHandler reads it on every message; this clears
			// the name field after an import.
			bundle.putString("outfile", "");
			msg.setData(bundle);
			msgHandler.sendMessage(msg);
		}
	};

	/** 削除スレッド. */
	private Runnable delete_runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle bundle = new Bundle();

			boolean isFile = file_to_basedir.exists();

			if (isFile) {
				// Both files of the selected pair are deleted; the results are ignored, and the
				// success message is sent either way.
				deleteFile(EMPTY);
				deleteFile("_st");

				bundle.putString("msg", (String) getText(R.string.delete_msg));
				bundle.putString("color", String.valueOf(Color.BLUE));

				// The list is refreshed after deleting so the button checks in onCreate see the
				// current folder contents.
				subFileName = file_to_basedir.list();
			} else {
				bundle.putString("msg", (String) getText(R.string.sdcard_err_msg));
				bundle.putString("color", String.valueOf(Color.RED));
			}

			progressDialog.dismiss();
			msg.setData(bundle);
			delHandler.sendMessage(msg);
		}
	};

	/** 実行結果スレッドハンドラ. */
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// The Handler is created as a field while the Activity is built, so it runs on the
			// main thread and can safely update the views posted from the worker threads.
			message = msg.getData().get("msg").toString();
			String color = msg.getData().get("color").toString();

			msgText.setTextColor(Integer.valueOf(color));
			msgText.setText(message, TextView.BufferType.NORMAL);

			String file = msg.getData().get("outfile").toString();
			// The stem is shown without ".csv"; an empty "outfile" clears the field.
			outFile.setText(file.replace(".csv", EMPTY), TextView.BufferType.NORMAL);
		}
	};

	/** 削除スレッドハンドラ. */
	private final Handler delHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			message = msg.getData().get("msg").toString();
			String color = msg.getData().get("color").toString();

			msgText.setTextColor(Integer.valueOf(color));
			msgText.setText(message, TextView.BufferType.NORMAL);

			// スピナーから削除したファイル名を削除する
			adapter.remove((String)(deleteFileSpinner.getSelectedItem()));
			inputFileSpinner.setAdapter(adapter);
			deleteFileSpinner.setAdapter(adapter);
			if (adapter.isEmpty()) {
				// インポートボタン無効化
				importButton.setEnabled(false);
				importButton.setFocusable(false);
				inputFileSpinner.setEnabled(false);
				inputFileSpinner.setFocusable(false);

				// 削除ボタン無効化
				deleteButton.setEnabled(false);
				deleteButton.setFocusable(false);
				deleteFileSpinner.setEnabled(false);
				deleteFileSpinner.setFocusable(false);
			}
		}
	};

	/* (非 Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The ad resources are released only when onCreate created them, under the same test-mode
		// check.
		if (Common.testMode == false) {
			new AdstirTerminate(this);
		}
	}
}
