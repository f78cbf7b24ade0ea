/*
 * Captures uncaught exceptions for the whole process, writes a crash report, and schedules the app
 * to reopen at SplashActivity before exiting. After init installs it, uncaughtException runs
 * handleException, which shows a toast, fills the shared crashInfo properties with package,
 * signature-key and Build fields, adds the stack trace, saves it to files, and then reads back and
 * logs the pending reports. Each report read back is deleted. The instance keeps the previous
 * default handler and passes a crash to it only when handleException declines.
 */
package com.galrono.ulive_client.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.library.log.Log;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.galrono.ulive_client.activity.SplashActivity;
import com.galrono.ulive_client.base.UliveApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	/**
	 * Only controls whether each Build field is also logged while device info is collected.
	 */
	public static final boolean DEBUG = Log.isEnabled();
	@SuppressWarnings("unused")
	static final String CLIENT_ID_KEY = "clientId";
	private static final String VERSION_NAME_KEY = "versionName";
	private static final String VERSION_CODE_KEY = "versionCode";
	private static final String BUILD_TIME_KEY = "BUILD_TIME";
	private static final String INFO_KEY = "KEY";
	private static final String INDEX_KEY = "INDEX";
	private static final String STACK_TRACE_KEY = "STACK_TRACE";
	private static final String FILE_SUFFIX = ".txt";

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	/**
	 * Shared by every crash in the process and never cleared, so later reports keep earlier keys
	 * unless they are overwritten.
	 */
	private final Properties crashInfo = new Properties();
	private CrashHandler() {
	}
	/**
	 * Lazily creates the single instance; init must run before any crash, because the handler uses
	 * the stored context.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Saves the previous default handler first, so a declined exception can still be passed back
	 * to it after this instance replaces it.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		// handleException declines only a null throwable; every real exception takes the restart
		// branch.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(t, ex);
		} else {
			try {
				// The one-second pause lets the toast thread run before the process exits.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				android.util.Log.e(TAG, "error : ", e);
			}
			Intent intent = new Intent(context, SplashActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    PendingIntent restartIntent = PendingIntent.getActivity(
		 
		    		context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		    //安排重启，然后退出程序
		    AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		    // An RTC alarm set to the current time fires almost at once and reopens SplashActivity
		    // after exitApp ends the process.
		    mgr.set(AlarmManager.RTC, System.currentTimeMillis(),restartIntent); 
			UliveApplication.getInstance().exitApp();
		}
	}


	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		android.util.Log.e("DEBUG", "------handleException------->" + ex.getLocalizedMessage());
		// The toast needs a Looper, so it runs on its own thread with one prepared; the crashing
		// thread continues to collect and save data without waiting.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				ToastUtils.show(context,"亲,程序发生未知异常!即将重启程序 ");
				Looper.loop();
			}
		}.start();
		collectDeviceInfo(context);
		saveCrashInfo(ex);
		sendCrashReportsToServer(context);
		return true;
	}
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String version = pi.versionName == null ? "not set" : pi.versionName;
				this.crashInfo.put(VERSION_NAME_KEY, version);
				this.crashInfo.put(VERSION_CODE_KEY, String.valueOf(pi.versionCode));
				// Stores the current time, converted to seconds and formatted to the minute.
				this.crashInfo.put(BUILD_TIME_KEY, DateUtils.formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd HH:mm"));
				// Adds a random 32-character slice of the signing public key, along with the
				// slice's start index.
				KeyInfo keyInfo = getKeyInfo(this.context);
				this.crashInfo.put(INDEX_KEY, String.valueOf(keyInfo.index));
				this.crashInfo.put(INFO_KEY, keyInfo.key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e(TAG, "Error while collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// A null field value makes Properties.put throw; the catch logs it and the loop
				// moves on to the next field.
				this.crashInfo.put(field.getName(), field.get(null) != null ? field.get(null).toString() : null);
				if (DEBUG)
					android.util.Log.e(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				android.util.Log.e(TAG, "Error while collect crash info", e);
			}
		}
	}
	@SuppressLint("ParserError") 
	private String saveCrashInfo(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		// printStackTrace already prints the "Caused by" chain, so the loop writes each cause
		// again as its own full trace.
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		String stackTrace = info.toString();
		printWriter.close();

		this.crashInfo.put(STACK_TRACE_KEY, stackTrace);

		try {
			// The millisecond timestamp keeps the name unique per crash, and the fixed prefix
			// makes names sort by time.
			String timestamp = "ulive_crash-" + System.currentTimeMillis() + FILE_SUFFIX;
			FileOutputStream trace = context.openFileOutput(timestamp, Context.MODE_PRIVATE);
			try {
				// The full properties go to a private app file, and the same name in the log
				// directory receives only the stack trace.
				this.crashInfo.store(trace, "");
				writeLogFile(timestamp, stackTrace);
				trace.flush();
			} finally {
				trace.close();
			}
			android.util.Log.e(TAG, "writing report file...+" + timestamp);
			return timestamp;
		} catch (Exception e) {
			android.util.Log.e(TAG, "an error occured while writing report file...", e);
		}
		return null;
	}

	private void sendCrashReportsToServer(Context context) {
		// Reading the reports deletes them, so each saved report is logged once.
		LogUtils.e("DEBUG", "sendCrashReportsToServer:"+getCrashReports(context));
	}
	private String getCrashReports(Context context){
		StringWriter trace = new StringWriter();
		PrintWriter printWriter = new PrintWriter(trace);
		Properties crashInfoH = new Properties();
		String[] crFiles = listCrashFiles(context);
		if (crFiles != null && crFiles.length > 0) {
			// Names share a prefix and a millisecond stamp, so the TreeSet orders reports oldest
			// first.
			TreeSet<String> sortedFiles = new TreeSet<String>();
			sortedFiles.addAll(Arrays.asList(crFiles));
			for (String fileName : sortedFiles) {
				// Names come from the log directory but are opened in the app files directory,
				// where saveCrashInfo stores the properties copy; names with no file there are
				// skipped.
				File cr = new File(context.getFilesDir(), fileName);
				if(cr.exists()){
					try {
						FileInputStream crIn = new FileInputStream(cr);
						try {
							crashInfoH.load(crIn);
						} finally {
							crIn.close();
						}
						printWriter.println(fileName+" -----");
						dumpProperties(crashInfoH, printWriter);
						// One Properties object is reused, so it is cleared after each dump to
						// keep keys from leaking into the next report.
						crashInfoH.clear();
						printWriter.println();
						printWriter.println();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The file is deleted even when loading failed, so an unreadable report is not
					// retried.
					cr.delete();
				}
			}
		}
		return trace.toString();
	}
	private void dumpProperties(Properties prop, PrintWriter printWriter) {
		Enumeration<?> e = prop.propertyNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			printWriter.print(key);
			printWriter.print('=');
			String value = (String) prop.get(key);
			// A missing value prints as "unknow." rather than "null".
			if (null == value)
				value = "unknow.";
			printWriter.println(value);
		}
	}

	private String[] listCrashFiles(final Context context) {
		DirectoryManager dm = DirectoryManager.getInstance();
		// With no DirectoryManager, null is returned, which getCrashReports treats like an empty
		// list.
		if (null == dm)
			return null;
		File logDir = dm.getDir(DirType.LOG);
		return logDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(FILE_SUFFIX);
			}
		});
	}

	public void reportPendingCrashes() {
		sendCrashReportsToServer(context);
	}
	@SuppressWarnings("unused")
	private String readResponse(HttpURLConnection response) {
		// Lines are joined with their line breaks dropped; on an IOException the text read so far
		// is returned.
		String s = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getInputStream()));
			while (true) {
				String line = in.readLine();
				if (line == null)
					break;
				s += line;
			}
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
		return s;
	}

	/**
	 * Silently writes nothing when DirectoryManager is unavailable; the bytes use the platform
	 * default charset.
	 */
	public void writeLogFile(String fileName, String message) throws IOException {
		DirectoryManager dm = DirectoryManager.getInstance();
		if (null == dm)
			return;
		File logDir = dm.getDir(DirType.LOG);
		File fullName = new File(logDir, fileName);
		FileOutputStream fileOutputStream = new FileOutputStream(fullName);
		try {
			fileOutputStream.write(message.getBytes());
		} finally {
			fileOutputStream.close();
		}
	}
	public static String getSignatureKey(Context context, String packName) {
		String pkKey = null;
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
			// Only the first signing certificate is used; its public key is DER-encoded, then
			// Base64-encoded.
			ByteArrayInputStream bais = new ByteArrayInputStream(packageInfo.signatures[0].toByteArray());
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bais);
			PublicKey pk = cert.getPublicKey();
			pkKey = Base64.encodeToString(pk.getEncoded(), Base64.DEFAULT);
			// Base64.DEFAULT inserts line breaks, so they are removed to give one unbroken string;
			// any failure returns null.
			pkKey = pkKey.replaceAll(System.getProperty("line.separator"), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pkKey;
	}
	/**
	 * A substring of the signature key together with its start offset within the full key.
	 */
	public static class KeyInfo {
		public int index = 0;
		public String key = null;
	}
	public static KeyInfo getKeyInfo(Context context) {
		return createKeyInfo(context, context.getPackageName());
	}
	public static KeyInfo createKeyInfo(Context context, String packName) {
		KeyInfo info = new KeyInfo();
		String signatureKey = getSignatureKey(context, packName);
		Random random = new Random(System.currentTimeMillis());
		int key_size = 32;
		// nextInt needs a positive bound, so the key must be longer than 32 characters; for a
		// 294-character key the index falls in 0..261 and the slice covers index..index+31.
		info.index = random.nextInt(signatureKey.length() - key_size);
		info.key = signatureKey.substring(info.index, info.index + key_size);
		return info;
	}
}
