/*
 * Records browser facts for one ZK request. Four flags from ZK's Execution are copied into fields,
 * and the user agent is kept lower-cased. Each isXxx check searches that string for a fixed
 * substring and on a match also sets browserName, so browserName ends as the last matching check
 * or flag setter run. The constructor runs the checks in the order iPhone, iPod, Android, Firefox,
 * Opera, Chrome, so an agent containing both "android" and "chrome" yields "chrome".
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.WD2ClientInfo;

import org.zkoss.zk.ui.Execution;

/**
 * 
 * to manage browser and mobile environment using zkoss Execution info.
 */
public class ZKClientInfo extends WD2ClientInfo {
	private String userAgent="";
	private String browserType="";
	private String browserName="";
	private boolean isbrowser,issafari,isexplorer,isexplorer7,isgecko;
	public static final String strAndroid="android";
	public static final String strIphone="iphone";
	public static final String strIpod="ipod";
	public static final String strFirefox="firefox";
	public static final String strChrome="chrome";
	public static final String strSafari="safari";
	public static final String strExplorer="explorer";
	public static final String strWindowsCE="windows ce";
	public static final String strWindows="windows";
	public static final String strIeMob="iemobile";
	public static final String strBlackBerry="blackberry";
	public static final String strOpera="opera";
	public static final String strPda="pda";
	public static final String strMobile="mobile";
	public static final String strLinux="linux";
	
	// try to get userAgent property from execution info 
	public ZKClientInfo(Execution exec){
		super(exec);
    	if( exec != null )
    	{
    		setBrowser(exec.isBrowser());
    		setSafari(exec.isSafari());
    		setExplorer(exec.isExplorer());
    		setExplorer7(exec.isExplorer7());
    		userAgent=exec.getUserAgent();
    		// A missing agent becomes empty so the substring checks never see null.
    		if(userAgent!=null){
    			userAgent=userAgent.toLowerCase();
    		}else{
    			userAgent="";
    		}
    		// Called only for their effect on browserName; later matches overwrite earlier ones.
    		isIphone();
    		isIpod();
    		isAndroid();
			isFirefox();
    		isOpera();
			isChrome();
    	}
	}
	
	public String getUserAgent(){
		return userAgent;
	}
	
	public void setBrowser(boolean s){
		isbrowser=s;
	}
	
	public boolean isBrowser(){
		return isbrowser;
	}	
	
	/**
	 * True also sets browserName; false leaves the name as it was.
	 */
	public void setSafari(boolean s){
		if(s)
			browserName=strSafari;
		issafari=s;
	}
	
	public boolean isSafari(){
		return issafari;
	}

	public void setExplorer(boolean s){
		if(s)
			browserName=strExplorer;
		isexplorer=s;
	}
	
	public boolean isExplorer(){
		return isexplorer;
	}
	
	public void setExplorer7(boolean s){
		isexplorer7=s;
	}
	
	public boolean isExplorer7(){
		return isexplorer7;
	}
	
	/**
	 * Each check like this one rewrites browserName on a match, so calling it after construction
	 * can change getBrowserName.
	 */
	public boolean isIphone(){
		if(userAgent.indexOf(strIphone)!=-1){
			browserName=strIphone;
			return true;
		}
		return false;
	}

	public boolean isIpod(){
		if(userAgent.indexOf(strIpod)!=-1){
			browserName=strIpod;
			return true;
		}
		return false;
	}

	public boolean isAndroid(){
		if(userAgent.indexOf(strAndroid)!=-1){
			browserName=strAndroid;
			return true;
		}
		return false;
	}

	public boolean isFirefox(){
		if(userAgent.indexOf(strFirefox)!=-1){
			browserName=strFirefox;
			return true;
		}
		return false;
	}

	public boolean isChrome(){
		if(userAgent.indexOf(strChrome)!=-1){
			browserName=strChrome;
			return true;
		}
		return false;
	}

	public boolean isOpera(){
		if(userAgent.indexOf(strOpera)!=-1){
			browserName=strOpera;
			return true;
		}
		return false;
	}

	/**
	 * True when the agent contains "mobile" or an iPhone, iPod or Android marker. When "mobile" is
	 * found the other checks are skipped and browserName is unchanged; otherwise a matching check
	 * rewrites it.
	 */
	public boolean isMobile(){
		if(userAgent.indexOf(strMobile)!=-1 || isIphone() || isIpod() || isAndroid()){
			return true;
		}
		return false;
	}

	/**
	 * Empty unless a flag setter or substring check has matched.
	 */
	public String getBrowserName(){
		return browserName;
	}


}
