/* Stand-in for the portal's service client library (stubs/): the server can't be had here. */
package app.net.client.data;

/** Is told the answer to each request: aType 1 an action's result, 2 info, 3 detail, 4 an item list. */
public interface ScreenListener {
	void onResponse(int aType, Response aResponse);
}
