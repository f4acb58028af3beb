/*
 * Shows the app's main menu as a two-group expandable list and opens another activity of this
 * package when a child row is tapped. Group 0 lists the output screens and group 1 the settings
 * screens, and each child tap launches a class chosen by its group and child position. onCreate
 * reads set.txt through Common.fileFound and Common.csvRead: the "#1" row picks a screen to open
 * automatically, and the "#3" row picks the adapter layouts and list colors. onRestart rereads
 * only "#3" and rebuilds the adapter only while the static Common.colorSelect is true, then clears
 * it. Common.menuFirstFlg limits the automatic launch to once until the activity finishes.
 */
package kandy.android.basalbodytemperaturelite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kandy.android.common.Common;

public class BasalBodyTemperature extends Activity {

	private LinearLayout layout = null;		// レイアウトエリア
	private AdstirView adstirView;			// 広告
	private ExpandableListView listView;	// リストビュー
	/**
	 * Used both as the Intent's package and as the prefix of every target class name, so target
	 * activities must live directly in this package.
	 */
	private static final String packageName = "kandy.android.basalbodytemperaturelite";	// パッケージ名
	/**
	 * The three keys link the data maps to the adapter's "from" arrays; a key used in a map but
	 * not listed in the adapter (or the reverse) leaves that text view blank.
	 */
	private static final String MENU = "MENU";				// メニュー
	private static final String LIST = "LIST";				// リストのテキスト
	private static final String LIST_DETAIL = "LISTDETAIL";	// リストの詳細のテキスト
	/**
	 * Assigned in onCreate and replaced in onRestart when the color changes, so the list always
	 * shows the adapter built last.
	 */
	private SimpleExpandableListAdapter adapter;// アダプタ作成

	// 文字列
	private final String EMPTY = "";	// 空文字
	/**
	 * Each row is read as a tag in column 0 and a value in column 1, for example "#3" followed by
	 * "2".
	 */
	private final String SET_FILE = "set.txt";	// 設定ファイル名

