/*
 * Wraps a ServiceClient so the game can send network requests and later poll for their outcome.
 * Each request method clears ready, records the start time with a 10-second timeout and forwards
 * the call to the client. The client replies through onResponse, which sets resultCode from the
 * response type and status, copies fetched data into info, detail or items, and then sets ready.
 * Callers poll isReady, getResultCode and isTimedOut, then read the stored data through the
 * getters. parsePairs separately splits a delimited string into two-column records.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import app.net.client.ServiceClient;
import app.net.client.data.Item;
import app.net.client.data.ItemDetail;
import app.net.client.data.ItemInfo;
import app.net.client.data.Response;
import app.net.client.data.ScreenListener;

public class ScreenWrapper implements ScreenListener {
	private ServiceClient screen;
	ItemInfo info;
	ItemDetail detail;
	Item items[];		
	/**
	 * This is false from the moment a request is sent until onResponse finishes.
	 */
	private boolean ready = false;
	private long lastActivity = 0;
	/**
	 * Each request sets this to 10000 milliseconds, and isTimedOut raises it to 120000 while the
	 * client is still busy.
	 */
	private long timeoutMillis = 0;
	public static byte LEVEL_LOW = 10;
	public static byte LEVEL_MID = 12;
	public static byte LEVEL_HIGH = 16;
	public static byte LEVEL_MAX = 20;
	public static byte LEVEL_DEFAULT = 17;
	/**
	 * onResponse sets this to -1 for a response type it does not handle.
	 */
	private byte resultCode = 0;
	public static byte RESULT_OK = 0;
	public static byte RESULT_FAIL = 1;
	public static byte RESULT_RETRY = 2;
	private String[][] pairs;
	
	public ScreenWrapper(MIDlet aParent, Display aScreen, Displayable nextDisplay,int bkColor, int fontColor, 
			int aDisplay, int aScreenWidth, int aLineGap, int aLineColor) {
		screen = new ServiceClient(aParent,aScreen,nextDisplay,this,aDisplay,aScreenWidth,-6,-7,aLineGap,aLineColor,"");
	}
	public void dispose() {
		screen = null;
		info = null;
		detail = null;
		if (items != null) {
			for (int i = 0; i < items.length; ++i) {
				if (items[i] != null) {
					items[i] = null;
				}
			}
			items = null;
		}
	}
	
	private void loadInfo() {
		info = screen.queryInfo();
	}
	private void loadDetail() {
		detail = screen.queryDetail();
	}
	private void loadItems() {
		items = screen.queryItems();
	}
	/**
	 * The value returned here is not kept; info is filled later by loadInfo when onResponse
	 * reports type 2 with status 0.
	 */
	public void fetchInfo() {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.queryInfo();
	}
	public void fetchDetail() {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.queryDetail();
	}
	public void requestItem(int type, int cate, int len) {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.requestList(type, cate, len); 
	}
	/**
	 * items must already hold an entry at idx, filled by an earlier type 4 response, because both
	 * the id and the category come from it.
	 */
	public void requestItemNamed(int idx, String name) {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.requestNamed(items[idx].id, name, items[idx].category);
	}
	public void selectItem(int idx) {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.requestById(items[idx].id);
	}
	public void submitForm(int id, String author,
			int level, int pgsCount, String pgsTxt, String orderNum, String verifyCode) {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.submit(id, author, level, pgsCount, pgsTxt, orderNum, verifyCode);
	}
	/**
	 * Unlike selectItem, idx is passed to the client directly as the id rather than looked up in
	 * items.
	 */
	public void requestAction(int idx) {
		ready = false;
		lastActivity = System.currentTimeMillis();
		timeoutMillis = 10000;
		screen.requestById(idx);
	}
	/**
	 * Type 1 gives RESULT_OK or RESULT_RETRY by status, types 2 and 3 load info or detail on
	 * status 0 and otherwise give RESULT_FAIL, and type 4 loads items whatever the status. ready
	 * is set last, so a caller polling isReady sees the data and resultCode already in place.
	 */
	public void onResponse(int aType, Response aResponse) {
		System.out.println("aType:" + aType);
		resultCode = -1;
		if ( aType==1 ) {
			if ( aResponse.getStatus() == 0 ) {
				resultCode = RESULT_OK;
			} else {
				resultCode = RESULT_RETRY;
			}
		} else if (aType == 2) {
			if (aResponse.getStatus() == 0) {
				loadInfo();
				resultCode = RESULT_OK;
			} else {
				resultCode = RESULT_FAIL;
			}
		} else if (aType == 3) {
			if (aResponse.getStatus() == 0) {
				loadDetail();
				resultCode = RESULT_OK;
			} else {
				resultCode = RESULT_FAIL;
			}
		} else if (aType == 4) {
			loadItems();
			resultCode = RESULT_OK;
		}
		ready = true;
	}
	/**
	 * The call is dropped, not queued, while the client is busy.
	 */
	public void startAction(int idx) {
		if ( !screen.isBusy() ) {
			screen.startAction(1,idx);
		}
	}
	public boolean isBusy() {
		return screen.isBusy();
	}
	public boolean isReady() {
		return ready;
	}
	public int getResultCode() { return resultCode; }
	/**
	 * Reports a timeout only when more than timeoutMillis has passed and the client is idle. If
	 * the client is still busy, the clock restarts with a two-minute window. For example, with a
	 * request at 0 ms and a check at 10001 ms, an idle client returns true, and a busy one is next
	 * checked against 120000 ms counted from that call.
	 */
	public boolean isTimedOut() {
		System.out.println("werrwerwerqwqwqwewe");
		if ( System.currentTimeMillis()-lastActivity > timeoutMillis ) {
			if ( !screen.isBusy() ) { //nothing pending, so the request has timed out
				return true;	
			} else { //still busy: extend the timeout
				lastActivity = System.currentTimeMillis();
				timeoutMillis = 120000;
			}
		}
		return false;
	}
	// get data
	public ItemInfo getInfo() { return info; }
	public ItemDetail getDetail() { return detail; }
	public Item getItem(int idx) { return items[idx]; }
	/**
	 * Discards any previous result first; a string that ends in "null", in any letter case, leaves
	 * pairs null. For example, "a|b|##c|d|##" counts two markers and yields {"a","b"} and
	 * {"c","d"}.
	 */
	public void parsePairs(String str) {
		if ( pairs!=null ) {
			for (int i = 0; i < pairs.length; ++i) {
				if (pairs[i] != null) {
					pairs[i] = null;
				}
			}
			pairs = null;
		}
		if ( !str.toLowerCase().endsWith("null") ) {
			int idx=0; //#
			int i=0;
			// Counts "##" markers to size the array, stepping past each pair; each record is read
			// as "a|b|" plus two more characters (so "a|b|##" gives one pair), hence the skip of idx+3.
			while ( idx<str.length()-2 ) {
				idx = str.indexOf('#', idx+2);
				if ( idx<0 ) break; // no marker left: text after the last "##" is no record
				i++;
			}	
			pairs = new String[i][2];
			String sub;
			for (i = 0; i < pairs.length; ++i) {
				// str has already been cut past the previous record, so this finds the first '|'
				// of the next record.
				idx = str.indexOf('|');
				pairs[i][0] = str.substring(0, idx);
				sub = str.substring(idx+1, str.length());
				idx = sub.indexOf('|');
				pairs[i][1] = sub.substring(0, idx);
				// Skipping idx+3 passes the second '|' and the two marker characters after it.
				str = sub.substring(idx+3, sub.length());
			}
		}
	}
	public String[][] getPairs() {return pairs;}
	
}
