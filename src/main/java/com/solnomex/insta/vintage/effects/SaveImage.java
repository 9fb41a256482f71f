package com.solnomex.insta.vintage.effects;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Save Image In Specified folder name
 * 
 */
public class SaveImage {
	
	
	
	/**
	 * Absolute path of the last file SaveImageFile wrote. SizeAdjustActivity reads it after
	 * saveTemporary. It is null after a save that failed.
	 */
	public static String imagePath;
	
	/**
	 * Suffix for saveTemporaryImage names, starting at 1. It is static, so it is shared by every
	 * call in the process.
	 */
	static int count=1;
	static String timeStamp ;
	String dirName;
	String saveFilePath;
	/**
	 * @param context
	 * @param bitmap
	 * @param fileName
	 * @param imageFolder
	 * @param format
	 * @param form
	 * @param cmplvl
	 * @param isRecycle
	 *            recycle the bitmap after saving
	 */

	public static void SaveImageFile(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle) throws IOException
	{
		// Any file already at the path is deleted, then the bitmap is compressed fully in memory
		// and written in one call. A failure clears imagePath and is thrown on to the caller.
		FileOutputStream stream = null;
		try 
		{
			File f = new File(getFilePath(context, fileName, format, imageFolder));
			if (f.exists()) 
			{
				f.delete();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bitmap.compress(form, cmplvl, bytes);
			stream = new FileOutputStream(
					getFilePath(context, fileName, format, imageFolder));

			stream.write(bytes.toByteArray());
			
			// Only files outside the "temp" folder are broadcast for media scanning, so temporary
			// images stay out of the gallery.
			if(!imageFolder.equals("temp"))
			{
				File file = new File(getFilePath(context, fileName, format, imageFolder));
				galleryIntent(file, context);
			}
			else
				imagePath=getFilePath(context, fileName, format, imageFolder);
			
			
			
		
			stream.close();
			// Set on both branches, so imagePath always ends as the path just written.
			imagePath=f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			imagePath = null;
			throw e;
		} finally {
			// Runs even when the save failed, so with isRecycle the bitmap is unusable afterwards
			// either way. The stream is closed on a failed write too.
			if (isRecycle)
				bitmap.recycle();
			if (stream != null)
				stream.close();
		}
	}
	/**
	 * @param ctx
	 * @param bitmap
	 * @param fileName
	 * @param imageFolder
	 * @param format
	 * @param form
	 * @param cmplvl
	 * @param isRecycle
	 * @throws IOException
	 */
	public static void saveInGalleryImage(Context ctx, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		// Names use yyyyMMdd_HHmmss, so two saves within the same second get the same name and the
		// later replaces the earlier.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	
		String imageName = File.separator+fileName+"_"+timeStamp;
		SaveImageFile(ctx, bitmap, imageName, imageFolder,
				format, form, cmplvl, isRecycle);
	}
	private static void galleryIntent(File f, Context context)
	{
		Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * @param context
	 * @param bitmap
	 * @param fileName
	 * @param imageFolder
	 * @param format
	 * @param form
	 * @param cmplvl
	 * @param isRecycle
	 * @throws IOException
	 */
	public static void saveTemporaryImage(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		// For example, "Temp" gives "/Temp1", then "/Temp2". The count advances only when the save
		// succeeded.
		String imageName = File.separator+fileName+count;		
		SaveImageFile(context, bitmap, imageName, imageFolder,
				format, form, cmplvl, isRecycle);		
		count++;
	}
	
	/**
	 * @param context
	 * @param bitmap
	 * @param fileName
	 * @param imageFolder
	 * @param format
	 * @param form
	 * @param cmplvl
	 * @param isRecycle
	 * @throws IOException
	 */
	public static void saveTemporary(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		// Fixed name, so each call replaces the previous file.
		String imageName = File.separator+fileName;		
		SaveImageFile(context, bitmap, imageName, imageFolder,
				format, form, cmplvl, isRecycle);		
	}
	/**
	 * @param context
	 * @param bitmap
	 * @param fileName
	 * @param imageFolder
	 * @param format
	 * @param form
	 * @param cmplvl
	 * @param isRecycle
	 * @throws IOException
	 */
	public static void saveTemporaryImage1(Context context, Bitmap bitmap,
			String fileName, String imageFolder, String format,
			Bitmap.CompressFormat form, int cmplvl, boolean isRecycle)
			throws IOException {
		String imageName = File.separator+fileName;		
		SaveImageFile(context, bitmap, imageName, imageFolder,
				format, form, cmplvl, isRecycle);		
	}
	
	
	
	
	/**
	 * @return true if external storage is mounted and writable otherwise false
	 */
	public static boolean isExternalStorageAvailable() {
		// True only for MEDIA_MOUNTED. Read-only media counts as unavailable, and callers then
		// fall back to app storage.
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;

		}
		if ((mExternalStorageAvailable == true) && (mExternalStorageWriteable == true))
			return true;
		return false;
	}

	/**
	 * @param cont
	 * @param fileName
	 * @param directoryName
	 * deletes the named file inside the directory if the directory exists
	 */
	public static void deleteFile(Context cont, String fileName, String directoryName) {
		File file;
		if (isExternalStorageAvailable()) 
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath, directoryName);
		} 
		else 
		{
			// Fallback: a directory in the app's private storage. getDir creates it if absent.
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		// The named file is deleted only when its directory exists.
		if (file.exists()) 
		{
			File file2 = new File(file, fileName);
			file2.delete();
		}
	}
	/**
	 * @param cont
	 * @param directoryName
	 * deletes the directory if it exists and is empty
	 */
	public static void deleteDirectory(Context cont, String directoryName) {
		File file;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath, directoryName);
		} 
		else 
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(directoryName, Context.MODE_PRIVATE);
		}
		if (file.exists()) {
			// File.delete removes only an empty directory. Otherwise nothing happens and the
			// failure is not reported.
			file.delete();
		}
	}

	/**
	 * @param path
	 *            Delete directory at path including its contents if it is not empty.
	 */
	public static void deleteDirectory(File path)
	{
		if (path.exists()) 
		{
			// Children are deleted first, recursing into subdirectories, because a directory can
			// only be deleted once empty.
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) 
			{
				if (files[i].isDirectory()) 
				{
					deleteDirectory(files[i]);
				} else 
				{
					files[i].delete();
				}
			}
		}
		path.delete();
	}
	
	/**
	 * @param path
	 *            Delete specific file at path 
	 */
	public static void deleteFile(File path)
	{
		if (path.exists()) 
		{
			path.delete();
		}
	}
	
	/**
	 * @param path
	 *            Delete specific file at path 
	 */
	public static void deleteFile(String path)
	{
		File f=new File(path);
		if (f.exists()) 
		{
			f.delete();
		}
	}

	/**
	 * @param cont
	 * @param filename
	 * @param extension
	 * @param imageFolder
	 * @return the file path inside the folder, on external storage if it is
	 *         available, otherwise in app storage
	 */
	public static String getFilePath(Context cont, String filename,
			String extension, String imageFolder) {
		// Creates the folder as a side effect, so even computing a path makes the directory.
		// Example: folder "temp", name "a", extension "jpg" gives "<storage>/temp/a.jpg".
		File file;

		if (isExternalStorageAvailable()) 
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath, imageFolder);
		} 
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(imageFolder, Context.MODE_PRIVATE);
		}

		if (!file.exists()) 
		{
			file.mkdirs();
		}
		return (file.getAbsolutePath() + "/" + filename + "." + extension);
	}

	/**
	 * @param cont
	 * @param FolderName
	 * @return Check specified folder is exist or not in memory
	 */

	public static Boolean getDirectory(Context cont, String FolderName) {
		// With no writable external storage, getDir creates the folder, so this then always
		// returns true.
		File file;

		if (isExternalStorageAvailable()) 
		{
			String filepath = Environment.getExternalStorageDirectory().getPath();
			file = new File(filepath, FolderName);
		} 
		else
		{
			ContextWrapper contwrap = new ContextWrapper(cont);
			contwrap.getFilesDir().getPath();
			file = contwrap.getDir(FolderName, Context.MODE_PRIVATE);
		}

		if (file.exists())
			return true;
		else
			return false;
	}

    /**
     * Sends the file through the system chooser as an image stream built from a file URI, with the
     * package name in the subject.
     */
    public static void shareImage(Activity context,String filePath)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("image/jpg");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I have created this Collage via Collage App [" + context.getPackageName()+"]");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + filePath));
        context.startActivity(Intent.createChooser(sharingIntent, "Share image using"));


    }
}
