package backend;

/** The user/relation, friend/ and blacklist/ paths (api2/UserApi, BlacklistApi). */
public class PeoplePaths {

	final StubServer s;

	PeoplePaths(StubServer s) {
		this.s = s;
	}
}
