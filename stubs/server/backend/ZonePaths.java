package backend;

/** The zone/, house/, user/changeZoneId, user/getInZone, user/getAroundZone, the zone favourites of favour/ and notice/ paths (api2/ZoneApi, HouseApi, FavourApi, NoticeService, UserApi). */
public class ZonePaths {

	final StubServer s;

	ZonePaths(StubServer s) {
		this.s = s;
	}
}
