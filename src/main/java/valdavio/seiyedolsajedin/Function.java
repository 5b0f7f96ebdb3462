/*
 * Static helpers shared by the activities: a connectivity check, the font-size reader used by
 * About and Content, a cached device identifier, an MD5 hex digest of a file and the choice and
 * creation of a storage directory. The identifier lives in the volatile uuid field and in a
 * private prefs file, so it is built only when that file holds no stored value, and is read back
 * afterwards. sunDir holds the directory picked by makeSunDir and is null until that method runs.
 */
package valdavio.seiyedolsajedin;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Function {
		
		static File sunDir; // Save Directory
		
		protected static final String PREFS_FILE = "seiyedolsajedinuniqueid";
	    protected static final String PREFS_DEVICE_ID = "uniqueid";
	    protected volatile static String uuid;
	    
	    public static boolean isInternetAvailable(Context context){

	    	boolean haveConnection = false;
	        
	        try{
		        // Any failure, such as a missing system service, reports no connection instead of
		        // throwing.
		        ConnectivityManager cm = (ConnectivityManager)
		                context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		        if ((activeNetwork != null) && activeNetwork.isConnected()) {
		            haveConnection = true;
		        }
		        
	        }catch(Exception e){
	        	haveConnection = false;
	        }
	        
	        return haveConnection;
	    }
	    
	    public static Integer GetFontSize(Context context){
	    	// The preference is stored as a string, so "20" becomes 20 and an unset key gives 16;
	    	// non-numeric text makes Integer.valueOf throw NumberFormatException.
	    	return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
	    			.getString("fontsize", "16"));
	    }
	    
	    /**
	     * Builds a device identifier from the available hardware and system ids
	     * and caches it in the prefs file.
	     */
	    public static String UniqueID(Context context) {
		    // Double-checked locking: the volatile field lets later calls skip the lock, and the
		    // second check keeps two threads that both saw null from building the value twice.
		    if (uuid == null) {
		        synchronized (Function.class) {
		            if (uuid == null) {
		                // Mode 0 opens the prefs file as private to the app.
		                final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
		                final String id = prefs.getString(PREFS_DEVICE_ID, null);

		                if (id != null) {
		                    // Use the ids previously computed and stored in the prefs file
		                    uuid = id;

		                } else {

		                    // Each value found is appended as a labelled segment ending in "|".
		                    // With only manufacturer A, model B and release C present, the result
		                    // is "|F:A|M:B|OS:C|". Each source sits in its own try, so a missing
		                    // permission or service just drops that segment.
		                    uuid = "|";
		                    try {
		                        
		                    	final String androidId = Settings.Secure.getString(context.getContentResolver(), 
		                    			Settings.Secure.ANDROID_ID);
		                    	
		                        if(androidId != null){
		                        	uuid += "AID:" + androidId + "|";
		                        }
		                        
		                        
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		                    	
		                    	if(deviceId != null){
		                    		uuid += "IMEI:" + deviceId + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String simSerial = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		                    	
		                    	if(simSerial != null){
		                    		uuid += "SSID:" + simSerial + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		                    	
		                    	if(mac != null){
		                    		uuid += "WID:" + mac + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String manufacturer = Build.MANUFACTURER;
		                    	
		                    	if(manufacturer != null){
		                    		uuid += "F:" + manufacturer + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String bldmodel = Build.MODEL;
		                    	
		                    	if(bldmodel != null){
		                    		uuid += "M:" + bldmodel + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }
		                    
		                    try{
		                    	
		                    	final String osVersion = String.valueOf(Build.VERSION.RELEASE);
		                    	
		                    	if(osVersion != null){
		                    		uuid += "OS:" + osVersion + "|";
		                    	}
		                    	
		                    }catch(Exception e){
		                    	
		                    }

		                    // Write the value out to the prefs file
		                    prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		                }
		            }
		        }
		    }
		    return uuid;
		}
	    
	    /* Get MD5 value of a file */
	    public static String MD5Hex(String filename) {
	        // The file is read in 8 KB chunks, and only the n bytes actually read are fed to the
	        // digest.
	        byte[] b = new byte[8192];
	        try {
	            FileInputStream fis = new FileInputStream(filename);
	            BufferedInputStream bis = new BufferedInputStream(fis);	            
	      
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            
	            int n;
	            while( (n = bis.read(b)) != -1) {
	               md.update(b, 0, n);
	            }
	            byte[] array = md.digest();
	            
	            StringBuffer sb = new StringBuffer();
	            for (int i = 0; i < array.length; ++i) {
	              // OR-ing with 0x100 forces three hex digits, so the substring keeps any leading
	              // zero: byte 0x0A gives 0x10A, then "10a", then "0a". The 16 digest bytes make
	              // 32 characters.
	              sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
	            }
	            return sb.toString();   
	        } catch (Exception e) {
	        	// Any failure, such as a missing file, returns the marker "md5bad" instead of a
	        	// digest.
	        	return "md5bad";
	        }
	    }
	    
	    /* Uses external storage when it is mounted, otherwise the cache directory */
	    public static void makeSunDir(Context context) {
	    	// External storage is used only in the MEDIA_MOUNTED state; otherwise the app's cache
	    	// directory is chosen.
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	         {
	    		sunDir = new File(Environment.getExternalStorageDirectory(), "ValdaVio/SeiyedolSajedin");
	         }
	         else
	         {
	        	 sunDir = context.getCacheDir();
	         }

	         // mkdirs also creates any missing parent folders of the chosen path.
	         if (sunDir.exists() == false)
	         {
	        	 sunDir.mkdirs();
	         }
	    }
}
