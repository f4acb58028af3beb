/*
 * Static helpers for an Android app: checking and reformatting date strings in yyyy, yyyyMM and
 * yyyyMMdd form (some orders depend on the default locale), formatting quantities and decimals,
 * splitting CSV text, sorting string arrays, reading the default display size, reading an
 * app-private file, and listing and checking storage mount points. The methods are independent and
 * keep no state between calls, apart from the three public static flags, which nothing in this
 * class reads. quantityEdit strips commas through removeEdit, and the String form of
 * differenceDays parses both dates and hands them to the Date form.
 */
package kandy.android.common;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * 共通クラス
 */
public class Common {

	//**************************************************
	//グローバル変数
	//**************************************************
	public static boolean testMode = false;
	public static boolean menuFirstFlg = true;
	public static boolean colorSelect = true;

    //**************************************************
    //日付チェック
    //**************************************************
    public static boolean checkDate(String date){

		// Non-digit characters make Integer.valueOf throw NumberFormatException outside the try,
		// so that exception reaches the caller instead of producing false.
		boolean flg = false;

		if(date != null) {
			if(date.length() == 8) {

				Calendar calendar = Calendar.getInstance();
				calendar.set(
						Integer.valueOf(date.substring(0, 4)),
						Integer.valueOf(date.substring(4, 6)) - 1,
						Integer.valueOf(date.substring(6, 8)));

				// Non-lenient mode makes getTime throw for out-of-range fields instead of rolling
				// over, so "20230231" returns false rather than becoming 3 March.
				calendar.setLenient(false);
				try {
					calendar.getTime();
					flg = true;
				} catch (Exception e) {
				}
			}
		}
		return flg;
    }

    public static boolean checkMonth(String date){
		boolean flg = false;

		if(date != null) {
			if(date.length() == 6) {

				// The day is fixed to 1, so only the month is checked: "202312" passes, while
				// "202313" gives month index 12 and is rejected.
				Calendar calendar = Calendar.getInstance();
				calendar.set(
						Integer.valueOf(date.substring(0, 4)),
						Integer.valueOf(date.substring(4, 6)) - 1,
						1);

				calendar.setLenient(false);
				try {
					calendar.getTime();
					flg = true;
				} catch (Exception e) {
				}
			}
		}
		return flg;
    }

    public static boolean checkYear(String date){
		boolean flg = false;

		if(date != null) {
			if(date.length() == 4) {

				// Month and day are fixed to valid values, so only the year field and the digits
				// are checked.
				Calendar calendar = Calendar.getInstance();
				calendar.set(
						Integer.valueOf(date.substring(0, 4)),
						0,
						1);

				calendar.setLenient(false);
				try {
					calendar.getTime();
					flg = true;
				} catch (Exception e) {
				}
			}
		}
		return flg;
    }

    public static boolean checkYearorMonth(String date){
    	boolean flg = false;

		if(date != null) {
			if(date.length() == 4 || date.length() == 6) {
				// A 4-character value is checked as January of that year, and a 6-character value
				// also checks its month.
				Calendar calendar = Calendar.getInstance();
				calendar.set(
						Integer.valueOf(date.substring(0, 4)),
						(date.length() == 6 ? Integer.valueOf(date.substring(4, 6)) - 1 : 0),
						1);

				calendar.setLenient(false);
				try {
					calendar.getTime();
					flg = true;
				} catch (Exception e) {
				}
			}
		}
		return flg;
    }

    //**************************************************
    //CSV読み込み
    //**************************************************
    public static String[][] csvRead(String csvData, int element) {

		// String.split drops trailing empty strings, so blank lines at the end produce no rows.
		// Each line must have at least element comma-separated fields, or the copy throws
		// ArrayIndexOutOfBoundsException. Extra fields are ignored.
		String lineData[]= csvData.split("\n");
		String[][] outputData = new String[lineData.length][element];

		for (int i=0; i < lineData.length; i++) {
			String splitData[]= lineData[i].split(",");
			for (int j=0; j < element; j++) {
				outputData[i][j]= splitData[j];
			}
		}
		return outputData;
    }