	/* 入力処理
	 * 機能：クラスを起動する
	 * 入力：メニューの選択
	 * 出力：なし
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view must be set before any findViewById call below, or those lookups return
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// In test mode no ad view is created and layout stays null, and onDestroy skips the
		// matching ad release.
		if (!Common.testMode) {
	        // レイアウトエリアを取得
	        layout = (LinearLayout) findViewById(R.id.layout_main);
			// 広告取得
			adstirView = new AdstirView(this, "YOUR_ADSTIR_APP_ID", 1);
			// AdstirViewを指定
	        layout.addView(adstirView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

        // データファイル
        String setting_info = Common.fileFound(getBaseContext(), SET_FILE);
        // データファイルが存在する場合処理
        if(!setting_info.equals(EMPTY)){
        	// Rows are scanned in order and later rows overwrite earlier ones with the same tag.
        	// If the file is missing, or a tag is absent, the field defaults of "0" are used. A
        	// row "#3","2" sets screenColor to "2" and selects the _g layouts below.
        	String[][] setting_data = Common.csvRead(setting_info, 2);
        	for(int i=0; i < setting_data.length; i++){
        		// ショートカット起動の場合
        		if(setting_data[i][0].equals("#1")){
        			// These fields are declared near the end of the class but are still
        			// initialized when the instance is constructed, so their defaults exist before
        			// onCreate runs.
        			shortcutPattern = setting_data[i][1];
        		}
        		if(setting_data[i][0].equals("#3")){
        			screenColor = setting_data[i][1];
        		}
        	}
        }

		// レイヤー０のデータ作成
		String menu_temp[] = { (String) getText(R.string.output_list_label),
				               (String) getText(R.string.setting_list_label)};

		// レイヤー１のデータ設定
		String dataInOutput[] = { (String) getText(R.string.list_label),
								  (String) getText(R.string.calendar_label),
								  (String) getText(R.string.graph_label) };
		// Each detail array runs parallel to its label array. It must have at least as many
		// entries, because the loop below indexes both by the same counter.
		String detailInOutput[] = {
				(String) getText(R.string.date_list_details),
				(String) getText(R.string.calendar_details),
				(String) getText(R.string.graph_details)};
		String dataInSetting[] = { (String) getText(R.string.setting_list_label),
				                   (String) getText(R.string.backup_list_label)};
		String detailInSetting[] = {
				(String) getText(R.string.setting_list_details),
				(String) getText(R.string.backup_list_details)};

		//childとなる部分のデータを作成
		List<List<Map<String,String>>> childData = new ArrayList<List<Map<String,String>>>();
		// Builds the three child rows of group 0. Each map holds a title under LIST and a
		// description under LIST_DETAIL.
		List<Map<String, String>> items_list_output = new ArrayList<Map<String,String>>();
		for( int cnt=0; cnt < dataInOutput.length; cnt++){
			Map<String, String> curGroupMap = new HashMap<String, String>();
			curGroupMap.put(LIST, dataInOutput[cnt]);
			curGroupMap.put(LIST_DETAIL, detailInOutput[cnt]);
			items_list_output.add(curGroupMap);
		}
		// The order in which lists are added to childData must match the group order in menu_temp.
		// onChildClick relies on the same indices: 0 for output and 1 for settings.
		childData.add(items_list_output);

		List<Map<String, String>> items_list_setting = new ArrayList<Map<String,String>>();
		for( int cnt=0; cnt < dataInSetting.length; cnt++){
			Map<String, String> curGroupMap = new HashMap<String, String>();
			curGroupMap.put(LIST, dataInSetting[cnt]);
			curGroupMap.put(LIST_DETAIL, detailInSetting[cnt]);
			items_list_setting.add(curGroupMap);
		}
		childData.add(items_list_setting);

		//グループデータを設定する
		List<Map<String, String>> menuList = new ArrayList<Map<String,String>>();
		// Each group row is a one-entry map keyed by MENU, which the adapter binds to the group's
		// text view.
		for(String menu:menu_temp){
			Map<String, String> curGroupMap = new HashMap<String, String>();
			curGroupMap.put(MENU, menu);
			menuList.add(curGroupMap);
		}

		//ExpandableListViewインスタンス生成
		listView = (ExpandableListView) findViewById(R.id.ExpandableListView);

		// 選択が桃
		if(screenColor.equals("0")){
			// SimpleExpandableListAdapterインスタンスを生成
			adapter = new SimpleExpandableListAdapter(
					this,
					menuList,
					//グループを表示するレイアウトファイル
					R.layout.menuview1_p,
					//取得先のkey "MENU"
					new String[]{MENU},
					//対応するViewのid
					new int[]{R.id.menutext1},
					childData,
					//項目を表示するレイアウトファイル
					R.layout.menuview2_p,
					//取得元　キーの配列
					new String[]{LIST, LIST_DETAIL},
					//対応するViewのId
					new int[]{R.id.menutext2, R.id.menutext3});
			// 背景色の変更
			listView.setBackgroundColor(Color.rgb(255, 240, 240));
			// フォーカスの変更
			listView.setCacheColorHint(Color.rgb(240, 128, 128));
		} else if(screenColor.equals("1")){
			// SimpleExpandableListAdapterインスタンスを生成
			adapter = new SimpleExpandableListAdapter(
					this,
					menuList,
					//グループを表示するレイアウトファイル
					R.layout.menuview1_y,
					//取得先のkey "MENU"
					new String[]{MENU},
					//対応するViewのid
					new int[]{R.id.menutext1},
					childData,
					//項目を表示するレイアウトファイル
					R.layout.menuview2_y,
					//取得元　キーの配列
					new String[]{LIST, LIST_DETAIL},
					//対応するViewのId
					new int[]{R.id.menutext2, R.id.menutext3});
			// 背景色の変更
			listView.setBackgroundColor(Color.rgb(255, 255, 211));
			// フォーカスの変更
			listView.setCacheColorHint(Color.rgb(247, 215, 0));
		} else if(screenColor.equals("2")){
			// Value "2" selects the _g group and child layouts. It binds the same keys to
			// menutext1, menutext2 and menutext3 as the other color branches.
			adapter = new SimpleExpandableListAdapter(
					this,
					menuList,
					//グループを表示するレイアウトファイル
					R.layout.menuview1_g,
					//取得先のkey "MENU"
					new String[]{MENU},
					//対応するViewのid
					new int[]{R.id.menutext1},
					childData,
					//項目を表示するレイアウトファイル
					R.layout.menuview2_g,
					//取得元　キーの配列
					new String[]{LIST, LIST_DETAIL},
					//対応するViewのId
					new int[]{R.id.menutext2, R.id.menutext3});
			// The background and cache color hint are set together so the list keeps the tinted
			// background while scrolling.
			listView.setBackgroundColor(Color.rgb(224, 255, 211));
			listView.setCacheColorHint(Color.rgb(34, 153, 34));
		} else if(screenColor.equals("3")){
			adapter = new SimpleExpandableListAdapter(
					this,
					menuList,
					//グループを表示するレイアウトファイル
					R.layout.menuview1_b,
					//取得先のkey "MENU"
					new String[]{MENU},
					//対応するViewのid
					new int[]{R.id.menutext1},
					childData,
					//項目を表示するレイアウトファイル
					R.layout.menuview2_b,
					//取得元　キーの配列
					new String[]{LIST, LIST_DETAIL},
					//対応するViewのId
					new int[]{R.id.menutext2, R.id.menutext3});
			// 背景色の変更
			listView.setBackgroundColor(Color.rgb(224, 255, 255));
			// フォーカスの変更
			listView.setCacheColorHint(Color.rgb(65, 105, 225));
		} else{
			// Any value other than "0" to "3" (for example "4" or unreadable text) falls back to
			// the platform's two-line expandable list layouts. Here onCreate leaves the list's
			// background and cache hint untouched.
			adapter = new SimpleExpandableListAdapter(
					this,
					menuList,
					//グループを表示するレイアウトファイル
					android.R.layout.simple_expandable_list_item_1,
					//取得先のkey "MENU"
					new String[]{MENU},
					//対応するViewのid
					new int[]{android.R.id.text1},
					childData,
					//項目を表示するレイアウトファイル
					android.R.layout.simple_expandable_list_item_2,
					//取得元　キーの配列
					new String[]{LIST, LIST_DETAIL},
					//対応するViewのId
					new int[]{android.R.id.text1, android.R.id.text2});
		}
		//ExpandableListにアダプタを関連付ける
		listView.setAdapter(adapter);

		// The group listener returns false, so the view still performs its default expand and
		// collapse on a group tap.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			//クリック時の動作処理メソッド
			@Override
			public boolean onGroupClick(ExpandableListView parent,
				View v, int groupPosition, long id){
				return false;
			}
		});

		//ExpandableListViewの子要素クリックリスナーを登録
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			// The target is derived from the tapped position. groupPosition selects the name array
			// and childPosition indexes into it.
			@Override
			public boolean onChildClick(ExpandableListView parent,
					View v,
					int groupPosition,
					int childPosition,
					long id){
				// These arrays run parallel to the child rows built above. For example, group 0,
				// child 2 (the graph row) maps to "GraphSearch".
				String classInOutput[] = {
						"OutputList",
						"CalendarList",
						"GraphSearch"};
				String classInSetting[] = { "Setting", "BackUp" };

				// 入力選択により起動するクラスを設定
				switch(groupPosition){
				// データ出力/共有
				case 0:
					// Yields a fully qualified name such as
					// kandy.android.basalbodytemperaturelite.GraphSearch, which setClassName needs
					// together with the package.
					className = packageName + "." + classInOutput[childPosition];
					break;
				// 設定
				case 1:
					className = packageName + "." + classInSetting[childPosition];
					break;
				// For any other group, className keeps the value from the previous tap, or EMPTY
				// if there was none.
				default:
					break;
				}

				// エラーチェック付きで画面遷移を行う
				try{
					// An explicit intent built from the package and class name starts that
					// activity directly, with no intent filter matching.
					Intent intent = new Intent();		// インテントの生成
					intent.setClassName(packageName, className);
					startActivity(intent);
				}catch(Resources.NotFoundException e){
					// The caught exception is rethrown as an unchecked AndroidRuntimeException
					// carrying the same message.
					throw new AndroidRuntimeException(e.getMessage());
				}
				// Returning true marks the child click as handled.
				return true;
			}
		});

		// The automatic launch runs only while the static flag is true. Value "1" opens
		// OutputList, "2" CalendarList and "3" GraphSearch; "0" or any other value opens nothing.
		if(Common.menuFirstFlg){
			// ショートカット起動処理
			// リストの起動
			if(shortcutPattern.equals("1")) {
				// エラーチェック付きで画面遷移を行う
				try{
					Intent intent = new Intent();		// インテントの生成
					intent.setClassName(packageName, "kandy.android.basalbodytemperaturelite.OutputList");
					startActivity(intent);
				}catch(Resources.NotFoundException e){
					throw new AndroidRuntimeException(e.getMessage());
				}
			// カレンダーの起動
			} else if(shortcutPattern.equals("2")) {
				// エラーチェック付きで画面遷移を行う
				try{
					Intent intent = new Intent();		// インテントの生成
					intent.setClassName(packageName, "kandy.android.basalbodytemperaturelite.CalendarList");
					startActivity(intent);
				}catch(Resources.NotFoundException e){
					throw new AndroidRuntimeException(e.getMessage());
				}
			// グラフの起動
			} else if(shortcutPattern.equals("3")) {
				// エラーチェック付きで画面遷移を行う
				try{
					Intent intent = new Intent();		// インテントの生成
					intent.setClassName(packageName, "kandy.android.basalbodytemperaturelite.GraphSearch");
					startActivity(intent);
				}catch(Resources.NotFoundException e){
					throw new AndroidRuntimeException(e.getMessage());
				}
			}
			// The flag is cleared even when no screen was opened. A recreated menu, for example
			// after a configuration change, therefore does not launch the shortcut again.
			Common.menuFirstFlg = false;
		}
	}

	// アプリ終了時に初期化
	@Override
	public void onDestroy() {

		super.onDestroy();

		// isFinishing is true only when the activity is really closing, not when it is destroyed
		// for recreation. Only then is the shortcut re-armed for the next launch.
		if (this.isFinishing()){
			Common.menuFirstFlg = true;
		}

		// This mirrors the test-mode check in onCreate, so the ad release runs only when an ad
		// view was created.
		if (!Common.testMode) {
			// 広告の解放
			AdstirTerminate.init(this);
		}
	}

	/**
	 * Written by onChildClick and read right after to build the intent. It holds the most recently
	 * chosen target.
	 */
	private String className = EMPTY;	// クラス呼び出し
	/**
	 * "0" means no automatic launch. The value is read from the "#1" row only in onCreate.
	 */
	private String shortcutPattern = "0";// ショートカット起動の設定
	/**
	 * "0" selects the _p layouts. onRestart resets the field to this value before rereading, so
	 * deleting the file brings back this scheme.
	 */
	private String screenColor = "0";	// 色設定

