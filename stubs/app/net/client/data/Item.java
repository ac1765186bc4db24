/* Stand-in for the portal's service client library (stubs/): the server can't be had here. */
package app.net.client.data;

/** A record kept by the service. */
public class Item {
	public int id;
	public int category;
}
