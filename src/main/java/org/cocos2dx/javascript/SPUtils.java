/*
 * Keeps a persistent device identifier and a flag recording that the user accepted the agreement.
 * getDeviceId looks in SharedPreferences first, then in a file named "tanks" at the root of
 * external storage, and creates a new ID only when both are empty. It then writes that ID back to
 * both stores, so either one can restore the other. Both file paths depend on runtime storage
 * permissions and mounted media; when these are missing, only SharedPreferences keeps the ID. The
 * agreement flag lives in its own preferences file and can only be set to true.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SPUtils {

	/**
	 * Synchronized on the class, so two first-time calls cannot each create and save a different
	 * ID.
	 */
	public static synchronized String getDeviceId(Context context)
	{
		String uniqueId = getUDIDFromSP(context);
		// A hit in SharedPreferences returns at once, so the external file is neither read nor
		// rewritten.
		if (uniqueId.isEmpty()){
			uniqueId = readUDIDFromSD(context);
			if(uniqueId.isEmpty()){
				uniqueId = createUDID(context);
			}

			// Runs whether the ID came from the file or was newly created, so SharedPreferences is
			// refilled from the file after app data is cleared.
			saveUDIDToSp(context, uniqueId);
			writeUDIDToSD(context, uniqueId);
		}
		return uniqueId;
	}

	/**
	 * Above API 27 the ID is a random UUID and differs on each creation. Below that it is derived
	 * from Build values, so the same build gives the same ID again.
	 */
	private static String createUDID(Context context){
		String uniqueId = null;
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			uniqueId = UUID.randomUUID().toString();
		} else {
			int abiLength = 0;
			// From Lollipop on, the first entry of SUPPORTED_ABIS is used, with CPU_ABI as the
			// fallback when the array is empty.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (Build.SUPPORTED_ABIS.length > 0) {
					abiLength = Build.SUPPORTED_ABIS[0].length();
				} else {
					abiLength = Build.CPU_ABI.length();
				}
			}else{
				abiLength = Build.CPU_ABI.length();
			}

			// 由各Build字段长度的个位数拼出设备指纹
			String dev_cpu_abi = String.valueOf(abiLength % 10);
			// Only the last digit of each length is kept; for example a 12-character BRAND gives
			// "2" and a 7-character one gives "7".
			String dev_board   = String.valueOf(Build.BOARD.length() % 10);
			String dev_brand   = String.valueOf(Build.BRAND.length() % 10);
			String dev_device  = String.valueOf(Build.DEVICE.length() % 10);
			String dev_mfd     = String.valueOf(Build.MANUFACTURER.length() % 10);
			String dev_model   = String.valueOf(Build.MODEL.length() % 10);
			String dev_prod    = String.valueOf(Build.PRODUCT.length() % 10);

			String dev_ddis    = String.valueOf(Build.DISPLAY.length() % 10);
			String dev_hst     = String.valueOf(Build.HOST.length() % 10);
			String dev_id      = String.valueOf(Build.ID.length() % 10);
			String dev_tgs     = String.valueOf(Build.TAGS.length() % 10);
			String dev_type    = String.valueOf(Build.TYPE.length() % 10);
			String dev_usr     = String.valueOf(Build.USER.length() % 10);

			// Fallback kept when the reflective read throws, so serial.hashCode() below always has
			// a value.
			String serial = "seastarserial";
			try{
				// Read by reflection as a static field, which is why get is passed null.
				serial = Build.class.getField("SERIAL").get(null).toString();//硬件序列号
			}catch (Exception e){
				e.printStackTrace();
			}
			// Thirteen one-digit values after the two-character prefix give a 15-character string;
			// dev_cpu_abi sits third here, not first as declared.
			String m_szDevIDShort = "35" + dev_board + dev_brand + dev_cpu_abi + dev_device + dev_mfd + dev_model +
					dev_prod + dev_ddis + dev_hst + dev_id + dev_tgs + dev_type + dev_usr;
			// Each int hash is sign-extended into a long half of the UUID; a hash of 1 makes the
			// high half 0x0000000000000001, printed as "00000000-0000-0001-…".
			uniqueId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}

		return uniqueId;
	}

	private static String getUDIDFromSP(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		// The empty default is what getDeviceId treats as "no ID stored".
		return prefs.getString("ID", "");
	}

	private static void saveUDIDToSp(Context context, String udid) {
		SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("ID", udid);
		// commit writes synchronously, so the value is stored before getDeviceId goes on to the
		// file write.
		editor.commit();
	}

	public static boolean isAgreemented(Context context){
		SharedPreferences prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
		// Stays false until setAgreemented runs; no method here resets it.
		return prefs.getBoolean("agreement", false);
	}

	public static void setAgreemented(Context context){
		SharedPreferences prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("agreement", true);
		editor.commit();
	}



	
	/**
	 * Returns "" when permission is missing, the media is not mounted, the file is absent or
	 * reading fails, and getDeviceId then creates a new ID.
	 */
	private static String readUDIDFromSD(Context context) {
		String udid = "";
		int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		if(permission == PackageManager.PERMISSION_GRANTED && (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY))){
			File sdCardDir = Environment.getExternalStorageDirectory();
			if(sdCardDir!=null){
				File idFile = new File(sdCardDir, "tanks");
				if (idFile.exists()){
					try {
						FileInputStream fin = new FileInputStream(idFile);
						
						// available() serves as the file size, and the whole buffer is filled by
						// one read and decoded with the default charset, as getBytes does in
						// writeUDIDToSD.
						int length = fin.available();
						
						byte [] buffer = new byte[length];
						fin.read(buffer);
						
						fin.close();
						udid = new String(buffer);
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		return udid;
	}
	
	/**
	 * Replaces the whole "tanks" file on each call; failures are only printed.
	 */
	private static void writeUDIDToSD(Context context, String udid) {

	    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if(permission == PackageManager.PERMISSION_GRANTED && (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY))){
			File sdCardDir = Environment.getExternalStorageDirectory();
			if(sdCardDir!=null){
				FileOutputStream out = null;
				File idFile = new File(sdCardDir, "tanks");
				try{
				    out = new FileOutputStream(idFile);
				    out.write(udid.getBytes());
				}catch(Exception e){
				    e.printStackTrace();
				}finally{
				    if(out!=null){
					try {
					    out.close();
					} catch (IOException e) {
					    e.printStackTrace();
					}
				    }
				}
			}
		}
		
	}
}
