package backend;

/** The post/, reply/ and the album paths (api2/PostApi, ReplyApi). */
public class PostPaths {

	final StubServer s;

	PostPaths(StubServer s) {
		this.s = s;
	}
}
