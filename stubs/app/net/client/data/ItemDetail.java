/* Stand-in for the portal's service client library (stubs/): the server can't be had here. */
package app.net.client.data;

/** The picked record's detail; the game reads nothing of it. */
public class ItemDetail {
}