    //**************************************************
    //日付フォーマット編集（yyyyMM/yyyyMMddで受けてStringで返す）
    //**************************************************
    public static String dateEdit(String date) {

    	String outputData = "";

    	// Only an exact en_US or en_GB default locale changes the order. For example, "20240315"
    	// gives "03/15/2024" for US, "15/03/2024" for UK and "2024/03/15" otherwise. Lengths other
    	// than 6 or 8 return "".
    	if(Locale.US.equals(Locale.getDefault())) {
    		if(date.length() == 6) {
    			outputData = date.substring(4) + "/" + date.substring(0, 4);
    		} else if(date.length() == 8) {
    			outputData = date.substring(4, 6) + "/" + date.substring(6) + "/" + date.substring(0, 4);
    		}
    	} else if(Locale.UK.equals(Locale.getDefault())) {
    		if(date.length() == 6) {
    			outputData = date.substring(4) + "/" + date.substring(0, 4);
    		} else if(date.length() == 8) {
    			outputData = date.substring(6) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4);
    		}
    	} else {
    		if(date.length() == 6) {
    			outputData = date.substring(0, 4) + "/" + date.substring(4);
    		} else if(date.length() == 8) {
    			outputData = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6);
    		}
    	}

    	return outputData;
    }

    public static String dateEditYMD(String date) {
    	String outputData = "";

    	// Always uses year-first order, whatever the locale. For example, "202403" gives
    	// "2024/03".
    	if(date.length() == 6) {
    		outputData = date.substring(0, 4) + "/" + date.substring(4);
    	} else if(date.length() == 8) {
    		outputData = date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6);
    	}

    	return outputData;
    }

    //**************************************************
    //3桁カンマ編集＋小数点2桁
    //**************************************************
	public static String quantityEdit(String quantity) throws NumberFormatException {

    	// An empty input returns "". Non-numeric input makes Long.valueOf throw the declared
    	// NumberFormatException.
    	String outputData = "";

		if(quantity.length() != 0) {

			String inputData = Common.removeEdit(quantity, ',');
			NumberFormat numberFormat = NumberFormat.getNumberInstance();

			// Pads a bare leading or trailing dot with zero, so ".5" becomes "0.5" and "12."
			// becomes "12.0".
			if (inputData.indexOf('.') == 0) inputData = "0" + inputData;
			if (inputData.indexOf('.') + 1 == inputData.length()) inputData = inputData + "0";

			if(inputData.indexOf('.') != -1){

				// An integer part of five or six digits keeps only its last three digits. For
				// example, "12345.6" becomes "345.6" and then "345.60".
				if(inputData.indexOf('.') == 5){
					inputData = inputData.substring(2);
				}

				if(inputData.indexOf('.') == 6){
					inputData = inputData.substring(3);
				}

				String decimal = inputData.substring(inputData.indexOf('.') + 1);
				if (decimal.length() == 1) inputData = inputData + "0";

				// The integer part is grouped by the default-locale NumberFormat, and the fraction
				// is cut (not rounded) to two digits. For example, "1234567.891" gives
				// "1,234,567.89" in a comma-grouping locale.
				outputData = numberFormat.format(Long.valueOf(inputData.substring(0, inputData.indexOf('.')))) +
								inputData.substring(inputData.indexOf('.'), inputData.indexOf('.') + 3);
			} else {
				// Six to eight digits keep only the last two, so "123456" gives "56.00". Nine or
				// more digits are grouped whole, so "123456789" gives "123,456,789.00".
				if(inputData.length() > 5) {
					if(inputData.length() == 6) inputData = inputData.substring(4, 6);
					if(inputData.length() == 7) inputData = inputData.substring(5, 7);
					if(inputData.length() == 8) inputData = inputData.substring(6, 8);
					outputData = numberFormat.format(Long.valueOf(inputData)) + ".00";
				} else {
					if(inputData.length() == 1) outputData = inputData + ".00";
					if(inputData.length() == 2) outputData = inputData + ".00";
					// Without a dot, three to five digits are read as having two implied decimals:
					// "123" gives "12.30", "1234" gives "12.34" and "12345" gives "123.45". This
					// path applies no grouping.
					if(inputData.length() == 3) outputData = inputData.substring(0, 2) + "." + inputData.substring(2) + "0";
					if(inputData.length() == 4) outputData = inputData.substring(0, 2) + "." + inputData.substring(2);
					if(inputData.length() == 5) outputData = inputData.substring(0, 3) + "." + inputData.substring(3);
				}
			}
		}

		return outputData;
	}

    //***************************************************************
    //指定文字削除
    //***************************************************************
    public static String removeEdit(String item, char removeItem) {

    	String outputData = "";

    	// Drops every occurrence of removeItem and keeps the other characters in order. Empty
    	// input returns "".
    	for(int i=0;i<item.length();i++) {
			if(item.charAt(i) != removeItem) outputData = outputData + item.charAt(i);
		}
		return outputData;
    }

    //***************************************************************
    //端末画面サイズチェック
    //***************************************************************
    public static String screenSize(Context context) {

    	String screenSize = "";

    	WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        int maxScrnWidth = disp.getWidth();
        int maxScrnHeight = disp.getHeight();

        // Uses the current orientation's pixel size. For example, 480x800 gives "BIG", and 480x320
        // gives "SMALL" because the height must exceed 320.
        if (maxScrnWidth >= 480 && maxScrnHeight > 320) {
        	screenSize = "BIG";
        } else {
        	screenSize = "SMALL";
        }

        return screenSize;
    }

    //***************************************************************
    //端末画面サイズ取得
    //***************************************************************
    public static int[] getScreenSize(Context context) {

    	int[] screenSize = new int[2];

    	WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        // Index 0 holds the width and index 1 the height, in pixels, for the current orientation.
        screenSize[0] = disp.getWidth();
        screenSize[1] = disp.getHeight();

        return screenSize;
    }

    //***************************************************************
    //日付計算（日）
    //***************************************************************
	public static int differenceDays(String strDate1, String strDate2) throws ParseException
	{
		// Both strings must match the medium date style of Locale.JAPAN, or ParseException is
		// thrown. Each call builds a new formatter.
		Date date1 = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.JAPAN).parse(strDate1);
		Date date2 = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.JAPAN).parse(strDate2);

		return differenceDays(date1, date2);
	}

	public static int differenceDays(Date date1, Date date2)
	{
	    long datetime1 = date1.getTime();
	    long datetime2 = date2.getTime();
	    // 1000*60*60*24 = 86,400,000 fits in an int, so the int multiplication does not overflow
	    // before widening.
	    long one_date_time = 1000*60*60*24;
	    // The result is positive when date1 is later. It is rounded to whole days, so the 23 or 25
	    // hours of a daylight saving change count as 1.
	    long diffDays = Math.round((datetime1 - datetime2) / (double) one_date_time);
	    return (int)diffDays;
	}

	//***********************************************
	//小数フォーマット
	//***********************************************
	public static String decimalFormat(double decimal, int point)
	{
		String decimalString = "";

		DecimalFormat decimalformat = new DecimalFormat();

		// Setting the minimum and maximum fraction digits to point gives exactly that many
		// decimals, with DecimalFormat's default HALF_EVEN rounding. For example, (2.345, 2) gives
		// "2.34", and point 0 gives a whole number.
		decimalformat.applyPattern("0");
		decimalformat.setMaximumFractionDigits(point);
		decimalformat.setMinimumFractionDigits(point);

		decimalString = decimalformat.format(decimal);

		return decimalString;
	}

	//***********************************************
	//ファイル存在チェック
	//***********************************************
	public static String fileFound(Context context, String fileName)
	{

		String outputData = "";

		try {
			// Reads the app-private file in one read into a buffer sized by available(), decodes
			// it with the default charset and trims it. A missing or unreadable file yields "".
			FileInputStream fis = context.openFileInput(fileName);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			outputData = new String(buffer);
			outputData = outputData.trim();
			fis.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return outputData;
	}

    //**************************************************
    //月名（英語）
    //**************************************************
    public static String monthName(int month) {

    	String monthName = "";

    	// Maps 1 to 12 to English abbreviations, where "May" has no period. Any other value
    	// returns "".
    	if(month == 1)	monthName = "Jan.";
    	else if (month == 2) monthName = "Feb.";
    	else if (month == 3) monthName = "Mar.";
    	else if (month == 4) monthName = "Apr.";
    	else if (month == 5) monthName = "May";
    	else if (month == 6) monthName = "Jun.";
    	else if (month == 7) monthName = "Jul.";
    	else if (month == 8) monthName = "Aug.";
    	else if (month == 9) monthName = "Sep.";
    	else if (month == 10) monthName = "Oct.";
    	else if (month == 11) monthName = "Nov.";
    	else if (month == 12) monthName = "Dec.";

    	return monthName;
    }

    //**************************************************
    //ソート（昇順）
    //**************************************************
    public static String[] sortString(String[] data) {

    	String[] sortdata = new String[data.length];

    	// Arrays.sort reorders the caller's array in place, so both the argument and the returned
    	// copy end up in ascending natural String order, which is case-sensitive.
    	Arrays.sort(data);

        for(int i = 0; i < data.length; i++) sortdata[i] = data[i];

        return sortdata;
    }

    //**************************************************
    //ソート（降順）
    //**************************************************
    public static String[] sortStringDesc(String[] data) {

    	String[] sortdata = new String[data.length];

    	// The argument is left sorted ascending, and only the returned copy is reversed. For
    	// example, {"b","c","a"} leaves the input as {a,b,c} and returns {c,b,a}.
    	Arrays.sort(data);

    	int dataLength = data.length;
        for(int i = 0; i < dataLength; i++) sortdata[i] = data[(dataLength - i - 1)];

        return sortdata;
    }

    //**************************************************
    //YMD日付フォーマット編集（yyyyMM/yyyyMMddで受けてStringで返す）
    //**************************************************
    public static String ymdDateEdit(String date) {
    	String outputData = "";

    	// Reorders the digits without separators. For example, "20240315" under en_US gives
    	// "03152024". Any locale other than en_US or en_GB returns the input unchanged.
    	if(Locale.US.equals(Locale.getDefault())) {
    		if(date.length() == 6) {
    			outputData = date.substring(2) + date.substring(0, 2);
    		} else if(date.length() == 8) {
    			outputData = date.substring(4) + date.substring(0, 4);
    		} else {
    			outputData = date;
    		}
    	} else if(Locale.UK.equals(Locale.getDefault())) {
    		if(date.length() == 6) {
    			outputData = date.substring(2) + date.substring(0, 2);
    		} else if(date.length() == 8) {
    			outputData = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
    		} else {
    			outputData = date;
    		}
    	} else {
    		outputData = date;
    	}

    	return outputData;
    }

    /**
     * Candidate vold.fstab locations, tried in this order by getStoragePaths.
     */
    private final static String[] FSTAB_FILES = {
        "/system/etc/vold.fstab",
        "/etc/vold.fstab" };

    public static List<String> getStoragePaths() {
        List<String> mountList = new ArrayList<String>();
        Scanner scanner = null;

        try {
        	// On SDK 7 or lower nothing is read and the list is empty.
        	if (Build.VERSION.SDK_INT > 7) {
                File file = null;
                // Keeps the first path that exists. If none exists, file is left as the last path,
                // opening it throws FileNotFoundException, and the empty list is returned.
                for (String path : FSTAB_FILES) {
                    file = new File(path);
                    if (file.exists()) break;
                }
                scanner = new Scanner(new FileInputStream(file));

                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();

                    if(line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                        // Tabs become spaces before splitting, and the third token is taken as the
                        // mount point, as in "dev_mount label /mnt/x ...". This needs single
                        // separators, because adjacent ones produce empty tokens.
                        String[] parts = line.replaceAll("\t", " ").split(" ");

                        String mountPoint = parts[2];
                        // Each mount point is kept once, in order of first appearance.
                        if(!mountList.contains(mountPoint)) {
                            mountList.add(mountPoint);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // do nothing
        } finally {
            // Closing in finally releases the file even when reading throws.
            if (scanner != null) {
                scanner.close();
            }
        }
        return mountList;
    }

    public static boolean isMounted(String path) {
	    BufferedReader reader = null;
	    String line;
	    boolean mounted = false;

	    try {
	    	// Runs the "mount" command and scans its output. A match is a plain substring test, so
	    	// a path also matches any longer path that contains it.
	    	Process process = Runtime.getRuntime().exec("mount");
	        reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

	        while ((line = reader.readLine())!= null) {
	            if(line.contains(path)) {
	            	mounted = true;
	            	break;
	            }
	        }
	        // Reached only after the scan stops. An IOException or interruption leaves mounted as
	        // it was when the exception occurred.
	        process.waitFor();
	    } catch(IOException e){
	    } catch(InterruptedException e){
	    } finally {
	        try {
	            if(reader!= null){
	                reader.close();
	            }
	        } catch(IOException e){
	        }
	   }

	    return mounted;
    }
}
