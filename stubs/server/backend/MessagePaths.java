package backend;

/** The msg/ paths (api2/MessageApi). */
public class MessagePaths {

	final StubServer s;

	MessagePaths(StubServer s) {
		this.s = s;
	}
}
