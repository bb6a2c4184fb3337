/*
 * Gates entry to the game behind a subscription check chosen by the TYPE application property,
 * then gives the display to the GameState navigator. startApp picks a mode and, unless skipCheck
 * is set, shows checkForm and starts run on a new thread. In mode 1 run reads a launch counter,
 * may query the server through checkUrl and then fetchAuth, and shows the result. In mode 2 it
 * tests a download-date window with isPlayable. Both modes save their outcome in record 1 of the
 * "check" store, and commandAction handles retry, leave and exit.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameMain extends MIDlet implements CommandListener, Runnable {
	Form aboutForm;
	public Display display;
	/**
	 * Game screen shown once the check passes or is skipped; exitApp also reaches its engine.
	 */
	public GameState navigator;
	Command exitCommand;
	/**
	 * Set by startApp: 1 for TYPE "TCC" (server check), 2 for "FET" (date window); with any other
	 * value run does no check.
	 */
	int mode;
	public Form mainForm;
	/**
	 * Added to checkForm only after a server failure or an I/O error; choosing it restarts run.
	 */
	private static final Command retryCommand = new Command("重試", Command.OK, 1);
	private static final Command cancelCommand = new Command("取消", Command.CANCEL, 1);
	private static final Command quitCommand = new Command("離開", Command.EXIT, 1);
	private static final Command leaveServiceCommand= new Command("去月租網", Command.EXIT, 1);
    private Form checkForm;
	/**
	 * When true, startApp shows the navigator at once instead of starting a check.
	 */
	private boolean skipCheck;
	/**
	 * Set by commandAction when the user leaves checkForm, so a check still running on the other
	 * thread neither shows the navigator nor records a pass.
	 */
	private boolean exiting;
    /**
     * Written by checkUrl: the auth= value on success, which run passes to fetchAuth as a URL, or
     * the msg= text on failure, which run shows as the status.
     */
    private String checkResult;
    /**
     * Starts as the URL_WAP property; checkUrl replaces it with the server's wap= value, and
     * leaveServiceCommand opens it.
     */
    private String wapUrl;
	/**
	 * Static, so every GameMain instance shares this status line; run, showError and the retry
	 * path all rewrite it.
	 */
	static StringItem statusItem = new StringItem("", "");
	String lastResponse;
	Command backCommand;
	Command blankCommand;
	/**
	 * Opened in run; each saveRecord closes it, and the RecordStoreException handler closes it if
	 * it is set.
	 */
	RecordStore store;
	
	/**
	 * Its contents are appended to the message showError displays after an IOException.
	 */
	static StringBuffer errorLog = new StringBuffer();
	String dlDate;
	/**
	 * Captured once here, so isPlayable measures against the time the MIDlet was constructed, not
	 * the time of the check.
	 */
	Calendar calendar;

    public GameMain() {
        aboutForm = new Form("More Fun Game!");
		exitCommand = new Command("離開", Command.EXIT, 1);
        Command command = new Command("確定", Command.OK, 1);
        aboutForm.addCommand(exitCommand);
        aboutForm.addCommand(command);
        aboutForm.setCommandListener(this);
        checkForm = new Form("檢查月租");		
        lastResponse = "";
		backCommand = new Command("返回", Command.BACK, 0);
		blankCommand = new Command("  ", Command.SCREEN, 0);
		store = null;

		dlDate = "";
		calendar = Calendar.getInstance();

        display = Display.getDisplay(this);
        navigator = new GameState(this);      
    }
	/**
	 * Both check modes put checkForm on screen and run the check on a new thread so record and
	 * network work stay off this callback; with no TYPE property the game opens directly.
	 */
	public void startApp()
	{
		String spOper;
		if ((spOper = getAppProperty("TYPE"))!=null){
			if (spOper.equals("TCC")){
				mode=1;			
				System.out.println("1");
				if(!skipCheck)
				{	
					checkForm.addCommand(cancelCommand);
					checkForm.setCommandListener(this);
					wapUrl = getAppProperty("URL_WAP");					
					statusItem.setText("連接月租伺服機中...");
					checkForm.append(statusItem);
					Display.getDisplay(this).setCurrent(checkForm);
					new Thread(this).start();
				}	
				else{
					show(navigator);
				}
			}
			else if (spOper.equals("FET"))
			{
				mode=2;
				if(skipCheck)
					show(navigator);
				else{	
					checkForm.addCommand(cancelCommand);
					checkForm.setCommandListener(this);
					wapUrl= getAppProperty("URL_WAP");					
					statusItem.setText("連接月租伺服機中...");
					checkForm.append(statusItem);
					Display.getDisplay(this).setCurrent(checkForm);
					new Thread(this).start();
				}
					

				System.out.println("2");	
				
			}	
		}	
		else {
			show(navigator);
		}
		
	}

	
	/**
	 * Runs the check on a background thread and records the outcome; mode decides the layout of
	 * record 1 in the "check" store.
	 */
	public void run(){
		boolean failed = true;

		String demo = getAppProperty("demo");
		System.out.println("ddddddddddddddddddd" + demo);
		// A non-empty demo property ends the thread before any record or network access, so
		// nothing is saved.
		if (demo != null && !demo.equals("")) return;
		try {

            if (mode==1)
            {			
				store = RecordStore.openRecordStore("check", true);
				if (store.getNumRecords() == 0) {
					// Mode 1 layout: byte 0 counts launches since the last server check, byte 1 is
					// 1 after a passed check and 0 otherwise.
					store.addRecord(new byte[2], 0, 2);
				}

				byte[] record = store.getRecord(1);
				ByteArrayInputStream src = new ByteArrayInputStream(record);
				int maxCheckTimes = src.read();
				// The server is contacted when the last result was not a pass or the counter is 0.
				// From an empty store: launch 1 reads 0, checks and saves {1,1}; launches 2 to 4
				// save 2, 3, 4; launch 5 reads 4, resets to -1 and saves 0; launch 6 checks again,
				// so one pass covers five launches.
				if (src.read() == 0 || maxCheckTimes == 0) {
					try {
					if(checkUrl(getAppProperty("URL_CHECK")))
					{
						String status = fetchAuth(checkResult);
						// Each outcome other than a pass sets the counter to -1, so saveRecord
						// stores 0 with a 0 flag and the next launch checks again.
						if (exiting){
							maxCheckTimes = -1;
						}else if(status=="OK"){
							failed = false;
							show(navigator);
						}
						else if(status=="FAILED"){	
							statusItem.setText("伺服機暫時無法連線");
							statusItem.setText(lastResponse);
							System.out.println("22222222222222222");
                            maxCheckTimes = -1;
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(retryCommand);
							checkForm.addCommand(leaveServiceCommand);
						}else
						{
							maxCheckTimes = -1;
							statusItem.setText(status);
							statusItem.setText(lastResponse);
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(leaveServiceCommand);
						}
                    }
					else{
						//判斷是否checkURL失敗
						String status;
						// A false from checkUrl leaves its msg= text in checkResult, shown as the
						// status below; null falls back to "FAILED".
						if(checkResult==null){
							status= "FAILED";
						}else{
							status=checkResult;
						}
						if (exiting){
							maxCheckTimes = -1;
						}else if(status=="OK"){
							failed = false;
							show(navigator);
						}
						else if(status=="FAILED"){	
							statusItem.setText("伺服機暫時無法連線");
							statusItem.setText(lastResponse);
							System.out.println("22222222222222222");
                            maxCheckTimes = -1;
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(retryCommand);
							checkForm.addCommand(leaveServiceCommand);
						}
						else
						{
							maxCheckTimes = -1;
							statusItem.setText(status);
							statusItem.setText(lastResponse);
							checkForm.removeCommand(cancelCommand);
							checkForm.addCommand(quitCommand);
							checkForm.addCommand(leaveServiceCommand);
						}

					}
					}
					catch (IOException e) {
						// An I/O failure keeps the counter as read with flag 0, so the next launch
						// still contacts the server; showError adds a retry command.
						showError(statusItem.getText() + "\n" + e.toString() + "\n" + errorLog.toString());
					}
					catch (SecurityException e) {
						showError("請玩家允許這程式使用網路!");
					}

				}
				else {
					// Cached pass with no network use; at 4 the counter becomes -1, which
					// saveRecord stores as 0.
					failed = false;
					if (maxCheckTimes >= 4) {
						maxCheckTimes = -1;
					}
					show(navigator);
				}
				// Reached after every outcome of the mode 1 branch, including the caught
				// exceptions, and closes the store.
				saveRecord(maxCheckTimes, failed ? 0 : 1);
				
			}else if(mode==2){
	   			store = RecordStore.openRecordStore("check", true);
				if (store.getNumRecords() == 0) {
					// Mode 2 layout: byte 0 a launch counter, byte 1 skipped here, byte 2 the date
					// result (1 playable, 2 expired, 0 not yet checked).
					store.addRecord(new byte[3], 0, 3);
				}
				byte[] record = store.getRecord(1);
				ByteArrayInputStream src = new ByteArrayInputStream(record);
				int maxCheckTimes = src.read();
				String status=null;
				src.read();
				int lastPlayable = src.read();
				System.out.println("lastPlayable="+lastPlayable);
				// Once a launch finds the window closed, byte 2 stays 2 and later launches fail
				// without calling isPlayable.
				if(lastPlayable==2){
					status= "FAILED";
				}else{  
					if (isPlayable() == 0) {
						saveRecord(maxCheckTimes,0,2);
						status= "FAILED";
					}else {
						saveRecord(maxCheckTimes,1,1);
						status= "OK";
					}
				}
				if (status.equals("FAILED"))
                {
					statusItem.setText(lastResponse);
					checkForm.removeCommand(cancelCommand);
					checkForm.addCommand(quitCommand);
					checkForm.addCommand(leaveServiceCommand);
                }
				else{ 
					show(navigator);
			
				}
						 	
			}
			                
		} 
		catch (RecordStoreException e) {
			// Record store errors end the check without a message; the store is closed so it isn't
			// left open.
			if (store != null) {
				try {
					store.closeRecordStore();
				} 
				catch (RecordStoreException ex) {
				}
			}
		}

	}

	public void pauseApp() {		
	}

	public void destroyApp(boolean unconditional) {
	}

    /**
     * Dispatches by screen: mainForm's back returns to the game; on checkForm retry reruns the
     * check, leave opens wapUrl, and every command but retry ends the MIDlet; on aboutForm exit
     * quits and the other command opens a web page first.
     */
    public void commandAction(Command c, Displayable d) {
	
		if(d==mainForm && c==backCommand)
		{
			mainForm.removeCommand(backCommand);
			mainForm.removeCommand(blankCommand);
			show(navigator);			
		}
		else if(d==checkForm)
		{
			if(c==retryCommand)
			{
				//隱藏主面選單
				checkForm.removeCommand(quitCommand);
				checkForm.removeCommand(retryCommand);
				checkForm.addCommand(cancelCommand);
				//重新執行檢查旗標動作
				statusItem.setText("連接月租伺服機中...");	
				// Returns so retry skips the exit steps below; the new thread rereads the record
				// from the start.
				new Thread(this).start();
				return;
				
			}

            else if(c==leaveServiceCommand)
            {
                try
                {
					platformRequest(wapUrl); 
                }
				catch (ConnectionNotFoundException e)
				{
				}
            }

			// Set before destroying so a check thread still in flight takes its exiting branch.
			exiting = true;
			System.out.println("exit");
			destroyApp(true);
			notifyDestroyed();   
		}
		else if(d==aboutForm )
		{
			if(c== exitCommand)
				exitApp();
			else
			{
				try {
						// If the request throws, the error is only printed and the MIDlet stays on
						// aboutForm.
						platformRequest("http://www.vendor.example");
						exitApp();
				}
				catch (Exception e)
				{
					System.out.println("URL not found");
				}
      	}
      }
			 
    }

 	/**
 	 * Writes the two-byte mode 1 record as maxCheckTimes + 1 (so -1 becomes 0 and 3 becomes 4),
 	 * then closes the store, so no record calls may follow.
 	 */
 	private void saveRecord(int maxCheckTimes, int failed) throws RecordStoreException {
		byte[] buf = new byte[2];
		buf[0] = (byte) (maxCheckTimes + 1);
		 buf[1] = (byte) failed;
		store.setRecord(1, buf, 0, buf.length);
		store.closeRecordStore();
	}

	/**
	 * Fetches the auth URL from checkUrl and keeps the body in lastResponse: a null body gives
	 * "FAILED", a body without retcode= is returned as is, otherwise the character after retcode=
	 * picks a message, with 1 meaning "OK".
	 */
	public final String fetchAuth(String url) throws IOException
	{
		int pos = url.indexOf("?");
		String urlpara = url.substring(pos + 1);
		String urlStr = url;
		String urlTitle = url.substring(0, pos);
		String result = null;
		HttpFetcher client = new HttpFetcher();
		System.out.println("authur="+urlStr);
		result = HttpFetcher.fetchUrl(urlStr);
		if(result==null)
		{
			return "FAILED";
		}
		int pos1 = result.indexOf("retcode=");
		lastResponse=result;
		if(pos1==-1)
		{
			return result;
		}
		else 
		{
			// Only one digit is read: "retcode=1;" yields 1. Digits other than 0, 1, 2 and 9 leave
			// result as the whole body.
			int value = (int) Integer.parseInt(result.substring(pos1 + 8, pos1 + 9));
			System.out.println("value="+value);
			switch(value)
			{
			case 0:
				result = "使用者尚未申請服務";
				break;
			case 1:
				result = "OK";
				break;
			case 2:
				result = "您使用的瀏覽器不支援";
				break;
			case 9:
				result = "伺服機不明錯誤";
				break;
			}
		}
		return result;
		
	}

	/**
	 * Calls URL_CHECK with the gameid property appended and reads semicolon-ended fields: return=0
	 * stores auth= in checkResult and wap= in wapUrl and yields true; any other code stores msg=
	 * in checkResult and yields false.
	 */
	private boolean checkUrl(String url) throws IOException {
		byte result = 0;
		String resultStr = "";
		String resultStrRc = "";
		String resultStr1 = "";
		try {
        	HttpFetcher client = new HttpFetcher();
			System.out.println("URL="+url +"?gameid=" +getAppProperty("gameid") );
			resultStr = HttpFetcher.fetchUrl(url +"?gameid=" +getAppProperty("gameid"));
			System.out.println("result= "+resultStr);
		}
		catch (Exception e)
		{ 
			System.out.println("exception"); }
			// Adding 7 skips the "return=" key; for "return=0;auth=a;wap=b;" the code is 0,
			// checkResult becomes a and wapUrl b.
			int pos0 = resultStr.indexOf("return=") + 7;
			int pos1 = resultStr.indexOf(";", pos0);
			resultStrRc = resultStr.substring(pos0, pos1);
			result = Byte.parseByte(resultStrRc);
			System.out.println("code="+result);
			switch (result) 
			{
			case 0: 
				{
					int pos2 = resultStr.indexOf("auth=") + 5;
					int pos3 = resultStr.indexOf(";", pos2);
					resultStr1 = resultStr.substring(pos2, pos3);
					checkResult = resultStr1;
					pos2 = resultStr.indexOf("wap=") + 4;
					pos3 = resultStr.indexOf(";", pos2);
					resultStr1 = resultStr.substring(pos2, pos3);
					wapUrl = resultStr1;
					System.out.print("checkurl="+checkResult+"\n");
					return true;
				}        			
			default:			
			
			int pos2 = resultStr.indexOf("msg=") + 4;
			int pos3 = resultStr.indexOf(";", pos2);
			resultStr1 = resultStr.substring(pos2, pos3);
			checkResult = resultStr1;
			return false;
		}

	}
	/**
	 * Used by run's exception handlers: replaces cancel with quit and retry so the user can rerun
	 * the check.
	 */
	private void showError( String msg) {

		//已失敗
		statusItem.setText(msg);
					
		//隱藏主面選單
		checkForm.removeCommand(cancelCommand);
		checkForm.addCommand(quitCommand);
		checkForm.addCommand(retryCommand);
			
	}

	/**
	 * Mode 2 form of saveRecord: writes counter + 1, the flag and the date result, then closes the
	 * store.
	 */
	private void saveRecord(int maxCheckTimes, int failed,int allowed) throws RecordStoreException {
		byte[] buf = new byte[3];
		buf[0] = (byte) (maxCheckTimes + 1);
		buf[1] = (byte) failed;
		buf[2] = (byte) allowed;
		store.setRecord(1, buf, 0, buf.length);
		store.closeRecordStore();
	}

	/**
	 * Returns 1 when the construction-time date lies within 31 days after DL_DATE, else 0; DL_DATE
	 * is read as eight digits: year, month, day.
	 */
	public final int isPlayable() {
		Calendar rightNow = null;
		int currentYear, currentMonth, currentDay, currentHour, currentMin;
		int dlYear, dlMonth, dlDay;
		int currentDays, dlDays;

		dlDate = getAppProperty("DL_DATE");
		dlYear = Integer.parseInt(dlDate.substring(0, 4));
		dlMonth = Integer.parseInt(dlDate.substring(4, 6));
		dlDay = Integer.parseInt(dlDate.substring(6, 8));
		System.out.println(dlYear + "/"+dlMonth+ "/"+dlDay);

		rightNow = calendar;
		currentYear = rightNow.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added to match DL_DATE's month.
		currentMonth = rightNow.get(Calendar.MONTH) + 1;
        currentDay = rightNow.get(Calendar.DATE);
        currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        currentMin = rightNow.get(Calendar.MINUTE);
		if (currentYear < 2000) {
			return 0;
		}

		// Approximate day counts: 365 per year from 2000 and 31 per month. Within one year,
		// download month 3 day 10 gives 103; month 4 day 5 gives 129, a gap of 26, playable; month
		// 4 day 15 gives 139, a gap of 36, not.
		currentDays = (currentYear - 2000) * 365 + currentMonth * 31 + currentDay;
		dlDays = (dlYear - 2000) * 365 + dlMonth * 31 + dlDay;
		if (currentDays < dlDays) {
			return 0;
		}
		if (currentDays - dlDays > 31){
			return 0;
		}
		return 1;
	}


    public final void show(Displayable screen) {
        display.setCurrent(screen);		
    }    

    /**
     * Shuts down the navigator's engine before telling the platform the MIDlet is destroyed.
     */
    public final void exitApp() {
		navigator.engine.shutdown();
        destroyApp(true);
        notifyDestroyed();
    }
}
