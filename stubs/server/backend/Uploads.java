package backend;

/**
 * upload/image?kind=<kind>: the body is the raw image. It is stored in server.files under
 * "<kind>/<n>.jpg", which GET then serves; the reply's msg is that path.
 */
class Uploads {

	static void register(StubServer s) {
		s.paths.put("upload/image", call -> {
			String kind = call.opt("kind");
			if (kind == null || call.body().length == 0)
				return StubServer.status(false, "no kind or no image");
			String path = kind + "/" + s.nextUploadId++ + ".jpg";
			s.files.put(path, call.body());
			return StubServer.status(true, path);
		});
	}
}
