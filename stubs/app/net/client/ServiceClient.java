/*
 * Stand-in for the portal's service client library (stubs/): the portal's server can't be had
 * here, so this client keeps the server's records in memory and answers each request at once
 * through the ScreenListener, with a status worked out from the request.
 */
package app.net.client;

import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import app.net.client.data.Item;
import app.net.client.data.ItemDetail;
import app.net.client.data.ItemInfo;
import app.net.client.data.Response;
import app.net.client.data.ScreenListener;

public class ServiceClient {
	private Display display;
	private Displayable next;
	private ScreenListener listener;
	private Vector records = new Vector();
	private Item[] list;
	private ItemInfo info = new ItemInfo();
	private ItemDetail detail;
	private boolean busy;

	public ServiceClient(MIDlet aParent, Display aDisplay, Displayable aNext, ScreenListener aListener, int aDisplayMode,
			int aScreenWidth, int aLeftSoftKey, int aRightSoftKey, int aLineGap, int aLineColor, String aExtra) {
		display = aDisplay;
		next = aNext;
		listener = aListener;
	}

	private void answer(int aType, int aStatus) {
		busy = true;
		try {
			listener.onResponse(aType, new Response(aStatus));
		} finally {
			busy = false;
		}
	}

	private Item find(int id) {
		for (int i = 0; i < records.size(); i++) {
			Item item = (Item) records.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/** Records an Item of category level; an empty author is refused with status 1. */
	public void submit(int id, String author, int level, int pgsCount, String pgsTxt, String orderNum, String verifyCode) {
		if (author.length() == 0) {
			answer(1, 1);
			return;
		}
		Item item = new Item();
		item.id = id;
		item.category = level;
		records.addElement(item);
		answer(1, 0);
	}

	/** Lists at most len records of category cate. */
	public void requestList(int type, int cate, int len) {
		Vector found = new Vector();
		for (int i = 0; i < records.size() && found.size() < len; i++) {
			if (((Item) records.elementAt(i)).category == cate) {
				found.addElement(records.elementAt(i));
			}
		}
		list = new Item[found.size()];
		found.copyInto(list);
		answer(4, 0);
	}

	public Item[] queryItems() {
		return list;
	}

	/** Picks a recorded id as the detail; an unknown id is refused with status 1. */
	public void requestById(int id) {
		if (find(id) == null) {
			answer(1, 1);
			return;
		}
		detail = new ItemDetail();
		answer(1, 0);
	}

	public void requestNamed(int id, String name, int category) {
		answer(1, find(id) == null ? 1 : 0);
	}

	/** Asks for the info unless a request is being answered; returns what was loaded. */
	public ItemInfo queryInfo() {
		if (!busy) {
			answer(2, 0);
		}
		return info;
	}

	/** Asks for the detail unless a request is being answered; it fails while none was picked. */
	public ItemDetail queryDetail() {
		if (!busy) {
			answer(3, detail == null ? 1 : 0);
		}
		return detail;
	}

	/** Shows a short screen of the service's own, then returns to next. */
	public void startAction(int kind, int idx) {
		Alert alert = new Alert("Portal", "Service action " + kind + " for " + idx, null, null);
		alert.setTimeout(1500);
		display.setCurrent(alert, next);
	}

	public boolean isBusy() {
		return busy;
	}
}
