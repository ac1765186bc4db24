/* Stand-in for the portal's service client library (stubs/): the server can't be had here. */
package app.net.client.data;

/** A request's answer: status 0 is success. */
public class Response {
	private int status;

	public Response(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