	/* 入力処理
	 * 機能：画面の色の選択を処理する
	 * 入力：メニューの選択
	 * 出力：選択した色の設定
	 */
	@Override
	public void onRestart() {
		// Called when the activity returns from the stopped state, for example after the user
		// comes back from a screen it launched. Only the "#3" color row is reloaded here, and
		// shortcutPattern keeps its onCreate value.
		super.onRestart();

		// 色の初期化
		screenColor = "0";

        // データファイル
        String setting_info = Common.fileFound(getBaseContext(), SET_FILE);
        // データファイルが存在する場合処理
        if(!setting_info.equals(EMPTY)){
        	// The same two-column parse as in onCreate. If several "#3" rows exist, the last one
        	// wins.
        	String[][] setting_data = Common.csvRead(setting_info, 2);
        	for(int i=0; i < setting_data.length; i++){
        		// データファイルから保存されている#3(＝画面の色)のデータを取得
        		if(setting_data[i][0].equals("#3")){
        			screenColor = setting_data[i][1];
        		}
        	}
        }

        // かくメニュの画面の色変更アクションを行う
        if (Common.colorSelect) {
    		// レイヤー０のデータ作成
         	String menu_temp[] = {
         			(String) getText(R.string.output_list_label),
         			(String) getText(R.string.setting_list_label)
         	};

         	// レイヤー１のデータ設定
         	String dataInOutput[] = {
         			(String) getText(R.string.list_label),
         			(String) getText(R.string.calendar_label),
         			(String) getText(R.string.graph_label	)
         	};
         	// As in onCreate, each detail array must be at least as long as its label array, or
         	// the fill loops overrun.
         	String detailInOutput[] = {
         			(String) getText(R.string.date_list_details),
         			(String) getText(R.string.calendar_details),
         			(String) getText(R.string.graph_details)
         	};
         	String dataInSetting[] = {
         			(String) getText(R.string.setting_list_label	),
         			(String) getText(R.string.backup_list_label)
         	};
         	String detailInSetting[] = {
         			(String) getText(R.string.setting_list_details),
         			(String) getText(R.string.backup_list_details)
         	};

     		//childとなる部分のデータを作成
     		List<List<Map<String,String>>> childData = new ArrayList<List<Map<String,String>>>();
     		// The menu data is rebuilt from resources rather than reused, because onCreate kept it
     		// only in local variables.
     		List<Map<String, String>> items_list_output = new ArrayList<Map<String,String>>();
     		for( int cnt=0; cnt < dataInOutput.length; cnt++){
     			Map<String, String> curGroupMap = new HashMap<String, String>();
     			curGroupMap.put(LIST, dataInOutput[cnt]);
     			curGroupMap.put(LIST_DETAIL, detailInOutput[cnt]);
     			items_list_output.add(curGroupMap);
     		}
     		// 各リストを登録
     		childData.add(items_list_output);

     		// The settings children are added second so that group index 1 still maps to
     		// classInSetting in onChildClick.
     		List<Map<String, String>> items_list_setting = new ArrayList<Map<String,String>>();
     		for( int cnt=0; cnt < dataInSetting.length; cnt++){
     			Map<String, String> curGroupMap = new HashMap<String, String>();
     			curGroupMap.put(LIST, dataInSetting[cnt]);
     			curGroupMap.put(LIST_DETAIL, detailInSetting[cnt]);
     			items_list_setting.add(curGroupMap);
     		}
     		// 各リストを登録
     		childData.add(items_list_setting);

     		//グループデータを設定する
     		List<Map<String, String>> menuList = new ArrayList<Map<String,String>>();
     		// The color branches after this match onCreate, except the fallback branch, which also
     		// paints the list background and cache hint black. The final setAdapter swaps the new
     		// adapter in.
     		for(String menu:menu_temp){
     			Map<String, String> curGroupMap = new HashMap<String, String>();
     			curGroupMap.put(MENU, menu);
     			menuList.add(curGroupMap);
     		}

     		// 選択が桃
     		if(screenColor.equals("0")){
    			// SimpleExpandableListAdapterインスタンスを生成
    			adapter = new SimpleExpandableListAdapter(
    					this,
    					menuList,
    					//グループを表示するレイアウトファイル
    					R.layout.menuview1_p,
    					//取得先のkey "MENU"
    					new String[]{MENU},
    					//対応するViewのid
    					new int[]{R.id.menutext1},
    					childData,
    					//項目を表示するレイアウトファイル
    					R.layout.menuview2_p,
    					//取得元　キーの配列
    					new String[]{LIST, LIST_DETAIL},
    					//対応するViewのId
    					new int[]{R.id.menutext2, R.id.menutext3});
				// 背景色の変更
				listView.setBackgroundColor(Color.rgb(255, 240, 240));
				// フォーカスの変更
				listView.setCacheColorHint(Color.rgb(240, 128, 128));
			// 選択が黄色
     		} else if(screenColor.equals("1")){
    			// SimpleExpandableListAdapterインスタンスを生成
    			adapter = new SimpleExpandableListAdapter(
    					this,
    					menuList,
    					//グループを表示するレイアウトファイル
    					R.layout.menuview1_y,
    					//取得先のkey "MENU"
    					new String[]{MENU},
    					//対応するViewのid
    					new int[]{R.id.menutext1},
    					childData,
    					//項目を表示するレイアウトファイル
    					R.layout.menuview2_y,
    					//取得元　キーの配列
    					new String[]{LIST, LIST_DETAIL},
    					//対応するViewのId
    					new int[]{R.id.menutext2, R.id.menutext3});
				// 背景色の変更
				listView.setBackgroundColor(Color.rgb(255, 255, 211));
				// フォーカスの変更
				listView.setCacheColorHint(Color.rgb(247, 215, 0));
			// 選択が緑
     		} else if(screenColor.equals("2")){
    			// SimpleExpandableListAdapterインスタンスを生成
    			adapter = new SimpleExpandableListAdapter(
    					this,
    					menuList,
    					//グループを表示するレイアウトファイル
    					R.layout.menuview1_g,
    					//取得先のkey "MENU"
    					new String[]{MENU},
    					//対応するViewのid
    					new int[]{R.id.menutext1},
    					childData,
    					//項目を表示するレイアウトファイル
    					R.layout.menuview2_g,
    					//取得元　キーの配列
    					new String[]{LIST, LIST_DETAIL},
    					//対応するViewのId
    					new int[]{R.id.menutext2, R.id.menutext3});
				// 背景色の変更
				listView.setBackgroundColor(Color.rgb(224, 255, 211));
				// フォーカスの変更
				listView.setCacheColorHint(Color.rgb(34, 153, 34));
			// 選択が青
     		} else if(screenColor.equals("3")){
    			// SimpleExpandableListAdapterインスタンスを生成
    			adapter = new SimpleExpandableListAdapter(
    					this,
    					menuList,
    					//グループを表示するレイアウトファイル
    					R.layout.menuview1_b,
    					//取得先のkey "MENU"
    					new String[]{MENU},
    					//対応するViewのid
    					new int[]{R.id.menutext1},
    					childData,
    					//項目を表示するレイアウトファイル
    					R.layout.menuview2_b,
    					//取得元　キーの配列
    					new String[]{LIST, LIST_DETAIL},
    					//対応するViewのId
    					new int[]{R.id.menutext2, R.id.menutext3});
				// 背景色の変更
				listView.setBackgroundColor(Color.rgb(224, 255, 255));
				// フォーカスの変更
				listView.setCacheColorHint(Color.rgb(65, 105, 225));
     		} else {
     			// 以外はテーマ変更
    			adapter = new SimpleExpandableListAdapter(
    					this,
    					menuList,
    					//グループを表示するレイアウトファイル
    					android.R.layout.simple_expandable_list_item_1,
    					//取得先のkey "MENU"
    					new String[]{MENU},
    					//対応するViewのid
    					new int[]{android.R.id.text1},
    					childData,
    					//項目を表示するレイアウトファイル
    					android.R.layout.simple_expandable_list_item_2,
    					//取得元　キーの配列
    					new String[]{LIST, LIST_DETAIL},
    					//対応するViewのId
    					new int[]{android.R.id.text1, android.R.id.text2});
    			// 背景色の変更
    			listView.setBackgroundColor(Color.BLACK);
    			// フォーカスの変更
    			listView.setCacheColorHint(Color.BLACK);
     		}
     		// アダプタを変更
     		listView.setAdapter(adapter);
     		// アダプタの設定処理を終了
     		Common.colorSelect = false;
        }
	}
}
