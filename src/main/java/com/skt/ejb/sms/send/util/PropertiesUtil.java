package com.skt.ejb.sms.send.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropertiesUtil {
	
	public static String EXC_CODE = "EXCEPTION OCCURRED";
	
	/**
	 * Resolved through the context class loader, so the file is searched on the classpath, whose
	 * resource names take "/" on every platform.
	 */
	public static String GLOBALS_PROPERTIES_FILE = "config/sms.properties";
	
	
    /**
     * Get property from the global properties file.
     *
     * @param keyName Key of property.
     * @return trimmed value, or EXC_CODE if the property could not be read.
     */

    public static String getProperty(String keyName) {
    	// The file is reloaded on every call. A missing file or missing key returns EXC_CODE
    	// rather than throwing.
    	String value = EXC_CODE;
    	
    	try{
	    	Properties props = new Properties();
	
			props = loadProperties(GLOBALS_PROPERTIES_FILE);
	    	value = props.getProperty(keyName).trim();
	    	
    	}catch(Exception e) {
    		System.out.println("PropertiesUtil [getProperty] failed to getProperty Exception = "+e.getMessage());
    	}
    	return value;
    }

    public static Properties loadProperties(String resourceName) {
        URL url = Thread.currentThread().getContextClassLoader().getResource(resourceName);
        
        // A missing resource throws instead of giving empty properties.
        if (url == null)
            throw new IllegalArgumentException("config file not found in classpath : " + resourceName);
        
        try {
        	 InputStream in = url.openStream();

             Properties prop = new Properties();
             prop.load(new BufferedInputStream(in));

             if (in != null)
                 in.close();

             return prop;
        } catch (IOException e) {
        	System.out.println("PropertiesUtil [Properties] IOException="+e.getMessage());
        	// Rethrown unchecked so that callers need no throws clause.
        	throw new RuntimeException(e.getMessage(), e);
        }
        
    }
    
    private static void debug(Object obj){
		if(obj instanceof Exception)
			((Exception)obj).printStackTrace();
	}
}
