/*
 * Works out the storage roots once and then does file, folder and APK-install work under them, all
 * through one shared instance. init must run first. It stores the context, records whether
 * external storage is mounted, and captures the external-storage and app-files directories. It
 * then creates the work and config folders. Until then paths start from File.separator and hasSD
 * is false, so each method that checks hasSD skips its file work. Every SD path joins SDPATH with
 * a relative name, and the install helpers use the stored context to look up packages and start
 * the system installer.
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

	/**
	 * Created on the first getInstance call and reused afterwards; there is no locking around the
	 * check.
	 */
	private static FileHelper instance = null;
	private Context context = null;
	private boolean hasSD = false;
	private String SDPATH = File.separator;
	private String FILESPATH = File.separator;

    private static final String WORK_PATH = "hiBlueTooth";
    private static final String CONFIG_PATH = "config";
    private static final String CONFIG_FILE_NAME = "BlueToothDevConfig.xml";

	private FileHelper(){}

	public static FileHelper getInstance() {
		if (instance == null)
			instance = new FileHelper();
		return instance;
	}

	/**
	 * Any exception is swallowed, so a failure part way leaves the later fields at their earlier
	 * values and the folders uncreated.
	 */
	public void init(Context c) {
		context = c;
		try {
			hasSD = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			SDPATH = Environment.getExternalStorageDirectory().getPath();
			// The absolute form overwrites the previous assignment and is the root every later
			// path is built from.
			SDPATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
            FILESPATH = context.getFilesDir().getPath();
            // Must come after SDPATH and hasSD are set, because createSDPath reads both.
            createConfigPath();
		} catch (Exception e) {

		}
	}

    public String getWorkPath() {
        return SDPATH + File.separator + WORK_PATH;
    }

    public String getConfigPath() {
        return SDPATH + File.separator + WORK_PATH + File.separator + CONFIG_PATH;
    }

    /**
     * With SDPATH "/storage/emulated/0" this yields
     * "/storage/emulated/0/hiBlueTooth/config/BlueToothDevConfig.xml".
     */
    public String getConfigFilePath() {
        return SDPATH + File.separator + WORK_PATH + File.separator + CONFIG_PATH  + File.separator + CONFIG_FILE_NAME;
    }

	/**
	 * Returns the File even when storage is absent or the file already exists; the createNewFile
	 * result is ignored and its IOException reaches the caller.
	 */
	public File createSDFile(String name) throws IOException {
		File file = new File(SDPATH + File.separator + name);
		if (hasSD) {
			if (!file.exists()) {
				file.createNewFile();
				
			}
		}
		return file;
	}

	/**
	 * Returns true only when this call made the folder; an existing folder or missing storage
	 * gives false. mkdir creates one level only, so the parent must already exist.
	 */
	public boolean createSDPath(String path) {
		try {
			File dir = new File(SDPATH + File.separator + path);
			if (hasSD) {
				if (!dir.exists()) {
					return dir.mkdir();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean deleteSDFile(String name) {
		boolean result = false;
		File f = new File(SDPATH + File.separator + name);
		if (hasSD) {
			if (f.exists() && !f.isDirectory()) {
				result = f.delete();
			}
		}
		return result;
	}

	/**
	 * File.delete removes only empty folders, so a folder with contents stays and false is
	 * returned.
	 */
	public boolean deleteSDPath(String name) {
		boolean result = false;
		File f = new File(SDPATH + File.separator + name);
		if (hasSD) {
			if (f.exists() && f.isDirectory()) {
				result = f.delete();
			}
		}
		return result;
	}

	/**
	 * Takes a full path, not one under SDPATH, and ignores hasSD. Only direct children are
	 * deleted, and a child folder that still holds files survives. A null listing throws inside
	 * the try and is printed.
	 */
	public static void deleteDirFiles(String dirpath) {
		try {
			File f = new File(dirpath);
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when hasSD is false; on an exception the writer is closed and the error
	 * printed.
	 */
	public void writeSDFile(String content, String name) {
		FileWriter writer = null;
		try {
			if (hasSD) {
				writer = new FileWriter(SDPATH + File.separator
						+ name);
				File f = new File(SDPATH + File.separator + name);
				writer.write(content);

				FileOutputStream fos = new FileOutputStream(f);
				DataOutputStream dos = new DataOutputStream(fos);
				dos.writeShort(2);

				dos.writeUTF("");
				System.out.println(dos);
				dos.close();
				writer.flush();
				writer.close();
				System.out.println(writer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}

	}

	/**
	 * Each byte becomes one char, so a multi-byte UTF-8 character comes back as several chars. A
	 * missing file or missing storage gives "".
	 */
	public String readSDFile(String name) {
		String value = "";
		if (hasSD) {
			StringBuffer sb = new StringBuffer();
			File file = new File(SDPATH + File.separator + name);
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
				int c;
				while ((c = fis.read()) != -1) {
					sb.append((char) c);
				}
				fis.close();
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			value = sb.toString();
		}
		return value;
	}

    /**
     * The parent folder is made before the child because createSDPath uses a single-level mkdir.
     */
    public void createConfigPath() {

        try{
            createSDPath(WORK_PATH);
            createSDPath(WORK_PATH + File.separator + CONFIG_PATH);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * filename is a full path; copying happens only when that file is absent, in 8192-byte chunks.
	 */
	private void copyAssetsFile(String assets, String filename) {
		try {
			File f = new File(filename);

			if (!f.exists()) {
				FileOutputStream fos = new FileOutputStream(filename);
				InputStream is = context.getAssets().open(assets);
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					fos.flush();
				}
				is.close();
				fos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFILESPATH() {
		return FILESPATH;
	}

	public String getSDPATH() {
		return SDPATH;
	}

	public boolean hasSD() {
		return hasSD;
	}

	@SuppressWarnings("unused")
	private int shellCommand(String command) {
		try {
			Runtime.getRuntime().exec(command);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@SuppressWarnings("unused")
	private void installApk(String packageName, final String apkFileName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (null == packageInfo) {
			new Thread(new Runnable() {
				public void run() {
					slientInstallApk(apkFileName);
				}
			}).start();
		}
	}

	/**
	 * Returns true if the root install exits with 0 or the system installer activity was started.
	 * After a root install the APK is deleted, but only when hasSD is set.
	 */
	public boolean slientInstallApk(String apkFileName) {
		boolean result = false;
		File f = new File(apkFileName);
		if (f.exists()) {
			Process process = null;
			OutputStream out = null;
			DataOutputStream dataos = null;
			try {
				// try a root install first, fall back to the system installer
				process = Runtime.getRuntime().exec("su");
				out = process.getOutputStream();
				dataos = new DataOutputStream(out);
				// Both commands go to the su shell's standard input; closing the stream ends that
				// input, and waitFor then returns the shell's exit status.
				dataos.writeBytes("chmod 644 " + f.getPath() + "\n");
				dataos.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib "
						+ "pm install -r " + f.getPath());
				dataos.flush();
				dataos.close();
				out.close();
				int nvalue = process.waitFor();

				if (0 == nvalue) {
					result = true;
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Only the root install is done with the file; the system installer still reads it.
			if (result) { 
				deleteApkTmpFile(apkFileName); 
			}

			// Here true means the installer screen was launched, not that installation finished.
			if (!result) {
				try {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(f),
							"application/vnd.android.package-archive");
					context.getApplicationContext().startActivity(intent);
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Deletion needs hasSD, and any error is dropped.
	 */
	private void deleteApkTmpFile(String apkFileName) {
		try {
			File f = new File(apkFileName);
			if (hasSD) {
				if (f.exists() && !f.isDirectory()) {
					f.delete();
				}
			}
		} catch (Exception e) {
		}
	}

}
